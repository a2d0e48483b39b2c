/*
 * Represents a LON controller in the station as a dynamic device with one application logic child,
 * and runs that logic's engineering life cycle: checking, compiling and downloading it, uploading
 * it back, checking brand and licence, and switching the device's mode and state. Most operations
 * are action slots whose do-methods read or write network variables and LON files on the
 * controller. A busy flag property lets only one long operation run at a time, and marker child
 * slots show an operation in progress. Download and upload run in begin and end phases that share
 * the compiler, the file writer and the changed/unchanged flags held in instance fields.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderUpload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderLicense;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceModeActions;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BLearnLogicJob;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSpyderUploadUtility;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSpyderLicenseUtility;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ISpyderCompile;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BSpyderCompileUtility;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BCompilationJob;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.BSpyderDownloadUtility;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ConfigError;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.BSpyderDownloadJob;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.BSpyderDownloadParameters;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.ISpyderValidate;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BSpyderValidateUtility;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BSpyderValidationParameters;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.SpyderModels;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.DefaultSpyderModel;
import com.honeywell.honeywellXL10NextGen.xl10Controller.manager.ISpyderDataManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.manager.SpyderDataManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.diagnostics.BLonSpyderDiagnosticsDialog;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import javax.baja.job.BJob;
import javax.baja.util.BBitSet;
import javax.baja.units.BUnit;
import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.lonworks.datatypes.BNeuronId;
import java.util.Set;
import java.util.Iterator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ICompiler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.IDeviceFileWriter;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.BIUpload;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BWaitObject;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.CommonViewToolBar;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BPiranhaMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.util.BUuid;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BAnalogInputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BAnalogOutputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BApplVerNew;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BDigitalInputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BDigitalOutputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BFloatingMotorConfigurationStore;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import java.util.ArrayList;
import javax.baja.file.BIFile;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.Command;
import com.honeywell.honeywellXL10NextGen.restorer.BDeviceRestorer;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BValidationReport;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.deviceModes.engineering.station.BEngineeringMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station.BOnlineDebuggingMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.station.BSimulationMode;
import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.license.Feature;
import javax.baja.license.FeatureNotLicensedException;
import javax.baja.sys.Slot;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNci;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.restorer.BAppLogicRestorer;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.CommonModeThread;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.CommonStateThread;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.tridium.lonworks.util.NmUtil;
import java.util.Map;
import javax.baja.lonworks.BConfigParameter;
import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.datatypes.BConfigProps;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.util.LonFile;
import javax.baja.sys.Context;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.SlotCursor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import java.util.List;
import javax.baja.agent.AgentList;
import javax.baja.log.Log;
import javax.baja.lonworks.datatypes.BImportParameters;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BasicContext;
import javax.baja.util.BUnrestrictedFolder;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import javax.baja.control.BControlPoint;
import javax.baja.license.LicenseDatabaseException;
import javax.baja.lonworks.londata.BLonByteArray;
import javax.baja.lonworks.proxy.BLonProxyExt;
import javax.baja.util.ByteArrayUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BAnalogInputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BAnalogOutputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BDigitalInputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BDigitalOutputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BFloatingMotorConfiguration;
import com.tridium.lonworks.device.DeviceFacets;
import com.tridium.lonworks.netmessages.QueryStatusResponse;
import com.tridium.lonworks.util.Neuron;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.lonworks.AddressManager;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.datatypes.BAliasConfigData;
import javax.baja.lonworks.datatypes.BAliasTable;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.status.BStatus;
import javax.baja.util.Array;
import com.honeywell.ws.device.templates.lon.spyder.BSpyderDefaultActions;
import com.honeywell.ws.device.templates.lon.spyder.BSpyderVAVSingleDuctActions;
import com.tridium.lonworks.util.XLonUtil;
import com.tridium.lonworks.xml.LonXMLWriter;
import com.tridium.lonworks.xml.XLonInterfaceFile;
import java.io.File;
import java.io.FileOutputStream;
import javax.baja.sys.BAbsTime;

/**
 * Implements the library-item, device, mode, network-interface, compile, download, upload,
 * validate and licence interfaces. The second part of the class holds the members those roles
 * call, next to the older action-based operations above them.
 */
