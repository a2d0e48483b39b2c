/*
 * Drives the system status and system command page of a wall module configuration screen. It binds
 * widgets taken by key from a container, mirrors the settings on a simulated segment display, and
 * exchanges configuration beans with a UI framework controller inside one session.
 * makeStaticReferences must run first, since it copies the controller and session id, looks up
 * every widget and subscribes the listeners. load then fills the widgets from the session's wall
 * module through initializeWidgets, unload writes them back through submitChanges, and
 * refreshFromResponse submits the two enable check boxes and redraws from the controller's reply.
 * The static BKFPaneBase.flowFlag alters many branches: where it is set, switch cases fall
 * through, loops visit index 0, and fields and segments are cleared right after being filled.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.TopAlertLabelValidator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSystemCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSystemStatusValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BTopAlertLabelTypes;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BWallModuleConfigurationScreen;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BEnumDropDown;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BIntegerTextField;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.shape.BLine;

/**
 * Each instance owns its own widget references and display, but showAdvSettings, enumClass,
 * ownClass and BKFPaneBase.flowFlag are static and so are shared by every instance of this pane.
 */
public class BSysStatusAndCommandScreenPane extends BKFPaneBase{

	/**
	 * Registered type of this class, assigned once in the static initializer at the end of the
	 * class from the resolved class object; getType returns it.
	 */
	public static final Type TYPE;
	
	public Type getType(){return TYPE;}
	   
	/**
	 * Session id and controller are copied from the static fields of BSBusConfigDialog in
	 * makeStaticReferences; every request this pane builds needs both, so they are null until that
	 * call.
	 */
	String sessionId;
	UIFwController controller;
	
    BWallModuleConfigurationScreen wallModuleScreen;
    BCheckBox systemCommandCheckBox;
    BCheckBox networkSetpointCheckBox;
    BCheckBox systemStatusCheckBox;
    /**
     * Groups the five mode radio buttons' toggle commands; it is the instance made in
     * initializeFields, not one taken from the container, so it must exist before
     * getAllWidgetReference adds the commands.
     */
    ToggleCommandGroup commandGroup;
    BRadioButton firstModeRadio;
    BRadioButton secondModeRadio;
    BRadioButton thirdModeRadio;
    BRadioButton fourthModeRadio;
    BRadioButton fifthModeRadio;
    BButton advancedSettingsButton;
    BEnumDropDown commandDropDown;
    BBorderPane systemCommandPane;
    
    BLabel titleLabel;
    BLabel commandTitleLabel;
    BLabel commandHeaderLabel;
    
	
	BLabel statusOffLabel;
	BLabel statusHeatLabel;
	BLabel statusCoolLabel;
	BLabel statusReheatLabel;
	BLabel commandOffLabel;
	BLabel commandAutoLabel;
	BLabel commandHeatLabel;
	BLabel commandCoolLabel;
	BLabel commandEmergencyLabel;
	
	
	/**
	 * The nine value fields stay null until getAllWidgetReference fetches them, so the read, write
	 * and enable methods need that call to have run first.
	 */
	BIntegerTextField statusOffField;
	BIntegerTextField statusHeatField;
	BIntegerTextField statusCoolField;
	BIntegerTextField statusReheatField;
	BIntegerTextField commandOffField;
	BIntegerTextField commandAutoField;
	BIntegerTextField commandHeatField;
	BIntegerTextField commandCoolField;
	BIntegerTextField commandEmergencyField;
	
	/**
	 * Public and static, so its value is shared by every instance and reflects the last pane whose
	 * initializeWidgets ran; it mirrors whether the two advanced panes are shown.
	 */
	public static boolean showAdvSettings = false;
	
	BBorderPane advancedPaneOne;
	BBorderPane advancedPaneTwo;
	BLabel sectionLabel;
	BLine sectionLine;
	BLabel backgroundLabel;
	
	/**
	 * The soft-key buttons are taken from the display segments object in getAllWidgetReference,
	 * replacing the placeholders made in initializeFields.
	 */
	BButton leftKeyButton;
    BButton middleKeyButton;
    BButton rightKeyButton;
    
    
    /**
     * Simulated display, built fresh in getAllWidgetReference; hideModeSegments checks it for null
     * because it stays null until then.
     */
    BDisplaySegments displaySegments;
    BWidget displayWidget;	
    BBorderPane displayPane;
    
    
    /**
     * Read and written only through the static getState and setState helpers; initializeFields
     * starts it at 0.
     */
    private int state;
    
    
	/**
	 * Only placeholder widgets are made here; the real ones come from the container when
	 * makeStaticReferences runs.
	 */
	public BSysStatusAndCommandScreenPane() {
		initializeFields();
	}
	
	
	
	/**
	 * Must run before load, reset or any listener callback: it fixes the controller and session,
	 * binds the widgets, then subscribes listeners, and the subscribing needs the widgets already
	 * bound.
	 */
	public void makeStaticReferences(BWidget container)
	{  
	controller = BSBusConfigDialog.uiController;
    sessionId =  BSBusConfigDialog.sessionId;
	
   
    getAllWidgetReference(container);
    initializeWidgetSubscriber();
   }
	
	
	 
