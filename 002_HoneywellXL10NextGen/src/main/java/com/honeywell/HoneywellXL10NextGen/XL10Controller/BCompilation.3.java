/*
 * Compiles the application held under a controller device into a set of configuration store
 * components and pushes the results to the device. compile casts the device, runs
 * initializeCompilation, and decides whether a short stack image must be downloaded. It then runs
 * check, compile and configure steps and combines their boolean results into one status, throwing
 * if any step failed. quickCompile runs the same initialization but only rewrites schedule,
 * holiday and daylight saving data. initializeCompilation must run first: it sets the application,
 * parser, model limits, counters, buffers and store fields that every later step reads.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputLinearizationConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputModeStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputOffsetStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputModeStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlConstant;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlLoopStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlNVRAMStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlVariablesConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDayLightSpecStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidayStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScheduleEventConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BSchedulerConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BStructuredDataTypeFieldConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitConfigurationDescriptionStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.baja.driver.BDevice;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BCompilation
        extends BComponent
        implements ICompiler {

    public static final Type TYPE;

    public Type getType() {
        return TYPE;
    }

    /**
     * Allocated in initializeCompilation with indexOffset rows of 13 ints each, so its size
     * follows the controller model read from the parser.
     */
    int[][] blockConfigs;
    /**
     * Both this array and floatBuffer are sized to constantCount in initializeCompilation.
     */
    float[] floatValues;
    BLonSpyder lonSpyder;
    BXL10NextGenParser parser;
    BNvUnitsParser nvUnitsParser;
    ModelIOParser ioParser;
    /**
     * Taken from the application on each initialization; when it is null, initialization returns
     * false before the parser or any store is set up.
     */
    BIResourceManager resourceManager;
    IValidator validator;
    IFunctionBlockConfig functionBlockConfig;

    BIApplication application;
    /**
     * Copied from the device by quickCompile, and by compile whenever the device compile flag is
     * not 2.
     */
    public String strApplicationUUID;

    /**
     * All of these maps are replaced with empty instances on every initializeCompilation, so no
     * entries carry over from one compile to the next.
     */
    Map cacheMap;
    float[] floatBuffer;

    Map indexMap;
    Map nameMap;
    Map indexMap2;
    Map fieldMap;
    Map linearizationTable;
    ConfigurationRecord configurationHolder;
    Map slotMap;
    private ArrayList fieldList;
    /**
     * Filled from application.getListOfNvs(); when it is null, compile skips the input, output and
     * schedule checks and network variable processing.
     */
    BComponent[] components;

    /**
     * Each start address is the first element of the parser's memory details for the controller
     * model, parsed as an int.
     */
    public int nStartFloat;
    public int nStartByte;
    public int nStartFlash;
    public int nStartNVRAM;
    public int nStartAnalogInput;
    public int nStartDigitalInput;
    public int nStartAnalogOutput;
    public int nStartDigitalOutput;
    /**
     * These three start values come from the parser; nFieldDescIndex begins at nStructuredFixed
     * rather than at zero.
     */
    public int nStructuredMandatory;
    public int nStructuredFixed;
    public int nStructuredConfigurable;
    public int nStartNvIndex;
    public int nStartMemberIndex;
    public int nStartScalarIndex;
    public int nStartUnitIndex;
    public int nStartFloating;
    public int nStartMicroDigitalInput;

    /**
     * indexOffset sets the row count of blockConfigs, and constantCount sets the length of
     * floatValues and floatBuffer.
     */
    int indexOffset;
    int constantCount;

    int extraVariableCount;

    /**
     * Filled from elements 0, 1 and 2 of the generator's manual mode details; initToInvalidName
     * comes from element 0 of its time set details.
     */
    String manualModeNvAddress;
    String fieldUnitName;
    String alarmName;
    String initToInvalidName;

    /**
     * Each store field is assigned by reading back the child component that initializeCompilation
     * adds under the matching name, so the field and the child are the same object.
     */
    public BControlLoopStore objControlLoopStore;
    public BControlConstant objControlConstants;

    public BNvConfigurationDescriptorStore objNvConfigDescStore;
    public BNvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
    public BStructuredDataTypeFieldConfigurationStore objFieldConfigStore;
    public BScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;
    public BUnitConfigurationDescriptionStore objUnitConfigStore;
    public BControlNVRAMStore objControlNVRAMStore;
    public BAnalogInputConfigurationStore objAnalogInputConfigurationStore;
    public BAnalogInputModeStore objAnalogInputModeStore;
    public BAnalogInputLinearizationConfigurationStore objAnalogInputLinearizationConfigurationStore;
    public BDigitalInputConfigurationStore objDigitalInputConfigurationStore;
    public BAnalogOutputConfigurationStore objAnalogOutputConfigurationStore;
    public BAnalogOutputModeStore objAnalogOutputModeStore;
    public BDigitalOutputConfigurationStore objDigitalOutputConfigurationStore;
    public BFloatingMotorConfigurationStore objFloatingMotorConfigurationStore;
    public BDayLightSpecStore objDayLightSpecStore;
    public BWallModuleConfigurationStore objWallModuleConfigurationStore;
    /**
     * Unlike the stores around it, this object is built directly and is not added as a child
     * component.
     */
    public BWallModuleConfiguration objWallModuleConfiguration;


    public BSchedulerConfigurationStore objSchedulerConfigurationStore;
    public BScheduleEventConfigurationStore objScheduleEventConfigurationStore;
    public BHolidayStore objHolidayStore;
    public BControlVariablesConfigurationStore objNumberOfControlVariables;
    public BAnalogInputOffsetStore objAnalogInputOffsetStore;

    /**
     * Most of these counters are reset to 0 on each initialization; nFieldDescIndex, nScalarIndex,
     * nUsedInScalar, nUnitConfigIndex and nUsedInUnit start at model-specific values instead.
     */
    public int nFloatCounter;
    public int nByteCounter;
    public int nFlashCounter;
    public int nNVRAMCounter;
    public int nConstantsCount;
    public int nNumOfStageDriverAddBlocks;
    public int nNvConfigIndex;
    public int nPerFieldIndex;
    public int nFieldDescIndex;
    public int nScalarIndex;
    public int nUsedInScalar;
    public int nUnitConfigIndex;
    public int nUsedInUnit;
    public int nNvIndex;
    public int nLinearizationIndex;
    public int nFloatingMotorIndex;
    public int nAnalogOutputCounter;
    public int nDigitalOutputCounter;
    public int nFloatingMotorCounter;

    /**
     * One parsed count sets both this size and the width of the nv and dynamic index ranges.
     */
    int nvRangeSize;
    int secondaryVariableCount;
    int analogCount;
    int digitalCount;
    int fieldDescOffset;

    /**
     * Each limit is its start plus a count: with nvIndexStart 10 and a count of 20, nvIndexLimit
     * is 30; fixedIndexLimit is fixedIndex plus the generator's fixed NV count.
     */
    int nvIndexStart;
    int nvIndexLimit;
    int dynamicIndex;
    int dynamicIndexLimit;
    int fixedIndex;
    int fixedIndexLimit;

    int configStartIndex;
    int alarmCounter;

    /**
     * Both counts come from objNVGenerator during initialization.
     */
    int mandatoryNvCount;
    int baseCount;
    /**
     * Holds the sensor names returned by the common IO parser when called with null.
     */
    Array sensorNames;


    public BFixedNvGenerator objNVGenerator;

    /**
     * A fresh component is created on each initialization; a full compile attaches it to the
     * device at the end.
     */
    BComponent alarmContainer;
    /**
     * Set by compile from the neuron ID comparison and the upload flag; it decides whether
     * generateShortStack runs.
     */
    public boolean bDownloadShortStackImage;
    protected int defaultIndex;

    /**
     * Holds slot names, parser keys, log messages and error texts, all looked up by index.
     */
    private static final String[] stringTable;

    /**
     * Runs a full compile against the given device, which must be a BLonSpyder or the cast fails
     * and the failure is rethrown as a LocalizableRuntimeException.
     */
    public void compile(BDevice device) throws Exception {

        // Starts true and each step's result is ANDed in with the non-short-circuit operator, so
        // every later step still runs after one fails, and the failure only surfaces at the final
        // check.
        boolean status = true;

        try {

            // Returns quietly when this component is not running, leaving lonSpyder and all other
            // state unchanged.
            if (!isRunning()) {
                return;
            } else {
                lonSpyder = (BLonSpyder) device;
            }

            // initialize everything needed.
            status &= initializeCompilation();
            BApplicationLogic applicationLogic = (BApplicationLogic) application;

            BNeuronId deviceNeuronId = lonSpyder.getDeviceData().getNeuronId();
            BNeuronId applicationNeuronId = applicationLogic.getNeuronID();

            boolean shortStackUploadFlag = applicationLogic.getShortStackFlag();

            boolean shortStackDownloadFlag = false;

            // A short stack download is needed when the application's neuron ID is the default,
            // when it differs from the device's ID, or when the upload flag is set; for example,
            // matching IDs with the flag off give false.
            if ((applicationNeuronId.equals(BNeuronId.DEFAULT)) || (!deviceNeuronId.equals(applicationNeuronId)) || (shortStackUploadFlag)) {
                shortStackDownloadFlag = true;
            }

            bDownloadShortStackImage = shortStackDownloadFlag;

            // When NVs exist and the compile status is 2, 3 or -1, the compiled state is cleared
            // and proxies are renewed before compiling again, and ncisRecreated records that this
            // happened.
            if (components != null && (applicationLogic.getCompileStatus() == 2 || applicationLogic.getCompileStatus() == 3 || applicationLogic.getCompileStatus() == -1)) {
                FunctionalBlockUIUtil.LOG.message(stringTable[255]);
                clearCompiledState();
                lonSpyder.renewProxies();
                lonSpyder.ncisRecreated = true;
                FunctionalBlockUIUtil.LOG.message(stringTable[254]);
            }

            // Polling is turned off before any work starts; within this method it is turned back
            // on only in the branch taken when the compile flag is 2.
            enableDisablePolling(false);
            FunctionalBlockUIUtil.LOG.message(stringTable[249]);
            // A compile flag of 2 skips every compile step, re-enables polling and sets the
            // application's compile status to 0.
            if (lonSpyder.getCompileFlag() != 2) {
                strApplicationUUID = lonSpyder.strApplicationUUID;

                FunctionalBlockUIUtil.LOG.message(stringTable[253]);
                // The network variables and function blocks are checked before compileBlocks runs,
                // and network variables are processed only after the blocks are compiled.
                status = status & checkNetworkVariables();
                status = status & checkFunctionBlocks();

                // These checks depend on the NV component list, so they are skipped when
                // components is null.
                if (components != null) {
                    status = status & checkInputs();
                    status = status & checkOutputs();
                    status = status & checkSchedules();
                }

                status = status & compileBlocks();

                if (components != null) {
                    status &= processNetworkVariables();
                }

                // The output, linearization, daylight saving and control variable configuration
                // runs after block compilation, and each result is ANDed into status.
                status = status & configureBinaryOutputs();
                status = status & configureModulatingOutputs();
                status = status & configureAnalogOutputModes();
                status = status & configureLinearization();
                status = status & configureDaylightSavings();
                status = status & configureControlVariables();

                // The alias table is marked for clearing before the short stack image is
                // generated, and only when a download was decided above.
                if (bDownloadShortStackImage) {
                    lonSpyder.clearAliasTable = true;
                    status &= generateShortStack();
                }
                FunctionalBlockUIUtil.LOG.message(stringTable[250]);
                // Any slot with this name is removed before the new alarm container is added, so
                // the add does not clash with an existing slot of the same name.
                if (lonSpyder.get(stringTable[252]) != null) {
                    lonSpyder.remove(stringTable[252]);
                }
                lonSpyder.add(stringTable[252], alarmContainer, 4, null);
                // The failure is raised only after the alarm container has been attached, so the
                // device gets it even when a step failed.
                if (!status) {
                    throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[256]);
                }
            } else {
                FunctionalBlockUIUtil.LOG.message(stringTable[251]);
                enableDisablePolling(true);
                applicationLogic.setCompileStatus(0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Every exception, including the status failure thrown above, is printed and rethrown
            // under this module's name carrying only its message.
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), exception.getMessage());
        }
    }

    /**
     * Rewrites schedule, holiday and daylight saving data without a full compile; unlike compile,
     * it does not check isRunning and does not touch the short stack decision.
     */
    public void quickCompile(BDevice device) throws Exception {

        boolean status = true;
        BComponent[] schedule;
        BUtilityClass objUtilityClass;
        try {
            lonSpyder = (BLonSpyder) device;
            status = status & initializeCompilation();
            strApplicationUUID = lonSpyder.strApplicationUUID;
            objUtilityClass = new BUtilityClass();
            // Collects every child component of one type under the application; an empty result
            // makes the loop below do nothing.
            schedule = objUtilityClass.getAllChildComponentOfType((BComponent) application, stringTable[102]);
            for (int objCount = 0; objCount < schedule.length; ++objCount) {
                // The modified check looks at the whole application, not at each schedule, so when
                // it is true every schedule is stored twice, once with false and once with true.
                if (BUtilityClass.isScheduleModified(application) || BUtilityClass.isHolidayModified(application)) {
                    status = status & storeScheduleConfig(schedule[objCount], false);
                    status &= storeScheduleConfig(schedule[objCount], true);
                }
            }
            // Daylight saving is written only when it changed, and its result feeds the status.
            if (BUtilityClass.isDayLightSavingModified(application)) {
                status &= configureDaylightSavings();
            }
            // Polling is left disabled when this method returns.
            enableDisablePolling(false);
            if (!status) {
                // Any failed store or daylight step ends in this exception after all schedules
                // have been processed.
                throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[256]);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), exception.getMessage());
        }
    }

    /**
     * Initializes the compilation process by getting the references
     * to the resource manager, the parser and validator.
     * It then setups up all the configuration.
     */
    protected boolean initializeCompilation()
            throws Exception {
        try {

            // Looks up the application slot on the device.
            BValue applicationValue = lonSpyder.get(stringTable[28]);

            if (applicationValue != null) {
                if ((!(applicationValue instanceof BIApplication)) || (!(applicationValue instanceof BIMacro))) {

                    throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[152]);
                } else if (get(stringTable[28]) != null) {
                    application = (BIApplication) (get(stringTable[28]));
                } else {
                    application = (BIApplication) applicationValue;
                }
            }

            // When the device has no application slot, the application field keeps the value from
            // an earlier initialization.
            resourceManager = application.getResourceManagerObject();
            String szControllerType = application.getControllerModel();
            if (resourceManager != null) {
                validator = resourceManager.getValidator();
            } else {
                // Returns before the parser, counters and stores are set up, so later steps see
                // the state left by any earlier run.
                return false;
            }

            parser = BXL10NextGenParser.getInstance();


            // The nv index range starts at a model value and spans the count in element 1 of the
            // file variable details.
            nvIndexStart = parser.getStartValue(szControllerType, stringTable[134]);

            String[] strings = parser.getFileVariableDetails(szControllerType, stringTable[165]);
            // Element 1 of each file variable detail array is parsed as a count; a non-numeric
            // value throws NumberFormatException, which the catch below turns into a false return.
            nvIndexLimit = nvIndexStart + (Integer.parseInt(strings[1]));

            // The dynamic range reuses the same count as the nv range, so both ranges are the same
            // width.
            dynamicIndex = parser.getStartValue(szControllerType, stringTable[148]);
            dynamicIndexLimit = dynamicIndex + (Integer.parseInt(strings[1]));

            nvRangeSize = Integer.parseInt(strings[1]);

            strings = parser.getFileVariableDetails(szControllerType, stringTable[172]);
            secondaryVariableCount = Integer.parseInt(strings[1]);

            strings = parser.getFileVariableDetails(szControllerType, stringTable[154]);
            fieldDescOffset = Integer.parseInt(strings[1]);

            nStructuredMandatory = parser.getStartValue(szControllerType, stringTable[178]);
            nStructuredFixed = parser.getStartValue(szControllerType, stringTable[161]);
            nStructuredConfigurable = parser.getStartValue(szControllerType, stringTable[167]);

            nStartNvIndex = parser.getStartValue(szControllerType, stringTable[134]);
            nStartMemberIndex = parser.getStartValue(szControllerType, stringTable[148]);
            nStartScalarIndex = parser.getStartValue(szControllerType, stringTable[164]);
            nStartUnitIndex = parser.getStartValue(szControllerType, stringTable[159]);

            // Scalar and unit tracking both begin at the model's start index, not at zero.
            nScalarIndex = nStartScalarIndex;
            nUsedInScalar = nStartScalarIndex;

            nUnitConfigIndex = nStartUnitIndex;
            nUsedInUnit = nStartUnitIndex;

            String[] strings2 = parser.getFileVariableDetails(szControllerType, stringTable[158]);
            analogCount = Integer.parseInt(strings2[1]);

            strings2 = parser.getFileVariableDetails(szControllerType, stringTable[173]);
            digitalCount = Integer.parseInt(strings2[1]);

            // Each start address uses element 0 of the memory details, unlike the file variable
            // details, which use element 1.
            nStartFloat = Integer.parseInt(parser.getMemoryDetails(szControllerType, stringTable[21])[0]);
            nStartByte = Integer.parseInt(parser.getMemoryDetails(szControllerType, stringTable[143])[0]);
            nStartFlash = Integer.parseInt(parser.getMemoryDetails(szControllerType, stringTable[156])[0]);
            nStartNVRAM = Integer.parseInt(parser.getMemoryDetails(szControllerType, stringTable[171])[0]);
            nStartDigitalInput = Integer.parseInt(parser.getMemoryDetails(szControllerType, stringTable[162])[0]);
            nStartAnalogOutput = Integer.parseInt(parser.getMemoryDetails(szControllerType, stringTable[133])[0]);
            nStartAnalogInput = Integer.parseInt(parser.getMemoryDetails(szControllerType, stringTable[128])[0]);
            nStartDigitalOutput = Integer.parseInt(parser.getMemoryDetails(szControllerType, stringTable[130])[0]);
            nStartFloating = Integer.parseInt(parser.getMemoryDetails(szControllerType, stringTable[136])[0]);
            nStartMicroDigitalInput = Integer.parseInt(parser.getMemoryDetails(szControllerType, stringTable[163])[0]);

            nFloatCounter = 0;
            nByteCounter = 0;
            nFlashCounter = 0;
            nNVRAMCounter = 0;
            nConstantsCount = 0;
            nNvConfigIndex = 0;
            nPerFieldIndex = 0;

            // Field descriptor numbering continues after the fixed structured entries.
            nFieldDescIndex = nStructuredFixed;

            nNvIndex = 0;
            nLinearizationIndex = 0;
            nFloatingMotorIndex = 0;

            nAnalogOutputCounter = 0;
            nDigitalOutputCounter = 0;
            nFloatingMotorCounter = 0;

            nNumOfStageDriverAddBlocks = 0;
            defaultIndex = 0;

            // Both values are model-specific starting points read from the parser.
            configStartIndex = parser.getStartValue(szControllerType, stringTable[176]);
            alarmCounter = parser.getStartValue(szControllerType, stringTable[141]);

            String strNvClassName = parser.getModelUtilityClassName(szControllerType, stringTable[174]);
            String strFixedNvs = parser.getModelUtilityClassName(szControllerType, stringTable[175]);

            // The generator is built from class names that the parser supplies for this controller
            // model.
            objNVGenerator = new BFixedNvGenerator(strNvClassName, strFixedNvs);

            String strParserClassName = parser.getModelUtilityClassName(szControllerType, stringTable[160]);

            ioParser = new ModelIOParser(strParserClassName);


            // The fixed NV count also sets fixedIndexLimit a few lines below.
            baseCount = objNVGenerator.getNumberOfFixedNVs();
            mandatoryNvCount = objNVGenerator.getNumberOfMandatoryNVs();
            manualModeNvAddress = objNVGenerator.getManualModeNVDetails()[0];
            fieldUnitName = objNVGenerator.getManualModeNVDetails()[1];
            alarmName = objNVGenerator.getManualModeNVDetails()[2];
            initToInvalidName = objNVGenerator.getTimeSetDetails()[0];
            fixedIndex = parser.getStartValue(szControllerType, stringTable[144]);
            fixedIndexLimit = fixedIndex + baseCount;


            String[] strHardConstants = parser.getFileVariableDetails(szControllerType, stringTable[166]);
            indexOffset = Integer.parseInt(strHardConstants[1]);

            strHardConstants = parser.getFileVariableDetails(szControllerType, stringTable[139]);
            constantCount = Integer.parseInt(strHardConstants[1]);

            strHardConstants = parser.getFileVariableDetails(szControllerType, stringTable[153]);
            extraVariableCount = Integer.parseInt(strHardConstants[1]);

            // Buffers are reallocated on every initialization, so earlier compiled values are
            // dropped.
            blockConfigs = new int[indexOffset][13];
            floatValues = new float[constantCount];
            floatBuffer = new float[constantCount];

            // The NV list read here decides later whether compile runs the input, output, schedule
            // and NV steps.
            components = application.getListOfNvs();
            // Each store is added as a named child; all but one are built from the application,
            // while the schedule event store is built from the parser.
            add(stringTable[177], new BNvConfigurationDescriptorStore(application));
            add(stringTable[132], new BNvPerFieldConfigurationDescriptorStore(application));
            add(stringTable[127], new BStructuredDataTypeFieldConfigurationStore(application));
            add(stringTable[138], new BControlLoopStore(application));
            add(stringTable[139], new BControlConstant(application));
            add(stringTable[149], new BScalarDataTypeConfigurationStore(application));
            add(stringTable[168], new BUnitConfigurationDescriptionStore(application));
            add(stringTable[170], new BControlNVRAMStore(application));
            add(stringTable[169], new BAnalogInputConfigurationStore(application));
            add(stringTable[145], new BAnalogInputModeStore(application));
            add(stringTable[147], new BDigitalInputConfigurationStore(application));
            add(stringTable[142], new BAnalogOutputConfigurationStore(application));
            add(stringTable[150], new BAnalogOutputModeStore(application));
            add(stringTable[129], new BDigitalOutputConfigurationStore(application));
            add(stringTable[135], new BFloatingMotorConfigurationStore(application));
            add(stringTable[126], new BAnalogInputLinearizationConfigurationStore(application));
            add(stringTable[146], new BDayLightSpecStore(application));
            add(stringTable[155], new BWallModuleConfigurationStore(application));
            add(stringTable[140], new BSchedulerConfigurationStore(application));
            add(stringTable[137], new BScheduleEventConfigurationStore(parser));
            add(stringTable[151], new BHolidayStore(application));
            add(stringTable[131], new BControlVariablesConfigurationStore(application));
            add(stringTable[157], new BAnalogInputOffsetStore(application));

            // The stores are read back by the same names used when adding them, which keeps each
            // field bound to its child component.
            objNvConfigDescStore = (BNvConfigurationDescriptorStore) (get(stringTable[177]));
            objPerFieldConfigStore = (BNvPerFieldConfigurationDescriptorStore) (get(stringTable[132]));
            objFieldConfigStore = (BStructuredDataTypeFieldConfigurationStore) (get(stringTable[127]));
            objControlLoopStore = (BControlLoopStore) (get(stringTable[138]));
            objControlConstants = (BControlConstant) (get(stringTable[139]));
            objScalarDataTypeConfigStore = (BScalarDataTypeConfigurationStore) (get(stringTable[149]));
            objUnitConfigStore = (BUnitConfigurationDescriptionStore) (get(stringTable[168]));
            objControlNVRAMStore = (BControlNVRAMStore) (get(stringTable[170]));
            objAnalogInputConfigurationStore = (BAnalogInputConfigurationStore) (get(stringTable[169]));
            objAnalogInputModeStore = (BAnalogInputModeStore) (get(stringTable[145]));
            objDigitalInputConfigurationStore = (BDigitalInputConfigurationStore) (get(stringTable[147]));
            objAnalogOutputConfigurationStore = (BAnalogOutputConfigurationStore) (get(stringTable[142]));
            objAnalogOutputModeStore = (BAnalogOutputModeStore) (get(stringTable[150]));
            objDigitalOutputConfigurationStore = (BDigitalOutputConfigurationStore) (get(stringTable[129]));
            objFloatingMotorConfigurationStore = (BFloatingMotorConfigurationStore) (get(stringTable[135]));
            objAnalogInputLinearizationConfigurationStore = (BAnalogInputLinearizationConfigurationStore) (get(stringTable[126]));
            objDayLightSpecStore = (BDayLightSpecStore) (get(stringTable[146]));
            objWallModuleConfigurationStore = (BWallModuleConfigurationStore) (get(stringTable[155]));
            objWallModuleConfiguration = new BWallModuleConfiguration(application);
            objSchedulerConfigurationStore = (BSchedulerConfigurationStore) (get(stringTable[140]));
            objScheduleEventConfigurationStore = (BScheduleEventConfigurationStore) (get(stringTable[137]));
            objHolidayStore = (BHolidayStore) (get(stringTable[151]));
            objNumberOfControlVariables = (BControlVariablesConfigurationStore) (get(stringTable[131]));
            objAnalogInputOffsetStore = (BAnalogInputOffsetStore) (get(stringTable[157]));


            // These maps and the alarm container are created fresh for each compile.
            nameMap = new HashMap();
            indexMap2 = new HashMap();
            fieldMap = new HashMap();
            cacheMap = new HashMap();
            indexMap = new HashMap();
            slotMap = new HashMap();
            linearizationTable = new HashMap();
            alarmContainer = new BComponent();
            // Wraps the sensor names returned by the common IO parser.
            sensorNames = new Array(BIOComponent.CommonIOXmlParser.getSensorNames(null));

        } catch (Exception exception) {
            // Any exception during setup is printed and reported as false rather than thrown.
            exception.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Cleanup delegates entirely to releaseResources.
     */
    public void cleanup() {
        releaseResources();
    }
}
