/*
 * Declares the controller device that the compile, download, upload and mode code works on,
 * grouped as models, flags, identity, parts of the device and operations. It extends BILibItem, so
 * every device is also a library item. The download file writer chooses the model's file table
 * through getModelInfo with getControllerModel and getCompiledFwModel, and takes the compiled
 * store list from getSpyderDataManager. The diagnostics command looks up its dialog by
 * getControllerModel. Several methods repeat ISpyderUpload and ISpyderDownload signatures, so a
 * class implementing those interfaces too has one method serving each of them.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BWaitObject;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.CommonViewToolBar;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BDayLightSavings;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.SpyderModels;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ConfigError;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.IDeviceFileWriter;
import com.honeywell.honeywellXL10NextGen.xl10Controller.manager.ISpyderDataManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;

import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.util.BBitSet;
import javax.baja.util.BUuid;

/**
 * The controller device, a library item: its flags, models, folders and the device operations that the
 * compile, download, upload, validation and mode code runs on it.
 */
public interface ISpyderDevice extends BILibItem {

    // models
    public String getControllerModel();
    public void setControllerModel(String model);
    /**
     * A ModelInfo's file table, reached through getFileVariables, sizes the data stores: the
     * control NVRAM slot count and the control variable element width both come from it.
     */
    public ModelInfo getModelInfo();
    public ModelInfo getModelInfo(String model);
    /**
     * The file writer uses this form with the controller model and the compiled firmware model to
     * find the file offset of each store it writes.
     */
    public ModelInfo getModelInfo(String model, int fwModel);
    public ModelInfo getModelInfoByDispName(String dispName);
    public SpyderModels getSpyderModels();
    public String getOldDefaultModel();
    public List getPossibleModels(ISpyderDevice device);
    public boolean isProgrammable(String model);
    /**
     * Paired with getControllerModel when the file writer picks the ModelInfo for a download.
     */
    public int getCompiledFwModel();
    public void setCompiledFwModel(int fwModel);
    public int getFwModelReadFromDevice();
    public void setFwModelReadFromDevice(int fwModel);
    public int readDeviceFwModel();
    public void checkAndUpdateFwModel(String model);
    /**
     * Same signature as in ISpyderUpload, so an implementing class of both has a single method for
     * it.
     */
    public String readControllerModelFromDevice();
    public void modelChange(BVector changeMap);

    // flags
    public int getAppModifiedFlag();
    public void setAppModifiedFlag(int flag);
    public int getCompileStatusFlag();
    public void setCompileStatusFlag(int flag);
    public boolean getNiChangeFlag();
    public void setNiChangeFlag(boolean flag);
    public boolean getControlNvRamFlag();
    public void setControlNvRamFlag(boolean flag);
    public int getRevisionFlag();
    public void setRevisionFlag(int flag);
    public void setRevisionNumber(int revisionNumber);
    public int getDeviceStatus();
    public void setDeviceStatus(int status);
    public boolean getBusyFlag();
    public void setBusyFlag(boolean flag);
    /**
     * Same signature as in ISpyderUpload, so one implementation serves both interfaces.
     */
    public BBoolean setBusyFlagAction(BBoolean flag);
    public boolean getLogicLoaded();
    public void setLogicLoaded(boolean loaded);
    public boolean isSylkIoExtensionModified();
    public void setSylkIoExtensionModified(boolean modified);
    public int getTimeForUnconfiguredScheduleEvent();
    /**
     * Holds one bit per store number, marking the stores that a quick download writes. The file
     * writer reads it through ISpyderCompile and sets it to BBitSet.EMPTY after a successful
     * download. Because the signatures match, that is this same method in a class implementing
     * both.
     */
    public BBitSet getBinaryModified();
    public void setBinaryModified(BBitSet bits);
    public void restoreClearBindingFlag(boolean flag);
    public void setItemAddScenario(boolean flag);
    public void setFirmwareCheckEnabled(boolean flag);
    public boolean getZioWriteOnlyFlag();
    public boolean getAutoAlarmRefreshFlag();
    public int getAutoAlarmRefreshRate();
    public boolean stopDownloadOnValidationError();
    public boolean checkIfPreviousDownloadSucceded();
    public boolean checkForFlagsAndBackupBindings();

    // identity
    public String getAppUUID();
    public void setAppUUID(String uuid);
    public String getName();
    public BUuid getVirtualFileName();
    public void setVirtualFileName(BUuid name);
    public void setAppLogicCategory(int category);
    public void setAppLogicFeatures(int features);
    public void setDeviceTemplate(int category, int features);
    public int getMaxDeviceNameLength();
    public BString getStationName();
    public int getHwId();
    /**
     * Same signature as in ISpyderDownload.
     */
    public String getLastGUID();
    public String getStrFirmwareVerion();
    public void readFirmwareVersion();
    public void setLnmlFile(String lnmlFile);
    public BDayLightSavings getDaylightSavings();
    public void setDaylightSavings(BDayLightSavings daylightSavings);
    public ConfigError getConfigError();
    public BString getDownloadStatus();
    public BString doGetDownloadStatus();
    public BBoolean getEULAStatus(BString user);
    public void updateEULAStatus(BString user);
    public BString getToolVersionAction(BString model);

    // parts of the device
    public BSylkTIFolder getSylkTIFolder();
    public BTerminalDetails getTerminalDetails();
    public BITerminalAssignmentHandler getTerminalAssignmentHandler();
    /**
     * The compiled data of its manager, one entry per store number, is what the file writer
     * downloads. An empty or null list makes that download fail.
     */
    public ISpyderDataManager getSpyderDataManager();
    public CommonViewToolBar getCommonViewToolBarObject();
    public BWaitObject getWaitObject();
    public BComponent getDebugList();
    public BComponent[] getListOfAllComponents();
    public void setListOfAllComponents(BComponent[] components);
    public void setListOfAllInputPoints(BComponent[] inputPoints);
    public IDeviceFileWriter getDeviceFileWriter();
    public void setDeviceFileWriter(IDeviceFileWriter writer);
    public Object getDeviceLoadLock();

    // operations
    public BBoolean checkDeviceState();
    public void checkAndSetDeviceStatus();
    public BBoolean checkIfItsJace();
    public BBoolean isDeviceOk();
    public BInteger isCommissioned();
    public boolean isDeviceInManualMode(boolean refresh);
    /**
     * Same signature as in ISpyderDownload.
     */
    public BBoolean performRevisionNumberCheck();
    public void readRevNumberFromControllerAndSetInDevice();
    public void disableAuthentication();
    public void writeDeviceInstance();
    public void enableDisablePolling(boolean enable);
    public void enableDisablePollingOnNetworkobjs(boolean enable);
    public void generateGUID(BIApplication app);
    public void restoreBindings();
    public void handleBindingsDuringUpload();
    public void restoreGeneratedObjReferences();
    public void resetDeviceAddressForLibrary();
    public boolean validateScheduleObject();
    public void restore();
    public ISpyderDevice backUpSpyder();
    public void copyFromSpyder(ISpyderDevice backup);
    public void initializeLogic(BApplicationLogic logic);
    public void syncDeviceDetails(ISpyderDevice device, BApplicationLogic logic);
    public void acquireTempSubscription(BApplicationLogic logic);
    public void releaseTempSubscription();
    public void unloadControlProgram(BBoolean unloadOnRun);
    public BOrd learnLogic();
    public void preSpyderUpload();
    public void checkSpyderUpload(ObjectSubscriber subscriber);
    public void beginSpyderUpload(ObjectSubscriber subscriber);
    public void endSpyderUpload();
}
