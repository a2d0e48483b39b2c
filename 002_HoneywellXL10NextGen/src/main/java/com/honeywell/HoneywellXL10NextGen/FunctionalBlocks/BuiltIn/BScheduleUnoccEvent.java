package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BScheduleUnoccEventEnums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BTime;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BScheduleUnoccEvent is a type of event which comprises of the
 * unoccupied schedule state and start time of the schedule.
 */

public class BScheduleUnoccEvent
        extends BScheduleEvent {
    /**
     * Slot for the {@link #UnOccState unOccState} property.
     * UnOccState obtains the active schedule state of this block
     * .
     *
     * @see #getUnOccState
     * @see #setUnOccState
     */
    public static final Property UnOccState = newProperty(0,
            BScheduleUnoccEventEnums.make(255),
            null);

    private static final String ENUM_ERROR_MESSAGE = decode(toChars(""));

    //////////////////////////////////////
    //  Constructor
    //////////////////////////////////////

    /**
     * Create a new schedule event with the default unoccupied state.
     */
    public BScheduleUnoccEvent() {
    }

    /**
     * Create a new schedule event with the given start time and
     * unoccupied state.
     *
     * @param startTime represents the start time of
     *                  the schedule
     * @param unOcc     represents the UnOccState of the schedule
     */
    public BScheduleUnoccEvent(BTime startTime, BScheduleUnoccEventEnums unOcc) {
        super(startTime);
        setUnOccState(unOcc);
    }

    /**
     * Retrieves the unoccupied state of the schedule
     *
     * @return UnOccState of the schedule
     */
    public BScheduleUnoccEventEnums getUnOccState() {
        return (BScheduleUnoccEventEnums) get(UnOccState);
    }

    /**
     * Sets the unoccupied state of the schedule
     *
     * @param state represents unoccupied state of the schedule
     */
    public void setUnOccState(BScheduleUnoccEventEnums state) {
        set(UnOccState, state, null);
    }

    public Type getType() {
        return TYPE;
    }

    @Override
    public void setState(BFrozenEnum state) {
        if (state instanceof BScheduleUnoccEventEnums) {
            setUnOccState((BScheduleUnoccEventEnums) state);
            if (state.equals(BScheduleUnoccEventEnums.Unconfigured)) {
                setStartTime(BTime.MIDNIGHT);
            }
        } else {
            throw new InvalidEnumException(ENUM_ERROR_MESSAGE);
        }
    }

    @Override
    public BFrozenEnum getState() {
        return getUnOccState();
    }

    public static final Type TYPE;

    static Class loadClass(String typeName, boolean keepArray)  // type name
    {
        try  // load class used to represent type
        {
            Class c = Class.forName(typeName);
            if (!keepArray) c = c.getComponentType();
            return c;
        }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }
    static Class typeClass;

    static {
        Class typeClass = BScheduleUnoccEvent.typeClass;
        if (typeClass == null) {
            typeClass = loadClass(decode(toChars("")),
                    false);
            BScheduleUnoccEvent.typeClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x39;
        return chars;
    }

    private static String decode(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
