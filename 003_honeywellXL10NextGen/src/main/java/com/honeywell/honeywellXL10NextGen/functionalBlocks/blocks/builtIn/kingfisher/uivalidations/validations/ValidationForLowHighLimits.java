/*
 * Checks the low and high limits, sensor offset and decimal places of the wall-module parameter
 * being edited in the configuration UI. On the first failing check it sets a forward key on the
 * response and returns false. validate reads the parameter config from a request bean and the
 * device model from a session bean, then runs one of two branches by parameter type: wall-module
 * or sensor-offset values, or dynamic values. A limit stored as a BString is treated as the id of
 * another parameter and resolved through findParamConfig. The range, decimal-place and
 * minimum-span checks are done by the helper methods, and the static skipChecks flag changes which
 * steps run in validate and chkIfInValidValue.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.validations;

import com.honeywell.generic.ui.framework.AbstractValidator;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.math.BigDecimal;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;

/**
 * This class is responsible to validate the applied limits.
 */
public class ValidationForLowHighLimits extends AbstractValidator
{

  /**
   * Assigned once in the static initializer by parsing a string built with decodeString and
   * decodeChars.
   */
  static final float                     lowerBoundDefault;

  static final float                     upperBoundDefault;

  static final float                     minAllowedValue;
  static final float                     maxAllowedValue;

  /**
   * Public, mutable and static, so one setting applies to every instance of this validator. When
   * true, validate reads the signed-position flag and offset for SensorOffsetValue parameters too,
   * and the loops in chkIfInValidValue run their first pass without checking the bound.
   */
  public static boolean                  skipChecks;

  /**
   * Indexed table of bean names, config property names and forward targets used by validate and
   * findParamConfig. For example, index 12 is the request bean, 16 the session bean, and 0, 1, 6,
   * 7, 8, 10, 11 and 13 are forward targets. Index 9 serves both as a property name and as a
   * response bean name.
   */
  private static final String[]          lookupKeys = {
        decodeString(decodeChars("")),//0
        decodeString(decodeChars("")),//1
        decodeString(decodeChars("")),//2
        decodeString(decodeChars("")),//3
        decodeString(decodeChars("")),//4
        decodeString(decodeChars("")),//5
        decodeString(decodeChars("")),//6
        decodeString(decodeChars("")),//7
        decodeString(decodeChars("")),//8
        decodeString(decodeChars("")),//9
        decodeString(decodeChars("")),//10
        decodeString(decodeChars("")),//11
        decodeString(decodeChars("")),//12
        decodeString(decodeChars("")),//13
        decodeString(decodeChars("")),//14
        decodeString(decodeChars("")),//15
        decodeString(decodeChars(""))//16
  };

  /**
   * Runs once when the class loads. A string that Float.parseFloat cannot parse throws
   * NumberFormatException here, which makes class initialization fail.
   */
  static
  {
    lowerBoundDefault = Float.parseFloat(decodeString(decodeChars("")));
    upperBoundDefault = Float.parseFloat(decodeString(decodeChars("")));
    minAllowedValue = Float.parseFloat(decodeString(decodeChars("")));
    maxAllowedValue = Float.parseFloat(decodeString(decodeChars("")));
  }

