package com.honeywell.honeywellXL10NextGen.logicContainers;

import javax.baja.lonworks.datatypes.BNeuronId;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.CommonViewToolBar;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.library.BISubApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.restorer.BAppLogicRestorer;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.ModuleChecker;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceModeActions;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BUnitsValidator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.ISpyderValidate;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BackupVirtualListener;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;
import com.tridium.sys.station.Station;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.agent.BPxView;
import javax.baja.driver.BDevice;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.file.BIFile;
import javax.baja.io.BogEncoder;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.bookmark.BBookmark;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;
import javax.baja.util.BUuid;
import javax.baja.util.BWsTextBlock;
import javax.baja.util.Lexicon;

/**
 * Acts as a point-device extension so it sits in a device's tree; getDeviceType,
 * getPointFolderType and getProxyExtType near the end supply the types that base class asks for.
 * The setters for controller model, logic category, app features and revision number write to the
 * parent device as well as to this component.
 */
public class BApplicationLogic
  extends BPointDeviceExt
  implements BIApplication, BILibItem, BIXL10VirtualParent
{
  public void setObjectType(int val) { setInt(objectType, val, null); }
  public int getObjectType() { return getInt(objectType); }
  
  public void setObjectName(String val) { setString(objectName, val, null); } 
  public String getObjectName() { return getString(objectName); }
  
  public void setObjectDescription(String val) { setString(objectDescription, val, null); }
  public String getObjectDescription() { return getString(objectDescription); } 
  
  public void setProgramID(String val) { setString(programID, val, null); }
  public String getProgramID() { return getString(programID); }
  
  /**
   * Also copies the model into the parent device's slot named by lookupStrings[54] when the parent
   * is a device; syncDeviceDetails later compares this property with that device slot and swaps
   * validators when they differ.
   */
  public void setControllerModel(String val) 
  {
	  setString(controllerModel, val, null);
	  BComplex lBComplex = getParent();
	  if (lBComplex instanceof ISpyderDevice)
	  {
		 lBComplex.set(lookupStrings[54], BString.make(val));
	  }
	   
  }
  public String getControllerModel() { return getString(controllerModel); }

  /**
   * Writes the category to the parent device (slot lookupStrings[58]) before this component's own
   * property; under a non-device parent only the local property changes. descendantsStarted calls
   * this with 1 when the stored category is 0.
   */
  public void setLogicCategory(int nLogicCategory)
  {
	  BComplex lBComplex = getParent();
	  if (lBComplex instanceof ISpyderDevice)
	  {
		  lBComplex.set(lookupStrings[58], BInteger.make(nLogicCategory));
	  }
	  setInt(logicCategory, nLogicCategory, null); 
  }
  
  public int getLogicCategory(){ return getInt(logicCategory); }
  
  /**
   * Same order as setLogicCategory: the device slot named by lookupStrings[51] first, then the
   * local appFeatures property.
   */
  public void setAppFeatures(int val) {
	  
	  BComplex lBComplex = getParent();
	  if (lBComplex instanceof ISpyderDevice)
	  {
		  lBComplex.set(lookupStrings[51], BInteger.make(val));
	  }
	  setInt(appFeatures, val, null); 
  
  } 
  public int getAppFeatures(){ return getInt(appFeatures); } 
  
  /**
   * Goes through the framework's action dispatch for checkLink, which ends in doCheckLink; the
   * integer result comes from the application manager.
   */
  public BInteger checkLink(BVector links) { return (BInteger)invoke(checkLink, links, null); }
  
  public void setDeviceClass(String val) { setString(DeviceClass, val, null); }
  public String getDeviceClass() { return getString(DeviceClass); }
  
  public void setCompileStatus(int val) { setInt(compileStatus, val, null); }
  public int getCompileStatus() { return getInt(compileStatus); }
  
  public void setShortStackFlag(boolean val) { setBoolean(shortStackFlag, val, null); }
  public boolean getShortStackFlag() { return getBoolean(shortStackFlag); }
  
  public void setRevisionFlag(int val) { setInt(RevisionFlag, val, null); }
  public int getRevisionFlag() { return getInt(RevisionFlag); }
  
  public void setControlNvRamFlag(boolean val) { setBoolean(ControlNvRamFlag, val, null); }
  public boolean getControlNvRamFlag() { return getBoolean(ControlNvRamFlag); }
  
  public void setModOpAnalogType(int val) { setInt(ModOpAnalogType, val, null); }
  public int getModOpAnalogType() { return getInt(ModOpAnalogType); }
  
  public void setUUID(String val) { setString(UUID, val, null); }
  public String getUUID() { return getString(UUID); }
  
  public void setLogicName(String val) { setString(LogicName, val, null); }
  public String getLogicName() { return getString(LogicName); }
  
  public void setVersion(String val) { setString(version, val, null); }
  public String getVersion() { return getString(version); }
  
  public void setLogicType(int val) { setInt(LogicType, val, null); }
  public int getLogicType() { return getInt(LogicType); }
  
  public void setVendor(String val) { setString(Vendor, val, null); }
  public String getVendor() { return getString(Vendor); }
  
  public void setAttachment(BComponent val) { set(attachment, val, null); }
  public BComponent getAttachment() { return (BComponent)get(attachment); }
  
  public void setDescription(String val) { setString(description, val, null); }
  public String getDescription() { return getString(description); }
  
  /**
   * Pushes the number to the device returned by getSpyder before storing it locally; without a
   * device only the local value changes.
   */
  public void setRevisionNumber(int val) 
  { 
	  ISpyderDevice device = getSpyder();
	  if(device != null)
	  {
		  device.setRevisionNumber(val);
	  }
	  
	  setInt(revisionNumber, val, null); 
	  
  }
  public int getRevisionNumber() { return getInt(revisionNumber); }
  
  public void setVirtualGUID(BUuid val) { set(virtualGUID, val, null); }
  public BUuid getVirtualGUID() { return (BUuid)get(virtualGUID); }
  
  public void setVersionNumber(String val) { setString(versionNumber, val, null); }
  public String getVersionNumber() { return getString(versionNumber); }
  
  
  /**
   * The four wrappers here invoke actions declared near the end of the class; the framework routes
   * each to its do-method, so getConnetedComponents runs doGetConnetedComponents.
   */
  public void setParser() { invoke(setParser, null, null); }
  
  
  public BComponent getConnetedComponents() { return (BComponent)invoke(getConnetedComponents, null, null); }
  
  
  public BBoolean isLogicRunning() { return (BBoolean)invoke(isLogicRunning, null, null); }
  
  
  public BComponent getWatchWindowPoints() { return (BComponent)invoke(getWatchWindowPoints, null, null); }

  
  /**
   * Defaults to -1; added treats a logic whose flag still reads -1 as a sub-application import,
   * and started passes -1 to setModifiedFlag after generating fixed network objects.
   */
  public static final Property ModifiedFlag = newProperty(1, -1, null);
  public int getModifiedFlag() { return getInt(ModifiedFlag); }
  /**
   * Forwards the value to the parent device's app-modified flag and leaves the local ModifiedFlag
   * property unchanged. Nothing is forwarded while the marker slot named by lookupStrings[7]
   * exists; stopped adds that marker and descendantsStopped removes it, and
   * setCompileStatus(String,int) follows the same rule.
   */
  public void setModifiedFlag(int val) 
  {
	  if(get(lookupStrings[7])==null)
	  {
		  BComplex lBComplex = getParent();
		  if (lBComplex instanceof ISpyderDevice)
		  {
			  ISpyderDevice lISpyderDevice = (ISpyderDevice)lBComplex;
			  lISpyderDevice.setAppModifiedFlag(val);
		  }
	  }
   
  }
  
  public static final Property loaded = newProperty(5, false, null);
  public boolean getLoaded()
  {
	  return getBoolean(loaded);
  }
  /**
   * The loaded state is kept on the root library item found by BUtilityClass.getRootLibItem: when
   * this logic is the root it stores the value itself and, with iterationFlag at 0, returns; in
   * other cases the root's setLoaded stores it. isLoaded reads it back from the root the same way.
   */
  public void setLoaded(boolean pLoaded)
  { 
	  BILibItem lBILibItem = BUtilityClass.getRootLibItem(this);
	  if(lBILibItem == this)
	  {
		  setBoolean(loaded, pLoaded, null); 
		  if(iterationFlag == 0)
			  return;
	  }
	  
	  lBILibItem.setLoaded(pLoaded);
  }
  
  /**
   * Stores the flag on this component only, without the redirect to the root that setLoaded
   * performs.
   */
  public void setLoadedAbs(boolean pLoaded){
	  setBoolean(loaded, pLoaded, null);
  }
  
  /**
   * Turns resource-manager checking on or off; checkAdd and added return early without validating
   * while it is off. A resource manager must be reachable through getResourceManagerObject.
   */
  public void enableValidation(boolean val)
  {
	  BIResourceManager lBIResourceManager =  getResourceManagerObject();
	  lBIResourceManager.setBResourceManagerChecking(val);
  }
  
  /**
   * Builds a component whose slots "0", "1", ... hold session-relative ords of the blocks and
   * input points under the parent component that the device toolbar's isSelectPointComponent
   * accepts. Wall-module blocks are listed only when the slot scan below marks them. Returns null
   * when there are no blocks or nothing was accepted; doGetWatchWindowPoints resolves these ords
   * by the same names.
   */
  public BComponent doGetConnetedComponents()
  {
	  // Snapshot of the static iterationFlag; at 0 the loops below stop at the first link that
	  // decides a module, at other values they keep scanning.
	  int bLocalFlag = iterationFlag;
	  BComponent[] children = getListOfBlocksInLogic();	  
	  BComponent connetdComp = new BComponent();
	  
	  int index =0; 
	  // The parent must be a device, since its toolbar object supplies the selection filter; any
	  // other parent makes this cast fail.
	  CommonViewToolBar commonToolBarObject = ((ISpyderDevice) getParent()).getCommonViewToolBarObject();
	  if (children!=null && children.length>0)
	  {
		  if(applicationManager== null){
		    applicationManager = getApplicationManager();
		  }
		  int l=children.length;	
			
		  for (int i=0;i<l;i++)
		  {
			  if (children[i] instanceof BHoneywellComponent)
			  {
				  boolean isInternalLink = false;
				  if (children[i] instanceof BSBusWallModule)
				  {
					  Slot[] lSlotsArray = children[i].getSlotsArray();
					  for (int k=0;k<lSlotsArray.length;k++)
					  {
						  // The facet named by lookupStrings[44] holds the slot's address type as
						  // decimal text; slots without it are ignored, and text that is not a
						  // number makes parseInt throw out of this method.
						  String lfacetKWAddressType = lSlotsArray[k].getFacets().gets(lookupStrings[44], null);
						  if (lfacetKWAddressType != null)
						  {
							  
							  int iKWAddressType = Integer.parseInt(lfacetKWAddressType);
							  
							  // For address types 4, 5 and 6 the module is marked when any knob on
							  // the slot resolves through the application manager to an actual
							  // target component; with iterationFlag at 0 the slot scan ends as
							  // soon as that happens.
							  if (iKWAddressType == BKW_ADDRESS_TYPE_PROPAGATION_LP_ANALOG 
								  || iKWAddressType == BKW_ADDRESS_TYPE_PROPAGATION_LP_DIGITAL
								  || iKWAddressType == BKW_ADDRESS_TYPE_PROPAGATION_NO_LP)  
							  {    		  	     
								  
								  Slot lCurSlot = lSlotsArray[k];
								  Knob[] lSourceKnobs = children[i].getKnobs(lCurSlot);
								  if (lSourceKnobs != null && lSourceKnobs.length>0)
								  {
									  for (int m=0;m<lSourceKnobs.length;m++){
										  BComponent lSourceComponent =applicationManager.getActualTargetComponent(lSourceKnobs[m],children[i]);
										  if(lSourceComponent!=null){
											  isInternalLink = true;
											  if(bLocalFlag ==0)
												  break;
										  }
									  }
								  }
								  if(isInternalLink == true)
									  break;
								  
							  }
							  
							  // For address type -1, a slot with links marks the module when some
							  // link's actual source resolves to null; with iterationFlag at 0 the
							  // scan then ends if marked or moves to the next slot if not. A slot
							  // of this type with no links marks the module at once and ends the
							  // scan.
							  if (iKWAddressType == -1)
							  {
								  Slot lCurSlot = lSlotsArray[k];
								  BLink[] lSourceLinks = children[i].getLinks(lCurSlot);
								  if (lSourceLinks != null && lSourceLinks.length>0)
								  {
									  for (int m=0;m<lSourceLinks.length;m++)
									  {
										  BComponent lSourceComponent =applicationManager.getActualSourceComponent(lSourceLinks[m],children[i],lCurSlot.getName());
										  if (lSourceComponent==null)
										  {
											  isInternalLink = true;
											  if(bLocalFlag == 0)
												  break;
										  }
									  }
									  if(bLocalFlag == 0)
									  {
										  if(isInternalLink == true)
											  break;
										  continue;
									  }
								  }
								  isInternalLink = true;
								  break;
								  
							  }  		  	     
							  
						  }	  		  		  
					  }
					  
					  // wall modules are only listed when the slot scan above marked them
					  if (isInternalLink == false)
						  continue;
			      }
				  
				  // index grows only when a component is accepted, so slot names stay dense: three
				  // accepted components give slots "0", "1" and "2" even if rejected ones lie
				  // between them.
				  if (commonToolBarObject.isSelectPointComponent((BHoneywellComponent) children[i], true)) {
					  BOrd lBOrd = children[i].getNavOrd().relativizeToSession();
					  connetdComp.add(""+index, lBOrd);
					  index++;
				  }
				  // With iterationFlag at 0 a block is not tested again as an input point below.
				  if(bLocalFlag == 0)
					  continue;
			  }
			  if (children[i] instanceof BInputPoint)
			  {
				  if (commonToolBarObject.isSelectPointComponent((BInputPoint) children[i], true)) {
					  BOrd lBOrd = children[i].getNavOrd().relativizeToSession();
					  connetdComp.add(""+index, lBOrd);
					  index++;
				  }
			  }	 
	      }
		 // connetdComp is never null here, so the test reduces to whether any ord was added.
		 if(connetdComp!=null && connetdComp.getPropertiesArray().length>0)
			 return connetdComp; 
		  else
			  return null; 
	 }
	 return null;
 }  
  
  /**
   * Fixed at 0; setCustomAttr below does nothing with its argument, so custom attributes are not
   * kept on this logic.
   */
  public int getCustomAttr() 
  {
	  return 0;
  }
  public void setCustomAttr(int val) 
  {
  }
  
  public void itemStarted()
  {
  }
 
  public boolean isLoaded()
  {
	  return isRootLoaded(this);
  }
  
  /**
   * Resolves the root library item first, so every item in one tree reports the root's loaded
   * state.
   */
  public static boolean isRootLoaded(BILibItem lBILibItem)
  {
	  lBILibItem = BUtilityClass.getRootLibItem(lBILibItem);
	  return lBILibItem.getLoaded();
  }
  
  /**
   * Gives a logic a random UUID and the default name from lookupStrings[6] when either stored
   * value is empty; existing values are kept. started calls this on each start.
   */
  public void initialize()
  {
	  if (this.getUUID().compareToIgnoreCase("") == 0)
		  this.setUUID(BUuid.make().toString());
	  
	  if (this.getLogicName().compareToIgnoreCase("") == 0)
		  this.setLogicName(lookupStrings[6]);
  }
	  
  /**
   * Adds a copy of each given component under the source's own name, leaving the originals where
   * they are; a name already present here makes add throw, ending the loop with earlier copies
   * already added.
   */
  public void setItemComponents(BComponent[] compArray)
  {
	  BComponent[] lComponent = new BComponent[compArray.length];
	  for (int i=0;i<compArray.length;i++)
	  {
		  lComponent[i] = (BComponent) compArray[i].newCopy();
		  this.add(compArray[i].getName(), lComponent[i]);	  
	  }
  }
  
  public BComponent[] getItemComponents()
  {
	 return this.getChildComponents();
  }
  
  public String getItemName()
  {
	  return this.getLogicName();
  }

  public void setItemName(String itemName)
  {
	  this.setLogicName(itemName);
  }

  public int getItemType()
  {
	  return this.getLogicType();
  }

  public void setItemType(int itemType)
  {
	  this.setLogicType(itemType);
  }

  public BILibItem copyFromLibItem(BILibItem pSrcLibItem)
  {
	  return copyFromLibItemS(pSrcLibItem, this);
  }

  /**
   * Copies identity and metadata from pSrcLibItem into pDestLibItem, then for applications the NI
   * folder flags and UUIDs folder by folder, then recurses into child library items present under
   * the same name in both. Both exits return null, so callers see the result only in pDestLibItem.
   */
  public static BILibItem copyFromLibItemS(BILibItem pSrcLibItem, BILibItem pDestLibItem)
  {
	  pDestLibItem.setUUID(pSrcLibItem.getUUID());
	  pDestLibItem.setItemName(pSrcLibItem.getItemName());
	  pDestLibItem.setVersion(pSrcLibItem.getVersion());
	  pDestLibItem.setItemType(pSrcLibItem.getItemType());
	  pDestLibItem.setVendor(pSrcLibItem.getVendor());
	  pDestLibItem.setModifiedFlag(pSrcLibItem.getModifiedFlag());
	  pDestLibItem.setAttachments(pSrcLibItem.getAttachments());
	  pDestLibItem.setDescription(pSrcLibItem.getDescription());
	 
	  // NI folders are matched by type name used as the slot name in the destination; a source
	  // folder with no counterpart there is skipped. Each copied NI UUID is also pushed to the
	  // parent device as its app UUID, so with several folders the last one wins.
	  if (pSrcLibItem instanceof BIApplication && pDestLibItem instanceof BIApplication)
	  {
		  BINIFolder[] niFolders = ((BIApplication)pSrcLibItem).getNIFolders();
		  for (int i=0;i<niFolders.length;i++)
		  {
			  String lNiFolderType  =niFolders[i].getType().getTypeName();
			  if(((BComponent)pDestLibItem).get(lNiFolderType) != null)
			  {
				  BINIFolder lBINIFolder = (BINIFolder)((BComponent)pDestLibItem).get(lNiFolderType);
				  lBINIFolder.setNIModifiedFlag(niFolders[i].getNIModifiedFlag());
				  lBINIFolder.setNIuuid(niFolders[i].getNIuuid());
				  
				  // Keep the device's app UUID in sync with the NI folder.
				  BComponent lBComplex = (BComponent)((BComponent)pDestLibItem).getParent();
				  if (lBComplex instanceof ISpyderDevice)
				  {
					  ((ISpyderDevice)lBComplex).setAppUUID(lBINIFolder.getNIuuid());
				  }
			  }
		  }
	  }

	  try {
		  // Child library items are taken from the destination and matched to source children by
		  // trimmed name; their class comes from lookupStrings[9] and is cached in libItemClass
		  // after the first call.
		  BILibItem[] pSrcLibItemComponentArray = (BILibItem[])((BComponent)pDestLibItem).getChildren(libItemClass!= null ? libItemClass : (libItemClass= loadClassByName(lookupStrings[9],false)));

		  for (int i=0;i<pSrcLibItemComponentArray.length;i++)
		  {
			  BILibItem lBILibItem = (BILibItem)((BComponent)pSrcLibItem).get(((BComponent)pSrcLibItemComponentArray[i]).getName().trim());
			  if(lBILibItem != null)
			  {
				  pSrcLibItemComponentArray[i].copyFromLibItem(lBILibItem);
			  }
		  }
	  } catch (Exception e) {
		  return null;
	  }

	  return null;
  }

  /**
   * Returns the ords held as children of the attachment component, filtered by the class named in
   * lookupStrings[57]; returns null when there is no attachment component or the lookup throws.
   */
  public BOrd[] getAttachments()
  {
    BOrd [] lBOrdArray = null;
    try
    {
      BComponent lAttachment = this.getAttachment();
      if (lAttachment != null)
      {
        lBOrdArray = (BOrd [])lAttachment.getChildren(attachmentOrdClass != null ? attachmentOrdClass : (attachmentOrdClass = loadClassByName(lookupStrings[57],false)));
      }
    }
    catch (Exception e)
    {
    }
    return lBOrdArray;
  }
  
  /**
   * Replaces the attachment component with a new holder on each call; a null array leaves an empty
   * holder. Each ord is resolved to a file and stored under its escaped file name, so two ords
   * whose files share a name collide on add.
   */
  public void setAttachments(BOrd[] ordArray)
  {
	  BComponent lAttachmentHolder = new BComponent();

      if (ordArray == null)
	  {
		  this.setAttachment(lAttachmentHolder);
		  return;
	  }
	  
	  for (int i=0;i<ordArray.length;i++)
	  {
		  String lSlotName = SlotPath.escape((((BIFile)ordArray[i].get()).getFileName()));
		  lAttachmentHolder.add(lSlotName,ordArray[i]);
	  }
	  this.setAttachment(lAttachmentHolder);
	  return ;
  }

  /**
   * Starts identity regeneration at this logic with no parent, so a modified logic gets fresh
   * UUIDs; the result is always true.
   */
  public boolean updateItemState()
  {
	setNewUUID(this,null);  
    return true;
  }
  
  /**
   * Library items whose modified flag is 1 get a new identity: with no parent UUID, a fresh random
   * UUID and fresh NI folder UUIDs (each also pushed to the parent device as its app UUID); with a
   * parent, the parent's UUID and its NI UUIDs by folder type. The flags are then cleared and
   * children handled. Unmodified items go to updateNiFolderState instead. Exceptions are printed
   * and swallowed, so a failure leaves the tree partly updated.
   */
  public static void setNewUUID(BILibItem currentObject, BILibItem parentObject)
  {
	  int bLocalFlag = iterationFlag;
	  try
	  {
		  String parentuuid = null;
		  
		  if (parentObject != null)
			  parentuuid = parentObject.getUUID(); 
		  
		  if (currentObject.getModifiedFlag() == 1)
		  {
			  if (parentuuid == null)
			  {
				  	currentObject.setUUID(BUuid.make().toString());
					if (currentObject instanceof BIApplication)
					{
						BINIFolder []niFolders = ((BIApplication)currentObject).getNIFolders();
						for (int i=0;i<niFolders.length;i++)
						{
							niFolders[i].setNIuuid(BUuid.make().toString());
							
							// Keep the device's app UUID in sync with the NI folder.
							BComponent lBComplex = (BComponent)((BComponent)currentObject).getParent();
							if (lBComplex != null && lBComplex instanceof ISpyderDevice)
							{
								((ISpyderDevice)lBComplex).setAppUUID(niFolders[i].getNIuuid());
							}
						}
					}
					if(bLocalFlag != 0)
					{
						currentObject.setUUID(parentuuid);
						copyNiUuids(parentObject,currentObject);
					}
			  }
			  else
			  {
				  currentObject.setUUID(parentuuid);
				  copyNiUuids(parentObject,currentObject);
			  }
			  
			  // Clearing the flags before recursing means a second call finds this item unmodified
			  // and takes the updateNiFolderState path.
			  currentObject.setModifiedFlag(0);
			  if (currentObject instanceof BIApplication)
				  ((BIApplication)currentObject).resetNIModifiedFlag(null);
			  
			  BILibItem[] lLibItemArray = (BILibItem[])((BComponent)currentObject).getChildren(libItemClass!= null ? libItemClass : (libItemClass= loadClassByName(lookupStrings[9],false)));
			  // A lone sub-application without network objects or other logic takes over this item's UUID.
			  if (lLibItemArray.length == 1 && lLibItemArray[0] instanceof BISubApplication
					  && countNetworkObjects((BIApplication)currentObject,7) == 0)
			  {
				  // Counts the other children: all child components, less the resource-manager
				  // slot (lookupStrings[10]), less the slot named lookupStrings[19] and that
				  // slot's matching children, less two. Example: six children with both slots
				  // present and one matching child give 6 - 1 - 1 - 1 - 2 = 1, so no merge; five
				  // children give 0.
				  int l = ((BComponent)currentObject).getChildComponents().length;
				  if(((BComponent)currentObject).get(lookupStrings[10])!=null)
					  l--;
				  if(((BComponent)currentObject).get(lookupStrings[19])!=null)
				  {
					  BComponent lBComponent = (BComponent) ((BComponent)currentObject).get(lookupStrings[19]);
					  l = l - lBComponent.getChildren(nestedChildClass!= null ? nestedChildClass : (nestedChildClass = loadClassByName(lookupStrings[20],false))).length;
					  l--;
					  
				  }
				  l -= 2;
				  // Only when nothing else is left and the logic categories match does the lone
				  // sub-application inherit this item's UUID and NI UUIDs, and the per-child loop
				  // below is skipped.
				  if((l== 0) && ((BISubApplication)lLibItemArray[0]).getLogicCategory() == ((BIApplication)currentObject).getLogicCategory())
				  {
					  setNewUUID(lLibItemArray[0],currentObject);
					  return;
				  }
			  }
			  
			  // Otherwise each child library item is processed as a root of its own, getting a
			  // fresh identity if its flag is 1.
			  for (int i=0;i<lLibItemArray.length;i++)
			  {
				  setNewUUID(lLibItemArray[i],null);	  
			  }
			  return;
		  }
		  // Reached only when the modified flag is not 1; NI folders whose own modified flag is
		  // set are refreshed there.
		  updateNiFolderState(parentObject,currentObject);
	  }
	  catch(Exception e)
	  {
		  e.printStackTrace();
	  }
	  
  }
  
  /**
   * Sums getCountOfAllNetworkObjectsInNIFolder over the application's NI folders; setNewUUID uses
   * a zero total as one condition for merging a lone sub-application.
   */
  private static final int countNetworkObjects(BIApplication lBIApplication, int networkObjectType)
  {
	  int totalNetworkObjects = 0;
	  BINIFolder[] lBINIFolder = lBIApplication.getNIFolders();
	  for (int i=0;i<lBINIFolder.length;i++)
	  {
		  totalNetworkObjects += lBINIFolder[i].getCountOfAllNetworkObjectsInNIFolder();
	  }
	  return totalNetworkObjects;
  }
  
  /**
   * For each destination NI folder, copies the NI UUID of a source folder with an equal Type; with
   * iterationFlag at 0 the first match wins. Destination folders with no match keep their UUID,
   * and a non-application destination is left untouched.
   */
  private static final void  copyNiUuids(BILibItem srcApplication, BILibItem dstApplication)
  {
	  int bLocalFlag = iterationFlag;
	  if(!(dstApplication instanceof BIApplication))
		  return;
	  
	  BINIFolder[] destNiFolder = ((BIApplication)dstApplication).getNIFolders();
	  
	  for (int i=0;i<destNiFolder.length;i++)
		{
		  
		  BINIFolder [] srcNiFolder = ((BIApplication)srcApplication).getNIFolders();
		  
		  for (int j=0;j<srcNiFolder.length;j++)
		  {
			  if(destNiFolder[i].getType().equals(srcNiFolder[j].getType()))
			  {
				  destNiFolder[i].setNIuuid(srcNiFolder[j].getNIuuid());
				  if(bLocalFlag == 0)
					  break;
			  }
			 
		  }
		} 
  }
  

  
  /**
   * Walks the NI folders of dstApplication whose NI modified flag is 1. Without a source, each
   * gets a fresh NI UUID, the application a fresh UUID, the folder flag is reset and the device's
   * app UUID follows; with a source, the folder takes the same-type source folder's NI UUID and
   * the application the source's UUID. Child applications are then processed with no source.
   * Example: two modified folders and no source produce two successive application UUIDs, and the
   * second stays.
   */
  private static final void updateNiFolderState(BILibItem srcApplication, BILibItem dstApplication)
  {
	  int bLocalFlag = iterationFlag;
	  if(!(dstApplication instanceof BIApplication))
		  return;
	  
	  BINIFolder[] destNiFolder = ((BIApplication)dstApplication).getNIFolders();
	  
	  for (int i=0;i<destNiFolder.length;i++)
	  {
		  if(1 == destNiFolder[i].getNIModifiedFlag())
		  {
			  if(srcApplication == null)
			  {
				  destNiFolder[i].setNIuuid(BUuid.make().toString());
				  dstApplication.setUUID(BUuid.make().toString());
				  ((BIApplication)dstApplication).resetNIModifiedFlag(destNiFolder[i].getType().getTypeName());
				  
				  // Keep the device's app UUID in sync with the NI folder.
				  BComponent lBComplex = (BComponent)((BComponent)dstApplication).getParent();
				  if (lBComplex != null && lBComplex instanceof ISpyderDevice)
				  {
					  ((ISpyderDevice)lBComplex).setAppUUID(destNiFolder[i].getNIuuid());
				  }
				  if(bLocalFlag ==0)
					  continue;
			  }
				// With a source application, copies the UUID from a same-type folder and resets
				// this folder's flag only when such a folder exists.
				BINIFolder[] srcNiFolder = ((BIApplication)srcApplication).getNIFolders();
			  
			  for (int j=0;j<srcNiFolder.length;j++)
			  {
				  if(destNiFolder[i].getType().equals(srcNiFolder[j].getType()))
				  {
					  destNiFolder[i].setNIuuid(srcNiFolder[j].getNIuuid());
					  ((BIApplication)dstApplication).resetNIModifiedFlag(destNiFolder[i].getType().getTypeName());
					  if(bLocalFlag == 0)
						  break;
				  }
				 
			  }
			  // Applied once per modified folder, so the application's UUID ends equal to the
			  // source's whatever the folder matching found.
			  dstApplication.setUUID(srcApplication.getUUID());
		  }
	  }
	 
	  // Child applications, found by the class named in lookupStrings[43], are refreshed
	  // recursively with no source, so their modified folders get fresh UUIDs.
	  BIApplication[] lBIApplication = (BIApplication[])((BComponent)dstApplication).getChildren(applicationClass!=null ? applicationClass : (applicationClass=loadClassByName(lookupStrings[43],false)));
	  for (int i=0;i<lBIApplication.length;i++)
	  {
		  updateNiFolderState(null,(BILibItem)lBIApplication[i]);
	  }
  }
  
  /**
   * Inside a running station and outside a library, a stop without the parent marker
   * lookupStrings[8] is treated as a cut: handleCut marks it pending and deletes the virtual file.
   * The save listener is then removed and the lookupStrings[7] marker added, which stops
   * setModifiedFlag and setCompileStatus(String,int) from writing to the device. The parent marker
   * is consumed here.
   */
  public void stopped() throws Exception
  {
	  super.stopped();
	  // Read before handleCut so the cut decision and the later removal use the same value.
	  BValue Obj = getParent().get(lookupStrings[8]);
	  if(isStationRunning() && !isInLibrary() && Obj == null)
	  {
		  handleCut(null); 
	  }
	  unregisterSaveListener();
	  if (get(lookupStrings[7]) == null)
		  add(lookupStrings[7],BInteger.make(1)); 
	  if(Obj != null)
		  ((BComponent)getParent()).remove(lookupStrings[8]);
  }
  
  /**
   * Removes the lookupStrings[7] marker that stopped adds, so device writes from setModifiedFlag
   * and setCompileStatus resume.
   */
  public void descendantsStopped()
  {
	  if (get(lookupStrings[7]) != null)
		  remove(lookupStrings[7]); 
  }
  
  /**
   * After the children have started: restores NI flags and then the rest of the logic through
   * BAppLogicRestorer, defaults a zero logic category to 1, drops a leftover vector slot
   * (lookupStrings[42]), resets the network setpoint modified flag when the device's NCI values
   * are unmodified, and resets SBus configuration flags when the device's compile status flag is
   * 0.
   */
  public void descendantsStarted() throws Exception
  { 
	  try{
		   super.descendantsStarted();
		   BComponent lBComplex = (BComponent)getParent();
		   
		   if (lBComplex == null || lBComplex.get(lookupStrings[1]) == null)
		   {
			   get(lookupStrings[1]);
		   }
		   // NI flags are restored before the rest; a failure in either is only traced and startup
		   // continues.
		   try
		   {
			   BAppLogicRestorer lBAppLogicRestorer= new BAppLogicRestorer();
			   lBAppLogicRestorer.restoreNIFlags(this);
			   lBAppLogicRestorer.restore(this);
			   lBAppLogicRestorer = null;
		   }
		   catch(Exception e)
		   {
			   BUtilityClass.LOG.trace(lookupStrings[5], e);
		   }
		   
		   if(getLogicCategory() == 0)
			   setLogicCategory(BLOGIC_CATEGORY_APPLOGIC);
           BVector vector = (BVector) get(lookupStrings[42]);
		   if(vector != null)	
			   remove(lookupStrings[42]);
		   
		   if(lBComplex != null && !BUtilityClass.isNciValuesModified((ISpyderDevice)lBComplex ))
		   {
			   ISpyderDevice lISpyderDevice = (ISpyderDevice)lBComplex;
			   // Refreshes the cached application manager from the model factory for the device's
			   // controller model; only the first NI manager it returns is used.
			   applicationManager = BUtilityClass.getModelFactoryReference(lISpyderDevice.getControllerModel()).getApplicationManager();
			   BINIManager[] lListOfManagerObjects = applicationManager.getNIManagers(this);
				if(lListOfManagerObjects != null && lListOfManagerObjects[0] != null)
					lListOfManagerObjects[0].resetNetworkSetpointModifiedFlag(this);
		   }
           
           if(lBComplex != null)
        	   if(((ISpyderDevice)lBComplex).getCompileStatusFlag() == 0)
        		   BUtilityClass.resetSBusConfigFlags(this);
           
	   }
	   finally
		{
		 // Runs even when the steps above throw: removes the temporary slot started added under
		 // lookupStrings[21] and clears the manager's cut/paste state for this logic.
		 if (null != get(lookupStrings[21]))
		 {
			 remove(lookupStrings[21]); 
		 }
		 BApplicationManager.clearCutPasteHandlingObjects(this);
		}
			
  }

  /**
   * Start sequence: adds the temporary lookupStrings[21] slot, fills empty identity, caches the
   * application manager, installs NI folders, registers the save listener and sets up the virtual
   * file; once the station has started it also attaches a missing resource manager and, for a new
   * one, fixed network objects. Exceptions in most steps are printed rather than thrown.
   */
  public void started()
  {
	  try{
		  super.started();
		  this.setSpyder();		  
		  // The slot added here lives only until descendantsStarted removes it in its finally
		  // block.
		  if (get(lookupStrings[21]) == null)
			  add(lookupStrings[21],new BComponent(),65542);
	  }catch (Exception e) {
		e.printStackTrace();
	  }
	  initialize();
	  if(applicationManager== null){
	    applicationManager = getApplicationManager();
	  }
	  BValue Obj = (BValue) get(lookupStrings[23]);
	  if(Obj != null)	
		  remove(lookupStrings[23]);
	  // The backup listener is installed only while a station is running.
	  if(isStationRunning())
	  {
		BackupVirtualListener.InstallListener();
	  }
	  
	  // A loaded logic outside a device gets each NI folder from the registry that is not already
	  // a slot; otherwise, once the station has started, only the NI folder from the model factory
	  // for this controller model is added. Interface names are refreshed for each folder handled.
	  if(isLoaded() && !BUtilityClass.deviceExists(this))
	  {
		  BINIFolder niFolder = null;
		  ArrayList Nifolders = BUtilityClass.getNIFoldersFromRegistry();
		  for (int i=0;i<Nifolders.size();i++)
		  {
			  niFolder =  ((BINIFolder)Nifolders.get(i));
			  String lNiFolderType  =niFolder.getType().getTypeName();
			  if(get(lNiFolderType) == null)
				add(lNiFolderType,(BValue)niFolder,4);
			  
			  updateNetworkInterfaceNames(lNiFolderType);
			 
		  }
	  }
	  else if(!isStationNotStarted())
	  {
		  	BINIFolder niFolder = (BINIFolder)((BComponent)BUtilityClass.getModelFactoryReference(getControllerModel()).getNIFolder());
		  	String lNiFolderType  =niFolder.getType().getTypeName();
			if(get(lNiFolderType) == null)
				add(lNiFolderType,(BValue)niFolder,4);
			updateNetworkInterfaceNames(lNiFolderType);
	  }
	  
	  // Repeated starts register the listener once, because registerSaveListener checks
	  // saveListenerAdded under its lock.
	  registerSaveListener();
	  
	  // Virtual-file setup is skipped for loaded logic and while an upload marker exists on the
	  // device or here.
	  if(!isLoaded() && !isUpLoadgoingOn())
	  {
		  initVirtualFile();
	  }
	  
	  // Before the station has started, the resource-manager steps below are left out.
	  if(isStationNotStarted())
		  return ;
	  
	  boolean lCreateNOFlag = false;
	  
	  // lCreateNOFlag stays false only when the resource-manager slot was missing, so fixed
	  // network objects are generated only alongside a newly attached manager.
	  if(get(lookupStrings[10]) == null)
	  {
		  try
		  {
			  String controllerModelName = getControllerModel(); 
			  if(controllerSpecificInfo==null)
			  {
				controllerSpecificInfo = BUtilityClass.getModelFactoryReference(controllerModelName).getControllerSpecificInfo();
			  }
			  BObject lResourceManager = (BObject)BUtilityClass.getModelFactoryReference(getControllerModel()).getResourceManager();
			  if(lResourceManager != null && get(lookupStrings[10]) == null)
			  add(lookupStrings[10],(BValue)lResourceManager,65540,null);
		  }catch(Exception e){ e.printStackTrace(); }
	  }else{
		  lCreateNOFlag = true; 
	  }
	  
	  try
	  { 
		  // A loaded logic starts its resource manager explicitly.
		  if(isLoaded())
			((BComponent)getResourceManagerObject()).started();
		  
		  ISpyderDevice lISpyderDevice;
		  BIResourceManager lBIResourceManager;
		  if(!lCreateNOFlag)
		  {
			  lBIResourceManager = getResourceManagerObject();
			  BUtilityClass.getModelFactoryReference(getControllerModel()).getNIManager().generateFixedNetworkObjects(lBIResourceManager);
			  // Passes -1 through setModifiedFlag, which writes it to the parent device unless the
			  // stop marker is present.
			  this.setModifiedFlag(-1);
			  if(!isLoaded())
			  {
				  lISpyderDevice = (ISpyderDevice)getParent();
				  if(lISpyderDevice != null)
				  {
					  ((BComponent) lISpyderDevice).get(lookupStrings[1]);
				  }
			  }
		  }
	  }catch(Exception e){ e.printStackTrace(); }
	  finally
	  {
		  // Removes the slot named by lookupStrings[22] whichever branch ran, even after an
		  // exception.
		  BComponent bc = (BComponent)this;
		  if(null != bc.get(lookupStrings[22]))
		   bc.remove(lookupStrings[22]);
	  }
  }
  
  public void updateNetworkInterfaceNames(String niFolderName)
  {
	  BUtilityClass.updateNetworkInterfaceNames(this, niFolderName);
  }
  public BIResourceManager getResourceManagerObject()
  {
	  return getResourceManagerObjectS(this);
  }
  
  /**
   * Climbs while the parent is a BIMacro and reads the resource-manager slot (lookupStrings[10])
   * of the highest such ancestor; with iterationFlag nonzero it climbs one step only. Example:
   * device, L1, L2, L3 nested with each L a BIMacro, starting at L3, stops at L1 because L1's
   * parent is not a BIMacro, so nested applications share the top logic's manager. Returns null
   * when that slot is absent.
   */
  public static BIResourceManager getResourceManagerObjectS(BIMacro lBIMacro)
  {
	  int bLocalFlag = iterationFlag;
	  BComponent lBComplex = (BComponent)lBIMacro;
	  while(lBComplex.getParent() instanceof BIMacro)
	  {
		  lBComplex = (BComponent)lBComplex.getParent();
		  if(bLocalFlag != 0)
			break; 
	  }
   
	  return (BIResourceManager) lBComplex.get(lookupStrings[10]);
  }
  
  /**
   * Fetches controller-specific info from the model factory on every call; the
   * controllerSpecificInfo field set by setXMLParserObject is not read here.
   */
  public BObject getXMLParserObject()
  {
	  return (BObject)BUtilityClass.getModelFactoryReference(this.getControllerModel()).getControllerSpecificInfo();  
  }
  
  public void setXMLParserObject(IControllerSpecificInfo paramspecificInfoObject)  
  {
	  controllerSpecificInfo  = paramspecificInfoObject;
  }
  
  public void doSetParser()
  {
  }

  /**
   * Vetoes an add by throwing LocalizableRuntimeException and otherwise returns to let it proceed.
   * Added macros get skipStarted set first, before any early return. A detached logic, load,
   * commit, copying and decoding contexts, non-BasicContext calls and disabled resource checking
   * all skip validation. Rejected: bookmarks, loaded wall modules whose modified flag is 1 or with
   * any of configuration bits 0 to 3 set, and loaded macros whose modified flag is 1.
   */
  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context context) 
  {
	  int bLocalFlag = iterationFlag;
	  if(value instanceof BIMacro)
	  { 
		  ((BIMacro)value).setSkipStarted(true);
	  }
	 
	  if(this.getParent() == null)
		  return ;
	  
	  if (context != null && VirtualSupport.isLoadContext(context))
	  {
		  return ;
	  }
	  
	  if(!(context instanceof BasicContext))
	  {
		  return;
	  }
	  
	  if (context == null || context.equals(Context.commit) || context.equals(Context.copying) || context.equals(Context.decoding))
	  {
		  return;
	  }
	  BUtilityClass.customLease(this);
	  
	  // The download/upload check runs only when the upload marker lookupStrings[1] is absent from
	  // this logic.
	  if(this.get(lookupStrings[1]) == null)
		  BUtilityClass.isDownloadOrUploadInProgress(this);
	  
	  // Declared to throw LocalizableRuntimeException, which aborts the add when the device mode
	  // refuses it; loaded logic returns 0 at once.
	  isInEngineeringMode(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
		  
	  // Cached in resourceManager for the later steps here and for other callbacks.
	  resourceManager = getResourceManagerObject();
	  
	  if (resourceManager != null)
	  {
		  if(resourceManager.getBResourceManagerChecking()==false)
			  return;
	  }
	  
	  boolean isBLockAdded = false;
	  
	  // With iterationFlag at 0, records true when the logic held no blocks before this add; added
	  // removes the marker after a macro is added.
	  if(BUtilityClass.isApplicationLogicEmpty(this))
	  {
		  isBLockAdded = true;
		  if(bLocalFlag != 0)
			  isBLockAdded = false;
	  }
	  
	  // The marker slot lookupStrings[32] is created on the first add and overwritten afterwards.
	  if(this.get(lookupStrings[32]) == null)
	  {
		  this.add(lookupStrings[32],BBoolean.make(isBLockAdded));
		  if(bLocalFlag!= 0)
			  this.set(lookupStrings[32], BBoolean.make(isBLockAdded));
	  }
	  else{
		  this.set(lookupStrings[32], BBoolean.make(isBLockAdded));
	  }
	  
	  if(value instanceof BBookmark)
	  {  
           throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), lexicon.getText(lookupStrings[41]));
	  }
	  BIApplicationManager appManager = BUtilityClass.getModelFactoryReference(getControllerModel()).getApplicationManager();
      // Model-specific addition checks run only when a resource manager exists.
      if (resourceManager != null)
      {
          appManager.checkComponentAddition(this, name, value, flags, facets, context);			  
      }
	  if(value instanceof BSBusWallModule)
	  {	   
		BSBusWallModule lBSBusWallModule = (BSBusWallModule)value;
		// Bits 0 to 3 of the wall module's KF configuration modified flag count as pending changes
		// alongside its modified flag.
		BBitSet lBbitset = lBSBusWallModule.getKFConfiguration().getModifiedFlag();
		if(((BILibItem)value).getLoaded() && (((BILibItem)value).getModifiedFlag() == 1 ||  BUtilityClass.getBit(lBbitset, 0)
				|| BUtilityClass.getBit(lBbitset, 1) || BUtilityClass.getBit(lBbitset, 2) 
				|| BUtilityClass.getBit(lBbitset, 3) ))
		{
			throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), BUtilityClass.lx.getText(lookupStrings[40]));			
		}
	
	  }
	  if(value instanceof BIMacro)
	  {	   
		if(((BILibItem)value).getLoaded()==false)
		{
			return;
		}
		
		if(((BIMacro)value).getModifiedFlag() == 1)
		{
			throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(), BUtilityClass.lx.getText(lookupStrings[39]));			
		}
		
	  }
	  
	}

