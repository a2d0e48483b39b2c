/*
 * Runs a modal editor for a function block's parameter slots: each slot whose facets carry a
 * non-empty type code (facet strings[23]) becomes one row of a five-column table and one index
 * into the parallel arrays. The no-argument constructor builds every widget, then
 * initializeClassParameters reads the component, optionally snapshots controller free memory,
 * fills the arrays and calls buildDialog, which lays the widgets out and opens a second instance
 * of this class as the window. While editing, loadSlot fills the controls for selectedRow, saveRow
 * writes them back into the arrays and table, and checkForParam and saveRow keep the free-memory
 * and pending counters current. saveMemory and saveConfiguration then commit those counters and
 * the rows to the resource manager and component, and checkChanges compares the rows with the
 * snapshot to set the change flags.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.util.UiLexicon;

/**
 * 
 * Contains all functionality for configuration UI screen for Alarm FB
 * 
 */
public class BXL10NextGenAlarmConfigurationScreen extends BXL10Dialog {

	public Type getType() {
		return TYPE;
	}

	/**
	 * Niagara type handle for this class, returned by getType.
	 */
	public static final Type TYPE = Sys.loadType(BXL10NextGenAlarmConfigurationScreen.class);

	/**
	 * Font built from a name held in encoded form and passed through prepareChars then decode when
	 * the class loads.
	 */
	public static final BFont appFont = BFont.make(decode(prepareChars("")));

	public static final BFont appBoldFont = BFont.make(decode(prepareChars("")));

	/**
	 * Light gray brush (RGB 200, 200, 200) shared by every instance.
	 */
	static final BBrush grayBrush = BColor.make(200, 200, 200).toBrush();

	/**
	 * Resolves text against this class's module; saveConfiguration takes the duplicate-name error
	 * title and message from it.
	 */
	public static final UiLexicon lexicon = new UiLexicon(BXL10NextGenAlarmConfigurationScreen.class);

	/**
	 * Text table decoded once at class load; code all through the class uses its entries by index
	 * as facet keys, type names, link states, labels and log prefixes, so the order of entries
	 * must not change.
	 */
	private static final String[] strings = { decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")),
			decode(prepareChars("")), decode(prepareChars("")),
			decode(prepareChars("")) };

	/*-
	 ////////////////////////////////////////////////////////////////
	 // Attribute and Method Declaration
	 ////////////////////////////////////////////////////////////////
	 */

	String[] originalValues;

	/**
	 * Per-row types captured when the rows are first read; checkChanges compares types against
	 * them.
	 */
	String[] originalTypes;

	/**
	 * Per-row link states as first read, compared by checkChanges.
	 */
	String[] originalSummaries;

	/**
	 * Per-row descriptions as first read, compared by checkChanges.
	 */
	String[] originalDescriptions;

	/**
	 * Set true by checkChanges when a value, a non-memory type or a summary state differs from the
	 * snapshot.
	 */
	boolean dirty = false;

	/**
	 * Set true by checkChanges when any row's description differs from the snapshot.
	 */
	boolean descriptionChanged = false;

	/**
	 * Set true by checkChanges only for rows whose original type is strings[33] or strings[27] and
	 * has since changed.
	 */
	boolean typeChanged = false;

	// Error constants
	private final static int INSUFFICIENT_FREE_MEMORY_ID = 25;

	/**
	 * Status stored when the free pool count is too small: below 4 for type code 4, below 0 for
	 * type code 5.
	 */
	private final static int INSUFFICIENT_RAMPOOL_ID = 26;

	/**
	 * Status stored when a type code 4 row is strings[27] and freeMemory0 is below zero.
	 */
	private final static int INSUFFICIENT_RAM_POINT_ID = 27;

	/**
	 * Status stored when a type code 5 row is strings[27] and freeMemory1 is below zero.
	 */
	private final static int INSUFFICIENT_RAM_ID = 28;

	/**
	 * Status stored when a type code 4 or 5 row is strings[33] and freeMemory2 is below zero.
	 */
	private final static int INSUFFICIENT_ROM_ID = 29;

	/**
	 * Last shortage found by loadSlot or checkForParam; 0 means none, and each check overwrites
	 * it.
	 */
	int statusCode = 0;

	/**
	 * Result of BUtilityClass.deviceExists for the block's macro; when false, initContext returns
	 * false before setting spyder.
	 */
	boolean deviceFound = true;

	/**
	 * Grandparent of the resource manager, set only when the device exists; buildDialog passes it
	 * to getCountOfFailDetectNVs.
	 */
	BLonSpyder spyder = null;

	// To check whether the save failed or not, if it failed, then we should not change the
	// component name
	boolean saveFailed = false;

	// To check Old component has links or not
	boolean hasLinks = false;

	BLabel summaryLabel;

	BCheckBox summaryCheck;

	// Whether the free memory check is enabled for the controller
	boolean memoryCheckEnabled = false;

	/**
	 * Map kept by the resource manager with one BStatusNumeric per parameter value, holding how
	 * many rows use it; checkForParam adds, counts and removes entries.
	 */
	BComponent paramMap;

	BXL10NextGenParser parser;

	BIResourceManager resourceManager;

	/**
	 * Lower limit for the selected row, taken from minValues directly or through getLimitValue,
	 * and passed to valueField.setLimitCheck.
	 */
	double minValue;

	/**
	 * Upper limit for the selected row, worked out the same way as minValue.
	 */
	double maxValue;

	/**
	 * Number of slots with a non-empty type code facet; sizes every per-row array.
	 */
	int paramCount;

	/**
	 * Row index that saveRow, checkForParam and loadSlot's final table selection act on.
	 */
	int selectedRow;

	/**
	 * Free counts read from the resource manager for memory kinds 1, 3, 0 and 2; saveRow and
	 * checkForParam adjust them as edits are made, so they can go negative.
	 */
	int freeMemory1;

	int freeMemory3;

	int freeMemory0;

	int freeMemory2;

	/**
	 * Free pool count; a type code 4 row moves it by 4 and a type code 5 row by 1 in saveRow.
	 */
	int freeRamPoolCount;

	/**
	 * Number of table columns; when it is 5, buildDialog hides the default check box.
	 */
	int columnCount = 5;

	// Memory taken (positive) or released (negative) by the edits not yet saved
	int pendingMemory1 = 0;
	int pendingMemory3 = 0;
	int pendingMemory0 = 0;
	int pendingMemory2 = 0;
	int pendingRamPoolCount = 0;

	/**
	 * Lower limit text per row: a number, the marker strings[19] or strings[24] copied from the
	 * facets, or text starting with strings[42] that names another slot for getLimitValue.
	 */
	String[] minValues;

	/**
	 * Upper limit text per row, in the same forms as minValues.
	 */
	String[] maxValues;

	String[] slotNames;

	/**
	 * Current value text per row; for enum rows it holds the tag, not the ordinal.
	 */
	String[] values;

	/**
	 * Current type name per row; saveConfiguration picks flags and value handling from it.
	 */
	String[] types;

	/**
	 * Integer parsed from the strings[23] facet; loadSlot handles codes 0, 1, 2, 4 and 5, and
	 * saveConfiguration writes the value facet only for codes below 4 or equal to 7.
	 */
	int[] typeCodes;

	String[] descriptions;

	/**
	 * Summary state per row: strings[26] when summary-flagged or linked, strings[25] otherwise, or
	 * strings[24] when the check box must stay disabled.
	 */
	String[] linkStates;

	BTable table;

	WidgetSubscriber3 eventSubscriber;

	/**
	 * Holds one row per parameter: slot name, type, value, summary state and description, in that
	 * column order.
	 */
	DefaultTableModel tableModel;

	BHoneywellComponent component;

	/**
	 * Copy made by newCopy and copyFrom when the screen is initialised.
	 */
	BHoneywellComponent componentCopy;

	/**
	 * After the constructor this is the drop-down's own list, so items added here become the
	 * drop-down's choices.
	 */
	BList typeList;

