/*
 * Declares a Niagara component type with no properties of its own. Its only logic is the static
 * block, which registers TYPE by decoding a class name with a five-key XOR cycle and resolving it
 * through loadClassByName.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHomeScreenConfig extends BComponent{

	public BHomeScreenConfig (){
	}


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE;
static Class typeClass;

  static { TYPE = Sys.loadType(typeClass!=null?typeClass:(typeClass=loadClassByName(decodeClassName(""), false))); }

// Decodes the obfuscated class name of this type.
private static String decodeClassName(String str)
{
	char[] chars = str.toCharArray();
	// Each character is XORed with 31, 30, 116, 25 or 123, chosen by its index mod 5, so index 3
	// uses 25 and index 5 starts the cycle again with 31.
	for (int i = 0; i < chars.length; i++)
		chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 31 : i % 5 == 1 ? 30 : i % 5 == 2 ? 116 : i % 5 == 3 ? 25 : 123));
	return new String(chars).intern();
}

static Class loadClassByName(String className, boolean direct){
	try
	{
		Class cls = Class.forName(className);
		if (!direct)
			cls = cls.getComponentType();
		return cls;
	}
	catch(ClassNotFoundException e)
	{
		throw new NoClassDefFoundError(e.getMessage());
	}
}	

}
