/*
 * Static helpers that check and auto-correct the update rate and fail-detect time in a Sylk IO
 * terminal's advanced properties. isUpdateRateValid and getCauseForInvalidUpdateRate apply the
 * same three checks in the same order: the first returns false at the first failing check, and the
 * second returns that check's localized text, or null when all pass.
 * autoCorrectSylkAdvConfPropForGivenIOTerminal first aligns an output terminal's fail-detect time
 * with its device descriptor, then validates the scaled update rate and resets it when invalid.
 * The class cannot be instantiated.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IBITerminal;
import com.honeywell.honeywellXL10NextGen.points.IBOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SylkDeviceRegistry;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

public class SylkAdvancedConfigurationPropertiesValidator {
    
    /**
     * strings[0] is the out-of-range message, which takes the maximum rate as its argument;
     * strings[1] and strings[2] go with the multiple-of-five check and the fail-detect check.
     */
    private static final String[] strings = {
        decodeString("".toCharArray()),
        decodeString("".toCharArray()),
        decodeString("".toCharArray()),
    };
    
    public static boolean isUpdateRateValid(BSylkIODevice parentDevice,
                                            int updateRate,
                                            int failDetect) {
        // The rate must be in the range 1 to 75: 0 and 80 both fail.
        if ((updateRate <= 0) || (updateRate > getMaxUpdateRate(parentDevice))) {
            return false;
        } 
        
        // The rate must be a multiple of five: 15 passes and 12 fails.
        if ((updateRate % 5) != 0) {
            return false;
        } 
        
        // A fail-detect of -1 means no limit. Otherwise the rate must be strictly below it, so a
        // rate of 20 with fail-detect 20 fails.
        if (-1 != failDetect) {
            if (updateRate >= failDetect) {
                return false;
            }
        } 

        return true;       
    }
    
    public static String getCauseForInvalidUpdateRate(BSylkIODevice parentDevice,
                                                      int updateRate,
                                                      int failDetect) {
        String cause;
        
        // The checks stay in the same order as in isUpdateRateValid, so the cause returned is the
        // same check that made the rate invalid.
        if ((updateRate <= 0) || (updateRate > getMaxUpdateRate(parentDevice))) {
            cause = BUtilityClass.lx.getText(strings[0], new Object[] {new Integer(getMaxUpdateRate(parentDevice)) });
            return cause;
        } 
        
        if ((updateRate % 5) != 0) {
            cause = BUtilityClass.lx.get(strings[1]);
            return cause;
        } 
        
        if (-1 != failDetect) {
            if (updateRate >= failDetect) {
                cause = BUtilityClass.lx.get(strings[2]);
                return cause;
            }
        }
        
        return null;  
    }
    
    private static final int getMaxUpdateRate(BSylkIODevice parentDevice) {
        // This returns 75 for every device.
        return 75;
    }
    
    public static void autoCorrectSylkAdvConfPropForGivenIOTerminal(ISpyderDevice spyder, 
                                                                    BSylkTIFolder sylkTIFolder, 
                                                                    final BIOTerminal ioTerminal) {    
        // An address of -1 means the terminal is not on a Sylk device, so there is nothing to
        // correct.
        if (-1 == ioTerminal.getSylkAddress()) {
            return;
        }  
        
        BSylkIODevice parentDevice = (BSylkIODevice)sylkTIFolder.getDeviceByAddress(ioTerminal.getSylkAddress());
               
        int fdTimerCurrentValue = ioTerminal.getSylkAdvancedProperties().getFailDetect();
        // The stored rate counts in steps of five: a stored 3 is checked as 15.
        int urateCurrentValue = (ioTerminal.getSylkAdvancedProperties().getUpdateRate() * 5);

        // Check for FDtime restrictions
        if ((-1 != fdTimerCurrentValue) &&
            !(ioTerminal instanceof IBITerminal) &&
            !(ioTerminal instanceof IMITerminal) && 
             ((ioTerminal instanceof IBOTerminal) ||
              (ioTerminal instanceof IMOTerminal))) {
            try {
                // If the registry lookup throws, the trace is printed, the fail-detect is left as
                // it was, and the update-rate check uses the old value.
                short fdTime = SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(parentDevice.getFileDescriptor())
                        .getDeviceInfo().getFDTime();
                
                if (fdTimerCurrentValue != fdTime) {
                    ioTerminal.getSylkAdvancedProperties().setFailDetect(fdTime);
                    // The local copy is updated so that the update-rate check below compares
                    // against the corrected fail-detect.
                    fdTimerCurrentValue = fdTime;
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        
        if (!isUpdateRateValid(parentDevice, urateCurrentValue, fdTimerCurrentValue)) {
            // A stored 1 scales to 5. For example, a stored 4 (20) with fail-detect 20 is reset to
            // 1, and 5 is below 20.
            ioTerminal.getSylkAdvancedProperties().setUpdateRate(1);
        }
    }
    
    /**
     * Private, because the class only holds static helpers.
     */
    private SylkAdvancedConfigurationPropertiesValidator() {
        super();
    }

/*  SCRAMBLED STRING TABLE  */
private static String decodeString(final char[] chars) {
   // Each character is XORed in place with a key picked by its index mod 5, and the result is
   // interned.
   final int len = chars.length;
   int i = 0;
   do {
      final int key;
      switch (i % 5) {
         case 0:
            key = 17;
            break;
         case 1:
            key = 47;
            break;
         case 2:
            key = 96;
            break;
         case 3:
            key = 117;
            break;
         default:
            key = 38;
            break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
   } while (i < len);

   return new String(chars).intern();
}
}
