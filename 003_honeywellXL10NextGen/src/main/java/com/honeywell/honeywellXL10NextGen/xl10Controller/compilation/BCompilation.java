/*
 * Compiles a device's application logic into model-specific configuration stores and then into
 * binary blobs. compile drives the work: compileLogic calls initialize and then compiles inputs,
 * network inputs, function blocks, network outputs, outputs, modes, linearization tables, daylight
 * savings and the stored counts; postCompile and generateBinaries follow, and cleanup always runs
 * last. PVIDs are handed out from per-area start addresses plus running counters and recorded in
 * mapNamePVID, where consumers later look up the PVID of their linked source. Sources must
 * therefore be compiled before their consumers, which is why function blocks go through two passes
 * over the same block list kept in step by nAlIndex. All of this state lives in instance fields:
 * initialize rebuilds it and freeResources drops it, including the network compiler, which must be
 * set again before every compile.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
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
import java.util.Map;

import javax.baja.batchJob.BValueList;
import javax.baja.job.BJob;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvPerFieldConfigurationDescriptor;
import java.util.HashMap;
import java.util.List;
import javax.baja.driver.BDevice;
import javax.baja.sync.Transaction;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.io.SpyderIOModels;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BCRCGenerator;
import javax.baja.sys.BInteger;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlLoop;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import com.honeywell.honeywellXL10NextGen.io.BBinaryOutput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.LinearizationData;
import com.honeywell.honeywellXL10NextGen.util.LinearizationPointsData;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputLinearizationConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BDigitalOutputBehaviourEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;
import java.util.Iterator;
import javax.baja.sys.BDynamicEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHoliday;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleDay;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BScheduleEvent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BDayLightSavings;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DayLightSpec;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.HolidaySchedule;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScheduleEventConfiguration;
import javax.baja.sys.BEnum;
import javax.baja.sys.BTime;
import javax.baja.sys.BEnumRange;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BEncode;
import com.honeywell.honeywellXL10NextGen.io.BCustomSensorConfigurationDetails;
import com.honeywell.honeywellXL10NextGen.io.ui.BLinearizationPointBean;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScalarDataTypeConfiguration;
import javax.baja.sys.BVector;
import javax.baja.units.BUnit;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SensorUnits;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import javax.baja.sys.BBoolean;
import javax.baja.units.UnitException;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogOutputModeEnum;
import com.honeywell.honeywellXL10NextGen.io.BEnumDIInputType;
import com.honeywell.honeywellXL10NextGen.library.BIHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogInputMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.AnalogOutputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalInputConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.DigitalOutputConfiguration;
import javax.baja.sys.BString;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FloatingMotorConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.UnitConfigurationDescription;
import com.honeywell.honeywellXL10NextGen.xl10Controller.manager.ISpyderDataManager;

/**
 * Implements ICompiler as a platform component. Every piece of compile state is an instance field
 * that initialize fills and freeResources clears, so values read after cleanup are null or reset
 * until the next initialize runs.
 */
public class BCompilation extends BComponent implements ICompiler {

	/**
	 * Assigned once in the static block below from the class resolved there; getType returns it.
	 */
	public static final Type TYPE;
	/**
	 * PULSE_METER and COUNTER equal the input type numbers 10 and 11 that compileModulatingInputs
	 * and configureDigitalInput test as literals; MOMENTARY and MAINTAINED equal the type values 1
	 * and 0 read in configureDigitalInput.
	 */
	public static final int PULSE_METER = 10;
	public static final int COUNTER = 11;
	public static final int MOMENTARY = 1;
	public static final int MAINTAINED = 0;
	/**
	 * One bit per blob index. generateBinaries reads it from the device, updateCompiledDataList
	 * sets a bit where a new blob differs from the previous compile, and the flags go back to the
	 * device only when every binary step succeeded.
	 */
	protected BBitSet dataModifiedFlag;
	/**
	 * Blobs from the previous compile, fetched by postCompile and again by generateBinaries;
	 * updateCompiledDataList compares each new blob with the entry at the same index.
	 */
	public BValueList oldBlobList;
	public int calOffsetIndex;
	public BSpyderCompileUtility objSpyderCompileUtility;
	public BBlob blobClearGUID;
	public BBlob blobAppGUID;
	/**
	 * Optional progress target; updateJobProgress does nothing while it is null.
	 */
	private BJob job;
	/**
	 * Position in objControlLoopStore during the second function-block pass. Each handler advances
	 * it past exactly the loops that the first pass appended for its block, so a handler that
	 * skips or adds a step shifts every later block onto the wrong loop.
	 */
	public int nAlIndex;

	/**
	 * Float constants in the order they were first appended. compileFunctionBlocks copies them
	 * into objControlConstants, and storeControlVariableCounts stores their count as the fourth
	 * control-variable value.
	 */
	public ArrayList arrConstants;

	public ISpyderDevice objDevice;
	public IControllerSpecificInfo objModelParser;
	public SpyderUnits spyderUnits;
	public IOModelInfo ioModelInfo;
	public BIResourceManager objResourceManager;
	public IValidator objValidator;

	IFunctionBlockConfig functionBlockConfig;

	/**
	 * Transaction that initialize opens on the application's component space. Every setPVID and
	 * clearPVID of the compile goes through it, and compile commits it only after a successful
	 * run.
	 */
	public Context tx;
	/**
	 * First non-null value returned by isOverrideSlotLinkedToIO during collectSourceSlots;
	 * configureDigitalInput compares it with an input point's slot path to pick the digital input
	 * address.
	 */
	private String compilationName;
	/**
	 * Output points collected by collectOutputPoints; allocateLedPVID checks whether exactly one
	 * of them sits on an analog output terminal.
	 */
	private Array arrTempA;
	/**
	 * Slot paths of components that link into a wall module; configureDigitalInput searches it to
	 * decide whether an input needs a network PVID of its own.
	 */
	private Array slotArray;
	public BIApplication objApplication;
	public int nStartFloatingMotorOutput;
	public String strApplicationUUID;
	/**
	 * Float value to flash PVID, so equal constants share one flash location. getOrPutFloatPVID is
	 * its only reader and writer.
	 */
	Map pvidMap;
	float[] arrFloatValues;
	/**
	 * Maps a key made of a component's session-relative nav ord plus '/' and a slot name, or plus
	 * the suffix strings[17] for points, to the PVID stored for it. Consumers look their sources
	 * up here, so a source must be registered before its consumers are compiled.
	 */
	public Map mapNamePVID;
	/**
	 * Table descriptor last touched by allocateTableRange.
	 */
	CompileCounters compilationHelper;
	/**
	 * Sensor key to its linearization table descriptor: stepCount holds the table's start offset,
	 * errorCount its number of entries and warningCount the order in which the table was added.
	 */
	Map sourceNameMap;
	/**
	 * Custom sensor key, the sensor name followed by the parent name, to the points built by
	 * buildLinearizationData.
	 */
	Map linearizationData;

	/**
	 * Parent name and block name for each control loop, appended in the same order as the entries
	 * of objControlLoopStore.
	 */
	public ArrayList fbNames;
	/**
	 * Parent names of floating motors in the order their configurations were stored.
	 */
	public ArrayList strFMNames;

	/**
	 * Base addresses read from the model's memory structures by initialize. A PVID is one of these
	 * plus a running counter or plus an IO order.
	 */
	public int nStartFloat;
	public int nStartByte;
	public int nStartFlash;
	public int nStartNVRAM;
	public int nStartAnalogInput;
	public int nStartDigitalInput;
	public int nStartAnalogOutput;
	public int nStartDigitalOutput;
	public int nStartScalarIndex;
	public int nStartUnitIndex;
	public int nStartFloatingMotor;
	public int nStartMicroDigitalInput;
	/**
	 * Capacity of the file variable strings[45]; it sizes arrFloatValues in initialize.
	 */
	int compileStepCount;

	/**
	 * Must be set through setNetworkCompiler before every compile, because freeResources frees it
	 * and sets it to null.
	 */
	public INetworkCompilationInterface objNetworkCompiler;

	/*
	 * Objects created for holding the configuration stores.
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
	public FloatingMotorStoresCC1 objFloatingMotorStoresCC1;
	public DayLightSpecStore objDayLightSpecStore;
	public WallModuleConfigurationStore objWallModuleConfigurationStore;
	/**
	 * Single wall module record. Both passes of configureWallModule fill it, it is stored at index
	 * 0 of objWallModuleConfigurationStore, and getWallModulePVID answers consumers' source
	 * lookups from it.
	 */
	public WallModuleConfiguration objWallModuleConfiguration;
	public SchedulerConfigurationStore objSchedulerConfigurationStore;
	public ScheduleEventConfigurationStore objScheduleEventConfigurationStore;
	public HolidayStore objHolidayStore;
	public ControlVariablesConfigurationStore objNumberOfControlVariables;
	public AnalogInputOffsetStore objAnalogInputOffsetStore;
	public AlarmDisableStore objAlarmDisableStore;

	/**
	 * Per-area allocation counters that initialize sets to zero; the next PVID of an area is its
	 * start address plus the counter, after which the counter grows by one.
	 */
	public int nFloatCounter;
	public int nByteCounter;
	public int nFlashCounter;
	public int nNVRAMCounter;
	public int nNumOfStageDriverAddBlocks;
	/**
	 * Next free scalar index and the number of scalar entries in use; initialize starts both at
	 * nStartScalarIndex.
	 */
	public int nScalarIndex;
	public int nUsedInScalar;
	/**
	 * Next free unit configuration index and the number of unit entries in use; initialize starts
	 * both at nStartUnitIndex.
	 */
	public int nUnitConfigIndex;
	public int nUsedInUnit;
	/**
	 * Next free entry of the linearization store; initLinearizationConfigs advances it once per
	 * stored point.
	 */
	public int nLinearizationIndex;
	public int nFloatingMotorIndex;
	/**
	 * High-water marks: one more than the largest index stored in each IO configuration store.
	 */
	public int nAnalogOutputCounter;
	public int nDigitalOutputCounter;
	public int nAnalogInputCounter;
	public int nDigitalInputCounter;
	/**
	 * Holds the capacity of the file variable strings[36], which limits how many unit
	 * configuration entries may follow nStartUnitIndex.
	 */
	int compileErrorCount;
	/**
	 * Capacity of the scalar table; addScalarConfig and processBinaryInputAttachedToAnalogPin
	 * throw once nScalarIndex reaches nStartScalarIndex plus this value.
	 */
	public int nMaxScalar;
	/**
	 * Running value written into loop slot 10 of each block of type strings[25]; it starts at the
	 * model's start value strings[37] and grows by one per such block.
	 */
	int compileIndexM;
	/**
	 * Output mode ordinal of the last modulating output configured; initAnalogOutputModes copies
	 * it into every mode entry.
	 */
	int aoModeOrdinal;
	/**
	 * Sensor names from the modulating input info; the linear and custom range methods derive
	 * reading counts only for names in this list.
	 */
	Array arrSensorNames;
	public BIApplicationManager objApplicationManager;
	/**
	 * Empty component made by initialize; compile adds it to the device under strings[79],
	 * replacing the one from an earlier compile.
	 */
	public BComponent objAlarmMap;
	/**
	 * Set to 0 by initialize and used as the "no PVID" marker: map lookups return it when a key is
	 * absent, and loops are filled with it for unlinked slots.
	 */
	public int invalidPVID;
	public int nAlarmIDForNVs;
	/**
	 * Key "slotPathOrd.slotName" to slot for every slot that is the resolved source of a link.
	 * Slots absent here receive no storage PVID and have their PVID cleared.
	 */
	public Map mapSourceSlots;
	public IChecksumCRCGenerator checksumCRCGenerator;
	/**
	 * 44 blob slots created by resetState; generateBinaries hands the whole array to the data
	 * manager, and the GUID blob sits at index 32.
	 */
	public BBlob[] arrBlob;
	private BITerminalAssignmentHandler terminalAssignmentHandler;
	public ModelInfo objModelInfo;
	/**
	 * Firmware model of the current compile, set by compileLogic before initialize uses it to
	 * fetch the model info; resetState sets it to -1.
	 */
	private int compileId;

