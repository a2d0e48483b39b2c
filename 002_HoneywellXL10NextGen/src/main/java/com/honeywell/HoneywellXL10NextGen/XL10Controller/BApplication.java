package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOMenu;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Macro.BMacro;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.Restorer.BApplicationRestorer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BAXUtil;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.library.BIPointContainer;
import com.honeywell.HoneywellXL10NextGen.library.BISubApplication;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.VirtualSupport;

import javax.baja.agent.AgentList;
import javax.baja.agent.BPxView;
import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.naming.UnresolvedException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Knob;
import javax.baja.sys.LinkCheck;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.bookmark.BBookmark;
import javax.baja.ui.enums.BHalign;
import javax.baja.util.Array;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;

/**
 * This application class holds the Macros, points and NVs It also implements
 * the BISubApplication interface.
 *
 */
public class BApplication extends BMacro implements BISubApplication {

	// ////////////////////////////////////////////////////////////////
	// String "table"
	// ////////////////////////////////////////////////////////////////
	private static final String[] stringTable = { decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")),
			decodeText(keyedChars("")), };

	// -------------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------------
	
	public BApplication() {
		// Fills lexicon2, which checkRename uses for the error raised when a name already exists
		// anywhere in the application; the class it resolves against is cached in the static
		// appClass.
		initLexicon();
	}

	// -------------------------------------------------------------------------------
	// Property "controllerModel"
	// -------------------------------------------------------------------------------

	/**
	 * Slot for the controllerModel.
	 */
	public static final Property controllerModel = newProperty(0,
			decodeText(keyedChars("")), null);

	/**
	 * Get the controllerModel. Inside a device the model of the root item is
	 * returned.
	 */
	public String getControllerModel() {
		// Inside a device the root macro item's model always wins and the own slot is ignored;
		// only a free-standing application reports its own controllerModel slot.
		// setControllerModel still writes the slot in both cases, so a value set inside a device
		// is only seen once the application is outside one.
		if (BUtilityClass.deviceExists(this)) {
			return BUtilityClass.getRootMacroItem(this).getControllerModel();
		}
		return getString(controllerModel);
	}

	/**
	 * Set the controllerModel.
	 */
	public void setControllerModel(String v) {
		setString(controllerModel, v, null);
	}
	
	
	
	
	
	/**
	 * Slot for the appFeatures.
	 */
	public static final Property appFeatures = newProperty(1, 0, null);

	/**
	 * Get the appFeatures property.
	 */
	public int getAppFeatures(){ return getInt(appFeatures);}

	/**
	 * Set the appFeatures property.
	 */
	public void setAppFeatures(int v){ setInt(appFeatures, v, null);}




	// -------------------------------------------------------------------------------
	// Property "DeviceClass"
	// -------------------------------------------------------------------------------

	/**
	 * Slot for the DeviceClass.
	 */
	public static final Property DeviceClass = newProperty(0, new String(
			stringTable[58]), null);

	/**
	 * Get the DeviceClass.
	 */
	public String getDeviceClass() {
		// The default of this slot is stringTable[58], which is readable here only because
		// stringTable is declared, and so initialized, above the DeviceClass field.
		return getString(DeviceClass);
	}

	/**
	 * Set the DeviceClass.
	 */
	public void setDeviceClass(String v) {
		setString(DeviceClass, v, null);
	}

	// -------------------------------------------------------------------------------
	// Property "logicCategory"
	// -------------------------------------------------------------------------------

	/**
	 * Slot for the logicCategory.
	 */
	public static final Property logicCategory = newProperty(0,
			0, null);

	/**
	 * Get the logicCategory.
	 */
	public int getLogicCategory() {
		// started() replaces a value of 0 with 1 after each restore, so 0 is only seen before the
		// first start or when the restore throws.
		return getInt(logicCategory);
	}

	/**
	 * Set the logicCategory.
	 */
	public void setLogicCategory(int v) {
		setInt(logicCategory, v, null);
	}

	// -------------------------------------------------------------------------------
	// Property "ModOpAnalogType"
	// -------------------------------------------------------------------------------

	/**
	 * Slot for the ModOpAnalogType.
	 */
	public static final Property ModOpAnalogType = newProperty(0,
			0, null);

	/**
	 * Get the ModOpAnalogType.
	 */
	public int getModOpAnalogType() {
		return getInt(ModOpAnalogType);
	}

	/**
	 * Set the ModOpAnalogType.
	 */
	public void setModOpAnalogType(int v) {
		setInt(ModOpAnalogType, v, null);
	}

	
	// -------------------------------------------------------------------------------
	// CustomAttr
	// -------------------------------------------------------------------------------

	/**
	 * Get the CustomAttr; always 0 for an application.
	 */	
	public int getCustomAttr()
	{
		return 0 ;
	}

	/**
	 * Set the CustomAttr; ignored for an application.
	 */
	public void setCustomAttr(int v)
	{
	}

	
	
	
	// -------------------------------------------------------------------------------
	// Property "revisionNumber"
	// -------------------------------------------------------------------------------

	/**
	 * Slot for the revisionNumber.
	 */
	public static final Property revisionNumber = newProperty(0, 0, null);

	/**
	 * Get the revisionNumber.
	 */
	public int getRevisionNumber() {
		return getInt(revisionNumber);
	}

	/**
	 * Set the revisionNumber.
	 */
	public void setRevisionNumber(int v) {
		setInt(revisionNumber, v, null);
	}

	// -------------------------------------------------------------------------------
	// Action "createNVComposite"
	// -------------------------------------------------------------------------------

	/**
	 * Slot for the createNVComposite action.
	 */
	public static final Action createNVComposite = newAction(0, BString
			.make(decodeText(keyedChars(""))), null);

	/**
	 * Invoke the createNVComposite action.
	 */
	public void createNVComposite(BString uuid) {
		// The framework dispatches this invocation to doCreateNVComposite with the same string;
		// that handler is empty in this class, so the call has no effect here.
		invoke(createNVComposite, uuid, null);
	}

	// -------------------------------------------------------------------------------
	// Action "reCreateNVComposite"
	// -------------------------------------------------------------------------------

	/**
	 * Slot for the reCreateNVComposite action.
	 */
	public static final Action reCreateNVComposite = newAction(0, BString
			.make(decodeText(keyedChars(""))), null);

	/**
	 * Invoke the reCreateNVComposite action.
	 */
	public void reCreateNVComposite(BString uuid) {
		// Dispatched to doReCreateNVComposite, which is also empty in this class.
		invoke(reCreateNVComposite, uuid, null);
	}

	// -------------------------------------------------------------------------------
	// Type
	// -------------------------------------------------------------------------------

	public Type getType() {
		// TYPE is loaded once, in the static block at the end of the class, from the class that
		// loadClass resolves for stringTable[56].
		return TYPE;
	}

	/**
	 * Blank final; its only assignment is in the static initializer, after stringTable is built.
	 */
	public static final Type TYPE;

	/**
	 * Handler of the createNVComposite action; does nothing here.
	 * 
	 * @param comp
	 * 
	 */
	public void doCreateNVComposite(BString comp) {
	}

	/**
	 * Handler of the reCreateNVComposite action; does nothing here.
	 * 
	 * @param comp
	 * 
	 */
	public void doReCreateNVComposite(BString comp) {
	}

	// -------------------------------------------------------------------------------
	// Extension points
	// -------------------------------------------------------------------------------

	public void itemStarted() {
		super.itemStarted();
	}

	/**
	 * Initialize logic name and logic UUID if they do not have some values
	 */
	public void initialize() {
		// compareToIgnoreCase("") is 0 only for an empty string, so a UUID is created once and
		// kept on later starts. started() calls this only when the start is not skipped.
		if (this.getUUID().compareToIgnoreCase("") == 0) {
			// generate uuid only if logic uuid slot is empty
			this.setUUID(BUuid.make().toString());
		}

		// An empty logic name is seeded from the slot name; afterwards getItemName reports the
		// logic name, and later slot renames leave it alone.
		if (this.getLogicName().compareToIgnoreCase("") == 0) {
			this.setLogicName(this.getName());
		}
	}