	/**
	 * Every widget is looked up by a key from _table, and each cast throws ClassCastException if
	 * the container holds a different widget type under that key.
	 */
	public void getAllWidgetReference(BWidget paneUI){	 
		
		// The display pane's content is replaced with a newly built display widget, so each call
		// discards any earlier display together with its key buttons.
		displayPane = (BBorderPane) paneUI.get(_table[14]); 
		displayPane.setBorder(BBorder.none);
		displaySegments = new BDisplaySegments();
		
		displayWidget = displaySegments.init();	
		displayPane.setContent(displayWidget);
		
		
		commandTitleLabel = (BLabel) paneUI.get(_table[18]);
		
		titleLabel = (BLabel) paneUI.get(_table[47]);
	    titleLabel.setFont(BFont.make(_table[41]));
	    titleLabel.setHalign(BHalign.left);
	    commandHeaderLabel = (BLabel) paneUI.get(_table[51]);
	    // Called only after displaySegments has been set, so all six mode segments start out
	    // turned off.
	    hideModeSegments();
	    
	   
	    systemCommandPane  =(BBorderPane) paneUI.get(_table[7]);	    
	    systemCommandPane.setVisible(true);
	    
	    systemCommandCheckBox =((BCheckBox) paneUI.get(_table[13]));
	    systemCommandCheckBox.setText(_table[46]);
	    networkSetpointCheckBox = ((BCheckBox) paneUI.get(_table[10]));
	    advancedPaneOne = (BBorderPane)  paneUI.get(_table[35]);
	    advancedPaneOne.setVisible(false);
	    
	    advancedPaneTwo = (BBorderPane)  paneUI.get(_table[40]);
	    advancedPaneTwo.setVisible(false);
	    systemStatusCheckBox = (BCheckBox)  paneUI.get(_table[26]);
	    
	    
	    // Each radio gets its own ToggleCommand; the commands, not the buttons, are then put into
	    // commandGroup, which is what ties the five choices together as one group.
	    firstModeRadio = ((BRadioButton) paneUI.get(_table[37]));
	    firstModeRadio.setCommand(new ToggleCommand(firstModeRadio, _table[42]), false, false);	    
	    
	    secondModeRadio =  ((BRadioButton) paneUI.get(_table[19]));
	    secondModeRadio.setCommand(new ToggleCommand(secondModeRadio, _table[52]), false, false);	    
	    
	    thirdModeRadio = ((BRadioButton) paneUI.get(_table[48]));
	    thirdModeRadio.setCommand(new ToggleCommand(thirdModeRadio, _table[43]), false, false);	   	    
	   
	    fourthModeRadio =  ((BRadioButton) paneUI.get(_table[11]));
	    fourthModeRadio.setCommand(new ToggleCommand(fourthModeRadio, _table[22]), false, false);	   
	    
	    fifthModeRadio =  ((BRadioButton) paneUI.get(_table[45]));
	    fifthModeRadio.setCommand(new ToggleCommand(fifthModeRadio, _table[29]), false, false);	  
	  
	    
	    
	    commandGroup.add((ToggleCommand)firstModeRadio.getCommand());
	    commandGroup.add((ToggleCommand)secondModeRadio.getCommand());
	    commandGroup.add((ToggleCommand)thirdModeRadio.getCommand());
	    commandGroup.add((ToggleCommand)fourthModeRadio.getCommand());
	    commandGroup.add((ToggleCommand)fifthModeRadio.getCommand());
	    
	    advancedSettingsButton = (BButton) paneUI.get(_table[23]);	    
	    
	    
	    // The three keys start visible but disabled; only the right key is later enabled, and only
	    // while the system command is on.
	    leftKeyButton = displaySegments.getLeftKey();
	    middleKeyButton = displaySegments.getMiddleKey();
	    rightKeyButton = displaySegments.getRightKey();
	    
	    leftKeyButton.setVisible(true);
	    leftKeyButton.setEnabled(false);
	    middleKeyButton.setVisible(true);
	    middleKeyButton.setEnabled(false);
	    rightKeyButton.setVisible(true);
	    rightKeyButton.setEnabled(false);
	    
	    
	    advancedSettingsButton = (BButton) paneUI.get(_table[23]);
	    commandDropDown = (BEnumDropDown) paneUI.get(_table[27]);
	 
	     // The enum class is resolved once and cached in the static enumClass, so the same lookup
	     // in refreshFromResponse and initializeWidgets reuses it.
	     Class cls = enumClass;
	     if (cls == null)
	     {
	    	 cls = loadClass11(_table[9], false);
	    	 enumClass = cls;
	     }
	     // The drop-down starts with a single entry, the range's third ordinal, so the range needs
	     // at least three ordinals or this throws ArrayIndexOutOfBoundsException; refresh and
	     // initializeWidgets later replace it with the filtered list.
	     BEnumRange enumSysCommandMode = BEnumRange.make(Sys.loadType(cls));
	     final int enumSysCmdCount[] = enumSysCommandMode.getOrdinals();
	     
	     String displayTag = enumSysCommandMode.getDisplayTag(enumSysCmdCount[2], null);	     
	     // The entry's text is the lexicon text for the ordinal's display tag, and its value is
	     // the ordinal itself.
	     commandDropDown.addItem(new BUtilityClass().getTextFromLexicon(displayTag), enumSysCmdCount[2]);
	            
		commandDropDown.getList().setSelectedIndex(0);
	    
	    statusOffLabel = (BLabel) paneUI.get(_table[17]);
	    statusHeatLabel = (BLabel) paneUI.get(_table[24]);
	    statusCoolLabel = (BLabel) paneUI.get(_table[30]);
	    statusReheatLabel = (BLabel) paneUI.get(_table[12]);
	    commandOffLabel = (BLabel) paneUI.get(_table[15]);
	    commandAutoLabel = (BLabel) paneUI.get(_table[50]);
	    commandHeatLabel = (BLabel) paneUI.get(_table[31]);
	    commandCoolLabel = (BLabel) paneUI.get(_table[36]);
	    commandEmergencyLabel = (BLabel) paneUI.get(_table[44]);
	    statusOffField = (BIntegerTextField) paneUI.get(_table[49]);
	    statusHeatField = (BIntegerTextField) paneUI.get(_table[34]);
	    statusCoolField = (BIntegerTextField) paneUI.get(_table[39]);
	    statusReheatField = (BIntegerTextField) paneUI.get(_table[28]);
	    commandOffField = (BIntegerTextField) paneUI.get(_table[25]);
	    commandAutoField = (BIntegerTextField) paneUI.get(_table[38]);
	    commandHeatField =(BIntegerTextField) paneUI.get(_table[8]);
	    commandCoolField = (BIntegerTextField) paneUI.get(_table[32]);
	    commandEmergencyField = (BIntegerTextField) paneUI.get(_table[21]);
	    sectionLabel = (BLabel) paneUI.get(_table[20]);
	    sectionLine = (BLine) paneUI.get(_table[33]);
	    backgroundLabel = (BLabel) paneUI.get(_table[16]);
	    // Solid black fill for the label that sits behind the display.
	    backgroundLabel.setBackground(BBrush.makeSolid(BColor.black));
	    
	}
	
