package com.honeywell.honeywellXL10NextGen.sylkio.devices;

import javax.baja.xml.XElem;

/**
 * The networkInterface element of a descriptor: the groups of interface fields.
 */
public class SDDNetworkInterfaceInfo
{
  private final SDDTiInfo[] tiInfo;

  public SDDNetworkInterfaceInfo(XElem[] elems)
  {
    tiInfo = new SDDTiInfo[elems.length];
    for (int i = 0; i < elems.length; i++)
      tiInfo[i] = new SDDTiInfo(elems[i]);
  }

  public SDDTiInfo[] getTiInfo() { return tiInfo; }
}
