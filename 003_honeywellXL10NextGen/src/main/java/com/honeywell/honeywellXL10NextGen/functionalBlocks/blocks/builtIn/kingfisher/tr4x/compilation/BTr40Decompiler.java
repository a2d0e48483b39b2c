package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFDeCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BModelConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionZeroStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BVersionInfo;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr40File2Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFile1Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDSendTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDSendTableEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTempUnits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleAddress;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleType;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BWallModuleDetails;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.BUpload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;

public class BTr40Decompiler extends BComponent implements IKFDeCompiler
{

    public Type getType() { return TYPE; }

    /**
     * Builds a new BSBusWallModule, configures it from the data files and adds it to the
     * application under a unique name; address becomes the module's wall-module address.
     */
    public void fullDeCompile(BVector dataFiles, BIApplication applicationLogicObj,
                              Map slotMap, Map fbSlotsOutputMap,
                              Map fbSlotsInputMap, Map removedSlots,
                              int address)
  {
    // Throws ClassCastException unless the application object is a BApplicationLogic.
    applicationLogic = (BApplicationLogic)applicationLogicObj;
    wallModule = new BSBusWallModule();
    this.slotMap = slotMap;
    this.outputMap = fbSlotsOutputMap;
    this.inputMap = fbSlotsInputMap;
    this.configMap = removedSlots;
    kfConfig = new BKFConfig();
    // Must run after applicationLogic is set, because it reads that container's slot names, and
    // before buildParameterConfigs, which writes blockName into output-map keys.
    generateModuleName();
    // Keys strings[2] and strings[4] are the same keys populateDataStore uses when it adds the
    // file stores, so both methods must agree on them.
    zeroStore = (BKFFileSectionZeroStore)dataFiles.get(strings[5]);
    file1Store = (BTr4xFile1Store)dataFiles.get(strings[2]);
    file2Store = (BTr40File2Store)dataFiles.get(strings[4]);
    BVersionInfo hardwareInfo = (BVersionInfo)zeroStore.getHardwareInformationTable();
    pvidSendTable = (BTr4xPVIDSendTable)file1Store.getTr4xPVIDSendTable();
    parameterTable = (BTr4xParameterTable)file1Store.getTr4xParameterTable();
    unitItemsTable = (BTr4xUnitItemsTable)file1Store.getTr4xUnitItemsTable();
    int osModelNumber = (int)hardwareInfo.getOsModelNumber();
    BGeneralSettingsConfig generalSettings = kfConfig.getGeneralSettingsConfig();
    // Depends on parameterTable, pvidSendTable, file2Store, wallModule and blockName, which all
    // have to be assigned above this call.
    buildParameterConfigs();
    generalSettings.setBlockType(strings[3]);
    generalSettings.setBlockName(blockName);
    BWallModuleDetails details = new BWallModuleDetails();
    BModelConfig modelConfig = new BModelConfig();
    Property frozenProperties[] = details.getFrozenPropertiesArray();
    generalSettings.setModelConfig(modelConfig);
    // The four branches map model codes 1 to 4 onto a type, a model and a bitset index; the final
    // else also covers tempHumidityCo2Code.
    int modelCode = computeModelCode(file1Store.getTr4xSensorsConfigTable());
    if(modelCode == tempOnlyCode) {
      generalSettings.setSelectedWallModuleType(BEnumWallModuleType.Temp);
      generalSettings.setModelSelected(BEnumWallModuleModel.tr40);
      // The first argument is the bitset index for the chosen type, 0 to 3 in branch order.
      modelConfig.setWallModuleType(BUtilityClass.genWMDetailsBitset(0, frozenProperties, true));
    } else if(modelCode == tempHumidityCode) {
      generalSettings.setSelectedWallModuleType(BEnumWallModuleType.TempHumidity);
      generalSettings.setModelSelected(BEnumWallModuleModel.tr40h);
      modelConfig.setWallModuleType(BUtilityClass.genWMDetailsBitset(1, frozenProperties, true));
    } else if(modelCode == tempCo2Code) {
      generalSettings.setSelectedWallModuleType(BEnumWallModuleType.TempCo2);
      generalSettings.setModelSelected(BEnumWallModuleModel.tr40co2);
      modelConfig.setWallModuleType(BUtilityClass.genWMDetailsBitset(2, frozenProperties, true));
    } else {
      generalSettings.setSelectedWallModuleType(BEnumWallModuleType.TempHumidityCo2);
      generalSettings.setModelSelected(BEnumWallModuleModel.tr40hco2);
      modelConfig.setWallModuleType(BUtilityClass.genWMDetailsBitset(3, frozenProperties, true));
    }
    generalSettings.setWallModuleAdress(BEnumWallModuleAddress.make(address));
    generalSettings.setSelectedModelImagePath(strings[6]);
    kfConfig.setGeneralSettingsConfig(generalSettings);
    wallModule.setKFConfiguration(kfConfig);
    // Every module built here gets the fixed block id 253 and application id 0.
    wallModule.setNBlockID(253);
    generalSettings.add(strings[7], BInteger.make(2));
    wallModule.setApplicationId(0);
    // blockName was made unique against the container's slot names at the start of this call, so
    // the add does not reuse a name already present then.
    applicationLogic.add(blockName, wallModule);
  }
  /**
   * Leaves bm and the application unchanged.
   */
  public void quickDeCompile(BVector dataFiles,BIApplication applicationLogic, BSBusWallModule bm)
  {
  }
  /**
   * Index 0 of data is skipped and only indices 1 and 2 are converted; extra entries are ignored,
   * and an array of length 1 or less adds nothing.
   */
  public void populateDataStore(BSylkDeviceStore dataStore,BBlob[] data)
  {
    ByteArrayConversionUtil util = new ByteArrayConversionUtil();
    int i = 1;
    while(i < data.length)
    {
      byte dataBuffer[] = data[i].copyBytes();
      switch(i) {
        case 1:
          BTr4xFile1Store file1Store = new BTr4xFile1Store();
          // readVersionShort reads bytes 4 and 5, so a buffer shorter than 6 bytes throws
          // ArrayIndexOutOfBoundsException here.
          int endianValue = readVersionShort(dataBuffer);
          // The store first creates its rows and adjusts byte order, then
          // fromByteArrayInLittleEndianFormat fills the store's fields from the same buffer.
          file1Store.changeEndinessAndAddRows(dataBuffer, 0);
          util.fromByteArrayInLittleEndianFormat(dataBuffer, file1Store);
          dataStore.add(strings[2],file1Store);
          break;
        case 2:
          BTr40File2Store file2Store = new BTr40File2Store();
          // Reuses the endianValue local declared in case 1, which is legal because both cases
          // share the switch block's scope.
          endianValue = readVersionShort(dataBuffer);
          file2Store.changeEndinessAndAddRows(dataBuffer, 0);
          util.fromByteArrayInLittleEndianFormat(dataBuffer, file2Store);
          dataStore.add(strings[4],file2Store);
          break;
      }
      i+=1;
    }
  }
  /**
   * Copies bytes 4 and 5 into a scratch array, reverses them and converts them to an int, so byte
   * 5 becomes the first byte passed to convertByteArrayToInt.
   */
  private final int readVersionShort(byte readBCD[])
  {
    byte tempArray[] = new byte[2];
    System.arraycopy(readBCD, 4, tempArray, 0, 2);
    BUtilityClass.swapByteArray(tempArray, 0, 2);
    return ByteArrayConversionUtil.convertByteArrayToInt(tempArray);
  }
  /**
   * Any nonzero unit code maps to Celsius and 0 maps to Fahrenheit; for example, a sylkUnit of 1
   * gives Celsius.
   */
  private final BEnum tempUnitFor(int value) {
    return value != 0 ? (BEnum)BEnumParameterTempUnits.Celsius : (BEnum)BEnumParameterTempUnits.Fahrenheit;
  }
  /**
   * Row i of the sensor table, for i from 0 to 2, sets bit i when its paramId is not 4095; rows
   * past 2 are ignored. Bits 0, 1 and 2 all set give tempHumidityCo2Code, bits 0 and 1 give
   * tempHumidityCode, and bits 0 and 2 give tempCo2Code. Anything else, including a clear bit 0,
   * gives tempOnlyCode. For example, paramIds 10, 4095, 20 set bits 0 and 2, which gives 3.
   */
  private final int computeModelCode(BSylkDeviceFileSection sensorConfig) {
    BTr4xSensorsConfigTable config = (BTr4xSensorsConfigTable)sensorConfig;
    if(sensorsConfigClass == null) {
      sensorsConfigClass = loadClass(strings[8], false);
    }
    // Rows are counted by child class but fetched by the name strings[1] plus the index, so the
    // row names must run 0 to rowCount-1.
    int rowCount = config.getChildren(sensorsConfigClass).length;
    int val = tempOnlyCode;
    // makeBitSet returns a new set each time, so bits is reassigned rather than changed in place.
    BBitSet bits = BBitSet.DEFAULT;
    int i = 0;
    while(i < rowCount)
    {
      BTr4xSensorsConfigEntry entry = (BTr4xSensorsConfigEntry)config.get(strings[1]+i);
      switch(i) {
        case 0:
          if(entry.getParamId()!=4095)
            bits = BUtilityClass.makeBitSet(bits, 0, true);
          break;
        case 1:
          if(entry.getParamId()!=4095)
            bits = BUtilityClass.makeBitSet(bits, 1, true);
          break;
        case 2:
          if(entry.getParamId()!=4095)
            bits = BUtilityClass.makeBitSet(bits, 2, true);
          break;
      }
      i+=1;
    }
    if(BUtilityClass.getBit(bits, 0) && BUtilityClass.getBit(bits, 1)
           && BUtilityClass.getBit(bits, 2)) {
      val = tempHumidityCo2Code;
      return val;
    }
    if(BUtilityClass.getBit(bits, 0) && BUtilityClass.getBit(bits, 1)) {
      val = tempHumidityCode;
      return val;
    }
    if(BUtilityClass.getBit(bits, 0) && BUtilityClass.getBit(bits, 2))
      val = tempCo2Code;
    return val;
  }
  /**
   * Gathers every slot name already in applicationLogic, or none when the slot array is null, and
   * asks BUniqueNameGenerator for names based on strings[3] that avoid them.
   */
  private final void generateModuleName() {
    if(stringClass == null) {
      stringClass = loadClass(strings[9], false);
    }
    Array usedNames = new Array(stringClass);
    Slot slots[] = applicationLogic.getSlotsArray();
    if(slots != null){
      int j = 0;
      while(j < slots.length)
      {usedNames.add(slots[j].getName());j+=1;}
    }
    BUniqueNameGenerator nameGen = new BUniqueNameGenerator(usedNames, strings[3], 0x10, false);
    if(stringClass == null) {
      stringClass = loadClass(strings[9], false);
    }
    usedNames = new Array(stringClass);
    // Takes the first generated name, which replaces the default blockName set by initDefaults.
    blockName = nameGen.generateUniqueNameSet().get(0).toString();
  }
  /**
   * Builds one category holding one BParamDetailsConfig per parameter-table row. The row's pvid
   * selects temperature (512), humidity (513) or CO2 (514). A row with any other pvid is still
   * added and still gets an output slot, with a config that no case filled in.
   */
  private final void buildParameterConfigs() {
    BUtilityClass util = new BUtilityClass();
    BCategoryDetailsConfig categoryConfig = new BCategoryDetailsConfig();
    // Category and parameter names come from the lexicon, while descriptions use the raw
    // strings-table entries.
    categoryConfig.setCategoryName(util.getTextFromLexicon(strings[0xe]));
    String oatSlabel = util.getTextFromLexicon(strings[0x18]);
    BTr4xParameterTable table = parameterTable;
    if(parameterEntryClass == null) {
      parameterEntryClass = loadClass(strings[0x16], false);
    }
    int totalRows = table.getChildren(parameterEntryClass).length;
    int i = 0;
    while(i < totalRows){
      BTr4xParameterEntry entry = (BTr4xParameterEntry)parameterTable.get((new StringBuffer(strings[1])).append(i).toString());
      BParamDetailsConfig config = new BParamDetailsConfig();
      switch(entry.getPvid()) {
        case 512:
          config.setParameterName(util.getTextFromLexicon(strings[0x14]));
          config.setDescription(strings[0xd]);
          config.setParameterType(BEnumParameterTypeDrpDown.TemperatureFromWallModule);
          // The temperature offset is read from the file-2 offset table under strings[0x15];
          // humidity reads the key strings[0x13] instead.
          BTr4xSensorsOffsetEntry sensorOffset = (BTr4xSensorsOffsetEntry)((BTr4xSensorsOffsetTable)file2Store.getTr4xSensorsOffsetTable()).get(strings[0x15]);
          config.add(strings[0xf], BFloat.make(sensorOffset.getValue()));
          config.add(strings[0xb], BInteger.make(0));
          config.add(strings[0xa], BInteger.make(0));
          config.add(strings[0xc], BInteger.make(0));
          // Stores the ordinal of the Celsius or Fahrenheit enum chosen from the row's sylkUnit
          // value.
          config.add(strings[0x10], BInteger.make(tempUnitFor((int)entry.getSylkUnit()).getOrdinal()));
          break;
        case 513:
          config.setParameterName(util.getTextFromLexicon(strings[0x17]));
          config.setDescription(strings[0x11]);
          config.setParameterType(BEnumParameterTypeDrpDown.HumidityFromWallModule);
          sensorOffset = (BTr4xSensorsOffsetEntry)((BTr4xSensorsOffsetTable)file2Store.getTr4xSensorsOffsetTable()).get(strings[0x13]);
          config.add(strings[0xf], BFloat.make(sensorOffset.getValue()));
          config.add(strings[0xb], BInteger.make(0));
          break;
        case 514:
          config.setParameterName(oatSlabel);
          config.setDescription(strings[0x12]);
          config.setParameterType(BEnumParameterTypeDrpDown.CO2FromWallModule);
          // The CO2 offset is always 0.0 and is not read from the file-2 store.
          config.add(strings[0xf], BFloat.make(0.0F));
          config.add(strings[0xb], BInteger.make(0));
          break;
      }
      categoryConfig.add(config.getParameterName(), config);
      // Creates the wall module's output slot for this config; its name, joined with blockName,
      // becomes the output-map key below.
      String slotName = wallModule.generateKFOutSlot(config);
      // One row can feed several remote PVIDs, and each of them gets an outputMap entry pointing
      // at this slot.
      List keys = getRemotePVIDFromSendTable(pvidSendTable, entry.getPvid());
      Iterator iter = keys.iterator();
      while(iter.hasNext()){
        BUpload.updateOutputMap(outputMap, ((Integer)iter.next()).intValue(), BUpload.createOutMapKey(blockName, slotName));
      }
      i+=1;
    }
    // The category is registered only after all rows have been added to it.
    kfConfig.getCategoryParameterConfig().add(categoryConfig.getCategoryName(), categoryConfig);
  }

