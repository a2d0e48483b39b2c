package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;

import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.util.Array;

// Dialog that edits the network variable rows of a table and creates the
// corresponding NVI / NCI objects.
public class BNvLowerEditingPane extends BDialog
{
	static final BBrush backgroundBrush;
	Array valueArray;
	boolean modified;
	BLonSpyder spyder;
	boolean editable;
	boolean confirmed;
	String[] lastNames;
	boolean initialized;
	boolean busy;
	boolean rowChanged;
	int[] rowIndexes;
	int accessLevel;
	boolean calculateMemory;
	BIResourceManager resourceManager;
	int freeNvFieldCount;
	int blockType;
	int rowCount;
	int editRow;
	int errorCode;
	boolean applyLogic;
	String[] typeIndexes;
	String[] alarmNames;
	String[] eventNames;
	String[] dataTypes2;
	String[] defaultValues;
	String[] precisions;
	String[] entryIds;
	String[] dataCategories;
	Map nameReservationTable;
	BTreeTable treeTable;
	BComponent parent;
	BTable table;
	DefaultTableModel tableModel;
	BNvUnitsParser unitsParser;
	BExistingNvSelectListPane existingNvPane;
	BRadioButton failDetectYes;
	BRadioButton noDefaultRadio;
	BLabel valueLabel;
	BFloatTextField floatField;
	BFloatTextField floatValueField;
	BStringTextField nameField;
	BStringTextField descriptionField;
	BStringTextField defaultNameField;
	BLabel unitLabelValue;
	BLabel enumLabel;
	BList dataTypeList;
	BList categoryList;
	BList enumList;
	BListDropDown unitDropDown;
	BListDropDown dataTypeDropDown;
	BListDropDown categoryDropDown;
	BListDropDown enumDropDown;
	BCheckBox noValueCheckBox;
	BCanvasPane valuePane;
	static Class arrayElementClass;
	
