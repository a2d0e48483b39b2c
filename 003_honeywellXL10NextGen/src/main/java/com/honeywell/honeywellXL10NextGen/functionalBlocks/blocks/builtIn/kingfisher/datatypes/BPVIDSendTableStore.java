/*
 * Holds BPVIDSendTable rows as named children of a BKFStore. It adds any missing rows up to a
 * requested count, reports the store's byte size, and rearranges raw 5-byte row data in place
 * while setting the inherited lengthCounter. The row-name prefix, the row class name and the store
 * class name all come from strings passed through unmask and then decode. The store Type is
 * resolved once in the static block, while the row class is resolved lazily on the first getSize
 * call and cached in rowClass.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPVIDSendTableStore
        extends BKFStore {

    public static final Type TYPE;
    static Class typeClass;
    static Class rowClass;

    /**
     * names[0] is the prefix for child row names and names[1] is the class name that getSize
     * resolves; both are decoded once, when the class loads.
     */
    private static final String[] names = {decode(unmask("")),
            decode(unmask(""))};

    static {
        Class storeClass = BPVIDSendTableStore.typeClass;
        // The loaded class is cached in typeClass, so the lookup runs only once and Sys.loadType
        // gets that class.
        if (storeClass == null) {
            storeClass = classForName(decode(unmask("")),
                    false);
            BPVIDSendTableStore.typeClass = storeClass;
        }
        TYPE = Sys.loadType(storeClass);
    }

    public Type getType() {
        return TYPE;
    }

    public void addRows(int rowCount) {
        // Each missing child named prefix plus index, for indexes 0 to rowCount-1, is added, so
        // addRows(3) after addRows(2) adds only the row ending in 2. Rows beyond rowCount are
        // never removed, and a zero or negative count adds nothing.
        for (int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
            String childName = names[0] + rowIndex;
            if (getProperty(childName) == null) {
                add(childName, new BPVIDSendTable());
            }
        }
    }

    public void changeEndinessAndUpdateTableLength(byte[] dataArray, int dataIndex, int dataLength) {
        // Only whole 5-byte rows count: a dataLength of 23 gives 4 rows, and the last 3 bytes are
        // left alone.
        this.lengthCounter = dataLength / 5;
        for (int index = 0; index < lengthCounter; ++index) {
            //Swap the two 16-bit values of each 5-byte row.
            BUtilityClass.swapByteArray(dataArray, dataIndex + index * 5 + 1, 2);
            BUtilityClass.swapByteArray(dataArray, dataIndex + index * 5 + 3, 2);
        }
    }

    public int getSize() {
        // The size is the number of children of the row class times BPVIDSendTable.getSize(); the
        // row class is looked up only when rowClass is still null.
        Class childClass = BPVIDSendTableStore.rowClass;
        if (childClass == null) {
            childClass = classForName(names[1], false);
            BPVIDSendTableStore.rowClass = childClass;
        }
        return getChildren(childClass).length * BPVIDSendTable.getSize();
    }

    /**
     * Loads a class by name; unless keepClass is set, its component type is returned.
     */
    static Class classForName(String className, boolean keepClass) {
        try {
            Class loaded = Class.forName(className);
            if (!keepClass) {
                // getComponentType yields the element class of an array class, so when keepClass
                // is false the name is expected to denote an array type.
                loaded = loaded.getComponentType();
            }
            return loaded;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            // The checked exception is rethrown as the unchecked NoClassDefFoundError, so the
            // static initializers need no try block, and a failure aborts class initialisation.
            throw new NoClassDefFoundError(message);
        }
    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        // Only a one-character string has its first character XORed with 0x73; longer strings
        // reach decode unchanged.
        if (chars.length < 2) {
            chars[0] ^= 0x73;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int index = 0;
        do {
            int key;
            // Each character is XORed with a key picked by its index modulo 5, cycling through
            // 101, 14, 102, 49 and 115, so index 7 uses 102.
            switch (index % 5) {
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // Interning makes equal decoded names share one String instance.
        return new String(chars).intern();
    }
}
