package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.common.station.BWaitObject;
import com.honeywell.HoneywellXL10NextGen.common.ui.CommonViewToolBar;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * A LonWorks dynamic device that is also a library item. Its properties and actions are declared
 * as static slots, as in the Niagara slot model.
 */
public class BLonSpyder extends BDynamicDevice implements BILibItem {

    // Properties
    public final static Property compileFlag;
    public final static Property daylightSavings;
    public final static Property flowCalibrationFlag;
    public static final Property EffectiveMode;
    public final static Property RequestedMode;
    public static final Property EffectiveState;
    public final static Property RequestedState;
    public final static Property sErrorStatus;
    public final static Property busyFlag;
    public final static Property objPiranhaMode;
    public final static Property  majorVersion;
    public static final Property minorVersion;
    public static final Property PointsChanged;
    public final static Property xmlFile;
    public static final Property UUID;
    public static final Property version;
    public static final Property ModifiedFlag;
    public static final Property attachment;
    public static final Property loaded;
    public static final Property description;
    public final static Property virtualFileName;
    public final static Property workbenchLicenseType;
    public final static Property stationLicenseType;
    public final static Property productFeature;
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
    public static int SUPPORTED_FIRMWARE_MINOR_VERSION;
    public static int SUPPORTED_FIRMWARE_BOOT_VERSION;

    // Brand Details
    public final static int WEBS_BRAND = 1;
    public final static int VYKON_BRAND = 2;
    public final static int HONEYWELL_BRAND = 3;
    public final static int COMFORT_POINT_BRAND = 4;

    /**
     * WEBS_OPEN_BRAND has the same value, 1, as WEBS_BRAND, so a brand ID of 1 matches both
     * constants.
     */
    public final static int WEBS_OPEN_BRAND = 1;

    /**
     * brandName is static, so it holds one value for all instances rather than one per device.
     */
    static String brandName;
    public static final String BROWSER;
    public static final String SPYDER;
    public static final String COMFORTPOINT;
    public static final String VYKON;

    /**
     * Application type codes run from 1 to 16 with no gaps, and none of them uses 0.
     */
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
    public static final String ACTIONS_SLOT_NAME;
    /**
     * VAV_AIR_BALANCE is 2, the same value as VAV_SINGLE_DUCT, so a plain int comparison cannot
     * tell them apart. The set of constants the value is read against decides its meaning.
     */
    public static final int VAV_AIR_BALANCE = 2;

    BApplicationLogic applicationLogic;
    BIResourceManager resourceManager;  
    ICompiler compiler;
    IValidator validator;
    public BXL10NextGenParser XL10NextGenParserObject;  

    private BComponent[] components;
    private BComponent[] backupComponents;
    public String strApplicationUUID;
    boolean initialized ; 
    boolean applicationUnchanged;
    boolean applicationChanged;
    boolean dirtyFlag;
    boolean configLoaded;
    boolean configErrorFlag;
    public int nRevisionNumber;  
    public int nBrandID;
    public CommonViewToolBar  objView;
    public BWaitObject waitObject;
    public String strFirmwareVersion;
    ISpyderLogger logger;
    BString applicationVersion;
    /** Whether the alias table should be cleared. */
    public boolean clearAliasTable;
    /** Whether binding should be allowed. */
    public  boolean actionBindingFlag;

    protected IDeviceFileWriter deviceFileWriter;

    public boolean ncisRecreated;

    static Class booleanClass; 
    static Class applicationLogicClass;
    static Class childClass;
    static Class doubleClass;
    static Class longClass;
    /**
     * instanceCount is static and not final, so it is one counter shared by every instance.
     */
    public static int instanceCount;
    private static final String[] strings;
}