  @Override
  public boolean validate() throws Exception
  {
    // Every exception from the checks below is caught at the end, logged, and then ends in a true
    // result. A wrong cast, a null bean or a non-numeric data type therefore lets the values pass.
    try
      {
        final IUIFwRequest request = this.getRequest();
        // The parameter config is the lookupKeys[4] property of the category bean that the request
        // holds under lookupKeys[12].
        final BParamDetailsConfig paramDetailsConfig = (BParamDetailsConfig) ((BCategoryDetailsConfig) request
            .getBean(lookupKeys[12]))
            .get(lookupKeys[4]);

        // The ordinal of the selected model is needed later: models 9 and 10 reject data types 7
        // and 8 in both branches.
        final int deviceModel = ((BSBusWallModule) request.getSession().getBean(
            lookupKeys[16])).getKFConfiguration()
            .getGeneralSettingsConfig().getModelSelected().getOrdinal();

             // Enumerator parameters have no numeric limits, so all checks are skipped.
             if (paramDetailsConfig.getIsEnumerator())
                {
                return true;
                }

            final BEnumParameterTypeDrpDown parameterType = ((BEnumParameterTypeDrpDown) paramDetailsConfig
                .getParameterType());

            // Set to 1 only when a signed-position parameter has its offset at the null marker.
            // That turns off the offset-versus-limit checks and changes which
            // low-greater-than-high check applies.
            int applydec = 0;
            BString associatedParamId ;

            // A low limit is either a BFloat number or a BString holding another parameter's id.
            // An id that findParamConfig cannot resolve is rejected with forward lookupKeys[6].
            final BValue lowLimitObj = paramDetailsConfig.get(lookupKeys[14]);
            if (lowLimitObj instanceof BString)
              {
                if (paramDetailsConfig.getIsEnumerator())
                  {
                  getResponse().setForward(lookupKeys[0]);

                  return false;
                  }

                associatedParamId = (BString) lowLimitObj;
                final BParamDetailsConfig applyAliasParamConfig = findParamConfig(
                                         associatedParamId);
                if (applyAliasParamConfig == null)
                  {
                    getResponse().setForward(lookupKeys[6]);

                    return false;
                  }
              }

            // The high limit gets the same reference check as the low limit above.
            final BValue highLimitObj = paramDetailsConfig.get(lookupKeys[3]);
            if (highLimitObj instanceof BString)
              {
                if (paramDetailsConfig.getIsEnumerator())
                  {
                  getResponse().setForward(lookupKeys[0]);

                  return false;
                  }

                associatedParamId = (BString) highLimitObj;
                final BParamDetailsConfig applyAliasParamConfig = findParamConfig(
                                         associatedParamId);
                if (applyAliasParamConfig == null)
                  {
                    getResponse().setForward(lookupKeys[6]);

                    return false;
                  }
                }

                // Min & Max values check
            if ((parameterType == BEnumParameterTypeDrpDown.ValueFromWallModule || parameterType == BEnumParameterTypeDrpDown.SensorOffsetValue))
              {
                // A limit held as a BString stays at 0 here. For low "someId" and high 50.0, the
                // values checked below are low 0 and high 50.
                float applyAliasLowLimit = 0, applyAliasHighLimit = 0;
                float sensorOffsetValue = 0f;
                boolean isSignedPosition = false;

                if (lowLimitObj instanceof BFloat)
                  {
                    applyAliasLowLimit = ((BFloat) lowLimitObj).getFloat();
                  }

                if (highLimitObj instanceof BFloat)
                  {
                    applyAliasHighLimit = ((BFloat) highLimitObj).getFloat();
                  }

                if (parameterType == BEnumParameterTypeDrpDown.SensorOffsetValue)
                  {
                    // A SensorOffsetValue parameter always takes its offset from property
                    // lookupKeys[5].
                    sensorOffsetValue = ((BFloat) paramDetailsConfig.get(lookupKeys[5])).getFloat();
                  }
                // ValueFromWallModule parameters, and SensorOffsetValue ones when skipChecks is
                // set, also read the signed-position flag and re-read the offset.
                if (parameterType != BEnumParameterTypeDrpDown.SensorOffsetValue || skipChecks)
                  {
                  isSignedPosition = ((BBoolean) paramDetailsConfig.get(lookupKeys[15])).getBoolean();
                  // The offset counts as unset when its text matches the text of a BDouble made
                  // from FL_VALID_NULL. An unset offset is allowed only for signed-position
                  // parameters; otherwise the result is forward lookupKeys[11].
                  if (((BFloat) paramDetailsConfig.get(lookupKeys[5])).toString().equalsIgnoreCase(BDouble.make(BHoneywellUtil.FL_VALID_NULL).toString()))
                    {
                      if (!isSignedPosition)
                        {
                        getResponse().setForward(lookupKeys[11]);
                        return false;
                        }

                      applydec = 1;
                      // With skipChecks off, an unset offset is treated as 0 in the range checks
                      // below.
                      sensorOffsetValue =skipChecks ?  ((BFloat) paramDetailsConfig.get(lookupKeys[5])).getFloat():0;

                    }
                  else
                    {
                    sensorOffsetValue = ((BFloat) paramDetailsConfig.get(lookupKeys[5])).getFloat();
                    }
                  }

                // The data type is parsed from the property's string form. It selects the minimum
                // span in isWithinMinSpan and is combined with the device model just below.
                final int dataType = Integer.parseInt(paramDetailsConfig.get(lookupKeys[2]).toString());

                if ((deviceModel == 9 || deviceModel == 10) && (dataType == 7 || dataType == 8))
                  {
                    getResponse().setForward(lookupKeys[10]);

                    return false;
                  }

                // The allowed number of decimal places, 0, 1 or 2, as used by chkIfInValidValue. A
                // negative value skips the range and decimal checks in this branch, but the offset
                // and span checks further down still run.
                final int invalidValue = Integer.parseInt(paramDetailsConfig.get(lookupKeys[9]).toString());

                if (invalidValue >= 0)
                  {
                    // Both limits must lie within -999 to 9999 inclusive.
                    if (isOutOfRange(applyAliasLowLimit, applyAliasHighLimit))
                      {
                        getResponse().setForward(lookupKeys[8]);
                        return false;
                      }

                    // The offset gets the same inclusive range check, written out inline because
                    // it is a single value.
                    if (sensorOffsetValue < -999.0F || sensorOffsetValue > 9999.0F)
                      {
                        getResponse().setForward(lookupKeys[8]);
                        return false;
                      }
                    // The low limit, high limit and offset are all checked for decimal places. On
                    // failure, the allowed count is put on the response under lookupKeys[9] beside
                    // forward lookupKeys[13].
                    final Float[] objDecimal = new Float[3];
                    objDecimal[0] = new Float(applyAliasLowLimit);
                    objDecimal[1] = new Float(applyAliasHighLimit);
                    objDecimal[2] = new Float(sensorOffsetValue);

                    if (chkIfInValidValue(invalidValue, objDecimal))
                      {
                        getResponse().addBean(lookupKeys[9], BInteger.make(invalidValue));
                        getResponse().setForward(lookupKeys[13]);

                        return false;
                      }
                  }

               // With numeric limits and a set offset, the offset must lie between them. For low
               // 10, high 20 and offset 25, this check gives forward lookupKeys[1]. A limit that
               // is a parameter reference is not compared.
               if (!((paramDetailsConfig.get(lookupKeys[3])) instanceof BString) && applydec == 0 && sensorOffsetValue > applyAliasHighLimit)
                  {
                    // Sensor Offset value cannot be bigger than max applied limit
                    getResponse().setForward(lookupKeys[1]);

                    return false;
                  }

               if (!(paramDetailsConfig.get(lookupKeys[14]) instanceof BString) && applydec == 0 && sensorOffsetValue < applyAliasLowLimit)
                  {
                    // Sensor Offset value cannot be smaller than min applied limit
                    getResponse().setForward(lookupKeys[1]);

                    return false;
                  }

                // When applydec is 0 and both limits are numbers, the order is checked here.
                if (paramDetailsConfig.get(lookupKeys[3]) instanceof BFloat && paramDetailsConfig.get(lookupKeys[14]) instanceof BFloat)
                    {
                      if(applydec == 0 && applyAliasLowLimit > applyAliasHighLimit)
                      {
                        getResponse().setForward(lookupKeys[1]);
                        return false;
                      }
                    }

                   if (paramDetailsConfig.get(lookupKeys[3]) instanceof BString
                       || paramDetailsConfig.get(lookupKeys[14]) instanceof BString)
                    {
                      /*nothing to do*/
                    }
                   else
                    {
                      // When applydec is 1, the order check happens here instead. Whatever
                      // applydec is, the span check below runs only when neither limit is a
                      // reference.
                      if(applydec != 0 && applyAliasLowLimit > applyAliasHighLimit)
                      {
                        getResponse().setForward(lookupKeys[1]);
                        return false;
                      }

                      // minimum span check. if any of the value is BFloat and other is BString
                      // validation is not done.
                      if (isWithinMinSpan(applyAliasLowLimit, applyAliasHighLimit, dataType))
                        {
                          getResponse().setForward(lookupKeys[7]);

                          return false;
                        }
                    }
              }

            // Dynamic values have no offset. Only the limits are checked, and the order check
            // comes before the decimal setting is looked at.
            if (parameterType == BEnumParameterTypeDrpDown.DynamicValue)
            {
              float applyAliasLowLimit = 0;
              float applyAliasHighLimit = 0;

            if (paramDetailsConfig.get(lookupKeys[14]) instanceof BFloat)
              {
                applyAliasLowLimit = ((BFloat) paramDetailsConfig.get(lookupKeys[14])).getFloat();
              }

            if (paramDetailsConfig.get(lookupKeys[3]) instanceof BFloat)
              {
                applyAliasHighLimit = ((BFloat) paramDetailsConfig.get(lookupKeys[3])).getFloat();
              }

            final int dataType = Integer.parseInt(paramDetailsConfig.get(lookupKeys[2]).toString());

            if ((deviceModel == 9 || deviceModel == 10) && (dataType == 7 || dataType == 8))
              {
                getResponse().setForward(lookupKeys[10]);
                return false;
              }

            final int invalidValue = Integer.parseInt(paramDetailsConfig.get(lookupKeys[9]).toString());

            // Low is compared with high only when both are numbers. For low 30 and high 20, the
            // result is forward lookupKeys[1].
            if((paramDetailsConfig.get(lookupKeys[14]) instanceof BFloat
                && paramDetailsConfig.get(lookupKeys[3]) instanceof BFloat))
              if(applyAliasLowLimit > applyAliasHighLimit)
                {
                  {
                    getResponse().setForward(lookupKeys[1]);
                    return false;
                  }

                }

            // Unlike the other branch, a negative decimal setting returns true at once, so range,
            // decimal and span checks are all skipped.
            if (invalidValue < 0)
              {
                return true;
              }

                if (isOutOfRange(applyAliasLowLimit, applyAliasHighLimit))
                  {
                    getResponse().setForward(lookupKeys[8]);
                    return false;
                  }

                // Only the two limits are checked for decimal places, since this branch has no
                // offset.
                final Float[] objDecimal = new Float[2];

                objDecimal[0] = new Float(applyAliasLowLimit);
                objDecimal[1] = new Float(applyAliasHighLimit);

                if (chkIfInValidValue(invalidValue, objDecimal))
                  {
                    getResponse().addBean(lookupKeys[9], BInteger.make(invalidValue));
                    getResponse().setForward(lookupKeys[13]);

                    return false;
                  }

              // The span is checked only when neither limit is a parameter reference.
              if(paramDetailsConfig.get(lookupKeys[14]) instanceof BString
                || paramDetailsConfig.get(lookupKeys[3]) instanceof BString )
                {

                }
              else
                {
                if (isWithinMinSpan(applyAliasLowLimit, applyAliasHighLimit, dataType))
            {
              getResponse().setForward(lookupKeys[7]);
              return false;
            }
                }
                }

            // Parameter types outside both branches reach this point without further checks.
            return true;
      }
    catch (final Exception e)
      {
        // The failure is logged at trace level only, and control falls through to the true result
        // below.
        BUtilityClass.LOG.trace(e.getMessage(), e);
      }

    return true;
  }


