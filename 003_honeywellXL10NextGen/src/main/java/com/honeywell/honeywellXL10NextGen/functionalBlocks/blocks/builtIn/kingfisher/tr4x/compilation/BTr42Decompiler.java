package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFDeCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BModelConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPasswordConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionZeroStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BVersionInfo;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr42File2Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumerationsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumerationsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFile1Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFile3Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsDataBlockEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsDataBlockTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDSendTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDSendTableEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xStepItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xStepItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xViewFormatItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xViewFormatItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMChangeableCfgEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMChangeableCfgTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMConfigEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMConfigTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTempUnits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleAddress;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleType;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BWallModuleDetails;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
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
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;

/**
 * This is the facade class for TR42 Decompilation
 *
 */
public class BTr42Decompiler extends BComponent implements IKFDeCompiler {

  /**
   * Lookup strings are built once when the class loads, by passing each literal through
   * toXoredChars and then decodeString. The code uses them only by index. Index 10 is the prefix
   * that, with a row number appended, names the child rows of every table read here. Index 9 is a
   * fixed row name read from the wall module config, labels data block and sensor offset tables.
   */
  private static final String[] encodedStrings = {
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars("")),
      decodeString(toXoredChars(""))};
  
  private int tempModelCode;
  private int tempHumidityModelCode;
  private int tempCo2ModelCode;
  private int tempHumidityCo2ModelCode;
  /**
   * initDefaults sets this to 0. It is compared with a changeable config value to choose the unit
   * setting written as 0 or 1.
   */
  private int defaultValue;
  /**
   * initDefaults sets this to 2304. Subtracting it from a PVID gives the row in the changeable
   * config table; for example, PVID 2310 reads row 6.
   */
  private int changeableCfgPvidBase;
  private int secondaryPvidBase;
  private int tertiaryPvidBase;
  private int noFanPvid;

  /**
   * Logic container application instance.
   */
  private BApplicationLogic application = null;
  /**
   * KF wall module instance. The destination to update.
   */
  private BSBusWallModule wallModule = null;
  /**
   * AI to input array indices map.
   */
  private Map inputMap = null;
  /**
   * AO to output array indices map.
   */
  private Map outputMap = null;
  /**
   * AIO to inOut array indices map.
   */
  private Map inOutMap = null;
  /**
   * PVID to array index map.
   */
  private Map pvidIndexMap = null;
  /**
   * Contains the old config read.
   */
  private BKFConfig kfConfig = null;
  /**
   * Generated block name
   */
  private String blockName = null;
  /**
   * It contains the read data from SX file 1
   */
  private BTr4xFile1Store file1Store;
  /**
   * It contains the read data from SX file 2
   */
  private BTr42File2Store file2Store;
  /**
   * It contains the read data from SX file 3
   */
  private BTr4xFile3Store file3Store;
  /**
   * It contains the pvid table
   */
  private BTr4xPVIDSendTable pvidSendTable;
  /**
   * It contains the read data from SX file 0
   */
  private BKFFileSectionZeroStore fileZeroStore;
  /**
   * It contains the Parameter Table
   */
  private BTr4xParameterTable parameterTable;
  /**
   * It contains the Label Table
   */
  private BTr4xLabelsTable labelsTable;
  /**
   * It contains the LableDataBlock table
   */
  private BTr4xLabelsDataBlockTable labelsDataBlockTable;
  /**
   * It contains Wall Module changeable configuration
   */
  private BTr4xWMChangeableCfgTable wmChangeableCfgTable;
  /**
   * It contains wall module configuration
   */
  private BTr4xWMConfigTable wmConfigTable;
  /**
   * It contains enumeration table
   */
  private BTr4xEnumerationsTable enumerationsTable;
  /**
   * It contains enumeration items table
   */
  private BTr4xEnumItemsTable enumItemsTable;

  /* Classes looked up by name on first use. */
  static Class typeClassCache;
  /**
   * Each of these caches is filled on first use by loadClass with wrap false and is then shared by
   * every instance. The cached class is the child type filter passed to getChildren when the rows
   * of a table are counted.
   */
  static Class parameterTableEntryClassCache;
  static Class pvidSendEntryClassCache;
  static Class nameClassCache;
  static Class sensorsConfigEntryClassCache;
  
  /**
   * Type of this component.
   */
  public static final Type TYPE;

  static {
    // Resolves the class behind TYPE once, when the class is initialised, before Sys.loadType
    // registers it with the Baja type system.
    if (typeClassCache == null) {
      typeClassCache = loadClass(decodeString(toXoredChars("")), false);
    }
    TYPE = Sys.loadType(typeClassCache);
  }
  
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Type getType() {
    return TYPE;
  }
  
  /**
   * Full decompilation method for the of KF devices having a TR42 module connected.
   * 
   * @param dataStoreMap
   *                vector containing all the file sections that are read from the wall module.
   * @param application
   *                instance of the current {@link BApplicationLogic}.
   * @param inputMap
   *                Map containing the array position for in slot in KF wall module.
   * @param outputMap
   *                Map containing the array position for out slot in KF wall module.
   * @param inOutMap
   *                Map containing the array position for in out slot in KF wall module.
   * @param pvidIndexMap
   *                Map from PVID to array index.
   * @param wallModuleAddress
   *                wall module address
   */
  public void fullDeCompile(final BVector dataStoreMap, final BIApplication application,
      final Map inputMap, final Map outputMap, final Map inOutMap, final Map pvidIndexMap, int wallModuleAddress) {
    // Every working field is replaced here, so no state from an earlier call on this instance
    // carries over. The wall module and the config are new objects that the rest of the method
    // fills.
    this.application = (BApplicationLogic) application;
    this.wallModule = new BSBusWallModule();
    this.inputMap = inputMap;
    this.outputMap = outputMap;
    this.inOutMap = inOutMap;
    this.pvidIndexMap = pvidIndexMap;
    this.kfConfig = new BKFConfig();
    // The stores for files 1 to 3 are read under the same keys that populateDataStore writes:
    // index 25, 16 and 19. populateDataStore adds no store under index 20, so the caller must
    // supply the file 0 store in the vector.
    this.fileZeroStore =
        (BKFFileSectionZeroStore) dataStoreMap.get(encodedStrings[20]);
    this.file1Store = (BTr4xFile1Store) dataStoreMap.get(encodedStrings[25]);
    this.file2Store = (BTr42File2Store) dataStoreMap.get(encodedStrings[16]);
    this.file3Store = (BTr4xFile3Store) dataStoreMap.get(encodedStrings[19]);
    BVersionInfo versionInfo =
        (BVersionInfo) ((BKFFileSectionZeroStore) this.fileZeroStore).getHardwareInformationTable();
    // All table fields are set before the block name and the parameter loop, because the helpers
    // read the tables from these fields and not from their parameters.
    this.pvidSendTable = (BTr4xPVIDSendTable) this.file1Store.getTr4xPVIDSendTable();
    this.parameterTable = (BTr4xParameterTable) this.file1Store.getTr4xParameterTable();
    this.wmChangeableCfgTable = (BTr4xWMChangeableCfgTable) this.file2Store.getTr4xWMChangeCfgTable();
    this.labelsTable = (BTr4xLabelsTable) this.file3Store.getLabelsTable();
    this.labelsDataBlockTable = (BTr4xLabelsDataBlockTable) this.file3Store.getLabelsDataBlockTable();
    this.wmConfigTable = (BTr4xWMConfigTable) this.file3Store.getWallModuleConfigTable();
    this.enumerationsTable = (BTr4xEnumerationsTable) this.file3Store.getEnumerationTable();
    this.enumItemsTable = (BTr4xEnumItemsTable) this.file3Store.getEnumItemsTable();

    /* Block name generation using the entry with PVID 2304 */
    BTr4xParameterEntry parameterEntry = findParameterEntryByPvid(2304);
    generateBlockName(parameterEntry);

    // These general settings belong to the new config. They are written back near the end, and the
    // block type comes from the string at index 23.
    BGeneralSettingsConfig generalSettingsConfig = this.kfConfig.getGeneralSettingsConfig();
    generalSettingsConfig.setBlockType(encodedStrings[23]);
    generalSettingsConfig.setBlockName(this.blockName);

    BWallModuleDetails wallModuleDetails = new BWallModuleDetails();

    BModelConfig modelConfig = new BModelConfig();
    // The frozen property list of a new BWallModuleDetails supplies the positions that
    // genWMDetailsBitset marks. The index passed below, from 0 to 3, chooses which model position
    // is set.
    Property[] wallModuleTypeDetailsProp = wallModuleDetails.getFrozenPropertiesArray();
    generalSettingsConfig.setModelConfig(modelConfig);

    // Determining wall module details.
    int sensorType = detectSensorType(file1Store.getTr4xSensorsConfigTable());
    // detectSensorType returns only the four model codes, so the final else covers the
    // temperature, humidity and CO2 case. For example, code 3 selects TempCo2, tr42co2 and bit
    // index 2.
    if ( sensorType ==  tempModelCode) {
      generalSettingsConfig.setSelectedWallModuleType(BEnumWallModuleType.Temp);
      generalSettingsConfig.setModelSelected(BEnumWallModuleModel.tr42);
      // tr42 is enabled
      modelConfig.setWallModuleType(BUtilityClass.genWMDetailsBitset(0,
          wallModuleTypeDetailsProp, true));
    } else if (sensorType == tempHumidityModelCode) {
      
      generalSettingsConfig.setSelectedWallModuleType(BEnumWallModuleType.TempHumidity);
      generalSettingsConfig.setModelSelected(BEnumWallModuleModel.tr42h);
      // tr42h is enabled
      modelConfig.setWallModuleType(BUtilityClass.genWMDetailsBitset(1,
          wallModuleTypeDetailsProp, true));
    } else if (sensorType == tempCo2ModelCode) {
      generalSettingsConfig.setSelectedWallModuleType(BEnumWallModuleType.TempCo2);
      generalSettingsConfig.setModelSelected(BEnumWallModuleModel.tr42co2);
      // tr42co2 is enabled
      modelConfig.setWallModuleType(BUtilityClass.genWMDetailsBitset(2,
          wallModuleTypeDetailsProp, true));
	} else {
      generalSettingsConfig.setSelectedWallModuleType(BEnumWallModuleType.TempHumidityCo2);
      generalSettingsConfig.setModelSelected(BEnumWallModuleModel.tr42hco2);
      // tr42hco2 is enabled
      modelConfig.setWallModuleType(BUtilityClass.genWMDetailsBitset(3,
          wallModuleTypeDetailsProp, true));
	}

    // The numeric address argument is stored as a BEnumWallModuleAddress value.
    generalSettingsConfig.setWallModuleAdress(BEnumWallModuleAddress.make(wallModuleAddress));
    BUtilityClass buc = new BUtilityClass();
    // This category is registered before the loop for two reasons. configureSensorOffsetParams
    // adds the offset parameters to it, and configureHomeScreen later looks up the temperature
    // offset in it by the same lexicon name, index 14.
    BCategoryDetailsConfig parameterConfig = new BCategoryDetailsConfig();
    parameterConfig.setCategoryName(buc.getTextFromLexicon(encodedStrings[14]));
    this.kfConfig.getCategoryParameterConfig().add(parameterConfig.getCategoryName(),
        parameterConfig);
	
    BTr4xParameterTable param1Store = (BTr4xParameterTable) parameterTable;
    if (parameterTableEntryClassCache == null) {
      parameterTableEntryClassCache = loadClass(encodedStrings[15], false);
    }
    // The row count comes from the children of the entry class. Rows are then fetched by the index
    // 10 prefix plus the row number, so the rows must be named consecutively from 0.
    int tabSize = param1Store.getChildren(parameterTableEntryClassCache).length;
    BOccupancyOverrideConfig occOverrideConfig = this.kfConfig.getOccupancyOverrideConfig();
    // These flags are collected during the loop and written after it. Each stays false unless its
    // parameter appears with a visibility above 1 and the changeable config value that the
    // visibility refers to is 1.
    boolean setpointUnitsEnabled = false;
    boolean p2304Enabled = false;
    boolean internationalSymbolsVisible = false;
    // Set Occupancy override status as false by default
    occOverrideConfig.setEnableOccupancyCommand(false);
    // The checks below are separate if statements, not an else chain, so one parameter row can run
    // several handlers in the order they are written.
    for (int index = 0, size = tabSize; index < size; index++) {
      BTr4xParameterEntry paramEntry =
          (BTr4xParameterEntry) param1Store.get(new StringBuffer(encodedStrings[10])
              .append(index).toString());
      // The same config row, named by index 9, is read again on every pass. Its PVID fields decide
      // which handler each parameter row goes to.
      BTr4xWMConfigEntry wmFile3Entry =
          (BTr4xWMConfigEntry) this.wmConfigTable.get(encodedStrings[9]);
      // configureHomeScreen copies the temperature offset parameter from the category built above.
      // That parameter must already have been added by an earlier row with PVID 512 when the home
      // screen row is reached.
      if (paramEntry.getPvid() == wmFile3Entry.getHomeScreenPvid()) {
        configureHomeScreen(paramEntry, wmFile3Entry, generalSettingsConfig);
      }

      /* Checks and reads the occupancy override value. */
      if (paramEntry.getPvid() == wmFile3Entry.getOccOverridePvid()) {
        // Once the override config is built, its out slot is mapped into the output map at every
        // remote PVID that the send table lists for the override parameter.
        configureOccupancyOverride(paramEntry, wmFile3Entry, occOverrideConfig);
        String outSlotKey = wallModule.generateKFOutSlot(
            this.kfConfig.getOccupancyOverrideConfig());
        List outIndexList = getRemotePVIDFromSendTable(this.pvidSendTable, paramEntry.getPvid());
        for (Iterator iterator = outIndexList.iterator(); iterator.hasNext();) {
          int outIndex = ((Integer) iterator.next()).intValue();
          BUpload.updateOutputMap(outputMap, outIndex, BUpload.createOutMapKey(this.blockName,
              outSlotKey));
        }
        // The in-out slot is mapped in a similar way, but for the remote PVIDs of the bypass time
        // PVID, not the override PVID.
        String inOutSlotKey = wallModule.generateKFInOutSlot(
            this.kfConfig.getOccupancyOverrideConfig());
        List inOutIndexList =
            getRemotePVIDFromSendTable(this.pvidSendTable, (int) wmFile3Entry.getNciBypassTimePVID());
        for (Iterator iterator = inOutIndexList.iterator(); iterator.hasNext();) {
          int inOutIndex = ((Integer) iterator.next()).intValue();
          BUpload.updateInOutMap(inOutMap, inOutIndex, BUpload.createInOutMapKey(this.blockName,
              inOutSlotKey));
        }
        // The input map also receives the in-out slot, at the array index that pvidIndexMap holds
        // for the bypass time PVID. lookupPvidIndex returns -1 for an absent key, so the >= 0 test
        // repeats the containsKey guard.
        if (pvidIndexMap.containsKey(new Integer((int) wmFile3Entry.getNciBypassTimePVID()))) {
          int pvidIndex = lookupPvidIndex((int) wmFile3Entry.getNciBypassTimePVID());

          if (pvidIndex >= 0) {
            BUpload.updateInputMap(inputMap, pvidIndex, BUpload.createInMapValue(this.blockName,
                inOutSlotKey));
          }

        }
      }
      
      /* Checks and reads the fan setpoint value. */
      if (paramEntry.getPvid() == wmFile3Entry.getFanSetpointPvid()) {
        // configureFanCommand must run first. mapFanCommandPvid maps slots only when
        // configureFanCommand has turned the fan command on.
        configureFanCommand(paramEntry, wmFile3Entry, generalSettingsConfig);
        mapFanCommandPvid((int) wmFile3Entry.getFanSetpointPvid());
      }
      
      /* Checks and reads the password value. */

      if (paramEntry.getPvid() == wmFile3Entry.getLevel0PasswordPvid()) {
        // configurePassword is reached only when the PVIDs match, so it always turns password
        // protection on here.
        configurePassword(paramEntry, wmFile3Entry, generalSettingsConfig);
      }
      
      /*
       * Adds the sensor offset parameters (PVIDs 512, 513 and 514) to the Kf parameter config.
       */

      if (paramEntry.getPvid() == 512 && paramEntry.getVisibility() > 1
          || paramEntry.getPvid() == 513 && paramEntry.getVisibility() > 1
          || paramEntry.getPvid() == 514 && paramEntry.getVisibility() > 1) {
        // The temperature (512), humidity (513) and CO2 (514) offset rows are handled only when
        // their visibility is above 1. isParameterEnabled reads that visibility as a changeable
        // config PVID, and a value of 1 or less skips the handler entirely.
        configureSensorOffsetParams(paramEntry, parameterConfig, wmFile3Entry);
      }
      /*
       * Adds the unit parameter (PVID 1538) to the Kf parameter config.
       */
      if (paramEntry.getPvid() == 1538 && paramEntry.getVisibility() > 1) {
        // configureUnitParam builds a separate category for the unit setting and maps its in-out
        // slot.
        configureUnitParam(paramEntry, wmFile3Entry);
      }

      /* Checks and reads the Occupancy Status value. */
      if (paramEntry.getPvid() == wmFile3Entry.getOccStatusPvid()) {
        // The occupancy status needs only an in slot, so it is mapped into the input map and
        // nowhere else.
        String inSlotKey = wallModule.generateKFInSlot(this.kfConfig.getOccupancyOverrideConfig());

        int pvidIndex = lookupPvidIndex((int) wmFile3Entry.getOccStatusPvid());

        if (pvidIndex >= 0) {
          BUpload.updateInputMap(inputMap, pvidIndex, BUpload.createInMapValue(this.blockName,
              inSlotKey));
        }
      }

      // These three flags are read through isParameterEnabled and only take effect after the loop.
      // A later matching row would overwrite an earlier one.
      if (paramEntry.getPvid() == wmFile3Entry.getUnitSetPvid()
          && paramEntry.getVisibility() > 1) {
        setpointUnitsEnabled = isParameterEnabled(paramEntry);
      }

      if (paramEntry.getPvid() == 2304 && paramEntry.getVisibility() > 1) {
        p2304Enabled = isParameterEnabled(paramEntry);
      }

      if (paramEntry.getPvid() == wmFile3Entry.getUseInternationalSymbolsPVID()
          && paramEntry.getVisibility() > 1) {
        internationalSymbolsVisible = isParameterEnabled(paramEntry);
      }
    }
    // After the loop, the units flag goes onto the unit parameter that configureUnitParam created,
    // using the category named by index 22 and the parameter named by index 18. If row 1538 was
    // absent or not visible, that parameter does not exist and the null check drops the flag.
    BCategoryParameterConfig categoryParameterConfig = this.kfConfig.getCategoryParameterConfig();
    if (categoryParameterConfig != null) {
      BParamDetailsConfig unitParamDetailsConfig = categoryParameterConfig.getParameterDetailsConfig(
          buc.getTextFromLexicon(encodedStrings[22]), buc.getTextFromLexicon(encodedStrings[18]));
      if (unitParamDetailsConfig != null) {
        unitParamDetailsConfig.add(encodedStrings[17], BBoolean.make(setpointUnitsEnabled));
      }
    }
    // The 2304 flag and the international symbols flag go onto the general settings under the
    // names at indices 21 and 26.
    generalSettingsConfig.add(encodedStrings[21], BBoolean.make(p2304Enabled));
    generalSettingsConfig.add(encodedStrings[26], BBoolean.make(internationalSymbolsVisible));
    this.kfConfig.setGeneralSettingsConfig(generalSettingsConfig);
    // The config is attached before the block is added to the application. NBlockID 253, the value
    // 2 under index 24 and application id 0 are fixed for every block built here.
    this.wallModule.setKFConfiguration(this.kfConfig);
    this.wallModule.setNBlockID(253);
    generalSettingsConfig.add(encodedStrings[24], BInteger.make(2));
    wallModule.setApplicationId(0);
    // Adding the block under blockName is the last step. generateBlockName chose a name that
    // differs from each slot name the application had at that time, so this add does not reuse an
    // existing name.
    this.application.add(this.blockName, this.wallModule);
  }
  /**
   * This method will return BTr4xParameterEntry from parameter table with the given pvid.
   */

  private final BTr4xParameterEntry findParameterEntryByPvid(int pvid) {
    if (parameterTableEntryClassCache == null) {
      parameterTableEntryClassCache = loadClass(encodedStrings[15], false);
    }
    int tableSize = this.parameterTable.getChildren(parameterTableEntryClassCache).length;
    BTr4xParameterEntry paramEntry = null;
    // A linear scan that stops at the first matching PVID. If nothing matches, the last row read
    // is returned; null is returned only for an empty table.
    for (int parSize = 0; parSize < tableSize; parSize++) {
      paramEntry =
          (BTr4xParameterEntry) this.parameterTable.get(new StringBuffer(encodedStrings[10])
              .append(parSize).toString());
      if (paramEntry.getPvid() == pvid) {
        break;
      }
    }
    return paramEntry;
  }

  /**
   * Maps the fan command's in-out slot in two places: into the in-out map for each remote PVID of
   * the fan setpoint, and into the input map at the fan setpoint's own pvidIndexMap index.
   */
  private final void mapFanCommandPvid(int fanSetpointPvid) {
    boolean isFanEnabled = false;
    // detectSensorType yields one of these four codes, so this test passes for every sensor
    // combination while the codes keep their initDefaults values.
    int sensorType = detectSensorType(this.file1Store.getTr4xSensorsConfigTable());
    if (sensorType == tempModelCode || sensorType == tempHumidityModelCode
        || sensorType == tempCo2ModelCode || sensorType == tempHumidityCo2ModelCode) {
      isFanEnabled = true;
    }
    
    if (this.kfConfig.getFanCommandConfig().getEnableFanCommand() && isFanEnabled) {
      String inOutSlotKey =
          wallModule.generateKFInOutSlot(this.kfConfig.getFanCommandConfig());

      // Each remote PVID from the send table becomes an in-out map index. An empty list maps
      // nothing.
      List inOutIndexList = getRemotePVIDFromSendTable(this.pvidSendTable, fanSetpointPvid);

      for (Iterator iterator = inOutIndexList.iterator(); iterator.hasNext();) {
        int inOutIndex = ((Integer) iterator.next()).intValue();
        BUpload.updateInOutMap(this.inOutMap, inOutIndex, BUpload.createInOutMapKey(this.blockName,
            inOutSlotKey));
      }
      // The input map index comes from pvidIndexMap. A PVID without an entry gets no input
      // mapping.
      if (pvidIndexMap.containsKey(new Integer(fanSetpointPvid))) {
        int pvidIndex = lookupPvidIndex(fanSetpointPvid);
        if (pvidIndex >= 0) {
          BUpload.updateInputMap(this.inputMap, pvidIndex, BUpload.createInMapValue(this.blockName, inOutSlotKey));
        }
      }
    }
  }
  
  /**
   * Resets the override config to fixed values: a new details object under index 2, the command
   * enabled, one flag true and two false, index 1 set to the string at index 0, and two string
   * slots cleared. Neither entry argument is read.
   */
  private final void configureOccupancyOverride(BTr4xParameterEntry paramEntry,
      BTr4xWMConfigEntry wmConfigEntry, BOccupancyOverrideConfig occOverrideConfig) {

    // Each slot uses add when absent and set when present, because Baja's add rejects a name
    // already in use. This lets the method run again on a config that already holds these slots.
    if (occOverrideConfig.get(encodedStrings[2]) == null) {
      occOverrideConfig.add(encodedStrings[2], new BOverrideDetailsConfig());
    } else {
      occOverrideConfig.set(encodedStrings[2], new BOverrideDetailsConfig());
    }

    occOverrideConfig.setEnableOccupancyCommand(true);

    if (occOverrideConfig.get(encodedStrings[5]) != null) {
      occOverrideConfig.set(encodedStrings[5], BBoolean.make(true));
    } else {
      occOverrideConfig.add(encodedStrings[5], BBoolean.make(true));
    }

    if (occOverrideConfig.get(encodedStrings[4]) != null) {
      occOverrideConfig.set(encodedStrings[4], BBoolean.make(false));
    } else {
      occOverrideConfig.add(encodedStrings[4], BBoolean.make(false));
    }

    if (occOverrideConfig.get(encodedStrings[3]) != null) {
      occOverrideConfig.set(encodedStrings[3], BBoolean.make(false));
    } else {
      occOverrideConfig.add(encodedStrings[3], BBoolean.make(false));
    }

    if (occOverrideConfig.get(encodedStrings[1]) != null) {
      occOverrideConfig.set(encodedStrings[1],
          BString.make(encodedStrings[0]));
    } else {
      occOverrideConfig.add(encodedStrings[1],
          BString.make(encodedStrings[0]));
    }

    if (occOverrideConfig.get(encodedStrings[6]) != null) {
      occOverrideConfig.set(encodedStrings[6], BString.make(""));
    } else {
      occOverrideConfig.add(encodedStrings[6], BString.make(""));
    }

    if (occOverrideConfig.get(encodedStrings[7]) != null) {
      occOverrideConfig.set(encodedStrings[7], BString.make(""));
    } else {
      occOverrideConfig.add(encodedStrings[7], BString.make(""));
    }

    this.kfConfig.setOccupancyOverrideConfig(occOverrideConfig);
  }

  /**
   * This method reads temperature units value from wallmodule and updated in Kf2 Config.
   *
   * @param wmParamtEntry
   *                Wall Module Parameter entry
   * @param wmConfigEntry
   *                SX file3 wmConfigEntry which indicates wall Module configuration
   */
  private final void configureUnitParam(BTr4xParameterEntry wmParamtEntry,
      BTr4xWMConfigEntry wmConfigEntry) {
    BUtilityClass buc = new BUtilityClass();
    // unitSetPvid minus 2304 is the changeable config row that holds the current unit choice. For
    // example, PVID 2306 reads row 2.
    int indexToWMCfg = (int) wmConfigEntry.getUnitSetPvid() - changeableCfgPvidBase;
    BTr4xWMChangeableCfgEntry wmChangeableCfgEntry =
        (BTr4xWMChangeableCfgEntry) wmChangeableCfgTable.get(new StringBuffer(
            encodedStrings[10]).append(indexToWMCfg).toString());
    int permCntlUnitPvid = (int) wmChangeableCfgEntry.getValue();
    String categoryName = buc.getTextFromLexicon(encodedStrings[22]);
    String name = buc.getTextFromLexicon(encodedStrings[18]);
    BParamDetailsConfig paramDetailsConfig = new BParamDetailsConfig();

    // Any stored value other than 0 is written as 1, so the setting written under index 34 is
    // two-valued.
    if (permCntlUnitPvid == defaultValue) {
      paramDetailsConfig.add(encodedStrings[34],
          BInteger.make(defaultValue));
    } else {
      paramDetailsConfig.add(encodedStrings[34],
          BInteger.make((defaultValue + 1)));
    }
    paramDetailsConfig.setParameterName(name);
    paramDetailsConfig.setDescription(new BUtilityClass()
        .getTextFromLexicon(encodedStrings[51]));
    paramDetailsConfig.setParameterType(BEnumParameterTypeDrpDown.DynamicValue);
    // The parameter's viewFormat selects a view format row, and that row's digits-after count is
    // written under index 30.
    BTr4xViewFormatItemsEntry viewFormatItemsEntry =
        ((BTr4xViewFormatItemsEntry) ((BTr4xViewFormatItemsTable) file3Store.getViewFormatItemsTable()).get(new StringBuffer(
            encodedStrings[10]).append((int) wmParamtEntry.getViewFormat()).toString()));

    paramDetailsConfig.add(encodedStrings[53], BFloat.make(0F));
    paramDetailsConfig.add(encodedStrings[30],
        BInteger.make((int) viewFormatItemsEntry.getDigitsAfter()));
    // The parameter's steps value selects a step row. A step of exactly 4 writes 2 under index 52;
    // any other step writes 7.
    BTr4xStepItemsEntry stepItemsEntry =
        ((BTr4xStepItemsEntry) ((BTr4xStepItemsTable) file3Store.getStepItemsTable()).get(new StringBuffer(
            encodedStrings[10]).append((int) wmParamtEntry.getSteps()).toString()));
    if (stepItemsEntry.getStep() == 4) {
      paramDetailsConfig.add(encodedStrings[52], BInteger.make(2));
    } else {
      paramDetailsConfig.add(encodedStrings[52], BInteger.make(7));
    }
    // Both index 33 and index 50 receive the same unit ordinal, derived from the parameter's sylk
    // unit through getTempUnits.
    paramDetailsConfig.add(encodedStrings[33],
        BInteger.make(getTempUnits((int) wmParamtEntry.getSylkUnit()).getOrdinal()));

    paramDetailsConfig.add(encodedStrings[50],
        BInteger.make(getTempUnits((int) wmParamtEntry.getSylkUnit()).getOrdinal()));

    // The values 55 and 85 under indices 49 and 46 are constants, not read from the module.
    paramDetailsConfig.add(encodedStrings[49], BFloat.make(55F));

    paramDetailsConfig.add(encodedStrings[46], BFloat.make(85F));

    paramDetailsConfig.add(encodedStrings[47], BInteger.make(0));
    // The allow-invalid value is a float. Only an exact 1 gives true.
    float permCntlUnitAllowInvalidValue = wmParamtEntry.getAllowInvalidValue();
    if (permCntlUnitAllowInvalidValue == 1) {
      paramDetailsConfig.add(encodedStrings[48], BBoolean.make(true));
    } else {
      paramDetailsConfig.add(encodedStrings[48], BBoolean.make(false));
    }

    // The visibility-driven flag controls both tenant viewing and editing of the unit parameter.
    boolean isParamEnabled = isParameterEnabled(wmParamtEntry);
    paramDetailsConfig.setViewableByTenant(isParamEnabled);
    paramDetailsConfig.setEditableByTenant(isParamEnabled);

    BCategoryDetailsConfig categoryDetailsConfig = new BCategoryDetailsConfig();
    categoryDetailsConfig.setCategoryName(categoryName);
    categoryDetailsConfig.setDescription(categoryName);

    categoryDetailsConfig.setCheckNeeded(true);
    categoryDetailsConfig.add(name, paramDetailsConfig);
    // update the category map in Kf2 Config
    this.kfConfig.getCategoryParameterConfig().add(categoryName, categoryDetailsConfig);
    // Remote PVIDs from the send table for this parameter are mapped into the in-out map. The
    // parameter's own pvidIndexMap index, if it has one, is mapped into the input map.
    String inOutSlotName = wallModule.generateKFInOutSlot(paramDetailsConfig);

    List inIndexList = getRemotePVIDFromSendTable(this.pvidSendTable, wmParamtEntry.getPvid());
    for (Iterator iterator = inIndexList.iterator(); iterator.hasNext();) {
      int inIndex = ((Integer) iterator.next()).intValue();
      BUpload.updateInOutMap(inOutMap, inIndex, BUpload.createOutMapKey(this.blockName, inOutSlotName));
    }

    if (pvidIndexMap.containsKey(new Integer(wmParamtEntry.getPvid()))) {
      int pvidIndex = lookupPvidIndex(wmParamtEntry.getPvid());

      if (pvidIndex >= 0) {
        BUpload.updateInputMap(inputMap, pvidIndex, BUpload.createInMapValue(this.blockName, inOutSlotName));
      }
    }
  }

  /**
   * Reads the changeable configuration entry referenced by the visibility of the given parameter.
   *
   * @param wmParamtEntry parameter table entry
   * @return true if the referenced value is 1
   */
  private final boolean isParameterEnabled(BTr4xParameterEntry wmParamtEntry) {
    int pvidWMCCfg = wmParamtEntry.getVisibility();
    BTr4xWMChangeableCfgTable wmChangeableCfgTable =
        (BTr4xWMChangeableCfgTable) this.file2Store.getTr4xWMChangeCfgTable();
    int indexToWMCfg = pvidWMCCfg - changeableCfgPvidBase;
    BTr4xWMChangeableCfgEntry wmChangeableCfgEntry =
        (BTr4xWMChangeableCfgEntry) wmChangeableCfgTable.get(new StringBuffer(
            encodedStrings[10]).append(indexToWMCfg).toString());
    int humidityForDisplayEnable = (int) wmChangeableCfgEntry.getValue();
    boolean isParamEnabled = false;
    if (humidityForDisplayEnable == 1) {
      isParamEnabled = true;
    }
    return isParamEnabled;
  }

  /**
   * This method reads temperature, humidity and Co2 offset values from wallmodule and updated in Kf2 Config.
   *
   * @param wmParamtEntry
   *                is an instance of BTr4xParameterEntry class.
   * @param catDetailsConfig
   *                Category Details Config of a {@link BParamDetailsConfig}
   * @param wmConfigEntry
   *                is an instance of BTr4xWMConfigEntry class.
   */
  private final void configureSensorOffsetParams(BTr4xParameterEntry wmParamtEntry,
      BCategoryDetailsConfig catDetailsConfig, BTr4xWMConfigEntry wmConfigEntry) {
    // Builds one offset parameter for PVID 512, 513 or 514, adds it to the given category under
    // its lexicon name, and maps its out slot.
    BUtilityClass buc = new BUtilityClass();
    BTr4xViewFormatItemsTable viewFormatItemsTable =
        (BTr4xViewFormatItemsTable) file3Store.getViewFormatItemsTable();
    boolean isParamEnabled = false;
    BParamDetailsConfig paramDetailsConfig = new BParamDetailsConfig();

    // The temperature offset copies the unit choice logic of configureUnitParam. Its offset value
    // comes from the sensor offset row named by index 9, and it also gets the digits-after count,
    // a fixed 0 under index 29 and the unit ordinal.
    if (wmParamtEntry.getPvid() == 512) {
      int indexToWMCfg = (int) wmConfigEntry.getUnitSetPvid() - changeableCfgPvidBase;
      BTr4xWMChangeableCfgEntry wmChangeableCfgEntry =
          (BTr4xWMChangeableCfgEntry) wmChangeableCfgTable.get(new StringBuffer(
              encodedStrings[10]).append(indexToWMCfg).toString());
      int permCntlUnitPvid = (int) wmChangeableCfgEntry.getValue();
      if (permCntlUnitPvid == defaultValue) {
        paramDetailsConfig.add(encodedStrings[34],
            BInteger.make(defaultValue));
      } else {
        paramDetailsConfig.add(encodedStrings[34],
            BInteger.make((defaultValue + 1)));
      }
      String tempOffset = buc.getTextFromLexicon(encodedStrings[31]);
      paramDetailsConfig.setParameterName(tempOffset);
      paramDetailsConfig.setDescription(encodedStrings[38]);
      paramDetailsConfig.setParameterType(BEnumParameterTypeDrpDown.TemperatureFromWallModule);
      BTr4xSensorsOffsetEntry spOffsetEntry =
          (BTr4xSensorsOffsetEntry) ((BTr4xSensorsOffsetTable) this.file2Store.getTr4xSensorsOffsetTable()).get(encodedStrings[9]);
      BTr4xViewFormatItemsEntry entry =
          (BTr4xViewFormatItemsEntry) viewFormatItemsTable.get(new StringBuffer(
              encodedStrings[10]).append((int) wmParamtEntry.getViewFormat()).toString());
      paramDetailsConfig.add(encodedStrings[28],
          BFloat.make(spOffsetEntry.getValue()));
      paramDetailsConfig.add(encodedStrings[30],
          BInteger.make((int) entry.getDigitsAfter()));
      paramDetailsConfig.add(encodedStrings[29], BInteger.make(0));
      paramDetailsConfig.add(encodedStrings[33],
          BInteger.make(getTempUnits((int) wmParamtEntry.getSylkUnit()).getOrdinal()));
      isParamEnabled = isParameterEnabled(wmParamtEntry);
    }
    // The humidity offset reads its value from the sensor offset row named by index 27. It writes
    // no unit setting.
    if (wmParamtEntry.getPvid() == 513) {
      String humiOffset = buc.getTextFromLexicon(encodedStrings[37]);
      paramDetailsConfig.setParameterName(humiOffset);
      paramDetailsConfig.setDescription(encodedStrings[36]);
      paramDetailsConfig.setParameterType(BEnumParameterTypeDrpDown.HumidityFromWallModule);
      BTr4xSensorsOffsetEntry spHumiOffsetEntry =
          (BTr4xSensorsOffsetEntry) ((BTr4xSensorsOffsetTable) this.file2Store.getTr4xSensorsOffsetTable()).get(encodedStrings[27]);
      paramDetailsConfig.add(encodedStrings[28],
          BFloat.make(spHumiOffsetEntry.getValue()));
      BTr4xViewFormatItemsEntry entry1 =
          (BTr4xViewFormatItemsEntry) viewFormatItemsTable.get(new StringBuffer(
              encodedStrings[10]).append((int) wmParamtEntry.getViewFormat()).toString());
      paramDetailsConfig.add(encodedStrings[30],
          BInteger.make((int) entry1.getDigitsAfter()));
      isParamEnabled = isParameterEnabled(wmParamtEntry);
    }
    // The CO2 offset value is always written as 0. Only the digits-after count comes from the
    // module.
    if (wmParamtEntry.getPvid() == 514) {
      String co2Offset = buc.getTextFromLexicon(encodedStrings[32]);
      paramDetailsConfig.setParameterName(co2Offset);
      paramDetailsConfig.setDescription(encodedStrings[35]);
      paramDetailsConfig.setParameterType(BEnumParameterTypeDrpDown.CO2FromWallModule);
      paramDetailsConfig.add(encodedStrings[28], BFloat.make(0F));
      BTr4xViewFormatItemsEntry entry2 =
          (BTr4xViewFormatItemsEntry) viewFormatItemsTable.get(new StringBuffer(
              encodedStrings[10]).append((int) wmParamtEntry.getViewFormat()).toString());
      paramDetailsConfig.add(encodedStrings[30],
          BInteger.make((int) entry2.getDigitsAfter()));
      isParamEnabled = isParameterEnabled(wmParamtEntry);
    }

    // Only tenant viewing is set here. Editing is left as the new BParamDetailsConfig has it.
    paramDetailsConfig.setViewableByTenant(isParamEnabled);
    catDetailsConfig.add(paramDetailsConfig.getParameterName(), paramDetailsConfig);
    // The out slot name is generated from the finished parameter config. It is mapped to every
    // remote PVID the send table lists for this parameter.
    String outSlotKey = wallModule.generateKFOutSlot(paramDetailsConfig);

    /*
     * Maps the out slot to every remote PVID sent for this parameter.
     */
    List outIndexList = getRemotePVIDFromSendTable(this.pvidSendTable, wmParamtEntry.getPvid());
    for (Iterator iterator = outIndexList.iterator(); iterator.hasNext();) {
      int outIndex = ((Integer) iterator.next()).intValue();
      BUpload.updateOutputMap(outputMap, outIndex, BUpload.createOutMapKey(this.blockName, outSlotKey));
    }
  }

  /**
   * Sylk unit codes 0 and 1 map to Fahrenheit and every other code maps to Celsius. One of the two
   * branches always replaces the initial Celsius.
   */
  private final BEnum getTempUnits(int sylkUnit) {
    BEnumParameterTempUnits tempUnit = BEnumParameterTempUnits.Celsius;

    if (sylkUnit == 0 || sylkUnit == 1) {
      tempUnit = BEnumParameterTempUnits.Fahrenheit;
    } else {
      tempUnit = BEnumParameterTempUnits.Celsius;
    }
    return tempUnit;
  }

  /**
   * Collects the remote PVID of each send table row whose local PVID matches, keeping table order
   * and duplicates. For example, rows (512 to 30), (513 to 31) and (512 to 45) give [30, 45] for
   * 512. No match gives an empty list.
   */
  protected List getRemotePVIDFromSendTable(BTr4xPVIDSendTable pvidSendTable, int localPVID) {
    BTr4xPVIDSendTableEntry sendTableEntry = null;
    List remotePVIDList = new ArrayList();
    int entryIndex = 0;
    if (pvidSendEntryClassCache == null) {
      pvidSendEntryClassCache = loadClass(encodedStrings[45], false);
    }
    // The row count is taken again on each pass. Rows are looked up by the index 10 prefix plus
    // the number, and rows missing under that name are skipped.
    while (entryIndex < pvidSendTable.getChildren(pvidSendEntryClassCache).length) {
      sendTableEntry =
          (BTr4xPVIDSendTableEntry) pvidSendTable.get(new StringBuffer(encodedStrings[10]).append(
              entryIndex).toString());
      if (sendTableEntry != null && localPVID == sendTableEntry.getLocalPVID()) {
        remotePVIDList.add(new Integer((int) sendTableEntry.getRemotePVID()));
      }
      entryIndex = entryIndex + 1;
    }
    return remotePVIDList;
  }

  /**
   * Updates the tenant visibility settings of an existing wall module configuration.
   * 
   * @param dataStoreMap
   *                vector containing sylk file sections and respective data store.
   * @param application
   *                instance of the current {@link BApplicationLogic}.
   * @param wallModule
   *                wall module instance
   */
  public void quickDeCompile(BVector dataStoreMap, BIApplication application,
      BSBusWallModule wallModule) {
    this.application = (BApplicationLogic) application;
    this.wallModule = wallModule;

    this.kfConfig = this.wallModule.getKFConfiguration();
    this.file1Store = (BTr4xFile1Store) dataStoreMap.get(encodedStrings[25]);
    this.file2Store = (BTr42File2Store) dataStoreMap.get(encodedStrings[16]);
    this.file3Store = (BTr4xFile3Store) dataStoreMap.get(encodedStrings[19]);
    this.wmConfigTable = (BTr4xWMConfigTable) this.file3Store.getWallModuleConfigTable();
    BGeneralSettingsConfig generalSettingsConfig = this.kfConfig.getGeneralSettingsConfig();
    // The wall module config row named by index 9 supplies the international symbols, unit set and
    // fan setpoint PVIDs compared below.
    BTr4xWMConfigEntry wmConfigEntry =
        (BTr4xWMConfigEntry) wmConfigTable.get(encodedStrings[9]);
    parameterTable = (BTr4xParameterTable) this.file1Store.getTr4xParameterTable();
    if (parameterTableEntryClassCache == null) {
      parameterTableEntryClassCache = loadClass(encodedStrings[15], false);
    }
    int tableSize = this.parameterTable.getChildren(parameterTableEntryClassCache).length;
    boolean setpointUnitsEnabled = false;
    boolean humidityEnabled = false;
    boolean co2Enabled = false;
    boolean permCntlUnitsEnabled = false;
    boolean p2304Enabled = false;
    boolean internationalSymbolsVisible = false;
    boolean fanPVIDVisible = false;
    // Each row sets at most one flag, and the first matching test wins because these tests form an
    // else chain. For example, if the international symbols PVID were 2304, that row would set
    // internationalSymbolsVisible and not p2304Enabled.
    for (int index = 0, size = tableSize; index < size; index++) {
      BTr4xParameterEntry paramEntry =
          (BTr4xParameterEntry) parameterTable.get(new StringBuffer(encodedStrings[10]).append(
              index).toString());
      // The temperature offset row's flag is stored in setpointUnitsEnabled and applied below to
      // parameters of actual type 3.
      if (paramEntry.getPvid() == 512 && paramEntry.getVisibility() > 1) {

        setpointUnitsEnabled = isParameterEnabled(paramEntry);
      } else if (paramEntry.getPvid() == 513 && paramEntry.getVisibility() > 1) {

        humidityEnabled = isParameterEnabled(paramEntry);
      } else if (paramEntry.getPvid() == 514 && paramEntry.getVisibility() > 1) {

        co2Enabled = isParameterEnabled(paramEntry);
      } else if (paramEntry.getPvid() == 1538 && paramEntry.getVisibility() > 1) {

        permCntlUnitsEnabled = isParameterEnabled(paramEntry);
      } else if (paramEntry.getPvid() == wmConfigEntry.getUseInternationalSymbolsPVID()
          && paramEntry.getVisibility() > 1) {
        internationalSymbolsVisible = isParameterEnabled(paramEntry);
      } else if (paramEntry.getPvid() == 2304 && paramEntry.getVisibility() > 1) {
        p2304Enabled = isParameterEnabled(paramEntry);
      } else if (paramEntry.getPvid() == wmConfigEntry.getUnitSetPvid()
          && paramEntry.getVisibility() > 1) {
        // fanPVIDVisible comes from the unit set PVID row and is applied only to parameters of
        // actual type 2.
        fanPVIDVisible = isParameterEnabled(paramEntry);
      }
    }

    // Walks every dynamic category and every parameter in it.
    // BKFResourceOptimization.getActualType decides which flag applies: type 2 gets the 1538 flag,
    // 3 the 512 flag, 5 the 513 flag and 4 the 514 flag. Any other type is left unchanged.
    BCategoryParameterConfig categoryParamConfig = this.kfConfig.getCategoryParameterConfig();
    Property[] categoryPropArray = categoryParamConfig.getDynamicPropertiesArray();
    int categoryLength = categoryPropArray.length;
    for (int index = 0, size = categoryLength; index < size; index++) {
      BCategoryDetailsConfig categoryParamDetailsConfig =
          (BCategoryDetailsConfig) categoryParamConfig.get(categoryPropArray[index].getName());
      Property[] paramPropArray = categoryParamDetailsConfig.getDynamicPropertiesArray();
      for (int paramIndex = 0, size1 = paramPropArray.length; paramIndex < size1; paramIndex++) {
        BParamDetailsConfig paramDetailsConfig =
            (BParamDetailsConfig) categoryParamDetailsConfig.get(paramPropArray[paramIndex].getName());
        int actualType = BKFResourceOptimization.getActualType(paramDetailsConfig);
        if (2 == actualType) {
          paramDetailsConfig.setViewableByTenant(permCntlUnitsEnabled);
          if (!paramDetailsConfig.getViewableByTenant()) {
            paramDetailsConfig.setEditableByTenant(false);
          }
          paramDetailsConfig.setEditableByTenant(permCntlUnitsEnabled);
          // The index 17 flag is written only when fanPVIDVisible is true. A false result leaves
          // any earlier value in place.
          if (fanPVIDVisible) {
            if (paramDetailsConfig.get(encodedStrings[17]) == null) {
              paramDetailsConfig.add(encodedStrings[17],
                  BBoolean.make(fanPVIDVisible));
            } else {
              paramDetailsConfig.set(encodedStrings[17],
                  BBoolean.make(fanPVIDVisible));
            }
          }
        } else if (3 == actualType) {
          paramDetailsConfig.setViewableByTenant(setpointUnitsEnabled);
        } else if (5 == actualType) {
          paramDetailsConfig.setViewableByTenant(humidityEnabled);
        } else if (4 == actualType) {
          paramDetailsConfig.setViewableByTenant(co2Enabled);
        }
      }
    }
    // Add-or-set keeps both flags current whether or not an earlier call already created these
    // slots.
    if (generalSettingsConfig.get(encodedStrings[21]) == null) {
      generalSettingsConfig.add(encodedStrings[21],
          BBoolean.make(p2304Enabled));
    } else {
      generalSettingsConfig.set(encodedStrings[21],
          BBoolean.make(p2304Enabled));
    }
    if (generalSettingsConfig.get(encodedStrings[26]) == null) {
      generalSettingsConfig.add(encodedStrings[26],
          BBoolean.make(internationalSymbolsVisible));
    } else {
      generalSettingsConfig.set(encodedStrings[26],
          BBoolean.make(internationalSymbolsVisible));
    }
    // Turns the fan command on only when a fan setpoint PVID other than 65535 is configured. This
    // method never turns it off.
    if ((int) wmConfigEntry.getFanSetpointPvid() != noFanPvid) {
      this.kfConfig.getFanCommandConfig().setEnableFanCommand(true);
    }
  }

  /**
   * Parses the data blobs into sylk file sections.
   * 
   * @param datastore
   *                store to hold the data stores.
   * @param tr4xFileBlobs
   *                Data blob array.
   */
  public void populateDataStore(BSylkDeviceStore datastore, BBlob[] tr4xFileBlobs) {

    ByteArrayConversionUtil byteArrayConversionUtil = new ByteArrayConversionUtil();
    for (int loopIndex = 1; loopIndex < tr4xFileBlobs.length; loopIndex++) {
      byte[] blobBytes = tr4xFileBlobs[loopIndex].copyBytes();
      switch (loopIndex) {
        case 1:
          BTr4xFile1Store file1Store = new BTr4xFile1Store();
          // readHeaderWord copies bytes 4 and 5, so each blob must hold at least six bytes or
          // System.arraycopy throws IndexOutOfBoundsException.
          readHeaderWord(blobBytes);
          file1Store.changeEndinessAndAddRows(blobBytes, 0);
          byteArrayConversionUtil.fromByteArrayInLittleEndianFormat(blobBytes, file1Store);
          // The stores are created before the add, so each blob index always produces a new store
          // object.
          datastore.add(encodedStrings[25], file1Store);
          break;
        case 2:
          BTr42File2Store file2Store = new BTr42File2Store();
          readHeaderWord(blobBytes);
          file2Store.changeEndinessAndAddRows(blobBytes, 0);
          byteArrayConversionUtil.fromByteArrayInLittleEndianFormat(blobBytes, file2Store);
          datastore.add(encodedStrings[16], file2Store);
          break;
        case 3:
          BTr4xFile3Store file3Store = new BTr4xFile3Store();
          readHeaderWord(blobBytes);
          file3Store.changeEndinessAndAddRows(blobBytes, 0);
          byteArrayConversionUtil.fromByteArrayInLittleEndianFormat(blobBytes, file3Store);
          datastore.add(encodedStrings[19], file3Store);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Reads the two bytes at offsets 4 and 5, reverses their order with swapByteArray, and converts
   * the pair to an int.
   */
  private final int readHeaderWord(byte[] blobBytes) {
    byte[] headerWord = new byte[2];
    System.arraycopy(blobBytes, 4, headerWord, 0, 2);
    BUtilityClass.swapByteArray(headerWord, 0, 2);
    return ByteArrayConversionUtil.convertByteArrayToInt(headerWord);
  }

  /*
   * Block name generation from the given parameter entry
   */
  private final void generateBlockName(BTr4xParameterEntry parameterEntry) {
    /*
     * The block name is the label of the first enumeration item of the parameter, made unique
     * among the slots of the application.
     */
    BTr4xEnumerationsEntry enumerationsEntry =
        (BTr4xEnumerationsEntry) this.file3Store.getEnumerationTable().get(
            new StringBuffer(encodedStrings[10]).append(
                parameterEntry.getTypeParameter()).toString());
    // The enumeration row is selected by the parameter's type parameter. Its start index points to
    // the first enum item, and that item's label is used for the name.
    BTr4xEnumItemsEntry enumItemsEntry =
        (BTr4xEnumItemsEntry) this.file3Store.getEnumItemsTable().get(new StringBuffer(
            encodedStrings[10]).append((int) enumerationsEntry.getStartIndex()).toString());
    // Clearing bit 0x400 of objParam leaves the label row number. For example, 0x405 gives label
    // 5.
    int labelIndex = enumItemsEntry.getObjParam() & (~0x400);
    BTr4xLabelsEntry labelEntry =
        (BTr4xLabelsEntry) this.labelsTable.get(new StringBuffer(encodedStrings[10]).append(
            labelIndex).toString());
    int stLabelOffset = (int) labelEntry.getLabelOffset();
    BTr4xLabelsEntry labelEntryNextEntry =
        (BTr4xLabelsEntry) this.labelsTable.get(new StringBuffer(encodedStrings[10]).append(
            labelIndex + 1).toString());
    int nextLabelOffset = 0;
    BTr4xLabelsDataBlockEntry labelsDataBlockEntry =
        (BTr4xLabelsDataBlockEntry) this.labelsDataBlockTable.get(encodedStrings[9]);
    // All labels are held in one string in the data block row named by index 9, under the slot at
    // index 8. Each label row gives an offset into that string.
    BString labelString =
        (BString) labelsDataBlockEntry.get(encodedStrings[8]);
    // A positive start offset is reduced by 1, and the end is the next label's offset minus 1. For
    // example, offsets 5 and 12 give substring(4, 11), which is seven characters. For the last
    // label, length + 1 makes the end equal to the string's length.
    if (stLabelOffset > 0) {
      stLabelOffset = stLabelOffset - 1;
    }
    if (labelEntryNextEntry == null) {
      nextLabelOffset = labelString.getString().length() + 1;
    } else {
      nextLabelOffset = (int) labelEntryNextEntry.getLabelOffset();
    }
    String blockString = labelString.getString().substring(stLabelOffset, nextLabelOffset - 1);

    if (nameClassCache == null) {
      nameClassCache = loadClass(encodedStrings[11], false);
    }
    // The names of all current application slots are collected so that the generated name differs
    // from each of them.
    Array propNames = new Array(nameClassCache);
    Slot[] appSlots = application.getSlotsArray();
    if (appSlots != null) {
      for (int iIndex = 0, iSize = appSlots.length; iIndex < iSize; iIndex++) {
        propNames.add(appSlots[iIndex].getName());
      }
    }
    // Passes the label, the collected names, 20 and false to BUniqueNameGenerator. The first name
    // of the generated set becomes blockName.
    BUniqueNameGenerator uniqueNameGenerator =
        new BUniqueNameGenerator(propNames, blockString, 20, false);

    if (nameClassCache == null) {
      nameClassCache = loadClass(encodedStrings[11], false);
    }
    new Array(nameClassCache);
    this.blockName =
        uniqueNameGenerator.generateUniqueNameSet().get(0).toString();
	
  }
  /** Detects the sensor type from the sensors config table.
   * Entry 0 indicates whether the temperature sensor is connected (bit 0),
   * entry 1 whether humidity is connected (bit 1)
   * and entry 2 whether the co2 sensor is connected (bit 2).
   * Values of these bits will map to wall module configuration.
   * 1-TR42; 2-TR42H; 3-TR42CO2; 4-TR42HCO2
   *
   * @param sensorTable instance of Tr4xSensorsConfigTable
   * @return wall module configuration
   */
  private final int detectSensorType(BSylkDeviceFileSection sensorTable) {
    // Reads up to three rows. Row 0 marks temperature, row 1 humidity and row 2 CO2, and any param
    // id other than 4095 sets the matching bit. For example, ids {10, 4095, 20} set bits 0 and 2
    // and give tempCo2ModelCode.
    BTr4xSensorsConfigTable sensorsConfigTable =
        (BTr4xSensorsConfigTable) sensorTable;
    if (sensorsConfigEntryClassCache == null) {
      sensorsConfigEntryClassCache = loadClass(encodedStrings[12], false);
    }
    int size = sensorsConfigTable.getChildren(sensorsConfigEntryClassCache).length;
    int sensorValue = tempModelCode; /* default value for wall module configuration */
    int bit0 = 0;
    int bit1 = 1;
    int bit2 = 2;
    // makeBitSet's result is assigned back each time, so the bits build up on the value returned
    // by the previous call.
    BBitSet bitSet = BBitSet.DEFAULT;
    for (int index = 0; index < size; index++) {
      BTr4xSensorsConfigEntry sensorsConfigEntry =
          (BTr4xSensorsConfigEntry) sensorsConfigTable.get(new StringBuffer(encodedStrings[10]).append(
              index).toString());
      /* A param id of 4095 leaves the bit unset */
      switch (index) {
        /* Check whether temperature is connected (bit 0) */
        case 0 :
          if (sensorsConfigEntry.getParamId() != 4095) {
            bitSet = BUtilityClass.makeBitSet(bitSet, bit0, true);
          }
          break;
        /* Check whether humidity is connected (bit 1) */
        case 1 :
          if (sensorsConfigEntry.getParamId() != 4095) {
            bitSet = BUtilityClass.makeBitSet(bitSet, bit1, true);
          }
          break;
        /* Check whether co2 sensor is connected(bit 2) */
        case 2 :
          if (sensorsConfigEntry.getParamId() != 4095) {
            bitSet = BUtilityClass.makeBitSet(bitSet, bit2, true);
          }
          break;
        default :
          break;
      }
    }
    // Temperature must be present for any other code. For example, humidity and CO2 without
    // temperature still give tempModelCode, as does a table with fewer rows than the bits needed.
    if (BUtilityClass.getBit(bitSet, bit0)
        && BUtilityClass.getBit(bitSet, bit1)
        && BUtilityClass.getBit(bitSet, bit2))
      sensorValue = tempHumidityCo2ModelCode;
    else if (BUtilityClass.getBit(bitSet, bit0)
        && BUtilityClass.getBit(bitSet, bit1))
      sensorValue = tempHumidityModelCode;
    else if (BUtilityClass.getBit(bitSet, bit0)
        && BUtilityClass.getBit(bitSet, bit2))
      sensorValue = tempCo2ModelCode;
    return sensorValue;
  }
    
  
  /* Sets up the home screen details with a copy of the temperature parameter. */
  private final void configureHomeScreen(BTr4xParameterEntry wmParamtEntry2,
      BTr4xWMConfigEntry wmConfigEntry, BGeneralSettingsConfig generalConfig) {
    // Gets or creates the home screen config and its details object under index 40, so later steps
    // can write to the details object either way.
    BHomeScreenDetailsConfig homeScreenDetailsConfig = null;
    BHomeScreenConfig homeScreenConfig = this.kfConfig.getHomeScreenConfig();
    if (homeScreenConfig != null) {
      homeScreenDetailsConfig =
          (BHomeScreenDetailsConfig) homeScreenConfig.get(encodedStrings[40]);
      if (homeScreenDetailsConfig == null) {
        homeScreenDetailsConfig = new BHomeScreenDetailsConfig();
        homeScreenConfig.add(encodedStrings[40],
            homeScreenDetailsConfig);
      }
    } else {
      homeScreenConfig = new BHomeScreenConfig();
      homeScreenDetailsConfig = new BHomeScreenDetailsConfig();
      homeScreenConfig.add(encodedStrings[40],
          homeScreenDetailsConfig);
    }
    try {
      BUtilityClass utilityClass =  new BUtilityClass();
      String actualTypeCat = encodedStrings[14];
      String actualType = encodedStrings[31];
      String categoryParam = utilityClass.getTextFromLexicon(actualTypeCat);
      BCategoryDetailsConfig paramConfig =
          (BCategoryDetailsConfig) this.kfConfig.getCategoryParameterConfig().get(categoryParam);

      BParamDetailsConfig paramDetailsConfig =
          (BParamDetailsConfig) paramConfig.get(utilityClass.getTextFromLexicon(actualType));
      homeScreenDetailsConfig.setHomescreenName(utilityClass.getTextFromLexicon(encodedStrings[42]));
      homeScreenDetailsConfig.setDescription(""); 
      homeScreenDetailsConfig.setSetAsDefault(true);
      // The details are marked as the default home screen with option type 1 and an empty
      // description.
      homeScreenDetailsConfig.setOptionType(1);
      
      homeScreenDetailsConfig.add(encodedStrings[8], BString.make(utilityClass.getTextFromLexicon(encodedStrings[31])));


      // A copy is added so the original parameter stays in its category. A Baja component can have
      // only one parent.
      homeScreenDetailsConfig.add(encodedStrings[44], 
    		  (BParamDetailsConfig) paramDetailsConfig.newCopy());
      
      // The facets on the copied parameter's slot record the category name under the key at index
      // 39.
      BFacets facets = BFacets.make(encodedStrings[39],
      categoryParam);
      Slot homeScreenParamSlot = homeScreenDetailsConfig.getSlot(encodedStrings[44]);
      homeScreenDetailsConfig.setFacets(homeScreenParamSlot, facets);
      // The bitset is parsed from the string at index 43 through BBitSet.DEFAULT.decodeFromString.
      homeScreenDetailsConfig.add(encodedStrings[41],
    		  (BBitSet) BBitSet.DEFAULT.decodeFromString(encodedStrings[43]));
    } catch (Exception e) {
      // Any failure in this block is rethrown as a RuntimeException that carries only the message,
      // not the original exception.
      throw new RuntimeException(e.getMessage());
    }
    this.kfConfig.setHomeScreenConfig(homeScreenConfig);
  }
    
  private final void configureFanCommand(BTr4xParameterEntry wmParamtEntry2, BTr4xWMConfigEntry wmConfigEntry2,
        BGeneralSettingsConfig generalSettingsConfig) {
    BFanCommandValuesConfig fanCommandValuesConfig = null;
    // Gets or creates the fan command config and its values config, so the branches below always
    // have both objects.
    BFanCommandConfig fanCommandConfig = this.kfConfig.getFanCommandConfig();
    if (fanCommandConfig != null) {
      fanCommandValuesConfig = fanCommandConfig.getFanCommandValuesConfig();
      if (fanCommandValuesConfig == null) {
        fanCommandValuesConfig = new BFanCommandValuesConfig();
        fanCommandConfig.setFanCommandValuesConfig(fanCommandValuesConfig);
      }
    } else {
      fanCommandConfig = new BFanCommandConfig();
      fanCommandValuesConfig = new BFanCommandValuesConfig();
      fanCommandConfig.setFanCommandValuesConfig(fanCommandValuesConfig);
    }
    if ((int) wmConfigEntry2.getFanSetpointPvid() == wmParamtEntry2.getPvid()) {
      fanCommandConfig.setEnableFanCommand(true);
      fanCommandConfig.setEnableNetworkSetpoint(true);
      /* Set fan command type */
      int fanType = (int) wmConfigEntry2.getFanType();
      int mapIndex = 0;
      int fanMode = 0;
      if (fanType == 1) {
        fanMode = 1;
      } else if (fanType == 2) {
        fanMode = 2;
      } else {
        fanMode = 3;
      }
      fanCommandConfig.add(encodedStrings[13], BInteger.make(fanMode));
      BTr4xEnumerationsEntry enumerationsEntry =
          (BTr4xEnumerationsEntry) enumerationsTable.get(new StringBuffer(
              encodedStrings[10]).append(
              wmParamtEntry2.getTypeParameter()).toString());
      // The enum items for the fan setpoint are consecutive rows starting at startIndex. For
      // example, start 10 with three items reads rows 10, 11 and 12.
      int numOfEnumerations = (int) enumerationsEntry.getNumOfEnum();
      int startIndex = (int) enumerationsEntry.getStartIndex();
      for (int nmIndex = 0; nmIndex < numOfEnumerations; nmIndex++) {
        BTr4xEnumItemsEntry enumItemsEntry =
          (BTr4xEnumItemsEntry) enumItemsTable.get(new StringBuffer(
            encodedStrings[10]).append(startIndex++).toString());
          int enumVal = ((int) enumItemsEntry.getEnumValue());
            // The item positions map to commands by fan type. Type 1 maps On and Auto. Type 2 maps
            // Off, On and Auto. Other types map Off, Auto, Low, Medium and High. Items beyond
            // those positions are read but not stored.
            if (fanType == 1) {
              if (nmIndex == 0) {
                fanCommandValuesConfig.setFanOn(enumVal);
              }
              if (nmIndex == 1) {
                fanCommandValuesConfig.setFanAuto(enumVal);
              }
            } else if (fanType == 2) {
                if (nmIndex == 0) {
                  fanCommandValuesConfig.setFanOff(enumVal);
                }
                if (nmIndex == 1) {
                  fanCommandValuesConfig.setFanOn(enumVal);
                }
                if (nmIndex == 2) {
                  fanCommandValuesConfig.setFanAuto(enumVal);
                }
            } else {
                if (nmIndex == 0) {
                  fanCommandValuesConfig.setFanOff(enumVal);
                }
                if (nmIndex == 1) {
                  fanCommandValuesConfig.setFanAuto(enumVal);
                }
                if (nmIndex == 2) {
                  fanCommandValuesConfig.setFanLow(enumVal);
                }
                if (nmIndex == 3) {
                  fanCommandValuesConfig.setFanMedium(enumVal);
                }
                if (nmIndex == 4) {
                  fanCommandValuesConfig.setFanHigh(enumVal);
                }
            }
      }
    } else if ((int) wmConfigEntry2.getFanSetpointPvid() == noFanPvid) {
      // A fan setpoint PVID of 65535 turns both the fan command and the network setpoint off.
      fanCommandConfig.setEnableFanCommand(false);
      fanCommandConfig.setEnableNetworkSetpoint(false);
    }
      
    // The config is stored back on every path, including when neither branch applied.
    this.kfConfig.setFanCommandConfig(fanCommandConfig);
    
  }
    
  private final void configurePassword(BTr4xParameterEntry wmParamtEntry2, BTr4xWMConfigEntry wmConfigEntry2,
      BGeneralSettingsConfig generalSettingsConfig) {
        BPasswordConfig passwordConfig = null;
        // Uses the existing password config when there is one, otherwise a new one.
        passwordConfig = this.kfConfig.getPasswordConfig();
        if (passwordConfig == null) {
          passwordConfig = new BPasswordConfig();
        }
        // A matching level 0 password PVID turns protection on and returns at once, so the 65535
        // check below is not reached in that case.
        if ((int) wmConfigEntry2.getLevel0PasswordPvid() == wmParamtEntry2.getPvid()) {
          passwordConfig.setEnablePwdProtection(true);
          this.kfConfig.setPasswordConfig(passwordConfig);
          return;
        }
        // A password PVID of 65535 turns protection off and sets the password to 0.
        if ((int) wmConfigEntry2.getLevel0PasswordPvid() == noFanPvid) {
          passwordConfig.setEnablePwdProtection(false);
          passwordConfig.setPassword(0.0f);
        }
        this.kfConfig.setPasswordConfig(passwordConfig);
  }

  /**
	 * To get the index for the pvid from pvidIndexMap.
	 * 
	 * @param pvid
	 *            - pvid for which index is required to be get from the map.
	 * 
	 * @return map index.
	 */
	private final int lookupPvidIndex(int pvid){
		// Returns the index that pvidIndexMap holds for the PVID, or -1 when there is none. The
		// key is looked up as an Integer, so the map must use Integer keys.
		int pvidIndex = -1;
		Integer pvidInt = new Integer(pvid);
		Integer valObj = (Integer) this.pvidIndexMap.get(pvidInt);
		if(valObj == null){
			pvidIndex = -1;
		} else{
			pvidIndex = valObj.intValue();
		}
		
		return pvidIndex;
	}

  /* Loads a class by name; unless wrap is set, its component type is returned. */
  static Class loadClass(String name, boolean wrap) {
    // Resolves the class by name. A ClassNotFoundException is turned into a NoClassDefFoundError
    // carrying the same message.
    Class cl = null;
    try {
      cl = Class.forName(name);
      // With wrap false, which every call here passes, the component type is returned. The name
      // must therefore denote an array class for the result to be non-null.
      return (wrap) ? cl : cl.getComponentType();
    }
    catch (ClassNotFoundException e) {
      String errorMessage = e.getMessage();
      throw new NoClassDefFoundError(errorMessage);
    }
  }
  
  /**
   * Called from the constructor, so every instance starts with these codes and PVID bases.
   */
  private void initDefaults(){
    tempModelCode = 1;
    tempHumidityModelCode = 2;
    tempCo2ModelCode = 3;
    tempHumidityCo2ModelCode = 4;
    defaultValue = 0;
    changeableCfgPvidBase = 2304;
    secondaryPvidBase = 1536;
    tertiaryPvidBase = 768;
    // The char cast keeps 65535, which is within the char range, and widens it back to the int
    // 65535.
    noFanPvid = (char) 65535;
    // generateBlockName replaces this initial name before the block is added.
    blockName = new String(encodedStrings[54]);
  }
  /**
   * Creates the decompiler with its default codes.
   */
  public BTr42Decompiler() {
    initDefaults();
  }

  /**
   * XORs each character in place with a key chosen by its position modulo 5, using the keys 67,
   * 109, 65, 79 and 99 in turn. The result is interned, so equal results share one String
   * instance. The given array is overwritten.
   */
  private static String decodeString(final char[] chars) {
    int i = 0;
    do {
      int c = chars[i];
      switch (i % 5) {
        case 0:
          c = (char) (c ^ 67 /* C */);
          break;
        case 1:
          c = (char) (c ^ 109 /* m */);
          break;
        case 2:
          c = (char) (c ^ 65 /* A */);
          break;
        case 3:
          c = (char) (c ^ 79 /* O */);
          break;
        default:
          c = (char) (c ^ 99 /* c */);
          break;
      }
      chars[i] = (char) c;
      i++;
    } while (i < chars.length);
    return (new String(chars)).intern();
  }

  /**
   * Only a one-character input is changed here, by XOR with 99. A longer string is returned as its
   * characters unchanged, leaving all the work to decodeString.
   */
  private static char[] toXoredChars(String s) {
    char[] chars = s.toCharArray();
    switch (chars.length) {
      case 0:
        return chars;
      case 1:
        chars[0] = (char) (chars[0] ^ 99 /* c */);
        break;
      default:
        break;
    }
    return chars;
  }
}
