/*
 * Holds BParameter rows as named children of a BKFStore and adds any missing rows up to a
 * requested count. It also prepares raw row data in 8-byte steps, passing each row's first two
 * bytes, the PVID, to swapByteArray. The store class name and the row-name prefix come from
 * strings passed through unmask and decode when the class loads.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BParameterStore
        extends BKFStore {


    public static final Type TYPE;
    static Class typeClass;

    /**
     * The prefix is decoded once and shared by every addRows call.
     */
    private static final String rowPrefix = decode(unmask(""));

    static {
        Class storeClass = BParameterStore.typeClass;
        if (storeClass == null) {
            storeClass = classForName(decode(unmask("")),
                    false);
            BParameterStore.typeClass = storeClass;
        }
        TYPE = Sys.loadType(storeClass);
    }

    public Type getType() {
        return TYPE;
    }

    public void addRows(int rowCount) {
        // Each missing child named prefix plus index 0 to rowCount-1 is added; a larger count
        // later fills only the gap, and existing rows are kept.
        for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
            String childName = rowPrefix + rowIndex;
            if (getProperty(childName) == null) {
                add(childName, new BParameter());
            }
        }
    }

    public void changeEndinessAndUpdateTableLength(byte[] dataArray, int dataIndex, int dataLength) {
        // Only whole 8-byte rows count: a dataLength of 20 gives 2 rows, and with dataIndex 0, row
        // 1 is passed offset 8 and length 2.
        this.lengthCounter = dataLength / 8;
        for (int index = 0; index < lengthCounter; ++index) {
            //Change endian for PVID.
            BUtilityClass.swapByteArray(dataArray, dataIndex + index * 8, 2);
        }
    }

    /**
     * Loads a class by name; unless keepClass is set, its component type is returned.
     */
    static Class classForName(String className, boolean keepClass) {
        try {
            Class loaded = Class.forName(className);
            // For an array class this yields its element class.
            if (!keepClass) {
                loaded = loaded.getComponentType();
            }
            return loaded;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        // Only single-character input has its first character XORed with 0x16.
        if (chars.length < 2) {
            chars[0] ^= 0x16;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int index = 0;
        do {
            int key;
            // Each character is XORed with 114, 30, 70, 39 and 22 in turn by index modulo 5, and
            // the result is interned.
            switch (index % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 22;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

}
