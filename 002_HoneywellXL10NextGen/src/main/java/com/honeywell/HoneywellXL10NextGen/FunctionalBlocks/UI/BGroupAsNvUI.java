/*
 * Runs a modal dialog that groups the given points into one network variable, either a newly named
 * one or an existing one picked from a drop-down. The constructor resets all state, checks for a
 * device with resource checking, sets mode 0 or 1 from the group type and calls getFrame. getFrame
 * collects the NVs the points already use and the application's free NVs, lays out the widgets and
 * fills a table with one row per point. Widgets are subscribed to a MenuItemAction3 controller,
 * and static call* methods expose the row, reload, field-selection, save and name-release steps.
 * validateAndSave commits in a fixed order: validate, build the NV through BNVManager, in mode 1
 * trim or delete the points' old NVs, update units and memory, then bind each point to the new or
 * converted NV. Mode 0 always builds an NVO, mode 1 an NVI or NCI chosen by radio button, and the
 * two modes swap table columns 3 and 4.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFacetsViewer;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BXL10Dialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNvUnitsParser;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNci;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvo;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.IResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BForcedInputValueScreen;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.HashMap;
import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Array;
import javax.baja.workbench.BWbShell;

/**
 * The dialog that is displayed by the 'Group as Variable'
 * Menu item.
 */
public class BGroupAsNvUI extends BDialog {
	/**
	 * Registered through Sys.loadType in the static initializer and returned by getType for every
	 * instance.
	 */
	public static final Type TYPE;

	/** The default GUI font. */
	public static final BFont appFont;
	public static final BFont appBoldFont;

	/** grey brush */
	static final BBrush greyBrush;

	/** Content of the application's lexicon file */
	public static final UiLexicon lexicon;

	/**
	 * Set by loadFieldsForSelection when the chosen NV has field ords that fail to resolve;
	 * validateAndSave then refuses to save against that same NV, with error code 25.
	 */
	String lastSelectedName;   /**  last selected variable */   
	/**
	 * Filled by collectNetworkVariables with the application's NVIs whose bound-input count is
	 * zero, leaving out NVs the points already use; searched by loadFieldsForSelection in mode 1
	 * when the input radio is selected.
	 */
	INetworkVariable[] unboundInputs;    /**  array of unbound NVI */   
	/**
	 * Application NVOs not already used by the points; loadFieldsForSelection searches it in mode
	 * 0.
	 */
	INetworkVariable[] outputs;    /**  array of output NVs */
	/**
	 * Application NCIs not already used by the points, leaving out the one named as string-table
	 * entry 13; searched when the config radio is selected.
	 */
	INetworkVariable[] configInputs;      /**  array of NCI */
	/**
	 * Each distinct NV that the points' hidden handles resolve to, in first-seen order;
	 * createNetworkVariables and replaceOldVariables walk it, and replaceOldVariables nulls the
	 * entries it deletes.
	 */
	INetworkVariable[] pointNvs;    /**  Layout: array of NVI, NVO or NCI */   
	/**
	 * Parallel to pointNvs: slot h receives the NVI or NCI rebuilt from the fields left in
	 * pointNvs[h], or null when no field is left.
	 */
	INetworkVariable[] newNvs;    /**  Layout: array of NVI or NCI */   
	/**
	 * Holds the NV built by buildNetworkVariable(true) until updateSelectedVariable installs it;
	 * null after building means a new NV was added to targetComponent instead, and validateAndSave
	 * and updateStorageAndWarn branch on that.
	 */
	INetworkVariable resultNv;    /**  results from NV creation */
	/**
	 * The caller's array, used in place: updateSelectedVariable sets consumed entries to null, so
	 * later loops over it check for null.
	 */
	BIOPointInterface[] points;    /**  array of passed in logic blocks or ios */
	/**
	 * pointNames, dataTypeAttributes, unitSymbols, unitNames and facetValues are parallel arrays
	 * rebuilt by buildPointArrays for one old NV at a time and then passed to BNVManager.
	 */
	String[] pointNames;    /**  NV point name list*/
	String[] dataTypeAttributes;    /**  NV data type list*/   
	String[] unitSymbols;    /**  NV unit symbol list*/
	String[] unitNames;    /**  NV unit name list*/   
	String[] facetValues;    /**  NV facet string list*/
	/**
	 * The saved* arrays snapshot the original point rows the first time an existing NV is chosen,
	 * one slot per point; loadFieldsForSelection and reloadRows rebuild rows from them.
	 */
	String[] savedNvNames;
	String[] savedPointNames;
	String[] savedDataTypes;	    
	/**
	 * Takes column 4 in mode 0 and column 3 in mode 1, with savedUnitsB taking the other, so
	 * writing back with the same mode puts each value in its original column.
	 */
	String[] savedUnitsA;
	String[] savedUnitsB;

	/**
	 * Reset to 0 at the start of validateAndSave; set to 21 for duplicate row names, 25 for a
	 * reused unresolved NV, or to the integer BNVManager leaves at index 0 of the Array when
	 * creation fails.
	 */
	int errorCode;    /**  NV creation error code */
	/**
	 * Maps rows to field indexes of the existing NV chosen in loadFieldsForSelection; -1 marks a
	 * row that came from the original points rather than from a field of that NV.
	 */
	int[] fieldRowIndex;    /**  selected NV fields row index */
	/**
	 * Points that are invalid, constant or already NVO, counted once by countInvalidPoints and
	 * added into slot 10 of the new memory values.
	 */
	int invalidPointCount;    /**  invalid points count */

	//memory check
	int freeNvCount;    /**  number of free NV count */   
	/**
	 * deviceExists and networkExists are written by checkDeviceAndNetwork; deviceExists gates the
	 * compile-status and logicModified calls, networkExists gates hasConnection.
	 */
	boolean deviceExists;
	boolean networkExists;
	boolean isValid;
	BWidget parentWidget;    /**  parent widget of dialog */   
	int flags;
	/**
	 * Result of checkDeviceAndNetwork in the constructor; when false, updateStorageAndWarn skips
	 * the units and memory update entirely.
	 */
	boolean resourceCheckEnabled;    /**  flag whether resource check in enabled */
	/**
	 * Its parent is used as the BIApplication whose NV names are checked, and its grandparent as
	 * the device (BLonSpyder or BDynamicDevice).
	 */
	BIResourceManager resourceManager;    /**  resource manager */

	/**
	 * 0 or 1, set in the constructor; selects the NV kind built and the order of table columns 3
	 * and 4.
	 */
	int mode;    /**  group as NV mode */   
	/**
	 * Row count kept by hand alongside tableModel by getFrame, loadFieldsForSelection and
	 * reloadRows; the row loops use it rather than the model's own count.
	 */
	int rowCount;    /**  number of valid field rows */   
	/**
	 * Row whose values are shown in the edit fields; commitRowEdit writes back to this row.
	 */
	int selectedRow;    /**  selected field row index */   
	String lastName;
	String title;    /**  title of the dialog */
	String[] typeNames;    /**  data type list*/   
	String[] categories;    /**  data category list*/
	/**
	 * The caller's name map, counting how often each name is reserved; reserveName and
	 * releaseNameUse update it.
	 */
	Map usedNames;    /**  used NV name map*/   
	BTreeTable treeTable;
	BComponent rootApp;
	/**
	 * Component that receives a newly created NV and whose modified and compile flags are set
	 * after linking.
	 */
	BComponent targetComponent;
	/**
	 * Parent of the existing NV chosen in the drop-down, found by loadFieldsForSelection and read
	 * by the convert, update and resource steps.
	 */
	BComponent nvContainer;
	/**
	 * Starts as 0 to n-1; an entry becomes -1 once its point has been bound, so a second row with
	 * the same point name does not take that point again.
	 */
	int[] pointIndexes;
	/**
	 * After collectNetworkVariables, maps each distinct point NV name to how many of the points'
	 * hidden handles referenced it; buildPointArrays uses it as a skip count and
	 * replaceOldVariables uses it to decide whether a whole NV is removed.
	 */
	Map nameCounts;

	BTable table;
	/**
	 * Assigned from the resource manager's grandparent only when a device exists, and passed to
	 * logicModified.
	 */
	BLonSpyder spyder;
	// Observation controller
	MenuItemAction3 controller;
	/**
	 * Columns: 0 point name, 1 row (field) name, 2 data type, 3 and 4 the two unit columns whose
	 * order depends on mode.
	 */
	DefaultTableModel tableModel;
	/**
	 * Supplies the categories, the type names of each category and the data type attributes for a
	 * unit string.
	 */
	BNvUnitsParser unitsParser;

	// GUI components
	BLabel radioLabel;
	BLabel alternateLabel;
	BRadioButton createRadio;
	BRadioButton useExistingRadio;
	BRadioButton inputRadio;
	BRadioButton configRadio;
	ToggleCommandGroup typeGroup;
	ToggleCommandGroup actionGroup;
	BLabel nameLabel;
	BLabel fieldLabel;
	BLabel pointLabel;
	BLabel countLabel;
	BStringTextField nvNameField;
	BStringTextField rowNameField;
	BStringTextField pointNameField;
	BStringTextField descriptionField;
	BLabel dataTypeLabel;
	BLabel configLabel;
	BLabel unitLabel;
	BLabel listLabel;
	/**
	 * The four BList fields are replaced in getFrame by the lists owned by the matching
	 * BListDropDown, so adding items to them fills the drop-downs.
	 */
	BList categoryList;
	BList unitsList;
	BList typeList;
	BList fieldList;
	BListDropDown categoryDropDown;
	BListDropDown unitDropDown;
	BListDropDown typeDropDown;
	BListDropDown nvDropDown;
	BButton okButton;
	BButton cancelButton;
	BButton shellButton;
	BButton upButton;
	BButton downButton;
	BButton addLinkButton;
	BButton removeLinkButton;
	BFacetsViewer facetsViewer;
	BXL10Dialog parentDialog;
	BButton closeButton;

	/**
	 * Class for TYPE and the lexicon, loaded on first need and cached so the name lookup runs
	 * once.
	 */
	static Class typeClass;
	/**
	 * Element class of the Array objects handed to BNVManager, loaded on first use by
	 * getArrayElementClass.
	 */
	static Class arrayElementClass;

	/**
	 * String table built once at class load by passing each literal through toXorChars then
	 * fromXorChars; labels, messages, type names, slot names and lexicon keys in this class are
	 * read from it by index.
	 */
	private static final String[] encodedStrings = {
			fromXorChars(toXorChars("")),//0
			fromXorChars(toXorChars("")),//1
			fromXorChars(toXorChars("")),//2
			fromXorChars(toXorChars("")),//3
			fromXorChars(toXorChars("")),//4
			fromXorChars(toXorChars("")),//5
			fromXorChars(toXorChars("")),//6
			fromXorChars(toXorChars("")),//7
			fromXorChars(toXorChars("")),//8
			fromXorChars(toXorChars("")),//9
			fromXorChars(toXorChars("")),//10
			fromXorChars(toXorChars("")),//11
			fromXorChars(toXorChars("")),//12
			fromXorChars(toXorChars("")),//13
			fromXorChars(toXorChars("")),//14
			fromXorChars(toXorChars("")),//15
			fromXorChars(toXorChars("")),//16
			fromXorChars(toXorChars("")),//17
			fromXorChars(toXorChars("")),//18
			fromXorChars(toXorChars("")),//19
			fromXorChars(toXorChars("")),//20
			fromXorChars(toXorChars("")),//21
			fromXorChars(toXorChars("")),//22
			fromXorChars(toXorChars("")),//23
			fromXorChars(toXorChars("")),//24
			fromXorChars(toXorChars("")),//25
			fromXorChars(toXorChars("")),//26
			fromXorChars(toXorChars("")),//27
			fromXorChars(toXorChars("")),//28
			fromXorChars(toXorChars("")),//29
			fromXorChars(toXorChars("")),//30
			fromXorChars(toXorChars("")),//31
			fromXorChars(toXorChars("")),//32
			fromXorChars(toXorChars("")),//33
			fromXorChars(toXorChars("")),//34
			fromXorChars(toXorChars("")),//35
			fromXorChars(toXorChars("")),//36
			fromXorChars(toXorChars("")),//37
			fromXorChars(toXorChars("")),//38
			fromXorChars(toXorChars("")),//39
			fromXorChars(toXorChars("")),//40
			fromXorChars(toXorChars("")),//41
			fromXorChars(toXorChars("")),//42
			fromXorChars(toXorChars("")),//43
			fromXorChars(toXorChars("")),//44
			fromXorChars(toXorChars("")),//45
			fromXorChars(toXorChars("")),//46
			fromXorChars(toXorChars("")),//47
			fromXorChars(toXorChars("")),//48
			fromXorChars(toXorChars("")),//49
			fromXorChars(toXorChars("")),//50
			fromXorChars(toXorChars("")),//51
			fromXorChars(toXorChars("")),//52
			fromXorChars(toXorChars("")),//53
			fromXorChars(toXorChars("")),//54
			fromXorChars(toXorChars("")),//55
			fromXorChars(toXorChars("")),//56
			fromXorChars(toXorChars("")),//57
			fromXorChars(toXorChars("")),//58
			fromXorChars(toXorChars("")),//59
			fromXorChars(toXorChars("")),//60
			fromXorChars(toXorChars("")),//61
			fromXorChars(toXorChars("")),//62
			fromXorChars(toXorChars("")),//63
			fromXorChars(toXorChars("")),//64
			fromXorChars(toXorChars("")),//65
			fromXorChars(toXorChars("")),//66
			fromXorChars(toXorChars("")),//67
			fromXorChars(toXorChars("")),//68
			fromXorChars(toXorChars("")),//69
			fromXorChars(toXorChars("")),//70
			fromXorChars(toXorChars("")),//71
			fromXorChars(toXorChars("")),//72
			fromXorChars(toXorChars("")),//73
			fromXorChars(toXorChars("")),//74
			fromXorChars(toXorChars("")),//75
			fromXorChars(toXorChars("")),//76
			fromXorChars(toXorChars("")),//77
			fromXorChars(toXorChars("")),//78
			fromXorChars(toXorChars("")),//79
			fromXorChars(toXorChars("")),//80
			fromXorChars(toXorChars("")),//81
			fromXorChars(toXorChars("")),//82
			fromXorChars(toXorChars("")),//83
			fromXorChars(toXorChars("")),//84
			fromXorChars(toXorChars("")),//85
			fromXorChars(toXorChars("")),//86
			fromXorChars(toXorChars("")),//87
			fromXorChars(toXorChars("")),//88
			fromXorChars(toXorChars("")),//89
			fromXorChars(toXorChars("")),//90
			fromXorChars(toXorChars("")),//91
			fromXorChars(toXorChars("")),//92
			fromXorChars(toXorChars("")),//93
			fromXorChars(toXorChars("")),//94
			fromXorChars(toXorChars(""))};//95