	BListDropDown typeDropDown;

	/**
	 * After the constructor this is the enum drop-down's own list.
	 */
	BList enumList;

	BListDropDown enumDropDown;

	BButton okButton;

	BButton cancelButton;

	BButton applyButton;

	BButton openButton;

	BCheckBox defaultCheck;

	BStringTextField nameField;

	BStringTextField typeField;

	BStringTextField slotNameField;

	BStringTextField fbDetailsField;

	BStringTextField descriptionField;

	BFloatTextField valueField;

	BLabel nameLabel;

	BLabel typeLabel;

	BLabel slotLabel;

	BLabel detailsLabel;

	BLabel descriptionLabel;

	BLabel dropDownLabel;

	BLabel valueLabel;

	BLabel enumLabel;

	BLabel defaultLabel;

	/**
	 * Separate instance opened by buildDialog as the window; widgets and row arrays live in the
	 * instance that built it, not in this one.
	 */
	private BXL10NextGenAlarmConfigurationScreen dialog = null;

	/*-
	 ////////////////////////////////////////////////////////////////
	 // Methods for developing this UI
	 ////////////////////////////////////////////////////////////////
	 */
	public void windowClosing(BWindowEvent event) {
		// Closing the window through its frame closes the dialog without saving.
		close();
	}

	/**
	 * Method for checking for a parameter
	 */
	public boolean checkForParam(String name, boolean create) {
		// Reference counting runs only when initContext found a link that resolves to a source
		// component; otherwise nothing is counted.
		if (!hasLinks) {
			return true;
		}
		// Every path, including the exception handler, returns true; callers learn about a
		// shortage only through statusCode.
		boolean ret = true;
		String str1 = null;
		// The old value is the selected row's value column before the edit, normalised through
		// BFloat so different spellings of one number give the same map key.
		Object obj = tableModel.getValueAt(selectedRow, 2);
		str1 = obj.toString();
		// A blank column means the row had no value, so the edit counts as a create.
		if (str1.equals(" ") || str1.equals("")) {
			str1 = null;
		} else if (str1 != null) {
			try {
				str1 = BFloat.make(str1).toString();
			} catch (NumberFormatException nfe) {
				str1 = null;
			}
		}

		BUtilityClass.LOG.trace(strings[41] + str1);
		BUtilityClass.LOG.trace(strings[40] + name);
		Object type = tableModel.getValueAt(selectedRow, 1);
		String type1 = type.toString();
		// Only rows of type strings[17], strings[38] or strings[3] take part in the counting.
		if (type1.compareToIgnoreCase(strings[17]) == 0 || type1.compareToIgnoreCase(strings[38]) == 0 || type1.compareToIgnoreCase(strings[3]) == 0) {
			try {
				// The slot list is used only to test whether the map holds any entry before a
				// delete or replace.
				Slot[] slotList = paramMap.getSlotsArray();
				BStatusNumeric bstatusNumeric = null;
				BStatusNumeric bstatusNumeric1 = null;
				// With create false nothing is counted, so the call only reports true.
				if (!create) {
					return ret;
				}
				// Create: a value not yet in the map gets count 1 and takes one unit of
				// freeMemory3; a value already present only has its count raised.
				if (str1 == null && name != null) { // in case of create
					bstatusNumeric1 = (BStatusNumeric) paramMap.get(SlotPath.escape(name));
					if (bstatusNumeric1 == null) {
						bstatusNumeric1 = new BStatusNumeric(1.00d);
						paramMap.add(SlotPath.escape(name), bstatusNumeric1);
						// freeMemory3 drops for the live check, and pendingMemory3 records the
						// same unit for saveMemory to commit.
						freeMemory3--;
						pendingMemory3++;
						// A negative counter is reported through statusCode but the entry stays in
						// the map.
						if (freeMemory3 < 0) {
							statusCode = INSUFFICIENT_FREE_MEMORY_ID;
							return true;
						} else if (freeMemory3 >= 0) {
							statusCode = 0;
						}
						return true;
					} else {
						bstatusNumeric1.setValue(new Double(bstatusNumeric1.getValue()).intValue() + 1);
					}
				}

				// Delete: lowers the old value's count; at count 1 the entry is removed and its
				// unit of freeMemory3 is returned.
				if (str1 != null && name == null && slotList.length != 0) { // in case of delete
					bstatusNumeric = (BStatusNumeric) paramMap.get(SlotPath.escape(str1));
					if (bstatusNumeric != null) { // decrement
						int val = new Double(bstatusNumeric.getValue()).intValue();
						if (1 == val) {
							paramMap.remove(SlotPath.escape(str1));
							freeMemory3++;
							pendingMemory3--;
						} else {
							bstatusNumeric.setValue(val - 1);
						}
						if (freeMemory3 < 0) {
							statusCode = INSUFFICIENT_FREE_MEMORY_ID;
							return true;
						} else if (freeMemory3 >= 0) {
							statusCode = 0;
						}
						return true;
					}
				}

				// in case the value was replaced by another one
				if (str1 != null && name != null && str1.compareToIgnoreCase(name) != 0 && slotList.length != 0) {
					// Replace: the new value gains one use and the old value loses one. For
					// example, old 5 with count 2 and new 7 absent leaves 5 at count 1, adds 7 at
					// count 1, and lowers freeMemory3 by one.
					bstatusNumeric = (BStatusNumeric) paramMap.get(SlotPath.escape(str1));
					bstatusNumeric1 = (BStatusNumeric) paramMap.get(SlotPath.escape(name));
					if (bstatusNumeric1 != null) {
						bstatusNumeric1.setValue(new Double(bstatusNumeric1.getValue()).intValue() + 1);
						if (bstatusNumeric != null) { // decrement
							int val = new Double(bstatusNumeric.getValue()).intValue();
							if (1 == val) {
								paramMap.remove(SlotPath.escape(str1));
								freeMemory3++;
								pendingMemory3--;
							} else {
								bstatusNumeric.setValue(val - 1);
							}
						}
					} else if (bstatusNumeric1 == null && bstatusNumeric != null) {
						// New value not yet counted: the old value loses a use (freed at count 1)
						// and the new value is added at count 1, so swapping a single-use value
						// for a new one leaves freeMemory3 unchanged.
						int val = new Double(bstatusNumeric.getValue()).intValue();
						if (1 == val) {
							paramMap.remove(SlotPath.escape(str1));
							freeMemory3++;
							pendingMemory3--;
						} else {
							bstatusNumeric.setValue(val - 1);
						}
						bstatusNumeric1 = new BStatusNumeric(1.00d);
						paramMap.add(SlotPath.escape(name), bstatusNumeric1);
						freeMemory3--;
						pendingMemory3++;
					}
					if (freeMemory3 < 0) {
						statusCode = INSUFFICIENT_FREE_MEMORY_ID;
						return true;
					} else if (freeMemory3 >= 0) {
						statusCode = 0;
					}
					return true;
				}
			} catch (Exception ne) {
				// Any failure, such as a map entry that is not a BStatusNumeric, ends the update
				// quietly and still returns true.
				return ret;
			}
		}
		return ret;
	}

	/**
	 * Reads the resource manager, parser and parameter map of the block's controller and tells whether the
	 * resource manager check is enabled.
	 */

	private final boolean initContext() {
		// The block's parent must be a BIMacro; it supplies the resource manager, whose parameter
		// map checkForParam later edits.
		BIMacro macro = (BIMacro) component.getParent();
		resourceManager = macro.getResourceManagerObject();
		parser = BXL10NextGenParser.getInstance();
		paramMap = resourceManager.getParamMapObject();
		BComponent bcomponent = null;
		BLink[] btml = component.getLinks();
		BLink bl = null;
		if (btml.length == 0) {
			hasLinks = false;
		}
		// hasLinks becomes true at the first link whose source the resource manager resolves to an
		// actual component; links that resolve to null do not count.
		if (btml.length > 0) {
			for (int i = 0; i < btml.length; i++) {
				bl = btml[i];
				String str = bl.getSourceSlotName();
				bcomponent = resourceManager.getActualSourceComponent(bl, component, str);
				if (bcomponent != null) {
					hasLinks = true;
					break;
				}
			}
		}

		deviceFound = BUtilityClass.deviceExists(macro);

		// Without a device the memory check stays off, readFreeMemory is skipped and spyder stays
		// null.
		if (!deviceFound) {
			return false;
		}
		// Spyder that owns the current resource manager
		spyder = (BLonSpyder) (((BComponent) ((BComponent) resourceManager).getParent()).getParent());
		// True only when the device exists and the resource manager has its check enabled.
		return (resourceManager.isResourceManagerCheckEnabled());
	}

