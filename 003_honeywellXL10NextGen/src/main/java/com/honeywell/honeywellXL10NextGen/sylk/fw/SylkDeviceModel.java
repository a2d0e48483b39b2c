package com.honeywell.honeywellXL10NextGen.sylk.fw;

import javax.baja.xml.XElem;

/**
 * A Sylk device model a controller supports: its name and its major and minor device type.
 * Two models are the same device when both types match.
 */
public class SylkDeviceModel
{
  private String sylkDeviceName = "";
  private int majorType;
  private int minorType;

  /** Reads a model element: attributes name, major and minor. */
  public void load(XElem elem)
  {
    setSylkDeviceName(elem.get("name", elem.name()));
    setMajorType(elem.geti("major", 0));
    setMinorType(elem.geti("minor", 0));
  }

  public String getSylkDeviceName() { return sylkDeviceName; }
  public void setSylkDeviceName(String name) { sylkDeviceName = name; }

  public int getMajorType() { return majorType; }
  public void setMajorType(int type) { majorType = type; }

  public int getMinorType() { return minorType; }
  public void setMinorType(int type) { minorType = type; }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof SylkDeviceModel))
      return false;
    SylkDeviceModel other = (SylkDeviceModel)obj;
    return majorType == other.majorType && minorType == other.minorType;
  }

  public int hashCode()
  {
    return majorType * 256 + minorType;
  }
}
