/*
 * Runs logic validation for a controller component and reports what it finds in a Baja job log.
 * The entry points checkAndValidate and validate both lead into runValidation. It loads the
 * application logic, picks the validator that matches the controller model, runs it and hands its
 * logger to collectLogger. collectLogger passes a logger that holds findings to
 * logValidationResults, which writes one log section for each kind of finding. doValidate instead
 * wraps the work in a submitted validation job, and the instance keeps only the validator
 * reference that isValidationRequired reads.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import com.honeywell.honeywellXL10NextGen.job.ICancelableJob;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.services.BSpyderConfigurationService;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyderLogger;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceModeActions;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.job.JobLog;
import javax.baja.job.JobLogItem;
import javax.baja.naming.BOrd;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * BSpyderValidateUtility provides a number of useful functions to manage and use the
 * Spyder Logic Validation feature.
 */

public class BSpyderValidateUtility extends BObject {

    public static final Type TYPE = Sys.loadType(BSpyderValidateUtility.class);

    public Type getType() {
        return TYPE;
    }

    /**
     * Set once by the constructor; isValidationRequired dereferences it, so an instance built with
     * null fails there.
     */
    private ISpyderValidate spyderValidate;
    
    /*
     * method to check if validation is required based on validation status
     */
    public boolean isValidationRequired()
    {
    	// Statuses 1 and 2 both mean validation is still needed; any other value, such as 0,
    	// returns false.
    	if(2 == spyderValidate.getValidateStatus() || 1 == spyderValidate.getValidateStatus())
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }

    /**
     * Rebuilds the macro's resource manager from its current block list, using the validator it
     * already holds; runValidation calls this after a completed validation.
     */
    public static void updateResourceManager(BIMacro iMacro) {
        iMacro.getResourceManagerObject().getValidator().initializeResourceManager(iMacro,iMacro.getListOfBlocksInLogic());
    }
    
    /**
     * run validation task
     * @param validator ISpyderValidate object reference
     * @param generateWarnings boolean condition to check if warnings need to be generated or not
     * @param job BJob reference
     * @param validationType integer value specifying the type of validation
     */
    public static BLonSpyderLogger validate (ISpyderValidate validator, boolean generateWarnings, BJob job, int validationType)
    {
    	// Skips the download/upload guard of checkAndValidate and never asks for the global
    	// logger, so only the early return taken for a canceled job can yield a non-null logger.
    	return runValidation(validator, generateWarnings, job, false, validationType);
    	
    }

    /**
     * check and run validation task
     * @param validator ISpyderValidate object reference
     * @param generateWarnings boolean condition to check if warnings need to be generated or not
     * @param job BJob reference
     * @param validationType integer value specifying the type of validation
     */
    public static BLonSpyderLogger checkAndValidate (ISpyderValidate validator, boolean generateWarnings, BJob job, int validationType)
    {
    	// Same as the five-argument form with updateGlobalLogger false.
    	return checkAndValidate(validator, generateWarnings, job, false, validationType);
    }
    
    public static BLonSpyderLogger checkAndValidate (ISpyderValidate validator, boolean generateWarnings, BJob job, boolean updateGlobalLogger, int validationType)
    {
    	BLonSpyderLogger logger = null;
    	boolean downloadStarted = false;
    	try
    	{
    	    // Its return value is not used; the run stops only if this call or the next one throws
    	    // a LocalizableRuntimeException, which then fails the job with its message.
    	    BUtilityClass.isDownloadOrUploadInProgress((BComponent) validator);    		
    	    BUtilityClass.addDownloadUploadProperty((BComponent) validator,encodedStrings[12]);
    	    // Set only after the mark is added, so the finally block removes only a mark that this
    	    // call set.
    	    downloadStarted = true;
    	    
    	    logger = runValidation (validator, generateWarnings, job, updateGlobalLogger, validationType);
    	    
    	}
    	catch(LocalizableRuntimeException message)
        {
            if (job != null)
            {
                job.log().failed (message.getMessage());
                job.complete(BJobState.failed);
            }
        }
    	finally
    	{
    		// On its normal path runValidation already returns null when updateGlobalLogger is
    		// false, but its canceled-job return hands back the logger, so that logger is released
    		// here; only a global-logger run returns a logger to the caller.
    		if(logger != null)
    		{
    			if(false == updateGlobalLogger)
    			{
    			    logger.cleanUpMemory();
    			    logger = null;
    			}
    		}
    		if(downloadStarted)
    		{
    		    BUtilityClass.removeDownloadUploadProperty((BComponent) validator);
    		}
    	}
		return logger;
    }
    
