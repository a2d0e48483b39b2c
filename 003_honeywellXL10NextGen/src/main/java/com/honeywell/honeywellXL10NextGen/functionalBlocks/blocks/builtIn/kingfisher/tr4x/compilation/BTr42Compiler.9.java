package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr42File2Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicActionItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicActionsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumerationsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFile1Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFile3Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsDataBlockTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLanguagesTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParamLimitTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenActionsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenObjectsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreensTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSetpointsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xStepItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xStepSetsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitSetsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitSetsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xViewFormatItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xViewFormatSetsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMChangeableCfgTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xWMConfigTable;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BChecksumGenerator;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;

/**
 * Lays out parameter, enumeration and unit entries and compiles the file 2 and file 3 stores,
 * setting each table offset, the store length and a CRC checksum.
 */
public class BTr42Compiler extends BComponent
  implements IKFCompiler
{
  private int pvidCounter;
  private int itemCount;
  private int bypassTimePvidIndex;
  private int nextPvid;
  private int fourthIndex;
  private BKFConfig kfConfig;
  private int entryNameIndex;
  private String firstLabel;
  private String keyS;
  private Tr42PvidHolder pvidHolder;
  static Class entryClass;
  static Class descriptorClass;

  /**
   * Builds the unit parameter as a two-item enumeration and registers it with its view pvid. It
   * then adds the unit sets, the unit items, the view enum entry and a contractor copy of the
   * parameter.
   */
  private final void addUnitParameters(BTr4xFile1Store paramBTr4xFile1Store)
  {
    int i = Tr42PvidHolder.pvidCounter;

    BCategoryParameterConfig localBCategoryParameterConfig = this.kfConfig.getCategoryParameterConfig();

    BParamDetailsConfig localBParamDetailsConfig = (BParamDetailsConfig)localBCategoryParameterConfig.getCategoryDetailsConfig(new BUtilityClass().getTextFromLexicon(BTr42Compiler.encodedStrings[40]))
        .get(new BUtilityClass().getTextFromLexicon(BTr42Compiler.encodedStrings[39]));

    BBoolean localBBoolean2 = (BBoolean)((BParamDetailsConfig)localBCategoryParameterConfig.getCategoryDetailsConfig(new BUtilityClass().getTextFromLexicon(BTr42Compiler.encodedStrings[24]))
        .get(new BUtilityClass().getTextFromLexicon(BTr42Compiler.encodedStrings[38]))).get(BTr42Compiler.encodedStrings[42]);

    BInteger localBInteger2 = (BInteger)localBParamDetailsConfig.get(BTr42Compiler.encodedStrings[41]);
    // j is 1 only when the configured integer is exactly 1; any other value gives 0.
    int j = 0;
    if (localBInteger2.getInt() == 1)
    {
      j = 1;
    }

    // The unit pvid is taken from nextPvid before the view pvid, so the two are allocated in that
    // order.
    int tempUnitPvid = this.nextPvid++;
    this.pvidHolder.setTempUnitPvid(tempUnitPvid);
    addWMChangeableConfig(j);

    BTr4xParameterEntry localBTr4xParameterEntry1 = new BTr4xParameterEntry();
    localBTr4xParameterEntry1.setPvid(tempUnitPvid);

    localBTr4xParameterEntry1.setLabelIndex(24);
    localBTr4xParameterEntry1.setParamIcon(18.0F);

    // Each value becomes the object parameter of one enum item whose enum value is its index, so 0
    // gets 80 and 1 gets 79.
    int[] arrayOfInt = { 80, 79 };

    List localArrayList = new ArrayList();
    int k = 0;
    int httpin;
    // Both starting values of httpin give the same result. The loop adds the items for k = 0 and k
    // = 1, then takes the registration branch once k reaches 2, so the value read from
    // Tr42PvidHolder.pvidCounter does not change what is built.
    if (i != 0){
    	httpin = 0;
    }else{
    	httpin = 1;
    }
    // Adds one enum item per unit label, then registers the unit parameter once all are added.
    while (true)
    {
      if (httpin != 0)
      {
        if (k >= arrayOfInt.length)
        {
          localBTr4xParameterEntry1.setTypeP(3);

          localBTr4xParameterEntry1.setTypeParameter(addEnumeration(localArrayList, j));

          BTr4xParameterTable localBTr4xParameterTable1 = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();

          int viewTempUnitPvid = this.nextPvid++;
          this.pvidHolder.setViewTempUnitPvid(viewTempUnitPvid);

          // The unit parameter's visibility refers to the view pvid, which is also given to the
          // enum parameter entry added below.
          localBTr4xParameterEntry1.setVisibility(viewTempUnitPvid);
          localBTr4xParameterEntry1.setEditable(1.0F);
          localBTr4xParameterEntry1.setAllowRotation(1.0F);
          localBTr4xParameterEntry1.setSteps(this.pvidHolder.getEnumParamStepsTblIndex());

          // Each add in this class takes a fresh entryNameIndex as its name suffix, which keeps
          // the names of these parameter entries distinct.
          localBTr4xParameterTable1.add(new StringBuffer(BTr42Compiler.encodedStrings[5]).append(this.entryNameIndex++).toString(), localBTr4xParameterEntry1);

          // This is set after the unit entry is registered and before the unit set entries and
          // unit items are added.
          getWallModuleConfigEntry().setUnitSetPvid(this.pvidHolder.getTempUnitPvid());

          addUnitSetEntries();
          addUnitItems(paramBTr4xFile1Store);

          BTr4xParameterEntry localBTr4xParameterEntry3 = createEnumParameterEntry(45, 0, viewTempUnitPvid);
          localBTr4xParameterTable1.add(new StringBuffer(BTr42Compiler.encodedStrings[5]).append(this.entryNameIndex++).toString(), localBTr4xParameterEntry3);

          // j is reused as a second flag. It is 1 only when the boolean is present and true, and a
          // missing value counts as false.
          j = 0;
          if ((localBBoolean2 != null) && (localBBoolean2.getBoolean()))
          {
            j = 1;
          }
          addWMChangeableConfig(j);

          // This passes newCopy() of the entry already in the table. The icon and visibility set
          // for the contractor entry therefore land on a separate object.
          addContractorTempUnitsParam((BTr4xParameterEntry)localBTr4xParameterEntry1.newCopy());

          return;
        }
        httpin = 0;
        continue;
      }

      BTr4xEnumItemsEntry localBTr4xEnumItemsEntry = new BTr4xEnumItemsEntry();
      localBTr4xEnumItemsEntry.setEnumValue(k);

      localBTr4xEnumItemsEntry.setObjType(1.0F);
      localBTr4xEnumItemsEntry.setObjParam(arrayOfInt[k]);

      localArrayList.add(localBTr4xEnumItemsEntry);

      k++;
      httpin = 1;
    }
  }

  private final void addContractorTempUnitsParam(BTr4xParameterEntry paramBTr4xParameterEntry)
  {
    BTr4xParameterTable localBTr4xParameterTable = (BTr4xParameterTable)getFile1Store().getTr4xParameterTable();

    paramBTr4xParameterEntry.setParamIcon(255.0F);
    paramBTr4xParameterEntry.setVisibility(1);

    // The index used for this entry's name is also stored in pvidHolder.
    int i = this.entryNameIndex++;
    this.pvidHolder.setContractorTempUnitsParamIndex(i);

    localBTr4xParameterTable.add(new StringBuffer(BTr42Compiler.encodedStrings[5]).append(i).toString(), paramBTr4xParameterEntry);
  }

  private final void addUnitSetEntries()
  {
    BTr4xUnitSetsTable localBTr4xUnitSetsTable = (BTr4xUnitSetsTable)getFile3Store().getUnitSetsTable();

    BTr4xUnitSetsEntry localBTr4xUnitSetsEntry1 = new BTr4xUnitSetsEntry();
    localBTr4xUnitSetsEntry1.setOffset(0.0F);

    BTr4xUnitSetsEntry localBTr4xUnitSetsEntry2 = new BTr4xUnitSetsEntry();
    localBTr4xUnitSetsEntry2.setOffset(3);

    // The name counter restarts at 0 on every call, so a second call would reuse the names of the
    // first two entries.
    int i = 0;

    localBTr4xUnitSetsTable.add(new StringBuffer(BTr42Compiler.encodedStrings[5]).append(i++).toString(), localBTr4xUnitSetsEntry1);
    localBTr4xUnitSetsTable.add(new StringBuffer(BTr42Compiler.encodedStrings[5]).append(i++).toString(), localBTr4xUnitSetsEntry2);
  }

  private final void compileStores()
  {
    // Table offsets and checksum are refreshed first, before the two stores are laid out and
    // checksummed.
    updateTableOffsetsAndChecksum();

    compileFile2Store();
    compileFile3Store();
  }

  private final void compileFile3Store()
  {
    BTr4xFile3Store localBTr4xFile3Store = getFile3Store();

    BTr4xScreensTable localBTr4xScreensTable = (BTr4xScreensTable)localBTr4xFile3Store.getScreensTable();
    BTr4xScreenObjectsTable localBTr4xScreenObjectsTable = (BTr4xScreenObjectsTable)localBTr4xFile3Store.getScreensObjTable();
    BTr4xDynamicObjTable localBTr4xDynamicObjTable = (BTr4xDynamicObjTable)localBTr4xFile3Store.getDynamicObjTable();
    BTr4xDynamicObjItemsTable localBTr4xDynamicObjItemsTable = (BTr4xDynamicObjItemsTable)localBTr4xFile3Store.getDynamicObjItemsTable();
    BTr4xLabelsTable localBTr4xLabelsTable = (BTr4xLabelsTable)localBTr4xFile3Store.getLabelsTable();
    BTr4xLabelsDataBlockTable localBTr4xLabelsDataBlockTable = (BTr4xLabelsDataBlockTable)localBTr4xFile3Store.getLabelsDataBlockTable();
    BTr4xLanguagesTable localBTr4xLanguagesTable = (BTr4xLanguagesTable)localBTr4xFile3Store.getLanguagesTable();
    BTr4xEnumerationsTable localBTr4xEnumerationsTable = (BTr4xEnumerationsTable)localBTr4xFile3Store.getEnumerationTable();
    BTr4xEnumItemsTable localBTr4xEnumItemsTable = (BTr4xEnumItemsTable)localBTr4xFile3Store.getEnumItemsTable();
    BTr4xCategoriesTable localBTr4xCategoriesTable = (BTr4xCategoriesTable)localBTr4xFile3Store.getCategoriesTable();
    BTr4xCategoryItemsTable localBTr4xCategoryItemsTable = (BTr4xCategoryItemsTable)localBTr4xFile3Store.getCategoryItemsTable();
    BTr4xScreenActionsTable localBTr4xScreenActionsTable = (BTr4xScreenActionsTable)localBTr4xFile3Store.getScreenActionsTable();
    BTr4xDynamicActionsTable localBTr4xDynamicActionsTable = (BTr4xDynamicActionsTable)localBTr4xFile3Store.getDynamicActionsTable();
    BTr4xDynamicActionItemsTable localBTr4xDynamicActionItemsTable = (BTr4xDynamicActionItemsTable)localBTr4xFile3Store.getDynamicActionItemsTable();
    BTr4xParamLimitTable localBTr4xParamLimitTable = (BTr4xParamLimitTable)localBTr4xFile3Store.getParamLimitsTable();
    BTr4xUnitSetsTable localBTr4xUnitSetsTable = (BTr4xUnitSetsTable)localBTr4xFile3Store.getUnitSetsTable();
    BTr4xStepSetsTable localBTr4xStepSetsTable = (BTr4xStepSetsTable)localBTr4xFile3Store.getStepSetsTable();
    BTr4xStepItemsTable localBTr4xStepItemsTable = (BTr4xStepItemsTable)localBTr4xFile3Store.getStepItemsTable();
    BTr4xViewFormatSetsTable localBTr4xViewFormatSetsTable = (BTr4xViewFormatSetsTable)localBTr4xFile3Store.getViewFormatSetsTable();
    BTr4xViewFormatItemsTable localBTr4xViewFormatItemsTable = (BTr4xViewFormatItemsTable)localBTr4xFile3Store.getViewFormatItemsTable();
    BTr4xCompositePVIDTable localBTr4xCompositePVIDTable = (BTr4xCompositePVIDTable)localBTr4xFile3Store.getCompositePVIDsTable();

    BTr4xCompositePVIDItemsTable localBTr4xCompositePVIDItemsTable = (BTr4xCompositePVIDItemsTable)localBTr4xFile3Store.getCompositePVIDItemsTable();

    BTr4xWMConfigTable localBTr4xWMConfigTable = (BTr4xWMConfigTable)localBTr4xFile3Store.getWallModuleConfigTable();

    // Each table offset is the running total of the sizes before it, so the tables sit back to
    // back in this order. For example, a screens table of 10 bytes puts the screen objects table
    // at 64.
    int i = 54;

    localBTr4xFile3Store.setScrTblOffset(i);

    i += localBTr4xScreensTable.getSize();

    localBTr4xFile3Store.setScrObjTblOffset(i);

    i += localBTr4xScreenObjectsTable.getSize();

    localBTr4xFile3Store.setDynamicObjTblOffset(i);

    i += localBTr4xDynamicObjTable.getSize();

    localBTr4xFile3Store.setDynamicObjItemsTblOffset(i);

    i += localBTr4xDynamicObjItemsTable.getSize();

    localBTr4xFile3Store.setLabelsTblOffset(i);

    i += localBTr4xLabelsTable.getSize();

    localBTr4xFile3Store.setLabelsDataBlockOffset(i);

    i += localBTr4xLabelsDataBlockTable.getSize();

    localBTr4xFile3Store.setLanguagesTblOffset(i);

    i += localBTr4xLanguagesTable.getSize();

    localBTr4xFile3Store.setEnumerationsTblOffset(i);

    i += localBTr4xEnumerationsTable.getSize();

    localBTr4xFile3Store.setEnumerationItemsTblOffset(i);

    i += localBTr4xEnumItemsTable.getSize();

    localBTr4xFile3Store.setCategoriesTblOffset(i);

    i += localBTr4xCategoriesTable.getSize();

    localBTr4xFile3Store.setCategoryItemsTblOffset(i);

    i += localBTr4xCategoryItemsTable.getSize();

    localBTr4xFile3Store.setScreenActionsTblOffset(i);

    i += localBTr4xScreenActionsTable.getSize();

    localBTr4xFile3Store.setDynamicActionsTblOffset(i);

    i += localBTr4xDynamicActionsTable.getSize();

    localBTr4xFile3Store.setDynamicActionItemsTblOffset(i);

    i += localBTr4xDynamicActionItemsTable.getSize();

    localBTr4xFile3Store.setParamLimitsTblOffset(i);

    i += localBTr4xParamLimitTable.getSize();

    localBTr4xFile3Store.setUnitSetsTblOffset(i);

    i += localBTr4xUnitSetsTable.getSize();

    localBTr4xFile3Store.setStepSetsTblOffset(i);

    i += localBTr4xStepSetsTable.getSize();

    localBTr4xFile3Store.setStepItemsTblOffset(i);

    i += localBTr4xStepItemsTable.getSize();

    localBTr4xFile3Store.setViewFormatSetsTblOffset(i);

    i += localBTr4xViewFormatSetsTable.getSize();

    localBTr4xFile3Store.setViewFormatItemsTblOffset(i);

    i += localBTr4xViewFormatItemsTable.getSize();

    localBTr4xFile3Store.setCompositePvidsTblOffset(i);

    i += localBTr4xCompositePVIDTable.getSize();

    localBTr4xFile3Store.setCompositePvidItemsTblOffset(i);

    i += localBTr4xCompositePVIDItemsTable.getSize();

    localBTr4xFile3Store.setWallModuleConfigOffset(i);

    i += localBTr4xWMConfigTable.getSize();

    localBTr4xFile3Store.setEndOfLastTblPlusOneOffset(i);

    // This must equal the number of tables laid out above, which is 23. Adding or removing a table
    // means updating this count and the chain of offsets together.
    localBTr4xFile3Store.setNoOfTables(23.0F);
    // The length counts the bytes after the first four, up to the end of the last table. For
    // example, if all table sizes sum to 100, the end offset is 154 and the length is 150.
    i -= 4;

    localBTr4xFile3Store.setLength(i);

    // The store is serialized only after every offset, the table count and the length are set, so
    // the checksum covers their final values. Changing any of them after this point leaves the
    // checksum out of date.
    byte[] arrayOfByte1 = new ByteArrayConversionUtil().toByteArrayInLittleEndianFormat(localBTr4xFile3Store);

    byte[] arrayOfByte2 = new byte[i];

    // The checksum covers the store bytes after the first four.
    System.arraycopy(arrayOfByte1, 4, arrayOfByte2, 0, i);

    localBTr4xFile3Store.setChecksum(new BChecksumGenerator().calculateCRCChecksum(arrayOfByte2, arrayOfByte2.length));
  }

  private final void compileFile2Store()
  {
    BTr42File2Store localBTr42File2Store = getFile2Store();

    BTr4xSensorsOffsetTable localBTr4xSensorsOffsetTable = (BTr4xSensorsOffsetTable)localBTr42File2Store.getTr4xSensorsOffsetTable();
    BTr4xSetpointsTable localBTr4xSetpointsTable = (BTr4xSetpointsTable)localBTr42File2Store.getTr4xSetpointsTable();
    BTr4xWMChangeableCfgTable localBTr4xWMChangeableCfgTable = (BTr4xWMChangeableCfgTable)localBTr42File2Store.getTr4xWMChangeCfgTable();

    // Tables start at byte 14. The changeable config table sits between the sensors offset table
    // and the setpoints table, so the layout order differs from the order the tables are fetched
    // above.
    int i = 14;

    localBTr42File2Store.setSensorsOffsetTableOffset(i);

    i += localBTr4xSensorsOffsetTable.getSize();

    localBTr42File2Store.setWmChangeCfgTableOffset(i);

    i += localBTr4xWMChangeableCfgTable.getSize();

    localBTr42File2Store.setSetPointsTableOffset(i);

    i += localBTr4xSetpointsTable.getSize();

    localBTr42File2Store.setEndOfLastTablePlusOneOffset(i);

    // This matches the three tables laid out above.
    localBTr42File2Store.setNoOfTables(3);

    // As in file 3, the length excludes the first four bytes, and the checksum below is computed
    // over exactly those bytes.
    i -= 4;

    localBTr42File2Store.setLength(i);

    byte[] arrayOfByte1 = new ByteArrayConversionUtil().toByteArrayInLittleEndianFormat(localBTr42File2Store);

    byte[] arrayOfByte2 = new byte[i];

    System.arraycopy(arrayOfByte1, 4, arrayOfByte2, 0, i);

    localBTr42File2Store.setChecksum(new BChecksumGenerator().calculateCRCChecksum(arrayOfByte2, arrayOfByte2.length));
  }
}
