package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Control;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRateLimit extends BHoneywellComponent
{

static Class typeClass;
public static final Type TYPE = Sys.loadType((typeClass == null) ? (typeClass = loadTypeClass(decodeString(prepareChars("")), false)) : typeClass);

private static final String propertyName = decodeString(prepareChars(""));

public Type getType() { return TYPE; }

public void started(){
	int stateFlag = BStageDriver.stateFlag;
	
	if (-1 == getNBlockID()) {
		generateProperties(propertyName);
	}
	super.started(); 
	
	// toggle the shared flag while the stage driver flag is set
	if(stateFlag != 0){
		BUtilityClass.flag = !BUtilityClass.flag;	
	}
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
		chars[0] ^= 0x7f;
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
				key = 26;
				break;
			case 1:
				key = 71;
				break;
			case 2:
				key = 26;
				break;
			case 3:
				key = 94;
				break;
			default:
				key = 127;
				break;
		}
		chars[i] = (char) (chars[i] ^ key);
		i++;
	} while (i < chars.length);
	return new String(chars).intern();
}
}