    /**
     * run validation task
     * @param validator ISpyderValidate object reference
     * @param generateWarnings boolean condition to check if warnings need to be generated or not
     * @param job BJob reference
     * @param updateGlobalLogger boolean condition to check if global logger needs to be updated or not
     * @param validationType integer value specifying the type of validation
     */
    private final static BLonSpyderLogger runValidation (ISpyderValidate validator, boolean generateWarnings, BJob job, boolean updateGlobalLogger, int validationType)
    {
        // Declared before try so the finally block can restore flags and release subscriptions and
        // validator state, however far the run got.
        IValidator iValidator = null;
        BApplicationLogic appLogic = null;
        int removeInfoFlag = 0;
        int infoFlagFromValidator = 0;
        ObjectSubscriber objSubscriber = null;
        BLonSpyderLogger logger = null;
        
        try
        {
            // Any exception from these checks or from loading the control program goes to the
            // catch blocks below and fails the job.
            BUtilityClass.verifyModeAndModelOfDevice((ISpyderDevice)validator);
            BDeviceModeActions.loadControlProgram((ISpyderDevice)validator, false);
            
            // The application logic lives in a slot of the validated component; the subscription
            // keeps it active while validation reads it and is undone in finally.
            appLogic = (BApplicationLogic ) ((BComponent ) validator).get (BSpyderValidateUtility.encodedStrings[0]);
            objSubscriber = new ObjectSubscriber();
            objSubscriber.subscribe(appLogic);
            
            // Validation needs the resource manager's validator, so a missing manager is rebuilt
            // first.
            if (appLogic.getResourceManagerObject() == null)
            	{
            		BApplicationManager.restoreResourceManager (appLogic);
            	}
            
            // remember the modified flag so it can be restored after validation
            if(appLogic.getModifiedFlag() == -1)
			{
            	// Example: for a flag of -1 this marker is set; the finally block first writes 0,
            	// because the flag was not 1, and then writes -1 back, so the logic ends where it
            	// started.
            	removeInfoFlag = 1;
            }
			
            // A flag of 1 is left as validation leaves it; a flag of 0 is reset to 0 in finally.
            if(appLogic.getModifiedFlag() == 1)
				infoFlagFromValidator = 1;
			
			String oldModel = appLogic.getControllerModel();
			
            iValidator = appLogic.getResourceManagerObject().getValidator();
            // The validator the model factory provides for the controller model; it is compared by
            // type name with the one stored in the resource manager.
            IValidator objectValidator = (BUtilityClass.getModelFactoryReference(oldModel)).getValidator();       
            

            if(!iValidator.getType().getTypeName().equals(objectValidator.getType().getTypeName()))				
            {
            	// A stored validator of a different type is replaced, so the validator for the
            	// current model is the one that runs.
            	appLogic.getResourceManagerObject().setValidator(objectValidator);
            }
            	
            
            // Read again because the set above may have replaced it; the old model is handed over
            // before validating.
            iValidator =  appLogic.getResourceManagerObject().getValidator();
            iValidator.setOldModel(oldModel);
            
            int fwModelFlag = ((ISpyderDevice)validator).getFwModelReadFromDevice();
            if(job instanceof ICancelableJob)
            {			    		
	    		ICancelableJob cancelableJob = (ICancelableJob)job;
	    		// Progress goes to 30 and then 70; the values 90 and 95 are set only on the
	    		// canceled path.
	    		job.setProgress(30);
				//validate logic			
				iValidator.validateLogic(appLogic, oldModel, cancelableJob,validationType,fwModelFlag);
				job.setProgress(70);

				// stop early if the job was canceled
				if(cancelableJob.isJobCanceled()){
					// A canceled run returns the findings gathered so far and skips warnings, the
					// resource manager update and endValidate; the finally block still runs.
					job.setProgress(90);
					logger = collectLogger (validator, iValidator, job, updateGlobalLogger);
					job.setProgress(95);
					return logger;					
				}
				// With the shared control flag set, the logic is validated a second time, this
				// time without passing the job.
				if(BSpyderValidator.controlFlag)
					iValidator.validateLogic(appLogic, oldModel, null,validationType,fwModelFlag);
	    		
				
			}
            else
            {
				//validate logic			
				iValidator.validateLogic(appLogic, oldModel, null,validationType,fwModelFlag);
				
            }
			
			//generate warnings if requested
			if(generateWarnings)
			{
				// Runs after validateLogic on both branches and is never reached on the canceled
				// path.
				iValidator.generateWarnings (appLogic, oldModel);
			}
							
			// Reached only on a run that was not canceled; both calls happen before the logger is
			// collected.
			updateResourceManager (appLogic);
			iValidator.endValidate (appLogic);
			
			logger = collectLogger (validator, iValidator, job, updateGlobalLogger);
			
			
			// collectLogger returns null when nothing was found, so the error check runs only when
			// findings exist; a device set to stop downloads on validation errors gets its job
			// failed if any error is present.
			if ((((ISpyderDevice ) validator).stopDownloadOnValidationError ()) && logger != null)
			{
				if(logger.getErrorsMap().size() > 0)
				job.complete (BJobState.failed);				
			}
			
        }
        catch (ActionInvokeException exception)
        {
            // Only a LocalizableRuntimeException cause fails the job, with its localized message;
            // other causes, or a null job, leave the job state unchanged.
            Throwable cause = exception.getCause();
            if (cause instanceof LocalizableRuntimeException && job != null)
            {
                String message = ((LocalizableRuntimeException )cause).getLocalizedMessage();
                job.log().failed (message);
                job.complete(BJobState.failed);
            }
        }
        catch (Exception exception)
        {
            // Any other failure prints its stack trace and, when a job exists, fails it with the
            // exception message.
            exception.printStackTrace();
            if (job != null)
            {
                job.log().failed (exception.getMessage());
                job.complete(BJobState.failed);
            }
        }
        finally
        {
        	// appLogic is still null if the failure came before the slot was read, and then no
        	// flag is touched.
        	if (appLogic != null)
        	{
				//Modified the value to default false if no info available from validator(includes editor)
				if (infoFlagFromValidator == 0)
				{
					appLogic.setModifiedFlag (0);
				}
				if (removeInfoFlag != 0)
				{					
					appLogic.setModifiedFlag(-1);
				}
        	}
            
			// Both subscriptions are released on every exit, including the canceled return and
			// failures.
			if (objSubscriber != null)
				objSubscriber.unsubscribeAll();            
		
			((ISpyderDevice) validator).releaseTempSubscription();
				
			
			// Without updateGlobalLogger the logger's memory is freed and null is returned; a
			// caller that asked for the global logger keeps it.
			if(logger != null)
			{
				if(false == updateGlobalLogger)
				{
					logger.cleanUpMemory();
					logger = null;
				}
			}
			
			// Lets the validator drop its per-run state; skipped only when the failure came before
			// the validator was fetched.
			if (iValidator != null)
			{
				iValidator.cleanUp();
			}
			
        }
        return logger;
    }
    
