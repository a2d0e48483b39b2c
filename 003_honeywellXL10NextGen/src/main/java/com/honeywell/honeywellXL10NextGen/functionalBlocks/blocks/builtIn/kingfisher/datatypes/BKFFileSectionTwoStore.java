/*
 * Holds one device file section made of a checksum, a length, a table-eight offset and two child
 * tables, one for WM configuration and one for WM set points. changeEndinessAndUpdateTableLength
 * walks the section header in a payload and swaps each two-byte field in place. It then works out
 * where each child table starts and how many bytes it spans, and passes those to the child tables
 * so they can swap their own bytes. It returns the section's full byte size by the same
 * length-plus-four rule getFileLengthInBytes uses, and addRows lets both tables build their rows.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFFileSectionTwoStore extends BSylkDeviceFileStore {

	/**
	 * (char)(-1) is the all-ones 16-bit value, so the checksum starts at 65535; the facets mark it
	 * as u16 like the two fields below.
	 */
	public static final Property checksum = newProperty(0, (char) (-1),
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

	public static final Property length = newProperty(0, 0,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

	public static final Property tableEightOffset = newProperty(0, 0,
			CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

	/**
	 * WMConfig and WMSetPoints are the section's two child tables;
	 * changeEndinessAndUpdateTableLength and addRows cast them back to BWMConfig and
	 * BWMSetPointsStore.
	 */
	public static final Property WMConfig = newProperty(0, new BWMConfig(), null);

	public static final Property WMSetPoints = newProperty(0, new BWMSetPointsStore(), null);

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////

	public static final Type TYPE;
	static Class typeClass;

	static {
		// typeClass is resolved once, from a name produced by decodeString, before the framework
		// type is loaded from it.
		if (typeClass == null) {
			typeClass = findClass(decodeString(""), false);
		}
		TYPE = Sys.loadType(typeClass);
	}

	/**
	 * @return value of checksum property.
	 * @see #checksum
	 */
	public float getChecksum() {
		// The u16 properties are read and written as floats, so callers that need an int cast, as
		// getFileLengthInBytes does.
		return getFloat(checksum);
	}

	/**
	 * Set value of checksum property.
	 * @param checksum of checksum.
	 * @see #checksum
	 */
	public void setChecksum(float checksum) {
		setFloat(BKFFileSectionTwoStore.checksum, checksum, null);
	}

	/**
	 * @return value of length property.
	 * @see #length
	 */
	public float getLength() {
		return getFloat(length);
	}

	/**
	 * Set value of length property.
	 * @param length of length.
	 * @see #length
	 */
	public void setLength(float length) {
		setFloat(BKFFileSectionTwoStore.length, length, null);
	}

	/**
	 * @return value of tableEightOffset property.
	 * @see #tableEightOffset
	 */
	public float getTableEightOffset() {
		return getFloat(tableEightOffset);
	}

	/**
	 * Set value of tableEightOffset property.
	 * @param tableEightOffset of tableEightOffset.
	 * @see #tableEightOffset
	 */
	public void setTableEightOffset(float tableEightOffset) {
		setFloat(BKFFileSectionTwoStore.tableEightOffset, tableEightOffset, null);
	}

	/**
	 * @return value of WMConfig property.
	 * @see #WMConfig
	 */
	public BVector getWMConfig() {
		return (BVector) get(WMConfig);
	}

	/**
	 * Set value of WMConfig property.
	 * @param WMConfig of WMConfig.
	 * @see #WMConfig
	 */
	public void setWMConfig(BVector WMConfig) {
		set(BKFFileSectionTwoStore.WMConfig, WMConfig, null);
	}

	/**
	 * @return value of WMSetPoints property.
	 * @see #WMSetPoints
	 */
	public BVector getWMSetPoints() {
		return (BVector) get(WMSetPoints);
	}

	/**
	 * Set value of WMSetPoints property.
	 * @param WMSetPoints of WMSetPoints.
	 * @see #WMSetPoints
	 */
	public void setWMSetPoints(BVector WMSetPoints) {
		set(BKFFileSectionTwoStore.WMSetPoints, WMSetPoints, null);
	}

	/////////////////////////////////////////////////////////////////
	// Object
	/////////////////////////////////////////////////////////////////

	@Override
	public Type getType() {
		return TYPE;
	}

	@Override
	public int changeEndinessAndUpdateTableLength(byte[] payloadData, int offset, boolean send) {

		// The two bytes at offset are swapped in both directions.
		BUtilityClass.swapByteArray(payloadData, offset, 2);
		int FileSectionLength = 0;
		// On send the length bytes are swapped first and then read; otherwise they are read first
		// and then swapped, so in both directions the value is read from the same byte layout.
		if (send) {
			// Swap the data
			BUtilityClass.swapByteArray(payloadData, offset + 2, 2);
			FileSectionLength = BUtilityClass.unsignedByteArrayToInt(payloadData, offset + 2, 2);
		} else {
			FileSectionLength = BUtilityClass.unsignedByteArrayToInt(payloadData, offset + 2, 2);
			// Swap the data
			BUtilityClass.swapByteArray(payloadData, offset + 2, 2);
		}
		byte[] fileSectionOneWMSetPoints = { 0, 3 };
		int[] WMTableDataLength = new int[2];
		int tableOff21[] = new int[2];
		if (send) {
			// The first table starts right after the four header bytes and the offsets block of
			// BProxyFileData.FILE_TWO_OFFSETS_SIZE bytes.
			tableOff21[0] = offset + 4 + BProxyFileData.FILE_TWO_OFFSETS_SIZE;
			// Swap the data
			BUtilityClass.swapByteArray(payloadData, offset + 4, 2);
			// The field at offset + 4 gives the first table's byte length, read after the swap on
			// send and before it otherwise, as with the section length.
			WMTableDataLength[0] = BUtilityClass.unsignedByteArrayToInt(payloadData, offset + 4, 2);

			// The second table follows the first and runs to the section end at offset + 4 +
			// FileSectionLength. With offset 0, a section length of 100, a first-table length of
			// 30 and an offsets block of S bytes, the tables start at 4 + S and 34 + S, and the
			// second spans 70 - S bytes.
			tableOff21[1] = offset + 4 + BProxyFileData.FILE_TWO_OFFSETS_SIZE + WMTableDataLength[0];
			WMTableDataLength[1] = offset + 4 + FileSectionLength - tableOff21[1];

		} else {
			tableOff21[0] = offset + 4 + BProxyFileData.FILE_TWO_OFFSETS_SIZE;

			WMTableDataLength[0] = BUtilityClass.unsignedByteArrayToInt(payloadData, offset + 4, 2);

			BUtilityClass.swapByteArray(payloadData, offset + 4, 2);

			// Same layout arithmetic as the send branch; only the order of swap and read differs.
			tableOff21[1] = offset + 4 + BProxyFileData.FILE_TWO_OFFSETS_SIZE + WMTableDataLength[0];
			WMTableDataLength[1] = offset + 4 + FileSectionLength - tableOff21[1];

		}

		// Swapping the endiness of the section's tables

		((BWMConfig) getWMConfig()).changeEndinessAndUpdateTableLength(payloadData, tableOff21[0], WMTableDataLength[0]);
		((BWMSetPointsStore) getWMSetPoints()).changeEndinessAndUpdateTableLength(payloadData, tableOff21[1],
				WMTableDataLength[1]);

		// Both child tables have already been given their start and byte length; the result adds
		// the four header bytes, so a section length of 100 gives 104.
		return FileSectionLength + 4;
	}

	/**
	 * Rows are added to the set-point table first, then to the configuration table.
	 */
	@Override
	public void addRows() {
		((BWMSetPointsStore) getWMSetPoints()).addRows();
		((BWMConfig) getWMConfig()).addRows();
	}

	@Override
	public int getFileLengthInBytes() {

		// Adds the four header bytes to the stored length property, matching what
		// changeEndinessAndUpdateTableLength returns.
		return (int) (getLength() + 4);
	}

	/**
	 * Loads the named class and, when flag is false, returns its component type instead; a missing
	 * class surfaces as NoClassDefFoundError carrying the original message.
	 */
	static Class findClass(String s, boolean flag) {
		try {
			Class c = Class.forName(s);
			if (!flag) {
				c = c.getComponentType();
			}
			return c;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	/**
	 * XORs each character with one of five fixed keys picked by its index modulo 5 and returns the
	 * interned result; applying it again to the output restores the input, since XOR with the same
	 * key undoes itself.
	 */
	private static String decodeString(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			switch (i % 5) {
			case 0:
				cs[i] ^= 101;
				break;
			case 1:
				cs[i] ^= 120;
				break;
			case 2:
				cs[i] ^= 123;
				break;
			case 3:
				cs[i] ^= 37;
				break;
			default:
				cs[i] ^= 44;
				break;
			}
		}
		return new String(cs).intern();
	}

}