	public void cleanup() {

	}

	/**
	 * Adds a copy of each of the given components to the application under
	 * the name of the original.
	 * 
	 * @param comps
	 */
	public void setItemComponents(BComponent[] comps) {
		// Each source component is copied with newCopy and the copy is added under the original's
		// name; the originals stay with their current parent.
		BComponent[] tempComponents = new BComponent[comps.length];
		for (int i = 0; i < comps.length; i++) {
			tempComponents[i] = (BComponent) comps[i].newCopy();
			this.add(comps[i].getName(), tempComponents[i]);
		}
	}

	/**
	 * Function to get all child components returns the array of all child
	 * components
	 */
	public BComponent[] getItemComponents() {
		// Only component children are returned, not plain property values or links.
		return this.getChildComponents();
	}

	/**
	 * The library item name is the logic name, not the slot name.
	 */
	public String getItemName() {
		return getLogicName();
	}

	public void setItemName(String name) {
		this.setLogicName(name);
	}

	/**
	 * The library item type is the logic type.
	 */
	public int getItemType() {
		return this.getLogicType();
	}

	public void setItemType(int type) {
		this.setLogicType(type);
	}

	public BILibItem copyFromLibItem(BILibItem copyFrom) {
		// Copying is done by BApplicationLogic's static helper, with this application as the
		// target.
		return BApplicationLogic.copyFromLibItemS(copyFrom, this);
	}

