/*
 * Builds and runs an edit dialog for one functional block component. initializeClassParameters
 * copies the component, reads free memory counts from the resource manager, and loads each
 * editable slot's facets and value into parallel per-row arrays. generateScreen then lays out a
 * slot table and row edit controls, and opens a second instance of this class that serves only as
 * the visible window. On row changes, loadRowControls fills the controls from the arrays and
 * applyRowEdits writes them back, adjusting local memory counters as a row's kind changes.
 * setPropertyFacets pushes the arrays into the component's values, flags, facets, display names
 * and name, and detectChanges compares the arrays with the snapshot taken at load.
 * initializeClassParameters needs an instance built with the no-argument constructor, because only
 * that constructor creates the widgets this code fills.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BPid;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BRateLimit;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BRunTimeAccumulate;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.HashMap;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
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
import javax.baja.util.BFormat;



/**
 * One instance, built with the no-argument constructor, holds all widgets, per-row arrays and
 * memory counters. The instance stored in editDialog is built with the five-argument constructor
 * and only shows the assembled pane, so editing state must be read from the builder instance.
 */
public class BXL10NextGenFbConfigurationScreen extends BXL10Dialog
{
	public Type getType() { return TYPE; }
	/**
	 * Resolved once in the static initializer from the class that loadClass returns for table
	 * entry 59.
	 */
	public static final Type TYPE;
	public static final BFont appFont;
	public static final BFont appBoldFont;
	
	/**
	 * Light grey brush built from RGB 200, 200, 200 when the class loads.
	 */
	static final BBrush gridBrush;
	/**
	 * Lexicon bound to the same cached class as TYPE, and used for the duplicate-name error text
	 * in setPropertyFacets.
	 */
	public static final UiLexicon lexicon;
	/**
	 * Per-row snapshot taken while initializeClassParameters reads the slots, before any edits;
	 * detectChanges compares these with the live arrays.
	 */
	String[] originalValues, originalStates, originalLinkStates, originalDisplayNames, originalModes;
	/**
	 * Set to true only by detectChanges; they are cleared only by resetFields.
	 */
	boolean valuesChanged, displayNameChanged, typeChanged;
	/**
	 * Kept at 0 while the counters fit. loadRowControls and checkForParam set it to 25, 26, 27, 28
	 * or 29 when a counter runs short.
	 */
	int resourceStatus;
	/**
	 * Starts true in resetFields and is overwritten by isResourceManagerAvailable from
	 * BUtilityClass.deviceExists.
	 */
	boolean deviceExists;
	IDeviceMode deviceMode;
	/**
	 * duplicateNameFound reports the last setPropertyFacets call. knobsConnected becomes true when
	 * any knob on the component resolves to a target through the application manager.
	 */
	boolean duplicateNameFound, knobsConnected;
	BLabel selectedLabel;
	BCheckBox linkCheckBox;
	/**
	 * Result of isResourceManagerAvailable. Every counter update and resourceStatus change is
	 * gated on it.
	 */
	boolean resourceManagerAvailable;
	BIResourceManager resourceManager;
	IControllerSpecificInfo controllerInfo;
	/**
	 * Component whose child slots act as reference counters keyed by escaped numeric values. It is
	 * obtained from the resource manager and used by checkForParam.
	 */
	BComponent paramMap;
	/**
	 * Bounds of the row loaded into the controls, passed to floatValueField's limit check.
	 */
	double minLimit, maxLimit;
	/**
	 * slotCount is the number of editable slots and the length of every per-row array. columnCount
	 * is 5, or 6 when a mode column is present. The free counters start from the resource manager
	 * and are then adjusted locally as rows change kind.
	 */
	int  slotCount, currentRow, freeMemoryType1, freeMemoryType3, freeMemoryType0, freeMemoryType2, freeRamPoolCount, columnCount;
	/**
	 * Net usage since the last getMemoryFreeUsedCounters call, which zeroes them.
	 * setMemoryCounters sends them to the resource manager.
	 */
	int  usedMemoryType1, usedMemoryType3, usedMemoryType0, usedMemoryType2, ramPoolUsed;
	/**
	 * Parallel arrays indexed by table row. modes exists only in the six-column layout.
	 */
	String[] minLimits, maxLimits, slotNames, values, modes, valueKinds;
	/**
	 * Integer facet from table entry 19 for each row (0 to 7). It selects the branch
	 * loadRowControls and setPropertyFacets take for that row.
	 */
	int[] facetTypes;
	String[] displayNames, linkStates;
	/**
	 * True when the slot had at least one knob at load; applyRowEdits charges memory for kind
	 * switches only on such rows.
	 */
	boolean[] hasKnob;
	BTable slotTable;
	ConfigurationSubscriber slotListener;
	DefaultTableModel tableModel;
	BHoneywellComponent component, componentCopy;
	BList typeList;
	BListDropDown typeDropDown;
	BList enumList;
	BListDropDown enumDropDown;
	BButton okButton, cancelButton, helpButton, linkButton;
	BCheckBox checkedBox;
	BStringTextField nameField, typeField, valueField, descriptionField, displayNameField;
	BFloatTextField floatValueField;
	int checkBoxState;
	BLabel selectedCheckLabel;
	BCheckBox selectedCheckBox;
	BLabel nameLabel, typeLabel, valueLabel, descriptionLabel, displayNameLabel, typeDropDownLabel, floatValueLabel;
	BLabel enumLabel, checkedLabel;
	/**
	 * Window opened by generateScreen. setPropertyFacets uses it as the owner of its error dialog,
	 * so that method needs generateScreen to have run.
	 */
	private BXL10NextGenFbConfigurationScreen editDialog;
	
	/**
	 * Memoized result of loadClass, shared by TYPE and the lexicon.
	 */
	static Class cachedClass;
	
	// Scrambled string table, decoded once when the class is loaded.
	private static final String[] STRINGS = {decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
			decode(charsOf("")), decode(charsOf("")),
			decode(charsOf(""))};
	
	static {
		// The class is looked up once and cached, so the lexicon initializer below finds it
		// already set and does not call loadClass a second time.
		Class c = cachedClass;
		if (c == null) {
			c = loadClass(STRINGS[59], false);
			cachedClass = c;
		}
		// If the lookup fails, loadClass throws NoClassDefFoundError, which aborts class
		// initialization.
		TYPE = Sys.loadType(c);
		appFont = BFont.make(decode(charsOf("")));
		appBoldFont = BFont.make(decode(charsOf("")));
		gridBrush = BColor.make(200, 200, 200).toBrush();
		// Reuses the same cached class as TYPE, so the lexicon resolves against the same type.
		Class lexiconClass = cachedClass;
		if (lexiconClass == null) {
			lexiconClass = loadClass(STRINGS[59], false);
			cachedClass = lexiconClass;
		}
		lexicon = new UiLexicon(lexiconClass);
	}
	
	/**
	 * A slot becomes a table row only when three tests pass. Its name must differ from table entry
	 * 26. Its facet from entry 18 (default false) must not print as entry 2. Its integer facet
	 * from entry 19 (default 8) must not be 8, so a slot lacking that facet is never a row.
	 * initializeClassParameters uses this to size the arrays and applies the same tests again when
	 * filling them.
	 */
	private final boolean isEditableSlot(Slot slot) {
		boolean result = false;
		BFacets facets = slot.getFacets();
		String name = slot.getName();
		if (!STRINGS[26].equalsIgnoreCase(name)) {
			if (!STRINGS[2].equalsIgnoreCase(facets.get(STRINGS[18], BBoolean.FALSE).toString())) {
				if (BUtilityClass.getFacetIntValue(facets, STRINGS[19], 8) != 8) {
					result = true;
				}
			}
		}
		return result;
	}
	
