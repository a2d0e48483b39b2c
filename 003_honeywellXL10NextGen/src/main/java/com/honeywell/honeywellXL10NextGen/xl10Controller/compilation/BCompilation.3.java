package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.io.SpyderIOModels;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BCRCGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IChecksumCRCGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AlarmDisableStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputLinearizationConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputModeStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputOffsetStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputModeStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlConstant;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlLoopStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlNVRAMStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlVariablesConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DayLightSpecStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalInputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalOutputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FloatingMotorConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FloatingMotorStoresCC1;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.HolidayStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScalarDataTypeConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScheduleEventConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SchedulerConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.UnitConfigurationDescriptionStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.WallModuleConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.WallModuleConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.baja.job.BJob;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * This class is responsible for compiling the application.
 */
public class BCompilation extends BComponent implements ICompiler {
  public static final Type TYPE;

  public int calOffsetIndex;

  public BSpyderCompileUtility objSpyderCompileUtility;
  
  /**
   * Blob Clear Guid 
   */
  public BBlob blobClearGUID;

  public BBlob blobAppGUID;

  private BJob job;

  public ArrayList arrConstants;

  /*
   * Represents Device on which compilation is running
   */
  public ISpyderDevice objDevice;

  /*
   * Object of Model Parser
   */
  public IControllerSpecificInfo objModelParser;

  /**
   * Reference to IO model info
   **/
  public IOModelInfo ioModelInfo;

  /*
   * Resource Manager reference for fetching validator
   */
  public BIResourceManager objResourceManager;

  /**
   * Validator instance
   **/
  public IValidator objValidator;

  /*
   * Reference to configurator class
   */
  IFunctionBlockConfig functionBlockConfig;

  /*
   * Transaction for compilation operation
   */
  public Context tx;

  private String compilationName;

  private Array arrTempA;

  private Array slotArray;

  public BIApplication objApplication;

  public String strApplicationUUID;

  Map pvidMap;

  /* Value list */
  float[] arrFloatValues;

  /* Name and pvid key value pair */
  public Map mapNamePVID;

  /*
   * Compilation helper class instance
   */
  CompileCounters compilationHelper;

  Map sourceNameMap;
  
  /*
   * This list used for holds the function blocks names. 
   */
  public ArrayList fbNames;
  
  public ArrayList strFMNames;

  /** Indicates Start index of Float* */
  public int nStartFloat;
  /** Indicates Start index of Byte* */
  public int nStartByte;
  /** Indicates Start index of Flash * */
  public int nStartFlash;
  /** Indicates Start index of NVRAM * */
  public int nStartNVRAM;
  /** Indicates Start index of Analog Input* */
  public int nStartAnalogInput;
  /** Indicates Start index of Digital Input* */
  public int nStartDigitalInput;
  /** Indicates Start index of AnalogOutput UI **/
  public int nStartAnalogOutput;
  /** Indicates Start index of Digital Output UI **/
  public int nStartDigitalOutput;
  /** Indicates Start index of Scalar Data Type Index **/
  public int nStartScalarIndex;
  /** Indicates Start index of Unit Config Index **/
  public int nStartUnitIndex;
  /** Indicates Start index of Floating Config Index **/
  public int nStartFloatingMotor;
  /** Indicates Start index of Micro Digital Input* */
  public int nStartMicroDigitalInput;

  /** Capacity of the float value list */
  int compileStepCount;

  /*
   * Network compiler interface
   */
  public INetworkCompilationInterface objNetworkCompiler;

  /*
   * Control loop store object
   */
  public ControlLoopStore objControlLoopStore;

  /*
   * Control constants object
   */
  public ControlConstant objControlConstants;

  /** Data type Configuration Store Object */
  public ScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;

  /** Unit Configuration Store Object */
  public UnitConfigurationDescriptionStore objUnitConfigStore;

  /*
   * Control NVRAM store object
   */
  public ControlNVRAMStore objControlNVRAMStore;

  /** AnalogInput Configuration Store Object */
  public AnalogInputConfigurationStore objAnalogInputConfigurationStore;

  /* AnalogInput Mode object */
  public AnalogInputModeStore objAnalogInputModeStore;

  /** AnalogInput Linearization Configuration Store Object */
  public AnalogInputLinearizationConfigurationStore objAnalogInputLinearizationConfigurationStore;

