/*
 * Describes a fixed configuration record as a Baja vector of numeric properties: three ub slots
 * with extra numeric facet arguments, ten u8 slots, and sixteen u16 slots whose names end in Pvid
 * or PVID and whose defaults are all 65535. Every getter and setter goes through getFloat and
 * setFloat, and setFloat is passed a null context. The byte size of one record is a fixed
 * constant, not one derived from the properties. Class initialization builds every Property in
 * textual order, then resolves the class through loadClass and passes it to Sys.loadType to set
 * TYPE, which getType returns.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Each instance holds its own values for the shared static Property definitions, and a new
 * instance starts from the defaults given to newProperty.
 */
public class BTr4xWMConfigEntry extends BVector
{
  public float getSpareBits() { return getFloat(spareBits); }

  public void setSpareBits( float v ) { setFloat(spareBits, v, null); }

  /**
   * The ub facets of spareBits, unitLabelsWidth and fanType take three numbers after the type.
   * Their second numbers 0, 4 and 6 each equal the previous second number plus the previous third,
   * and their third numbers 4, 2 and 2 add up to 8.
   */
  public static final Property spareBits = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 0, 4, null));

  public float getUnitLabelsWidth() { return getFloat(unitLabelsWidth); }

  public void setUnitLabelsWidth( float v ) { setFloat(unitLabelsWidth, v, null); }

  /**
   * Defaults to 3, while its two ub neighbours default to 0.
   */
  public static final Property unitLabelsWidth = newProperty(0, 3, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 4, 2, null));

  public float getFanType() { return getFloat(fanType); }

  public void setFanType( float v ) { setFloat(fanType, v, null); }

  public static final Property fanType = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, 0, 6, 2, null));

