package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.text.BTextEditor;

/**
 * Text editor on which pasting is always disabled.
 *
 */
public class BLimitTextEditor
        extends BTextEditor {

    ////////////////////////////////////////////////////////////////
    //// Type
    ////////////////////////////////////////////////////////////////

    public Type getType() { return TYPE; }
    /**
     * Keeps pasting disabled, whatever value is requested.
     **/
    public void setPasteEnabled(boolean b)
    {
        super.setPasteEnabled(false);
    }
    public static final Type TYPE = Sys.loadType(BLimitTextEditor.class);

}
