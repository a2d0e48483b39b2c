/*
 * Describes a fixed binary configuration record as LON data. The first two bytes pack single-bit
 * and multi-bit fields, and they are followed by seven 16-bit identifiers and a 32-bit float. Each
 * Property pairs a default value with facets that give its element type and position. The typed
 * getters and setters read and write through get and set on those properties.
 * changeEndinessAndUpdateTableLength reorders the 16-bit fields inside a raw byte buffer, while
 * the two read hooks do nothing.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BToolConfig
  extends BLonData
{
  /**
   * For bit fields the three numbers are byte index, bit position and bit width. Byte 0 holds 1 +
   * 1 + 1 + 4 + 1 = 8 bits at positions 0, 1, 2, 3 and 7, and byte 1 holds 2 + 6 bits at positions
   * 0 and 2. Moving or widening one field means shifting its neighbours so that each byte still
   * adds up to eight bits.
   */
  public static final Property temperatureUnit = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 0, 1, null));
  public static final Property clockFormat = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 1, 1, null));
  public static final Property commandedOverride = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 2, 1, null));
  /**
   * Enum-typed four-bit field at bits 3 to 6 of byte 0, defaulting to Sys_NONE; four bits hold
   * ordinals up to 15, which covers the six defined modes.
   */
  public static final Property systemMode = newProperty(0, BLonEnum.make(BSysModeTypeEnum.Sys_NONE), LonFacetsUtil.makeFacets(BLonElementType.eb, 0, 3, 4, null));
  public static final Property reserved1 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 0, 7, 1, null));
  /**
   * Two-bit enum field at bits 0 and 1 of byte 1, defaulting to Fan_NONE.
   */
  public static final Property fanSelection = newProperty(0, BLonEnum.make(BFanTypeEnum.Fan_NONE), LonFacetsUtil.makeFacets(BLonElementType.eb, 1, 0, 2, null));
  public static final Property reserved2 = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.ub, 1, 2, 6, null));
  /**
   * The six PVID fields default to 65535, the largest value a 16-bit unsigned field holds, whereas
   * applicationID defaults to 0.
   */
  public static final Property fanSetpointPVID = newProperty(0, BLonFloat.make(65535.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property sysModeSetpointPVID = newProperty(0, BLonFloat.make(65535.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property occupancyStatusPVID = newProperty(0, BLonFloat.make(65535.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property systemStatusPVID = newProperty(0, BLonFloat.make(65535.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property occupancyOverridePVID = newProperty(0, BLonFloat.make(65535.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property nciBypassTimePVID = newProperty(0, BLonFloat.make(65535.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  public static final Property applicationID = newProperty(0, BLonFloat.make(0.0F), LonFacetsUtil.makeFacets(BLonElementType.u16, null));
  /**
   * Despite its name, this field is declared as a 32-bit float.
   */
  public static final Property reserveByte = newProperty(0, BLonFloat.make(0.0F), LonFacetsUtil.makeFacets(BLonElementType.f32, null));
  public static final Type TYPE;
  static Class typeClass;
  
  /**
   * Runs once when the class loads, so TYPE is set before getType can be called; a failed class
   * lookup surfaces as NoClassDefFoundError from resolveClass.
   */
  static
  {
    Class cls = typeClass;
    if (cls == null)
    {
      cls = resolveClass(xorToString("".toCharArray()), false);
      typeClass = cls;
    }
    TYPE = Sys.loadType(cls);
  }
  
  /**
   * Each getter casts to the type of its property's default value: BLonFloat here, and BLonEnum
   * for systemMode and fanSelection.
   */
  public BLonFloat getTemperatureUnit()
  {
    return (BLonFloat)get(temperatureUnit);
  }
  
  /**
   * Each setter passes a null context to set.
   */
  public void setTemperatureUnit(BLonFloat paramBLonFloat)
  {
    set(temperatureUnit, paramBLonFloat, null);
  }
  
  public BLonFloat getClockFormat()
  {
    return (BLonFloat)get(clockFormat);
  }
  
  public void setClockFormat(BLonFloat paramBLonFloat)
  {
    set(clockFormat, paramBLonFloat, null);
  }
  
  public BLonFloat getCommandedOverride()
  {
    return (BLonFloat)get(commandedOverride);
  }
  
  public void setCommandedOverride(BLonFloat paramBLonFloat)
  {
    set(commandedOverride, paramBLonFloat, null);
  }
  
  public BLonEnum getSystemMode()
  {
    return (BLonEnum)get(systemMode);
  }
  
  public void setSystemMode(BLonEnum paramBLonEnum)
  {
    set(systemMode, paramBLonEnum, null);
  }
  
  public BLonFloat getReserved1()
  {
    return (BLonFloat)get(reserved1);
  }
  
  public void setReserved1(BLonFloat paramBLonFloat)
  {
    set(reserved1, paramBLonFloat, null);
  }
  
  public BLonEnum getFanSelection()
  {
    return (BLonEnum)get(fanSelection);
  }
  
  public void setFanSelection(BLonEnum paramBLonEnum)
  {
    set(fanSelection, paramBLonEnum, null);
  }
  
  public BLonFloat getReserved2()
  {
    return (BLonFloat)get(reserved2);
  }
  
  public void setReserved2(BLonFloat paramBLonFloat)
  {
    set(reserved2, paramBLonFloat, null);
  }
  
  public BLonFloat getFanSetpointPVID()
  {
    return (BLonFloat)get(fanSetpointPVID);
  }
  
  public void setFanSetpointPVID(BLonFloat paramBLonFloat)
  {
    set(fanSetpointPVID, paramBLonFloat, null);
  }
  
  public BLonFloat getSysModeSetpointPVID()
  {
    return (BLonFloat)get(sysModeSetpointPVID);
  }
  
  public void setSysModeSetpointPVID(BLonFloat paramBLonFloat)
  {
    set(sysModeSetpointPVID, paramBLonFloat, null);
  }
  
  public BLonFloat getOccupancyStatusPVID()
  {
    return (BLonFloat)get(occupancyStatusPVID);
  }
  
  public void setOccupancyStatusPVID(BLonFloat paramBLonFloat)
  {
    set(occupancyStatusPVID, paramBLonFloat, null);
  }
  
  public BLonFloat getSystemStatusPVID()
  {
    return (BLonFloat)get(systemStatusPVID);
  }
  
  public void setSystemStatusPVID(BLonFloat paramBLonFloat)
  {
    set(systemStatusPVID, paramBLonFloat, null);
  }
  
  public BLonFloat getOccupancyOverridePVID()
  {
    return (BLonFloat)get(occupancyOverridePVID);
  }
  
  public void setOccupancyOverridePVID(BLonFloat paramBLonFloat)
  {
    set(occupancyOverridePVID, paramBLonFloat, null);
  }
  
  public BLonFloat getNciBypassTimePVID()
  {
    return (BLonFloat)get(nciBypassTimePVID);
  }
  
  public void setNciBypassTimePVID(BLonFloat paramBLonFloat)
  {
    set(nciBypassTimePVID, paramBLonFloat, null);
  }
  
  public BLonFloat getApplicationID()
  {
    return (BLonFloat)get(applicationID);
  }
  
  public void setApplicationID(BLonFloat paramBLonFloat)
  {
    set(applicationID, paramBLonFloat, null);
  }
  
  public BLonFloat getReserveByte()
  {
    return (BLonFloat)get(reserveByte);
  }
  
  public void setReserveByte(BLonFloat paramBLonFloat)
  {
    set(reserveByte, paramBLonFloat, null);
  }
  
  public Type getType()
  {
    return TYPE;
  }
  
  /**
   * Worked example: with paramInt1 = 10 the loop swaps the byte pairs at 12, 14, 16, 18, 20, 22
   * and 24, which are the seven 16-bit fields. The bit-field bytes at 10 and 11 and the float from
   * 26 onward keep their existing order.
   */
  public void changeEndinessAndUpdateTableLength(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    // Swap the byte order of the seven 16-bit PVID/ID fields following the first two bytes.
    for (int i = 1; i < 8; i++) {
      BUtilityClass.swapByteArray(paramArrayOfByte, paramInt1 + i * 2, 2);
    }
  }
  
  /**
   * Empty, so subscribing to this data triggers no read.
   */
  public void readSubscribed() {}
  
  public void readUnsubscribed() {}
  
  /**
   * Turns the checked lookup failure into an error so the static initializer can call it; with the
   * flag false it returns the component type of the loaded class.
   */
  static Class resolveClass(String paramString, boolean paramBoolean)
  {
    try
    {
      Class localClass = Class.forName(paramString);
      return paramBoolean ? localClass : localClass.getComponentType();
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  // Decodes an obfuscated string literal by XOR-ing each char with a rotating key.
  private static String xorToString(char[] cs)
  {
    for (int i = 0; i < cs.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 122;
          break;
        case 1:
          key = 98;
          break;
        case 2:
          key = 36;
          break;
        case 3:
          key = 6;
          break;
        default:
          key = 68;
          break;
      }
      cs[i] = (char)(cs[i] ^ key);
    }
    return new String(cs).intern();
  }
}
