/*
 * Runs a job that uploads the application logic held on a Spyder device back into the station,
 * reporting progress from 20 to 90 and ending as canceled, failed or successful. run first checks
 * the heap limit on a JACE and that the device is in engineering mode, then marks the device in
 * use and tags it with an upload property. It drives the check, begin and end upload steps through
 * one shared ObjectSubscriber, syncs the terminal folder and sets the device status. The jobFailed
 * field carries the outcome from run to success, which picks the final job state, and once the
 * upload has started a finally block clears the in-use mark, the upload property and the
 * subscriptions.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.services.BSpyderConfigurationService;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLearnLogicJob extends BSimpleJob {

    public static final Type TYPE;
    /**
     * Set by run and read by success, so a run that returns normally after the heap-limit check
     * still ends the job as failed.
     */
    private boolean jobFailed;
    private ISpyderDevice device;

    static
    {
       // The Type is loaded once when the class initializes, and typeClass caches the looked-up
       // class so the lookup is skipped when it is already set.
       final Class c = BLearnLogicJob.typeClass;
       TYPE = Sys.loadType((c == null) ? BLearnLogicJob.typeClass = loadClass(decodeString(xorDecodeChars("")), false) : c);
    }
    static Class typeClass;
    /**
     * Looks the class up by name and, when nominal is false, returns its component type instead; a
     * ClassNotFoundException is rethrown as NoClassDefFoundError, so a failed lookup stops class
     * initialization.
     */
    static Class loadClass(final String className, final boolean nominal) {
       Class c;
       try {
          c = Class.forName(className);
          if(!nominal) {
             c = c.getComponentType();
          }
       }
       catch(ClassNotFoundException cnf) {
          throw new NoClassDefFoundError(cnf.getMessage());
       }
       return c;
    }
    // Strings shorter than two characters get their first character XORed with an extra key
    private static char[] xorDecodeChars(String in) {
       // Arrays of two or more characters come back unchanged; a one-character array has that
       // character XORed with 12 before decodeString applies its own keys.
       char[] xs = in.toCharArray();
       int length;
       do {
          length = xs.length;
          if(length >= 2) return xs;
       } while(length == 0);
       xs[0] ^= 12;
       return xs;
    }
    /**
     * Each character is XORed in place with a key picked by its index mod 5, for example index 7
     * gives 7 % 5 = 2 and key 101, and the result is interned.
     */
    private static String decodeString(final char[] text) {
       int n = 0;
       do {
          final char xorArg;
          int switchArg = n % 5;
          switch(switchArg) {
             case 0: xorArg = 79; break;
             case 1: xorArg = 58; break;
             case 2: xorArg = 101; break;
             case 3: xorArg = 116; break;
             default: xorArg = 12; break;
          }
          text[n] = (char)((int)(text[n]) ^ xorArg);
          n++;
       } while(n < text.length);
       return new String(text).intern();
    }

    private static final String[] encodedStrings = {
       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),

       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),
       decodeString(xorDecodeChars("")),
    };

    /**
     * Returns the type of this job.
     */
    public Type getType() { return TYPE; }

    /**
     * Sets the device whose logic is learned.
     */
    public void setDevice(ISpyderDevice device) {
        this.device = device;
    }

    /**
     * Uploads the logic from the device and updates the progress and status of the job.
     */
    public void run(Context cx) throws Exception {
        boolean deviceInUse = true;
        // With no device the job returns before the try block, so no cleanup runs and jobFailed
        // keeps its earlier value.
        if(device == null) {
            return;
        }

        // On a JACE the upload is refused while the heap is outside the configured limit, before
        // any in-use mark or subscription is taken.
        if(device.checkIfItsJace().getBoolean() && !BSpyderConfigurationService.getInstance(((BComponent)device).getComponentSpace()).isHeapWithinConfiguredLimit().getBoolean()){
            jobFailed = true;
            log().failed(BUtilityClass.lx.get(encodedStrings[0]));
            return;
        }
        if(!((IDeviceMode)device).isCurrentModeEngineering()) {
            jobFailed = false;
            log().failed(BUtilityClass.lx.get(encodedStrings[3]));
            return;
        }

        // The logic currently on the device is subscribed before uploading so its values stay live
        // while the upload steps read it.
        BApplicationLogic apl = (BApplicationLogic) ((BComponent)device).get(encodedStrings[8]);
        ObjectSubscriber subscriber = new ObjectSubscriber();
        if(apl!=null) {
            subscriber.subscribe(apl);
        }
        try {
            log().start(encodedStrings[9] + ((BComponent)device).getName() + "'");
            setProgress(20);

            // The in-use mark and upload property are taken only when the device lacks this slot.
            if(((BComponent)device).get(encodedStrings[7]) == null)
            {
                if (!device.isDeviceOk().getBoolean())
                {
               	 // Cleared so the finally block does not reset an in-use mark this job never set.
               	 deviceInUse = false;
                    throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[5]);
                }
                BUtilityClass.isDownloadOrUploadInProgress((BComponent)device);
                if(!(((IOnlineNetworkInterfaceHandler)device).checkAndSetDeviceInUse(BUtilityClass.PIRANHA_IN_USE_NUMBER)))
                {
               	 throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[4]);
                }
                BUtilityClass.addDownloadUploadProperty((BComponent)device,encodedStrings[1]);
            }

            // Saved before the upload so the quick-upload branch can put the status back
            // afterwards.
            int oldDeviceStatus = device.getDeviceStatus();

            log().message(encodedStrings[2]);
            //logic read
            device.checkSpyderUpload(subscriber);
            setProgress(50);
             log().message(encodedStrings[11]);
            device.beginSpyderUpload(subscriber);

            setProgress(80);
             log().message(encodedStrings[6]);
            device.endSpyderUpload();

            setProgress(90);
            device.getSylkTIFolder().syncFromCP_NIFolder();

            // Both flags are zeroed because the station logic now matches what was read from the
            // device.
            device.setAppModifiedFlag(0);
            device.setCompileStatusFlag(0);

            // A quick upload without the slot keeps the old status unless flowFlag is non-zero, in
            // which case the status becomes 1; every other path sets 1.
            if(((ISpyderUpload)device).getQuickUploadFlag())
            {
            		if(((BComponent)device).get(encodedStrings[10]) == null)
                {
                    device.setDeviceStatus(oldDeviceStatus);
                    if(BSylkIODevice.flowFlag !=0)
                    {
                        device.setDeviceStatus(1);
                    }
                }
            		else
            		{
            			device.setDeviceStatus(1);
            		}
            }
            else
            	device.setDeviceStatus(1);

            jobFailed = false;
        }
        catch(Exception e) {
            // The exception is logged and rethrown after jobFailed is set, so success later
            // reports failure if it is called.
            jobFailed = true;
            log().failed(e.getMessage());
            throw e;
        }
        finally {
            BUtilityClass.removeDownloadUploadProperty((BComponent)device);
            // Skipped only when the device-ok check failed before the in-use mark was attempted.
            if(deviceInUse)
           	 ((IOnlineNetworkInterfaceHandler)device).resetDeviceInUse();
            // The logic is read again because the upload may have placed a new component in that
            // slot, and it must be subscribed before unsubscribeAll releases every subscription.
            apl = (BApplicationLogic) ((BComponent)device).get(encodedStrings[8]);
            if(apl!=null) {

                subscriber.subscribe(apl);
            }
            subscriber.unsubscribeAll();
            device.releaseTempSubscription();
        }
    }

    /**
     * Completes the job as canceled, failed or successful.
     */
    public void success() {

        // Canceling takes priority over jobFailed, so a canceled run reports canceled even if it
        // also failed.
        if(isCanceling()) {
        	log().failed(encodedStrings[13]);
            complete(BJobState.canceled);
        }
        else if(jobFailed) {
        	log().failed(encodedStrings[12]);
            complete(BJobState.failed);
        }
        else {
            super.success();
        }
    }

    /**
     * Determines whether the job is canceling.
     * @return true if a cancel has been requested for the job.
     */
    public boolean isCanceling() {
       boolean cancelToggle = false;
       // Only the canceling state counts, not a job that has already reached canceled.
       if(getJobState() == BJobState.canceling) {
          cancelToggle = true;
       }
       return cancelToggle;
    }

    private final void resetState() {
        jobFailed = false;
        device = null;
    }
    
   /**
     * Default constructor.
     */
    public BLearnLogicJob() {
        resetState();
        this.device = null;
    }

    /** The lexicon key of the failure when the device cannot be marked in use. */
    public static String getDeviceInUseKey() {
        return encodedStrings[4];
    }
}
