package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumerationsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumerationsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFailDetectTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFile1Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDGroupTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDSendTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParamLimitEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParamLimitTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xStepItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xStepItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMChangeableCfgEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMChangeableCfgTable;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BChecksumGenerator;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;

/**
 * Builds the file 1, 2 and 3 tables for a TR42 device. The counter fields below supply the name
 * suffix and index of each new table entry, so each counter has to stay equal to the number of
 * entries already in its table.
 */
public class BTr42Compiler extends BComponent implements IKFCompiler
{

  private int pvidCounter;
  private int itemCount;
  private int bypassTimePvidIndex;
  /**
   * Each sensor parameter takes the next value from this counter. That value becomes both the
   * visibility of the parameter and the PVID of its enumerated companion.
   */
  private int nextPvid;
  private int fourthIndex;
  private SylkLinkTable sylkLinkTable;
  private BKFConfig kfConfig;
  private int entryNameIndex;
  private int pollValueQ;
  private int enumerationsIndex;
  private int enumItemsIndex;
  private int homeScreenIndex;
  private int actionCounter;
  private Tr42PvidHolder pvidHolder;
  
  
  /**
   * This function calculates the various offsets in file 1 tables and length and
   * also number of tables parameters for file 1
   * Once calculation is done it also calculate CRC checksum of file 1
   */
  private final void updateTableOffsetsAndChecksum()
  {
    // The six tables are laid out back to back in the order below, so reordering the calls or
    // adding a table shifts every later offset. The offsets, table count and length are stored
    // before serializing so that the serialized bytes carry them.
    BTr4xFile1Store tr42File1Store = this.getFile1Store();
    
    BTr4xPVIDGroupTable pvidGrupTable = (BTr4xPVIDGroupTable) tr42File1Store
        .getTr4xPVIDGroupTable();
    BTr4xPVIDSendTable pvidSendTable = (BTr4xPVIDSendTable) tr42File1Store
        .getTr4xPVIDSendTable();
    BTr4xFailDetectTable failDectTblObj = (BTr4xFailDetectTable) tr42File1Store.getTr4xFailDetectTable();
    BTr4xParameterTable parameterTable =(BTr4xParameterTable) tr42File1Store.getTr4xParameterTable();
    BTr4xUnitItemsTable unitItemsTble = (BTr4xUnitItemsTable) tr42File1Store.getTr4xUnitItemsTable();
    BTr4xSensorsConfigTable sensorCfgTabel = (BTr4xSensorsConfigTable) tr42File1Store.getTr4xSensorsConfigTable();
    
    // Example: with a group table of size 8 and a send table of size 12, the send table starts at
    // 28 and the fail detect table at 40.
    int startOffset = 20;
    tr42File1Store.setPvidGroupTableOffset(startOffset);
    startOffset += pvidGrupTable.getSize();
    
    tr42File1Store.setPvidSendTableOffset(startOffset);
    startOffset += pvidSendTable.getSize();
    
    tr42File1Store.setFailDetectTableOffset(startOffset);
    startOffset += failDectTblObj.getSize();
    
    tr42File1Store.setParamTableOffset(startOffset);
    startOffset += parameterTable.getSize();
    
    tr42File1Store.setUnitItemsTableOffset(startOffset);
    startOffset += unitItemsTble.getSize();
    
    tr42File1Store.setSensorsConfTableOffset(startOffset);
    startOffset += sensorCfgTabel.getSize();
    
    tr42File1Store.setEndOfLastTablePlusOneOffset(startOffset);
    
    // This must match the number of tables laid out above.
    float noOfTables = 6.0f;
    tr42File1Store.setNoOfTables(noOfTables);
    
    // The length counts bytes from offset 4 to the end. For example, an end offset of 100 gives a
    // length of 96, which covers bytes 4 to 99.
    int length = startOffset - 4;
    tr42File1Store.setLength(length);
    
    ByteArrayConversionUtil byteConvUtilObj = new ByteArrayConversionUtil();
    byte[] fileByteArray = byteConvUtilObj.toByteArrayInLittleEndianFormat(tr42File1Store);
    
    // the checksum covers everything after the first four bytes
    byte[] file1ByteArray = new byte[length];
    System.arraycopy(fileByteArray, 4, file1ByteArray, 0, length);

    tr42File1Store.setChecksum(new BChecksumGenerator().calculateCRCChecksum(file1ByteArray,file1ByteArray.length));
  }
  