	/**
	 * Method to read free memory
	 */

	private final void readFreeMemory() {
		// Loads live free counts for memory kinds 0 to 3 and the pool, so later edits are measured
		// against the controller's current state.
		freeMemory0 = resourceManager.getActualFreeMemory(BInteger.make(0));
		freeMemory1 = resourceManager.getActualFreeMemory(BInteger.make(1));
		freeMemory3 = resourceManager.getActualFreeMemory(BInteger.make(3));
		freeMemory2 = resourceManager.getActualFreeMemory(BInteger.make(2));
		freeRamPoolCount = resourceManager.getFreeRamPoolCount();

		// Pending deltas restart at zero because the counts just read already include everything
		// committed.
		pendingMemory1 = 0;
		pendingMemory3 = 0;
		pendingMemory0 = 0;
		pendingMemory2 = 0;
		pendingRamPoolCount = 0;
	}

	/**
	 * This method retrieve the FB's parameter and value. It also display the FB Details.
	 */
	public void initializeClassParameters(BComponent _component, BWidget parentWidget) {
		component = (BHoneywellComponent) _component;
		// Copy taken before any edit, kept apart from the component that saveConfiguration writes
		// to.
		componentCopy = (BHoneywellComponent) component.newCopy();
		componentCopy.copyFrom(component);
		// Memory counters are read only when the check is enabled; otherwise they stay zero and
		// saveRow leaves them alone.
		memoryCheckEnabled = initContext();
		if(memoryCheckEnabled) {
			readFreeMemory();
		}
		int i = 0;
		paramCount = 0;
		Slot[] slotList = _component.getSlotsArray();
		// First pass counts parameter slots so the arrays can be sized; a slot without the
		// strings[23] facet throws on toString and is skipped by the empty catch.
		for (i = 0; i < slotList.length; i++) {
			try {
				BFacets tempFacets = slotList[i].getFacets();
				String str = tempFacets.get(strings[23]).toString();
				if (!str.equalsIgnoreCase("")) {
					paramCount++;
				}
			} catch (Exception exc) {
			}
		}
		int k = 0;
		minValues = new String[paramCount];
		maxValues = new String[paramCount];
		typeCodes = new int[paramCount];
		values = new String[paramCount];
		slotNames = new String[paramCount];
		types = new String[paramCount];
		descriptions = new String[paramCount];
		linkStates = new String[paramCount];
		originalValues = new String[paramCount];
		originalTypes = new String[paramCount];
		originalSummaries = new String[paramCount];
		originalDescriptions = new String[paramCount];
		// Second pass fills one array index per parameter. An exception part way through a slot
		// leaves k unchanged, so the next parameter overwrites that index and k ends as the number
		// of rows actually filled.
		for (i = 0; i < slotList.length; i++) {
			try {
				BFacets tempFacets = slotList[i].getFacets();
				String str = tempFacets.get(strings[23]).toString();
				if (!str.equalsIgnoreCase("")) {
					typeCodes[k] = Integer.parseInt(str);
					slotNames[k] = slotList[i].getName();
					String tempMin = (tempFacets.get(strings[32]).toString());
					// Marker min facet: min, max and value all take the marker, and loadSlot then
					// sets no numeric limits.
					if (tempMin.compareToIgnoreCase(strings[19]) == 0) {
						minValues[k] = strings[19];
						maxValues[k] = strings[19];
						values[k] = strings[19];
					} else if (tempMin.compareToIgnoreCase(strings[24]) == 0) {
						minValues[k] = strings[24];
						maxValues[k] = strings[24];
						if (!(tempFacets.get(strings[29]).toString()).equalsIgnoreCase(strings[24])) {
							String dadata = (tempFacets.get(strings[22]).toString());
							int ii = new Float(dadata).intValue();
							BEnumRange tt = (BEnumRange) ((tempFacets).get(strings[29]));
							values[k] = tt.getTag(ii);
						}
					} else {
						// Numeric slot: limits come from facets strings[32] and strings[28], and
						// the value from the double facet strings[22] (0.0 if absent), formatted
						// with the slot facets.
						minValues[k] = tempMin;
						maxValues[k] = (tempFacets.get(strings[28]).toString());
						values[k] = BUtilityClass.recreateValueString(BDouble.toString(tempFacets.getd(strings[22], 0.0), tempFacets));
					}
					BLink[] links = _component.getLinks(slotList[i]);
					// A summary flag or any link on the slot marks the row strings[26].
					if (Flags.isSummary(_component, slotList[i]) || links.length != 0) {
						linkStates[k] = strings[26];
					} else {
						linkStates[k] = strings[25];
					}
					if (str.equalsIgnoreCase("")) {
						types[k] = strings[2];
						values[k] = " ";
					} else if (!(str.equalsIgnoreCase("")) && !(str.equalsIgnoreCase(""))) {
						if (str.equalsIgnoreCase("") || str.equalsIgnoreCase("")) {
							values[k] = " ";
							if (Flags.isUserDefined2(_component, slotList[i])) {
								types[k] = strings[27];
							} else {
								types[k] = strings[33];
							}
							linkStates[k] = strings[24];
						}
					} else if (Flags.isUserDefined2(_component, slotList[i])) {
						types[k] = strings[17];
					} else {
						types[k] = strings[3];
					}
					// Snapshot of the just-read row, which checkChanges later compares with the
					// edited arrays.
					descriptions[k] = tempFacets.get(strings[20]).toString();
					originalValues[k] = values[k];
					originalTypes[k] = types[k];
					originalSummaries[k] = linkStates[k];
					originalDescriptions[k] = descriptions[k];
					k++;
				}
			}

			catch (Exception exc) {
			}
		}
		// Column headers follow the row layout that buildDialog writes: name, type, value,
		// summary, description.
		String column[] = new String[columnCount];
		column[0] = new String(strings[21]);
		column[1] = new String(strings[30]);
		column[2] = new String(strings[31]);
		column[3] = new String(strings[18]);
		column[4] = new String(strings[20]);
		tableModel = new DefaultTableModel(column);
		buildDialog(k, parentWidget);
	}

