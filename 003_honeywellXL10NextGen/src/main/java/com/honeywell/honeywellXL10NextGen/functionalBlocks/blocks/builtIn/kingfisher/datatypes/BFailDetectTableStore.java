/*
 * Holds fail-detect rows as BFailDetectTable children, swaps their byte order in a raw table, and
 * reports the byte size of the rows it holds. addRows names rows with the second entry of rowNames
 * plus a one-based index. changeEndinessAndUpdateTableLength sets the inherited lengthCounter at
 * two bytes per row and swaps each pair in place. getSize counts children of the class named by
 * the first entry of rowNames; that class is resolved on first use and cached in the static
 * childClass, which all instances share.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFailDetectTableStore extends BKFStore {

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(classForName(unmask(toMaskedChars("")), false));

    static Class childClass;

    public void addRows(int numberOfElements) {
        for (int i = 0; i < numberOfElements; i++) {
            // Suffixes start at 1, so addRows(3) checks and creates rows 1, 2 and 3, skipping any
            // already present.
            if (getProperty(rowNames[1] + (i + 1)) == null) {
                add(rowNames[1] + (i + 1), new BFailDetectTable());
            }
        }
    }

    /*  Derives lengthCounter from the byte length of the table and
     *  swaps the byte order of each two-byte entry.
     */

    public void changeEndinessAndUpdateTableLength(byte[] dataArray, int offset, int length) {
        // An odd length loses its last byte: 7 gives 3 rows.
        lengthCounter = length / 2;
        for (int i = 0; i < lengthCounter; i++) {
            // Pairs start at offset: with offset 4 and length 6 the calls cover bytes 4-5, 6-7 and
            // 8-9. dataArray must therefore hold offset + 2 * lengthCounter bytes.
            BUtilityClass.swapByteArray(dataArray, offset + i * 2, 2);
        }

    }

    public int getSize() {
        if( childClass == null )
            childClass = classForName( rowNames[0], false );

        // Only children of the cached class are counted, at BFailDetectTable.getSize() bytes each,
        // so 5 rows give 10.
        return getChildren( BFailDetectTableStore.childClass ).length * BFailDetectTable.getSize();
    }


    /**
     * Index 0 names the child class counted by getSize, and index 1 is the row-name prefix used by
     * addRows.
     */
    private static final String[] rowNames = {
            unmask(toMaskedChars("")),
            unmask(toMaskedChars(""))
    };

    static Class classForName(String name, boolean keepArrayType) {
        try {
            Class type = Class.forName(name);
            if (!keepArrayType) {
                type = type.getComponentType();
            }
            return type;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    // Reverses the XOR masking of a single-character string constant.
    private static char[] toMaskedChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x62;
        }
        return chars;
    }

    // Reverses the XOR masking of a string constant.
    private static String unmask(char[] chars) {
        int i = 0;
        do {
            int key;
            // Position i uses the key at i % 5, so index 4 and index 9 both take 98 from the
            // default branch.
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 98;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
