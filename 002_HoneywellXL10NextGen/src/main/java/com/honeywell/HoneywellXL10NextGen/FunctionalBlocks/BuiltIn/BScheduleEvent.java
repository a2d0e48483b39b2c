package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BScheduleEvent extends BComponent implements Comparable
{
  /**
   * Slot for the {@code startTime} property.
   * @see #getStartTime
   * @see #setStartTime
   */
  public static final Property startTime = newProperty(0, BTime.make(12,0,0), null);

  /**
   * Get the {@code startTime} property.
   * @see #startTime
   */
  public BTime getStartTime() { return (BTime)get(startTime); }

  /**
   * Set the {@code startTime} property.
   * @see #startTime
   */
  public void setStartTime(BTime v) { set(startTime, v, null); }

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

  public abstract BFrozenEnum getState();
  public abstract void setState(BFrozenEnum state);
  /**
   * Default constructor without start time
   *
   */
  public BScheduleEvent()
  {
  }

  /**
   * Constructor with start time
   *
   */
  public BScheduleEvent(BTime startTime)
  {
    setStartTime(startTime);
  }

  /**
   * Orders events by their start time
   */

  public final int compareTo(Object object)
  {
    if (object != null && getStartTime() != null)
    {
      if (object instanceof BScheduleEvent)
      {
        BScheduleEvent casted = (BScheduleEvent)object;
        return getStartTime().compareTo(casted.getStartTime());
      }
      throw new ClassCastException(strings[0]);
    }
    else
      throw new NullPointerException(strings[1]);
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

  public static int guardFlag = 0;


  private static final String[] strings = {
          decode(toChars("")),
          decode(toChars(""))
  };

  // First step of unscrambling a string constant
  private static char[] toChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x41;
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
          key = 81;
          break;
        case 1:
          key = 118;
          break;
        case 2:
          key = 122;
          break;
        case 3:
          key = 30;
          break;
        default:
          key = 65;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
