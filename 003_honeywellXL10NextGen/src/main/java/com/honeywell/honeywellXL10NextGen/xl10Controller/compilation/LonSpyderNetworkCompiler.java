package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNci;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvo;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BFileOffsetStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FieldDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvConfigurationDescriptorStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvPerFieldConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvPerFieldConfigurationDescriptorStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ScalarDataTypeConfiguration;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.StructuredDataTypeFieldConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.baja.batchJob.BValueList;
import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;

/**
 * Network compiler of the LonWorks controller: compiles the network variables of the
 * application (the configuration inputs first, then the inputs, then the outputs, in the order of
 * the network interface folder) into the NV configuration descriptors, the per-field descriptors
 * and the field descriptors of the structured types, and turns every store of the compile into
 * the binaries of the compiled data. The model factory of the device hands it to the compiler.
 */
public class LonSpyderNetworkCompiler implements INetworkCompilationInterface
{
  private BCompilation compiler;
  private final ByteArrayConversionUtil converter = new ByteArrayConversionUtil();
  private final List errorLogs = new ArrayList();

  private NvConfigurationDescriptorStore objNvConfigDescStore;
  private NvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
  private StructuredDataTypeFieldConfigurationStore objFieldConfigStore;

  /** The network variables of the application, the configuration inputs, inputs and outputs apart. */
  private final List ncis = new ArrayList();
  private final List nvis = new ArrayList();
  private final List nvos = new ArrayList();

  /** Structured data type index per SNVT name, so that NVs of one type share their field descriptors. */
  private final Map fieldMap = new HashMap();
  private int nNvConfigIndex;
  private int nPerFieldIndex;
  private int nFieldDescIndex;
  private int nStructuredCount;
  private int alarmCounter;
  private BComponent alarmContainer;

  public void setMainCompiler(ICompiler compilerInstance)
  {
    compiler = (BCompilation) compilerInstance;
  }

  public boolean initialize() throws Exception
  {
    errorLogs.clear();
    fieldMap.clear();
    nNvConfigIndex = 0;
    nPerFieldIndex = 0;
    nFieldDescIndex = 0;
    nStructuredCount = 0;
    alarmCounter = 0;
    alarmContainer = new BComponent();
    if (compiler != null && compiler.objDevice != null)
    {
      ISpyderDevice device = compiler.objDevice;
      objNvConfigDescStore = new NvConfigurationDescriptorStore(device, compiler.objModelInfo);
      objPerFieldConfigStore = new NvPerFieldConfigurationDescriptorStore(device, compiler.objModelInfo);
      objFieldConfigStore = new StructuredDataTypeFieldConfigurationStore(device, compiler.objModelInfo);
    }
    return true;
  }

  public boolean preCompile(BCompilation compilation)
  {
    setMainCompiler(compilation);
    try
    {
      initialize();
      collectNetworkVariables();
      return true;
    }
    catch (Exception e)
    {
      logError(e.getMessage());
      return false;
    }
  }

  /** Sorts the network objects of the application into configuration inputs, inputs and outputs. */
  private void collectNetworkVariables()
  {
    ncis.clear();
    nvis.clear();
    nvos.clear();
    BComponent[] objects = compiler.objApplication.getListOfNetworkObjects();
    for (int i = 0; objects != null && i < objects.length; i++)
    {
      if (objects[i] instanceof BXL10NextGenNci)
        ncis.add(objects[i]);
      else if (objects[i] instanceof BXL10NextGenNvi)
        nvis.add(objects[i]);
      else if (objects[i] instanceof BXL10NextGenNvo)
        nvos.add(objects[i]);
    }
  }

  public boolean generateNetworkObjects(BCompilation compilationInstance, int compileStep)
  {
    setMainCompiler(compilationInstance);
    try
    {
      initialize();
      collectNetworkVariables();
      return true;
    }
    catch (Exception e)
    {
      logError(e.getMessage());
      return false;
    }
  }

