/*
 * Provides the simulation-mode user interface by handing pane construction to BModeUI and writing
 * a trace log entry whenever the upper pane, the lower pane or cleanup is requested. The Baja type
 * is registered once, from a class resolved by name and cached in typeClass, while the lower pane
 * last built is kept in a field.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BModeUI;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BPiranhaSplitWireSheetView;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BSimulationModeUI extends BModeUI {

    public Type getType() {
        return TYPE;
    }

    public BWidget getLowerPane() {
        BUtilityClass.LOG.trace(traceMessages[1]);
        // Each call asks the superclass for a fresh pane and overwrites the stored reference, so
        // lowerPane holds only the most recent result and stays null until the first call.
        lowerPane = super.getLowerPane();
        return lowerPane;
    }

    public BWidget getUpperPane() {
        BUtilityClass.LOG.trace(traceMessages[0]);
        return super.getUpperPane();
    }

    /**
     * Only logs; no widget state is released here.
     */
    public void cleanUpUI() {
        BUtilityClass.LOG.trace(traceMessages[2]);
    }

    public BSimulationModeUI(BPiranhaSplitWireSheetView wireSheetView) {
        super(wireSheetView);
        // Runs after the superclass constructor, so the fields are reset to null before the view
        // is stored; lowerPane stays null until getLowerPane is called.
        clearFields();
        this.wireSheetView = wireSheetView;
    }

    /**
     * The class is resolved at most once per typeClass value; later reads reuse the cached Class.
     */
    public static final Type TYPE = Sys
            .loadType(BSimulationModeUI.typeClass == null ? (BSimulationModeUI.typeClass = BSimulationModeUI
                    .loadClass(decodeString(decodeChars("")), false))
                    : BSimulationModeUI.typeClass);

    BWidget lowerPane;

    static Class typeClass;
    private static final String[] traceMessages = new String[] {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")) };

    BPiranhaSplitWireSheetView wireSheetView;

    // Single-character strings get their only character masked with 0x39.
    private static char[] decodeChars(String str) {
        char[] chars = str.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x39;
        }
        return chars;
    }

    // Every character is XORed with a repeating five-value key.
    private static String decodeString(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * With flag false the result is the component type of the loaded class, not the class itself;
     * a missing class becomes a NoClassDefFoundError that carries the original message.
     */
    static Class loadClass(String s, boolean flag) {
        try {
            Class class1 = Class.forName(s);
            return flag ? class1 : class1.getComponentType();
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    private final void clearFields() {
        this.wireSheetView = null;
        this.lowerPane = null;
    }

}
