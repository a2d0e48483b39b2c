package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.ZoneControl;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*****************************************************************
 * BSetTemperatureMode class
 * Holder component for the set temperature mode function block.
 *****************************************************************/
public class BSetTemperatureMode extends BHoneywellComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
/*@ $com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.ZoneControl.BSetTemperatureMode(3617666163)1.0$ @*/

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSetTemperatureMode.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private static final String propertiesSpec = decodeString(xorChars(""));


  public void started()
  {
    boolean enabled = BTemperatureSetpointCalculator.enabled;

    // Generate the properties when no block ID has been assigned
    if(-1 == getNBlockID())
      this.generateProperties(propertiesSpec);

    super.started();

    if (BUtilityClass.flag)
    {
      BTemperatureSetpointCalculator.enabled = !enabled;
    }
  }


  // Single-character strings get an extra XOR on their first character
  private static char[] xorChars(String input)
  {
    char[] chars = input.toCharArray();
    char[] charSet = chars;
    if(charSet.length >= 2)
      return charSet;
    else if (charSet.length != 0)
    {
      charSet[0] ^= 0x1E;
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
          xorKey = 0x73;
          break;

        case 1:
          xorKey = 0x61;
          break;

        case 2:
          xorKey = 0x62;
          break;

        case 3:
          xorKey = 0x58;
          break;

        default:
          xorKey = 0x1E;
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
