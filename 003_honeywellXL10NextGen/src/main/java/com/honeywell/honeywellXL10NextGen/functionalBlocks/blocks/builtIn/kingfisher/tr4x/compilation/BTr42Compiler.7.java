package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoryItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xEnumItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenObjectsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenObjectsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleType;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;

import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BComponent;

public class BTr42Compiler
     extends BComponent
     implements IKFCompiler
{
  private int baseIndex;
  private int itemCount;
  private int offsetIndex;
  private SylkLinkTable sylkLinkTable;
  private BKFConfig kfConfig;
  private int entryNameIndex;
  private int screenObjectIndex;
  private int compositePvidItemIndex;
  private int compositePvidIndex;
  private int dynObjItemsIndex;
  private int dynObjIndex;
  private int localPvidCounter;
  private int categoryItemIndex;
  private int categoryIndex;
  private String nameText;
  private String labelText;
  private String titleText;
  private String unitText;
  private String valueText;
  private String prefixText;
  private String suffixText;
  private Tr42PvidHolder pvidHolder;

  /**
   * Builds one composite PVID group of seven items and the two-item dynamic object over it, and
   * returns that dynamic object's index. The group index is taken before any item is added, so
   * groups are numbered in call order.
   */
  private final int addCompositePvidGroup()
  {
    int compositePVIDGroupEntryIndex = compositePvidIndex++;

    BTr4xCompositePVIDTable pvid3Tb = (BTr4xCompositePVIDTable) getFile3Store().getCompositePVIDsTable();
    BTr4xCompositePVIDEntry compositePVIDEntry = new BTr4xCompositePVIDEntry();
    // The offset must be read before the item loop below advances compositePvidItemIndex. For
    // example, if it is 20, this group covers items 20 to 26 and the next group starts at 27.
    compositePVIDEntry.setOffset(compositePvidItemIndex);
    // Must equal the seven items appended below; adding or removing one means changing this count
    // too.
    compositePVIDEntry.setNumOfItems(7.0f);
    pvid3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePVIDGroupEntryIndex).toString(),
      compositePVIDEntry);

    BTr4xCompositePVIDItemsTable pviditems3Tb =
      (BTr4xCompositePVIDItemsTable) getFile3Store().getCompositePVIDItemsTable();
    BTr4xCompositePVIDItemsEntry pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    // Only the first operand has operator type 0; the six after it all use 8.
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(0.0f);
    pvidItem3E.setOperand(pvidHolder.getViewDeviceNamePvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewTempUnitPvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewLanguagePvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewTempPvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewHumPvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewCo2Pvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);
    pvidItem3E = new BTr4xCompositePVIDItemsEntry();
    pvidItem3E.setOperandType(1.0f);
    pvidItem3E.setOperatortype(8.0f);
    pvidItem3E.setOperand(pvidHolder.getViewTempSetPointPvid());
    pviditems3Tb.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), pvidItem3E);

    BTr4xDynamicObjItemsTable dynObjItems3Tbl = (BTr4xDynamicObjItemsTable) getFile3Store().getDynamicObjItemsTable();
    BTr4xDynamicObjItemsEntry dynObjItemEntry = new BTr4xDynamicObjItemsEntry();
    dynObjItemEntry.setCondition(0.0f);
    dynObjItemEntry.setValue(0.0f);
    dynObjItemEntry.setObjType(0.0f);
    dynObjItemEntry.setObjParam(0);

    BTr4xDynamicObjItemsEntry conditionalItemEntry = new BTr4xDynamicObjItemsEntry();
    conditionalItemEntry.setCondition(0.0f);
    conditionalItemEntry.setValue(1.0f);
    conditionalItemEntry.setObjType(4);
    // This call appends its own two items and dynamic object first. The pair below therefore lands
    // after them, not before.
    conditionalItemEntry.setObjParam(addConditionalObject(1, 21, 2, 33));
    // both items are added only after the nested object is built, so they stay adjacent
    dynObjItems3Tbl.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynObjItemEntry);
    dynObjItems3Tbl.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), conditionalItemEntry);

    // The object index is reserved only after the nested conditional object has taken its own. The
    // nested object therefore always gets the lower dynObjIndex.
    int dynamicObjectIndex = dynObjIndex++;
    BTr4xDynamicObjTable dynObjItems3Tb = (BTr4xDynamicObjTable) getFile3Store().getDynamicObjTable();
    BTr4xDynamicObjEntry dynObjEntry = new BTr4xDynamicObjEntry();
    // This relies on the two adds just above being the last items appended. Any add placed between
    // them and this line would shift the offset.
    dynObjEntry.setItemsOffset(dynObjItemsIndex - 2);
    // Each group gets its own local PVID from the running counter.
    dynObjEntry.setLocalPVID(localPvidCounter++);
    dynObjEntry.setNumOfItems(2.0f);
    dynObjItems3Tb.add(new StringBuffer(encodedStrings[5]).append(dynamicObjectIndex).toString(), dynObjEntry);
    return dynamicObjectIndex;
  }

  /**
   * Adds one screen object that displays the conditional dynamic object. It returns the screen
   * objects table rather than the new entry's index.
   */
  private final BTr4xScreenObjectsTable addScreenObject(int NOApos, int OCCpos)
  {
    BTr4xScreenObjectsTable file3ScreenObjsTb = (BTr4xScreenObjectsTable) getFile3Store().getScreensObjTable();
    BTr4xScreenObjectsEntry screenObjE = new BTr4xScreenObjectsEntry();
    screenObjE.setObjectType(4);
    // Building the dynamic object here advances dynObjItemsIndex and dynObjIndex before
    // screenObjectIndex is used below.
    screenObjE.setObjectParameter(addConditionalDynamicObj(NOApos, OCCpos));
    screenObjE.setXOffset(0.0f);
    screenObjE.setYOffset(24.0f);
    screenObjE.setWidth(11.0f);
    screenObjE.setHeight(8.0f);
    screenObjE.setFont(0.0f);
    screenObjE.setJustify(0.0f);

    file3ScreenObjsTb.add(new StringBuffer(encodedStrings[5]).append(screenObjectIndex++).toString(), screenObjE);
    return file3ScreenObjsTb;
  }

  /**
   * Adds a two-item dynamic object whose item values are NOApos and OCCpos, in that order, and
   * returns its index.
   */
  private final int addConditionalDynamicObj(int NOApos, int OCCpos)
  {
    BTr4xDynamicObjItemsTable dynObjItems3Tbl = (BTr4xDynamicObjItemsTable) getFile3Store().getDynamicObjItemsTable();
    BTr4xDynamicObjItemsEntry dynObjItemEntry = new BTr4xDynamicObjItemsEntry();
    dynObjItemEntry.setCondition(0.0f);
    dynObjItemEntry.setValue(NOApos);
    dynObjItemEntry.setObjType(2.0f);
    dynObjItemEntry.setObjParam(15);
    dynObjItems3Tbl.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynObjItemEntry);
    dynObjItemEntry = new BTr4xDynamicObjItemsEntry();
    dynObjItemEntry.setCondition(0.0f);
    dynObjItemEntry.setValue(OCCpos);
    dynObjItemEntry.setObjType(2.0f);
    dynObjItemEntry.setObjParam(15);
    dynObjItems3Tbl.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynObjItemEntry);

    int dynamicObjectIndex = dynObjIndex++;
    BTr4xDynamicObjTable dynObjItems3Tb = (BTr4xDynamicObjTable) getFile3Store().getDynamicObjTable();
    BTr4xDynamicObjEntry dynObjEntry = new BTr4xDynamicObjEntry();
    dynObjEntry.setItemsOffset(dynObjItemsIndex - 2);
    // Unlike the group objects, every object built here shares this fixed local PVID instead of
    // drawing from localPvidCounter.
    dynObjEntry.setLocalPVID(2561);
    dynObjEntry.setNumOfItems(2.0f);
    dynObjItems3Tb.add(new StringBuffer(encodedStrings[5]).append(dynamicObjectIndex).toString(), dynObjEntry);
    return dynamicObjectIndex;
  }

  private final int addBasicCategory()
  {
    int catIndex = categoryIndex++;
    BTr4xCategoriesTable categoriesTbl = (BTr4xCategoriesTable) getFile3Store().getCategoriesTable();
    BTr4xCategoriesEntry categoryE = new BTr4xCategoriesEntry();
    // The offset must be read before addBasicCategoryItems advances categoryItemIndex. Swapping
    // these two lines would point the category past its own items.
    categoryE.setOffset(categoryItemIndex);
    categoryE.setNumOfItems(addBasicCategoryItems());
    categoryE.setVisibility(1);
    categoriesTbl.add(new StringBuffer(encodedStrings[5]).append(catIndex).toString(), categoryE);
    return catIndex;
  }

  /**
   * Appends the basic category's items and returns how many were added. The count depends on the
   * wall module ordinal. Ordinal 0 gives 3 items (PVID 512, setpoint, device name), ordinal 1 or 2
   * gives 4, and ordinal 3 gives 5. If categoryItemIndex starts at 10 with ordinal 3, items 10 to
   * 14 are used.
   */
  private final int addBasicCategoryItems()
  {
    BGeneralSettingsConfig generalSettings = kfConfig.getGeneralSettingsConfig();
    BTr4xCategoryItemsTable categoryItemsTb = (BTr4xCategoryItemsTable) getFile3Store().getCategoryItemsTable();
    BTr4xCategoryItemsEntry categoryItemE = new BTr4xCategoryItemsEntry();
    int noOfItems = 0;
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(512));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    BEnumWallModuleType wallType = (BEnumWallModuleType) generalSettings.getSelectedWallModuleType();
    // Ordinal 3 passes both this test and the next, so it adds both 513 and 514.
    if ((wallType.getOrdinal() == 1) || (wallType.getOrdinal() == 3))
    {
      categoryItemE = new BTr4xCategoryItemsEntry();
      categoryItemE.setItemType(0.0f);
      categoryItemE.setItemParamId(findParameterIndexByPvid(513));
      categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
      noOfItems++;
    }
    if ((wallType.getOrdinal() == 2) || (wallType.getOrdinal() == 3))
    {
      categoryItemE = new BTr4xCategoryItemsEntry();
      categoryItemE.setItemType(0.0f);
      categoryItemE.setItemParamId(findParameterIndexByPvid(514));
      categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
      noOfItems++;
    }
    /*Temp Setpoint*/
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getTempSetPointPvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    /*Device Name*/
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getDeviceNamePvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    return noOfItems;
  }

  private final int addFullCategory()
  {
    int catIndex = categoryIndex++;
    BTr4xCategoriesTable categoriesTb = (BTr4xCategoriesTable) getFile3Store().getCategoriesTable();
    BTr4xCategoriesEntry categoryE = new BTr4xCategoriesEntry();
    // The offset is read before addFullCategoryItems advances categoryItemIndex, as in
    // addBasicCategory.
    categoryE.setOffset(categoryItemIndex);
    categoryE.setNumOfItems(addFullCategoryItems());
    categoryE.setVisibility(1);
    categoriesTb.add(new StringBuffer(encodedStrings[5]).append(catIndex).toString(), categoryE);
    return catIndex;
  }

  /**
   * Like addBasicCategoryItems, but temperature unit and language are added as well. Here device
   * name comes before the setpoint, which is the reverse of the basic order. It yields 5 to 7
   * items depending on the wall module ordinal.
   */
  private final int addFullCategoryItems()
  {
    BGeneralSettingsConfig generalSettings = kfConfig.getGeneralSettingsConfig();
    BTr4xCategoryItemsTable categoryItemsTb = (BTr4xCategoryItemsTable) getFile3Store().getCategoryItemsTable();
    BTr4xCategoryItemsEntry categoryItemE = new BTr4xCategoryItemsEntry();
    int noOfItems = 0;
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(512));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    BEnumWallModuleType wallType = (BEnumWallModuleType) generalSettings.getSelectedWallModuleType();
    if ((wallType.getOrdinal() == 1) || (wallType.getOrdinal() == 3))
    {
      categoryItemE = new BTr4xCategoryItemsEntry();
      categoryItemE.setItemType(0.0f);
      categoryItemE.setItemParamId(findParameterIndexByPvid(513));
      categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
      noOfItems++;
    }
    if ((wallType.getOrdinal() == 2) || (wallType.getOrdinal() == 3))
    {
      categoryItemE = new BTr4xCategoryItemsEntry();
      categoryItemE.setItemType(0.0f);
      categoryItemE.setItemParamId(findParameterIndexByPvid(514));
      categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
      noOfItems++;
    }
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getTempUnitPvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getLanguagePvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    /*Device Name*/
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getDeviceNamePvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    /*Temp Setpoint*/
    categoryItemE = new BTr4xCategoryItemsEntry();
    categoryItemE.setItemType(0.0f);
    categoryItemE.setItemParamId(findParameterIndexByPvid(pvidHolder.getTempSetPointPvid()));
    categoryItemsTb.add(new StringBuffer(encodedStrings[5]).append(categoryItemIndex++).toString(), categoryItemE);
    noOfItems++;
    return noOfItems;
  }

  /**
   * Adds the override enum parameter, then a second universal entry built from a copy of it. Both
   * entries carry the same PVID taken from itemCount.
   */
  private final void addOverrideParameter()
  {
    BTr4xParameterEntry paramEntry = new BTr4xParameterEntry();
    int pvidIndex = itemCount++;
    paramEntry.setPvid(pvidIndex);
    // This is recorded in the holder before any lookup, so it is set even when no link is found
    // below.
    pvidHolder.setOverrideCmdPvid(pvidIndex);
    paramEntry.setLabelIndex(76);/*Override*/
    // Each pair is {enum value, object parameter}. The value 255 here is also the one passed to
    // addEnumeration below.
    int[][] php = {{255, 82}, {2, 81}};
    List<BTr4xEnumItemsEntry> items = new ArrayList<BTr4xEnumItemsEntry>();
    for (int i = 0; i < php.length; i++)
    {
      BTr4xEnumItemsEntry enumItem = new BTr4xEnumItemsEntry();
      enumItem.setEnumValue(php[i][0]);
      enumItem.setObjType(1.0f);
      enumItem.setObjParam(php[i][1]);
      items.add(enumItem);
    }
    paramEntry.setEditable(1.0f);
    paramEntry.setSteps(pvidHolder.getEnumParamStepsTblIndex());
    paramEntry.setAllowRotation(1.0f);
    paramEntry.setTypeP(3);
    paramEntry.setTypeParameter(addEnumeration(items, 255));
    paramEntry.setVisibility(1);
    BTr4xParameterTable file1ParamTb = (BTr4xParameterTable) getFile1Store().getTr4xParameterTable();
    file1ParamTb.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), paramEntry);
    addSetpointValue(255.0f);
    // When no matching link exists, no PVID entry is added and no link is updated. The wall module
    // config still receives the PVID.
    SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[1], "<", encodedStrings[3],
      encodedStrings[48]));
    if (null != sylkLink)
    {
      addPvidEntry(pvidIndex, sylkLink.getSpyderPVID(), 1);
      // Links back the other way, so the link now refers to this parameter's PVID.
      sylkLink.setSylkDevPVID(pvidIndex);
    }
    getWallModuleConfigEntry().setOccOverridePvid(pvidIndex);
    // This runs after the original entry has been added and its PVID linked. The entry is handed
    // over through newCopy(), so the label and type parameter set there are applied to that
    // object.
    addUniversalParameter((BTr4xParameterEntry) paramEntry.newCopy());
  }

  /**
   * Takes the copied override entry and keeps its PVID, steps and flags. Only the label and
   * enumeration are replaced, and the result is stored under the next entry name index.
   */
  private final void addUniversalParameter(BTr4xParameterEntry paramEntry)
  {
    int[][] php = {{255, 32}, {2, 31}};
    List<BTr4xEnumItemsEntry> items = new ArrayList<BTr4xEnumItemsEntry>();
    for (int i = 0; i < php.length; i++)
    {
      BTr4xEnumItemsEntry enumItem = new BTr4xEnumItemsEntry();
      enumItem.setEnumValue(php[i][0]);
      // Object type 2 here, where the override enumeration uses 1, with different object
      // parameters per value.
      enumItem.setObjType(2.0f);
      enumItem.setObjParam(php[i][1]);
      items.add(enumItem);
    }
    paramEntry.setLabelIndex(0x0FFF);
    paramEntry.setTypeParameter(addEnumeration(items, 255));
    BTr4xParameterTable file1ParamTb = (BTr4xParameterTable) getFile1Store().getTr4xParameterTable();
    int univPRN = entryNameIndex++;
    file1ParamTb.add(new StringBuffer(encodedStrings[5]).append(univPRN).toString(), paramEntry);
    // The holder keeps the universal entry's table index, which is separate from the PVID set in
    // setOverrideCmdPvid.
    pvidHolder.setOverrideCmdPvidIndex4Universal(univPRN);
  }
}
