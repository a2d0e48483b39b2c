package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.util.SnvtDetails;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;

import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.units.BUnit;
import javax.baja.util.Array;

/**
 * Dialog that fills an editing table with one row per field of a network variable, taken either
 * from a standard SNVT record or from an existing user-defined network variable. Which table
 * column holds the unit and which holds the type depends on blockType.
 */
@SuppressWarnings({ "unused", "unchecked" })
public class BNvLowerEditingPane extends BDialog
{
	static final BBrush brush;

	Array entries;
	boolean changed;
	boolean modified;
	String[] lastNames;
	boolean confirmed;
	boolean initialized;
	int[] rowIndexes;
	int selectedRow;
	BIResourceManager resourceManager;
	String originalName;
	int blockType;
	int rowCount;
	int editRow;
	String currentName;
	String[] entryIds;
	// Keys are network variable names and values are Integer counts, as the casts when reading it
	// show.
	Map usageCounts;
	BComponent component;
	BComponent parentComponent;
	DefaultTableModel tableModel;
	BNvUnitsParser unitsParser;
	BExistingNvSelectListPane existingNvPane;
	BListDropDown categoryDropDown;    
	// Filled on first use in loadSnvtSlots and then reused for every later call.
	static Class arrayElementClass;

	/**
	 * @param event of BWindowEvent
	 *            Shows a message listing the entries when changed is set
	 */
	public void windowOpened(BWindowEvent event)
	{
		// When changed is set, entries must hold at least one item, since the message starts with
		// entries.get(0).
		if (changed)
		{
			Object value = null;
			String message = entries.get(0).toString();
			// Joins the entries with a separator between them, so three entries give "a" sep "b"
			// sep "c" with no trailing separator.
			for (int i = 1; i < entries.size(); i++)
			{
				message = message + encodedStrings[136];
				message = message + entries.get(i).toString();
			}
			BDialog.message(categoryDropDown, encodedStrings[135] + message + encodedStrings[134]); 
		}
		return;
	}

	public void windowClosing(BWindowEvent event)
	{
		close();
		return;
	}

