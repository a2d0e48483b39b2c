package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Logic;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAndConfig implements the IFunctionBlockConfig interface.\n\n
 * BAndConfig provides an object which knows how to set or get the various configuration data in an XL10 database 
 * corresponding to its logic class (And class) which are not provided by Niagara slot facets.
 *
 */
public class BAndConfig extends BObject implements IFunctionBlockConfig {
	
	public Type getType() { return TYPE; }  

/* ----------------------------------------------------------------
 * Implementation of the IFunctionBlockConfig interface
 * ---------------------------------------------------------------- */
	
	/**
	 * Returns (Read) a 16 bit value containing configuration details from an XL10.\n
	 * And Block configuration1 is the values of the inputs (bits int the range 0 - 15).
	 * @param myBlock - The function block component
	 * @return config value
	 * 
	 * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig#getConfig1(com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent)
	 */
	public short getConfig1(BHoneywellComponent myBlock) 
	{
	    short ret = 0;

	    int bitindex = 1;
	    
	    try {
		    Property[] props = myBlock.getPropertiesArray();
		    for(int i=0;i<props.length;i++)
		    {
		    	BFacets facets = props[i].getFacets();
		    	if(facets.get(facetKeys[2])!=null && Integer.parseInt(((BString)facets.get(facetKeys[2])).getString())==0)
		    	{
		    		if(Integer.parseInt(((BString)facets.get(facetKeys[0])).getString())==1)
		    		{
		    			ret|=bitindex;
		    		}
		    		bitindex=bitindex<<1;
		    	}
		    }
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	    return ret;
	}

	/**
	 * Returns (Read) a 16 bit value containing configuration details from an XL10.\n
	 * And Block configuration2 is read from a facet of a single slot.
	 * @param myBlock - The function block component
	 * @return config value
	 * 
	 * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig#getConfig2(com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent)
	 */
	public short getConfig2(BHoneywellComponent myBlock) {
		return  (short) Integer.parseInt(((BString)myBlock.getSlotFacets(myBlock.getSlot(facetKeys[1])).get(facetKeys[0])).getString());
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
	 * For the And Block configuration1 is the values of the inputs (one bit per input).
	 * @param myBlock - The function block component
	 * @param nConfig1 -The value to be set
	 *  
	 * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig#setConfig1(com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent, byte)
	 */
	public void setConfig1(BHoneywellComponent myBlock, byte nConfig1) 
	{
	    int bitindex = 0, setBit = 0, mask = 1;
	    BFacets facets;
	    
	    try {
		    Slot[] slots = myBlock.getSlotsArray();
		    for(int i=0;i<slots.length;i++)
		    {
		    	Slot s = slots[i];
		    	facets = s.getFacets();
		    	if(null!=facets.get(facetKeys[2]))
		    	{
			    	int type = Integer.parseInt(((BString)facets.get(facetKeys[2])).getString());
		    		if(!(type==8 && BXorConfig.revision==0))
		    		{
				    	if(type == 0)
				    	{
			    			setBit = nConfig1>>bitindex&mask;
			    			bitindex++;
			    			myBlock.setFacets(s, BFacets.make(facets, BFacets.make(facetKeys[0], Integer.toString(setBit))));
				    	}
		    		}
		    	}
		    }
	    }
	    catch (Exception e)
	    {
	    	e.printStackTrace();
	    }
	}

	/**
	 * Stores (writes) configuration2 into a facet of a single slot.
	 * @param myBlock - The function block component
	 * @param nConfig2 -The value to be set
	 * 
	 * @see com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig#setConfig2(com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent, byte)
	 */
	public void setConfig2(BHoneywellComponent myBlock, byte nConfig2) 
	{
	    try {
		    Slot s = myBlock.getSlot(facetKeys[1]);
		    BFacets facets;
		    facets = myBlock.getSlotFacets(s);
		    myBlock.setFacets(s, BFacets.make(facets, BFacets.make(facetKeys[0], Integer.toString(nConfig2))));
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

	private static final String[] facetKeys = {
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
	};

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
    chars[0] = ((char)(chars[0] ^ 'k'));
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
	          key = 43;
	          break;
	        case 1: 
	          key = 'U';
	          break;
	        case 2: 
	          key = 'n';
	          break;
	        case 3: 
	          key = 'X';
	          break;
	        default: 
	          key = 'k';
	        }
	        buffer[index] = ((char)(c ^ key));
	        index++; 
	      }
	      while (index < length); 
	      return new String(buffer).intern(); 
  }
}
