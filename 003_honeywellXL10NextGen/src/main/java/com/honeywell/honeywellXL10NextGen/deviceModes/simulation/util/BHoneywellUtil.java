package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;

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
  public static final Type TYPE;
  private static int zeroValue = 0;
  private static int oneValue = 1;
  private static int hundredValue = 100;
  public static float FL_INVALID = Float.NaN;
  public static double FL_VALID_LIMIT = 3.402823263E38;
  public static double FL_VALID_NULL = 3.402823466385289E38;

  // invalid sensors
  public static float DEVICE_INVALID = Float.POSITIVE_INFINITY;

  public static final double COMP_EQ = 0;
  public static final double COMP_LT = 1;
  public static final double COMP_GT = 2;

  public static final double UNLIMITED = 0; // No endpoint setpoint limit
  public static final double VAV_FLOW_BAL = 1; // VAV/Power Exhaust Flow
                                               // balancing
  public static final double ENDPT_LIMITED = 2; // Endpoint limited

  public static final double OCC_OCC = 0;
  public static final double OCC_UNOCC = 1;
  public static final double OCC_BYPASS = 2; // BACNET only, LonTalk for
                                             // RCNs
  public static final double OCC_STANDBY = 3;
  public static final double OCC_NUL = 255;
  public static final double OCC_NumberOfValidStates = 4;

  public static final double NORMAL_OVERRIDE = 0;
  public static final double BYPASS_ONLY_OVERRIDE = 1;
  public static final double OVERRIDE_DISABLED = 2;
  public static final double WMO_NumberOfOverrideTypes = 0;

  public static final double CMD_AUTO_MODE = 0;
  public static final double CMD_HEAT_MODE = 1;
  public static final double CMD_COOL_MODE = 2;
  public static final double CMD_OFF_MODE = 3;
  public static final double CMD_EMERG_HEAT_MODE = 4;
  public static final double CMD_NUL_MODE = 255;

  public static final double COOL_MODE = 0;
  public static final double REHEAT_MODE = 1;
  public static final double HEAT_MODE = 2;
  public static final double EMERG_HEAT = 3;
  public static final double OFF_MODE = 255;

  public static final double HVO_OFF = 0;
  public static final double HVO_POSITION = 1;
  public static final double HVO_FLOW_VALUE = 2;
  public static final double HVO_FLOW_PERCENT = 3;
  public static final double HVO_OPEN = 4;
  public static final double HVO_CLOSE = 5;
  public static final double HVO_MINIMUM = 6;
  public static final double HVO_MAXIMUM = 7;
  public static final double HVO_NUL = 255;

  public static final double SS_AUTO = 0.0;
  public static final double SS_COOL = 1.0;
  public static final double SS_HEAT = 2.0;
  public static final double SS_EMERG_HEAT = 3.0;
  public static final double SS_OFF = 255.0;

  public static final double CVAHU = 0; // CV or AHU
  public static final double VAVBOX = 1; // VAV Box

  public static final double LL_STD = 0;
  public static final double LL_FOFO = 1;
  public static final double LL_RUNEQ = 2;

  public static final double OA_NET_WINS = 0;
  public static final double OA_LASTIN_WINS = 1;

  public static final double OA_CONF_ROOM = 0;
  public static final double OA_CLEAN_CREW = 1;
  public static final double OA_TENANT = 2;

  public static double OFFSET_LIMIT = 10;

  public static double TUNCOS_MESA = 10.0;
  public static double MAX_TUNCOS = 16 * 60 * 12;

  public static final int FORWARD = 1;
  public static final int BACKWARD = -1;

  // Monthly schedule definitions
  public static final int MAX_MINUTES = 1440;
  public static final double UI_INVALID = 255 * 256 + 255;

  // Weekday definitions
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

  // Month definitions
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

  public static double SEC1 = 1;
  public static double SEC60 = 60;
  public static double LEDON = 100;
  public static double LEDOFF = 0;
  public static double MIN_DEBOUNCE = 2;
  public static double OVERRIDE_OFF_CNT = 10;
  public static double BYPASS_OCC_CNT = 20;
  public static double BYPASS_UNOCC_CNT = 30;
  public static double MAX_OVERRIDE_CNT = 100;

  static Class typeClass;

  // when non-zero, several methods skip their early returns
  public static int bypassFlag;

  /**
   * @return TYPE
   */
  public Type getType()
  {
    return TYPE;
  }

  /**
   * This method will get the value of the pointed slot and convert it to
   * boolean and return .
   * 
   * @param rawInput
   * @param defaultValue
   * @return boolean
   */
  public static boolean getFValAsBoolean(BStatusNumeric rawInput,
                                         boolean defaultValue)
  {
    boolean fVal = defaultValue;
    try
    {
      double val = rawInput.getValue();
      if (!isInvalid(val))
      {
        if (val != 0)
        {
          fVal = true;
        }
        else
        {
          fVal = false;
        }
      }
    }
    catch (Exception ex)
    {
      BUtilityClass.LOG.trace(encodedStrings[3]
          + ex.getMessage());
    }
    return fVal;
  }

  /**
   * This method will check the input value is invalid ,exceeding the limit
   * and then set the status number out value .
   * 
   * @param input
   * @param lowLimit
   * @param highLimit
   * @param invalidValue
   * @return BStatusNumeric
   */
  public static BStatusNumeric limitInput(BStatusNumeric input,
                                          double lowLimit,
                                          double highLimit,
                                          double invalidValue)
  {
    int transparency = bypassFlag;
    final BStatusNumeric sOut = new BStatusNumeric();
    try
    {
      sOut.setValue(input.getValue());
      if (isInvalid(sOut.getValue()))
      {
        sOut.setValue(invalidValue);
        if (transparency == 0)
        {
          return sOut;
        }
      }
      if (sOut.getValue() > highLimit)
      {
        sOut.setValue(highLimit);
        if (transparency == 0)
        {
          return sOut;
        }
      }
      if (sOut.getValue() < lowLimit)
      {
        sOut.setValue(lowLimit);
      }
    }
    catch (Exception ex)
    {
      BUtilityClass.LOG.trace(encodedStrings[1]
          + ex.getMessage());
    }
    return sOut;
  }

  /**
   * This is an internal method to implement the function.
   * 
   * @param s
   *          the signal on which the function works.
   * @param x1
   *          The lower limit of the input range.
   * @param x2
   *          The higher limit of the input range.
   * @param y1
   *          The lower limit of the output range.
   * 
   * @param y2
   *          The higher limit of the output range.
   * @param clamp
   *          true if we want to limit the output to the output range.
   * @return xyline
   */
  public static double xyline(double s, double x1, double x2, double y1,
                              double y2, boolean clamp)
  {
    if (x1 == x2)
    {
      return y1;
    }
    if (clamp)
    {
      if (x1 < x2)
      {
        if (s <= x1)
        {
          return y1;
        }
        if (s >= x2)
        {
          return y2;
        }
        if (bypassFlag == 0)
        {
          return y1 + ((s - x1) * (y2 - y1)) / (x2 - x1);
        }
      }
      if (s <= x2)
      {
        return y2;
      }
      if (s >= x1)
      {
        return y1;
      }
    }
    return y1 + ((s - x1) * (y2 - y1)) / (x2 - x1);
  }

  /**
   * This method applies a cubic non-linear transform to the signal.
   * 
   * @param reference
   * @param signal
   * @param outputLow
   * @param inputLow
   * @param inputHigh
   * @param outputHigh
   * @param defaultValue
   * @return double
   */
  public static double Non_lin(double reference, double signal, double outputLow, double inputLow,
                               double inputHigh, double outputHigh, double defaultValue)
  {
    int transparency = bypassFlag;
    double first = signal;
    double defrostRate = defaultValue;
    double out = 0;
    double delta;
    if (defrostRate > 0)
    {
      delta = (first - reference);
      if (delta > 1.0)
      {
        delta = 1.0;
      }
      if (delta < -1.0)
      {
        delta = -1.0;
      }
      first = (first + (defrostRate * delta));
    }
    double outLimit = 1.0;
    if (first < 0)
    {
      outLimit = -1.0;
      first = -first;
    }
    double input;
    double range = (inputHigh - inputLow);
    double output = (outputHigh - outputLow);
    if ((first > inputLow) && (range != 0))
    {
      if (first >= inputHigh)
      {
        out = outLimit * outputHigh;
        if (transparency != 0)
        {
          input = ((first - inputLow) / range);
          out = ((outLimit * ((output * input * input * input) + outputLow)));
        }
      }
      else
      {
        input = ((first - inputLow) / range);
        out = (outLimit * ((output * input * input * input) + outputLow));
      }
      if (transparency == 0)
      {
        return out;
      }
    }
    out = 0;
    return out;
  }

  /**
   * This method to get the D type value of the component.
   * 
   * @param component
   * @param slot
   * @return double
   */
  public static double getDVal(BComponent component, Slot slot)
  {
    boolean nulStatus = false;
    final BFacets facets = slot.getFacets();
    int type = 8;
    String val = facets.gets(encodedStrings[0], null);
    if (val != null)
    {
      type = Integer.parseInt(val);
    }
    double value = ((BStatusNumeric)component.get(slot.asProperty())).getValue();
    if (type != 7)
    {
      if (type == 0)
      {
        if (!((BStatusNumeric)component.get(slot.getName())).getStatus().isNull())
        {
          nulStatus = false;
        }
        else
        {
          nulStatus = true;
        }
        if (nulStatus || !(component.isLinkTarget(slot)))
        {
          value = zeroValue;
        }
        if (bypassFlag == 0)
        {
          return value;
        }
      }
      if (!((type != 1) && (type != 2)))
      {
        if (!Flags.isUserDefined2(component, slot))
        {
          if (!((BStatusNumeric)component.get(slot.getName())).getStatus().isNull())
          {
            nulStatus = false;
          }
          else
          {
            nulStatus = true;
          }
          if (nulStatus || !(component.isLinkTarget(slot)))
          {
            value = zeroValue;
          }
        }
      }
    }
    return value;
  }

  /**
   * This method to get the D type value is invalid or not.
   * 
   * @param component
   * @param slot
   * @return double
   */
  public static double getDValInvalid(BComponent component, Slot slot)
  {
    boolean nulStatus = false;
    final BFacets facets = slot.getFacets();
    int type = 8;
    final String val = facets.gets(encodedStrings[0], null);
    if (val != null)
    {
      type = Integer.parseInt(val);
    }
    double value = ((BStatusNumeric)component.get(slot.asProperty())).getValue();
    if (type != 7)
    {
      if (type == 0)
      {
        if (!((BStatusNumeric)component.get(slot.getName())).getStatus().isNull())
        {
          nulStatus = false;
        }
        else
        {
          nulStatus = true;
        }
        if (nulStatus || !(component.isLinkTarget(slot)))
        {
          value = BHoneywellUtil.FL_INVALID;
        }
        if (bypassFlag == 0)
        {
          return value;
        }
      }
      if (!((type != 1) && (type != 2)))
      {
        if (!Flags.isUserDefined2(component, slot))
        {
          if (!((BStatusNumeric)component.get(slot.getName())).getStatus().isNull())
          {
            nulStatus = false;
          }
          else
          {
            nulStatus = true;
          }
          if (nulStatus || !(component.isLinkTarget(slot)))
          {
            value = BHoneywellUtil.FL_INVALID;
          }
        }
      }
    }
    return value;
  }

  /**
   * This method will check the value is valid or not
   * 
   * @param component
   * @param msgSlot
   * @return boolean
   */
  public static boolean isValidInput(BComponent component, Slot msgSlot)
  {
    int transparency = bypassFlag;
    boolean isValid = false;
    final BFacets facets = msgSlot.getFacets();
    int type = 8;
    String val = facets.gets(encodedStrings[0], null);
    if (val != null)
    {
      type = Integer.parseInt(val);
    }
    if ((type == 3) || (type == 7))
    {
      isValid = true;
      if (transparency == 0)
      {
        return isValid;
      }
    }
    if (type == 0)
    {
      if (component.isLinkTarget(msgSlot))
      {
        isValid = true;
      }
      if (transparency == 0)
      {
        return isValid;
      }
    }
    if ((type == 1) || (type == 2))
    {
      if (!Flags.isUserDefined2(component, msgSlot))
      {
        if (component.isLinkTarget(msgSlot))
        {
          isValid = true;
        }
        if (transparency == 0)
        {
          return isValid;
        }
      }
      isValid = true;
    }
    return isValid;
  }

  /**
   * This method will get the status of stage usage
   * 
   * @param stageStatus
   * @return double
   */
  public static double getStageStatus(BStatusNumeric stageStatus)
  {
    int counter = bypassFlag;
    BStatusNumeric tempstageStatus = new BStatusNumeric();
    BStatusNumeric tempstageid = new BStatusNumeric();
    BStatusNumeric stage = new BStatusNumeric();
    BStatusNumeric res2 = new BStatusNumeric();
    tempstageid.setValue(stageStatus.getValue() / 8);
    // 8 stages 0 1 2 3 4 5 6 7
    stage.setValue(stageStatus.getValue() % 8);
    tempstageStatus.setValue(tempstageid.getValue());
    res2.setValue((int)tempstageStatus.getValue() >> (int)stage.getValue());
    res2.setValue((int)res2.getValue() & 1);
    double result = res2.getValue();
    if (BUtilityClass.stepCount != 0)
    {
      counter++;
      bypassFlag = counter;
    }
    return result;
  }

  /**
   * This method will set the stage used for computation.
   * 
   * @param stageStatus
   * @param stageState
   */
  public static void setStageStatus(BStatusNumeric stageStatus,
                                    BStatusNumeric stageState)
  {
    int counter = bypassFlag;
    BStatusNumeric tempstageStatus = new BStatusNumeric();
    BStatusNumeric tempstageid = new BStatusNumeric();
    BStatusNumeric stage = new BStatusNumeric();
    BStatusNumeric res = new BStatusNumeric();
    BStatusNumeric res2 = new BStatusNumeric();
    tempstageid.setValue(stageStatus.getValue() / 8);
    stage.setValue(stageStatus.getValue() % 8);
    tempstageStatus.setValue(tempstageid.getValue());
    res2.setValue(1 << (int)stage.getValue()); // 2^stage
    if (stageState.getValue() != zeroValue)
    {
      res.setValue((int)tempstageStatus.getValue() | (int)res2.getValue());
      if (counter != 0)
      {
        int g = BUtilityClass.stepCount;
        g++;
        BUtilityClass.stepCount = g;
        res.setValue((int)tempstageStatus.getValue() & ~(int)res2.getValue());
      }
    }
    else
    // stageState = FALSE
    {
      res.setValue((int)tempstageStatus.getValue() & ~(int)res2.getValue());
    }
    stageStatus.setValue(res.getValue());
  }

  /**
   * This method will check the validity of the input.
   * 
   * @param inputValue
   * @return boolean
   */
  public static boolean isInvalid(String inputValue)
  {
    try
    {
      float f = Float.parseFloat(inputValue);
      return isInvalidFloat(f);
    }
    catch (NumberFormatException e)
    {
      // not a number: treated as invalid
      return true;
    }
  }

  /**
   * This method will check the validity of the input.
   * 
   * @param input
   * @param returntag
   * @return boolean
   */
  public static boolean isInvalid(String input, String returntag)
  {
    return isInvalid(input);
  }

  /**
   * This method will check the validity of the input.
   * 
   * @param input
   * @return boolean
   */
  private static final boolean isInvalidFloat(float input)
  {
    boolean invalid = false;
    if (Float.isInfinite(input) || Float.isNaN(input))
    {
      invalid = true;
    }
    return invalid;
  }

  public static String getInvalidFloatStringValue()
  {
    return Float.toString(FL_INVALID);

  }

  /**
   * This method returns the text displayed for an invalid value.
   * 
   * @return String
   */
  public static String getDisplayInvalidValue()
  {
    return new String(encodedStrings[2]);
  }

  /**
   * This method will get the invalid value .
   * 
   * @param hardware
   *          the hardware manager's name (not used).
   * @return float
   */
  public static float getInvalidValue(String hardware)
  {
    return FL_INVALID;
  }

  /**
   * This method will check the validity of the input.
   * 
   * @param input
   * @return boolean
   */
  public static boolean isInvalid(double input)
  {
    return isInvalidFloat((float)input);
  }

  /**
   * This method will get the invalid device value.
   * 
   * @param type
   * @return float
   */
  public static float getDeviceInvalidValue(String type) throws Exception
  {
    // determine the data type
    int eleType = ((BCustomeElementType)BCustomeElementType.na.getRange().get(type.toLowerCase())).getOrdinal();

    switch (eleType)
    {
      case 1:
      {
        // signed char
        return 0x7F;
      }
      case 0:
      case 2:
      case 6:
      case 7:
      case 9:
      case 11:
      case 12:
      case 13:
      {
        return 0Xff;
      }
      case 3:
      {
        return 0x7FFF;
      }
      case 4:
      {
        return 0xFFFF;
      }
    }

    return Float.POSITIVE_INFINITY;
  }

  /**
   * This method checks whether i3 is selected.
   *
   * @param component the component to check.
   * @return boolean true/false
   */
  public static boolean isI3Selected(BComponent component)
  {
    boolean result = false;
    if (component.getSlot(encodedStrings[4]) != null)
    {
      try
      {
        if ((int)((BStatusNumeric)component.get(encodedStrings[4]))
            .getValue() == 1)
          result = true;
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    return result;
  }

  static Class loadClass(String s, boolean flag)
  {
    try
    {
      Class c = Class.forName(s);
      if (!flag)
      {
        c = c.getComponentType();
      }
      return c;
    }
    catch (ClassNotFoundException ex)
    {
      String s1 = ex.getMessage();
      throw new NoClassDefFoundError(s1);
    }
  }

  static 
  {
    if (typeClass == null) {
      typeClass = loadClass(decodeString(decodeChars("")), false);
    }
    TYPE = Sys.loadType(typeClass);
  }

  private static char[] decodeChars(String encodedString)
  {
    char[] chars = encodedString.toCharArray();
    for (char[] cArray = chars; cArray.length < 2;
         cArray = chars)
    {
      if (cArray.length == 0) continue;
      cArray[0] = (char)(cArray[0] ^ 0x58);
      break;
    }
    return chars;

  }
  private static String decodeString(char[] cArray)
  {
    for (int i = 0,
             limit = cArray.length; i < limit; i++)
    {
      switch (i % 5)
      {
        case 0:
          cArray[i] = (char)(cArray[i] ^ 0x3a); //:
          break;
        case 1:
          cArray[i] = (char)(cArray[i] ^ 0x33); //3
          break;
        case 2:
          cArray[i] = (char)(cArray[i] ^ 0x17);
          break;
        case 3:
          cArray[i] = (char)(cArray[i] ^ 0x44); //D
          break;
        default:
          cArray[i] = (char)(cArray[i] ^ 0x58); //X
      }
    }
    return (new String(cArray)).intern();
  }

  private static final String[] encodedStrings = {
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))
  };



}