	private final void buildDialog(int k, BWidget parentWidget) {
		// For rows of type strings[3], strings[2], strings[33] or strings[27] the value column
		// shows a blank, and rows in summary state strings[24] show an empty summary column; a row
		// that throws is left out of the table.
		for (int j = 0; j < k; j++) {
			try {
				Object row[] = new Object[columnCount];
				row[0] = slotNames[j];
				row[1] = types[j];
				if (types[j].equalsIgnoreCase(strings[3]) || types[j].equalsIgnoreCase(strings[2]) || types[j].equalsIgnoreCase(strings[33]) || types[j].equalsIgnoreCase(strings[27])) {
					row[2] = " ";
				} else {
					row[2] = values[j];
				}

				if (linkStates[j].equalsIgnoreCase(strings[24])) {
					row[3] = "";
				} else {
					row[3] = linkStates[j];
				}
				row[4] = descriptions[j];
				tableModel.addRow(row);
			} catch (Exception exc) {
			}
		}
		nameField.setText(component.getName());
		String s = new String(component.getType().toString());
		String type = s.substring(s.indexOf("") + 1, s.length());
		typeField.setText(type);
		BWidget[] nameWidget = { nameLabel, nameField, typeLabel, typeField };
		BWidget[] detailsWidget = { detailsLabel, fbDetailsField };
		BGridPane nameGridpane = new BGridPane(4, nameWidget);
		nameGridpane.setHalign(BHalign.left);
		nameGridpane.setValign(BValign.top);
		nameGridpane.setColumnGap(10);
		BGridPane detailsGridpane = new BGridPane(2, detailsWidget);
		detailsGridpane.setHalign(BHalign.left);
		detailsGridpane.setValign(BValign.top);
		detailsGridpane.setColumnGap(10);
		BWidget[] nameDetailswidget = { nameGridpane, detailsGridpane };
		BGridPane summaryPane = new BGridPane(1, nameDetailswidget);
		summaryPane.setHalign(BHalign.left);
		summaryPane.setValign(BValign.top);
		summaryPane.setRowGap(10);
		BBorderPane summaryBorderPane = new BBorderPane(summaryPane, strings[45]);
		table.setModel(tableModel);
		table.setMultipleSelection(false);
		BBorderPane tableBpane = new BBorderPane(table, strings[48]);
		BEdgePane tablePane = new BEdgePane();
		tablePane.setCenter(tableBpane);
		BSplitPane splitp = new BSplitPane(summaryBorderPane, tablePane);
		splitp.setOrientation(BOrientation.vertical);
		splitp.setDividerPosition(38);
		splitp.setMoveableDivider(false);
		// The edit fields start on row 0, so with no parameter rows slotNames[0] throws an
		// ArrayIndexOutOfBoundsException here.
		slotNameField.setText(slotNames[0]);
		slotNameField.setEnabled(false);
		descriptionField.setText(descriptions[0]);
		BWidget[] row1 = { slotLabel, slotNameField, dropDownLabel, typeDropDown };
		BWidget[] row2 = { valueLabel, valueField };
		BWidget[] row3 = { enumLabel, enumDropDown };
		BWidget[] row4 = { defaultLabel, defaultCheck };
		BWidget[] row5 = { summaryLabel, summaryCheck };
		BWidget[] row6 = { descriptionLabel, descriptionField };
		BWidget[] footer = { okButton, cancelButton, applyButton };
		BGridPane pane1 = new BGridPane(4, row1);
		pane1.setColumnGap(8);
		BGridPane pane2 = new BGridPane(2, row2);
		pane2.setColumnGap(8);
		BGridPane pane3 = new BGridPane(2, row3);
		pane3.setColumnGap(8);
		BGridPane pane4 = new BGridPane(2, row4);
		pane2.setColumnGap(8);
		BGridPane pane5 = new BGridPane(2, row5);
		pane5.setColumnGap(12);
		BGridPane pane6 = new BGridPane(2, row6);
		pane6.setColumnGap(8);
		// Footer buttons sit right-aligned with 15-pixel gaps.
		BFlowPane pane7 = new BFlowPane(BHalign.right, 15, 15);
		pane7.add(strings[44], okButton);
		pane7.add(strings[11], cancelButton);
		pane7.add(strings[16], applyButton);
		pane7.doLayout(footer);

		BWidget[] openButtonWidget = { openButton };
		BFlowPane openPane = new BFlowPane(BHalign.left, 15, 15);
		openPane.add(strings[5], openButton);
		openPane.doLayout(openButtonWidget);
		BSplitPane flowSplitPane = new BSplitPane(openPane, pane7);
		flowSplitPane.setMoveableDivider(false);
		BBorderPane northPane = new BBorderPane(flowSplitPane, "");
		String modelName = (((BIMacro) ((BComponent) component).getParent()).getControllerModel());
		// Start number for this block's network output: taken from the model's strings[46] entry,
		// or when that is -1, from strings[54] plus the controller's fail-detect NV count.
		int xl10StartValue = parser.getStartValue(modelName, strings[46]);
		if (xl10StartValue == -1) {
			xl10StartValue = parser.getStartValue(modelName, strings[54]);
			xl10StartValue += BUtilityClass.getCountOfFailDetectNVs(spyder);
		}
		BUtilityClass util = new BUtilityClass();
		BComponent comps[] = util.getAllChildComponentOfType((BComponent) BUtilityClass.getRootMacroItem((BIMacro) ((BComponent) component).getParent()), strings[53]);
		// Adds the block's position among all strings[53] children under the root macro; if the
		// block is not found no offset is added.
		for (int i = 0; i < comps.length; i++) {
			if (comps[i].equals(component)) {
				xl10StartValue += i;
				break;
			}
		}
		// Splits the number into a group of 8 and a position inside it; for example 19 gives row 2
		// and column 3 in the label.
		int row = xl10StartValue / 8;
		String driver_index = strings[43];
		driver_index += row;
		int column = xl10StartValue % 8;
		String label = strings[52] + xl10StartValue + strings[49] + driver_index + strings[51] + column + ')';
		BLabel nvoNumberLabel = new BLabel(label);
		BSplitPane northPaneSplitPane = new BSplitPane(northPane, nvoNumberLabel);
		northPaneSplitPane.setOrientation(BOrientation.vertical);
		northPaneSplitPane.setDividerPosition(80);
		northPaneSplitPane.setMoveableDivider(false);
		BWidget[] southPaneContent = { pane1, pane2, pane3, pane4, pane5, pane6 };
		enumLabel.setVisible(false);
		enumDropDown.setVisible(false);

		if (columnCount == 5) {
			defaultLabel.setVisible(false);
			defaultCheck.setVisible(false);
		}
		// Fills the edit controls for row 0 before they are packed into the south pane.
		loadSlot(0);
		BGridPane southPane = new BGridPane(1, southPaneContent);
		southPane.setHalign(BHalign.left);
		southPane.setValign(BValign.top);
		southPane.setColumnGap(10);
		southPane.setRowGap(5);
		BBorderPane bpane = new BBorderPane(southPane, strings[50]);
		// Pack all the components :
		BSplitPane splitpvbb = new BSplitPane(splitp, bpane);
		splitpvbb.setOrientation(BOrientation.vertical);
		splitpvbb.setDividerPosition(62);
		splitpvbb.setMoveableDivider(false);
		BEdgePane center = new BEdgePane();
		center.setCenter(splitpvbb);
		center.setBottom(northPaneSplitPane);
		String tesp1 = component.toString();
		StringBuffer strbuff = new StringBuffer(tesp1);
		String slotnm = tesp1;
		// Drops the first space from the block's text to form the lookup key for its details; with
		// no space, indexOf returns -1, deleteCharAt throws, and the full text is used.
		try {
			slotnm = strbuff.deleteCharAt(tesp1.indexOf(" ")).toString();
		} catch (Exception exc) {
		}
		String fbname = null;
		fbname = component.getDisplayName(null);
		String data = null;
		data = parser.getFBDetails(slotnm, strings[47]);
		// A missing details entry shows a single space.
		if (data != null) {
			fbDetailsField.setText(data);
		} else {
			fbDetailsField.setText(" ");
		}
		// Events from the type drop-down, the four buttons and the table go to a WidgetSubscriber3
		// built with this screen.
		eventSubscriber = new WidgetSubscriber3(this);
		eventSubscriber.subscribe(typeDropDown);
		eventSubscriber.subscribe(openButton);
		eventSubscriber.subscribe(okButton);
		eventSubscriber.subscribe(cancelButton);
		eventSubscriber.subscribe(applyButton);
		eventSubscriber.subscribe(table);

		BWidget content = new BBorderPane(center);
		Object component1 = BXL10NextGenFbMenuCommands.FbShell;
		// The open button works only when the shell held by BXL10NextGenFbMenuCommands is a
		// workbench frame.
		if ((component1 instanceof BNiagaraWbFrame)) {
			openButton.setEnabled(true);
		} else {
			openButton.setEnabled(false);
		}
		// The window is a new instance whose content is this instance's widget tree; getDialog
		// lets callers reach it.
		dialog = new BXL10NextGenAlarmConfigurationScreen(component, parentWidget, fbname, true, content);
		dialog.setResizable(false);
		dialog.open(250, 130, 500, 520);
	}

