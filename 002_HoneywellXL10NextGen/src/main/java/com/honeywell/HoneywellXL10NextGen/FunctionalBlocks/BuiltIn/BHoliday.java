/*
 * Component describing a yearly holiday as day, month and duration properties, with range checks,
 * display text and a helper that collects the configured holidays of a schedule. setDay(int) and
 * setMonth(int) both route through setHoliday, which checks day and month against the enum ranges
 * and duration against 1..255 before writing any property, so a rejected call changes nothing. An
 * ordinal of 0 for day or month marks an unconfigured entry; isConfigured applies that rule, and
 * toString and getConfiguredHolidays depend on it. Month and day names come from the BScheduleMenu
 * lexicon, which getTextFromLexicon also uses.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BDayEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BMonthEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BWeekDayEnum;

import java.util.ArrayList;

import javax.baja.lonworks.londata.BLonByteArray;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoliday extends BComponent
{
/**
 * These instances serve only to obtain the ranges below, which setHoliday uses to validate day and
 * month ordinals.
 */
private static final BDayEnum dayEnum = BDayEnum.make(0);
private static final BMonthEnum monthEnum = BMonthEnum.make(0);
private static final BWeekDayEnum weekDayEnum = BWeekDayEnum.make(32);
public static final BEnumRange DAYRANGE = dayEnum.getRange();
public static final BEnumRange MONTHRANGE = monthEnum.getRange();
public static final BEnumRange WEEKDAYRANGE = weekDayEnum.getRange();
/**
 * Zero matches the zero-ordinal convention that isConfigured treats as unset; a zero duration also
 * lies outside the 1..255 range that setHoliday accepts.
 */
public static final byte INVALIDMONTH = 0;
public static final byte INVALIDDAY = 0;
public static final byte INVALIDDURATION = 0;

/**
 * Text fragments used by position: 0 and 1 are setHoliday's exception messages, 2 is the lexicon
 * key prefix, 4 and 3 surround the duration in toString, and 5 is the text for an unconfigured
 * holiday.
 */
