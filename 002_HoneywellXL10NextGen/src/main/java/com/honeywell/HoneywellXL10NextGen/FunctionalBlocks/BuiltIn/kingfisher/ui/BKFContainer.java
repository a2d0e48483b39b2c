/*
 * Runs the configuration wizard for a wall-module block: it builds the button row and memory-meter
 * widgets, then handles the wizard lifecycle. finalUnload renames the block to a unique slot name,
 * marks the parent macro as modified and enforces resource limits taken from a session bean. save
 * sends the edited device through the controller session held statically by BSBusConfigDialog,
 * then puts the resulting module into the parent component. Both methods read the block name and
 * LCD checkbox from the general-settings step, and both open dialogs on activePane's shell, so
 * setActivePane must be called first.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.BWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.resourceCounter.BKFResourcePopUpBean;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.uigenframework.BAXContainerKF;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework.BDynamicTabbedWizardFrame;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework.BTabbedWizardFrame;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.uivalidations.actions.ActionOnFinishClick;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.uivalidations.actions.ActionShowMemoryUsage;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BWallModuleConfigurationScreen;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.generic.ui.framework.UIFwController;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.util.Array;
import javax.baja.util.BWsAnnotation;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

public class BKFContainer extends BAXContainerKF {

	/**
	 * Filled lazily by the static initializer; it is null until then, so the null check there
	 * always loads it on first use.
	 */
	static Class typeClass;
	/**
	 * Cached element class for the name arrays built in getUniqueName; loaded on the first call
	 * and reused after that.
	 */
	static Class arrayElementClass;

	/**
	 * Text table indexed by position throughout the class, for log messages, step names, bean
	 * keys, slot names and forward names. It is built once during class initialization, before the
	 * static block below runs.
	 */
	private static final String[] STRINGS = {
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")) };

	/**
	 * The Baja type is loaded from the element type of an array class named at runtime, because
	 * loadClass is called with keepArray false.
	 */
	public static final Type TYPE;

	static {
		if (typeClass == null)
			typeClass = loadClass(decode(prepare("")), false);
		TYPE = Sys.loadType(typeClass);
	}

	public Type getType() {
		return TYPE;
	}

	/**
	 * Dialogs opened from save, finalUnload and generateSlotsForSavedItem are parented on this
	 * pane's shell, so it must be set before those calls.
	 */
	private BWidget activePane;
	BSBusConfigDialog busConfigDialog;

	String tabName;

	private BButton firstButton;
	private BButton preview;
	private BButton saveToLibButton;
	private BButton closeButton;

	private BWbShell shell;
	UIFwController uiController;
	String sessionId;
	BWidget parentWidget;
	BObject object;
	/**
	 * True only when the constructor received a BSBusWallModule; unload uses it to decide which
	 * step pane to unload.
	 */
	boolean lcdModel;
	
	/**
	 * Holds a reference back to this instance.
	 */
	BKFContainer self;
	
	BCheckBox memMeterCheckBox;
	BMemoryMeter memoryMeter;
	BLabel memMeterValue;
	
	BWallModuleConfigurationScreen wallModuleConfig;
	
	BDynamicTabbedWizardFrame objDynTabWizardFrame;
	public boolean isLCDModel() {
		return lcdModel;
	}

	public void setLCDModel(boolean lcdModel) {
		this.lcdModel = lcdModel;
	}

	/**
	 * Builds a container for either an LCD bus wall module or any other block.
	 */
	public BKFContainer(boolean isDevice, String ordSpace, BObject bobj,
			Lexicon lexicon, BWbShell shell, String tabName,BWidget parentWidget) {

		super(isDevice, ordSpace, bobj, lexicon);
		// Must come before updateUIStatus, which dereferences the preview button, checkbox, meter
		// and label that initComponents creates; calling it later would throw a
		// NullPointerException.
		initComponents();
		this.shell = shell;
		this.tabName = tabName;
		this.parentWidget = parentWidget;
		this.object = bobj;
		self = this;
		// The instanceof test already rejects null, so a null object takes the else branch and
		// hides the LCD-only controls.
		if(bobj != null && bobj instanceof BSBusWallModule){
			setLCDModel(true);
			updateUIStatus(true);
		}
		else{
			setLCDModel(false);
			updateUIStatus(false);
		}
	}
	/**
	 * The type test is made on the current step's widget. In LCD mode that same step is unloaded;
	 * otherwise the pane at step 0 is unloaded.
	 */
	public void unload(int currentIndex) throws StepContainerException {
		BUtilityClass.LOG.trace(STRINGS[8]);
		if (!isLCDModel()) {
			// The check is made on an instance obtained from the widget's Baja type, not on the
			// widget itself.
			if (steps[currentIndex].getWidget().getType().getInstance() instanceof BKFPaneBase) {
				((BKFPaneBase) steps[0].getWidget()).unload();
			}
		} else {
			if (steps[currentIndex].getWidget().getType().getInstance() instanceof BKFPaneBase) {
				((BKFPaneBase) steps[currentIndex].getWidget()).unload();
			}
		}
	}
	/**
	 * Lays out the four buttons in one 25-pixel-high row: first at x 5, preview at x 70,
	 * save-to-library at x 135 (100 wide), and close pushed out to x 725. It then attaches the
	 * button subscribers and returns the buttons in that order.
	 */
	public BWidget[] makeDynamicButtonPane() {
		BWidget[] buttons = new BWidget[4];
		firstButton.setBounds(5, 0, 60, 25);
		preview.setBounds(70, 0, 60, 25);
		saveToLibButton.setBounds(135, 0, 100, 25);
		closeButton.setBounds(725, 0, 60, 25);
		buttons[0] = firstButton;
		buttons[1] = preview;
		buttons[2] = saveToLibButton;
		buttons[3] = closeButton;
		initializeWidgetSubscriber();
		BUtilityClass.LOG.trace(STRINGS[43]);
		return buttons;

	}

	/**
	 * Replaces three of the buttons created in initComponents, then reattaches subscribers so the
	 * new instances respond. The close button is kept.
	 */
	public void setDynamicWidget(BButton firstButton, BButton preview,
			BButton saveToLibButton) {
		this.firstButton = firstButton;
		this.preview = preview;
		this.saveToLibButton = saveToLibButton;
		initializeWidgetSubscriber();
	}

	public void initializeContent() {
		//no code needed
	}

	/**
	 * Each call creates a new subscriber for each of the four buttons; whatever button object each
	 * field holds at that moment is the one subscribed.
	 */
	public void initializeWidgetSubscriber() {
		new CloseButtonSubscriber(this).subscribe(closeButton);
		new PreviewButtonSubscriber(this).subscribe(preview);
		new SaveToLibButtonSubscriber(this).subscribe(saveToLibButton);
		new FirstButtonSubscriber(this).subscribe(firstButton);
	}

	/**
	 * Assumes the step named STRINGS[0] holds a BGeneralSettingsPane; any other widget there
	 * causes a ClassCastException.
	 */
	private final boolean isGeneralCheckSelected() {
		BWidget widget = this.getStep(STRINGS[0]).getWidget();
		return ((BGeneralSettingsPane) widget).lcdCheckBox.isSelected();
	}

	public BWidget getSaveToLibButton() {
		return saveToLibButton;
	}

	public BWbShell getShell() {
		return shell;
	}

	public void setShell(BWbShell shell) {
		this.shell = shell;
	}

	public BWidget getActivePane() {
		return activePane;
	}

	public void setActivePane(BWidget activePane) {
		this.activePane = activePane;
	}

	/**
	 * Validates the saved module with ActionOnFinishClick. If memory is over budget, it shows the
	 * usage dialog and stores nothing; if the result is STRINGS[6], it writes a snapshot of the
	 * session's resource counter into the module.
	 */
	public void generateSlotsForSavedItem(BSBusWallModule bwm) {
		// Runs the base save before the resource counter is read from the session.
		super.save();
		UIFwController controller = BSBusConfigDialog.uiController;
		IUIFwRequest request = controller.createRequest(BSBusConfigDialog.sessionId,
		STRINGS[3]);
		BKFResourceCounter resCount = null;
		BWidget result;
		resCount = (BKFResourceCounter) request.getSession().getBean(STRINGS[1]);
		ActionOnFinishClick action = new ActionOnFinishClick();
		String actionResult = action.actionOnFinishClick(bwm,bwm, resCount);
		// Only on this result is a second request made, and the counter re-read, to build the
		// memory-usage popup.
		if (actionResult.equalsIgnoreCase(STRINGS[7])) {
			IUIFwRequest request1 = controller.createRequest(BSBusConfigDialog.sessionId,
					STRINGS[4]);
			BKFResourceCounter resCount1 = (BKFResourceCounter) request1.getSession().getBean(STRINGS[1]);
			BKFResourcePopUpBean popUpBean = new BKFResourcePopUpBean();
			ActionShowMemoryUsage memAction = new ActionShowMemoryUsage();
			String actionResult1 = memAction.actionShowMemoryUsage(resCount1,popUpBean);
			if (STRINGS[2].equals(actionResult1)) {
				result = new BMemoryUsageDialog(this.getActivePane().getShell(),
						popUpBean.getLabels(), popUpBean.getValues(), popUpBean
								.getPercentage(), true);
				((BMemoryUsageDialog) result).open();

				// Returning here skips the slot update below, so the module keeps its earlier
				// counter slot.
				return;
			}
		}
		if(actionResult.equalsIgnoreCase(STRINGS[6])){
				BSBusWallModule uiBSBusWallModule =(BSBusWallModule)bwm;
				BSBusWallModule busWallModule =(BSBusWallModule)bwm;
				resCount = (BKFResourceCounter) controller
				.createRequest(BSBusConfigDialog.sessionId,
						STRINGS[4]).getSession()
						.getBean(STRINGS[1]);
						// The counter slot is added with flags 4 when it is missing and
						// overwritten otherwise. Either way it gets a newCopy, so later changes to
						// the session bean do not reach the module.
						if (uiBSBusWallModule.get(STRINGS[5]) == null)
						uiBSBusWallModule.add(STRINGS[5], resCount.newCopy(),4,null);
						else
					uiBSBusWallModule.set(STRINGS[5], resCount.newCopy());
				// The configuration is replaced by a copy of itself, which detaches it from any
				// other object that shares it.
				uiBSBusWallModule.setKFConfiguration((BKFConfig)busWallModule.getKFConfiguration().newCopy());
			}
	}

	/**
	 * Commits the wizard's name and checks the block against LCD resource limits. Any failure is
	 * raised as a StepContainerException.
	 */
	public void finalUnload() throws StepContainerException {

		super.finalUnload();
		BUtilityClass.LOG.trace(STRINGS[19]);
		UIFwController controller = BSBusConfigDialog.uiController;
		String sessionId = BSBusConfigDialog.sessionId;
		BHoneywellComponent uiDevice = (BHoneywellComponent) getDevice();
		BWidget widget = this.getStep(STRINGS[0]).getWidget();
		String blockName = ((BGeneralSettingsPane ) widget).blockNameField
		.getText();
		
		BKFResourceCounter resCount = (BKFResourceCounter) controller
		.getSession(sessionId).getBean(STRINGS[1]);
		String newName = null;
		// Unique-name rule: an unloaded library item inside a macro, and any non-library device,
		// get a unique name among their siblings. Any other library item keeps the typed name
		// exactly.
		if (uiDevice instanceof BILibItem)
            {
            
			if ((!(((BILibItem)uiDevice).isLoaded())) && (((BSBusWallModule)uiDevice).getParent() instanceof BIMacro))
				{
				  newName = getUniqueName(uiDevice , blockName);   
           	 	}
	             else
	         	    	newName = blockName;
            }   
            else
           newName = getUniqueName(uiDevice,blockName);

        BUtilityClass.LOG.trace(new StringBuffer(STRINGS[16]).append(newName).toString());
        
        try
		{
			BUtilityClass.LOG.trace(new StringBuffer().append(STRINGS[20]).append(uiDevice).toString());
            
			BUtilityClass.LOG.trace(new StringBuffer().append(STRINGS[25]).append(uiDevice.getParent()).toString());
        	BUtilityClass.LOG.trace(new StringBuffer().append(STRINGS[27]).append(uiDevice.getPropertyInParent()).toString());
	    	BUtilityClass.LOG.trace(new StringBuffer().append(STRINGS[21]).append(uiDevice.getPropertyInParent().getName()).toString());
			BUtilityClass.LOG.trace(new StringBuffer().append(STRINGS[28]).append(SlotPath.unescape(blockName)).toString());
			BUtilityClass.LOG.trace(new StringBuffer().append(STRINGS[22]).append(SlotPath.escape(blockName)).toString());
			
        	((BComponent)(uiDevice.getParent())).rename(uiDevice.getPropertyInParent(), SlotPath.escape(newName));
		}
		catch(Exception ste)
		{
			throw new StepContainerException(ste.getMessage());
		}
        BLonSpyder lspObj = null;
        boolean loaded = false;
        
        
        // lspObj is set only for an unloaded library item, as the parent of its root application.
        // A loaded item sets loaded, and the engineering-mode calls below are skipped for it.
        if(uiDevice instanceof BILibItem)
           {
           
           	if ((!(((BILibItem)uiDevice).isLoaded())))
        		   		lspObj = (BLonSpyder) ((BApplicationLogic) (BIApplication) BUtilityClass.getRootMacroItem((BIMacro) uiDevice.getParent())).getParent();
        	else
        		{
        		loaded = true;
        		BComponent parentComp = (BComponent) uiDevice.getParent();
        		}
            }
        else
        	{
        	 BComponent rootMacroItem = (BComponent) BUtilityClass.getRootMacroItem((BIMacro) uiDevice.getParent());
        	}


	
		try 
		{
	
			// Runs before any macro is marked as changed.
			BUtilityClass.isDownloadOrUploadInProgress((BComponent) ((BComponent)uiDevice).getParent());		
			 			  
			// The rename above has already run, so the typed text is compared with the escaped
			// unique name now on the device. They differ whenever escaping or the unique-name step
			// changed the text.
			if(!(((BGeneralSettingsPane) widget).blockNameField.getText()).equals(uiDevice.getName()))
			{
				if(!loaded) 
					((BIMacro)uiDevice.getParent()).isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed,null);
        	 }
		} 
		catch (LocalizableRuntimeException re) 
		{
			throw new StepContainerException(re.getMessage());

		}

		try 
		{
				// Each removal notification passes lspObj, which is null unless the item is an
				// unloaded library item.
				if(!loaded) 
				{
				((BIMacro)((BComponent)uiDevice).getParent()).isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfBlock,lspObj);
				((BIMacro)((BComponent)uiDevice).getParent()).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock,lspObj);


				}
		} 
		catch (LocalizableRuntimeException re) 
		{
			throw new StepContainerException(re.getMessage());
		}
		
	// The limits are enforced only when the LCD checkbox is selected on a BSBusWallModule or a
	// BWallModule. The first limit that is exceeded throws, and the rename above is already in
	// place when it does.
	if (((uiDevice instanceof BSBusWallModule) && (((BGeneralSettingsPane) widget).lcdCheckBox.getSelected())) 
		|| ((uiDevice instanceof BWallModule) && (((BGeneralSettingsPane) widget).lcdCheckBox.getSelected())))
		{
			
			
			// Each count is compared with its limit using a strict greater-than. For example, 30
			// input parameters pass, but 31 throw with the lexicon text from STRINGS[24].
			if (30 < resCount.getInParamCount()) {
				BUtilityClass bUtilityClass = new BUtilityClass();
				String formattedLexStr;
				formattedLexStr = bUtilityClass.getTextFromLexicon(STRINGS[24]);
				throw new StepContainerException(formattedLexStr);
			}
			if (10 < resCount.getInOutParamCount()) {
				BUtilityClass bUtilityClass = new BUtilityClass();
				String formattedLexStr;
				formattedLexStr = bUtilityClass.getTextFromLexicon(STRINGS[17]);
				throw new StepContainerException(formattedLexStr);
			}
			if (3 < resCount.getSensorParamCount()) {
				BUtilityClass bUtilityClass = new BUtilityClass();
				String formattedLexStr;
				formattedLexStr = bUtilityClass.getTextFromLexicon(STRINGS[23]);
				throw new StepContainerException(formattedLexStr);
			}
			if (3 < resCount.getOffsetParamCount()) {
				BUtilityClass bUtilityClass = new BUtilityClass();
				String formattedLexStr;
				formattedLexStr = bUtilityClass.getTextFromLexicon(STRINGS[13]);
				throw new StepContainerException(formattedLexStr);
			}
			if (19 < resCount.getSetPtParamCount()) {
				BUtilityClass bUtilityClass = new BUtilityClass();
				String formattedLexStr;
				formattedLexStr = bUtilityClass.getTextFromLexicon(STRINGS[14]);
				throw new StepContainerException(formattedLexStr);
			}
			// Memory over 834 asks the controller for a usage popup. When the forward name matches
			// STRINGS[2], the dialog is shown and the step fails with a null message. Otherwise
			// the step passes.
			if (834 < resCount.getUsedMemory()) {
				IUIFwRequest request = controller.createRequest(sessionId, STRINGS[18]);
				IUIFwResponse response = controller.submitRequest(request);
				if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[2])) {
					BUtilityClass.LOG.trace(STRINGS[15]);
					BKFResourcePopUpBean popUpBean = (BKFResourcePopUpBean) response.getBean(
									STRINGS[26]);
					BWidget result = (BWidget) new BMemoryUsageDialog(
							this.getActivePane().getShell(),
							popUpBean.getLabels(), popUpBean.getValues(),
							popUpBean.getPercentage(), true);
					((BMemoryUsageDialog) result).open();
					throw new StepContainerException(null);
				}
			}
		}
		
	}
	
	 	public void setWallModuleConfig(BWallModuleConfigurationScreen wallModuleConfig) {
		this.wallModuleConfig = wallModuleConfig;
		
	}


	public BWallModuleConfigurationScreen getWallModuleConfig() {
		return wallModuleConfig;
	}


	/**
	 * Sends the edited device through the controller and acts on the forward name. STRINGS[32]
	 * replaces the block with a BWallModule built through the configuration screen. STRINGS[36]
	 * replaces it with a new BSBusWallModule. STRINGS[6] updates the existing bus module in place.
	 */
	public void save(){
		// Read before super.save runs, so the flag reflects the replace state from before this
		// save.
		boolean newItemToBeReplaced = BKFPaneBase.replaceItem != 0;
		 super.save();
		UIFwController controller = BSBusConfigDialog.uiController;
		String sessionId= BSBusConfigDialog.sessionId;
		IUIFwRequest request = controller.createRequest(sessionId, STRINGS[3]);
		IUIFwResponse response;
		BKFResourceCounter resCount;
		BHoneywellComponent uiDevice = (BHoneywellComponent) getDevice();
		BGeneralSettingsPane widget = (BGeneralSettingsPane) this.getStep(STRINGS[0]).getWidget();
		boolean bConfigurationScreenReq = true;
		BUtilityClass.LOG.trace(new StringBuffer(STRINGS[29]).append(uiDevice).toString());
		// A plain wall module without LCD is handed entirely to the configuration screen's OK
		// action; the controller request is never sent.
		if(uiDevice instanceof BWallModule && !widget.lcdCheckBox.getSelected())
			bConfigurationScreenReq = false;
		
		// The annotation is captured now so it can be attached to whichever replacement module the
		// controller returns.
		BWsAnnotation uiAnn=(BWsAnnotation)uiDevice.get(STRINGS[30]);
		BUtilityClass.LOG.trace(new StringBuffer(STRINGS[37]).append((Object) null).toString());
		BComponent parentMacro = null;
 			
 		if(uiDevice instanceof BILibItem)
		 {
		  if ((!(((BILibItem)uiDevice).isLoaded())))
		  	  parentMacro = (BComponent) (BIApplication) BUtilityClass.getRootMacroItem((BIMacro) uiDevice.getParent());
 		   else 
			      parentMacro = (BComponent)uiDevice.getParent();
		 }
		else
			parentMacro = (BComponent)BUtilityClass.getRootMacroItem((BIMacro) uiDevice.getParent());
		BUtilityClass.LOG.trace(new StringBuffer(STRINGS[42]).append(uiDevice.getParent()).toString());

		BUtilityClass.LOG.trace(new StringBuffer(STRINGS[39]).append(bConfigurationScreenReq).toString());
		  
		if(!bConfigurationScreenReq)
		 {
  		
  		BWallModuleConfigurationScreen genSettingsWidget = getWallModuleConfig();
  		
			 genSettingsWidget.setDialogReference((BDialog) this.getActivePane().getShell());
			 BButton okButton = genSettingsWidget.getOkButton();
			 genSettingsWidget.setInvokingObject(uiDevice);

			 okButton.fireActionPerformed(new BWidgetEvent(2, okButton));
			 return;
		 }
		
		// The device is registered as a request bean before submission; the STRINGS[6] branch
		// reads a module back under the same key.
		request.addBean(STRINGS[34],uiDevice);
        response = (IUIFwResponse) controller.submitRequest(request);
       
        String forwardConfig =  response.getForwardCfg().getName();
       
        if ((forwardConfig.equalsIgnoreCase(STRINGS[32])) || (forwardConfig.equalsIgnoreCase(STRINGS[36])))
        {
            String uiDeviceName = uiDevice.getName();
            BComponent parentComp =  (BComponent )uiDevice.getParent();    
           
            if (forwardConfig.equalsIgnoreCase(STRINGS[32]))
    		{
            	
            	try
           	 	{
            		BWallModule wallModule  = (BWallModule) response.getBean(STRINGS[31]);
       			  
       			wallModule.add(STRINGS[30],uiAnn);
           		
           	 	// The old slot is removed before the OK action fires. The configuration screen's
           	 	// invoking object is then copied back under the original slot name.
           	 	parentComp.remove(uiDeviceName);
           	 	parentComp.lease();
              
                  BWallModuleConfigurationScreen wallModuleConfig = getWallModuleConfig();
                  BHoneywellComponent invokingObject=wallModuleConfig.getInvokingObject();
			
                  BButton okButton = wallModuleConfig.getOkButton();
   			BUtilityClass.LOG.trace(new StringBuffer(STRINGS[33]).append(okButton.getText()).toString());
			
   			BUtilityClass.LOG.trace(new StringBuffer(STRINGS[40]).append(okButton.getSubscribers()[0]).toString());
   			
       		wallModuleConfig.setDialogReference((BDialog) this.getActivePane().getShell());
       		okButton.fireActionPerformed(new BWidgetEvent(2, okButton));
			
           	 	parentComp.add(uiDeviceName,invokingObject.newCopy());
           	 	BUtilityClass.LOG.trace((STRINGS[35]));
           		
           		// When the dialog closes and an item is being replaced, the original device goes
           		// back into the slot. The same swap happens when the dialog stays open, so in
           		// every path except closing without replacement, uiDevice ends in the slot.
           		if(!wallModuleConfig.bDonotCloseDialog)
           		{
           			((BSBusConfigDialog)this.getActivePane().getShell()).close();
						if (newItemToBeReplaced){
						parentComp.remove(uiDeviceName);
           	 					parentComp.lease();
            				parentComp.add(uiDeviceName ,uiDevice);
							}
           		}
				else 
						{
						parentComp.remove(uiDeviceName);
           	 					parentComp.lease();
            				parentComp.add(uiDeviceName ,uiDevice);
           					}
           		
            	} 
           	 	catch(Exception e)
           	 	{
           	 		// Failures are only printed; the finally block still closes the controller
           	 		// session in every case.
           	 		e.printStackTrace();
           	 	}
           	 	finally
           	 	{
           	 		controller.closeSession(sessionId);
           	 	}
    		}
    		if(forwardConfig.equalsIgnoreCase(STRINGS[36]))
           	 {
    			BSBusWallModule busWallModule  = (BSBusWallModule) response.getBean(STRINGS[31]);
    			
    			busWallModule.add(STRINGS[30],uiAnn);
    			
    			resCount= (BKFResourceCounter) response.getSession().getBean(STRINGS[1]);
    		      		
    			BSBusWallModule uiBSBusWallModule = (BSBusWallModule) response.getSession().getBean(STRINGS[38]);
    			
    			
    			// When the slot is missing and a replacement is pending, the counter is added and
    			// then immediately overwritten with a second copy.
    			if (busWallModule.get(STRINGS[5]) == null)
    			{
    				busWallModule.add(STRINGS[5], resCount.newCopy(),4,null);
    				if (newItemToBeReplaced)
           	 			busWallModule.set(STRINGS[5], resCount.newCopy());
   				
            	}
            	else
               	{
            	    busWallModule.set(STRINGS[5], resCount.newCopy());
               	}
    			 ((BSBusWallModule)busWallModule).setKFConfiguration((BKFConfig)(uiBSBusWallModule.getKFConfiguration().newCopy()));

           	 	// The old slot is removed and the new module added under the same name, so
           	 	// siblings still find the block under that name.
           	 	parentComp.remove(uiDevice.getName());
    			parentComp.add(uiDeviceName, busWallModule);
    			
    			BUtilityClass.LOG.trace(STRINGS[41]);
    			// Beans are cleared before the window event is fired on the dialog.
    			request.clearBeans();
    			((BSBusConfigDialog)this.getActivePane().getShell()).fireWindowEvent(new BWindowEvent(201, ((BSBusConfigDialog)this.getActivePane().getShell())));
    
           	 }
        }
      
       if(forwardConfig.equalsIgnoreCase(STRINGS[6]) )
       	  {
              
              // This branch changes the module registered at STRINGS[34] in place rather than
              // replacing the slot.
              BSBusWallModule uiBSBusWallModule =(BSBusWallModule)response.getBean(STRINGS[34]);
              
              resCount = (BKFResourceCounter) response.getSession().getBean(STRINGS[1]);
	      		
              if (uiBSBusWallModule.get(STRINGS[5]) == null)
        	      {
                	  uiBSBusWallModule.add(STRINGS[5], resCount.newCopy(),4,null);
        	          if (newItemToBeReplaced)
        	              uiBSBusWallModule.set(STRINGS[5], resCount.newCopy());
        	      
                }
              else
        	      uiBSBusWallModule.set(STRINGS[5], resCount.newCopy());
              uiBSBusWallModule.setKFConfiguration((BKFConfig)((BSBusWallModule) response.getSession().getBean(STRINGS[38])).getKFConfiguration().newCopy());
      			BUtilityClass.LOG.trace((STRINGS[41]));
      			request.clearBeans();
      			((BSBusConfigDialog)this.getActivePane().getShell()).fireWindowEvent(new BWindowEvent(201, ((BSBusConfigDialog)this.getActivePane().getShell())));
      			
       	  }

	}
	
	/**
	 * 
	 * @param uiDevice
	 * @param name
	 * @return String Returns the unique name of the device 
	 */
	public static String getUniqueName(BHoneywellComponent uiDevice,String name)
		{
		// Collects the names of all slots in the device's parent, except the one the device's own
		// name matches, and lets BUniqueNameGenerator pick a name from the requested one. If the
		// generator returns nothing, the requested name is returned unchanged.
		if (arrayElementClass == null)
			arrayElementClass = loadClass(STRINGS[44], false);
		// The array's element class is the component type of the array class named in STRINGS[44].
		Array	names = new Array(arrayElementClass);
		BUtilityClass.LOG.trace(new StringBuffer(STRINGS[49]).append(uiDevice).toString());
		BUtilityClass.LOG.trace(new StringBuffer(STRINGS[46]).append(uiDevice.getParent()).toString());
		BUtilityClass.LOG.trace(new StringBuffer(STRINGS[47]).append(name).toString());
		//Get the list of all slot names
		
		Slot[] slotsInParentMacro = uiDevice.getParent().getSlotsArray();
		String currentUiName = uiDevice.getName();
		BUtilityClass.LOG.trace(new StringBuffer(STRINGS[50]).append(currentUiName).toString());
		
		if (slotsInParentMacro != null)
		{
			for(int index=0;index<slotsInParentMacro.length;index++)
	    	
	    	{
				String uiName = slotsInParentMacro[index].getName();
				BUtilityClass.LOG.trace(new StringBuffer(STRINGS[45]).append(uiName).toString());
				
				// skip the device's own slot
				if(uiName != currentUiName) 
					names.add(uiName);
			}
		}
		//Generate unique name for user input
		BUniqueNameGenerator generator = new BUniqueNameGenerator(names,name,30,false);
		Array result = new Array(arrayElementClass);
      	Object uiName=null;
		
    	result = generator.generateUniqueName(names, name);
		BUtilityClass.LOG.trace(new StringBuffer(STRINGS[48]).append(result).toString());
		// Only the first generated candidate is used.
		if (result.size() > 0)
			uiName = result.get(0);
		else
			uiName = name;
		
		return(String) uiName;
		}
	public BButton getPreview() {
		return this.preview;
	}
	public void setPreview(BButton preview) {
		this.preview = preview;
	}
	
	public BCheckBox getCbMemMeter() {
		return memMeterCheckBox;
	}
	public void setCbMemMeter(BCheckBox cbMemMeter) {
		this.memMeterCheckBox = cbMemMeter;
	}
	
	public BMemoryMeter getMemoryMeter() {
		return memoryMeter;
	}
	public void setMemoryMeter(BMemoryMeter memoryMeter) {
		this.memoryMeter = memoryMeter;
	}
	
	public BLabel getMemMeterValue() {
		return memMeterValue;
	}
	public void setMemMeterValue(BLabel memMeterValue) {
		this.memMeterValue = memMeterValue;
	}
	
	/**
	 * Starts at index 1, so the first step keeps its visibility while every later step is shown or
	 * hidden, and then the wizard layout is refreshed.
	 */
	public static void setStepsVisible(boolean bSetVisible)
	   {
	   	  for (int i=1; i < BTabbedWizardFrame.steps.length;i++)
	   	  	 BDynamicTabbedWizardFrame.setStepVisible(bSetVisible,i);
	   	  
	   	 BDynamicTabbedWizardFrame.updateWizardUI(bSetVisible);
	   	 
	   } 
	/**
	 * The meter and its value label change visibility only while the checkbox is selected; when it
	 * is cleared they keep whatever visibility they had. All four widgets are laid out again in
	 * either case.
	 */
	public void updateUIStatus(boolean visibleStatus){
		this.preview.setVisible(visibleStatus);
		this.memMeterCheckBox.setVisible(visibleStatus);
		if(this.memMeterCheckBox.getSelected()){
			this.memoryMeter.setVisible(visibleStatus);
			this.memMeterValue.setVisible(visibleStatus);
		}
			this.preview.relayout();
			this.memMeterCheckBox.relayout();
			this.memoryMeter.relayout();
			this.memMeterValue.relayout();
	}

	
	public BDynamicTabbedWizardFrame getObjDynTabWizardFrame() {
		return objDynTabWizardFrame;
	}
	public void setObjDynTabWizardFrame(
			BDynamicTabbedWizardFrame objDynTabWizardFrame) {
		this.objDynTabWizardFrame = objDynTabWizardFrame;
	}

	// Loads the named class; unless keepArray is set, the element type of that array class is returned.
	static Class loadClass(String className, boolean keepArray) {
		// For a class that is not an array, getComponentType returns null, so a caller passing
		// false receives null. A missing class becomes a NoClassDefFoundError that carries the
		// original message.
		try {
			Class loaded = Class.forName(className);
			if (!keepArray) {
				loaded = loaded.getComponentType();
			}
			return loaded;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	/**
	 * Uses the controller and session id that BSBusConfigDialog holds statically at construction
	 * time; later changes to those statics do not reach these fields. The memory meter starts at
	 * 0.
	 */
	private final void initComponents() {
		firstButton = new BButton(STRINGS[11]);
		preview = new BButton(STRINGS[12]);
		saveToLibButton = new BButton(STRINGS[10]);
		closeButton = new BButton(STRINGS[9]);
		uiController = BSBusConfigDialog.uiController;
		sessionId = BSBusConfigDialog.sessionId;
		memMeterCheckBox = new BCheckBox();
		memoryMeter = new BMemoryMeter(0D);
		memMeterValue = new BLabel();

	}

	// First step of restoring a scrambled string literal: a one-character text has its character flipped.
	private static char[] prepare(String text) {
		char[] chars = text.toCharArray();
		if (chars.length == 1) {
			// A one-character text then also goes through decode, so its character is XORed twice:
			// with 0x12 here and with the index-0 key there.
			chars[0] ^= 0x12;
		}
		return chars;
	}

	// Second step of restoring a scrambled string literal: every character is XORed with a rotating key.
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key is chosen by position modulo 5. For example, index 6 gives 6 % 5 = 1 and
			// uses 82, while index 10 cycles back to 75.
			switch (i % 5) {
				case 0:
					key = 75;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 87;
					break;
				case 3:
					key = 66;
					break;
				default:
					key = 18;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}

	}