  /** Digital Input Configuration Store Object */
  public DigitalInputConfigurationStore objDigitalInputConfigurationStore;

  /** AnalogOutput Configuration Store Object */
  public AnalogOutputConfigurationStore objAnalogOutputConfigurationStore;

  /*
   * AnalogOutput Mode object
   */
  public AnalogOutputModeStore objAnalogOutputModeStore;

  /** DigitalOutput Configuration Store Object */
  public DigitalOutputConfigurationStore objDigitalOutputConfigurationStore;

  /** Floating Motor Configuration Store Object */
  public FloatingMotorConfigurationStore objFloatingMotorConfigurationStore;

  /** Floating Motor Stores For CC1 Object */
  public FloatingMotorStoresCC1 objFloatingMotorStoresCC1;

  /** Day Light Store Object */
  public DayLightSpecStore objDayLightSpecStore;

  /** Wall Module Configuration Store Object */
  public WallModuleConfigurationStore objWallModuleConfigurationStore;

  /** Wall Module Configuration Object */
  public WallModuleConfiguration objWallModuleConfiguration;

  /** Scheduler Configuration Store Object */
  public SchedulerConfigurationStore objSchedulerConfigurationStore;

  /** Schedule Event Configuration Store Object */
  public ScheduleEventConfigurationStore objScheduleEventConfigurationStore;

  /** Holiday Store Object */
  public HolidayStore objHolidayStore;

  /** Number Of Control Variables Store Object */
  public ControlVariablesConfigurationStore objNumberOfControlVariables;

  /** AnalogInput Offset Store Object */
  public AnalogInputOffsetStore objAnalogInputOffsetStore;

  /** AlarmDisableStore Object */
  public AlarmDisableStore objAlarmDisableStore;

  /** Index Of Float* */
  public int nFloatCounter;
  /** Index Of Byte* */
  public int nByteCounter;
  /** Index Of Flash* */
  public int nFlashCounter;
  /** Index Of NVRAM* */
  public int nNVRAMCounter;
  /**
   * Reset to 0 on every initialize.
   */
  public int nNumOfStageDriverAddBlocks;
  /** Index Of Scalar Data Type Config Store **/
  public int nScalarIndex;
  /** Scalar MAP used **/
  public int nUsedInScalar;
  /** Unit Config Store Index **/
  public int nUnitConfigIndex;
  /** Unit MAP used **/
  public int nUsedInUnit;
  /** Linear Index Counter **/
  public int nLinearizationIndex;
  /** Floating Motor Index Counter **/
  public int nFloatingMotorIndex;
  /** Analog Output Index Counter **/
  public int nAnalogOutputCounter;
  /** Digital Output Index Counter **/
  public int nDigitalOutputCounter;
  /**
   * Set in initialize from a file-variable capacity of the model, not counted.
   */
  int compileErrorCount;
  public int nMaxScalar;
  /**
   * Set in initialize from a model start value.
   */
  int compileIndexM;

  Array arrSensorNames;

  public BComponent objAlarmMap;
  
  /**
   * Reset to 0 on every initialize.
   */
  public int invalidPVID;
  
  /**
   * Set in initialize from a model start value.
   */
  public int nAlarmIDForNVs;
  
  /** It holds all the source and slot object **/
  public Map mapSourceSlots;

  /** Used for getting CRC value **/
  public IChecksumCRCGenerator checksumCRCGenerator;

  public BBlob[] arrBlob;

  /**
   * Handler for terminal assignments of the application
   */
  private BITerminalAssignmentHandler terminalAssignmentHandler;

  /** It holds the model info of the controller **/
  public ModelInfo objModelInfo;

  private int compileId;

  /**
   * Shared by every instance because it is static. freeResources may flip it, so one compilation's
   * cleanup changes the mode seen by the next.
   */
  public static boolean debugMode;

