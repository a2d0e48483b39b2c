package com.honeywell.honeywellXL10NextGen.io;

import java.util.ArrayList;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.xml.XElem;

/**
 * The IO information common to all controller models, read from the common IO file: the
 * sensors of the modulating inputs (modulatingInput), the kinds of modulating output
 * (modulatingOutput), the enumerations of the IO properties (enums/enum/item), the dynamic
 * properties of each IO group (dynamicFields/group/field) and the values fixed IO points take
 * (fixedProperties/fixed/property).
 */
public class IOCommonInfo
{
  private IOModulatingInputInfo modulatingInputInfo = new IOModulatingInputInfo(null);
  private IOModulatingOutputInfo modulatingOutputInfo = new IOModulatingOutputInfo(null);
  private XElem[] enums = new XElem[0];
  private XElem[] groups = new XElem[0];
  private XElem[] fixed = new XElem[0];

  public void load(XElem top)
  {
    modulatingInputInfo = new IOModulatingInputInfo(top.elem("modulatingInput"));
    modulatingOutputInfo = new IOModulatingOutputInfo(top.elem("modulatingOutput"));
    enums = children(top, "enums");
    groups = children(top, "dynamicFields");
    fixed = children(top, "fixedProperties");
  }

  private static XElem[] children(XElem top, String name)
  {
    XElem elem = top.elem(name);
    return elem == null ? new XElem[0] : elem.elems();
  }

  public IOModulatingInputInfo getModulatingInputInfo() { return modulatingInputInfo; }

  public IOModulatingOutputInfo getModulatingOutputInfo() { return modulatingOutputInfo; }

  /**
   * The given attribute of each field of the group (of the given units, any when null), in file
   * order.
   */
  public String[] getDynamicFields(String group, String units, String attribute)
  {
    ArrayList values = new ArrayList();
    for (int i = 0; i < groups.length; i++)
    {
      if (!groups[i].get("name", "").equals(group))
        continue;
      if (units != null && !groups[i].get("units", units).equals(units))
        continue;
      XElem[] fields = groups[i].elems();
      for (int j = 0; j < fields.length; j++)
        values.add(fields[j].get(attribute, ""));
    }
    return (String[])values.toArray(new String[values.size()]);
  }

  /** The sub type of the named sensor, null if there is no such sensor. */
  public String getModInputSubType(String sensorName)
  {
    IOSensorType sensor = modulatingInputInfo.getSensor(sensorName);
    return sensor == null ? null : sensor.getSubType();
  }

  /** The sensor type number (as text) of the sensor of the given sub type or name, or null. */
  public String getSensorType(String subTypeOrName)
  {
    ArrayList sensors = modulatingInputInfo.getSensorTypeList();
    for (int i = 0; i < sensors.size(); i++)
    {
      IOSensorType sensor = (IOSensorType)sensors.get(i);
      if (sensor.getSubType().equals(subTypeOrName) || sensor.getName().equals(subTypeOrName))
        return String.valueOf(sensor.getSensorType());
    }
    return null;
  }

  /** The sub type of the named kind of modulating output, null if there is none. */
  public String getModOpSubType(String outputName)
  {
    IOModulatingOutputType output = modulatingOutputInfo.getModulatingOutputType(outputName);
    return output == null ? null : output.getSubType();
  }

  /** The sub type of the kind of modulating output with the given value, or null. */
  public String getModOpSubType(int value)
  {
    IOModulatingOutputType output = modulatingOutputInfo.getModulatingOutputByValue(value);
    return output == null ? null : output.getSubType();
  }

  private XElem getEnum(String name)
  {
    for (int i = 0; i < enums.length; i++)
      if (enums[i].get("name", "").equals(name))
        return enums[i];
    return null;
  }

  /** The range of the named enumeration (items with ordinal and tag). */
  public BEnumRange getIOEnumRange(String name)
  {
    XElem e = getEnum(name);
    if (e == null)
      return BEnumRange.DEFAULT;
    XElem[] items = e.elems();
    int[] ordinals = new int[items.length];
    String[] tags = new String[items.length];
    for (int i = 0; i < items.length; i++)
    {
      ordinals[i] = items[i].geti("ordinal", i);
      tags[i] = items[i].get("tag");
    }
    return BEnumRange.make(ordinals, tags);
  }

  /** The ordinals (attribute "") or the given attribute of the items of the named enumeration. */
  public String[] getIOEnumValues(String name, String attribute)
  {
    XElem e = getEnum(name);
    XElem[] items = e == null ? new XElem[0] : e.elems();
    String[] values = new String[items.length];
    for (int i = 0; i < items.length; i++)
      values[i] = attribute.length() == 0 ? items[i].get("ordinal", String.valueOf(i)) : items[i].get(attribute, "");
    return values;
  }

  /**
   * Sets the properties a fixed IO point of the given group (and output type, when the entry
   * names one) takes to their fixed values.
   */
  public void SetFixedProperties(BIOComponent component, String group, String outputType)
  {
    for (int i = 0; i < fixed.length; i++)
    {
      if (!fixed[i].get("name", "").equals(group))
        continue;
      String type = fixed[i].get("outputType", null);
      if (type != null && !type.equals(outputType))
        continue;
      XElem[] props = fixed[i].elems();
      for (int j = 0; j < props.length; j++)
      {
        Property p = component.getProperty(props[j].get("name"));
        if (p != null)
          component.set(p, parse(component.get(p), props[j].get("value")));
      }
    }
  }

  private static BValue parse(BValue old, String value)
  {
    if (old instanceof BFloat) return BFloat.make(Float.parseFloat(value));
    if (old instanceof BDouble) return BDouble.make(Double.parseDouble(value));
    if (old instanceof BInteger) return BInteger.make(Integer.parseInt(value));
    if (old instanceof BBoolean) return BBoolean.make("true".equalsIgnoreCase(value));
    return BString.make(value);
  }
}
