/*
 * A toggle menu item that wraps a ToggleCommand and reports its own Type. The split wire sheet
 * view uses it for the SimCommand and oDCommand popup entries.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BToggleMenuItem;
import javax.baja.ui.ToggleCommand;

public class BSpyderMenuItem extends BToggleMenuItem {

    public BSpyderMenuItem(ToggleCommand command){
        super(command);
    }

    public Type getType(){
        return TYPE;
    }

    public static final Type TYPE;
    static Class typeClass;

    static {
        Class tempClass = typeClass;
        if(tempClass == null){
            // XOR-decodes the type's class name with a rotating five-value key
            char[] chars = "".toCharArray();
            char[] key = {38, 97, 24, 75, 42};
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ key[i % 5]);
            }
            // The class is resolved only if typeClass is still null, and the resolved class is
            // cached there.
            tempClass = typeClass = loadClass(new String(chars).intern(), false);
        }
        TYPE = Sys.loadType(tempClass);
    }

    /**
     * When flag is false, getComponentType swaps the found class for its element class.
     * ClassNotFoundException is rethrown as NoClassDefFoundError with the same message.
     */
    static Class loadClass(String s, boolean flag){
        try{
            Class class1 = Class.forName(s);
            if(!flag)
                class1 = class1.getComponentType();
            return class1;
        } catch(ClassNotFoundException classnotfoundexception){
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

}