  /**
   * Sets up all per-run state. Returns false, after printing the stack trace, if any step throws
   * or no resource manager exists. Fields assigned before the failing step keep their new values,
   * and later ones keep their old values.
   */
  public boolean initialize() throws Exception {
    // Read once so the whole call sees one mode, even if another instance flips the static field
    // meanwhile.
    boolean debugModebln = debugMode;
    try {
      BComponent bcomDevice = (BComponent) objDevice;

      BValue objValue = bcomDevice.get(encodedStrings[51]);

      if (null != objValue) {
        // The slot value must implement both BIApplication and BIMacro; anything else raises the
        // localized exception.
        if (!(objValue instanceof BIApplication) || !(objValue instanceof BIMacro)) {
          throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[52]);
        }

        // A slot of the same name on this component takes precedence over the device's value.
        if (null != get(encodedStrings[51])) {
          objApplication = (BIApplication) get(encodedStrings[51]);
          
          if (debugModebln) {
            objApplication = (BIApplication) objValue;
          }
        }

        else {
          objApplication = (BIApplication) objValue;
         
        }

        if (debugModebln) {
          throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[52]);
        }
      }
      
      
      // When the device has no such slot, objApplication keeps whatever it held before. If that is
      // null, this call throws and initialize returns false.
      tx = ((BComponent) objApplication).getComponentSpace().newTransaction();

      objResourceManager = objApplication.getResourceManagerObject();

      // The device must also implement ISpyderCompile; otherwise the cast throws and initialize
      // returns false.
      objSpyderCompileUtility = ((ISpyderCompile) objDevice).getSpyderCompileUtility();

      String strModelName = objApplication.getControllerModel();

      // Checked only after tx and the compile utility are assigned, so an early false return
      // leaves those two set.
      if (objResourceManager == null) {
        return false;
      }
      checksumCRCGenerator = new BCRCGenerator();

      objValidator = objResourceManager.getValidator();
      
     
      // The model factory is looked up by the application's controller model, while the model info
      // below uses the device's controller model.
      objModelParser = BUtilityClass.getModelFactoryReference(strModelName).getControllerSpecificInfo();

      

      // Every start value, capacity and memory location below comes from this model info, and the
      // stores and IO model below are built from it. This call must stay ahead of them.
      objModelInfo = objDevice.getModelInfo(objDevice.getControllerModel(), compileId);
      nStartScalarIndex = objModelInfo.getStartValues(encodedStrings[40]);
      nStartUnitIndex = objModelInfo.getStartValues(encodedStrings[47]);

      // The scalar and unit indices and their "used" marks start at the model's start values, not
      // at 0.
      nScalarIndex = nStartScalarIndex;
      nUsedInScalar = nStartScalarIndex;
      nUnitConfigIndex = nStartUnitIndex;
      nUsedInUnit = nStartUnitIndex;

      compileErrorCount = objModelInfo.getFileVariables(encodedStrings[36]).getCapacity();
      nMaxScalar = objModelInfo.getFileVariables(encodedStrings[54]).getCapacity();
      nStartFloat = objModelInfo.getMemoryStructure(encodedStrings[49]).getStartLoc();
      nStartByte = objModelInfo.getMemoryStructure(encodedStrings[41]).getStartLoc();
      nStartFlash = objModelInfo.getMemoryStructure(encodedStrings[50]).getStartLoc();
      nStartNVRAM = objModelInfo.getMemoryStructure(encodedStrings[38]).getStartLoc();
      nStartDigitalInput = objModelInfo.getMemoryStructure(encodedStrings[43]).getStartLoc();
      nStartAnalogOutput = objModelInfo.getMemoryStructure(encodedStrings[42]).getStartLoc();
      nStartAnalogInput = objModelInfo.getMemoryStructure(encodedStrings[44]).getStartLoc();
      nStartDigitalOutput = objModelInfo.getMemoryStructure(encodedStrings[48]).getStartLoc();
      nStartFloatingMotor = objModelInfo.getMemoryStructure(encodedStrings[53]).getStartLoc();
      nStartMicroDigitalInput = objModelInfo.getMemoryStructure(encodedStrings[39]).getStartLoc();

      // The per-area counters restart at 0 on every initialize rather than at the start locations
      // read above, so a repeated compile does not continue from the previous run.
      nFloatCounter = 0;
      nByteCounter = 0;
      nFlashCounter = 0;
      nNVRAMCounter = 0;
      nLinearizationIndex = 0;
      nFloatingMotorIndex = 0;
      nAnalogOutputCounter = 0;
      nDigitalOutputCounter = 0;
      nNumOfStageDriverAddBlocks = 0;
      invalidPVID = 0;
      nAlarmIDForNVs = objModelInfo.getStartValues(encodedStrings[46]);
      compileIndexM = objModelInfo.getStartValues(encodedStrings[37]);