	/*
	 * Selects the given row and loads its contents into the editing fields.
	 */
	private final void showRow(int row)
	{
		this.table.getSelection().select(row, true);
		this.descriptionField.setText(this.tableModel.getValueAt(row, 0).toString());
		
		int index = 0;
		// The unit drop-down is selected by the position of the matching entry in dataCategories,
		// so both must list the categories in the same order. Matching ignores case. With no match
		// nothing is selected here, and the block type 2 attribute lists keep their previous
		// contents.
		while(index < this.dataCategories.length)
		{
			if(!this.dataCategories[index].equalsIgnoreCase(this.tableModel.getValueAt(row, 1).toString()))
			{
				index++;
				continue;
			}
			this.unitDropDown.setSelectedIndex(index);
			
			// typeIndexes and precisions are read later by the category drop-down position, so
			// they are reloaded whenever the category changes.
			if(2 == this.blockType)
			{
				this.enumLabel.setVisible(false);
				this.enumDropDown.setVisible(false);
				this.alarmNames = null;
				this.alarmNames = this.unitsParser.getUnitAttributeList(this.dataCategories[index], strings[27]);
				this.eventNames = null;
				this.eventNames = this.unitsParser.getUnitAttributeList(this.dataCategories[index], strings[5]);
				this.precisions = null;
				this.precisions = this.unitsParser.getUnitAttributeList(this.dataCategories[index], strings[21]);
				this.typeIndexes = null;
				this.typeIndexes = this.unitsParser.getUnitAttributeList(this.dataCategories[index], strings[17]);
			}
			break;
		}
		
		this.dataTypes2 = null;
		this.dataTypes2 = this.unitsParser.getDataType(this.tableModel.getValueAt(row, 1).toString());
		
		if(this.dataTypeList.getItemCount() > 0)
		{
			this.dataTypeList.removeAllItems();
		}
		if(this.categoryList.getItemCount() > 0)
		{
			this.categoryList.removeAllItems();
		}
		
		// Block types 0 and 2 keep the data type in column 2 and the category in column 3, while
		// block type 1 swaps them. commitEdit writes the columns back in the same layout.
		if(0 == this.blockType || 2 == this.blockType)
		{
			for(int i = 0; i < this.dataTypes2.length; i++)
			{
				this.dataTypeList.addItem(this.dataTypes2[i]);
				if(this.dataTypes2[i].equalsIgnoreCase(this.tableModel.getValueAt(row, 2).toString()))
				{
					this.dataTypeDropDown.setSelectedIndex(i);
				}
			}
			for(int i = 0; i < this.dataTypes2.length; i++)
			{
				// The category list leaves out seven specific data type names, while the data type
				// list takes all of them.
				if(!this.dataTypes2[i].equalsIgnoreCase(strings[115]) && !this.dataTypes2[i].equalsIgnoreCase(strings[114])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[118]) && !this.dataTypes2[i].equalsIgnoreCase(strings[116])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[119]) && !this.dataTypes2[i].equalsIgnoreCase(strings[117])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[120]))
				{
					this.categoryList.addItem(this.dataTypes2[i]);
				}
				if(this.dataTypes2[i].equalsIgnoreCase(this.tableModel.getValueAt(row, 3).toString()))
				{
					this.categoryDropDown.setSelectedIndex(i);
				}
			}
		}
		
		if(1 == this.blockType)
		{
			for(int i = 0; i < this.dataTypes2.length; i++)
			{
				if(!this.dataTypes2[i].equalsIgnoreCase(strings[115]) && !this.dataTypes2[i].equalsIgnoreCase(strings[114])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[118]) && !this.dataTypes2[i].equalsIgnoreCase(strings[116])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[119]) && !this.dataTypes2[i].equalsIgnoreCase(strings[117])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[120]))
				{
					this.categoryList.addItem(this.dataTypes2[i]);
				}
				if(this.dataTypes2[i].equalsIgnoreCase(this.tableModel.getValueAt(row, 2).toString()))
				{
					this.categoryDropDown.setSelectedIndex(i);
				}
			}
			for(int i = 0; i < this.dataTypes2.length; i++)
			{
				this.dataTypeList.addItem(this.dataTypes2[i]);
				if(this.dataTypes2[i].equalsIgnoreCase(this.tableModel.getValueAt(row, 3).toString()))
				{
					this.dataTypeDropDown.setSelectedIndex(i);
				}
			}
			
			String unitInfo = this.lookupValue(this.unitDropDown.getSelectedItem().toString(), this.dataTypeDropDown.getSelectedItem().toString());
			if(unitInfo == null)
			{
				this.unitLabelValue.setVisible(false);
			}
			else
			{
				this.unitLabelValue.setVisible(true);
				this.unitLabelValue.setText(unitInfo);
			}
		}
		
		if(1 == this.blockType)
		{
			this.floatField.setText(this.tableModel.getValueAt(row, 4).toString());
			this.floatField.setPrecisionCheck(1);
		}
		else if(2 == this.blockType)
		{
			// typeIndexes must hold decimal integers or parseInt throws NumberFormatException. A
			// null result means the type is not enumerated.
			String[] enumValues = this.getEnumValues(Integer.parseInt(this.typeIndexes[this.categoryDropDown.getSelectedIndex()]));
			if(enumValues != null)
			{
				// enumerated type: show the drop down instead of the value field
				this.unitLabelValue.setVisible(false);
				this.floatValueField.setVisible(false);
				this.noValueCheckBox.setVisible(false);
				this.valueLabel.setVisible(false);
				this.valuePane.setVisible(false);
				this.enumDropDown.setVisible(true);
				this.enumLabel.setVisible(true);
				this.enumList.removeAllItems();
				for(int i = 0; i < enumValues.length; i++)
				{
					this.enumList.addItem(enumValues[i]);
				}
				// Index 0 is selected first, so the drop-down has a selection before the stored
				// value from column 4 is applied.
				this.enumDropDown.setSelectedIndex(0);
				this.enumDropDown.setSelectedItem(this.tableModel.getValueAt(row, 4).toString());
			}
			else if(enumValues == null)
			{
				this.enumLabel.setVisible(false);
				this.enumDropDown.setVisible(false);
				this.valueLabel.setVisible(true);
				this.floatValueField.setVisible(true);
				this.noValueCheckBox.setVisible(true);
				this.valuePane.setVisible(true);
				
				String value = this.tableModel.getValueAt(row, 4).toString();
				this.floatValueField.setText(value);
				// This marker text in column 4 means the row has no value: the field is disabled
				// and the check box ticked. createNci turns the same marker into the invalid float
				// string.
				if(value.equalsIgnoreCase(strings[14]))
				{
					this.floatValueField.setEnabled(false);
					this.noValueCheckBox.setSelected(true);
				}
				else
				{
					this.floatValueField.setEnabled(true);
					this.noValueCheckBox.setSelected(false);
				}
				
				String precision = this.precisions[this.categoryDropDown.getSelectedIndex()];
				// A category without a precision attribute falls back to a precision of 1.
				if(precision == null)
				{
					this.floatValueField.setPrecisionCheck(1);
				}
				else
				{
					this.floatValueField.setPrecisionCheck(Integer.parseInt(precision));
				}
				
				String unitInfo = this.lookupValue(this.unitDropDown.getSelectedItem().toString(), this.categoryDropDown.getSelectedItem().toString());
				if(unitInfo == null)
				{
					this.unitLabelValue.setVisible(false);
				}
				else
				{
					this.unitLabelValue.setVisible(true);
					this.unitLabelValue.setText(unitInfo);
				}
			}
			
			// Access level 1 makes the value read-only. This runs after the visibility settings,
			// so it overrides the enabling above.
			if(1 == this.accessLevel)
			{
				this.floatValueField.setEnabled(false);
				this.noValueCheckBox.setEnabled(false);
			}
		}
		
		// Only block type 1 checks names against lastNames. A row whose name matches a stored last
		// name is locked, and the method returns at once. Otherwise each pass re-enables the
		// category and enables the value field unless no default is chosen. The name, unit and
		// data type fields are re-enabled only when the existing-NV check box is clear and a list
		// selection past the first position exists.
		if(1 == this.blockType && this.lastNames != null)
		{
			for(int i = 0; i < this.lastNames.length; i++)
			{
				if(this.lastNames[i] != null)
				{
					// an already existing field may not be edited
					if(this.lastNames[i].equalsIgnoreCase(this.descriptionField.getText()))
					{
						this.descriptionField.setEnabled(false);
						this.unitDropDown.setEnabled(false);
						this.categoryDropDown.setEnabled(false);
						this.dataTypeDropDown.setEnabled(false);
						this.floatField.setEnabled(false);
						return;
					}
					this.categoryDropDown.setEnabled(true);
					if(this.noDefaultRadio.isSelected())
					{
						this.floatField.setEnabled(false);
					}
					else
					{
						this.floatField.setEnabled(true);
					}
					if(!this.existingNvPane.cBox.isSelected())
					{
						if(this.existingNvPane.optOnServerReb.isSelected())
						{
							if(this.existingNvPane.nviselbox.getSelectedIndex() > 0)
							{
								this.descriptionField.setEnabled(true);
								this.unitDropDown.setEnabled(true);
								this.dataTypeDropDown.setEnabled(true);
							}
						}
						else if(this.existingNvPane.optOffServerReb.isSelected() && this.existingNvPane.ncilist.getSelectedIndex() > 0)
						{
							this.descriptionField.setEnabled(true);
							this.unitDropDown.setEnabled(true);
							this.dataTypeDropDown.setEnabled(true);
						}
					}
				}
				else
				{
					this.categoryDropDown.setEnabled(true);
					if(this.noDefaultRadio.isSelected())
					{
						this.floatField.setEnabled(false);
					}
					else
					{
						this.floatField.setEnabled(true);
					}
					if(!this.existingNvPane.cBox.isSelected())
					{
						if(this.existingNvPane.optOnServerReb.isSelected())
						{
							if(this.existingNvPane.nviselbox.getSelectedIndex() > 0)
							{
								this.descriptionField.setEnabled(true);
								this.unitDropDown.setEnabled(true);
								this.dataTypeDropDown.setEnabled(true);
							}
						}
						else if(this.existingNvPane.optOffServerReb.isSelected() && this.existingNvPane.ncilist.getSelectedIndex() > 0)
						{
							this.descriptionField.setEnabled(true);
							this.unitDropDown.setEnabled(true);
							this.dataTypeDropDown.setEnabled(true);
						}
					}
				}
			}
			return;
		}
	}
	
	/*
	 * Writes the editing fields back into the row being edited. Fails if the
	 * name is empty or already used by another row.
	 */
	private final boolean commitEdit()
	{
		boolean correctEntry = true;
		
		// An empty name is rejected before anything is written, so the table keeps its old values.
		if(this.descriptionField.getText().equalsIgnoreCase(""))
		{
			return false;
		}
		
		// Name should not match with other names of the present table.
		for(int rowNumber = 0; rowNumber < this.rowCount; rowNumber++)
		{
			// Names are compared ignoring case, and the edited row itself is skipped, so saving a
			// row under its own name passes. "Temp" fails when another row holds "TEMP".
			if(this.editRow != rowNumber && this.tableModel.getValueAt(rowNumber, 0).toString().compareToIgnoreCase(this.descriptionField.getText()) == 0)
			{
				correctEntry = false;
				break;
			}
		}
		
		if(correctEntry)
		{
			this.tableModel.set(this.editRow, 0, this.descriptionField.getText());
			this.tableModel.set(this.editRow, 1, this.unitDropDown.getSelectedItem());
					
			if(0 == this.blockType)
			{
				this.tableModel.set(this.editRow, 2, this.dataTypeDropDown.getSelectedItem());
				this.tableModel.set(this.editRow, 3, this.categoryDropDown.getSelectedItem());
			}
			else if(1 == this.blockType)
			{
				this.tableModel.set(this.editRow, 2, this.categoryDropDown.getSelectedItem());
				this.tableModel.set(this.editRow, 3, this.dataTypeDropDown.getSelectedItem());
				this.tableModel.set(this.editRow, 4, this.floatField.getText());
			}
			else if(2 == this.blockType)
			{
				this.tableModel.set(this.editRow, 2, this.dataTypeDropDown.getSelectedItem());
				this.tableModel.set(this.editRow, 3, this.categoryDropDown.getSelectedItem());
				
				// For block type 2, column 4 comes from whichever control showRow made visible:
				// the number field for plain types, the enum drop-down for enumerated ones.
				if(this.floatValueField.isVisible())
				{
					this.tableModel.set(this.editRow, 4, this.floatValueField.getText());
				}
				else
				{
					this.tableModel.set(this.editRow, 4, this.enumDropDown.getSelectedItem().toString());
				}
			}
		}
		return correctEntry;
	}
		
	/*
	 * Appends a new row with a generated unique name and default settings
	 * and selects it for editing.
	 */
	private final boolean addRow()
	{
		String initialValue = null;
		Object[] values = null;
		boolean retcode = true;
		
		if(this.calculateMemory && this.freeNvFieldCount == 0)
		{
			this.errorCode = 10;
		}
		
		if(retcode)
		{
			int index = 1;
			int matchReg = 1;
			
			// find the first generated name that is not used yet
			while(matchReg != 0)
			{
				initialValue = new StringBuffer(strings[44]).append(index).toString();
				
				for(int rowNumber = 0; rowNumber < this.rowCount; rowNumber++)
				{
					if(this.tableModel.getValueAt(rowNumber, 0).toString().compareToIgnoreCase(initialValue) == 0)
					{
						matchReg = 1;
						index++;
						break;
					}
					matchReg = 0;
				}
			}
			
			this.dataTypes2 = null;
			this.dataTypes2 = this.unitsParser.getDataType(this.dataCategories[0]);
							
			if(0 == this.blockType)
			{
				// Type 0 rows have four columns and types 1 and 2 have five, matching what showRow
				// and commitEdit read.
				values = new Object[4];
				values[0] = initialValue;
				values[1] = this.dataCategories[0];
				values[2] = this.dataTypes2[0];
				values[3] = this.dataTypes2[0];
			}
			else if(1 == this.blockType)
			{
				values = new Object[5];
				values[0] = initialValue;
				values[1] = this.dataCategories[0];
				values[2] = this.dataTypes2[0];
				values[3] = this.dataTypes2[0];
				values[4] = this.defaultValues[0];
			}
			else if(2 == this.blockType)
			{
				values = new Object[5];
				values[0] = initialValue;
				values[1] = this.dataCategories[0];
				values[2] = this.dataTypes2[0];
				values[3] = this.dataTypes2[0];
				values[4] = strings[43];
			}
			
			this.tableModel.addRow(values);
			// The new row's index equals the old rowCount, so showRow and editRow use it before
			// rowCount is raised.
			this.showRow(this.rowCount);
			this.editRow = this.rowCount;
			this.rowCount++;
			this.table.getSelection().select(this.rowCount - 1, true);
			
			// The free count is lowered only when memory is tracked. removeRow raises it under the
			// same condition, which keeps the two balanced.
			if(this.calculateMemory)
			{
				this.freeNvFieldCount--;
			}
			return retcode;
		}
		return retcode;
	}
	
	/*
	 * Removes the given row, as long as more than one row is left.
	 */
	private final void removeRow(int row)
	{
		// The last remaining row is never removed.
		if(this.tableModel.getRowCount() > 1)
		{
			this.rowCount--;
			
			if(this.rowIndexes != null)
			{
				// Scans from the removed row's position for the first entry not yet marked -1,
				// marks it, and clears the matching last name so that name no longer locks a row
				// in showRow. This must run before the model row is removed, because the name is
				// read from it.
				int k = row;
				
				while(k < this.rowIndexes.length)
				{
					if(this.rowIndexes[k] == -1)
					{
						k++;
						continue;
					}
					
					this.rowIndexes[k] = -1;
					
					if(this.lastNames != null)
					{
						for(int i = 0; i < this.lastNames.length; i++)
						{
							if(this.lastNames[i] != null && this.lastNames[i].equalsIgnoreCase(this.tableModel.getValueAt(row, 0).toString()))
							{
								this.lastNames[i] = null;
								break;
							}
						}
					}
					break;
				}
			}
			
			this.tableModel.removeRow(row);
			if(this.calculateMemory)
			{
				this.freeNvFieldCount++;
			}
		}
	}
	
	/*
	 * Removes the links attached to the named slot of the device, either
	 * directly or through the targets of its knobs, depending on the row type.
	 */
	private final void removeSlotLinks(String name, String rowTypeInfo)
	{
		// The device is the grandparent of the resource manager component; any other tree layout
		// makes the cast throw ClassCastException.
		BDynamicDevice device = (BDynamicDevice)((BComponent)((BComponent)this.resourceManager).getParent()).getParent();
		
		// Two row types remove the links on the device slot itself. A third removes the links on
		// each knob's target slot, and any other type removes nothing. loadSlots runs before
		// getSlot in every branch, and a missing slot leaves everything as it is.
		if(!rowTypeInfo.equalsIgnoreCase(strings[129]) && !rowTypeInfo.equalsIgnoreCase(strings[104]))
		{
			if(rowTypeInfo.equalsIgnoreCase(strings[121]))
			{
				device.loadSlots();
				Slot slot = device.getSlot(name);
				
				if(slot != null)
				{
					Knob[] knobArray = device.getKnobs(slot);
					for(int i = 0; i < knobArray.length; i++)
					{
						// Each knob names a target component and slot. The target is resolved in
						// the device's component space, and its links on that slot are removed.
						BComponent component = (BComponent)knobArray[i].getTargetOrd().resolve(device.getComponentSpace()).get();
						String targetSlotName = knobArray[i].getTargetSlotName();
						
						if(component != null)
						{
							component.loadSlots();
							Slot linkSlot = component.getSlot(targetSlotName);
							if(linkSlot != null)
							{
								BLink[] targetLinkArray = component.getLinks(linkSlot);
								for(int k = 0; k < targetLinkArray.length; k++)
								{
									component.remove(targetLinkArray[k]);
								}
							}
						}
					}
					return;
				}
			}
		}
		else
		{
			device.loadSlots();
			Slot slot = device.getSlot(name);
			if(slot != null)
			{
				BLink[] linkArray = device.getLinks(slot);
				for(int i = 0; i < linkArray.length; i++)
				{
					device.remove(linkArray[i]);
				}
				return;
			}
		}
	}
	
	/*
	 * Reserves a name in the reference count table. With null the default
	 * name field is used and must not be reserved yet; returns "" for an
	 * empty name and null if the name is already in use.
	 */
	private final String reserveName(String name)
	{
		String reservedName = null;
		
		if(name == null)
		{
			String text = this.defaultNameField.getText();
			if(text == null || text.equalsIgnoreCase(""))
			{
				return "";
			}
			
			// Both branches store a new count of 1. A name that is already present returns null
			// instead, which the create methods turn into error code 17.
			if(this.nameReservationTable.isEmpty())
			{
				Integer count = new Integer(1);
				this.nameReservationTable.put(text, count);
				reservedName = text;
			}
			else
			{
				if(this.nameReservationTable.containsKey(text))
				{
					return null;
				}
				Integer count = new Integer(1);
				this.nameReservationTable.put(text, count);
				reservedName = text;
			}
		}
		else if(name != null)
		{
			reservedName = name;
			// The name must already be a key. For an unknown name get returns null, and unboxing
			// it throws NullPointerException. Each call adds one reference, so two reservations of
			// the same list entry need two releaseName calls.
			int count = (Integer)this.nameReservationTable.get(name);
			Integer newCount = new Integer(count + 1);
			this.nameReservationTable.put(name, newCount);
		}
		return reservedName;
	}
	
	/*
	 * Decrements the reference count of a reserved name and drops it when
	 * it is no longer used.
	 */
	private final void releaseName(String name)
	{
		if(name != null)
		{
			// Mirrors reserveName, which returns "" for an empty default name without reserving
			// anything.
			if(name.equalsIgnoreCase(""))
			{
				return;
			}
			if(this.nameReservationTable.isEmpty())
			{
				return;
			}
			
			// The same rule as in reserveName applies: an unknown non-empty name throws
			// NullPointerException on unboxing whenever the table holds other names. A count of 2
			// drops to 1. A count of 1 removes the key, so the name can be reserved again from the
			// default field.
			int count = (Integer)this.nameReservationTable.get(name);
			if(count > 1)
			{
				Integer newCount = new Integer(count - 1);
				this.nameReservationTable.put(name, newCount);
			}
			else
			{
				this.nameReservationTable.remove(name);
			}
		}
	}
	
	/*
	 * Creates an NVI object from the rows of the table and adds it to the
	 * parent component. Returns 0 on success, otherwise an error code.
	 */
	private final int createNvi()
	{
		int controlType = 0;
		int errorCode = 0;
		String name = null;
		
		String[] nviNames = new String[this.rowCount];
		String[] nviDataTypeNames = new String[this.rowCount];
		String[] nviSubTypeNames = new String[this.rowCount];
		String[] nviCommandTypeNames = new String[this.rowCount];
		BOrd[] ords = new BOrd[this.rowCount];
		
		// All four arrays are indexed by row, so entry i of each describes the same table row.
		for(int i = 0; i < this.rowCount; i++)
		{
			nviNames[i] = this.tableModel.getValueAt(i, 0).toString();
			nviDataTypeNames[i] = this.tableModel.getValueAt(i, 1).toString();
			nviSubTypeNames[i] = this.tableModel.getValueAt(i, 2).toString();
			nviCommandTypeNames[i] = this.tableModel.getValueAt(i, 3).toString();
			ords[i] = null;
		}
				
		boolean sourceBinding;
		if(this.failDetectYes.isSelected())
		{
			sourceBinding = true;
		}
		else
		{
			sourceBinding = false;
		}
		
		// Existing NV selector pane
		if(this.existingNvPane.cBox.isSelected())
		{
			if(this.existingNvPane.optOnServerReb.isSelected())
			{
				if(this.existingNvPane.nviselbox.getSelectedIndex() > 0)
				{
					// The selector's first position is not an entry, so entryIds runs one behind
					// it: selection 3 reads entryIds[2]. The entry must be a decimal integer or
					// parseInt throws NumberFormatException. The selected existing NV is used by
					// name without being reserved.
					controlType = Integer.parseInt(this.entryIds[this.existingNvPane.nviselbox.getSelectedIndex() - 1]);
					name = this.existingNvPane.nviselbox.getSelectedItem().toString();
				}
				else
				{
					controlType = 0;
					String newName = this.reserveName((String)null);
					if(newName == null)
					{
						return 17;
					}
					name = newName;
				}
			}
			else if(this.existingNvPane.optOffServerReb.isSelected())
			{
				if(this.existingNvPane.ncilist.getSelectedIndex() > 0)
				{
					controlType = 0;
					name = this.reserveName(this.existingNvPane.ncilist.getSelectedItem().toString());
				}
				else
				{
					controlType = 0;
					String newName = this.reserveName((String)null);
					if(newName == null)
					{
						return 17;
					}
					name = newName;
				}
			}
		}
		else
		{
			controlType = 0;
			String newName = this.reserveName((String)null);
			if(newName == null)
			{
				return 17;
			}
			name = newName;
		}
		
		// Cached in a static field so the class is looked up only on first use; createNci shares
		// the same field.
		Class elementClass = BNvLowerEditingPane.arrayElementClass;
		if(elementClass == null)
		{
			elementClass = loadClass(strings[4], false);
			BNvLowerEditingPane.arrayElementClass = elementClass;
		}
		
		// receives the error code when the object cannot be created
		Array initValues = new Array(elementClass);
		BXL10NextGenNvi nvi = BNVManager.createNviObject(nviNames, nviDataTypeNames, nviSubTypeNames, nviCommandTypeNames, ords,
				sourceBinding, controlType, name, initValues);
		
		if(nvi != null)
		{
			if(this.calculateMemory)
			{
				int[] nvFieldMemory = this.resourceManager.calculateMemoryForTheObject(nvi);
				IValidator validator = this.resourceManager.getValidator();
				BComponent[] components = new BComponent[1];
				components[0] = nvi;
				if(!validator.updateUnitsStore(null, components))
				{
					this.errorCode = 32;
				}
				
				int result = this.resourceManager.updateMemoryForTheObject(null, nvFieldMemory);
				// Unit store and memory failures go to the errorCode field, not to the returned
				// local. This path therefore still returns 0, and the object is added regardless.
				if(result != 0)
				{
					this.errorCode = result;
				}
			}
			
			// The slot name comes from the name field, not from the reserved NV name.
			// SlotPath.escape encodes characters that slot names cannot hold.
			this.parent.add(SlotPath.escape(this.nameField.getText()), nvi, 4, null);
			BUtilityClass.setLibItemModifiedFlag((BILibItem)this.parent);
			
			if(this.applyLogic)
			{
				BUtilityClass.setApplicationLogicCompileStatus(this.parent, null, 2);
				BUtilityClass.setApplicationLogicShortStackImage(this.parent, null, 2);
				((BIMacro)this.parent).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, this.spyder);
			}
			((ApplicationNvModel)this.treeTable.getTreeTableModel()).applicationModified();
			return errorCode;
		}
		
		// Gives back the reservation made above, so a failed attempt does not keep the name.
		this.releaseName(name);
		if(initValues.get(0) != null)
		{
			errorCode = ((BInteger)initValues.get(0)).getInt();
		}
		return errorCode;
	}
	
	/*
	 * Creates an NCI object from the rows of the table, including the default
	 * values, and adds it to the parent component. Returns 0 on success,
	 * otherwise an error code.
	 */
	private final int createNci()
	{
		int controlType = 0;
		int errorCode = 0;
		
		String[] nciNames = new String[this.rowCount];
		String[] nciDataTypeNames = new String[this.rowCount];
		String[] nciSubTypeNames = new String[this.rowCount];
		String[] nciCommandTypeNames = new String[this.rowCount];
		String[] nciDefaultValues = new String[this.rowCount];
		BOrd[] ords = new BOrd[this.rowCount];
		
		for(int i = 0; i < this.rowCount; i++)
		{
			nciNames[i] = this.tableModel.getValueAt(i, 0).toString();
			nciDataTypeNames[i] = this.tableModel.getValueAt(i, 1).toString();
			nciSubTypeNames[i] = this.tableModel.getValueAt(i, 2).toString();
			nciCommandTypeNames[i] = this.tableModel.getValueAt(i, 3).toString();
			
			String cNvValue = this.tableModel.getValueAt(i, 4).toString();
			String defaultValue;
			// A row holding the no-value marker, the same text that disables the value field in
			// showRow, gets the invalid float string as its default. Any other value is looked up
			// against the unit attribute of the row's data type and command type. If that lookup
			// gives null, the table text is used as it stands.
			if(cNvValue.equalsIgnoreCase(strings[14]))
			{
				defaultValue = BHoneywellUtil.getInvalidFloatStringValue();
			}
			else
			{
				defaultValue = this.lookupValue(this.getUnitAttributeValue(nciDataTypeNames[i], nciCommandTypeNames[i]), cNvValue);
				if(defaultValue == null)
				{
					defaultValue = this.tableModel.getValueAt(i, 4).toString();
				}
			}
			nciDefaultValues[i] = defaultValue;
			ords[i] = null;
		}
		
		String name;
		if(this.existingNvPane.cBox.isSelected())
		{
			if(this.existingNvPane.optOnServerReb.isSelected())
			{
				if(this.existingNvPane.nviselbox.getSelectedIndex() > 0)
				{
					name = this.existingNvPane.nviselbox.getSelectedItem().toString();
				}
				else
				{
					controlType = 0;
					name = this.defaultNameField.getText();
				}
			}
			else if(this.existingNvPane.ncilist.getSelectedIndex() > 0)
			{
				controlType = 0;
				name = this.existingNvPane.ncilist.getSelectedItem().toString();
			}
			else
			{
				controlType = 0;
				name = this.defaultNameField.getText();
			}
		}
		else
		{
			controlType = 0;
			name = this.defaultNameField.getText();
		}
		
		// This block overrides the name chosen above in every case but one: the check box is
		// ticked and neither radio button is selected. Only then does the earlier block decide,
		// taking the list selection or the default name text without reserving it.
		if(this.existingNvPane.cBox.isSelected())
		{
			if(this.existingNvPane.optOnServerReb.isSelected())
			{
				if(this.existingNvPane.nviselbox.getSelectedIndex() > 0)
				{
					// Same offset as in createNvi: selection 3 reads entryIds[2], and a
					// non-numeric entry makes parseInt throw.
					controlType = Integer.parseInt(this.entryIds[this.existingNvPane.nviselbox.getSelectedIndex() - 1]);
					name = this.existingNvPane.nviselbox.getSelectedItem().toString();
				}
				else
				{
					controlType = 0;
					String newName = this.reserveName((String)null);
					if(newName == null)
					{
						return 17;
					}
					name = newName;
				}
			}
			else if(this.existingNvPane.optOffServerReb.isSelected())
			{
				if(this.existingNvPane.ncilist.getSelectedIndex() > 0)
				{
					controlType = 0;
					name = this.reserveName(this.existingNvPane.ncilist.getSelectedItem().toString());
				}
				else
				{
					controlType = 0;
					String newName = this.reserveName((String)null);
					if(newName == null)
					{
						return 17;
					}
					name = newName;
				}
			}
		}
		else
		{
			controlType = 0;
			String newName = this.reserveName((String)null);
			if(newName == null)
			{
				return 17;
			}
			name = newName;
		}
		
		Class elementClass = BNvLowerEditingPane.arrayElementClass;
		if(elementClass == null)
		{
			elementClass = loadClass(strings[4], false);
			BNvLowerEditingPane.arrayElementClass = elementClass;
		}
		
		// receives the error code when the object cannot be created
		Array initValues = new Array(elementClass);
		BXL10NextGenNci nci = BNVManager.createNciObject(nciNames, nciDataTypeNames, nciSubTypeNames, nciCommandTypeNames,
				ords, nciDefaultValues, controlType, name, initValues);
		  
		if(nci != null)
		{
			if(this.calculateMemory)
			{
				int[] nvFieldMemory = this.resourceManager.calculateMemoryForTheObject(nci);
				IValidator validator = this.resourceManager.getValidator();
				BComponent[] components = new BComponent[1];
				components[0] = nci;
				if(!validator.updateUnitsStore(null, components))
				{
					this.errorCode = 32;
				}
				
				int result = this.resourceManager.updateMemoryForTheObject(null, nvFieldMemory);
				// As in createNvi, these failures land in the errorCode field while the method
				// returns 0 and still adds the object.
				if(result != 0)
				{
					this.errorCode = result;
				}
			}
			
			this.parent.add(SlotPath.escape(this.nameField.getText()), nci, 4, null);
			BUtilityClass.setLibItemModifiedFlag((BILibItem)this.parent);
			
			if(this.applyLogic)
			{
				// Only NCI creation sets the NV RAM flag. Here the parent must implement
				// BIApplication, BIMacro and BILibItem, or the casts throw ClassCastException.
				BUtilityClass.setControlNvRamModified((BIApplication)this.parent, true);
				BUtilityClass.setApplicationLogicCompileStatus(this.parent, null, 2);
				BUtilityClass.setApplicationLogicShortStackImage(this.parent, null, 2);
				((BIMacro)this.parent).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, this.spyder);
			}
			((ApplicationNvModel)this.treeTable.getTreeTableModel()).applicationModified();
			return errorCode;
		}
		
		// Gives back the reservation made above, so a failed attempt does not keep the name.
		this.releaseName(name);
		if(initValues.get(0) != null)
		{
			errorCode = ((BInteger)initValues.get(0)).getInt();
		}
		return errorCode;
	}
}