  /** The PVID of the temperature setpoint is the one the main compiler gives its source slot. */
  public boolean generateTempSetPointPvid()
  {
    boolean ok = true;
    for (int i = 0; i < nvis.size(); i++)
    {
      BComponent nvi = (BComponent) nvis.get(i);
      Property[] fields = ((INetworkVariable) nvi).getFields();
      for (int f = 0; f < fields.length; f++)
      {
        if (compiler.getPVIDFromSource(nvi, fields[f]) < 0)
        {
          logError(nvi.getName() + "." + fields[f].getName() + ": no PVID for the field");
          ok = false;
        }
      }
    }
    return ok;
  }

  /** Compiles the configuration inputs, then the inputs (moved from compileNvInputs). */
  public boolean compileNetworkInputs()
  {
    boolean ok = true;
    for (int i = 0; i < ncis.size(); i++)
      ok &= configureNetworkVariable((INetworkVariable) ncis.get(i));
    for (int i = 0; i < nvis.size(); i++)
      ok &= configureNetworkVariable((INetworkVariable) nvis.get(i));
    return ok;
  }

  /** Compiles the outputs (moved from compileOutputNvs). */
  public boolean compileNetworkOutputs()
  {
    boolean ok = true;
    for (int i = 0; i < nvos.size(); i++)
      ok &= configureNetworkVariable((INetworkVariable) nvos.get(i));
    return ok;
  }

  public void compileNetworkInputsForOD(BCompilation compilation)
  {
    setMainCompiler(compilation);
    collectNetworkVariables();
    compileNetworkInputs();
  }

  public void compileNetworkOutputsForOD()
  {
    compileNetworkOutputs();
  }

  /**
   * Adds the NV configuration descriptor of the variable, its per-field descriptors and, for a
   * structured variable, its field descriptors (moved from configureNetworkVariable and
   * buildNvConfigDescriptor).
   */
  private boolean configureNetworkVariable(INetworkVariable variable)
  {
    BComponent nv = (BComponent) variable;
    try
    {
      Property[] fields = variable.getFields();
      NvConfigurationDescriptor descriptor = new NvConfigurationDescriptor(compiler.objDevice);
      int dataType = fields.length == 1 ? addScalarConfig(variable.getField(fields[0].getName()))
        : structuredDataType(variable.getSnvtName(), fields);
      descriptor.setIDataType(dataType);
      if (variable instanceof BXL10NextGenNvi)
      {
        BXL10NextGenNvi nvi = (BXL10NextGenNvi) variable;
        if (nvi.getBFailDetect().getBoolean())
        {
          descriptor.setFDEnable(1f);
          // alarm ids are handed out in order and kept under the NV name in the compile's alarm map
          descriptor.setAlarmID(alarmCounter++);
          alarmContainer.add(nv.getName(), new BStatusNumeric(descriptor.getAlarmID(), BStatus.DEFAULT));
        }
        else
          descriptor.setFDEnable(0f);
        descriptor.setInitToInvalid(1f);
        descriptor.setHowManyToOne(nvi.getNNumOfBoundInputs());
      }
      else if (variable instanceof BXL10NextGenNvo)
      {
        BXL10NextGenNvo nvo = (BXL10NextGenNvo) variable;
        descriptor.setGPUEnable(nvo.getBGPRefresh().getBoolean() ? 1f : 0f);
        // the snapshot flag is the inverse of the output refresh
        descriptor.setToSnapShot(nvo.getBOutputRefresh().getBoolean() ? 0f : 1f);
        descriptor.setInitToInvalid(0f);
        descriptor.setHowManyToOne(0f);
      }
      else
      {
        descriptor.setToSnapShot(0f);
        descriptor.setInitToInvalid(0f);
        descriptor.setHowManyToOne(0f);
      }
      descriptor.setNVName(BString.make(nv.getName()));
      objNvConfigDescStore.setNvConfiguratonDesc(nNvConfigIndex++, descriptor);

      for (int i = 0; i < fields.length; i++)
      {
        NvPerFieldConfigurationDescriptor perField = new NvPerFieldConfigurationDescriptor(compiler.objDevice);
        perField.setNPVID(compiler.getPVIDFromSource(nv, fields[i]));
        perField.setIDataType(fields.length == 1 ? dataType : addScalarConfig(variable.getField(fields[i].getName())));
        objPerFieldConfigStore.setNvPerFieldConfigDesc(nPerFieldIndex++, perField);
      }
      return true;
    }
    catch (IndexOutOfBoundsException e)
    {
      logError(nv.getName() + ": the network variable stores of the model are full");
      return false;
    }
    catch (Exception e)
    {
      logError(nv.getName() + ": " + e.getMessage());
      return false;
    }
  }

