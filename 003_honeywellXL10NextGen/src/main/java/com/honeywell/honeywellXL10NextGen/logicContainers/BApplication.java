/*
 * Holds a block of control logic as a component container that can also be stored and reused as a
 * library sub-application. Startup runs in two stages. started attaches network interface folders
 * and initializes the application. descendantsStarted then works through delayed network interface
 * work that applications queue on the root macro item, and it clears a cut-paste flag. The slot
 * callbacks (checkAdd, added, checkRemove, removed, renamed, reordered, doCheckLink) check each
 * edit and pass it on to the application manager, the resource manager and BUtilityClass. Those
 * helpers mark the library item as modified and, when a device exists, set the compile and network
 * interface change flags. The applicationManager field is filled lazily and shared by all these
 * callbacks, and every slot name and class name used comes from STRINGS, which toChars and decode
 * build when the class loads.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.util.LinkUtility;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.library.BISubApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.restorer.BApplicationRestorer;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.ModuleChecker;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.agent.BPxView;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Knob;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.bookmark.BBookmark;
import javax.baja.ui.enums.BHalign;
import javax.baja.util.Array;
import javax.baja.util.BUuid;
import javax.baja.util.BWsTextBlock;
import javax.baja.util.Lexicon;

/**
 * Application logic container; a macro that can be used as a sub application.
 */
public class BApplication extends BMacro implements BISubApplication {

