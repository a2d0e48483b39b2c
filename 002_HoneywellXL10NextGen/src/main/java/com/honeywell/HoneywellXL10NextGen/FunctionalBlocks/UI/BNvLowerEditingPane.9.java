package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.util.Array;

public class BNvLowerEditingPane extends BDialog
{
	static final BBrush brush;
	Array entries;
	boolean changed;
	BLonSpyder spyder;
	boolean modified;
	boolean editable;
	String[] lastNames;
	boolean confirmed;
	boolean initialized;
	boolean busy;
	String messageService;
	String[] pointNames;
	String[] originalColumn3;
	String[] altUnits;
	String[] displayNames;
	BWidget focusWidget;
	int[] rowIndexes;
	int flags;
	int selectedRow;
	boolean calculateMemory;
	BIResourceManager resourceManager;
	String deviceName;
	String originalName;
	String nvName;
	int minIndex;
	int currentNsnvtType;
	int freeNvFieldCount;
	int fieldCount;
	int blockType;
	int rowCount;
	int editRow;
	boolean expanded;
	int errorCode;
	boolean applyLogic;
	String[] dataTypes;
	String[] availableNvs;
	String currentName;
	String[] alarmNames;
	String[] eventNames;
	String[] choices;
	String historyName;
	String[] dataTypes2;
	String[] defaultValues;
	String[] extraNames;
	String[] commandNames;
	String[] entryIds;
	String[] dataCategories;
	Map usageCounts;
	Slot[] slots;
	BTreeTable treeTable;
	BComponent component;
	BComponent parentComponent;
	BDialog confirmDialog;
	BTable table;
	FacetsHolder facetsHolder;
	DefaultTableModel tableModel;
	BNvUnitsParser unitsParser;
	BExistingNvSelectListPane existingNvPane;
	BRadioButton failDetectYes;
	BRadioButton ackedRadio;
	BRadioButton firstGroupRadio;
	BRadioButton gpRefreshNo;
	BRadioButton firstTypeRadio;
	BRadioButton historyRadioButton;
	BFloatTextField floatValueField;
	BStringTextField nameField;
	BStringTextField descriptionField;
	BListDropDown unitDropDown;
	BListDropDown dataTypeDropDown;
	BListDropDown messageServiceDropDown;
	BListDropDown enumDropDown;
	BFacetsViewer facetsViewer;
	BXL10Dialog editDialog;
	BXL10Dialog confirmDialog2;
	BButton applyButton;
	BButton cancelButton2;
	BCanvasPane canvasPane;
	static Class dialogClass;
	static Class arrayElementClass;

