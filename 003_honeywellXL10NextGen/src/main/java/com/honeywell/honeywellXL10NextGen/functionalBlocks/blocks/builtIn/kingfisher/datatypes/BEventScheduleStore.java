/*
 * Keeps event-schedule rows as BEventSchedule children under names made of a fixed prefix and a
 * zero-based index, and records how many three-byte rows a table holds. addRows creates only the
 * missing rows. updateTableLength sets the inherited lengthCounter from a byte length alone. The
 * Niagara TYPE and the prefix are both worked out during class initialisation by toMaskedChars,
 * unmask and classForName.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEventScheduleStore extends BKFStore {

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(classForName(unmask(toMaskedChars("")), false));


    public void addRows(int numberOfElements) {
        for (int i = 0; i < numberOfElements; i++) {
            // The presence check makes the call repeatable: addRows(2) after addRows(5) leaves all
            // five rows in place.
            if (getProperty(rowPrefix + i) == null) {
                add(rowPrefix + i, new BEventSchedule());
            }
        }
    }

    /*  Derives lengthCounter from the byte length of the table.
     */
    public void updateTableLength(int length) {
        // Three bytes per row with the remainder dropped, so 10 gives 3. Unlike the other stores,
        // this one takes only the length and no data array.
        lengthCounter = length / 3;
    }

    private static final String rowPrefix = unmask(toMaskedChars(""));

    static Class classForName(String name, boolean keepArrayType) {
        try {
            Class type = Class.forName(name);
            if (!keepArrayType) {
                type = type.getComponentType();
            }
            return type;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            // A missing class surfaces as NoClassDefFoundError with the original message, thrown
            // while TYPE or rowPrefix is being initialised.
            throw new NoClassDefFoundError(message);
        }
    }

    // Reverses the XOR masking of a single-character string constant.
    private static char[] toMaskedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 7;
        }
        return chars;
    }

    // Reverses the XOR masking of a string constant.
    private static String unmask(char[] chars) {
        int i = 0;
        do {
            int key;
            // Each character is XORed with the key chosen by its position modulo 5, so index 9
            // uses 7 from the default branch.
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 7;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