    /**
     * @param currentName
     * @return false if the table could not be filled for the selected entries
     * This fills the table columns for the entries selected from the dropdown list
     */
    private final boolean applySelectedNames(String currentName)
    {
		// Only the name check and the early returns can make this false. Matched rows are written
		// into tableModel as they are found, so a false result can leave some rows already filled.
		boolean result = true;
		if ((currentName == null) || currentName.equalsIgnoreCase("") )
		    return false;
		
		
		/*
		 *  Existing Network Variable Radiobutton selected
		 */
		if (existingNvPane.onRadio.isSelected())
		{
		    // Index 0 of the dropdown is not an entry, so entryIds is read one position lower.
		    // Selected index 3 reads entryIds[2].
		    if (existingNvPane.firstDropDown.getSelectedIndex() <= 0)
				return false;

		    
			int snvtRecordId = Integer.parseInt(entryIds[existingNvPane.firstDropDown.getSelectedIndex() - 1]);
		
			SnvtDetails snvtDetails = new SnvtDetails();
			
			Slot[] slots = SnvtUtil.getLonData(snvtRecordId).getSlotsArray();
			for (int i = 0; i < slots.length; i++)
			{
				try
				{
					// A slot without this facet throws here, and the catch below turns that into a
					// false result for the whole call.
					String facetRequired = slots[i].getFacets().get(encodedStrings[1]).toString();
					String defaultNestedName = slots[i].getDefaultDisplayName(null);
					
					for (int x = 0; x < entries.size(); x++)
					{
						// Only slots whose display name matches an entry, ignoring case, are
						// filled in.
						if (!defaultNestedName.equalsIgnoreCase(entries.get(x).toString()))
							continue;
						
						String networkTypeInfo = snvtDetails.getNetworkTypeInfo(snvtRecordId, defaultNestedName);
						
						/*
						 *  gets the Network Type Information from the Snvt Details
						 */
						if (networkTypeInfo != null)
						{
						    int unitIndex = 2;
						    int typeIndex = 3;
						    // For blockType 1 the unit and type columns swap places: unit goes to
						    // column 3 and type to column 2. Otherwise unit is column 2 and type
						    // is column 3.
						    if (1 == blockType)
						    {
								unitIndex = 3;
								typeIndex = 2;
						    }
						    if ((2 == blockType) && facetRequired.equalsIgnoreCase( encodedStrings[0]))
						    {
								Object value = null;
								// The default value is not checked before use; if it is null the
								// rest of the enumeration step is skipped.
								BLonEnum lonEnum = (BLonEnum) slots[i].asProperty().getDefaultValue();
								if (lonEnum != null)
								{
								    BEnumRange enumRange = lonEnum.getEnum().getRange();
								    int[] tags = enumRange.getOrdinals();
								    String[] arrayTags = new String[tags.length];
								    for (int c = 0; c < tags.length; c++)
								    {
										arrayTags[c] = enumRange.getTag(tags[c]);
								    }
								    // Column 4 gets the tag of the first ordinal the range
								    // returns.
								    tableModel.set(i, 4, arrayTags[0]);
								}
						    }
	
						    tableModel.set(i, unitIndex, networkTypeInfo);
	
						    // These seven network type names all show the same fixed text in the
						    // type column instead of their own name.
						    if (networkTypeInfo.equalsIgnoreCase(encodedStrings[115])
							    		|| networkTypeInfo.equalsIgnoreCase(encodedStrings[114])
							    		|| networkTypeInfo.equalsIgnoreCase(encodedStrings[118])
							    		|| networkTypeInfo.equalsIgnoreCase(encodedStrings[116])
							    		|| networkTypeInfo.equalsIgnoreCase(encodedStrings[119])
							    		|| networkTypeInfo.equalsIgnoreCase(encodedStrings[117])
							    		|| 
							    		networkTypeInfo.equalsIgnoreCase(encodedStrings[120])
						    )
						    {
								tableModel.set(i, typeIndex, encodedStrings[133]);
						    }
						    else
						    {
								tableModel.set(i, typeIndex, networkTypeInfo);
						    }
	
						    String dataTypeFacets = unitsParser.getDataTypeAttributes(networkTypeInfo, encodedStrings[122]);
						    tableModel.set(i, 1, dataTypeFacets);
						    break;
						}
						// Reached when the first matching entry has no network type info. The call
						// then stops without looking at the remaining slots.
						return false;
					}
				}
				catch (Exception e)
				{
				    return false;
				}
			}
			return result;
		}
		/*
		 * Existing user defined Network Variable
		 */
		else if (existingNvPane.offRadio.isSelected())
		{
		    if (existingNvPane.secondDropDown.getSelectedIndex() <= 0)
		    	return false;

		    // User-defined variables are refused when there are no counts, when originalName has
		    // no count, or when currentName's count is exactly 1.
		    if (usageCounts.isEmpty())
		    	return false;

		    if (!usageCounts.containsKey(originalName))
		    	return false;

		    if (((Integer) usageCounts.get(currentName)).intValue() == 1)
		    	return false;

		    // Besides returning the slot name, this sets parentComponent to the component that
		    // owns the slot. The next step reads parentComponent, so the order matters.
		    String nestedName = findSlotNameBySnvt(currentName, (BComponent) ((BComponent) resourceManager).getParent(), this.currentName);
		    if (nestedName != null)
		    {
				BComponent defaultValue = (BComponent) parentComponent.getProperty(nestedName).getDefaultValue();
				if (defaultValue != null)
				{
					/*
					 *  The row Count of the Selected user defined Network Variable
					 */
					for (int x = 0; x < rowCount; x++)
					{
						/*
						 * Selecting the properties of the existing network Variable
						 */
						String value = tableModel.getValueAt(x, 0).toString();
						for (int i = 0; i < entries.size(); i++)
						{
						    if (!value.equalsIgnoreCase(entries.get(i).toString()))
								continue;
	
						    BValue property = defaultValue.get(value);
						    BIOPointInterface ioPoint = null;
	
						    if (property instanceof BOrd)
						    {
								try
								{
								    // Fields stored as an ord are resolved in this dialog's
								    // component space. A failed resolve makes the whole call
								    // return false.
								    ioPoint = (BIOPointInterface) ((BOrd) defaultValue.get(value)).resolve(component.getComponentSpace()).get();
						 		}
						 		catch (Exception e)
								{
						 		    return false;
								}
						    }
						    else
						    {
								ioPoint = (BIOPointInterface) defaultValue.get(value);
						    }
	
						    if (ioPoint == null)
								return false;
	
						    int unitIndex = 2;
						    int typeIndex = 3;
						    if (1 == blockType)
						    {
						    	unitIndex = 3;
						    	typeIndex = 2;
						    }
						    
						    tableModel.set(x, unitIndex, ioPoint.getUnitString(true));
						    tableModel.set(x, typeIndex, ioPoint.getUnitString(false));
	
						    // Column 1 is derived from the type string, not from the unit string.
						    String dataTypeFacets = unitsParser.getDataTypeAttributes(ioPoint.getUnitString(false), encodedStrings[122]);
						    tableModel.set(x, 1, dataTypeFacets);
	
						    if (2 == blockType)
						    {
								try
								{
								    BFacets facets = ioPoint.getFacets(false);
								    String valueRequired = facets.get(encodedStrings[1]).toString();
								    String valueFacet = facets.get(encodedStrings[20]).toString();
	
								    if (valueRequired.equalsIgnoreCase(encodedStrings[0]))
								    {	
										// The value facet is parsed as a float and truncated, so
										// "2.0" selects the tag for ordinal 2.
										int val = new Float(valueFacet).intValue();
										BEnumRange enumRange = (BEnumRange) facets.get(encodedStrings[123]);
										tableModel.set(x, 4, enumRange.getTag(val));
								    }
								}
								catch (Exception e)
								{
								    // A missing facet only leaves column 4 as it was; the row
								    // keeps its other columns.
								    e.printStackTrace();
						 		}
						    }
						    break;
						}
					}
					return result;
		    	}
				else
				{
					if (defaultValue == null)
						return false;
				}
		    }
		    else
		    {
				if (nestedName == null)
				    return false;
		    }
		}
		return result;
    }

