package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHolidaySchedule extends BLonData
{
  //region Property "month"

  /**
   * Slot for the <code>month</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#getMonth
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#setMonth
   */
  public static final Property month = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  /**
   * Get the <code>month</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#month
   */
  public BLonFloat getMonth() { return (BLonFloat)get(month); }

  /**
   * Set the <code>month</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#month
   */
  public void setMonth(BLonFloat v) { set(month, v, null); }

  //endregion Property "month"

  //region Property "day"

  /**
   * Slot for the <code>day</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#getDay
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#setDay
   */
  public static final Property day = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  /**
   * Get the <code>day</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#day
   */
  public BLonFloat getDay() { return (BLonFloat)get(day); }

  /**
   * Set the <code>day</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#day
   */
  public void setDay(BLonFloat v) { set(day, v, null); }

  //endregion Property "day"

  //region Property "duration"

  /**
   * Slot for the <code>duration</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#getDuration
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#setDuration
   */
  public static final Property duration = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));

  /**
   * Get the <code>duration</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#duration
   */
  public BLonFloat getDuration() { return (BLonFloat)get(duration); }

  /**
   * Set the <code>duration</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidaySchedule#duration
   */
  public void setDuration(BLonFloat v) { set(duration, v, null); }

  //endregion Property "duration"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHolidaySchedule.class);

  //endregion Type

  @Override
  public void readSubscribed() {}

  @Override
  public void readUnsubscribed(){}
}