private static final String strings[] = 
{
xorString(xorChars("")),
xorString(xorChars("")),
xorString(xorChars("")),
xorString(xorChars("")),
xorString(xorChars("")),
xorString(xorChars("")),
};

  ////////////////////////////////////////////////////////////////
  // Property "day"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code day} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#getDay
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#setDay
   */
  public static final Property day = newProperty(0, BDayEnum.make(0), null);
  
  /**
   * Get the {@code day} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#day
   */
  public BDayEnum getDay() { return (BDayEnum)get(day); }
  
  /**
   * Set the {@code day} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#day
   */
  public void setDay(BDayEnum v) { set(day, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "month"
  ////////////////////////////////////////////////////////////////
    
  /**
   * Slot for the {@code month} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#getMonth
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#setMonth
   */
  public static final Property month = newProperty(0, BMonthEnum.make(0), null);
  
  /**
   * Get the {@code month} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#month
   */
  public BMonthEnum getMonth() { return (BMonthEnum)get(month); }
  
  /**
   * Set the {@code month} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#month
   */
  public void setMonth(BMonthEnum v) { set(month, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Property "duration"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code duration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#getDuration
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#setDuration
   */
  public static final Property duration = newProperty(0, 1, null);

  /**
   * Get the {@code duration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#duration
   */
  public int getDuration() { return getInt(duration); }
  
  /**
   * Set the {@code duration} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BHoliday#duration
   */
  public void setDuration(int v) { setInt(duration, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
    
  /**
   * @return Type for class {@code BHoliday}
   */
  public Type getType() { return TYPE; }
  /**
   * The class is loaded once and cached in classRef; a missing class becomes NoClassDefFoundError.
   */
  public static final Type TYPE = Sys.loadType(BHoliday.classRef == null ? (BHoliday.classRef = loadClass(xorString(xorChars("")), false) ) : BHoliday.classRef );
    static Class classRef;
    static Class loadClass(String s, boolean w) { try { Class c = Class.forName(s); return w ? c : c.getComponentType(); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
  
	/**
	 * Keeps the current month and duration and revalidates all three, so the call also throws if
	 * the stored duration (1 by default) is outside 1..255.
	 */
	public synchronized void setDay(int day)
	{
		setHoliday(day, getMonth().getOrdinal(), getDuration()); 
	}
	
	public synchronized void setMonth(int month)
	{
		setHoliday(getDay().getOrdinal(), month, getDuration());
	}
	
	/**
	 * For example, setHoliday(25, 12, 2) stores all three values if 25 and 12 are ordinals of the
	 * day and month ranges, while a duration of 0 or 256 throws with strings[1]; synchronized only
	 * serializes callers of the synchronized setters.
	 */
	public synchronized void setHoliday(int d, int m, int du)
	{
		if(!DAYRANGE.isOrdinal(d) || !MONTHRANGE.isOrdinal(m)) 
			{throw new IllegalArgumentException(strings[0]);}
		if(du > 255 || du < 1) {throw new IllegalArgumentException(strings[1]);}
		// The cast selects the BDayEnum property setter overload, not setDay(int), so this does
		// not recurse.
		setDay((BDayEnum) DAYRANGE.get(d));
		setMonth((BMonthEnum) MONTHRANGE.get(m));
		setDuration(du);		
	}
	
	public boolean isConfigured()
	{
		// Duration is not checked: any entry whose day and month ordinals are both non-zero counts
		// as configured.
		if(getDay().getOrdinal() == 0 || getMonth().getOrdinal() == 0)
		{return false;}
		return true;
	}
	
	public String toString(Context context)
	{
		// A configured entry renders as the month name, a space, the day name, then the duration
		// between two fixed fragments, with names looked up by display tag.
		if(!isConfigured()) {return strings[5];}
		
		return(new StringBuffer()
				.append(BScheduleMenu.lx.getText(getMonth().getDisplayTag(null))).append(' ')
				.append(BScheduleMenu.lx.getText(getDay().getDisplayTag(null))).append(strings[4])
				.append(getDuration()).append(strings[3]).toString());
	}
	
	/**
	 * super.equals returning true short-circuits; otherwise any BHoliday, including a
	 * BCustomHoliday, matches on equal day, month and duration, and custom names are not compared.
	 */
	public boolean equivalent(Object obj)
	{
		if(obj == null) {return false;}
		if(super.equals(obj)) {return true;}
		if(!(obj instanceof BHoliday)) {return false;}
		else
		{
			BHoliday newHoliday = (BHoliday)obj;
			if(getDay().equals(newHoliday.getDay()) && 
					getMonth().equals(newHoliday.getMonth()) && 
					getDuration() == newHoliday.getDuration())
			{
				return true;
			}
			else return false;
		}
	}
	
	public static BHoliday[] getConfiguredHolidays(BSchedule sched)
	{
		sched.getSlotsArray();
		BHolidayArray holidayArray = sched.getListOfHolidays();		
		// One entry per slot of the holiday array, read by position through getHoliday.
		BHoliday[] holidays = new BHoliday[holidayArray.getSlotCount()];
		
		for(int index=0;index<holidays.length;index++)
		{
			holidays[index] = holidayArray.getHoliday(index);
		}
		
		// The second pass keeps only configured entries, in slot order.
		ArrayList holidayList = new ArrayList();
		for(int index=0;index<holidays.length;index++)
		{
			if(holidays[index].isConfigured()) holidayList.add(holidays[index]);
		}
		holidayList.trimToSize();
		// When nothing is configured the result is null rather than an empty array, so callers
		// must check for null.
		if(holidayList.size() == 0) return null;
		holidays = new BHoliday[holidayList.size()];
		holidayList.toArray(holidays);
		return holidays;		
	}
  
  public static BLonByteArray getHolidaySchedule(BHoliday[] holidays)
  {
  	return null;
  }	
  
	/**
	 * The key is strings[2] followed by the given key, and StringBuffer appends a null key as the
	 * text null.
	 */
	public static String getTextFromLexicon(String key)
	{
		return BScheduleMenu.lx.getText(new StringBuffer(strings[2]).append(key).toString());		
	}    

	// First step of decoding the obfuscated string literals: a single character is masked on its own.
	private static char[] xorChars(String s)
	{
		char[] chars = s.toCharArray();
		if(chars.length < 2)
		{
			// Only a one-character input gets this extra mask before xorString applies the
			// position keys.
			chars[0] ^= 0x33;
		}
		return chars;
	}

	// Second step of decoding: every character is masked with a key that cycles every five positions.
	private static String xorString(char[] chars)
	{
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			// For example, i = 6 gives 6 % 5 = 1 and so key 13; the pattern of keys repeats every
			// five characters.
			switch (i % 5)
			{
				case 0: key = 105;
				break;
				case 1: key = 13;
				break;
				case 2: key = 52;
				break;
				case 3: key = 33;
				break;
				default: key = 51;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// The result is interned, so equal results share one pooled instance.
		return new String(chars).intern();
	}
}
