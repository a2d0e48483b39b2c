/*
 * Reads and writes a LonWorks controller's clock through two fixed network variables. The
 * constructor gets the controller model from the device's application and asks the model parser
 * for two utility class names. It builds a fixed NV generator from them, which gives the names of
 * the time input and time output variables. getDeviceTime reads six float fields from the output
 * variable and returns them as ints. setTime writes the same six fields into the input variable
 * and sends it back with setNv, taking field names by index from a static string table.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.time;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BFixedNvGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;

/**
 * The time set of the lon controller: it reads the controller's time from its time output and
 * writes a new time to its time input, the two fixed network variables the model's fixed NV
 * description names.
 */
public class LonSpyderTimeSet extends TimeSet
{
  private final BLonSpyder spyder;
  /**
   * Name of the input variable that setTime writes; it is the first entry of the generator's
   * time-set details.
   */
  public final String strNviTimeNVName;
  /**
   * Name of the output variable that getDeviceTime reads; it is the first entry of the generator's
   * time details.
   */
  public final String strNvoTimeNVName;

  /**
   * Any failure in the lookups or casts propagates from here, and both names are final, so they
   * are fixed for the life of the object.
   */
  public LonSpyderTimeSet(BLonSpyder spyder)
    throws LocalizableRuntimeException
  {
    super(spyder);
    this.spyder = spyder;
    // The application supplies the controller model that both parser lookups are keyed on.
    BIApplication application = (BIApplication)spyder.get(encodedStrings[13]);
    BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
    String ModelUtilityClassName = parser.getModelUtilityClassName(application.getControllerModel(), encodedStrings[16]);
    String ModelUtilityClassNVNAme = parser.getModelUtilityClassName(application.getControllerModel(), encodedStrings[14]);

    // Only the first entry of each details array from this generator is used.
    BFixedNvGenerator generator = new BFixedNvGenerator(ModelUtilityClassName, ModelUtilityClassNVNAme);

    this.strNviTimeNVName = generator.getTimeSetDetails()[0];
    this.strNvoTimeNVName = generator.getTimeDetails()[0];
  }

  public ISpyderDevice getDevice()
  {
    return spyder;
  }

  /** Year, month (1-12), day, hour, minute and second as the controller's time output holds them. */
  public int[] getDeviceTime() throws LocalizableRuntimeException
  {
    try
    {
      // The variable is looked up by name on every call, so each read reflects what the component
      // holds at that moment.
      BLonComponent nvComponent = spyder.getNv(BString.make(strNvoTimeNVName));
      return new int[] {
        ((BLonFloat)nvComponent.get(encodedStrings[12])).getInt(),
        ((BLonFloat)nvComponent.get(encodedStrings[3])).getInt(),
        ((BLonFloat)nvComponent.get(encodedStrings[8])).getInt(),
        ((BLonFloat)nvComponent.get(encodedStrings[1])).getInt(),
        ((BLonFloat)nvComponent.get(encodedStrings[6])).getInt(),
        ((BLonFloat)nvComponent.get(encodedStrings[2])).getInt() };
    }
    catch (LocalizableRuntimeException e)
    {
      // A localizable exception is rethrown unchanged so its own message is kept; any other
      // failure, such as a missing field or a failed cast, is wrapped below.
      throw e;
    }
    catch (Exception e)
    {
      // The wrapper carries the time dialog's module name and a key from the table, and keeps the
      // cause.
      throw new LocalizableRuntimeException(BTimeDialog.TYPE.getModule().getModuleName(), encodedStrings[5], e);
    }
  }

  /** Writes the day of the date and the time of day to the controller's time input. */
  public void setTime(BAbsTime date, BAbsTime timeOfDay) throws LocalizableRuntimeException
  {
    try
    {
      // All six fields are set on the fetched component first and then sent in a single setNv
      // call.
      BLonComponent nvComponent = spyder.getNv(BString.make(strNviTimeNVName));
      nvComponent.set(encodedStrings[12], BLonFloat.make(date.getYear()));
      // getMonthOfYear counts January as 1, matching the 1-12 month that getDeviceTime returns.
      nvComponent.set(encodedStrings[3], BLonFloat.make(date.getMonth().getMonthOfYear()));
      nvComponent.set(encodedStrings[8], BLonFloat.make(date.getDay()));
      // Hour, minute and second come only from timeOfDay, so any time of day held in date is
      // ignored.
      nvComponent.set(encodedStrings[1], BLonFloat.make(timeOfDay.getHour()));
      nvComponent.set(encodedStrings[6], BLonFloat.make(timeOfDay.getMinute()));
      nvComponent.set(encodedStrings[2], BLonFloat.make(timeOfDay.getSecond()));
      spyder.setNv(nvComponent);
    }
    catch (Exception e)
    {
      // Here every failure is wrapped, a localizable one included, unlike in getDeviceTime.
      throw new LocalizableRuntimeException(BTimeDialog.TYPE.getModule().getModuleName(), encodedStrings[0],
        new Object[] { encodedStrings[0], encodedStrings[4] }, e);
    }
  }

   /**
    * Changes the array in place, XORing each char with one of five values picked by its index mod
    * 5, then returns it as an interned string. For example, index 6 gives 6 mod 5 = 1, so that
    * char is XORed with 70.
    */
   private static final String decodeString(char[] chars) {
      int cnt = 0;
      int maxcnt = chars.length;
      boolean countTest = cnt < maxcnt;

      // Before each char, cnt is checked against the length, and the method returns once all chars
      // are done.
      while(true) {
         if(countTest) {
            if(maxcnt <= cnt) {
               return (new String(chars)).intern();
            }

            countTest = false;
         }

         byte b = -1;
         switch(cnt % 5) {
         case 0:
            b = 53;
            break;
         case 1:
            b = 70;
            break;
         case 2:
            b = 45;
            break;
         case 3:
            b = 20;
            break;
         default:
            b = 122;
         }

         chars[cnt] ^= b;
         ++cnt;
         countTest = maxcnt != 0;
      }
   }

   /**
    * A one-char string has its char XORed with 'z' before decodeString applies its own values;
    * longer strings are passed on unchanged.
    */
   private static final char[] xorChars(String str) {
      char[] chars = str.toCharArray();
      if(chars.length < 2) {
         chars[0] ^= 'z';
      }

      return chars;
   }

  // The string table of the lon controller's time dialog, by the same indexes.
  private static final String[] encodedStrings = new String[] {
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars(""))
  };
}
