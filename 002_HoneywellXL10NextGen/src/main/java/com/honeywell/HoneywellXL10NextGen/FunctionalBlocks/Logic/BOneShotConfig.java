package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Logic;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BOneShotConfig implements the IFunctionBlockConfig interface.\n\n
 * BOneShotConfig provides an object which knows how to set or get the various configuration data in an XL10 database 
 * corresponding to its logic class (OneShot class) which are not provided by Niagara slot facets.
 *
 */
public class BOneShotConfig extends BObject implements IFunctionBlockConfig {

	public Type getType() { return TYPE; }  

/* ----------------------------------------------------------------
 * Implementation of the IFunctionBlockConfig interface
 * ---------------------------------------------------------------- */

	/**
	 * Returns (Read) a 16 bit value containing configuration details from an XL10.\n
	 * For the OneShot Block configuration1 is read from a facet of its slot.
	 * @param myBlock - The function block component
	 * @return config value
	 * 
	 * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig#getConfig1(com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent)
	 */
	public short getConfig1(BHoneywellComponent myBlock) 
	{
		short config = 0;
	    BFacets facets = myBlock.getSlotFacets(myBlock.getSlot(""));
	    try {
	    	config = (short) Integer.parseInt(((BString)facets.get(facetKey)).toString());
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    return config;
	}

	/**
	 * Returns (Read) a 16 bit value containing configuration details from an XL10.\n
	 * For the OneShot Block configuration2 is read from a facet of its slot.
	 * @param myBlock - The function block component
	 * @return config value
	 * 
	 * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig#getConfig2(com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent)
	 */
	public short getConfig2(BHoneywellComponent myBlock) 
	{
		short config = 0;
	    BFacets facets = myBlock.getSlotFacets(myBlock.getSlot(""));
	    try {
	    	config = (short) Integer.parseInt(((BString)facets.get(facetKey)).toString());
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    return config;
	}

	/**
	 * Not currently used.
	 * @return - 0
	 * 
	 * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig#getConfig3(com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent)
	 */
	public short getConfig3(BHoneywellComponent myBlock) {
		return 0;
	}

	/**
	 * Stores (writes) configuration details for an XL10.\n
	 * For the OneShot Block configuration1 is stored in a facet of its slot.
	 * @param myBlock - The function block component
	 * @param nConfig1 -The value to be set
	 *  
	 * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig#setConfig1(com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent, byte)
	 */
	public void setConfig1(BHoneywellComponent myBlock, byte nConfig1) 
	{
		Slot s = myBlock.getSlot("");
		BFacets facets;
		try {
			facets = myBlock.getSlotFacets(s);
			myBlock.setFacets(s, BFacets.make(facets, BFacets.make(facetKey, Integer.toString(nConfig1))));		
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Stores (writes) configuration details for an XL10.\n
	 * For the OneShot Block configuration2 is stored in a facet of its slot.
	 * @param myBlock - The function block component
	 * @param nConfig2 -The value to be set
	 *  
	 * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig#setConfig2(com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent, byte)
	 */
	public void setConfig2(BHoneywellComponent myBlock, byte nConfig2) 
	{
		Slot t = myBlock.getSlot("");
		BFacets facets;
		try {
			facets = myBlock.getSlotFacets(t);
			myBlock.setFacets(t, BFacets.make(facets, BFacets.make(facetKey, Integer.toString(nConfig2))));		
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Not currently used.
	 * 
	 * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig#setConfig3(com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent, byte)
	 */
	public void setConfig3(BHoneywellComponent myBlock, byte nConfig3) 
	{
	}

	private static final String facetKey = decodeString(decodeChars(""));

	static Class implClass;

	public static final Type TYPE;

	static
	{
		Class cls = implClass;
		if (cls == null) {
			cls = loadClass(decodeString(decodeChars("")), false);
			implClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}

  // Local method to load the implementation class; unless keepClass is set, its component type is returned
  static Class loadClass(String name, boolean keepClass)
  {
    try
    {
      String className = name;
      
      Class classToLoad = Class.forName(className);
      return (keepClass) ? classToLoad : classToLoad.getComponentType();
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  } 

  // Single-character strings get one extra XOR before decoding
  private static char[] decodeChars(String string)
  {
    char[] chars = string.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] = ((char)(chars[0] ^ 0x5));
    return chars;
  }
  
  // XORs each character with a rotating five-value key
  private static String decodeString(char[] chars)
  {
	  char[] buffer = chars;
	  int index = 0;
	  int length = chars.length; 
	  char c;
	      do
	      {
	        c = buffer[index];
	        char key = 0;
	        switch (index % 5)
	        {
	        case 0: 
	          key = ':';
	          break;
	        case 1: 
	          key = '&';
	          break;
	        case 2: 
	          key = '\021';
	          break;
	        case 3: 
	          key = '<';
	          break;
	        default: 
	          key = '\005';
	        }
	        buffer[index] = ((char)(c ^ key));
	        index++; 
	      }
	      while (index < length); 
	      return new String(buffer).intern(); 
  }
}
