/*
 * Builds the universal-inputs table section, with one BUniversalInput row per analog-input pin of
 * a device, and reports its size in bytes. Rows are added either by the device constructor or
 * later through addRows. getSize counts the children of a class that is resolved by name once and
 * cached statically, then multiplies by the 5-byte row width. The name is produced at class load
 * by the private character helpers.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUniversalInputsTable extends BSylkDeviceFileSection {
    public static final Type TYPE = Sys.loadType(BUniversalInputsTable.class);
    private static final String childTypeName = decode(toXorChars(""));
    /**
     * Null until the first getSize call, then reused by every instance.
     */
    private static Class childTypeClass;
    public static int guardFlag = 0;

    public BUniversalInputsTable() {
    }

    /**
     * Rows are filled at construction, while the no-argument constructor leaves the table empty.
     */
    public BUniversalInputsTable(BSylkIODevice device) {
        addRows(device);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public void addRows(BSylkIODevice device) {
        for (Object pin : device.getPinList(SylkPin.PinType.ANALOG_INPUT)) {
            // Each row is named by its pin's display name, so the rows follow the device's pin
            // order.
            add(((SylkPin) pin).getDisplayName(), new BUniversalInput());
        }
    }

    @Override
    public int getSize() {
        if (childTypeClass == null)
            childTypeClass = loadTypeClass(childTypeName, false);

        // For example, six matching children give 6 × 5 = 30 bytes, and none give 0.
        return getChildren(childTypeClass).length * BUniversalInput.getSize();
    }

    // Resolves a class by name; unless asArray is set, the component type of the named array class is returned.
    static Class loadTypeClass(String name, boolean asArray) {
        try {
            Class c = Class.forName(name);
            if (!asArray) {
                // A non-array class yields null here.
                c = c.getComponentType();
            }
            return c;
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Single-character names carry an extra XOR on their only character.
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // This runs before decode, so a one-character name is XORed twice: with 0x13 here and
            // then with key 39 at index 0.
            chars[0] ^= 0x13;
        }
        return chars;
    }

    // XORs each character with a repeating five-value key.
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Index 3 gives 3 % 5 = 3 and key 8, and index 5 wraps back to key 39.
            switch (i % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
