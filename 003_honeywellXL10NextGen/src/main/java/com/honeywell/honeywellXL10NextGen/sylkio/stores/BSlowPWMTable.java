/*
 * Keeps a device file section whose rows are BSlowPWM entries, some named after output pins and
 * some generated by count, and reports the section's byte size from how many rows it holds.
 * setSlowPWMOutput and getIndexOfPWMOutput both key rows by a pin's display name, so a row stored
 * under a pin can later be found by its position among the dynamic slots. The row class used for
 * sizing is resolved on the first getSize call and cached in a static field shared by every
 * instance.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSlowPWMTable extends BSylkDeviceFileSection
{
    //region Type
    
    public Type getType() { return TYPE; }
    public static final Type TYPE;
    
    //endregion

    /**
     * The size of the slow pwm table in bytes
     */
    public int getSize()
    {
        String rowsClass = BSlowPWMTable.rowNames[0];
        if (BSlowPWMTable.slowPWMClass == null)
            BSlowPWMTable.slowPWMClass = resolveClass(rowsClass, false);
        // Only children of the resolved row class count, so other child slots add nothing; N such
        // rows give N times the per-row size.
        return getChildren(BSlowPWMTable.slowPWMClass).length * BSlowPWM.getSize();
    }


    //region Manipulationg table
    public void setSlowPWMOutput(BSlowPWM slowPWM, SylkPin out)
    {
        // The first call for a pin adds the row, and later calls replace it in the existing slot,
        // so a pin's name is never added twice.
        if (get(out.getDisplayName()) == null)
        {
            add(out.getDisplayName(), slowPWM);
        }
        else
        {
            set(out.getDisplayName(), slowPWM);
        }
    }


    public int getIndexOfPWMOutput(SylkPin out)
    {
        Property[] slots = getDynamicPropertiesArray();

        for (int i = 0; i < slots.length; i++)
        {
            // Matching ignores case and the first hit wins; the index counts every dynamic slot in
            // order, including rows made by addRows.
            if (out.getDisplayName().equalsIgnoreCase(slots[i].getName()))
            {
                return i;
            }
        }
        return -1;
    }
    //endregion

    public void addRows(int size)
    {
        // Integer division drops any partial row, so a size below one row adds nothing.
        for (int i = 0; i < size / BSlowPWM.getSize(); i++)
        {
            add(rowNames[1] + i, new BSlowPWM());
        }
    }

    //region Utils

    static Class resolveClass(String className, boolean isSlot)
    {
        try
        {
            Class type = Class.forName(className);
            if (!isSlot)
                type = type.getComponentType();
            return type;
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static char[] prepareChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= 0x1d;
        }
        return chars;
    }

    // Reverses the XOR masking of the stored string constants
    private static String decodeString(char[] chars)
    {
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        while (i < chars.length);
        return new String(chars).intern();
    }
    //endregion

    //region Fields

    static Class typeClass;
    static Class slowPWMClass;
    private static final String rowNames[] = {decodeString(prepareChars("")),
                                              decodeString(prepareChars(""))};

    static
    {
        Class type = typeClass;
        if (type == null)
        {
            type = resolveClass(decodeString(prepareChars("")), false);
            typeClass = type;
        }
        TYPE = Sys.loadType(type);
    }

    //endregion
}
