/*
 * Holds the parsed image of a SylkIO device file as Niagara properties. The file starts with a
 * header of 16-bit values: checksum, length, table count and table offsets. Child tables follow
 * for unit configuration, linearization, PVID groups, PVID sends, fail detection and COV.
 * addEmptyRows reads seven table offsets from a raw byte image, turns neighbouring offsets into
 * per-table byte lengths, and gives each table that many blank rows so its structure matches the
 * image. getFileLengthInBytes derives the file size from the length property, and every slot is a
 * static Property registered through newProperty.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BFailDetectTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BFailDetectTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDGroupTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDGroupTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDSendTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDSendTableStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * This File Store is used for SylkCOV
 */

public class BSylkIOFile1StoreForCOV extends BSylkDeviceFileStore {

	/**
	 * Header values live in float slots even though their facets describe them as u16, so callers
	 * convert to and from float.
	 */
	public float getChecksum()          { return getFloat(checksum); }
	public void setChecksum(float v)    { setFloat(checksum, v, null); }

	public float getLength()            { return getFloat(length); }
	public void setLength(float v)      { setFloat(length, v, null); }

	public float getNoOfTables()        { return getFloat(noOfTables); }
	public void setNoOfTables(float v)  { setFloat(noOfTables, v, null); }

	public float getTable1Offset()        { return getFloat(table1Offset); }
	public void setTable1Offset(float v)  { setFloat(table1Offset, v, null); }

	public float getTable2Offset()        { return getFloat(table2Offset); }
	public void setTable2Offset(float v)  { setFloat(table2Offset, v, null); }

	public float getTable3Offset()        { return getFloat(table3Offset); }
	public void setTable3Offset(float v)  { setFloat(table3Offset, v, null); }

	public float getTable4Offset()        { return getFloat(table4Offset); }
	public void setTable4Offset(float v)  { setFloat(table4Offset, v, null); }

	public float getTable5Offset()        { return getFloat(table5Offset); }
	public void setTable5Offset(float v)  { setFloat(table5Offset, v, null); }

	public float getTable6Offset()        { return getFloat(table6Offset); }
	public void setTable6Offset(float v)  { setFloat(table6Offset, v, null); }

	public float getTable13Offset()        { return getFloat(table13Offset); }
	public void setTable13Offset(float v)  { setFloat(table13Offset, v, null); }

	public float getEndOfLastTablePlusOneOffset()           { return getFloat(endOfLastTablePlusOneOffset); }
	public void setEndOfLastTablePlusOneOffset(float v)     { setFloat(endOfLastTablePlusOneOffset, v, null); }

	/**
	 * The three configuration tables are typed children; each getter casts the slot value to its
	 * declared table class.
	 */
	public BDynamicUnitConfigurationTable getUnitConfigurationTable()	                        { return (BDynamicUnitConfigurationTable)get(unitConfigurationTable); }
	public void setUnitConfigurationTable(BDynamicUnitConfigurationTable v)               		{ set(unitConfigurationTable, v, null); }

	public BLinearizationPointsTable getLinearizationPointsTable()                    			  { return (BLinearizationPointsTable)get(linearizationPointsTable); }
	public void setLinearizationPointsTable(BLinearizationPointsTable v)                       		  { set(linearizationPointsTable, v, null); }
	
	public BDynamicLinearizationTable getDynamicLinearizationTable()                   			  { return (BDynamicLinearizationTable)get(dynamicLinearizationTable); }
	public void setDynamicLinearizationTable(BDynamicLinearizationTable v)                    { set(dynamicLinearizationTable, v, null); }
	
	/**
	 * The group, send, fail-detect and COV tables are exposed as plain BVector even though their
	 * defaults are specific store classes, so rows are added to them by name through BVector.add.
	 */
	public BVector getGroupTable()                  { return (BVector)get(groupTable); }
	public void setGroupTable(BVector v)  { set(groupTable, v, null); }
	
	public BVector getSendTable()                  { return (BVector)get(sendTable); }
	public void setSendTable(BVector v)  { set(sendTable, v, null); }
	
	public BVector getFailDetectTable()                  { return (BVector)get(failDetectTable); }
	public void setFailDetectTable(BVector v)  { set(failDetectTable, v, null); }
	
	public BVector getSylkCovTable()                  { return (BVector)get(sylkCovTable); }
	public void setSylkCovTable(BVector v)  { set(sylkCovTable, v, null); }
	
	@Override
	public Type getType() { return TYPE; }
	