	private final double getLimitValue(String value, String str) {
		// Drops the first four characters of the limit text to get the name of another parameter
		// slot.
		String name = value.substring(4);
		for (int p = 0; p < slotNames.length; p++) {
			if (slotNames[p].equalsIgnoreCase(name)) {
				// For a slot of type strings[3] or strings[2] the limit is that slot's own min or
				// max, chosen by str; for any other type it is that slot's current value, so a
				// limit can follow another row's edited value. No match returns 0.
				if (types[p].equalsIgnoreCase(strings[3]) || types[p].equalsIgnoreCase(strings[2])) {
					if (str != null && str.equalsIgnoreCase(strings[0])) {
						return Double.parseDouble((minValues[p]));
					} else if (str != null && str.equalsIgnoreCase(strings[1])) {
						return Double.parseDouble((maxValues[p]));
					}
				} else {
					return Double.parseDouble(values[p]);

				}
			}
		}
		return 0;
	}

	/**
	 * Load the selected slot and values in the TextBox and also used the enable and disable the selected fields.
	 */

	private final void loadSlot(int index) {
		// Each call starts from a known state: drop-down enabled and empty, value field shown,
		// enabled and blank, enum drop-down hidden.
		typeDropDown.setEnabled(true);
		if (typeList.getItemCount() > 0) {
			typeList.removeAllItems();
		}
		if (!(valueField.getEnabled())) {
			valueField.setEnabled(true);
		}
		valueLabel.setVisible(true);
		valueField.setVisible(true);
		enumLabel.setVisible(false);
		enumDropDown.setVisible(false);
		valueField.setText(" ");
		slotNameField.setText(slotNames[index]);
		descriptionField.setText(descriptions[index]);
		// Summary check box: disabled and off for strings[24], on for strings[26], off otherwise.
		if (linkStates[index].equalsIgnoreCase(strings[24])) {
			summaryCheck.setSelected(false);
			summaryCheck.setEnabled(false);
		} else if (linkStates[index].equalsIgnoreCase(strings[26])) {
			summaryCheck.setSelected(true);
			summaryCheck.setEnabled(true);
		} else {
			summaryCheck.setSelected(false);
			summaryCheck.setEnabled(true);
		}
		// Numeric limits apply only when min is not a marker; a limit starting with strings[42] is
		// resolved through getLimitValue, and the value is checked to 6 digits of precision.
		if ((minValues[index].compareToIgnoreCase(strings[24]) != 0) && (minValues[index].compareToIgnoreCase(strings[19]) != 0)) {
			String minStr = minValues[index];
			if (minStr.startsWith(strings[42])) {
				minValue = getLimitValue(minStr, strings[0]);
			} else {
				minValue = Float.parseFloat(minValues[index]);
			}
			String maxStr = maxValues[index];
			if (maxStr.startsWith(strings[42]) == true) {
				maxValue = getLimitValue(maxStr, strings[1]);
			} else {
				maxValue = Float.parseFloat(maxValues[index]);
			}
			valueField.setLimitCheck(minValue, maxValue, slotNames[index]);
			valueField.setPrecisionCheck(6);
		}
		// Enum rows swap the value field for the enum drop-down, filled with every tag of the live
		// slot's range in ordinal order.
		if (minValues[index].compareToIgnoreCase(strings[24]) == 0) {
			valueLabel.setVisible(false);
			valueField.setVisible(false);
			enumLabel.setVisible(true);
			enumDropDown.setVisible(true);
			if (enumList.getItemCount() > 0) {
				enumList.removeAllItems();
			}
			BFacets dataFacets = component.getSlot(slotNames[index]).getFacets();
			if (!(dataFacets.get(strings[29]).toString()).equalsIgnoreCase(strings[24])) {
				BEnumRange tt = (BEnumRange) (dataFacets).get(strings[29]);
				int[] ordinals = tt.getOrdinals();
				for (int p = 0; p < ordinals.length; p++) {
					enumList.addItem(tt.getTag(ordinals[p]));
				}
			}
		}

		// Type code 0 offers only strings[2], locks the drop-down and value, and forces summary on
		// while the slot has links.
		if (typeCodes[index] == 0) {

			Slot selectedSlot = (Slot) component.getSlot(slotNames[index]);
			BLink[] links = (BLink[]) component.getLinks(selectedSlot);
			if (links != null && (links.length > 0)) {
				summaryCheck.setEnabled(false);
				summaryCheck.setSelected(true);
			}
			if (links != null && (links.length == 0)) {
				summaryCheck.setEnabled(true);
				if (linkStates[index].equalsIgnoreCase(strings[26])) {
					summaryCheck.setSelected(true);
				} else {
					summaryCheck.setSelected(false);
				}
			}
			typeList.addItem(strings[2]);
			typeDropDown.setSelectedIndex(0);
			typeDropDown.setEnabled(false);
			if (valueField.isVisible()) {
				valueField.setEnabled(false);
			} else if (enumDropDown.isVisible()) {
				enumDropDown.setEnabled(false);
			}
		}

		// Type code 1 offers strings[3] then strings[17]; the selected index follows the row's
		// current type.
		if (typeCodes[index] == 1) {

			Slot selectedSlot = (Slot) component.getSlot(slotNames[index]);
			BLink[] links = (BLink[]) component.getLinks(selectedSlot);
			if (links != null && (links.length > 0)) {
				summaryCheck.setEnabled(false);
				summaryCheck.setSelected(true);
			}
			typeList.addItem(strings[3]);
			typeList.addItem(strings[17]);
			// strings[3]: the value cannot be edited and, with the memory check on, statusCode
			// reflects freeMemory3.
			if (types[index].equalsIgnoreCase(strings[3])) {
				if (links != null && (links.length == 0)) {
					summaryCheck.setEnabled(true);
					if (linkStates[index].equalsIgnoreCase(strings[26])) {
						summaryCheck.setSelected(true);
					} else {
						summaryCheck.setSelected(false);
					}
				}
				typeDropDown.setSelectedIndex(0);
				if (valueField.isVisible()) {
					valueField.setEnabled(false);
				} else if (enumDropDown.isVisible()) {
					enumDropDown.setEnabled(false);
				}
				if (memoryCheckEnabled) {
					if (freeMemory3 < 0) {
						statusCode = INSUFFICIENT_FREE_MEMORY_ID;
					} else if (freeMemory3 >= 0) {
						statusCode = 0;
					}
				}
			} else if (types[index].equalsIgnoreCase(strings[17])) {
				if (links != null && (links.length == 0)) {
					summaryCheck.setEnabled(true);
					if (linkStates[index].equalsIgnoreCase(strings[26])) {
						summaryCheck.setSelected(true);
					} else {
						summaryCheck.setSelected(false);
					}
				}
				typeDropDown.setSelectedIndex(1);
				if (valueField.isVisible()) {
					Slot selectedSlot1 = (Slot) component.getSlot(slotNames[index]);
					boolean flagIsHaving = resourceManager.isSourceHavingMultipleKnobs(selectedSlot1, component);
					if (flagIsHaving == true) {
						valueField.setEnabled(false);
						summaryCheck.setEnabled(false);
						summaryCheck.setSelected(true);

					} else {
						valueField.setEnabled(true);
					}
					valueField.setText(values[index]);
				} else if (enumDropDown.isVisible()) {
					enumDropDown.setEnabled(true);
					enumDropDown.setSelectedItem(values[index]);
				}
			}
		}

		// Type code 2 offers the same two types in reverse order, so index 0 here means
		// strings[17].
		if (typeCodes[index] == 2) {

			Slot selectedSlot = (Slot) component.getSlot(slotNames[index]);
			BLink[] links = (BLink[]) component.getLinks(selectedSlot);
			if (links != null && (links.length > 0)) {
				summaryCheck.setEnabled(false);
				summaryCheck.setSelected(true);
			}
			typeList.addItem(strings[17]);
			typeList.addItem(strings[3]);
			if (types[index].equalsIgnoreCase(strings[17])) {
				if (links != null && (links.length == 0)) {
					summaryCheck.setEnabled(true);
					if (linkStates[index].equalsIgnoreCase(strings[26])) {
						summaryCheck.setSelected(true);
					} else {
						summaryCheck.setSelected(false);
					}
				}
				typeDropDown.setSelectedIndex(0);
				if (valueField.isVisible()) {
					Slot selectedSlot1 = (Slot) component.getSlot(slotNames[index]);
					boolean flagIsHaving = resourceManager.isSourceHavingMultipleKnobs(selectedSlot1, component);
					if (flagIsHaving == true) {
						valueField.setEnabled(false);
						summaryCheck.setEnabled(false);
						summaryCheck.setSelected(true);

					} else {
						valueField.setEnabled(true);
					}
					valueField.setText(values[index]);
				} else if (enumDropDown.isVisible()) {
					enumDropDown.setEnabled(true);
					enumDropDown.setSelectedItem(values[index]);
				}
			} else if (types[index].equalsIgnoreCase(strings[3])) {
				if (links != null && (links.length == 0)) {
					summaryCheck.setEnabled(true);
					if (linkStates[index].equalsIgnoreCase(strings[26])) {
						summaryCheck.setSelected(true);
					} else {
						summaryCheck.setSelected(false);
					}
				}
				typeDropDown.setSelectedIndex(1);
				if (valueField.isVisible()) {
					valueField.setEnabled(false);
				} else if (enumDropDown.isVisible()) {
					enumDropDown.setEnabled(false);
				}
				if (memoryCheckEnabled) {
					if (freeMemory3 < 0) {
						statusCode = INSUFFICIENT_FREE_MEMORY_ID;
					} else if (freeMemory3 >= 0) {
						statusCode = 0;
					}
				}
			}
		}

		// Type codes 4 and 5 keep summary forced on and the value locked; only the choice between
		// strings[33] and strings[27] can change.
		if (typeCodes[index] == 4 || typeCodes[index] == 5) {
			summaryCheck.setEnabled(false);
			summaryCheck.setSelected(true);
			typeList.addItem(strings[33]);
			typeList.addItem(strings[27]);
			if (valueField.isVisible()) {
				valueField.setEnabled(false);
			} else if (enumDropDown.isVisible()) {
				enumDropDown.setEnabled(false);
			}
			// strings[33] is checked against freeMemory2 alone.
			if (types[index].equalsIgnoreCase(strings[33])) {
				typeDropDown.setSelectedIndex(0);
				if (memoryCheckEnabled) {
					if (freeMemory2 < 0) {
						statusCode = INSUFFICIENT_ROM_ID;
					}
					else {
						statusCode = 0;
					}
				}
			} else {
				// strings[27]: code 4 needs freeMemory0 at least 0 and the pool at least 4, code 5
				// needs freeMemory1 and the pool at least 0. For example code 4 with freeMemory0 2
				// and pool 3 gives INSUFFICIENT_RAMPOOL_ID, and the code 5 block below is skipped.
				typeDropDown.setSelectedIndex(1);
				if (memoryCheckEnabled) {
					if (typeCodes[index] == 4 && freeMemory0 < 0) {
						statusCode = INSUFFICIENT_RAM_POINT_ID;
					}
					else if (typeCodes[index] == 4 && freeRamPoolCount < 4) {
						statusCode = INSUFFICIENT_RAMPOOL_ID;
					} else {
						statusCode = 0;
					}
					// type code 5 is checked against the RAM
					if (typeCodes[index] != 4 && freeMemory1 < 0) {
						statusCode = INSUFFICIENT_RAM_ID;
					} else if (typeCodes[index] != 4 && freeRamPoolCount < 0) {
						statusCode = INSUFFICIENT_RAMPOOL_ID;
					}
					else if (typeCodes[index] != 4) {
						statusCode = 0;
					}
				}
			}
		}
		// Reselects the row so the table keeps showing which row the controls belong to.
		table.getSelection().select(selectedRow, true);
	}