    /**
     * @param nvName
     * 			This requests for the loading of the SNVT Slots
     */
    private final void loadSnvtSlots(String nvName)
    {
		// Same offset as in applySelectedNames. The caller must have a selection above index 0,
		// otherwise entryIds[-1] throws.
		int snvtRecordId = Integer.parseInt(entryIds[existingNvPane.firstDropDown.getSelectedIndex() - 1]);
		SnvtDetails snvtDetails = new SnvtDetails();
	
		Slot[] slots = SnvtUtil.getLonData(snvtRecordId).getSlotsArray();
	
		// Rows are rebuilt from nothing each time, and rowCount counts only the rows added below.
		tableModel.removeAllRows();
		rowCount = 0;
	
		/*
		 * Adds a table row for each slot with a supported facet type
		 */
		for (int i = 0; i < slots.length; i++)
		{
		    try
		    {
				BFacets facets = slots[i].getFacets();
	
				String requiredFacet = facets.get(encodedStrings[1]).toString();
	
				// Slots with any other facet type get no row, so table row numbers can differ from
				// slot numbers.
				if (requiredFacet.equalsIgnoreCase(encodedStrings[154]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[147]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[0]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[143]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[140]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[153]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[127]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[139]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[145]))
				{
				    Object[] columns = null;
	
				    // For a blockType other than 0, 1 or 2, columns stays null. The first write
				    // then throws, and the catch below skips the slot.
				    if (blockType == 0)
				    	columns = new Object[4];
				    else if (1 == blockType)
				    {
				    	columns = new Object[5];
				    	columns[4] = "0";
				    }
				    else if (2 == blockType)
				    {
				    	columns = new Object[5];
				    	columns[4] = encodedStrings[43];
				    }
	
				    columns[0] = slots[i].getDefaultDisplayName(null);
	
				    String networkTypeInfo = snvtDetails.getNetworkTypeInfo(snvtRecordId, columns[0].toString());
	
				    /*
				     * gets the Network Type Information from the Snvt Details
				     */
				    if (networkTypeInfo == null)
				    {
					
						BUnit unit = null;
						// A unit facet is read only for facet types other than these four. For
						// those four, unit stays null.
						if ((requiredFacet.compareToIgnoreCase(encodedStrings[0]) != 0) &&
						    (requiredFacet.compareToIgnoreCase(encodedStrings[154]) != 0) &&
						    (requiredFacet.compareToIgnoreCase(encodedStrings[147]) != 0) &&
						    (requiredFacet.compareToIgnoreCase(encodedStrings[139]) != 0))
						{
							unit = (BUnit) facets.get(encodedStrings[149]);
						}
	
						/*
						 * Without a unit, the type and unit columns depend on the slot's facet type
						 */
						if (unit == null)
						{
						    if (requiredFacet.equalsIgnoreCase(encodedStrings[28]))
						    {
								columns[2] = encodedStrings[146];
								columns[3] = encodedStrings[146];
						    }
						    else if (requiredFacet.equalsIgnoreCase(encodedStrings[29]))
						    {
								columns[2] = encodedStrings[141];
								columns[3] = encodedStrings[141];
						    }
						    else if (requiredFacet.equalsIgnoreCase(encodedStrings[127]) ||
						    		 requiredFacet.equalsIgnoreCase(encodedStrings[150]))
						    {
								columns[2] = encodedStrings[133];
								columns[3] = encodedStrings[133];
						    }
						    else if (requiredFacet.equalsIgnoreCase(encodedStrings[145]))
						    {
								columns[2] = encodedStrings[142];
								columns[3] = encodedStrings[142];
						    }
						    else if ( requiredFacet.equalsIgnoreCase(encodedStrings[0]) || requiredFacet.equalsIgnoreCase(encodedStrings[153]))
						    {
								columns[2] = encodedStrings[148];
								columns[3] = encodedStrings[148];
						    }
						    else if (requiredFacet.equalsIgnoreCase(encodedStrings[154]) ||
						    		 requiredFacet.equalsIgnoreCase(encodedStrings[147]) ||
						    		 requiredFacet.equalsIgnoreCase(encodedStrings[139]))
						    {
								// Network types 1 to 7 map to the seven names that share one fixed
								// type text. Any other number leaves the unit and type columns
								// null.
								int networkType = Integer.parseInt(facets.get(encodedStrings[138]).toString());
								
								int unitIndex = 2;
								int typeIndex = 3;
						        if (1 == blockType)
						        {
						      		 unitIndex = 3;
						      		 typeIndex = 2;
						        }
						        if (networkType == 1)
						        {
						        	columns[unitIndex] = encodedStrings[115];
						        	columns[typeIndex] = encodedStrings[133]; 
						        }
						        else if (networkType == 2)
						        {
						        	columns[unitIndex] = encodedStrings[114];
						        	columns[typeIndex] = encodedStrings[133];
						        }
						        else if (networkType == 3)
						        {
						        	columns[unitIndex] = encodedStrings[118];
						        	columns[typeIndex] = encodedStrings[133];
						        }
						        else if (networkType == 4)
						        {
						        	columns[unitIndex] = encodedStrings[116];
						        	columns[typeIndex] = encodedStrings[133];
						        }
						        else if (networkType == 5)
						        {
						        	columns[unitIndex] = encodedStrings[119];
						        	columns[typeIndex] = encodedStrings[133];
						        }
						        else if (networkType == 6)
						        {
						     	   columns[unitIndex] = encodedStrings[117];
						     	   columns[typeIndex] = encodedStrings[133];
						        }
						        else if (networkType == 7)
						        {
						      	   columns[unitIndex] = encodedStrings[120];
						      	   columns[typeIndex] = encodedStrings[133];
						        }
						    }
						}
						else if (unit != null)
						{
							/*
							 * Filling data under Type and Unit Column
							 */
							int unitIndex = 2;
							int typeIndex = 3;
							if (1 == blockType)
							{
								unitIndex = 3;
								typeIndex = 2;
							}
							columns[unitIndex] = unit.getUnitName();
							columns[typeIndex] = null;
	
							String dataTypeFacets = unitsParser.getDataTypeAttributes(columns[unitIndex].toString(), encodedStrings[1]);
	
							// When the SNVT has exactly one field, nvName itself becomes the type
							// if it appears among the value ranges for the unit.
							if (slots.length == 1)
							{
								String valueUnits = unitsParser.getDataTypeAttributes(columns[unitIndex].toString(), encodedStrings[122]);
								String[] valueRanges = unitsParser.getDataType(valueUnits);
								if (valueRanges != null)
								for (int count = 0; count < valueRanges.length; count++)
								{
								    if (valueRanges[count].equalsIgnoreCase(nvName))
								    {
								    	columns[typeIndex] = nvName;
								    	break;
								    }
								}
							 }
	
							// The type is taken from the first rule that applies. If none does, it
							// falls back to the unit name, so the type column is never left null
							// here.
							if (columns[typeIndex] == null)
							{
								if (dataTypeFacets.equalsIgnoreCase(requiredFacet))
								{
								    columns[typeIndex] = unit.getUnitName();
								}
								else if (requiredFacet.equalsIgnoreCase(encodedStrings[0]))
								{
								    columns[typeIndex] = encodedStrings[148];
								}
								else if (requiredFacet.equalsIgnoreCase(encodedStrings[30]) ||
							    		 requiredFacet.equalsIgnoreCase(encodedStrings[6]) ||
							    		 requiredFacet.equalsIgnoreCase(encodedStrings[13])  ||
							    		 requiredFacet.equalsIgnoreCase(encodedStrings[23])  ||
							    		 requiredFacet.equalsIgnoreCase(encodedStrings[32]))
								{
								    columns[typeIndex] = unitsParser.getDataTypeAttributes(columns[unitIndex].toString(), encodedStrings[152]);
								}
								else if (requiredFacet.equalsIgnoreCase(encodedStrings[29]) ||
									     requiredFacet.equalsIgnoreCase(encodedStrings[28]))
								{
								    columns[typeIndex] = unitsParser.getDataTypeAttributes(columns[unitIndex].toString(), encodedStrings[137]);
								}
								else if (requiredFacet.equalsIgnoreCase(encodedStrings[24]))
								{
								    columns[typeIndex] = unitsParser.getDataTypeAttributes(columns[unitIndex].toString(), encodedStrings[151]);
								}
							}
							if (columns[typeIndex] == null)
							{   
								columns[typeIndex] = unit.getUnitName();
							}
						}
				    }
				    else if (networkTypeInfo != null)
				    {
						int unitIndex = 2;
						int typeIndex = 3;
						if (1 == blockType)
						{
						    unitIndex = 3;
						    typeIndex = 2;
						}
						//Filling data under Type and Unit Column
						columns[unitIndex] = networkTypeInfo;
						if (networkTypeInfo.equalsIgnoreCase(encodedStrings[115]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[114]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[118]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[116]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[119]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[117]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[120])
								)
						{
						    columns[typeIndex] = encodedStrings[133];
						}
						else
						{
						    columns[typeIndex] = networkTypeInfo;
						}
	
						// Column 3 is read no matter what blockType is.
						String dataTypeFacets = unitsParser.getDataTypeAttributes(columns[3].toString(), encodedStrings[122]);
						columns[1] = dataTypeFacets;
	
						if (2 == blockType)
						{
						    int maximum = 8;
						    int beginning = 0;
						    Class c = arrayElementClass;
						    if (c == null)
						    {	
								c = loadClass(encodedStrings[4], false);
								arrayElementClass = c;
						    }
						    Array array = new Array(c);
						    array.add(BInteger.make(beginning));
						    // The facets are built with a maximum of 8 and a list holding only 0.
						    // They are used only to decide whether column 4 needs an enumeration
						    // tag.
						    BFacets newFacets = BNVManager.createInternalDataTypeFacets(BXL10NextGenPointType.xl10_nci, columns[1].toString(), columns[typeIndex].toString(), null, "0", maximum, array);
						    String newRequiredFacet = newFacets.get(encodedStrings[1]).toString();
	
						    if (newRequiredFacet.equalsIgnoreCase(encodedStrings[0]))
						    {
								BEnumRange enumRange = BUtilityClass.getEnumerationDetails(Integer.parseInt(unitsParser.getDataTypeAttributes(columns[typeIndex].toString(), encodedStrings[17])));
								int[] tags = enumRange.getOrdinals();
								String[] arrayTags = new String[tags.length];
								for (int tagIndex = 0; tagIndex < tags.length; tagIndex++)
								{
								    arrayTags[tagIndex] = enumRange.getTag(tags[tagIndex]);
								}
								// An enumeration type shows the tag of its first ordinal as the
								// starting value.
								columns[4] = arrayTags[0];
						    }
						}
				    }
		
				    tableModel.addRow(columns);
				    rowCount++;
				}
		    }
		    catch (Exception e)
		    {
		    	// A failing slot is logged and skipped, and the remaining slots are still loaded.
		    	e.printStackTrace();
		    	BUtilityClass.LOG.trace(encodedStrings[144] + e);
		    }
		}
		// After a reload, editing starts at row 0. Every row index is reset to -1, and for
		// blockType 1 the previous names are dropped.
		showRow(0);
		editRow = 0;
	
		if (rowIndexes != null)
		{
		    if (1 == blockType)
		    	lastNames = null;
	
		    for (int i = 0; i < rowIndexes.length; i++)
		    	rowIndexes[i] = -1;
		}
		return;
	}

