/*
 * Runs a background job that refreshes a device from its database copy rather than from the
 * controller. The job first checks that the device is in engineering mode and marks it busy. It
 * then loads the control program and subscribes temporarily to the application logic. Next it
 * updates the network config values without the network, checks the device status and syncs the
 * folder. setDevice must be called before the job starts, and run records its outcome in the
 * failed field, which success() reads afterwards to choose canceled, failed or successful
 * completion.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSyncFromDBDeviceJob extends BSimpleJob {

    public static final Type TYPE = Sys.loadType(BSyncFromDBDeviceJob.class);

    /**
     * Masked message strings, decoded when the class is loaded.
     */
    private static final String[] strings = {decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars(""))};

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
        // Nothing else assigns the device, so a job started without this call ends at once in run.
        this.device = device;
    }

    /**
     * Synchronizes the device from the database.
     * 
     * @param cx
     *            The context
     */
    public void run(Context cx) throws Exception {
        // This early return skips the try block, so no busy property, subscription or failed flag
        // is touched.
        if (device == null)
            return;
        ObjectSubscriber notification = null;
        try {
            setProgress(20);
            log().start(
                    strings[4] + ((BComponent) device).getName() + '\'');

            // A device outside engineering mode raises an exception that the outer catch turns
            // into a failed job with its localized message logged.
            if (!((IDeviceMode) device).isCurrentModeEngineering()) {
                String modName = TYPE.getModule().getModuleName();
                throw new LocalizableRuntimeException(modName, strings[5]);
            }
            BUtilityClass.isDownloadOrUploadInProgress((BComponent) device);
            // The busy property is added before the control program loads, so the finally block
            // must remove it even on the early return below.
            BUtilityClass.addDownloadUploadProperty((BComponent) device,
                    strings[6]);
            try {
                /*
                 * Make sure the control program is loaded
                 */
                BDeviceModeActions.loadControlProgram(device, false);
            } catch (LocalizableRuntimeException lre) {
                String modName = lre.getLocalizedMessage();
                // failed is set before returning so that success() completes the job as failed;
                // the finally block still runs on this return.
                failed = true;
                log().failed(strings[3] + modName);
                return;
            }

            // notification is assigned only from here on, so any failure before this point leaves
            // it null and the finally block skips unsubscribing and releasing the temporary
            // subscription.
            notification = new ObjectSubscriber();
            notification
                    .subscribe(((BApplicationLogic) ((BComponent) device)
                            .get(strings[2])));
            setProgress(20);
            log().message(strings[0]);

            /*
             * Update only the Network Config Values but not the Network now.
             */
            ((ISpyderDownload) device).updateNetworkConfigValues(false);

            setProgress(40);
            setProgress(60);
            // The status is checked after the network config values are refreshed, so it reflects
            // the updated configuration.
            device.checkAndSetDeviceStatus();
            setProgress(80);

			device.getSylkTIFolder().syncFromCP_NIFolder();

            failed = false;
            log().endSuccess(
                    strings[1] + ((BComponent) device).getName() + '\'');
        } catch (Exception e) {
            // Exceptions are logged and not rethrown, so run returns normally and the job's
            // outcome reaches success() only through the failed field.
            failed = true;
            log().message(e.getMessage());
        } finally {
            BUtilityClass.removeDownloadUploadProperty((BComponent) device);
            if (notification != null) {
                notification.unsubscribeAll();
                device.releaseTempSubscription();
            }
        }
    }

    /**
     * Completes the job as canceled, failed or successful.
     */
    public void success() {
        // Cancellation is checked first, so a canceling job is reported as canceled even if run
        // also set failed.
        if (isCanceling()) {
            log().failed(strings[8]);
            complete(BJobState.canceled);
        } else if (failed) {
            log().failed(strings[7]);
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
        // Only the transient canceling state counts; a job already marked canceled returns false.
        if (getJobState() == BJobState.canceling)
            prop = true;
        return prop;
    }

    /**
     * Private fields
     */

    private ISpyderDevice device;
    /**
     * Written by run and read by success() after run returns; true means the sync did not finish.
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
    public BSyncFromDBDeviceJob() {
        reset();
    }

    /**
     * Masks the first character of a single-character string.
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Only arrays shorter than two elements get this extra XOR of their first element.
            chars[0] ^= 0xc;
        }
        return chars;
    }

    /**
     * XORs every character with a five-value rolling key and interns the result.
     */
    private static String decodeChars(char[] chars) {
        // The key cycles by index modulo five, so index 6 gives 6 % 5 = 1 and uses key 89.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 89;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 4;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance, so equal decoded texts share one String object.
        return new String(chars).intern();
    }
}
