/*
 * Bridges a block's two numeric configuration slots and the controller's byte-sized config values:
 * config 1 reads and writes the slot named by propertyNames[1], config 2 the slot named by
 * propertyNames[0], and config 3 has no slot, so it reads 0 and ignores writes. Reads narrow the
 * slot's double to short, setters parse the byte back through BDouble, and any failure is printed
 * while a read then yields 0. Static initialization fills propertyNames before the static block
 * resolves TYPE.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStageDriverConfig extends BObject implements IFunctionBlockConfig{


	public static final Type TYPE;
	static Class typeClass;
	
	private static final String[] propertyNames = new String[] { decodeString(decodeChars("")),
			decodeString(decodeChars("")) };

	static {
		Class tClass = typeClass;
		if (tClass == null) {
			tClass = loadClass(decodeString(decodeChars("")), false);
			typeClass = tClass;
		}
		TYPE = Sys.loadType(tClass);
	}

	@Override
	public Type getType() {
		return TYPE;
	}

	@Override
	public short getConfig1(BHoneywellComponent block) {
		short value = (short)0;
		try {
			// The double is narrowed to short, truncating toward zero, so 2.9 gives 2. A missing
			// slot or a value that is not a BStatusNumeric throws inside the try, and the caller
			// then gets the initial 0.
			value = (short) ((BStatusNumeric) block.get(propertyNames[1])).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public short getConfig2(BHoneywellComponent block) {
		short value = (short)0;
		try {
			value = (short) ((BStatusNumeric) block.get(propertyNames[0])).getValue();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public short getConfig3(BHoneywellComponent block) {
		return 0;
	}

	@Override
	public void setConfig1(BHoneywellComponent block,byte confVal) {
		try {
			// Java bytes are signed, so confVal lies between -128 and 127. For example, -5 becomes
			// the text "-5" and is stored as -5.0.
			BDouble val = BDouble.make(Byte.toString(confVal));
			((BStatusNumeric) block.get(propertyNames[1])).setValue(val.getDouble());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setConfig2(BHoneywellComponent block,byte confVal) {
		try {
			BDouble val = BDouble.make(Byte.toString(confVal));
			((BStatusNumeric) block.get(propertyNames[0])).setValue(val.getDouble());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setConfig3(BHoneywellComponent block, byte confVal2) {
	}

	/**
	 * With wantValue false the method returns the element type of the named class, which is null
	 * unless the name denotes an array class. An unknown name throws NoClassDefFoundError, which
	 * escapes the static block and leaves the class unusable.
	 */
	static Class loadClass(String className, boolean wantValue) {
		try {
			Class clazz= Class.forName(className);
			return wantValue ? clazz : clazz.getComponentType();
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

	// a single character gets its own mask; longer strings are left to decodeString
	private static char[] decodeChars(String data) {
		char[] result = data.toCharArray();
		if (result.length == 1) {
			// A one-character input is masked twice, by 3 here and then by 104 at index 0 in
			// decodeString.
			result[0] ^= 3;
		}
		return result;
	}

	// every character is masked with a five-value rolling key
	private static String decodeString(char[] data) {
		for (int i = 0; i < data.length; i++) {
			int k;
			switch (i % 5) {
			case 0:  k = 104; break;
			case 1:  k = 41; break;
			case 2:  k = 73; break;
			case 3:  k = 104; break;
			default: k = 3; break;
			}
			data[i] ^= k;
		}
		// Interning hands back one shared String instance per distinct decoded value.
		return new String(data).intern();
	}

}
