/*
 * A LonWorks data structure for one send configuration with three numeric fields, a group ID and
 * two PVIDs, each held as a BLonFloat whose facets give its element type. TYPE comes from loading
 * a class whose name decodeString recovers by XORing the characters of a literal in place.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
**   Data structure for public variable send configuration
*/
public class BPublicVariableSendConfigurationDescriptor extends BLonData {
	/*
	 *                Public NodeObject :
	 * 
	 * Purpose : store the send configuration
	 * 
	 * Attribute Mapping
	 * 
	 *  Fields : GroupID (UInt8), DestPVID (UInt16), LocalPVID (UInt16)
	 *  
	 */
	/* Properties */
	public static final Property groupID = newProperty(0,  BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
	public static final Property destPVID = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
	public static final Property localPVID = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));

	/* Get / Set */
	public BLonFloat getGroupID() {
		return (BLonFloat) get(groupID);
	}

	public void setGroupID(BLonFloat v) {
		set(groupID, v, null);
	}

	public BLonFloat getDestPVID() {
		return (BLonFloat) get(destPVID);
	}

	public void setDestPVID(BLonFloat v) {
		set(destPVID, v, null);
	}

	public BLonFloat getLocalPVID() {
		return (BLonFloat) get(localPVID);
	}

	public void setLocalPVID(BLonFloat v) {
		set(localPVID, v, null);
	}

	/*
	 ** Type checks
	 */
	public Type getType() {
		return TYPE;
	}
	/**
	 * Computed at class initialization. loadClass returns the element type of the named class and
	 * turns ClassNotFoundException into NoClassDefFoundError.
	 */
	public static final Type TYPE = Sys.loadType(loadClass(decodeString("".toCharArray()), false));	
	/**
	 * Both subscription callbacks are empty, so subscription changes do no work here.
	 */
	public void readSubscribed() {
	}

	public void readUnsubscribed() {
	}
	static Class loadClass(String className, boolean isPrimitive)
	{
		try
		{
			Class c = Class.forName(className);
			if (!isPrimitive) c = c.getComponentType();
			return c;
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/* Internal method to decode the encoded class name */
	private static String decodeString(char[] chars)
	{
		int i = 0;
		do
		{
			int key;
			// Keys by index mod 5 are 4, 123, 76, 15 and 76, so positions 2 and 4 share key 76;
			// index 9 gives 9 % 5 = 4 and key 76.
			switch (i % 5)
			{
				case 0: key = 4; break;
				case 1: key = 123; break;
				case 2: key = 76; break;
				case 3: key = 15; break;
				default: key = 76; break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

}