public class BLonSpyder extends BDynamicDevice implements BILibItem, ISpyderDevice, IDeviceMode,
    IOnlineNetworkInterfaceHandler, ISpyderCompile, ISpyderDownload, ISpyderUpload, ISpyderValidate, ISpyderLicense {

    // Properties
    public final static Property compileFlag;
    public final static Property daylightSavings;
    public final static Property flowCalibrationFlag;
    /**
     * The mode the device is in, which isCurrentModeEngineering tests. started and
     * lonDeviceStopped compare its ordinal: started treats ordinal 0, which is also the default
     * EngineeringMode, as engineering and forces any other value back to engineering.
     */
    public static final Property EffectiveMode;
    /**
     * Set by doModeChangeAction just before it starts a CommonModeThread, so the requested value
     * is in place before that thread runs.
     */
    public final static Property RequestedMode;
    public static final Property EffectiveState;
    public final static Property RequestedState;
    /**
     * Text describing the operation in progress. When a second caller finds the busy flag already
     * set, doSetBusyFlagAction throws this text as its error message. Set it each time the flag is
     * taken and clear it each time the flag is released.
     */
    public final static Property sErrorStatus;
    /**
     * Lets only one long device operation run at a time. Take it only through
     * setBusyFlagAction(TRUE), which throws when the flag is already set. Release it with
     * setBusyFlagAction(FALSE) on every exit path, failures included.
     */
    public final static Property busyFlag;
    /**
     * The mode object that goes with the effective mode. lonDeviceStopped looks here for a
     * BOnlineDebuggingMode or BSimulationMode to stop its threads, and started puts a
     * BEngineeringMode here when the effective mode is already engineering but the object is of
     * another kind.
     */
    public final static Property objPiranhaMode;
    public final static Property  majorVersion;
    public static final Property minorVersion;
    public static final Property PointsChanged;
    public final static Property xmlFile;
    /**
     * Library identity of the device. initialize gives it a fresh random UUID when it is empty,
     * and updateItemState replaces it through BApplicationLogic.setNewUUID.
     */
    public static final Property UUID;
    public static final Property version;
    /**
     * started saves this value before adding a missing logic child and writes it back afterwards,
     * so that addition does not change the flag.
     */
    public static final Property ModifiedFlag;
    /**
     * Holds the attached files as BOrd children named after their escaped file names.
     * setAttachments(null) resets it to an empty component.
     */
    public static final Property attachment;
    public static final Property loaded;
    public static final Property description;
    public final static Property virtualFileName;
    /**
     * Licence role read on the workbench, or BROWSER when the workbench has no licence feature; in
     * that case getLicenseType uses stationLicenseType instead. Most licence checks empty both
     * fields when they finish, so they hold values only for a short time.
     */
    public final static Property workbenchLicenseType;
    public final static Property stationLicenseType;
    /**
     * True once getBrandAndFeature finds the SPYDER feature; doLicenseCheck clears the licence
     * fields and fails while it is false.
     */
    public final static Property productFeature;
    /**
     * Passed to the parser for each function block id lookup. verifyApplication turns it off after
     * reading the firmware version, before the application is synchronized.
     */
    public final static Property firmwareCheckEnabled;
    public final static Property virtualLoad;

    // Actions
    public final static Action GenerateNvs;
    public final static Action getNv;
    public final static Action modeChangeAction;
    public final static Action stateChangeAction;
    public final static Action setBusyFlagAction;
    public final static Action setNv;
    public final static Action isCommissioned;
    public final static Action getApplVerDetails;
    public final static Action GenerateXIF;
    public final static Action GenerateLnml;
    public final static Action licenseCheck;
    public final static Action disableProxies;
    public final static Action enableProxies;
    public final static Action download;
    public final static  Action checkBrandID;
    public final  static Action readAnalogInputStore;
    public final static Action readDigitalInputStore;
    public final static Action readAnalogOutputStore;
    public final static Action readDigitalOutputStore;
    public final static Action readFloatingMotorStore;
    public final static Action checkDeviceState;
    public final static Action trim;
    public final static Action disableAuthentication;
    public static final Action modelChange;
    public static final Action getStationLicenseInfo;
    public static final Action enablePolling;

    // Types
    public final static Type TYPE;

    // variables
    public static final int COMPILE_NVS_AND_FVS = 0;
    public static final int COMPILE_FVS_ONLY = 1;
    public static final int COMPILE_NVS_ONLY = 2;
    public final static Lexicon lx;
    private static final BIcon icon;
    // Supported firmware version details
    public static int SUPPORTED_FIRMWARE_MAJOR_VERSION;
    /**
     * Of the supported firmware versions only the minor one is assigned, to 11, in the static
     * initializer. The major and boot versions keep Java's int default of 0.
     */
    public static int SUPPORTED_FIRMWARE_MINOR_VERSION;
    public static int SUPPORTED_FIRMWARE_BOOT_VERSION;

    // Brand Details
    public final static int WEBS_BRAND = 1;
    public final static int VYKON_BRAND = 2;
    public final static int HONEYWELL_BRAND = 3;
    public final static int COMFORT_POINT_BRAND = 4;

    public final static int WEBS_OPEN_BRAND = 1;

    /**
     * Name of a marker child slot. checkForQuickOrFullUpload adds it when the controller already
     * holds this logic unmodified, and removes an old one before it starts. checkUpload records
     * whether it is present in configLoaded.
     */
    static String brandName;
    /**
     * Workbench licence type stored when the workbench has no licence feature. getLicenseType then
     * uses the station's type, and doLicenseCheck uses it to choose which field gets the feature's
     * type.
     */
    public static final String BROWSER;
    public static final String SPYDER;
    public static final String COMFORTPOINT;
    public static final String VYKON;

    public static final int GENERAL = 1;
    public static final int VAV_SINGLE_DUCT = 2;
    public static final int CVAHU_SINGLE_DUCT = 3;
    public static final int VAV_DOUBLE_DUCT = 4;
    public static final int VAV_ZONE_FLOW_TRACKING = 5;
    public static final int WATER_SOURCE_HEAT_PUMP = 6;
    public static final int UNIT_VENT = 7;
    public static final int FCU = 8;
    public static final int CVAHU_DOUBLE_DUCT = 9;
    public static final int VAV_AHU_SINGLE_DUCT = 10;
    public static final int VAV_AHU_DOUBLE_DUCT = 11;
    public static final int MULTI_ZONE_AHU = 12;
    public static final int CZS_AHU = 13;
    public static final int CZS_ZONE_TERMINAL = 14;
    public static final int CV_ZONE_TERMINAL_REHEAT = 15;
    public static final int CV_ZONE_TERMINAL_DOUBLE_DUCT = 16;
    /**
     * Slot that holds the device-template actions component. started creates it through
     * setDeviceTemplate(0x01, 0) when it is missing, which gives the default actions.
     */
    public static final String ACTIONS_SLOT_NAME;
    public static final int VAV_AIR_BALANCE = 2;

    /**
     * Cached reference to the logic child. Most methods fetch it again with get(strings[17])
     * before use because the child can be replaced, for example by loadNewModel. The constructor's
     * instance is the one started adds when the device has no logic child yet.
     */
    BApplicationLogic applicationLogic;
    BIResourceManager resourceManager;  
    ICompiler compiler;
    IValidator validator;
    public BXL10NextGenParser XL10NextGenParserObject;  

    /**
     * Plain fields behind setListOfAllComponents and getListOfAllComponents;
     * getListOfAllInputPoints returns backupComponents. Nothing in this class fills them itself.
     */
    private BComponent[] components;
    private BComponent[] backupComponents;
    /**
     * The local application's UUID with its four dashes removed. synchronizeApplication compares
     * it with the hex GUID read from the controller, so both sides are 32 hex digits.
     */
    public String strApplicationUUID;
    /**
     * Set to true by bindComplete; enableDisableAlarms sets it back to false when it starts and
     * logs the earlier value.
     */
    boolean initialized ; 
    /**
     * Results of synchronizeApplication; when it completes without an exception exactly one of the
     * two is true. compileAndDownload compiles and downloads in full when applicationChanged is
     * set, and endDownload uses both to decide whether to raise the revision.
     */
    boolean applicationUnchanged;
    boolean applicationChanged;
    /**
     * Makes synchronizeApplication treat the application as changed even when the GUIDs match. It
     * is set from the full-download option in doDownload, by verifyApplication when the controller
     * reports a config error, and by doCheckBrandID for brands it does not know.
     */
    boolean dirtyFlag;
    /**
     * Set by checkUpload from the presence of the brandName marker. When it is set, endUpload
     * refreshes NCI values from the device; otherwise endUpload restores the uploaded logic's
     * references.
     */
    boolean configLoaded;
    /**
     * Makes synchronizeApplication mark the logic for a new compile (compile status 3 and the
     * short stack flag). It is cleared there once used.
     */
    boolean configErrorFlag;
    /**
     * Revision taken from the controller's application version record by synchronizeApplication,
     * or set through setRevisionNumber. performRevisionNumberCheck compares the controller's
     * current revision with it.
     */
    public int nRevisionNumber;  
    /**
     * Brand number read from the device by doCheckBrandID. That method first stores the
     * licence-derived number here and then overwrites it with the device's value.
     */
    public int nBrandID;
    public CommonViewToolBar  objView;
    public BWaitObject waitObject;
    /**
     * Firmware version as "major.minor.build" text, set by readFirmwareVersion or
     * validateFirmware. validateFunctionBlocksAgainstFirmware passes it to the parser for each
     * block.
     */
    public String strFirmwareVersion;
    ISpyderLogger logger;
    Log log;
    /**
     * "major.minor" plus a fixed suffix from the table, set by readApplicationVersion and
     * getBrandIdFromFile. The finally blocks of endDownload and endUpload set it back to null.
     */
    BString applicationVersion;
    /** Whether the alias table should be cleared. */
    public boolean clearAliasTable;
    /** Whether binding should be allowed. */
    public  boolean actionBindingFlag;

    /**
     * Chosen for the logic's model by downloadToDevice and used again by endDownload. endDownload
     * therefore relies on downloadToDevice and compile having run earlier in the same download.
     */
    protected IDeviceFileWriter deviceFileWriter;

    /**
     * Makes writeModifiedNvs write every NCI, not only the modified ones. endDownload sets it back
     * to false after the writes.
     */
    public boolean ncisRecreated;

    /**
     * Class caches that loadClass fills on first use. booleanClass is also the class behind TYPE
     * and the lexicon lookup in the static initializer.
     */
    static Class booleanClass; 
    static Class applicationLogicClass;
    static Class childClass;
    static Class doubleClass;
    static Class longClass;
    public static int instanceCount;
    /**
     * Table of decoded texts used throughout the class as slot names, class names, lexicon keys,
     * model ids and log prefixes. Code refers to entries only by index.
     */
    private static final String[] strings;
  /**
   * Decodes the five public name constants, then allocates the table the next block fills.
   */
  static
  {
  SPYDER = decodeString(toKeyedCharArray(""));
  ACTIONS_SLOT_NAME = decodeString(toKeyedCharArray(""));
  COMFORTPOINT = decodeString(toKeyedCharArray(""));
  BROWSER = decodeString(toKeyedCharArray(""));
  VYKON = decodeString(toKeyedCharArray(""));

  // String table used throughout the class; filled before the slots below are created.
  strings = new String[317];
  }

  /**
   * Fills each table entry once, when the class loads. An entry's meaning comes only from where
   * its index is used, so reordering or removing entries silently changes every such use.
   */
  static
  {
    strings[0] = decodeString(toKeyedCharArray(
        ""));
    strings[1] = decodeString(toKeyedCharArray(
        ""));
    strings[2] = decodeString(toKeyedCharArray(
        ""));
    strings[3] = decodeString(toKeyedCharArray(
        ""));
    strings[4] = decodeString(toKeyedCharArray(
        ""));
    strings[5] = decodeString(toKeyedCharArray(
        ""));
    strings[6] = decodeString(toKeyedCharArray(
        ""));
    strings[7] = decodeString(toKeyedCharArray(
        ""));
    strings[8] = decodeString(toKeyedCharArray(
        ""));
    strings[9] = decodeString(toKeyedCharArray(
        ""));
    strings[10] = decodeString(toKeyedCharArray(
        ""));
    strings[11] = decodeString(toKeyedCharArray(
        ""));
    strings[12] = decodeString(toKeyedCharArray(
        ""));
    strings[13] = decodeString(toKeyedCharArray(
        ""));
    strings[14] = decodeString(toKeyedCharArray(
        ""));
    strings[15] = decodeString(toKeyedCharArray(
        ""));
    strings[16] = decodeString(toKeyedCharArray(
        ""));
    strings[17] = decodeString(toKeyedCharArray(
        ""));
    strings[18] = decodeString(toKeyedCharArray(
        ""));
    strings[19] = decodeString(toKeyedCharArray(
        ""));
    strings[20] = decodeString(toKeyedCharArray(
        ""));
    strings[21] = decodeString(toKeyedCharArray(
        ""));
    strings[22] = decodeString(toKeyedCharArray(
        ""));
    strings[23] = decodeString(toKeyedCharArray(
        ""));
    strings[24] = decodeString(toKeyedCharArray(
        ""));
    strings[25] = decodeString(toKeyedCharArray(
        ""));
    strings[26] = decodeString(toKeyedCharArray(
        ""));
    strings[27] = decodeString(toKeyedCharArray(
        ""));
    strings[28] = decodeString(toKeyedCharArray(
        ""));
    strings[29] = decodeString(toKeyedCharArray(
        ""));
    strings[30] = decodeString(toKeyedCharArray(
        ""));
    strings[31] = decodeString(toKeyedCharArray(
        ""));
    strings[32] = decodeString(toKeyedCharArray(
        ""));
    strings[33] = decodeString(toKeyedCharArray(
        ""));
    strings[34] = decodeString(toKeyedCharArray(
        ""));
    strings[35] = decodeString(toKeyedCharArray(
        ""));
    strings[36] = decodeString(toKeyedCharArray(
        ""));
    strings[37] = decodeString(toKeyedCharArray(
        ""));
    strings[38] = decodeString(toKeyedCharArray(
        ""));
    strings[39] = decodeString(toKeyedCharArray(
        ""));
    strings[40] = decodeString(toKeyedCharArray(
        ""));
    strings[41] = decodeString(toKeyedCharArray(
        ""));
    strings[42] = decodeString(toKeyedCharArray(
        ""));
    strings[43] = decodeString(toKeyedCharArray(
        ""));
    strings[44] = decodeString(toKeyedCharArray(
        ""));
    strings[45] = decodeString(toKeyedCharArray(
        ""));
    strings[46] = decodeString(toKeyedCharArray(
        ""));
    strings[47] = decodeString(toKeyedCharArray(
        ""));
    strings[48] = decodeString(toKeyedCharArray(
        ""));
    strings[49] = decodeString(toKeyedCharArray(
        ""));
    strings[50] = decodeString(toKeyedCharArray(
        ""));
    strings[51] = decodeString(toKeyedCharArray(
        ""));
    strings[52] = decodeString(toKeyedCharArray(
        ""));
    strings[53] = decodeString(toKeyedCharArray(
        ""));
    strings[54] = decodeString(toKeyedCharArray(
        ""));
    strings[55] = decodeString(toKeyedCharArray(
        ""));
    strings[56] = decodeString(toKeyedCharArray(
        ""));
    strings[57] = decodeString(toKeyedCharArray(
        ""));
    strings[58] = decodeString(toKeyedCharArray(
        ""));
    strings[59] = decodeString(toKeyedCharArray(
        ""));
    strings[60] = decodeString(toKeyedCharArray(
        ""));
    strings[61] = decodeString(toKeyedCharArray(
        ""));
    strings[62] = decodeString(toKeyedCharArray(
        ""));
    strings[63] = decodeString(toKeyedCharArray(
        ""));
    strings[64] = decodeString(toKeyedCharArray(
        ""));
    strings[65] = decodeString(toKeyedCharArray(
        ""));
    strings[66] = decodeString(toKeyedCharArray(
        ""));
    strings[67] = decodeString(toKeyedCharArray(
        ""));
    strings[68] = decodeString(toKeyedCharArray(
        ""));
    strings[69] = decodeString(toKeyedCharArray(
        ""));
    strings[70] = decodeString(toKeyedCharArray(
        ""));
    strings[71] = decodeString(toKeyedCharArray(
        ""));
    strings[72] = decodeString(toKeyedCharArray(
        ""));
    strings[73] = decodeString(toKeyedCharArray(
        ""));
    strings[74] = decodeString(toKeyedCharArray(
        ""));
    strings[75] = decodeString(toKeyedCharArray(
        ""));
    strings[76] = decodeString(toKeyedCharArray(
        ""));
    strings[77] = decodeString(toKeyedCharArray(
        ""));
    strings[78] = decodeString(toKeyedCharArray(
        ""));
    strings[79] = decodeString(toKeyedCharArray(
        ""));
    strings[80] = decodeString(toKeyedCharArray(
        ""));
    strings[81] = decodeString(toKeyedCharArray(
        ""));
    strings[82] = decodeString(toKeyedCharArray(
        ""));
    strings[83] = decodeString(toKeyedCharArray(
        ""));
    strings[84] = decodeString(toKeyedCharArray(
        ""));
    strings[85] = decodeString(toKeyedCharArray(
        ""));
    strings[86] = decodeString(toKeyedCharArray(
        ""));
    strings[87] = decodeString(toKeyedCharArray(
        ""));
    strings[88] = decodeString(toKeyedCharArray(
        ""));
    strings[89] = decodeString(toKeyedCharArray(
        ""));
    strings[90] = decodeString(toKeyedCharArray(
        ""));
    strings[91] = decodeString(toKeyedCharArray(
        ""));
    strings[92] = decodeString(toKeyedCharArray(
        ""));
    strings[93] = decodeString(toKeyedCharArray(
        ""));
    strings[94] = decodeString(toKeyedCharArray(
        ""));
    strings[95] = decodeString(toKeyedCharArray(
        ""));
    strings[96] = decodeString(toKeyedCharArray(
        ""));
    strings[97] = decodeString(toKeyedCharArray(
        ""));
    strings[98] = decodeString(toKeyedCharArray(
        ""));
    strings[99] = decodeString(toKeyedCharArray(
        ""));
    strings[100] = decodeString(toKeyedCharArray(
        ""));
    strings[101] = decodeString(toKeyedCharArray(
        ""));
    strings[102] = decodeString(toKeyedCharArray(
        ""));
    strings[103] = decodeString(toKeyedCharArray(
        ""));
    strings[104] = decodeString(toKeyedCharArray(
        ""));
    strings[105] = decodeString(toKeyedCharArray(
        ""));
    strings[106] = decodeString(toKeyedCharArray(
        ""));
    strings[107] = decodeString(toKeyedCharArray(
        ""));
    strings[108] = decodeString(toKeyedCharArray(
        ""));
    strings[109] = decodeString(toKeyedCharArray(
        ""));
    strings[110] = decodeString(toKeyedCharArray(
        ""));
    strings[111] = decodeString(toKeyedCharArray(
        ""));
    strings[112] = decodeString(toKeyedCharArray(
        ""));
    strings[113] = decodeString(toKeyedCharArray(
        ""));
    strings[114] = decodeString(toKeyedCharArray(
        ""));
    strings[115] = decodeString(toKeyedCharArray(
        ""));
    strings[116] = decodeString(toKeyedCharArray(
        ""));
    strings[117] = decodeString(toKeyedCharArray(
        ""));
    strings[118] = decodeString(toKeyedCharArray(
        ""));
    strings[119] = decodeString(toKeyedCharArray(
        ""));
    strings[120] = decodeString(toKeyedCharArray(
        ""));
    strings[121] = decodeString(toKeyedCharArray(
        ""));
    strings[122] = decodeString(toKeyedCharArray(
        ""));
    strings[123] = decodeString(toKeyedCharArray(
        ""));
    strings[124] = decodeString(toKeyedCharArray(
        ""));
    strings[125] = decodeString(toKeyedCharArray(
        ""));
    strings[126] = decodeString(toKeyedCharArray(
        ""));
    strings[127] = decodeString(toKeyedCharArray(
        ""));
    strings[128] = decodeString(toKeyedCharArray(
        ""));
    strings[129] = decodeString(toKeyedCharArray(
        ""));
    strings[130] = decodeString(toKeyedCharArray(
        ""));
    strings[131] = decodeString(toKeyedCharArray(
        ""));
    strings[132] = decodeString(toKeyedCharArray(
        ""));
    strings[133] = decodeString(toKeyedCharArray(
        ""));
    strings[134] = decodeString(toKeyedCharArray(
        ""));
    strings[135] = decodeString(toKeyedCharArray(
        ""));
    strings[136] = decodeString(toKeyedCharArray(
        ""));
    strings[137] = decodeString(toKeyedCharArray(
        ""));
    strings[138] = decodeString(toKeyedCharArray(
        ""));
    strings[139] = decodeString(toKeyedCharArray(
        ""));
    strings[140] = decodeString(toKeyedCharArray(
        ""));
    strings[141] = decodeString(toKeyedCharArray(
        ""));
    strings[142] = decodeString(toKeyedCharArray(
        ""));
    strings[143] = decodeString(toKeyedCharArray(
        ""));
    strings[144] = decodeString(toKeyedCharArray(
        ""));
    strings[145] = decodeString(toKeyedCharArray(
        ""));
    strings[146] = decodeString(toKeyedCharArray(
        ""));
    strings[147] = decodeString(toKeyedCharArray(
        ""));
    strings[148] = decodeString(toKeyedCharArray(
        ""));
    strings[149] = decodeString(toKeyedCharArray(
        ""));
    strings[150] = decodeString(toKeyedCharArray(
        ""));
    strings[151] = decodeString(toKeyedCharArray(
        ""));
    strings[152] = decodeString(toKeyedCharArray(
        ""));
    strings[153] = decodeString(toKeyedCharArray(
        ""));
    strings[154] = decodeString(toKeyedCharArray(
        ""));
    strings[155] = decodeString(toKeyedCharArray(
        ""));
    strings[156] = decodeString(toKeyedCharArray(
        ""));
    strings[157] = decodeString(toKeyedCharArray(
        ""));
    strings[158] = decodeString(toKeyedCharArray(
        ""));
    strings[159] = decodeString(toKeyedCharArray(
        ""));
    strings[160] = decodeString(toKeyedCharArray(
        ""));
    strings[161] = decodeString(toKeyedCharArray(
        ""));
    strings[162] = decodeString(toKeyedCharArray(
        ""));
    strings[163] = decodeString(toKeyedCharArray(
        ""));
    strings[164] = decodeString(toKeyedCharArray(
        ""));
    strings[165] = decodeString(toKeyedCharArray(
        ""));
    strings[166] = decodeString(toKeyedCharArray(
        ""));
    strings[167] = decodeString(toKeyedCharArray(
        ""));
    strings[168] = decodeString(toKeyedCharArray(
        ""));
    strings[169] = decodeString(toKeyedCharArray(
        ""));
    strings[170] = decodeString(toKeyedCharArray(
        ""));
    strings[171] = decodeString(toKeyedCharArray(
        ""));
    strings[172] = decodeString(toKeyedCharArray(
        ""));
    strings[173] = decodeString(toKeyedCharArray(
        ""));
    strings[174] = decodeString(toKeyedCharArray(
        ""));
    strings[175] = decodeString(toKeyedCharArray(
        ""));
    strings[176] = decodeString(toKeyedCharArray(
        ""));
    strings[177] = decodeString(toKeyedCharArray(
        ""));
    strings[178] = decodeString(toKeyedCharArray(
        ""));
    strings[179] = decodeString(toKeyedCharArray(
        ""));
    strings[180] = decodeString(toKeyedCharArray(
        ""));
    strings[181] = decodeString(toKeyedCharArray(
        ""));
    strings[182] = decodeString(toKeyedCharArray(
        ""));
    strings[183] = decodeString(toKeyedCharArray(
        ""));
    strings[184] = decodeString(toKeyedCharArray(
        ""));
    strings[185] = decodeString(toKeyedCharArray(
        ""));
    strings[186] = decodeString(toKeyedCharArray(
        ""));
    strings[187] = decodeString(toKeyedCharArray(
        ""));
    strings[188] = decodeString(toKeyedCharArray(
        ""));
    strings[189] = decodeString(toKeyedCharArray(
        ""));
    strings[190] = decodeString(toKeyedCharArray(
        ""));
    strings[191] = decodeString(toKeyedCharArray(
        ""));
    strings[192] = decodeString(toKeyedCharArray(
        ""));
    strings[193] = decodeString(toKeyedCharArray(
        ""));
    strings[194] = decodeString(toKeyedCharArray(
        ""));
    strings[195] = decodeString(toKeyedCharArray(
        ""));
    strings[196] = decodeString(toKeyedCharArray(
        ""));
    strings[197] = decodeString(toKeyedCharArray(
        ""));
    strings[198] = decodeString(toKeyedCharArray(
        ""));
    strings[199] = decodeString(toKeyedCharArray(
        ""));
    strings[200] = decodeString(toKeyedCharArray(
        ""));
    strings[201] = decodeString(toKeyedCharArray(
        ""));
    strings[202] = decodeString(toKeyedCharArray(
        ""));
    strings[203] = decodeString(toKeyedCharArray(
        ""));
    strings[204] = decodeString(toKeyedCharArray(
        ""));
    strings[205] = decodeString(toKeyedCharArray(
        ""));
    strings[206] = decodeString(toKeyedCharArray(
        ""));
    strings[207] = decodeString(toKeyedCharArray(
        ""));
    strings[208] = decodeString(toKeyedCharArray(
        ""));
    strings[209] = decodeString(toKeyedCharArray(
        ""));
    strings[210] = decodeString(toKeyedCharArray(
        ""));
    strings[211] = decodeString(toKeyedCharArray(
        ""));
    strings[212] = decodeString(toKeyedCharArray(
        ""));
    strings[213] = decodeString(toKeyedCharArray(
        ""));
    strings[214] = decodeString(toKeyedCharArray(
        ""));
    strings[215] = decodeString(toKeyedCharArray(
        ""));
    strings[216] = decodeString(toKeyedCharArray(
        ""));
    strings[217] = decodeString(toKeyedCharArray(
        ""));
    strings[218] = decodeString(toKeyedCharArray(
        ""));
    strings[219] = decodeString(toKeyedCharArray(
        ""));
    strings[220] = decodeString(toKeyedCharArray(
        ""));
    strings[221] = decodeString(toKeyedCharArray(
        ""));
    strings[222] = decodeString(toKeyedCharArray(
        ""));
    strings[223] = decodeString(toKeyedCharArray(
        ""));
    strings[224] = decodeString(toKeyedCharArray(
        ""));
    strings[225] = decodeString(toKeyedCharArray(
        ""));
    strings[226] = decodeString(toKeyedCharArray(
        ""));
    strings[227] = decodeString(toKeyedCharArray(
        ""));
    strings[228] = decodeString(toKeyedCharArray(
        ""));
    strings[229] = decodeString(toKeyedCharArray(
        ""));
    strings[230] = decodeString(toKeyedCharArray(
        ""));
    strings[231] = decodeString(toKeyedCharArray(
        ""));
    strings[232] = decodeString(toKeyedCharArray(
        ""));
    strings[233] = decodeString(toKeyedCharArray(
        ""));
    strings[234] = decodeString(toKeyedCharArray(
        ""));
    strings[235] = decodeString(toKeyedCharArray(
        ""));
    strings[236] = decodeString(toKeyedCharArray(
        ""));
    strings[237] = decodeString(toKeyedCharArray(
        ""));
    strings[238] = decodeString(toKeyedCharArray(
        ""));
    strings[239] = decodeString(toKeyedCharArray(
        ""));
    strings[240] = decodeString(toKeyedCharArray(
        ""));
    strings[241] = decodeString(toKeyedCharArray(
        ""));
    strings[242] = decodeString(toKeyedCharArray(
        ""));
    strings[243] = decodeString(toKeyedCharArray(
        ""));
    strings[244] = decodeString(toKeyedCharArray(
        ""));
    strings[245] = decodeString(toKeyedCharArray(
        ""));
    strings[246] = decodeString(toKeyedCharArray(
        ""));
    strings[247] = decodeString(toKeyedCharArray(
        ""));
    strings[248] = decodeString(toKeyedCharArray(
        ""));
    strings[249] = decodeString(toKeyedCharArray(
        ""));
    strings[250] = decodeString(toKeyedCharArray(
        ""));
    strings[251] = decodeString(toKeyedCharArray(
        ""));
    strings[252] = decodeString(toKeyedCharArray(
        ""));
    strings[253] = decodeString(toKeyedCharArray(
        ""));
    strings[254] = decodeString(toKeyedCharArray(
        ""));
    strings[255] = decodeString(toKeyedCharArray(
        ""));
    strings[256] = decodeString(toKeyedCharArray(
        ""));
    strings[257] = decodeString(toKeyedCharArray(
        ""));
    strings[258] = decodeString(toKeyedCharArray(
        ""));
    strings[259] = decodeString(toKeyedCharArray(
        ""));
    strings[260] = decodeString(toKeyedCharArray(
        ""));
    strings[261] = decodeString(toKeyedCharArray(
        ""));
    strings[262] = decodeString(toKeyedCharArray(
        ""));
    strings[263] = decodeString(toKeyedCharArray(
        ""));
    strings[264] = decodeString(toKeyedCharArray(
        ""));
    strings[265] = decodeString(toKeyedCharArray(
        ""));
    strings[266] = decodeString(toKeyedCharArray(
        ""));
    strings[267] = decodeString(toKeyedCharArray(
        ""));
    strings[268] = decodeString(toKeyedCharArray(
        ""));
    strings[269] = decodeString(toKeyedCharArray(
        ""));
    strings[270] = decodeString(toKeyedCharArray(
        ""));
    strings[271] = decodeString(toKeyedCharArray(
        ""));
    strings[272] = decodeString(toKeyedCharArray(
        ""));
    strings[273] = decodeString(toKeyedCharArray(
        ""));
    strings[274] = decodeString(toKeyedCharArray(
        ""));
    strings[275] = decodeString(toKeyedCharArray(
        ""));
    strings[276] = decodeString(toKeyedCharArray(
        ""));
    strings[277] = decodeString(toKeyedCharArray(
        ""));
    strings[278] = decodeString(toKeyedCharArray(
        ""));
    strings[279] = decodeString(toKeyedCharArray(
        ""));
    strings[280] = decodeString(toKeyedCharArray(
        ""));
    strings[281] = decodeString(toKeyedCharArray(
        ""));
    strings[282] = decodeString(toKeyedCharArray(
        ""));
    strings[283] = decodeString(toKeyedCharArray(
        ""));
    strings[284] = decodeString(toKeyedCharArray(
        ""));
    strings[285] = decodeString(toKeyedCharArray(
        ""));
    strings[286] = decodeString(toKeyedCharArray(
        ""));
    strings[287] = decodeString(toKeyedCharArray(
        ""));
    strings[288] = decodeString(toKeyedCharArray(
        ""));
    strings[289] = decodeString(toKeyedCharArray(
        ""));
    strings[290] = decodeString(toKeyedCharArray(
        ""));
    strings[291] = decodeString(toKeyedCharArray(
        ""));
    strings[292] = decodeString(toKeyedCharArray(
        ""));
    strings[293] = decodeString(toKeyedCharArray(
        ""));
    strings[294] = decodeString(toKeyedCharArray(
        ""));
    strings[295] = decodeString(toKeyedCharArray(
        ""));
    strings[296] = decodeString(toKeyedCharArray(
        ""));
    strings[297] = decodeString(toKeyedCharArray(
        ""));
    strings[298] = decodeString(toKeyedCharArray(
        ""));
    strings[299] = decodeString(toKeyedCharArray(
        ""));
    strings[300] = decodeString(toKeyedCharArray(
        ""));
    strings[301] = decodeString(toKeyedCharArray(
        ""));
    strings[302] = decodeString(toKeyedCharArray(
        ""));
    strings[303] = decodeString(toKeyedCharArray(
        ""));
    strings[304] = decodeString(toKeyedCharArray(
        ""));
    strings[305] = decodeString(toKeyedCharArray(
        ""));
    strings[306] = decodeString(toKeyedCharArray(
        ""));
    strings[307] = decodeString(toKeyedCharArray(
        ""));
    strings[308] = decodeString(toKeyedCharArray(
        ""));
    strings[309] = decodeString(toKeyedCharArray(
        ""));
    strings[310] = decodeString(toKeyedCharArray(
        ""));
    strings[311] = decodeString(toKeyedCharArray(
        ""));
    strings[312] = decodeString(toKeyedCharArray(
        ""));
    strings[313] = decodeString(toKeyedCharArray(
        ""));
    strings[314] = decodeString(toKeyedCharArray(
        ""));
    strings[315] = decodeString(toKeyedCharArray(
        ""));
    strings[316] = decodeString(toKeyedCharArray(
        ""));
  }
  /**
   * newProperty and newAction take the slot flags first, then the default value (actions may take
   * an argument default), then facets. The default texts of sErrorStatus and PointsChanged and the
   * icon path come from the string table.
   */
  static
  {

  compileFlag = newProperty(4, 0, null);
  daylightSavings = newProperty(4, new BDayLightSavings(), null);
  flowCalibrationFlag = newProperty(4, 0, null);
  EffectiveMode = newProperty(0, BPiranhaModeEnum.EngineeringMode, null);
  RequestedMode = newProperty(0, BPiranhaModeEnum.EngineeringMode, null);

  EffectiveState = newProperty(0, BPiranhaStateEnum.Stopped, null);
  RequestedState = newProperty(0, BPiranhaStateEnum.Stopped, null);
  sErrorStatus = newProperty(0, new String(strings[316]), null);
  busyFlag = newProperty(0, false, null);
  objPiranhaMode = newProperty(4, new BPiranhaMode(), null);

  majorVersion = newProperty(4, 1, null);
  minorVersion = newProperty(4, 6, null);
  PointsChanged = newProperty(4, new String(strings[315]), null);
  xmlFile = newProperty(0, BOrd.make(decodeString(toKeyedCharArray(""))), null);
  UUID = newProperty(0, new String(""), null);
  version = newProperty(0, new String(""), null);
  ModifiedFlag = newProperty(0, 0, null);
  attachment = newProperty(5, new BComponent(), null);
  loaded = newProperty(5, false, null);
  description = newProperty(0, new String(""), null);
  virtualFileName = newProperty(5, BUuid.NULL, null);
  workbenchLicenseType = newProperty(7, new String(""), null);
  stationLicenseType = newProperty(7, new String(""), null);
  productFeature = newProperty(7, false, null);
  firmwareCheckEnabled = newProperty(7, true, null);
  virtualLoad = newProperty(7, false, null);


  GenerateNvs = newAction(0, null);
  getNv = newAction(5, BString.make(decodeString(toKeyedCharArray(""))), null);
  modeChangeAction = newAction(5, BPiranhaModeEnum.EngineeringMode, null);
  stateChangeAction = newAction(5, BPiranhaStateEnum.Stopped, null);
  setBusyFlagAction = newAction(5, BBoolean.FALSE, null);
  setNv = newAction(5, new BNetworkVariable(), null);
  isCommissioned = newAction(5, null);
  getApplVerDetails = newAction(5, BString.make(decodeString(toKeyedCharArray(""))), null);
  GenerateXIF = newAction(0, null);
  GenerateLnml = newAction(0, null);
  licenseCheck = newAction(5, null);
  disableProxies = newAction(5, BString.DEFAULT, null);
  enableProxies = newAction(5, BString.DEFAULT, null);
  // The download action takes BLonSpyderDownloadParameters; doDownload copies its full-download
  // option into dirtyFlag before running the base download.
  download = newAction(0, new BLonSpyderDownloadParameters(), null);
  checkBrandID = newAction(5, BString.make(decodeString(toKeyedCharArray(""))), null);
  readAnalogInputStore = newAction(5, null);
  readDigitalInputStore = newAction(5, null);
  readAnalogOutputStore = newAction(5, null);
  readDigitalOutputStore = newAction(5, null);
  readFloatingMotorStore = newAction(5, null);
  checkDeviceState = newAction(5, null);
  trim = newAction(4, null);
  disableAuthentication = newAction(4, null);
  modelChange = newAction(4, new BVector(), null);
  getStationLicenseInfo = newAction(4, null);
  enablePolling = newAction(5, BBoolean.TRUE, null);

  // loadClass with false returns the component type of the named class. The result is cached in
  // booleanClass, so the lexicon line below reuses the same class instead of loading it again.
  TYPE = Sys.loadType(booleanClass != null ? booleanClass : (booleanClass = loadClass(decodeString(toKeyedCharArray("")), false)));
  lx = BAXUtil.getLexicon(booleanClass != null ? booleanClass : (booleanClass = loadClass(decodeString(toKeyedCharArray("")), false)));

  // The icon path is a table prefix, then the module name of TYPE, then a decoded suffix.
  icon = BIcon.make(new StringBuffer(strings[314]).append(TYPE.getModule().getModuleName()).append(decodeString(toKeyedCharArray(""))).toString());
  SUPPORTED_FIRMWARE_MINOR_VERSION = 11;

  brandName = decodeString(toKeyedCharArray(""));
  }

  public BDayLightSavings getDaylightSavings()
  {
    return ((BDayLightSavings)get(daylightSavings));
  }
  public void setDaylightSavings(BDayLightSavings v) {
    set(daylightSavings, v, null);
  }

  public BPiranhaMode getObjPiranhaMode()
  {
    return ((BPiranhaMode)get(objPiranhaMode));
  }
  public void setObjPiranhaMode(BPiranhaMode v) {
    set(objPiranhaMode, v, null);
  }

  public BOrd getXmlFile()
  {
    return ((BOrd)get(xmlFile));
  }
  public void setXmlFile(BOrd v) {
    set(xmlFile, v, null);
  }

  public BUuid getVirtualFileName()
  {
    return ((BUuid)get(virtualFileName));
  }
  public void setVirtualFileName(BUuid v) {
    set(virtualFileName, v, null);
  }

  /**
   * Tells a compile which objects to regenerate, as COMPILE_NVS_AND_FVS (0), COMPILE_FVS_ONLY (1)
   * or COMPILE_NVS_ONLY (2). verifyApplication and synchronizeApplication store 0, and
   * doGenerateNvs stores 2 before its full compile.
   */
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
  /**
   * Writes the flag directly, without the check for another owner; doSetBusyFlagAction is the path
   * that refuses a second owner.
   */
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
   * Each wrapper below invokes its action slot, so the call goes through the framework to the
   * do-method of the same name, and the result is cast to the type that do-method returns.
   */
  public void GenerateNvs()
  {
    invoke(GenerateNvs, null, null);
  }

  /**
   * Returns a copy read from the controller, not the device's own child; see doGetNv.
   */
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

  /**
   * Returns TRUE when the flag was taken or released. It throws with the current sErrorStatus when
   * asked to take a flag that is already set.
   */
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
   * Decides whether an upload has anything to fetch by comparing the controller's application GUID
   * with the local logic's UUID. When they differ or the logic is modified, it returns the logic,
   * the dashed controller GUID and the compile status from before the upload. In each failure case
   * it shows a dialog and returns null when a command is given, and throws with the same lexicon
   * key when there is none.
   */
  public ArrayList checkForQuickOrFullUpload(Command command) {
    ArrayList al = null;
    BIResourceManager rscMgr = null;
    String controllerModel = null;
    int newcompileStatus = -1;
    BILibItem app = (BILibItem)get(strings[17]);
    BUtilityClass.customLease((BComponent)app, 2);
    rscMgr = ((BIApplication)app).getResourceManagerObject();

    // A marker left by an earlier check is removed first, so if it is present later only this call
    // can have added it.
    if (get(brandName) != null) {
      BUtilityClass.LOG.trace(strings[39]);
      remove(brandName);
    }
    // Without a resource manager the logic cannot be used for the comparison; with a command this
    // is an error dialog and null, without one an exception.
    if (rscMgr == null) {
      if (command != null) {
        BDialog.error(null, new BUtilityClass().getTextFromLexicon(strings[40]));
        return null;
      }
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[40]);
    }

    int oldcompileStatus = ((BApplicationLogic)app).getCompileStatus();
    // Upload requires engineering mode. On refusal the operation marker strings[47] is removed so
    // that a failed check leaves no operation marked as in progress.
    if (!isCurrentModeEngineering()) {
      if (command != null) {
        BDialog.error(command.getOwner(), lx.getText(strings[43]));
        if (get(strings[47]) != null) {
          remove(strings[47]);
        }
        return null;
      }
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[43]);
    }

    BUtilityClass bUtilityClass = new BUtilityClass();
    // Reads the model the controller reports, then that model's application version record, and
    // turns the record's GUID into hex text. On failure the controller's in-use value and the busy
    // flag are released before reporting.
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

    // Once a GUID was read, it is put in dashed form. Each insert shifts the later characters by
    // one, which is why the offsets are 8, 13, 18 and 23: 32 hex digits become 36 characters.
    if (controllerModel != null) {
      // format the hex digits as a dashed UUID (8-4-4-4-12)
      controllerModel = new StringBuffer(controllerModel).insert(8, '-').insert(13, '-').insert(18, '-').insert(23, '-').toString();
      BUtilityClass.LOG.trace(new StringBuffer(strings[42]).append(controllerModel).toString());

      // A GUID equal to the table entry strings[46] ends the check with a message instead of an
      // upload, after the busy flag is released.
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

      // The same UUID and a modified flag of 0 mean the controller already holds this logic. The
      // busy flag is released, the user is told by dialog or notification, the brandName marker is
      // added for checkUpload, and the command is invoked again before null is returned.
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

        BUtilityClass.LOG.trace(strings[48]);
        add(brandName, new BComponent(), 4);
        if (command != null) {
          command.invoke();
        }
        return null;
      }

      // The caller reads this list by position: 0 is the logic, 1 the dashed controller GUID, 2
      // the compile status before the upload, boxed as an Integer.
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
    // Reached when no GUID text was obtained and there is no command to report through.
    throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[41]);
  }

  /**
   * Turns polling on or off for every child of the class loaded from strings[49], treating each as
   * a BNetworkVariable. The class is loaded once and cached in applicationLogicClass. endDownload
   * reaches this through enableDisablePollingOnNetworkobjs(true) after its writes.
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
   * Reads the new model name and a validator from the vector. The validator comes either as an
   * ORD, resolved against this device, or as the object itself, which is then removed from the
   * vector. Every library item of the logic is set to the new model before the new model is loaded
   * with that validator.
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

    applicationLogic = ((BApplicationLogic)get(strings[17]));
    BUtilityClass.setModelForAllLibItems(applicationLogic, newModelName);
    BUtilityClass.loadNewModel(newModelName, applicationLogic, val, null);
  }

  public void setLoadedAbs(boolean v)
  {
    setBoolean(loaded, v, null);
  }
  public void setItemComponents(BComponent[] t) {
  }
  public BComponent[] getItemComponents() {
    return getChildComponents();
  }
  /**
   * Called from the constructor. A device with an empty UUID gets a new random one, so each new
   * device starts with its own identity.
   */
  public void initialize() {
    if (getUUID().compareToIgnoreCase("") == 0)
      setUUID(BUuid.make().toString());
  }

  public void cleanup()
  {
  }
  /**
   * The item name is the text field strings[138] of the network config child strings[140], so it
   * goes with the device's configuration. Reading the data first, and leasing the config when the
   * field is missing, makes the field available before it is read. Without that child the slot
   * name is used.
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
   * Writes the name into the same config field on a copy of the data and updates it without a
   * write to the controller (the false argument). It returns early when the name is unchanged,
   * which avoids the update and the lease.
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

  public void updateItemName()
  {
    setItemName(getName());
  }

  /**
   * Library item type 2 marks this item as a device; setItemType ignores its argument, so the type
   * is fixed.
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
   * Returns the BOrd children of the attachment component. If reading fails the exception is
   * printed and null is returned.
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
   * Replaces the attachment component as a whole. Each ORD is resolved to its file only to name
   * the child after the escaped file name, so a second file with the same name fails the add.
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

  public boolean isLoaded()
  {
    return BApplicationLogic.isRootLoaded(this);
  }

  /**
   * Gives the item a new UUID through BApplicationLogic.setNewUUID and always reports true.
   * synchronizeApplication calls it when the logic is modified, then reads the new UUID.
   */
  public boolean updateItemState()
    {
        FunctionalBlockUIUtil.LOG.trace(strings[160]+this.getModifiedFlag());

        BApplicationLogic.setNewUUID(this, null);
        return true;
    }
  /**
   * This method will return true or false depending upon whether
   * the nav parent is of the proper BObject.
   */
  public boolean isParentLegal(BComponent container)
  {
    // Compares the container's full type name, ignoring case, with two table entries. Any other
    // parent type is refused.
    String sparent = container.getType().toString();

    if(sparent.equalsIgnoreCase(strings[158])
            || sparent.equalsIgnoreCase(strings[159]) )
    {
        return true;
    }

    return false;
  }

  public int getCustomAttr() { return 1; }
  public void setCustomAttr(int val) {  }
  /**
   * Four licence types (strings[58], [62], [70] and [72]) pass at once. Otherwise a missing
   * product feature clears the licence fields and throws. The inner catch also catches that throw
   * and throws again with strings[79], and the outer catch turns that into a
   * LocalizableRuntimeException with strings[81]. So every failure reaches the caller as that one
   * exception, with the fields cleared. With the feature present, the station type is set to
   * strings[80] when the workbench type is BROWSER, otherwise the workbench type is.
   */
  public void doLicenseCheck()
    {
        try{
            boolean isMasterLicenseLevel = false;
            
            String sStationLicenseType = getLicenseType();
            if(sStationLicenseType.equalsIgnoreCase(strings[58])){
                
                isMasterLicenseLevel=true;
            }
            else if(sStationLicenseType.equalsIgnoreCase(strings[62])){
                
                isMasterLicenseLevel = true;                
            }
            else if(sStationLicenseType.equalsIgnoreCase(strings[70])){
                
                isMasterLicenseLevel = true;         
            }
            else if (sStationLicenseType.equalsIgnoreCase(strings[72])) {
                
                isMasterLicenseLevel = true;         
            }
           
            if (isMasterLicenseLevel) {
                return;
            }
            
            try{

                if(!this.getProductFeature()){

                    this.setWorkbenchLicenseType("");
                    this.setStationLicenseType("");
                    this.setProductFeature(false);

                    throw new FeatureNotLicensedException(strings[82]);
                }
                else if(BLonSpyder.BROWSER.equalsIgnoreCase(this.getWorkbenchLicenseType()))
                {
                    this.setStationLicenseType(strings[80]);
                }
                else{
                    this.setWorkbenchLicenseType(strings[80]);
                }
                

            }
            catch(Exception ex)
            {
                this.setWorkbenchLicenseType("");
                this.setStationLicenseType("");
                this.setProductFeature(false);

                ex.printStackTrace();
                throw new FeatureNotLicensedException(strings[79]);

            }

        }
        catch(Exception ex)
        {
            this.setWorkbenchLicenseType("");
            this.setStationLicenseType("");
            this.setProductFeature(false);

            ex.printStackTrace();
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[81]);
        }
    }
    /**
     * Reads the role of the licence feature named by strings[232] and strings[231] into the
     * workbench or station field. On the workbench a missing feature is not an error: the field
     * becomes BROWSER and the product feature is not checked. On the station a failure clears all
     * three licence fields and throws FeatureNotLicensedException. A failed SPYDER feature check
     * only leaves productFeature as it was.
     */
    public void getBrandAndFeature(BLonSpyder LonSpyderObject, boolean isStation) {
        try {
            
            BLonSpyder logobj = LonSpyderObject;

            
            String sWorkbenchLicenseType = null;
            String sStationLicenseType = null;
            
            if (!isStation) {

                Feature LicenseType;
                String roleName; 
                
                try {
                    LicenseType = Sys.getLicenseManager().getFeature(strings[232], strings[231]);
                } catch (Exception ex) {
                    logobj.setWorkbenchLicenseType(BROWSER);
                    return;
                }

                roleName = LicenseType.get(strings[233]);
                logobj.setWorkbenchLicenseType(roleName);
                
            } else {
                
                Feature LicenseType = Sys.getLicenseManager().getFeature(strings[232], strings[231]);
                String roleName = LicenseType.get(strings[233]);
                logobj.setStationLicenseType(roleName);
                
            }
            
            try {
                if (BUtilityClass.checkFeature(SPYDER)) {
                    
                    logobj.setProductFeature(true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
            LonSpyderObject.setWorkbenchLicenseType("");
            LonSpyderObject.setStationLicenseType("");
            LonSpyderObject.setProductFeature(false);
            throw new FeatureNotLicensedException(strings[234]);
        }
    }
    /**
     * Example: workbench BROWSER and station type X give X; any other workbench type is returned
     * as it is; a null workbench type gives the empty string.
     */
    protected final String getLicenseType()
    {
        String licensetype ="", stationlicensetype,workbenchtype;
        stationlicensetype = this.getStationLicenseType();
        workbenchtype = this.getWorkbenchLicenseType();
        if(null != workbenchtype){
            if(workbenchtype.equalsIgnoreCase(BROWSER)) licensetype=stationlicensetype;
            else licensetype=workbenchtype;
        }
        
        return licensetype;
    }
    /**
     * Always empties the three licence fields. When the workbench type was already empty it also
     * throws FeatureNotLicensedException, which verifyApplication and checkUpload catch to set
     * actionBindingFlag.
     */
    private final void checkAndClearLicense(){
        
        if(this.getWorkbenchLicenseType().equalsIgnoreCase("")){
            this.setWorkbenchLicenseType("");
            this.setStationLicenseType("");
            this.setProductFeature(false);
            throw new FeatureNotLicensedException(strings[178]);
        }
        
        this.setWorkbenchLicenseType("");
        this.setStationLicenseType("");
        this.setProductFeature(false);
        
    }
    /**
     * Runs when the device starts in the station. It makes sure the template actions exist,
     * shortens a name that is too long, makes sure a logic child exists and restores it, removes
     * operation markers left from earlier, releases the busy flag, and puts the device in
     * engineering mode.
     */
    public void started() {
        if (this.get(ACTIONS_SLOT_NAME) == null) {
            this.setDeviceTemplate(0x01,0);
        }

        String sItemName = this.getName();

        // A name longer than 18 characters is replaced by a unique name of at most 18 characters
        // among the siblings of the class strings[181]. The current name is removed from the taken
        // set first, so it does not count against itself.
        if(sItemName.length() > 18)
        {
            BComponent parent = (BComponent)(this.getParent());
            Object [] children = parent.getChildren(BLonSpyder.childClass==null?
                         BLonSpyder.childClass=(loadClass(strings[181], false)):
                         BLonSpyder.childClass);
            String sName = this.getName();

            BUniqueNameGenerator nameGen = new BUniqueNameGenerator(children,sName,18,true);

            nameGen.remove(this.getName());

            sItemName = (String) nameGen.generateUniqueNameSet().get(0);

            sItemName = SlotPath.escape(sItemName);
            parent.rename(parent.getProperty(sName), sItemName);
        }    


        // Exceptions from the base start are ignored, so the rest of the setup still runs.
        try{
            super.started();
        } catch (Exception e) {
        }

        // Writes the name, possibly shortened, into the config record so that getItemName matches
        // the slot name.
        setItemName(sItemName);

        // Inside a station the loaded flag starts false, so a device that is not loaded has its
        // attachments cleared.
        if(Sys.getStation()!=null) setLoaded(false); 
        
            if (!isLoaded() && this.getAttachments()!=null) {
                this.setAttachments(null);
            }

        boolean bApplicationLogicFound = false;
        Slot sApplicationLogicObj = null;
        Slot [] slotsArray = this.getSlotsArray();
            
        // Looks for a property whose type is the module's type named by strings[184]. A slot that
        // is not a property throws from asProperty and is skipped by the empty catch.
        for(int i=0;i<slotsArray.length;i++)
        {
            try{
                if (slotsArray[i].asProperty().getType().toString().equalsIgnoreCase(TYPE.getModule().getModuleName()+strings[184])) 
                {
                    bApplicationLogicFound = true;
                    sApplicationLogicObj = slotsArray[i];

            }
            }
            catch(Exception ex) {
                }
        }

        // Adds the constructor's logic only when none was found. Adding would otherwise change the
        // modified flag, so the flag is saved and written back.
        if(bApplicationLogicFound == false) 
        {
            int tempsave=this.getModifiedFlag();
            this.add(strings[17],applicationLogic,2);
            this.setModifiedFlag(tempsave);
        }



        // A failed restore is only logged, so start-up continues with the logic as it is.
        try{
            BDeviceRestorer r = new BDeviceRestorer();
            r.restore(this);
        }catch(Exception e)
        {
            BUtilityClass.LOG.trace(strings[54], e);
        }
        
        // Removes the download marker (strings[47]), the upload marker (strings[77]) and the
        // compiler slot (strings[113]) if a stopped operation left them, because their presence
        // blocks later operations and logic removal.
        if(get(strings[47])!=null){
            remove(strings[47]);
            BUtilityClass.LOG.trace(strings[185] 
                                                +this.getName());
        }

        if(get(strings[77])!=null){
            remove(strings[77]);
            BUtilityClass.LOG.trace(strings[183] 
                                                +this.getName());
        }

        /*
         This slot is to hold the compiler
         */
        if(get(strings[113])!=null){
            remove(strings[113]);
            BUtilityClass.LOG.trace(strings[182] 
                                                +this.getName());
        }

        // No operation can be running at start, so the busy flag is released unconditionally.
        this.setBusyFlagAction(BBoolean.FALSE);

        // A saved non-zero mode ordinal is changed back to engineering through the action;
        // otherwise only the mode object is replaced if it is of another kind.
        if(getEffectiveMode().getOrdinal()!=0)
        {
            doModeChangeAction(BPiranhaModeEnum.EngineeringMode);
        }
        else{
            if(!(this.getObjPiranhaMode() instanceof BEngineeringMode))
            {
                BUtilityClass.LOG.trace(strings[180]);
                this.setObjPiranhaMode(new BEngineeringMode());
                

            }
        }
       
    }

    /**
     * Called when the device stops. It releases the busy flag. For mode ordinal 1 with a
     * BOnlineDebuggingMode object it requests engineering mode; for ordinal 3 with a
     * BSimulationMode object it stops the simulation. In both cases it then waits for the starter
     * thread if it is still alive.
     */
    public void lonDeviceStopped()
    {
        BUtilityClass.LOG.trace(strings[205]);
        if(this.getBusyFlag())
        {
            BUtilityClass.LOG.trace(strings[214]);
            this.setBusyFlagAction(BBoolean.FALSE);
        }
        int effmode = getEffectiveMode().getOrdinal();
        BUtilityClass.LOG.trace(strings[206]+getEffectiveMode().getTag());
        if (effmode == 1)
        {
            BUtilityClass.LOG.trace(strings[211]);
            BPiranhaMode mode_or = this.getObjPiranhaMode();
            if(mode_or instanceof BOnlineDebuggingMode)
            {
                BOnlineDebuggingMode onlineDebuggingModeObj = (BOnlineDebuggingMode) mode_or;
                if (onlineDebuggingModeObj.objStarterThread.isAlive())
                {
                    BUtilityClass.LOG.trace(strings[207]);
                    this.modeChangeAction(BPiranhaModeEnum.EngineeringMode);
                    try
                    {
                        // Waits at most 45 seconds for the starter thread and returns sooner if
                        // the thread ends; an interruption is only printed.
                        onlineDebuggingModeObj.objStarterThread.join(45000);
                    }
                    catch(InterruptedException ie)
                    {
                        ie.printStackTrace();
                    }
                    BUtilityClass.LOG.trace(strings[215]+onlineDebuggingModeObj.objStarterThread.isAlive());
                }
                BUtilityClass.LOG.trace(strings[213]);

            }

        }
        else if (effmode == 3)
        {
            BUtilityClass.LOG.trace(strings[208]);
            BPiranhaMode mode_or = this.getObjPiranhaMode();
            if(mode_or instanceof BSimulationMode)
            {
                BSimulationMode SimulationModeObj = (BSimulationMode) mode_or;
                if (SimulationModeObj.objStarterThread.isAlive())
                {
                    BUtilityClass.LOG.trace(strings[209]);
                    SimulationModeObj.objSimulationThread.runSimulation(false);
                    try
                    {
                        SimulationModeObj.objStarterThread.join(45000);
                    }
                    catch(InterruptedException ie)
                    {
                        ie.printStackTrace();
                    }
                    BUtilityClass.LOG.trace(strings[210]+SimulationModeObj.objStarterThread.isAlive());

                }
                BUtilityClass.LOG.trace(strings[212]);


            }

        }
    }

    /**
     * First phase of a download. It checks, in this order: licence, resource manager, the
     * controller's in-use value, the busy flag, the controller's config error, the model, the
     * mode, the model match, support and feature, and then validates the logic. Only then does it
     * read the firmware and synchronize, which sets applicationChanged and applicationUnchanged
     * for compileAndDownload. Any failure in the main block releases the in-use value, the busy
     * flag, the marker and the logic, and throws with the original message.
     */
    public void verifyApplication()
    {
        try{
            // A licence failure does not stop verification here; it sets actionBindingFlag, which
            // is checked against applicationChanged at the end.
            checkAndClearLicense();
        }
        catch(Exception ex)
        {
            actionBindingFlag=true;
            ex.printStackTrace();
            this.applicationLogic.componentNotInUse();
        }
        
        
        // From here on the logic is marked in use, and every exit path has to call
        // componentNotInUse on it.
        BIApplication appObj = (BIApplication)this.get(strings[17]);
        applicationLogic = (BApplicationLogic)appObj;
        
        FunctionalBlockUIUtil.LOG.trace(strings[87] 
                                                     +appObj);
        this.applicationLogic.componentInUse();
        
        if (null == this.applicationLogic.getResourceManagerObject()){
            this.applicationLogic.componentNotInUse();
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[40]);
        }
        
        try{
            
            /* Check if the program object is in use */
            BUtilityClass buc = new BUtilityClass();
            // Claims the controller's in-use value for this tool; refusal throws strings[97],
            // which the catch reports under the module name.
            if(buc.checkAndSetNviInUse(BUtilityClass.PIRANHA_IN_USE_NUMBER, this)==false){
                throw new Exception(strings[97]);
            }                      
        }
        catch(Exception ex){
            ex.printStackTrace();
            actionBindingFlag = false;
        
            String exName = ex.getMessage();
            if(null == exName){
                exName = strings[100];
            }
            
            this.applicationLogic.componentNotInUse();
            
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    exName);
        }        
        try{
          this.resourceManager = appObj.getResourceManagerObject();
          
        this.validator = this.resourceManager.getValidator();
        // Adds a fresh download marker slot strings[47] after removing any old one. checkRemove
        // and started rely on these markers.
        BComponent obj100 = new BComponent(); 
        if(get(strings[47])!=null){
            remove(strings[47]);
        }                        
        this.add(strings[47], obj100, 4);
        
        try{
            
            // Taking the busy flag also sets the compile flag to COMPILE_NVS_AND_FVS and stores
            // the status text. If the flag is already held, the current status text is thrown as
            // the error.
            if(BBoolean.TRUE == this.setBusyFlagAction(BBoolean.TRUE)){
                setCompileFlag(0);
                setSErrorStatus(strings[84]);
            }
        }
        catch(Exception ex){
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    this.getSErrorStatus());
        }

        // A config error on the controller marks the application dirty and sets the config error
        // flag, so synchronizeApplication forces a full recompile.
        if (hasConfigError()){
            BUtilityClass.LOG.trace(strings[98]);
            dirtyFlag = true;
            configErrorFlag = true;
        }        
        
        FunctionalBlockUIUtil.LOG.trace( strings[92]);
        FunctionalBlockUIUtil.LOG.trace(strings[83]
                +resourceManager);
        FunctionalBlockUIUtil.LOG.trace(strings[95]
                +appObj.getControllerModel());
       
        // Logic whose model is the table entry strings[94] is refused for download.
        if((appObj.getControllerModel().compareToIgnoreCase(strings[94]))==0)
        {
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[103]);
        }
        
        if( false == this.isCurrentModeEngineering())
        {
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[43]);
        }

        FunctionalBlockUIUtil.LOG.message(strings[89]);

        this.checkModel(appObj);

        if(!isSupportedModel(appObj.getControllerModel()))
        {
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[96]);
        }

        if (!isFeatureEnabled(applicationLogic.getControllerModel())) {
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[93]);
        }       

        FunctionalBlockUIUtil.LOG.message(strings[88]);

        // Validates the logic at level 1 for the firmware model it was compiled for. Results 0 and
        // 64 count as passing; any other result writes an error report and throws with the
        // report's path under the Baja home folder.
        IValidator validationResult = this.validator.validateLogic(appObj,appObj.getControllerModel(), null, 1, getCompiledFwModel());

        if((0!=validationResult.getValidationError())&&(64!=validationResult.getValidationError())){
            
            BValidationReport.createErrorsReportForDownload(validationResult.getSpyderLogger());

            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    new StringBuffer().append(getLexicon().getText(strings[85]))
                                .append(' ')
                                .append(Sys.getBajaHome().getAbsolutePath())
                                .append('\\').append(BValidationReport.FolderName)
                                .append('\\').append(BValidationReport.ResultsFileName).toString());

        }
        else{

            Object temphold=null;

            FunctionalBlockUIUtil.LOG.message(strings[86]);

            this.readFirmwareVersion();

            // The firmware check is turned off right after the version is read.
            this.setFirmwareCheckEnabled(false);

            // Logic with compile status 0 first has its NCI values refreshed from the local
            // configs, before the GUIDs are compared.
            updateConfigIfCompiled((BApplicationLogic)appObj);

            this.synchronizeApplication(appObj);

        }

        // A failed licence check in this verification refuses a changed application. An unchanged
        // one may still proceed, and the flag is reset on both paths.
        if ((this.actionBindingFlag == true)&&(this.applicationChanged == true))
        {
            this.actionBindingFlag = false;
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),strings[91]);
        }

        this.actionBindingFlag = false;
        
        
        }
        catch(Exception ex)
        {
            BUtilityClass buc = new BUtilityClass();
            this.actionBindingFlag = false;
            try{
                buc.resetNviInUse(this);
            }
            catch(Exception exi){
                
            }
            ex.printStackTrace();
        
            this.setBusyFlagAction(BBoolean.FALSE);          
            
            if(get(strings[47])!=null){
                remove(strings[47]);
            }
            
            this.setSErrorStatus("");

            this.applicationLogic = (BApplicationLogic)get(strings[17]);
            this.applicationLogic.componentNotInUse();
            
            FunctionalBlockUIUtil.LOG.trace(strings[102]);
            FunctionalBlockUIUtil.LOG.error(strings[101]);
            FunctionalBlockUIUtil.LOG.trace( strings[99] +this.getType().getModule().getModuleName());
            FunctionalBlockUIUtil.LOG.trace(strings[90] +ex.getLocalizedMessage());
        
            String exName = ex.getMessage();
            if(null == exName){
                exName = strings[100];
            }
        
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    exName);
                    
        }

    }
    /**
     * The 3-second pause after compileAndDownload happens only on success. On failure the same
     * cleanup as in verifyApplication runs, the compiler reference is dropped, and the message is
     * thrown again.
     */
    public void beginDownload()
    {
        /*
         * Verifies the application, then compiles and downloads it to the device.
         */
        verifyApplication();        
        try{            
            compileAndDownload();
            Thread.sleep(3000);
        }
        catch(Exception ex)
        {
            FunctionalBlockUIUtil.LOG.trace(strings[179]);
            BUtilityClass buc = new BUtilityClass();
            try{
                buc.resetNviInUse(this);
            }
            catch(Exception exi){
                
            }
            ex.printStackTrace();
        
            this.setBusyFlagAction(BBoolean.FALSE);          
            
            if(get(strings[47])!=null){
                remove(strings[47]);
            }
            
            this.setSErrorStatus("");

            this.applicationLogic = (BApplicationLogic)get(strings[17]);
            this.applicationLogic.componentNotInUse();
            
            FunctionalBlockUIUtil.LOG.error(strings[101]);
            compiler = null;
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    ex.getMessage());
        
        }
        
    }
    /**
     * Copies the full-download choice into dirtyFlag, where synchronizeApplication reads it, then
     * runs the base download with only the recursive option.
     */
    public void doDownload(BLonSpyderDownloadParameters parameters) throws Exception
    {
        dirtyFlag = parameters.getFullDownload();
        
        super.doDownload(new BDownloadParameters(parameters.getRecursive()), null);
        
    }

    /*
     * Creates the compiler for the controller model, attaches it to this device
     * and runs a full or quick compile.
     */
    protected void compile(boolean fullCompile) throws Exception
    {
        // The compiler is kept in slot strings[113] while it is in use, and a failure removes that
        // slot before throwing again. A full compile first sets the compile status flag to 3;
        // after that both branches call the compiler with the same arguments.
        try{
            compiler = BUtilityClass.getCompiler(applicationLogic.getControllerModel());
            if(compiler == null){
                throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                        strings[230]);
            }
            if(get(strings[113])!=null){
                remove(strings[113]);
            }
            this.add(strings[113], (BValue)compiler, 4);
            compiler.setNetworkCompiler(BUtilityClass.getModelFactoryReference(applicationLogic.getControllerModel()).getNetworkCompiler());
            if(!fullCompile){
                compiler.compile(this, getCompiledFwModel(), false);
            }
            else{
                setCompileStatusFlag(3); compiler.compile(this, getCompiledFwModel(), false);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            if(get(strings[113])!=null){
                remove(strings[113]);
            }
            throw ex;
        }
    }

    /**
     * Full compile without the download step; doGenerateNvs uses it.
     */
    protected void compileFull() throws Exception
    {
        compile(true);
    }

    /**
     * Compiles and downloads in full only when synchronizeApplication found the application
     * changed. Otherwise both steps are quick.
     */
    protected void compileAndDownload() throws Exception
    {
        boolean full = false;
        if(applicationChanged && !applicationUnchanged){
            full = true;
        }
        compile(full);
        downloadToDevice(full);
    }

    /**
     * The writer is chosen by the logic's model and kept in deviceFileWriter for endDownload. On
     * success the device's Neuron ID is stored in the logic; if either step of the writer fails,
     * the generic message strings[100] is thrown.
     */
    protected void downloadToDevice(boolean fullDownload)
    {
        FunctionalBlockUIUtil.LOG.message(strings[187]);
        boolean success = true;
        deviceFileWriter = BUtilityClass.getDeviceFileWriter(applicationLogic.getControllerModel());
        if(deviceFileWriter == null){
            throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),
                    strings[186]);
        }
        if(fullDownload){
            success = success & deviceFileWriter.download(compiler);
        }
        else{
            success = success & deviceFileWriter.quickDownload(compiler);
        }
        if(success){
            applicationLogic.setNeuronID(getDeviceData().getNeuronId());
            return;
        }
        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), strings[100]);
    }

    /* ------------------------------------------------------------
       Public methods
       ------------------------------------------------------------ */

    public void endDownload()
    {
     	// Final phase of a download. It ends the file transfer, cycles the controller offline and
     	// back online, reloads the aliases when asked, writes NVs and NCIs, raises the revision
     	// when something changed, resets the logic's compile state, turns polling back on, and
     	// releases the busy flag, the marker and the logic. Every failure goes to one catch that
     	// releases the same things and throws again with the original message; the finally always
     	// removes the compiler slot and drops the references.
     	BUtilityClass util = new BUtilityClass();

        try{

        	// Uses the writer and compiler set by downloadToDevice and compile, then releases the
        	// controller's in-use value.
        	deviceFileWriter.endDownload(compiler);

        	//Resetting the Download in progress Bit for Host
	    	 util.resetNviInUse(this);

			BUtilityClass.LOG.trace(strings[119]+clearAliasTable);
			takeOffline();
			try
			{
				boolean isDeviceOnline = false;
				if(util==null)
				{
					util = new BUtilityClass();
				}

				// Polls up to 12 times, 3 seconds apart, so for about 36 seconds at most, until
				// the controller reports node state 4, which checkConfigOnline records as config
				// online.
				for (int i=0;i<12;i++)
				{
					if(checkConfigOnline() == true)
					{
						isDeviceOnline = true;
						break;
					}
					BUtilityClass.LOG.trace(strings[110]);
					Thread.sleep(3000);
				}

				BUtilityClass.LOG.trace(strings[114]+isDeviceOnline);
				BUtilityClass.LOG.trace(strings[118]+clearAliasTable);

				//Re-enable the controller if it is not online and no alias reload is pending
				if ((!isDeviceOnline) && (!clearAliasTable))
				{
					bringOnline();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				String str = e.getMessage();
				if(str == null)
					str = strings[100];
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(), str);
			}
			finally
			{
				// The finally brings the device online in every case, so the conditional call
				// above only makes an earlier attempt.
				bringOnline();
			}
			 // reload aliases if required
			if (clearAliasTable == true)
			{
				// reload the aliases
				if(isHardOffline() != true)
				{
					takeOffline();
				}
				// When clearAliasTable is set, the alias table is rewritten only for the three
				// models named by strings[12] to strings[14]. The device is brought online
				// afterwards in every case, and the flag is cleared either way.
				try
				{
					String modelName = applicationLogic.getControllerModel();
					if (strings[12].equalsIgnoreCase(modelName) || strings[13].equalsIgnoreCase(modelName) || strings[14].equalsIgnoreCase(modelName))
					{
						reloadAliases();
						FunctionalBlockUIUtil.LOG.trace(strings[111]);
					}

				}
				catch(Exception e)
				{
					throw e;
				}
				finally
				{
					bringOnline();
				}
				clearAliasTable = false; // unset the flag once reload is done

			}

			FunctionalBlockUIUtil.LOG.message(strings[115]) ;


			//Setting In Use Bit for Call
			int inUseNum = (int) util.PIRANHA_IN_USE_NUMBER;
			// Claims the in-use value again for the NV writes and releases it right after them.
			util.checkAndSetNviInUse(inUseNum,this);

			boolean modified = writeModifiedNvs();

			FunctionalBlockUIUtil.LOG.message(strings[112]) ;
			//Resetting the In Use Bit for the Call
			if(util==null)
			{
				util = new BUtilityClass();
			}
			util.resetNviInUse(this);


			BApplicationLogic appLogic = (BApplicationLogic)get(strings[17]);
			boolean enable = false;

			// The revision goes up when the application changed, or when it was unchanged but its
			// schedule, holiday or daylight-saving data or an NCI changed. Example: unchanged
			// logic with only a new holiday raises a stored revision of 7 to 8.
			if ((true == applicationChanged) || ((true == applicationUnchanged) &&
				((BUtilityClass.isScheduleModified(appLogic) == true)
				|| (BUtilityClass.isHolidayModified(appLogic) == true) || (BUtilityClass.isDayLightSavingModified(appLogic)) == true || modified)))
			{
				enable = true;
			}

			// The revision counter lives in field strings[154] of config strings[153] on the
			// controller; it is read live and written back only when raised.
			int revision = readFeatureConfig();
			BUtilityClass.LOG.trace(strings[116]+enable);
			if (true == enable)
			{
				revision ++;
				writeFeatureConfig(revision);
			}
			BUtilityClass.LOG.trace(strings[120]);

			ncisRecreated = false;

			appLogic.setCompileStatus(0);  // set to not compiled

     		appLogic.setShortStackFlag(false);

     	    BUtilityClass.resetRevisionFlag(appLogic);
            appLogic.setRevisionNumber(revision);
     	    BUtilityClass.setControlNvRamModified(appLogic, false);

     		BUtilityClass.LOG.trace(strings[121]);
            // Turns polling on again for the network variable children, through doEnablePolling.
            enableDisablePollingOnNetworkobjs(true);

            compiler.cleanup() ;

            if(get(strings[113]) != null)
            {
                remove(strings[113]);
            }

            // A config error that remains after the download throws here, inside the try, so the
            // catch releases everything and reports it.
            if(hasConfigError())
            {
            	throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[107]);
            }

            super.endDownload();
            setBusyFlagAction(BBoolean.FALSE);
			if( get(strings[47]) != null )
			{
				remove( strings[47]);
			}
            setSErrorStatus("");

            applicationLogic = (BApplicationLogic)get(strings[17]);
            applicationLogic.componentNotInUse();

            BUtilityClass.LOG.message(strings[109]) ;

            String version = null;
            int controllerStartValue;
            // After a changed application, the alarm inhibits are set again only when the model's
            // start value for strings[106] is 0, the same test bindComplete uses.
            // enableDisableAlarms also clears the busy flag and status text in its finally.
            if(applicationChanged==true)
            {
                version = BLonSpyder.strings[106];
                BXL10NextGenParser instance = BXL10NextGenParser.getInstance();
                controllerStartValue = instance.getStartValue(applicationLogic.getControllerModel(),version);
                if(controllerStartValue==0)
                {
                    BUtilityClass.LOG.trace(strings[117]);
                    enableDisableAlarms();
                }
            }

        }
        catch(Exception exception)
        {
        	util.resetNviInUse(this);
        	exception.printStackTrace() ;
        	setBusyFlagAction(BBoolean.FALSE);
			if( get(strings[47]) != null )
			{
				remove( strings[47]);
			}
            setSErrorStatus("");
            applicationLogic = (BApplicationLogic)get(strings[17]);
            applicationLogic.componentNotInUse();
            FunctionalBlockUIUtil.LOG.trace(strings[108]) ;  /* this is an end of Download failure */
            FunctionalBlockUIUtil.LOG.error(strings[101]) ;

    		throw new LocalizableRuntimeException(getType().getModule().getModuleName(), exception.getMessage());
        }
        finally
        {
            if(get(strings[113]) != null)
            {
                remove(strings[113]);
            }
            applicationVersion = null;
            compiler = null;
        }
    }

    // writes the mandatory NVs and the modified or recreated NCIs to the device; returns whether an NCI was written.
	private final boolean writeModifiedNvs()
	{
		// Only foreign-persistent, writeable LON children are considered. The model's mandatory
		// NVs are always force-written. Other children are written when their NCI in the logic's
		// map is marked modified or ncisRecreated is set, and each NCI's modified mark is cleared
		// whether or not it was written. Children without a matching NCI are skipped.
		boolean modified = false;
		Map<String, INetworkVariable> map = BUtilityClass.getNetworkVariableMap(applicationLogic);
		BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
		String path = parser.getModelUtilityClassName(applicationLogic.getControllerModel(), strings[126]);
		String className = parser.getModelUtilityClassName(applicationLogic.getControllerModel(), strings[130]);
		// The generator is built from the model's two utility class names, found under the keys
		// strings[126] and strings[130], and here it only answers which NV names are mandatory.
		BFixedNvGenerator fixedNvGen = new BFixedNvGenerator(path, applicationLogic.getResourceManagerObject(), className);
		for (SlotCursor c = this.getProperties() ; c.nextComponent(); )
		{
			BComponent component = (BComponent) c.get();
			if (component.getType().is(BLonComponent.TYPE))
			{
				BLonComponent lonComponent = (BLonComponent)component;
				if (lonComponent.isForeignPersistent() && lonComponent.isWriteable())
				{
					if (fixedNvGen.isMandatoryNV(lonComponent.getName()))
					{
						BUtilityClass.LOG.trace(strings[157]+lonComponent.getName());
						lonComponent.doForceWrite();
					}
					else
					{
						INetworkVariable nv = map.get(lonComponent.getName());
						if (nv instanceof BXL10NextGenNci)
						{
							// written modified or recreated NCIs
							if (((BXL10NextGenNci)nv).getBNciModified().getBoolean() || ncisRecreated)
							{
								BUtilityClass.LOG.trace(strings[157]+lonComponent.getName());
								lonComponent.doForceWrite();
								modified = true;
							}
							((BXL10NextGenNci)nv).setBNciModified(BLonBoolean.make(false)); // reset the indicator
						}

					}
				}

			}
		}
		return modified;
	}

	/**
     * Generate the XIF file for the device.
     */
    public void doGenerateXIF()
    {
        BXIFGenerator xifGenerator = new BXIFGenerator(this);
    }

    /**
     * Generates the network objects again through a full compile, with COMPILE_NVS_ONLY and
     * applicationChanged set so that compile's full branch runs. The logic is marked in use for
     * the whole call and released in finally. The compiler slot is removed here only after a
     * successful run; compile removes it itself on failure.
     */
    public void doGenerateNvs()
    {
        BIApplication appObject = (BIApplication)get(strings[17]);
        try
        {
        	((BIXL10VirtualParent)appObject).componentInUse();
			resourceManager = appObject.getResourceManagerObject();
			if (appObject.getControllerModel().compareToIgnoreCase(strings[94]) == 0)
			{
                throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[103]);
			}
            if(!isCurrentModeEngineering())
            {
                throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[43]);
            }


            setCompileFlag(2);

           	applicationChanged	= true;
            applicationUnchanged = false;
            compileFull();

        }
        catch(LocalizableRuntimeException exp)
		{
			// Every failure is thrown again as a LocalizableRuntimeException under this module
			// with the original message.
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), exp.getMessage());
		}

        catch(Exception exception)
        {
        	exception.printStackTrace();
        	throw new LocalizableRuntimeException(getType().getModule().getModuleName(), exception.getMessage());
        }
		finally
		{
			((BIXL10VirtualParent)appObject).componentNotInUse();
		}
        if(get(strings[113]) != null)
        {
            remove(strings[113]);
        }
    }

    /**
     * Runs verifyUpload, then, if the busy flag can be taken, reads the model from the controller,
     * gets that model's uploader, keeps it in slot strings[77] while it runs, and uploads the
     * configuration. The network objects are then generated again, and the logic is marked not
     * compiled and unmodified, with its short stack, revision and NV RAM flags reset. If the flag
     * is already held, setBusyFlagAction throws and the catch cleans up.
     */
    public void beginUpload()
    {
    	verifyUpload();
        try
        {
             applicationLogic = (BApplicationLogic)get(strings[17]);
             applicationLogic.componentInUse();

            FunctionalBlockUIUtil.LOG.message(strings[294]) ;

            if( BBoolean.TRUE == this.setBusyFlagAction(BBoolean.TRUE) )
			{
                setSErrorStatus(strings[290]);
				String modelName = null;

                modelName = BUtilityClass.readControllerModelFromDevice(this);

                BIUpload uploader = BUtilityClass.getUploader(modelName);

				if( uploader == null )
				{
    				throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[292]);
				}

				if (uploader != null)
				{
					if( get(strings[77]) == null)
					{
						add(strings[77],(BValue)uploader, 4);
					}
				}
				uploader.setNetworkUpload(BUtilityClass.getModelFactoryReference(modelName).getNetworkUploadObject());

                // A non-zero upload result releases the busy flag early, but the method still
                // removes the uploader and generates the NVs.
                if(uploader.uploadCnfg(this, null) != 0)
				{
                    setBusyFlagAction(BBoolean.FALSE);
    			}
    			if( get(strings[77]) != null )
				{
					remove( strings[77]);
				}

				GenerateNvs();
				applicationLogic = (BApplicationLogic)get(strings[17]);
				applicationLogic.setCompileStatus(0);  // Indicates the application is not Compiled
				applicationLogic.setModifiedFlag(0);
				applicationLogic.setShortStackFlag(false);
     			BUtilityClass.resetRevisionFlag(applicationLogic);

     	       	BUtilityClass.setControlNvRamModified(applicationLogic,false);

				setSErrorStatus(strings[293]);


            }

        }
        catch(Exception exception)
        {
        	new BUtilityClass().resetNviInUse(this);
            exception.printStackTrace();
            setBusyFlagAction(BBoolean.FALSE);
            if( get(strings[47]) != null )
			{
				remove( strings[47]);
			}
            if( get( strings[77]) != null )
			{
				remove( strings[77]);
			}

            FunctionalBlockUIUtil.LOG.trace(strings[289]);
            FunctionalBlockUIUtil.LOG.error(strings[291]);
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(),exception.getMessage());
        }
        finally
		{
            applicationLogic.componentNotInUse();
		}
    }

    /**
     * Second phase of an upload. It finishes the base upload, releases the in-use value, the busy
     * flag and the marker, and renames the device slot after the name stored in its config. Then
     * it either refreshes NCI values from the device, when checkUpload found the brandName marker,
     * or restores the uploaded logic's object references.
     */
    public void endUpload()
    {
    	BUtilityClass util = new BUtilityClass();

        try
        {
             applicationLogic = (BApplicationLogic)get(strings[17]);
             applicationLogic.componentInUse();
           	super.endUpload();

           	util.resetNviInUse(this);

            setBusyFlagAction(BBoolean.FALSE);
            if( get(strings[47]) != null )
			{
				remove( strings[47]);
			}
    		setSErrorStatus("");
    		String devName = getItemName();
    		FunctionalBlockUIUtil.LOG.trace(strings[56]+devName) ;
    		BComponent parent = (BComponent)getParent();
			try {
				// A name that is not legal or already taken is only logged, and the device keeps
				// its old slot name.
				parent.rename(parent.getProperty(this.getName()), SlotPath.unescape(devName));
			}catch(IllegalNameException ine){
	    		BUtilityClass.LOG.trace(strings[50]);
			 }
			 catch(DuplicateSlotException not_required){
				BUtilityClass.LOG.trace(strings[55],not_required);
	    	}

        	if(this.configLoaded == true)
        	{
        		FunctionalBlockUIUtil.LOG.trace(strings[52]);
               	updateNetworkConfigValues(true);
        	}
        	else
        	{
                try
                {
                    BApplicationLogic appLogic = (BApplicationLogic)get(strings[17]);
                    BAppLogicRestorer restorer = new BAppLogicRestorer();
                    restorer.restore(appLogic);
                    appLogic = null;
                }
             	catch(Exception exp)
            	{
            		BUtilityClass.LOG.trace(strings[54],exp);
            	}
       		}

        }
        catch(Exception exception)
        {
        	util.resetNviInUse(this);
			setBusyFlagAction(BBoolean.FALSE);
			if( get(strings[47]) != null )
			{
				remove( strings[47]);
			}
            setSErrorStatus("");

        	FunctionalBlockUIUtil.LOG.trace(strings[53]) ;
        	FunctionalBlockUIUtil.LOG.error(strings[51]) ;
        	exception.printStackTrace();
        	// An exception without a message is rethrown with the generic message.
        	String msg = exception.getMessage();
        	if (msg == null)
        		msg = strings[100];
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), msg);
        }
		finally
		{
            applicationVersion = null;
		    applicationLogic.componentNotInUse();
		}
    }

    /**
     * Refreshes NCI values from the local configs only when the compile status is 0, which this
     * class sets after each download and upload.
     */
    private final void updateConfigIfCompiled(BApplicationLogic appLogic)
    {
    	int compileStatus = appLogic.getCompileStatus();

    	if(compileStatus == 0)
    	{
    		updateNetworkConfigValues(false);
    	}
    }

    /**
     * Refuses to remove the logic child while the upload marker strings[77] or the slot
     * strings[75] exists. Other properties can always be removed.
     */
    public void checkRemove(Property prop, Context cx)
    {
    	if(prop.getName().compareToIgnoreCase(strings[17]) == 0)
    	{
    		boolean canRemove = true;
    		try
    		{
    			if (get(strings[77]) != null  ||  get(strings[75]) != null)
    			{
    				canRemove = false;
    			}
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    		if (canRemove != true)
    		{
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[76]);
    		}
    	}
    }


    /**
     * Works on a copy of the named child, so the device's own value is not changed, and the child
     * must exist. After checkState it reads the value from the controller by NV index for network
     * configs and network variables, or from a LON file for config parameters. Other kinds are
     * returned as copied.
     */
    public BLonComponent doGetNv(BString name) throws Exception
    {
    	FunctionalBlockUIUtil.LOG.trace(strings[176]+name);
        byte[] nvt = new byte[1]; 
        LonFile file = null;
        BLonComponent nvWidget = (BLonComponent) (get(name.getString())); 
        BLonComponent nvCopy = (BLonComponent) nvWidget.newCopy();
        nvCopy.copyFrom(nvWidget);

        checkState(); 
        
        FunctionalBlockUIUtil.LOG.trace(strings[177]);
        FunctionalBlockUIUtil.LOG.trace(strings[175]+name.getString());
    	if ( nvCopy instanceof BNetworkConfig) {
            FunctionalBlockUIUtil.LOG.trace(strings[174]);
    		nvt = NmUtil.fetchNv(lonNetwork().lonComm(), getSubnetNodeAddress(), ((BNetworkConfig) nvCopy).getNvIndex(), false);
    		nvCopy.fromNetBytes(nvt);
    	}
    	else if (nvCopy instanceof BNetworkVariable) {
            FunctionalBlockUIUtil.LOG.trace(strings[173]);
    		nvt = NmUtil.fetchNv(lonNetwork().lonComm(), getSubnetNodeAddress(), ((BNetworkVariable) nvCopy).getNvIndex(), false);
    		nvCopy.fromNetBytes(nvt);
    	}
    	else if ((Object)nvCopy instanceof BConfigParameter)
        {
            FunctionalBlockUIUtil.LOG.trace(strings[169]);
    		BConfigProps props = ((BConfigParameter)(Object)nvCopy).getConfigProps();
    		int fNum = 0;
    		// Config parameters are read from LON file 1, or file 2 when their modify flag is
    		// const: fNum starts at 0, a const parameter makes it 1, and the increment gives 1 or
    		// 2.
    		if (props.getModifyFlag().isConst())
    		{
    			fNum = 1;
    		}
    		fNum++; // LON file numbers start at 1

    		file = getLonFileOpen(fNum);
    		if (file == null)
    		{
    			throw new RuntimeException(strings[168]+getName()+strings[172]);
    		}
    		try
    		{
    			// A read error is recorded on the copy's data with readFail and logged, and the
    			// copy is still returned.
    			nvCopy.getData().fromNetBytes(file.read(props.getOffset(), props.getLength()));
    			nvCopy.getData().readOk();
    		}
    		catch(Throwable e)
    		{
    			nvCopy.getData().readFail(e.toString());

    			lonNetwork().log().warning(strings[170]+getParent().getName()+':'+getName(), e);
    		}
            FunctionalBlockUIUtil.LOG.trace(strings[171]);
    	}
        else
        {
            FunctionalBlockUIUtil.LOG.trace(strings[167]);
        }
    	return nvCopy;
    }

    /**
     * Only the two LON types named by strings[266] and strings[267] are written; any other type is
     * skipped with a trace. The data is turned into network bytes and written by NV config; a
     * LonException is thrown again as a localized error.
     */
    public void doSetNv(BLonComponent nv)
    {
        BINetworkVariable nvToSet;
        byte[] nviValue;

        if (!nv.getType().getTypeName().equalsIgnoreCase(strings[266]) &&
            !nv.getType().getTypeName().equalsIgnoreCase(strings[267]))
        {
            FunctionalBlockUIUtil.LOG.trace(nv.getName() + strings[268]);
            return;
        }

        // Set the NV
        nvToSet = (BINetworkVariable) nv;
        try
        {
            nviValue = nvToSet.getData().toNetBytes();
            NmUtil.setNvValue(this, nvToSet.getNvConfigData(), nviValue);
        }
        catch (LonException e)
        {
            e.printStackTrace();
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
        }
    }

	/**
	 * doModeChangeAction.
	 *
	 * @param mode BPiranhaModeEnum
	 */
	public void doModeChangeAction(BPiranhaModeEnum mode)
	{
		 // Starts a mode change that runs on its own thread. It takes the busy flag, sets the
		 // status text and the requested mode, and starts a CommonModeThread while still holding
		 // the flag. If the flag is already held, the exception is printed and the request is
		 // dropped without releasing someone else's flag.
		 boolean flagTaken = false;
		 try
		 {
			if( BBoolean.TRUE == this.setBusyFlagAction(BBoolean.TRUE) )
			{
				flagTaken = true;
				setSErrorStatus(lx.getText(strings[15]));
				setRequestedMode(mode);
				Thread modeThread = new CommonModeThread(this);
		  		modeThread.start();
			}
		 }
		 catch(Exception exp)
		 {
		 	exp.printStackTrace();
		 	if (flagTaken)
		 		setBusyFlagAction(BBoolean.FALSE);
		 }
	}

	/**
	 * doStateChangeAction.
	 *
	 * @param state BPiranhaStateEnum
	 */
	public void doStateChangeAction(BPiranhaStateEnum state)
	{
		 // Same pattern as doModeChangeAction, with the requested state and a CommonStateThread.
		 boolean flagTaken = false;
		 try
		 {
			if( BBoolean.TRUE == this.setBusyFlagAction(BBoolean.TRUE) )
			{
				flagTaken = true;
				setSErrorStatus(lx.getText(strings[188]));
  				setRequestedState(state);
				Thread stateThread = new CommonStateThread(this);
		 		stateThread.start();
			}
		 }
		 catch(Exception exp)
		 {
		 	exp.printStackTrace();
		 	if (flagTaken)
		 		setBusyFlagAction(BBoolean.FALSE);
		 }
	}

	/**
	 * A test-then-set on the busy property. A request to take a flag that is already set throws
	 * with sErrorStatus, and releasing always succeeds. The argument is compared by identity with
	 * the canonical BBoolean constants.
	 */
	public BBoolean doSetBusyFlagAction(BBoolean flag)
	{
        boolean ret = false;

        if(BBoolean.TRUE == flag)
        {
        	boolean waitingFlag = getBusyFlag();
			if(waitingFlag == true)
			{
				throw new LocalizableRuntimeException(this.lx.module.getModuleName(), getSErrorStatus());	//Displaying the Error Message
			}
			else
			{
		        ret = true;
		        setBusyFlag(true);	  // setting the flag
			}
        }
        else if(BBoolean.FALSE == flag)
        {
        	 ret = true;
    		 setBusyFlag(false);	  // unsetting the flag
        }
        return BBoolean.make(ret);
	}

	/**
	 * Returns an integer value for Commissioned/Uncommissioned status.
	 *
	 * @return integer
	 */
	public BInteger doIsCommissioned()
	{
		// Returns the commissioned status that BUtilityClass.isDeviceCommissioned computes, as a
		// BInteger.
		BUtilityClass uc = new BUtilityClass();
		return BInteger.make(uc.isDeviceCommissioned(this));
	}
  
