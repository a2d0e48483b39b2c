/*
 * Holds a LonWorks data struct with u16 `crc` and `length` slots. When started while running, it
 * also gets 32 child BScheduleEventConfiguration slots named namePrefix plus 1 through 32. started
 * lets the base class start first, then adds only the names that are missing, so repeated starts
 * add nothing new. namePrefix and the class name behind TYPE are both produced at class load by
 * toChars followed by decode. The parser field is set only by the constructor that takes one.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BNvConfigurationDescriptorStore;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BScheduleEventConfigurationStore represents a struct of schedule event configurations and their CRC signature
 */

public class BScheduleEventConfigurationStore
    extends BLonData
{

    //region Property "crc"

    /**
     * Slot for the {@code crc) property.
     * @see #getCrc
     * @see #setCrc
     */
    public static final Property crc = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    //endregion Property "crc"

    //region Property "length"

    /**
     * Slot for the {@code length) property.
     * @see #getLength
     * @see #setLength
     */
    public static final Property length = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

    //endregion Property "length"

//region Type

    public static final Type TYPE;

//endregion Type

    //region Constructor

    public BScheduleEventConfigurationStore()
    {
    }
    //endregion Constructor

    public BLonFloat getCrc()
    {
        // Cast matches the BLonFloat.DEFAULT the crc slot is created with.
        return (BLonFloat)get(crc);
    }

    public void setCrc(BLonFloat val)
    {
        set(crc, val, null);
    }

    public BLonFloat getLength()
    {
        return (BLonFloat)get(length);
    }

    public void setLength(BLonFloat val)
    {
        set(length, val, null);
    }


    public Type getType()
    {
        return TYPE;
    }

    public void readSubscribed()
    {
    }

    public void readUnsubscribed()
    {
    }

    /**
     * Adds the event entries on every start; entries that already exist stay untouched.
     */
    public void started()
        throws Exception
    {
        // with skipCheck set, the first entry is added before the bound is checked
        boolean flag = BNvConfigurationDescriptorStore.skipCheck != 0;
        // Base start-up runs first so isRunning reflects the component's state before children are
        // added.
        super.started();
        if(isRunning())
        {
            // Fixed count: the names run from namePrefix+1 to namePrefix+32.
            int entriesNumber = 32;
            int i = 0;
            do
            {
                // Trace: i=0 adds index 1 and i=31 adds index 32; at i=32, with flag already
                // cleared, the loop breaks.
                if(!flag && i >= entriesNumber)
                    break;
                // Clearing flag after the first pass makes every later pass test the bound, so the
                // loop ends.
                flag = false;
                // Names are 1-based: i=0 gives namePrefix+1.
                String m = namePrefix + (i + 1);
                // An entry that already exists is kept as it is; only missing names get a new
                // BScheduleEventConfiguration.
                if(getProperty(m) == null)
                    add(m, new BScheduleEventConfiguration());
                i++;
            } while(true);
        }
    }

    BXL10NextGenParser parser;

    public BScheduleEventConfigurationStore(BXL10NextGenParser parser)
    {
        // Only this constructor sets parser; the no-argument one leaves it null.
        this.parser = parser;
    }


    /**
     * Built once at class load, before the static block below assigns TYPE.
     */
    private static final String namePrefix = decode(toChars(""));

    static Class typeClass;
    static Class classForName(String s, boolean flag)
    {
        try
        {
            Class t = Class.forName(s);
            return flag ?
                t
                    : t.getComponentType();
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    static
    {
        if(typeClass == null)
            typeClass = classForName(decode(toChars("")), false);
        TYPE = Sys.loadType(typeClass);
    }

    // a one-character string gets an extra mask on its only character
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        // Only length 1 gets the extra mask; other lengths pass through unchanged.
        if (chars.length == 1)
            chars[0] ^= 0x1c;
        return chars;
    }

    // position-dependent XOR mask
    private static String decode(char[] chars)
    {
        // The mask cycles with period five: indexes 0 and 5 use 8, and index 6 uses 25.
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 8;
                    break;
                case 1:
                    mask = 25;
                    break;
                case 2:
                    mask = 47;
                    break;
                case 3:
                    mask = 58;
                    break;
                default:
                    mask = 28;
                    break;
            }
            chars[i] ^= mask;
        }
        // intern returns the pooled instance, so equal results share one String object.
        return new String(chars).intern();
    }

}
