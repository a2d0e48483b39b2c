/*
 * Manages one spyder device through its life in the station. An instance wraps an ISpyderDevice
 * and runs the start, stop, model-change and copy/paste handling on it, plus the checks for
 * adding, removing, renaming and reordering its slots. Static helpers restore stored state flags
 * from the device's application logic, its .bog file or its virtual file. deviceStarted decides
 * whether the device gets a new application logic or a copied virtual file, clears leftover slots
 * and forces engineering mode; deviceStopped leaves any running mode and deletes the virtual file.
 * Slot, class and version names are read by index from encodedStrings; when BSylkIODevice.flowFlag
 * is 0, the loops and do-while(false) blocks behave as plain loops with early exits.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BPiranhaMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.engineering.station.BEngineeringMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station.BOnlineDebuggingMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.station.BSimulationMode;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.services.BSpyderConfigurationService;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.APIUtility;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.SpyderModels;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.ISpyderDownload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.ISpyderValidate;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.file.BIFile;
import javax.baja.file.FileUtil;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.BUnrestrictedFolder;
import javax.baja.util.BUuid;
import javax.baja.util.Version;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Shared lifecycle, state and mode handling for spyder devices.
 */
public class BDeviceUtil extends BObject {

	 /**
	  * Type descriptor for this class, assigned once in the static block below from the class
	  * resolved through loadClass.
	  */
	 public static final Type TYPE;
  static {
    // The class is looked up once and cached in typeClass. Static initializers run in textual
    // order, so this block runs before encodedStrings and the public string constants are
    // assigned; it must not read any of them.
    Class typeClassRef = BDeviceUtil.typeClass;
    if(typeClassRef == null){
      typeClassRef = loadClass(fromXorChars(toXorChars("")), false);
      BDeviceUtil.typeClass = typeClassRef;
    }
    TYPE = Sys.loadType(typeClassRef);
  }
  
	/**
	 * Drops the wrapped device. After this, every instance method that dereferences spyderDevice
	 * throws NullPointerException, so it must be the last call made on an instance.
	 */
	public void cleanUp() {				
		spyderDevice = null;		
	}
	
	/**
	 * Moves the device to the model found in changeMap under encodedStrings[1]. It then trims the
	 * sylk TI folder to the devices that model supports, has the new model's validator reassign
	 * terminals, resets resource counters and marks the device as needing compilation, validation,
	 * an NI change and an NVRAM update.
	 */
	public void doModelChange(BVector changeMap) throws Exception
	{
    final int dbg = BSylkIODevice.flowFlag;
    
		String newModel = ((BString)changeMap.get(encodedStrings[1])).getString();
		    
    // The old model is captured before the setter because reassignTerminals needs it to move
    // terminals from the old layout to the new one.
    String oldModel = spyderDevice.getControllerModel();    
    spyderDevice.setControllerModel(newModel);
    // The compiled firmware model is reset to the latest id the model table knows for the new
    // model, so a later getModelInfo lookup resolves against the new model.
    spyderDevice.setCompiledFwModel(spyderDevice.getSpyderModels().getLatestModelId(newModel));
    
    /* Remove the sylk devices that the new model does not support
     * from the sylk TI folder.
     */
    do {
      // The supported list is computed after setControllerModel, so it reflects the new model.
      ArrayList sylkList = SylkUtility.getSupportedSylkIODeviceNames(spyderDevice);
      BSylkTIFolder sylkFolder = spyderDevice.getSylkTIFolder();
      
      // A null list means the new model supports no sylk devices, so the whole folder is emptied;
      // with flowFlag 0 the block ends here and the per-device filter below is skipped.
      if(sylkList == null){
        sylkFolder.removeAll();
        if(dbg == 0) break;
        BUtilityClass.flowCounter++;
      }

      // The child class is resolved once from encodedStrings[2] and cached in sylkIODeviceClass
      // for later model changes.
      Class deviceClass = BDeviceUtil.sylkIODeviceClass;
      if(deviceClass == null){
        deviceClass = loadClass(encodedStrings[2], false);
        BDeviceUtil.sylkIODeviceClass = deviceClass;
      }
      BSylkIODevice[] sylkTies = (BSylkIODevice[]) sylkFolder.getChildren(deviceClass);	
      
      // Each sylk device whose model tag is missing from the supported list is removed by name.
      // Devices whose tag is still supported keep their configuration.
      for(int i = 0; (i == 0 && dbg != 0) || i < sylkTies.length; i++) {
        if(!sylkList.contains(sylkTies[i].getSylkDevModel().getTag()))
          sylkFolder.remove(sylkTies[i].getName());
      }    
    }while(false);
    
    // The validator comes from the model factory for the controller model already set above. Its
    // logger is initialized before reassignTerminals and flushed with updateLoggers afterwards, so
    // the messages from the reassignment are captured.
    IValidator validator = BUtilityClass.getModelFactoryReference(spyderDevice.getControllerModel()).getValidator();
    validator.getLogger().initialize();

    validator.reassignTerminals(spyderDevice, oldModel);

    validator.getLogger().updateLoggers();

    // The resource counters are reset only when the device already holds a logic in the slot named
    // encodedStrings[3].
    BApplicationLogic appLogic = (BApplicationLogic) ((BComponent)spyderDevice).get(encodedStrings[3]);
    if(appLogic != null)
      appLogic.getResourceManagerObject().resetResourceCounters(appLogic);

    // application program modified after device validation?
    if(spyderDevice.getModifiedFlag() != -1)
      spyderDevice.setModifiedFlag(1);

    // A modified flag of -1 is left alone and any other value becomes 1. The compile status is
    // then set to 3, the NI change and control NVRAM flags to true, and the validation status to
    // 1.
    BUtilityClass.setDeviceCompileStatusFlag(spyderDevice, 3);
    BUtilityClass.setDeviceNIChangeFlag(spyderDevice, true);
    BUtilityClass.setDeviceControlNvRamFlag(spyderDevice, true);
    BUtilityClass.setValidationStatusFlag((ISpyderValidate)spyderDevice, 1);
    
    // The validator and its logger memory are released only after every flag has been set, because
    // the steps above still use them.
    validator.cleanUp();  
    validator.getLogger().cleanUpMemory();
	}


	/**
   * Sets the application modified flag on the device and its application
   * logic, unless the flag is 2 and the device flag is 1. A flag of 1 also
   * resets the device status and the validation status. Any flag other than
   * 0 and -1 is also set as the device modified flag.
   *
   * @param device The device to be set
   * @param flags The new modified flag
   */
   public static void setAppModifiedFlag(final ISpyderDevice device, final int flags){
    // A null device is ignored without error.
    if(device == null)
      return;
    // The device must also be a BComponent, since its flag properties are read and written through
    // the component API.
    final BComponent cSelf = (BComponent) device;

    // The update is skipped only when flags is 2 and the device already reports 1, so a pending 1
    // is never downgraded to 2. For example, device flag 1 with flags 2 leaves both flags as they
    // are, while device flag 0 with flags 2 writes 2.
    if(flags != 2 || device.getAppModifiedFlag() != 1){
      // The device property is named encodedStrings[33], while the logic's own copy uses
      // encodedStrings[32]. Both are written with the same value so they stay in step.
      final Property mflagProp = cSelf.getProperty(encodedStrings[33]);
      cSelf.setInt(mflagProp, flags);
      final BApplicationLogic logic = (BApplicationLogic) cSelf.get(encodedStrings[3]);
      if(logic != null){
        final Property logicmflagProp = logic.getProperty(encodedStrings[32]);
        logic.setInt(logicmflagProp, flags);
      }

      // For an unloaded device, setDeviceStatus(device, 1, false) ends at device status 4, because
      // status 1 is neither 0 nor an export/import case. For a loaded device it sets 0.
      if(flags == 1){
        setDeviceStatus(device, flags, false);
        ((ISpyderValidate)device).setValidateStatus(1);
      }
    }

    // The device modified flag receives every value except 0 and -1, so those two never clear an
    // existing modified flag here.
    if(!(flags == 0 || flags == -1))
			device.setModifiedFlag(flags);
	}

  /**
   * Copying is delegated to BApplicationLogic, with this device as the target context.
   */
  public BILibItem copyFromLibItem(BILibItem item){
    return BApplicationLogic.copyFromLibItemS(item, spyderDevice);
  }

  /**
   * Returns the children of the attachment component whose class is named by encodedStrings[76].
   * If the attachment is null or the class lookup fails, the exception is printed and null is
   * returned.
   */
  public BOrd[] getAttachments(){
		BOrd[] ords = null;
		BComponent attachment = null;
		try
		{
		 		attachment  = spyderDevice.getAttachment();
				ords = (BOrd[]) attachment.getChildren(Class.forName(encodedStrings[76]));
		}
		catch(Exception e)
		{
				e.printStackTrace();
		}
		return ords;
	}


