package com.honeywell.honeywellXL10NextGen.sylkio.devices;

import javax.baja.xml.XElem;

/**
 * A controller model that supports the device: its display name and model id.
 */
public class SDDModelInfo
{
  private final String modelDisplayName;
  private final int modelId;

  public SDDModelInfo(XElem elem)
  {
    modelDisplayName = elem.get("name");
    modelId = elem.geti("id", -1);
  }

  public String getModelDisplayName() { return modelDisplayName; }
  public int getModelId() { return modelId; }
}