  /**
   * Scans every send-table entry, fetched by the name strings[1] plus the index, and collects the
   * remote PVID of each entry whose local PVID matches. Null entries are skipped, duplicates are
   * kept, and no match returns an empty list. The child count is recomputed on each pass.
   */
  protected List getRemotePVIDFromSendTable(BTr4xPVIDSendTable st, int localPVID) {
    List keys = new ArrayList();
    if(pvidEntryClass == null) {
      pvidEntryClass = loadClass(strings[0], false);
    }
    int i = 0;
    while(i < st.getChildren(pvidEntryClass).length) {
      BTr4xPVIDSendTableEntry e = (BTr4xPVIDSendTableEntry)st.get((new StringBuffer(strings[1])).append(i).toString());
      if(e != null && localPVID == e.getLocalPVID())
        keys.add(new Integer((int)e.getRemotePVID()));
      i+=1;
    }
    return keys;
  }
  private final void initDefaults() {
    tempOnlyCode = 1;
    tempHumidityCode = 2;
    tempCo2Code = 3;
    tempHumidityCo2Code = 4;
    blockName = new String(strings[25]);
  }
  public BTr40Decompiler()
  {
    initDefaults();
  }

  // Resolves a class by name; unless keepArrayType is set, the component type of the named array class is returned.
  static Class loadClass(String name, boolean keepArrayType)
  {
    // Class.forName failures are rethrown as NoClassDefFoundError with the same message;
    // getComponentType returns null for a class that is not an array.
    try {
      Class loaded = Class.forName(name);
      if(!keepArrayType) {
        loaded = loaded.getComponentType();
      }
      return loaded;
    } catch(ClassNotFoundException e) {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  // A single-character string gets its only character pre-masked with 0x1c.
  private static char[] toXorChars(String ciphered)
  {
      char deciphered[] = ciphered.toCharArray();
      if(deciphered.length == 1)
      {
          deciphered[0] ^= 0x1c;
      }
      return deciphered;
  }

  // Each character is XORed with a five-entry rotating key.
  private static String decodeString(char ciphered[])
  {
      int i = 0;
      do
      {
          int p2;
          switch(i % 5)
          {
               case 0: p2 = 51; break;
               case 1: p2 = 91; break;
               case 2: p2 = 91; break;
               case 3: p2 = 34; break;
               default: p2 = 28; break;
          }
          ciphered[i] ^= p2;
          i++;
      }
      while(i < ciphered.length);
      // Interning lets equal decoded names share one String instance.
      return (new String(ciphered)).intern();
  }

  /**
   * Set once by the static initializer from the class named by the decoded string there.
   */
  public static final Type TYPE;
  /**
   * Shared by all instances and filled lazily on first use by the method that needs them.
   */
  static Class typeClass;
  static Class sensorsConfigClass;
  static Class parameterEntryClass;
  static Class pvidEntryClass;
  static Class stringClass;

  /**
   * Decoded once at class load. Store keys, the row-name prefix, slot names, lexicon keys and
   * class names used by the methods above are all taken from this table by index.
   */
  private static final String strings[] = {decodeString(toXorChars("")),
          decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
          decodeString(toXorChars("")), decodeString(toXorChars("")),
          decodeString(toXorChars("")),
          decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
          decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
          decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
          decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
          decodeString(toXorChars("")),
          decodeString(toXorChars("")),
          decodeString(toXorChars("")), decodeString(toXorChars(""))};

  static  {
      // Runs after strings is initialized, because that field appears earlier in the class text;
      // TYPE depends on typeClass being resolved first.
      if(typeClass == null) { typeClass=loadClass(decodeString(toXorChars("")), false); }
      TYPE=Sys.loadType(typeClass);
  }
  private BKFConfig kfConfig;
  private BApplicationLogic applicationLogic;
  private BSBusWallModule wallModule;
  private Map slotMap;
  /**
   * The only one of the four maps that buildParameterConfigs writes to, adding one key per
   * matching remote PVID.
   */
  private Map outputMap;
  private Map inputMap;
  private Map configMap;
  private BTr40File2Store file2Store;
  private BTr4xFile1Store file1Store;
  private BKFFileSectionZeroStore zeroStore;
  private BTr4xPVIDSendTable pvidSendTable;
  private BTr4xParameterTable parameterTable;
  private int tempOnlyCode;
  private int tempHumidityCode;
  private int tempCo2Code;
  private int tempHumidityCo2Code;
  /**
   * Holds strings[25] after construction, then the unique name set by generateModuleName.
   */
  private String blockName;
  private BTr4xUnitItemsTable unitItemsTable;
}
