/*
 * Defines a LonWorks data structure for one control loop: a u8 loop type, three u8 configuration
 * bytes and nine u16 loop variables, each held as a BLonFloat property. The static initializer
 * creates the property slots with their LonWorks facets and then resolves TYPE. Built from a
 * macro, the object fills all nine loop variables with a single value chosen from the macro's
 * controller model. The loop store classes create one of these per numbered entry.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BControlLoop extends BLonData {
	public static final Property loopType;
	public static final Property loopConfig3;
	public static final Property loopVar1;
	public static final Property loopVar2;
	public static final Property loopVar3;
	public static final Property loopVar4;
	public static final Property loopVar5;
	public static final Property loopVar6;
	public static final Property loopVar7;
	public static final Property loopVar8;
	public static final Property loopVar9;
	public static final Property loopConfig1;
	public static final Property loopConfig2;
	public static final Type TYPE;
	/**
	 * Resolved once in the static initializer and handed to Sys.loadType to produce TYPE.
	 */
	static Class controlLoopClass;
	/**
	 * Values compared with the controller model in configureFromMacro; this initializer runs at
	 * class load before the static block below, since static initializers run in textual order.
	 */
	private static final String[] strings = { decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")) };

	public BControlLoop() {
	}

	/**
	 * Unlike the no-argument constructor, which keeps every property at its default, this one
	 * presets loopVar1 to loopVar9 from the macro's controller model, so the macro must be
	 * non-null.
	 */
	public BControlLoop(BIMacro macro) {
		configureFromMacro(macro);
	}

	public BLonFloat getLoopType() {
		return (BLonFloat) get(loopType);
	}

	public void setLoopType(BLonFloat v) {
		set(loopType, v, null);
	}

	public BLonFloat getLoopConfig3() {
		return (BLonFloat) get(loopConfig3);
	}

	public void setLoopConfig3(BLonFloat v) {
		set(loopConfig3, v, null);
	}

	public BLonFloat getLoopVar1() {
		return (BLonFloat) get(loopVar1);
	}

	public void setLoopVar1(BLonFloat v) {
		set(loopVar1, v, null);
	}

	public BLonFloat getLoopVar2() {
		return (BLonFloat) get(loopVar2);
	}

	public void setLoopVar2(BLonFloat v) {
		set(loopVar2, v, null);
	}

	public BLonFloat getLoopVar3() {
		return (BLonFloat) get(loopVar3);
	}

	public void setLoopVar3(BLonFloat v) {
		set(loopVar3, v, null);
	}

	public BLonFloat getLoopVar4() {
		return (BLonFloat) get(loopVar4);
	}

	public void setLoopVar4(BLonFloat v) {
		set(loopVar4, v, null);
	}

	public BLonFloat getLoopVar5() {
		return (BLonFloat) get(loopVar5);
	}

	public void setLoopVar5(BLonFloat v) {
		set(loopVar5, v, null);
	}

	public BLonFloat getLoopVar6() {
		return (BLonFloat) get(loopVar6);
	}

	public void setLoopVar6(BLonFloat v) {
		set(loopVar6, v, null);
	}

	public BLonFloat getLoopVar7() {
		return (BLonFloat) get(loopVar7);
	}

	public void setLoopVar7(BLonFloat v) {
		set(loopVar7, v, null);
	}

	public BLonFloat getLoopVar8() {
		return (BLonFloat) get(loopVar8);
	}

	public void setLoopVar8(BLonFloat v) {
		set(loopVar8, v, null);
	}

	public BLonFloat getLoopVar9() {
		return (BLonFloat) get(loopVar9);
	}

	public void setLoopVar9(BLonFloat v) {
		set(loopVar9, v, null);
	}

	public BLonFloat getLoopConfig1() {
		return (BLonFloat) get(loopConfig1);
	}

	public void setLoopConfig1(BLonFloat v) {
		set(loopConfig1, v, null);
	}

	public BLonFloat getLoopConfig2() {
		return (BLonFloat) get(loopConfig2);
	}

	public void setLoopConfig2(BLonFloat v) {
		set(loopConfig2, v, null);
	}

	public Type getType() {
		return TYPE;
	}

	/**
	 * Chooses one fill value for all nine loop variables: 0 for a model equal to strings[1], [5]
	 * or [4], and 0xFFFF (65535) for strings[3], [0], [2] or any model BUtilityClass reports as a
	 * micro model.
	 */
	protected void configureFromMacro(BIMacro macro) {
		String str = macro.getControllerModel();
		float value = 0;

		// The first group is tested first, so a model that would also pass the micro-model check
		// still gets 0 if it matches here.
		if (str.equals(strings[1]) || str.equals(strings[5]) || str.equals(strings[4])) {
			value = 0;
		} else if (str.equals(strings[3]) || str.equals(strings[0]) || str.equals(strings[2])
				|| BUtilityClass.isMicroModel(str)) {
			// all bits set in the unsigned 16-bit field
			value = 0xFFFF;
		}

		// A model in neither group keeps the initial 0. Only the loop variables are written here,
		// so loopType stays 127 and the configuration bytes keep their defaults.
		setLoopVar1(BLonFloat.make(value));
		setLoopVar2(BLonFloat.make(value));
		setLoopVar3(BLonFloat.make(value));
		setLoopVar4(BLonFloat.make(value));
		setLoopVar5(BLonFloat.make(value));
		setLoopVar6(BLonFloat.make(value));
		setLoopVar7(BLonFloat.make(value));
		setLoopVar8(BLonFloat.make(value));
		setLoopVar9(BLonFloat.make(value));
	}

	public void readSubscribed() {
	}

	public void readUnsubscribed() {
	}

	/**
	 * Looks up the class by name. When exact is false the name is treated as an array type and its
	 * element type is returned; getComponentType gives null for a non-array class. A missing class
	 * becomes NoClassDefFoundError, an Error that aborts static initialization.
	 */
	static Class loadClass(String name, boolean exact) {
		try {
			Class cls = Class.forName(name);
			if (!exact) {
				cls = cls.getComponentType();
			}
			return cls;
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Converts the string to a char array, and for arrays shorter than two chars XORs the first
	 * char with a fixed key before decode runs.
	 */
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x56;
		}
		return chars;
	}

	/**
	 * XORs each char in place with one of five keys picked by position modulo 5, so position 7
	 * uses the key for case 2. The result is interned.
	 */
	private static String decode(char[] chars) {
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 87;
				break;
			case 1:
				key = 122;
				break;
			case 2:
				key = 112;
				break;
			case 3:
				key = 34;
				break;
			default:
				key = 86;
				break;
			}
			chars[i] ^= key;
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	static {
		// loopType defaults to 127 and is encoded as an unsigned byte; every property here is
		// created with flags 0.
		loopType = newProperty(0, BLonFloat.make(127), LonFacetsUtil.makeFacets(BLonElementType.u8, null));
		loopConfig3 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
		// The nine loop variables are unsigned 16-bit fields, which is why 0xFFFF is the largest
		// value configureFromMacro writes.
		loopVar1 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		loopVar2 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		loopVar3 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		loopVar4 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		loopVar5 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		loopVar6 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		loopVar7 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		loopVar8 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		loopVar9 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		loopConfig1 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
		loopConfig2 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u8, null));
		// Set only here, so the class is resolved once per class load.
		if (controlLoopClass == null) {
			controlLoopClass = loadClass(decode(toChars("")), false);
		}
		TYPE = Sys.loadType(controlLoopClass);
	}
}
