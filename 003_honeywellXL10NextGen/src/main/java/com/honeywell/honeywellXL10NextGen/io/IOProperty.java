package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.xml.XElem;

/**
 * A property of a kind of modulating output: its default value and its range.
 */
public class IOProperty
{
  private final String value;
  private final float minValue;
  private final float maxValue;

  public IOProperty(XElem elem)
  {
    value = elem.get("value", "");
    minValue = Float.parseFloat(elem.get("min", "0"));
    maxValue = Float.parseFloat(elem.get("max", "0"));
  }

  public String getValue() { return value; }
  public float getMinValue() { return minValue; }
  public float getMaxValue() { return maxValue; }
}
