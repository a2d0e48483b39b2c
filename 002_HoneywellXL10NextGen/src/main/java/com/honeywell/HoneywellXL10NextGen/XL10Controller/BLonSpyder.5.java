package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.Restorer.BAppLogicRestorer;
import com.honeywell.HoneywellXL10NextGen.common.station.CommonModeThread;
import com.honeywell.HoneywellXL10NextGen.common.station.CommonStateThread;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaStateEnum;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.tridium.lonworks.util.NmUtil;
import java.util.Map;
import javax.baja.lonworks.BConfigParameter;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.datatypes.BConfigProps;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.util.LonFile;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BLonSpyder represents a LonWorks device in the station.
 *
 * Description: BLonSpyder derives from BDynamicDevice which is used to access devices already on the network.
 */
public class BLonSpyder extends BDynamicDevice implements BILibItem
{
    /* ------------------------------------------------------------
       Constants
       ------------------------------------------------------------ */
    static String brandName;

    /* ------------------------------------------------------------
       Class Variables
       ------------------------------------------------------------ */

    public static final Action GenerateNvs;

    /** Set Busy Flag */
    public static final Action setBusyFlagAction;

    public static final Type TYPE;
    public static final Lexicon lx;
    private static final BIcon icon;

    /* ------------------------------------------------------------
       Data Members
       ------------------------------------------------------------ */

    BApplicationLogic applicationLogic;
    BIResourceManager resourceManager;
    ICompiler compiler;
    IValidator validator;
    private BComponent[] components;
    private BComponent[] backupComponents;
    boolean initialized;
    boolean applicationUnchanged;  // used to determine if compile and download is needed or not
    boolean applicationChanged;    // used to determine if compile and download is needed or not
	boolean dirtyFlag;
    boolean configLoaded;
    BString applicationVersion;
	public boolean clearAliasTable;
	protected IDeviceFileWriter deviceFileWriter ;

    public boolean ncisRecreated;

    private static final String[] strings;

    /* ------------------------------------------------------------
       Public methods
       ------------------------------------------------------------ */