    /*
     * Encoded string table, decoded when the class is loaded.
     */
    private static final String[] STRINGS = {decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars(""))};

    /**
     * Property constants.
     */
    public static final Property controllerModel = newProperty(0, decode(toChars("")), null);

    /**
     * appFeatures and logicCategory are created with flag value 1 and default 0, while the other
     * int properties use flags 0. started promotes a logicCategory of 0 to 1, so an application
     * that enters started with category 0 leaves it with category 1.
     */
    public static final Property appFeatures = newProperty(1, 0, null);

    /**
     * The default value is a new String built from STRINGS[52], so it is a separate instance from
     * the interned table entry.
     */
    public static final Property DeviceClass = newProperty(0, new String(STRINGS[52]), null);

    public static final Property logicCategory = newProperty(1, 0, null);

    public static final Property ModOpAnalogType = newProperty(0, 0, null);

    public static final Property revisionNumber = newProperty(0, 0, null);

    /**
     * Invoking this action reaches doIsLogicRunning through the component's action dispatch;
     * isLogicRunning() below is the typed wrapper that calls invoke with no argument and no
     * context.
     */
    public static final Action isLogicRunning = newAction(4, null);

    /*
     * Cached classes resolved by name.
     */
    static Class applicationClass;
    /**
     * Each cache starts out null and is filled by classForName the first time it is needed.
     * applicationClass is shared by the static initializer and initLexicon, stringClass and
     * networkObjectClass are used by descendantsStarted, and arrayElementClass is used by
     * getListOfInputsAndOutputs.
     */
    static Class stringClass;
    static Class networkObjectClass;
    static Class arrayElementClass;

    /**
     * @return string
     * @see com.honeywell.honeywellXL10NextGen.logicContainers.BApplication#controllerModel
     */
    public String getControllerModel() {
        // When the application sits under a device, the model is read from the root macro item, so
        // nested applications report the same model as their root. Only a detached application
        // uses its own controllerModel slot. This value picks the model factory in started,
        // checkAdd and getXMLParserObject.
        if (BUtilityClass.deviceExists(this)) {
            return BUtilityClass.getRootMacroItem(this).getControllerModel();
        }
        return getString(controllerModel);
    }
    
    /**
     * Setter method for controllerModel
     *
     * @param model string
     */
    public void setControllerModel(String model) {
        setString(controllerModel, model, null);
    }

    /**
     * The library item type and the logic type are one stored value, so setItemType and
     * setLogicType overwrite each other.
     */
    public int getItemType() {
        return getLogicType();
    }

    public void setItemType(int itemType) {
        setLogicType(itemType);

    }

    /**
     * @return String
     * @see com.honeywell.honeywellXL10NextGen.logicContainers.BApplication#DeviceClass
     */
    public String getDeviceClass() {
        return getString(DeviceClass);
    }

    /**
     * @param s String
     * @see com.honeywell.honeywellXL10NextGen.logicContainers.BApplication#DeviceClass
     */
    public void setDeviceClass(String s) {
        setString(DeviceClass, s, null);
    }

    /**
     * @return int
     * @see com.honeywell.honeywellXL10NextGen.logicContainers.BApplication#logicCategory
     */
    public int getLogicCategory() {
        return getInt(logicCategory);
    }

    /**
     * @param i int
     * @see com.honeywell.honeywellXL10NextGen.logicContainers.BApplication#logicCategory
     */
    public void setLogicCategory(int i) {
        setInt(logicCategory, i, null);
    }

    public int getCustomAttr() {
        
        return 0;
    }

    public void setCustomAttr(int i) {
        
    }

    /**
     * @return int
     * @see com.honeywell.honeywellXL10NextGen.logicContainers.BApplication#ModOpAnalogType
     */
    public int getModOpAnalogType() {
        return getInt(ModOpAnalogType);
    }

    /**
     * @param i int
     * @see com.honeywell.honeywellXL10NextGen.logicContainers.BApplication#ModOpAnalogType
     */
    public void setModOpAnalogType(int i) {
        setInt(ModOpAnalogType, i, null);
    }

    /**
     * @return int
     * @see com.honeywell.honeywellXL10NextGen.logicContainers.BApplication#revisionNumber
     */
    public int getRevisionNumber() {
        return getInt(revisionNumber);
    }

    /**
     * @param i int
     * @see com.honeywell.honeywellXL10NextGen.logicContainers.BApplication#revisionNumber
     */
    public void setRevisionNumber(int i) {
        setInt(revisionNumber, i, null);
    }

    /**
     * @see com.honeywell.honeywellXL10NextGen.logicContainers.BApplication#isLogicRunning
     */

    public BBoolean isLogicRunning() {
        return (BBoolean) invoke(isLogicRunning, null, null);
    }   

    /**
     * Property Constants end  
     */
    
    BIApplicationManager applicationManager;

    //VARIABLE
    private Lexicon lexicon;

    /**
     * Type info for this component
     */
    public static final Type TYPE;

    /**
     * Publish the icon.
     */
    private static final BIcon icon;

    static {
        // Passing false to classForName makes it return the component type of the array class
        // named by STRINGS[28]. The result is cached so that initLexicon, which runs in every
        // constructor, does not resolve it again.
        Class typeClass = BApplication.applicationClass;
        if (typeClass == null) {
            typeClass = classForName(STRINGS[28], false);
            BApplication.applicationClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
        // The icon ord is the concatenation of STRINGS[53], the module name read from TYPE and one
        // more decoded suffix, so it can only be built after TYPE has been loaded on the line
        // above.
        icon = BIcon.make(new StringBuffer(STRINGS[53]).append(TYPE.getModule().getModuleName())
                .append(decode(toChars(""))).toString());
    }


    /**
     * Returns the Type TYPE of the BApplication.
     *
     * @return the type TYPE.
     */
    @Override
    public Type getType() {
        return TYPE;
    }

    /**
     * Getter method for App Features
     * @return int
     */
    public int getAppFeatures() {
       return getInt(appFeatures);
    }
    
    /**
     * Setter method for App Features
     * @param features int
     */
    public void setAppFeatures(int features) {
       setInt(appFeatures, features, null);
    }

    @Override
    public void itemStarted() {
        super.itemStarted();
        
    }

    @Override
    public void setItemComponents(BComponent[] components) {
        // Each incoming component is copied with newCopy and added under its original slot name,
        // so the caller's components keep their own parent. The childComp array only holds the
        // copies while they are added.
        BComponent[] childComp = new BComponent[components.length];
        for (int i = 0; i < components.length; i++) {
            childComp[i] = (BComponent) components[i].newCopy();
            this.add(components[i].getName(), childComp[i]);
        }
    }

    @Override
    public BComponent[] getItemComponents() {
        return getChildComponents();
    }

    @Override
    public String getItemName() {
        return getLogicName();
    }

    @Override
    public void setItemName(String name) {
        setLogicName(name);
    }

    @Override
    public BILibItem copyFromLibItem(BILibItem itemCopy) {
        // The copy logic lives in a static helper of BApplicationLogic, with this application
        // passed in as the target.
        return BApplicationLogic.copyFromLibItemS(itemCopy, this);
    }

    @Override
    public boolean updateItemState() {
        // Every state update gives the application a fresh UUID through
        // BApplicationLogic.setNewUUID and always reports success.
        BApplicationLogic.setNewUUID(this, null);
        return true;
    }

    /**
    The no-arg constructor.
    */
    public BApplication()
    {
        // Both constructors run initLexicon first, which also clears applicationManager, so each
        // new instance fetches its manager lazily on first use.
        initLexicon();
        ModuleChecker.checkModuleCompatibility();
    }

    /**
    Constructor.
    */
    public BApplication(boolean isMonitor) {
        initLexicon();
        ModuleChecker.checkModuleCompatibility();
        // A monitor instance gets an empty BComponent under STRINGS[40], and only when that slot
        // is missing, so building twice does not add it twice.
        if (isMonitor) {
            if (get(STRINGS[40]) == null) {
                add(STRINGS[40], new BComponent());
            }
        }
    }

    @Override
    public void initialize() {
        // A zero-length UUID is replaced with a new random BUuid, and a zero-length logic name
        // takes the component's slot name. started calls this at its end, so an id and a name
        // already set are kept across restarts.
        if (getUUID().compareToIgnoreCase("") == 0) {
            setUUID(BUuid.make().toString());
        }
        if (getLogicName().compareToIgnoreCase("") == 0) {
            setLogicName(getName());
        }
    }

    @Override
    public boolean initResourceManager() {
        return super.initResourceManager();
    }

    @Override
    public void cleanup() {
    }

    @Override
    public BOrd[] getAttachments() {
        // The child class is resolved with Class.forName directly, not with classForName, so the
        // array type is kept for the cast to BOrd[]. Any failure, including a missing attachment
        // component, prints a stack trace and returns null, so callers must handle a null result.
        BOrd oords[] = null;
        Class c = null;
        try {
            c = Class.forName(STRINGS[41]);
            oords = (BOrd[]) this.getAttachment().getChildren(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oords;
    }

    @Override
    public void setAttachments(BOrd[] oords) {
        // A null array replaces the attachment with a new empty component. Otherwise the whole
        // attachment component is replaced, never merged, by one holding every given ord.
        BComponent comp = new BComponent();
        if (oords == null) {
            this.setAttachment(new BComponent());
            return;
        }
        // using BIFile to get the original name of the file attached
        for (int i = 0; i < oords.length; i++) {
            // Each ord is resolved to its BIFile, and the file name is passed through
            // SlotPath.escape so that characters not allowed in slot names still give a valid slot
            // name. Two files whose escaped names are the same cannot both be added.
            comp.add(SlotPath.escape(((BIFile) oords[i].get()).getFileName()), oords[i]);
        }
        this.setAttachment(comp);
    }


    /**
     * Processes the delayed network interface data and unprocessed points once the descendants are started.
     */
    @Override
    public void descendantsStarted() {
        try {

            // The cut-paste flag is copied to the descendants so that their own callbacks see the
            // paste while this method runs. The outer finally clears it from this application and
            // its descendants, so the flag lasts only for this call.
            if (BApplicationManager.isCutPasteFlagSet(this)) {
                BApplicationManager.addCutPasteFlagToDescendants(this);
            }

            BIMacro sourceItem = null;
            // Delayed work is queued on the root macro item rather than on this application, so
            // every nested application adds its slot path ord to one shared STRINGS[23] vector.
            sourceItem = BUtilityClass.getRootMacroItem(this);
            BComponent sourceComp = (BComponent) sourceItem;

            // The queue is created on first use with flags 6, and this application's ord is then
            // added under STRINGS[20], whether or not the queue existed before.
            BVector tDynVector = (BVector) sourceComp.get(STRINGS[23]);
            if( tDynVector == null) {
                tDynVector = new BVector();
                sourceComp.add(STRINGS[23], tDynVector, 6);
            }

            if (tDynVector != null) {
                tDynVector.add(STRINGS[20], this.getSlotPathOrd());
            }

            // A started-flag status of 2 gives each NI manager of the root an auto-fix flag for
            // this application. This relies on applicationManager having been set in started,
            // which Niagara runs before descendantsStarted.
            if (2 == BUtilityClass.getStartedFlagStatus(this)) {
                BINIManager[] managers = applicationManager.getNIManagers(sourceItem);
                for (int i = 0; i < managers.length; i++) {
                    managers[i].addAutoFixFlag(this);
                }
            }

            // The queue is processed when neither this application nor its parent has started-flag
            // status 1, or when this application has status 1 and is the root itself. For example,
            // a nested application whose parent has status 1 skips this block and leaves the queue
            // to the root's own pass.
            if (((1 != BUtilityClass.getStartedFlagStatus(this)) && (1 != BUtilityClass.getStartedFlagStatusOnParent(this))) || ((1 == BUtilityClass.getStartedFlagStatus(this)) && (sourceItem.equals(this)))) {

                try {
                    //Process the Macro
                    doProcessElements(BInteger.make(0));

                    // Collect the names of the network interfaces that are currently available.
                    BComponent tnameVector;

                    // The set of network interfaces currently available, keyed by type name, comes
                    // from the folder registry unless the root is a BApplicationLogic, in which
                    // case the root's stored names are used.
                    if (!(sourceItem instanceof BApplicationLogic)) {
                        ArrayList<BINIFolder> li = BUtilityClass.getNIFoldersFromRegistry();
                        String type;
                        tnameVector = new BComponent();
                        for (Iterator<BINIFolder> iterator = li.iterator(); iterator.hasNext();) {
                            BINIFolder folder = iterator.next();
                            type = folder.getType().getTypeName();

                            tnameVector.add(type, BString.make(type));
                        }
                    } else {
                        tnameVector = ((BApplicationLogic) sourceItem).getNetworkInterfaceNames();
                    }

                    BVector sourceVector;
                    sourceVector = (BVector) sourceComp.get(STRINGS[23]);
                    if (sourceVector != null) {
                        // Iterate through the delayed entries
                        Property[] sourceVectorProperties = sourceVector.getPropertiesArray();

                        // Each queued ord is resolved in the root's component space to an
                        // application. A name stored on that application but absent from the
                        // available set is removed from both its names component and its slot of
                        // that name. For example, available {A, B} and stored {A, C} remove only
                        // C. A NoSuchSlotException is ignored because the slot may already be
                        // gone.
                        for (int i = 0; sourceVectorProperties != null && i < sourceVectorProperties.length; i++) {
                            BApplication rootItem = null;
                            rootItem = (BApplication) ((BOrd) sourceVector.get(sourceVectorProperties[i])).get(sourceComp.getComponentSpace());

                            // Get the properties
                            BComponent rangeProperties;
                            rangeProperties = rootItem.getNetworkInterfaceNames();

                            Class nameClass = BApplication.stringClass;
                            if (nameClass == null) {
                                nameClass = classForName(STRINGS[19], false);
                                BApplication.stringClass = nameClass;
                            }
                            BString[] onDiskProperties = (BString[]) rangeProperties.getChildren(nameClass);
                            // Remove the names that are no longer available
                            for (int j = 0; onDiskProperties != null && j < onDiskProperties.length; j++) {
                                String prop = onDiskProperties[j].getString();
                                if (tnameVector.get(prop) == null) {
                                    try {
                                        // remove the property from both places
                                        rangeProperties.remove(prop);
                                    } catch (NoSuchSlotException e) {
                                    } catch (Exception e) {
                                        BUtilityClass.LOG.trace(STRINGS[22] + getName());
                                    }
                                    try {
                                        rootItem.remove(prop);
                                    } catch (NoSuchSlotException e) {
                                    } catch (Exception e) {
                                        BUtilityClass.LOG.trace(STRINGS[21] + getName());
                                    }
                                }
                            }

                            // After the names are pruned, every INetworkObject child of the queued
                            // application is removed, and then its queue entry. Once all entries
                            // are done, the whole queue vector is removed from the root.
                            Class objectClass = BApplication.networkObjectClass;
                            if (objectClass == null) {
                                objectClass = classForName(STRINGS[27], false);
                                BApplication.networkObjectClass = objectClass;
                            }
                            INetworkObject[] onDiskObjects = (INetworkObject[]) rootItem.getChildren(objectClass);
                            // Remove all the network objects of the application
                            for (int j = 0; j < onDiskObjects.length; j++) {
                                rootItem.remove(((BComponent) onDiskObjects[j]).getName());
                            }
                            sourceVector.remove(sourceVectorProperties[i]);
                        }

                        sourceComp.remove(sourceVector);

                    }

                    // The STRINGS[24] vector is handed only to registered NI managers whose type
                    // name equals the model name stored under STRINGS[25]. The vector is removed
                    // even when it has no slots, so it is processed at most once.
                    BVector taspComp = (BVector) sourceComp.get(STRINGS[24]);

                    if (taspComp != null) {
                        if (taspComp.getSlotsArray().length > 0) {

                            String currentNiModel = ((BString) taspComp.get(STRINGS[25])).getString();

                            ArrayList<BINIManager> nviManagersList = BUtilityClass.getNIManagersFromRegistry();
                            for (int i = 0; nviManagersList != null && i < nviManagersList.size(); i++) {
                                BINIManager niManager = nviManagersList.get(i);
                                String currentManagerModel = niManager.getType().getTypeName();
                                if (currentManagerModel.equals(currentNiModel)) {
                                    niManager.handleUnprocessedNciPoints((BIApplication) sourceItem, taspComp);

                                }
                            }
                        }
                        sourceComp.remove(taspComp);
                    }
                    // Unprocessed STRINGS[51] data is handled after the STRINGS[24] data, in the
                    // same way, against the same root.
                    handleUnprocessedTsps(sourceItem);


                } finally {
                    // This finally runs even when processing throws, so this application never
                    // keeps a STRINGS[23] slot of its own after startup.
                    BVector tVect;
                    tVect = (BVector) this.get(STRINGS[23]);
                    if (tVect != null) {
                        this.remove(STRINGS[23]);
                    }
                }
            }
        } 
        catch (Exception ex)
        {
            // Any failure during startup processing is traced and swallowed, so the cut-paste
            // cleanup and super.descendantsStarted still run.
            BUtilityClass.LOG.trace(STRINGS[18], ex);
        }
        finally {
            if (BApplicationManager.isCutPasteFlagSet(this)) {
                this.remove(STRINGS[26]);
                BApplicationManager.removeCutPasteFlagFrmDescendants(this);
            }
        }

        // This also runs when the processing block was skipped. It removes a STRINGS[23] slot from
        // this application, which is the shared queue when this application is the root.
        BVector sourceVector = (BVector) this.get(STRINGS[23]);
        if (sourceVector != null) {
            this.remove(STRINGS[23]);
        }

        // The base class runs last, so it sees the queues and flags already cleaned up.
        super.descendantsStarted();
    }

    /**
     * When the root carries a STRINGS[51] vector with slots, it goes to every registered NI
     * manager whose type name equals the model name under STRINGS[25]. The vector is then removed,
     * and an empty one is removed unprocessed.
     */
    private final void handleUnprocessedTsps(BIMacro sourceItem) {

        BVector dVector;
        dVector = (BVector) ((BComponent) sourceItem).get(STRINGS[51]);

        if (dVector != null) {
            if (dVector.getSlotsArray().length > 0) {
                String ps = ((BString) dVector.get(STRINGS[25])).getString();

                ArrayList<BINIManager> li = BUtilityClass.getNIManagersFromRegistry();
                for (int i = 0; li != null && i < li.size(); i++) {
                    BINIManager ma = li.get(i);

                    String type = ma.getType().getTypeName();

                    if (type.equals(ps)) {
                        ma.handleUnprocessedTSPPoints((BIApplication) sourceItem, dVector);
                    }
                }
            }

            ((BComponent) sourceItem).remove(dVector);
        }
    }


    @Override
    public void started()
    {
        try
        {
            // setSpyder runs before the restorer and before any folder setup in this method. A
            // restore failure is only traced, so startup goes on with the data as loaded.
            setSpyder();
            try
            {
                BApplicationRestorer appRestorer = new BApplicationRestorer();
                appRestorer.restore(this);
            }
            catch (Exception e)
            {
                BUtilityClass.LOG.trace(STRINGS[1], e);
            }

            if(this.getLogicCategory() == 0)
            {
                this.setLogicCategory(1);
            }

            // The STRINGS[6] child is created once, with flags 65542, and is kept if already
            // present.
            if(this.get(STRINGS[6]) == null)
            {
                this.add(STRINGS[6], new BComponent(), 65542);
            }

            if(applicationManager == null)
            {
                applicationManager = getApplicationManager();
            }

            // A loaded application with no device gets every registered NI folder type it lacks,
            // and its manager builds back-end objects for each new folder. Names are refreshed for
            // every type, new or existing. Under a device, or while not loaded, only the folder of
            // the controller model's factory is added.
            if (isLoaded() && !BUtilityClass.deviceExists(this)) {

                ArrayList<BINIFolder> li = BUtilityClass.getNIFoldersFromRegistry();
                for (int i = 0; i < li.size(); i++) {
                    BINIFolder folder = li.get(i);
                    String type = folder.getType().getTypeName();
                    if (this.get(type) == null) {
                        this.add(type, (BValue) folder, 4);
                        BINIManager manager = folder.getManager();
                        BUtilityClass.LOG.trace(STRINGS[7] + folder.getType() + '\'');
                        BApplicationManager.createBackEndObjectsForNewNIFolder(this, manager);
                    }
                    updateNetworkInterfaceNames(type);
                }
            } else {
                BINIFolder folder = (BINIFolder) BUtilityClass.getModelFactoryReference(this.getControllerModel()).getNIFolder();
                String type = folder.getType().getTypeName();
                if (this.get(type) == null) {
                    this.add(type, (BValue) folder, 4);
                }
                updateNetworkInterfaceNames(type);
            }
            // A failure anywhere in the block above prints a stack trace, including one that
            // happens before super.started, and execution continues to the skip check below.
            super.started();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        // checkAdd sets skipStarted on every macro added, so a non-empty application pasted or
        // imported under a macro returns here before initialize and before the manager is
        // notified. Its own skip flag counts only when neither it nor its parent has started-flag
        // status 1. An empty application always goes on.
        BComplex pMacro = this.getParent();
        if (pMacro != null && pMacro instanceof BIMacro) {
            BIMacro pAppMacro = (BIMacro) pMacro;
            boolean parentStatus = pAppMacro.getSkipStarted();
            if ((1 != BUtilityClass.getStartedFlagStatus(this)) && (1 != BUtilityClass.getStartedFlagStatusOnParent(this))) {
                parentStatus = parentStatus | getSkipStarted();
                BUtilityClass.LOG.trace(STRINGS[8] + parentStatus);
            }

            if (parentStatus & !isEmptyApplicaton()) {
                return;

            }
        }

        // initialize runs before componentStarted, so the manager already sees a non-empty UUID
        // and logic name. The addition is then reported to the logic change tracking.
        initialize();
        applicationManager.componentStarted(this);
        logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
    }

    /*
     * Updates the network interface names for the given type.
     */
    public void updateNetworkInterfaceNames(String type) {
        // Kept as an instance method so that started and callers outside this class refresh names
        // through one path, BUtilityClass.updateNetworkInterfaceNames.
        BUtilityClass.updateNetworkInterfaceNames(this, type);

    }

    @Override
    public BINIFolder getNIFolder( String model ) {
        // A null model means the application's default NI name. A model with no matching slot
        // gives null, which getListOfNetworkObjects checks for.
        if ( model == null ) {
            model = BUtilityClass.getNIName( this );
        }
        return (BINIFolder) this.get(model);
    }
    
    /**
     * Returns the NI folders of this application.
     * @return BINIFolder[]
     */
    public BINIFolder[] getNIFolders() {
        ArrayList<BINIFolder> li = BApplicationManager.getNIFolders(this);
        return li.toArray(new BINIFolder[li.size()]);
    }
    
    @Override
    public void stopped() {
        try
        {
            // The STRINGS[10] marker is set to 1 after super.stopped and removed in
            // descendantsStopped, so it exists only while the descendants are stopping.
            super.stopped();
            if (this.get(STRINGS[10]) == null) {
                this.add(STRINGS[10], BInteger.make(1));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Only a stop while the parent keeps running is reported to the parent as a block removal,
        // so stopping the whole tree does not report every child.
        if (((BComponent) this.getParent()).isRunning()) {
            ((BIMacro) this.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock, null);
        }

    }

    @Override
    public void descendantsStopped() {
        if (this.get(STRINGS[10]) != null ) {
            this.remove(STRINGS[10]);
        }
    }
   

    @Override
    public BIResourceManager getResourceManagerObject() {
        // The lookup lives in a static helper of BApplicationLogic, so the added, removed and
        // reordered callbacks here get the same manager as that class.
        return BApplicationLogic.getResourceManagerObjectS(this);
    }


    @Override
    public BObject getXMLParserObject() {
        // The object always comes from the controller model's factory, and setXMLParserObject
        // ignores its argument, so this value cannot be replaced on the application.
        BObject B = (BObject) BUtilityClass.getModelFactoryReference(this.getControllerModel()).getControllerSpecificInfo();
        return B;
    }


    /**
     * This method checks whether an element can be added or not at this point of time.
     *
     * @param name       String
     * @param value      BValue
     * @param flags      int
     * @param facets     BFacets
     * @param cx         Context
     */
    @Override
    public void checkAdd(String name, BValue value, int flags, BFacets facets, Context cx) {
        // This runs before any early return, so every macro added, even while loading or when this
        // application has no parent, gets skipStarted set, which started then checks.
        if (value instanceof BIMacro) {
            ((BIMacro) value).setSkipStarted(true);
        }

        if (this.getParent() == null) {
            return;
        }

        // During a virtual load, or while detached, no checks are made. After super.checkAdd, only
        // BasicContext edits that are not commit, copying or decoding get the checks below.
        if ((cx != null) && (VirtualSupport.isLoadContext(cx))) {
            return;
        }

        super.checkAdd(name, value, flags, facets, cx);

        if (!(cx instanceof BasicContext)) {
            return;
        }

        if (cx == null || (cx.equals(Context.commit) || cx.equals(Context.copying) || cx.equals(Context.decoding))) {
            return;
        }

        BUtilityClass.isDownloadOrUploadInProgress(this);

        // Bookmarks are always refused, with a localized message from the lexicon key STRINGS[2].
        if (value instanceof BBookmark)
        {

            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), lexicon.getText(STRINGS[2]));
        }

        // Values with type name STRINGS[4] (handled in added as a link) or STRINGS[3], and the
        // slot name STRINGS[5], skip the application manager check. Everything else goes to the
        // model factory's checkComponentAddition.
        if (value.getType().getTypeName().equalsIgnoreCase(STRINGS[4])
                || value.getType().getTypeName().equalsIgnoreCase(STRINGS[3])) {
            return;
        }

        else if (name.compareToIgnoreCase(STRINGS[5])==0)
        {
            return;
        }
        else {
            BUtilityClass.getModelFactoryReference(this.getControllerModel()).getApplicationManager()
                    .checkComponentAddition(this, name, value, flags, facets, cx);
            int X = 0;
            if (value instanceof BIApplication) {
                X = ((BComponent)value).getDynamicPropertiesArray().length;
            }
        }
    }

    /**
     * This method gets invoked immediately after an element is added.
     *
     * @param property   Property
     * @param cx         Context
     */
    @Override
    public void added(Property property, Context cx) {
        // Adds to an application with no parent, and adds during a virtual load, are not processed
        // at all.
        if(this.getParent() == null) {
            return;
        }

        if ((cx != null) && (VirtualSupport.isLoadContext(cx))) {
            return;
        }

        // The non-critical flag is updated before the flag-based skip check, so even properties
        // skipped below get it.
        APIUtility.updateNonCriticalFlag(this,property);

        if (BUtilityClass.skipProcessForFlags(property)) {
            return;
        }

        try {
            BIResourceManager resourceManager;
            boolean isDeviceExists = BUtilityClass.deviceExists(this);
            resourceManager = getResourceManagerObject();

            // Without a resource manager, or one that has no model parser, nothing after this
            // point runs.
            if (resourceManager == null) {
                return;

            } else if(resourceManager.getModelParserObject() == null) {
                return;
            }

            BValue value = this.get(property);

            if (value instanceof BWsTextBlock) {
                return;
            }
            // The notification flag is 1 for points and functional blocks, and 2 for nested
            // applications and macros. Other values leave it unchanged.
            if ((value instanceof BInputPoint) || (value instanceof BOutputPoint)
                    || (value instanceof BHoneywellComponent)) {
                resourceManager.setNotificationFlag(1);
            } else if ((value instanceof BApplication) || (value instanceof BMacro)) {
                resourceManager.setNotificationFlag(2);
            }

            boolean isNewlyAdded = false;
            // A modified flag of -1 marks the application as newly added; handleFolderImport below
            // receives that as isNewlyAdded.
            if (getModifiedFlag() == -1) {
                isNewlyAdded = true;
            }

            // The library item is marked modified except for the STRINGS[5] slot, the STRINGS[0]
            // network interface names slot and views, network objects, resource managers and NI
            // folders, which are not treated as engineering changes.
            if ((!property.getName().equals(STRINGS[5])) && (!(value instanceof BPxView))
                    && (!(value instanceof INetworkObject)) && (!(value instanceof BIResourceManager))
                    && (!(value instanceof BINIFolder)) && (!property.getName().equalsIgnoreCase(STRINGS[0]))) {

                //Set the lib Item modified Flag for Eng Changes
                BUtilityClass.setLibItemModifiedFlag(this);
            }

            String pType = property.getType().getTypeName();
            if (isDeviceExists) {

                // Under a device, the compile status and NI change flag get -1 for this property
                // unless its type is one of four listed names, it is the names slot, or it is an
                // NI folder.
                if (!pType.equalsIgnoreCase(STRINGS[12])
                    && !pType.equalsIgnoreCase(STRINGS[11])
                    && !pType.equalsIgnoreCase(STRINGS[17])
                    && !pType.equalsIgnoreCase(STRINGS[16]) && !property.getName().equalsIgnoreCase(STRINGS[0])
                    && !(value instanceof BINIFolder)) {
                    BUtilityClass.setApplicationLogicCompileStatus(this, property,
                            -1, null);
                    BUtilityClass.setNIChangeFlag(this, property,
                        -1, null);

                }

                // Adding an analog or digital output point also sets both flags to 2 for the
                // application as a whole, with a null property.
                if ((value instanceof BIOPointInterface) && (((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao ||
                        ((BIOPointInterface) value).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do )) {
                	
                	BUtilityClass.setApplicationLogicCompileStatus(this, null,
                            2, null);
                	BUtilityClass.setNIChangeFlag(this, null,
                			2, null);
                }
                
            }



            resourceManager = getResourceManagerObject();

            if(applicationManager == null)
            {
                applicationManager = getApplicationManager();
            }

            // Points, functional blocks and the listed component types go to checkAddedComponent.
            // A STRINGS[4] value is handled as a link, and a STRINGS[3] slot is reset to a numeric
            // 0 with null status.
            if (pType.equalsIgnoreCase(STRINGS[13]) || pType.equalsIgnoreCase(STRINGS[12])
                    || pType.equalsIgnoreCase(STRINGS[11])
                    || pType.equalsIgnoreCase(STRINGS[17])
                    || pType.equalsIgnoreCase(STRINGS[14]) || (value instanceof BIOPointInterface)
                    || pType.equalsIgnoreCase(STRINGS[15])
                    ||  property.getType().is(BHoneywellComponent.TYPE)) {
                applicationManager.checkAddedComponent(this, property, cx);
            } else if (pType.equalsIgnoreCase(STRINGS[4])) {
                if (resourceManager != null) {
                    try {
                        BLink link = (BLink) this.get(property);
                        // The link's source is resolved and the memory counters are raised through
                        // the factory of the parent's root model. A returned warning code raises a
                        // left-aligned label notification with its title, and other codes raise
                        // nothing here.
                        BComponent destinationComp = (BComponent) link.getSourceOrd()
                                .resolve(this.getComponentSpace()).get();

                        int ferm = BUtilityClass.getModelFactoryReference(BUtilityClass.getRootMacroItem((BIMacro)this.getParent()).getControllerModel())
                                .getApplicationManager().incrementLinkRelatedMemoryCounters(link, destinationComp, this);
                        if(BUtilityClass.isErrorCodeWarning(ferm)){
                            BLabel label = new BLabel();
                            label.setText(BUtilityClass.getErrorString(ferm));
                            label.setHalign(BHalign.left);
                            resourceManager.raiseNotification(label, null,
                                    1, BUtilityClass.getErrorStringTitle(ferm));
                        }

                        //Set the lib Item modified Flag for Eng Changes
                        BUtilityClass.setLibItemModifiedFlag(this);

                        if (isDeviceExists) {
                            BUtilityClass.setApplicationLogicCompileStatus(this, property, -1, null);
                            BUtilityClass.setNIChangeFlag(this, property, -1, null);
                            // The device mode is taken as the grandparent of the resource manager
                            // component. When the source cannot be resolved, the flags and the
                            // logic change are still recorded, but the counters are not changed.
                            IDeviceMode spyder = (IDeviceMode) ((BComponent) resourceManager).getParent().getParent();
                            logicModified(BLogicModifiedEnum.xl10_AdditionOfLink, spyder);
                        }
                    } catch (UnresolvedException
                            ure) {
                        //Set the lib Item modified Flag for Eng Changes
                        BUtilityClass.setLibItemModifiedFlag(this);

                        if (isDeviceExists) {
                            BUtilityClass.setApplicationLogicCompileStatus(this, property, -1, null);
                            BUtilityClass.setNIChangeFlag(this, property, -1, null);
                            IDeviceMode spyder = (IDeviceMode) ((BComponent) resourceManager).getParent().getParent();
                            logicModified(BLogicModifiedEnum.xl10_AdditionOfLink, spyder);
                        }
                    }
                }
            } else if (pType.compareToIgnoreCase(STRINGS[3]) == 0) {
                BStatusNumeric val = new BStatusNumeric(0, BStatus.nullStatus);
                this.set(property, val);
            }

            // A nested macro is run through folder import handling, and any STRINGS[16] child it
            // brings is then removed.
            if (this.get(property) instanceof BIMacro) {
                BApplicationManager.handleFolderImport(this, (BIMacro) this.get(property), isNewlyAdded);
                if (((BComponent) this.get(property)).get(STRINGS[16]) != null) {
                    ((BComponent) this.get(property)).remove(STRINGS[16]); 
                }
            }
            // Once the application is loaded, a newly added component is started at once, except a
            // BApplicationLogic, and library items are marked loaded. A failure here is traced and
            // does not undo the add.
            if (this.isLoaded()) {
                try {
                    BValue valueTobeStarted = this.get(property);
                    if ((valueTobeStarted instanceof BComponent) && (!(valueTobeStarted instanceof BApplicationLogic))) {
                        ((BComponent) valueTobeStarted).start();
                    }
                    
                    if(valueTobeStarted instanceof BILibItem)
                        ((BILibItem)valueTobeStarted).setLoaded(true);
                }

                catch (Exception e) {
                    BUtilityClass.LOG.trace(e.getMessage(), e);
                }
            }

        }

        catch (Exception e) {
            BUtilityClass.LOG.trace(e.getMessage(), e);
        }
    }

    /**
     * This method checks whether an element can be removed from a container or a block.
     *
     * @param property   Property
     * @param cx         Context
     */
    @Override
    public void checkRemove(Property property, Context cx) {
        // As in checkAdd, only BasicContext edits made outside load, commit, copying and decoding,
        // on an attached application, are checked. super.checkRemove is not called.
        if(this.getParent() == null) {
            return;
        }

        if ((cx != null) && (VirtualSupport.isLoadContext(cx))) {
            return;
        }

        if (!(cx instanceof BasicContext)) {
            return;
        }

        if ((cx != null) && ((cx.equals(Context.commit)) || (cx.equals(Context.copying)) || (cx.equals(Context.decoding)))) {
            return;
        }

        BUtilityClass.isDownloadOrUploadInProgress(this);

        // The engineering mode check is given a link-removal or a block-removal kind, depending on
        // the value being removed.
        BValue value = this.get(property);
        if (value instanceof BLink) {
            isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfLink, null);
        } else {
            isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfBlock, null);
        }

        // Removing a STRINGS[3] slot first drops the links that feed it, and then, through its
        // knobs, the links it feeds. Failures in either step are ignored so that the removal goes
        // ahead.
        if (property.getType().getTypeName().equalsIgnoreCase(STRINGS[3])) {
            //invoke getSlot directly since it is already resolved.
            Slot slot = this.getSlot(property.getName());
            try {
                BLink[] links = this.getLinks(slot);
                for (int i = 0; i < links.length; i++) {
                    this.remove(links[i]);
                }
            } catch (Exception e) {
            }

            /*
             * Also remove the links that this component feeds through the knobs of the slot.
             */
            try {
                Knob[] knobs = getKnobs(getSlot(property.getName()));
                for (int i = 0; i < knobs.length; i++) {
                	BComponent destinationComp = (BComponent) knobs[i].getTargetOrd().resolve(this.getComponentSpace()).get();
                	if (destinationComp != null) {
                		String targetSlotName = knobs[i].getTargetSlotName();
                		// loadSlots runs first so that the target's links can be read even if its
                		// slots are not yet loaded. Only links whose resolved source is this
                		// application are removed.
                		destinationComp.loadSlots();
                		BLink[] links = destinationComp.getLinks(destinationComp.getSlot(targetSlotName));
                		for (int j = 0; j < links.length; j++) {
                            BComponent sourceComp = (BComponent) links[j].getSourceOrd().resolve(destinationComp.getComponentSpace()).get();
                            if (sourceComp != null && (sourceComp.equals(this))) {
                                destinationComp.remove(links[j]);
                            }
                        }
                	}
                }
            } catch (Exception e) {
            }
        }

        if(applicationManager == null)
        {
            applicationManager = getApplicationManager();
        }
        try {
            // For a functional block, its Sylk entries are removed from the TI folder and the
            // memory counters are lowered for each of its incoming links. The return then skips
            // the later branches.
            if (property.getType().is(BHoneywellComponent.TYPE)) {
                BComponent destinationComp = (BComponent) this.get(property);
                BUtilityClass.removeSylkFBsFromTIFolder(this, destinationComp);
                BLink[] links;
                try {
                    links = destinationComp.getLinks();
                    for (int i = 0; i < links.length; i++) {
                        BComponent sourceComp = (BComponent) links[i].getSourceOrd().resolve(destinationComp.getComponentSpace()).get();
                        applicationManager.deleteLinkRelatedMemoryCounters(links[i], sourceComp, (BHoneywellComponent) this.get(property));
                    }
                } catch (Exception e) {
                }

                return;
            }

            // The STRINGS[32] and STRINGS[29] types lower the link memory counters in the same
            // way, without any TI folder cleanup.
            if (property.getType().getTypeName().equalsIgnoreCase(STRINGS[32]) ||
                    property.getType().getTypeName().equalsIgnoreCase(STRINGS[29])) {
                BComponent destinationComp = (BComponent) this.get(property);
                BLink[] links;
                try {
                    links = destinationComp.getLinks();
                    for (int i = 0; i < links.length; i++) {
                        BComponent sourceComp = (BComponent) links[i].getSourceOrd().resolve(destinationComp.getComponentSpace()).get();
                        applicationManager.deleteLinkRelatedMemoryCounters(links[i], sourceComp, (BComponent) this.get(property));
                    }
                } catch (Exception e) {
                }

                return;
            }

            if (property.getType().getTypeName().equalsIgnoreCase(STRINGS[14])) {
                BComponent smartBuildingFolderMacro = (BComponent) this.get(property);

                // For a STRINGS[14] sub-application under a device, the TI folder is leased and
                // every wall module found in the sub-application has its device removed from it.
                ISpyderDevice iSpyderDevice = (ISpyderDevice) this.getDevice();
                if (iSpyderDevice != null) {
                	BSylkTIFolder ssTI = iSpyderDevice.getSylkTIFolder();
                	BUtilityClass.customLease(ssTI);
                	ArrayList<BSBusWallModule> li = new ArrayList<BSBusWallModule>();
                	findAllWms((BMacro) smartBuildingFolderMacro,li );
            		for (int i = 0; i < li.size(); i++) {
            			BSBusWallModule tempWms = (BSBusWallModule) li.get(i);
                    	ssTI.removeDeviceByRef(tempWms.getSylkTIDeviceRef());
            		}
                }

                if (smartBuildingFolderMacro != null) {
                    // Outside a cut-paste within the same controller, every input point and then
                    // every output point is checked for removal, and the sub-application is then
                    // reshaped to the root's model. A failure prints a stack trace.
                    if (BApplicationManager.isCutPasteOnSameControllerApplication(smartBuildingFolderMacro) == null) {
                        try {
                            BUtilityClass mUtilityClass = new BUtilityClass();
                            HashMap<String, BComponent[]> logicChildComponents = new HashMap<String, BComponent[]>();
                            String[] componentTypes = {BUtilityClass.INPUT, BUtilityClass.OUTPUT};
                            Map<String, BComponent[]> logicPointComponents = mUtilityClass.getAllChildComponentOfType(
                                    smartBuildingFolderMacro, componentTypes, mUtilityClass.initailiseArrayOfChildComponents(componentTypes.length),
                                    logicChildComponents);

                            BComponent[] Components = (BComponent[]) logicPointComponents.get(BUtilityClass.INPUT);
                            if (Components != null)
                            {
                                for (int i = 0; i < Components.length; i++) {
                                    BUtilityClass.LOG.trace(STRINGS[30] + Components[i].getName());
                                    BComponent componentParentName = (BComponent) Components[i].getParent();
                                    applicationManager.checkComponentRemoval((BIMacro) smartBuildingFolderMacro, componentParentName.getProperty(Components[i].getName()), null);
                                }
                            }

                            Components = (BComponent[]) logicPointComponents.get(BUtilityClass.OUTPUT);
                            if (Components != null)
                            {
                                for (int i = 0; i < Components.length; i++) {
                                    BUtilityClass.LOG.trace(STRINGS[31] + Components[i].getName());
                                    BComponent componentParentName = (BComponent) Components[i].getParent();
                                    applicationManager.checkComponentRemoval((BIMacro) smartBuildingFolderMacro, componentParentName.getProperty(Components[i].getName()), null);
                                }
                            }
                            BApplicationManager.makeAppAsPerModel((BIApplication) smartBuildingFolderMacro,(BIApplication) BUtilityClass.getRootMacroItem(this));
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }  catch (Exception e) {
        }
    }

    /**
     * This method gets invoked after an element is removed, whether resident or virtual.
     *
     * @param property   Property
     * @param oldValue   BValue
     * @param cx         Context
     */
    @Override
    public void removed(Property property, BValue oldValue, Context cx) {
        if(this.getParent() == null) {
            return;
        }

        if ((cx != null) && (VirtualSupport.isLoadContext(cx))) {
            return;
        }
        
        // The same guards as in added apply, except that removals are skipped even when the
        // resource manager is missing. The lookup below may return null, and each branch that
        // needs it tests for that.
        if (BUtilityClass.skipProcessForFlags(property)) {
            return;
        }
        if (applicationManager == null)
        {
            applicationManager = getApplicationManager();
        }

        BValue propertyValue = this.get(property);

        if (propertyValue instanceof BWsTextBlock) {
            return;
        }
        //Set the lib Item modified Flag for Eng Changes
        if ((!property.getName().equals(STRINGS[5])) && (!(propertyValue instanceof BPxView))
                && (!(propertyValue instanceof INetworkObject)) && (!(propertyValue instanceof BIResourceManager))
                && (!property.getName().equalsIgnoreCase(STRINGS[0])) && (!(propertyValue instanceof BINIFolder))) {

            BUtilityClass.setLibItemModifiedFlag(this);
        }

        BIResourceManager resourceManager = getResourceManagerObject();

        // Under a device, a STRINGS[29] removal also sets both flags to 2 for the whole
        // application, and a STRINGS[14] removal is reported with appRemoved, using the old value.
        if (BUtilityClass.deviceExists(this)) {
            String type = property.getType().getTypeName();

            if (!type.equalsIgnoreCase(STRINGS[12])
                    && !type.equalsIgnoreCase(STRINGS[11])
                    && !type.equalsIgnoreCase(STRINGS[17])
                    && !type.equalsIgnoreCase(STRINGS[16]) && (!property.getName().equalsIgnoreCase(STRINGS[0]))
                    && (!(propertyValue instanceof BINIFolder))) {

                BUtilityClass.setApplicationLogicCompileStatus(this, property,
                        -1, null);
                BUtilityClass.setNIChangeFlag(this, property,
                        -1, null);

            }

            if (property.getType().getTypeName().equalsIgnoreCase(
                    STRINGS[29])) {
            	BUtilityClass.setApplicationLogicCompileStatus(this, null,
            		2, null);
            	BUtilityClass.setNIChangeFlag(this, null,
                		2, null);
            }
            else if( type.equalsIgnoreCase( STRINGS[14] ) ) {
            	applicationManager.appRemoved( (BIMacro)oldValue, this );
            }
        }

        // A removed link lowers the memory counters using its resolved source. An unresolved
        // source still records the flags and the logic change, and is traced.
        if (oldValue.getType().getTypeName().equalsIgnoreCase(STRINGS[4])) {
            if (resourceManager != null) {
                try {
                    BLink link = (BLink) oldValue;
                    BComponent destinationComp = (BComponent) link.getSourceOrd().resolve(this.getComponentSpace()).get();
                    applicationManager.deleteLinkRelatedMemoryCounters(link, destinationComp, this);

                    //Set the lib Item modified Flag for Eng Changes
                    BUtilityClass.setLibItemModifiedFlag(this);

                    if (BUtilityClass.deviceExists(this)) {
                        BUtilityClass.setApplicationLogicCompileStatus(this, property, -1, null);
                        BUtilityClass.setNIChangeFlag(this, property, -1, null);
                        IDeviceMode spyder = (IDeviceMode) ((BComponent) resourceManager).getParent().getParent();
                        logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, spyder);

                    }
                } catch (UnresolvedException e) {


                    //Set the lib Item modified Flag for Eng Changes
                    BUtilityClass.setLibItemModifiedFlag(this);

                    if (BUtilityClass.deviceExists(this)) {
                        BUtilityClass.setApplicationLogicCompileStatus(this, property, -1, null);
                        BUtilityClass.setNIChangeFlag(this, property, -1, null);
                        IDeviceMode spyder = (IDeviceMode) ((BComponent) resourceManager).getParent().getParent();
                        logicModified(BLogicModifiedEnum.xl10_RemovalOfLink, spyder);

                    }

                    BUtilityClass.LOG.trace(STRINGS[33]);
                }
            }

            // After a link is removed, its target slot on this application is reset to a numeric 0
            // with null status, so a value from the removed link does not stay in the slot.
            Slot tSlot = this.getSlot(((BLink) oldValue).getTargetSlotName());

            if (tSlot != null) {
                BStatusNumeric val = new BStatusNumeric(0, BStatus.nullStatus);
                this.set((Property) tSlot, val);
            }

        } 
        else  { 
        	// Removed points are always checked against the remaining children. Other values are
        	// checked only when a resource manager exists, and the reorder check follows.
        	BComponent component[] = this.getChildComponents();

        	if ((oldValue instanceof BInputPoint) || (oldValue instanceof BOutputPoint)) {
        		applicationManager.checkComponentRemoved(property, oldValue, component);
        	} else if (resourceManager != null) {
        		applicationManager.checkComponentRemoved(property, oldValue, component);
        		resourceManager.checkComponentReordered((BComponent) this);
        	}
        }
    }

	/**
     * @param  sourceComp BComponent
     * @param  sourceSlot Slot
     * @param  targetSlot Slot
     * @param  cx Context
     * @return LinkCheck
     */
    @Override
    protected LinkCheck doCheckLink(BComponent sourceComp ,Slot sourceSlot ,Slot targetSlot , Context cx)
    {
        // The source ord, target ord, source slot name and target slot name are packed into a
        // vector for checkLink, whose integer result is the error code: 0 means valid and 18 means
        // the fixed link error.
        BVector linkVector = new BVector();

        linkVector.add(STRINGS[47], sourceComp.getSlotPathOrd());
        linkVector.add(STRINGS[45], this.getSlotPathOrd());
        linkVector.add(STRINGS[42], BString.make(sourceSlot.getName()));
        linkVector.add(STRINGS[44], BString.make(targetSlot.getName()));

        int ferm = (this.checkLink(linkVector)).getInt();

        if (ferm == 0) {

        	if (applicationManager == null) {
        		applicationManager = getApplicationManager();
        	}
        	// With code 0, a target slot that leads to a STRINGS[48] or STRINGS[46] component also
        	// has to pass that component's own checkLink and LinkUtility.checkValidLink. The
        	// lexicon message STRINGS[43] names the target slot.
        	BComponent destinationComp = applicationManager.getActualTargetComponent(this, targetSlot);
	        if (destinationComp != null && (destinationComp.getType().getTypeName().equals(STRINGS[48])
	        		|| destinationComp.getType().getTypeName().equals(STRINGS[46]))) {
	            LinkCheck nawm = destinationComp.checkLink(sourceComp, sourceSlot, targetSlot, cx);
	            if(!nawm.isValid()) {
	                return nawm;
	            }
	            String[] args = { targetSlot.getName() };
	            if(!LinkUtility.checkValidLink(this, targetSlot)) {
	            	return LinkCheck.makeInvalid(TYPE.getModule().getLexicon().getText(STRINGS[43], args));
	            }
	        }
            return LinkCheck.makeValid();
        }
        else if (18 == ferm) {
            return LinkCheck.makeInvalid(BApplicationManager.LINK_ERR_STR);
        }
        else {
            // Any other code is turned into a message, and a code without one is accepted. For
            // example, a nonzero code with no message yields makeValid.
            String returnString = BUtilityClass.getLinkRelatedErrorMessage(ferm);
            if (returnString != null) {
                return LinkCheck.makeInvalid(returnString);
            }
        }
        return LinkCheck.makeValid();
    }

    /**
     * @param  p Property
     * @param  name String
     * @param  cx Context
     */
    @Override
    public void checkRename(Property p, String name, Context cx) {

        // Renaming a view skips every check, including super.checkRename. An error key from
        // LogicContainerUtility is turned into the lexicon text of an IllegalNameException.
        if (p.getType().is(BPxView.TYPE))
            return;

        super.checkRename(p, name, cx);

        String errorKey = LogicContainerUtility.checkRename(p, name, this);
        if (errorKey != null) {
            throw new IllegalNameException(STRINGS[9], BUtilityClass.lx.get(errorKey), null, null);
        }
    }

    /**
     * @param  property Property
     * @param  name String
     * @param  cx Context
     */
    @Override
    public void renamed(Property property, String name, Context cx) {
        // In Baja the String passed to renamed is the former name, while property.getName()
        // already gives the new one. pComponent is the parent of the root macro, which is the
        // device when there is one.
        if ((!property.getName().equals(STRINGS[5])) && !(this.get(property) instanceof BPxView)) {
            BComplex pComponent = ((BComponent) BUtilityClass.getRootMacroItem(this)).getParent();

            BValue value = this.get(property);
            // Blocks and macros are told about the name change before the flag-based skip, so even
            // skipped properties pass it on.
            if(value instanceof BHoneywellComponent){
                ((BHoneywellComponent)value).nameChanged(name, cx);
            }
            else if ((value instanceof BMacro) || (value instanceof BApplication)) {
                BApplicationManager aManager = new BApplicationManager();
                aManager.nameChanged(name, value, pComponent);
            }

            if (BUtilityClass.skipProcessForFlags(property)) {
                return;
            }

            //Set the lib Item modified Flag for Eng Changes
            BUtilityClass.setLibItemModifiedFlag(this);

            if (pComponent instanceof IDeviceMode) {
                IDeviceMode spyder = (IDeviceMode) pComponent;
                logicModified(BLogicModifiedEnum.xl10_Renamed, spyder);
            }

            // Rename the IO terminal of a renamed physical point.
            if(cx != null && cx instanceof BasicContext) {
                // Only user edits (BasicContext) of analog or digital input and output points
                // rename the physical IO terminal on the device, passing the new name first and
                // the old name second.
                if((property.getType().getTypeName().equalsIgnoreCase(BInputPoint.TYPE.getTypeName())) ||
                        (property.getType().getTypeName().equalsIgnoreCase(BOutputPoint.TYPE.getTypeName()))) {
                    BIOPointInterface opoint = (BIOPointInterface) this.get(property.getName());
                    if((BXL10NextGenPointType.xl10_ai == opoint.getInternalTypeOfObject()) ||
                            (BXL10NextGenPointType.xl10_di == opoint.getInternalTypeOfObject()) ||
                            (BXL10NextGenPointType.xl10_ao == opoint.getInternalTypeOfObject()) ||
                            (BXL10NextGenPointType.xl10_do == opoint.getInternalTypeOfObject())) {
                        BTerminalDetails.renameIOTerminal((ISpyderDevice) pComponent, property.getName(), name);
                    }
                }
            }

            // Renaming anything but a functional block under a device sets both flags to 1 for
            // this property.
            if (!property.getType().is(BHoneywellComponent.TYPE)) {
                if (pComponent instanceof IDeviceMode) {

                    BUtilityClass.setApplicationLogicCompileStatus(this, property,
                            1, null);
                    BUtilityClass.setNIChangeFlag(this, property,
                            1, null);
                }
            }
        }
    }
    /**
     * @param  oord Property[]
     * @param  cx Context
     */
    @Override
    public void checkReorder(Property[] oord, Context cx) {
        // Reordering is not restricted. The guard only returns early for an application with no
        // parent.
        if(this.getParent() == null) {
            return;
        }
    }

    /**
     * Called after the properties have been reordered.
     *
     * @param  cx
     */
    @Override
    public void reordered(Context cx)
    {
        // The resource manager's reorder check runs even during a virtual load, before the load
        // guard. Only the library flag and device flags below depend on the guard.
        BIResourceManager resourceManager = this.getResourceManagerObject();
        if (resourceManager != null)
        {
            resourceManager.checkComponentReordered((BComponent) this);
        }

        try {
            if((cx != null) && (VirtualSupport.isLoadContext(cx))) {
                return;
            }
        } catch(Exception ex) {
            FunctionalBlockUIUtil.LOG.error(STRINGS[39]);
            return;
        }

        //Set the lib Item modified Flag for Eng Changes
        BUtilityClass.setLibItemModifiedFlag(this);

        if (BUtilityClass.deviceExists(this)) {

            // Under a device, a reorder sets both flags to 3 and marks the device's control NV RAM
            // flag.
            BUtilityClass.setApplicationLogicCompileStatus(this, null, 3, null);
            BUtilityClass.setNIChangeFlag(this, null, 3, null);
            BUtilityClass.setDeviceControlNvRamFlag(getSpyder(),true);
        }
    }

    /**
     * Collects the STRINGS[49] child of each point in a fixed order: analog inputs, digital
     * inputs, digital outputs, then analog outputs. Points without that child are left out. For
     * example, inputs ai1, di1, ai2 and outputs ao1, do1 give [ai1, ai2, di1, do1, ao1].
     */
    public BComponent[] getListOfInputsAndOutputs() {

    	BComponent[] outputArray = null;
    	Class elementClass = BApplication.arrayElementClass;
    	if (elementClass == null) {
    		elementClass = classForName(STRINGS[50], false);
    		BApplication.arrayElementClass = elementClass;
    	}
    	Array firstGroup = new Array(elementClass);
    	Array secondGroup = new Array(elementClass);
    	Array childComponents = new Array(elementClass);

    	HashMap<String, BComponent[]> map = new HashMap<String, BComponent[]>();
    	String[] blockTypes = new String[2];

    	blockTypes[0] = BUtilityClass.INPUT;
    	blockTypes[1] = BUtilityClass.OUTPUT;

    	BUtilityClass utilityClass = new BUtilityClass();
    	Map<String, BComponent[]> pointMap = utilityClass
    			.getAllChildComponentOfType(this, blockTypes, utilityClass.initailiseArrayOfChildComponents(blockTypes.length), map);

    	/* CHECK FOR INPUT LOGIC POINTS*/
    	BComponent[] pChildComponents = (BComponent[]) pointMap.get(BUtilityClass.INPUT);
    	for (int i = 0; i < pChildComponents.length; i++)
    	{
    		BInputPoint tqq = (BInputPoint) pChildComponents[i];
    		if (tqq.getPointType() == BXL10NextGenPointType.xl10_ai) {
    			if (tqq.get(STRINGS[49]) != null) {
    				firstGroup.add((BComponent) tqq.get(STRINGS[49]));
    			}
    		}
    		else if (tqq.getPointType() == BXL10NextGenPointType.xl10_di) {
    			if (tqq.get(STRINGS[49]) != null) {
    				secondGroup.add((BComponent) tqq.get(STRINGS[49]));
    			}
    		}
    	}

    	childComponents.addAll((BComponent[]) firstGroup.trim());
    	childComponents.addAll((BComponent[]) secondGroup.trim());
    	// The two group arrays are cleared and reused for the outputs, so input entries are not
    	// repeated in the output part.
    	firstGroup.clear();
    	secondGroup.clear();

    	/* Get all components which are of type BOutputPoint */
    	pChildComponents = (BComponent[]) pointMap.get(BUtilityClass.OUTPUT);
    	for (int i = 0; i < pChildComponents.length; i++)
    	{
    		BOutputPoint tqq = (BOutputPoint) pChildComponents[i];
    		if (tqq.getPointType() == BXL10NextGenPointType.xl10_do) {
    			if (tqq.get(STRINGS[49]) != null) {
    				firstGroup.add((BComponent) tqq.get(STRINGS[49]));
    			}
    		}
    		else if (tqq.getPointType() == BXL10NextGenPointType.xl10_ao) {
    			if (tqq.get(STRINGS[49]) != null) {
    				secondGroup.add((BComponent) tqq.get(STRINGS[49]));
    			}
  
    		}
    	}

    	childComponents.addAll((BComponent[]) firstGroup.trim());
    	childComponents.addAll((BComponent[]) secondGroup.trim());
    	firstGroup.clear();
    	secondGroup.clear();
    	outputArray = (BComponent[])(childComponents.trim());

    	return outputArray;
    }


	@Override
	public BComponent[] getListOfNetworkObjects() {
		//Get all network objects added
		return getListOfNetworkObjects( null );  
	}
    
	@Override
	public BComponent[] getListOfNetworkObjects(BComponent folderImportComp) {
		//Get all network objects of specified folder added
		BComponent[] outputArray = null;
		// A null protocol picks the default NI folder. The result is null when that folder is
		// missing, and otherwise is whatever the folder lists.
		BINIFolder fold = getNIFolder( null );
		if( fold != null ) {
			outputArray = fold.getListOfNetworkObjects( folderImportComp );
		}
		return outputArray;
	}
	
	@Override
	public BComponent[] getListOfNetworkObjects(BComponent folderImportComp, int size) {
		//Get network objects with Max limited based on parameter
		return getListOfNetworkObjects( folderImportComp, size, null );
	}
	
	@Override
	public BComponent[] getListOfNetworkObjects(BComponent folderImportComp, int size, String protocol) {
		//Get network objects of specified folder with Max limited based on parameter
		BComponent[] outputArray = null;		
		BINIFolder fold = getNIFolder( protocol );
		if( fold != null ) {
			outputArray = fold.getListOfNetworkObjects(folderImportComp, size);
		}
		return outputArray;
	}
	
	@Override
	public BComponent[] getModulatingInputs(Context cx) {
		// Modulating means analog and binary means digital: inputs are filtered by xl10_ai or
		// xl10_di with the caller's context, and outputs by xl10_ao or xl10_do.
		return BUtilityClass.getInputs(this, BXL10NextGenPointType.xl10_ai, cx); 
	}
    
    @Override
	public BComponent[] getModulatingOutputs() {
    	return BUtilityClass.getOutputs(this, BXL10NextGenPointType.xl10_ao);

	}
	@Override
	public BComponent[] getBinaryInputs(Context cx) {
		return BUtilityClass.getInputs(this, BXL10NextGenPointType.xl10_di, cx);
	}    

	@Override
	public BComponent[] getBinaryOutputs() {
		return BUtilityClass.getOutputs(this, BXL10NextGenPointType.xl10_do);

	}
	
	@Override
	public BComponent[] getListOfPoints() {
		return BUtilityClass.getAllChildComponentOfInstance(this, BIOPointInterface.TYPE);
	}
	
    
    @Override
	public boolean isLoaded() {
    	// Loaded state belongs to the root, so every nested application reports the same value as
    	// its root application.
    	return BApplicationLogic.isRootLoaded(this);
    }    
    
    @Override
	public void setXMLParserObject(IControllerSpecificInfo dParserObject) {
    }
    /**
     * Resets the application manager and loads the lexicon.
     */
    private final void initLexicon()
    {
        // Clearing applicationManager forces the lazy lookup in started and in the slot callbacks.
        applicationManager = null;
        Class typeClass = BApplication.applicationClass;
        if (typeClass == null) {
            typeClass = classForName(STRINGS[28], false);
            BApplication.applicationClass = typeClass;
        }
        lexicon = BAXUtil.getLexicon(typeClass);
    }
    /**
     * This method returns the icon.
     *
     * @return BIcon
     */
    public BIcon getIcon()
    {
        return icon;
    }

    @Override
	public boolean checkForDuplicateName(BComponent acomp, String vName) {
    	
        try {
            // The name is compared without regard to case against every slot of acomp, not only
            // its child components. For example, "Temp" matches an existing slot "temp". An
            // exception is traced and reported as false.
            Slot[] childComp = acomp.getSlotsArray();
            for (int i = 0; i < childComp.length; i++) {
                if (vName.equalsIgnoreCase(childComp[i].getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            BUtilityClass.LOG.trace(STRINGS[1], e);
        }

        return false;
    }
    
    @Override
	public void setNIModifiedFlag(String model, int value) {
        // A null model applies the value to every NI folder of the application, while a named
        // model updates only that folder. resetNIModifiedFlag passes 0.
        if (model == null) {
            BINIFolder[] videoArray = getNIFolders();
            for (int i = 0; i < videoArray.length; i++) {
            	videoArray[i].setNIModifiedFlag(value);
            }
        } else {
            BINIFolder fold = getNIFolder(model);
            fold.setNIModifiedFlag(value);
        }

    }

    @Override
	public void resetNIModifiedFlag(String protocol) {
        setNIModifiedFlag(protocol, 0);
    }

    @Override
	public int getNIModifiedFlag(String model) {
        // A null model falls back to the default NI name, and the value is then read from that
        // folder.
        if (model == null ) {
        	model = BUtilityClass.getNIName(this);
        }
        BINIFolder folder = getNIFolder(model);
        return folder.getNIModifiedFlag();
    }

    @Override
	public void setNIuuid(String model, String niuuid) {
        // A null model writes the same NI uuid into every folder, while a named model updates one
        // folder.
        if (model == null) {
            BINIFolder[] videoArray = getNIFolders();
            for (int i = 0; i < videoArray.length; i++) {
            	videoArray[i].setNIuuid(niuuid);
            }
        } else {
            BINIFolder fold = getNIFolder(model);
            fold.setNIuuid(niuuid);
        }
    }

    @Override
	public String getNIuuid(String model) {
    	if (model == null ) {
    		model = BUtilityClass.getNIName(this);
    	}
        BINIFolder folder = getNIFolder(model);
        return folder.getNIuuid();
    }    
    
    @Override
	public BComponent getNetworkInterfaceNames() {
        BComponent name = new BComponent();

        // When the STRINGS[0] slot is missing, a new detached component is returned. Names put
        // into it are not stored, so callers keep names through setNetworkInterfaceNames.
        if (this.get(STRINGS[0]) == null) {
            return name;
        } else {
            name = (BComponent) this.get(STRINGS[0]);
        }
        return name;
    }

    @Override
	public void setNetworkInterfaceNames(BComponent vVal) {
        // The names component is added on first use and replaced afterwards, so the slot always
        // holds the latest component.
        if (this.get(STRINGS[0]) == null) {
            this.add(STRINGS[0], vVal);
        } else {
            this.set(STRINGS[0], vVal);
        }
    }    
    
    
    @Override
    public AgentList getAgents( Context cx )
    {

    	// Agents are pruned according to the type of the root library item. Because && binds
    	// tighter than ||, STRINGS[38] agents are removed when the root is an ISpyderDevice of
    	// type STRINGS[37], or when its type is STRINGS[35] whatever it implements.
    	AgentList agents = super.getAgents( cx );
		BILibItem app = BUtilityClass.getRootLibItem(this);

		AgentInfo[] infos = agents.list();
    	String rootName = app.getType().getTypeName();
    	for ( int i = 0 ; i < infos.length ; i ++)
    	{
    		String agentName = infos[i].getAgentType().getTypeName() ;
    		if(STRINGS[38].equals( agentName ))
    		{
    			if(app instanceof ISpyderDevice && STRINGS[37].equals(rootName) || STRINGS[35].equals(rootName))
    				agents.remove( infos[i] );
    		}
    		
    		else if(STRINGS[34].equals( agentName ))
    		{
    			if(app instanceof ISpyderDevice && STRINGS[36].equals(rootName) )
    				agents.remove( infos[i] );
    		}

    	}    	

        return agents;
    }
    
    
    /**
     * A parent is accepted only when it implements BIApplication.
     */
    public boolean isParentLegal( BComponent parent )
    {
        super.isParentLegal( parent );
        if(parent instanceof BIApplication) {
            return true;
        } else{return false;}
    }
    @Override
    public BBoolean doIsLogicRunning()
    { 
        // The action reports whether this component is running, made into a BBoolean.
        return  BBoolean.make(isRunning());
    }

    /*
     * Resolves a class by name; unless keepArrayType is set, the component type
     * of the named array class is returned.
     */
    static Class classForName(String name, boolean keepArrayType) {
        // With keepArrayType false, the array's component type is returned; for example,
        // "[Ljavax.baja.sys.BComponent;" gives BComponent, and a name that is not an array gives
        // null. A missing class becomes a NoClassDefFoundError with the same message.
        try {
            Class c = Class.forName(name);
            if (!keepArrayType) {
                c = c.getComponentType();
            }
            return c;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /*
     * First step of the string decoding: single character strings get their character masked.
     */
    private static char[] toChars(String s) {
        // Only strings one character long get an extra XOR with 0x15, so together with the index-0
        // key of 95 their single character is XORed with 74 overall.
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 0x15;
        }
        return cs;
    }

    /*
     * Second step of the string decoding: every character is masked with a rotating key.
     */
    private static String decode(char[] cs) {
        // The key depends on the index modulo 5, cycling through 95, 16, 58, 63 and 21. For
        // example, index 6 uses key 16. XOR undoes itself, so applying the same steps again
        // restores the input.
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 58;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 21;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        // The result is interned, so equal table entries share one String instance.
        return new String(cs).intern();
    }

    public BComponent[] getListOfNvs() {
        // The network variable lookups are delegated to static helpers in BApplicationLogic and
        // BApplicationManager, with this application as the root of the search.
        return BApplicationLogic.collectNvs(this);
    }

    public String[] getAllMandatoryFixedAndCustomNvNames() {
        return BApplicationLogic.collectNvNames(this);
    }

    public INetworkVariable[] getListOfMandatoryFixedAndCustomNvs() {
        return BApplicationManager.getListOfMandatoryFixedAndCustomNvs(this);
    }

  }
