package com.honeywell.honeywellXL10NextGen.logicContainers.manager;
import com.honeywell.honeywellXL10NextGen.library.BAppLibrary;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.library.BISubApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.restorer.BAppLogicRestorer;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;
import java.util.Map;
import javax.baja.agent.BPxView;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.space.Mark;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BApplicationManager extends BObject implements BIApplicationManager {

//----------------------------------------------------
public static final Type TYPE;

private SpyderUnits spyderUnits;

public static int flowControlFlag;

/*
	 * Method to handle library functionalities.
	 *   @param copied
	 *   @param paste
	 *   @param resetModifiedProperty
	 *   - method copy macro from copied to paste, if resetModifiedProperty is set to true modified property of copied will be reset to zero.
	 */
	 public static void handleFolderImport(BIMacro copied, BIMacro paste, boolean resetModifiedProperty)
	{
		//pre-condition
		boolean isIntegrated = false;
		// The flag is read and removed from copied before any other step, so it is used once even
		// if this method returns early below.
		if(((BComponent)copied).get(encodedStrings[111]) != null)
		{
			isIntegrated = ((BBoolean)((BComponent)copied).get(encodedStrings[111])).getBoolean();
			((BComponent)copied).remove(encodedStrings[111]);
		}

		// This check runs outside the try, so an exception it throws reaches the caller instead of
		// being logged.
		if(isCutPasteOnSameControllerApplication((BComplex)paste) != null)
		{
return; //if found in same controller refuse to add
		}

		try
		{
			((BILibItem) paste).setLoadedAbs(false);
			// Only a paste that is a BIApplication goes on; any other macro is only marked not
			// loaded.
			if(paste instanceof BIMacro && !(paste instanceof BIApplication)) {
				return;
			}

			BIMacro virtualLogic = null;  //this comes in case of BApplicaionLogic is selected and controller is not loaded ...

			// When the root item's logic is not loaded, the logic is read from the virtual store
			// by GUID and used in place of paste further down.
			if(paste instanceof BApplicationLogic && !(BUtilityClass.getRootLibItem((BILibItem)paste).isLogicLoaded()) )  {
				  virtualLogic = VirtualSupport.getApplicationLogicFromBog(((BApplicationLogic) paste).getVirtualGUID());
			}

			BComponent copiedObj = (BComponent) copied;
			BIMacro pasted = paste;
			BComponent copiedRoot = ((BComponent)BUtilityClass.getRootMacroItem(copied));
			applyControllerModel(paste, ((BIMacro) copiedRoot).getControllerModel());

			if(copiedRoot.getParent() instanceof BILibItem)
				((BILibItem)copiedRoot.getParent()).setModifiedFlag(1);
			if(!((BILibItem) copied).isLoaded())
			{
				((BILibItem) pasted).setLoaded(false);
			}
			else
				((BILibItem) pasted).setLoaded(true);

			// Saved before the px step because saving or loading px information can change the
			// flag; it is put back below unless a reset is asked for.
			int modifiedFlag = copied.getModifiedFlag();
			if(!(((BILibItem) copiedObj).isLoaded()))
			{
				BApplicationManager.loadPxInfo(copiedObj, (BILibItem) pasted);
			}
			else
			{
				String propertyName = copiedObj.getAbsoluteOrd().toString();

				propertyName = BAppLibrary.getLibPathFromAbsPath(propertyName);
				BAppLibrary library = new BAppLibrary(propertyName);
				library.savePxInformation((BILibItem) copiedObj, null);
			}

			if(resetModifiedProperty)
			{
				//copy the copied 's modifiedFlag to false.
				copied.setModifiedFlag(0);
			}
			else
				copied.setModifiedFlag(modifiedFlag);


			//save the reference of the appLib for resetting the attachment, modifiedFlag properties.
			BIMacro rootCopied = BUtilityClass.getRootMacroItem(copied);

			//save UUIDS of map of map objects in the subapplication
			if(paste instanceof BISubApplication)
			{
				BINIManager[] nodes = ((BIApplication)copied).getApplicationManager().getNIManagers(copied);
				for(int niNodesCount = 0; niNodesCount < nodes.length; niNodesCount++)
				 nodes[niNodesCount].handleImportFolder((BIApplication) rootCopied, (BIApplication) pasted, isIntegrated);


			}

			//loading the pasted application.
			if(((BILibItem) copied).isLoaded())
			{
				BValue tempLibItem = (BValue)paste;
				// Starting the component can change its modified flag, so the value is saved here
				// and restored after the start.
				int bModificationFlag=((BILibItem)tempLibItem).getModifiedFlag();
				try
				{
					// Application logic is never started here; only its loaded state is set.
					if(tempLibItem instanceof BComponent && !(tempLibItem instanceof BApplicationLogic))
					{
						if(tempLibItem instanceof ISpyderDevice){
							//reset flag which reset the virtual mode.
							((ISpyderDevice)tempLibItem).setItemAddScenario(true);
						}

						((BComponent)tempLibItem).start();
					}
					if(tempLibItem instanceof BILibItem) ((BILibItem)tempLibItem).setLoaded(true);
				} catch(Exception e){
					BUtilityClass.LOG.trace(encodedStrings[112]+((BComponent)tempLibItem).getName()+encodedStrings[116],e);
				}
				((BILibItem)tempLibItem).setModifiedFlag(bModificationFlag);


			} //end of if( ((BILibItem) copied).isLoaded()) ..

			BComponent temp;

			//remove the reference of doc attachment from paste:
			int modified = pasted.getModifiedFlag();
			if(((BComponent) pasted).get(encodedStrings[9]) != null) {
				((BComponent) pasted).remove(encodedStrings[9]);
			}
			((BILibItem) pasted).setAttachments(null);
			((BILibItem) pasted).setModifiedFlag(modified);

			if(paste instanceof BISubApplication) {
				if(isIntegrated) {
					BApplicationManager.copyAppState(copied,pasted);
				}
				// These two vectors are added to the root only if missing, and are always removed
				// again at the end of the try.
				if(((BComponent) rootCopied).get(encodedStrings[67]) == null)
					((BComponent) rootCopied).add(encodedStrings[67], new BVector(), 65540);
				if(((BComponent) rootCopied).get(encodedStrings[68]) == null)
					((BComponent) rootCopied).add(encodedStrings[68], new BVector(), 65540);


			}
			else if(paste instanceof BIApplication) {
				// Read before pasted may be replaced by the virtual logic, so the copy made below
				// keeps the pasted item's name.
				String itemName = ((BComponent)pasted).getName();

				if(virtualLogic != null){
				   pasted = virtualLogic;
				}

				BApplication tempApp = new BApplication();

				BString refString = (BString) ((BComponent)paste).get(encodedStrings[117]);

                if(refString != null)
               	 tempApp.add(encodedStrings[117], refString);

				if(pasted instanceof BApplicationLogic){
					 //niflags comes as empty use this method to set it from wire.
						new BAppLogicRestorer().restoreNIFlags((BApplicationLogic) pasted);
				}

				tempApp.copyFromLibItem((BILibItem)pasted);
				tempApp.setLoaded(false);
				if(isIntegrated) {
					BApplicationManager.copyAppState(copied,pasted);
				}

	      		// Removing paste first frees itemName under copiedObj for the copy added at the
	      		// end.
	      		copiedObj.remove((BComponent) paste);

				// Each dynamic property is removed from pasted before it is added to tempApp,
				// because a value can have only one parent. A property that fails is logged and
				// skipped, and the rest still move.
				Property[] tmpior = ((BComplex)pasted).getDynamicPropertiesArray();
				for(int prob=0; prob<tmpior.length;prob++){
					 try{
							BValue value = ((BComponent)pasted).get(tmpior[prob]);
							((BComponent)pasted).remove(tmpior[prob]);
							tempApp.add(tmpior[prob].getName(), value);
							int flag = ((BComponent)pasted).getFlags(tmpior[prob]);
							tempApp.setFlags(tempApp.getSlot(tmpior[prob].getName()), flag);
						}
					 catch(Exception e){ BUtilityClass.LOG.trace(encodedStrings[113],e);}
				}
				tempApp.setModifiedFlag(0);
				if(resetModifiedProperty)
				 {
					((BILibItem) copiedObj).setModifiedFlag(-1);
				 }
				// Adds an empty component under this name when tempApp has none, so the slot
				// always exists on the copy.
				if(tempApp.get(encodedStrings[114]) == null) {
					tempApp.add(encodedStrings[114], new BComponent(),65542);
				}

				//remove the unwanted nl template info objects
				BINIFolder[] folders = tempApp.getNIFolders();
				if(folders != null)
				{
					for(int fCount = 0; fCount < folders.length; fCount++)
					{
						BUtilityClass.removeMandatoryFixedNetworkObjects((BComponent) folders[fCount]);
					}
				}
				// The finished tempApp is copied into copiedObj under the original item name.
				new Mark(tempApp, itemName).copyTo(copiedObj, null);
			}
			if(resetModifiedProperty)
			{
				// With a reset, copied takes the pasted UUID. Each NI folder also takes the NI
				// uuid of the first pasted folder of the same type. A folder with no type match
				// keeps its own uuid.
				copied.setUUID(pasted.getUUID());

				// save UUIDS of map objects in the application
				if(copied instanceof BIApplication && pasted instanceof BIApplication)
				{
					BINIFolder[] folders1 = ((BIApplication) copied).getNIFolders();
					for(int fCount1 = 0; fCount1 < folders1.length; fCount1++)
					{
						BINIFolder[] folders2 = ((BIApplication) pasted).getNIFolders();
						for(int fCount2 = 0; fCount2 < folders2.length; fCount2++)
						{
							// Folders are matched by type only, so if two pasted folders share a
							// type, only the first is used.
							if(folders1[fCount1].getType().equals(folders2[fCount2].getType()))
							{
								folders1[fCount1].setNIuuid(folders2[fCount2].getNIuuid());
								break;
							}
						}
					}
				}
			}

			BUtilityClass.setApplicationLogicCompileStatus((BComponent) copied, null, 3, null);
			temp = (BComponent) ((BComponent)rootCopied).get(encodedStrings[67]);
			if(temp != null)
				((BComponent)rootCopied).remove(temp);

			temp = (BComponent) ((BComponent)rootCopied).get(encodedStrings[68]);
			if(temp != null)
			{
				((BComponent)rootCopied).remove(temp);
				temp = null;
			}

		}//end of try.
		catch(Exception e)
		{
			// Any failure after the checks above is only logged. The import is then left part
			// done, with no rollback.
			BUtilityClass.LOG.trace(encodedStrings[115], e);
		}
	} //end of method handleFolderImport(...) ......


    //*******************************************************************************************
    // Method to copy the application state of pasted back into copied.
    //*******************************************************************************************
	private static final void  copyAppState(BIMacro copied, BIMacro pasted)
	{
	    // Copies the whole lib item state from pasted into copied, then the category and feature
	    // values.
	    BILibItem bLibItem = (BILibItem) copied;
		BILibItem bLibItemNew = (BILibItem) pasted;


		bLibItem.copyFromLibItem(bLibItemNew);
		int familiy = ((BIApplication)pasted).getLogicCategory();
		int modelIndex = ((BIApplication)pasted).getAppFeatures();

        // A category of 0 leaves copied's category and features unchanged, but the device template
        // below is still set with those values.
        if(familiy != 0) {
          ((BIApplication)copied).setLogicCategory(familiy);
          ((BIApplication)copied).setAppFeatures(modelIndex);
        }

		((BIApplication)copied).setRevisionNumber(((BIApplication)BUtilityClass.getRootMacroItem(pasted)).getRevisionNumber());
		BILibItem bl = BUtilityClass.getRootLibItem(bLibItem);
		if(bl instanceof ISpyderDevice)
			((ISpyderDevice)bl).setDeviceTemplate(familiy, modelIndex);
	}

	/**
	 * This method is used to  copy FB doc, px verview present inside the lib file to the instance.
	 * @param copied
	 * @param paste
	 */
	public static void loadPxInfo(BComponent copied, BILibItem paste)
	{
		// The px files of the item and of every lib item under it are copied from copied.
		BComponent temp = (BComponent)(paste);
		//copy the whole doc, pxviews from copied to paste.
		BApplicationManager.copyPxFiles(copied, paste);

		//copy all the pxviews present in the composite views of the paste application.
		BComponent pasteVal[] = BUtilityClass.getAllChildComponentOfInstance(temp, BILibItem.TYPE);
		for(int pasteCount = 0; pasteCount < pasteVal.length; pasteCount++)
		{
			//copy the pxviews present in the composite to the instances
			BApplicationManager.copyPxFiles(copied, (BILibItem) pasteVal[pasteCount]);
		}
	}


	/**
	 * This method is used to copy the PxFiles present in the copied instance to the pasted instances.
	 * @param copied
	 * @param paste
	 */
	private static final void copyPxFiles(BComponent copied, BILibItem paste)
	{
		if(paste instanceof BComponent)
		{
			BComponent pasteRoot = (BComponent) paste;
			BPxView[] pasteView;
			try
			{
				// A missing class or any other failure ends the loop for all remaining views; it
				// is only logged.
				pasteView = (BPxView[]) pasteRoot.getChildren(Class.forName(encodedStrings[50]));
				for(int viewCount = 0; (pasteView != null && viewCount < pasteView.length); viewCount++)
				{
					BOrd ordFile = pasteView[viewCount].getPxFile();												//get the ord of the px view
					BOrd ordCopied = copied.getAbsoluteOrd();
					String ordPath = ordCopied.toString();
					// Keeps the ord text up to two characters past the first match. With no match,
					// indexOf gives -1, so only the first character is kept.
					ordPath = ordPath.substring(0,(ordPath.indexOf(encodedStrings[45]))+2);
					BIFile image = null;

					try
					{
						image = (BIFile) ordFile.get();               //get the file from the file Space

						// A missing file, or one whose ord already contains this text, is skipped
						// and its view keeps its old ord.
						if(image == null || image.getAbsoluteOrd().toString().indexOf(encodedStrings[44]) != -1)
							continue;
					}
					catch(Exception e)
					{
						BUtilityClass.LOG.trace(encodedStrings[47]+e);
						continue;
					}

					BIFile targetFolder;
					try {
						//get the folder from the file space
						targetFolder = (BIFile) BOrd.make(ordPath + APIUtility.getFoxType(copied.getAbsoluteOrd().toString())
								 										+ encodedStrings[46]).get();
					}
					catch(Exception img) {
						// Used when the folder based on the fox type cannot be resolved.
						targetFolder = (BIFile) BOrd.make(ordPath + encodedStrings[44]).get();
					}

					// The file is written into a sub folder named after the pasted item, and the
					// view is then pointed at that new copy.
					targetFolder.getFileSpace().makeFile(new FilePath(encodedStrings[43] + paste.getItemName() + '/' + image.getFileName())).write(image.read());
					ordFile  = BOrd.make(encodedStrings[48] + paste.getItemName() + '/' + image.getFileName());
					pasteView[viewCount].setPxFile(ordFile);
				}
			}
			catch(Exception e)
			{	//no need to handle this type of exception, since the Px View may not be found in all scenario
				BUtilityClass.LOG.trace(encodedStrings[49] + e);
			}
		}
	}

	  /**
	   * Edit the Object Changes.
	   * @param orgObj contains the object before edit.
	   * @param newObj contains the object after edit.
	   * @param widget widget.
	   */
		public int editObject(BIOPointInterface orgObj, BIOPointInterface newObj, Map behaviourConfig, BWidget widget)
		{
			// Points that are neither input nor output return status 0. The NI managers and
			// terminal details are still updated for them.
			int status = 0;
			if(orgObj instanceof BInputPoint || orgObj instanceof BOutputPoint )
			{
				if(orgObj instanceof BInputPoint)
				{
					status = applyPointChange(orgObj, newObj, behaviourConfig, widget);
				}
				else if(orgObj instanceof BOutputPoint)
				{
					status = editOutputPoint(orgObj, newObj, behaviourConfig, widget);
				}
			}
			BIMacro app = (BIMacro)((BComplex) orgObj).getParent();
			notifyNIManagers(app, orgObj);

			BTerminalDetails terminalDetails = getTerminalDetails(app);

			if(terminalDetails != null){
				// Delete then add puts the terminal in again under the point's current name.
				terminalDetails.deleteIOTerminal(((BComponent)orgObj).getName());
				terminalDetails.addIOTerminal(orgObj);
			}
			return status;
		}

	//passes the edited point to every NIManager of the macro ...
	private final void notifyNIManagers(BIMacro app, BIOPointInterface point) {

	  // A point with no parent macro makes this a no-op.
	  if(app == null || point == null)  return;
    BINIManager[] mgrs = getNIManagers(app);
    for(int i=0;i<mgrs.length; i++)   mgrs[i].handleSylkBacendObject(app,point);
  }

	private final int applyPointChange(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BWidget widget) {
		int status = 0;
		//a change of the point type or of the IO configuration marks the item as modified.
		boolean valueChanged = false;
		if(orgObj.getInternalTypeOfObject().getOrdinal() !=newObj.getInternalTypeOfObject().getOrdinal())
			valueChanged= true;
		else
		{
			if(BUtilityClass.isPointIOType(orgObj.getInternalTypeOfObject()))
			{
				valueChanged = !(((BComponent)orgObj).get(encodedStrings[8]).equivalent(((BComponent)newObj).get(encodedStrings[8])));
			}
		}
		//get the parent reference
		BIMacro app = (BIMacro) ((BComplex) orgObj).getParent();

		// An exception in any branch is logged and the status already set is returned.
		try{
		switch(orgObj.getInternalTypeOfObject().getOrdinal()){
			case	0	:
					editTypeZeroPoint(orgObj, newObj, map, widget);
					break;
			case	1	:
			case	2	:
					editTypeOneTwoPoint(orgObj, newObj, map, widget);
					break;
			case	3	:
					status = applyInputPointChange(orgObj, newObj, map, app, widget);
					break;
			case	4	:
					status = applyOutputPointChange(orgObj, newObj, map, app, widget);
					break;
		}//end of switch
		}
		catch(Exception npe){ BUtilityClass.LOG.trace(npe.getMessage(),npe); }

		//update the modified information, if valueChanged is true alone.
		if(valueChanged && isEditSuccessful(app, status))
		{
			BILibItem bLibItem = (BILibItem) ((BComponent) orgObj).getParent();
			BUtilityClass.setLibItemModifiedFlag(bLibItem);
		}
		return status;
	}

	private final int applyOutputPointChange(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BIMacro app, BWidget widget) {
		int status = 0;
		// Checked before converting, so the compile status below reflects whether a device was
		// bound at the start of the edit.
		boolean isDeviceBounded = BUtilityClass.deviceExists(app);

		switch(newObj.getInternalTypeOfObject().getOrdinal())
		{
			case	4	:
					status = editTypeFourPoint(orgObj, newObj, map, app, widget);
					break;
			case	3	:
					convertToTypeThreePoint(orgObj, newObj, map, app, widget);
					break;
			case	1	:
			case	2	:
					status = convertToTypeOneTwoPoint(orgObj, newObj, map, widget);
					break;
			case	0	:
					status = convertToTypeZeroPoint(orgObj, newObj, map, widget);
					if(isEditSuccessful(app, status))
					{
						// After a change to type 0 succeeds, the FB input slot is edited and, with
						// a device bound, the compile status is set to 1.
						BUtilityClass.editFBInputSlot(orgObj, encodedStrings[31], null, true);
						if(isDeviceBounded)
							BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)orgObj).getParent(), null, 1, null);
					}
					break;
		}
		return status;
	}

	private final int applyInputPointChange(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BIMacro app, BWidget widget) {
		int status = 0;
		boolean isDeviceBounded = BUtilityClass.deviceExists(app);
		switch(newObj.getInternalTypeOfObject().getOrdinal())
		{
			case	4	:
					status = convertToTypeFourPoint(orgObj, newObj, map, app, widget);
					break;
			case	0	:
					status = convertToTypeZeroPoint(orgObj, newObj, map, widget);
					if(isEditSuccessful(app, status))
					{
						BUtilityClass.editFBInputSlot(orgObj, encodedStrings[31], null, true);
						if(isDeviceBounded)
							BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)orgObj).getParent(), null, 1, null);
					}
					break;
			case	1	:
			case	2	:
					status = convertToTypeOneTwoPoint(orgObj, newObj, map, widget);
					break;
			case	3	:
					applyAnalogPointChange(orgObj, newObj, map, app, widget);
					break;
		}
		return status;
	}

	private final int applyAnalogPointChange(BIOPointInterface orgObj, BIOPointInterface newObj, Map map, BIMacro app, BWidget widget) {
		// Compared before any conversion, since the conversion can change orgObj's value.
		boolean valueChanged = !(((BComponent)orgObj).get(encodedStrings[8]).equivalent(((BComponent)newObj).get(encodedStrings[8])));
		// Snapshot of the point before the conversion, passed to updateEditedPoint as the old
		// state.
		BIOPointInterface oldClone = (BIOPointInterface) ((BComponent)orgObj).newCopy();
		boolean isDeviceBounded = BUtilityClass.deviceExists(app);
		int status = 0;
		if(valueChanged)
		{
			// The conversion runs only when the value changed. Otherwise status stays 0 and the
			// point is still updated below.
			status = BUtilityClass.getModelFactoryReference(app.getControllerModel()).getIOManager().handleAIToAIConversion(orgObj, newObj, widget);
		}
		updateEditedPoint(orgObj, oldClone, (BIOPointInterface) ((BComplex)newObj).newCopy(), map, app, widget, status);
		if(valueChanged && isEditSuccessful(app, status))
		{
			BUtilityClass.editFBInputSlot(orgObj, encodedStrings[73], null, true);
			if(isDeviceBounded)
				BUtilityClass.setApplicationLogicCompileStatus((BComponent)((BComponent)orgObj).getParent(), null, 1, null);
		}
		return status;
	}


} //end of class BApplicationManager
