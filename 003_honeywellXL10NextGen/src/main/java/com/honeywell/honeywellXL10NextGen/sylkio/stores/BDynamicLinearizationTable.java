/*
 * Acts as a device file section whose children are BDynamicLinearizationPoint rows. addEmptyRows
 * turns a byte-size-like count into rows of default points named by a computed prefix plus an
 * index, and getSize reverses this by multiplying the child count by 4. Both the prefix and the
 * child class name come from lookupNames, which is filled at class initialization through xorChars
 * and xorString.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDynamicLinearizationTable
        extends BSylkDeviceFileSection {

    static Class typeClass;
    static Class childClass;

    /**
     * Index 0 is the row-name prefix used by addEmptyRows, and index 1 is the class name resolved
     * in getSize.
     */
    private static final String[] lookupNames = {xorString(xorChars("")),
            xorString(xorChars(""))};

    public Type getType() {
        return TYPE;
    }


    public static final Type TYPE;
    static {
        Class localClass1 = typeClass;
        if (localClass1 == null) {
            localClass1 = classForName(xorString(xorChars("")), false);

            typeClass = localClass1;
        }
        TYPE = Sys.loadType(localClass1);
    }

    static Class classForName(String paramString, boolean paramBoolean) {
        try {
            Class localClass = Class.forName(paramString);
            return !paramBoolean ? localClass.getComponentType() : localClass;
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }

    // single-character strings get their first character flipped; an empty string never returns
    private static char[] xorChars(String string) {
        char[] charArray = string.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length >= 2) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] =
                (char) (charArray[0] ^ 16);
        return charArray;
    }

    /**
     * Resolves the child class on first use and caches it statically; with five rows the result is
     * 5 × 4 = 20.
     */
    public int getSize() {
        if (childClass == null) {
            Class localClass = classForName(lookupNames[1], false);

            childClass = localClass;
        }
        return getChildren(childClass).length *
                BDynamicLinearizationPoint.getSize();
    }

    private static String xorString(char[] c) {
        int index = 0;
        int length = c.length;
        char[] cArray = c;
        do {
            // Works like the outputs table's version but with keys 115, 53, 90, 119, 16 by index %
            // 5, again changing the passed array in place.
            cArray[index] = (char) (c[index] ^ (index % 5 == 0 ? 115 : index % 5 == 1 ? 53 : index % 5 == 2 ? 90 : index % 5 == 3 ? 119 : 16));

            index++;
        } while (index < length);
        return new String(cArray).intern();
    }

    /**
     * Integer division drops any remainder, so size 10 gives 10 / 4 = 2 rows, named prefix0 and
     * prefix1. Rows are appended and existing children are left as they are.
     */
    public void addEmptyRows(int size) {
        int numberOfRows = size / BDynamicLinearizationPoint.getSize();
        for (int i = 0; i < numberOfRows; i++) {
            add(new StringBuffer(lookupNames[0]).append(i).toString(), new BDynamicLinearizationPoint());
        }
    }
}
