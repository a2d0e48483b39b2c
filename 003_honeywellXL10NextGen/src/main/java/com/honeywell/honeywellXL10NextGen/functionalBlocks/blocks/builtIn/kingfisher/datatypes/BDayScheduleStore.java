/*
 * Holds BDaySchedule rows as dynamic child slots of a BKFStore, each named by a shared prefix plus
 * a zero-based index, and sets the inherited lengthCounter to a quarter of a column count. The
 * prefix and the name used for type registration are both produced at class load by running
 * prepareChars and then decodeChars on a literal.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDayScheduleStore extends BKFStore {


    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE;


    @Override
    public void addRows(int schColCount){
        // Only missing indexes get a new BDaySchedule, so existing rows and their values survive a
        // second call with the same or a larger count.
        for (int i = 0; i <schColCount ; i++)
        {
               if (getProperty(rowKeyPrefix+""+i) == null)
               add(rowKeyPrefix+""+i , new BDaySchedule());
        }
    }
    @Override
    public void updateTableLength(int schColCount) {
        // Integer division: 12 columns give 3, and 7 give 1.
        lengthCounter = schColCount / 4;
    }

    static Class classForName(String className, boolean exactType) {
        try {
            Class loaded = Class.forName(className);
            return exactType ? loaded : loaded.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // First stage of decoding an obfuscated string literal: single characters get an extra xor.
    private static char[] prepareChars(String value) {
        char[] chars = value.toCharArray();
        // Only a one-character literal gets this extra xor with 0x16 before the rotating key is
        // applied.
        if (chars.length == 1) {
            chars[0] ^= 0x16;
        }
        return chars;
    }

    // Second stage of decoding an obfuscated string literal: xor with a rotating five-value key.
    private static String decodeChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 22;
                    break;
            }
            // The rotating key is 25, 106, 66, 67, 22 by position; index 9 uses 9 % 5 = 4, key 22.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String rowKeyPrefix = decodeChars(prepareChars(""));

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    static Class typeClass19;

    static {
        TYPE = Sys.loadType((BDayScheduleStore.typeClass19 != null) ? BDayScheduleStore.typeClass19 : (BDayScheduleStore.typeClass19 = classForName(decodeChars(prepareChars("")), false)));
    }

}