      ioModelInfo = SpyderIOModels.getIOModelSpecInfo(objModelInfo.getModelSpecificIOXmlName());

      compileStepCount = objModelInfo.getFileVariables(encodedStrings[45]).getCapacity();

      // Fixed length taken from the model capacity; it never grows during the run.
      arrFloatValues = new float[compileStepCount];

      // Reset to the same fixed value on every initialize.
      calOffsetIndex = 19;

      arrConstants = new ArrayList();

      objControlLoopStore = new ControlLoopStore(objDevice, objModelInfo);
      objControlConstants = new ControlConstant(objDevice, objModelInfo);
      objScalarDataTypeConfigStore = new ScalarDataTypeConfigurationStore(objDevice, objModelInfo);
      objUnitConfigStore = new UnitConfigurationDescriptionStore(objDevice, objModelInfo);
      objControlNVRAMStore = new ControlNVRAMStore(objDevice, objModelInfo);

      objAnalogInputConfigurationStore = new AnalogInputConfigurationStore(objDevice, objModelInfo);
      objDigitalInputConfigurationStore = new DigitalInputConfigurationStore(objDevice, objModelInfo);

      objAnalogOutputConfigurationStore = new AnalogOutputConfigurationStore(objDevice, objModelInfo);
      objDigitalOutputConfigurationStore = new DigitalOutputConfigurationStore(objDevice, objModelInfo);

      // Overridable hook. It runs after objDevice and objModelInfo are set and before the
      // linearization store is built.
      initializeAnalogModeStores();

      objAnalogInputLinearizationConfigurationStore = new AnalogInputLinearizationConfigurationStore(objDevice,
              objModelInfo);

      objDayLightSpecStore = new DayLightSpecStore(objDevice, objModelInfo);
      objWallModuleConfigurationStore = new WallModuleConfigurationStore(objDevice, objModelInfo);
      objWallModuleConfiguration = new WallModuleConfiguration(objModelInfo);

      objSchedulerConfigurationStore = new SchedulerConfigurationStore(objDevice, objModelInfo);
      objScheduleEventConfigurationStore = new ScheduleEventConfigurationStore(objDevice, objModelInfo);
      objHolidayStore = new HolidayStore(objDevice, objModelInfo);
      objNumberOfControlVariables = new ControlVariablesConfigurationStore(objDevice, objModelInfo);
      objAnalogInputOffsetStore = new AnalogInputOffsetStore(objDevice, objModelInfo);
      objAlarmDisableStore = new AlarmDisableStore(objDevice, objModelInfo);

      // Overridable hook. An override must still assign objFloatingMotorConfigurationStore, since
      // freeResources clears it if present.
      initializeFloatingMotor();
      
      pvidMap = new HashMap();
      mapNamePVID = new HashMap();
      sourceNameMap = new HashMap();
      // A fresh, unparented component on each initialize.
      objAlarmMap = new BComponent();

 

      arrSensorNames = new Array(BIOComponent.objMIInfo.getSensorNames());

      // Runs before the terminal handler is configured and before the name lists are created.
      collectSourceSlots(objDevice);

      // Configure the terminal assignment handler.
      configureTerminalAssignment();

      // Created last. If an earlier step throws, these keep their previous values, which are null
      // after freeResources.
      fbNames = new ArrayList();
      strFMNames = new ArrayList();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  protected void initializeAnalogModeStores() {
    objAnalogInputModeStore = new AnalogInputModeStore(objDevice, objModelInfo);
    objAnalogOutputModeStore = new AnalogOutputModeStore(objDevice, objModelInfo);
  }

  protected void initializeFloatingMotor() {

    objFloatingMotorConfigurationStore = new FloatingMotorConfigurationStore(objDevice, objModelInfo);
  }

  /**
   * Binds the resource manager's handler to the current application. Needs objResourceManager and
   * objApplication, so it must run after both are set. getOrderOfIO during input compilation
   * depends on this binding.
   */
  private final void configureTerminalAssignment() {
    terminalAssignmentHandler = objResourceManager.getTerminalAssignmentHandler();
    terminalAssignmentHandler.setContainer(objApplication);
  }

  @Override
  public void cleanup() {
    freeResources();
  }

