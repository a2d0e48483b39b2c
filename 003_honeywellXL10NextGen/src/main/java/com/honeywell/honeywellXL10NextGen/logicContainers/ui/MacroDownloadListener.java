/*
 * Handles widget events from a BResourceUsage view on behalf of one macro. Each event first passes
 * the macro's parent to a download-or-upload check; if that check throws, its message is shown in
 * an error dialog and the handler stops. Otherwise, and only when the event came from the view's
 * action button, it starts a MemoryUsageThread and hands it this listener.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Widget event listener for the action button of the resource usage view.
 * 
 */
class MacroDownloadListener extends WidgetSubscriber
{
    BResourceUsage resourceUsage;
    BIMacro macro;
    private final static String errorTitle;

    /**
     * Builds the dialog title with the same positional XOR, where each character's key comes from
     * its index modulo 5.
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
                    key = 108;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        errorTitle = new String(chars).intern();
    }

    public void actionPerformed(BWidgetEvent evt)
    {
        BWidget w = evt.getWidget();
        try
        {
            try
            {
                // The return value is ignored; only an exception from this check stops the
                // handler.
                BUtilityClass.isDownloadOrUploadInProgress(
                    (BComponent) ((BComponent) macro).getParent());
            }
            catch(Exception ex)
            {
                BDialog.error(resourceUsage, errorTitle, ex.getMessage());
                return;
            }

            // Compares by identity, so events from any other widget pass the check but start
            // nothing.
            if(w == resourceUsage.actionButton)
            {
                MemoryUsageThread memoryUsageThread =
                    new MemoryUsageThread(MacroDownloadListener.this);
                memoryUsageThread.start();
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Leaves resourceUsage and macro unset; actionPerformed reads both, so they have to be filled
     * before an event arrives.
     */
    public MacroDownloadListener()
    {
    }

    public MacroDownloadListener(BResourceUsage ru, BIMacro macro)
    {
        resourceUsage = ru;
        this.macro = macro;
    }
}
