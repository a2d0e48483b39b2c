/*
 * Represents one holiday as a Baja component with day, month and duration properties, which
 * setHoliday checks together. setDay(int) and setMonth(int) reread the other two properties and go
 * through the same checks, so edits by ordinal cannot skip the ranges. Ordinal 0 for day or month
 * marks an unconfigured holiday; isConfigured, toString and getConfiguredHolidays all rely on
 * this. Display text comes from BScheduleMenu's lexicon, and the static enum ranges define which
 * ordinals are valid.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BDayEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BMonthEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BWeekDayEnum;

import java.util.ArrayList;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoliday
    extends BComponent
{
    public static final Property day;
    public static final Property month;
    public static final Property duration;
    public static final Type TYPE;
    private static final BDayEnum dayEnum;
    /**
     * setHoliday accepts a day or month ordinal only if it belongs to these ranges, which are
     * built in the static block.
     */
    public static final BEnumRange DAYRANGE;
    private static final BMonthEnum monthEnum;
    public static final BEnumRange MONTHRANGE;
    private static final BWeekDayEnum weekDayEnum;
    public static final BEnumRange WEEKDAYRANGE;
    /**
     * Zero marks an invalid month or day. Zero is also below the 1 to 255 duration range that
     * setHoliday enforces.
     */
    public static final byte INVALIDMONTH = 0;
    public static final byte INVALIDDAY = 0;
    public static final byte INVALIDDURATION = 0;
    static Class typeClass;
    /**
     * By use: [0] lexicon key prefix, [1] and [2] text around the duration, [3] unconfigured text,
     * [4] and [5] error messages for a bad date and a bad duration.
     */
    private static final String[] strings = {decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    /**
     * Get the {@code day} property.
     * @see #day
     */
    public BDayEnum getDay() { return (BDayEnum)get(day); }
    
    /**
     * Set the {@code day} property.
     * @see #day
     */
    public void setDay(BDayEnum v) { set(day, v, null); }

    /**
     * Get the {@code month} property.
     * @see #month
     */
    public BMonthEnum getMonth() { return (BMonthEnum)get(month); }
    
    /**
     * Set the {@code month} property.
     * @see #month
     */
    public void setMonth(BMonthEnum v) { set(month, v, null); }

    /**
     * Get the {@code duration} property.
     * @see #duration
     */
    public int getDuration() { return getInt(duration); }
    
    /**
     * Set the {@code duration} property.
     * @see #duration
     */
    public void setDuration(int v) { setInt(duration, v, null); }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
    
    public Type getType() { return TYPE; }
    
    /**
     * Keeps the current month and duration and sends all three through setHoliday, so the new day
     * is range checked.
     */
    public synchronized void setDay(final int n) {
        this.setHoliday(n, this.getMonth().getOrdinal(), this.getDuration());
    }
    
    /**
     * Keeps the current day and duration, so the new month goes through the same checks.
     */
    public synchronized void setMonth(final int n) {
        this.setHoliday(this.getDay().getOrdinal(), n, this.getDuration());
    }
    
    public synchronized void setHoliday(final int n, final int n2, final int n3) {
        // Both checks run before any property is written, so a rejected call changes nothing.
        if (!BHoliday.DAYRANGE.isOrdinal(n) || !BHoliday.MONTHRANGE.isOrdinal(n2)) {
            throw new IllegalArgumentException(BHoliday.strings[4]);
        }
        // Accepts 1 to 255 inclusive, e.g. 255 passes while 0 and 256 throw.
        if (n3 > 255 || n3 < 1) {
            throw new IllegalArgumentException(BHoliday.strings[5]);
        }
        // Each property is written separately. The method is synchronized, so other synchronized
        // setters on the same holiday cannot interleave.
        this.setDay((BDayEnum)BHoliday.DAYRANGE.get(n));
        this.setMonth((BMonthEnum)BHoliday.MONTHRANGE.get(n2));
        this.setDuration(n3);
    }
    
    public boolean isConfigured() {
        // Duration is ignored; ordinal 0 in either day or month means unconfigured.
        return this.getDay().getOrdinal() != 0 && this.getMonth().getOrdinal() != 0;
    }
    
    public String toString(final Context context) {
        if (!this.isConfigured()) {
            return BHoliday.strings[3];
        }
        // Builds the month text, a space, the day text, then the duration set between two fixed
        // strings. Month and day labels come from the lexicon by display tag.
        return new StringBuffer().append(BScheduleMenu.lx.getText(this.getMonth().getDisplayTag(null))).append(' ').append(BScheduleMenu.lx.getText(this.getDay().getDisplayTag(null))).append(BHoliday.strings[1]).append(this.getDuration()).append(BHoliday.strings[2]).toString();
    }
    
    public boolean equivalent(final Object o) {
        if (o == null) {
            return false;
        }
        // The inherited equals is tried first. After that only the three properties are compared
        // and the runtime class is not, so a BCustomHoliday matches a BHoliday with equal fields
        // whatever its name.
        if (super.equals(o)) {
            return true;
        }
        if (!(o instanceof BHoliday)) {
            return false;
        }
        final BHoliday bHoliday = (BHoliday)o;
        return this.getDay().equals(bHoliday.getDay()) && this.getMonth().equals(bHoliday.getMonth()) && this.getDuration() == bHoliday.getDuration();
    }
    
    public static BHoliday[] getConfiguredHolidays(final BSchedule bSchedule) {
        bSchedule.getSlotsArray();
        final BHolidayArray listOfHolidays = bSchedule.getListOfHolidays();
        // Sized by the holiday list's slot count and filled through getHoliday for every index
        // from 0 to count-1.
        final BHoliday[] holidays = new BHoliday[listOfHolidays.getSlotCount()];
        for (int i = 0; i < holidays.length; ++i) {
            holidays[i] = listOfHolidays.getHoliday(i);
        }
        final ArrayList<Object> list = new ArrayList<Object>();
        for (int j = 0; j < holidays.length; ++j) {
            if (holidays[j].isConfigured()) {
                list.add(holidays[j]);
            }
        }
        list.trimToSize();
        // Returns null, not an empty array, when no holiday is configured, so callers must check
        // for null.
        if (list.size() == 0) {
            return null;
        }
        final BHoliday[] array = new BHoliday[list.size()];
        list.toArray(array);
        return array;
    }
    
    public static String getTextFromLexicon(final String s) {
        // Prepends a fixed prefix to the key, so callers pass only the suffix.
        return BScheduleMenu.lx.getText(new StringBuffer(BHoliday.strings[0]).append(s).toString());
    }
    
    static Class loadClass(final String s, final boolean b) {
        try {
            final Class<?> forName = Class.forName(s);
            if (b) {
                return forName;
            }
            return forName.getComponentType();
        }
        catch (ClassNotFoundException thrown) {
            final String message = thrown.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }
    
    // Flips the first character of one-character inputs; longer inputs are returned unchanged.
    private static char[] decodeChars(final String s) {
        final char[] charArray = s.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length >= 2) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] ^= '\u0013';
        return charArray;
    }
    
    // XORs every character with a rolling five-value key.
    private static String decodeString(final char[] array) {
        int n = 0;
        do {
            final int key;
            switch (n % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 121;
                    break;
                default:
                    key = 19;
                    break;
            }
            array[n] ^= key;
            ++n;
        } while (n < array.length);
        return new String(array).intern();
    }
    
    static {
        ////////////////////////////////////////////////////////////////
        // Property "day"
        ////////////////////////////////////////////////////////////////
        
        /**
         * Slot for the {@code day} property.
         * @see #getDay
         * @see #setDay
         */
         day = newProperty(0, BDayEnum.make(0), null);
    
        ////////////////////////////////////////////////////////////////
        // Property "month"
        ////////////////////////////////////////////////////////////////
        
        /**
         * Slot for the {@code month} property.
         * @see #getMonth
         * @see #setMonth
         */
         month = newProperty(0, BMonthEnum.make(0), null);
    
        ////////////////////////////////////////////////////////////////
        // Property "duration"
        ////////////////////////////////////////////////////////////////
        
        /**
         * Slot for the {@code duration} property.
         * @see #getDuration
         * @see #setDuration
         */
         duration = newProperty(0, 1, null);
    	
        // typeClass is resolved only while it is still null, then TYPE is registered from it.
        if (BHoliday.typeClass == null) {
            BHoliday.typeClass = loadClass(decodeString(decodeChars("")), false);
        }
        TYPE = Sys.loadType(BHoliday.typeClass);
        // Each enum instance is made only to read its range; the ranges are what validation and
        // lookups use.
        dayEnum = BDayEnum.make(0);
        DAYRANGE = BHoliday.dayEnum.getRange();
        monthEnum = BMonthEnum.make(0);
        MONTHRANGE = BHoliday.monthEnum.getRange();
        weekDayEnum = BWeekDayEnum.make(32);
        WEEKDAYRANGE = BHoliday.weekDayEnum.getRange();
    }
}