  /**
   * A name with no slot is ignored, so calling this twice is harmless.
   */
  public void removeStores(String strStoreName) {
    if (null != get(strStoreName)) {
      remove(strStoreName);
    }
  }

  /**
   * Each store is cleared before its reference is dropped. The null checks let this run after a
   * partial or failed initialize, or a second time.
   */
  protected void freeResources() {

    // Taken before the toggle at the end, so the toggle is based on the mode at entry.
    boolean inDebugMode = debugMode;

    if (null != objControlLoopStore) {
      objControlLoopStore.clearData();
    }

    if (null != objControlConstants) {
      objControlConstants.clearData();
    }

    if (null != objControlNVRAMStore) {
      objControlNVRAMStore.clearData();
    }

    if (null != objAnalogInputConfigurationStore) {
      objAnalogInputConfigurationStore.clearData();
    }

    if (null != objAnalogInputModeStore) {
      objAnalogInputModeStore.clearData();
    }

    if (null != objDigitalInputConfigurationStore) {
      objDigitalInputConfigurationStore.clearData();
    }

    if (null != objAnalogOutputConfigurationStore) {
      objAnalogOutputConfigurationStore.clearData();
    }

    if (null != objAnalogOutputModeStore) {
      objAnalogOutputModeStore.clearData();
    }

    if (null != objDigitalOutputConfigurationStore) {
      objDigitalOutputConfigurationStore.clearData();
    }

    if (null != objFloatingMotorConfigurationStore) {
      objFloatingMotorConfigurationStore.clearData();
    }

    if (null != objFloatingMotorStoresCC1) {
      objFloatingMotorStoresCC1.clearData();
    }

    if (null != objAnalogInputLinearizationConfigurationStore) {
      objAnalogInputLinearizationConfigurationStore.clearData();
    }

    if (null != objDayLightSpecStore) {
      objDayLightSpecStore.clearData();
    }

    if (null != objWallModuleConfigurationStore) {
      objWallModuleConfigurationStore.clearData();
    }

    if (null != objWallModuleConfiguration) {
      objWallModuleConfiguration.clearData();
    }

    if (null != objSchedulerConfigurationStore) {
      objSchedulerConfigurationStore.clearData();
    }

    if (null != objScheduleEventConfigurationStore) {
      objScheduleEventConfigurationStore.clearData();
    }

    if (null != objHolidayStore) {
      objHolidayStore.clearData();
    }

    if (null != objNumberOfControlVariables) {
      objNumberOfControlVariables.clearData();
    }

    if (null != objAnalogInputOffsetStore) {
      objAnalogInputOffsetStore.clearData();
    }

    if (null != objScalarDataTypeConfigStore) {
      objScalarDataTypeConfigStore.clearData();
    }

    if (null != objUnitConfigStore) {
      objUnitConfigStore.clearData();
    }

    if (null != arrConstants) {
      arrConstants.clear();
    }

    // The references are dropped so nothing from this run reaches the next initialize, which
    // recreates every store.
    objControlLoopStore = null;
    objControlConstants = null;
    arrConstants = null;
    objControlNVRAMStore = null;
    objAnalogInputConfigurationStore = null;
    objAnalogInputModeStore = null;
    objDigitalInputConfigurationStore = null;
    objAnalogOutputConfigurationStore = null;
    objAnalogOutputModeStore = null;
    objDigitalOutputConfigurationStore = null;
    objFloatingMotorConfigurationStore = null;
    objFloatingMotorStoresCC1 = null;
    objAnalogInputLinearizationConfigurationStore = null;
    objDayLightSpecStore = null;
    objWallModuleConfigurationStore = null;
    objWallModuleConfiguration = null;
    objSchedulerConfigurationStore = null;
    objScheduleEventConfigurationStore = null;
    objHolidayStore = null;
    objNumberOfControlVariables = null;
    objAnalogInputOffsetStore = null;
    objScalarDataTypeConfigStore = null;
    objUnitConfigStore = null;

    // Freed and dropped here, but initialize never creates it.
    if (null != objNetworkCompiler) {
      objNetworkCompiler.freeResources();
      objNetworkCompiler = null;
    }

    if (null != mapSourceSlots) {
      mapSourceSlots.clear();
      mapSourceSlots = null;
    }

    arrTempA = null;
    slotArray = null;

    checksumCRCGenerator = null;

    int nSensorCount = 0;

    if (null != arrSensorNames) {

      // In debug mode the first entry is removed before the size is checked.
      if (inDebugMode) {
        arrSensorNames.remove(nSensorCount);
        nSensorCount++;
      }
      while (nSensorCount < arrSensorNames.size()) {
        arrSensorNames.remove(nSensorCount);
        nSensorCount++;
      }
      arrSensorNames = null;
    }

    sourceNameMap = null;
    compilationHelper = null;
    mapNamePVID = null;
    pvidMap = null;
    strApplicationUUID = null;
    slotArray = null;
    arrTempA = null;
    compilationName = null;
    functionBlockConfig = null;
    checksumCRCGenerator = null;

    objSpyderCompileUtility = null;
    blobClearGUID = null;
    blobAppGUID = null;
    terminalAssignmentHandler = null;
    arrBlob = null;
    fbNames = null;
    strFMNames = null;

    // Only a request to the JVM; collection is not guaranteed.
    System.gc();
    
    
    // The mode flips only when the utility toggle is non-zero; otherwise it is left as it was.
    if(BUtilityClass.debugModeToggle!=0) {
    	debugMode = !inDebugMode;
    }
   
  }

