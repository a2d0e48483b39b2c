package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjTable;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import javax.baja.sys.BComponent;

/**
 * Builds the data file 3 tables for this controller: dynamic objects, their items, and composite
 * PVIDs. Each index field holds the next free slot in one table and only ever grows, because table
 * entries are keyed by a shared prefix plus that index, so reusing a value would clash with an
 * earlier key.
 */
public class BTr42Compiler extends BComponent implements IKFCompiler
{
    
    /**
     * The counters below are instance state. Every add method reads and advances them, so the
     * order of calls decides which slot each object lands in.
     */
    private int pvidIndex;
    private int itemCount;
    private int categoryItemIndex;
    private BKFConfig kfConfig;
    private int compositePvidItemIndex;
    private int compositePvidIndex;
    private int dynObjItemsIndex;
    private int dynObjIndex;
    /**
     * Supplies the local PVID of objects that get their own composite PVID. It is
     * post-incremented, so the object takes the current value and the next object gets one more.
     */
    private int localPvidCounter;
    private int actionIndex;
    private int categoryIndex;
    private int screenIndex;
    private int bypassTimePvidIndex;
    
    private Tr42PvidHolder pvidHolder;
    
    /**
     * Cached on first use by getCategoryParamDetails and shared by all instances, since the field
     * is static.
     */
    static Class paramDetailsClass;
    
    
    /**
     * Returns rows "0" to "6" unless the selected wall module type removes some. Ordinal 0 drops
     * rows "1" and "2", ordinal 1 drops "2", ordinal 2 drops "1". Any other ordinal keeps all
     * seven rows.
     */
    private final String[][] getWallModuleTable() {
        
        // This is a static counter on Tr42PvidHolder, so it reflects PVIDs counted across the
        // whole holder class, not only in this compiler.
        int numPvids = Tr42PvidHolder.pvidCounter;    
        
        BGeneralSettingsConfig generalSettingsConfig = this.kfConfig.getGeneralSettingsConfig();
        
        String[][] wallModuleTable =   {{"0",encodedStrings[53], "5"}, {"1",encodedStrings[52], encodedStrings[57]}, {"2",encodedStrings[56], "4"},
                                        {"3",encodedStrings[59], encodedStrings[58]}, {"4",encodedStrings[62], encodedStrings[61]},
                                        {"5",encodedStrings[60], encodedStrings[54]},{"6",encodedStrings[55], encodedStrings[63]}};
        
        // the table depends on the selected wall module type
        if (generalSettingsConfig.getSelectedWallModuleType().getOrdinal() == 0)
        {
            wallModuleTable = new String[][]{{"0",encodedStrings[53], "5"}, {"3",encodedStrings[59], encodedStrings[58]}, 
                                             {"4",encodedStrings[62], encodedStrings[61]},{"5",encodedStrings[60], encodedStrings[54]},
                                             {"6",encodedStrings[55], encodedStrings[63]}};
            
            // With ordinal 0 the later checks for ordinals 1 and 2 cannot match, so this table is
            // returned whether or not any PVIDs were counted.
            if(numPvids == 0) {
                return wallModuleTable;
            }
        }
        
        if (generalSettingsConfig.getSelectedWallModuleType().getOrdinal() == 1)
        {
            wallModuleTable = new String[][]{{"0",encodedStrings[53], "5"}, {"1",encodedStrings[52], encodedStrings[57]}, 
                                             {"3",encodedStrings[59], encodedStrings[58]}, {"4",encodedStrings[62], encodedStrings[61]},
                                             {"5",encodedStrings[60], encodedStrings[54]},{"6",encodedStrings[55], encodedStrings[63]}};
        
            if(numPvids == 0) {
                return wallModuleTable;
            }
        }
        
        if (generalSettingsConfig.getSelectedWallModuleType().getOrdinal() == 2)
        {
            wallModuleTable = new String[][]{{"0",encodedStrings[53], "5"}, {"2",encodedStrings[56], "4"},
                                             {"3",encodedStrings[59], encodedStrings[58]}, {"4",encodedStrings[62], encodedStrings[61]},
                                             {"5",encodedStrings[60], encodedStrings[54]},{"6",encodedStrings[55], encodedStrings[63]}};
        }
                       
        return wallModuleTable;
    }
    
    
    /**
     * 
     * Adds an occupancy status object to the data file 3
     *
     * @return The index of the newly added object in data file 3
     */    
    private final int addOccupancyStatusObject() 
    {
        // All four items are appended one after another with no nested object creation between
        // them. That keeps them contiguous, so the offset computed below as dynObjItemsIndex - 4
        // lands on the first one.
        BTr4xDynamicObjItemsTable dynamicObjItemsTable = (BTr4xDynamicObjItemsTable)getFile3Store().getDynamicObjItemsTable();        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry0 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry0.setCondition(0.0f);
        dynamicObjItemsEntry0.setValue(0.0f);
        dynamicObjItemsEntry0.setObjType(2.0f);
        dynamicObjItemsEntry0.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry1 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry1.setCondition(0.0f);
        dynamicObjItemsEntry1.setValue(1.0f);
        dynamicObjItemsEntry1.setObjType(2.0f);
        dynamicObjItemsEntry1.setObjParam(9);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry2 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry2.setCondition(0.0f);
        dynamicObjItemsEntry2.setValue(2.0f);
        dynamicObjItemsEntry2.setObjType(2.0f);
        dynamicObjItemsEntry2.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry3 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry3.setCondition(0.0f);
        dynamicObjItemsEntry3.setValue(3);
        dynamicObjItemsEntry3.setObjType(2.0f);
        dynamicObjItemsEntry3.setObjParam(7);

        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry0);        
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry1); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry2); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry3); 
        
        // The object index is taken after its items are added, but it comes from a separate
        // counter, so the order does not shift the items.
        int objectIndex = dynObjIndex++;
        
        BTr4xDynamicObjTable dynamicObjTable = (BTr4xDynamicObjTable)getFile3Store().getDynamicObjTable(); 

        BTr4xDynamicObjEntry dynamicObjEntry = new BTr4xDynamicObjEntry();
        dynamicObjEntry.setItemsOffset(dynObjItemsIndex - 4);
        // This object reuses the occupancy status PVID directly and does not consume
        // localPvidCounter.
        dynamicObjEntry.setLocalPVID(pvidHolder.getOccupancyStatusPvid());
        dynamicObjEntry.setNumOfItems(4);

       
        dynamicObjTable.add(new StringBuffer(encodedStrings[5]).append(objectIndex).toString(), dynamicObjEntry);        

        return objectIndex;
    }
    
    /**
     * Adds an override dynamic object with twelve items and returns its index in data file 3. Four
     * of the items refer to conditional objects and the other eight are type 2 items.
     */
    private final int addOverrideObject() 
    {
        
        BTr4xDynamicObjItemsTable dynamicObjItemsTable = (BTr4xDynamicObjItemsTable)getFile3Store().getDynamicObjItemsTable();        
        
        // conditional object is also added via this method
        int conditionalTruthyDynObjIndex = addConditionalObject(2, 8, 2, 31);
        int conditionalFalseyDynObjIndex = addConditionalObject(2, 10, 2, 36);
        
        
        // Items with values 1, 5, 9 and 13 point at a conditional object (type 4). Only the item
        // with value 5 uses the falsey one.
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry0 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry0.setCondition(0.0f);
        dynamicObjItemsEntry0.setValue(1.0f);
        dynamicObjItemsEntry0.setObjType(4);
        dynamicObjItemsEntry0.setObjParam(conditionalTruthyDynObjIndex);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry1 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry1.setCondition(0.0f);
        dynamicObjItemsEntry1.setValue(5);
        dynamicObjItemsEntry1.setObjType(4);
        dynamicObjItemsEntry1.setObjParam(conditionalFalseyDynObjIndex);
        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry2 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry2.setCondition(0.0f);
        dynamicObjItemsEntry2.setValue(9.0f);
        dynamicObjItemsEntry2.setObjType(4);
        dynamicObjItemsEntry2.setObjParam(conditionalTruthyDynObjIndex);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry3 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry3.setCondition(0.0f);
        dynamicObjItemsEntry3.setValue(13.0f);
        dynamicObjItemsEntry3.setObjType(4);
        dynamicObjItemsEntry3.setObjParam(conditionalTruthyDynObjIndex);
        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry4 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry4.setCondition(0.0f);
        dynamicObjItemsEntry4.setValue(3);
        dynamicObjItemsEntry4.setObjType(2.0f);
        dynamicObjItemsEntry4.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry5 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry5.setCondition(0.0f);
        dynamicObjItemsEntry5.setValue(7.0f);
        dynamicObjItemsEntry5.setObjType(2.0f);
        dynamicObjItemsEntry5.setObjParam(9);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry6 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry6.setCondition(0.0f);
        dynamicObjItemsEntry6.setValue(11.0f);
        dynamicObjItemsEntry6.setObjType(2.0f);
        dynamicObjItemsEntry6.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry7 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry7.setCondition(0.0f);
        dynamicObjItemsEntry7.setValue(15.0f);
        dynamicObjItemsEntry7.setObjType(2.0f);
        dynamicObjItemsEntry7.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry8 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry8.setCondition(0.0f);
        dynamicObjItemsEntry8.setValue(2.0f);
        dynamicObjItemsEntry8.setObjType(2.0f);
        dynamicObjItemsEntry8.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry9 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry9.setCondition(0.0f);
        dynamicObjItemsEntry9.setValue(6.0f);
        dynamicObjItemsEntry9.setObjType(2.0f);
        dynamicObjItemsEntry9.setObjParam(9);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry10 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry10.setCondition(0.0f);
        dynamicObjItemsEntry10.setValue(10.0f);
        dynamicObjItemsEntry10.setObjType(2.0f);
        dynamicObjItemsEntry10.setObjParam(7);
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry11 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry11.setCondition(0.0f);
        dynamicObjItemsEntry11.setValue(14.0f);
        dynamicObjItemsEntry11.setObjType(2.0f);
        dynamicObjItemsEntry11.setObjParam(7);
        

        // The items are stored in this exact order, which is not sorted by value. Reordering these
        // calls changes each item's slot relative to the offset.
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry0);        
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry1); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry2); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry3); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry4); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry5); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry6); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry7); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry8); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry9); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry10); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry11); 
        
        int objectIndex = dynObjIndex++;
        
        BTr4xDynamicObjTable dynamicObjTable = (BTr4xDynamicObjTable)getFile3Store().getDynamicObjTable(); 

        BTr4xDynamicObjEntry dynamicObjEntry = new BTr4xDynamicObjEntry();
        dynamicObjEntry.setItemsOffset(dynObjItemsIndex - 12);
        // The composite PVID index returned here is not stored. The object is linked through
        // localPvidCounter instead, which is read on the next line.
        addCompositePvid(pvidHolder.getOverrideCmdPvid(), pvidHolder.getOccupancyStatusPvid(), 
                         pvidHolder.getOverrideSettingPvid());
        dynamicObjEntry.setLocalPVID(localPvidCounter++);
        dynamicObjEntry.setNumOfItems(12.0f);

       
        dynamicObjTable.add(new StringBuffer(encodedStrings[5]).append(objectIndex).toString(), dynamicObjEntry);

        return objectIndex;
    }
    
    
    /**
     * Adds a setting dynamic object to the data file 3
     * 
     * @param isOriginalAddress true if this method is being called for the original address of the comparable setting
     * @param dynamicObjIndexOriginal index of the original dynamic object
     *
     * @return The index of the newly added object in data file 3
     */    
    private final int addSettingObject(boolean isOriginalAddress, int dynamicObjIndexOriginal) 
    {
        int numPvids = Tr42PvidHolder.pvidCounter;   
        
        BTr4xDynamicObjItemsTable dynamicObjItemsTable = (BTr4xDynamicObjItemsTable)getFile3Store().getDynamicObjItemsTable();   
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry0 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry0.setCondition(0.0f);
        dynamicObjItemsEntry0.setValue(0.0f);
        
        int objectIndexComparable = 0;
        
        if(isOriginalAddress)
        {
            dynamicObjItemsEntry0.setObjType(0.0f);
            dynamicObjItemsEntry0.setObjParam(0);
            
            
            if(numPvids != 0)
            {
                dynamicObjItemsEntry0.setObjType(4);
                dynamicObjItemsEntry0.setObjParam(dynamicObjIndexOriginal);
            }
            
        } else
        {// Get the Dynamic Object index from dynamicObjIndexOriginal
            dynamicObjItemsEntry0.setObjType(4);
            dynamicObjItemsEntry0.setObjParam(dynamicObjIndexOriginal);
        }
        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry1 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry1.setCondition(0.0f);
        dynamicObjItemsEntry1.setValue(1.0f);
        dynamicObjItemsEntry1.setObjType(4);
        // The conditional objects are created while the entries are still only built, not yet
        // added to the table. Their own two items each go in first, so the four items here stay
        // contiguous and dynObjItemsIndex - 4 stays valid. Adding any of these entries before the
        // second conditional call would split them.
        objectIndexComparable = addConditionalObject(1, 88, 2, 40);
        dynamicObjItemsEntry1.setObjParam(objectIndexComparable);
        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry2 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry2.setCondition(0.0f);
        dynamicObjItemsEntry2.setValue(2.0f);
        if(isOriginalAddress)
        {
            dynamicObjItemsEntry2.setObjType(0.0f);
            dynamicObjItemsEntry2.setObjParam(0);
            
            if(numPvids != 0)
            {
                dynamicObjItemsEntry2.setObjType(4);
                dynamicObjItemsEntry2.setObjParam(dynamicObjIndexOriginal);
            }
            
        } else
        {// Get the Dynamic Object index from dynamicObjIndexOriginal
            dynamicObjItemsEntry2.setObjType(4);
            dynamicObjItemsEntry2.setObjParam(dynamicObjIndexOriginal);
        }
        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry3 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry3.setCondition(0.0f);
        dynamicObjItemsEntry3.setValue(3);
        dynamicObjItemsEntry3.setObjType(4);
        
        objectIndexComparable = addConditionalObject(1, 76, 2, 29);
        dynamicObjItemsEntry3.setObjParam(objectIndexComparable);
        

        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry0);        
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry1); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry2); 
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry3); 
        
        // The conditional objects created above have already taken lower dynObjIndex values, so
        // this object always gets a higher index than both.
        int objectIndex = this.dynObjIndex++;
        
        BTr4xDynamicObjTable dynamicObjTable = (BTr4xDynamicObjTable)getFile3Store().getDynamicObjTable(); 

        BTr4xDynamicObjEntry dynamicObjEntry1 = new BTr4xDynamicObjEntry();
        dynamicObjEntry1.setItemsOffset(dynObjItemsIndex - 4);
        addSettingCompositePvid(pvidHolder.getOverrideCmdPvid(), pvidHolder.getOverrideSettingPvid());
        dynamicObjEntry1.setLocalPVID(localPvidCounter++);
        dynamicObjEntry1.setNumOfItems(4);

       
        dynamicObjTable.add(new StringBuffer(encodedStrings[5]).append(objectIndex).toString(), dynamicObjEntry1);        

        return objectIndex;
    }
    
    /**
     * 
     * Adds a Conditional object to the data file 3
     *
     * @return The index of the newly added conditional object in data file 3
     */    
    private final int addConditionalObject(int param1a, int param1b, int param2a,int param2b) 
    {
        BTr4xDynamicObjItemsTable dynamicObjItemsTable = (BTr4xDynamicObjItemsTable)getFile3Store().getDynamicObjItemsTable();        
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry0 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry0.setCondition(0.0f);
        dynamicObjItemsEntry0.setValue(0.0f);
        dynamicObjItemsEntry0.setObjType(param1a);
        dynamicObjItemsEntry0.setObjParam(param1b);
        
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry0); 
        
        BTr4xDynamicObjItemsEntry dynamicObjItemsEntry1 = new BTr4xDynamicObjItemsEntry();
        dynamicObjItemsEntry1.setCondition(0.0f);
        dynamicObjItemsEntry1.setValue(1.0f);
        dynamicObjItemsEntry1.setObjType(param2a);
        dynamicObjItemsEntry1.setObjParam(param2b);
        
        dynamicObjItemsTable.add(new StringBuffer(encodedStrings[5]).append(dynObjItemsIndex++).toString(), dynamicObjItemsEntry1); 
        int objectIndex = dynObjIndex++;
        
        BTr4xDynamicObjTable dynamicObjTable = (BTr4xDynamicObjTable)getFile3Store().getDynamicObjTable(); 

        BTr4xDynamicObjEntry dynamicObjEntry1 = new BTr4xDynamicObjEntry();
        dynamicObjEntry1.setItemsOffset(dynObjItemsIndex - 2);
        // Every conditional object is bound to the language PVID, whatever the parameters are.
        dynamicObjEntry1.setLocalPVID(pvidHolder.getLanguagePvid());
        dynamicObjEntry1.setNumOfItems(2.0f);
       
        dynamicObjTable.add(new StringBuffer(encodedStrings[5]).append(objectIndex).toString(), dynamicObjEntry1);
        
        return objectIndex;
    }
    
    /**
     * This method retrieves all the parameter details of
     * the category named by a lexicon text & returns
     * an array of parameter details
     *
     * @return The array of parameter details
     */
    private final BParamDetailsConfig[] getCategoryParamDetails() 
    {
        BCategoryDetailsConfig categoryDetailConfig = kfConfig.getCategoryParameterConfig()
                .getCategoryDetailsConfig(new BUtilityClass().getTextFromLexicon(encodedStrings[40]));
        BParamDetailsConfig[] paramDetailConfig =
            (BParamDetailsConfig[])categoryDetailConfig.getChildren(paramDetailsClass == null ? paramDetailsClass = loadClass(encodedStrings[23], false) : paramDetailsClass);
        
        return paramDetailConfig;
    }
    
    /**
     * Adds a composite PVID of nine items to the data file 3
     *
     * @return the index of the new composite PVID
     */  
    private final int addCompositePvid(int parameter1, int parameter2, int parameter3) {
        
        // Post-increment, so the returned index is the slot this composite PVID occupies.
        int compIndex = compositePvidIndex++;
        
        BTr4xCompositePVIDTable compositPvidTable = (BTr4xCompositePVIDTable)getFile3Store().getCompositePVIDsTable();

        BTr4xCompositePVIDEntry compositePvidEntry = new BTr4xCompositePVIDEntry();
        // The offset is captured before any item is added, so it points at the first of the nine
        // items. For example, with compositePvidItemIndex at 18, the offset is 18, the items fill
        // 18 to 26, and the counter ends at 27.
        compositePvidEntry.setOffset(compositePvidItemIndex);
        // This must match the nine items added below. Adding or removing an item without changing
        // this count breaks the offsets of later composite PVIDs.
        compositePvidEntry.setNumOfItems(9.0f);
       
        compositPvidTable.add(new StringBuffer(encodedStrings[5]).append(compIndex).toString(), compositePvidEntry);
        
        
        BTr4xCompositePVIDItemsTable compositePvidItemsTable = (BTr4xCompositePVIDItemsTable)getFile3Store().getCompositePVIDItemsTable();
        
        BTr4xCompositePVIDItemsEntry compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(1.0f);
        compositePvidItemsEntry.setOperatortype(0.0f);
        compositePvidItemsEntry.setOperand(parameter2);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(0.0f);
        compositePvidItemsEntry.setOperatortype(3);
        compositePvidItemsEntry.setOperand(1.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(1.0f);
        compositePvidItemsEntry.setOperatortype(0.0f);
        compositePvidItemsEntry.setOperand(parameter1);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(0.0f);
        compositePvidItemsEntry.setOperatortype(6.0f);
        compositePvidItemsEntry.setOperand(1.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(2.0f);
        compositePvidItemsEntry.setOperatortype(8.0f);
        compositePvidItemsEntry.setOperand(65535.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(0.0f);
        compositePvidItemsEntry.setOperatortype(3);
        compositePvidItemsEntry.setOperand(1.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(1.0f);
        compositePvidItemsEntry.setOperatortype(0.0f);
        compositePvidItemsEntry.setOperand(parameter3);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(0.0f);
        compositePvidItemsEntry.setOperatortype(7.0f);
        compositePvidItemsEntry.setOperand(1.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        compositePvidItemsEntry = new BTr4xCompositePVIDItemsEntry();
        compositePvidItemsEntry.setOperandType(2.0f);
        compositePvidItemsEntry.setOperatortype(8.0f);
        compositePvidItemsEntry.setOperand(65535.0f);
        
        compositePvidItemsTable.add(new StringBuffer(encodedStrings[5]).append(compositePvidItemIndex++).toString(), compositePvidItemsEntry);
        
        return compIndex;
    }
    
}
