package com.honeywell.honeywellXL10NextGen.io;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.xml.XElem;

/**
 * A kind of modulating output: its name, value (the output type number), sub type and its
 * properties (property elements, see IOProperty) by name, in file order.
 */
public class IOModulatingOutputType
{
  private final String name;
  private final int value;
  private final String subType;
  private final Map properties = new LinkedHashMap();

  public IOModulatingOutputType(XElem elem)
  {
    name = elem.get("name");
    value = elem.geti("value", 0);
    subType = elem.get("subType", "");
    XElem[] props = elem.elems("property");
    for (int i = 0; i < props.length; i++)
      properties.put(props[i].get("name"), new IOProperty(props[i]));
  }

  public String getName() { return name; }
  public int getValue() { return value; }
  public String getSubType() { return subType; }

  public Map getIOProperty() { return properties; }

  public IOProperty getIOProperty(String propertyName)
  {
    return (IOProperty)properties.get(propertyName);
  }
}