  /**
   * The loaded class is cached in a static field, so the load happens once and is shared by all
   * instances.
   */
  static Class paramDetailsClass;
  
  public  void addSensorParameters(BTr4xFile1Store parameterTable)
  {
    // The holder's static counter is read once here. A nonzero value changes both the loop entry
    // and whether a matched entry moves straight on to the next one.
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;

    BCategoryDetailsConfig categoryParamDetailsConfig = null;
    // Sensor parameter configs are read from one category of the configuration. Each entry is
    // dispatched on its parameter type ordinal: 3, 5 or 4.
    categoryParamDetailsConfig = kfConfig.getCategoryParameterConfig()
        .getCategoryDetailsConfig(
            new BUtilityClass().getTextFromLexicon(encodedStrings[40]));
    Class childType = paramDetailsClass;
    if(childType == null)
    {
    
      childType = this.loadClass(encodedStrings[23], false);
      paramDetailsClass = childType;
    }

    BParamDetailsConfig[] allSensorParamConfigs = (BParamDetailsConfig[]) categoryParamDetailsConfig
        .getChildren(childType);
    // with the holder flag set, the first entry is handled before the bounds check
    boolean skipBoundCheck = _Tr42PvidHolder_pvidCounter != 0;
    for(int counter = 0; skipBoundCheck || counter < allSensorParamConfigs.length; counter++)
    {
      skipBoundCheck = false;
      if(allSensorParamConfigs[counter].getParameterType()
          .getOrdinal() == 3)
      {
        addSensorUnitParameter(parameterTable, allSensorParamConfigs[counter]);        
        // With the holder counter at zero, a matched entry goes straight to the next config and
        // skips the remaining ordinal tests.
        if(_Tr42PvidHolder_pvidCounter == 0)
        {
          continue;
        }
      }
      if(allSensorParamConfigs[counter].getParameterType()
          .getOrdinal() == 5)
      {
        addHumidityParam(parameterTable, allSensorParamConfigs[counter]);       
        if(_Tr42PvidHolder_pvidCounter == 0)
        {
          continue;
        }
      }
      
      if(allSensorParamConfigs[counter].getParameterType()
          .getOrdinal() == 4)
      {
        addCo2Param(parameterTable, allSensorParamConfigs[counter]);    
      }
      
    }
  }
  /**
   * This function adds the sensor parameter to file 1 together with its PVID entry,
   * sensor configuration, offset, limit, enumeration and contractor entries
   */
  private final void addSensorUnitParameter(BTr4xFile1Store file1Store,
      BParamDetailsConfig timeSettingListParamConf)
  {
    BTr4xParameterEntry paramEntryObj = new BTr4xParameterEntry();
    int pvid_hWEnabled_BInteger;
    
    // The main entry always uses PVID 512, and the sylk link below is pointed at the same value.
    pvid_hWEnabled_BInteger= 512;
    paramEntryObj.setPvid(pvid_hWEnabled_BInteger);    
    paramEntryObj.setLabelIndex(5);

    // The sylk unit is 2 only when this config value is 0 and the holder counter is zero. In every
    // other case it is 5.
    if(((BInteger) timeSettingListParamConf.get(encodedStrings[22])).getInt() == 0)
    {
      paramEntryObj.setSylkUnit(2);
      if((Tr42PvidHolder.pvidCounter!=0)?true:false)
      {
        paramEntryObj.setSylkUnit(5);    
      }  
    }
    else
    {
      paramEntryObj.setSylkUnit(5);
    }
    
        
    paramEntryObj.setDisplayUnit(130.0f);
    
    // This is 1 when the parameter is viewable by the tenant and 0 otherwise. It feeds both the
    // enumerated entry and the WM changeable config entry.
    int checkBoolArrayIndex=0;
    if(timeSettingListParamConf.getViewableByTenant())
    {
    checkBoolArrayIndex=1;
    }
    
    int currentPvidCounter = this.nextPvid++;
    pvidHolder.setViewTempPvid(currentPvidCounter);
    paramEntryObj.setVisibility(currentPvidCounter);
    paramEntryObj.setParamIcon(16.0f);
    paramEntryObj.setSteps(0xFF);
    paramEntryObj.setViewFormat(findOrAddViewFormat(3,
        ((BInteger) timeSettingListParamConf.get(encodedStrings[6]))
            .getInt()));
    paramEntryObj.setTypeP(0.0f);
    
    BTr4xParameterTable tr42ParameterTable = (BTr4xParameterTable) file1Store
        .getTr4xParameterTable();
    
    // This index names the entry and is also written into the sensor config entry below as its
    // parameter id, so both must be taken from the same increment.
    int finalEntryNameIndex = this.entryNameIndex++;
    tr42ParameterTable.add(new StringBuffer(encodedStrings[5]).append(
        finalEntryNameIndex).toString(), paramEntryObj);
    
    SylkLink sylkLinkObj = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[3], encodedStrings[31]));
    // When no link matches, no PVID entry is added and no link is changed.
    if(sylkLinkObj != null)
    {
      addPvidEntry(pvid_hWEnabled_BInteger, sylkLinkObj.getSpyderPVID(), 0);
      sylkLinkObj.setSylkDevPVID(512);
      sylkLinkObj.setEnableSpyderFailDetect(true);
    }

    //For sensor parameter config
    BTr4xSensorsConfigTable sensorCfgTabel = (BTr4xSensorsConfigTable) file1Store.getTr4xSensorsConfigTable();
    // The sensor config entry and offset entry must already exist in their tables. Their results
    // are used without a null check.
    BTr4xSensorsConfigEntry sensorCfgEntry = (BTr4xSensorsConfigEntry) sensorCfgTabel.get(encodedStrings[29]);
    sensorCfgEntry.setParamId(finalEntryNameIndex);
    //For sensor parameter offset config
    BTr4xSensorsOffsetTable sensorOffsetTable = (BTr4xSensorsOffsetTable) this.getFile2Store().getTr4xSensorsOffsetTable();
    BTr4xSensorsOffsetEntry sensorOffsetEntry = (BTr4xSensorsOffsetEntry) sensorOffsetTable.get(encodedStrings[29]);
    BFloat offset = (BFloat)timeSettingListParamConf.get(encodedStrings[32]);
    sensorOffsetEntry.setValue(offset.getFloat());
    
    // The order of additions fixes the parameter indexes. The main entry comes first, then the
    // limit parameter, the enumerated entry and the contractor copy, each taking the next
    // entryNameIndex.
    addFloatLimitParameter(timeSettingListParamConf);   
      
    BTr4xParameterEntry enumParamEntry = createEnumParameterEntry(40,checkBoolArrayIndex,currentPvidCounter);
    tr42ParameterTable.add(new StringBuffer(encodedStrings[5]).append(
        this.entryNameIndex++).toString(), enumParamEntry);
    
    addWMChangeableConfig(checkBoolArrayIndex);

    // A copy is passed so that the icon and visibility changes made for the contractor entry leave
    // the main entry already in the table unchanged.
    addContractorParameter((BTr4xParameterEntry) paramEntryObj.newCopy());
  }
  
  private final void addContractorParameter(BTr4xParameterEntry paramEntryObj)
  {
    BTr4xParameterTable parameterTable = (BTr4xParameterTable) this.getFile1Store()
        .getTr4xParameterTable();
    paramEntryObj.setParamIcon(0xFF);
    paramEntryObj.setVisibility(1);
    int currentEntryNameIndex = this.entryNameIndex++;
    // The holder keeps this index so other code can find the contractor entry.
    pvidHolder.setContractorTempParamIndex(currentEntryNameIndex);
    parameterTable.add(new StringBuffer(encodedStrings[5]).append(
        currentEntryNameIndex).toString(), paramEntryObj);
  }
  
  static Class paramLimitEntryClass;
  
  /**
   * Returns the index of the limits entry with the given low and high limits in file 3,
   * adding a new entry when none matches
   */
  private final int findOrAddParamLimits(float lowerLimit, float highLimitFromConfig)
  {
    // The holder counter is read once and decides whether the first loop pass runs before the
    // bounds test.
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;
    
    BTr4xParamLimitTable paramLimtTbale = (BTr4xParamLimitTable) this
        .getFile3Store().getParamLimitsTable();

    Class limitEntryType = paramLimitEntryClass;
    if(limitEntryType == null)
    {
      limitEntryType = this.loadClass(encodedStrings[44], false);
      paramLimitEntryClass = limitEntryType;
    }
    BTr4xParamLimitEntry paramLimitEntryArr[] = (BTr4xParamLimitEntry[]) paramLimtTbale
        .getChildren(limitEntryType);
    boolean skipBoundCheck = _Tr42PvidHolder_pvidCounter != 0;
    for(int counter = 0; skipBoundCheck || counter < paramLimitEntryArr.length; counter++)
    {
      skipBoundCheck = false;
      // Entries are looked up by the name prefix plus the loop position, so this assumes the
      // table's entries are named with consecutive suffixes starting at 0.
      BTr4xParamLimitEntry paramLimitEntryObj = (BTr4xParamLimitEntry) paramLimtTbale
          .get(new StringBuffer(encodedStrings[5]).append(counter).toString());
      // Matching uses exact float equality on both limits. For example, a second request for (-9,
      // 9) returns the index of the first one instead of adding a duplicate.
      if(lowerLimit == paramLimitEntryObj.getLowLimit()
          && highLimitFromConfig == paramLimitEntryObj.getHighLimit())
      {
        return counter;    
      }
    }

    BTr4xParamLimitEntry newParamLimitEntryObj = new BTr4xParamLimitEntry();
    newParamLimitEntryObj.setLowLimit(lowerLimit);
    newParamLimitEntryObj.setHighLimit(highLimitFromConfig);
    // New limit entries take their index from homeScreenIndex, which must equal the current entry
    // count for the lookup above to stay aligned.
    int tr41BParamLimitsEntryIndex = this.homeScreenIndex++;
    paramLimtTbale.add(new StringBuffer(encodedStrings[5]).append(
        tr41BParamLimitsEntryIndex).toString(), newParamLimitEntryObj);
    return tr41BParamLimitsEntryIndex;
  }
  
  /**
   * This function adds the editable parameter with its limits and step entries to file 1
   */
  private final void addFloatLimitParameter(BParamDetailsConfig timeSettingListParamConf)
  {
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;
    BTr4xParameterTable tr42ParameterTable = (BTr4xParameterTable) this
        .getFile1Store().getTr4xParameterTable();
    
    BTr4xParameterEntry holdBypassTimeParamEntryObj = new BTr4xParameterEntry();
    int pvid_timeSettings_hWCurveSettings_BInteger;
    
    pvid_timeSettings_hWCurveSettings_BInteger=1024;
    holdBypassTimeParamEntryObj.setPvid(pvid_timeSettings_hWCurveSettings_BInteger);
    holdBypassTimeParamEntryObj.setLabelIndex(29);
    
    BInteger byPassTimeUnitEnumValueConf = (BInteger) timeSettingListParamConf
    .get(encodedStrings[22]);
    // The limits follow the same rule as the unit. They are -9 to 9 only when this config value is
    // 0 and the holder counter is zero, and -5 to 5 otherwise.
    if(byPassTimeUnitEnumValueConf.getInt() == 0)
    {
      holdBypassTimeParamEntryObj.setSylkUnit(1.0f);
      if((_Tr42PvidHolder_pvidCounter!=0)?true:false)
      {
        holdBypassTimeParamEntryObj.setSylkUnit(4);    
      }  
    }
    else
    {
      holdBypassTimeParamEntryObj.setSylkUnit(4);
    }
    
    holdBypassTimeParamEntryObj.setDisplayUnit(129.0f);
    holdBypassTimeParamEntryObj.setVisibility(0x1);
    
    holdBypassTimeParamEntryObj.setEditable(0x1); //editable parameter
    
    float step = 1.0f;
    BInteger hWCnahngeableValueBInteger = (BInteger) timeSettingListParamConf
        .get(encodedStrings[6]);
    // A config value of 1 selects a step of 0.5. Any other value selects 1.0. The same value also
    // picks the view format.
    if(hWCnahngeableValueBInteger.getInt() == 1)
    {
      step = 0.5f;
    }
    if(byPassTimeUnitEnumValueConf.getInt() == 0)
    {
      holdBypassTimeParamEntryObj.setLimitsIndex(findOrAddParamLimits(-9, 9));  
      if((_Tr42PvidHolder_pvidCounter!=0)?true:false)
      {
        holdBypassTimeParamEntryObj.setLimitsIndex(findOrAddParamLimits(-5, 5));    
      }  
    }
    else
    {
      holdBypassTimeParamEntryObj.setLimitsIndex(findOrAddParamLimits(-5, 5));
    }
    
    holdBypassTimeParamEntryObj.setSteps(findOrAddStepItem(step));
    holdBypassTimeParamEntryObj.setViewFormat(findOrAddViewFormat(4,
        hWCnahngeableValueBInteger.getInt()));
    holdBypassTimeParamEntryObj.setTypeP(0f);
    
    int tr41BParamLimitsEntryIndex = this.entryNameIndex++;
    tr42ParameterTable.add(new StringBuffer(encodedStrings[5]).append(
        tr41BParamLimitsEntryIndex).toString(), holdBypassTimeParamEntryObj);
  }
  
  /**
   * This function adds the editable step parameter with its step and limits entries to file 1
   */
  
  private final void addStepParameter(BParamDetailsConfig timeSettingListParamConf)
  {
    BTr4xParameterTable tr41BParameterTable = (BTr4xParameterTable) this
        .getFile1Store().getTr4xParameterTable();
    BTr4xParameterEntry stepParamEntryObj = new BTr4xParameterEntry();
    int pvid_timeSettings_hWCurveSettings_BInteger;
    pvid_timeSettings_hWCurveSettings_BInteger=1025;    
    stepParamEntryObj.setPvid(pvid_timeSettings_hWCurveSettings_BInteger);
    stepParamEntryObj.setLabelIndex(30);
    
    stepParamEntryObj.setSylkUnit(6.0f);
    stepParamEntryObj.setDisplayUnit(6.0f);
    stepParamEntryObj.setVisibility(0x1);
    stepParamEntryObj.setEditable(0x1); //editable parameter
    float step = 1.0f;
    BInteger hWCnahngeableValueBInteger = (BInteger) timeSettingListParamConf
        .get(encodedStrings[6]);
    if(hWCnahngeableValueBInteger.getInt() == 1)
    {
      step = 0.5f;
    }
    stepParamEntryObj.setSteps(findOrAddStepItem(step));
    stepParamEntryObj.setViewFormat(findOrAddViewFormat(4,
        hWCnahngeableValueBInteger.getInt()));
    stepParamEntryObj.setTypeP(0f);
    // The step parameter always uses the -9 to 9 limits, so it shares that limits entry with any
    // other parameter using the same pair.
    stepParamEntryObj.setLimitsIndex(findOrAddParamLimits(-9, 9));
    int tr41BParamLimitsEntryIndex = this.entryNameIndex++;
    tr41BParameterTable.add(new StringBuffer(encodedStrings[5]).append(
        tr41BParamLimitsEntryIndex).toString(), stepParamEntryObj);
  }

  /**
   * This function adds a WM changeable config entry to file 2
   */
  private final void addWMChangeableConfig(int wmChangeableConfig)
  {
    BTr4xWMChangeableCfgTable wmChangeableTable = (BTr4xWMChangeableCfgTable) getFile2Store()
        .getTr4xWMChangeCfgTable();
    BTr4xWMChangeableCfgEntry wmChageCfgEntryObj = new BTr4xWMChangeableCfgEntry();
    wmChageCfgEntryObj.setValue(wmChangeableConfig);
    // WM changeable config entries are named by actionCounter, one per call.
    wmChangeableTable.add(new StringBuffer(encodedStrings[5]).append(
        this.actionCounter++).toString(), wmChageCfgEntryObj);

  }

  /**
   * This function builds an enumerated parameter entry and fills its steps
   * and enumeration indexes, adding them to file 3 when not yet present
   */
  private final BTr4xParameterEntry createEnumParameterEntry(
      int tr41ParamlabelIndex, int arrayIndexValue,int currentPvidCounter)
  {
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;
    BTr4xEnumItemsEntry enumItemsEntryObj;
    BTr4xParameterEntry enumParameterEntry = new BTr4xParameterEntry();
    enumParameterEntry.setPvid(currentPvidCounter);
    enumParameterEntry.setLabelIndex(tr41ParamlabelIndex);
    enumParameterEntry.setVisibility(0x1);

    // These give two enum items with values 0 and 1 in this order. Their object parameters come
    // from this array at the same position.
    int[] paratypePVIDValue={38,37};
    
    List enumList = new ArrayList();
    boolean skipBoundCheck = _Tr42PvidHolder_pvidCounter != 0;
    for(int counter = 0; skipBoundCheck || counter < paratypePVIDValue.length; counter++)
    {
      skipBoundCheck = false;
      enumItemsEntryObj = new BTr4xEnumItemsEntry();
      enumItemsEntryObj.setEnumValue((float) counter);
      enumItemsEntryObj.setObjType(0x1);
      enumItemsEntryObj.setObjParam(paratypePVIDValue[counter]);
      enumList.add(enumItemsEntryObj);
    }
    enumParameterEntry.setAllowRotation(0x1);
    enumParameterEntry.setEditable(0x1);
    
    // 0xff in the holder means no steps entry has been made yet. The first call adds one, and
    // every later enumerated entry reuses its index.
    if(pvidHolder.getEnumParamStepsTblIndex() == 0xff)
    {
      BTr4xStepItemsTable tr41BParamStepTblObj = (BTr4xStepItemsTable) getFile3Store()
          .getStepItemsTable();
      BTr4xStepItemsEntry stepItemsEntry = new BTr4xStepItemsEntry();
      stepItemsEntry.setStep(0x4);
      stepItemsEntry.setSlowSlewstep(0x4);
      stepItemsEntry.setFastSlewstep(0x4);
      // This step entry is numbered from the same pollValueQ counter as findOrAddStepItem, so both
      // kinds of entry share one index sequence in the step items table.
      int finalEnumParamStepsTblIdx = this.pollValueQ++;
      tr41BParamStepTblObj.add(new StringBuffer(encodedStrings[5]).append(
          finalEnumParamStepsTblIdx).toString(), stepItemsEntry);

      pvidHolder.setEnumParamStepsTblIndex(finalEnumParamStepsTblIdx);
    }
    enumParameterEntry.setSteps(pvidHolder.getEnumParamStepsTblIndex());
    enumParameterEntry.setTypeP(3);
    // The enumeration is added only once and then shared. Because it is cached, item lists built
    // in later calls are never written to the tables.
    if(pvidHolder.getViewParamEnumIndex() == 0xff)
    {
      int viewParamEnumIndex = addEnumeration(enumList, 0);
      pvidHolder.setViewParamEnumIndex(viewParamEnumIndex);
    }
    enumParameterEntry.setTypeParameter(pvidHolder.getViewParamEnumIndex());
    return enumParameterEntry;
  }
  /**
   * This function adds an enumeration over the given items to file 3
   * and returns its index
   */
  private final int addEnumeration(List enumItemList, int defaultVal)
  {
    BTr4xEnumerationsTable tr41BEnumerationsTable = (BTr4xEnumerationsTable) getFile3Store()
        .getEnumerationTable();
    BTr4xEnumerationsEntry enumerationsEntryObj = new BTr4xEnumerationsEntry();

    // The start index must be read before addEnumItems advances enumItemsIndex. Example: at 7 with
    // two items, the start is 7, the items take 7 and 8, and the counter ends at 9.
    enumerationsEntryObj.setStartIndex(this.enumItemsIndex);
    enumerationsEntryObj.setNumOfEnum(enumItemList.size());
    
    int initialEnumItemsIndex = addEnumItems(enumItemList, defaultVal);
    
    enumerationsEntryObj.setDefaultEnumIndex(initialEnumItemsIndex);
    
    int finalEnumerationoffset = this.enumerationsIndex++;
    tr41BEnumerationsTable.add(new StringBuffer(encodedStrings[5]).append(
        finalEnumerationoffset).toString(), enumerationsEntryObj);
    return finalEnumerationoffset;
  }
  
  /**
   * This function adds the enumerated items to the enum items table of file 3
   * and returns the index of the item holding the default value
   */
  private final int addEnumItems(List enumItemList, int defaultVal)
  {
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;
    BTr4xEnumItemsEntry enumItems;
    BTr4xEnumItemsTable enumItemsTable = (BTr4xEnumItemsTable) getFile3Store()
        .getEnumItemsTable();
    // When no item's value equals defaultVal, the result stays 0. That is table index 0, not the
    // first item of this enumeration.
    int defaultIndex = 0;
    boolean skipBoundCheck = _Tr42PvidHolder_pvidCounter != 0;
    for(int counter = 0; skipBoundCheck || counter < enumItemList.size(); counter++)
    {
      skipBoundCheck = false;
      enumItems = (BTr4xEnumItemsEntry) enumItemList.get(counter);
      int initialEnumItemsIndex = enumItemsIndex++;
      // The enum value is truncated to int before the comparison.
      if(defaultVal == (int) enumItems.getEnumValue())
        defaultIndex = initialEnumItemsIndex;
      enumItemsTable.add(new StringBuffer(encodedStrings[5]).append(
          initialEnumItemsIndex).toString(), enumItems);
    }
    return defaultIndex;
  }
  
  /**
   * This function returns the index of the step item for the given step in file 3,
   * adding a new step item entry when none matches
   */
  private final int findOrAddStepItem(float step)
  {
    int _Tr42PvidHolder_pvidCounter=Tr42PvidHolder.pvidCounter;
    // Existing entries are compared against the code from stepCodeFor, not against the raw step.
    // Two steps that give the same code share one entry.
    int stepCode = stepCodeFor(step);
    BTr4xStepItemsTable stepItemsTable = (BTr4xStepItemsTable) getFile3Store()
        .getStepItemsTable();

    Class stepEntryType = entryClass;
    if(stepEntryType == null)
    {
      stepEntryType = this.loadClass(encodedStrings[51], false);
      entryClass = stepEntryType;
    }

    BTr4xStepItemsEntry stepItemEntryArray[] = (BTr4xStepItemsEntry[]) stepItemsTable
        .getChildren(stepEntryType);
    boolean skipBoundCheck = _Tr42PvidHolder_pvidCounter != 0;
    for(int counter = 0; skipBoundCheck || counter < stepItemEntryArray.length; counter++)
    {
      skipBoundCheck = false;
      // As with the limits table, this lookup relies on entry names with consecutive suffixes from
      // 0. That only holds while pollValueQ equals the entry count.
      BTr4xStepItemsEntry stepItemsTableEntryObj = (BTr4xStepItemsEntry) stepItemsTable
          .get(new StringBuffer(encodedStrings[5]).append(counter)
              .toString());
      if(stepCode == (int) stepItemsTableEntryObj.getStep())
        return counter;
    }
    BTr4xStepItemsEntry tr41BStepItemsEntry = new BTr4xStepItemsEntry();
    // The step, slow slew step and fast slew step all receive the same code.
    tr41BStepItemsEntry.setStep(stepCodeFor(step));
    tr41BStepItemsEntry.setSlowSlewstep(stepCodeFor(step));
    tr41BStepItemsEntry.setFastSlewstep(stepCodeFor(step));
    int initialStepItemIndex = this.pollValueQ++;
    stepItemsTable.add(new StringBuffer(encodedStrings[5]).append(
        initialStepItemIndex).toString(), tr41BStepItemsEntry);
    return initialStepItemIndex;

  }

  static Class entryClass;      
  }
