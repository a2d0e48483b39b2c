/*
 * Runs one validation of a controller as a framework job, logging its start, its compiled firmware
 * model and its outcome. run hands the validator and this job to
 * BSpyderValidateUtility.checkAndValidate in VALIDATE_ONLY mode, and may keep a copy of the
 * returned logger as a dynamic property. The job state is read afterwards by ordinal, both in
 * run's logging and in success, which picks the terminal state. The static flag
 * BSpyderValidator.fallThrough decides whether each outcome branch stops or goes on to the next
 * check. The validator must also be a BComponent and an ISpyderDevice, because run casts it to
 * both.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import com.honeywell.honeywellXL10NextGen.job.ICancelableJob;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyderLogger;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BValidationJob extends BSimpleJob implements ICancelableJob {
   public final static Type TYPE = Sys.loadType(BValidationJob.class);

    public Type getType() {
        return TYPE;
    }

    private ISpyderValidate validator;
    private BSpyderValidationParameters validationParams;

    /**
    * Get the SpyderLogger
    * @return the SpyderLogger property.
    */
    public BLonSpyderLogger getSpyderLogger() {
        // The logger sits under the property name in strings[0]; this returns null until
        // addSpyderLogger has stored one.
        return (BLonSpyderLogger)get(strings[0]);
    }

    /**
    * Add the SpyderLogger if none is present
    */
    public void addSpyderLogger(BLonSpyderLogger spyderLogger) {
        // An existing logger is never replaced, so a logger stored by an earlier call stays in
        // place.
        if (get(strings[0]) == null)
            add(strings[0], spyderLogger);
    }

    public void removeSpyderLogger() {
        if (get(strings[0]) != null)
            remove(strings[0]);
    }

   /**
    * run dereferences validator and validationParams, so only the two-argument constructor gives a
    * job that can run.
    */
   public BValidationJob() {}
   public BValidationJob(final ISpyderValidate validator, final BSpyderValidationParameters validationParams)
   {
      super();
      this.validator = validator;
      this.validationParams = validationParams;
   }

   public void run(final Context cx) throws Exception {
       // The flag is read once, so the whole run uses one value even if it changes meanwhile.
       boolean fallThrough = BSpyderValidator.fallThrough;

       /* Log the start of the validation */
       log().message(strings[6] + ((BComponent)validator).getName());
      try {
         log().message(strings[5]);

          /* Log the compiled firmware model when the controller model has multiple firmware models. */
         int compiledModel = ((ISpyderDevice)validator).getCompiledFwModel();
         // The compiled model is read every time but logged only when the controller model has
         // several firmware models.
         if (((ISpyderDevice)validator).
            getSpyderModels().
            hasMultipleFwModels(((ISpyderDevice)validator).getControllerModel()))
         {
            log().message(BUtilityClass.lx.getText(strings[4]) + compiledModel);
         }

         if (validationParams.getUpdateLogger()) {
            setProgress(10);
            // This path uses the five-argument overload with true. Progress moves from 10 to 100
            // only when a logger comes back; otherwise it stays at 10 unless fallThrough is set.
            BLonSpyderLogger spyderLogger = BSpyderValidateUtility.checkAndValidate(validator, validationParams.getGenerateWarnings(), this, true,
               IValidator.VALIDATE_ONLY);

            if (spyderLogger != null) {
               // store a copy of the logger rather than the returned instance
               addSpyderLogger((BLonSpyderLogger)spyderLogger.newCopy());

               setProgress(100);
            }

            if (fallThrough) {
                // With fallThrough set, validation runs a second time, through the four-argument
                // overload.
                BSpyderValidateUtility.checkAndValidate(validator, validationParams.getGenerateWarnings(), this,
                    IValidator.VALIDATE_ONLY);

                setProgress(100);
            }
         } else {
            BSpyderValidateUtility.checkAndValidate(validator, validationParams.getGenerateWarnings(), this,
               IValidator.VALIDATE_ONLY);

            setProgress(100);
         }
     } catch (Throwable th) {
         /* Log the outcome according to the job state (ordinal 5: failed, 2: canceling) and rethrow. */
          if (5 == getJobState().getOrdinal()) {
              log().failed(strings[3] + ((BComponent)validator).getName());
              if (!fallThrough) throw th;
          }
         if (2 == getJobState().getOrdinal()) {
             log().message(strings[2] + ((BComponent)validator).getName());
             if (!fallThrough) throw th;
         }

         log().message(strings[1] + ((BComponent)validator).getName());
         throw th;
      }

      /* Log the outcome according to the job state */
      if (5 == getJobState().getOrdinal()) {
          log().failed(strings[3] + ((BComponent)validator).getName());
          if (!fallThrough) return;
      }
       if (2 == getJobState().getOrdinal()) {
           log().message(strings[2] + ((BComponent)validator).getName());
           if (!fallThrough) return;
       }

       log().message(strings[1] + ((BComponent)validator).getName());
   }

    /**
    * go to appropriate terminal status after the job has successfully completed.
    */
public void success() {
    boolean fallThrough = BSpyderValidator.fallThrough;

    // Failed (5) maps to failed, and canceling (2) or canceled (3) maps to canceled. With
    // fallThrough set, the later checks and super.success() still run after complete.
    if (5 == getJobState().getOrdinal()) {
        complete(BJobState.failed);
        if (!fallThrough) return;
    }
    if ((3 == getJobState().getOrdinal()) ||
        (2 == getJobState().getOrdinal()))
    {
        complete(BJobState.canceled);
        if (!fallThrough) return;
    }
    super.success();

}

    public boolean isJobCanceled() {
        // Both canceling and canceled count as canceled, the same two ordinals that success maps
        // to BJobState.canceled.
        if ((2 == getJobState().getOrdinal()) ||
            (3 == getJobState().getOrdinal()))
        {
            return true;
        }
        return false;

    }

/**
 * Index 0 is the logger property name, index 4 is a lexicon key for lx.getText, and the other
 * entries prefix log messages.
 */
private static final String[] strings = {
  decodeString(decodeChars("")),
  decodeString(decodeChars("")),
  decodeString(decodeChars("")),
  decodeString(decodeChars("")),
  decodeString(decodeChars("")),
  decodeString(decodeChars("")),
  decodeString(decodeChars("")),
};


/**
 * A one-character array has that character XORed with 'z'; empty and longer arrays come back
 * unchanged.
 */
private static char[] decodeChars(final String encoded) {
   final char[] retVal = encoded.toCharArray();
   final int len = retVal.length;
   if (len < 2) if (len != 0) retVal[0] ^= 'z'; else return retVal; else {}
   return retVal;
}

/**
 * Each character is XORed in place with a key picked by its index mod 5. For example, index 7 uses
 * the key for 7 % 5 = 2, which is 32. The result is interned.
 */
private static String decodeString(final char[] chars) {
   final int len = chars.length;
   int i = 0;
   do {
      final int key;
      switch (i % 5) {
         case 0:
            key = 116;
            break;
         case 1:
            key = 123;
            break;
         case 2:
            key = 32;
            break;
         case 3:
            key = 13;
            break;
         default:
            key = 122;
            break;
      }
      chars[i] = (char)(chars[i] ^ key);
      i++;
   } while (i < len);

   return new String(chars).intern();
}

}
