package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenObjectsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenObjectsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.baja.sys.BComponent;

/**
 * Compiles the KF configuration for the Tr42 display into category item rows and home screen
 * objects in the file-3 store. The index fields are running counters that this class only
 * increments.
 */
public class BTr42Compiler
  extends BComponent
  implements IKFCompiler
{
  private int screenIndex;
  private int pvidCounter;
  private int localPvidCounter;
  private BKFConfig kfConfig;
  private int screenObjectIndex;
  private int categoryIndex;
  private int categoryItemIndex;
  private int itemCount;
  private int bypassTimePvidIndex;
  private int itemCounter;
  private Map screenIdMap;
  private String currentScreenKey;
  private Tr42PvidHolder pvidHolder;
  
  /**
   * Appends the category rows and returns how many it added. 17 rows are always added. The
   * occupancy command adds 1, and each type-5 detail adds 1. Wall module ordinal 1 or 2 adds 2 and
   * ordinal 3 adds 4; other ordinals add none. For example, ordinal 3 with occupancy on and two
   * type-5 details gives 17 + 1 + 2 + 4 = 24.
   */
  private final int addCategoryItems()
  {
    // enterIfs comes from Tr42PvidHolder.PROFILE_COMBINING. In this method it only changes how the
    // detail loop below starts; every other row depends on the config alone.
    int enterIfs = Tr42PvidHolder.PROFILE_COMBINING;
    
    BGeneralSettingsConfig generalSettingsConfig = this.kfConfig.getGeneralSettingsConfig();
    BOccupancyOverrideConfig occupancyOverideConfig = this.kfConfig.getOccupancyOverrideConfig();
    int addedItems = 0;
    
    BTr4xCategoryItemsTable categoryItemsTable = (BTr4xCategoryItemsTable)getFile3Store().getCategoryItemsTable();
    
    BTr4xCategoryItemsEntry categoryItemEntry = new BTr4xCategoryItemsEntry();
    
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(2068));
    // The key is the encodedStrings[5] prefix plus categoryItemIndex, which is incremented after
    // each use so every row gets the next key. Rows must be added in display order, because the
    // key index follows insertion order.
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    // Contractor rows take a parameter index straight from the holder, while PVID-based rows go
    // through findParameterIndexByPvid first. Passing a PVID here would store it as an index.
    categoryItemEntry.setItemParamId(this.pvidHolder.getContractorDeviceNameParamIndex());
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(this.pvidHolder.getContractorTempUnitsParamIndex());
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    if (occupancyOverideConfig.getEnableOccupancyCommand()) {
      categoryItemEntry = new BTr4xCategoryItemsEntry();
      categoryItemEntry.setItemType(0.0F);
      categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getOverrideSettingPvid()));
      categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
      addedItems += 1;
    }
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getTempLowLimitPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getTempHiLimitPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getTempSetPointTypePvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(1024));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    
    BParamDetailsConfig[] arrayOfBParamDetailsConfig = getCategoryParamDetails();
    // with enterIfs set, the first entry is read before the bound is checked
    boolean skipFirstCheck = enterIfs != 0;
    int i = 0;
    while (skipFirstCheck || i < arrayOfBParamDetailsConfig.length) {
      skipFirstCheck = false;
      // Each detail whose parameter type ordinal is 5 adds another row for PVID 1025. Two such
      // details give two identical rows, and none gives no row.
      if (arrayOfBParamDetailsConfig[i].getParameterType().getOrdinal() == 5)
      {
        categoryItemEntry = new BTr4xCategoryItemsEntry();
        categoryItemEntry.setItemType(0.0F);
        categoryItemEntry.setItemParamId(findParameterIndexByPvid(1025));
        categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
        addedItems += 1;
      }
      i++;
    }
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(this.pvidHolder.getContractorLangParamIndex());
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getHomeScreenPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(this.pvidHolder.getContractorTempParamIndex());
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    
    BEnumWallModuleType wallModuleType = (BEnumWallModuleType)generalSettingsConfig.getSelectedWallModuleType();
    // Ordinal 3 passes both this check and the CO2 check below, so it gets the humidity row and
    // the CO2 row. The view rows further down repeat the same pairing.
    if ((wallModuleType.getOrdinal() == 1) || (wallModuleType.getOrdinal() == 3))
    {
      categoryItemEntry = new BTr4xCategoryItemsEntry();
      categoryItemEntry.setItemType(0.0F);
      categoryItemEntry.setItemParamId(this.pvidHolder.getContractorHumParamIndex());
      categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
      addedItems += 1;
    }
    if ((wallModuleType.getOrdinal() == 2) || (wallModuleType.getOrdinal() == 3))
    {
      categoryItemEntry = new BTr4xCategoryItemsEntry();
      categoryItemEntry.setItemType(0.0F);
      categoryItemEntry.setItemParamId(this.pvidHolder.getContractorCo2ParamIndex());
      categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
      addedItems += 1;
    }
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(this.pvidHolder.getContractorTempstptParamIndex());
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewDeviceNamePvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewTempUnitPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewLanguagePvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewTempPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    if ((wallModuleType.getOrdinal() == 1) || (wallModuleType.getOrdinal() == 3))
    {
      categoryItemEntry = new BTr4xCategoryItemsEntry();
      categoryItemEntry.setItemType(0.0F);
      categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewHumPvid()));
      categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
      addedItems += 1;
    }
    if ((wallModuleType.getOrdinal() == 2) || (wallModuleType.getOrdinal() == 3))
    {
      categoryItemEntry = new BTr4xCategoryItemsEntry();
      categoryItemEntry.setItemType(0.0F);
      categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewCo2Pvid()));
      categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
      addedItems += 1;
    }
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(this.pvidHolder.getViewTempSetPointPvid()));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    categoryItemEntry = new BTr4xCategoryItemsEntry();
    categoryItemEntry.setItemType(0.0F);
    categoryItemEntry.setItemParamId(findParameterIndexByPvid(2063));
    categoryItemsTable.add(new StringBuffer(encodedStrings[5]).append(this.categoryItemIndex++).toString(), categoryItemEntry);
    addedItems += 1;
    return addedItems;
  }
  
  /**
   * Adds the home screen objects to the file-3 screen table and returns them in placement order,
   * with the temperature setpoint object always last. The layout fills a 128 by 64 area. The top
   * row is at y 0, split at x 64. A full-width, 24-high row sits at y 24, and an 8-high bottom row
   * sits at y 56 (56 + 8 = 64).
   */
  private final List buildScreenObjects()
  {
    // When enterIfs is zero, only the config flags choose the objects. When it is nonzero, several
    // branches below are entered regardless of config, and the early returns are skipped.
    int enterIfs = Tr42PvidHolder.PROFILE_COMBINING;
    
    List screenList = new ArrayList();
    BFanCommandConfig fanCommandConfig = this.kfConfig.getFanCommandConfig();
    
    BTr4xScreenObjectsTable screenObjectsTable = (BTr4xScreenObjectsTable)getFile3Store().getScreensObjTable();
    
    if (fanCommandConfig.getEnableFanCommand())
    {
      BTr4xScreenObjectsEntry screenObjectEntry = new BTr4xScreenObjectsEntry();
      // Type 3 is used only for the fan command and points at its parameter index directly. Every
      // other object here is type 4 and points at an index returned by one of the add helpers or
      // at the composite group.
      screenObjectEntry.setObjectType(3);
      screenObjectEntry.setObjectParameter(findParameterIndexByPvid(this.pvidHolder.getFanCommandPvid()));
      screenObjectEntry.setXOffset(0.0F);
      screenObjectEntry.setYOffset(0.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(16.0F);
      screenObjectEntry.setFont(1.0F);
      screenObjectEntry.setJustify(0.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
    }
    BOccupancyOverrideConfig occupancyOverrideConfig = this.kfConfig.getOccupancyOverrideConfig();
    if (occupancyOverrideConfig.getEnableOccupancyCommand())
    {
      BTr4xScreenObjectsEntry screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      // The override object takes the top-right half. The occupancy status object below takes the
      // same slot when the override command is off.
      screenObjectEntry.setObjectParameter(addOverrideObject());
      screenObjectEntry.setXOffset(64.0F);
      screenObjectEntry.setYOffset(0.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(24.0F);
      screenObjectEntry.setFont(1.0F);
      screenObjectEntry.setJustify(1.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
    }
    // A nonzero enterIfs adds the status object even after the override object, so both sit at x
    // 64, y 0.
    if ((!occupancyOverrideConfig.getEnableOccupancyCommand()) || (enterIfs != 0))
    {
      BTr4xScreenObjectsEntry screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      screenObjectEntry.setObjectParameter(addOccupancyStatusObject());
      screenObjectEntry.setXOffset(64.0F);
      screenObjectEntry.setYOffset(0.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(24.0F);
      screenObjectEntry.setFont(1.0F);
      screenObjectEntry.setJustify(1.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
    }
    BTr4xScreenObjectsEntry screenObjectEntry = new BTr4xScreenObjectsEntry();
    screenObjectEntry.setObjectType(4);
    // This object always exists and spans the full 128 width in the middle row, whatever the
    // config.
    screenObjectEntry.setObjectParameter(addDynamicObjectFromTable());
    screenObjectEntry.setXOffset(0.0F);
    screenObjectEntry.setYOffset(24.0F);
    screenObjectEntry.setWidth(128.0F);
    screenObjectEntry.setHeight(24.0F);
    screenObjectEntry.setFont(8.0F);
    screenObjectEntry.setJustify(2.0F);
    screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
    screenList.add(screenObjectEntry);
    
    // The composite group is created before the bottom row because every config combination below
    // uses its index. It is either placed directly or passed into addSettingObject.
    int compositeGroupIndex = addCompositePvidGroup();
    if (fanCommandConfig.getEnableFanCommand())
    {
      screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      // With fan command on, this conditional object fills the bottom-left slot.
      screenObjectEntry.setObjectParameter(addConditionalObject(1, 77, 2, 26));
      screenObjectEntry.setXOffset(0.0F);
      screenObjectEntry.setYOffset(56.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(8.0F);
      screenObjectEntry.setFont(0.0F);
      screenObjectEntry.setJustify(2.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
    }
    // Without fan command, the composite group fills the bottom-left slot, but only when the
    // occupancy command is on. A nonzero enterIfs also adds it next to the fan object at the same
    // position.
    if (((!fanCommandConfig.getEnableFanCommand()) || (enterIfs != 0)) && (occupancyOverrideConfig.getEnableOccupancyCommand()))
    {
      screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      screenObjectEntry.setObjectParameter(compositeGroupIndex);
      screenObjectEntry.setXOffset(0.0F);
      screenObjectEntry.setYOffset(56.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(8.0F);
      screenObjectEntry.setFont(0.0F);
      screenObjectEntry.setJustify(2.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
    }
    if ((occupancyOverrideConfig.getEnableOccupancyCommand()) && (fanCommandConfig.getEnableFanCommand()))
    {
      screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      // With both commands on, the setting object is built with false. The fan-off branch below
      // passes true. Both share the bottom-right slot, and only one of them runs for a given
      // config.
      screenObjectEntry.setObjectParameter(addSettingObject(false, compositeGroupIndex));
      screenObjectEntry.setXOffset(64.0F);
      screenObjectEntry.setYOffset(56.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(8.0F);
      screenObjectEntry.setFont(0.0F);
      screenObjectEntry.setJustify(2.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      
      screenList.add(screenObjectEntry);
      // With enterIfs zero, the method returns here after appending the same setpoint object the
      // last step would add. It is therefore added exactly once on every path.
      if (enterIfs == 0) {
        screenList.add(addScreenObject(findParameterIndexByPvid(this.pvidHolder.getTempSetPointPvid()), this.pvidHolder.getContractorTempstptParamIndex()));
        return screenList;
      }
    }
    if ((occupancyOverrideConfig.getEnableOccupancyCommand()) && (!fanCommandConfig.getEnableFanCommand()))
    {
      screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      screenObjectEntry.setObjectParameter(addSettingObject(true, compositeGroupIndex));
      screenObjectEntry.setXOffset(64.0F);
      screenObjectEntry.setYOffset(56.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(8.0F);
      screenObjectEntry.setFont(0.0F);
      screenObjectEntry.setJustify(2.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      screenList.add(screenObjectEntry);
      if (enterIfs == 0) {
        screenList.add(addScreenObject(findParameterIndexByPvid(this.pvidHolder.getTempSetPointPvid()), this.pvidHolder.getContractorTempstptParamIndex()));
        return screenList;
      }
    }
    // This condition reduces to occupancy command off, whatever the fan setting. The composite
    // group then takes the bottom-right slot.
    if (((!occupancyOverrideConfig.getEnableOccupancyCommand()) && (fanCommandConfig.getEnableFanCommand())) || ((!occupancyOverrideConfig.getEnableOccupancyCommand()) && (!fanCommandConfig.getEnableFanCommand())))
    {
      screenObjectEntry = new BTr4xScreenObjectsEntry();
      screenObjectEntry.setObjectType(4);
      screenObjectEntry.setObjectParameter(compositeGroupIndex);
      screenObjectEntry.setXOffset(64.0F);
      screenObjectEntry.setYOffset(56.0F);
      screenObjectEntry.setWidth(64.0F);
      screenObjectEntry.setHeight(8.0F);
      screenObjectEntry.setFont(0.0F);
      screenObjectEntry.setJustify(2.0F);
      screenObjectsTable.add(new StringBuffer(encodedStrings[5]).append(this.screenObjectIndex++).toString(), screenObjectEntry);
      
      screenList.add(screenObjectEntry);
    }
    // The setpoint object is reached here only if no early return happened above. It pairs the
    // setpoint PVID's parameter index with the contractor setpoint index from the holder.
    screenList.add(addScreenObject(findParameterIndexByPvid(this.pvidHolder.getTempSetPointPvid()), this.pvidHolder.getContractorTempstptParamIndex()));
    
    return screenList;
  }
}
