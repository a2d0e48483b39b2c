/*
 * Supplies the block's configuration values through IFunctionBlockConfig. Only the first value is
 * live: it is read from and written to a single status-numeric property on the passed component,
 * whose name is built from a string at class load. The second and third getters return 0, and
 * their setters do nothing. TYPE is registered during class initialization through
 * loadClassByName, the same way as in the component class.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAiaConfig 
  extends BObject
  implements IFunctionBlockConfig
{
  
  static Class aiaConfigClass;
  public static final Type TYPE = Sys.loadType(aiaConfigClass == null
      ? (aiaConfigClass = loadClassByName(unscrambleString(unscrambleChars("")), false))
      : aiaConfigClass);


   ////////////////////////////////////////////////////////////////
  // Access
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
   

  ////////////////////////////////////////////////////////////////
   // IFunctionBlockConfig implementation
   ////////////////////////////////////////////////////////////////
   public short getConfig1(BHoneywellComponent component)
   {
      // Narrows the property's double to short, truncating toward zero, so 12.9 becomes 12. Any
      // exception, such as a failed cast, is printed and the default 0 is returned.
      short result = 0;
      try
      {
         result = (short)((BStatusNumeric)component.get(propertyName)).getValue();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      return result;
   }
   /**
    * Fixed at 0; the matching setter below ignores its value.
    */
   public short getConfig2(BHoneywellComponent component)
   {
      return 0;
   }
  
   /**
    * The byte widens to double and is written straight into the existing BStatusNumeric instance
    * rather than through component.set. Failures are printed and swallowed.
    */
   public void setConfig1(BHoneywellComponent component, byte value)
   {
      try
      {
         ((BStatusNumeric)component.get(propertyName)).setValue(value);
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }
   public void setConfig2(BHoneywellComponent component, byte value)
   {
         
   }
   public short getConfig3(BHoneywellComponent component)
    {
       return 0;
    }
 
    public void setConfig3(BHoneywellComponent component, byte value)
    {
          
    }
   /**
    * With bArray false, returns the loaded class's component type. A missing class is rethrown as
    * NoClassDefFoundError while TYPE initializes.
    */
   static Class loadClassByName(String className,boolean bArray) 
  {
    try
    {
      // Get the class
      Class nearType  = Class.forName(className);
      if (bArray==false) nearType=nearType.getComponentType();
      return nearType;
    }
    catch(ClassNotFoundException e)
    {  
      // Throw an error
      throw new NoClassDefFoundError(e.getMessage());
    }  
  }
    //-------------------------------------------------------------------------------------------------------------------//
    //Properties Used
    //-------------------------------------------------------------------------------------------------------------------//
    private static final String propertyName = unscrambleString(unscrambleChars(""));
   
    /**
     * propertyName is initialized after TYPE in textual order, but it is read only when the config
     * methods run. For input shorter than two chars, this helper flips the single char with 0x60.
     */
    private static char[] unscrambleChars(String a_str)
	{
	  char[] theChars;
	  theChars = (a_str).toCharArray();
	    	  
	  if (theChars.length < 2)  
	  {
	      if (theChars.length != 0)
		      theChars[0] ^= 0x60;
	  }
	  return theChars;
	}

	/**
	 * Flips each char in place against its own five-entry key, cycling by index modulo 5, and
	 * interns the resulting String.
	 */
	private static String unscrambleString(char[] a_charArray)
	{
	  char sc[] = a_charArray;
	  char scramble[] = { '\u001a', '.', 'Q', '\u001d', '`' };
	 
	  boolean bFirstTime = true;
	  
	  for (int i = 0, b = a_charArray.length; (bFirstTime == true) || (i < b); bFirstTime = false)
	  {	      	      
	      sc[i] = (char)(sc[i] ^ scramble[i%5]);  
	      i++;
	  }
	  return (new String(a_charArray)).intern();
	}
}
