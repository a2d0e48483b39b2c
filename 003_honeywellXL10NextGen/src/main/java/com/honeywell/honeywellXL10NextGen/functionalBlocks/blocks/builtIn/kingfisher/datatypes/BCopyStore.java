/*
 * Keeps a table of BCopy rows as dynamic child slots of a BKFStore, each named by a shared prefix
 * plus a zero-based index, and sets the inherited lengthCounter from a column count. A caller
 * grows the table with addRows and sets the length with updateTableLength; neither method calls
 * the other, so each must be called on its own.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCopyStore extends BKFStore {


    public Type getType() {
        return TYPE;
    }

    static Class typeClass18;

    /**
     * Loads the named class; with exactType false it returns that class's component type instead,
     * and a missing class is rethrown as NoClassDefFoundError, which fails class initialization.
     */
    static Class classForName(String className, boolean exactType) {
        try {
            Class loaded = Class.forName(className);
            return exactType ? loaded : loaded.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static final Type TYPE;

    @Override
    public void updateTableLength(int schColCount) {
        // Integer division drops the remainder: 10 columns give 2, and fewer than 4 give 0.
        lengthCounter = schColCount / 4;
    }

    private static final String rowKeyPrefix = decodeChars(prepareChars(""));

    @Override
    public void addRows(int schColCount){
        for (int i = 0; i <schColCount ; i++)
        {
            // Only missing indexes get a new BCopy, so repeated calls just fill gaps; a count of
            // zero or less adds nothing.
            if (getProperty(rowKeyPrefix+""+i) == null)
                add(rowKeyPrefix+""+i , new BCopy());
        }
    }

    // First stage of decoding an obfuscated string literal: single characters get an extra xor.
    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x71;
        }
        return chars;
    }

    // Second stage of decoding an obfuscated string literal: xor with a rotating five-value key.
    private static String decodeChars(char[] chars) {
        // Each char is xored with the key picked by its position modulo 5; index 7 uses 7 % 5 = 2,
        // key 76.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 113;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    static {
        TYPE = Sys.loadType((BCopyStore.typeClass18 != null) ? BCopyStore.typeClass18 : (BCopyStore.typeClass18 = classForName(decodeChars(prepareChars("")), false)));
    }
}
