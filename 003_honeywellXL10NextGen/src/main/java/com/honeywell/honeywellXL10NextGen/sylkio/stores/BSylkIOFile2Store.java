/*
 * Holds the parsed image of the SylkIO device's second file as Niagara properties. It has 16-bit
 * header values (checksum, length, table count and offsets for tables 7 to 11) and child tables
 * for universal inputs, universal outputs, digital outputs, slow PWM and floating motors.
 * addEmptyRows reads six offsets from a raw byte image, derives five table byte lengths, and then
 * prepares the tables. The slow PWM and floating motor tables are sized from their byte lengths,
 * while the input and output tables are built from the device. getFileLengthInBytes derives the
 * file size from the length header.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is the file store for file2 of the SylkIO device
 */

public class BSylkIOFile2Store  extends BSylkDeviceFileStore {

	
	/*
	 *	Store properties Getters and Setters
	 */
	public float getChecksum()          { return getFloat(checksum); }
	/**
	 * Header values are held in float slots even though their facets declare them u16, so callers
	 * convert to and from float.
	 */
	public void setChecksum(float v)    { setFloat(checksum, v, null); }

	public float getLength()            { return getFloat(length); }
	public void setLength(float v)      { setFloat(length, v, null); }

	public float getNoOfTables()        { return getFloat(noOfTables); }
	public void setNoOfTables(float v)  { setFloat(noOfTables, v, null); }

	public float getTable7Offset()        { return getFloat(table7Offset); }
	public void setTable7Offset(float v)  { setFloat(table7Offset, v, null); }

	public float getTable8Offset()        { return getFloat(table8Offset); }
	public void setTable8Offset(float v)  { setFloat(table8Offset, v, null); }

	public float getTable9Offset()        { return getFloat(table9Offset); }
	public void setTable9Offset(float v)  { setFloat(table9Offset, v, null); }

	public float getTable10Offset()        { return getFloat(table10Offset); }
	public void setTable10Offset(float v)  { setFloat(table10Offset, v, null); }

	public float getTable11Offset()        { return getFloat(table11Offset); }
	public void setTable11Offset(float v)  { setFloat(table11Offset, v, null); }

	public float getEndOfLastTablePlusOneOffset()           { return getFloat(endOfLastTablePlusOneOffset); }
	public void setEndOfLastTablePlusOneOffset(float v)     { setFloat(endOfLastTablePlusOneOffset, v, null); }

	/**
	 * Table getters cast the slot value to the declared table class, and setters replace the child
	 * table outright.
	 */
	public BUniversalInputsTable getUniversalInputsTable()                    { return (BUniversalInputsTable)get(universalInputsTable); }
	public void setUniversalInputsTable(BUniversalInputsTable v)              { set(universalInputsTable, v, null); }

	public BUniversalOutputsTable getUniversalOutputsTable()           { return (BUniversalOutputsTable)get(universalOutputsTable); }
	public void setUniversalOutputsTable(BUniversalOutputsTable v)     { set(universalOutputsTable, v, null); }
	
	public BDigitalOutputsTable getDigitalOutputsTable()           { return (BDigitalOutputsTable)get(digitalOutputsTable); }
	public void setDigitalOutputsTable(BDigitalOutputsTable v)     { set(digitalOutputsTable, v, null); }
	
	public BSlowPWMTable getSlowPWMTable()           { return (BSlowPWMTable)get(slowPWMTable); }
	public void setSlowPWMTable(BSlowPWMTable v)     { set(slowPWMTable, v, null); }	
	
	public BFloatingMotorTable getFloatingMotorTable()           { return (BFloatingMotorTable)get(floatingMotorTable); }
	public void setFloatingMotorTable(BFloatingMotorTable v)     { set(floatingMotorTable, v, null); }
	
	public Type getType() { return TYPE; }

	/**
	 * Reports the length header plus four bytes as int, so a length of 80.0 yields 84.
	 */
	@Override
	public int getFileLengthInBytes(){
		return (int) (getLength() + 4);
	}
	
	@Override
	public void addEmptyRows(byte[] data,BSylkIODevice dev)
	{
		int temp;
		int tabnum;
		int i=0;
		// Six offsets bound five tables, so tlen has one entry fewer than offSets.
		int []offSets = new int [6];
		int []tlen = new int [5];
		
		/* Read the table offsets and derive the table lengths */
		for(i=0, tabnum = 0; tabnum < offSets.length; i = i+2, tabnum++)
		{
			// The offsets are at bytes 6, 8, and so on up to 16; each two-byte pair goes through
			// swapByteArray at that position right before unsignedByteArrayToInt reads it.
			temp = 6 + i;
			/* swap byte array */
			BUtilityClass.swapByteArray(data, temp, 2);
			/* get offsets */
			offSets[tabnum] = BUtilityClass.unsignedByteArrayToInt(data, temp , 2);
		}
		
		for(tabnum = 0; tabnum < tlen.length; tabnum++)
		{
			// Each length is the gap between consecutive offsets; for example, offsets 40 and 64
			// give 24 bytes, and a decreasing pair gives a negative length.
			tlen[tabnum] = offSets[tabnum+1] - offSets[tabnum];
		}
		
		// Universal inputs get their rows from the device rather than from a byte length. Both
		// output tables are replaced by new instances built from dev instead of having their
		// default instances filled.
		getUniversalInputsTable().addRows(dev);
		setUniversalOutputsTable(new BUniversalOutputsTable(dev));
		// The fourth and fifth lengths size the slow PWM and floating motor tables and are passed
		// as byte counts.
		getSlowPWMTable().addRows(tlen[3]);
		setDigitalOutputsTable(new BDigitalOutputsTable(dev));
		getFloatingMotorTable().addRows(tlen[4]);
	}
	
	/**
	 * The checksum defaults to 65535, the largest u16 value.
	 */
	public static final Property checksum = newProperty(0, (char)0xFFFF , CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property length = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	/**
	 * The table count defaults to 5, matching the five child tables declared below.
	 */
	public static final Property noOfTables = newProperty(0, 5, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table7Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table8Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table9Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table10Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table11Offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property endOfLastTablePlusOneOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	
	/**
	 * Table slots default to new empty instances; addEmptyRows later replaces the two output
	 * tables with device-built ones.
	 */
	public static final Property universalInputsTable = newProperty(0, new BUniversalInputsTable(), null);
	public static final Property universalOutputsTable = newProperty(0, new BUniversalOutputsTable(), null);
	public static final Property digitalOutputsTable = newProperty(0, new BDigitalOutputsTable(), null);
	public static final Property slowPWMTable = newProperty(0, new BSlowPWMTable(), null);
	public static final Property floatingMotorTable= newProperty(0, new BFloatingMotorTable(), null);
	
	/**
	 * Registers the class with the Niagara type system; getType returns this value.
	 */
	public static final Type TYPE = Sys.loadType(BSylkIOFile2Store.class);

}