	/**
     * @return the Network Variable names, or null when there are none
     */
    private final String[] getNetworkVariableNames()
    {
		// Returns null rather than an empty array when there are no counts. The order of the names
		// follows the map's key order.
		String[] variableNames = null;
		if (!usageCounts.isEmpty())
		{
		    variableNames = new String[usageCounts.size()];
		    Object[] keys = usageCounts.keySet().toArray();
		    for (int i = 0; i < keys.length; i++)
		    {
		    	variableNames[i] = (String) keys[i];
		    }
		    return variableNames;
		}
		return variableNames;
    }

    /**
     * @param nvName
     * @param assemblyComponent
     * @param currentName2
     * @return the slot name, or null if none is found
     * This requests for the SNVT Slot name of the Network Variable
     */
    private final String findSlotNameBySnvt(String nvName, BComponent assemblyComponent, String currentName2)
    {
		// Returns the first direct slot whose SNVT name matches nvName, ignoring case, as long as
		// the slot is not named currentName2. That match also sets parentComponent. A match found
		// only in nested components is returned after the loop, and a later nested match replaces
		// an earlier one.
		String name = null;
		String newNvName = null;
		Slot[] slots = assemblyComponent.getSlotsArray();
		for (int i = 0; i < slots.length; i++)
		{
		    if (slots[i].isProperty())
		    {
				String value = slots[i].asProperty().getType().getTypeName();
				if (value.compareToIgnoreCase(encodedStrings[110]) == 0) 
				{
					name = ((BXL10NextGenNvi) slots[i].asProperty().getDefaultValue()).getSnvtName();
				}
				else if (value.compareToIgnoreCase(encodedStrings[113]) == 0) 
				{
					name = ((BXL10NextGenNvo) slots[i].asProperty().getDefaultValue()).getSnvtName();
				}
				else if (value.compareToIgnoreCase(encodedStrings[111]) == 0) 
				{
					name = ((BXL10NextGenNci) slots[i].asProperty().getDefaultValue()).getSnvtName();
				}
				else if (value.compareToIgnoreCase(encodedStrings[112]) == 0) 
				{
					// Recurses into nested components. The recursive call sets parentComponent
					// itself when it finds a match.
					String nestedSlotName = findSlotNameBySnvt(nvName, (BComponent) slots[i].asProperty().getDefaultValue(), currentName2);
					if (nestedSlotName != null)
					{
						newNvName = nestedSlotName;
					}
				}
	
				if (name != null && name.compareToIgnoreCase(nvName) == 0)
				{
					if (currentName2 == null || !currentName2.equalsIgnoreCase(slots[i].getName()))
					{
					    newNvName = slots[i].getName();
					    parentComponent = assemblyComponent;
					    return newNvName;
					}
				}
		    }
		}
		return newNvName;
    }

