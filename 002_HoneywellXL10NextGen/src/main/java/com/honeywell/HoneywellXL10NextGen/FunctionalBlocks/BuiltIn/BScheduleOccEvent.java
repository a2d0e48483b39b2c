package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BScheduleOccEventEnums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BTime;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BScheduleOccEvent.java
 *
 * This is an occ event class with start time and BScheduleOccEventEnums enums
 */
public class BScheduleOccEvent
extends BScheduleEvent
{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Property "OccState"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code OccState} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleOccEvent#getOccState
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleOccEvent#setOccState
   */
  public static final Property OccState = newProperty(0, BScheduleOccEventEnums.make(255), null);
  
  /**
   * Get the {@code OccState} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleOccEvent#OccState
   */
  public BScheduleOccEventEnums getOccState() { return (BScheduleOccEventEnums)get(OccState); }
  
  /**
   * Set the {@code OccState} property.
   * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BScheduleOccEvent#OccState
   */
  public void setOccState(BScheduleOccEventEnums v) { set(OccState, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
 //@ Type
  public static final Type TYPE;

  static Class typeClass;

  static
  {
    Class cls = typeClass;
    if (cls == null)
    {
      cls = loadClass(descramble(toScrambledChars("")), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  /**
   * Return the concrete dynamic type for this instance.
   */
  @Override
  public Type getType() { return TYPE; }
  
  //////////////////////////////////////////////////////////////////////////
  // State
  //////////////////////////////////////////////////////////////////////////
 
  /**
   * Set the state of this schedule event
   *
   * @param state of the schedule event
   */
  @Override
  public void setState(BFrozenEnum state)
  {
    if (state instanceof BScheduleOccEventEnums)
    {
      setOccState((BScheduleOccEventEnums) state);

      if (state.equals(BScheduleOccEventEnums.Unconfigured))
      {
        setStartTime(BTime.MIDNIGHT);
      }
    }
    else
    {
      throw new InvalidEnumException(invalidStateMessage);
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////////////////

  private static final String invalidStateMessage = descramble(toScrambledChars(""));

  //////////////////////////////////////////////////////////////////////////
  // BFrozenEnum
  //////////////////////////////////////////////////////////////////////////

  /* Returns the occupancy state so that it can be assigned back through setState. */
  @Override
  public BFrozenEnum getState()
  {
    return getOccState();
  }
  /*-------------------END BAJA AUTO GENERATED CODE --------------------*/

  /**
   * Loads a class by name; unless keepArrayType is set, the component type of the loaded
   * array class is returned.
   */
  static Class loadClass(String name, boolean keepArrayType)
  {
    try
    {
      Class cls = Class.forName(name);
      if (!keepArrayType)
      {
        cls = cls.getComponentType();
      }
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  public BScheduleOccEvent()
  {
  } 

  public BScheduleOccEvent(BTime time, BScheduleOccEventEnums enumType)
  {
    super(time);
    setOccState(enumType);
  }

  /**
   * First step of decoding a stored string: a single character is xor-ed with a fixed key.
   */
  private static char[] toScrambledChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length < 2)
    {
      chars[0] ^= 0x43;
    }
    return chars;
  }

  /**
   * Second step of decoding a stored string: every character is xor-ed with a rotating key.
   */
  private static String descramble(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 27;
          break;
        case 1:
          key = 4;
          break;
        case 2:
          key = 72;
          break;
        case 3:
          key = 36;
          break;
        default:
          key = 67;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }
   
}