  /**
   * The structured data type of the SNVT: NVs of one named type share it; a new type adds one
   * field descriptor per field, the last one marked.
   */
  private int structuredDataType(String snvtName, Property[] fields)
  {
    if (snvtName != null && !"".equals(snvtName) && fieldMap.containsKey(snvtName))
      return ((Integer) fieldMap.get(snvtName)).intValue();
    int dataType = compiler.nStartScalarIndex + compiler.nMaxScalar + nStructuredCount++;
    if (snvtName != null && !"".equals(snvtName))
      fieldMap.put(snvtName, Integer.valueOf(dataType));
    for (int i = 0; i < fields.length; i++)
    {
      FieldDescriptor field = new FieldDescriptor();
      field.setDataType(dataType);
      field.setNumElements(1f);
      field.setLast(i == fields.length - 1 ? 1f : 0f);
      objFieldConfigStore.getData().set(2 + nFieldDescIndex++, field);
    }
    return dataType;
  }

  /**
   * The scalar data type of a field: its unit range comes from the point's facets; an equal
   * configuration already in the store is used again (moved from addScalarConfig).
   */
  private int addScalarConfig(BIOPointInterface point)
  {
    BFacets facets = point == null ? null : point.getFacets();
    float min = facets == null ? Float.MIN_VALUE : facets.getf(BFacets.MIN, Float.MIN_VALUE);
    float max = facets == null ? Float.MAX_VALUE : facets.getf(BFacets.MAX, Float.MAX_VALUE);
    int units = compiler.getUnitIdIndex(min, max, Float.NEGATIVE_INFINITY, Float.POSITIVE_INFINITY);
    for (int i = compiler.nStartScalarIndex; i < compiler.nScalarIndex; i++)
    {
      ScalarDataTypeConfiguration existing = (ScalarDataTypeConfiguration) compiler.objScalarDataTypeConfigStore.getDataItem(i);
      if (existing != null && existing.getScaling() == 1f && existing.getBasetype() == 0f && existing.getUnits() == units)
        return i;
    }
    if (compiler.nScalarIndex >= compiler.nStartScalarIndex + compiler.nMaxScalar)
      throw new IndexOutOfBoundsException("scalar data types");
    ScalarDataTypeConfiguration config = new ScalarDataTypeConfiguration();
    config.setScaling(1f);
    config.setBasetype(0f);
    config.setUnits(units);
    compiler.objScalarDataTypeConfigStore.setScalarDataTypeConfig(compiler.nScalarIndex, config);
    compiler.nUsedInScalar++;
    return compiler.nScalarIndex++;
  }

  public boolean postCompile(Context cx)
  {
    if (compiler != null && alarmContainer != null && compiler.objAlarmMap != null)
    {
      String[] names = new String[alarmContainer.getDynamicPropertiesArray().length];
      Property[] alarms = alarmContainer.getDynamicPropertiesArray();
      for (int i = 0; i < alarms.length; i++)
      {
        names[i] = alarms[i].getName();
        if (compiler.objAlarmMap.get(names[i]) == null)
          compiler.objAlarmMap.add(names[i], alarmContainer.get(alarms[i]).newCopy());
      }
    }
    return errorLogs.isEmpty();
  }

