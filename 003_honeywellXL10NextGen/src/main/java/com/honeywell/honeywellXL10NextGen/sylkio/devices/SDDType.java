package com.honeywell.honeywellXL10NextGen.sylkio.devices;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkDeviceTypeEnum;

import javax.baja.xml.XElem;

/**
 * The type element of a descriptor: display name, id and device type (a tag of
 * BSylkDeviceTypeEnum).
 */
public class SDDType
{
  private final String displayName;
  private final int id;
  private final String deviceType;

  public SDDType(XElem elem)
  {
    displayName = elem.get("name");
    id = elem.geti("id", -1);
    deviceType = elem.get("deviceType", "io");
  }

  public String getDisplayName() { return displayName; }
  public int getId() { return id; }
  public BSylkDeviceTypeEnum getDeviceType() { return BSylkDeviceTypeEnum.make(deviceType); }
}