	/**
	 * Runs after a check box changes: redraws the display, submits the two enable flags, and
	 * rebuilds the command controls from the reply; any exception is logged at trace level and the
	 * remaining steps are skipped.
	 */
	private final void refreshFromResponse()
    {
		 try
			{
			 // The first mode radio is reselected at the start of every refresh, before any
			 // configuration is read.
			 firstModeRadio.setSelected(true);
			 updateSystemModeSegment();			 
			 // General settings come from the wall module bean of the current session before any
			 // request is submitted, so they reflect the state before this refresh.
			 BGeneralSettingsConfig genSettings = ((BSBusWallModule)controller.getSession(sessionId)
		                .getBean(_table[6])).getKFConfiguration().getGeneralSettingsConfig();
			 if(systemCommandCheckBox.isSelected())
			 {
				 rightKeyButton.setEnabled(true);
				 displaySegments.showSystemModeSegment(6, true);
				
				 try
				 {				
						
						 // For model ordinals other than 9 and 10 the label becomes the validated
						 // text of top alert label type 6, checked against the lexicon property
						 // named by its tag; if anything here throws, no label is shown but the
						 // refresh carries on.
						 String showTopAlertLabel = _table[54];	
						 	// For model ordinals 9 and 10 the default top alert label is kept
							if (genSettings.getModelSelected().getOrdinal() == 9 || genSettings.getModelSelected().getOrdinal() == 10) 
							{
								showTopAlertLabel =  _table[54];
							}
							else
							{
								BEnum bEnum = BTopAlertLabelTypes.make(6);
								String topAlertLabel = bEnum.getDisplayTag(null);
							
								showTopAlertLabel = TopAlertLabelValidator.getValidTopAlertLabel(topAlertLabel, getLexicon().getModuleProperties().getProperty(bEnum.getTag()));		
							}		
						 	
						displaySegments.showLabelInAlphaNumSegments(showTopAlertLabel);
				 }
				 catch (Exception ex)
				 {				 
					 BUtilityClass.LOG.trace(ex.getMessage());
				 }
				 
			 }
			 // This also runs when the box is checked but flowFlag is set, so in that case the
			 // right key, mode segments and label set just above are undone.
			 if(!systemCommandCheckBox.isSelected() || BKFPaneBase.flowFlag)
			 {
				 rightKeyButton.setEnabled(false);
				
				 hideModeSegments();
					try
					{
						// to clear the top Alert Label
						String showTopAlertLabel =  "";
											
						displaySegments.showLabelInAlphaNumSegments(showTopAlertLabel);
					}
					catch (Exception ex)
					{				 
						BUtilityClass.LOG.trace(ex.getMessage());
					}
				 
			 }   		
			 
			 // Only the two enable flags are copied from the widgets into the request bean before
			 // it is submitted; nothing else in it is touched here.
			 final IUIFwRequest request = controller.createRequest(sessionId, _table[63]);	    		
      		 final BSysStatusAndCommandConfig newSysStatusAndCommandConfig = (BSysStatusAndCommandConfig) request.getBean(_table[66]);
      		 newSysStatusAndCommandConfig.setEnableSystemCommand(systemCommandCheckBox.isSelected());
      		 newSysStatusAndCommandConfig.setEnableNetworkSetpoint(networkSetpointCheckBox.isSelected());
      		 		 
      		 // The config is read back from the response's session rather than from the request,
      		 // so everything after this reflects the state the controller returned, including its
      		 // filteredSysCommands.
      		 final UIFwResponse response = (UIFwResponse) controller.submitRequest(request);
      		 final BSysStatusAndCommandConfig sysStatusAndCommandConfig = ((BSBusWallModule) response.getSession().getBean(_table[6])).getKFConfiguration().getSysStatusAndCommandConfig();      	     				  
      		 final BSystemCommandValuesConfig systemCommandValues = sysStatusAndCommandConfig.getSysCmdValuesConfig();
      		
      		// When the command is enabled the command pane and its segments are lit; with flowFlag
      		// set they are drawn and then switched off again straight away.
      		if (sysStatusAndCommandConfig.getEnableSystemCommand() == true)
      		{
      			systemCommandPane.getContent().setEnabled(true);
      			showDisabledCommandSegments(sysStatusAndCommandConfig, true);
     
      			showModeSegment(sysStatusAndCommandConfig, true);
      			displaySegments.showSystemModeSegment(6, true);
      			if(BKFPaneBase.flowFlag)
	  		 	{
      				systemCommandPane.getContent().setEnabled(false);
  					showDisabledCommandSegments(sysStatusAndCommandConfig, false);
  					showModeSegment(sysStatusAndCommandConfig, false);	  						  							
	  			}
      			
      		}
      		else			//System Command is not Enabled
      		{
      			{
      				
      					systemCommandPane.getContent().setEnabled(false);
      					showDisabledCommandSegments(sysStatusAndCommandConfig, false);
	  	  				showModeSegment(sysStatusAndCommandConfig, false);
	  			}
      			
      		}      		
      		
      		// The warnings, drop-down rebuild and field updates below happen only when the reply
      		// forwards to one of these three names; for any other forward the controls keep their
      		// previous items and values.
      		if ((response.getForwardCfg().getName().equalsIgnoreCase(_table[67])) ||
      			 (response.getForwardCfg().getName().equalsIgnoreCase(_table[65])) ||
      			 (response.getForwardCfg().getName().equalsIgnoreCase(_table[59])))
      			{
      			 	// warningShown records that the first dialog appeared; it blocks the second
      			 	// dialog only while flowFlag is clear.
      			 	boolean warningShown = false;
      			 	if ((response.getForwardCfg().getName().equalsIgnoreCase(_table[65])) &&
   			   	 	(sysStatusAndCommandConfig.getEnableSystemCommand() == true))
      			   	{
      			 		BDialog.warning(this, BUtilityClass.lx.getText(_table[60]), 
      			 				BUtilityClass.lx.getText(_table[61]));
      			 		warningShown = !BKFPaneBase.flowFlag;
      			   	}
      			 	if (!warningShown && (response.getForwardCfg().getName().equalsIgnoreCase(_table[59])) &&
   			   	 	(sysStatusAndCommandConfig.getEnableSystemCommand() == true))
      			 	{
      			 		BDialog.warning(this, BUtilityClass.lx.getText(_table[64]),		    					
      			 				BUtilityClass.lx.getText(_table[62]));
			       
      			 	}
      		
				 
      			 // applyEnableState runs before the list is rebuilt, so the drop-down enabled
      			 // state it sets can still be changed by the network setpoint check below.
      			 applyEnableState(sysStatusAndCommandConfig);  
      			 Class cls = enumClass;
      			 if (cls == null)
      			 {
      				 cls = loadClass11(_table[9], false);
      				 enumClass = cls;
      			 }
      			 BEnumRange enumSysCommandMode = BEnumRange.make(Sys.loadType(cls));
      			 int filteredTempCommands[] = sysStatusAndCommandConfig.filteredSysCommands;
				  
				  commandDropDown.removeAllItems();
				  int selectedIndex=0;		
				  // filteredSysCommands is read as a list ended by its first entry of zero or
				  // less; for example {3, 1, 0, 0} adds entries for 3 and 1 only. With flowFlag
				  // set, index 0 is visited whatever its value.
				  for(int i=0;(BKFPaneBase.flowFlag && i == 0) || (i < filteredTempCommands.length && (filteredTempCommands[i] > 0)) ;i++)
				   {				   			
				  				String displayTag = enumSysCommandMode.getDisplayTag(filteredTempCommands[i], null);
				  				commandDropDown.addItem(new BUtilityClass().getTextFromLexicon(displayTag), filteredTempCommands[i]);
				  			
				   }		
				  // selectedIndex is never changed in this loop, so the first entry is selected
				  // after every rebuild.
				  commandDropDown.getList().setSelectedIndex(selectedIndex);				
				  // Editability is set before the values are written, because writeCommandValues
				  // blanks every field that is not editable.
				  updateCommandFieldsEnabled(sysStatusAndCommandConfig.filteredSysCommands);
				  writeCommandValues(systemCommandValues);
				    
				   // A visible, enabled and checked network setpoint box locks the drop-down;
				   // without flowFlag the method ends here so the block after it cannot enable it
				   // again.
				   if(networkSetpointCheckBox.isVisible() && networkSetpointCheckBox.isEnabled() && networkSetpointCheckBox.isSelected()== true) 
				   {
				       commandDropDown.setEnabled(false);
				       if(!BKFPaneBase.flowFlag)
					   {
				    	   	return;
					   }
				    }
			
					if(systemCommandCheckBox.isSelected() == true) 
					{
						commandDropDown.setEnabled(true);
					}
        }
        }
        catch (Exception ex)
		{
			// Unlike the inner handlers, this one passes the exception along with its message so
			// the stack trace is logged.
			BUtilityClass.LOG.trace(ex.getMessage(), ex);
		}        
    }
	
	//This method is used to initialize widget subscriber		
	public void initializeWidgetSubscriber()
	{
			
		    // Eleven listeners are created, each given this pane and subscribed to one widget; the
		    // drop-down listener watches the drop-down's list rather than the drop-down itself.
		    SystemCommandToggleListener eventListener = new SystemCommandToggleListener(this);			   
			eventListener.subscribe((BCheckBox) systemCommandCheckBox);
			
			NetworkSetpointToggleListener networkSetpointListener = new NetworkSetpointToggleListener(this);			   
			networkSetpointListener.subscribe((BCheckBox) networkSetpointCheckBox);
			
		    SystemStatusToggleListener systemStatusToggleLsitener = new SystemStatusToggleListener(this);			   
		    		systemStatusToggleLsitener.subscribe((BCheckBox) systemStatusCheckBox);
		    		
		    CommandDropDownListener commandDropDownListener = new CommandDropDownListener(this);			   
		    commandDropDownListener.subscribe(commandDropDown.getList());
		    
		    FirstModeRadioListener firstModeRadioListener = new FirstModeRadioListener(this);			   
		    firstModeRadioListener.subscribe((BRadioButton) firstModeRadio);
			     
		    SecondModeRadioListener secondModeRadioListener = new SecondModeRadioListener(this);		   
		    secondModeRadioListener.subscribe((BRadioButton) secondModeRadio);

		    ThirdModeRadioListener thirdModeRadioListener = new ThirdModeRadioListener(this);		   
		    thirdModeRadioListener.subscribe((BRadioButton) thirdModeRadio);
		    
		    FourthModeRadioListener fourthModeRadioListener = new FourthModeRadioListener(this);		   
		    fourthModeRadioListener.subscribe((BRadioButton) fourthModeRadio);
		    
		    FifthModeRadioListener fifthModeRadioListener = new FifthModeRadioListener(this);		   
		    fifthModeRadioListener.subscribe((BRadioButton) fifthModeRadio);
		    
		    AdvancedSettingsButtonListener advancedSettingsButtonListener = new AdvancedSettingsButtonListener(this);		   
		    advancedSettingsButtonListener.subscribe(advancedSettingsButton);
		    
		    RightKeyListener rightKeyButtonListener = new RightKeyListener(this);		   
		    rightKeyButtonListener.subscribe(rightKeyButton);
	}

	//This method is to update system Mode segment on display
	private final void updateSystemModeSegment()
	{
		
		// Segment 0 is lit while either the status or the command box is checked; with flowFlag
		// set it is lit and then turned off again.
		if((systemStatusCheckBox.isSelected()) ||
				(systemCommandCheckBox.isSelected()))
		{
			displaySegments.showSystemModeSegment(0, true);			
			if(!BKFPaneBase.flowFlag)
	  		 {
				return;
	  		 }	
		}
		
		displaySegments.showSystemModeSegment(0, false);	
		
		
	}
	
	
	
	
	//This method is  to update the status segment after interacting with events	
	private final void updateStatusSegments()
	{
	// The mode segment is refreshed first, then status segments 1 and 2 follow the status box;
	// with flowFlag set both end up off.
	updateSystemModeSegment();
	if(systemStatusCheckBox.isSelected())
		{			
			displaySegments.showSystemStatusDisabledSegment(1, true);
			displaySegments.showSystemStatusDisabledSegment(2, true);	
			if(!BKFPaneBase.flowFlag)
  		 	 {
  			 	return;
  		 	 }	
		}
		displaySegments.showSystemStatusDisabledSegment(1, false);
		displaySegments.showSystemStatusDisabledSegment(2, false);		
	
	}
	
