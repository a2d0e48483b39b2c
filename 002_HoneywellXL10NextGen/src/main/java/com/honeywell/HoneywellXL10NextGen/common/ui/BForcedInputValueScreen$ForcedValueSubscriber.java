/*
 * Watches a forced-value float field on the forced-input screen and, when the field loses focus,
 * checks the typed number against the min and max fields of one row. The row comes from setIndex,
 * which has to be called before focus leaves the field, because the constructor starts the index
 * at -1. The subscriber keeps a reference to the owning screen so it can read that screen's bound
 * fields.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BFloatTextField;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;

import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.WidgetSubscriber;

public class BForcedInputValueScreen$ForcedValueSubscriber extends WidgetSubscriber
{
    /**
     * Row in the screen's minValueFields and maxValueFields arrays whose bounds apply; -1 means no
     * row is set, and that would fail the array lookup in focusLost.
     */
    int index;
    final BForcedInputValueScreen screen;
    private static final String LOG_PREFIX;
    
    @Override 
    public void focusLost(final BFocusEvent event) {
        // The event's widget is assumed to be a float field; any other widget type would make this
        // cast throw.
        final BFloatTextField btnSource = (BFloatTextField)event.getWidget();
        BUtilityClass.LOG.trace(new StringBuffer(LOG_PREFIX).append(btnSource.getText()).toString());
        // a value outside the row's min/max range is replaced by the invalid marker
        if (!btnSource.getText().equalsIgnoreCase(BHoneywellUtil.getDisplayInvalidValue()) && (Double.parseDouble(btnSource.getText()) > Double.parseDouble(this.screen.maxValueFields[this.index].getText()) || Double.parseDouble(btnSource.getText()) < Double.parseDouble(this.screen.minValueFields[this.index].getText()))) {
            // Text that equals the invalid marker, in any letter case, is left alone. Otherwise
            // the field, min and max texts are parsed as doubles, so non-numeric text in any of
            // them throws NumberFormatException. For example, 120 with bounds 0 and 100 is
            // replaced by the marker.
            btnSource.setText(BHoneywellUtil.getDisplayInvalidValue());
        }
    }
    
    public void setIndex(final int index) {
        this.index = index;
    }
    
    private final void clearIndex() {
        this.index = -1;
    }
    
    public BForcedInputValueScreen$ForcedValueSubscriber(final BForcedInputValueScreen screen) {
        this.screen = screen;
        // Starts with no row chosen, so the caller sets the row before the field can be checked.
        this.clearIndex();
    }
    
    static {
        // decodes the stored text with a repeating five-value xor key
        final char[] chars = "".toCharArray();
        // Each character is XORed with the key for its position modulo 5, so positions 0 and 5
        // share the same key.
        int pos = 0;
        do {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 102;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        LOG_PREFIX = new String(chars).intern();
    }
}