	/**
	 * Keeps reference counts in paramMap for distinct parameter values, charging one type-3 memory
	 * unit per distinct value. It does nothing unless knobsConnected is true and flag is true.
	 * value is the new value; the old one is read from column 2 of currentRow. Every path returns
	 * true. Example: the old value has count 1 and the new value is absent, so the old entry is
	 * removed (free +1) and the new one is added with count 1 (free -1), a net change of zero.
	 */
	public boolean checkForParam(String value,boolean flag){
		if (knobsConnected) {
			// A blank cell, or text that makes BFloat.make throw NumberFormatException, leaves the
			// old value as null. That null selects the add-only branch below.
			String slotname = tableModel.getValueAt(currentRow, 2).toString();
			if (slotname.equals(" ") || slotname.equals(""))
				slotname = null;
			
			try {
				if (slotname != null)
					slotname = BFloat.make(slotname).toString();
			} catch (NumberFormatException e) {
				slotname = null;
			}
			
			String val = tableModel.getValueAt(currentRow, 1).toString();
			// Only rows whose kind is table entry 1, 3 or 4 take part in counting; any other kind
			// returns at once.
			if (val.compareToIgnoreCase(STRINGS[1]) != 0 && val.compareToIgnoreCase(STRINGS[3]) != 0
					&& val.compareToIgnoreCase(STRINGS[4]) != 0)
				return true;
			
			try {
				Slot slots[];
				slots = paramMap.getSlotsArray();
				
				if (flag == true) {
					
					// Adding only: an existing entry's count rises by one; otherwise a new entry
					// starts at 1.0 and consumes one type-3 unit. resourceStatus becomes 25 when
					// the free count goes negative.
					if (slotname == null && value != null)
					{
						BStatusNumeric statusNumericParam = (BStatusNumeric) paramMap
								.get(SlotPath.escape(value));
						if (statusNumericParam != null) {
							int counter = new Double(statusNumericParam.getValue())
									.intValue();
							counter++;
							statusNumericParam.setValue(counter);
						} else {
							BStatusNumeric statusNumericVal = new BStatusNumeric(1.0);
							paramMap.add(SlotPath.escape(value), statusNumericVal);
							freeMemoryType3--;
							usedMemoryType3++;
							if (freeMemoryType3 < 0) {
								resourceStatus = 25;
								return true;
							}
							if (freeMemoryType3 >= 0)
								resourceStatus = 0;
							return true;
						}
					}
					
					// Removing only: an entry at count 1 is deleted and its unit freed; a higher
					// count drops by one. An empty map or an unknown key leaves it unchanged and
					// falls through to the final return.
					if (slotname != null && value == null && slots.length != 0)
					{
						BStatusNumeric statusNumericParam = (BStatusNumeric) paramMap
								.get(SlotPath.escape(slotname));
						if (statusNumericParam != null) {
							int counter = new Double(statusNumericParam.getValue())
									.intValue();
							if (1 == counter) {
								paramMap.remove(SlotPath.escape(slotname));
								freeMemoryType3++;
								usedMemoryType3--;
							} else {
								statusNumericParam.setValue(counter - 1);
							}
							if (freeMemoryType3 < 0) {
								resourceStatus = 25;
								return true;
							}
							if (freeMemoryType3 >= 0)
								resourceStatus = 0;
							return true;
						}
					}
					
					if (slotname != null && value != null) {
						
						// A case-insensitive match between old and new, or an empty map, means
						// nothing is recorded.
						if (slotname.compareToIgnoreCase(value) == 0 || !(slots.length != 0))
							return true;
						
						BStatusNumeric statusNumericParamBefore = (BStatusNumeric) paramMap
								.get(SlotPath.escape(slotname));
						BStatusNumeric statusNumericParamAfter = (BStatusNumeric) paramMap
								.get(SlotPath.escape(value));
						// When the new value already has an entry, only its count rises, so no
						// memory is consumed. The old value is released if it has an entry.
						if (statusNumericParamAfter != null) {
							statusNumericParamAfter.setValue(new Double(
									statusNumericParamAfter.getValue()).intValue() + 1);
							if (statusNumericParamBefore != null) {
								int counter = new Double(statusNumericParamBefore
										.getValue()).intValue();
								if (1 == counter) {
									paramMap.remove(SlotPath.escape(slotname));
									freeMemoryType3++;
									usedMemoryType3--;
								} else {
									statusNumericParamBefore.setValue(counter - 1);
								}
							}
						}
						
						else if (statusNumericParamAfter == null
								&& statusNumericParamBefore != null) {
							int counter = new Double(statusNumericParamBefore.getValue())
									.intValue();
							if (1 == counter) {
								paramMap.remove(SlotPath.escape(slotname));
								freeMemoryType3++;
								usedMemoryType3--;
							} else {
								statusNumericParamBefore.setValue(counter - 1);
							}
							statusNumericParamAfter = new BStatusNumeric(1.0);
							paramMap.add(SlotPath.escape(value), statusNumericParamAfter);
							freeMemoryType3--;
							usedMemoryType3++;
						}
						
						if (freeMemoryType3 < 0) {
							resourceStatus = 25;
							return true;
						}
						if (freeMemoryType3 >= 0)
							resourceStatus = 0;
						return true;
					}
				}
			} catch (Exception e) {
				return true;
			}
		}
		return true;
		
	}
	
	/**
	 * Must run before anything that uses resourceManager, controllerInfo or paramMap, because it
	 * sets all three from the component's parent, which it casts to BIMacro. It also sets
	 * knobsConnected and deviceExists. It returns false when no device exists, without setting
	 * deviceMode. Otherwise it returns whether the resource manager has its check enabled.
	 */
	protected boolean isResourceManagerAvailable() {
		BIMacro logicRoot = (BIMacro) component.getParent();
		resourceManager = logicRoot.getResourceManagerObject();
		controllerInfo = BUtilityClass.getModelFactoryReference(
				logicRoot.getControllerModel()).getControllerSpecificInfo();
		paramMap = resourceManager.getParamMapObject();
		
		BIApplicationManager appManager = BUtilityClass
				.getModelFactoryReference(logicRoot.getControllerModel())
				.getApplicationManager();
		
		// With no knobs, knobsConnected stays false; with knobs that never resolve, it keeps the
		// false set by resetFields.
		Knob knob[] = component.getKnobs();
		if (knob.length == 0)
			knobsConnected = false;
		
		// Stops at the first knob whose target component the application manager can resolve.
		for (int knobCount = 0; knob.length > 0 && knobCount < knob.length; knobCount++)
			if (appManager.getActualTargetComponent(knob[knobCount],
					component) != null) {knobsConnected = true;break;}
		
		deviceExists = BUtilityClass.deviceExists(logicRoot);
		if (!deviceExists)return false;
		// The device mode is the resource manager's grandparent component.
		deviceMode = (IDeviceMode) ((BComponent) ((BComponent) resourceManager)
				.getParent()).getParent();
		if (resourceManager.isResourceManagerCheckEnabled()) return true;
		return false;
	}
	
	/**
	 * Loads free counts for memory types 0 to 3 and the free RAM pool count, and zeroes every used
	 * counter. The used counters then hold only changes made since this call.
	 */
	protected void getMemoryFreeUsedCounters(){
		freeMemoryType0 = resourceManager.getActualFreeMemory(BInteger.make(0));
		freeMemoryType1 = resourceManager.getActualFreeMemory(BInteger.make(1));
		freeMemoryType3 = resourceManager.getActualFreeMemory(BInteger.make(3));
		freeMemoryType2 = resourceManager.getActualFreeMemory(BInteger.make(2));
		freeRamPoolCount = resourceManager.getFreeRamPoolCount();
		usedMemoryType1 = usedMemoryType3 = usedMemoryType0 = usedMemoryType2 = ramPoolUsed = 0;
	}
	
	public void windowClosing(BWindowEvent event) {
		close();
	}
	