/**
 * This function will initialize the resource manager object.
 * @return boolean true means object succesfully initialized..
 * 					false means doesn't initialized.
 */
  public boolean initResourceManager()
  {
	  BIResourceManager lBIResourceManager;
	  try
	  {  
		  lBIResourceManager =  getResourceManagerObject();
		  // A missing manager is created only for a top-level logic; logic nested in a BIMacro
		  // relies on its ancestor's manager through getResourceManagerObject.
		  if(lBIResourceManager == null && !(getParent() instanceof BIMacro))
		  {
			  try
			  {
				  String lResourceMgr = getModelInfo().getResourceMgrClassName();
				  int ch = lResourceMgr.indexOf("");
				  Class componentClass = Sys.loadClass( lResourceMgr.substring(0,ch),lResourceMgr.substring(ch+1,lResourceMgr.length()));
				  // A first instance is made only to check the type and then dropped; a second
				  // instance is the one attached.
				  Object obj = componentClass.newInstance();
				  if (!(obj instanceof BIResourceManager))
					  throw new LocalizableRuntimeException(this.getType().getModule().getModuleName(),lookupStrings[26]);
				  
				  obj = null;
				  BObject lResourceManager = (BObject)componentClass.newInstance();
				  if(lResourceManager != null)
				  {
					  if(this.get(lookupStrings[10]) == null)
						  add(lookupStrings[10],(BValue)lResourceManager,65540,null);
					  lBIResourceManager = getResourceManagerObject();
					  ((BComponent)lBIResourceManager).started(); 
				  }
			  }catch(Exception e){	  
				  e.printStackTrace();
			  }
		  }
		  // If no manager was found or created, this call throws and the outer catch returns
		  // false; otherwise the validator seeds itself from the blocks under the parent
		  // component.
		  lBIResourceManager.getValidator().initializeResourceManager(this, this.getListOfBlocksInLogic());
	  }catch (Exception e) {
		return false;
	  }
	  return true;
  }
  
   /**
    * Follows up an accepted add: skips detached logic, load contexts and flag-only slots, sets the
    * resource manager's notification flag, marks the library item and compile status modified,
    * lets the application manager record the component, imports macros, and starts new components
    * in loaded logic. Exceptions are logged rather than thrown.
    */
   public void added(Property property, Context context)
   {
	   try 
	   {
		   if(this.getParent() == null)
			   return ;
		   
		   try
		   {
			   if (context != null && VirtualSupport.isLoadContext(context))
			   {
				   return ;
			   }
		   }
		   catch(Exception e)
		   {
			   // A failing load-context test is logged and treated as a reason to stop.
			   FunctionalBlockUIUtil.LOG.error(lookupStrings[28]);
			   return;
		   }
		   // Runs before the flags-only filter below, so it sees each property that reaches this
		   // point.
		   APIUtility.updateNonCriticalFlag(this, property);
		   if(BUtilityClass.skipProcessForFlags(property))
			   return;
		   
		   BIResourceManager lResourceManager = getResourceManagerObject();
		   if (lResourceManager == null || !lResourceManager.getBResourceManagerChecking())
		   {
			   return;
		   }
		   
		   // w/o the resource manager parser object, we cannot proceed...
		   if (lResourceManager.getModelParserObject() == null)
			   return;
		   
		   BValue lts = get(property);
		   if(lts instanceof BWsTextBlock)
			   return; 
		   // Points and blocks set notification flag 1 and, with iterationFlag at 0, leave the
		   // block; applications and macros set 2.
		   notification:
		   {
			   if( lts instanceof BInputPoint ||  lts instanceof BOutputPoint || lts instanceof BHoneywellComponent)
			   {
				   lResourceManager.setNotificationFlag(1);
				   if(iterationFlag == 0)
					   break notification;		   
			   }
			   
			   if( lts instanceof BApplication ||  lts instanceof BMacro)
				   lResourceManager.setNotificationFlag(2);
		   }
		   

		   boolean flag = false;
		   // isSubApp is true when this logic's own ModifiedFlag still holds -1, its default;
		   // handleFolderImport receives it below.
		   if(this.getModifiedFlag() == -1)
				  flag = true;
		   
		   boolean isSubApp = flag;
		   
		   // The library item is marked modified except for the slot named by lookupStrings[27],
		   // Px views, network objects, the resource manager, the interface-names slot
		   // (lookupStrings[19]) and NI folders.
		   if(property.getName().compareTo(lookupStrings[27]) != 0 && !(lts instanceof BPxView) && !(lts instanceof INetworkObject)
				   && !(lts instanceof BIResourceManager) && !(property.getName().equalsIgnoreCase(lookupStrings[19])) && !(lts instanceof BINIFolder))
			   BUtilityClass.setLibItemModifiedFlag((BComponent)this);	
		   
		   // Only under a device: most additions set compile status and NI change flag to -1, and
		   // xl10_ao or xl10_do points then set both to 2.
		   if(BUtilityClass.deviceExists(this))
		   {
			   String lPropType = property.getType().getTypeName();
			   if (!lPropType.equalsIgnoreCase(lookupStrings[30]) && !lPropType.equalsIgnoreCase(lookupStrings[31])
					   && !lPropType.equalsIgnoreCase(lookupStrings[29]) && !lPropType.equalsIgnoreCase(lookupStrings[10])
					   && !(property.getName().equalsIgnoreCase(lookupStrings[19])) && !(lts instanceof BINIFolder) )
			   {
				   BUtilityClass.setApplicationLogicCompileStatus(this, property, -1, null);
				   BUtilityClass.setNIChangeFlag(this, property, -1, null);
			   }
			   
			   if(lts instanceof BIOPointInterface)
			   {
				   if(BXL10NextGenPointType.xl10_ao == ((BIOPointInterface)lts).getInternalTypeOfObject() ||  
						   BXL10NextGenPointType.xl10_do == ((BIOPointInterface)lts).getInternalTypeOfObject())
				   {
					   BUtilityClass.setApplicationLogicCompileStatus(this, null, 2, null);
					   BUtilityClass.setNIChangeFlag(this, null, 2, null);
				   }
			   }
		   }
		

		   if(applicationManager== null){
		    applicationManager = getApplicationManager();
		   }
		   
		   applicationManager.checkAddedComponent(this, property, context);
		    
		   // A macro import is finished by the manager, and the lookupStrings[32] marker left by
		   // checkAdd is dropped.
		   if((get(property) instanceof BIMacro))
		   {
			   BApplicationManager.handleFolderImport(this,(BIMacro) get(property),isSubApp);
			   if(this.get(lookupStrings[32]) != null)
				   this.remove(lookupStrings[32]);
		   }
		   
		   lts = null;
		   
		   // In loaded logic the new component is started here and, for library items, marked
		   // loaded.
		   if (isLoaded())
		   {
			   try 
			   {
				   lts = get(property);
				   if(lts instanceof BComponent)
				   {
					   ((BComponent)lts).start();
				   }
				   
				   if(lts instanceof BILibItem)
				   {
					   ((BILibItem)lts).setLoaded(true);
				   }
				   
			   } catch (Exception e) {
				   logException(e);
			   }
		   }
	   }catch(Exception e){ logException(e); }
   }
   
   /**
    * Pre-removal hook. A detached logic, an upload marker on this logic, load, commit, copying and
    * decoding contexts and non-BasicContext calls pass with no checks. The device mode is then
    * asked about link or block removal. Removals in unsubscribed or unmounted logic stop there;
    * otherwise memory counters tied to the removed component's links are released and macros lose
    * their wall modules and I/O points. With iterationFlag at 0 only the first matching branch
    * runs.
    */
   public void checkRemove(Property property, Context context)
   { 
	   int bLocalFlag = iterationFlag;
	   if(this.getParent() == null)
		   return ;
	   
	   if(this.get(lookupStrings[1]) != null)
		   return ;
	   
	   if (null != context && VirtualSupport.isLoadContext(context))
	   {
		   return ;
	   }
      
	   if(!(context instanceof BasicContext))
	   {
		  return;
	   }
	  
	   if (context == null || context.equals(Context.commit) || context.equals(Context.copying) || context.equals(Context.decoding))
	   {
		   return;
	   }
	   
	   BUtilityClass.isDownloadOrUploadInProgress(this);
	   	   
	   // Link removals ask about link removal; with a nonzero iterationFlag block removal is asked
	   // as well.
	   if(get(property)instanceof BLink)
	   {
		   isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfLink, null);  
		   if(bLocalFlag != 0)
			   isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfBlock, null);
	   }
	   else
		   isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfBlock, null);
	   
	   resourceManager = getResourceManagerObject();

	   
	   if(applicationManager== null)
	   {
		 applicationManager = getApplicationManager();
	   }
	   
	   if(!isSubscribed())
		   return ;
	   
	   if(!isMounted())
		   return;
	   
	   try
	   {
		   // For a block, its TI folder entries go first, then each link's memory counters; a link
		   // whose source ord fails to resolve ends the counter loop without a message.
		   if(property.getType().is(BHoneywellComponent.TYPE))
		   {
			   BComponent lBComponent = (BComponent)get(property);
			   BUtilityClass.removeSylkFBsFromTIFolder(this,lBComponent);
			   try 
			   {
			     BComponent sourceComponent = null;
			     BLink[] lBLinks = lBComponent.getLinks();
			     for(int k=0;k<lBLinks.length;k++)
			     {
			       sourceComponent = (BComponent)lBLinks[k].getSourceOrd().resolve(lBComponent.getComponentSpace()).get();
			       applicationManager.deleteLinkRelatedMemoryCounters(lBLinks[k], sourceComponent, (BHoneywellComponent)get(property));
			    }
			   }
			   catch(Exception ee)
			   { 

			   }
			   if(bLocalFlag == 0)
				   return;
		   }
	    	   
		   // Components of the types named by lookupStrings[2] and lookupStrings[4] release the
		   // counters of their links the same way.
		   if(property.getType().getTypeName().equalsIgnoreCase(lookupStrings[2]) || property.getType().getTypeName().equalsIgnoreCase(lookupStrings[4]) )
		   {
              try {
				    BComponent sourceComponent = null;
				    BComponent lBComponent = (BComponent)get(property);
				    BLink[] lBLinks = lBComponent.getLinks();
              
				    for(int k=0;k<lBLinks.length;k++)
				    {
					      sourceComponent = (BComponent)lBLinks[k].getSourceOrd().resolve(lBComponent.getComponentSpace()).get();
					      applicationManager.deleteLinkRelatedMemoryCounters(lBLinks[k], sourceComponent, (BComponent)get(property)); 
					    }
					 } 
              catch(Exception e) 
              {
              }
              if(bLocalFlag == 0)
		      	return ; 
		   }   
		  
		   // For the type named by lookupStrings[3], wall modules leave the TI folder; unless the
		   // removal is a cut/paste within the same controller application, each input and then
		   // output point inside is passed to checkComponentRemoval, and makeAppAsPerModel
		   // reshapes the application against the root macro.
		   if(property.getType().getTypeName().equalsIgnoreCase(lookupStrings[3]))
		   {
			  BComponent lMacroComp = (BComponent)get(property);
			  
	          removeWmsFromTiFolder((BMacro)lMacroComp);
				  
			  if(lMacroComp!=null  && BApplicationManager.isCutPasteOnSameControllerApplication(lMacroComp)==null)
				  {
				  try 
				  {
					  BUtilityClass bUtil = new BUtilityClass();
					  HashMap<Object, Object> lHashMap = new HashMap<Object, Object>();
					  String[] pointTypeClassnames = {BUtilityClass.INPUT,BUtilityClass.OUTPUT};
					  Array[] arraySize = bUtil.initailiseArrayOfChildComponents(pointTypeClassnames.length);
					  Map<Object, Object> lListOfChildMacroComponents = bUtil.getAllChildComponentOfType(lMacroComp, pointTypeClassnames, arraySize, lHashMap);
					  BComponent[] inputTypeComponents = (BComponent [])lListOfChildMacroComponents.get(BUtilityClass.INPUT);
					  if(inputTypeComponents!=null)
					  {
						  for (int i=0;i<inputTypeComponents.length;i++)
						  {
							  BComponent lParentCompletePath = (BComponent)inputTypeComponents[i].getParent();
							  applicationManager.checkComponentRemoval((BIMacro)lMacroComp, lParentCompletePath.getProperty(inputTypeComponents[i].getName()), null);
						  }
					  }
					  lHashMap = null;
	                  
					  BComponent[] outputTypeComponents = (BComponent [])lListOfChildMacroComponents.get(BUtilityClass.OUTPUT);
					  if(outputTypeComponents!=null)
					  {
						  for(int i=0;i<outputTypeComponents.length;i++)
						  {
							  BComponent lParentCompletePath = (BComponent)outputTypeComponents[i].getParent();
					    	  applicationManager.checkComponentRemoval((BIMacro)lMacroComp, lParentCompletePath.getProperty(outputTypeComponents[i].getName()), null);
						  }
					  }
					  
	                  BApplicationManager.makeAppAsPerModel((BIApplication) lMacroComp, (BIApplication)BUtilityClass.getRootMacroItem(this));
				  } 
				  catch (Exception e) 
				  {
					
					e.printStackTrace();
				  }
			   }
				  
			   if(bLocalFlag == 0)
				   return;
		   }
		   
		   // Macros not handled above also drop their wall modules from the TI folder.
		   if(property.getType().is(BMacro.TYPE))
		   {
			   BComponent lMacroComp = (BComponent)get(property);
	           removeWmsFromTiFolder((BMacro)lMacroComp);			   
		   }	  
		   
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
		return;
  }
   
   /**
    * Removes the TI device reference of each wall module that BMacro.findAllWms finds under the
    * macro, after leasing the device's TI folder; does nothing outside a device.
    */
   private final void removeWmsFromTiFolder(BMacro pMacro)
   {
		ISpyderDevice lISpyderDevice = (ISpyderDevice)getDevice();
		if(lISpyderDevice != null)
		{
		   BSylkTIFolder lBSylkTIFolder = lISpyderDevice.getSylkTIFolder();
		   BUtilityClass.customLease(lBSylkTIFolder);
		   ArrayList wsComponents = new ArrayList();
		   BMacro.findAllWms((BMacro)pMacro,wsComponents);
		   for(int i=0;i<wsComponents.size();i++)
		   {
			   lBSylkTIFolder.removeDeviceByRef(((BSBusWallModule)wsComponents.get(i)).getSylkTIDeviceRef());
		   }
		}
   }

   /**
    * After a removal: skips detached logic, load contexts and flag-only slots, marks the library
    * item modified, updates compile status under a device, then reports the removal to the
    * application manager and rechecks ordering.
    */
   public void removed(Property property, BValue oldValue, Context context)
   {
	  int bLocalFlag = iterationFlag;
	  if(this.getParent() == null)
		  return ;
	  
	  if (context != null && VirtualSupport.isLoadContext(context))
	  {
		  return ;
	  }
      
	  if(BUtilityClass.skipProcessForFlags(property))
		   return;
       
	  BValue lts = get(property);
      if(property.getName().equalsIgnoreCase(lookupStrings[1]) && lts.getType().getTypeName().equalsIgnoreCase(BComponent.TYPE.getTypeName())){
    		return;
      }
      
	  if(lts instanceof BWsTextBlock)
		  return;
	  if(property.getName().compareTo(lookupStrings[27]) != 0 && !(lts instanceof BPxView) && !(lts instanceof INetworkObject)
			  && !(lts instanceof BIResourceManager) && !(property.getName().equalsIgnoreCase(lookupStrings[19])) && !(lts instanceof BINIFolder))
		  BUtilityClass.setLibItemModifiedFlag((BComponent)this);	
	  
	  resourceManager = getResourceManagerObject();
	  
	  // Under a device, most removals set compile status and NI change flag to -1; the type named
	  // by lookupStrings[4] sets them to 2 and, with iterationFlag at 0, skips the rest of this
	  // block; the type named by lookupStrings[3] is reported to appRemoved with the removed
	  // value.
	  deviceCheck:
	  if(BUtilityClass.deviceExists(this))
	  {
		    String lPropType = property.getType().getTypeName();
			   if (!lPropType.equalsIgnoreCase(lookupStrings[30]) && !lPropType.equalsIgnoreCase(lookupStrings[31])
					   && !lPropType.equalsIgnoreCase(lookupStrings[29]) && !lPropType.equalsIgnoreCase(lookupStrings[10])
					   && !(property.getName().equalsIgnoreCase(lookupStrings[19])) && !(lts instanceof BINIFolder) )
			   {
				   BUtilityClass.setApplicationLogicCompileStatus(this, property, -1, null);
				   BUtilityClass.setNIChangeFlag(this, property, -1, null);
			   }
			   
			   if(property.getType().getTypeName().equalsIgnoreCase(lookupStrings[4]))
			   {
				   BUtilityClass.setApplicationLogicCompileStatus(this, null, 2, null);
				   BUtilityClass.setNIChangeFlag(this, null, 2, null);
				   if(bLocalFlag == 0)
					   break deviceCheck;
			   }

			   if(lPropType.equalsIgnoreCase(lookupStrings[3]))
			   {
				   applicationManager.appRemoved((BIMacro)oldValue,this);
			   }
	 }
	 
     // properties holds the child components of the parent, the level above this logic.
     BComponent lParent = getParentComponent();
     BComponent[] properties = lParent.getChildComponents();
     
     if(applicationManager== null){
       applicationManager = getApplicationManager();
	  }
     
     // Removed points are reported once and, with iterationFlag at 0, the method ends without a
     // reorder check.
     if(oldValue instanceof BInputPoint || oldValue instanceof BOutputPoint)
     {
    	 
        applicationManager.checkComponentRemoved(property, oldValue, properties);
        
        if(bLocalFlag == 0)
        	return;
     }
     
     
	  // Other removals are reported and followed by a reorder check only when a resource manager
	  // exists; failures are logged.
	  if(resourceManager != null)
	  {
		  try
		  {
			  applicationManager.checkComponentRemoved(property, oldValue, properties);
			  resourceManager.checkComponentReordered(this);
		  }
		  catch(Exception e)
		  {
			  logException(e);
		  }
	  }
 }
   
   /**
    * Starts from the inherited agents with application agents filtered out by the manager, then
    * drops views by type name: lookupStrings[46] when the root library item is a device of type
    * lookupStrings[49] or lookupStrings[45], and lookupStrings[48] for type lookupStrings[47]. The
    * loop walks the array returned by list(), so removals from the list do not shift it.
    */
   public AgentList getAgents(Context context) {
	   int bLocalFlag = iterationFlag;
	   AgentList agents = super.getAgents(context);
	   agents = BApplicationManager.filterOutAppAgents(agents, this);
	   BILibItem lBILibItem = BUtilityClass.getRootLibItem(this);
	   AgentInfo[] lAgentInfoList = agents.list();
	   String lPeerType = lBILibItem.getType().getTypeName();
	   for(int i=0;i<lAgentInfoList.length;i++)
	   { 
		   String pName = lAgentInfoList[i].getAgentType().getTypeName();
		   if(lookupStrings[46].equals(pName))
        	{
        		if(lBILibItem instanceof ISpyderDevice)
        		{
        			if(lookupStrings[49].equals(lPeerType) || lookupStrings[45].equals(lPeerType))
		          		{
		          			agents.remove(lAgentInfoList[i]);	
		          		}	
        		}
        		if(bLocalFlag == 0)
        			continue;
        	}
		     if(lookupStrings[48].equals(pName)){
		       if(lBILibItem instanceof ISpyderDevice){
		       	if(lookupStrings[47].equals(lPeerType)){
		          	agents.remove(lAgentInfoList[i]);
		       	 }
		       }
		 	}
	   }
       return agents;
   }
   /**
    * Resolves the ords from getConnetedComponents by the names "0" to "n-1" they were stored
    * under, and for input points and blocks collects output slots carrying the userDefined4 flag.
    * Each such component becomes a child named by its escaped handle ord, with a BInteger 0 per
    * flagged slot. Example: a block with out slots A (flagged) and B (not) yields one child
    * holding A = 0. Returns null when nothing qualifies.
    */
   public BComponent doGetWatchWindowPoints() {

     BComponent wwpADD = new BComponent();
     BComponent components = null;
     components = getConnetedComponents();
     if(components != null && components.getPropertiesArray().length > 0)
     {
       BComponent[] wwpcomponent = new BComponent[components.getPropertiesArray().length];
       for(int i=0;i<components.getPropertiesArray().length;i++)
       {
         wwpcomponent[i] = (BComponent)((BOrd)components.get(i+"")).get(this);
         
         if((wwpcomponent[i] instanceof BInputPoint ) || (wwpcomponent[i] instanceof BHoneywellComponent))
         {

           BComponent userDefinedsubCompnent = new BComponent();
           BInteger slotValue = BInteger.make(0);
           Slot[] oSlots = BUtilityClass.getOutSlots(wwpcomponent[i]);
           for(int j = 0; j < oSlots.length; j++)
           {
             if(Flags.isUserDefined4(wwpcomponent[i],oSlots[j]))
              userDefinedsubCompnent.add(oSlots[j].getName(),slotValue);
           }
           if(userDefinedsubCompnent.getSlotCount()>0)
             wwpADD.add(SlotPath.escape(wwpcomponent[i].getHandleOrd().toString()), userDefinedsubCompnent);
          }
       }
       if(wwpADD.getSlotCount()>0)
         return wwpADD;
       else
       return null;
     }
     return null;
   }
   /**
    * Searches from the parent component rather than this logic and returns what
    * getAllChildComponentOfType finds there, or null when there is no parent.
    * getListOfInputPoints, getListOfOutputPoints and getBuiltInBlocks work the same way for other
    * types.
    */
   public BComponent[] getListOfFunctionBlocks(){
	   BComponent[] inputTypeComponents = null;
	   BComponent lMacroComp = null;
		  lMacroComp = getParentComponent();
		  if(lMacroComp!=null)
		  {
				BUtilityClass bUtil = new BUtilityClass();
				HashMap<Object, Object> lHashMap = new HashMap<Object, Object>();
				String[] pointTypeClassnames = {BUtilityClass.HoneywellComponent};
				Array[] arraySize = bUtil.initailiseArrayOfChildComponents(pointTypeClassnames.length);
				Map<Object, Object> lListOfChildMacroComponents = bUtil.getAllChildComponentOfType(lMacroComp, pointTypeClassnames, arraySize, lHashMap);
				  inputTypeComponents = (BComponent [])lListOfChildMacroComponents.get(BUtilityClass.HoneywellComponent);
			}
	  
	  return inputTypeComponents;
   }
   
   public BComponent[] getListOfInputPoints(){
	   BComponent[] inputTypeComponents = null;
	   BComponent lMacroComp = null;
		  lMacroComp = getParentComponent();
		  if(lMacroComp!=null)
		  {
				BUtilityClass bUtil = new BUtilityClass();
				HashMap<Object, Object> lHashMap = new HashMap<Object, Object>();
				String[] pointTypeClassnames = {BUtilityClass.INPUT};
				Array[] arraySize = bUtil.initailiseArrayOfChildComponents(pointTypeClassnames.length);
				Map<Object, Object> lListOfChildMacroComponents = bUtil.getAllChildComponentOfType(lMacroComp, pointTypeClassnames, arraySize, lHashMap);
				  inputTypeComponents = (BComponent [])lListOfChildMacroComponents.get(BUtilityClass.INPUT);
			}
	  
	  return inputTypeComponents;
   }
   public BComponent[] getListOfOutputPoints(){
	   BComponent[] inputTypeComponents = null;
	   BComponent lMacroComp = null;
		  lMacroComp = getParentComponent();
		  if(lMacroComp!=null)
		  {
				BUtilityClass bUtil = new BUtilityClass();
				HashMap<Object, Object> lHashMap = new HashMap<Object, Object>();
				String[] pointTypeClassnames = {BOutputPoint.TYPE.getTypeName()};
				Array[] arraySize = bUtil.initailiseArrayOfChildComponents(pointTypeClassnames.length);
				Map<Object, Object> lListOfChildMacroComponents = bUtil.getAllChildComponentOfType(lMacroComp, pointTypeClassnames, arraySize, lHashMap);
				  inputTypeComponents = (BComponent [])lListOfChildMacroComponents.get(BOutputPoint.TYPE.getTypeName());
			}
	  
	  return inputTypeComponents;
   }
   
   /**
    * Returns the components stored under each point in the order:
    * AI, DI, DO, AO.
    */
   public BComponent[] getListOfInputsAndOutputs(){
	   // Searches this logic itself, unlike the list methods above, and collects the component in
	   // each point's lookupStrings[24] slot, skipping points without one. Example: inputs DI1,
	   // AI1, AI2 and outputs AO1, DO1 give AI1, AI2, DI1, DO1, AO1.
	   int bLocalFlag = iterationFlag;
	   
	   // The three arrays share the element class named by lookupStrings[25], cached in
	   // componentClass.
	   Array lFirstGroup = new Array(componentClass != null ? componentClass : (componentClass= loadClassByName(lookupStrings[25],false)));
	   
	   Array lSecondGroup = new Array(componentClass != null ? componentClass : (componentClass= loadClassByName(lookupStrings[25],false)));
	   
	   Array lAllPoints = new Array(componentClass != null ? componentClass : (componentClass= loadClassByName(lookupStrings[25],false)));
	   
		HashMap<Object, Object> lHashMap = new HashMap<Object, Object>();
		String[] pointTypeClassnames = {BUtilityClass.INPUT,BUtilityClass.OUTPUT};
		BUtilityClass bUtil = new BUtilityClass();
		Array[] arraySize = bUtil.initailiseArrayOfChildComponents(pointTypeClassnames.length);

		Map<Object, Object> lListOfChildMacroComponents = bUtil.getAllChildComponentOfType(this, pointTypeClassnames, arraySize, lHashMap);
		
		BComponent[] inputTypeComponents = (BComponent [])lListOfChildMacroComponents.get(BUtilityClass.INPUT);
		if(bLocalFlag != 0)
			BUtilityClass.iterationFlag++;
		for (int i=0;i<inputTypeComponents.length;i++)
		  {
			
			BInputPoint temp = (BInputPoint)inputTypeComponents[i];
			if(temp.getPointType() == BXL10NextGenPointType.xl10_ai)
			{
				if(temp.get(lookupStrings[24]) != null)
					lFirstGroup.add((BComponent)temp.get(lookupStrings[24]));
				if(bLocalFlag == 0)
					continue;
			}
			if(temp.getPointType() == BXL10NextGenPointType.xl10_di)
			{
				if(temp.get(lookupStrings[24]) != null)
					lSecondGroup.add((BComponent)temp.get(lookupStrings[24]));
			}
		  }
		
		lAllPoints.addAll((BComponent[])lFirstGroup.trim());
		lAllPoints.addAll((BComponent[])lSecondGroup.trim());
		// The group arrays are emptied so the output pass can reuse them.
		lFirstGroup.clear();
		lSecondGroup.clear();
		
		BComponent[] outputTypeComponents = (BComponent [])lListOfChildMacroComponents.get(BUtilityClass.OUTPUT);
		for (int i=0;i<outputTypeComponents.length;i++)
		  {
			BOutputPoint temp = (BOutputPoint)outputTypeComponents[i];
			if(temp.getPointType() == BXL10NextGenPointType.xl10_do)
			{
				if(temp.get(lookupStrings[24]) != null)
					lFirstGroup.add((BComponent)temp.get(lookupStrings[24]));
				if(bLocalFlag == 0)
					continue;
			}
			if(temp.getPointType() == BXL10NextGenPointType.xl10_ao)
			{
				if(temp.get(lookupStrings[24]) != null)
					lSecondGroup.add((BComponent)temp.get(lookupStrings[24]));
			}
		  }
		
		lAllPoints.addAll((BComponent[])lFirstGroup.trim());
		lAllPoints.addAll((BComponent[])lSecondGroup.trim());
		lFirstGroup.clear();
		lSecondGroup.clear();
			
	  return (BComponent[])lAllPoints.trim();
	  
   }
   
   public BComponent[] getListOfNetworkObjects()
   {
	   return getListOfNetworkObjects( null ); 
   }
   /**
    * A null folder name selects the default NI folder from BUtilityClass.getNIName; null is
    * returned when that folder is missing.
    */
   public BComponent[] getListOfNetworkObjects(BComponent requestedNetworkObject)
   {
	   BINIFolder lNiFolder = getNIFolder(null);
	   if(lNiFolder != null)
	   {
		   return lNiFolder.getListOfNetworkObjects(requestedNetworkObject);
	   }
	   return null;
   }
   public BComponent[] getListOfNetworkObjects(BComponent requestedNetworkObject, int followType)
   {
	   return getListOfNetworkObjects(requestedNetworkObject,followType,null);
   }
   public BComponent[] getListOfNetworkObjects(BComponent requestedNetworkObject, int followType, String niFolderTypeName)
   {
	   BINIFolder lNiFolder = getNIFolder(niFolderTypeName);
	   if(lNiFolder != null)
	   {
		   return lNiFolder.getListOfNetworkObjects(requestedNetworkObject,followType);
	   }
	   return null;
   }
   
   /**
    * Returns the child components that BUtilityClass.getAllChildComponents finds under the parent
    * component; doGetConnetedComponents and initResourceManager use this list.
    */
   public BComponent[] getListOfBlocksInLogic()
   {
	  BComponent[] inputTypeComponents = null;
	    BComponent lMacroComp = null;
	   lMacroComp = getParentComponent();
	   if(lMacroComp!=null)
	   {
		   BUtilityClass bUtil = new BUtilityClass();
		   inputTypeComponents = bUtil.getAllChildComponents(lMacroComp);
	   }
	   return inputTypeComponents;
   }
  
  /**
   * The getModulatingInputs function get the list of modulating inputs
   * @return The list of modulating inputs is Array of BComponent.
   */
	public BComponent[] getModulatingInputs(Context context) 
	{ 
		return BUtilityClass.getInputs(this,BXL10NextGenPointType.xl10_ai, context);
	} //end getModulatingInputs
	
	 /**
     * The getModulatingOutputs function get the list of modulating Outputs
     * @return The list of modulating Outputs is Array of BComponent.
     */
	public BComponent[] getModulatingOutputs() {
		return BUtilityClass.getOutputs(this,BXL10NextGenPointType.xl10_ao);
	}//end getModulatingOutputs
	
	/**
     * The getBinaryInputs function get the list of Binary Inputs
     * @return The list of Binary Inputs is Array of BComponent.
     */
	public BComponent[] getBinaryInputs(Context context) 
	{
		return BUtilityClass.getInputs(this,BXL10NextGenPointType.xl10_di, context);
	} //end getBinaryInputs
	
	/**
     * The getBinaryOutputs function get the list of Binary output
     * @return The list of Binary output is Array of BComponent.
     */	
	public BComponent[] getBinaryOutputs()
	{
		return BUtilityClass.getOutputs(this, BXL10NextGenPointType.xl10_do);
	}//end getBinaryOutputs
	
	/**
	 * Unlike the lists above, this one searches this logic for instances of BIOPointInterface.
	 */
	public BComponent[] getListOfPoints()
	{
		return BUtilityClass.getAllChildComponentOfInstance(this, BIOPointInterface.TYPE);
	}
	
  
  /**
   * Never rejects a reorder, whether the logic is attached or not.
   */
  public void checkReorder(Property[] properties, Context context)
  {  
	  if(this.getParent() == null)
		  return ;
  }
 
	/**
	 * The resource manager rechecks order before the load-context test, so reorders during loading
	 * are checked too; only the later steps are skipped for loads. Outside loads the library item
	 * is marked modified and, under a device, compile status and NI change flag go to 3 and the
	 * device's control NV RAM flag is set.
	 */
	public void reordered(Context context)
	{
		super.reordered(context);
		resourceManager = getResourceManagerObject();
		
		if (resourceManager != null)
			resourceManager.checkComponentReordered(this);
		
		try
        {
			if(context != null && VirtualSupport.isLoadContext(context))
				return ;
        }catch(Exception e){ FunctionalBlockUIUtil.LOG.error(lookupStrings[55]); }
		
		BUtilityClass.setLibItemModifiedFlag((BComponent)this);
		
	  	if(BUtilityClass.deviceExists(this))
	  	{
	  		BUtilityClass.setApplicationLogicCompileStatus(this, null, 3, null);
	  		BUtilityClass.setNIChangeFlag(this, null, 3, null);
	  		BUtilityClass.setDeviceControlNvRamFlag(this.getSpyder(),true);
	  	}
    
  }//end reordered(I)
	
	/**
	 * Skips the slot named by lookupStrings[27] and Px views. Blocks get nameChanged; macros and
	 * applications are handled by a new application manager against the root's parent. Then,
	 * unless the property is flag-only, the library item is marked modified and the device mode
	 * told of the rename. BasicContext renames of xl10_ai, xl10_di, xl10_ao or xl10_do points
	 * rename their I/O terminal on the device. Blocks end there; other renames under a device mode
	 * set compile status and NI change flag to 1.
	 */
	public void renamed(Property property, String oldName, Context context)
	{
		
		 if(property.getName().compareTo(lookupStrings[27]) != 0 && !(get(property) instanceof BPxView))
		  {
			// lBComplex is the parent of the root macro item; the terminal rename below casts it
			// to ISpyderDevice.
			BComplex lBComplex = ((BComponent)BUtilityClass.getRootMacroItem(this)).getParent();  
		   
			BValue lts = get(property);
			 
			nameChange:
			{
				if(lts instanceof BHoneywellComponent)
				{
				  ((BHoneywellComponent)lts).nameChanged(oldName, context);
				  if(iterationFlag == 0)
					  break nameChange;
				}
				if(lts instanceof BMacro || lts instanceof BApplication)
				  new BApplicationManager().nameChanged(oldName, lts, lBComplex);
			}
	
		   
		    if( BUtilityClass.skipProcessForFlags(property) )
			   return;
		    
		   BUtilityClass.setLibItemModifiedFlag((BComponent)this);
		
		   if(lBComplex instanceof IDeviceMode)
		   {
		   	   logicModified(BLogicModifiedEnum.xl10_Renamed, (IDeviceMode)lBComplex);
		   }
		   
		   if(context != null && (context instanceof BasicContext))
		   {
			   if(property.getType().getTypeName().equalsIgnoreCase(BInputPoint.TYPE.getTypeName()) || 
					   property.getType().getTypeName().equalsIgnoreCase(BOutputPoint.TYPE.getTypeName()) )
			   { 
				   BIOPointInterface lIOPointInterface = (BIOPointInterface)this.get(property.getName());
				 
				 	if(BXL10NextGenPointType.xl10_ai ==lIOPointInterface.getInternalTypeOfObject() ||
				 	   BXL10NextGenPointType.xl10_di ==lIOPointInterface.getInternalTypeOfObject() ||
				 	   BXL10NextGenPointType.xl10_ao ==lIOPointInterface.getInternalTypeOfObject() ||
					   BXL10NextGenPointType.xl10_do ==lIOPointInterface.getInternalTypeOfObject())
				   {
						BTerminalDetails.renameIOTerminal((ISpyderDevice)lBComplex, property.getName(), oldName);
				   }
			   }
		   }
		   
		   if(property.getType().is(BHoneywellComponent.TYPE))
			   return;
		   
		   if(lBComplex instanceof IDeviceMode)
		   {
		  		BUtilityClass.setApplicationLogicCompileStatus(this, property, 1, null);
		  		BUtilityClass.setNIChangeFlag(this, property, 1, null);
		   }
		}
	}
	
	/**
	 * Px views may always be renamed. Otherwise the inherited check runs, renames pass unchecked
	 * while the device carries the upload marker lookupStrings[1], and a lexicon key returned by
	 * LogicContainerUtility.checkRename becomes an IllegalNameException with the localized text.
	 */
	public void checkRename(Property property, String to, Context context)
	{
		if(property.getType().is(BPxView.TYPE))
			return;
		
		super.checkRename(property, to, context);
		
		BComponent lBComponent = (BComponent)getSpyder();
		if(lBComponent.get(lookupStrings[1]) != null)
			return ;
		
		String exception = null;
		if((exception = LogicContainerUtility.checkRename(property, to, this)) != null)
		     throw new IllegalNameException(lookupStrings[0],BUtilityClass.lx.get(exception), null, null);
	}
   
  ///////////////////////////////////////////////////////////////////////////
  // Component  
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Parent must be a spyder device or an application.
   */
  public boolean isParentLegal(BComponent parent)
  {
	  // Allows a device or any application as parent; isChildLegal accepts any child.
	  if((parent instanceof ISpyderDevice) || parent instanceof BIApplication)
		  return true;
	  
	  return false;
  }
  
  public boolean isChildLegal(BComponent child)
  {
	  return true;
  }
   
   
