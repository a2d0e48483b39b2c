/*
 * Reads and writes the three configuration bytes of the Encode function block. Each byte is kept
 * as a numeric facet under one key, slotNames[1], on a different slot of the block: byte one on
 * slotNames[3], byte two on slotNames[0] and byte three on slotNames[2]. A getter and the setter
 * with the same number use the same slot and key. The setters store a negative byte as its
 * unsigned value unless BEncode.flipped is set. Each method catches exceptions inside its try
 * block and only prints the stack trace, so a getter then returns 0 and a setter stops without
 * rethrowing.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEncodeConfig extends BObject implements IFunctionBlockConfig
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
     * Generates a configuration for the Encode function block (first byte)
     * @param honeywellBlock Component structure of the function block
     * @return configuration byte
     */
 public short getConfig1(BHoneywellComponent honeywellBlock)
    {  
      // Stays 0 when the facet is missing or is not a BDouble, because the resulting exception is
      // caught and only printed.
      short bBlockDataStyle = 0;
      
      BFacets facetNBlockMode = honeywellBlock.getSlotFacets(honeywellBlock.getSlot(slotNames[3]));
      
      try 
      {  
          // getInt truncates any fraction of the stored double before the value is narrowed to
          // short.
          bBlockDataStyle  = (short) ((BDouble)facetNBlockMode.get(slotNames[1])).getInt();
      }  
      catch (Exception e) 
      { 
          e.printStackTrace();
      }  
      
      return bBlockDataStyle;
    }
    
    /**
     * Generates a second configuration for the Encode fblock
     * @param honeywellBlock Component structure of the function block
     * @return configuration byte
     */
    public short getConfig2(BHoneywellComponent honeywellBlock)
    {   
      short bTermRangeLow = 0; 
      
      // The low range byte lives on slot slotNames[0] and is written by setConfig2.
      BFacets facetLowRange = honeywellBlock.getSlotFacets(honeywellBlock.getSlot(slotNames[0]));
      
      try 
      {  
    	  bTermRangeLow = (short) ((BDouble)facetLowRange.get(slotNames[1])).getInt();	  
      }  
      catch (Exception e) 
      { 
          e.printStackTrace();
      }    
        
      return bTermRangeLow; 
    } 
    
    /**
     * Generates a third configuration for the Encode function block
     * @param honeywellBlock Component structure of the function block
     * @return configuration byte
     */
 
    public short getConfig3(BHoneywellComponent honeywellBlock)
    {   
      short bTermRangeHigh = 0;
      
      // The high range byte lives on slot slotNames[2] and is written by setConfig3.
      BFacets facetHighRange = honeywellBlock.getSlotFacets(honeywellBlock.getSlot(slotNames[2]));
      
      try 
      {  
    	  bTermRangeHigh  = (short) ((BDouble)facetHighRange.get(slotNames[1])).getInt();
      } 
      catch (Exception e) 
      { 
          e.printStackTrace();
      }    
        
      return bTermRangeHigh;
     
    }

    /**
     * Sets a configuration for the Encode function block (first byte)
     * @param honeywellBlock Component structure of the function block
     * @param config configuration byte
     */ 
public void setConfig1(BHoneywellComponent honeywellBlock, byte config)
{ 
       
    try 
    {    	     
    	int paramValue = 0;
    	
    	// Java bytes are signed, so a negative value is mapped to its unsigned form: -1 becomes
    	// 255 and -128 becomes 128.
    	if(config < 0)
    	{
    		paramValue = 256 + config;   
    		// When BEncode.flipped is set, the signed value is kept instead, so -1 is stored as
    		// -1.
    		if(BEncode.flipped)
    			paramValue = config;    		
    	}
    	else
    		paramValue = config; 
    	  	
       
      // The new entry is combined with the slot's current facets, so the other facets on the slot
      // are kept; the result is then written back through the block.
      BFacets facets = BFacets.make(honeywellBlock.getSlotFacets(honeywellBlock.getSlot(slotNames[3])), 
    	      BFacets.make(slotNames[1], BDouble.make(Integer.toString(paramValue))));  
            
      honeywellBlock.setFacets(honeywellBlock.getSlot(slotNames[3]), facets); 	
      
    } 
    catch (Exception e) 
    { 
      e.printStackTrace();
    } 
  
}

/**
 * Stores the second configuration byte on slot slotNames[0], using the same unsigned conversion
 * and flipped rule as setConfig1.
 */
public void setConfig2(BHoneywellComponent honeywellBlock, byte config)
{      

    try 
    {    	
    	
    	int paramValue = 0;
    	
    	if(config < 0)
    	{
    		paramValue = 256 + config;    
    		if(BEncode.flipped)
    			paramValue = config;    		
    	}    	
    	else
    		paramValue = config; 
    	
        
      // BDouble.make parses the decimal text, so a config of -56 is stored as 200.0 while flipped
      // is clear.
      BFacets facets = BFacets.make(honeywellBlock.getSlotFacets(honeywellBlock.getSlot(slotNames[0])), 
    	    BFacets.make(slotNames[1], BDouble.make(Integer.toString(paramValue))));  
          
      honeywellBlock.setFacets(honeywellBlock.getSlot(slotNames[0]), facets); 
        
    }
    
    catch (Exception e) 
    { 
      e.printStackTrace();
    } 
  
}

/**
 * Stores the third configuration byte on slot slotNames[2], using the same conversion as
 * setConfig1.
 */
public void setConfig3(BHoneywellComponent honeywellBlock, byte config)
{      
 
    try 
    {    	
    	
    	int paramValue = 0;    	    	
    	
    	if(config < 0)
    	{
    		paramValue = 256 + config;   
    		if(BEncode.flipped)
    			paramValue = config;    
    	}     
    	else
    		paramValue = config; 
  
      // Only the key slotNames[1] is replaced; the other facets already on the high range slot
      // stay as they were.
      BFacets facets = BFacets.make(honeywellBlock.getSlotFacets(honeywellBlock.getSlot(slotNames[2])), 
    	    BFacets.make(slotNames[1], BDouble.make(Integer.toString(paramValue))));  
          
      honeywellBlock.setFacets(honeywellBlock.getSlot(slotNames[2]), facets);
      
    } 
    catch (Exception e) 
    { 
      e.printStackTrace();
    } 
  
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
      chars[0] ^= 0x35;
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
            key = 42;
            break;
          case 1:
            key = 83;
            break;
          case 2:
            key = 98;
            break;
          case 3:
            key = 106;
            break;
          default:
            key = 53;
            break;
        }
        // The key depends on the position modulo 5: index 0 and index 5 both use 42, and index 4
        // uses 53.
        chars[i] = (char) (chars[i] ^ key);
        i++;
      }
      while (i < chars.length);
      return new String(chars).intern();
    }
 
}