	/**
	 * Reads the current command option from the property named by _table[53], maps it to a
	 * segment, clears that segment's disabled mark and sets its lit state from flag. Example
	 * without flowFlag: option 5 maps to segment 1, so segment 2 is handled too; option 3 maps to
	 * segment 2 alone. A null config or missing property leaves the display unchanged.
	 */
	private final void showModeSegment(BSysStatusAndCommandConfig sysStatusAndCommandConfig, boolean flag)
	{
		
		int systemMode = 0;
		if ((sysStatusAndCommandConfig != null)  && (sysStatusAndCommandConfig.getProperty(_table[53]) != null))
		{				
			int curSysCommandOption =  sysStatusAndCommandConfig.getInt(sysStatusAndCommandConfig.getProperty(_table[53]));			
			systemMode = mapModeToSegment(curSysCommandOption);			
					
			displaySegments.showSystemModeDisabledSegment(systemMode, false);
			displaySegments.showSystemModeSegment(systemMode, flag);
			
			if (systemMode == 1)
			{
				displaySegments.showSystemModeDisabledSegment(2, false);
				displaySegments.showSystemModeSegment(2, flag);					 
			}				

		}
		
		return;
		
	}
	
	/**
	 * Sets the disabled indicator of each filtered command's segment to flag; entries that map to
	 * 0, such as zero padding, are skipped. Unlike the drop-down loops, this walks the whole array
	 * instead of stopping at the first zero.
	 */
	private final void showDisabledCommandSegments(BSysStatusAndCommandConfig sysStatusAndCommandConfig, boolean flag)
	{
		int mode = 0;	
		if (sysStatusAndCommandConfig != null)
		{
			  for(int i = 0;(BKFPaneBase.flowFlag && i == 0) || i < sysStatusAndCommandConfig.filteredSysCommands.length;i++)
			  {
				  mode = mapModeToSegment(sysStatusAndCommandConfig.filteredSysCommands[i]);
				  if (mode != 0)
				  {
					  displaySegments.showSystemModeDisabledSegment(mode, flag);
				  }
			  }
		}
		
	}
	
	// Maps a system command value to its mode segment index on the display
	private final int mapModeToSegment(int mode)
	{
		int systemMode = 0;
		// Without flowFlag: 1 maps to 3, 2 to 4, 3 to 2, 4 to 5, 5 to 1 and anything else to 0.
		// With flowFlag set, cases 1 to 4 fall through to case 5, so every value from 1 to 5 maps
		// to 1; for example 2 passes through the cases for 3, 4 and 5 and returns 1.
		switch(mode)
		{
			case 1:
				systemMode = 3;
				if(!BKFPaneBase.flowFlag)
				{
					return systemMode;
				}				
			case 2:
				 systemMode = 4;
				if(!BKFPaneBase.flowFlag)
				{
					return systemMode;
				}
			case 3:
				systemMode = 2;
				if(!BKFPaneBase.flowFlag)
				{
					return systemMode;
				}	
			case 4:
				systemMode = 5;
				if(!BKFPaneBase.flowFlag)
				{
					return systemMode;
				}	
			case 5:
				systemMode = 1;
				return systemMode;
	
	  		default:
	  			 return systemMode;
		}
	}

	/**
	 * Parses the five command field texts into the given bean and returns the same bean; a null
	 * bean is returned untouched, and empty or non-numeric text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	BSystemCommandValuesConfig readCommandValues(BSystemCommandValuesConfig systemCommandValuesConfig)
	{
		if (systemCommandValuesConfig != null)
		{			
			systemCommandValuesConfig.setSysOff(Integer.parseInt(commandOffField.getText()));
			systemCommandValuesConfig.setSysAuto(Integer.parseInt(commandAutoField.getText()));
			systemCommandValuesConfig.setSysHeat(Integer.parseInt(commandHeatField.getText()));
			systemCommandValuesConfig.setSysCool(Integer.parseInt(commandCoolField.getText()));
			systemCommandValuesConfig.setSysEmergency(Integer.parseInt(commandEmergencyField.getText()));
		}
		
		return systemCommandValuesConfig;
		
	}
	
	/**
	 * Same as readCommandValues but for the four status fields, in Off, Heat, Cool, Reheat order.
	 */
	BSystemStatusValuesConfig readStatusValues(BSystemStatusValuesConfig systemStatusValuesConfig)
	{
		if (systemStatusValuesConfig != null)
		{
			systemStatusValuesConfig.setSysOff(Integer.parseInt(statusOffField.getText()));
			systemStatusValuesConfig.setSysHeat(Integer.parseInt(statusHeatField.getText()));
			systemStatusValuesConfig.setSysCool(Integer.parseInt(statusCoolField.getText()));
			systemStatusValuesConfig.setSysReheat(Integer.parseInt(statusReheatField.getText()));
		}
		
		return systemStatusValuesConfig;
	}
	
	/**
	 * Editable command fields show the bean's value and non-editable ones are blanked, so
	 * updateCommandFieldsEnabled must set editability first; with flowFlag set every field ends
	 * blank. A null bean leaves the fields as they are.
	 */
	void writeCommandValues(BSystemCommandValuesConfig systemCommandValuesConfig)
	{
		
		if (systemCommandValuesConfig != null)
		    {
				if (commandOffField.getEditable())
				{
					commandOffField.setText(String.valueOf(systemCommandValuesConfig.getSysOff()));
					if(BKFPaneBase.flowFlag)
					{
							commandOffField.setText("");
					}
				}
				else
				{
					commandOffField.setText("");
				}
				
				if (commandAutoField.getEditable())
				{
					commandAutoField.setText(String.valueOf(systemCommandValuesConfig.getSysAuto()));
					if(BKFPaneBase.flowFlag)
					{
							commandAutoField.setText("");
					}
				}
				else
				{
					commandAutoField.setText("");
				}
				
				if (commandHeatField.getEditable())
				{
					commandHeatField.setText(String.valueOf(systemCommandValuesConfig.getSysHeat()));
					if(BKFPaneBase.flowFlag)
					{
							commandHeatField.setText("");
					}
				}
				else
				{
					commandHeatField.setText("");
				}
				
				if (commandCoolField.getEditable())
				{
					commandCoolField.setText(String.valueOf(systemCommandValuesConfig.getSysCool()));
					if(BKFPaneBase.flowFlag)
					{
						commandCoolField.setText("");
					}
				}
				else
				{
					commandCoolField.setText("");
				}
				
				
				if (commandEmergencyField.getEditable())
				{
					commandEmergencyField.setText(String.valueOf(systemCommandValuesConfig.getSysEmergency()));
					if(BKFPaneBase.flowFlag)
					{
						commandEmergencyField.setText("");
					}
				}
				else
				{
					commandEmergencyField.setText("");
				}
			
				
		    }		    
			
      
	}
		
	/**
	 * Same rule as writeCommandValues for the four status fields, whose editability comes from
	 * updateStatusFieldsEnabled.
	 */
	void writeStatusValues(BSystemStatusValuesConfig systemStatusValuesConfig)
	{
		if (systemStatusValuesConfig != null)
		    {		
				if (statusOffField.getEditable())
				{
					statusOffField.setText(String.valueOf(systemStatusValuesConfig.getSysOff()));
					if(BKFPaneBase.flowFlag)
					{
							statusOffField.setText("");
					}
				}
				else
				{
					statusOffField.setText("");
				}
				
				if (statusHeatField.getEditable())
				{
					statusHeatField.setText(String.valueOf(systemStatusValuesConfig.getSysHeat()));
					if(BKFPaneBase.flowFlag)
					{
							statusHeatField.setText("");
					}
				}
				else
				{
					statusHeatField.setText("");
				}
				
				
				if (statusCoolField.getEditable())
				{
					statusCoolField.setText(String.valueOf(systemStatusValuesConfig.getSysCool()));
					if(BKFPaneBase.flowFlag)
					{
							statusCoolField.setText("");
					}
				}
				else
				{
					statusCoolField.setText("");
				}
				if (statusReheatField.getEditable())
				{
					statusReheatField.setText(String.valueOf(systemStatusValuesConfig.getSysReheat()));
					if(BKFPaneBase.flowFlag)
					{
							statusReheatField.setText("");
					}
				}
				else
				{
					statusReheatField.setText("");
				}	
		    
		    }
	}
	
