package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.CommonViewToolBar;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvConfigurationDescriptorStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.NvPerFieldConfigurationDescriptorStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.StructuredDataTypeFieldConfigurationStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.BAbstractResourceLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvo;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.ui.DetailedMemoryUsage;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyderLogger;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ISpyderLogger;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BLonSpyderMemoryDetails;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BLonSpyderResourceCounters;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BMemoryDetails;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BMemoryManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * Validator of the LonWorks controller, with its own logger: the checks of the device's
 * network variables (duplicate names, fields, the controller's limits), of the alarms, of the
 * invalid points and of the memory of its SBus wall modules, over the checks of logic, memory and
 * function blocks that BSpyderValidator does for every controller; its memory usage is counted
 * in the device's resource counters. The model factory of the device hands it out.
 */
public class BLonSpyderValidator extends BSpyderValidator implements IValidator
{
  public static final Property OldModel = newProperty(0, "", null);
  public static final Property validationError = newProperty(0, 0, null);
  public static final Property logger = newProperty(0, new BLonSpyderLogger(), null);

  public static final Type TYPE = Sys.loadType(BLonSpyderValidator.class);

  public Type getType() { return TYPE; }

  public String getOldModel() { return getString(OldModel); }
  public void setOldModel(String v) { setString(OldModel, v, null); }

  public int getValidationError() { return getInt(validationError); }
  public void setValidationError(int v) { setInt(validationError, v, null); }

  public BLonSpyderLogger getLogger() { return (BLonSpyderLogger)get(logger); }
  public void setLogger(BLonSpyderLogger v) { set(logger, v, null); }

  private ISpyderLogger spyderLogger;

  public void setSpyderLogger(ISpyderLogger spyderLogger) { this.spyderLogger = spyderLogger; }

  public ISpyderLogger getSpyderLogger() { return spyderLogger != null ? spyderLogger : getLogger(); }

  public BFBResourceCalculator getFBResourceCalculator()
  {
    return BFBResourceCalculator.getInstance();
  }

  /**
   * A temperature setpoint calculator is valid while the logic holds at most one of them; the
   * caller logs the error.
   */
  public boolean validateTemperatureSetpointCalculator(String strObjName)
  {
    BComponent[] blocks = ((BIApplication) objApplication).getListOfBlocksInLogic();
    int count = 0;
    for (int i = 0; i < blocks.length; i++)
      if (blocks[i].getType().getTypeName().equals(strObjName))
        count++;
    return count <= 1;
  }

  public boolean isTempSetPoint(BComponent block)
  {
    return block instanceof BTemperatureSetpointCalculator;
  }

  /**
   * The controller's limits of network variables, of their fields and of function blocks, with
   * the logic's use of them, and its RAM pool limit go to its resource manager. The blocks in use
   * stay those the resource manager counts.
   */
  public void initializeResourceUsageCounters(BIMacro macro)
  {
    objResourceManager = macro.getResourceManagerObject();
    ModelInfo modelInfo = macro.getModelInfo();
    int[] controllerVersionBasedCounters = new int[6];
    controllerVersionBasedCounters[0] = modelInfo.getFileVariables(NvConfigurationDescriptorStore.fileVariablesName).getCapacity();
    if (macro instanceof BIApplication)
    {
      BComponent[] listOfNVs = ((BIApplication) macro).getListOfNetworkObjects();
      controllerVersionBasedCounters[1] = listOfNVs == null ? 0 : listOfNVs.length;
      controllerVersionBasedCounters[2] = modelInfo.getFileVariables(NvPerFieldConfigurationDescriptorStore.fileVariableName).getCapacity();
      controllerVersionBasedCounters[3] = getNumberOfNetworkObjectFields(listOfNVs);
    }
    controllerVersionBasedCounters[4] = modelInfo.getFileVariables(strings[22]).getCapacity();
    controllerVersionBasedCounters[5] = objResourceManager instanceof BMemoryManager ? ((BMemoryManager) objResourceManager).getUsedBlockCount() : 0;
    objResourceManager.updateCounters(controllerVersionBasedCounters);
    objResourceManager.setNMaxRamPoolCount(modelInfo.getMemoryStructure(strings[80]).getRange());
  }

  /**
   * The memory the logic takes of the controller, in a new resource counter of the device that
   * becomes the validator's: the float, byte, NVRAM, flash and loop static memory the resource
   * manager of the logic accounts, the PWM and floating motor entries of the modulating outputs,
   * the network variables' fail detect, many-to-one, GP refresh and snapshot entries and the COV
   * of the Sylk devices, summed into the RAM pool count. The map holds the counter under
   * TOTAL_MEMORY and the per-block maps the detailed memory usage view reads: one memory detail
   * for each block, keyed by its slot path, among the control loops (function blocks), the
   * software points (the other points and the network variables) or the hardware points (the IO
   * points). The IO calculators count the inputs' float and byte entries into the details; the
   * resource manager's memory of each object fills the others. The counter's float and byte
   * totals stay those the resource manager accounts as links are made, from the points too: the
   * calculators' counts of the inputs show in the details only.
   */
  public Map calculateMemoryUsage(BIMacro objMacro, BComponent[] blocksArray)
  {
    BLonSpyderResourceCounters counters = new BLonSpyderResourceCounters();
    objRsrCounterVar = counters;
    if (objResourceManager == null)
      objResourceManager = objMacro.getResourceManagerObject();

    Map controlLoops = new HashMap();
    Map softwarePoints = new HashMap();
    Map hardwarePoints = new HashMap();
    for (int i = 0; blocksArray != null && i < blocksArray.length; i++)
    {
      BComponent block = blocksArray[i];
      String key = block.getSlotPathOrd().toString();
      BLonSpyderMemoryDetails details = new BLonSpyderMemoryDetails(block.getType().getTypeName());
      if (block instanceof BIOPointInterface)
      {
        BIOPointInterface point = (BIOPointInterface) block;
        details.invalid = point.isPointInvalid();
        if (BUtilityClass.isPointIOType(point.getInternalTypeOfObject()))
        {
          hardwarePoints.put(key, details);
          if (block.getChildren(BBinaryInput.class).length > 0)
            BIOResourceCalculator.calculateDIPointMemoryUsage(counters, block, objMacro, hardwarePoints, key, mapSourceSlots,
              compLinkedToOverrideSlotPath);
          else if (block.getChildren(BModulatingInput.class).length > 0)
            BIOResourceCalculator.calculateAIPointMemoryUsage(counters, block, objMacro, hardwarePoints, key, mapSourceSlots,
              compLinkedToOverrideSlotPath);
          else if (block.getChildren(BModulatingOutput.class).length > 0)
            BIOResourceCalculator.calculateAOPointMemoryUsage(counters, block, objMacro);
          continue;
        }
        softwarePoints.put(key, details);
      }
      else if (block instanceof BHoneywellComponent)
        controlLoops.put(key, details);
      else
        continue;
      addObjectMemory(details, block);
    }

    counters.nActualFloatUsage = objResourceManager.getActualUsedMemory(BInteger.make(0));
    counters.nActualByteUsage = objResourceManager.getActualUsedMemory(BInteger.make(1));
    counters.nActualNVRAMUsage = objResourceManager.getActualUsedMemory(BInteger.make(2));
    counters.nActualFlashUsage = objResourceManager.getActualUsedMemory(BInteger.make(3));
    counters.nActualLoopStaticUsage = objResourceManager.getActualUsedMemory(BInteger.make(4));
    counters.nPotentialFloatUsage = getPotentialUsedMemory(0);
    counters.nPotentialByteUsage = getPotentialUsedMemory(1);
    counters.nPotentialNVRAMUsage = getPotentialUsedMemory(2);
    counters.nPotentialFlashUsage = getPotentialUsedMemory(3);
    counters.nPotentialLoopStaticUsage = getPotentialUsedMemory(4);
    counters.nLoopStaticCount = counters.nActualLoopStaticUsage;

    BComponent[] nvs = ((BIApplication) objMacro).getListOfNetworkObjects();
    counters.nFDCount = countFailDetectInputs(nvs);
    for (int i = 0; nvs != null && i < nvs.length; i++)
    {
      BLonSpyderMemoryDetails details = new BLonSpyderMemoryDetails(nvs[i].getType().getTypeName());
      addObjectMemory(details, nvs[i]);
      softwarePoints.put(nvs[i].getSlotPathOrd().toString(), details);
      if (nvs[i] instanceof BXL10NextGenNvi && ((BXL10NextGenNvi) nvs[i]).getNNumOfBoundInputs() > 0)
        counters.nMTONvCount++;
      if (nvs[i] instanceof BXL10NextGenNvo && ((BXL10NextGenNvo) nvs[i]).getBGPRefresh().getBoolean())
        counters.nGPRefreshCount++;
      if (nvs[i] instanceof BXL10NextGenNvo && !((BXL10NextGenNvo) nvs[i]).getBOutputRefresh().getBoolean())
        counters.nSnapShotCount++;
    }

    if (objMacro.getSpyder() != null && objMacro.getSpyder().getSylkTIFolder() != null)
      updateCOVCountForSylkDevices(counters, objMacro);
    counters.nPoolCount = counters.getSize();

    Map memoryDetails = new HashMap();
    memoryDetails.put(DetailedMemoryUsage.CONTROL_LOOPS, controlLoops);
    memoryDetails.put(DetailedMemoryUsage.SWPOINTS, softwarePoints);
    memoryDetails.put(DetailedMemoryUsage.HWPOINTS, hardwarePoints);
    memoryDetails.put(DetailedMemoryUsage.TOTAL_MEMORY, counters);
    return memoryDetails;
  }

  /**
   * The memory the resource manager of the logic calculates for the object, in the order its
   * memory release takes: points, float RAM, byte RAM, NVRAM, flash.
   */
  private void addObjectMemory(BMemoryDetails details, BComponent object)
  {
    int[] memory = objResourceManager.calculateMemoryForTheObject(object);
    details.floatRAM += memory[1];
    details.byteRAM += memory[2];
    details.NVRAM += memory[3];
    details.flash += memory[4];
  }

  /** The potential use of a memory type, where the resource manager of the logic keeps one. */
  private int getPotentialUsedMemory(int memoryType)
  {
    if (objResourceManager instanceof BMemoryManager)
      return ((BMemoryManager) objResourceManager).getPotentialUsedMemory(BInteger.make(memoryType));
    return objResourceManager.getActualUsedMemory(BInteger.make(memoryType));
  }

  /**
   * The memory of the controller (BSpyderValidator), then that of every SBus wall module of the
   * logic: the module's configuration is counted anew into a resource counter that the module
   * keeps, and the counts are held against the limits of the module's model.
   */
  public boolean validateMemoryUsage(BComponent[] blocksArray)
  {
    boolean result = super.validateMemoryUsage(blocksArray);

    BComponent sBusWallModules[] = objApplication.getSBusWallModules();

    // for checking KF Memory model memory usage validations
    boolean memoryModelValidationStatus = true;

    for (int i = 0; sBusWallModules != null && i < sBusWallModules.length; i++)
    {
      BSBusWallModule module = (BSBusWallModule) sBusWallModules[i];
      BKFResourceCounter kfRes = new BKFResourceCounter();
      BKFResourceOptimization res = new BKFResourceOptimization(kfRes);
      res.process(module.getKFConfiguration());
      BKFResourceCounter kfResClone = (BKFResourceCounter) kfRes.newCopy();
      module.setKFResourceCounter(kfResClone);

      BAbstractResourceLimits limits = kfResClone.getResourceLimits();
      int model = module.getKFConfiguration().getGeneralSettingsConfig().getModelSelected().getOrdinal();
      int usedFileSize = BUtilityClass.getTotalUsedFileSize(model, kfResClone);

      String[] messages = WallModuleStrings.encodedStrings4;
      BUtilityClass.LOG.trace(messages[43] + kfResClone.getCategoryCounter());
      BUtilityClass.LOG.trace(messages[45] + (kfResClone.getParamCounter() + kfResClone.getGroupIntervalCounter()));
      BUtilityClass.LOG.trace(messages[36] + kfResClone.getHSCounter());
      BUtilityClass.LOG.trace(messages[44] + kfResClone.getOccOverCounter());
      BUtilityClass.LOG.trace(messages[46] + kfResClone.getFanCounter());
      BUtilityClass.LOG.trace(messages[35] + kfResClone.getSystemCounter());
      BUtilityClass.LOG.trace(messages[38] + usedFileSize);

      memoryModelValidationStatus &= isWithinLimit(usedFileSize, limits.getTotalFileSize(), messages[33], messages[41]);
      memoryModelValidationStatus &= isWithinLimit(kfResClone.getInParamCount(), limits.getInParamaterLimit(), messages[32], messages[29]);
      memoryModelValidationStatus &= isWithinLimit(kfResClone.getInOutParamCount(), limits.getInOutParameterLimit(), messages[37], messages[31]);
      memoryModelValidationStatus &= isWithinLimit(kfResClone.getSensorParamCount(), limits.getSensorParameterLimit(), messages[34], messages[40]);
      memoryModelValidationStatus &= isWithinLimit(kfResClone.getOffsetParamCount(), limits.getOffsetParameterLimit(), messages[28], messages[39]);
    }
    if (!memoryModelValidationStatus)
      setValidationError(getValidationError() | 1);
    return result & memoryModelValidationStatus;
  }

  /** A count of the wall module within the limit of its model; over it, the error is logged. */
  private boolean isWithinLimit(int count, int limit, String errorKey, String correctionKey)
  {
    if (count <= limit)
      return true;
    getLogger().logError(lexicon.getText(errorKey), lexicon.getText(correctionKey));
    return false;
  }

  /** The network inputs that fail-detect: each one raises one alarm. */
  private static int countFailDetectInputs(BComponent[] nvs)
  {
    int alarms = 0;
    for (int i = 0; nvs != null && i < nvs.length; i++)
      if (nvs[i] instanceof BXL10NextGenNvi && ((BXL10NextGenNvi) nvs[i]).getBFailDetect().getBoolean())
        alarms++;
    return alarms;
  }

  /**
   * The fields of all network variables, one more for each input with bound inputs, and one more
   * for each analog or digital output after the first.
   */
  public int getNumberOfNetworkObjectFields(BComponent[] netArray)
  {
    int count = 0;
    for (int i = 0; netArray != null && i < netArray.length; i++)
    {
      if (!(netArray[i] instanceof INetworkVariable))
        continue;
      count += ((INetworkVariable) netArray[i]).getFields().length;
      if (hasBoundInputs(netArray[i]))
        count++;
    }
    int totalAoDo = countOutputs();
    if (totalAoDo > 1)
      count += totalAoDo - 1;
    return count;
  }

  private static boolean hasBoundInputs(BComponent nv)
  {
    return nv instanceof BXL10NextGenNvi && ((BXL10NextGenNvi) nv).getNNumOfBoundInputs() > 0;
  }

  /** The analog and digital outputs of the logic. */
  private int countOutputs()
  {
    return BUtilityClass.getOutputs((BComponent) objApplication, BXL10NextGenPointType.xl10_ao).length
      + BUtilityClass.getOutputs((BComponent) objApplication, BXL10NextGenPointType.xl10_do).length;
  }

  /**
   * The mandatory network variables the resource manager keeps hidden in its mandatory NV
   * information: the device's own network variables of those names.
   */
  public BComponent[] getListOfHiddenNetworkObjects(BIApplication application)
  {
    Array list = new Array(BComponent.class);
    BIResourceManager resourceManager = application.getResourceManagerObject();
    BComponent device = (BComponent) application.getSpyder();
    if (resourceManager == null || device == null)
      return new BComponent[0];
    Slot[] slots = BUtilityClass.getMandatoryNvInformation(resourceManager).getSlotsArray();
    for (int i = 0; i < slots.length; i++)
    {
      BValue nv = device.get(SlotPath.escape(slots[i].getDefaultDisplayName(null)));
      if (nv instanceof BComponent)
        list.add(nv);
    }
    return (BComponent[]) list.trim();
  }

  public int getHiddenNetworkObjectsCount(BIApplication application)
  {
    return getListOfHiddenNetworkObjects(application).length;
  }

  /**
   * Network variables: no two of one name, every one with at least one field, every field
   * naming its point; within the controller's limits the number of network variables, of their
   * fields, of the fields of the multi-field ones and of the inputs that fail-detect. Each failed
   * check is logged and checking continues.
   */
  public boolean validateNetworkObjects(BComponent[] blocksArray, BComponent[] networkObjects)
  {
    boolean valid = true;
    Set names = new HashSet();
    Map paths = new HashMap();
    String deviceName = ((BComponent) objDevice).getName();
    for (int i = 0; i < networkObjects.length; i++)
    {
      BComponent nv = networkObjects[i];
      if (nv == null)
        continue;
      if (isNetworkObjNameDuplicate(nv, paths, names, deviceName))
        valid = false;
      if (!(nv instanceof INetworkVariable))
        continue;
      INetworkVariable variable = (INetworkVariable) nv;
      Property[] fields = variable.getFields();
      boolean fieldsValid = fields.length > 0;
      for (int f = 0; f < fields.length; f++)
        if (variable.getField(fields[f].getName()) == null)
          fieldsValid = false;
      if (!fieldsValid)
      {
        valid = false;
        getLogger().logError(nv.getName() + ' ' + lexicon.getText(ValidatorStrings.encodedStrings[166]),
          lexicon.getText(ValidatorStrings.encodedStrings[175]));
      }
    }
    valid &= validateNetworkVariableLimits(networkObjects);
    if (!valid)
      setValidationError(getValidationError() | 0x10);
    return valid;
  }

  /**
   * The network variables against the controller's files: their number, their fields, the fields
   * of the multi-field ones with no bound inputs (one of each type) with the outputs, and the
   * inputs that fail-detect where the model limits them. Each error names the limit and the count.
   */
  private boolean validateNetworkVariableLimits(BComponent[] networkObjects)
  {
    boolean valid = true;
    Array list = new Array(BComponent.class);
    for (int i = 0; i < networkObjects.length; i++)
      if (networkObjects[i] instanceof INetworkVariable)
        list.add(networkObjects[i]);
    BComponent[] nvs = (BComponent[]) list.trim();
    ModelInfo modelInfo = objApplication.getModelInfo();
    String[] messages = ValidatorStrings.encodedStrings;

    int definedNVsFileSize = modelInfo.getFileVariables(NvConfigurationDescriptorStore.fileVariablesName).getCapacity();
    if (nvs.length > definedNVsFileSize)
    {
      valid = false;
      getLogger().logError(lexicon.getText(messages[173]) + ' ' + lexicon.getText(messages[177]) + '=' + definedNVsFileSize + ' '
        + lexicon.getText(messages[163]) + '=' + nvs.length, lexicon.getText(messages[164]));
    }

    int fileNVSize = modelInfo.getFileVariables(NvPerFieldConfigurationDescriptorStore.fileVariableName).getCapacity();
    int totalNvFields = getNumberOfNetworkObjectFields(nvs);
    if (totalNvFields > fileNVSize)
    {
      valid = false;
      getLogger().logError(lexicon.getText(messages[174]) + ' ' + lexicon.getText(messages[177]) + '=' + fileNVSize + ' '
        + lexicon.getText(messages[163]) + '=' + totalNvFields, lexicon.getText(messages[156]));
    }

    int maxNVFileSize = modelInfo.getFileVariables(StructuredDataTypeFieldConfigurationStore.structureddatatype_fieldconfig_file_name).getCapacity();
    int maxInputCount = 0;
    Set uniqueNVFields = new HashSet();
    for (int i = 0; i < nvs.length; i++)
    {
      if (hasBoundInputs(nvs[i]))
        continue;
      String nvType = ((INetworkVariable) nvs[i]).getSnvtName();
      if (uniqueNVFields.contains(nvType) && !nvType.equalsIgnoreCase(""))
        continue;
      int fieldCount = ((INetworkVariable) nvs[i]).getFields().length;
      if (fieldCount > 1)
        maxInputCount += fieldCount;
      uniqueNVFields.add(nvType);
    }
    int maxOutputCount = countOutputs();
    if (maxOutputCount > 1)
      maxInputCount += maxOutputCount;
    if (maxInputCount > maxNVFileSize)
    {
      valid = false;
      getLogger().logError(lexicon.getText(messages[165]) + ' ' + lexicon.getText(messages[177]) + '=' + maxNVFileSize + ' '
        + lexicon.getText(messages[163]) + '=' + maxInputCount, lexicon.getText(messages[183]));
    }

    int maxFailDetectNVsSupported = BUtilityClass.getFixedNvGenerator((BIApplication) objApplication).getNumberOfFailDetectNvisSupported();
    int failDetectNvs = countFailDetectInputs(nvs);
    if (maxFailDetectNVsSupported != -1 && failDetectNvs > maxFailDetectNVsSupported)
    {
      valid = false;
      getLogger().logError(lexicon.getText(messages[157]) + ' ' + lexicon.getText(messages[177]) + '=' + maxFailDetectNVsSupported + ' '
        + lexicon.getText(messages[163]) + '=' + failDetectNvs, lexicon.getText(messages[181]));
    }
    return valid;
  }

  /**
   * Where the model does not limit the inputs that fail-detect, the alarms the logic needs (the
   * alarm blocks, the inputs that fail-detect and the wall modules' linked parameters) are held
   * against the 232 alarms of the controller.
   */
  public boolean validateAlarms()
  {
    boolean noInvalidAlarms = true;
    try
    {
      BComponent[] nvs = ((BIApplication) objApplication).getListOfNetworkObjects();
      int totalFailDetectNvCount = countFailDetectInputs(nvs);
      if (objRsrCounterVar != null)
        objRsrCounterVar.nFDCount = totalFailDetectNvCount;
      if (BUtilityClass.getFixedNvGenerator((BIApplication) objApplication).getNumberOfFailDetectNvisSupported() != -1)
        return true;
      int totalFbCount = 0;
      BComponent[] fbSlots = objApplication.getListOfFunctionBlocks();
      for (int i = 0; fbSlots != null && i < fbSlots.length; i++)
        if (fbSlots[i] instanceof BAlarm)
          totalFbCount++;
      int totalBattLowKnobs = 0;
      BIApplicationManager manager = objApplication.getApplicationManager();
      BComponent[] wallModules = objApplication.getSBusWallModules();
      for (int j = 0; wallModules != null && j < wallModules.length; j++)
      {
        Slot[] slots = wallModules[j].getSlotsArray();
        for (int i = 0; i < slots.length; i++)
        {
          String port = slots[i].getFacets().gets(CommonViewToolBar.PROPTYPE, null);
          if (port == null || !(port.equals("5") || port.equals("4") || port.equals("-1") || port.equals("6")))
            continue;
          Knob[] knobs = wallModules[j].getKnobs(slots[i]);
          for (int k = 0; k < knobs.length; k++)
          {
            if (manager.getActualTargetComponent(knobs[k], wallModules[j]) != null)
            {
              totalBattLowKnobs++;
              break;
            }
          }
        }
      }
      int totalNumberOfAlarmsNeeded = totalBattLowKnobs + totalFbCount + totalFailDetectNvCount;
      if (totalNumberOfAlarmsNeeded > 232)
      {
        noInvalidAlarms = false;
        getLogger().logError(ValidatorStrings.encodedStrings[287], ValidatorStrings.encodedStrings[283]);
      }
    }
    catch (Exception e)
    {
      noInvalidAlarms = false;
      e.printStackTrace();
    }
    return noInvalidAlarms;
  }

  /**
   * The IO validator lists and logs the invalid points of the logic; any such point makes the
   * logic invalid and sets the invalid point bit of the validation error.
   */
  public boolean listInvalidPoints(boolean valfunction, BSpyderValidator objBaseValidator)
  {
    if (objIOValidator.listInvalidPoints((BIApplication) objApplication).length > 0)
    {
      objBaseValidator.setValidationError(objBaseValidator.getValidationError() | 4);
      return false;
    }
    return true;
  }

  /** The model can change while the new model's NI managers accept the application's network objects. */
  public boolean validateModelCompatibility(int compatibleErrorMsgsAction)
  {
    return handleSpecialBlocks(objApplication);
  }

  public boolean handleSpecialBlocks(BIMacro macro)
  {
    BINIManager[] managers = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getApplicationManager().getNIManagers(macro);
    for (int i = 0; managers != null && i < managers.length; i++)
      if (managers[i] != null)
        managers[i].handleSpecialBlocks(macro);
    return true;
  }

  /** The terminal assignment handler of the model takes the application and counts its terminals anew. */
  public void reassignTerminals(BIApplication application, String model)
  {
    BITerminalAssignmentHandler handler = BUtilityClass.getModelFactoryReference(model).getTerminalAssignmentHandler();
    handler.setContainer((BIMacro) application);
    handler.getAnalogInputUsage(true);
    handler.getAnalogOutputUsage(true);
    handler.getDigitalInputUsage(true);
    handler.getDigitalOutputUsage(true);
  }

  public void reassignTerminals(ISpyderDevice spyder, String model)
  {
    BITerminalAssignmentHandler handler = BUtilityClass.getModelFactoryReference(model).getTerminalAssignmentHandler();
    handler.setContainer(spyder);
    handler.getAnalogInputUsage(true);
    handler.getAnalogOutputUsage(true);
    handler.getDigitalInputUsage(true);
    handler.getDigitalOutputUsage(true);
  }

  /** The NI managers of the model make the fixed (and with them the mandatory) network objects. */
  public void createFixedNetworkObjects(BIApplication application, String model)
  {
    BINIManager[] managers = BUtilityClass.getModelFactoryReference(model).getApplicationManager().getNIManagers((BIMacro) application);
    for (int i = 0; managers != null && i < managers.length; i++)
      if (managers[i] != null)
        managers[i].generateFixedNetworkObjects(((BIMacro) application).getResourceManagerObject());
  }

  public void createMandatoryNetworkObjects(BIApplication application)
  {
    createFixedNetworkObjects(application, application.getControllerModel());
  }

  /**
   * The memory blocks a priority override block demands: the network compiler makes one control
   * loop of it. A map, where one is given, takes the count under the block's name.
   */
  public int calculatePriorityOverrideBlockMemUsage(BComponent component, Map blockMemUsage, String model, boolean isValidateAndConfig)
  {
    int memoryBlocks = 1;
    if (blockMemUsage != null)
      blockMemUsage.put(component.getName(), Integer.valueOf(memoryBlocks));
    return memoryBlocks;
  }

  /** A priority is used twice when a block of the logic and a network binding both write it. */
  public boolean isSamePriorityUsedinLogicAndBinding(BComponent comp)
  {
    return comp.getLinks().length > 0 && comp.getKnobs().length > 0;
  }

  /** The units update runs on a copy of the units validator, which then takes its place. */
  public boolean validateUnitsStore(BComponent[] removedIOs, BComponent[] addedIOs)
  {
    BUnitsValidator copy = (BUnitsValidator) getUnitsValidator().newCopy();
    boolean result = updateUnits(copy, removedIOs, addedIOs);
    setUnitsValidator(copy);
    return result;
  }

  public boolean updateUnitsStore(BComponent[] removedIOs, BComponent[] addedIOs)
  {
    return updateUnits(getUnitsValidator(), removedIOs, addedIOs);
  }

  /** Removed IOs release their units before the added ones take theirs. */
  private boolean updateUnits(BUnitsValidator units, BComponent[] removedIOs, BComponent[] addedIOs)
  {
    boolean result = true;
    for (int i = 0; removedIOs != null && i < removedIOs.length; i++)
    {
      if (removedIOs[i] instanceof INetworkVariable)
      {
        BFacets[] facets = fieldFacets((INetworkVariable) removedIOs[i]);
        for (int f = 0; f < facets.length; f++)
          units.removeNetworkVariableFieldUnits(facets[f]);
      }
      else if (removedIOs[i] instanceof BModulatingInput)
        units.removeAnalogInputUnits((BModulatingInput) removedIOs[i]);
      else if (removedIOs[i] instanceof BModulatingOutput)
        units.removeAnalogOutputUnits((BModulatingOutput) removedIOs[i]);
    }
    for (int i = 0; addedIOs != null && i < addedIOs.length; i++)
    {
      if (addedIOs[i] instanceof INetworkVariable)
      {
        BFacets[] facets = fieldFacets((INetworkVariable) addedIOs[i]);
        for (int f = 0; f < facets.length; f++)
          result &= units.fillNetworkVariableFieldUnits(facets[f]);
      }
      else if (addedIOs[i] instanceof BModulatingInput)
        result &= units.fillAnalogInputUnits((BModulatingInput) addedIOs[i]);
      else if (addedIOs[i] instanceof BModulatingOutput)
        result &= units.fillAnalogOutputUnits((BModulatingOutput) addedIOs[i]);
    }
    if (!result)
      getLogger().logError(units.getUnitsError(), units.getUnitsErrorCorrection());
    return result;
  }

  private static BFacets[] fieldFacets(INetworkVariable nv)
  {
    Property[] fields = nv.getFields();
    BFacets[] facets = new BFacets[fields.length];
    for (int i = 0; i < fields.length; i++)
    {
      BIOPointInterface point = nv.getField(fields[i].getName());
      facets[i] = point == null ? BFacets.NULL : point.getFacets();
    }
    return facets;
  }

  /** Messages of the network variable and alarm checks, decoded when first read. */
  private static final class ValidatorStrings
  {
    static final String[] encodedStrings;

    static
    {
      String[] ss = new String[288];
      ss[156] = xorDecodeToString(toXorChars(""));
      ss[157] = xorDecodeToString(toXorChars(""));
      ss[163] = xorDecodeToString(toXorChars(""));
      ss[164] = xorDecodeToString(toXorChars(""));
      ss[165] = xorDecodeToString(toXorChars(""));
      ss[166] = xorDecodeToString(toXorChars(""));
      ss[173] = xorDecodeToString(toXorChars(""));
      ss[174] = xorDecodeToString(toXorChars(""));
      ss[175] = xorDecodeToString(toXorChars(""));
      ss[177] = xorDecodeToString(toXorChars(""));
      ss[181] = xorDecodeToString(toXorChars(""));
      ss[183] = xorDecodeToString(toXorChars(""));
      ss[283] = xorDecodeToString(toXorChars(""));
      ss[287] = xorDecodeToString(toXorChars(""));
      encodedStrings = ss;
    }

    /**
     * Strings of two or more characters come back as their own char array, unchanged; a
     * one-character string has that character's code XORed with 0x5c.
     */
    private static char[] toXorChars(String text) {
        char[] out = text.toCharArray();
        char[] chars = out;
        do
        {
            if(chars.length >= 2)
                return out;
            out = chars;
            chars = out;
        } while(chars.length == 0);

        out[0] ^= 0x5c;
        return out;
    }

    /**
     * Each character is XORed in place with the key at its index modulo 5, so index 5 wraps back
     * to 116 and index 7 uses 118. The caller's array is changed, and the result is interned.
     */
    private static String xorDecodeToString(char[] chars) {
        char[] encodeKeys = {116, 31, 118, 94, 92};
        int length_1;

        for(int i=0;i<chars.length;i++) {
            length_1 = encodeKeys[i%encodeKeys.length];
            chars[i]= (char) (chars[i] ^ length_1);
       }
        return new String(chars).intern();
      }
  }

  /** Messages of the SBus wall module memory checks, decoded when first read. */
  private static final class WallModuleStrings
  {
    static final String[] encodedStrings4;

    static
    {
      String[] ss = new String[47];
      ss[28] = xorDecodeToString(toXorChars(""));
      ss[29] = xorDecodeToString(toXorChars(""));
      ss[31] = xorDecodeToString(toXorChars(""));
      ss[32] = xorDecodeToString(toXorChars(""));
      ss[33] = xorDecodeToString(toXorChars(""));
      ss[34] = xorDecodeToString(toXorChars(""));
      ss[35] = xorDecodeToString(toXorChars(""));
      ss[36] = xorDecodeToString(toXorChars(""));
      ss[37] = xorDecodeToString(toXorChars(""));
      ss[38] = xorDecodeToString(toXorChars(""));
      ss[39] = xorDecodeToString(toXorChars(""));
      ss[40] = xorDecodeToString(toXorChars(""));
      ss[41] = xorDecodeToString(toXorChars(""));
      ss[43] = xorDecodeToString(toXorChars(""));
      ss[44] = xorDecodeToString(toXorChars(""));
      ss[45] = xorDecodeToString(toXorChars(""));
      ss[46] = xorDecodeToString(toXorChars(""));
      encodedStrings4 = ss;
    }

	// Single character strings get their first character xor-ed with a fixed key
	private static char[] toXorChars(String s)
	{
		char[] chars = s.toCharArray();
		if(chars.length < 2)
		{
			chars[0] ^= 0x55;
		}
		return chars;
	}

	// Xor every character with a key cycling over five values
	private static String xorDecodeToString(char[] chars)
	{
		for(int i = 0; i < chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 73;
					break;
				case 1:
					key = 37;
					break;
				case 2:
					key = 108;
					break;
				case 3:
					key = 123;
					break;
				default:
					key = 85;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
  }
}