    /**
     * check if logger has any results to report
     * @param logger BSpyderLogger object reference
     */
    private final static boolean hasAnyResults (BLonSpyderLogger logger)
    {
 		// Returns false only when all six finding maps are empty; a single entry in any of them,
 		// such as one unused block, counts as a result.
 		if (logger.getErrorsMap().size() == 0 &&
			    logger.getWarningsMap().size() == 0 &&
			    logger.getInvalidPointsMap().size() == 0 &&
			    logger.getInvalidLinksKnobsMap().size() == 0 &&
			    logger.getUnusedBlocksMap().size() == 0 &&
			    logger.getDuplicateNamesMap().size() == 0)
		{
 			return false;
		}
 		
 		return true;    	
    }
    

    /**
     * collect logger information from validator
     * @param validator ISpyderValidate object reference
     * @param iValidator IValidator object reference
     * @param job BJob reference
     * @param updateGlobalLogger boolean condition to check if global logger needs to be updated or not
     */
    
    private final static BLonSpyderLogger collectLogger (ISpyderValidate validator, IValidator iValidator, BJob job, boolean updateGlobalLogger)
    {
        // The logger comes from the validator; when it has no findings, null is returned, so
        // callers see null for a run with nothing to report.
        BLonSpyderLogger iSpyderLogger = iValidator.getLogger ();
        BLonSpyderLogger logger = null;
        
        if(hasAnyResults(iSpyderLogger))
        {
        	logger = iSpyderLogger;
        	if(updateGlobalLogger)
        	{
        		// Only a run that asked for it pushes the findings to the shared loggers.
        		logger.updateLoggers();
        	}
        	
            if (job != null)
            {   
            	logValidationResults(logger, job,(BComponent)validator);
            }
        }
        
        return logger;
    }
  