    /**
     * @param currentName
     * 		  This requests for the loading of the existing NV fields
     */
    private final void loadNetworkVariableFields(String currentName)
    {
    	try
		{
		    tableModel.removeAllRows();
		    rowCount = 0;
	
		    // Relies on parentComponent having been set by findSlotNameBySnvt for a slot named
		    // currentName.
		    INetworkVariable networkVariable = (INetworkVariable) parentComponent.getProperty(currentName).getDefaultValue();
		    Property[] properties = networkVariable.getFields();
	
		    for (int i = 0; i < properties.length; i++)
		    {
				/*
				 * gets the Field of Existing Network Variable
				 */
				String propertyType = properties[i].getType().getTypeName();
	
				String displayName = properties[i].getDefaultDisplayName(null);
				BIOPointInterface ioPoint = null;
				// Ord fields are resolved. The two listed point types are used directly. Any other
				// field type leaves ioPoint null.
				if (propertyType.compareToIgnoreCase(encodedStrings[101]) == 0) 
				{
				    ioPoint = (BIOPointInterface) ((BOrd) ((BComponent) networkVariable).get(properties[i])).resolve(component.getComponentSpace()).get();
				}
				else if (propertyType.compareToIgnoreCase(encodedStrings[124]) == 0 || propertyType.compareToIgnoreCase(encodedStrings[125]) == 0) 
				{
				    ioPoint = (BIOPointInterface) properties[i].getDefaultValue();
				}
	
				Object[] columns = null;
				if (blockType == 0)
					columns = new Object[4];
				else if (1 == blockType)
					columns = new Object[5];
				else if (2 == blockType)
					columns = new Object[5];
	
				columns[0] = displayName;
	
				if ((blockType != 0) && (2 != blockType))
				{
				    if (1 == blockType)
				    {
						// A null ioPoint throws here. The outer catch then ends the whole load and
						// keeps the rows added so far.
						columns[3] = ioPoint.getUnitString(true);
						columns[2] = ioPoint.getUnitString(false);
						try
						{
						    BFacets facets1 = ioPoint.getFacets(true);
						    if (facets1 != null)
								columns[4] = facets1.get(encodedStrings[31]).toString();
						    else
								columns[4] = "0";
						}
						catch (Exception e1)
						{
						    columns[4] = "0";
						}
				    }
				}
				else
				{
				    columns[2] = ioPoint.getUnitString(true);
				    columns[3] = ioPoint.getUnitString(false);
	
				    try
				    {
				    	if (2 == blockType)
						{
						    BFacets facets1 = ioPoint.getFacets(false);
						    if (facets1 != null)
						    {
								String valueFacet = facets1.get(encodedStrings[20]).toString();
								String requiredFacet = facets1.get(encodedStrings[1]).toString();
								if (requiredFacet.equalsIgnoreCase(encodedStrings[0]))
								{
								    int val = new Float(valueFacet).intValue();
								    BEnumRange enumRange1 = (BEnumRange) facets1.get(encodedStrings[123]);
								    columns[4] = enumRange1.getTag(val);
								}
								else if (BHoneywellUtil.isInvalid(valueFacet, requiredFacet) == true)
								{
									columns[4] = encodedStrings[14];
								}
								else
								 columns[4] = valueFacet;
						    } 
						    else
						    {
						    	columns[4] = encodedStrings[43];
						    }
						}
				    }
				    catch (Exception e1)
				    {
				    	columns[4] = encodedStrings[43];
				    }
				}
				String dataTypeFacets = unitsParser.getDataTypeAttributes(columns[3].toString(), encodedStrings[122]);
				columns[1] = dataTypeFacets;
				tableModel.addRow(columns);
				rowCount++;
		    }
		    showRow(0);
		    editRow = 0;
	
		    if (rowIndexes != null)
		    {
				if (1 == blockType)
				    lastNames = null;
				
				for (int i = 0; i < rowIndexes.length; i++)
				    rowIndexes[i] = -1;
		    }
		} 
		catch (Exception exc)
		{
			// Any failure stops the load, and the table keeps the rows added before it.
			exc.printStackTrace();
		}
    }

}
