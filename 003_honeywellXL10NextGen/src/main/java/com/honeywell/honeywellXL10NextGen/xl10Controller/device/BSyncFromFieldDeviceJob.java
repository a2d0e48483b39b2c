/*
 * Runs a background job that pulls a device's configuration from the field controller into the
 * station. After checking engineering mode, it claims the device with the in-use number so no
 * other tool works on it during the sync. It then loads the control program, subscribes to the
 * application logic and marks the device busy. A quick upload through BSpyderUploadUtility runs
 * between preSpyderUpload and endSpyderUpload, followed by a reset of the revision flag and a
 * folder sync. The finally block releases the claim, the busy marker and the subscription, and on
 * success it reads the controller's revision number. success() maps the failed field to the job's
 * final state.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSyncFromFieldDeviceJob extends BSimpleJob {

    public static final Type TYPE = Sys.loadType(BSyncFromFieldDeviceJob.class);

    /**
     * Masked message strings, decoded when the class is loaded.
     */
    private static final String[] strings = {decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars(""))};

    /**
     * Niagara reflection needs every component subclass to return its own loaded Type here.
     */
    public Type getType() {
        return TYPE;
    }
    
    
    /**
     * @param device the device to set
     */
    public void setDevice(ISpyderDevice device) {
        // Must be called before the job starts; otherwise run returns without doing anything.
        this.device = device;
    }

    /**
     * Synchronizes the device from the field device.
     * 
     * @param cx
     *            The context
     */
    public void run(Context cx) throws Exception {
        // Returning here bypasses the finally block, so no in-use reset or revision read happens
        // for a missing device.
        if (device == null)
            return;
        ObjectSubscriber notification = null;
        try {
            // The name is read once and reused for both the start message and the success message.
            String deviceName = ((BComponent) device).getName();
            setProgress(20);

            log().start(strings[0] + deviceName + '\'');

            // A device outside engineering mode raises an exception that the outer catch records
            // as a failure.
            if (!((IDeviceMode) device).isCurrentModeEngineering()) {
                String modName = TYPE.getModule().getModuleName();
                throw new LocalizableRuntimeException(modName, strings[3]);
            }
            BUtilityClass.isDownloadOrUploadInProgress((BComponent) device);

            /*
             * Check if piranha is in use.
             * If in use, abort the sync
             */
            String modName;
            // A refused claim throws, so the sync never reaches the controller while the device is
            // in use elsewhere.
            if (!((IOnlineNetworkInterfaceHandler) device)
                    .checkAndSetDeviceInUse(BUtilityClass.PIRANHA_IN_USE_NUMBER)) {
                modName = TYPE.getModule().getModuleName();
                throw new LocalizableRuntimeException(modName, strings[10]);
            }
            try {
                /*
                 * Make sure the control program is loaded
                 */
                BDeviceModeActions.loadControlProgram(device, false);
            } catch (LocalizableRuntimeException lre) {
                modName = lre.getLocalizedMessage();
                // failed is set before this return, so success() reports failure and the finally
                // block's revision read is skipped.
                failed = true;
                log().failed(strings[8] + modName);
                return;
            }
            notification = new ObjectSubscriber();
            notification
                    .subscribe(((BApplicationLogic) ((BComponent) device)
                            .get(strings[2])));

            // In this job the busy property is added only after the control program has loaded and
            // the subscription is in place.
            BUtilityClass.addDownloadUploadProperty((BComponent) device,
                    strings[9]);
            setProgress(30);
            log().message(strings[7]);

            
            // The device is prepared and the quick-upload flag is set before the upload utility
            // runs, and endSpyderUpload closes the sequence after it.
            device.preSpyderUpload();
            ((ISpyderUpload) device).setQuickUploadFlag(true);
            setProgress(40);
            log().message(strings[11]);

            BSpyderUploadUtility util = new BSpyderUploadUtility(device);
            util.syncFromFieldDevice();
 
            setProgress(60);
            log().message(strings[5]);
            device.endSpyderUpload();
            
            setProgress(80);

            // The revision flag is reset only after a completed upload, so it tracks the freshly
            // synced data.
            BUtilityClass.resetRevisionFlag(device);

            device.getSylkTIFolder().syncFromCP_NIFolder();
           
            failed = false;
            log().endSuccess(strings[4] + deviceName + '\'');
        } catch (Exception e) {
            // The exception is printed and logged but not rethrown, so the outcome reaches
            // success() only through failed.
            failed = true;
            e.printStackTrace();
            log().message(e.getMessage());
        } finally {
            ((IOnlineNetworkInterfaceHandler) device).resetDeviceInUse();
            BUtilityClass.removeDownloadUploadProperty((BComponent) device);
            // notification is non-null only if the subscription step was reached, which guards the
            // unsubscribe and release.
            if (notification != null) {
                notification.unsubscribeAll();
                device.releaseTempSubscription();
            }

            // The revision number is read from the controller only when the try block ran to its
            // end, and only after the subscriptions have been released.
            if (!failed) {
                if(device != null) {
                	device.readRevNumberFromControllerAndSetInDevice();
                    log().message(strings[1]);
                    
                    // flowFlag is a static field of BSylkIODevice, and any nonzero value adds one
                    // more log message.
                    if (BSylkIODevice.flowFlag != 0) {
                        log().message(strings[6]);
                    }
                } else {
                    log().message(strings[6]);
                }
            }
        }
    }

    /**
     * Completes the job as canceled, failed or successful.
     */
    public void success() {
        // Cancellation takes precedence over a recorded failure.
        if (isCanceling()) {
            log().failed(strings[12]);
            complete(BJobState.canceled);
        } else if (failed) {
            log().failed(strings[13]);
            complete(BJobState.failed);
        } else {
            super.success();
        }
    }

    /**
     *
     * @return Returns the canceling.
     */
    public boolean isCanceling() {
        boolean prop = false;
        // Only the transient canceling state counts as canceling here.
        if (getJobState() == BJobState.canceling)
            prop = true;
        return prop;
    }

    /**
     * Private fields
     */

    private ISpyderDevice device;
    /**
     * Set by run and read by both its finally block and success().
     */
    private boolean failed;

    /**
     * Clean up all the private fields of this object.
     */
    private final void reset() {
        device = null;
        failed = false;
    }

    // ///////////////////////////////////////////////////////////////
    // Constructor
    // ///////////////////////////////////////////////////////////////

    /**
     * Default Constructor
     */
    public BSyncFromFieldDeviceJob() {
        reset();
        device = null;
    }

    /**
     * Masks the first character of a single-character string.
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Only arrays shorter than two elements get this extra XOR of their first element.
            chars[0] ^= 0x17;
        }
        return chars;
    }

    /**
     * XORs every character with a five-value rolling key and interns the result.
     */
    private static String decodeChars(char[] chars) {
        // The key cycles by index modulo five, so index 3 gives 3 % 5 = 3 and uses key 53.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance, so equal decoded texts share one String object.
        return new String(chars).intern();
    }
}
