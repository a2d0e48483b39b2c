/*
 * Models one device file section as a set of BTr4xCompositePVIDItemsEntry rows, each a child
 * property named by a prefix plus a row index. addRow builds the rows from a parameter count, and
 * getSize reports row count times the three values per row. TYPE, the row class name and the row
 * prefix are each built at class load by passing a literal through unmask and then decode, with
 * resolveClass mapping a name to a Class, so a failed lookup makes class initialization fail.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xCompositePVIDItemsTable extends BSylkDeviceFileSection {

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    /**
     * @return the {@code Type} instance.
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(resolveClass(decode(unmask("")), false));

    // [0]: name of the row class, [1]: prefix of the row property names
    private static final String[] rowNames = {
            decode(unmask("")),
            decode(unmask(""))
    };

    public int getSize() {
        // Only children of the row class are counted; four rows of three values each give 12.
        return getChildren(resolveClass(rowNames[0], false)).length * BTr4xCompositePVIDItemsEntry.getSize();
    }

    public void addRow(int paramCount) {
        int rowSize = BTr4xCompositePVIDItemsEntry.getSize();

        // Integer division drops a partial row: a paramCount of 10 with three values per row makes
        // rows 0 to 2, and the leftover value adds nothing.
        for (int i = 0; i < paramCount/rowSize; i++) {
            // Rows that already exist are left in place, so a repeat call with the same or a
            // smaller count changes nothing.
            if (getProperty(new StringBuffer(rowNames[1]).append(i).toString()) == null)
                add(new StringBuffer(rowNames[1]).append(i).toString(), new BTr4xCompositePVIDItemsEntry());
        }
    }

    // Loads a class by name; unless array is set, the component type of the named array class is returned.
    static Class resolveClass(String name, boolean array) {
        try {
            Class c = Class.forName(name);
            if (!array) {
                c = c.getComponentType();
            }
            return c;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Input of one character has that character XOR-ed with a fixed mask; longer input
            // reaches decode unchanged.
            chars[0] ^= 0x18;
        }
        return chars;
    }

    // Restores an encoded string by XOR-ing each character with a five-step key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key follows the index modulo 5, so index 7 uses the third key, 10.
            switch (i % 5) {
                case 0:
                    key = 91;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
