/*
 * Defines a block component with nine configurable slots, whose slot properties are built by
 * generateAndProperties. A static table of strings, filled when the class loads, supplies every
 * slot name, facet key and description. On start, the slots are generated only while the block ID
 * is still -1, and generation sets it to 0. Each slot gets facets that hold its index and its
 * kind. Kinds 0 and 5 use the two-value enum range that each constructor builds; kind 2 gets
 * numeric facets and a unit. getFBSlotDescrips pairs the same slot names with description strings.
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

public class BAnd extends BHoneywellComponent {
	/**
	 * Filled by initEnumRange in each constructor; generateAndProperties reads enumRange for slots
	 * of kind 0 and 5, so the range must exist before properties are generated.
	 */
	String[] enumNames;
	int[] enumValues;
	BEnumRange enumRange;
	static Class typeClass;
	/**
	 * Indexed table of names, facet keys and descriptions; its static block comes first in the
	 * class, so it is filled before output_pvid reads strings[2].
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
	 * Its facet under strings[2], the same key generateAndProperties uses for slot kind, holds 8,
	 * which is the one kind the facet-building step in that method skips.
	 */
	public static final Property output_pvid = newProperty(4, BInteger.MAX,
			BFacets.make(strings[2], BInteger.make(8)));

	public int getOutput_pvid() {
		return getInt(output_pvid);
	}

	public void setOutput_pvid(int newValue) {
		setInt(output_pvid, newValue, null);
	}

	// //////////////////////////////////////////////////////////////
	// Type
	// //////////////////////////////////////////////////////////////

	public static final Type TYPE;

	static {
		// typeClass caches the resolved class, and because loadClass gets keepClass false, TYPE is
		// loaded from the component type of the named class.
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
	 * Slots are generated before the superclass's started runs; generateAndProperties sets the
	 * block ID to 0, so later starts do not add them again.
	 */
	public void started() {
		if (-1 == getNBlockID()) {
			generateAndProperties();
		}
		super.started();
	}

	// Adds the block's slot properties
	public void createProperties() {
		generateAndProperties();
	}

	public BIcon getIcon() {
		return BIcon
				.make(new StringBuffer(strings[21]).append(TYPE.getModule().getModuleName()).append(strings[20]).toString());
	}

	/**
	 * Sets version 1.0 and block ID 0, then builds and registers slots 1 to 9 in order; the kind
	 * and name chosen for each index decide which facets it receives.
	 */
	public void generateAndProperties() {
		int count = 9;
		setFBlockVersion(1.0f);
		setNBlockID(0);

		// Example: index 7 gets kind 2 and name strings[13], so its facets hold 7 under
		// strings[18] and 2 under strings[2].
		for (int slotIndex = 1; slotIndex <= count; slotIndex++) {
			BFacets facets = BFacets.make(strings[18], slotIndex);
			int kind = 0;
			String string = null;
			if (slotIndex == 1) {
				kind = 0;
				string = strings[15];
				facets = BFacets.make(facets, BFacets.make(strings[2], kind));
			} else if (slotIndex == 2) {
				kind = 0;
				string = strings[7];
				facets = BFacets.make(facets, BFacets.make(strings[2], kind));
			} else if (slotIndex == 3) {
				kind = 0;
				string = strings[5];
				facets = BFacets.make(facets, BFacets.make(strings[2], kind));
			} else if (slotIndex == 4) {
				kind = 0;
				string = strings[1];
				facets = BFacets.make(facets, BFacets.make(strings[2], kind));
			} else if (slotIndex == 5) {
				kind = 0;
				string = strings[14];
				facets = BFacets.make(facets, BFacets.make(strings[2], kind));
			} else if (slotIndex == 6) {
				kind = 0;
				string = strings[16];
				facets = BFacets.make(facets, BFacets.make(strings[2], kind));
			} else if (slotIndex == 7) {
				kind = 2;
				string = strings[13];
				facets = BFacets.make(facets, BFacets.make(strings[2], kind));
			} else if (slotIndex == 8) {
				kind = 2;
				string = strings[0];
				facets = BFacets.make(facets, BFacets.make(strings[2], kind));
			} else if (slotIndex == 9) {
				kind = 5;
				string = strings[6];
				facets = BFacets.make(facets, BFacets.make(strings[2], kind));
			}
			// Every kind set above (0, 2 or 5) passes this test, so every slot also gets the
			// strings[12] facet with value 6.
			if (8 != kind) {
				// Kinds 0 and 5 get the two-value enum range; kind 2 instead gets a double under
				// strings[9] and a unit built from strings[19].
				if (kind == 0 || 5 == kind) {
					facets = BFacets.make(facets, BFacets.make(strings[4], strings[11]));
					facets = BFacets.make(facets, BFacets.makeEnum(enumRange));
					facets = BFacets.make(facets, BFacets.make(strings[10], ""));
				}
				if (2 == kind) {
					facets = BFacets.make(facets, BFacets.make(strings[4], BDouble.make("")));
					facets = BFacets.make(facets, BFacets.make(strings[9], BDouble.make(strings[3])));
					facets = BFacets.make(facets,
							BFacets.make(strings[8], BUnit.make(strings[19], BDimension.DEFAULT)));
				}
				facets = BFacets.make(facets, BFacets.make(strings[12], BInteger.make(6)));
			}
			// generateProperties comes from a superclass and receives the slot name, kind, merged
			// facets and strings[17] for each of the nine slots.
			generateProperties(string, kind, facets, strings[17]);
		}
	}

	/**
	 * Keys are the nine slot names used in generateAndProperties, each paired with a description;
	 * a new map is built on every call.
	 */
	public HashMap getFBSlotDescrips() {
		HashMap hashmap = new HashMap();
		hashmap.put(strings[15], strings[30]);
		hashmap.put(strings[7], strings[29]);
		hashmap.put(strings[5], strings[23]);
		hashmap.put(strings[1], strings[31]);
		hashmap.put(strings[14], strings[27]);
		hashmap.put(strings[16], strings[28]);
		hashmap.put(strings[13], strings[24]);
		hashmap.put(strings[0], strings[26]);
		hashmap.put(strings[6], strings[25]);
		return hashmap;
	}

	/**
	 * Resolves the class by name; with keepClass false, the name must denote an array type, and
	 * its element class is returned. A missing class surfaces as NoClassDefFoundError.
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
		// Ordinals 0 and 1 map to strings[32] and strings[33]; the loop fills enumValues with {0,
		// 1}.
		enumNames = new String[2];
		enumNames[0] = strings[32];
		enumNames[1] = strings[33];
		enumValues = new int[2];
		for (int i = 0; i < enumValues.length; i++) {
			enumValues[i] = i;
		}
		enumRange = BEnumRange.make(enumValues, enumNames);
	}

	public BAnd() {
		initEnumRange();
	}

	/**
	 * With fullyInitialize, adds a child BComponent under strings[22], but only when no child of
	 * that name exists yet.
	 */
	public BAnd(boolean fullyInitialize) {
		initEnumRange();
		if (fullyInitialize) {
			if (get(BAnd.strings[22]) == null) {
				add(BAnd.strings[22], new BComponent());
			}
		}
	}

	/**
	 * Arrays of two or more chars are returned unchanged; a single char is XORed with 0x16 in
	 * place.
	 */
	private static char[] unscrambleChars(String string) {
		char[] cs = string.toCharArray();
		if (cs.length >= 2)
			return cs;
		if (cs.length != 0) {
			int i = cs[0];
			cs[0] = (char) (i ^ 0x16);
		}
		return cs;
	}

	/**
	 * XORs the char at each position p, in place, with entry p % 5 of a five-char key, then
	 * interns the result.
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
					key = '.';
					break;
				case 1:
					key = 'B';
					break;
				case 2:
					key = 'O';
					break;
				case 3:
					key = 'B';
					break;
				default:
					key = '\u0016';
					break;
				}
				cs[index] = (char) (original ^ key);
				pos++;
				// index = length followed by length = index leaves length unchanged; being
				// non-zero, it ends the inner loop after one char.
				index = length;
			} while ((length = index) == 0);
			checkEnd = true;
		} while (true);
	}
}