  /**
   * Method compileModulatingInputs.
   * 
   * @return boolean
   */
  protected boolean compileModulatingInputs() {
    BComponent[] analogInputs = objApplication.getModulatingInputs(tx);
    return compileModulatingInputs(analogInputs);
  }

  /**
   * Method compileModulatingInputs.
   * 
   * @param objAnalogInputs BComponent[]
   * @return boolean
   */
  protected boolean compileModulatingInputs(BComponent[] objAnalogInputs) {
    
	  boolean debugModes = debugMode;
	  
	  try {
      int nLoop = 0;

      // In debug mode the first input is processed before the length is checked.
      for (nLoop = 0; (debugModes && nLoop == 0) || nLoop < objAnalogInputs.length; nLoop++) {
        // Sylk inputs are left out of this compilation entirely.
        if (true == ((BIOComponent) objAnalogInputs[nLoop]).isSylkIO()) {
          continue;
        }
        
        // Only the first terminal is used to resolve the IO address.
        int[] portTerminalArr = new int[] { ((BIOComponent) objAnalogInputs[nLoop]).getTerminal1() };

        IOAddressDetails objIOAddress = BUtilityClass.getIOAddressDetails(portTerminalArr);

        int portIndex = getTerminalAssigmentHandler().getOrderOfIO(objIOAddress);

        /* Checking For Invalid Analog Input */
        if (-1 == portIndex) {
          continue;
        }

        BModulatingInput objModInput = (BModulatingInput) objAnalogInputs[nLoop];
        // The input type is read as the string form of the slot value and parsed as an integer.
        int inputType = (BInteger.make((objModInput.get(encodedStrings[18]).toString()))).getInt();
        // Outside debug mode, types 10 and 11 never reach configureAnalogInput. On a model that is
        // neither micro, relay nor LCBS, such an input configures nothing.
        if (inputType == 10 || inputType == 11) {

          if (BUtilityClass.isMicroModel(objApplication.getControllerModel())) {
            // Micro models get port index 0 here, not the resolved portIndex.
            configureDigitalInput(null, 0, objModInput);
            if (!debugModes) {
              continue;
            }
          }

          if (BUtilityClass.isSpyderLonRelayModel(objApplication.getControllerModel())
                  || BUtilityClass.isLCBSModel(objApplication.getControllerModel())) {
            // Relay and LCBS models use the resolved port order as the digital input index.
            configureDigitalInput(null, portIndex, objModInput);
          }
          
          if (!debugModes) {
            continue;
          }

          configureAnalogInput((BModulatingInput) objAnalogInputs[nLoop], portIndex, null);
        
        } else {
          // Every other input type is configured as an analog input at its resolved port order.
          configureAnalogInput((BModulatingInput) objAnalogInputs[nLoop], portIndex, null);
        }

      }
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
    return true;
  }

  /**
   * Method compileBinaryInputs.
   * 
   * @return boolean
   */
  protected boolean compileBinaryInputs() {
    BComponent[] objDigitalInputs = objApplication.getBinaryInputs(tx);
    return compileBinaryInputs(objDigitalInputs);
  }
  
}