	/**
	 * The copy keeps the component's pre-edit state. The first pass over the slots counts rows and
	 * decides the layout. The second pass fills the per-row arrays, and generateScreen then builds
	 * the UI from them. Each slot is handled inside its own try, so one failing slot does not stop
	 * the rest.
	 */
	public void initializeClassParameters(BComponent comp, BWidget rtloadButton) {
		component = (BHoneywellComponent) comp;
		componentCopy = (BHoneywellComponent) component.newCopy();
		componentCopy.copyFrom(component);
		resourceManagerAvailable = isResourceManagerAvailable();
		if (resourceManagerAvailable) getMemoryFreeUsedCounters();
		slotCount = 0;
		Slot[] slots = comp.getSlotsArray();
		for (int count = 0; count < slots.length; count++)
			try {
				BFacets facets = slots[count].getFacets();
				if (isEditableSlot(slots[count]))
					slotCount++;
				// Any slot carrying the mode facet (table entry 20) switches the layout to six
				// columns. The equality test makes the increment happen once, going from 5 to 6.
				if (facets.get(STRINGS[20]) != null)
					if (columnCount == 5) {
						columnCount++;
					}
			} catch (Exception e) {
			}
		int slotCountTemp = 0;
		double temporaryMinVal = 0;
		minLimits = new String[slotCount];
		maxLimits = new String[slotCount];
		facetTypes = new int[slotCount];
		// modes and originalModes exist only in the six-column layout; the five-column code paths
		// never touch them.
		if (6 == columnCount)
			modes = new String[slotCount];
		values = new String[slotCount];
		slotNames = new String[slotCount];
		valueKinds = new String[slotCount];
		hasKnob = new boolean[slotCount];
		displayNames = new String[slotCount];
		linkStates = new String[slotCount];
		originalValues = new String[slotCount];
		originalStates = new String[slotCount];
		originalLinkStates = new String[slotCount];
		originalDisplayNames = new String[slotCount];
		if (6 == columnCount)
			originalModes = new String[slotCount];
		
		HashMap fbSlotDescrips = component.getFBSlotDescrips();
		for (int count = 0; count < slots.length; count++)
			try {
				BFacets facets = slots[count].getFacets();
				// A missing type facet yields 8, which excludes the slot just as isEditableSlot
				// does.
				int faceType = BUtilityClass.getFacetIntValue(facets, STRINGS[19], 8);
				boolean skip = false;
				if (faceType != 8) {
					try {
						String hiddenVal = facets.get(STRINGS[18]).toString();
						if (hiddenVal != null && hiddenVal.equalsIgnoreCase(STRINGS[2])) skip = true;
					} catch (Exception e) {}
				}
				String slotName = slots[count].getName();
				String displayName = null;
				// The slot named by table entry 26 never becomes a row. Its value of 0 or 1 sets
				// selectedCheckBox and checkBoxState, which detectChanges compares later; other
				// values leave both as they were.
				if (slotName != null && slotName.equalsIgnoreCase(STRINGS[26])) {
					try {
						int val = (int) ((BStatusNumeric) comp.get(STRINGS[26])).getValue();
						if (val == 0) {
							checkBoxState = 0;
							selectedCheckBox.setSelected(false);
						} else if (val == 1) {
							selectedCheckBox.setSelected(true);
							checkBoxState = 1;
						}
					} catch (Exception e) {}
					skip = true;
				}
				if (faceType != 8 && !skip) {
					facetTypes[slotCountTemp] = faceType;
					slotNames[slotCountTemp] = slotName;
					if (component.getKnobs(slots[count]).length == 0) {
						hasKnob[slotCountTemp] = false;
					} else
						hasKnob[slotCountTemp] = true;
					// The state facet decides how limits and value are stored. Entry 16 puts that
					// marker in min, max and value. Entry 10 marks the row as an enum, stores the
					// marker in both limits, and uses the current tag as the value. Anything else
					// is a numeric minimum; the maximum comes from entry 23, and the value is the
					// slot's double formatted with its facets.
					String state = facets.get(STRINGS[28]).toString();
					if (state.compareToIgnoreCase(STRINGS[16]) == 0) {
						minLimits[slotCountTemp] = STRINGS[16];maxLimits[slotCountTemp] = STRINGS[16];values[slotCountTemp] = STRINGS[16];
					} else if (state.compareToIgnoreCase(STRINGS[10]) == 0) {
						minLimits[slotCountTemp] = STRINGS[10];maxLimits[slotCountTemp] = STRINGS[10];
						String unitinfo = facets.get(STRINGS[24]).toString();
						if(!unitinfo.equalsIgnoreCase(STRINGS[10])){
							double pid = ((BStatusNumeric) component.get(slotName)).getValue();
							BEnumRange facetVal = (BEnumRange) facets.get(STRINGS[24]);
							// The ordinal is the slot's numeric value truncated to an int, so 2.7
							// selects the tag at ordinal 2.
							int orinal = (int) pid;
							// For these block types one named slot holds a boolean-like value, and
							// the ordinal is forced to 1 or 0. The default passed to
							// getFValAsBoolean is false for the PID and rate-limit blocks and true
							// for the runtime and counter blocks.
							if(component instanceof BPid || component instanceof BRateLimit){
							if (slotName != null && slotName.equalsIgnoreCase(STRINGS[15])) {
								BStatusNumeric statusnumericPIDType = new BStatusNumeric(BHoneywellUtil.getDVal(component,slots[count]));
								boolean PIDType = BHoneywellUtil.getFValAsBoolean(statusnumericPIDType, false);
								if(PIDType)orinal = 1;
								else orinal = 0;
							}
							}
							else if(component instanceof BRunTimeAccumulate || component instanceof BCounter) {
								if (slotName != null && slotName.equalsIgnoreCase(STRINGS[22])) {
									BStatusNumeric statusnumericResetType = new BStatusNumeric(BHoneywellUtil.getDVal(component,slots[count]));
									boolean ResetType = BHoneywellUtil.getFValAsBoolean(statusnumericResetType, true);
									if(ResetType)orinal = 1;
									else orinal = 0;
								}
							}
							int ordinalCount = orinal;
							String tag = facetVal.getTag(ordinalCount);
							values[slotCountTemp] = tag;
						}
					} else {
						minLimits[slotCountTemp] = state;
						String facetMax = facets.get(STRINGS[23]).toString();
						maxLimits[slotCountTemp] = facetMax;
						double val = ((BStatusNumeric) component.get(slotName)).getValue();
						values[slotCountTemp] = BUtilityClass.recreateValueString(BDouble.toString(val,facets));
					}
					// A summary flag or at least one link marks the row as linked (entry 9);
					// otherwise it is unlinked (entry 5). The branches below can override this
					// with entry 10, which disables the link checkbox.
					BLink[] linkVal = comp.getLinks(slots[count]);
					if (Flags.isSummary(comp, slots[count]) || linkVal.length!=0){linkStates[slotCountTemp] = STRINGS[9];}
					else{linkStates[slotCountTemp] = STRINGS[5];}

					// The row kind follows the type facet. 0 gives entry 21 with a blank value. 1
					// or 2 give entry 4, or entry 1 when userDefined2 is set. 3 gives entry 3. 4
					// or 5 give entry 7, or entry 8 when userDefined2 is set. 6 gives entry 8. 7
					// gives entry 27. Types 4 to 7 also get link state entry 10.
					if (faceType == 0) {
						valueKinds[slotCountTemp] = STRINGS[21];values[slotCountTemp] = " ";
					} else {
						if (faceType == 1 || faceType == 2) {
							valueKinds[slotCountTemp] = STRINGS[4];
							if (Flags.isUserDefined2(comp, slots[count])) {
								valueKinds[slotCountTemp] = STRINGS[1];
							}
						} else {
							if (faceType == 3) {
								valueKinds[slotCountTemp] = STRINGS[3];
							}
							else {
								if (faceType == 4 || faceType == 5) {
									values[slotCountTemp] = " ";
									if (Flags.isUserDefined2(comp, slots[count])) {
										valueKinds[slotCountTemp] = STRINGS[8];
									} else {
										valueKinds[slotCountTemp] = STRINGS[7];
									}
									linkStates[slotCountTemp] = STRINGS[10];
								} 
								else {
									if (faceType == 6) {
										valueKinds[slotCountTemp] = STRINGS[8];values[slotCountTemp] = " ";
										linkStates[slotCountTemp] = STRINGS[10];
									}
									else if (faceType == 7){
										valueKinds[slotCountTemp] = STRINGS[27];
										linkStates[slotCountTemp] = STRINGS[10];
									}
								}
							}
						}
					}
					// Slots without a block-supplied description show table entry 25 as their
					// display name.
					if (fbSlotDescrips != null) {
						displayName = (String) fbSlotDescrips.get(slotName);
					}
					if (displayName == null) {
						displayNames[slotCountTemp] = STRINGS[25];
					} else {
						displayNames[slotCountTemp] = displayName;
					}
					// The snapshot is taken before any edit, so detectChanges sees every later
					// difference.
					originalValues[slotCountTemp] = values[slotCountTemp];
					originalStates[slotCountTemp] = valueKinds[slotCountTemp];
					originalLinkStates[slotCountTemp] = linkStates[slotCountTemp];
					originalDisplayNames[slotCountTemp] = displayNames[slotCountTemp];
					if (columnCount == 6) {
						String modifiedVal = null;
						try {
							modifiedVal = facets.get(STRINGS[20]).toString();
						} catch (Exception e) {modes[slotCountTemp] = STRINGS[10];originalModes[slotCountTemp] = modes[slotCountTemp];slotCountTemp++;}
						if (modifiedVal.compareToIgnoreCase("") == 0){
							modes[slotCountTemp] = STRINGS[0];}
						else if (modifiedVal.compareToIgnoreCase("") == 0){
							modes[slotCountTemp] = STRINGS[2];}
						originalModes[slotCountTemp] = modes[slotCountTemp];
					}
					// Only rows that reach this line are counted. A slot that throws earlier
					// leaves a partly filled entry that the next row overwrites.
					slotCountTemp++;
				}
			} catch (Exception e) {}
		// Column headers. The six-column layout inserts the mode header at index 3 and shifts the
		// link and display-name headers right by one.
		String[] versionNumber = new String[columnCount];
		versionNumber[0] = new String(STRINGS[13]);
		versionNumber[1] = new String(STRINGS[12]);
		versionNumber[2] = new String(STRINGS[11]);
		if (columnCount == 5) {
			versionNumber[3] = new String(STRINGS[14]);
			versionNumber[4] = new String(STRINGS[25]);
		} else {
			versionNumber[3] = new String(STRINGS[17]);
			versionNumber[4] = new String(STRINGS[14]);
			versionNumber[5] = new String(STRINGS[25]);
		}
		tableModel = new DefaultTableModel(versionNumber);
		// The filled row count can be lower than slotCount when slots fail while loading.
		generateScreen(slotCountTemp, rtloadButton);
	}
	
