package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BAnalogOutputModeEnum;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIAnalogMO extends BIModulatingOutput
{
  public static final Type TYPE = resolveType();

  // Decodes the stored class name and resolves the class whose type is registered.
  static Type resolveType()
  {
    Class typeClass = AnalogMOClassHolder.typeClass;
    if (typeClass == null)
    {
      char[] encoded = "".toCharArray();
      int length = encoded.length;
      int pos = 0;
      int limit = length;
      char[] buffer = encoded;
      int state;
      if (length <= 1)
      {
        state = 0;
      }
      else
      {
        state = 1;
      }
      while (true)
      {
        if (state == 0)
        {
          char[] target = buffer;
          int slot = pos;
          while (true)
          {
            char ch = target[slot];
            int key;
            switch (pos % 5)
            {
              case 0:
                key = 89;
                break;
              case 1:
                key = 55;
                break;
              case 2:
                key = 22;
                break;
              case 3:
                key = 91;
                break;
              default:
                key = 54;
                break;
            }
            target[slot] = (char) (ch ^ key);
            pos++;
            if ((limit = limit) != 0)
            {
              break;
            }
            target = buffer;
            slot = limit;
          }
          state = 1;
          continue;
        }
        if ((limit = limit) <= pos)
        {
          String className = new String(buffer).intern();
          int slot = limit;
          typeClass = AnalogMOClassHolder.classForName(className, false);
          AnalogMOClassHolder.typeClass = typeClass;
          break;
        }
        state = 0;
      }
    }
    return Sys.loadType(typeClass);
  }

  String getDefaultZeroPercentValue();
  
  String getDefaultFullPercentValue();
  
  float getZeroPercentMinValue();
  
  float getZeroPercentMaxValue();
  
  float getFullPercentMinValue();
  
  float getFullPercentMaxValue();
  
  /**
   * Get Analog Output Model operational type IO Enum Ordinals
   * @return String[] - Enum ordinals
   */
  String[] getIOEnumOrdinalsForModOpAnalogType();
  
  /**
   * Get Analog Output Model operational type IO Enum Tags
   * @return String[] - Enum Tags
   */
  String[] getIOEnumTagsForModOpAnalogType();
  
  /**
   * Get Analog Output Model operational type IO Enum Range
   * @return BEnumRange
   */
  BEnumRange getIOEnumRangeForModOpAnalogType();
  
  /**
   * Gets the AO mode.
   *
   * @return AO mode
   */
  BAnalogOutputModeEnum getAOMode();

  /**
   * Sets the AO mode.
   *
   * @param mode
   *          AO mode
   */
  public void setAOMode(BAnalogOutputModeEnum mode);
}
