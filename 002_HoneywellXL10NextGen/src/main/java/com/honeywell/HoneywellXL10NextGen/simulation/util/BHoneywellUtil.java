/*
 * Static helpers for the simulation: input clamping, linear and cubic curve math, bit-packed stage
 * flags, and invalid-value handling where NaN or infinity marks a missing value. The getDVal
 * family reads a numeric slot, chooses its behaviour from a data-type number stored in the slot's
 * facets, and replaces the value when the slot is null or not linked. getDVal and getDValInvalid
 * share the static flag and BUtilityClass.toggleFlag, so the order of their calls decides which
 * branches run. Facet keys, a slot name and log text come from a string table built in the static
 * initializer, which also resolves TYPE.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.util;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellUtil
  extends BObject
{
  public BHoneywellUtil() {}
  
  public Type getType()
  {
    return TYPE;
  }
  
  public static final Type TYPE;
  private static int defaultMode = 0;
  private static int defaultStep = 1;
  private static int defaultLimit = 100;
  /**
   * Filled once in the static initializer; indexes 1 and 3 are used as facet keys, 4 as a slot
   * name, 0 and 5 as log prefixes and 6 as display text.
   */
  private static final String[] strings;
  /**
   * Marks a missing value; isInvalid treats it, and any infinity, as invalid.
   */
  public static float FL_INVALID = Float.NaN;
  public static double FL_VALID_LIMIT = 3.402823263E38D;
  public static double FL_VALID_NULL = 3.402823466385289E38D;
  /**
   * Same value that getDeviceInvalidValue returns for element types it does not list.
   */
  public static float DEVICE_INVALID = Float.POSITIVE_INFINITY;
  public static final double COMP_EQ = 0.0D;
  public static final double COMP_LT = 1.0D;
  public static final double COMP_GT = 2.0D;
  public static final double UNLIMITED = 0.0D;
  public static final double VAV_FLOW_BAL = 1.0D;
  public static final double ENDPT_LIMITED = 2.0D;
  public static final double OCC_OCC = 0.0D;
  public static final double OCC_UNOCC = 1.0D;
  public static final double OCC_BYPASS = 2.0D;
  public static final double OCC_STANDBY = 3.0D;
  public static final double OCC_NUL = 255.0D;
  public static final double OCC_NumberOfValidStates = 4.0D;
  public static final double NORMAL_OVERRIDE = 0.0D;
  public static final double BYPASS_ONLY_OVERRIDE = 1.0D;
  public static final double OVERRIDE_DISABLED = 2.0D;
  public static final double WMO_NumberOfOverrideTypes = 0.0D;
  public static final double CMD_AUTO_MODE = 0.0D;
  public static final double CMD_HEAT_MODE = 1.0D;
  public static final double CMD_COOL_MODE = 2.0D;
  public static final double CMD_OFF_MODE = 3.0D;
  public static final double CMD_EMERG_HEAT_MODE = 4.0D;
  public static final double CMD_NUL_MODE = 255.0D;
  public static final double COOL_MODE = 0.0D;
  public static final double REHEAT_MODE = 1.0D;
  public static final double HEAT_MODE = 2.0D;
  public static final double EMERG_HEAT = 3.0D;
  public static final double OFF_MODE = 255.0D;
  public static final double HVO_OFF = 0.0D;
  public static final double HVO_POSITION = 1.0D;
  public static final double HVO_FLOW_VALUE = 2.0D;
  public static final double HVO_FLOW_PERCENT = 3.0D;
  public static final double HVO_OPEN = 4.0D;
  public static final double HVO_CLOSE = 5.0D;
  public static final double HVO_MINIMUM = 6.0D;
  public static final double HVO_MAXIMUM = 7.0D;
  public static final double HVO_NUL = 255.0D;
  public static final double SS_AUTO = 0.0D;
  public static final double SS_COOL = 1.0D;
  public static final double SS_HEAT = 2.0D;
  public static final double SS_EMERG_HEAT = 3.0D;
  public static final double SS_OFF = 255.0D;
  public static final double CVAHU = 0.0D;
  public static final double VAVBOX = 1.0D;
  public static final double LL_STD = 0.0D;
  public static final double LL_FOFO = 1.0D;
  public static final double LL_RUNEQ = 2.0D;
  public static final double OA_NET_WINS = 0.0D;
  public static final double OA_LASTIN_WINS = 1.0D;
  public static final double OA_CONF_ROOM = 0.0D;
  public static final double OA_CLEAN_CREW = 1.0D;
  public static final double OA_TENANT = 2.0D;
  public static double OFFSET_LIMIT = 10.0D;
  public static double TUNCOS_MESA = 10.0D;
  public static double MAX_TUNCOS = 11520.0D;
  public static final int FORWARD = 1;
  public static final int BACKWARD = -1;
  public static final int MAX_MINUTES = 1440;
  public static final double UI_INVALID = 65535.0D;
  public static final int INVALID_DAY = 0;
  public static final int SUNDAY = 0;
  public static final int MONDAY = 1;
  public static final int TUESDAY = 2;
  public static final int WEDNESDAY = 3;
  public static final int THURSDAY = 4;
  public static final int FRIDAY = 5;
  public static final int SATURDAY = 6;
  public static final int HOLIDAY = 7;
  public static final int UNSPECIFIED = 255;
  public static final int INVALID_MONTH = 0;
  public static final int JANUARY = 1;
  public static final int FEBRUARY = 2;
  public static final int MARCH = 3;
  public static final int APRIL = 4;
  public static final int MAY = 5;
  public static final int JUNE = 6;
  public static final int JULY = 7;
  public static final int AUGUST = 8;
  public static final int SEPTEMBER = 9;
  public static final int OCTOBER = 10;
  public static final int NOVEMBER = 11;
  public static final int DECEMBER = 12;
  public static final int MAX_SCHED_EVENTS = 4;
  public static double SEC1 = 1.0D;
  public static double SEC60 = 60.0D;
  public static double LEDON = 100.0D;
  public static double LEDOFF = 0.0D;
  public static double MIN_DEBOUNCE = 2.0D;
  public static double OVERRIDE_OFF_CNT = 10.0D;
  public static double BYPASS_OCC_CNT = 20.0D;
  public static double BYPASS_UNOCC_CNT = 30.0D;
  public static double MAX_OVERRIDE_CNT = 100.0D;
  /**
   * Holds the class resolved in the static initializer, which loads it only while this is null.
   */
  static Class cachedClass;
  /**
   * Read at entry by getDVal and getDValInvalid to decide whether they stop after one data-type
   * branch; getDValInvalid flips it whenever BUtilityClass.toggleFlag is set.
   */
  public static boolean flag;
  
  /**
   * A valid non-zero value gives true and 0 gives false; NaN, infinity or an exception (logged)
   * gives defaultValue, so 2.5 gives true and NaN gives defaultValue.
   */
  public static boolean getFValAsBoolean(BStatusNumeric temp, boolean defaultValue)
  {
    try
    {
      double value = temp.getValue();
      if (!isInvalid(value)) {
        return value != 0.0D;
      }
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(strings[5] + e.getMessage());
    }
    return defaultValue;
  }
  
  /**
   * Works on a new object and leaves the input untouched; if reading the input throws, the error
   * is logged and the new object is returned without a copied value.
   */
  public static BStatusNumeric limitInput(BStatusNumeric in, double lowLimit, double highLimit, double invalid)
  {
    BStatusNumeric lclTemp = new BStatusNumeric();
    try
    {
      lclTemp.setValue(in.getValue());
      // The invalid check comes first so NaN is never compared; the high limit is tested before
      // the low one, so with limits 0 and 100, 150 becomes 100, -5 becomes 0 and NaN becomes the
      // invalid argument.
      if (isInvalid(lclTemp.getValue()))
      {
        lclTemp.setValue(invalid);
      }
      else if (lclTemp.getValue() > highLimit)
      {
        lclTemp.setValue(highLimit);
      }
      else if (lclTemp.getValue() < lowLimit)
      {
        lclTemp.setValue(lowLimit);
      }
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.trace(strings[0] + e.getMessage());
    }
    return lclTemp;
  }
 
  /**
   * Straight line through (xa, ya) and (xb, yb), evaluated at x.
   */
  public static double xyline(double x, double xa, double xb, double ya, double yb, boolean limit)
  {
    // Equal x points would divide by zero below, so ya is returned instead.
    if (xa == xb) return ya;
    // With limit set, x outside the segment snaps to the nearer end's y, whichever of xa and xb is
    // smaller.
    if (limit) {
      if (xa < xb) {
        if (x <= xa) return ya;
        if (x >= xb) return yb;
      } else {
        if (x <= xb) return yb;
        if (x >= xa) return ya;
      }
    }
    // Example: points (0, 0) and (10, 100) with x = 2.5 give 0 + 2.5 * 100 / 10 = 25; with limit
    // set, x = 12 gives 100.
    return ya + (x - xa) * (yb - ya) / (xb - xa);
  }
  
  /**
   * Cubic curve with a dead zone: input at or below INP_OUTP gives 0, input at or above
   * I_TOP_INPUT gives TOP_OUTPUT, and between them output rises from UNUSED with the cube of the
   * input's fraction of that range.
   */
  public static double Non_lin(double CENTER_SCALE, double INPUT, double UNUSED, double INP_OUTP, double I_TOP_INPUT, double TOP_OUTPUT, double SCALE)
  {
    double ZERO_SCALE = 0.0D;
    double UNITY_SCALE = 1.0D;
    double input = INPUT;
    double Scale = 1.0D;
    double offset;
    // A positive SCALE pushes the input away from CENTER_SCALE by its distance clamped to plus or
    // minus 1, times SCALE; for example CENTER_SCALE 5, INPUT 5.5, SCALE 2 gives offset 0.5 and
    // input 6.5.
    if (SCALE > ZERO_SCALE)
    {
      offset = INPUT - CENTER_SCALE;
      if (offset > UNITY_SCALE) {
        offset = UNITY_SCALE;
      }
      if (offset < -UNITY_SCALE) {
        offset = -UNITY_SCALE;
      }
      input = INPUT + offset * SCALE;
    }
    // Negative input is mirrored: the curve is evaluated on its magnitude and the sign is put back
    // through Scale.
    if (input < ZERO_SCALE)
    {
      Scale = -1.0D;
      input = -input;
    }
    double inp_range = I_TOP_INPUT - INP_OUTP;
    double output_range = TOP_OUTPUT - UNUSED;
    double output;
    // The negated test also sends NaN input to 0, and a zero input range returns 0 before the
    // division below.
    if (!(input > INP_OUTP) || (inp_range == ZERO_SCALE)) {
      output = 0.0D;
    } else if (input >= I_TOP_INPUT) {
      output = TOP_OUTPUT * Scale;
    } else {
      // Example: INP_OUTP 0, I_TOP_INPUT 10, UNUSED 0, TOP_OUTPUT 100 and input 5 give fraction
      // 0.5 and output 100 * 0.125 = 12.5.
      double frac_input = (input - INP_OUTP) / inp_range;
      output = (UNUSED + output_range * frac_input * frac_input * frac_input) * Scale;
    }
    return output;
  }
  
  /**
   * Returns the slot's numeric value, or a replacement chosen by the data type in the slot's
   * facets: type 7 takes a facet value, and types 0, 1 and 2 give 0 when the slot is null or
   * unlinked; other types return the value unchanged.
   */
  public static double getDVal(BComponent c, Slot slot)
  {
    boolean val = false;
    boolean flagsSet_2 = true;
    boolean toggleHere = flag;
    BFacets facet = slot.getFacets();
    // The facet text must parse as an int, otherwise parseInt throws NumberFormatException to the
    // caller.
    Integer dataType = Integer.valueOf(Integer.parseInt(facet.get(strings[3]).toString()));
    BStatusNumeric numericObject = (BStatusNumeric)c.get(slot.asProperty());
    double result = numericObject.getValue();
    // Type 7 uses a facet number, defaulting to 0; with flag clear it returns here, otherwise
    // toggleFlag flips and the value falls through unchanged, since no later branch matches 7.
    if (dataType.intValue() == 7)
    {
      BUtilityClass.LOG.trace(strings[2]);
      result = facet.getd(strings[1], 0.0D);
      if (!toggleHere)
      {
        return result;
      }
      BUtilityClass.toggleFlag = !BUtilityClass.toggleFlag;
    }
    if (dataType.intValue() == 0)
    {
      if (((BStatusNumeric)c.get(slot.getName())).getStatus().isNull())
      {
        val = flagsSet_2;
      }
      else
      {
        val = !flagsSet_2;
      }
      // A null status or a slot that is not a link target forces 0.
      if ((val) || (!c.isLinkTarget(slot)))
      {
        result = 0.0D;
      }
      if (!toggleHere)
      {
        return result;
      }
    }
    // For types 1 and 2 the user-defined-2 flag keeps the slot's own value even when unlinked or
    // null.
    if (((dataType.intValue() == 1) || (dataType.intValue() == 2)) && 
      (!Flags.isUserDefined2(c, slot))) {
      if (((BStatusNumeric)c.get(slot.getName())).getStatus().isNull())
      {
        val = flagsSet_2;
      }
      else
      {
        val = !flagsSet_2;
      }
      if ((val) || (!c.isLinkTarget(slot))) {
        result = 0.0D;
      }
    }
    return result;
  }
  
  /**
   * Same type rules as getDVal, but a null or unlinked slot yields FL_INVALID instead of 0, so
   * callers can tell missing input from a real zero.
   */
  public static double getDValInvalid(BComponent c, Slot slot)
  {
    boolean val = false;
    boolean flagsSet_2 = true;
    boolean toggleHere = flag;
    BFacets facet = slot.getFacets();
    Integer dataType = Integer.valueOf(Integer.parseInt(facet.get(strings[3]).toString()));
    BStatusNumeric numericObject = (BStatusNumeric)c.get(slot.asProperty());
    double result = numericObject.getValue();
    // Breaking out of this block replaces getDVal's early returns so the flag update below always
    // runs; unlike getDVal, type 7 does not flip toggleFlag here.
    check:
    {
      if (dataType.intValue() == 7)
      {
        result = facet.getd(strings[1], 0.0D);
        if (!toggleHere) {
          break check;
        }
      }
      if (dataType.intValue() == 0)
      {
        if (((BStatusNumeric)c.get(slot.getName())).getStatus().isNull())
        {
          val = flagsSet_2;
        }
        else
        {
          val = !flagsSet_2;
        }
        if ((val) || (!c.isLinkTarget(slot))) {
          result = FL_INVALID;
        }
        if (!toggleHere) {
          break check;
        }
      }
      if ((dataType.intValue() == 1) || (dataType.intValue() == 2))
      {
        if (!Flags.isUserDefined2(c, slot))
        {
          if (((BStatusNumeric)c.get(slot.getName())).getStatus().isNull())
          {
            val = flagsSet_2;
          }
          else
          {
            val = !flagsSet_2;
          }
          if ((val) || (!c.isLinkTarget(slot))) {
            result = FL_INVALID;
          }
        }
      }
    }
    // When toggleFlag is set, flag becomes the opposite of its value at entry, so consecutive
    // calls alternate between stopping early and falling through.
    if (BUtilityClass.toggleFlag) {
      flag = (!toggleHere);
    }
    
    return result;
  }
  
  /**
   * Types 3 and 7 are always valid, type 0 only when linked, types 1 and 2 when they have the
   * user-defined-2 flag or are linked; any other type is invalid.
   */
  public static boolean isValidInput(BComponent c, Slot slot)
  {
    boolean flagsSet = false;
    BFacets facet = slot.getFacets();
    int dataType = Integer.parseInt(facet.get(strings[3]).toString());
    if ((dataType == 3) || (dataType == 7)) {
      flagsSet = true;
    } else if (dataType == 0) {
      flagsSet = c.isLinkTarget(slot);
    } else if ((dataType == 1) || (dataType == 2))
    {
      if (Flags.isUserDefined2(c, slot)) {
        flagsSet = true;
      } else {
        flagsSet = c.isLinkTarget(slot);
      }
    }
    return flagsSet;
  }
  
  /**
   * Returns bit (temp mod 8) of the integer part of temp / 8, as 0 or 1.
   */
  public static double getStageStatus(BStatusNumeric temp)
  {
    BStatusNumeric value = new BStatusNumeric();
    BStatusNumeric deci = new BStatusNumeric();
    BStatusNumeric modv = new BStatusNumeric();
    BStatusNumeric status = new BStatusNumeric();
    
    deci.setValue(temp.getValue() / 8.0D);
    modv.setValue(temp.getValue() % 8.0D);
    value.setValue(deci.getValue());
    // Example: temp 17 gives 17 / 8 = 2.125, so integer part 2 and bit 1; 2 >> 1 = 1, and & 1
    // gives 1.
    status.setValue((int)value.getValue() >> (int)modv.getValue());
    status.setValue((int)status.getValue() & 1);
    return status.getValue();
  }
  
  /**
   * Sets or clears bit (temp mod 8) of the integer part of temp / 8, depending on whether status
   * is non-zero.
   */
  public static void setStageStatus(BStatusNumeric temp, BStatusNumeric status)
  {
    BStatusNumeric value = new BStatusNumeric();
    BStatusNumeric deci = new BStatusNumeric();
    BStatusNumeric modv = new BStatusNumeric();
    BStatusNumeric newvalue = new BStatusNumeric();
    BStatusNumeric mask = new BStatusNumeric();
    
    deci.setValue(temp.getValue() / 8.0D);
    modv.setValue(temp.getValue() % 8.0D);
    value.setValue(deci.getValue());
    mask.setValue(1 << (int)modv.getValue());
    if (status.getValue() != 0.0D) {
      newvalue.setValue((int)value.getValue() | (int)mask.getValue());
    } else {
      newvalue.setValue((int)value.getValue() & ~(int)mask.getValue());
    }
    // Overwrites temp with the result; for example temp 17 with status 0 gives 2 & ~2 = 0, and
    // with status 1 gives 2 | 2 = 2.
    temp.setValue(newvalue.getValue());
  }
  
  /**
   * Unparseable text, "NaN", "Infinity" and numbers too large for a float (such as 1e39, which
   * parses to infinity) all count as invalid.
   */
  public static boolean isInvalid(String val)
  {
    try
    {
      float temp = Float.parseFloat(val);
      return isNaNOrInfinite(temp);
    }
    catch (NumberFormatException e) {}
    return true;
  }
  
  /**
   * The fill argument is ignored.
   */
  public static boolean isInvalid(String var, String fill)
  {
    return isInvalid(var);
  }
  
  private static final boolean isNaNOrInfinite(float val)
  {
    if ((Float.isInfinite(val)) || (Float.isNaN(val))) {
      return true;
    }
    return false;
  }
  
  /**
   * Gives "NaN", which isInvalid(String) reports as invalid.
   */
  public static String getInvalidFloatStringValue()
  {
    return Float.toString(FL_INVALID);
  }
  
  /**
   * Returns a new String copy of table entry 6 on each call.
   */
  public static String getDisplayInvalidValue()
  {
    return new String(strings[6]);
  }
  
  /**
   * The type argument is ignored; the result is always NaN.
   */
  public static float getInvalidValue(String type)
  {
    return FL_INVALID;
  }
  
  /**
   * Casting to float makes magnitudes beyond float range infinite, so 1e39 is invalid here
   * although it is finite as a double.
   */
  public static boolean isInvalid(double val)
  {
    return isNaNOrInfinite((float)val);
  }
  
  /**
   * Maps a LonWorks element type name, matched in lowercase against the BLonElementType range, to
   * a per-ordinal number; ordinal 4 gives 65535, 3 gives 32767, 1 gives 127, and 0, 2, 6, 7, 9,
   * 11, 12 and 13 give 255.
   */
  public static float getDeviceInvalidValue(String type)
    throws Exception
  {
    BLonElementType tType = (BLonElementType)BLonElementType.na.getRange().get(type.toLowerCase());
    switch (tType.getOrdinal())
    {
    case 2: 
    case 12: 
    case 13: 
      return 255.0F;
    case 4: 
      return 65535.0F;
    case 3: 
      return 32767.0F;
    case 1: 
      return 127.0F;
    case 6: 
    case 7: 
    case 0: 
    case 9: 
    case 11: 
      return 255.0F;
    }
    // Ordinals not listed fall through to positive infinity, matching DEVICE_INVALID.
    return Float.POSITIVE_INFINITY;
  }
  
  /**
   * True only when the named slot exists and its facet value parses to exactly 1.0; a missing slot
   * gives false, and a parse failure prints a stack trace and gives false.
   */
  public static boolean isI3Selected(BComponent value)
  {
    boolean i3Selected = false;
    Slot setPt = value.getSlot(strings[4]);
    if (setPt != null)
    {
      BFacets facet = setPt.getFacets();
      try
      {
        double dVal = Double.parseDouble(facet.get(strings[1]).toString());
        if (dVal == 1.0D) {
          i3Selected = true;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return i3Selected;
  }
  
  static Class loadClass(String className, boolean isClass)
  {
    try
    {
      Class type = Class.forName(className);
      if (!isClass) {
        // With isClass false the array class's element type is returned, so the name passed in
        // must denote an array class, as the static initializer's call requires.
        type = type.getComponentType();
      }
      return type;
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  // First step of decoding a string constant: single characters get an extra xor.
  private static char[] toChars(String str)
  {
    char[] src = str.toCharArray();
    int len;
    do
    {
      len = src.length;
      // Strings of two or more characters skip the extra xor.
      if (len >= 2) {
        return src;
      }
    } while (len == 0);
    src[0] = ((char)(src[0] ^ 'I'));
    return src;
  }
  
  // Second step of decoding a string constant: xor with a repeating five-value key.
  private static String decodeString(char[] array)
  {
    int index = 0;
    do
    {
      int k;
      switch (index % 5)
      {
      case 0: 
        k = 66;
        break;
      case 1: 
        k = 51;
        break;
      case 2: 
        k = 1;
        break;
      case 3: 
        k = 41;
        break;
      default: 
        k = 73;
      }
      array[index] = (char)(array[index] ^ k);
      index++;
    } while (index < array.length);
    // Interning makes equal decoded strings share one instance.
    return new String(array).intern();
  }
  
  static
  {
    // Built before TYPE is resolved, so every method can index the table once the class is loaded.
    strings = new String[] {
      decodeString(toChars("")),
      decodeString(toChars("")),
      decodeString(toChars("")),
      decodeString(toChars("")),
      decodeString(toChars("")),
      decodeString(toChars("")),
      decodeString(toChars(""))
    };
    Class type = cachedClass;
    if (type == null)
    {
      type = loadClass(decodeString(toChars("")), false);
      cachedClass = type;
    }
    // Registers the resolved class with the framework; getType returns this for every instance.
    TYPE = Sys.loadType(type);
  }
}
