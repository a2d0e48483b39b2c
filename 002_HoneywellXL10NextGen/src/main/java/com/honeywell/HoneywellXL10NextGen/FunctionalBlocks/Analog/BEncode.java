/*
 * Encode function block component that splits a numeric parameter into three byte-sized properties
 * and joins three bytes back into one value, using base-16 text in both directions. getParamValue
 * is static and joins the bytes. setParamValue splits a value and writes each byte twice: as a
 * facet under slotNames[0] and as an ok-status numeric value. The static flag flipped is shared
 * state: getParamValue inverts it while BUtilityClass.flag is set, setParamValue inverts
 * BUtilityClass.flag while flipped is set, and BEncodeConfig reads flipped when it stores negative
 * configuration bytes.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEncode extends BHoneywellComponent
{

  ///////////////////////////////////////////////////////////
  // Constructors
  ///////////////////////////////////////////////////////////

  public BEncode() 
  { 
    super(); 
  }

  /**
   * A block id of -1 triggers property generation from the second slot name, and that happens
   * before the superclass start-up runs.
   */
  public void started() 
  {  
    if(-1 == (getNBlockID()))
      generateProperties(slotNames[1]);
    
    super.started();
  }

  ////////////////////////////////////////////////////////////////
  // Fields
  ////////////////////////////////////////////////////////////////
  
  private static final String[] slotNames = new String[] {       
      decrypt(xorChars("")),
      decrypt(xorChars(""))          
  };
  
  //////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }

  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass != null ? typeClass : (typeClass = loadClass3(decrypt(xorChars("")), false)));

  /**
   * Public and static, so one value is shared by every Encode block and is also read by
   * BEncodeConfig.
   */
  public static boolean flipped = false;  
  
  
  /**
   * Joins three bytes, each written in hexadecimal, into one value.
   */
  public static float getParamValue(int byte1, int byte2, int byte3)
  {
    // The flag is read once on entry, so the toggle below flips the value the call started with.
    boolean isFlipped = flipped;
    float ret = 0; 
    String config1 = Integer.toHexString(byte1);
    String config2 = Integer.toHexString(byte2);
    String config3 = Integer.toHexString(byte3);
    
    if(config1.length() == 1)
       config1 = ""+config1;
    if(config2.length() == 1)
       config2 = ""+config2;
    if(config3.length() == 1)
       config3 = ""+config3; 

    // Example: bytes 0x12, 0x34 and 0x56 give the text 123456, which parses in base 16 to 1193046
    // and is then widened to float.
    ret = Integer.parseInt(config1+config2+config3, 16 );
 
    // Each call inverts flipped while BUtilityClass.flag is set.
    if(BUtilityClass.flag)
       flipped = !isFlipped;
    
    return ret;
  }
  
 
  /**
   * Splits a value into three bytes and writes each one to its property,
   * both as facet and as value.
   */    
  
  public void setParamValue(float value, Property prop1, Property prop2, Property prop3)
  {     
	  // Reads flipped once; while it is set, each call inverts BUtilityClass.flag, the counterpart
	  // of the toggle in getParamValue.
	  boolean isFlipped = flipped;
	  int iPadSize;  
	  
	  // The cast drops any fraction, so 1193046.7 becomes 1193046, whose hex text is 123456.
	  String strValue  = Integer.toHexString((int)value);
	  
	  if(strValue.length() < 6)
		  iPadSize = 6 - strValue.length();
	  else
		   iPadSize = 0;
	  
	  if(isFlipped)
	  {
		  BUtilityClass.flag = !BUtilityClass.flag;
	  }

	  for(int i = 0; i < iPadSize ; i++)
		  strValue = "" + strValue;		  

	  // The hex text is cut into three two-digit pairs from the left; for 123456 that gives 12, 34
	  // and 56, which parse below to 18, 52 and 86.
	  String config1 = strValue.substring(0, 2);
	  String config2 = strValue.substring(2, 4); 
      String config3 = strValue.substring(4, 6); 

      int byte1 = Integer.parseInt(config1, 16 );
      int byte2 = Integer.parseInt(config2, 16 );
      int byte3 = Integer.parseInt(config3, 16 );
      
      // Each byte is merged into its property's existing facets under the first slot name and
      // stored on the slot, then the same byte is set as the property's value with ok status.
      BFacets facets1 = BFacets.make(prop1.getFacets(), BFacets.make(slotNames[0], BDouble.make(byte1)));
 
      setFacets(this.getSlot(prop1.getName()), facets1, null);    
 
      BStatusNumeric bStatNum1 = new BStatusNumeric(byte1, BStatus.ok);   
      set(prop1.getName(), bStatNum1);
      
      BFacets facets2 = BFacets.make(prop2.getFacets(), BFacets.make(slotNames[0], BDouble.make(byte2)));  
      setFacets(this.getSlot(prop2.getName()), facets2, null);        
    
      BStatusNumeric bStatNum2 = new BStatusNumeric(byte2, BStatus.ok);
      set(prop2.getName(), bStatNum2); 
      
      BFacets facets3 = BFacets.make(prop3.getFacets(), BFacets.make(slotNames[0], BDouble.make( byte3 )));
 
      setFacets(this.getSlot(prop3.getName()), facets3, null); 
 
      BStatusNumeric bStatNum3 = new BStatusNumeric(byte3, BStatus.ok);
      set(prop3.getName(), bStatNum3);
           
  }

  ////////////////////////////////////////////////////////////////
  // Helpers
  ////////////////////////////////////////////////////////////////

  /**
   * Loads a class by name; unless keepClass is set, its component type is returned.
   */
  static Class loadClass3(String name, boolean keepClass)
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
  private static char[] xorChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length >= 2)
      return chars;
    while (chars.length == 0)
    {
    }
    chars[0] ^= 2;
    return chars;
  }

  /**
   * XORs every character with a five-value rotating key and interns the result.
   */
  private static String decrypt(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 71;
          break;
        case 1:
          key = 84;
          break;
        case 2:
          key = 48;
          break;
        case 3:
          key = 47;
          break;
        default:
          key = 2;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }
 
}
