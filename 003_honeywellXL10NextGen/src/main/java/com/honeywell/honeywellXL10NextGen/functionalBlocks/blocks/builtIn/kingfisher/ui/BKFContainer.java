/*
 * Drives a wall-module configuration wizard: it owns the OK, preview, save-to-library, close and
 * memory-details buttons, hands itself to its step panes, and commits the edited device through a
 * UI framework session taken from BSBusConfigDialog's static controller and session id. The LCD
 * flag, set in the constructor from the owner's type, picks the commit path: save either submits
 * the device to the session and branches on the returned forward event name, or clicks the OK
 * button of a BWallModuleConfigurationScreen. finalUnload renames the device to a unique sibling
 * name, reports the change to the parent macro and, for LCD models, checks resource limits. Keys,
 * event names, lexicon keys and class names all come from the encodedStrings table by index.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.ZioResourceCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.BAbstractResourceLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.ResourceLimitsFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.uigenframework.BAXContainerKF;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework.BDynamicTabbedWizardFrame;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.actions.ActionOnFinishClick;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BWallModuleConfigurationScreen;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.util.Array;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

public class BKFContainer extends BAXContainerKF {

  /**
   * TYPE is resolved once; typeClass caches the Class, so loadClass runs only when the cache is
   * still null.
   */
  public static final Type TYPE = Sys.loadType(BKFContainer.typeClass != null ? BKFContainer.typeClass
      : (BKFContainer.typeClass = BKFContainer.loadClass(decodeString(decodeChars("")), false)));

  /**
   * Get the type.
   */
  public Type getType() {
    return TYPE;
  }

  /** The event the finish of the wall module configuration reaches when it went through. */
  public static String getFinishEventName() {
    // The same table entry is compared against the event name in generateSlotsForSavedItem and in
    // save, so callers can test for the finish outcome without the table.
    return encodedStrings[14];
  }

  /**
   * The flag set here selects the session path in save and the resource-limit check in
   * finalUnload.
   */
  public boolean isLCDModel() {
    return lcdModel;
  }

  public void setLCDModel(boolean lcdModel) {
    this.lcdModel = lcdModel;
  }

  /**
   * Non-LCD models are handled in the first block and normally return there; LCD models unload
   * only the pane at index. A widget whose registered type is not a BKFPaneBase is not unloaded.
   */
  public void unload(int index) throws StepContainerException {
    if ( !isLCDModel() ) {
      if (steps[index].getWidget().getType().getInstance() instanceof BKFPaneBase ) {
          ((BKFPaneBase)steps[0].getWidget()).unload();
      }
      if( !BKFPaneBase.skipFlag ){
        return;
      }
    }
    if (steps[index].getWidget().getType().getInstance() instanceof BKFPaneBase ) {
        ((BKFPaneBase)steps[index].getWidget()).unload();
    }

  }

  /**
   * Lays the buttons out in one row: OK at x 5 and preview at x 70, each 60 wide, save-to-library
   * at x 135 and 100 wide, and close at x 725. The array order is fixed, and memoryDetails is not
   * part of it.
   */
  public BWidget[] makeDynamicButtonPane() {
    BWidget[] widgets = new BWidget[4];

    okButton.setBounds(5, 0, 60, 25);
    preview.setBounds(70, 0, 60, 25);
    saveToLibButton.setBounds(135, 0, 100, 25);
    closeButton.setBounds(725, 0, 60, 25);

    widgets[0] = okButton;
    widgets[1] = preview;
    widgets[2] = saveToLibButton;
    widgets[3] = closeButton;

    // Subscribing here attaches the handlers to the button instances that are current when the
    // pane is built.
    initializeWidgetSubscriber();
    return widgets;
  }

	/**
	 * Replaces three buttons and subscribes again so the new instances get handlers; closeButton
	 * keeps its current instance.
	 */
	public void setDynamicWidget(BButton okButton, BButton preview,BButton saveToLibButton) {
		this.okButton = okButton;
		this.preview = preview;
		this.saveToLibButton = saveToLibButton;
		initializeWidgetSubscriber();
	}
        
  /**
   *  Overridden with an empty body, so steps are not loaded on initialization.
   */
  public void initializeContent() {}

  /**
   * Each subscriber is given this container, so a button's handler calls back into this object.
   */
  public void initializeWidgetSubscriber() {

    new CloseButtonSubscriber(this).subscribe(closeButton);
    new PreviewButtonSubscriber(this).subscribe(preview);
    new SaveToLibButtonSubscriber(this).subscribe(saveToLibButton);
    new OkButtonSubscriber(this).subscribe(okButton);

 }

  /**
   * The result is the container's LCD flag.
   */
  final private boolean isGeneralSettingsLcd()    {
      BGeneralSettingsPane generalPane = ((BGeneralSettingsPane)getStep(encodedStrings[1]).getWidget());
      return lcdModel;
  }

  /**
   * Package-level static accessors let other classes in this package read this private state.
   */
  static final boolean checkGeneralSettings(BKFContainer container) {
      return container.isGeneralSettingsLcd();
  }

  static BButton peekOkButton(BKFContainer container) {
      return container.okButton;
  }

  private BButton preview;
  private BButton okButton;
  private BButton saveToLibButton;
  private BButton closeButton;
  /**
   * parentWidget, owner and containerName are stored by the constructor; owner also decides the
   * LCD flag.
   */
  BWidget parentWidget;
  BObject owner;
  private BWbShell shell;
  /**
   * Must be set before save or generateSlotsForSavedItem runs, because its shell is cast to
   * BDialog or BSBusConfigDialog there and closed or used as a dialog parent.
   */
  private BWidget activePane;
  BSBusConfigDialog configDialog;
  String containerName;
  boolean lcdModel;
  /**
   * Holds this same instance, set in the constructor.
   */
  BKFContainer container;
  /**
   * Copied from BSBusConfigDialog's statics in initButtons; getTotalParamCount and
   * getTotalNumberOfCategories read the session through these, while save and finalUnload read the
   * statics again.
   */
  UIFwController controller;
  BDynamicTabbedWizardFrame objDynTabWizardFrame;
  String sessionId;
  /**
   * Created in initButtons; only updateUIStatus changes its visibility, and it is not in the
   * dynamic button pane.
   */
  BButton memoryDetails;

  public BWidget getSaveToLibButton() {
      return saveToLibButton;
  }

  public BWbShell getShell() {
    return shell;
  }

  public void setShell(BWbShell pShell) {
    shell = pShell;
  }

  public BWidget getActivePane() {
    return activePane;
  }

  public void setActivePane(BWidget pActivePane) {
    this.activePane = pActivePane;
  }

  /**
   * After the superclass save, takes the session's resource counter bean, runs the finish action
   * to get an event name, counts the module's resources and checks them against the limits of its
   * selected model. moduleToAdd, moduleToRetrieve, containerObject and newObject all refer to the
   * same module, so the configuration set at the end is a copy of the module's own.
   */
  public void generateSlotsForSavedItem(BSBusWallModule moduleToSave) {

      super.save();
      final UIFwController uic = BSBusConfigDialog.uiController;
      final String sessionId = BSBusConfigDialog.sessionId;
        IUIFwRequest Sreq = uic.createRequest(sessionId,encodedStrings[19]);
        //Resource counter bean of the session
        BKFResourceCounter sbean = (BKFResourceCounter)Sreq.getSession().getBean(encodedStrings[15]);
        ActionOnFinishClick object = new ActionOnFinishClick();
        BSBusWallModule moduleToAdd = moduleToSave;
        BSBusWallModule moduleToRetrieve = moduleToSave;
        String eventName = object.actionOnFinishClick(moduleToAdd , moduleToRetrieve, sbean);
        //Check Resource Limits
        ZioResourceCounter zioRC = ZioResourceCounter.count(moduleToAdd.getKFConfiguration());
        // The limits depend on the model chosen in the general settings, cast to
        // BEnumWallModuleModel.
        final BAbstractResourceLimits resourceLimits = ResourceLimitsFactory.getResourceLimit((BEnumWallModuleModel)moduleToAdd.getKFConfiguration().getGeneralSettingsConfig().getModelSelected());
        //All file size limits must hold
        if( (resourceLimits.getFileSize(1, false, false, false)  >= zioRC.getFile1Size()) && 
            (resourceLimits.getFileSize(2, false, false, false)  >= zioRC.getFile2Size()) &&
            (resourceLimits.getFileSize(4, false, false, false)  >= zioRC.getFile4Size()) &&
            (resourceLimits.getTotalFileSize() >= zioRC.getTotalFileSize())){

            // Slots are updated only when the finish action reported the finish event; any other
            // event with limits met changes nothing.
            if (eventName.equalsIgnoreCase(encodedStrings[14])){
                      BSBusWallModule containerObject = moduleToRetrieve;
                      BSBusWallModule newObject = moduleToRetrieve;
                      IUIFwRequest request = uic.createRequest(sessionId,encodedStrings[23]);
                      BKFResourceCounter ResourceCounterObject = (BKFResourceCounter) request.getSession().getBean(encodedStrings[15]);
                      
                      // When the slot does not exist it is added with flags value 4, otherwise
                      // overwritten; either way a newCopy is stored, not the session's counter
                      // object itself.
                      if (containerObject.get(encodedStrings[18]) == null) {
                          containerObject.add(encodedStrings[18], ResourceCounterObject.newCopy(), 4, null);
                          if(BKFPaneBase.skipFlag){
                            containerObject.set(encodedStrings[18], ResourceCounterObject.newCopy());
                          }

                      } else {
                          containerObject.set(encodedStrings[18], ResourceCounterObject.newCopy());
                      }
                      containerObject.setKFConfiguration((BKFConfig) newObject.getKFConfiguration().newCopy());
            }
          }else{
              // Parented to the active pane's shell, so activePane must be set.
              BMemoryUsageDialog memDialog = new BMemoryUsageDialog(getActivePane().getShell(), null, null, null ,true);
              memDialog.open();
          }


  }

  /**
   * Runs the superclass unload first, then reads the name typed in the general settings step. Any
   * LocalizableRuntimeException from the macro calls, and any rename failure, becomes a
   * StepContainerException and stops the unload.
   */
  @Override
  public void finalUnload() throws StepContainerException {
      super.finalUnload();
      final UIFwController uic = BSBusConfigDialog.uiController;
      final String sessionId = BSBusConfigDialog.sessionId;
      BHoneywellComponent deviceComp = ((BHoneywellComponent) getDevice());
      BGeneralSettingsPane modelReferencePane = (BGeneralSettingsPane) getStep(encodedStrings[1]).getWidget();
      String enteredName = null;
      enteredName = modelReferencePane.blockNameField.getText();
      String newName = enteredName;
      // A library item gets a unique name only when it is not loaded and sits under a BIMacro; a
      // loaded library item keeps the typed name, and any other device always gets a unique one.
      if ( deviceComp instanceof BILibItem ) {
          if (! ((BILibItem)deviceComp).isLoaded()
                  && ((BSBusWallModule)deviceComp).getParent() instanceof BIMacro ) {
              newName = getUniqueName(deviceComp, enteredName);
          }
      } else {
          newName = getUniqueName(deviceComp, enteredName);
      }
      
      // SlotPath.escape turns the typed text into a legal slot name before the rename.
      try {
          ((BComponent)deviceComp.getParent()).rename(deviceComp.getPropertyInParent(),
                  SlotPath.escape(newName));
      } catch (Exception e) {
          throw new StepContainerException(e.getMessage());
      }
      IDeviceMode mode = null;
      boolean loadedFlag = false;
      // mode is found only for unloaded library items, as the parent of the application logic
      // reached through the root macro; otherwise null is passed on. loadedFlag stops the rename
      // and removal notifications for loaded library items.
      if ( deviceComp instanceof BILibItem ) {
          if (! ((BILibItem)deviceComp).isLoaded()) {
              BIApplication application = (BIApplication)BUtilityClass.getRootMacroItem((BIMacro) deviceComp.getParent());
              mode = (IDeviceMode)((BApplicationLogic)(BComponent)application).getParent();
          } else {
              loadedFlag = true;
              BComponent parentComp = (BComponent)deviceComp.getParent();
          }
      } else {
          BComponent rootMacro = (BComponent) BUtilityClass.getRootMacroItem((BIMacro) deviceComp.getParent());
      } 
      try {
          BUtilityClass.isDownloadOrUploadInProgress((BComponent)deviceComp.getParent());
          // This runs after the rename, so the typed text is compared with the final slot name,
          // which can differ when escaping or the unique-name step changed it.
          if(!modelReferencePane.blockNameField.getText().equals(deviceComp.getName()) && !loadedFlag){
              ((BIMacro)deviceComp.getParent()).isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed, null);
          } 
      } catch (LocalizableRuntimeException e) {
          throw new StepContainerException(e.getMessage());
      }
      try {
          if ( !loadedFlag ) {
              ((BIMacro)deviceComp.getParent()).isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfBlock, mode);
              ((BIMacro)deviceComp.getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock, mode);
          }
      } catch (LocalizableRuntimeException e) {
          throw new StepContainerException(e.getMessage());
      }

      // Both halves need lcdModel, so the check runs for LCD models whose device is a
      // BSBusWallModule or a BWallModule.
      if ( (deviceComp instanceof BSBusWallModule && lcdModel) || (deviceComp instanceof BWallModule && lcdModel) ) {
          // Counts the configuration of the session's module bean, not of deviceComp.
          ZioResourceCounter resourceCtr = ZioResourceCounter
          .count( 
              ((BSBusWallModule)uic.getSession( sessionId)
              .getBean( encodedStrings[0]))
              .getKFConfiguration() );
          try {
              resourceCtr.validateLimits(true);
          } catch ( LocalizableRuntimeException rtEx ) {
              String msg = "";
              // Lexicon arguments are put into the message when present; otherwise the key's text
              // is used as it stands.
              if( rtEx.getLexiconArguments() != null && rtEx.getLexiconArguments().length > 0 )	{
                    msg = BUtilityClass.lx.getText(rtEx.getLexiconKey(),rtEx.getLexiconArguments());
                    if(BKFPaneBase.skipFlag){
                        msg = BUtilityClass.lx.getText(rtEx.getLexiconKey());
                    }
              } else {
                  msg = BUtilityClass.lx.getText(rtEx.getLexiconKey());
              }
              throw new StepContainerException(msg);
          }
      }
  }

	/**
	 * Adds the non-hidden and hidden parameters, subtracts the excluded ones, and subtracts one
	 * more when the schedule is editable by the ZIO. Example: 10 + 3 - 2 = 11, then 10 with an
	 * editable schedule.
	 */
	public int getTotalParamCount(BKFResourceCounter res){
          BSBusWallModule container = ((BSBusWallModule)controller
                .getSession( sessionId)
                .getBean( encodedStrings[0]));
                final BKFConfig conf = container.getKFConfiguration();
                final BScheduleConfig scConf = conf.getScheduleConfig();
                int totalParamCount = res.getNonHiddenParamCount()
                + res.getHiddenParamCount()
                - res.getExcludedParamCount();
                if( scConf.getScheduleEditableByZio() ){
                        totalParamCount--;
                }
		return totalParamCount;
	}

	/**
	 * Counts the category detail children of the session module's category parameter
	 * configuration, or returns 0 when none are returned.
	 */
	public int getTotalNumberOfCategories(){
                BSBusWallModule container = ((BSBusWallModule)controller
		.getSession( sessionId)
                .getBean( encodedStrings[0]));
                final BKFConfig conf = container.getKFConfiguration();
                BCategoryParameterConfig categoryParams= conf.getCategoryParameterConfig();
		// loadClass with false gives the component type of the named class; the result is cached
		// in categoryDetailsClass.
		BCategoryDetailsConfig[] catarray = (BCategoryDetailsConfig[])categoryParams.getChildren(categoryDetailsClass !=null?categoryDetailsClass:(categoryDetailsClass = BKFContainer.loadClass(encodedStrings[8],false)));
                return catarray!=null?catarray.length:0;
	}
        
        /**
         * save needs this screen for non-LCD devices and for one of the replacement events, so it
         * must be set before those paths run.
         */
        BWallModuleConfigurationScreen wallModuleConfig;

    /**
     * @param wallModuleConfig the wallModuleConfig to set
     */
    public void setWallModuleConfig(BWallModuleConfigurationScreen wallModuleConfig) {
        this.wallModuleConfig = wallModuleConfig;
    }

    /**
     * @return the wallModuleConfig
     */
    public BWallModuleConfigurationScreen getWallModuleConfig() {
        return wallModuleConfig;
    }
       
  /**
   * After the superclass save, non-LCD wall modules are saved by clicking the configuration
   * screen's OK button. Every other device is sent as a bean in a session request, and the
   * response's forward name selects one branch: error, two replacement events, or the finish
   * event.
   */
  public void save() {
      super.save();

      final UIFwController uic = BSBusConfigDialog.uiController;
      final String sessionId = BSBusConfigDialog.sessionId;
        IUIFwRequest Sreq = uic.createRequest(sessionId,encodedStrings[19]);
        BHoneywellComponent deviceComp = ((BHoneywellComponent) getDevice());
        BGeneralSettingsPane modelReferencePane = (BGeneralSettingsPane) getStep(encodedStrings[1]).getWidget();
        // isLCD is false only for a BWallModule with lcdModel false; every other device type takes
        // the session path.
        boolean isLCD = true;
        if ( deviceComp instanceof BWallModule ) {
            if( !lcdModel ) {
                isLCD = false;
            }
        }
        // The wire sheet annotation is read before any replacement so it can be put on the
        // component that replaces the device.
        BWsAnnotation wsAnnotation = (BWsAnnotation)deviceComp.get(encodedStrings[16]);

        if ( deviceComp instanceof BILibItem ) {
            if (! ((BILibItem)deviceComp).isLoaded()) {
                BComponent rootMacro = (BComponent)(BIApplication)BUtilityClass.getRootMacroItem((BIMacro) deviceComp.getParent());
            } else {
                BComponent parentComp = (BComponent)deviceComp.getParent();
            }
        } else {
            BComponent rootMacro = (BComponent)BUtilityClass.getRootMacroItem((BIMacro) deviceComp.getParent());
        }
        if(!isLCD) {
            BWallModuleConfigurationScreen mWallModuleConfig =  getWallModuleConfig();
            mWallModuleConfig.setDialogReference((BDialog) (Object) getActivePane().getShell());
            BButton okButton = mWallModuleConfig.getOkButton();
            // Fires the OK button's action, with the dialog reference taken from the active pane's
            // shell set first, so the screen's own OK handling does the save.
            okButton.fireActionPerformed(new BWidgetEvent(2, okButton));
        }
        else{
            Sreq.addBean(encodedStrings[9], (deviceComp));
            IUIFwResponse rsp = uic.submitRequest(Sreq);
            String event = rsp.getForwardCfg().getName();
            // On the error event the message bean is shown and nothing is replaced.
            if (event.equalsIgnoreCase(encodedStrings[22])){
                showError((String) rsp.getBean(encodedStrings[21]));
              return;
        }
        if (event.equalsIgnoreCase(encodedStrings[20])
          || event.equalsIgnoreCase(encodedStrings[12])){
            BWallModule wm = null;
            // Name and parent are taken before the device is removed, because both replacement
            // branches re-add under the same name.
            String componentName = deviceComp.getName();
            BComponent parent1 = (BComponent)deviceComp.getParent();
            if (event.equalsIgnoreCase(encodedStrings[20])){
                // The order is: annotate the returned wall module, remove the old slot, lease the
                // parent, fire the screen's OK, then add a copy of the screen's invoking object.
                // Exceptions here are only traced, and the session is closed in the finally block
                // in every case.
                try{
                    BComponent cmp = (BComponent)(rsp.getBean(encodedStrings[17]));
                    wm = (BWallModule)cmp;
                    wm.add(encodedStrings[16], wsAnnotation);
                    parent1.remove(componentName); 
                    BUtilityClass.customLease(parent1);
                        BWallModuleConfigurationScreen mWallModuleConfig =  getWallModuleConfig();
                        BHoneywellComponent inv = mWallModuleConfig.getInvokingObject();
                        BButton okButton = mWallModuleConfig.getOkButton();
                        mWallModuleConfig.setDialogReference((BDialog) (Object) getActivePane().getShell());
                        okButton.fireActionPerformed(new BWidgetEvent(2, okButton));                            
                        parent1.add(componentName, inv.newCopy());

                        // When the screen allows closing, the dialog closes; otherwise the
                        // original device is put back in place of the copy.
                        if (!mWallModuleConfig.bDonotCloseDialog) {
                            ((BSBusConfigDialog) (Object) getActivePane().getShell()).close();
                            if(BKFPaneBase.skipFlag){
                                parent1.remove(componentName);
                                BUtilityClass.customLease(parent1);
                                parent1.add(componentName, deviceComp);
                            }
                        } else {
                            //Restore the original device.
                            parent1.remove(componentName);
                            BUtilityClass.customLease(parent1);
                            parent1.add(componentName, deviceComp);
                        }

                }catch (Exception e) {
                    BUtilityClass.LOG.trace(e.getMessage(),e);
                }finally{
                    uic.closeSession(sessionId);
                }
            }
          // Replaces the device with the returned BSBusWallModule, after giving it the annotation,
          // a copy of the resource counter and a copy of the session module's configuration.
          if (event.equalsIgnoreCase(encodedStrings[12])){                  
              BSBusWallModule containerObject = (BSBusWallModule)(rsp.getBean(encodedStrings[17]));
                  containerObject.add(encodedStrings[16], wsAnnotation);                              
                  BKFResourceCounter ResourceCounterObject = 
                  (BKFResourceCounter)rsp.getSession().getBean(encodedStrings[15]);
                  BSBusWallModule newObject = (BSBusWallModule)rsp.getSession().getBean( encodedStrings[0]);
                  if (containerObject.get(encodedStrings[18]) == null) {
                      containerObject.add(encodedStrings[18], ResourceCounterObject.newCopy(), 4, null);
                      if(BKFPaneBase.skipFlag){
                        containerObject.set(encodedStrings[18], ResourceCounterObject.newCopy());
                      }

                  } else {
                      containerObject.set(encodedStrings[18], ResourceCounterObject.newCopy());
                  }
                  containerObject.setKFConfiguration((BKFConfig) newObject.getKFConfiguration().newCopy());
                  parent1.remove(deviceComp.getName());
                  parent1.add(componentName, containerObject);

                  // Beans are cleared before the final request; the session is closed even if
                  // removing tree objects or submitting fails, and only then is the dialog closed.
                  Sreq.clearBeans();
                  try{
                    BSBusConfigDialog.removeTreeObjFrmStation(new String[]{encodedStrings[10],encodedStrings[13]});
                    uic.submitRequest(uic.createRequest(sessionId, encodedStrings[11]));
                  }finally{
                    uic.closeSession(sessionId);
                  }
                  ((BSBusConfigDialog) (Object) getActivePane().getShell()).close();
                }
            }
        // The finish event updates the device bean the request carried, in place, with no slot
        // replacement.
        if (event.equalsIgnoreCase(encodedStrings[14])){
                BSBusWallModule containerObject = (BSBusWallModule)(rsp.getBean(encodedStrings[9]));
                BKFResourceCounter ResourceCounterObject = (BKFResourceCounter)(rsp.getSession()).getBean(encodedStrings[15]);
                if (containerObject.get(encodedStrings[18]) == null) {
                    containerObject.add(encodedStrings[18], ResourceCounterObject.newCopy(), 4, null);
                    if(BKFPaneBase.skipFlag){
                        containerObject.set(encodedStrings[18], ResourceCounterObject.newCopy());                        
                    }

                } else {
                    containerObject.set(encodedStrings[18], ResourceCounterObject.newCopy());
                }
                BSBusWallModule newObject =(BSBusWallModule)(rsp.getSession()).getBean(encodedStrings[0]);
                containerObject.setKFConfiguration((BKFConfig) newObject.getKFConfiguration().newCopy());

                Sreq.clearBeans();
                try{
                BSBusConfigDialog.removeTreeObjFrmStation(new String[]{encodedStrings[10],encodedStrings[13]});
                uic.submitRequest(uic.createRequest(sessionId, encodedStrings[11]));
                }finally{
                    uic.closeSession(sessionId);
                }
                ((BSBusConfigDialog) (Object) getActivePane().getShell()).close();
            }

        }
    }

  /**
   * Collects the names of the parent's slots other than this component's own, and asks
   * BUniqueNameGenerator for a name that differs from them, with 30 and false passed as given.
   * Falls back to objectName when the generator returns nothing.
   */
  public static String getUniqueName(BHoneywellComponent  hwComponent, String objectName) {
      Class a0;
      Array nameMaps = new Array((a0 = BKFContainer.stringClass) != null ? a0
          : (a0 = BKFContainer.stringClass = BKFContainer.loadClass(encodedStrings[7], false)));
      Slot[] childrenSlot = hwComponent.getParent().getSlotsArray();
      String unescapedName = hwComponent.getName();

      int i = 0;
      boolean k = !BKFPaneBase.skipFlag;

      if(childrenSlot != null) {
          while (k ? i < childrenSlot.length : true) {
              String ch = childrenSlot[i].getName();
              if (ch != unescapedName) {
                  nameMaps.add(ch);
              }
              ++i;
              k = true;
          }
      }
      //Getting the unique name.
      BUniqueNameGenerator nameGen = new BUniqueNameGenerator(nameMaps,
          objectName, 30, false);
      Class c0;
      Array words = new Array((c0 = BKFContainer.stringClass) != null ? c0
          : (c0 = BKFContainer.stringClass = BKFContainer.loadClass(encodedStrings[7], false)));
      // Only the generator's result is used; the first entry is the chosen name.
      words = nameGen.generateUniqueName(nameMaps, objectName);
      if (words.size() > 0) {
          return (String) words.get(0);
      }
      return objectName;
  }

  public BButton getPreview() {
    return preview;
  }

  public void setPreview(BButton preview) {
    this.preview = preview;
  }

  public void setMemoryDetails(BButton memoryDetails) {
        this.memoryDetails = memoryDetails;
  }

    /**
     * Starts at index 1, so the first step's visibility is left as it is; the frame's UI is
     * refreshed once after the loop.
     */
    public void setStepsVisible(boolean condition) {
        boolean checkBounds = !BKFPaneBase.skipFlag;
        for ( int i = 1; checkBounds ? i < objDynTabWizardFrame.steps.length : true; ++i ) {
            objDynTabWizardFrame.setStepVisible( condition, i );
            checkBounds = true;
        }
        objDynTabWizardFrame.updateWizardUI( condition );
    }

    /**
     * Preview and memory details show only for LCD models; relayout applies the change. Both
     * buttons must be non-null, which initButtons ensures at construction.
     */
    public void updateUIStatus(boolean isLCDModelLocal) {
        preview.setVisible(isLCDModelLocal);
        memoryDetails.setVisible(isLCDModelLocal);
        preview.relayout();
        memoryDetails.relayout();
    }

    public BDynamicTabbedWizardFrame getObjDynTabWizardFrame() {
        return objDynTabWizardFrame;
    }

    public void setObjDynTabWizardFrame(
            BDynamicTabbedWizardFrame objDynTabWizardFrame) {
        this.objDynTabWizardFrame = objDynTabWizardFrame;
    }

    /**
     * Labels come from lexicon keys in the table. The controller and session id are read from
     * BSBusConfigDialog's statics at construction time, so later changes to those statics are not
     * seen through these fields.
     */
    private final void initButtons() {
            okButton = new BButton(BUtilityClass.lx.getText(encodedStrings[2]));
            preview  = new BButton(BUtilityClass.lx.getText(encodedStrings[5]));
            saveToLibButton = new BButton(BUtilityClass.lx.getText(encodedStrings[3]));
            closeButton = new BButton(BUtilityClass.lx.getText(encodedStrings[4]));
            this.controller = BSBusConfigDialog.uiController;
            this.sessionId = BSBusConfigDialog.sessionId;
            memoryDetails = new BButton(BUtilityClass.lx.getText(encodedStrings[6]));
    }


  /**
   * The superclass constructor builds the steps; initButtons must run before updateUIStatus, which
   * uses preview and memoryDetails. Each step widget is cast to BKFPaneBase, so any other widget
   * type throws ClassCastException.
   */
  public BKFContainer(boolean pDesignMode,
                      String pName,
                      BObject pOwner,
                      Lexicon pLexicon,
                      BWbShell pShell,
                      String cName,
                      BWidget pParentWidget) {

    super(pDesignMode, pName, pOwner, pLexicon);
    initButtons();
    shell          =  pShell;
    containerName  =  cName;
    parentWidget   =  pParentWidget;
    owner          =  pOwner;
    container      =  this;
    boolean j = true;

    if (BKFPaneBase.skipFlag) {
    j = false;
    }

    for ( int i = 0; j ? i < this.steps.length : true; ++i ) {
            ( ( BKFPaneBase ) this.steps[i].getWidget() ).setContainer(this);
            j = true;
    }
    // An owner that is a BSBusWallModule makes the container an LCD model and returns unless
    // skipFlag is set; any other owner, including null, gets false.
    if(owner != null && owner instanceof BSBusWallModule ){
        setLCDModel(true);
        this.updateUIStatus(true);
        if(!BKFPaneBase.skipFlag){
            return;
        }
    }
    setLCDModel(false);
    this.updateUIStatus(false);

  }

  /**
   * Built once at class initialization; entries are read by index as bean keys, step names, event
   * names, lexicon keys and class names.
   */
  private static final String[] encodedStrings = {
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
      decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

  /**
   * Class caches filled lazily on first use by loadClass.
   */
  static Class typeClass;
  static Class categoryDetailsClass;
  static Class stringClass;

  /**
   * With pB true the named class is returned; with false its component type, which is null for a
   * class that is not an array. A missing class becomes NoClassDefFoundError.
   */
  static Class loadClass(String pS, boolean pB) {
        try {
            Class c = Class.forName(pS);
            return pB ? c : c.getComponentType();
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
  }


  /**
   * Arrays of two or more chars are returned as they are; a one-char array has that char XORed
   * with a fixed value, in place.
   */
  private static char[] decodeChars(String z) {
    char t[] = z.toCharArray();
    do {
      final int l = t.length;
      if(l >= 2)
        return t;
      if(l != 0) {
        t[0] = (char)(t[0] ^ 0x78);
        return t;
      }
    } while(true);
  }

  /**
   * XORs each char in place with one of five fixed values chosen by its position modulo 5, so the
   * values repeat every five chars. The result is interned, so equal strings share one instance.
   */
  private static String decodeString(char c[]) {
   int len = c.length;
   int i = 0;
   do {
     int k;
     switch (i % 5) {
       case 0:
         k = 27;
         break;
       case 1:
         k = 42;
         break;
       case 2:
         k = 40;
         break;
       case 3:
         k = 115;
         break;
       default:
         k = 120;
         break;
     }
     c[i] ^= k;
     i++;
   } while (i < len);
   return new String(c).intern();
  }

}
