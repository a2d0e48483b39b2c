/*
 * Base for reading and writing a device's clock. Its constructor pings the device and throws a
 * LocalizableRuntimeException when the device is down or already in use. When dispatchFlag is
 * nonzero, it increments the shared activeCount. Subclasses supply the device, the six-int current
 * time and the write.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.time;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.driver.BDevice;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.LocalizableRuntimeException;

/**
 * Class used to initialise time on a device object.
 *
 */


public abstract class TimeSet {
		/**
		 * These strings are passed to the exceptions below. Index 0 is the lexicon key, and index
		 * 1 or 2 is the argument.
		 */
		private static final String[] xUserSclpts = {decode(""), decode(""), decode("")};
   // Incremented on construction while BUtilityClass.dispatchFlag is set.
   public static int activeCount = 0;  
      
   public TimeSet(ISpyderDevice spydev) 
      throws LocalizableRuntimeException
    {
       // activeCount is read before the checks. The update at the end is skipped if any check
       // throws.
       int didntskip = activeCount;
       // spydev is cast both to this interface and to BDevice, so it must implement both or a
       // ClassCastException is thrown.
       final IOnlineNetworkInterfaceHandler onlineDevice =
                                    (IOnlineNetworkInterfaceHandler)spydev;
       onlineDevice.pingDevice();
       // The ping runs before this isDown check.
       if ( ((BDevice)spydev).isDown() )
       {
           // Device is down.
           throw new LocalizableRuntimeException(xUserSclpts[0], xUserSclpts[2]);
       }
       
       if (onlineDevice.isDeviceInUseSet(0.0f))
       {
           // Device is already in use.
           throw new LocalizableRuntimeException(xUserSclpts[0], xUserSclpts[1]);      
       }
           
       // The count goes up by one only for constructions that pass both checks.
       if (BUtilityClass.dispatchFlag != 0)
           activeCount = didntskip + 1;
    }
    
    public abstract ISpyderDevice getDevice();
    
    /**
     * This returns year, 1-based month, day, hour, minute and second in that order, as BTimeDialog
     * reads them.
     */
    public abstract int[] getDeviceTime() throws LocalizableRuntimeException;
    
    public abstract void setTime(BAbsTime timeStamp, BAbsTime time) 
         throws LocalizableRuntimeException ;

    // XOR every character with a five-value rolling key.
    private static String decode(String str)
    {
       // The key repeats every five characters as 52, 26, 2, 77 and 13. For example, index 5 uses
       // 5 % 5 = 0, so key 52.
       char[] chars = str.toCharArray();
       for (int i = 0; i < chars.length; i++)
       {
          int key;
          switch (i % 5)
          {
             case 0:
                key = 52;
                break;
             case 1:
                key = 26;
                break;
             case 2:
                key = 2;
                break;
             case 3:
                key = 77;
                break;
             default:
                key = 13;
                break;
          }
          chars[i] = (char) (chars[i] ^ key);
       }
       return new String(chars).intern();
    }
         
}
