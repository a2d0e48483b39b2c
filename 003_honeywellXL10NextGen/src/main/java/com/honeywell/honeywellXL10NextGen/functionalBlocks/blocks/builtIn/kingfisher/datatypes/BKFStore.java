/*
 * Base table store: a vector that keeps a row count in a plain lengthCounter field rather than in
 * a property. The default changeEndinessAndUpdateTableLength only records the given length as the
 * row count. addRows() passes that count to addRows(int), which does nothing here and is
 * overridden by subclasses such as BKFLabelStore.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes;

import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BKFStore extends BVector {

	//////////////////////////////////////////////////////////////////
	// Type
	//////////////////////////////////////////////////////////////////

	public static final Type TYPE;
	static Class typeClass;

	static {
		if (typeClass == null) {
			typeClass = findClass(decodeString(""), false);
		}
		TYPE = Sys.loadType(typeClass);
	}

	@Override
	public Type getType() { return TYPE; }
	public static int swapCount = 0;

	public void addRows(int countAtStartOfEmulation) {
	}

	public void addRows() {

		// The count set by the last changeEndinessAndUpdateTableLength or setLengthCounter decides
		// how many rows a subclass builds.
		addRows(getLengthCounter());
	}

	/** Takes the row count from the byte length of the table; a row is one byte unless a store says otherwise. */
	public void updateTableLength(int length) {
		lengthCounter = length;
	}

	/** One-byte rows have no byte order to change: only the row count is taken. */
	public void changeEndinessAndUpdateTableLength(byte[] bytes, int offset, int length) {
		updateTableLength(length);
	}

	/**
	 * Package-private, so subclasses in this package such as BKFLabelStore write it directly; as a
	 * Java field it is not a framework property.
	 */
	int lengthCounter;
	public int getLengthCounter() {
		return lengthCounter;
	}

	public void setLengthCounter(int lengthCounter) {
		
		this.lengthCounter = lengthCounter;
	}

	/**
	 * Loads the named class, taking its component type when flag is false, and rethrows a missing
	 * class as NoClassDefFoundError.
	 */
	static Class findClass(String s, boolean flag) {
		try {
			Class c = Class.forName(s);
			if (!flag) {
				c = c.getComponentType();
			}
			return c;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	/**
	 * XORs each character with one of five keys chosen by index modulo 5 and interns the result.
	 */
	private static String decodeString(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			switch (i % 5) {
			case 0:
				cs[i] ^= 53;
				break;
			case 1:
				cs[i] ^= 111;
				break;
			case 2:
				cs[i] ^= 86;
				break;
			case 3:
				cs[i] ^= 111;
				break;
			default:
				cs[i] ^= 4;
				break;
			}
		}
		return new String(cs).intern();
	}

	private final void resetLengthCounter() {
		this.lengthCounter = 0;
	}

	public BKFStore() {
		// Each new store starts with zero rows.
		resetLengthCounter();
	}

}
