/*
 * Wraps a BButton inside the bordered box inherited from BBorderedComponent. Each constructor
 * creates the button, stores it in the inherited ctrl field and adds it as a child; setBounds and
 * setSize then keep the button matched to the box's new size, and setText forwards the label to
 * it.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;

public class BButtonEx extends BBorderedComponent {

    /** 
     * Button Extension
     */

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
    
    public Type getType() { return TYPE; }
    
    public static final Type TYPE;
    
    static Class buttonTypeClass;
    
    // Initialize type so programmers can simply reference TYPE
    static {
        // Resolves TYPE from the cached class, or loads and caches it when the cache is still
        // null.
        Class cls = buttonTypeClass;
        if (cls == null) buttonTypeClass = cls = loadButtonClass(decodeString(decodeChars("")), false);
        TYPE = Sys.loadType(cls);
    }

    
    ////////////////////////////////////////////////////////////////
    // Component
    ////////////////////////////////////////////////////////////////
    
    public void setBounds(double x, double y, double w, double h) {
        super.setBounds(x, y, w, h);
        // Button fills the full width and sits 4 units down, losing 4 units of height; for
        // example, w=100 and h=30 place it at (0,4) with size 100x26.
        ctrl.setBounds(0D, (double)4, w, h - 4);
        repaint();
    }
    
    public void setSize(double w, double h) {
        super.setSize(w, h);
        // Applies the same 4-unit top offset as setBounds, so both resize paths give the button
        // the same geometry.
        ctrl.setBounds(0D, (double)4, w, h - 4);
        repaint();
    }
    
    public BButtonEx() {
        ctrl = new BButton(componentNames[1]);
        add(componentNames[0], ctrl);
    }
    public void setText(String s)
    {
        // The cast requires ctrl to still hold the BButton made by a constructor; any other widget
        // assigned to the public field makes it throw ClassCastException.
        BButton btn=(BButton)ctrl;
        btn.setText(s);
    }
    
    public BButtonEx(String s) {
        ctrl = new BButton(s);
        add(componentNames[0], ctrl);
    }
    
    /**
     * Loads a class by name; unless flag is set, returns its component type.
     * A missing class is rethrown as NoClassDefFoundError.
     */
    static Class loadButtonClass(String s, boolean flag) {
        try {
            Class class1 = Class.forName(s);
            // With flag false, getComponentType returns the array's element class, so s must name
            // an array class; for a non-array class it returns null.
            if (!flag)
                class1 = class1.getComponentType();
            return class1;
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    private static final String[] componentNames = {
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
    };

    // first stage of the string table decoding: single characters are masked
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of two or more chars pass through unchanged, and only a single-char array is
            // masked.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0xe;
        return chars;
    }

    // second stage of the string table decoding: rotating five-value XOR key
    private static String decodeString(char[] chars) {
        int i = 0;
        do {
            int key;
            // Key cycles by index mod 5, so for example index 7 uses the case-2 key. The interned
            // result lets equal strings share one instance.
            switch (i % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 14;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
