/*
 * Defines one row of the send table as a Baja vector with three float properties. groupID uses u8
 * facets and defaults to 0, while remotePVID and localPVID use u16 facets and default to 65535.
 * getSize returns the fixed row size of 5, which BTr4xPVIDSendTable uses both to turn a section
 * size into a row count and to turn a row count back into a size. TYPE is bound once, in the
 * static initializer, from a class loaded through loadClass.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xPVIDSendTableEntry extends BVector {

	////////////////////////////////////////////////////////////////
	// Property "groupID"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>groupID</code> property.
	 * @see BTr4xPVIDSendTableEntry#getGroupID
	 * @see BTr4xPVIDSendTableEntry#setGroupID
	 */
	public static final Property groupID = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

	/**
	 * Get the <code>groupID</code> property.
	 * @see BTr4xPVIDSendTableEntry#groupID
	 */
	public float getGroupID() { return getFloat(groupID); }

	/**
	 * Set the <code>groupID</code> property.
	 * @see BTr4xPVIDSendTableEntry#groupID
	 */
	public void setGroupID(float v) { setFloat(groupID, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "remotePVID"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>remotePVID</code> property.
	 * @see BTr4xPVIDSendTableEntry#getRemotePVID
	 * @see BTr4xPVIDSendTableEntry#setRemotePVID
	 */
	public static final Property remotePVID = newProperty(0, 65535, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

	/**
	 * Get the <code>remotePVID</code> property.
	 * @see BTr4xPVIDSendTableEntry#remotePVID
	 */
	public float getRemotePVID() { return getFloat(remotePVID); }

	/**
	 * Set the <code>remotePVID</code> property.
	 * @see BTr4xPVIDSendTableEntry#remotePVID
	 */
	public void setRemotePVID(float v) { setFloat(remotePVID, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "localPVID"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>localPVID</code> property.
	 * @see BTr4xPVIDSendTableEntry#getLocalPVID
	 * @see BTr4xPVIDSendTableEntry#setLocalPVID
	 */
	public static final Property localPVID = newProperty(0, 65535, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

	/**
	 * Get the <code>localPVID</code> property.
	 * @see BTr4xPVIDSendTableEntry#localPVID
	 */
	public float getLocalPVID() { return getFloat(localPVID); }

	/**
	 * Set the <code>localPVID</code> property.
	 * @see BTr4xPVIDSendTableEntry#localPVID
	 */
	public void setLocalPVID(float v) { setFloat(localPVID, v, null); }

	////////////////////////////////////////////////////////////////
	// Class
	////////////////////////////////////////////////////////////////

	public BTr4xPVIDSendTableEntry()
	{
	}
	public Type getType() { return TYPE; }
	public static final Type TYPE;

	public static int getSize()
	{
		// Changing this value changes both the row count from BTr4xPVIDSendTable.addRows and the
		// total from getSize. For example, a size of 15 gives 3 rows, and getSize then returns 15.
		return 5;
	}

	// ////////////////////////////////////////////////////////////////
	// CLASS LOADER
	// ////////////////////////////////////////////////////////////////

	static Class loadClass(String className, boolean isTableClass)
	{
		try {
			Class clazz = Class.forName(className);
			// The static initializer always passes false, so it receives the component type of the
			// loaded class.
			return (isTableClass ? clazz : clazz.getComponentType());
		}
		catch(ClassNotFoundException cfe)
		{
			// A checked exception cannot leave a static initializer, so it is wrapped in an Error.
			throw new NoClassDefFoundError(cfe.getMessage());
		}
	}

	static  Class typeClass = null;

	private static String decodeString(char[] pChar)
	{
		for(int i=0; i < pChar.length; i++)
		{
			int decodeChar = 0;
			// The key is chosen by position modulo 5, so a character and the one five places later
			// are XORed with the same key. The array is changed in place before being turned into
			// an interned string.
			switch (i % 5)
			{
				case 0 :
					decodeChar = 61;
					break;
				case 1 :
					decodeChar = 30;
					break;
				case 2 :
					decodeChar = 47;
					break;
				case 3 :
					decodeChar = 90;
					break;
				case 4 :
					decodeChar = 97;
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
		// TYPE is assigned exactly once here, and every call to getType returns it.
		TYPE = Sys.loadType(typeClass);
	}
}
