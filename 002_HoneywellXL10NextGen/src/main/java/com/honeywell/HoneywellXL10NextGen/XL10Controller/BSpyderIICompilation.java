/*
 * Builds the configuration tables that a controller download needs for the application's bus wall
 * modules: public-variable groups and sends, fail-detect entries, alarm-type ranges and a device
 * address. initializeCompilation attaches five store components and resets the shared counters.
 * compileBlocks then picks one free bus address and runs compileModule on every wall module to
 * collect an index list and two maps per module. It then runs the inherited block compilation,
 * optionally rewrites the alarm ranges, and finally runs compileFailDetectModule on each module
 * with that module's collections. Counters such as sendCount, currentGroupId, listIndex,
 * failDetectIndex and nextAlarmId carry over between modules and between the passes, so the call
 * order matters.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.compilation.BKFCompilation;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAlarmTypeConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAlarmTypeConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BPublicVariableGroupConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BPublicVariableGroupConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BPublicVariableSendConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BPublicVariableSendConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWMBusDeviceAddressStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWMFailDetectConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWMFailDetectConfigurationStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.baja.driver.BDevice;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSpyderIICompilation extends BCompilation
{
  /**
   * Runs the inherited quick compile, then records a free bus address and compiles each wall
   * module for download with no index list, maps or result list, passing only that address.
   */
  public void quickCompile(BDevice paramBDevice)
    throws Exception
  {
    super.quickCompile(paramBDevice);
    int address = findFreeAddress();
    // The post-increment gives each recorded address its own key: the fixed table prefix followed
    // by 0, then 1, and so on, counting from the reset done in initializeCompilation.
    this.wmBusDeviceAddressStore.set(stringTable2[2] + this.addressCounter++, BLonFloat.make(address));
    for (int j = 0; j < this.wallModules.length; j++)
      this.kingfisherCompiler.compileKFForDownload(this.wallModules[j], null, null, null, null, address);
  }

  protected boolean initializeCompilation() throws Exception {
    // The parser flag is read before the inherited initialisation runs and is used only by the
    // fill loop below.
    int toggle = BXL10NextGenParser.toggle;
    super.initializeCompilation();
    String strModel = this.application.getControllerModel();
    this.kingfisherCompiler = new BKFCompilation();
    this.wallModules = this.application.getSBusWallModules();
    // Each store is added as a named child and then read back through get under the same key, so
    // the typed fields refer to the attached instances; removeStores relies on these same five
    // keys.
    add(stringTable2[17], new BPublicVariableGroupConfigurationStore(this.application));
    add(stringTable2[15], new BPublicVariableSendConfigurationStore(this.application));
    add(stringTable2[19], new BWMFailDetectConfigurationStore(this.application));
    add(stringTable2[18], new BAlarmTypeConfigurationStore(this.application));
    add(stringTable2[16], new BWMBusDeviceAddressStore(this.application));

    this.publicVariableGroupConfigurationStore = ((BPublicVariableGroupConfigurationStore)get(stringTable2[17]));
    this.publicVariableSendConfigurationStore = ((BPublicVariableSendConfigurationStore)get(stringTable2[15]));
    this.wmFailDetectConfigurationStore = ((BWMFailDetectConfigurationStore)get(stringTable2[19]));
    this.alarmTypeConfigurationStore = ((BAlarmTypeConfigurationStore)get(stringTable2[18]));
    this.wmBusDeviceAddressStore = ((BWMBusDeviceAddressStore)get(stringTable2[16]));
    this.failDetectIndex = 0;
    // A start value of -1 from the parser is the sentinel that makes compileBlocks compute the
    // first alarm id itself.
    this.nextAlarmId = this.parser.getStartValue(strModel, stringTable2[20]);
    // The chained assignment sets groupCount, currentGroupId and sendCount to zero, so the first
    // send entry opens group 0.
    this.groupCount = (this.currentGroupId = this.sendCount = 0);

    this.moduleCount = this.wallModules.length;
    this.pvCounter = 3;
    this.addressCounter = (this.listIndex = 0);
    // Casting -1 to char gives 65535, the marker value that resolveSlotIndex compares every lookup
    // result against.
    this.defaultIndex = (char) -1;
    this.sendInterval = 5;

    // while the parser flag is set, each loop runs its body once before its first bound check
    int m = 0;
    // Only columns 1 to 9 of each row get the marker; column 0 is left as it was.
    for (boolean first = toggle != 0; first || m < this.blockConfigs.length; first = false, m++) {
      int k = 1;
      for (boolean firstInner = toggle != 0; firstInner || k < 10; firstInner = false, k++)
        this.blockConfigs[m][k] = this.defaultIndex;
    }

    // Returns true whenever no exception is thrown; failures reach the caller only as exceptions.
    return true;
  }

  /**
   * Removes the five stores by the keys used when they were added and clears the typed fields
   * before the inherited cleanup runs.
   */
  protected void removeStores()
  {
    remove(stringTable2[17]);
    remove(stringTable2[15]);
    remove(stringTable2[19]);
    remove(stringTable2[18]);
    remove(stringTable2[16]);
    this.publicVariableGroupConfigurationStore = null;
    this.publicVariableSendConfigurationStore = null;
    this.wmFailDetectConfigurationStore = null;
    this.alarmTypeConfigurationStore = null;
    this.wmBusDeviceAddressStore = null;
    super.removeStores();
  }

  /**
   * Returns false if any module pass, the inherited block compilation or any fail-detect pass
   * reports failure, or if an exception is thrown.
   */
  protected boolean compileBlocks()
  {
    boolean bool;
    BSBusWallModule localBSBusWallModule;
    HashMap[] arrayOfHashMap1;
    ArrayList[] arrayOfArrayList;
    HashMap[] arrayOfHashMap2;
    int address;

    boolean modulesCompiled = true;
    int alarmIdsComputed = 0;
    try {
      // One map, list and map per module, kept by position, so the fail-detect pass for module n
      // gets exactly the collections that compileModule filled for module n.
      arrayOfHashMap1 = new HashMap[this.wallModules.length];
      arrayOfArrayList = new ArrayList[this.wallModules.length];
      arrayOfHashMap2 = new HashMap[this.wallModules.length];
      // A single free address is chosen before the loop and shared by every module compiled in
      // this call.
      address = findFreeAddress();

      this.wmBusDeviceAddressStore.set(stringTable2[2] + this.addressCounter++, BLonFloat.make(address));
      // Example: with 3 alarm blocks and an alarmCounter of 20, the first computed alarm id is 23.
      if (this.nextAlarmId == -1)
      {
        alarmIdsComputed = 1;

        this.nextAlarmId = (getTheNumOfAlarmBlocks() + this.alarmCounter);
      }

      for (int n = 0; n < this.wallModules.length; n++)
      {
        localBSBusWallModule = (BSBusWallModule)this.wallModules[n];

        arrayOfHashMap1[n] = new HashMap();
        arrayOfArrayList[n] = new ArrayList();
        arrayOfHashMap2[n] = new HashMap();

        // The non-short-circuit &= keeps compiling the remaining modules after one fails; the
        // result only records the failure.
        modulesCompiled &= compileModule(localBSBusWallModule, arrayOfHashMap1[n], arrayOfArrayList[n], arrayOfHashMap2[n], address);
      }

      // The plain & makes the inherited block compilation run even when a module has already
      // failed.
      bool = modulesCompiled & super.compileBlocks();

      // Alarm ranges are rewritten only when the ids were computed here, not when the parser
      // supplied a start value.
      if (alarmIdsComputed != 0)
      {
        updateAlarmConfigurationStore();
      }

      // This pass must follow compileModule, because it reads the lists and maps that the first
      // pass produced for the same module.
      for (int n = 0; n < this.wallModules.length; n++)
      {
        localBSBusWallModule = (BSBusWallModule)this.wallModules[n];
        bool &= compileFailDetectModule(localBSBusWallModule, arrayOfHashMap1[n], arrayOfArrayList[n], arrayOfHashMap2[n]);
      }
    }
    catch (Exception localException) {
      // Any exception is logged and turned into a false result rather than passed on.
      BUtilityClass.LOG.error(stringTable2[12], localException);
      bool = false;
    }

    return bool;
  }

  /**
   * Walks the module's properties in order and, for each whose facet value is 4 or -1, appends one
   * resolved index to a local list. It then passes that list, the caller's two maps and list, and
   * the bus address to the wall-module compiler.
   */
  protected boolean compileModule(BSBusWallModule paramBSBusWallModule, Map paramMap, List paramList, Map paramHAShMap, int paramInt)
  {
    boolean bool = true;

    Property[] arrayOfProperty = paramBSBusWallModule.getPropertiesArray();
    ArrayList localArrayList = new ArrayList();

    BUtilityClass.LOG.trace(stringTable2[14] + paramBSBusWallModule.getName());

    for (int j = 0; j < arrayOfProperty.length; j++)
    {
      String str = arrayOfProperty[j].getFacets().gets(stringTable2[1], null);

      // Properties without the facet, or with facet value 8, add nothing to the list.
      if ((str == null) || (str.compareToIgnoreCase(Integer.toString(8)) == 0)) {
        continue;
      }
      int isFour = 0;
      if (str.compareToIgnoreCase(Integer.toString(4)) == 0) {
        isFour = 1;
      }

      int isMinusOne = 0;
      if (str.compareToIgnoreCase(Integer.toString(-1)) == 0) {
        isMinusOne = 1;
      }

      if ((isFour != 0) || (isMinusOne != 0))
      {
        recordPropertyIndex(paramBSBusWallModule, arrayOfProperty[j], str, localArrayList);
      }
    }

    // The &= keeps any earlier failure recorded in the result.
    bool &= this.kingfisherCompiler.compileKFForDownload(paramBSBusWallModule, localArrayList, paramMap, paramHAShMap, paramList, paramInt);

    Property[] arrayOfProperty1 = this.wmFailDetectConfigurationStore.getDynamicPropertiesArray();
    this.wmFailDetectConfigurationStore.reorder(arrayOfProperty1);

    return bool;
  }

  /**
   * Appends exactly one Integer per call, -1 when no index is resolved, so list positions match
   * the order of the qualifying properties.
   */
  private void recordPropertyIndex(BSBusWallModule paramBSBusWallModule, Property paramProperty, String paramString, List paramList)
  {
    int facetValue;
    int index = -1;
    Knob[] arrayOfKnob = paramBSBusWallModule.getKnobs(paramProperty);
    BLink[] arrayOfBLink = paramBSBusWallModule.getLinks(paramProperty);

    boolean knobTargeted = anyKnobTargeted(arrayOfKnob, paramBSBusWallModule);
    boolean linkSourced = anyLinkSourced(arrayOfBLink, paramBSBusWallModule);

    // With no targeted knob but a sourced link, a facet value of -1 still counts as targeted; a
    // value of 4 in that case leaves the index at -1.
    if ((!knobTargeted) && (linkSourced))
    {
      // This parse succeeds here because the caller only passes properties whose facet value is 4
      // or -1.
      facetValue = Integer.parseInt(paramProperty.getFacets().get(stringTable2[1]).toString());

      BUtilityClass.LOG.trace(stringTable2[3] + facetValue);
      if (-1 == facetValue) {
        knobTargeted = true;
      }
    }
    if (knobTargeted)
    {
      // A sourced link selects the dynamic lookup; otherwise a static index is allocated.
      index = resolvePropertyIndex(paramBSBusWallModule, paramProperty, linkSourced);
    }

    BUtilityClass.LOG.trace(stringTable2[4] + paramProperty.getName() + stringTable2[5] + index);

    paramList.add(new Integer(index));
  }

  private final int resolvePropertyIndex(BSBusWallModule paramBSBusWallModule, Property paramProperty, boolean paramBoolean)
  {
    int defaultValue = this.defaultIndex;
    int index;
    if (paramBoolean) {
      index = assignDynamicIndex(paramBSBusWallModule, paramProperty);
    }
    else {
      index = assignStaticIndex(paramBSBusWallModule, paramProperty);
    }
    return index;
  }

  /**
   * Looks up the network-variable index and records it under the key "<session-relative
   * ord>/<property name>".
   */
  private final int assignDynamicIndex(BSBusWallModule paramBSBusWallModule, Property paramProperty)
  {
    int index;
    index = findNetworkVariableIndex(paramBSBusWallModule, paramProperty);

    String str = paramBSBusWallModule.getNavOrd().relativizeToSession().toString();
    putIndex(new StringBuffer().append(str).append('/').append(paramProperty.getName()).toString(), index);

    return index;
  }

  private final int assignStaticIndex(BSBusWallModule paramBSBusWallModule, Property paramProperty)
  {
    // Allocates consecutive indexes: with a start of 100 and a counter of 2 this returns 102 and
    // leaves the counter at 3.
    int index = nStartFloat + nFloatCounter++;

    String str = paramBSBusWallModule.getNavOrd().relativizeToSession().toString();
    putIndex(new StringBuffer().append(str).append('/').append(paramProperty.getName()).toString(), index);

    int facetValue = Integer.parseInt(paramProperty.getFacets().get(stringTable2[1]).toString());

    BUtilityClass.LOG.trace(stringTable2[0] + facetValue);

    // Facet value 4 gets a fail-detect entry for the new index; -1 does not.
    if (-1 != facetValue)
    {
      addFailDetectDescriptor(index);
    }

    return index;
  }

  /**
   * Records a send entry for each linked property with facet value 0, 1, 2 or -1. It then adds
   * send entries for both maps and passes the collected destination indexes to the fail-detect
   * table compiler.
   */
  protected boolean compileFailDetectModule(BSBusWallModule paramBSBusWallModule, Map paramMap, List paramList, Map paramHAShMap)
  {
    int toggle = BXL10NextGenParser.toggle;
    // The wall-module address ordinal becomes the destination address of any group opened while
    // this module is compiled.
    int ordinal = paramBSBusWallModule.getKFConfiguration().getGeneralSettingsConfig().getWallModuleAdress().getOrdinal();

    boolean result = true;

    Property[] arrayOfProperty = paramBSBusWallModule.getPropertiesArray();
    ArrayList localArrayList = new ArrayList();

    BUtilityClass.LOG.trace(stringTable2[14] + paramBSBusWallModule.getName());

    // while the parser flag is set, the body runs once before the first bound check
    int m = 0;
    for (boolean first = toggle != 0; first || m < arrayOfProperty.length; first = false, m++)
    {
      String str = arrayOfProperty[m].getFacets().gets(stringTable2[1], null);

      if ((str == null) || (str.compareToIgnoreCase(Integer.toString(8)) == 0)) {
        continue;
      }
      int isZero = 0;
      if (str.compareToIgnoreCase(Integer.toString(0)) == 0) {
        isZero = 1;
      }

      int isOne = 0;
      // Values 1 and 2 count only when the property is not flagged user-defined-2; values 0 and -1
      // count regardless of that flag.
      if ((str.compareToIgnoreCase(Integer.toString(1)) == 0) && (!Flags.isUserDefined2(paramBSBusWallModule, arrayOfProperty[m])))
      {
        isOne = 1;
      }

      int isTwo = 0;
      if ((str.compareToIgnoreCase(Integer.toString(2)) == 0) && (!Flags.isUserDefined2(paramBSBusWallModule, arrayOfProperty[m])))
      {
        isTwo = 1;
      }

      int isMinusOne = 0;
      if (str.compareToIgnoreCase(Integer.toString(-1)) == 0) {
        isMinusOne = 1;
      }

      int matches = 0;
      if ((isZero != 0) || (isOne != 0) || (isTwo != 0) || (isMinusOne != 0))
      {
        matches = 1;
      }

      if (matches == 0) {
        continue;
      }
      // Every matching property advances listIndex once, whether or not it is linked.
      recordLinkedProperty(paramBSBusWallModule, paramList, arrayOfProperty[m], str, localArrayList);
    }

    // Entries from the second map are added before those from the first, both after the linked
    // properties; HashMap key order decides their send numbering.
    recordMappedEntries(paramHAShMap, ordinal, localArrayList);
    recordMappedEntries(paramMap, ordinal, localArrayList);

    result &= this.kingfisherCompiler.compileFailDetectTable(localArrayList);

    return result;
  }

  /**
   * Reads the destination index from the shared list at listIndex and adds a send entry only when
   * the property has a sourced link; listIndex advances in both cases.
   */
  private final void recordLinkedProperty(BSBusWallModule paramBSBusWallModule, List paramList, Property paramProperty, String paramString, List paramList1)
  {
    int ordinal = paramBSBusWallModule.getKFConfiguration().getGeneralSettingsConfig().getWallModuleAdress().getOrdinal();

    BLink[] arrayOfBLink = paramBSBusWallModule.getLinks(paramProperty);
    boolean linked = anyLinkSourced(arrayOfBLink, paramBSBusWallModule);

    if (linked)
    {
      int slotIndex = resolveSlotIndex(paramBSBusWallModule, paramProperty);
      // get throws IndexOutOfBoundsException when listIndex is past the list end, and
      // compileBlocks turns that into a false result.
      int destIndex = ((Integer)paramList.get(this.listIndex)).intValue();

      // The returned group id is kept so later send entries continue in the same group or the next
      // one.
      this.currentGroupId = addSendDescriptor(destIndex, slotIndex, this.currentGroupId, this.sendCount, ordinal);

      this.sendCount += 1;

      paramList1.add(new Integer(destIndex));
    }

    this.listIndex += 1;
  }

  /**
   * Each key is a destination index and its value the local index; every pair becomes one send
   * entry and adds its destination index to the list.
   */
  private final void recordMappedEntries(Map paramMap, int paramInt, List paramList)
  {
    for (Integer localInteger1 : (Set<Integer>) paramMap.keySet()) {
      int destIndex = localInteger1.intValue();
      Integer localInteger2 = (Integer)paramMap.get(new Integer(destIndex));
      int localIndex = localInteger2.intValue();

      this.currentGroupId = addSendDescriptor(destIndex, localIndex, this.currentGroupId, this.sendCount, paramInt);

      this.sendCount += 1;

      paramList.add(new Integer(destIndex));
    }
  }

  // tries each lookup in turn and keeps the first result that differs from the default index
  private final int resolveSlotIndex(BSBusWallModule paramBSBusWallModule, Property paramProperty)
  {
    int index;
    if (this.defaultIndex == (index = findAnalogInputIndex(paramBSBusWallModule, paramProperty))
        && this.defaultIndex == (index = findDigitalInputIndex(paramBSBusWallModule, paramProperty))
        && this.defaultIndex == (index = findNetworkVariableIndex(paramBSBusWallModule, paramProperty))
        && this.defaultIndex == (index = findWallModuleIndex(paramBSBusWallModule, paramProperty))
        && this.defaultIndex == (index = findSchedulerIndex(paramBSBusWallModule, paramProperty)))
    {
      // When all five lookups return the marker, the result of findSourceIndex is used as it is.
      index = findSourceIndex(paramBSBusWallModule, paramProperty);
    }

    return index;
  }

  // a new group starts with the first send entry and after every sixth one
  protected int addSendDescriptor(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    // Example: sends 0 to 5 go into group g, send 6 opens group g+1, and send 12 opens g+2; each
    // new group also gets a group descriptor.
    if (paramInt4 == 0)
    {
      addGroupDescriptor(paramInt3, paramInt5);

      this.groupCount += 1;
    }
    else if (paramInt4 % 6 == 0)
    {
      paramInt3++;

      addGroupDescriptor(paramInt3, paramInt5);

      this.groupCount += 1;
    }

    BPublicVariableSendConfigurationDescriptor localBPublicVariableSendConfigurationDescriptor = new BPublicVariableSendConfigurationDescriptor();

    localBPublicVariableSendConfigurationDescriptor.setGroupID(BLonFloat.make(paramInt3));
    localBPublicVariableSendConfigurationDescriptor.setLocalPVID(BLonFloat.make(paramInt2));
    localBPublicVariableSendConfigurationDescriptor.setDestPVID(BLonFloat.make(paramInt1));

    // Send entries are keyed by their running count, so each call adds a new entry instead of
    // replacing one.
    this.publicVariableSendConfigurationStore.set(stringTable2[2] + paramInt4, localBPublicVariableSendConfigurationDescriptor);

    return paramInt3;
  }

  /**
   * Stores a group entry keyed by group id, holding the destination address and the sendInterval
   * set at initialisation (5).
   */
  private final void addGroupDescriptor(int paramInt1, int paramInt2)
  {
    BPublicVariableGroupConfigurationDescriptor localBPublicVariableGroupConfigurationDescriptor = new BPublicVariableGroupConfigurationDescriptor();

    localBPublicVariableGroupConfigurationDescriptor.setDestAddr(BLonFloat.make(paramInt2));
    localBPublicVariableGroupConfigurationDescriptor.setSendInterval(BLonFloat.make(this.sendInterval));

    this.publicVariableGroupConfigurationStore.set(stringTable2[2] + paramInt1, localBPublicVariableGroupConfigurationDescriptor);
  }

  /**
   * Pairs a local index with the next alarm id. For example, with nextAlarmId 23 and
   * failDetectIndex 0, entry 0 gets alarm 23 and both counters then move on by one.
   */
  protected void addFailDetectDescriptor(int paramInt)
  {
    BWMFailDetectConfigurationDescriptor localBWMFailDetectConfigurationDescriptor = new BWMFailDetectConfigurationDescriptor();

    localBWMFailDetectConfigurationDescriptor.setLocalPVID(BLonFloat.make(paramInt));
    localBWMFailDetectConfigurationDescriptor.setAlarmID(BLonFloat.make(this.nextAlarmId++));

    this.wmFailDetectConfigurationStore.set(stringTable2[2] + this.failDetectIndex++, localBWMFailDetectConfigurationDescriptor);
  }

  // lowest address from 1 to 15 not used by any wall module, or 1 when all are taken
  protected int findFreeAddress()
  {
    HashSet localHashSet = new HashSet();

    for (int j = 0; j < this.wallModules.length; j++)
    {
      int ordinal = ((BSBusWallModule)this.wallModules[j]).getKFConfiguration().getGeneralSettingsConfig().getWallModuleAdress().getOrdinal();

      localHashSet.add(new Integer(ordinal));
    }

    // Example: with modules at addresses 1, 2 and 4 this returns 3.
    for (int j = 1; j <= 15; j++) {
      if (localHashSet.contains(new Integer(j)))
        continue;
      return j;
    }

    return 1;
  }

  /**
   * Counts the application's function blocks whose type name matches a fixed table entry, ignoring
   * case.
   */
  public int getTheNumOfAlarmBlocks()
  {
    int count = 0;
    BComponent[] arrayOfBComponent = this.application.getListOfFunctionBlocks();
    for (int k = 0; k < arrayOfBComponent.length; k++) {
      if (arrayOfBComponent[k].getType().getTypeName().compareToIgnoreCase(stringTable2[13]) != 0)
        continue;
      count++;
    }

    return count;
  }

  /**
   * Rewrites three named alarm-type entries, each set to a range or removed when the range is
   * empty. By now nextAlarmId has been advanced by the fail-detect entries made in the first pass.
   * Example: alarmCounter 20, alarmRangeEnd 23 and nextAlarmId 26 give the ranges 16–20, 20–23 and
   * 23–26.
   */
  public void updateAlarmConfigurationStore()
  {
    new BAlarmTypeConfiguration();
    new BAlarmTypeConfiguration();
    new BAlarmTypeConfiguration();

    BAlarmTypeConfiguration localBAlarmTypeConfiguration4 = (BAlarmTypeConfiguration)this.alarmTypeConfigurationStore.get(stringTable2[11]);

    BUtilityClass.LOG.trace(stringTable2[8] + this.alarmCounter);
    BUtilityClass.LOG.trace(stringTable2[9] + this.alarmRangeEnd);
    BUtilityClass.LOG.trace(stringTable2[10] + this.nextAlarmId);

    // The first range exists only when alarmCounter exceeds 16; it always starts at 16.
    if (this.alarmCounter > 16)
    {
      localBAlarmTypeConfiguration4.setStartOfRange(BLonFloat.make(16.0F));
      localBAlarmTypeConfiguration4.setEndOfRange(BLonFloat.make(this.alarmCounter));
    }
    else
    {
      // The entry is removed by the component object that was just looked up.
      this.alarmTypeConfigurationStore.remove(localBAlarmTypeConfiguration4);
    }

    localBAlarmTypeConfiguration4 = (BAlarmTypeConfiguration)this.alarmTypeConfigurationStore.get(stringTable2[7]);

    if (this.alarmRangeEnd != this.alarmCounter)
    {
      localBAlarmTypeConfiguration4.setStartOfRange(BLonFloat.make(this.alarmCounter));
      localBAlarmTypeConfiguration4.setEndOfRange(BLonFloat.make(this.alarmRangeEnd));
    }
    else
    {
      this.alarmTypeConfigurationStore.remove(localBAlarmTypeConfiguration4);
    }

    localBAlarmTypeConfiguration4 = (BAlarmTypeConfiguration)this.alarmTypeConfigurationStore.get(stringTable2[6]);

    if (this.nextAlarmId != this.alarmRangeEnd)
    {
      localBAlarmTypeConfiguration4.setStartOfRange(BLonFloat.make(this.alarmRangeEnd));
      localBAlarmTypeConfiguration4.setEndOfRange(BLonFloat.make(this.nextAlarmId));
    }
    else
    {
      this.alarmTypeConfigurationStore.remove(localBAlarmTypeConfiguration4);
    }
  }



  /**
   * Resolves the class object once, caches it in typeClass, and registers the shared TYPE through
   * Sys.loadType.
   */
  static
  {
    Class localClass = BSpyderIICompilation.typeClass;if (localClass == null) typeClass = localClass = loadClass36(unscrambleString(scrambleChars("")), false);TYPE = Sys.loadType(localClass);
  }

  /**
   * Built once when the class loads; every method refers to these entries by position.
   */
  private static final String[] stringTable2 = { unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")) };

  public static final Type TYPE;

  public BPublicVariableGroupConfigurationStore publicVariableGroupConfigurationStore;

  public BPublicVariableSendConfigurationStore publicVariableSendConfigurationStore;

  public BWMFailDetectConfigurationStore wmFailDetectConfigurationStore;

  public BAlarmTypeConfigurationStore alarmTypeConfigurationStore;

  public BWMBusDeviceAddressStore wmBusDeviceAddressStore;

  public BKFCompilation kingfisherCompiler;

  /**
   * Taken from the application in initializeCompilation; every use casts the elements to
   * BSBusWallModule.
   */
  BComponent[] wallModules;

  /**
   * Suffix for the key of the next fail-detect entry.
   */
  int failDetectIndex;

  /**
   * Next alarm id handed out by addFailDetectDescriptor.
   */
  int nextAlarmId;

  /**
   * Group id of the group that is currently filling with send entries.
   */
  int currentGroupId;

  int groupCount;

  /**
   * Number of send entries so far; it sets their keys and the points where new groups start.
   */
  int sendCount;

  int moduleCount;

  int pvCounter;

  /**
   * Suffix for the key of the next address entry.
   */
  int addressCounter;

  /**
   * Position in a module's index list; it is reset only in initializeCompilation.
   */
  int listIndex;

  /**
   * Send interval written into every group entry.
   */
  int sendInterval;

  static Class typeClass;

  /**
   * Returns the single TYPE registered in the static initialiser.
   */
  public Type getType()
  {
    return TYPE;
  }

  /**
   * When the flag is false, the component type of the named class is returned, which is null for a
   * class that is not an array.
   */
  static Class loadClass36(String paramString, boolean paramBoolean) { try { Class localClass = Class.forName(paramString);
      if (!paramBoolean) localClass = localClass.getComponentType();
      return localClass;
    } catch (ClassNotFoundException localClassNotFoundException) {
      String str = localClassNotFoundException.getMessage();
      // A missing class is rethrown as NoClassDefFoundError with the same message.
      throw new NoClassDefFoundError(str);
    } }

  // second decoding step: xors every character with a key cycling over five values
  private static String unscrambleString(char[] paramArrayOfChar)
  {
    int j = paramArrayOfChar.length; char[] work = paramArrayOfChar;
    int i = 0;
    do {
      int key;
      // The keys repeat every five characters in the order 108, 69, 56, 49, 25.
      switch (i % 5) {
        case 0:
          key = 108;
          break;
        case 1:
          key = 69;
          break;
        case 2:
          key = 56;
          break;
        case 3:
          key = 49;
          break;
        default:
          key = 25;
          break;
      }
      // The array is changed in place and then used to build the result.
      work[i] = ((char)(work[i] ^ key));
      i++;
    } while (i < j);

    // Interning makes equal results share one String instance.
    return new String(work).intern();
  }

  // first decoding step: only a single-character input has its character xored
  private static char[] scrambleChars(String paramString)
  {
    // Arrays of two or more characters come back unchanged.
    char[] arrayOfChar = paramString.toCharArray();
    int length;
    do {
      length = arrayOfChar.length;
      if (length >= 2) {
        return arrayOfChar;
      }
    } while (length == 0);

    arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x19));

    return arrayOfChar;
  }
}
