/*
 * A Baja interface, extending BIModulatingOutput, through which an implementing output supplies
 * floating-output settings. It returns defaults as Strings, and lower and upper limits as floats,
 * for travel time, auto sync interval and power-up delay. It also supplies default sync types, a
 * default motor action, and enum ranges for the auto sync and power-up sync types. Travel-time
 * queries take a travel time range string, and most of the others take a modOPAO string. TYPE is
 * resolved once, when the interface initializes, through resolveType.
 */
package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIFloatingMO extends BIModulatingOutput
{
  /**
   * Interface fields are implicitly static and final, so resolveType runs once on interface
   * initialization and every implementer shares one TYPE.
   */
  public static final Type TYPE = resolveType();

  // Decodes the stored class name and resolves the class whose type is registered.
  static Type resolveType()
  {
    // The class is cached in FloatingMOClassHolder rather than in the interface, because an
    // interface cannot declare a static field that is not final.
    Class typeClass = FloatingMOClassHolder.typeClass;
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
                key = 31;
                break;
              case 1:
                key = 59;
                break;
              case 2:
                key = 85;
                break;
              case 3:
                key = 73;
                break;
              default:
                key = 15;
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
          // Resolution goes through FloatingMOClassHolder.classForName, so that method's exact
          // flag and error handling apply here.
          typeClass = FloatingMOClassHolder.classForName(className, false);
          FloatingMOClassHolder.typeClass = typeClass;
          break;
        }
        state = 0;
      }
    }
    return Sys.loadType(typeClass);
  }

  /**
   * The default comes back as a String, while the limits below are floats, so the two cannot be
   * compared without converting.
   */
  String getDefaultTravelTime(String travelTimeRange);
  
  float getTravelTimeMinValue(String travelTimeRange);
  
  float getTravelTimeMaxValue(String travelTimeRange);
  
  String getDefaultAutoSyncType(String modOPAO);
  
  String getDefaultAutoSyncInterval(String modOPAO);
  
  float getAutoSyncIntervalMinValue(String modOPAO);
  
  float getAutoSyncIntervalMaxValue(String modOPAO);
  
  String getDefaultPowerupSyncType(String modOPAO);
  
  String getDefaultPowerupDelay(String modOPAO);
  
  float getPowerupDelayMinValue(String modOPAO);
  
  float getPowerupDelayMaxValue(String modOPAO);
  
  String getDefaultMotorAction(String modOPAO);
  
  /**
   * Unlike the per-modOPAO defaults above, these two range getters take no argument.
   */
  BEnumRange getDefaultIOEnumRangeForModOpAutoSyncType();
  
  BEnumRange getDefaultIOEnumRangeForModOpPowerupSyncType();
  
}
