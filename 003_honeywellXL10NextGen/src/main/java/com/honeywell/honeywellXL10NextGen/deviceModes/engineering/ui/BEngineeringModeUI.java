/*
 * UI for the engineering device mode built on BModeUI. It registers its Baja type at class load,
 * shows the base class's upper pane, supplies no lower pane, and does nothing on cleanup.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.engineering.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BModeUI;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BPiranhaSplitWireSheetView;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BEngineeringModeUI extends BModeUI {
    public static final Type TYPE;
    static Class typeClass;

    static {
        // On first initialization typeClass is null, so the class is loaded by a masked name,
        // cached and handed to Sys.loadType.
        Class typeClass = BEngineeringModeUI.typeClass;
        if (typeClass == null) {
            typeClass = classForName(decode(""), false);
            BEngineeringModeUI.typeClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    public Type getType() {
        return TYPE;
    }

    public BEngineeringModeUI(BPiranhaSplitWireSheetView bSplitView) {
        super(bSplitView);
    }

    @Override
    public void cleanUpUI() {

    }

	@Override
	public BWidget getUpperPane() {
		
		return super.getUpperPane();
	}
	@Override
	public BWidget getLowerPane() {
		
		// Returning null means this mode puts no widget in the lower pane.
		return null;
	}
	
	/**
	 * Public mutable counter shared by all instances; nothing in this class reads or changes it.
	 */
	static public int counter=0;

    /* Loads a class by name; when not direct, the name denotes an array class and its component type is returned. */
    static Class classForName(String name, boolean direct) {
        try {
            Class loaded = Class.forName(name);
            if (!direct) {
                loaded = loaded.getComponentType();
            }
            return loaded;
        } catch (ClassNotFoundException e) {
            // The checked exception becomes an unchecked error, so a failed lookup aborts class
            // initialization.
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /* Reverses the build-time string masking. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            // Unlike the station-side classes there is no toChars step; the key comes from
            // position modulo 5, so index 6 gives 6 % 5 = 1 and key 45.
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
