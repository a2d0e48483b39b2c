/*
 * Uploads a controller's application logic and data into the tool's copy of the device held in the
 * device field, and resets the device's flags afterwards. learnLogic drives the whole flow: it
 * takes the device-in-use and busy flags, adds a marker slot, and calls checkForQuickOrFullUpload
 * to compare the controller's GUID with the last downloaded one. From there it either reloads the
 * existing logic or swaps in fresh logic copied from a library item, and it restores the original
 * logic if that fails. Marker slots added to and removed from the device component, and the static
 * BSylkIODevice.flowFlag, carry state between these methods. preSpyderUpload and postSpyderUpload
 * check and reset device state around an upload, and syncFromFieldDevice pulls schedules and proxy
 * data through an uploader component.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.library.BAppLibrary;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.util.BSpyderProgressDialog$Worker;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.SpyderRegistry;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ISpyderCompile;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.command.ObjectSubscriber;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.BIUpload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.BSpyderIIUpload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.ISpyderValidate;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.ArrayList;

import javax.baja.driver.BDevice;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.space.Mark;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.util.BBitSet;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;

public class BSpyderUploadUtility extends BObject {

//********************************************************************
//BSpyderUploadUtility
//********************************************************************

	public Type getType() {
		return TYPE;
	}

	/**
	 * Runs three checks in order, because the license check and the firmware update both need the
	 * model read first. Each failure is rethrown as a LocalizableRuntimeException under this
	 * module's name.
	 */
	public void preSpyderUpload() {

		String controllerModel = null;
		try {
			// A failed model read prints its stack trace and is reported with the fixed key
			// encodedStrings[18] instead of the original message.
			controllerModel = BUtilityClass.readControllerModelFromDevice(device);
		} catch (Exception e) {
			e.printStackTrace();
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(),encodedStrings[18]);
		}

		// The license failure message is passed on as the lexicon key of the new exception.
		try {
			((ISpyderLicense)device).doLicenseCheck(BString.make(controllerModel));
		} catch (Exception ex) {
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), ex.getMessage());
		}

		try {
			// The status string is set only when the firmware model update completes without
			// throwing.
			device.checkAndUpdateFwModel(controllerModel);

			((IDeviceMode)device).setSErrorStatus(encodedStrings[19]);

		} catch (Exception e) {
			String message = e.getMessage();
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), message);
		}
	}

	/**
	 * Clears the modified, compile, revision, NV RAM and validation flags after an upload,
	 * recompiling first when marker slot encodedStrings[0] is present. It then sets the flags back
	 * to a modified state for tool versions in two ranges.
	 */
	public void postSpyderUpload() {
	
		// Local copy of the shared static counter; it is written back, incremented by one, only
		// when BUtilityClass.flowSwitch is nonzero.
		int flowFlag = BSylkIODevice.flowFlag;
		// Refreshes the cached field from the device slot, because learnLogic may have replaced
		// the logic component since construction.
		applicationLogic = (BApplicationLogic)((BComponent)device).get(encodedStrings[1]);
		// Cleared first; the version check below can set it back to 1 at the end.
		device.setAppModifiedFlag(0);

		// Tool versions within these ranges leave the application marked as modified.
		boolean controltwoVersion = false ;
		// The device must also implement IOnlineNetworkInterfaceHandler or this cast throws.
		BString toolVersion = ((IOnlineNetworkInterfaceHandler)device).getToolVersion();

		// A null tool version leaves controltwoVersion false, so the flags stay cleared.
		if (toolVersion!= null)  {
			Version version = new Version(toolVersion.getString());
			// Both ranges include their lower bound and exclude their upper bound: a version equal
			// to encodedStrings[9] matches, one equal to encodedStrings[10] does not.
			if ((version.compareTo(new Version(encodedStrings[9]))>=0 &&  version.compareTo(new Version(encodedStrings[10]))<0)
					|| (version.compareTo(new Version(encodedStrings[6]))>=0 &&  version.compareTo(new Version(encodedStrings[7]))<0))  {
				controltwoVersion = true ;
			}
		}

		((BIApplication) applicationLogic).resetNIModifiedFlag(null);

		// learnLogic adds slot encodedStrings[0] just before its learn step and removes it in a
		// finally block, so this recompile branch runs only while that slot exists.
		if (((BComponent)device).get(encodedStrings[0]) != null) {
			try {
				// Old binary info is cleared before compiling against the firmware model read from
				// the device, and the binary-modified bits are reset afterwards.
				device.getSpyderDataManager().clearAllBinaryInfo();
				((ISpyderCompile)device).beginCompile(null, device.readDeviceFwModel(), true);
				((ISpyderCompile)device).setBinaryModified(BBitSet.DEFAULT);

				// Replaces marker slot encodedStrings[8] with the download/upload property. Any
				// failure in this block is only traced, so the status resets below still run.
				if (((BComponent)device).get(encodedStrings[8]) != null)	{
					((BComponent)device).remove(encodedStrings[8]);
					BUtilityClass.addDownloadUploadProperty((BComponent)device, 
							BUtilityClass.lx.getText(encodedStrings[4]));
				}
			} catch (Exception e) {
				BUtilityClass.LOG.trace(encodedStrings[3], e);
			}		
		}

		//setting status
		device.setCompileStatusFlag(0);
		device.setNiChangeFlag(false);
		BUtilityClass.resetRevisionFlag(device);
		device.setControlNvRamFlag(false);
		((ISpyderValidate)device).setValidateStatus(0);
		device.setDeviceStatus(1);
		device.checkAndSetDeviceStatus();
		((IDeviceMode)device).setSErrorStatus(encodedStrings[5]);


		// This must follow the resets above, or they would overwrite these values (modified 1,
		// compile status 3, device status 4).
		if (controltwoVersion)	{
			BUtilityClass.LOG.trace(encodedStrings[2]);
			device.setAppModifiedFlag(1);
			device.setCompileStatusFlag(3);
			device.setDeviceStatus(4);
		}

		// Increments the shared counter that other methods read as flowFlag.
		if (BUtilityClass.flowSwitch != 0) {
			flowFlag++;
			BSylkIODevice.flowFlag = flowFlag;
		}
		
	}

	/**
	 * Returns null when a quick upload was done or an error was shown with flowFlag 0, and throws
	 * in the other error cases. For a full upload it returns a list of the current logic, the
	 * dashed GUID and the pre-upload compile status, which learnLogic reads back by index.
	 */
	public ArrayList checkForQuickOrFullUpload(BWidget parent) {
		int flowFlag = BSylkIODevice.flowFlag;
		BILibItem libItem = null;
		ArrayList uploadInfo = null;
		String guid = null;
		boolean errorOccured = false;
		String localizedKey = null;

		// The current application logic slot is cast to a library item and becomes element 0 of
		// the result.
		libItem = (BILibItem)((BComponent)device).get(encodedStrings[1]);

		// A stale quick-upload marker is removed so that learnLogic later sees only a marker set
		// by this call.
		if (((BComponent)device).get(encodedStrings[29]) != null) {
			BUtilityClass.LOG.trace(encodedStrings[33]);
			((BComponent)device).remove(encodedStrings[29]);
		}

		// Captured before anything changes, so learnLogic can restore this compile status if the
		// full upload fails.
		int preUploadCompileStatusFlag = device.getCompileStatusFlag();
		
		// Outside engineering mode the busy flag is released. With a parent and flowFlag 0 the
		// method shows a dialog, removes marker encodedStrings[8] and returns null. With a parent
		// and a nonzero flowFlag it shows the dialog and then throws, and without a parent it only
		// throws.
		if (!((IDeviceMode)device).isCurrentModeEngineering()) {
			BUtilityClass bUtilityClass = new BUtilityClass();
			device.setBusyFlagAction(BBoolean.FALSE);
			if (parent != null) {
				BDialog.error(parent, bUtilityClass.getTextFromLexicon(encodedStrings[56]));
				if (flowFlag == 0) {
					if (((BComponent)device).get(encodedStrings[8]) != null) {
						((BComponent)device).remove(encodedStrings[8]);
					}
					return null;
				}
			}
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings[56]);
		}
		
		// A LocalizableRuntimeException keeps its own lexicon key; any other exception is reported
		// with key encodedStrings[57].
		try {
			String controllerModel = BUtilityClass.readControllerModelFromDevice(device);
			guid = ((ISpyderUpload)device).getGUIDFromController(controllerModel, true);
		} catch(LocalizableRuntimeException lre) {
			errorOccured = true;
			localizedKey = lre.getLexiconKey();
		} catch (Exception e) {
			errorOccured = true;
			localizedKey = encodedStrings[57];
		}

		// Device-in-use and busy are released before the error is reported, then the same
		// parent/flowFlag rules as above apply.
		if (errorOccured) {
			((IOnlineNetworkInterfaceHandler)device).resetDeviceInUse();
			device.setBusyFlagAction(BBoolean.FALSE);
			if (parent != null) {
				// lx is the module lexicon loaded in the static initializer.
				BDialog.error(parent, lx.getText(localizedKey));
				if (flowFlag == 0) {
					if (((BComponent)device).get(encodedStrings[8]) != null) {
						((BComponent)device).remove(encodedStrings[8]);
					}
					return null;
				}
			}
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), localizedKey);
		}

		// A null GUID goes to the else branch below, which reports encodedStrings[54].
		if (guid != null) {

			// Inserts dashes at offsets 8, 13, 18 and 23 to give the 8-4-4-4-12 layout. For
			// example, 0123456789abcdef0123456789abcdef becomes
			// 01234567-89ab-cdef-0123-456789abcdef. The input needs at least 20 characters, or the
			// last insert throws.
			String modifiedGuid = new  StringBuffer(guid).insert(8, '-').insert(13, '-').
			insert(18, '-').insert(23, '-').toString();

			BUtilityClass.LOG.trace(encodedStrings[52] +modifiedGuid);

			// The GUID is compared case-insensitively with the fixed value encodedStrings[59]; on
			// a match nothing is uploaded.
			if (modifiedGuid.equalsIgnoreCase(encodedStrings[59])) {
				device.setBusyFlagAction(BBoolean.FALSE);
				if (parent != null) {
					BDialog.message(parent, lx.getText(encodedStrings[58]));
					if (flowFlag == 0) {
						if (((BComponent)device).get(encodedStrings[8]) != null) {
							((BComponent)device).remove(encodedStrings[8]);
						}
						return null;
					}
				}
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings[58]);
			}

			// A configuration error on the device is also written into the error status before it
			// is reported.
			if (device.getConfigError() != null) {
				((IDeviceMode)device).setSErrorStatus(lx.getText(encodedStrings[58]));
				device.setBusyFlagAction(BBoolean.FALSE);
				if (parent != null) {
					BDialog.message(parent, lx.getText(encodedStrings[58]));
					if (flowFlag == 0) return null;
				}
				throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings[58]);
			}

			// Slot encodedStrings[30] is added here if missing; learnLogic's catch block removes
			// it when the full upload fails.
			if (((BComponent)device).get(encodedStrings[30]) == null) {
				((BComponent)device).add(encodedStrings[30], new BComponent(), 4);
			}

			//if the tool has the same Guid and the device does not have any pending changes in Engineering Tool - Quick Upload is possible.
			if (((ISpyderDownload)device).getLastGUID().equalsIgnoreCase(modifiedGuid) &&
					device.getAppModifiedFlag() == 0 && device.getCompileStatusFlag() == 0) {
				// This is the quick upload path. Busy is released because learnLogic will only
				// reload the logic already in the device.
				device.setBusyFlagAction(BBoolean.FALSE);

				// With a parent and flowFlag 0 only the dialog is shown. Otherwise a notification
				// of type 0 is raised as well, and any error from it is swallowed.
				notify: {
					if (parent!= null) {
						BDialog.message(parent, encodedStrings[55]);
						if (flowFlag == 0) break notify;
					}
					try {
						BHoneywellNotification notification = new BHoneywellNotification();
						BLabel label = new BLabel(encodedStrings[55]);
						notification.setDetails(label);
						notification.setNotificationType(0);
						notification.raise(null);
					} catch (Exception e) {
						// The notification is optional; failures are ignored.
					}
				}

				//This property is set so that existing Blocks can be reloaded in WB

				if (((BComponent)device).get(encodedStrings[29]) != null) {
					// The quick-upload marker is re-added as a fresh component so learnLogic sees
					// it and reloads the existing logic.
					BUtilityClass.LOG.trace(encodedStrings[33]);
					((BComponent)device).remove(encodedStrings[29]);
				}

				BUtilityClass.LOG.trace(encodedStrings[53]);
				((BComponent)device).add(encodedStrings[29], new BComponent(), 4);
				// A null return tells learnLogic that no full upload is needed.
				return null;
			}
			
			// Positions 0 to 2 are fixed because learnLogic reads them by index.
			uploadInfo = new ArrayList();
			uploadInfo.add(0, libItem);
			uploadInfo.add(1, modifiedGuid);
			uploadInfo.add(2, new Integer(preUploadCompileStatusFlag));
			
		} else {
			// The controller returned no GUID.
			device.setBusyFlagAction(BBoolean.FALSE);
			if (parent != null) {
				BDialog.message(parent, encodedStrings[54]);
				if (flowFlag == 0) return null;
			}
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings[54]);
		}

		return uploadInfo;
	}

	/**
	 * Runs an upload from the device into the tool. If the flag and device checks pass, it either
	 * reloads the current logic or, after the user confirms, replaces it with fresh logic built
	 * from the matching library item. Exceptions from the full upload are swallowed after a
	 * rollback and an error dialog, and polling is always re-enabled at the end.
	 */
	public void learnLogic(BWidget parent, ISpyderDevice _device, BSpyderProgressDialog$Worker worker) throws Exception {
		// When true, the inner finally block releases device-in-use and busy, removes marker
		// encodedStrings[8] and the temporary child encodedStrings[17], and unsubscribes. Every
		// return inside the inner try sets it first.
		boolean displayGraphOrView=false;
		BComponent appLogic = null;
		
		ObjectSubscriber subscriber = null;
		
        BIApplication freshLogic = null;
		
        boolean appLogicExistsInDevice = false;
        // Stays -1 until the result list is read; the catch block restores this value as the
        // compile status.
        int appCompileStatus = -1;
        
        try {
		if(worker!=null) {
			String message = encodedStrings[49];
			worker.updateProgress(message);
		}
        
		// Hyperlinking to the logic is done only when the shell is a Workbench frame.
		boolean isWorkbenchShell = (BWbShell.getWbShell(parent) instanceof BNiagaraWbFrame);
		BOrd slotPathOrd = BOrd.make(encodedStrings[24]);
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[43] + slotPathOrd);

		if (((BComponent)_device).get(encodedStrings[29]) != null) {
			BUtilityClass.LOG.trace(encodedStrings[33]);
			((BComponent)_device).remove(encodedStrings[29]);
		}

		int action = BDialog.NO;
		int userResponse = BDialog.NO;

		// If the device state check fails, the method throws before any flag or slot has been
		// taken.
		BBoolean checkDeviceState = _device.checkDeviceState();
		
		if (!checkDeviceState.getBoolean()) {
			throw new LocalizableRuntimeException(encodedStrings[14], encodedStrings[25]);
		}
		
		// Polling stays disabled until the outer finally block, which re-enables it on every exit,
		// including exceptions.
		_device.enableDisablePollingOnNetworkobjs(false);
		
		try {
			// A false result is turned into an exception so that both failure kinds are rethrown
			// with a message, or with key encodedStrings[39] when the message is null.
			if (!((IOnlineNetworkInterfaceHandler)_device).checkAndSetDeviceInUse(BUtilityClass.PIRANHA_IN_USE_NUMBER)) {
				throw new Exception(encodedStrings[35]);
			}
		} catch (Exception e1) {
			String message = e1.getMessage();

			if (message == null) {
				message = encodedStrings[39];
			}
			throw new LocalizableRuntimeException(encodedStrings[14], message);
		}

	    // The return value of this call is not used.
	    BUtilityClass.isDownloadOrUploadInProgress((BComponent)_device);
	    
		// A fresh marker component replaces any stale encodedStrings[8] slot and marks the upload
		// as in progress.
		BComponent upload = new BComponent();

		if (((BComponent)_device).get(encodedStrings[8])!= null) {
			((BComponent)_device).remove(encodedStrings[8]);
		}

		((BComponent)_device).add(encodedStrings[8], upload, 4);

		boolean flagTaken = false;
		try {
			// Only the BBoolean.TRUE instance counts as acquired; if the call returns something
			// else, the flow continues without setting the status.
			if (BBoolean.TRUE == _device.setBusyFlagAction(BBoolean.TRUE)) {
				flagTaken = true;
				((IDeviceMode)_device).setSErrorStatus(encodedStrings[47]);
			}
		} catch (Exception ex) {
			((IOnlineNetworkInterfaceHandler)_device).resetDeviceInUse();

			if (((BComponent)_device).get(encodedStrings[8])!= null) {
				((BComponent)_device).remove(encodedStrings[8]);
			}
			if (flagTaken)
				_device.setBusyFlagAction(BBoolean.FALSE);
			throw new LocalizableRuntimeException(encodedStrings[14], ex.getMessage());
		}

		// Initialize the Subscriber
		subscriber = new ObjectSubscriber();
		// The original logic is kept in appLogic so the catch block can put it back into the
		// device.
		appLogic = (BComponent)((BComponent)_device).get(encodedStrings[1]);
		if (appLogic != null) {
			appLogicExistsInDevice = true;
			subscriber.subscribe(appLogic);
		}
		
		try {
		// Any exception from here to the end of the full upload is caught below and rolled back.
		ArrayList list = checkForQuickOrFullUpload(parent);

		if (list == null) {

			// No full upload: reload the existing logic if a quick upload was flagged.
			if (((BComponent)_device).get(encodedStrings[29])!= null) {
				// The quick-upload marker was set by checkForQuickOrFullUpload, so the existing
				// logic is reloaded rather than replaced.
				if (isWorkbenchShell) BWbShell.getWbShell(parent).hyperlink(slotPathOrd);
				learnLogicAndWait(_device, worker);
			}
			displayGraphOrView = true;
			return ;
		}
		
		// Indices match the order in which checkForQuickOrFullUpload fills the list.
		appLogic = (BComponent)list.get(0);
		String guid = (String)list.get(1);
		appCompileStatus = ((Integer)list.get(2)).intValue();
		
		
		if (guid != null) {
			String controllerModel = BUtilityClass.readControllerModelFromDevice(device);
			BString toolVer = device.getToolVersionAction(BString.make(controllerModel));

			// Without a tool version the upload cannot be classified, so an error is shown and the
			// cleanup in finally runs.
			if (toolVer == null) {
				BDialog.error(parent,encodedStrings[31]);
				displayGraphOrView = true;
				return ;
			}

			Version version = new Version(toolVer.getString());

			// Tool versions within these ranges only reload the logic from the device
			if ((version.compareTo(new Version(encodedStrings[9]))>=0 &&  version.compareTo(new Version(encodedStrings[10]))<0) ||
					(version.compareTo(new Version(encodedStrings[6]))>=0 &&  version.compareTo(new Version(encodedStrings[7]))<0)) {
				// These are the same version ranges as in postSpyderUpload; here the user can only
				// confirm a reload of the logic from the device.
				BUtilityClass.LOG.trace(encodedStrings[34]);
				action =  BDialog.confirm(parent, lx.getText(encodedStrings[21]));
				displayGraphOrView = true;
				if (BDialog.YES == action) {
					_device.setBusyFlagAction(BBoolean.FALSE);
					hyperlinkAndLearnLogic(isWorkbenchShell, parent, slotPathOrd, worker, _device);
				}
				return ;
			}
			else {
				// The answer is kept in userResponse so the message after the finally block is
				// shown only if the user accepted.
				action =  BDialog.confirm(parent, lx.getText(encodedStrings[27]));
				userResponse = action;
				if (BDialog.YES == action) {
					BILibItem libItem  = null;
					BAppLibrary appLibrary = new BAppLibrary();
					// The standard library is searched first by GUID; the configured libraries are
					// searched only if that finds nothing.
					libItem = appLibrary.getItemFromStdLibrary(guid, null);

					if (libItem == null) {
						BUtilityClass.LOG.trace(encodedStrings[38]);
						String path = null;
						BWbShell shell =  (BWbShell) parent.getShell();
						try {
							// A failure here leaves path null, which selects the fallback paths
							// below.
							path = BUtilityClass.getConfigValue(encodedStrings[45], shell);
						} catch (Exception ex)
						{
							ex.printStackTrace();
						}
						if (path == null) {
							BUtilityClass.LOG.trace(encodedStrings[51]);
							BWbProfile wsp = shell.getProfile();

							// Web profiles build the path from the navigation root; other profiles
							// use the parent of the Baja home directory. Backslashes are then
							// turned into forward slashes.
							if ((wsp instanceof BIWebProfile)) {
								BOrd ord = wsp.getNavRootOrd();
								path = ord.toString() + encodedStrings[32];

							} else {
								path =encodedStrings[41] + Sys.getBajaHome().getParent();
							}
							path = path.replace('\\' , '/');
						}
						appLibrary.setLibParentPathOrd(path);
						BUtilityClass.LOG.trace(encodedStrings[26] + path);
						try {
							// Libraries are tried in order and the loop stops at the first match;
							// an exception ends the search and leaves libItem as last returned.
							BOrd[] libPath = appLibrary.getLibraries(null);

							for (int i = 0; i < libPath.length; i++)
							{
								appLibrary.setLibPathOrd(libPath[i].toString());

								String uuid = null;
								// The NI uuid comes from the model's NI folder, or is empty when
								// there is none, and is passed with the GUID to the lookup.
								BINIFolder niFolder = BUtilityClass.getModelFactoryReference(_device.getControllerModel()).getNIFolder();

								BUtilityClass.LOG.trace(encodedStrings[40]);
								if (niFolder != null) {
									uuid = niFolder.getIndexFileEntryNameForNIuuid();
									BUtilityClass.LOG.trace(encodedStrings[36] + uuid);
								} else {
									uuid = "";
								}
								BUtilityClass.LOG.trace(encodedStrings[50] + uuid + encodedStrings[22] + guid);
								libItem = appLibrary.getItemDuringUpload(guid,uuid);
								BUtilityClass.LOG.trace(encodedStrings[23]+ guid);
								if (libItem != null) {
									break;
								}
							}
						} catch (Exception e) {
							BUtilityClass.LOG.trace(encodedStrings[48]);
						}
					}

					// If no library item was found, the method falls through to the code after the
					// inner finally block.
					if (libItem != null) {
						String deviceModel = BUtilityClass.readControllerModelFromDevice(_device);

						if (((BComponent)_device).get(encodedStrings[30]) == null) {
							((BComponent)_device).add(encodedStrings[30], new BComponent(), 4);
						}

						// Existing logic is removed so the fresh logic can take its slot. If there
						// was none, marker slot encodedStrings[44] records that, added with flags
						// 2.
						if (appLogicExistsInDevice) {
							((BComponent)_device).remove(encodedStrings[1]);
						}
						else {
							if (((BComponent)_device).get(encodedStrings[44]) == null) {
								BUtilityClass.LOG.trace(encodedStrings[37]);
								((BComponent)_device).add(encodedStrings[44], BBoolean.TRUE, 2);
							}
						}

						// The temporary child encodedStrings[17] is added before the logic is put
						// on the device; the inner finally block removes it again.
						freshLogic = BDeviceUtil.getFreshLogic(_device);
						
						((BApplicationLogic)freshLogic).add(encodedStrings[17], 
								new BComponent(), 4);
						((BComponent)_device).add(encodedStrings[1], (BValue)freshLogic, 2, null);

						try
						{
							// The logic is fetched back from the slot so later calls work on the
							// instance the device now holds.
							freshLogic = (BApplicationLogic)((BComponent)_device).get(encodedStrings[1]);
							subscriber.subscribe((BComponent)freshLogic);
							
							// The firmware model read here is stored on the device and selects the
							// model information.
							int firmwareModel = device.readDeviceFwModel();
							
							ModelInfo modelInformation = device.getModelInfo(deviceModel ,firmwareModel);
							device.setFwModelReadFromDevice(firmwareModel);
							String mandatorylnmlFile = modelInformation.getMandatoryLnml();
							
							// The LNML file is replaced only when the model defines a mandatory
							// one.
							if (mandatorylnmlFile != null) {
								_device.setLnmlFile(mandatorylnmlFile);
							}

							// Fixed network objects are created before the library item is copied
							// in, and the modified flag is set to -1 afterwards.
							freshLogic.getResourceManagerObject().getValidator().createFixedNetworkObjects(freshLogic, deviceModel);
							((BApplicationLogic)freshLogic).setModifiedFlag(-1);
							
							// Copies the library item into the fresh logic under the item's own
							// name.
							Mark mark = new Mark((BComplex)libItem, libItem.getItemName());
							mark.copyTo((BApplicationLogic)freshLogic, null);
							
							_device.setBusyFlagAction(BBoolean.FALSE);
							((ISpyderUpload)_device).initializeResource();
							
							BDialog.message(parent, encodedStrings[28]);

							// The quick-upload marker is set here too, and the new logic gets
							// compile status 3.
							if (((BComponent)_device).get(encodedStrings[29]) == null) {
								((BComponent)_device).add(encodedStrings[29], new BComponent(), 4);
							}

							BUtilityClass.setApplicationLogicCompileStatus(
									(BComponent)(BIApplication)((BComponent)_device).get(encodedStrings[1]), null, 3, null);
							
							BUtilityClass.customLease((BComponent)_device, 1);
							_device.handleBindingsDuringUpload();
							
							if (isWorkbenchShell) {
								BWbShell.getWbShell(parent).hyperlink(slotPathOrd);
							}
							// Marker encodedStrings[0] exists only during learnLogicAndWait;
							// postSpyderUpload checks for it, and the finally block below removes
							// it.
							if (((BComponent)_device).get(encodedStrings[0]) == null) {
								((BComponent)_device).add(encodedStrings[0], new BComponent(), 4);
							}
							
							learnLogicAndWait(_device, worker);
							// After the swap succeeds, the reference to the original logic is
							// dropped.
							appLogic = null;
							displayGraphOrView = true;
						}
						finally {
							// Remove the temporary marker even if resource creation fails
							if (((BComponent)_device).get(encodedStrings[0])!= null) {
								((BComponent)_device).remove(encodedStrings[0]);
							}
						}
						
						return ;

					}
				}
			}
		}
		} catch (final Exception e) {
				// Rollback removes the fresh logic if it was added and re-adds the original when
				// the slot is empty. It restores the saved compile status, removes slot
				// encodedStrings[30] and closes the progress worker. The exception is not
				// rethrown, so execution continues after the finally block.
				if (freshLogic != null  && 
						((BComponent)_device).getSlot(encodedStrings[1]).asProperty() != null) {
					((BComponent)_device).remove(encodedStrings[1]);
				}
				// At this point we have to push Existing ApplicationLogic back in device
				if (((BComponent)_device).getSlot(encodedStrings[1])== null) {
					//If property does not exist then we have to add appLogic again in device
					((BComponent)_device).add(encodedStrings[1], 
							appLogic, 2, null);
				}
				
				((BApplicationLogic)appLogic).setCompileStatus(null, appCompileStatus);
				if (((BComponent)_device).get(encodedStrings[30])!= null) {
					((BComponent)_device).remove(encodedStrings[30]);
				}
				if (worker != null) worker.forceClose();
				BDialog.error(parent, encodedStrings[46]);
		} finally {
				// Skipped on the exception path and on the fall-through paths; the code after this
				// block releases busy there.
				if (displayGraphOrView) {
					((IOnlineNetworkInterfaceHandler)_device).resetDeviceInUse();

					BApplicationLogic upd = (BApplicationLogic)((BComponent)_device).get(encodedStrings[1]);
					if (upd != null) {
						BUtilityClass.LOG.trace(encodedStrings[42]+upd);
						// Removes the temporary child added before the fresh logic was attached.
						if (upd.get(encodedStrings[17]) != null) {
							upd.remove(encodedStrings[17]);
						}
					}
					if (((BComponent)_device).get(encodedStrings[8])  != null) {
						((BComponent)_device).remove(encodedStrings[8]);
					}

					_device.setBusyFlagAction(BBoolean.FALSE);
					
					// Clear all the previous bindings and subscriptions.
					subscriber.unsubscribeAll();
				}
			}

		// Reached when the user declined, when no library item was found, or after a rollback.
		// Busy is released and the device logic is reloaded.
		_device.setBusyFlagAction(BBoolean.FALSE);
		// Shown only when the user had accepted the full upload and it did not complete.
		if (userResponse == BDialog.YES)
			BDialog.message(parent, encodedStrings[46]);
		hyperlinkAndLearnLogic(isWorkbenchShell, parent, slotPathOrd, worker, _device);
	
		} finally {
			// Runs after every path, including the early returns and any exception thrown before
			// the inner try.
			_device.enableDisablePollingOnNetworkobjs(true);
		}
	}


	/**
	 * Hyperlinks to the logic when running in a Workbench frame, then reloads the logic and waits
	 * for the job to finish.
	 */
	private final void hyperlinkAndLearnLogic(boolean isWorkbenchShell, BWidget parent,
			BOrd slotPathOrd, BSpyderProgressDialog$Worker worker, ISpyderDevice _device) {
		if (isWorkbenchShell) BWbShell.getWbShell(parent).hyperlink(slotPathOrd);
		learnLogicAndWait(_device, worker);
		return;
	}
	
	/**
	 * Returns null when no device is set. Otherwise it submits a job for the device and returns
	 * the job's slot path, read right after submission.
	 */
	public BOrd doSyncFromFieldDeviceToWiresheet() {
		if(device == null) return null;
		BSyncFromFieldDeviceJob syncFieldDeviceJob = new BSyncFromFieldDeviceJob(); 
		syncFieldDeviceJob.setDevice(device);
		syncFieldDeviceJob.submit(null);
		BOrd slotPathOrd = syncFieldDeviceJob.getSlotPathOrd();
		return slotPathOrd;
	}

	/**
	 * Same as the field-device variant, but runs the database sync job.
	 */
	public BOrd doSyncFromDatabaseDeviceToWiresheet() {
		if(device == null) return null;
		BSyncFromDBDeviceJob syncDatabaseDeviceJob = new BSyncFromDBDeviceJob(); 
		syncDatabaseDeviceJob.setDevice(device);
		syncDatabaseDeviceJob.submit(null);
		BOrd slotPathOrd = syncDatabaseDeviceJob.getSlotPathOrd();
		return slotPathOrd;
	}

	/**
	 * Uploads schedules and proxy data through an uploader component kept in slot
	 * encodedStrings[17]. If the busy flag is not obtained, it only traces. Any failure releases
	 * in-use and busy, removes both slots, logs the error and rethrows.
	 */
	public void syncFromFieldDevice() {
		int flowFlag = BSylkIODevice.flowFlag;
		boolean flagTaken = false;
		try {
			int deviceState;
			// Only the BBoolean.TRUE instance counts as taking the flag; anything else skips
			// straight to the trace and return.
			BBoolean status = device.setBusyFlagAction(BBoolean.TRUE);
			if (BBoolean.TRUE == status) {
				flagTaken = true;
				String controllerModel = BUtilityClass.readControllerModelFromDevice(device);

		    	// The uploader is chosen from the model information; a null uploader is rejected
		    	// with key encodedStrings[12].
		    	BIUpload uploader = BUtilityClass.getUploader(device.getModelInfo(controllerModel));

		    	if(uploader== null) {
		    		throw new LocalizableRuntimeException(encodedStrings[14], encodedStrings[12]);
		    	}

				if(uploader != null) {
					// If slot encodedStrings[17] is empty, the new uploader is added, and with
					// flowFlag 0 that is the end of this block. Otherwise the existing slot value
					// is used, and it is replaced with the new uploader if it is not a BIUpload.
					reuseExisting: {
						if (((BComponent)device).get(encodedStrings[17])  == null) {
							((BComponent)device).add(encodedStrings[17], (BValue)uploader, 4);
							if (flowFlag == 0) {
								break reuseExisting;
							}
						}
						BUtilityClass.LOG.trace(encodedStrings[16]);
						try	{
							uploader = (BIUpload)((BComponent)device).get(encodedStrings[17]);
						} catch (ClassCastException cex) {
							//if existing component is not of type possible upload then remove the existing component and create a new one.
							BUtilityClass.LOG.trace(encodedStrings[13]);
							((BComponent)device).remove(encodedStrings[17]);
							((BComponent)device).add(encodedStrings[17], (BValue)uploader, 4);
						} catch(Exception e) {
							// Other failures are ignored
						}
					}
					try {
						// Errors here are ignored because the network upload object is optional.
						uploader.setNetworkUpload(BUtilityClass.getModelFactoryReference(controllerModel).getNetworkUploadObject());
					} catch (Exception e) {
						// The network upload object is optional
					}
				}
					// Schedules are uploaded before proxy data; the uploader must be a
					// BSpyderIIUpload for the second call.
					uploader.uploadDlsAndSchedule((BDevice)device);
					((BSpyderIIUpload)uploader).readProxyDataAndPopulateStores();
	    			deviceState = device.getDeviceStatus();
	    			// Statuses 2 and 4 are written back unchanged; all other statuses are left
	    			// alone.
	    			if((2 == deviceState)||(4 == deviceState)) {
	    				device.setDeviceStatus(deviceState);
	    			}

				// After a successful upload the flag is released and the uploader slot is removed.
				device.setBusyFlagAction(BBoolean.FALSE);
								
				if (((BComponent)device).get(encodedStrings[17]) != null) {
					((BComponent)device).remove(encodedStrings[17]);
				}
				if (flowFlag == 0) {
					return;
				}
			}
			// Reached when the busy flag was not obtained, or after an upload with a nonzero
			// flowFlag.
			BUtilityClass.LOG.trace(encodedStrings[15]);
			return;
		} catch (Exception ex) {
			((IOnlineNetworkInterfaceHandler)device).resetDeviceInUse();
			// Busy is released only if this call took it.
			if (flagTaken)
				device.setBusyFlagAction(BBoolean.FALSE);
			if (((BComponent)device).get(encodedStrings[8])  != null) {
				((BComponent)device).remove(encodedStrings[8]);
			}

			if (((BComponent)device).get(encodedStrings[17])  != null) {
				((BComponent)device).remove(encodedStrings[17]);
			}

			FunctionalBlockUIUtil.LOG.error(encodedStrings[11], ex);
			throw new LocalizableRuntimeException(encodedStrings[14], ex.getMessage());
		}
	}

	/**
	 * Starts the device's learn-logic job and waits for it. It then marks the logic loaded,
	 * subscribes to the logic and, outside engineering mode, stores the subscriber in the
	 * registry. Any error is logged at trace level, not thrown.
	 */
	private final void  learnLogicAndWait(ISpyderDevice device, BSpyderProgressDialog$Worker worker) {
		try {
			if(device == null) return ; 
			boolean deviceInEnggMode = SpyderRegistry.isDeviceInEnggMode(device);
			ObjectSubscriber subscriber = null;
			// An existing registry subscriber is reused so its subscriptions carry over; otherwise
			// a new one is created.
			subscriber = (ObjectSubscriber)SpyderRegistry.getSubscriber(device);
			if (subscriber == null) {
				subscriber = new ObjectSubscriber();
			}
			
			try {
				BOrd learnLogicJobOrd = device.learnLogic();
				try {
					// With no local station, the component space is synced before waiting; sync
					// errors are ignored.
					if(Sys.getStation() == null)
						((BComponent)device).getComponentSpace().sync();
				}
				catch(Exception Err) {}
				if (learnLogicJobOrd != null) {
					BUtilityClass.waitUntilJobCompletion((BJob) learnLogicJobOrd.get((BComponent) device), worker);
				}
			} catch (Exception ex) {
				//Do Not Do Anything
			}

			// The logic is marked loaded even when the job failed or no job was returned.
			device.setLogicLoaded(true);

			BComponent applicationLogic = (BComponent)((BComponent)device).get(encodedStrings[1]);
			
			if(applicationLogic != null) {
				subscriber.subscribe(applicationLogic, 0);
			}

			if(!deviceInEnggMode)
				SpyderRegistry.setDeviceSubscriber(device, subscriber);
		} catch (Exception e) {
				BUtilityClass.LOG.trace(encodedStrings[20] + ((BComponent)device).getName(), e);
		}
	}

	/**
	 * Loads a class by name. With flag false it returns getComponentType, which is the element
	 * class of an array class and null for any other class. A missing class becomes
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String s, boolean flag) {
		try {
			Class c = Class.forName(s);
			if(!flag)
				c = c.getComponentType();
			return c;
		}
		catch(ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Drops both references; the constructor calls this before assigning new values.
	 */
	private final void clearReferences() {
		device = null;
		applicationLogic = null;
	}

	/**
	 * The device must be a BComponent, or the cast throws. The logic is read once here and read
	 * again in postSpyderUpload.
	 */
	public BSpyderUploadUtility(ISpyderDevice device) {
		clearReferences();
		this.device = device;
		applicationLogic = (BApplicationLogic)((BComponent)device).get(encodedStrings[1]);
	}

	/**
	 * The device every public method works on; learnLogic also takes one as a parameter.
	 */
	ISpyderDevice device;
	BApplicationLogic applicationLogic;
	public static final Type TYPE;
	public static final Lexicon lx;
	/**
	 * Slot names, lexicon keys, messages and version bounds used throughout the class, looked up
	 * by index. Each entry is built once at class initialization, before the static block runs, by
	 * passing its text through decryptChars and then decryptString.
	 */
	private static final String[] encodedStrings = {
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
		decryptString(decryptChars("")),
	};
	
    static {
	    // typeClass is loaded only if it has not been set yet; the same class supplies both TYPE
	    // and the lexicon.
	    Class clz = BSpyderUploadUtility.typeClass;
	    if(clz == null)
		BSpyderUploadUtility.typeClass = clz = loadClass(decryptString(decryptChars("")), false);
	    TYPE = Sys.loadType(clz);
	    clz = BSpyderUploadUtility.typeClass;
	    if(clz == null)
		BSpyderUploadUtility.typeClass = clz = loadClass(decryptString(decryptChars("")), false);
	    lx = BAXUtil.getLexicon(clz);
	}
	
	/**
	 * Holds the class loaded by the static initializer.
	 */
	static Class typeClass;
	
	// Single-character strings get their first character XOR-ed; longer ones are returned unchanged.
	private static char[]  decryptChars(String s)    {
		char ac[] = s.toCharArray();
		int length;
		do {
			length = ac.length;
			if (length >= 2) {
				return ac;
			}
		} while (length == 0);
		// Reached only for one-character input; applying the same XOR twice restores the
		// character.
		ac[0] = (char)(ac[0] ^ 0x25);
		return ac;
	}
	
	// XOR each character with a key repeating every five positions.
	private static String decryptString(char[]  c)    {
		// Changes the array in place. For example, index 7 uses key 34 because 7 % 5 is 2, and A
		// (65) at index 0 becomes 65 ^ 61 = 124.
		int x = 0;
		do {
			int key;
			switch (x % 5) {
				case 0:
					key = 61;
					break;
				case 1:
					key = 118;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 12;
					break;
				default:
					key = 37;
					break;
			}
			c[x] = (char)(c[x] ^ key);
			x++;
		} while (x < c.length);
		// Interning makes equal results share one String instance.
		return (new String(c)).intern();
	}
}
