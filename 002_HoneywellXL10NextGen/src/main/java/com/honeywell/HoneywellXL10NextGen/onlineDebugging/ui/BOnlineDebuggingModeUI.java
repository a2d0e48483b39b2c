/*
 * Provides the online-debugging mode UI around a split wire-sheet view, letting BModeUI build both
 * panes and logging a trace message on each pane request and on cleanup. The view passed to the
 * constructor is kept so that cleanUpUI can reach its watch window. getLowerPane and cleanUpUI
 * each toggle one flag based on the other: getLowerPane flips the static lowerPaneFlag while
 * BUtilityClass.flag is set, and cleanUpUI flips BUtilityClass.flag while lowerPaneFlag is set.
 * Static initializers fill the trace-message table and load TYPE before any instance is built.
 */
package com.honeywell.HoneywellXL10NextGen.onlineDebugging.ui;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.ui.BModeUI;
import com.honeywell.HoneywellXL10NextGen.common.ui.BPiranhaSplitWireSheetView;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * BOnlineDebuggingModeUI is the mode UI used for online debugging.
 */
public class BOnlineDebuggingModeUI extends BModeUI {

    /**
     * Assigned in the constructor and dereferenced by cleanUpUI, so cleanup needs the constructor
     * to have received a non-null view.
     */
    BPiranhaSplitWireSheetView splitSheetView;

    BWidget lowerPane;
    /**
     * Static, so one value is shared by every instance and survives across mode switches.
     */
    public static boolean lowerPaneFlag = false;
    /**
     * Returns BOnlineDebuggingModeUI.TYPE
     * @return
     */
    public Type getType() {
	return TYPE;
    }

    public javax.baja.ui.BWidget getLowerPane() {		
	// The value is read before super.getLowerPane runs, and the toggle below is computed from this
	// snapshot.
	boolean tmpLowerPaneFlag = lowerPaneFlag;
	BUtilityClass.LOG.trace(strings[2]);
        lowerPane =  super.getLowerPane();
	
	// Example: with BUtilityClass.flag true, a false lowerPaneFlag becomes true, and the next call
	// turns it back to false; with the flag false it stays unchanged.
	if(BUtilityClass.flag)lowerPaneFlag = !tmpLowerPaneFlag;
	return lowerPane;
    }
    public javax.baja.ui.BWidget getUpperPane() {
	BUtilityClass.LOG.trace(strings[0]);
	return super.getUpperPane();
    }

    public void cleanUpUI()
    {	
	boolean tmpLowerPaneFlag = lowerPaneFlag;
	BUtilityClass.LOG.trace(strings[1]);
	splitSheetView.getWatchWindowObject().fillWatchWindowWidget(null,null,null);
	// Flips BUtilityClass.flag only when lowerPaneFlag was true at entry, which ties this cleanup
	// to the toggling done in getLowerPane.
	if(tmpLowerPaneFlag)BUtilityClass.flag = !BUtilityClass.flag ;
    }

    // Resolves the named class; without keepArrayType its component type is returned.
    static Class loadClass(String name, boolean keepArrayType) {
        try {
            Class cls = Class.forName(name);
            if (!keepArrayType) {
                cls = cls.getComponentType();
            }
            return cls;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            // Turns the checked exception into an Error so that static initializers can call this
            // without a throws clause.
            throw new NoClassDefFoundError(message);
        }
    }

    /**
     * Resets both instance fields to null; the constructor calls it after super so that
     * splitSheetView is assigned last.
     */
    private final void clearFields() {
	splitSheetView = null;
	lowerPane = null;
    }

    /**
     * BOnlineDebuggingModeUI constructor must take in a splitwiresheetview
     *
     * @param wireSheetView will allow to create a watchwindow for the current logic sheet.
     *
     */
    public BOnlineDebuggingModeUI(BPiranhaSplitWireSheetView wireSheetView) {
        super(wireSheetView);
        clearFields();
        splitSheetView = wireSheetView;
    }

    public static final Type TYPE;
    static Class typeClass;
    private static final String[] strings;

    static {
	// Trace messages: index 0 is logged by getUpperPane, 1 by cleanUpUI and 2 by getLowerPane.
	String[] tmp = {decode(unmask("")), decode(unmask("")), decode(unmask(""))};
	strings = tmp;
    }

    static {
        // typeClass is a cache, so the class is resolved only when it has not been set, and the
        // result is then handed to Sys.loadType.
        Class cls = typeClass;
        if (cls == null) {
            cls = loadClass(decode(unmask("")), false);
            typeClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }

    // Decoding of the string constants, first step.
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        // Only inputs shorter than two characters have element 0 XOR-ed; longer inputs pass
        // through unchanged to decode.
        if (chars.length < 2) {
            chars[0] ^= 0x24;
        }
        return chars;
    }

    // Decoding of the string constants, second step.
    private static String decode(char[] chars) {
        // Each character is XOR-ed with a key chosen by its index mod 5, so the five keys repeat;
        // for example, index 7 uses the case 2 key. The result is interned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