	/**
	 * Adds one table row per filled entry, then assembles a general pane (name, type, description,
	 * optional selected checkbox), the slot table, and a row edit pane. It subscribes the listener
	 * and opens editDialog. The sizes and divider positions differ depending on whether the
	 * component has the slot named by table entry 26.
	 */
	protected void generateScreen(int slotCountTemp, BWidget rtloadButton) {
		Object rowVals[];
		for (int count = 0; count < slotCountTemp; count++)
			try {
				rowVals = new Object[columnCount];
				rowVals[0] = slotNames[count];
				rowVals[1] = valueKinds[count];
				// Kinds 4, 21, 7 and 8 show an empty value cell; the array value is kept for the
				// later write-back.
				if (valueKinds[count].equalsIgnoreCase(STRINGS[4]) || valueKinds[count].equalsIgnoreCase(STRINGS[21]) || valueKinds[count].equalsIgnoreCase(STRINGS[7]) || valueKinds[count].equalsIgnoreCase(STRINGS[8])){
					rowVals[2] = " ";}
				else {rowVals[2] = values[count];}
				if (columnCount == 5){
					// Rows marked with entry 10 show an empty link cell, and in the six-column
					// layout also a blank mode cell.
					if (linkStates[count].equalsIgnoreCase(STRINGS[10])){rowVals[3] = "";}
					else {rowVals[3] = linkStates[count];}
					rowVals[4] = displayNames[count];
				}
				else if (columnCount == 6){
					if (modes[count].compareToIgnoreCase(STRINGS[10]) == 0){rowVals[3] = " ";}
					else {rowVals[3] = modes[count];}
					if (linkStates[count].equalsIgnoreCase(STRINGS[10])){rowVals[4] = "";}
					else {rowVals[4] = linkStates[count];}
					rowVals[5] = displayNames[count];
				}
				tableModel.addRow(rowVals);
			} catch (Exception e) {}
		nameField.setText(component.getName());
		String s = new String(component.getType().toString());
		String shown = s.substring(s.indexOf("") + 1, s.length());
		typeField.setText(shown);
		BWidget changeList1[] = {nameLabel, nameField, typeLabel, typeField};
		BWidget changeList2[] = {descriptionLabel, descriptionField};
		BWidget changeList3[] = {selectedCheckLabel, selectedCheckBox};
		BGridPane changeList5 = new BGridPane(4, changeList1);
		changeList5.setHalign(BHalign.left);
		changeList5.setValign(BValign.top);
		changeList5.setColumnGap(10);
		BGridPane nextList1 = new BGridPane(2, changeList2);
		nextList1.setHalign(BHalign.left);
		nextList1.setValign(BValign.top);
		nextList1.setColumnGap(10);
		BGridPane mainEdit1 = null;
		// Only components with the entry-26 slot get the extra checkbox row, which is why the
		// heights and dividers below grow when it is present.
		if (component.get(STRINGS[26]) != null) {
			BGridPane mainEdit2 = new BGridPane(2, changeList3);
			mainEdit2.setHalign(BHalign.left);
			mainEdit2.setValign(BValign.top);
			mainEdit2.setColumnGap(10);
			BWidget gridTemp1[] = {changeList5, nextList1, mainEdit2};
			mainEdit1 = new BGridPane(1, gridTemp1);
		} else {
			BWidget gridTemp1[] = {changeList5, nextList1};
			mainEdit1 = new BGridPane(1, gridTemp1);
		}
		
		mainEdit1.setHalign(BHalign.left);
		mainEdit1.setValign(BValign.top);
		mainEdit1.setRowGap(10);
		BBorderPane generalEdit = new BBorderPane(mainEdit1, STRINGS[56]);
		slotTable.setModel(tableModel);
		slotTable.setMultipleSelection(false);
		BBorderPane slotEdit = new BBorderPane(slotTable,STRINGS[53]);
		BEdgePane tableContainer = new BEdgePane();
		tableContainer.setCenter(slotEdit);
		BSplitPane tableAndGeneralEdit = new BSplitPane(generalEdit, tableContainer);
		tableAndGeneralEdit.setOrientation(BOrientation.vertical);
		if (component.get(STRINGS[26]) != null) {
			tableAndGeneralEdit.setDividerPosition(41);
		} else
			tableAndGeneralEdit.setDividerPosition(37);
		tableAndGeneralEdit.setMoveableDivider(false);
		// Reads row 0, so at least one editable row must exist or an
		// ArrayIndexOutOfBoundsException is thrown.
		valueField.setText(slotNames[0]);
		valueField.setEnabled(false);
		displayNameField.setText(displayNames[0]);
		displayNameField.setEnabled(false);
		BWidget changeList6[] = {valueLabel, valueField, typeDropDownLabel, typeDropDown};
		BWidget changeList7[] = {floatValueLabel, floatValueField};
		BWidget changeList8[] = {enumLabel,enumDropDown};
		BWidget changeList9[] = {checkedLabel, checkedBox};
		BWidget changeList10[] = {selectedLabel, linkCheckBox};
		BWidget changeList11[] = {displayNameLabel, displayNameField};
		BWidget changeList12[] = {okButton, cancelButton, helpButton};
		BGridPane changeList15 = new BGridPane(4, changeList6);
		changeList15.setColumnGap(8);
		BGridPane nextList5 = new BGridPane(2, changeList7);
		nextList5.setColumnGap(8);
		BGridPane nextList6 = new BGridPane(2, changeList8);
		nextList6.setColumnGap(8);
		BGridPane nextList7 = new BGridPane(2, changeList9);
		nextList5.setColumnGap(8);
		BGridPane nextList8 = new BGridPane(2, changeList10);
		nextList8.setColumnGap(12);
		BGridPane nextList9 = new BGridPane(2, changeList11);
		nextList9.setColumnGap(8);
		BFlowPane bf1 = new BFlowPane(BHalign.right, 15, 15);
		bf1.add(STRINGS[55],okButton);
		bf1.add(STRINGS[46],cancelButton);
		bf1.add(STRINGS[39],helpButton);
		bf1.doLayout(changeList12);
		BWidget changeList13[] = {linkButton};
		BFlowPane bf2 = new BFlowPane(BHalign.left, 15, 15);
		bf2.add(STRINGS[47],linkButton);
		bf2.doLayout(changeList13);
		BSplitPane changeList14 = new BSplitPane(bf2, bf1);
		changeList14.setMoveableDivider(false);
		BWidget detailsList[] = {changeList15, nextList5, nextList6, nextList7, nextList8, nextList9};
		enumLabel.setVisible(false);
		enumDropDown.setVisible(false);
		if (columnCount == 5) {
			checkedLabel.setVisible(false);
			checkedBox.setVisible(false);
		}
		// Fills the edit controls from row 0, matching currentRow, which resetFields set to 0.
		loadRowControls(0);
		BGridPane detailsEdits = new BGridPane(1, detailsList);
		detailsEdits.setHalign(BHalign.left);
		detailsEdits.setValign(BValign.top);
		detailsEdits.setColumnGap(10);
		detailsEdits.setRowGap(5);
		BBorderPane rowEdits = new BBorderPane(detailsEdits, STRINGS[54]);
		BSplitPane editPane = new BSplitPane(tableAndGeneralEdit, rowEdits);
		editPane.setOrientation(BOrientation.vertical);
		if (component.get(STRINGS[26]) != null) {
			editPane.setDividerPosition(65);
		} else
			editPane.setDividerPosition(60);
		editPane.setMoveableDivider(false);
		BEdgePane masterPane = new BEdgePane();
		masterPane.setCenter(editPane);
		masterPane.setBottom(changeList14);
		String fbName = component.getType().getTypeName();
		String functionBlockName = component.getDisplayName(null);
		// The description comes from the controller's block details for this type name; a single
		// space is shown when none is found.
		String fbDescription = controllerInfo.getFBDetails(fbName, STRINGS[52]);
		if (fbDescription != null) {
			descriptionField.setText(fbDescription);}
		else {
			descriptionField.setText(" ");}
		// Events from the type selector, buttons and table reach this instance through the
		// subscriber.
		slotListener = new ConfigurationSubscriber(this);
		slotListener.subscribe(typeDropDown);
		slotListener.subscribe(linkButton);
		slotListener.subscribe(okButton);
		slotListener.subscribe(cancelButton);
		slotListener.subscribe(helpButton);
		slotListener.subscribe(slotTable);
		BBorderPane bPane = new BBorderPane(masterPane);
		// Linking is only available when running inside the Workbench frame.
		if (BXL10NextGenFbMenuCommands.FbShell instanceof BNiagaraWbFrame){
			linkButton.setEnabled(true);}
		else {linkButton.setEnabled(false);}
		// The new instance runs resetFields, so it has no widgets or row data of its own; it only
		// displays bPane. It opens at x 250, y 130, 500 wide and 490 or 465 high.
		editDialog = new BXL10NextGenFbConfigurationScreen(component,rtloadButton, functionBlockName, true, bPane);
		editDialog.setResizable(false);
		if (component.get(STRINGS[26]) != null) {
			editDialog.open(250, 130, 500, 490);
		} else
			editDialog.open(250, 130, 500, 465);
	}
	
	/**
	 * Resolves a limit that refers to another slot. The first four characters of the reference are
	 * dropped to get that slot's name. If the referred row's kind is neither entry 4 nor entry 21,
	 * its current value is parsed and returned. Otherwise its stored min (for entry 50) or max
	 * (for entry 51) is used. The method returns 0.0 when no row matches or the limit type matches
	 * neither, and throws when the parsed text is not a number.
	 */
	private final double parseLimit(String maxLimitReference,
			String getLimitLimitType) {
		String referredSlotName = maxLimitReference.substring(4);
		for (int count = 0; count < slotNames.length; ++count) {
			if (slotNames[count].equalsIgnoreCase(referredSlotName)) {
				if (!valueKinds[count].equalsIgnoreCase(STRINGS[4])
						&& !valueKinds[count]
								.equalsIgnoreCase(STRINGS[21])) {
					return Double.parseDouble(values[count]);
				}
				if (getLimitLimitType != null
						&& getLimitLimitType.equalsIgnoreCase(STRINGS[50])) {
					return Double.parseDouble(minLimits[count]);
				} else if (getLimitLimitType != null
						&& getLimitLimitType.equalsIgnoreCase(STRINGS[51])) {
					return Double.parseDouble(maxLimits[count]);
				}
			}
		}
		return 0.0;
	}
	
