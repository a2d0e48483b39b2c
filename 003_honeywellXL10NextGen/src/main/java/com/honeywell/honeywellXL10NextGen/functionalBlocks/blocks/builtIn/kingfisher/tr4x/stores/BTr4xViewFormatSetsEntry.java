/*
 * Describes one row of the view format sets table with a single float offset property whose facets
 * come from CustomeFacetsUtil for the u8 element type. getSize reports 1, used by the table for
 * both row counting and sizing, and TYPE is registered with Sys from a class name rebuilt at class
 * load and resolved by classForName.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xViewFormatSetsEntry extends BVector { 
		public static final Property offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

	public float getOffset() { return getFloat(offset); }
	public void setOffset(float v) { setFloat(offset, v, null); }

	public static final Type TYPE;
 
    static Class typeClass;

	static
	{
		Class cls = typeClass;
		if (cls == null)
		{
			// reverses the XOR obfuscation of the class name
			char[] chars = "".toCharArray();
			// The key is picked by i mod 5, so index 5 wraps back to 33.
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 33;
						break;
					case 1:
						key = 56;
						break;
					case 2:
						key = 38;
						break;
					case 3:
						key = 76;
						break;
					default:
						key = 97;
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
	
	public BTr4xViewFormatSetsEntry()
	{
		super();
	} 
	
	public static int getSize()
	{
		return 1;
	}

	/**
	 * Returns the element type of the named array class unless keepClass is true, and turns a
	 * missing class into NoClassDefFoundError.
	 */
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
