/*
 * Rebuilds a controller application in the station from the configuration records read back from a
 * controller. uploadFromController sets up references and the per-file record stores and reads the
 * network file. Unless the quick upload flag is set, it turns input, output, floating-motor,
 * function-block and wall-module records into components added to the application logic, then
 * hands the collected binary blobs to the device's data manager. Schedules and daylight savings
 * are uploaded in both modes, and in full mode links are then formed and point names adjusted. The
 * build steps share two maps: mapSlottoPVID holds source slot keys with their PVIDs, and
 * mapPVIDtoSlotNames collects target slot keys per PVID, which createLinks joins into links.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.upload;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BEncode;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHoliday;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleDay;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleEvent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleOccEvent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleUnoccEvent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogOutputModeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleOccEventEnums;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BScheduleUnoccEventEnums;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BBinaryOutput;
import com.honeywell.honeywellXL10NextGen.io.BCustomSensorConfigurationDetails;
import com.honeywell.honeywellXL10NextGen.io.BEnumDIInputType;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.io.SpyderIOModels;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.LinearizationData;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SensorUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.LinearizationPointsData;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BDayLightSavings;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputLinearizationConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputLinearizationConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputModeStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputModeStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlConstant;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlLoop;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlLoopStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlNVRAMStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlVariablesConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DayLightSpec;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DayLightSpecStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalInputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalInputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalOutputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalOutputConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FloatingMotorConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FloatingMotorConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.HolidaySchedule;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.HolidayStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScalarDataTypeConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScalarDataTypeConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScheduleEventConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScheduleEventConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SchedulerConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.SpyderDataStruct;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.UnitConfigurationDescription;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.UnitConfigurationDescriptionStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.WallModuleConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.WallModuleConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.manager.ISpyderDataManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.BWsAnnotation;

/**
 * Upload handler built on BUpload. The public store fields are filled by InitializeFileVariables
 * and read record by record by the process and form methods. Every point, block, module and
 * schedule they create is added to applicationLogic3.
 */
public class BPiranhaUpload extends BUpload {

	public static final Type	TYPE;

	public Type getType ()
	{
		return TYPE;
	}

	public static final int EVENTLENGTH = 2;

	/**
	 * Record stores, one per configuration file variable, all built in InitializeFileVariables
	 * from the device and objModelInfo. Each process step reads its records from them by index
	 * through getDataItem. A step reports errorNoData when the store it needs is null or a record
	 * it needs is missing.
	 */
	public ControlLoopStore objControlLoopStore;
	public ControlConstant objControlConstants;
	public ScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;
	public UnitConfigurationDescriptionStore objUnitConfigStore;
	public ControlNVRAMStore objControlNVRAMStore;
	public AnalogInputConfigurationStore objAnalogInputConfigurationStore;
	public AnalogInputModeStore objAnalogInputModeStore;
	public AnalogInputLinearizationConfigurationStore objAnalogInputLinearizationConfigurationStore;
	public DigitalInputConfigurationStore objDigitalInputConfigurationStore;
	public AnalogOutputConfigurationStore objAnalogOutputConfigurationStore;
	public AnalogOutputModeStore objAnalogOutputModeStore;
	public DigitalOutputConfigurationStore objDigitalOutputConfigurationStore;
	public FloatingMotorConfigurationStore objFloatingMotorConfigurationStore;
	public DayLightSpecStore objDayLightSpecStore;
	public WallModuleConfigurationStore objWallModuleConfigurationStore;
	public ScheduleEventConfigurationStore objScheduleConfigurationStore;
	public HolidayStore objHolidayStore;
	public SchedulerConfigurationStore objScheduleCnfgStore;
	public ControlVariablesConfigurationStore objNumControlVar;
	/**
	 * Container for everything this upload creates. It is set by uploadFromController or
	 * uploadDlsAndSchedule, and it must be set before InitializeReferences runs, because that
	 * method reads the resource manager from it.
	 */
	BApplicationLogic applicationLogic3;

	/**
	 * Network interface folder, fetched at the start of uploadFromController; getSlotInfo resolves
	 * network object names in slot keys against it.
	 */
	BINIFolder niFolder;

	/**
	 * Source side of the links: maps a slot key of the form nameLength:name:slot (or
	 * nameLength:name plus a suffix for IO points) to a PVID held as a decimal string.
	 */
	public Map mapSlottoPVID;
	/**
	 * Target side of the links, filled through BUpload.updateInputMap. createLinks looks it up by
	 * the PVID as a string and expects a Vector of target slot keys, one entry per input slot
	 * wired to that PVID.
	 */
	public Map mapPVIDtoSlotNames;
	/**
	 * Exists only while processOutputs runs. ReadFloatingMotorConfigStore stores the digital
	 * output indexes each motor uses here, as strings, and processDigitalOutputs skips any index
	 * found among the values.
	 */
	Map reservedOutputPins;

	BIResourceManager resourceManager;

	IControllerSpecificInfo controllerInfo;

	IOModelInfo ioModelInfo;

	/**
	 * Status codes returned by the process methods, set in resetFields: errorNoData is -1,
	 * errorBadValue is 1 and errorException is -2.
	 */
	int errorNoData;
	int errorBadValue;
	int errorException;
	int errorCodeTwo;
	int errorCodeThree;
	int statusCodeZero;
	int statusCodeFour;
	int statusCodeFive;
	int modeZero;
	int modeOne;
	int modeTwo;
	int reservedCode;

	int defaultFacetType;

	int reservedIndex;

	/**
	 * Memory ranges read in InitializeReferences. Each is a half-open interval [start, start +
	 * range). A PVID inside the constant range is uploaded as a fixed value, and one inside the
	 * register range marks an output slot.
	 */
	protected int nControlFloatStart;
	protected int nControlFloatEnd;
	int nVarStart;
	int nVarEnd;
	int nConstStart;
	int nConstEnd;
	int nRegStart;
	int nRegEnd;
	/**
	 * Exclusive upper bounds for data type and unit indexes: the file variable capacity plus its
	 * start value. Indexes at or above them make processAnalogInputs fail with errorBadValue.
	 */
	int maxDataTypeIndex;
	int maxUnitIndex;

	public BUtilityClass objUtilClass;

	/**
	 * Number of control loop records after a stage driver that belong to it. HandleStageDriver
	 * sets it, and FormFunctionalBlockConfiguration counts it down while skipping those records.
	 */
	int pendingStageLoops;

	/**
	 * Output names in record order, sized 4, 8 and 3 in InitializeReferences. Each is indexed by
	 * record number, so the matching store must not hold more records than its array has slots.
	 */
	public String[] FloatingOutptuNamesArray;

	public String[] DigitalOutptuNamesArray;

	public String[] AnalogOutptuNamesArray;

	boolean reservedFlag;
	String	reservedText;

	boolean secondReservedFlag;

	protected int fixedNVStartIndex;

	/**
	 * PVID meaning "not connected". It is set to 0 in InitializeReferences, and slots whose PVID
	 * equals it are neither valued nor linked.
	 */
	protected int invalidPVID;

	/**
	 * PVID string to IO point name for every input and output point created; it is dropped at the
	 * end of uploadFromController, whether the upload succeeds or fails.
	 */
	public Map mapPvidToIONames;

	/**
	 * Shared unit catalog from SpyderUnits.getInstance, set in resetFields. It supplies sensor
	 * names, sensor ranges, linearization tables, units by BACnet index and unit categories.
	 */
	private SpyderUnits spyderUnits;
	/**
	 * Binary images collected during upload, 44 slots created in InitializeReferences and filled
	 * by truncateAndUpdateBinary. uploadFromController passes the whole array to the data manager
	 * after the configuration is built.
	 */
	public BBlob[] arrBlob;

	/**
	 * Class resolved once by the static initializer and reused if it is already set.
	 */
	static Class cachedClass;

	/**
	 * String table built once at class load by running decodeString over decodeChars for each
	 * entry. The code refers to entries only by index: as slot and property names, file variable
	 * keys, sensor names, key suffixes and trace messages.
	 */
	static final String[] encodedStrings6 = {
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
	};

	/**
	 * Resolves the class for TYPE through loadClassByName with the flag false, so the component
	 * type of the named class is used, then caches it in cachedClass and registers it with
	 * Sys.loadType.
	 */
	static
	{
		Class loadedClass = cachedClass;
		if ( loadedClass == null )
		{
			loadedClass = loadClassByName(decodeString(decodeChars("")), false);
			cachedClass = loadedClass;
		}
		TYPE = Sys.loadType(loadedClass);
	}

	/**
	 * Links this upload and the network upload object both ways, so each side can call the other.
	 * It must run before uploadFromController, which uses objNetworkUpload from its first steps.
	 */
	public void setNetworkUpload(INetworkUpload networkUploadRef)
	{
		objNetworkUpload = networkUploadRef;
		networkUploadRef.setUploadObject(this);
	}

