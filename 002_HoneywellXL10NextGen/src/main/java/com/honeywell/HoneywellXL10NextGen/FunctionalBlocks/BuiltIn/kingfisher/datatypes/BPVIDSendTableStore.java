/*
 * Holds the send-table rows as child components and prepares raw table bytes for them. addRows
 * creates BPVIDSendTable rows named rowPrefix plus a 0-based index.
 * changeEndinessAndUpdateTableLength turns the byte length into a row count and passes each row's
 * two 16-bit fields to BUtilityClass.swapByteArray. The class name and rowPrefix come from
 * unmaskChars followed by unmaskString.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPVIDSendTableStore extends BKFStore {

    /**
     * Declared before the static block, so it is initialised first.
     */
    private static final String rowPrefix = unmaskString(unmaskChars(""));
    public static final Type TYPE;

    static {
        Class c = BPVIDSendTableStore.typeClass;
        if (c == null) {
            c = resolveClass(unmaskString(unmaskChars("")), false);
            BPVIDSendTableStore.typeClass = c;
        }
        TYPE = Sys.loadType(c);
    }

    public BPVIDSendTableStore() {
    }

    @Override
    public Type getType() {
        return TYPE;
    }


    /**
     * Indexes start at 0, unlike the group store's 1-based names. For example, numNV = 2 yields
     * rowPrefix+"0" and rowPrefix+"1"; existing names are left alone.
     */
    public void addRows(int numNV) {
        for (int i = 0; i < numNV; i++) {
            if (getProperty(rowPrefix + i) == null) {
                BPVIDSendTable objNV = new BPVIDSendTable();
                add(rowPrefix + i, objNV);
            }
        }
    }

    /**
     * Changes auData in place, starting at auOffset.
     */
    public void changeEndinessAndUpdateTableLength(byte[] auData, int auOffset, int auLenth) {

        // each row is 5 bytes: a 1-byte group id followed by two 2-byte PVIDs
        lengthCounter = (auLenth / 5);

        // Row i starts at auOffset + 5i. With auOffset = 0 and i = 1, the spans at 6 and 8 are
        // swapped while the group-id byte at 5 is untouched. Any trailing bytes beyond a whole row
        // are also left alone; for example, auLenth = 12 gives 2 rows and skips the last 2 bytes.
        for (int i = 0; i < lengthCounter; i++) {
            BUtilityClass.swapByteArray(auData, auOffset + 1 + (i * 5), 2);
            BUtilityClass.swapByteArray(auData, auOffset + 3 + (i * 5), 2);
        }
    }

    static Class typeClass;

    static Class resolveClass(String s, boolean isQualified) {
        try {
            Class c = Class.forName(s);
            if (!isQualified) c = c.getComponentType();
            return c;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * A single-character input is XORed with 0x23; two or more characters return unchanged.
     */
    private static char[] unmaskChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        // strings of two or more characters pass through unchanged
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x23;
        return chars;
    }

    /**
     * Applies a key chosen by i % 5 to each character, then interns the string.
     */
    private static String unmaskString(char[] chars) {
        int i = 0;
        // each character is unmasked with a rotating five-value key
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
