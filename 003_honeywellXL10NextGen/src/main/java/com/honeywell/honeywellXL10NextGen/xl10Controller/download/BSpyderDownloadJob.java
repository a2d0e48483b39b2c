/*
 * Runs a background job that downloads an application to a controller device and can repeat the
 * download. run guards against a concurrent download or upload on the same component, then calls
 * performDownload once. It repeats the call while the device asks for a retry and configured
 * retries remain, and always removes the busy marker at the end. performDownload goes through the
 * pre-download check, revision check, validation, compile and the begin/end download calls, and
 * records failure in the shared downloadFailed field. success turns that field, or a pending
 * cancel, into the job's final state.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.download;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.services.BSpyderConfigurationService;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BSpyderCompileUtility;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ISpyderCompile;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceModeActions;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BSpyderValidateUtility;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.ISpyderValidate;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSpyderDownloadJob extends BSimpleJob {
   /**
    * Caller-supplied options; performDownload reads the full-download flag and the
    * skip-on-revision-mismatch flag from it.
    */
   private BSpyderDownloadParameters downloadParameters = null;
   /**
    * The device being downloaded; it is cast to BComponent, ISpyderDevice, ISpyderValidate and
    * ISpyderCompile, so the object passed in must implement all of them.
    */
   private ISpyderDownload downloadTarget = null;
   /**
    * Reset at the start of each performDownload and set on its failure paths, so after retries it
    * reflects only the last attempt; success reads it to choose the final job state.
    */
   boolean downloadFailed = false;

   public static final Type TYPE;
   static Class typeClass;
   /**
    * Message texts for log output, built once at class load by passing each entry through both
    * decoding stages below; run and performDownload refer to them by index.
    */
   private static final String[] encodedStrings = {decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")), decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray("")),
         decodeString(decodeCharArray(""))};

   public Type getType() {
      return TYPE;
   }

   /**
    * skipRetryCheck forces one extra pass of the retry loop when the utility's alternate mode flag
    * is set. checkRequired is true when no check download has been invoked yet, and only then does
    * this job take and release the busy marker.
    */
   public void run(Context cx) throws Exception {
      boolean skipRetryCheck = BSpyderDownloadUtility.alternateModeFlag;
      boolean checkRequired = !this.downloadTarget.isCheckDownloadInvoked();

      if (checkRequired) {
         try {
            // Throws when another download or upload is already running on the target; the job
            // then logs a failure and returns before adding its own marker.
            BUtilityClass.isDownloadOrUploadInProgress((BComponent)this.downloadTarget);
         } catch (Exception ex) {
            this.downloadFailed = true;
            this.log().failed(BUtilityClass.lx.get(encodedStrings[16]));
            return;
         }
      }

      try {
         if (checkRequired) {
            // Marks the component busy; the finally block removes it even if a download throws.
            BUtilityClass.addDownloadUploadProperty((BComponent)this.downloadTarget, BUtilityClass.lx.get(encodedStrings[18]));
         }

         this.performDownload();
         BSpyderConfigurationService spyderConfigService = BSpyderConfigurationService.getInstance(((BComponent)this.downloadTarget).getComponentSpace());
         // Example: with downloadRetries 2 and the device requesting a retry every time, passes
         // run with counter 1 and 2, so performDownload runs three times in total.
         int downloadRetries = spyderConfigService.getDownloadRetries();
         int retryCounter = 1;

         // Retry the download while the device asks for it and retries remain
         while (skipRetryCheck
               || (checkRequired && retryCounter <= downloadRetries && this.downloadTarget.isRetryDownload())) {
            // Cleared so the alternate-mode pass is forced only once.
            skipRetryCheck = false;
            // Clearing this makes the next performDownload compute checkRequired as true and run
            // checkSpyderDownload again.
            this.downloadTarget.setCheckDownloadInvoked(false);
            this.log().message((new StringBuffer(encodedStrings[17])).append(retryCounter).append(encodedStrings[15]).toString());
            this.performDownload();
            ++retryCounter;
         }

         // Removes any retry request left by the last attempt so it is not seen by a later job.
         BSpyderDownloadUtility.removeRetryDownloadProp((BComponent)this.downloadTarget);
      } finally {
         BUtilityClass.removeDownloadUploadProperty((BComponent)this.downloadTarget);
      }
   }

   /**
    * Performs one download attempt. It returns early on each failure, setting downloadFailed so
    * that run and success can see the outcome.
    */
   private final void performDownload() {
      boolean alternateMode = BSpyderDownloadUtility.alternateModeFlag;
      this.downloadFailed = false;
      boolean checkRequired = !this.downloadTarget.isCheckDownloadInvoked();
      ObjectSubscriber subscriber = null;
      // Clears an earlier retry request; the device may set it again during this attempt, and
      // run's loop reads it through isRetryDownload.
      BSpyderDownloadUtility.removeRetryDownloadProp((BComponent)this.downloadTarget);

      try {
         if (checkRequired) {
            // Pre-download check; if it throws, the invoked flag is reset and the attempt fails
            // before any progress is reported.
            this.downloadTarget.checkSpyderDownload();
         }
      } catch (Exception ex) {
         this.downloadTarget.setCheckDownloadInvoked(false);
         this.downloadFailed = true;
         this.log().failed(ex.getMessage());
         return;
      }

      int fwReadFromDevice = ((ISpyderDevice)this.downloadTarget).getFwModelReadFromDevice();
      int compiledFwModel = ((ISpyderDevice)this.downloadTarget).getCompiledFwModel();
      // Example: device model 3 and compiled model 4 give isOlderFWDevice true, which forces a
      // compile. Equal models give isNewFWDevice true, which skips the flag changes below. A
      // higher device model leaves both false, so the flags are set but no compile is forced.
      boolean isOlderFWDevice = fwReadFromDevice < compiledFwModel;
      boolean isNewFWDevice = fwReadFromDevice == compiledFwModel;
      boolean logicRequiredCompile = !BSpyderCompileUtility.isLogicCompiled((ISpyderDevice)this.downloadTarget) || isOlderFWDevice;

      // On a revision number mismatch with the skip option on (its default), a failure message is
      // logged but downloadFailed stays false, so success completes the job normally.
      if (checkRequired && !this.downloadTarget.performRevisionNumberCheck().getBoolean()
            && this.downloadParameters.getSkipDownloadRevNumMismatchForBatchOperations()) {
         this.downloadTarget.setCheckDownloadInvoked(false);
         this.downloadFailed = false;
         this.log().failed(BUtilityClass.lx.get(encodedStrings[7]));
         return;
      }

      try {
         String deviceName = ((BComponent)this.downloadTarget).getName();
         this.log().message((new StringBuffer(encodedStrings[6])).append(deviceName).toString());
         this.log().message(encodedStrings[1]);
         this.progress(20);
         this.downloadTarget.setUserOptionFullDownloadFlag(this.downloadParameters.getFullDownload());

         try {
            // Validation mode depends on the case. When validation is required and a compile is
            // needed, mode 3 runs, plus 1 and then 2 in alternate mode. When only validation is
            // required, mode 1 runs. When no validation is required but a compile is needed, only
            // mode 2 runs.
            boolean isValidationRequired = (new BSpyderValidateUtility((ISpyderValidate)this.downloadTarget)).isValidationRequired();
            if (isValidationRequired) {
               this.log().message(encodedStrings[3]);
               if (logicRequiredCompile) {
                  BSpyderValidateUtility.validate((ISpyderValidate)this.downloadTarget, false, this, 3);
                  if (alternateMode) {
                     BSpyderValidateUtility.validate((ISpyderValidate)this.downloadTarget, false, this, 1);
                  }
               } else {
                  BSpyderValidateUtility.validate((ISpyderValidate)this.downloadTarget, false, this, 1);
               }
            }

            if ((!isValidationRequired || alternateMode) && logicRequiredCompile) {
               BSpyderValidateUtility.validate((ISpyderValidate)this.downloadTarget, false, this, 2);
            }

            if (((ISpyderDevice)this.downloadTarget).stopDownloadOnValidationError()) {
               int jobState = this.getJobState().getOrdinal();
               // The check compares the job state's ordinal to 5; when they match, the attempt
               // stops as failed, otherwise a message is logged and the download continues.
               if (5 == jobState) {
                  this.downloadFailed = true;
                  this.log().failed(encodedStrings[11]);
                  return;
               }

               this.log().message(encodedStrings[14]);
            }
         } catch (LocalizableRuntimeException ex) {
            // This path completes the job as failed at once, rather than only setting
            // downloadFailed.
            this.complete(BJobState.failed);
            this.log().failed(ex.getMessage());
            this.log().failed(encodedStrings[11]);
            return;
         }

         this.progress(45);
         // Runs whenever the device and compiled firmware models differ, in either direction.
         if (!isNewFWDevice) {
            ((ISpyderDevice)this.downloadTarget).setCompileStatusFlag(3);
            ((ISpyderDevice)this.downloadTarget).setNiChangeFlag(true);
            ((ISpyderDevice)this.downloadTarget).setControlNvRamFlag(true);
         }

         try {
            boolean downloadSuccessFlag = ((ISpyderDevice)this.downloadTarget).checkIfPreviousDownloadSucceded();
            // Reloads and compiles only if a compile is required or the previous download did not
            // succeed; otherwise it goes straight to the download.
            if (((ISpyderCompile)this.downloadTarget).isCompileRequired() || !downloadSuccessFlag) {
               try {
                  BDeviceModeActions.loadControlProgram((ISpyderDevice)this.downloadTarget, false);
               } catch (LocalizableRuntimeException ex) {
                  String errorMessage = ex.getLocalizedMessage();
                  this.downloadFailed = true;
                  this.log().failed(errorMessage);
                  return;
               }

               this.progress(55);
               BApplicationLogic applicationLogic = (BApplicationLogic)((BComponent)this.downloadTarget).get(encodedStrings[8]);
               subscriber = new ObjectSubscriber();
               // Keeps the application logic subscribed during compilation; the finally block
               // unsubscribes it.
               subscriber.subscribe(applicationLogic, 0);
               this.log().message(encodedStrings[4]);
               ((ISpyderCompile)this.downloadTarget).beginCompile(null, fwReadFromDevice, false);
               this.log().message(encodedStrings[12]);
            }
         } catch (LocalizableRuntimeException ex) {
            this.downloadFailed = true;
            this.log().failed(encodedStrings[9]);
            return;
         }

         // When the application UUID differs from the last GUID, a full download is forced, but
         // only on a checked attempt.
         if (checkRequired && !((ISpyderDevice)this.downloadTarget).getAppUUID().equals(((ISpyderDevice)this.downloadTarget).getLastGUID())) {
            this.downloadTarget.setFullDownloadFlag(true);
         }

         this.progress(60);

         try {
            // Both download calls share one handler, so an exception from either fails the attempt
            // after partial progress.
            this.downloadTarget.beginSpyderDownload();
            this.progress(80);
            this.downloadTarget.endSpyderDownload();
            this.progress(100);
         } catch (Exception ex) {
            this.log().failed(ex.getMessage());
            this.downloadFailed = true;
            return;
         }
      } catch (Exception ex) {
         this.log().failed(ex.getMessage());
         this.downloadFailed = true;
         return;
      } finally {
         // Runs on every exit from the try that starts at the device-name log, including early
         // returns. It resets the check flag, logs the outcome and releases subscriptions.
         this.downloadTarget.setCheckDownloadInvoked(false);
         if (!this.downloadFailed) {
            this.log().message((new StringBuffer(encodedStrings[2])).append(((BComponent)this.downloadTarget).getName()).toString());
         }

         // The failure lines are written when the attempt failed or alternate mode is on; the
         // retry-specific line is added only while a retry is requested.
         if (this.downloadFailed || alternateMode) {
            if (this.downloadTarget.isRetryDownload()) {
               this.log().failed((new StringBuffer(encodedStrings[13])).append(((BComponent)this.downloadTarget).getName()).append(encodedStrings[5]).toString());
            }

            this.log().failed((new StringBuffer(encodedStrings[10])).append(((BComponent)this.downloadTarget).getName()).toString());
         }

         if (subscriber != null) {
            subscriber.unsubscribeAll();
         }

         ((ISpyderDevice)this.downloadTarget).releaseTempSubscription();
      }

   }

   /**
    * A pending cancel takes precedence and becomes canceled; otherwise a failed last attempt gives
    * failed, and only a clean run reaches the default success handling.
    */
   public void success() {
      BJobState jobState = this.getJobState();
      if (jobState == BJobState.canceling) {
         this.log().failed(encodedStrings[0]);
         this.complete(BJobState.canceled);
      } else if (this.downloadFailed) {
         this.complete(BJobState.failed);
      } else {
         super.success();
      }
   }

   /**
    * Shared by both constructors so every field starts from a known value.
    */
   private final void resetState() {
      this.downloadParameters = null;
      this.downloadTarget = null;
      this.downloadFailed = false;
   }

   public BSpyderDownloadJob() {
      this.resetState();
   }

   /**
    * The normal way to create the job; the no-argument constructor leaves the target null, and run
    * needs a target.
    */
   public BSpyderDownloadJob(ISpyderDownload iSpyderDownload, BSpyderDownloadParameters downloadParameters) {
      this.resetState();
      this.downloadTarget = iSpyderDownload;
      this.downloadParameters = downloadParameters;
   }

   static {
      // Resolves the job's class once and caches it in typeClass. Sys.loadType then registers the
      // Baja type that getType returns.
      Class cls = typeClass;
      if (cls == null) {
         cls = typeClass = loadClass(decodeString(decodeCharArray("")), false);
      }

      TYPE = Sys.loadType(cls);
   }

   /**
    * With isTypeSelector false, this returns the component type of the named class, so the name
    * must denote an array class. A missing class becomes NoClassDefFoundError, which surfaces
    * during static initialization.
    */
   static Class loadClass(String s, boolean isTypeSelector) {
      try {
         Class c = Class.forName(s);
         if (!isTypeSelector) {
            c = c.getComponentType();
         }

         return c;
      } catch (ClassNotFoundException e) {
         String message = e.getMessage();
         throw new NoClassDefFoundError(message);
      }
   }

   // First stage of the string decoding: single-character strings get their only character XOR-ed
   private static char[] decodeCharArray(String encoded) {
      // Arrays of two or more characters are returned unchanged.
      char[] chars = encoded.toCharArray();
      int length;
      do {
         length = chars.length;
         if (length >= 2) {
            return chars;
         }
      } while (length == 0);

      // Example: a single character with code 65 becomes 65 ^ 0x77 = 54.
      chars[0] ^= 0x77;
      return chars;
   }

   // Second stage of the string decoding: XOR with a repeating five-value key
   private static String decodeString(char[] decodeArray) {
      int length = decodeArray.length;
      int index = 0;
      do {
         int key;
         // The key is chosen by position: index 7 gives 7 % 5 = 2, so key 117 is used. Interning
         // makes equal decoded texts share one instance.
         switch (index % 5) {
            case 0:
               key = 75;
               break;
            case 1:
               key = 76;
               break;
            case 2:
               key = 117;
               break;
            case 3:
               key = 92;
               break;
            default:
               key = 119;
         }

         decodeArray[index] = (char)(decodeArray[index] ^ key);
         ++index;
      } while (index < length);

      return (new String(decodeArray)).intern();
   }

}
