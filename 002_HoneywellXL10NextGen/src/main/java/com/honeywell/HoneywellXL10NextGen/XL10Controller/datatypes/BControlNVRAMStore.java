/*
 * Holds a store of numbered 32-bit float values as LonWorks data, next to u16 crc and length
 * fields. Both constructors fetch the shared parser, and the macro constructor also keeps the
 * macro. When the component starts with a macro, the parser supplies an entry count for the
 * controller model, and each missing numbered entry is added as a float property set to 0.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BControlNVRAMStore extends BLonData {
	public static final Property crc;
	public static final Property length;
	public static final Type TYPE;
	/**
	 * Shared parser instance assigned in initialize; started reads the entry count through it.
	 */
	BXL10NextGenParser parser;
	/**
	 * Null after the default constructor, which makes started skip adding entries.
	 */
	private BIMacro macro;
	static Class storeClass;
	private static final String[] strings = { decode(toChars("")), decode(toChars("")) };

	public BLonFloat getCrc() {
		return (BLonFloat) get(crc);
	}

	public void setCrc(BLonFloat v) {
		set(crc, v, null);
	}

	public BLonFloat getLength() {
		return (BLonFloat) get(length);
	}

	public void setLength(BLonFloat v) {
		set(length, v, null);
	}

	public Type getType() {
		return TYPE;
	}

	// Adds each numbered float entry that is still missing
	public void started() throws Exception {
		super.started();
		if (this.isRunning() && macro != null) {
			// Element 1 of the returned array is parsed as the entry count; non-numeric text
			// throws NumberFormatException out of started.
			String tuple[] = parser.getFileVariableDetails(macro.getControllerModel(), strings[1]);
			int size = Integer.parseInt(tuple[1]);
			for (int i = 0; i < size; i++) {
				// Only absent names are added, so a restart keeps existing values. With a count of
				// 2, suffixes 1 and 2 are checked.
				if (getProperty(strings[0] + (i + 1)) == null) {
					// Each new entry is a dynamic float property created with value 0, flags 0 and
					// f32 facets, not a nested structure.
					add(strings[0] + (i + 1), BLonFloat.make(0), 0, LonFacetsUtil.makeFacets(BLonElementType.f32, null),
							null);
				}
			}
		}
	}

	public void readSubscribed() {
	}

	public void readUnsubscribed() {
	}

	/**
	 * For exact false, returns the component type of the named array class, or null for a
	 * non-array class; ClassNotFoundException surfaces as NoClassDefFoundError.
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

	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x56;
		}
		return chars;
	}

	/**
	 * XORs each char in place with a key from a five-entry cycle chosen by index modulo 5, then
	 * interns the result.
	 */
	private static String decode(char[] chars) {
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 33;
				break;
			case 1:
				key = 15;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 122;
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
		// crc and length default to 0 and are encoded as unsigned 16-bit values.
		crc = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		length = newProperty(0, BLonFloat.make(0), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
		if (storeClass == null) {
			storeClass = loadClass(decode(toChars("")), false);
		}
		TYPE = Sys.loadType(storeClass);
	}

	/**
	 * Gets the parser instance and clears the macro.
	 */
	private final void initialize() {
		// Runs in both constructors before any macro is stored, so macro is null unless the macro
		// constructor sets it afterwards.
		parser = BXL10NextGenParser.getInstance();
		macro = null;
	}

	/**
	 * Default constructor.
	 * 
	 * @see #BControlNVRAMStore(BIMacro)
	 */
	public BControlNVRAMStore() {
		initialize();
	}

	/**
	 * Construct from a macro.
	 * 
	 * @see #BControlNVRAMStore()
	 */
	public BControlNVRAMStore(BIMacro Macro) {
		initialize();
		macro = Macro;
	}
}