	private final void saveRow() {
		// The type chosen in the drop-down decides which arrays and table cells are updated for
		// selectedRow.
		if (typeDropDown.getSelectedItem().toString().equalsIgnoreCase(strings[3])) {
			types[selectedRow] = strings[3];
			tableModel.set(selectedRow, 1, strings[3]);
			// strings[3] rows show no value; if the value field was enabled the stored value
			// becomes strings[39].
			tableModel.set(selectedRow, 2, "");
			if (valueField.isEnabled()) {
				values[selectedRow] = strings[39];
				tableModel.set(selectedRow, 2, " ");
			} else if (enumDropDown.isVisible()) {
				tableModel.set(selectedRow, 2, " ");
			}
		} else if (typeDropDown.getSelectedItem().toString().equalsIgnoreCase(strings[17])) {
			types[selectedRow] = strings[17];
			tableModel.set(selectedRow, 1, strings[17]);
			if (valueField.isVisible()) {
				values[selectedRow] = valueField.getText();
				tableModel.set(selectedRow, 2, valueField.getText());
			} else if (enumDropDown.isVisible() && enumDropDown.isEnabled()) {
				values[selectedRow] = enumDropDown.getSelectedItem().toString();
				tableModel.set(selectedRow, 2, enumDropDown.getSelectedItem());
			}
		} else if (typeDropDown.getSelectedItem().toString().equalsIgnoreCase(strings[33])) {
			// Changing a row from strings[27] to strings[33] adds one to freeMemory2 and takes one
			// from freeMemory0 and four from the pool for code 4, or one from freeMemory1 and one
			// from the pool for code 5; pending counters move the opposite way.
			if (memoryCheckEnabled && types[selectedRow].compareToIgnoreCase(strings[27]) == 0) {
				freeMemory2++;
				pendingMemory2--;
			}
			if (types[selectedRow].compareToIgnoreCase(strings[27]) == 0 && memoryCheckEnabled) {
				if (typeCodes[selectedRow] == 4) {
					freeMemory0--;
					pendingMemory0++;
					freeRamPoolCount -= 4;
					pendingRamPoolCount += 4;
				}

				else if (typeCodes[selectedRow] == 5) {
					freeMemory1--;
					pendingMemory1++;
					freeRamPoolCount--;
					pendingRamPoolCount++;
				}
			}
			types[selectedRow] = strings[33];
			tableModel.set(selectedRow, 1, strings[33]);
		} else if (typeDropDown.getSelectedItem().toString().equalsIgnoreCase(strings[27])) {
			// Changing from strings[33] back to strings[27] reverses each step of the branch above
			// exactly, so toggling twice leaves every counter unchanged; choosing the row's
			// current type changes nothing.
			if (memoryCheckEnabled && types[selectedRow].compareToIgnoreCase(strings[33]) == 0) {
				freeMemory2--;
				pendingMemory2++;
			}
			if (types[selectedRow].compareToIgnoreCase(strings[33]) == 0 && memoryCheckEnabled) {
				if (typeCodes[selectedRow] == 4) {
					freeMemory0++;
					pendingMemory0--;
					freeRamPoolCount += 4;
					pendingRamPoolCount -= 4;
				}

				else if (typeCodes[selectedRow] == 5) {
					freeMemory1++;
					pendingMemory1--;
					freeRamPoolCount++;
					pendingRamPoolCount--;
				}
			}
			types[selectedRow] = strings[27];
			tableModel.set(selectedRow, 1, strings[27]);
		} else if (typeDropDown.getSelectedItem().toString().equalsIgnoreCase(strings[38])) {
			if (valueField.isVisible()) {
				values[selectedRow] = valueField.getText();
				tableModel.set(selectedRow, 2, valueField.getText());
			} else if (enumDropDown.isVisible() && enumDropDown.isEnabled()) {
				values[selectedRow] = enumDropDown.getSelectedItem().toString();
				tableModel.set(selectedRow, 2, enumDropDown.getSelectedItem());
			}
		} else {
			if (valueField.isVisible()) {
				values[selectedRow] = valueField.getText();
				tableModel.set(selectedRow, 2, valueField.getText());
			} else if (enumDropDown.isVisible() && enumDropDown.isEnabled()) {
				values[selectedRow] = enumDropDown.getSelectedItem().toString();
				tableModel.set(selectedRow, 2, enumDropDown.getSelectedItem());
			}
		}
		// The check box overrides the stored summary state, so a strings[24] row comes back as
		// strings[25].
		if (summaryCheck.isSelected()) {
			tableModel.set(selectedRow, 3, strings[26]);
			linkStates[selectedRow] = strings[26];
		} else {
			tableModel.set(selectedRow, 3, strings[25]);
			linkStates[selectedRow] = strings[25];
		}
		tableModel.set(selectedRow, 4, descriptionField.getText());
		descriptions[selectedRow] = descriptionField.getText();
	}

