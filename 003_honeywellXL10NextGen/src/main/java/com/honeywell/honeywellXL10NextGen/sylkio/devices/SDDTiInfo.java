package com.honeywell.honeywellXL10NextGen.sylkio.devices;

import javax.baja.xml.XElem;

/**
 * A group of interface fields: its name, its purpose (a tag of BSylkTIFieldPurposeEnum, or the
 * output group) and its fields.
 */
public class SDDTiInfo
{
  private final String name;
  private final String purpose;
  private final SDDTiField[] tiFields;

  public SDDTiInfo(XElem elem)
  {
    name = elem.get("name");
    purpose = elem.get("purpose", "others");
    XElem[] fields = elem.elems("field");
    tiFields = new SDDTiField[fields.length];
    for (int i = 0; i < fields.length; i++)
      tiFields[i] = new SDDTiField(fields[i]);
  }

  public String getName() { return name; }
  public String getPurpose() { return purpose; }
  public SDDTiField[] getTiFields() { return tiFields; }
}
