/*
 * Defines a block component with three slots, built by generateOneShotProperties, in the same way
 * as the nine-slot block beside it. On start, the slots are generated only while the block ID is
 * -1, and generation sets it to 3, so a restart does not repeat the work. Slot 1 has kind 0 and
 * slot 3 kind 5, and both get the two-value enum range built by each constructor. Slot 2 has kind
 * 2 and gets numeric facets and a unit. A static string table, filled when the class loads,
 * supplies facet keys and descriptions, and getFBSlotDescrips pairs slot names with descriptions.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.logic;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;

import java.util.HashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;

public class BOneShot extends BHoneywellComponent {
	String[] enumNames;
	int[] enumValues;
	BEnumRange enumRange;
	static Class typeClass;
	/**
	 * Filled by the first static block, which precedes y_pvid, because y_pvid's facet key is
	 * strings[19].
	 */
	private static final String[] strings;

	static {
		String[] as = { unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")),
				unscrambleString(unscrambleChars("")), unscrambleString(unscrambleChars("")) };
		strings = as;
	}

	/**
	 * Its facet under strings[19], the slot-kind key in generateOneShotProperties, holds 8, the
	 * one kind the facet step in that method skips.
	 */
	public static final Property y_pvid = newProperty(4, BInteger.MAX,
			BFacets.make(strings[19], BInteger.make(8)));

	public int getY_pvid() {
		return getInt(y_pvid);
	}

	public void setY_pvid(int newValue) {
		setInt(y_pvid, newValue, null);
	}

	// //////////////////////////////////////////////////////////////
	// Type
	// //////////////////////////////////////////////////////////////

	public static final Type TYPE;

	static {
		Class cls = typeClass;
		if (cls == null) {
			cls = loadClass(unscrambleString(unscrambleChars("")), false);
			typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}

	public Type getType() {
		return TYPE;
	}

	/**
	 * generateOneShotProperties sets the block ID to 3, so this test fails on every later start.
	 */
	public void started() {
		if (-1 == getNBlockID()) {
			generateOneShotProperties();
		}
		super.started();
	}

	// Adds the block's slot properties
	public void createProperties() {
		generateOneShotProperties();
	}

	public BIcon getIcon() {
		return BIcon
				.make(new StringBuffer(strings[0]).append(TYPE.getModule().getModuleName()).append(strings[1]).toString());
	}

	public void generateOneShotProperties() {
		// i serves both as the slot count and as the block ID; changing it alters both.
		int i = 3;
		setFBlockVersion(1.0f);
		setNBlockID(i);

		// Each slot carries its index under strings[15] and its kind under strings[19]; example:
		// index 2 gets kind 2 and name strings[7].
		for (int slotIndex = 1; slotIndex <= i; slotIndex++) {
			BFacets facets = BFacets.make(strings[15], slotIndex);
			int kind = 0;
			String string = null;
			if (slotIndex == 1) {
				kind = 0;
				string = "";
				facets = BFacets.make(facets, BFacets.make(strings[19], kind));
			} else if (slotIndex == 2) {
				kind = 2;
				string = strings[7];
				facets = BFacets.make(facets, BFacets.make(strings[19], kind));
			} else if (slotIndex == 3) {
				kind = 5;
				string = "";
				facets = BFacets.make(facets, BFacets.make(strings[19], kind));
			}
			// Kinds 0, 2 and 5 all pass, so each of the three slots gets the strings[12] facet
			// with value 6.
			if (8 != kind) {
				if (kind == 0 || 5 == kind) {
					facets = BFacets.make(facets, BFacets.make(strings[18], strings[14]));
					facets = BFacets.make(facets, BFacets.makeEnum(enumRange));
					facets = BFacets.make(facets, BFacets.make(strings[13], ""));
				}
				// Only slot 2 has kind 2; it gets a double under strings[9] and a unit built from
				// strings[17].
				if (2 == kind) {
					facets = BFacets.make(facets, BFacets.make(strings[18], BDouble.make("")));
					facets = BFacets.make(facets, BFacets.make(strings[9], BDouble.make(strings[10])));
					facets = BFacets.make(facets,
							BFacets.make(strings[11], BUnit.make(strings[17], BDimension.DEFAULT)));
				}
				facets = BFacets.make(facets, BFacets.make(strings[12], BInteger.make(6)));
			}
			// generateProperties comes from a superclass; strings[16] is passed for all three
			// slots.
			generateProperties(string, kind, facets, strings[16]);
		}
	}

	/**
	 * A new map is built on every call, pairing slot names with descriptions strings[8],
	 * strings[6] and strings[5].
	 */
	public HashMap getFBSlotDescrips() {
		HashMap hashmap = new HashMap();
		hashmap.put("", strings[8]);
		hashmap.put(strings[7], strings[6]);
		hashmap.put("", strings[5]);
		return hashmap;
	}

	/**
	 * The name must denote an array type when keepClass is false, because its element class is
	 * returned; a missing class becomes NoClassDefFoundError.
	 */
	static Class loadClass(String className, boolean keepClass) {
		try {
			Class loaded = Class.forName(className);
			if (!keepClass) {
				loaded = loaded.getComponentType();
			}
			return loaded;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// ////////////////////////////////////////////////////////
	// Private Methods
	// ////////////////////////////////////////////////////////

	private final void initEnumRange() {
		// Ordinal 0 maps to strings[3] and ordinal 1 to strings[2]; this range must exist before
		// generateOneShotProperties runs.
		enumNames = new String[2];
		enumNames[0] = strings[3];
		enumNames[1] = strings[2];
		enumValues = new int[2];
		for (int i = 0; i < enumValues.length; i++) {
			enumValues[i] = i;
		}
		enumRange = BEnumRange.make(enumValues, enumNames);
	}

	public BOneShot() {
		initEnumRange();
	}

	/**
	 * With fullyInitialize, adds a child BComponent under strings[4] only when none exists by that
	 * name.
	 */
	public BOneShot(boolean fullyInitialize) {
		initEnumRange();
		if (fullyInitialize) {
			if (get(BOneShot.strings[4]) == null) {
				add(BOneShot.strings[4], new BComponent());
			}
		}
	}

	/**
	 * Arrays of two or more chars are returned unchanged; a single char is XORed with 0xa in
	 * place.
	 */
	private static char[] unscrambleChars(String string) {
		char[] cs = string.toCharArray();
		if (cs.length >= 2)
			return cs;
		if (cs.length != 0) {
			int i = cs[0];
			cs[0] = (char) (i ^ 0xa);
		}
		return cs;
	}

	/**
	 * XORs the char at position p, in place, with entry p % 5 of a five-char key and interns the
	 * result; a one-char array is processed on the first pass and returned on the second.
	 */
	private static String unscrambleString(char[] cs) {
		int length = cs.length;
		char c = cs.length > 1 ? (char) 1 : (char) 0;
		boolean checkEnd = c != 0;
		int pos = 0;
		do {
			int index;
			if (checkEnd) {
				if (length <= pos)
					return new String(cs).intern();
				index = pos;
			} else
				index = pos;
			do {
				char original = cs[index];
				char key;
				switch (pos % 5) {
				case 0:
					key = '!';
					break;
				case 1:
					key = '.';
					break;
				case 2:
					key = '7';
					break;
				case 3:
					key = '1';
					break;
				default:
					key = '\n';
					break;
				}
				cs[index] = (char) (original ^ key);
				pos++;
				index = length;
			} while ((length = index) == 0);
			checkEnd = true;
		} while (true);
	}
}