	private final void saveMemory() {
		// Commits the net pending change for each memory kind and the pool, then rereads, which
		// zeroes the pending counters; a second call with no new edits passes zeros.
		resourceManager.setActualMemory(BInteger.make(0), BInteger.make(pendingMemory0));
		resourceManager.setActualMemory(BInteger.make(1), BInteger.make(pendingMemory1));
		resourceManager.setActualMemory(BInteger.make(3), BInteger.make(pendingMemory3));
		resourceManager.setActualMemory(BInteger.make(2), BInteger.make(pendingMemory2));
		resourceManager.setRamPoolCount(pendingRamPoolCount, 0, 0, 0, 0, 0);
		readFreeMemory();// to update the current free memory counts
	}

	/**
	 * Saves the edited values to the component. It also sets the slot flags and facets.
	 */

	private final void saveConfiguration() {
		// Cleared at the start so a failure left from an earlier attempt does not carry over.
		saveFailed = false;
		boolean checkfordupe = false;
		// Duplicate checks run only when the name changed ignoring case, against both the parent
		// macro and the resource manager.
		if (!(nameField.getText().equalsIgnoreCase(component.getName()))) {
			if (((BIMacro) component.getParent()).checkForDuplicateName(((BComponent) component.getParent()), nameField.getText())) {
				checkfordupe = true;
			}
			if (resourceManager.checkIfTheNameExist(nameField.getText())) {
				checkfordupe = true;
			}
		}
		if (checkfordupe == false) {
			// Each row sets the slot's whole flag mask; the mask with and without summary differs
			// in one bit, chosen by the row's summary state.
			for (int i = 0; i < paramCount; i++) {
				try {
					Slot slotss = component.getSlot(slotNames[i]);
					if (slotss != null) {
						if (types[i].equalsIgnoreCase(strings[2])) {
							if (linkStates[i].equalsIgnoreCase(strings[26])) {
								component.setFlags(slotss, 268435464);
							} else {
								component.setFlags(slotss, 268435456);
							}
						} else if (types[i].equalsIgnoreCase(strings[3])) {
							// A slot turning into strings[3] loses the link slots named by its
							// links and has its value reset to 0 with null status.
							if (Flags.isUserDefined2(component, slotss)) {
								BLink[] btml = component.getLinks(slotss);
								for (int j = 0; j < btml.length; j++) {
									Slot slotsss = component.getSlot(btml[j].getName());
									component.remove(slotsss.asProperty());
								}
								BStatusNumeric value = new BStatusNumeric(0, BStatus.nullStatus);
								component.set(slotss.asProperty(), value);
							}
							if (linkStates[i].equalsIgnoreCase(strings[26])) {
								component.setFlags(slotss, 268435464);
							} else {
								component.setFlags(slotss, 268435456);
							}
						} else if (types[i].equalsIgnoreCase(strings[17])) {
							// strings[17]: writes the value as an ok status; for a slot without
							// userDefined2 its links are removed first and the value written
							// again.
							String slotValue = values[i];
							if (slotValue != null && slotValue.length() != 0) {
								double spValue = Double.valueOf(slotValue).doubleValue();
								BStatusNumeric value = new BStatusNumeric(spValue, BStatus.ok);
								component.set(slotss.asProperty(), value);
							}
							if (!(Flags.isUserDefined2(component, slotss))) {
								BLink[] btml = component.getLinks(slotss);
								for (int j = 0; j < btml.length; j++) {
									Slot slotsss = component.getSlot(btml[j].getName());
									component.remove(slotsss.asProperty());
								}
								String slotValue1 = values[i];
								if (slotValue1 != null && slotValue1.length() != 0) {
									double spValue = Double.valueOf(slotValue1).doubleValue();
									BStatusNumeric value = new BStatusNumeric(spValue, BStatus.ok);
									component.set(slotss.asProperty(), value);
								}
							}
							// Linked constant input points take the new value into their
							// strings[22] facet, so source and block stay in step.
							BLink[] btml = component.getLinks(slotss);
							for (int j = 0; j < btml.length; j++) {
								BComponent bcomponent = resourceManager.getActualSourceComponent(btml[j], component, slotNames[i]);
								if ((bcomponent != null) && (bcomponent instanceof BInputPoint)) {
									BInputPoint inpoint = (BInputPoint) bcomponent;
									if (inpoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) {
										inpoint.setFacets(false, BFacets.make(inpoint.getFacets(false), BFacets.make(strings[22], values[i])));
									}
								}
							}
							if (linkStates[i].equalsIgnoreCase(strings[26])) {
								component.setFlags(slotss, 805306376);
							} else {
								component.setFlags(slotss, 805306368);
							}
						} else if (types[i].equalsIgnoreCase(strings[38])) {
							// strings[38] rows keep their links but push the value to linked
							// constants and write it to the slot.
							BLink[] btml = component.getLinks(slotss);
							for (int j = 0; j < btml.length; j++) {
								BComponent bcomponent = resourceManager.getActualSourceComponent(btml[j], component, slotNames[i]);
								if ((bcomponent != null) && (bcomponent instanceof BInputPoint)) {
									BInputPoint inpoint = (BInputPoint) bcomponent;
									if (inpoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) {
										inpoint.setFacets(false, BFacets.make(inpoint.getFacets(false), BFacets.make(strings[22], values[i])));
									}
								}
							}
							String slotValue = values[i];
							if (slotValue != null && slotValue.length() != 0) {
								double spValue = Double.valueOf(slotValue).doubleValue();
								BStatusNumeric value = new BStatusNumeric(spValue, BStatus.ok);
								component.set(slotss.asProperty(), value);
							}
							if (linkStates[i].equalsIgnoreCase(strings[26])) {
								component.setFlags(slotss, 805306376);
							} else {
								component.setFlags(slotss, 805306368);
							}
						} else if (types[i].equalsIgnoreCase(strings[33])) {
							// For strings[33] and strings[27] the mask is chosen by which of the
							// userDefined3 and userDefined4 flags the slot has now, giving four
							// masks per type.
							if (Flags.isUserDefined3(component, slotss) && Flags.isUserDefined4(component, slotss)) {
								component.setFlags(slotss, -1073741815);
							} else if (Flags.isUserDefined3(component, slotss)) {
								component.setFlags(slotss, 1073741833);
							} else if (Flags.isUserDefined4(component, slotss)) {
								component.setFlags(slotss, -2147483639);
							} else {
								component.setFlags(slotss, 9);
							}
						} else if (types[i].equalsIgnoreCase(strings[27])) {
							if (Flags.isUserDefined3(component, slotss) && Flags.isUserDefined4(component, slotss)) {
								component.setFlags(slotss, -536870903);
							} else if (Flags.isUserDefined3(component, slotss)) {
								component.setFlags(slotss, 1610612745);
							} else if (Flags.isUserDefined4(component, slotss)) {
								component.setFlags(slotss, -1610612727);
							} else {
								component.setFlags(slotss, 536870921);
							}
						}
						// Description always goes into the facets; only codes below 4 or equal to
						// 7 also get a value facet, a double for numeric rows or, for enum rows,
						// the position of the matching tag in the range's getOrdinals order.
						BFacets tempFacets = BFacets.make(slotss.getFacets(), BFacets.make(strings[20], descriptions[i]));
						if ((typeCodes[i]) < 4 || (typeCodes[i]) == 7) {
							if ((minValues[i].compareToIgnoreCase(strings[24])) != 0 && (minValues[i].compareToIgnoreCase(strings[19])) != 0) {
								tempFacets = BFacets.make(tempFacets, BFacets.make(strings[22], BDouble.make(values[i])));
							} else if ((minValues[i].compareToIgnoreCase(strings[24])) == 0 && !((tempFacets.get(strings[29]).toString()).equalsIgnoreCase(strings[24]))) {
								BEnumRange p = (BEnumRange) (tempFacets.get(strings[29]));
								int[] ordinals = p.getOrdinals();
								for (int t = 0; t < ordinals.length; t++) {
									if ((p.getTag(ordinals[t])).compareToIgnoreCase(values[i]) == 0) {
										tempFacets = BFacets.make(tempFacets, BFacets.make(strings[22], BDouble.make(t)));
										break;
									}
								}
							}
						}
						component.setFacets(slotss, tempFacets);
					}
				} catch (Exception exc) {
					BUtilityClass.LOG.trace(strings[34] + exc);
				}
			}
			// A change only in letter case skips the duplicate checks above, since they compare
			// ignoring case, but still renames here.
			if (!(nameField.getText().equals(component.getName()))) {
				((BComponent) component.getParent()).rename(component.getParent().getProperty(component.getName()), SlotPath.escape(nameField.getText()));
			}
		} else if (checkfordupe == true) {
			// On a duplicate name nothing is written, saveFailed stays true and an error dialog
			// opens over the window's owner.
			saveFailed = true;
			BDialog.error((dialog.getOwner()), lexicon.get(strings[36]), strings[37] + lexicon.get(strings[35]));
		}
	}

