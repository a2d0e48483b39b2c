/*
 * Describes a device file store as Baja properties: five u16 header fields exposed as floats, plus
 * a nested sensors offset table component. changeEndinessAndAddRows works directly on the raw file
 * bytes. It byte-swaps the two offset fields in place, turns them into absolute positions, and
 * hands the span between them to the sensors table as a row. addTableOffset lets callers attach
 * extra named u16 offsets at run time.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr40File2Store extends BSylkDeviceFileStore {

	/**
	 * Each header property is created with default 0 and u16 facets, while its accessors read and
	 * write it through getFloat and setFloat.
	 */
	public static final Property checksum = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property length = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property noOfTables = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property sensorsOffsetTableOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property endOfLastTablePlusOneOffset = newProperty(0,0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property tr4xSensorsOffsetTable = newProperty(0,new BTr4xSensorsOffsetTable(),null);
	
	
	public float getChecksum() { return getFloat(checksum); }
	public void setChecksum(float v) { setFloat(checksum, v, null); }
	
	public float getLength() { return getFloat(length); }
	public void setLength(float v) { setFloat(length, v, null); }
	
	public float getNoOfTables() { return getFloat(noOfTables); }
	public void setNoOfTables(float v) { setFloat(noOfTables, v, null); }
	
	public float getSensorsOffsetTableOffset() { return getFloat(sensorsOffsetTableOffset); }
	public void setSensorsOffsetTableOffset(float v) { setFloat(sensorsOffsetTableOffset, v, null); }

	public float getEndOfLastTablePlusOneOffset() { return getFloat(endOfLastTablePlusOneOffset); }
	public void setEndOfLastTablePlusOneOffset(float v) { setFloat(endOfLastTablePlusOneOffset, v, null); }
	
	public BSylkDeviceFileSection getTr4xSensorsOffsetTable() {
	    return (BSylkDeviceFileSection)get(tr4xSensorsOffsetTable);
	}
	public void setTr4xSensorsOffsetTable(BSylkDeviceFileSection v) {
	    set(tr4xSensorsOffsetTable, v, null);
	}
	
	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////
	    
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BTr40File2Store.class);

	/**
	 * Adds a new dynamic slot named offsetName that holds offsetValue as a BInteger, with the same
	 * u16 facets as the static header fields.
	 */
	@Override
	public void addTableOffset(String offsetName, int offsetValue) {
		
		add(offsetName , BInteger.make(offsetValue),0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
		
	}
	
	/**
	 * For example, a length of 100 gives 104. The int cast drops any fraction left in the float.
	 */
	public int getFileLengthInBytes() {
		return (int) (getLength() + 4);//4 add here is to handle the size of length field 
	}
	
	public void changeEndinessAndAddRows(byte[] file, int fileIndex) {
		
		// Reading two offsets, the sensors table start and the end of the last table, yields
		// exactly one row span.
		final int tableOffsets[] = new int[2];
		final int tableRows[] = new int[tableOffsets.length - 1];
		
		for(int tableOffsetCntr = 0; tableOffsetCntr < tableOffsets.length; tableOffsetCntr++) {

			// The first offset field sits 6 bytes past fileIndex, after the three u16 fields
			// declared ahead of it. With fileIndex 10 the reads are at 16 and 18.
			final int offsetOfTableOffset = fileIndex + 6 + 2*tableOffsetCntr;
			// The swap rewrites the caller's array in place before the value is read. Calling this
			// twice on the same bytes swaps them back and reads them in the other order.
			BUtilityClass.swapByteArray(file, offsetOfTableOffset, 2);	
			// Adding fileIndex turns the file-relative offset into a position in the array. It
			// cancels out in the difference below.
			tableOffsets[tableOffsetCntr] = fileIndex + BUtilityClass.unsignedByteArrayToInt(file, offsetOfTableOffset, 2);
			
		}
		
		for(int rowIdx = 0; rowIdx < tableRows.length; rowIdx++) {

			// For example, offsets 24 and 60 give a 36-byte span for the sensors table.
			tableRows[rowIdx] = tableOffsets[rowIdx+1] - tableOffsets[rowIdx];
			
		}
		
		((BTr4xSensorsOffsetTable)getTr4xSensorsOffsetTable()).addRow(tableRows[0]);
		
	}
}
