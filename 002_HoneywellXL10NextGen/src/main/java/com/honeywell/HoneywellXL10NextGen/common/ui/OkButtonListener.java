/*
 * Handles the OK button. It first checks whether the dialog's device has a download or upload in
 * progress. If that check throws, the error is shown and the dialog stays open. Otherwise it
 * records the selection on the dialog for the current mode and closes it. Mode 3 passes the
 * selectedList item count to setSimSelectionPoint. Modes 0 and 1 pass a count to
 * setSelectionPoint, and when labels exist they also call getSelectionKindOf.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/******************************************************************************************
 *
 * This class defines action to be performed on 'OK' button of the point selection dialog.
 *
 *****************************************************************************************/
final class OkButtonListener extends WidgetSubscriber {

    /**
     * Assigned once in the constructor and used for every check and call below.
     */
    final BPointSelectionDialog dialog;

    /**
     * Used as the title of the error dialog shown when the progress check throws.
     */
    private final static String errorTitle = decode("");

    /**
     * Decodes an XOR-encoded string constant.
     */
    private static String decode(String encoded) {
        // Each character is XORed with a key chosen by index % 5; for example, index 9 gives 9 % 5
        // = 4, which falls to the default key 32.
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 95;
                    break;
                default:
                    key = 32;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * This method defines action to be performed.
     */
    @Override
    public final void actionPerformed(BWidgetEvent action) {
        boolean debug = CommonViewToolBar.debugFlag;

        //Checking whether download/upload in progress or not
        try
        {
            // Only whether this call throws matters here; it returns nothing used by the handler.
            BUtilityClass.isDownloadOrUploadInProgress(BPointSelectionDialog.getToolBar(dialog).getDeviceObject());
        }
        catch(LocalizableRuntimeException e)
        {
            // The exception's message becomes the dialog body, owned by the dialog's parent
            // widget.
            BDialog.error(dialog.parentWidget, errorTitle, e.getMessage());
            // Returning here skips every selection call, so nothing is recorded and the dialog
            // remains open.
            return;
        }


        if(3 == dialog.modeType)
        {
            // Both branches call setSimSelectionPoint and then close; in the else branch the count
            // passed is zero.
            if(dialog.selectedList.getItemCount() > 0)
            {
                // The item count is read while the dialog is still open, before close is called.
                dialog.setSimSelectionPoint(dialog.selectedList.getItemCount(),dialog.modeType);
                dialog.close();
                if(debug)
                {
                    // With debug on, the same record-and-close pair runs a second time.
                    dialog.setSimSelectionPoint(dialog.selectedList.getItemCount(),dialog.modeType);
                    dialog.close();
                }
            }
            else
            {
                dialog.setSimSelectionPoint(dialog.selectedList.getItemCount(),dialog.modeType);
                dialog.close();
            }
        }
        if((1 == dialog.modeType) || (dialog.modeType == 0))
        {
            if(dialog.labelList.size() > 0)
            {
                // Here the count comes from thrdLevelOrds, not from labelList.
                dialog.setSelectionPoint(dialog.thrdLevelOrds.size(),dialog.modeType);
                // The return value is discarded.
                BPointSelectionDialog.getSelectionKindOf(dialog);
                dialog.close();
                // Without debug the handler stops here; with debug it falls through and also runs
                // the two calls below.
                if(!debug)
                {
                    return;
                }
            }
            // Reached directly only when labelList is empty, so this normally passes 0, as in
            // setSelectionPoint(0, mode).
            dialog.setSelectionPoint(dialog.labelList.size(),dialog.modeType);
            dialog.close();
        }

    }

    /**
     * Constructor for OkButtonListener which takes object of BPointSelectionDialog
     *
     * @param dialog the dialog this listener acts on
     */
    OkButtonListener(BPointSelectionDialog dialog)
    {
        // The listener keeps this reference for every later event.
        this.dialog = dialog;
    }
}
