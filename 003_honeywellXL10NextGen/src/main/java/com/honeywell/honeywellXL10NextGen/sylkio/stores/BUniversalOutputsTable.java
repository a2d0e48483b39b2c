/*
 * Groups the universal outputs of a Sylk IO device into one file section, with one
 * BUniversalOutput child per analog output pin stored under the pin's display name. The device
 * constructor builds the children, setUniversalOutput later replaces a child by that same name,
 * and getSize reports the section's size as child count times BUniversalOutput.getSize. The
 * section's Type and its child class are both resolved from decoded names through lookupClass.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin.PinType;

import java.util.Iterator;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUniversalOutputsTable extends BSylkDeviceFileSection {

	static Class typeClass;
	static Class childClass;

	private static final String	childTypeName	= decode(toChars(""));

	// Constructor                                      
	public BUniversalOutputsTable(BSylkIODevice device) {
		super();
		// Only ANALOG_OUTPUT pins are taken, and each gets a fresh BUniversalOutput with default
		// property values.
		Iterator pins = device.getPinList(PinType.ANALOG_OUTPUT).iterator();

		while (pins.hasNext()) {
			SylkPin pin = (SylkPin) pins.next();
			BUniversalOutput output = new BUniversalOutput();
			super.add(pin.getDisplayName(), output);
		}
	}

	/**
	 * Leaves the section with no children.
	 */
	public BUniversalOutputsTable() {
	}

	// Type                                                                   
	public Type getType() {
		return TYPE;
	}
	public static final Type TYPE;
	static {
		if (typeClass == null) {
			typeClass = lookupClass(decode(toChars("")), false);
		}
		TYPE = Sys.loadType(typeClass);
	}

	public int getSize() {
		if (childClass == null) {
			// Resolved on the first call and cached in the static field, so later calls skip the
			// class lookup.
			childClass = lookupClass(childTypeName, false);
		}
		// Only children of childClass are counted: three outputs give 3 * 2 = 6.
		return super.getChildren(childClass).length * BUniversalOutput.getSize();
	}

	/**
	 * Uses set rather than add, so it replaces the value in the slot named after the pin instead
	 * of creating a new slot.
	 */
	public void setUniversalOutput(BUniversalOutput output, SylkPin pin) {
		set(pin.getDisplayName(), output);
	}

	// Resolves a class by name; unless arrayType is set, the component type of the named array class is returned.
	static Class lookupClass(String name, boolean arrayType) {
		try {
			Class cls = Class.forName(name);
			if (!arrayType) {
				cls = cls.getComponentType();
			}
			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// First step of unmasking a string constant: single-character strings get their only character flipped.
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		// A one-character string is XORed with 0x42 here before decode; longer strings pass
		// through unchanged.
		if (chars.length < 2) {
			chars[0] ^= 0x42;
		}
		return chars;
	}

	// Reverses the XOR masking applied to string constants.
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 97;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 33;
					break;
				case 3:
					key = 61;
					break;
				default:
					key = 66;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

}