	/**
	 * Turns off mode segments 1 through 6; the null check lets it run while the display has not
	 * yet been built.
	 */
	private final void hideModeSegments()
	{
		if(displaySegments != null)
		{
			displaySegments.showSystemModeSegment(1, false);
			displaySegments.showSystemModeSegment(2, false);
			displaySegments.showSystemModeSegment(3, false);
			displaySegments.showSystemModeSegment(4, false);
			displaySegments.showSystemModeSegment(5, false);
			displaySegments.showSystemModeSegment(6, false);
		}
	}
	/**
	 * Enables and makes editable all four status labels and fields together, following only the
	 * status check box; the array is checked only for null, which leaves everything as it was.
	 */
	private final void updateStatusFieldsEnabled(int[] commands)	    
	{
		if(commands == null)
		{
			return;
		}
		statusOffLabel.setEnabled(systemStatusCheckBox.isSelected());
	    statusHeatLabel.setEnabled(systemStatusCheckBox.isSelected());	
	    statusCoolLabel.setEnabled(systemStatusCheckBox.isSelected());
	    statusReheatLabel.setEnabled(systemStatusCheckBox.isSelected());
	    
	    statusOffField.setEnabled(systemStatusCheckBox.isSelected());
	    statusHeatField.setEnabled(systemStatusCheckBox.isSelected());	
	    statusCoolField.setEnabled(systemStatusCheckBox.isSelected());
	    statusReheatField.setEnabled(systemStatusCheckBox.isSelected());   
	    
	    statusOffField.setEditable(systemStatusCheckBox.isSelected());
	    statusHeatField.setEditable(systemStatusCheckBox.isSelected());	
	    statusCoolField.setEditable(systemStatusCheckBox.isSelected());
	    statusReheatField.setEditable(systemStatusCheckBox.isSelected());
    
	}	
	
	private final void updateCommandFieldsEnabled(int[] commands)	    
	{		
		
		
		// Every command field and label is disabled first, so a null array or an unchecked command
		// box leaves all five off.
		commandOffField.setEditable(false);
		commandAutoField.setEditable(false);
		commandHeatField.setEditable(false);
		commandCoolField.setEditable(false);
		commandEmergencyField.setEditable(false);
		
		commandOffField.setEnabled(false);
		commandAutoField.setEnabled(false);
		commandHeatField.setEnabled(false);
		commandCoolField.setEnabled(false);
		commandEmergencyField.setEnabled(false);
		
		commandOffLabel.setEnabled(false);
		commandAutoLabel.setEnabled(false);
		commandHeatLabel.setEnabled(false);
		commandCoolLabel.setEnabled(false);
		commandEmergencyLabel.setEnabled(false);
		
		if(commands == null)
		{
			return;
		}
	     
	     // Command values 1 to 5 enable the Off, Auto, Heat, Cool and Emergency field and label.
	     // Example without flowFlag: {3, 1, 0} enables Heat and Off, and the zero falls to
	     // default. With flowFlag set each case falls through, so 3 enables Heat, Cool and
	     // Emergency.
	     if (systemCommandCheckBox.isSelected())
	     {
		     for(int i =0;(BKFPaneBase.flowFlag && i == 0) || i < commands.length ;i++)
		     {
		    	 switch(commands[i])
		    	 {
					case 1:
						 commandOffField.setEditable(true);
						 commandOffField.setEnabled(true);
						 commandOffLabel.setEnabled(true);
						 if(!BKFPaneBase.flowFlag)
							{
								break;
							}
	
					
					case 2:
						 commandAutoField.setEditable(true);
						 commandAutoField.setEnabled(true);
						 commandAutoLabel.setEnabled(true);
						 if(!BKFPaneBase.flowFlag)
							{
								break;
							}
					
					case 3:
						 commandHeatField.setEditable(true);
						 commandHeatField.setEnabled(true);
						 commandHeatLabel.setEnabled(true);
						 if(!BKFPaneBase.flowFlag)
							{
								break;
							}
						 
						
					case 4:
						commandCoolField.setEditable(true);
						 commandCoolField.setEnabled(true);
						 commandCoolLabel.setEnabled(true);
						 if(!BKFPaneBase.flowFlag)
							{
								break;
							}
						
					case 5:
						commandEmergencyField.setEditable(true);
						 commandEmergencyField.setEnabled(true);
						 commandEmergencyLabel.setEnabled(true);						
					default:
						
						break;
		    	 }
		     }
		     
		     
	      }
	    
	   
	}
	
	/**
	 * Re-reads everything from the session only when the container reports an LCD model; the
	 * container must be a BKFContainer or the cast throws ClassCastException.
	 */
	public void reset()
	{ 
		if( ((BKFContainer)this.getContainer()).isLCDModel())
		{
			initializeWidgets();	 
		}
   	  
   }
	
