/*
 * Runs the LonWorks part of a controller compile as a series of steps that the main compiler calls
 * in order. initialize resets the stores and counters from the model's parser.
 * generateNetworkObjects rebuilds the device's network variables. The compileNetwork steps fill
 * the NV configuration, per-field and field descriptor stores. The binaries steps serialize every
 * store into the compile's data list. Shared counters are advanced by each item added, so the
 * order of the passes decides the indices each variable gets, and in every pass the fixed
 * variables come first. Most failures are logged into errorLogs rather than thrown, and success is
 * judged by that list being empty.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BEncode;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNvUnitsParser;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNci;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvo;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BFixedNvGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BApplVerNew;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BFileOffsetStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BUnitTypeEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlLoop;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FieldDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvConfigurationDescriptorStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvPerFieldConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvPerFieldConfigurationDescriptorStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScalarDataTypeConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.StructuredDataTypeFieldConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.batchJob.BValueList;
import javax.baja.control.BNumericPoint;
import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.datatypes.BNcProps;
import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.lonworks.datatypes.BNvProps;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.londata.BLonByteArray;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.units.BUnit;

/**
 * Network compiler of the LonWorks controller: it creates the device's network variables and
 * configuration variables from the network variables of the application's NI folder
 * (applyNewNetworkObjects), compiles them into the NV configuration descriptors, the per-field
 * descriptors, the field descriptors of the structured types and the scalar types
 * (configureNetworkVariable), compiles the NV block (compilePriorityOverrideBlock) and turns
 * every store of the compile into the binaries of the compiled data. The model factory of the
 * device hands it to the compiler.
 */
public class LonSpyderNetworkCompiler implements INetworkCompilationInterface
{
  /**
   * The main compiler of the current compile. Every step that receives a BCompilation replaces it.
   * Its counters are advanced here as PVIDs, NVRAM slots and scalar types are handed out:
   * nStartNVRAM with nNVRAMCounter, nByteCounter, nFloatCounter and nScalarIndex.
   */
  private BCompilation compiler;
  private BIApplication application;
  private BLonSpyder lonSpyder;
  private BXL10NextGenParser parser;
  private BNvUnitsParser nvUnitsParser;
  private BFixedNvGenerator objNVGenerator;
  private final ByteArrayConversionUtil converter = new ByteArrayConversionUtil();
  /**
   * Cleared by each initialize, so a later preCompile or generateNetworkObjects drops the messages
   * of earlier steps. generateNetworkObjects and postCompile report success only while it is
   * empty.
   */
  private final List errorLogs = new ArrayList();

  /**
   * Created anew by each initialize from the device and the model info, so descriptors set in an
   * earlier pass are dropped when initialize runs again.
   */
  private NvConfigurationDescriptorStore objNvConfigDescStore;
  private NvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
  private StructuredDataTypeFieldConfigurationStore objFieldConfigStore;

  /**
   * The network variables of the application's NI folder, the fixed ones of the model first:
   * components below baseCount are the fixed ones.
   */
  BComponent[] components;
  /**
   * Set by collectNetworkVariables. It also gives the length of the fixed index range in
   * initialize.
   */
  int baseCount;

  /**
   * The first three come from the generator's manual mode details, in this order: unit address,
   * field unit name, then alarmName. alarmName names the input that gets one field per manual-mode
   * output instead of its own fields.
   */
  String alarmName;
  String manualModeNvAddress;
  String fieldUnitName;
  String initToInvalidName;
  /**
   * The SNVT name of the variable being configured. buildNvConfigDescriptor reads it to share a
   * structured type index between variables with the same name.
   */
  String snvtName;

  /**
   * Maps an SNVT name to the structured type index of the first multi-field variable with that
   * name, so that later variables with the same name reuse it. An empty name is never put in.
   */
  Map fieldMap;
  /**
   * Holds either per-field or field descriptors of a group of flagged fields until a field whose
   * facet reads 0 flushes them. configureNetworkVariable replaces it for each variable, and again
   * between its per-field and field passes.
   */
  private ArrayList fieldList;
  /**
   * One BStatusNumeric per fail-detect input, named after the variable and holding its alarm id.
   * postCompile copies these into the compile's alarm map.
   */
  BComponent alarmContainer;

  /**
   * A structured type index is nStructuredFixed + nNvIndex. nFieldDescIndex starts at
   * nStructuredFixed and counts field descriptors. nNvConfigIndex and nPerFieldIndex are the next
   * free slots of the two NV stores.
   */
  public int nStructuredFixed;
  public int nNvConfigIndex;
  public int nPerFieldIndex;
  public int nFieldDescIndex;
  public int nNvIndex;
  /**
   * Upper bounds checked before a slot is used. Because the check throws only when the next slot
   * exceeds the bound, a store that starts with 20 entries gives 17, and slots 0 through 17 can be
   * filled.
   */
  int maxNvConfigIndex;
  int maxPerFieldIndex;
  int fieldDescOffset;
  /**
   * The next alarm id for a fail-detect input. It starts at the compile's nAlarmIDForNVs and rises
   * by one per alarm.
   */
  int alarmCounter;

  /**
   * The compile's invalid PVID. A field or register that is given no PVID keeps it, and the NV
   * block compares against it to tell whether a PVID was assigned.
   */
  protected int defaultIndex;

  /**
   * Resets all per-compile state from compiler, so compiler must already be set, which preCompile
   * and generateNetworkObjects do first. collectNetworkVariables needs objNVGenerator, and
   * fixedIndexLimit needs the baseCount that collectNetworkVariables sets, so these steps cannot
   * be reordered.
   */
  public boolean initialize() throws Exception
  {
    errorLogs.clear();
    application = compiler.objApplication;
    lonSpyder = (BLonSpyder) compiler.objDevice;
    parser = BXL10NextGenParser.getInstance();
    String szControllerType = application.getControllerModel();

    objNvConfigDescStore = new NvConfigurationDescriptorStore(compiler.objDevice, compiler.objModelInfo);
    objPerFieldConfigStore = new NvPerFieldConfigurationDescriptorStore(compiler.objDevice, compiler.objModelInfo);
    objFieldConfigStore = new StructuredDataTypeFieldConfigurationStore(compiler.objDevice, compiler.objModelInfo);
    // Three below each store's initial size is the last slot the compile may fill. The field
    // descriptor room is counted past nStructuredFixed.
    maxNvConfigIndex = objNvConfigDescStore.getData().size() - 3;
    maxPerFieldIndex = objPerFieldConfigStore.getData().size() - 3;
    fieldDescOffset = objFieldConfigStore.getData().size() - 3;
    nStructuredFixed = objFieldConfigStore.getStartIndex();

    // strings[1] is the length of both the NV index range and the dynamic index range. For
    // example, a start value of 10 with a length of 50 gives indices 10 through 59.
    String[] strings = parser.getFileVariableDetails(szControllerType, stringTable[165]);
    nvIndex = parser.getStartValue(szControllerType, stringTable[134]);
    nvIndexLimit = nvIndex + (Integer.parseInt(strings[1]));
    dynamicIndex = parser.getStartValue(szControllerType, stringTable[148]);
    dynamicIndexLimit = dynamicIndex + (Integer.parseInt(strings[1]));

    objNVGenerator = BUtilityClass.getFixedNvGenerator(application);
    manualModeNvAddress = objNVGenerator.getManualModeNVDetails()[0];
    fieldUnitName = objNVGenerator.getManualModeNVDetails()[1];
    alarmName = objNVGenerator.getManualModeNVDetails()[2];
    initToInvalidName = objNVGenerator.getTimeSetDetails()[0];
    collectNetworkVariables();
    // The fixed range holds exactly as many indices as there are fixed network variables, one for
    // each.
    fixedIndex = parser.getStartValue(szControllerType, stringTable[144]);
    fixedIndexLimit = fixedIndex + baseCount;

    nNvConfigIndex = 0;
    nPerFieldIndex = 0;
    nFieldDescIndex = nStructuredFixed;
    nNvIndex = 0;
    defaultIndex = compiler.invalidPVID;
    alarmCounter = compiler.nAlarmIDForNVs;
    // Fresh on every initialize, so SNVT sharing and the alarm entries are counted again from
    // scratch on each pass.
    fieldMap = new HashMap();
    fieldList = new ArrayList();
    alarmContainer = new BComponent();
    return true;
  }

  /**
   * The network variables of the application's NI folder, the fixed ones of the model first, so
   * that they take the lowest indices.
   */
  private void collectNetworkVariables()
  {
    // Children that are not network variables are skipped. A null list gives an empty components
    // array and baseCount 0.
    BComponent[] objects = application.getListOfNetworkObjects();
    ArrayList fixed = new ArrayList();
    ArrayList others = new ArrayList();
    for (int i = 0; objects != null && i < objects.length; i++)
    {
      if (!(objects[i] instanceof INetworkVariable))
        continue;
      if (objNVGenerator.isFixedNV(objects[i].getName()))
        fixed.add(objects[i]);
      else
        others.add(objects[i]);
    }
    // For example, objects [A fixed, B, C fixed] give components [A, C, B] and baseCount 2. Within
    // each group the folder's order is kept.
    baseCount = fixed.size();
    fixed.addAll(others);
    components = (BComponent[]) fixed.toArray(new BComponent[fixed.size()]);
  }

  public boolean preCompile(BCompilation compilation)
  {
    // Any exception from initialize is logged and reported as false rather than thrown. A null
    // message is logged as the text "null".
    compiler = compilation;
    try
    {
      return initialize();
    }
    catch (Exception e)
    {
      logError(String.valueOf(e.getMessage()));
      return false;
    }
  }

  /**
   * Creates the device's network variables anew from those of the application: the ones past the
   * model's start index are removed, then the configuration variables, inputs and outputs are
   * added.
   */
  public boolean generateNetworkObjects(BCompilation compilationInstance, int compileStep)
  {
    compiler = compilationInstance;
    try
    {
      // The result of initialize is not checked here. Its exceptions fall to the catch below,
      // which skips the rebuild.
      initialize();
      // The new variables are added under the same names as the ones removed, so the removal must
      // run first.
      removeStaleVariables();
      applyNewNetworkObjects();
      // The steps log their failures instead of throwing them.
      return errorLogs.isEmpty();
    }
    catch (Exception e)
    {
      logError(String.valueOf(e.getMessage()));
      return false;
    }
  }

  /**
   * The interface's setter of the parent compiler; the compile steps hand it over themselves
   * (preCompile, generateNetworkObjects, compileNetworkInputsForOD).
   */
  public void setMainCompiler(ICompiler compilerInstance)
  {
    // A compiler that is not a BCompilation makes the cast throw ClassCastException.
    compiler = (BCompilation) compilerInstance;
  }

  /** The PVID of the temperature setpoint is the one the main compiler gives its source slot. */
  public boolean generateTempSetPointPvid()
  {
    // Checks every field of every input network variable, fixed or not. Each field the main
    // compiler has no PVID for is logged, not only the first, and any such field makes the result
    // false.
    boolean ok = true;
    for (int i = 0; components != null && i < components.length; i++)
    {
      if (!(components[i] instanceof BXL10NextGenNvi))
        continue;
      Property[] fields = ((INetworkVariable) components[i]).getFields();
      for (int f = 0; f < fields.length; f++)
      {
        if (compiler.getPVIDFromSource(components[i], fields[f]) == compiler.invalidPVID)
        {
          logError(components[i].getName() + "." + fields[f].getName() + ": no PVID for the field");
          ok = false;
        }
      }
    }
    return ok;
  }

  /** The network variables that the function blocks read: the fixed ones, then the others' inputs. */
  public boolean compileNetworkInputs()
  {
    // The & assignment runs every step even after one fails, so the errors of all of them are
    // logged.
    boolean ok = compileNvInputs();
    ok &= compileInputNvsByName();
    ok &= compileOutputNvs();
    return ok;
  }

  /** The outputs that the function blocks write. */
  public boolean compileNetworkOutputs()
  {
    return processNetworkVariables();
  }

  public void compileNetworkInputsForOD(BCompilation compilation)
  {
    // preCompile runs initialize again, which resets the stores and counters before the inputs are
    // compiled. Its result is not checked.
    preCompile(compilation);
    compileNetworkInputs();
  }

  /**
   * Uses the state left by the preceding compileNetworkInputsForOD, so it must come after it.
   */
  public void compileNetworkOutputsForOD()
  {
    compileNetworkOutputs();
  }

  /** The alarm ids of the network inputs that fail-detect go to the compile's alarm map. */
  public boolean postCompile(Context cx)
  {
    // Names already in the alarm map keep their existing value. A copy is added, so the map never
    // holds the container's own value objects.
    if (compiler != null && alarmContainer != null && compiler.objAlarmMap != null)
    {
      Property[] alarms = alarmContainer.getDynamicPropertiesArray();
      for (int i = 0; i < alarms.length; i++)
      {
        if (compiler.objAlarmMap.get(alarms[i].getName()) == null)
          compiler.objAlarmMap.add(alarms[i].getName(), alarmContainer.get(alarms[i]).newCopy());
      }
    }
    return errorLogs.isEmpty();
  }

  /**
   * Writes the logged errors at trace level, in the order they were logged. The list is not
   * cleared.
   */
  public void writeToDebugFile()
  {
    for (int i = 0; i < errorLogs.size(); i++)
      BUtilityClass.LOG.trace(String.valueOf(errorLogs.get(i)));
  }

  /** The parameter stores: those before NV_CONFIG. */
  public void generateParamBinaries(ISpyderCompile compile, BValueList modemap, boolean isCompileGFBfirst)
  {
    // The compile, mode map and GFB flag arguments are not read. Each store is serialized
    // big-endian and put at its ICompiler slot, and a null store is skipped.
    store(ICompiler.CONTROL_NV_RAM, compiler.objControlNVRAMStore);
    store(ICompiler.ANALOG_INPUT_OFFSET, compiler.objAnalogInputOffsetStore);
    store(ICompiler.ANALOG_INPUT_MODE, compiler.objAnalogInputModeStore);
    store(ICompiler.ANALOG_OUTPUT_MODE, compiler.objAnalogOutputModeStore);
    store(ICompiler.DAY_LIGHT_SAVING, compiler.objDayLightSpecStore);
    store(ICompiler.SCHEDULE, compiler.objScheduleEventConfigurationStore);
    store(ICompiler.HOLIDAY, compiler.objHolidayStore);
    store(ICompiler.ALARM_DISABLE, compiler.objAlarmDisableStore);
  }

