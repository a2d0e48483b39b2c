/*
 * Drives one configuration screen of a wall module editor for fan commands. It binds named widgets
 * from a container, fills them from the wall module configuration held in a UI framework session,
 * shows the chosen fan state on a simulated segment display, and sends checkbox and value field
 * edits back through controller requests. makeStaticReferences must run first, because it stores
 * the controller and session id and replaces the placeholder widget fields before subscribers
 * attach to them. load then calls initializeWidgets to read the configuration, submitFanCommand
 * sends checkbox changes and redraws from the response, and unload sends the six fan values
 * through submitFanValues. The filteredFanStates array on the fan command config is the shared
 * state that decides which drop-down entries, display segments and value fields are available.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BWallModuleConfigurationScreen;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BIntegerTextField;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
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
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.shape.BLine;

public class BFanCommandScreenPane extends BKFPaneBase
{
   
   /**
    * Set once in the static block from the class found by loadClass and registered through
    * Sys.loadType; getType returns it for every instance.
    */
   public static final Type TYPE; 
   
   /**
    * Static, so one flag is shared by every pane instance; initializeWidgets sets it from the
    * config's show flag, together with the button text and the advanced pane's visibility.
    */
   public static boolean showAdvSettings = false;
   /**
    * Copied from BSBusConfigDialog in makeStaticReferences; every request this pane creates uses
    * both, so they stay null until that call has run.
    */
   String sessionId;
   UIFwController controller;
   BWallModuleConfigurationScreen wallModuleScreen = new BWallModuleConfigurationScreen();
   BCheckBox enableFanCheckBox;
   BCheckBox enableNetworkSetpointCheckBox; 
   BLabel titleLabel;
   BLabel fanCommandLabel;
   BLabel setpointLabel;
   ToggleCommandGroup modeCommandGroup;
   /**
    * The widget instances created here are placeholders; getAllWidgetReference replaces them with
    * the container's widgets, so subscribers must attach only after that replacement.
    */
   BRadioButton modeOneRadio = new BRadioButton();
   BRadioButton modeTwoRadio = new BRadioButton();
   BRadioButton modeThreeRadio = new BRadioButton();
   BButton advSettingsButton;
   BListDropDown fanStateDropDown = new BListDropDown();
   BLabel statusLabel = null;
   BLine divider = null;
   BLabel blackBarLabel = null;
   BLabel fanOffLabel;
   BLabel fanOnLabel;
   BLabel fanAutoLabel;
   BLabel fanLowLabel;
   BLabel fanMediumLabel;
   BLabel fanHighLabel;
   BIntegerTextField fanOffField = new BIntegerTextField();
   BIntegerTextField fanOnField = new BIntegerTextField();
   BIntegerTextField fanAutoField = new BIntegerTextField();
   BIntegerTextField fanLowField = new BIntegerTextField();
   BIntegerTextField fanMediumField = new BIntegerTextField();
   BIntegerTextField fanHighField = new BIntegerTextField();
   BBorderPane fanContentPane = new BBorderPane();
   BBorderPane advSettingsPane = new BBorderPane();
   BButton leftKeyButton = new BButton();
   BButton middleKeyButton = new BButton();
   BButton rightKeyButton = new BButton();
   /**
    * Created in getAllWidgetReference; hideAllFanSegments checks it for null, but the other
    * display calls assume it is already set.
    */
   private BDisplaySegments displaySegments = null;
   private BWidget displayWidget = null;
   private BBorderPane displayPane = null;
   /**
    * Read and written only through the static getSavedState and setSavedState accessors; this
    * class starts it at zero and never changes it itself.
    */
   private int savedState = 0;
   /**
    * Class caches filled lazily; each use checks for null first, so once filled, later uses skip
    * the Class.forName lookup.
    */
   static Class paneClass;
   static Class fanStateEnumClass;
   /**
    * Widget names, request names, bean and property names and lexicon keys used throughout the
    * pane, picked by array index; each entry is built by decode during class initialization, so
    * the indexes used below must stay in step with the entry order.
    */
   private static final String[] STRINGS = {
      decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")),
      decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")),
      decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")),
      decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")),
      decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")),
      decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")),
      decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")),
      decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")),
      decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars("")), decode(keyChars(""))};
   
   /**
    * Runs at class load: loadClass gets arrayType false, so the registered type is the component
    * type of the named array class, and the result is cached in paneClass.
    */
   static
   {
      Class c = paneClass;
      if(c == null)
      {
         c = loadClass(decode(keyChars("")), false);
         paneClass = c;
      }
      TYPE = Sys.loadType(c);
   }
   
   public Type getType()
   {
      return TYPE;
   }
   
   /**
    * Must be called before load: it stores the dialog's controller and session, binds every widget
    * from the container, then attaches subscribers; swapping the last two steps would subscribe
    * listeners to the placeholder widgets created at field initialization.
    */
   public void makeStaticReferences(BWidget container)
   {
      this.controller = BSBusConfigDialog.uiController;
      this.sessionId = BSBusConfigDialog.sessionId;
      getAllWidgetReference(container);
      initializeWidgetSubscriber();
   }
   
   public void getAllWidgetReference(BWidget container)
   {
      
      // Getting Title Label For Screen
      this.titleLabel = (BLabel)container.get(STRINGS[32]);
      this.titleLabel.setFont(BFont.make(STRINGS[30]));
      this.titleLabel.setHalign(BHalign.left);
      
      // Getting fan Command Visual Title Label
      this.fanCommandLabel = (BLabel)container.get(STRINGS[46]);
      
      // Getting Radio Setpoint Select Visual Title Label
      this.setpointLabel = (BLabel)container.get(STRINGS[36]);
      
      // Getting Display Pane from Screen
      this.displayPane = (BBorderPane)container.get(STRINGS[20]);
      this.displayPane.setBorder(BBorder.none);
      
      // A fresh simulated display is built on each call and its widget placed in the display pane;
      // hideAllFanSegments then clears it, so no segment shows before initializeWidgets reads the
      // configuration.
      displaySegments = new BDisplaySegments();

      displayWidget = displaySegments.init();
      
      displayPane.setContent(displayWidget);
      
      hideAllFanSegments();
      
      // Getting Fan Content Pane from Screen
      this.fanContentPane = (BBorderPane)container.get(STRINGS[35]);
      // The fan content pane is made visible here; its enabled state is set later from the fan
      // command flag.
      this.fanContentPane.setVisible(true);;
     
     // Getting Enable Fan Command CheckBox
      this.enableFanCheckBox = (BCheckBox)container.get(STRINGS[37]);
      this.enableFanCheckBox.setText(STRINGS[45]);
      
      // Getting Enable Network Setpoint CheckBox
      this.enableNetworkSetpointCheckBox = (BCheckBox)container.get(STRINGS[39]);
      
      // Getting Mode One RadioButton
      this.modeOneRadio = (BRadioButton)container.get(STRINGS[38]);
      // Each radio gets its own ToggleCommand, and the three commands are then added to one
      // ToggleCommandGroup so the modes act as one group.
      this.modeOneRadio.setCommand(new ToggleCommand(this.modeOneRadio,STRINGS[22]), false, false);
      
      // Getting Mode Two RadioButton
      this.modeTwoRadio = (BRadioButton)container.get(STRINGS[48]);
      this.modeTwoRadio.setCommand(new ToggleCommand(this.modeTwoRadio,STRINGS[19]), false, false);
   
      // Getting Mode Three RadioButton
      this.modeThreeRadio = (BRadioButton)container.get(STRINGS[40]);
      this.modeThreeRadio.setCommand(new ToggleCommand(this.modeThreeRadio,STRINGS[29]), false, false);
      
      // Instantiating CommandGroup for Mode Radio Buttons
      this.modeCommandGroup = new ToggleCommandGroup();
      this.modeCommandGroup.add((ToggleCommand)this.modeOneRadio.getCommand());
      this.modeCommandGroup.add((ToggleCommand)this.modeTwoRadio.getCommand());
      this.modeCommandGroup.add((ToggleCommand)this.modeThreeRadio.getCommand());

      // Getting Advance Settings Button
      this.advSettingsButton = (BButton)container.get(STRINGS[18]);
      
      // Getting the display key buttons
      this.leftKeyButton = this.displaySegments.getLeftKey();
      this.middleKeyButton = this.displaySegments.getMiddleKey();
      this.rightKeyButton = this.displaySegments.getRightKey();
      // The key buttons come from the simulated display, not the container; all three are shown
      // but start disabled, and only the left key is enabled later while the fan command is on.
      this.leftKeyButton.setVisible(true);
      this.leftKeyButton.setEnabled(false);
      
      this.middleKeyButton.setVisible(true);
      this.middleKeyButton.setEnabled(false);
      
      this.rightKeyButton.setVisible(true);
      this.rightKeyButton.setEnabled(false);
      
      this.advSettingsButton = (BButton)container.get(STRINGS[18]);
      
      // Getting drop down list
      this.fanStateDropDown = (BListDropDown)container.get(STRINGS[31]);
      // The list first receives every ordinal of the fan state enum; initializeWidgets and
      // submitFanCommand later replace it with only the filtered states.
      BList droplist = this.fanStateDropDown.getList();
      Class enumClass = fanStateEnumClass;
      if(enumClass == null)
      {
         enumClass = loadClass(STRINGS[3], false);
         fanStateEnumClass = enumClass;
      }
      BEnumRange range = BEnumRange.make(Sys.loadType(enumClass));
      int[] enums = range.getOrdinals();
      for(int i=0; i<enums.length; i++)
      {
         // Each display tag is looked up with a null context and turned into lexicon text before
         // it becomes a list entry.
         String tag = range.getDisplayTag(enums[i], null);
         droplist.addItem(new BUtilityClass().getTextFromLexicon(tag));
      }
      
      // Getting OFF Label From Screen
      this.fanOffLabel = (BLabel) container.get(STRINGS[43]);
      
      // Getting ON Label From Screen
      this.fanOnLabel = (BLabel) container.get(STRINGS[23]);
      
      // Getting AUTO Label From Screen
      this.fanAutoLabel = (BLabel) container.get(STRINGS[26]);
      
      // Getting LOW Label From Screen
      this.fanLowLabel = (BLabel) container.get(STRINGS[27]);
      
      // Getting MEDIUM Label From Screen
      this.fanMediumLabel = (BLabel) container.get(STRINGS[28]);
      
      // Getting HIGH Label From Screen
      this.fanHighLabel  = (BLabel) container.get(STRINGS[47]);
      
      // Getting OFF Field From Screen
      this.fanOffField = (BIntegerTextField)container.get(STRINGS[41]);
      // The value fields start blank; populateValueFields later writes numbers only into fields
      // that updateFieldStates has made editable.
      this.fanOffField.setText("");
      
      // Getting ON Field From Screen
      this.fanOnField = (BIntegerTextField) container.get(STRINGS[16]);
      this.fanOnField.setText("");
      
      // Getting Auto Field From Screen
      this.fanAutoField = (BIntegerTextField) container.get(STRINGS[21]);
      this.fanAutoField.setText("");
      
      // Getting Low Field From Screen
      this.fanLowField = (BIntegerTextField) container.get(STRINGS[25]);
      this.fanLowField.setText("");
      
      // Getting Medium Field From Screen
      this.fanMediumField = (BIntegerTextField) container.get(STRINGS[34]);
      this.fanMediumField.setText("");
      
      // Getting High Field From Screen
      this.fanHighField = (BIntegerTextField) container.get(STRINGS[42]);
      this.fanHighField.setText("");
      
      // Getting Advance Setting Pane From Screen
      this.advSettingsPane = (BBorderPane) container.get(STRINGS[44]);
      
      // Getting Status Label From Screen
      this.statusLabel = (BLabel) container.get(STRINGS[33]);
      
      // Getting Line Label from screen
      this.divider = (BLine) container.get(STRINGS[17]);
      
      // Getting black bar label from screen
      this.blackBarLabel = (BLabel) container.get(STRINGS[24]);
      this.blackBarLabel.setBackground(BBrush.makeSolid(BColor.black));
      
   }
   
   @Override
   public void reset()
   {
      // Only an LCD model container refreshes the widgets on reset; for other models reset leaves
      // the screen as it is.
      if (((BKFContainer)getContainer()).isLCDModel()) 
      {
         this.initializeWidgets();
      }
   }
   
   /**
    * Provides values to the fields of the screen based on the wall module configuration.
    */
   public void initializeWidgets() 
   {
      // Request the wall module bean via the session
      IUIFwRequest request1 = controller.createRequest(this.sessionId, STRINGS[6]);
      // The wall module comes from the session of a new request; nothing is submitted here, so
      // this method only reads configuration and sets widgets.
      BSBusWallModule rrBfw = (BSBusWallModule) request1.getSession().getBean(STRINGS[4]);
      
      BFanCommandConfig fanCommandConfig = rrBfw.getKFConfiguration().getFanCommandConfig();
      BFanCommandValuesConfig fanCommandValuesConfig = fanCommandConfig.getFanCommandValuesConfig();
      BGeneralSettingsConfig generalSettings = rrBfw.getKFConfiguration().getGeneralSettingsConfig();

      // Sets the check boxes from the configuration
      enableFanCheckBox.setSelected(fanCommandConfig.getEnableFanCommand());
      enableNetworkSetpointCheckBox.setSelected(fanCommandConfig.getEnableNetworkSetpoint());
      
      // Model ordinals 9 and 10 hide the network setpoint checkbox; its visibility matters later,
      // since the drop-down is disabled only while that box is visible, enabled and checked.
      if(generalSettings.getModelSelected().getOrdinal() == 9 || generalSettings.getModelSelected().getOrdinal() == 10)
      {
          // handle network setpoint display for different models 
          this.enableNetworkSetpointCheckBox.setVisible(false);
      }
      else
      {
          enableNetworkSetpointCheckBox.setVisible(true);
      }
      // Runs before the branch below so the fan checkbox and its dependent controls already match
      // the config's enable flag.
      updateFanControls(fanCommandConfig);
      
      int fanModeSelected = 0;
      int fanStateSelected = 0;
      if(fanCommandConfig.getEnableFanCommand())
      {
         leftKeyButton.setEnabled(true);
         // The mode comes from the property named by STRINGS[2] and is used to recompute
         // filteredFanStates, which the drop-down, display and value fields all read below; a
         // missing property leaves mode 0 and the existing filtered array.
         Property fanStateProp = fanCommandConfig.getProperty(STRINGS[2]);
         if(fanStateProp != null)
         {
            fanModeSelected = fanCommandConfig.getInt(fanStateProp);
            fanCommandConfig.filteredFanStates = fanCommandConfig.getFilteredFanStates(fanModeSelected);
         }
         
         Property property = rrBfw.getKFConfiguration().getFanCommandConfig().getProperty(STRINGS[0]);
         if(property != null)
         {
            // The current fan state stays 0 when the property named by STRINGS[0] is missing.
            fanStateSelected = rrBfw.getKFConfiguration().getFanCommandConfig().getInt(property);
         }
         
         BList droplist = fanStateDropDown.getList();
         Class enumClass = fanStateEnumClass;
         if(enumClass == null)
         {
            enumClass = loadClass(STRINGS[3], false);
            fanStateEnumClass = enumClass;
         }
         BEnumRange range = BEnumRange.make(Sys.loadType(enumClass)); 
         int enums[] = fanCommandConfig.filteredFanStates;
         int selectedIndex = 0;
         
         droplist.removeAllItems();
         
         // the list ends at the first state that is not positive
         for(int i=0; i<enums.length; i++)
         {
            if(enums[i] <= 0)
            {
               break;
            }
            String tag = range.getDisplayTag((int) enums[i], null);
            droplist.addItem(new BUtilityClass().getTextFromLexicon(tag));
            
            if(fanStateSelected == enums[i])
            {
               // The index matches the list position because entries are added in array order and
               // the loop stops at the first non-positive state; with {2,3,4,0} and a selected
               // state of 4 the list holds three entries and index 2 is selected, while an
               // unmatched state falls back to index 0.
               selectedIndex = i;
            }
         }
         droplist.setSelectedIndex(selectedIndex);
         
         // The content is enabled as a whole, so every child widget of the fan content pane
         // follows the fan command flag.
         fanContentPane.getContent().setEnabled(true);
         // Order of drawing: disabled looks for all available states first, then showFanState
         // clears the disabled look of the current state and lights it, then segments 0 and 1 are
         // lit whenever the fan command is on.
         showDisabledSegments(fanCommandConfig, true);
         showFanState(fanCommandConfig, true);
         displaySegments.showFanSegment(0, true);
         displaySegments.showFanSegment(1, true);
         // Mode 0, or any value outside 1 to 3, falls to the default and selects mode one.
         switch(fanModeSelected)
         {
            case 1:
               this.modeOneRadio.setSelected(true);
               this.modeOneRadio.setEnabled(true);
               break;
            case 2:
               this.modeTwoRadio.setSelected(true);
               this.modeTwoRadio.setEnabled(true);
               break;
            case 3:
               this.modeThreeRadio.setSelected(true);
               this.modeThreeRadio.setEnabled(true);
               break;
            default:
            {
               this.modeOneRadio.setSelected(true);
               this.modeOneRadio.setEnabled(true);
            }               
         }
      }
      else
      {
         leftKeyButton.setEnabled(false);
         fanContentPane.getContent().setEnabled(false);
         hideAllFanSegments();
         // fanStateSelected is still 0 in this branch, so the first entry is selected;
         // filteredFanStates is not recomputed here.
         fanStateDropDown.getList().setSelectedIndex(fanStateSelected);
      }
      // A visible, enabled and checked network setpoint box wins over the fan checkbox and
      // disables the drop-down; when neither condition holds the drop-down keeps the state that
      // updateFanControls gave it.
      if(enableNetworkSetpointCheckBox.isVisible() && enableNetworkSetpointCheckBox.isEnabled() && enableNetworkSetpointCheckBox.isSelected())
      {
         fanStateDropDown.setEnabled(false);
      }
      else if(enableFanCheckBox.isSelected())
      {
         fanStateDropDown.setEnabled(true);
      }
      
      // Enable only the value fields of the available fan states
      updateFieldStates(fanCommandConfig.filteredFanStates);
      
      // Sets the values of the fan value fields.
      populateValueFields(fanCommandValuesConfig);
      
      // Sets the visibility of the Advance Settings panel, depending on the toggle
      if(!fanCommandConfig.getShowFanCommandValuesConfig())
      {
         // The advanced settings pane, the button label and the static showAdvSettings flag all
         // follow the config's show flag, so the three agree after each initialization.
         showAdvSettings = false;
         advSettingsButton.setText(STRINGS[5]);
         advSettingsPane.setVisible(false);
      }
      else
      {
         showAdvSettings = true;
         advSettingsButton.setText(STRINGS[1]);
         advSettingsPane.setVisible(true);
      }
   }
   
   /**
    * Sends the two checkbox states through a request, then redraws from the configuration read
    * back from the response session rather than from the widgets. Mode one is selected first, and
    * the display is reset to segments 0 and 1 while the checkbox is checked, or to nothing while
    * it is not. Any exception is logged at trace level and swallowed, so a failure leaves the
    * widgets as far as they were changed before it.
    */
   private final void submitFanCommand()
   {
      try
      {
         this.modeOneRadio.setSelected(true);
         if(enableFanCheckBox.isSelected())
         {  
            //initialize fan speed settings status bar
            leftKeyButton.setEnabled(true);
            hideAllFanSegments();
            displaySegments.showFanSegment(0, true);
            displaySegments.showFanSegment(1, true);
         }
         else
         {
            leftKeyButton.setEnabled(false);
            hideAllFanSegments();
         }
         // The request bean is changed before submitRequest; the wall module read back afterwards
         // holds what the controller produced from it.
         IUIFwRequest request = controller.createRequest(this.sessionId, STRINGS[11]);
         BFanCommandConfig fanCommandConfig = (BFanCommandConfig) request.getBean(STRINGS[8]);
         fanCommandConfig.setEnableFanCommand(enableFanCheckBox.isSelected());
         fanCommandConfig.setEnableNetworkSetpoint(enableNetworkSetpointCheckBox.isSelected());
            
         // Submit the request and get the response
         UIFwResponse response = (UIFwResponse) controller.submitRequest(request);
         // The fan config is taken from the session's wall module, not from the request bean, so
         // the later steps use the state after the controller handled the request.
         BFanCommandConfig updatedFanConfig = ((BSBusWallModule) response.
             getSession().getBean(STRINGS[4])).getKFConfiguration().getFanCommandConfig();
         BFanCommandValuesConfig fanValuesConfig = updatedFanConfig.getFanCommandValuesConfig();

         if (updatedFanConfig.getEnableFanCommand())
         {
            fanContentPane.getContent().setEnabled(true);
            showDisabledSegments(updatedFanConfig, true);
            showFanState(updatedFanConfig, true);
            displaySegments.showFanSegment(0, true);
            displaySegments.showFanSegment(1, true);
         }
         else
         {
            fanContentPane.getContent().setEnabled(false);
            showDisabledSegments(updatedFanConfig, false);
            showFanState(updatedFanConfig, false);
         }
         // The rest of the redraw runs only when the response forward name matches one of three
         // names; for any other forward the controls, drop-down and fields are not refreshed.
         if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[15]) || 
                  response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[14]) || 
                    response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[13]))
         {
            // display a warning for the matching error panel
            if(response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[14]) && updatedFanConfig.getEnableFanCommand())
            {
               // Warnings appear only while the fan command is still enabled in the returned
               // config; the lexicon supplies both the title and the message.
               BDialog.warning(this, BUtilityClass.lx.getText(STRINGS[7]),
               BUtilityClass.lx.getText(STRINGS[10]));
               
            }
            else if (response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[13]) && updatedFanConfig.getEnableFanCommand())
            {
               BDialog.warning(this, BUtilityClass.lx.getText(STRINGS[12]),
               BUtilityClass.lx.getText(STRINGS[9]));
            }
            // updateFanControls sets the checkbox from the returned config, so it shows the
            // returned flag even when that differs from what was clicked.
            this.updateFanControls(updatedFanConfig);  
            BList droplist = fanStateDropDown.getList();
            Class enumClass = fanStateEnumClass;
            if(enumClass == null)
            {
               enumClass = loadClass(STRINGS[3], false);
               fanStateEnumClass = enumClass;
            }
            BEnumRange range = BEnumRange.make(Sys.loadType(enumClass)); 
            int enums[] = updatedFanConfig.filteredFanStates;
         
            droplist.removeAllItems();
         
            for(int i=0; i<enums.length; i++)
            {
               if(enums[i] <= 0)
               {
                  break;
               }
               String tag = range.getDisplayTag((int) enums[i], null);
               droplist.addItem(new BUtilityClass().getTextFromLexicon(tag));
            }
            
            // Unlike initializeWidgets, the first entry is selected after a submit regardless of
            // which state the config holds.
            droplist.setSelectedIndex(0);
            // Enable only the value fields of the available fan states
            
            updateFieldStates(updatedFanConfig.filteredFanStates);
            
            // Sets the values of the fan value fields.
            populateValueFields(fanValuesConfig);
            
            if(enableNetworkSetpointCheckBox.isVisible() && enableNetworkSetpointCheckBox.isEnabled() && enableNetworkSetpointCheckBox.isSelected())
            {
               fanStateDropDown.setEnabled(false);
            }
            else if(enableFanCheckBox.isSelected())
            {
               fanStateDropDown.setEnabled(true);
            }
         }
      }
      catch (Exception e) 
      {
         BUtilityClass.LOG.trace(e.getMessage(), e);
      }
   }
   
   
   /**
    * Each subscriber is given this pane and attached to one widget; the drop-down subscription
    * goes to its inner list, the same list whose items the pane removes and rebuilds.
    */
   public void initializeWidgetSubscriber()
   {
      new FanCommandScreenSubscriber(this).subscribe(enableFanCheckBox);
      new NetworkSetpointSubscriber(this).subscribe(enableNetworkSetpointCheckBox);
      new ModeOneSubscriber(this).subscribe(modeOneRadio);
      new ModeTwoSubscriber(this).subscribe(modeTwoRadio);
      new ModeThreeSubscriber(this).subscribe(modeThreeRadio);
      new AdvSettingsSubscriber(this).subscribe(advSettingsButton);
      new FanStateListSubscriber(this).subscribe(fanStateDropDown.getList());
      new LeftKeySubscriber(this).subscribe(leftKeyButton);
   }
   
   /**
    * Takes a display segment index, not a fan state: segment 3 also lights segment 2, segment 4
    * lights segments 2 and 3, and any other index adds nothing.
    */
   private final void showExtraSegments(int fanState)
   {
      if(fanState == 3)
      {
         displaySegments.showFanSegment(2, true);
      }
      if(fanState == 4)
      {
         displaySegments.showFanSegment(2, true);
         displaySegments.showFanSegment(3, true);
      }
   }
   
   /**
    * Reads the current fan state from the property named by STRINGS[0], maps it to a segment,
    * clears that segment's disabled look and sets its lit look to show; for state 6 the segment is
    * 4, so showExtraSegments lights segments 2 and 3 as well. A null config or a missing property
    * changes nothing.
    */
   private final void showFanState(BFanCommandConfig config, boolean show)
   {
      if(config != null)
      {
         Property fanStateProp = config.getProperty(STRINGS[0]);
         if(fanStateProp != null)
         {
            int fanState = mapFanSegment(config.getInt(fanStateProp));
            displaySegments.showFanDisabledSegment(fanState, false);
            displaySegments.showFanSegment(fanState, show);
            showExtraSegments(fanState);
         }
      }
   }
   
   /**
    * Sets the disabled look of the segment for each filtered state; mapped segments 0 and 1 are
    * skipped, and since unknown and zero states map to 0 they are skipped too. A null config
    * changes nothing.
    */
   private final void showDisabledSegments(BFanCommandConfig config, boolean show)
   {
      if(config != null)
      {
         for(int i=0; i<config.filteredFanStates.length; i++)
         {
            int fanState = mapFanSegment(config.filteredFanStates[i]);
            if(fanState != 0 && fanState != 1)
            {
               displaySegments.showFanDisabledSegment(fanState, show);
            }
         }
      }
   }
   
   // Maps a fan state to its display segment, 0 when it has none
   private final int mapFanSegment(int selectedFanState)
   {
      int fanState = 0;      
      // States 1 to 6 map to segments 7, 5, 6, 2, 3 and 4; for example state 5 gives segment 3,
      // which showExtraSegments extends with segment 2. No state maps to segment 1, and segment 0
      // only marks an unknown state.
      switch(selectedFanState)
      {
         case 1:
         {
            fanState = 7;
            break;
         }
         case 2:
         {
            fanState = 5;
            break;
         }
         case 3:
         {
            fanState = 6;
            break;
         }
         case 4:
         {
            fanState = 2;
            break;
         }
         case 5:
         {
            fanState = 3;
            break;
         }
         case 6:
         {
            fanState = 4;
            break;
         }
      }
      return fanState;
   }
   
   /**
    * Copies the six field texts into the given config and returns that same object; a null config
    * is returned without reading the fields. Integer.parseInt throws NumberFormatException on
    * blank text, which populateValueFields writes into non-editable fields, so every field must
    * hold a number when this runs.
    */
   BFanCommandValuesConfig applyValuesFromFields(BFanCommandValuesConfig fanCommandValuesConfig)
   {
      if(fanCommandValuesConfig != null)
      {
         fanCommandValuesConfig.setFanOn(Integer.parseInt(fanOnField.getText()));
         fanCommandValuesConfig.setFanOff(Integer.parseInt(fanOffField.getText()));
         fanCommandValuesConfig.setFanAuto(Integer.parseInt(fanAutoField.getText()));
         fanCommandValuesConfig.setFanLow(Integer.parseInt(fanLowField.getText()));
         fanCommandValuesConfig.setFanMedium(Integer.parseInt(fanMediumField.getText()));
         fanCommandValuesConfig.setFanHigh(Integer.parseInt(fanHighField.getText()));
      }
      return fanCommandValuesConfig;
   }

   /**
    * Writes each stored value into its field only when the field is editable and blanks the rest,
    * so it depends on updateFieldStates having run first; a null config leaves all fields
    * unchanged.
    */
   void populateValueFields(BFanCommandValuesConfig fanCommandValuesConfig)
   {
      if(fanCommandValuesConfig != null)
      {
         if(fanOffField.getEditable())
         {
            fanOffField.setText(String.valueOf(fanCommandValuesConfig.getFanOff()));
         }
         else
         {
            fanOffField.setText("");
         }
         if(fanOnField.getEditable())
         {
            fanOnField.setText(String.valueOf(fanCommandValuesConfig.getFanOn()));
         }
         else
         {
            fanOnField.setText("");
         }
         if(fanAutoField.getEditable())
         {
            fanAutoField.setText(String.valueOf(fanCommandValuesConfig.getFanAuto()));
         }
         else
         {
            fanAutoField.setText("");
         }
         if(fanLowField.getEditable())
         {
            fanLowField.setText(String.valueOf(fanCommandValuesConfig.getFanLow()));
         }
         else
         {
            fanLowField.setText("");
         }
         if(fanMediumField.getEditable())
         {
            fanMediumField.setText(String.valueOf(fanCommandValuesConfig.getFanMedium()));
         }
         else
         {
            fanMediumField.setText("");
         }
         if(fanHighField.getEditable())
         {
            fanHighField.setText(String.valueOf(fanCommandValuesConfig.getFanHigh()));
         }
         else
         {
            fanHighField.setText("");
         }
      }
   }

   /**
    * Turns off all eight segments 0 to 7; the null check covers calls made before
    * getAllWidgetReference has built the display.
    */
   private final void hideAllFanSegments()
   {
      if(displaySegments != null)
      {
         displaySegments.showFanSegment(1, false);
         displaySegments.showFanSegment(0, false);
         displaySegments.showFanSegment(5, false);
         displaySegments.showFanSegment(7, false);
         displaySegments.showFanSegment(6, false);
         displaySegments.showFanSegment(2, false);
         displaySegments.showFanSegment(3, false);
         displaySegments.showFanSegment(4, false);
      }
   }
   
   /**
    * Locks and disables every field and label, then opens those whose state appears in the array:
    * 1 off, 2 on, 3 auto, 4 low, 5 medium, 6 high. A null array or an unchecked fan checkbox
    * leaves all six locked; with {2,4,0} only the on and low fields and labels open, and the zero
    * matches no case.
    */
   private final void updateFieldStates(int[] filteredFanState)
   {
      this.fanOffField.setEditable(false);
      this.fanOnField.setEditable(false);
      this.fanAutoField.setEditable(false);
      this.fanLowField.setEditable(false);
      this.fanMediumField.setEditable(false);
      this.fanHighField.setEditable(false);
      this.fanOffField.setEnabled(false);
      this.fanOnField.setEnabled(false);
      this.fanAutoField.setEnabled(false);
      this.fanLowField.setEnabled(false);
      this.fanMediumField.setEnabled(false);
      this.fanHighField.setEnabled(false);
      this.fanOffLabel.setEnabled(false);
      this.fanOnLabel.setEnabled(false);
      this.fanAutoLabel.setEnabled(false);
      this.fanLowLabel.setEnabled(false);
      this.fanMediumLabel.setEnabled(false);
      this.fanHighLabel.setEnabled(false);
      if(filteredFanState != null)
      {
         if(!enableFanCheckBox.isSelected())
         {
            return;
         }
         for(int i=0; i<filteredFanState.length; i++)
         {
            switch(filteredFanState[i])
            {
               case 1:
                  this.fanOffField.setEditable(true);
                  this.fanOffField.setEnabled(true);
                  this.fanOffLabel.setEnabled(true);
                  break;
               case 2:
                  this.fanOnField.setEditable(true);
                  this.fanOnField.setEnabled(true);
                  this.fanOnLabel.setEnabled(true);
                  break;
               case 3:
                  this.fanAutoField.setEditable(true);
                  this.fanAutoField.setEnabled(true);
                  this.fanAutoLabel.setEnabled(true);
                  break;
               case 4:
                  this.fanLowField.setEditable(true);
                  this.fanLowField.setEnabled(true);
                  this.fanLowLabel.setEnabled(true);
                  break;
               case 5:
                  this.fanMediumField.setEditable(true);
                  this.fanMediumField.setEnabled(true);
                  this.fanMediumLabel.setEnabled(true);
                  break;
               case 6:
                  this.fanHighField.setEditable(true);
                  this.fanHighField.setEnabled(true);
                  this.fanHighLabel.setEnabled(true);
                  break;
               default:
                  
            }
         }
      }
   }
   
   /**
    * Sets the fan checkbox from the config and enables the drop-down, both labels, the network
    * setpoint checkbox and all three mode radios only while the fan command is on; the selections
    * of the network box and the radios are left untouched.
    */
   private final void updateFanControls(BFanCommandConfig fanCommandConfig)
   {
       boolean enableFan = fanCommandConfig.getEnableFanCommand();

       enableFanCheckBox.setSelected(enableFan);
       enableNetworkSetpointCheckBox.setEnabled(enableFan);
       fanStateDropDown.setEnabled(enableFan);
       fanCommandLabel.setEnabled(enableFan);
       setpointLabel.setEnabled(enableFan);
       modeOneRadio.setEnabled(enableFan);
       modeTwoRadio.setEnabled(enableFan);
       modeThreeRadio.setEnabled(enableFan);
   }
   
   @Override
   public void load() throws StepContainerException
   {
      
      // The base load runs first, then this pane is made the container's active pane before the
      // widgets are filled from the configuration.
      super.load();
      ((BKFContainer) this.getContainer()).setActivePane(this);
      this.initializeWidgets();
   }
   
   @Override
   public void unload() throws StepContainerException
   {
      // The base unload runs before the values are sent, so a StepContainerException from
      // submitFanValues reaches the caller after the base work is done.
      super.unload();
      this.submitFanValues();
   }

   /**
    * Does nothing unless the fan checkbox is checked. Editable fields have their text parsed with
    * BInteger.decode into the request bean; locked fields first get NOT_CONFIGURED and then a
    * value worked out by getUniqueValueArray over all six slots.
    */
   void submitFanValues() throws StepContainerException
   {
      if(enableFanCheckBox.isSelected())
      {
         // Request the fan command values bean and the stored configuration.
          IUIFwRequest request = controller.createRequest(sessionId, STRINGS[53]);
          BFanCommandValuesConfig newvalues = (BFanCommandValuesConfig) request.getBean(STRINGS[50]);
    
          BFanCommandValuesConfig fanCommandValuesConfig = ((BSBusWallModule) request.getSession().getBean(STRINGS[4])).getKFConfiguration().getFanCommandConfig().getFanCommandValuesConfig();
          
          if(!fanOffField.getEditable())
          {
             newvalues.setFanOff(BUtilityClass.NOT_CONFIGURED);
          }
          else
          {
             newvalues.setFanOff(BInteger.decode(fanOffField.getText()));
          }
          if(!fanOnField.getEditable())
          {
             newvalues.setFanOn(BUtilityClass.NOT_CONFIGURED);
          }
          else
          {
             newvalues.setFanOn(BInteger.decode(fanOnField.getText()));
          }
          if(!fanAutoField.getEditable())
          {
             newvalues.setFanAuto(BUtilityClass.NOT_CONFIGURED);
          }
          else
          {
             newvalues.setFanAuto(BInteger.decode(fanAutoField.getText()));
          }
          if(!fanLowField.getEditable())
          {
             newvalues.setFanLow(BUtilityClass.NOT_CONFIGURED);
          }
          else
          {
             newvalues.setFanLow(BInteger.decode(fanLowField.getText()));
          }
          if(!fanMediumField.getEditable())
          {
             newvalues.setFanMedium(BUtilityClass.NOT_CONFIGURED);
          }
          else
          {
             newvalues.setFanMedium(BInteger.decode(fanMediumField.getText()));
          }
          if(!fanHighField.getEditable())
          {
             newvalues.setFanHigh(BUtilityClass.NOT_CONFIGURED);
          }
          else
          {
             newvalues.setFanHigh(BInteger.decode(fanHighField.getText()));
          }
         // Slot order is fixed: 0 off, 1 on, 2 auto, 3 low, 4 medium, 5 high; the indexes used
         // below must match it.
         int[] newValuesArray = new int[] {newvalues.getFanOff(), newvalues.getFanOn(), newvalues.getFanAuto(), 
                                                  newvalues.getFanLow(), newvalues.getFanMedium(), newvalues.getFanHigh()};
    
         // Only slots whose field is locked take the result of getUniqueValueArray, and those are
         // written to both the stored configuration and the request bean; editable slots keep the
         // parsed text.
         int[] updatedValuesArray = BUtilityClass.getUniqueValueArray(newValuesArray);
         if(!fanOffField.getEditable())
         {
            fanCommandValuesConfig.setFanOff(updatedValuesArray[0]);
            newvalues.setFanOff(updatedValuesArray[0]);
         }
         if(!fanOnField.getEditable())
         {
            fanCommandValuesConfig.setFanOn(updatedValuesArray[1]);
            newvalues.setFanOn(updatedValuesArray[1]);
         }
         if(!fanAutoField.getEditable())
         {
            fanCommandValuesConfig.setFanAuto(updatedValuesArray[2]);
            newvalues.setFanAuto(updatedValuesArray[2]);
         }
         if(!fanLowField.getEditable())
         {
            fanCommandValuesConfig.setFanLow(updatedValuesArray[3]);
            newvalues.setFanLow(updatedValuesArray[3]);
         }
         if(!fanMediumField.getEditable())
         {
            fanCommandValuesConfig.setFanMedium(updatedValuesArray[4]);
            newvalues.setFanMedium(updatedValuesArray[4]);
         }
         if(!fanHighField.getEditable())
         {
            fanCommandValuesConfig.setFanHigh(updatedValuesArray[5]);
            newvalues.setFanHigh(updatedValuesArray[5]);
         }
          
          // The request is submitted after both objects are changed; a response forward matching
          // STRINGS[52] shows an error dialog and throws, which makes unload fail.
          UIFwResponse response = (UIFwResponse) controller.submitRequest(request);
          
          if(response.getForwardCfg().getName().equalsIgnoreCase(STRINGS[52]))
          {
             String text  = new BUtilityClass().getTextFromLexicon(STRINGS[49]);
             BDialog.error(this, STRINGS[51], text);
             throw new StepContainerException(null);
          }
      }
   }
   
   // Static accessors for the pane's private members.
   static final void accessSubmitFanCommand(BFanCommandScreenPane pane)
   {
      pane.submitFanCommand();
   }
   
   static int getSavedState(BFanCommandScreenPane pane)
   {
      // Plain field read with no check; setSavedState below accepts any int.
      return pane.savedState;
   }
   
   static void setSavedState(BFanCommandScreenPane pane, int state)
   {
      pane.savedState = state;
   }
   
   static final void accessHideAllFanSegments(BFanCommandScreenPane pane)
   {
      pane.hideAllFanSegments();
   }
   
   static final void accessShowDisabledSegments(BFanCommandScreenPane pane, BFanCommandConfig config, boolean show)
   {
      pane.showDisabledSegments(config, show);
   }
   
   static BDisplaySegments getDisplaySegments(BFanCommandScreenPane pane)
   {
      return pane.displaySegments;
   }
   
   static final void accessUpdateFieldStates(BFanCommandScreenPane pane, int[] filteredFanState)
   {
      pane.updateFieldStates(filteredFanState);
   }
   
   static final void accessShowFanState(BFanCommandScreenPane pane, BFanCommandConfig config, boolean show)
   {
      pane.showFanState(config, show);
   }
   
   static final int accessMapFanSegment(BFanCommandScreenPane pane, int selectedFanState)
   {
      // Gives the same mapping as mapFanSegment, for example state 1 gives segment 7 and state 7
      // gives 0.
      return pane.mapFanSegment(selectedFanState);
   }
   
   static final void accessShowExtraSegments(BFanCommandScreenPane pane, int fanState)
   {
      pane.showExtraSegments(fanState);
   }
   
   // Loads a class by name; unless arrayType is set, the name denotes an array class and its component type is returned
   static Class loadClass(String name, boolean arrayType)
   {
      try
      {
         // With arrayType false, a name that is not an array class yields a null component type,
         // which the caller receives as is. A missing class becomes NoClassDefFoundError with the
         // same message, so a failure in the static block fails class initialization.
         Class c = Class.forName(name);
         if(!arrayType)
         {
            c = c.getComponentType();
         }
         return c;
      }
      catch (ClassNotFoundException e)
      {
         String message = e.getMessage();
         throw new NoClassDefFoundError(message);
      }
   }
   
   // Applies the extra key of single-character string constants
   private static char[] keyChars(String s)
   {
      // Only a one-character input gets the extra XOR on its sole character; empty or longer input
      // comes back unchanged as a new array.
      char[] chars = s.toCharArray();
      if(chars.length == 1)
      {
         chars[0] ^= 0x35;
      }
      return chars;
   }
   
   // Decodes an encoded string constant
   private static String decode(char[] chars)
   {
      // Each character is XORed with one of five keys chosen by its position modulo 5, so
      // positions 0 and 5 share a key; the array is changed in place and the result interned, so
      // equal constants share one String instance.
      for(int i=0; i<chars.length; i++)
      {
         int key;
         switch(i % 5)
         {
            case 0:
               key = 47;
               break;
            case 1:
               key = 3;
               break;
            case 2:
               key = 117;
               break;
            case 3:
               key = 57;
               break;
            default:
               key = 53;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }
   
}
