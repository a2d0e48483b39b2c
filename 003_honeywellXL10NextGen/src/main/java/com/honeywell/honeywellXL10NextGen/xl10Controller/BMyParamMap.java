/*
 * A Baja component with no properties of its own; its code only resolves a class in a static
 * initializer, caches it in cachedClass, and loads the Type that getType returns. The started
 * override has an empty body and does not call the superclass.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMyParamMap extends BComponent {
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE;

    // Resolves the component class from an encoded name and loads its type
    static {
        Class resolved = BMyParamMap.cachedClass;
        if (resolved == null) {
            char[] chars = ""
                    .toCharArray();
            for (int i = 0; i < chars.length; i++) {
                switch (i % 5) {
                    case 0:
                        chars[i] ^= 0x01;
                        break;
                    case 1:
                        chars[i] ^= 0x4a;
                        break;
                    case 2:
                        chars[i] ^= 0x50;
                        break;
                    case 3:
                        chars[i] ^= 0x70;
                        break;
                    default:
                        chars[i] ^= 0x44;
                }
            }
            resolved = resolveClass(new String(chars).intern(), false);
            cachedClass = resolved;
        }
        TYPE = Sys.loadType(resolved);
    }

    static Class cachedClass;

    /**
     * Callback when component is started
     */
    public void started() {
    }

    /**
     * With classOnly false, as the initializer passes, the result is the named class's component
     * type rather than the class itself. A ClassNotFoundException becomes NoClassDefFoundError
     * with the same message.
     */
    static Class resolveClass(String name, boolean classOnly) {
        try {
            Class clz = Class.forName(name);
            return classOnly ? clz : clz.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
