package com.honeywell.honeywellXL10NextGen.sylkio.devices;

import javax.baja.xml.XElem;

/**
 * An additional property of a terminal's points: its key and default value.
 */
public class SDDAditionalProps
{
  private final String key;
  private final String defaultValue;

  public SDDAditionalProps(XElem elem)
  {
    key = elem.get("key");
    defaultValue = elem.get("default", "");
  }

  public String getKey() { return key; }
  public String getDefaultValue() { return defaultValue; }
}
