package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Control;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStageDriverAdd extends BHoneywellComponent
{
public Type getType() { return TYPE; }

public void started(){
	
	if (-1 == getNBlockID()) {
		generateProperties(propertyName);
	}
	
}

static Class typeClass;
public static final Type TYPE = Sys.loadType((typeClass == null) ? (typeClass = loadTypeClass(decodeString(prepareChars("")), false)) : typeClass);

private static final String propertyName = decodeString(prepareChars(""));
	
	@Override
	public void stopped() {
		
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
			chars[0] ^= 0x3e;
		}
		return chars;
	}

	// Second stage of the string decoding: repeating five-character XOR mask
	private static String decodeString(char[] chars) {
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 70;
					break;
				case 1:
					key = 45;
					break;
				case 2:
					key = 68;
					break;
				case 3:
					key = 117;
					break;
				default:
					key = 62;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
