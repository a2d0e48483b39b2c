/*
 * Adds to the common terminal two string properties, the unit name and the sensor name, both
 * defaulting to an empty string and read and written through the component's property accessors.
 */
package com.honeywell.honeywellXL10NextGen.points;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The terminal of a modulating input: its sensor and the unit of its value.
 */
public class BMITerminal
  extends BIOTerminal implements IMITerminal
{
  public static final Property unitName = newProperty(65536, "", null);
  public String getUnitName() { return getString(unitName); }
  public void setUnitName(String v) { setString(unitName, v, null); }

  public static final Property sensorName = newProperty(65536, "", null);
  public String getSensorName() { return getString(sensorName); }
  public void setSensorName(String v) { setString(sensorName, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BMITerminal.class);
}