	/**
	 * The parameter is a row index. The method first resets the controls to a visible, empty float
	 * field and clears the type list. It then sets link state, mode, limits, the enum list, type
	 * choices and enabled states from that row's arrays. Depending on the row's type, it also
	 * recomputes resourceStatus from the free counters.
	 */
	private final void loadRowControls(int slotNameLength) {
		BIApplicationManager appManager = BUtilityClass.getModelFactoryReference(((BIMacro) ((BComponent) resourceManager).getParent()).getControllerModel()).getApplicationManager();
		typeDropDown.setEnabled(true);
		if (typeList.getItemCount() > 0) {typeList.removeAllItems();}
		if (!(floatValueField.getEnabled())) {floatValueField.setEnabled(true);}
		floatValueLabel.setVisible(true);
		floatValueField.setVisible(true);
		enumLabel.setVisible(false);
		enumDropDown.setVisible(false);
		floatValueField.setText(" ");
		valueField.setText(slotNames[slotNameLength]);
		displayNameField.setText(displayNames[slotNameLength]);
		displayNameField.setEnabled(false);
		// Entry 10 means the link checkbox is unchecked and disabled; otherwise it mirrors the
		// row's stored link state and is enabled.
		if (linkStates[slotNameLength].equalsIgnoreCase(STRINGS[10])) {
			linkCheckBox.setSelected(false);
			linkCheckBox.setEnabled(false);
		} else {
			if (linkStates[slotNameLength].equalsIgnoreCase(STRINGS[9])) {
				linkCheckBox.setSelected(true);
			} else {
				linkCheckBox.setSelected(false);
			}
			linkCheckBox.setEnabled(true);
		}
		if (columnCount == 6 ) {
			checkedBox.setEnabled(true);
			String selText = modes[slotNameLength];
			// The mode checkbox reflects entry 2 as checked and entry 0 as unchecked; any other
			// mode disables it.
			if (selText.equalsIgnoreCase(STRINGS[0])) {
				checkedBox.setSelected(false);
			} else if (selText.equalsIgnoreCase(STRINGS[2])) {
				checkedBox.setSelected(true);
			}
			else {
				checkedBox.setSelected(false);
				checkedBox.setEnabled(false);
			}
		}
		// Only numeric rows get a limit check, with precision 6. Limits starting with entry 57 are
		// references resolved by parseLimit.
		if (minLimits[slotNameLength].compareToIgnoreCase(STRINGS[10]) != 0 && minLimits[slotNameLength].compareToIgnoreCase(STRINGS[16]) != 0) {
			String min = minLimits[slotNameLength];
			if (min.startsWith(STRINGS[57])) {
				minLimit = parseLimit(min, STRINGS[50]);
			} else {
				minLimit = Float.parseFloat(minLimits[slotNameLength]);
			}
			String max = maxLimits[slotNameLength];
			if (max.startsWith(STRINGS[57])) {
				maxLimit = parseLimit(max, STRINGS[51]);
				// With a non-negative minimum, a referenced maximum is made positive; for example,
				// min 0 and a referenced max of -10 give a limit of 10.
				if (minLimit >= 0) {
					maxLimit = Math.abs(maxLimit);
				}
			} else {
				maxLimit = Float.parseFloat(maxLimits[slotNameLength]);
			}
			floatValueField.setLimitCheck(minLimit, maxLimit, slotNames[slotNameLength]);
			floatValueField.setPrecisionCheck(6);
		}
		// Enum rows swap the float field for the enum drop-down and refill its items from the
		// slot's range facet.
		if (minLimits[slotNameLength].compareToIgnoreCase(STRINGS[10]) == 0) {
			floatValueLabel.setVisible(false);
			floatValueField.setVisible(false);
			enumLabel.setVisible(true);
			enumDropDown.setVisible(true);
			composeEnum(slotNameLength);
		}
		// Type 0 offers only kind 21, with the selector and value disabled. An existing link
		// forces the link checkbox checked and disabled.
		if (facetTypes[slotNameLength] == 0) {
			Slot slot = component.getSlot(slotNames[slotNameLength]);
			BLink[] slotLink = component.getLinks(slot);
			if (slotLink != null && slotLink.length > 0) {linkCheckBox.setEnabled(false);linkCheckBox.setSelected(true);}
			if (slotLink != null && slotLink.length == 0) {
				linkCheckBox.setEnabled(true);
				if (linkStates[slotNameLength].equalsIgnoreCase(STRINGS[9])) {
					linkCheckBox.setSelected(true);
				} else {linkCheckBox.setSelected(false);}
			}
			typeList.addItem(STRINGS[21]);
			typeDropDown.setSelectedIndex(0);
			typeDropDown.setEnabled(false);
			if (floatValueField.isVisible()){ floatValueField.setEnabled(false);}
			else if (enumDropDown.isVisible()) {enumDropDown.setEnabled(false);}
		} else if (facetTypes[slotNameLength] == 1) {
			Slot slot = component.getSlot(slotNames[slotNameLength]);
			BLink[] slotLink = component.getLinks(slot);
			if (slotLink != null && slotLink.length > 0) {
				linkCheckBox.setEnabled(false);linkCheckBox.setSelected(true);}
			typeList.addItem(STRINGS[4]);
			typeList.addItem(STRINGS[1]);
			if (valueKinds[slotNameLength].equalsIgnoreCase(STRINGS[4])) {
				if (slotLink != null && slotLink.length == 0) {
					linkCheckBox.setEnabled(true);
					if (linkStates[slotNameLength].equalsIgnoreCase(STRINGS[9])) {
						linkCheckBox.setSelected(true);
					} else {linkCheckBox.setSelected(false);}
				}
				typeDropDown.setSelectedIndex(0);
				if (floatValueField.isVisible()){ floatValueField.setEnabled(false);}
				else if (enumDropDown.isVisible()) {enumDropDown.setEnabled(false);}
				// Choosing entry 4 recomputes resourceStatus against type-3 memory (25 when the
				// free count is negative).
				if (resourceManagerAvailable) {
					// 25: not enough parameter memory
					if (freeMemoryType3 < 0) {
						resourceStatus = 25;
					} else {
						resourceStatus = 0;
					}
				}
			} 
			else if (valueKinds[slotNameLength].equalsIgnoreCase(STRINGS[1])) {
				if (slotLink != null && slotLink.length == 0) {
					linkCheckBox.setEnabled(true);
					if (linkStates[slotNameLength].equalsIgnoreCase(STRINGS[9])) {
						linkCheckBox.setSelected(true);
					} else {linkCheckBox.setSelected(false);}
				}
				typeDropDown.setSelectedIndex(1);
				if (floatValueField.isVisible()) {
					// When several knobs come from this slot's source, the value stays read-only
					// and the link is forced on.
					if (appManager.isSourceHavingMultipleKnobs(component.getSlot(slotNames[slotNameLength]), component)) {
						floatValueField.setEnabled(false);linkCheckBox.setEnabled(false);linkCheckBox.setSelected(true);
					} else {
						floatValueField.setEnabled(true);
					}
					floatValueField.setText(values[slotNameLength]);
				} else if (enumDropDown.isVisible()) {
					enumDropDown.setEnabled(true);enumDropDown.setSelectedItem(values[slotNameLength]);}
			}
		} 
		else if (facetTypes[slotNameLength] == 2) {
			Slot slot = component.getSlot(slotNames[slotNameLength]);
			BLink[] slotLink = component.getLinks(slot);
			if (slotLink != null && slotLink.length > 0) {
				linkCheckBox.setEnabled(false);linkCheckBox.setSelected(true);}
			typeList.addItem(STRINGS[1]);
			typeList.addItem(STRINGS[4]);
			if (valueKinds[slotNameLength].equalsIgnoreCase(STRINGS[1])) {
				if (slotLink != null && slotLink.length == 0) {
					linkCheckBox.setEnabled(true);
					if (linkStates[slotNameLength].equalsIgnoreCase(STRINGS[9])) {
						linkCheckBox.setSelected(true);
					} else {linkCheckBox.setSelected(false);}
				}
				typeDropDown.setSelectedIndex(0);
				if (floatValueField.isVisible()) {
					if (appManager.isSourceHavingMultipleKnobs(component.getSlot(slotNames[slotNameLength]), component)) {
						floatValueField.setEnabled(false);
						linkCheckBox.setEnabled(false);
						linkCheckBox.setSelected(true);
					} else {
						floatValueField.setEnabled(true);
					}
					floatValueField.setText(values[slotNameLength]);
				} else if (enumDropDown.isVisible()) {
					enumDropDown.setEnabled(true);
					enumDropDown.setSelectedItem(values[slotNameLength]);
				}
			} else if (valueKinds[slotNameLength].equalsIgnoreCase(STRINGS[4])) {
				if (slotLink != null && slotLink.length == 0) {
					linkCheckBox.setEnabled(true);
					if (linkStates[slotNameLength].equalsIgnoreCase(STRINGS[9])) {
						linkCheckBox.setSelected(true);
					} else {linkCheckBox.setSelected(false);}
				}
				typeDropDown.setSelectedIndex(1);
				if (floatValueField.isVisible()) {
					floatValueField.setEnabled(false);
				} else if (enumDropDown.isVisible()) {enumDropDown.setEnabled(false);}
				if (resourceManagerAvailable) {
					if (freeMemoryType3 < 0) {resourceStatus = 25;}
					else {resourceStatus = 0;}
				}
			}
		} 
		else if (facetTypes[slotNameLength] == 3) {
			Slot slot = component.getSlot(slotNames[slotNameLength]);
			BLink slotLink[] = component.getLinks(slot);
			if (slotLink != null && slotLink.length > 0) {
				linkCheckBox.setEnabled(false);linkCheckBox.setSelected(true);}
			if (slotLink != null && slotLink.length == 0) {
				linkCheckBox.setEnabled(true);
				if (linkStates[slotNameLength].equalsIgnoreCase(STRINGS[9])){
					linkCheckBox.setSelected(true);}
				else {linkCheckBox.setSelected(false);}
			}
			typeList.addItem(STRINGS[3]);
			typeDropDown.setSelectedIndex(0);
			typeDropDown.setEnabled(false);
			if (floatValueField.isVisible()) {
				if (appManager.isSourceHavingMultipleKnobs(component.getSlot(slotNames[slotNameLength]), component)){
					floatValueField.setEnabled(false);
					linkCheckBox.setEnabled(false);
					linkCheckBox.setSelected(true);
				} else {
					floatValueField.setEnabled(true);}
				floatValueField.setText(values[slotNameLength]);
			} else if (enumDropDown.isVisible()) {enumDropDown.setEnabled(true);enumDropDown.setSelectedItem(values[slotNameLength]);}
		}
		else if (facetTypes[slotNameLength] == 4 || facetTypes[slotNameLength] == 5 ) {
			linkCheckBox.setEnabled(false);
			linkCheckBox.setSelected(true);
			typeList.addItem(STRINGS[7]);
			typeList.addItem(STRINGS[8]);
			if (floatValueField.isVisible()) {floatValueField.setEnabled(false);}
			else if (enumDropDown.isVisible()) {enumDropDown.setEnabled(false);}
			if (valueKinds[slotNameLength].equalsIgnoreCase(STRINGS[7])) {
				typeDropDown.setSelectedIndex(0);
				if (resourceManagerAvailable) {
					if (freeMemoryType2 <= 0) {
						resourceStatus = 29;
					} else {
						resourceStatus = 0;
					}
				}
			} else {
				typeDropDown.setSelectedIndex(1);
				if (facetTypes[slotNameLength] == 4) {
					if (resourceManagerAvailable){
						if (freeMemoryType0 < 0) {
							resourceStatus = 27;
						} else if (freeRamPoolCount < 4) {
							resourceStatus = 26;
						} else {
							resourceStatus = 0;
						}
					}
				}
				if (facetTypes[slotNameLength] == 5) {
					if (resourceManagerAvailable){
						if (freeMemoryType1 < 0) {
							resourceStatus = 28;
						} else if (freeRamPoolCount < 0) {
							resourceStatus = 26;
						} else {
							resourceStatus = 0;
						}
					}
				}}
		} 
		else if (facetTypes[slotNameLength] == 6) {
			linkCheckBox.setEnabled(false);
			linkCheckBox.setSelected(true);
			if (floatValueField.isVisible()) {floatValueField.setEnabled(false);}
			else if (enumDropDown.isVisible()) {enumDropDown.setEnabled(false);}
			typeList.addItem(STRINGS[58]);
			typeDropDown.setSelectedIndex(0);
			typeDropDown.setEnabled(false);
		} 
		else if (facetTypes[slotNameLength] == 7) 
		{
			linkCheckBox.setEnabled(false);
			linkCheckBox.setSelected(false);
			typeList.addItem(valueKinds[slotNameLength]);
			typeDropDown.setSelectedIndex(0);
			typeDropDown.setEnabled(false);
			if (floatValueField.isVisible()) {floatValueField.setEnabled(true);floatValueField.setText(values[slotNameLength]);}
			else if (enumDropDown.isVisible()) {enumDropDown.setEnabled(true);enumDropDown.setSelectedItem(values[slotNameLength]);}
		}
		// Numeric rows of kind 27 use a precision check of 0 instead of the 6 set above.
		if (valueKinds[slotNameLength].equalsIgnoreCase(STRINGS[27])) {
			if (minLimits[slotNameLength].compareToIgnoreCase(STRINGS[10]) != 0) {
				floatValueField.setPrecisionCheck(0);}
		}
		// Re-selects currentRow, not necessarily the loaded row; on the first load both are 0.
		slotTable.getSelection().select(currentRow, true);
	}
	
