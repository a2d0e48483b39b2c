/*
 * Keeps the WM configuration as a store with one fixed u8 property, currentHomeScreen, and a
 * growing set of one-bit rows. addRows names each row with a fixed prefix plus its index and
 * attaches facets that place it at a byte and bit position, eight rows per byte. The length hook
 * is empty here, so nothing in this class updates lengthCounter. The prefix comes from two private
 * helpers at class load.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BFloat;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description : Store holding the WM configuration and its bit rows
 */

public class BWMConfig
        extends BKFStore {

    /**
     * Computed once at class initialisation, and each row name is this prefix plus a decimal
     * index.
     */
    private static final String rowNamePrefix = xorDecode(prepareChars(""));

    /**
     * Default 0xFF, that is 255, with u8 facets.
     */
    public static final Property currentHomeScreen = newProperty(0, 0xFF, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

    public float getCurrentHomeScreen() {
        return getFloat(currentHomeScreen);
    }

    public void setCurrentHomeScreen(float v) {
        setFloat(currentHomeScreen, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BWMConfig.class);

    /**
     * Left empty, so its arguments are ignored and no inherited state changes.
     */
    @Override
    public void changeEndinessAndUpdateTableLength(byte[] byteArr, int length, int noOfDataToWriteInString) {

    }

    @Override
    public void addRows(int rows) {
        for (int i = 0; i < rows; i++) {
            // Existing rows are skipped, so a second call with a larger count only appends the
            // missing indices. Each new row is a BFloat 0 with flags 0; row 11 lands in byte
            // 11/8+1 = 2 at bit 11%8 = 3, and row 0 in byte 1 at bit 0.
            if (null == getProperty(rowNamePrefix + i)) {
                // one bit per row: byte index i / 8 + 1, bit position i % 8
                add(rowNamePrefix + i, BFloat.make(0.0F),0,CustomeFacetsUtil.makeFacets(BCustomeElementType.ub,(i/8) +1,i%8,1, null), null);
            }
        }

    }

    // Single-character constants get an extra XOR before decoding.
    private static char[] prepareChars(String s) {
        // Works on the fresh array from toCharArray, so the input string itself is left unchanged.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x67;
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a repeating XOR key.
    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Keys repeat every five characters, so positions 0 and 5 share a key, and XOR is its
            // own inverse.
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 103;
                    break;
            }
            chars[i] ^= key;
        }
        // Interned so that equal names share one String instance.
        return new String(chars).intern();
    }

}
