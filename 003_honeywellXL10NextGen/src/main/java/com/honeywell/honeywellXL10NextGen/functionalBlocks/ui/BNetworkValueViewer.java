/*
 * A fixed-layout widget that shows a converted network value, cut down to a whole multiple of the
 * display unit's resolution, beside a read-only name field and an OK button. The constructor does
 * all the work: it creates the button, converts the value through BUtilityClass, reads the
 * resolution through formatFacetAsDouble and places each child at absolute bounds. STRINGS
 * supplies the facet keys, slot names and label texts.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

public class BNetworkValueViewer extends BWidget {

	static Class typeClass;

	private static final String STRINGS[] = { decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")) };

	private final String formatFacetAsDouble(BFacets facets, String key) {
		// The STRINGS[9] facet is removed first, so it is not read and does not affect the
		// formatting that BDouble.toString applies from the remaining facets.
		BFacets valueFacets = BFacets.makeRemove(facets, STRINGS[9]);

		BObject obj = valueFacets.get(key);
		BDouble dvalue = null;
		// The facet must hold a BString or a BNumber; any other value, or no value, leaves dvalue
		// null, and getDouble then throws.
		if (obj instanceof BString) {
			dvalue = BDouble.make(obj.toString());
		} else if (obj instanceof BNumber) {
			// Numbers are formatted with the facets and then parsed back, so the result keeps
			// whatever precision that formatting applies.
			dvalue = BDouble.make(BDouble.toString(valueFacets.getd(key, 0.0),
					valueFacets));
		}
		return String.valueOf(dvalue.getDouble());
	}

	public static final Type TYPE;

	static {
		Class clazz = typeClass;
		if (clazz == null) {
			clazz = resolveClass(decodeString(xorChars("")), false);
			typeClass = clazz;
		}
		TYPE = Sys.loadType(clazz);
	}

	public Type getType() {
		return TYPE;
	}

	public BButton btnOK;

	public BNetworkValueViewer(BFacets deviceUnit, BFacets displayUnit,
			BINIManager[] spinners) {
		// This runs first so btnOK exists even when the constructor returns early.
		initButton();
		String value = BUtilityClass.convertToNetworkUnit(deviceUnit,
				displayUnit, spinners);
		// A null conversion returns before any child, the button included, is added.
		if (value == null)
			return;
		float fNetworkValue = Float.parseFloat(value);
		float resolution = Float.parseFloat(formatFacetAsDouble(displayUnit,
				STRINGS[3]));
		// The cast to int truncates toward zero, so 7.3 with resolution 0.5 gives 14.6, then 14,
		// and 7.0 is shown; -7.3 gives -7.0.
		int iValue = (int) (fNetworkValue / resolution);
		float mappedValue = iValue * resolution;

		// The STRINGS[8] facet must be present; its string form fills the read-only name field.
		String temp = displayUnit.get(STRINGS[8]).toString();

		BLabel label1 = new BLabel(STRINGS[5], BHalign.left);
		BLabel label2 = new BLabel(STRINGS[7], BHalign.left);
		BTextField txtname = new BTextField(temp);
		BTextField txtOrigValue = new BTextField(String.valueOf(mappedValue));
		txtname.setEditable(false);
		txtOrigValue.setEditable(false);

		add(STRINGS[2], label1);
		add(STRINGS[1], txtname);
		add(STRINGS[6], label2);
		add(STRINGS[4], txtOrigValue);
		add(STRINGS[0], btnOK);
		// The two rows sit 25 pixels apart at y 10 and 35, with labels at x 10 and width 85,
		// fields at x 100 and width 200, and the button below them at y 60.
		label1.setBounds(10, 10, 85, 20);
		txtname.setBounds(100, 10, 200, 20);

		label2.setBounds(10, 35, 85, 20);
		txtOrigValue.setBounds(100, 35, 200, 20);
		btnOK.setBounds(135, 60, 50, 20);
	}


	/**
	 * @exclude
	 */
	static Class resolveClass(String className, boolean classTypes) {
		try {
			Class c = Class.forName(className);
			return classTypes ? c : c.getComponentType();
		} catch (ClassNotFoundException ex) {
			String s = ex.getMessage();
			throw new NoClassDefFoundError(s);
		}
	}

	/**
	 * @exclude
	 */
	private final void initButton() {
		btnOK = new BButton(STRINGS[10]);
	}

	// First pass of the string table decoding: single-character entries get a fixed xor.
	private static char[] xorChars(String str) {
		char chars[] = str.toCharArray();
		// A one-character entry gets 8 here and 84 at index 0, which is a net xor of 92.
		if (chars.length < 2)
			chars[0] ^= 8;

		return chars;
	}

	// Second pass: every character is xored with a key cycling over five values.
	private static String decodeString(char chars[]) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			// Index 9, for example, falls to the default key 8 because 9 % 5 is 4.
			switch (i % 5) {
			case 0:
				key = 84;
				break;
			case 1:
				key = 76;
				break;
			case 2:
				key = 123;
				break;
			case 3:
				key = 95;
				break;
			default:
				key = 8;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}

		return (new String(chars)).intern();
	}
}
