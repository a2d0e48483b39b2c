/*
 * Grows a store of alert label rows, each a BTopAlphaNumericAlertLabel child named by a fixed
 * prefix plus its index. addRows only adds names that are missing, so repeated or overlapping
 * calls keep the existing rows. The length hook sets the inherited lengthCounter from a character
 * count. The prefix is built once at class load by two private helpers.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description : Store holding the rows of top alphanumeric alert labels
 */

public class BTopAlphaNumericAlertLabelStore
        extends BKFStore {
    /**
     * Computed once at class initialisation, and every row name is this prefix followed by a
     * decimal index.
     */
    private static final String rowNamePrefix = xorDecode(prepareChars(""));

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public  Type getType()
    {
        return TYPE;
    }

    public static  final  Type TYPE = Sys.loadType(BTopAlphaNumericAlertLabelStore.class);

    ////////////////////////////////////////////////////////////////
    // Component
    ////////////////////////////////////////////////////////////////


    @Override
    public void addRows(int rows) {
        // With rows 3 this checks the names ending 0, 1 and 2. A count of zero or less adds
        // nothing, and rows beyond the count are never removed.
        for (int i=0; i<rows; i++) {
            if (null == getProperty(rowNamePrefix + i)) {
                add(rowNamePrefix + i,new BTopAlphaNumericAlertLabel());
            }
        }

    }

    @Override
    public void changeEndinessAndUpdateTableLength(byte[] byteArr, int length, int noOfDataToWriteInString) {
        // Ignores byteArr and length and reorders no bytes. Integer division drops any remainder,
        // so 20 gives 2 and 7 gives 0.
        lengthCounter = noOfDataToWriteInString / 8;
    }

    // Single-character constants get an extra XOR before decoding.
    private static char[] prepareChars(String s) {
        // Works on the fresh array from toCharArray, so the input string itself is left unchanged.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2d;
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a repeating XOR key.
    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with a period of five, so index 5 reuses the key of index 0, and XOR
            // with the same key twice restores a char.
            switch (i % 5) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] ^= key;
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