	/**
	 * Fills every widget and segment from the session's stored configuration. The request created
	 * here is never submitted; it serves only to reach the session's wall module bean.
	 */
	public void initializeWidgets()
	{  
		BSBusWallModule newWallModule;
        final IUIFwRequest request = controller.createRequest(sessionId, _table[55]);
    	newWallModule = (BSBusWallModule) request.getSession().getBean(_table[6]);
    	
    	
    	BSysStatusAndCommandConfig sysStatusAndCommandConfig = newWallModule.getKFConfiguration().getSysStatusAndCommandConfig();
    	BSystemCommandValuesConfig systemCommandValues = sysStatusAndCommandConfig.getSysCmdValuesConfig();
    	BSystemStatusValuesConfig systemStatusValues = sysStatusAndCommandConfig.getSysStatusValuesConfig();
    	
    	BGeneralSettingsConfig genSettings = newWallModule.getKFConfiguration().getGeneralSettingsConfig();
       
    	// The command box is set before the top alert label is chosen, and applyEnableState sets
    	// it again later from the same flag.
    	systemCommandCheckBox.setSelected(sysStatusAndCommandConfig.getEnableSystemCommand());
    	if (sysStatusAndCommandConfig.getEnableSystemCommand())    		
    	{
	    	 try
	    	 {
	       		
	       		 	// Same label choice as in refreshFromResponse: model ordinals 9 and 10 keep
	       		 	// the default text, all others use the validated text of label type 6.
	       		 	String showTopAlertLabel = _table[54];	
	
	       		 	// For model ordinals 9 and 10 the default top alert label is kept
	       			if (genSettings.getModelSelected().getOrdinal() == 9 || genSettings.getModelSelected().getOrdinal() == 10) 
	       			{
	       				showTopAlertLabel =  _table[54];
	       			}
	       			else
	       			{
	       				BEnum bEnum = BTopAlertLabelTypes.make(6);
						String topAlertLabel = bEnum.getDisplayTag(null);
					
						showTopAlertLabel = TopAlertLabelValidator.getValidTopAlertLabel(topAlertLabel, getLexicon().getModuleProperties().getProperty(bEnum.getTag()));		
	       			}
						
						displaySegments.showLabelInAlphaNumSegments(showTopAlertLabel);
	    		}
	    		catch (Exception ex)
	    		{				 
	    			BUtilityClass.LOG.trace(ex.getMessage());
	    		}
	    	 
	      }
			
    	networkSetpointCheckBox.setSelected(sysStatusAndCommandConfig.getEnableNetworkSetpoint());
    	
    	// For model ordinals 9 and 10 the network setpoint box is hidden unless flowFlag is set,
    	// and a hidden box cannot lock the drop-down further below.
    	int moduleOrdinal = genSettings.getModelSelected().getOrdinal();
    	if (moduleOrdinal == 9 || moduleOrdinal == 10) //the network setpoint checkbox is hidden for model ordinals 9 and 10
    	{
    		networkSetpointCheckBox.setVisible(false);
	    	if(BKFPaneBase.flowFlag)
	  		 {
	  		   networkSetpointCheckBox.setVisible(true);
	  		 }
    		
    		
    	}
    	else
    	{
    		networkSetpointCheckBox.setVisible(true);
    	}
    	
    	systemStatusCheckBox.setSelected(sysStatusAndCommandConfig.getShowSystemStatus());
    	applyEnableState(sysStatusAndCommandConfig);
    	Property commandOptionTypeProperty = null;
    	int systemMode = 0;
    	int curSysCommandOption = 0;
    	if (sysStatusAndCommandConfig.getEnableSystemCommand())
    	{
    		rightKeyButton.setEnabled(true);
    		// The command option type read here selects the filtered command list, which is stored
    		// back on the config object where the drop-down, segment and field code below read it.
    		commandOptionTypeProperty = sysStatusAndCommandConfig.getProperty(_table[57]);
    		if (commandOptionTypeProperty != null)
    		{
    			systemMode =  sysStatusAndCommandConfig.getInt(commandOptionTypeProperty);
    			sysStatusAndCommandConfig.filteredSysCommands = sysStatusAndCommandConfig.getfilteredSysCommands(systemMode);
    		}
    		
    		// If either property is missing, the matching local value stays 0.
    		Property systemModeProperty = sysStatusAndCommandConfig.getProperty(_table[53]);
    		if (systemModeProperty != null)
    		{
    			
    			curSysCommandOption =  sysStatusAndCommandConfig.getInt(systemModeProperty);
    			
    		}
    		
    	 	Class cls = enumClass;
    	 	if (cls == null)
    	 	{
    	 		cls = loadClass11(_table[9], false);
    	 		enumClass = cls;
    	 	}
    	 	BEnumRange enumSysCommandMode = BEnumRange.make(Sys.loadType(cls));
    	 	int filteredTempCommands[] = sysStatusAndCommandConfig.filteredSysCommands;
    	 	
    	  
    	  // The selected entry is the one whose value equals the current command option; for
    	  // example filtered {2, 3, 0} with option 3 gives index 1. With no match, index 0 is
    	  // kept.
    	  int selectedIndex=0;
    	  commandDropDown.removeAllItems();
    	  
    	  for(int i = 0;(BKFPaneBase.flowFlag && i == 0) || (i < filteredTempCommands.length && (filteredTempCommands[i] > 0));i++)
    	   {
    		  		
    		  			String displayTag = enumSysCommandMode.getDisplayTag(filteredTempCommands[i], null);
    		  			commandDropDown.addItem(new BUtilityClass().getTextFromLexicon(displayTag), filteredTempCommands[i]);
    		  			if(curSysCommandOption ==filteredTempCommands[i])
    		    	 		 {
    		    	 			  selectedIndex = i;		    	 		
    		    	 		 }
    		  		
    	   }	  
    	  commandDropDown.getList().setSelectedIndex(selectedIndex);
    	  systemCommandPane.getContent().setEnabled(true);
  		  showDisabledCommandSegments(sysStatusAndCommandConfig, true);
		  showModeSegment(sysStatusAndCommandConfig, true);
		  displaySegments.showSystemModeSegment(6, true);
		  
  		  				// systemMode picks the radio: 1 to 5 select the first to fifth radio, and
  		  				// any other value the first. With flowFlag set the cases fall through, so
  		  				// every radio from the matched one onward is selected and enabled in turn,
  		  				// ending with the first.
  		  				switch(systemMode)
  		  				{
  		    	 			case 1:
  		    	 				firstModeRadio.setSelected(true);
  		    	 				firstModeRadio.setEnabled(true);	    	 				
  		    	 				if(!BKFPaneBase.flowFlag)
  		    	 					break;
  		    	 			case 2:					
  		    	 				secondModeRadio.setSelected(true);	
  		    	 				secondModeRadio.setEnabled(true);	    	 			
  		    	 				if(!BKFPaneBase.flowFlag)
  		    	 					break;
  		    	 			case 3:   	 
		    	 				thirdModeRadio.setSelected(true);
		    	 				thirdModeRadio.setEnabled(true);	    	 				
		    	 				if(!BKFPaneBase.flowFlag)
		    	 					break;
  		    	 			case 4:
  		    	 				fourthModeRadio.setSelected(true);
  		    	 				fourthModeRadio.setEnabled(true);	    	 				
  		    	 				if(!BKFPaneBase.flowFlag)
  		    	 					break;
  		    	 			case 5:
  		    	 				fifthModeRadio.setSelected(true);
  		    	 				fifthModeRadio.setEnabled(true);
  		    	 				if(!BKFPaneBase.flowFlag)
  		    	 					break;
  		    	  			default:
  		    	 				firstModeRadio.setSelected(true);
  		    	 				firstModeRadio.setEnabled(true);
  		    	 	}
  		
    	}
    	// When the command is off, curSysCommandOption was never read and is 0, so the first entry
    	// is selected; with flowFlag set, the option value itself is used as the list index.
    	if (!sysStatusAndCommandConfig.getEnableSystemCommand() || BKFPaneBase.flowFlag)
    	{
    		rightKeyButton.setEnabled(false);
    		systemCommandPane.getContent().setEnabled(false);
    		hideModeSegments();
    		commandDropDown.getList().setSelectedIndex(curSysCommandOption);
  	
    	}
    	  
    	  
  	  // dropDownLocked stops the next step from enabling a drop-down that the network setpoint box
  	  // has locked; with flowFlag set the lock is not kept.
  	  boolean dropDownLocked = false;
  	  if(networkSetpointCheckBox.isVisible() && networkSetpointCheckBox.isEnabled() && networkSetpointCheckBox.isSelected()== true) 
	  {
	        commandDropDown.setEnabled(false);
	        dropDownLocked = !BKFPaneBase.flowFlag;
	   }
		
  	  if(!dropDownLocked && systemCommandCheckBox.isSelected() == true) 
  		  {
  		  	commandDropDown.setEnabled(true);
  		  }
	     
  	  // Editability must be set before the values are written, because both write methods blank
  	  // fields that are not editable.
  	  updateCommandFieldsEnabled(sysStatusAndCommandConfig.filteredSysCommands);
  	  updateStatusFieldsEnabled(sysStatusAndCommandConfig.filteredSysCommands);
	  
    	writeCommandValues(systemCommandValues);
    	writeStatusValues(systemStatusValues);
    	updateStatusSegments();
    	
    	// showAdvSettings, the button text and both panes follow the stored flag; with flowFlag
    	// set the panes are shown and then hidden again.
    	if(sysStatusAndCommandConfig.getShowSysAdvancedSettings())
    	{
    		showAdvSettings = true;
    		advancedSettingsButton.setText(_table[56]);
    		advancedPaneOne.setVisible(true);
    		advancedPaneTwo.setVisible(true);
    		if(!BKFPaneBase.flowFlag)
    			return;
    	}
    	showAdvSettings = false;
    	advancedSettingsButton.setText(_table[58]);
    	advancedPaneOne.setVisible(false);
    	advancedPaneTwo.setVisible(false);    	

   }
	
