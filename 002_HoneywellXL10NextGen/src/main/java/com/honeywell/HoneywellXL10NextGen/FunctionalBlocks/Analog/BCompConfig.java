package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCompConfig extends BObject implements IFunctionBlockConfig
{

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
  
  private static final String[] slotNames = new String[] {
             
      xorToString(xorToChars("")),
      xorToString(xorToChars("")),  
      xorToString(xorToChars("")),
      xorToString(xorToChars(""))          
           
  };
  
  //////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass(xorToString(xorToChars("")), false)));

  ////////////////////////////////////////////////////////////////
  // Methods
  ////////////////////////////////////////////////////////////////

    /**
     * Generates a configuration for the Compare function block
     * @param honeywellBlock Component structure of the function block
     * @return configuration byte
     */
    public short getConfig1(BHoneywellComponent honeywellBlock)
    { 
       
      BFacets facets = honeywellBlock.getSlotFacets(honeywellBlock.getSlot(slotNames[1]));
      short ret = 0; 
      
      try 
      {  
          ret  = (short) ((BDouble)facets.get(slotNames[0])).getInt();
      } 
      catch (Exception e) 
      { 
          e.printStackTrace();
      }
      
      return ret;
    }
    
    /**
     * Generates a second configuration for the Compare fblock
     * @param honeywellBlock Component structure of the function block
     * @return configuration byte
     */
    public short getConfig2(BHoneywellComponent honeywellBlock)
    {   
    	
      BFacets facets = honeywellBlock.getSlotFacets(honeywellBlock.getSlot(slotNames[3]));    
      short ret = 0;
       
      try 
      {   
          ret  = (short) Integer.parseInt(((BString)facets.get(slotNames[2])).getString());
      }  
      catch (Exception e) 
      { 
          e.printStackTrace();
      } 
  
      return ret;
    } 


    /**
     * Sets a configuration for the Compare function block (first byte)
     * @param honeywellBlock Component structure of the function block
     * @param config configuration byte
     */ 
public void setConfig1(BHoneywellComponent honeywellBlock, byte config)
{    

	try 
    {   
      BFacets facets = BFacets.make(honeywellBlock.getSlotFacets(honeywellBlock.getSlot(slotNames[1])), 
  	    BFacets.make(slotNames[0], BDouble.make(Byte.toString(config))));
  
      honeywellBlock.setFacets(honeywellBlock.getSlot(slotNames[1]), facets); 
       
    } 
    catch (Exception e) 
    { 
      e.printStackTrace();
    }
    
}

/**
* Sets a configuration for the Analog Compare function block (second byte)
* @param honeywellBlock Component structure of the function block
* @param config configuration byte
*/ 
public void setConfig2(BHoneywellComponent honeywellBlock, byte config)
{      
       
    try 
    {   
      BFacets facets = BFacets.make(honeywellBlock.getSlotFacets(honeywellBlock.getSlot(slotNames[3])), 
  	    BFacets.make(slotNames[2], Integer.toString(config)));
  
      honeywellBlock.setFacets(honeywellBlock.getSlot(slotNames[3]), facets); 
 
    } 
    catch (Exception e) 
    { 
      e.printStackTrace();
    }
  
}


    /**
     * Generates a configuration for the Compare function block (third byte)
     * @param honeywellBlock Component structure of the function block
     * @return configuration byte
     */
    public short getConfig3(BHoneywellComponent honeywellBlock)
    {  
      return 0; 
    }

    /**
     * Sets a configuration for the Compare function block (third byte)
     * @param honeywellBlock Component structure of the function block
     * @param config configuration byte
     */ 
   
    public void setConfig3(BHoneywellComponent honeywellBlock, byte config)
    {   
    }

  ////////////////////////////////////////////////////////////////
  // Helpers
  ////////////////////////////////////////////////////////////////

    /**
     * Loads a class by name; unless keepClass is set, its component type is returned.
     */
    static Class loadClass(String name, boolean keepClass)
    {
      try
      {
        Class c = Class.forName(name);
        if (!keepClass)
          c = c.getComponentType();
        return c;
      }
      catch (ClassNotFoundException e)
      {
        String message = e.getMessage();
        throw new NoClassDefFoundError(message);
      }
    }

    /**
     * Flips the character of a one-character string; longer strings pass unchanged
     * and an empty string never returns.
     */
    private static char[] xorToChars(String s)
    {
      char[] chars = s.toCharArray();
      if (chars.length >= 2)
        return chars;
      while (chars.length == 0)
      {
      }
      chars[0] ^= 0x53;
      return chars;
    }

    /**
     * XORs every character with a five-value rotating key and interns the result.
     */
    private static String xorToString(char[] chars)
    {
      int i = 0;
      do
      {
        int key;
        switch (i % 5)
        {
          case 0:
            key = 94;
            break;
          case 1:
            key = 124;
            break;
          case 2:
            key = 28;
            break;
          case 3:
            key = 105;
            break;
          default:
            key = 83;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
        i++;
      }
      while (i < chars.length);
      return new String(chars).intern();
    }

}
