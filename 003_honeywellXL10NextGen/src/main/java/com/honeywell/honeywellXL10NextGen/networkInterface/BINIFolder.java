package com.honeywell.honeywellXL10NextGen.networkInterface;

import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The network interface folder of an application: the network objects (network variables or
 * points of a protocol) by which the controller talks to the network, the Sylk points it
 * exposes, and the flags and identifier the download uses. Each protocol module provides one.
 */
public interface BINIFolder
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BINIFolder.class);

  public BINIManager getManager();

  public BComponent[] getListOfNetworkObjects(BComponent requestedNetworkObject);

  public BComponent[] getListOfNetworkObjects(BComponent requestedNetworkObject, int followType);

  public int getCountOfAllNetworkObjectsInNIFolder();

  public void moveRequiredNetworkObject(BINIFolder target);

  public void removeObject(String name);

  public int getNIModifiedFlag();

  public void setNIModifiedFlag(int flag);

  public int getCompileStatusFlag();

  public String getNIuuid();

  public void setNIuuid(String uuid);

  public String getIndexFileEntryNameForNIuuid();

  public String getDeviceClass();

  public void setDeviceClass(String deviceClass);

  public BIOPointInterface getPointAttachedToSylkPin(BSylkIODevice device, BIOComponent io, String pinName, String taggingPath);

  public void hideSylkPointsOnWiresheet(BApplicationLogic appLogic);

  public void syncToCP_NIFolder(int sylkAddress);

  public void syncFromCP_NIFolder(int sylkAddress);

  public void clearSylkNIEntries(int sylkAddress);

  public void clearAllSylkNIEntries();
}