	/**
	 * Returns the length header plus four bytes, truncated to int; for example, a length of 120.0
	 * gives 124.
	 */
	@Override
	public int getFileLengthInBytes(){
		return (int) (getLength() + 4);
	}
	
	/**
	 * This function use Dynamic Condiguration Table
	 */
	@Override
	public void addEmptyRows(byte[] data,BSylkIODevice dev)
	{
		// Row names are built from rowNamePrefix followed by a running index.
		final String _rowNameSuffix = BSylkIOFile1StoreForCOV.rowNamePrefix;

		int temp;
		int tabnum;
		int i=0,rows,j;
		// Seven offsets bound six tables, because each table ends where the next begins, so tlen
		// has one entry fewer than offSets.
		int []offSets = new int [7];
		int []tlen = new int [6];
		
		// The offsets are two-byte fields at bytes 6, 8, and so on up to 18 of data. Each pair
		// goes through swapByteArray at that position just before unsignedByteArrayToInt reads it,
		// so the read sees the swapped bytes.
		for(i=0, tabnum = 0; tabnum < offSets.length; i = i+2, tabnum++)
		{
			temp = 6 + i;
			/* swap byte array */
			BUtilityClass.swapByteArray(data, temp, 2);
			/* get offsets */
			offSets[tabnum] = BUtilityClass.unsignedByteArrayToInt(data, temp , 2);
		}
		
		// The byte length of table k is offSets[k+1] - offSets[k]; offsets 20 and 56 give 36
		// bytes, and an offset lower than the one before it gives a negative length.
		for(tabnum = 0; tabnum < tlen.length; tabnum++)
		{
			tlen[tabnum] = offSets[tabnum+1] - offSets[tabnum];
		}
		
		// The first three tables receive the byte length directly rather than a row count.
		getUnitConfigurationTable().addEmptyRows(tlen[0]);
		getLinearizationPointsTable().addEmptyRows(tlen[1]);
		getDynamicLinearizationTable().addEmptyRows(tlen[2]);
		
		// The row count is the table's byte length divided by one row's size, and integer division
		// drops any remainder; if getSize() returned 12, both 36 bytes and 40 bytes would give 3
		// rows.
		rows = tlen[3] / (BPVIDGroupTable.getSize());
		i=0;
		
		// i counts the rows added and j supplies the name index; they advance together, so a zero
		// or negative row count adds nothing.
		for(j = 0; i < rows;j++)
		{
			getGroupTable().add( _rowNameSuffix + j, new BPVIDGroupTable());
			i++;
		}
		
		// Send rows are counted the same way from the fifth length.
		rows = tlen[4] / (BPVIDSendTable.getSize());
		i=0;
		
		for(j = 0; i < rows;j++)
		{
			getSendTable().add( _rowNameSuffix + j, new BPVIDSendTable());
			i++;
		}
		
		// Fail-detect rows use the sixth and last length.
		rows = tlen[5] / (BFailDetectTable.getSize());
		i=0;
		
		for(j = 0; i < rows;j++)
		{
			getFailDetectTable().add( _rowNameSuffix + j, new BFailDetectTable());
			i++;
		}
	}
	
	private static final String rowNamePrefix = "";

	/**
	 * The checksum defaults to 65535, the largest u16 value, until a real checksum is set.
	 */
	public static final Property checksum = newProperty(0, (char)0xFFFF , CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property length = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	/**
	 * The table count defaults to 7.
	 */
	public static final Property noOfTables = newProperty(0, 7, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table1Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table2Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table3Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table4Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table5Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table6Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table13Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property endOfLastTablePlusOneOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	
	/**
	 * Table slots default to new empty instances of their table types, which addEmptyRows then
	 * fills with blank rows.
	 */
	public static final Property unitConfigurationTable = newProperty(0, new BDynamicUnitConfigurationTable(), null);
	public static final Property linearizationPointsTable = newProperty(0, new BLinearizationPointsTable(), null);
	public static final Property dynamicLinearizationTable = newProperty(0, new BDynamicLinearizationTable(), null);
	public static final Property groupTable = newProperty(0, new BPVIDGroupTableStore(), null);
	public static final Property sendTable = newProperty(0, new BPVIDSendTableStore(), null);
	public static final Property failDetectTable = newProperty(0, new BFailDetectTableStore(), null);
	public static final Property sylkCovTable = newProperty(0,	new BSylkCOVTable(), null);

	/**
	 * Registers the class with the Niagara type system; getType returns this value.
	 */
	public static final Type TYPE = Sys.loadType(BSylkIOFile1StoreForCOV.class);

}
