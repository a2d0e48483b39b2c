/*
 * Schedule event whose state is a BScheduleUnoccEventEnums value kept in the UnOccState property.
 * getState and setState expose that value through BScheduleEvent's generic BFrozenEnum view, so
 * code such as the schedule summary can read it by ordinal.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleUnoccEventEnums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BScheduleUnoccEvent extends BScheduleEvent
{

  public BScheduleUnoccEventEnums getUnOccState() { return (BScheduleUnoccEventEnums)get(UnOccState); }
  public void setUnOccState(BScheduleUnoccEventEnums v) { set(UnOccState, v, null); }

  /**
   * Defaults to ordinal 255, which the schedule summary counts as an unset event.
   */
  public static final Property UnOccState = newProperty(0, BScheduleUnoccEventEnums.make(255), null);

  public static final Type TYPE = Sys.loadType(BScheduleUnoccEvent.class);

  public Type getType() { return TYPE; }

  static Class loadClass(String className, boolean isClass)
  {
    try
    {
      Class class_ = Class.forName(className);
      if (isClass) return class_; else return class_.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public BScheduleUnoccEvent()
  {
  }

  public BScheduleUnoccEvent(BTime time, BScheduleUnoccEventEnums state)
  {
    super(time);
    setUnOccState(state);
  }

  public void setState(BFrozenEnum state)
  {
    // Any other frozen enum is converted by its ordinal, so callers may pass a state from another
    // enum type.
    if(!(state instanceof BScheduleUnoccEventEnums)) state = BScheduleUnoccEventEnums.make(state.getOrdinal());

    setUnOccState((BScheduleUnoccEventEnums)state);
    // Setting Unconfigured also moves the start time to midnight.
    if(state.equals(BScheduleUnoccEventEnums.Unconfigured)) setStartTime(BTime.MIDNIGHT);
  }

  public BFrozenEnum getState() { return getUnOccState(); }
}
