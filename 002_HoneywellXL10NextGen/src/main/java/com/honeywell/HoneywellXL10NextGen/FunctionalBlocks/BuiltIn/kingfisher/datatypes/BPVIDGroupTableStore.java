/*
 * Holds the group-table rows as child components and creates them on demand. addRows adds one
 * BPVIDGroupTable per index under rowPrefix plus a 1-based number.
 * changeEndinessAndUpdateTableLength only records the byte length into the inherited lengthCounter
 * and leaves the data unchanged. The class name and rowPrefix both come from unmaskChars followed
 * by unmaskString.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPVIDGroupTableStore extends BKFStore {






    public static final Type TYPE;




    public BPVIDGroupTableStore() {
    }

    @Override
    public Type getType() {
        return TYPE;
    }


    /**
     * Skips any name that already exists, so repeated calls keep existing rows. For example, numNV
     * = 3 creates rowPrefix+"1" to rowPrefix+"3", and a second call with 5 adds only "4" and "5".
     */
    public void addRows(int numNV) {
        for (int i = 0; i < numNV; i++) {
            if (getProperty(rowPrefix + (i + 1)) == null) {
                BPVIDGroupTable objNV = new BPVIDGroupTable();
                add(rowPrefix + (i + 1), objNV);
            }
        }
    }

    public void changeEndinessAndUpdateTableLength(byte[] auData, int auOffset, int auLenth) {

        // lengthCounter stores the raw byte count; no division by row size and no byte swapping
        // happens here.
        lengthCounter = auLenth;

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
     * This static field initialiser runs before the static block below, so rowPrefix is set before
     * TYPE is loaded.
     */
    private static final String rowPrefix = unmaskString(unmaskChars(""));

    static {
        Class c = BPVIDGroupTableStore.typeClass;
        if (c == null) {
            c = resolveClass(unmaskString(unmaskChars("")), false);
            BPVIDGroupTableStore.typeClass = c;
        }
        TYPE = Sys.loadType(c);
    }

    /**
     * A single-character input is XORed with 0x0c here before unmaskString applies its rotating
     * key; inputs of two or more characters skip this step.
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
        chars[0] ^= 0x0c;
        return chars;
    }

    /**
     * XORs character i with the key picked by i % 5 and interns the result so equal names share
     * one instance.
     */
    private static String unmaskString(char[] chars) {
        int i = 0;
        // each character is unmasked with a rotating five-value key
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 56;
                    break;
                case 1:
                    key = 108;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