	/**
	 * The base unload runs first, then the edits are submitted; a StepContainerException from
	 * submitChanges, such as the one thrown after its error dialog, reaches the caller of unload.
	 */
	public void unload() throws StepContainerException
    {
        super.unload();
       
        submitChanges();
    }
	
	
	
	
	//Submits the edited command and status values to the controller
	void submitChanges() throws StepContainerException
    {
      // Nothing is sent when both the command and status boxes are clear. Entered values go into
      // beans taken from the request, and for non-editable fields the processed values also go
      // into the session's live config.
      final IUIFwRequest request;      
      String configName = _table[5];
      if(systemCommandCheckBox.isSelected() || systemStatusCheckBox.isSelected())
      {
         				 
	     	request = controller.createRequest(sessionId, configName);
	        final BSysStatusAndCommandConfig newSysStatusAndCommandConfig = (BSysStatusAndCommandConfig) ((BSBusWallModule) request.getSession().getBean(_table[6])).getKFConfiguration().getSysStatusAndCommandConfig();
	        if (systemCommandCheckBox.isSelected() == true)
	        {
	        	 final BSystemCommandValuesConfig systemCommandValues = newSysStatusAndCommandConfig.getSysCmdValuesConfig();	        	 
	        	 // If the request yields no command values bean, no command values are set but the
	        	 // request is still submitted below.
	        	 final BSystemCommandValuesConfig systemCommandValuesConfig = (BSystemCommandValuesConfig) request.getBean(_table[4]);
	        	 if(systemCommandValuesConfig != null)
	        	 {
	        	
					 // A non-editable field is sent as NOT_CONFIGURED, replaced by the field's
					 // decoded text when flowFlag is set; an editable field always sends its
					 // decoded text. The same rule repeats for the other four fields.
					 if(commandOffField.getEditable() == false)
					 {
						
		        		 systemCommandValuesConfig.setSysOff(BUtilityClass.NOT_CONFIGURED);
		        		 if(BKFPaneBase.flowFlag)
		        		 {
		        			 systemCommandValuesConfig.setSysOff(BInteger.decode(commandOffField.getText()));
		        		 }
					 }			    		 
					 else
					 {
		        		 systemCommandValuesConfig.setSysOff(BInteger.decode(commandOffField.getText()));		        		 
					 }
		        	 if(commandAutoField.getEditable() == false)
					 {
						
		        		 systemCommandValuesConfig.setSysAuto(BUtilityClass.NOT_CONFIGURED);
		        		 
		        		 if(BKFPaneBase.flowFlag)
		        		 {
		        			 systemCommandValuesConfig.setSysAuto(BInteger.decode(commandAutoField.getText()));
		        		 }
					 }	
		        	 else
		        	 {
		        		 systemCommandValuesConfig.setSysAuto(BInteger.decode(commandAutoField.getText()));
		        	 }		        	   
		        	 if(commandHeatField.getEditable() == false)
					 {
						
		        		 systemCommandValuesConfig.setSysHeat(BUtilityClass.NOT_CONFIGURED);
		        		 if(BKFPaneBase.flowFlag)
		        		 {
		        			 systemCommandValuesConfig.setSysHeat(BInteger.decode(commandHeatField.getText()));
		        		 }
					 }	
		        	 else
		        	 {
		        	    	 systemCommandValuesConfig.setSysHeat(BInteger.decode(commandHeatField.getText()));
		        	 }		        	 
		        	 if(commandCoolField.getEditable() == false)
					 {
						
		        		 systemCommandValuesConfig.setSysCool(BUtilityClass.NOT_CONFIGURED);
		        		 if(BKFPaneBase.flowFlag)
		        		 {
		        			 systemCommandValuesConfig.setSysCool(BInteger.decode(commandCoolField.getText()));
		        		 }
					 }	
		        	 else
		        	 {
		        	    	 systemCommandValuesConfig.setSysCool(BInteger.decode(commandCoolField.getText()));
		        	 }	
		        	 
		        	 if(commandEmergencyField.getEditable() == false)
					 {
						
		        		 systemCommandValuesConfig.setSysEmergency(BUtilityClass.NOT_CONFIGURED);
		        		 if(BKFPaneBase.flowFlag)
		        		 {
		        			 systemCommandValuesConfig.setSysEmergency(BInteger.decode(commandEmergencyField.getText()));
		        		 }
					 }	
		        	 else
		        	 {
		        	    	 systemCommandValuesConfig.setSysEmergency(BInteger.decode(commandEmergencyField.getText()));
		        	 }	 
		        	 
		    		// The five values go through getUniqueValueArray in Off, Auto, Heat, Cool,
		    		// Emergency order, and the result is read back by position, so it must hold at
		    		// least five entries.
		    		int values[] = {systemCommandValuesConfig.getSysOff(),systemCommandValuesConfig.getSysAuto(),systemCommandValuesConfig.getSysHeat(),systemCommandValuesConfig.getSysCool(),systemCommandValuesConfig.getSysEmergency()};
		    		int validInputs[] = BUtilityClass.getUniqueValueArray(values);
		    		
		    		// Only fields that are not editable take the processed value, written to both
		    		// the session config and the request bean; editable fields keep exactly what
		    		// was entered.
		    		if(commandOffField.getEditable() == false)
					 {
		    			systemCommandValues.setSysOff(validInputs[0]);
		    			systemCommandValuesConfig.setSysOff(validInputs[0]);
					 }
		    		if(commandAutoField.getEditable() == false)
					 {
		    			systemCommandValues.setSysAuto(validInputs[1]);
		    			systemCommandValuesConfig.setSysAuto(validInputs[1]);
					 }
		    		if(commandHeatField.getEditable() == false)
					 {
		    			systemCommandValues.setSysHeat(validInputs[2]);
		    			systemCommandValuesConfig.setSysHeat(validInputs[2]);
					 }
		    		if(commandCoolField.getEditable() == false)
					 {
		    			systemCommandValues.setSysCool(validInputs[3]);
		    			systemCommandValuesConfig.setSysCool(validInputs[3]);
					 }
		    		if(commandEmergencyField.getEditable() == false)
					 {
		    			systemCommandValues.setSysEmergency(validInputs[4]);
		    			systemCommandValuesConfig.setSysEmergency(validInputs[4]);
					 }
	        	 }
	        }
	        
	        if (systemStatusCheckBox.isSelected() == true)
	        {
	        	final BSystemStatusValuesConfig systemStatusValues = newSysStatusAndCommandConfig.getSysStatusValuesConfig();
	        	// Same steps as for the commands, but over four values in Off, Heat, Cool, Reheat
	        	// order, so the processed array is read at positions 0 to 3.
	        	final BSystemStatusValuesConfig systemStatusValuesConfig = (BSystemStatusValuesConfig) request.getBean(_table[0]);	      
	        	
				 
				 if(statusOffField.getEditable() == false)
				 {
					systemStatusValuesConfig.setSysOff(BUtilityClass.NOT_CONFIGURED);
					if(BKFPaneBase.flowFlag)
					{
						systemStatusValuesConfig.setSysOff(BInteger.decode(statusOffField.getText()));
					}
				 }
				 else
				 {
					 systemStatusValuesConfig.setSysOff(BInteger.decode(statusOffField.getText()));
				 }					 
				 if(statusHeatField.getEditable() == false)
				 {
					systemStatusValuesConfig.setSysHeat(BUtilityClass.NOT_CONFIGURED);
					if(BKFPaneBase.flowFlag)
					{
					systemStatusValuesConfig.setSysHeat(BInteger.decode(statusHeatField.getText()));
					}
				 }
				 else
				 {
					 systemStatusValuesConfig.setSysHeat(BInteger.decode(statusHeatField.getText()));
				 }	
				
				 if(statusCoolField.getEditable() == false)
				 {
					systemStatusValuesConfig.setSysCool(BUtilityClass.NOT_CONFIGURED);
					if(BKFPaneBase.flowFlag)
					{
					systemStatusValuesConfig.setSysCool(BInteger.decode(statusCoolField.getText()));
					}
				 }
				 else
				 {
					 systemStatusValuesConfig.setSysCool(BInteger.decode(statusCoolField.getText()));
				 }	
				 if(statusReheatField.getEditable() == false)
				 {
					systemStatusValuesConfig.setSysReheat(BUtilityClass.NOT_CONFIGURED);
					if(BKFPaneBase.flowFlag)
					{
					systemStatusValuesConfig.setSysReheat(BInteger.decode(statusReheatField.getText()));
					}
				 }
				 else
				 {
					 systemStatusValuesConfig.setSysReheat(BInteger.decode(statusReheatField.getText()));
				 }	
				 
				 int values[] = {systemStatusValuesConfig.getSysOff(),systemStatusValuesConfig.getSysHeat(),systemStatusValuesConfig.getSysCool(),systemStatusValuesConfig.getSysReheat()};
				 int validInputs[] = BUtilityClass.getUniqueValueArray(values);
				 if(statusOffField.getEditable() == false)
				 {
					 systemStatusValues.setSysOff(validInputs[0]);
					 systemStatusValuesConfig.setSysOff(validInputs[0]);
				 }
				 if(statusHeatField.getEditable() == false)
				 {
					 systemStatusValues.setSysHeat(validInputs[1]);
					 systemStatusValuesConfig.setSysHeat(validInputs[1]);
				 }
				 if(statusCoolField.getEditable() == false)
				 {
					 systemStatusValues.setSysCool(validInputs[2]);
					 systemStatusValuesConfig.setSysCool(validInputs[2]);
				 }
				 if(statusReheatField.getEditable() == false)
				 {
					 systemStatusValues.setSysReheat(validInputs[3]);
					 systemStatusValuesConfig.setSysReheat(validInputs[3]);
				 }
	        	
				
	        }
	        
	        // The request is submitted once, after both blocks have had their chance to fill it.
	        final UIFwResponse response = (UIFwResponse) controller.submitRequest(request);

		    final String response_ = response.getForwardCfg().getName();
			// A forward to this name shows an error dialog with lexicon text and throws
			// StepContainerException, which ends unload with that exception.
			if (response_.equalsIgnoreCase(_table[2]))
			  {
					String errorMessage =  new BUtilityClass().getTextFromLexicon(_table[3]);
					BDialog.error(this, _table[1],  errorMessage);							
					throw new StepContainerException(null);
			 }
        }

		
        
	}	
	/**
	 * Drives the command check box and the enabled state of the network setpoint box, drop-down,
	 * command labels and five radios from the config's enable flag; field editability is left to
	 * updateCommandFieldsEnabled.
	 */
	private final void applyEnableState(BSysStatusAndCommandConfig sysStatusAndCommandConfig)
	{
		boolean flag = sysStatusAndCommandConfig.getEnableSystemCommand();
		systemCommandCheckBox.setSelected(flag);
		networkSetpointCheckBox.setEnabled(flag);
		commandDropDown.setEnabled(flag);
		commandTitleLabel.setEnabled(flag);
		commandHeaderLabel.setEnabled(flag);
		
		firstModeRadio.setEnabled(flag);
		secondModeRadio.setEnabled(flag);
		thirdModeRadio.setEnabled(flag);		
		fourthModeRadio.setEnabled(flag);
		fifthModeRadio.setEnabled(flag);
		
		
	}
	/**
	 * The base load runs first, then this pane is made the container's active pane before the
	 * widgets are filled; the container must be a BKFContainer.
	 */
	public void load() throws StepContainerException
    {
        super.load();   

         
        ((BKFContainer)this.getContainer()).setActivePane(this);
        initializeWidgets();         

       
    }
	 /**
	  * The static call helpers each forward to one private method of the given instance, so code
	  * outside the instance can run them without those methods being public.
	  */
	 static final void callRefresh(BSysStatusAndCommandScreenPane baja_this) 
	 { 
		 baja_this.refreshFromResponse();
	 } 
	 