	/**
	 * Fills the enum list with the slot's range tags in ordinal order. When the range facet prints
	 * as entry 10, the list is left empty.
	 */
	protected void composeEnum(int row) {
		if (enumList.getItemCount() > 0) {enumList.removeAllItems();}
		Slot slot = component.getSlot(slotNames[row]);
		BFacets facets = slot.getFacets();
		if (!(facets.get(STRINGS[24]).toString()).equalsIgnoreCase(STRINGS[10])) {
			BEnumRange enumproxy = (BEnumRange) facets.get(STRINGS[24]);
			int[] ordinals = enumproxy.getOrdinals();
			for (int i = 0; i < ordinals.length; ++i) {
				String displayString = enumproxy.getTag(ordinals[i]);
				enumList.addItem(displayString);
			}
		}
	}
	
	/**
	 * Copies the controls for currentRow into the per-row arrays and the table model; it must run
	 * before currentRow moves to another row. Switching a row between entries 7 and 8 moves memory
	 * between the local counters, and only when the previous kind differs, so applying the same
	 * choice twice does not count twice.
	 */
	private final void applyRowEdits() {
		// The mode column is written only while the mode checkbox is enabled, leaving marker modes
		// untouched.
		if (columnCount == 6) {
			if (checkedBox.isEnabled()) {
				if (checkedBox.isSelected()) {
					modes[currentRow] = STRINGS[2];
					tableModel.set(currentRow, 3, STRINGS[2]);
				} else {
					modes[currentRow] = STRINGS[0];
					tableModel.set(currentRow, 3, STRINGS[0]);
				}
			}
		}
		// Entry 4 blanks the value cell; when the float field is enabled, the stored value becomes
		// entry 6.
		if (typeDropDown.getSelectedItem().toString().equalsIgnoreCase(STRINGS[4])) {
			valueKinds[currentRow] = STRINGS[4];
			tableModel.set(currentRow, 1, STRINGS[4]);
			tableModel.set(currentRow, 2, "");
			if (floatValueField.isEnabled()){
				values[currentRow] = STRINGS[6];
				tableModel.set(currentRow, 2, " ");}
			else if (enumDropDown.isVisible()) {tableModel.set(currentRow, 2, " ");}
		} 
		else if (typeDropDown.getSelectedItem().toString().equalsIgnoreCase(STRINGS[1])) {
			valueKinds[currentRow] = STRINGS[1];
			tableModel.set(currentRow, 1, STRINGS[1]);
			if (floatValueField.isVisible())  {
				values[currentRow] = floatValueField.getText();
				tableModel.set(currentRow, 2, floatValueField.getText());
			} else if (enumDropDown.isVisible() && enumDropDown.isEnabled()) {
				String selectedItemTag = enumDropDown.getSelectedItem().toString();
				if (selectedItemTag != null) {values[currentRow] = selectedItemTag;}
				tableModel.set(currentRow, 2, enumDropDown.getSelectedItem());
			}
		} 
		else if (typeDropDown.getSelectedItem().toString().equalsIgnoreCase(STRINGS[7])) {
			if (resourceManagerAvailable) {
				if (valueKinds[currentRow].compareToIgnoreCase(STRINGS[8]) == 0) {
					freeMemoryType2++;
					usedMemoryType2--;
				}
			}
			if (hasKnob[currentRow]) {
				if (resourceManagerAvailable) {
					if (valueKinds[currentRow].compareToIgnoreCase(STRINGS[8]) == 0) {
						if (facetTypes[currentRow] == 4) {
							freeMemoryType0--;
							usedMemoryType0++;
							freeRamPoolCount -= 4;
							ramPoolUsed += 4;
						}
						if (facetTypes[currentRow] == 5) {
							freeMemoryType1--;
							usedMemoryType1++;
							freeRamPoolCount--;
							ramPoolUsed++;
						}
					}
				}
			}
			valueKinds[currentRow] = STRINGS[7];
			tableModel.set(currentRow, 1, STRINGS[7]);
		} 
		else if (typeDropDown.getSelectedItem().toString().equalsIgnoreCase(STRINGS[8])) {
			if (resourceManagerAvailable) {
				if (valueKinds[currentRow].compareToIgnoreCase(STRINGS[7]) == 0){
					freeMemoryType2--;
					usedMemoryType2++;
				}
			}
			if (hasKnob[currentRow]) {
				if (resourceManagerAvailable) {
					if (valueKinds[currentRow].compareToIgnoreCase(STRINGS[7]) == 0) {
						if (facetTypes[currentRow] == 4) {
							freeMemoryType0++;
							usedMemoryType0--;
							freeRamPoolCount += 4;
							ramPoolUsed -= 4;
						}
						if (facetTypes[currentRow] == 5) {
							freeMemoryType1++;
							usedMemoryType1--;
							freeRamPoolCount++;
							ramPoolUsed--;
						}}
				}
			}
			valueKinds[currentRow] = STRINGS[8];
			tableModel.set(currentRow, 1, STRINGS[8]);
		} 
		else if (typeDropDown.getSelectedItem().toString().equalsIgnoreCase(STRINGS[3])) {
			if (floatValueField.isVisible()) {
				values[currentRow] = floatValueField.getText();
				tableModel.set(currentRow, 2, floatValueField.getText());
			} else if (enumDropDown.isVisible() && enumDropDown.isEnabled()) {	
				values[currentRow] = enumDropDown.getSelectedItem().toString();
				tableModel.set(currentRow, 2, enumDropDown.getSelectedItem());}
		} else if (floatValueField.isVisible()) {
			values[currentRow] = floatValueField.getText();
			tableModel.set(currentRow, 2, floatValueField.getText());
		} else if (enumDropDown.isVisible() && enumDropDown.isEnabled()) {
			values[currentRow] = enumDropDown.getSelectedItem().toString();
			tableModel.set(currentRow, 2, enumDropDown.getSelectedItem());
		}
		// The link and display-name columns sit at indexes 3 and 4 in the five-column layout, and
		// at 4 and 5 in the six-column layout.
		if (columnCount == 5) {
			if (linkCheckBox.isSelected()){
				tableModel.set(currentRow, 3, STRINGS[9]);linkStates[currentRow] = STRINGS[9];}
			else{
				tableModel.set(currentRow, 3, STRINGS[5]);linkStates[currentRow] = STRINGS[5];}
			tableModel.set(currentRow, 4, displayNameField.getText());
			displayNames[currentRow] = displayNameField.getText();
		}
		else if (columnCount == 6) {
			if (linkCheckBox.isSelected()) {
				tableModel.set(currentRow, 4, STRINGS[9]);linkStates[currentRow] = STRINGS[9];}
			else{
				tableModel.set(currentRow, 4, STRINGS[5]);linkStates[currentRow] = STRINGS[5];}
			tableModel.set(currentRow, 5, displayNameField.getText());
			displayNames[currentRow] = displayNameField.getText();
		}
	}
	
	/**
	 * Sends the net usage per memory type and the RAM pool usage to the resource manager. It then
	 * re-reads the free counts and zeroes the used counters, so the same deltas are not sent
	 * twice.
	 */
	protected void setMemoryCounters() {
		resourceManager.setActualMemory(BInteger.make(0),BInteger.make(usedMemoryType0));
		resourceManager.setActualMemory(BInteger.make(1),BInteger.make(usedMemoryType1));
		resourceManager.setActualMemory(BInteger.make(3),BInteger.make(usedMemoryType3));
		resourceManager.setActualMemory(BInteger.make(2),BInteger.make(usedMemoryType2));
		resourceManager.setRamPoolCount(ramPoolUsed, 0, 0, 0, 0, 0);
		getMemoryFreeUsedCounters();
	}
	
