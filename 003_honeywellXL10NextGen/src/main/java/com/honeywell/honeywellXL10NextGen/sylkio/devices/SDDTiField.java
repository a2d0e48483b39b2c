/*
 * Reads one field element of a descriptor's interface into final values in the constructor,
 * filling each absent attribute with a default. The getters only return those values.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.devices;

import javax.baja.xml.XElem;

/**
 * An interface field: name, purpose, element type, the field it depends on, its unit, enum
 * (for e8), value, bit position (for bit fields) and range.
 */
public class SDDTiField
{
  private final String name;
  private final String purpose;
  private final String type;
  private final String dependsOn;
  private final String unitName;
  private final String enumForE8Type;
  private final String value;
  private final int bytePos;
  private final int bitPos;
  private final int length;
  private final float min;
  private final float max;
  private final short precision;

  public SDDTiField(XElem elem)
  {
    name = elem.get("name");
    // An absent purpose becomes "others" and an absent type becomes "f32".
    purpose = elem.get("purpose", "others");
    type = elem.get("type", "f32");
    dependsOn = elem.get("dependsOn", null);
    // The default is the text "null", not a null reference, so getUnitName never returns null for
    // a missing unit.
    unitName = elem.get("unit", "null");
    enumForE8Type = elem.get("enum", null);
    value = elem.get("value", "0");
    bytePos = elem.geti("bytePos", 0);
    bitPos = elem.geti("bitPos", 0);
    // length defaults to 1, while bytePos and bitPos default to 0.
    length = elem.geti("length", 1);
    // min and max default to 0. Text that is not a number throws NumberFormatException from the
    // constructor.
    min = Float.parseFloat(elem.get("min", "0"));
    max = Float.parseFloat(elem.get("max", "0"));
    // The cast to short keeps only the low 16 bits of a larger value.
    precision = (short)elem.geti("precision", 0);
  }

  public String getName() { return name; }
  public String getPurpose() { return purpose; }
  public String getType() { return type; }
  public String getDependsOn() { return dependsOn; }
  public String getUnitName() { return unitName; }
  public String getEnumForE8Type() { return enumForE8Type; }
  public String getValue() { return value; }
  public int getBytePos() { return bytePos; }
  public int getBitPos() { return bitPos; }
  public int getLength() { return length; }
  public float getMin() { return min; }
  public float getMax() { return max; }
  public short getPrecision() { return precision; }
}
