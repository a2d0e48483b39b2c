/*
 * Reads and writes three numeric slots of a given component, looked up by fixed names from its
 * strings table, as the three config values of the function block. Each getter truncates the
 * slot's double value to a short, and each setter stores a byte into that slot's status value.
 * Every access catches any exception, prints its stack trace and carries on, so a failed getter
 * returns 0 and a failed setter leaves nothing changed. The class holds no per-component state;
 * the component is passed into each call.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.math;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BDivConfig reads and writes the configuration values of a divide function block.
 *
 */
public class BDivConfig
        extends BObject
        implements IFunctionBlockConfig {
    /**
     * Type for BDivConfig.
     */
    public static final Type TYPE;
    /**
     * Holds the class resolved for TYPE, so loadClass runs only while this is still null.
     */
    static Class typeClass;

    // Encoded string constants
    private static final String[] strings = {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))};

    static {
        TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass(decodeString(xorChars("")), false)));
    }

    /* <editor-fold defaultstate="collapsed" desc=" Generated Code "> */
    public Type getType() {
        return TYPE;
    }

    /**
     * With isPrimitive false it returns the component type of the named class. A missing class is
     * rethrown as a NoClassDefFoundError.
     */
    static Class loadClass(String className, boolean isPrimitive) {
        try {
            Class cls = Class.forName(className);
            return isPrimitive ? cls : cls.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    // End Generated Code
    //   </editor-fold>

    public short getConfig1(BHoneywellComponent component) {
        short config1 = 0;
        try {
            // The double is narrowed to a short through int, truncating toward zero. For example,
            // 3.9 gives 3, -2.7 gives -2, and 40000.0 wraps to -25536.
            config1 = (short) ((BStatusNumeric) component.get(strings[0])).getValue();
        } catch (Exception ioe) {
            // Any failure, such as a missing slot or one of another type, is printed and the
            // method returns 0.
            ioe.printStackTrace();
        }
        return config1;
    }

    /**
     * The byte widens to the slot's double value, which is set on the status numeric read from the
     * component; failures are printed and ignored.
     */
    public void setConfig1(BHoneywellComponent component, byte val) {
        try {
            ((BStatusNumeric) component.get(strings[0])).setValue(val);
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
    }

    public short getConfig2(BHoneywellComponent component) {
        short config2 = 0;
        try {
            // Config 2 reads strings[2] and config 3 reads strings[1], so index order differs from
            // config number.
            config2 = (short) ((BStatusNumeric) component.get(strings[2])).getValue();
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
        return config2;
    }

    public void setConfig2(BHoneywellComponent component, byte val) {
        try {
            ((BStatusNumeric) component.get(strings[2])).setValue(val);
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
    }

    public short getConfig3(BHoneywellComponent component) {
        short config3 = 0;
        try {
            config3 = (short) ((BStatusNumeric) component.get(strings[1])).getValue();
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
        return config3;
    }

    public void setConfig3(BHoneywellComponent component, byte val) {
        try {
            ((BStatusNumeric) component.get(strings[1])).setValue(val);
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Arrays shorter than two chars get an extra XOR with 0x4a on their first char.
     */
    private static char[] xorChars(String str) {
// Convert String into character array
        char[] ch = str.toCharArray();
// Only single-character strings carry an extra mask
        if (ch.length < 2) {
            ch[0] ^= 0x4a;
        }
// return array
        return ch;
    }

    /**
     * Each char is XORed in place with the key picked by index modulo 5; for example, index 3 uses
     * 0x78, then the pattern repeats from index 5.
     */
    private static String decodeString(char[] ch) {
// Each character is XORed with an i-th byte of particular sequence
        int i = 0;
        do {
            switch (i % 5) {
                case 0:
                    ch[i] ^= 0x7a;
                    break;
                case 1:
                    ch[i] ^= 0x46;
                    break;
                case 2:
                    ch[i] ^= 0x14;
                    break;
                case 3:
                    ch[i] ^= 0x78;
                    break;
                default:
                    ch[i] ^= 0x4a;
                    break;
            }
            i++;
        } while (i < ch.length);
// return string
        return new String(ch).intern();
    }
}
