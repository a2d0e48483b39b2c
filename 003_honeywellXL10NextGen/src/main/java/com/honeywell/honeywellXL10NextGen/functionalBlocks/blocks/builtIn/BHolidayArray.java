package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHolidayArray extends BComponent
{
   /*-
  class BHolidayArray
  {
    properties
    {
    	Holiday1 : BHoliday 
        default {[new BHoliday()]}
	Holiday2 : BHoliday 
        default {[new BHoliday()]}
	Holiday3 : BHoliday 
        default {[new BHoliday()]}
	Holiday4 : BHoliday 
        default {[new BHoliday()]}
	Holiday5 : BHoliday 
        default {[new BHoliday()]}
        Holiday6 : BHoliday 
        default {[new BHoliday()]}
        Holiday7 : BHoliday 
      	default {[new BHoliday()]}
        Holiday8 : BHoliday 
        default {[new BHoliday()]}
        Holiday9 : BHoliday 
      	default {[new BHoliday()]}
        Holiday10 : BHoliday 
        default {[new BHoliday()]}
    }
  }
  +*/

  ////////////////////////////////////////////////////////////////
  // Property "Holiday1"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Holiday1} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#getHoliday1
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#setHoliday1
   */
  public static final Property Holiday1 = newProperty(0, new BHoliday(), null);

  /**
   * Get the {@code Holiday1} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday1
   */
  public BHoliday getHoliday1() { return (BHoliday)get(Holiday1); }
  
  /**
   * Set the {@code Holiday1} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday1
   */
  public void setHoliday1(BHoliday v) { set(Holiday1, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "Holiday2"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Holiday2} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#getHoliday2
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#setHoliday2
   */
  public static final Property Holiday2 = newProperty(0, new BHoliday(), null);

  /**
   * Get the {@code Holiday2} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday2
   */
  public BHoliday getHoliday2() { return (BHoliday)get(Holiday2); }
  
  /**
   * Set the {@code Holiday2} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday2
   */
  public void setHoliday2(BHoliday v) { set(Holiday2, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "Holiday3"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Holiday3} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#getHoliday3
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#setHoliday3
   */
  public static final Property Holiday3 = newProperty(0, new BHoliday(), null);

  /**
   * Get the {@code Holiday3} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday3
   */
  public BHoliday getHoliday3() { return (BHoliday)get(Holiday3); }
  
  /**
   * Set the {@code Holiday3} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday3
   */
  public void setHoliday3(BHoliday v) { set(Holiday3, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "Holiday4"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Holiday4} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#getHoliday4
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#setHoliday4
   */
  public static final Property Holiday4 = newProperty(0, new BHoliday(), null);

  /**
   * Get the {@code Holiday4} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday4
   */
  public BHoliday getHoliday4() { return (BHoliday)get(Holiday4); }
  
  /**
   * Set the {@code Holiday4} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday4
   */
  public void setHoliday4(BHoliday v) { set(Holiday4, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "Holiday5"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Holiday5} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#getHoliday5
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#setHoliday5
   */
  public static final Property Holiday5 = newProperty(0, new BHoliday(), null);

  /**
   * Get the {@code Holiday5} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday5
   */
  public BHoliday getHoliday5() { return (BHoliday)get(Holiday5); }
  
  /**
   * Set the {@code Holiday5} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday5
   */
  public void setHoliday5(BHoliday v) { set(Holiday5, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "Holiday6"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Holiday6} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#getHoliday6
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#setHoliday6
   */
  public static final Property Holiday6 = newProperty(0, new BHoliday(), null);

  /**
   * Get the {@code Holiday6} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday6
   */
  public BHoliday getHoliday6() { return (BHoliday)get(Holiday6); }
  
  /**
   * Set the {@code Holiday6} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday6
   */
  public void setHoliday6(BHoliday v) { set(Holiday6, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "Holiday7"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Holiday7} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#getHoliday7
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#setHoliday7
   */
  public static final Property Holiday7 = newProperty(0, new BHoliday(), null);

  /**
   * Get the {@code Holiday7} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday7
   */
  public BHoliday getHoliday7() { return (BHoliday)get(Holiday7); }
  
  /**
   * Set the {@code Holiday7} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday7
   */
  public void setHoliday7(BHoliday v) { set(Holiday7, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "Holiday8"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Holiday8} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#getHoliday8
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#setHoliday8
   */
  public static final Property Holiday8 = newProperty(0, new BHoliday(), null);

  /**
   * Get the {@code Holiday8} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday8
   */
  public BHoliday getHoliday8() { return (BHoliday)get(Holiday8); }
  
  /**
   * Set the {@code Holiday8} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday8
   */
  public void setHoliday8(BHoliday v) { set(Holiday8, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "Holiday9"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Holiday9} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#getHoliday9
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#setHoliday9
   */
  public static final Property Holiday9 = newProperty(0, new BHoliday(), null);

  /**
   * Get the {@code Holiday9} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday9
   */
  public BHoliday getHoliday9() { return (BHoliday)get(Holiday9); }
  
  /**
   * Set the {@code Holiday9} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday9
   */
  public void setHoliday9(BHoliday v) { set(Holiday9, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "Holiday10"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code Holiday10} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#getHoliday10
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#setHoliday10
   */
  public static final Property Holiday10 = newProperty(0, new BHoliday(), null);

  /**
   * Get the {@code Holiday10} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday10
   */
  public BHoliday getHoliday10() { return (BHoliday)get(Holiday10); }
  
  /**
   * Set the {@code Holiday10} property.
   * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BHolidayArray#Holiday10
   */
  public void setHoliday10(BHoliday v) { set(Holiday10, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  /**
   * @return Type for class {@code BHolidayArray}
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHolidayArray.classRef == null ? (BHolidayArray.classRef = loadClass(xorString("".toCharArray()), false) ) : BHolidayArray.classRef );
    static Class classRef;
    static Class loadClass(String s, boolean w) { try { Class c = Class.forName(s); return w ? c : c.getComponentType(); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }

  // Decodes the obfuscated class name: every character is masked with a key that cycles every five positions.
  private static String xorString(char[] chars)
  {
  	for(int i = 0; i < chars.length; i++)
  	{
  		int key;
  		switch (i % 5)
  		{
  			case 0: key = 32;
  			break;
  			case 1: key = 73;
  			break;
  			case 2: key = 11;
  			break;
  			case 3: key = 78;
  			break;
  			default: key = 69;
  			break;
  		}
  		chars[i] = (char) (chars[i] ^ key);
  	}
  	return new String(chars).intern();
  }
  
  public BHoliday getHoliday(int pos)
  {
  	BHoliday holiday = null;
  	switch (pos)
  	{
  		case 0: holiday = getHoliday1();
		break;
		case 1: holiday = getHoliday2();
		break;
		case 2: holiday = getHoliday3();
		break;
		case 3: holiday = getHoliday4();
		break;
		case 4: holiday = getHoliday5();
		break;
		case 5: holiday = getHoliday6();
		break;
		case 6: holiday = getHoliday7();
		break;
		case 7: holiday = getHoliday8();
		break;
		case 8: holiday = getHoliday9();
		break;
		case 9: holiday = getHoliday10();
		break;		
  	}  	  	
  	
  	return holiday;
  }
}
