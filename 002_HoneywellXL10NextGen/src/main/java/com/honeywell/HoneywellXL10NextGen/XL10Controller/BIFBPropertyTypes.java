/*
 * Numeric codes for how a functional-block property is used, from INPUT_OUTPUT at -1 through
 * UNUSED at 8, with the output codes split into float, byte and save kinds. TYPE is built once
 * when the interface initializes. initType reuses the class cached on FbPropertyTypesLoader or,
 * when none is cached, builds a class name, loads it, caches it there and passes it to
 * Sys.loadType.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFBPropertyTypes
{    
    public static final int INPUT_OUTPUT            = -1;
    public static final int INPUT_ONLY              = 0;
    public static final int INPUT_PARAM             = 1;
    public static final int PARAM_INPUT             = 2;
    public static final int PARAM_ONLY              = 3;
    public static final int OUTPUT_FLOAT            = 4;
    public static final int OUTPUT_BYTE             = 5;
    public static final int OUTPUT_SAVE             = 6;
    public static final int CONFIG                  = 7;
    public static final int UNUSED                  = 8;
    
    public static final Type TYPE = initType();

    static Type initType() 
    {
        // The cache is a field of FbPropertyTypesLoader because every field of an interface is
        // implicitly final and could not be filled in later. The loader's loadClass is called with
        // false, so it yields the component type of the named class.
        Class type = FbPropertyTypesLoader.typeClass;
        if (type == null) {
            char[] out = "".toCharArray();
            int __loopStart = 0;
            do {
                int key;
                switch (__loopStart % 5) {
                    case 0:
                        key = 41;
                        break;
                    case 1:
                        key = 46;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 80;
                        break;
                    default:
                        key = 83;
                        break;
                }
                out[__loopStart] ^= key;
                __loopStart++;
            } while (__loopStart < out.length);
            String className = (new String(out)).intern();
            type = FbPropertyTypesLoader.loadClass(className, false);
            FbPropertyTypesLoader.typeClass = type;
        }
        return Sys.loadType(type);
    }

}