	/**
	 * Writes the edited rows back into the component. A changed name is first checked, ignoring
	 * case, against siblings through the parent macro and against the resource manager. On a clash
	 * nothing is written and an error dialog is shown. Otherwise it sets the selected slot, then
	 * each row's value, flags, mode facet and display name. It updates linked constant input
	 * points and finally renames the component.
	 */
	protected void setPropertyFacets() {
		duplicateNameFound = false; 
		boolean duplicateNameExist = false; 
		if (!(nameField.getText().equalsIgnoreCase(component.getName()))) {
			if (((BIMacro) component.getParent()).checkForDuplicateName((BComponent)component.getParent(), nameField.getText()))
				duplicateNameExist = true;
			if (resourceManager.checkIfTheNameExist(nameField.getText())) {
				duplicateNameExist = true;
			}
		}
		BIApplicationManager appManager = BUtilityClass.getModelFactoryReference(((BIMacro) ((BComponent) resourceManager).getParent()).getControllerModel()).getApplicationManager();
		if (duplicateNameExist == false) {
			Slot selectedSlot = component.getSlot(STRINGS[26]);
			if (selectedSlot != null) {
				if (selectedCheckBox.isSelected()) {
					((BStatusNumeric) component.get(selectedSlot.getName())).setValue(1.0);					
				} else {
					((BStatusNumeric) component.get(selectedSlot.getName())).setValue(0.0);
				}
			}	
			double temporaryMinVal;
			temporaryMinVal = 0.0;
			// Each row is written inside its own try; a failure is logged and the loop moves on to
			// the next row.
			for (int count = 0; count < slotCount; count++)
				try {
					Slot slot = component.getSlot(slotNames[count]);
					if (slot != null) {
						// Kinds 21 and 4 only change flags; the linked state picks the first
						// constant and the unlinked state the second.
						if (valueKinds[count].equalsIgnoreCase(STRINGS[21])) {
							if (linkStates[count].equalsIgnoreCase(STRINGS[9])){
								component.setFlags(slot, 268435464);
							}
							else {component.setFlags(slot, 268435456);}
						}
						else if (valueKinds[count].equalsIgnoreCase(STRINGS[4])) {
							// A kind-4 slot that was marked userDefined2 loses all its links and
							// gets a 0.0 value with null status.
							if (Flags.isUserDefined2(component, slot)) {
								BLink[] links = component.getLinks(slot);
								for (int linkCount = 0; linkCount < links.length; linkCount++) {
									Slot linkSlot = component.getSlot(links[linkCount].getName());
									component.remove(linkSlot.asProperty());}
								BStatusNumeric key1 = new BStatusNumeric(0.0, BStatus.nullStatus);
								component.set(slot.asProperty(), key1);}
							if (linkStates[count].equalsIgnoreCase(STRINGS[9])){
								component.setFlags(slot, 268435464);
							}
							else {component.setFlags(slot, 268435456);	}
						}
						else if (valueKinds[count].equalsIgnoreCase(STRINGS[1])) {
							String writableSlotvalue = values[count];
							if (writableSlotvalue != null && writableSlotvalue.length() != 0) {
								if (writableSlotvalue.equalsIgnoreCase(STRINGS[0])) {
									writableSlotvalue = "";}
								else if (writableSlotvalue.equalsIgnoreCase(STRINGS[2])) {
									writableSlotvalue = "";}
								BStatusNumeric key = new BStatusNumeric(Double.valueOf(writableSlotvalue).doubleValue(),BStatus.ok);
								component.set(slot.asProperty(), key);}
							if (!Flags.isUserDefined2(component, slot)) {
								BLink[] links = component.getLinks(slot);
								for (int linkCount = 0; linkCount < links.length; linkCount++) {
									Slot linkSlot = component.getSlot(links[linkCount].getName());
									component.remove(linkSlot.asProperty());
								}
								String writableSlot2value = values[count];
								if (writableSlot2value != null && writableSlot2value.length() != 0) {
									if (writableSlot2value.equalsIgnoreCase(STRINGS[0])) {
										writableSlot2value = "";
									} else if (writableSlot2value
											.equalsIgnoreCase(STRINGS[2])) {
										writableSlot2value = "";
									}
									BStatusNumeric key = new BStatusNumeric(
											Double.valueOf(
													writableSlot2value)
													.doubleValue(),
													BStatus.ok);
									component.set(slot.asProperty(), key);
								}
							}
							// Constant input points feeding this slot have their facet from entry
							// 34 set to the new value, so the source shows the same number.
							BLink[] link1 = component.getLinks(slot);
							for (int linkCount = 0; linkCount < link1.length; linkCount++) {
								BComponent sourceComp1 = appManager.getActualSourceComponent(link1[linkCount], component, slotNames[count]);
								if (sourceComp1 != null && sourceComp1 instanceof BInputPoint) {
									BInputPoint conn1 = (BInputPoint) sourceComp1;
									if (conn1.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) {
										conn1.setInternalFacets(BFacets.make(conn1.getFacets(), BFacets.make(STRINGS[34], values[count])));
									}
								}
							}
							if (linkStates[count].equalsIgnoreCase(STRINGS[9])){
								component.setFlags(slot, 805306376);	}
							else {component.setFlags(slot, 805306368);}
						}
						else if (valueKinds[count].equalsIgnoreCase(STRINGS[3])) {
							BLink[] link = component.getLinks(slot);
							for (int linkCount = 0; linkCount < link.length; linkCount++) {
								BComponent sourceComp1 = appManager.getActualSourceComponent(link[linkCount], component, slotNames[count]);
								if (sourceComp1 != null && sourceComp1 instanceof BInputPoint) {
									BInputPoint conn1 = (BInputPoint) sourceComp1;
									if (conn1.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) {
										conn1.setInternalFacets(BFacets.make(conn1.getFacets(), BFacets.make(STRINGS[34], values[count])));
									}
								}
							}
							String writableSlot3value = values[count];
							if (writableSlot3value != null && writableSlot3value.length() != 0) {
								BStatusNumeric key = new BStatusNumeric(Double.valueOf(writableSlot3value).doubleValue(),BStatus.ok);
								component.set(slot.asProperty(), key);
							}
							if (linkStates[count].equalsIgnoreCase(STRINGS[9])) {
								component.setFlags(slot, 805306376);	}
							else {
								component.setFlags(slot, 805306368);}
						}
						else if (valueKinds[count].equalsIgnoreCase(STRINGS[7])){
							if (Flags.isUserDefined3(component, slot) && Flags.isUserDefined4(component, slot)) {
								component.setFlags(slot,-1073741815);} 
							else if (Flags.isUserDefined3(component, slot)) {
								component.setFlags(slot,1073741833);} 
							else {
								if (Flags.isUserDefined4(component, slot)) {
									component.setFlags(slot,-2147483639);} 
								else {component.setFlags(slot, 9);}}}
						else if (valueKinds[count].equalsIgnoreCase(STRINGS[8])) {
							if (Flags.isUserDefined3(component, slot) && Flags.isUserDefined4(component, slot)) {
								component.setFlags(slot,-536870903);} 
							else if (Flags.isUserDefined3(component, slot)) {	
								component.setFlags(slot,1610612745);} 
							else {
								if (Flags.isUserDefined4(component, slot)) {
									component.setFlags(slot,-1610612727);} 
								else {
									component.setFlags(slot, 536870921);}
							}
						}
						else if (valueKinds[count].equalsIgnoreCase(STRINGS[27])&& minLimits[count].compareToIgnoreCase(STRINGS[10]) != 0 &&  minLimits[count].compareToIgnoreCase(STRINGS[16]) != 0) {
							String writableSlot3value = values[count];
							if (writableSlot3value != null && writableSlot3value.length() != 0) {
								BStatusNumeric key = new BStatusNumeric(Double.valueOf(writableSlot3value).doubleValue(),BStatus.ok);
								component.set(slot.asProperty(), key);
							}
						}
						BFacets facets = slot.getFacets();
						// In the six-column layout the mode facet is rewritten and then parsed as
						// an integer. Mode 0 strips everything up to the prefix from entry 30
						// (type 5) or entry 31 from the display name. Mode 1 prepends that prefix
						// when it is missing; for example, name N becomes prefix + N. Any failure
						// here is ignored.
						if (6 == columnCount) {try {if (modes[count].equalsIgnoreCase(STRINGS[2])) {
							facets = BFacets.make(facets,BFacets.make(STRINGS[20], ""));
						} else if (modes[count].equalsIgnoreCase(STRINGS[0])) {
							facets = BFacets.make(facets,BFacets.make(STRINGS[20], ""));}
							component.setFacets(slot, facets);
							facets = slot.getFacets();
							String displayName = component.getDisplayName(slot, null);
							int modeFacetCategory = -99;
							int faceCat = -99;
							if (facets.get(STRINGS[20]) != null) {
								modeFacetCategory = Integer.parseInt(((BString) facets.get(STRINGS[20])).getString());
							}
							if (facets.get(STRINGS[19]) != null) {
								faceCat = BUtilityClass.getFacetIntValue(facets, STRINGS[19], 8);
							}
							if (modeFacetCategory == 0) {
								if (faceCat == 5) {
									if (displayName.indexOf(STRINGS[30]) != -1) {
										String before = displayName.substring(displayName.indexOf(STRINGS[30])+ STRINGS[30].length());
										APIUtility.setDisplayName(component, slot.getName(), BFormat.make(before),null);
									} else {
										if (displayName.indexOf(STRINGS[31]) != -1) {
											String after = displayName.substring(displayName.indexOf(STRINGS[31])+ STRINGS[31].length());
											APIUtility.setDisplayName(component, slot.getName(), BFormat.make(after),null);}}
								} else {
									if (displayName.indexOf(STRINGS[31]) != -1) {
										String after = displayName.substring(displayName.indexOf(STRINGS[31])+ STRINGS[31].length());
										APIUtility.setDisplayName(component, slot.getName(), BFormat.make(after),null);
									}
								}} else if (modeFacetCategory == 1) {
									if (faceCat == 5) {if (!(displayName.startsWith(STRINGS[30]))) {
										String temp1 = new StringBuffer(STRINGS[30]).append(displayName).toString();
										APIUtility.setDisplayName(component, slot.getName(), BFormat.make(temp1),null);	}
									} else if (!(displayName.startsWith(STRINGS[31]))) {
										String temp1 = new StringBuffer(STRINGS[31]).append(displayName).toString();
										APIUtility.setDisplayName(component, slot.getName(), BFormat.make(temp1),null);				}}
						} catch (Exception e) {}}
						// Type 7 enum rows store the ordinal whose tag matches the value, ignoring
						// case. For example, a value matching the tag of ordinal 2 writes 2.0. No
						// match leaves the slot unchanged.
						if (facetTypes[count] == 7) {
							if (minLimits[count].compareToIgnoreCase(STRINGS[10]) == 0) {
								if (!facets.get(STRINGS[24]).toString().equalsIgnoreCase(STRINGS[10])) {
									BEnumRange enumProxy = (BEnumRange) facets.get(STRINGS[24]);
									int[] ordinalsVal = enumProxy.getOrdinals();
									for (int count2 = 0; count2 < ordinalsVal.length; count2++) {
										String displayString = enumProxy.getTag(ordinalsVal[count2]);
										if (displayString.compareToIgnoreCase(values[count]) == 0) {
											double dval = BDouble.make(ordinalsVal[count2]).getDouble();
											BStatusNumeric key = new BStatusNumeric(dval, BStatus.ok);
											component.set(slot.asProperty(), key);
											break;
										}}}}}}
				}
				catch (Exception e) {
					BUtilityClass.LOG.trace(new StringBuffer(STRINGS[29]).append(e).toString());
					e.printStackTrace();
				}
			// The rename happens after every row is written, and uses the escaped form of the new
			// name.
			String newName = nameField.getText();
			FunctionalBlockUIUtil.updateSlotDisplayName(component);
			if (!(newName.equals(component.getName()))) {
				BComponent logic = (BComponent) component.getParent();
				logic.rename(component.getParent().getProperty(component.getName()), SlotPath.escape(newName));
			}
		}
		if (duplicateNameExist == true) {
			duplicateNameFound = true; 
			// Uses editDialog's owner, so generateScreen must have run before this method.
			BDialog.error(editDialog.getOwner(), lexicon.get(STRINGS[32]), new StringBuffer(STRINGS[33]).append(lexicon.get(STRINGS[35])).toString());
		}
	}
	
