package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPasswordConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCategoriesTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicActionItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicActionItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicActionsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicActionsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenActionsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenActionsTable;
import java.util.Map;
import javax.baja.sys.BComponent;

public class BTr42Compiler extends BComponent implements IKFCompiler
{

	private int pvidCounter;
	private int tempSetPointViewIndex;
	private int tempSetPointViewItemIndex;
	private BKFConfig kfConfig;
	private int compositePvidItemIndex;
	private int compositePvidIndex;
	private int actionIndex;
	private int categoryItemIndex;
	private int categoryIndex;
	private int screenIndex;
	private int dynamicActionIndex;
	private int dynamicActionItemIndex;
	private int fullCategoryIndex;
	private int fullCategoryItemIndex;
	private Map screenIdMap;
	private String baseScreenKey;
	private String hhScreenKey;
	private String tempSetPointScreenKey;
	private String dispMdScreenKey;
	private String passwordScreenKey;
	private Tr42PvidHolder pvidHolder;
	static Class parameterEntryClass;
	
	/**
	 * Appends one composite entry and its six items. The entry's offset is read before any item is
	 * added, so it points at the first of them. The item count of 6 must match the number of adds
	 * below, or the entry will cover its neighbour's items.
	 */
	private final int addCompositePvid (int pvidIndex1, int pvidIndex2)
	{
		int index = compositePvidIndex++;
		BTr4xCompositePVIDTable compositePvid = (BTr4xCompositePVIDTable)getFile3Store ().getCompositePVIDsTable ();
		BTr4xCompositePVIDEntry entry = new BTr4xCompositePVIDEntry ();
		entry.setOffset (compositePvidItemIndex);
		entry.setNumOfItems (6.0f);
		compositePvid.add (encodedStrings[5] + index, entry);
		
		BTr4xCompositePVIDItemsTable compositePvidItems = (BTr4xCompositePVIDItemsTable)getFile3Store ().getCompositePVIDItemsTable ();
		BTr4xCompositePVIDItemsEntry compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (1.0f);
		compositePvidItem.setOperatortype (0.0f);
		// First operand is the caller's pvidIndex1. Fourth item below carries pvidIndex2. The
		// other operands are fixed.
		compositePvidItem.setOperand (pvidIndex1);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (0.0f);
		compositePvidItem.setOperatortype (6.0f);
		compositePvidItem.setOperand (1.0f);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (0.0f);
		compositePvidItem.setOperatortype (3);
		compositePvidItem.setOperand (1.0f);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (1.0f);
		compositePvidItem.setOperatortype (0.0f);
		compositePvidItem.setOperand (pvidIndex2);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (0.0f);
		compositePvidItem.setOperatortype (7.0f);
		compositePvidItem.setOperand (1.0f);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		compositePvidItem = new BTr4xCompositePVIDItemsEntry ();
		compositePvidItem.setOperandType (2.0f);
		compositePvidItem.setOperatortype (8.0f);
		compositePvidItem.setOperand (65535.0f);
		compositePvidItems.add (encodedStrings[5] + compositePvidItemIndex++, compositePvidItem);
		return index;
	}
	
	/**
	 * Scans the parameter table by position and returns the position whose pvid equals pvidIndex.
	 * Returns 0 both when the first entry matches and when nothing matches, including an empty
	 * table when the flag is 0.
	 */
	private final int findParameterIndexByPvid (int pvidIndex)
	{
		int flowFlag = Tr42PvidHolder.flowFlag;
		int index = 0;
		BTr4xParameterTable parameterTable = (BTr4xParameterTable)getFile1Store ().getTr4xParameterTable ();
		// The entry class is loaded once and cached in the static field for later calls.
		BTr4xParameterEntry[] parameterEntries = (BTr4xParameterEntry[])parameterTable.getChildren (parameterEntryClass == null ? (parameterEntryClass = loadClass (encodedStrings[43], false)) : parameterEntryClass);
		int count = 0;
		// With the flow flag set, the first entry is read before the bound is checked
		// and the last match wins instead of the first.
		boolean checkBound = flowFlag == 0;
		while (!checkBound || count < parameterEntries.length)
		{
			checkBound = true;
			// Entries are fetched by the key prefix plus position, so this relies on keys running
			// 0..length-1 with no gaps.
			BTr4xParameterEntry parameterEntry = (BTr4xParameterEntry)parameterTable.get (encodedStrings[5] + count);
			if (parameterEntry.getPvid () == pvidIndex)
			{
				index = count;
				if (flowFlag == 0)
					break;
			}
			count++;
		}
		
		return index;
	}
	
