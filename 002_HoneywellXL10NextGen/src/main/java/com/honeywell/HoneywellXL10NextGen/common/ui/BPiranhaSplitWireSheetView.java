/*
 * A workbench view over a controller's application logic. doLoadValue climbs from the loaded
 * object to the enclosing BApplicationLogic and takes that component's parent as the BLonSpyder.
 * It then registers for component events and builds the wire sheet, watch window and mode UI
 * manager once, before handing the load to the manager's wire sheet pane. The toolbar, view menus
 * and the wire sheet's background popup are taken from that pane and adjusted to the controller's
 * effective mode. handleComponentEvent forwards events to the pane and reacts to controller slot
 * changes. All other methods read fields set by doLoadValue, so they depend on a prior load.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogicMenuCommands;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.tridium.wiresheet.BWireSheetPane;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BActionMenuItem;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.workbench.view.BWbComponentView;

public class BPiranhaSplitWireSheetView extends BWbComponentView implements ISpyderView {

    /**
     * Set from the application logic's parent in doLoadValue and null until then; most methods
     * check it before use.
     */
    BLonSpyder spyder;
    private BWireSheetPane sheetPane;
    private BPiranhaWireSheet wireSheet;
    private BWatchWindowWidget watchWindow;
    /**
     * Built by updateMenu, and only in online debugging or simulation mode; customizeMenu adds
     * this same instance to the popup in those modes.
     */
    public ObjWindowToggleCommand objWindowToggleCommand;
    private BApplicationLogic applicationLogic;
    BModeUIManager modeUIManager;
    BToolBar toolBar;
    BMenu[] viewMenus;
    BUtilityClass utility;
    BComponent[] components;
    /**
     * True only when the loaded object is itself the application logic; customizeMenu then also
     * drops the entry keyed encodedStrings[15].
     */
    private boolean applicationLogicFound;

    public Type getType() {
        return TYPE;
    }

    /**
     * Prefers the sheet pane's menus and otherwise keeps the previous viewMenus, which is null
     * after construction. updateMenu edits the result whenever a controller is known.
     */
    public BMenu[] getViewMenus() {
        BUtilityClass.LOG.trace(encodedStrings[20]);
        if (sheetPane != null)
            viewMenus = sheetPane.commands.getViewMenus();
        if (spyder != null) {
            updateMenu();
        }
        return viewMenus;
    }

    /**
     * Needs a non-null spyder and a viewMenus with at least one menu. It removes the entry keyed
     * encodedStrings[9] from the first menu. In online debugging or simulation mode it then adds a
     * fresh, selected toggle command back under the same key; in any other mode the entry stays
     * removed.
     */
    public void updateMenu() {
        BUtilityClass.LOG.trace(encodedStrings[11]);
        BMenuItem menuItems[] = viewMenus[0].getMenuItems();
        for (int i = 0; i < menuItems.length; i++) {
            if (menuItems[i].getName().equalsIgnoreCase(encodedStrings[9])) {
                BUtilityClass.LOG.trace(encodedStrings[12]);
                viewMenus[0].remove(encodedStrings[9]);
            }
        }
        if (BPiranhaModeEnum.OnlineDebuggingMode == spyder.getEffectiveMode() || BPiranhaModeEnum.SimulationMode == spyder.getEffectiveMode()) {
            objWindowToggleCommand = new ObjWindowToggleCommand(this, this, encodedStrings[10]);
            objWindowToggleCommand.setSelected(true);
            // The new command is run once in its selected state before it is placed in the menu.
            objWindowToggleCommand.invoke();
            viewMenus[0].add(encodedStrings[9], objWindowToggleCommand);
        }
    }

    /**
     * The loaded object must be a BApplicationLogic or a descendant of one, and that logic's
     * parent must be a BLonSpyder or null; otherwise the casts or the parent walk fail.
     */
    public void doLoadValue(BObject objBObject, Context context) {
        BUtilityClass.LOG.trace(encodedStrings[6]);
        BComponent component = null;
        component = (BComponent)objBObject;
        if (component instanceof BApplicationLogic) {
            applicationLogicFound = true;
        }
        // For example, for a point two levels below the logic the loop moves from the point to its
        // parent and then to the logic, where the instanceof test stops it.
        for (; !(component instanceof BApplicationLogic); component = (BComponent)component.getParent());
        applicationLogic = (BApplicationLogic)component;
        spyder = (BLonSpyder)applicationLogic.getParent();
        // Event registration is done only while the application logic is not yet loaded.
        if (spyder != null && !applicationLogic.isLoaded()) {
            registerForComponentEvents(spyder, 0);
            registerForComponentEvents(spyder.getObjPiranhaMode(), 1);
            registerForComponentEvents(applicationLogic, 0);
            registerForComponentEvents(applicationLogic, 9);
        }
        // A failure in the superclass load is logged and printed, and loading continues so the
        // pane below is still built.
        try {
            super.doLoadValue(objBObject, context);
        } catch (Exception exception) {
            BUtilityClass.LOG.trace(encodedStrings[7]);
            exception.printStackTrace();
        }
        if (spyder != null) {
            if (wireSheet == null)
                wireSheet = new BPiranhaWireSheet(this);

            // The watch window is created only once per view. When it is created, its points are
            // cleared and refreshConnections fills it again from the current input points.
            if (watchWindow == null) {
                watchWindow = new BWatchWindowWidget(spyder);

                BUtilityClass.customLease(watchWindow, 10);
                watchWindow.removeWatchWindowpoints();
                refreshConnections();
            }
            if (modeUIManager == null) {
                modeUIManager = new BModeUIManager(this, applicationLogic);
                BUtilityClass.LOG.trace(encodedStrings[5]);
            }
            // The pane is re-read from the mode UI manager on every load. It becomes the source of
            // the transfer widget and the target of the actual load.
            sheetPane = modeUIManager.wireSheetPane;
            setTransferWidget(sheetPane.canvas);
            sheetPane.doLoadValue(objBObject, context);
            // Network configuration values are updated only when the mode ordinal is not 1 and the
            // compile status is 0 or 1.
            if (1 != spyder.getEffectiveMode().getOrdinal()) {
                int compileStatus = applicationLogic.getCompileStatus();
                if (compileStatus == 0 || 1 == compileStatus) {
                    spyder.updateNetworkConfigValues(false);
                }
            }
        }
    }

    /**
     * Returns the BPiranhaWireSheet built in doLoadValue, not the BWireSheetPane held in
     * sheetPane. It is null until a load has found a controller.
     */
    public BPiranhaWireSheet getWireSheetPane() {
        return wireSheet;
    }

    /**
     * Requires a prior load with a controller, because watchWindow is only created then.
     */
    public BWidget getWatchWindowWidget() {
        return watchWindow.getWatchWindowWidget();
    }

    public BWatchWindowWidget getWatchWindowObject() {
        return watchWindow;
    }

    /**
     * Takes the pane's toolbar when there is one, otherwise keeps the previous toolbar or makes an
     * empty one. It then lets the controller's view add its controls and refresh which modes are
     * enabled.
     */
    public BToolBar getViewToolBar() {
        if (sheetPane != null) {
            toolBar = sheetPane.commands.getViewToolBar();
        }
        if (toolBar == null) {
            BUtilityClass.LOG.trace(encodedStrings[8]);
            toolBar = new BToolBar();
        }
        if (spyder != null) {
            toolBar = spyder.objView.getViewToolBar(this, toolBar);
            spyder.objView.enableDisableModes();
        }
        return toolBar;
    }

    /**
     * Called by BPiranhaWireSheet to build the background popup. It first removes the entries
     * keyed 17, 9, 16, 14 and 19, plus 15 when the logic itself was loaded, so repeated popups do
     * not collect duplicates. Next it adds mode-specific entries. Finally, any item whose command
     * label matches encodedStrings[18] gets a reorder command bound to the current value.
     */
    BMenu customizeMenu(BMenu bmenu){
        boolean debugLog = CommonViewToolBar.debugFlag;
        if (bmenu.get(encodedStrings[17]) != null)
            bmenu.remove(encodedStrings[17]);
        if (bmenu.get(encodedStrings[9]) != null)
            bmenu.remove(encodedStrings[9]);
        if (bmenu.get(encodedStrings[16]) != null)
            bmenu.remove(encodedStrings[16]);
        if (bmenu.get(encodedStrings[14]) != null)
            bmenu.remove(encodedStrings[14]);
        if (bmenu.get(encodedStrings[19]) != null)
            bmenu.remove(encodedStrings[19]);
        if (applicationLogicFound == true && bmenu.get(encodedStrings[15]) != null)
            bmenu.remove(encodedStrings[15]);
        // Online debugging mode adds the toggle, a SimCommand item and a stop item. Simulation
        // mode adds the toggle, an oDCommand item and a stop item. In other cases, while the logic
        // is not loaded, both oDCommand and SimCommand items are added.
        menuBuilt: {
            if (spyder != null) {
                if (BPiranhaModeEnum.OnlineDebuggingMode == spyder.getEffectiveMode()) {
                    bmenu.add(encodedStrings[9], objWindowToggleCommand);
                    CommonViewToolBar.SimCommand simCommand = spyder.objView.new SimCommand(this, encodedStrings[16]);
                    BSpyderMenuItem simItem = new BSpyderMenuItem(simCommand);
                    simItem.setImage(simCommand.getIcon());
                    bmenu.add(encodedStrings[16], simItem);
                    BActionMenuItem stopItem = new BActionMenuItem();
                    StopCommand stopCommand = new StopCommand(spyder.objView, this, encodedStrings[19]);
                    stopItem.setCommand(stopCommand);
                    stopItem.setImage(stopCommand.getIcon());
                    bmenu.add(encodedStrings[19], stopItem);
                    // With debugFlag off, the labeled break skips the remaining mode checks. With
                    // it on, control falls through, so the later checks are also evaluated.
                    if (!debugLog)
                        break menuBuilt;
                }
                if (BPiranhaModeEnum.SimulationMode == spyder.getEffectiveMode()) {
                    bmenu.add(encodedStrings[9], objWindowToggleCommand);
                    CommonViewToolBar.oDCommand odCommand = spyder.objView.new oDCommand(this, encodedStrings[14]);
                    BSpyderMenuItem odItem = new BSpyderMenuItem(odCommand);
                    odItem.setImage(odCommand.getIcon());
                    bmenu.add(encodedStrings[14], odItem);
                    BActionMenuItem stopItem = new BActionMenuItem();
                    StopCommand stopCommand = new StopCommand(spyder.objView, this, encodedStrings[19]);
                    stopItem.setCommand(stopCommand);
                    stopItem.setImage(stopCommand.getIcon());
                    bmenu.add(encodedStrings[19], stopItem);
                    if (!debugLog)
                        break menuBuilt;
                }
                if(!applicationLogic.isLoaded()){
                    CommonViewToolBar.oDCommand odCommand = spyder.objView.new oDCommand(this, encodedStrings[14]);
                    BSpyderMenuItem odItem = new BSpyderMenuItem(odCommand);
                    odItem.setImage(odCommand.getIcon());
                    bmenu.add(encodedStrings[14], odItem);
                    CommonViewToolBar.SimCommand simCommand = spyder.objView.new SimCommand(this, encodedStrings[16]);
                    BSpyderMenuItem simItem = new BSpyderMenuItem(simCommand);
                    simItem.setImage(simCommand.getIcon());
                    bmenu.add(encodedStrings[16], simItem);
                }
            }
        }
        BMenuItem[] menuInfo;
        menuInfo = bmenu.getMenuItems();
        // The label is matched case-insensitively, and items without a command are skipped.
        for (int i = 0; i < menuInfo.length; i++) {
            if(menuInfo[i].getCommand() != null && menuInfo[i].getCommand().getLabel().equalsIgnoreCase(encodedStrings[18])){
                BApplicationLogicMenuCommands menuCommands = new BApplicationLogicMenuCommands();
                menuInfo[i].setCommand(menuCommands.createReorderCommandObject(this,getCurrentValue(),menuInfo[i].getCommand()));
            }
        }
        return bmenu;
    }
    
    /**
     * Nothing happens until both spyder and modeUIManager exist. Every non-null event is passed to
     * the pane's controller and triggers repaints. Further handling applies only to events whose
     * source has BLonSpyder's type name and that carry a slot name.
     */
    public void handleComponentEvent(BComponentEvent bcomponentevent) {
        if (spyder != null && modeUIManager != null) {
            if (bcomponentevent != null) {
                if (sheetPane != null)
                    sheetPane.controller.handleComponentEvent(bcomponentevent);
                if (sheetPane != null)
                    sheetPane.repaint();
                repaint();
                if(bcomponentevent.getSourceComponent() != null && bcomponentevent.getSourceComponent().getType().getTypeName().equalsIgnoreCase(BLonSpyder.TYPE.getTypeName()) && bcomponentevent.getSlotName() != null){
                    // When the slot is encodedStrings[1], a waiting object outside engineering
                    // mode is first given a message and notified. Then the mode UI is updated
                    // before the previous mode's UI is cleaned up, a ViewRefreshThread is started,
                    // and the menu and mode enablement are refreshed. Exceptions are printed
                    // rather than propagated.
                    if (bcomponentevent.getSlotName().equalsIgnoreCase(encodedStrings[1])) {
                        try {
                            if ((BPiranhaModeEnum.EngineeringMode != spyder.getEffectiveMode()) &&(spyder.waitObject != null)) {
                                spyder.waitObject.setWaitMessage(encodedStrings[3]);
                                spyder.waitObject.notifyWaitObject();
                            }
                            modeUIManager.updateModeUI();
                            modeUIManager.cleanUpPrevModeUI();
                            ViewRefreshThread refreshthread = new ViewRefreshThread(this);
                            refreshthread.start();
                            updateMenu();
                            spyder.objView.enableDisableModes();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else if(bcomponentevent.getSlotName().equalsIgnoreCase(encodedStrings[0])
                            && spyder.getEffectiveMode() == BPiranhaModeEnum.SimulationMode){
                        spyder.objView.enableDisableModes();
                    } else if (bcomponentevent.getSlotName().equalsIgnoreCase(encodedStrings[4])
                            && spyder.getRequestedState().getOrdinal() == 4){
                        BUtilityClass.LOG.trace(encodedStrings[2]);
                        if (watchWindow != null){
                            watchWindow.removeWatchWindowpoints();
                        }
                        refreshConnections();
                    }
                }
            } 
        }
    }

    public void validateComplete() {
        // Assumes the resource manager object is a BComponent.
        BComponent bcomponent = (BComponent)applicationLogic.getResourceManagerObject();
        bcomponent.lease(2);
    }

    /**
     * Requires spyder and applicationLogic to be set. It collects every input point under the
     * logic. Only when the mode ordinal is not 0 does it also collect the functional-block
     * children and pass both sets, with the watch window, to the controller's view.
     */
    private final void refreshConnections(){
        CommonViewToolBar objview = spyder.objView;
        BComponent components[] = BUtilityClass.getAllChildComponentOfInstance(applicationLogic, BInputPoint.TYPE);

        if (spyder.getEffectiveMode().getOrdinal() != 0){
            
            BComponent hcomponents[] = BUtilityClass.getAllChildComponentOfInstance(applicationLogic, BHoneywellComponent.TYPE);
            objview.getConnectedComponents(components, hcomponents, watchWindow);
        }
    }
    
    /**
     * Clears every reference and creates a fresh BUtilityClass, so a newly constructed view starts
     * in the unloaded state.
     */
    private final void reset(){
        spyder = null;
        sheetPane = null;
        wireSheet = null;
        watchWindow = null;
        objWindowToggleCommand = null;
        applicationLogic = null;
        modeUIManager = null;
        toolBar = null;
        viewMenus = null;
        utility  = new BUtilityClass();
        components = null;
        applicationLogicFound = false;
    }

    public BPiranhaSplitWireSheetView(){
        reset();
        BUtilityClass.LOG.trace(encodedStrings[13]);
    }

    public static final Type TYPE;
    static Class typeClass;
    /**
     * Filled once when the class loads. It supplies log messages, menu-entry keys, slot names and
     * one command label, and each index is tied to its use, so entries must not be reordered.
     */
    private static final String encodedStrings[];

    static {
        Class tempClass = typeClass;
        if(tempClass == null){
            // With flag false, loadClass returns the element class of the named class, so the name
            // must denote an array type.
            tempClass = typeClass = loadClass(decodeString(decodeChars("")), false);
        }
        TYPE = Sys.loadType(tempClass);
    }

    static {
        encodedStrings = new String[] {
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), 
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), 
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), 
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
        };
    }

    /**
     * Lets other code in the package run the private refreshConnections on a given view.
     */
    static final void refreshViewConnections(BPiranhaSplitWireSheetView bpiranhasplitwiresheetview){
        bpiranhasplitwiresheetview.refreshConnections();
    }

    /**
     * When flag is false, getComponentType replaces the found class with its element class. A
     * missing class is rethrown as NoClassDefFoundError carrying the original message.
     */
    static Class loadClass(String s, boolean flag){
        try{
            Class class1 = Class.forName(s);
            if(!flag)
                class1 = class1.getComponentType();
            return class1;
        } catch(ClassNotFoundException classnotfoundexception){
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
    }

    // Single-character strings get an extra XOR on their only character.
    private static char[] decodeChars(String encoded){
        char data[];
        if(2 > (data = encoded.toCharArray()).length && 0 != data.length)
            data[0] ^= ((char)(0x48));
        return data;
    }

    // XOR-decodes the characters with a rotating five-value key.
    private static String decodeString(char data[]){
        char key[] = {
                109, 27, 75, 22, 72
        };
        for(int i = 0; i < data.length; i++){
            // Index i uses key[i % 5], so index 7 uses key[2]. The array is changed in place and
            // the resulting string is interned.
            data[i] = (char)(data[i] ^ key[i % 5]);
        }
        return new String(data).intern();
    }

}
