/*
 * Supplies a configuration object whose three getters always return 0 and whose three setters
 * ignore their input. Its only real work is resolving TYPE in the static block. That block decodes
 * the type name with a repeating five-key XOR, loads the class through loadTypeClass and caches it
 * in typeClass.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Control;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRateLimitConfig extends BObject implements IFunctionBlockConfig {
	

	static Class typeClass;
	public static final Type TYPE;

	static {
		Class type = typeClass;
		// The decode runs only while typeClass is still null; otherwise the cached class is
		// registered directly.
		if (type == null) {
			// decode the type name with a repeating five-character XOR mask
			char[] chars = "".toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 5) {
					case 0:
						key = 62;
						break;
					case 1:
						key = 121;
						break;
					case 2:
						key = 123;
						break;
					case 3:
						key = 83;
						break;
					default:
						key = 37;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			} while (i < chars.length);
			// With exact false, the component type of the named class is used. A
			// ClassNotFoundException becomes a NoClassDefFoundError, which makes class
			// initialization fail.
			type = loadTypeClass(new String(chars).intern(), false);
			typeClass = type;
		}
		TYPE = Sys.loadType(type);
	}

	public Type getType() {
		return TYPE;
	}

	public short getConfig1(BHoneywellComponent owner) {
		// Every config value of this block reads as 0, whatever the owner holds.
		return 0x00;
	}

	public short getConfig2(BHoneywellComponent owner) {
		return 0x00;
	}

	public void setConfig1(BHoneywellComponent owner, byte val) {
		
	}
	
	public void setConfig2(BHoneywellComponent owner, byte val) {
		
	}
	
	public short getConfig3(BHoneywellComponent owner) {
		return 0x00;
	}
	
	public void setConfig3(BHoneywellComponent owner, byte val) {
		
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
	
}