/**
 * Reads the NV from the controller, sets one float field from the text, writes the whole NV back,
 * then updates the device's own child to match. Text that is not a number throws
 * NumberFormatException before anything is written.
 */
public void writeToNVField(String strNvName, String strField, String strFieldValue){
    BLonComponent component=(BLonComponent)getNv(BString.make(strNvName));
    
    	if(component==null){
    		throw new LocalizableRuntimeException(strings[28],strings[29]);
    	}
    	component.set(strField,BLonFloat.make(Float.parseFloat(strFieldValue)));
    	setNv(component);
    	
    	writeNvPrimitive(strNvName,strField,BLonFloat.make(Float.parseFloat(strFieldValue)));
    
  }// end writeToNVField

/**
 * iFieldValue is an index into the field's range ordinals, not an ordinal itself. Example:
 * ordinals {0, 2, 5} and index 1 select ordinal 2. An index outside the array throws before any
 * write.
 */
public void writeToNVField(String strNvName, String strField, int iFieldValue){
	 
	BLonComponent component=(BLonComponent)getNv(BString.make(strNvName));
	
		if(component==null){
			throw new LocalizableRuntimeException(strings[28],strings[29]);
		}
		BEnum lonEnum=component.getLonEnum(strField,null);
		BEnumRange range=lonEnum.getRange();
		BEnum benum=range.get(range.getOrdinals()[iFieldValue]);
		component.set(strField,BLonEnum.make(benum));	
		setNv(component);
		
		writeNvPrimitive(strNvName,strField,BLonEnum.make(benum));
		
	
  }// end writeToNVField

  /**
   * If reading from the controller fails, including a missing NV, the device's local child is used
   * instead. The field is returned as its toString text.
   */
  public String readFromNVField(String nvName,String fieldName){
    
    BLonComponent lonComp=null;
    try{
      lonComp = (BLonComponent)getNv(BString.make(nvName));
      
      if(lonComp==null){
        throw new LocalizableRuntimeException(strings[28],strings[78]);
      }
    }catch( Exception ex)//if any other exception
    {
      ex.printStackTrace();
      lonComp=(BLonComponent)this.get(nvName);
    }
      return lonComp.get(fieldName).toString();
    }

    /**
     * Returns the enum field's ordinal as text, read live or from the local child as in
     * readFromNVField, or null when the field is not an enum.
     */
    public String readEnumValueFromNVField(String nvName,String fieldName){
    String ret = null;
    BLonComponent lonComp=null;
    try{
      lonComp = (BLonComponent)getNv(BString.make(nvName));
      if(lonComp==null){
        throw new LocalizableRuntimeException(strings[28],strings[78]);
      }
    }catch( Exception ex)//if any other exception
    {
      ex.printStackTrace();
      lonComp=(BLonComponent)this.get(nvName);
    }
    
    BEnum e = lonComp.getLonEnum(fieldName, null);
    if(e!=null) ret = Integer.toString(e.getOrdinal());
    return ret;
  }
  
  /**
   * Updates the device's own child on a copy of its data without writing it (the false argument),
   * then forces a read of that child.
   */
  private final void writeNvPrimitive(String nvName, String nvField, BLonPrimitive value) {
	    BUtilityClass.LOG.trace(new StringBuffer(strings[166]).append(nvName).toString());
	    BUtilityClass.LOG.trace(new StringBuffer(strings[165]).append(nvField).toString());

	    BLonComponent lonComp = (BLonComponent)get(nvName);
	    BLonData data = lonComp.copyData();
	    data.set(data.getProperty(nvField), value);
	    lonComp.updateData(data, false);
	    lonComp.forceRead();
	  }
	  
 /** 
   * Removes one agent once the device is loaded and inserts an extra agent
   * right after another one.
   */
  public AgentList getAgents(Context cx)
  {    
    // The loop stops at the removal, so the anchor agent strings[148] is only searched for among
    // the agents before the removed one. When found, strings[149] is inserted right after the last
    // match.
    AgentList agents = super.getAgents(cx);
    int agentIndex = -1;
    String agentName = strings[149];
    for( int i=0; i< agents.size(); i++ )
    {
      String agentTypeName = agents.get(i).getAgentType().getTypeName();
      if( agentTypeName.compareToIgnoreCase(strings[147])==0 && isLoaded() )
      {
          agents.remove(i);
          break;        
      }
      if( agentTypeName.equals(strings[148]) )
      {
        agentIndex = i;
      }
      
      
    }
    BUtilityClass.LOG.trace(new StringBuffer(strings[150]).append(agentName).toString());
    
    if(agentIndex != -1)
      agents.add(agentIndex+1,agentName);

    
    return agents;
  }
  
	/**
	 * @return BApplVerNew object
	 */
  public BApplVerNew doGetApplVerDetails(BString paramString)
  {
	  // Reads the application version record for the given model from LON file 2. The parser gives
	  // its start (index 3), record count (index 1) and record size (index 0), and count × size +
	  // 4 bytes are read. Example: 2 records of 20 bytes read 44 bytes. Any failure is printed and
	  // an empty record returned.
	  BApplVerNew comp = new BApplVerNew();
    try
    {
    applicationLogic=(BApplicationLogic)get(strings[17]);
    String[] retArray         = XL10NextGenParserObject.getFileVariableDetails(paramString.getString(), strings[105]);
    int startOfApplMap    = 0;
    int fileRecordCount   = 0;
    int recordSize        = 0;   
    startOfApplMap = Integer.parseInt(retArray[3]);
    fileRecordCount = Integer.parseInt(retArray[1]);
    recordSize      = Integer.parseInt(retArray[0]);

    int iNumberOfBytes = (fileRecordCount*recordSize)+4;
  
    LonFile applFile = LonFile.createFile(this);
    applFile.open(2,true,true);
    byte[] ba;
    try {
      ba = applFile.read(startOfApplMap, iNumberOfBytes);
    } finally {
      applFile.close();
    }
    
   
    comp.fromNetBytes(ba);
    }catch(Exception e)
    {
      e.printStackTrace();
    }
    
    return comp;
  }
  
  /**
   * Refuses the upload when the model the controller reports lacks the feature, or when the
   * licence check fails. Only the licence refusal is thrown again; other failures, such as a
   * failed firmware read, are printed after the in-use value is reset, and the upload goes on.
   */
  public void verifyUpload() {
	    applicationLogic = (BApplicationLogic)get(strings[17]);
	    if(!isFeatureEnabled(BUtilityClass.readControllerModelFromDevice(this)))
	    {
	      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[93]);
	    }
	    LocalizableRuntimeException licenseError = null;
	    try{
	      applicationLogic.componentInUse();
	      readFirmwareVersion();

	      if (!checkLicense(applicationLogic.getControllerModel())){
	        licenseError = new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[104]);
	        throw licenseError;
	      }
	    }catch (Exception ex) {
	      ex.printStackTrace();
	      //make app un locked
	      BUtilityClass sysUtil = new BUtilityClass(); 
	      sysUtil.resetNviInUse(this);    
	      if (ex == licenseError) {
	        throw licenseError;
	      }
	    }finally{
	      applicationLogic.componentNotInUse();
	    }
  }
  
  /**
   * After the base checks, a failed licence check sets actionBindingFlag and runs the
   * quick-or-full check without a command, which throws on its own failures. The upload is then
   * refused if the licence failed and the check did not add the brandName marker. configLoaded
   * records whether that marker exists, for endUpload.
   */
  public void checkUpload()
  {
    super.checkUpload();
    try{
    checkAndClearLicense();
    }catch(Exception ex)
    {
    	actionBindingFlag = true;
    	try{
          checkForQuickOrFullUpload(null);
        }catch(LocalizableRuntimeException e) {
        	actionBindingFlag = false;
        	e.printStackTrace();
        	throw e;
        }
    }
    
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(BLonSpyder.strings[237]).append(this.get(BLonSpyder.brandName)).toString());
    configLoaded = (this.get(BLonSpyder.brandName) !=null );
    if(actionBindingFlag && !configLoaded) {
  		actionBindingFlag = false;
		throw new LocalizableRuntimeException(getType().getModule().getModuleName(),
		BLonSpyder.strings[238]);
  	}
    actionBindingFlag = false;
  }
  
  /** Rejects an application when a child of the looked-up class already exists, and rejects macros and folders. */
  public void checkAdd(String slotName, final BValue value, int flags, BFacets f, Context context)
  {
    // These checks apply only to additions made directly: slot strings[288], contexts that are not
    // BasicContext, commit, copy and decode contexts, and devices without a parent all skip them.
    if(slotName.equalsIgnoreCase(strings[288])){
      return;
    } 

    if( !(context instanceof BasicContext) ) {
      return;
    } else {
      if(context.equals(Context.commit)){
        return;
      }
    }
    
    if(context.equals(Context.copying)) return;
	if(context.equals(Context.decoding)) return;
    
    if (this.getParent() == null)  return;
    if(value instanceof BIApplication)
    {
      int count = 0;
      try
      {
       // The application count comes from children of the class strings[283]. Failing to load that
       // class throws strings[284] like a refused folder.
       count = this.getChildren(Class.forName(strings[283])).length;
      }catch(Exception e)//if any other exception
      {
        e.printStackTrace();
        throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[284]);
      }
    	FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[287]).append(count).toString());
      if(count >= 1)
      {
    	  throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[285]);
      }
    }
    else if(value instanceof BIMacro)
    {
    	throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[286]);
    }
    else if(value instanceof BUnrestrictedFolder)
    {
    	throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[284]);
    }
  }
  
  /**
   * Only checks that no download or upload is in progress, for devices that have a parent.
   */
  public void checkReorder(Property[] order, Context cx) {
	    if (this.getParent() == null) return ;
	    BUtilityClass.isDownloadOrUploadInProgress(this);
  }
  
  
  /**
   * Marks the device as bound, then sets the alarm inhibits when the model's start value for
   * strings[106] is 0. Localized errors are thrown again under this module, and other errors are
   * printed.
   */
  public void bindComplete() {
	    FunctionalBlockUIUtil.LOG.trace(strings[282]);
	    initialized = true;
	    try
	    {
	      String controllerModel = applicationLogic.getControllerModel() ;
	      if(BXL10NextGenParser.getInstance().getStartValue(controllerModel, strings[106])==0)
	        enableDisableAlarms();
	    }catch(LocalizableRuntimeException ex){
    	  ex.printStackTrace();
    	  throw new LocalizableRuntimeException(getType().getModule().getModuleName(),ex.getMessage());
    	  }
    catch(Exception e)//if any other exception
    {
      e.printStackTrace();
    }
	
  }
  


 /**
  * Rewrites the alarm inhibit NV: clears its bytes, then clears the inhibit bit of each
  * bound alarm NV and sets it for each unbound one. The alarm map is built from the
  * device file when it is missing.
  */
 public void enableDisableAlarms(){
   // When the parser's toggle is not 0, both loops run at least once, alarm names without an NV
   // are processed too, and every inhibit bit ends up set, bound or not. With toggle 0 only
   // existing NVs count, and their bound state decides the bit.
   int toggle = BXL10NextGenParser.toggle;
   boolean eTemp = initialized;
   initialized = false;
   
   String controllerModel = applicationLogic.getControllerModel();
   try{
     FunctionalBlockUIUtil.LOG.trace(strings[127]);
     
	 BIApplication obj = ((BIApplication)get(strings[17]));
   
     XL10NextGenParserObject= BXL10NextGenParser.getInstance();
     String firstUtilityClassName = XL10NextGenParserObject.getModelUtilityClassName(controllerModel, strings[126]);
     String secondUtilityClassName = XL10NextGenParserObject.getModelUtilityClassName(controllerModel, strings[130]);
     
	 
     BFixedNvGenerator fixedNvGenerator=new BFixedNvGenerator(firstUtilityClassName,secondUtilityClassName);
     BLonComponent disableAlarmComp=getNv(BString.make(fixedNvGenerator.getAlarmInhibitNVName()));
     
     // Clears as many inhibit bytes as the model's fixed size for strings[136] gives; each byte is
     // a float field named strings[135] followed by its index.
     int iSizeOfArray = BXL10NextGenParser.getInstance().getFixedSize(obj.getControllerModel(),strings[136]);
     for(int i=0;(toggle==0)?(iSizeOfArray>i):(i==0||iSizeOfArray>i);i++){
       disableAlarmComp.set(strings[135]+i,BLonFloat.make(0.0F));
      }

     // Models that have a start value for strings[124] get bytes 2 to 5 filled with 255 before the
     // single bits are set.
     if(XL10NextGenParserObject.getStartValue(obj.getControllerModel(), strings[124])!=-1){
	       for(int j=2;j<6;j++){
	         disableAlarmComp.set(strings[135]+j,BLonFloat.make((float)255));
	       }
     }
   
     FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[133]).append(eTemp).toString());
     BComponent tempComp=(BComponent)get(strings[125]);
        
     if(tempComp==null){
       // Without an alarm map child strings[125], the alarm configuration records are read from
       // LON file 1 (count × size + 4 bytes at the parser's start) and the map is built from them.
       int startOfAlarmConf = Integer.parseInt(XL10NextGenParserObject.getFileVariableDetails(controllerModel, strings[132])[3]);
       int fileRecordCount = Integer.parseInt(XL10NextGenParserObject.getFileVariableDetails(controllerModel, strings[132])[1]);
       int fileRecordSize = Integer.parseInt(XL10NextGenParserObject.getFileVariableDetails(controllerModel, strings[132])[0]);
       
       LonFile applFile = LonFile.createFile(this);
       applFile.open(1,true,true);
       byte [] byteArr;
       try {
         byteArr = applFile.read(startOfAlarmConf,(fileRecordCount*fileRecordSize)+4);
       } finally {
         applFile.close();
       }
       BNvConfigurationDescriptorStore temporaryStore = new BNvConfigurationDescriptorStore(this.applicationLogic);
       temporaryStore.start();
       temporaryStore.fromNetBytes(byteArr);
       BUtilityClass.createAlarmMap(temporaryStore,this);
       tempComp=(BComponent)this.get(strings[125]);
     }
     
     Property[] dummyAlarmConfSlots = tempComp.getPropertiesArray();
     for(int j=0;(toggle==0)?(j<dummyAlarmConfSlots.length):(j==0||j<dummyAlarmConfSlots.length);j++){
       
       String strAlarmName = dummyAlarmConfSlots[j].getName();
       // Each map entry's default value holds the alarm's inhibit bit number. Example: bit 13 is
       // bit 13 % 8 = 5 of byte 13 / 8 = 1, so the mask is 1 << 5 = 32.
       int iInhibitBit = (int)((BStatusNumeric)dummyAlarmConfSlots[j].getDefaultValue()).getNumeric();
       BNetworkVariable netVariable = (BNetworkVariable)this.get(strAlarmName);
       
       if(netVariable!=null||toggle!=0){
         boolean eBoundedAlarm = netVariable != null && netVariable.getNvConfigData().isBoundNv();
         
         int iByteNumber = iInhibitBit/8;
         int iBitPosition = iInhibitBit%8;
         int iBitMask = 1;
         iBitMask = iBitMask<<iBitPosition;
         
         BLonFloat currentByteValue = ((BLonFloat)disableAlarmComp.get(strings[135]+iByteNumber));
         int iIntValue = currentByteValue.getInt();
         
         // bound alarms get their inhibit bit cleared, unbound ones get it set
         if(eBoundedAlarm){
           if((iIntValue&iBitMask)!=0){
             iIntValue ^= iBitMask;
           }
         }
         if(!eBoundedAlarm||toggle!=0){
           if((iIntValue&iBitMask) == 0 ){
             iIntValue ^= iBitMask;
           }
         }
         
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[129]).append(iByteNumber).toString());
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[137]).append(iBitPosition).toString());
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[128]).append(iInhibitBit).toString());
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[131]).append(iBitMask).toString());
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[123]).append(iIntValue).toString());
         
         disableAlarmComp.set(strings[135]+iByteNumber,BLonFloat.make((float)iIntValue));   
       }
     }
    
     FunctionalBlockUIUtil.LOG.trace(strings[134]);
     // Writes the whole inhibit NV once, after all bits are set. The finally clears the busy flag
     // and status text even when a caller still holds them.
     setNv(disableAlarmComp);

   }catch(LocalizableRuntimeException ex){
     throw new LocalizableRuntimeException(getType().getModule().getModuleName(),ex.getMessage());
   }
    catch(Exception e){
      e.printStackTrace();
    }finally{
      this.setBusyFlagAction(BBoolean.FALSE);
      this.setSErrorStatus("");
    }
 }
  
  /**
   * Refuses the import while a download or upload is in progress. The logic is marked modified
   * when the device is not in engineering mode, and its compile status is set to 3 with the short
   * stack flag before the base import.
   */
  public void doImportXml(final BImportParameters im)
  {
    FunctionalBlockUIUtil.LOG.trace(strings[229]);
        
    BUtilityClass.isDownloadOrUploadInProgress(this);
    
    BApplicationLogic appLogic = (BApplicationLogic)get(strings[17]);
    if(appLogic !=null){
    	appLogic.isInEngineeringMode(BLogicModifiedEnum.xl10_ImportXml,this);
      //lease
        BUtilityClass.customLease(appLogic);
      resourceManager = ((BIApplication) appLogic).getResourceManagerObject();
      if (!isCurrentModeEngineering()) {
    	  appLogic.logicModified(BLogicModifiedEnum.xl10_ImportXml,this);
      }

      BUtilityClass.setApplicationLogicCompileStatus(appLogic,null,3); 
      //set short stack flag
      appLogic.setShortStackFlag(true);
    }
    super.doImportXml(im);
  }
  
  /**
   * Returns a log named after this module once the device is loaded,
   * otherwise the parent's log.
   */
  public Log log()
  {
    // A loaded device logs under its module's name and caches that log in the log field; one that
    // is not loaded uses the base device log.
    if(isLoaded()) {
      BUtilityClass.LOG.trace(strings[296]);
      log = Log.getLog(getType().getModule().getModuleName());
    }
    else
    {
      BUtilityClass.LOG.trace(strings[297]);
       return super.getLog();
    }
    return log;
  }
  
  /**
   * Compares the display names of the model the controller reports and the logic's model. An
   * unknown controller model throws strings[256]. A mismatch throws with both names, or with the
   * list of possible models when the brand-model check failed and found more than one.
   */
  public void checkModel(BIApplication app) throws Exception{
	  String modelName = BUtilityClass.readControllerModelFromDevice(this);
	  ((BComponent)app).lease();
	  String appModel = app.getControllerModel();
	  List models = new ArrayList();
	  boolean exists = BUtilityClass.brandModelExists(this);
	  BUtilityClass.LOG.trace(strings[258]+exists);
		if(!exists)
		{
			models = BUtilityClass.getPossibleModels(this);
		}
	  
	  FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[257]).append(modelName).toString());
	  FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[254]).append(appModel).toString());
	  String strAppModel = BXL10NextGenParser.getInstance().getModelDisplayName(appModel);
	
	  String strModelName = BXL10NextGenParser.getInstance().getModelDisplayName(modelName);
	  if(strModelName == null){
		  throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[256]);
	  }else{
		  if(strAppModel.compareToIgnoreCase(strModelName)!=0)
		  {
			  if(models!=null && models.size() >1)
			  {
			  String message = "";
				  for(int i = 0; i< models.size(); i++)
				  {
					  message+= BXL10NextGenParser.getInstance().getModelDisplayName((models.get(i)).toString())+strings[262];
				  }
				  // The joined list keeps a separator after every name, so the last four
				  // characters are dropped before the message is built.
				  message = message.substring(0,message.length()-4);
				  throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[260]+strAppModel+strings[261]+ message);
			  }
				  throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[255]+strAppModel+strings[259]+strModelName);
		  }
	 
	  }
  }
	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	readFirmwareVersion
	//
	/**
	 *
	 * This method reads the firmware version of the controller as major.minor.build
	 *
	//////////////////////////////////////////////////////////////////////////////////
	**/
	public void readFirmwareVersion()
	{
		// The fields are read from a live copy of NV strings[5]; for example 2, 5 and 17 give
		// "2.5.17". On failure the exception is printed and strFirmwareVersion keeps its earlier
		// value.
		try
		{
			String strNvName    = strings[5];
			String strMajorName = strings[164];
			String strMinorName = strings[163];
			String strBuildName = strings[161];

			BLonComponent nv = (BNetworkVariable)getNv(BString.make(strNvName));
			BLonFloat major = (BLonFloat)nv.get(strMajorName);
			BLonFloat minor = (BLonFloat)nv.get(strMinorName);
			BLonFloat build = (BLonFloat)nv.get(strBuildName);

			strFirmwareVersion = major.getInt() + "." + minor.getInt() + "." + build.getInt();
FunctionalBlockUIUtil.LOG.trace(strings[162] + strFirmwareVersion);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	doDisableProxies
	//
	/**
	 *
	 * This method disables all the proxies of the component so they don't poll
	 *
	//////////////////////////////////////////////////////////////////////////////////
*/
	public void doDisableProxies(BString strFuncBlockName)
	{
		// The proxies come from the named LON child. A missing child, or a proxy extension of
		// another type, ends the method through the printed exception, and proxies already
		// disabled stay disabled.
		try
		{
FunctionalBlockUIUtil.LOG.trace(strings[250] + strFuncBlockName.getString());
			BLonComponent comp = (BLonComponent)get(strFuncBlockName.getString());

FunctionalBlockUIUtil.LOG.trace(strings[249]);
FunctionalBlockUIUtil.LOG.trace(strings[253]);
// Get all my proxies.
			BControlPoint[] proxies = comp.getProxies(false);
FunctionalBlockUIUtil.LOG.trace(strings[166] + comp);
FunctionalBlockUIUtil.LOG.trace(strings[247] + proxies);

			if (proxies == null) // No proxies.
			{
				return;
			}
FunctionalBlockUIUtil.LOG.trace(strings[252] + proxies.length);

// Disable them all.
			for (int i = 0; i < proxies.length; i++)
			{
FunctionalBlockUIUtil.LOG.trace(strings[251] + ((BLonProxyExt)proxies[i].getProxyExt() ).getName());
				((BLonProxyExt)proxies[i].getProxyExt() ).setEnabled(false);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

FunctionalBlockUIUtil.LOG.trace(strings[248]);

		return;
	}


	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	doEnableProxies
	//
	/**
	 *
	 * This method enables all the proxies of the component for polling.
	 *
	//////////////////////////////////////////////////////////////////////////////////
*/
	public void doEnableProxies(BString strFuncBlockName)
	{
		// Counterpart of doDisableProxies; it turns on the same set of proxy extensions and
		// handles failures the same way.
		try {
			BLonComponent comp = (BLonComponent)get(strFuncBlockName.getString());
FunctionalBlockUIUtil.LOG.trace(strings[269]);

// Get all my proxies.
			BControlPoint[] proxies = comp.getProxies(false);

			if (proxies == null) // No proxies.
			{
				return;
			}

// enable them all.
			for (int i = 0; i < proxies.length; i++)
			{
				((BLonProxyExt)proxies[i].getProxyExt() ).setEnabled(true);
			}

		}
		catch (Exception e)
{
		e.printStackTrace();

    }

FunctionalBlockUIUtil.LOG.trace(strings[270]);
    return;
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	updateNetworkConfigValues
	//
	//@param:
	//
	/**
	 *
	 * This update NCI values for network configs.
	 *
	 *
	//////////////////////////////////////////////////////////////////////////////////
	**/

	public void updateNetworkConfigValues(boolean boolodemode)
	{
		// With boolodemode true each matching config is read live through getNv, falling back to
		// the local child; otherwise the local child is used. Only configs whose name has an NCI
		// in the logic's map are processed, and within them only fields of the types strings[18]
		// and strings[25], or with supertype strings[16]. Each such field configured in the NCI is
		// passed to its point through updateNCIField.
		BNetworkConfig boolconfig = null;
		// gets all children of the config class in this device, loading the class once
		Class configClass = networkConfigClass;
		if (configClass == null)
		{
			configClass = loadClass(strings[23], false);
			networkConfigClass = configClass;
		}
		// The config class is loaded once and cached in networkConfigClass.
		Object[] descendants = getChildren(configClass);
		// get the BApplicationLogic component in the device
		applicationLogic = (BApplicationLogic)get(strings[17]);

		applicationLogic.getListOfNvs();
		Map mapNameToNci = BUtilityClass.getNetworkVariableMap(applicationLogic);

		for( int i = 0; i < descendants.length; i++ )
		{
			// Cast as a config
			boolconfig = (BNetworkConfig)descendants[i];
			String strconfigName = boolconfig.getName();
FunctionalBlockUIUtil.LOG.trace(strings[20] + strconfigName);

//Checking the nci name in the nci map
			BXL10NextGenNci nextgennci = (BXL10NextGenNci)mapNameToNci.get(strconfigName);
FunctionalBlockUIUtil.LOG.trace(strings[24] + nextgennci);
			if (nextgennci != null)
			{
FunctionalBlockUIUtil.LOG.trace(strings[22] + strconfigName);
				if (strconfigName != null)
				{
					if (boolodemode)
					{
						try
						{
							// look up the network config through getNv
							boolconfig = (BNetworkConfig)getNv(BString.make(strconfigName));
						}
						catch (Exception exc)
						{

							boolconfig = (BNetworkConfig)get(strconfigName);
						}
					}
					else
					{
						boolconfig = (BNetworkConfig)get(strconfigName);
					}
					if (boolconfig != null)
					{
						// The field list comes from the local child even when the values are taken
						// from the live copy.
						Property[] arrayOfProperties = ((BNetworkConfig)get(((BNetworkConfig)descendants[i]).getName())).getPropertiesArray();

						Map tempMapNameToNci = mapNameToNci;
						String strpropName = "";
						for( int j = 0; j < arrayOfProperties.length; j++ )
						{
							// check the property type
						if ((arrayOfProperties[j].getType().getTypeName().equalsIgnoreCase(strings[18])) ||
								(arrayOfProperties[j].getType().getTypeName().equalsIgnoreCase(strings[25] )) ||
								(arrayOfProperties[j].getType().getSuperType().getTypeName().equalsIgnoreCase(strings[16])) )
							{
					// get the name of the property
								strpropName = arrayOfProperties[j].getName();
								BValue boolval = null;
								// get the value of the property
								boolval = nextgennci.get(strpropName);
								if (boolval!= null) // NCI field has a configured value
								{
									BIOPointInterface hpoint = null;

									// Handle BOrd link, or direct settings
									if (boolval instanceof BOrd)
									{
										// A field's NCI value is an ORD to the point, resolved in
										// this component space, or the point itself; any other
										// value throws strings[21].
										hpoint = (BIOPointInterface)((BOrd)boolval).resolve(getComponentSpace()).get();
									}
									else
										if (boolval instanceof BIOPointInterface)
									{
											hpoint =  ( BIOPointInterface)boolval;
									}
										else
											throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),strings[21]);

									updateNCIField((BNetworkConfig)boolconfig, strpropName, hpoint, tempMapNameToNci);
                                 }
								else
								{
FunctionalBlockUIUtil.LOG.trace(strpropName + strings[19] + strconfigName);
                                }
							}
						}
					}
				}
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	updateNCIField
	//
	//@param:
	//
	/**
	 *
	 * This updates the facets of a Point from an NCI field
	 *
	 *
	//////////////////////////////////////////////////////////////////////////////////
	**/

	public void updateNCIField(BNetworkConfig bconfig, String stfieldname,  BIOPointInterface hpoint, Map nciMap)
	{
		// Copies the config field into the point's facet strings[3], as text for floats and as the
		// ordinal for enums, then converts it to the internal unit and stores that. When the
		// stored text differs from the facet's old value, the config's NCI is marked modified, so
		// writeModifiedNvs writes it at the next download. Other field types are ignored.
		String strNewValue = "";
		BValue val = bconfig.get(stfieldname);

		if (val != null)
		{
			if (val instanceof BLonFloat)
			{
				FunctionalBlockUIUtil.LOG.trace(strings[2]);
				strNewValue = val.toString();
			}
			else if (val instanceof BLonEnum)
			{
				FunctionalBlockUIUtil.LOG.trace(strings[0]);
				strNewValue = Integer.toString(((BLonEnum)val).getEnum().getOrdinal());
			}
			else {
					return;
			}

			FunctionalBlockUIUtil.LOG.trace(strings[4] + strNewValue );
			BFacets pointFacets = hpoint.getFacets(false);
			String strPointUnits = pointFacets.get(strings[3]).toString();

			// reset the facets for the point
			hpoint.setFacets(false, BFacets.make(pointFacets, BFacets.make(strings[3], strNewValue)) );

			strNewValue =  BUtilityClass.convertToInternalUnit(hpoint);
			FunctionalBlockUIUtil.LOG.trace(strings[1] + strNewValue );
			// reset the facets for the point
			hpoint.setFacets(false, BFacets.make(hpoint.getFacets(false), BFacets.make(strings[3], strNewValue)) );

			// The units were changed
			if (strPointUnits.equalsIgnoreCase(strNewValue) == false)
			{
				if (nciMap != null)
				{
					// Now set the ncimodified flag
					BXL10NextGenNci ngnci =  ( BXL10NextGenNci)nciMap.get(bconfig.getName());
					if (ngnci != null) ngnci.setBNciModified(BLonBoolean.make(true));
				}
			}
		}
	}


	//	Enforce that the application logic component can't be renamed
	//

	 public void checkRename(Property p, String newName, Context cx)
	 {
		// Throws IllegalNameException with key strings[264] only for the logic slot; other slots
		// can be renamed.
		if (p.getName().equalsIgnoreCase(strings[17]))
		{
			throw new IllegalNameException(TYPE.getModule().getModuleName(),strings[264], null, null);
		}
	 }


	///////////////////////////////////////////////////////////////////////////////
	//
	//Method	:	validateFunctionBlocksAgainstFirmware
	//
	//@param	:	None
	//
	/**
	 * @return	:	boolean
	 * 					true  - if functionblocks match the firmware
	 * 					false - if fb are not supported in the firmware
	 *
	//////////////////////////////////////////////////////////////////////////////
	*/
	public boolean validateFunctionBlocksAgainstFirmware()
	{
		// Asks the parser for each block's id under the current firmware version, firmware check
		// setting and model. The first block with a null id or -1 logs an error to a new logger
		// and returns false. Any exception also gives false.
		try
		{
			int indexOfFb       = 0;
			String strFBName    = null;

			logger = new BLonSpyderLogger();

			applicationLogic = (BApplicationLogic)get(strings[17]);
			BComponent[] listOfFb = applicationLogic.getListOfFunctionBlocks();
			BXL10NextGenParser theParser = BXL10NextGenParser.getInstance();


			for (indexOfFb = 0; indexOfFb < listOfFb.length; indexOfFb++)
			{
				if(listOfFb[indexOfFb] != null)
				{
					strFBName	= BUtilityClass.trimSpaces(listOfFb[indexOfFb].toString());
					String strCheck = theParser.getFBID(strFBName,strFirmwareVersion, getFirmwareCheckEnabled(), getControllerModel());

					if (strCheck == null)
					{
FunctionalBlockUIUtil.LOG.error(strings[32]+strFBName);
						logger.logError(listOfFb[indexOfFb].getName() + ' ' + getLexicon().getText(strings[30]), getLexicon().getText(strings[33]));

						return false;
					}
					int id = Integer.parseInt(strCheck);

					if(-1 == id)
					{
FunctionalBlockUIUtil.LOG.error(strings[35]+strFBName);
						logger.logError(getLexicon().getText(strings[31]) + strFirmwareVersion +
										getLexicon().getText(strings[34]) + ' ' +listOfFb[indexOfFb].getName(), getLexicon().getText(strings[33]));

						return false;
					}
				}
			}

			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	// Compares the application on the controller with the local one and
	// flags the local one for compiling when they differ.
	private final void synchronizeApplication(BIApplication app)
	{
		// Reads the version record from LON file 2 (index 1 plus 4 bytes at the start the parser
		// gives), stores its revision in nRevisionNumber, and compares its GUID hex with the local
		// UUID without dashes. Match, no compile error (-1) and no dirty flag: compile status 2, 3
		// or -1 generates the NVs again, and modified logic gets a new UUID and counts as changed,
		// otherwise unchanged. Else the application counts as changed and NV RAM is marked
		// modified.
		String strAppUUID;

		try
		{

FunctionalBlockUIUtil.LOG.trace(strings[302]);
			applicationUnchanged = false;
			applicationChanged = false;
// Type cast into BILibItem
			BILibItem libItem = (BILibItem) app;

			BXL10NextGenParser applicationParser = BXL10NextGenParser.getInstance();

// Check the UUID
			if(app.getUUID().compareTo("") == 0 )
				app.setUUID(BUuid.make().toString());
		strApplicationUUID = app.getUUID();

		  // Begin reading information
			int nFileElement = Integer.parseInt(applicationParser.getFileVariableDetails(app.getControllerModel(), strings[105])[3]);
			int nSize = Integer.parseInt(applicationParser.getFileVariableDetails(app.getControllerModel(), strings[105])[1]);

			LonFile file = LonFile.createFile(this);
			file.open(2, true, true);


			byte[] data;
			try
			{
				data   = file.read(nFileElement, nSize + 4);
			}
			finally
			{
				file.close();
			}


			BApplVerNew applVerNew = new BApplVerNew();
			applVerNew.fromNetBytes(data);

// Get the GUID
			BLonByteArray lba = applVerNew.getGuID();
         // Get the Revision Number
			nRevisionNumber = applVerNew.getRevisionNumber().getInt();

FunctionalBlockUIUtil.LOG.trace(strings[306] + lba);
			strAppUUID = ByteArrayUtil.toHexString(lba.getBytes());
FunctionalBlockUIUtil.LOG.trace(strings[299] + strAppUUID);

// Bring them to the same level

strApplicationUUID = new StringBuffer(strApplicationUUID).deleteCharAt(8).deleteCharAt(12).
	deleteCharAt(16).deleteCharAt(20).toString();

FunctionalBlockUIUtil.LOG.trace(strings[307] + strApplicationUUID);

	boolean boolGuidMatches = false;
	boolean boolcheckCompileError = false;

	if (strAppUUID.compareTo(strApplicationUUID) == 0)
		boolGuidMatches = true;


		if (((BApplicationLogic)app).getCompileStatus() == -1) boolcheckCompileError = true;

// If the Guids match and there are no Compile Errors and no dirty flag
	if ((boolGuidMatches == true) && (boolcheckCompileError == false) && (dirtyFlag == false))
	{
		if ((2 == ((BApplicationLogic)app).getCompileStatus()) || (3 == ((BApplicationLogic)app).getCompileStatus()) ||
				(-1 ==	((BApplicationLogic)app).getCompileStatus()))
		{

			GenerateNvs();
			setCompileFlag(0);
		}

		if (app.getModifiedFlag() == 1)
		{
FunctionalBlockUIUtil.LOG.trace(strings[300]);



			libItem.updateItemState();
			strApplicationUUID = app.getUUID();
FunctionalBlockUIUtil.LOG.trace(strings[303] + strApplicationUUID);
strApplicationUUID = new StringBuffer(strApplicationUUID).deleteCharAt(8).deleteCharAt(12).
	 deleteCharAt(16).deleteCharAt(20).toString();
			applicationChanged = true;
			applicationUnchanged=false;
		}
		else
		{
FunctionalBlockUIUtil.LOG.trace(strings[298]);
			applicationUnchanged=true;
			applicationChanged= false;
		}
	}
	else // Guids dont match, compile error or dirty flag
	{
FunctionalBlockUIUtil.LOG.trace(strings[301]);
			applicationChanged = true;
			applicationUnchanged=false;

			// A GUID mismatch, a compile error or a config error also sets compile status 3 and
			// the short stack flag, and clears configErrorFlag; a dirty flag alone does not.
			if	((boolGuidMatches == false) || (boolcheckCompileError == true) || (configErrorFlag))
			{
FunctionalBlockUIUtil.LOG.trace(strings[308]);
			((BApplicationLogic)app).setCompileStatus(3);

			// Enable shortstack regeneration
			((BApplicationLogic)app).setShortStackFlag(true);

			// Clear the config error flag.
			configErrorFlag = false;
	   	}

			// Mark the NV RAM as modified.
			BUtilityClass.setControlNvRamModified(((BApplicationLogic)app), true);

		if (app.getModifiedFlag() == 1)
		{
                          // Notify that the application has been now changed.
			libItem.updateItemState();
			strApplicationUUID = app.getUUID();
FunctionalBlockUIUtil.LOG.trace(strings[303] + strApplicationUUID);
strApplicationUUID = new StringBuffer(strApplicationUUID).deleteCharAt(8).deleteCharAt(12).
	deleteCharAt(16).deleteCharAt(20).toString();
		}
  }
		FunctionalBlockUIUtil.LOG.trace(strings[305] + strApplicationUUID);
	}
	catch (LocalizableRuntimeException pe)
{
	    FunctionalBlockUIUtil.LOG.error(strings[304]);
    pe.printStackTrace();
	throw new LocalizableRuntimeException(getType().getModule().getModuleName(),pe.getMessage());

    }
	catch(Exception e)
		{
		e.printStackTrace();
		throw new LocalizableRuntimeException(getType().getModule().getModuleName(),e.getMessage());

		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	//
	//method	:	doCheckBrandID
	//
	//@param:       fileName -> passed on to readDeviceBrand
	//
	/**
	 *
	 * Checks the Brand ID of the device against the Brand ID of the license.
	 * Depending on the device Brand ID it either returns, flags the
	 * application as dirty, or resets the license settings and throws.
	 *
	//////////////////////////////////////////////////////////////////////////////////
*/
	public void doCheckBrandID(BString fileName)
	{
// The licence type is mapped to a brand number only for tracing; the value that counts is read
// from the device by readDeviceBrand. Device brands 1 and 0 return. Brands other than 2, 3 and 4
// mark the application dirty with a config error and return. Brands 2, 3 and 4 reach the final
// refusal. Every exception clears the licence fields and throws, with its own message when it has
// one.
BUtilityClass.LOG.trace(strings[74] + fileName);
		try
{
			  int varbrand;
	String strText;

			strText = getLicenseType();

BUtilityClass.LOG.trace(strings[65] + strText);

			if (strText.equalsIgnoreCase((strings[58])))
			{
				varbrand = 1;
			}
			else if (strText.equalsIgnoreCase((strings[62])))
			{
				varbrand = 2;
			}
			else if (strText.equalsIgnoreCase((strings[70])))
			{
				varbrand = 3;
			}
			else if (strText.equalsIgnoreCase((strings[67])))
			{
				varbrand = 4;
			}
			else if (strText.equalsIgnoreCase((strings[72])))
			{
				varbrand = 1;
			}
			else // Default this
			{
				varbrand = -1;
			}
FunctionalBlockUIUtil.LOG.trace(strings[59] + varbrand);

			nBrandID = varbrand;
			BUtilityClass.LOG.trace(strings[63] + nBrandID);
			// retrieving device BrandID
			nBrandID  = readDeviceBrand(fileName.getString());
BUtilityClass.LOG.trace(strings[73] + nBrandID);



			if(1 == nBrandID)
				 return;

BUtilityClass.LOG.trace(strings[69]);
			if (nBrandID == 0)
				return; // Default

BUtilityClass.LOG.trace(strings[60]);
			if((4 != nBrandID) && (2  != nBrandID) && (3 != nBrandID))
			{
BUtilityClass.LOG.trace(strings[71]);
				this.dirtyFlag       = true;
				this.configErrorFlag = true;
				return;
			}
	}
	catch(FeatureNotLicensedException pe)
	{
		FunctionalBlockUIUtil.LOG.error(strings[64]);
    	pe.printStackTrace();

		if(pe.getMessage() !=null)
		{
			setWorkbenchLicenseType("");
			setStationLicenseType("");
			setProductFeature(false);
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),pe.getMessage());
		}
		else
		{
			setWorkbenchLicenseType("");
			setStationLicenseType("");
			setProductFeature(false);
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[61]);
		}
	}
	catch( LicenseDatabaseException pe )
	{
		FunctionalBlockUIUtil.LOG.error(strings[64]);
		pe.printStackTrace();
		if(pe.getMessage() !=null)
		{
			setWorkbenchLicenseType("");
			setStationLicenseType("");
			setProductFeature(false);
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),pe.getMessage());
		}
		else
		{
			setWorkbenchLicenseType("");
			setStationLicenseType("");
			setProductFeature(false);
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[61]);
		}
	}
	catch ( LocalizableRuntimeException pe)
	{
		FunctionalBlockUIUtil.LOG.error(strings[64]);
    	pe.printStackTrace();
		setWorkbenchLicenseType("");
		setStationLicenseType("");
		setProductFeature(false);
		throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[68]);
	}
		catch(LonException fnle )
		{
				FunctionalBlockUIUtil.LOG.error(strings[64]);
				fnle.printStackTrace();
				setWorkbenchLicenseType("");
				setStationLicenseType("");
				setProductFeature(false);
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[66]);
		}
		catch(Exception pe)
		{
			FunctionalBlockUIUtil.LOG.error(strings[64]);
			pe.printStackTrace();
			if(pe.getMessage() !=null)
			{
				setWorkbenchLicenseType("");
				setStationLicenseType("");
				setProductFeature(false);
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(),pe.getMessage());
			}
			else
			{
				setWorkbenchLicenseType("");
				setStationLicenseType("");
				setProductFeature(false);
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[61]);
			}
		}

		// The remaining device brands are rejected.
		setWorkbenchLicenseType("");
		setStationLicenseType("");
		setProductFeature(false);
		throw new LocalizableRuntimeException(getType().getModule().getModuleName(),strings[57]);
  }
	/**
	 * Class caches filled by updateNetworkConfigValues and loadClass callers.
	 */
	static Class networkConfigClass;
	static Class cachedClass;

	/**
	 * Reads the records for the model the controller reports from LON file 1: count × size + 4
	 * bytes at the start the parser gives for strings[309]. The store gets one child named
	 * strings[37] followed by 1 to count before the bytes are decoded into them. Example: 4
	 * records make children with suffixes 1 to 4. The file is closed on every path.
	 */
	public BAnalogInputConfigurationStore doReadAnalogInputStore() throws java.lang.Exception {
		String controllerModel = BUtilityClass.readControllerModelFromDevice(this);
		
		BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
		
		int address = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[309])[3]);
		int recordSize = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[309])[0]);
		int recordCount = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[309])[1]);
		
		LonFile lonFile = LonFile.createFile(this);
		lonFile.open(1, true, true);	
		try {
		byte[] bytes = lonFile.read(address, (recordCount * recordSize + 4));
		
		BAnalogInputConfigurationStore i_store = new BAnalogInputConfigurationStore((BIMacro)get(strings[17]));
		for(int i=0; i < recordCount; i++) {
			if(i_store.getProperty(strings[37] + (i + 1)) == null) {
				i_store.add(strings[37] + (i + 1), new BAnalogInputConfiguration());
			}
		}
		i_store.fromNetBytes(bytes);
		
		return i_store;
		} finally {
			lonFile.close();
		}
	}
	

	/**
	 * Same reading scheme with the file entry strings[122]; like the analog input store, this
	 * store is created with the logic.
	 */
	public BDigitalInputConfigurationStore doReadDigitalInputStore() throws java.lang.Exception {
		String controllerModel = BUtilityClass.readControllerModelFromDevice(this);
		 BXL10NextGenParser parser = BXL10NextGenParser.getInstance();

	    int address = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[3]);
	    int recordSize = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[0]);
	    int recordCount = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[1]);

	    LonFile lonFile = LonFile.createFile(this);
	    lonFile.open(1, true, true);
	    try {
	    byte[] bytes = lonFile.read(address, (recordCount * recordSize + 4));

	    BDigitalInputConfigurationStore d_store = new BDigitalInputConfigurationStore((BIMacro)get(strings[17]));
	    for (int i = 0; i < recordCount; i++) {
	      if (d_store.getProperty(strings[37] + (i + 1)) == null) {
	        d_store.add(strings[37] + (i + 1), new BDigitalInputConfiguration());
	      }
	    }
	    d_store.fromNetBytes(bytes);

	    return d_store;
	    } finally {
	      lonFile.close();
	    }
	  }
	
	
	/**
	 * Same reading scheme with the file entry strings[313]; this store is created without the
	 * logic.
	 */
	public BAnalogOutputConfigurationStore doReadAnalogOutputStore() throws java.lang.Exception
	{
		String controllerModel = BUtilityClass.readControllerModelFromDevice(this);
		 BXL10NextGenParser parser = BXL10NextGenParser.getInstance();

	    int address = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[313])[3]);
	    int recordSize = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[313])[0]);
	    int recordCount = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[313])[1]);

	    LonFile lonFile = LonFile.createFile(this);
	    lonFile.open(1, true, true);
	    try {
	    byte[] bytes = lonFile.read(address, (recordCount * recordSize + 4));

	    BAnalogOutputConfigurationStore a_store = new BAnalogOutputConfigurationStore();
	    for (int i = 0; i < recordCount; i++) {
	      if (a_store.getProperty(strings[37] + (i + 1)) == null) {
	        a_store.add(strings[37] + (i + 1), new BAnalogOutputConfiguration());
	      }
	    }
	    a_store.fromNetBytes(bytes);

	    return a_store;
	    } finally {
	      lonFile.close();
	    }
	}
	
	
	/**
	 * Same reading scheme with the file entry strings[122], the one doReadDigitalInputStore reads,
	 * decoded into an output store.
	 */
	public BDigitalOutputConfigurationStore doReadDigitalOutputStore() throws java.lang.Exception
	{
		String controllerModel = BUtilityClass.readControllerModelFromDevice(this);
		 BXL10NextGenParser parser = BXL10NextGenParser.getInstance();

	    int address = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[3]);
	    int recordSize = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[0]);
	    int recordCount = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[122])[1]);

	    LonFile lonFile = LonFile.createFile(this);
	    lonFile.open(1, true, true);
	    try {
	    byte[] bytes = lonFile.read(address, (recordCount * recordSize + 4));

	    BDigitalOutputConfigurationStore d_store = new BDigitalOutputConfigurationStore();
	    for (int i = 0; i < recordCount; i++) {
	      if (d_store.getProperty(strings[37] + (i + 1)) == null) {
	        d_store.add(strings[37] + (i + 1), new BDigitalOutputConfiguration());
	      }
	    }
	    d_store.fromNetBytes(bytes);

	    return d_store;
	    } finally {
	      lonFile.close();
	    }
	}
	
	/**
	 * Same reading scheme with the file entry strings[36], decoded into floating motor records.
	 */
	public BFloatingMotorConfigurationStore doReadFloatingMotorStore() throws java.lang.Exception
	{
		String controllerModel = BUtilityClass.readControllerModelFromDevice(this);
		BXL10NextGenParser parser = BXL10NextGenParser.getInstance();

	    int address = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[36])[3]);
	    int recordSize = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[36])[0]);
	    int recordCount = Integer.parseInt(parser.getFileVariableDetails(controllerModel, strings[36])[1]);

	    LonFile lonFile = LonFile.createFile(this);
	    lonFile.open(1, true, true);
	    try {
	    byte[] bytes = lonFile.read(address, (recordCount * recordSize + 4));

	    BFloatingMotorConfigurationStore f_store = new BFloatingMotorConfigurationStore();
	    for (int i = 0; i < recordCount; i++) {
	      if (f_store.getProperty(strings[37] + (i + 1)) == null) {
	        f_store.add(strings[37] + (i + 1), new BFloatingMotorConfiguration());
	      }
	    }
	    f_store.fromNetBytes(bytes);

	    return f_store;
	    } finally {
	      lonFile.close();
	    }
	}
	
	/**
	 * Pings the controller first, so the answer reflects the current contact rather than an
	 * earlier status.
	 */
	public BBoolean doCheckDeviceState() {
		ping();
		if (isDown()) return BBoolean.FALSE;
		
		return BBoolean.TRUE;
	}

	
	/**
	 * Keeps flag bit 2 of the logic slot in step with the loaded state. A loaded device clears all
	 * of the slot's flags when that bit is set; a device that is not loaded adds the bit. Each
	 * change is followed by a custom lease of the logic.
	 */
	public void descendantsStarted() throws Exception {
		Property property = getProperty(strings[17]);
		if (property != null) {
			int flags = getFlags(property);
			getComponentSpace();

			if (isLoaded()) {
				if ((flags & 2) != 0) {
					setFlags(property, 0);
					BUtilityClass.customLease((BComponent)get(property), 0, 100L);
				}
			} else if ((flags & 2) == 0) {
				setFlags(property, flags | 2);
				BUtilityClass.customLease((BComponent)get(property), 0, 100L);
			}
		}
	}
	
	/**
	 * Collects the names of every slot of the parent, which must be a BDeviceNetwork. The element
	 * class comes from loadClass on strings[26].
	 */
	public String[] getNetworkSlotNames() {
		Slot[] slots = ((BDeviceNetwork)getParent()).getSlotsArray();
		Array networkSlotNames = new Array((longClass != null) ? longClass : (longClass = loadClass(strings[26], false)));
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				networkSlotNames.add(slots[i].getName());
				BUtilityClass.LOG.trace(strings[27] + slots[i].getName());
			}
		}
		return (String[])networkSlotNames.trim();
	}
	
	/**
	 * Reads NV strings[241] from the controller, trying up to 10 times one second apart. There is
	 * no error only when its three fields read 255, 255 and 0; an NV that cannot be read, or any
	 * failure, counts as an error. Example: 255, 255 and 1 is an error.
	 */
	public boolean hasConfigError() {
		try {
			final String NV_NAME = strings[241];

			final String FIELD_NAME1 = strings[244];
			final String FIELD_NAME2 = strings[239];
			final String FIELD_NAME3 = strings[246];

			BLonComponent nvObject = null;

			for (int c=0; c<10; ++c) {
				try {
					nvObject = (BNetworkVariable)getNv(BString.make(NV_NAME));
					if (nvObject != null) {
						break;
					}
				} catch (Exception e) {
					BUtilityClass.LOG.trace(strings[245], e);
				}
				Thread.sleep(1000);
			}

			if (nvObject == null) {
				return true;
			} else {

				BLonFloat nv1 = (BLonFloat)nvObject.get(FIELD_NAME1);
				BLonFloat nv2 = (BLonFloat)nvObject.get(FIELD_NAME2);
				BLonFloat nv3 = (BLonFloat)nvObject.get(FIELD_NAME3);

				if ((255 == nv1.getInt()) &&
					(255 == nv2.getInt()) &&
					(0 == nv3.getInt())) {
					BUtilityClass.LOG.trace(strings[243]);
					return false;
				} else {
					BUtilityClass.LOG.trace(strings[240]+nv1+strings[242]+nv2+strings[242]+nv3);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * Clears the device's alias table, after setting its count to its current value, and writes
	 * each entry to the controller. A failed entry is retried at the same index from one shared
	 * budget of 3 retries for the whole table; the fourth failure throws LonException.
	 */
	private final void reloadAliases() throws Exception {
		final int RETRY_LIMIT = 3;

		BUtilityClass.LOG.trace(strings[145]);

		BAliasTable alias_table = getDeviceData().getAliasTable();
		alias_table.setAliasCount(alias_table.getAliasCount());
		alias_table.clearTable();
		BAliasConfigData[] a_array = alias_table.getAliasArray();

		int retry_count = 0;

		for (int i=0; i<a_array.length; ++i) {
			try {
				NmUtil.updateAliasConfig(this, i, a_array[i]);
			} catch (Exception e) {
				if (retry_count < RETRY_LIMIT) {
					++retry_count;
					--i;
					continue;
				} else {
					throw new LonException(strings[146]);
				}
			}
		}

		BUtilityClass.LOG.trace(strings[144]);
	}
	/**
	 * Sets configOffline on the controller, records it in the device data without a device-change
	 * event, waits the hard-offline delay, then sets hardOffline and waits through
	 * NmUtil.wait(10).
	 */
	private final void takeOffline() throws Exception {
		BUtilityClass.LOG.trace(strings[236]);
		NmUtil.setDeviceState(this, BLonNodeState.configOffline);
		getDeviceData().set(BDeviceData.nodeState, BLonNodeState.configOffline, AddressManager.noDeviceChange);
		BUtilityClass.LOG.trace(strings[235]);

		DeviceFacets.delayToHardOffline(this);

		NmUtil.setDeviceState(this, BLonNodeState.hardOffline);

		NmUtil.wait(10);
	}
	/**
	 * Reverses takeOffline: first the local record, then the controller, then pingOk so the device
	 * is marked reachable.
	 */
	private final void bringOnline() throws Exception {
		BUtilityClass.LOG.trace(strings[295]);
		getDeviceData().set(BDeviceData.nodeState, BLonNodeState.configOnline, AddressManager.noDeviceChange);
		NmUtil.setDeviceState(this, BLonNodeState.configOnline);
		pingOk();
	}
	
	/**
	 * Reads one byte at address 24 of memory type 2. If the read fails, it is retried with
	 * authentication on only when the controller's error log shows an authentication error;
	 * otherwise it throws strings[225]. When bit 0x08 of the byte is set, the byte is written back
	 * with that bit cleared, the node reset and its state cycled, and the byte read again; a bit
	 * that is still set throws strings[217].
	 */
	public void doDisableAuthentication() throws Exception {
		boolean read_result = false;
		boolean write_result = false;
		byte[] data = null;

		try {
			final int MEMORY_TYPE1 = 2;
			final int MEMORY_ADDRESS2 = 24;
			final int MEMORY_LENGTH3 = 0x0001;

			BUtilityClass.LOG.trace(strings[221]);
			
			try {
				data = Neuron.readMemory(MEMORY_TYPE1, this, 
						MEMORY_ADDRESS2, MEMORY_LENGTH3);
				read_result = true;
			} catch (LonException e) {
				e.printStackTrace();
				read_result = false;
				if (!hasAuthenticationError()) {
					throw new LocalizableRuntimeException(
							getType().getModule().getModuleName(), strings[225]);
				}
			}
			BUtilityClass.LOG.trace(strings[218] + read_result);

			if (!read_result) {
				BUtilityClass.LOG.trace(strings[222]);

				BUtilityClass.LOG.trace(strings[219]);
				getDeviceData().setAuthenticate(true);

				try {
					data = Neuron.readMemory(MEMORY_TYPE1, 
							this, 
							MEMORY_ADDRESS2, 
							MEMORY_LENGTH3);
					read_result = true;
				} catch (LonException e) {
					e.printStackTrace();
					read_result = false;
					throw new LocalizableRuntimeException(
							getType().getModule().getModuleName(), strings[225]);
				}
				BUtilityClass.LOG.trace(strings[223] + read_result);
			}

			BUtilityClass.LOG.trace(strings[216] + MEMORY_LENGTH3 + 
					strings[227] + MEMORY_ADDRESS2 
					+ ":" + data[0]);

			boolean hasAuthentication =  false;
			// Example: a byte of 0x0C has bit 0x08 set, so the clearing path runs; 0x04 has it
			// clear and nothing is written.
			if ((data[0] & 0x08) == 0) hasAuthentication = true;
			boolean authenticationBitReset = !hasAuthentication;
			BUtilityClass.LOG.trace(strings[220] + authenticationBitReset);

			if (authenticationBitReset) {

				final int MEMORY_TYPE1b = 2;
				final int MEMORY_ADDRESS2b = 24;
				final int MEMORY_LENGTH3b = 0x0001;
				final int MEMORY_DATA4b = 4;

				BUtilityClass.LOG.trace(strings[224] + (byte)((data[0] & 0xf7)));
				// Masking with 0xF7 clears only bit 0x08, so 0x0C is written back as 0x04.
				byte[] newData = new byte[] {(byte)((data[0] & 0xf7))};

				for (int i=0; i<newData.length; ++i) {
					BUtilityClass.LOG.trace(newData[i]+" ");
				}

				try {
					Neuron.writeMemory(
							MEMORY_TYPE1b, 
							this, 
							MEMORY_ADDRESS2b, 
							MEMORY_DATA4b,
							newData);
					write_result = true;
				} catch (LonException le) {
					le.printStackTrace();
					write_result = false;
				} catch (Exception e) {
					e.printStackTrace();
					write_result = false;
				}

				// A write error is only printed; the read after the reset is what decides success.
				NmUtil.resetNode(this);

				NmUtil.setDeviceState(this, BLonNodeState.configOnline);
				NmUtil.setDeviceState(this, BLonNodeState.configOffline);
				NmUtil.setDeviceState(this, BLonNodeState.configOnline);
				getDeviceData().set(BDeviceData.nodeState, BLonNodeState.configOnline, 
						AddressManager.noDeviceChange);

				final int MEMORY_TYPE1c = 2;
				final int MEMORY_ADDRESS2c = 24;
				final int MEMORY_LENGTH3c = 0x0001;

				BUtilityClass.LOG.trace(strings[228]);
				boolean read = true;
				try {
					data = Neuron.readMemory(MEMORY_TYPE1c, this, 
							MEMORY_ADDRESS2c, 
							MEMORY_LENGTH3c);
				} catch (LonException e) {
					e.printStackTrace();
					read = false;
				} catch (Exception e) {
					e.printStackTrace();
					read = false;
				}
				BUtilityClass.LOG.trace(strings[226] + read);

				if (read) {
					BUtilityClass.LOG.trace(strings[216] + MEMORY_LENGTH3c + 
							strings[227] + MEMORY_ADDRESS2c 
							+ ":" + data[0]);
					hasAuthentication =  false;
					if ((data[0] & 0x08) == 0) hasAuthentication = true;
					authenticationBitReset = !hasAuthentication;
					BUtilityClass.LOG.trace(strings[220] + authenticationBitReset);
					if (authenticationBitReset) {
						throw new LocalizableRuntimeException(
								getType().getModule().getModuleName(), strings[217]);
					}
				}
			}
		} finally {
			// The finally turns authentication off again and brings the device online, whether or
			// not the change succeeded.
			getDeviceData().setAuthenticate(false);
			bringOnline();
		}
	}
	private final boolean hasAuthenticationError() throws LonException {
		// Error log value 160 counts as an authentication error; every other value does not.
		QueryStatusResponse qstatus = NmUtil.queryStatus(this, 3);
		switch(qstatus.getErrorLog()) {
			case 160:
				return true;

			default:
				return false;
		}
	}
	public BStatus getStatus() {
		Boolean isAuthenticate = null;
		
		// With network authentication on, a status that is not already fault becomes fault with
		// the lexicon cause strings[263]. With it off, a fault that has that cause is cleared by
		// removing status bit 2 and storing the result. Any failure falls back to the base status.
		try {
			BLonNetwork lonNetwork = lonNetwork();
			if ( null == lonNetwork || null == lonNetwork.getLonNetmgmt() ) {
				return super.getStatus();
			}
			if (lonNetwork().getLonNetmgmt().getAuthenticate()) {
				if (super.getStatus() != BStatus.fault) {
					String errorCause = TYPE.getModule().getLexicon().getText(strings[263]);
					setFaultCause(errorCause);
					return BStatus.fault;
				}
			} else {
				String errorCause = TYPE.getModule().getLexicon().getText(strings[263]);
				if (getFaultCause().compareToIgnoreCase(errorCause) == 0) {
					setFaultCause("");
					BStatus s = BStatus.make(super.getStatus(), 2, false);
					setStatus(s);
					return s;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.getStatus();
	}
	
	private final boolean isHardOffline() {
		try {
			// Node state 5 counts as hard offline; a failed query counts as not hard offline.
			QueryStatusResponse qstatus = NmUtil.queryStatus(this, 3);
			if (qstatus.getNodeState() == 5) {
				return true;
			} 
			return false;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private final boolean checkConfigOnline() throws LonException {
		try {
			// Node state 4 is recorded in the device data as configOnline; any other state, or a
			// LonException, returns false.
			QueryStatusResponse qstatus = NmUtil.queryStatus(this, 
					3);

			if (qstatus.getNodeState() == 4) {
				getDeviceData().set(BDeviceData.nodeState, BLonNodeState.configOnline, AddressManager.noDeviceChange);
			} else {
				return false;
			}
		} catch (LonException le) {
			le.printStackTrace();
			return false;
		}
		return true;
	}
	// endregion Member Variables

  private final void resetFields()
  {
    // Puts the per-operation state back to its defaults; the constructor calls it before creating
    // its own objects.
    compiler = null;
    XL10NextGenParserObject = null;
    components = null;
    backupComponents = null;
    dirtyFlag = false;
	  configErrorFlag = false;
    objView = null;
    waitObject = null;
    applicationVersion = null;
    clearAliasTable = false;
    actionBindingFlag = false;
	  ncisRecreated = false;
  }

	public BLonSpyder()
	{
    // Creates a fresh logic with category 1 plus the toolbar and wait objects, and gives the
    // device a UUID. The logic becomes a child only later, when started finds none.
    resetFields();
    
		XL10NextGenParserObject = BXL10NextGenParser.getInstance();
		applicationLogic = new BApplicationLogic();
    objView = new CommonViewToolBar(this);
    waitObject = new BWaitObject();
		applicationLogic.setLogicCategory(1);
		initialize();
	}

  /**
   * Writes the device interface as an LNML file into the temp directory.
   */
  public void doGenerateLnml() throws Exception
  {
  try
  {
    XLonInterfaceFile interfaceFile = XLonUtil.deviceToXLonFile(this);

    // The file goes in the folder strings[310] under the Baja home, which is created if missing; a
    // failed create throws strings[311].
    String filePath = Sys.getBajaHome().getAbsolutePath().concat(strings[310]);
    BAbsTime currentAbsTime = BAbsTime.now();
    // The time fields are joined without padding or separators to make the name unique, and the
    // device name comes first.
    String uniquenessParam=""+currentAbsTime.getYear()+currentAbsTime.getMonth().getOrdinal()+currentAbsTime.getDay()+currentAbsTime.getHour()+currentAbsTime.getMinute()+currentAbsTime.getSecond()+currentAbsTime.getMillisecond();
    StringBuffer sb = new StringBuffer().append(getName()).append(uniquenessParam);
    sb.append(strings[312]);

    String fileName = sb.toString();
    File nviDirForTemp = new File(filePath);
    if(!nviDirForTemp.isDirectory())
    {
      if(!nviDirForTemp.mkdir())
        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), strings[311]);
    }
    File outputFile = new File(nviDirForTemp, fileName);

    FileOutputStream outFile = new FileOutputStream(outputFile);
    try
    {
      LonXMLWriter writer = new LonXMLWriter(outFile, false);
      writer.encode(interfaceFile);
      writer.flush();
    }
    finally
    {
      // The stream is closed in finally; any failure is printed and thrown again.
      outFile.close();
    }
  }catch(Exception e){e.printStackTrace();throw e;}
  }

  /**
   * Get the license information and update.
   */
  public void doGetStationLicenseInfo() throws Exception
  {
      // Reads the station licence role and product feature into this device's fields.
      getBrandAndFeature(this, true);
  }

  /**
   * Checks whether a particular feature is enabled.
   * @param componentName   component name.
   * @return  true if support is available else false if it is not.
   */
  protected boolean isFeatureEnabled(String componentName)
  {
    // The three models strings[12] to strings[14] are always enabled. For others, field strings[6]
    // of NV strings[5] is read, or raw byte 3 of the NV when the field is missing. The feature is
    // on only when bit 128 is set and bit 64 clear. Example: 0x80 gives true, 0xC0 false. A raw
    // byte is sign-extended, but the two bit tests still see its low bits.
    int m = 0;
    int n = 0;
    boolean b = false;
    boolean c = false;
    if ((null != componentName) && (
            strings[12].equals(componentName) ||
            strings[13].equals(componentName) ||
            strings[14].equals(componentName)))
    {
      return true;
    }
    String nvName = strings[5];
    String fieldName = strings[6];
    BLonComponent component = (BNetworkVariable)getNv(BString.make(nvName));
    BLonFloat nv = (BLonFloat)component.get(fieldName);
    int returnValue;
    if(nv == null)
      returnValue = component.getData().toNetBytes()[3];
    else
      returnValue = nv.getInt();
    // A field value of 0xffff throws strings[202] instead of answering.
    if(0xffff == returnValue)
      throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), strings[202]);
    m = 128;
    n = 64;
    if ((returnValue & m) != 0)
      b = true;
    if ((returnValue & n) != 0)
      c = true;
    BUtilityClass.LOG.trace(new StringBuffer(strings[204]).append(b).toString());
    BUtilityClass.LOG.trace(new StringBuffer(strings[203]).append(c).toString());
    boolean blnVal = false;
    // enabled only when the enable bit is set and the disable bit is not
    if (b && !c)
      blnVal = true;
    return blnVal;
  }

  /**
   * Reads the device brand id
   */
  public int readDeviceBrand(String modelId) throws LonException
  {
    // For the three models strings[12] to strings[14] the brand comes from the application version
    // record. For others it comes from bits 8 to 15 of field strings[6] of NV strings[5], or from
    // raw byte 2 of the NV when the field is missing. applicationVersion is refreshed on the way.
    // Example: field value 0x0385 gives brand 3.
    String nvName = strings[5];
    String fieldName = strings[6];
    BLonComponent component = (BNetworkVariable)getNv(BString.make(nvName));
    BLonFloat nv = (BLonFloat)component.get(fieldName);
    if((null != modelId) && (strings[12].equals(modelId) ||
      strings[13].equals(modelId) ||
      strings[14].equals(modelId)))
    {
      return getBrandIdFromFile(modelId) ;
    }
    readApplicationVersion(modelId);

    int myModelID = 0;
    int myBrandID = 0;
    int myDeviceMode;
    if(nv != null)
    {
      BUtilityClass.LOG.trace(strings[274]);
      myDeviceMode = nv.getInt();
      myBrandID = (myDeviceMode >> 8) & 0xff;
    }
    else
    {
      BUtilityClass.LOG.trace(strings[275]);
      myDeviceMode = component.getData().toNetBytes()[2];
      myBrandID = myDeviceMode;
    }
    BUtilityClass.LOG.trace(new StringBuffer(strings[271]).append(myDeviceMode).toString());
    BUtilityClass.LOG.trace(new StringBuffer(strings[272]).append((myDeviceMode >> 8)).toString());
    BUtilityClass.LOG.trace(new StringBuffer(strings[273]).append(myBrandID).toString());
    return myBrandID;
  }

  /**
   * Writes the device brand id.
   */
  public void writeDeviceBrand(int brandid)
  {
    // The three models write the brand into their config instead. For others the brand replaces
    // bits 8 to 15 of field strings[6], and the low byte is kept.
    String modelId = BUtilityClass.readControllerModelFromDevice(this);
    String nvName = strings[5];
    String fieldName = strings[6];
    BLonComponent component = (BNetworkVariable)getNv(BString.make(nvName));
    BLonFloat nv = (BLonFloat)component.get(fieldName);
    if((null != modelId) && (strings[12].equals(modelId) ||
      strings[13].equals(modelId) ||
      strings[14].equals(modelId)))
    {
      writeBrandConfig(brandid);
      return;
    }
    int deviceMode = ((BLonFloat)component.get(fieldName)).getInt();
    String strId = BXL10NextGenParser.getInstance().getModelID(modelId);
    BUtilityClass.LOG.trace(new StringBuffer(strings[11]).append(strId).toString());
    BUtilityClass.LOG.trace(new StringBuffer(strings[9]).append(deviceMode).toString());
    // A field of 0xFFFF is first given the model id: 0xFFFF & 0xFF80 = 0xFF80, then OR-ed with the
    // id. Example: model id 5 and brand 3 give 0xFF85, then 0x85 | 0x300 = 0x385.
    if(0xFFFF == deviceMode)
    {
      // this is the first time that the model id is written to the NV.
      // set the model id and carry out the remaining logic.
      deviceMode = deviceMode & 0xFF80;
      deviceMode = deviceMode | Integer.parseInt(strId);
      BUtilityClass.LOG.trace(new StringBuffer(strings[7]).append(deviceMode).toString());
    }
    int temp = brandid << 8;
    int newDeviceMode = deviceMode & 0x00FF;
    BUtilityClass.LOG.trace(new StringBuffer(strings[8]).append(newDeviceMode).toString());
    newDeviceMode = newDeviceMode | temp;
    BUtilityClass.LOG.trace(new StringBuffer(strings[10]).append(newDeviceMode).toString());
    component.set(fieldName, BLonFloat.make(newDeviceMode));
    setNv(component);
  }

  /**
   * Reads the version record from LON file 2 and also sets applicationVersion. It returns 0 when
   * the GUID matches strings[189] and every other field is zero, or when the GUID matches
   * strings[196] and the brand is 0. Otherwise it returns the record's brand.
   */
  protected int getBrandIdFromFile(String modelId) throws LonException
  {
    BXL10NextGenParser parserObj = BXL10NextGenParser.getInstance();
    BUtilityClass utilityObj = new BUtilityClass();
    int feature = 1;
    BIApplication logicClass = (BIApplication)get(strings[17]);
    int offset = Integer.parseInt(parserObj.getFileVariableDetails(modelId, strings[105])[3]);
    int length = Integer.parseInt(parserObj.getFileVariableDetails(modelId, strings[105])[1]);
    byte[] tempByteArr = null;
    int major,minor;
    LonFile lonFileObjRead = LonFile.createFile(this);
    lonFileObjRead.open(2,true,true);
    tempByteArr = lonFileObjRead.read(offset,length+4);

    lonFileObjRead.close();
    BApplVerNew applVerObject = new BApplVerNew();
    applVerObject.fromNetBytes(tempByteArr);
    major = applVerObject.getMajorVer().getInt();
    minor = applVerObject.getMinorVer().getInt();
    applicationVersion = BString.make("" + major + '.' + minor+strings[193]);
    String guidTypeStr = utilityObj.getGuidHex(applVerObject);
    int revisionNo = applVerObject.getRevisionNumber().getInt();
    int brandId = applVerObject.getBrandID().getInt();
    int majorVer = applVerObject.getMajorVer().getInt();
    int minorVer = applVerObject.getMinorVer().getInt();
    int typeOfAppl = applVerObject.getTypeOfAppl().getInt();
    byte unused[] = applVerObject.getUnused().getBytes();
    int reserved = applVerObject.getReserved().getInt();
    boolean type_A = false;
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[197]).append(guidTypeStr).toString());
    if(0 == guidTypeStr.compareToIgnoreCase(strings[189]))
      type_A = true;
    boolean isUnusedZero = true;
    for (int i =0; i<unused.length; i++)
    {
      if(0 != unused[i])
      {
        isUnusedZero = false;
        break;
      }
    }
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[198]).append(type_A).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[191]).append(revisionNo).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[200]).append(brandId).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[199]).append(majorVer).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[195]).append(minorVer).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[190]).append(typeOfAppl).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[192]).append(isUnusedZero).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[194]).append(reserved).toString());
    if (type_A && 0 == revisionNo && 0 == brandId && 0 == majorVer && 0 == minorVer && 0 == typeOfAppl && isUnusedZero && 0 == reserved)
    {
      return 0;
    }
    boolean type_B = false;
    if(0 == guidTypeStr.compareToIgnoreCase(strings[196]))
      type_B = true;
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[201]).append(type_B).toString());
    if(type_B && 0 == brandId)
    {
      return 0;
    }
    return brandId;
  }

  /** The entry of the model's file table that holds the application version record, GUID and revision. */
  public static String getApplicationVersionFile()
  {
    // The parser's file tables are keyed by this entry wherever the version record is read.
    return strings[105];
  }

  /**
   * Sets applicationVersion from the record's version fields; for example major 2 and minor 1 give
   * "2.1" followed by the suffix strings[193].
   */
  protected void readApplicationVersion(String modelId) throws LonException
  {
    BIApplication logicClass = (BIApplication)get(strings[17]);
    String[] imageInfoArr = BXL10NextGenParser.getInstance().getFileVariableDetails(modelId, strings[105]);
    int offset = Integer.parseInt(imageInfoArr[3]);
    int length = Integer.parseInt(BXL10NextGenParser.getInstance().getFileVariableDetails(modelId, strings[105])[1]);
    byte[] tempByteArr = null;
    LonFile lonFileObjRead = LonFile.createFile(this);
    lonFileObjRead.open(2,true,true);
    try {
      tempByteArr = lonFileObjRead.read(offset,length+4);
    } finally {
      lonFileObjRead.close();
    }
    BApplVerNew applVerObject = new BApplVerNew();
    applVerObject.fromNetBytes(tempByteArr);
    int major,minor;
    major = applVerObject.getMajorVer().getInt();
    minor = applVerObject.getMinorVer().getInt();
    applicationVersion = BString.make("" + major + '.' + minor+strings[193]);
  }
  /**
   * Writes the brand config.
   * @param brandid int.
   */
  protected void writeBrandConfig(int brandid)
  {
    // Writes only when field strings[151] exists in config strings[153]; it then sets the field,
    // writes it through setNv and forces a write.
    String nvName = strings[153];
    String fieldName = strings[151];
    BNetworkConfig component = (BNetworkConfig)getNv(BString.make(nvName));
    BLonFloat nv = (BLonFloat)component.get(fieldName);
    BUtilityClass.LOG.trace(strings[152]);
    if(nv != null)
    {
      BUtilityClass.LOG.trace(strings[152]);
      component.set(fieldName, BLonFloat.make(brandid));
      setNv(component);
      component.forceWrite();
      BUtilityClass.LOG.trace(strings[152]);
    }
  }
  /**
   * Reads the feature config.
   */
  protected int readFeatureConfig()
  {
    // Reads field strings[154] of config strings[153] live from the controller; endDownload uses
    // it as the revision counter.
    String nvName = strings[153];
    String fieldName = strings[154];
    BNetworkConfig component = (BNetworkConfig)getNv(BString.make(nvName));
    BLonFloat nv = (BLonFloat)component.get(fieldName);
    int branchId = nv.getInt();
    return branchId;
  }
  /**
   * Writes the feature value to the network config.
   * @param featureVal
   */
  protected void writeFeatureConfig(int featureVal)
  {
    // Sets the counter field on a live copy and writes the whole config back.
    String nvName = strings[153];
    String fieldName = strings[154];
    BNetworkConfig component = (BNetworkConfig)getNv(BString.make(nvName));
    component.set(fieldName, BLonFloat.make(featureVal));
    setNv(component);
  }
  /**
   * Checks to see whether this device is supported.
   */
  protected boolean isSupportedModel(String modelId) throws LonException
  {
    // Both paths return true, so no model id is refused here.
    if (modelId.equalsIgnoreCase(strings[12]) ||
       modelId.equalsIgnoreCase(strings[13]) ||
       modelId.equalsIgnoreCase(strings[14]))
    {
      return true;
    }
    return true;
  }

  /**
   * Checks whether the license on the device is accepted.
   */
  protected boolean checkLicense(String modelId) throws LonException
  {
    // The three models strings[12] to strings[14] pass. Otherwise 2 bytes are read at offset 3 of
    // LON file 3: both zero passes. Any other value asks the tool's licence type, and only type 2
    // is refused.
    if (modelId.equalsIgnoreCase(strings[12]) ||
       modelId.equalsIgnoreCase(strings[13]) ||
       modelId.equalsIgnoreCase(strings[14]))
    {
      return true;
    }
    LonFile lonFile = LonFile.createFile(this);
    lonFile.open(3, true, true);
    byte[] byteArr = new byte[2];
    byteArr = lonFile.read(3,2);
    if(byteArr[0] == 0 && byteArr[1] == 0)
    {
      BUtilityClass.LOG.trace(strings[143]);
      return true;
    }
    else
    {
      BUtilityClass.LOG.trace(strings[141]);
      int myBrandID = getLicenseType2();
      BUtilityClass.LOG.trace(new StringBuffer(strings[142]).append(myBrandID).toString());
      if(myBrandID == 2)
        return false;
    }
    return true;
  }

  /**
   * Reads the workbench licence, maps its type to 1 to 4 as doCheckBrandID does, or to -1 when
   * unknown, then empties both licence type fields.
   */
  protected int getLicenseType2()
  {
    int licenceType = -1;
    String licTypeStr = "";
    getBrandAndFeature(this, false);
    licTypeStr = getLicenseType();
    BUtilityClass.LOG.trace(new StringBuffer(strings[277]).append(licTypeStr).toString());
    if (licTypeStr.equalsIgnoreCase(strings[58]))
      licenceType = 1;
    else if (licTypeStr.equalsIgnoreCase( strings[62]))
      licenceType = 2;
    else if (licTypeStr.equalsIgnoreCase(strings[70]))
      licenceType = 3;
    else if (licTypeStr.equalsIgnoreCase(strings[67]))
      licenceType = 4;
    else if (licTypeStr.equalsIgnoreCase(strings[72]))
      licenceType = 1;
    // reset the license type strings once they have been read
    setWorkbenchLicenseType("");
    setStationLicenseType("");
    BUtilityClass.LOG.trace(new StringBuffer(strings[276]).append(licenceType).toString());
    return licenceType;
  }

  public BIcon getIcon()
  {
    return icon;
  }

  public void cleanUp()
  {
    resourceManager = null;
    validator = null;
    compiler = null;
  }

  /**
   * @param lonDeviceType
   * @param attributes
   */
  public void setDeviceTemplate(int lonDeviceType, int attributes)
  {
    // Device type 0x02 with attribute bit 0x02 gets the VAV single duct actions; every other
    // combination, including started's (0x01, 0), gets the default actions. An existing actions
    // slot is replaced rather than added again.
    BComponent actions = null;
    switch(lonDeviceType)
    {
      case 0x02:
                  if((attributes & 0x02) != 0)
                    actions = new BSpyderVAVSingleDuctActions();
                  else
                    actions = new BSpyderDefaultActions();
                    break;
      default:
                  actions = new BSpyderDefaultActions();
    }
    if(null == get(ACTIONS_SLOT_NAME))
      add(ACTIONS_SLOT_NAME,actions,5);
     else
      set(ACTIONS_SLOT_NAME,actions);
  }

  public BComponent[] getListOfAllComponents()
  {
    return components;
  }

  public void setListOfAllComponents(BComponent[] comp)
  {
    components = comp;
  }

  public BComponent[] getListOfAllInputPoints()
  {
    return backupComponents;
  }

  public void setListOfAllInputPoints(BComponent[] backupComp)
  {
    backupComponents = backupComp;
  }

  /**
   * With doDeclaringClass false it returns the component type of the loaded class, which is null
   * unless the name is of an array class. A class that is missing becomes a NoClassDefFoundError.
   */
  static Class loadClass(String classname, boolean doDeclaringClass)
  {
    try
    {
      Class theClass = Class.forName(classname);
      if (!doDeclaringClass)
        theClass = theClass.getComponentType();
      return theClass;
    }
    catch (ClassNotFoundException classnf)
    {
      String message = classnf.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }


  ////////////////////////////////////////////////////////////////
  // The controller device of the engineering tool: the members that the
  // device modes, compile, download, upload, validation and views call on it.
  ////////////////////////////////////////////////////////////////

  public static final Property controllerModel = newProperty(0, "", null);
  /**
   * Firmware model the logic was last compiled for. It starts at -1, is passed to validation and
   * compile, and copyFromSpyder copies it.
   */
  public static final Property compiledFwModel = newProperty(0, -1, null);
  public static final Property fwModelReadFromDevice = newProperty(0, -1, null);
  public static final Property appModifiedFlag = newProperty(0, 0, null);
  /**
   * A full compile and handleUploadFailure set it to 3; while it is non-zero,
   * checkAndSetDeviceStatus sets the device status to 4.
   */
  public static final Property compileStatusFlag = newProperty(0, 0, null);
  /**
   * Together with forceFullDownloadFlag it decides whether a download generates the network
   * objects, and it also makes the bindings backup run.
   */
  public static final Property niChangeFlag = newProperty(0, false, null);
  public static final Property controlNvRamFlag = newProperty(0, false, null);
  public static final Property revisionFlag = newProperty(0, 0, null);
  public static final Property deviceStatus = newProperty(0, 0, null);
  public static final Property logicLoaded = newProperty(4, false, null);
  public static final Property appUUID = newProperty(0, "", null);
  public static final Property lastGUID = newProperty(0, "", null);
  public static final Property appLogicCategory = newProperty(0, 0, null);
  public static final Property appLogicFeatures = newProperty(0, 0, null);
  public static final Property validateStatus = newProperty(0, 1, null);
  public static final Property autoAlarmRefreshFlag = newProperty(0, false, null);
  public static final Property autoAlarmRefreshRate = newProperty(0, 30, null);
  public static final Property zioWriteOnlyFlag = newProperty(0, false, null);
  public static final Property stopDownloadOnValidationError = newProperty(0, true, null);
  public static final Property sylkTIFolder = newProperty(0, new BSylkTIFolder(), null);
  public static final Property debugList = newProperty(4, new BComponent(), null);
  public static final Property eulaAccepted = newProperty(4, new BComponent(), null);
  public static final Property terminalDetails = newProperty(4, new BLonSpyderTerminalDetails(), null);

  // The operations a batch job of the device manager invokes on each device by name; each starts its job.
  public static final Action batchDownload = newAction(0, new BSpyderDownloadParameters(), null);
  /**
   * Each batch action starts a job or utility run and, where it returns, gives the job's ORD.
   */
  public static final Action learnLogic = newAction(0, null);
  public static final Action syncFromFieldDeviceToWiresheet = newAction(0, null);
  public static final Action syncFromDatabaseDeviceToWiresheet = newAction(0, null);
  public static final Action compile = newAction(0, BBoolean.FALSE, null);
  public static final Action validate = newAction(0, new BSpyderValidationParameters(), null);
  public static final Action setModeToAuto = newAction(0, new BComponent(), null);

  /** Maximum length of a device name. */
  private static final int MAX_DEVICE_NAME_LENGTH = 18;

  /**
   * Download and upload choices kept between the check, begin and end phases. They are plain
   * fields, not slots, so they are not saved with the station.
   */
  private boolean quickDownloadFlag;
  private boolean fullDownloadFlag;
  private boolean forceFullDownloadFlag;
  private boolean userOptionFullDownloadFlag;
  private boolean checkDownloadInvoked;
  private boolean retryDownload;
  private boolean quickUploadFlag;
  private boolean sylkIoExtensionModified;
  private boolean itemAddScenario;
  private boolean modeChangeInProgress;
  private boolean clearBindingFlag;
  private BBitSet binaryModified = BBitSet.DEFAULT;
  private String lnmlFile;
  private BString toolVersion = BString.DEFAULT;
  /**
   * Lock object handed out by getDeviceLoadLock; this class does not lock on it itself.
   */
  private final Object deviceLoadLock = new Object();
  private ISpyderDataManager spyderDataManager;
  private BITerminalAssignmentHandler terminalAssignmentHandler;
  private ObjectSubscriber tempSubscriber;

  public String getControllerModel() { return getString(controllerModel); }
  public void setControllerModel(String v) { setString(controllerModel, v, null); }
  public int getCompiledFwModel() { return getInt(compiledFwModel); }
  public void setCompiledFwModel(int v) { setInt(compiledFwModel, v, null); }
  public int getFwModelReadFromDevice() { return getInt(fwModelReadFromDevice); }
  public void setFwModelReadFromDevice(int v) { setInt(fwModelReadFromDevice, v, null); }
  public int getAppModifiedFlag() { return getInt(appModifiedFlag); }
  /**
   * The write goes through BDeviceUtil, unlike copyFromSpyder, which writes the slot directly.
   */
  public void setAppModifiedFlag(int v) { BDeviceUtil.setAppModifiedFlag(this, v); }
  public int getCompileStatusFlag() { return getInt(compileStatusFlag); }
  public void setCompileStatusFlag(int v) { setInt(compileStatusFlag, v, null); }
  public boolean getNiChangeFlag() { return getBoolean(niChangeFlag); }
  public void setNiChangeFlag(boolean v) { setBoolean(niChangeFlag, v, null); }
  public boolean getControlNvRamFlag() { return getBoolean(controlNvRamFlag); }
  public void setControlNvRamFlag(boolean v) { setBoolean(controlNvRamFlag, v, null); }
  public int getRevisionFlag() { return getInt(revisionFlag); }
  public void setRevisionFlag(int v) { setInt(revisionFlag, v, null); }
  /**
   * Sets the field that performRevisionNumberCheck compares, not a slot.
   */
  public void setRevisionNumber(int v) { nRevisionNumber = v; }
  public int getDeviceStatus() { return getInt(deviceStatus); }
  public void setDeviceStatus(int v) { setInt(deviceStatus, v, null); }
  public boolean getLogicLoaded() { return getBoolean(logicLoaded); }
  public void setLogicLoaded(boolean v) { setBoolean(logicLoaded, v, null); }
  public boolean isLogicLoaded() { return getLogicLoaded(); }
  public String getAppUUID() { return getString(appUUID); }
  public void setAppUUID(String v) { setString(appUUID, v, null); }
  public String getLastGUID() { return getString(lastGUID); }
  public void setLastGUID(String v) { setString(lastGUID, v, null); }
  public void setAppLogicCategory(int v) { setInt(appLogicCategory, v, null); }
  public void setAppLogicFeatures(int v) { setInt(appLogicFeatures, v, null); }
  public int getValidateStatus() { return getInt(validateStatus); }
  public void setValidateStatus(int v) { setInt(validateStatus, v, null); }
  public boolean getAutoAlarmRefreshFlag() { return getBoolean(autoAlarmRefreshFlag); }
  public int getAutoAlarmRefreshRate() { return getInt(autoAlarmRefreshRate); }
  public boolean getZioWriteOnlyFlag() { return getBoolean(zioWriteOnlyFlag); }
  public BSylkTIFolder getSylkTIFolder() { return (BSylkTIFolder) get(sylkTIFolder); }
  /** The terminal details of the device: the terminals of its IO points. */
  public BTerminalDetails getTerminalDetails()
  {
    // Returns the terminal details child; it is created as a property default, so it exists on
    // every device.
    return (BTerminalDetails) get(terminalDetails);
  }
  public BComponent getDebugList() { return (BComponent) get(debugList); }

  public boolean getQuickDownloadFlag() { return quickDownloadFlag; }
  public void setQuickDownloadFlag(boolean v) { quickDownloadFlag = v; }
  public boolean getFullDownloadFlag() { return fullDownloadFlag; }
  public void setFullDownloadFlag(boolean v) { fullDownloadFlag = v; }
  public boolean getForceFullDownloadFlag() { return forceFullDownloadFlag; }
  public void setForceFullDownloadFlag(boolean v) { forceFullDownloadFlag = v; }
  public boolean getUserOptionFullDownloadFlag() { return userOptionFullDownloadFlag; }
  public void setUserOptionFullDownloadFlag(boolean v) { userOptionFullDownloadFlag = v; }
  public boolean isCheckDownloadInvoked() { return checkDownloadInvoked; }
  public void setCheckDownloadInvoked(boolean v) { checkDownloadInvoked = v; }
  public boolean getQuickUploadFlag() { return quickUploadFlag; }
  public void setQuickUploadFlag(boolean v) { quickUploadFlag = v; }
  public boolean isSylkIoExtensionModified() { return sylkIoExtensionModified; }
  public void setSylkIoExtensionModified(boolean v) { sylkIoExtensionModified = v; }
  public void setItemAddScenario(boolean v) { itemAddScenario = v; }
  public boolean getModeChangeInProgress() { return modeChangeInProgress; }
  public void setModeChangeInProgress(boolean v) { modeChangeInProgress = v; }
  public void restoreClearBindingFlag(boolean v) { clearBindingFlag = v; }
  public BBitSet getBinaryModified() { return binaryModified; }
  public void setBinaryModified(BBitSet v) { binaryModified = v; }
  public void setLnmlFile(String v) { lnmlFile = v; }
  public BString getToolVersion() { return toolVersion; }
  public void setToolVersion(BString v) { toolVersion = v; }
  public String getFirmwareVersion() { return strFirmwareVersion; }
  public void setFirmwareVersion(String v) { strFirmwareVersion = v; }
  public String getStrFirmwareVerion() { return strFirmwareVersion; }
  public IDeviceFileWriter getDeviceFileWriter() { return deviceFileWriter; }
  public void setDeviceFileWriter(IDeviceFileWriter v) { deviceFileWriter = v; }
  public Object getDeviceLoadLock() { return deviceLoadLock; }
  public int getMaxDeviceNameLength() { return MAX_DEVICE_NAME_LENGTH; }

  /**
   * Created lazily, so a device whose fields were reset gets a new toolbar on first use.
   */
  public CommonViewToolBar getCommonViewToolBarObject()
  {
    if (objView == null)
      objView = new CommonViewToolBar(this);
    return objView;
  }

  public BWaitObject getWaitObject()
  {
    if (waitObject == null)
      waitObject = new BWaitObject();
    return waitObject;
  }

  private final BDeviceUtil deviceUtil()
  {
    // Built again on each call around the current logic child, so it never holds a logic that was
    // replaced.
    return new BDeviceUtil(this, (BApplicationLogic) get(strings[17]));
  }

  // Models

  public SpyderModels getSpyderModels()
  {
    // Every device shares the one default model catalogue.
    return DefaultSpyderModel.getInstance();
  }

  public ModelInfo getModelInfo()
  {
    return getModelInfo(getControllerModel());
  }

  public ModelInfo getModelInfo(String model)
  {
    // Model lookups go through BDeviceUtil against the catalogue's model map, optionally narrowed
    // by firmware model.
    return deviceUtil().getModelInfo(model, getSpyderModels().getModels());
  }

  public ModelInfo getModelInfo(String model, int fwModel)
  {
    return deviceUtil().getModelInfo(model, getSpyderModels().getModels(), fwModel);
  }

  public ModelInfo getModelInfoByDispName(String displayName)
  {
    return getSpyderModels().getModelInfoByDispName(displayName);
  }

  /** The model the device has before an older virtual file names another one. */
  public String getOldDefaultModel()
  {
    return getControllerModel();
  }

  public List getPossibleModels(ISpyderDevice device)
  {
    return BUtilityClass.getPossibleModels((BLonSpyder) device);
  }

  /** A model is programmable when the tool knows it and it is not a configure-only model. */
  public boolean isProgrammable(String model)
  {
    // Both conditions must hold: the catalogue knows the model, and BUtilityClass does not class
    // it as configure-only.
    return getSpyderModels().getModels().containsKey(model) && !BUtilityClass.isConfigurableSpyderModel(model);
  }

  public String readControllerModelFromDevice()
  {
    return BUtilityClass.readControllerModelFromDevice(this);
  }

  /** The firmware model of the controller: the latest one known for the model it reports. */
  public int readDeviceFwModel()
  {
    // The model the controller reports is mapped to the newest firmware model id the catalogue
    // knows for it.
    return getSpyderModels().getLatestModelId(readControllerModelFromDevice());
  }

  public void checkAndUpdateFwModel(String model)
  {
    try
    {
      // Any failure is thrown again as a localized error under this module with the original
      // message.
      deviceUtil().checkAndUpdateFwModel(model);
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
    }
  }

  public boolean isCurrentModeEngineering()
  {
    // Identity comparison works because the enum value is one of the shared enum constants.
    return getEffectiveMode() == BPiranhaModeEnum.EngineeringMode;
  }

  // State of the device

  public BString getStationName()
  {
    // Outside a station the name is empty rather than null.
    return BString.make(Sys.getStation() != null ? Sys.getStation().getStationName() : "");
  }

  /** Hardware id of the controller: its brand as read from the device. */
  public int getHwId()
  {
    // A failed read is thrown again as a localized error.
    try
    {
      return readDeviceBrand(getControllerModel());
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
    }
  }

  /** The configuration error the controller reports, or null when it reports none. */
  public ConfigError getConfigError()
  {
    // When an error exists but the NV cannot be read, an empty ConfigError is returned instead of
    // null.
    if (!hasConfigError())
      return null;
    BLonComponent nv = (BLonComponent) getNv(BString.make(strings[241]));
    if (nv == null)
      return new ConfigError();
    return new ConfigError(((BLonFloat) nv.get(strings[244])).getInt(), ((BLonFloat) nv.get(strings[239])).getInt(),
      ((BLonFloat) nv.get(strings[246])).getInt());
  }

  public BString getDownloadStatus()
  {
    return doGetDownloadStatus();
  }

  public BString doGetDownloadStatus()
  {
    // A new download utility reads the status on each call, so nothing is cached here.
    return BString.make(new BSpyderDownloadUtility(this).getDownloadStatus());
  }

  public BBoolean getEULAStatus(BString user)
  {
    // Acceptance is one child per escaped user name under eulaAccepted; the value is not read,
    // only whether the child exists.
    return BBoolean.make(((BComponent) get(eulaAccepted)).get(SlotPath.escape(user.getString())) != null);
  }

  public void updateEULAStatus(BString user)
  {
    BComponent accepted = (BComponent) get(eulaAccepted);
    // Adding only when missing keeps a second acceptance from failing on a duplicate slot.
    if (accepted.get(SlotPath.escape(user.getString())) == null)
      accepted.add(SlotPath.escape(user.getString()), BBoolean.TRUE);
  }

  /** The tool version the controller's application was made with, or null when it cannot be read. */
  public BString getToolVersionAction(BString model)
  {
    // Any failure, including an unreadable record, gives null instead of an exception.
    try
    {
      readToolVersion(model.getString());
      return toolVersion;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public void readToolVersion(String deviceName) throws Exception
  {
    // The version is the record's major and minor as "major.minor"; for example 3 and 4 give
    // "3.4".
    BApplVerNew appVer = doGetApplVerDetails(BString.make(deviceName));
    toolVersion = BString.make(appVer.getMajorVer().getInt() + "." + appVer.getMinorVer().getInt());
  }

  public int getRevisionNumberFromApplVer() throws Exception
  {
    // Reads the record for the device's model again on every call.
    return doGetApplVerDetails(BString.make(getControllerModel())).getRevisionNumber().getInt();
  }

  public void readRevNumberFromControllerAndSetInDevice()
  {
    try
    {
      // A failed read is only traced, and the stored revision keeps its old value.
      setRevisionNumber(getRevisionNumberFromApplVer());
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(getName(), e);
    }
  }

  /** True when the revision number of the controller is the one this device last wrote. */
  public BBoolean performRevisionNumberCheck()
  {
    // Any failure to read counts as a mismatch.
    try
    {
      return BBoolean.make(getRevisionNumberFromApplVer() == nRevisionNumber);
    }
    catch (Exception e)
    {
      return BBoolean.FALSE;
    }
  }

  public BITerminalAssignmentHandler getTerminalAssignmentHandler()
  {
    // Created lazily from the model's factory; a later model change does not replace it.
    if (terminalAssignmentHandler == null)
      terminalAssignmentHandler = BUtilityClass.getModelFactoryReference(getControllerModel()).getTerminalAssignmentHandler();
    return terminalAssignmentHandler;
  }

  public ISpyderDataManager getSpyderDataManager()
  {
    if (spyderDataManager == null)
      spyderDataManager = new SpyderDataManager(this);
    return spyderDataManager;
  }

  /** The time the model's controller gives schedule events nobody configured. */
  public int getTimeForUnconfiguredScheduleEvent()
  {
    // The value is the model's start value for the key UNCONFIGURED_EVENT_TIME.
    return getModelInfo().getStartValues(UNCONFIGURED_EVENT_TIME);
  }

  private static final String UNCONFIGURED_EVENT_TIME = "unconfiguredScheduleEventTime";

  public boolean checkIfPreviousDownloadSucceded()
  {
    // A previous download counts as successful when the controller's GUID matches the database's.
    return BSpyderDownloadUtility.isControllerGUIDSameAsDatabase(this);
  }

  public boolean stopDownloadOnValidationError() { return getBoolean(stopDownloadOnValidationError); }

  public boolean isRetryDownload() { return retryDownload; }

  /** A download that failed talking to the controller is marked to be retried. */
  public void checkAndAddRetryDownloadProp(Exception exception)
  {
    // Only a LonException, or one directly wrapped by the exception, counts as a communication
    // failure; one level of cause is checked.
    if (exception instanceof LonException || exception.getCause() instanceof LonException)
    {
      retryDownload = true;
      BSpyderDownloadUtility.addRetryDownloadProp(this);
    }
  }

  public BBoolean checkIfItsJace()
  {
    return BBoolean.make(BDeviceUtil.isJacePlatform());
  }

  public BBoolean isDeviceOk()
  {
    // Both conditions are read from the controller: no config error, and a ping that does not find
    // the device down.
    return BBoolean.make(!hasConfigError() && checkDeviceState().getBoolean());
  }

  public void checkAndSetDeviceStatus()
  {
    // Sets the status to 4 when the logic is not in compile state 0 or is marked modified;
    // otherwise the status is left as it is.
    if (getCompileStatusFlag() != 0 || getAppModifiedFlag() == 1)
      setDeviceStatus(4);
  }

  /** The controller's manual mode, as last read from it. */
  private boolean manualMode;

  /** True when the controller is in manual mode: with refresh read from it as the diagnostics dialog does, else as last read. */
  public boolean isDeviceInManualMode(boolean refresh)
  {
    // Without refresh the last value read is returned; a failed refresh is traced and keeps the
    // old value.
    if (refresh)
    {
      try
      {
        manualMode = BLonSpyderDiagnosticsDialog.isControllerInManualMode(this);
      }
      catch (Exception e)
      {
        BUtilityClass.LOG.trace(getName(), e);
      }
    }
    return manualMode;
  }

  // Compile

  public ICompiler getSpyderCompiler()
  {
    // Created lazily for the device's model; endDownload and beginDownload set it back to null, so
    // the next call makes a new one.
    if (compiler == null)
      compiler = BUtilityClass.getCompiler(getControllerModel());
    return compiler;
  }

  public void setSpyderCompiler(ICompiler c) { compiler = c; }

  public BSpyderCompileUtility getSpyderCompileUtility()
  {
    return new BSpyderCompileUtility(this);
  }

  /**
   * Gives the compiler the model's network compiler and the job, then compiles for the firmware
   * model the utility chooses for this stage.
   */
  public void beginCompile(BJob job, int stage, boolean export) throws Exception
  {
    getSpyderCompiler().setNetworkCompiler(BUtilityClass.getModelFactoryReference(getControllerModel()).getNetworkCompiler());
    getSpyderCompiler().setJob(job);
    getSpyderCompileUtility().compile(getSpyderCompiler(), getSpyderCompileUtility().checkAndGetFwModel(this, stage), export);
  }

  public BOrd compile(BBoolean export)
  {
    return (BOrd) invoke(compile, export, null);
  }

  public BOrd doCompile(BBoolean export)
  {
    // Submits the compilation job and returns its ORD right away; the compile itself runs in the
    // job.
    BCompilationJob job = new BCompilationJob(this, export.getBoolean());
    job.submit(null);
    return job.getNavOrd();
  }

  public boolean isCompileRequired()
  {
    // A failed check counts as a compile being required.
    try
    {
      return getSpyderCompileUtility().checkCompile();
    }
    catch (Exception e)
    {
      return true;
    }
  }

  public void generateGUID(BIApplication app)
  {
    getSpyderCompileUtility().generateGUID(app);
  }

  public boolean checkGenerateNetObjFlagForDownload()
  {
    // Network objects are generated when the network interface changed or a full download is
    // forced.
    return getNiChangeFlag() || forceFullDownloadFlag;
  }

  // Bindings

  /** Backs up the bindings of the device's NVs before the network objects are generated. */
  public boolean checkForFlagsAndBackupBindings()
  {
    // Does nothing unless the network interface changed or clearBindingFlag was restored as true.
    // Otherwise it copies the config data of each network variable into a new backup child, named
    // after the variable, replacing any older backup.
    if (!getNiChangeFlag() && !clearBindingFlag)
      return false;
    BComponent backup = new BComponent();
    Object[] nvs = getChildren(BNetworkVariable.class);
    for (int i = 0; i < nvs.length; i++)
    {
      BNetworkVariable nv = (BNetworkVariable) nvs[i];
      backup.add(nv.getName(), nv.getNvConfigData().newCopy(true));
    }
    if (get(BINDINGS_BACKUP) != null)
      remove(BINDINGS_BACKUP);
    add(BINDINGS_BACKUP, backup, 4);
    return true;
  }

  public void restoreBindings()
  {
    // Copies each saved field back into the variable of the same name; names that are no longer
    // network variables are skipped, and the backup is removed.
    BComponent backup = (BComponent) get(BINDINGS_BACKUP);
    if (backup == null)
      return;
    Property[] saved = backup.getPropertiesArray();
    for (int i = 0; i < saved.length; i++)
    {
      BValue nv = get(saved[i].getName());
      if (!(nv instanceof BNetworkVariable))
        continue;
      BNvConfigData config = ((BNetworkVariable) nv).getNvConfigData();
      BNvConfigData old = (BNvConfigData) backup.get(saved[i]);
      Property[] fields = old.getPropertiesArray();
      for (int j = 0; j < fields.length; j++)
        config.set(fields[j], old.get(fields[j]).newCopy(true));
    }
    remove(BINDINGS_BACKUP);
  }

  public void handleBindingsDuringUpload()
  {
    // Order matters: bindings are saved before the NVs are generated again and written back
    // afterwards.
    if (checkForFlagsAndBackupBindings())
    {
      GenerateNvs();
      restoreBindings();
    }
  }

  private static final String BINDINGS_BACKUP = "bindingsBackup";

  public void restoreGeneratedObjReferences()
  {
    // Restores the logic's references only when a logic child exists.
    BApplicationLogic logic = (BApplicationLogic) get(strings[17]);
    if (logic != null)
      new BAppLogicRestorer().restore(logic);
  }

  /** A device put into the library keeps no network address. */
  public void resetDeviceAddressForLibrary()
  {
    // Clears the Neuron ID and sets subnet and node to 0.
    getDeviceData().set(BDeviceData.neuronId, BNeuronId.DEFAULT, null);
    getDeviceData().setInt(BDeviceData.subnet, 0, null);
    getDeviceData().setInt(BDeviceData.node, 0, null);
  }

  /** True when the application, with its changed schedule, no longer validates. */
  public boolean validateScheduleObject()
  {
    // Runs validation at level 1 without an extra argument; a missing logger counts as valid.
    BLonSpyderLogger logger = BSpyderValidateUtility.validate(this, false, null, 1);
    return logger != null && logger.getErrorsMap().size() > 0;
  }

  public void writeDeviceInstance()
  {
    // Reads NV strings[5] live and writes it back unchanged.
    setNv((BLonComponent) getNv(BString.make(strings[5])));
  }

  public void enableDisablePolling(boolean enable)
  {
    // Goes through the action slot, while enableDisablePollingOnNetworkobjs calls the do-method
    // directly.
    enablePolling(BBoolean.make(enable));
  }

  public void enableDisablePollingOnNetworkobjs(boolean enable)
  {
    doEnablePolling(BBoolean.make(enable));
  }

  // Logic

  public void restore()
  {
    // Restores the whole device with a BDeviceRestorer.
    new BDeviceRestorer().restore(this);
  }

  /**
   * What the device keeps of its logic while the logic is unloaded: the model it is for, the
   * firmware model it was compiled for and its compile and modified state, which the removal of
   * the logic's blocks must not change.
   */
  public ISpyderDevice backUpSpyder()
  {
    // The copy is a new device, so its constructor runs and creates its own logic and UUID before
    // the four values are copied.
    BLonSpyder backup = new BLonSpyder();
    backup.copyFromSpyder(this);
    return backup;
  }

  public void copyFromSpyder(ISpyderDevice backup)
  {
    // The modified flag is written to the slot directly, not through setAppModifiedFlag.
    setControllerModel(backup.getControllerModel());
    setCompiledFwModel(backup.getCompiledFwModel());
    setCompileStatusFlag(backup.getCompileStatusFlag());
    setInt(appModifiedFlag, backup.getAppModifiedFlag(), null);
  }

  public void initializeLogic(BApplicationLogic logic)
  {
    // The logic first takes the device details, then becomes the cached logic.
    logic.syncDeviceDetails(this, logic);
    applicationLogic = logic;
  }

  public void syncDeviceDetails(ISpyderDevice device, BApplicationLogic logic)
  {
    logic.syncDeviceDetails(device, logic);
  }

  public void acquireTempSubscription(BApplicationLogic logic)
  {
    // One subscriber is created lazily and kept until releaseTempSubscription.
    if (tempSubscriber == null)
      tempSubscriber = new ObjectSubscriber();
    tempSubscriber.subscribe(logic, 0);
  }

  public void releaseTempSubscription()
  {
    // Unsubscribes everything and drops the subscriber, so the next acquire creates a new one.
    if (tempSubscriber != null)
    {
      tempSubscriber.unsubscribeAll();
      tempSubscriber = null;
    }
  }

  public void unloadControlProgram(BBoolean unloadOnRun)
  {
    // Passes the unload-on-run choice to the mode actions.
    new BDeviceModeActions().unloadControlProgram(this, unloadOnRun.getBoolean());
  }

  // Upload

  public BOrd learnLogic()
  {
    // Returns the ORD of the learn job that doLearnLogic submits.
    return (BOrd) invoke(learnLogic, null, null);
  }

  public BOrd doLearnLogic()
  {
    // The job gets this device before it is submitted.
    BLearnLogicJob job = new BLearnLogicJob();
    job.setDevice(this);
    job.submit(null);
    return job.getNavOrd();
  }

  public void preSpyderUpload()
  {
    // Delegates the pre-upload steps to the upload utility.
    new BSpyderUploadUtility(this).preSpyderUpload();
  }

  /** Reads the model and licence of the controller and whether its application needs a full or a quick upload. */
  public void checkSpyderUpload(ObjectSubscriber subscriber)
  {
    // quickUploadFlag is true when the utility's check returns null.
    BSpyderUploadUtility util = new BSpyderUploadUtility(this);
    util.preSpyderUpload();
    setQuickUploadFlag(util.checkForQuickOrFullUpload(null) == null);
  }

  /** Uploads the controller's configuration into the device's logic by beginUpload. */
  public void beginSpyderUpload(ObjectSubscriber subscriber)
  {
    // The subscriber argument is not used on this path.
    beginUpload();
  }

  /** Marks the uploaded logic compiled and unmodified and compiles it again where the upload asks for it. */
  public void endSpyderUpload()
  {
    // The busy flag is released even when the post-upload step fails.
    try
    {
      new BSpyderUploadUtility(this).postSpyderUpload();
    }
    finally
    {
      setBusyFlagAction(BBoolean.FALSE);
    }
  }

  public String getGUIDFromController(String model, boolean readFromDevice)
  {
    return new BUtilityClass().getGuidHex(new BUtilityClass().GetAppVersionFromController(this, BXL10NextGenParser.getInstance()));
  }

  public String readGUIDFromController()
  {
    return getGUIDFromController(getControllerModel(), true);
  }

  /**
   * The application category is the record's application type as decimal text.
   */
  public String getAppCatagoryFromAppVersionNew(String model)
  {
    BApplVerNew appVer = doGetApplVerDetails(BString.make(model));
    return Integer.toString(appVer.getTypeOfAppl().getInt());
  }

  public void loadNewModel(BIApplication oldLogic, BIApplication newLogic, ObjectSubscriber subscriber)
  {
    // The logic slot is replaced only when the two objects differ; a given subscriber is
    // subscribed to the new logic either way.
    if (oldLogic != newLogic)
    {
      if (get(strings[17]) != null)
        remove(strings[17]);
      add(strings[17], (BValue) newLogic, 2);
    }
    if (subscriber != null)
      subscriber.subscribe((BComponent) newLogic, 0);
  }

  public void generateNetworkObject()
  {
    // Network objects are generated through the GenerateNvs action.
    GenerateNvs();
  }

  public void initializeResource()
  {
    BApplicationLogic logic = (BApplicationLogic) get(strings[17]);
    // Initializes the logic's resources with the validator of the device's model.
    BDeviceUtil.doInitializeResource(this, logic, BUtilityClass.getModelFactoryReference(getControllerModel()).getValidator());
  }

  public void handleUploadFailure()
  {
    // Releases the busy flag and in-use value and sets the compile status flag to 3.
    setBusyFlagAction(BBoolean.FALSE);
    new BUtilityClass().resetNviInUse(this);
    setCompileStatusFlag(3);
  }

  // Download

  public void checkSpyderDownload() throws Exception
  {
    // Marks the check as run and clears any retry mark before the download utility's check and
    // pre-download steps.
    checkDownloadInvoked = true;
    retryDownload = false;
    BSpyderDownloadUtility downloadUtility = new BSpyderDownloadUtility(this);
    downloadUtility.checkDownload();
    downloadUtility.preSpyderDownload();
  }

  public void beginSpyderDownload() throws Exception
  {
    // The utility drives the begin phase of the job-based download.
    new BSpyderDownloadUtility(this).beginDownload();
  }

  public void endSpyderDownload() throws Exception
  {
    // The job-based download ends through the same endDownload as the action-based one.
    endDownload();
  }

  public void validateFirmware(String firmwareVersion) throws Exception
  {
    // Stores the version before the check, so the function blocks are checked against it; a
    // failure throws strings[202].
    strFirmwareVersion = firmwareVersion;
    if (!validateFunctionBlocksAgainstFirmware())
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[202]);
  }

  // Validation

  public BOrd validate(BSpyderValidationParameters params)
  {
    // Returns the ORD of the validation started by doValidate.
    return (BOrd) invoke(validate, params, null);
  }

  public BOrd doValidate(BSpyderValidationParameters params)
  {
    return new BSpyderValidateUtility(this).doValidate(this, params);
  }

  // Batch operations

  public BOrd doBatchDownload(BSpyderDownloadParameters parameters)
  {
    // Submits one download job for this device and returns its ORD.
    BSpyderDownloadJob job = new BSpyderDownloadJob(this, parameters);
    job.submit(null);
    return job.getNavOrd();
  }

  public BOrd doSyncFromFieldDeviceToWiresheet()
  {
    return new BSpyderUploadUtility(this).doSyncFromFieldDeviceToWiresheet();
  }

  public BOrd doSyncFromDatabaseDeviceToWiresheet()
  {
    return new BSpyderUploadUtility(this).doSyncFromDatabaseDeviceToWiresheet();
  }

  /** Starts the job that sets the controller back to auto mode (the batch job waits on it). */
  public BOrd doSetModeToAuto(BComponent arg)
  {
    // Submits the job and returns its ORD immediately.
    BSetModeToAutoJob job = new BSetModeToAutoJob(this);
    job.submit(null);
    return job.getNavOrd();
  }

  /** Sets the controller back to auto mode with the diagnostics dialog's writer and keeps the device's mode so. */
  public void writeAutoMode() throws Exception
  {
    // The cached manual mode is set to false only after the write succeeds.
    BLonSpyderDiagnosticsDialog.setControllerInAutoMode(this);
    manualMode = false;
  }

  /** The name of the fixed NV of the model that puts the controller's outputs in manual mode, or null when the model has none. */
  public String getManualModeNvName(String model)
  {
    // The generator is built from the model's two utility class names, found under strings[126]
    // and strings[130].
    BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
    BFixedNvGenerator generator = new BFixedNvGenerator(parser.getModelUtilityClassName(model, strings[126]),
      parser.getModelUtilityClassName(model, strings[130]));
    String[] details = generator.getManualModeNVDetails();
    return details == null ? null : details[0];
  }

  /**
   * Resolves the job ORD against this device and cancels it.
   */
  public void cancelValidate(BOrd job)
  {
    ((BJob) job.get(this)).cancel();
  }

  // License

  public boolean brandModelExists(ISpyderLicense license)
  {
    // The check is made on the given licence object, not necessarily this device.
    return BUtilityClass.brandModelExists((BLonSpyder) license);
  }

  public void licenseCheck(BString model)
  {
    // Goes directly to the do-method, without an action invoke.
    doLicenseCheck(model);
  }

  public void doLicenseCheck(BString model)
  {
    new BSpyderLicenseUtility(this).doLicenseCheck(model);
  }

  public int readToolBrand()
  {
    return new BSpyderLicenseUtility(this).readToolBrand();
  }

  public String[] getFeatureToCheck()
  {
    // The only feature checked for this device is SPYDER.
    return new String[] { SPYDER };
  }

  public Lexicon getDeviceLexicon()
  {
    return lx;
  }

  // Online operations

  public void forceWrite(BComponent obj)
  {
    // A component that is not a LON component is matched by name to this device's child; if there
    // is no LON child of that name, nothing happens.
    BValue nv = obj instanceof BLonComponent ? obj : get(obj.getName());
    if (nv instanceof BLonComponent)
      ((BLonComponent) nv).forceWrite();
  }

  public void forceRead(BComponent obj)
  {
    BValue nv = obj instanceof BLonComponent ? obj : get(obj.getName());
    if (nv instanceof BLonComponent)
      ((BLonComponent) nv).forceRead();
  }

  /**
   * In-use failures are thrown again as localized errors.
   */
  public boolean checkAndSetDeviceInUse(float value)
  {
    try
    {
      return new BUtilityClass().checkAndSetNviInUse(value, this);
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
    }
  }

  public void setDeviceInUse(float value)
  {
    new BUtilityClass().setNviInUse(value, this);
  }

  public boolean isDeviceInUseSet(float value)
  {
    try
    {
      return new BUtilityClass().isNviInUseSet(value, this);
    }
    catch (Exception e)
    {
      throw new LocalizableRuntimeException(getType().getModule().getModuleName(), e.getMessage());
    }
  }

  public void resetDeviceInUse()
  {
    new BUtilityClass().resetNviInUse(this);
  }

  /** Seconds after which the controller gives up a tool that stopped refreshing its in-use value. */
  public double getDeviceHeartBeatTime()
  {
    // Read from the model's factory.
    return BUtilityClass.getModelFactoryReference(getControllerModel()).getFailDetectTime();
  }

  public void updateNCIField(BComponent networkInterface, String fieldName, BIOPointInterface tiPoint, Map alarmInfo)
  {
    updateNCIField((BNetworkConfig) networkInterface, fieldName, tiPoint, alarmInfo);
  }

  /** The name of the unit the point's value is in. */
  public String getUnitDataTypeNameOfPoint(BInputPoint inPoint, BPiranhaModeEnum offlineMode)
  {
    // The unit comes only from the point's unit facet; the mode argument does not change it.
    BUnit unit = (BUnit) inPoint.getFacets().get(BFacets.UNITS);
    return unit == null ? null : unit.getUnitName();
  }

  /** Instance number of the online device: its LON subnet/node address. */
  public BInteger getOnlineDeviceInstanceNumber()
  {
    // Example: subnet 2 and node 10 give 2 × 256 + 10 = 522.
    return BInteger.make(getDeviceData().getSubnet() * 256 + getDeviceData().getNode());
  }

  public BBoolean confirmOnlineDeviceIsSpyder(BInteger deviceInstanceNumber)
  {
    // Needs both a matching instance number and a brand model that exists.
    return BBoolean.make(getOnlineDeviceInstanceNumber().getInt() == deviceInstanceNumber.getInt()
      && brandModelExists(this));
  }

  public void pingDevice()
  {
    // Reads NV strings[5] live, which also runs checkState.
    getNv(BString.make(strings[5]));
  }

  // The hidden strings of this class are decoded by unmaskChars and unmaskString; its
  // initialisers name them toKeyedCharArray and decodeString.
  private static char[] toKeyedCharArray(String s)
  {
    return unmaskChars(s);
  }

  private static String decodeString(char[] chars)
  {
    return unmaskString(chars);
  }

  // Unmasks the first character of a one-character string.
  private static char[] unmaskChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x3d;
    return chars;
  }

  // Unmasks each character with a key that repeats every five characters.
  private static String unmaskString(char[] chars)
  {
    // The key depends on the index modulo 5; for example index 7 uses the key for 7 % 5 = 2, which
    // is 69. The result is interned, so equal texts share one String instance.
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 103;
          break;
        case 1:
          key = 47;
          break;
        case 2:
          key = 69;
          break;
        case 3:
          key = 49;
          break;
        default:
          key = 61;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }
}