	/**
	 * Builds the home screen's actions and returns how many screen actions were added. Screen
	 * indexes are handed out in a fixed order: home, display mode, password if enabled, then temp
	 * set point. Reordering these calls renumbers the screens stored in screenIdMap.
	 */
	private final int buildScreenActions ()
	{
		int flowFlag = Tr42PvidHolder.flowFlag;
		BFanCommandConfig fanCommand = kfConfig.getFanCommandConfig ();
		BOccupancyOverrideConfig occupancy = kfConfig.getOccupancyOverrideConfig ();
		BTr4xScreenActionsTable screenAction = (BTr4xScreenActionsTable)getFile3Store ().getScreenActionsTable ();
		BTr4xDynamicActionsTable dynamicActionTable = (BTr4xDynamicActionsTable)getFile3Store ().getDynamicActionsTable ();
		BTr4xDynamicActionItemsTable dynamicActionItemsTable = (BTr4xDynamicActionItemsTable)getFile3Store ().getDynamicActionItemsTable ();
		BPasswordConfig password = kfConfig.getPasswordConfig ();
		int counter = 0;
		int hhScreen = screenIndex++;
		// Created before any action below references hhScreenCategory as its parameter.
		int hhScreenCategory = addFullCategory ();
		screenIdMap.put (hhScreenKey, Integer.valueOf ("" + hhScreen));
		int dispMdScreen = screenIndex++;
		screenIdMap.put (dispMdScreenKey, Integer.valueOf ("" + dispMdScreen));
		boolean skipOccupancyAction = false;
		if (fanCommand.getEnableFanCommand ())
		{
			BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
			action.setInputEvent (0.0f);
			action.setNextScreen (dispMdScreen);
			action.setAction (1);
			action.setActionParam (findParameterIndexByPvid (pvidHolder.getFanCommandPvid ()));
			screenAction.add (encodedStrings[5] + actionIndex++, action);
			counter++;
			// With the fan command on, input event 0 keeps only the fan action, and the occupancy
			// action below is not added.
			skipOccupancyAction = flowFlag == 0;
		}
		if (!skipOccupancyAction && occupancy.getEnableOccupancyCommand ())
		{
			BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
			action.setInputEvent (0.0f);
			action.setNextScreen (hhScreen);
			action.setAction (2);
			action.setActionParam (hhScreenCategory);
			screenAction.add (encodedStrings[5] + actionIndex++, action);
			counter++;
		}
		// Exactly one of these three branches runs, since the last condition reduces to occupancy
		// being off. Input event 1 therefore always gets one action.
		if (occupancy.getEnableOccupancyCommand () && fanCommand.getEnableFanCommand ())
		{
			// The language action is built first, so it takes the lower dynamic action index. Its
			// two items are appended before this action's. Reading dynamicActionItemIndex for the
			// offset after this call is what keeps the two item ranges from overlapping.
			int langDynamicAction = addLanguageDynamicAction (dispMdScreen);
			BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
			action.setInputEvent (1.0f);
			action.setNextScreen (127.0f);
			action.setAction (10);
			int dynamicActionIdx = dynamicActionIndex++;
			action.setActionParam (dynamicActionIdx);
			screenAction.add (encodedStrings[5] + actionIndex++, action);
			counter++;
			BTr4xDynamicActionsEntry dynamicActionEntry = new BTr4xDynamicActionsEntry ();
			dynamicActionEntry.setOffset (dynamicActionItemIndex);
			dynamicActionEntry.setLocalPvid (pvidHolder.getOverrideSettingPvid ());
			// Count of 2 matches the two item adds that follow.
			dynamicActionEntry.setNumberOfItems (2.0f);
			dynamicActionTable.add (encodedStrings[5] + dynamicActionIdx, dynamicActionEntry);
			BTr4xDynamicActionItemsEntry dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
			dynamicActionItemEntry.setNextScreen (hhScreen);
			dynamicActionItemEntry.setAction (2);
			dynamicActionItemEntry.setActionParam (hhScreenCategory);
			dynamicActionItemEntry.setCondition (0.0f);
			dynamicActionItemEntry.setValue (0.0f);
			dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
			dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
			dynamicActionItemEntry.setNextScreen (127.0f);
			dynamicActionItemEntry.setAction (10);
			dynamicActionItemEntry.setActionParam (langDynamicAction);
			dynamicActionItemEntry.setCondition (4);
			dynamicActionItemEntry.setValue (1.0f);
			dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
		}
		else if (occupancy.getEnableOccupancyCommand () && !fanCommand.getEnableFanCommand ())
		{
			// Same ordering rule as the branch above: language action and its items first, then
			// this action's offset.
			int langDynamicAction = addLanguageDynamicAction (dispMdScreen);
			BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
			action.setInputEvent (1.0f);
			action.setNextScreen (127.0f);
			action.setAction (10);
			int dynamicActionIdx = dynamicActionIndex++;
			action.setActionParam (dynamicActionIdx);
			screenAction.add (encodedStrings[5] + actionIndex++, action);
			counter++;
			BTr4xDynamicActionsEntry dynamicActionEntry = new BTr4xDynamicActionsEntry ();
			dynamicActionEntry.setOffset (dynamicActionItemIndex);
			dynamicActionEntry.setLocalPvid (pvidHolder.getOverrideSettingPvid ());
			dynamicActionEntry.setNumberOfItems (2.0f);
			dynamicActionTable.add (encodedStrings[5] + dynamicActionIdx, dynamicActionEntry);
			BTr4xDynamicActionItemsEntry dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
			// Unlike the fan-enabled case, the value-0 item here does not go to the home screen.
			dynamicActionItemEntry.setNextScreen (127.0f);
			dynamicActionItemEntry.setAction (0);
			dynamicActionItemEntry.setActionParam (4095);
			dynamicActionItemEntry.setCondition (0.0f);
			dynamicActionItemEntry.setValue (0.0f);
			dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
			dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
			dynamicActionItemEntry.setNextScreen (127.0f);
			dynamicActionItemEntry.setAction (10);
			dynamicActionItemEntry.setActionParam (langDynamicAction);
			dynamicActionItemEntry.setCondition (4);
			dynamicActionItemEntry.setValue (1.0f);
			dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
		}
		else if ((!occupancy.getEnableOccupancyCommand () && !fanCommand.getEnableFanCommand ()) || (!occupancy.getEnableOccupancyCommand () && fanCommand.getEnableFanCommand ()))
		{
			BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
			action.setInputEvent (1.0f);
			action.setNextScreen (hhScreen);
			action.setAction (2);
			action.setActionParam (hhScreenCategory);
			screenAction.add (encodedStrings[5] + actionIndex++, action);
			counter++;
		}
		BTr4xScreenActionsEntry action = new BTr4xScreenActionsEntry ();
		action.setInputEvent (11.0f);
		action.setNextScreen (hhScreen);
		action.setAction (2);
		action.setActionParam (hhScreenCategory);
		screenAction.add (encodedStrings[5] + actionIndex++, action);
		counter++;
		action = new BTr4xScreenActionsEntry ();
		action.setInputEvent (202.0f);
		// The password screen index is reserved only when protection is on. Otherwise the temp set
		// point screen takes the next index.
		if (password.getEnablePwdProtection ())
		{
			int passwordScreen = screenIndex++;
			screenIdMap.put (passwordScreenKey, Integer.valueOf ("" + passwordScreen));
			action.setAccessLevel (0.0f);
			action.setPasswordScreen (passwordScreen);
		}
		// The category is created after the password screen is reserved and before the temp set
		// point action. This keeps the category index order fixed.
		int selectCategoryIdx = addCategory ();
		action.setNextScreen (hhScreen);
		action.setAction (2);
		action.setActionParam (selectCategoryIdx);
		screenAction.add (encodedStrings[5] + actionIndex++, action);
		counter++;
		action = new BTr4xScreenActionsEntry ();
		action.setInputEvent (2.0f);
		// This call also reserves the temp set point screen index. One dynamic action is shared by
		// input events 2 and 3.
		int defaultDynamicAction = addViewTempSetPointAction ();
		action.setNextScreen (127.0f);
		action.setAction (10);
		action.setActionParam (defaultDynamicAction);
		screenAction.add (encodedStrings[5] + actionIndex++, action);
		counter++;
		action = new BTr4xScreenActionsEntry ();
		action.setInputEvent (3);
		action.setNextScreen (127.0f);
		action.setAction (10);
		action.setActionParam (defaultDynamicAction);
		screenAction.add (encodedStrings[5] + actionIndex++, action);
		counter++;
		return counter;
	}
	
