/*
 * Declares what an application adds on top of a macro. That covers its category, features,
 * revision and running state; lists of its inputs, outputs, network variables and network objects;
 * and network-interface state kept per folder name.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Common interface of an application: the application logic of a controller and the
 * applications it holds. Adds the application-wide details, points and network interface
 * folders to a macro.
 */
public interface BIApplication extends BIMacro
{
  /**
   * The registry type of this interface, loaded from the interface class.
   */
  public static final Type TYPE = Sys.loadType(BIApplication.class);

  public int getLogicCategory();

  public void setLogicCategory(int category);

  public int getAppFeatures();

  public void setAppFeatures(int features);

  public int getModOpAnalogType();

  public int getRevisionNumber();

  public void setRevisionNumber(int revisionNumber);

  /**
   * Reports the running state as a BBoolean rather than a primitive.
   */
  public BBoolean doIsLogicRunning();

  public void setXMLParserObject(IControllerSpecificInfo specificInfo);

  public BComponent[] getListOfInputsAndOutputs();

  /**
   * Only the modulating and binary input queries take a Context.
   */
  public BComponent[] getModulatingInputs(Context context);

  public BComponent[] getModulatingOutputs();

  public BComponent[] getBinaryInputs(Context context);

  public BComponent[] getBinaryOutputs();

  public BComponent[] getListOfNvs();

  public String[] getAllMandatoryFixedAndCustomNvNames();

  /**
   * Same set of variables as the name list above, returned as network-variable objects.
   */
  public INetworkVariable[] getListOfMandatoryFixedAndCustomNvs();

  public BComponent[] getListOfNetworkObjects();

  /**
   * Each overload adds one filter: a requested network object, then a follow type, then a
   * network-interface folder type name.
   */
  public BComponent[] getListOfNetworkObjects(BComponent requestedNetworkObject);

  public BComponent[] getListOfNetworkObjects(BComponent requestedNetworkObject, int followType);

  public BComponent[] getListOfNetworkObjects(BComponent requestedNetworkObject, int followType, String niFolderTypeName);

  public BINIFolder getNIFolder(String niFolderName);

  public BINIFolder[] getNIFolders();

  /**
   * The modified flag and UUID below are each kept per network-interface folder name, and
   * resetNIModifiedFlag clears that folder's flag.
   */
  public int getNIModifiedFlag(String niFolderName);

  public void setNIModifiedFlag(String niFolderName, int flag);

  public void resetNIModifiedFlag(String niFolderName);

  public String getNIuuid(String niFolderName);

  public void setNIuuid(String niFolderName, String uuid);

  /**
   * The folder names are held in a single component, read and replaced as a whole.
   */
  public BComponent getNetworkInterfaceNames();

  public void setNetworkInterfaceNames(BComponent names);
}