    /**
     * log the validation results
     * @param logger BLonSpyderLogger object
     * @param job BJob object
     * @param validator BComponent object
     */
    
    private final static void logValidationResults(BLonSpyderLogger logger, BJob job, BComponent validator)
    {
    	// Read once, so every section below uses the same value of the shared flag.
    	boolean controlFlag = BSpyderValidator.controlFlag;
    	
        Map<String, BFormat> errors = null;
        Map<String, BFormat> warnings = null;
        Map<String, BFormat> duplicates = null;
        Map<String, BFormat> unused = null;
        Map<String, BFormat> invalidPoints = null;
        Map<String, BFormat> invalidLinks = null;
        
        JobLog log = job.log ();
        int warningCount = 0;
        int errorCount = 0;        

	    errors = logger.getErrorsMap ();
	    warnings = logger.getWarningsMap ();
    	
    	
    	if (errors != null)
    	{
    		errorCount = errors.size();
    	}
    	
    	if (warnings != null)
    	{
    		warningCount = warnings.size();
    	}
    	   	
        // A header naming the component, then a summary line with the error and warning counts; a
        // count stays 0 when its map is null.
        log.message (new StringBuffer (encodedStrings[6]).append (validator.getName()).append('\'').toString());
        log.message(new StringBuffer (encodedStrings[11]).append(errorCount).append(encodedStrings[7]).append(warningCount).append (encodedStrings[3]).toString());

    	if (errors != null && errors.size() > 0)
    	{
    	    // A failure inside one section is swallowed, so the remaining sections and the closing
    	    // line are still written.
    	    try
        	{
	         	// Errors use failed rather than message for their heading.
	         	log.failed (encodedStrings[9]);
	        	Set<String> errorSet = errors.keySet();
	        	Iterator<String> errorIter = errorSet.iterator();	
	        	// Keys and values are walked by two iterators in step, so each key is paired with
	        	// the value at the same position in the map's iteration.
	        	Iterator<BFormat> idIter = errors.values().iterator();			
				int errorCountLocal = 0;
				// with the control flag set, the first entry is logged without checking hasNext
				boolean skipCheck = controlFlag;
				// The section is entered only when the map has at least one entry, so the first
				// next call skipped past hasNext still has an entry to return.
				while(skipCheck || errorIter.hasNext())
				{
				    skipCheck = false;
		            // For errors and warnings the value is decoded into an action item, and only
		            // its first element becomes the log item's detail text; the other sections use
		            // the value's string form directly.
		            String rid = ValidationErrorCodes.decodeActionItem(idIter.next().toString())[0];
		            String error = errorIter.next ();
				            
		            log.add (new JobLogItem (JOB_LOG_MNUMBER, error, rid));
		            errorCountLocal++;
				}	
        	}
    	    catch(Exception e)
    	    {    	        
    	    }
    	}
    	
    	// Sections follow a fixed order: errors, invalid points, invalid links and knobs,
    	// duplicate names, warnings, then unused blocks.
    	invalidPoints = logger.getInvalidPointsMap ();
    	if(invalidPoints != null && invalidPoints.size() > 0)
    	{
    	    try
        	{
	        	log.message (encodedStrings[2]);
	        	Set<String> invPointSet = invalidPoints.keySet();
	        	Iterator<String> invPointIter = invPointSet.iterator();
	        	Iterator<BFormat> slotIter = invalidPoints.values().iterator();
				int invPointCountLocal = 0;
				boolean skipCheck = controlFlag;
				while(skipCheck || invPointIter.hasNext())
				{
				    skipCheck = false;
		            String slotName = slotIter.next().toString();
		            String invPoint = invPointIter.next ();
				            
		            log.add (new JobLogItem (JOB_LOG_MNUMBER, invPoint, slotName));
		            invPointCountLocal++;
				}
        	}
    	    catch(Exception e)
    	    {    	        
    	    }
    	}
    	
    	
    	invalidLinks = logger.getInvalidLinksKnobsMap ();
    	if(invalidLinks != null && invalidLinks.size() > 0)
    	{
    	    try
        	{
	        	log.message (encodedStrings[1]);
	        	Set<String> invLinkSet = invalidLinks.keySet();
	        	Iterator<String> invLinkIter = invLinkSet.iterator();	
	        	Iterator<BFormat> linkIter = invalidLinks.values().iterator();
				int invLinkCountLocal = 0;
				boolean skipCheck = controlFlag;
				while(skipCheck || invLinkIter.hasNext())
				{
				    skipCheck = false;
		            String linkOrd = linkIter.next().toString();
		            String invLink = invLinkIter.next ();
				            
		            log.add (new JobLogItem (JOB_LOG_MNUMBER, invLink,linkOrd));
		            invLinkCountLocal++;
				}
        	}
    	    catch(Exception e)
    	    {    	        
    	    }
    	}
    	
    	/*Report duplicate names*/
    	duplicates = logger.getDuplicateNamesMap ();
    	if(duplicates != null && duplicates.size() > 0)
    	{
    	    try
        	{
	        	log.message (encodedStrings[8]);
	        	Set<String> dupSet = duplicates.keySet();
	        	Iterator<String> dupIter = dupSet.iterator();	
	        	Iterator<BFormat> slotIter = duplicates.values().iterator();
				int dupCountLocal = 0;
				boolean skipCheck = controlFlag;
				while(skipCheck || dupIter.hasNext())
				{
				    skipCheck = false;
		            String slotName = slotIter.next().toString();
		            String oneDup = dupIter.next ();
				            
		            log.add (new JobLogItem (JOB_LOG_MNUMBER, oneDup,slotName));
		            dupCountLocal++;
				}
        	}
    	    catch(Exception e)
    	    {    	        
    	    }
    	}    	
  	
    	
    	if (warnings != null && warnings.size() > 0)
    	{
			try
			{		
				log.message (encodedStrings[10]);	        	
				Set<String> warnSet = warnings.keySet();
				Iterator<String> warnIter = warnSet.iterator();
				Iterator<BFormat> idIter = warnings.values().iterator();
				int warnCountLocal = 0;
				boolean skipCheck = controlFlag;
				while(skipCheck || warnIter.hasNext())
				{
				    skipCheck = false;
		            String rid = ValidationErrorCodes.decodeActionItem(idIter.next().toString())[0];
		            String warning = warnIter.next ();
				            
		            log.add (new JobLogItem (JOB_LOG_MNUMBER, warning,rid));
		            warnCountLocal++;

				}
			}
			catch(Exception e)
			{
			}
    	}

    	
    	unused = logger.getUnusedBlocksMap ();
    	if(unused != null && unused.size() > 0)
    	{
    	    try
        	{
	        	log.message (encodedStrings[4]);
		        Set<String> unusedBlocksSet = unused.keySet();
		        Iterator<String> unusedIter = unusedBlocksSet.iterator();
		        Iterator<BFormat> blkIter = unused.values().iterator();
		        int unusedCountLocal = 0;
		        boolean skipCheck = controlFlag;
		        while(skipCheck || unusedIter.hasNext())
		        {
		            skipCheck = false;
		            String blkOrd = blkIter.next ().toString();
		            String unus = unusedIter.next ();
		            log.add (new JobLogItem (JOB_LOG_MNUMBER, unus,blkOrd));
		            unusedCountLocal++;
		        }
	        }
    	    catch(Exception e)
    	    {    	        
    	    }
    	}   
               
    	
    	// A closing line with the component name ends this component's report.
    	log.message ( new StringBuffer (encodedStrings[5]).append (validator.getName ()).append ('\'').toString ());
    	

    }
    
