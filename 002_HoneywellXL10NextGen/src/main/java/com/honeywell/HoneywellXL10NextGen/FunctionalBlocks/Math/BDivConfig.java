/*
 * Maps the one configuration value of a divide block onto a facet of one of the block's slots. The
 * slot name and facet key are decoded into slotAndFacetNames when the class loads. getConfig1
 * reads the facet as a short and setConfig1 stores a byte there; the second and third values read
 * 0 and their setters do nothing.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDivConfig
extends BObject
implements IFunctionBlockConfig
{
	public Type getType()
	{
		return TYPE;
	}

	public short getConfig1(BHoneywellComponent base) {
		short value = 0;
		BFacets oldFacets = base.getSlotFacets(base.getSlot(slotAndFacetNames[1]));
		try
		{
			// A BDouble facet gives its int narrowed to short, so 40000 becomes -25536. It is
			// returned directly only while BSubtract.flowFlag is 0; otherwise the facet's text is
			// parsed as well.
			if (oldFacets.get(slotAndFacetNames[0]) instanceof BDouble) {
				value = (short)((BDouble)oldFacets.get(slotAndFacetNames[0])).getInt();
				if (BSubtract.flowFlag == 0) {
					return value;
				}
			}
			value = (short)Integer.parseInt(oldFacets.get(slotAndFacetNames[0]).toString());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public short getConfig2(BHoneywellComponent base) {
		return 0;
	}

	public void setConfig1(BHoneywellComponent base, byte value)
	{
		try {
			Slot s = base.getSlot(slotAndFacetNames[1]);
			// The byte is wrapped as a BDouble, so 7 becomes 7.0, and merged into the slot's
			// existing facets.
			base.setFacets(s, javax.baja.sys.BFacets.make(base.getSlotFacets(s), javax.baja.sys.BFacets.make(slotAndFacetNames[0], BDouble.make(Integer.toString(value)))));
		}
		catch (Exception e) {
			e.printStackTrace(); } }

	public void setConfig2(BHoneywellComponent base, byte value) {
	}

	public short getConfig3(BHoneywellComponent base) {
		return 0;
	}

	public void setConfig3(BHoneywellComponent base, byte value) {
	}

	public static final Type TYPE = Sys.loadType(BDivConfig.class);
	/**
	 * Index 1 names the slot and index 0 the facet key.
	 */
	private static final String[] slotAndFacetNames = { unscrambleString(scrambleChars("")), unscrambleString(scrambleChars("")) };

	// Single-character strings get their only character XOR-ed before decoding
	private static char[] scrambleChars(String str) {
		char[] charArray = str.toCharArray();
		if (charArray.length < 2) {
			charArray[0] ^= 0x69;
		}
		return charArray;
	}
	
	// XORs every character with a five-value rotating key
	private static String unscrambleString(char[] a) {
		for (int j = 0; j < a.length; j++) {
			int key;
			switch (j % 5) {
				case 0: key = 17; break;
				case 1: key = 86; break;
				case 2: key = 74; break;
				case 3: key = 86; break;
				default: key = 105; break;
			}
			a[j] = (char) (a[j] ^ key);
		}
		return new String(a).intern();
	}
}
