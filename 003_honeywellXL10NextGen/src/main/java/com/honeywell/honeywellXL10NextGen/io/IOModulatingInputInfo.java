/*
 * Holds the IOSensorType objects built from an element's sensor children and answers lookups by
 * name or by numeric sensor type. Each lookup scans the list in order and returns the first match,
 * so a duplicated name or type resolves to its earliest entry. Property arrays line up index for
 * index with the names given, with null where a sensor or property is missing.
 */
package com.honeywell.honeywellXL10NextGen.io;

import java.util.ArrayList;

import javax.baja.xml.XElem;

/**
 * The sensors a modulating input can use (sensor elements, see IOSensorType), in file order.
 * The properties low, high, inputLow and inputHigh give their ranges.
 */
public class IOModulatingInputInfo
{
  /**
   * getSensorTypeList returns this list itself, so changes made through it show in every lookup.
   */
  private final ArrayList sensors = new ArrayList();

  public IOModulatingInputInfo(XElem elem)
  {
    // A null element leaves the list empty, and every lookup then returns null, -1 or empty
    // arrays.
    XElem[] elems = elem == null ? new XElem[0] : elem.elems("sensor");
    for (int i = 0; i < elems.length; i++)
      sensors.add(new IOSensorType(elems[i]));
  }

  public ArrayList getSensorTypeList()
  {
    return sensors;
  }

  /** The sensor with the given name, or null. */
  public IOSensorType getSensor(String name)
  {
    for (int i = 0; i < sensors.size(); i++)
    {
      IOSensorType sensor = (IOSensorType)sensors.get(i);
      // The name match is exact and case-sensitive.
      if (sensor.getName().equals(name))
        return sensor;
    }
    return null;
  }

  public String getSensorNameByType(int type)
  {
    for (int i = 0; i < sensors.size(); i++)
    {
      IOSensorType sensor = (IOSensorType)sensors.get(i);
      // The first sensor with that numeric type, or null when none has it.
      if (sensor.getSensorType() == type)
        return sensor.getName();
    }
    return null;
  }

  /** The sensor type of the named sensor, -1 if there is none. */
  public int getSensorTypeByName(String name)
  {
    IOSensorType sensor = getSensor(name);
    return sensor == null ? -1 : sensor.getSensorType();
  }

  public String[] getSensorNames()
  {
    String[] names = new String[sensors.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = ((IOSensorType)sensors.get(i)).getName();
    return names;
  }

  public String[] getSensorTypes()
  {
    String[] types = new String[sensors.size()];
    // Decimal text, in the same order as getSensorNames.
    for (int i = 0; i < types.length; i++)
      types[i] = String.valueOf(((IOSensorType)sensors.get(i)).getSensorType());
    return types;
  }

  public String getSensorProperty(String sensorName, String property)
  {
    IOSensorType sensor = getSensor(sensorName);
    return sensor == null ? null : sensor.getProperty(property);
  }

  public String[] getSensorPropertyArray(String[] sensorNames, String property)
  {
    String[] values = new String[sensorNames.length];
    // Same length as the names given; an unknown sensor or property leaves null at its index.
    for (int i = 0; i < values.length; i++)
      values[i] = getSensorProperty(sensorNames[i], property);
    return values;
  }

  public String[] getSensorLows(String[] sensorNames)
  {
    return getSensorPropertyArray(sensorNames, "low");
  }

  public String[] getSensorHighs(String[] sensorNames)
  {
    return getSensorPropertyArray(sensorNames, "high");
  }

  public String[] getSensorInputLows()
  {
    // Unlike getSensorLows, this covers every sensor in file order rather than the names a caller
    // passes.
    return getSensorPropertyArray(getSensorNames(), "inputLow");
  }

  public String[] getSensorInputHighs()
  {
    return getSensorPropertyArray(getSensorNames(), "inputHigh");
  }
}
