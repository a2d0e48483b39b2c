/*
 * Holds a fixed-size device file section with a checksum, a length that defaults to 10, and a
 * hardware information table. Its changeEndinessAndUpdateTableLength swaps only the two-byte
 * length field and reports the section as 10 bytes plus the 4-byte header whatever the payload
 * says. getFileLengthInBytes instead derives the size from the stored length property.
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

public class BKFFileSectionZeroStore extends BSylkDeviceFileStore {

	public static final Property checksum = newProperty(0, (char)(-1), CustomeFacetsUtil.makeFacets(BCustomeElementType.u16  ,null));

	/**
	 * The default of 10 matches the fixed size changeEndinessAndUpdateTableLength assumes.
	 */
	public static final Property length = newProperty(0, 10, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16  ,null));

	public static final Property HardwareInformationTable = newProperty(0, new BVersionInfo(), null);


	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////

	public static final Type TYPE;
	static Class typeClass;

	static {
		// typeClass is resolved once from a decoded name before the framework type is loaded from
		// it.
		if (typeClass == null) {
			typeClass = findClass(decodeString(""), false);
		}
		TYPE = Sys.loadType(typeClass);
	}

	public float getChecksum()
	{
		return getFloat(checksum);
	}

	public void setChecksum(float checksum)
	{
		setFloat(BKFFileSectionZeroStore.checksum, checksum, null);
	}

	public float getLength()
	{
		return getFloat(length);
	}

	public void setLength(float length)
	{
		setFloat(BKFFileSectionZeroStore.length, length, null);
	}

	public BVector getHardwareInformationTable()
	{
		return (BVector)get(HardwareInformationTable);
	}

	public void setHardwareInformationTable(BVector HardwareInformationTable)
	{
		set(BKFFileSectionZeroStore.HardwareInformationTable, HardwareInformationTable, null);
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

		// The section length is fixed rather than read from payloadData, and send is not
		// consulted, so both directions do the same single swap of the bytes at offset + 2.
		int FileSectionLength = 0; 
		FileSectionLength  = 10;

		// swapping the endiness of the file section length
		BUtilityClass.swapByteArray(payloadData, offset + 2, 2);

		// Always 14: ten section bytes plus the four header bytes.
		return FileSectionLength+4;
	}

	@Override
	public int getFileLengthInBytes() {

		// Uses the stored length rather than the fixed 10, so a length of 10 gives 14 like
		// changeEndinessAndUpdateTableLength, while any other stored value gives a different size.
		return (int) (getLength()+4);
	}

	/**
	 * Loads the named class, taking its component type when flag is false, and rethrows a missing
	 * class as NoClassDefFoundError with the same message.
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
	 * XORs each character with one of five keys chosen by index modulo 5, using keys of its own,
	 * and interns the result.
	 */
	private static String decodeString(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			switch (i % 5) {
			case 0:
				cs[i] ^= 120;
				break;
			case 1:
				cs[i] ^= 64;
				break;
			case 2:
				cs[i] ^= 92;
				break;
			case 3:
				cs[i] ^= 107;
				break;
			default:
				cs[i] ^= 116;
				break;
			}
		}
		return new String(cs).intern();
	}

}