	static {
		// If typeClass is not yet cached, entry 95 is loaded with exactClass false, so the
		// component type of that named class is used.
		Class dialogClass = typeClass;
		if (dialogClass == null) {
			dialogClass = loadClassByName(encodedStrings[95], false);
			typeClass = dialogClass;
		}
		// TYPE must be set before any instance runs getFrame, which builds icon paths from TYPE's
		// module name.
		TYPE = Sys.loadType(dialogClass);
		appFont = BFont.make(fromXorChars(toXorChars("")));
		appBoldFont = BFont.make(fromXorChars(toXorChars("")));
		greyBrush = BColor.make(200, 200, 200).toBrush();
		Class lexiconClass = typeClass;
		if (lexiconClass == null) {
			lexiconClass = loadClassByName(encodedStrings[95], false);
			typeClass = lexiconClass;
		}
		// The lexicon is built for the same class as TYPE, read back from the typeClass cache.
		lexicon = new UiLexicon(lexiconClass);
	}

	/**
	 * Return the typeof component of this type of application.
	 *
	 * @return static type info.
	 */
	public Type getType() {
		// Same static TYPE for every instance.
		return TYPE;
	}

	/**
	 * Check whether LNS Device is created
	 *
	 * @return true means a device exists and the resource check is enabled
	 */
	private final boolean checkDeviceAndNetwork() {
		// Both flags are stored before the early return, so networkExists is valid for
		// hasConnection even when no device exists.
		deviceExists = BUtilityClass.deviceExists((BIMacro)rootApp);
		networkExists = BUtilityClass.networkExists((BIMacro)rootApp);
		if (!deviceExists) return false;
		// spyder is assigned only when a device exists; otherwise it stays null, and the later
		// logicModified calls are likewise guarded by deviceExists.
		spyder = (BLonSpyder)((BComponent)((BComponent)resourceManager).getParent()).getParent();
		// A device with resource checking turned off still yields false, so updateStorageAndWarn
		// then does no units or memory update.
		if (!resourceManager.isResourceManagerCheckEnabled()) return false;
		return true;
	}

	/**
	 * Window Event handler
	 */
	public void windowClosing(BWindowEvent e){
		// Closing the window only calls close; nothing is committed.
		close();
	}