	public BOrd[] getAttachments() {
		// Children of the attachment component are collected by the class named in stringTable[55]
		// and cast to BOrd[]; any exception, including a failed cast or class lookup, is printed
		// and null is returned, so callers must handle null.
		Object ordArr = null;
		try {
			ordArr = getAttachment().getChildren(
					Class.forName(stringTable[55]));
			return (BOrd[]) ordArr;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setAttachments(BOrd[] ordArr) {
		// A null array replaces the attachment with an empty component. Otherwise each ord is
		// resolved to a BIFile and stored under its file name escaped through SlotPath, so the
		// name is a legal slot name; a failing resolve throws out of this method.
		BComponent compArr = new BComponent();
		if (ordArr == null) {
			setAttachment(new BComponent());
		} else {
			for (int i = 0; i < ordArr.length; i++) {
				compArr.add(
						SlotPath
								.escape(((BIFile) ordArr[i].get()).getFileName()),
						ordArr[i]);
			}
			setAttachment(compArr);
		}
	}

	public boolean initResourceManager() {
		// Only delegates to the macro's resource manager set-up.
		return super.initResourceManager();
	}

	/**
	 * The NV accessors below do nothing on an application: the CRC is always 0, getNVs returns
	 * null and both setters drop their arguments.
	 */
	public long getNvCRC() {
		return 0;
	}

	public void setNvCRC(long crc) {
	}

	public BComponent[] getNVs() {
		return null;
	}

	public void setNVs(BComponent[] objs) {
	}

	public boolean updateItemState() {
		// Always assigns a new UUID through BApplicationLogic.setNewUUID, with null as its second
		// argument, and reports success.
		BApplicationLogic.setNewUUID(this, null);
		return true;
	}

	/**
	 * No-op; the model is taken from the root item (see getControllerModel).
	 */
	public void loadNewModel(String newModel) {

	}

	/**
	 * Called when the descendants have been started.
	 */
	public void descendantsStarted() {
		super.descendantsStarted();
	}

	/**
	 * Restores the application, and unless starting is to be skipped
	 * initializes it and reports it to the resource manager.
	 */
	public void started() {

		// Any exception from the superclass start or from adding the hidden child is swallowed, so
		// the restore below still runs.
		try {
			super.started();

			// add the hidden transient child if it is missing
			if (this.get(BApplication.stringTable[1]) == null) {
				// The name is the one that added(), removed() and renamed() skip, so creating it
				// does not mark the library item modified.
				this.add(BApplication.stringTable[1], new BComponent(),
						6);
			}
		} catch (Exception e) {
		}

		// update the logic category,if not set
		try {
			// A new restorer runs on every start. Its failure is only traced, and the finally
			// block removes the slot named by stringTable[10] whether or not restore succeeded.
			BApplicationRestorer restorer = new BApplicationRestorer();
			restorer.restore(this);
			if (this.getLogicCategory() == 0) {
				this.setLogicCategory(1);
			}
			restorer = null;
		} catch (Exception e) {
			BUtilityClass.LOG.trace(BApplication.stringTable[49], e);
		} finally {
			if (this.get(BApplication.stringTable[10]) != null) {
				this.remove(BApplication.stringTable[10]);
			}
		}

		// The skip decision applies only under a BIMacro parent. It starts from the parent's skip
		// flag, ORs in this application's own flag when neither this nor the parent has
		// started-flag status 1, and is then cleared if the application has no child blocks.
		// Example: parent skip true with child blocks present gives true, so the method returns
		// before initialize; parent skip true with no child blocks gives false, so initialization
		// continues.
		boolean skipLogicRun = false;
		BComplex oMacro = this.getParent();
		if (oMacro != null && oMacro instanceof BIMacro) {
			skipLogicRun = ((BIMacro) oMacro).getSkipStarted();
			BUtilityClass.LOG.trace(BApplication.stringTable[50] + skipLogicRun);

			if (BUtilityClass.getStartedFlagStatus(this) != 1
					&& 1 != BUtilityClass.getStartedFlagStatusOnParent(this)) {
				skipLogicRun = skipLogicRun | getSkipStarted();
				BUtilityClass.LOG.trace(BApplication.stringTable[54]
						+ skipLogicRun);
			}

			boolean hasNoChild = this.hasNoChildBlocks();
			skipLogicRun = skipLogicRun & !hasNoChild;
			BUtilityClass.LOG.trace(BApplication.stringTable[52]
					+ skipLogicRun);

			BUtilityClass.LOG.trace(BApplication.stringTable[51]
					+ this.getName()
					+ BApplication.stringTable[53] + skipLogicRun);

			if (skipLogicRun) {
				return;
			}
		}

		// The order is fixed: the UUID and logic name are set up first, then the application is
		// registered with the resource manager, then a block-addition change is reported.
		this.initialize();

		BIResourceManager rm = this.getResourceManagerObject();
		rm.componentStarted(this);

		// Block added
		this.logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);

	}

	/**
	 * The marker named by stringTable[12] exists only between stopped() and descendantsStopped();
	 * added() and removed() skip that name, so it never marks the library item modified.
	 */
	public void stopped() {
		try {
			super.stopped();
			// Add the marker slot
			if (get(stringTable[12]) == null)
				add(stringTable[12], BInteger.make(1));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Block removed
		if (((BComponent) this.getParent()).isRunning()) {
			((BIMacro) (getParent())).logicModified(
					BLogicModifiedEnum.xl10_RemovalOfBlock, null);
		}

	}

	/**
	 * Removes the marker that stopped() added once all descendants have stopped.
	 */
	public void descendantsStopped() {
		// remove the marker slot added in stopped()
		if (get(stringTable[12]) != null)
			remove(stringTable[12]);
	}

	public void initializeRequiredObjects() {

	}

	/**
	 * Gets the resource manager object from custom object data For sub
	 * applications, the resources manager is maintained at the top most device
	 * application
	 */
	public BIResourceManager getResourceManagerObject() {
		// The lookup and storage are done by BApplicationLogic's static helpers, with this
		// application as the starting point.
		return BApplicationLogic
				.getResourceManagerObjectS(this);
	}

	/**
	 * Sets the resource manager object on the custom object data For sub
	 * applications, the resources manager is maintained at the top most device
	 * application
	 */
	public void setResourceManagerObject(BIResourceManager rm) {
		BApplicationLogic.setResourceManagerObjectS(this, rm);
	}

	/**
	 * These collection accessors do nothing on an application: each getter returns null and each
	 * setter ignores its argument, so callers must handle null and use getChildComponents or the
	 * list methods further down instead.
	 */
	public BComponent[] getIOs() {
		return null;
	}

	public void setIOs(BComponent[] ioArr) {
	}

	public BIApplication[] getSubAppLogics() {
		return null;
	}

	public void setSubAppLogics(BIApplication[] subAnlArr) {
	}

	public BIPointContainer[] getContainers() {
		return null;
	}

	public void setContainers(BIPointContainer[] conArr) {
	}

	public BComponent[] getBlocks() {
		return null;
	}

	public void setBlocks(BComponent[] blockArr) {
	}

	public BIMacro[] getMacros() {
		return null;
	}

	public void setMacros(BIMacro[] macroArr) {
	}

	public BOrd[] getLogicAttachments() {
		return null;
	}

	public void setLogicAttachments(BOrd[] attArr) {
	}

	public boolean validate() {
		// Always reports the application as not valid.
		return false;
	}

	public BObject getXMLParserObject() {
		// Returns the parser singleton; the two setters below ignore their argument.
		return BXL10NextGenParser.getInstance();
	}

	public void setXMLParserObject(BXL10NextGenParser obj) {
	}

	public void setParser(BXL10NextGenParser obj) {
	}

	// /////////////////////////////////////////////////////////////////////////
	// BComponent overrides
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Validates a component that is being added to this application.
	 */
	@Override
	public void checkAdd(String s, BValue c, int type, BFacets fets, Context cx) {

		// Any macro being added gets its skip-started flag before any other check, even those that
		// return early below, so its own started() can skip logic initialization (see started()).
		if (c instanceof BIMacro) {
			((BIMacro) c).setSkipStarted(true);
		}
		// An unparented application runs no further checks.
		if (this.getParent() == null)
			return;

		// Return if the load context is coming from a virtual gateway
		if (cx != null && VirtualSupport.isLoadContext(cx)) {
			return;
		}
		// The superclass check runs only after the virtual-gateway load case has been let through.
		super.checkAdd(s, c, type, fets, cx);
		//
		if (!(cx instanceof BasicContext)) {
			return;
		}
		BUtilityClass.LOG.trace(BApplication.stringTable[25]
				+ cx);

		// Commit, copy and decode contexts are let through without resource checks.
		if (cx != null && (cx.equals(Context.commit) || cx.equals(Context.copying) || cx.equals(Context.decoding))) {
			return;
		}

		// Called before any resource checks; its return value is not used here.
		BUtilityClass.isDownloadOrUploadInProgress(this);

		// Nested BApplicationLogic items pass through checkCPAddition first.
		if (c instanceof BApplicationLogic) {
			BUtilityClass.checkCPAddition((BApplicationLogic) c);
		}

		BResourceManager rm = (BResourceManager) getResourceManagerObject();

		// Bookmarks cannot be added
		if (c instanceof BBookmark) {
			// Bookmarks are rejected with a localized error. The type names in entries 4 and 18
			// are let through with no resource check; added() treats entry 4 as a link.
			throw new LocalizableRuntimeException(getType().getModule()
					.getModuleName(), BApplication.stringTable[26]);
		} else if (c.getType().getTypeName().equalsIgnoreCase(
				BApplication.stringTable[4])
				|| c.getType().getTypeName().equalsIgnoreCase(
						BApplication.stringTable[18])) {
			return;
		}
		// A slot with the name in stringTable[11] is always accepted.
		if (s.compareToIgnoreCase(BApplication.stringTable[11]) == 0) {
			return;
		}

		// The resource manager is asked last and receives the full set of add arguments; without a
		// resource manager the add is accepted.
		if (rm != null) {
			rm.checkComponentAddition(this, s, c, type, fets, cx);
		}
		if (c instanceof BIApplication) {
			int length  = ((BComponent) c).getDynamicPropertiesArray().length;
		}
		
				return;
	}

	@Override
	public void added(Property prop, Context cx) {
		// The 10 is always overwritten by the parser's toggle. When it reads 0, each labeled block
		// below stops after its first matching branch; any other value lets the later branches be
		// tested too.
		int val = 10;
		// flag of the parser; when 0 only the first matching branch of each group runs
		val = BXL10NextGenParser.toggle;

		// Unparented applications ignore additions.
		if (this.getParent() == null)
			return;

		// The type checks below use the property's default value, while obj further down holds the
		// current slot value read with get(prop).
		BValue c = prop.getDefaultValue();

		// Return if the load context is coming from a virtual gateway
		if (cx != null && VirtualSupport.isLoadContext(cx)) {
			return;
		}

		// These names are the internal slots added in started() and stopped(); they are skipped so
		// that they do not mark the library item modified.
		if (prop.getName().equals(BApplication.stringTable[1])
				|| prop.getName().equals(BApplication.stringTable[12])
				|| prop.getName().equals(BApplication.stringTable[10]))
			return;

		try {
			boolean deviceApp = BUtilityClass.deviceExists(this);
			BResourceManager rm = (BResourceManager) getResourceManagerObject();
			// With no resource manager, or one without an object-model parser, the method returns
			// after a trace, so no modified flag, compile status, link counting or child start
			// takes place.
			if (rm == null) {
				FunctionalBlockUIUtil.LOG
						.trace(BApplication.stringTable[16]);
				return;
			}
			else if (rm.objModelParser == null) {
				FunctionalBlockUIUtil.LOG
						.trace(BApplication.stringTable[20]);
				return;
			} else {
				notification: {
					// Points and functional blocks set notification flag 1; applications and
					// macros set flag 2.
					if (c instanceof BInputPoint || c instanceof BOutputPoint
							|| c instanceof BHoneywellComponent) {
						rm.setNotificationFlag(1);
						if (val == 0)
							break notification;
					}

					if (c instanceof BApplication || c instanceof BMacro) {
						rm.setNotificationFlag(2);
					}
				}
			}

			BValue obj = get(prop);
			boolean needToChangeName = false;
			if (getModifiedFlag() == -1)
				needToChangeName = true;
			// anObjLoad is true only when the modified flag reads -1, and it is passed to
			// handleFolderImport below.
			boolean anObjLoad = needToChangeName;
			// Adding a slot with the name in entry 11, a Px view, an NV or a resource manager
			// leaves the library item's modified flag untouched.
			if (prop.getName().compareTo(BApplication.stringTable[11]) == 0
					|| prop.getDefaultValue() instanceof BPxView
					|| prop.getDefaultValue() instanceof BXL10NextGenNvi
					|| prop.getDefaultValue() instanceof BXL10NextGenNci
					|| prop.getDefaultValue() instanceof BXL10NextGenNvo
					|| prop.getDefaultValue() instanceof BResourceManager) {
				// these slots do not mark the library item as modified
			} else {
				BUtilityClass.setLibItemModifiedFlag(this);
			}

			// In a device, every added type except those in entries 13, 9, 3 and 2 resets the
			// compile status and short stack image to -1 for this slot. The first three are the
			// type names getListOfNvs treats as NVs.
			if (deviceApp) {
				String dataType = prop.getType().getTypeName();
				if (!(dataType
						.equalsIgnoreCase(BApplication.stringTable[13]))
						&& !(dataType.equalsIgnoreCase(BApplication.stringTable[9]))
						&& !(dataType.equalsIgnoreCase(BApplication.stringTable[3]))
						&& !(dataType.equalsIgnoreCase(BApplication.stringTable[2]))) {
					BUtilityClass.setApplicationLogicCompileStatus(this, prop,
							-1);
					BUtilityClass
							.setApplicationLogicShortStackImage(
									this,
									prop,
									-1);
				}

				// Analog or digital output points then also set status 2 with a null slot, after
				// the -1 reset above.
				if (obj instanceof BIOPointInterface) {
					if (BXL10NextGenPointType.xl10_ao == ((BIOPointInterface) obj)
							.getInternalTypeOfObject()
							|| BXL10NextGenPointType.xl10_do == ((BIOPointInterface) obj)
									.getInternalTypeOfObject()) {
						BUtilityClass.setApplicationLogicCompileStatus(this,
								null,
								2);
						BUtilityClass
								.setApplicationLogicShortStackImage(
										this,
										null,
										2);
					}
				}
			}

			BIResourceManager rmObj = this.getResourceManagerObject();
			String pType = prop.getType().toString();
			// pStype is the supertype name; it is matched against entry 19 here and in checkRemove
			// and renamed.
			String pStype = prop.getType().getSuperType().getTypeName();

			componentCheck: {
				if (prop.getType().getTypeName().equalsIgnoreCase(
						BApplication.stringTable[15])
						|| prop.getType().getTypeName().equalsIgnoreCase(
								BApplication.stringTable[13])
						|| prop.getType().getTypeName().equalsIgnoreCase(
								BApplication.stringTable[9])
						|| prop.getType().getTypeName().equalsIgnoreCase(
								BApplication.stringTable[3])
						|| prop.getType().getTypeName().equalsIgnoreCase(
								BApplication.stringTable[6])
						|| obj instanceof BIOPointInterface
						|| prop.getType().getTypeName().equalsIgnoreCase(
								BApplication.stringTable[17])
						|| pStype
								.equalsIgnoreCase(BApplication.stringTable[19])) {
					// The resource manager validates the listed types, IO points and subtypes of
					// entry 19 after they have been added.
					if (rmObj != null)
						rmObj.checkAddedComponent(this, prop, cx);
					if (val == 0)
						break componentCheck;
				}

				// link added: update the link related memory counters
				if (prop.getType().getTypeName().compareToIgnoreCase(
						BApplication.stringTable[4]) == 0) {
					if (rmObj != null) {

						try {
							// The link is stored on this component as its target; its source is
							// resolved in this component space so the stack counters can be
							// charged.
							BLink link = (BLink) get(prop);

							// get the source component
							BComponent sourceComp = (BComponent) link.getSourceOrd().resolve(
									getComponentSpace()).get();
							int stackResult = rmObj.incrementLinkRelatedMemoryCounters(link,
									sourceComp, this);

							// Warning codes are still accepted but shown to the user as a
							// left-aligned label with a titled notification.
							if (BNVManager.isErrorCodeWarning(stackResult)) {
								BLabel label = new BLabel();
								label.setText(BNVManager.getErrorString(stackResult));

								label.setHalign(BHalign.left);
								((BResourceManager) rmObj)
										.raiseNotification(
												label,
												null,
												1,BNVManager.getErrorStringTitle(stackResult));

							}

							BUtilityClass.setLibItemModifiedFlag(this);

							if (deviceApp) {
								BUtilityClass
										.setApplicationLogicCompileStatus(
												this,
												prop,
												-1);

								BUtilityClass.setApplicationLogicShortStackImage(
										this,
										prop,
										-1);
								// The controller is assumed to sit two levels above the resource
								// manager; that object is cast to BLonSpyder and passed with the
								// link-addition change.
								BComplex comp = ((BComponent) rmObj).getParent()
										.getParent();
								BLonSpyder aSpyder = (BLonSpyder) comp;
								this.logicModified(
										BLogicModifiedEnum.xl10_AdditionOfLink, aSpyder);
							}
						} catch (UnresolvedException ud) {

							// When the source cannot be resolved no counters are charged, but the
							// modified flag, compile status and link-addition change are still
							// applied.
							BUtilityClass.setLibItemModifiedFlag(this);

							if (deviceApp) {
								BUtilityClass
										.setApplicationLogicCompileStatus(
												this,
												prop,
												-1);

								BUtilityClass.setApplicationLogicShortStackImage(
										this,
										prop,
										-1);

								BComplex comp = ((BComponent) rmObj).getParent()
										.getParent();
								BLonSpyder aSpyder = (BLonSpyder) comp;
								this.logicModified(
										BLogicModifiedEnum.xl10_AdditionOfLink, aSpyder);
							}
							BUtilityClass.LOG.trace(BApplication.stringTable[14]);
						}
					}
					if (val == 0)
						break componentCheck;
				}

				// An added value of the entry-18 type is reset to a numeric 0 with null status.
				if (prop.getType().getTypeName().compareToIgnoreCase(
						BApplication.stringTable[18]) == 0) {
					set(prop, new BStatusNumeric(0, BStatus.nullStatus));
				}
			}

			// Nested macros go through folder import with the anObjLoad flag; afterwards the child
			// named in entry 2 is removed from the macro if present.
			if (prop.getDefaultValue() instanceof BIMacro) {
				BIMacro macro = (BIMacro) get(prop);
				BApplicationManager.handleFolderImport(this, macro,
						anObjLoad);

				if (prop.getDefaultValue() instanceof BIMacro
						&& ((BComponent) get(prop))
								.get(BApplication.stringTable[2]) != null) {
					((BComponent) get(prop))
							.remove(BApplication.stringTable[2]);
				}
			}

			rm = null;
			rmObj = null;

			// Only after the root has loaded is the added component started and marked loaded;
			// during a load these steps are skipped.
			if (this.isLoaded()) {
				try {
					BValue oTemp = get(prop);
					if (oTemp instanceof BComponent) {
						((BComponent) oTemp).start();
					}
					if (oTemp instanceof BILibItem) {
						((BILibItem) oTemp).setLoaded(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Every exception in this method is printed and swallowed, so added() never throws to
			// the framework.
			e.printStackTrace();
		}

		return;
	}

	public void checkRemove(Property prop, Context cx) {

		// The guards match checkAdd: no parent, a virtual-gateway load, a non-BasicContext (null
		// included) and commit, copy or decode contexts skip all removal checks.
		if (this.getParent() == null)
			return;

		// Return if the load context is coming from a virtual gateway
		if (cx != null && VirtualSupport.isLoadContext(cx)) {
			return;
		}

		if (!(cx instanceof BasicContext)) {
			return;
		}
		BUtilityClass.LOG.trace(BApplication.stringTable[22]
				+ cx);

		if (cx != null && (cx.equals(Context.commit) || cx.equals(Context.copying) || cx.equals(Context.decoding))) {
			return;
		}

		// Called before the engineering-mode check; its return value is not used here.
		BUtilityClass.isDownloadOrUploadInProgress(this);

		// check if normal mode or engineering mode
		if (prop.getDefaultValue() instanceof BLink) {
			// Link removals and other removals are reported to isInEngineeringMode as different
			// change kinds.
			isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfLink, null);
		} else {
			isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfBlock, null);
		}

		BIResourceManager rm = getResourceManagerObject();

		// For the entry-18 type, this slot's own links are removed first, then any links on other
		// components whose source resolves to this application. Each stage swallows its own
		// exceptions.
		if (prop.getType().getTypeName().equalsIgnoreCase(
				BApplication.stringTable[18])) {

			// first get the slot
			Slot slotObject = this.getSlot((prop.getName()));

			// remove the links of the slot
			try {
				BLink linkArr[] = this.getLinks(slotObject);

				for (int i = 0; i < linkArr.length; i++) {
					this.remove(linkArr[i]);
				}
			} catch (Exception e) {
			}

			// remove the links of the targets that have this component as source
			try {
				Slot slotObject1 = this.getSlot((prop.getName()));

				// Knobs list the links that use this slot as their source; each target component
				// is resolved and its slots loaded, so the matching link can be found on it.
				Knob knbArr[] = this.getKnobs(slotObject1);
				BComponent targetComponent;

				for (int i = 0; i < knbArr.length; i++) {
					Knob knob = knbArr[i];
					targetComponent = (BComponent) knob.getTargetOrd()
							.resolve(getComponentSpace()).get();

					if (targetComponent != null) {
						String targetSlot = knob.getTargetSlotName();
						targetComponent.loadSlots();
						Slot trgSlot = targetComponent.getSlot(targetSlot);
						BLink linkArr[] = targetComponent.getLinks(trgSlot);

						for (int j = 0; j < linkArr.length; j++) {
							BComponent sourceComp = (BComponent) linkArr[j]
									.getSourceOrd().resolve(
											targetComponent.getComponentSpace()).get();
							if (sourceComp != null) {
								if (sourceComp.equals(this)) {
									targetComponent.remove(linkArr[j]);
								}
							}
						}
					}
				}
			} catch (Exception e2) {
			}
		}
		try {

			// For subtypes of entry 19, every link stored on the removed block releases its memory
			// counters, with the block itself as target, and the method ends there.
			if (prop.getType().getSuperType().getTypeName()
					.equalsIgnoreCase(BApplication.stringTable[19])) {
				BValue c = (BValue) get(prop);
				BComponent bc = (BComponent) c;
				try {
					BLink linkArr[] = bc.getLinks();
					BComponent sourceComp = null;

					for (int i = 0; i < linkArr.length; i++) {
						sourceComp = (BComponent) linkArr[i].getSourceOrd()
								.resolve(bc.getComponentSpace()).get();
						// decrement the counters of the link
						rm.deleteLinkRelatedMemoryCounters(linkArr[i],
								sourceComp,
								((BHoneywellComponent) get(prop)));
					}
				} catch (Exception e) {
				}
				return;
			}

			// The types in entries 21 and 8 release their link counters the same way and also end
			// the method.
			if (prop.getType().getTypeName().equalsIgnoreCase(
					BApplication.stringTable[21])
					|| prop.getType().getTypeName().equalsIgnoreCase(
							BApplication.stringTable[8])) {

				BValue c = (BValue) get(prop);
				BComponent bc = (BComponent) c;
				try {
					BLink linkArr[] = bc.getLinks();
					BComponent sourceComp = null;

					for (int i = 0; i < linkArr.length; i++) {
						sourceComp = (BComponent) linkArr[i].getSourceOrd()
								.resolve(bc.getComponentSpace()).get();
						// decrement the counters of the link
						rm.deleteLinkRelatedMemoryCounters(
								linkArr[i], sourceComp,
								((BComponent) get(prop)));
					}
				} catch (Exception e) {

				}
				return;
			}
			// Removing an entry-6 component reports every descendant of types 21 and 8 to the
			// resource manager and then aligns the removed item with the root's model. All of this
			// is skipped when isCutPasteOnSameControllerApplication returns non-null.
			if (prop.getType().getTypeName().equalsIgnoreCase(
					BApplication.stringTable[6])) {
				// report the removal of the matching children to the resource
				// manager, unless it is a cut and paste on the same controller

				BComponent c = (BComponent) get(prop);
				Object oCutPaste = null;
				if (c != null && BApplicationManager
						.isCutPasteOnSameControllerApplication(c) == null) {
					try {

						BUtilityClass buc = new BUtilityClass();
						BComponent[] CompArr = buc.getAllChildComponentOfType(
								(BComponent) c,
								BApplication.stringTable[21]);
						if (CompArr != null) {
							for (int i = 0; i < CompArr.length; i++) {

								BUtilityClass.LOG
										.trace(BApplication.stringTable[24]
												+ CompArr[i].getName());
								BComponent parent = (BComponent) CompArr[i]
										.getParent();
								rm.checkComponentRemoval((BIMacro) c,
										parent.getProperty(CompArr[i].getName()),
										null);
							}
						}

						Object oBucarr = null;
						BComponent[] BC = buc.getAllChildComponentOfType(
								(BComponent) c,
								BApplication.stringTable[8]);

						if (BC != null) {
							for (int i = 0; i < BC.length; i++) {

								BUtilityClass.LOG
										.trace(BApplication.stringTable[23]
												+ BC[i].getName());
								BComponent parent = (BComponent) BC[i]
										.getParent();
								rm.checkComponentRemoval((BIMacro) c,
										parent.getProperty(BC[i].getName()),
										null);
							}
						}

						BApplicationManager.makeAppAsPerModel(
								(BIApplication) c,
								(BIApplication) BUtilityClass
										.getRootMacroItem(this));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Exceptions inside this try block are swallowed; only the earlier calls outside it
			// can make checkRemove throw.
			return;
		} catch (Exception e) {
		}

	}

	/**
	 * Updates the resource manager, the library item flag and the compile
	 * status after a slot has been removed.
	 * 
	 * 
	 * @param prop
	 * @param oldVal
	 * @param cx
	 */
	public void removed(Property prop, BValue oldVal, Context cx) {

		// Same early exits as added(): no parent, a virtual load, or one of the internal marker
		// slots.
		if (this.getParent() == null)
			return;

		BValue c = oldVal;

		// Return if the load context is coming from a virtual gateway
		if (cx != null && VirtualSupport.isLoadContext(cx)) {
			return;
		}

		if (prop.getName().equals(BApplication.stringTable[1])
				|| prop.getName().equals(BApplication.stringTable[12])
				|| prop.getName().equals(BApplication.stringTable[10]))
			return;

		// The same slot kinds that added() exempts are exempt here from marking the library item
		// modified.
		if (prop.getName().compareTo(BApplication.stringTable[11]) != 0
				&& !(prop.getDefaultValue() instanceof BPxView)
				&& !(prop.getDefaultValue() instanceof BXL10NextGenNvi)
				&& !(prop.getDefaultValue() instanceof BXL10NextGenNci)
				&& !(prop.getDefaultValue() instanceof BXL10NextGenNvo)
				&& !(prop.getDefaultValue() instanceof BResourceManager)) {

			BUtilityClass.setLibItemModifiedFlag(this);
		}

		BIResourceManager rm = getResourceManagerObject();

		// In a device, a removed entry-8 type sets status 2. A removed entry-6 component makes the
		// resource manager reassign terminals once for each IO point below it that has the child
		// in entry 5; for example, three such points give three calls.
		if (BUtilityClass.deviceExists(this)) {
			String dataType = prop.getType().getTypeName();
			if (!(dataType.equalsIgnoreCase(BApplication.stringTable[13]))
					&& !(dataType.equalsIgnoreCase(BApplication.stringTable[9]))
					&& !(dataType.equalsIgnoreCase(BApplication.stringTable[3]))
					&& !(dataType.equalsIgnoreCase(BApplication.stringTable[2]))) {
				BUtilityClass.setApplicationLogicCompileStatus(this, prop,
						-1);
				BUtilityClass
						.setApplicationLogicShortStackImage(
								this,
								prop,
								-1);

			}

			if (prop.getType().getTypeName().equalsIgnoreCase(
					BApplication.stringTable[8])) {
				BUtilityClass.setApplicationLogicCompileStatus(this, null,
						2);
				BUtilityClass
						.setApplicationLogicShortStackImage(
								this,
								null,
								2);
			} else if (dataType
					.equalsIgnoreCase(BApplication.stringTable[6])) {
				BComponent bTemp = (BComponent) c;
				BComponent[] compArr = BUtilityClass
						.getAllChildComponentOfInstance(bTemp,
								BIOPointInterface.TYPE);
				for (int i = 0; i < compArr.length; i++) {
					if (compArr[i].get(BApplication.stringTable[5]) != null) {
						if (rm != null) {

							rm.reassignTerminals();
						}
					}
				}
			}
		}

		// The removed value is tested here, not the property default: a removed link releases its
		// counters and then resets its target slot on this component.
		if (c.getType().getTypeName().equalsIgnoreCase(
				BApplication.stringTable[4])) {
			/**
			 * A link was removed: decrement the link count on the resource
			 * manager
			 */

			if (rm != null) {
				// get the source component from link
				try {

					BLink link = (BLink) c;
					// get the source component
					BComponent sourceComp = (BComponent) link.getSourceOrd().resolve(
							getComponentSpace()).get();
					rm.deleteLinkRelatedMemoryCounters(
							link, sourceComp, this);

					BUtilityClass.setLibItemModifiedFlag(this);

					if (BUtilityClass.deviceExists(this)) {
						BUtilityClass
								.setApplicationLogicCompileStatus(
										this,
										prop,
										-1);

						BUtilityClass.setApplicationLogicShortStackImage(
								this,
								prop,
								-1);

						BComplex comp = ((BComponent) rm).getParent()
								.getParent();
						// As in added(), the resource manager's grandparent is cast to BLonSpyder
						// for the link-removal change.
						BLonSpyder aSpyder = (BLonSpyder) comp;
						this.logicModified(
								BLogicModifiedEnum.xl10_RemovalOfLink, aSpyder);
					}

				} catch (UnresolvedException ud) {

					// An unresolvable source skips the counter release but still flags the change.
					BUtilityClass.setLibItemModifiedFlag(this);

					if (BUtilityClass.deviceExists(this)) {
						BUtilityClass
								.setApplicationLogicCompileStatus(
										this,
										prop,
										-1);

						BUtilityClass.setApplicationLogicShortStackImage(
								this,
								prop,
								-1);

						BComplex comp = ((BComponent) rm).getParent()
								.getParent();
						BLonSpyder aSpyder = (BLonSpyder) comp;
						this.logicModified(
								BLogicModifiedEnum.xl10_RemovalOfLink, aSpyder);
					}

					BUtilityClass.LOG
							.trace(BApplication.stringTable[7]);
				}
			}

			/**
			 * the target slot value is reset to null status once the link is
			 * removed
			 */

			BLink link = (BLink) c;

			// The link's target slot lives on this application; if it still exists it is reset to
			// a numeric 0 with null status.
			Slot tTgtSlot = getSlot(link.getTargetSlotName());
			if (tTgtSlot != null) {
				set((Property) tTgtSlot, new BStatusNumeric(0, BStatus.nullStatus));
			}
		} else

		{

			// Any other removal passes the remaining children to the resource manager, then asks
			// it to re-check their order.
			BComponent[] ppObj = this.getChildComponents();
			if (rm != null) {
				rm.checkComponentRemoved(prop, oldVal, ppObj);
				rm.checkComponentReordered(this);
			}
		}

		return;
	}

	@Override
	protected LinkCheck doCheckLink(BComponent source, Slot sourceSlot,
			Slot targetSlot, Context cx) {

		BComponent bObj = null;		
		// The resource manager returns a code: 0 means the link fits. 18 maps to the fixed
		// LINK_ERR_STR. Other codes map through getLinkRelatedErrorMessage, and a code with no
		// message is accepted. Example: 5 with a null message gives a valid link. Without a
		// resource manager every link is valid.
		int stackRequirement = -1;
		// let the resource manager check the memory requirements of the link

		
		BIResourceManager rm = getResourceManagerObject();
		if (rm != null) {

			try {
				stackRequirement = rm.checkLinkRelatedMemoryRequirements(
						source, sourceSlot, targetSlot, this);
			} catch(LocalizableRuntimeException lre)
			{
				// Refusals thrown by the resource manager become an invalid result that carries
				// their message.
				return LinkCheck.makeInvalid(lre.getMessage());
			}

			if (stackRequirement == 0) {
				return LinkCheck.makeValid();
			} else {
				if (18 == stackRequirement) {
					return LinkCheck.makeInvalid(BResourceManager.LINK_ERR_STR);
				}
				
				String errorMsg = BUtilityClass
						.getLinkRelatedErrorMessage(stackRequirement);
				if (null != errorMsg) {
					return LinkCheck.makeInvalid(errorMsg);
				}
			}

		}

		return LinkCheck.makeValid();
	}
	

	/**
	 * Used to put logic for renaming of properties
	 */
	public void checkRename(Property prop, String cx, Context cx1) {

		// The superclass rules run before the unparented early return, so they apply even to an
		// application without a parent.
		super.checkRename(prop, cx, cx1);

		if (this.getParent() == null)
			return;
		BUtilityClass.isDownloadOrUploadInProgress(this);
		
		// The rename kind is reported before any name checks run.
		isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed,null);
		
		// Entry-18 types skip every name check below.
		if (prop.getType().getTypeName().equalsIgnoreCase(
				BApplication.stringTable[18])) {

			return;
		}

		BValue vTmp = get(prop);
		BIResourceManager rm = (BIResourceManager) getResourceManagerObject();

		// The argument named cx is the new name; the resource manager first checks it for illegal
		// characters.
		rm.checkComponentNameForIllegalCharacters(cx, 0);

		// get parent component
		BComponent target = (BComponent) vTmp;

		BComponent tempParent = (BComponent) target.getParent();

		// if name is existing then through exception
		if (!prop.getName().equalsIgnoreCase(cx)) {
			if (((BIMacro) tempParent).checkForDuplicateName(tempParent, cx)) {
				throw new IllegalNameException(
						BUtilityClass.lx.module.getModuleName(),
						BUtilityClass.lx
								.get(BApplication.stringTable[35]),null);
			}
		}

		/**
		 * Add one more check , to ensure every component name is unique within
		 * application.
		 */
		if(!getComponentSpace().isProxyComponentSpace()){
			if(rm.checkIfTheNameExist(cx))
		throw new IllegalNameException(lexicon2.module.getModuleName(),lexicon2.get(BApplication.stringTable[35]),null);
		}		

		// check if target is input/output
		if (target instanceof BInputPoint || target instanceof BOutputPoint) {
			BValue instLock = ((BComponent) vTmp)
					.get(BApplication.stringTable[36]);

			// The child in entry 36 lets a single rename through: when present it is removed and
			// the IO-point name check is skipped.
			if (instLock == null) {

				BXL10NextGenPointType iPoint = ((BIOPointInterface) vTmp)
						.getInternalTypeOfObject();

				if (BXL10NextGenPointType.xl10_ai == iPoint
						|| BXL10NextGenPointType.xl10_ao == iPoint
						|| BXL10NextGenPointType.xl10_di == iPoint
						|| BXL10NextGenPointType.xl10_do == iPoint) // ensure it is modulating input , binary input or output
				{

					// get root object
					BComponent compDeviceApp = (BComponent) BUtilityClass
							.getRootMacroItem(this);
					BUtilityClass uc = new BUtilityClass();

					// The names to avoid are those of all IO points under the root device that
					// carry the entry-5 child, except this one, plus every slot name in this
					// point's parent except its own.
					BComponent[] compArrApp = uc.getIOPoints(compDeviceApp);
					Slot slotArr[] = ((BComponent) ((BComponent) vTmp)
							.getParent()).getSlotsArray();
					Array tempName = new Array();
					if (compArrApp != null) {
						for (int i = 0; i < compArrApp.length; i++) {
							// make array of names

							BValue isFound = (BValue) compArrApp[i]
									.get(BApplication.stringTable[5]);
							if (isFound != null) {
								String sSlotName = ((BComponent) compArrApp[i])
										.getName();
								if (!(((BComponent) vTmp).getHandleOrd()
										.equals(compArrApp[i]
												.getHandleOrd()))) {
									tempName.add(sSlotName);
									BUtilityClass.LOG
											.trace(BApplication.stringTable[38]
													+ sSlotName);
								} else {
									BUtilityClass.LOG
											.trace(BApplication.stringTable[39]
													+ sSlotName);
								}
							}
						}
					}

					if (slotArr != null) {
						for (int i = 0; i < slotArr.length; i++) {

							String sSlotName = slotArr[i].getName();
							if (!sSlotName.equalsIgnoreCase(((BComponent) vTmp)
									.getName()))
								tempName.add(sSlotName);

							BUtilityClass.LOG
									.trace(BApplication.stringTable[40]
											+ sSlotName);
						}
					}

					// The new name is kept only if the generator returns it unchanged as its first
					// candidate. Example: if cx equals a collected name, the generator yields
					// another name and the rename is rejected. An empty name list skips the check.
					if (tempName.size() > 0) {
						BUniqueNameGenerator uniqueName = new BUniqueNameGenerator(
								tempName, cx, 18, false);
						// get the unique name candidates
						Array usableGridNo = uniqueName.generateUniqueNameSet();
						// take the first candidate

						String name = (String) usableGridNo.get(0);
						BUtilityClass.LOG
								.trace(BApplication.stringTable[34]
										+ name);

						BUtilityClass.LOG
								.trace(BApplication.stringTable[37]
										+ cx);
						if (!(cx.equals(name))) {
							throw new IllegalNameException(
									BIOMenu.lx.module.getModuleName(),
									BUtilityClass.lx
											.get(BApplication.stringTable[35]),null);
						}
					}
				}
			} else {

				((BComponent) vTmp).remove(BApplication.stringTable[36]);
			}
		}
	}

	public void renamed(Property prop, String oldName, Context cx) {

		// Slots with the name in entry 11, Px views and the internal marker slots are not counted
		// as changes.
		if (prop.getName().compareTo(BApplication.stringTable[11]) != 0
				&& !(prop.getDefaultValue() instanceof BPxView)) {

			if (prop.getName().equals(BApplication.stringTable[1])
					|| prop.getName().equals(BApplication.stringTable[12])
					|| prop.getName().equals(BApplication.stringTable[10]))
				return;
			BUtilityClass.setLibItemModifiedFlag(this);
			// Renames are reported only when the root item's parent is a BLonSpyder.
			BComplex cmp = ((BComponent) BUtilityClass.getRootMacroItem(this))
					.getParent();

			if (cmp instanceof BLonSpyder) {
				BLonSpyder aSpyder = (BLonSpyder) cmp;
				this.logicModified(BLogicModifiedEnum.xl10_Renamed, aSpyder);
			}
			
			// Subtypes of entry 19 stop after the report and leave the compile status alone;
			// others set status 1.
			if (prop.getType().getSuperType().getTypeName().equalsIgnoreCase(
					BApplication.stringTable[19])) {
				return;
			}

			if (cmp instanceof BLonSpyder) {
				BUtilityClass
						.setApplicationLogicCompileStatus(
								this,
								prop,
								1);

				BUtilityClass
						.setApplicationLogicShortStackImage(
								this,
								prop,
								1);
			}

		}
	}

	/**
	 * Only checks that the application has a parent.
	 */
	public void checkReorder(Property[] props, Context cx) {

		if (this.getParent() == null)
			return;
	}

	public void reordered(Context cx) {

		// The resource manager is told about the new order before the load-context check, so this
		// also happens during a virtual load.
		BIResourceManager rmObj = this.getResourceManagerObject();

		if (rmObj != null) {
			  rmObj.checkComponentReordered(this);
		}

		try {
			if (cx != null && VirtualSupport.isLoadContext(cx)) {
				return;
			}

		} catch (Exception ex) {
			// If the load-context test throws, the error is logged and the modified flag and
			// compile status are left alone.
			FunctionalBlockUIUtil.LOG
					.error(BApplication.stringTable[0]);
			return;
		}
		BUtilityClass.setLibItemModifiedFlag(this);
		boolean deviceApp = BUtilityClass.deviceExists(this);
		if (deviceApp) {
			BUtilityClass
					.setApplicationLogicCompileStatus(
							this,
							null,
							1);

			BUtilityClass
					.setApplicationLogicShortStackImage(
							this,
							null,
							1);
		}
		return;
	}

	// -----------------
	// for nv-composite creation
	// -------------------

	public String[] getAllMandatoryFixedAndCustomNvNames() {
		return BApplicationManager.getAllMandatoryFixedAndCustomNvNames(this);
	}

	public INetworkVariable[] getListOfMandatoryFixedAndCustomNvs() {
		return BApplicationManager.getListOfMandatoryFixedAndCustomNvs(this);
	}

	public BComponent[] getListOfNvs() {
		// No excluded parent, and category selector 7, which collects every category.
		return this.getListOfNvs(null);
	}
	/**
	 * Returns null for an unparented application. Otherwise it concatenates modulating inputs,
	 * binary inputs, modulating outputs and binary outputs, in that order, into one array.
	 */
	public BComponent[] getListOfInputsAndOutputs(){
		//in case parent is null ,avoid crash 
		BComponent[] source = null; 
		
		if (this.getParentComponent() != null) {
			// The element class is cached statically and shared with getListOfNvs; loadClass with
			// false takes the component type of the array class named in entry 43.
			Class clazz = componentArrayClass ;
			if(clazz == null)
			{
				clazz = loadClass(BApplication.stringTable[43],false) ;
				componentArrayClass=  clazz ;
			}
			Array compAr = new Array(clazz);

			compAr.addAll(getModulatingInputs());
			compAr.addAll(getBinaryInputs());
			compAr.addAll(getModulatingOutputs());
			compAr.addAll(getBinaryOutputs());

			source = (BComponent[]) compAr.trim();
		}

		return source;		
    	
	}
	
	/**
	 * Returns all the Nvs of this application, including the Nvs of its
	 * sub applications, excluding the children of the given parent.
	 * 
	 * @param parent
	 * @return the Nvs
	 */
	public BComponent[] getListOfNvs(BComponent parent) {
		return this.getListOfNvs(parent, 7);
	}

	/**
	 * Returns the Nvs of this application, including the Nvs of its sub
	 * applications, excluding the children of the given parent. The type
	 * selects the Nv categories to collect; 7 collects all of them.
	 * 
	 * @param parent
	 * @param type
	 * @return the Nvs
	 */
	public BComponent[] getListOfNvs(BComponent parent, int type) {
		FunctionalBlockUIUtil.LOG.trace(BApplication.stringTable[45]);

		// When isParent(parent, this) holds, the exclusion is dropped and every child is
		// considered.
		if (parent != null && BUtilityClass.isParent(parent, this))
			parent = null;
		// Collect all NVs of this application
		BComponent[] compArr = null;
		Object oTemp = null;
		Class clazz= componentArrayClass;
		if(clazz == null)
		{
			clazz = loadClass(BApplication.stringTable[43],false) ;
			componentArrayClass=  clazz ;
		}		Array tempArr = new Array(clazz);
		BComponent iSrc = this;
		if (iSrc != null) {
			// lease the application if it is not running
			if (!iSrc.isRunning())
				BUtilityClass.customLease(iSrc, 1);
			BComponent[] sCompArrApp = iSrc.getChildComponents();
			int finalCount =0;
			for (int j = 0; j < sCompArrApp.length; j++) {
				if (parent != null
						&& BUtilityClass.isParent(parent, sCompArrApp[j]))
				// skip the children of the given parent
				{
				} else {

					String cType = sCompArrApp[j].getType().getTypeName();

					// Children whose type is in entries 13, 9 or 3 are NVs. Other children are
					// searched only when they are nested BApplication or BApplicationLogic items,
					// which are asked with the same parent and type; everything else is skipped.
					if (!(cType
							.compareToIgnoreCase(BApplication.stringTable[13]) == 0
							|| cType.compareToIgnoreCase(BApplication.stringTable[9]) == 0 || cType
							.compareToIgnoreCase(BApplication.stringTable[3]) == 0)) {
						
						if (sCompArrApp[j] instanceof BApplication
								|| sCompArrApp[j] instanceof BApplicationLogic) {
							// collect the Nvs of the sub application
							BComponent[] ppObjTemp = ((BIApplication) sCompArrApp[j])
									.getListOfNvs(parent,type);

							tempArr.addAll(ppObjTemp);
							finalCount=finalCount + ppObjTemp.length;
							oTemp = null;
						}
						continue;
					}

					else {
						// collect the Nv if its category matches the type
						String iCat = ((INetworkVariable) sCompArrApp[j]).getNvCategory();
						// Type 7 takes every NV; 0 takes categories 42 and 41; 1 takes 46; 3 takes
						// all three. Any other value, such as 2, collects nothing at this level.
						if (type==7
								|| (type==0 && (iCat
										.equalsIgnoreCase(BApplication.stringTable[42])|| iCat
										.equalsIgnoreCase(BApplication.stringTable[41])))
								|| (type==1 && iCat
										.equalsIgnoreCase(BApplication.stringTable[46]))||
								(type==3 && (iCat
										.equalsIgnoreCase(BApplication.stringTable[42])|| iCat
										.equalsIgnoreCase(BApplication.stringTable[41])|| iCat
										.equalsIgnoreCase(BApplication.stringTable[46])))) {
						// get the component and add them to temp array
						tempArr.add(sCompArrApp[j]);
						finalCount=finalCount+1;
												}
					}
				}
			}
			FunctionalBlockUIUtil.LOG.trace(BApplication.stringTable[44]);
			
			// arrange as per fixed order
			
			Array results = BUtilityClass.reorderFixedNVs(this, tempArr);
	
			compArr = new BComponent[finalCount];
			compArr = (BComponent[]) results.trim();

		}

		return compArr;

	}

	public BComponent[] getModulatingInputs() {
		// Each of these four methods selects by point type through BUtilityClass: inputs for ai
		// and di, outputs for ao and do.
		return BUtilityClass.getInputs(this, BXL10NextGenPointType.xl10_ai);		
	}

	public BComponent[] getModulatingOutputs() {
		return BUtilityClass.getOutputs(this, BXL10NextGenPointType.xl10_ao);
	}

	public BComponent[] getBinaryInputs() {
		return BUtilityClass.getInputs(this, BXL10NextGenPointType.xl10_di);		
	}

	public BComponent[] getBinaryOutputs() {
		return BUtilityClass.getOutputs(this, BXL10NextGenPointType.xl10_do);
	}
	/**
	 * Returns all child components that are IO points
	 */
	public BComponent[] getListOfPoints(){
		
		return BUtilityClass.getAllChildComponentOfInstance(this,
				BIOPointInterface.TYPE);
	}



	// //////////////////////////////////////////////////////////////////////
	// Platform Agents - Export Command, Copy Wizard, etc.
	// //////////////////////////////////////////////////////////////////////

	public AgentList getAgents(Context cx) {

		// Under a BLonSpyder root, the agent in entry 29 is raised to the top and the one in entry
		// 33 is dropped; under any other root it is the reverse. Entries 31, 30 and 32 are always
		// dropped, 28 only when the debug flag is off, and 27 when the root has loaded and is not
		// a BLonSpyder.
		AgentList agentObj = super.getAgents(cx);
		BILibItem pObj = BUtilityClass.getRootLibItem(this);

		for (int i = 0; i < agentObj.size(); i++) {
			if (pObj instanceof BLonSpyder) {
				if (agentObj.get(i).getAgentType().getTypeName()
						.equals(BApplication.stringTable[29])) {
					agentObj.toTop(i);
				} else if (agentObj.get(i).getAgentType().getTypeName()
						.equals(BApplication.stringTable[33])) {
					// Decrementing i before continue makes the loop's increment land on the agent
					// that moved into the removed position.
					agentObj.remove(i--);
					continue;
				}
			} else {
				if (agentObj.get(i).getAgentType().getTypeName()
						.equals(BApplication.stringTable[29])) {
					agentObj.remove(i--);
					continue;
				} else if (agentObj.get(i).getAgentType().getTypeName()
						.equals(BApplication.stringTable[33])) {
					agentObj.toTop(i);
				}
			}

			if (agentObj.get(i).getAgentType().getTypeName().equals(
					BApplication.stringTable[31])) {
				agentObj.remove(i--);
				continue;
			}

			if (agentObj.get(i).getAgentType().getTypeName().equals(
					BApplication.stringTable[30])) {
				agentObj.remove(i--);
				continue;
			} else if (agentObj.get(i).getAgentType().getTypeName().equals(
					BApplication.stringTable[32])) {
				agentObj.remove(i--);
				continue;
			} else if (agentObj.get(i).getAgentType().getTypeName().equals(
					BApplication.stringTable[28])) {
				// if debug flag is false remove this agent
				if (!BApplicationLogic.bDebugFlag) {
					agentObj.remove(i--);
					continue;
				}
			}
			if (agentObj.get(i).getAgentType().getTypeName().equals(
					BApplication.stringTable[27])) {
				if (this.isLoaded()) {
					pObj = BUtilityClass.getRootLibItem(this);
					if (!(pObj instanceof BLonSpyder)) {
						agentObj.remove(i--);
					}
				}
			}

		}

		return agentObj;
	}

	/**
	 * Returns true if the root of the application has been loaded.
	 */

	public boolean isLoaded() {
		// Asks BApplicationLogic whether the root item is loaded; added() starts new children only
		// then.
		return BApplicationLogic.isRootLoaded(this);
	}

	/**
	 * checks if duplicate name exist in given component
	 */
	public boolean checkForDuplicateName(BComponent parent, String name) {
		boolean bFlag = false;
		Slot[] sArray;
		try {
			// Every slot of the parent is compared without regard to case, and the first match
			// ends the scan. Example: slots In1 and Out1 with name in1 give true. An exception is
			// traced and gives false.
			sArray = parent.getSlotsArray();
			BUtilityClass.LOG.trace(BApplication.stringTable[47]
					+ sArray.length);

			for (int k = 0; k < sArray.length; k++) {
				BUtilityClass.LOG.trace(BApplication.stringTable[48]
						+ sArray[k].getName());
				if (name.equalsIgnoreCase(sArray[k].getName())) {
					bFlag = true;
					break;
				}
			}
		} catch (Exception e) {
			BUtilityClass.LOG.trace(BApplication.stringTable[49], e);
		}

		return bFlag;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Icon facets
	// ///////////////////////////////////////////////////////////////////////////

	private static final BIcon icon;

	public BIcon getIcon() {
		// Built once in the static block from entry 57, the module name and a further decoded
		// suffix.
		return icon;
	}

	// ////////////////////////////////////////////////////////////////
	// Class loading
	// ////////////////////////////////////////////////////////////////
	static Class appClass;
	/**
	 * Shared by all instances and filled on first use; concurrent fills store the same class.
	 */
	static Class componentArrayClass;
	
	/**
	 * With isForName true the named class is returned. With false its component type is returned,
	 * which is null unless the name denotes an array class. A missing class becomes
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String className, boolean isForName) {
		try {
			Class c = Class.forName(className);
			if (!isForName)
				c = c.getComponentType();
			return c;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// ///////////////////////////////////////////////////////////////
	// LEXICON
	// ///////////////////////////////////////////////////////////////
	private Lexicon lexicon2;

	private final void initLexicon() {
		// appClass is normally set already by the static block, so the lazy lookup only runs if it
		// is still null.
		Class tempClass = appClass;
		if (tempClass == null) {
			tempClass = loadClass(BApplication.stringTable[56], false);
			appClass = tempClass;
		}
		lexicon2 = BAXUtil.getLexicon(tempClass);
	}

	
	/**
	 * A string of two or more characters comes back as its char array unchanged; a one-character
	 * string has that character XORed with 0x15.
	 */
	private static char[] keyedChars(String s) {
		char c[];
		// strings of two or more characters are returned unchanged
		for (c = s.toCharArray(); c.length < 2;)
			if (c.length != 0) {
				c[0] = (char) (c[0] ^ 0x15);
				return c;
			}
		return c;
	}

	/**
	 * Each character is XORed in place with a key chosen by its position modulo 5, so positions 0
	 * and 5 share a key; the result is interned.
	 */
	private static String decodeText(char c[]) {
		int l = c.length;
		for (int i = 0; i < l; i++) {
			char c1 = c[i];
			int j = i % 5;
			int k;
			switch (j) {
			case 1:
				k = 34;
				break;

			case 2:
				k = 5;
				break;

			case 3:
				k = 84;
				break;

			case 0:
				k = 7;
				break;

			default:
				k = 21;
				break;
			}
			c1 = (char) (c1 ^ k);
			c[i] = c1;
		}

		return new String(c).intern();
	}

	
	// ///////////////////////////////////////////////////////////////////////////
	// Static initialization
	// ///////////////////////////////////////////////////////////////////////////

	static {
		// Sets appClass here as well as TYPE, so later constructors reuse the class; stringTable
		// is already built because it is declared first.
		TYPE = Sys.loadType(appClass = loadClass(
				BApplication.stringTable[56], false));

		icon = BIcon.make(BApplication.stringTable[57] + TYPE.getModule().getModuleName() + decodeText(keyedChars("")));
	}
}
