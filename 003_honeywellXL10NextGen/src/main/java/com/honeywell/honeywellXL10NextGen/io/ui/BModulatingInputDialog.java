/*
 * Backs the editing panel for a modulating analog input point. InvokeUI either copies the given
 * point or has the controller's IO manager create a fresh one, then loads per-manager object
 * configurations and builds the layout. makeStaticReferences, the IStaticReferenceCallback entry
 * point, binds the widgets, loads the sensor tables, subscribes the listeners and fills in the
 * stored values. The subscriber classes reach private state through the static access methods
 * below, and all of them share sensorLowLimit, sensorHighLimit, unitsChanged, previousUnit and the
 * drop-down selections. validateAndSave checks the entries in a fixed order and marks the macro
 * changed when needed, then Save writes the fields back onto the working point's modulating input.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.factory.FactoryManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BBorderPaneEx;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BXL10Dialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.io.BCustomSensorConfigurationDetails;
import com.honeywell.honeywellXL10NextGen.io.BIModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BEnumDropDown;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BPane;
import javax.baja.units.BUnit;
import javax.baja.util.Array;

public class BModulatingInputDialog extends BDialog implements IStaticReferenceCallback {

	/**
	 * Baja type of this dialog, registered at the end of the static initializer once the class has
	 * been resolved.
	 */
	public static final Type TYPE;
	/**
	 * Written to the output-mode slot when the linear radio is selected. setDefaults treats any
	 * stored value other than CLAMPED as linear.
	 */
	public static final int INVALID = 0;
	public static final int CLAMPED = 1;
	public static final String CUSTOM_RESISTIVE;
	public static final String CUSTOM_VOLTAGE;
	public static final String CUSTOM_SENSOR;
	public static final int PULSE_METER = 10;
	public static final int COUNTER = 11;
	String layoutName;
	/**
	 * Widgets built by BLayoutUtil.initPanes for the named layout. InvokeUI returns element 0 as
	 * the panel to show.
	 */
	BWidget panes[];
	BIModulatingInput modulatingInput;
	BLabel lowUnitLabel;
	BLabel highUnitLabel;
	BLabel lowInputUnitLabel;
	BLabel highInputUnitLabel;
	BLabel inputRangeLabel;
	BLabel unitsLabel;
	BStringTextField nameField;
	BFloatTextField inputLowField;
	BFloatTextField outputLowField;
	BFloatTextField inputHighField;
	BFloatTextField outputHighField;
	BFloatTextField outputLowEditField;
	BFloatTextField outputHighEditField;
	BEnumDropDown sensorTypeDropDown;
	BEnumDropDown categoryDropDown;
	BEnumDropDown unitDropDown;
	BButton advancedButton;
	BButton sensorLimitsButton;
	BButton zeroButton;
	BButton resetButton;
	BButton editButton;
	BButton customSensorButton;
	BButton dialogOkButton;
	BButton dialogCancelButton;
	BRadioButton linearRadio;
	BRadioButton clampedRadio;
	/**
	 * Modal limits editor created by openLimitsDialog. It stays null until that dialog has been
	 * opened once, and validateLimitsEntry closes it only when it is non-null.
	 */
	BDialog limitsDialog;
	/**
	 * Sensor limit pair that the limits dialog edits and Save writes back. It is NaN for fixed
	 * sylk inputs and otherwise comes from the stored slots, the sensor table or
	 * getDefaultSensorLimits.
	 */
	float sensorLowLimit;
	float sensorHighLimit;
	/**
	 * Set once the unit display tag differs from previousUnit, and passed to
	 * getDefaultSensorLimits, which returns the value to keep in this field.
	 */
	boolean unitsChanged;
	SpyderUnits spyderUnits;
	/**
	 * Name of each sensor offered in the sensor drop-down. The arrays that follow are read with
	 * the same index, so entry i in each of them describes sensorNames[i].
	 */
	private String sensorNames[];
	private String sensorTypes[];
	private String sensorDataCategories[];
	private String sensorInputLows[];
	private String sensorInputHighs[];
	private String sensorOutputLows[];
	private String sensorOutputHighs[];
	private String sensorInputUnits[];
	private String sensorInputPrecisions[];
	private String sensorLows[];
	private String sensorHighs[];
	/**
	 * Starts out true in resetFields. setDefaults replaces it with the stored mode, and
	 * validateLimitsEntry replaces it with the clamped radio state whenever that radio exists.
	 */
	boolean clampedOutput;
	BIResourceManager resourceManager;
	IValidator validator;
	/**
	 * Display tag of the unit the output fields are currently expressed in.
	 * convertValuesAsUnitChanges uses it as the source unit.
	 */
	String previousUnit;
	String previousSensorDisplay;
	/**
	 * Holds the unit drop-down's enum tag, not a sensor tag. validateAndSave compares it with the
	 * current unit tag to decide whether the IO configuration changed.
	 */
	String previousSensorTag;
	/**
	 * Cleared by validateAndSave when the name field still matches the point's name. Only a true
	 * value makes it rename the original point.
	 */
	boolean isNewName;
	BIMacro macro;
	IDeviceMode deviceMode;
	/**
	 * Copy or freshly created point that the dialog edits. originalPoint is the point the dialog
	 * was opened for, and it is only renamed.
	 */
	BInputPoint workingPoint;
	private BInputPoint originalPoint;
	private BXL10Dialog parentDialog;
	/**
	 * Object configuration per network interface manager, keyed by the manager's point bean name.
	 */
	private Map objectConfigurations;
	/**
	 * True once any network interface manager supports the advanced dialog for analog inputs. It
	 * controls whether the sensor limits button is wired and shown.
	 */
	private boolean advancedDialogSupported;
	BBorderPaneEx limitsPane;
	/**
	 * Class caches filled on first use by loadClassForName, so each class name is resolved at most
	 * once.
	 */
	static Class modulatingInputClass;
	static Class arrayElementClass;
	private static final String strings[];

	static {
		// Builds the 78-entry string table with decodeString. Slots and widgets are looked up by
		// these entries throughout the class, so their order must not change.
		String temp[] = new String[78];
		// The three custom sensor tags are decoded before the table because isCustomSensor and
		// applySensorSelection compare against them directly.
		CUSTOM_RESISTIVE = decodeString(toXorChars(""));
		CUSTOM_SENSOR = decodeString(toXorChars(""));
		CUSTOM_VOLTAGE = decodeString(toXorChars(""));
		temp[0] = decodeString(toXorChars(""));
		temp[1] = decodeString(toXorChars(""));
		temp[2] = decodeString(toXorChars(""));
		temp[3] = decodeString(toXorChars(""));
		temp[4] = decodeString(toXorChars(""));
		temp[5] = decodeString(toXorChars(""));
		temp[6] = decodeString(toXorChars(""));
		temp[7] = decodeString(toXorChars(""));
		temp[8] = decodeString(toXorChars(""));
		temp[9] = decodeString(toXorChars(""));
		temp[10] = decodeString(toXorChars(""));
		temp[11] = decodeString(toXorChars(""));
		temp[12] = decodeString(toXorChars(""));
		temp[13] = decodeString(toXorChars(""));
		temp[14] = decodeString(toXorChars(""));
		temp[15] = decodeString(toXorChars(""));
		temp[16] = decodeString(toXorChars(""));
		temp[17] = decodeString(toXorChars(""));
		temp[18] = decodeString(toXorChars(""));
		temp[19] = decodeString(toXorChars(""));
		temp[20] = decodeString(toXorChars(""));
		temp[21] = decodeString(toXorChars(""));
		temp[22] = decodeString(toXorChars(""));
		temp[23] = decodeString(toXorChars(""));
		temp[24] = decodeString(toXorChars(""));
		temp[25] = decodeString(toXorChars(""));
		temp[26] = decodeString(toXorChars(""));
		temp[27] = decodeString(toXorChars(""));
		temp[28] = decodeString(toXorChars(""));
		temp[29] = decodeString(toXorChars(""));
		temp[30] = decodeString(toXorChars(""));
		temp[31] = decodeString(toXorChars(""));
		temp[32] = decodeString(toXorChars(""));
		temp[33] = decodeString(toXorChars(""));
		temp[34] = decodeString(toXorChars(""));
		temp[35] = decodeString(toXorChars(""));
		temp[36] = decodeString(toXorChars(""));
		temp[37] = decodeString(toXorChars(""));
		temp[38] = decodeString(toXorChars(""));
		temp[39] = decodeString(toXorChars(""));
		temp[40] = decodeString(toXorChars(""));
		temp[41] = decodeString(toXorChars(""));
		temp[42] = decodeString(toXorChars(""));
		temp[43] = decodeString(toXorChars(""));
		temp[44] = decodeString(toXorChars(""));
		temp[45] = decodeString(toXorChars(""));
		temp[46] = decodeString(toXorChars(""));
		temp[47] = decodeString(toXorChars(""));
		temp[48] = decodeString(toXorChars(""));
		temp[49] = decodeString(toXorChars(""));
		temp[50] = decodeString(toXorChars(""));
		temp[51] = decodeString(toXorChars(""));
		temp[52] = decodeString(toXorChars(""));
		temp[53] = decodeString(toXorChars(""));
		temp[54] = decodeString(toXorChars(""));
		temp[55] = decodeString(toXorChars(""));
		temp[56] = decodeString(toXorChars(""));
		temp[57] = decodeString(toXorChars(""));
		temp[58] = decodeString(toXorChars(""));
		temp[59] = decodeString(toXorChars(""));
		temp[60] = decodeString(toXorChars(""));
		temp[61] = decodeString(toXorChars(""));
		temp[62] = decodeString(toXorChars(""));
		temp[63] = decodeString(toXorChars(""));
		temp[64] = decodeString(toXorChars(""));
		temp[65] = decodeString(toXorChars(""));
		temp[66] = decodeString(toXorChars(""));
		temp[67] = decodeString(toXorChars(""));
		temp[68] = decodeString(toXorChars(""));
		temp[69] = decodeString(toXorChars(""));
		temp[70] = decodeString(toXorChars(""));
		temp[71] = decodeString(toXorChars(""));
		temp[72] = decodeString(toXorChars(""));
		temp[73] = decodeString(toXorChars(""));
		temp[74] = decodeString(toXorChars(""));
		temp[75] = decodeString(toXorChars(""));
		temp[76] = decodeString(toXorChars(""));
		temp[77] = decodeString(toXorChars(""));
		// The table is published only after every entry is filled. A failure part-way through
		// leaves the class uninitialised rather than half-filled.
		strings = temp;
		// loadClassForName is called with isClass false, so it keeps only the component type of
		// the named class, and that name must therefore denote an array class.
		TYPE = Sys.loadType(modulatingInputClass == null
				? (modulatingInputClass = loadClassForName(decodeString(toXorChars("")), false))
				: modulatingInputClass);
	}


	public Type getType() {
		return TYPE;
	}

	/**
	 * Prepares the working point and the layout, and returns the root widget of the panel. Only an
	 * analog input is copied. For any other point type, and always when BIOMenu.flowFlag is set, a
	 * new analog input object is created for the macro, so edits never touch ip directly.
	 */
	public BWidget InvokeUI(String layoutName, BInputPoint ip, BIMacro macro, BStringTextField nameField,
							String defaultUnitname) {
		this.layoutName = layoutName;
		BIModulatingInput modInput = null;
		if (ip.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai) {
			originalPoint = ip;
			workingPoint = (BInputPoint) ip.newCopy();
			// Each branch reads the modulating input child of the working point under the same
			// table key, so later saves land on the working point.
			modInput = (BIModulatingInput) workingPoint.get(strings[18]);

			if(BIOMenu.flowFlag){
				originalPoint = ip;
				workingPoint = (BInputPoint) BUtilityClass.getModelFactoryReference(macro.getControllerModel())
						.getIOManager().createIOObject(macro, BXL10NextGenPointType.xl10_ai);
				modInput = (BIModulatingInput) workingPoint.get(strings[18]);
			}
		} else {
			originalPoint = ip;
			workingPoint = (BInputPoint) BUtilityClass.getModelFactoryReference(macro.getControllerModel())
					.getIOManager().createIOObject(macro, BXL10NextGenPointType.xl10_ai);
			modInput = (BIModulatingInput) workingPoint.get(strings[18]);
		}

		// The working point is leased right after it is chosen, before any of its slots are read
		// or written.
		BUtilityClass.customLease(workingPoint, 5);
		this.modulatingInput = modInput;
		// macro must be assigned before loadObjectConfigurations runs, because that method asks
		// this.macro for its application manager.
		this.macro = macro;
		loadObjectConfigurations(originalPoint);

		// The device mode is the parent of the root macro item, when that parent implements
		// IDeviceMode. Otherwise it stays null, and validateAndSave then rejects engineering-mode
		// failures without the simulation or debugging messages.
		BComponent rootMacroItem = (BComponent)BUtilityClass.getRootMacroItem(macro);
		BComponent parent = (BComponent)rootMacroItem.getParent();
		if ((parent != null) && ((parent instanceof IDeviceMode)))
			this.deviceMode = ((IDeviceMode) parent);
		this.resourceManager = macro.getResourceManagerObject();
		this.validator = this.resourceManager.getValidator();
		BLayoutUtil layoutUtil = new BLayoutUtil(layoutName);
		this.panes = layoutUtil.initPanes();
		this.nameField = nameField;
		// Parent assignment happens before the sensor pre-selection below, because that step reads
		// drop-downs that are bound only once the layout has been attached to this dialog.
		layoutUtil.doParentAssignment(this);

		try {
			// The default unit is applied only to non-digital points, and never for three unit
			// names from the string table that are compared case-insensitively.
			if ((originalPoint != null)
					&& (originalPoint.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_di)) {
				if ((!defaultUnitname.equalsIgnoreCase(strings[56]))
						&& (!defaultUnitname.equalsIgnoreCase(strings[58]))
						&& (!defaultUnitname.equalsIgnoreCase(strings[57]))) {
					// A unit name with no known category makes getCategoryByUnitName return
					// something whose getName fails. The empty catch swallows that, and the panel
					// then keeps its defaults.
					if (spyderUnits.getCategoryByUnitName(defaultUnitname).getName() != null)
						if (isFixedSylkInput()) applySensorSelection(defaultUnitname);
				}
			}
		} catch (Exception ex) {
		}

		return this.panes[0];
	}

	@SuppressWarnings("unchecked")
	private final void loadObjectConfigurations(BIOPointInterface point) {
		try {
			this.objectConfigurations = new HashMap();
			BINIManager[] niManagers = ((BIMacro) macro).getApplicationManager().getNIManagers(macro);

			for (int index = 0; (index < niManagers.length); index++) {
				BIOPointInterface newConfig = niManagers[index].getObjectConfiguration(this.macro, null, point);
				if (newConfig != null) {
					this.objectConfigurations.put(niManagers[index].getPointBeanName(), newConfig);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Switches the panel to the custom resistive sensor and to the category and unit of
	 * defaultUnitname. The sensor tag is set first because the three calls that follow all read
	 * the selected sensor tag.
	 */
	private final void applySensorSelection(String defaultUnitname) {
		try {
			String openDisplay;
			String newDisplay;
			sensorTypeDropDown.setSelectedEnumTag(CUSTOM_RESISTIVE);
			setDefaultsAsPerIpType();
			changeInputUnitsPerIpType();
			enableDisableWidgetsAsPerType(sensorTypeDropDown.getSelectedEnumTag());
			BEnumRange unitNames;
			String dataCategory;
			dataCategory = spyderUnits.getCategoryByUnitName(defaultUnitname).getName();
			// The category shown before the switch is captured so the code can tell afterwards
			// whether the output values are still in a unit of the same category.
			openDisplay = categoryDropDown.getSelectedDisplayTag();
			categoryDropDown.setSelectedDisplayTag(dataCategory);
			Category temp = this.spyderUnits.getCategoryByName(dataCategory);
			Set set = temp.getUnitsByName(false).keySet();
			String[] units = new String[set.size()];
			int i = 0;
			for (Iterator it = set.iterator(); it.hasNext(); i++) {
				String unit = (String) it.next();
				// Unit names are escaped because BEnumRange tags must be valid slot names. A name
				// with a space or a symbol would otherwise be rejected.
				unit = SlotPath.escape(unit);
				units[i] = unit;
			}
			unitNames = BEnumRange.make(units);
			unitNames.getOrdinals();
			unitDropDown.setEnumRange(unitNames);
			unitDropDown.setSelectedEnumTag(defaultUnitname);
			previousSensorDisplay = sensorTypeDropDown.getSelectedDisplayTag();
			newDisplay = dataCategory;
			// Convert only when the category is unchanged: output values held in a unit of another
			// category cannot be converted, so they are left as they are. Under flowFlag the
			// labels are refreshed again without converting.
			if (openDisplay.equalsIgnoreCase(newDisplay)) {
				changeUnitsAsPerDataType(true);
				if(BIOMenu.flowFlag){ changeUnitsAsPerDataType(false);}
			} else {
				changeUnitsAsPerDataType(false);
			}
			// previousUnit moves to the new unit only after the conversion, because
			// convertValuesAsUnitChanges needs the old unit as its source.
			previousUnit = unitDropDown.getSelectedDisplayTag();
			unitsChanged = true;
			// Recomputes the sensor limits for the new unit and then refreshes the enabled state
			// of the limit widgets, which depends on the selected sensor.
			applyDefaultSensorLimits();
			updateLimitFieldStates();
		} catch (Exception ex) {
			BUtilityClass.LOG.trace(strings[59], ex);
		}
	}

	/**
	 * Binds the layout's widgets by the names in the string table, loads the sensor tables and
	 * fills the panel. A widget missing from the layout, or one of a different class, fails with a
	 * ClassCastException or NullPointerException at its lookup.
	 */
	public void makeStaticReferences(BWidget modulatingInputPanel) {

		BWidget[] childWidgets = modulatingInputPanel.getChildWidgets();
		// Every label directly inside the panel is left-aligned. Nested widgets are not visited.
		for (int i = 0; i < childWidgets.length; i++) {
			if (childWidgets[i] instanceof BLabel) {
				BLabel l1 = (BLabel) (childWidgets[i]);
				l1.setHalign(BHalign.left);
			}
		}
		this.sensorTypeDropDown = ((BEnumDropDown) modulatingInputPanel.get(strings[41]));
		this.categoryDropDown = ((BEnumDropDown) modulatingInputPanel.get(strings[47]));
		this.unitDropDown = ((BEnumDropDown) modulatingInputPanel.get(strings[37]));
		this.customSensorButton = ((BButton) modulatingInputPanel.get(strings[46]));
		this.inputLowField = ((BFloatTextField) modulatingInputPanel.get(strings[39]));
		this.inputHighField = ((BFloatTextField) modulatingInputPanel.get(strings[54]));
		this.outputLowField = ((BFloatTextField) modulatingInputPanel.get(strings[42]));
		this.outputHighField = ((BFloatTextField) modulatingInputPanel.get(strings[43]));
		this.unitsLabel = ((BLabel) modulatingInputPanel.get(strings[52]));
		this.inputRangeLabel = ((BLabel) modulatingInputPanel.get(strings[35]));
		this.lowUnitLabel = ((BLabel) modulatingInputPanel.get(strings[53]));
		this.highUnitLabel = ((BLabel) modulatingInputPanel.get(strings[49]));
		this.lowInputUnitLabel = ((BLabel) modulatingInputPanel.get(strings[50]));
		this.highInputUnitLabel = ((BLabel) modulatingInputPanel.get(strings[51]));
		this.zeroButton = ((BButton) modulatingInputPanel.get(strings[36]));
		this.resetButton = ((BButton) modulatingInputPanel.get(strings[45]));
		this.editButton = ((BButton) modulatingInputPanel.get(strings[48]));
		this.editButton.setVisible(true);
		this.advancedButton = ((BButton) modulatingInputPanel.get(strings[38]));
		this.limitsPane = ((BBorderPaneEx) modulatingInputPanel.get(strings[44]));
		this.limitsPane.setVisible(true);
		this.sensorLimitsButton = ((BButton) modulatingInputPanel.get(strings[40]));
		this.sensorLimitsButton.setHalign(BHalign.center);
		this.zeroButton.setHalign(BHalign.center);
		this.resetButton.setHalign(BHalign.center);
		this.editButton.setHalign(BHalign.center);
		this.advancedButton.setHalign(BHalign.center);
		// The root macro item is cast to BIMacro to obtain its controller model, which selects the
		// model factory that lists the sensor names.
		BComponent parent= (BComponent)BUtilityClass.getRootMacroItem(macro);

		try {
			// If the IO manager cannot list the sensors, the error is printed and sensorNames
			// stays null, so every table read below receives null.
			sensorNames = FactoryManager.getInstance().getModelFactory(((BIMacro) parent).getControllerModel())
					.getIOManager().getModulatingInputSensorNames(macro,this.modulatingInput,
					BXL10NextGenPointType.xl10_ai);

		} catch (Exception e) {

			e.printStackTrace();
		}

		// Each table is read for the same sensorNames, which keeps index i aligned across all of
		// them. setDefaultsAsPerIpType and changeInputUnitsPerIpType rely on that alignment.
		this.sensorTypes = modulatingInput.getSensorTypes(sensorNames, null);
		this.sensorDataCategories = modulatingInput.getSensorDataCategories(sensorNames, null);
		this.sensorInputLows = modulatingInput.getSensorInputLows(sensorNames, null);
		this.sensorInputHighs = modulatingInput.getSensorInputHighs(sensorNames, null);
		this.sensorOutputLows = modulatingInput.getSensorOutputLows(sensorNames, null);
		this.sensorOutputHighs = modulatingInput.getSensorOutputHighs(sensorNames, null);
		this.sensorInputUnits = modulatingInput.getSensorInputUnits(sensorNames, null);
		this.sensorInputPrecisions = modulatingInput.getSensorInputUnitPrecisions(sensorNames,
				null);
		this.sensorLows = modulatingInput.getSensorLows(sensorNames, null);
		this.sensorHighs = modulatingInput.getSensorHighs(sensorNames, null);
		try {
			// Subscribers are attached, and the managers are asked about advanced dialog support,
			// before setDefaults fills the widgets. Any failure here is printed and leaves the
			// panel partly filled.
			InstantiateSubscribers();
			setDefaults();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The advanced button is usable only when the workbench shell is a BNiagaraWbFrame, and
		// not under flowFlag.
		if ((Object) BIOMenu.IoWbShell instanceof BNiagaraWbFrame) {
			this.advancedButton.setEnabled(true);
			if(BIOMenu.flowFlag){ advancedButton.setEnabled(false); }
		} else {
			this.advancedButton.setEnabled(false);
		}
		// advancedDialogSupported was set by InstantiateSubscribers, so this check must come after
		// it.
		if (!this.advancedDialogSupported)
			this.sensorLimitsButton.setVisible(false);
	}

	/**
	 * Finds out whether the advanced dialog is supported, then attaches one subscriber per
	 * interactive widget, each holding this dialog. Drop-downs are subscribed through their lists
	 * and fields and buttons directly.
	 */
	public void InstantiateSubscribers() {
		BINIManager[] niManagers = this.macro.getApplicationManager().getNIManagers(macro);
		// stops at the first network interface manager that supports the advanced dialog
		for (int index = 0; (index < niManagers.length) && !this.advancedDialogSupported; index++) {
			this.advancedDialogSupported = niManagers[index].isAdvancedDialogSupported(BXL10NextGenPointType.xl10_ai);
		}
		new SensorTypeSubscriber(this).subscribe(this.sensorTypeDropDown.getList());
		new CustomSensorButtonSubscriber(this).subscribe(this.customSensorButton);
		new CategorySubscriber(this).subscribe(this.categoryDropDown.getList());
		new UnitSubscriber(this).subscribe(this.unitDropDown.getList());
		new InputLowSubscriber(this).subscribe(this.inputLowField);
		new InputHighSubscriber(this).subscribe(this.inputHighField);
		new OutputLowSubscriber(this).subscribe(this.outputLowField);
		new OutputHighSubscriber(this).subscribe(this.outputHighField);
		new AdvancedButtonSubscriber(this).subscribe(this.advancedButton);
		// The sensor limits button gets a listener only when it exists in the layout and the
		// advanced dialog is supported.
		if (this.sensorLimitsButton != null && this.advancedDialogSupported) {
			new SensorLimitsButtonSubscriber(this).subscribe(this.sensorLimitsButton);
		}
		new EditButtonSubscriber(this).subscribe(this.editButton);
		new ZeroButtonSubscriber(this).subscribe(this.zeroButton);
		new ResetButtonSubscriber(this).subscribe(this.resetButton);
	}

	/**
	 * For a custom sensor, loads the stored custom sensor details into the range fields and the
	 * input unit labels. Nothing happens for any other sensor.
	 */
	private final void refreshCustomSensorFields() {
		if (isCustomSensor()) {
			BCustomSensorConfigurationDetails userSensor = (BCustomSensorConfigurationDetails) ((BModulatingInput) this.modulatingInput)
					.get(strings[76]);
			// When there are no stored details, or they belong to another custom sensor name, the
			// four range fields are cleared and the method stops, except under flowFlag.
			if ((userSensor == null)
					|| (!userSensor.getSensorName().equals(
							sensorTypeDropDown.getSelectedEnumTag()))) {
				this.inputLowField.setText("");
				this.outputLowField.setText("");
				this.inputHighField.setText("");
				this.outputHighField.setText("");
				if(!BIOMenu.flowFlag){ return; }
			}
			// Stored outputs are shown only when their data category matches the selected
			// category. They are converted from the specification unit to the selected unit at the
			// selected unit's precision.
			if (userSensor.getDataCategory().equals(
					(String) categoryDropDown.getSelectedItem())) {
				try {
					BUnit selectedUnit = BUnit.getUnit(unitDropDown
							.getSelectedDisplayTag());
					BUnit configUnit = BUnit.getUnit(userSensor
							.getSpecificationUnitName());
					int precision = spyderUnits
					.getCategoryByUnitName(selectedUnit.getUnitName())
					.getUnitByName(selectedUnit.getUnitName())
					.getPrecision();
					double outputLow = BUtilityClass.convertTo(configUnit,
							selectedUnit, precision, userSensor.getOutputLow());
					double outputHigh = BUtilityClass.convertTo(configUnit,
							selectedUnit, precision, userSensor.getOutputHigh());
					// The pair is ordered so the low field never shows the larger value. For
					// example, a stored output low of 100 and output high of 0 are shown as low 0
					// and high 100.
					double baseLow = (outputLow < outputHigh) ? outputLow : outputHigh;
					double baseHigh = (outputLow > outputHigh) ? outputLow : outputHigh;
					this.inputLowField.setText("" + userSensor.getInputLow());
					this.outputLowField.setText("" + baseLow);
					this.inputHighField.setText("" + userSensor.getInputHigh());
					this.outputHighField.setText("" + baseHigh);
				} catch (RuntimeException re) {
					double outputLow = userSensor.getOutputLow();
					double outputHigh = userSensor.getOutputHigh();
					double baseLow = (outputLow < outputHigh) ? outputLow : outputHigh;
					double baseHigh = (outputLow > outputHigh) ? outputLow : outputHigh;
					this.inputLowField.setText("" + userSensor.getInputLow());
					this.outputLowField.setText("" + baseLow);
					this.inputHighField.setText("" + userSensor.getInputHigh());
					this.outputHighField.setText("" + baseHigh);
				}
			}
			if (userSensor != null) {
				// Sensor type 1 selects one input unit label from the table. Any other type, and
				// flowFlag, ends on the other label.
				if (userSensor.getSensorType() == 1) {
					this.lowInputUnitLabel.setText(strings[75]);
					this.highInputUnitLabel.setText(strings[75]);
					if(!BIOMenu.flowFlag){return;}
				}
				this.lowInputUnitLabel.setText(strings[77]);
				this.highInputUnitLabel.setText(strings[77]);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private final void updateObjectConfigurations(BIOPointInterface point) {
		BINIManager[] niManagers = (this.macro)
		.getApplicationManager().getNIManagers(macro);
		for (int index = 0; (index < niManagers.length);index++) {
			String key = niManagers[index].getPointBeanName();
			BIOPointInterface newConfig = niManagers[index]
					.getObjectConfiguration(this.macro, point
							.getInternalTypeOfObject(), unitDropDown
							.getSelectedDisplayTag(), point.getPointValue(),
							null, (BIOPointInterface) this.objectConfigurations
							.get(key));
			if (newConfig != null)
				this.objectConfigurations.put(key, newConfig);
		}
	}

	@SuppressWarnings("unchecked")
	public boolean validateAndSave(BWidget w) {

		boolean valid = true;
		macro.getModelInfo().getModelSpecificIOXmlName();
		// The resource manager and validator are fetched again on each save rather than reused
		// from InvokeUI.
		this.resourceManager = macro.getResourceManagerObject();
		this.validator = this.resourceManager.getValidator();
		// The IO manager of the controller model decides whether the sensor tag is supported for
		// this input type. A fixed sylk input is accepted even when it answers no.
		valid = FactoryManager.getInstance().getModelFactory(macro.getControllerModel()).getIOManager()
				.isSupportedIO(sensorTypeDropDown.getSelectedEnumTag(),
				modulatingInput.getType().getTypeName(), this.macro);
		boolean fixedSylkInput = isFixedSylkInput();
		valid = valid || fixedSylkInput;
		if (!valid)
		{
			BDialog.error(w, sensorTypeDropDown.getSelectedDisplayTag() + strings[7]);
			return false;
		}
		try {
			// Range checks apply only to sensor tags that contain the table marker, and never to
			// custom, fixed sylk, counter or pulse meter sensors.
			if ((sensorTypeDropDown.getSelectedEnumTag().indexOf(strings[19]) != -1)
					&& (!isCustomSensor()) && (!fixedSylkInput)
					&& (!isCounterOrPulseMeter())) {
				// The sensor's input limits come back as a two-element array: element 0 is the low
				// limit and element 1 the high limit.
				Array temp = this.modulatingInput.getSensorHighAndLowLimit(sensorTypeDropDown.getSelectedEnumTag());
				float low = ((BFloat) temp.get(0)).getFloat();
				float high = ((BFloat) temp.get(1)).getFloat();
				float iLow = Float.parseFloat(this.inputLowField.getText());
				float iHigh = Float.parseFloat(this.inputHighField.getText());
				// Each input end must lie inside the sensor limits. For example, with limits 0 and
				// 10 an input low of -1 fails, and the field is reset to 0, rounded by
				// setPrecisionAndRoundOff at the field's precision.
				if ((iLow < low) || (iLow > high)) {
					BDialog.error(w, strings[15] + low + ',' + high
							+ strings[20]
									+ sensorTypeDropDown.getSelectedDisplayTag());
					this.inputLowField.setText(Float
							.toString((float) (BUtilityClass.setPrecisionAndRoundOff(
									low, this.inputLowField.getPrecision(), 0))));

					return false;
				}
				if ((iHigh < low) || (iHigh > high)) {
					BDialog.error(w, strings[13] + low + ',' + high
							+ strings[20]
									+ sensorTypeDropDown.getSelectedDisplayTag());
					this.inputHighField.setText(Float
							.toString((float) (BUtilityClass.setPrecisionAndRoundOff(
											high, this.inputHighField.getPrecision(), 1))));

					return false;
				}
				float oLow = Float.parseFloat(this.outputLowField.getText());
				float oHigh = Float.parseFloat(this.outputHighField.getText());
				String tmpUnit = unitDropDown.getSelectedDisplayTag();
				// Output ends are checked against the min and max of the selected unit. On failure
				// the field is reset from the value stored on the modulating input, not from the
				// limit.
				Units tmpUnits = spyderUnits.getCategoryByUnitName(
						tmpUnit).getUnitByName(tmpUnit);
				// When the selected unit is not found, the output checks are skipped.
				if (tmpUnits != null) {
					float lowLimit = tmpUnits.getMin();
					float highLimit = tmpUnits.getMax();
					if ((oLow < lowLimit) || (oLow > highLimit)) {
						BDialog.error(w, strings[14] + lowLimit + ','
								+ highLimit + strings[20]
										+ sensorTypeDropDown.getSelectedDisplayTag());
						this.outputLowField.setText(Float
								.toString((float) (BUtilityClass.setPrecisionAndRoundOff(
												((BFloat) ((BComponent) this.modulatingInput).get(strings[5]))
												.getFloat(),
												this.outputLowField
												.getPrecision(), 0))));
						return false;
					}
					if ((oHigh < lowLimit) || (oHigh > highLimit)) {
						BDialog.error(w, strings[12] + lowLimit
								+ ',' + highLimit + strings[20]
								+ sensorTypeDropDown.getSelectedDisplayTag());
						this.outputHighField.setText(Float
								.toString((float) (BUtilityClass.setPrecisionAndRoundOff(
												((BFloat) ((BComponent) this.modulatingInput).get(strings[11]))
												.getFloat(),
												this.outputHighField
												.getPrecision(), 1))));
						return false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Lets the modulating input recompute sensorLowLimit and sensorHighLimit for the current
		// entries. A false result stops the save.
		if (!applyDefaultSensorLimits()) {
			return false;
		}
		// New edit fields are seeded with the current limits, so validateLimitsEntry can check the
		// pair even when the limits dialog was never opened. They use the output fields'
		// precision.
		this.outputLowEditField = new BFloatTextField();
		this.outputHighEditField = new BFloatTextField();
		this.outputLowEditField.setPrecisionCheck(this.outputLowField
				.getPrecision());
		this.outputHighEditField.setPrecisionCheck(this.outputHighField
				.getPrecision());
		this.outputLowEditField.setText(Float.toString(sensorLowLimit));
		this.outputHighEditField.setText(Float.toString(sensorHighLimit));
		if ((!isCounterOrPulseMeter()) && (!fixedSylkInput)
				&& (!validateLimitsEntry())) {
			return false;
		}
		boolean nameAllowed = true;
		this.isNewName = true;
		// The name counts as unchanged when it equals the working point's name, or when the
		// working point has no name and the text equals the original point's name. An unchanged
		// name is still held to the 18-character limit.
		if (((this.workingPoint.getName() != null) && (this.workingPoint
				.getName().equals(nameField.getText())))
				|| ((this.workingPoint.getName() == null) && (originalPoint
						.getName().equals(nameField.getText())))) {
			this.isNewName = false;
			if (nameField.getText().length() > 18) {
				BDialog.error(w, BUtilityClass.lx.get(strings[16]));
				return false;
			}
		} else {
			try {
				// Renaming needs engineering mode. isInEngineeringMode throws
				// LocalizableRuntimeException when the rename is not allowed.
				this.macro.isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed,	null);
			} catch (LocalizableRuntimeException rte) {
				// Simulation and online debugging modes show an explanatory error, but every path
				// through this handler returns false.
				if (this.deviceMode != null) {
					BPiranhaModeEnum nMode = this.deviceMode.getEffectiveMode();
					if (nMode == BPiranhaModeEnum.SimulationMode) {
						BDialog.error(w, BUtilityClass.lx.get(strings[17]) +
								strings[6], rte.getMessage());
						if (!BIOMenu.flowFlag){
							return false;
						}
					}
					if (nMode == BPiranhaModeEnum.OnlineDebuggingMode) {
						BDialog.error(w, BUtilityClass.lx.get(strings[17])+strings[4], rte.getMessage());
					}
				}
				return false;
			}
			if (nameField.getText().equals(""))
			{
				BDialog.error(w, BUtilityClass.lx.get(strings[8]));
				return false;
			}
			if (nameField.getText().length() > 18)
			{
				BDialog.error(w, BUtilityClass.lx.get(strings[16]));
				return false;
			}
			// The original point is given the analog input type only while restrictDisplayName
			// checks the new name, and then gets its own type back.
			BXL10NextGenPointType temp = originalPoint.getPointType();
			originalPoint.setPointType(BXL10NextGenPointType.xl10_ai);
			nameAllowed = ((BIOComponent) this.modulatingInput).restrictDisplayName(originalPoint,
					nameField.getText(), this.parentDialog, true);
			originalPoint.setPointType(temp);
		}
		try {
			// The edits are applied to a copy of the working point and compared with the working
			// point's modulating input. A changed unit tag, or any difference between the two,
			// marks the macro as having an IO configuration change.
			BInputPoint copyIo = (BInputPoint) workingPoint.newCopy();
			copyIo.copyFrom(this.workingPoint);
			BIModulatingInput inputModObject = (BIModulatingInput) this.workingPoint.get(strings[18]);
			BIModulatingInput copyInputModObject = (BIModulatingInput) copyIo.get(strings[18]);
			saveTemporaryModIp(copyInputModObject);
			if ((!this.previousSensorTag.equalsIgnoreCase(unitDropDown
					.getSelectedEnumTag()))
					|| (!copyInputModObject.equivalent(inputModObject))) {
				BUtilityClass.LOG.trace(strings[10]);
				this.macro.isInEngineeringMode(BLogicModifiedEnum.xl10_IOConfigChanged,
						null);
			}

		} catch (LocalizableRuntimeException localizableRuntimeException2) {
			if (this.deviceMode != null) {
				BPiranhaModeEnum nMode = this.deviceMode.getEffectiveMode();
				if (nMode == BPiranhaModeEnum.SimulationMode) {
					BDialog.error(w, BUtilityClass.lx.get(strings[17]) +
							strings[6], localizableRuntimeException2.getMessage());
					if (!BIOMenu.flowFlag){
						return false;
					}
				}
				if (nMode == BPiranhaModeEnum.OnlineDebuggingMode) {
					BDialog.error(w, BUtilityClass.lx.get(strings[17]) +
							strings[4], localizableRuntimeException2
						.getMessage());
				}
			}
			return false;
		}
		// A rejected name is acted on only after the change check, so the engineering-mode errors
		// are reported first.
		if (!nameAllowed) {
			return false;
		}
		// The original point is renamed before Save, which then renames the working point, or the
		// original one again when the working point has no parent.
		if (this.isNewName)
			((BComponent) (originalPoint.getParent())).rename(originalPoint.getPropertyInParent(), nameField.getText());
		try {
			// A failure inside Save is printed and the method still returns true.
			Save();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The slot named by table entry 9 is removed from both points once the save has gone
		// through.
		if (workingPoint.get(strings[9]) != null) {
			workingPoint.remove(strings[9]);
		}
		if (originalPoint.get(strings[9]) != null) {
			originalPoint.remove(strings[9]);
		}
		return true;
	}

	/**
	 * Fills every widget from the modulating input and the working point's facets. The fields are
	 * set first, and then the labels, precisions and enabled states are derived from the selected
	 * sensor.
	 */
	public void setDefaults() {
		this.nameField.setMaximumLength(18);
		BEnumRange br = null;
		// Each sensor type string is parsed as the ordinal of the matching sensor name. A
		// non-numeric entry throws NumberFormatException.
		int enums[] = new int[this.sensorTypes.length];
		if(BIOMenu.flowFlag){ BUtilityClass.flowCounter++; }
		for (int index = 0; index < this.sensorTypes.length; index++) {
			enums[index] = Integer.parseInt(this.sensorTypes[index]);
		}
		BEnumRange sensorNamesEnumRange = BEnumRange.make(enums,
				this.sensorNames);

		this.sensorTypeDropDown.setEnumRange(sensorNamesEnumRange,
				BUtilityClass.lx);
		// The stored sensor ordinal selects the sensor. That sensor's display tag becomes
		// previousSensorDisplay.
		this.sensorTypeDropDown.setSelectedOrdinal(((BInteger) ((BComponent) this.modulatingInput)
				.get(strings[31])).getInt());
		this.previousSensorDisplay = this.sensorTypeDropDown
		.getSelectedDisplayTag();
		Set set = this.spyderUnits.getCategoriesList();
		String[] categories = new String[set.size()];
		int i = 0;
		for (Iterator it = set.iterator(); it.hasNext(); categories[i] = SlotPath.escape((String) it.next()), i++) {
		}
		br = BEnumRange.make(categories);

		this.categoryDropDown.setEnumRange(br);
		BFacets facets = this.workingPoint.getFacets();
		String unitName;
		// A fixed sylk input uses a unit name from the table. Any other input uses the unit in the
		// working point's facets.
		if (isFixedSylkInput()) {
			unitName = strings[2];
		} else {
			unitName = ((BUnit) facets.get(strings[33]))
			.getUnitName();
		}
		Category category = spyderUnits.getCategoryByUnitName(unitName);
		this.categoryDropDown.setSelectedDisplayTag(category.getName());
		if (category != null) {
			Set units = category.getUnitsByName(false).keySet();
			String[] unitNames = new String[units.size()];
			i = 0;
			for (Iterator it = units.iterator(); it.hasNext(); unitNames[i] = SlotPath.escape((String) it.next()), i++) {
			}
			br = BEnumRange.make(unitNames);
			this.unitDropDown.setEnumRange(br);
		}
		this.unitDropDown.setSelectedDisplayTag(unitName);
		// Both previous values come from the unit drop-down. They are the baseline for unit
		// conversion and for the change check in validateAndSave.
		this.previousUnit = this.unitDropDown.getSelectedDisplayTag();
		this.previousSensorTag = this.unitDropDown.getSelectedEnumTag();
		// 0.0F / 0.0F is NaN, so a fixed sylk input shows NaN in every range field and has NaN
		// limits.
		float iLow = (0.0F / 0.0F);
		float iHigh = (0.0F / 0.0F);
		float oLow = (0.0F / 0.0F);
		float oHigh = (0.0F / 0.0F);
		sensorLowLimit = (0.0F / 0.0F);
		sensorHighLimit = (0.0F / 0.0F);
		if (!isFixedSylkInput()) {
			iLow = ((BFloat) ((BComponent) this.modulatingInput).get(strings[29])).getFloat();
			iHigh = ((BFloat) ((BComponent) this.modulatingInput).get(strings[30])).getFloat();
			oLow = ((BFloat) ((BComponent) this.modulatingInput).get(strings[5])).getFloat();
			oHigh = ((BFloat) ((BComponent) this.modulatingInput).get(strings[11])).getFloat();
			sensorLowLimit = ((BFloat) ((BComponent) this.modulatingInput).get(strings[24])).getFloat();
			sensorHighLimit = ((BFloat) ((BComponent) this.modulatingInput).get(strings[27])).getFloat();
		}
		this.inputLowField.setText(String.valueOf(iLow));
		this.inputHighField.setText(String.valueOf(iHigh));
		this.outputLowField.setText(String.valueOf(oLow));
		this.outputHighField.setText(String.valueOf(oHigh));
		// The stored output mode is clamped only when it equals CLAMPED, so 0 and any other value
		// both mean linear.
		int temp = ((BInteger) ((BComponent) this.modulatingInput)
				.get(strings[28])).getInt();
		this.clampedOutput = (temp == CLAMPED);
		changeInputUnitsPerIpType();
		// The flag is false because the values just loaded are already in the stored unit and need
		// no conversion.
		changeUnitsAsPerDataType(false);
		enableDisableWidgetsAsPerType(sensorTypeDropDown.getSelectedEnumTag());
		updateLimitFieldStates();
		refreshCustomSensorFields();
	}

	/**
	 * Writes the panel back onto the working point's modulating input. A copy of it is taken
	 * before the writes begin.
	 */
	public void Save() {
		BUtilityClass.LOG.trace(strings[26]);
		BIModulatingInput dup = (BIModulatingInput) ((BComponent) this.modulatingInput)
		.newCopy();
		((BComponent) dup).copyFrom((BComponent) this.modulatingInput);
		String nname = this.nameField.getText();
		char[] temp = nname.toCharArray();
		char[] newNname = new char[temp.length];
		int x = 0;
		for (int y = 0; y < temp.length; y++) {
			if (temp[y] != ' ')
				newNname[(x++)] = temp[y];
		}
		nname = String.valueOf(newNname).trim();
		// The working point is renamed when it has a parent. Otherwise the original point is
		// renamed, and under flowFlag both are renamed.
		if (this.workingPoint.getParent() != null) {
			((BComponent) (this.workingPoint.getParent())).rename(this.workingPoint.getPropertyInParent(),nname);
			if(BIOMenu.flowFlag){
				((BComponent) (this.originalPoint.getParent())).rename(this.originalPoint.getPropertyInParent(),
						nname);
			}
		} else {
			((BComponent) (this.originalPoint.getParent())).rename(this.originalPoint.getPropertyInParent(),
					nname);
		}
		((BComponent) this.modulatingInput).set(strings[31], BInteger.make(this.sensorTypeDropDown.getSelectedOrdinal()));

		this.spyderUnits.getUnit(
				this.categoryDropDown.getSelectedDisplayTag(),
				this.unitDropDown.getSelectedDisplayTag());
		// The data type is reset only when the unit name differs from the facets' unit, ignoring
		// case. A failure there is printed and the remaining slots are still written.
		BUnit newUnit = this.spyderUnits.getUnit(this.unitDropDown.getSelectedDisplayTag());
		BFacets facets = (BFacets) this.workingPoint.getFacets().newCopy();
		BUnit oldUnit = (BUnit) facets.get(strings[33]);
		BUtilityClass.LOG.trace(strings[32] + oldUnit.getUnitName());
		BUtilityClass.LOG.trace(strings[25] + newUnit.getUnitName());
		if (!newUnit.getUnitName().equalsIgnoreCase(oldUnit.getUnitName())) {
			try {
				this.modulatingInput.setDataType(this.unitDropDown.getSelectedDisplayTag());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		((BComponent) this.modulatingInput).set(strings[29], BFloat.make(this.inputLowField.getText()));
		((BComponent) this.modulatingInput).set(strings[30], BFloat.make(this.inputHighField.getText()));
		((BComponent) this.modulatingInput).set(strings[5], BFloat.make(this.outputLowField.getText()));
		((BComponent) this.modulatingInput).set(strings[11], BFloat.make(this.outputHighField.getText()));
		((BComponent) this.modulatingInput).set(strings[23], BString.make(this.lowInputUnitLabel.getText()));
		((BComponent) this.modulatingInput).set(strings[24], BFloat.make(sensorLowLimit));
		((BComponent) this.modulatingInput).set(strings[27], BFloat.make(sensorHighLimit));
		// linearRadio exists only after the limits dialog has been built. Until then, the stored
		// output mode is left untouched.
		if (this.linearRadio != null) {
			int temp1 = INVALID;

			if (!this.linearRadio.getSelected()) {
				temp1 = CLAMPED;
			}
			((BComponent) this.modulatingInput).set(strings[28], BInteger.make(temp1));
		}

		// Updating the baselines here means the next save compares against the values just
		// written.
		this.previousSensorTag = this.unitDropDown.getSelectedEnumTag();
		this.previousSensorDisplay = this.sensorTypeDropDown.getSelectedDisplayTag();
	}

	/**
	 * Applies the same writes as Save to a copy used only for comparison. Unlike Save, it always
	 * resets the data type and never renames.
	 */
	public void saveTemporaryModIp(BIModulatingInput temp) {
		((BComponent) temp).set(strings[31], BInteger.make(this.sensorTypeDropDown.getSelectedOrdinal()));
		BInputPoint ip = (BInputPoint) ((BComponent) temp).getParent();
		try {
			temp.setDataType(this.unitDropDown.getSelectedDisplayTag());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		((BComponent) temp).set(strings[29], BFloat.make(this.inputLowField.getText()));
		((BComponent) temp).set(strings[30], BFloat.make(this.inputHighField.getText()));
		((BComponent) temp).set(strings[5], BFloat.make(this.outputLowField.getText()));
		((BComponent) temp).set(strings[11], BFloat.make(this.outputHighField.getText()));
		((BComponent) temp).set(strings[23], BString.make(this.lowInputUnitLabel.getText()));
		((BComponent) temp).set(strings[24], BFloat.make(sensorLowLimit));
		((BComponent) temp).set(strings[27], BFloat.make(sensorHighLimit));
		if (this.linearRadio != null) {
			int temp1 = INVALID;
			if (!this.linearRadio.getSelected())
				temp1 = CLAMPED;
			((BComponent) temp).set(strings[28], BInteger.make(temp1));
		}
	}

	public void windowClosing(BWindowEvent e) {
		close();
	}

	/**
	 * Updates the output unit labels and the output field precision for the selected unit. A fixed
	 * sylk input gets a table label and precision -1 instead.
	 */
	public void changeUnitsAsPerDataType(boolean flag) {
		String unitName;
		if (isFixedSylkInput()) {
			this.lowUnitLabel.setText(strings[2]);
			this.highUnitLabel.setText(strings[2]);
			this.outputLowField.setPrecisionCheck(-1);
			this.outputHighField.setPrecisionCheck(-1);
		} else {
			unitName = this.unitDropDown.getSelectedDisplayTag();
			BUnit selectedUnit = this.spyderUnits.getUnit(
					this.categoryDropDown.getSelectedDisplayTag(), unitName);
			this.lowUnitLabel.setText(selectedUnit.getSymbol());
			this.highUnitLabel.setText(selectedUnit.getSymbol());
			Units tmpUnits = this.spyderUnits.getCategoryByUnitName(
					unitName).getUnitByName(unitName);
			this.outputLowField.setPrecisionCheck(tmpUnits.getPrecision());
			this.outputHighField.setPrecisionCheck(tmpUnits.getPrecision());
		}
		// Only a true flag converts the output values from previousUnit to the new unit.
		if (flag)
			convertValuesAsUnitChanges();
		// unitsChanged is only ever set here. It is never cleared, so returning to the previous
		// unit keeps it true.
		if (this.previousUnit.compareToIgnoreCase(this.unitDropDown
				.getSelectedDisplayTag()) != 0) {
			this.unitsChanged = true;
		}
	}

	/**
	 * Converts both output fields from previousUnit to the selected unit. When a conversion
	 * throws, the parsed value is kept unchanged, but non-numeric text throws out of the method.
	 */
	public void convertValuesAsUnitChanges() {
		BUtilityClass buc = new BUtilityClass();
		double tempOutLow = Float.parseFloat(this.outputLowField.getText());
		try {
			tempOutLow = buc.convertUnit(this.previousUnit, this.unitDropDown
					.getSelectedDisplayTag(), Float
					.parseFloat(this.outputLowField.getText()));
		} catch (Exception localException) {
		}
		double tempOutHigh = Float
		.parseFloat(this.outputHighField.getText());
		try {
			tempOutHigh = buc.convertUnit(this.previousUnit, this.unitDropDown
					.getSelectedDisplayTag(), Float
					.parseFloat(this.outputHighField.getText()));
		} catch (Exception localException1) {
		}
		this.outputLowField.setText(String.valueOf(tempOutLow));
		this.outputHighField.setText(String.valueOf(tempOutHigh));
	}

	/**
	 * Loads the default range and limits of the selected sensor. A fixed sylk input gets NaN
	 * everywhere and stops early unless flowFlag is set.
	 */
	public void setDefaultsAsPerIpType() {
		float temp = (0.0F / 0.0F);
		if (isFixedSylkInput()) {
			this.categoryDropDown.setSelectedItem(strings[2]);
			this.inputLowField.setText(String.valueOf(temp));
			this.inputHighField.setText(String.valueOf(temp));
			this.outputLowField.setText(String.valueOf(temp));
			this.outputHighField.setText(String.valueOf(temp));
			sensorLowLimit = temp;
			sensorHighLimit = temp;
			enableDisableWidgetsAsPerType(this.sensorTypeDropDown.
					getSelectedEnumTag());
			if(!BIOMenu.flowFlag){ return;}
		}
		for (int i = 0; i < this.sensorNames.length; i++) {
			// The sensor is matched case-insensitively by name. Its category is looked up by
			// display name first and then by name, and the selection is skipped when neither is
			// found.
			if (this.sensorNames[i]
					.equalsIgnoreCase(this.sensorTypeDropDown
							.getSelectedEnumTag())) {
				Category tmpCat = this.spyderUnits.getCategoryByDisplayName(this.sensorDataCategories[i]);
				if (tmpCat == null) {
					tmpCat = this.spyderUnits.getCategoryByName(this.sensorDataCategories[i]);
				}
				if (tmpCat != null) {
					this.categoryDropDown.setSelectedItem(tmpCat.getName());
				}
				this.inputLowField.setText(this.sensorInputLows[i]);
				this.inputHighField.setText(this.sensorInputHighs[i]);
				this.outputLowField.setText(this.sensorOutputLows[i]);
				this.outputHighField.setText(this.sensorOutputHighs[i]);
				// The limits are parsed from the sensor table, so a non-numeric entry throws
				// NumberFormatException to the caller.
				sensorLowLimit = Float.parseFloat(this.sensorLows[i]);
				sensorHighLimit = Float.parseFloat(this.sensorHighs[i]);
				enableDisableWidgetsAsPerType(this.sensorNames[i]);
				if(!BIOMenu.flowFlag){ break;}
			}
		}
	}

	/**
	 * Enables the widgets according to the sensor tag. Tags without the table marker, custom
	 * sensors and fixed sylk inputs get read-only range fields. The category stays editable only
	 * for a custom sensor that is not fixed, and the unit is locked only for a fixed input. All
	 * other tags get every widget enabled.
	 */
	public void enableDisableWidgetsAsPerType(String type) {
		boolean fixedSensor = isFixedSylkInput();
		if ((type.indexOf(strings[19]) == -1)
				|| (isCustomSensor())
				|| (fixedSensor)) {
			if ((isCustomSensor())
					&& (!fixedSensor)) {
				this.categoryDropDown.setEnabled(true);
			} else {
				this.categoryDropDown.setEnabled(false);
				if(BIOMenu.flowFlag){ this.categoryDropDown.setEnabled(true); }
			}
			this.inputLowField.setEnabled(false);
			this.inputHighField.setEnabled(false);
			this.outputLowField.setEnabled(false);
			this.outputHighField.setEnabled(false);
			if (fixedSensor) {
				this.unitDropDown.setEnabled(false);
				if(BIOMenu.flowFlag){ this.unitDropDown.setEnabled(true); }
			} else {
				this.unitDropDown.setEnabled(true);
			}
			if(!BIOMenu.flowFlag){ return;}
		}
		this.categoryDropDown.setEnabled(true);
		this.unitDropDown.setEnabled(true);
		this.inputLowField.setEnabled(true);
		this.inputHighField.setEnabled(true);
		this.outputLowField.setEnabled(true);
		this.outputHighField.setEnabled(true);
		this.unitDropDown.setEnabled(true);
	}

	/**
	 * Sets the input unit labels and the input precision from the selected sensor's row of the
	 * tables. A fixed sylk input gets a table label and precision -1.
	 */
	public void changeInputUnitsPerIpType() {

		if (isFixedSylkInput()) {
			this.lowInputUnitLabel.setText(strings[2]);
			this.highInputUnitLabel.setText(strings[2]);
			this.inputLowField.setPrecisionCheck(-1);
			this.inputHighField.setPrecisionCheck(-1);
			if(!BIOMenu.flowFlag){ return; }
		}
		for (int i = 0; i < this.sensorNames.length; i++) {
			if (this.sensorNames[i]
					.equalsIgnoreCase(this.sensorTypeDropDown
							.getSelectedEnumTag())) {
				this.lowInputUnitLabel.setText(this.sensorInputUnits[i]);
				this.highInputUnitLabel.setText(this.sensorInputUnits[i]);
				this.inputLowField
				.setPrecisionCheck(Integer
						.parseInt(this.sensorInputPrecisions[i]));
				this.inputHighField.setPrecisionCheck(Integer
						.parseInt(this.sensorInputPrecisions[i]));
				if(!BIOMenu.flowFlag){ break; }
			}
		}
	}

	/**
	 * Builds and opens the modal limits editor over the parent dialog. Failures are printed and no
	 * dialog is shown.
	 */
	private final void openLimitsDialog() {
		try {
			BEdgePane aBEdgePane = new BEdgePane(null, null,
					null, null, buildLimitsDialogPane());
			this.limitsDialog = new BXL10Dialog(this.parentDialog,
					strings[21], true, aBEdgePane);
			// Precision and text are set after buildLimitsDialogPane, because that method replaces
			// both edit fields.
			this.outputLowEditField.setPrecisionCheck(this.outputLowField.getPrecision());
			this.outputHighEditField.setPrecisionCheck(this.outputHighField.getPrecision());
			BUtilityClass.LOG.trace(strings[22] + sensorLowLimit);
			this.outputLowEditField.setText(Float.toString(sensorLowLimit));
			this.outputHighEditField.setText(Float.toString(sensorHighLimit));
			new LimitsDialogOkSubscriber(this).subscribe(this.dialogOkButton);
			new LimitsDialogCancelSubscriber(this).subscribe(this.dialogCancelButton);
			new LimitsDialogCloseSubscriber(this).subscribe(this.limitsDialog);
			this.limitsDialog.open(300.0D, 180.0D, 330.0D, 315.0D);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * Lays out the limits editor with absolute bounds. Two bordered groups hold the limit fields
	 * and the linear and clamped radios, and OK and Cancel buttons sit below. The edit fields and
	 * radios are recreated on every build.
	 */
	private final BPane buildLimitsDialogPane() {
		BWidget aBWidget = new BWidget();
		BLabel sensorLowLabel = new BLabel(strings[71]);
		BLabel sensorHighLabel = new BLabel(strings[72]);
		BLabel instructionLabel1 = new BLabel();
		BLabel instructionLabel2 = new BLabel();
		instructionLabel1.setText(BUtilityClass.lx
				.getText(strings[74]));
		instructionLabel2.setText(BUtilityClass.lx.getText(strings[70]));
		this.outputLowEditField = new BFloatTextField();
		this.outputHighEditField = new BFloatTextField();
		// The label made from the low unit text is placed beside the low field at y 60, and the
		// high one beside the high field at y 90.
		BLabel sensorHighUnitLabel = new BLabel(this.lowUnitLabel.getText());
		BLabel sensorLowUnitLabel = new BLabel(this.highUnitLabel.getText());
		BBorderPane aBBorderPane1 = new BBorderPane();
		aBBorderPane1.setBorder(BBorder.make(1));
		sensorHighUnitLabel.setHalign(BHalign.left);
		sensorLowUnitLabel.setHalign(BHalign.left);
		ToggleCommandGroup aToggleCommandGroup = new ToggleCommandGroup();
		this.linearRadio = new BRadioButton(aToggleCommandGroup,
				strings[73]);
		this.clampedRadio = new BRadioButton(aToggleCommandGroup,
				strings[66]);
		// The radios reflect clampedOutput. flowFlag selects linear regardless.
		if (this.clampedOutput) {
			this.clampedRadio.setSelected(true);
			this.linearRadio.setSelected(false);
			if(BIOMenu.flowFlag){ this.linearRadio.setSelected(true);
			this.clampedRadio.setSelected(false);}
		} else {
			this.linearRadio.setSelected(true);
			this.clampedRadio.setSelected(false);
		}
		BBorderPane aBBorderPane2 = new BBorderPane();
		aBBorderPane2.setBorder(BBorder.make(1));
		aBBorderPane2.setLabel(new BLabel(strings[68]));
		this.dialogOkButton = new BButton(strings[67]);
		this.dialogCancelButton = new BButton(strings[69]);
		instructionLabel1.setBounds(15.0D, 10.0D, 220.0D, 30.0D);
		instructionLabel2.setBounds(25.0D, 25.0D, 220.0D, 30.0D);
		sensorLowLabel.setBounds(15.0D, 60.0D, 50.0D, 22.0D);
		sensorHighLabel.setBounds(15.0D, 90.0D, 50.0D, 22.0D);
		this.outputLowEditField.setBounds(75.0D, 60.0D, 100.0D, 22.0D);
		this.outputHighEditField.setBounds(75.0D, 90.0D, 100.0D, 22.0D);
		sensorHighUnitLabel.setBounds(200.0D, 60.0D, 80.0D, 22.0D);
		sensorLowUnitLabel.setBounds(200.0D, 90.0D, 80.0D, 22.0D);
		aBBorderPane1.setBounds(5, 5, 285.0D, 120.0D);
		this.linearRadio.setBounds(15.0D, 155.0D, 160.0D, 22.0D);
		this.clampedRadio.setBounds(15.0D, 185.0D, 180.0D, 22.0D);
		aBBorderPane2.setBounds(5, 135.0D, 285.0D, 80.0D);
		this.dialogOkButton.setBounds(180.0D, 230.0D, 50.0D, 22.0D);
		this.dialogCancelButton.setBounds(240.0D, 230.0D, 50.0D, 22.0D);
		BWidget panes[] = { aBBorderPane1, aBBorderPane2, instructionLabel1, instructionLabel2, sensorLowLabel,
				this.outputLowEditField, sensorHighUnitLabel, sensorHighLabel, this.outputHighEditField, sensorLowUnitLabel, this.linearRadio, this.clampedRadio, this.dialogOkButton, this.dialogCancelButton };


		// Children are added under the table prefix plus their index, so each slot name is unique
		// within the pane.
		for (int index = 0; index < panes.length; index++) {
			aBWidget.add(strings[65] + index, panes[index]);
		}
		BBorderPane aBBorderPane = new BBorderPane(aBWidget);
		aBBorderPane.setBorder(BBorder.make(1));
		return aBBorderPane;
	}

	@SuppressWarnings("unchecked")
	private final boolean applyDefaultSensorLimits() {
		if ((isCounterOrPulseMeter()) || (isCustomSensor())
				|| (isFixedSylkInput())) {
			return true;
		}
		try {
			Array applySensorLimits = new Array(arrayElementClass == null
					? (arrayElementClass = loadClassForName(strings[3], false)) : arrayElementClass);
			// The array order is fixed: input low, input high, output low, output high.
			// getDefaultSensorLimits reads the entries by position.
			applySensorLimits.add(0, (Object) BFloat.make(this.inputLowField.getText()));
			applySensorLimits.add(1, (Object) BFloat.make(this.inputHighField.getText()));
			applySensorLimits.add(2, (Object) BFloat.make(this.outputLowField.getText()));
			applySensorLimits.add(3, (Object) BFloat.make(this.outputHighField.getText()));
			Array temp = this.modulatingInput.getDefaultSensorLimits(
					this.sensorNames, this.sensorTypeDropDown.getSelectedEnumTag(),
					this.unitDropDown.getSelectedDisplayTag(), this.unitsChanged,
					applySensorLimits, new float[] { sensorLowLimit,sensorHighLimit });
			// The result array holds, in order, the new unitsChanged flag, the low and high
			// limits, and the validity flag that is returned.
			this.unitsChanged = ((BBoolean) temp.get(0)).getBoolean();
			if (!isCustomSensor()) {
				sensorLowLimit = ((BFloat) temp.get(1)).getFloat();
				sensorHighLimit = ((BFloat) temp.get(2)).getFloat();
			}
			return ((BBoolean) temp.get(3)).getBoolean();
		} catch (Exception ex) {
			// Any failure, including unparsable field text, is printed and reported as invalid.
			ex.printStackTrace();
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private final boolean validateLimitsEntry() {
		boolean result = true;
		try {
			float oLow = Float.parseFloat(this.outputLowEditField.getText());
			float oHigh = Float.parseFloat(this.outputHighEditField.getText());
			boolean lowGood = false;
			boolean highGood = false;
			float iTempLow = 0.0F;
			float iTempHigh = 0.0F;

			Array virtualSensor = new Array(arrayElementClass == null
					? (arrayElementClass = loadClassForName(strings[3], false)) : arrayElementClass);
			virtualSensor.add(0, (Object) BFloat.make(this.inputLowField.getText()));
			virtualSensor.add(1, (Object) BFloat.make(this.inputHighField.getText()));
			virtualSensor.add(2, (Object) BFloat.make(this.outputLowField.getText()));
			virtualSensor.add(3, (Object) BFloat.make(this.outputHighField.getText()));

			if(!isCustomSensor()){
				// For a standard sensor, validateSensorLimits returns, in order, whether the low
				// end and the high end are good, and the allowed range used in the error messages.
				Array temp = this.modulatingInput.validateSensorLimits(oLow, oHigh, virtualSensor);
				lowGood = ((BBoolean) temp.get(0)).getBoolean();
				highGood = ((BBoolean) temp.get(1)).getBoolean();
				iTempLow = ((BFloat) temp.get(2)).getFloat();
				iTempHigh = ((BFloat) temp.get(3)).getFloat();
			} else {
				// a custom sensor's limits must lie within its output range
				iTempLow = Float.parseFloat(this.outputLowField.getText());
				iTempHigh = Float.parseFloat(this.outputHighField.getText());
				if (oLow >= iTempLow) {
					lowGood = true;
				}
				if (oHigh <= iTempHigh) {
					highGood = true;
				}
			}

			// Example: with a custom output range of 0 to 100, an entry of 10 and 5 passes both
			// end checks but fails 5 > 10, so both fields are restored.
			if (lowGood && highGood && (oHigh > oLow)) {
				this.sensorLowLimit = oLow;
				this.sensorHighLimit = oHigh;
				if (this.limitsDialog != null) {
					this.limitsDialog.close();
				}
				result = true;
			} else {
				if ((!lowGood) && (!highGood))
				{
					BDialog.error(this.limitsDialog, strings[63], strings[62]
							+ iTempLow + ',' + iTempHigh + ']');
					this.outputLowEditField.setText(Float.toString(sensorLowLimit));
					this.outputHighEditField.setText(Float.toString(sensorHighLimit));
				}
				else if (!lowGood)
				{
					BDialog.error(this.limitsDialog, strings[63], strings[60]
							+ iTempLow + ',' + iTempHigh + ']');
					this.outputLowEditField.setText(Float.toString(sensorLowLimit));
				}
				else if (!highGood)
				{
					BDialog.error(this.limitsDialog, strings[63], strings[64]
							+ iTempLow + ',' + iTempHigh + ']');
					this.outputHighEditField.setText(Float.toString(sensorHighLimit));
				}
				else if (oHigh <= oLow) {
					BDialog.error(this.limitsDialog, strings[63], strings[61]);
					this.outputHighEditField.setText(Float.toString(sensorHighLimit));
					this.outputLowEditField.setText(Float.toString(sensorLowLimit));
				}
				result = false;
			}
			// The clamped choice is captured whether or not the pair was accepted.
			if (this.clampedRadio != null) {
				this.clampedOutput = this.clampedRadio.getSelected();
			}
		} catch (ArithmeticException e) {
			result = false;
			e.printStackTrace();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Stores the terminal pin number on the modulating input, in the slot named by the table.
	 */
	public void SaveTerminalId(int pin) {

		((BComponent) this.modulatingInput).set(strings[55], BInteger.make(pin));
	}

	/**
	 * The parent dialog owns the limits editor and is passed to restrictDisplayName during the
	 * name check.
	 */
	public void setDialog(BXL10Dialog aBDialog) {
		BUtilityClass.LOG.trace(strings[34]);
		this.parentDialog = aBDialog;
	}

	/**
	 * True when the selected sensor tag matches either of two table entries, ignoring case.
	 */
	public boolean isCounterOrPulseMeter() {
		return (sensorTypeDropDown.getSelectedEnumTag().equalsIgnoreCase(strings[0]))
				|| (sensorTypeDropDown.getSelectedEnumTag().equalsIgnoreCase(strings[1]));
	}

	private final boolean isCustomSensor() {
		boolean customSensor = false;
		if (sensorTypeDropDown.getSelectedEnumTag()
				.equalsIgnoreCase(CUSTOM_SENSOR)) {
			customSensor = true;
		}
		return customSensor;
	}

	/**
	 * The index argument is not used, so this behaves exactly like the no-argument form.
	 */
	public boolean isCounterOrPulseMeter(int index) {
		return (sensorTypeDropDown.getSelectedEnumTag().equalsIgnoreCase(strings[0]))
				|| (sensorTypeDropDown.getSelectedEnumTag().equalsIgnoreCase(strings[1]));
	}

	/**
	 * Whether the input is a fixed sylk input is decided only by the selected sensor tag.
	 */
	private final boolean isFixedSylkInput() {
		boolean fixedSensor = false;
		fixedSensor = SylkUtility.isFixedSylkInput(sensorTypeDropDown.getSelectedEnumTag());
		return fixedSensor;
	}

	/**
	 * Counter, pulse meter and fixed sylk sensors lock the limits pane and the edit button and
	 * hide the custom sensor button. A custom sensor unlocks them but keeps the range fields
	 * read-only and shows its button. Every other sensor unlocks them and hides the button.
	 */
	private final void updateLimitFieldStates() {
		if ((isCounterOrPulseMeter()) || (isFixedSylkInput())) {
			this.limitsPane.setEnabled(false);
			this.editButton.setEnabled(false);
			this.customSensorButton.setVisible(false);
			this.customSensorButton.setEnabled(false);
			if(!BIOMenu.flowFlag){ return; }
		}
		this.limitsPane.setEnabled(true);
		this.editButton.setEnabled(true);
		if (isCustomSensor()) {
			this.inputLowField.setEnabled(false);
			this.outputLowField.setEnabled(false);
			this.inputHighField.setEnabled(false);
			this.outputHighField.setEnabled(false);
			this.customSensorButton.setEnabled(true);
			this.customSensorButton.setVisible(true);
			if(!BIOMenu.flowFlag){ return; }
		}
		this.customSensorButton.setVisible(false);
		this.customSensorButton.setEnabled(false);
	}

	// Accessors used by the subscriber classes of this dialog.

	static final void accessUpdateLimitFieldStates(BModulatingInputDialog dialog) {
		dialog.updateLimitFieldStates();
	}

	static final void accessRefreshCustomSensorFields(BModulatingInputDialog dialog) {
		dialog.refreshCustomSensorFields();
	}

	static final boolean accessIsCustomSensor(BModulatingInputDialog dialog) {
		return dialog.isCustomSensor();
	}

	static final void accessUpdateObjectConfigurations(BModulatingInputDialog dialog, BIOPointInterface point) {
		dialog.updateObjectConfigurations(point);
	}

	static Map accessObjectConfigurations(BModulatingInputDialog dialog) {
		return dialog.objectConfigurations;
	}

	static BInputPoint accessOriginalPoint(BModulatingInputDialog dialog) {
		return dialog.originalPoint;
	}

	static final boolean accessApplyDefaultSensorLimits(BModulatingInputDialog dialog) {
		return dialog.applyDefaultSensorLimits();
	}

	static final void accessOpenLimitsDialog(BModulatingInputDialog dialog) {
		dialog.openLimitsDialog();
	}

	static final boolean accessIsFixedSylkInput(BModulatingInputDialog dialog) {
		return dialog.isFixedSylkInput();
	}

	static BXL10Dialog accessParentDialog(BModulatingInputDialog dialog) {
		return dialog.parentDialog;
	}

	static final boolean accessValidateLimitsEntry(BModulatingInputDialog dialog) {
		return dialog.validateLimitsEntry();
	}

	/**
	 * Resolves a class by name. With isClass false it returns the component type, which
	 * Class.getComponentType gives as null for a non-array class.
	 */
	static Class loadClassForName(String className, boolean isClass) {
		Class   result  ;
		try {
			result = Class.forName(className);
			if (!isClass) { // then want component of type

				result = result.getComponentType();
			}
		}
		catch (ClassNotFoundException ex) {
			// A missing class becomes NoClassDefFoundError, so it escapes the callers' catch
			// blocks for Exception.
			throw new NoClassDefFoundError(ex.getMessage());
		}
		return result;
	}

	/**
	 * Puts every field in its starting state before InvokeUI runs. spyderUnits is the only field
	 * given a live object, and clampedOutput starts true.
	 */
	private final void resetFields() {
		this.sensorLowLimit = 0.0F;
		this.sensorHighLimit = 0.0F;
		this.unitsChanged = false;
		this.spyderUnits = SpyderUnits.getInstance();
		this.sensorNames = null;
		this.sensorTypes = null;
		this.sensorDataCategories = null;
		this.sensorInputLows = null;
		this.sensorInputHighs = null;
		this.sensorOutputLows = null;
		this.sensorOutputHighs = null;
		this.sensorInputUnits = null;
		this.sensorInputPrecisions = null;
		this.sensorLows = null;
		this.sensorHighs = null;
		this.clampedOutput = true;
		this.resourceManager = null;
		this.validator = null;
		this.previousUnit = null;
		this.previousSensorDisplay = null;
		this.previousSensorTag = null;
		this.isNewName = true;
		this.macro = null;
		this.deviceMode = null;
		this.workingPoint = null;
		this.originalPoint = null;
		this.parentDialog = null;
		this.advancedDialogSupported = false;
		this.limitsPane = null;
	}

	/**
	 * The constructor only resets state. InvokeUI and makeStaticReferences must run before any
	 * other method is used.
	 */
	public BModulatingInputDialog() {
		resetFields();
		this.unitsChanged = false;
	}


	// Decodes the XOR-encoded string constants.
	private static String    decodeString ( char[]  chars       )
	{
		// The key depends on the position modulo 5. For example, the character at index 6 uses the
		// key for remainder 1. The array is changed in place.
		for ( int i = 0; i < chars.length; i++ )
		{
			switch ( ( i ) % 5 )
			{
			case  0 : {
				chars[i] ^= 0x3e; break;
			}
			case  1 : {
				chars[i] ^= 0x08; break;
			}
			case  2 : {
				chars[i] ^= 0x38; break;
			}
			case  3 : {
				chars[i] ^= 0x78; break;
			}
			default : {
				chars[i] ^= 0x7c;
			}
			}
		}
		// The result is interned, so equal entries share one String instance.
		return   new String( chars ).intern();
	}

	/**
	 * Returns the characters of the string. A one-character string has that character XORed once
	 * here, before decodeString applies its own key to it. Empty and longer strings are returned
	 * unchanged.
	 */
	private static   char[]  toXorChars ( String  string     )
	{
		char[]  chars  = string.toCharArray();
		if ( chars.length < 2 )
		{
			if ( chars.length == 0 )
			{
				;
			}
			else {
				chars[0] ^= 0x7c;
			}
		}
		return chars;
	}
}