  /**
   * Builds a new attachment component each time, so earlier attachments are always replaced and
   * never merged. A null array installs an empty component.
   */
  public void setAttachments(BOrd[] ords){
    final int dbg = BSylkIODevice.flowFlag;
		BComponent attachment  = new BComponent();
    if(ords == null){
      ((BILibItem)spyderDevice).setAttachment(attachment);
      return;
    }

    // Each ord is resolved to a BIFile and stored under its escaped file name as the slot name.
    // Two ords whose files escape to the same name therefore collide in the same component.
    for(int i = 0; (i == 0 && dbg != 0) || i < ords.length; i++) {
      //Get the file from the ord
      BIFile biFile  = (BIFile)ords[i].get();
      //Use the escaped file name as slot name
      String fileName = SlotPath.escape( biFile.getFileName());
      attachment.add(fileName,ords[i]);
    }

		spyderDevice.setAttachment(attachment);
	}

  /**
   * With a running station context, startup lasts until Sys.isStationStarted reports true. Without
   * a station, startup lasts until the system reaches steady state.
   */
  public static boolean isStationStartup()
  {
    BStation station = Sys.getStation();

    if(station != null)
    {
      return !Sys.isStationStarted();
    }
    return !Sys.atSteadyState();
  }

  /**
   * Intentionally does nothing when the item starts.
   */
  public void itemStarted()
  {
  }

  /**
   * Loaded means the device's root logic is loaded, as reported by BApplicationLogic.isRootLoaded.
   */
  public boolean isLoaded(){
    return BApplicationLogic.isRootLoaded(spyderDevice);
  }

