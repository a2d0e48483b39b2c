package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BApplVerNew;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.common.station.BPiranhaMode;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaStateEnum;
import com.honeywell.HoneywellXL10NextGen.common.ui.BHoneywellNotification;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import java.util.ArrayList;
import javax.baja.file.BIFile;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.Command;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;

/**
 * Lon device that also serves as a library item. Each property and action is a static slot; the
 * typed getters, setters and action wrappers below only read, write or invoke those slots.
 */
public class BLonSpyder extends BDynamicDevice
  implements BILibItem
{
  public static final Lexicon lx;
  private static final BIcon icon;

  public static final Property compileFlag;

  public static final Property daylightSavings;

  public BDayLightSavings getDaylightSavings()
  {
    return ((BDayLightSavings)get(daylightSavings));
  }
  public void setDaylightSavings(BDayLightSavings v) {
    set(daylightSavings, v, null);
  }

  public static final Property flowCalibrationFlag;

  public static final Property EffectiveMode;

  public static final Property RequestedMode;

  public static final Property EffectiveState;

  public static final Property RequestedState;

  public static final Property sErrorStatus;

  public static final Property busyFlag;

  public static final Property objPiranhaMode;

  public BPiranhaMode getObjPiranhaMode()
  {
    return ((BPiranhaMode)get(objPiranhaMode));
  }
  public void setObjPiranhaMode(BPiranhaMode v) {
    set(objPiranhaMode, v, null);
  }

  public static final Property majorVersion;

  public static final Property minorVersion;

  public static final Property PointsChanged;

  public static final Property xmlFile;

  public BOrd getXmlFile()
  {
    return ((BOrd)get(xmlFile));
  }
  public void setXmlFile(BOrd v) {
    set(xmlFile, v, null);
  }

  public static final Property UUID;

  public static final Property version;

  public static final Property ModifiedFlag;

  public static final Property attachment;

  public static final Property loaded;

  public static final Property description;

  public static final Property virtualFileName;

  public BUuid getVirtualFileName()
  {
    return ((BUuid)get(virtualFileName));
  }
  public void setVirtualFileName(BUuid v) {
    set(virtualFileName, v, null);
  }

  public static final Property workbenchLicenseType;

  public static final Property stationLicenseType;

  public static final Property productFeature;

  public static final Property firmwareCheckEnabled;

  public static final Property virtualLoad;

  public static final Action GenerateNvs;

  public static final Action getNv;

  public static final Action modeChangeAction;

  public static final Action stateChangeAction;

  public static final Action setBusyFlagAction;

  public static final Action setNv;

  public static final Action isCommissioned;

  public static final Action getApplVerDetails;

  public static final Action GenerateXIF;

  public static final Action GenerateLnml;

  public static final Action licenseCheck;

  public static final Action disableProxies;

  public static final Action enableProxies;

  public static final Action download;

  public static final Action checkBrandID;

  public static final Action readAnalogInputStore;

  public static final Action readDigitalInputStore;

  public static final Action readAnalogOutputStore;

  public static final Action readDigitalOutputStore;

  public static final Action readFloatingMotorStore;

  public static final Action checkDeviceState;

  public static final Action trim;

  public static final Action disableAuthentication;

  public static final Action modelChange;

  public static final Action getStationLicenseInfo;

  public static final Action enablePolling;
  public static final Type TYPE;
  static String brandName;
  BApplicationLogic applicationLogic;
  ICompiler compiler;
  boolean initialized;
  static Class applicationLogicClass;
  private static final String[] strings;

  public int getCompileFlag()
  {
    return getInt(compileFlag); } 
  public void setCompileFlag(int v) { setInt(compileFlag, v, null);
  }

  public int getFlowCalibrationFlag()
  {
    return getInt(flowCalibrationFlag); } 
  public void setFlowCalibrationFlag(int v) { setInt(flowCalibrationFlag, v, null);
  }

  public BPiranhaModeEnum getEffectiveMode()
  {
    return ((BPiranhaModeEnum)get(EffectiveMode));
  }
  public void setEffectiveMode(BPiranhaModeEnum v) {
    set(EffectiveMode, v, null);
  }

  public BPiranhaModeEnum getRequestedMode()
  {
    return ((BPiranhaModeEnum)get(RequestedMode));
  }
  public void setRequestedMode(BPiranhaModeEnum v) {
    set(RequestedMode, v, null);
  }

  public BPiranhaStateEnum getEffectiveState()
  {
    return ((BPiranhaStateEnum)get(EffectiveState));
  }
  public void setEffectiveState(BPiranhaStateEnum v) {
    set(EffectiveState, v, null);
  }

  public BPiranhaStateEnum getRequestedState()
  {
    return ((BPiranhaStateEnum)get(RequestedState));
  }
  public void setRequestedState(BPiranhaStateEnum v) {
    set(RequestedState, v, null); 
  }

  public String getSErrorStatus()
  {
    return getString(sErrorStatus); } 
  public void setSErrorStatus(String v) { setString(sErrorStatus, v, null);
  }

  public boolean getBusyFlag()
  {
    return getBoolean(busyFlag); } 
  public void setBusyFlag(boolean v) {
    setBoolean(busyFlag, v, null);
  }

  public int getMajorVersion()
  {
    return getInt(majorVersion); } 
  public void setMajorVersion(int v) { setInt(majorVersion, v, null);
  }

  public int getMinorVersion()
  {
    return getInt(minorVersion); } 
  public void setMinorVersion(int v) { setInt(minorVersion, v, null);
  }

  public String getPointsChanged()
  {
    return getString(PointsChanged); } 
  public void setPointsChanged(String v) { setString(PointsChanged, v, null);
  }

  public String getUUID()
  {
    return getString(UUID); } 
  public void setUUID(String v) { setString(UUID, v, null);
  }

  public String getVersion()
  {
    return getString(version); } 
  public void setVersion(String v) { setString(version, v, null);
  }

  public int getModifiedFlag()
  {
    return getInt(ModifiedFlag); } 
  public void setModifiedFlag(int v) { setInt(ModifiedFlag, v, null);
  }

  public BComponent getAttachment()
  {
    return ((BComponent)get(attachment)); } 
  public void setAttachment(BComponent v) {
    set(attachment, v, null);
  }

  public boolean getLoaded()
  {
    return getBoolean(loaded); } 
  public void setLoaded(boolean v) {
    setBoolean(loaded, v, null);
  }

  public String getDescription()
  {
    return getString(description); } 
  public void setDescription(String v) { setString(description, v, null);
  }

  public String getWorkbenchLicenseType()
  {
    return getString(workbenchLicenseType); } 
  public void setWorkbenchLicenseType(String v) { setString(workbenchLicenseType, v, null);
  }

  public String getStationLicenseType()
  {
    return getString(stationLicenseType); } 
  public void setStationLicenseType(String v) { setString(stationLicenseType, v, null);
  }

  public boolean getProductFeature()
  {
    return getBoolean(productFeature); } 
  public void setProductFeature(boolean v) { setBoolean(productFeature, v, null);
  }

  public boolean getFirmwareCheckEnabled()
  {
    return getBoolean(firmwareCheckEnabled); } 
  public void setFirmwareCheckEnabled(boolean v) { setBoolean(firmwareCheckEnabled, v, null);
  }

  public boolean getVirtualLoad()
  {
    return getBoolean(virtualLoad); } 
  public void setVirtualLoad(boolean v) { setBoolean(virtualLoad, v, null);
  }

  /**
   * Action wrappers go through invoke(), so the matching do-method runs through the framework's
   * action dispatch rather than being called directly.
   */
  public void GenerateNvs()
  {
    invoke(GenerateNvs, null, null);
  }

  public BLonComponent getNv(BString nvName)
  {
    return ((BLonComponent)invoke(getNv, nvName, null));
  }

  public void modeChangeAction(BPiranhaModeEnum v)
  {
    invoke(modeChangeAction, v, null);
  }

  public void stateChangeAction(BPiranhaStateEnum v)
  {
    invoke(stateChangeAction, v, null);
  }

  public BBoolean setBusyFlagAction(BBoolean v)
  {
    return ((BBoolean)invoke(setBusyFlagAction, v, null));
  }

  public void setNv(BLonComponent nvName)
  {
    invoke(setNv, nvName, null);
  }

  public BInteger isCommissioned()
  {
    return ((BInteger)invoke(isCommissioned, null, null));
  }

  public BApplVerNew getApplVerDetails(BString commissionedID)
  {
    return ((BApplVerNew)invoke(getApplVerDetails, commissionedID, null));
  }

  public void GenerateXIF()
  {
    invoke(GenerateXIF, null, null);
  }

  public void GenerateLnml()
  {
    invoke(GenerateLnml, null, null);
  }

  public void licenseCheck()
  {
    invoke(licenseCheck, null, null);
  }

  public void disableProxies(BString v)
  {
    invoke(disableProxies, v, null);
  }

  public void enableProxies(BString v)
  {
    invoke(enableProxies, v, null);
  }

  public void download(BLonSpyderDownloadParameters v)
  {
    invoke(download, v, null);
  }

  public void checkBrandID(BString v)
  {
    invoke(checkBrandID, v, null);
  }

  public BAnalogInputConfigurationStore readAnalogInputStore()
  {
    return ((BAnalogInputConfigurationStore)invoke(readAnalogInputStore, null, null));
  }

  public BDigitalInputConfigurationStore readDigitalInputStore()
  {
    return ((BDigitalInputConfigurationStore)invoke(readDigitalInputStore, null, null));
  }

  public BAnalogOutputConfigurationStore readAnalogOutputStore()
  {
    return ((BAnalogOutputConfigurationStore)invoke(readAnalogOutputStore, null, null));
  }

  public BDigitalOutputConfigurationStore readDigitalOutputStore()
  {
    return ((BDigitalOutputConfigurationStore)invoke(readDigitalOutputStore, null, null));
  }

  public BFloatingMotorConfigurationStore readFloatingMotorStore()
  {
    return ((BFloatingMotorConfigurationStore)invoke(readFloatingMotorStore, null, null));
  }

  public BBoolean checkDeviceState()
  {
    return ((BBoolean)invoke(checkDeviceState, null, null));
  }

  public void trim()
  {
    invoke(trim, null, null);
  }

  public void disableAuthentication()
  {
    invoke(disableAuthentication, null, null);
  }

  public void modelChange(BVector v)
  {
    invoke(modelChange, v, null);
  }

  public void getStationLicenseInfo()
  {
    invoke(getStationLicenseInfo, null, null);
  }

  public void enablePolling(BBoolean nvMask)
  {
    invoke(enablePolling, nvMask, null);
  }

  public Type getType()
  {
    return TYPE; } 
  /**
   * Decides whether an upload is needed by comparing the controller's application ID with the
   * local application. With a command, failures are shown in dialogs and null is returned. Without
   * a command, the same failures throw LocalizableRuntimeException. A non-null result is always
   * [application, dashed controller ID, compile status before the check].
   */
  public ArrayList checkForQuickOrFullUpload(Command command) {
    ArrayList al = null;
    BIResourceManager rscMgr = null;
    String controllerModel = null;
    int newcompileStatus = -1;
    // The child named strings[17] must implement BILibItem, BIApplication and BApplicationLogic,
    // because it is cast to all three below.
    BILibItem app = (BILibItem)get(strings[17]);
    BUtilityClass.customLease((BComponent)app, 2);
    rscMgr = ((BIApplication)app).getResourceManagerObject();

    // A marker left by an earlier check is removed first, so its presence afterwards reflects only
    // this call's outcome.
    if (get(brandName) != null) {
      BUtilityClass.LOG.trace(strings[39]);
      remove(brandName);
    }
    if (rscMgr == null) {
      if (command != null) {
        BDialog.error(null, new BUtilityClass().getTextFromLexicon(strings[40]));
        return null;
      }
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[40]);
    }

    // Captured before the device is read, so the caller gets the status as it was when the check
    // began.
    int oldcompileStatus = ((BApplicationLogic)app).getCompileStatus();
    // Uploads are only allowed in engineering mode; any other mode stops here.
    if (!rscMgr.isCurrentModeEngineering()) {
      if (command != null) {
        BDialog.error(command.getOwner(), BXL10NextGenMenu.lx.getText(strings[43]));
        if (get(strings[47]) != null) {
          remove(strings[47]);
        }
        return null;
      }
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[43]);
    }

    BUtilityClass bUtilityClass = new BUtilityClass();
    try {
      controllerModel = BUtilityClass.readControllerModelFromDevice(this);
      BApplVerNew appVer = getApplVerDetails(BString.make(controllerModel));
      controllerModel = bUtilityClass.getGuidHex(appVer);
    } catch (Exception ce) {
      bUtilityClass.resetNviInUse(this);
      setBusyFlagAction(BBoolean.FALSE);
      ce.printStackTrace();
      if (command != null) {
        BDialog.error(command.getOwner(), lx.getText(strings[45]));
        if (get(strings[47]) != null) {
          remove(strings[47]);
        }
        return null;
      }
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[45]);
    }

    // Inserting at 8, 13, 18 and 23 accounts for the dashes already added. For 32 hex digits, the
    // second dash lands after digit 12, the third after 16 and the fourth after 20, giving 36
    // characters. Fewer than 20 digits would make the last insert throw
    // StringIndexOutOfBoundsException.
    if (controllerModel != null) {
      // format the hex digits as a dashed UUID (8-4-4-4-12)
      controllerModel = new StringBuffer(controllerModel).insert(8, '-').insert(13, '-').insert(18, '-').insert(23, '-').toString();
      BUtilityClass.LOG.trace(new StringBuffer(strings[42]).append(controllerModel).toString());

      // A controller ID equal to strings[46] ends the check with a message and clears the busy
      // flag.
      if (controllerModel.equalsIgnoreCase(strings[46])) {
        setBusyFlagAction(BBoolean.FALSE);
        if (command != null) {
          BDialog.message(command.getOwner(), strings[44]);
          if (get(strings[47]) != null) {
            remove(strings[47]);
          }
          return null;
        }
        throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[44]);
      }

      // Same ID and no local modifications means there is nothing to upload. The user is told, by
      // dialog or by notification when there is no command.
      if ((app.getUUID().equalsIgnoreCase(controllerModel)) && (app.getModifiedFlag() == 0)) {
        setBusyFlagAction(BBoolean.FALSE);
        if (command != null)
          BDialog.message(command.getOwner(), strings[38]);
        else {
          BHoneywellNotification ntfy = new BHoneywellNotification();
          ntfy.setDetails(new BLabel(strings[38]));
          ntfy.setNotificationType(0);
          ntfy.raise(null);
        }

        if (get(brandName) != null) {
          BUtilityClass.LOG.trace(strings[39]);
          remove(brandName);
        }

        // The marker is re-added only after removal, so at most one child named brandName exists.
        BUtilityClass.LOG.trace(strings[48]);
        add(brandName, new BComponent(), 4);
        // The command is run again after the marker is in place, so the rerun sees this outcome.
        if (command != null) {
          command.invoke();
        }
        return null;
      }

      al = new ArrayList();
      al.add(0, app);
      al.add(1, controllerModel);
      al.add(2, new Integer(oldcompileStatus));
      return al;
    }
    else if (command != null) {
      BDialog.message(command.getOwner(), strings[41]);
      return null;
    }
    throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[41]);
  }

  /**
   * Sets polling on every child of the class named strings[49]. The class is loaded once and
   * cached statically. Every such child must be a BNetworkVariable, or the cast fails.
   */
  public void doEnablePolling(BBoolean nvMask)
  {
    Object[] args = null;
    boolean val = false;

    Class c = applicationLogicClass;
    if (c == null) {
      c = loadClass(strings[49], false);
      applicationLogicClass = c;
    }
    args = getChildren(c);
    val = nvMask.getBoolean();

    for (int i = 0; i < args.length; i++)
      ((BNetworkVariable)args[i]).getNvProps().setPollEnable(val);
  }

  /**
   * v must hold a BString under strings[155]. Under strings[156] it holds either an ord, resolved
   * against this component, or the validator itself. Only the direct validator is removed from v;
   * an ord entry stays.
   */
  public void doModelChange(BVector v)
    throws Exception
  {
    BValue idefaultValueObj = null;
    IValidator val = null;
    String newModelName = ((BString)v.get(strings[155])).getString();
    idefaultValueObj = v.get(strings[156]);
    if ((idefaultValueObj instanceof BOrd)) {
      val = (IValidator)((BOrd)idefaultValueObj).get(this);
    } else {
      val = (IValidator)idefaultValueObj;
      v.remove(strings[156]);
    }

    // The application-logic field is refreshed here, and all library items get the new model name
    // before the model is loaded.
    applicationLogic = ((BApplicationLogic)get(strings[17]));
    BUtilityClass.setModelForAllLibItems(applicationLogic, newModelName);
    BUtilityClass.loadNewModel(newModelName, applicationLogic, val, null);
  }

  /**
   * Writes the loaded property directly. isLoaded does not read it.
   */
  public void setLoadedAbs(boolean v)
  {
    setBoolean(loaded, v, null);
  }
  /**
   * Item components are always this component's children, so this setter does nothing.
   */
  public void setItemComponents(BComponent[] t) {
  }
  public BComponent[] getItemComponents() {
    return getChildComponents();
  }
  /**
   * A UUID is assigned only while it is empty, so repeated calls keep the first one.
   */
  public void initialize() {
    if (getUUID().compareToIgnoreCase("") == 0)
      setUUID(BUuid.make().toString());
  }

  public void cleanup()
  {
  }
  /**
   * The name comes from the network config's strings[138] field, leased if not yet present.
   * Without a config child, the component's own name is used.
   */
  public String getItemName() {
    String name = null;
    BNetworkConfig confObj = (BNetworkConfig)get(strings[140]);
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[139]).append(confObj).toString());
    if (confObj != null)
    {
      confObj.getData();
      if (confObj.get(strings[138]) == null) {
        BUtilityClass.customLease(confObj, 2);
      }
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(confObj.get(strings[138]).getType().getTypeName()).toString());
      name = ((BLonString)confObj.get(strings[138])).getString();
    }
    else
    {
      name = getName();
    }
    return name;
  }

  /**
   * Edits a copy of the config data and writes it back only when the name differs, so an unchanged
   * name causes no update or lease. Without a config child nothing happens.
   */
  public void setItemName(String newName)
  {
    BNetworkConfig confObj = (BNetworkConfig)get(strings[140]);

    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[278]).append(newName).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[279]).append(confObj).toString());

    if (confObj != null) {
      BLonData data = confObj.copyData();
      String str = ((BLonString)data.get(data.getProperty(strings[138]))).getString();
      if (str.equals(newName))
        return;
      FunctionalBlockUIUtil.LOG.trace(strings[281]);

      data.set(data.getProperty(strings[138]), BLonString.make(newName));
      confObj.updateData(data, false);
      BUtilityClass.customLease(confObj, 2);
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[280]).append(confObj).toString());
    }
  }

  /**
   * Pushes the component name into the network config.
   */
  public void updateItemName()
  {
    setItemName(getName());
  }

  /**
   * Fixed item type, and setItemType ignores changes.
   */
  public int getItemType() {
    return 2;
  }
  public void setItemType(int newType) {
  }
  public String getVendor() {
    return strings[70];
  }

  public void setVendor(String newVendor)
  {
  }

  public BILibItem copyFromLibItem(BILibItem sourceObjectId)
  {
    return BApplicationLogic.copyFromLibItemS(sourceObjectId, this);
  }

  public void itemStarted()
  {
  }

  /**
   * Returns null when the attachment container or the ord class cannot be resolved; the exception
   * is only printed.
   */
  public BOrd[] getAttachments()
  {
    BOrd[] ordList = null;
    BComponent bComp = null;
    try {
      bComp = getAttachment();
      Class ordType = Class.forName(strings[265]);
      ordList = (BOrd[])bComp.getChildren(ordType);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ordList;
  }

  /**
   * Replaces the whole attachment container. A null list gives an empty one. Each ord must resolve
   * to a BIFile. Its file name is escaped because slot names cannot hold every character a file
   * name can.
   */
  public void setAttachments(BOrd[] ordList)
  {
    BComponent bComp = new BComponent();

    if (ordList == null) {
      setAttachment(bComp);
      return;
    }
    BIFile file = null;

    for (int i = 0; i < ordList.length; i++) {
      file = (BIFile)ordList[i].get();
      bComp.add(SlotPath.escape(file.getFileName()), ordList[i]);
    }
    setAttachment(bComp);
  }

  /**
   * Reports the root's loaded state, not the loaded property.
   */
  public boolean isLoaded()
  {
    return BApplicationLogic.isRootLoaded(this);
  }
}
