/*
 * Defines one row of the group table as a Baja vector with two float properties, destAddress and
 * sendInterval. Both get facets from CustomeFacetsUtil using BCustomeElementType.ub, and the only
 * difference between them is the argument that is 0 for destAddress and 4 for sendInterval.
 * getSize gives the row size that BTr4xPVIDGroupTable divides by when it adds rows and multiplies
 * by when it reports its size. TYPE is registered once, in the static initializer, from a class
 * resolved through loadClass.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xPVIDGroupTableEntry extends BVector {

	////////////////////////////////////////////////////////////////
	// Property "destAddress"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>destAddress</code> property.
	 * @see BTr4xPVIDGroupTableEntry#getDestAddress
	 * @see BTr4xPVIDGroupTableEntry#setDestAddress
	 */
	public static final Property destAddress = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 0, 4 , null));

	/**
	 * Get the <code>destAddress</code> property.
	 * @see BTr4xPVIDGroupTableEntry#destAddress
	 */
	public float getDestAddress() { return getFloat(destAddress); }

	/**
	 * Set the <code>destAddress</code> property.
	 * @see BTr4xPVIDGroupTableEntry#destAddress
	 */
	public void setDestAddress(float v) { setFloat(destAddress, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "sendInterval"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>sendInterval</code> property.
	 * @see BTr4xPVIDGroupTableEntry#getSendInterval
	 * @see BTr4xPVIDGroupTableEntry#setSendInterval
	 */
	public static final Property sendInterval = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 4, 4 , null));

	/**
	 * Get the <code>sendInterval</code> property.
	 * @see BTr4xPVIDGroupTableEntry#sendInterval
	 */
	public float getSendInterval() { return getFloat(sendInterval); }

	/**
	 * Set the <code>sendInterval</code> property.
	 * @see BTr4xPVIDGroupTableEntry#sendInterval
	 */
	public void setSendInterval(float v) { setFloat(sendInterval, v, null); }

	////////////////////////////////////////////////////////////////
	// Class
	////////////////////////////////////////////////////////////////

	public BTr4xPVIDGroupTableEntry()
	{
	}
	public Type getType() { return TYPE; }
	public static final Type TYPE;

	public static int getSize()
	{
		// Returns 1, so BTr4xPVIDGroupTable.addRow creates one row per unit of size: a size of 8
		// gives rows with suffixes 0 to 7.
		return 1;
	}

	// ////////////////////////////////////////////////////////////////
	// CLASS LOADER
	// ////////////////////////////////////////////////////////////////

	static Class loadClass(String className, boolean isTableClass)
	{
		try {
			Class clazz = Class.forName(className);
			// The static initializer always passes false, so it gets the component type rather
			// than the loaded class itself.
			return (isTableClass ? clazz : clazz.getComponentType());
		}
		catch(ClassNotFoundException cfe)
		{
			// A checked exception cannot be thrown out of a static initializer, so the lookup
			// failure is wrapped in an Error.
			throw new NoClassDefFoundError(cfe.getMessage());
		}
	}

	static Class typeClass = null;

	private static String decodeString(char[] pChar)
	{
		for(int i=0; i < pChar.length; i++)
		{
			int decodeChar = 0;
			// Each character is XORed with a key chosen by its position modulo 5, so the keys
			// repeat every five characters. The array passed in is changed in place, and the
			// result is interned.
			switch (i % 5)
			{
				case 0 :
					decodeChar = 51;
					break;
				case 1 :
					decodeChar = 67;
					break;
				case 2 :
					decodeChar = 12;
					break;
				case 3 :
					decodeChar = 59;
					break;
				case 4 :
					decodeChar = 110;
					break;
			}
			pChar[i] = (char)(pChar[i] ^ decodeChar);
		}
		return (new String(pChar).intern());
	}

	static
	{
		if (typeClass == null)
		{
			typeClass =
			loadClass(decodeString("".toCharArray())
			,false);
		}
		// TYPE has to be set before any instance's getType is called, and this static initializer
		// is the only place that sets it.
		TYPE = Sys.loadType(typeClass);
	}
}
