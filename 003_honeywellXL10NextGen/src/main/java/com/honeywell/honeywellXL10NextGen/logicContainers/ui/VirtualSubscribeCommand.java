package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualChild;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Command that subscribes to the virtual parent while it runs.
 * 
 */
class VirtualSubscribeCommand extends LogicCommand
{
    /*
     * Virtual Child.
     */
    BIXL10VirtualChild virtualChild;
    /*
     * Menu commands that own this command.
     */
    final BApplicationLogicMenuCommands menuCommands;
    private static final String traceText;

    static
    {
        char[] chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        traceText = new String(chars).intern();
    }

    public VirtualSubscribeCommand(BApplicationLogicMenuCommands menuCommands,
        BWidget w, BMacro macro, Command command)
    {
        super(menuCommands, w, macro, command);
        this.menuCommands = menuCommands;
        this.virtualChild = macro;
    }

    public CommandArtifact doInvoke()
    {
        FunctionalBlockUIUtil.LOG.trace(traceText);
        // Subscribe to the virtual parent before running the command and
        // unsubscribe from it afterwards.
        CommandArtifact commandArtifact = null;
        try
        {
            virtualChild.subscribeVirtualParent();
            commandArtifact = super.doInvoke();
        }
        catch(Throwable t)
        {
            // Failures are ignored; the virtual parent is unsubscribed in any case.
        }
        virtualChild.unsubscribeVirtualParent();
        return commandArtifact;
    }
}