	/**
	 * Class caches that are filled on first use through loadClassByName and then reused by every
	 * later call.
	 */
	static Class componentClass;
	static Class componentClass2;
	static Class childClass;
	static Class slotNameClass;
	public static boolean compileFlag;
	/**
	 * Literal strings used throughout the class by index; each entry is built once at class
	 * initialization by passing it through toCharArray and decode.
	 */
	private static final String[] strings = {decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray("")), decode(toCharArray("")),
			decode(toCharArray(""))};
	/**
	 * The same array under a second name; lookups below use both names.
	 */
	private static final String[] encodedStrings = strings;

	// Resolves this class once, caches it and registers its Baja type.
	static {
		Class componentClass = BCompilation.componentClass;
		if (componentClass == null) {
			// With false, loadClassByName returns the component type of the named class, so the
			// name must denote an array class for the result to be non-null.
			componentClass = loadClassByName(decode(toCharArray("")),
					false);
			BCompilation.componentClass = componentClass;
		}
		// Registers the resolved class with the platform type system; getType returns the result.
		TYPE = Sys.loadType(componentClass);
	}

	public Type getType() {
		return TYPE;
	}

	/**
	 * Must precede compile and generateNetworkObjects, both of which call into the network
	 * compiler without a null check.
	 */
	public void setNetworkCompiler(INetworkCompilationInterface objNetworkCompiler) {
		this.objNetworkCompiler = objNetworkCompiler;
	}

	public INetworkCompilationInterface getNetworkCompiler() {
		return objNetworkCompiler;
	}

	// Keeps output points whose internal object type ordinal is 52 or 53.
	private final void collectOutputPoints(BComponent component) {
		if (component instanceof BOutputPoint) {
			int ordinal = ((BOutputPoint) component).getInternalTypeOfObject().getOrdinal();
			if (ordinal == 52 || ordinal == 53) {
				// allocateLedPVID later reads the IO child of each collected point to see whether
				// its terminal is an analog output address.
				arrTempA.add(component);
			}
		}
	}

	// Records the slot path of the component when the second one is a wall module.
	private final void collectWallModuleSlots(BComponent component, BComponent component1) {
		// Compares type names rather than using instanceof, so only components whose type name
		// equals the wall module's are matched.
		if (component1.getType().getTypeName().equals(BWallModule.TYPE.getTypeName())) {
			slotArray.add(component.getSlotPathOrd());
		}
	}

	static Class arrTempAElementClass;

	static Class slotArrayElementClass;

	/**
	 * Static, so it is shared by all instances; the compile methods copy it into a local at entry.
	 */
	public static boolean debugMode;

	/**
	 * Walks every block of the device's application logic and every link into each of its slots,
	 * resolving the actual source and target through a fresh application manager. The results fill
	 * mapSourceSlots, arrTempA, slotArray and compilationName, which the allocation steps read
	 * later.
	 */
	private final void collectSourceSlots(ISpyderDevice device)
	{
		mapSourceSlots = new HashMap();
		BApplicationManager manager = new BApplicationManager();
		BComponent objLogic = (BComponent) device;

		// The child named strings[51] must be application logic; otherwise the cast throws and
		// initialize, which calls this method inside its try, returns false.
		BApplicationLogic application = (BApplicationLogic) objLogic.get(encodedStrings[51]);
		BComponent[] objCollectionBlocks = application.getListOfBlocksInLogic();

		// the element types of both arrays are looked up once and cached
		Class arrTempAType = arrTempAElementClass;
		if (arrTempAType == null)
		{
			arrTempAType = loadClassByName(encodedStrings[21], false);
			arrTempAElementClass = arrTempAType;
		}
		// Both collections are rebuilt on each call, so results from an earlier compile do not
		// carry over.
		arrTempA = new Array(arrTempAType);
		Class slotArrayType = slotArrayElementClass;
		if (slotArrayType == null)
		{
			slotArrayType = loadClassByName(encodedStrings[69], false);
			slotArrayElementClass = slotArrayType;
		}
		slotArray = new Array(slotArrayType);

		for (int blockCount = 0; blockCount < objCollectionBlocks.length; blockCount++)
		{

			BComponent objTarget = objCollectionBlocks[blockCount];

			if (objTarget instanceof BIOPointInterface)
			{

				BIOPointInterface objPoint = (BIOPointInterface) objTarget;

			}

			Slot[] slots = objTarget.getSlotsArray();

			for (int count = 0; count < slots.length; count++)
			{
				// getLinks with a slot returns the links whose target is that slot of this block.
				BLink[] links = objTarget.getLinks(slots[count]);

				for (int linkCount = 0; linkCount < links.length; linkCount++)
				{
					boolean isOutputPointBlockConfigured = false;
					String slotName = null;
					BComponent objSource = null;
					Slot objSlot = null;
					try
					{
						// Links can pass through containers, so the manager resolves the component
						// and slot at the far ends instead of using the link's own source.
						objSource = manager.getActualSourceComponent(links[linkCount], objTarget, slots[count].getName());
						BComponent objActualTarget = manager.getActualTargetComponent(links[linkCount].getKnob(),
								objTarget);
						if (objActualTarget instanceof BIOPointInterface)
						{
							BIOPointInterface objOP = (BIOPointInterface) objActualTarget;

							// Despite its name, this check returns the point's invalid flag: links
							// whose actual target is an invalid IO point are not recorded as
							// sources.
							if (checkPvidCanBeGeneratedForSourceConnectedToOutputPoint(objOP))
							{
								isOutputPointBlockConfigured = true;
							}
						}
						if (objSource != null)
						{
							// The source slot name is only resolved when a source component
							// exists; a null name leaves objSlot null.
							slotName = manager.getActualSourceSlotName(links[linkCount], objTarget,
									slots[count].getName());
						}

						if (slotName != null)
						{
							objSlot = objSource.getSlot(slotName);

						}

					}
					catch (Exception e)
					{
						// Any resolution failure is traced and leaves objSlot null, so the link is
						// skipped by the test below.
						BUtilityClass.LOG.trace(encodedStrings[155]);
					}

					// Skips unresolved links and links ending at invalid IO points, so their
					// sources get no entry in mapSourceSlots.
					if ((objSlot == null) || isOutputPointBlockConfigured)
					{

						continue;
					}

					// Every allocator that asks whether a slot feeds a link rebuilds this same
					// "slotPathOrd.slotName" key. A source slot linked twice simply overwrites its
					// entry with the same slot.
					mapSourceSlots.put(objSource.getSlotPathOrd() + "." + slotName, objSlot);

					// A wall module source whose slot is strings[101] marks its target point for
					// the LED lookup in allocateLedPVID.
					if (objSource.getType().getTypeName()
							.equalsIgnoreCase(BWallModule.TYPE.getTypeName())
							&& slotName.equalsIgnoreCase(encodedStrings[101]))
					{
						collectOutputPoints(objTarget);
					}
					// Only the first non-null result is kept for the whole compile.
					if (compilationName == null)
					{
						compilationName = BUtilityClass.isOverrideSlotLinkedToIO(objSource, slots[count].getName(),
								objTarget);
					}

					// Records the source's slot path whenever the link's target block is a wall
					// module.
					collectWallModuleSlots(objSource, objTarget);

				}

			}

		}

	}

	/**
	 * Protected so that subclasses can change which linked points exclude their source; the
	 * default returns the point's invalid flag.
	 */
	protected boolean checkPvidCanBeGeneratedForSourceConnectedToOutputPoint(BIOPointInterface objOP)
	{
		return objOP.isPointInvalid();

	}

	/**
	 * Prepares state with initialize, whose result is not checked here, then lets the network
	 * compiler build its objects; a false result becomes an exception carrying the first logged
	 * error.
	 */
	public void generateNetworkObjects(ISpyderDevice device, int compileID) throws Exception
	{
		objDevice = device;
		initialize();
		// The network compiler reports a failed generation by false, with its errors logged.
		if (!objNetworkCompiler.generateNetworkObjects(this, compileID))
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), String.valueOf(objNetworkCompiler.getErrorLogs().get(0)));

	}

	/**
	 * Default hook returning false; a subclass can return true to ask for the handling in
	 * handleSNVT_HVAC_EMERG.
	 */
	public boolean isSpecialhandlingRequiredForSNVT_HVAC_EMERG()
	{
		return false;

	}

	/**
	 * Reserves the next NVRAM entry, stores the default float there and returns its absolute
	 * address. With nStartNVRAM 1000 and nNVRAMCounter 3 it returns 1003 and leaves the counter at
	 * 4. The descriptor's IsEmerg is set to 1 before the entry is reserved.
	 */
	public int handleSNVT_HVAC_EMERG(NvPerFieldConfigurationDescriptor objDescriptor)
	{

		int NvramIndex = nStartNVRAM + nNVRAMCounter;

		BFloat bfAutoMode = BFloat.make("1");

		objDescriptor.setIsEmerg(bfAutoMode);

		objControlNVRAMStore.setValue(nNVRAMCounter++, BFloat.DEFAULT);

		return NvramIndex;

	}

	/**
	 * Runs the whole compile and throws on failure. Because cleanup runs in finally and drops the
	 * network compiler, a new one must be set before the next call.
	 */
	public void compile(BDevice device, int fwVersion, boolean isBaseLineCreated) throws Exception
	{
		try
		{

			// The non-short-circuit & evaluates compileLogic, postCompile and generateBinaries in
			// that order even when an earlier step failed, so binaries and error logs are always
			// produced.
			boolean isCompilationSuccessfull = postCompile(compileLogic(device, fwVersion, isBaseLineCreated))
					& generateBinaries((ISpyderCompile) objDevice, isBaseLineCreated);

			// Removes any alarm map left by an earlier compile before adding the new one, since
			// the platform does not allow two slots with one name.
			if (((BComponent) objDevice).get(encodedStrings[79]) != null)
			{
				((BComponent) objDevice).remove(encodedStrings[79], tx);
			}
			((BComponent) objDevice).add(encodedStrings[79], objAlarmMap, 65540, tx);

			// Gathers every network compiler error, one per line, into the message used on
			// failure.
			List errors = objNetworkCompiler.getErrorLogs();
			StringBuffer message = new StringBuffer();
			int messageCounter;
			if (errors != null && errors.size() > 0)
			{
				for (messageCounter = 0; messageCounter < errors.size(); messageCounter++)
				{
					message.append(errors.get(messageCounter) + "\n");
				}
			}
			// Equivalent to testing for false: on failure a localized summary line is appended and
			// the whole message is thrown.
			if (isCompilationSuccessfull == Boolean.FALSE.booleanValue())
			{

				message.append(
						BApplicationLogic.TYPE.getModule().getLexicon().getText(encodedStrings[80]));

				// Thrown inside the try, so the catch below traces it and rethrows it with the
				// module name and the same message.
				throw new LocalizableRuntimeException(encodedStrings[78], message.toString());

			}
			else
			{
				// Success path only: records the firmware model, commits the PVID changes made
				// through tx, and writes the network compiler's debug file.
				objDevice.setCompiledFwModel(fwVersion);

				((Transaction) tx).commit();

				objNetworkCompiler.writeToDebugFile();

			}

		}
		catch (Exception e)
		{
			BUtilityClass.LOG.trace(encodedStrings[77], e);

			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), e.getMessage());
		}
		finally
		{
			// Always frees compile state, including the network compiler, whether or not the
			// compile succeeded.
			cleanup();
		}
	}

	/**
	 * Runs the compile steps in a fixed order and ANDs their results, so every step runs even
	 * after one fails. Inputs come first so their PVIDs are in mapNamePVID before function blocks
	 * resolve them; network inputs precede the blocks and network outputs follow them; physical
	 * outputs come after the blocks because they read PVIDs from their linked sources. Job
	 * progress moves from 40 to 85 percent.
	 */
	protected boolean compileLogic(BDevice device, int fwModel, boolean isBaselineCreated) throws Exception
	{
		boolean compilationStatus = true;

		objDevice = (ISpyderDevice) device;

		// compileId must be set before initialize, which uses it to fetch the model info.
		compileId = fwModel;

		// initialize reads objDevice, which is assigned just above, so it works on this device.
		compilationStatus = compilationStatus & initialize();

		updateJobProgress(40);

		objNetworkCompiler.preCompile(this);

		strApplicationUUID = objDevice.getAppUUID();
		FunctionalBlockUIUtil.LOG.message(encodedStrings[71]);
		// Temperature setpoint PVIDs are generated before any input or block is compiled.
		compilationStatus = compilationStatus & objNetworkCompiler.generateTempSetPointPvid();

		updateJobProgress(45);
		compilationStatus = compilationStatus & compileModulatingInputs();

		updateJobProgress(48);
		compilationStatus = compilationStatus & compileBinaryInputs();

		updateJobProgress(50);

		compilationStatus = compilationStatus & generateSylkTIPvids();

		updateJobProgress(53);
		compilationStatus = compilationStatus & objNetworkCompiler.compileNetworkInputs();

		updateJobProgress(55);
		compilationStatus = compilationStatus & compileFunctionBlocks();

		updateJobProgress(60);
		compilationStatus = compilationStatus & objNetworkCompiler.compileNetworkOutputs();

		updateJobProgress(65);
		compilationStatus = compilationStatus & compileBinaryOutputs();

		updateJobProgress(70);
		compilationStatus = compilationStatus & compileModulatingOutputs();

		updateJobProgress(75);

		// Models that are neither relay nor configurable get one mode for all analog outputs here;
		// on the other models populateAnalogOutputConfiguration stores the mode with each output
		// instead.
		if ((!BUtilityClass.isSpyderRelayModel(objModelInfo.getName()))
				&& (!BUtilityClass.isConfigurableSpyderModel(objModelInfo.getName())))
		{
			compilationStatus = compilationStatus & initAnalogOutputModes();
		}

		updateJobProgress(80);
		// Runs after all inputs, because allocateTableRange fills sourceNameMap while inputs are
		// being configured.
		compilationStatus = compilationStatus & initLinearizationConfigs();
		compilationStatus = compilationStatus & compileDaylightSavings(objDayLightSpecStore, objDevice);

		// Runs last so that the stored counts include every allocation made above.
		compilationStatus = compilationStatus & storeControlVariableCounts();

		updateJobProgress(85);

		return compilationStatus;
	}

	/**
	 * Reloads the previous blobs and lets the network compiler finish within the open transaction;
	 * the incoming status is ANDed with its result.
	 */
	protected boolean postCompile(boolean compilationStatus)
	{
		oldBlobList = objDevice.getSpyderDataManager().getCompiledData();

		compilationStatus = compilationStatus & objNetworkCompiler.postCompile(tx);
		FunctionalBlockUIUtil.LOG.message(encodedStrings[99]);

		updateJobProgress(90);

		return compilationStatus;
	}

	/**
	 * Hook run between binary inputs and network inputs; the default allocates nothing and reports
	 * success.
	 */
	protected boolean generateSylkTIPvids() throws Exception
	{
		return true;
	}

	/**
	 * Finds the application on the device under strings[51]. It must implement both BIApplication
	 * and BIMacro or an exception is thrown; a child of the same name on this compiler takes
	 * precedence; null is returned when the device has no such child.
	 */
	public BIApplication getControlProgramObject() throws LocalizableRuntimeException
	{

		BValue objApp = ((BComponent) objDevice).get(encodedStrings[51]);

		if ((objApp) != null)
		{

			if ((objApp instanceof BIApplication) && (objApp instanceof BIMacro))
			{

				if (get(encodedStrings[51]) != null)
				{
					objApplication = (BIApplication) ((BComponent) this).get(encodedStrings[51]);
					if (debugMode)
					{
						objApplication = (BIApplication) objApp;
					}
				}
				else
				{
					objApplication = (BIApplication) objApp;
				}

			}
			else
			{

				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[52]);
			}

		}
		else
		{

			return null;
		}

		return objApplication;

	}

	/**
	 * Throws instead of returning null when no device has been set.
	 */
	public BDevice getDeviceObject() throws Exception
	{
		if ((BDevice) objDevice != null)
		{
			return (BDevice) objDevice;
		}
		else
		{
			throw new Exception(encodedStrings[70]);

		}
	}

  /**
   * Builds all per-compile state: resolves the application, opens the transaction, loads model
   * info, start addresses and capacities, resets counters, and creates fresh stores and maps.
   * Returns false when there is no resource manager or when any step throws; the exception is
   * printed, not rethrown.
   */
  public boolean initialize() throws Exception {
    boolean debugModebln = debugMode;
    try {
      BComponent bcomDevice = (BComponent) objDevice;

      BValue objValue = bcomDevice.get(encodedStrings[51]);

      // When the device has no application child, objApplication keeps whatever it held; if that
      // is null, the transaction step throws and the method returns false.
      if (null != objValue) {
        if (!(objValue instanceof BIApplication) || !(objValue instanceof BIMacro)) {
          throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[52]);
        }

        // A child of the same name on this compiler component takes precedence over the device's
        // application.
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
      
      
      // Opened before any store is built, so every PVID change of this compile belongs to one
      // transaction.
      tx = ((BComponent) objApplication).getComponentSpace().newTransaction();

      objResourceManager = objApplication.getResourceManagerObject();

      objSpyderCompileUtility = ((ISpyderCompile) objDevice).getSpyderCompileUtility();

      String strModelName = objApplication.getControllerModel();

      // Checked after tx and the compile utility are already assigned, so a false return still
      // leaves those fields set.
      if (objResourceManager == null) {
        return false;
      }
      checksumCRCGenerator = new BCRCGenerator();

      objValidator = objResourceManager.getValidator();
      
     
      // The model parser is chosen by the application's controller model, while the model info
      // below comes from the device's model and compileId.
      objModelParser = BUtilityClass.getModelFactoryReference(strModelName).getControllerSpecificInfo();

      

      // compileId is -1 after construction unless compileLogic or setFwModel has set it.
      objModelInfo = objDevice.getModelInfo(objDevice.getControllerModel(), compileId);
      nStartScalarIndex = objModelInfo.getStartValues(encodedStrings[40]);
      nStartUnitIndex = objModelInfo.getStartValues(encodedStrings[47]);

      // Both the next index and the in-use count start at the model's start index; addScalarConfig
      // and getUnitIdIndex only take their hole-filling path once the next index has moved past
      // the in-use count.
      nScalarIndex = nStartScalarIndex;
      nUsedInScalar = nStartScalarIndex;
      nUnitConfigIndex = nStartUnitIndex;
      nUsedInUnit = nStartUnitIndex;

      // Capacities come from the model's file variables and start addresses from its memory
      // structures, each selected by a key from the string table.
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

      // Counters start from zero on every compile, so storage addresses are handed out again from
      // each area's start.
      nFloatCounter = 0;
      nByteCounter = 0;
      nFlashCounter = 0;
      nNVRAMCounter = 0;
      nLinearizationIndex = 0;
      nFloatingMotorIndex = 0;
      nAnalogOutputCounter = 0;
      nDigitalOutputCounter = 0;
      nNumOfStageDriverAddBlocks = 0;
      // 0 is the value that every lookup and loop fill treats as "no PVID".
      invalidPVID = 0;
      nAlarmIDForNVs = objModelInfo.getStartValues(encodedStrings[46]);
      compileIndexM = objModelInfo.getStartValues(encodedStrings[37]);

      ioModelInfo = SpyderIOModels.getIOModelSpecInfo(objModelInfo.getModelSpecificIOXmlName());

      // arrFloatValues is sized from this capacity.
      compileStepCount = objModelInfo.getFileVariables(encodedStrings[45]).getCapacity();

      arrFloatValues = new float[compileStepCount];

      calOffsetIndex = 19;

      arrConstants = new ArrayList();

      // Every store is recreated with the device and model info, so nothing stored by the previous
      // compile remains in them.
      objControlLoopStore = new ControlLoopStore(objDevice, objModelInfo);
      objControlConstants = new ControlConstant(objDevice, objModelInfo);
      objScalarDataTypeConfigStore = new ScalarDataTypeConfigurationStore(objDevice, objModelInfo);
      objUnitConfigStore = new UnitConfigurationDescriptionStore(objDevice, objModelInfo);
      objControlNVRAMStore = new ControlNVRAMStore(objDevice, objModelInfo);

      objAnalogInputConfigurationStore = new AnalogInputConfigurationStore(objDevice, objModelInfo);
      objDigitalInputConfigurationStore = new DigitalInputConfigurationStore(objDevice, objModelInfo);

      objAnalogOutputConfigurationStore = new AnalogOutputConfigurationStore(objDevice, objModelInfo);
      objDigitalOutputConfigurationStore = new DigitalOutputConfigurationStore(objDevice, objModelInfo);

      // Overridable hook, so subclasses can build different mode stores.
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

      initializeFloatingMotor();
      
      // Maps are recreated empty; mapNamePVID is filled only during this compile, so PVIDs are not
      // carried from one compile to the next through it.
      pvidMap = new HashMap();
      mapNamePVID = new HashMap();
      sourceNameMap = new HashMap();
      objAlarmMap = new BComponent();

 

      arrSensorNames = new Array(BIOComponent.objMIInfo.getSensorNames());

      // Must run after the maps exist and before any compile step, since those steps read
      // mapSourceSlots, slotArray, arrTempA and compilationName.
      collectSourceSlots(objDevice);

      // Configure the terminal assignment handler.
      configureTerminalAssignment();

      // Created last; if an earlier step throws, these stay null and the method returns false.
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
   * Binds the resource manager's terminal handler to the application; getOrderOfIO and the address
   * checks used by every IO compile step go through this handler.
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
   * Removes the named child of this component if present; a name that is not there is ignored.
   */
  public void removeStores(String strStoreName) {
    if (null != get(strStoreName)) {
      remove(strStoreName);
    }
  }

  /**
   * Clears each store that exists, then drops all compile references so the next compile starts
   * from initialize. The network compiler is freed and nulled as well, so setNetworkCompiler is
   * needed again.
   */
  protected void freeResources() {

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

    // Fields are nulled after clearData, so a later call finds only null stores and skips them.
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

    // After this the compiler has no network compiler until setNetworkCompiler is called.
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

    System.gc();
    
    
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
    // The application returns its modulating inputs within the compile transaction.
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
    
	  // Configures each modulating input at its terminal order: pulse meter and counter types
	  // become digital inputs on the models that support them, every other type an analog input.
	  // Any exception stops the loop and returns false, leaving later inputs unconfigured.
	  boolean debugModes = debugMode;
	  
	  try {
      int nLoop = 0;

      // In debug mode the first input is processed before the length is checked.
      for (nLoop = 0; (debugModes && nLoop == 0) || nLoop < objAnalogInputs.length; nLoop++) {
        // IO objects flagged by this check are left out of the terminal-based compile.
        if (true == ((BIOComponent) objAnalogInputs[nLoop]).isSylkIO()) {
          continue;
        }
        
        int[] portTerminalArr = new int[] { ((BIOComponent) objAnalogInputs[nLoop]).getTerminal1() };

        // The terminal number becomes an address, and the handler gives the input's order among IO
        // of its kind; that order is the store index used below.
        IOAddressDetails objIOAddress = BUtilityClass.getIOAddressDetails(portTerminalArr);

        int portIndex = getTerminalAssigmentHandler().getOrderOfIO(objIOAddress);

        /* Checking For Invalid Analog Input */
        if (-1 == portIndex) {
          continue;
        }

        BModulatingInput objModInput = (BModulatingInput) objAnalogInputs[nLoop];
        // The type slot is read as a string and parsed, so a non-numeric value throws and ends the
        // whole loop.
        int inputType = (BInteger.make((objModInput.get(encodedStrings[18]).toString()))).getInt();
        // 10 and 11 are the PULSE_METER and COUNTER types; outside debug mode these are handled as
        // digital inputs and never as analog ones.
        if (inputType == 10 || inputType == 11) {

          // Micro models place such inputs at digital index 0.
          if (BUtilityClass.isMicroModel(objApplication.getControllerModel())) {
            configureDigitalInput(null, 0, objModInput);
            if (!debugModes) {
              continue;
            }
          }

          // The two model checks here place the input at its port order instead of index 0.
          if (BUtilityClass.isSpyderLonRelayModel(objApplication.getControllerModel())
                  || BUtilityClass.isLCBSModel(objApplication.getControllerModel())) {
            configureDigitalInput(null, portIndex, objModInput);
          }
          
          if (!debugModes) {
            continue;
          }

          configureAnalogInput((BModulatingInput) objAnalogInputs[nLoop], portIndex, null);
        
        } else {
          // Every other input type is configured as an analog input at its port order.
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
    // Binary inputs are fetched within the compile transaction.
    BComponent[] objDigitalInputs = objApplication.getBinaryInputs(tx);
    return compileBinaryInputs(objDigitalInputs);
  }


	// *********Compile IO objects

	protected boolean compileBinaryInputs(BComponent[] arrIOObjects) {
		// Binary inputs on analog-capable terminals go through the analog input path unless their
		// type slot is 1; all other binary inputs become digital inputs at their terminal order.
		// An exception, for example parseInt failing on an empty type string when the slot is
		// missing, stops the loop and returns false.
		try {
			int length = arrIOObjects.length;
			// Nothing to do for an empty array.
			if (length == 0)
				return true;

			for (int i = 0; i < length; i++) {
				if (!((BIOComponent) arrIOObjects[i]).isSylkIO()) {
					int nt = ((BIOComponent) arrIOObjects[i])
							.getTerminal1();
					BITerminalAssignmentHandler handler = getTerminalAssigmentHandler();
					IOAddressDetails addDetails = BUtilityClass
							.getIOAddressDetails(new int[] { nt });

					int nOrder = handler.getOrderOfIO(addDetails);
					boolean isAnalogInput = handler
							.isAnalogInputAddress(addDetails);

					// The terminal supports analog input, so the type slot strings[61] decides how
					// the input is used.
					if (isAnalogInput) {
						String strAnSet = "";
						if (((BBinaryInput) arrIOObjects[i])
								.get(encodedStrings[61]) != null)
							strAnSet = ((BBinaryInput) arrIOObjects[i]).get(
									encodedStrings[61]).toString();
						int anSetval = Integer.parseInt(strAnSet);
						// A type other than 1 uses the analog input path, which stores a fixed raw
						// range for binary inputs.
						if (anSetval != 1) {
							int BACnetEnumOrder = nOrder;
							configureAnalogInput(null,
									BACnetEnumOrder,
									(BBinaryInput) arrIOObjects[i]);
						} else if (BUtilityClass.isMicroModel(objApplication
								.getControllerModel())) {
							// Type 1 on micro models becomes digital input 0; on models accepted
							// by neither check nothing is stored for the input.
							configureDigitalInput((BBinaryInput) arrIOObjects[i], 0, null);
						} else if (BUtilityClass.isSpyderLonRelayModel(objApplication
								.getControllerModel())) {
							configureDigitalInput((BBinaryInput) arrIOObjects[i],
									nOrder, null);
						}
					} else
						configureDigitalInput((BBinaryInput) arrIOObjects[i], nOrder,
								null);
				}
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	// *******end of methods
	// *********compiles FunctionBlocks

	protected boolean compileFunctionBlocks() {

		BComponent blockHolder[] = new BComponent[1];
		int retval = 8;
		BComponent bcomponent = null;
		int nUDType = 0;

		// Created lazily from the model factory; the later helpers reuse this field.
		if (objApplicationManager == null) {
			objApplicationManager = getApplicationManager();
		}

		// Compiles function blocks in two passes over the same block list. The first pass
		// allocates PVIDs for output-side slots and appends the control loops (one per block, more
		// for some handlers); the second fills input PVIDs from sources into those loops, walking
		// them with nAlIndex. Both passes must treat each block type alike so nAlIndex stays
		// aligned with the loops the first pass appended.
		try {

			// fetch the functional blocks
			BComponent consumer[] = objApplication.getListOfFunctionBlocks();

			// first pass: assign the PVIDs of the slots and fill the control loops
			for (int i = 0; i < consumer.length; i++) {
				bcomponent = consumer[i];
				// A fresh loop per block; only blocks that reach the generic path add it, while
				// the dedicated handlers add their own or none.
				ControlLoop controlLoopObject = new ControlLoop(
						objModelInfo);
				// Breaking out of this label ends the handling of the current block.
				fillControlLoopStore : {
					if (bcomponent != null) {

						// get all the links for this block
						BLink links[] = bcomponent.getLinks();
						int nLinks = links.length;
						BLink[] inputlinks = new BLink[nLinks];
						// nLinks ends as the number of links whose actual source resolves; only
						// that count is used below.
						if (nLinks != 0) {
							nLinks = 0;
							for (int k = 0; k < links.length; k++) {
								// get the details of it's source component
								BIApplicationManager managerRef = objApplicationManager;
								BComponent compMainSrc = managerRef
										.getActualSourceComponent(links[k],
												bcomponent,
												links[k].getTargetSlotName());
								if (compMainSrc != null) {
									inputlinks[nLinks] = links[k];
									nLinks++;
								}
							}
						}

						String strCompClass = bcomponent.getType()
								.getTypeName();
						// Blocks of type strings[25] with any resolvable link get byte and float
						// PVIDs for all their type 5 and type 4 slots, not only for slots that
						// feed links.
						boolean hasLinkedInputs = strCompClass
								.equalsIgnoreCase(encodedStrings[25])
								&& nLinks > 0;

						// Dedicated handlers run with false for their output pass; the schedule
						// and wall module handlers keep their PVIDs in their own stores and add no
						// loop.
						if (strCompClass
								.equalsIgnoreCase(encodedStrings[129])) {
							assignSchedulePVIDs(bcomponent, false);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[119])) {
							compileControlLoop(bcomponent, false);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[64])) {
							configureWallModule(bcomponent, false);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[125])) {
							compileComponent(bcomponent, false);
							break fillControlLoopStore;
						}

						// Blocks of this type are skipped in both passes and add no loop.
						if (strCompClass
								.equalsIgnoreCase(encodedStrings[122])) {
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[121])) {
							objNetworkCompiler.compilePriorityOverrideBlock(
									bcomponent, false);
							break fillControlLoopStore;
						}

						// Logical inputs are compiled only in this pass; the default hook does
						// nothing.
						if (strCompClass
								.equalsIgnoreCase(encodedStrings[126])) {
							compileLogicalInput(bcomponent);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[128])
								|| strCompClass
										.equalsIgnoreCase(encodedStrings[124])) {
							break fillControlLoopStore;
						}

						// Setpoint calculators take their slots from getTSPSlots instead of from
						// all properties.
						boolean isSetpointCalculator = strCompClass
								.equals(BTemperatureSetpointCalculator.TYPE
										.getTypeName());
						Property[] slots;
						if (isSetpointCalculator) {
							slots = ((BTemperatureSetpointCalculator) bcomponent)
									.getTSPSlots(bcomponent, false);
						} else {
							slots = bcomponent.getPropertiesArray();
						}

						for (int j = 0; j < slots.length; j++) {
							if (slots[j] != null) {
								Property property = slots[j];
								BFacets facets = property.getFacets();
								// The facet strings[23] gives the slot's position in the control
								// loop, 0 when missing.
								int nOrder = facets.geti(encodedStrings[23], 0);

								// reuse the PVID of an earlier compilation if there is one
								String strOrd = bcomponent.getNavOrd()
										.relativizeToSession().toString();
								// A key already in mapNamePVID means the slot was given a PVID
								// earlier in this compile, and that value is kept.
								int nMapPvid = getPVIDFromMapIfExists(strOrd
										+ '/' + property.getName());
								int nPvid = 0;
								boolean isDeployed = false;
								if (invalidPVID != nMapPvid) {
									nPvid = nMapPvid;
									isDeployed = true;
								}

								String strType = facets.gets(encodedStrings[24], null);
								// Without a type facet the slot counts as type 8 and is ignored.
								int propType = 8;
								if (strType != null) {
									propType = Integer.parseInt(strType);
								}

								if (propType != 8) {
									boolean isSourceSlot = mapSourceSlots
											.containsKey(new StringBuffer()
													.append(bcomponent.getSlotPathOrd())
													.append('.')
													.append(property.getName())
													.toString());
									boolean userDefined2 = Flags.isUserDefined2(
											bcomponent, property);
									boolean isPvidAssigned = false;
									// Offset of an existing PVID inside the NVRAM area: start 1000
									// and PVID 1005 give index 5; Math.abs keeps the index
									// non-negative.
									int nNvramIndex = Math.abs(nStartNVRAM - nPvid);

									// && binds tighter than ||, so this reads: type 6, or type 4
									// or 5 marked user-defined. Such slots always live in NVRAM.
									if (propType == 6 || propType == 4
											&& userDefined2 || propType == 5
											&& userDefined2) {
										// these slots get their PVID in NVRAM
										if (isDeployed) {
											// A mapped slot keeps its address; its NVRAM entry is
											// reset to the default without advancing the counter.
											objControlNVRAMStore.setValue(
													nNvramIndex, BFloat.DEFAULT);
										} else {
											// New NVRAM entry: with start 1000 and counter 3 the
											// PVID is 1003 and the counter becomes 4.
											nPvid = nStartNVRAM + nNVRAMCounter;
											objControlNVRAMStore.setValue(
													nNVRAMCounter++, BFloat.DEFAULT);
										}
										isPvidAssigned = true;
									} else if (propType == 5
											&& (isSourceSlot || hasLinkedInputs)) {
										// Type 5 slots that feed a link, or that belong to a
										// linked strings[25] block, take the next byte address,
										// e.g. byte start 400 and counter 7 give 407.
										if (!isDeployed) {
											nPvid = nStartByte + nByteCounter++;
										}
										isPvidAssigned = true;
									} else if (propType == 4
											&& (isSourceSlot || hasLinkedInputs)) {
										// Type 4 slots under the same condition take the next
										// float address.
										if (!isDeployed) {
											nPvid = nStartFloat + nFloatCounter++;
										}
										isPvidAssigned = true;
									} else if (propType == 3
											|| propType == 1
											&& Flags.isUserDefined2(bcomponent, property)
											|| propType == 2
											&& Flags.isUserDefined2(bcomponent, property)) {
										// Type 3, or types 1 and 2 marked user-defined, are
										// constants: updateParamPVID places the slot's numeric
										// value in flash, sharing one address among equal values.
										// isPvidAssigned stays false, so the slot's own PVID is
										// not written.
										nPvid = updateParamPVID(
												bcomponent,
												property,
												isDeployed,
												new Float(((BStatusNumeric) bcomponent
														.get(property.getName()))
														.getValue()));
									} else if (!isDeployed) {
										// Any other unmapped slot gets no storage: the loop holds
										// invalidPVID and the slot's PVID is cleared.
										nPvid = invalidPVID;
										((BHoneywellComponent) bcomponent)
												.clearPVID(property, tx);
									}

									controlLoopObject.fillPVID(nOrder, nPvid);
									String strNavOrd = bcomponent.getNavOrd()
											.relativizeToSession().toString();
									// addPVIDToMap keeps the first value stored for a key but
									// always returns the value passed in, so the loop entry equals
									// nPvid.
									int nNewPvid = addPVIDToMap(strNavOrd + '/'
											+ property.getName(), nPvid,
											bcomponent);
									controlLoopObject.fillPVID(nOrder, nNewPvid);
									// Only slots that received storage in this pass have their
									// PVID written to the block.
									if (isPvidAssigned) {
										((BHoneywellComponent) bcomponent)
												.setPVID(nNewPvid, property, tx);
									}
								}
							}
						}

						// Loop and name are appended together; the second pass finds this loop
						// again at nAlIndex.
						objControlLoopStore.add(controlLoopObject);
						fbNames.add(bcomponent.getParent().getName() + '\\'
								+ bcomponent.getName());

						// On the two model families checked here, a setpoint calculator with
						// custom setpoints reserves a second, empty loop that
						// compileSetPointCalculator fills in the second pass.
						if (isSetpointCalculator) {
							boolean isRelayOrLcbs = BUtilityClass
									.isSpyderRelayModel(objApplication
											.getControllerModel())
									|| BUtilityClass.isLCBSModel(objApplication
											.getControllerModel());
							// custom setpoints need a control loop of their own
							if (((BTemperatureSetpointCalculator) bcomponent)
									.isCustomSetPointsConfigured()
									&& isRelayOrLcbs) {
								objControlLoopStore.add(new ControlLoop(
										objModelInfo));
								fbNames.add(bcomponent.getParent().getName()
										+ '\\' + bcomponent.getName()
										+ encodedStrings[127]);
							}
						}
					}
				}
			}

			// The second pass walks the store again from the first loop.
			nAlIndex = 0;

			// second pass: compile the blocks
			for (int i = 0; i < consumer.length; i++) {
				// Each type that appended loops in the first pass must advance nAlIndex by the
				// same count here.
				bcomponent = consumer[i];
				fillControlLoopStore : {
					if (bcomponent != null) {

						// get all the links for this block
						BLink links[] = bcomponent.getLinks();
						int nLinks = links.length;
						BLink[] inputlinks = new BLink[nLinks];
						if (nLinks != 0) {
							nLinks = 0;
							for (int k = 0; k < links.length; k++) {
								// get the details of it's source component
								BIApplicationManager managerRef = objApplicationManager;
								BComponent compMainSrc = managerRef
										.getActualSourceComponent(links[k],
												bcomponent,
												links[k].getTargetSlotName());
								if (compMainSrc != null) {
									inputlinks[nLinks] = links[k];
									nLinks++;
								}
							}
						}

						String strCompClass = bcomponent.getType()
								.getTypeName();
						if (strCompClass
								.equalsIgnoreCase(encodedStrings[129])) {
							assignSchedulePVIDs(bcomponent, true);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[119])) {
							compileControlLoop(bcomponent, true);
							break fillControlLoopStore;

						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[64])) {
							configureWallModule(bcomponent, true);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[125])) {
							compileComponent(bcomponent, true);
							break fillControlLoopStore;
						}

						// Logical inputs and this second type are skipped here; neither appended a
						// loop in the first pass.
						if (strCompClass
								.equalsIgnoreCase(encodedStrings[126])
								|| strCompClass
										.equalsIgnoreCase(encodedStrings[128])) {
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[124])) {
							break fillControlLoopStore;
						}

						// Setpoint calculators appended their loop through the generic path in the
						// first pass, so their handler fills that loop and any reserved custom
						// loop.
						if (strCompClass
								.equals(BTemperatureSetpointCalculator.TYPE
										.getTypeName())) {
							compileSetPointCalculator(bcomponent, true);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[122])) {
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[121])) {
							objNetworkCompiler.compilePriorityOverrideBlock(
									bcomponent, true);
							break fillControlLoopStore;
						}

						// Generic blocks: nLinks tells fillControlLoopPVIDs whether any input can
						// be linked; with 0 the input scan is skipped.
						fillControlLoopPVIDs(
								bcomponent, bcomponent.getPropertiesArray(),
								nLinks);
						// Only blocks reaching fillControlLoopPVIDs advance this. Setpoint
						// calculators had loops in the first pass but do not advance it here.
						nAlIndex++;

					}
				}
			}

			// 1 for relay and configurable models.
			int isSpyder=0;
			if (BUtilityClass.isSpyderRelayModel(objApplication
					.getControllerModel())|| BUtilityClass.isConfigurableSpyderModel(objApplication
					.getControllerModel())) {
				isSpyder=1;
			}
			
			// add an extra control loop for the models that are not Spyder
			if (isSpyder==0) {
				// Other models get one trailing empty loop when the store still has room below the
				// capacity strings[120].
				int nTotCapasity = objModelInfo.getFileVariables(
						encodedStrings[120]).getCapacity();

				if (objControlLoopStore.getSize() < nTotCapasity) {
					objControlLoopStore.add(new ControlLoop(objModelInfo));
				}
			}

			// adding all constants
			for (int i = 0; i < arrConstants.size(); i++) {
				// Constants are copied in the order they were appended by updateParamPVID,
				// configureWallModule and compileComponent.
				BFloat val = (BFloat) arrConstants.get(i);
				objControlConstants.addConstants(val);
			}

			return true;

		} catch (Exception ex) {
			// Any exception ends both passes: the message is traced and false returned, leaving
			// later blocks uncompiled.
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[123])
					.append(ex.getMessage()).toString());
			return false;
		}
	}

	// update the pvids for parameter
	protected int updateParamPVID(BComponent bcomponent,
			javax.baja.sys.Property stPropertyElement, boolean isDeployed,
			Float value) {

		// Returns the flash address of a constant. A value not seen before is appended to
		// arrConstants and, unless deployed, given the next flash address; a repeated value
		// returns the address stored for it; with isDeployed set the result is always invalidPVID.
		// Example: start 2000 and counter 2 give a new 21.5 the address 2002, and a later 21.5
		// gets 2002 again.
		int retPvid = invalidPVID;
		int pvid = -1;
		// The candidate recorded for a new value is the same address allocated just below, so the
		// map and the counter agree.
		pvid = getOrPutFloatPVID(value, nStartFlash + nFlashCounter);
		if (-1 == pvid) {
			if (!isDeployed) {
				pvid = nStartFlash + nFlashCounter++;
			}
			arrConstants.add(BFloat.make(value.floatValue()));
		}
		if (!isDeployed) {
			retPvid = pvid;
		}

		return retPvid;
	}

	// no logical input compilation is done at this level
	protected void compileLogicalInput(javax.baja.sys.BComponent bcomp) {
	}

	// *********end of methods

    /**
     * Fills the control loop entry of a function block: the PVIDs of its linked inputs,
     * its block id and its configuration values.
     */
    private void fillControlLoopPVIDs(BComponent compFBlock, Property[] fbBlockProperties, int nInputsOffset)
            throws Exception {
        // compile is the negation of debugMode, so compile || debugMode is always true and each
        // ternary below reduces to its first branch.
        final boolean compile = !debugMode;
        if (compile
                || debugMode) {
            // The loop this block appended in the first pass.
            ControlLoop controlLoop = (ControlLoop) objControlLoopStore.getDataItem(nAlIndex);
            // Input PVIDs are only looked up when the block has at least one resolvable link.
            if (nInputsOffset > 0) {
                for (int nPropertyIndex = 0; (compile
                        || debugMode) ? nPropertyIndex < fbBlockProperties.length : true; nPropertyIndex++) {
                    if (fbBlockProperties[nPropertyIndex] != null) {
                        Property pIOComparison = null;
                        pIOComparison = fbBlockProperties[nPropertyIndex].asProperty();
                        BFacets facets = pIOComparison.getFacets();
                        String pIoType = facets.gets(encodedStrings[24], null);
                        if (pIoType != null) {
                            // Loop position from strings[23] and PVID type from strings[24]; slots
                            // of type 8 are ignored.
                            int nPvidIndex = facets.geti(encodedStrings[23], 0);
                            int nPvidType = Integer.parseInt(pIoType);
                            if (nPvidType != 8) {
                                // Inputs (type 0) and types 1 and 2 not marked user-defined take
                                // their PVID from the linked source.
                                boolean isUnConfigInput = (
                                        (
                                        (compile
                                        || debugMode) ? nPvidType == 0 : false));
                                boolean isUnConfigSetpoint = (
                                        (
                                        (compile
                                        || debugMode) ? nPvidType == 1 && !Flags.isUserDefined2(compFBlock, pIOComparison) : false));
                                boolean isUnConfigReq = (
                                        (
                                        (compile
                                        || debugMode) ? nPvidType == 2 && !Flags.isUserDefined2(compFBlock, pIOComparison) : false));

                                boolean flag = false;
                                //validate the links of this property
                                BLink[] arrLinks = compFBlock.getLinks(pIOComparison);
                                // True when any link into this slot resolves to a source.
                                flag = validateLinks(arrLinks, compFBlock);

                                if (
                                        (
                                        (compile
                                        || debugMode) ? (isUnConfigInput
                                        || isUnConfigSetpoint
                                        || isUnConfigReq) && flag : false))
                                {
                                    // PVID of the first resolvable source; invalidPVID when that
                                    // source has none yet, which is why sources are compiled
                                    // first.
                                    int p = getPVIDFromSource(compFBlock, pIOComparison);
                                    if (
                                            (
                                            (compile
                                            || debugMode) ? invalidPVID != p : true))
                                    {
                                        controlLoop.fillPVID(nPvidIndex, p);
                                        if (debugMode) {
                                            controlLoop.fillPVID(nPvidIndex, invalidPVID);
                                        }
                                    } else {
                                        controlLoop.fillPVID(nPvidIndex, invalidPVID);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //remove all spaces
            String controlLoopName = compFBlock.toString();
            try {
                int nlastSpaceIndex = 0;
                // Removes spaces from the block name so that it can be used as the lookup key for
                // getFBID and getFBClassDetails. The scan restarts at each deleted position, where
                // the next character now stands, and stops when indexOf returns -1.
                for (int i = 0; (compile
                        || debugMode) ? nlastSpaceIndex != -1 : true;) {

                    StringBuffer strBufName = new StringBuffer(controlLoopName);
                    nlastSpaceIndex = controlLoopName.indexOf(' ', i);
                    if (nlastSpaceIndex != -1) {
                        strBufName.deleteCharAt(nlastSpaceIndex);
                        controlLoopName = strBufName.toString();
                    }
                    i = nlastSpaceIndex;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String strFBlockName = compFBlock.getType().getTypeName();
            // The FBID comes from the model parser, keyed by the space-free block name, firmware
            // version, firmware-check flag and controller model, and must parse as an integer; a
            // non-number throws and fails the whole function-block step.
            String strFBID = objModelParser.getFBID(controlLoopName, ((IOnlineNetworkInterfaceHandler) objDevice).getFirmwareVersion(), ((ISpyderDownload) objDevice).getFirmwareCheckEnabled(), objApplication.getControllerModel());
            int nFBID = Integer.parseInt(strFBID);
            // Slot 0 of every loop holds its FBID.
            controlLoop.fillPVID(0, nFBID);
            if (
                    (
                    (compile
                    || debugMode) ? strFBlockName.equalsIgnoreCase(encodedStrings[25]) : false))
            {
                // Blocks of type strings[25] get the next running index in slot 10 and no
                // configuration words.
                controlLoop.fillPVID(10, compileIndexM++);
                if (compile) {
                    objControlLoopStore.setDataItem(nAlIndex, controlLoop);
                    return;
                }
            }
            // The mapping has the form "module.Class", split at the first dot; the named class is
            // instantiated to compute configuration words 1 to 3 for loop slots 10 to 12.
            final String strFBMapping = objModelParser.getFBClassDetails(objApplication.getControllerModel(), controlLoopName, encodedStrings[22]);
            int nSplitIndex = strFBMapping.indexOf(".");
            final String strFileName = strFBMapping.substring(0, nSplitIndex);
            final String strClassName = strFBMapping.substring(nSplitIndex + 1, strFBMapping.length());
            functionBlockConfig = (IFunctionBlockConfig) Sys.loadClass(strFileName, strClassName).newInstance();
            controlLoop.fillPVID(10, functionBlockConfig.getConfig1((BHoneywellComponent) compFBlock));
            controlLoop.fillPVID(11, functionBlockConfig.getConfig2((BHoneywellComponent) compFBlock));
            controlLoop.fillPVID(12, functionBlockConfig.getConfig3((BHoneywellComponent) compFBlock));
            // The filled loop replaces the first-pass entry at the same position; the caller
            // advances nAlIndex.
            objControlLoopStore.setDataItem(nAlIndex, controlLoop);
        }
    }


    /**
     * Configures the application's binary outputs.
     */
    protected boolean compileBinaryOutputs() {
        // Fetches the application's binary outputs and configures them.
        return compileBinaryOutputs(objApplication.getBinaryOutputs());
    }

    /**
     * Configures the given binary outputs on their terminals.
     */
    protected boolean compileBinaryOutputs(BComponent[] binaryOutputs) {
        final boolean compile = !debugMode;
        try {
            // An empty array succeeds at once.
            if (binaryOutputs.length == 0) {
                return true;
            }

            for (int nCompIndex = 0; (compile
                    || debugMode) ? nCompIndex < binaryOutputs.length : true; nCompIndex++) {
                if (
                        (
                        (compile
                        || debugMode) ? !((BIOComponent) binaryOutputs[nCompIndex]).isSylkIO() : true)) {
                    // The terminal order is the index into the output store, as it is for inputs.
                    int nTerminalNo = ((BIOComponent) binaryOutputs[nCompIndex]).getTerminal1();
                    BITerminalAssignmentHandler terminalAssignmentHandler = getTerminalAssigmentHandler();
                    IOAddressDetails ioAddresses = BUtilityClass.getIOAddressDetails(new int[]{nTerminalNo});
                    int nOrderOfAddress = terminalAssignmentHandler.getOrderOfIO(ioAddresses);
                    // A binary output on an analog output terminal is stored as an analog output
                    // entry marked as a digital output; other binary outputs become direct digital
                    // outputs.
                    if (terminalAssignmentHandler.isAnalogOutputAddress(ioAddresses)) {
                        configureAnalogOutput(null, nOrderOfAddress, (BBinaryOutput) binaryOutputs[nCompIndex]);
                        if (debugMode) {
                            configureDigitalOutput((BBinaryOutput) binaryOutputs[nCompIndex], nOrderOfAddress, null, BDigitalOutputBehaviourEnum.DO_Direct);
                        }
                    } else {
                        configureDigitalOutput((BBinaryOutput) binaryOutputs[nCompIndex], nOrderOfAddress, null, BDigitalOutputBehaviourEnum.DO_Direct);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Configures the application's modulating outputs.
     */
    protected boolean compileModulatingOutputs() {
        return compileModulatingOutputs(objApplication.getModulatingOutputs());
    }

    /**
     * Configures the given modulating outputs according to their output type.
     */
    protected boolean compileModulatingOutputs(BComponent[] modulatingOutputs) {
        // The default output type decides the store: one type gives an analog output, one a
        // slow-PWM digital output, and one a floating motor that uses both terminals.
        final boolean compile = !debugMode;
        try {
            for (int nCompIndex = 0; nCompIndex < modulatingOutputs.length; nCompIndex++) {
                if (!((BIOComponent) modulatingOutputs[nCompIndex]).isSylkIO()) {
                    String moType = ((BModulatingOutput) modulatingOutputs[nCompIndex]).getDefaultOutputType(ioModelInfo);
                    int t1 = ((BIOComponent) modulatingOutputs[nCompIndex]).getTerminal1();
                    BITerminalAssignmentHandler terminalAssignmentHandler = getTerminalAssigmentHandler();
                    IOAddressDetails ioTerminal1 = BUtilityClass.getIOAddressDetails(new int[]{t1});
                    int nOrderOfAddress = terminalAssignmentHandler.getOrderOfIO(ioTerminal1);
                    if (
                            (
                            (compile
                            || debugMode) ? moType.equalsIgnoreCase(encodedStrings[82]) : false)) {
                        // Analog output entry at terminal 1's order.
                        configureAnalogOutput((BModulatingOutput) modulatingOutputs[nCompIndex], nOrderOfAddress, null);
                        if (compile) {
                            continue;
                        }
                    }
                    if (
                            (
                            (compile
                            || debugMode) ? moType.equalsIgnoreCase(encodedStrings[81]) : false)) {
                        // Slow PWM output; populateDigitalOutputConfiguration also stores its
                        // period and on-times.
                        configureDigitalOutput(null, nOrderOfAddress, (BModulatingOutput) modulatingOutputs[nCompIndex], BDigitalOutputBehaviourEnum.DO_SlowPWM);
                        if (compile) {
                            continue;
                        }
                    }
                    if (
                            (
                            (compile
                            || debugMode) ? moType.equalsIgnoreCase(encodedStrings[53]) : false)) {
                        // Floating motors need the order of terminal 2 as well: terminal 1's order
                        // is the open output and terminal 2's the close output.
                        int terminal2 = ((BModulatingOutput) modulatingOutputs[nCompIndex]).getTerminal2();
                        IOAddressDetails ioTerminal2 = BUtilityClass.getIOAddressDetails(new int[]{terminal2});
                        int nSecondaryOrderOfAddress = terminalAssignmentHandler.getOrderOfIO(ioTerminal2);
                        configureFloatingMotor((BModulatingOutput) modulatingOutputs[nCompIndex], nOrderOfAddress, nSecondaryOrderOfAddress);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Fills every analog output mode entry up to the capacity strings[4] with the mode of the last
     * modulating output processed, 0 if none was.
     */
    private final boolean initAnalogOutputModes() {
        final boolean compile = !debugMode;
        try {
            short nAoEntrySize = objModelInfo.getFileVariables(encodedStrings[4]).getCapacity();
            for (int nIndex = 0; (compile
                    || debugMode) ? nIndex < nAoEntrySize : true; nIndex++) {
                AnalogOutputMode obj = new AnalogOutputMode();
                obj.setAoMode(BDynamicEnum.make(aoModeOrdinal));
                objAnalogOutputModeStore.setAnalogOutputMode(nIndex, obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private final boolean initLinearizationConfigs() {
        //Source names are ordered by their compile index; each one adds either its custom
        //linearization points or the linearization table of its material.
        final boolean compile = !debugMode;
        try {
            if (sourceNameMap.size() <= 0) {
                return true;
            }
            // Each descriptor's warningCount is its insertion order, so this array lists source
            // names in the order their tables were allocated, matching their offsets.
            String[] sourceNames = new String[sourceNameMap.size()];
            CompileCounters counters;

            for (Iterator itrSourceName = sourceNameMap.keySet().iterator(); (compile
                    || debugMode) ? itrSourceName.hasNext() : false;) {
                String tempStore = (String) itrSourceName.next();
                counters = (CompileCounters) sourceNameMap.get(tempStore);
                sourceNames[counters.warningCount] = tempStore;
            }

            for (int nIndex = 0; (compile
                    || debugMode) ? nIndex < sourceNames.length : true; nIndex++) {
                // Custom keys carry the parent name after the sensor name, so the prefix test
                // still recognizes them.
                if (isCustomLinearized(sourceNames[nIndex])) {
                    LinearizationPointsData obj = (LinearizationPointsData) linearizationData.get(sourceNames[nIndex]);
                    // Custom tables always have 12 points, matching the 12 entries that
                    // allocateTableRange reserved for them.
                    for (int i = 0; (compile
                            || debugMode) ? i < 12 : true; i++) {
                        AnalogInputLinearizationConfiguration linearizationConfiguration = new AnalogInputLinearizationConfiguration();
                        linearizationConfiguration.setCountsIn(obj.getCountsIn()[i]);
                        linearizationConfiguration.setCountsOut(obj.getCountsOut()[i]);
                        objAnalogInputLinearizationConfigurationStore.setAnalogInputLinearConfig(nLinearizationIndex++, linearizationConfiguration);
                    }
                } else {
                    // Material tables copy every entry of the unit library's table for that
                    // sensor.
                    LinearizationData[] materialLinearizationData = spyderUnits.getLinearizationTableData(sourceNames[nIndex]);
                    for (int i = 0; (compile
                            || debugMode) ? i < materialLinearizationData.length : true; i++) {
                        AnalogInputLinearizationConfiguration linearizationConfiguration = new AnalogInputLinearizationConfiguration();
                        linearizationConfiguration.setCountsIn(materialLinearizationData[i].getCountsIn());
                        linearizationConfiguration.setCountsOut(materialLinearizationData[i].getCountsOut());
                        objAnalogInputLinearizationConfigurationStore.setAnalogInputLinearConfig(nLinearizationIndex++, linearizationConfiguration);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Stores four counts at fixed indexes: floats, NVRAM entries, bytes and constants. Returns
     * false if the store throws.
     */
    private final boolean storeControlVariableCounts() {
        try {
            objNumberOfControlVariables.setValue(0, BFloat.make(nFloatCounter));
            objNumberOfControlVariables.setValue(1, BFloat.make(nNVRAMCounter));
            objNumberOfControlVariables.setValue(2, BFloat.make(nByteCounter));
            objNumberOfControlVariables.setValue(3, BFloat.make(arrConstants.size()));

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /*******************************************************************
     Method      : configureWallModule()
     Returns     : boolean true on success, false on failure
     Inputs      : BComponent objComponent, boolean evenSpaceTemp
     Description : This method is used to configure wall module
     ******************************************************************/
    private final boolean configureWallModule(javax.baja.sys.BComponent objComponent, boolean evenSpaceTemp)
    {
        // Called once per pass: the first call assigns output PVIDs and returns; the second reads
        // input PVIDs, the bypass time and the configuration words, then stores the record.
        boolean MIDMAS = debugMode;
        int nTmp = 0;
        int nPVID = 0;

        String arrWallModuleInputSlots[] = {encodedStrings[106], encodedStrings[107],
                encodedStrings[62], encodedStrings[102]};
        String arrSpaceTempOutputWModuleSlotName[] = {encodedStrings[100], encodedStrings[103]};
        String arrWallModuleInputSlotName[] = {encodedStrings[105], encodedStrings[101]};

        try
        {
            // linksCount ends as the number of resolvable links; it only gates the input scan
            // below.
            BLink[] tempLinkArray = objComponent.getLinks();
            int linksCount = tempLinkArray.length;
            BLink[] arrValidLinks = new BLink[linksCount];
            if (objApplicationManager == null)
                objApplicationManager = getApplicationManager();
            // Count the links whose actual source component can be resolved
            if (linksCount != 0)
            {
                linksCount = 0;
                for (int i = 0; i < tempLinkArray.length; i++)
                {
                    BComponent objSource = objApplicationManager.getActualSourceComponent(tempLinkArray[i], objComponent, tempLinkArray[i].getTargetSlotName());
                    if (objSource != null)
                        arrValidLinks[linksCount++] = tempLinkArray[i];
                }
            }


            // First pass: every field starts at invalidPVID so that unlinked slots stay invalid.
            if (evenSpaceTemp == false)
            {

                objWallModuleConfiguration.setSpaceTempOut(invalidPVID);
                objWallModuleConfiguration.setSetpointOut(invalidPVID);
                objWallModuleConfiguration.setOverride(invalidPVID);
                objWallModuleConfiguration.setLED(invalidPVID);
                objWallModuleConfiguration.setBypassTime(invalidPVID);
                objWallModuleConfiguration.setSpaceTempIn(invalidPVID);
                objWallModuleConfiguration.setSetpointIn(invalidPVID);
                objWallModuleConfiguration.setOverrideButton(invalidPVID);
                objWallModuleConfiguration.setEffectiveOverrideIn(invalidPVID);
                // Output slots that feed a link take a float address each; with float start 500
                // and counter 0 and both slots linked, slot 0 gets 500 and slot 1 gets 501.
                for (int tmpIndex = 0; tmpIndex < arrSpaceTempOutputWModuleSlotName.length; tmpIndex++)
                {
                    Slot objSlot = objComponent.getSlot(arrSpaceTempOutputWModuleSlotName[tmpIndex]);
                    if (mapSourceSlots.containsKey(String.valueOf(objComponent.getSlotPathOrd()) + '.' + objSlot.getName()))
                    {
                        nPVID = nStartFloat + (nFloatCounter++);

                        if (tmpIndex == 0)
                            objWallModuleConfiguration.setSpaceTempOut(nPVID);

                        if (1 == tmpIndex)
                            objWallModuleConfiguration.setSetpointOut(nPVID);

                        String objNavOrd = objComponent.getNavOrd().relativizeToSession().toString();
                        String strTmp = objNavOrd + '/' + arrSpaceTempOutputWModuleSlotName[tmpIndex];
                        int tempPvid = getPVIDFromMapIfExists(strTmp);
                        // An unmapped key registers the new address and writes it to both the
                        // record and the slot.
                        if (invalidPVID == tempPvid)
                        {
                            int nActualPVID = addPVIDToMap(strTmp, nPVID, objComponent);
                            if (tmpIndex == 0)
                                objWallModuleConfiguration.setSpaceTempOut(nActualPVID);
                            if (1 == tmpIndex)
                                objWallModuleConfiguration.setSetpointOut(nActualPVID);

                            BHoneywellComponent objHoneywellComponent = (BHoneywellComponent) objComponent;
                            objHoneywellComponent.setPVID(nActualPVID, objSlot, tx);

                            if (MIDMAS)
                                objHoneywellComponent.setPVID(tempPvid, objSlot, tx);
                        }
                        else
                        {
                            BHoneywellComponent objHoneywellComponent = (BHoneywellComponent) objComponent;
                            objHoneywellComponent.setPVID(tempPvid, objSlot, tx);
                        }

                        if (MIDMAS)
                            ((BHoneywellComponent) objComponent).clearPVID(objSlot, tx);
                    }
                    else
                        ((BHoneywellComponent) objComponent).clearPVID(objSlot, tx);
                }
                // Input-side slots: slot 0 takes a byte address for the override, slot 1 takes the
                // LED address from allocateLedPVID.
                for (int tmpIndex = 0; tmpIndex < arrWallModuleInputSlotName.length; tmpIndex++)
                {
                    Slot objSlot = objComponent.getSlot(arrWallModuleInputSlotName[tmpIndex]);
                    if (mapSourceSlots.containsKey(String.valueOf(objComponent.getSlotPathOrd()) + '.' + objSlot.getName()))
                    {
                        if (tmpIndex == 0)
                        {
                            nPVID = nStartByte + (nByteCounter++);
                            objWallModuleConfiguration.setOverride(nPVID);
                        }
                        if (1 == tmpIndex)
                        {
                            nPVID = allocateLedPVID(objComponent);
                            objWallModuleConfiguration.setLED(nPVID);
                        }
                        String objNavOrd = objComponent.getNavOrd().relativizeToSession().toString();
                        String strTmp = objNavOrd + '/' + arrWallModuleInputSlotName[tmpIndex];
                        int tempPvid = getPVIDFromMapIfExists(strTmp);
                        if (invalidPVID == tempPvid)
                        {
                            int nActualPVID = addPVIDToMap(strTmp, nPVID, objComponent);
                            if (tmpIndex == 0)
                                objWallModuleConfiguration.setOverride(nActualPVID);
                            if (1 == tmpIndex)
                                objWallModuleConfiguration.setLED(nActualPVID);

                            BHoneywellComponent objHoneywellComponent = (BHoneywellComponent) objComponent;
                            objHoneywellComponent.setPVID(nActualPVID, objSlot, tx);

                            if (MIDMAS)
                                objHoneywellComponent.setPVID(tempPvid, objSlot, tx);
                        }
                        else
                        {
                            BHoneywellComponent objHoneywellComponent = (BHoneywellComponent) objComponent;
                            objHoneywellComponent.setPVID(tempPvid, objSlot, tx);
                        }

                        if (MIDMAS)
                            ((BHoneywellComponent) objComponent).clearPVID(objSlot, tx);
                    }
                    else
                        ((BHoneywellComponent) objComponent).clearPVID(objSlot, tx);
                }
                return true;
            }


            // Bypass time: a linked slot not marked user-defined takes its source's PVID; a
            // user-defined slot is a constant placed in flash and shared with equal values.
            Slot objSlot = objComponent.getSlot(encodedStrings[104]);
            if ((validateLinks(objComponent.getLinks(objSlot), objComponent)) && !Flags.isUserDefined2(objComponent, objSlot))
            {
                nPVID = getPVIDFromSource(objComponent, objSlot);
                if (invalidPVID != nPVID)
                    objWallModuleConfiguration.setBypassTime(nPVID);
            }
            if (Flags.isUserDefined2(objComponent, objSlot))
            {
                objSlot.getFacets();
                Float objFloat = new Float(((BStatusNumeric) objComponent.get(objSlot.getName())).getValue());

                // float pvid according to bypassTime value
                int nTempPvid = -1;

                // Returns -1 for a new value, after recording the next flash address for it.
                nTempPvid = getOrPutFloatPVID(objFloat, nStartFlash + nFlashCounter);

                if (-1 == nTempPvid)
                {
                    nPVID = nStartFlash + (nFlashCounter++);
                    BFloat ObjFloat = BFloat.make(objFloat.floatValue());
                    arrConstants.add(ObjFloat);
                    if (MIDMAS)
                        nPVID = nTempPvid;
                }
                else
                    nPVID = nTempPvid;

                objWallModuleConfiguration.setBypassTime(nPVID);
            }


            // Input slots are only read when some link resolves.
            if (linksCount > 0)
            {
                // The four input slots map in order to space temperature, setpoint, override
                // button and effective override.
                for (int tmpIndex = 0; tmpIndex < arrWallModuleInputSlots.length; tmpIndex++)
                {
                    Slot objSlotTemp = objComponent.getSlot(arrWallModuleInputSlots[tmpIndex]);
                    BLink[] arrLinks = objComponent.getLinks(objSlotTemp);

                    if (validateLinks(arrLinks, objComponent))
                    {
                        int nPVIDValue = getPVIDFromSource(objComponent, objSlotTemp);
                        if (invalidPVID != nPVIDValue)
                        {
                            if (tmpIndex == 0)
                                objWallModuleConfiguration.setSpaceTempIn(nPVIDValue);
                            if (1 == tmpIndex)
                                objWallModuleConfiguration.setSetpointIn(nPVIDValue);
                            if (2 == tmpIndex)
                                objWallModuleConfiguration.setOverrideButton(nPVIDValue);
                            if (3 == tmpIndex)
                                objWallModuleConfiguration.setEffectiveOverrideIn(nPVIDValue);
                        }
                    }
                }

            }

            // Function Block Details for Wall  Module Configuration
            String strFBName = objComponent.toString();

            // Strip the spaces from the block name
            try
            {
                int nPos = 0;
                StringBuffer objSB;
                for (int i = 0; i != -1; )
                {
                    objSB = new StringBuffer(strFBName);
                    i = strFBName.indexOf(' ', nPos);
                    if (i != -1)
                        strFBName = objSB.deleteCharAt(i).toString();
                    nPos = i;
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            String strTypeName1 = objApplication.getControllerModel();

            // Class mapping "module.Class" for the wall module, looked up the same way as for
            // other blocks.
            String strFullClassName = objModelParser.getFBClassDetails(strTypeName1, strFBName, encodedStrings[22]);
            int nFullStop = strFullClassName.indexOf(".");
            String strPackageName = strFullClassName.substring(0, nFullStop);
            String strClassName = strFullClassName.substring(nFullStop + 1, strFullClassName.length());
            Class className1;
            try
            {

                className1 = Sys.loadClass(strPackageName, strClassName);
                functionBlockConfig = (IFunctionBlockConfig) className1.newInstance();
            }
            catch (Exception e)
            {
                // If loading fails, the error is printed and the method returns false.
                e.printStackTrace();
                return false;
            }

            BHoneywellComponent objHoneywellComponent = (BHoneywellComponent) objComponent;
            // Configuration word 1 is stored as the wall module type and word 2 as its override
            // type.
            Short shrTypeConfiguration = new Short(functionBlockConfig.getConfig1(objHoneywellComponent));
            Short shrOverrideConfiguration = new Short(functionBlockConfig.getConfig2(objHoneywellComponent));

            objWallModuleConfiguration.setWMType(BDynamicEnum.make(shrTypeConfiguration.intValue()));
            objWallModuleConfiguration.setWMOverrideType(BDynamicEnum.make(shrOverrideConfiguration.intValue()));

            // Always index 0, so the record of a later wall module replaces an earlier one.
            objWallModuleConfigurationStore.setWallModuleConfiguration(0, objWallModuleConfiguration);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Allocates the PVID for the LED status.
     */

    private final int allocateLedPVID(javax.baja.sys.BComponent objComponent)
    {
        // Returns the LED PVID. When exactly one collected output point sits on an analog output
        // terminal, the LED uses that output's address, e.g. start 300 and order 2 give 302, and
        // no float is used; otherwise a new float address is taken.
        boolean MIDMAS = debugMode;
        int nTmp = 0;
        List listAnalog = new ArrayList();
        int _ledPVID = 0;
        if (objApplicationManager == null)
            objApplicationManager = getApplicationManager();

        if (arrTempA != null && arrTempA.size() > 0)
        {
            int tempAsize = arrTempA.size();
            for (int temAIndex = 0; temAIndex < tempAsize; temAIndex++)
            {
                // Each collected point's IO child under strings[63] carries its terminal.
                BIOComponent biocObj = (BIOComponent) ((BComponent) arrTempA.get(temAIndex)).get(encodedStrings[63]);
                IOAddressDetails ioAddressDetails = BUtilityClass.getIOAddressDetails(new int[]{biocObj.getTerminal1()});
                if (getTerminalAssigmentHandler().isAnalogOutputAddress(ioAddressDetails))
                {
                    listAnalog.add(new Integer(biocObj.getTerminal1()));
                }
            }
        }
        if (listAnalog.size() == 1)
        {
            IOAddressDetails ioAddressDetails = BUtilityClass.getIOAddressDetails(new int[]{(((Integer) listAnalog.get(0)).intValue())});
            _ledPVID = nStartAnalogOutput + getTerminalAssigmentHandler().getOrderOfIO(ioAddressDetails);
            if (!MIDMAS)
                return _ledPVID;
        }
        _ledPVID = nStartFloat + (nFloatCounter++);

        return _ledPVID;
    }

    /**
     * This method is used to compile DayLightSavings object
     *
     * @param daylightSavingsSpecification
     * @param device
     * @return true if everything is fine
     */
    public static boolean compileDaylightSavings(DayLightSpecStore daylightSavingsSpecification, ISpyderDevice device)
    {
        // Copies start and end day and month into entries 0 and 1; any exception returns false
        // without rethrowing.
        try
        {
            BDayLightSavings daylightSavings = device.getDaylightSavings();
            DayLightSpec startSpec = new DayLightSpec();
            DayLightSpec endSpec = new DayLightSpec();
            startSpec.setDay(daylightSavings.getStartDay());
            startSpec.setMonth(daylightSavings.getStartMonth());
            endSpec.setDay(daylightSavings.getEndDay());
            endSpec.setMonth(daylightSavings.getEndMonth());
            daylightSavingsSpecification.setDayLightSpec(0, startSpec);
            daylightSavingsSpecification.setDayLightSpec(1, endSpec);
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }

    /**
     * This method is called to compile the schedule block for inputs.
     *
     * @param objBSchedule
     * @param objScheduleEventConfigurationStore
     * @param objHolidayStore
     * @param objDevice
     * @param controllerInfo
     */

    public static void compileScheduleBlockForInputs(BSchedule objBSchedule, ScheduleEventConfigurationStore objScheduleEventConfigurationStore, HolidayStore objHolidayStore, ISpyderCompile objDevice, ModelInfo controllerInfo)
    {
        // Stores up to four events per day slot and then the holidays of one schedule. Events are
        // numbered sequentially across all days; holidays use their own index.
        boolean MIDMAS = debugMode;
        int nTmp = 0;
        //retrive the slot names from the schedule
        Slot[] arrSchedulesSlots = objBSchedule.getSlotsArray();
        //loop for each days from weekdays
        for (int tmpIndex = 0; (MIDMAS && tmpIndex == 0) || tmpIndex < arrSchedulesSlots.length; tmpIndex++)
        {
            // Only slots whose property type name matches strings[27] are treated as days.
            if (arrSchedulesSlots[tmpIndex] != null &&
                    arrSchedulesSlots[tmpIndex].asProperty().getType().getTypeName().equalsIgnoreCase(encodedStrings[27]))
            {
                BScheduleDay objBScheduleDay = (BScheduleDay) objBSchedule.get(arrSchedulesSlots[tmpIndex].getName());
                //loop for 4 max transitions
                for (int jTmpIndex = 0; jTmpIndex < 4; jTmpIndex++)
                {
                    ScheduleEventConfiguration objScheduleEventConfiguration = new ScheduleEventConfiguration();
                    BScheduleEvent objBScheduleEvent = objBScheduleDay.getEvent(jTmpIndex);
                    BTime objBTime = objBScheduleEvent.getStartTime();
                    // Events without a start time are left out and do not use an index.
                    if (objBTime != null)
                    {
                        // Minutes since midnight, split into a high and a low byte: 17:30 gives
                        // 1050, high 4 and low 26.
                        int nTotalMunutes = objBTime.getHour() * 60 + objBTime.getMinute();
                        BEnum objBEnum = objBScheduleEvent.getState();
                        // An event whose state ordinal is 255 takes the device's time for
                        // unconfigured events instead.
                        if (255 == objBEnum.getOrdinal())
                        {
                            nTotalMunutes = objDevice.getTimeForUnconfiguredScheduleEvent();
                        }
                        int nTimeHigh = nTotalMunutes / 256;
                        int nTimeLow = nTotalMunutes % 256;

                        objScheduleEventConfiguration.setState(BDynamicEnum.make(objBEnum));
                        objScheduleEventConfiguration.setTimeHigh(nTimeHigh);
                        objScheduleEventConfiguration.setTimeLow(nTimeLow);
                        objScheduleEventConfigurationStore.setScheduleEvenConfig(nTmp++, objScheduleEventConfiguration);
                    }
                }
            }
        }
        // Holidays are read up to the capacity strings[28].
        short nMaxHolidays = controllerInfo.getFileVariables(encodedStrings[28]).getCapacity();
        BHolidayArray objBHolidayArray = (BHolidayArray) objBSchedule.get(encodedStrings[29]);
        //loop for MAX_NUMBER_OF_HOLIDAYS_PER_SCHEDULE
        for (int nTemp = 0; (MIDMAS && nTemp == 0) || nTemp < nMaxHolidays; nTemp++)
        {
            HolidaySchedule objHolidaySchedule = new HolidaySchedule();
            BHoliday objBHoliday = objBHolidayArray.getHoliday(nTemp);
            int nMonth = objBHoliday.getMonth().getOrdinal();
            int nDay = objBHoliday.getDay().getOrdinal();
            int nDuration = objBHoliday.getDuration();
            // The first holiday with a zero month, day or duration ends the list; later entries
            // are not stored.
            if ((nMonth != 0 && nDay != 0 && nDuration != 0) || MIDMAS)
            {

                objHolidaySchedule.setMonth(nMonth);
                objHolidaySchedule.setDay(nDay);
                objHolidaySchedule.setDuration(nDuration);
                objHolidayStore.setHolidaySchedule(nTemp, objHolidaySchedule);
            }
            else
            {
                break;
            }
        }
    }

    /**
     * Assigns the PVIDs of a schedule block's output slots, or compiles its inputs when bForInputs is set.
     */
    private final boolean assignSchedulePVIDs(BComponent pcomp, boolean bForInputs) {
        // Output pass (false): the output slot strings[31] gets a float address and the two state
        // slots byte addresses, stored as the scheduler's Tuncos, current and next state and
        // registered in the map. Input pass: delegates to compileScheduleBlockForInputs.
        boolean debugMode = BCompilation.debugMode;

        String[] scheduleOutputSlots = {encodedStrings[31]};
        String[] stateSlots = {encodedStrings[30], encodedStrings[32]};
        if (objApplicationManager == null)
            objApplicationManager = getApplicationManager();
        try {
            int nSrcLinkIndex = 0;
            BLink[] plinks = pcomp.getLinks();
            int linkArrLength = plinks.length;
            BLink objLinkArr[] = new BLink[linkArrLength];
            if (linkArrLength != 0) {
                int i = 0;

                // when set, the first pass runs without checking the loop condition
                boolean skipCheck = debugMode;
                while (skipCheck || i < plinks.length) {
                    skipCheck = false;
                    BLink plink = plinks[i];
                    String targetSlotName = plinks[i].getTargetSlotName();
                    BComponent sourceComponent = objApplicationManager.getActualSourceComponent(plink, pcomp, targetSlotName);
                    if (sourceComponent != null)
                        objLinkArr[(nSrcLinkIndex++)] = plinks[i];
                    i++;
                }
            }
            if (bForInputs != true) {
                // Reset so that slots without links report invalidPVID to their consumers.
                objSchedulerConfigurationStore.setTuncos(this.invalidPVID);
                objSchedulerConfigurationStore.setCurrState(this.invalidPVID);
                objSchedulerConfigurationStore.setNextState(this.invalidPVID);
                int i = 0;

                boolean skipCheck = debugMode;
                while (skipCheck || i < scheduleOutputSlots.length) {
                    skipCheck = false;

                    Slot outputSlot = pcomp.getSlot(scheduleOutputSlots[i]);
                    if (this.mapSourceSlots.containsKey(pcomp.getSlotPathOrd() + "." + outputSlot.getName())) {
                        String sourceName = pcomp.getNavOrd().relativizeToSession().toString();

                        String srcName = sourceName + '/' + scheduleOutputSlots[i];
                        int nPVID = getPVIDFromMapIfExists(srcName);
                        // A mapped key keeps its earlier address; otherwise the next float is
                        // taken.
                        if (this.invalidPVID == nPVID)
                            nPVID = this.nStartFloat + this.nFloatCounter++;
                        if (i == 0) {
                            nPVID = addPVIDToMap(srcName, nPVID, pcomp);
                            this.objSchedulerConfigurationStore.setTuncos(nPVID);
                            ((BHoneywellComponent) pcomp).setPVID(nPVID, outputSlot, this.tx);
                        }
                        if (debugMode)
                            ((BHoneywellComponent) pcomp).clearPVID(outputSlot, this.tx);
                    } else {
                        ((BHoneywellComponent) pcomp).clearPVID(outputSlot, this.tx);
                    }
                    i++;
                }

                int j = 0;
                skipCheck = debugMode;
                while (skipCheck || j < stateSlots.length) {
                    skipCheck = false;

                    Slot stateSlot = pcomp.getSlot(stateSlots[j]);
                    if (this.mapSourceSlots.containsKey(pcomp.getSlotPathOrd() + "." + stateSlot.getName())) {
                        String sourceName = pcomp.getNavOrd().relativizeToSession().toString();

                        String srcName = sourceName + '/' + stateSlots[j];
                        int nPVID = getPVIDFromMapIfExists(srcName);
                        // State slots use byte addresses.
                        if (this.invalidPVID == nPVID)
                            nPVID = this.nStartByte + this.nByteCounter++;
                        if (j == 0)
                            this.objSchedulerConfigurationStore.setCurrState(nPVID);
                        if (1 == j)
                            this.objSchedulerConfigurationStore.setNextState(nPVID);
                        nPVID = addPVIDToMap(srcName, nPVID, pcomp);
                        if (j == 0)
                            this.objSchedulerConfigurationStore.setCurrState(nPVID);
                        if (1 == j)
                            this.objSchedulerConfigurationStore.setNextState(nPVID);
                        ((BHoneywellComponent) pcomp).setPVID(nPVID, stateSlot, this.tx);
                        if (debugMode)
                            ((BHoneywellComponent) pcomp).clearPVID(stateSlot, this.tx);
                    } else {
                        ((BHoneywellComponent) pcomp).clearPVID(stateSlot, this.tx);
                    }
                    j++;
                }
                return true;
            }
            BSchedule scheduleBlock = (BSchedule) pcomp;
            // Input pass: events and holidays are written to the shared stores.
            compileScheduleBlockForInputs(scheduleBlock, this.objScheduleEventConfigurationStore, this.objHolidayStore, (ISpyderCompile) this.objDevice, this.objModelInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Compiles a control loop block; outputs and configuration first, inputs when bForInputs is set.
     */
    private final boolean compileControlLoop(BComponent pcomp, boolean bForInputs) {
        // Output pass (false) builds the loop with its FBID, storage for its variables, up to five
        // output bytes and any stage-driver add blocks, and appends it. The input pass fills type
        // 0 inputs into the loop at nAlIndex and then skips past the add blocks.
        boolean debugMode = BCompilation.debugMode;

        Property objProperty = null;
        int nSrcLinkIndex = 0;
        String sourceName = null;
        BLink[] plinks = pcomp.getLinks();

        int linkArrLength = plinks.length;
        BLink objLinkArr[] = new BLink[linkArrLength];

        BLink objLink = null;
        ControlLoop objControlLoop = new ControlLoop(this.objModelInfo);
        if (this.objApplicationManager == null)
            this.objApplicationManager = getApplicationManager();
        try {
            if (linkArrLength != 0) {
                int i = 0;

                boolean skipCheck = debugMode;
                while (skipCheck || i < plinks.length) {
                    skipCheck = false;

                    objLink = plinks[i];

                    String targetSlotName = objLink.getTargetSlotName();

                    BComponent sourceComponent = this.objApplicationManager.getActualSourceComponent(objLink, pcomp, targetSlotName);
                    if (sourceComponent != null)
                        objLinkArr[(nSrcLinkIndex++)] = objLink;
                    i++;
                }
            }

            if (bForInputs != true) {
                // FBID into slot 0, looked up by the space-free block name.
                String strComponentName = removeSpaces(pcomp.toString());
                objControlLoop.fillPVID(0, Integer.parseInt(this.objModelParser.getFBID(strComponentName, ((IOnlineNetworkInterfaceHandler) this.objDevice).getFirmwareVersion(), ((ISpyderDownload) this.objDevice).getFirmwareCheckEnabled(), this.objApplication.getControllerModel())));
                String details = this.objModelParser.getFBClassDetails(this.objApplication.getControllerModel(), strComponentName, encodedStrings[22]);

                int index = details.indexOf(".");

                String pkgName = details.substring(0, index);
                String className = details.substring(index + 1, details.length());
                try {
                    this.functionBlockConfig = (IFunctionBlockConfig) Sys.loadClass(pkgName, className).newInstance();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The block keeps its loop, so the input pass stays on the same loops.
                    this.objControlLoopStore.add(objControlLoop);
                    this.fbNames.add(pcomp.getParent().getName() + '\\' + pcomp.getName());
                    return false;
                }
                // Enum range held in facet strings[75] of slot strings[76]; configuration word 1
                // selects a tag from it.
                BEnumRange configs = ((BEnumRange) pcomp.getSlotFacets(pcomp.getSlot(encodedStrings[76])).get(encodedStrings[75]));

                short nLoopConfig1 = this.functionBlockConfig.getConfig1((BHoneywellComponent) pcomp);
                short nLoopConfig2 = this.functionBlockConfig.getConfig2((BHoneywellComponent) pcomp);

                int quotient = 0;
                // nConfig2Bytes is word 2 divided by 8, rounded up: 13 gives 2, 16 gives 2, 0
                // gives 0.
                if (nLoopConfig2 % 8 == 0)
                    quotient = 1;
                int nConfig2Bytes = nLoopConfig2 / 8 + (1 - quotient);

                int nVal = this.nByteCounter;

                String configDetail = (configs).get(nLoopConfig1).getTag();
                // When the tag matches strings[74], nVal packs both counters as 256 * NVRAM +
                // byte, e.g. 4 and 10 give 1034, then word 2 NVRAM entries are reserved and the
                // byte counter advances; otherwise nVal is the byte counter before it advances.
                if (configDetail.equalsIgnoreCase(encodedStrings[74])) {
                    nVal = 256 * this.nNVRAMCounter + this.nByteCounter;


                    int i = 0;
                    boolean skipCheck = debugMode;
                    while (true) {
                        if (skipCheck || i < nLoopConfig2) {
                            skipCheck = false;
                            this.objControlNVRAMStore.setValue(this.nNVRAMCounter++, BFloat.DEFAULT);
                            i++;
                            continue;
                        }
                        this.nByteCounter += nConfig2Bytes;
                        if (debugMode) {
                            nVal = this.nByteCounter;
                            this.nByteCounter += nConfig2Bytes;
                        }
                        break;
                    }
                } else {
                    this.nByteCounter += nConfig2Bytes;
                }


                // One more NVRAM entry holds nVal; its address goes into slot 9, word 1 into slot
                // 10 and word 2 into slot 11.
                int nPVID = this.nStartNVRAM + this.nNVRAMCounter;
                this.objControlNVRAMStore.setValue(this.nNVRAMCounter++, BFloat.make(nVal));
                objControlLoop.fillPVID(9, nPVID);
                objControlLoop.fillPVID(10, nLoopConfig1);
                objControlLoop.fillPVID(11, nLoopConfig2);
                Slot[] slots = pcomp.getSlotsArray();
                // Type 5 slots fill loop slots 3 to 7 in slot order; the scan stops after five.
                int loopConfigNo = 3;
                int nType = 8;
                int i = 0;
                boolean skipCheck = debugMode;
                while (true) {
                    if (!skipCheck && (i >= slots.length ||
                            loopConfigNo >= 8)) break;
                    skipCheck = false;
                    if (slots[i] != null) {
                        objProperty = (slots[i].asProperty());
                        BFacets slotFacet = objProperty.getFacets();
                        sourceName = slotFacet.gets(encodedStrings[24], null);
                        if (sourceName != null)
                            nType = Integer.parseInt(sourceName);
                        if (nType != 8)
                            if (nType == 5) {
                                objControlLoop.fillPVID(loopConfigNo, this.invalidPVID);
                                // Source slots take a byte address, keeping a mapped one; other
                                // type 5 slots have their PVID cleared and leave invalidPVID in
                                // the loop.
                                if (this.mapSourceSlots.containsKey(pcomp.getSlotPathOrd() +
                                        "." + objProperty.getName())) {
                                    String sourceComponentName = pcomp.getNavOrd().relativizeToSession().toString();

                                    String srcName = sourceComponentName + '/' + objProperty.getName();
                                    nPVID = getPVIDFromMapIfExists(srcName);
                                    if (this.invalidPVID == nPVID)
                                        nPVID = this.nStartByte + this.nByteCounter++;
                                    nPVID = addPVIDToMap(srcName, nPVID, pcomp);
                                    objControlLoop.fillPVID(loopConfigNo, nPVID);
                                    ((BHoneywellComponent) pcomp).setPVID(nPVID, objProperty, this.tx);
                                    if (debugMode)
                                        ((BHoneywellComponent) pcomp).clearPVID(objProperty, this.tx);
                                } else if (nType != 8) {
                                    ((BHoneywellComponent) pcomp).clearPVID(objProperty, this.tx);
                                }
                                loopConfigNo++;
                            }
                    }
                    i++;
                }


                // More than five stages spill into add blocks of eight: the stages beyond five,
                // divided by 8 and rounded up. Word 2 of 13 gives one block, 14 gives two.
                if (nLoopConfig2 > 5) {
                    int nSubComponents = nLoopConfig2 - 5;
                    int nNumOfStageDri = nSubComponents / 8;
                    if (nSubComponents % 8 == 0) {
                        if (debugMode)
                            nNumOfStageDri++;
                    } else {
                        nNumOfStageDri++;
                    }


                    if (nNumOfStageDri > 0) {
                        // One float holds the stage variable; it goes into slot 8 and is passed to
                        // every add block.
                        nPVID = this.nStartFloat + this.nFloatCounter++;
                        objControlLoop.fillPVID(8, nPVID);
                    }

                    // The main loop is appended before its add blocks, so the input pass can skip
                    // them as a group.
                    this.objControlLoopStore.add(objControlLoop);
                    this.fbNames.add(pcomp.getParent().getName() + '\\' + pcomp.getName());

                    int j = 0;
                    skipCheck = debugMode;
                    while (true) {
                        if (!skipCheck && j >= nNumOfStageDri) break;
                        skipCheck = false;
                        // Add blocks start at stage numbers 6, 14, 22 and so on.
                        compileStageDriverAddBlock(pcomp, j * 8 + 6, nPVID);
                        j++;
                    }

                    this.nNumOfStageDriverAddBlocks += nNumOfStageDri;
                }
                // Five stages or fewer: the loop is appended alone.
                if (nLoopConfig2 <= 5 || debugMode) {
                    this.objControlLoopStore.add(objControlLoop);
                    this.fbNames.add(pcomp.getParent().getName() + '\\' + pcomp.getName());
                }
                if (!debugMode)
                    return true;
            }

            // Input pass: the loop the output pass appended for this block.
            objControlLoop = (ControlLoop) this.objControlLoopStore.getDataItem(this.nAlIndex);


            if (nSrcLinkIndex > 0) {
                Slot[] slots = pcomp.getSlotsArray();
                int nType = 8;
                int i = 0;
                boolean skipCheck = debugMode;
                while (true) {
                    if (!skipCheck && i >= slots.length) break;
                    skipCheck = false;
                    if (slots[i] != null) {
                        objProperty = slots[i].asProperty();
                        BFacets slotFacet = objProperty.getFacets();
                        sourceName = slotFacet.gets(encodedStrings[24], null);
                        if (sourceName != null)
                            nType = Integer.parseInt(sourceName);
                        int nIndex = slotFacet.geti(encodedStrings[23], 0);

                        boolean bLinkedOrNot = validateLinks(pcomp.getLinks(objProperty), pcomp);


                        // Only type 0 slots are inputs here; unlinked ones keep invalidPVID.
                        if (nType == 0) {
                            objControlLoop.fillPVID(nIndex, this.invalidPVID);
                            if (bLinkedOrNot) {
                                int nPVID = getPVIDFromSource(pcomp, objProperty);
                                objControlLoop.fillPVID(nIndex, nPVID);
                            }
                        }
                    }
                    i++;
                }
            }
            int nExtraStageDriverAddBlock = 0;
            // Word 2 is read back from the stored loop to count the add blocks that follow it.
            long nLoopConfig2FromProperty = (long) objControlLoop.getLoopConfig2();
            int nConfig2 = (int) nLoopConfig2FromProperty;
            if (nConfig2 > 5) {
                int nSubComponents = nConfig2 - 5;
                int nNumOfStageDri = nSubComponents / 8;
                if (nSubComponents % 8 == 0) {
                    nExtraStageDriverAddBlock = nNumOfStageDri;
                    if (debugMode)
                        nExtraStageDriverAddBlock++;
                } else {
                    nExtraStageDriverAddBlock = nNumOfStageDri + 1;
                }
            }
            this.objControlLoopStore.setDataItem(this.nAlIndex, objControlLoop);
            // Moves past this loop and its add blocks; word 2 of 14 moves nAlIndex by 3.
            this.nAlIndex += 1 + nExtraStageDriverAddBlock;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Adds a Stage Driver Add control loop covering the stage outputs from nLimit on.
     */
    private final boolean compileStageDriverAddBlock(BComponent pcomp, int nLimit, int nStageVariablePVID) {
        // Builds one add-block loop: the FBID of strings[73] in slot 0, the stage variable in slot
        // 1, nLimit in slot 10, and byte PVIDs for the type 5 slots numbered nLimit to nLimit+7 in
        // slots 2 to 9. Type 5 slots are numbered from 1, so with nLimit 6 the slot numbered 6
        // goes to loop slot 2 and 13 to slot 9.
        boolean debugMode = BCompilation.debugMode;

        Slot objSlot = null;
        String sourceName = null;
        ControlLoop objControlLoop = new ControlLoop(this.objModelInfo);
        try {
            String strStageDriverAddBlockFunctionalBlockID = this.objModelParser.getFBID(encodedStrings[73], ((IOnlineNetworkInterfaceHandler) this.objDevice).getFirmwareVersion(), ((ISpyderDownload) this.objDevice).getFirmwareCheckEnabled(), this.objApplication.getControllerModel());
            int fbid = Integer.parseInt(strStageDriverAddBlockFunctionalBlockID);
            objControlLoop.fillPVID(0, fbid);

            Slot[] properties = pcomp.getSlotsArray();
            int nType = 8;
            int loopConfigNo = 1;
            int i = 0;
            boolean skipCheck = debugMode;
            while (true) {
                if (!skipCheck && (i >= properties.length ||
                        loopConfigNo >= nLimit + 8)) break;
                skipCheck = false;
                if (properties[i] != null) {
                    objSlot = (properties[i]);
                    BFacets slotFacet = objSlot.getFacets();
                    sourceName = slotFacet.gets(encodedStrings[24], null);
                    if (sourceName != null)
                        nType = Integer.parseInt(sourceName);
                    if (nType != 8)
                        if (nType == 5) {
                            // Lower-numbered type 5 slots belong to the main loop or to earlier
                            // add blocks and are only counted.
                            if (loopConfigNo >= nLimit) {
                                boolean isMappedDeviceSource = this.mapSourceSlots.containsKey(pcomp.getSlotPathOrd() +
                                        "." + objSlot.getName());
                                int slotIndex = loopConfigNo - nLimit + 2;
                                objControlLoop.fillPVID(slotIndex, this.invalidPVID);
                                if (isMappedDeviceSource) {
                                    String sourceComponentName = pcomp.getNavOrd().relativizeToSession().toString();

                                    String srcName = sourceComponentName + '/' + objSlot.getName();
                                    int nPVID = getPVIDFromMapIfExists(srcName);
                                    if (this.invalidPVID == nPVID)
                                        nPVID = this.nStartByte + this.nByteCounter++;
                                    nPVID = addPVIDToMap(srcName, nPVID, pcomp);
                                    objControlLoop.fillPVID(slotIndex, nPVID);
                                    ((BHoneywellComponent) pcomp).setPVID(nPVID, properties[i], this.tx);
                                    if (debugMode)
                                        ((BHoneywellComponent) pcomp).clearPVID(properties[i], this.tx);
                                } else if (nType != 8) {
                                    ((BHoneywellComponent) pcomp).clearPVID(properties[i], this.tx);
                                }
                            }
                            loopConfigNo++;
                        }
                }
                i++;
            }

            objControlLoop.fillPVID(10, nLimit);
            objControlLoop.fillPVID(1, nStageVariablePVID);

            // Appended right after the main loop or the previous add block, in the order the input
            // pass expects.
            this.objControlLoopStore.add(objControlLoop);
            this.fbNames.add(pcomp.getParent().getName() + '\\' + pcomp.getName());
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Compiles a temperature setpoint calculator, plus its custom setpoint loop on models that support it.
     */
    private final boolean compileSetPointCalculator(BComponent pcomp, boolean bForInputs) throws Exception {
        // Input pass of a setpoint calculator: fills the loop the first pass appended from its
        // setpoint slots and moves nAlIndex on; on the two model families checked, custom
        // setpoints also fill the reserved extra loop.
        boolean debugMode = BCompilation.debugMode;

        try {
            Property objProperty = null;
            String sourceName = null;
            boolean isSpyderL = false;

            if (BUtilityClass.isSpyderRelayModel(this.objApplication.getControllerModel()) || BUtilityClass.isLCBSModel(this.objApplication.getControllerModel()))
                isSpyderL = true;

            boolean isCustomSP = ((BTemperatureSetpointCalculator) pcomp).isCustomSetPointsConfigured();

            // The total link count is passed, so the input scan runs whenever the block has any
            // link at all.
            fillControlLoopPVIDs(pcomp, ((BTemperatureSetpointCalculator) pcomp).getTSPSlots(pcomp, false), pcomp.getLinks().length);

            this.nAlIndex++;


            if (isSpyderL && isCustomSP) {
                ControlLoop objControlLoop = (ControlLoop) this.objControlLoopStore.getDataItem(this.nAlIndex);
                Property[] slots = ((BTemperatureSetpointCalculator) pcomp).getTSPSlots(pcomp, true);
                int i = 0;
                boolean skipCheck = debugMode;
                while (true) {
                    if (!skipCheck && i >= slots.length) break;
                    skipCheck = false;
                    if (slots[i] != null) {
                        objProperty = slots[i].asProperty();
                        BFacets slotFacet = objProperty.getFacets();
                        sourceName = slotFacet.gets(encodedStrings[24], null);
                        if (sourceName != null) {
                            // Custom setpoint slots carry positions offset by 13; facet 15 fills
                            // loop slot 2.
                            int nIndex = slotFacet.geti(encodedStrings[23], 0) - 13;
                            int nType = Integer.parseInt(sourceName);
                            if (nType != 8) {
                                boolean isInput = (nType == 0);
                                boolean isOutput1 = (nType == 1 && !Flags.isUserDefined2(pcomp, objProperty));
                                boolean isOutput2 = (nType == 2 && !Flags.isUserDefined2(pcomp, objProperty));
                                boolean bLinkedOrNot = validateLinks(pcomp.getLinks(objProperty), pcomp);
                                int nPVID;
                                if ((isInput ||


                                        isOutput1 || isOutput2) &&




                                        bLinkedOrNot)
                                    if (this.invalidPVID != (nPVID = getPVIDFromSource(pcomp, objProperty))) {
                                        objControlLoop.fillPVID(nIndex, nPVID);
                                        if (debugMode)
                                            objControlLoop.fillPVID(nIndex, this.invalidPVID);
                                    } else {
                                        objControlLoop.fillPVID(nIndex, this.invalidPVID);
                                    }
                            }
                        }
                    }
                    i++;
                }

                // The extra loop always receives FBID 125 in slot 0.
                objControlLoop.fillPVID(0, 125);

                this.objControlLoopStore.setDataItem(this.nAlIndex, objControlLoop);
                this.nAlIndex++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
    private String text;
    private Array items;
    Map lookup;


    /**
     * Compiles a functional block into a control loop entry, assigning PVIDs to its
     * slots and to its encoded constant parameters.
     *
     * @param component - the functional block that need to be compiled
     * @param firmwareCheckEnabled - when false, a new control loop is built from the
     *         block's slots and added to the store
     * @return boolean - the resultant status of the compile, true if
     *         successful, false otherwise.
     */
    private final boolean compileComponent(BComponent component, boolean firmwareCheckEnabled)
    {
        boolean debugMode = BCompilation.debugMode;
		try {
			removeSpaces( component.toString() );
			int[] config = new int[3];
			// Slot name groups: two slots allocated in the output pass, two alarm inputs read in
			// the input pass, and five triples of integer settings, each triple encoded into one
			// constant.
			String[] analogLoopSlots = {encodedStrings[136], encodedStrings[147]};
			String[] alarmSlots = {encodedStrings[145], encodedStrings[151]};
			String[][] intConfigSlots = {
                            {encodedStrings[142], encodedStrings[137], encodedStrings[143]},
                            {encodedStrings[150], encodedStrings[141], encodedStrings[140]},
                            {encodedStrings[139],encodedStrings[146],encodedStrings[154]},
                            {encodedStrings[144],encodedStrings[138],encodedStrings[153]},
                            {encodedStrings[152],encodedStrings[148],encodedStrings[149]}
							};
			BLink[] backupLinks = component.getLinks();
			int linkLength = backupLinks.length;
			BLink[] arrLinks = new BLink[linkLength];

			if (objApplicationManager == null)
                            objApplicationManager = getApplicationManager();

        // linkLength ends as the number of resolvable links and gates the alarm input scan.
        if ( linkLength != 0 )
        {
            // count the links whose actual source can be resolved
            linkLength = 0;
            for (int i = 0; i < backupLinks.length; i++)
            {
                if (objApplicationManager.getActualSourceComponent(backupLinks[i], component, backupLinks[i].getTargetSlotName()) != null)
                    arrLinks[linkLength++] = backupLinks[i];
            }
        }

        if (!firmwareCheckEnabled)
        {
            ControlLoop objControlLoop = new ControlLoop( objModelInfo );

            // The two output-pass slots go into loop slots 8 and 9.
            int pvidCategory = 8;
            int pvidType = 8;
            int slotIndex = 0;
            int pvidIndex = -1;

            for ( ; slotIndex < analogLoopSlots.length; slotIndex ++ )
            {
                Slot slot = component.getSlot( analogLoopSlots[slotIndex]);
                Property prop = slot.asProperty();
                String componentPath = component.getNavOrd().relativizeToSession().toString();
                String propName = prop.getName();
                String key = componentPath + '/' + propName;
                pvidIndex = getPVIDFromMapIfExists( key );
                boolean pvidExists = false;
                if ( invalidPVID != pvidIndex )
                    pvidExists = true;
                else
                    pvidIndex = invalidPVID;
                String sPVIDType = prop.getFacets().gets( encodedStrings[24], null);
                if ( sPVIDType != null )
                    pvidType = Integer.parseInt( sPVIDType );
                if ( pvidType != 8 )
                {
                    objControlLoop.fillPVID( pvidCategory, invalidPVID );
                    String id = String.valueOf(component.getSlotPathOrd()) + '.' + propName;
                    boolean inCompute = mapSourceSlots.containsKey( id );
                    boolean userDefined = Flags.isUserDefined2( component, prop );
                    boolean isConfig = pvidType == 6;
                    boolean isConfigRef = pvidType == 4;
                    boolean isExtControl = pvidType == 5;
                    assignPvid:
                    {
                        // Same storage rules as generic blocks: NVRAM for type 6 and user-defined
                        // types 4 and 5, bytes for sourced type 5, floats for sourced type 4,
                        // otherwise invalidPVID with the slot's PVID cleared.
                        if ( isConfig
                             || isConfigRef && userDefined
                             || isExtControl && userDefined
                             )
                        {
                            if ( pvidExists )
                            {
                                int iTemp = Math.abs( nStartNVRAM - pvidIndex );
                                objControlNVRAMStore.setValue( iTemp, BFloat.DEFAULT );
                                if ( debugMode )
                                {
                                    pvidIndex = nStartNVRAM + nNVRAMCounter;
                                    objControlNVRAMStore.setValue( nNVRAMCounter ++, BFloat.DEFAULT );
                                }
                            }
                            else
                            {
                                pvidIndex = nStartNVRAM + nNVRAMCounter;
                                objControlNVRAMStore.setValue( nNVRAMCounter ++, BFloat.DEFAULT );
                            }
                            if (!debugMode)
                                break assignPvid;
                        }
                        if ( pvidType == 5 && inCompute )
                        {
                            if ( !pvidExists )
                                pvidIndex = nStartByte + nByteCounter ++;
                            if (!debugMode)
                                break assignPvid;
                        }
                        if ( pvidType == 4 && inCompute )
                        {
                            if ( !pvidExists )
                                pvidIndex = nStartFloat + nFloatCounter ++;
                            if (!debugMode)
                                break assignPvid;
                        }
                        if ( !pvidExists )
                        {
                            pvidIndex = invalidPVID;
                            ( ( BHoneywellComponent ) component ).clearPVID( prop, tx );
                        }
                    }
                    // Unlike the generic path, the slot's PVID is written for every typed slot,
                    // invalidPVID included.
                    pvidIndex = addPVIDToMap( key, pvidIndex, component);
                    objControlLoop.fillPVID( pvidCategory, pvidIndex );
                    ((BHoneywellComponent)component).setPVID( pvidIndex, prop, tx );
                }
                pvidCategory ++;
            }
            // Appended in block order, so the input pass finds it at nAlIndex.
            objControlLoopStore.add( objControlLoop );
            fbNames.add( component.getParent().getName() + '\\' + component.getName() );
            if (!debugMode)
                return true;
        }

        // The loop appended by the output pass.
        ControlLoop objControlLoop = (ControlLoop)objControlLoopStore.getDataItem( nAlIndex );

        if ( linkLength > 0 ) {
            // Alarm inputs are filled at their facet positions from their sources, or invalidPVID
            // when unlinked.
            for (int nStart = 0; nStart < alarmSlots.length; nStart++)
            {
                Slot slot = component.getSlot(alarmSlots[nStart]);
                int pvidIndex = slot.getFacets().geti(encodedStrings[23], 0);

                //checking for valid links
                BLink[] canLinks = component.getLinks(slot);
                boolean hasLinks = validateLinks(canLinks, component);
                objControlLoop.fillPVID(pvidIndex, invalidPVID);
                if (hasLinks)
                {
                    objControlLoop.fillPVID(pvidIndex, getPVIDFromSource(component, slot));
                }
            }
        }

            Float objFloat;
            int pvidCategory = 3;
            // Each triple is read as integers and encoded by BEncode.getParamValue into one float;
            // equal encoded values share one flash address. The results fill loop slots 3 to 7.
            for (int nStart = 0; nStart < intConfigSlots.length; nStart++)
            {
                Slot slot;
                for (int i = 0; i < intConfigSlots[nStart].length; i++) {
                    slot = component.getSlot(intConfigSlots[nStart][i]);
                    component.getSlotFacets(slot);
                    BStatusNumeric statusFloat = (BStatusNumeric) component.get(intConfigSlots[nStart][i]);
                    config[i] = (int) statusFloat.getValue();
                }

                objFloat = new Float( BEncode.getParamValue( config[0], config[1], config[2]));
                int pvidIndex;
                if (-1 == (pvidIndex = getOrPutFloatPVID(objFloat, nStartFlash + nFlashCounter))) {
                    objControlLoop.fillPVID(pvidCategory, nStartFlash + nFlashCounter ++);
                    arrConstants.add(BFloat.make(objFloat.floatValue()));
                    if (debugMode)
                        objControlLoop.fillPVID(pvidCategory, pvidIndex);
                } else
                    objControlLoop.fillPVID(pvidCategory, pvidIndex);
                pvidCategory ++;
            }
			String strCompName = component.toString();
            try {
                int space = 0, last = 0;
                while (space != -1) // indexOf gives -1 once no more spaces remain
                {
                    StringBuffer finalBuffer = new StringBuffer(strCompName);
                    space = strCompName.indexOf(' ', last);
                    if (space != -1)
                        strCompName = finalBuffer.deleteCharAt(space).toString();
                    last = space;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String classInfo = objModelParser.getFBClassDetails( objApplication.getControllerModel(), strCompName, encodedStrings[22]);
            int dotIndex = classInfo.indexOf(".");
            String sModule = classInfo.substring(0, dotIndex);
            String sClass = classInfo.substring(dotIndex + 1, classInfo.length());
			// FBID into slot 0; configuration words follow in slots 10 to 12.
			objControlLoop.fillPVID(0, Integer.parseInt(objModelParser.getFBID(strCompName, ((IOnlineNetworkInterfaceHandler) objDevice).getFirmwareVersion(), ((ISpyderDownload) objDevice).getFirmwareCheckEnabled(), objApplication.getControllerModel())));
			try {
                functionBlockConfig = (IFunctionBlockConfig)Sys.loadClass(sModule, sClass).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                // The loop stored in the first pass is still passed over.
                nAlIndex ++;
                return false;
            }
			Short shConfig1 = new Short(functionBlockConfig.getConfig1((BHoneywellComponent)component));
            Short shConfig2 = new Short(functionBlockConfig.getConfig2((BHoneywellComponent)component));
			Short shConfig3 = new Short(functionBlockConfig.getConfig3((BHoneywellComponent)component));
			objControlLoop.fillPVID(10, shConfig1.intValue());
			objControlLoop.fillPVID(11, shConfig2.intValue());
			objControlLoop.fillPVID(12, shConfig3.intValue());
            objControlLoopStore.setDataItem( nAlIndex, objControlLoop );
            // One loop per component, so nAlIndex moves by one.
            nAlIndex ++;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

    } // END - compileComponent

	/**
	 * Called to add the unit ID for an analog input.
	 *
	 * @param	_component		the modulating input for which unit ID is to be added.
	 * @param	_unitCategory	the unit category of the input
	 * @param	_unitName		the unit name of the input
	 * @return	the unit id index
	 */
	public int fillAIRawUnits(BModulatingInput _component, String _unitCategory, String _unitName, boolean _reValidating) {
		// Returns the unit configuration index that describes the input's raw range, adding one
		// when no equal entry exists. Counter and pulse meter categories get 0 without an entry.
		// Throws when the unit area is full.
		float[] arrRange;
		int unitId = 0;
		if (arrSensorNames == null)
			arrSensorNames = new Array(BIOComponent.objMIInfo.getSensorNames());

		if (nUnitConfigIndex <= (nStartUnitIndex + compileErrorCount)) {
			// Categories other than strings[0], strings[3] and strings[1] use the sensor's table
			// range through computeCountsRange.
			if (!_unitCategory.equalsIgnoreCase(encodedStrings[0]) && !_unitCategory.equalsIgnoreCase(encodedStrings[3])
				&& !_unitCategory.equalsIgnoreCase(encodedStrings[1])) {
                if (!BUtilityClass.isCounter(_unitCategory) && !BUtilityClass.isPulseMeter(_unitCategory))
                {
                    arrRange = computeCountsRange(_component, _unitCategory, _unitName);
                    unitId = getUnitIdIndex(arrRange[0], arrRange[1], arrRange[2], arrRange[3]);
                }
			} else {
				// strings[1] uses the custom sensor's own table; strings[0] and strings[3] use the
				// linear range.
				if (_unitCategory.equalsIgnoreCase(encodedStrings[1]))
					arrRange = computeCountsRangeCustom(_component, _unitCategory, _unitName);
				else
					arrRange = computeCountsRangeLinear(_component, _unitCategory, _unitName);
				unitId = getUnitIdIndex(arrRange[0], arrRange[1], arrRange[2], arrRange[3]);
			}
		} else
			throw new LocalizableRuntimeException( (TYPE.getModule().getModuleName()), encodedStrings[2]);
		// -1: every unit slot is taken and the range is new.
		if (unitId == -1)
			throw new LocalizableRuntimeException( (TYPE.getModule().getModuleName()), encodedStrings[2]);
		return unitId;
	}

	/**
	 * Adds a scalar data type configuration for the given input, reusing an identical
	 * configuration when one is already stored.
	 *
	 * @param	_component	the modulating input
	 * @param	_category	the unit category of the input
	 * @param	_unitName	the unit name of the input
	 * @return	the scalar index of the configuration
	 */
	private final int addScalarConfig(BModulatingInput _component, String _category, String _unitName, boolean _isLinkDeleted) {
		// Range: low and high from strings[16] and strings[11], or for custom sensors the outputs
		// of two linearization points converted from the specification unit into the input unit;
		// limits come from strings[10] and strings[12].
		boolean debugMode = BCompilation.debugMode;
		int unitID = 0;
		float[] arrRange = new float[4];
		if (nUnitConfigIndex <= (nStartUnitIndex + compileErrorCount)) {
			if (arrSensorNames == null)
				arrSensorNames = new Array(BIOComponent.objMIInfo.getSensorNames());
			try {
            float temp1 = 0.0F;
            float temp2 = 0.0F;
            BUnit srcUnit;
            BUnit destUnit;
            int precision;
            BVector bVector;
            if (_category == null || !_category.equalsIgnoreCase(encodedStrings[1]))
			{
				arrRange[0] = ( ( BFloat ) ( _component ).get( encodedStrings[16] ) ).getFloat();
				arrRange[1] = ( ( BFloat ) ( _component ).get( encodedStrings[11] ) ).getFloat();
            } else
                {
				BCustomSensorConfigurationDetails bcustomsensorconfigurationdetails = (BCustomSensorConfigurationDetails)_component.get(encodedStrings[19]);
				bVector = bcustomsensorconfigurationdetails.getLzPtBeanVector();
				srcUnit = BUnit.getUnit(_unitName);
				destUnit = BUnit.getUnit(bcustomsensorconfigurationdetails.getSpecificationUnitName());
				Category categoryObj = spyderUnits.getCategoryByUnitName( srcUnit.getUnitName() );
				if ( categoryObj != null )
                                    {
                                    Units unitObj = categoryObj.getUnitByName( srcUnit.getUnitName() );
                                    if ( unitObj != null )
                                        {
                                        precision = unitObj.getPrecision();
                                        // Both points are converted with the unit's precision;
                                        // when the category or unit is unknown the range stays 0
                                        // to 0.
                                        temp1 = (float)BUtilityClass.convertTo( destUnit, srcUnit, precision, ( (BLinearizationPointBean)bVector.get(encodedStrings[85])).getOutputValue() );
                                        temp2 = (float)BUtilityClass.convertTo( destUnit, srcUnit, precision, ( (BLinearizationPointBean)bVector.get(encodedStrings[94])).getOutputValue() );
                                    }
                                }
                arrRange[0] = temp1;
                arrRange[1] = temp2;
                if (debugMode)
                                    {
					arrRange[0] = ( (BFloat)_component.get(encodedStrings[16])).getFloat();
					arrRange[1] = ( (BFloat)_component.get(encodedStrings[11])).getFloat();
                }
            }
			arrRange[2] = ( ( BFloat ) ( _component ).get( encodedStrings[10] ) ).getFloat();
			arrRange[3] = ( ( BFloat ) ( _component ).get( encodedStrings[12] ) ).getFloat();
			// swap so that arrRange[2] holds the smaller value
			if ( arrRange[3] < arrRange[2] ) {
                float lowLimit = arrRange[3];
                arrRange[3] = arrRange[2];
                arrRange[2] = lowLimit;
            }
			unitID = getUnitIdIndex(arrRange[0], arrRange[1], arrRange[2], arrRange[3]);
			// -1: every unit slot is taken and the range is new.
			if (unitID == -1)
				throw new LocalizableRuntimeException( (TYPE.getModule().getModuleName()), encodedStrings[2]);
			// The scalar table has room for nMaxScalar entries after its start.
			if (nScalarIndex >= nStartScalarIndex + (nMaxScalar))
				throw new LocalizableRuntimeException( (TYPE.getModule().getModuleName()), encodedStrings[72]);
			ScalarDataTypeConfiguration objScalarDataConfig = new ScalarDataTypeConfiguration();

			// 0xFF remains when the unit type matches none of the lists below; a later match
			// overrides an earlier one.
			int basetype = 0xFF;
			String res = null;
			Category objCategory = spyderUnits.getCategoryByUnitName(_unitName);
			Units objUnit = objCategory.getUnitByName(_unitName);
			res = String.valueOf(objUnit.getRes());
			String type = objUnit.getType();
            if ( type.equalsIgnoreCase( encodedStrings[86] ) )
                    basetype = 0;
            if ( type.equalsIgnoreCase( encodedStrings[97] ) || type.equalsIgnoreCase( encodedStrings[84] ) )
                    basetype = 1;
                if ( type.equalsIgnoreCase( encodedStrings[93] ) || type.equalsIgnoreCase( encodedStrings[87] ) )
                    basetype = 2;
                if ( type.equalsIgnoreCase( encodedStrings[91] ) || type.equalsIgnoreCase( encodedStrings[88] ) || type.equalsIgnoreCase( encodedStrings[90]) )
                    basetype = 4;
                if ( type.equalsIgnoreCase( encodedStrings[98] ) || type.equalsIgnoreCase( encodedStrings[95] ) || type.equalsIgnoreCase( encodedStrings[89] ) || type.equalsIgnoreCase( encodedStrings[96]))
                    basetype = 3;
                if ( type.startsWith( encodedStrings[83]) || type.startsWith( encodedStrings[92]) )
                    basetype = 5;
			// Scaling is the unit's resolution, parsed from its string form.
			objScalarDataConfig.setScaling(Float.parseFloat(res));
			objScalarDataConfig.setBasetype(Float.parseFloat((Integer.toString(basetype))));
			objScalarDataConfig.setUnits(unitID);
			int scalarIndex = nStartScalarIndex;
            ScalarDataTypeConfiguration objTempScalarDataConfig;
            // in debug mode the first pass runs before the bound is checked
            boolean firstPass = debugMode;
            // An entry with equal base type, scaling and units is shared: its index is returned
            // and nothing is added.
            while (firstPass || scalarIndex < nScalarIndex)
                {
					firstPass = false;
					objTempScalarDataConfig = (ScalarDataTypeConfiguration)objScalarDataTypeConfigStore.getDataItem(scalarIndex);
					if (objTempScalarDataConfig != null && objTempScalarDataConfig.getBasetype() == objScalarDataConfig.getBasetype() &&
							objTempScalarDataConfig.getScaling() == objScalarDataConfig.getScaling() &&
							objTempScalarDataConfig.getUnits() == objScalarDataConfig.getUnits())
						return scalarIndex;
                        scalarIndex++;
			}

            // When more indexes have been handed out than entries stored, the first index i+1
            // whose item is null is returned after appending with addData.
            if (nScalarIndex > nUsedInScalar) {
				int effectingIndex = -1;
				// look for an empty location
				firstPass = debugMode;
				for (int i = 0; firstPass || i < nScalarIndex ; i++)
                                    {
					firstPass = false;
					if (objScalarDataTypeConfigStore.getDataItem(i + 1) == null)
                                            {
						effectingIndex = i;
                                                if (!debugMode)
                                                    break;
                                         }
                    }
                    if (effectingIndex != -1) {
						objScalarDataTypeConfigStore.addData(objScalarDataConfig); // adding the Scalar configuration at the end.
						nUsedInScalar++;
                        return	effectingIndex + 1;
                    }
            }

			// Otherwise the entry is stored at the next index, which is returned and then
			// advanced: with nScalarIndex 12 the entry goes to 12, 12 is returned, and the next is
			// 13.
			objScalarDataTypeConfigStore.setScalarDataTypeConfig(nScalarIndex, objScalarDataConfig);
			nUsedInScalar++;

			} catch(LocalizableRuntimeException e) {
				throw e;
			} catch(Exception e) {
				// Other failures are only printed; the next scalar index is still returned and
				// used up.
				e.printStackTrace();
			}
			return nScalarIndex++;
		} else
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[2]);
	}

  /**
   * Returns the start offset of the sensor's table in the linearization store. A known sensor name
   * returns its existing offset, so inputs with the same material share one table. A new table
   * starts after the one with the highest offset: A at 0 with 12 entries and B at 12 with 24 give
   * 36, and an empty map gives 0. Returns -1 if anything throws.
   */
  private final int allocateTableRange(String sensorname, BModulatingInput aiComponent)
  {
    boolean cond0=debugMode;
    try
    {
     int entryCount=0;
     //check if sensorname is already in sourceNameMap
     //if yes just return its offset
     if (sourceNameMap.size() > 0)
     {
        // Only the plain sensor name is checked, while custom sensors are stored under the name
        // plus the parent name, so each custom input gets a table of its own.
        if (sourceNameMap.containsKey(sensorname))
        {
          compilationHelper = (CompileCounters)sourceNameMap.get(sensorname);
          return compilationHelper.stepCount;
        }
      }

      //find the entry with the highest offset; the new table starts right after it
      Iterator it = sourceNameMap.values().iterator();
      CompileCounters counter = new  CompileCounters(this);
      counter.errorCount = 0;
      counter.warningCount = entryCount;
      counter.stepCount = 0;
      int maxstepcount = -1;

      boolean retVal=false;
      if(cond0==false)
        retVal=true;
      // Counts all existing tables and keeps the one with the largest offset.
      while (true)
      {
        if (retVal)
        {
          if (it.hasNext() == false)
            break;
          retVal=false;
          continue;
        }
        CompileCounters tmp = (CompileCounters)it.next();
        entryCount++;
        if (tmp.stepCount>maxstepcount)
        {
          counter=tmp;
          maxstepcount=tmp.stepCount;
        }
        retVal=true;
      }

      compilationHelper = new  CompileCounters(this);
      // The new offset is the largest offset plus that table's entry count; its order is the
      // number of tables already present.
      compilationHelper.stepCount = counter.stepCount + counter.errorCount;
      compilationHelper.warningCount = entryCount;
      if (isCustomLinearized(sensorname)==true)
      {
        // Custom tables hold 12 points, and their points are built now under the same key.
        compilationHelper.errorCount = 12;
        sourceNameMap.put(sensorname+aiComponent.getParent().getName(), compilationHelper);
        buildLinearizationData(sensorname+aiComponent.getParent().getName(),aiComponent);

        if(cond0==true)
        {
          compilationHelper.errorCount = spyderUnits.getLinearizationTableData(sensorname).length;
          sourceNameMap.put(sensorname, compilationHelper);
        }
      }
      else
      {
        // Material tables hold as many entries as the unit library's table for the sensor.
        compilationHelper.errorCount = spyderUnits.getLinearizationTableData(sensorname).length;
        sourceNameMap.put(sensorname, compilationHelper);
      }
      return compilationHelper.stepCount;
    }catch(Exception excp)
    {
      excp.printStackTrace();
    }

     return -1;
  }

  /**
   * True when the name starts with the custom prefix strings[1]; null gives false.
   */
  private final boolean isCustomLinearized(String sourceName)
  {
    if(sourceName==null)
      return false;
    if(sourceName.startsWith(encodedStrings[1])==true)
      return true;
    else
      return false;
  }

  /**
   * Builds the points of a custom sensor under the given key: counts in from the point vector,
   * user low and high converted from the specification unit into the input's unit, then counts out
   * and user values. If a unit cannot be found, both units become NULL and the limits are used
   * unconverted. Without a custom bean only the sensor type is stored.
   */
  private final void buildLinearizationData(String sensorName, BModulatingInput aiComponent)
  {
    if(linearizationData==null)
      linearizationData=new HashMap();
    BCustomSensorConfigurationDetails bean = (BCustomSensorConfigurationDetails)aiComponent.get(encodedStrings[19]);
    LinearizationPointsData data = new LinearizationPointsData();
    data.setSensorType(aiComponent.getInputUnit(ioModelInfo).getOrdinal());
    if (bean != null)
    {
      BVector vect = bean.getLzPtBeanVector();
      data.computeCountsIn(vect, false);
      BUnit hwUnit = null;
      BUnit appUnit = null;
      try
      {
        String quantity = aiComponent.getDataType(this.getLexicon());
        hwUnit = BUnit.getUnit(quantity);
        appUnit = BUnit.getUnit(bean.getSpecificationUnitName());
        data.setApplicationUnitType(hwUnit);
        data.setSpecUnitType(appUnit);
        Units unit = spyderUnits.getCategoryByUnitName(hwUnit.getUnitName()).getUnitByName(hwUnit.getUnitName());
        float lower=(float)BUtilityClass.convertTo(appUnit,hwUnit,unit.getPrecision(),bean.getOutputLow());
        float upper=(float)BUtilityClass.convertTo(appUnit,hwUnit,unit.getPrecision(),bean.getOutputHigh());
        data.setUserLow(lower);
        data.setUserHigh(upper);
      }catch(UnitException uexp)
      {
        hwUnit=BUnit.NULL;
        appUnit=BUnit.NULL;
        data.setApplicationUnitType(hwUnit);
        data.setSpecUnitType(appUnit);
        float lower=(float)bean.getOutputLow();
        float upper=(float)bean.getOutputHigh();
        data.setUserLow(lower);
        data.setUserHigh(upper);
      }
      data.computeCountsOut(vect);
      data.populateUserOutValues(vect);
      data.populateUserInValues(vect);
    }
    linearizationData.put(sensorName, data);
  }

  /**
   * True for the five sensor names whose inputs receive a linearization table range.
   */
  private final boolean isThermistorType(String sensor)
 {
   if((sensor.equalsIgnoreCase(encodedStrings[33]))||
      (sensor.equalsIgnoreCase(encodedStrings[35]))||
      (sensor.equalsIgnoreCase(encodedStrings[0]))||
      (sensor.equalsIgnoreCase(encodedStrings[1]))||
      (sensor.equalsIgnoreCase(encodedStrings[34])))
    return true;

   return false;
 }

  /**
   * Returns four counts: [0] and [1] for the scale range, [2] and [3] for the reading range, with
   * [2] never above [3]. On an exception the values computed so far are returned and the rest stay
   * 0.
   */
  private final float[] computeCountsRange(BModulatingInput aiComponent,String sensorName, String unitForCountsIn)
  {
    boolean cond0=debugMode;
   float[] result = new float[4];
   result[0] = 0;
   result[1] = 0;
   result[2] = 0;
   result[3] = 0;
   try
   {
     float lowReading= ((BFloat)aiComponent.get(encodedStrings[10])).getFloat();
     float highReading= ((BFloat)aiComponent.get(encodedStrings[12])).getFloat();
     float lowScale= ((BFloat)aiComponent.get(encodedStrings[16])).getFloat();
     float highScale= ((BFloat)aiComponent.get(encodedStrings[11])).getFloat();
     float lowLimit= ((BFloat)aiComponent.get(encodedStrings[13])).getFloat();
     float highLimit= ((BFloat)aiComponent.get(encodedStrings[14])).getFloat();

     LinearizationData[] arr = spyderUnits.getLinearizationTableData(sensorName);
     int count = arr.length;
     // For these five sensor names the scale range comes from the input's limit slots; for others
     // from the sensor's fixed low and high.
     if((sensorName.equalsIgnoreCase(encodedStrings[60]))||
        (sensorName.equalsIgnoreCase(encodedStrings[59])) ||
        (sensorName.equalsIgnoreCase(encodedStrings[56])) ||
        (sensorName.equalsIgnoreCase(encodedStrings[57])) ||
        (sensorName.equalsIgnoreCase(encodedStrings[58])))
     {

       result[0]=BUtilityClass.getCountsOutValues(arr,lowLimit);
       result[1]=BUtilityClass.getCountsOutValues(arr,highLimit);
       if(cond0==true)
       {
         SensorUnits sens=spyderUnits.getSensorUnit(sensorName);
         result[0]=BUtilityClass.getCountsOutValues(arr,sens.getLow());
         result[1]=BUtilityClass.getCountsOutValues(arr,sens.getHigh());
       }
     }
     else
     {
       SensorUnits sens=spyderUnits.getSensorUnit(sensorName);
       result[0]=BUtilityClass.getCountsOutValues(arr,sens.getLow());
       result[1]=BUtilityClass.getCountsOutValues(arr,sens.getHigh());
     }

     int attachReading= ((BInteger)aiComponent.get(encodedStrings[15])).getInt();
     // An attach setting of 0 derives the reading range; any other value uses the whole table,
     // first to last entry.
     if(attachReading==0)
     {
       readingRange:
       {
         if((sensorName.equalsIgnoreCase(encodedStrings[60]))||
            (sensorName.equalsIgnoreCase(encodedStrings[59])) ||
            (sensorName.equalsIgnoreCase(encodedStrings[56])) ||
            (sensorName.equalsIgnoreCase(encodedStrings[57])) ||
            (sensorName.equalsIgnoreCase(encodedStrings[58])))
         {
           // Inverts the straight line that maps limits to scale: limits 0 to 10 and scale 0 to
           // 100 give slope 10 and offset 0, so reading 50 maps back to 5.
           float m = (highScale - lowScale) / (highLimit - lowLimit); //slope
           float c = lowScale - (m * lowLimit); //offset
           float lowValue = (lowReading - c) / m;
           float highValue = (highReading - c) / m;
           result[2]=BUtilityClass.getCountsOutValues(arr,lowValue);
           result[3]=BUtilityClass.getCountsOutValues(arr,highValue);
           if(cond0==false)
             break readingRange;
         }
         // Other sensors convert readings from the input's unit into the sensor's own unit, named
         // by property strings[55], before the lookup.
         String sourceUnit=BIOComponent.objMIInfo.getSensorProperty(sensorName,encodedStrings[55]);
         BUnit sourceU=BUtilityClass.getUnit(sourceUnit);
         BUnit destinationU=BUtilityClass.getUnit(unitForCountsIn);
         lowReading=(float)destinationU.convertTo(sourceU,lowReading);
         highReading=(float)destinationU.convertTo(sourceU,highReading);
         result[2]=BUtilityClass.getCountsOutValues(arr,lowReading);
         result[3]=BUtilityClass.getCountsOutValues(arr,highReading);
       }

       // Swap through sums and differences so that [2] holds the smaller count.
       if(result[2]>result[3])
       {
         result[2]=result[2]+result[3];
         result[3]=result[2]-result[3];
         result[2]=result[2]-result[3];
       }
       if(cond0==true)
       {
         result[2]=(float)(arr[0].getCountsOut());
         result[3]=(float)(arr[count-1].getCountsOut());
         if(result[2]>result[3])
         {
           result[2]=result[2]+result[3];
           result[3]=result[2]-result[3];
           result[2]=result[2]-result[3];
         }
       }
       return result;
     }
     result[2]=arr[0].getCountsOut();
     result[3]=arr[count-1].getCountsOut();
     if(result[2]>result[3])
     {
       result[2]=result[2]+result[3];
       result[3]=result[2]-result[3];
       result[2]=result[2]-result[3];
     }
   }catch(Exception excp)
   {
     excp.printStackTrace();
   }
   return result;
 }

 /**
  * Like computeCountsRange, but the scale range comes from slots strings[13] and strings[14] and
  * the reading range from strings[10] and strings[12].
  */
 private final float[] computeCountsRangeLinear(BModulatingInput aiComponent,String sensorName, String unitForCountsIn)
  {
   float[] result = new float[4];
   try
   {
     float lowReading= ((BFloat)aiComponent.get(encodedStrings[13])).getFloat();
     float highReading= ((BFloat)aiComponent.get(encodedStrings[14])).getFloat();

     float lowScale= ((BFloat)aiComponent.get(encodedStrings[16])).getFloat();
     float highScale= ((BFloat)aiComponent.get(encodedStrings[11])).getFloat();

     float lowLimit= ((BFloat)aiComponent.get(encodedStrings[10])).getFloat();
     float highLimit= ((BFloat)aiComponent.get(encodedStrings[12])).getFloat();

     LinearizationData[] arr=spyderUnits.getLinearizationTableData(sensorName);
     int count=arr.length;

     // For strings[0] the values are divided by 1000 before the lookup, so 5000 becomes 5.
     if(sensorName.equalsIgnoreCase(encodedStrings[0]))
     {
       lowReading=lowReading/1000f;
       highReading=highReading/1000f;
     }
     result[0]=BUtilityClass.getCountsOutValues(arr,lowReading);
     result[1]=BUtilityClass.getCountsOutValues(arr,highReading);

     int attachReading= ((BInteger)aiComponent.get(encodedStrings[15])).getInt();
     if(attachReading==0)
     {
       // Reading counts are derived only for names in arrSensorNames; for other names [2] and [3]
       // stay 0 when attach is 0.
       if(arrSensorNames.contains(sensorName))
       {
         float m = (highScale - lowScale) / (highReading - lowReading); //slope
         float c = lowScale - (m * lowReading); //offset
         lowReading = (lowLimit - c) / m;
         highReading = (highLimit - c) / m;
         result[2] = BUtilityClass.getCountsOutValues(arr, lowReading);
         result[3] = BUtilityClass.getCountsOutValues(arr, highReading);
         if (result[2] > result[3])
         {
           result[2] = result[2] + result[3];
           result[3] = result[2] - result[3];
           result[2] = result[2] - result[3];
         }
       }
       if (!debugMode)
         return result;
     }
     // Any other attach value uses the whole table.
     result[2] = arr[0].getCountsOut();
     result[3] = arr[count - 1].getCountsOut();
     if(result[2]>result[3])
     {
       result[2] = result[2] + result[3];
       result[3] = result[2] - result[3];
       result[2] = result[2] - result[3];
     }
   }catch(Exception excp)
   {
       excp.printStackTrace();
   }
   return result;
  }

  /**
   * Custom-sensor variant: lookups go through the table built from the input's own points. With
   * attach 0 and a listed sensor name, a limit equal to its scale value is looked up directly
   * instead of through the inverted line. Other attach values give the fixed range 0 to 65520.
   */
  private final float[] computeCountsRangeCustom(BModulatingInput aiComponent,String sensorName, String unitForCountsIn)
  {
   boolean cond0 = debugMode;
   float[] result = new float[4];
   try
   {
     float lowReading= ((BFloat)aiComponent.get(encodedStrings[13])).getFloat();
     float highReading= ((BFloat)aiComponent.get(encodedStrings[14])).getFloat();

     float lowScale= ((BFloat)aiComponent.get(encodedStrings[16])).getFloat();
     float highScale= ((BFloat)aiComponent.get(encodedStrings[11])).getFloat();

     float lowLimit= ((BFloat)aiComponent.get(encodedStrings[10])).getFloat();
     float highLimit= ((BFloat)aiComponent.get(encodedStrings[12])).getFloat();

     // Null when no points were built for this input; reading the length then throws and zeros are
     // returned.
     LinearizationData[] arr=buildLinearizationTable(aiComponent,sensorName);
     int count=arr.length;

     result[0]=BUtilityClass.getCountsOutValues(arr,lowReading,false);
     result[1]=BUtilityClass.getCountsOutValues(arr,highReading,false);

     int attachReading= ((BInteger)aiComponent.get(encodedStrings[15])).getInt();
     if(attachReading==0)
     {
       if(arrSensorNames.contains(sensorName))
       {
         float m = (highScale - lowScale) / (highReading - lowReading); //slope
         float c = lowScale - (m * lowReading); //offset
         lowReading = (lowLimit - c) / m;
         highReading = (highLimit - c) / m;

         if(lowLimit==lowScale)
         {
           result[2]=BUtilityClass.getCountsOutValues(arr,lowScale,true);
           if(cond0==true)
             result[2] = BUtilityClass.getCountsOutValues(arr, lowReading, true);
         }
         else
           result[2]=BUtilityClass.getCountsOutValues(arr,lowReading,true);

         if(highLimit==highScale)
         {
           result[3] = BUtilityClass.getCountsOutValues(arr, highScale, true);
           if (cond0 == true)
             result[3] = BUtilityClass.getCountsOutValues(arr, highReading, true);
         }
         else
           result[3] = BUtilityClass.getCountsOutValues(arr, highReading, true);

         if(result[2]>result[3])
         {
           result[2]=result[2]+result[3];
           result[3]=result[2]-result[3];
           result[2]=result[2]-result[3];
         }
       }
       if(!cond0)
         return result;
     }
     result[2]=0;
     result[3]=65520;
   }catch(Exception excp)
   {
     excp.printStackTrace();
   }
   return result;
  }

  /**
   * Builds ten table entries from the input's custom points, pairing user values at i with counts
   * at i+1, so entry 0 uses userIn[0] and countsIn[1]. Returns null when no points exist under the
   * sensor name plus the parent name.
   */
  private final LinearizationData[] buildLinearizationTable(BModulatingInput aiComponent, String sourceName)
  {
     boolean cond0=debugMode;
     sourceName+=aiComponent.getParent().getName();
     ArrayList arrList=new ArrayList();
     if(linearizationData.get(sourceName)!=null)
     {
         LinearizationPointsData data=(LinearizationPointsData)linearizationData.get(sourceName);
         int offset=0;
         boolean retVal=false;
         if(cond0==false)
           retVal=true;
         while(true)
         {
           if(retVal)
           {
             if(offset>=10)
               break;
             retVal=false;
             continue;
           }
           arrList.add(new LinearizationData(data.getUserIn()[offset],
                                           data.getUserOut()[offset],
                                           data.getCountsIn()[offset+1],
                                           data.getCountsOut()[offset+1]));
           offset=offset+1;
           retVal=true;
         }
         return (LinearizationData[])arrList.toArray(new LinearizationData[10]);
     }
     return null;
  }

  /**
   * Stores the built configuration at the input's order and raises the high-water mark; an
   * exception is printed and leaves the entry unset.
   */
  private final void configureAnalogInput(BModulatingInput aiComponent, int analogInputIndex,
                                          BBinaryInput binaryComp)
  {
    String binaryCompModelName=null;
    try
    {
      AnalogInputConfiguration aiConfig=processAnalogInput(aiComponent, analogInputIndex,binaryComp, binaryCompModelName);
      objAnalogInputConfigurationStore.setAnalogInputConfiguration(analogInputIndex,aiConfig);
      if(nAnalogInputCounter< analogInputIndex+1)
        nAnalogInputCounter= analogInputIndex+1;
    }catch(Exception e)
    {
     e.printStackTrace();
    }
  }


 /**
  * Modulating inputs and binary inputs wired to analog pins are built differently.
  */
 public AnalogInputConfiguration processAnalogInput(BModulatingInput aiComponent,
                                                     int analogInputIndex,
                                                     BBinaryInput binaryComp,
                                                     String binaryCompModelName)
 {
   AnalogInputConfiguration aiConfig=null;
   if(aiComponent!=null)
     aiConfig=processAnalogInputAttachedToAnalogPin(aiComponent, analogInputIndex,binaryCompModelName);
   else
     aiConfig=processBinaryInputAttachedToAnalogPin(analogInputIndex,binaryComp);
   return aiConfig;
 }

  /**
   * Builds the analog entry for a binary input on an analog pin: a fixed raw range, a 0..1 mapped
   * range that is reversed when slot strings[68] is true, a shared or new scalar entry with
   * scaling 1 and base type 0, and the point's PVID at nStartAnalogInput plus its index, e.g. 200
   * and 3 give 203.
   */
  public AnalogInputConfiguration processBinaryInputAttachedToAnalogPin(int nPointIndex,
                                                                         BBinaryInput binaryComp)
  {
    boolean cond0=debugMode;
    AnalogInputConfiguration aiConfig=new AnalogInputConfiguration(objApplication.getControllerModel());
    if(binaryComp!=null)
    {
      int configRaw = 0;
      int configMap = 0;

      boolean dataType=((BBoolean)binaryComp.get(encodedStrings[68])).getBoolean();
      if (dataType)
      {
        configRaw = getUnitIdIndex(1630f, 1630.001f, 0f, 4095f);
        configMap = getUnitIdIndex(1F, 0F, 0f, 1f);
        if(cond0==true)
        {
          configRaw = getUnitIdIndex(1630f, 1630.001f, 0f, 4095f);
          configMap = getUnitIdIndex(0F, 1F, 0f, 1f);
        }
      }
      else
      {
        configRaw = getUnitIdIndex(1630f, 1630.001f, 0f, 4095f);
        configMap = getUnitIdIndex(0F, 1F, 0f, 1f);
      }
      BInputPoint point=(BInputPoint)binaryComp.getParent();
      ScalarDataTypeConfiguration scalarDataConfig=new ScalarDataTypeConfiguration();
      scalarDataConfig.setScaling(1.0f);
      scalarDataConfig.setBasetype(0.0f);
      scalarDataConfig.setUnits(configMap);

      // Throws when the scalar area is full, even if an equal entry could have been shared.
      if(nScalarIndex>=(nStartScalarIndex+nMaxScalar))
      {
        LocalizableRuntimeException exception = new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
                                                                                encodedStrings[72]);
        throw exception;
      }

      //look for an existing scalar configuration with the same settings
      boolean sharedData=false;
      boolean retVal=false;

      int counter=0;
      int index=nStartScalarIndex;
      if(cond0 ==false)
        retVal=true;
      while(true)
      {
        if(retVal)
        {
          if(index>= nScalarIndex)
            break;
          retVal=false;
          continue;
        }
        ScalarDataTypeConfiguration retData = (ScalarDataTypeConfiguration)objScalarDataTypeConfigStore.getDataItem(index);
        if((retData!=null)&&
           (retData.getBasetype()==scalarDataConfig.getBasetype())&&
           (retData.getScaling()==scalarDataConfig.getScaling())&&
           (retData.getUnits()==scalarDataConfig.getUnits()) )
        {
          sharedData=true;
          counter=index;
          if(cond0 ==false)
            break;
        }
        index=index+1;
        retVal=true;
      }

      //Range is not found. so create a new one.
      if(sharedData==false)
      {
        // New entry at the next index; counter takes that index before it advances.
        objScalarDataTypeConfigStore.setScalarDataTypeConfig(nScalarIndex, scalarDataConfig);
        nUsedInScalar=nUsedInScalar+1;
        counter=nScalarIndex++;

      }

      int configCharacteristics = 255;

      String aiName = binaryComp.getParent().getName();

      aiConfig.setRawUnits(configRaw);
      aiConfig.setIDatatype(counter);
      aiConfig.setLinIndex(configCharacteristics);
      aiConfig.setAiName(aiName);
      aiConfig.setToolUnits(new Float(255f));
      populateAIMode(nPointIndex,BDynamicEnum.make(1), aiConfig);
      // The point's map key is its nav ord plus strings[17]; a mapped value is kept, otherwise the
      // analog input address is registered.
      String pvidKey=(((BComponent)binaryComp.getParent()).getNavOrd().relativizeToSession()).toString()+encodedStrings[17];
      int pvid=getPVIDFromMapIfExists(pvidKey);
      if(pvid==invalidPVID)
      {
        pvid=addPVIDToMap(pvidKey, nStartAnalogInput+nPointIndex,(BComponent)binaryComp.getParent());
        point.setPVID(pvid,tx);
      }
      else
        point.setPVID(pvid,tx);
    }
    return aiConfig;
  }

 /**
  * Builds the analog entry for a modulating input: linearization offset for table sensors, raw
  * unit index, scalar index, BACnet unit, name, input mode and the point's PVID.
  */
 public AnalogInputConfiguration processAnalogInputAttachedToAnalogPin(BModulatingInput aiComponent,
                                                                         int nPointIndex,
                                                                         String compModelName)
 {
   AnalogInputConfiguration aiConfig=new AnalogInputConfiguration(objApplication.getControllerModel());
    String fixedIoXmlname = objApplication.getModelInfo().getFixedIoXMLName();
    BAXUtil absFileUtil = new BAXUtil(fixedIoXmlname);
    String associatedF1Terminal = absFileUtil.getAbsAttributeFromXml(encodedStrings[132],encodedStrings[130],encodedStrings[131]);
    int t1Terminal=aiComponent.getTerminal1();
    BInputPoint point=(BInputPoint)aiComponent.getParent();

    // An input on the terminal named in the fixed IO file gets an empty entry and no PVID;
    // parseInt throws if that attribute is not a number.
    if( t1Terminal==Integer.parseInt(associatedF1Terminal))
    {
      objAnalogInputConfigurationStore.setAnalogInputConfiguration(nPointIndex,aiConfig);
      if(nAnalogInputCounter< nPointIndex+1)
        nAnalogInputCounter= nPointIndex+1;

      return aiConfig;
    }

    String linTableName = aiComponent.getSensorName();
    String unitStr=aiComponent.getDataType(this.getLexicon());
    // A BACnet unit of -1 leaves the tool units unset.
    float bacnetUnit = spyderUnits.getCategoryByUnitName(unitStr).getUnitByName(unitStr).getBacnet();

    String AIName=aiComponent.getParent().getName();

    boolean usesLinTable = isThermistorType(linTableName);

    int linTaleOffset = 0;
    if (usesLinTable)
    {
      // Table sensors get their offset in the linearization store.
      linTaleOffset = allocateTableRange(linTableName,aiComponent);
      aiConfig.setLinIndex(linTaleOffset);
    }

    int inputRawUnits = fillAIRawUnits(aiComponent, linTableName,unitStr,true);
    aiConfig.setRawUnits(inputRawUnits);
    int scalarDataTypeIndex = addScalarConfig(aiComponent, linTableName,unitStr,true);
    aiConfig.setIDatatype(scalarDataTypeIndex);

    if((-1f!=bacnetUnit))
      aiConfig.setToolUnits(bacnetUnit);
    aiConfig.setAiName(AIName);
    populateAIMode(nPointIndex, BDynamicEnum.make(aiComponent.getInputUnit(ioModelInfo).getOrdinal()),
                   aiConfig);

    String pvidKey=(((BComponent)aiComponent.getParent()).getNavOrd().relativizeToSession()).toString()+encodedStrings[17];
    int pvid=getPVIDFromMapIfExists(pvidKey);
   if(pvid==invalidPVID)
   {
     pvid=addPVIDToMap(pvidKey, nStartAnalogInput+ nPointIndex, (BComponent)aiComponent.getParent());
     point.setPVID(pvid,tx);
   }
   else
     point.setPVID(pvid,tx);

   return aiConfig;

 }


//+------------------------------------------------------------------------
// Methods
//------------------------------------------------------------------------

    /**************************************************************************************************************
     * This method stores an analog input mode made from the given DynamicEnum
     *
     * @param pvid
     * @param dmode
     * @param cfg
     **************************************************************************************************************/
    protected void populateAIMode(int pvid, BDynamicEnum dmode, AnalogInputConfiguration cfg)
    {
        // The first argument is the input's port index, as both callers pass it; the mode is
        // stored at that index.
        AnalogInputMode amode = new AnalogInputMode();
        amode.setAiMode(dmode);
        objAnalogInputModeStore.setAnalogInputMode(pvid, amode);
    }

    /**************************************************************************************************************
     * this method returns the PVID mapped to the given key if it exists, else returns the invalid PVID
     *
     * @param in
     *************************************************************************************************************/
    public int getPVIDFromMapIfExists(String in)
    {
        // A missing key returns invalidPVID.
        if (mapNamePVID.containsKey(in))
        {
            return ((Integer)mapNamePVID.get(in)).intValue();
        }
        else
        {
            return invalidPVID;
        }
    }

    /**************************************************************************************************************
     * This method configures the digital input at the given index and stores it in the Digital Input Configuration Store
     *
     * @param binaryInput
     * @param index
     * @param modulatingInput
     **************************************************************************************************************/
    private final void configureDigitalInput(BBinaryInput binaryInput,
                                             int index,
                                             BModulatingInput modulatingInput)
    {
        // Builds a digital input entry. On micro, relay and configurable models the input type and
        // option flag are set. Its network PVID is then chosen in steps, each later step replacing
        // the earlier value, and the point's own PVID is registered in the map.
        boolean debugmode = debugMode;
        DigitalInputConfiguration cfg = new DigitalInputConfiguration(objDevice, objModelInfo);
        boolean reconfigured = false;
        boolean flag = false;
        String typeof = null;

        if ((BUtilityClass.isMicroModel(objApplication.getControllerModel())) ||
            (BUtilityClass.isSpyderRelayModel(objApplication.getControllerModel())) ||
            (BUtilityClass.isConfigurableSpyderModel(objApplication.getControllerModel())))
        {
            boolean binaryConfigured = false;
            if ((null != binaryInput) && (null != binaryInput.get(strings[61])) &&
                (null != binaryInput.get(strings[68])))
            {
                typeof = binaryInput.get(strings[61]).toString();

                boolean typeSet = false;
                // Type 0 is maintained and type 1 momentary; momentary also sets flag, which the
                // relay check further down reads.
                if (Integer.parseInt(typeof) == 0)
                {
                    cfg.setValue(1, BDynamicEnum.make(BEnumDIInputType.Maintained));
                    if (!debugmode)
                    {
                        typeSet = true;
                    }
                }
                if (!typeSet)
                {
                    if (Integer.parseInt(typeof) == 1)
                    {
                        cfg.setValue(1, BDynamicEnum.make(BEnumDIInputType.Momentary));
                        flag = true;
                    }
                }

                String optionValue = binaryInput.get(strings[68]).toString();
                boolean optionSet = false;
                // Option value strings[67] stores false and strings[66] true in field 2.
                if (optionValue.equalsIgnoreCase(strings[67]))
                {
                    cfg.setValue(2, BBoolean.FALSE);
                    if (!debugmode)
                    {
                        optionSet = true;
                    }
                }
                if (!optionSet)
                {
                    if (optionValue.equalsIgnoreCase(strings[66]))
                    {
                        cfg.setValue(2, BBoolean.TRUE);
                    }
                }
                if (!debugmode)
                {
                    binaryConfigured = true;
                }
            }

            if ((!binaryConfigured) && (null != modulatingInput))
            {
                int mode = ((BInteger)modulatingInput.get(strings[18])).getInt();
                boolean modeSet = false;
                // Modulating inputs of type 10 or 11 become pulse meters or counters, always with
                // field 2 true.
                if (mode == 10)
                {
                    cfg.setValue(1, BDynamicEnum.make(BEnumDIInputType.PulseMeter));
                    flag = true;
                    if (!debugmode)
                    {
                        modeSet = true;
                    }
                }
                if (!modeSet)
                {
                    if (mode == 11)
                    {
                        cfg.setValue(1, BDynamicEnum.make(BEnumDIInputType.Counter));
                        flag = true;
                    }
                }
                cfg.setValue(2, BBoolean.TRUE);
            }
        }

        BComponent src = null;
        if (null != binaryInput)
        {
            src = (BComponent)binaryInput.getParent();
        }
        else
        {
            src = (BComponent)modulatingInput.getParent();
        }

        cfg.setNPVID(this.invalidPVID);
        int pvid = 0;
        boolean found = false;
        int slotIndex = 0;
        // Searches slotArray for the point's slot path, that is, whether it links into a wall
        // module.
        boolean checkBound = !debugmode;
        while (true)
        {
            if (!checkBound)
            {
                if (src.getSlotPathOrd().equals(slotArray.get(slotIndex)))
                {
                    found = true;
                    if (!debugmode)
                    {
                        break;
                    }
                }
                ++slotIndex;
                checkBound = true;
                continue;
            }
            if (slotIndex >= slotArray.size())
            {
                break;
            }
            checkBound = false;
        }

        if (found)
        {
            boolean pvidSet = false;
            // The point named by compilationName uses the digital input address at its index, or
            // the micro range on micro models, and is then treated as reconfigured.
            if ((null != compilationName) &&
                (compilationName.equalsIgnoreCase(src.getSlotPathOrd().toString())))
            {
                if ((BUtilityClass.isMicroModel(objApplication.getControllerModel())))
                {
                    pvid = nStartMicroDigitalInput + index;
                    if (debugmode)
                    {
                        pvid = nStartDigitalInput + index;
                    }
                }
                else
                {
                    pvid = nStartDigitalInput + index;
                }
                cfg.setNPVID(this.invalidPVID);
                reconfigured = true;
                if (!debugmode)
                {
                    pvidSet = true;
                }
            }
            if (!pvidSet)
            {
                // Other wall module inputs take a float address on micro models and a byte address
                // otherwise.
                if ((BUtilityClass.isMicroModel(objApplication.getControllerModel())))
                {
                    pvid = nStartFloat + nFloatCounter;
                    ++nFloatCounter;
                    if (debugmode)
                    {
                        pvid = nStartByte + nByteCounter;
                        ++nByteCounter;
                    }
                }
                else
                {
                    pvid = nStartByte + nByteCounter;
                    ++nByteCounter;
                }
                cfg.setNPVID(pvid);
            }
        }

        Slot sourceSlot = src.getSlot(strings[65]);
        String refKey = src.getSlotPathOrd() + "." + sourceSlot.getName();
        // A point whose slot strings[65] feeds no link but which has children of the class
        // strings[69] takes a byte address.
        if (!mapSourceSlots.containsKey(refKey))
        {
            BComponent infc = src;
            Class childType = BCompilation.childClass;
            if (childType == null)
            {
                childType = loadClassByName(strings[69], false);
                BCompilation.childClass = childType;
            }
            if ((infc.getChildren(childType).length) > 0)
            {
                pvid = nStartByte + nByteCounter;
                ++nByteCounter;
                cfg.setNPVID(pvid);
            }
        }

        // Points not reconfigured take a float address on micro, configurable and flagged relay
        // models and a byte address elsewhere; this replaces any earlier value.
        if (!reconfigured)
        {
            if ((BUtilityClass.isMicroModel(objApplication.getControllerModel())) ||
                ((flag) && (BUtilityClass.isSpyderLonRelayModel(objApplication.getControllerModel()))) ||
                (BUtilityClass.isConfigurableSpyderModel(objApplication.getControllerModel())))
            {
                pvid = nStartFloat + nFloatCounter;
                ++nFloatCounter;
                if (debugmode)
                {
                    pvid = nStartByte + nByteCounter;
                    ++nByteCounter;
                }
            }
            else
            {
                pvid = nStartByte + nByteCounter;
                ++nByteCounter;
            }
            cfg.setNPVID(pvid);
        }

        String ordString = src.getNavOrd().relativizeToSession().toString();
        String key = ordString + strings[17];
        // A mapped key keeps its earlier PVID; otherwise the last address chosen is registered and
        // written to the point.
        int originalPVID = getPVIDFromMapIfExists(key);
        if (this.invalidPVID == originalPVID)
        {
            int newPVID = addPVIDToMap(key, pvid, src);
            ((BInputPoint)src).setPVID(newPVID, tx);
            if (debugmode)
            {
                ((BInputPoint)src).setPVID(originalPVID, tx);
            }
        }
        else
        {
            ((BInputPoint)src).setPVID(originalPVID, tx);
        }

        if ((BUtilityClass.isMicroModel(objApplication.getControllerModel())) ||
            (BUtilityClass.isSpyderRelayModel(objApplication.getControllerModel())) ||
            (BUtilityClass.isConfigurableSpyderModel(objApplication.getControllerModel())))
        {
            // The name goes into field 3 on micro, relay and configurable models and into field 1
            // elsewhere.
            cfg.setValue(3, BString.make(src.getName()));
            if (debugmode)
            {
                cfg.setValue(1, BString.make(src.getName()));
            }
        }
        else
        {
            cfg.setValue(1, BString.make(src.getName()));
        }
        // Stored at index, raising the high-water mark.
        objDigitalInputConfigurationStore.setDigitalInputConfiguration(index, cfg);
        if (nDigitalInputCounter < (index + 1))
        {
            nDigitalInputCounter = index + 1;
        }
    }

    /**************************************************************************************************************
     * This method is to configure the digital output
     *
     * @param binaryOutput
     * @param pvid
     * @param modulatingOutput
     * @param eType
     **************************************************************************************************************/
    protected void configureDigitalOutput(BBinaryOutput binaryOutput,
                                          int pvid,
                                          BModulatingOutput modulatingOutput,
                                          BDigitalOutputBehaviourEnum eType)
    {
        // The pvid argument is the store index.
        DigitalOutputConfiguration cfg = populateDigitalOutputConfiguration(binaryOutput, modulatingOutput, eType);
        objDigitalOutputConfigurationStore.setDigitalOutputConfiguration(pvid, cfg);
        if (nDigitalOutputCounter < (pvid + 1))
        {
            nDigitalOutputCounter = pvid + 1;
        }
    }

    public DigitalOutputConfiguration populateDigitalOutputConfiguration(BBinaryOutput binaryOutput,
                                                                         BModulatingOutput modulatingOutput,
                                                                         BDigitalOutputBehaviourEnum eType)
    {
        DigitalOutputConfiguration cfg = new DigitalOutputConfiguration();
        BComponent doparent = null;
        // Direct output is set only when there is no binary output and the behaviour is direct, as
        // in disableDigitalOutputForFloatingMotor; such entries get invalidPVID.
        int directOutput = 0;
        if ((null == binaryOutput))
        {
            directOutput = 0;
            if ((eType == BDigitalOutputBehaviourEnum.DO_Direct))
            {
                directOutput = 1;
            }
        }
        int isDirect = directOutput;
        if ((null != binaryOutput))
        {
            doparent = (BComponent)binaryOutput.getParent();
        }
        else
        {
            if (null != modulatingOutput)
            {
                doparent = (BComponent)modulatingOutput.getParent();
            }
            else
            {
                // Throws when neither output is given.
                throw new NullPointerException(strings[6]);
            }
        }

        Slot slot1 = doparent.getSlot(strings[5]);
        // The parent's slot strings[5] is followed to its source for the network PVID.
        int pvid = getPVIDFromSource(doparent, slot1);
        if ((this.invalidPVID != pvid) && (0 == isDirect))
        {
            cfg.setNPVID(pvid);
            if (debugMode)
            {
                cfg.setNPVID(this.invalidPVID);
            }
        }
        else
        {
            cfg.setNPVID(this.invalidPVID);
        }

        cfg.setDoBehaviour(BDynamicEnum.make(eType));

        if ((eType == BDigitalOutputBehaviourEnum.DO_SlowPWM))
        {
            float pwmPeriod = ((BFloat)modulatingOutput.get(strings[133])).getFloat();
            float pwmOnTimeZero = ((BFloat)modulatingOutput.get(strings[135])).getFloat();
            float pwmOnTimeFull = ((BFloat)modulatingOutput.get(strings[134])).getFloat();
            // PWM period and on-times are stored times 10, so 2.5 becomes 25.
            cfg.setPwmPeriod(pwmPeriod * 10.0F);
            cfg.setPwmOnTimeZero(pwmOnTimeZero * 10.0F);
            cfg.setPwmOnTimeFull(pwmOnTimeFull * 10.0F);
        }
        cfg.setDoName(doparent.getName());
        return cfg;
    }

    /***************************************************************************************************************************
     * this method is to configure analog output
     *
     * @param aoOutput
     * @param pvid
     * @param binaryOutput
     **************************************************************************************************************************/
    private final void configureAnalogOutput(BModulatingOutput aoOutput, int pvid, BBinaryOutput binaryOutput)
    {
        // Exceptions are only traced; the entry stays unset.
        try
        {
            AnalogOutputConfiguration cfg = populateAnalogOutputConfiguration(aoOutput, binaryOutput);
            objAnalogOutputConfigurationStore.setAnalogOutputConfiguration(pvid, cfg);
            if (nAnalogOutputCounter < (pvid + 1))
            {
                nAnalogOutputCounter = pvid + 1;
            }
        }
        catch (Exception exception)
        {
            BUtilityClass.LOG.trace(strings[9]);
        }
    }

    public AnalogOutputConfiguration populateAnalogOutputConfiguration(BModulatingOutput aoOutput,
                                                                       BBinaryOutput binaryOutput)
    {

        boolean debug = debugMode;
        // Builds an analog output entry: modulating outputs get a unit index for their output
        // range in percent, and binary outputs are marked as digital outputs with unit 0.
        AnalogOutputConfiguration cfg = new AnalogOutputConfiguration(objDevice, objModelInfo);
        BComponent aoParent = null;
        int pvid = 0;
        float lowVal = 0.0f;
        float highVal = 0.0f;
        boolean parentFound = false;

        if (null != aoOutput)
        {
            aoParent = (BComponent)aoOutput.getParent();
            if (!debug)
            {
                parentFound = true;
            }
        }

        if (!parentFound)
        {
            if (null != binaryOutput)
            {
                aoParent = (BComponent)binaryOutput.getParent();
                if (!debug)
                {
                    parentFound = true;
                }
            }
        }
        if (!parentFound)
        {
            throw new NullPointerException(strings[6]);
        }

        Slot slot1 = aoParent.getSlot(strings[5]);
        pvid = getPVIDFromSource(aoParent, slot1);
        cfg.setNPVID(pvid);

        if (null != aoOutput)
        {
            boolean rangeSet = false;
            if ((BAnalogOutputModeEnum.Voltage.equals(aoOutput.getAOMode())))
            {
                // Voltage and current modes take their range from the model's IO details.
                lowVal = objModelInfo.getIODetails((short) 2, (short) 2);
                highVal = objModelInfo.getIODetails((short) 2, (short) 3);
                if (!debug)
                {
                    rangeSet = true;
                }
            }

            if (!rangeSet)
            {
                if ((BAnalogOutputModeEnum.Current.equals(aoOutput.getAOMode())))
                {
                    lowVal = objModelInfo.getIODetails((short) 2, (short) 4);
                    highVal = objModelInfo.getIODetails((short) 2, (short) 5);
                }
            }
            float firstSetting = 0.0f;
            float secondSetting = 0.0f;
            firstSetting = ((BFloat)aoOutput.get(strings[8])).getFloat();
            secondSetting = ((BFloat)aoOutput.get(strings[7])).getFloat();

            float lowerlimit = 0.0f;
            float upperlimit = 0.0f;
            float lowerlimit1 = 0.0f;
            float upperlimit1 = 0.0f;
            float lowerlimit2 = 0.0f;
            float upperlimit2 = 0.0f;

            // both settings are scaled linearly onto 0..100 over the range lowVal..highVal
            float lowerlimit3 = 0.0f;
            float upperlimit3 = 0.0f;
            // Maps x to 100*(x - lowVal)/(highVal - lowVal): over a range of 0 to 10, 2 gives 20
            // and 10 gives 100.
            lowerlimit3 = ((100 - 0) / (highVal - lowVal) * secondSetting) +
                          (100 - ((100 - 0) / (highVal - lowVal) * highVal));
            upperlimit3 = ((100 - 0) / (highVal - lowVal) * firstSetting) +
                          (100 - ((100 - 0) / (highVal - lowVal) * highVal));

            lowerlimit = 0.0f;
            upperlimit = 100.0f;
            // Remembered for initAnalogOutputModes.
            aoModeOrdinal = aoOutput.getAOMode().getOrdinal();
            if ((BUtilityClass.isSpyderRelayModel(objModelInfo.getName())) ||
                (BUtilityClass.isConfigurableSpyderModel(objModelInfo.getName())))
            {
                cfg.setAoMode(BDynamicEnum.make(aoModeOrdinal));
            }
            // The first setting's percentage goes in as low and the second's as high, with limits
            // 0 and 100.
            cfg.setNUnitId(getUnitIdIndex(upperlimit3, lowerlimit3, lowerlimit, upperlimit));
            cfg.setAsDO(0.0f);
            if (!debug)
            {
                cfg.setAoName(BString.make(aoParent.getName()));
                return cfg;
            }
        }
        //As Digital Output.
        cfg.setNUnitId(0.0f);
        // Binary outputs are marked as digital outputs with unit 0 and, on relay and configurable
        // models, mode 0.
        cfg.setAsDO(1.0f);
        if ((BUtilityClass.isSpyderRelayModel(objModelInfo.getName())) ||
            (BUtilityClass.isConfigurableSpyderModel(objModelInfo.getName())))
        {
            cfg.setAoMode(BDynamicEnum.make(0));
        }

        cfg.setAoName(BString.make(aoParent.getName()));
        return cfg;
    }

    /*********************************************************************************************************************************
     * this method returns the pvid of the first linked source of the given slot, or invalidPVID if there is none
     *
     * @param comp
     * @param slot
     *********************************************************************************************************************************/
    public int getPVIDFromSource(BComponent comp, Slot slot)
    {
        // Returns the PVID of the first resolvable source linked into the slot, or into any slot
        // of the component when slot is null; invalidPVID when there is no link or no resolvable
        // source.
        boolean debugmode = debugMode;
        Class componentType = BCompilation.componentClass2;
        if (componentType == null)
        {
            componentType = loadClassByName(strings[21], false);
            BCompilation.componentClass2 = componentType;
        }
        Array tempComponentA = new Array(componentType);
        Class slotNameType = BCompilation.slotNameClass;
        if (slotNameType == null)
        {
            slotNameType = loadClassByName(strings[20], false);
            BCompilation.slotNameClass = slotNameType;
        }
        Array tempStringA = new Array(slotNameType);

        BLink[] arrLinks = null;
        int outx = 0;

        if (null == objApplicationManager)
        {
            objApplicationManager = getApplicationManager();
        }
        if (null == slot)
        {
            arrLinks = comp.getLinks();
        }
        else
        {
            arrLinks = comp.getLinks(slot);
        }
        if (null == arrLinks)
        {
            return invalidPVID;
        }
        else if (0 == arrLinks.length)
        {
            return invalidPVID;
        }

        boolean checkBound = !debugmode;
        while (true)
        {
            if (checkBound)
            {
                if (outx >= arrLinks.length)
                {
                    break;
                }
                checkBound = false;
            }
            else
            {
                BComponent tempCmpnt = objApplicationManager.getActualSourceComponent(arrLinks[outx], comp,
                                                                                      arrLinks[outx].getTargetSlotName());
                String str = objApplicationManager.getActualSourceSlotName(arrLinks[outx], comp,
                                                                           arrLinks[outx].getTargetSlotName());
                if (tempCmpnt != null)
                {
                    tempComponentA.add(tempCmpnt);
                    tempStringA.add(str);
                }
                ++outx;
                checkBound = true;
            }
        }

        outx = 0;
        int pvid = invalidPVID;
        // Only the first resolvable source is used.
        if (outx < tempStringA.size())
        {
            pvid =
            getPVID(comp, slot, tempComponentA, tempStringA, outx, (BComponent)tempComponentA.get(outx));
        }
        return pvid;
    }

    /*********************************************************************************************************************************
     * this method is to return the correct pvid of the sources
     *
     * @param comp
     * @param slot
     * @param tempComponentA
     * @param tempStringA
     * @param outx
     * @param tempCmpnt
     *********************************************************************************************************************************/
    public int getPVID(BComponent comp, Slot slot, Array tempComponentA, Array tempStringA,
                       int outx, BComponent tempCmpnt)
    {
        // Dispatches on the source type: schedules and wall modules report values from their
        // stores, other block components from the map by nav ord and slot, IO points by their
        // point type, and anything else gives invalidPVID.
        String slotname = (String)tempStringA.get(outx);
        if ((tempCmpnt.getType().getTypeName()).equalsIgnoreCase(strings[129]))
        {
            // Store values exist only after the output pass, so sources must be compiled before
            // their consumers.
            return getSchedulerPVID(slotname);
        }
        else if ((tempCmpnt.getType().getTypeName()).equalsIgnoreCase(strings[64]))
        {
            return getWallModulePVID(slotname);
        }
        if (tempCmpnt instanceof BIHoneywellComponent)
        {
            return getHoneywellPVID(tempCmpnt, slotname);
        }
        if (tempCmpnt instanceof BIOPointInterface)
        {
            // Invalid points never supply a PVID.
            if ((((BIOPointInterface)tempCmpnt).isPointInvalid()))
            {
                return invalidPVID;
            }
            else if ((BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)tempCmpnt).getInternalTypeOfObject()))
            {
                return getPVIDForSlotType(comp, tempCmpnt, slot, slotname);
            }
            else if ((BXL10NextGenPointType.xl10_di == ((BIOPointInterface)tempCmpnt).getInternalTypeOfObject()))
            {
                return resolvePVIDForSlot(comp, tempCmpnt, slot);
            }
            else if ((BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface)tempCmpnt).getInternalTypeOfObject()) ||
                     (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface)tempCmpnt).getInternalTypeOfObject()))
            {
                return getPVIDFromNavOrd(tempCmpnt);
            }

        }
        return invalidPVID;
    }

    /***************************************************************************************************************
     * This method is to return the pvid from the scheduler configuration store
     *
     * @param slotName
     ***************************************************************************************************************/
    private final int getSchedulerPVID(String slotName)
    {
        // Maps the three scheduler output names to the values stored by assignSchedulePVIDs.
        if (slotName.equalsIgnoreCase(strings[110]))
        {
            return (int)objSchedulerConfigurationStore.getTuncos();
        }
        else if (slotName.equalsIgnoreCase(strings[108]))
        {
            return (int)objSchedulerConfigurationStore.getCurrState();
        }
        else if (slotName.equalsIgnoreCase(strings[109]))
        {
            return (int)objSchedulerConfigurationStore.getNextState();
        }

        return invalidPVID;
    }

    /************************************************************************************************************
     * This method is to returns the pvid from the WallModule configuration store
     *
     * @param slotName
     ************************************************************************************************************/
    private final int getWallModulePVID(String slotName)
    {
        // Maps four wall module output names to the record filled by configureWallModule.
        if (slotName.equalsIgnoreCase(strings[100]))
        {
            return (int)objWallModuleConfiguration.getSpaceTempOut();
        }
        else if (slotName.equalsIgnoreCase(strings[103]))
        {
            return (int)objWallModuleConfiguration.getSetpointOut();
        }
        else if (slotName.equalsIgnoreCase(strings[105]))
        {
            return (int)objWallModuleConfiguration.getOverride();
        }
        else if (slotName.equalsIgnoreCase(strings[101]))
        {
            return (int)objWallModuleConfiguration.getLED();
        }

        return invalidPVID;
    }

    /************************************************************************************************************
     * This method is to return the pvid of the NciObj OR NviObj Link Source.
     *
     * @param iface
     ************************************************************************************************************/
    private final int getPVIDFromNavOrd(BComponent iface)
    {
        // Network variable points are registered under their nav ord plus strings[17].
        String ordString = iface.getNavOrd().relativizeToSession().toString();
        String key = ordString + strings[17];
        if (mapNamePVID.size() == 0)
        {
            return invalidPVID;
        }
        else if (mapNamePVID.containsKey(key))
        {
            return ((Integer)mapNamePVID.get(key)).intValue();
        }
        return invalidPVID;
    }

    /************************************************************************************************************
     * This method is to returns the pvid from the Honeywell Component
     *
     * @param iface
     * @param slotName
     ************************************************************************************************************/
    private final int getHoneywellPVID(BComponent iface, String slotName)
    {
        if (iface instanceof BIHoneywellComponent)
        {
            // Block slots are registered under the nav ord plus '/' plus the slot name.
            String key = iface.getNavOrd().relativizeToSession().toString();
            if (mapNamePVID.size() == 0)
            {
                return invalidPVID;
            }
            key = key + '/' + slotName;
            if (mapNamePVID.containsKey(key))
            {
                return ((Integer)mapNamePVID.get(key)).intValue();
            }
        }

        return invalidPVID;
    }

   /**
    * For a binary input feeding slot strings[62] of a wall module, the PVID comes from the
    * terminal: an analog-capable terminal with type other than 1 gives nStartAnalogInput plus its
    * order; otherwise the digital input address, on micro models nStartMicroDigitalInput plus
    * order minus 1, so 50 and 3 give 52. Other cases use the map.
    */
   private final int resolvePVIDForSlot( BComponent component, BComponent object,Slot slot)
	{
	  BIOComponent      ioComponent=null;
	  IOAddressDetails  addressDetails = null;

	  ioComponent = (BIOComponent)object.get(encodedStrings[63]);

	if (component.getType().getTypeName().equalsIgnoreCase(encodedStrings[64])) {
		
		if (slot.getName().equalsIgnoreCase(encodedStrings[62])) {
			int terminal1ID = ioComponent.getTerminal1();
			addressDetails = (BUtilityClass.getIOAddressDetails(new int[] {terminal1ID }));
			int ordOfIO = getTerminalAssigmentHandler().getOrderOfIO(addressDetails);
			String typeValue = ioComponent.get(encodedStrings[61]).toString();
			int typeFlag = 0;
			if (Integer.parseInt(typeValue) == 1) {
				typeFlag = 1;
			}
			// Analog input addresses use the analog input range unless the type flag is set
			if (getTerminalAssigmentHandler().isAnalogInputAddress(addressDetails) && (typeFlag == 0)) {
				return nStartAnalogInput+ordOfIO ;
			} 
			else {
				if(BUtilityClass.isMicroModel(objApplication.getControllerModel())){
					return nStartMicroDigitalInput + ordOfIO - 1 ; 
			     }
				return nStartDigitalInput + ordOfIO;
		 }
	   }
		else
		{
			String owner = object.getNavOrd().relativizeToSession().toString();
			
			if(mapNamePVID.size() == 0) 
			{
				return(invalidPVID);
			}
			
			if(mapNamePVID.containsKey(owner + encodedStrings[17]))
			{
				return((Integer) mapNamePVID.get(owner + encodedStrings[17]));
			}
			else
			{
					return(invalidPVID);
			}
		}
	  }
	  String owner = object.getNavOrd().relativizeToSession().toString();
	  if(mapNamePVID.size() == 0) return(invalidPVID);
	  if(mapNamePVID.containsKey(owner + encodedStrings[17]))
	  {
		  return((Integer)mapNamePVID.get(owner + encodedStrings[17]));
	  }
	  return(invalidPVID);
	}


	/**
	 * Returns the PVID for the given slot of the source component.
	 * @param component
	 * @param object
	 * @param slot
	 * @param slotType
	 * @return the PVID, or invalidPVID if none is found
	 */
	private final int getPVIDForSlotType( BComponent component, BComponent object,Slot slot, String slotType)
	{
		
	  // For a modulating input of type 10 or 11 feeding slot strings[62] of a wall module, the
	  // digital input address from its terminal is returned as in resolvePVIDForSlot; other cases
	  // use the map.
	  BIOComponent      ioComponent=null;
	  boolean bDo = false;
	  boolean bAo = false;
	  

	  if (component.getType().getTypeName().equalsIgnoreCase(encodedStrings[64]) && (slot != null)) {
		if (slot.getName().equalsIgnoreCase(encodedStrings[62])) {
		  ioComponent = (BIOComponent)object.get(encodedStrings[63]);
		  int iTypeVal = BInteger.make(ioComponent.get(encodedStrings[18]).toString()).getInt();
		  if(iTypeVal == 10) {
			  bDo = true;
		  }
		  if(iTypeVal == 11) {
			  bAo = true;
		  }
		  // Types 10 and 11 are resolved from the terminal order
		  if (bDo || bAo) {
			int terminal1ID = ioComponent.getTerminal1();
			IOAddressDetails addressDetails = (BUtilityClass.getIOAddressDetails(new int[] { terminal1ID }));
			int nOrder = getTerminalAssigmentHandler().getOrderOfIO(addressDetails);

			if (BUtilityClass.isMicroModel(objApplication.getControllerModel())) {
				return nStartMicroDigitalInput + nOrder - 1;
			}
			return nStartDigitalInput + nOrder;
		  }
		}
	  }
	  String owner = object.getNavOrd().relativizeToSession().toString();
	  if (mapNamePVID.size() == 0) {
		return invalidPVID;
	  }
	  if (mapNamePVID.containsKey(owner + encodedStrings[17])) {
		return ((Integer) mapNamePVID.get(owner + encodedStrings[17]));
	  }
	  return invalidPVID;
	}
	
	
	/**
	 * Stores the motor at the next floating motor index and records its name.
	 */
	protected void configureFloatingMotor( BModulatingOutput floatingMotor, int openOutputIndex, int closeOutputIndex)
	{
	 FloatingMotorConfiguration data = (FloatingMotorConfiguration)populateFloatingMotor( floatingMotor, openOutputIndex, closeOutputIndex);
	 objFloatingMotorConfigurationStore.setFloatingMotorConfiguration( nFloatingMotorIndex, data);
	 strFMNames.add(floatingMotor.getParent().getName());
	 nFloatingMotorIndex++;
	 
	}

	/**
	 * Both output terminals are stored as direct digital outputs first; then the motor's PVID,
	 * times and sync settings are built.
	 */
	protected ISpyderDatatype populateFloatingMotor( BModulatingOutput floatingMotor, int openOutputIndex, int closeOutputIndex)
	{
	 BComponent     component = (BComponent)floatingMotor.getParent();
	 disableDigitalOutputForFloatingMotor( floatingMotor, openOutputIndex, closeOutputIndex);
	 FloatingMotorConfiguration data =  new FloatingMotorConfiguration(objDevice, objModelInfo);
	 int                        pvid = getPVIDFromSource(component, component.getSlot(encodedStrings[5]));
	 data.setNPVID( pvid);
	 ((BOutputPoint)component).setPVID( pvid, tx);
	 // Travel time and power-up delay are stored times 10, so 90 becomes 900.
	 int      floatingMotorTravelTime =  ((BFloat)floatingMotor.get(encodedStrings[113])).getInt()*10;
	 int      powerUpDelay =  ((BFloat)floatingMotor.get(encodedStrings[112])).getInt()*10;
	 boolean  directAction =  ((BBoolean)floatingMotor.get(encodedStrings[115])).getBoolean();
	 BDynamicEnum powerUpSync =  BDynamicEnum.make(((BInteger)floatingMotor.get(encodedStrings[114])).getInt(),BIOComponent.ioCommonInfo.getIOEnumRange(encodedStrings[111]));
	 BDynamicEnum autoSync =  BDynamicEnum.make(((BInteger)floatingMotor.get(encodedStrings[116])).getInt(),BIOComponent.ioCommonInfo.getIOEnumRange(encodedStrings[118]));
	 int      autoSyncInterval =  ((BFloat)floatingMotor.get(encodedStrings[117])).getInt();
	 data.setTravelTime( floatingMotorTravelTime);
	 data.setPowerUpDelayTime( powerUpDelay);
	 data.setCloseOutput( closeOutputIndex);
	 data.setOpenOutput( openOutputIndex);
	 // Reverse action is the inverse of the direct action slot.
	 data.setReverseAction( !directAction);
	 data.setPowerUpSync(BDynamicEnum.make(powerUpSync));
	 data.setAutoSync(BDynamicEnum.make(autoSync));
	 data.setAutoSyncInterval( autoSyncInterval);

	 // Drive resolution is 10 on relay and configurable models and 1 elsewhere.
	 if( BUtilityClass.isSpyderRelayModel(objApplication.getControllerModel()) || BUtilityClass.isConfigurableSpyderModel(objApplication.getControllerModel()))
	   data.setDriveResolution( (float)10.0);
	 else
	   data.setDriveResolution( (float)1.0);
	 return( data);
	}

	protected void disableDigitalOutputForFloatingMotor( BModulatingOutput floatingMotor, int openOutputIndex, int closeOutputIndex)
	{
	 configureDigitalOutput( null, openOutputIndex, floatingMotor,BDigitalOutputBehaviourEnum.DO_Direct);	
	 configureDigitalOutput( null, closeOutputIndex, floatingMotor, BDigitalOutputBehaviourEnum.DO_Direct);
	}

	/**
	 * Returns the index of a unit entry with exactly equal low, high and limits, searching from
	 * nStartUnitIndex; otherwise adds one. Returns -1 when no equal entry exists and the unit area
	 * is full.
	 */
	public int getUnitIdIndex( float low, float high, float lowLimit, float highLimit)
	{
	  UnitConfigurationDescription data;
	  for( int i = nStartUnitIndex; i < nUnitConfigIndex ; i++)
	  {
	    data = (UnitConfigurationDescription)objUnitConfigStore.getDataItem( i);
	    if( data != null)
	    {
	     if( data.getLow() != low || data.getHigh() != high ||
	     data.getLowLimit() != lowLimit || data.getHighLimit() != highLimit)
	     continue;
	     return( i);
	    }
	  }
	  if( nUnitConfigIndex >= nStartUnitIndex + compileErrorCount)
	    return( -1);
	  data = new UnitConfigurationDescription(); 
	  
	  data.setLow( Float.parseFloat(Double.toString(low)));
	  data.setHigh( Float.parseFloat(Double.toString(high)));
	  data.setLowLimit( Float.parseFloat(Double.toString(lowLimit)));
	  data.setHighLimit( Float.parseFloat(Double.toString(highLimit)));

	  // Hole-filling path as in addScalarConfig: returns i+1 for the first null item after
	  // appending with addData.
	  if(nUnitConfigIndex > nUsedInUnit)
	  {
	    int nAvailIdx = -1;
	    for( int i = 0; i < nUnitConfigIndex; i++)
	    {
	      if( objUnitConfigStore.getDataItem( i+1) == null)
	      {
	        nAvailIdx = i;
	        break;
	      }
	    }
	    if( nAvailIdx != -1)
	    {
	      objUnitConfigStore.addData( data);
	      nUsedInUnit++;
	      return( nAvailIdx+1);
	    }
	  }
	  // Otherwise stored at the next index: start 5 and index 5 store at 5, return 5 and leave the
	  // index at 6.
	  objUnitConfigStore.setUnitConfigurationDesc( nUnitConfigIndex, data);
	  nUsedInUnit++;
	  nUnitConfigIndex++;
	  return( nUnitConfigIndex-1);
	}

	/**
	 * Stores only the first PVID for a key but always returns the one passed in, so callers get
	 * their own value even when the key already maps to another.
	 */
	public int addPVIDToMap( String owner, int nPVID, BComponent component)
	{
		int originalPVID= nPVID;
		
		if(!mapNamePVID.containsKey( owner))
		    mapNamePVID.put( owner, new Integer( nPVID));
		return(originalPVID);
	}

	/**
	 * Registers the PVID of a network variable point under the key its links are looked up by
	 * (getPVIDFromNavOrd), for the network compiler.
	 */
	public int addNvPointPVIDToMap(BComponent point, int nPVID)
	{
		return addPVIDToMap(point.getNavOrd().relativizeToSession().toString() + strings[17], nPVID, point);
	}

	
	
	/**
	 * Returns the address stored for an equal value, or records pvid for a new value and returns
	 * -1. If 21.5 arrives first with 2002 the call gives -1, and a later 21.5 gives 2002.
	 */
	private final int getOrPutFloatPVID( Float pvidKey, int pvid)
	{
	    if(pvidMap.size() == 0)
	    {
	        pvidMap.put( pvidKey, new Integer( pvid));
	        return(-1);
	    }
	    if(pvidMap.containsKey( pvidKey))
	        return(((Integer)pvidMap.get( pvidKey)).intValue());
	    else
	    {
	        pvidMap.put( pvidKey, new Integer( pvid));
	        return(-1);
	    }
	}


	/**
	 * Removes every space, so "Wall Module" becomes "WallModule"; the scan restarts where a space
	 * was deleted because the next character moves into that position.
	 */
	final String removeSpaces( String instr)
	{
	  try
	  {
	    int    ind = -1, p = 0;
	    StringBuffer buff = null;
	    String    outstr = instr;
	    do{
	      buff = new StringBuffer( outstr);
	      ind = outstr.indexOf( ' ', p);
	      if(ind != -1)
	        outstr = buff.deleteCharAt( ind).toString();
	      p = ind;
	    }while(ind != -1);
	    return( outstr);
	  }
	  catch( Exception e)
	  {
		e.printStackTrace();
		throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),e.getMessage());
	  }
	}
	
	  /**
	   * Validate the Links.
	   * @param link link
	   * @param component BComponent
	   * @return boolean
	   */
	  public boolean validateLinks(BLink[] link ,BComponent component)
	  {
	    // True when any link resolves to a source; an empty array gives false.
	    boolean isListLinkArray = false;
	    BComponent actualCompName = null;
	    
	    if(objApplicationManager == null)
	      objApplicationManager = getApplicationManager();
	    for(int i=0;i<link.length;i++)
	    {
	      actualCompName = objApplicationManager.getActualSourceComponent(link[i],component,link[i].getTargetSlotName());
	      if(actualCompName != null)
	      {
	        isListLinkArray = true;
	        break;
	      }
	    }
	    return isListLinkArray;
	  }

	 /**
	  * Set by configureTerminalAssignment during initialize; null before that.
	  */
	 public BITerminalAssignmentHandler getTerminalAssigmentHandler() {
		return terminalAssignmentHandler;
	}
	  
	 public BIApplicationManager getApplicationManager()
	  {  
	    // Fetches a manager from the model factory on each call; callers keep it in
	    // objApplicationManager.
	    return (BUtilityClass.getModelFactoryReference(objApplication.getControllerModel())).getApplicationManager();
	  }
	  public void setDeviceObject(ISpyderDevice objDevice)
	  {
	    this.objDevice = objDevice;
	  }

	public boolean generateBinaries(ISpyderCompile objDevice,boolean b)
	{
	    // Builds the GUID, parameter, config and proxy binaries in that order. The change flags go
	    // back to the device only when all four succeed; the blob array is stored either way.
	    boolean bRet = true;

	    ISpyderDataManager 	objSpyderDataManager = 	((ISpyderDevice)objDevice).getSpyderDataManager();
	    dataModifiedFlag = objDevice.getBinaryModified();
	    oldBlobList = objSpyderDataManager.getCompiledData();
	    try
	    {
	        generateGUIDBinaries(objDevice,true);
	        generateParamBinaries(objDevice,oldBlobList,b);
	        generateConfigBinaries(objDevice,oldBlobList,b);
	        generateProxyBinaries(objDevice);
	        objDevice.setBinaryModified(dataModifiedFlag);
	    }
	    catch(Exception e)
	    {
	    	BUtilityClass.LOG.trace(encodedStrings[26],e);
	        bRet = false;
	    }
	    objSpyderDataManager.storeCompiledData(arrBlob);
	    return (bRet);
	}
	
	protected void generateProxyBinaries(ISpyderCompile objDevice)
	{
		//No Default Implementation	
	}
	protected void generateGUIDBinaries(ISpyderCompile objDevice,boolean b)
	{
	    byte[] rawGUIDBinary = null;
	    byte[] arrByte = null;
	    String guid = null;

	    guid = this.objDevice.getAppUUID();
	    rawGUIDBinary = objNetworkCompiler.getGUIDByteArray((ISpyderCompile)this.objDevice,guid);
	    // The 31 bytes after the 4-byte header are checksummed; the header then holds the checksum
	    // in bytes 0 and 1 and the length 31 in bytes 2 and 3. The raw array must hold at least 35
	    // bytes.
	    arrByte = new byte[31];
	    System.arraycopy(rawGUIDBinary, 4, arrByte, 0, 31);
	    byte[] arrCRC = ByteArrayConversionUtil.intToByteArray2(checksumCRCGenerator.calculateCRCChecksum(arrByte, 31));

	    rawGUIDBinary[0] = arrCRC[0];
	    rawGUIDBinary[1] = arrCRC[1];
	    rawGUIDBinary[2] = 0;
	    rawGUIDBinary[3] = 31;
	    blobAppGUID = BBlob.make(rawGUIDBinary);
	    // Only with b set is the GUID blob placed at index 32.
	    if (b)
	    	updateCompiledDataList(blobAppGUID, 32);
	}	
	
	protected void generateConfigBinaries(ISpyderCompile objDevice,BValueList oldBlobList,boolean b)
	{
		objNetworkCompiler.generateConfigBinaries(objDevice,oldBlobList,b);
	}
	protected void generateParamBinaries(ISpyderCompile objDevice,BValueList oldBlobList,boolean b)
	{
		objNetworkCompiler.generateParamBinaries(objDevice,oldBlobList,b);
	}
	/**
	 * Keeps the old blob object when its bytes match, so unchanged data is stored as before; an
	 * index with no previous blob takes the new one and its flag is set.
	 */
	public void updateCompiledDataList(BBlob blobCompiled, int nIndex)
	{
	  BBlob oldBlobObj = null;

	  if(oldBlobList != null && nIndex < oldBlobList.size())
	  {
	    oldBlobObj = (BBlob)oldBlobList.get(nIndex);
	    dataModifiedFlag = BSpyderCompileUtility.compareBytesAndUpdateFlag(oldBlobObj,blobCompiled,nIndex,dataModifiedFlag);
	    if(BUtilityClass.getBit(dataModifiedFlag,nIndex))     
	      arrBlob[nIndex] = blobCompiled;
	    else
	    {
	      arrBlob[nIndex] = oldBlobObj;
	    }
	  }
	  else
	  {
	    arrBlob[nIndex] = blobCompiled;
	    dataModifiedFlag = BUtilityClass.makeBitSet(dataModifiedFlag,nIndex,true);
	  }
	}
   
   /**
    * Sets the model that initialize uses when it is reached other than through compileLogic.
    */
   public void setFwModel(int model)
   {
   	this.compileId = model;
   }
   
   private final void updateJobProgress(int percent)
   {
       // Ignored when no job is attached.
       if(job != null)
           job.setProgress(percent);
   }
   
   
   /**
    * Allocates a PVID for one slot of a block by the same type rules as the first function-block
    * pass, but without checking whether a type 5 slot feeds a link and without using the map.
    * Types needing no storage return nPvidIndex unchanged; type 5 with byte start 400 and counter
    * 7 returns 407.
    */
   public int generateFbPVIDBasedOnSlotType(BHoneywellComponent component, String slotName, int nPvidIndex)
   {
	   Slot slot= component.getSlot(slotName);
	   String type = slot.getFacets().gets(encodedStrings[24], null);
	   // 8 is used when the slot has no type facet
	   int slotType = 8;
		if(type != null)
			slotType= Integer.parseInt(type);
		boolean isUserDefined= Flags.isUserDefined2(component, slot);
		
		if(slotType == 6 || 
				(slotType== 4 && isUserDefined )||
				(slotType== 5 && isUserDefined)){
			nPvidIndex= nStartNVRAM+nNVRAMCounter;
			nNVRAMCounter++;
			return nPvidIndex;
		}
		
		  if(slotType== 5)
		  {
			  nPvidIndex= nStartByte+ nByteCounter;
			  nByteCounter++;
			  return nPvidIndex;
		  }
		  if(slotType != 4 && (slotType== 3 || (slotType== 1 && Flags.isUserDefined2(component, slot))
				  || (slotType== 2 && Flags.isUserDefined2(component, slot)))){
			  Float pvidKey= new Float(((BStatusNumeric)component.get(slot.getName())).getValue());
			  nPvidIndex= updateParamPVID(component, (Property)slot, false, pvidKey);
		  }
	   return nPvidIndex;
   }



//--------------------------------------------------------------------------
  // Constructor(s)
  //--------------------------------------------------------------------------
	
	static Class loadClassByName(String className, boolean givenClass)
	  {
	    // With givenClass false, returns the element type of the named array class; a missing
	    // class is rethrown as NoClassDefFoundError.
	    try
	    {
	      Class cl = Class.forName(className);
	      return givenClass ? cl : cl.getComponentType();  
	    }
	    catch (ClassNotFoundException ex)
	    {
	      String err = ex.getMessage();
	      throw new NoClassDefFoundError(err);
	    }
	 }
	
  /**
   * try to  reset class variables everytime to ensure no values 
   * persists in between compilations.
   */
 private final void resetState(){
	 // Called only by the constructor: clears references, fetches the units singleton and makes
	 // the 44-slot blob array.
	 dataModifiedFlag=null;
	 oldBlobList=null;
	  calOffsetIndex = 0;
	  objSpyderCompileUtility = null;
	  blobClearGUID = null;
	  blobAppGUID = null;
	  job = null;
	  nAlIndex = 0;
	  objModelParser = null;
    // The units singleton serves every range and unit lookup.
    spyderUnits = SpyderUnits.getInstance();
	  tx = null;

	   compilationName = null;
	   arrTempA = null;
	   slotArray=null;
	   aoModeOrdinal = 0;
	    objApplicationManager = null;
	    mapSourceSlots = null;
	    checksumCRCGenerator=null;
	    arrBlob= new BBlob[44];
	    terminalAssignmentHandler=null;
	    objModelInfo=null;
	    // -1 until compileLogic or setFwModel sets a model.
	    compileId=-1;

	 }
  
  
  
  public 	BCompilation()
  {
	// The constructor only resets fields; stores and maps are built later by initialize.
	resetState();
  }

//--------------------------------------------------------------------------
  // Decode Literal Strings
  //--------------------------------------------------------------------------

  private static char[] toCharArray(String s)
  {
    // Arrays of two or more characters are returned unchanged; a single character is first XORed
    // with 0x1f.
    char[] chars = s.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2)
        return chars;
    } while (length == 0);
    chars[0] ^= 0x1f;
    return chars;
  }

  private static String decode(char[] chars)
  {
    // XORs each character with a key chosen by its position modulo 5 and interns the result, so
    // equal decoded strings share one instance.
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 99;
          break;
        case 1:
          key = 99;
          break;
        case 2:
          key = 71;
          break;
        case 3:
          key = 126;
          break;
        default:
          key = 31;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  /*
BJob Interface functions
*/

  public void setJob(BJob job)
  {
    // Progress updates go to this job when it is set.
    this.job = job;
  }
}
