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

public class BCompilation extends BComponent implements ICompiler {

	public static final Type TYPE;
	public static final int PULSE_METER = 10;
	public static final int COUNTER = 11;
	public static final int MOMENTARY = 1;
	public static final int MAINTAINED = 0;
	protected BBitSet dataModifiedFlag;
	public BValueList oldBlobList;
	public int calOffsetIndex;
	public BSpyderCompileUtility objSpyderCompileUtility;
	public BBlob blobClearGUID;
	public BBlob blobAppGUID;
	private BJob job;
	public int nAlIndex;

	public ArrayList arrConstants;

	public ISpyderDevice objDevice;
	public IControllerSpecificInfo objModelParser;
	public SpyderUnits spyderUnits;
	public IOModelInfo ioModelInfo;
	public BIResourceManager objResourceManager;
	public IValidator objValidator;

	IFunctionBlockConfig functionBlockConfig;

	public Context tx;
	private String compilationName;
	private Array arrTempA;
	private Array slotArray;
	public BIApplication objApplication;
	public int nStartFloatingMotorOutput;
	public String strApplicationUUID;
	Map pvidMap;
	float[] arrFloatValues;
	public Map mapNamePVID;
	CompileCounters compilationHelper;
	Map sourceNameMap;
	Map linearizationData;

	public ArrayList fbNames;
	public ArrayList strFMNames;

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
	int compileStepCount;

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
	public WallModuleConfiguration objWallModuleConfiguration;
	public SchedulerConfigurationStore objSchedulerConfigurationStore;
	public ScheduleEventConfigurationStore objScheduleEventConfigurationStore;
	public HolidayStore objHolidayStore;
	public ControlVariablesConfigurationStore objNumberOfControlVariables;
	public AnalogInputOffsetStore objAnalogInputOffsetStore;
	public AlarmDisableStore objAlarmDisableStore;

	public int nFloatCounter;
	public int nByteCounter;
	public int nFlashCounter;
	public int nNVRAMCounter;
	public int nNumOfStageDriverAddBlocks;
	public int nScalarIndex;
	public int nUsedInScalar;
	public int nUnitConfigIndex;
	public int nUsedInUnit;
	public int nLinearizationIndex;
	public int nFloatingMotorIndex;
	public int nAnalogOutputCounter;
	public int nDigitalOutputCounter;
	public int nAnalogInputCounter;
	public int nDigitalInputCounter;
	int compileErrorCount;
	public int nMaxScalar;
	int compileIndexM;
	int aoModeOrdinal;
	Array arrSensorNames;
	public BIApplicationManager objApplicationManager;
	public BComponent objAlarmMap;
	public int invalidPVID;
	public int nAlarmIDForNVs;
	public Map mapSourceSlots;
	public IChecksumCRCGenerator checksumCRCGenerator;
	public BBlob[] arrBlob;
	private BITerminalAssignmentHandler terminalAssignmentHandler;
	public ModelInfo objModelInfo;
	private int compileId;

	static Class componentClass;
	static Class componentClass2;
	static Class childClass;
	static Class slotNameClass;
	public static boolean compileFlag;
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

	// Resolves this class once, caches it and registers its Baja type.
	static {
		Class componentClass = BCompilation.componentClass;
		if (componentClass == null) {
			componentClass = loadClass(decode(toCharArray("")),
					false);
			BCompilation.componentClass = componentClass;
		}
		TYPE = Sys.loadType(componentClass);
	}

	public Type getType() {
		return TYPE;
	}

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
				arrTempA.add(component);
			}
		}
	}

	// Records the slot path of the component when the second one is a wall module.
	private final void collectWallModuleSlots(BComponent component, BComponent component1) {
		if (component1.getType().getTypeName().equals(BWallModule.TYPE.getTypeName())) {
			slotArray.add(component.getSlotPathOrd());
		}
	}
}
