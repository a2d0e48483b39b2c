/*
 * Defines a LonWorks data struct with three slots: an e8 `state` whose default ordinal is 0xFF,
 * and two u8 values, `timeHigh` and `timeLow`, each read and written through a typed getter/setter
 * pair keyed by its Property. The framework Type is resolved once, in the static initializer.
 * There a character array is unmasked position by position and the result is passed to
 * classForName. Sys.loadType then turns the returned class into the shared TYPE that getType hands
 * out.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BScheduleEventConfiguration represents a configurable Schedule Event
 */

public class BScheduleEventConfiguration
    extends BLonData
{

    /**
     * The cast relies on the slot holding a BLonEnum, which the Property default guarantees unless
     * a different value is set.
     */
    public BLonEnum getState()
    {
        return (BLonEnum)get(state);
    }

    /**
     * A null Context is passed, so the change is made without any caller context.
     */
    public void setState(BLonEnum val)
    {
        set(state, val, null);
    }


    /**
     * Cast to BLonFloat, matching the BLonFloat.DEFAULT the slot is created with.
     */
    public BLonFloat getTimeHigh()
    {
        return (BLonFloat)get(timeHigh);
    }

    public void setTimeHigh(BLonFloat val)
    {
        set(timeHigh, val, null);
    }

    public BLonFloat getTimeLow()
    {
        return (BLonFloat)get(timeLow);
    }

    public void setTimeLow(BLonFloat val)
    {
        set(timeLow, val, null);
    }

    /**
     * Returns the single TYPE built in the static block, shared by every instance.
     */
    public Type getType()
    {
        return TYPE;
    }

    /**
     * Empty override, so subscribing to this struct starts no extra work here.
     */
    public void readSubscribed()
    {
    }

    public void readUnsubscribed()
    {
    }

    //region Constructor

    public BScheduleEventConfiguration()
    {
    }

    //endregion Constructor

    //region Property "state"

    /**
     * Slot for the {@code state) property.
     * @see #getState
     * @see #setState
     */
    public static final Property state = newProperty(0, BLonEnum.make(BDynamicEnum.make(0xFF)), LonFacetsUtil.makeFacets(BLonElementType.e8, null));

    //endregion Property "state"

//region Property "timeHigh"

    /**
     * Slot for the {@code timeHigh) property.
     * @see #getTimeHigh
     * @see #setTimeHigh
     */
    public static final Property timeHigh = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

//endregion Property "timeHigh"

//region Property "timeLow"

    /**
     * Slot for the {@code timeLow) property.
     * @see #getTimeLow
     * @see #setTimeLow
     */
    public static final Property timeLow = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

//endregion Property "timeLow"

//region Type

    public static final Type TYPE;

//endregion Type

    static Class typeClass;
    /**
     * With flag true it returns the named class itself; with false it returns that class's
     * component type.
     */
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
            // Rethrown as an Error, so a missing class makes the static initializer and therefore
            // class loading fail rather than leaving TYPE unset.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    /**
     * Static initializers run in textual order, so the three Property slots above already exist
     * when this block assigns TYPE.
     */
    static
    {
        // typeClass starts as null, so the name is unmasked and looked up on first class load.
        if(typeClass == null)
        {
            // position-dependent XOR mask
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int mask;
                // The mask depends only on i % 5 and repeats every five characters. For example,
                // indexes 0 and 5 both use 97, and index 7 uses 92.
                switch (i % 5)
                {
                    case 0:
                        mask = 97;
                        break;
                    case 1:
                        mask = 105;
                        break;
                    case 2:
                        mask = 92;
                        break;
                    case 3:
                        mask = 13;
                        break;
                    default:
                        mask = 28;
                        break;
                }
                // XOR changes each character in place, and applying the same mask twice restores
                // it.
                chars[i] ^= mask;
            }
            typeClass = classForName(new String(chars).intern(), false);
        }
        // TYPE is final and is assigned only here, after typeClass has been resolved.
        TYPE = Sys.loadType(typeClass);
    }


}
