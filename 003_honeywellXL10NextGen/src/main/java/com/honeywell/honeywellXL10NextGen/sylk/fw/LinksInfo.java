package com.honeywell.honeywellXL10NextGen.sylk.fw;

import java.util.Map;

/**
 * The link maps read from a controller, handed to a Sylk device when it decompiles: PVIDs to
 * input slot names, output slot names to PVIDs, in/out slot names, and the PVID send table.
 */
public class LinksInfo
{
  private Map mapInSlot;
  private Map mapOutSlot;
  private Map mapInOutSlot;
  private Map mapSendTable;

  public Map getMapInSlot() { return mapInSlot; }
  public void setMapInSlot(Map map) { mapInSlot = map; }

  public Map getMapOutSlot() { return mapOutSlot; }
  public void setMapOutSlot(Map map) { mapOutSlot = map; }

  public Map getMapInOutSlot() { return mapInOutSlot; }
  public void setMapInOutSlot(Map map) { mapInOutSlot = map; }

  public Map getMapSendTable() { return mapSendTable; }
  public void setMapSendTable(Map map) { mapSendTable = map; }
}
