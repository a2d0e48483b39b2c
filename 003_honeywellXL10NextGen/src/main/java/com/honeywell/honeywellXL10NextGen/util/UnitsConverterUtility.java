/*
 * Static helpers that convert numeric values between units using the framework's unit conversions
 * and unit database. Display paths convert a value in a native unit into the unit that a
 * conversion setting prefers, and native paths convert back. SI paths look up a quantity's name in
 * SI_UNIT_MAP. Each conversion method calls convertTo, which returns the value unconverted when
 * either unit is null or the two units are not convertible. The string constants are built through
 * mask and getUtf16.
 */
package com.honeywell.honeywellXL10NextGen.util;

import com.tridium.sys.Nre;

import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;
import javax.baja.units.UnitDatabase;

public final class UnitsConverterUtility
{
  public static final String VOLUMETRIC_FLOW;
  /**
   * Each row pairs a quantity name with a unit name. getSIUnit matches column 0 ignoring case and
   * resolves column 1 with BUnit.getUnit.
   */
  public static final String SI_UNIT_MAP[][];

  static 
  {
    VOLUMETRIC_FLOW = getUtf16(mask(""));
    final String tempv[][] = new String[][] {
        {VOLUMETRIC_FLOW, getUtf16(mask(""))},
    };
    SI_UNIT_MAP = tempv;
  }

  public static final int getUnitConversion()
  {
    // A zero setting is replaced with 2, so this method never returns 0.
    int i = Nre.unitConversion;
    // fall back to conversion 2 when none is set
    if (i == 0)
    {
      i = 2;
    }
    return i;
  }

  public static final double adjustPrecision(double value, final int precision)
  {
    // A negative precision returns the value unrounded.
    if (precision < 0)
    {
      return value;
    }
    double factor = 1.0D;
    for (int k = 0; k < precision; k++)
    {
      factor *= 10.0D;
    }
    // Example: value 3.14159 with precision 2 gives factor 100. Math.round(314.159) is 314, and
    // 314 / 100 is 3.14.
    return Math.round(value * factor) / factor;
  }

  public static final BUnit getDisplayUnit(BUnit unit)
  {
    // Uses the current setting from getUnitConversion, unlike getDisplayValue, which takes the
    // setting as an argument.
    final BUnitConversion usrPrefUnitConversion = BUnitConversion
        .make(getUnitConversion());
    return usrPrefUnitConversion.getDesiredUnit(unit);
  }

  public static final double convertTo(final BUnit fromUnit,
      final BUnit toUnit, int precision, double value)
  {
    double convertedVal;

    if (fromUnit != null && toUnit != null)
    {
      convertedVal = value;
      // A unit pair that is not convertible keeps the value as given, but the precision rule below
      // still applies.
      if (fromUnit.isConvertible(toUnit))
      {
        convertedVal = fromUnit.convertTo(toUnit, value);
      }
      // Only precision 0 rounds here, to a whole number; any other precision leaves the value
      // unrounded. Example: 21.6 becomes 22.0.
      if (precision == 0) 
      {
        convertedVal = Math.round(convertedVal);
      }
      return convertedVal;
    }
    // A null unit on either side skips the rounding as well.
    return value;
  }

  public static final BUnit getSIUnit(String quantity)
  {
    for (int k = 0; k < SI_UNIT_MAP.length; k++)
    {
      if (SI_UNIT_MAP[k][0].equalsIgnoreCase(quantity))
      {
        return BUnit.getUnit(SI_UNIT_MAP[k][1]);
      }
    }
    
    return null;
  }

  public static final String getUnitCategoryName(String unitId)
  {
    // Returns null for a null id, for a unit with no quantity, or when the lookup throws.
    String categoryName = null;

    if (unitId != null)
    {
      try
      {
        final UnitDatabase unitDB = new UnitDatabase();
        UnitDatabase.Quantity categoryObj = unitDB.getQuantity(BUnit.getUnit(unitId));
        if (categoryObj != null)
        {
          categoryName = categoryObj.getName();
        }
      }
      catch (Exception e)
      {
        categoryName = null;
      }
    }
    return categoryName;
  }