  /** The configuration stores, the NV stores of this compiler among them. */
  public void generateConfigBinaries(ISpyderCompile compile, BValueList modemap, boolean isCompileGFBfirst)
  {
    // These three stores belong to this compiler and are set to null by freeResources, so the
    // binaries must be generated before that call.
    store(ICompiler.NV_CONFIG, objNvConfigDescStore);
    store(ICompiler.NV_PER_FIELD_CONFIG, objPerFieldConfigStore);
    store(ICompiler.CONTROL_LOOP, compiler.objControlLoopStore);
    store(ICompiler.CONTROL_CONSTANT, compiler.objControlConstants);
    store(ICompiler.ANALOG_INPUT_LINEAR_CONFIG, compiler.objAnalogInputLinearizationConfigurationStore);
    store(ICompiler.ANALOG_INPUT_CONFIG, compiler.objAnalogInputConfigurationStore);
    store(ICompiler.DIGITAL_INPUT_CONFIG, compiler.objDigitalInputConfigurationStore);
    store(ICompiler.ANALOG_OUTPUT_CONFIG, compiler.objAnalogOutputConfigurationStore);
    store(ICompiler.DIGITAL_OUTPUT_CONFIG, compiler.objDigitalOutputConfigurationStore);
    store(ICompiler.FLOATING_MOTOR_CONFIG, compiler.objFloatingMotorConfigurationStore);
    store(ICompiler.UNIT_CONFIG, compiler.objUnitConfigStore);
    store(ICompiler.SCALAR_DATATYPE_CONFIG, compiler.objScalarDataTypeConfigStore);
    store(ICompiler.STRUCTURED_CONFIG, objFieldConfigStore);
    store(ICompiler.SCHEDULER_CONFIG, compiler.objSchedulerConfigurationStore);
    store(ICompiler.WALLMODULE_CONFIG, compiler.objWallModuleConfigurationStore);
    store(ICompiler.CONTROL_VARIABLE, compiler.objNumberOfControlVariables);
  }

  private void store(int index, ISpyderDatatype store)
  {
    if (store != null)
      compiler.updateCompiledDataList(BBlob.make(converter.toByteArrayInBigEndianFormat(store)), index);
  }