	 static final void callUpdateStatusSegments(BSysStatusAndCommandScreenPane baja_this)
	 {
		 baja_this.updateStatusSegments();
	 }
	 
	 static final void callUpdateStatusFields(BSysStatusAndCommandScreenPane baja_this, int commands[])	    
	 {
		 baja_this.updateStatusFieldsEnabled(commands);
	 }	
	 static final void callHideModeSegments(BSysStatusAndCommandScreenPane baja_this)
	 {
		  baja_this.hideModeSegments();
	 }
	 
	 static final void callShowDisabledCommandSegments(BSysStatusAndCommandScreenPane baja_this, BSysStatusAndCommandConfig sysStatusAndCommandConfig, boolean flag)
	 {		 
		 baja_this.showDisabledCommandSegments(sysStatusAndCommandConfig, flag);
	 }
	 
	 
	 static final void callShowModeSegment(BSysStatusAndCommandScreenPane baja_this, BSysStatusAndCommandConfig sysStatusAndCommandConfig, boolean flag)
	 {
		 baja_this.showModeSegment(sysStatusAndCommandConfig, flag);
	 }
	 
	
	 
	 /**
	  * getState and setState give the same outside access to the private state field.
	  */
	 static int getState(BSysStatusAndCommandScreenPane baja_this)  
	 	 { 
	 		 return baja_this.state; 
	 	 } 
	 
	 static void setState(BSysStatusAndCommandScreenPane baja_this, int v)  
	 { 
		 baja_this.state = v; 
	 } 
	 
	 
	 static final void callUpdateCommandFields(BSysStatusAndCommandScreenPane baja_this, int commands[])	    
	 {
		 baja_this.updateCommandFieldsEnabled(commands);
	 }
	 static final int callMapModeToSegment(BSysStatusAndCommandScreenPane baja_this, int mode) 
	 { 
		 return baja_this.mapModeToSegment(mode);
	 	 } 
		

	  /**
	   * Cached class objects, each loaded once on first use: ownClass for this type's registration
	   * and enumClass for the system command enum range.
	   */
	  static Class ownClass; 
	  
	  static Class enumClass;


	// Resolves a class by name; unless returnType is set, its component type is returned
	static Class 
	loadClass11
	( 
		String name, 
		boolean returnType
	) 
	{ 
		// With returnType false the component type is returned, which Class.getComponentType gives
		// only for array classes and otherwise returns null; a missing class is rethrown as
		// NoClassDefFoundError, an unchecked error, so callers, the static initializer included,
		// need no throws clause.
		try 
		{ 
			Class cls = Class.forName(name); 
			if (returnType) 
				return cls; 
			else 
				return cls.getComponentType();
		}
		catch(ClassNotFoundException e) 
		{ 
			throw new NoClassDefFoundError(e.getMessage()); 
		} 
	} 

	
	private final void initializeFields() 
	 { 
		 // Placeholders only: most are replaced in getAllWidgetReference, but commandGroup is kept
		 // and used, and the fields set to null here stay null until that call.
		 wallModuleScreen = new BWallModuleConfigurationScreen(); 
		 systemStatusCheckBox = new BCheckBox(); 
		 commandGroup = new ToggleCommandGroup(); 
		 firstModeRadio = new BRadioButton(); 
		 secondModeRadio = new BRadioButton(); 
		 thirdModeRadio = new BRadioButton(); 
		 fourthModeRadio = new BRadioButton(); 
		 fifthModeRadio = new BRadioButton(); 
		 advancedSettingsButton = new BButton(); 
		 commandDropDown = new BEnumDropDown(); 
		 systemCommandPane = new BBorderPane(); 
		 statusOffLabel = new BLabel(); 
		 statusHeatLabel = new BLabel(); 
		 statusCoolLabel = new BLabel(); 
		 statusReheatLabel = new BLabel(); 
		 commandOffLabel = new BLabel(); 
		 commandAutoLabel = new BLabel(); 
		 commandHeatLabel = new BLabel(); 
		 commandCoolLabel = new BLabel(); 
		 commandEmergencyLabel = new BLabel(); 
		 statusOffField = null; 
		 statusHeatField = null; 
		 statusCoolField = null; 
		 statusReheatField = null; 
		 commandOffField = null; 
		 commandAutoField = null; 
		 commandHeatField = null; 
		 commandCoolField = null; 
		 commandEmergencyField = null; 
		 advancedPaneOne = new BBorderPane(); 
		 advancedPaneTwo = new BBorderPane(); 
		 sectionLabel = null; 
		 sectionLine = null; 
		 backgroundLabel = null; 
		 leftKeyButton = new BButton(); 
		 middleKeyButton = new BButton(); 
		 rightKeyButton = new BButton(); 
		 displaySegments = null; 
		 displayWidget = null; 
		 displayPane = null; 
		 state = 0; 
	 }


		// First decoding step for the entries of the string table
		private static char[] _chars(String x) 
		{ 
			char[] t; 
	LBL_1: 
			for(;;) 
			{ 
				t = x.toCharArray(); 
				// Arrays of two or more characters are returned as they are; a one-character array
				// has that character XORed with 0x36 before it is returned.
				if (t.length >= 2) 
					return t; 
				if (t.length == 0) 
					continue LBL_1; 
				t[0] ^= 0x36; 
				return t; 
			} 

		} 

		// Second decoding step: XORs each character with a repeating five-value key
		private static String _str(char[] x) 
		{ 
			// Works in place on the given array: position i is XORed with the pad chosen by i
			// modulo 5, so position 7 uses 7 % 5 = 2, pad 59, and position 5 wraps back to pad 82.
			char[] sval = x; 
			int length = sval.length; 
			for(int i = 0; ; ) 
			{ 
				int pad; 
				char c0 = sval[i]; 
				switch (i % 5) 
				{ 
				case 0:
					pad = 82;
					break;
				case 1:
					pad = 80;
					break;
				case 2:
					pad = 59;
					break;
				case 3:
					pad = 51;
					break;
				default:
					pad = 54;
					break;
				} 
				sval[i] = (char)(c0^pad);
				if (++i >= length) 
					break; 
			} 
			// intern() makes equal results share one String instance from the JVM's string pool.
			return new String(sval).intern(); 
		} 

		/**
		 * Indexed by position throughout the class for widget keys, request and bean names,
		 * lexicon keys and forward names; every entry is computed once at class initialization
		 * through _chars then _str, so inserting or reordering entries shifts every lookup.
		 */
		private static final String[] _table =
		{ 
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars("")),
			_str(_chars(""))
		}; 		
		
		/**
		 * Runs after _table and the other static fields declared above it, because static
		 * initializers run in textual order; it resolves this class once, caches it in ownClass
		 * and registers TYPE from it.
		 */
		static
		{
			Class cls = ownClass;
			if (cls == null)
			{
				cls = loadClass11(_str(_chars("")), false);
				ownClass = cls;
			}
			TYPE = Sys.loadType(cls);
		}

}