	/**
	 * Adds a two-item dynamic action keyed on the language pvid and returns its index. Both items
	 * go to targetScreen with action 11. The value-0 item uses the parameter position of the
	 * override command pvid. The value-1 item uses the holder's universal index as is, not a
	 * position looked up in the table.
	 */
	private final int addLanguageDynamicAction (int targetScreen)
	{
		BTr4xDynamicActionsTable dynamicActionTable = (BTr4xDynamicActionsTable)getFile3Store ().getDynamicActionsTable ();
		BTr4xDynamicActionsEntry dynamicActionEntry = new BTr4xDynamicActionsEntry ();
		dynamicActionEntry.setLocalPvid (pvidHolder.getLanguagePvid ());
		// The offset is taken before the items are appended, so it points at the first of the two.
		dynamicActionEntry.setOffset (dynamicActionItemIndex);
		dynamicActionEntry.setNumberOfItems (2.0f);
		int dynamicActionIdx = dynamicActionIndex++;
		dynamicActionTable.add (encodedStrings[5] + dynamicActionIdx, dynamicActionEntry);
		BTr4xDynamicActionItemsTable dynamicActionItemsTable = (BTr4xDynamicActionItemsTable)getFile3Store ().getDynamicActionItemsTable ();
		BTr4xDynamicActionItemsEntry dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
		dynamicActionItemEntry.setNextScreen (targetScreen);
		dynamicActionItemEntry.setAction (11);
		dynamicActionItemEntry.setActionParam (findParameterIndexByPvid (pvidHolder.getOverrideCmdPvid ()));
		dynamicActionItemEntry.setCondition (0.0f);
		dynamicActionItemEntry.setValue (0.0f);
		dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
		dynamicActionItemEntry = new BTr4xDynamicActionItemsEntry ();
		dynamicActionItemEntry.setNextScreen (targetScreen);
		dynamicActionItemEntry.setAction (11);
		dynamicActionItemEntry.setActionParam (pvidHolder.getOverrideCmdPvidIndex4Universal ());
		dynamicActionItemEntry.setCondition (0.0f);
		dynamicActionItemEntry.setValue (1.0f);
		dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicActionItemEntry);
		return dynamicActionIdx;
	}
	
	/**
	 * Reserves a new screen index and maps the temp set point key to it. A second call would map
	 * the key to a new screen and leave the old index unused.
	 */
	private final int addViewTempSetPointAction ()
	{
		int dispMdScreen = screenIndex++;
		screenIdMap.put (tempSetPointScreenKey, Integer.valueOf ("" + dispMdScreen));
		BTr4xDynamicActionsTable dynamicActionTable = (BTr4xDynamicActionsTable)getFile3Store ().getDynamicActionsTable ();
		BTr4xDynamicActionsEntry dynamicActionEntry = new BTr4xDynamicActionsEntry ();
		dynamicActionEntry.setLocalPvid (pvidHolder.getViewTempSetPointPvid ());
		dynamicActionEntry.setOffset (dynamicActionItemIndex);
		dynamicActionEntry.setNumberOfItems (2.0f);
		int dynamicActionIdx = dynamicActionIndex++;
		dynamicActionTable.add (encodedStrings[5] + dynamicActionIdx, dynamicActionEntry);
		BTr4xDynamicActionItemsTable dynamicActionItemsTable = (BTr4xDynamicActionItemsTable)getFile3Store ().getDynamicActionItemsTable ();
		BTr4xDynamicActionItemsEntry dynamicitemAction = new BTr4xDynamicActionItemsEntry ();
		dynamicitemAction.setNextScreen (dispMdScreen);
		dynamicitemAction.setAction (1);
		// The set point is passed as a position in the parameter table, not as a pvid. An
		// unmatched pvid falls back to position 0.
		dynamicitemAction.setActionParam (findParameterIndexByPvid (pvidHolder.getTempSetPointPvid ()));
		dynamicitemAction.setCondition (0.0f);
		dynamicitemAction.setValue (1.0f);
		dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicitemAction);
		dynamicitemAction = new BTr4xDynamicActionItemsEntry ();
		dynamicitemAction.setNextScreen (127.0f);
		dynamicitemAction.setAction (0);
		dynamicitemAction.setActionParam (4095);
		dynamicitemAction.setCondition (0.0f);
		dynamicitemAction.setValue (0.0f);
		dynamicActionItemsTable.add (encodedStrings[5] + dynamicActionItemIndex++, dynamicitemAction);
		return dynamicActionIdx;
	}
	
	/**
	 * Adds one visible category whose item count is whatever addCategoryItems returns. The offset
	 * is read before that call runs.
	 */
	private final int addCategory ()
	{
		int index = categoryIndex++;
		BTr4xCategoriesTable categoryTable = (BTr4xCategoriesTable)getFile3Store ().getCategoriesTable ();
		BTr4xCategoriesEntry category = new BTr4xCategoriesEntry ();
		category.setOffset (categoryItemIndex);
		category.setNumOfItems (addCategoryItems ());
		category.setVisibility (1);
		categoryTable.add (encodedStrings[5] + index, category);
		return index;
	}
	
}