  /**
   * Both bounds are inclusive: 9999.0 and -999.0 pass, while 9999.5 or -999.5 on either limit
   * fails.
   */
  private final boolean isOutOfRange(double applyAliasLowLimit, double applyAliasHighLimit)
  {
    boolean isOutOfRange = false;

    if ((applyAliasLowLimit > 9999.0) || (applyAliasHighLimit > 9999.0) || (applyAliasLowLimit < -999.0)
        || (applyAliasHighLimit < -999.0))
      {
        isOutOfRange = true;
      }

    return isOutOfRange;
  }

  private final BParamDetailsConfig findParamConfig(final BString associatedParamId)
  {
    final IUIFwRequest request = this.getRequest();

    // Looks up the id in the wall module's category parameter config held in the session. A null
    // result is treated by the callers as a reference that cannot be resolved.
    final BParamDetailsConfig paramConfig = ((BSBusWallModule) request.getSession().getBean(
        lookupKeys[16]))
        .getKFConfiguration().getCategoryParameterConfig().getAssociatedParam(
            associatedParamId);
    return paramConfig;
  }

  /**
   * Checks whether any of the given values has more decimal places than the limit type allows.
   * 
   * @param limitType - 0, 1 or 2 allowed decimal places
   * @param objDecimal - Array of Float to be validated
   * @return True if there are invalid value and vice versa
   */
  public static boolean chkIfInValidValue(final int limitType, final Float[] objDecimal)
  {
    // Set to true only right before a return, so the final return gives false.
    boolean isInvalidValue = false;
    String reqValue = "";
    BigDecimal reqDecimalValue = null;
    boolean isZero = false;
    // with skipChecks set, the first element is handled before the bounds check
    boolean checkBound = !skipChecks;

    // Checks the values in order and stops at the first one with too many decimal places.
    for (int i = 0; !checkBound || i < objDecimal.length; ++i)
      {
        checkBound = true;
        isZero = false;
        // The text comes from Float.toString, so very small or very large magnitudes appear in
        // exponent form. For example, 0.0001f becomes "1.0E-4".
        reqValue = objDecimal[i].toString();
        final int index = reqValue.indexOf("");

        if(index != -1)
          {
          boolean checkCharBound = !skipChecks;
          // isZero is set when any character after the position found above is not '0'.
          for (int k = index; !checkCharBound || k < reqValue.length() - 1; k++)
            {
            checkCharBound = true;
            final char nextChar = reqValue.charAt(k + 1);
            if(nextChar != '0')
              {
               isZero = true;
              }
            }
          }

        // BigDecimal keeps the scale of the text, including exponents. "12.25" has scale 2, and
        // "1.0E-4" has scale 5, so it fails both the one-place and two-place limits.
        reqDecimalValue = new BigDecimal(reqValue.trim());
        // With no decimals allowed, a value fails when isZero is set and its scale is above zero.
        if(limitType == 0)
          {

            if(isZero && reqDecimalValue.scale() > 0)
            {
              return true;
            }
            if(!skipChecks)
              continue;
          }
        if (limitType == 1)
          {
            try
              {
                // With one place allowed, 12.5f (scale 1) passes, while 12.25f (scale 2) returns
                // true.
                if (reqDecimalValue.scale() > 1)
                  {
                    if (reqDecimalValue.scale() <= 1)
                      {
                        isInvalidValue = false;
                      }
                    else
                      {
                        isInvalidValue = true;
                        return isInvalidValue;
                      }
                  }
                else if(!skipChecks)
                  {
                    continue;
                  }
              }
            catch (final StringIndexOutOfBoundsException e)
              {
                if(skipChecks)
                  {
                    return true;
                  }
                // nothing to do
              }
          }

        isInvalidValue = false;

        // With two places allowed, 12.25f passes, while 0.125f (scale 3) returns true.
        if (limitType == 2)
          {
            try
              {
                if (reqDecimalValue.scale() > 2)
                  {
                    if (reqDecimalValue.scale() <= 2)
                      {
                        isInvalidValue = false;
                      }
                    else
                      {
                        isInvalidValue = true;
                        return isInvalidValue;
                      }
                  }
              }
            catch (final StringIndexOutOfBoundsException e)
              {
                if(skipChecks)
                  {
                    return true;
                  }
                // nothing to do
              }
          }
      }

    return isInvalidValue;
  }

