package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BGroupIDGenerator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPasswordConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDItemsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xCompositePVIDTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsDataBlockEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsDataBlockTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenActionsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenActionsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenObjectsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreenObjectsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreensEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xScreensTable;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Property;

/**
 * Compiles the TR42 wall module set-up into table entries in the file1 and file3 stores. Every
 * entry is named encodedStrings[5] followed by a running index, and each table keeps its own
 * counter for that index.
 */
public class BTr42Compiler extends BComponent implements IKFCompiler {

    /**
     * Next pvid for the occupancy status parameter. It is separate from nextPvid and
     * bypassTimePvidIndex, which number the password and bypass time parameters.
     */
    private int pvidCounter;

    private int bypassTimePvidIndex;

    private int nextPvid;

    private int fourthIndex;

    /**
     * Spyder device of this compiler.
     */
    private ISpyderDevice spyderDevice;

    /**
     * Wall Module for this device.
     */
    private BSBusWallModule busWallModule;

    /**
     * This is the Sylk Link Table for this device.
     */
    private SylkLinkTable sylkLinkTable;

    private int destAddress;

    /**
     * Sylk Device Store
     */
    private BSylkDeviceStore sylkDeviceStore;

    /**
     * Reference to the Group ID Generator
     */
    private BGroupIDGenerator groupIdGenerator;

    /**
     * KF Config
     */
    private BKFConfig kfConfig;

    /**
     * Suffix for file1 parameter entry names. All parameter kinds share it, so names stay unique
     * within the parameter table.
     */
    private int entryNameIndex;

    private int labelCounter;

    private int pollValue;

    private String labelText;

    private int secondPollValue;

    private int thirdPollValue;

    private int enumerationsIndex;

    private int enumItemsIndex;

    private int homeScreenIndex;

    /**
     * Next free row in the file3 screen objects table. A screen stores this value as its object
     * offset before it adds its objects.
     */
    private  int screenObjectIndex;

    /**
     * Next free row in the composite PVID items table. A composite entry's offset is read from
     * here before its items are added.
     */
    private int compositePvidItemIndex;

    private int compositePvidIndex;

    private int dynObjIndex;

    private int localPvidCounter;

    /**
     * Next free row in the screen actions table. It is read as a screen's action offset before
     * that screen's actions are added.
     */
    private int actionIndex;

    /**
     *  index for Screen File Entry names.
     */
    private int screenIndex;

    /**
     * Maps screen keys to Integer screen numbers. addStatusScreen and addPasswordScreen unbox the
     * value without a null check, so their keys must be present.
     */
    private Map screenIdMap;

    private String paramEditScreenKey;

    private String homeScreenKey;

    private String passwordScreenKey;

    private String statusScreenKey;

    private Tr42PvidHolder pvidHolder;

    /**
     * This method builds itemized Password (N) information.
     */
    private final void addPasswordParameter() {
        // Nothing is added when password protection is off.
        final BPasswordConfig pwdConfig = kfConfig.getPasswordConfig();

        if (pwdConfig.getEnablePwdProtection() == true) {
            BTr4xParameterEntry parameterEntry = new BTr4xParameterEntry();

            // The same pvid goes into the parameter table and into the wall module config as the
            // level 0 password pvid.
            int pvid = nextPvid++;
            pvidHolder.setPasswordPvid(pvid);
            parameterEntry.setPvid(pvid);
            parameterEntry.setTypeP(0.0F);
            parameterEntry.setSteps(pvidHolder.getEnumParamStepsTblIndex());
            parameterEntry.setVisibility(1);
            parameterEntry.setEditable(1.0F);

            BTr4xFile1Store file1 = getFile1Store();
            BTr4xParameterTable pvidTable = (BTr4xParameterTable) file1.getTr4xParameterTable();

            pvidTable.add(encodedStrings[5] + (entryNameIndex++), parameterEntry);

            // Add password to wm config
            final int sylkPass = (int) pwdConfig.getPassword();
            addWMChangeableConfig(sylkPass);

            BTr4xWMConfigEntry wmConfigEntry = getWallModuleConfigEntry();
            wmConfigEntry.setLevel0PasswordPvid(pvid);
        }
    }