    public void endDownload()
    {
     	BUtilityClass util = new BUtilityClass();

        try{

        	// The writer finishes first and the download in-use bit is reset before the device is
        	// taken offline. `compiler` must be set again before every call, because the finally
        	// block below clears it.
        	deviceFileWriter.endDownload(compiler);

        	//Resetting the Download in progress Bit for Host
	    	 util.resetNviInUse(this);

			BUtilityClass.LOG.trace(strings[119]+clearAliasTable);
			takeOffline();
			try
			{
				boolean isDeviceOnline = false;
				if(util==null)
				{
					util = new BUtilityClass();
				}

				// Polls up to 12 times with 3 seconds between tries, so the wait for the
				// configuration to come online is at most about 36 seconds.
				for (int i=0;i<12;i++)
				{
					if(checkConfigOnline() == true)
					{
						isDeviceOnline = true;
						break;
					}
					BUtilityClass.LOG.trace(strings[110]);
					Thread.sleep(3000);
				}

				BUtilityClass.LOG.trace(strings[114]+isDeviceOnline);
				BUtilityClass.LOG.trace(strings[118]+clearAliasTable);

				//Re-enable the controller if it is not online and no alias reload is pending
				if ((!isDeviceOnline) && (!clearAliasTable))
				{
					bringOnline();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				String str = e.getMessage();
				if(str == null)
					str = strings[100];
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(), str);
			}
			finally
			{
				// This runs on every path, so the device is always re-enabled before any alias
				// reload starts.
				bringOnline();
			}
			 // reload aliases if required
			if (clearAliasTable == true)
			{
				// reload the aliases
				if(isHardOffline() != true)
				{
					// A device that is already hard offline is reloaded as it is and is not taken
					// offline again.
					takeOffline();
				}
				try
				{
					String modelName = applicationLogic.getControllerModel();
					if (strings[12].equalsIgnoreCase(modelName) || strings[13].equalsIgnoreCase(modelName) || strings[14].equalsIgnoreCase(modelName))
					{
						reloadAliases();
						FunctionalBlockUIUtil.LOG.trace(strings[111]);
					}

				}
				catch(Exception e)
				{
					throw e;
				}
				finally
				{
					bringOnline();
				}
				clearAliasTable = false; // unset the flag once reload is done

			}

			FunctionalBlockUIUtil.LOG.message(strings[115]) ;


			//Setting In Use Bit for Call
			int inUseNum = util.PIRANHA_IN_USE_NUMBER;
			// The in-use bit is held only while the modified NVs are written, and it is reset
			// right after.
			util.checkAndSetNviInUse(inUseNum,this);

			boolean modified = writeModifiedNvs();

			FunctionalBlockUIUtil.LOG.message(strings[112]) ;
			//Resetting the In Use Bit for the Call
			if(util==null)
			{
				util = new BUtilityClass();
			}
			util.resetNviInUse(this);


			BApplicationLogic appLogic = (BApplicationLogic)get(strings[17]);
			boolean enable = false;

			// A changed application alone is enough. An unchanged application needs a schedule,
			// holiday or daylight-saving change, or an NCI written by writeModifiedNvs.
			if ((true == applicationChanged) || ((true == applicationUnchanged) &&
				((BUtilityClass.isScheduleModified(appLogic) == true)
				|| (BUtilityClass.isHolidayModified(appLogic) == true) || (BUtilityClass.isDayLightSavingModified(appLogic)) == true || modified)))
			{
				enable = true;
			}

			// The revision is read from the device and bumped only when enable is true. For
			// example, a device at 7 with a changed application gets 8 written and stored;
			// otherwise 7 is stored unchanged.
			int revision = readFeatureConfig();
			BUtilityClass.LOG.trace(strings[116]+enable);
			if (true == enable)
			{
				revision ++;
				writeFeatureConfig(revision);
			}
			BUtilityClass.LOG.trace(strings[120]);

			ncisRecreated = false;

			appLogic.setCompileStatus(0);  // set to not compiled

     		appLogic.setShortStackFlag(false);

     	    BUtilityClass.resetRevisionFlag(appLogic);
            appLogic.setRevisionNumber(revision);
     	    BUtilityClass.setControlNvRamModified(appLogic, false);

     		BUtilityClass.LOG.trace(strings[121]);
            compiler.enableDisablePolling(true);

            compiler.cleanup() ;

            if(get(strings[113]) != null)
            {
                remove(strings[113]);
            }

            // This check comes after polling is re-enabled and cleanup has run, but before
            // super.endDownload. On a configuration error the catch below releases the busy flag
            // and the application logic.
            if(hasConfigError())
            {
            	throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[107]);
            }

            super.endDownload();
            setBusyFlagAction(BBoolean.FALSE);
			if( get(strings[47]) != null )
			{
				remove( strings[47]);
			}
            setSErrorStatus("");

            applicationLogic = (BApplicationLogic)get(strings[17]);
            applicationLogic.componentNotInUse();

            BUtilityClass.LOG.message(strings[109]) ;

            String version = null;
            int controllerStartValue;
            // Alarms are switched only after a changed application, and only when the parser's
            // start value for this model is 0.
            if(applicationChanged==true)
            {
                version = BLonSpyder.strings[106];
                BXL10NextGenParser instance = BXL10NextGenParser.getInstance();
                controllerStartValue = instance.getStartValue(applicationLogic.getControllerModel(),version);
                if(controllerStartValue==0)
                {
                    BUtilityClass.LOG.trace(strings[117]);
                    enableDisableAlarms();
                }
            }

        }
        catch(Exception exception)
        {
        	util.resetNviInUse(this);
        	exception.printStackTrace() ;
        	setBusyFlagAction(BBoolean.FALSE);
			if( get(strings[47]) != null )
			{
				remove( strings[47]);
			}
            setSErrorStatus("");
            applicationLogic = (BApplicationLogic)get(strings[17]);
            applicationLogic.componentNotInUse();
            FunctionalBlockUIUtil.LOG.trace(strings[108]) ;  /* this is an end of Download failure */
            FunctionalBlockUIUtil.LOG.error(strings[101]) ;

    		throw new LocalizableRuntimeException(getType().getModule().getModuleName(), exception.getMessage());
        }
        finally
        {
            // Always clears the compiler and the application version, even after a failure.
            if(get(strings[113]) != null)
            {
                remove(strings[113]);
            }
            applicationVersion = null;
            compiler = null;
        }
    }

    // writes the mandatory NVs and the modified or recreated NCIs to the device; returns whether an NCI was written.
	private final boolean writeModifiedNvs()
	{
		boolean modified = false;
		Map<String, INetworkVariable> map = BUtilityClass.getNetworkVariableMap(applicationLogic);
		BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
		String path = parser.getModelUtilityClassName(applicationLogic.getControllerModel(), strings[126]);
		String className = parser.getModelUtilityClassName(applicationLogic.getControllerModel(), strings[130]);
		BFixedNvGenerator fixedNvGen = new BFixedNvGenerator(path, applicationLogic.getResourceManagerObject(), className);
		// Only components that are foreign-persistent and writable are considered. Mandatory NVs
		// are always force-written but do not count as modified.
		for (SlotCursor c = this.getProperties() ; c.nextComponent(); )
		{
			BComponent component = (BComponent) c.get();
			if (component.getType().is(BLonComponent.TYPE))
			{
				BLonComponent lonComponent = (BLonComponent)component;
				if (lonComponent.isForeignPersistent() && lonComponent.isWriteable())
				{
					if (fixedNvGen.isMandatoryNV(lonComponent.getName()))
					{
						BUtilityClass.LOG.trace(strings[157]+lonComponent.getName());
						lonComponent.doForceWrite();
					}
					else
					{
						INetworkVariable nv = map.get(lonComponent.getName());
						// Components missing from the map or not NCIs are skipped. An NCI's
						// modified indicator is reset whether or not it was written.
						if (nv instanceof BXL10NextGenNci)
						{
							// written modified or recreated NCIs
							if (((BXL10NextGenNci)nv).getBNciModified().getBoolean() || ncisRecreated)
							{
								BUtilityClass.LOG.trace(strings[157]+lonComponent.getName());
								lonComponent.doForceWrite();
								modified = true;
							}
							((BXL10NextGenNci)nv).setBNciModified(BLonBoolean.make(false)); // reset the indicator
						}

					}
				}

			}
		}
		return modified;
	}

	/**
     * Generate the XIF file for the device.
     */
    public void doGenerateXIF()
    {
        BXIFGenerator xifGenerator = new BXIFGenerator(this);
    }

    public void doGenerateNvs()
    {
        BIApplication appObject = (BIApplication)get(strings[17]);
        try
        {
        	((BIXL10VirtualParent)appObject).componentInUse();
			resourceManager = appObject.getResourceManagerObject();
			// This controller model and any mode other than engineering are rejected before any
			// compile work.
			if (appObject.getControllerModel().compareToIgnoreCase(strings[94]) == 0)
			{
                throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[103]);
			}
            if(!resourceManager.isCurrentModeEngineering())
            {
                throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[43]);
            }


            setCompileFlag(2);

           	// Marks the application changed, so the next endDownload bumps the revision.
           	applicationChanged	= true;
            applicationUnchanged = false;
            fullCompile();

        }
        catch(LocalizableRuntimeException exp)
		{
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), exp.getMessage());
		}

        catch(Exception exception)
        {
        	exception.printStackTrace();
        }
		finally
		{
			((BIXL10VirtualParent)appObject).componentNotInUse();
		}
        if(get(strings[113]) != null)
        {
            remove(strings[113]);
        }
    }

    public void beginUpload()
    {
    	// Runs outside the try, so a verification failure skips the cleanup in the catch below.
    	verifyUpload();
        try
        {
             applicationLogic = (BApplicationLogic)get(strings[17]);
             applicationLogic.componentInUse();

            FunctionalBlockUIUtil.LOG.message(strings[294]) ;

            if( BBoolean.TRUE == this.setBusyFlagAction(BBoolean.TRUE) )
			{
                setSErrorStatus(strings[290]);
				String modelName = null;

                modelName = BUtilityClass.readControllerModelFromDevice(this);

                BIUpload uploader = BUtilityClass.getUploader(modelName);

				if( uploader == null )
				{
    				throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[292]);
				}

				if (uploader != null)
				{
					if( get(strings[77]) == null)
					{
						// The uploader is attached as a child slot while it runs. checkRemove
						// refuses to remove the application logic while this slot exists.
						add(strings[77],(BValue)uploader, 4);
					}
				}

                // The busy flag is cleared here only when UploadCnfg returns nonzero. On a zero
                // return it stays set until endUpload clears it.
                if(uploader.UploadCnfg(this) != 0)
				{
                    setBusyFlagAction(BBoolean.FALSE);
    			}
    			if( get(strings[77]) != null )
				{
					remove( strings[77]);
				}

				// NVs are regenerated from the uploaded configuration, and then the application is
				// marked not compiled and unmodified.
				GenerateNvs();
				applicationLogic = (BApplicationLogic)get(strings[17]);
				applicationLogic.setCompileStatus(0);  // Indicates the application is not Compiled
				applicationLogic.setModifiedFlag(0);
				applicationLogic.setShortStackFlag(false);
     			BUtilityClass.resetRevisionFlag(applicationLogic);

     	       	BUtilityClass.setControlNvRamModified(applicationLogic,false);

				setSErrorStatus(strings[293]);


            }

        }
        catch(Exception exception)
        {
        	new BUtilityClass().resetNviInUse(this);
            exception.printStackTrace();
            setBusyFlagAction(BBoolean.FALSE);
            if( get(strings[47]) != null )
			{
				remove( strings[47]);
			}
            if( get( strings[77]) != null )
			{
				remove( strings[77]);
			}

            FunctionalBlockUIUtil.LOG.trace(strings[289]);
            FunctionalBlockUIUtil.LOG.error(strings[291]);
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(),exception.getMessage());
        }
        finally
		{
            applicationLogic.componentNotInUse();
		}
    }

    public void endUpload()
    {
    	BUtilityClass util = new BUtilityClass();

        try
        {
             applicationLogic = (BApplicationLogic)get(strings[17]);
             applicationLogic.componentInUse();
           	super.endUpload();

           	util.resetNviInUse(this);

            setBusyFlagAction(BBoolean.FALSE);
            if( get(strings[47]) != null )
			{
				remove( strings[47]);
			}
    		setSErrorStatus("");
    		String devName = getItemName();
    		FunctionalBlockUIUtil.LOG.trace(strings[56]+devName) ;
    		BComponent parent = (BComponent)getParent();
			try {
				// The device slot is renamed to its item name. An illegal or duplicate name is
				// only logged, and the current name is kept.
				parent.rename(parent.getProperty(this.getName()), SlotPath.unescape(devName));
			}catch(IllegalNameException ine){
	    		BUtilityClass.LOG.trace(strings[50]);
			 }
			 catch(DuplicateSlotException not_required){
				BUtilityClass.LOG.trace(strings[55],not_required);
	    	}

        	// With a loaded configuration, the network config values are refreshed. Otherwise the
        	// application logic is restored, and restore failures are only logged.
        	if(this.configLoaded == true)
        	{
        		FunctionalBlockUIUtil.LOG.trace(strings[52]);
               	updateNetworkConfigValues(true);
        	}
        	else
        	{
                try
                {
                    BApplicationLogic appLogic = (BApplicationLogic)get(strings[17]);
                    BAppLogicRestorer restorer = new BAppLogicRestorer();
                    restorer.restore(appLogic);
                    appLogic = null;
                }
             	catch(Exception exp)
            	{
            		BUtilityClass.LOG.trace(strings[54],exp);
            	}
       		}

        }
        catch(Exception exception)
        {
        	util.resetNviInUse(this);
			setBusyFlagAction(BBoolean.FALSE);
			if( get(strings[47]) != null )
			{
				remove( strings[47]);
			}
            setSErrorStatus("");

        	FunctionalBlockUIUtil.LOG.trace(strings[53]) ;
        	FunctionalBlockUIUtil.LOG.error(strings[51]) ;
        	exception.printStackTrace();
        	// An exception without a message is not rethrown.
        	if (exception.getMessage() != null)
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), exception.getMessage());
        }
		finally
		{
            applicationVersion = null;
		    applicationLogic.componentNotInUse();
		}
    }

    /**
     * Refreshes only when the compile status is 0, the value that endDownload and beginUpload set
     * as not compiled.
     */
    private final void updateConfigIfCompiled(BApplicationLogic appLogic)
    {
    	int compileStatus = appLogic.getCompileStatus();

    	if(compileStatus == 0)
    	{
    		updateNetworkConfigValues(false);
    	}
    }

    /**
     * Only removal of the application logic slot is guarded. It is blocked while either of the two
     * checked child slots exists. If the check itself throws, removal is allowed.
     */
    public void checkRemove(Property prop, Context cx)
    {
    	if(prop.getName().compareToIgnoreCase(strings[17]) == 0)
    	{
    		boolean canRemove = true;
    		try
    		{
    			if (get(strings[77]) != null  ||  get(strings[75]) != null)
    			{
    				canRemove = false;
    			}
    		}
    		catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    		if (canRemove != true)
    		{
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[76]);
    		}
    	}
    }


    public BLonComponent doGetNv(BString name) throws Exception
    {
    	FunctionalBlockUIUtil.LOG.trace(strings[176]+name);
        byte[] nvt = new byte[1]; 
        LonFile file = null;
        // The value is fetched into a copy, so the live component in the station is left
        // untouched.
        BLonComponent nvWidget = (BLonComponent) (get(name.getString())); 
        BLonComponent nvCopy = (BLonComponent) nvWidget.newCopy();
        nvCopy.copyFrom(nvWidget);

        checkState(); 
        
        FunctionalBlockUIUtil.LOG.trace(strings[177]);
        FunctionalBlockUIUtil.LOG.trace(strings[175]+name.getString());
    	if ( nvCopy instanceof BNetworkConfig) {
            FunctionalBlockUIUtil.LOG.trace(strings[174]);
    		nvt = NmUtil.fetchNv(lonNetwork().lonComm(), getSubnetNodeAddress(), ((BNetworkConfig) nvCopy).getNvIndex(), false);
    		nvCopy.fromNetBytes(nvt);
    	}
    	else if (nvCopy instanceof BNetworkVariable) {
            FunctionalBlockUIUtil.LOG.trace(strings[173]);
    		nvt = NmUtil.fetchNv(lonNetwork().lonComm(), getSubnetNodeAddress(), ((BNetworkVariable) nvCopy).getNvIndex(), false);
    		nvCopy.fromNetBytes(nvt);
    	}
    	else if ((Object)nvCopy instanceof BConfigParameter)
        {
            FunctionalBlockUIUtil.LOG.trace(strings[169]);
    		BConfigProps props = ((BConfigParameter)(Object)nvCopy).getConfigProps();
    		// Writable parameters are read from LON file 1 and const parameters from file 2.
    		int fNum = 0;
    		if (props.getModifyFlag().isConst())
    		{
    			fNum = 1;
    		}
    		fNum++; // LON file numbers start at 1

    		file = getLonFileOpen(fNum);
    		if (file == null)
    		{
    			throw new RuntimeException(strings[168]+getName()+strings[172]);
    		}
    		try
    		{
    			nvCopy.getData().fromNetBytes(file.read(props.getOffset(), props.getLength()));
    			nvCopy.getData().readOk();
    		}
    		catch(Throwable e)
    		{
    			nvCopy.getData().readFail(e.toString());

    			lonNetwork().log().warning(strings[170]+getParent().getName()+':'+getName(), e);
    		}
            FunctionalBlockUIUtil.LOG.trace(strings[171]);
    	}
        else
        {
            FunctionalBlockUIUtil.LOG.trace(strings[167]);
        }
    	return nvCopy;
    }

    public void doSetNv(BLonComponent nv)
    {
        BINetworkVariable nvToSet;
        byte[] nviValue;

        // Only the two accepted type names are written. Any other NV is logged and ignored.
        if (!nv.getType().getTypeName().equalsIgnoreCase(strings[266]) &&
            !nv.getType().getTypeName().equalsIgnoreCase(strings[267]))
        {
            FunctionalBlockUIUtil.LOG.trace(nv.getName() + strings[268]);
            return;
        }

        // Set the NV
        nvToSet = (BINetworkVariable) nv;
        try
        {
            nviValue = nvToSet.getData().toNetBytes();
            NmUtil.setNvValue(this, nvToSet.getNvConfigData(), nviValue);
        }
        catch (LonException e)
        {
            e.printStackTrace();
        }
    }

	/**
	 * doModeChangeAction.
	 *
	 * @param mode BPiranhaModeEnum
	 */
	public void doModeChangeAction(BPiranhaModeEnum mode)
	{
		 try
		 {
			// When the busy flag is taken, the mode change runs on its own thread and the flag
			// stays set after this returns. Here it is cleared only on failure.
			if( BBoolean.TRUE == this.setBusyFlagAction(BBoolean.TRUE) )
			{
				setSErrorStatus(lx.getText(strings[15]));
				setRequestedMode(mode);
				Thread modeThread = new CommonModeThread(this);
		  		modeThread.start();
			}
		 }
		 catch(Exception exp)
		 {
		 	exp.printStackTrace();
		 	setBusyFlagAction(BBoolean.FALSE);
		 }
	}

	/**
	 * doStateChangeAction.
	 *
	 * @param state BPiranhaStateEnum
	 */
	public void doStateChangeAction(BPiranhaStateEnum state)
	{
		 try
		 {
			// When the busy flag is taken, the state change runs on its own thread and the flag
			// stays set after this returns. Here it is cleared only on failure.
			if( BBoolean.TRUE == this.setBusyFlagAction(BBoolean.TRUE) )
			{
				setSErrorStatus(lx.getText(strings[188]));
  				setRequestedState(state);
				Thread stateThread = new CommonStateThread(this);
		 		stateThread.start();
			}
		 }
		 catch(Exception exp)
		 {
		 	exp.printStackTrace();
		 	setBusyFlagAction(BBoolean.FALSE);
		 }
	}

	/**
	 * Acts as the lock for long device operations. Taking it while it is held throws with the
	 * current status text as the message. FALSE always clears it, and any other value returns
	 * FALSE with no change.
	 */
	public BBoolean doSetBusyFlagAction(BBoolean flag)
	{
        boolean ret = false;

        if(BBoolean.TRUE == flag)
        {
        	boolean waitingFlag = getBusyFlag();
			if(waitingFlag == true)
			{
				throw new LocalizableRuntimeException(this.lx.module.getModuleName(), getSErrorStatus());	//Displaying the Error Message
			}
			else
			{
		        ret = true;
		        setBusyFlag(true);	  // setting the flag
			}
        }
        else if(BBoolean.FALSE == flag)
        {
        	 ret = true;
    		 setBusyFlag(false);	  // unsetting the flag
        }
        return BBoolean.make(ret);
	}

	/**
	 * Returns an integer value for Commissioned/Uncommissioned status.
	 *
	 * @return integer
	 */
	public BInteger doIsCommissioned()
	{
		BUtilityClass uc = new BUtilityClass();
		return BInteger.make(uc.isDeviceCommissioned(this));
	}
}
