package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xDynamicObjTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenActionsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenActionsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenObjectsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenObjectsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreensEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreensTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.baja.sys.BComponent;

/**
 * BTr42Compiler is a Class that generates the TR42 Tables and Store contents
 *
 */
public class BTr42Compiler
        extends BComponent implements IKFCompiler
{
    private int parameterIndex;
    private int pvidIndex;
    private int tableIndex;
    private int localPvidCounter;
    private int dispStringIndex;
    private int screenObjectIndex;
    private int screenObjectCount;
    private int actionCount;
    private int dynObjItemsIndex;
    private int dynObjIndex;
    private int dynObjCount;
    private int actionIndex;
    private int screenIndex;
    private int screenCount;
    /**
     * Maps a screen key to the Integer index of its row in the screens table. addScreen fills it,
     * and addHomeScreen and addScreenActions read it back with a cast to Integer.
     */
    private Map screenIdMap;
    private String currentScreenKey;
    private String configScreenKey;
    private String homeScreenKey;
    private String paramEditScreenKey;
    private Tr42PvidHolder pvidHolder;

    /*-------------------------------------------------------------------------
    TR42 File3 Tables
    -------------------------------------------------------------------------*/

    private final List createMainScreenObjects()
    {
        // Builds the four fixed rows of the home screen, then the setpoint entry. The returned
        // list size of five becomes the screen's object count, so the list must hold every entry
        // the screen owns.
        List objList = new ArrayList();

        // Get the screen objects table
        BTr4xScreenObjectsTable currentScreenObjectsTable = (BTr4xScreenObjectsTable)( getFile3Store().getScreensObjTable() );

        // Add a row to the screen object table to display the first label
        BTr4xScreenObjectsEntry screenObjectsRow1 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the first label
        screenObjectsRow1.setObjectType( 5 );
        screenObjectsRow1.setObjectParameter( 4095 );
        screenObjectsRow1.setXOffset( 0.0f );
        screenObjectsRow1.setYOffset( 0.0f );
        screenObjectsRow1.setWidth( 128.0f );
        screenObjectsRow1.setHeight( 16.0f );
        screenObjectsRow1.setFont( 1.0f );
        screenObjectsRow1.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow1);

        // Add it to the array list
        objList.add( screenObjectsRow1 );

        // Add a row to the screen object table to display the second label
        BTr4xScreenObjectsEntry screenObjectsRow2 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the second label
        screenObjectsRow2.setObjectType( 6.0f );
        screenObjectsRow2.setObjectParameter( 4095 );
        screenObjectsRow2.setXOffset( 0.0f );
        screenObjectsRow2.setYOffset( 24.0f );
        screenObjectsRow2.setWidth( 128.0f );
        screenObjectsRow2.setHeight( 24.0f );
        screenObjectsRow2.setFont( 8.0f );
        screenObjectsRow2.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow2);

        // Add it to the array list
        objList.add( screenObjectsRow2 );

        // Add a row to the screen object table to display the third label
        BTr4xScreenObjectsEntry screenObjectsRow3 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the third label
        screenObjectsRow3.setObjectType( 4 );
        // addConditionalObject runs before this row is added, and its returned value becomes this
        // label's object parameter.
        screenObjectsRow3.setObjectParameter( addConditionalObject(1,18,2,27));
        screenObjectsRow3.setXOffset( 0.0f );
        screenObjectsRow3.setYOffset( 56.0f );
        screenObjectsRow3.setWidth( 64.0f );
        screenObjectsRow3.setHeight( 8.0f );
        screenObjectsRow3.setFont( 0.0f );
        screenObjectsRow3.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow3);

        // Add it to the array list
        objList.add( screenObjectsRow3 );


        // Add a row to the screen object table to display the fourth label
        BTr4xScreenObjectsEntry screenObjectsRow4 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the fourth label
        screenObjectsRow4.setObjectType( 4 );
        // Evaluation runs inside out. The conditional object is created first. Then a dynamic
        // object is created whose value 0 item is type 0 with parameter 0 and whose value 1 item
        // refers to the conditional object. The dynamic object's index becomes this label's
        // parameter.
        screenObjectsRow4.setObjectParameter( addDynamicObject(0,0,4,addConditionalObject(1,19,2,28)));
        screenObjectsRow4.setXOffset( 64.0f );
        screenObjectsRow4.setYOffset( 56.0f );
        screenObjectsRow4.setWidth( 64.0f );
        screenObjectsRow4.setHeight( 8.0f );
        screenObjectsRow4.setFont( 0.0f );
        screenObjectsRow4.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow4);

        // Add it to the array list
        objList.add( screenObjectsRow4 );

        //  add entry for the setpoint in the module
        objList.add(addScreenObject(findParameterIndexByPvid(pvidHolder.getTempSetPointPvid()), pvidHolder.getContractorTempstptParamIndex()));

        // Return the list of the added screen object entries
        return objList;
    }

    // Add a dynamic object with two items and return its index in the dynamic object table
    private final int addDynamicObject(int inObjType1, int inObjParam1, int inObjType2, int inObjParam2)
    {

        // Each Dynamic Object Item consist of Condition, Value, ObjType and ObjParam.

        // Fill in the Items table first
        BTr4xDynamicObjItemsTable currentDynamicObjItemsTable = (BTr4xDynamicObjItemsTable)(getFile3Store().getDynamicObjItemsTable());

        // Add the first item of the dynamic object
        BTr4xDynamicObjItemsEntry dynObjItemRow1 = new BTr4xDynamicObjItemsEntry();

        // Set the items table row properties for value 0
        dynObjItemRow1.setCondition( 0.0f );
        // Both items are written before the dynamic object row, so the row can point back at them.
        dynObjItemRow1.setValue( 0.0f );
        dynObjItemRow1.setObjType( inObjType1 );
        dynObjItemRow1.setObjParam( inObjParam1 );

        // Add the current items row to the table
        // add the entry and increment the index to the next entry
        currentDynamicObjItemsTable.add(encodedStrings[5] + (dynObjItemsIndex++), dynObjItemRow1);


        // Add the second item of the dynamic object
        BTr4xDynamicObjItemsEntry dynObjItemRow2 = new BTr4xDynamicObjItemsEntry();

        // Set the items table row properties for value 1
        dynObjItemRow2.setCondition( 0.0f );
        dynObjItemRow2.setValue( 1.0f );
        dynObjItemRow2.setObjType( inObjType2 );
        dynObjItemRow2.setObjParam( inObjParam2 );

        // Add the current items row to the table
        // add the entry and increment the index to the next entry
        currentDynamicObjItemsTable.add(encodedStrings[5] + (dynObjItemsIndex++), dynObjItemRow2);


        // get the current dynamic object table index
        int currentDynamicObjItemsIndex = dynObjIndex++;

        // Now Fill in the Table
        BTr4xDynamicObjTable currentDynamicObjTable = (BTr4xDynamicObjTable)(getFile3Store().getDynamicObjTable());

        // Add the single dynamic object entry for the screen
        BTr4xDynamicObjEntry dynObjectRow = new BTr4xDynamicObjEntry();

        // Point the dynamic object at its two items
        dynObjectRow.setItemsOffset( dynObjItemsIndex-2 );
        // ItemsOffset, set just above, is dynObjItemsIndex - 2 because both items were already
        // added. For example, if the items went in at 10 and 11, the index is now 12 and the
        // offset is 10. LocalPVID takes localPvidCounter as it stands, and this method does not
        // advance it.
        dynObjectRow.setLocalPVID(localPvidCounter);
        // Must stay 2 to match the two items written above and the offset computed from them.
        dynObjectRow.setNumOfItems(2.0f);

        // add the entry at the current index
        currentDynamicObjTable.add(encodedStrings[5] + currentDynamicObjItemsIndex, dynObjectRow);

        // return the index of the dynamic object
        return currentDynamicObjItemsIndex;
    }

    /**
     * Adds the five home screen actions at consecutive indices from actionIndex and returns 5 as a
     * float for setNumberOfActions. The parameter edit screen key must already be registered in
     * screenIdMap, see event 1.
     */
    private final float addScreenActions()
    {

        // Get the screen action table
        BTr4xScreenActionsTable currentScreenActionsTable = (BTr4xScreenActionsTable)(getFile3Store().getScreenActionsTable());

        // Keep track of the number of rows
        int rows = 0;

        // Add the action for Event # 0
        BTr4xScreenActionsEntry screenActionRow1 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the first of 5 rows
        screenActionRow1.setInputEvent( 0.0f );
        screenActionRow1.setNextScreen( 0.0f );
        screenActionRow1.setAction( 7 );
        screenActionRow1.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow1);
        rows++;

        // Add the action for Event # 1 which moves
        // to the Parameter Edit Screen
        BTr4xScreenActionsEntry screenActionRow2 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the second of 5 rows
        screenActionRow2.setInputEvent( 1.0f );
        // The cast and intValue() throw NullPointerException when paramEditScreenKey has no entry.
        // addHomeScreen checks only the home key before calling here.
        int inNextScreen = ((Integer)screenIdMap.get(paramEditScreenKey)).intValue();
        screenActionRow2.setNextScreen( inNextScreen );
        screenActionRow2.setAction( 1 );
        screenActionRow2.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow2);
        rows++;

        // Add the action for Event # 2
        BTr4xScreenActionsEntry screenActionRow3 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the third of 5 rows
        screenActionRow3.setInputEvent( 2.0f );
        screenActionRow3.setNextScreen( 127.0f );
        screenActionRow3.setAction( 5 );
        screenActionRow3.setActionParam( 1 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow3);
        rows++;


        // Add the action for Event # 3
		BTr4xScreenActionsEntry screenActionRow4 = new BTr4xScreenActionsEntry();

		// Fill in the properties for the fourth of 5 rows
		screenActionRow4.setInputEvent( 3 );
		screenActionRow4.setNextScreen( 127.0f );
		screenActionRow4.setAction( 6 );
		screenActionRow4.setActionParam( 1 );

		// Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
		currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow4);
		rows++;
		
		// Add the action for Event # 12
        BTr4xScreenActionsEntry screenActionRow5 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the fifth of 5 rows
        screenActionRow5.setInputEvent( 12.0f );
        screenActionRow5.setNextScreen( 0.0f );
        screenActionRow5.setAction( 7 );
        screenActionRow5.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow5);
        rows++;


		// rows is 5 on every path, and the int widens to float on return.
		return rows;
    }

    // Add a screen table entry for the current screen and register its index
    private final void addScreen()
    {

        // Get the screens table
        BTr4xScreensTable currentScreensTable = (BTr4xScreensTable)(getFile3Store().getScreensTable());

        // Add the screens entry for the current screen
        BTr4xScreensEntry screensRow = new BTr4xScreensEntry();

        // Take the next free screen index
        int currentScreenIndex = screenIndex++;

        // Store the screen index of the current screen
        screenIdMap.put( currentScreenKey, Integer.valueOf((new StringBuffer()).append(currentScreenIndex).toString() ));

        // Add the screen table entry
        currentScreensTable.add(encodedStrings[5] + (currentScreenIndex), screensRow);

        // Set the screen table row properties for the screen
        screensRow.setScrObjTblOffset( screenObjectIndex );
        // The object offset is taken from screenObjectIndex before buildScreenObjects runs, and
        // the action offset is taken from actionIndex before buildScreenActions runs.
        screensRow.setNumberOfObjs( buildScreenObjects().size() );
        screensRow.setScreenType( 1.0f );
        screensRow.setActionTblOffset( actionIndex );
        screensRow.setNumberOfActions( buildScreenActions() );
        screensRow.setMinimumTime( 0.0f );

    }

    /**
     * Writes the home screen row, and the parameter edit screen row when its key is registered, at
     * indices already stored in screenIdMap. No new screen index is taken here. Does nothing when
     * the home key is absent.
     */
    private final void addHomeScreen()
    {
        if( screenIdMap.get( homeScreenKey ) != null)
        {
            // Get the screens table
            BTr4xScreensTable currentScreensTable = (BTr4xScreensTable)(getFile3Store().getScreensTable());

            // Add the screens entry for the current screen
            BTr4xScreensEntry screensRow = new BTr4xScreensEntry();

            // Look up the index registered for the home screen
            Integer currentScreenIndex = (Integer)screenIdMap.get( homeScreenKey );

            // Add the screen table entry
            currentScreensTable.add( encodedStrings[5] + (currentScreenIndex.intValue()), screensRow);

            // Set the screen table row properties for the screen
            screensRow.setScrObjTblOffset( screenObjectIndex );

            // The offset above was read before createMainScreenObjects moves screenObjectIndex
            // past its four direct rows, so it names this screen's first row. Swapping these two
            // statements would break that.
            screensRow.setNumberOfObjs( createMainScreenObjects().size() );
            screensRow.setScreenType( 2.0f );
            screensRow.setActionTblOffset( actionIndex );
            // Same ordering for actions: the offset above is read before addScreenActions adds its
            // five rows at actionIndex.
            screensRow.setNumberOfActions( addScreenActions() );
            screensRow.setMinimumTime( 0.0f );
            screensRow.setTimeout( 600.0f );

            // Registration alone decides whether the edit screen row is written. Its index comes
            // from the map, not from screenIndex.
            if( screenIdMap.get( paramEditScreenKey ) != null)
            {
                // Add the Parameter Edit Screen
                BTr4xScreensEntry screensRow2 = new BTr4xScreensEntry();

                // Look up the index registered for the parameter edit screen
                Integer currentScreenIndex2 = (Integer)screenIdMap.get( paramEditScreenKey );

                currentScreensTable.add(encodedStrings[5] + (currentScreenIndex2.intValue()), screensRow2);

                // Set the screen table row properties for the screen
                screensRow2.setScrObjTblOffset( screenObjectIndex );

                // Saved before createParamEditObjects moves screenObjectIndex, so the holder and
                // the row both get the screen's first object index.
                pvidHolder.setParamEditScrObjindex(screenObjectIndex);

                List screenObjectsList = createParamEditObjects();

                screensRow2.setNumberOfObjs( screenObjectsList.size() );
                pvidHolder.setParamEditScrObjSize( screenObjectsList.size());

                screensRow2.setScreenType( 3 );

                // Also saved before addParamEditActions adds its nine rows. For example,
                // actionIndex 5 is stored here and becomes 14 afterwards.
                pvidHolder.setParamEditScrActionindex( actionIndex );

                screensRow2.setActionTblOffset( actionIndex );

                float currentNumberOfActions = addParamEditActions();

                // Always 9 here, so the cast drops no fraction.
                pvidHolder.setParamEditScrActionSize( (int) currentNumberOfActions );

                screensRow2.setNumberOfActions( currentNumberOfActions );

                screensRow2.setMinimumTime( 0.0f );
                screensRow2.setTimeout( 600.0f );
            }
        }
    }

    /**
     * Adds the nine parameter edit screen actions at consecutive indices from actionIndex and
     * returns 9.
     */
    private final float addParamEditActions()
    {
        float rows = 0;

        // Get the screen action table
        BTr4xScreenActionsTable currentScreenActionsTable = (BTr4xScreenActionsTable)(getFile3Store().getScreenActionsTable());

        // Add the action for Event # 0
        BTr4xScreenActionsEntry screenActionRow1 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the first of 9 rows
        screenActionRow1.setInputEvent( 0.0f );
        screenActionRow1.setNextScreen( 127.0f );
        screenActionRow1.setAction( 8 );
        screenActionRow1.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow1);

        rows++;

        // Add the action for Event # 1
        BTr4xScreenActionsEntry screenActionRow2 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the second of 9 rows
        screenActionRow2.setInputEvent( 1.0f );
        screenActionRow2.setNextScreen( 127.0f );
        screenActionRow2.setAction( 9 );
        screenActionRow2.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow2);

        rows++;


        // Add the action for Event # 2
        BTr4xScreenActionsEntry screenActionRow3 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the third of 9 rows
        screenActionRow3.setInputEvent( 2.0f );
        screenActionRow3.setNextScreen( 127.0f );
        screenActionRow3.setAction( 3 );
        screenActionRow3.setActionParam( 0 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow3);

        rows++;

        // Add the action for Event # 3
        BTr4xScreenActionsEntry screenActionRow4 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the fourth of 9 rows
        screenActionRow4.setInputEvent( 3 );
        screenActionRow4.setNextScreen( 127.0f );
        screenActionRow4.setAction( 4 );
        screenActionRow4.setActionParam( 0 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow4);

        rows++;

        // Add the action for Event # 66
        BTr4xScreenActionsEntry screenActionRow5 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the fifth of 9 rows
        screenActionRow5.setInputEvent( 66.0f );
        screenActionRow5.setNextScreen( 127.0f );
        screenActionRow5.setAction( 3 );
        screenActionRow5.setActionParam( 1 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow5);

        rows++;

        // Add the action for Event # 67
        BTr4xScreenActionsEntry screenActionRow6 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the sixth of 9 rows
        screenActionRow6.setInputEvent( 67.0f );
        screenActionRow6.setNextScreen( 127.0f );
        screenActionRow6.setAction( 4 );
        screenActionRow6.setActionParam( 1 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow6);

        rows++;

        // Add the action for Event # 130
        BTr4xScreenActionsEntry screenActionRow7 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the seventh of 9 rows
        screenActionRow7.setInputEvent( 130.0f );
        screenActionRow7.setNextScreen( 127.0f );
        screenActionRow7.setAction( 3 );
        screenActionRow7.setActionParam( 2 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow7);

        rows++;

        // Add the action for Event # 131
        BTr4xScreenActionsEntry screenActionRow8 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the eighth of 9 rows
        screenActionRow8.setInputEvent( 131.0f );
        screenActionRow8.setNextScreen( 127.0f );
        screenActionRow8.setAction( 4 );
        screenActionRow8.setActionParam( 2 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow8);

        rows++;

        // Add the action for Event # 12
        BTr4xScreenActionsEntry screenActionRow9 = new BTr4xScreenActionsEntry();

        // Fill in the properties for the ninth of 9 rows
        screenActionRow9.setInputEvent( 12.0f );
        screenActionRow9.setNextScreen( 127.0f );
        screenActionRow9.setAction( 9 );
        screenActionRow9.setActionParam( 4095 );

        // Execute the add method to fill the action entry
        // and increment the index to point to the next entry position
        currentScreenActionsTable.add(encodedStrings[5] + (actionIndex++), screenActionRow9);

        rows++;

        return rows;
    }

    /**
     * Same layout as the home screen objects, except that both lower labels use conditional
     * objects directly and no dynamic object is created. Five entries are returned.
     */
    private final List createParamEditObjects()
    {
        List objList = new ArrayList();
        // Get the screen objects table
        BTr4xScreenObjectsTable currentScreenObjectsTable = (BTr4xScreenObjectsTable)( getFile3Store().getScreensObjTable() );

        // Add a row to the screen object table to display the first label
        BTr4xScreenObjectsEntry screenObjectsRow1 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the first label
        screenObjectsRow1.setObjectType( 5 );
        screenObjectsRow1.setObjectParameter( 4095 );
        screenObjectsRow1.setXOffset( 0.0f );
        screenObjectsRow1.setYOffset( 0.0f );
        screenObjectsRow1.setWidth( 128.0f );
        screenObjectsRow1.setHeight( 16.0f );
        screenObjectsRow1.setFont( 1.0f );
        screenObjectsRow1.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow1);
        objList.add( screenObjectsRow1 );
        // Add a row to the screen object table to display the second label
        BTr4xScreenObjectsEntry screenObjectsRow2 = new BTr4xScreenObjectsEntry();

        // Set the screen object row properties for the second label
        screenObjectsRow2.setObjectType( 6.0f );
        screenObjectsRow2.setObjectParameter( 4095 );
        screenObjectsRow2.setXOffset( 0.0f );
        screenObjectsRow2.setYOffset( 24.0f );
        screenObjectsRow2.setWidth( 128.0f );
        screenObjectsRow2.setHeight( 24.0f );
        screenObjectsRow2.setFont( 8.0f );
        screenObjectsRow2.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow2);
        objList.add( screenObjectsRow2 );
        // Add a row to the screen object table to display the third label
        BTr4xScreenObjectsEntry screenObjectsRow3 = new BTr4xScreenObjectsEntry();

        screenObjectsRow3.setObjectType( 4);
        screenObjectsRow3.setObjectParameter(addConditionalObject(1, 17, 2, 25));
        screenObjectsRow3.setXOffset( 0.0f );
        screenObjectsRow3.setYOffset( 56.0f );
        screenObjectsRow3.setWidth( 64.0f );
        screenObjectsRow3.setHeight( 8.0f );
        screenObjectsRow3.setFont( 0.0f );
        screenObjectsRow3.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow3);
        objList.add( screenObjectsRow3 );


        // Add a row to the screen object table to display the fourth label
        BTr4xScreenObjectsEntry screenObjectsRow4 = new BTr4xScreenObjectsEntry();

        screenObjectsRow4.setObjectType( 4);
        screenObjectsRow4.setObjectParameter(addConditionalObject(1, 16, 2, 24));
        screenObjectsRow4.setXOffset( 64.0f );
        screenObjectsRow4.setYOffset( 56.0f );
        screenObjectsRow4.setWidth( 64.0f );
        screenObjectsRow4.setHeight( 8.0f );
        screenObjectsRow4.setFont( 0.0f );
        screenObjectsRow4.setJustify( 2.0f );

        // Add the current screen object row to the table
        currentScreenObjectsTable.add(encodedStrings[5] + screenObjectIndex++, screenObjectsRow4);

        // Add it to the array list
        objList.add( screenObjectsRow4 );
        // Add the setpoint to the parameter edit screen
        objList.add(addScreenObject(findParameterIndexByPvid(pvidHolder.getTempSetPointPvid()), pvidHolder.getContractorTempstptParamIndex()));

        // Return the list of the added screen object entries
        return objList;
    }

    /**
     * Writes one dynamic object for the wall module table and returns its index. Unlike
     * addDynamicObject, the object row goes in first. ItemsOffset is read before any item is
     * added, so it is the index of the object's first item.
     */
    private final int addDynamicObjectFromTable()
    {
        // Read from the static counter in Tr42PvidHolder. Zero and nonzero select the two
        // behaviours of the loop below and of resolvePvid.
        int index = Tr42PvidHolder.pvidCounter;
        String[][] valuesToUse = getWallModuleTable();

        // Now Fill in the Table
        BTr4xDynamicObjTable currentDynamicObjTable = (BTr4xDynamicObjTable)(getFile3Store().getDynamicObjTable());

        // Add the single dynamic object entry for the screen
        BTr4xDynamicObjEntry dynObjectRow = new BTr4xDynamicObjEntry();

        // Set the Dynamic Obj table row properties for the TR42
        dynObjectRow.setItemsOffset( dynObjItemsIndex );
        dynObjectRow.setLocalPVID(pvidHolder.getHomeScreenPvid());
        // This is the row count, not the number of items written. With index 0, each row but the
        // last gives one item and the closing item takes the last row's place. For example, 3 rows
        // give items for rows 0 and 1 plus the closing item, 3 in all. When index is nonzero, a
        // type 4 row gives two items.
        dynObjectRow.setNumOfItems(valuesToUse.length);

        // get the current table index for the Dyn Objs
        int currentDynamicObjIndex  = dynObjIndex++;

        // add the entry and increment the index
        currentDynamicObjTable.add(encodedStrings[5] + currentDynamicObjIndex, dynObjectRow);

        // Fill in the Items table
        BTr4xDynamicObjItemsTable currentDynamicObjItemsTable = (BTr4xDynamicObjItemsTable)(getFile3Store().getDynamicObjItemsTable());

        // One item per table row except the last; when index is set the first row is
        // handled before the bounds check and type 4 rows get both items
        int i = 0;
        // A nonzero index forces the first pass even for a one-row table, so the table must then
        // have at least one row or valuesToUse[0] throws. With index 0, a one-row table gives only
        // the closing item.
        boolean skipBoundsCheck = index != 0;
        while (skipBoundsCheck || i < valuesToUse.length - 1)
        {
            skipBoundsCheck = false;
            // Column 0 holds the object type as decimal text, and parseInt throws
            // NumberFormatException on anything else.
            int objectType = Integer.parseInt(valuesToUse[i][0]);
            if(objectType == 4)
            {
                BTr4xDynamicObjItemsEntry dynObjItemRow = new BTr4xDynamicObjItemsEntry();

                dynObjItemRow.setCondition( 0.0f );
                dynObjItemRow.setValue( objectType );
                dynObjItemRow.setObjType( 8.0f );
                // The category object is created first, and its index becomes this item's
                // parameter.
                dynObjItemRow.setObjParam( addBasicCategory() );

                // Add the current items row to the table
                // add the entry and increment the index to the next entry
                currentDynamicObjItemsTable.add(encodedStrings[5] + (dynObjItemsIndex++), dynObjItemRow);

                // With index 0, a type 4 row stops at the category item. Otherwise it also gets
                // the type 3 item below, whose resolvePvid(4) result is 0.
                if(index == 0)
                {
                    i++;
                    continue;
                }
            }

            BTr4xDynamicObjItemsEntry dynObjItemRow = new BTr4xDynamicObjItemsEntry();

            dynObjItemRow.setCondition( 0.0f );
            dynObjItemRow.setValue( objectType );
            dynObjItemRow.setObjType( 3 );
            // Each item's value is the row's object type, and its parameter comes from resolvePvid
            // for that type.
            dynObjItemRow.setObjParam( resolvePvid(objectType) );

            // Add the current items row to the table
            // add the entry and increment the index to the next entry
            currentDynamicObjItemsTable.add(encodedStrings[5] + (dynObjItemsIndex++), dynObjItemRow);

            i++;
        }

        // Add the closing item
        BTr4xDynamicObjItemsEntry dynObjItemRow2 = new BTr4xDynamicObjItemsEntry();

        dynObjItemRow2.setCondition( 0.0f );
        // The closing item always carries value 6 with type 0 and parameter 0, whatever the table
        // holds.
        dynObjItemRow2.setValue( 6.0f );
        dynObjItemRow2.setObjType( 0.0f );
        dynObjItemRow2.setObjParam( 0 );

        // Add the current items row to the table
        // add the entry and increment the index to the next entry
        currentDynamicObjItemsTable.add(encodedStrings[5] + (dynObjItemsIndex++), dynObjItemRow2);

        return currentDynamicObjIndex;
    }

    // Map a wall module table object type to a parameter index; when index is set
    // the cases fall through to the last one
    private final int resolvePvid(int objectType)
    {
        // With zero, each case breaks after its own lookup. With nonzero, the cases fall through,
        // so types 0 to 3 all end with the device name lookup and the earlier lookups run but are
        // discarded. For example, type 1 looks up 513, then the setpoint, then the device name,
        // and returns the last.
        int index = Tr42PvidHolder.pvidCounter;

        int param = 0;
        switch(objectType)
        {
            case 0:  param = findParameterIndexByPvid(512);
                     if(index == 0) break;
            case 1:  param = findParameterIndexByPvid(513);
                     if(index == 0) break;
            case 2:  param = findParameterIndexByPvid(514);
                     if(index == 0) break;
            case 3:  param = findParameterIndexByPvid(pvidHolder.getTempSetPointPvid());
                     if(index == 0) break;
            case 5:  param = findParameterIndexByPvid(pvidHolder.getDeviceNamePvid());
                     break;
            // Type 4 and any other value leave param at 0.
            default: break;
        }

        return param;
    }
}
