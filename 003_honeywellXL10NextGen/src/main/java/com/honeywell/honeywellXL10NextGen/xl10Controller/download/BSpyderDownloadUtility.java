/*
 * Runs a download of compiled application data to a controller device and the checks around it.
 * preSpyderDownload disables authentication, checks the device's reported model and license, and
 * may force a full download after a failed earlier one. beginDownload runs checkDownload, which
 * claims the device, marks it busy and checks its mode, configuration, programmability and
 * firmware. It then runs compileAndWriteToDevice, which chooses a full or quick download and
 * passes the compiled data to the device file writer. Failures are rethrown as
 * LocalizableRuntimeException after the busy state is undone. The static alternateModeFlag is
 * shared by every instance and changes which branches several methods take.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.download;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderLicense;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.ISpyderValidate;

import java.util.ArrayList;
import java.util.List;

import javax.baja.batchJob.BValueList;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSpyderDownloadUtility
    extends BObject
{
    /**
     * Assigned in the static block at the end of the class, which runs after encodedStrings is
     * built; its module name is the first argument of every exception thrown here.
     */
    public static final Type TYPE;
    /**
     * Read from the device property named by encodedStrings[31] in the constructor and handed to
     * BDeviceUtil in verifyApplication.
     */
    BApplicationLogic applicationLogic;
    ISpyderDevice device;
    BIResourceManager resourceManager;
    /**
     * Caches the class that the static block resolves, so loadClass runs only while this is still
     * null.
     */
    static Class typeClass;
    /**
     * Static, so it is shared by all instances; compileAndWriteToDevice inverts it after a write
     * when BUtilityClass.alternateModeCounter is nonzero, and when it is set, checkModel,
     * resetFlagsAndSetRevisionNumber, writeToDevice and getDownloadStatus take extra steps.
     */
    public static boolean alternateModeFlag;
    /**
     * Filled once at class load; the entries are used by index as property names on the device and
     * as log and error texts.
     */
    private static final String[] encodedStrings = {decodeString(xorToChars("")),
            decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars("")),
            decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars("")),
            decodeString(xorToChars("")),
            decodeString(xorToChars("")),
            decodeString(xorToChars("")),
            decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars("")),
            decodeString(xorToChars("")), decodeString(xorToChars("")),
            decodeString(xorToChars(""))};

    /**
     * Chooses the download kind: a full download when the force flag is set or the controller GUID
     * differs from the stored one, otherwise the user's full-download option; a quick download
     * only when no full download is chosen and the app UUID matches the last GUID.
     */
    protected void compileAndWriteToDevice()
        throws Exception
    {
        // The flag is captured on entry, so the inversion at the end is based on its value before
        // this download.
        boolean flag1 = alternateModeFlag;
        boolean flag = false;
        ((ISpyderDownload)device).setQuickDownloadFlag(false);
        ((ISpyderDownload)device).setFullDownloadFlag(false);
        // When the force flag is set and alternate mode is off, the break skips the GUID read from
        // the controller, since a full download is already chosen; in alternate mode the GUID is
        // still read.
        label0:
        {
            if(((ISpyderDownload)device).getForceFullDownloadFlag())
            {
                flag = true;
                ((ISpyderDownload)device).setForceFullDownloadFlag(false);
                if(!flag1)
                {
                    break label0;
                }
            }
            // A GUID mismatch also forces a full download and clears any pending force request.
            if(!isControllerGUIDSameAsDatabase(device))
            {
                flag = true;
                ((ISpyderDownload)device).setForceFullDownloadFlag(false);
            }
        }
        // A full download ensures two marker child components exist on the device;
        // resetFlagsAndSetRevisionNumber removes them again.
        if(flag)
        {
            if(((BComponent)device).get(encodedStrings[4]) == null)
            {
                ((BComponent)device).add(encodedStrings[4], new BComponent(), 65540);
            }
            if(((BComponent)device).get(encodedStrings[5]) == null)
            {
                ((BComponent)device).add(encodedStrings[5], new BComponent(), 65540);
            }
        }
        boolean flag2;
        // Example: nothing forced and a user option of true gives flag2 true; anything forced
        // gives true whatever the user option is.
        if(!flag)
        {
            flag2 = ((ISpyderDownload)device).getUserOptionFullDownloadFlag();
        } else
        {
            flag2 = flag;
        }
        ((ISpyderDownload)device).setFullDownloadFlag(flag2);
        // Both download flags were cleared at the start, so a quick-download flag from an earlier
        // run never carries over here.
        if(!flag2 && device.getAppUUID().equalsIgnoreCase(((ISpyderDownload)device).getLastGUID()))
        {
            ((ISpyderDownload)device).setQuickDownloadFlag(true);
        }
        ((ISpyderDevice)device).enableDisablePollingOnNetworkobjs(false);
        ((ISpyderDevice)device).writeDeviceInstance();
        writeToDevice(flag2);
        // Reached only when writeToDevice did not throw; with a zero counter the flag keeps its
        // value.
        if(BUtilityClass.alternateModeCounter != 0)
		{
            alternateModeFlag = !flag1;
		}
    }

    /**
     * Clears a device's compile, NI-change and revision flags, removes the markers added for a
     * full download and sets the revision number from i. Example with i = 5: a relay model gets 5,
     * or 6 in alternate mode (set to 5 and then to 6); any other model gets 6.
     */
    public static void resetFlagsAndSetRevisionNumber(ISpyderDevice device1, int i)
    {
        BUtilityClass.setDeviceCompileStatusFlag(device1, 0);
        BUtilityClass.setDeviceNIChangeFlag(device1, false);
        BUtilityClass.resetRevisionFlag(device1);
        if(((BComponent)device1).get(encodedStrings[4]) != null)
        {
            ((BComponent)device1).remove(encodedStrings[4]);
        }
        if(((BComponent)device1).get(encodedStrings[5]) != null)
        {
            ((BComponent)device1).remove(encodedStrings[5]);
        }
        if(BUtilityClass.isSpyderRelayModel(device1.getControllerModel()))
        {
            BUtilityClass.setDeviceRevisionNumber(device1, i);
            if(alternateModeFlag)
			{
                BUtilityClass.setDeviceRevisionNumber(device1, i + 1);
			}
        } else
        {
            BUtilityClass.setDeviceRevisionNumber(device1, i + 1);
        }
        BUtilityClass.setDeviceControlNvRamFlag(device1, false);
        // Only with logic loaded are the SBus configuration flags and the first NI manager's
        // network setpoint flag reset; a null manager array or a null first entry skips the second
        // reset.
        if(((ISpyderDevice)device1).isLogicLoaded())
        {
            BUtilityClass.resetSBusConfigFlags((BApplicationLogic)((BComponent)device1).get(encodedStrings[31]));
            BApplicationLogic bapplicationlogic = (BApplicationLogic)((BComponent)device1).get(encodedStrings[31]);
            BINIManager abinimanager[] = BUtilityClass.getModelFactoryReference(device1.getControllerModel()).getApplicationManager().getNIManagers(bapplicationlogic);
            if(abinimanager != null && abinimanager[0] != null)
            {
                abinimanager[0].resetNetworkSetpointModifiedFlag(bapplicationlogic);
            }
        }
        BUtilityClass.LOG.trace(encodedStrings[39]);
    }

    /**
     * Validation failures are rethrown with their message only. Write failures release the in-use
     * claim, clear the busy flag, busy marker and error status, then rethrow with the device name
     * and separator encodedStrings[17] in front.
     */
    public void beginDownload()
    {
        try
        {
            checkDownload();
        }
        catch(Exception exception)
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), exception.getMessage());
        }
        try
        {
        	compileAndWriteToDevice();
        }
        catch(Exception exception1)
        {
        	FunctionalBlockUIUtil.LOG.trace(encodedStrings[29], exception1);
            // A failure to release the in-use claim is ignored so that the rest of the cleanup
            // still runs.
            try
            {
                ((IOnlineNetworkInterfaceHandler)device).resetDeviceInUse();
            }
            catch(Exception exception3) { }
            device.setBusyFlagAction(BBoolean.FALSE);
            if(((BComponent)device).get(encodedStrings[26]) != null)
            {
                ((BComponent)device).remove(encodedStrings[26]);
            }
            ((IDeviceMode)device).setSErrorStatus("");
            FunctionalBlockUIUtil.LOG.error(encodedStrings[28]);
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), new StringBuffer().append(((BComponent)device).getName()).append(encodedStrings[17]).append(exception1.getMessage()).toString());
        }
        return;
    }

    /**
     * Order: disable authentication, read the model from the device, check it, run the license
     * check with that model, then request a full download if the previous one failed.
     */
    public void preSpyderDownload()
    {
    	BUtilityClass.LOG.message(encodedStrings[40]);

        try
        {
            device.disableAuthentication();
        }
        catch(LocalizableRuntimeException LocalizableRuntimeException)
        {
            // A localizable error keeps its own message, while any other exception is replaced by
            // the localized text for encodedStrings[14].
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), new StringBuffer().append(((BComponent)device).getName()).append(encodedStrings[17]).append(LocalizableRuntimeException.getMessage()).toString());
        }
        catch(Exception exception)
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), new StringBuffer().append(((BComponent)device).getName()).append(encodedStrings[17]).append(BUtilityClass.lx.getText(encodedStrings[14])).toString());
        }
        // This model string goes to the license check; checkModel reads the model from the device
        // again on its own.
        String deviceModel = device.readControllerModelFromDevice();
        try
        {
            checkModel();
        }
        catch(Exception exception2)
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), exception2.getMessage());
        }
        try
        {
            ((ISpyderLicense)device).doLicenseCheck(BString.make(deviceModel));
        }
        catch(Exception exception4)
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), new StringBuffer().append(((BComponent)device).getName()).append(encodedStrings[17]).append(exception4.getMessage()).toString());
        }
        forceFullDownloadAfterFailure();
    }

    /**
     * Compares the display name of the configured model (s1) with that of the model the device
     * reports (s). If the brand model check finds no match, the possible models are fetched for
     * the error text.
     */
    public void checkModel()
        throws Exception
    {
        boolean flag = alternateModeFlag;
        String s = device.readControllerModelFromDevice();
        String s1 = device.getControllerModel();
        List arraylist = new ArrayList();
        boolean flag2;
        try
        {
            flag2 = ((ISpyderLicense)device).brandModelExists((ISpyderLicense)device);
        }
        catch(Exception exception)
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[14]);
        }
        BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[11]).append(flag2).toString());
        if(!flag2)
        {
            arraylist = device.getPossibleModels(device);
        }
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[16]).append(s).toString());
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[9]).append(s1).toString());
        String s2 = device.getModelInfo(s1).getDisplayName();
        String s3 = device.getModelInfo(s).getDisplayName();
        if(s3 == null)
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[10]);
        }
        // A case-insensitive mismatch fails: with more than one possible model the error lists all
        // of their names, otherwise it names the configured and the reported model.
        if(s2.compareToIgnoreCase(s3) != 0)
        {
            if(arraylist != null && arraylist.size() > 1)
            {
                String obj1 = "";
                int index = 0;
                // The counter is raised only in alternate mode; being static, it remains raised
                // for the later check in compileAndWriteToDevice.
                if(flag)
				{
                	BUtilityClass.alternateModeCounter++;
				}
                // collect the display names of all possible models
                for(; index < arraylist.size(); index++)
                {
                    // Each name is followed by the separator encodedStrings[6].
                    obj1 = new StringBuffer().append(obj1).append(device.getModelInfo(arraylist.get(index).toString()).getDisplayName()).append(encodedStrings[6]).toString();
                }

                int i = obj1.length();
                // Drops the final four characters of the joined names before they go into the
                // message.
                String s4 = obj1.substring(0, i - 4);
                throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), new StringBuffer(encodedStrings[13]).append(s2).append(encodedStrings[8]).append(s4).toString());
            } else
            {
                throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), new StringBuffer(encodedStrings[15]).append(s2).append(encodedStrings[12]).append(s3).toString());
            }
        }
        try
        {
            // Reached only when the names match; a firmware model update failure is rethrown with
            // encodedStrings[7] as a prefix.
            device.checkAndUpdateFwModel(s1);
        }
        catch(Exception exception1)
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), new StringBuffer(encodedStrings[7]).append(exception1.getMessage()).toString());
        }
    }

    /**
     * Puts the device name and separator before any verifyApplication failure; a null message is
     * replaced by encodedStrings[0].
     */
    public void checkDownload()
        throws Exception
    {
        try
        {
            verifyApplication();
        }
        catch(Exception exception)
        {
        	String string = exception.getMessage();
            if(string==null)
            {
                string = encodedStrings[0];
            }
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), new StringBuffer().append(((BComponent)device).getName()).append(encodedStrings[17]).append(string).toString());
        }
    }

    /**
     * Claims the device, then marks it busy and requires engineering mode, a configuration check
     * that passes, a programmable model and a valid firmware version; any failure inside the try
     * is undone and rethrown.
     */
    public void verifyApplication()
        throws Exception
    {
        BDeviceUtil bdeviceutil = new BDeviceUtil(device, applicationLogic);
        // Kept outside the try, so a failed claim does not run the rollback below and never
        // releases a claim it did not get.
        isDeviceInUse();
        try
        {
            markBusy();
            if(!((IDeviceMode)device).isCurrentModeEngineering())
            {
                throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[34]);
            }
            if(!bdeviceutil.checkConfigurationBeforeDownload(device.getControllerModel()))
            {
                throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[37]);
            }
            if(!device.isProgrammable(device.getControllerModel()))
            {
                throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[36]);
            }
            validateFirmwareVersion();
        }
        catch(Exception exception)
        {
            try
            {
                ((IOnlineNetworkInterfaceHandler)device).resetDeviceInUse();
            }
            catch(Exception exception2) { }
            exception.printStackTrace();
            device.setBusyFlagAction(BBoolean.FALSE);
            if(((BComponent)device).get(encodedStrings[26]) != null)
            {
                ((BComponent)device).remove(encodedStrings[26]);
            }
            ((IDeviceMode)device).setSErrorStatus("");
            FunctionalBlockUIUtil.LOG.trace(encodedStrings[35]);
            FunctionalBlockUIUtil.LOG.error(encodedStrings[28]);
            FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[38]).append(TYPE.getModule().getModuleName()).toString());
            FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[33]).append(exception.getLocalizedMessage()).toString());
            String string = exception.getMessage();
            if(string == null)
            {
                string = encodedStrings[0];
            }
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), string);
        }
    }

    /**
     * Replaces any earlier busy marker with a new child component, then sets the busy flag; a TRUE
     * result, compared by reference, sets the error status to encodedStrings[27].
     */
    private final void markBusy()
    {
        BComponent savfc = new BComponent();
        
        if (((BComponent) device).get(encodedStrings[26]) != null) {
			((BComponent) device).remove(encodedStrings[26]);
		}
        
        ((BComponent) device).add(encodedStrings[26], savfc, 4);
        try
        {
            if(BBoolean.TRUE == device.setBusyFlagAction(BBoolean.TRUE))
            {
                ((IDeviceMode)device).setSErrorStatus(encodedStrings[27]);
            }
        }
        catch(Exception exception)
        {
            // On failure the current error status text becomes the exception message.
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), ((IDeviceMode)device).getSErrorStatus());
        }
    }

    private final void forceFullDownloadAfterFailure()
    {
        // After an unsuccessful previous download both the user option and the force flag are set,
        // so compileAndWriteToDevice will choose a full download.
        if(!device.checkIfPreviousDownloadSucceded())
        {
        	BUtilityClass.LOG.trace(encodedStrings[32]);
            ((ISpyderDownload)device).setUserOptionFullDownloadFlag(true);
            ((ISpyderDownload)device).setForceFullDownloadFlag(true);
        }
    }

    /**
     * The false-return case throws inside the try, so it also goes through the catch below: the
     * retry-download property is checked and a null message is replaced by encodedStrings[0].
     */
    public void isDeviceInUse()
        throws Exception
    {
        try
        {
            if(!((IOnlineNetworkInterfaceHandler)device).checkAndSetDeviceInUse(BUtilityClass.PIRANHA_IN_USE_NUMBER))
            {
                throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[18]);
            }
        }
        catch(Exception exception)
        {
            ((ISpyderDownload)device).checkAndAddRetryDownloadProp(exception);
            exception.printStackTrace();
            String s = exception.getMessage();
            if(s==null)
            {
                s = encodedStrings[0];
            }
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), s);
        }
    }

    private final void validateFirmwareVersion()
        throws Exception
    {
        // The firmware version is read from the device first, so validation uses the current
        // value.
        device.readFirmwareVersion();
        device.setFirmwareCheckEnabled(false);
        ((ISpyderDownload)device).validateFirmware(device.getStrFirmwareVerion());
    }

    /**
     * Picks a file writer from the device's model info and stores it on the device; null fails
     * with encodedStrings[1].
     */
    public void writeToDevice(boolean flag)
        throws Exception
    {
        FunctionalBlockUIUtil.LOG.message(encodedStrings[3]);
        boolean flag1 = true;
        device.setDeviceFileWriter(BUtilityClass.getDeviceFileWriter(device.getModelInfo()));
        IDeviceFileWriter ideviceFileWriter = device.getDeviceFileWriter();
        if(ideviceFileWriter == null)
        {
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings[1]);
        }
        BValueList compiledData = device.getSpyderDataManager().getCompiledData();
        // Without a quick download the normal download runs with the full-download flag; in
        // alternate mode a quick download follows it.
        if(!((ISpyderDownload) device).getQuickDownloadFlag()) {
			// The results are combined with &=, which does not short-circuit, so both writes run
			// even after a false result; example: true then false leaves flag1 false and the
			// method throws.
			flag1 &= ideviceFileWriter.download(device, compiledData, flag);
			if (alternateModeFlag) {
				BUtilityClass.LOG.trace(encodedStrings[2]);
				flag1 &= ideviceFileWriter.quickDownload(device, compiledData);
			}
		} else {
			BUtilityClass.LOG.trace(encodedStrings[2]);
			flag1 &= ideviceFileWriter.quickDownload(device, compiledData);
		}
        if(!flag1)
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[0]);
        }
    }

    /**
     * Tests validate status 2, then 1, then a compile status that is neither 0 nor 4, then 4, then
     * 0. In normal mode the first match is returned. In alternate mode every test runs and the
     * last match wins; for example validate status 2 with compile status 0 gives
     * encodedStrings[23], not [21].
     */
    public String getDownloadStatus()
    {
        boolean flag = alternateModeFlag;
        String s = encodedStrings[24];
        if(2 == ((ISpyderValidate)device).getValidateStatus())
        {
            s = encodedStrings[21];
            if(!flag)
			{
                return s;
			}
        }
        if(1 == ((ISpyderValidate)device).getValidateStatus())
        {
            s = encodedStrings[25];
            if(!flag)
			{
                return s;
			}
        }
        if(4 != device.getCompileStatusFlag() && device.getCompileStatusFlag() != 0)
        {
            s = encodedStrings[20];
            if(!flag)
			{
                return s;
			}
        }
        if(4 == device.getCompileStatusFlag())
        {
            s = encodedStrings[19];
            if(!flag)
			{
                return s;
			}
        }
        if(device.getCompileStatusFlag() == 0)
        {
            // A nonzero revision flag gives encodedStrings[22] in normal mode; in alternate mode
            // it is overwritten by encodedStrings[23].
            if(device.getRevisionFlag() != 0)
            {
                s = encodedStrings[22];
                if(!flag)
				{
                    return s;
				}
            }
            s = encodedStrings[23];
        }
        return s;
    }

    /**
     * Adds the retry marker only when it is absent, so repeated calls leave a single property.
     */
    public static void addRetryDownloadProp(BComponent bcomponent)
    {
        if(bcomponent.get(encodedStrings[30]) == null)
        {
            bcomponent.add(encodedStrings[30], new BStruct(), 4);
        }
    }

    /**
     * Removing is also guarded, so calling this when no marker exists does nothing.
     */
    public static void removeRetryDownloadProp(BComponent bcomponent)
    {
        if(bcomponent.get(encodedStrings[30]) != null)
        {
            bcomponent.remove(encodedStrings[30]);
        }
    }

    /**
     * Compares the GUID read from the controller with the last stored GUID, or with the app UUID
     * when no GUID is stored. Each deleteCharAt works on the already shortened text, so indexes 8,
     * 12, 16 and 20 remove original positions 8, 13, 18 and 23. Input shorter than 21 characters
     * throws StringIndexOutOfBoundsException.
     */
    public static boolean isControllerGUIDSameAsDatabase(ISpyderDevice ispyderdevice)
    {
        String ip = ((IOnlineNetworkInterfaceHandler)ispyderdevice).readGUIDFromController();
        String macid = ((ISpyderDownload)ispyderdevice).getLastGUID();
        if("".equalsIgnoreCase(macid))
        {
        	macid = ispyderdevice.getAppUUID();
        }
        // strip the four hyphens of the UUID before comparing with the controller's GUID
        macid = (new StringBuffer(macid)).deleteCharAt(8).deleteCharAt(12).deleteCharAt(16).deleteCharAt(20).toString();
        return macid.equalsIgnoreCase(ip);
    }

    /**
     * An unknown class name is turned into NoClassDefFoundError; with flag false the component
     * type is returned, which Class.getComponentType gives as null for a class that is not an
     * array.
     */
    static Class loadClass(String s, boolean flag)
    {
        Class class1;
        try
        {
            class1 = Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s1);
        }
        if(!flag)
        {
            class1 = class1.getComponentType();
        }
        return class1;
    }

    private final void clearReferences()
    {
        applicationLogic = null;
        device = null;
        resourceManager = null;
    }

    /**
     * The device must also be a BComponent, because the application logic is read from its
     * property encodedStrings[31].
     */
    public BSpyderDownloadUtility(ISpyderDevice device)
    {
        clearReferences();
        this.device = device;
        applicationLogic = (BApplicationLogic)((BComponent)device).get(encodedStrings[31]);
    }

    // first stage of the string decoding: XORs the first character of short strings
    private static char[] xorToChars(String s)
    {
        // A one-character input has that character XORed in place with 103; input of two or more
        // characters is returned unchanged.
        char[] chars = s.toCharArray();
        char[] current = chars;
        int length;
        char[] result;
        do
        {
            length = current.length;
            result = chars;
            if(length >= 2)
            {
                return result;
            }
            chars = result;
            current = result;
        } while(length == 0);
        result = chars;
        current[0] ^= 103;
        return result;
    }

    // second stage of the string decoding: XORs every character with a five-value key
    private static String decodeString(char[] chars)
    {
        // Inputs of two or more characters start in state 1 (the end check); a one-character input
        // starts in state 0 and has its character transformed first.
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if(length <= 1)
        {
            state = 0;
        } else
        {
            state = 1;
        }
        // State 1 returns the interned result once index reaches limit; state 0 XORs the character
        // at index and moves index on by one.
        while(true)
        {
            if(state != 0)
            {
                if((limit = limit) <= index)
                {
                    return new String(buffer).intern();
                }
                state = 0;
                continue;
            }
            char[] target = buffer;
            int position = index;
            while(true)
            {
                char c = target[position];
                int key;
                switch(index % 5)
                {
                case 0:
                    key = 29;
                    break;

                case 1:
                    key = 9;
                    break;

                case 2:
                    key = 80;
                    break;

                case 3:
                    key = 68;
                    break;

                default:
                    key = 103;
                    break;
                }
                target[position] = (char)(c ^ key);
                index++;
                // Limit equals the input length, which is nonzero here, so the inner loop handles
                // exactly one character per pass.
                if((limit = limit) != 0)
                {
                    state = 1;
                    break;
                }
                target = buffer;
                position = limit;
            }
        }
    }

    static 
    {
        // The static block resolves the class through loadClass only on first use and caches it
        // before asking Sys for its Type.
        Class cls = typeClass;
        if(cls == null)
        {
            cls = loadClass(decodeString(xorToChars("")), false);
            typeClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }
}
