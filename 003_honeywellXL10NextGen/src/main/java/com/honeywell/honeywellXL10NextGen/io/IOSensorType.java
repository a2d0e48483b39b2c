package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.xml.XElem;

/**
 * A sensor of the modulating inputs: its name, sensor type number, data type (unit), sub type,
 * ranges and further properties (the attributes of its element).
 */
public class IOSensorType
{
  private final XElem elem;

  public IOSensorType(XElem elem)
  {
    this.elem = elem;
  }

  public String getName() { return elem.get("name"); }
  public short getSensorType() { return (short)elem.geti("type", -1); }
  public String getDataType() { return elem.get("dataType", ""); }
  public String getSubType() { return elem.get("subType", ""); }

  /** The named property of the sensor, null when it has none. */
  public String getProperty(String name) { return elem.get(name, null); }
}
