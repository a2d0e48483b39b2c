/*
 * Declares the binary-output IO component, a BIOComponent subclass that adds nothing except its
 * Niagara type registration. The static initializer decodes a class name, loads it through
 * loadClass with false, which takes the array's component type, caches it in typeClass and passes
 * it to Sys.loadType. getType returns that TYPE.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBinaryOutput extends BIOComponent
{
  public static final Type TYPE;
  static Class typeClass;

  static
  {
    Class localObject = typeClass;
    if (localObject == null) {
      String className = decodeString("".toCharArray());
      boolean obsolete = false;

      localObject = loadClass(className, obsolete);
      typeClass = localObject;
    }
    TYPE = Sys.loadType(localObject);
  }
  
  static Class loadClass(String className,boolean obsolete) {
		try {
			Class tc =  Class.forName(className);
			if(obsolete == true)
				return tc;
			else {
				return tc.getComponentType();
			}
		} catch (ClassNotFoundException e) {
			String strName = e.getMessage();
			throw new NoClassDefFoundError(strName);
		}
	}

  public BBinaryOutput()
  {
  }

  public Type getType()
  {
    return TYPE;
  }

	// Reverses the rotating five-key XOR applied to the class name literal.
	private static String decodeString(char chars[]) {
		// Masks cycle by position through 0x51, 0x26, 0x60, 0x5c and 0x33; for example, index 9
		// gives 9 % 5 = 4, which falls to the default mask 0x33.
		int i = 0;
		do {
			char tmp = chars[i];
			int xorMask;
			switch (i % 5) {
			default:
				xorMask = 0x33;
				break;

			case 0:
				xorMask = 0x51;
				break;

			case 1:
				xorMask = 0x26;
				break;

			case 2:
				xorMask = 0x60;
				break;

			case 3:
				xorMask = 0x5c;
				break;
			}

			chars[i] = (char) (tmp ^ xorMask);
			i++;
		} while (i < chars.length);

		return (new String(chars)).intern();
	}
}
