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

public class BSylkIOFile1Store extends BSylkDeviceFileStore
{

	//region Properties

	// region Property "checksum"

	/**
	 * The checksum of the file
	 */
	public float getChecksum()
	{
		return getFloat(checksum);
	}

	/**
	 * The checksum of the file
	 */
	public void setChecksum(float v)
	{
		setFloat(checksum, v, null);
	}

	// endregion

	// region Property "length"

	/**
	 * The length of the file in bytes
	 */
	public float getLength()
	{
		return getFloat(length);
	}

	/**
	 * The length of the file in bytes
	 */
	public void setLength(float v)
	{
		setFloat(length, v, null);
	}

	// endregion

	// region Property "noOfTables"

	/**
	 * The number of tables
	 */
	public float getNoOfTables()
	{
		return getFloat(noOfTables);
	}

	/**
	 * The number of tables
	 */
	public void setNoOfTables(float v)
	{
		setFloat(noOfTables, v, null);
	}

	// endregion

	// region Property "table1Offset"

	/**
	 * The starting location of table 1 (in bytes)
	 */
	public float getTable1Offset()
	{
		return getFloat(table1Offset);
	}

	/**
	 * The starting location of table 1 (in bytes)
	 */
	public void setTable1Offset(float v)
	{
		setFloat(table1Offset, v, null);
	}

	// endregion

	// region Property "table2Offset"

	/**
	 * The starting location of table 2 (in bytes)
	 */
	public float getTable2Offset()
	{
		return getFloat(table2Offset);
	}

	/**
	 * The starting location of table 2 (in bytes)
	 */
	public void setTable2Offset(float v)
	{
		setFloat(table2Offset, v, null);
	}

	// endregion

	// region Property "table3Offset"

	/**
	 * The starting location of table 3 (in bytes)
	 */
	public float getTable3Offset()
	{
		return getFloat(table3Offset);
	}

	/**
	 * The starting location of table 3 (in bytes)
	 */
	public void setTable3Offset(float v)
	{
		setFloat(table3Offset, v, null);
	}

	// endregion

	// region Property "table4Offset"

	/**
	 * The starting location of table 4 (in bytes)
	 */
	public float getTable4Offset()
	{
		return getFloat(table4Offset);
	}

	/**
	 * The starting location of table 4 (in bytes)
	 */
	public void setTable4Offset(float v)
	{
		setFloat(table4Offset, v, null);
	}

	// endregion

	// region Property "table5Offset"

	/**
	 * The starting location of table 5 (in bytes)
	 */
	public float getTable5Offset()
	{
		return getFloat(table5Offset);
	}

	/**
	 * The starting location of table 5 (in bytes)
	 */
	public void setTable5Offset(float v)
	{
		setFloat(table5Offset, v, null);
	}

	// endregion

	// region Property "table6Offset"

	/**
	 * The starting location of table 6 (in bytes)
	 */
	public float getTable6Offset()
	{
		return getFloat(table6Offset);
	}

	/**
	 * The starting location of table 6 (in bytes)
	 */
	public void setTable6Offset(float v)
	{
		setFloat(table6Offset, v, null);
	}

	// endregion

	// region Property "endOfLastTablePlusOneOffset"

	/**
	 * The end of the last table in the file plus one offset (in bytes)
	 */
	public float getEndOfLastTablePlusOneOffset()
	{
		return getFloat(endOfLastTablePlusOneOffset);
	}

	/**
	 * The end of the last table in the file plus one offset (in bytes)
	 */
	public void setEndOfLastTablePlusOneOffset(float v)
	{
		setFloat(endOfLastTablePlusOneOffset, v, null);
	}

	// endregion

	// region Property "unitConfigurationTable"

	public BDynamicUnitConfigurationTable getUnitConfigurationTable()
	{
		return (BDynamicUnitConfigurationTable) get(unitConfigurationTable);
	}

	public void setUnitConfigurationTable(BDynamicUnitConfigurationTable v)
	{
		set(unitConfigurationTable, v, null);
	}

	// endregion

	// region Property "linearizationPointsTable"

	public BLinearizationPointsTable getLinearizationPointsTable()
	{
		return (BLinearizationPointsTable) get(linearizationPointsTable);
	}

	public void setLinearizationPointsTable(BLinearizationPointsTable v)
	{
		set(linearizationPointsTable, v, null);
	}

	// endregion

	// region Property "dynamicLinearizationTable"

	public BDynamicLinearizationTable getDynamicLinearizationTable()
	{
		return (BDynamicLinearizationTable) get(dynamicLinearizationTable);
	}

	public void setDynamicLinearizationTable(BDynamicLinearizationTable v)
	{
		set(dynamicLinearizationTable, v, null);
	}