///////////////////////////////////////////////////////////////////////////
// Object
///////////////////////////////////////////////////////////////////////////

/**
 * Return icon.
 */
public BIcon getIcon() { return icon; }



    /**
     * Loaded logic reports 0 without asking. With no mode given, the root library item is used
     * when it is an IDeviceMode, and 0 is returned when it is not. isInEngineeringMode below
     * resolves the mode the same way.
     */
    public int logicModified(BLogicModifiedEnum lmEnum, IDeviceMode mode)
  {
	  if(isLoaded())
		  return 0;
	  
	  int bLocalFlag = iterationFlag;
	  if(mode == null)
	  {
		  if(BUtilityClass.getRootLibItem(this) instanceof IDeviceMode)
		  {
			  mode = (IDeviceMode)BUtilityClass.getRootLibItem(this);
			  if(bLocalFlag != 0)
				  return 0;
		  }
		  else
		  {
			  return 0;
		  }
	  }
    return BDeviceModeActions.logicModified(lmEnum, mode);
  }
  
    /**
     * The device-mode action may throw LocalizableRuntimeException, which checkAdd and checkRemove
     * let through to abort the edit.
     */
    public int isInEngineeringMode(BLogicModifiedEnum lmEnum, IDeviceMode mode) throws LocalizableRuntimeException
  {
	  if(isLoaded())
		  return 0;
	  
	  int bLocalFlag = iterationFlag;
	  if(mode == null)
	  {
		  if(BUtilityClass.getRootLibItem(this) instanceof IDeviceMode)
		  {
			  mode = (IDeviceMode)BUtilityClass.getRootLibItem(this);
			  if(bLocalFlag != 0)
				  return 0;
		  }
		  else
		  {
			  return 0;
		  }
	  }
    return BDeviceModeActions.isInEngineeringMode(lmEnum, mode);
  }
    
    /**
     * Writes this logic as a zipped bog document under the device's load lock, then swaps files in
     * the folder of the current virtual file. For id X it writes X plus lookupStrings[36], renames
     * the current file to X plus lookupStrings[35], renames the new file to X plus
     * lookupStrings[38], then deletes the backup. The parent must be a device; failures are
     * printed and the method returns normally.
     */
    public void saveToBogFile(BUuid blockOrd) throws IOException
    {
    	// save the file in bog
    	ISpyderDevice dev = (ISpyderDevice) getParent();
		// Adopts the device's lock object as this logic's, so saves and device loads synchronize
		// on the same monitor.
		deviceLoadLock = dev.getDeviceLoadLock();
		synchronized (deviceLoadLock)
		{
          	try
    		{   
    			File temp = getVirtualFile(blockOrd);
    		    if(temp != null)
    		    {
    		    	File lParent = temp.getParentFile();
    				File f = new File(lParent, blockOrd.toString()+lookupStrings[36]);
    				BogEncoder be = new BogEncoder(f);  
    				be.setZipped(true);
    				
    				// Set before encoding so the stored document carries the id it is saved under.
    				setVirtualGUID(blockOrd);
    				
    				if(this.getParent() != null)
    				{
    					be.encodeDocument(this); //serialize
    				}
    				be.close(); 
    				
    				File backup = new File(lParent, blockOrd.toString()+lookupStrings[35]);
    				temp.renameTo(backup);
    				
    				f.renameTo(new File(lParent, blockOrd.toString()+lookupStrings[38]));
    				
    				backup.delete(); 
    				FunctionalBlockUIUtil.LOG.message(lookupStrings[37]+getParent().getName()+Character.toString('\''));
    		      }
    				
    		}
    		catch(Exception e)
    		{
    			
    			e.printStackTrace();
    		}
		 }
    }  
    private final File getVirtualFile(BUuid blockOrd)
    {
    	return VirtualSupport.getXL10VirtualFile(blockOrd);
    }

    /** The end of the name of the file the logic is kept in: the logic's id followed by it. */
    public static String getVirtualFileExtension()
    {
    	return lookupStrings[38];
    }
    
    /**
     * This method looks for logic loaded status
     * variable in spyder device for given application
     * 
     * @return true if logic is loaded else false
     */
  public boolean isLogicLoaded()
  {
    // The parent must be a device; the loaded state is read from it rather than from this logic.
    ISpyderDevice lISpyderDevice = (ISpyderDevice)this.getParent();
    return lISpyderDevice.getLogicLoaded(); 
  }
  
  /**
   * Returns ISpyderDevice type for device to which this logic
   * is added. If not added to any device this returns null.
   */
  public ISpyderDevice getSpyder()
  {
	  BDevice lDevice  = getDevice();
	  if(lDevice == null)
		  return null;
	  
	  if(lDevice instanceof ISpyderDevice)
		  return (ISpyderDevice)lDevice;
	  
	  return null;
	  
  }
  
	/**
	 * Case-insensitive test against every slot of lMacroComp, properties and actions alike: "Temp"
	 * matches a slot named "temp". An exception is traced and reported as false.
	 */
	public boolean checkForDuplicateName(BComponent lMacroComp, String name)
	{
		boolean  exists = false;
		try
		{
			Slot slotsArray[] = lMacroComp.getSlotsArray();
			for(int i=0;i<slotsArray.length;i++)
			{ 
				if(name.equalsIgnoreCase(slotsArray[i].getName()))
				{
					exists = true;
					break;
				}
				
			}
			
		}catch(Exception e)
		{
			BUtilityClass.LOG.trace(lookupStrings[5], e);
		}
		
		return exists;
	}
	
    
    /**
     * Assigns a virtual file name to the device, or handles a pending
     * cut/paste or a copy/paste of this logic.
     */
    private final void initVirtualFile()
    {
    	// A library copy whose device has not loaded its logic is left alone.
    	if(isInLibrary())
    	{ 
    		if(!isLogicLoaded()) 
    			return ; 
    	}
    	    	
    	ISpyderDevice lISpyderDevice = (ISpyderDevice)getSpyder();
    	
    	if(lISpyderDevice == null)
    		return;
    	
    	// When the device has no virtual file name yet, one is made and nothing else happens.
    	if(lISpyderDevice.getVirtualFileName().equals(BUuid.NULL))
      	{
	    	lISpyderDevice.setVirtualFileName(BUuid.make());
	    	return;
      	}
    	    	   	
    	// Before the station starts, or while the parent carries the lookupStrings[8] marker, the
    	// existing file name is kept.
    	if(isStationNotStarted())	
    		return ;
    	
    	if(getParent().get(lookupStrings[8]) != null)
    		return;
  	
    	// A pending cut is cleared and, with iterationFlag at 0, copy handling is skipped; any
    	// other case runs handleCopyPaste, which gives the device a new file name.
    	if(isCutPending())
    	{
    		handleCutPaste();
    		if(iterationFlag==0)
    			return;
    	}
    		
    	handleCopyPaste();
	}
    
    /**
     * Inside a station, true until the station has started; without one, true until the system
     * reaches steady state.
     */
    private final boolean isStationNotStarted()
    {
    	if(Sys.getStation()!=null)
      		return !Sys.isStationStarted();
      	else
      		return !Sys.atSteadyState();

    }
	
	/**
	 * The lock and saveListenerAdded keep at most one registration per instance;
	 * unregisterSaveListener reverses it only when one is held.
	 */
	private final void registerSaveListener()
	{
		synchronized (saveListenerLock)
		{
			if(saveListenerAdded == false)
			{
				Station.addSaveListener(saveListener);
				saveListenerAdded = true;
			}
		}

    }	

	private final void unregisterSaveListener()
	{
		synchronized (saveListenerLock)
		{
			if(saveListenerAdded == true)
			{
				Station.removeSaveListener(saveListener);
				saveListenerAdded = false;
			}
		}
	}	

	/**
	 * Adds a diagnostic group showing logic-loaded state, the in-use count, station and library
	 * state and whether the save listener is registered.
	 */
	public void spy(SpyWriter out) throws Exception
	{
		super.spy(out);
		out.startProps(lookupStrings[13]);
		  out.prop(lookupStrings[16], isLogicLoaded());
		  out.prop(lookupStrings[12], inUseCount);
		  out.prop(lookupStrings[15], isStationNotStarted());
		  out.prop(lookupStrings[18], isStationRunning());
		  out.prop(lookupStrings[17], isInLibrary());
		  out.prop(lookupStrings[14], saveListenerAdded);
	  
	}
	
	
	/**
	 * Cancels any unload still pending and, inside a station, schedules a new one 5 seconds out,
	 * so repeated unsubscribes keep only the latest.
	 */
	public void unsubscribed()
	{
		if (unloadTask != null)
		{
			unloadTask.cancel();
		}
		
		if(Sys.getStation() != null)
		{
			// Schedule an unload task
			unloadTask = performUnload(5, true);
		}
		
	}
	/**
	 * Runs a ControlProgramUnloadTask once after hey seconds on a new Timer: hey = 5 gives 5000
	 * ms. The returned task lets unsubscribed cancel it.
	 */
	public TimerTask performUnload(int hey, boolean isWark)
	{
		ControlProgramUnloadTask garbage = new ControlProgramUnloadTask(this, isWark);
		new Timer().schedule(garbage, hey *1000);
		return garbage;	
	}
	
	/**
	 * componentInUse and componentNotInUse change inUseCount under inUseLock; the count does not
	 * stay below 0: at 0, componentNotInUse gives -1, which is reset to 0.
	 */
	public final void componentInUse()
	{
		synchronized (inUseLock)
		{
			++inUseCount;
		}
	}
	
	public final void componentNotInUse()
	{
		synchronized (inUseLock)
		{
			--inUseCount;
			if(inUseCount <= 0)
				inUseCount = 0;
		}
	}
	
	/**
	 * Marks the cut pending and deletes the device's current virtual file, so a device is
	 * required; isCutPending reports the flag only once the station has started.
	 */
	public void handleCut(Object oldValue)
	{
		cutPending = true;
		deleteVirtualFile();
	}

	public void handleCutPaste()
	{
		cutPending = false;
	}
	/**
	 * Treats this logic as a pasted copy: clears the in-use count, gives the device a new virtual
	 * file name and moves the resource-manager slot to the top under the load context. This
	 * logic's modified flag and the parent's modified flag and validate status are read before the
	 * reorder and written back after it. Failures are traced.
	 */
	public void handleCopyPaste()
	{
		if(inUseCount > 0)
		  inUseCount = 0;

		ISpyderDevice lISpyderDevice = (ISpyderDevice)getSpyder();
		
	  	if(lISpyderDevice == null)
	  		return ;
	  	
	  	lISpyderDevice.setVirtualFileName(BUuid.make());
	  	
		try
		{
			int lModifiedFlag = getModifiedFlag() ;
			BILibItem lBILibItem = null;
			BComponent lParent = (BComponent)getParent();
			if(lParent != null)
			{
				if(lParent instanceof BILibItem)
				{
					lBILibItem = (BILibItem)lParent;
				}
			}
			
			int lAppFlag1 = 1;
			int lModifiedFlag1 = -2;
			
			if(lBILibItem != null)
			{
				lAppFlag1 = ((ISpyderValidate)lBILibItem).getValidateStatus();
				lModifiedFlag1 =  lBILibItem.getModifiedFlag();
			}
			
			Property prop= getProperty(lookupStrings[10]);  
			if(prop != null)
				reorderToTop(prop, VirtualSupport.getLoadContext());
			// setModifiedFlag forwards the captured value to the device rather than storing it
			// locally.
			setModifiedFlag(lModifiedFlag);
			
			if(lBILibItem != null){
				lBILibItem.setModifiedFlag(lModifiedFlag1);
				((ISpyderValidate)lBILibItem).setValidateStatus(lAppFlag1);
			}
		}
		catch(Exception e)
		{
			FunctionalBlockUIUtil.LOG.trace( lookupStrings[11]+e);
		}
		
	}
	
	/**
	 * The device must exist; the trace records whether the delete succeeded.
	 */
	private final void deleteVirtualFile()
	{
		File temp = getVirtualFile(getSpyder().getVirtualFileName());
		if(temp != null && temp.exists())
	    {
			FunctionalBlockUIUtil.LOG.trace( lookupStrings[50] + temp.delete());	
	    }	
	}
	
	
	/**
	 * False outside a station.
	 */
	private final boolean isStationRunning()
	{
		BStation lBStation = Sys.getStation();
         if (lBStation == null)
        	 return false;
		return lBStation.isRunning();
	}
	
	private final boolean isInLibrary()
	{
	   return VirtualSupport.isInLibrary(this);
	}
	
	/**
	 * A cut counts as pending only after the station has started; before that the flag is kept but
	 * reported as false.
	 */
	private final boolean isCutPending()
	{
		boolean isPending = false;
		if(!isStationNotStarted())
		{
			if(cutPending)
				isPending = true;
		}
		return isPending;
	}
	
	public BComponent[] getSBusWallModules()
	{
		BComponent[] wms = getBuiltInBlocks(BSBusWallModule.TYPE.getTypeName());
		return wms;
	}
	
	/**
	 * Finds components of the given type name under the parent component and returns that one
	 * group, or null when there is no parent; getSBusWallModules uses it for wall modules.
	 */
	public BComponent[] getBuiltInBlocks(String blockType)
	{
		BComponent[] inputTypeComponents = null;
		BComponent lMacroComp = null;
		lMacroComp = getParentComponent();
		if(lMacroComp!=null)
		{
			BUtilityClass bUtil = new BUtilityClass();
			HashMap<Object, Object> lHashMap = new HashMap<Object, Object>();
			String[] pointTypeClassnames = {blockType};
			Array[] arraySize = bUtil.initailiseArrayOfChildComponents(pointTypeClassnames.length);
			Map<Object, Object> lListOfChildMacroComponents = bUtil.getAllChildComponentOfType(lMacroComp, pointTypeClassnames, arraySize, lHashMap);
			inputTypeComponents = (BComponent [])lListOfChildMacroComponents.get(pointTypeClassnames[0]);
		}
		
		return inputTypeComponents;
	}
	
    /**
     * This method looks for logic in upload process or not
     * 
     * @return true if the upload marker is present on the device or on this logic
     */
	public boolean isUpLoadgoingOn()
	{
		// The device must exist; the marker slot lookupStrings[1] on either the device or this
		// logic counts.
		if(((BComponent)getSpyder()).get(lookupStrings[1]) == null && get(lookupStrings[1]) == null)
		{
			return false;
		}
		return true; 
	}
	
	/**
	 * Set to true by checkAdd of the container this logic is added to.
	 */
	public boolean getSkipStarted(){
		return skipStarted;
	}
	
	public void setSkipStarted(boolean skipStarted){
		
		this.skipStarted=skipStarted;
	}
	
	/**
	 * Clears the resource manager reference and cleans up the parent item.
	 */
	public void cleanUp()
	{
		// The parent must be a library item; cleanup then continues on it.
		resourceManager = null;
		BILibItem lBILibItem = (BILibItem)this.getParent();
		lBILibItem.cleanUp();
	}
	
	public void setInUseCount(int inUseCount)
	{
		this.inUseCount = inUseCount;
	}
	
	public int getInUseCount()
	{
		return inUseCount;
	}

    public Type getDeviceType() {
        return BDevice.TYPE;
    }
    
    public Type getPointFolderType() {
        return BApplicationLogic.TYPE;
    }
    
    public Type getProxyExtType() {
        return BProxyExt.TYPE;
    }
    /**
     * componentStarted, componentStopped, linkAdded and linkRemoved fetch the application manager
     * if it is not cached yet and delegate to it; exceptions are printed, and linkAdded then
     * returns 0.
     */
    public void componentStarted(BValue lBValue)
    {
    	try
    	{
		  if(applicationManager== null){
		    applicationManager = getApplicationManager();
		  }
		  applicationManager.componentStarted(lBValue);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    public void componentStopped(BValue lBValue)
    {
    	try
    	{
		  if(applicationManager== null){
		    applicationManager = getApplicationManager();
		  }
		   applicationManager.componentStopped(lBValue);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    public int linkAdded(BLink lBLink,BComponent sourceComponent, BComponent targetComponent)
    {
    	int lFlag = 0;
    	try
    	{
		  if(applicationManager== null){
		    applicationManager = getApplicationManager();
		  }
		  lFlag = applicationManager.linkAdded(lBLink,sourceComponent,targetComponent);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return lFlag;
    }
    
    public void linkRemoved(BLink lBLink,BComponent sourceComponent, BComponent targetComponent)
    {
    	try
    	{
		  if(applicationManager== null){
		    applicationManager = getApplicationManager();
		  }
		  applicationManager.linkRemoved(lBLink,sourceComponent,targetComponent);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return ;
    }
    
    
	/**
	 * Unlike linkAdded, exceptions from the manager reach the caller.
	 */
	public int checkLinkAddedToComponent(BComponent targetComponent, Slot inputSlot, Slot outputSlot, BComponent sourceComponent)
	{
		int lFlag = 0;
    	if(applicationManager== null){
    	  applicationManager = getApplicationManager();
    	}
	  return applicationManager.checkLinkAddedToComponent(targetComponent, inputSlot, outputSlot,sourceComponent);
	}	
	
    /**
     * Looks the manager up from the model factory for the current controller model on each call;
     * callers keep it in applicationManager, which descendantsStarted refreshes.
     */
    public BIApplicationManager getApplicationManager(){
    	return BUtilityClass.getModelFactoryReference(getControllerModel()).getApplicationManager();
    }
    
    /**
     * A null name selects the default folder from BUtilityClass.getNIName; a folder missing as a
     * slot gives null.
     */
    public BINIFolder getNIFolder(String nifolderName){
      if (nifolderName == null){
    	  nifolderName=BUtilityClass.getNIName(this);
      }
      return (BINIFolder)get(nifolderName);
    }
    
    public BINIFolder[] getNIFolders(){
      ArrayList appVectors = BApplicationManager.getNIFolders(this); 
      return (BINIFolder[])appVectors.toArray(new BINIFolder[appVectors.size()]);
    }
    
    /**
     * A null name applies the flag to each NI folder; a named folder must exist.
     */
    public void setNIModifiedFlag(String nifolderName, int flag){
      if(nifolderName == null){
    	  BINIFolder[] niFolder = getNIFolders();
    	  for (int i=0;i<niFolder.length;i++){
    		niFolder[i].setNIModifiedFlag(flag);
    	  }  
    	  return;
      }
      getNIFolder(nifolderName).setNIModifiedFlag(flag);
    }
    
    public void resetNIModifiedFlag(String nifolderName){
    	setNIModifiedFlag(nifolderName,0);
    }
    
    public void setNIuuid(String nifolderName, String uuid){
      if(nifolderName == null){
    	  BINIFolder[] niFolder = getNIFolders();
    	  for (int i=0;i<niFolder.length;i++){
    		niFolder[i].setNIuuid(uuid); 
    	  }
    	  return;
      }
    	
      getNIFolder(nifolderName).setNIuuid(uuid);
    }
    
    public String getNIuuid(String nifolderName){
      if (nifolderName == null){
    	nifolderName=BUtilityClass.getNIName(this);
      }
      return getNIFolder(nifolderName).getNIuuid();
    }
    
    public int getNIModifiedFlag(String nifolderName){
      if (nifolderName == null){
    	nifolderName=BUtilityClass.getNIName(this);
      }
      return getNIFolder(nifolderName).getNIModifiedFlag();
    }
    
    /**
     * These NI-folder-named accessors read or write device-wide values, so each folder name gives
     * the same answer; without a device the getters return fixed values: true for the change flag
     * and NV RAM flag, 0 for the revision flag and -1 for compile status.
     */
    public boolean getNIChangeFlag(String nifolderName){
    	ISpyderDevice spyderDevice = getSpyder();
    	if(spyderDevice != null){
    	  return spyderDevice.getNiChangeFlag();
    	}
    	return true;
    }
    
    public void setNIChangeFlag(String nifolderName, boolean flag){
    	ISpyderDevice spyderDevice = getSpyder();
    	if(spyderDevice != null){
    	  spyderDevice.setNiChangeFlag(flag);
    	}
    }
    
    public int getRevisionFlag(String nifolderName){
    	ISpyderDevice spyderDevice = getSpyder();
    	if(spyderDevice != null){
    	  return spyderDevice.getRevisionFlag();
    	}
    	return 0;
    }
    
    public void setRevisionFlag(String nifolderName, int flag){
    	ISpyderDevice spyderDevice = getSpyder();
    	if(spyderDevice != null){
    	  spyderDevice.setRevisionFlag(flag);
    	}
    }
    
    public void resetRevisionFlag(String nifolderName){
    	ISpyderDevice spyderDevice = getSpyder();
    	if(spyderDevice != null){
    	  spyderDevice.setRevisionFlag(0);
    	}
    }
    
    
    public int getCompileStatus(String nifolderName){
    	ISpyderDevice spyderDevice = getSpyder();
    	if(spyderDevice != null){
    	  return spyderDevice.getCompileStatusFlag();
    	}
    	return -1;
    }
    
    /**
     * Skipped while the stop marker lookupStrings[7] is present, the same rule as setModifiedFlag.
     */
    public void setCompileStatus(String nifolderName, int flag){
        ISpyderDevice spyderDevice = getSpyder();
        if(spyderDevice != null && get(lookupStrings[7]) == null){
          spyderDevice.setCompileStatusFlag(flag);
        }
    }
    
    public boolean getControlNvRamFlag(String nifolderName){
    	ISpyderDevice spyderDevice = getSpyder();
    	if(spyderDevice != null){
    	  return spyderDevice.getControlNvRamFlag();
    	}
    	return true;
    }
    
    public void setControlNvRamFlag(String nifolderName, boolean flag){
    	ISpyderDevice spyderDevice = getSpyder();
    	if(spyderDevice != null){
    	  spyderDevice.setControlNvRamFlag(flag);
    	}
    	return;
    }
    
    /**
     * A missing slot yields a new detached component, so changes to it are not stored here;
     * setNetworkInterfaceNames stores a value.
     */
    public BComponent getNetworkInterfaceNames(){
      if(this.get(lookupStrings[19]) == null)
      {
    	return new BComponent(); 
      }
      return (BComponent)this.get(lookupStrings[19]);
    }
    
    /**
     * Adds the slot when missing and, with iterationFlag at 0, stops; otherwise replaces the
     * value.
     */
    public void setNetworkInterfaceNames(BComponent names){
      if(this.get(lookupStrings[19]) == null)
      {
       this.add(lookupStrings[19], names); 
       if(iterationFlag == 0)
    	   return;
      }
      this.set(lookupStrings[19], names);
    }
    
    public BBoolean doIsLogicRunning() { return BBoolean.make(isRunning()); }
    
    /**
  	 * (For debugging) log exception's stack trace and message.
  	 */
  	private final void logException(Exception e)
  	{
  		BUtilityClass.LOG.trace(e.getMessage(), e);
  	}
  	
  	/**
  	 *  Checks if the logic is in palette
  	 * @return boolean
  	 */
  	public boolean isInPalette(){
  		// True only outside any station and outside a library.
  		if(Sys.getStation()== null && isInLibrary() == false)
  			return true;
  		
  		return false;
  	}

  /**
   * The getModelInfo variants ask the device and return null without one.
   */
  public ModelInfo getModelInfo()
  {
      return getModelInfo(getControllerModel());
  }

  public ModelInfo getModelInfo(String controllerModelName)
  {
      ISpyderDevice lISpyderDevice = getSpyder();
      if(lISpyderDevice != null)
      {
          return  lISpyderDevice.getModelInfo(controllerModelName);
      }
      return null;

  }
    
    public ModelInfo getModelInfo(String controllerModelName, int memorySocket)
  {
    ISpyderDevice lISpyderDevice = getSpyder();
    if(lISpyderDevice != null)
	{
      return lISpyderDevice.getModelInfo(controllerModelName, memorySocket);
	}
    return null;
  }
  
  public ModelInfo getModelInfoByDispName(String dispName)
  {
    ISpyderDevice lISpyderDevice = getSpyder();
    if(lISpyderDevice != null)
	{
      return lISpyderDevice.getModelInfoByDispName(dispName);
	}
    return null;
  }
  
  public void setSpyder()
  {
	  getSpyder();
  }
  
  /**
   * Copies the model name and the app modified flag from the device
   * to the logic and refreshes the validators if the model changed.
   * 
   * @param lISpyderDevice
   * @param logic
   */
  public void syncDeviceDetails(ISpyderDevice lISpyderDevice,BApplicationLogic logic)
  {
	  // Reads the logic's old model before overwriting, then copies the device's model (slot
	  // lookupStrings[54]) and app-modified flag (into lookupStrings[52]) to the logic. When the
	  // model changed and a resource manager exists, the validator for the new model replaces the
	  // old, counters are reset and a units validator is built; a failure there is only traced.
	  String oldModelname =logic.getString( controllerModel);
	  
	  String oldModelID = ((BComponent)lISpyderDevice).getString(((BComponent)lISpyderDevice).getProperty(lookupStrings[54]));
	  
	  logic.setString(logic.getProperty(lookupStrings[54]), oldModelID);
	  logic.setInt(logic.getProperty(lookupStrings[52]), lISpyderDevice.getAppModifiedFlag());
	  
	  if(!oldModelname.equals(oldModelID))
	  {
			BIResourceManager mgr = logic.getResourceManagerObject();
			if(mgr!=null)
			{
				IValidator objModelParserObject = BUtilityClass.getModelFactoryReference(oldModelID).getValidator();
				mgr.setValidator(objModelParserObject);
				mgr.resetResourceCounters(logic);
				
				try
	    		{
		    		BUnitsValidator objBUnitsValidator = new BUnitsValidator();
		    		objBUnitsValidator.initialize(logic,oldModelID);
		    		objModelParserObject.setUnitsValidator(objBUnitsValidator);
	    		}
	    		catch(Exception e)
	    		{
	    			BUtilityClass.LOG.trace(lookupStrings[53]);
	    		}
			}			
	  }
	  
	  BComplex lBComplex = this.getParent();
	  if(lBComplex instanceof ISpyderDevice)
	  {
		  ISpyderDevice lDevice = (ISpyderDevice)lBComplex;
		  
		  // An empty device app UUID is filled from the default NI folder's UUID.
		  if(lDevice.getAppUUID().equalsIgnoreCase(""))
		  {
			  BINIFolder niFolder = getNIFolder(null);
			  lDevice.setAppUUID(niFolder.getNIuuid());
		  }
		 
	  }
  }
  
  
  
 /**
  * Runs through the checkLink action; the manager is looked up fresh rather than from the cached
  * field.
  */
 public BInteger doCheckLink(BVector links) 
 { 
	 return getApplicationManager().checkLink(links,this);
 }
 
   public BComponent getLogicalInputEnum() { return (BComponent) this.get(lookupStrings[56]); }
   public void setLogicalInputEnum(BComponent components) { this.set(lookupStrings[56],components); }
 
   public BComponent getLogicalOutputEnum() { return (BComponent) this.get(lookupStrings[34]); }
   public void setLogicalOutputEnum(BComponent components) { this.set(lookupStrings[34],components); }
    
   /**
    * Package-level access to the lock object that saveToBogFile replaces with the device's lock.
    */
   static Object getDeviceLoadLock(BApplicationLogic logic)
   {
	   return logic.deviceLoadLock;
   }
   
   static void setDeviceLoadLock(BApplicationLogic logic, Object lock)
   {
	   logic.deviceLoadLock = lock;
   }
   
   /**
    * With keepClass false, returns the element type of the named class, so only an array class
    * name yields a non-null result; a missing class surfaces as NoClassDefFoundError with the same
    * message.
    */
   static Class loadClassByName(String className, boolean keepClass)
   {
	   try
	   {
		   Class loadedClass = Class.forName(className);
		   if(!keepClass)
			   loadedClass = loadedClass.getComponentType();
		   return loadedClass;
	   }
	   catch(ClassNotFoundException e)
	   {
		   String message = e.getMessage();
		   throw new NoClassDefFoundError(message);
	   }
   }
    
	/**
	 * Classes cached by the lazy ternaries on first use and shared by all instances.
	 */
	static Class applicationLogicClass;
	static Class libItemClass;
	static Class attachmentOrdClass;
	static Class nestedChildClass;
	static Class applicationClass;
	static Class componentClass;
	/**
	 * Public static switch read by many loops here: at its default 0 they stop after the first
	 * match or skip later branches; this class itself never assigns it.
	 */
	public static int iterationFlag;
	
	Station.SaveListener saveListener;
	/**
	 * Counts users between componentInUse and componentNotInUse; handleCopyPaste resets it to 0
	 * and spy reports it.
	 */
	private int inUseCount;
	private Object inUseLock;
	private boolean saveListenerAdded;
	private boolean cutPending;
	private  Object deviceLoadLock;
	private Object saveListenerLock;
	private TimerTask unloadTask;
	/**
	 * Refreshed by checkAdd, checkRemove, removed and reordered from getResourceManagerObject, and
	 * cleared by cleanUp.
	 */
	BIResourceManager resourceManager;
	BIApplicationManager applicationManager ;
	IControllerSpecificInfo controllerSpecificInfo;  
	
	private Lexicon lexicon;
	private boolean skipStarted;

  
   /**
    * Called from the constructor so each instance gets its own locks and save listener; the
    * lexicon is loaded for the class named by lookupStrings[33], the same name TYPE uses.
    */
   private final void initFields()
   {
	this.saveListener = new BogSaveListener(this);
	inUseCount = 0;
	inUseLock = new Object();
	saveListenerAdded = false;
	
	cutPending = false;
	deviceLoadLock = new Object();
	saveListenerLock = new Object();
	unloadTask = null;
	resourceManager=null;
	applicationManager=null;
	controllerSpecificInfo=null;
	lexicon = BAXUtil.getLexicon(applicationLogicClass!= null ? applicationLogicClass : (applicationLogicClass= loadClassByName(lookupStrings[33],false)));
	skipStarted = false;
   }
   
	/**
	 * Fields are set up before the module compatibility check runs.
	 */
	public BApplicationLogic()
	{
		initFields(); 		
		ModuleChecker.checkModuleCompatibility();
	
	}
	
	/**
	 * Category given by descendantsStarted when the stored one is 0; it equals logicCategory's
	 * default.
	 */
	private static final int BLOGIC_CATEGORY_APPLOGIC = 1;
	
	/**
	 * Wall-module slot address types 4, 5 and 6 are checked through knobs in
	 * doGetConnetedComponents, and -1 through links.
	 */
	private static final int BKW_ADDRESS_TYPE_PROPAGATION_LP_ANALOG	= 0x4;
	private static final int BKW_ADDRESS_TYPE_PROPAGATION_LP_DIGITAL = 0x5;
	private static final int BKW_ADDRESS_TYPE_PROPAGATION_NO_LP = 0x6;
	
	/**
	 * Slot names, type names and messages, built once at class load. Code refers to entries by
	 * index, so inserting or removing an entry shifts every later reference. The array must stay
	 * above the static fields that read it (DeviceClass, Vendor, versionNumber, TYPE, icon),
	 * because static initializers run in textual order and those would otherwise see a null array.
	 */
	private static final String lookupStrings[] =
	{
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};
	
	/**
	 * Property defaults: logicCategory 1 matches BLOGIC_CATEGORY_APPLOGIC, compileStatus starts at
	 * -1 and LogicType at 1.
	 */
	public static final Property controllerModel = newProperty(1, decodeString(decodeChars("")), null);
	public static final Property logicCategory = newProperty(1, 1, null);  
	public static final Property appFeatures = newProperty(1, 0, null);
	public static final	Property objectType = newProperty(0, 0, null);
	public static final Property objectName = newProperty(5, new String(""), null);  
	public static final Property objectDescription = newProperty(5, new String(""), null);
	public static final Property programID = newProperty(0, new String(""), null);
	public static final Action checkLink = newAction(0, new BVector(), null);
	public static final Property DeviceClass = newProperty(5, new String(lookupStrings[61]), null);
	public static final Property compileStatus = newProperty(0, -1, null);
	public static final Property shortStackFlag = newProperty(0, true, null);
	public static final Property RevisionFlag = newProperty(0, 0, null);
	public static final Property ControlNvRamFlag = newProperty(0, false, null);
	public static final Property ModOpAnalogType = newProperty(0, 0, null);
	public static final Property UUID = newProperty(0, new String(""), null);
	public static final Property LogicName = newProperty(0, new String(""), null);
	public static final Property version = newProperty(0, new String(""), null);
	public static final Property LogicType = newProperty(0, 1, null);
	public static final Property Vendor = newProperty(0, new String(lookupStrings[60]), null);
	public static final Property attachment = newProperty(5, new BComponent(), null);
	public static final Property description = newProperty(0, new String(""), null);
	public static final Property revisionNumber = newProperty(0, 0, null);
	public static final Property virtualGUID = newProperty(5, BUuid.NULL, null);
	public static final Property versionNumber = newProperty(5, new String(lookupStrings[62]), null);
	public static final Property neuronID = newProperty(4, BNeuronId.DEFAULT, null);
	public BNeuronId getNeuronID() { return (BNeuronId) get(neuronID); }
	public void setNeuronID(BNeuronId v) { set(neuronID, v, null); }
	
	
	/**
	 * Actions invoked by the wrappers near the top; each runs its do-method.
	 */
	public static final Action setParser = newAction(0, null);
	public static final Action getConnetedComponents = newAction(4, null);
	public static final Action isLogicRunning = newAction(4, null);
	public static final Action getWatchWindowPoints = newAction(4, null);
	
	/**
	 * TYPE is resolved from the class named by lookupStrings[33] and shares the
	 * applicationLogicClass cache with initFields.
	 */
	public static final Type TYPE = Sys.loadType(applicationLogicClass!= null ? applicationLogicClass : (applicationLogicClass= loadClassByName(lookupStrings[33],false)));
	
	/**
	 * The icon ord is built from lookupStrings[59], the module name and a fixed suffix.
	 */
	public static final BIcon icon = BIcon.make(new StringBuffer(lookupStrings[59]).append(
			TYPE.getModule().getModuleName()).append(decodeString(decodeChars(""))).toString());
	
	public static boolean bDebugFlag = true;
	
	/**
	 * Feeds decodeString; only one-character input is altered here.
	 */
	private static char[] decodeChars(String s)
	{
		char[] chars = s.toCharArray();
		// single-character strings get an extra XOR
		if (chars.length == 1)
			chars[0] ^= 0x3a;
		return chars;
	}
	
	/**
	 * XORs each character in place with one of five keys chosen by position modulo 5, so the
	 * character at index 7 uses the key for 7 % 5 = 2, then interns the result so equal strings
	 * share one instance.
	 */
	private static String decodeString(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 5;
					break;
				case 1:
					key = 68;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 10;
					break;
				default:
					key = 58;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * The network variables of this logic, of its network interface folders and of the
	 * applications in it.
	 */
	public BComponent[] getListOfNvs()
	{
		// Delegates to the static collector, which nested applications also reach through their
		// own getListOfNvs.
		return collectNvs(this);
	}

	public String[] getAllMandatoryFixedAndCustomNvNames()
	{
		return collectNvNames(this);
	}

	public INetworkVariable[] getListOfMandatoryFixedAndCustomNvs()
	{
		return BApplicationManager.getListOfMandatoryFixedAndCustomNvs(this);
	}

	/**
	 * Collects NV children of the application directly, NVs sitting directly in its NI folders,
	 * and those of nested applications through their own getListOfNvs, then lets
	 * BUtilityClass.reorderFixedNVs order the result. Example: an NV n1, an NI folder holding n2
	 * and a sub-application holding n3 give n1, n2 and n3 in child order before reordering.
	 */
	static BComponent[] collectNvs(BIApplication application)
	{
		Array nvs = new Array(BComponent.class);
		BComponent[] children = ((BComponent)application).getChildComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof INetworkVariable)
				nvs.add(children[i]);
			else if (children[i] instanceof BINIFolder)
				nvs.addAll(collectNvs(children[i].getChildComponents()));
			else if (children[i] instanceof BIApplication)
				nvs.addAll(((BIApplication)children[i]).getListOfNvs());
		}
		return (BComponent[])BUtilityClass.reorderFixedNVs(application, nvs).trim();
	}

	/**
	 * Looks one level into the given objects only; NVs deeper inside an NI folder are not
	 * collected.
	 */
	private static Array collectNvs(BComponent[] objects)
	{
		Array nvs = new Array(BComponent.class);
		for (int i = 0; i < objects.length; i++)
			if (objects[i] instanceof INetworkVariable)
				nvs.add(objects[i]);
		return nvs;
	}

	/**
	 * The names of the mandatory network variables the resource manager knows, then those of the
	 * network variables of the application.
	 */
	static String[] collectNvNames(BIApplication application)
	{
		// Mandatory names come from the slot display names of the resource manager's mandatory NV
		// information, escaped; NV names come from slot names. No duplicates are removed, so a
		// name present in both sources is listed twice.
		Array names = new Array(String.class);
		BIResourceManager resourceManager = application.getResourceManagerObject();
		BComponent mandatory = (resourceManager == null) ? null : BUtilityClass.getMandatoryNvInformation(resourceManager);
		if (mandatory != null)
		{
			Slot[] slots = mandatory.getSlotsArray();
			for (int i = 0; i < slots.length; i++)
				names.add(SlotPath.escape(slots[i].getDefaultDisplayName(null)));
		}
		BComponent[] nvs = application.getListOfNvs();
		for (int i = 0; i < nvs.length; i++)
			names.add(nvs[i].getName());
		return (String[])names.trim();
	}
}
