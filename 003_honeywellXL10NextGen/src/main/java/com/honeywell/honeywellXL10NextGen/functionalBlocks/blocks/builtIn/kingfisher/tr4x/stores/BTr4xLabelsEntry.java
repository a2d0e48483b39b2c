/*
 * Holds a single labelOffset value, stored as a float property but tagged with u16 facets, and
 * reports a fixed two-byte encoded size for BTr4xLabelsTable. Its Type is registered at class load
 * by XOR-decoding a class name with a five-value key cycle and loading the component type of that
 * class.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTr4xLabelsEntry is used in conjunction to the BTr4xLabelsTable to hold each
 * label offset.
 */
public class BTr4xLabelsEntry extends BVector
{
	////////////////////////////////////////////////////////////////
	// Property "labelOffset"
	////////////////////////////////////////////////////////////////

	/**
	* Slot for the <code>labelOffset</code> property.
	* @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsEntry#getLabelOffset
	* @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLabelsEntry#setLabelOffset
	*/
	public static final Property labelOffset = newProperty(0, 0,CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
	/**
	 * The value is kept as a float; the u16 range exists only in the facets and is not enforced
	 * here.
	 */
	public float getLabelOffset() { return getFloat(labelOffset); }
	public void setLabelOffset(float v) { setFloat(labelOffset, v, null); }

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	public  Type getType() { return TYPE; }
	public static final Type TYPE;
	static Class typeClass;
	static
	{
		// typeClass starts null, so this block always decodes the name and resolves its component
		// type before loading the Type.
		Class c = typeClass;
		if(c==null)
		{
			char[] chars = "".toCharArray();
			int length = chars.length;
			int i = 0;
			do
			{
				// Each char is XORed with a key chosen by index modulo 5; index 6 gives 6 % 5 = 1
				// and key 60.
				int k;
				switch(i % 5)
				{
				case 0:
					k = 113;
					break;
				case 1:
					k = 60;
					break;
				case 2:
					k = 119;
					break;
				case 3:
					k = 112;
					break;
				default:
					k = 18;
					break;
				}
				chars[i] = (char)(chars[i] ^ k);
				i++;
			}
			while(i < length);
			typeClass=c=classForName(new String(chars).intern(),false);
		}
		TYPE=Sys.loadType(c);
	}

	/**
	 * Passing false returns the component type of the named array class; a missing class is
	 * rethrown as NoClassDefFoundError.
	 */
	static Class classForName(String name,boolean isNoClassDefFound) {
		try
		{

			Class c = Class.forName(name);
			if(!isNoClassDefFound)c=c.getComponentType();
			return c;
		}
		catch(ClassNotFoundException x)
		{
			String s=x.getMessage();
			throw new NoClassDefFoundError(s);
		}
	}
	

  /**
   * BTr4xLabelsTable multiplies its entry count by this value and divides the addRow argument by
   * it, so row 10 yields 5 entries and a size of 10.
   */
  public static int getSize()
  {
    return 2;//Offset is a u16 uint
  }
  
}