public float getScrollInterval() { return getFloat(scrollInterval); }

  public void setScrollInterval( float v ) { setFloat(scrollInterval, v, null); }

  /**
   * Defaults to 5. It is the only u8 slot declared among the ub slots rather than in the block
   * further down.
   */
  public static final Property scrollInterval = newProperty(0, 5, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));

  public float getUnitIconWidth() { return getFloat(unitIconWidth); }

  public void setUnitIconWidth( float v ) { setFloat(unitIconWidth, v, null); }

  public float getBackLightTime() { return getFloat(backLightTime); }

  public void setBackLightTime( float v ) { setFloat(backLightTime, v, null); }

  public float getCancelOverrideValue() { return getFloat(cancelOverrideValue); }

  public void setCancelOverrideValue( float v ) { setFloat(cancelOverrideValue, v, null); }

  public float getOverrideDisabledValue() { return getFloat(overrideDisabledValue); }

  public void setOverrideDisabledValue( float v ) { setFloat(overrideDisabledValue, v, null); }

  public float getUseNetworkByPassTimeValue() { return getFloat(useNetworkByPassTimeValue); }

  public void setUseNetworkByPassTimeValue( float v ) { setFloat(useNetworkByPassTimeValue, v, null); }

  public float getSlowSlewDelay() { return getFloat(slowSlewDelay); }

  public void setSlowSlewDelay( float v ) { setFloat(slowSlewDelay, v, null); }

  public float getFastSlewDelay() { return getFloat(fastSlewDelay); }

  public void setFastSlewDelay( float v ) { setFloat(fastSlewDelay, v, null); }

  public float getSlowEventPeriod() { return getFloat(slowEventPeriod); }

  public void setSlowEventPeriod( float v ) { setFloat(slowEventPeriod, v, null); }

  public float getContractorMenuDelay() { return getFloat(contractorMenuDelay); }

  public void setContractorMenuDelay( float v ) { setFloat(contractorMenuDelay, v, null); }

  public float getLanguagePvid() { return getFloat(languagePvid); }

  public void setLanguagePvid( float v ) { setFloat(languagePvid, v, null); }

  public float getUnitSetPvid() { return getFloat(unitSetPvid); }

  public void setUnitSetPvid( float v ) { setFloat(unitSetPvid, v, null); }

  public float getBackLightPvid() { return getFloat(backLightPvid); }

  public void setBackLightPvid( float v ) { setFloat(backLightPvid, v, null); }

  public float getLevel0PasswordPvid() { return getFloat(level0PasswordPvid); }

  public void setLevel0PasswordPvid( float v ) { setFloat(level0PasswordPvid, v, null); }

  public float getLevel1PasswordPvid() { return getFloat(level1PasswordPvid); }

  public void setLevel1PasswordPvid( float v ) { setFloat(level1PasswordPvid, v, null); }

  public float getLevel2PasswordPvid() { return getFloat(level2PasswordPvid); }

  public void setLevel2PasswordPvid( float v ) { setFloat(level2PasswordPvid, v, null); }

  public float getFanSetpointPvid() { return getFloat(fanSetpointPvid); }

  public void setFanSetpointPvid( float v ) { setFloat(fanSetpointPvid, v, null); }

  public float getOccOverridePvid() { return getFloat(occOverridePvid); }

  public void setOccOverridePvid( float v ) { setFloat(occOverridePvid, v, null); }

  public float getOccStatusPvid() { return getFloat(occStatusPvid); }

  public void setOccStatusPvid( float v ) { setFloat(occStatusPvid, v, null); }

  public float getCurrentTimePvid() { return getFloat(currentTimePvid); }

  public void setCurrentTimePvid( float v ) { setFloat(currentTimePvid, v, null); }

  public float getHomeScreenPvid() { return getFloat(homeScreenPvid); }

  public void setHomeScreenPvid( float v ) { setFloat(homeScreenPvid, v, null); }

  public float getOverrideSettingsPvid() { return getFloat(overrideSettingsPvid); }

  public void setOverrideSettingsPvid( float v ) { setFloat(overrideSettingsPvid, v, null); }

  public float getContrastPvid() { return getFloat(contrastPvid); }

  public void setContrastPvid( float v ) { setFloat(contrastPvid, v, null); }

  public float getNciBypassTimePVID() { return getFloat(nciBypassTimePVID); }

  public void setNciBypassTimePVID( float v ) { setFloat(nciBypassTimePVID, v, null); }

  public float getUseInternationalSymbolsPVID() { return getFloat(useInternationalSymbolsPVID); }

  public void setUseInternationalSymbolsPVID( float v ) { setFloat(useInternationalSymbolsPVID, v, null); }

  public float getLocalByPassTimePVID() { return getFloat(localByPassTimePVID); }

  public void setLocalByPassTimePVID( float v ) { setFloat(localByPassTimePVID, v, null); }

  /**
   * From here on, each property is declared after all of the accessors that use it. Methods may
   * refer to static fields declared later, and class initialization finishes before any instance
   * exists, so the accessors never see these fields unset.
   */
  public static final Property unitIconWidth = newProperty(0, 26, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property backLightTime = newProperty(0, 60, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  /**
   * At 255, this is the largest default among the u8 slots.
   */
  public static final Property cancelOverrideValue = newProperty(0, 255, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property overrideDisabledValue = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property useNetworkByPassTimeValue = newProperty(0, 1, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property slowSlewDelay = newProperty(0, 60, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property fastSlewDelay = newProperty(0, 120, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property slowEventPeriod = newProperty(0, 2, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  public static final Property contractorMenuDelay = newProperty(0, 50, CustomeFacetsUtil.makeFacets(BCustomeElementType.u8, null));
  /**
   * The char cast makes 0xffff the value 65535, and it stays 65535 when widened to whatever
   * numeric parameter receives it. Each Pvid or PVID slot therefore starts at 65535, never at -1.
   */
  public static final Property languagePvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property unitSetPvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property backLightPvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property level0PasswordPvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property level1PasswordPvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property level2PasswordPvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property fanSetpointPvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property occOverridePvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property occStatusPvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property currentTimePvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property homeScreenPvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property overrideSettingsPvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property contrastPvid = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property nciBypassTimePVID = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property useInternationalSymbolsPVID = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
  public static final Property localByPassTimePVID = newProperty(0, (char)0xffff, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));



  public Type getType() { return TYPE; }

  /**
   * 43 equals 10 + 32 + 1 if each u8 slot counts as one byte, each of the sixteen u16 slots as two
   * bytes, and the three ub slots together as one byte. The constant is not computed from the
   * properties, so it stays 43 when slots are added or removed.
   */
  public static int getSize()
  {
    return 43;
  }

  public static final Type TYPE;
  /**
   * Caches the resolved class. Only the static block assigns it, so it is still null when that
   * block reads it and the lookup branch runs.
   */
  static Class typeClass;

  // The type's class name is stored XOR-encoded and resolved once.
  static
  {
    Class cls = typeClass;
    if (cls == null)
    {
      char[] chars = "".toCharArray();
      // Each character is XORed with a key that repeats every five positions: 46, 94, 51 and 19,
      // then 47 at indexes 4, 9, 14 and so on.
      for (int i = 0; i < chars.length; i++)
      {
        int key;
        switch (i % 5)
        {
          case 0: key = 46; break;
          case 1: key = 94; break;
          case 2: key = 51; break;
          case 3: key = 19; break;
          default: key = 47; break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      // intern returns the canonical String instance for the built name. Because loadClass is
      // called with false, the class kept is the component type of the one Class.forName finds.
      cls = loadClass(new String(chars).intern(), false);
      typeClass = cls;
    }
    // Java executes static initializers in textual order, so all Property fields above already
    // exist when Sys.loadType is called.
    TYPE = Sys.loadType(cls);
  }

  /**
   * Loads a class by name; unless array is set, the name denotes an
   * array type and its component type is returned.
   */
  static Class loadClass(String name, boolean array)
  {
    try
    {
      // Class.forName also initializes the class it loads. getComponentType returns null for a
      // class that is not an array.
      Class cls = Class.forName(name);
      if (!array)
        cls = cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException e)
    {
      // The ClassNotFoundException message is kept, but the exception is not attached as a cause.
      // Java wraps only non-Error throwables in ExceptionInInitializerError, so this Error leaves
      // class initialization unwrapped, and later uses of the class fail with
      // NoClassDefFoundError.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
