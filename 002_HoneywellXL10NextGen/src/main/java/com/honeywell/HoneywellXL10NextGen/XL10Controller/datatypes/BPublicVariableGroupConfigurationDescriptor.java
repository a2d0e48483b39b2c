/*
 * A LonWorks data structure holding two bit-field values, a destination address and a send
 * interval, each as a BLonFloat. TYPE is loaded from a class name that decodeString produces by
 * XORing the characters of a literal in place.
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
 ** Data structure for storing public variable group configuration
 */
public class BPublicVariableGroupConfigurationDescriptor extends BLonData {
	/* Properties */
	public static final Property destAddr = newProperty(0,
			BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0,
					0, 4, null));

	/**
	 * Uses the same ub element type, first argument and last argument as destAddr; only the second
	 * argument differs, 4 here versus 0.
	 */
	public static final Property sendInterval = newProperty(0,
			BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0,
					4, 4, null));


	/* Get / Set */
	public BLonFloat getDestAddr() {
		return (BLonFloat) get(destAddr);
	}

	public void setDestAddr(BLonFloat v) {
		set(destAddr, v, null);
	}

	public BLonFloat getSendInterval() {
		return (BLonFloat) get(sendInterval);
	}

	public void setSendInterval(BLonFloat v) {
		set(sendInterval, v, null);
	}

	/*
	 ** Type checks
	 */
	public Type getType() {
		return TYPE;
	}

	/**
	 * Evaluated during static initialization; if the class cannot be found, loadClass surfaces the
	 * failure as NoClassDefFoundError.
	 */
	public static final Type TYPE = Sys.loadType(loadClass(decodeString("".toCharArray()),
			false));

	public void readSubscribed() {
	}

	public void readUnsubscribed() {
	}
	
	static Class loadClass(String className, boolean isPrimitive)
	{
		try
		{
			Class c = Class.forName(className);
			// The element type of the loaded class is returned when isPrimitive is false, as in
			// the TYPE initializer.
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
			// The key depends on the position mod 5 (65, 71, 7, 119, 42), so index 6 uses key 71.
			// The array is changed in place before it is copied into the interned String.
			switch (i % 5)
			{
				case 0: key = 65; break;
				case 1: key = 71; break;
				case 2: key = 7; break;
				case 3: key = 119; break;
				default: key = 42; break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
