/*
 * Keeps a function block's first two configuration values on the owning component. Both values are
 * stored as one numeric facet, carried on two different slots. The slot names and the facet key
 * come from slotNames, which is filled when the class initializes, so every method works with the
 * resolved strings. The getters read the facet and narrow it to a short, and the setters merge a
 * new value into the slot's existing facets. The third value is always 0, and setting it does
 * nothing.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Control;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFlowControlConfig extends BObject implements IFunctionBlockConfig {
    
	static Class typeClass;
	/**
	 * Runs once during class initialization, and typeClass caches the resolved class. Because
	 * loadTypeClass is called with exact false, the named class must be an array type, and its
	 * component type is what becomes TYPE.
	 */
	public static final Type TYPE = Sys.loadType((typeClass == null) ? (typeClass = loadTypeClass(decodeString(prepareChars("")), false)) : typeClass);
	
	/**
	 * Index 0 is the facet key shared by both slots. Index 2 names the slot holding config 1, and
	 * index 1 names the slot holding config 2.
	 */
	private static final String[] slotNames = {
			decodeString(prepareChars("")), 
			decodeString(prepareChars("")), 
			decodeString(prepareChars(""))
	};
	
	public Type getType() {
		return TYPE;
	}
	
	public short getConfig1(BHoneywellComponent owner) {
		short regValue = 0x00;
		BFacets facets;
		Slot slot;

		// The slot and facet lookups sit outside the try block, so exceptions there reach the
		// caller. Only the read and conversion below fall back to 0.
		slot = owner.getSlot(slotNames[2]);
		facets = owner.getSlotFacets(slot);
		try {
			// If the facet is missing or is not a BDouble, this throws inside the try. The trace
			// is printed and regValue stays 0.
			BDouble facetValue = (BDouble)facets.get(slotNames[0]);
			regValue = (short) facetValue.getInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return regValue;
	}

	public short getConfig2(BHoneywellComponent owner) {
		short regValue = 0x00;
		BFacets facets;
		Slot slot;

		slot = owner.getSlot(slotNames[1]);
		facets = owner.getSlotFacets(slot);
		try {
			BDouble facetValue = (BDouble)facets.get(slotNames[0]);
			regValue = (short) facetValue.getInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return regValue;
	}
	
	public void setConfig1(BHoneywellComponent owner, byte val) {
		try{
			Slot slot = owner.getSlot(slotNames[2]);
			// The byte is turned into text and parsed back as a double, so -5 is stored as -5.0
			// and getConfig1 later returns -5. The current facets are combined with the one new
			// entry instead of being dropped.
			owner.setFacets(slot, BFacets.make(owner.getSlotFacets(slot), BFacets.make(slotNames[0], BDouble.make(Integer.toString(val)))));
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void setConfig2(BHoneywellComponent owner, byte val) {
		try{
			Slot slot = owner.getSlot(slotNames[1]);
			owner.setFacets(slot, BFacets.make(owner.getSlotFacets(slot), BFacets.make(slotNames[0], BDouble.make(Integer.toString(val)))));
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public short getConfig3(BHoneywellComponent owner) {
		return 0x00;
	}
	
	public void setConfig3(BHoneywellComponent owner, byte val) {
		
	}

	// Loads the named class; unless exact is set, its component type is returned instead
	static Class loadTypeClass(String name, boolean exact) {
		try {
			Class type = Class.forName(name);
			if (!exact) {
				type = type.getComponentType();
			}
			return type;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	// First stage of the string decoding: single characters are masked once more
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			// an empty input never leaves this loop
			while (chars.length == 0) {
			}
			chars[0] ^= 0x21;
		}
		return chars;
	}

	// Second stage of the string decoding: repeating five-character XOR mask
	private static String decodeString(char[] chars) {
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 31;
					break;
				case 1:
					key = 45;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 86;
					break;
				default:
					key = 33;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