	/**
	 * Returns 0 on success, 17 when no name could be reserved, otherwise the manager's error code.
	 * Memory and units errors on a created object go to errorCode instead of the return value.
	 */
	private final int createNvObject()
	{
		int entryId = 0;

		String entryName = null;
		
		String column0[] = new String[rowCount];
		String column1[] = new String[rowCount];
		String column3[] = new String[rowCount];
		String column2[] = new String[rowCount];
		String column4[] = new String[rowCount];
		BOrd ords[] = new BOrd[rowCount];

		for(int i = 0 ; i < rowCount ; i++)
		{
			ords[i] = null;
			column0[i] = tableModel.getValueAt(i,0).toString();
			column1[i] = tableModel.getValueAt(i,1).toString();
			column3[i] = tableModel.getValueAt(i,3).toString();
			column2[i] = tableModel.getValueAt(i,2).toString();
			column4[i] = tableModel.getValueAt(i,4).toString();
	    }

		boolean firstGroupSelected;
		if (firstGroupRadio.isSelected())
			firstGroupSelected = true;
		else
			firstGroupSelected = false;
		
		boolean firstTypeSelected;
		if (firstTypeRadio.isSelected())
			firstTypeSelected = true;
		else
			firstTypeSelected = false;
		
		BLonEnum serviceType = null;
		// If the selected service matches none of the three entries, serviceType stays null and is
		// passed on as null.
		if (messageServiceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[93]) == 0)
			serviceType = BLonEnum.make(BLonServiceType.acked);
		else if (messageServiceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[94]) == 0)
			serviceType = BLonEnum.make(BLonServiceType.unacked);
		else if (messageServiceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[48]) == 0)
			serviceType = BLonEnum.make(BLonServiceType.unackedRpt);

		if (existingNvPane.checkBox.isSelected())
		{
			if (existingNvPane.onRadio.isSelected())
			{
				if (existingNvPane.firstDropDown.getSelectedIndex() > 0)
				{
					// Drop-down index 0 is a placeholder, so entryIds is offset by one: selecting
					// index 3 reads entryIds[2].
					entryId = Integer.parseInt(entryIds[(existingNvPane.firstDropDown.getSelectedIndex() - 1)]);
					entryName = existingNvPane.firstDropDown.getSelectedItem().toString();
				}
				else
				{
					String reservedName = reserveName(null);
					if (reservedName == null)
						return 17;
					
					entryName = reservedName;
				}
			}
			else if (existingNvPane.offRadio.isSelected())
			{
				if (existingNvPane.secondDropDown.getSelectedIndex() > 0)
				{
					entryName = reserveName(existingNvPane.secondDropDown.getSelectedItem().toString());
				}
				else
				{
					String reservedName = reserveName(null);
					if (reservedName == null)
						return 17;
					
					entryName = reservedName;
				}
			}
		}
		else
		{
			String reservedName = reserveName(null);
			if (reservedName == null)
				return 17;
			
			entryName = reservedName;
		}

		// The element class is loaded once and cached in a static field, so later calls reuse it.
		Class<?> elementClass = BNvLowerEditingPane.arrayElementClass;
		if (elementClass == null)
		{
			elementClass = BNvLowerEditingPane.loadClass(encodedStrings[4], false);
			BNvLowerEditingPane.arrayElementClass = elementClass;
		}
		
		Array results = new Array(elementClass);

		// Column 3 is passed ahead of column 2; swapping these two arguments swaps which table
		// column the manager treats as which.
		BXL10NextGenNvo nvo = BNVManager.createNvoObject(column0, column1, column3, column2, ords, column4, firstTypeSelected, firstGroupSelected, serviceType, entryId, entryName, results);

		if (nvo != null)
		{
			if (calculateMemory)
			{
				// Memory is measured before the object is added to the component. The units-store
				// error is recorded first, so a later non-zero memory result overwrites it.
				int[] memory = resourceManager.calculateMemoryForTheObject(nvo);
				IValidator validator = resourceManager.getValidator();

				BComponent[] components = new BComponent[1];
				components[0] = nvo;
				if (!validator.updateUnitsStore(null, components))
					errorCode = 32;

				int memoryResult = resourceManager.updateMemoryForTheObject(null, memory);
				if (memoryResult != 0)
					errorCode = memoryResult;
			}
			// The slot name is escaped so text typed into the name field that is not a legal slot
			// name can still be used.
			component.add(SlotPath.escape(nameField.getText()), nvo, 4, null);

			BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
			// applyLogic starts as true in resetFields, so the compile status and logic-modified
			// notice are updated unless it is cleared beforehand.
			if (applyLogic)
			{
				BUtilityClass.setApplicationLogicCompileStatus(component, null, 2);
				BUtilityClass.setApplicationLogicShortStackImage(component, null, 2);
				((BIMacro)component).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
			}
			((ApplicationNvModel)treeTable.getTreeTableModel()).applicationModified();

			return 0;
		}
		// Only reached when no object was created; the reserved name is handed back so it can be
		// reserved again later.
		releaseName(entryName);
		// Returns the code the manager put in results[0], or 0 when it left that slot null.
		if (results.get(0) != null)
			return ((BInteger)results.get(0)).getInt();
		
		return 0;
	}

	/**
	 * Returns null for type 0, on any exception, or as soon as a slot fails the facet check.
	 * Otherwise returns the tags of the first slot with a default value, in the order getOrdinals
	 * gives.
	 */
	private final String[] getEnumTags(int snvtType)
	{
		if (snvtType == 0)
			return null;
		
		try
		{
			Slot[] structSlots = SnvtUtil.getLonData(snvtType).getSlotsArray();
			for (int i = 0; i < structSlots.length; i++)
			{
				if (!structSlots[i].getFacets().get(encodedStrings[1]).toString().equalsIgnoreCase(encodedStrings[0]))
					return null;

				BLonEnum defaultValue = (BLonEnum)structSlots[i].asProperty().getDefaultValue();
				if (defaultValue != null)
				{
					BEnumRange range = defaultValue.getEnum().getRange();
					int[] ordinals = range.getOrdinals();
					String[] tags = new String[ordinals.length];
					for (int j = 0; j < ordinals.length; j++)
						tags[j] = range.getTag(ordinals[j]);
					
					return (String[])tags;
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}

	/**
	 * attributes is read in step with dtypes, so it must be at least as long. The first
	 * case-insensitive data-type match wins; 0 is returned when none matches.
	 */
	private final int getUnitAttributeValue(String unitName, String dataTypeName)
	{
		int result = 0;
		String[] dtypes = unitsParser.getDataType(unitName);
		String[] attributes = unitsParser.getUnitAttributeList(unitName, encodedStrings[17]);
		for (int i = 0; i < dtypes.length; i++)
			if (dtypes[i].equalsIgnoreCase(dataTypeName) == true)
				return Integer.parseInt(attributes[i]);

		return result;
	}

	/**
	 * Same slot scan as getEnumTags, but a slot whose tags do not match moves on to the next slot.
	 * The match ignores case, and the ordinal comes back as a decimal string. A null tag throws
	 * inside the try and yields null.
	 */
	private final String findEnumOrdinal(int snvtType, String tag)
	{
		if (snvtType == 0)
			return null;
		
		try
		{
			Slot[] structSlots = SnvtUtil.getLonData(snvtType).getSlotsArray();
			for (int i = 0; i < structSlots.length; i++)
			{
				if (!structSlots[i].getFacets().get(encodedStrings[1]).toString().equalsIgnoreCase(encodedStrings[0]))
					return null;

				BLonEnum defaultValue = (BLonEnum)structSlots[i].asProperty().getDefaultValue();
				if (defaultValue != null)
				{
					BEnumRange range = defaultValue.getEnum().getRange();
					int[] ordinals = range.getOrdinals();
					String[] tags = new String[ordinals.length];
					for (int j = 0; j < ordinals.length; j++)
						tags[j] = range.getTag(ordinals[j]);
					
					for (int k = 0; k < ordinals.length; k++)
						if (tag.equalsIgnoreCase(tags[k]))
							return (new Integer(ordinals[k])).toString();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}

	private final void updateModifiedState()
	{
		// Any single difference from the values captured when the dialog opened sets modified,
		// clears editable and stops the scan.
		if (fieldCount != rowCount)
		{
			modified = true;
			editable = false;
			return;
		}

		if (minIndex != currentNsnvtType)
		{
			modified = true;
			editable = false;
			return;
		}

		for (int rowIndex = 0 ; rowIndex < rowIndexes.length ; rowIndex++)
		{
			// A -1 row index marks a row with no original counterpart, which always counts as a
			// change.
			if (rowIndexes[rowIndex] == -1)
			{
				modified = true;
				editable = false;
				return;
			}

			String columnValue = null;

			String unitValue = null;

			String structName = tableModel.getValueAt(rowIndex, 0).toString();

			// Columns 2 and 3 swap roles for block type 1, so value and unit are read from
			// opposite columns there.
			if ((blockType == 0) || (2 == blockType))
			{
				columnValue = tableModel.getValueAt(rowIndex, 2).toString();
				unitValue = tableModel.getValueAt(rowIndex, 3).toString();
			}
			else if (1 == blockType)
			{
				columnValue = tableModel.getValueAt(rowIndex, 3).toString();
				unitValue = tableModel.getValueAt(rowIndex, 2).toString();
			}

			if (!displayNames[rowIndex].equalsIgnoreCase(structName))
			{
				modified = true;
				editable = false;
				return;
			}

			if (!originalColumn3[rowIndex].equalsIgnoreCase(columnValue))
			{
				modified = true;
				editable = false;
				return;
			}

			if (!altUnits[rowIndex].equalsIgnoreCase(unitValue))
			{
				modified = true;
				editable = false;
				return;
			}
		}

		if (blockType == 0)
		{
			// Each stored flag is compared with the radio for the opposite choice: a true flag
			// with the other radio selected means the user changed it.
			if ((confirmed && (ackedRadio.isSelected())) || ((!confirmed) && (failDetectYes.isSelected())))
			{
				modified = true;
				editable = false;
				return;
			}
		}
		else if (1 == blockType)
		{
			if ((busy && (historyRadioButton.isSelected())) || ((!busy) && (firstTypeRadio.isSelected())))
			{
				modified = true;
				editable = false;
				return;
			}

			if ((initialized && (gpRefreshNo.isSelected())) || ((!initialized) && (firstGroupRadio.isSelected())))
			{
				modified = true;
				editable = false;
				return;
			}

			if (!messageService.equalsIgnoreCase(messageServiceDropDown.getSelectedItem().toString()))
			{
				modified = true;
				editable = false;
				return;
			}

			for (int i = 0; i < pointNames.length; i++)
        	{
				String pointName = tableModel.getValueAt(i, 4).toString();
				if (!pointNames[i].equalsIgnoreCase(pointName))
				{
					modified = true;
					editable = false;
					return;
				}
			}
		}
		else if (2 == blockType)
        {
			// For block type 2 a changed point name only sets editable; modified is left as it is.
			for (int i = 0; i < rowIndexes.length; i++)
        	{
				String pointName = tableModel.getValueAt(i, 4).toString();

				if (!pointNames[i].equalsIgnoreCase(pointName))
				{
					editable = true;
					return;
				}
			}
		}

		// modified is never cleared here, so once set it keeps editable false on every later call.
		if (modified)
			editable = false;
	}

	private final BFacets buildFacets()
	{
		String value = null;

		Class<?> elementClass = BNvLowerEditingPane.arrayElementClass;
		if (elementClass == null)
		{
			elementClass = BNvLowerEditingPane.loadClass(encodedStrings[4], false);
			BNvLowerEditingPane.arrayElementClass = elementClass;
		}

		Array values = new Array(elementClass);
		values.add(BInteger.make(8));

		elementClass = BNvLowerEditingPane.arrayElementClass;
		if (elementClass == null)
		{
			elementClass = BNvLowerEditingPane.loadClass(encodedStrings[4], false);
			BNvLowerEditingPane.arrayElementClass = elementClass;
		}

		Array extraValues = new Array(elementClass);
		extraValues.add(BInteger.make(0));

		BFacets facets;
		// An existing NV chosen in the first drop-down takes priority; otherwise the enum
		// drop-down is used when visible, and the float text field is used as a last resort.
		if ((existingNvPane.firstDropDown.getEnabled()) && (existingNvPane.firstDropDown.getSelectedIndex() > 0))
		{
			// Same one-position offset between drop-down index and entryIds as in createNvObject.
			int i = Integer.parseInt(entryIds[(existingNvPane.firstDropDown.getSelectedIndex() - 1)]);
			facets = BNVManager.createStructuredNVFacets(BXL10NextGenPointType.xl10_nci, unitDropDown.getSelectedItem().toString(), dataTypeDropDown.getSelectedItem().toString(), descriptionField.getText(), i, null);
		}
		else if (enumDropDown.isVisible())
		{
			value = enumDropDown.getSelectedItem().toString();
			facets = BNVManager.createNetworkDataTypeFacets(BXL10NextGenPointType.xl10_nci, unitDropDown.getSelectedItem().toString(), dataTypeDropDown.getSelectedItem().toString(), null, value, values, extraValues);
		}
		else
		{
			value = floatValueField.getText();
			facets = BNVManager.createNetworkDataTypeFacets(BXL10NextGenPointType.xl10_nci, unitDropDown.getSelectedItem().toString(), dataTypeDropDown.getSelectedItem().toString(), null, value, values, extraValues);
		}

		if (facets != null)
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[3]).append(facets).toString());
		else
			BUtilityClass.LOG.trace(encodedStrings[2]);
		
		return facets;
	}

	/**
	 * Each of these static helpers only forwards to the instance method called in its body, so the
	 * method called there, not the helper's name, decides what it does.
	 */
	static final BFacets buildFacets(BNvLowerEditingPane pane)
	{
		return pane.buildFacets();
	}

	static final boolean isUnitsValid(BNvLowerEditingPane pane)
	{
		return pane.commitEdit();
	}

	static final void applyIndex(BNvLowerEditingPane pane, int index)
	{
		pane.showRow(index);
	}

	static final String[] getEnumTags(BNvLowerEditingPane pane, int snvtType)
	{
		return pane.getEnumTags(snvtType);
	}

	static final String lookupValue(BNvLowerEditingPane pane, String name, String unit)
	{
		return pane.lookupUnitSymbol(name, unit);
	}

	static final void applyName(BNvLowerEditingPane pane, String name)
	{
		pane.loadSnvtSlots(name);
	}

	static final String buildNvName(BNvLowerEditingPane pane, String name, BComponent target, String snvtName)
	{
		return pane.findSlotNameBySnvt(name, target, snvtName);
	}

	static final void setPropertyName(BNvLowerEditingPane pane, String name)
	{
		pane.loadNetworkVariableFields(name);
	}

	static final boolean hasUnits(BNvLowerEditingPane pane)
	{
		return pane.addRow();
	}

	static final void setUnitsIndex(BNvLowerEditingPane pane, int index)
	{
		pane.removeRow(index);
	}

	static final int getUnitAttribute(BNvLowerEditingPane pane, String unitName, String dataTypeName)
	{
		return pane.getUnitAttributeValue(unitName, dataTypeName);
	}

	static final String findOrdinal(BNvLowerEditingPane pane, int snvtType, String tag)
	{
		return pane.findEnumOrdinal(snvtType, tag);
	}

	static final int getDisplayIndex(BNvLowerEditingPane pane)
	{
		return pane.createNvi();
	}

	static final int createNvObject(BNvLowerEditingPane pane)
	{
		return pane.createNvObject();
	}

	static final int getRowTotal(BNvLowerEditingPane pane)
	{
		return pane.createNci();
	}

	static final INetworkVariable getNetworkVariable(BNvLowerEditingPane pane)
	{
		return pane.saveNetworkVariable();
	}

	static final int getSelectedIndex(BNvLowerEditingPane pane)
	{
		return pane.applyNetworkVariableEdits();
	}

	static final int getOrdinalCount(BNvLowerEditingPane pane)
	{
		return pane.saveNvo();
	}

	static final int getIndexValue(BNvLowerEditingPane pane)
	{
		return pane.commitEdits();
	}

	/**
	 * With keepArrayType false the name must denote an array class, and its element type is
	 * returned. A missing class is rethrown as NoClassDefFoundError, so callers get an unchecked
	 * error.
	 */
	static Class loadClass(String className, boolean keepArrayType)
	{
		try
		{
			Class loaded = Class.forName(className);
			if (!keepArrayType)
				loaded = loaded.getComponentType();
			return loaded;
		}
		catch (ClassNotFoundException ex)
		{
			String message = ex.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	/**
	 * Called first in both constructors so every field starts from a known default before the
	 * constructor assigns its arguments.
	 */
	private final void resetFields()
	{
		Class<?> entryClass = BNvLowerEditingPane.dialogClass;

		if (entryClass == null)
		{
			entryClass = BNvLowerEditingPane.loadClass(encodedStrings[109], false);
			BNvLowerEditingPane.dialogClass = entryClass;
		}

		entries = new Array(entryClass);
		changed = false;
		spyder = null;
		modified = false;
		editable = false;
		lastNames = null;
		confirmed = false;
		initialized = false;
		busy = false;
		messageService = null;
		pointNames = null;
		originalColumn3 = null;
		altUnits = null;
		displayNames = null;

		focusWidget = null;
		rowIndexes = null;
		flags = 31;
		selectedRow = 0;

		calculateMemory = false;
		resourceManager = null;
		deviceName = null;
		originalName = null;
		nvName = null;
		minIndex = 0;
		currentNsnvtType = 0;
		freeNvFieldCount = 0;
		fieldCount = 0;
		blockType = 0;

		rowCount = 0;
		editRow = 0;
		expanded = false;

		errorCode = 0;

		applyLogic = true;

		dataTypes = null;
		availableNvs = null;
		currentName = null;
		alarmNames = null;
		eventNames = null;
		choices = null;
		historyName = null;
		dataTypes2 = null;
		defaultValues = null;
		extraNames = null;
		commandNames = null;
		entryIds = null;
		dataCategories = null;
		usageCounts = null;
		slots = null;
		treeTable = null;
		component = null;
		parentComponent = null;
		confirmDialog = null;
		table = null;
		facetsHolder = null;
		tableModel = null;
		unitsParser = null;
		existingNvPane = null;
		facetsViewer = null;
		editDialog = null;
		confirmDialog2 = null;
		applyButton = null;
		cancelButton2 = null;
		canvasPane = new BCanvasPane();
	}

	public BNvLowerEditingPane(BWidget owner, BComponent target, BTreeTable tree, Map usage, String nvKind, BIResourceManager manager)
	{
		super(owner, "", true);
		resetFields();

		resourceManager = manager;
		focusWidget = owner;
		usageCounts = usage;
		treeTable = tree;
		component = target;
		slots = component.getSlotsArray();

		// Free NV field count is read only when memory accounting applies. If the read fails it is
		// traced and the count stays 0.
		calculateMemory = validateDevice();
		if (calculateMemory)
			try
			{
				freeNvFieldCount = resourceManager.getFreeNvFieldCount();
			}
			catch (Exception ex)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[38]).append(ex).toString());
			}

		// If nvKind matches none of the kinds, blockType stays 0 and the title is set from a null
		// historyName.
		if (nvKind.compareToIgnoreCase(encodedStrings[36]) == 0)
		{
			historyName = encodedStrings[130];
			blockType = 0;
		}
		else if (nvKind.compareToIgnoreCase(encodedStrings[33]) == 0)
		{
			historyName = encodedStrings[132];
			blockType = 1;
		}
		else if (nvKind.compareToIgnoreCase(encodedStrings[39]) == 0)
		{
			historyName = encodedStrings[131];
			blockType = 2;
		}

		setTitle(historyName);
	}

	public BNvLowerEditingPane(BWidget owner, BComponent target, String name, String nvKind, boolean expand, BTreeTable tree, Map usage, int row, BIResourceManager manager)
	{
		super(owner, "", true);
		resetFields();

		currentName = name;
		focusWidget = owner;
		resourceManager = manager;
		nvName = name;
		usageCounts = usage;
		expanded = expand;

		treeTable = tree;
		component = target;
		selectedRow = row;
		slots = component.getSlotsArray();
		// The property is looked up by the NV name; its default value is cast to the NVI, NVO or
		// NCI type chosen by nvKind.
		Property property = component.getProperty(currentName);

		calculateMemory = validateDevice();

		if (calculateMemory)
			try
			{
				freeNvFieldCount = resourceManager.getFreeNvFieldCount();
			}
			catch (Exception ex)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[38]).append(ex).toString());
			}

		if (nvKind.compareToIgnoreCase(encodedStrings[36]) == 0)
		{
			blockType = 0;

			historyName = new StringBuffer(encodedStrings[37]).append(nvName).toString();
			BXL10NextGenNvi nvi = (BXL10NextGenNvi)property.getDefaultValue();

			originalName = nvi.getSnvtName();

			// minIndex keeps the type the NV had when the dialog opened; updateModifiedState
			// compares it with currentNsnvtType.
			minIndex = nvi.getNsnvtType().getInt();
		}
		else if (nvKind.compareToIgnoreCase(encodedStrings[33]) == 0)
		{
			blockType = 1;

			historyName = new StringBuffer(encodedStrings[35]).append(nvName).toString();
			BXL10NextGenNvo nvo = (BXL10NextGenNvo)property.getDefaultValue();

			originalName = nvo.getSnvtName();

			minIndex = nvo.getNsnvtType().getInt();
		}
		else if (nvKind.compareToIgnoreCase(encodedStrings[39]) == 0)
		{
			blockType = 2;

			historyName = new StringBuffer(encodedStrings[34]).append(nvName).toString();
			BXL10NextGenNci nci = (BXL10NextGenNci)property.getDefaultValue();

			originalName = nci.getSnvtName();

			minIndex = nci.getNsnvtType().getInt();
		}

		setTitle(historyName);
	}
	
	
	
	// A one-character string gets its character masked; longer strings are returned as they are.
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		while (chars.length < 2) {
			if (chars.length == 0) {
				continue;
			}
			chars[0] = (char) (chars[0] ^ 42);
			break;
		}
		return chars;
	}

	// Unmasks every character with a key that repeats every five positions.
	private static String xorToString(char[] xorChars) {
		int n = xorChars.length;
		int i = 0;
		do {
			int value = xorChars[i];
			switch (i % 5) {
			case 0:
				value = value ^ 8;
				break;
			case 1:
				value = value ^ 25;
				break;
			case 2:
				value = value ^ 17;
				break;
			case 3:
				value = value ^ 56;
				break;
			default:
				value = value ^ 42;
				break;
			}
			xorChars[i] = (char) value;
			i++;
		} while (i < n);
		String decoded = new String(xorChars).intern();
		return decoded;
	}

}
