package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumScheduleType;

import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BScheduleConfig 
 *
 */
public class BScheduleConfig extends BComponent
{
  // It holds the previous schedule enabled flag.
  private boolean previousScheduleEnabled;
  // It holds the previous day schedule enum.
  private BEnum previousDaySchedule = BEnumScheduleType.EightDaySchedule;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "scheduleEditableByZio"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code scheduleEditableByZio} property.
 * @see #getScheduleEditableByZio
 * @see #setScheduleEditableByZio
 */
public static final Property scheduleEditableByZio = newProperty(0, false, null);

/**
 * Get the {@code scheduleEditableByZio} property.
 * @see #scheduleEditableByZio
 */
public boolean getScheduleEditableByZio() { return getBoolean(scheduleEditableByZio); }

/**
 * Set the {@code scheduleEditableByZio} property.
 * @see #scheduleEditableByZio
 */
public void setScheduleEditableByZio(boolean v) { setBoolean(scheduleEditableByZio, v, null); }

////////////////////////////////////////////////////////////////
// Property "cntlrTimeEditableByZio"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code cntlrTimeEditableByZio} property.
 * @see #getCntlrTimeEditableByZio
 * @see #setCntlrTimeEditableByZio
 */
public static final Property cntlrTimeEditableByZio = newProperty(0, false, null);

/**
 * Get the {@code cntlrTimeEditableByZio} property.
 * @see #cntlrTimeEditableByZio
 */
public boolean getCntlrTimeEditableByZio() { return getBoolean(cntlrTimeEditableByZio); }

/**
 * Set the {@code cntlrTimeEditableByZio} property.
 * @see #cntlrTimeEditableByZio
 */
public void setCntlrTimeEditableByZio(boolean v) { setBoolean(cntlrTimeEditableByZio, v, null); }

////////////////////////////////////////////////////////////////
// Property "scheduleViewableByTenant"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code scheduleViewableByTenant} property.
 * @see #getScheduleViewableByTenant
 * @see #setScheduleViewableByTenant
 */
public static final Property scheduleViewableByTenant = newProperty(0, false, null);

/**
 * Get the {@code scheduleViewableByTenant} property.
 * @see #scheduleViewableByTenant
 */
public boolean getScheduleViewableByTenant() { return getBoolean(scheduleViewableByTenant); }

/**
 * Set the {@code scheduleViewableByTenant} property.
 * @see #scheduleViewableByTenant
 */
public void setScheduleViewableByTenant(boolean v) { setBoolean(scheduleViewableByTenant, v, null); }

////////////////////////////////////////////////////////////////
// Property "scheduleEditableByTenant"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code scheduleEditableByTenant} property.
 * @see #getScheduleEditableByTenant
 * @see #setScheduleEditableByTenant
 */
public static final Property scheduleEditableByTenant = newProperty(0, false, null);

/**
 * Get the {@code scheduleEditableByTenant} property.
 * @see #scheduleEditableByTenant
 */
public boolean getScheduleEditableByTenant() { return getBoolean(scheduleEditableByTenant); }

/**
 * Set the {@code scheduleEditableByTenant} property.
 * @see #scheduleEditableByTenant
 */
public void setScheduleEditableByTenant(boolean v) { setBoolean(scheduleEditableByTenant, v, null); }

////////////////////////////////////////////////////////////////
// Property "timeViewableByTenant"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code timeViewableByTenant} property.
 * @see #getTimeViewableByTenant
 * @see #setTimeViewableByTenant
 */
public static final Property timeViewableByTenant = newProperty(0, false, null);

/**
 * Get the {@code timeViewableByTenant} property.
 * @see #timeViewableByTenant
 */
public boolean getTimeViewableByTenant() { return getBoolean(timeViewableByTenant); }

/**
 * Set the {@code timeViewableByTenant} property.
 * @see #timeViewableByTenant
 */
public void setTimeViewableByTenant(boolean v) { setBoolean(timeViewableByTenant, v, null); }

////////////////////////////////////////////////////////////////
// Property "timeEditableByTenant"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code timeEditableByTenant} property.
 * @see #getTimeEditableByTenant
 * @see #setTimeEditableByTenant
 */
public static final Property timeEditableByTenant = newProperty(0, false, null);

/**
 * Get the {@code timeEditableByTenant} property.
 * @see #timeEditableByTenant
 */
public boolean getTimeEditableByTenant() { return getBoolean(timeEditableByTenant); }

/**
 * Set the {@code timeEditableByTenant} property.
 * @see #timeEditableByTenant
 */
public void setTimeEditableByTenant(boolean v) { setBoolean(timeEditableByTenant, v, null); }

////////////////////////////////////////////////////////////////
// Property "scheduleType"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code scheduleType} property.
 * @see #getScheduleType
 * @see #setScheduleType
 */
public static final Property scheduleType = newProperty(0, BEnumScheduleType.EightDaySchedule, null);

/**
 * Get the {@code scheduleType} property.
 * @see #scheduleType
 */
public BEnum getScheduleType() { return (BEnum)get(scheduleType); }

/**
 * Set the {@code scheduleType} property.
 * @see #scheduleType
 */
public void setScheduleType(BEnum v) { set(scheduleType, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BScheduleConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------+*/

 /**
  * Get the previousScheduleEnabled
  */
  public boolean getPreviousScheduleEnabled()
  {
    return previousScheduleEnabled;
  }
  
   /**
   * Set the previousScheduleEnabled.
   */
  public void setPreviousScheduleEnabled( boolean b)
  {
    previousScheduleEnabled = b;
  }
  
  /**
   * Get the previousDaySchedule
   */
  public BEnum getPreviousDaySchedule()
  {
    return previousDaySchedule;
  }
  
   /**
   * Set the previousDaySchedule.
   */
  public void setPreviousDaySchedule( BEnum p)
  {
    previousDaySchedule = p;
  }
}
