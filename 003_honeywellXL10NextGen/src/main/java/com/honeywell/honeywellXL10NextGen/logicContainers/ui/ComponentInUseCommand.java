/*
 * Wraps a LogicCommand so the given BApplicationLogic is flagged as in use while the command runs.
 * doInvoke calls componentInUse, then the superclass doInvoke, then componentNotInUse, and returns
 * the superclass result.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * 
 * Sets the component in use flag while the command runs and unsets it
 * afterwards.
 * 
 * 
 */
class ComponentInUseCommand extends LogicCommand
{
    BApplicationLogic logic;
    final BApplicationLogicMenuCommands menuCommands;
    private static final String traceText;

    /**
     * Builds the trace text by XOR-ing each character with a key picked by its position modulo 5;
     * for example, position 7 gives 7 % 5 = 2 and so key 73.
     */
    static
    {
        char[] chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int key;
            switch(i % 5)
            {
                case 0:
                    key = 70;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 73;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        traceText = new String(chars).intern();
    }
    
    public ComponentInUseCommand(BApplicationLogicMenuCommands menuCommands, BWidget w, BApplicationLogic logic,Command command)
    {
        super(menuCommands, w, logic,command);
        this.menuCommands = menuCommands;
        this.logic = logic;
    }
    
    /**
     * Sets the component in use flag, runs the command and unsets the flag
     * again.
     * 
     * 
     */
    public CommandArtifact doInvoke()
    {
        FunctionalBlockUIUtil.LOG.trace(traceText);
        CommandArtifact commandArtifact = null;
        try
        {
            logic.componentInUse();
            // Runs only after componentInUse returned normally; if either call throws,
            // commandArtifact stays null and null is returned.
            commandArtifact = super.doInvoke();
        }
        catch(Throwable t)
        {
            // Failures are ignored; the flag is unset in any case.
        }
        // Sits outside the try, so the flag is also cleared when componentInUse itself threw
        // before the command ran.
        logic.componentNotInUse();
        return commandArtifact;
    }
}