	// endregion

	// region Property "groupTable"

	public BVector getGroupTable()
	{
		return (BVector) get(groupTable);
	}

	public void setGroupTable(BVector v)
	{
		set(groupTable, v, null);
	}

	// endregion

	// region Property "sendTable"

	public BVector getSendTable()
	{
		return (BVector) get(sendTable);
	}

	public void setSendTable(BVector v)
	{
		set(sendTable, v, null);
	}

	// endregion

	// region Property "failDetectTable"

	public BVector getFailDetectTable()
	{
		return (BVector) get(failDetectTable);
	}

	public void setFailDetectTable(BVector v)
	{
		set(failDetectTable, v, null);
	}

	// endregion

	// region Type

	public Type getType()
	{
		return TYPE;
	}

	public static final Type TYPE;

	// endregion

	@Override
	public int getFileLengthInBytes()
	{
		return (int) (getLength() + 4);
	}

	public void addEmptyRows(byte[] fileBytes, BSylkIODevice device)
	{
		int offset;
		int[] offsets = new int[7];

		// The seven u16 table offsets follow the checksum, length and noOfTables words
		for (offset = 0; offset < offsets.length; offset++)
		{
			int byteOffset = 6 + offset * 2;
			BUtilityClass.swapByteArray(fileBytes, byteOffset, 2);
			offsets[offset] = BUtilityClass.unsignedByteArrayToInt(
					fileBytes, byteOffset, 2);
		}
		int[] sizes = new int[6];
		for (int os = 0; os < sizes.length; os++)
		{
			sizes[os] = offsets[os + 1] - offsets[os];
		}
		getUnitConfigurationTable().addEmptyRows(sizes[0]);
		getLinearizationPointsTable().addEmptyRows(sizes[1]);
		getDynamicLinearizationTable().addEmptyRows(sizes[2]);
		
		int i;
		for (i = 0; i < sizes[3] / BPVIDGroupTable.getSize(); i++)
		{
			getGroupTable().add(rowNamePrefix + i, new BPVIDGroupTable());
		}
		for (i = 0; i < sizes[4] / BPVIDSendTable.getSize(); i++)
		{
			getSendTable().add(rowNamePrefix + i, new BPVIDSendTable());
		}
		for (i = 0; i < sizes[5] / BFailDetectTable.getSize(); i++)
		{
			getFailDetectTable().add(rowNamePrefix + i,
					new BFailDetectTable());
		}
	}

	// region Utils

	static Class resolveClass(String className, boolean isSlot)
	{
		try
		{
			Class type = Class.forName(className);
			if (!isSlot)
				type = type.getComponentType();
			return type;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static char[] prepareChars(String s)
	{
		char[] chars = s.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 0x73;
		}
		return chars;
	}

	// Reverses the XOR masking of the stored string constants
	private static String decodeString(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 122;
					break;
				case 1:
					key = 34;
					break;
				case 2:
					key = 55;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 115;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}

	// endregion

	// region Fields

	static Class typeClass;

	public static final Property checksum = newProperty(0, 0xFFFF, CustomeFacetsUtil.makeFacets(
			BCustomeElementType.u16, null));
	public static final Property length = newProperty(0, 0, CustomeFacetsUtil.makeFacets(
			BCustomeElementType.u16, null));
	public static final Property noOfTables = newProperty(0, 6, CustomeFacetsUtil.makeFacets(
			BCustomeElementType.u16, null));
	public static final Property table1Offset = newProperty(0, 0,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table2Offset = newProperty(0, 0,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table3Offset = newProperty(0, 0,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table4Offset = newProperty(0, 0,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table5Offset = newProperty(0, 0,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property table6Offset = newProperty(0, 0,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	public static final Property endOfLastTablePlusOneOffset = newProperty(
			0,
			0,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u16,
					null));

	private static final String rowNamePrefix = decodeString(prepareChars(""));

	public static final Property unitConfigurationTable = newProperty(0,
			new BDynamicUnitConfigurationTable(), null);
	public static final Property linearizationPointsTable = newProperty(0,
			new BLinearizationPointsTable(), null);
	public static final Property dynamicLinearizationTable = newProperty(
			0,
			new BDynamicLinearizationTable(), null);

	public static final Property groupTable = newProperty(0,
			new BPVIDGroupTableStore(), null);
	public static final Property sendTable = newProperty(0,
			new BPVIDSendTableStore(), null);
	public static final Property failDetectTable = newProperty(
			0,
			new BFailDetectTableStore(), null);

	static
	{
		Class type = typeClass;
		if (type == null)
		{
			type = resolveClass(decodeString(prepareChars("")), false);
			typeClass = type;
		}
		TYPE = Sys.loadType(type);
	}

	// endregion
}