	/**
	 * Collect all network variables.
	 */
	private final void collectNetworkVariables() {
		//collect point network variables first
		int boundNvis = 0;
		// First pass counts the distinct NV names among the points' hidden handles so pointNvs can
		// be sized exactly; the second pass repeats the same walk to fill it.
		int boundNvos = 0;
		int boundNcis = 0;
		int uniqueNvs = 0;
		for (int i=0; i < points.length; i++) {
			// Constant and invalid points are skipped in both passes, so their NVs are never
			// regrouped.
			if ((points[i].getInternalTypeOfObject() != BXL10NextGenPointType.xl10_constant) && (!points[i].isPointInvalid())) {
				BOrd[] v = points[i].getHandleOfHiddenObject();
				if (v != null) {
					for (int h=0; h < v.length; h++) {
						// Each handle is an ord resolved in the point's own component space.
						INetworkVariable tempNv = (INetworkVariable)v[h].resolve(((BComponent)points[i]).getComponentSpace()).get();
						if (tempNv != null) {
							String oName = ((BComponent)tempNv).getName();
							// A name seen again only raises its count; the first sighting counts
							// one unique NV. Example: handles to X, X and Y give uniqueNvs 2 and
							// counts X=2, Y=1.
							if (nameCounts.isEmpty()) {
								Integer I = new Integer(1);
								nameCounts.put(oName, I);
								uniqueNvs++;
							}
							else if (nameCounts.containsKey(oName)){
								Integer I = new Integer(((Integer) nameCounts.get(oName)).intValue()+1);
								nameCounts.put(oName, I);
							}
							else {
								Integer I = new Integer(1);
								nameCounts.put(((BComponent)tempNv).getName(), I);
								uniqueNvs++;
							}
						}
					}
				}
			}
		}
		// Cleared so the second pass rebuilds the same counts while storing each first sighting;
		// afterwards nameCounts holds the final reference counts.
		if(!nameCounts.isEmpty())
			nameCounts.clear();

		pointNvs = new INetworkVariable[uniqueNvs];
		int pointNvCount = 0;
		for (int i=0; i < points.length; i++) {
			if ((points[i].getInternalTypeOfObject() != BXL10NextGenPointType.xl10_constant)
					&& (!points[i].isPointInvalid())) {
				BOrd[] v = points[i].getHandleOfHiddenObject();
				if (v != null) {
					for (int h=0; h < v.length; h++) {
						INetworkVariable tempNv = (INetworkVariable)v[h].resolve(((BComponent)points[i]).getComponentSpace()).get();
						if (tempNv != null) {
							String oName = ((BComponent)tempNv).getName();
							if (nameCounts.isEmpty()) {
								Integer I = new Integer(1);
								nameCounts.put(oName, I);
								pointNvs[pointNvCount] = tempNv;
								pointNvCount++;
							}
							else if (nameCounts.containsKey(oName)){
								Integer I = new Integer(((Integer) nameCounts.get(oName)).intValue()+1);
								nameCounts.put(((BComponent)tempNv).getName(), I);
							}
							else {
								Integer I = new Integer(1);
								nameCounts.put(((BComponent)tempNv).getName(), I);
								pointNvs[pointNvCount] = tempNv;
								pointNvCount++;
							}
						}
					}
				}
			}
		}

		// find the free variables of the application
		BComponent[] nvList = ((BIApplication)rootApp).getListOfNvs();

		// Next, the application's NVs are classified, counting first and filling second; both
		// loops apply the same filters so the fill loop stays within the sized arrays.
		for (int i=0; i < nvList.length; i++) {
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[19]).append(i).append(encodedStrings[23]).append(nvList[i].getName()).toString());
			if (nvList[i] instanceof INetworkVariable) {
				String d = ((INetworkVariable)nvList[i]).getNvCategory();
				// NVs whose category matches entry 20, 21 or 22, ignoring case, are never offered.
				if ((d.equalsIgnoreCase(encodedStrings[22])) ||
						(d.equalsIgnoreCase(encodedStrings[21])) ||
						(d.equalsIgnoreCase(encodedStrings[20])) ) {
					continue;
				}
				else {
					String name = nvList[i].getName();
					// NVs the points already use are excluded, since their names are in
					// nameCounts.
					if (nameCounts.containsKey(name)) {
						continue;
					}
				}

				if (nvList[i] instanceof BXL10NextGenNvi) {
					// Only NVIs with no bound inputs are collected, while each NVO and NCI that
					// passes the filters is.
					if (((BXL10NextGenNvi)nvList[i]).getNNumOfBoundInputs() == 0 ) {
						boundNvis++;
					}
				}
				else if (nvList[i] instanceof BXL10NextGenNvo) {
					boundNvos++;
				}
				else if (nvList[i] instanceof BXL10NextGenNci){
					boundNcis++;
				}
			}
		}

		unboundInputs = new INetworkVariable[boundNvis];
		outputs = new INetworkVariable[boundNvos];
		configInputs = new INetworkVariable[boundNcis];
		boundNvis = 0; // reset the count
		boundNvos = 0;
		boundNcis = 0;
		for (int i=0; i < nvList.length; i++) {
			if (nvList[i] instanceof INetworkVariable) {
				String d = ((INetworkVariable)nvList[i]).getNvCategory();
				if ((d.equalsIgnoreCase(encodedStrings[22])) ||
						(d.equalsIgnoreCase(encodedStrings[21])) ||
						(d.equalsIgnoreCase(encodedStrings[20])) ) {
					continue;
				}
				else {
					String name = nvList[i].getName();
					if (nameCounts.containsKey(name)) {
						continue;
					}
				}
				if (nvList[i] instanceof BXL10NextGenNvi) {
					if (((BXL10NextGenNvi)nvList[i]).getNNumOfBoundInputs() == 0) {
						unboundInputs[boundNvis] = (INetworkVariable)nvList[i];
						boundNvis++;
					}
				}
				else if (nvList[i] instanceof BXL10NextGenNvo) {
					outputs[boundNvos] = (INetworkVariable)nvList[i];
					boundNvos++;
				}
				else if (nvList[i] instanceof BXL10NextGenNci) {
					if (!nvList[i].getName().equalsIgnoreCase(encodedStrings[13])) {
						configInputs[boundNcis] = (INetworkVariable)nvList[i];
						boundNcis++;
					}
				}
			}
		}

	}

	/**
	 * Count the invalid points.
	 */
	private final void countInvalidPoints() {
		// A point counts once if it is invalid, a constant or already an NVO; the counter is not
		// reset here, so it relies on resetFields having zeroed it and on a single call.
		for (int i=0; i < points.length; i++) {
			if ((points[i].isPointInvalid()) || (points[i].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) || (points[i].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo))
				invalidPointCount++;
		}
	}

	/**
	 * Construct the dialog.
	 */
	public void getFrame() {
		// branchFlag is read once; a nonzero value changes the free-name search, which unit string
		// fills the symbol column and whether the shell button is enabled.
		int s = FunctionalBlockUIUtil.branchFlag;
		// collect the network variables of the points and of the application
		unitsParser = BUtilityClass.getXMLUnitsParserObject();
		// typeNames starts with the types of the first category; loadRow reloads it for each row.
		categories = unitsParser.getDataCategory();
		typeNames = unitsParser.getDataType(categories[0]);
		// Both collectors must run before the table is filled and before any save, since pointNvs,
		// the free-NV arrays and invalidPointCount come from them.
		collectNetworkVariables();
		countInvalidPoints();

		actionGroup = new ToggleCommandGroup();
		// Create-new starts selected, so validateInput takes the create branch until the radios
		// change.
		createRadio = new BRadioButton(actionGroup, encodedStrings[52], true);
		useExistingRadio = new BRadioButton(actionGroup, encodedStrings[72], false);
		BWidget[] radioPaneChildren = {createRadio, useExistingRadio};
		BGridPane radioPane = new BGridPane(2, radioPaneChildren);
		radioPane.setHalign(BHalign.left);
		radioPane.setValign(BValign.top);
		radioPane.setColumnGap(30);

		listLabel = new BLabel(encodedStrings[49]);
		fieldList = new BList();
		nvDropDown = new BListDropDown();
		// The list inside the drop-down replaces the standalone BList, so items added to fieldList
		// appear in nvDropDown.
		fieldList = nvDropDown.getList();
		nameLabel = new BLabel(encodedStrings[49]);
		// find a variable name that is not used in the application or in the device
		int parseCount = 1;    // start from first one
		String newNvName = null;
		boolean nvFound = true;

		// Finds the first counter N for which entry 68 followed by N is free. With branchFlag 0, a
		// name that exists as a slot on rootApp raises N and restarts; otherwise it is compared,
		// ignoring case, with each mandatory, fixed and custom NV name of the application, and a
		// hit also raises N and restarts. Example: if N=1 is a slot and N=2 is in the list, the
		// result uses N=3.
		loop : while (nvFound) {
			newNvName = new StringBuffer(encodedStrings[68]).append(parseCount).toString();
			// The slot lookup escapes the name, while the list comparison below uses it unescaped.
			if (rootApp.get(SlotPath.escape(newNvName)) != null) {
				nvFound = true;
				parseCount++;
				if(s == 0)
					continue loop;
				BUtilityClass.flag = !BUtilityClass.flag;
			}

			if (rootApp.get(SlotPath.escape(newNvName)) == null) {
				// A null name list ends the search at once with the current candidate.
				String[] allNvNames = ((BIApplication)((BComponent)resourceManager).getParent()).getAllMandatoryFixedAndCustomNvNames();
				if (allNvNames != null) {
					int x = 0;
					// checkBound alternates the bounds check on x with the comparison of
					// allNvNames[x]; reaching the end with no match leaves nvFound false, which
					// ends the outer loop.
					boolean checkBound = (s == 0);
					while (true) {
						if (!checkBound) {
							if (allNvNames[x].compareToIgnoreCase(newNvName) != 0) {
								nvFound = false;
								x++;
								checkBound = true;
								continue;
							}
							nvFound = true;
							parseCount++;
							if (s != 0) {
								nvFound = false;
								x++;
								checkBound = true;
								continue;
							}
						}
						else if (x < allNvNames.length) {
							checkBound = false;
							continue;
						}
						if (s != 0)
							break;
						continue loop;
					}
				}
				nvFound = false;
			}
		}
		nvNameField = new BStringTextField(newNvName);
		// The same 16-character limit is set on the description field.
		nvNameField.setMaximumLength(16);
		BWidget[] nameRowPaneChildren = {nameLabel, nvNameField, listLabel, nvDropDown};
		BGridPane nameRowPane = new BGridPane(2, nameRowPaneChildren);
		nameRowPane.setHalign(BHalign.left);
		nameRowPane.setValign(BValign.top);
		nameRowPane.setColumnGap(10);
		// The existing-NV label and drop-down start hidden because create-new is selected.
		listLabel.setVisible(false);
		nvDropDown.setVisible(false);

		radioLabel = new BLabel(encodedStrings[67]);
		typeGroup = new ToggleCommandGroup();
		BGridPane typeRowPane = null;
		// mode is 0 or 1 here, since resetFields defaults it to 0 and the constructor only sets 0
		// or 1, so typeRowPane is always built.
		if (1 == mode) {
			inputRadio = new BRadioButton(typeGroup, encodedStrings[26], true);
			configRadio = new BRadioButton(typeGroup, encodedStrings[29], false);
			BWidget[] typeRowPaneChildren = {radioLabel, inputRadio, configRadio};
			typeRowPane = new BGridPane(3, typeRowPaneChildren);
		}
		else if (mode == 0) {
			alternateLabel = new BLabel(encodedStrings[27]);
			BWidget[] typeRowPaneChildren = {radioLabel, alternateLabel};
			typeRowPane = new BGridPane(2, typeRowPaneChildren);
		}
		typeRowPane.setHalign(BHalign.left);
		typeRowPane.setValign(BValign.top);
		typeRowPane.setColumnGap(15);

		BWidget[] topHalfPanelChildren = {radioPane, typeRowPane, nameRowPane};
		BGridPane topHalfPanel = new BGridPane(1, topHalfPanelChildren);
		topHalfPanel.setHalign(BHalign.left);
		topHalfPanel.setValign(BValign.top);
		topHalfPanel.setRowGap(8);
		BBorderPane topHalfPane = new BBorderPane(topHalfPanel, encodedStrings[64]);
		table = new BTable();
		// prepare table elements
		String[] pointColumnNames = null;
		// The headers of columns 3 and 4 swap between modes to follow where the unit symbol is
		// put: column 4 in mode 0, column 3 in mode 1.
		if (0 == mode) {
			pointColumnNames = new String[5];
			pointColumnNames[0] = new String(encodedStrings[73]);
			pointColumnNames[1] = new String(encodedStrings[53]);
			pointColumnNames[2] = new String(encodedStrings[74]);
			pointColumnNames[3] = new String(encodedStrings[63]);
			pointColumnNames[4] = new String(encodedStrings[51]);
		}
		else if (1 == mode) {
			pointColumnNames = new String[5];
			pointColumnNames[0] = new String(encodedStrings[73]);
			pointColumnNames[1] = new String(encodedStrings[53]);
			pointColumnNames[2] = new String(encodedStrings[74]);
			pointColumnNames[3] = new String(encodedStrings[51]);
			pointColumnNames[4] = new String(encodedStrings[63]);
		}

		tableModel= new DefaultTableModel(pointColumnNames);
		table.setModel(tableModel);
		// A RowSelectionController built with this dialog is installed, and only one row can be
		// selected at a time.
		table.setController(new RowSelectionController(this));
		table.setMultipleSelection(false);
		// Arrow icons are looked up by a path built from string-table entries around this module's
		// name.
		BIcon upArrow = BIcon.make(new StringBuffer(encodedStrings[65]).append(TYPE.getModule().getModuleName()).append(encodedStrings[62]).toString());
		upButton = new BButton(BImage.make(upArrow));
		BIcon downArrow = BIcon.make(new StringBuffer(encodedStrings[65]).append(TYPE.getModule().getModuleName()).append(encodedStrings[69]).toString());
		downButton = new BButton(BImage.make(downArrow));
		BWidget[] upDownButtonPanelChildren = {upButton, downButton};
		BGridPane upDownButtonPanel = new BGridPane(1, upDownButtonPanelChildren);
		upDownButtonPanel.setRowGap(8);
		BSplitPane tableSplit = new BSplitPane(table, upDownButtonPanel);
		tableSplit.setDividerPosition(90);
		tableSplit.setMoveableDivider(false);
		tableSplit.setOrientation(BOrientation.horizontal);
		BBorderPane tablePane = new BBorderPane(tableSplit, encodedStrings[70]);
		BEdgePane tableEdgePane = new BEdgePane();
		tableEdgePane.setCenter(tablePane);

		BSplitPane topSplit = new BSplitPane(topHalfPane, tableEdgePane);
		topSplit.setDividerPosition(42);
		topSplit.setMoveableDivider(false);
		topSplit.setOrientation(BOrientation.vertical);
		BEdgePane topEdgePane = new BEdgePane();
		topEdgePane.setCenter(topSplit);
		BBorderPane sourcePane = new BBorderPane(topEdgePane, encodedStrings[61]);

		// bottom half of the pane
		pointNameField = new BStringTextField();
		pointNameField.setMaximumLength(30);
		rowNameField = new BStringTextField();
		rowNameField.setMaximumLength(20);
		pointLabel= new BLabel(encodedStrings[75]);
		fieldLabel= new BLabel(encodedStrings[50]);
		dataTypeLabel= new BLabel(encodedStrings[60]);
		configLabel= new BLabel(encodedStrings[77]);
		unitLabel= new BLabel(encodedStrings[71]);
		unitsList = new BList();
		typeList = new BList();
		categoryList = new BList();
		unitDropDown = new BListDropDown();
		typeDropDown = new BListDropDown();
		categoryDropDown = new BListDropDown();
		unitsList = unitDropDown.getList();
		typeList = typeDropDown.getList();
		categoryList = categoryDropDown.getList();
		okButton = new BButton(encodedStrings[57]);
		cancelButton = new BButton(encodedStrings[76]);
		shellButton = new BButton(encodedStrings[56]);
		// Both link buttons use the same icon, built from the BLonSpyder module name.
		addLinkButton = new BButton(BImage.make(BOrd.make(new StringBuffer(encodedStrings[59]).append(BLonSpyder.TYPE.getModule().getModuleName()).append(encodedStrings[78]).toString())));
		removeLinkButton = new BButton(BImage.make(BOrd.make(new StringBuffer(encodedStrings[59]).append(BLonSpyder.TYPE.getModule().getModuleName()).append(encodedStrings[78]).toString())));
		BCanvasPane addLinkCanvas = new BCanvasPane();
		BCanvasPane removeLinkCanvas = new BCanvasPane();

		// Each link button sits on its own 17 by 17 canvas so it fits in the third grid column.
		BSize size2 = BSize.make(17,17);
		addLinkCanvas.setViewSize(size2);
		removeLinkCanvas.setViewSize(size2);
		addLinkCanvas.add(encodedStrings[55], addLinkButton);
		removeLinkCanvas.add(encodedStrings[66], removeLinkButton);

		BGridPane fieldPane;
		// The grid follows column order: mode 0 shows the type drop-down (column 3) before the
		// unit drop-down (column 4), mode 1 the reverse, matching how commitRowEdit writes them
		// back.
		if (0 == mode) {
			BWidget[] fpChildren = {pointLabel, pointNameField, new BLabel(),
					fieldLabel, rowNameField, new BLabel(),
					dataTypeLabel, categoryDropDown, new BLabel(),
					unitLabel, typeDropDown, removeLinkCanvas,
					configLabel, unitDropDown, addLinkCanvas};
			fieldPane = new BGridPane(3, fpChildren);
		}
		else {
			BWidget[] fpChildren = {pointLabel, pointNameField, new BLabel(),
					fieldLabel, rowNameField, new BLabel(),
					dataTypeLabel, categoryDropDown, new BLabel(),
					configLabel, unitDropDown, addLinkCanvas,
					unitLabel, typeDropDown, removeLinkCanvas};
			fieldPane = new BGridPane(3, fpChildren);
		}

		fieldPane.setHalign(BHalign.left);
		fieldPane.setValign(BValign.top);
		BBorderPane fieldBorderPane = new BBorderPane(fieldPane, encodedStrings[54]);

		// The description is limited to 16 characters and is later reserved in usedNames by
		// validateInput.
		countLabel = new BLabel(encodedStrings[45]);
		descriptionField = new BStringTextField();
		descriptionField.setMaximumLength(16);
		BWidget[] descriptionPaneChildren = {countLabel, descriptionField};
		BGridPane descriptionPane = new BGridPane(2, descriptionPaneChildren);
		descriptionPane.setHalign(BHalign.left);
		descriptionPane.setValign(BValign.top);
		descriptionPane.setRowGap(8);
		descriptionPane.setColumnGap(10);
		BBorderPane descriptionBorderPane = new BBorderPane(descriptionPane, encodedStrings[48]);
		BSplitPane bottomSplit = new BSplitPane(fieldBorderPane, descriptionBorderPane);
		bottomSplit.setDividerPosition(72);
		bottomSplit.setMoveableDivider(false);
		bottomSplit.setOrientation(BOrientation.vertical);

		BWidget[] okCancelChildren = {okButton, cancelButton};
		BFlowPane okCancelPane = new BFlowPane(BHalign.right, 15, 15);
		okCancelPane.add(encodedStrings[58], okButton);
		okCancelPane.add(encodedStrings[46], cancelButton);
		okCancelPane.doLayout(okCancelChildren);
		BWidget[] shellPaneChildren = {shellButton};
		BFlowPane shellPane = new BFlowPane(BHalign.left, 15, 15);
		shellPane.add(encodedStrings[56], shellButton);
		shellPane.doLayout(shellPaneChildren);
		BSplitPane buttonSplit = new BSplitPane(shellPane, okCancelPane);
		buttonSplit.setMoveableDivider(false);
		// The shell button is enabled only inside a BNiagaraWbFrame and when branchFlag is 0.
		BWbShell shell = BWbShell.getWbShell(parentWidget);
		if ((Object) shell instanceof BNiagaraWbFrame) {
			shellButton.setEnabled(true);
			if(s != 0)
				shellButton.setEnabled(false);
		}
		else {
			shellButton.setEnabled(false);
		}
		BEdgePane bottomEdgePane = new BEdgePane();
		bottomEdgePane.setCenter(bottomSplit);
		bottomEdgePane.setBottom(buttonSplit);

		BSplitPane mainSplit = new BSplitPane(sourcePane, bottomEdgePane);
		mainSplit.setOrientation(BOrientation.vertical);
		mainSplit.setDividerPosition(55);
		mainSplit.setMoveableDivider(false);
		new StringBuffer().append(nvNameField.getText()).append(encodedStrings[47]).toString();

		// Items go into the drop-down's own list, filling categoryDropDown.
		for (int i=0; i < categories.length; i++) {
			categoryList.addItem(categories[i]);
		}

		// One row per point, in point order; the binding steps take row i to belong to points[i].
		for (int i=0; i < points.length; i++) {
			Object[] v = new Object[5];
			v[0] = ((BComponent)points[i]).getName();
			// The row name starts blank and is filled in by makeRowNamesUnique.
			v[1] = "";    // empty by default
			if (mode == 0) {
				// Mode 0 puts the unit symbol in column 4 and the unit name in column 3; a null
				// symbol, or a nonzero branchFlag, puts the name in both.
				if (points[i].getUnitString(true) != null) {        // some points have a null unit symbol
					v[4] = points[i].getUnitString(true);
					if (s != 0) {
						v[4] = points[i].getUnitString(false);
					}
				}
				else {
					// load the name string instead
					v[4] = points[i].getUnitString(false);
				}
				v[3] = points[i].getUnitString(false);
			}
			else if (mode == 1) {
				// Mode 1 mirrors mode 0: symbol in column 3, name in column 4, with the same
				// fallback.
				if (points[i].getUnitString(true) != null) {        // some points have a null unit symbol
					v[3] = points[i].getUnitString(true);
					if (s != 0) {
						v[3] = points[i].getUnitString(false);
					}
				}
				else {
					// load the name string instead
					v[3] = points[i].getUnitString(false);
				}
				v[4] = points[i].getUnitString(false);
			}
			// find data type attribute
			v[2] = unitsParser.getDataTypeAttributes(v[4].toString(), encodedStrings[5]);
			// Column 2 has just been filled from the data type attributes of column 4's unit
			// string (symbol in mode 0, name in mode 1), looked up with entry 5; rowCount grows
			// with each row added.
			tableModel.addRow(v);
			rowCount++;
		}

		// set default values in the field fields
		makeRowNamesUnique();

		// load the fields, setting field 0 to be default one
		loadRow(0);
		// makeRowNamesUnique ran before loadRow(0) so the edit fields show a generated name;
		// loading row 0 assumes at least one point was passed in.
		selectedRow = 0;

		// add controllers to this dialog
		controller = new MenuItemAction3(this, this);
		// Each interactive widget is subscribed to the controller.
		controller.subscribe(table);
		controller.subscribe(typeDropDown);
		controller.subscribe(categoryDropDown);
		controller.subscribe(shellButton);
		controller.subscribe(okButton);
		controller.subscribe(cancelButton);
		controller.subscribe(upButton);
		controller.subscribe(downButton);
		controller.subscribe(createRadio);
		controller.subscribe(useExistingRadio);
		controller.subscribe(nvDropDown);
		controller.subscribe(addLinkButton);
		controller.subscribe(removeLinkButton);

		// The input and config radios exist only in mode 1.
		if (mode != 0) {
			controller.subscribe(inputRadio);
			controller.subscribe(configRadio);
		}

		BBorderPane contentPane = new BBorderPane(mainSplit);

		setModal(true);
		setContent(contentPane);
		// Opened at x 180, y 70 with a size of 640 by 600.
		open( 180.0, 70.0, 640.0, 600.0  );

	}

	/**
	 * Assigns a new unique row name to every row of the table.
	 *
	 */
	private final void makeRowNamesUnique() {
		// For each row, tries entry 38 followed by 1, 2 and so on until the candidate equals no
		// non-blank row name, ignoring case, then stores it. Earlier rows already hold their
		// names, so blank rows get consecutive numbers: three blank rows become counters 1, 2 and
		// 3.
		int tableRows = tableModel.getRowCount();
		//create a unique row name for every row
		BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[37]).append(tableRows).toString());
		for(int i=0; i< tableRows; i++) {
			String pointname = tableModel.getValueAt(i,1).toString();
			if(pointname.equalsIgnoreCase(""));
			{
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[40]).append(
						tableModel.getValueAt(i,1).toString()).toString());
				boolean Found=true;
				int parseCount=1;
				String newName = null;
				String alternateName = null;
				while(Found ==true)
				{
					Found=false;
					newName =new StringBuffer(encodedStrings[38]).append(parseCount).toString();
					for(int j=0; j< tableRows; j++)
					{
						alternateName = tableModel.getValueAt(j,1).toString();
						// Blank names never block a candidate.
						if(!alternateName.equalsIgnoreCase(""))
						{
							if(newName.equalsIgnoreCase(alternateName))
							{
								Found=true;
								parseCount++;
								break;
							}
						}
					}
				}
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[39]).append(newName).toString());
				tableModel.set(i,1,newName);
			}
		}
	}

	/**
	 * Copy the point details that are currently in the entry fields to the table model entry.
	 */
	private final boolean commitRowEdit() {
		// check name first
		boolean status = true;
		// The clash check runs only while the row name field is enabled: another non-blank row
		// with the same name, ignoring case, makes the commit fail with the table left unchanged.
		if (rowNameField.isEnabled())  {
			for (int i=0; i < rowCount; i++) {
				if (selectedRow != i) {
					if ((tableModel.getValueAt(i,1)).toString().compareToIgnoreCase("") != 0) {
						if ((tableModel.getValueAt(i,1)).toString().compareToIgnoreCase(rowNameField.getText()) == 0 ) {
							status = false;
							break;
						}
					}
				}
			}
		}
		if (status) {
			// All five columns are overwritten from the edit widgets, including the point name
			// even though its field is read-only.
			tableModel.set(selectedRow, 0, pointNameField.getText());
			tableModel.set(selectedRow, 1, rowNameField.getText());
			tableModel.set(selectedRow, 2, categoryDropDown.getSelectedItem());
			// Column 3 takes the type drop-down in mode 0 and the unit drop-down in mode 1, column
			// 4 the other, matching the layout in getFrame.
			if (0 == mode) {
				tableModel.set(selectedRow, 3, typeDropDown.getSelectedItem());
				tableModel.set(selectedRow, 4, unitDropDown.getSelectedItem());
			}
			else if (1 == mode) {
				tableModel.set(selectedRow, 3, unitDropDown.getSelectedItem());
				tableModel.set(selectedRow, 4, typeDropDown.getSelectedItem());
			}
		}
		return status;
	}

	/**
	 * Load the field row into the entry fields for viewing and/or editing.
	 * @param row is the table model row to be loaded.
	 */
	private final void loadRow(int row) {
		// Keeps the table selection in step with the row shown in the fields.
		table.getSelection().select(row, true); // make displayed row selected
		pointNameField.setText(tableModel.getValueAt(row, 0).toString());
		rowNameField.setText(tableModel.getValueAt(row, 1).toString());
		pointNameField.setEnabled(false);    // we should never allow point name user edits

		// Selects the category equal to column 2, ignoring case; with no match the previous
		// selection stays.
		for (int i=0; i < categories.length; i++) {
			if (categories[i].equalsIgnoreCase(tableModel.getValueAt(row, 2).toString())) {
				categoryDropDown.setSelectedIndex(i);
				break;
			}
		}

		typeNames = null;
		// The type list depends on the row's category, so it is reloaded for each row.
		typeNames = unitsParser.getDataType(tableModel.getValueAt(row, 2).toString());

		// remove all items in type table
		if (unitsList.getItemCount() > 0) {
			unitsList.removeAllItems();
		}

		if (typeList.getItemCount() > 0) {
			typeList.removeAllItems();
		}
		// Mode 0 fills typeList against column 3 and unitsList against column 4; mode 1 fills
		// unitsList against column 3 and typeList against column 4.
		if (0 == mode) {
			for (int i=0; i < typeNames.length; i++) {
				// typeList leaves out any type equal to entries 30 to 36, while unitsList receives
				// every type; the selected index is taken from the position in typeNames.
				if (!typeNames[i].equalsIgnoreCase(encodedStrings[32]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[31]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[36]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[30]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[35]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[33]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[34]))
					typeList.addItem(typeNames[i]);
				if (typeNames[i].equalsIgnoreCase(tableModel.getValueAt(row, 3).toString()))
					typeDropDown.setSelectedIndex(i);
			}


			for (int i=0; i < typeNames.length; i++) {
				unitsList.addItem(typeNames[i]);
				if (typeNames[i].equalsIgnoreCase(tableModel.getValueAt(row, 4).toString()))
					unitDropDown.setSelectedIndex(i);
			}
			// In mode 0 the category, type and unit drop-downs are read-only; mode 1 leaves their
			// state as it was.
			categoryDropDown.setEnabled(false);
			typeDropDown.setEnabled(false);
			unitDropDown.setEnabled(false);
		}
		else {
			for (int i=0; i < typeNames.length; i++) {
				unitsList.addItem(typeNames[i]);
				if (typeNames[i].equalsIgnoreCase(tableModel.getValueAt(row, 3).toString()))
					unitDropDown.setSelectedIndex(i);
			}

			for (int i=0; i < typeNames.length; i++) {
				if (!typeNames[i].equalsIgnoreCase(encodedStrings[32]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[31]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[36]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[30]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[35]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[33]) &&
						!typeNames[i].equalsIgnoreCase(encodedStrings[34]))
					typeList.addItem(typeNames[i]);
				if (typeNames[i].equalsIgnoreCase(tableModel.getValueAt(row, 4).toString()))
					typeDropDown.setSelectedIndex(i);
			}
		}
	}

	/** Release an entry from the usage table.
	 * @param nv is the NV name to be released.
	 */
	private final void releaseNameUse(String nv) {
		// Null, blank or unknown names are ignored. A count of 1 removes the entry and a higher
		// count is lowered by one, so 2 becomes 1.
		if ((null == nv) || (nv.equalsIgnoreCase(""))) {
			return;
		}
		if (usedNames.isEmpty()) {
			return;
		}
		if (usedNames.containsKey(nv)) {
			int count = ((Integer)usedNames.get(nv)).intValue();
			if (1 == count) {
				usedNames.remove(nv);
			}
			else {
				Integer nc = new Integer(count - 1);
				usedNames.put(nv, nc);
			}
		}
	}

	/**
	 * Reserve a name in the usage table.
	 *
	 * @param nv is the NV name to be reserved.
	 */
	private final boolean reserveName(String nv) {
		// Returns false only when the name is already in the map; null or blank names return true
		// without being stored. New names start at a count of 1, and this method never raises an
		// existing count.
		if (nv != null) {
			if (!nv.equalsIgnoreCase("")) {
				if (usedNames.isEmpty()) {
					Integer nc = new Integer(1);
					usedNames.put(nv, nc);
				}
				else {
					if (usedNames.containsKey(nv)) {
						return false;
					}
					else {
						Integer nc = new Integer(1);
						usedNames.put(nv, nc);
					}
				}
			}
		}
		return true;
	}


	/**
	 * Check whether the NV has physical connections with the logic blocks.
	 * @param name is the NV name
	 * @param connection is the connection type
	 * @return if the NV is connected in the query connection type.
	 */
	private final boolean hasConnection(String name, String connection) {
		// Without a linked network no connections are reported.
		if (!networkExists) return false;
		boolean result = false;
		// check for any connections at all
		BDynamicDevice device = (BDynamicDevice)((BComponent)((BComponent)resourceManager).getParent()).getParent();
		// For the kinds in entries 26, 29 and 28, the device's links are scanned for one whose
		// target slot is the NV name; for entry 27, the device's knobs are scanned for one whose
		// source slot is the name. Returns true on the first match and false otherwise, including
		// for any other kind.
		if ((connection.equalsIgnoreCase(encodedStrings[26]) || (connection.equalsIgnoreCase(encodedStrings[29]))
				|| (connection.equalsIgnoreCase(encodedStrings[28])))) {
			BLink[] links = device.getLinks();
			for (int i=0; i < links.length; i++ ){
				if (links[i].getTargetSlotName().equals(name)) {
					return true;
				}
			}
		}
		else if (connection.equalsIgnoreCase(encodedStrings[27])) {
			Knob[] knobs = device.getKnobs();
			for (int i=0; i < knobs.length; i++ ){
				if (knobs[i].getSourceSlotName().equals(name)) {
					return true;
				}
			}
		}
		return result;
	}

	/**
	 * Remove NV connections.
	 * @param name is the NV name
	 * @param connection is the connection type
	 */
	private final void removeConnections(String name, String connection) {
		// The device is the resource manager's grandparent, as in hasConnection.
		BDynamicDevice device = (BDynamicDevice)((BComponent)((BComponent)resourceManager).getParent()).getParent();
		Slot s;
		if (connection.equalsIgnoreCase(encodedStrings[26]) || (connection.equalsIgnoreCase(encodedStrings[29])) || connection.equalsIgnoreCase(encodedStrings[28]))
		{
			// loadSlots comes before getSlot so slots loaded on demand can be found.
			device.loadSlots();

			s = device.getSlot(name);
			if (s != null) {
				// For input-like kinds, each link into the NV's slot on the device is removed.
				BLink[] links = device.getLinks(s);
				for (int i=0; i < links.length; i++ ) {
					device.remove(links[i]);
				}
			}
		}
		else if (connection.equalsIgnoreCase(encodedStrings[27]))
		{
			device.loadSlots();
			s = device.getSlot(name);
			if (s != null) {
				// For entry 27, each knob leads to a target component; there, after loading its
				// slots, all links into the knob's target slot are removed.
				Knob[] knobs = device.getKnobs(s);
				for (int i=0; i < knobs.length; i++ ) {
					BComponent comp = (BComponent)knobs[i].getTargetOrd().resolve(device.getComponentSpace()).get();
					String slotName = knobs[i].getTargetSlotName();
					if (comp != null) {
						comp.loadSlots();
						Slot slot = comp.getSlot(slotName);
						if (slot != null) {
							BLink[] links = comp.getLinks(slot);
							for (int l=0; l < links.length; l++ ) {
								comp.remove(links[l]);
							}
						}
					}
				}
			}
		}
	}



	/**
	 * Verifies the Network Variable name entered by user
	 * during creating of GroupAsNV NV.
	 * @return true if validation success, else false
	 */
	private final boolean validateInput() {
		// Each failed check shows its own message, and several checks can report before the method
		// returns false.
		boolean status = true;

		if (createRadio.isSelected()) {
			String nvName = nvNameField.getText();
			if (!nvName.equalsIgnoreCase(""))
			{
				// If the first name the generator returns for the application's NV names differs
				// from the entered text, the name is refused, with entry 17 when it equals entry
				// 13 and entry 16 otherwise.
				BUniqueNameGenerator generator = new BUniqueNameGenerator(false);
				Array a = generator.generateUniqueName(((BIApplication)((BComponent)resourceManager).getParent()).getAllMandatoryFixedAndCustomNvNames(),nvName);
				String newName = (String)a.get(0);
				if (!nvNameField.getText().equals(newName)) {
					if (nvNameField.getText().equalsIgnoreCase(encodedStrings[13])) {
						BDialog.message(getOwner(), encodedStrings[17]);
					}
					else {
						BDialog.message(getOwner(), encodedStrings[16]);
					}
					status = false;
				}

				// A name already used on targetComponent is refused as well.
				if (((BIApplication)targetComponent).checkForDuplicateName(targetComponent, newName)) {
					BDialog.message(getOwner(), encodedStrings[15]);
					status = false;
				}
			}
			else {
				// An empty NV name stops validation at once.
				BDialog.message(getOwner(), encodedStrings[14]);
				status = false;
				return status;
			}

			// check now for validity of row name entries
			for (int i=0; i < rowCount; i++) {
				// Every row needs a non-blank row name.
				if ((tableModel.getValueAt(i,1)).toString().equals("")) {
					// an empty row name, so give warning to user
					BDialog.message(this.getOwner(),encodedStrings[11]);
					status = false;
					break;
				}
			}
		}
		else {
			// In use-existing mode, drop-down index 0 is refused before the row names are checked.
			if (nvDropDown.getSelectedIndex() == 0) {
				BDialog.message(getOwner(), encodedStrings[12]);
				status = false;
				return status;
			}
			else {
				for (int i=0; i < rowCount; i++) {
					if ((tableModel.getValueAt(i,1)).toString().equals("")) {
						// an empty row name, so give warning to user
						BDialog.message(this.getOwner(),encodedStrings[11]);
						status = false;
						break;
					}
				}
			}
		}

		// The description is reserved only after all other checks pass, so a failed validation
		// does not reserve it; a description already in usedNames fails with entry 18.
		if (status) {
			if (!descriptionField.getText().equalsIgnoreCase("")) {
				status = reserveName(descriptionField.getText());
				if (!status) {
					BDialog.message(getOwner(), encodedStrings[18]);
					status = false;
				}
			}
		}
		return status;
	}

	/**
	 * Build points arrays for network variable build
	 * @param nvName is the name of network variable
	 * @param oldNv is the network variable belongs to point name
	 * @param oldfields is the network variable Properties array
	 * @param isNciNv is true if a network config input value
	 */
	private final void buildPointArrays(String nvName, INetworkVariable oldNv, Property[] oldfields, boolean isNciNv) {

		// Collects, for one old NV, the fields that stay behind when the selected points leave:
		// skip is that NV's count in nameCounts, and the arrays hold fields minus skip. Example: 5
		// fields, 2 referenced by the points, gives arrays of 3.
		int count = 0;
		int p;
		int skip = 0;    // count of skipped points
		boolean match = false;

		// Any exception is printed and leaves the arrays partly filled, and the caller carries on
		// with them.
		try {
			if (!nameCounts.isEmpty()) {
				if (nameCounts.containsKey(nvName)) {
					skip = ((Integer) nameCounts.get(nvName)).intValue();
				}
			}

			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[80]).append(oldfields.length-skip).toString());

			pointNames = new String[oldfields.length-skip];
			dataTypeAttributes = new String[oldfields.length-skip];
			unitSymbols  = new String[oldfields.length-skip];
			unitNames = new String[oldfields.length-skip];
			// facetValues is allocated only for an NCI; for an NVI it keeps whatever it held
			// before.
			if (isNciNv) {
				facetValues  = new String[oldfields.length-skip];
			}

			for (int field=0; field < oldfields.length; field++) {
				BIOPointInterface tempPoint = null;

				// Fields typed as entry 0 hold an ord to the point; fields typed as entry 1 hold
				// the point itself as their default value.
				String pt = oldfields[field].getType().getTypeName();
				if (pt.compareToIgnoreCase(encodedStrings[0]) == 0)
				{
					tempPoint = (BIOPointInterface)((BOrd)((BComponent)oldNv).get(oldfields[field]))
					.resolve(rootApp.getComponentSpace()).get();
					// A field is dropped when any selected point maps to a field of this NV with
					// the same display name, since that point is being regrouped.
					for(p=0; p < points.length; p++)
					{
						Property currentIoField = BNVManager.getFieldForPoint(oldNv, points[p]);
						if(currentIoField != null)
						{
							String tpName = currentIoField.getDefaultDisplayName(null);
							String opName = oldfields[field].getDefaultDisplayName(null);
							BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[79]).append(tpName).toString());
							BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[82]).append(opName).toString());
							if(tpName.equalsIgnoreCase(opName))
							{
								// skip this point as it is re-bound again.
								match = true;
								break;
							}
						}
					}

				}
				else if (pt.compareToIgnoreCase(encodedStrings[1]) == 0)
				{
					tempPoint = (BIOPointInterface)oldfields[field].getDefaultValue();
				}

				// Kept fields with a point are appended in field order; a field with no point
				// takes no slot.
				if (!match)
				{
					if(tempPoint != null)
					{
						pointNames[count] = oldfields[field].getDefaultDisplayName(null);
						unitSymbols[count] = tempPoint.getUnitString(true);
						unitNames[count] = tempPoint.getUnitString(false);
						// find data type attribute
						dataTypeAttributes[count] = unitsParser.getDataTypeAttributes(unitNames[count], encodedStrings[5]);
						if (isNciNv) {
							// For an NCI, the value under entry 81 in the point's getFacets(false)
							// is stored as text.
							facetValues[count] = tempPoint.getFacets(false).get(encodedStrings[81]).toString();
						}
						count++;
					}
				}
				// match is cleared for the next field.
				match = false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Creates the network variable to pick points for GroupsAsNV.
	 * @return true if create success, else fail
	 */
	private final boolean createNetworkVariables() {
		// Rebuilds each NV the points were bound to as a fresh NVI or NCI holding only the fields
		// that stay; NVs of any other kind leave a null in newNvs.
		boolean status = true;
		// generate new point array without reference to original points
		// to do so, first create a set of new NV
		int nvFlags = 0;
		String nvName;

		// An exception is printed and the method still returns true.
		try {
			newNvs  = new INetworkVariable[pointNvs.length];
			for (int h=0; h < pointNvs.length; h++) { // per original NV basis
				String desc = new String("");
				nvName = ((BComponent)pointNvs[h]).getName();

				if((BComponent)pointNvs[h] instanceof BXL10NextGenNvi) {
					BXL10NextGenNvi newNv = null;
					// The old NV is read as the default value of the same-named property on its
					// parent.
					BXL10NextGenNvi oldNv = (BXL10NextGenNvi)((BComponent)((BComponent)pointNvs[h]).getParent()).getProperty(nvName).getDefaultValue();
					// buildPointArrays must run right before each create call, since the shared
					// arrays hold one NV's fields at a time.
					buildPointArrays(nvName, oldNv, oldNv.getFields(), false);
					Array array = new Array(getArrayElementClass());
					// The old NVI's fail-detect setting carries over; flags are 0 and the
					// description is empty.
					boolean failDetect = oldNv.getBFailDetect().getBoolean();
					if (pointNames.length > 0) {
						newNv = BNVManager.createNviObject(
								pointNames, dataTypeAttributes, unitSymbols, unitNames, null, failDetect,
								nvFlags, desc, array);
						// A null result shows entry 9 and aborts the whole save with false.
						if (null == newNv) {
							BDialog.message(getOwner(), encodedStrings[9]);
							return false;
						}
						else {
							newNvs[h] = newNv;
							BUtilityClass.LOG.trace(encodedStrings[10]);
						}
					}
					else {
						newNvs[h] = null;    // need to do that to avoid re-use of old NVs
					}
				}
				else if ((BComponent)pointNvs[h] instanceof BXL10NextGenNci)
				{
					BXL10NextGenNci newNv = null;
					BXL10NextGenNci oldNv = (BXL10NextGenNci)((BComponent)((BComponent)pointNvs[h]).getParent()).getProperty(nvName).getDefaultValue();
					buildPointArrays(nvName,oldNv, oldNv.getFields(), true);
					Array array = new Array(getArrayElementClass());
					if (pointNames.length > 0) {
						newNv = BNVManager.createNciObject(pointNames, dataTypeAttributes, unitSymbols, unitNames, null,
								facetValues, nvFlags, desc, array);
						if (null == newNv) {
							BDialog.message(getOwner(),encodedStrings[9]);
							return false;
						}
						else {
							newNvs[h] = newNv;
							BUtilityClass.LOG.trace(encodedStrings[10]);
						}
					}
					else {
						newNvs[h] = null;    // need to do that to avoid re-use of old NVs
					}
				}

				if (!status) {
					return status;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Creates the network variable to pick points for GroupsAsNV and updated result variable
	 * based on New Variable creation
	 * @param convertFlag is true if an existing variable is converted
	 * @return true if create success, else fail
	 */
	private final boolean buildNetworkVariable(boolean convertFlag) {
		// Builds the grouped NV from the table: r holds row names, irtnl data types, osu the unit
		// symbol column and uunit the unit name column, each read from the column the mode puts it
		// in.
		boolean status = true;

		String classDescription = descriptionField.getText();
		// This Array goes to BNVManager and is read at index 0 for an error code when creation
		// fails.
		Array array = new Array(getArrayElementClass());
		String[] r = new String[rowCount];
		String[] irtnl = new String[rowCount];
		String[] osu = new String[rowCount];
		String[] uunit = new String[rowCount];

		if (0 == mode)
		{
			// nu carries one facet value per row for the NVO.
			String[] nu = new String[rowCount];
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[87]).append(rowCount).toString());
			for (int i = 0; i < rowCount; i++) {
				tableModel.getValueAt(i, 0).toString();    // point name
				r[i] = tableModel.getValueAt(i, 1).toString();       // field name
				irtnl[i] = tableModel.getValueAt(i, 2).toString();     // data type
				osu[i] = tableModel.getValueAt(i, 4).toString();            // units name
				uunit[i] = tableModel.getValueAt(i, 3).toString(); // units symbol

				// When converting, a row that came from a field of the chosen NV keeps that
				// field's point value under entry 89 from getFacets(true); rows added from the
				// points get an empty value.
				if (convertFlag) {
					String nvChoice = nvDropDown.getSelectedItem().toString();
					INetworkVariable oldNv = (INetworkVariable)nvContainer.getProperty(nvChoice).getDefaultValue();
					Property[] oldFields = oldNv.getFields();

					// check to see whether a valid field is selected
					if (fieldRowIndex[i] == -1) {
						nu[i] = "";    // empty ioObject
					}
					else {
						BIOPointInterface pt = null;
						// Ord-typed fields (entry 0) are resolved in rootApp's space; types entry
						// 1 and entry 3 hold the point directly.
						String pt_type = oldFields[fieldRowIndex[i]].getType().getTypeName();
						if (pt_type.compareToIgnoreCase(encodedStrings[0]) == 0)
						{
							pt = (BIOPointInterface)((BOrd)((BComponent)oldNv).get(oldFields[fieldRowIndex[i]]))
							.resolve(rootApp.getComponentSpace()).get();
						}
						else if (pt_type.compareToIgnoreCase(encodedStrings[1]) == 0 ||
								pt_type.compareToIgnoreCase(encodedStrings[3]) == 0)
						{
							// linked points
							pt = (BIOPointInterface)oldFields[fieldRowIndex[i]].getDefaultValue();
						}

						if (pt != null) {
							BFacets oldFacets = pt.getFacets(true);
							nu[i] = oldFacets.get(encodedStrings[89]).toString();
						}
					}
				}
				else {
					nu[i] = "";    // empty ioObject
				}
			}

			// A new NVO gets no output or GP refresh and service unackedRpt; a conversion copies
			// all three from the NVO being replaced.
			boolean outputRefresh = false;
			boolean gpRefresh = false;
			BLonEnum messageService = BLonEnum.make(BLonServiceType.unackedRpt);

			if (convertFlag) {
				String nvChoice = nvDropDown.getSelectedItem().toString();
				BXL10NextGenNvo oldNv = (BXL10NextGenNvo)nvContainer.getProperty(nvChoice).getDefaultValue();
				outputRefresh = oldNv.getBOutputRefresh().getBoolean();
				gpRefresh = oldNv.getBGPRefresh().getBoolean();
				messageService = oldNv.getEMessageService();
			}

			BXL10NextGenNvo nvo = null;
			// The 0 is the flags argument, as in the NVI and NCI calls below.
			nvo = BNVManager.createNvoObject(r, irtnl, osu, uunit, null, nu, outputRefresh, gpRefresh, messageService, 0, classDescription, array );
			// now create a name for it and then add to port
			if (nvo != null) {
				BUtilityClass.LOG.trace(encodedStrings[86]);
				// A conversion only keeps the NVO in resultNv for updateSelectedVariable; a new
				// NVO is added to targetComponent under the escaped name with flag value 4.
				if (convertFlag) {
					resultNv = null;
					resultNv = nvo;
				}
				else {
					targetComponent.add(SlotPath.escape(nvNameField.getText()), nvo, 4, null);
				}
			}
			else {
				// On failure errorCode takes the BInteger at index 0 when one is there, and false
				// is returned.
				if (array.get(0) != null) {
					errorCode = ((BInteger)array.get(0)).getInt();
				}
				return false;
			}
		}
		else {

			// Mode 1 reads column 3 as the symbol and column 4 as the name, the reverse of mode 0.
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[87]).append(rowCount).toString());
			for (int i = 0; i < rowCount; i++) {
				r[i] = tableModel.getValueAt(i, 1).toString();       // field name
				irtnl[i] = tableModel.getValueAt(i, 2).toString();     // data type
				osu[i] = tableModel.getValueAt(i, 3).toString(); // units symbol
				uunit[i] = tableModel.getValueAt(i, 4).toString();            // units name
			}
			// The input radio builds an NVI with fail detect off and the config radio an NCI; with
			// neither selected nothing is built and status stays true.
			if (inputRadio.isSelected()) {
				BXL10NextGenNvi nvi = null;
				nvi = BNVManager.createNviObject(r, irtnl, osu, uunit, null, false, 0, classDescription, array );
				if (nvi != null) {
					BUtilityClass.LOG.trace(encodedStrings[86]);
					if (convertFlag) {
						resultNv = null;
						resultNv = nvi;
					}
					else {
						targetComponent.add(SlotPath.escape(nvNameField.getText()), nvi, 4, null);
					}
				}
				else {
					if (array.get(0) != null) {
						errorCode = ((BInteger)array.get(0)).getInt();
					}
					status = false;
				}
			}
			else if (configRadio.isSelected()) {
				BXL10NextGenNci nci = null;
				String[] nu = new String[rowCount];
				for (int i = 0; i < rowCount; i++) {
					if (convertFlag) {
						String nvChoice = nvDropDown.getSelectedItem().toString();
						INetworkVariable oldNv = (INetworkVariable)nvContainer.getProperty(nvChoice).getDefaultValue();
						Property[] oldFields = oldNv.getFields();

						// check to see whether a valid field is selected
						if (fieldRowIndex[i] == -1) {
							// Rows not from a field of the chosen NV, and every row of a new NCI,
							// get entry 88 as their facet value.
							nu[i] = encodedStrings[88];
						}
						else {
							BIOPointInterface pt = null;
							String pt_type = oldFields[fieldRowIndex[i]].getType().getTypeName();
							if (pt_type.compareToIgnoreCase(encodedStrings[0]) == 0)
							{
								pt = (BIOPointInterface)((BOrd)((BComponent)oldNv).get(oldFields[fieldRowIndex[i]]))
								.resolve(rootApp.getComponentSpace()).get();
							}
							else if (pt_type.compareToIgnoreCase(encodedStrings[1]) == 0 ||
									pt_type.compareToIgnoreCase(encodedStrings[3]) == 0)
							{
								// linked points
								pt = (BIOPointInterface)oldFields[fieldRowIndex[i]].getDefaultValue();
							}

							if (pt != null) {
								// NCI conversion reads entry 81 from getFacets(false), while the
								// NVO branch reads entry 89 from getFacets(true).
								BFacets oldFacets = pt.getFacets(false);
								nu[i] = oldFacets.get(encodedStrings[81]).toString();
							}
						}
					}
					else {
						nu[i] = encodedStrings[88];
					}
				}
				nci = BNVManager.createNciObject(r, irtnl, osu, uunit, null, nu, 0, classDescription, array );
				if (nci != null) {
					BUtilityClass.LOG.trace(encodedStrings[86]);
					if (convertFlag) {
						resultNv = null;
						resultNv = nci;
					}
					else {
						targetComponent.add(SlotPath.escape(nvNameField.getText()), nci, 4, null);
					}
				}
				else {
					if (array.get(0) != null) {
						errorCode = ((BInteger)array.get(0)).getInt();
					}
					status = false;
				}
			}

		}
		return status;
	}

	/**
	 * Delete all old NVs from device and update symbol information
	 * Depending upon the GroupType (Output Grouping/Input Grouping)
	 * NVI or NCI NVs are deleted and old Network variables are replaced
	 * @return true if no error in replace variables.
	 */
	private final boolean replaceOldVariables() {
		// Detaches the selected points from the NVs they were bound to: each such NV is trimmed of
		// those points' fields, or removed when all its fields belonged to them.
		boolean status = true;
		int count = 0;
		String nvName = null;
		for (int h=0; h < pointNvs.length; h++) {
			// Each old NV loses its SNVT name and type and is flagged modified before it is
			// trimmed or removed.
			pointNvs[h].setSnvtName("");
			pointNvs[h].setNsnvtType(BLonInteger.make(0));
			if((BComponent)pointNvs[h] instanceof BXL10NextGenNvi)
				((BXL10NextGenNvi) pointNvs[h]).setBNviModified(BLonBoolean.make(true));
			else if((BComponent)pointNvs[h] instanceof BXL10NextGenNci)
				((BXL10NextGenNci) pointNvs[h]).setBNciModified(BLonBoolean.make(true));
			nvName = ((BComponent)pointNvs[h]).getName();
			// count is this NV's reference total from collectNetworkVariables; each pointNvs name
			// is in nameCounts, so it is refreshed on every pass.
			if (!nameCounts.isEmpty()) {
				if (nameCounts.containsKey(nvName)) {
					count = ((Integer) nameCounts.get(nvName)).intValue();
				}
			}
			// Links into an NVI (kind entry 26) or NCI (kind entry 29) on the device are removed
			// only while a network exists.
			if (BUtilityClass.networkExists((BIMacro)rootApp))    // in case a linked network exists
			{
				if (pointNvs[h] instanceof BXL10NextGenNvi) {
					if (hasConnection(nvName, encodedStrings[26])) {
						removeConnections(nvName, encodedStrings[26]);
					}
				}
				else if (pointNvs[h] instanceof BXL10NextGenNci) {
					if (hasConnection(nvName, encodedStrings[29])) {
						removeConnections(nvName, encodedStrings[29]);
					}
				}
			}

			BComponent parent = (BComponent)((BComponent)pointNvs[h]).getParent();
			// Example: an NV with 3 fields, 2 used by the points, loses those 2 fields and has its
			// byte offsets updated; with all 3 used, the whole NV is removed from its parent.
			if (count != pointNvs[h].getFields().length) {
				// remove the fields of the points from the NV
				for (int i=0; i < points.length; i++) {
					// remove the valid Properties only from NVs, leaving the unreferenced ones
					Property currentIoField = BNVManager.getFieldForPoint(pointNvs[h], points[i]);
					// Fields are removed by the display name returned for each point.
					if(currentIoField != null) {
						String tpName = currentIoField.getDefaultDisplayName(null);
						BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[79]).append(tpName).toString());
						((BComponent)pointNvs[h]).remove(tpName);
					}
				}

				BNVManager.updateByteOffsetIfRequired(pointNvs[h], nvName, parent);
			}
			else {
				// remove the found NV from component
				parent.remove(nvName);
				pointNvs[h] = null;    // release the used memory
			}
		}

		// The modified flag and the logic-modified notice are set once, and only when there was an
		// old NV to change.
		if (pointNvs.length > 0) {
			BUtilityClass.setLibItemModifiedFlag((BILibItem)rootApp);
			if (deviceExists) {
				BUtilityClass.setApplicationLogicCompileStatus(rootApp, null, 2);
				((BIMacro)rootApp).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
			}
		}

		return status;
	}

	/**
	 * Link newly created variable to original points
	 * @return true if no error in linking points to variable.
	 */
	private final boolean linkPointsToVariable() {
		// Binds each row's point to the NV just created under targetComponent, writing references
		// both ways: the point gets the NV's handle ord and the NV field named by the row gets the
		// point's handle ord.
		boolean status = true;
		int i;
		String pointName = null;
		String fName = null;
		INetworkVariable nv = (INetworkVariable)targetComponent.get(SlotPath.escape(nvNameField.getText())); // our new NV
		BOrd nvOrdObject = null;
		if (nv != null) {
			if (mode == 0) {
				nvOrdObject = ((BComponent)nv).getHandleOrd();
				BOrd oldOrdObject = null;
				for (i=0; i < rowCount; i++) {
					pointName = tableModel.getValueAt(i,0).toString();
					fName = tableModel.getValueAt(i, 1).toString();    // row name
					// The first point with the row's name that is not yet bound supplies the ord,
					// and its pointIndexes entry becomes -1 so it is not used twice.
					for (int a=0; a < points.length; a++) {
						if (((BComponent)points[a]).getName().equalsIgnoreCase(pointName)) {
							if (pointIndexes[a] > -1) {
								oldOrdObject = ((BComponent)points[a]).getHandleOrd();
								pointIndexes[a]= -1;
								break;
							}
						}
					}

					// Rows whose name is not a property of the NV are only traced.
					Property prop = ((BComponent)nv).getProperty(fName);
					if (prop != null) {
						BUtilityClass.LOG.trace(encodedStrings[42]);
						// The point updated is points[i], taking row i to be point i as getFrame
						// created them.
						points[i].setInternalTypeOfObject(BXL10NextGenPointType.xl10_nvo);
						// Mode 0 adds the NV ord under the next free property name from
						// BOutputPoint.
						String displayName = ((BOutputPoint) points[i]).getNextPropName();
						((BComponent)points[i]).add(displayName, nvOrdObject);
						((BComponent)nv).set(prop, oldOrdObject);
					}
					else {
						BUtilityClass.LOG.trace(encodedStrings[44]);
					}
				}
			}
			else {
				nvOrdObject = ((BComponent)nv).getHandleOrd();
				BOrd oldOrdObject = null;
				for (i=0; i < rowCount; i++) {
					pointName = tableModel.getValueAt(i,0).toString();
					fName = tableModel.getValueAt(i, 1).toString();    // row name
					for (int a=0; a < points.length; a++) {
						if (((BComponent)points[a]).getName().equalsIgnoreCase(pointName)) {
							if (pointIndexes[a] > -1) {
								oldOrdObject = ((BComponent)points[a]).getHandleOrd();
								pointIndexes[a]= -1;
								break;
							}
						}
					}

					Property prop = ((BComponent)nv).getProperty(fName);
					if (prop != null) {
						BUtilityClass.LOG.trace(encodedStrings[42]);
						if (inputRadio.isSelected()) {
							points[i].setInternalTypeOfObject(BXL10NextGenPointType.xl10_nvi);
						}
						else if (configRadio.isSelected()) {
							points[i].setInternalTypeOfObject(BXL10NextGenPointType.xl10_nci);
						}

						// Mode 1 sets the entry 41 slot to the NV ord, adding it when absent.
						if (((BComponent)points[i]).get(encodedStrings[41]) != null) {
							((BComponent)points[i]).set(encodedStrings[41], nvOrdObject);    
						}
						else {
							((BComponent)points[i]).add(encodedStrings[41], nvOrdObject);    
						}
						// Facets are read from the field's default point before the field is
						// overwritten with the point's ord.
						BIOPointInterface newPointFacets = (BIOPointInterface)prop.getDefaultValue();
						// copy meta data from old point to new one
						BFacets transferFacets = newPointFacets.getFacets(true);
						points[i].setFacets(true, transferFacets);
						transferFacets = null;
						transferFacets = newPointFacets.getFacets(false);
						points[i].setFacets(false, transferFacets);
						transferFacets = null;
						newPointFacets = null;
						((BComponent)nv).set(prop, oldOrdObject);
					}
					else {
						BUtilityClass.LOG.trace(encodedStrings[44]);
					}
				}
			}
		}
		else {
			BUtilityClass.LOG.trace(encodedStrings[43]);
		}
		// These flags are set even when the NV was not found.
		BUtilityClass.setLibItemModifiedFlag((BILibItem)targetComponent);
		if (deviceExists) {
			BUtilityClass.setApplicationLogicCompileStatus(targetComponent, null, 2);
			((BIMacro)targetComponent).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
		}
		return status;
	}

	/**
	 * Update the selected variable based upon the user selection.
	 * @return true if process succeeds
	 */
	private final boolean updateSelectedVariable() {
		// Installs resultNv into the chosen NV's slot and rebinds every row; returns false when
		// buildNetworkVariable(true) left resultNv null.
		boolean status = true;

		if (resultNv != null) {
			String vName = nvDropDown.getSelectedItem().toString();

			// replace the old NV with the newly built one
			INetworkVariable oldNv = (INetworkVariable)nvContainer.getProperty(SlotPath.escape(vName)).getDefaultValue();
			// The old NV and its handle are captured before the slot is replaced, because the
			// rebinding below maps the old handle to the new one.
			BOrd oldOrd = ((BComponent)((INetworkVariable)nvContainer.get(SlotPath.escape(vName)))).getHandleOrd();

			// The cast follows the old NV's kind.
			if (oldNv instanceof BXL10NextGenNvi) {
				nvContainer.set(SlotPath.escape(vName), (BXL10NextGenNvi)resultNv);
			}
			else if (oldNv instanceof BXL10NextGenNvo) {
				nvContainer.set(SlotPath.escape(vName), (BXL10NextGenNvo)resultNv);
			}
			else if (oldNv instanceof BXL10NextGenNci) {
				nvContainer.set(SlotPath.escape(vName), (BXL10NextGenNci)resultNv);
			}
			// resultNv and its handle ord are read back from the slot after the set.
			resultNv = (INetworkVariable)nvContainer.get(SlotPath.escape(vName));
			BOrd resultOrd = ((BComponent)resultNv).getHandleOrd();
			Property[] resultFields = resultNv.getFields();

			// Row h is matched with field h of the new NV.
			for (int h=0; h < fieldRowIndex.length; h++) {
				// find the point that has been modified inside the first page
				String desc = tableModel.getValueAt(h,0).toString();
				// A row from the selected points binds the first not-yet-used point with that
				// name.
				if (fieldRowIndex[h] == -1) {
					for (int i=0; i < points.length; i++) {
						if (points[i] != null) {
							// scan within the unreferenced point table
							if (((BComponent)points[i]).getName().equalsIgnoreCase(desc)) {
								if (pointIndexes[i] > -1) {
									// if the point is not used in NV before
									// add the point to the NV
									BOrd ioOrd = ((BComponent)points[i]).getHandleOrd();
									// Mode 0 marks the point as NVO and adds the NV ord under the
									// next property name.
									if (mode == 0) {
										points[i].setInternalTypeOfObject(BXL10NextGenPointType.xl10_nvo);
										String displayName =  ((BOutputPoint)points[i]).getNextPropName();
										((BComponent)points[i]).add(displayName, resultOrd);
									}
									else {
										// in case if it's NVI/NCI
										// set the internal type first
										if (inputRadio.isSelected())
											points[i].setInternalTypeOfObject(BXL10NextGenPointType.xl10_nvi);
										else	if (configRadio.isSelected())
											points[i].setInternalTypeOfObject(BXL10NextGenPointType.xl10_nci);
										// destroy references in the other remaining NV's

										Property[] properties = ((BComponent)points[i]).getDynamicPropertiesArray();

										// Mode 1 first removes each dynamic property of type entry
										// 0 from the point, dropping its references to other NVs,
										// then adds entry 41 with the new ord.
										for(int p1 = 0; p1 < properties.length; p1++)
										{
											if((properties[p1].getType().getTypeName()).equalsIgnoreCase(encodedStrings[0]))
											{
												((BComponent)points[i]).remove(properties[p1]);
											}
										}
										((BComponent)points[i]).add(encodedStrings[41], resultOrd);
									}
									BIOPointInterface newPointFacets = null;
									// The field's default point supplies the facets to copy before
									// the field is set to the point's ord.
									newPointFacets = (BIOPointInterface)resultFields[h].getDefaultValue();
									// copy meta data from old point to new one
									BFacets transferFacets = newPointFacets.getFacets(true);
									points[i].setFacets(true, transferFacets);
									transferFacets = null;
									transferFacets = newPointFacets.getFacets(false);
									points[i].setFacets(false, transferFacets);
									transferFacets = null;
									newPointFacets = null;
									((BComponent)resultNv).set(resultFields[h], ioOrd);
									// Forced values are cleared for points that became NVI inputs.
									if(points[i].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi){
										BUtilityClass.LOG.trace(encodedStrings[24]);
										BForcedInputValueScreen.cleanAllForcedValues(new BComponent[]{(BComponent)points[i]});
									}

									points[i] = null;    // remove the point for ever, the NV can handle it from there.
									pointIndexes[i] = -1;
									break;
								}
							}
						}
					}
				}
				else {
					// A row from a field of the chosen NV is rebound only when the field is
					// ord-typed and its point still has the row's point name.
					Property oldProp = oldNv.getFields()[fieldRowIndex[h]];
					String pt = oldProp.getType().getTypeName();
					BOrd ioObject = null;
					if (pt.equalsIgnoreCase(encodedStrings[0])) {
						String pointName = tableModel.getValueAt(h, 0).toString();
						String newPropName = tableModel.getValueAt(h, 1).toString();
						ioObject = (BOrd)((BComponent)oldNv).get(oldProp);
						BIOPointInterface point = (BIOPointInterface)ioObject.resolve(rootApp.getComponentSpace()).get();
						// rebinding occurs here
						if (((BComponent)point).getName().equalsIgnoreCase(pointName)) {
							if (mode == 0) {
								point.setInternalTypeOfObject(BXL10NextGenPointType.xl10_nvo);
								BOrd[] oldNvOrds = new BOrd[1];
								BOrd[] newNvOrds = new BOrd[1];
								oldNvOrds[0] = oldOrd;
								newNvOrds[0] = resultOrd;
								// Mode 0 swaps the old NV handle for the new one among the point's
								// hidden handles.
								point.updateHiddenObjectHandle(oldNvOrds, newNvOrds, BNVManager.HANDLE);
							}
							else {
								// in case if it's NVI/NCI
								// set the internal type first
								if (inputRadio.isSelected())
									point.setInternalTypeOfObject(BXL10NextGenPointType.xl10_nvi);
								else	if (configRadio.isSelected())
									point.setInternalTypeOfObject(BXL10NextGenPointType.xl10_nci);
								// destroy references in the other remaining NV's
								Property[] properties = ((BComponent)point).getDynamicPropertiesArray();
								for(int p1 = 0; p1 < properties.length; p1++) {
									if((properties[p1].getType().getTypeName()).equalsIgnoreCase(encodedStrings[0])) {
										((BComponent)point).remove(properties[p1]);
									}
								}
								((BComponent)point).add(encodedStrings[41], resultOrd);
							}
							BIOPointInterface copyFacetsFrom = null;
							// Facets come from the new NV's property named by the row, which is
							// then set to the original ord.
							copyFacetsFrom = (BIOPointInterface)((BComponent)resultNv).get(newPropName);
							point.setFacets(true, copyFacetsFrom.getFacets(true));
							point.setFacets(false, copyFacetsFrom.getFacets(false));
							((BComponent)resultNv).set(newPropName, ioObject);
						}
					}
				}
			}
			BUtilityClass.setLibItemModifiedFlag((BILibItem)targetComponent);
			if (deviceExists) {
				BUtilityClass.setApplicationLogicCompileStatus(targetComponent,null, 2);
				((BIMacro)targetComponent).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
			}
		}
		else {
			status = false;
		}
		return status;
	}

	/**
	 * Load fields for the selection
	 * @param row defines selected field.
	 */
	private final void loadFieldsForSelection(int row) {
		// Shows the fields of the NV chosen in the drop-down, followed by the original point rows.
		// Example: a chosen NV with 2 fields that have points, plus 3 selected points, gives 5
		// rows with fieldRowIndex 0, 1, -1, -1, -1.
		boolean unresolvedObjects = false;
		String nvChoice = nvDropDown.getSelectedItem().toString();
		// The NV is found by name, ignoring case, in the list that matches mode and radio, and
		// nvContainer becomes its parent.
		if (mode == 0) {
			for (int i=0; i < outputs.length; i++) {
				if (((BComponent)outputs[i]).getName().equalsIgnoreCase(nvChoice)) {
					nvContainer = (BComponent)((BComponent)outputs[i]).getParent();
					break;
				}
			}
		}
		else {
			if (inputRadio.isSelected()) {
				for (int i=0; i < unboundInputs.length; i++) {
					if (((BComponent)unboundInputs[i]).getName().equalsIgnoreCase(nvChoice)) {
						nvContainer = (BComponent)((BComponent)unboundInputs[i]).getParent();
						break;
					}
				}
			}
			else	if (configRadio.isSelected()) {
				for (int i=0; i < configInputs.length; i++) {
					if (((BComponent)configInputs[i]).getName().equalsIgnoreCase(nvChoice)) {
						nvContainer = (BComponent)((BComponent)configInputs[i]).getParent();
						break;
					}
				}
			}
		}

		if (nvContainer != null) {
			Property prop = nvContainer.getProperty(SlotPath.escape(nvChoice));
			if (prop != null) {
				// The first call snapshots the current rows, which are still the point rows; later
				// calls refresh each saved point from the row with the same point name so its
				// edits survive switching NVs.
				if (savedNvNames == null) {
					savedNvNames = new String[points.length];
					savedPointNames = new String[points.length];
					savedDataTypes = new String[points.length];	    
					savedUnitsA = new String[points.length];
					savedUnitsB = new String[points.length];
					for (int i=0; i < rowCount; i++) {
						savedPointNames[i] = tableModel.getValueAt(i,0).toString();
						savedNvNames[i] = tableModel.getValueAt(i,1).toString();
						savedDataTypes[i] = tableModel.getValueAt(i,2).toString();
						if (mode == 0) {
							savedUnitsA[i] = tableModel.getValueAt(i,4).toString();
							savedUnitsB[i] = tableModel.getValueAt(i,3).toString();
						}
						else {
							savedUnitsA[i] = tableModel.getValueAt(i,3).toString();
							savedUnitsB[i] = tableModel.getValueAt(i,4).toString();
						}
					}
				}
				else {
					for (int i=0; i < savedPointNames.length; i++) {
						for (int j=0; j < rowCount; j++) {
							if (tableModel.getValueAt(j,0).toString().equalsIgnoreCase(savedPointNames[i])) {
								savedNvNames[i]= tableModel.getValueAt(j,1).toString();
								savedDataTypes[i] = tableModel.getValueAt(j,2).toString();
								if (mode == 0) {
									savedUnitsA[i] = tableModel.getValueAt(j,4).toString();
									savedUnitsB[i] = tableModel.getValueAt(j,3).toString();
								}
								else {
									savedUnitsA[i] = tableModel.getValueAt(j,3).toString();
									savedUnitsB[i] = tableModel.getValueAt(j,4).toString();
								}
								break;
							}
						}
					}
				}
				// very important to reset row information for this
				INetworkVariable newNv = (INetworkVariable)prop.getDefaultValue();
				Property fields[] = newNv.getFields();
				// rowCount restarts at 0 because the table is rebuilt from scratch.
				rowCount = 0;    // initialize
				boolean resolved = false;

				fieldRowIndex = null;
				// Sized for every field plus every saved row.
				fieldRowIndex = new int[fields.length+savedPointNames.length];
				tableModel.removeAllRows();
				for (int i=0; i < fields.length; i++) 
				{
					BIOPointInterface tempPoint = null;
					// get data type and name information
					String pt = fields[i].getType().getTypeName();
					if (pt.compareToIgnoreCase(encodedStrings[0]) == 0)
					{
						BOrd ioObject = (BOrd)((BComponent)newNv).get(fields[i]);
						// An ord that fails to resolve sets unresolvedObjects, and the field gets
						// a placeholder row below.
						try {
							tempPoint = (BIOPointInterface)ioObject.resolve(rootApp.getComponentSpace()).get();
							resolved = true;
						}
						catch (Exception e3)
						{
							tempPoint = null;
							unresolvedObjects = true;
						}
					}
					else if (pt.compareToIgnoreCase(encodedStrings[1]) == 0 ||
							pt.compareToIgnoreCase(encodedStrings[3]) == 0)
					{
						// linked Points
						tempPoint = (BIOPointInterface)fields[i].getDefaultValue();
						// Fields holding the point itself have no real point name, so column 0
						// shows a space.
						resolved = false;
					}
					if (tempPoint != null) {
						Object[] v = null;
						v = new Object[5];
						if (resolved) {
							v[0] = (String)((BComponent)tempPoint).getName();
						}
						else {
							v[0] = " ";
						}
						v[1] = (String)fields[i].getDefaultDisplayName(null);
						// Unit columns follow the same mode order as in getFrame.
						if (mode == 0) {
							v[4] = tempPoint.getUnitString(true);
							v[3] = tempPoint.getUnitString(false);
						}
						else {
							v[3] = tempPoint.getUnitString(true);
							v[4] = tempPoint.getUnitString(false);
						}
						// find data type attribute
						v[2] = unitsParser.getDataTypeAttributes(v[3].toString(), encodedStrings[5]);
						tableModel.addRow(v);
						fieldRowIndex[i] = rowCount;
						rowCount++;
					}
					else {
						// Once any ord has failed, later fields without a point also get a
						// placeholder row with entry 4 as both unit strings.
						if ((tempPoint == null) && unresolvedObjects) {
							Object[] v = null;
							v = new Object[5];
							v[0] = " ";
							v[1] = (String)fields[i].getDefaultDisplayName(null);
							v[4] = encodedStrings[4];
							v[3] = encodedStrings[4];
							// find data type attribute
							v[2] = unitsParser.getDataTypeAttributes(v[3].toString(), encodedStrings[5]);
							tableModel.addRow(v);
							fieldRowIndex[i] = rowCount;
							rowCount++;
						}
					}
				}

				// also add now all points from old list
				for (int i=0; i < savedPointNames.length; i++) {
					Object[] v = null;
					v = new Object[5];
					v[0] = savedPointNames[i];
					v[1] = savedNvNames[i];
					v[2] = savedDataTypes[i];
					if (mode == 0) {
						v[4] = savedUnitsA[i];
						v[3] = savedUnitsB[i];
					}
					else {
						v[3] = savedUnitsA[i];
						v[4] = savedUnitsB[i];
					}
					tableModel.addRow(v);
					// Saved rows get -1 so the build and update steps treat them as new points.
					fieldRowIndex[rowCount] = -1;
					rowCount++;
				}

				// Row 0 is loaded into the edit fields.
				loadRow(0);
				selectedRow = 0;
			}
		}

		// After an unresolved ord the NV name is remembered, so validateAndSave refuses it, and a
		// message opens over the OK button.
		if (unresolvedObjects) {
			lastSelectedName = nvChoice;
			BDialog.open(okButton, encodedStrings[2], new StringBuffer(encodedStrings[7]).append(nvChoice).append(encodedStrings[6]).toString(), 1);
		}
	}

	/**
	 * Re-load the saved field rows.
	 */
	private final void reloadRows() {
		// Restores the original point rows from the snapshot; requires loadFieldsForSelection to
		// have filled the saved arrays first.
		tableModel.removeAllRows();
		rowCount = 0;
		for (int i=0; i < savedPointNames.length; i++) {
			Object[] v = null;
			v = new Object[5];
			v[0] = savedPointNames[i];
			v[1] = savedNvNames[i];
			v[2] = savedDataTypes[i];
			if (mode == 0) {
				v[4] = savedUnitsA[i];
				v[3] = savedUnitsB[i];
			}
			else {
				v[3] = savedUnitsA[i];
				v[4] = savedUnitsB[i];
			}
			tableModel.addRow(v);
			rowCount++;
		}

		// load the fields, setting field 0 to be default one
		loadRow(0);
		selectedRow = 0;
	}

	/**
	 * Validate user input and create the chosen type of variable.
	 * @return true if no errors found
	 */
	private final boolean validateAndSave() {
		// Steps run in a fixed order and stop at the first failure: unique row names, the
		// unresolved-NV guard, validateInput, then building, resource update and binding.
		boolean status = true;

		errorCode = 0;

		// make sure no unique name violations
		for (int i=0; i < rowCount; i++) {
			// Row names are compared pairwise ignoring case; two blank names also clash, giving
			// error 21.
			String name = tableModel.getValueAt(i, 1).toString();
			for (int j=0; j < rowCount; j++) {
				if (j!= i) {
					if ((tableModel.getValueAt(j, 1).toString()).compareToIgnoreCase(name) == 0) {
						status = false;
						break;
					}
				}
			}
			if (!status) {
				errorCode = 21;
				return status;
			}
		}

		if (!status) {
			errorCode = 21;
			return status;
		}

		// Choosing again an NV whose ords did not resolve fails with error 25.
		if (lastSelectedName != null) {
			if (!createRadio.isSelected()) {
				if (nvDropDown.getSelectedIndex() > 0) {
					if (lastSelectedName.equalsIgnoreCase(nvDropDown.getSelectedItem().toString())) {
						status = false;
						errorCode = 25;
						return status;
					}
				}
			}
		}

		status = validateInput();
		if (status) {
			// Mode 0 builds the NVO, updates resources, then binds points to a new NV or rebinds
			// into the existing one.
			if (0 == mode) {
				// create the NV object first then the source object
				if (createRadio.isSelected()) {
					status = buildNetworkVariable(false);
				}
				else {
					if (nvDropDown.getSelectedIndex() == 0) {
						status = buildNetworkVariable(false);
					}
					else {
						status = buildNetworkVariable(true);
					}
				}
				if (status) {
					// Resources are updated before binding, while the points still carry their
					// pre-grouping types.
					updateStorageAndWarn();
					// now the link to original points
					if (createRadio.isSelected()) {
						status = linkPointsToVariable();
					}
					else {
						if (nvDropDown.getSelectedIndex() == 0) {
							status = linkPointsToVariable();
						}
						else {
							status = updateSelectedVariable();
						}
					}
				}
			}
			else {
				// now first create a set of individual NVs, using points
				status = createNetworkVariables();
				// Mode 1 first rebuilds the points' old NVs, reading pointNvs before
				// replaceOldVariables changes them.
				if (status) {
					// create the NV object first then the source object
					if (createRadio.isSelected()) {
						status = buildNetworkVariable(false);
					}
					else {
						if (nvDropDown.getSelectedIndex() == 0) {
							status = buildNetworkVariable(false);
						}
						else {
							status = buildNetworkVariable(true);
						}
					}

					if (status) {
						// rebind newly created NV to the points, will need that to delete the old NVs
						status = replaceOldVariables();
						if (status ) {
							// editFBInputSlot runs on each point before binding, while no entry of
							// points has been nulled by updateSelectedVariable.
							updateStorageAndWarn();
							for (int i=0; i < points.length; i++) {
								BNVManager.editFBInputSlot(points[i], encodedStrings[25], null,true);
							}

							if (createRadio.isSelected()) {
								status = linkPointsToVariable();
							}
							else {
								if (nvDropDown.getSelectedIndex() == 0) {
									status = linkPointsToVariable();
								}
								else {
									status = updateSelectedVariable();
								}
							}
							// clear forced values of the points that became inputs
							for (int i = 0; i < points.length; i++) {
								// The null check is needed because updateSelectedVariable clears
								// consumed points.
								if (points[i] != null) {
									if (points[i].getInternalTypeOfObject()== BXL10NextGenPointType.xl10_nvi) {
										BUtilityClass.LOG.trace(encodedStrings[24]);
										BForcedInputValueScreen.cleanAllForcedValues(new BComponent[]{(BComponent)points[i]});
									}
								}
							}
						}
						else {
							// If the old NVs could not be replaced, a freshly added NV is removed
							// again; a conversion leaves the slot as it is.
							if (resultNv == null) {
								targetComponent.remove(SlotPath.escape(nvNameField.getText()));
							}
						}
					}
				}
			}
		}
		return status;
	}

	/**
	 * Updates the units store and the memory of the device and warns the user
	 * about missing resources.
	 */

	private final void updateStorageAndWarn() {
		// Reports the change to the resource manager and then shows any warnings.
		int memStringIndex = 0;
		boolean status = true;
		boolean unitsOk = true;
		// Thirteen memory counters, all zero except slot 10 of the new values, which takes
		// invalidPointCount.
		int[] oldVal = new int[13];
		int[] newVal = new int[13];
		//Set default value for array items
		for (int i = 0; i < 13; i++) {
			oldVal[i] = 0;
			newVal[i] = 0;
		}

		BInputPoint pointStruct;
		// A scratch NVI collects facet copies of the points that are neither constant nor NVO, one
		// BInputPoint each, named entry 94 followed by the point index.
		BComponent comp = new BXL10NextGenNvi();

		for (int i=0; i < points.length; i++) {
			// Nothing is collected while resource checking is off.
			if (!resourceCheckEnabled) continue;
			if ((points[i].getInternalTypeOfObject() != BXL10NextGenPointType.xl10_constant) &&
					(points[i].getInternalTypeOfObject() != BXL10NextGenPointType.xl10_nvo)) {
				pointStruct = new BInputPoint();
				pointStruct.setFacets(true, points[i].getFacets(true));
				pointStruct.setFacets(false, points[i].getFacets(false));
				comp.add(new StringBuffer(encodedStrings[94]).append(i).toString(), pointStruct);
			}
		}

		if (resourceCheckEnabled) {
			IValidator validator = resourceManager.getValidator();
			BComponent[] ary1, ary2;

			// New NV: the old side is the scratch component and the new side the NV read from
			// targetComponent. Conversion: the old side is the scratch plus the replaced NV and
			// the new side is resultNv.
			if (resultNv == null) {
				ary1 = new BComponent[1];

				//Maintain integrity of database
				ary1[0] = comp;
				INetworkVariable newNv = (INetworkVariable)targetComponent.get(SlotPath.escape(nvNameField.getText()));
				BComponent[] paramNVArray = new BComponent[1];
				paramNVArray[0] = (BComponent)newNv;
				ary2 = paramNVArray;
			}
			else {
				String vName = nvDropDown.getSelectedItem().toString();
				INetworkVariable oldNv = (INetworkVariable)nvContainer.getProperty(vName).getDefaultValue();
				ary1 = new BComponent[2];
				ary1[0] = comp;
				ary1[1] = (BComponent)oldNv;
				ary2 = new BComponent[1];
				ary2[0] = (BComponent)resultNv;
			}

			unitsOk = validator.updateUnitsStore(ary1, ary2);
			newVal[10] += invalidPointCount;

			// The returned index selects a memory message, and the free NV count is then
			// refreshed.
			memStringIndex = resourceManager.updateMemoryForTheObject(oldVal, newVal);
			freeNvCount = ((IResourceManager)resourceManager).getFreeNvCount();
			// A negative free NV count counts as a failure only when a new NV was created.
			if (resultNv == null) {
				if (freeNvCount < 0) {
					status = false;
				}
			}
		}


		// One warning covers both a failed units update and a shortage of NVs.
		if ((!status) || (!unitsOk)) {
			BDialog.warning(okButton,
					lexicon.getText(encodedStrings[92]),
					lexicon.getText(encodedStrings[91]));
		}

		//Displays messages related to memory
		if (BNVManager.isErrorCodeWarning(memStringIndex)) {
			BDialog.warning(okButton,
					BNVManager.getErrorStringTitle(memStringIndex),
					BNVManager.getErrorString(memStringIndex));
		}
		// A separate warning appears when the application's SI data size is exceeded.
		if ((rootApp != null) && (BUtilityClass.isSIDataSizeExceeded((BIApplication)rootApp, null,null))){
			BLabel message = new BLabel();
			String title = (new BUtilityClass()).getTextFromLexicon(encodedStrings[90]);
			String text = (new BUtilityClass()).getTextFromLexicon(encodedStrings[93]);
			message.setText(text);
			message.setHalign(BHalign.left);
			BDialog.warning(okButton, title, text);
		}
	}

	// accessors used by the controllers of the dialog
	static final boolean callCommitRowEdit(BGroupAsNvUI ui) {
		// Each call* method forwards to the matching private method, giving code in the package
		// access to it.
		return ui.commitRowEdit();
	}

	static final void callLoadRow(BGroupAsNvUI ui, int row) {
		ui.loadRow(row);
	}

	static final void callReloadRows(BGroupAsNvUI ui) {
		ui.reloadRows();
	}

	static final void callLoadFieldsForSelection(BGroupAsNvUI ui, int row) {
		ui.loadFieldsForSelection(row);
	}

	static final boolean callValidateAndSave(BGroupAsNvUI ui) {
		return ui.validateAndSave();
	}

	static final void callReleaseNameUse(BGroupAsNvUI ui, String nv) {
		ui.releaseNameUse(nv);
	}

	/**
	 * Loads a class by name; with exactClass false it returns that class's component type, which
	 * is null for a non-array class. A missing class becomes NoClassDefFoundError, an unchecked
	 * error the static initializer can let through.
	 */
	static Class loadClassByName(String className, boolean exactClass)
	{
		try {
			Class c = Class.forName(className);
			if (!exactClass)
			{
				c = c.getComponentType();
			}
			return c;
		}catch(ClassNotFoundException e)
		{
			String s = e.getMessage();
			throw new NoClassDefFoundError(s);
		}
	}

	/**
	 * Cached after the first load of entry 8 and used as the element type of every Array passed to
	 * BNVManager.
	 */
	private static Class getArrayElementClass() {
		Class c = arrayElementClass;
		if (c == null) {
			c = loadClassByName(encodedStrings[8], false);
			arrayElementClass = c;
		}
		return c;
	}

	/**
	 * Reset the fields to their initial values.
	 */
	private final void resetFields() {
		// Runs first in the constructor so every field starts from a known value; deviceExists and
		// networkExists start true and are then overwritten by checkDeviceAndNetwork.
		lastSelectedName = null;
		unboundInputs = null;
		outputs = null;
		configInputs = null;
		pointNvs = null;
		newNvs = null;
		resultNv = null;
		points = null;
		pointNames = null;
		dataTypeAttributes = null;
		unitSymbols = null;
		unitNames = null;
		facetValues = null;
		savedNvNames = null;
		savedPointNames = null;
		savedDataTypes = null;
		savedUnitsA = null;
		savedUnitsB = null;
		errorCode = 0;
		fieldRowIndex = null;
		invalidPointCount = 0;
		freeNvCount = 0;
		deviceExists = true;
		networkExists = true;
		isValid = true;
		parentWidget = null;
		flags = 31;
		resourceCheckEnabled = false;
		resourceManager = null;
		mode = 0;
		rowCount = 0;
		selectedRow = 0;
		lastName = null;
		title = null;
		typeNames = null;
		categories = null;
		usedNames = null;
		treeTable = null;
		rootApp = null;
		targetComponent = null;
		nvContainer = null;
		pointIndexes = null;
		// A fresh map is needed because collectNetworkVariables writes into it.
		nameCounts = new HashMap<>();
		table = null;
		spyder = null;
		controller = null;
		tableModel = null;
		unitsParser = null;
		facetsViewer = null;
		parentDialog = null;
		closeButton = null;
	}

	/**
	 * Class constructor.
	 */
	public BGroupAsNvUI(BWidget parent, BComponent component, BTreeTable tree, Map nameMap, String groupType,
			BIResourceManager manager, BIOPointInterface[] points) {
		// Empty title here; the real title from entry 85 is set below.
		super(parent, "", true);
		// resetFields must come before the assignments that follow, or it would clear them.
		resetFields();
		parentWidget = parent;
		treeTable = tree;
		resourceManager = manager;
		usedNames = nameMap;
		this.points = points;
		// Identity map of not-yet-bound points for the binding steps.
		pointIndexes = new int[this.points.length];
		for (int i = 0; i < pointIndexes.length; i++) {
			pointIndexes[i] = i;
		}
		targetComponent = component;
		// rootApp and resourceManager must be set before checkDeviceAndNetwork reads them.
		rootApp = (BComponent) FunctionalBlockUIUtil.getRootApplication(component);
		resourceCheckEnabled = checkDeviceAndNetwork();
		if (resourceCheckEnabled) {
			freeNvCount = ((IResourceManager)resourceManager).getFreeNvCount();
		}
		// groupType equal to entry 84 gives mode 0 and entry 83 gives mode 1, ignoring case; any
		// other value keeps the default 0.
		if (groupType.compareToIgnoreCase(encodedStrings[84]) == 0) {
			mode = 0;
		}
		else if (groupType.compareToIgnoreCase(encodedStrings[83]) == 0) {
			mode = 1;
		}
		title = encodedStrings[85];
		setTitle(title);
		setModal(true);
		// getFrame runs last because it needs every field set above and opens the dialog.
		getFrame();
	}

	/**
	 * Returns an array of two or more chars unchanged; a single char is XORed with 0x10.
	 */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x10;
		return chars;
	}

	private static String fromXorChars(char[] chars) {
		int i = 0;
		do {
			int key;
			// Each position i is XORed with one of five keys chosen by i mod 5 in the switch
			// below.
			switch (i % 5) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 19;
					break;
				case 2:
					key = 105;
					break;
				case 3:
					key = 85;
					break;
				default:
					key = 16;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		// Interned, so equal table entries share one instance.
		return new String(chars).intern();
	}

}