	/**
	 * Runs the whole upload into applicationDB, which must be a BApplicationLogic. The result is
	 * the status of the last step that ran: a failing build step returns early with its own code.
	 * In quick mode the schedule result is returned, and in full mode the result of
	 * ReplacePointNames. Any exception is rethrown as a LocalizableRuntimeException that carries
	 * the module name.
	 */
	public int uploadFromController(BIApplication applicationDB)
	{
		// Captured before InitializeFileVariables can flip useExistingLogic, so the layout loop
		// below works from the value the upload started with.
		boolean existingLogic = useExistingLogic;
		applicationLogic3 = (BApplicationLogic)applicationDB;
		niFolder = applicationLogic3.getNIFolder(null);
		int result = -1;

		try
		{
			// References come first: they create the maps and memory ranges that every later step
			// writes to or compares against.
			InitializeReferences();

			InitializeFileVariables();

			readNetworkFile();

			// A quick upload skips every point, block and wall-module step and only refreshes
			// schedules and daylight savings.
			if ( !spyderUpload.getQuickUploadFlag() )
			{
				if( (result = processAnalogInputs() ) != ERR_SUCCESS)
				{
					BUtilityClass.LOG.trace(encodedStrings6[57]);
					return result;
				}

				if( (result = processDigitalInputs() ) != ERR_SUCCESS)
				{
					BUtilityClass.LOG.trace(encodedStrings6[51]);
					return result;
				}

				if( (result = processOutputs() ) != ERR_SUCCESS)
				{
					BUtilityClass.LOG.trace(encodedStrings6[53]);
					return result;
				}

				if( (result = objNetworkUpload.formNetworkObjConfiguration() ) != ERR_SUCCESS)
				{
					BUtilityClass.LOG.trace(encodedStrings6[52]);
					return result;
				}

				if( (result = FormFunctionalBlockConfiguration() ) != ERR_SUCCESS)
				{
					BUtilityClass.LOG.trace(encodedStrings6[55]);
					return result;
				}

				if( (result = formWallModuleConfiguration() ) != ERR_SUCCESS )
				{
					BUtilityClass.LOG.trace(encodedStrings6[54]);
					return result;
				}

				// Runs only after all configuration has been built: the stored binary info is
				// cleared and then replaced by the blobs gathered in arrBlob.
				ISpyderDataManager spyderDM = ((ISpyderDevice) spyderUpload).getSpyderDataManager();

				spyderDM.clearAllBinaryInfo();

				spyderDM.storeCompiledData(arrBlob);
			}

			// The schedule and daylight result replaces the earlier result but does not stop the
			// upload. In full mode it is itself replaced by the result of ReplacePointNames.
			result = uploadScheduleAndDaylight(true);

			if ( !spyderUpload.getQuickUploadFlag() )
			{
				// Links can only be formed once every source and target component exists, so this
				// runs after all build steps. Its status is not checked.
				FormLinks();

				result = ReplacePointNames();
			}

			this.mapPvidToIONames = null;
		}
		catch( Exception exp )
		{
			exp.printStackTrace();
			this.mapPvidToIONames = null;
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),exp.getMessage(),exp);
		}

		if( !spyderUpload.getQuickUploadFlag() )
		{
			// Row and column start at 1. Each object moves 5 columns right. After column 76 the
			// next step gives 81, which is over 80, so the column returns to 1 and the row
			// advances by 10. That puts 16 objects in each row. Once a row past 80 overflows, the
			// row wraps to 1, or to 11 when existingLogic was set.
			int nRow = 1, nCol = 1;

			BComponent []arrxl10Objects = applicationLogic3.getChildComponents();

			// Lay the uploaded objects out on the wire sheet in a grid
			for(int nIndex=0; nIndex<arrxl10Objects.length; nIndex++)
			{
				BWsAnnotation anno = BWsAnnotation.make(nRow,nCol,10);
				// An object that already has the annotation slot has it replaced; one without it
				// gets the slot added.
				if(null != arrxl10Objects[nIndex].get(encodedStrings6[56]))
				{
					arrxl10Objects[nIndex].set(encodedStrings6[56],anno);

					if ( existingLogic )
						arrxl10Objects[nIndex].add(encodedStrings6[56],anno);
				}
				else
					arrxl10Objects[nIndex].add(encodedStrings6[56],anno);

				nCol += 5;
				if(nCol > 80)
				{
					if ( nRow > 80 )
					{
						nRow = 1;
						if ( existingLogic )
							nRow += 10;
					}
					else
						nRow = nRow + 10;

					nCol = 1;
				}
			}
		}

		return result;
	}


	/**
	 * Recreates every record store from the device and objModelInfo, after the network upload has
	 * set up its own variables. Any failure is rethrown as a LocalizableRuntimeException without
	 * the cause. When BUtilityClass.uploadCount is not zero, useExistingLogic ends up as the
	 * inverse of the value it had on entry.
	 */
	protected void InitializeFileVariables()
	{
		boolean existingLogic = useExistingLogic;
		try
		{
			objNetworkUpload.InitializeFileVariables();

			initializeScheduleStores();

			// Control loop and control constant stores are sized by the capacity of their file
			// variables; the other stores take only the device and the model info.
			short cap = objModelInfo.getFileVariables(encodedStrings6[161]).getCapacity();
			objControlLoopStore = new ControlLoopStore((ISpyderDevice)spyderUpload,objModelInfo, cap);
			cap = objModelInfo.getFileVariables(encodedStrings6[165]).getCapacity();
			objControlConstants = new ControlConstant((ISpyderDevice)spyderUpload,objModelInfo, cap);
			objScalarDataTypeConfigStore = new ScalarDataTypeConfigurationStore((ISpyderDevice)spyderUpload,objModelInfo);
			objUnitConfigStore = new UnitConfigurationDescriptionStore((ISpyderDevice)spyderUpload,objModelInfo);
			objControlNVRAMStore = new ControlNVRAMStore((ISpyderDevice)spyderUpload,objModelInfo);

			objAnalogInputConfigurationStore = new AnalogInputConfigurationStore((ISpyderDevice)spyderUpload,objModelInfo);

			objDigitalInputConfigurationStore = new DigitalInputConfigurationStore((ISpyderDevice)spyderUpload,objModelInfo);
			objAnalogOutputConfigurationStore = new AnalogOutputConfigurationStore((ISpyderDevice)spyderUpload,objModelInfo);

			initializeAnalogModeStores();

			objDigitalOutputConfigurationStore = new DigitalOutputConfigurationStore((ISpyderDevice)spyderUpload,objModelInfo);

			objAnalogInputLinearizationConfigurationStore= new AnalogInputLinearizationConfigurationStore((ISpyderDevice)spyderUpload,objModelInfo);

			objWallModuleConfigurationStore= new WallModuleConfigurationStore((ISpyderDevice)spyderUpload,objModelInfo);

			objNumControlVar= new ControlVariablesConfigurationStore((ISpyderDevice)spyderUpload,objModelInfo);

			initializeFloatingMotorFileVariables();

			initializeScalarAndUnitStores();

		}
		catch( Exception exp )
		{
			exp.printStackTrace();

			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),exp.getMessage());
		}

		// InitializeReferences increments uploadCount whenever useExistingLogic is true, so this
		// inversion takes effect on every run after such an upload.
		if ( BUtilityClass.uploadCount != 0 )
		{
			useExistingLogic = !existingLogic;
		}
	}

	/**
	 * Builds the analog input and output mode stores read by getAIMode and getAOMode. It is
	 * protected, so it can be overridden together with those two getters.
	 */
	protected void initializeAnalogModeStores()
	{
		objAnalogInputModeStore = new AnalogInputModeStore((ISpyderDevice)spyderUpload,objModelInfo);
		objAnalogOutputModeStore = new AnalogOutputModeStore((ISpyderDevice)spyderUpload,objModelInfo);
	}


	/**
	 * Builds the store read by ReadFloatingMotorConfigStore; protected so it can be replaced on
	 * its own.
	 */
	protected void initializeFloatingMotorFileVariables()
	{
		objFloatingMotorConfigurationStore = new FloatingMotorConfigurationStore((ISpyderDevice)spyderUpload,objModelInfo);

	}

	/**
	 * Returns the status of the network upload's readFile; uploadFromController does not check it.
	 */
	int readNetworkFile()
	{
		int result = ERR_SUCCESS;

		if ( (result = objNetworkUpload.readFile()) != ERR_SUCCESS )
		    return result;

		return ERR_SUCCESS;
	}


	/**
	 * Turns each analog input record into an input point under applicationLogic3. Records whose
	 * raw unit range marks a binary input become binary input points. The others become modulating
	 * inputs whose sensor is identified from the linearization table or the unit range. Each
	 * point's key and PVID go into mapSlottoPVID and mapPvidToIONames. The method stops with
	 * errorNoData or errorBadValue at the first bad record, and any exception returns -1.
	 */
	int processAnalogInputs()
	{
		BUtilityClass.LOG.trace(encodedStrings6[19]);
		String controllerModel = ((ISpyderDevice)spyderUpload).getControllerModel();

	  try
	  {
		if( objAnalogInputConfigurationStore == null )
		{
		    BUtilityClass.LOG.trace(encodedStrings6[26]);
			return errorNoData;
		}
		if( objAnalogInputLinearizationConfigurationStore == null )
		{
		    BUtilityClass.LOG.trace(encodedStrings6[25]);
			return errorNoData;
		}

		// Record count is store length divided by the per-record size. For example, a 120-byte
		// store with 12-byte records gives 10 records; any remainder is dropped.
		int nTotalLinRecords =(int) objAnalogInputLinearizationConfigurationStore.getLength()/ objModelInfo.getFileVariables(encodedStrings6[28]).getSize();
		int totalRecords = (int) objAnalogInputConfigurationStore.getLength() / objModelInfo.getFileVariables(encodedStrings6[17]).getSize();

		for ( int i=0; i < totalRecords; i++ )
		{
			AnalogInputConfiguration anInPtr = (AnalogInputConfiguration) objAnalogInputConfigurationStore.getDataItem(i);
			if ( anInPtr == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[40] + i);
				return errorNoData;
			}

			// A record without a name is logged and skipped when useExistingLogic is false, so no
			// point is created for it.
			if ( "".equals(anInPtr.getAiName()) || ( "".equals(anInPtr.getAiName()) &&
					anInPtr.getRawUnits() == 2.0F && anInPtr.getIDatatype() == 8.0F ))
			{
				BUtilityClass.LOG.trace(encodedStrings6[37] + i);
				if ( !useExistingLogic )
					continue;
			}

			String aiName = anInPtr.getAiName();
			int rawUnitType = (int) anInPtr.getRawUnits();

			float arrUnitRange[];
			// Four values from the unit store at the raw units index: low, high, low limit and
			// high limit, all zero when the record is missing.
			arrUnitRange = getUnitRange(rawUnitType);
			// This raw unit range marks an input configured as a binary input
			if((arrUnitRange[0]== 1630.0F) && (arrUnitRange[1]==1630.001F) && (arrUnitRange[2]==0.0F) && (arrUnitRange[3]== 4095.0F))
			{
				// Reverse action stays false unless the data type's unit range proves otherwise.
				boolean reverseAction = false;
				int iDataType = (int) anInPtr.getIDatatype();
				if ( iDataType >= maxDataTypeIndex )
				{
					BUtilityClass.LOG.trace(encodedStrings6[50] + iDataType + encodedStrings6[36]
					 		+ anInPtr.getAiName());
					return errorBadValue;
				}

				if ( objScalarDataTypeConfigStore == null )
				{
				 	objScalarDataTypeConfigStore = new ScalarDataTypeConfigurationStore((ISpyderDevice)spyderUpload, objModelInfo);

				 	if ( objScalarDataTypeConfigStore == null )
				 		return errorNoData;
				}

				// Data type indexes below 8 never read the unit range, so those binary inputs keep
				// reverse action false. Higher indexes use their unit: the range 0,1 with limits
				// 0,1 gives false, the range 1,0 with limits 0,1 gives true, and any other range
				// leaves false.
				if ( iDataType >= 8 )
				{
					ScalarDataTypeConfiguration stData =
						(ScalarDataTypeConfiguration) objScalarDataTypeConfigStore.getDataItem(iDataType);
					if ( stData == null )
						return errorNoData;

					int iUnitIndex = (int) stData.getUnits();

					if ( iUnitIndex >= maxUnitIndex )
					{
						BUtilityClass.LOG.trace(encodedStrings6[23] + iUnitIndex + encodedStrings6[36]
						 		+ anInPtr.getAiName());
						return errorBadValue;
					}

					arrUnitRange = readUnitValues(iUnitIndex);

					if((arrUnitRange[0]== 0.0F) && (arrUnitRange[1]== 1.0F) &&
						(arrUnitRange[2]== 0.0F) && (arrUnitRange[3]== 1.0F))
						reverseAction = false;
					else if((arrUnitRange[0]== 1.0F) && (arrUnitRange[1]== 0.0F) &&
							(arrUnitRange[2]== 0.0F) && (arrUnitRange[3]== 1.0F))
						reverseAction = true;
				}

				BBinaryInput newBI = new  BBinaryInput(controllerInfo);
				newBI.add(encodedStrings6[49],BString.make(encodedStrings6[49]));
				BInputPoint inputPoint = new BInputPoint(true);
				inputPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_di);
				inputPoint.add(encodedStrings6[15], newBI);
				newBI.setIsDynamicPropertyGenerated(false);
				newBI.generateDynamicProperties(newBI.getType().getTypeName(),null);
				inputPoint.add(encodedStrings6[47], BString.make(""),Flags.decodeFromString(encodedStrings6[29]));
				// The pin comes from the terminal assignment handler for IO kind 0 and this record
				// index. The second address is -1 because an input uses a single pin.
				int slotInfo = getPinNumber(getTerminalAssigmentHandler().getAddressDetails(0,i));
				int [] addresses = new int[2];
				addresses[0] = slotInfo;
				addresses[1] = -1;
				setAddresses(BIOTypesEnum.BinaryInput, addresses);

				BUtilityClass.updateVersionNumber(inputPoint,((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());
				applicationLogic3.add(aiName, inputPoint);
				newBI.addTerminalIdToProperty( controllerModel, addresses, applicationLogic3);

				// Key form is name length, a colon, the name, then the suffix in
				// encodedStrings6[32]. For example, the name RA gives "2:RA" followed by that
				// suffix. The length prefix lets getSlotInfo cut the name out even when it
				// contains a colon.
				String mon = aiName.length() + ":" + aiName + encodedStrings6[32];
				// The PVID is the start of the analog input memory structure plus the record
				// index. For example, a start of 100 and record 3 give "103".
				String pvidValue = Integer.toString(objModelInfo.getMemoryStructure(encodedStrings6[17]).getStartLoc() + i);
				mapPvidToIONames.put(pvidValue, aiName);
				mapSlottoPVID.put(mon, pvidValue);

				newBI.set(encodedStrings6[38],  BBoolean.make(reverseAction));

				// Binary input records end here when useExistingLogic is false; otherwise they
				// also go on to build a modulating input below.
				if ( !useExistingLogic )
					continue;
			}

			// Modulating input path: builds the object, wraps it in an input point, assigns the
			// pin, then works out the sensor.
			BModulatingInput analogObject = new BModulatingInput(controllerInfo);
			analogObject.add(encodedStrings6[49],BString.make(encodedStrings6[49]));
			BInputPoint inputPoint = new BInputPoint(true);
			inputPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ai);
			inputPoint.add(encodedStrings6[15], analogObject);
			inputPoint.add(encodedStrings6[49],BString.make(encodedStrings6[49]));
			analogObject.setIsDynamicPropertyGenerated(false);
		    analogObject.generateDynamicProperties(analogObject.getType().getTypeName(),null);
			inputPoint.add(encodedStrings6[47], BString.make(""),Flags.decodeFromString(encodedStrings6[29]));
			int slotInfo = getPinNumber(getTerminalAssigmentHandler().getAddressDetails(0,i));
			int [] addresses = new int[2];
			addresses[0] = slotInfo;
			addresses[1] = -1;

			setAddresses(BIOTypesEnum.ModulatingInput, addresses);

			BUtilityClass.updateVersionNumber(inputPoint,((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());
			applicationLogic3.add(aiName, inputPoint);
			analogObject.addTerminalIdToProperty( controllerModel, addresses, applicationLogic3);

			// Inputs that the IO model lists as fixed type are marked with the Fixed
			// classification.
			if(ioModelInfo.isFixedIoType(analogObject))
			{
	    	    ((BIOComponent)analogObject).setIoClassification(BIOClassficationEnum.Fixed);
			}

			BEnum analogMode;
			// A null mode fails the upload with errorNoData. A missing mode record instead throws
			// inside getAIMode and ends in the catch with -1.
			if ( (analogMode = getAIMode(i, anInPtr)) == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[35]);
				return errorNoData;
			}

			// Re-read from the raw units, because the binary branch may have replaced arrUnitRange
			// with the data type's unit range.
			arrUnitRange = getUnitRange(rawUnitType);

			int linIndex = (int)anInPtr.getLinIndex();
			float [][]arrFloatVal = null;
			int nLinTblLength = 0, nExistingCountsin = -1;

			String[] sensorInfo;
			String strCustomSensorName;
			float dOutMin;
			float dOutMax;

			// A linearization index of 255 means the record has no table, so the sensor is picked
			// from the unit range in the else branch.
			if ( linIndex != 255 )
			{
				// Find where the linearization table with the requested index starts;
				// a new table begins wherever counts-in drops
				int nCurrentStartIndex = linIndex;
				// The requested table starts after the linIndex-th drop in counts-in. With
				// counts-in 0,10,20,0,5,30,2, drops occur at records 3 and 6, so index 1 starts at
				// record 3. Index 0 keeps start 0, because the first drop already counts as 1. If
				// fewer drops exist, the start stays equal to linIndex.
				int nPrevCountsIn = -1;
				int nTableCount = 0;
				for ( int j = 0; j < nTotalLinRecords; j++ )
				{
					AnalogInputLinearizationConfiguration linPtr =
						(AnalogInputLinearizationConfiguration) objAnalogInputLinearizationConfigurationStore.getDataItem(j);
					if ( linPtr == null )
					{
						BUtilityClass.LOG.trace(encodedStrings6[31]);
						return errorNoData;
					}
					int countsIn = (int) linPtr.getCountsIn();
					if ( countsIn < nPrevCountsIn && ++nTableCount == nCurrentStartIndex )
					{
						BUtilityClass.LOG.trace(encodedStrings6[34] + j);
						nCurrentStartIndex = j;
						if ( !useExistingLogic )
							break;
					}
					nPrevCountsIn = countsIn;
				}

				// The table runs while counts-in does not decrease; equal values continue it. From
				// record 3 in the example, 0,5,30 are taken and 2 ends the table, giving length 3.
				for ( int j = nCurrentStartIndex; j < nTotalLinRecords; j++ )
				{
					AnalogInputLinearizationConfiguration linPtr =
						(AnalogInputLinearizationConfiguration) objAnalogInputLinearizationConfigurationStore.getDataItem(j);
					if ( linPtr == null )
					{
						BUtilityClass.LOG.trace(encodedStrings6[31]);
						return errorNoData;
					}
					int countsIn = (int) linPtr.getCountsIn();
					if ( countsIn < nExistingCountsin )
						break;
					nExistingCountsin = countsIn;
					nLinTblLength++;
				}

				// Copies the table as counts-in and counts-out pairs, truncated to whole numbers
				// through the int casts.
				arrFloatVal = new float[nLinTblLength][2];
				for ( int j = 0; j < nLinTblLength; j++ )
				{
					AnalogInputLinearizationConfiguration linPtr =
						(AnalogInputLinearizationConfiguration) objAnalogInputLinearizationConfigurationStore.getDataItem(nCurrentStartIndex + j);
					if ( linPtr == null )
					{
						BUtilityClass.LOG.trace(encodedStrings6[31]);
						return errorNoData;
					}
					arrFloatVal[j][0] = (int) linPtr.getCountsIn();
					arrFloatVal[j][1] = (int) linPtr.getCountsOut();
				}

				// getSensorInfo returns the input low, input high and name of a catalog sensor
				// whose range and table both match. All three entries are null when none matches.
				sensorInfo = getSensorInfo(arrFloatVal, arrUnitRange);
				strCustomSensorName = sensorInfo[2];

				if ( strCustomSensorName == null )
				{
					// When no catalog sensor matches, the table is compared with the one named by
					// encodedStrings6[48]. On a match its converted input limits are scaled by
					// 1000. Otherwise the name falls back to encodedStrings6[18], which later
					// triggers the custom sensor details.
					LinearizationData []int10kType2SensorData =
						spyderUnits.getLinearizationTableData(encodedStrings6[48]);

					if (linearizationMatches (int10kType2SensorData,arrFloatVal) == true)
					{
						strCustomSensorName = encodedStrings6[48];
						sensorInfo = convertToInputValues(arrUnitRange, int10kType2SensorData);
						sensorInfo[0] = Float.toString( Float.parseFloat(sensorInfo[0]) * 1000.0F);
						sensorInfo[1] = Float.toString( Float.parseFloat(sensorInfo[1]) * 1000.0F);
					}
					else
						strCustomSensorName = encodedStrings6[18];
				}

				// Output min and max are the counts-out of the first and last table rows; they are
				// compared with the unit limits further down.
				dOutMin = arrFloatVal[0][1];
				dOutMax = arrFloatVal[arrFloatVal.length-1][1];
			}
			else
			{
				// With no table, the default sensor encodedStrings6[20] is used. The exception is
				// when the unit low and high equal the counts-out values of the alternate sensor
				// encodedStrings6[46] at that sensor's own low and high; then the alternate sensor
				// is used.
				String defaultSensorName = encodedStrings6[20];
				float [] countsOutInOutValuesArray = new float[4];
				float lowValue = arrUnitRange[0];
				float highValue = arrUnitRange[1];
				String alternateSensorName = encodedStrings6[46];
				LinearizationData[] alternateData = spyderUnits.getLinearizationTableData(alternateSensorName);
				SensorUnits sensorUnit = spyderUnits.getSensorUnit(alternateSensorName);
				countsOutInOutValuesArray[0] = BUtilityClass.getCountsOutValues(alternateData, sensorUnit.getLow());
				countsOutInOutValuesArray[1] = BUtilityClass.getCountsOutValues(alternateData, sensorUnit.getHigh());
				if ( lowValue == countsOutInOutValuesArray[0] && countsOutInOutValuesArray[1] == highValue )
					defaultSensorName = alternateSensorName;

				LinearizationData[] linData = spyderUnits.getLinearizationTableData(defaultSensorName);
				sensorInfo = convertToInputValues(arrUnitRange, linData);
				dOutMin = linData[0].getCountsOut();
				dOutMax = linData[linData.length - 1].getCountsOut();
				strCustomSensorName = defaultSensorName;
			}

			// Only sensor names the IO model supports for the classification encodedStrings6[45]
			// are accepted, compared without regard to case.
			String[] ioClassfications = ioModelInfo.getIOClassfications(encodedStrings6[45]);
			String[] validAISensors = ioModelInfo.getSupportedIONames(encodedStrings6[45], ioClassfications);

			int ariLen = validAISensors.length;
			int sensorIndex = 0;
			boolean sensorFound = false;

			// The loop breaks at the first match when useExistingLogic is false, so sensorIndex
			// then points at the matched name that is used below.
			while( sensorIndex < ariLen )
			{
				if( strCustomSensorName.compareToIgnoreCase(validAISensors[sensorIndex]) == 0 )
				{
					sensorFound = true;
					if ( !useExistingLogic )
						break;
				}

				sensorIndex++;
			}

			// A sensor name missing from the supported list falls through to the trace after this
			// block and fails the upload with errorBadValue.
			if( sensorFound )
			{
				// The sensor type property is filled from the sensor catalog entry of the matched
				// name.
				analogObject.set(encodedStrings6[42],BInteger.make(BIOComponent.objMIInfo.getSensorProperty(validAISensors[sensorIndex],
	    				 encodedStrings6[42] )));

				if ( !useExistingLogic )
				{
					// Catalog and table-matched sensors take their input limits from sensorInfo.
					// The custom sensor gets its limits later from updateLinearizationPoints.
					if ( !strCustomSensorName.equalsIgnoreCase(encodedStrings6[18]) )
					{
						float dMinLimit = Float.parseFloat( sensorInfo[0]);
						float dMaxLimit = Float.parseFloat( sensorInfo[1]);
						analogObject.set(encodedStrings6[16], BFloat.make(dMinLimit));
						analogObject.set(encodedStrings6[24], BFloat.make(dMaxLimit));
					}

					float lowerLimit = arrUnitRange[2];
					float upperLimit = arrUnitRange[3];

					// Property encodedStrings6[33] is 1 when the table's output ends equal the
					// unit's low and high limits exactly, else 0.
					if( (dOutMin == lowerLimit) && (dOutMax == upperLimit ))
					{
						analogObject.set(encodedStrings6[33],BInteger.make(1));
						if ( useExistingLogic )
							analogObject.set(encodedStrings6[33],BInteger.make(0));
					}
					else
						analogObject.set(encodedStrings6[33],BInteger.make(0));

					// Tool units are read as a BACnet unit index. An index the catalog does not
					// know leaves the data type unchanged.
					int dataTypeInt = (int) anInPtr.getToolUnits();
					BUtilityClass.LOG.trace(encodedStrings6[30] + dataTypeInt);

					Units unit = spyderUnits.getUnitByBacnetIndex(dataTypeInt);

					if(unit != null)
					{
						analogObject.setDataType(unit.getName());
					}

					// The data type leads through the scalar data type store to a unit index. That
					// unit's low, high and two limits fill four properties, in that order.
					// Out-of-range indexes fail with errorBadValue.
					int iDataType = (int) anInPtr.getIDatatype();

					if ( iDataType >= maxDataTypeIndex )
					{
						BUtilityClass.LOG.trace(encodedStrings6[50] + iDataType + encodedStrings6[41]
						 		+ anInPtr.getAiName());
						return errorBadValue;
					}

					if ( objScalarDataTypeConfigStore == null )
					{
				 		objScalarDataTypeConfigStore = new ScalarDataTypeConfigurationStore((ISpyderDevice)spyderUpload, objModelInfo);

				 		if ( objScalarDataTypeConfigStore == null )
				 			return errorNoData;
					}

					ScalarDataTypeConfiguration stData =
						(ScalarDataTypeConfiguration) objScalarDataTypeConfigStore.getDataItem(iDataType);

					if ( stData == null )
						return errorNoData;

					int iUnitIndex = (int) stData.getUnits();

					if ( iUnitIndex >= maxUnitIndex )
					{
						BUtilityClass.LOG.trace(encodedStrings6[23] + iUnitIndex + encodedStrings6[41]
						 		+ anInPtr.getAiName());
						return errorBadValue;
					}

					arrUnitRange = readUnitValues(iUnitIndex);

					analogObject.set(encodedStrings6[44],
								BFloat.make(arrUnitRange[0]));
					analogObject.set(encodedStrings6[22],
								BFloat.make(arrUnitRange[1]));
					analogObject.set(encodedStrings6[43],
								BFloat.make(arrUnitRange[2]));
					analogObject.set(encodedStrings6[21],
								BFloat.make(arrUnitRange[3]));

					if ( sensorFound )
					{
						String sensorProperty = BIOComponent.objMIInfo.getSensorProperty(validAISensors[sensorIndex],
								encodedStrings6[27]);
						analogObject.set(encodedStrings6[27], BString.make(sensorProperty));
						// For the custom sensor, the details must be added first, because
						// updateLinearizationPoints reads them back from the slot
						// encodedStrings6[58] and returns early when they are absent.
						if ( encodedStrings6[18].equalsIgnoreCase(strCustomSensorName) )
						{
							addCustomSensorDetails(analogObject, analogMode);
							updateLinearizationPoints(analogObject, arrFloatVal);
						}
					}

					// Same PVID and key scheme as the binary input path, so either kind of point
					// from record i gets the same PVID.
					String pvidValue = Integer.toString(objModelInfo.getMemoryStructure(encodedStrings6[17]).getStartLoc() + i);
					String mapAI = aiName.length() + ":" + aiName + encodedStrings6[32];

					mapPvidToIONames.put(pvidValue, aiName);
					mapSlottoPVID.put(mapAI, pvidValue);
					continue;
				}
			}

			// Reached only when the sensor name was not accepted; one unsupported sensor ends the
			// whole analog input pass.
			BUtilityClass.LOG.trace(encodedStrings6[39] + strCustomSensorName);
			return errorBadValue;
		}
	 }
	 catch( Exception exp )
	 {
	     BUtilityClass.LOG.trace(exp.getMessage(), exp);

	     return -1;

	 }

    	 return ERR_SUCCESS;
	}

	/**
	 * Reads the mode record at the same index as the input record. A missing record makes the
	 * getAiMode call throw rather than return null.
	 */
	protected BEnum getAIMode(int index, AnalogInputConfiguration anInPtr)
	{
		return ((AnalogInputMode) objAnalogInputModeStore.getDataItem(index)).getAiMode();
	}

	/**
	 * Adds a BCustomSensorConfigurationDetails child under encodedStrings6[58], built from the
	 * point's data type, its unit category, and the output low and high already written to
	 * properties encodedStrings6[44] and encodedStrings6[22]. Nothing is added when either
	 * argument is null.
	 */
	private final void addCustomSensorDetails(BModulatingInput analogObject, BEnum sensorType)
	{
		if ( analogObject != null && sensorType != null )
		{
			BCustomSensorConfigurationDetails details = new BCustomSensorConfigurationDetails();
			details.setSensorName(encodedStrings6[18]);
			details.setSensorType(sensorType.getOrdinal());
			String dataType = analogObject.getDataType();
			details.setSpecificationUnitName(dataType);
			details.setDataCategory(spyderUnits.getCategoryByUnitName(dataType).getName());
			details.setOutputLow(analogObject.getFloat(analogObject.getProperty(encodedStrings6[44])));
			details.setOutputHigh(analogObject.getFloat(analogObject.getProperty(encodedStrings6[22])));
			analogObject.add(encodedStrings6[58], details);
		}
	}

	/**
	 * Turns the table points into user-facing linearization data stored in the custom sensor
	 * details. Input low and high come from the second and second-to-last counts-in, so with 5
	 * points rows 1 and 3 are used. The points array needs at least two rows. The same low and
	 * high are also written to the point's min and max properties.
	 */
	private final void updateLinearizationPoints(BModulatingInput analogObject, float[][] points)
	{
		if ( analogObject == null )
			return;

		BValue value = analogObject.get(encodedStrings6[58]);
		if ( value == null )
			return;

		BCustomSensorConfigurationDetails details = (BCustomSensorConfigurationDetails) value;
		LinearizationPointsData pointsData = new LinearizationPointsData();
		BVector pointsVector = new BVector();
		pointsData.setSensorType(details.getSensorType());
		pointsData.setUserLow(details.getOutputLow());
		pointsData.setUserHigh(details.getOutputHigh());
		pointsData.computeUserInOutValues(points);
		pointsData.populateCountsInOutValues(pointsVector);
		float userInLow = pointsData.getUserIn(points[1][0], pointsData.getSensorType());
		float userInHigh = pointsData.getUserIn(points[points.length - 2][0], pointsData.getSensorType());
		details.setInputLow(userInLow);
		details.setInputHigh(userInHigh);
		analogObject.set(encodedStrings6[16], BFloat.make(userInLow));
		analogObject.set(encodedStrings6[24], BFloat.make(userInHigh));
		details.setLzPtBeanVector(pointsVector);
	}

	/**
	 * Finds the catalog sensor that matches a unit range and table. For each sensor with a table,
	 * the counts-out at the sensor's low and high are compared with the unit low and high after
	 * formatting both to three decimals, so values that round alike count as equal. The table must
	 * then match exactly. Returns input low, input high and name, or three nulls when no sensor
	 * matches.
	 */
	public String[] getSensorInfo(float[][] points, float[] arrUnitRange)
	{
		float[] countsOutValues = new float[4];
		String[] sensorInfo = new String[3];
		Array inputLows = new Array(BIOComponent.objMIInfo.getSensorInputLows());
		Array inputHighs = new Array(BIOComponent.objMIInfo.getSensorInputHighs());
		Array sensorTypes = new Array(BIOComponent.objMIInfo.getSensorTypes());
		try
		{
			String[] sensorNames = spyderUnits.getSensorNames();
			for ( int i = 0; i < sensorNames.length; i++ )
			{
				String sensorName = sensorNames[i];
				SensorUnits sensorUnit = spyderUnits.getSensorUnit(sensorName);
				float low = sensorUnit.getLow();
				float high = sensorUnit.getHigh();
				LinearizationData[] linData = spyderUnits.getLinearizationTableData(sensorName);
				if ( linData != null )
				{
					countsOutValues[0] = BUtilityClass.getCountsOutValues(linData, low);
					countsOutValues[1] = BUtilityClass.getCountsOutValues(linData, high);
					int precision = 3;
					String unitLow = getFormatter(precision).format(arrUnitRange[0]);
					String unitHigh = getFormatter(precision).format(arrUnitRange[1]);
					String countsLow = getFormatter(precision).format(countsOutValues[0]);
					String countsHigh = getFormatter(precision).format(countsOutValues[1]);
					if ( unitLow.compareToIgnoreCase(countsLow) == 0 && unitHigh.compareToIgnoreCase(countsHigh) == 0 )
					{
						BUtilityClass.LOG.trace(encodedStrings6[170]);
						if ( linearizationMatches(linData, points) )
						{
							// The sensor's type value locates its input low and high in the
							// parallel arrays. A type missing from the list gives index -1, which
							// throws and is rethrown with the module name.
							int index = sensorTypes.indexOf(BIOComponent.objMIInfo.getSensorProperty(sensorName, encodedStrings6[42]));
							sensorInfo[0] = inputLows.get(index).toString();
							sensorInfo[1] = inputHighs.get(index).toString();
							sensorInfo[2] = sensorName;
							return sensorInfo;
						}
					}
				}
			}
			return sensorInfo;
		}
		catch( Exception exp )
		{
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),exp.getMessage());
		}
	}

	/**
	 * Indirection over readUnitValues, so unit ranges are always read through one method.
	 */
	float[] getUnitRange(int index)
	{
		return readUnitValues(index);
	}

	/**
	 * True only when both tables have the same number of rows and every counts-in and counts-out
	 * pair is exactly equal as float values.
	 */
	boolean linearizationMatches( LinearizationData []linData, float [][]points )
	{
		int lineLength = points.length;
		if ( lineLength != linData.length )
		{
			BUtilityClass.LOG.trace(encodedStrings6[87]);
			return false;
		}

		for( int i=0; i < lineLength; i++ )
		{
            if( (linData[i].getCountsIn() != points[i][0])
            		|| (linData[i].getCountsOut() != points[i][1]) )
            {
				BUtilityClass.LOG.trace(encodedStrings6[88]);
            	return false;
            }
		}

		return true;
	}

	/**
	 * Returns low, high, low limit and high limit of the unit at index. A missing record leaves
	 * all four at zero, and callers treat that like any other range.
	 */
	float []readUnitValues(int index)
	{
		UnitConfigurationDescription utInfo = (UnitConfigurationDescription) objUnitConfigStore.getDataItem( index);

		float [] arrUnitRange = new float[4];

		if ( utInfo != null )
		{
			arrUnitRange[0] = utInfo.getLow();
			arrUnitRange[1] = utInfo.getHigh();

			arrUnitRange[2] = utInfo.getLowLimit();
			arrUnitRange[3] = utInfo.getHighLimit();
		}

		return arrUnitRange;
	}


	/**
	 * Maps the unit low and high, taken as counts-out, back to sensor input values through the
	 * linearization data. Returns them as strings in that order, and rethrows any failure with the
	 * module name.
	 */
	String []convertToInputValues( float []arrUnitRange, LinearizationData []linData )
	{
   		try
   		{
       		float []finalValues = new float[4];
       		String []sensorInfo = new String[2];

            float lowValue = arrUnitRange[0];
            float highValue = arrUnitRange[1];
    		finalValues[0] = objUtilClass.getInputValuesFromCountsOutValues(linData, lowValue);
     		finalValues[1] = objUtilClass.getInputValuesFromCountsOutValues(linData, highValue);

   			sensorInfo[0] = Float.toString( finalValues[0]);
   			sensorInfo[1] = Float.toString(finalValues[1]);
       		return sensorInfo;
   		}
   		catch( Exception exp )
   		{
   			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),exp.getMessage());
   		}
	}

	/**
	 * Rebuilds the scalar data type and unit stores that processAnalogInputs and
	 * processAnalogOutputs read.
	 */
	public void initializeScalarAndUnitStores() throws Exception
	{
	    objScalarDataTypeConfigStore = new ScalarDataTypeConfigurationStore((ISpyderDevice)spyderUpload,objModelInfo);
		objUnitConfigStore = new UnitConfigurationDescriptionStore((ISpyderDevice)spyderUpload,objModelInfo);

	}

	/**
	 * Turns each digital input record into an input point. Subtypes 2 and 3 become fixed
	 * modulating inputs, and all other records become binary inputs. Pins and PVIDs are chosen by
	 * controller model. Any exception, including a missing record, returns errorException.
	 */
	int processDigitalInputs()
	{
		BUtilityClass.LOG.trace(encodedStrings6[157]);

	  try
	  {
			int nTotalDIRecords = (int) objDigitalInputConfigurationStore.getLength()/ objModelInfo.getFileVariables(encodedStrings6[160]).getSize();
			boolean isMicroModel = BUtilityClass.isMicroModel(((ISpyderDevice)spyderUpload).getControllerModel());
			boolean isSpyderLonRelayModel = BUtilityClass.isSpyderLonRelayModel(((ISpyderDevice)spyderUpload).getControllerModel());

			for (int i=0; i < nTotalDIRecords; i++ )
			{
				DigitalInputConfiguration diPtr = (DigitalInputConfiguration) objDigitalInputConfigurationStore.getDataItem(i);
				String diName = diPtr.getDIName().toString();

				if ("".equals(diName))
			    {
	      	 		BUtilityClass.LOG.trace(encodedStrings6[159] + i);
	      	 		if ( !useExistingLogic )
	      	 			continue;
				}

				// The subtype is the ordinal of the record's input type, or 255 when the input
				// type is null, which sends the record to the binary path.
				BInteger subType = null;
				int subTypeVal = 255;

				if ( diPtr.getInputType() != null )
				{
					subType = BInteger.make(((BEnum)diPtr.getInputType()).getEnum().getOrdinal());
				}

				if(subType != null)
					subTypeVal = subType.getInt();

				// Subtype 3 sets sensor type 10 and subtype 2 sets sensor type 11. Each takes its
				// fixed pins from the IO model under its own pin name.
				if ( subTypeVal == 2 || subTypeVal == 3 )
				{
				    BModulatingInput ai1 = new BModulatingInput();
					ai1.add(encodedStrings6[49],BString.make(encodedStrings6[49]));

					BInputPoint analogInputPoint = new BInputPoint(true);
					analogInputPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ai);
				    analogInputPoint.add(encodedStrings6[15], ai1);
					ai1.setIsDynamicPropertyGenerated(false);
				    ai1.generateDynamicProperties(ai1.getType().getTypeName(),null);
				    analogInputPoint.add(encodedStrings6[47], BString.make(""),Flags.decodeFromString(encodedStrings6[29]));

					String []arr = null;
					String pinNo = null;
					if (subTypeVal == 3 )
					{
       		   			ai1.set(encodedStrings6[42],BInteger.make(10));

       		   			arr = ioModelInfo.getFixedIOPins(encodedStrings6[45],encodedStrings6[156]);
					}
				    else if (subTypeVal  == 2)
				    {
       		   			ai1.set(encodedStrings6[42],BInteger.make(11));

       		   			arr = ioModelInfo.getFixedIOPins(encodedStrings6[45],encodedStrings6[154]);
					}

			   		ai1.setIoClassification(BIOClassficationEnum.Fixed);
					// Micro models use the first fixed pin, and relay models ask the terminal
					// handler for IO kind 1. Other models leave pinNo null.
					if ( isMicroModel )
					{
						pinNo = arr[0];
					}
					else if ( isSpyderLonRelayModel )
					{
						pinNo = String.valueOf(getPinNumber(getTerminalAssigmentHandler().getAddressDetails(1, i)));
					}

					int [] addresses = new int[2];
					addresses[0] =  BInteger.make(pinNo).getInt();
					addresses[1] = -1;
					setAddresses(BIOTypesEnum.ModulatingInput, addresses);

				    BUtilityClass.updateVersionNumber(analogInputPoint,((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());
				    applicationLogic3.add(diName, analogInputPoint);

				    ai1.addTerminalIdToProperty(((ISpyderDevice)spyderUpload).getControllerModel(), addresses, applicationLogic3);

					// The record's PVID is used unless it equals invalidPVID. In that case it is
					// the start of memory structure encodedStrings6[158] plus the record index.
					String pvidValue = Integer.toString((int)diPtr.getNPVID());
					if (  diPtr.getNPVID() == invalidPVID )
						pvidValue = Integer.toString(objModelInfo.getMemoryStructure(encodedStrings6[158]).getStartLoc() + i);

					String strNVRName = diName.length() + ":" + diName + encodedStrings6[32];
					mapPvidToIONames.put(pvidValue, diName);

					mapSlottoPVID.put(strNVRName, pvidValue);

					if ( !useExistingLogic )
						continue;
				}

				// Binary input path; it is reached for every other subtype, and also for subtypes
				// 2 and 3 when useExistingLogic is true.
				BBinaryInput analogInputObject = new BBinaryInput(controllerInfo);
				analogInputObject.add(encodedStrings6[49],BString.make(encodedStrings6[49]));

				BInputPoint analogInputPoint = new BInputPoint(true);
				analogInputPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_di);
			    analogInputPoint.add(encodedStrings6[15], analogInputObject);
				analogInputObject.setIsDynamicPropertyGenerated(false);
				analogInputObject.generateDynamicProperties(analogInputObject.getType().getTypeName(),null);

				// Only micro and relay models copy the input type ordinal and the input state, and
				// only into properties that the generated property set contains.
				if (isMicroModel || isSpyderLonRelayModel )
				{
				    if ( analogInputObject.get(encodedStrings6[155]) != null )
				    {
					  int ordinal = ((BEnum)(diPtr.getInputType())).getEnum().getOrdinal();
					  analogInputObject.set(encodedStrings6[155],BInteger.make(ordinal) );
				    }

				    if ( analogInputObject.get(encodedStrings6[38]) != null )
				    {
					    analogInputObject.set(encodedStrings6[38],diPtr.getInputState());
				    }
				}

				analogInputPoint.add(encodedStrings6[47], BString.make(""),Flags.decodeFromString(encodedStrings6[29]));

				String strSlotInfo = null;

				// On micro models only a momentary input, ordinal 1, gets a fixed pin and the
				// Fixed classification; other ordinals leave strSlotInfo null. All other models
				// take the pin from the terminal handler.
				if( isMicroModel )
				{
					if ( ((BEnum)(diPtr.getInputType())).getEnum().getOrdinal() == 1 )
					{
						strSlotInfo = ioModelInfo.getFixedIOPins(encodedStrings6[153],BEnumDIInputType.Momentary.toString())[0];
						analogInputObject.setIoClassification(BIOClassficationEnum.Fixed);
					}
				}
				else
					strSlotInfo = String.valueOf(getPinNumber(getTerminalAssigmentHandler().getAddressDetails(1, i)));

				int [] addresses = new int[2];
				addresses[0] = BInteger.make(strSlotInfo).getInt();
				addresses[1] = -1;
				setAddresses(BIOTypesEnum.BinaryInput, addresses);

				BUtilityClass.updateVersionNumber(analogInputPoint,((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());
				applicationLogic3.add(diName, analogInputPoint);

				analogInputObject.addTerminalIdToProperty(((ISpyderDevice)spyderUpload).getControllerModel(), addresses, applicationLogic3);

				String pvidValue = Integer.toString((int)diPtr.getNPVID());
				String strNVRName = diName.length() + ":" + diName + encodedStrings6[32];
				// Fallback PVIDs when the record has none: micro models use the start of
				// encodedStrings6[158] plus the index, and other models the start of
				// encodedStrings6[160] plus the index.
				if (  diPtr.getNPVID() == invalidPVID )
				{
					if ( isMicroModel )
					{
						pvidValue = Integer.toString(objModelInfo.getMemoryStructure(encodedStrings6[158]).getStartLoc() + i);
						if ( useExistingLogic )
							pvidValue = Integer.toString(objModelInfo.getMemoryStructure(encodedStrings6[160]).getStartLoc() + i);
					}
					else
						pvidValue = Integer.toString(objModelInfo.getMemoryStructure(encodedStrings6[160]).getStartLoc() + i);
				}

				mapPvidToIONames.put(pvidValue, diName);
				mapSlottoPVID.put(strNVRName, pvidValue);
			}
		}
		catch( Exception exp )
		{
			BUtilityClass.LOG.trace(exp.getMessage());
			return errorException;
		}

	 	return ERR_SUCCESS;
	}


	/**
	 * Order matters here. Analog outputs come first. Floating motors then claim digital output
	 * indexes into reservedOutputPins. Digital outputs come last and skip the claimed indexes. The
	 * reserved map is dropped after digital outputs, whether they succeed or fail.
	 */
	int processOutputs()
	{
		BUtilityClass.LOG.trace(encodedStrings6[195]);
	    try
	    {
			int result = errorBadValue;

	  		if ( (result = processAnalogOutputs()) != ERR_SUCCESS )
			{
				BUtilityClass.LOG.trace(encodedStrings6[196]);
				return result;
			}

			reservedOutputPins = new HashMap();

			if ( ( result = ReadFloatingMotorConfigStore() ) != ERR_SUCCESS )
			{
				BUtilityClass.LOG.trace(encodedStrings6[197]);
				return result;
			}

			if ( (result = processDigitalOutputs()) != ERR_SUCCESS )
			{
			   reservedOutputPins = null;
			   BUtilityClass.LOG.trace(encodedStrings6[197]);
	    		return result;
			}

			reservedOutputPins = null;

	    }
	    catch( Exception exp )
	    {
	    	BUtilityClass.LOG.trace(exp.getMessage());
	    	return -1;
	    }

		return ERR_SUCCESS;
	}

	/**
	 * Turns each analog output record into an output point. Records flagged as DO become binary
	 * outputs on the same pin. The others become modulating outputs scaled to the mode's output
	 * range. The PVID and the key with suffix encodedStrings6[76] go into mapPVIDtoSlotNames,
	 * because output points are link targets.
	 */
	int processAnalogOutputs()
	{
	    try
	    {
	    	String slotMapName, strAOName;
	    	String controllerName = ((ISpyderDevice)spyderUpload).getControllerModel();
			int  nTotalAORecords = (int) objAnalogOutputConfigurationStore.getLength()/ objModelInfo.getFileVariables(encodedStrings6[193]).getSize();

			for( int i=0; i<nTotalAORecords; i++ )
			{
				AnalogOutputConfiguration aoPtr = (AnalogOutputConfiguration) objAnalogOutputConfigurationStore.getDataItem(i);

				if ( aoPtr == null)
				{
					BUtilityClass.LOG.trace(encodedStrings6[190] + i);
					return errorNoData;
				}

				// A positive as-DO value means the analog output pin is used as a binary output.
				if ( aoPtr.getAsDO() > 0.0F )
				{
					BUtilityClass.LOG.trace(encodedStrings6[186] + i);
					BBinaryOutput digitalObject = new BBinaryOutput(controllerInfo);
					digitalObject.add(encodedStrings6[49],BString.make(encodedStrings6[49]));
					BOutputPoint outputRef = new BOutputPoint(true);
			        outputRef.setInternalTypeOfObject(BXL10NextGenPointType.xl10_do);
					outputRef.add(encodedStrings6[15], digitalObject);
					digitalObject.setIsDynamicPropertyGenerated(false);
					digitalObject.generateDynamicProperties(digitalObject.getType().getTypeName(),null);
					outputRef.add(encodedStrings6[47], BString.make(""),Flags.decodeFromString(encodedStrings6[29]));

					strAOName = aoPtr.getAoName().toString();

					int slotInfo =getPinNumber(getTerminalAssigmentHandler().getAddressDetails(2,i));
				  	int [] addresses = new int[2];
				  	addresses[0] = slotInfo;
				  	addresses[1] = -1;
				  	setAddresses(BIOTypesEnum.BinaryOutput, addresses);

					BUtilityClass.updateVersionNumber(outputRef,((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());
				 	applicationLogic3.add(strAOName, outputRef);

					digitalObject.addTerminalIdToProperty( controllerName, addresses, applicationLogic3);

					int pvidInt = (int) aoPtr.getNPVID();

					slotMapName = strAOName.length() + ":" +  strAOName + encodedStrings6[76];

					// Output keys go to the target map, unlike input keys, which go to
					// mapSlottoPVID, so the point receives the value of whatever slot writes its
					// PVID.
					BUpload.updateInputMap(this.mapPVIDtoSlotNames, pvidInt, slotMapName);

		        	AnalogOutptuNamesArray[i] = strAOName;

					mapPvidToIONames.put(String.valueOf(pvidInt), strAOName);

					if ( !useExistingLogic )
						continue;
				}

				strAOName = aoPtr.getAoName().toString();
	        	AnalogOutptuNamesArray[i] = strAOName;

	        	if ( "".equals(strAOName) )
	        	{
					BUtilityClass.LOG.trace(encodedStrings6[194] + i);
					if ( !useExistingLogic )
						continue;
	        	}

				BModulatingOutput analogOutput = new BModulatingOutput(controllerInfo);
				analogOutput.add(encodedStrings6[49],BString.make(encodedStrings6[49]));
				BOutputPoint analogOutputRef = new BOutputPoint(true);
	        	analogOutputRef.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ao);
				analogOutputRef.add(encodedStrings6[15], analogOutput);
				analogOutput.setIsDynamicPropertyGenerated(false);
				analogOutput.generateDynamicProperties(analogOutput.getType().getTypeName(),encodedStrings6[188]);
	        	analogOutputRef.add(encodedStrings6[47], BString.make(""),Flags.decodeFromString(encodedStrings6[29]));
	        	analogOutput.started();
				analogOutput.setOutputType(ioModelInfo,encodedStrings6[188]);

				BEnum modeVal= getAOMode(i, aoPtr);
				if ( modeVal  == null )
				{
				  BUtilityClass.LOG.trace(encodedStrings6[187] + i);
				  return errorNoData;
				}

				// The mode ordinal is carried over unchanged into the analog output mode enum.
				analogOutput.setAOMode(BAnalogOutputModeEnum.
								make(modeVal.getOrdinal()));

				// The unit id indexes the unit store directly; a missing unit fails the upload
				// with errorBadValue.
				int unitId = (int) aoPtr.getNUnitId();
				UnitConfigurationDescription unitData = (UnitConfigurationDescription)
										objUnitConfigStore.getDataItem(unitId);

				if ( unitData == null )
				{
					BUtilityClass.LOG.trace(encodedStrings6[192] + i);
					return errorBadValue;
				}

				float fMin = unitData.getLow();
				float fMax = unitData.getHigh();
				float outLow = 0.0f, outHigh = 0.0f;

				// Mode 0 reads output low and high from IO details 2 and 3, and mode 1 from
				// details 4 and 5. Any other mode leaves both at 0, so every scaled value is 0.
				int aoMode = modeVal.getOrdinal();

				if ( aoMode == 0 )
				{
					outLow = objModelInfo.getIODetails((short) 2,(short) 2);
					outHigh = objModelInfo.getIODetails((short) 2,(short) 3);
        	    }
        	    else if ( 1 == aoMode )
				{
					outLow = objModelInfo.getIODetails((short) 2,(short) 4);
					outHigh = objModelInfo.getIODetails((short) 2,(short) 5);
				}

				// Map the unit range onto the output voltage range (0..100 % scale)
 				float m = (outHigh - outLow)/100.0F;
				float c = outHigh - (m * 100.0F);

				// The line passes through outLow at 0 and outHigh at 100, since c works out to
				// outLow. For example, outLow 2 and outHigh 10 give m 0.08 and c 2, so unit low 0
				// maps to 2 and unit high 100 maps to 10.
				float scaledLow = (m * fMin) + c;
				float scaledHigh = (m * fMax) + c;

				analogOutput.set(encodedStrings6[189],
					BFloat.make(scaledLow));
				analogOutput.set(encodedStrings6[191],
					BFloat.make(scaledHigh));

				int slotInfo =getPinNumber(getTerminalAssigmentHandler().getAddressDetails(2, i));
			  	int [] addresses = new int[2];
			  	addresses[0] = slotInfo;
			  	addresses[1] = -1;

				setAddresses(BIOTypesEnum.ModulatingOutputAnalog, addresses);

				BUtilityClass.updateVersionNumber(analogOutputRef,((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());

				applicationLogic3.add(aoPtr.getAoName().toString(), analogOutputRef);

				analogOutput.addTerminalIdToProperty( controllerName, addresses, applicationLogic3);

				int pvidInt = (int) aoPtr.getNPVID();

				slotMapName = strAOName.length() + ":" + strAOName + encodedStrings6[76];

		        BUpload.updateInputMap(this.mapPVIDtoSlotNames, pvidInt, slotMapName);

         		mapPvidToIONames.put(String.valueOf(pvidInt), strAOName);
			}
	    }
	    catch( Exception exp )
	    {
	    	BUtilityClass.LOG.trace(exp.getMessage());
	    	return errorException;
	    }
    	return ERR_SUCCESS;
	}

	protected BEnum getAOMode(int index, AnalogOutputConfiguration anOutPtr)
	{
		AnalogOutputMode analogOutputMode = (AnalogOutputMode) objAnalogOutputModeStore.getDataItem(index);
		return analogOutputMode.getAoMode().getEnum();
	}

	/**
	 * Turns each floating motor record into a modulating output driven by two digital outputs,
	 * open and close, named after the close output. Timings, sync settings and the action come
	 * from the record. Both digital output indexes are reserved so processDigitalOutputs does not
	 * create them again.
	 */
	int ReadFloatingMotorConfigStore()
	{
		try
		{
			String controlName = ((ISpyderDevice)spyderUpload).getControllerModel();

			int  nTotalRecords = (int) objFloatingMotorConfigurationStore.getLength() / objModelInfo.getFileVariables(encodedStrings6[127]).getSize();

			for( int i=0; i < nTotalRecords; i++ )
			{
				FloatingMotorConfiguration lm101Ptr = (FloatingMotorConfiguration) objFloatingMotorConfigurationStore.getDataItem(i);

				if ( lm101Ptr == null )
				{
					BUtilityClass.LOG.trace(encodedStrings6[114]);
					return errorNoData;
				}

				// Open and close are indexes into the digital output store. A negative index fails
				// with errorBadValue, and both equal to 0 means the motor is unused, so its name
				// is cleared.
				int closeReference = (int) lm101Ptr.getCloseOutput();
				if ( closeReference < 0 )
				{
					BUtilityClass.LOG.trace(encodedStrings6[128] + closeReference);
					return errorBadValue;
				}

				int openReference = (int) lm101Ptr.getOpenOutput();
				if ( openReference < 0 )
				{
					BUtilityClass.LOG.trace(encodedStrings6[130] + openReference);
					return errorBadValue;
				}

				if( openReference == closeReference && closeReference == 0 && openReference == 0 )
				{
					BUtilityClass.LOG.trace(encodedStrings6[118] + i);
					FloatingOutptuNamesArray[i] = "";
					if ( !useExistingLogic )
						continue;
				}

				DigitalOutputConfiguration closeDOPtr = (DigitalOutputConfiguration) objDigitalOutputConfigurationStore.getDataItem(closeReference);
	        	if ( closeDOPtr == null )
				{
					BUtilityClass.LOG.trace(encodedStrings6[126]);
					return errorBadValue;
				}

		    	String closeDOName = closeDOPtr.getDoName();

		    	FloatingOutptuNamesArray[i] = closeDOName;

				// The close output must have behaviour ordinal 0, or the motor fails with
				// errorBadValue.
				if ( closeDOPtr.getDoBehaviour().getEnum().getOrdinal() != 0 )
				{
					BUtilityClass.LOG.trace(encodedStrings6[123]);
     				return errorBadValue;
				}

				BModulatingOutput aoObject = new BModulatingOutput(controllerInfo);
				aoObject.add(encodedStrings6[49],BString.make(encodedStrings6[49]));
				BOutputPoint analogOutputRef = new BOutputPoint(true);
				analogOutputRef.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ao);
				analogOutputRef.add(encodedStrings6[15], aoObject);
				aoObject.setIsDynamicPropertyGenerated(false);

				aoObject.generateDynamicProperties(aoObject.getType().getTypeName(),encodedStrings6[122]);
				analogOutputRef.add(encodedStrings6[47], BString.make(""),Flags.decodeFromString(encodedStrings6[29]));
				analogOutputRef.add(encodedStrings6[119], BString.make(""),Flags.decodeFromString(encodedStrings6[29]));
				aoObject.started();

				// Times are stored in tenths of a second. For example, a raw travel time of 905
				// becomes 90.5.
				float time = lm101Ptr.getTravelTime() / 10.0F;

				aoObject.set(encodedStrings6[115],BFloat.make(time));

				BITerminalAssignmentHandler termHandler = getTerminalAssigmentHandler();

				// Both pins come from IO kind 3, the digital outputs. The address array holds the
				// open pin first and the close pin second.
				int slotInfoOpen = getPinNumber(termHandler.getAddressDetails(3,openReference));

				int slotInfoClose = getPinNumber(termHandler.getAddressDetails(3,closeReference));

				int [] addresses = new int[2];
				addresses[0] = slotInfoOpen;
				addresses[1] = slotInfoClose;

				setAddresses(BIOTypesEnum.ModulatingOutputFloating, addresses);

				BUtilityClass.updateVersionNumber(analogOutputRef,((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());

				applicationLogic3.add(closeDOName, analogOutputRef);
				aoObject.addTerminalIdToProperty(controlName, addresses, applicationLogic3);

				String strIoClassification = null;
				// When the IO model reports the pin pair as a fixed IO type, the output is marked
				// Fixed and uses that type; otherwise it uses the type encodedStrings6[122].
				if ( (strIoClassification = ioModelInfo.getFixedTypeIO(addresses,encodedStrings6[125])) != null)
				{
					aoObject.setIoClassification(BIOClassficationEnum.Fixed);
					aoObject.setOutputType(ioModelInfo,strIoClassification);

		    		if ( useExistingLogic )
		    			aoObject.setOutputType(ioModelInfo,encodedStrings6[122]);
				}
				else
					aoObject.setOutputType(ioModelInfo,encodedStrings6[122]);

				int synchronize = lm101Ptr.getAutoSync().getEnum().getOrdinal();
				aoObject.set(encodedStrings6[116],BInteger.make(synchronize));

				float syncTime = lm101Ptr.getAutoSyncInterval();
				aoObject.set(encodedStrings6[117],BFloat.make(syncTime));

				int syncVal = lm101Ptr.getPowerUpSync().getEnum().getOrdinal();
				aoObject.set(encodedStrings6[121], BInteger.make(syncVal));

				float powerUpDelayTime = lm101Ptr.getPowerUpDelayTime() / 10.0F;

    			aoObject.set(encodedStrings6[124],BFloat.make(powerUpDelayTime));

				boolean directFlag = lm101Ptr.getReverseAction();

				// Property encodedStrings6[131] receives the inverse of the record's reverse
				// action.
				aoObject.set(encodedStrings6[131],BBoolean.make(!directFlag));

				int pvidInt = (int) lm101Ptr.getNPVID();

				String slotMapName = closeDOName.length() + ":" + closeDOName + encodedStrings6[76];

				BUpload.updateInputMap(this.mapPVIDtoSlotNames, pvidInt, slotMapName);

				mapPvidToIONames.put(String.valueOf(pvidInt), closeDOName);

				// Remember the digital outputs used by this motor so they are not uploaded again
				String closeStr = closeDOName + encodedStrings6[129];
				// Values are index strings. For example, close 2 and open 3 store "2" and "3", so
				// processDigitalOutputs skips records 2 and 3.
				reservedOutputPins.put( closeStr, BInteger.make(closeReference).toString());

				String openStr = closeDOName + encodedStrings6[120];
				reservedOutputPins.put( openStr, BInteger.make(openReference).toString());
			}

		}
		catch( Exception exp )
		{
			BUtilityClass.LOG.trace(exp.getMessage());
			return errorException;
		}

		return ERR_SUCCESS;
	}

	/**
	 * Turns each unreserved digital output record into an output point. Behaviour 1 becomes a PWM
	 * modulating output, and behaviour 0 becomes a binary output. Any other behaviour creates
	 * nothing. A missing record fails with errorNoData, and any exception with errorBadValue.
	 */
	int processDigitalOutputs()
	{
		try
		{
			String controllerModel = ((ISpyderDevice)spyderUpload).getControllerModel();
			int nTotalDORecords = (int) objDigitalOutputConfigurationStore.getLength() / objModelInfo.getFileVariables(encodedStrings6[82]).getSize();

			for ( int i = 0; i < nTotalDORecords; i++ )
			{
				if ( reservedOutputPins.containsValue(BInteger.make(i).toString()) )
					continue;

				DigitalOutputConfiguration doPtr = (DigitalOutputConfiguration) objDigitalOutputConfigurationStore.getDataItem(i);
				if ( doPtr == null )
				{
					BUtilityClass.LOG.trace(encodedStrings6[81]);
					return errorNoData;
				}

				String doName = doPtr.getDoName();
				DigitalOutptuNamesArray[i] = doName;
				if ( "".equals(doName) )
				{
					// The record number is logged counting from 1.
					BUtilityClass.LOG.trace(encodedStrings6[80] + (i + 1));
					if ( !useExistingLogic )
						continue;
				}

				int ordinal = doPtr.getDoBehaviour().getEnum().getOrdinal();
				if ( ordinal == 1 )
				{
					BModulatingOutput pwmOutput = new BModulatingOutput(controllerInfo);
					pwmOutput.add(encodedStrings6[49], BString.make(encodedStrings6[49]));
					BOutputPoint outputRef = new BOutputPoint(true);
					outputRef.setInternalTypeOfObject(BXL10NextGenPointType.xl10_ao);
					outputRef.add(encodedStrings6[15], pwmOutput);
					pwmOutput.setIsDynamicPropertyGenerated(false);
					pwmOutput.generateDynamicProperties(pwmOutput.getType().getTypeName(), encodedStrings6[83]);
					outputRef.add(encodedStrings6[47], BString.make(""), Flags.decodeFromString(encodedStrings6[29]));
					int slotInfo = getPinNumber(getTerminalAssigmentHandler().getAddressDetails(3, i));
					int [] addresses = new int[2];
					addresses[0] = slotInfo;
					addresses[1] = -1;
					setAddresses(BIOTypesEnum.ModulatingOutputPwm, addresses);
					BUtilityClass.updateVersionNumber(outputRef, ((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());
					applicationLogic3.add(doName, outputRef);
					pwmOutput.addTerminalIdToProperty(controllerModel, addresses, applicationLogic3);
					pwmOutput.setOutputType(ioModelInfo, encodedStrings6[83]);
					// PWM times are stored in tenths of a second, like the motor times; for
					// example, 50 becomes 5.0.
					float pwmOnTimeZero = doPtr.getPwmOnTimeZero() / 10.0F;
					float pwmPeriod = doPtr.getPwmPeriod() / 10.0F;
					float pwmOnTimeFull = doPtr.getPwmOnTimeFull() / 10.0F;
					pwmOutput.set(encodedStrings6[79], BFloat.make(pwmOnTimeZero));
					pwmOutput.set(encodedStrings6[78], BFloat.make(pwmPeriod));
					pwmOutput.set(encodedStrings6[77], BFloat.make(pwmOnTimeFull));
					int pvidInt = (int) doPtr.getNPVID();
					String slotMapName = doName.length() + ":" + doName + encodedStrings6[76];
					BUpload.updateInputMap(mapPVIDtoSlotNames, pvidInt, slotMapName);
					mapPvidToIONames.put(String.valueOf(pvidInt), doName);
					if ( !useExistingLogic )
						continue;
				}

				if ( ordinal == 0 )
				{
					BBinaryOutput digitalObject = new BBinaryOutput(controllerInfo);
					digitalObject.add(encodedStrings6[49], BString.make(encodedStrings6[49]));
					BOutputPoint outputRef = new BOutputPoint(true);
					outputRef.setInternalTypeOfObject(BXL10NextGenPointType.xl10_do);
					outputRef.add(encodedStrings6[15], digitalObject);
					digitalObject.setIsDynamicPropertyGenerated(false);
					digitalObject.generateDynamicProperties(digitalObject.getType().getTypeName(), null);
					outputRef.add(encodedStrings6[47], BString.make(""), Flags.decodeFromString(encodedStrings6[29]));
					int slotInfo = getPinNumber(getTerminalAssigmentHandler().getAddressDetails(3, i));
					int [] addresses = new int[2];
					addresses[0] = slotInfo;
					addresses[1] = -1;
					setAddresses(BIOTypesEnum.BinaryOutput, addresses);
					BUtilityClass.updateVersionNumber(outputRef, ((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());
					applicationLogic3.add(doName, outputRef);
					digitalObject.addTerminalIdToProperty(controllerModel, addresses, applicationLogic3);
					int pvidInt = (int) doPtr.getNPVID();
					String slotMapName = doName.length() + ":" + doName + encodedStrings6[76];
					BUpload.updateInputMap(mapPVIDtoSlotNames, pvidInt, slotMapName);
					mapPvidToIONames.put(String.valueOf(pvidInt), doName);
				}
			}
		}
		catch( Exception exp )
		{
			BUtilityClass.LOG.trace(exp.getMessage());
			return errorBadValue;
		}

		return ERR_SUCCESS;
	}

	/**
	 * Prepares shared state for an upload: fresh maps, controller info, the utility instance,
	 * memory ranges, name arrays, the IO model, invalidPVID and the blob array. applicationLogic3
	 * must already be set. It returns true whenever it completes; failures propagate as
	 * exceptions.
	 */
	public boolean InitializeReferences()
	{
		objNetworkUpload.initializeReferences();
		controllerInfo = BUtilityClass.getModelFactoryReference(((ISpyderDevice)spyderUpload).getControllerModel()).getControllerSpecificInfo();
		resourceManager = applicationLogic3.getResourceManagerObject();
		mapSlottoPVID = new HashMap();
		mapPVIDtoSlotNames = new HashMap();
		mapPvidToIONames = new HashMap();
		objUtilClass = new BUtilityClass();
		// Each end is exclusive. For example, a start of 1000 and a range of 200 give PVIDs 1000
		// to 1199.
		nControlFloatStart = objModelInfo.getMemoryStructure(encodedStrings6[113]).getStartLoc();
		nControlFloatEnd = nControlFloatStart + objModelInfo.getMemoryStructure(encodedStrings6[113]).getRange();
		nVarStart = objModelInfo.getMemoryStructure(encodedStrings6[107]).getStartLoc();
		nVarEnd = nVarStart + objModelInfo.getMemoryStructure(encodedStrings6[107]).getRange();
		nConstStart = objModelInfo.getMemoryStructure(encodedStrings6[109]).getStartLoc();
		nConstEnd = nConstStart + objModelInfo.getMemoryStructure(encodedStrings6[109]).getRange();
		nRegStart = objModelInfo.getMemoryStructure(encodedStrings6[111]).getStartLoc();
		nRegEnd = nRegStart + objModelInfo.getMemoryStructure(encodedStrings6[111]).getRange();
		maxDataTypeIndex = objModelInfo.getFileVariables(encodedStrings6[106]).getCapacity() + objModelInfo.getStartValues(encodedStrings6[108]);
		maxUnitIndex = objModelInfo.getFileVariables(encodedStrings6[110]).getCapacity() + objModelInfo.getStartValues(encodedStrings6[112]);
		FloatingOutptuNamesArray = new String[4];
		DigitalOutptuNamesArray = new String[8];
		AnalogOutptuNamesArray = new String[3];
		ioModelInfo = SpyderIOModels.getIOModelSpecInfo(objModelInfo.getModelSpecificIOXmlName());
		invalidPVID = 0;
		arrBlob = new BBlob[44];
		// Counts uploads made with existing logic; InitializeFileVariables checks this count.
		if ( useExistingLogic )
		{
			BUtilityClass.uploadCount++;
		}
		return true;
	}

	/**
	 * Creates one function block per control loop record and fills its slots from the record's
	 * loop variables. Stage drivers, encode blocks and temperature setpoint calculators get
	 * special handling. A loop type above 127 fails with errorBadValue, and loop type 127 ends the
	 * pass successfully, ignoring later records. Exceptions return -1.
	 */
	public int FormFunctionalBlockConfiguration()
	{
		try
		{
			// nConstLimit is the exclusive end of the constant range, the same value as nConstEnd.
			int nConstLimit = objModelInfo.getMemoryStructure(encodedStrings6[109]).getStartLoc()
					+ objModelInfo.getMemoryStructure(encodedStrings6[109]).getRange();
			if ( objControlLoopStore == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[163]);
				return errorNoData;
			}
			if ( objControlConstants == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[105]);
				return errorNoData;
			}
			if ( objControlNVRAMStore == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[162]);
				return errorNoData;
			}

			int nTotalLoops = (int) objControlLoopStore.getLength() / objModelInfo.getFileVariables(encodedStrings6[161]).getSize();
			for ( int i = 0; i < nTotalLoops; i++ )
			{
				ControlLoop loopPtr = (ControlLoop) objControlLoopStore.getDataItem(i);
				if ( loopPtr == null )
				{
					BUtilityClass.LOG.trace(encodedStrings6[67]);
					return errorNoData;
				}

				// Block names are the prefix encodedStrings6[70] plus the record index, so record
				// 4 gets the prefix followed by 4. Slot keys built from this name are later
				// resolved by getSlotInfo.
				String blockName = encodedStrings6[70] + i;
				int loopType = (int) loopPtr.getLoopType();

				// Records already consumed by a stage driver are skipped
				if ( pendingStageLoops > 0 )
				{
					pendingStageLoops--;
					if ( !useExistingLogic )
						continue;
				}

				// The firmware version is read only once, when it is first needed, because the
				// block name lookup depends on it.
				if ( ((ISpyderDevice)spyderUpload).getStrFirmwareVerion() == null )
					((ISpyderDevice)spyderUpload).readFirmwareVersion();

				String fbName = controllerInfo.getFBNameFromIndex(((ISpyderDevice)spyderUpload).getControllerModel(),
						((IOnlineNetworkInterfaceHandler)spyderUpload).getFirmwareVersion(), loopType);

				if ( loopType > 127 )
				{
					BUtilityClass.LOG.trace(encodedStrings6[60] + loopType);
					return errorBadValue;
				}

				if ( loopType == 127 )
				{
					BUtilityClass.LOG.trace(encodedStrings6[164] + loopType);
					return ERR_SUCCESS;
				}

				// Stage drivers and encode blocks are built by their own handlers. Records whose
				// name is encodedStrings6[66] get no block of their own here.
				if ( fbName.compareToIgnoreCase(encodedStrings6[61]) == 0 )
				{
					HandleStageDriver(i);
					if ( !useExistingLogic )
						continue;
				}

				if ( fbName.compareToIgnoreCase(encodedStrings6[135]) == 0 )
				{
					handleEncodeBlock(i);
					if ( !useExistingLogic )
						continue;
				}

				if ( fbName.compareToIgnoreCase(encodedStrings6[66]) != 0 )
				{
					BHoneywellComponent block = getFBBlockReference(loopType, blockName);
					if ( block == null )
					{
						BUtilityClass.LOG.trace(encodedStrings6[150]);
						return errorNoData;
					}

					if ( fbName.equals(BTemperatureSetpointCalculator.TYPE.getTypeName()) )
					{
						// A first config byte of 1 means the next record carries the second set of
						// setpoint calculator slots. That record is consumed through ++i, so the
						// outer loop does not treat it as a block.
						byte config1 = (byte) (int) loopPtr.getLoopConfig1();
						boolean usesSecondLoop = false;
						if ( config1 == 1 )
							usesSecondLoop = true;

						configureBlockProperties(((BTemperatureSetpointCalculator) block).getTSPSlots(block, false),
								block, loopPtr, blockName, fbName, nConstLimit);
						if ( usesSecondLoop )
						{
							Property[] tspSlots = ((BTemperatureSetpointCalculator) block).getTSPSlots(block, true);
							loopPtr = (ControlLoop) objControlLoopStore.getDataItem(++i);
							if ( loopPtr == null )
							{
								BUtilityClass.LOG.trace(encodedStrings6[67]);
								return errorNoData;
							}
							configureBlockProperties(tspSlots, block, loopPtr, blockName, fbName, nConstLimit);
						}
						if ( !useExistingLogic )
							continue;
					}

					configureBlockProperties(block.getPropertiesArray(), block, loopPtr, blockName, fbName, nConstLimit);
					FunctionalBlockUIUtil.updateSlotDisplayName(block);
				}
			}
		}
		catch( Exception exp )
		{
			exp.printStackTrace();
			return -1;
		}

		return ERR_SUCCESS;
	}

	/**
	 * Fills one block's slots from a loop record. Each property of type encodedStrings6[71] names
	 * a loop variable through facet encodedStrings6[152] and a slot kind through facet
	 * encodedStrings6[63]. Inputs 0 to 3 either take a constant value or become link targets.
	 * Outputs 4 to 6 become link sources. The three config bytes are then applied by the
	 * configuration class the controller info names for this block.
	 */
	private final void configureBlockProperties(Property[] properties, BHoneywellComponent component, ControlLoop loopPtr,
			String blockName, String fbName, int nConstLimit) throws Exception
	{
		String controllerModel = ((ISpyderDevice)spyderUpload).getControllerModel();
		// Declared outside the loop, so a property without the facet encodedStrings6[63] takes the
		// facet type of the last property that had one; 8 applies only until a facet is seen.
		int facetType = 8;

		for ( int i = 0; i < properties.length; i++ )
		{
			if ( properties[i].getName().equalsIgnoreCase(encodedStrings6[56]) )
				continue;

			Property property = properties[i];
			Slot slot = component.getSlot(property.getName());
			if ( property.getType().getTypeName().compareToIgnoreCase(encodedStrings6[71]) != 0 )
				continue;

			BFacets facets = property.getFacets();
			String facetValue = facets.gets(encodedStrings6[63], null);
			if ( facetValue != null )
				facetType = Integer.parseInt(facetValue);

			int loopVarIndex = facets.geti(encodedStrings6[152], -1);
			// Properties without a loop variable index, and kinds 7 and 8, are not uploaded.
			if ( -1 == loopVarIndex || facetType == 8 || facetType == 7 )
				continue;

			int pvid = (int) getLoopVar(loopPtr, loopVarIndex);
			if ( pvid == invalidPVID )
				continue;

			// Input kinds: a PVID inside the constant range becomes the slot's value. For example,
			// PVID 1005 with nConstStart 1000 reads constant 5. Other PVIDs register the slot as a
			// link target.
			if ( facetType == 1 || facetType == 2 || facetType == 0 || facetType == 3 )
			{
				boolean inConstantRange = pvid >= nConstStart && pvid < nConstLimit;
				if ( inConstantRange )
				{
					BUtilityClass.LOG.trace(encodedStrings6[151] + i);
					component.setFlags(slot, 805306376);
					double value = ((BFloat) ((SpyderDataStruct) objControlConstants.getDataItem(pvid - nConstStart))
							.getValue()).getFloat();
					component.set(slot.getName(), new BStatusNumeric(value, BStatus.ok));
				}
				if ( !inConstantRange || useExistingLogic )
				{
					component.setFlags(slot, 268435464);
					String slotKey = blockName.length() + ":" + blockName + ":" + slot.getName();
					BUpload.updateInputMap(mapPVIDtoSlotNames, pvid, slotKey);
				}
				if ( !useExistingLogic )
					continue;
			}

			// Output kinds always register the slot as a link source. A PVID in the register range
			// also changes the slot's flags.
			if ( facetType == 4 || facetType == 5 || facetType == 6 )
			{
				if ( pvid >= nRegStart && pvid < nRegEnd )
				{
					BUtilityClass.LOG.trace(encodedStrings6[142]);
					component.setFlags(slot, 536870921);
				}
				String slotKey = blockName.length() + ":" + blockName + ":" + slot.getName();
				mapSlottoPVID.put(slotKey, Integer.toString(pvid));
			}
		}

		byte config1 = (byte) (int) loopPtr.getLoopConfig1();
		byte config2 = (byte) (int) loopPtr.getLoopConfig2();
		byte config3 = (byte) (int) loopPtr.getLoopConfig3();
		String fbClassDetails = controllerInfo.getFBClassDetails(controllerModel, fbName, encodedStrings6[62]);
		int separator = fbClassDetails.indexOf("");
		IFunctionBlockConfig config = (IFunctionBlockConfig) Sys.loadClass(fbClassDetails.substring(0, separator),
				fbClassDetails.substring(separator + 1, fbClassDetails.length())).newInstance();
		config.setConfig1(component, config1);
		config.setConfig2(component, config2);
		config.setConfig3(component, config3);
	}

	/**
	 * Instantiates the block class that the controller info names for this model, firmware and
	 * loop type, stamps the tool version and adds it under blockName. Any failure, including an
	 * unknown class, returns null.
	 */
	protected BHoneywellComponent getFBBlockReference(int loopType, String blockName)
	{
		try
		{
			if ( ((ISpyderDevice)spyderUpload).getStrFirmwareVerion() == null )
				((ISpyderDevice)spyderUpload).readFirmwareVersion();

			String uploadClass = controllerInfo.getUploadClass(((ISpyderDevice)spyderUpload).getControllerModel(),
					((IOnlineNetworkInterfaceHandler)spyderUpload).getFirmwareVersion(), Integer.toString(loopType));
			int separator = uploadClass.indexOf("");
			BHoneywellComponent component = (BHoneywellComponent) Sys.loadClass(uploadClass.substring(0, separator),
					uploadClass.substring(separator + 1, uploadClass.length())).newInstance();
			BUtilityClass.updateVersionNumber(component, ((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());
			applicationLogic3.add(blockName, component);
			return component;
		}
		catch( Exception exp )
		{
			return null;
		}
	}

	/**
	 * Creates one wall module per record up to the file variable capacity. Type and override type
	 * are written as both value and facet. Bypass time is either a constant value or a link
	 * target. Four inputs are registered as link targets and four outputs as link sources. A
	 * missing record fails with errorNoData, and exceptions return -1.
	 */
	public int formWallModuleConfiguration()
	{
		BUtilityClass.LOG.trace(encodedStrings6[91]);
		try
		{
			if ( objWallModuleConfigurationStore == null )
				return errorNoData;

			short capacity = objModelInfo.getFileVariables(encodedStrings6[98]).getCapacity();
			if ( objControlConstants == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[105]);
				return errorNoData;
			}

			for ( int i = 0; i < capacity; i++ )
			{
				WallModuleConfiguration wmPtr = (WallModuleConfiguration) objWallModuleConfigurationStore.getDataItem(i);
				if ( wmPtr == null )
				{
					BUtilityClass.LOG.trace(encodedStrings6[104]);
					return errorNoData;
				}

				BWallModule module = new BWallModule(true);
				String moduleName;
				// The first module takes the bare name encodedStrings6[100] unless
				// useExistingLogic is set; later modules append their index, so names never
				// collide.
				if ( i == 0 && !useExistingLogic )
					moduleName = encodedStrings6[100];
				else
					moduleName = encodedStrings6[100] + i;

				BUtilityClass.updateVersionNumber(module, ((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());
				applicationLogic3.add(moduleName, module);
				String slotPrefix = moduleName.length() + ":" + moduleName + ":";

				Slot typeSlot = module.getSlot(encodedStrings6[97]);
				BFacets typeFacets = typeSlot.getFacets();
				int wmType = wmPtr.getWMType().getEnum().getOrdinal();
				module.setFacets(typeSlot, BFacets.make(typeFacets, BFacets.make(encodedStrings6[92], BDouble.make(wmType))));
				module.set(typeSlot.getName(), new BStatusNumeric(wmType, BStatus.ok));

				Slot overrideTypeSlot = module.getSlot(encodedStrings6[93]);
				BFacets overrideTypeFacets = overrideTypeSlot.getFacets();
				int overrideType = wmPtr.getWMOverrideType().getEnum().getOrdinal();
				module.setFacets(overrideTypeSlot, BFacets.make(overrideTypeFacets, BFacets.make(encodedStrings6[92], BDouble.make(overrideType))));
				module.set(overrideTypeSlot.getName(), new BStatusNumeric(overrideType, BStatus.ok));

				Slot bypassSlot = module.getSlot(encodedStrings6[103]);
				int bypassTime = (int) wmPtr.getBypassTime();
				// The bypass time field holds a PVID; inside the constant range the constant
				// becomes both the slot value and its facet.
				boolean inConstantRange = bypassTime >= nConstStart && bypassTime < nConstEnd;
				if ( inConstantRange )
				{
					module.setFlags(bypassSlot, 805306376);
					float value = ((BFloat) ((SpyderDataStruct) objControlConstants.getDataItem(bypassTime - nConstStart)).getValue())
							.getFloat();
					module.setFacets(bypassSlot, BFacets.make(bypassSlot.getFacets(), BFacets.make(encodedStrings6[92], BDouble.make(value))));
					module.set(bypassSlot.getName(), new BStatusNumeric(value, BStatus.ok));
				}
				if ( !inConstantRange || useExistingLogic )
				{
					module.setFlags(bypassSlot, 268435464);
					BUpload.updateInputMap(mapPVIDtoSlotNames, bypassTime, slotPrefix + encodedStrings6[103]);
				}

				int spaceTempIn = (int) wmPtr.getSpaceTempIn();
				BUpload.updateInputMap(mapPVIDtoSlotNames, spaceTempIn, slotPrefix + encodedStrings6[94]);
				int setpointIn = (int) wmPtr.getSetpointIn();
				BUpload.updateInputMap(mapPVIDtoSlotNames, setpointIn, slotPrefix + encodedStrings6[102]);
				int overrideButton = (int) wmPtr.getOverrideButton();
				BUpload.updateInputMap(mapPVIDtoSlotNames, overrideButton, slotPrefix + encodedStrings6[89]);
				int effectiveOverrideIn = (int) wmPtr.getEffectiveOverrideIn();
				BUpload.updateInputMap(mapPVIDtoSlotNames, effectiveOverrideIn, slotPrefix + encodedStrings6[95]);

				int spaceTempOut = (int) wmPtr.getSpaceTempOut();
				mapSlottoPVID.put(slotPrefix + module.getSlot(encodedStrings6[99]).getName(), Integer.toString(spaceTempOut));
				int setpointOut = (int) wmPtr.getSetpointOut();
				mapSlottoPVID.put(slotPrefix + module.getSlot(encodedStrings6[96]).getName(), Integer.toString(setpointOut));
				int overrideValue = (int) wmPtr.getOverride();
				mapSlottoPVID.put(slotPrefix + module.getSlot(encodedStrings6[90]).getName(), Integer.toString(overrideValue));
				int led = (int) wmPtr.getLED();
				mapSlottoPVID.put(slotPrefix + module.getSlot(encodedStrings6[101]).getName(), Integer.toString(led));
			}
			return ERR_SUCCESS;
		}
		catch( Exception exp )
		{
			return -1;
		}
	}

	/**
	 * Fills a schedule from the event, holiday and scheduler stores. A new schedule is created
	 * only when createSchedule is true and the upload is not quick. Otherwise the first existing
	 * schedule is used, and success is returned at once when there is none. There are 8 days of 4
	 * events, read in order from records 0 to 31. Exceptions return -1.
	 */
	int uploadSchedules(boolean createSchedule)
	{
		BUtilityClass.LOG.trace(encodedStrings6[2]);
	    try
	    {
			if ( objScheduleConfigurationStore == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[4]);
				return errorNoData;
			}

			BSchedule schedule = null;

			if ( createSchedule && !spyderUpload.getQuickUploadFlag() )
			{
				schedule = new BSchedule(true);
			}

			if ( schedule == null || useExistingLogic )
			{
				BUtilityClass utility = new BUtilityClass();
		        HashMap hashMap = new HashMap();
		        String[] strClassNames = new String[1];
		        strClassNames[0] = BSchedule.TYPE.getTypeName();

		        Array[] arrayOfComponents = utility.initailiseArrayOfChildComponents(strClassNames.length);
		        BComponent[] arrxl10Objects = (BComponent[]) utility.getAllChildComponentOfType(applicationLogic3, strClassNames, arrayOfComponents, hashMap).get(strClassNames[0]);

		        if (arrxl10Objects.length <= 0)
		        	return ERR_SUCCESS;

		        schedule = (BSchedule) arrxl10Objects[0];
		        if ( useExistingLogic )
		        	return ERR_SUCCESS;
			}

			if ( schedule == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[13]);
				return errorNoData;
			}

			String scheduleName = encodedStrings6[10];

			BUtilityClass.updateVersionNumber(schedule,((IOnlineNetworkInterfaceHandler)spyderUpload).getToolVersion());
			if ( createSchedule && !spyderUpload.getQuickUploadFlag() )
			{
	    	    BUtilityClass.LOG.trace(encodedStrings6[14]);
				applicationLogic3.add(scheduleName , schedule);
      		}

			int eventIndex = 0;

			for ( int j=0; j<8; j++ )
			{
				BScheduleDay dayLevel = new BScheduleDay();
				BScheduleEvent[] defEvent = new BScheduleEvent[4];

				for ( int i=0; i < 4; i++ )
				{
					ScheduleEventConfiguration eventPtr =
					 	(ScheduleEventConfiguration) objScheduleConfigurationStore.getDataItem(eventIndex);

					if(eventPtr == null)
					{
    					BUtilityClass.LOG.trace(encodedStrings6[12]);
						return errorNoData;
					}

					eventIndex++;
					int state = eventPtr.getState().getEnum().getOrdinal();
					int timeHigh = (int)eventPtr.getTimeHigh();
					int timeLow = (int)eventPtr.getTimeLow();
					BFrozenEnum eventState = null;

					// State 2 is treated as 0 before validation, so it always becomes an occupied
					// event.
					if ( 2 == state )
						state = 0;

					// Even events start as occupied events, odd ones as unoccupied events
 					if ( isEven( i ) )
					{
						// Even events accept -1, 255, 0, 1 and 3; -1 becomes 255. States 0, 3 and
						// 255 give an occupied event, and 1 an unoccupied one. Any other state
						// throws, which ends the upload of schedules with -1.
						if (state != -1 && state != 255 && state != 0 && state != 1 && state != 3)
						{
							throw new IllegalArgumentException(encodedStrings6[3] + state);
						}

						if ( state == -1 )
							state = 255;

						if ( state == 0 || state == 3 || state == 255 )
						{
							defEvent[i] =  new BScheduleOccEvent();
							eventState = BScheduleOccEventEnums.make(state);
						}

						if ( state == 1 )
						{
							defEvent[i] =  new BScheduleUnoccEvent();
							eventState = BScheduleUnoccEventEnums.make(state);
						}
					}
					else
					{
						// Odd events accept the same states, but 1, 3 and 255 give an unoccupied
						// event and 0 an occupied one.
						if (state != -1 && state != 255 && state != 1 && state != 0 && state != 3)
						{
							throw new IllegalArgumentException(encodedStrings6[3] + state);
						}

						if ( state == -1 )
							state = 255;

						if ( state == 1 || state == 3 || state == 255 )
						{
							defEvent[i] =  new BScheduleUnoccEvent();
							eventState = BScheduleUnoccEventEnums.make(state);
						}

						if ( state == 0 )
						{
							defEvent[i] =  new BScheduleOccEvent();
							eventState = BScheduleOccEventEnums.make(state);
						}
					}

					// The start time is a minute count from two bytes. For example, a high byte of
					// 2 and a low byte of 26 give 538 minutes, which is 08:58.
					BTime aTime = BTime.make(BRelTime.makeMinutes(timeHigh * 256 + timeLow));

  					defEvent[i].setStartTime(aTime);
					defEvent[i].setState(eventState);
					dayLevel.set(encodedStrings6[9] + (i+1) ,defEvent[i]);
				}

				// The day slot name comes from the schedule by day index 0 to 7.
				schedule.set(schedule.getScheduleName(j), dayLevel);
			}

			if ( objHolidayStore == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[7]);
				return errorNoData;
			}

			// All holiday records up to the file variable capacity are read; each becomes a slot
			// named encodedStrings6[5] plus its one-based position.
			short nHolidayContents = objModelInfo.getFileVariables(encodedStrings6[5]).getCapacity();

			BHolidayArray holidayData = new BHolidayArray();

			for( int i=0; i<nHolidayContents; i++)
			{
				HolidaySchedule holidaySchedule =  (HolidaySchedule) objHolidayStore.getDataItem(i);

				if ( holidaySchedule == null )
				{
					BUtilityClass.LOG.trace(encodedStrings6[6]);
					return errorNoData;
				}

				BHoliday newHoliday =  new BHoliday();
				int month = (int)(holidaySchedule.getMonth());
				int day = (int)(holidaySchedule.getDay());
				int duration = (int)(holidaySchedule.getDuration());

				newHoliday.setDay(day);
				newHoliday.setMonth(month);
				newHoliday.setDuration(duration);

				holidayData.set(encodedStrings6[5] + (i+1), newHoliday);
			}

			schedule.setListOfHolidays(holidayData);

			if ( objScheduleCnfgStore == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[1]);
				return errorNoData;
			}

		    // The current state, next state and time-until-change PVIDs register three schedule
		    // output slots as link sources under the schedule name.
		    int currState = (int) objScheduleCnfgStore.getCurrState();
		    int nextState = (int) objScheduleCnfgStore.getNextState();
			int travelTime = (int) objScheduleCnfgStore.getTuncos();

			int recordLength = scheduleName.length();

			String slotNameMap = recordLength + ":" + scheduleName + ":" + schedule.getSlot(encodedStrings6[8]).getName();
			mapSlottoPVID.put(slotNameMap, Integer.toString(currState));

			slotNameMap = recordLength + ":" + scheduleName + ":" + schedule.getSlot(encodedStrings6[11]).getName();
			mapSlottoPVID.put(slotNameMap, Integer.toString(nextState));

			slotNameMap = recordLength + ":" + scheduleName + ":" + schedule.getSlot(encodedStrings6[0]).getName();
			mapSlottoPVID.put(slotNameMap, Integer.toString(travelTime));

			return ERR_SUCCESS;
		}
		catch( Exception exp )
    	{
    		exp.printStackTrace();
    		return -1;
    	}
	}


	/**
	 * True when i is divisible by 2; uploadSchedules uses it to choose the default event kind.
	 */
	private final boolean isEven(int i)
	{
		boolean bEven=false;
		if((i%2) == 0)
		{
		   bEven = true;
		}
		return bEven;
	}


	/**
	 * Reads daylight savings start from record 0 and end from record 1, then stores both month and
	 * day pairs on the device. A missing record fails with errorNoData, and exceptions return -1.
	 */
	int uploadDaylightSavings()
	{
		BUtilityClass.LOG.trace(encodedStrings6[85]);

	  try
	  {
			if ( objDayLightSpecStore == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[84]);
				return errorNoData;
			}

			BDayLightSavings dayLightSavingsObject = new BDayLightSavings();

			DayLightSpec startDay = (DayLightSpec) objDayLightSpecStore.getDataItem(0);

			if ( startDay == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[84]);
    			return errorNoData;
			}

			dayLightSavingsObject.setStartMonth((int)startDay.getMonth());

			dayLightSavingsObject.setStartDay((int)startDay.getDay());

			DayLightSpec endDay = (DayLightSpec) objDayLightSpecStore.getDataItem(1);

			if ( endDay == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[86]);
        		return errorNoData;
			}

			dayLightSavingsObject.setEndMonth((int)endDay.getMonth());
			dayLightSavingsObject.setEndDay((int)endDay.getDay());

            ((ISpyderDevice)spyderUpload).setDaylightSavings(dayLightSavingsObject);

		}
		catch( Exception exp )
		{
			return -1;
		}

		return ERR_SUCCESS;
	}

	/**
	 * Joins the two maps built during the upload into links.
	 */
	protected int FormLinks()
	{
		return createLinks(mapSlottoPVID,mapPVIDtoSlotNames);
	}

	/**
	 * For each source key, resolves the component and slot, writes the PVID onto it, and links
	 * every target key listed for that PVID. A key getSlotInfo cannot resolve is skipped when
	 * useExistingLogic is false. A link is added and activated only when checkLink reports it
	 * valid. Any other exception ends the pass with -1.
	 */
	protected int createLinks(Map mapSlotToPv, Map inputMap)
	{
		try
		{
			for ( String slotName : (Set<String>) mapSlotToPv.keySet() )
			{
				BObject[] objArrOfInfo = null;
				try
				{
					objArrOfInfo = getSlotInfo(slotName);
				}
				catch ( Exception exp )
				{
					if ( !useExistingLogic )
						continue;
				}

				BComponent component = (BComponent) objArrOfInfo[0];
				BString temp = (BString) objArrOfInfo[1];

				if ( component == null )
					continue;

				Slot sourcePoint = component.getSlot(SlotPath.escape(temp.toString()));

				String pvidValue = (String) mapSlotToPv.get(slotName);
				int pvidInt = Integer.parseInt(pvidValue);

				// Unconnected sources get neither a PVID nor links.
				if ( pvidInt == invalidPVID )
					continue;

				if(component instanceof BHoneywellComponent)
				{
					((BHoneywellComponent)component).setPVID(pvidInt, sourcePoint.getName(), null);
				}
				else if ( component instanceof BInputPoint )
					((BInputPoint)component).setPVID(pvidInt, null);

				// No targets for this PVID means the source is only tagged with its PVID.
				Vector vect = (Vector) inputMap.get(pvidValue);

				if ( vect == null )
					continue;

                // A fixed or mandatory network variable point may be swapped for its exposed
                // wire-sheet copy, so links attach to that copy.
                BComponent newComponent = addFixedNetworkObjectPoint(component, pvidInt);

                if ( newComponent != null )
                    component = newComponent;

				int size = vect.size();

				for ( int i=0; i < size; i++ )
				{
					BObject[] targetInfo = getSlotInfo((String) vect.get(i));

					BComponent targetComponent = (BComponent)targetInfo[0];
					BString targetSlotName = (BString) targetInfo[1];

					if ( targetComponent != null)
					{
						Slot targetPoint = targetComponent.getSlot(SlotPath.escape(targetSlotName.toString()));

						if ( targetComponent.checkLink(component, sourcePoint, targetPoint, new BasicContext()).isValid() )
						{
							BLink linkRef = targetComponent.makeLink(component, sourcePoint, targetPoint, null);

							targetComponent.add(null,linkRef);
							linkRef.activate();
						}
					}
				}
			}

			return ERR_SUCCESS;
		}
		catch( Exception exp )
		{
			return -1;
		}
	}

	/**
	 * Uses the first network interface manager of the application. When the PVID belongs to a
	 * fixed or mandatory network object and the component is a network variable input point, it
	 * exposes the point on the wire sheet as parentName_pointName and returns that exposed
	 * component. It returns null when the parent may not be exposed. Any other component is
	 * returned unchanged.
	 */
	protected BComponent addFixedNetworkObjectPoint(BComponent component, int pvid)
	{
		BINIManager manager = BUtilityClass.getModelFactoryReference(((ISpyderDevice)spyderUpload).getControllerModel())
				.getApplicationManager().getNIManagers(applicationLogic3)[0];
		String displayName = ((BComponent) component.getParent()).getDisplayName(null);
		if ( manager.isFixedOrMandatoryNetworkObject(applicationLogic3, pvid, displayName) && component instanceof BIOPointInterface )
		{
			BIOPointInterface ioPoint = (BIOPointInterface) component;
			if ( ioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci
					|| ioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi )
			{
				BComponent parent = (BComponent) component.getParent();
				if ( !objNetworkUpload.isObjectExposable(parent.getDisplayName(null)) )
				{
					BUtilityClass.LOG.trace(encodedStrings6[185] + parent.getDisplayName(null) + encodedStrings6[184]);
					return null;
				}
				BOrd handleOrd = parent.getHandleOrd();
				String exposedName = SlotPath.escape(parent.getName()) + '_'
						+ SlotPath.escape(((BComponent) ioPoint).getName());
				manager.exposePointOnWiresheet(handleOrd, SlotPath.escape(((BComponent) ioPoint).getName()), exposedName, applicationLogic3);
				component = (BComponent) applicationLogic3.get(SlotPath.escape(exposedName));
			}
		}
		return component;
	}

	protected BObject[] getSlotInfo(String slotKey)
	{
		try
		{
			boolean isNetworkObject = false;
			String niObjectName = null;
			BObject[] objects = new BObject[2];
			int separator = slotKey.indexOf(':');
			if ( separator == -1 )
			{
				BUtilityClass.LOG.trace(encodedStrings6[178] + slotKey);
				return null;
			}

			// Keys have the form "<length>:<name>:<slot>"
			int nameLength = Integer.parseInt(slotKey.substring(0, separator));
			// For example, "4:AHU1:out" gives name length 4 and remainder "AHU1:out", so the name
			// is "AHU1" and the slot is "out".
			String remainder = slotKey.substring(separator + 1, slotKey.length());
			int dotIndex = remainder.indexOf('.');
			String componentName = remainder.substring(0, remainder.indexOf(':'));
			boolean isSBusWallModule = applicationLogic3.get(componentName) instanceof BSBusWallModule;
			// A dot marks a network object key such as "5:NV.pt:x". The part before the dot is the
			// object name, and the name length becomes the position of the next colon, 2 for
			// "pt:x". SBus wall modules are exempt because their names may contain a dot.
			if ( dotIndex != -1 && !isSBusWallModule )
			{
				niObjectName = remainder.substring(0, dotIndex);
				remainder = remainder.substring(dotIndex + 1, remainder.length());
				int colonIndex = remainder.indexOf(':');
				if ( colonIndex == -1 )
				{
					BUtilityClass.LOG.trace(encodedStrings6[176] + remainder);
					return null;
				}
				nameLength = colonIndex;
				isNetworkObject = true;
			}

			String name = remainder.substring(0, nameLength);
			String slotName = remainder.substring(nameLength + 1);
			// Application components resolve directly. A missing component yields a null first
			// entry, which createLinks skips.
			if ( !isNetworkObject )
			{
				BComponent component = (BComponent) applicationLogic3.get(name);
				if ( component != null )
				{
					objects[0] = component;
					objects[1] = BString.make(slotName);
				}
				if ( !useExistingLogic )
					return objects;
			}

			// Network object members resolve in three ways. An ord is resolved in the component
			// space. A fixed or mandatory object must be a BInputPoint and uses the slot
			// encodedStrings6[177]. Anything else is an error unless its PVID is the invalid one,
			// in which case empty results are returned.
			BValue value = ((BComponent) (INetworkObject) ((BComponent) niFolder).get(niObjectName)).get(name);
			if ( value != null )
			{
				BINIManager manager = BUtilityClass.getModelFactoryReference(applicationLogic3.getControllerModel())
						.getApplicationManager().getNIManagers(applicationLogic3)[0];
				if ( value instanceof BOrd )
				{
					objects[0] = ((BOrd) value).resolve(getComponentSpace()).get();
					objects[1] = BString.make(slotName);
				}
				else if ( manager.isFixedOrMandatoryNetworkObject(applicationLogic3, niObjectName) )
				{
					if ( !(value instanceof BIOPointInterface) )
						throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings6[179]);

					objects[0] = value;
					if ( !(value instanceof BInputPoint) )
						throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings6[180]);

					objects[1] = BString.make(encodedStrings6[177]);
				}
				else if ( mapSlottoPVID.get(slotKey).toString().compareToIgnoreCase(Integer.toString(invalidPVID)) != 0 )
				{
					throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings6[175]);
				}

				if ( !useExistingLogic )
					return objects;
			}
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings6[175]);
		}
		catch( Exception exp )
		{
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), exp.getMessage());
		}
	}

	/**
	 * Builds a pattern from encodedStrings6[181], plus a point and one zero per decimal place;
	 * zero or negative decimals add no fraction part.
	 */
	public DecimalFormat getFormatter(int decimals)
	{
		StringBuffer pattern = new StringBuffer(16);
		pattern.append(encodedStrings6[181]);
		if ( decimals > 0 )
		{
			pattern.append('.');
			for ( int i = 0; i < decimals; i++ )
				pattern.append('0');
		}
		return new DecimalFormat(pattern.toString());
	}

	/**
	 * Builds a stage driver block from its first record and any extension records that follow it.
	 * Properties are filled in order across the records, each record resuming where the previous
	 * one stopped. Extra stage slots are added from the stage count. The number of extension
	 * records is left in pendingStageLoops for the caller. Exceptions return -1.
	 */
	public int HandleStageDriver(int loopIndex)
	{
		BUtilityClass.LOG.trace(encodedStrings6[64]);
		int remainingLoops = 1;
		int outputCount = 0;
		BHoneywellComponent stageDriver = null;
		BHoneywellComponent currentBlock = null;
		String blockName = null;
		try
		{
			int propertyStart = 0;
			int recordIndex = loopIndex;
			while ( remainingLoops != 0 )
			{
				ControlLoop loopPtr = (ControlLoop) objControlLoopStore.getDataItem(recordIndex);
				if ( loopPtr == null )
				{
					BUtilityClass.LOG.trace(encodedStrings6[67]);
					return errorNoData;
				}
				recordIndex++;
				int loopType = (int) loopPtr.getLoopType();
				if ( ((ISpyderDevice)spyderUpload).getStrFirmwareVerion() == null )
					((ISpyderDevice)spyderUpload).readFirmwareVersion();

				String fbName = controllerInfo.getFBNameFromIndex(((ISpyderDevice)spyderUpload).getControllerModel(),
						((IOnlineNetworkInterfaceHandler)spyderUpload).getFirmwareVersion(), loopType);
				if ( loopType > 127 )
				{
					BUtilityClass.LOG.trace(encodedStrings6[60] + loopType);
					return errorBadValue;
				}

				// The driver record's loop variables start at 1; extension records start at 2.
				int loopVarIndex = 1;
				if ( fbName.compareToIgnoreCase(encodedStrings6[61]) == 0 )
				{
					blockName = encodedStrings6[70] + loopIndex;
					if ( ((ISpyderDevice)spyderUpload).getStrFirmwareVerion() == null )
						((ISpyderDevice)spyderUpload).readFirmwareVersion();

					fbName = controllerInfo.getFBNameFromIndex(((ISpyderDevice)spyderUpload).getControllerModel(),
							((IOnlineNetworkInterfaceHandler)spyderUpload).getFirmwareVersion(), loopType);
					currentBlock = getFBBlockReference(loopType, blockName);
					stageDriver = currentBlock;
					// The second config byte is the stage count. Above 5 stages, extension records
					// are needed: for 14 stages, 9 extra stages need 2 records, and for 13 stages,
					// 8 extra need 1.
					byte stageCount = (byte) (int) loopPtr.getLoopConfig2();
					addStageSlots(stageCount, 0, currentBlock);

					// Stages beyond the fifth are stored in extension records, eight per record
					if ( stageCount > 5 )
					{
						int extraStages = stageCount - 5;
						int extraLoops = extraStages / 8;
						if ( extraStages % 8 == 0 )
						{
							remainingLoops = extraLoops;
							if ( useExistingLogic )
								remainingLoops = extraLoops + 1;
						}
						else
							remainingLoops = extraLoops + 1;

						pendingStageLoops = remainingLoops;
						if ( useExistingLogic )
							remainingLoops = 0;
					}
					else
						remainingLoops = 0;
				}
				else if ( fbName.compareToIgnoreCase(encodedStrings6[66]) == 0 )
				{
					// Extension records fill the same driver block and count down the remaining
					// records.
					loopVarIndex = 2;
					currentBlock = stageDriver;
					remainingLoops--;
				}

				Property[] propertiesArray = currentBlock.getPropertiesArray();
				int length = propertiesArray.length;
				int propertyIndex;
				for ( propertyIndex = propertyStart; propertyIndex < length; propertyIndex++ )
				{
					String propertyName = propertiesArray[propertyIndex].getName();
					// Listed properties are skipped without using a loop variable;
					// encodedStrings6[75] instead uses one up without filling a slot.
					if ( !useExistingLogic && ( propertyName.equalsIgnoreCase(encodedStrings6[56])
							|| propertyName.equalsIgnoreCase(encodedStrings6[72])
							|| propertyName.equalsIgnoreCase(encodedStrings6[73])
							|| propertyName.equalsIgnoreCase(encodedStrings6[68])
							|| propertyName.equalsIgnoreCase(encodedStrings6[65])
							|| propertyName.equalsIgnoreCase(encodedStrings6[74])
							|| propertyName.equalsIgnoreCase(encodedStrings6[69])
							|| propertyName.equalsIgnoreCase(encodedStrings6[68])
							|| propertyName.indexOf(encodedStrings6[59]) != -1 ) )
						continue;

					if ( propertyName.equalsIgnoreCase(encodedStrings6[75]) )
					{
						loopVarIndex++;
						if ( !useExistingLogic )
							continue;
					}

					// The remaining properties continue in the next record
					if ( fbName.compareToIgnoreCase(encodedStrings6[61]) == 0 && loopVarIndex == 8 || loopVarIndex == 9 )
						break;

					// An unconnected variable is still counted, so the variables of later
					// properties stay aligned.
					int pvid = (int) getLoopVar(loopPtr, loopVarIndex);
					Property property = propertiesArray[propertyIndex];
					if ( pvid == invalidPVID )
					{
						loopVarIndex++;
						if ( !useExistingLogic )
							continue;
					}
					loopVarIndex++;

					Slot slot = currentBlock.getSlot(property.getName());
					if ( property.getType().getTypeName().compareToIgnoreCase(encodedStrings6[71]) != 0 )
						continue;

					BFacets facets = property.getFacets();
					int facetType = 8;
					String facetValue = facets.gets(encodedStrings6[63], null);
					if ( facetValue != null )
						facetType = Integer.parseInt(facetValue);

					if ( facetType == 8 )
						continue;

					// Input kinds take a constant value or become link targets, like in
					// configureBlockProperties, but using nConstEnd as the limit and without kind
					// 3.
					if ( facetType == 1 || facetType == 2 || facetType == 0 )
					{
						boolean inConstantRange = pvid >= nConstStart && pvid < nConstEnd;
						if ( inConstantRange )
						{
							currentBlock.setFlags(slot, 805306376);
							double value = ((BFloat) ((SpyderDataStruct) objControlConstants.getDataItem(pvid - nConstStart))
									.getValue()).getFloat();
							currentBlock.set(slot.getName(), new BStatusNumeric(value, BStatus.ok));
						}
						if ( !inConstantRange || useExistingLogic )
						{
							currentBlock.setFlags(slot, 268435464);
							String slotKey = blockName.length() + ":" + blockName + ":" + slot.getName();
							BUpload.updateInputMap(mapPVIDtoSlotNames, pvid, slotKey);
						}
						if ( !useExistingLogic )
							continue;
					}

					// Output slots in the register range get one flag value, unconnected ones 0,
					// and others 9. Every output slot is registered as a link source.
					if ( facetType == 4 || facetType == 5 || facetType == 6 )
					{
						outputCount++;
						boolean inRegisterRange = pvid >= nRegStart && pvid < nRegEnd;
						if ( inRegisterRange )
						{
							currentBlock.setFlags(slot, 536870921);
						}
						if ( !inRegisterRange || useExistingLogic )
						{
							if ( pvid == invalidPVID )
							{
								currentBlock.setFlags(slot, 0);
								if ( useExistingLogic )
									currentBlock.setFlags(slot, 9);
							}
							else
								currentBlock.setFlags(slot, 9);
						}
						String slotKey = blockName.length() + ":" + blockName + ":" + slot.getName();
						mapSlottoPVID.put(slotKey, Integer.toString(pvid));
					}
				}
				// The next record continues from the first property this record did not handle.
				propertyStart = propertyIndex;

				// Config bytes apply only from driver records, never from extension records.
				if ( fbName.compareToIgnoreCase(encodedStrings6[66]) != 0 )
				{
					byte config1 = (byte) (int) loopPtr.getLoopConfig1();
					byte config2 = (byte) (int) loopPtr.getLoopConfig2();
					byte config3 = (byte) (int) loopPtr.getLoopConfig3();
					String fbClassDetails = controllerInfo.getFBClassDetails(applicationLogic3.getControllerModel(), fbName, encodedStrings6[62]);
					int separator = fbClassDetails.indexOf("");
					IFunctionBlockConfig config = (IFunctionBlockConfig) Sys.loadClass(fbClassDetails.substring(0, separator),
							fbClassDetails.substring(separator + 1, fbClassDetails.length())).newInstance();
					config.setConfig1(currentBlock, config1);
					config.setConfig2(currentBlock, config2);
					byte config2Again = (byte) (int) loopPtr.getLoopConfig2();
					config.setConfig3(currentBlock, config3);
				}
			}
		}
		catch( Exception exp )
		{
			return -1;
		}
		return ERR_SUCCESS;
	}

	/**
	 * Adds stageCount - 1 enum status slots named encodedStrings6[198] plus offset + i + 1, so
	 * with offset 0 and 4 stages the suffixes are 2, 3 and 4. Each has facet type 5, a two-entry
	 * enum range and null status.
	 */
	private final void addStageSlots(int stageCount, int offset, BHoneywellComponent component)
	{
		for ( int i = 1; i < stageCount; i++ )
		{
			BFacets facets = BFacets.make(BFacets.make(encodedStrings6[63], 5), BFacets.make(encodedStrings6[201], encodedStrings6[202]));
			int[] ordinals = new int[2];
			String[] tags = new String[2];
			ordinals[0] = 0;
			ordinals[1] = 1;
			tags[0] = encodedStrings6[200];
			tags[1] = encodedStrings6[199];
			BFacets enumFacets = BFacets.make(facets, BFacets.makeEnum(BEnumRange.make(ordinals, tags)));
			component.add(encodedStrings6[198] + (offset + (i + 1)),
					new BStatusNumeric(0.0, BStatus.nullStatus), 1, enumFacets, null);
		}
	}

	/**
	 * Builds an encode block from one loop record. Link slots are filled first. Then five groups
	 * of three parameter slots each take one constant from loop variables 3 to 7, split by
	 * setParamValue. Config bytes are applied last. Returns errorNoData or errorBadValue on bad
	 * input, and -1 on exceptions.
	 */
	private final int handleEncodeBlock(int loopIndex)
	{
		try
		{
			BUtilityClass.LOG.trace(encodedStrings6[148]);
			String[][] paramSlots = {{encodedStrings6[132], encodedStrings6[149], encodedStrings6[146]},
					{encodedStrings6[145], encodedStrings6[143], encodedStrings6[141]},
					{encodedStrings6[136], encodedStrings6[139], encodedStrings6[140]},
					{encodedStrings6[134], encodedStrings6[144], encodedStrings6[137]},
					{encodedStrings6[138], encodedStrings6[133], encodedStrings6[147]}};
			ControlLoop loopPtr = (ControlLoop) objControlLoopStore.getDataItem(loopIndex);
			if ( loopPtr == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[67]);
				return errorNoData;
			}

			int loopType = (int) loopPtr.getLoopType();
			if ( ((ISpyderDevice)spyderUpload).getStrFirmwareVerion() == null )
				((ISpyderDevice)spyderUpload).readFirmwareVersion();

			String fbName = controllerInfo.getFBNameFromIndex(((ISpyderDevice)spyderUpload).getControllerModel(),
					((IOnlineNetworkInterfaceHandler)spyderUpload).getFirmwareVersion(), loopType);
			if ( loopType > 127 )
			{
				BUtilityClass.LOG.trace(encodedStrings6[60] + loopType);
				return errorBadValue;
			}

			if ( fbName.compareToIgnoreCase(encodedStrings6[135]) == 0 )
			{
				String blockName = encodedStrings6[70] + loopIndex;
				BHoneywellComponent block = getFBBlockReference(loopType, blockName);
				if ( block == null )
				{
					BUtilityClass.LOG.trace(encodedStrings6[150]);
					return errorNoData;
				}

				Property[] propertiesArray = block.getPropertiesArray();
				int loopVarIndex = 1;
				int constantCount = 1;
				for ( int i = 0; i < propertiesArray.length; i++ )
				{
					if ( propertiesArray[i].getName().equalsIgnoreCase(encodedStrings6[56]) )
						continue;

					Property property = propertiesArray[i];
					Slot slot = block.getSlot(property.getName());
					if ( property.getType().getTypeName().compareToIgnoreCase(encodedStrings6[71]) != 0 )
						continue;

					String facetValue = property.getFacets().gets(encodedStrings6[63], null);
					int facetType = 8;
					if ( facetValue != null )
						facetType = Integer.parseInt(facetValue);

					if ( facetType == 8 || facetType == 7 )
						continue;

					if ( facetType == 8 )
					{
						loopVarIndex++;
						if ( !useExistingLogic )
							continue;
					}

					int pvid = (int) getLoopVar(loopPtr, loopVarIndex);
					loopVarIndex++;
					if ( pvid == invalidPVID )
						continue;

					if ( facetType == 1 || facetType == 2 || facetType == 0 || facetType == 3 )
					{
						// Three constant-kind properties share one loop variable. The first two
						// step the index back, so properties A, B and C all read variable 1, and
						// the next property reads variable 2.
						if ( pvid >= nConstStart && pvid < nConstEnd )
						{
							// Constant parameters come in groups of three
							if ( constantCount < 3 )
							{
								loopVarIndex--;
								constantCount++;
								if ( useExistingLogic )
									constantCount = 1;
							}
							else
								constantCount = 1;

							if ( !useExistingLogic )
								continue;
						}
						block.setFlags(slot, 268435464);
						String slotKey = blockName.length() + ":" + blockName + ":" + slot.getName();
						BUpload.updateInputMap(mapPVIDtoSlotNames, pvid, slotKey);
						if ( !useExistingLogic )
							continue;
					}

					if ( facetType == 4 || facetType == 5 || facetType == 6 )
					{
						if ( pvid >= nRegStart && pvid < nRegEnd )
						{
							BUtilityClass.LOG.trace(encodedStrings6[142]);
							block.setFlags(slot, 536870921);
						}
						String slotKey = blockName.length() + ":" + blockName + ":" + slot.getName();
						mapSlottoPVID.put(slotKey, Integer.toString(pvid));
					}
				}

				int[] loopVarIndexes = {3, 4, 5, 6, 7};
				// Each group's constant sits at the loop variable minus nConstStart in the
				// constants store; its three slots get the constant flags before the value is
				// split.
				for ( int i = 0; i < paramSlots.length; i++ )
				{
					Property property = block.getProperty(paramSlots[i][0]);
					Property property1 = block.getProperty(paramSlots[i][1]);
					Property property2 = block.getProperty(paramSlots[i][2]);
					float pvid = getLoopVar(loopPtr, loopVarIndexes[i]);
					block.setFlags(block.getSlot(paramSlots[i][0]), 805306376);
					block.setFlags(block.getSlot(paramSlots[i][1]), 805306376);
					block.setFlags(block.getSlot(paramSlots[i][2]), 805306376);
					int constantIndex = (int) pvid - nConstStart;
					float value = ((BFloat) ((SpyderDataStruct) objControlConstants.getDataItem(constantIndex))
							.getValue()).getFloat();
					((BEncode) block).setParamValue(value, property, property1, property2);
				}

				byte config1 = (byte) (int) loopPtr.getLoopConfig1();
				byte config2 = (byte) (int) loopPtr.getLoopConfig2();
				byte config3 = (byte) (int) loopPtr.getLoopConfig3();
				String fbClassDetails = controllerInfo.getFBClassDetails(((ISpyderDevice)spyderUpload)
						.getControllerModel(), fbName, encodedStrings6[62]);
				int separator = fbClassDetails.indexOf("");
				IFunctionBlockConfig config = (IFunctionBlockConfig) Sys.loadClass(fbClassDetails.substring(0, separator),
						fbClassDetails.substring(separator + 1, fbClassDetails.length())).newInstance();
				config.setConfig1(block, config1);
				config.setConfig2(block, config2);
				config.setConfig3(block, config3);
			}
		}
		catch( Exception exp )
		{
			return -1;
		}
		return ERR_SUCCESS;
	}

	/**
	 * Finds all IO points and renames the matching ones, replacing '.' with '_' in the unescaped
	 * name before escaping it again. The marker child encodedStrings6[171] on the device is
	 * removed first, and the finally block adds a fresh one with flag 4 whenever it is absent,
	 * even after an error.
	 */
	public int ReplacePointNames()
	{
		try
		{
			BComponent[] ioPoints = BUtilityClass.getAllChildComponentOfInstance(applicationLogic3, BIOPointInterface.TYPE);
			if ( ioPoints == null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[173]);
				return errorException;
			}
			if ( ioPoints.length == 0 )
			{
				BUtilityClass.LOG.trace(encodedStrings6[172]);
				return ERR_SUCCESS;
			}
			if ( ((BComponent) spyderUpload).get(encodedStrings6[171]) != null )
			{
				BUtilityClass.LOG.trace(encodedStrings6[174]);
				((BComponent) spyderUpload).remove(encodedStrings6[171]);
			}
			for ( int i = 0; i < ioPoints.length; i++ )
			{
				BComponent component = ioPoints[i];
				if ( component == null )
					return errorException;

				String name = SlotPath.unescape(component.getName());
				if ( name.indexOf("") != -1 )
				{
					String newName = SlotPath.escape(name.replace('.', '_'));
					((BComponent) component.getParent()).rename(component.getPropertyInParent(), newName);
				}
			}
		}
		finally
		{
			if ( ((BComponent) spyderUpload).get(encodedStrings6[171]) == null )
				((BComponent) spyderUpload).add(encodedStrings6[171], new BComponent(), 4);
		}
		return ERR_SUCCESS;
	}

	/**
	 * Registers the pins with the terminal handler as address type 1, each pin as a decimal
	 * string; -1 marks an unused second pin.
	 */
	protected void setAddresses(BIOTypesEnum ioType, int[] pins)
	{
		BITerminalAssignmentHandler termHandler = getTerminalAssigmentHandler();
		String[] addresses = new String[pins.length];
		for ( int i = 0; i < addresses.length; i++ )
			addresses[i] = String.valueOf(pins[i]);

		IOAddressDetails details = new IOAddressDetails();
		details.setAddrType(1);
		details.setStrAddress(addresses);
		termHandler.setAddresses(ioType, details);
	}

	/**
	 * The container is set on every call, because the handler comes from the resource manager and
	 * may serve other applications.
	 */
	protected BITerminalAssignmentHandler getTerminalAssigmentHandler()
	{
		BITerminalAssignmentHandler terminalAssignmentHandler = applicationLogic3.getResourceManagerObject()
				.getTerminalAssignmentHandler();
		terminalAssignmentHandler.setContainer(applicationLogic3);
		return terminalAssignmentHandler;
	}

	/**
	 * Only address type 1 holds a pin number, taken from the first address; any other type gives
	 * -1.
	 */
	protected int getPinNumber(IOAddressDetails details)
	{
		int pinNumber = -1;
		if ( 1 == details.getAddrType() )
			pinNumber = Integer.parseInt(details.getStrAddress()[0]);
		return pinNumber;
	}

	/**
	 * Builds the four stores that uploadSchedules and uploadDaylightSavings read; it is also used
	 * by uploadDlsAndSchedule.
	 */
	private final void initializeScheduleStores()
	{
		objDayLightSpecStore = new DayLightSpecStore((ISpyderDevice)spyderUpload, objModelInfo);
		objScheduleConfigurationStore = new ScheduleEventConfigurationStore((ISpyderDevice)spyderUpload, objModelInfo);
		objScheduleCnfgStore = new SchedulerConfigurationStore((ISpyderDevice)spyderUpload, objModelInfo);
		objHolidayStore = new HolidayStore((ISpyderDevice)spyderUpload, objModelInfo);
	}

	/**
	 * Schedules run first, and daylight savings run only when the schedules succeed; the first
	 * failure is logged and returned.
	 */
	private final int uploadScheduleAndDaylight(boolean createSchedule)
	{
		int result = uploadSchedules(createSchedule);
		if ( result != ERR_SUCCESS )
		{
			BUtilityClass.LOG.trace(encodedStrings6[182]);
			return result;
		}
		result = uploadDaylightSavings();
		if ( result != ERR_SUCCESS )
		{
			BUtilityClass.LOG.trace(encodedStrings6[183]);
			return result;
		}
		return result;
	}

	/**
	 * Refreshes only schedule and daylight savings on a device, outside a full upload. It passes
	 * false so no new schedule is created, and it uses a temporary mapSlottoPVID that is
	 * discarded, so no links are formed. When the file cannot be read it throws; a null device is
	 * only logged.
	 */
	public void uploadDlsAndSchedule(BDevice device)
	{
		BUtilityClass.LOG.trace(encodedStrings6[168]);
		int statusCode = this.statusCodeFour;
		if ( device != null )
		{
			initialize(device);
			objModelInfo = ((ISpyderDevice) device).getModelInfo();
			BIApplication currentApplication = this.applicationLogic;
			applicationLogic3 = (BApplicationLogic) currentApplication;
			controllerInfo = BUtilityClass.getModelFactoryReference(((ISpyderDevice) device).getControllerModel())
					.getControllerSpecificInfo();
			initializeScheduleStores();
			int readResult = objNetworkUpload.readDlsAndScheduleFile();
			if ( ERR_SUCCESS == readResult )
			{
				if ( mapSlottoPVID == null )
					mapSlottoPVID = new HashMap();

				uploadScheduleAndDaylight(false);
				mapSlottoPVID = null;
				if ( !useExistingLogic )
					return;
			}
			BUtilityClass.LOG.trace(encodedStrings6[169]);
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings6[166]);
		}
		BUtilityClass.LOG.trace(encodedStrings6[167]);
	}

	/**
	 * Maps loop variable numbers 1 to 9 to the record's getters; any other number gives -1.0.
	 */
	private final float getLoopVar(ControlLoop loopPtr, int index)
	{
		switch ( index )
		{
			case 1:
				return loopPtr.getLoopVar1();
			case 2:
				return loopPtr.getLoopVar2();
			case 3:
				return loopPtr.getLoopVar3();
			case 4:
				return loopPtr.getLoopVar4();
			case 5:
				return loopPtr.getLoopVar5();
			case 6:
				return loopPtr.getLoopVar6();
			case 7:
				return loopPtr.getLoopVar7();
			case 8:
				return loopPtr.getLoopVar8();
			case 9:
				return loopPtr.getLoopVar9();
			default:
				return -1.0F;
		}
	}

	/**
	 * Stores a binary image in arrBlob at index, which must be below 44. When truncating, bytes 2
	 * and 3 give the length, so a length of 100 keeps the first 104 bytes.
	 */
	public void truncateAndUpdateBinary(byte[] bytes ,int index , boolean shouldTruncate)
	{
		byte [] arrBytes = null;
		int j=0;

		if ( shouldTruncate )
		{
			// Bytes 2 and 3 hold the payload length; keep it plus the 4 header bytes
			byte twoBytes[] = new byte[2];
			twoBytes[0] = bytes[2];
			twoBytes[1] = bytes[3];
			j = ByteArrayConversionUtil.convertByteArrayToInt(twoBytes);

			arrBytes = new byte[(j+4)];
			System.arraycopy(bytes,0,arrBytes,0,(j+4));
			arrBlob[index] = BBlob.make(arrBytes);

			if ( !useExistingLogic )
				return;
		}

		arrBlob[index] = BBlob.make(bytes);
	}


	/**
	 * Loads the named class. When waste is false, the component type of that class is returned
	 * instead of the class itself. A missing class is rethrown as NoClassDefFoundError.
	 */
	static Class  loadClassByName(final String className,final boolean waste)
	{
		try
		{
			if(waste)
			{
				Class result= Class.forName (className);
				return result;
			}
			else
			{
				Class result= Class.forName (className);
				return result.getComponentType();
			}
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Sets every field to its starting value, including the status codes the process methods
	 * return and the shared SpyderUnits instance.
	 */
	private final void resetFields()
	{
		niFolder = null;
		resourceManager = null;
		ioModelInfo = null;

		errorNoData = -1;
		errorBadValue = 1;
		errorException = -2;
		errorCodeTwo = 2;
		errorCodeThree = 3;
		statusCodeZero = 0;
		statusCodeFour = 4;
		statusCodeFive = 5;
		modeZero = 0;
		modeOne = 1;
		modeTwo = 2;
		reservedCode = 0;
		defaultFacetType = 8;
		reservedIndex = 0;

		nControlFloatStart = 0;
		nControlFloatEnd = 0;
		nVarStart = 0;
		nVarEnd = 0;
		nConstStart = 0;
		nConstEnd = 0;
		nRegStart = 0;
		nRegEnd = 0;
		maxDataTypeIndex = 0;
		maxUnitIndex = 0;

		pendingStageLoops = 0;

		reservedFlag = false;
		reservedText = null;

		secondReservedFlag = false;

		mapPvidToIONames = null;

		spyderUnits = SpyderUnits.getInstance();

		arrBlob = null;
	}

	/**
	 * All defaults come from resetFields; the references, maps and stores are created later by the
	 * upload methods.
	 */
	public BPiranhaUpload()
	{
		resetFields();
	}

	/**
	 * Arrays shorter than two characters have their first character XORed with a fixed key before
	 * decodeString runs.
	 */
	private static char[] decodeChars (String encoded)
	{
		char[] c= encoded.toCharArray();
		if(c.length < 2)
			c[0] ^= 0x36;

		return c;
	}

	/**
	 * XORs each character with one of five key characters, chosen by position modulo 5, then
	 * returns the interned string.
	 */
	private static String decodeString (char[] c)
	{
		char key1 = (char) 126;
		char key2 = (char) 46;
		char key3 = (char) 57;
		char key4 = (char) 105;
		char key5 = (char) 54;

		int idx= 0;
		int len=c.length;
		do
		{
			switch (idx % 5)
			{
			case 0: c[idx] ^= key1; break;
			case 1: c[idx] ^= key2; break;
			case 2: c[idx] ^= key3; break;
			case 3: c[idx] ^= key4; break;
			default: c[idx] ^= key5;
			}
		} while(++idx < len);

		return new String(c).intern();
	}
}