  private final boolean isWithinMinSpan(double applyAliasLowLimit, double applyAliasHighLimit, final int dataType)
  {
    double span = 0;

    if (dataType >= 0)
      {

        // The span is high minus low. For data type 3 with low 0 and high 5, the span is 5, which
        // is below 10, so the result is true. A negative data type, or a type not listed, always
        // gives false.
        span = applyAliasHighLimit - applyAliasLowLimit;

        // minimum span required between the limits for each data type
        if (dataType == 0
            && span < 0.01)
          {
            return true;
          }

        else if (dataType == 1
            && span < 0.1)
          {
            return true;
          }

        else if (dataType == 7
            && span < 0.5)
          {
            return true;
          }

        else if (dataType == 2 && span < 1.0)
          {
            return true;
          }
        else if (dataType == 8 && span < 5)
          {
            return true;
          }

        else if (dataType == 3
            && span < 10.0)
          {
            return true;
          }

        else if (dataType == 5
            && span < 100.0)
          {
            return true;
          }
      }

    return false;
  }

  private static String decodeString(final char[] cypherText)
  {
    // Each character is XORed with one of five fixed characters, picked by its position modulo
    // keyArraySize, so position 5 uses the same key as position 0.
    final int keyArraySize = 5;

    final char[] plainText = new char[cypherText.length];

    for (int i = 0; i < cypherText.length; i++)
      {
        switch (i % keyArraySize)
          {
            case 0:
              {
                plainText[i] = (char) (cypherText[i] ^ 'B');
                break;
              }
            case 1:
              {
                plainText[i] = (char) (cypherText[i] ^ 'W');
                break;
              }
            case 2:
              {
                plainText[i] = (char) (cypherText[i] ^ 'a');
                break;
              }
            case 3:
              {
                plainText[i] = (char) (cypherText[i] ^ 'l');
                break;
              }
            default:
              {
                plainText[i] = (char) (cypherText[i] ^ 'P');
                break;
              }
          }
      }
    // The result is interned, so equal strings from different calls are the same instance.
    return new String(plainText).intern();
  }

  private static char[] decodeChars(final String cypherText)
  {
    // toCharArray returns a new array, so the XOR below does not change the argument.
    final char plainText[] = cypherText.toCharArray();

    // only single-character input is pre-masked
    if (plainText.length < 2)
      {
        // For a one-character input, position 0 is XORed twice: with 80 here, then with the case-0
        // key in decodeString.
        plainText[0] ^= 80;
      }

    return plainText;
  }
}
