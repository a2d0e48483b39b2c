/*
 * Holds a control-loop store as LonWorks data, with u16 crc and length fields plus a variable
 * number of child BControlLoop entries. The parser is fetched at construction, and a macro can be
 * supplied. When the component starts, it asks the parser for a count tied to the macro's
 * controller model and adds the numbered loop entries that are not yet present.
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

public class BControlLoopStore extends BLonData {
	public static final Property crc;
	public static final Property length;
	public static final Type TYPE;
	/**
	 * Shared instance from BXL10NextGenParser.getInstance, set by initialize in both constructors.
	 */
	BXL10NextGenParser parser;
	/**
	 * Stays null with the default constructor, in which case started adds no entries.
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

	// Adds each numbered control loop entry that is still missing
	public void started() throws Exception {
		super.started();
		if (this.isRunning() && macro != null) {
			// Index 1 of the returned array holds the entry count as text. A value that is not a
			// decimal integer makes parseInt throw NumberFormatException out of started.
			String tuple[] = parser.getFileVariableDetails(macro.getControllerModel(), strings[1]);
			int size = Integer.parseInt(tuple[1]);
			for (int i = 0; i < size; i++) {
				// Names run from 1 to size, so a count of 3 gives suffixes 1, 2 and 3. Entries
				// already present are kept, so repeated starts never add duplicates or overwrite
				// restored values.
				if (getProperty(strings[0] + (i + 1)) == null) {
					add(strings[0] + (i + 1), new BControlLoop(macro));
				}
			}
		}
	}

	public void readSubscribed() {
	}

	public void readUnsubscribed() {
	}

	/**
	 * Returns the element type of the named array class when exact is false. A missing class is
	 * rethrown as NoClassDefFoundError.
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
			chars[0] ^= 0x28;
		}
		return chars;
	}

	/**
	 * XORs each char in place with one of five keys picked by position modulo 5, then interns the
	 * string.
	 */
	private static String decode(char[] chars) {
		int i = 0;
		do {
			int key;
			switch (i % 5) {
			case 0:
				key = 90;
				break;
			case 1:
				key = 123;
				break;
			case 2:
				key = 91;
				break;
			case 3:
				key = 49;
				break;
			default:
				key = 40;
				break;
			}
			chars[i] ^= key;
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	static {
		// crc and length both start at 0 as unsigned 16-bit fields; nothing in this class updates
		// them.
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
		// Called first by both constructors, so the parser is present before started can use it.
		parser = BXL10NextGenParser.getInstance();
		macro = null;
	}

	/**
	 * Default constructor.
	 * 
	 * @see #BControlLoopStore(BIMacro)
	 */
	public BControlLoopStore() {
		initialize();
	}

	/**
	 * Construct from a macro.
	 * 
	 * @see #BControlLoopStore()
	 */
	public BControlLoopStore(BIMacro Macro) {
		initialize();
		macro = Macro;
	}
}