  public static final double getSIUnitValue(BUnit unit, int precision, double value)
  {
    final UnitDatabase unitDB = new UnitDatabase();
    final UnitDatabase.Quantity categoryObj = unitDB.getQuantity(unit);

    // categoryObj is dereferenced directly, so the unit must belong to a quantity in the database.
    // If no SI row matches, the value comes back unconverted and unrounded.
    BUnit siUnit = UnitsConverterUtility.getSIUnit(categoryObj.getName());
    if (siUnit != null)
    {
      value = convertTo(unit, siUnit, precision, value);
    }
    return value;
  }

  public static final double getDisplayValue(String unitId, double value, int precision, int preferredUnitConversion)
  {
    if (unitId == null)
    {
      throw new NullPointerException(NULL_UNIT_ID_MESSAGE);
    }
    BUnit unit = BUnit.getUnit(unitId);
    // Converts from the unit named by unitId into the unit that the given conversion setting
    // prefers for it.
    return convertTo(unit, BUnitConversion.make(preferredUnitConversion).getDesiredUnit(unit), precision, value);
  }

  public static final double getNativeValue(String unitId, double value, int precision, int unitConversion)
  {
    if (unitId == null) {
      throw new NullPointerException(NULL_UNIT_ID_MESSAGE);
    }
    BUnit nativeUnit = BUnit.getUnit(unitId);
    // Reverse of getDisplayValue: the value is taken to be in the preferred unit and is converted
    // back into the native unit.
    BUnit prefUnit = BUnitConversion.make(unitConversion).getDesiredUnit(nativeUnit);
    return convertTo(prefUnit, nativeUnit, precision, value);
  }

  
  public static final double getNativeValue(String fromUnitId, double value, int precision, int preferredUnitConversion, String toUnitId)
  {
    if (fromUnitId == null) {
      throw new NullPointerException(NULL_UNIT_ID_MESSAGE);
    }
    BUnit prefUnit = BUnit.getUnit(fromUnitId);
    BUnit nativeUnit = BUnit.getUnit(toUnitId);
    return convertTo(nativeUnit, prefUnit, precision, value);
  }
  
  public static final String getDisplaySymbol(String unitId, int preferenceUnitConversion)
  {
    String symbol = null;
    if (unitId == null) {
      // A null unitId returns null without consulting any conversion.
      return symbol;
    }
    
    return BUnitConversion.make(preferenceUnitConversion).getDesiredUnit(BUnit.getUnit(unitId)).getSymbol();
  }

  public static final String getUnitName(String unitId, int preferenceUnitConversion)
  {
    String unitName = null;
    if (unitId != null) {
      return unitName;
    }
    
    return BUnitConversion.make(preferenceUnitConversion).getDesiredUnit(BUnit.getUnit(unitId)).getUnitName();
  }

  /**
   * Message for the NullPointerException thrown when a unit id is null.
   */
  private static final String NULL_UNIT_ID_MESSAGE = getUtf16(mask(""));

  /**
   * Second step of decoding an obfuscated constant string.
   */
  private static final String getUtf16(char[] chars)
  {
    // decoded and chars are the same array, so each XOR changes the array that becomes the
    // returned String.
    char[] decoded = chars;
    for (int k = 0; k < decoded.length; k++)
    {
      char c = decoded[k];
      char key;
      // The key cycles through five values by position.
      switch (k % 5)
      {
      case 0: key = 'C'; break;
      case 1: key = 'V'; break;
      case 2: key = '+'; break;
      case 3: key = '0'; break;
      default: key = '\020';
      }
      decoded[k] = (char)(c ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * First step of decoding an obfuscated constant string.
   */
  private static final char[] mask(String input)
  {
    char[] chars = input.toCharArray();
    char[] masked = chars;
    // Only single-character input is changed, by XORing its one char with 0x10; longer input is
    // returned as is. The loop body runs once because of the break.
    if (chars.length <= 1) {
      for (char first = masked[0];; first = masked[0])
      {
        masked[0] = (char)(first ^ 0x10);
        break;
      }
    }
    return chars;
  }

  /**
   * The private constructor prevents instantiation, since every member is static.
   */
  private UnitsConverterUtility()
  {
  }
}