  /**
   * Logs the current modified flag, then assigns a new UUID to the device's logic through
   * setNewUUID with a null second argument. It returns true in every case.
   */
  public boolean updateItemState(){

    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[25])
      .append(spyderDevice.getModifiedFlag()).toString());

    BApplicationLogic.setNewUUID(spyderDevice, null);
    return true;
  }
  public void setCustomAttr(int val){}

  /**
   * Names no longer than INTERFACE_NAME_LENGTH are returned unchanged. A longer name is replaced
   * by the first name from a BUniqueNameGenerator built over componentName, escaped for slot use,
   * and the device slot in its parent is renamed to it.
   */
  public String getUniqueDeviceName(String sSuppliedName, Object[] componentName, int INTERFACE_NAME_LENGTH){

     String sName=sSuppliedName;
    if(sName.length() > INTERFACE_NAME_LENGTH){
      BComponent parentCont = (BComponent)((BComponent)spyderDevice).getParent();

      boolean defaultRequired = true;

      BUniqueNameGenerator uniqueIdentifierGen = new BUniqueNameGenerator(
            componentName, sName, INTERFACE_NAME_LENGTH, defaultRequired);

      // The supplied name is removed from the generator before names are generated, and only the
      // first entry of the generated set is used.
      uniqueIdentifierGen.remove(sName);

      String sUniqueId = (String) uniqueIdentifierGen.generateUniqueNameSet().get(0);

      sUniqueId = SlotPath.escape(sUniqueId);

      // The parent is expected to hold the device under exactly sSuppliedName; that property is
      // renamed in place, so the device keeps its slot position.
      parentCont.rename(parentCont.getProperty(sSuppliedName), sUniqueId);
      sName = sUniqueId;
    }
    return sName;
  }

  /**
   * Marks the device as cut by adding a true boolean slot named encodedStrings[4], once only.
   * deviceStarted reads and removes this slot to skip the virtual-file copy, and deviceStopped
   * reads it to keep the virtual file.
   */
  public void doHandleCut(){
      BComponent comp = (BComponent) spyderDevice;
      if(comp.get(encodedStrings[4]) == null)
        comp.add(encodedStrings[4], BBoolean.make(true));
  }

   /* Creates a new application logic whose properties are marked non-critical,
   * synced with the device details and given an empty component slot.
   *
   * @param ISpyderDevice device -- Reference to the controller
   *
   * @return BApplicationLogic -- Returns the freshly instantiated
   * application logic object
   */
  public static BApplicationLogic getFreshLogic(final ISpyderDevice device){
    // Builds a standalone BApplicationLogic for the device. deviceStarted adds it under the logic
    // slot when the device has none.
    final int dbg = BSylkIODevice.flowFlag;
    final BApplicationLogic newLogic = new BApplicationLogic();
    final Property[] cProperties = newLogic.getPropertiesArray();
    // Every property of the new logic is marked non-critical through APIUtility before the logic
    // is attached.
    for(int i = 0; (i == 0 && dbg != 0) || i < cProperties.length; i++){
      APIUtility.updateNonCriticalFlag(newLogic, cProperties[i]);
    }

    // The device's details are copied into the logic before it is attached to the device.
    newLogic.syncDeviceDetails(device, newLogic);

    // An empty component is added under encodedStrings[24] with flag 4, the same slot
    // deviceStarted recreates when it is missing.
    newLogic.add(encodedStrings[24], new BComponent(), 4);
    return newLogic;
  }

  /**
   * Runs when the device component starts. It restores the item name, repairs the virtual file
   * name, then either creates a new logic or copies the virtual file for a pasted device, clears
   * leftover job slots and the busy flag, and finally records any non-engineering mode before
   * switching the device to engineering mode.
   */
  public void deviceStarted(String previousDeviceName){
    final int dbg = BSylkIODevice.flowFlag;
    // The loaded state is captured before anything else changes, because the attachment reset
    // below depends on the state the device had when it started.
    boolean wasLoaded = this.isLoaded();

    this.spyderDevice.setItemName(previousDeviceName);

    if(Sys.getStation() != null){
      // Inside a station the loaded flag is cleared first, and the checks below decide how the
      // device gets its logic back.
      this.spyderDevice.setLoaded(false);

      BDriverContainer driver = BUtilityClass.getDriver((BComplex) this.spyderDevice);
      if(driver != null){
          // The driver is resolved again through an ord built from encodedStrings[46] and the
          // driver name, relative to the device. If that copy has the slot encodedStrings[48], the
          // slot's flags are set to 6.
          BDriverContainer driverCopy = (BDriverContainer) BOrd.make(new StringBuffer(encodedStrings[46]).append(driver.getName()).toString()).resolve((BComponent)this.spyderDevice).get();

          if(driverCopy.get(encodedStrings[48]) != null)
            driverCopy.setFlags(driverCopy.getSlot(encodedStrings[48]), 6);
      }
    }

    //Reset attachments ord folder.
    if(!wasLoaded){
       // Attachments are cleared only for a device that was not loaded when it started.
       if(this.getAttachments() != null)
        this.setAttachments(null);
    }

    // A missing virtual file name, or one equal to encodedStrings[47], is replaced by a new random
    // UUID so every device points to its own virtual file.
    BUuid vFileName = (BUuid) this.spyderDevice.getVirtualFileName();

    if(vFileName == null || vFileName.toString().equals(encodedStrings[47]))
      this.spyderDevice.setVirtualFileName(BUuid.make());

    do{

     //During station startup only the configuration service is fetched
     //and the logic loaded flag is cleared.
     if(isStationStartup()){
      // During station startup the configuration service is looked up in the device's component
      // space so it exists before the logic is needed. With flowFlag 0 the rest of the block is
      // skipped at startup.
      BSpyderConfigurationService.getInstance(((BComponent)this.spyderDevice).getComponentSpace());

      if(this.spyderDevice.getLogicLoaded()){
          this.spyderDevice.setLogicLoaded(false);
      }

      if(dbg == 0)
        break;
  	 }

    // An unloaded device follows one of two paths. With neither a virtual file nor a logic, it
    // gets a new logic and returns early. Otherwise it either keeps its file after a cut or
    // receives a copy through handleCopyPaste.
    if(!this.isLoaded()){
        boolean copyFile = false;
        if(!VirtualSupport.getXL10VirtualFile(this.spyderDevice.getVirtualFileName()).exists()
            && ((BComponent)this.spyderDevice).get(encodedStrings[3]) == null){
              //Neither virtual file nor logic: give the device a fresh logic.
              this.spyderDevice.setCompiledFwModel(this.spyderDevice.getSpyderModels().getLatestModelId(this.spyderDevice.getControllerModel()));
              // The new logic is added with flags 65538 and the control program is unloaded. If
              // either step throws, the method returns; the finally block still recreates the
              // encodedStrings[24] slot if missing and calls restore before that return.
              try{
                BApplicationLogic newLogic = getFreshLogic(this.spyderDevice);
                ((BComponent)this.spyderDevice).add(encodedStrings[3], newLogic, 65538);
                this.spyderDevice.unloadControlProgram(BBoolean.make(false));
              }catch(Exception e){
                return;
              }finally{
                BComponent cThis = (BComponent)this.spyderDevice;
                if(cThis.get(encodedStrings[24]) == null)
                  cThis.add(encodedStrings[24], new BComponent(), 4);
                this.spyderDevice.restore();
              }
              return;
        }

        // The cut marker is consumed here. Its value decides whether handleCopyPaste runs, and it
        // is removed so a later restart treats the device as a normal start.
        if(((BComponent)this.spyderDevice).get(encodedStrings[4]) != null){
          copyFile = ((BBoolean)((BComponent)this.spyderDevice).get(encodedStrings[4])).getBoolean();
          ((BComponent)this.spyderDevice).remove(encodedStrings[4]);
        }

        // A missing or false marker means the device was pasted or duplicated rather than cut, so
        // it gets its own virtual file.
        if(!copyFile)
          handleCopyPaste();
    }
		}while(false);

    //A device loaded after startup gets a fresh logic if it has none,
    //keeping its modified flag.
    if(this.isLoaded() && !isStationStartup()){
      // Adding a logic can change the modified flag, so the flag is saved first and written back
      // afterwards, leaving the user's modified state unchanged.
      int prevModFlag = this.spyderDevice.getModifiedFlag();

      BApplicationLogic newLogic = null;
		  if(((BComponent)this.spyderDevice).get(encodedStrings[3]) == null){
		     this.spyderDevice.setCompiledFwModel(this.spyderDevice.getSpyderModels().getLatestModelId(this.spyderDevice.getControllerModel ()));
		     newLogic = getFreshLogic(this.spyderDevice);
		     ((BComponent)this.spyderDevice).add(encodedStrings[3], newLogic);
		  }
      this.spyderDevice.setModifiedFlag(prevModFlag);
      if(!this.spyderDevice.getLogicLoaded())
          this.spyderDevice.setLogicLoaded(true);
    }
		// A failing restore is only traced, so the cleanup and mode handling below still run.
		try{
			this.spyderDevice.restore();
		}catch(Exception e){
			BUtilityClass.LOG.trace(encodedStrings[50], e);
		}

    /* Remove flags that may be left over on the device from an interrupted job.
     */
    if(((BComponent)this.spyderDevice).get(encodedStrings[40]) != null){
      ((BComponent)this.spyderDevice).remove(encodedStrings[40]);
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[45]).append(((BComponent)this.spyderDevice).getName()).toString());
    }

    if(((BComponent)this.spyderDevice).get(encodedStrings[19]) != null){
      ((BComponent)this.spyderDevice).remove(encodedStrings[19]);
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[49]).append(((BComponent)this.spyderDevice).getName()).toString());
    }

    if(((BComponent)this.spyderDevice).get(encodedStrings[41]) != null){
      ((BComponent)this.spyderDevice).remove(encodedStrings[41]);
      BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[44]).append(((BComponent)this.spyderDevice).getName()).toString());
    }

    // The busy flag is cleared through the action, so a device never starts out locked by a job
    // that no longer runs.
    this.spyderDevice.setBusyFlagAction(BBoolean.FALSE);
		/*A device that starts in another mode keeps that mode in the mode slot
		 * and is pushed into engineering mode.
		 */
		final String modeTag = BDeviceUtil.encodedStrings[43];
		// A non-zero effective mode ordinal means the device started outside engineering mode.
		// That mode is stored in the slot named encodedStrings[43] with flags 65536; the debug
		// list is cleared, and the requested mode, mode object and effective mode are all set to
		// engineering. With flowFlag 0 the method returns here.
		if(((IDeviceMode)this.spyderDevice).getEffectiveMode().getOrdinal() != 0){
			//Clear the debug list
			this.spyderDevice.getDebugList().removeAll();

			if(((BComponent)this.spyderDevice).get(modeTag) == null){
				((BComponent)this.spyderDevice).add(modeTag, ((IDeviceMode)this.spyderDevice).getEffectiveMode(),
	                          65536);
				if(dbg != 0)
					((BComponent)this.spyderDevice).set(modeTag, ((IDeviceMode)this.spyderDevice).getEffectiveMode());
			}else{
			  ((BComponent)this.spyderDevice).set(modeTag, ((IDeviceMode)this.spyderDevice).getEffectiveMode());
			}

			//Set the piranha mode to engineering
			((IDeviceMode)this.spyderDevice).setRequestedMode(BPiranhaModeEnum.EngineeringMode);
			BPiranhaMode mode = (BPiranhaMode) new BEngineeringMode();
			((IDeviceMode)this.spyderDevice).setObjPiranhaMode(mode);
			((IDeviceMode)this.spyderDevice).setEffectiveMode(BPiranhaModeEnum.EngineeringMode);
			if(dbg == 0)
				return;
		}

		/*A mode object other than engineering is recorded in the mode slot
		 * and replaced by an engineering mode object.
		 */
		final BPiranhaMode cMode = ((IDeviceMode)this.spyderDevice).getObjPiranhaMode();

		// Even with effective ordinal 0, a mode object other than BEngineeringMode is recorded and
		// replaced. A BSimulationMode object records SimulationMode, a BOnlineDebuggingMode object
		// records OnlineDebuggingMode, and any other object records the current effective mode.
		if(!(cMode instanceof BEngineeringMode)){
			BPiranhaModeEnum pMode = ((IDeviceMode)this.spyderDevice).getEffectiveMode();
			do{
				if(cMode instanceof BSimulationMode){
					pMode = BPiranhaModeEnum.SimulationMode;
					if(dbg == 0)
						break;
				}
				if(cMode instanceof BOnlineDebuggingMode){
					pMode = BPiranhaModeEnum.OnlineDebuggingMode;
				}
			}while(false);

			// The mode slot is added on first use and overwritten afterwards, so it always holds
			// the last non-engineering mode seen at start.
			if(((BComponent)this.spyderDevice).get(modeTag) == null){
				((BComponent)this.spyderDevice).add(modeTag, pMode,
	                          65536);
				if(dbg != 0)
					((BComponent)this.spyderDevice).set(modeTag, pMode);
			}else{
			  ((BComponent)this.spyderDevice).set(modeTag, pMode);
			}

			BUtilityClass.LOG.trace(encodedStrings[42]);
			//Now set the device mode to engineering
			BEngineeringMode engMode = new BEngineeringMode();
			((IDeviceMode)this.spyderDevice).setObjPiranhaMode(engMode);
		}
	}

  /**
   * Gives a pasted device its own virtual file so it no longer shares the source device's file. If
   * the logic is already loaded, only a new UUID name is assigned and no file is copied.
   */
  public void handleCopyPaste(){
    do{
      if(this.spyderDevice.getLogicLoaded()){
        //A loaded device only gets a new virtual file name
        this.spyderDevice.setVirtualFileName(BUuid.make());
        if(BSylkIODevice.flowFlag == 0)
          break;
      }

      // The old file is resolved before the UUID changes, because the file location is derived
      // from the current virtual file name.
      File oldFile = VirtualSupport.getXL10VirtualFile(this.spyderDevice.getVirtualFileName());
      this.spyderDevice.setVirtualFileName(BUuid.make());
      File newFile = VirtualSupport.getXL10VirtualFile(this.spyderDevice.getVirtualFileName());

      try{
        // An IOException during the copy is ignored, so the device keeps the new name even when no
        // file was written for it.
        FileUtil.copyFile(oldFile, newFile);
      }catch(IOException ie){}
    }while(false);

    //A pasted device with compile status 0 gets compile status 4.
		if(this.spyderDevice.getCompileStatusFlag() == 0){
			// A compile status of 0 is changed to 4 after a paste; every other compile status is
			// kept.
			this.spyderDevice.setCompileStatusFlag(4);
		}
  }

  /**
   * Stops any running online debugging (ordinal 1) or simulation (ordinal 3) on sDevice, asks for
   * engineering mode, then polls until the effective mode ordinal reaches 0.
   */
  public void cleanUpDeviceMode(final ISpyderDevice sDevice){
     final int dbg = BSylkIODevice.flowFlag;
    // A busy device is logged and its busy flag is cleared before the mode is torn down.
    if(sDevice.getBusyFlag()){
      BUtilityClass.LOG.trace(encodedStrings[60]);
      sDevice.setBusyFlagAction(BBoolean.FALSE);
    }

    int modeEffective = ((IDeviceMode)sDevice).getEffectiveMode().getOrdinal();

    BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[61]).append(((IDeviceMode)sDevice).getEffectiveMode().getTag()).toString());
    do{
      if(modeEffective == 1){
        BUtilityClass.LOG.trace(encodedStrings[65]);
        BPiranhaMode mode = ((IDeviceMode)sDevice).getObjPiranhaMode();
        if(mode instanceof BOnlineDebuggingMode){
          BOnlineDebuggingMode objOnline = (BOnlineDebuggingMode) mode;
          // The worker is told to stop and engineering mode is requested before joining the
          // starter thread, which is given at most 45 seconds to finish.
          if(objOnline.objStarterThread != null && objOnline.objStarterThread.isAlive()){
            BUtilityClass.LOG.trace(encodedStrings[66]);
            //Stop online debugging and switch to engineering mode.
            objOnline.objOnlineDebugThread.runOnlineDebugging(false);
            ((IDeviceMode)sDevice).modeChangeAction((BPiranhaModeEnum)BPiranhaModeEnum.EngineeringMode);
            try{
              objOnline.objStarterThread.join(45000);
            }catch(InterruptedException ie){
              ie.printStackTrace();

             }
            BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[59]).append(objOnline.objStarterThread.isAlive()).toString());
          }
          BUtilityClass.LOG.trace(encodedStrings[58]);
        }

        if(dbg == 0)
          break;
      } // End of Online Debugging

      if(modeEffective == 3){
        BUtilityClass.LOG.trace(encodedStrings[64]);
        BPiranhaMode mode = ((IDeviceMode)sDevice).getObjPiranhaMode();
        if(mode instanceof BSimulationMode){
          BSimulationMode objSi = (BSimulationMode) mode;
          // Same sequence for simulation: the simulation worker is stopped, engineering mode is
          // requested, and the starter thread is joined for at most 45 seconds.
          if(objSi.objStarterThread.isAlive()){
            BUtilityClass.LOG.trace(encodedStrings[62]);
            objSi.objSimulationThread.runSimulation(false);
            ((IDeviceMode)sDevice).modeChangeAction((BPiranhaModeEnum)BPiranhaModeEnum.EngineeringMode);
            try{
              objSi.objStarterThread.join(45000);
            }catch(InterruptedException ie){ }
          }
          BUtilityClass.LOG.trace(encodedStrings[63]);
        }
      } // End of Simulation.
    }while(false);

    try
		{
			 boolean modeset = false;

			//Wait up to five seconds for the device to reach mode 0.
			for(int i = 0; (i == 0 && dbg != 0) || (i < 5 && !modeset); i++){
				modeset = (((IDeviceMode)sDevice).getEffectiveMode().getOrdinal() == 0) ? true : false;
				if(modeset) break;
				Thread.sleep(1000);
			}
		}
		catch(Exception e)
		{
			 BUtilityClass.LOG.trace(encodedStrings[67], e);
		}
  }

  /**
   * Runs when the device component stops. It always leaves a running mode first, then deletes the
   * virtual file unless the device carries the cut marker.
   */
  public void deviceStopped(){
    //Leave any running mode first.
    this.cleanUpDeviceMode(this.spyderDevice);

    // A device carrying a true cut marker is about to reappear elsewhere and keeps its virtual
    // file.
    final BBoolean isDuplication = (BBoolean) ((BComponent)this.spyderDevice).get(encodedStrings[4]);

    //A device flagged by a cut keeps its virtual file.
    if(isDuplication != null && isDuplication.getBoolean())
      return;

    BStation station = null;
    // The file is deleted only while a station is running, and only if it exists.
    if((station = Sys.getStation()) != null && station.isRunning()){
      final File file = VirtualSupport.getXL10VirtualFile(this.spyderDevice.getVirtualFileName());
      if(file != null && file.exists()){
        file.delete();
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(encodedStrings[36]).append(((BComponent)this.spyderDevice).getName()).append(encodedStrings[37]).toString());
      }
    }
  }
  
  /**
   * Vetoes removal of the logic slot named encodedStrings[3] inside a station. The removal is
   * refused with a LocalizableRuntimeException unless the device carries one of the slots
   * encodedStrings[19], [22] or [20]; an exception while checking also leads to refusal.
   */
  public void checkRemove(Property property, Context context){
      
      if(Sys.getStation() != null && property.getName().equals(encodedStrings[3])){
          boolean isPermissibleOpForRemove = true;

          try{
              if(((BComponent)spyderDevice).get(encodedStrings[19]) != null ||
                ((BComponent)spyderDevice).get(encodedStrings[22]) != null || ((BComponent)spyderDevice).get(encodedStrings[20]) != null)
                  isPermissibleOpForRemove = false;
          }catch(Exception e){ }

          if(isPermissibleOpForRemove)
              throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[21]);
      }
  }

  /**
   * Vetoes children added to the device. Only BasicContext callers outside the commit, copying and
   * decoding contexts are checked, and only when the device is attached to a parent; a null
   * context, the slot name encodedStrings[31] and detached devices are all accepted.
   */
  public void checkAdd(String rSname, BValue child, int flags,
			   BFacets facets, Context context
			 ){
    if(encodedStrings[31].equalsIgnoreCase(rSname))
      return;
		if(!(context instanceof BasicContext))
			return;
		 if(context.equals(Context.commit) || context.equals(Context.copying) || context.equals(Context.decoding))
			 return;
		 if(((BComponent)spyderDevice).getParent() == null)
			 return;
		 // An application child is refused inside a station when the logic is not loaded and the
		 // slot encodedStrings[20] is missing. It is also refused when the device already has a
		 // child of the class named by encodedStrings[28]. A failing class lookup is reported with
		 // the same message as a folder.
		 if(child instanceof BIApplication){

			 if(Sys.getStation() != null && (!spyderDevice.isLogicLoaded()) &&
						  ((BComponent)spyderDevice).get(encodedStrings[20]) == null )
						throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[29]);

			 int appCount  = 0;
			 try{
				 //Only one application may be installed on the device.
				 appCount  = ((BComponent)spyderDevice).getChildren(Class.forName(encodedStrings[28])).length;

			 }catch(Exception e){
			 	throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[27]);
			 }

			 if(appCount >= 1)
					throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[30]);

				if(BSylkIODevice.flowFlag == 0)
					return;
		 }

		// Macros are always refused as direct children of a device.
		if(child instanceof BIMacro)
			throw new LocalizableRuntimeException(getType().getModule().getModuleName(), encodedStrings[26]);

		 // Unrestricted folders are refused as well; other child types pass.
		 if(child instanceof BUnrestrictedFolder)
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[27]);

	}



  /**
   * Detached devices skip the download/upload check. Attached ones go through
   * BUtilityClass.isDownloadOrUploadInProgress before the reorder proceeds.
   */
  public void checkReorder(Property[] items, Context cx) {
		if( ((BComponent)spyderDevice).getParent() == null)	return;
		BUtilityClass.isDownloadOrUploadInProgress((BComponent)spyderDevice);
	}

  /**
   * The argument must be both an IOnlineNetworkInterfaceHandler and a BDevice. The device is
   * pinged first, then the result is TRUE only when it is not down, not disabled and not in fault.
   */
  public BBoolean doCheckDeviceState(BComponent componentDating){
    final IOnlineNetworkInterfaceHandler pingHander = (IOnlineNetworkInterfaceHandler) componentDating;

		pingHander.pingDevice();

		boolean deviceStatus = ((BDevice)componentDating).isDown() || ((BDevice)componentDating).isDisabled() ||
							 ((BDevice)componentDating).isFault();

		return (deviceStatus == false)? BBoolean.TRUE : BBoolean.FALSE;
  }

  /**
   * Any attempt to rename the logic slot, matched case-insensitively, throws IllegalNameException;
   * other renames pass.
   */
  public void checkRename(final Property prop, final String nString, final Context context){
    if(prop.getName().equalsIgnoreCase(encodedStrings[3])){
      throw new IllegalNameException(TYPE.getModule().getModuleName(), encodedStrings[68], null, null);
    }
  }

  /**
   * Acts as a simple lock. Setting true on a busy device throws with the device's error status;
   * otherwise the busy flag is set to the requested value. With flowFlag 0 every call that does
   * not throw returns TRUE.
   */
  public BBoolean doSetBusyFlagAction(IDeviceMode mode, BBoolean flag){
     BBoolean status = BBoolean.FALSE;

		 if(flag.getBoolean()){
				if(((ISpyderDevice)mode).getBusyFlag()){
					 throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), mode.getSErrorStatus());
				}
				status = BBoolean.TRUE;
				((ISpyderDevice)mode).setBusyFlag(true);
				if(BSylkIODevice.flowFlag == 0)
					return status;
		 }
		 status = BBoolean.TRUE;
		 ((ISpyderDevice)mode).setBusyFlag(false);
		 return status;
  }

  /**
   * For a loaded device, clears the flags of the logic slot when flag 2 is set
   * and leases the logic; otherwise, outside station startup, unloads the logic.
   */
  public void descendantsStarted() {

    // All work depends on the logic slot property; a device without it is left untouched.
    Property prop = ((BComponent)spyderDevice).getProperty(encodedStrings[3]);

    if(prop != null) {

      int flags = ((BComponent)spyderDevice).getFlags(prop);

      if(isLoaded()) {

        // For a loaded device with flag bit 2 set on the logic slot, all flags of that slot are
        // cleared and the logic component is leased through customLease with 0 and 100L.
        if ((flags & 2) != 0) {
					((BComponent)spyderDevice).setFlags(prop, 0x00);
          BUtilityClass.customLease((BComponent)((BComponent)spyderDevice).get(prop), 0, 100L);
	     }


        if(BSylkIODevice.flowFlag == 0)
          return;
      }


      //Unload the logic of a pasted or duplicated device.
			if(!isStationStartup()){
			  // An unloaded device outside station startup has its logic unloaded with
			  // performUnload(0, false). During startup the logic is left as it is.
			  BApplicationLogic appLogic = (BApplicationLogic) ((BComponent)spyderDevice).get(encodedStrings[3]);
				if(appLogic != null)
					appLogic.performUnload(0, false);
			}
    }
  }

  /**
   * Collects the names of every slot on the parent network, which must be a BDeviceNetwork, and
   * traces each name.
   */
  public String[] getNetworkSlotNames(){
    final int dbg = BSylkIODevice.flowFlag;

		Slot[]  slots  = ((BDeviceNetwork)((BComponent)spyderDevice).getParent()).getSlotsArray();
		// The element class for the result array is resolved once from encodedStrings[39] and
		// cached in stringClass.
		Class componentClass = BDeviceUtil.stringClass;
		if(componentClass == null){
			componentClass = loadClass(encodedStrings[39], false);
			BDeviceUtil.stringClass = componentClass;
		}
		Array stringArray = new Array(componentClass);

		for(int i = 0; (i == 0 && dbg != 0) || i < slots.length;i++){
			if(slots[i] != null){
				stringArray.add(slots[i].getName());
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[38]).append(slots[i].getName()).toString());
			}
		}
		// trim returns an array sized to the collected names, typed by the element class, so the
		// cast to String[] holds.
		return (String[]) stringArray.trim();
  }


  /**
   * Returns true both when the option matches one of encodedStrings[55], [56] or [57] and when it
   * matches none, so every option passes.
   */
  public boolean checkConfigurationBeforeDownload(String downloadOption) throws Exception{
		if(!downloadOption.equalsIgnoreCase(encodedStrings[55]) && !downloadOption.equalsIgnoreCase(encodedStrings[56]) &&
				!downloadOption.equalsIgnoreCase(encodedStrings[57])){
			return true;
		}
		return true;
  }

  /**
   * Restores the model and state flags of a device, from its application
   * logic when present, otherwise from its virtual file.
   *
   * @param device Device whose state has to be updated.
   * @param createVersion Version of the .bog file.
   * @param appName Tag name for the app.
   */
  public static void recoverModelInformation(ISpyderDevice device, Version  createVersion, String appName){

     // A device holding a logic takes its flags from that logic. Otherwise, or also when flowFlag
     // is non-zero, the flags are read from the .bog or virtual file.
     BApplicationLogic appLogic = (BApplicationLogic)  ((BComponent)device).get(encodedStrings[3]);

      if(appLogic != null){
        copyLogicState(device, appLogic, createVersion, appName);
        if(BSylkIODevice.flowFlag == 0)
          return;
      }

      updatePropsFromVirtualFile(device, createVersion, appName);
  }

  private static final void copyLogicState(ISpyderDevice device, BApplicationLogic baseLogic, Version createVersion, String appName){

  		// The controller model is always copied. Files created with a version above
  		// encodedStrings[16] stop here, so their other flags keep the values they already have.
  		device.setControllerModel(((BApplicationLogic)baseLogic).getControllerModel());
			if(createVersion.compareTo(new Version(BDeviceUtil.encodedStrings[16])) > 0){
				return;
			}

			// Category, features and modified flag are copied straight from the logic for every
			// version up to encodedStrings[16].
			device.setAppLogicCategory(((BApplicationLogic)baseLogic).getLogicCategory());
			device.setAppLogicFeatures(((BApplicationLogic)baseLogic).getAppFeatures());
			device.setAppModifiedFlag(((BApplicationLogic)baseLogic).getModifiedFlag());

			boolean clearBindingFlag = false;

      String propUUIDName = null, propRevFlagName = null, propCompileStatus = null;
			BComponent cComponent = null;

      Property property = null;

			//Depending on the version the values are kept in the NI folder
			//or on the logic itself.
			if(createVersion.compareTo(new Version(BDeviceUtil.encodedStrings[8])) >= 0 && createVersion.compareTo(new Version(BDeviceUtil.encodedStrings[12])) <= 0){
				// Versions from encodedStrings[8] to encodedStrings[12], both included, keep the
				// values in the NI folder under names [6], [5] and [15]. Older versions keep them
				// on the logic itself under names [10], [7] and [14].
				cComponent =(BComponent) baseLogic.getNIFolder(null);
				propUUIDName = BDeviceUtil.encodedStrings[6] ;
				propRevFlagName = BDeviceUtil.encodedStrings[5];
				propCompileStatus = BDeviceUtil.encodedStrings[15];
			}else if(createVersion.compareTo(new Version(BDeviceUtil.encodedStrings[8])) < 0){
				cComponent = baseLogic;
				propUUIDName = BDeviceUtil.encodedStrings[10];
				propRevFlagName = BDeviceUtil.encodedStrings[7];
        propCompileStatus = BDeviceUtil.encodedStrings[14];

			}

      String appUUID = cComponent.getString(cComponent.getProperty(propUUIDName));
			// The revision flag, encodedStrings[11], and the NVRAM flag, encodedStrings[13], use
			// the same name in both layouts; only the UUID, network-shared and compile-status
			// names differ.
			int revisionFlag = cComponent.getInt(cComponent.getProperty(BDeviceUtil.encodedStrings[11]));
      int compileStatus = cComponent.getInt(cComponent.getProperty(propCompileStatus));
      boolean isControlNVRAMUpdate = cComponent.getBoolean(cComponent.getProperty(BDeviceUtil.encodedStrings[13]));
      boolean isNetworkSharedUpdate = cComponent.getBoolean(cComponent.getProperty(propRevFlagName));

			// The clear-binding flag is read only when its property exists, and otherwise stays
			// false.
			property = cComponent.getProperty(BDeviceUtil.encodedStrings[9]);
			if(property != null)
        clearBindingFlag = cComponent.getBoolean(property);

      //Now copy the values for uuid, revision flag,
      //Control NVRAM flag and NI Change flag
      device.setAppUUID(appUUID);

      // A stored revision flag of -1 is written as 0, so the device never receives -1 from this
      // path.
      if(-1 == revisionFlag)
				revisionFlag = 0;

      device.setRevisionFlag(revisionFlag);
      device.setControlNvRamFlag(isControlNVRAMUpdate);
      device.setNiChangeFlag(isNetworkSharedUpdate);
      device.setCompileStatusFlag(compileStatus);
      device.restoreClearBindingFlag(clearBindingFlag);
  }

  /*
    * Reads the model and state flags of a device from its .bog file in the
    * repository or from its virtual file and sets them on the device.
  */
  public static void updatePropsFromVirtualFile(ISpyderDevice device, Version  createVersion, String appName){
    // Locates the stored control program as XML and copies its model, category, features, UUID and
    // state flags onto the device. Which elements are used depends on createVersion; any exception
    // is only traced, so fields already set before the failure stay set.
    final int dbg = BSylkIODevice.flowFlag;
  		XElem[]  elements = null;
  		XParser parser = null;
  		try{
  		 // Outside a station, or for a loaded device, the stored .bog file in the repository is
  		 // read. A running station with an unloaded device reads the virtual file instead.
  		 if(Sys.getStation() == null || device.isLoaded()){
        final String repoPath = ((BComponent)device).getAbsoluteOrd().toString();
        // The repository directory is cut out of the device's absolute ord. It starts 13
        // characters after the first occurrence of encodedStrings[74] and ends one character
        // before the last occurrence of encodedStrings[72].
        final int lIndexLead = repoPath.indexOf(encodedStrings[74]) + 13;
        final int lIndexTrail = repoPath.lastIndexOf(encodedStrings[72]) - 1;
        final String firstPart = repoPath.substring(lIndexLead, lIndexTrail);

        // The .bog file is found at directory firstPart plus encodedStrings[70], then the device
        // UUID, then the item name with the suffix encodedStrings[75].
        final File repoOrdDir = new File(firstPart + encodedStrings[70], device.getUUID());
        final File bogPath = new File(repoOrdDir, new StringBuffer().append(device.getItemName()).append(encodedStrings[75]).toString());

  			parser = XParser.make(bogPath);
        elements  =  parser.parse().elems();

        //Get the control program. An extra level of parsing has
        //to be done since the elements come in an array.
        elements  =  elements[0].elems()[0].elems();
        for(int i = 0; (i == 0 && dbg != 0) || i < elements.length; i++){
          // Descends into the children of the element that matches encodedStrings[3]; with
          // flowFlag 0 only the first match is used.
          if(elements[i].get("").equals(encodedStrings[3])){
            elements = elements[i].elems();
            if(dbg == 0) break;
          }
        }
  		 }
  		 else{
          BUuid virtualFileName = device.getVirtualFileName();
          parser = XParser.make(VirtualSupport.getXL10VirtualFile(virtualFileName));
          elements = parser.parse().elems();

          // In the virtual file the control program's elements sit one level below the root, one
          // level shallower than in the .bog file.
          elements =  elements[0].elems();
  		 }

  		String deviceUUID = null;
      boolean isNetworkShared = false, isControlNVRamUpdate =  false;
      String propUUID = null, propRevisionFlag = null, propCompileStatus = null;
      // The controller model starts from the device's old default model and is replaced when an
      // element matches encodedStrings[73].
      String oldDeviceModel = device.getOldDefaultModel();
      int deviceRevisionFlag = 0, deviceCompileStatus = -1;
      boolean clearBindingFlag = false;
      int modFlag = -1;
    	for(int i = 0; i < elements.length; i++){
        // For versions below encodedStrings[71] the controller model is written on every pass, so
        // after the loop it holds the last value found, or the default.
        if(createVersion.compareTo(new Version(encodedStrings[71])) < 0){
  				if(elements[i].get("").equals(encodedStrings[73])){
            oldDeviceModel = elements[i].get("");
          }
            //Now set in the device
    			device.setControllerModel(oldDeviceModel);
     	   }

        restoreLegacyAttributes(elements[i],  createVersion, device);

  			/*Get the property names for the resource manager values.*/
        XElem cTemp[] = null;
        // From encodedStrings[8] up to but excluding encodedStrings[12], the flags are read only
        // from the children of the element matching appName. Below encodedStrings[8] they are read
        // from the whole element list.
        if(createVersion.compareTo(new Version(encodedStrings[8])) >= 0 &&
            createVersion.compareTo( new Version(encodedStrings[12])) < 0){
          if(elements[i].get("").equals(appName)){
            cTemp = elements[i].elems();
            propUUID = BDeviceUtil.encodedStrings[6];
            propRevisionFlag = BDeviceUtil.encodedStrings[5];
            propCompileStatus = BDeviceUtil.encodedStrings[15];
          }
        }else if(createVersion.compareTo(new Version(encodedStrings[8])) < 0){
            cTemp = elements;
            propUUID = BDeviceUtil.encodedStrings[10];
            propRevisionFlag = BDeviceUtil.encodedStrings[7];
            propCompileStatus = BDeviceUtil.encodedStrings[14];
        }

        // Only versions below encodedStrings[0] read flags here. With flowFlag 0 each child fills
        // at most one field, and the UUID keeps its first match.
        if(createVersion.compareTo(new Version(encodedStrings[0])) < 0 && cTemp != null){
            for(int j = 0; (j == 0 && dbg != 0) || j < cTemp.length; j++){
              do{
                if(deviceUUID == null && cTemp[j].get("").equals(propUUID)){
                  deviceUUID = cTemp[j].get("");
                  if(dbg == 0) break;
                }

                if(cTemp[j].get("").equals(BDeviceUtil.encodedStrings[11])){
                  deviceRevisionFlag = cTemp[j].geti("");
                  if(dbg == 0) break;
                }

                if(cTemp[j].get("").equals(propCompileStatus)){
                  deviceCompileStatus = cTemp[j].geti("");
                  if(dbg == 0) break;
                }

                if(cTemp[j].get("").equals(propRevisionFlag)){
                  isNetworkShared = cTemp[j].getb("");
                  if(dbg == 0) break;
                }

                if(cTemp[j].get("").equals(BDeviceUtil.encodedStrings[13])){
                  isControlNVRamUpdate = cTemp[j].getb("");
                  if(dbg == 0) break;
                }

                if(cTemp[j].get("").equals(BDeviceUtil.encodedStrings[9]))
                  clearBindingFlag = cTemp[j].getb("");
              }while(false);
            }
    	  }
    	}

      // The parser is closed before the flags are applied. It is not closed when parsing throws,
      // because the catch only traces.
      parser.close();

			// Only versions below encodedStrings[0] apply the collected values; newer files leave
			// these device fields unchanged.
			if(createVersion.compareTo(new Version(encodedStrings[0])) < 0){

				// The modified flag comes from the first element matching encodedStrings[32]; if
				// none matches, it stays -1.
				for(int i = 0; (i == 0 && dbg != 0) || (elements != null && i < elements.length); i++){
					if(elements[i].get("").equals(encodedStrings[32])){
						modFlag = elements[i].geti("");
            if(dbg == 0)
              break;
					}
				}
				device.setAppModifiedFlag(modFlag);
			  device.setAppUUID(deviceUUID);

			  // A revision flag of -1 becomes 0, and a compile status that was never found is
			  // written as -1.
			  if(-1 == deviceRevisionFlag)
          deviceRevisionFlag = 0;

        device.setRevisionFlag(deviceRevisionFlag);
        device.setControlNvRamFlag(isControlNVRamUpdate);
        device.setNiChangeFlag(isNetworkShared);
        device.setCompileStatusFlag(deviceCompileStatus);
        device.restoreClearBindingFlag(clearBindingFlag);

        // With flowFlag 0, compile status 0 gives validation status 0 and any other status gives
        // 1. The UUID is also stored as the last GUID used for downloads.
        if(deviceCompileStatus == 0){
          ((ISpyderValidate)device).setValidateStatus(0);
          if(dbg != 0)
            ((ISpyderValidate)device).setValidateStatus(1);
        }else{
          ((ISpyderValidate)device).setValidateStatus(1);
        }

        ((ISpyderDownload)device).setLastGUID(deviceUUID);
        return;
			}
			return;

    }catch(Exception e)
  	{
  	  	BUtilityClass.LOG.trace(BDeviceUtil.encodedStrings[69], e);
  	}
  }

  /**
   * Applies to files whose version is at or below encodedStrings[0]. If the attribute is absent,
   * the logic category defaults to 1 and the app features to 0.
   */
  private final static void restoreLegacyAttributes(XElem element, Version  createVersion, ISpyderDevice device){
			final Version v17 = new Version(encodedStrings[0]);

			if(createVersion.compareTo(v17) <= 0){
        if(element.get("").equals(LOGIC_CATEGORY))
          device.setAppLogicCategory(element.geti("", 1));

        if(element.get("").equals(APP_FEATURES)) // defaults to 0
					device.setAppLogicFeatures(element.geti("", 0));
    	}
  }

  /**
   * Finds the root macro of the given macro and passes the status to the device that owns that
   * root. Any RuntimeException is swallowed, including one from a parent that is not an
   * ISpyderDevice.
   */
  public static void setDeviceStatus(final BIMacro macro, int status, boolean afterExportImport){
      try{
          if(macro != null){
            BIMacro rootMacroItem = BUtilityClass.getRootMacroItem(macro);

            if(rootMacroItem != null)
              setDeviceStatus((ISpyderDevice)((BComponent)((BComponent)rootMacroItem).getParent()), status, afterExportImport);
          }
      }catch(RuntimeException rtE){ }
  }

  /**
   * A short-lived wrapper is created for the device so the instance logic below can be reused; a
   * null device is ignored.
   */
  public static void setDeviceStatus(final ISpyderDevice device, int status, boolean afterExportImport){
    if(device != null ){
      (new BDeviceUtil(device, null)).setDeviceStatus(status, afterExportImport);
    }
  }

  /**
   * Maps a requested status to a device status. A loaded device always gets 0. Status 0 becomes 1,
   * but only when the compile status is 0. With afterExportImport, 3 is set unless the device
   * already reports 4. Every other case sets 4; for example, status 5 without export/import gives
   * 4.
   */
  public void setDeviceStatus(int status, boolean afterExportImport){
    final int dbg = BSylkIODevice.flowFlag;
     try{
			ISpyderDevice device = this.spyderDevice;

			 if(device != null){
						if(isLoaded()){
							 device.setDeviceStatus(0);
							 return;
						}

						if(status == 0){
							if(device.getCompileStatusFlag() != 0)
								return;
							device.setDeviceStatus(1);
							if(dbg == 0)
								return;
						}

						if(afterExportImport){
							if(device.getDeviceStatus() != 4)
								device.setDeviceStatus(3);
							if(dbg == 0)
								return;
						}
						device.setDeviceStatus(4);
			 }
		}catch(Exception e){
		}
  }

  /**
   * Reads the whole virtual file into a blob. The buffer is sized from available() and filled with
   * a single read call. Any exception, such as a missing file, returns null.
   */
  public BBlob doReadFromBog(final ISpyderDevice device){
    byte[] givenByteBufferOfBog = null;

    try{
      File file = VirtualSupport.getXL10VirtualFile(device.getVirtualFileName());
      InputStream inStream = new FileInputStream(file);
      try{
        givenByteBufferOfBog = new byte[inStream.available()];
        inStream.read(givenByteBufferOfBog);
      }finally{
        inStream.close();
      }
      return BBlob.make(givenByteBufferOfBog);
    } catch(Exception e){ return null; }
 	}

  /**
   * Reports true only when the config file under the Baja home path, named by encodedStrings[34],
   * exists, loads, and has no property encodedStrings[35]. A missing file, that property, or any
   * exception gives false; the exception is also logged.
   */
  public static boolean isJacePlatform(){
		Properties configProperties = null;
		boolean isJacePlatform = false;
		try
		{

			String sConfigFileName = Sys.getBajaHome() + encodedStrings[34];
			File fileConfig = new File(sConfigFileName);

			if(!fileConfig.exists())
			{
				return false;
			}
			configProperties = new Properties();
			FileInputStream configStream = new FileInputStream(fileConfig);
			try{
				configProperties.load(configStream);
			}finally{
				configStream.close();
			}
			if(configProperties.getProperty(encodedStrings[35]) != null)
				return false;


			isJacePlatform = true;


		}
		catch(Exception e)
		{
			BUtilityClass.LOG.error(e.getMessage());

		}
		return isJacePlatform;
	}

  /**
   * A job counts as running while the slot encodedStrings[40] is present; deviceStarted removes
   * that slot when it was left over from an interrupted job.
   */
  public static boolean isAnyJobRunning(ISpyderDevice device){
		if(((BComponent)device).get(BDeviceUtil.encodedStrings[40]) != null)
			return true;

		return false;
	}

	//Rebuilds the terminal details of the device from the I/O points of its
	//application and installs the validator on the resource manager.
   public static void doInitializeResource(ISpyderDevice device, BIApplication richer, IValidator boyFriend){
    // A null application is resolved from the logic slot, and a null validator from that logic's
    // resource manager. If either stays null, the method traces and returns without changing the
    // device.
    final int dbg = BSylkIODevice.flowFlag;

		if(device == null)
			return;

		if(richer == null){
			richer =  (BIApplication)((BComponent)device).get(encodedStrings[3]);
			if(richer == null){
				BUtilityClass.LOG.trace(encodedStrings[51]);
				return;
			}
		}

		if(boyFriend == null){
			boyFriend  = ((BApplicationLogic)richer).getResourceManagerObject().getValidator();
			if(boyFriend == null){
				BUtilityClass.LOG.trace(encodedStrings[54]);
				return;
			}
		}

		try{
				// The terminal list is cleared and refilled with the parent of each I/O point,
				// which must be a BIOPointInterface. A failure is traced and the steps below still
				// run.
				BTerminalDetails terminalDetails = device.getTerminalDetails();
        terminalDetails.removeAll();

				//Add all the I/O points again.
				BComponent[] iOPoints = richer.getListOfInputsAndOutputs();

				for(int i  = 0; (i == 0 && dbg != 0) ||  i < iOPoints.length; i++)
				{
					terminalDetails.addIOTerminal((BIOPointInterface)iOPoints[i].getParent());
				}
		}catch(Exception e)
		{
			BUtilityClass.LOG.trace(encodedStrings[53]);
		}

		 // The steps after the rebuild run even when it failed: the logic is marked loaded, its
		 // compile status is set to 3, and the device, which must be an ISpyderUpload, generates
		 // its network object.
		 device.setLogicLoaded(true);
     ((BApplicationLogic)richer).setCompileStatus(null, 3);

	   ((ISpyderUpload)device).generateNetworkObject();

		 //Replace the validator on the resource manager and initialize it.
		 ((BComponent)((BApplicationLogic)richer).getResourceManagerObject()).remove(encodedStrings[52]);
		 ((BComponent)((BApplicationLogic)richer).getResourceManagerObject()).add(encodedStrings[52],
												                                             (BValue)boyFriend, 4);

		 // The validator is installed under encodedStrings[52] with flag 4 before it initializes
		 // the resource manager with the logic's blocks.
		 boyFriend.initializeResourceManager(richer, richer.getListOfBlocksInLogic() );
	}

   /**
    * allModelsMap maps a model name to a HashMap from Integer firmware ids to ModelInfo. The
    * device's compiled firmware model is used when it is not -1 and present; otherwise the entry
    * for the first key of the map's key set is returned.
    */
   public ModelInfo getModelInfo(String model, Map allModelsMap){

    HashMap latestModel = (HashMap) allModelsMap.get(model);

	    ModelInfo latestModelInfo = null;
	    int fwModel  = spyderDevice.getCompiledFwModel();
	    if(fwModel != -1 && latestModel.containsKey(new Integer(fwModel))){
	      latestModelInfo = (ModelInfo) latestModel.get(new Integer(fwModel));
	    }else{
	      // HashMap key order is not sorted, so this fallback picks whichever id iteration yields
	      // first, not necessarily the newest one.
	      latestModelInfo = (ModelInfo) latestModel.get(latestModel.keySet().toArray()[0]);
	    }
	    return latestModelInfo;
    }

   /**
    * Same lookup as the overload above, but the caller supplies the firmware id instead of the
    * device's compiled one.
    */
   public ModelInfo getModelInfo(String model, Map allModelsMap, int fwModel){

    HashMap latestModel = (HashMap) allModelsMap.get(model);

	    ModelInfo latestModelInfo = null;

	    if(fwModel != -1 && latestModel.containsKey(new Integer(fwModel))){
	      latestModelInfo = (ModelInfo) latestModel.get(new Integer(fwModel));
	    }else{
	      latestModelInfo = (ModelInfo) latestModel.get(latestModel.keySet().toArray()[0]);
	    }
	    return latestModelInfo;
    }

  /**
   * Checks the firmware model read from the device against the ids known for the model. For a
   * Spyder1 model, the first listed id is taken, whatever the device reports. Otherwise an exact
   * match is required; for example, a device reporting 7 against ids 5 and 7 stores 7. With no
   * match, a LocalizableRuntimeException is thrown.
   */
  public void checkAndUpdateFwModel(String model) throws Exception{
    final int dbg = BSylkIODevice.flowFlag;
	    int latestFWModel = spyderDevice.readDeviceFwModel();
	    int fwModel = latestFWModel;
	    boolean isModelInDB=false;
	    SpyderModels al = spyderDevice.getSpyderModels();
	    Iterator tagIterator;
	    boolean isMatchingVersion = BUtilityClass.isSpyder1Model(model);


	    tagIterator = al.getAllModelId(model).iterator();
	    boolean skipCheck = dbg != 0;
	    while(skipCheck || tagIterator.hasNext()){
	        skipCheck = false;
	        fwModel = ((Integer)tagIterator.next()).intValue();
	        if (isMatchingVersion){
	            isModelInDB = true;
	            latestFWModel = fwModel;
	            if(dbg == 0) break;
	        }

	        if(latestFWModel == fwModel){
	          isModelInDB=true;
	          if(dbg == 0) break;
	        }
	    }


	    // Only a confirmed id is stored as the firmware model read from the device; with flowFlag
	    // 0 the exception below is reached only without a match.
	    if(isModelInDB){
	      spyderDevice.setFwModelReadFromDevice(latestFWModel);
	      if(dbg == 0)
	        return;
	    }

	    throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[23]);
    }

  /**
   * Lets an external tool set the value of an input point, but only in engineering mode. The value
   * is merged into the point facets under encodedStrings[18], for example 21.5f stored as "21.5",
   * and the revision flag is set to NCI_VALUES.
   */
  public void updateNSValueFromExternalTool(BInputPoint point, float inputPointVal) throws Exception{

    if(!((IDeviceMode)spyderDevice).isCurrentModeEngineering())
	     throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[17]);

    //Concurrent access guard for the point.
    BUtilityClass.isDownloadOrUploadInProgress((BComponent)spyderDevice);

    point.setFacets(BFacets.make(point.getFacets(), BFacets.make(encodedStrings[18], String.valueOf(inputPointVal))));
    BUtilityClass.setDeviceRevisionFlag(spyderDevice, BUtilityClass.NCI_VALUES);

    // The offset list in the data manager is updated only while the control NVRAM flag is false.
    if(!spyderDevice.getControlNvRamFlag())
      spyderDevice.getSpyderDataManager().updateNSOrAIOffsetList(point, inputPointVal);
  }

  /**
   * Stores the value in the facets the same way, but marks the application as modified and the
   * compile status as 1 instead of touching the revision flag.
   */
  public void updateContantValueFromExternalTool(BInputPoint point, float inputPointVal) throws Exception{

    if(!((IDeviceMode)spyderDevice).isCurrentModeEngineering())
	     throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), encodedStrings[17]);

    //Concurrent status check.
    BUtilityClass.isDownloadOrUploadInProgress((BComponent)spyderDevice);

    point.setFacets(BFacets.make(point.getFacets(), BFacets.make(encodedStrings[18], String.valueOf(inputPointVal))));
    spyderDevice.setAppModifiedFlag(1);
    spyderDevice.setCompileStatusFlag(1);
  }

  /**
   * Class objects cached on first use by the static block, doModelChange and getNetworkSlotNames.
   */
  static Class typeClass;
  static Class sylkIODeviceClass;
  static Class stringClass;
  
	/**
	 * Loads a class by name. When rt is false, the component type of the loaded class is returned,
	 * which is null for a non-array class. A missing class becomes NoClassDefFoundError carrying
	 * the original message.
	 */
	static Class loadClass(String name, boolean rt)
  {
    try
    {
      Class c = Class.forName(name);
      if(!rt)
        c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException e)
    {
      String msg = e.getMessage();
      throw new NoClassDefFoundError(msg);
    }
  }

	private final void clearDevice(){
		spyderDevice = null;

	}

	 /**
	  * Wraps the given device; the static setDeviceStatus helper creates short-lived instances
	  * this way. The reference is cleared before it is assigned.
	  */
	 public BDeviceUtil(ISpyderDevice device, BApplicationLogic logic){
    clearDevice();
    this.spyderDevice = device;
	}



	/**
	 * The wrapped device, set by the constructor and cleared by cleanUp and clearDevice; every
	 * instance method works on it.
	 */
	ISpyderDevice spyderDevice;
	public int nBrandID;
	/**
	 * WEBS_BRAND and WEBS_OPEN_BRAND share the value 1, so these two cannot be told apart by value
	 * alone.
	 */
	public static final int WEBS_BRAND						 = 1;
	public static final int VYKON_BRAND                 = 2;
	public static final int HONEYWELL_BRAND             = 3;
	public static final int COMFORT_POINT_BRAND         = 4;
	public static final int WEBS_OPEN_BRAND             = 1;



  /**
   * Each public string constant is decoded once at class initialization by fromXorChars and
   * interned.
   */
  public static final String COMFORTPOINT = fromXorChars(toXorChars(""));
  public static final String SPYDER = fromXorChars(toXorChars(""));

  public static final String APP_FEATURES = fromXorChars(toXorChars(""));
  public static final String LOGIC_CATEGORY = fromXorChars(toXorChars(""));
  public static final String VYKON =  fromXorChars(toXorChars(""));
  public static final String BROWSER =  fromXorChars(toXorChars(""));

	/**
	 * Entries are referenced by position throughout the class, so inserting or removing an entry
	 * shifts every later index and changes which slot, class, version or message each call uses.
	 */
	private final static String[] encodedStrings =
  {
    /*[00]*/ fromXorChars(toXorChars("")),
    /*[01]*/ fromXorChars(toXorChars("")),
    /*[02]*/ fromXorChars(toXorChars("")),
    /*[03]*/ fromXorChars(toXorChars("")),
    /*[04]*/ fromXorChars(toXorChars("")),
    /*[05]*/ fromXorChars(toXorChars("")),
    /*[06]*/ fromXorChars(toXorChars("")),
    /*[07]*/ fromXorChars(toXorChars("")),
    /*[08]*/ fromXorChars(toXorChars("")),
    /*[09]*/ fromXorChars(toXorChars("")),
    /*[10]*/ fromXorChars(toXorChars("")),
    /*[11]*/ fromXorChars(toXorChars("")),
    /*[12]*/ fromXorChars(toXorChars("")),
    /*[13]*/ fromXorChars(toXorChars("")),
    /*[14]*/ fromXorChars(toXorChars("")),
    /*[15]*/ fromXorChars(toXorChars("")),
    /*[16]*/ fromXorChars(toXorChars("")),
    /*[17]*/ fromXorChars(toXorChars("")),
    /*[18]*/ fromXorChars(toXorChars("")),
    /*[19]*/ fromXorChars(toXorChars("")),
    /*[20]*/ fromXorChars(toXorChars("")),
    /*[21]*/ fromXorChars(toXorChars("")),
    /*[22]*/ fromXorChars(toXorChars("")),
    /*[23]*/ fromXorChars(toXorChars("")),
    /*[24]*/ fromXorChars(toXorChars("")),
    /*[25]*/ fromXorChars(toXorChars("")),
    /*[26]*/ fromXorChars(toXorChars("")),
    /*[27]*/ fromXorChars(toXorChars("")),
    /*[28]*/ fromXorChars(toXorChars("")),
    /*[29]*/ fromXorChars(toXorChars("")),
    /*[30]*/ fromXorChars(toXorChars("")),
    /*[31]*/ fromXorChars(toXorChars("")),
    /*[32]*/ fromXorChars(toXorChars("")),
    /*[33]*/ fromXorChars(toXorChars("")),
    /*[34]*/ fromXorChars(toXorChars("")),
    /*[35]*/ fromXorChars(toXorChars("")),
    /*[36]*/ fromXorChars(toXorChars("")),
    /*[37]*/ fromXorChars(toXorChars("")),
    /*[38]*/ fromXorChars(toXorChars("")),
    /*[39]*/ fromXorChars(toXorChars("")),
    /*[40]*/ fromXorChars(toXorChars("")),
    /*[41]*/ fromXorChars(toXorChars("")),
    /*[42]*/ fromXorChars(toXorChars("")),
    /*[43]*/ fromXorChars(toXorChars("")),
    /*[44]*/ fromXorChars(toXorChars("")),
    /*[45]*/ fromXorChars(toXorChars("")),
    /*[46]*/ fromXorChars(toXorChars("")),
    /*[47]*/ fromXorChars(toXorChars("")),
    /*[48]*/ fromXorChars(toXorChars("")),
    /*[49]*/ fromXorChars(toXorChars("")),
    /*[50]*/ fromXorChars(toXorChars("")),
    /*[51]*/ fromXorChars(toXorChars("")),
    /*[52]*/ fromXorChars(toXorChars("")),
    /*[53]*/ fromXorChars(toXorChars("")),
    /*[54]*/ fromXorChars(toXorChars("")),
    /*[55]*/ fromXorChars(toXorChars("")),
    /*[56]*/ fromXorChars(toXorChars("")),
    /*[57]*/ fromXorChars(toXorChars("")),
    /*[58]*/ fromXorChars(toXorChars("")),
    /*[59]*/ fromXorChars(toXorChars("")),
    /*[60]*/ fromXorChars(toXorChars("")),
    /*[61]*/ fromXorChars(toXorChars("")),
    /*[62]*/ fromXorChars(toXorChars("")),
    /*[63]*/ fromXorChars(toXorChars("")),
    /*[64]*/ fromXorChars(toXorChars("")),
    /*[65]*/ fromXorChars(toXorChars("")),
    /*[66]*/ fromXorChars(toXorChars("")),
    /*[67]*/ fromXorChars(toXorChars("")),
    /*[68]*/ fromXorChars(toXorChars("")),
    /*[69]*/ fromXorChars(toXorChars("")),

    /*[70]*/ fromXorChars(toXorChars("")),
    /*[71]*/ fromXorChars(toXorChars("")),
    /*[72]*/ fromXorChars(toXorChars("")),
    /*[73]*/ fromXorChars(toXorChars("")),
    /*[74]*/ fromXorChars(toXorChars("")),
    /*[75]*/ fromXorChars(toXorChars("")),
    /*[76]*/ fromXorChars(toXorChars(""))

  };

  //Single characters get an extra key before the main decoding.
  private static char[] toXorChars(String value){
    // A one-character value is XORed with 0x63 before the positional key is applied, so it passes
    // through two XORs; values of any other length are returned unchanged.
    char[] chars = value.toCharArray();
    if(chars.length == 1)
      chars[0] ^= 0x63;
    return chars;
  }

  //Decodes the characters with a repeating five-value key.
  private static String fromXorChars(char[] chars){
    // Each character is XORed with a key chosen by its position modulo 5, so the key sequence
    // repeats every five characters. XOR is its own inverse, so running the same routine twice
    // gives back the input.
    for(int i = 0; i < chars.length; i++){
      int key;
      switch(i % 5){
        case 0:
          key = 62;
          break;
        case 1:
          key = 89;
          break;
        case 2:
          key = 125;
          break;
        case 3:
          key = 12;
          break;
        default:
          key = 99;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    // The result is interned, so equal decoded strings share one instance.
    return new String(chars).intern();
  }
}