    /**
     * This method adds labels data block (B) information.
     */
    private final void addLabelsDataBlock() {
        final BTr4xFile3Store file3Store = this.getFile3Store();
        final BTr4xLabelsDataBlockTable labelsDataBlockTable = (BTr4xLabelsDataBlockTable) file3Store.getLabelsDataBlockTable();

        BTr4xLabelsDataBlockEntry entry = new BTr4xLabelsDataBlockEntry();

        // labelText must not be null, because its length sets the string facet size.
        entry.add(encodedStrings[30], BString.make(labelText));
        entry.setFacets(entry.getSlot(encodedStrings[30]), CustomeFacetsUtil.makeFacets(BCustomeElementType.st, labelText.length(), null));
        labelsDataBlockTable.add(encodedStrings[29], entry);
    }

    /*
    * This method adds Occupancy Override Command Information
    * Add Occupancy Status Parameter
    * Add Bypass Time Parameter
    * Add Sylk link to Bypass Time Parameter pvid
    * Add Composite PVID entry
    * */
    private final void addOccupancyOverride() {
        // add occupancy status param
        addOccupancyStatusParameter();

        // add override parameter
        if (kfConfig.getOccupancyOverrideConfig().getEnableOccupancyCommand() == true) {
            // These run only when the occupancy command is enabled. addOccupancyCompositePvid is
            // kept last because it reads the override setting pvid from pvidHolder.
            addOverrideParameter();
            addOccupancyOverrideParams();
            addBypassTimeParameter();
            addOccupancyCompositePvid();
        }
    }

    /*
     * This method adds Composite PVID entry, CompositePVIDItems Table and updates bypass local pvid in TR42Wall Config
     *  */
    private final void addOccupancyCompositePvid() {

        // The entry's offset is captured before the items are added. For example, if
        // compositePvidItemIndex is 4, the three items go to rows 4, 5 and 6, the offset is 4, and
        // the next entry starts at 7.
        int cmpPvidIndex = compositePvidIndex++;

        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xCompositePVIDTable CompPvidTable = (BTr4xCompositePVIDTable) file3Store.getCompositePVIDsTable();

        final BTr4xCompositePVIDEntry CompPvidEntry = new BTr4xCompositePVIDEntry();
        //offset into the Composite PVID Items table
        CompPvidEntry.setOffset(compositePvidItemIndex);
        // number of items in the calculation
        CompPvidEntry.setNumOfItems(3);
        //add entry to the table
        CompPvidTable.add(encodedStrings[5] + cmpPvidIndex, CompPvidEntry);

        final BTr4xCompositePVIDItemsTable compositePVIDItemsTable = (BTr4xCompositePVIDItemsTable) file3Store.getCompositePVIDItemsTable();

        // Items are stored in evaluation order: the override setting pvid, then the operator 0x02
        // with constant 1, then the operator 0x0D with constant 0x3C (60).
        final BTr4xCompositePVIDItemsEntry occPvidStatusEntry = new BTr4xCompositePVIDItemsEntry();
        occPvidStatusEntry.setOperandType(0x01);
        occPvidStatusEntry.setOperatortype(0x00);
        occPvidStatusEntry.setOperand(pvidHolder.getOverrideSettingPvid());

        compositePVIDItemsTable.add(encodedStrings[5] + (compositePvidItemIndex++), occPvidStatusEntry);

        final BTr4xCompositePVIDItemsEntry equalEntry = new BTr4xCompositePVIDItemsEntry();
        equalEntry.setOperandType(0x00);
        equalEntry.setOperatortype(0x02);
        equalEntry.setOperand(0x01);

        compositePVIDItemsTable.add(encodedStrings[5] + compositePvidItemIndex++, equalEntry);

        final BTr4xCompositePVIDItemsEntry multiEntry = new BTr4xCompositePVIDItemsEntry();
        multiEntry.setOperandType(0x00);
        multiEntry.setOperatortype(0x0D);
        multiEntry.setOperand(0x3C);

        compositePVIDItemsTable.add(encodedStrings[5] + compositePvidItemIndex++, multiEntry);

        final BTr4xWMConfigEntry wallModuleConfigEntry = getWallModuleConfigEntry();
        //updating local pvid
        wallModuleConfigEntry.setLocalByPassTimePVID(localPvidCounter++);
    }

