package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BScheduleOccEventEnums;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BScheduleUnoccEventEnums;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.gx.BColor;
import javax.baja.lonworks.londata.BLonByteArray;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BScheduleDay extends BComponent
{
  /**
   * Slot for the {@code Event1} property.
   */
  public static final Property Event1 = newProperty(0, new BScheduleOccEvent(), null);

  /**
   * Slot for the {@code Event2} property.
   */
  public static final Property Event2 = newProperty(0, new BScheduleUnoccEvent(), null);

  /**
   * Slot for the {@code Event3} property.
   */
  public static final Property Event3 = newProperty(0, new BScheduleOccEvent(), null);

  /**
   * Slot for the {@code Event4} property.
   */
  public static final Property Event4 = newProperty(0, new BScheduleUnoccEvent(), null);

  @Override
  public Type getType() { return TYPE; }

  static Class typeClass;
  public static final Type TYPE;

  static
  {
    Class type = typeClass;
    if (type == null)
    {
      type = loadClass(decode(toChars("")), false);
      typeClass = type;
    }
    TYPE = Sys.loadType(type);
  }

  public static final BColor UNCONFIGUREDCOLOR = BColor.gray;
  public static final BColor STANDBYCOLOR = BColor.yellow;
  public static final BColor OCCUPIEDCOLOR = BColor.green;
  public static final BColor UNOCCUPIEDCOLOR = BColor.white;
  public static final BScheduleDay UNCONFIGUREDSCHEDULE = new BScheduleDay();

  public static final int EVENTLENGTH = 2;

  // Default constructor for ScheduleDay
  public BScheduleDay()
  {
  }

  /**
   * Method to get OCCUPIED event
   */
  public BScheduleOccEvent getEvent1()
  {
    return (BScheduleOccEvent)get(Event1);
  }

  /**
   * Method to set OCCUPIED event
   */
  public void setEvent1(BScheduleOccEvent event)
  {
    set(Event1, event, null);
  }

  /**
   * Method to get Unoccupied event
   */
  public BScheduleUnoccEvent getEvent2()
  {
    return (BScheduleUnoccEvent)get(Event2);
  }

  /**
   * Method to set Unoccupied event
   */
  public void setEvent2(BScheduleUnoccEvent event)
  {
    set(Event2, event, null);
  }

  /**
   * Method to get OCCUPIED event
   */
  public BScheduleOccEvent getEvent3()
  {
    return (BScheduleOccEvent)get(Event3);
  }

  /**
   * Method to set OCCUPIED event
   */
  public void setEvent3(BScheduleOccEvent event)
  {
    set(Event3, event, null);
  }

  /**
   * Method to get Unoccupied event
   */
  public BScheduleUnoccEvent getEvent4()
  {
    return (BScheduleUnoccEvent)get(Event4);
  }

  /**
   * Method to set Unoccupied event
   */
  public void setEvent4(BScheduleUnoccEvent event)
  {
    set(Event4, event, null);
  }

  /**
   * Method to get Color for the state
   * 0 == occupied
   * 1 == unoccupied
   * 3 == standby
   * 255 == No schedule programmed
   */
  static public BColor getStateColor(int state)
  {
    switch (state)
    {
      case 3:
        return STANDBYCOLOR;
      case 0:
        return OCCUPIEDCOLOR;
      case 1:
        return UNOCCUPIEDCOLOR;
      case 255:
        return UNCONFIGUREDCOLOR;
      default:
        return null;
    }
  }

  /**
   * Method to configure an event of the schedule
   */
  public void setEvent(int index, final BTime time, final int ordinal)
  {
    if (index < 0)
      throw new IllegalArgumentException(strings[1]);
    BFrozenEnum state = null;
    if (isOccupiedSlot(index))
    {
      if (!BScheduleOccEventEnums.Occupied.getRange().isOrdinal(ordinal))
        throw new IllegalArgumentException(strings[2]);
      state = BScheduleOccEventEnums.make(ordinal);
    }
    else
    {
      if (!BScheduleUnoccEventEnums.Unconfigured.getRange().isOrdinal(ordinal))
        throw new IllegalArgumentException(strings[2]);
      state = BScheduleUnoccEventEnums.make(ordinal);
    }
    getEvent(index).setStartTime(time);
    getEvent(index).setState(state);
  }

  /**
   * Only traces the call; the byte array is not applied.
   */
  public void setSchedule(BLonByteArray bytes)
  {
    BUtilityClass.LOG.trace(strings[0]);
  }

  /**
   * Copies the start times and states of all four events from another day.
   *
   * @param day the day to copy from
   */
  public void setSchedule(BScheduleDay day)
  {
    for (int i = 0; i < 4; i++)
    {
      BTime time = day.getEvent(i).getStartTime();
      BTime time2 = null;
      if (time != null)
        time2 = BTime.make(time.getHour(), time.getMinute(), time.getSecond(), time.getMillisecond());
      setEvent(i, time2, day.getEvent(i).getState().getOrdinal());
    }
  }

  /**
   * Even indexes hold occupied events
   */
  private final boolean isOccupiedSlot(int ix)
  {
    return ix % 2 == 0;
  }

  // Method to get the event property based on the index
  public BScheduleEvent getEvent(int i)
  {
    switch (i)
    {
      case 0:
        return getEvent1();
      case 1:
        return getEvent2();
      case 2:
        return getEvent3();
      case 3:
        return getEvent4();
      default:
        return null;
    }
  }

  // Loads a class by name; unless flag is set, its component type is returned
  static Class loadClass(String s, boolean flag)
  {
    try
    {
      Class c = Class.forName(s);
      if (flag)
        return c;
      else
        return c.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private static final String[] strings = {
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars(""))
  };

  // First step of unscrambling a string constant
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 8;
    return chars;
  }

  // Second step of unscrambling a string constant
  private static String decode(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 94;
          break;
        case 1:
          key = 19;
          break;
        case 2:
          key = 71;
          break;
        case 3:
          key = 24;
          break;
        default:
          key = 8;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