    public BOrd doValidate(ISpyderValidate validate, BSpyderValidationParameters parms)
    {
    	// The configuration service's warning setting overrides parms only for a device that is
    	// not loaded; a loaded device keeps the value already in parms.
    	BSpyderConfigurationService configService = null;
    	if (!((ISpyderDevice) validate).isLoaded())
    	{
    		configService = BSpyderConfigurationService.getInstance (((BComponent)validate).getComponentSpace());		
    	}
    	if(configService!=null)
    	{
    		parms.setGenerateWarnings(configService.getValidateForWarnings());
    	}
    	
    	
    	BValidationJob job = new BValidationJob(validate, parms);
        // Submitted with a null context; the method then returns the job's location, a navigation
        // ord for a loaded device and otherwise the slot path ord.
        job.submit (null);
    	
    	if (((ISpyderDevice) validate).isLoaded())
    	{
    		return job.getNavOrd();
    	}
    	else
    		return job.getSlotPathOrd();
    }

    /*******************************************************************
	    Constant definitions */
	    private static final int JOB_LOG_MNUMBER = 0x00000000;
	
    /*******************************************************************/
	
    /**
	 * String decoding methods.
	 */
	private final static String xorString(char[] x) {
		// Each character is XORed with one of five key values chosen by its index modulo 5, and
		// the result is interned so that equal texts share one String instance.
		int len = x.length;
		for(int i=0; i<len ; i++) {
			x[i] =(char)( x[i] ^ (i%5==0?87:i%5==1?113:i%5==2?81:i%5==3?49:19) );
		}
		return new String(x).intern();
	}
	private final static char[] xorChars(String x) {
		char[] ack = x.toCharArray();
		if(ack.length<2) {
			ack[0] = (char)( ack[0] ^ 0x13 );
		}
		return ack;
	}
	
    /**
     * Holds the application-logic slot name, the log headings and the transfer marker, read by
     * index; each entry is built once when the class loads.
     */
    private static final String[] encodedStrings = {
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars(""))

    };

	/**
	 * This method clears the validator object reference.
	 */
	private final void clearValidator()
	{
		spyderValidate = null;
	}
	
	public BSpyderValidateUtility(ISpyderValidate iValidate)
	{
		// The reference is cleared and then set, so the instance reads only the validator passed
		// here.
		clearValidator();
		spyderValidate = iValidate;
	}
    
    

   
}
