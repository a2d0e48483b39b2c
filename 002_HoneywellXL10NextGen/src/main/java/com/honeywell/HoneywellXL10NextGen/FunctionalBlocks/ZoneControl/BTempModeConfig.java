package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.ZoneControl;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;

import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 *  This configuration object exists primarily to match similar objects in all
 * other function blocks.
 * This object can configure all attributes of the associated function block.
 * This object can be saved to reveal all attributes of the associated function block
 */
public class BTempModeConfig extends BObject implements IFunctionBlockConfig{
/*-
  class BTempModeConfig
  {
  }
-*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@ $BTempModeConfig(3660111410)1.0$ @*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTempModeConfig.class);


/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  private static final String[] configSlotNames =
  {
    decodeString(xorChars("")),
    decodeString(xorChars(""))
  };


  /*****************************************************************
   * getConfig1
   * Returns a short containing the attributes of the associated function block
   * The bits are parsed with 1 = FB attribute enabled, 0 = FB attribute disabled
   *
   * Bit 0 = no attribute
   * Bit 1 = no attribute
   * Bit 2 = no attribute (?)
   * Bit 3 = no attribute
   * Bit 4 = no attribute
   * Bit 5 = Occupancy sensor is included in flow.
   * Bit 6 = no attribute
   * Bit 7 = no attribute
   * Bit 8 = Temporary override hold is enabled in user interface.
   * Bit 9 = hold time units in minutes selected.
   * Bit 10 = no attribute
   * Bit 11 = no attribute
   * Bit 12 = no attribute
   * Bit 13 = no attribute
   * Bit 14 = no attribute
   * Bit 15 = no attribute
   *@param FBComponent fbComp
   *****************************************************************/
  public short getConfig1(BHoneywellComponent fbComp)    {
    short shortVal = 0;
    BFacets facets = fbComp.getSlotFacets(fbComp.getSlot(configSlotNames[1]));
    try
    {
      shortVal = (short)((BDouble)facets.get(configSlotNames[0])).getInt();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
     return shortVal;
   }

  /*****************************************************************
   * getConfig2 (not used)
   * Dummy method. This method is needed by the interface and is not used.
   * @param FBComponent fbComp (not used)
   * @return zero
   *****************************************************************/
  public short getConfig2(BHoneywellComponent fbComp)
  {
    return 0;
  }


  /*****************************************************************
   * setConfig1
   * Sets the configuration short value.
   * The value is contained in the lower byte of the integer,
   * with the LSB at bit 0.
   * See getConfig1 for more details
   * @param FBComponent fbComp
   * @param value
   *****************************************************************/
  public void setConfig1(BHoneywellComponent fbComp, byte value)
  {
    try
    {
      Slot s = fbComp.getSlot(configSlotNames[1]);
      BFacets facets = fbComp.getSlotFacets(s);

      // Create and save a facet with info
      facets = BFacets.make(facets, BFacets.make(configSlotNames[0], BDouble.make(Integer.toString(value))));
      fbComp.setFacets(s, facets);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }


  /*****************************************************************
   * setConfig2 (not used)
   * Dummy method. This method is needed by the interface and is not used.
   * @param FBComponent fbComp (not used)
   * @param value (not used)
   *****************************************************************/
  public void setConfig2(BHoneywellComponent fbComp, byte value) {
  }

  /*****************************************************************
   * getConfig3
   * Dummy method. This method is needed by the interface and is not used.
   * @return zero (not used)
   *****************************************************************/
  public short getConfig3(BHoneywellComponent fbComp) {
    return 0;
  }


  /*****************************************************************
   * setConfig3
   * Dummy method. This method is needed by the interface and is not used.
   * @param fbComp (not used)
   * @param value (not used)
   *****************************************************************/
  public void setConfig3(BHoneywellComponent fbComp, byte value) {
  }


  // Single-character strings get an extra XOR on their first character
  private static char[]xorChars(String input)
  {
    char[] chars = input.toCharArray();
    char[] charSet = chars;
    if(charSet.length >= 2)
      return charSet;
    else if (charSet.length != 0)
    {
      charSet[0] ^= 0x43;
      return charSet;
    }
    else
      return charSet;
  }

  private static String decodeString(char[] chars)
  {
    char[] charSet = chars;
    // Get array length
    int arrayLen = charSet.length;
    int runs = arrayLen >=2 ? arrayLen : 2;

    String code;
    // XOR each character with a key chosen by its position
    for(int i =0; i < runs;)
    {
      int xorKey = 0;
      switch(i%5)
      {
        case 0:
          xorKey = 0x09;
          break;

        case 1:
          xorKey = 0x58;
          break;

        case 2:
          xorKey = 0x63;
          break;

        case 3:
          xorKey = 0x55;
          break;

        default:
          xorKey = 0x43;
          break;
      }

      // Decode character i of the set
      charSet[i] ^= xorKey;
       i++;

      chars = charSet;
      if(chars.length >= i+1)
        runs = arrayLen;
      else
        break;
    }
    // Put the characters into a string
    code = new String(charSet);

    return code.intern();
  }


}
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
