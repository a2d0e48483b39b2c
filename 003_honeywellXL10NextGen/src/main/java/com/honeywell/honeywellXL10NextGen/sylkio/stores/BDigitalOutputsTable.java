/*
 * Builds a device file section holding one BDigitalOutput child for each digital-output pin of a
 * BSylkIODevice, named by the pin's display name. setDigitalOutput stores an entry under a pin's
 * name, and getIndexOfDigitalOutput finds a pin's position among the dynamic properties. getSize
 * multiplies the number of children of a lazily resolved class by BDigitalOutput.getSize. The
 * class names used for TYPE and for that child class are produced at class initialization by
 * passing a literal through xorChars and then xorString.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;

import java.util.Iterator;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDigitalOutputsTable
        extends BSylkDeviceFileSection {

    static Class typeClass;
    static Class childClass;

    /**
     * Computed once during static initialization; getSize hands it to classForName on its first
     * call.
     */
    private static final String childClassName = xorString(xorChars(""));

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE;
    static {
        // The type's class name goes through the same xorChars-then-xorString pipeline as
        // childClassName and is cached in typeClass before TYPE is registered.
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


    public void setDigitalOutput(BDigitalOutput digitalOutput, SylkPin pin) {
        set(pin.getDisplayName(), digitalOutput);
    }

    /**
     * Returns the zero-based position of the first dynamic property whose name equals the pin's
     * display name ignoring case, or -1 if none matches. For example, with properties named DO1
     * and DO2, a pin named do2 yields 1.
     */
    public int getIndexOfDigitalOutput(SylkPin pin) {
        int index = -1;
        Property[] props = getDynamicPropertiesArray();
        for (int i = 0; i < props.length; i++) {
            if (pin.getDisplayName().equalsIgnoreCase(props[i].getName())) {
                index = i;
                break;
            }
        }

        return index;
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
                (char) (charArray[0] ^ 20);
        return charArray;
    }

    private static String xorString(char[] c) {
        int index = 0;
        int length = c.length;
        char[] cArray = c;
        do {
            // cArray aliases c, so the caller's array is changed in place. The key cycles 42, 90,
            // 125, 39, 20 by index % 5; for example, index 7 gives 7 % 5 = 2, so key 125. The
            // result is interned.
            cArray[index] = (char) (c[index] ^ (index % 5 == 0 ? 42 : index % 5 == 1 ? 90 : index % 5 == 2 ? 125 : index % 5 == 3 ? 39 : 20));

            index++;
        } while (index < length);
        return new String(cArray).intern();
    }

    /**
     * Adds one default BDigitalOutput for each DIGITAL_OUTPUT pin, in iterator order, under the
     * pin's display name. This is what lets getIndexOfDigitalOutput find entries by name later.
     */
    public BDigitalOutputsTable(BSylkIODevice sylkDevice) {
        Iterator pinItr = sylkDevice.getPinList(com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin.PinType.DIGITAL_OUTPUT).iterator();
        while (pinItr.hasNext()) {
            SylkPin pin = (SylkPin) pinItr.next();
            BDigitalOutput bDigitalInput = new BDigitalOutput();
            add(pin.getDisplayName(), bDigitalInput);
        }
    }

    /**
     * childClass is resolved once and kept in a static field for later calls. With three children
     * the size is 3 × 1 = 3.
     */
    public int getSize() {
        if (childClass == null) {
            Class localClass = classForName(childClassName, false);

            childClass = localClass;
        }
        return getChildren(childClass).length *
                BDigitalOutput.getSize();
    }
    /**
     * Creates a table with no children, so getSize gives 0 until entries are added.
     */
    public BDigitalOutputsTable() {
    }
}
