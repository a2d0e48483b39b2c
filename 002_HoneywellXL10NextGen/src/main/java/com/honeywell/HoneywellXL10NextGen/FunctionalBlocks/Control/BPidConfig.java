/*
 * Stores two configuration values of a function block on the owning component. Config 1 sits on
 * the slot named slotNames[0] and config 2 on the slot named slotNames[2], each as a BDouble facet
 * keyed by slotNames[1]. The getters narrow that facet to a short, and the setters write a byte
 * into it while keeping the slot's other facets. The third value is fixed at 0, and its setter
 * does nothing. The type class and all names are resolved once during class initialization.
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

public class BPidConfig extends BObject implements IFunctionBlockConfig {

	static Class typeClass;
	/**
	 * typeClass caches the class so the lookup runs once. With exact false, TYPE is built from the
	 * component type of the named array class.
	 */
	public static final Type TYPE = Sys
			.loadType((typeClass == null) ? (typeClass = loadTypeClass(
					decodeString(prepareChars("")),
					false)) : typeClass);

	/**
	 * Here the facet key is at index 1 and the two slot names are at 0 and 2, unlike the flow
	 * control configuration.
	 */
	private static final String[] slotNames = {
		decodeString(prepareChars("")),
		decodeString(prepareChars("")),
		decodeString(prepareChars(""))
	};

	@Override
	public Type getType() {
		return TYPE;
	}

	@Override
	public short getConfig1(BHoneywellComponent owner) {
		short regValue = 0x00;
		BFacets facets;
		Slot slot;

		// The slot and facet lookups happen before the try, so failures there propagate instead of
		// returning 0.
		slot = owner.getSlot(slotNames[0]);
		facets = owner.getSlotFacets(slot);
		try {
			BDouble facetvale = (BDouble) facets.get(slotNames[1]);
			// The getInt result is narrowed to a short. A facet that is absent or not a BDouble
			// throws here; the trace is printed and 0 is returned.
			regValue = (short) facetvale.getInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return regValue;
	}

	@Override
	public short getConfig2(BHoneywellComponent owner) {
		short regValue = 0x00;
		BFacets facets;
		Slot slot;

		slot = owner.getSlot(slotNames[2]);
		facets = owner.getSlotFacets(slot);
		try {
			BDouble facetvale = (BDouble) facets.get(slotNames[1]);
			regValue = (short) facetvale.getInt();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return regValue;
	}

	@Override
	public void setConfig1(BHoneywellComponent owner, byte val) {
		try {
			Slot slot = owner.getSlot(slotNames[0]);
			// The slot's current facets are combined with a single-entry set for the key. The
			// (int) widening keeps the value, so val 100 becomes the text 100 and is stored as
			// 100.0.
			owner.setFacets(slot, BFacets.make(owner.getSlotFacets(slot),
					BFacets.make(slotNames[1],
							BDouble.make(Integer.toString((int) val)))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setConfig2(BHoneywellComponent owner, byte val) {
		try {
			Slot slot = owner.getSlot(slotNames[2]);
			owner.setFacets(slot, BFacets.make(owner.getSlotFacets(slot),
					BFacets.make(slotNames[1],
							BDouble.make(Integer.toString((int) val)))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public short getConfig3(BHoneywellComponent owner) {
		// Config 3 is not stored for this block, and its setter below ignores val.
		return 0x00;
	}

	@Override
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
			chars[0] ^= 2;
		}
		return chars;
	}

	// Second stage of the string decoding: repeating five-character XOR mask
	private static String decodeString(char[] chars) {
		// Each character is XORed with a key chosen by its index modulo 5. The result is interned,
		// so the same decoded name always gives the same String instance.
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 21;
					break;
				case 1:
					key = 106;
					break;
				case 2:
					key = 120;
					break;
				case 3:
					key = 63;
					break;
				default:
					key = 2;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
