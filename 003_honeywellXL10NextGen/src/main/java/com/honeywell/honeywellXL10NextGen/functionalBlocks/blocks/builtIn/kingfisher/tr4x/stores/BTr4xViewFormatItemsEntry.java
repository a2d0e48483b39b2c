/*
 * Describes one row of the view format items table with two float properties, digitsAfter and
 * digitsBefore, each built with facets from CustomeFacetsUtil. getSize reports 1, which the table
 * uses both to turn a requested size into a row count and to compute its own size. TYPE is
 * registered with Sys from a class whose name is rebuilt at class load by a five-key XOR and
 * resolved through classForName.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xViewFormatItemsEntry extends BVector { 
	public static final Property digitsAfter = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 0, 4, null));
	/**
	 * Differs from digitsAfter only in the third makeFacets argument, 4 instead of 0.
	 */
	public static final Property digitsBefore = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 4, 4, null));

	public float getDigitsAfter() { return getFloat(digitsAfter); }
	public void setDigitsAfter(float v) { setFloat(digitsAfter, v, null); }
	public float getDigitsBefore() { return getFloat(digitsBefore); }
	public void setDigitsBefore(float v) { setFloat(digitsBefore, v, null); }

	public static final Type TYPE;
 
    static Class typeClass;

	static
	{
		Class cls = typeClass;
		if (cls == null)
		{
			// reverses the XOR obfuscation of the class name
			char[] chars = "".toCharArray();
			// Index i uses the key for i mod 5, so index 6 uses 59.
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 95;
						break;
					case 1:
						key = 59;
						break;
					case 2:
						key = 96;
						break;
					case 3:
						key = 107;
						break;
					default:
						key = 119;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			cls = classForName(new String(chars).intern(), false);
			typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}
 
    public Type getType() { return TYPE; } 
    
	public BTr4xViewFormatItemsEntry()
	{
		super();
	} 

	public static int getSize()
	{
		return 1;
	}

	static Class classForName(String name, boolean keepClass)
	{
		try
		{
			Class cls = Class.forName(name);
			if (!keepClass)
				cls = cls.getComponentType();
			return cls;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}
}
