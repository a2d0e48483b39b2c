package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BTr4xLanguagesEntry is used in conjunction to the BTr4xLanguagesTable to hold each
 * language entry.
 */
public class BTr4xLanguagesEntry extends BVector
{
	////////////////////////////////////////////////////////////////
	// Property "codePage"
	////////////////////////////////////////////////////////////////

	/**
	* Slot for the <code>codePage</code> property.
	* @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLanguagesEntry#getCodePage
	* @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xLanguagesEntry#setCodePage
	*/
	public static final Property codePage = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

   public float getCodePage() { return getFloat(codePage); }

	public void setCodePage (float v) { setFloat(codePage, v, null);}

	//////////////////////////////////////////////////////////////////
	//Property "offset"
	/////////////////////////////////////////////////////////////////
	
	public static final Property offset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));

   public float getOffset() { return getFloat(offset); }

	public void setOffset(float v) { setFloat(offset, v, null); }

	//////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	public Type getType() { return TYPE; }
	public static final Type TYPE;
	static Class typeClass;
	static
	{
		Class c = typeClass;
		if(c==null)
		{
			char[] chars = "".toCharArray();
			int length = chars.length;
			int i = 0;
			do
			{
				int k;
				switch(i % 5)
				{
				case 0:
					k = 34;
					break;
				case 1:
					k = 87;
					break;
				case 2:
					k = 6;
					break;
				case 3:
					k = 95;
					break;
				default:
					k = 53;
					break;
				}
				chars[i] = (char)(chars[i] ^ k);
				i++;
			}
			while(i < length);
			typeClass = c = classForName(new String(chars).intern(),false);
		}
		TYPE = Sys.loadType(c);
	}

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
	* Size of this entry in bytes.
	**/
  public static int getSize()
  {
    
	/**
	* This BVector has two properties, a
  * u8 and u16.
  * u8 has a size of 1
  * u16 has a size of 2.
  * Therefore this entry is 3 bytes in size
  **/ 
  
    return 3;
  }
}