	// Compares the edited rows with the values captured when the screen was opened.
	private final void detectChanges() {
		// The first two loops stop at their first difference. The third loop checks, per row, the
		// value (skipping kinds 21 and 4), the kind (skipping 7 and 8), the link state (skipping
		// 10) and the mode. A change of kind to or from 7 or 8 counts as typeChanged. A row never
		// filled has null entries, and the resulting NullPointerException ends all checks early.
		try {
			for (int count = 0; count < slotCount; count++) {
				if (!originalDisplayNames[count].equalsIgnoreCase(displayNames[count])) {
					displayNameChanged = true;
					break;
				}
			}
			for (int count = 0; count < slotCount; count++) {
				if ((originalStates[count].equalsIgnoreCase(STRINGS[7]) || originalStates[count].equalsIgnoreCase(STRINGS[8]))
						&& !originalStates[count].equalsIgnoreCase(valueKinds[count])) {
					typeChanged = true;
					break;
				}
			}
			for (int count = 0; count < slotCount; count++) {
				if (!originalStates[count].equalsIgnoreCase(STRINGS[21]) && !originalStates[count].equalsIgnoreCase(STRINGS[4])
						&& !originalValues[count].equalsIgnoreCase(values[count])) {
					valuesChanged = true;
					break;
				}
				if (!originalStates[count].equalsIgnoreCase(STRINGS[7]) && !originalStates[count].equalsIgnoreCase(STRINGS[8])
						&& !originalStates[count].equalsIgnoreCase(valueKinds[count])) {
					valuesChanged = true;
					break;
				}
				if (!originalLinkStates[count].equalsIgnoreCase(STRINGS[10]) && !originalLinkStates[count].equalsIgnoreCase(linkStates[count])) {
					valuesChanged = true;
					break;
				}
				if (6 == columnCount && !originalModes[count].equalsIgnoreCase(modes[count])) {
					valuesChanged = true;
					break;
				}
			}
			// The selected checkbox is compared with its state at load; a difference counts as a
			// value change.
			if (component.get(STRINGS[26]) != null) {
				int selectedState = 0;
				if (selectedCheckBox.isSelected()) {
					selectedState = 1;
				}
				if (checkBoxState != selectedState) {
					valuesChanged = true;
					return;
				}
			}
			return;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Give other classes in this package access to the edit window and to the private row methods.
	 */
	static BXL10NextGenFbConfigurationScreen getEditDialog(BXL10NextGenFbConfigurationScreen screen) {
		return screen.editDialog;
	}
	
	static final void applyRowEditsOf(BXL10NextGenFbConfigurationScreen screen) {
		screen.applyRowEdits();
	}
	
	static final void loadRowControlsOf(BXL10NextGenFbConfigurationScreen screen, int row) {
		screen.loadRowControls(row);
	}
	
	static final void detectChangesOf(BXL10NextGenFbConfigurationScreen screen) {
		screen.detectChanges();
	}
	
	/**
	 * When isType is false, the component type of the named class is returned, which is null for a
	 * class that is not an array. A missing class becomes a NoClassDefFoundError carrying the same
	 * message.
	 */
	static Class loadClass(String className, boolean isType) {
		try {
			Class c = Class.forName(className);
			if (!isType){return c.getComponentType();}
			return c;
		} catch (ClassNotFoundException e) {
			String msg = e.getMessage();
			throw new NoClassDefFoundError(msg);
		}
	}
	
	/**
	 * Restores the defaults: five columns, the device assumed to exist, zero counters, and every
	 * widget and model reference null. Both constructors call it, so widgets exist only where the
	 * no-argument constructor creates them afterwards.
	 */
	private final void resetFields(){
		originalValues = null;
		originalStates = null;
		originalLinkStates = null;
		originalDisplayNames = null;
		originalModes = null;
		valuesChanged = false;
		displayNameChanged = false;
		typeChanged = false;
		resourceStatus = 0;
		deviceExists = true;
		deviceMode = null;
		duplicateNameFound = false;
		knobsConnected = false;
		linkCheckBox = null;
		resourceManagerAvailable = false;
		resourceManager = null;
		controllerInfo = null;
		paramMap = null;
		slotCount = 0;
		currentRow = 0;
		freeMemoryType1 = 0;
		freeMemoryType3 = 0;
		freeMemoryType0 = 0;
		freeMemoryType2 = 0;
		freeRamPoolCount = 0;
		columnCount = 5;
		usedMemoryType1 = 0;
		usedMemoryType3 = 0;
		usedMemoryType0 = 0;
		usedMemoryType2 = 0;
		ramPoolUsed = 0;
		slotTable = null;
		slotListener = null;
		tableModel = null;
		component = null;
		componentCopy = null;
		typeList = null;
		typeDropDown = null;
		enumList = null;
		enumDropDown = null;
		checkedBox = null;
		nameField = null;
		typeField = null;
		valueField = null;
		descriptionField = null;
		displayNameField = null;
		floatValueField = null;
		checkBoxState = 0;
		selectedCheckLabel = null;
		selectedCheckBox = null;
		editDialog = null;
	}
	
	/**
	 * Builds the display window around a finished pane; all arguments go to BXL10Dialog unchanged,
	 * and no widgets are created.
	 */
	public BXL10NextGenFbConfigurationScreen(BIXL10VirtualChild rtb, BWidget rtb1, String rtb2,boolean rtb3, BWidget rtb5) {
		super(rtb, rtb1, rtb2, rtb3, rtb5);
		resetFields();
	}
	
	/**
	 * Builds the widgets that initializeClassParameters and generateScreen fill. The table
	 * controller is bound to this instance, so table events act on this instance's state.
	 */
	public BXL10NextGenFbConfigurationScreen() {
		super();
		resetFields();
		slotTable = new BTable();
		slotTable.sizeColumnsToFit();
		slotTable.setController(new FbConfigurationTableController(this));
		nameLabel = new BLabel(STRINGS[44]);
		
		nameField = new BStringTextField();
		// Component names are limited to 30 characters; the display name field below allows 45.
		nameField.setMaximumLength(30);
		
		typeLabel = new BLabel(STRINGS[49]);
		typeField = new BStringTextField();
		typeField.setEnabled(false);
		typeField.setMaximumLength(20);
		typeField.setVisibleColumns(20);
		
		valueLabel = new BLabel(STRINGS[42]);
		valueField = new BStringTextField();
		
		descriptionLabel = new BLabel(STRINGS[37]);
		descriptionField = new BStringTextField();
		descriptionField.setEditable(false);
		descriptionField.setVisibleColumns(52);
		
		selectedCheckLabel = new BLabel(STRINGS[43]);
		selectedCheckBox = new BCheckBox();
		
		displayNameLabel = new BLabel(STRINGS[40]);
		displayNameField = new BStringTextField();
		displayNameField.setStartLetterCheck(false);
		displayNameField.setMaximumLength(45);
		displayNameField.setVisibleColumns(45);
		displayNameField.enableDefaultCheck(false);
		
		floatValueField = new BFloatTextField();
		checkedBox = new BCheckBox();
		linkButton = new BButton(STRINGS[47]);
		linkButton.setPreferredSize(50, 10);
		okButton = new BButton(STRINGS[48]);
		okButton.setPreferredSize(50, 10);
		cancelButton = new BButton(STRINGS[46]);
		cancelButton.setPreferredSize(50, 10);
		helpButton = new BButton(STRINGS[39]);
		helpButton.setPreferredSize(50, 10);
		
		typeList = new BList();
		typeDropDown = new BListDropDown();
		// The list is replaced by the drop-down's own list, so items added to typeList appear in
		// typeDropDown; enumList is handled the same way.
		typeList = typeDropDown.getList();
		
		enumList = new BList();
		enumDropDown = new BListDropDown();
		enumList = enumDropDown.getList();
		
		typeDropDownLabel = new BLabel(STRINGS[38]);
		floatValueLabel = new BLabel(STRINGS[41]);
		enumLabel = new BLabel(STRINGS[41]);
		checkedLabel = new BLabel(STRINGS[45]);
		selectedLabel = new BLabel(STRINGS[36]);
		linkCheckBox = new BCheckBox();
	}
	
	// First decoding step: single-character strings get their first character masked.
	private static char[] charsOf(String s) {
		// Arrays of two or more characters come back untouched, and the array passed in is changed
		// and returned, not copied.
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x48;
		return chars;
	}
	
	// Second decoding step: each character is XORed with a five-value rolling key.
	private static String decode(char[] chars) {
		// The key position restarts every five characters; for example, index 7 uses the key for
		// position 2, which is 66. Results are interned, so equal decoded strings share one
		// instance.
		int length = chars.length;
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 9;
					break;
				case 1:
					key = 25;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 127;
					break;
				default:
					key = 72;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < length);
		return new String(chars).intern();
	}
}
