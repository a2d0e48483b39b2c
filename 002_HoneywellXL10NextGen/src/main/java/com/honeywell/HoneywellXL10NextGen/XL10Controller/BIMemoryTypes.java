/*
 * Codes 0 to 4 naming memory areas, from FLOAT_RAM to LOOP_STATIC. TYPE is made once at interface
 * initialization by initType, which reuses or fills the class cached on MemoryTypesLoader and
 * passes it to Sys.loadType.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIMemoryTypes
{
    public static final int FLOAT_RAM        = 0;
    public static final int BYTE_RAM         = 1;
    public static final int NV_RAM           = 2;
    public static final int FLASH            = 3;
    public static final int LOOP_STATIC      = 4;
    public static final Type TYPE = initType();
    
    static Type initType() {
        // A cached class skips building and loading the name. Otherwise the loaded class, taken as
        // a component type because of the false flag, is stored back so later calls reuse it.
        Class type = MemoryTypesLoader.typeClass;
        if (type == null) {
            char[] out = "".toCharArray();
            int __loopStart = 0;
            do {
                int key;
                switch (__loopStart % 5) {
                    case 0:
                        key = 77;
                        break;
                    case 1:
                        key = 66;
                        break;
                    case 2:
                        key = 2;
                        break;
                    case 3:
                        key = 29;
                        break;
                    default:
                        key = 21;
                        break;
                }
                out[__loopStart] ^= key;
                __loopStart++;
            } while (__loopStart < out.length);
            String className = (new String(out)).intern();
            type = MemoryTypesLoader.loadClass(className, false);
            MemoryTypesLoader.typeClass = type;
        }
        return Sys.loadType(type);
    }
}