    /*
   * This method adds Bypass Time Parameter entry to params Table in file1
   * */
    private final void addBypassTimeParameter() {

        final BTr4xParameterEntry params = new BTr4xParameterEntry();
        // Takes its pvid from bypassTimePvidIndex, not from pvidCounter or nextPvid.
        int byPassTimePvid = bypassTimePvidIndex++;

        pvidHolder.setByPassTimePvid(byPassTimePvid);
        params.setPvid(byPassTimePvid);
        // type P
        params.setTypeP(0.0F);
        params.setVisibility(0);

        final BTr4xFile1Store file1 = getFile1Store();

        final BTr4xParameterTable tableno = (BTr4xParameterTable) file1.getTr4xParameterTable();

        tableno.add(encodedStrings[5] + entryNameIndex++, params);

        //look up the Sylk link for the bypass time
        SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[1], encodedStrings[4], encodedStrings[3], encodedStrings[74]));

        // Without a matching link, no pvid mapping is added. The wall module config still gets the
        // pvid below.
        if (sylkLink != null) {
            addPvidEntry(byPassTimePvid, sylkLink.getSpyderPVID(), 2);
            // The existing link is pointed at this parameter's pvid.
            sylkLink.setSylkDevPVID(byPassTimePvid);
        }

        //add the local pvid to WMConfig Table to read the bypass time
        final BTr4xWMConfigEntry wmConfigEntry = getWallModuleConfigEntry();
        wmConfigEntry.setNciBypassTimePVID(byPassTimePvid);
    }

    /*
    *   This method adds occupancy status Parameter Entry to params Table in file1
      */
    private final void addOccupancyStatusParameter() {
        final BTr4xParameterEntry params = new BTr4xParameterEntry();
        // This parameter is always added, whether or not the occupancy command is enabled.
        int statusPvid = pvidCounter++;

        pvidHolder.setOccupancyStatusPvid(statusPvid);
        params.setPvid(statusPvid);
        // type P
        params.setTypeP(0.0F);
        params.setVisibility(0);

        final BTr4xFile1Store file1 = getFile1Store();

        final BTr4xParameterTable tableno = (BTr4xParameterTable) file1.getTr4xParameterTable();

        tableno.add(encodedStrings[5] + entryNameIndex++, params);

        final BTr4xWMConfigEntry wmConfigEntry = getWallModuleConfigEntry();

        // set the occ status param
        wmConfigEntry.setOccStatusPvid(statusPvid);

        //look up the Sylk link for the occupancy status
        SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(encodedStrings[1], ">", encodedStrings[3], encodedStrings[49]));

        // When no link exists, a visible input link is created for this pvid and added to the
        // table.
        if (sylkLink == null) {
            //create a visible Sylk input link
            sylkLink = SylkLink.makeVisibleSylkInputLink(-1, statusPvid, encodedStrings[49]);
            sylkLinkTable.addLink(sylkLink);
            // When Tr42PvidHolder.flowFlag is 0, a newly created link skips the setSylkDevPVID
            // call below. An existing link always receives it.
            if (Tr42PvidHolder.flowFlag == 0) {
                return;
            }
        }

        sylkLink.setSylkDevPVID(statusPvid);

    }

    // adds the screens to file 3
    private final void addScreens() {
        // Order matters. addPasswordScreen assigns the status screen its number while building its
        // actions, and reorderScreens runs at the end of addParamEditScreen, after all screens
        // exist.
        addScreen();
        addPasswordScreen();
        addHomeScreen();
        addParamEditScreen();

    }


    /**
     * Adds the parameter edit screen only when its key is in screenIdMap. Its object and action
     * offsets and sizes come from pvidHolder. The screens table is reordered either way.
     */
    private final void addParamEditScreen() {
        final Integer ansValue, screenIndex;

        ansValue = (Integer) screenIdMap.get(paramEditScreenKey);

        if (ansValue != null) {
            //fetch the screen table
            final BTr4xFile3Store file3Store = getFile3Store();

            final BTr4xScreensTable screensTable = (BTr4xScreensTable) file3Store.getScreensTable();

            final BTr4xScreensEntry screensEntry = new BTr4xScreensEntry();

            screenIndex = (Integer) screenIdMap.get(paramEditScreenKey);

            // set the screen entry in file3 screen table
            screensTable.add(encodedStrings[5] + screenIndex.intValue(), screensEntry);
            screensEntry.setScrObjTblOffset(pvidHolder.getParamEditScrObjindex());
            screensEntry.setNumberOfObjs(pvidHolder.getParamEditScrObjSize());
            screensEntry.setScreenType(0x03);
            screensEntry.setActionTblOffset(pvidHolder.getParamEditScrActionindex());
            screensEntry.setNumberOfActions(pvidHolder.getParamEditScrActionSize());
            screensEntry.setMinimumTime(0.0F);
            screensEntry.setTimeout(600.0F);

        }
        reorderScreens();
    }

    /**
     * This method is used to reorder the screens.
     */
    private final void reorderScreens() {
        boolean skipBoundCheck = Tr42PvidHolder.flowFlag != 0x00;
        int index = 0;
        final BTr4xFile3Store file3 = getFile3Store();
        final BTr4xScreensTable file3ScreenTable = (BTr4xScreensTable) file3.getScreensTable();

        final Property[] dynamicPropers = file3ScreenTable.getDynamicPropertiesArray();
        final Property[] allPropers = new Property[dynamicPropers.length];

        while (skipBoundCheck || index < allPropers.length) {
            allPropers[index] = file3ScreenTable.getProperty(encodedStrings[5] + index);
            index++;

            skipBoundCheck = false;
        }

        // re-order the file3 screens table according to propers
        file3ScreenTable.reorder(allPropers);
    }

    /*
     * This method adds password screen to file 3
     * */
    private final void addPasswordScreen() {
        final BPasswordConfig pwdConfig = kfConfig.getPasswordConfig();

        // With protection off, neither the password screen nor its status screen is added.
        if (pwdConfig.getEnablePwdProtection() == true) {
            //fetch the screen table
            final BTr4xFile3Store file3Store = getFile3Store();
            final BTr4xScreensTable screenTable = (BTr4xScreensTable) file3Store.getScreensTable();

            final BTr4xScreensEntry screenEntry = new BTr4xScreensEntry();

            final Integer screenIndex = (Integer) screenIdMap.get(passwordScreenKey);

            screenTable.add(encodedStrings[5] + screenIndex.intValue(), screenEntry);
            // The offset is set before createPasswordScreenObjects advances screenObjectIndex. For
            // example, if it is 10, the four password objects fill rows 10 to 13, and the status
            // screen's objects start at 14.
            screenEntry.setScrObjTblOffset(screenObjectIndex);
            List screenObjects = createPasswordScreenObjects();
            screenEntry.setNumberOfObjs(screenObjects.size());
            screenEntry.setScreenType(0x04);
            // Likewise, actionIndex is read before addPasswordScreenActions adds five rows.
            screenEntry.setActionTblOffset(actionIndex);
            // This call also allocates the status screen number and stores it under
            // statusScreenKey, so it must run before addStatusScreen.
            float actionNo = addPasswordScreenActions();
            screenEntry.setNumberOfActions(actionNo);
            screenEntry.setMinimumTime(0.0F);
            screenEntry.setTimeout(600.0F);

            // Must follow the password screen's objects and actions, so that the status screen's
            // offsets start after them.
            addStatusScreen();

        }

    }

    /*
     * This method adds login status screen to file 3
     * */
    private final void addStatusScreen() {
        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xScreensTable screenTable = (BTr4xScreensTable) file3Store.getScreensTable();

        final BTr4xScreensEntry screenEntry = new BTr4xScreensEntry();

        final Integer screenIndex = (Integer) screenIdMap.get(statusScreenKey);

        screenTable.add(encodedStrings[5] + screenIndex.intValue(), screenEntry);
        // Set before createStatusScreenObjects adds its three rows.
        screenEntry.setScrObjTblOffset(screenObjectIndex);
        List screenObjects = createStatusScreenObjects();
        screenEntry.setNumberOfObjs(screenObjects.size());
        screenEntry.setScreenType(0x05);
        // Set before addStatusScreenActions adds its three rows.
        screenEntry.setActionTblOffset(actionIndex);
        int actionNo = addStatusScreenActions();
        screenEntry.setNumberOfActions(actionNo);
        screenEntry.setMinimumTime(0.0F);
        screenEntry.setTimeout(600.0F);

    }

    /*
     * This method adds login status screen actions
     * */
    private final int addStatusScreenActions() {
        int actionCount = 0;

        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xScreenActionsTable actionsTable = (BTr4xScreenActionsTable) file3Store.getScreenActionsTable();

        final BTr4xScreenActionsEntry actionEntry1 = new BTr4xScreenActionsEntry();
        actionEntry1.setInputEvent(0x00);
        actionEntry1.setNextScreen(0x00);
        actionEntry1.setAction(0x07);
        actionEntry1.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry1);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry2 = new BTr4xScreenActionsEntry();
        actionEntry2.setInputEvent(0x01);
        actionEntry2.setNextScreen(0x7F);
        actionEntry2.setAction(0x08);
        actionEntry2.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry2);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry3 = new BTr4xScreenActionsEntry();
        actionEntry3.setInputEvent(0x0C);
        actionEntry3.setNextScreen(0x00);
        actionEntry3.setAction(0x07);
        actionEntry3.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry3);
        actionCount++;

        return actionCount;
    }

    /**
     * This method adds login status screen items
     */
    private final List createStatusScreenObjects() {
        final List screenObjs = new ArrayList();

        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xScreenObjectsTable file3ScrObjectTable = (BTr4xScreenObjectsTable) file3Store.getScreensObjTable();

        final BTr4xScreenObjectsEntry objectEntry1 = new BTr4xScreenObjectsEntry();
        objectEntry1.setObjectType(0x01);
        objectEntry1.setObjectParameter(0x55);
        objectEntry1.setXOffset(0x00);
        objectEntry1.setYOffset(0x00);
        objectEntry1.setWidth(0x80);
        objectEntry1.setHeight(0x10);
        objectEntry1.setFont(0x01);
        objectEntry1.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry1);
        screenObjs.add(objectEntry1);

        final BTr4xScreenObjectsEntry objectEntry2 = new BTr4xScreenObjectsEntry();
        objectEntry2.setObjectType(0x01);
        objectEntry2.setObjectParameter(0x11);
        objectEntry2.setXOffset(0x00);
        objectEntry2.setYOffset(0x38);
        objectEntry2.setWidth(0x40);
        objectEntry2.setHeight(0x08);
        objectEntry2.setFont(0x00);
        objectEntry2.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry2);
        screenObjs.add(objectEntry2);

        final BTr4xScreenObjectsEntry objectEntry3 = new BTr4xScreenObjectsEntry();
        objectEntry3.setObjectType(0x01);
        objectEntry3.setObjectParameter(0x56);
        objectEntry3.setXOffset(0x40);
        objectEntry3.setYOffset(0x38);
        objectEntry3.setWidth(0x40);
        objectEntry3.setHeight(0x08);
        objectEntry3.setFont(0x00);
        objectEntry3.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry3);
        screenObjs.add(objectEntry3);

        return screenObjs;
    }

    /**
     *  This method adds password screen actions to file3 screen actions.
     */
    private final float addPasswordScreenActions() {
        int actionCount = 0;

        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xScreenActionsTable actionsTable = (BTr4xScreenActionsTable) file3Store.getScreenActionsTable();

        final BTr4xScreenActionsEntry actionEntry1 = new BTr4xScreenActionsEntry();
        actionEntry1.setInputEvent(0x00);
        actionEntry1.setNextScreen(0x7F);
        actionEntry1.setAction(0x0E);
        actionEntry1.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry1);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry2 = new BTr4xScreenActionsEntry();
        actionEntry2.setInputEvent(0x01);
        // Takes the next screen number here, so the status screen's number is fixed before
        // addStatusScreen runs.
        final int screenIndex = this.screenIndex++;
        screenIdMap.put(statusScreenKey, Integer.valueOf("" + screenIndex));
        actionEntry2.setNextScreen(screenIndex);
        actionEntry2.setAction(0x0F);
        actionEntry2.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry2);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry3 = new BTr4xScreenActionsEntry();
        actionEntry3.setInputEvent(0x02);
        actionEntry3.setNextScreen(0x7F);
        actionEntry3.setAction(0x03);
        actionEntry3.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry3);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry4 = new BTr4xScreenActionsEntry();
        actionEntry4.setInputEvent(0x03);
        actionEntry4.setNextScreen(0x7F);
        actionEntry4.setAction(0x04);
        actionEntry4.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry4);
        actionCount++;

        final BTr4xScreenActionsEntry actionEntry5 = new BTr4xScreenActionsEntry();
        actionEntry5.setInputEvent(0x0C);
        actionEntry5.setNextScreen(0x00);
        actionEntry5.setAction(0x07);
        actionEntry5.setActionParam(0xFFF);

        actionsTable.add(encodedStrings[5] + actionIndex++, actionEntry5);
        actionCount++;

        return actionCount;
    }

    /**
     * This method add password screen items
     */
    private final List createPasswordScreenObjects() {
        final List screenObjs = new ArrayList();

        final BTr4xFile3Store file3Store = getFile3Store();
        final BTr4xScreenObjectsTable file3ScrObjectTable = (BTr4xScreenObjectsTable) file3Store.getScreensObjTable();

        final BTr4xScreenObjectsEntry objectEntry1 = new BTr4xScreenObjectsEntry();
        objectEntry1.setObjectType(0x01);
        objectEntry1.setObjectParameter(0x53);
        objectEntry1.setXOffset(0x00);
        objectEntry1.setYOffset(0x00);
        objectEntry1.setWidth(0x80);
        objectEntry1.setHeight(0x10);
        objectEntry1.setFont(0x01);
        objectEntry1.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry1);
        screenObjs.add(objectEntry1);

        final BTr4xScreenObjectsEntry objectEntry2 = new BTr4xScreenObjectsEntry();
        objectEntry2.setObjectType(0x07);
        objectEntry2.setObjectParameter(0xFFF);
        objectEntry2.setXOffset(0x00);
        objectEntry2.setYOffset(0x18);
        objectEntry2.setWidth(0x80);
        objectEntry2.setHeight(0x18);
        objectEntry2.setFont(0x02);
        objectEntry2.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry2);
        screenObjs.add(objectEntry2);

        final BTr4xScreenObjectsEntry objectEntry3 = new BTr4xScreenObjectsEntry();
        objectEntry3.setObjectType(0x01);
        objectEntry3.setObjectParameter(0x54);
        objectEntry3.setXOffset(0x00);
        objectEntry3.setYOffset(0x38);
        objectEntry3.setWidth(0x40);
        objectEntry3.setHeight(0x08);
        objectEntry3.setFont(0x00);
        objectEntry3.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry3);
        screenObjs.add(objectEntry3);

        final BTr4xScreenObjectsEntry objectEntry4 = new BTr4xScreenObjectsEntry();
        objectEntry4.setObjectType(0x01);
        objectEntry4.setObjectParameter(0x14);
        objectEntry4.setXOffset(0x40);
        objectEntry4.setYOffset(0x38);
        objectEntry4.setWidth(0x40);
        objectEntry4.setHeight(0x08);
        objectEntry4.setFont(0x00);
        objectEntry4.setJustify(0x02);

        file3ScrObjectTable.add(encodedStrings[5] + screenObjectIndex++, objectEntry4);
        screenObjs.add(objectEntry4);

        return screenObjs;
    }

}