  /**
   * A priority override block: every slot of the block that feeds other blocks gets its PVID
   * from the main compiler.
   */
  public boolean compilePriorityOverrideBlock(BComponent block, boolean debugPrint)
  {
    boolean ok = true;
    Slot[] slots = block.getSlotsArray();
    for (int i = 0; i < slots.length; i++)
    {
      if (block.getKnobs(slots[i]).length == 0)
        continue;
      if (compiler.getPVIDFromSource(block, slots[i]) < 0)
      {
        logError(block.getName() + "." + slots[i].getName() + ": no PVID for the slot");
        ok = false;
      }
    }
    return ok;
  }

  public void writeToDebugFile()
  {
    for (int i = 0; i < errorLogs.size(); i++)
      com.honeywell.honeywellXL10NextGen.util.BUtilityClass.LOG.trace(String.valueOf(errorLogs.get(i)));
  }

  /** The parameter stores: those before NV_CONFIG. */
  public void generateParamBinaries(ISpyderCompile compile, BValueList modemap, boolean isCompileGFBfirst)
  {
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
   * The application GUID record: the four header bytes the compiler fills, the 16 bytes of the
   * GUID, and the rest of the 31-byte record zero.
   */
  public byte[] getGUIDByteArray(ISpyderCompile compile, String guid)
  {
    byte[] record = new byte[35];
    String hex = guid == null ? "" : guid.replace("-", "");
    for (int i = 0; i < 16 && 2 * i + 1 < hex.length(); i++)
      record[4 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    return record;
  }

  /** The Sylk devices of a LonWorks controller get their PVIDs from the main compiler. */
  public void generateSylkTIPvids(BSylkTIDevice sylkTIDeviceObject) throws Exception
  {
    Property[] props = sylkTIDeviceObject.getDynamicPropertiesArray();
    for (int i = 0; i < props.length; i++)
      compiler.getPVIDFromSource(sylkTIDeviceObject, props[i]);
  }

  public void freeResources()
  {
    ncis.clear();
    nvis.clear();
    nvos.clear();
    fieldMap.clear();
    objNvConfigDescStore = null;
    objPerFieldConfigStore = null;
    objFieldConfigStore = null;
    alarmContainer = null;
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

  public int getFieldDescriptorStoreLength()
  {
    return nFieldDescIndex;
  }

  /** Each network object takes one offset entry, numbered from counter on. */
  public int compileFileOffsetsForNetworkObjects(int counter, BFileOffsetStore fileOffsetStore, BComponent NetworkFolder)
  {
    BComponent[] objects = NetworkFolder.getChildComponents();
    for (int i = 0; i < objects.length; i++)
      if (objects[i] instanceof INetworkVariable)
        fileOffsetStore.add("offset" + counter++, BString.make(objects[i].getName()));
    return counter;
  }

  public int compileFileOffsetsForNetworkInterfaceData(int counter, BFileOffsetStore fileOffsetStore, BComponent LibraryGroup)
  {
    BComponent[] groups = LibraryGroup.getChildComponents();
    for (int i = 0; i < groups.length; i++)
      counter = compileFileOffsetsForNetworkObjects(counter, fileOffsetStore, groups[i]);
    return counter;
  }

  /** A point needs a control NVRAM entry when one of the knobs of the loop feeds a configuration input. */
  public boolean isEntryToNVRamStoreRequired(Knob[] appLoop, BNumericPoint node)
  {
    for (int i = 0; appLoop != null && i < appLoop.length; i++)
      if (appLoop[i].getTargetComponent() instanceof BXL10NextGenNci)
        return true;
    return false;
  }
}