  /**
   * The application version record: after the four header bytes the compiler fills, the GUID,
   * the device's revision number, brand id, major and minor version, and the application's
   * features and logic category.
   */
  public byte[] getGUIDByteArray(ISpyderCompile compile, String guid)
  {
    BApplVerNew applicationVersion = new BApplVerNew();
    byte[] uuid = new byte[16];
    // Dashes are removed, and each pair of hex digits fills one byte, up to 16 bytes. For example,
    // "0a1b" gives 0x0a and then 0x1b. A trailing odd digit is dropped, bytes past the given
    // digits keep the array's initial value, and a non-hex pair throws NumberFormatException.
    String hex = guid == null ? "" : guid.replace("-", "");
    for (int i = 0; i < 16 && 2 * i + 1 < hex.length(); i++)
      uuid[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    applicationVersion.setGuID(BLonByteArray.make(uuid));
    // compile must be the BLonSpyder itself, or the cast throws.
    BLonSpyder spyder = (BLonSpyder) compile;
    applicationVersion.setRevisionNumber(BLonFloat.make(spyder.nRevisionNumber));
    applicationVersion.setMajorVer(BLonFloat.make(spyder.getMajorVersion()));
    applicationVersion.setMinorVer(BLonFloat.make(spyder.getMinorVersion()));
    applicationVersion.setBrandID(BLonFloat.make(spyder.nBrandID));
    // application is null before initialize and after freeResources. The main compiler's
    // application is then used, which still needs compiler to be set.
    BIApplication logic = application != null ? application : compiler.objApplication;
    // Features go in the high byte and the logic category in the low byte. For example, features 2
    // and category 5 give 2 << 8 | 5 = 517.
    applicationVersion.setTypeOfAppl(BLonFloat.make(logic.getAppFeatures() << 8 | logic.getLogicCategory()));
    return applicationVersion.toNetBytes();
  }

  /** The Sylk devices of a LonWorks controller get their PVIDs from the main compiler. */
  public void generateSylkTIPvids(BSylkTIDevice sylkTIDeviceObject) throws Exception
  {
    // Only dynamic properties are visited. The PVIDs the calls return are not kept here.
    Property[] props = sylkTIDeviceObject.getDynamicPropertiesArray();
    for (int i = 0; i < props.length; i++)
      compiler.getPVIDFromSource(sylkTIDeviceObject, props[i]);
  }

  public void freeResources()
  {
    // Must run after every other step: it leaves compiler and the stores null. errorLogs is kept,
    // so getErrorLogs still reports the errors afterwards.
    components = null;
    if (fieldMap != null)
      fieldMap.clear();
    objNvConfigDescStore = null;
    objPerFieldConfigStore = null;
    objFieldConfigStore = null;
    alarmContainer = null;
    objNVGenerator = null;
    lonSpyder = null;
    application = null;
    compiler = null;
  }

  public void logError(String errorString)
  {
    errorLogs.add(errorString);
  }

  public List getErrorLogs()
  {
    return errorLogs;
  }

  /**
   * The number of field descriptors this compile added past the fixed ones.
   */
  public int getFieldDescriptorStoreLength()
  {
    return nFieldDescIndex - nStructuredFixed;
  }

  /** Each network object takes one offset entry, numbered from counter on. */
  public int compileFileOffsetsForNetworkObjects(int counter, BFileOffsetStore fileOffsetStore, BComponent NetworkFolder)
  {
    // Only direct children that are network variables are counted. For example, counter 4 with two
    // variables adds offset4 and offset5 and returns 6.
    BComponent[] objects = NetworkFolder.getChildComponents();
    for (int i = 0; i < objects.length; i++)
      if (objects[i] instanceof INetworkVariable)
        fileOffsetStore.add("offset" + counter++, BString.make(objects[i].getName()));
    return counter;
  }

  public int compileFileOffsetsForNetworkInterfaceData(int counter, BFileOffsetStore fileOffsetStore, BComponent LibraryGroup)
  {
    // The counter is threaded through the groups in child order, so offsets are numbered
    // consecutively across groups.
    BComponent[] groups = LibraryGroup.getChildComponents();
    for (int i = 0; i < groups.length; i++)
      counter = compileFileOffsetsForNetworkObjects(counter, fileOffsetStore, groups[i]);
    return counter;
  }

  /** A point needs a control NVRAM entry when one of the knobs of the loop feeds a configuration input. */
  public boolean isEntryToNVRamStoreRequired(Knob[] appLoop, BNumericPoint node)
  {
    // node is not read. A null knob array gives false.
    for (int i = 0; appLoop != null && i < appLoop.length; i++)
      if (appLoop[i].getTargetComponent() instanceof BXL10NextGenNci)
        return true;
    return false;
  }

  private BComponentSpace getComponentSpace()
  {
    return ((BComponent) application).getComponentSpace();
  }

  ////////////////////////////////////////////////////////////////
  // Network variables of the device: stale ones removed, configs, inputs and outputs added
  ////////////////////////////////////////////////////////////////

  /**
   * Removes the network variables and configs from the start index of the
   * controller model on, and drops stale status values of the same name.
   */
  private final void removeStaleVariables()
  {
    BUtilityClass.LOG.trace(stringTable[278]);

    try
    {
      // Any exception stops the removal where it occurs and is only logged. Variables already
      // removed stay removed.
      BINetworkVariable[] nv = lonSpyder.getNetworkVariables();
      int startIndex = parser.getStartValue(application.getControllerModel(), stringTable[134]);
      BComponent deltaFolder = (BComponent) lonSpyder.get(stringTable[252]);
      BUtilityClass.LOG.trace(new StringBuffer(stringTable[277]).append(startIndex).toString());
      BUtilityClass.LOG.trace(new StringBuffer(stringTable[276]).append(nv.length).toString());
      // Entries below the model's start index are never removed.
      for (int i = 0; i < nv.length; i++)
      {
        if (nv[i].getNvIndex() < startIndex)
          continue;
        String nvName = nv[i].getName();
        if (nvName != null)
        {
          // The delta folder holds status values by NV name. A value is dropped only when it is
          // stale, so the others survive the rebuild.
          lonSpyder.remove(nvName);
          if (deltaFolder != null)
          {
            // An entry of the same name that is not a BStatusNumeric throws ClassCastException,
            // which ends the whole removal.
            BStatusNumeric sn = (BStatusNumeric) deltaFolder.get(nvName);
            if (sn != null && BStatus.stale == sn.getStatus())
            {
              deltaFolder.remove(nvName);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      logError(String.valueOf(e.getMessage()));
    }
    BUtilityClass.LOG.trace(stringTable[279]);
  }

  private final void applyNewNetworkObjects()
    throws Exception
  {
    BUtilityClass.LOG.trace(stringTable[267]);
    try
    {
      // Fixed variables are added first, so they take the lowest NV indices and the whole fixed
      // range.
      applyBaseNetworkObjects();
      /*
      * By this point, the slots up to baseCount will have
      * been defined, so we must begin assigning index numbers from
      * there up
      */
      BUtilityClass.LOG.trace(new StringBuffer(stringTable[266]).append(baseCount).toString());

      BUtilityClass.LOG.trace(new StringBuffer(stringTable[264]).append(components.length).toString());
      // The config named by stringTable[187] is added alone first, so it takes the first NV index
      // after the fixed ones and the first dynamic index. Only the first match is added in this
      // pass.
      for (int i = baseCount; i < components.length; i++)
      {
        // add nv config
        String compType = components[i].getType().getTypeName();
        if (compType.compareToIgnoreCase(BXL10NextGenNci.TYPE.getTypeName()) == 0 &&
        components[i].getName().compareToIgnoreCase(stringTable[187]) == 0)
        {
          addNetworkConfig((BXL10NextGenNci) components[i]);
          break;
        }
      }

      // Adds every other non-fixed config. The name check keeps the config added in the first pass
      // from being added twice.
      for (int i = baseCount; i < components.length; i++)
      {
        String compType = components[i].getType().getTypeName();

        // add nv config
        if (compType.compareToIgnoreCase(BXL10NextGenNci.TYPE.getTypeName()) == 0 &&
        components[i].getName().compareToIgnoreCase(stringTable[187]) != 0)
        {
          addNetworkConfig((BXL10NextGenNci) components[i]);
        }
      }

      // Inputs follow the configs, and outputs come last. The input named alarmName is built from
      // the application's outputs, and every other input is built as a polled input.
      for (int i = baseCount; i < components.length; i++)
      {
        String compType = components[i].getType().getTypeName();
        // add nv  incoming
        if (compType.compareToIgnoreCase(BXL10NextGenNvi.TYPE.getTypeName()) == 0)
        {
          if (components[i].getName().compareTo(alarmName) == 0)
            addInputNvVariable((BXL10NextGenNvi) components[i]);
          else
            addPolledInputVariable((BXL10NextGenNvi) components[i]);
        }
      }

      for (int i = baseCount; i < components.length; i++)
      {
        String compType = components[i].getType().getTypeName();

        // add nv outgoing
        if (compType.compareToIgnoreCase(BXL10NextGenNvo.TYPE.getTypeName()) == 0)
        {
          addOutputVariable((BXL10NextGenNvo) components[i]);
        }
      }
    }
    catch (Exception e)
    {
      // An exception from any add ends the remaining passes. Variables already added stay on the
      // device, and the logged error makes generateNetworkObjects return false.
      logError(String.valueOf(e.getMessage()));
    }
    BUtilityClass.LOG.trace(stringTable[265]);
  }

  private final void applyBaseNetworkObjects()
    throws Exception
  {
    // Same order as the non-fixed passes, configs, then inputs, then outputs, but without the
    // stringTable[187] priority.
    for (int i = 0; i < baseCount; i++)
    {
      // add nv config
      String compType = components[i].getType().getTypeName();
      if (compType.compareToIgnoreCase(BXL10NextGenNci.TYPE.getTypeName()) == 0)
      {
        addNetworkConfig((BXL10NextGenNci) components[i]);
      }
    }
    for (int i = 0; i < baseCount; i++)
    {
      String compType = components[i].getType().getTypeName();
      if (compType.compareToIgnoreCase(BXL10NextGenNvi.TYPE.getTypeName()) == 0)
      {
        if (components[i].getName().compareTo(alarmName) == 0)
          addInputNvVariable((BXL10NextGenNvi) components[i]);
        else
          addPolledInputVariable((BXL10NextGenNvi) components[i]);
      }
    }
    for (int i = 0; i < baseCount; i++)
    {
      String compType = components[i].getType().getTypeName();
      if (compType.compareToIgnoreCase(BXL10NextGenNvo.TYPE.getTypeName()) == 0)
      {
        addOutputVariable((BXL10NextGenNvo) components[i]);
      }
    }
  }

  /**
   * Add a new incoming NV to the controller's network configuration: one data field per output
   * of the application, named after the output's parent.
   */
  private final void addInputNvVariable(final BXL10NextGenNvi nvi)
  {
    BNetworkVariable nv = new BNetworkVariable();
    BLonData lonData = new BLonData();
    // An exhausted NV range throws. The exception is not caught here and ends
    // applyNewNetworkObjects' passes.
    int index = nextNvIndex();
    int index4Data = 0;

    if (-1 == index)
    {
      throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[72]);
    }

    nv.setNvIndex(index);

    BNvConfigData configData = new BNvConfigData();
    configData.setDirection(BLonNvDirection.input);
    nv.setNvConfigData(configData);

    // The member index comes from the fixed range whether or not the variable is a fixed one.
    index = nextFixedIndex();
    if (-1 == index)
    {
      throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[71]);
    }

    BNvProps props = new BNvProps();
    props.setMemberIndex(index);
    props.setObjectIndex(1);
    props.setNvIndex(nv.getNvIndex());
    props.setSnvtType(nvi.getNsnvtType().getInt());
    nv.setNvProps(props);

    BComponent[] compArray = application.getListOfInputsAndOutputs();

    // one data field per matching input/output, named after its parent
    for (int j = 0; j < compArray.length; j++)
    {
      if (isOutputOfManualMode(compArray[j]))
      {
        index4Data++;
        addManualModeField(lonData, compArray[j].getParent().getName());
      }
    }

    // With no manual-mode output, a single field named by stringTable[188] is added, so the data
    // never ends up with no fields.
    if (index4Data == 0)
    {
      addManualModeField(lonData, stringTable[188]);
    }

    nv.setData(lonData);

    String nvName = nvi.getName();
    // Polling is turned off. Unlike a polled input, the slot gets no flags.
    nv.getNvProps().setPollEnable(false);
    lonSpyder.add(nvName, nv);
  }

  /** Adds a field of SNVT 81's layout, with its defaults and facets, under the given name. */
  private final void addManualModeField(BLonData lonData, String indexStr)
  {
    // An enum slot of the template gives its default enum, and any other slot is read as a float.
    // The value is written again through the typed setter after it is added.
    BLonData data = SnvtUtil.getLonData(81);
    Slot[] slots = data.getSlotsArray();
    for (int i = 0; i < slots.length; i++)
    {
      Property prop = slots[i].asProperty();
      if (prop.getType().getTypeName().compareToIgnoreCase(BLonEnum.TYPE.getTypeName()) == 0)
      {
        BLonEnum besEnum = (BLonEnum) prop.getDefaultValue();
        lonData.add(indexStr, BLonEnum.make(besEnum.getEnum()));
        lonData.setLonEnum(indexStr, besEnum.getEnum(), null);
      }
      else
      {
        // A slot that is not an enum must hold a BLonFloat, or the cast throws.
        BLonFloat bFloat = (BLonFloat) prop.getDefaultValue();
        lonData.add(indexStr, BLonFloat.make(bFloat.getFloat()));
        lonData.setLonFloat(indexStr, bFloat.getFloat(), null);
      }

      // copy the facets of the template slot
      Slot aSlot = data.getSlot(slots[i].getName());
      lonData.setFacets(lonData.getSlot(indexStr), data.getSlotFacets(aSlot));
    }
  }

  /** The outputs of the application that the manual mode network variable has a field for. */
  private final boolean isOutputOfManualMode(BComponent output)
  {
    // Type names are compared case-insensitively. configurePerFieldDescriptors reads only the
    // first terminal of the type named by stringTable[67].
    String type = output.getType().getTypeName();
    return (type.compareToIgnoreCase(BModulatingOutput.TYPE.getTypeName()) == 0) ||
      (type.compareToIgnoreCase(stringTable[67]) == 0);
  }

  /**
   * Add a new network config to the controller's network configuration. The data field
   * will be build according to the given name field.
   */
  private final void addNetworkConfig(final BXL10NextGenNci nci)
    throws Exception
  {
    BLonData lonData = null;
    String str = nci.getName();
    BNetworkConfig newConfig = new BNetworkConfig();
    // Configs are added as acknowledged inputs.
    int index = nextNvIndex();

    if (-1 == index)
    {
      throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[72]);
    }

    newConfig.setNvIndex(index);

    BNvConfigData configData = new BNvConfigData();
    configData.setDirection(BLonNvDirection.input);
    configData.setServiceType(BLonServiceType.acked);
    newConfig.setNvConfigData(configData);

    // The config named by stringTable[179] always takes config index 0 and uses no range. A fixed
    // config takes the next fixed index, and any other config takes the next dynamic index. For
    // example, with dynamic start 40, the first two non-fixed configs get 40 and 41.
    if (str.compareToIgnoreCase(stringTable[179]) == 0)
    {
      index = 0;
    }
    else if (objNVGenerator.isFixedNV(str))
    {
      index = nextFixedIndex();
    }
    else
    {
      index = nextDynamicIndex();
    }

    if (-1 == index)
    {
      throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[71]);
    }

    BNcProps props = new BNcProps();
    props.setConfigIndex(index);
    props.setNvIndex(newConfig.getNvIndex());
    int snvtType = nci.getNsnvtType().getInt();
    props.setSnvtType(snvtType);
    newConfig.setNcProps(props);

    // SNVT 0 has no template, so the data is built from the fields' points. Any other SNVT uses
    // its template, with the float slots overwritten from the points' network values.
    if (snvtType == 0)
    {
      lonData = buildLonData((INetworkVariable) nci);
    }
    else
    {
      lonData = SnvtUtil.getLonData(snvtType);
      lonData = fillLonDataFromFields((INetworkVariable) nci, lonData);
    }

    newConfig.setData(lonData);
    lonSpyder.add(str, newConfig);
  }

  /** Add a polled incoming variable to the network configuration. */
  private final void addPolledInputVariable(final BXL10NextGenNvi nvi)
    throws Exception
  {
    // Failures here are logged and the variable is skipped, unlike configs and outputs, whose
    // exceptions end the pass. An NV index taken before the failure stays used.
    try
    {
      BNetworkVariable nv = null;
      String str = nvi.getName();
      nv = new BNetworkVariable();
      int index = nextNvIndex();

      if (-1 == index)
      {
        throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[72]);
      }

      nv.setNvIndex(index);

      BNvConfigData configData = new BNvConfigData();
      configData.setDirection(BLonNvDirection.input);
      configData.setServiceType(BLonServiceType.acked);
      nv.setNvConfigData(configData);

      int objectIndex = 1;
      // The input named by stringTable[125] sits on object 0 and takes no fixed or dynamic index.
      if (str.compareToIgnoreCase(stringTable[125]) == 0)
      {
        objectIndex = 0;
        index = 3; // fixed member index
      }
      else
      {
        if (objNVGenerator.isFixedNV(str))
        {
          index = nextFixedIndex();
        }
        else
        {
          index = nextDynamicIndex();
        }
      }

      if (-1 == index)
      {
        throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[71]);
      }

      BNvProps props = new BNvProps();
      props.setMemberIndex(index);
      props.setObjectIndex(objectIndex);
      props.setNvIndex(nv.getNvIndex());
      props.setSnvtType(nvi.getNsnvtType().getInt());
      // A fail-detect input is not polled, and every other input is.
      props.setPolled(!nvi.getBFailDetect().getBoolean());
      props.setPriorityConf(true);
      nv.setNvProps(props);

      BLonData ld = null;
      int snvtType = nvi.getNsnvtType().getInt();
      if (snvtType == 0)
      {
        ld = buildLonData((INetworkVariable) nvi);
      }
      else
      {
        ld = SnvtUtil.getLonData(snvtType);
      }

      nv.setData(ld);
      nv.getNvProps().setPollEnable(false);
      lonSpyder.add(str, nv);

      Slot nvSlot_nvo = lonSpyder.getSlot(str);
      // setFlags replaces any flags the slot had. Only polled inputs get this value.
      lonSpyder.setFlags(nvSlot_nvo, 1024);
    }
    catch (Exception e)
    {
      logError(String.valueOf(e.getMessage()));
    }
  }

  /** Add an outgoing NV to the controller's network configuration. */
  private final void addOutputVariable(final BXL10NextGenNvo nvo)
    throws Exception
  {
    BNetworkVariable nv = null;
    String nvName = nvo.getName();
    nv = new BNetworkVariable();
    int index = nextNvIndex();

    if (-1 == index)
    {
      throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[72]);
    }

    nv.setNvIndex(index);

    BNvConfigData configData = new BNvConfigData();
    configData.setDirection(BLonNvDirection.output);
    // The service type comes from the output's message service setting. The cast throws if that
    // enum is not a BLonServiceType.
    configData.setServiceType((BLonServiceType) nvo.getEMessageService().getEnum());
    nv.setNvConfigData(configData);

    if (objNVGenerator.isFixedNV(nvName))
    {
      index = nextFixedIndex();
    }
    else
    {
      index = nextDynamicIndex();
    }

    if (-1 == index)
    {
      throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[71]);
    }

    BNvProps props = new BNvProps();
    props.setMemberIndex(index);
    props.setObjectIndex(1);
    props.setNvIndex(nv.getNvIndex());
    props.setSnvtType(nvo.getNsnvtType().getInt());
    // Polled follows the output refresh setting. buildNvConfigDescriptor turns the same setting
    // into ToSnapShot 0.
    props.setPolled(nvo.getBOutputRefresh().getBoolean());
    props.setPriorityConf(true);
    nv.setNvProps(props);

    BLonData ld = null;
    int snvtType = nvo.getNsnvtType().getInt();
    if (snvtType == 0)
    {
      ld = buildLonData((INetworkVariable) nvo);
    }
    else
    {
      ld = SnvtUtil.getLonData(snvtType);
    }

    nv.setData(ld);
    nv.getNvProps().setPollEnable(false);
    lonSpyder.add(nvName, nv);
  }

  /**
   * Sets the float fields of the given data from the network values of the
   * points behind the variable's fields.
   */
  private final BLonData fillLonDataFromFields(final INetworkVariable nvc, BLonData ld)
  {
    try
    {
      Property[] slots = ld.getPropertiesArray();
      BValue value = null;
      Property[] fields = nvc.getFields();
      BIOPointInterface aPoint = null;

      Map props = new HashMap<>();

      for (int i = 0; i < fields.length; i++)
      {
        // Each point's network value is keyed by the part of the field's display name after the
        // first dot. A name with no dot is used whole, because indexOf gives -1 and substring(0)
        // returns the full string.
        aPoint = resolvePoint(fields[i], stringTable[185]);
        String name = fields[i].getDefaultDisplayName(null);
        props.put(name.substring(name.indexOf('.') + 1), BUtilityClass.convertToNetworkUnit(aPoint));
      }

      if (props.size() > 0)
      {
        for (int i = 0; i < slots.length; i++)
        {
          String key = slots[i].getName();
          String compType = slots[i].getType().getTypeName();

          // Only template slots whose names match a key are set, and only float slots. A matching
          // enum slot keeps its default. For example, key "value" with network value "21.5" sets
          // the float slot value to 21.5f.
          if (props.containsKey(key))
          {
            String id = props.get(key).toString();
            float f;

            if (BHoneywellUtil.isInvalid(id))
            {
              f = BHoneywellUtil.FL_INVALID;
            }
            else
            {
              f = Float.parseFloat(id);
            }

            if (compType.compareToIgnoreCase(BLonFloat.TYPE.getTypeName()) == 0)
            {
              ld.setLonFloat(key, f, null);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // An unresolvable field or a value that is not a number stops the filling. Slots already set
      // keep their new values, and the data is still returned.
      logError(String.valueOf(e.getMessage()));
    }
    return ld;
  }

  /**
   * The point behind a field of a network variable: the field's default is either an ord,
   * resolved in the application's space, or the point itself; anything else throws with the
   * given message.
   */
  private final BIOPointInterface resolvePoint(Property field, String message)
  {
    BValue visited = field.getDefaultValue();
    // The ord's target is cast to BIOPointInterface, so an ord to anything else throws
    // ClassCastException instead of raising the given message.
    if (visited instanceof BOrd)
      return (BIOPointInterface) ((BOrd) visited).resolve(getComponentSpace()).get();
    if (visited instanceof BIOPointInterface)
      return (BIOPointInterface) visited;
    throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), message);
  }

  /** Builds the BLonData for the fields of a network variable. */
  private final BLonData buildLonData(final INetworkVariable scl)
  {
    BLonData lonData = new BLonData(); // return variable

    // facets carries over from one field to the next. A field whose location matches no branch
    // below therefore gets the previous field's facets, plus its own precision.
    BFacets facets = BFacets.DEFAULT;

    String sclName = ((BComponent) scl).getName();

    try
    {
      Property[] sclFields = scl.getFields();
      Property[] resultList = null;

      if (isBoundNvi(scl))
      {
        // a bound nvi uses only its first field
        resultList = new Property[1];
        resultList[0] = sclFields[0];
      }
      else
      {
        resultList = sclFields;
      }
      //parse each slot.
      if (null != resultList)
      {
        for (int j = 0; j < resultList.length; j++)
        {
          // Any default value other than an ord or a point aborts the rest of the fields. The
          // ones already added are kept.
          BIOPointInterface resolvedRefInput = resolvePoint(resultList[j], stringTable[185]);

          BNumericPoint referredNumericPoint = (BNumericPoint) resolvedRefInput;
          if (referredNumericPoint != null)
          {
            String field = resultList[j].getDefaultDisplayName(null);
            // For example, display name "a.b" gives field name "b".
            field = field.substring(field.indexOf('.') + 1);

            BFacets pointFacets = resolvedRefInput.getFacets(true);
            String internalDisplayUnit = pointFacets.get(stringTable[66]).toString();
            String pointLocation = pointFacets.get(stringTable[57]).toString();
            String dataTypeAttributenvCode = "";
            String dataTypeAttributenciCode = "";

            if (null == nvUnitsParser)
            {
              nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
            }
            // The unit's data type attribute decides the layout. A non-zero value is an SNVT
            // number whose template slots become this field. Zero means a single float field whose
            // facets are built from the point's range facets.
            dataTypeAttributenvCode = nvUnitsParser.getDataTypeAttributes(internalDisplayUnit, stringTable[202]);
            dataTypeAttributenciCode = resolvedRefInput.getFacets(false).get(stringTable[66]).toString();
            dataTypeAttributenciCode = nvUnitsParser.getDataTypeAttributes(dataTypeAttributenciCode, stringTable[202]);
            String convertedNetworkDisplayUnit = "";
            // Only an nci point supplies its own network value as the default. Other points start
            // from the value in stringTable[201].
            if (resolvedRefInput.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)
            {
              convertedNetworkDisplayUnit = BUtilityClass.convertToNetworkUnit(resolvedRefInput);
            }
            else
            {
              convertedNetworkDisplayUnit = stringTable[201];
            }

            BUtilityClass.LOG.trace(new StringBuffer(stringTable[198]).append(convertedNetworkDisplayUnit).toString());
            if (Integer.parseInt(dataTypeAttributenvCode) != 0)
            {
              BLonData snvtEnumLonData = SnvtUtil.getLonData(Integer.parseInt(dataTypeAttributenvCode));
              Slot[] enumSlots = snvtEnumLonData.getSlotsArray();

              for (int k = 0; k < enumSlots.length; k++)
              {
                Property enumSlot = enumSlots[k].asProperty();

                if (enumSlot.getType().getTypeName().compareToIgnoreCase(BLonEnum.TYPE.getTypeName()) == 0)
                {
                  BLonEnum enumValue = (BLonEnum) enumSlot.getDefaultValue();
                  lonData.add(field, BLonEnum.make(enumValue.getEnum()));
                  BLonEnum defaultValue = enumValue;
                  try
                  {
                    // An invalid or non-numeric value keeps the template's default enum, and a
                    // parse failure is only traced. For example, "3.0" selects ordinal 3.
                    if (!BHoneywellUtil.isInvalid(convertedNetworkDisplayUnit))
                    {
                      defaultValue = (BLonEnum) enumValue.makeFromOrdinal(new Float(Float.parseFloat(convertedNetworkDisplayUnit)).intValue());
                    }
                  }
                  catch (final Exception e)
                  {
                    BUtilityClass.LOG.trace(String.valueOf(e.getMessage()));
                  }
                  lonData.setLonEnum(field, defaultValue.getEnum(), null);
                  BUtilityClass.LOG.trace(new StringBuffer(stringTable[209]).append(defaultValue).toString());
                }
                else
                {
                  lonData.add(field, BLonFloat.make(((BLonFloat) enumSlot.getDefaultValue()).getFloat()));
                  float dblValue = 0;
                  if (BHoneywellUtil.isInvalid(convertedNetworkDisplayUnit))
                  {
                    dblValue = BHoneywellUtil.FL_INVALID;
                  }
                  else
                  {
                    dblValue = Float.parseFloat(convertedNetworkDisplayUnit);
                  }
                  lonData.setLonFloat(field, dblValue, null);
                }
                Slot curSlot = snvtEnumLonData.getSlot(enumSlots[k].getName());
                BFacets slotFacet = snvtEnumLonData.getSlotFacets(curSlot);
                lonData.setFacets(lonData.getSlot(field), slotFacet);
              }
            }
            else
            {
              String pointEngineeringMin = pointFacets.get(stringTable[50]).toString();
              String pointEngineeringMax = pointFacets.get(stringTable[192]).toString();
              String pointEngineeringStepSize = pointFacets.get(stringTable[197]).toString();

              // Precision defaults to 2 when the point has no stringTable[210] facet.
              String precision = "2";

              if (pointFacets.get(stringTable[210]) != null)
              {
                precision = pointFacets.get(stringTable[210]).toString();
              }

              BObject defaultValueFromNci = pointFacets.get(stringTable[195]);

              float minValue = Float.parseFloat(pointEngineeringMin);
              float maxValue = Float.parseFloat(pointEngineeringMax);
              float stepSize = Float.parseFloat(pointEngineeringStepSize);
              // The default written into the facets is the device's invalid value for this
              // location, not the point's own value.
              float defaultValue = BHoneywellUtil.getDeviceInvalidValue(pointLocation);
              float precisionValue = Float.parseFloat(precision);

              // These four locations build facets from the point's base type, scaling and offset,
              // with no units. The other locations build plain numeric facets that carry the
              // point's units.
              if ((pointLocation.compareToIgnoreCase(stringTable[48]) == 0 && null != defaultValueFromNci)
                  || pointLocation.compareToIgnoreCase(stringTable[205]) == 0
                  || pointLocation.compareToIgnoreCase(stringTable[45]) == 0
                  || pointLocation.compareToIgnoreCase(stringTable[196]) == 0)
              {
                BUnit defaultUnits = null;
                int basetype = Integer.parseInt(pointFacets.get(stringTable[193]).toString());
                int scaling = Integer.parseInt(pointFacets.get(stringTable[195]).toString());
                int offset = Integer.parseInt(pointFacets.get(stringTable[207]).toString());

                if (pointLocation.compareToIgnoreCase(stringTable[48]) == 0 && null != defaultValueFromNci)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.ub, true, maxValue, true, stepSize, minValue, 0, true, basetype, scaling, true, defaultValue,
                      offset, defaultUnits);
                }
                else if (pointLocation.compareToIgnoreCase(stringTable[205]) == 0)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.bb, true, maxValue, true, stepSize, minValue, 0, true, basetype, scaling, true, defaultValue,
                      offset, defaultUnits);
                }
                else if (pointLocation.compareToIgnoreCase(stringTable[45]) == 0)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.sb, true, maxValue, true, stepSize, minValue, 0, true, basetype, scaling, true, defaultValue,
                      offset, defaultUnits);
                }
                else if (pointLocation.compareToIgnoreCase(stringTable[196]) == 0)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.eb, true, maxValue, true, stepSize, minValue, 0, true, basetype, scaling, true, defaultValue,
                      offset, defaultUnits);
                }
                else if (pointLocation.startsWith(stringTable[61]) || pointLocation.startsWith(stringTable[60]))
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.ub, true, maxValue, true, stepSize, minValue, 0, true, basetype, scaling, true, defaultValue,
                      offset, defaultUnits);
                }
              }
              else
              {
                BUnit defaultUnits = (BUnit) pointFacets.get((stringTable[200]));
                if (pointLocation.compareToIgnoreCase(stringTable[48]) == 0)
                {
                  // This location gets facets built by hand, with max, step, units, default and a
                  // fixed location, and no min.
                  facets = BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(stringTable[192], BFloat.make(maxValue)), BFacets.make(
                      stringTable[197], BFloat.make(stepSize))), BFacets.make(stringTable[200], defaultUnits)),
                      BFacets.make(stringTable[191], BFloat.make(defaultValue))),
                      BFacets.make(stringTable[57], stringTable[208]));
                }
                else if (pointLocation.compareToIgnoreCase(stringTable[49]) == 0)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.s16, maxValue, stepSize, minValue, defaultValue, defaultUnits);
                }
                else if (pointLocation.compareToIgnoreCase(stringTable[54]) == 0)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.u16, maxValue, stepSize, minValue, defaultValue, defaultUnits);
                }
                else if (pointLocation.compareToIgnoreCase(stringTable[199]) == 0)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.u8, maxValue, stepSize, minValue, defaultValue, defaultUnits);
                }
                else if (pointLocation.compareToIgnoreCase(stringTable[206]) == 0)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.e8, maxValue, stepSize, minValue, defaultValue, defaultUnits);
                }
                else if (pointLocation.compareToIgnoreCase(stringTable[194]) == 0)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.b8, maxValue, stepSize, minValue, defaultValue, defaultUnits);
                }
                else if (pointLocation.compareToIgnoreCase(stringTable[204]) == 0)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.c8, maxValue, stepSize, minValue, defaultValue, defaultUnits);
                }
                else if (pointLocation.compareToIgnoreCase(stringTable[203]) == 0)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.s8, maxValue, stepSize, minValue, defaultValue, defaultUnits);
                }
                else if (pointLocation.compareToIgnoreCase(stringTable[190]) == 0)
                {
                  facets = LonFacetsUtil.makeFacets(BLonElementType.f32, maxValue, stepSize, minValue, defaultValue, defaultUnits);
                }
              }
              // Precision is parsed as a float and stored as an int. For example, "2.7" is stored
              // as 2.
              BInteger intPrecision = BInteger.make(new Float(precisionValue).intValue());
              BFacets precisionFacet = BFacets.make(stringTable[210], intPrecision);
              facets = BFacets.make(facets, precisionFacet);
              float dblValue = 0;
              if (BHoneywellUtil.isInvalid(convertedNetworkDisplayUnit))
              {
                dblValue = BHoneywellUtil.FL_INVALID;
              }
              else
              {
                dblValue = Float.parseFloat(convertedNetworkDisplayUnit);
              }
              lonData.add(field, BLonFloat.make(dblValue));
              lonData.setLonFloat(field, dblValue, null);
              lonData.setFacets(lonData.getSlot(field), facets);

              // For the config named by stringTable[179], a field that the application configures
              // as binary is reset to 0, and its slot flags are set to 1.
              if (sclName.compareToIgnoreCase(stringTable[179]) == 0)
              {
                if (BUtilityClass.isUIConfiguredAsBinary(field, application))
                {
                  lonData.set(field, BLonFloat.make(0.0f));
                  lonData.setFlags(lonData.getSlot(field), 1);
                }
              }
            }
          }
        }
      }
      return lonData;
    } //end try
    catch (Exception ex)
    {
      // A failure drops only the remaining fields. The data built so far is still returned and
      // used by the caller.
      logError(sclName + ": " + ex.getMessage());
    }

    return lonData;
  }

  private final boolean isBoundNvi(INetworkVariable nvi)
  {
    BComponent nviComponent = (BComponent) nvi;
    // Only an input with at least one bound input counts. Configs and outputs never do.
    if ((nviComponent.getType().getTypeName().compareToIgnoreCase(BXL10NextGenNvi.TYPE.getTypeName()) == 0 && ((BXL10NextGenNvi) nviComponent).getNNumOfBoundInputs() > 0))
    {
      return true;
    }
    return false;
  }

  /**
   * Each next method below returns the current value and then advances it. At the limit it returns
   * -1 without advancing. For example, fixedIndex 5 with baseCount 2 hands out 5 and 6, then -1.
   */
  int nvIndex;
  int nvIndexLimit;
  int dynamicIndex;
  int dynamicIndexLimit;
  int fixedIndex;
  int fixedIndexLimit;

  private final int nextNvIndex()
  {
    if (nvIndex < nvIndexLimit)
    {
      return nvIndex++;
    }
    else
    {
      return -1;
    }
  }

  private final int nextDynamicIndex()
  {
    if (dynamicIndex < dynamicIndexLimit)
    {
      return dynamicIndex++;
    }
    else
    {
      return -1;
    }
  }

  private final int nextFixedIndex()
  {
    if (fixedIndex < fixedIndexLimit)
    {
      return fixedIndex++;
    }
    else
    {
      return -1;
    }
  }

  ////////////////////////////////////////////////////////////////
  // Compile of the network variables into their configuration, per-field and field descriptors
  ////////////////////////////////////////////////////////////////

  /** Compiles the fixed network variables: configs, then inputs, then outputs. */
  private final boolean compileNvInputs()
  {
    try
    {
      // Same order as the variables were added in applyBaseNetworkObjects. When no step fails,
      // descriptors are therefore stored in the order the variables were added to the device.
      for (int i = 0; i < baseCount; i++)
      {
        if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(BXL10NextGenNci.TYPE.getTypeName()) == 0)
        {
          configureNetworkVariable((INetworkVariable) components[i]);
        }
      }
      for (int i = 0; i < baseCount; i++)
      {
        if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(BXL10NextGenNvi.TYPE.getTypeName()) == 0)
        {
          configureNetworkVariable((INetworkVariable) components[i]);
        }
      }
      for (int i = 0; i < baseCount; i++)
      {
        if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(BXL10NextGenNvo.TYPE.getTypeName()) == 0)
        {
          configureNetworkVariable((INetworkVariable) components[i]);
        }
      }
      return true;
    }
    catch (Exception ex)
    {
      logError(String.valueOf(ex.getMessage()));
      return false;
    }
  }

  /** Compiles the configuration variables past the fixed ones, the one named by stringTable[187] first. */
  private final boolean compileInputNvsByName()
  {
    try
    {
      // The NV with the name in stringTable[187] is configured first, and the pass stops at the
      // first match.
      for (int i = baseCount; i < components.length; i++)
      {
        if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(BXL10NextGenNci.TYPE.getTypeName()) == 0)
        {
          if (((BXL10NextGenNci) components[i]).getName().compareToIgnoreCase(stringTable[187]) == 0)
          {
            configureNetworkVariable((INetworkVariable) components[i]);
            break;
          }
        }
      }
      // The second pass configures every other NV of that type, skipping any whose name
      // matches stringTable[187].
      for (int i = baseCount; i < components.length; i++)
      {
        if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(BXL10NextGenNci.TYPE.getTypeName()) == 0)
        {
          if (((BXL10NextGenNci) components[i]).getName().compareToIgnoreCase(stringTable[187]) != 0)
          {
            configureNetworkVariable((INetworkVariable) components[i]);
          }
        }
      }
      return true;
    }
    catch (Exception ex)
    {
      logError(String.valueOf(ex.getMessage()));
      return false;
    }
  }

  /** Compiles the inputs past the fixed ones. */
  private final boolean compileOutputNvs()
  {
    try
    {
      for (int i = baseCount; i < components.length; i++)
      {
        if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(BXL10NextGenNvi.TYPE.getTypeName()) == 0)
        {
          configureNetworkVariable((INetworkVariable) components[i]);
        }
      }
      return true;
    }
    catch (Exception ex)
    {
      logError(String.valueOf(ex.getMessage()));
      return false;
    }
  }

  /** Compiles the outputs past the fixed ones. */
  private final boolean processNetworkVariables()
  {
    try
    {
      for (int i = baseCount; i < components.length; i++)
      {
        if (components[i] == null) continue;
        BComponent component = components[i];
        if (component.getType().getTypeName().compareToIgnoreCase(BXL10NextGenNvo.TYPE.getTypeName()) == 0)
          configureNetworkVariable((INetworkVariable) component);
      }
      return true;
    }
    catch (Exception e)
    {
      logError(String.valueOf(e.getMessage()));
      return false;
    }
  }

  /**
   * Adds the NV configuration descriptor of the variable, its per-field descriptors and, for a
   * structured variable, its field descriptors. Returns 0 on every path.
   */
  private final int configureNetworkVariable(final INetworkVariable variable)
  {
    int resultCounter = 0;
    // Replacing the list means a group left open by a previous variable is dropped rather than
    // flushed into this one.
    this.fieldList = new ArrayList();
    final String nvName = ((BComponent) variable).getName();
    // The manual mode variable is described from the application's outputs rather than from its
    // own fields. Exceptions on this path are not caught here and reach the calling pass.
    if (nvName.compareToIgnoreCase(this.alarmName) == 0)
    {
      this.addNvConfiguration(variable);
      this.configurePerFieldDescriptors();
      this.configureFieldDescriptors();
      return 0;
    }
    try
    {
      final Property[] fields = variable.getFields();
      this.snvtName = variable.getSnvtName();
      // The bound is checked before the slot is used. With maxNvConfigIndex 17, the variable that
      // would take slot 18 throws.
      if (this.nNvConfigIndex > this.maxNvConfigIndex)
      {
        throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[114]);
      }
      final NvConfigurationDescriptor nv_desc = this.buildNvConfigDescriptor(variable, new NvConfigurationDescriptor(compiler.objDevice));
      // The config's data type, a scalar or a structured index, is passed to the field
      // descriptors. A structured type that an earlier variable already described is then not
      // described again.
      final int nIDataType = (int) nv_desc.getIDataType();
      this.objNvConfigDescStore.setNvConfiguratonDesc(this.nNvConfigIndex++, nv_desc);
      if (this.nPerFieldIndex > this.maxPerFieldIndex)
      {
        throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[115]);
      }
      // A bound input stores its per-field descriptors through configureNviFields and gets no
      // field descriptors.
      if (!this.isBoundNvi(variable))
      {
        for (int i = 0; i < fields.length; ++i)
        {
          final NvPerFieldConfigurationDescriptor objPerFieldDescriptor = new NvPerFieldConfigurationDescriptor(compiler.objDevice);
          // A flagged field joins a group that is flushed when a field's facet reads 0. Other
          // fields are stored at once.
          if (this.isFlagged(fields[i]))
          {
            BUtilityClass.LOG.trace(stringTable[113]);
            this.addPerFieldDescriptor(fields[i], fields[i].getName(), objPerFieldDescriptor, variable);
          }
          else
          {
            BUtilityClass.LOG.trace(stringTable[119]);
            final NvPerFieldConfigurationDescriptor nv_pfc = this.configurePerField(fields[i], fields[i].getName(), objPerFieldDescriptor, variable);
            this.objPerFieldConfigStore.setNvPerFieldConfigDesc(this.nPerFieldIndex++, nv_pfc);
          }
        }
        this.fieldList = new ArrayList();
        // A single-field variable is scalar and needs no field descriptors.
        if (fields.length > 1)
        {
          for (int i = 0; i < fields.length; ++i)
          {
            // For example, with nStructuredFixed 100 and fieldDescOffset 30, slots 100 through 130
            // can be filled.
            if (this.nFieldDescIndex > this.nStructuredFixed + this.fieldDescOffset)
            {
              throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[118]);
            }
            final boolean b_Last = (i == fields.length - 1);
            final FieldDescriptor objFieldDescriptor = new FieldDescriptor();
            FieldDescriptor objFD = null;
            if (this.isFlagged(fields[i]))
            {
              BUtilityClass.LOG.trace(stringTable[117]);
              this.addFieldDescriptor(fields[i], objFieldDescriptor, b_Last, nIDataType);
            }
            else
            {
              BUtilityClass.LOG.trace(stringTable[116]);
              objFD = this.configureFieldDescriptor(fields[i], objFieldDescriptor, b_Last, nIDataType);
              // null means an earlier variable already uses this data type, so a shared structured
              // type's fields are stored only once.
              if (objFD != null)
              {
                this.objFieldConfigStore.setFieldDescriptor(this.nFieldDescIndex++, objFD);
              }
            }
          }
        }
      }
      else
      {
        final BXL10NextGenNvi nvi = (BXL10NextGenNvi) variable;
        this.configureNviFields(nvi);
      }
    }
    catch (Exception e)
    {
      // Descriptors stored before the failure stay in the stores, and the counters stay
      // advanced.
      logError(nvName + ": " + e.getMessage());
    }
    return resultCounter;
  }

  private final NvConfigurationDescriptor buildNvConfigDescriptor(final INetworkVariable variable, final NvConfigurationDescriptor nv_desc)
  {
    int nIDataType = 0;
    final String nvName = ((BComponent) variable).getName();
    final Property[] fields = variable.getFields();
    Property[] variableFields = null;
    // A bound input is described by its first field alone, so it always takes the scalar path
    // below.
    if (this.isBoundNvi(variable))
    {
      variableFields = new Property[] { fields[0] };
    }
    else
    {
      variableFields = fields;
    }
    // One field gives a scalar type index, and several fields give a structured index shared by
    // SNVT name. For example, with nStructuredFixed 100, two structured variables with different
    // names get 100 and 101, and a third with the first one's name gets 100 again. An empty name
    // always takes a new index.
    if (1 == variableFields.length)
    {
      // Any default other than an ord or a point aborts with an error naming the NV.
      final BIOPointInterface objPoint = resolvePoint(variableFields[0], new StringBuffer(stringTable[185]).append(nvName).toString());
      final BFacets facet = objPoint.getFacets(true);
      final String sDT = facet.get(stringTable[66]).toString();
      nIDataType = this.addScalarConfig(sDT, facet);
    }
    else if (this.fieldMap.size() > 0 && this.fieldMap.containsKey(this.snvtName))
    {
      nIDataType = (Integer) this.fieldMap.get(this.snvtName);
    }
    else
    {
      nIDataType = this.nStructuredFixed + this.nNvIndex;
      if (this.snvtName.compareToIgnoreCase("") != 0)
      {
        this.fieldMap.put(this.snvtName, Integer.valueOf(this.nStructuredFixed + this.nNvIndex));
      }
      ++this.nNvIndex;
    }
    nv_desc.setIDataType(nIDataType);
    if (((BComponent) variable).getType().getTypeName().compareToIgnoreCase(BXL10NextGenNvi.TYPE.getTypeName()) == 0)
    {
      if (((BXL10NextGenNvi) variable).getBFailDetect().getBoolean())
      {
        // The alarm id is recorded in alarmContainer under the variable's name, where postCompile
        // picks it up.
        nv_desc.setFDEnable(1.0f);
        nv_desc.setAlarmID(this.alarmCounter++);
        final BStatusNumeric sN = new BStatusNumeric(nv_desc.getAlarmID(), BStatus.DEFAULT);
        this.alarmContainer.add(nvName, sN);
      }
      else
      {
        nv_desc.setFDEnable(0.0f);
      }
      nv_desc.setGPUEnable(0.0f);
      nv_desc.setToSnapShot(0.0f);
      nv_desc.setDebugSnapShot(0.0f);
      // Every input except the one named initToInvalidName starts invalid.
      if (nvName.compareToIgnoreCase(this.initToInvalidName) == 0)
      {
        nv_desc.setInitToInvalid(0.0f);
      }
      else
      {
        nv_desc.setInitToInvalid(1.0f);
      }
      nv_desc.setHowManyToOne(((BXL10NextGenNvi) variable).getNNumOfBoundInputs());
    }
    if (((BComponent) variable).getType().getTypeName().compareToIgnoreCase(BXL10NextGenNci.TYPE.getTypeName()) == 0)
    {
      nv_desc.setFDEnable(0.0f);
      nv_desc.setGPUEnable(0.0f);
      nv_desc.setToSnapShot(0.0f);
      nv_desc.setDebugSnapShot(0.0f);
      nv_desc.setInitToInvalid(0.0f);
      nv_desc.setHowManyToOne(0.0f);
    }
    if (((BComponent) variable).getType().getTypeName().compareToIgnoreCase(BXL10NextGenNvo.TYPE.getTypeName()) == 0)
    {
      nv_desc.setFDEnable(0.0f);
      // GPU enable follows the GP refresh setting. ToSnapShot is the inverse of output refresh, so
      // refresh on gives 0.
      nv_desc.setGPUEnable(((BXL10NextGenNvo) variable).getBGPRefresh().getBoolean() ? 1.0f : 0.0f);
      nv_desc.setToSnapShot(((BXL10NextGenNvo) variable).getBOutputRefresh().getBoolean() ? 0.0f : 1.0f);
      int iDebugSnapShot = 0;
      // Only the two outputs named by stringTable[216] and stringTable[215] take a debug snapshot.
      if (((BComponent) variable).getName().compareToIgnoreCase(stringTable[216]) == 0 || ((BComponent) variable).getName().compareToIgnoreCase(stringTable[215]) == 0)
      {
        iDebugSnapShot = 1;
      }
      nv_desc.setDebugSnapShot((iDebugSnapShot != 0) ? 1.0f : 0.0f);
      nv_desc.setInitToInvalid(0.0f);
      nv_desc.setHowManyToOne(0.0f);
    }
    // The descriptor keeps the name only for the models whose descriptor has one.
    nv_desc.setNVName(BString.make(nvName));
    return nv_desc;
  }

  /** Configure a network variable field: its PVID, its scalar data type and its unit type. */
  private final NvPerFieldConfigurationDescriptor configurePerField(Property prop, String strFieldName, NvPerFieldConfigurationDescriptor objConfig, INetworkVariable nv)
  {
    BFacets objFacets = BFacets.DEFAULT;

    int nPVIDToAssign = 0;

    NvPerFieldConfigurationDescriptor objPerFieldConfig = objConfig;

    // Whether the default is an ord decides, further down, whether the point's PVID is registered
    // with the main compiler.
    boolean bVisitedIsOrd = prop.getDefaultValue() instanceof BOrd;

    // The field's default value is either an ord to resolve in the application's space or the
    // point itself. Anything else is rejected.
    BIOPointInterface point = resolvePoint(prop, stringTable[185] + ((BComponent) nv).getName());

    BNumericPoint objNumPoint = (BNumericPoint) point;

    // defaultIndex is the PVID until a branch below assigns one, so a field that matches no branch
    // keeps it.
    objPerFieldConfig.setNPVID(this.defaultIndex);

    try
    {
      if (point != null)
      {
        objFacets = point.getFacets(false);

        final String strCompliedNvName = ((BComponent) nv).getName();

        // The generator gives the fixed PVID as hex text. For example, "1A" parses to 26.
        if (objNVGenerator.isFixedNV(strCompliedNvName) == true)
        {
          final String strpvid = this.objNVGenerator.getPVIDForFixedNv(strCompliedNvName, strFieldName);

          final int nStaticIdx = Integer.parseInt(strpvid, 16);

          objPerFieldConfig.setNPVID(nStaticIdx);

          // The points of inputs and configuration variables are sources of the logic:
          // their PVID is kept under the key the main compiler looks their links up by.
          if (bVisitedIsOrd && (nv instanceof BXL10NextGenNci || nv instanceof BXL10NextGenNvi))
          {
            compiler.addNvPointPVIDToMap((BComponent) point, nStaticIdx);
          }
        }
        else
        {
          if (strCompliedNvName.compareToIgnoreCase(stringTable[187]) == 0)
          {
            // The PVID is read before the counter is incremented.
            final int nStaticIdx = compiler.nStartNVRAM + compiler.nNVRAMCounter;

            point.getFacets(true);

            final String strLastValue = objFacets.get(stringTable[82]).toString();

            final float fLastValue = BHoneywellUtil.isInvalid(strLastValue) ? BHoneywellUtil.DEVICE_INVALID : Float.parseFloat(strLastValue);

            // The NVRAM slot holds the point's last value, or DEVICE_INVALID when that value reads
            // invalid. PVID and slot share the counter: start 500 with counter 3 gives PVID 503
            // and slot 3, and the counter moves on to 4.
            compiler.objControlNVRAMStore.setValue(compiler.nNVRAMCounter++, BFloat.make(fLastValue));

            objPerFieldConfig.setNPVID(nStaticIdx);

            if (bVisitedIsOrd)
            {
              compiler.addNvPointPVIDToMap((BComponent) point, nStaticIdx);
            }
          }
          else if (bVisitedIsOrd == true)
          {
            // An input point gets a PVID only when at least one of its knobs reaches a target. The
            // element type of its location facet picks the byte or float area.
            if (BXL10NextGenPointType.xl10_nvi == point.getInternalTypeOfObject() && (objNumPoint.getKnobCount() > 0))
            {
              final Knob[] knobs = objNumPoint.getKnobs();

              final boolean bKnobUsed = anyKnobTargeted(knobs, objNumPoint);

              final String strEnumRangeTag = ((BString) objFacets.getFacet(stringTable[57])).getString();

              // The location tag is lower-cased and looked up in the element type range. A lookup
              // failure is logged by the catch below.
              final BLonElementType lonElementType = (BLonElementType) BLonElementType.na.getRange().get(strEnumRangeTag.toLowerCase());

              if (bKnobUsed)
              {
                // byte-sized element types go to the byte area, wider numeric types to the float area
                switch (lonElementType.getOrdinal())
                {
                  case 0:
                  case 1:
                  case 2:
                  case 6:
                  case 7:
                  case 9:
                  case 11:
                  case 12:
                  case 13:
                    // For example, nStartByte 200 with byte counter 7 gives PVID 207, and the
                    // counter moves on to 8.
                    nPVIDToAssign = compiler.nStartByte + compiler.nByteCounter++;
                    break;

                  case 3:
                  case 4:
                  case 5:
                  case 8:
                    nPVIDToAssign = compiler.nStartFloat + compiler.nFloatCounter++;
                    break;
                }

                objPerFieldConfig.setNPVID(nPVIDToAssign);

                compiler.addNvPointPVIDToMap(objNumPoint, nPVIDToAssign);
              }
            }
            else if (BXL10NextGenPointType.xl10_nci == point.getInternalTypeOfObject())
            {
              // An nci with a targeted knob is stored in NVRAM the same way as the
              // fixed-name branch above.
              if ((objNumPoint.getKnobCount() > 0) && this.anyKnobTargeted(objNumPoint.getKnobs(), objNumPoint))
              {
                final int nNvramPVID = compiler.nStartNVRAM + compiler.nNVRAMCounter;

                point.getFacets(true);

                final String strLastValue = objFacets.get(stringTable[82]).toString();

                final float fLastValue = BHoneywellUtil.isInvalid(strLastValue) ? BHoneywellUtil.DEVICE_INVALID : Float.parseFloat(strLastValue);

                compiler.objControlNVRAMStore.setValue(compiler.nNVRAMCounter++, BFloat.make(fLastValue));

                objPerFieldConfig.setNPVID(nNvramPVID);

                compiler.addNvPointPVIDToMap(objNumPoint, nNvramPVID);
              }
            }
            // nvo
            else if (BXL10NextGenPointType.xl10_nvo == point.getInternalTypeOfObject())
            {
              // Only an nvo point with links is considered, and a PVID is taken only
              // if a link actually sources it: the PVID of its source, as the main compiler
              // gives it.
              if (objNumPoint.getLinks().length > 0 && compiler.validateLinks(objNumPoint.getLinks(), objNumPoint))
              {
                int nPVID = compiler.getPVIDFromSource(objNumPoint, null);
                // A source PVID equal to defaultIndex means no source was found, and the field
                // keeps defaultIndex.
                if (this.defaultIndex != nPVID)
                {
                  objPerFieldConfig.setNPVID(nPVID);
                }
              }
            }
          }
        }

        // Runs for every resolved point, whichever branch was taken above. It sets the scalar type
        // of the point's unit, then the send delta for outputs.
        final String strQualifiedCategoryName = objFacets.get(stringTable[66]).toString();

        final int dataType = this.addScalarConfig(strQualifiedCategoryName, objFacets);

        if (-1 == dataType)
        {
          throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(),
              stringTable[53]);
        }
        objPerFieldConfig.setIDataType(dataType);

        if (BXL10NextGenPointType.xl10_nvo == point.getInternalTypeOfObject())
        {
          // An output point's stringTable[246] facet must be a BString holding a number. Otherwise
          // the cast or the parse fails, and the data type already set stays.
          final BString strUnit = (BString) objFacets.get(stringTable[246]);
          objPerFieldConfig.setSENDelta(BFloat.make(Float.parseFloat(strUnit.toString())));
        }

        // The unit type is written only when the descriptor has one.
        if (objPerFieldConfig.getUnitType() != null)
        {
          if (this.nvUnitsParser == null)
          {
            this.nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
          }

          final BUnitTypeEnum unit = BUnitTypeEnum.make(this.nvUnitsParser.getUnitCategoryDisplayName(strQualifiedCategoryName));

          BUtilityClass.LOG.trace(stringTable[235] + unit.getOrdinal());

          objPerFieldConfig.setUnitType(BFloat.make(unit.getOrdinal()));
        }
      }
    }
    catch (Exception e)
    {
      // A failure leaves the descriptor partly filled. The caller still receives it and stores it.
      logError(((BComponent) nv).getName() + "." + strFieldName + ": " + e.getMessage());
    }

    return objPerFieldConfig;
  }

  /** Configure a network variable field descriptor. */
  private final FieldDescriptor configureFieldDescriptor(Property prop, FieldDescriptor objFieldDesc, boolean bIsLast, int nDataType)
  {
    BFacets objFacets = BFacets.DEFAULT;

    // The point is resolved outside the try, so a default that is neither an ord nor a point
    // throws to configureNetworkVariable and ends that variable.
    BIOPointInterface point = resolvePoint(prop, stringTable[70]);

    // check if the field is of the same type as a previous field
    for (int i = 0; i < (this.nNvConfigIndex - 1); i++)
    {
      // Only descriptors before the current variable's own descriptor are compared. For example,
      // at nNvConfigIndex 5, slots 0 through 3 are checked.
      final NvConfigurationDescriptor objNvc = (NvConfigurationDescriptor) this.objNvConfigDescStore.getDataItem(i);
      final int datatype = (int) objNvc.getIDataType();
      if (datatype == nDataType)
        return null;
    }

    try
    {
      if (point != null)
      {
        objFacets = point.getFacets(true);

        final String strQualifiedCategoryName = objFacets.get(stringTable[66]).toString();

        final int dataType = this.addScalarConfig(strQualifiedCategoryName, objFacets);

        if (-1 == dataType)
        {
          throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(),
              stringTable[53]);
        }
        objFieldDesc.setDataType(dataType);

        int numElements = 1;

        final String strId = objFacets.get(stringTable[57]).toString();

        final BObject enumType = objFacets.get(stringTable[195]);

        // For these locations, the element count comes from stringTable[207], and a count of 0 is
        // treated as 1. For example, 4 gives 4 elements.
        if ((strId.compareToIgnoreCase(stringTable[48]) == 0 && enumType != null) ||
            strId.compareToIgnoreCase(stringTable[205]) == 0 ||
            strId.compareToIgnoreCase(stringTable[45]) == 0 ||
            strId.compareToIgnoreCase(stringTable[196]) == 0)
        {
          final String strMaxArryLength = (objFacets.get(stringTable[207])).toString();

          final int nlength = Integer.parseInt(strMaxArryLength);

          numElements = (nlength != 0) ? nlength : 1;
        }

        objFieldDesc.setNumElements(numElements);

        objFieldDesc.setLast(bIsLast ? 1.0F : 0.0F);
      }
    }
    catch (Exception e)
    {
      logError(String.valueOf(e.getMessage()));
    }

    return objFieldDesc;
  }

  /** Add the configuration descriptor of the manual mode network variable. */
  private final void addNvConfiguration(INetworkVariable nv)
  {
    int nIndex = 0;

    final NvConfigurationDescriptor objDesc = new NvConfigurationDescriptor(compiler.objDevice);

    final Property props[] = nv.getFields();

    this.snvtName = nv.getSnvtName();

    int countStructures = 0;

    final BComponent[] objList = this.application.getListOfInputsAndOutputs();

    for (int i = 0; i < objList.length; i++)
    {
      if (isOutputOfManualMode(objList[i]))
      {
        countStructures++;
      }
    }

    // With at most one output the variable is scalar and takes its first field's scalar type. With
    // more outputs it takes a new structured index, which is not shared through fieldMap.
    if (countStructures == 0 || 1 == countStructures)
    {
      BIOPointInterface point = resolvePoint(props[0], stringTable[70]);

      final BFacets objFacets = point.getFacets(true);

      final String strQualifiedCategoryName = objFacets.get(stringTable[66]).toString();

      nIndex = this.addScalarConfig(strQualifiedCategoryName, objFacets);
    }
    else
    {
      nIndex = this.nStructuredFixed + this.nNvIndex++;
    }

    objDesc.setIDataType(nIndex);

    // nv must be an input, or the cast throws. Fail detect stores the alarm under alarmName.
    if (((BXL10NextGenNvi) nv).getBFailDetect().getBoolean() == true)
    {
      objDesc.setFDEnable(1.0F);
      objDesc.setAlarmID(this.alarmCounter++);
      final BStatusNumeric objalarm = new BStatusNumeric(objDesc.getAlarmID(), BStatus.DEFAULT);
      this.alarmContainer.add(this.alarmName, objalarm);
    }
    else
      objDesc.setFDEnable(0.0F);

    objDesc.setManualModeWrite(1.0F);
    objDesc.setGPUEnable(0.0F);
    objDesc.setToSnapShot(0.0F);
    objDesc.setDebugSnapShot(0.0F);
    objDesc.setInitToInvalid(1.0F);
    objDesc.setHowManyToOne(0.0F);

    // The descriptor keeps the name only for the models whose descriptor has one.
    objDesc.setNVName(BString.make(this.alarmName));

    this.objNvConfigDescStore.setNvConfiguratonDesc(this.nNvConfigIndex++, objDesc);
  }

  /**
   * Configures the per field description for each output of the manual mode network variable,
   * or a single default one when there is none.
   */
  private final void configurePerFieldDescriptors()
  {
    int nNoOfType1 = 0;

    BComponent BList[] = application.getListOfInputsAndOutputs();
    int nSizeList = BList.length;

    int nFloatingIndex = 0;

    NvPerFieldConfigurationDescriptor objPerFieldDesc;

    try
    {
      BXL10NextGenNvi nviNew = manualModeNvi();

      for (int nLoop2 = 0; nLoop2 < nSizeList; nLoop2++)
      {
        objPerFieldDesc = new NvPerFieldConfigurationDescriptor(compiler.objDevice);
        // Each matching output starts at defaultIndex. An output whose terminals are not output
        // addresses keeps that value.
        objPerFieldDesc.setNPVID(defaultIndex);

        if (isOutputOfManualMode(BList[nLoop2]))
        {
          nNoOfType1++;

          // The output's place in the handler's order offsets the start of its area. For example,
          // an analog output with order 2 and analog start 40 gets PVID 42.
          int nT1 = ((BIOComponent) BList[nLoop2]).getTerminal1();
          int nT2 = -1;

          // Only a modulating output is read for a second terminal. The other type always
          // takes the single-terminal path, where nT2 stays -1.
          if (BList[nLoop2] instanceof BModulatingOutput)
            nT2 = ((BModulatingOutput) BList[nLoop2]).getTerminal2();

          // The pins are told apart by the terminal assignment handler of the compile.
          BITerminalAssignmentHandler handler = compiler.getTerminalAssigmentHandler();
          IOAddressDetails address1 = BUtilityClass.getIOAddressDetails(new int[] { nT1 });
          if (nT2 == -1)
          {
            //single terminal
            if (handler.isAnalogOutputAddress(address1))
            {
              int nOrder = handler.getOrderOfIO(address1);
              objPerFieldDesc.setNPVID(compiler.nStartAnalogOutput + nOrder);
            }
            else if (handler.isDigitalOutputAddress(address1))
            {
              int nOrder = handler.getOrderOfIO(address1);
              objPerFieldDesc.setNPVID(compiler.nStartDigitalOutput + nOrder);
            }
          }
          else
          {
            //double terminal
            //if both pins are digital outputs, the next floating index is used
            if (handler.isDigitalOutputAddress(address1) &&
                handler.isDigitalOutputAddress(BUtilityClass.getIOAddressDetails(new int[] { nT2 })))
            {
              // nFloatingIndex counts from 0 on every call, so the first both-digital
              // output gets the floating motor start, the next one the start + 1, and so on.
              objPerFieldDesc.setNPVID(compiler.nStartFloatingMotor + nFloatingIndex);
              nFloatingIndex++;
            }
          }

          addManualModeFieldType(objPerFieldDesc, nviNew);
          objPerFieldConfigStore.setNvPerFieldConfigDesc(nPerFieldIndex++, objPerFieldDesc);
        }
      }

      // The single descriptor matches the single stringTable[188] field that addInputNvVariable
      // gives the variable when there are no outputs.
      if (nNoOfType1 == 0)
      {
        // default configuration
        objPerFieldDesc = new NvPerFieldConfigurationDescriptor(compiler.objDevice);
        objPerFieldDesc.setNPVID(defaultIndex);
        addManualModeFieldType(objPerFieldDesc, nviNew);
        objPerFieldConfigStore.setNvPerFieldConfigDesc(nPerFieldIndex++, objPerFieldDesc);
      }
    }
    catch (Exception e)
    {
      // Descriptors stored before the throw stay in the store.
      logError(String.valueOf(e.getMessage()));
    }
  }

  /** The manual mode network variable of the application: the first one named alarmName. */
  private final BXL10NextGenNvi manualModeNvi()
  {
    for (int Loop = 0; Loop < components.length; Loop++)
    {
      // Names are compared case-insensitively, and the match is cast to an input. A match of
      // another type throws ClassCastException.
      if (components[Loop].getName().compareToIgnoreCase(alarmName) == 0)
        return (BXL10NextGenNvi) components[Loop];
    }
    return null;
  }

  /**
   * The data type and unit type of a field of the manual mode network variable: those of the
   * first field of the variable, with the unit address of the manual mode.
   */
  private final void addManualModeFieldType(NvPerFieldConfigurationDescriptor objPerFieldDesc, BXL10NextGenNvi nviNew)
  {
    // The scalar type uses the unit at manualModeNvAddress with the first field's facets. -1 means
    // no scalar slot is left, and it throws.
    BIOPointInterface obj = resolvePoint(nviNew.getFields()[0], stringTable[70]);

    BFacets objFacets = obj.getFacets(false);
    int corrFieldScalarIndex = addScalarConfig(manualModeNvAddress, objFacets);
    if (-1 == corrFieldScalarIndex)
    {
      throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[53]);
    }
    objPerFieldDesc.setIDataType(corrFieldScalarIndex);

    // The unit type is written only when the descriptor has one.
    if (objPerFieldDesc.getUnitType() != null)
    {
      // load unit parser only once
      if (nvUnitsParser == null)
      {
        nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
      }

      BUnitTypeEnum objUnitTypeEnum = BUnitTypeEnum.make(nvUnitsParser.getUnitCategoryDisplayName(manualModeNvAddress));
      BUtilityClass.LOG.trace(new StringBuffer(stringTable[235]).append(objUnitTypeEnum.getOrdinal()).toString());
      objPerFieldDesc.setUnitType(BFloat.make(objUnitTypeEnum.getOrdinal()));
    }
  }

  /**
   * Configures a field descriptor for each output of the manual mode network variable when
   * there are at least two of them, and marks the last one.
   */
  private final void configureFieldDescriptors()
  {
    BComponent[] BList = application.getListOfInputsAndOutputs();
    int nSizeList = BList.length;

    try
    {
      int nNoOfOutputPV = 0;
      for (int i1 = 0; i1 < nSizeList; i1++)
      {
        if (isOutputOfManualMode(BList[i1]))
        {
          nNoOfOutputPV++;
        }
      }

      if (nNoOfOutputPV < 2)
      {
        // fewer than two outputs: no field descriptors needed
        return;
      }

      // get info and facet as we need to populate the scalardatatype information
      BIOPointInterface objIOInterface = resolvePoint(manualModeNvi().getFields()[0], stringTable[70]);

      // The facets and the unit name are the same for every output, so every call below asks
      // addScalarConfig for the same scalar type.
      BFacets objFacet = objIOInterface.getFacets(true);

      for (int Loop4 = 0; Loop4 < nSizeList; Loop4++)
      {
        FieldDescriptor objFieldConfigDesc = new FieldDescriptor();

        if (isOutputOfManualMode(BList[Loop4]))
        {
          // populate the datatype field of the field descriptor
          int corrFieldScalarIndex = addScalarConfig(fieldUnitName, objFacet);
          if (-1 == corrFieldScalarIndex)
          {
            throw new LocalizableRuntimeException(BCompilation.TYPE.getModule().getModuleName(), stringTable[53]);
          }

          objFieldConfigDesc.setDataType(corrFieldScalarIndex);
          objFieldConfigDesc.setNumElements(1);
          // Every descriptor is stored as not last. The final one stored is marked after the loop.
          objFieldConfigDesc.setLast(0);

          objFieldConfigStore.setFieldDescriptor(nFieldDescIndex++, objFieldConfigDesc);
        }
      }

      // mark the last field descriptor
      int nLastIndex = nFieldDescIndex - 1;
      // nFieldDescIndex - 1 is the slot stored last. For example, three outputs stored from slot
      // 100 fill 100 through 102, and 102 is marked.
      FieldDescriptor objFieldConfigDesc = (FieldDescriptor) objFieldConfigStore.getDataItem(nLastIndex);
      objFieldConfigDesc.setLast(1);
    }
    catch (Exception exp)
    {
      logError(String.valueOf(exp.getMessage()));
    }
  }

  private final void configureNviFields(BXL10NextGenNvi objNvi)
  {
    int nNumOfBoundInputs = objNvi.getNNumOfBoundInputs();

    Property fieldList[] = objNvi.getFields();
    BIOPointInterface obj = null;
    BFacets objFacets = BFacets.DEFAULT;

    int nNumOfFields = 0;
    NvPerFieldConfigurationDescriptor objPerFieldDesc = null;

    // reserve the first slot for the descriptor stored after the loop
    int nReservedIndex = nPerFieldIndex++;

    // Each bound input field gets its own descriptor after the reserved slot. For example, with
    // nPerFieldIndex 10 and two bound inputs, slot 10 is reserved, the fields go to 11 and 12, and
    // the summary descriptor fills slot 10 at the end.
    for (int i = 0; i < nNumOfBoundInputs; i++)
    {
      NvPerFieldConfigurationDescriptor objPerFieldDescription = new NvPerFieldConfigurationDescriptor(compiler.objDevice);

      obj = resolvePoint(fieldList[i], stringTable[70]);
      String name = fieldList[i].getName();
      // configurePerField returns the descriptor it was given. objPerFieldDesc ends up as the last
      // field's descriptor, whose data type and unit type the reserved descriptor copies.
      objPerFieldDesc = configurePerField(fieldList[i], name, objPerFieldDescription, objNvi);

      objPerFieldConfigStore.setNvPerFieldConfigDesc(nPerFieldIndex++, objPerFieldDescription);
    }

    // obj is the last bound field's point. Its location's element type picks the area of the
    // reserved descriptor's PVID.
    objFacets = (BFacets) obj.getFacets(false);

    NvPerFieldConfigurationDescriptor objPerFieldDescription = new NvPerFieldConfigurationDescriptor(compiler.objDevice);
    objPerFieldDescription.setNPVID(defaultIndex);
    objPerFieldDescription.setIDataType(objPerFieldDesc.getIDataType());

    if (objPerFieldDescription.getUnitType() != null && objPerFieldDesc.getUnitType() != null)
    {
      objPerFieldDescription.setUnitType(objPerFieldDesc.getUnitType());
    }
    String strValue = ((BString) objFacets.getFacet(stringTable[57])).getString();

    BLonElementType objBLonElementType = (BLonElementType) BLonElementType.na.getRange().get(strValue.toLowerCase());

    // Ordinals 3, 4, 5 and 8 take the next float PVID, and the other listed ordinals take the
    // next byte PVID. Any other ordinal keeps defaultIndex as the PVID.
    switch (objBLonElementType.getOrdinal())
    {
      case 0:
      case 1:
      case 2:
      case 6:
      case 7:
      case 9:
      case 11:
      case 12:
      case 13:
        nNumOfFields = compiler.nStartByte;
        nNumOfFields = nNumOfFields + compiler.nByteCounter++;
        break;
      case 3:
      case 4:
      case 5:
      case 8:
        nNumOfFields = compiler.nStartFloat;
        nNumOfFields = nNumOfFields + compiler.nFloatCounter++;
        break;

      default:
        nNumOfFields = defaultIndex;
        break;
    }

    objPerFieldDescription.setNPVID(nNumOfFields);

    objPerFieldConfigStore.setNvPerFieldConfigDesc(nReservedIndex, objPerFieldDescription);
  }

  /**
   * This method configures scalar data type items of the compiler: the base type comes from the
   * element type of the facets, the scaling from their scaling, the units from the unit
   * configuration of the main compiler.
   *
   * @param strUnitAddress
   * @param objFacets
   * @return int - index of the scalar data type, or -1 if none is left
   */
  private final int addScalarConfig(String strUnitAddress, BFacets objFacets)
  {
    // 255 is the base type kept when the location matches none of the lists below.
    int nDatatype = 255;
    // load unit parser
    if (nvUnitsParser == null)
    {
      nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
    }

    ScalarDataTypeConfiguration objScalarDataTypeDesc = new ScalarDataTypeConfiguration();

    // Scaling defaults to 1.0 when the stringTable[50] facet is absent.
    float scaling = objFacets.getf(stringTable[50], (float) 1.0);
    String strTempFacets = objFacets.get(stringTable[57]).toString();

    // The checks run in sequence, and a later match replaces an earlier one. stringTable[48] gives
    // 3 and can become 5 further down.
    if (strTempFacets.compareToIgnoreCase(stringTable[47]) == 0)
      nDatatype = 0;
    if (strTempFacets.compareToIgnoreCase(stringTable[54]) == 0 ||
        strTempFacets.compareToIgnoreCase(stringTable[44]) == 0)
    {
      nDatatype = 1;
    }
    if (strTempFacets.compareToIgnoreCase(stringTable[62]) == 0 ||
        strTempFacets.compareToIgnoreCase(stringTable[49]) == 0)
    {
      nDatatype = 2;
    }

    if (strTempFacets.compareToIgnoreCase(stringTable[45]) == 0 ||
        strTempFacets.compareToIgnoreCase(stringTable[59]) == 0 ||
        strTempFacets.compareToIgnoreCase(stringTable[203]) == 0)
    {
      nDatatype = 4;
    }

    if (strTempFacets.compareToIgnoreCase(stringTable[48]) == 0 ||
        strTempFacets.compareToIgnoreCase(stringTable[52]) == 0 ||
        strTempFacets.compareToIgnoreCase(stringTable[199]) == 0 ||
        strTempFacets.compareToIgnoreCase(stringTable[206]) == 0)
    {
      nDatatype = 3;
    }

    BObject objUnsignedFacet = objFacets.get(stringTable[195]);
    BObject objScale = objFacets.get(stringTable[207]);
    // The presence of stringTable[195] counts as unsigned. A non-zero digit count in
    // stringTable[207] sets bZeroDecimal.
    boolean bUnsigned = objUnsignedFacet != null;

    boolean bZeroDecimal = false;

    if (objScale != null)
    {
      int nNumOfDigits = Integer.parseInt(objScale.toString());
      if (nNumOfDigits != 0)
      {
        bZeroDecimal = true;
      }
    }

    // This runs last, so it overrides the earlier value 3.
    if ((strTempFacets.compareToIgnoreCase(stringTable[48]) == 0 &&
         bUnsigned == true &&
         bZeroDecimal == true) ||
        strTempFacets.compareToIgnoreCase(stringTable[205]) == 0)
    {
      nDatatype = 5;
    }

    float nMinPhysVal = Float.MIN_VALUE;
    float nMaxPhysVal = Float.MAX_VALUE;
    float nMinLim = Float.NEGATIVE_INFINITY;
    float nMaxLim = Float.POSITIVE_INFINITY;
    int nNeededUnitIndex = 255;

    // A unit whose category is stringTable[232] uses unit index 255 and reads no bounds. Any other
    // unit asks the main compiler for a unit index that fits the four bounds from the facets.
    if (nvUnitsParser.getUnitCategory(strUnitAddress).compareToIgnoreCase(stringTable[232]) == 0)
      nNeededUnitIndex = 255;
    else
    {
      // All four bound facets must be present, since toString is called on each. Text that is
      // not a number falls back to the default.
      nMinPhysVal = parseFacet(objFacets, stringTable[233], Float.MIN_VALUE);
      nMaxPhysVal = parseFacet(objFacets, stringTable[234], Float.MAX_VALUE);
      nMinLim = parseFacet(objFacets, stringTable[192], Float.NEGATIVE_INFINITY);
      nMaxLim = parseFacet(objFacets, stringTable[197], Float.POSITIVE_INFINITY);

      // -1 means no unit index fits, and it is returned to the caller as is.
      nNeededUnitIndex = compiler.getUnitIdIndex(nMinPhysVal, nMaxPhysVal, nMinLim, nMaxLim);
      if (-1 == nNeededUnitIndex)
      {
        return -1;
      }
    }

    objScalarDataTypeDesc.setScaling(scaling);
    objScalarDataTypeDesc.setBasetype(nDatatype);
    objScalarDataTypeDesc.setUnits(nNeededUnitIndex);

    // check if the scalardatatype element is already there
    for (int nLoop1 = compiler.nStartScalarIndex; nLoop1 < compiler.nScalarIndex; nLoop1++)
    {
      // A match needs the same base type, scaling and units. For example, base 3, scaling 1.0 and
      // units 7 already stored at index 12 return 12 without adding anything.
      ScalarDataTypeConfiguration objScalar = (ScalarDataTypeConfiguration) compiler.objScalarDataTypeConfigStore.getDataItem(nLoop1);

      if (objScalar != null &&
          (objScalar.getBasetype() == objScalarDataTypeDesc.getBasetype()) &&
          (objScalar.getScaling() == objScalarDataTypeDesc.getScaling()) &&
          (objScalar.getUnits() == objScalarDataTypeDesc.getUnits()))
      {
        return nLoop1;
      }
    }

    // Scalar slots run from nStartScalarIndex for nMaxScalar entries. Once nScalarIndex
    // reaches the end the result is -1, and every caller turns that into an exception.
    if (compiler.nScalarIndex >= (compiler.nStartScalarIndex + compiler.nMaxScalar))
    {
      // no index left to be assigned.
      return -1;
    }

    // More slots have been handed out than are filled, so an earlier slot may be empty. The
    // first empty one takes the new entry.
    if (compiler.nScalarIndex > compiler.nUsedInScalar)
    {
      // reuse an empty position if there is one
      int nMinPos = -1;

      // retrieve empty position.
      for (int Index = 0; Index < compiler.nScalarIndex; Index++)
      {
        if (compiler.objScalarDataTypeConfigStore.getDataItem(Index + 1) == null)
        {
          nMinPos = Index;
          break;
        }
      }

      if (nMinPos != -1)
      {
        compiler.objScalarDataTypeConfigStore.setScalarDataTypeConfig(nMinPos + 1, objScalarDataTypeDesc);
        compiler.nUsedInScalar++;
        return nMinPos + 1;
      }
    }

    // Otherwise the entry goes at nScalarIndex, which then advances. For example, nScalarIndex 15
    // stores at 15, returns 15, and leaves the index at 16.
    compiler.objScalarDataTypeConfigStore.setScalarDataTypeConfig(compiler.nScalarIndex, objScalarDataTypeDesc);
    compiler.nUsedInScalar++;
    compiler.nScalarIndex++;
    return compiler.nScalarIndex - 1;
  }

  /** The facet as a float, or the default when its text is not a number. */
  private static float parseFacet(BFacets facets, String key, float defaultValue)
  {
    try
    {
      return Float.parseFloat(facets.get(key).toString());
    }
    catch (NumberFormatException nfe)
    {
      return defaultValue;
    }
  }

  protected boolean anyKnobTargeted(Knob knobArr[], BComponent target)
  {
    for (int i = 0; i < knobArr.length; i++)
    {
      // True at the first knob whose actual target the application manager finds. An empty array
      // gives false.
      BComponent sourceComp = compiler.getApplicationManager().getActualTargetComponent(knobArr[i], target);
      if (sourceComp != null)
        return true;
    }
    return false;
  }

  private final boolean isFlagged(Property prop)
  {
    // A field is flagged when its point's location is stringTable[48] and the point carries a
    // stringTable[195] facet. readFacetValue reads that same facet's integer value.
    BFacets objFacets = resolvePoint(prop, stringTable[230]).getFacets(true);
    BObject objFacet = objFacets.get(stringTable[195]);
    String strValue = objFacets.get(stringTable[57]).toString();
    return strValue.compareToIgnoreCase(stringTable[48]) == 0 && objFacet != null;
  }

  /** The facet must be present and hold a BInteger, or the cast or getInt fails. */
  private final int readFacetValue(Property prop)
  {
    BFacets objFacets = resolvePoint(prop, stringTable[230]).getFacets(true);
    int value = ((BInteger) objFacets.get(stringTable[195])).getInt();

    BUtilityClass.LOG.trace(new StringBuffer(stringTable[231]).append(value).toString());
    return value;
  }

  private final void addPerFieldDescriptor(Property prop, String fieldDesc, NvPerFieldConfigurationDescriptor tempPerFieldDesc, INetworkVariable nvObj)
  {
    // Descriptors collect until a field whose value is 0. For example, values 2, 1 and 0 for
    // fields A, B and C store C, B, A.
    NvPerFieldConfigurationDescriptor perFieldDesc = configurePerField(prop, fieldDesc, tempPerFieldDesc, nvObj);
    fieldList.add(perFieldDesc);

    int nVal = readFacetValue(prop);

    // A group that never reaches a 0 is not stored here. configureNetworkVariable then replaces
    // fieldList for the next variable.
    if (nVal == 0)
    { // a facet value of 0 flushes the collected descriptors to the store in reverse order
      Collections.reverse(fieldList);

      for (int i = 0; i < fieldList.size(); i++)
      {
        objPerFieldConfigStore.setNvPerFieldConfigDesc(nPerFieldIndex++, (NvPerFieldConfigurationDescriptor) fieldList.get(i));
      }
      fieldList.clear();
    }
  }

  /**
   * Descriptors pile up in fieldList until a property whose facet reads 0 ends the group; the
   * group is stored in reverse order and its first and last descriptors trade their last values.
   */
  private final void addFieldDescriptor(Property prop, FieldDescriptor tempFieldDesc, boolean bIsLast, int nDataType)
  {
    FieldDescriptor perFieldDesc = configureFieldDescriptor(prop, tempFieldDesc, bIsLast, nDataType);
    if (perFieldDesc != null)
      fieldList.add(perFieldDesc);

    // The facet is read even when the descriptor was skipped as a repeat, so a 0 still flushes
    // what was collected. With nothing collected, nothing is stored.
    int nVal = readFacetValue(prop);

    if (nVal == 0 && !fieldList.isEmpty())
    { // a facet value of 0 flushes the collected descriptors to the store in reverse order
      Collections.reverse(fieldList);
      // swap the "last" values of the first and last descriptors
      FieldDescriptor firstField = (FieldDescriptor) fieldList.get(0);
      FieldDescriptor lastField = (FieldDescriptor) fieldList.get(fieldList.size() - 1);
      // After the reversal, the group's last field comes first, and the swap moves the last marker
      // back to the end. For example, A(0), B(0), C(1) reversed is C(1), B(0), A(0), and after the
      // swap it is C(0), B(0), A(1).
      float nTemp = firstField.getLast();
      firstField.setLast(lastField.getLast());
      lastField.setLast(nTemp);

      for (int i = 0; i < fieldList.size(); i++)
      {
        objFieldConfigStore.setFieldDescriptor(nFieldDescIndex++, (FieldDescriptor) fieldList.get(i));
      }
      fieldList.clear();
    }
  }

  ////////////////////////////////////////////////////////////////
  // NV block: compiled into a control loop of the main compiler
  ////////////////////////////////////////////////////////////////

  /**
   * This function compiles an NV function block into a control loop of the main compiler: in
   * the first pass its block id and the PVIDs of its variables, in the link pass the PVIDs of
   * the sources of its linked inputs, its encoded parameters (flash constants) and its three
   * configuration words.
   *
   * @param component NV FB to be compiled
   * @param linkPass true or false based on normal solver and link propagation phases
   * @return true or false based on success or failure of the operation
   */
  public boolean compilePriorityOverrideBlock(BComponent component, boolean linkPass)
  {
    try
    {
      // The block's name without spaces is the key the model parser uses for its block id and its
      // class details.
      String strFBName = compiler.removeSpaces(component.toString());
      String[] variableArray = {
        stringTable[85],
        stringTable[96]};

      String[] optaLinkSlots = {
        stringTable[84],
        stringTable[88]};

      String[][] strEncodedParams = {
        {stringTable[92], stringTable[90], stringTable[86]},
        {stringTable[83], stringTable[94], stringTable[89]},
        {stringTable[79], stringTable[91], stringTable[97]},
        {stringTable[87], stringTable[78], stringTable[93]},
        {stringTable[95], stringTable[81], stringTable[80]}};
      int[] arguments = new int[3];
      BLink[] optaLinks = component.getLinks();

      // The first pass appends a new control loop, and the link pass edits the loop at nAlIndex.
      // Blocks must therefore be visited in the same order in both passes.
      if (!linkPass)
      {
        // Slot 0 holds the block id that the model parser gives for the name, the firmware
        // version, the firmware check flag and the model.
        ControlLoop controlLoop = new ControlLoop(compiler.objModelInfo);
        /** Determine the component name and the config parameters in it */
        controlLoop.fillPVID(0, Integer.parseInt(compiler.objModelParser.getFBID(strFBName,
          ((IOnlineNetworkInterfaceHandler) compiler.objDevice).getFirmwareVersion(),
          ((ISpyderDownload) compiler.objDevice).getFirmwareCheckEnabled(), application.getControllerModel())));
        // The two variables fill slots 8 and 9. The counter also advances for a variable without a
        // stringTable[23] facet, whose slot is left unfilled.
        int nStageDrivers = 8;
        for (int i = 0; i < variableArray.length; i++)
        {
          Property property = (component.getSlot(variableArray[i])).asProperty();
          String strType = property.getFacets().gets(stringTable[23], null);

          if (strType != null)
          {
            int nPvid = defaultIndex;
            Knob[] knobArray = component.getKnobs(property);
            boolean digitalInputExists = this.anyKnobTargeted(knobArray, component);

            boolean userFlag = Flags.isUserDefined2(component, property);
            boolean typeNvram = (strType.compareToIgnoreCase(Integer.toString(6)) == 0);
            boolean typeFloat = (strType.compareToIgnoreCase(Integer.toString(4)) == 0);
            boolean typeByte = (strType.compareToIgnoreCase(Integer.toString(5)) == 0);

            // Type 6 always takes an NVRAM register, and so do types 4 and 5 when the
            // user-defined-2 flag is set. Otherwise type 5 takes a byte register and type 4 a
            // float register only when a knob reaches a target. Every other case keeps
            // defaultIndex.
            if (typeNvram || (typeFloat && userFlag) || (typeByte && userFlag))
            {
              /**NVRAM register allocation*/
              nPvid = compiler.nStartNVRAM + compiler.nNVRAMCounter;
              compiler.objControlNVRAMStore.setValue(compiler.nNVRAMCounter++, BFloat.DEFAULT);
            }
            else if (typeByte && digitalInputExists)
            {
              /** allocate register address*/
              nPvid = compiler.nStartByte + compiler.nByteCounter++;
            }
            else if (typeFloat && digitalInputExists)
            {
              /** allocate register address*/
              nPvid = compiler.nStartFloat + compiler.nFloatCounter++;
            }
            controlLoop.fillPVID(nStageDrivers, nPvid);
            // An assigned PVID is registered under the block's session-relative ord plus "/" and
            // the property name.
            if (nPvid != defaultIndex)
            {
              String strAddress = component.getNavOrd().relativizeToSession().toString();
              compiler.addPVIDToMap(new StringBuffer().append(strAddress).append('/').append(property.getName()).toString(), nPvid, component);
            }
          }
          nStageDrivers++;
        } //for ends
        compiler.objControlLoopStore.add(controlLoop);
        // fbNames records the block of each stored loop as parent\name, which the link pass's
        // error path compares against.
        compiler.fbNames.add(component.getParent().getName() + '\\' + component.getName());
      }
      else
      {
        ControlLoop controlLoop = (ControlLoop) compiler.objControlLoopStore.getDataItem(compiler.nAlIndex);
        /** Fill in the sources of the linked inputs */
        if (compiler.validateLinks(optaLinks, component))
        {
          // The two linked inputs fill slots 1 and 2. Each is first reset to defaultIndex, then
          // given its source's PVID when its own link is valid. Nothing is filled when the block's
          // links as a whole fail validation.
          int nStageDrivers2 = 1;
          for (int i = 0; i < optaLinkSlots.length; i++)
          {
            Slot slot = component.getSlot(optaLinkSlots[i]);
            BLink[] link = component.getLinks(slot);
            controlLoop.fillPVID(nStageDrivers2, defaultIndex);
            if (compiler.validateLinks(link, component))
            {
              controlLoop.fillPVID(nStageDrivers2, compiler.getPVIDFromSource(component, slot));
            }
            nStageDrivers2++;
          } //for ends
        } // if ends

        /** Encoded parameter constants allocation */
        int nStageDrivers3 = 3;
        // The five encoded parameters fill slots 3 through 7. Each combines three slot values read
        // from their stringTable[82] facet, which must hold a BDouble.
        for (int i = 0; i < strEncodedParams.length; i++)
        {
          for (int j = 0; j < strEncodedParams[i].length; j++)
          {
            arguments[j] = ((BDouble) component.getSlotFacets(component.getSlot(strEncodedParams[i][j])).get(stringTable[82])).getInt();
          }

          float param = (float) BEncode.getParamValue(arguments[0], arguments[1], arguments[2]);
          // Equal constants share one flash register of the main compiler's constants.
          controlLoop.fillPVID(nStageDrivers3, compiler.updateParamPVID(component, component.getSlot(strEncodedParams[i][0]).asProperty(), false, Float.valueOf(param)));
          nStageDrivers3++;
        }

        // The details are "module.class", split at the first dot. A value without a dot makes
        // indexOf return -1, and substring then throws.
        String strClassDetails = compiler.objModelParser.getFBClassDetails(application.getControllerModel(), strFBName, stringTable[24]);
        int nDotIndex = strClassDetails.indexOf(".");
        String strModule = strClassDetails.substring(0, nDotIndex);
        String strClass = strClassDetails.substring(nDotIndex + 1, strClassDetails.length());
        // A new config object is loaded for each block and supplies the three configuration words
        // in slots 10, 11 and 12.
        IFunctionBlockConfig functionBlockConfig = (IFunctionBlockConfig) Sys.loadClass(strModule, strClass).newInstance();

        controlLoop.fillPVID(10, functionBlockConfig.getConfig1((BHoneywellComponent) component));
        controlLoop.fillPVID(11, functionBlockConfig.getConfig2((BHoneywellComponent) component));
        controlLoop.fillPVID(12, functionBlockConfig.getConfig3((BHoneywellComponent) component));
        compiler.objControlLoopStore.setDataItem(compiler.nAlIndex, controlLoop);
      }
    } // try ends
    catch (Exception e)
    {
      logError(component.getName() + ": " + e.getMessage());
      // The link pass still moves past the loop that this block took in the first pass, if any:
      // fbNames names the block of each stored loop.
      if (linkPass && compiler.nAlIndex < compiler.fbNames.size()
          && compiler.fbNames.get(compiler.nAlIndex).equals(component.getParent().getName() + '\\' + component.getName()))
        compiler.nAlIndex++;
      return false;
    }

    // Each NV block takes exactly one control loop in either pass. On an exception in the
    // first pass the method returns before reaching this, so no loop is counted.
    compiler.nAlIndex++;
    return true;
  }

  ////////////////////////////////////////////////////////////////
  // The compiler's strings its members read, each at the index they read it by
  ////////////////////////////////////////////////////////////////

  private static final String[] stringTable;

  /**
   * Runs once when the class loads. Each index the members read is assigned here, and the other
   * entries of the 280 stay null.
   */
  static
  {
    String[] ss = new String[280];
    ss[23] = unscrambleString(scrambleChars(""));
    ss[24] = unscrambleString(scrambleChars(""));
    ss[44] = unscrambleString(scrambleChars(""));
    ss[45] = unscrambleString(scrambleChars(""));
    ss[47] = unscrambleString(scrambleChars(""));
    ss[48] = unscrambleString(scrambleChars(""));
    ss[49] = unscrambleString(scrambleChars(""));
    ss[50] = unscrambleString(scrambleChars(""));
    ss[52] = unscrambleString(scrambleChars(""));
    ss[53] = unscrambleString(scrambleChars(""));
    ss[54] = unscrambleString(scrambleChars(""));
    ss[57] = unscrambleString(scrambleChars(""));
    ss[59] = unscrambleString(scrambleChars(""));
    ss[60] = unscrambleString(scrambleChars(""));
    ss[61] = unscrambleString(scrambleChars(""));
    ss[62] = unscrambleString(scrambleChars(""));
    ss[66] = unscrambleString(scrambleChars(""));
    ss[67] = unscrambleString(scrambleChars(""));
    ss[70] = unscrambleString(scrambleChars(""));
    ss[71] = unscrambleString(scrambleChars(""));
    ss[72] = unscrambleString(scrambleChars(""));
    ss[78] = unscrambleString(scrambleChars(""));
    ss[79] = unscrambleString(scrambleChars(""));
    ss[80] = unscrambleString(scrambleChars(""));
    ss[81] = unscrambleString(scrambleChars(""));
    ss[82] = unscrambleString(scrambleChars(""));
    ss[83] = unscrambleString(scrambleChars(""));
    ss[84] = unscrambleString(scrambleChars(""));
    ss[85] = unscrambleString(scrambleChars(""));
    ss[86] = unscrambleString(scrambleChars(""));
    ss[87] = unscrambleString(scrambleChars(""));
    ss[88] = unscrambleString(scrambleChars(""));
    ss[89] = unscrambleString(scrambleChars(""));
    ss[90] = unscrambleString(scrambleChars(""));
    ss[91] = unscrambleString(scrambleChars(""));
    ss[92] = unscrambleString(scrambleChars(""));
    ss[93] = unscrambleString(scrambleChars(""));
    ss[94] = unscrambleString(scrambleChars(""));
    ss[95] = unscrambleString(scrambleChars(""));
    ss[96] = unscrambleString(scrambleChars(""));
    ss[97] = unscrambleString(scrambleChars(""));
    ss[113] = unscrambleString(scrambleChars(""));
    ss[114] = unscrambleString(scrambleChars(""));
    ss[115] = unscrambleString(scrambleChars(""));
    ss[116] = unscrambleString(scrambleChars(""));
    ss[117] = unscrambleString(scrambleChars(""));
    ss[118] = unscrambleString(scrambleChars(""));
    ss[119] = unscrambleString(scrambleChars(""));
    ss[125] = unscrambleString(scrambleChars(""));
    ss[134] = unscrambleString(scrambleChars(""));
    ss[144] = unscrambleString(scrambleChars(""));
    ss[148] = unscrambleString(scrambleChars(""));
    ss[165] = unscrambleString(scrambleChars(""));
    ss[179] = unscrambleString(scrambleChars(""));
    ss[185] = unscrambleString(scrambleChars(""));
    ss[187] = unscrambleString(scrambleChars(""));
    ss[188] = unscrambleString(scrambleChars(""));
    ss[190] = unscrambleString(scrambleChars(""));
    ss[191] = unscrambleString(scrambleChars(""));
    ss[192] = unscrambleString(scrambleChars(""));
    ss[193] = unscrambleString(scrambleChars(""));
    ss[194] = unscrambleString(scrambleChars(""));
    ss[195] = unscrambleString(scrambleChars(""));
    ss[196] = unscrambleString(scrambleChars(""));
    ss[197] = unscrambleString(scrambleChars(""));
    ss[198] = unscrambleString(scrambleChars(""));
    ss[199] = unscrambleString(scrambleChars(""));
    ss[200] = unscrambleString(scrambleChars(""));
    ss[201] = unscrambleString(scrambleChars(""));
    ss[202] = unscrambleString(scrambleChars(""));
    ss[203] = unscrambleString(scrambleChars(""));
    ss[204] = unscrambleString(scrambleChars(""));
    ss[205] = unscrambleString(scrambleChars(""));
    ss[206] = unscrambleString(scrambleChars(""));
    ss[207] = unscrambleString(scrambleChars(""));
    ss[208] = unscrambleString(scrambleChars(""));
    ss[209] = unscrambleString(scrambleChars(""));
    ss[210] = unscrambleString(scrambleChars(""));
    ss[215] = unscrambleString(scrambleChars(""));
    ss[216] = unscrambleString(scrambleChars(""));
    ss[230] = unscrambleString(scrambleChars(""));
    ss[231] = unscrambleString(scrambleChars(""));
    ss[232] = unscrambleString(scrambleChars(""));
    ss[233] = unscrambleString(scrambleChars(""));
    ss[234] = unscrambleString(scrambleChars(""));
    ss[235] = unscrambleString(scrambleChars(""));
    ss[246] = unscrambleString(scrambleChars(""));
    ss[252] = unscrambleString(scrambleChars(""));
    ss[264] = unscrambleString(scrambleChars(""));
    ss[265] = unscrambleString(scrambleChars(""));
    ss[266] = unscrambleString(scrambleChars(""));
    ss[267] = unscrambleString(scrambleChars(""));
    ss[276] = unscrambleString(scrambleChars(""));
    ss[277] = unscrambleString(scrambleChars(""));
    ss[278] = unscrambleString(scrambleChars(""));
    ss[279] = unscrambleString(scrambleChars(""));
    stringTable = ss;
  }

  // XORs the first character of a one-character string; longer strings are returned unchanged.
  // An empty string never leaves the loop below.
  private static char[] scrambleChars(String s)
  {
    char ac[] = s.toCharArray();
    int i = ac.length;
    if(i >= 2) return ac;
    while(i == 0)
    {
    }
    ac[0] ^= 0x7f;
    return ac;
  }

  // XORs every character with a repeating five-value key and returns the interned result
  private static String unscrambleString(char ac[])
  {
    int i = ac.length;
    int j = 0;
    do
    {
      char cByte = ac[j];
      byte byte0 = 0;
      // Position j uses the key value at j % 5, so positions 0, 5 and 10 are XORed with the same
      // value.
      switch(j % 5)
      {
      case 0:
        byte0 = 93;
        break;

      case 1:
        byte0 = 3;
        break;

      case 2:
        byte0 = 103;
        break;

      case 3:
        byte0 = 48;
        break;

      case 4:
        byte0 = 127;
        break;
      }

      ac[j] = (char)(cByte ^ byte0);
      j++;

    } while(j < i);
    return new String(ac).intern();
  }
}