	/**
	 * Method to check any changes done and set the change flags
	 */

	private final void checkChanges() {
		// Each loop stops at its first difference; the flags are only ever set here, never
		// cleared.
		for (int i = 0; i < paramCount; i++) {
			if (originalDescriptions[i].equalsIgnoreCase(descriptions[i]) == false) {
				descriptionChanged = true;
				break;
			}
		}

		for (int i = 0; i < paramCount; i++) {
			if ((originalTypes[i].equalsIgnoreCase(strings[33]) || originalTypes[i].equalsIgnoreCase(strings[27]))) {
				if (originalTypes[i].equalsIgnoreCase(types[i]) == false) {
					typeChanged = true;
					break;
				}
			}
		}
		for (int i = 0; i < paramCount; i++) {
			// A value difference counts only for rows not originally strings[2] or strings[3], and
			// a type difference only for rows outside strings[33] and strings[27], which
			// typeChanged covers.
			if (!originalTypes[i].equalsIgnoreCase(strings[2]) && !originalTypes[i].equalsIgnoreCase(strings[3])
					&& !originalValues[i].equalsIgnoreCase(values[i])) {
				dirty = true;
				break;
			}
			if (!originalTypes[i].equalsIgnoreCase(strings[33]) && !originalTypes[i].equalsIgnoreCase(strings[27])
					&& !originalTypes[i].equalsIgnoreCase(types[i])) {
				dirty = true;
				break;
			}
			// A summary change counts unless the row started in state strings[24].
			if (!originalSummaries[i].equalsIgnoreCase(strings[24]) && !originalSummaries[i].equalsIgnoreCase(linkStates[i])) {
				dirty = true;
				break;
			}
		}
	}

	/**
	 * Static accessors let other classes in the package reach the window instance and run the
	 * private steps on a given screen.
	 */
	static BXL10NextGenAlarmConfigurationScreen getDialog(BXL10NextGenAlarmConfigurationScreen scr) {
		return scr.dialog;
	}

	static final void invokeSaveRow(BXL10NextGenAlarmConfigurationScreen scr) {
		scr.saveRow();
	}

	static final void invokeLoadSlot(BXL10NextGenAlarmConfigurationScreen scr, int selectedRow) {
		scr.loadSlot(selectedRow);
	}

	static final void invokeCheckChanges(BXL10NextGenAlarmConfigurationScreen scr) {
		scr.checkChanges();
	}

	static final void invokeSaveMemory(BXL10NextGenAlarmConfigurationScreen scr) {
		scr.saveMemory();
	}

	static final void invokeSaveConfiguration(BXL10NextGenAlarmConfigurationScreen scr) {
		scr.saveConfiguration();
	}

	/**
	 * Builds only the window around ready-made content; this instance's widget and array fields
	 * stay null.
	 */
	public BXL10NextGenAlarmConfigurationScreen(BIXL10VirtualChild _component, BWidget parentWidget, String title, boolean modal, BWidget content) {
		super(_component, parentWidget, title, modal, content);
	}

	/**
	 * Creates every widget; the table controller and later the event subscriber are bound to this
	 * instance.
	 */
	public BXL10NextGenAlarmConfigurationScreen() {
		table = new BTable(); // Create the table.
		table.sizeColumnsToFit();
		table.setController(new TableController(this));

		nameLabel = new BLabel(strings[9]);
		nameField = new BStringTextField();
		nameField.setMaximumLength(30);

		typeLabel = new BLabel(strings[15]);
		typeField = new BStringTextField();
		typeField.setEnabled(false);
		typeField.setMaximumLength(20);
		typeField.setVisibleColumns(20);

		slotLabel = new BLabel(strings[12]);
		slotNameField = new BStringTextField();

		detailsLabel = new BLabel(strings[6]);
		fbDetailsField = new BStringTextField();
		fbDetailsField.setEditable(false);
		fbDetailsField.setVisibleColumns(52);

		descriptionLabel = new BLabel(strings[10]);
		descriptionField = new BStringTextField();
		descriptionField.setStartLetterCheck(false);
		descriptionField.setMaximumLength(45);
		descriptionField.setVisibleColumns(45);
		descriptionField.disableDefaultCheck(false);

		valueField = new BFloatTextField();

		defaultCheck = new BCheckBox();

		okButton = new BButton(strings[13]);
		okButton.setPreferredSize(50, 10);

		cancelButton = new BButton(strings[11]);
		cancelButton.setPreferredSize(50, 10);

		applyButton = new BButton(strings[16]);
		applyButton.setPreferredSize(50, 10);

		openButton = new BButton(strings[5]);
		openButton.setPreferredSize(50, 10);

		typeList = new BList();
		typeDropDown = new BListDropDown();
		// Replaces the empty list with the drop-down's own list, so loadSlot's additions reach the
		// drop-down.
		typeList = (BList) typeDropDown.getList();

		enumList = new BList();
		enumDropDown = new BListDropDown();
		enumList = (BList) enumDropDown.getList();

		dropDownLabel = new BLabel(strings[4]);
		valueLabel = new BLabel(strings[14]);
		enumLabel = new BLabel(strings[14]);
		defaultLabel = new BLabel(strings[8]);
		summaryLabel = new BLabel(strings[7]);
		summaryCheck = new BCheckBox();
	}

	/**
	 * First step of decoding a stored string: a single character is masked on its own.
	 */
	private static char[] prepareChars(String s) {
		// A one-character string is XORed with 0x7f here and again by decode's first key, so it
		// gets both masks.
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x7f;
		}
		return chars;
	}

	/**
	 * Second step of decoding a stored string: every character is masked with a repeating five byte key.
	 */
	private static String decode(char[] chars) {
		// The key repeats every five characters; for example the character at index 7 uses 7 % 5 =
		// 2, key 18, and applying the same mask twice restores a character.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 49;
					break;
				case 1:
					key = 84;
					break;
				case 2:
					key = 18;
					break;
				case 3:
					key = 33;
					break;
				default:
					key = 127;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interned so equal decoded strings share one instance.
		return new String(chars).intern();
	}

}
