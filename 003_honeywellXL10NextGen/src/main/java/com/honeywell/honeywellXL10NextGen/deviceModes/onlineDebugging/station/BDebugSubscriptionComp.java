/*
 * Baja component used in online debugging. When the component becomes unsubscribed, it logs a
 * trace message and removes all of its child slots, so anything placed on it is dropped once no
 * one watches it. The type name and the trace text are stored masked and recovered through toChars
 * and decode.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDebugSubscriptionComp
    extends BComponent
{
    public static final Type TYPE;
    static Class typeClass;
    /**
     * Recovered once when the class initializes and reused on every unsubscribe.
     */
    private static final String traceMessage = decode(toChars(""));

    static {
        // typeClass is null on first load, so the class is resolved by name, cached and registered
        // through Sys.loadType.
        Class typeClass = BDebugSubscriptionComp.typeClass;
        if (typeClass == null) {
            typeClass = classForName(decode(toChars("")), false);
            BDebugSubscriptionComp.typeClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public BDebugSubscriptionComp(){}
    
    public void unsubscribed(){
        super.unsubscribed();
        BUtilityClass.LOG.trace(traceMessage);
        // Clearing the slots means a later subscription starts from an empty component and must
        // add its children again.
        this.removeAll();
    }

    /* Loads a class by name; when not direct, the name denotes an array class and its component type is returned. */
    static Class classForName(String name, boolean direct) {
        try {
            Class loaded = Class.forName(name);
            if (!direct) {
                loaded = loaded.getComponentType();
            }
            return loaded;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /* First step of reversing the build-time string masking; single characters get an extra mask. */
    private static char[] toChars(String encoded) {
        char[] chars = encoded.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // A single character is XORed with 0x63 here and with 104 again in decode.
        chars[0] ^= 0x63;
        return chars;
    }

    /* Second step of reversing the build-time string masking. */
    private static String decode(char[] chars) {
        int i = 0;
        do {
            int key;
            // The key depends on position modulo 5, so index 9 gives 9 % 5 = 4 and the default key
            // 99.
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 99;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
