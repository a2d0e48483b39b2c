/*
 * Edits the occupancy and override settings of a wall module's configuration and mirrors them on a
 * simulated segment display. makeStaticReferences binds named child widgets and subscribes
 * listener objects. reset then pulls the occupancy override configuration through the UI framework
 * controller and session, and pushes it into checkboxes, value fields, radios and display
 * segments. Listener classes reach the private helpers through the static access methods and share
 * the applied flags and activeOverrideCount. On unload the five occupancy values are read back
 * into a request bean and submitted; an error response raises a dialog and StepContainerException.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusConfigDialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOccupancyValuesConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BIntegerTextField;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.StepContainerException;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.generic.ui.framework.UIFwController;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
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

public class BOccAndOverrideScreenPane extends BKFPaneBase {
   public static UIFwController uiController;
   /**
    * Static, so one value is shared by every instance of this pane. Each makeStaticReferences call
    * overwrites it with the dialog's session id, and every request this pane creates uses it.
    */
   public static String sessionId;
   BLabel titleLabel;
   BLabel headerBar;
   BDialog dialog;
   BBorderPane occupancyBorderPane;
   BButton toggleButton;
   BCheckBox occupancyCheckBox;
   BLabel occupancyLabel;
   BCheckBox occupiedCheckBox;
   BCheckBox unoccupiedCheckBox;
   BCheckBox bypassCheckBox;
   BLabel occupiedStatusLabel;
   BLabel unoccupiedStatusLabel;
   BLabel bypassStatusLabel;
   BButton occupiedButton;
   BButton unoccupiedButton;
   BButton bypassButton;
   BRadioButton statusRadioOne;
   BRadioButton statusRadioTwo;
   BRadioButton statusRadioThree;
   ToggleCommandGroup statusToggleGroup;
   BBorderPane optionsPane;
   BLabel occupiedValueLabel;
   BLabel unoccupiedValueLabel;
   BLabel bypassValueLabel;
   BLabel standbyValueLabel;
   BLabel nullValueLabel;
   BIntegerTextField occupiedField;
   BIntegerTextField unoccupiedField;
   BIntegerTextField bypassField;
   BIntegerTextField standbyField;
   BIntegerTextField nullField;
   BLabel footerBar;
   BBorderPane segmentsPane;
   BWidget segmentsWidget;
   /**
    * Simulated display built in bindWidgets; every segment change in this class is written through
    * it.
    */
   BDisplaySegments displaySegments;
   BLabel nextKeyLabel;
   BLabel cancelKeyLabel;
   BButton leftKey;
   BButton middleKey;
   BButton rightKey;
   BButton okButton;
   BButton cancelButton;
   /**
    * This field and the dialog fields below it, down to the max time labels, stay null until one
    * of the bindDlgRadios methods runs.
    */
   BBorderPane timedOverrideDetails;
   BRadioButton continuousRadio;
   BRadioButton hoursRadio;
   BRadioButton daysRadio;
   ToggleCommandGroup overrideTypeGroup;
   BCheckBox networkBypassCheckBox;
   public BLabel lblMinTime;
   public BLabel lblMaxTime;
   public BLabel lblOverrideDlgNote;
   BHoneywellSpinner minTimeDaysSpinner;
   BHoneywellSpinner minTimeHoursSpinner;
   BHoneywellSpinner minTimeMinutesSpinner;
   BLabel minTimeDaysLabel;
   BLabel minTimeHoursLabel;
   BLabel minTimeMinutesLabel;
   BHoneywellSpinner maxTimeDaysSpinner;
   BHoneywellSpinner maxTimeHoursSpinner;
   BHoneywellSpinner maxTimeMinutesSpinner;
   BLabel maxTimeDaysLabel;
   BLabel maxTimeHoursLabel;
   BLabel maxTimeMinutesLabel;
   /**
    * Set by updateOverrideSegments once an override has been shown, so later calls move on from
    * occupied to unoccupied and then to bypass; resetState clears all three.
    */
   boolean occupancyApplied;
   boolean unoccupiedApplied;
   boolean bypassApplied;
   boolean stateFlagFour;
   boolean stateFlagFive;
   /**
    * Taken from the dialog in makeStaticReferences. It must be set before reset,
    * loadOccupancyConfig or saveOccupancyValues run, since each of them creates requests through
    * it.
    */
   UIFwController uiFwController;
   BOccupancyOverrideConfig occupancyOverrideConfig;
   BOccupancyValuesConfig occupancyValuesConfig;
   /**
    * Details of the three overrides, fetched by name from occupancyOverrideConfig in
    * loadOccupancyConfig and fetched again in updateOverrideSegments.
    */
   BOverrideDetailsConfig occupancyOverrideDetails;
   BOverrideDetailsConfig unoccupiedOverrideDetails;
   BOverrideDetailsConfig bypassOverrideDetails;
   /**
    * Compared with the first string table entry in setOverrideControlsEnabled. resetState sets it
    * to null, and String.equals returns false for null, so that check then takes the not-equal
    * branch.
    */
   String pendingOverrideName;
   /**
    * The methods below compare override types with the literals 0, 1 and 2 directly: 0 selects
    * continuousRadio, 1 selects hoursRadio and 2 selects daysRadio.
    */
   final int continuousOverrideType = 0;
   final int timedOverrideType = 1;
   /**
    * Zeroed by updateDisplay and by resetState.
    */
   int displayStateIndex;
   /**
    * Counts the overrides shown by updateOverrideSegments since the last updateDisplay. Listeners
    * read and write it through getActiveOverrideCount and setActiveOverrideCount.
    */
   private int activeOverrideCount;
   /**
    * Holds the class the static initializer loads, so loadClass runs only while this is still
    * null.
    */
   static Class cachedClass;
   // Encoded string table, decoded when the class is loaded
   private static final String[] stringTable = {decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")),
           decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
           decodeString(decodeChars(""))};
   /**
    * Assigned once in the static initializer from the class loaded there; getType returns it.
    */
   public static final Type TYPE;

   public Type getType() {
      return TYPE;
   }

   /**
    * Binding must come before registerListeners, because the listeners subscribe to the widgets
    * that bindWidgets stores in the fields. Each call creates and subscribes a new set of listener
    * objects.
    */
   public void makeStaticReferences(BWidget widget) {
      this.uiFwController = BSBusConfigDialog.uiController;
      sessionId = BSBusConfigDialog.sessionId;
      this.bindWidgets(widget);
      this.registerListeners();
   }

   /**
    * Reloads the screen only when the container reports an LCD model; otherwise the widgets keep
    * what they showed before. The cast requires the container to be a BKFContainer.
    */
   public void reset() {
      BUtilityClass.LOG.trace(stringTable[17]);
      if(((BKFContainer)this.getContainer()).isLCDModel()) {
         this.loadOccupancyConfig();
      }

   }

   /**
    * Fetches the wall module bean from the session, takes its occupancy override configuration and
    * values, then fills the widgets in a fixed order. setValueFieldsEnabled must run before
    * showOccupancyValues, because showOccupancyValues writes numbers only into enabled fields and
    * blanks the rest. The status display code chooses the radio: 0 selects statusRadioOne, 1
    * selects statusRadioTwo, and any other value, for example 2 or 7, falls to statusRadioThree.
    */
   private final void loadOccupancyConfig() {
      // The request is created only to reach its session. The bean found there must be a
      // BSBusWallModule, or the cast throws.
      this.occupancyOverrideConfig = ((BSBusWallModule)this.uiFwController.createRequest(sessionId, stringTable[60])
              .getSession().getBean(stringTable[59])).getKFConfiguration().getOccupancyOverrideConfig();
      this.occupancyValuesConfig = this.occupancyOverrideConfig.getOccupancyValuesConfig();
      IUIFwRequest request = this.uiFwController.createRequest(sessionId, stringTable[58]);
      this.uiFwController.submitRequest(request).getForwardCfg().getName().equalsIgnoreCase(stringTable[57]);
      // Each override's details object is read by name from the configuration and refreshed by
      // readOverrideDetails before any widget shows it.
      this.occupancyOverrideDetails = (BOverrideDetailsConfig)this.occupancyOverrideConfig.get(stringTable[13]);
      this.readOverrideDetails(this.occupancyOverrideDetails);
      this.unoccupiedOverrideDetails = (BOverrideDetailsConfig)this.occupancyOverrideConfig.get(stringTable[12]);
      this.readOverrideDetails(this.unoccupiedOverrideDetails);
      this.bypassOverrideDetails = (BOverrideDetailsConfig)this.occupancyOverrideConfig.get(stringTable[16]);
      this.readOverrideDetails(this.bypassOverrideDetails);
      this.showOccupancyOverride(this.occupancyOverrideConfig);
      // The show-values flag decides whether the unoccupied and bypass rows and optionsPane are
      // visible; the occupied row is not affected.
      this.setOccupancyRowsVisible(this.occupancyOverrideConfig.getShowOccOverrideValuesConfig());
      this.setValueFieldsEnabled(this.occupancyOverrideConfig.getOccupancyValueStatusArray());
      this.showOccupancyValues(this.occupancyValuesConfig);
      int statusDisplay = this.occupancyOverrideConfig.getOccupnacyStatusDisplay();
      if(statusDisplay == 0) {
         this.statusRadioOne.setSelected(true);
      } else if(1 == statusDisplay) {
         this.statusRadioTwo.setSelected(true);
      } else {
         this.statusRadioThree.setSelected(true);
      }

      // Runs last, once all configuration fields are cached, because it reads
      // occupancyOverrideConfig to choose which display segments to light.
      this.updateDisplay();
   }

   /**
    * Saving runs after the base unload. A StepContainerException from saveOccupancyValues
    * propagates out of unload to its caller.
    */
   public void unload() throws StepContainerException {
      super.unload();
      this.saveOccupancyValues(true);
   }

   /**
    * Fills the values bean of a new request from the five fields, submits it, and turns error
    * responses into a dialog plus StepContainerException. An enabled field must hold integer text,
    * otherwise Integer.parseInt throws NumberFormatException before anything is submitted.
    * onUnload changes the lexicon message for the first error response and turns on the second
    * error check, which is skipped when the argument is false.
    */
   void saveOccupancyValues(boolean onUnload) throws StepContainerException {
      IUIFwRequest request = this.uiFwController.createRequest(sessionId, stringTable[67]);
      BOccupancyValuesConfig valuesConfig = (BOccupancyValuesConfig)request.getBean(stringTable[69]);
      // A disabled field is stored as BUtilityClass.NOT_CONFIGURED instead of being parsed, so its
      // text is never read.
      if(!this.occupiedField.getEnabled()) {
         valuesConfig.setOccupied(BUtilityClass.NOT_CONFIGURED);
      } else {
         valuesConfig.setOccupied(Integer.parseInt(this.occupiedField.getText()));
      }

      if(!this.unoccupiedField.getEnabled()) {
         valuesConfig.setUnoccupied(BUtilityClass.NOT_CONFIGURED);
      } else {
         valuesConfig.setUnoccupied(Integer.parseInt(this.unoccupiedField.getText()));
      }

      if(!this.bypassField.getEnabled()) {
         valuesConfig.setBypass(BUtilityClass.NOT_CONFIGURED);
      } else {
         valuesConfig.setBypass(Integer.parseInt(this.bypassField.getText()));
      }

      if(!this.standbyField.getEnabled()) {
         valuesConfig.setStandby(BUtilityClass.NOT_CONFIGURED);
      } else {
         valuesConfig.setStandby(Integer.parseInt(this.standbyField.getText()));
      }

      if(!this.nullField.getEnabled()) {
         valuesConfig.setNull(BUtilityClass.NOT_CONFIGURED);
      } else {
         valuesConfig.setNull(Integer.parseInt(this.nullField.getText()));
      }

      // The array order fixes the indexes: 0 occupied, 1 unoccupied, 2 bypass, 3 standby and 4
      // null. Each block below takes a disabled field's value from the same index of the array
      // that getUniqueValueArray returns.
      int[] values = new int[]{valuesConfig.getOccupied(), valuesConfig.getUnoccupied(), valuesConfig.getBypass(), valuesConfig.getStandby(), valuesConfig.getNull()};
      int[] uniqueValues = BUtilityClass.getUniqueValueArray(values);
      // Only disabled fields are replaced. Each new value goes into both the request bean and this
      // pane's occupancyValuesConfig, so the cached configuration matches what is submitted. For
      // example, if only standby is disabled, index 3 of the returned array becomes the standby
      // value and the other four keep their parsed numbers.
      if(!this.occupiedField.getEnabled()) {
         this.occupancyValuesConfig.setOccupied(uniqueValues[0]);
         valuesConfig.setOccupied(uniqueValues[0]);
      }

      if(!this.unoccupiedField.getEnabled()) {
         this.occupancyValuesConfig.setUnoccupied(uniqueValues[1]);
         valuesConfig.setUnoccupied(uniqueValues[1]);
      }

      if(!this.bypassField.getEnabled()) {
         this.occupancyValuesConfig.setBypass(uniqueValues[2]);
         valuesConfig.setBypass(uniqueValues[2]);
      }

      if(!this.standbyField.getEnabled()) {
         this.occupancyValuesConfig.setStandby(uniqueValues[3]);
         valuesConfig.setStandby(uniqueValues[3]);
      }

      if(!this.nullField.getEnabled()) {
         this.occupancyValuesConfig.setNull(uniqueValues[4]);
         valuesConfig.setNull(uniqueValues[4]);
      }

      // The forward name of the response selects the outcome. A name that matches none of the
      // checked entries ends the method without error.
      IUIFwResponse response = this.uiFwController.submitRequest(request);
      if(response.getForwardCfg().getName().equalsIgnoreCase(stringTable[70])) {
         // Both paths show an error dialog and throw; onUnload only changes which lexicon text the
         // dialog shows.
         if(onUnload) {
            BDialog.error(this, stringTable[66], (new BUtilityClass()).getTextFromLexicon(stringTable[64]));
            throw new StepContainerException(null);
         }

         BDialog.error(this, stringTable[66], (new BUtilityClass()).getTextFromLexicon(stringTable[68]));
         throw new StepContainerException(null);
      } else if(onUnload && response.getForwardCfg().getName().equalsIgnoreCase(stringTable[65])) {
         BDialog.error(this, stringTable[66], (new BUtilityClass()).getTextFromLexicon(stringTable[72]));
         throw new StepContainerException(null);
      } else if(response.getForwardCfg().getName().equalsIgnoreCase(stringTable[71])) {
         BDialog.error(this, stringTable[66], (new BUtilityClass()).getTextFromLexicon(stringTable[68]));
         throw new StepContainerException(null);
      }
   }

   /**
    * The base load runs first, and then the container is told this pane is active. The cast
    * assumes the container is a BKFContainer.
    */
   public void load() throws StepContainerException {
      super.load();
      ((BKFContainer)this.getContainer()).setActivePane(this);
   }

   /**
    * Selects the override type radio and copies the stored times into the spinners. Type 0 only
    * sets the radios. Types 1 and 2 fill the hour and minute spinners or the day spinners, unless
    * network bypass is set; in that case only the checkbox is selected and the spinners keep their
    * values. Any other type leaves every widget untouched. This method only ever selects
    * networkBypassCheckBox and never clears it.
    */
   private final void showOverrideDetails(BOverrideDetailsConfig config) {
      if(config.getOverrideType() == 0) {
         this.continuousRadio.setSelected(true);
         this.hoursRadio.setSelected(false);
         this.daysRadio.setSelected(false);
      } else if(1 == config.getOverrideType()) {
         this.continuousRadio.setSelected(false);
         this.hoursRadio.setSelected(true);
         this.daysRadio.setSelected(false);
         if(config.isNetworkBypass()) {
            this.networkBypassCheckBox.setSelected(true);
         } else {
            this.minTimeHoursSpinner.setValue(config.getMinTimeHours());
            this.minTimeMinutesSpinner.setValue(config.getMinTimeMinutes());
            this.maxTimeHoursSpinner.setValue(config.getMaxTimeHours());
            this.maxTimeMinutesSpinner.setValue(config.getMaxTimeMinutes());
         }
      } else if(2 == config.getOverrideType()) {
         this.continuousRadio.setSelected(false);
         this.hoursRadio.setSelected(false);
         this.daysRadio.setSelected(true);
         if(config.isNetworkBypass()) {
            this.networkBypassCheckBox.setSelected(true);
         } else {
            this.minTimeDaysSpinner.setValue(config.getMinTimeDays());
            this.maxTimeDaysSpinner.setValue(config.getMaxTimeDays());
         }
      }

   }

   /**
    * Mirrors the enable flag and the three per-override flags onto the checkboxes, their buttons
    * and their status labels. The first block sets enablement for the whole group. The three flag
    * blocks run after it, so they decide the final selection of occupiedCheckBox and whether each
    * button is enabled. Each status label takes its text from a named string property of config,
    * whichever way its flag is set.
    */
   private final void showOccupancyOverride(BOccupancyOverrideConfig config) {
      if(config.getEnableOccupancyCommand()) {
         this.occupancyCheckBox.setSelected(true);
         this.occupancyLabel.setEnabled(true);
         this.occupiedCheckBox.setSelected(true);
         this.occupiedCheckBox.setEnabled(true);
         this.unoccupiedCheckBox.setEnabled(true);
         this.bypassCheckBox.setEnabled(true);
         this.occupiedButton.setEnabled(true);
         this.unoccupiedButton.setEnabled(false);
         this.bypassButton.setEnabled(false);
         this.statusRadioTwo.setEnabled(true);
      } else {
         this.occupancyCheckBox.setSelected(false);
         this.occupiedCheckBox.setSelected(false);
         this.occupiedCheckBox.setEnabled(false);
         this.unoccupiedCheckBox.setEnabled(false);
         this.bypassCheckBox.setEnabled(false);
         this.occupancyLabel.setEnabled(false);
         this.statusRadioTwo.setEnabled(false);
      }

      config.get(stringTable[11]);
      // The named property is cast to BBoolean, so the slot must exist and hold a boolean, or the
      // call throws.
      if(((BBoolean)config.get(stringTable[11])).getBoolean()) {
         this.occupiedCheckBox.setSelected(true);
         this.occupiedButton.setEnabled(true);
         this.occupiedStatusLabel.setText(((BString)config.get(stringTable[62])).getString());
      } else {
         this.occupiedCheckBox.setSelected(false);
         this.occupiedButton.setEnabled(false);
         this.occupiedStatusLabel.setText(((BString)config.get(stringTable[62])).getString());
      }

      config.get(stringTable[10]);
      if(((BBoolean)config.get(stringTable[10])).getBoolean()) {
         this.unoccupiedCheckBox.setSelected(true);
         this.unoccupiedButton.setEnabled(true);
         this.unoccupiedStatusLabel.setText(((BString)config.get(stringTable[61])).getString());
      } else {
         this.unoccupiedCheckBox.setSelected(false);
         this.unoccupiedButton.setEnabled(false);
         this.unoccupiedStatusLabel.setText(((BString)config.get(stringTable[61])).getString());
      }

      config.get(stringTable[9]);
      if(((BBoolean)config.get(stringTable[9])).getBoolean()) {
         this.bypassCheckBox.setSelected(true);
         this.bypassButton.setEnabled(true);
         this.bypassStatusLabel.setText(((BString)config.get(stringTable[63])).getString());
      } else {
         this.bypassCheckBox.setSelected(false);
         this.bypassButton.setEnabled(false);
         this.bypassStatusLabel.setText(((BString)config.get(stringTable[63])).getString());
      }

   }

   /**
    * Shows or hides the unoccupied and bypass rows together with optionsPane, and sets the toggle
    * button text to one of two string table entries. The occupied row stays visible in both cases.
    */
   private final void setOccupancyRowsVisible(boolean visible) {
      if(visible) {
         this.toggleButton.setText(stringTable[74]);
         this.unoccupiedCheckBox.setVisible(true);
         this.unoccupiedButton.setVisible(true);
         this.unoccupiedStatusLabel.setVisible(true);
         this.bypassCheckBox.setVisible(true);
         this.bypassButton.setVisible(true);
         this.bypassStatusLabel.setVisible(true);
         this.optionsPane.setVisible(true);
      } else {
         this.toggleButton.setText(stringTable[73]);
         this.unoccupiedCheckBox.setVisible(false);
         this.unoccupiedButton.setVisible(false);
         this.unoccupiedStatusLabel.setVisible(false);
         this.bypassCheckBox.setVisible(false);
         this.bypassButton.setVisible(false);
         this.bypassStatusLabel.setVisible(false);
         this.optionsPane.setVisible(false);
      }

   }

   /**
    * The array must have at least five entries, indexed 0 occupied, 1 unoccupied, 2 bypass, 3
    * standby and 4 null. A shorter array throws ArrayIndexOutOfBoundsException partway, after some
    * fields have already changed. Each label follows its field. The enabled state set here later
    * decides what showOccupancyValues, readOccupancyValues and saveOccupancyValues do with each
    * field.
    */
   private final void setValueFieldsEnabled(boolean[] enabled) {
      this.occupiedField.setEnabled(enabled[0]);
      this.occupiedValueLabel.setEnabled(enabled[0]);
      this.unoccupiedField.setEnabled(enabled[1]);
      this.unoccupiedValueLabel.setEnabled(enabled[1]);
      this.bypassField.setEnabled(enabled[2]);
      this.bypassValueLabel.setEnabled(enabled[2]);
      this.standbyField.setEnabled(enabled[3]);
      this.standbyValueLabel.setEnabled(enabled[3]);
      this.nullField.setEnabled(enabled[4]);
      this.nullValueLabel.setEnabled(enabled[4]);
   }

   /**
    * Writes a value only into enabled fields and blanks disabled ones, so it relies on
    * setValueFieldsEnabled having run first. For example, with enabled {true, false, true, true,
    * true} and unoccupied stored as 2, the unoccupied field still shows an empty string.
    */
   private final void showOccupancyValues(BOccupancyValuesConfig config) {
      BUtilityClass.LOG.trace(stringTable[18]);
      if(this.occupiedField.getEnabled()) {
         this.occupiedField.setText(String.valueOf(config.getOccupied()));
      } else {
         this.occupiedField.setText("");
      }

      if(this.unoccupiedField.getEnabled()) {
         this.unoccupiedField.setText(String.valueOf(config.getUnoccupied()));
      } else {
         this.unoccupiedField.setText("");
      }

      if(this.bypassField.getEnabled()) {
         this.bypassField.setText(String.valueOf(config.getBypass()));
      } else {
         this.bypassField.setText("");
      }

      if(this.standbyField.getEnabled()) {
         this.standbyField.setText(String.valueOf(config.getStandby()));
      } else {
         this.standbyField.setText("");
      }

      if(this.nullField.getEnabled()) {
         this.nullField.setText(String.valueOf(config.getNull()));
      } else {
         this.nullField.setText("");
      }

   }

   /**
    * Fills the given bean in place from the fields and returns that same object. An enabled field
    * must hold integer text, the same rule as in saveOccupancyValues.
    */
   private final BOccupancyValuesConfig readOccupancyValues(BOccupancyValuesConfig config) {
      if(!this.occupiedField.getEnabled()) {
         config.setOccupied(BUtilityClass.NOT_CONFIGURED);
      } else {
         config.setOccupied(Integer.parseInt(this.occupiedField.getText()));
      }

      if(!this.unoccupiedField.getEnabled()) {
         config.setUnoccupied(BUtilityClass.NOT_CONFIGURED);
      } else {
         config.setUnoccupied(Integer.parseInt(this.unoccupiedField.getText()));
      }

      if(!this.bypassField.getEnabled()) {
         config.setBypass(BUtilityClass.NOT_CONFIGURED);
      } else {
         config.setBypass(Integer.parseInt(this.bypassField.getText()));
      }

      if(!this.standbyField.getEnabled()) {
         config.setStandby(BUtilityClass.NOT_CONFIGURED);
      } else {
         config.setStandby(Integer.parseInt(this.standbyField.getText()));
      }

      if(!this.nullField.getEnabled()) {
         config.setNull(255);
      } else {
         config.setNull(Integer.parseInt(this.nullField.getText()));
      }

      return config;
   }

   /**
    * Needs bindWidgets to have run, because each listener is subscribed to a widget read from a
    * field. leftKey gets no listener, and bindWidgets leaves it disabled.
    */
   private final void registerListeners() {
      (new ToggleOverrideListener(this)).subscribe(this.toggleButton);
      (new OccupancyCheckListener(this)).subscribe(this.occupancyCheckBox);
      (new OccupiedCheckListener(this)).subscribe(this.occupiedCheckBox);
      (new UnoccupiedCheckListener(this)).subscribe(this.unoccupiedCheckBox);
      (new BypassCheckListener(this)).subscribe(this.bypassCheckBox);
      (new OccupiedButtonListener(this)).subscribe(this.occupiedButton);
      (new UnoccupiedButtonListener(this)).subscribe(this.unoccupiedButton);
      (new BypassButtonListener(this)).subscribe(this.bypassButton);
      (new StatusRadioOneListener(this)).subscribe(this.statusRadioOne);
      (new StatusRadioTwoListener(this)).subscribe(this.statusRadioTwo);
      (new StatusRadioThreeListener(this)).subscribe(this.statusRadioThree);
      (new RightKeyListener(this)).subscribe(this.rightKey);
      (new OccOverrideToggleListener(this)).subscribe(this.middleKey);
   }

   /**
    * Shows at most one override per call: the first of occupied, unoccupied and bypass whose flag
    * is set and which has not been applied yet. It clears the alphanumeric segments, lights that
    * override's segments, shows its details, marks it applied and adds one to activeOverrideCount.
    * Example: with occupied off and unoccupied and bypass on, the first call shows unoccupied and
    * the count becomes 1. The second shows bypass and the count becomes 2. A third call only
    * clears the alphanumeric segments.
    */
   void updateOverrideSegments() {
      this.displaySegments.hideAllAlphaNumericSegments();
      if(!this.occupancyApplied && ((BBoolean)this.occupancyOverrideConfig.get(stringTable[11])).getBoolean()) {
         this.setOccupancySegment(4, true);
         this.setOccupancySegment(5, true);
         this.setOccupancySegment(3, false);
         this.setOccupancySegment(2, false);
         // The details are fetched by name here instead of being taken from the cached field, and
         // the field is updated to the fetched object.
         this.occupancyOverrideDetails =
                 (BOverrideDetailsConfig)this.occupancyOverrideConfig.get(stringTable[13]);
         this.showOverrideSegments(this.occupancyOverrideDetails);
         this.occupancyApplied = true;
         ++this.activeOverrideCount;
      } else if(!this.unoccupiedApplied && ((BBoolean)this.occupancyOverrideConfig.get(stringTable[10])).getBoolean()) {
         BUtilityClass.LOG.trace(stringTable[15]);
         this.setOccupancySegment(4, false);
         this.setOccupancySegment(5, false);
         this.setOccupancySegment(3, true);
         this.setOccupancySegment(2, false);
         this.unoccupiedOverrideDetails =
                 (BOverrideDetailsConfig)this.occupancyOverrideConfig.get(stringTable[12]);
         this.showOverrideSegments(this.unoccupiedOverrideDetails);
         this.unoccupiedApplied = true;
         ++this.activeOverrideCount;
      } else if(!this.bypassApplied && ((BBoolean)this.occupancyOverrideConfig.get(stringTable[9])).getBoolean()) {
         BUtilityClass.LOG.trace(stringTable[14]);
         this.setOccupancySegment(4, false);
         this.setOccupancySegment(5, false);
         this.setOccupancySegment(3, false);
         this.setOccupancySegment(2, true);
         this.bypassOverrideDetails =
                 (BOverrideDetailsConfig)this.occupancyOverrideConfig.get(stringTable[16]);
         this.showOverrideSegments(this.bypassOverrideDetails);
         this.bypassApplied = true;
         ++this.activeOverrideCount;
      }

   }

   /**
    * Counts how many of the three override flags are set, giving 0 to 3. It ignores the applied
    * flags and activeOverrideCount.
    */
   int countActiveOverrides() {
      int count = 0;
      if(((BBoolean)this.occupancyOverrideConfig.get(stringTable[11])).getBoolean()) {
         ++count;
      }

      if(((BBoolean)this.occupancyOverrideConfig.get(stringTable[10])).getBoolean()) {
         ++count;
      }

      if(((BBoolean)this.occupancyOverrideConfig.get(stringTable[9])).getBoolean()) {
         ++count;
      }

      return count;
   }

   /**
    * Copies each named property of config that is present into its typed setter on the same
    * object; a property that is absent leaves the existing value unchanged. A null config is
    * logged and otherwise ignored. The casts require network bypass to be a BBoolean and the six
    * time values to be BInteger.
    */
   private final void readOverrideDetails(BOverrideDetailsConfig config) {
      if(config == null) {
         BUtilityClass.LOG.trace(stringTable[7]);
      } else {
         if(config.get(stringTable[3]) != null) {
            config.setNetworkBypass(((BBoolean)config.get(stringTable[3])).getBoolean());
         }

         if(config.get(stringTable[2]) != null) {
            config.setMinTimeDays(((BInteger)config.get(stringTable[2])).getInt());
         }

         if(config.get(stringTable[8]) != null) {
            config.setMaxTimeDays(((BInteger)config.get(stringTable[8])).getInt());
         }

         if(config.get(stringTable[6]) != null) {
            config.setMinTimeHours(((BInteger)config.get(stringTable[6])).getInt());
         }

         if(config.get(stringTable[5]) != null) {
            config.setMaxTimeHours(((BInteger)config.get(stringTable[5])).getInt());
         }

         if(config.get(stringTable[1]) != null) {
            config.setMinTimeMinutes(((BInteger)config.get(stringTable[1])).getInt());
         }

         if(config.get(stringTable[4]) != null) {
            config.setMaxTimeMinutes(((BInteger)config.get(stringTable[4])).getInt());
         }

      }
   }

   /**
    * Writes the override label and time into the simulated display. Type 1 shows the minimum time
    * as hours and minutes, and type 2 shows the minimum days; with network bypass, both pass empty
    * strings instead. Any other type, such as 0, hides the numeric segments and lights segment 1
    * without segment 0. Failures from showLabelInAlphaNumSegments are printed and do not stop the
    * segment updates.
    */
   private final void showOverrideSegments(BOverrideDetailsConfig config) {
      if(1 == config.getOverrideType()) {
         try {
            this.displaySegments.showLabelInAlphaNumSegments(stringTable[76]);
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.setOccupancySegment(1, true);
         this.setOccupancySegment(0, true);
         if(!config.isNetworkBypass()) {
            // Only the minimum time is displayed. For example, a minimum of 3 hours 0 minutes is
            // passed as the strings "3" and "0".
            this.displaySegments.showOverrideRemainingTime((new Integer(config.getMinTimeHours())).toString(),
                    (new Integer(config.getMinTimeMinutes())).toString());
         } else {
            this.displaySegments.showOverrideRemainingTime("", "");
         }
      } else if(2 == config.getOverrideType()) {
         try {
            this.displaySegments.showLabelInAlphaNumSegments(stringTable[75]);
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.setOccupancySegment(1, true);
         this.setOccupancySegment(0, true);
         if(!config.isNetworkBypass()) {
            // For example, a minimum of 2 days is passed as the string "2".
            this.displaySegments.showTimeInDays((new Integer(config.getMinTimeDays())).toString());
         } else {
            this.displaySegments.showTimeInDays("");
         }
      } else {
         try {
            this.displaySegments.showLabelInAlphaNumSegments(stringTable[77]);
         } catch (Exception e) {
            e.printStackTrace();
         }

         // Continuous or unknown types carry no time, so the numeric segments are cleared.
         this.displaySegments.hideAllNumericSegments();
         this.setOccupancySegment(1, true);
         this.setOccupancySegment(0, false);
      }

   }

   /**
    * Resets the counters, hides the key labels, disables rightKey and clears the display, then
    * lights segments according to the status display mode. Mode 0 always shows the occupied
    * pattern. Mode 1 shows segments for the flags that are set. Any other mode shows no occupancy
    * segments. In every mode segment 6 follows the enable flag, and in mode 1 everything stays off
    * when the command is disabled. middleKey is enabled or disabled only in mode 0.
    */
   private final void updateDisplay() {
      boolean segmentShown = false;
      this.displayStateIndex = 0;
      this.activeOverrideCount = 0;
      this.cancelKeyLabel.setVisible(false);
      this.nextKeyLabel.setVisible(false);
      this.rightKey.setEnabled(false);
      this.displaySegments.hideAllAlphaNumericSegments();
      this.displaySegments.hideAllNumericSegments();
      this.displaySegments.showOccOverrideSegment(1, false);
      this.displaySegments.showOccOverrideSegment(0, false);
      if(this.occupancyOverrideConfig.getOccupnacyStatusDisplay() == 0) {
         this.setOccupancySegment(4, true);
         this.setOccupancySegment(5, true);
         this.setOccupancySegment(3, false);
         this.setOccupancySegment(2, false);
         if(this.occupancyOverrideConfig.getEnableOccupancyCommand()) {
            this.setOccupancySegment(6, true);
            this.middleKey.setEnabled(true);
         } else {
            this.setOccupancySegment(6, false);
            this.middleKey.setEnabled(false);
         }
      } else if(1 == this.occupancyOverrideConfig.getOccupnacyStatusDisplay()) {
         if(this.occupancyOverrideConfig.getEnableOccupancyCommand()) {
            this.setOccupancySegment(6, true);
            // The first set flag, in the order occupied, unoccupied, bypass, gets the normal
            // pattern and sets segmentShown; flags found after it light disabled segments instead.
            // Example: with occupied and unoccupied set and bypass not set, the occupied pattern
            // lights 4 and 5. The unoccupied block then lights disabled segments 3 and 4 and
            // lights 4 and 5 again, and segment 2 stays off.
            if(((BBoolean)this.occupancyOverrideConfig.get(stringTable[11])).getBoolean()) {
               this.setOccupancySegment(4, true);
               this.setOccupancySegment(5, true);
               this.setOccupancySegment(3, false);
               this.setOccupancySegment(2, false);
               segmentShown = true;
            }

            if(((BBoolean)this.occupancyOverrideConfig.get(stringTable[10])).getBoolean()) {
               if(segmentShown) {
                  this.setOccupancyDisabledSegment(3, true);
                  this.setOccupancyDisabledSegment(4, true);
                  this.setOccupancySegment(4, true);
                  this.setOccupancySegment(5, true);
               } else {
                  this.setOccupancySegment(3, true);
                  this.setOccupancySegment(4, true);
                  this.setOccupancySegment(5, false);
                  segmentShown = true;
               }

               this.setOccupancySegment(2, false);
            }

            if(((BBoolean)this.occupancyOverrideConfig.get(stringTable[9])).getBoolean()) {
               if(segmentShown) {
                  this.setOccupancyDisabledSegment(2, true);
               } else {
                  this.setOccupancySegment(2, true);
                  this.setOccupancySegment(4, false);
                  this.setOccupancySegment(5, false);
                  this.setOccupancySegment(3, false);
                  segmentShown = true;
               }
            }

            // With the command enabled but no flag set, all four occupancy segments are turned
            // off.
            if(!segmentShown) {
               this.setOccupancySegment(4, false);
               this.setOccupancySegment(5, false);
               this.setOccupancySegment(3, false);
               this.setOccupancySegment(2, false);
            }
         } else {
            this.setOccupancySegment(6, false);
            this.setOccupancySegment(4, false);
            this.setOccupancySegment(5, false);
            this.setOccupancySegment(3, false);
            this.setOccupancySegment(2, false);
         }
      } else {
         if(this.occupancyOverrideConfig.getEnableOccupancyCommand()) {
            this.setOccupancySegment(6, true);
         } else {
            this.setOccupancySegment(6, false);
         }

         this.setOccupancySegment(4, false);
         this.setOccupancySegment(5, false);
         this.setOccupancySegment(3, false);
         this.setOccupancySegment(2, false);
      }

   }

   /**
    * Every segment change goes through displaySegments here, so both the normal and the disabled
    * segment helpers share one display.
    */
   private final void setOccupancySegment(int segment, boolean visible) {
      this.displaySegments.showOccOverrideSegment(segment, visible);
   }

   private final void setOccupancyDisabledSegment(int segment, boolean visible) {
      this.displaySegments.showOccOverrideDisabledSegment(segment, visible);
   }

   /**
    * Takes the hour and day radios from the dialog pane without changing their text, then binds
    * the rest of the dialog.
    */
   private final void bindDlgRadios(BOccAndOverrideDlgScreenPane pane) {
      this.hoursRadio = pane.rbTimedOverrideInHours;
      this.daysRadio = pane.rbTimedOverrideInDays;
      this.bindDlgControls(pane);
   }

   /**
    * Does the same as bindDlgRadios, but first sets the hour and day radio texts from two string
    * table entries.
    */
   private final void bindDlgRadiosLabeled(BOccAndOverrideDlgScreenPane pane) {
      this.hoursRadio = pane.rbTimedOverrideInHours;
      this.hoursRadio.setText(stringTable[56]);
      this.daysRadio = pane.rbTimedOverrideInDays;
      this.daysRadio.setText(stringTable[55]);
      this.bindDlgControls(pane);
   }

   /**
    * Has the same body as bindDlgRadiosLabeled.
    */
   private final void bindDlgRadiosRelabeled(BOccAndOverrideDlgScreenPane pane) {
      this.hoursRadio = pane.rbTimedOverrideInHours;
      this.hoursRadio.setText(stringTable[56]);
      this.daysRadio = pane.rbTimedOverrideInDays;
      this.daysRadio.setText(stringTable[55]);
      this.bindDlgControls(pane);
   }

   /**
    * Points the fields at the dialog pane's widgets and subscribes a new listener to each radio,
    * to the checkbox and to the two buttons. setOverrideControlsEnabled, showOverrideDetails and
    * clearSpinners use these fields, so one of the binding methods must run first.
    */
   private final void bindDlgControls(BOccAndOverrideDlgScreenPane pane) {
      this.continuousRadio = pane.rbContinuousOverride;
      this.timedOverrideDetails = pane.bpTimedOverrideDetails;
      this.overrideTypeGroup = pane.tcgOverrideTypeGroup;
      this.cancelButton = pane.btCancel;
      this.okButton = pane.btOk;
      this.minTimeDaysSpinner = pane.spnMinTimeDays;
      this.minTimeHoursSpinner = pane.spnMinTimeHours;
      this.minTimeMinutesSpinner = pane.spnMinTimeMinutes;
      this.minTimeDaysLabel = pane.lblMinTimeDays;
      this.minTimeHoursLabel = pane.lblMinTimeHours;
      this.minTimeMinutesLabel = pane.lblMinTimeMinutes;
      this.maxTimeDaysSpinner = pane.spnMaxTimeDays;
      this.maxTimeHoursSpinner = pane.spnMaxTimeHours;
      this.maxTimeMinutesSpinner = pane.spnMaxTimeMinutes;
      this.maxTimeDaysLabel = pane.lblMaxTimeDays;
      this.maxTimeHoursLabel = pane.lblMaxTimeHours;
      this.maxTimeMinutesLabel = pane.lblMaxTimeMinutes;
      this.lblMinTime = pane.lblMinTime;
      this.lblMaxTime = pane.lblMaxTime;
      this.lblOverrideDlgNote = pane.lblOverrideDlgNote;
      this.networkBypassCheckBox = pane.cbNetworkBypassTime;
      (new ContinuousRadioListener(this)).subscribe(this.continuousRadio);
      (new HoursRadioListener(this)).subscribe(this.hoursRadio);
      (new DaysRadioListener(this)).subscribe(this.daysRadio);
      (new NetworkBypassListener(this)).subscribe(this.networkBypassCheckBox);
      (new OkListener(this)).subscribe(this.okButton);
      (new CancelListener(this)).subscribe(this.cancelButton);
   }

   /**
    * Clears all six spinners: days, hours and minutes, for both the minimum and the maximum.
    */
   private final void clearSpinners() {
      this.minTimeDaysSpinner.clearValue();
      this.minTimeHoursSpinner.clearValue();
      this.minTimeMinutesSpinner.clearValue();
      this.maxTimeDaysSpinner.clearValue();
      this.maxTimeHoursSpinner.clearValue();
      this.maxTimeMinutesSpinner.clearValue();
   }

   /**
    * Sets enablement, visibility and default values of the dialog's controls for an override type.
    * branchFlag, read from BKFPaneBase, decides whether the method stops after the first matching
    * block (0) or continues into later blocks. With network bypass set, every time control is
    * disabled and the checkbox is selected. With branchFlag 0 the method returns there; otherwise
    * the type block below also runs and sets the checkbox and spinners again.
    */
   private final void setOverrideControlsEnabled(int overrideType, BOverrideDetailsConfig config) {
      int branchFlag = BKFPaneBase.branchFlag;
      boolean networkBypass = config.isNetworkBypass();
      if(networkBypass) {
         this.timedOverrideDetails.setEnabled(true);
         this.networkBypassCheckBox.setEnabled(true);
         this.networkBypassCheckBox.setSelected(networkBypass);
         this.minTimeHoursLabel.setEnabled(false);
         this.minTimeHoursSpinner.setEnabled(false);
         this.maxTimeHoursLabel.setEnabled(false);
         this.maxTimeHoursSpinner.setEnabled(false);
         this.minTimeMinutesLabel.setEnabled(false);
         this.minTimeMinutesSpinner.setEnabled(false);
         this.maxTimeMinutesLabel.setEnabled(false);
         this.maxTimeMinutesSpinner.setEnabled(false);
         this.minTimeDaysLabel.setEnabled(false);
         this.minTimeDaysSpinner.setEnabled(false);
         this.maxTimeDaysLabel.setEnabled(false);
         this.maxTimeDaysSpinner.setEnabled(false);
         this.lblMinTime.setEnabled(false);
         this.lblMaxTime.setEnabled(false);
         this.lblOverrideDlgNote.setEnabled(false);
         if(branchFlag == 0) {
            return;
         }
      }

      // Continuous type disables all time controls. When pendingOverrideName differs from the
      // first string table entry and branchFlag is 0, the checkbox is hidden. In every other case
      // it is shown, disabled and unselected.
      if(overrideType == 0) {
         if(!stringTable[0].equals(this.pendingOverrideName)) {
            this.networkBypassCheckBox.setVisible(false);
            this.networkBypassCheckBox.setSelected(false);
            if(branchFlag != 0) {
               this.networkBypassCheckBox.setEnabled(false);
               this.networkBypassCheckBox.setSelected(false);
               this.networkBypassCheckBox.setVisible(true);
            }
         } else {
            this.networkBypassCheckBox.setEnabled(false);
            this.networkBypassCheckBox.setSelected(false);
            this.networkBypassCheckBox.setVisible(true);
         }

         this.timedOverrideDetails.setEnabled(false);
         this.minTimeHoursLabel.setEnabled(false);
         this.minTimeHoursSpinner.setEnabled(false);
         this.maxTimeHoursLabel.setEnabled(false);
         this.maxTimeHoursSpinner.setEnabled(false);
         this.minTimeMinutesLabel.setEnabled(false);
         this.minTimeMinutesSpinner.setEnabled(false);
         this.maxTimeMinutesLabel.setEnabled(false);
         this.maxTimeMinutesSpinner.setEnabled(false);
         this.minTimeDaysLabel.setEnabled(false);
         this.minTimeDaysSpinner.setEnabled(false);
         this.maxTimeDaysLabel.setEnabled(false);
         this.maxTimeDaysSpinner.setEnabled(false);
         this.lblMinTime.setEnabled(false);
         this.lblMaxTime.setEnabled(false);
         this.lblOverrideDlgNote.setEnabled(false);
         if(branchFlag == 0) {
            return;
         }
      }

      // Hour type enables hours and minutes with defaults of 3 hours 0 minutes for both minimum
      // and maximum, and disables days. The checkbox is hidden only when the name differs and
      // branchFlag is 0; otherwise it is shown enabled and unselected.
      if(1 == overrideType) {
         if(!stringTable[0].equals(this.pendingOverrideName)) {
            this.networkBypassCheckBox.setVisible(false);
            this.networkBypassCheckBox.setSelected(false);
            if(branchFlag != 0) {
               this.networkBypassCheckBox.setEnabled(true);
               this.networkBypassCheckBox.setVisible(true);
               this.networkBypassCheckBox.setSelected(false);
            }
         } else {
            this.networkBypassCheckBox.setEnabled(true);
            this.networkBypassCheckBox.setVisible(true);
            this.networkBypassCheckBox.setSelected(false);
         }

         this.lblMinTime.setEnabled(true);
         this.lblMaxTime.setEnabled(true);
         this.lblOverrideDlgNote.setEnabled(true);
         this.timedOverrideDetails.setEnabled(true);
         this.minTimeDaysLabel.setEnabled(false);
         this.minTimeDaysSpinner.setEnabled(false);
         this.maxTimeDaysLabel.setEnabled(false);
         this.maxTimeDaysSpinner.setEnabled(false);
         this.minTimeHoursLabel.setEnabled(true);
         this.minTimeHoursSpinner.setEnabled(true);
         this.minTimeHoursSpinner.setValue(3);
         this.maxTimeHoursLabel.setEnabled(true);
         this.maxTimeHoursSpinner.setEnabled(true);
         this.maxTimeHoursSpinner.setValue(3);
         this.minTimeMinutesLabel.setEnabled(true);
         this.minTimeMinutesSpinner.setEnabled(true);
         this.minTimeMinutesSpinner.setValue(0);
         this.maxTimeMinutesLabel.setEnabled(true);
         this.maxTimeMinutesSpinner.setEnabled(true);
         this.maxTimeMinutesSpinner.setValue(0);
         if(branchFlag == 0) {
            return;
         }
      }

      // Day type enables days with 1 as the default for both minimum and maximum and disables
      // hours and minutes; the checkbox follows the same rule as the hour type. Types other than
      // 0, 1 and 2 end the method with only the bypass block applied, if it ran.
      if(2 == overrideType) {
         if(!stringTable[0].equals(this.pendingOverrideName)) {
            this.networkBypassCheckBox.setVisible(false);
            this.networkBypassCheckBox.setSelected(false);
            if(branchFlag != 0) {
               this.networkBypassCheckBox.setEnabled(true);
               this.networkBypassCheckBox.setVisible(true);
               this.networkBypassCheckBox.setSelected(false);
            }
         } else {
            this.networkBypassCheckBox.setEnabled(true);
            this.networkBypassCheckBox.setVisible(true);
            this.networkBypassCheckBox.setSelected(false);
         }

         this.lblMinTime.setEnabled(true);
         this.lblMaxTime.setEnabled(true);
         this.lblOverrideDlgNote.setEnabled(true);
         this.timedOverrideDetails.setEnabled(true);
         this.minTimeHoursLabel.setEnabled(false);
         this.minTimeHoursSpinner.setEnabled(false);
         this.maxTimeHoursLabel.setEnabled(false);
         this.maxTimeHoursSpinner.setEnabled(false);
         this.minTimeMinutesLabel.setEnabled(false);
         this.minTimeMinutesSpinner.setEnabled(false);
         this.maxTimeMinutesLabel.setEnabled(false);
         this.maxTimeMinutesSpinner.setEnabled(false);
         this.minTimeDaysLabel.setEnabled(true);
         this.minTimeDaysSpinner.setEnabled(true);
         this.minTimeDaysSpinner.setValue(1);
         this.maxTimeDaysLabel.setEnabled(true);
         this.maxTimeDaysSpinner.setEnabled(true);
         this.maxTimeDaysSpinner.setValue(1);
      }

   }

   /**
    * Looks up each child of widget by a string table name and casts it, so a child of another type
    * throws ClassCastException here. The header and footer bars get solid black backgrounds, and
    * the three status labels are left aligned.
    */
   private final void bindWidgets(BWidget widget) {
      this.titleLabel = (BLabel)widget.get(stringTable[32]);
      this.titleLabel.setFont(BFont.make(stringTable[45]));
      this.headerBar = (BLabel)widget.get(stringTable[48]);
      this.headerBar.setBackground(BBrush.makeSolid(BColor.black));
      this.toggleButton = (BButton)widget.get(stringTable[30]);
      this.occupancyCheckBox = (BCheckBox)widget.get(stringTable[53]);
      this.occupancyCheckBox.setText(stringTable[43]);
      this.occupancyBorderPane = (BBorderPane)widget.get(stringTable[36]);
      this.occupancyLabel = (BLabel)widget.get(stringTable[28]);
      this.occupiedCheckBox = (BCheckBox)widget.get(stringTable[40]);
      this.unoccupiedCheckBox = (BCheckBox)widget.get(stringTable[29]);
      this.bypassCheckBox = (BCheckBox)widget.get(stringTable[46]);
      this.occupiedButton = (BButton)widget.get(stringTable[27]);
      this.unoccupiedButton = (BButton)widget.get(stringTable[41]);
      this.bypassButton = (BButton)widget.get(stringTable[54]);
      this.occupiedStatusLabel = (BLabel)widget.get(stringTable[50]);
      this.occupiedStatusLabel.setHalign(BHalign.left);
      this.unoccupiedStatusLabel = (BLabel)widget.get(stringTable[20]);
      this.unoccupiedStatusLabel.setHalign(BHalign.left);
      this.bypassStatusLabel = (BLabel)widget.get(stringTable[49]);
      this.bypassStatusLabel.setHalign(BHalign.left);
      this.statusRadioOne = (BRadioButton)widget.get(stringTable[42]);
      // Each status radio is given a ToggleCommand, and the three commands are added to
      // statusToggleGroup together.
      this.statusRadioOne.setCommand(new ToggleCommand(this.statusRadioOne, stringTable[33]), false, false);
      this.statusRadioTwo = (BRadioButton)widget.get(stringTable[23]);
      this.statusRadioTwo.setCommand(new ToggleCommand(this.statusRadioTwo, stringTable[52]), false, false);
      this.statusRadioThree = (BRadioButton)widget.get(stringTable[31]);
      this.statusRadioThree.setCommand(new ToggleCommand(this.statusRadioThree, stringTable[47]), false, false);
      this.statusToggleGroup = new ToggleCommandGroup();
      this.statusToggleGroup.add((ToggleCommand)this.statusRadioOne.getCommand());
      this.statusToggleGroup.add((ToggleCommand)this.statusRadioTwo.getCommand());
      this.statusToggleGroup.add((ToggleCommand)this.statusRadioThree.getCommand());
      this.optionsPane = (BBorderPane)widget.get(stringTable[51]);
      this.occupiedValueLabel = (BLabel)widget.get(stringTable[25]);
      this.unoccupiedValueLabel = (BLabel)widget.get(stringTable[26]);
      this.bypassValueLabel = (BLabel)widget.get(stringTable[35]);
      this.standbyValueLabel = (BLabel)widget.get(stringTable[19]);
      this.nullValueLabel = (BLabel)widget.get(stringTable[22]);
      this.occupiedField = (BIntegerTextField)widget.get(stringTable[24]);
      this.unoccupiedField = (BIntegerTextField)widget.get(stringTable[34]);
      this.bypassField = (BIntegerTextField)widget.get(stringTable[38]);
      this.standbyField = (BIntegerTextField)widget.get(stringTable[39]);
      this.nullField = (BIntegerTextField)widget.get(stringTable[37]);
      this.footerBar = (BLabel)widget.get(stringTable[44]);
      this.footerBar.setBackground(BBrush.makeSolid(BColor.black));
      this.segmentsPane = (BBorderPane)widget.get(stringTable[21]);
      // A new display is built on every bind. The three keys and the two key labels are read from
      // it after init, and registerListeners later subscribes to middleKey and rightKey.
      this.displaySegments = new BDisplaySegments();
      this.segmentsWidget = this.displaySegments.init();
      this.segmentsPane.setContent(this.segmentsWidget);
      this.segmentsPane.setBorder(BBorder.none);
      this.leftKey = this.displaySegments.getLeftKey();
      this.middleKey = this.displaySegments.getMiddleKey();
      this.rightKey = this.displaySegments.getRightKey();
      this.nextKeyLabel = this.displaySegments.getNextKeyReference();
      this.cancelKeyLabel = this.displaySegments.getMiddleKeyCancelReference();
      this.leftKey.setEnabled(false);
   }

   // Accessors used by the listener classes
   static final BOccupancyValuesConfig accessReadOccupancyValues(BOccAndOverrideScreenPane pane, BOccupancyValuesConfig config) {
      return pane.readOccupancyValues(config);
   }

   static final void accessShowOccupancyOverride(BOccAndOverrideScreenPane pane, BOccupancyOverrideConfig config) {
      pane.showOccupancyOverride(config);
   }

   static final void accessSetOccupancyRowsVisible(BOccAndOverrideScreenPane pane, boolean visible) {
      pane.setOccupancyRowsVisible(visible);
   }

   static final void accessSetValueFieldsEnabled(BOccAndOverrideScreenPane pane, boolean[] enabled) {
      pane.setValueFieldsEnabled(enabled);
   }

   static final void accessShowOccupancyValues(BOccAndOverrideScreenPane pane, BOccupancyValuesConfig config) {
      pane.showOccupancyValues(config);
   }

   static final void accessUpdateDisplay(BOccAndOverrideScreenPane pane) {
      pane.updateDisplay();
   }

   /**
    * Dialog binding has three entry points that differ only in whether the hour and day radios get
    * new text.
    */
   static final void accessBindDlgRadios(BOccAndOverrideScreenPane pane, BOccAndOverrideDlgScreenPane dlgPane) {
      pane.bindDlgRadios(dlgPane);
   }

   static final void accessReadOverrideDetails(BOccAndOverrideScreenPane pane, BOverrideDetailsConfig config) {
      pane.readOverrideDetails(config);
   }

   static final void accessSetOverrideControlsEnabled(BOccAndOverrideScreenPane pane, int overrideType, BOverrideDetailsConfig config) {
      pane.setOverrideControlsEnabled(overrideType, config);
   }

   static final void accessShowOverrideDetails(BOccAndOverrideScreenPane pane, BOverrideDetailsConfig config) {
      pane.showOverrideDetails(config);
   }

   static final void accessBindDlgRadiosLabeled(BOccAndOverrideScreenPane pane, BOccAndOverrideDlgScreenPane dlgPane) {
      pane.bindDlgRadiosLabeled(dlgPane);
   }

   static final void accessBindDlgRadiosRelabeled(BOccAndOverrideScreenPane pane, BOccAndOverrideDlgScreenPane dlgPane) {
      pane.bindDlgRadiosRelabeled(dlgPane);
   }

   /**
    * These two let listener classes read and change activeOverrideCount, which has no other
    * accessor.
    */
   static int getActiveOverrideCount(BOccAndOverrideScreenPane pane) {
      return pane.activeOverrideCount;
   }

   static void setActiveOverrideCount(BOccAndOverrideScreenPane pane, int count) {
      pane.activeOverrideCount = count;
   }

   static final void accessClearSpinners(BOccAndOverrideScreenPane pane) {
      pane.clearSpinners();
   }

   /**
    * Loads a class by name. With keepClass false it returns the element type of the named array
    * class, which is null when that class is not an array. A missing class becomes a
    * NoClassDefFoundError that carries the same message.
    */
   static Class loadClass(String className, boolean keepClass) {
      try {
         Class loaded = Class.forName(className);
         if(!keepClass) {
            loaded = loaded.getComponentType();
         }

         return loaded;
      } catch (ClassNotFoundException e) {
         String message = e.getMessage();
         throw new NoClassDefFoundError(message);
      }
   }

   /**
    * Clears the applied flags, the two other state flags, the pending name and the display index;
    * activeOverrideCount is not touched.
    */
   private final void resetState() {
      this.occupancyApplied = false;
      this.unoccupiedApplied = false;
      this.bypassApplied = false;
      this.stateFlagFour = false;
      this.stateFlagFive = false;
      this.pendingOverrideName = null;
      this.displayStateIndex = 0;
   }

   public BOccAndOverrideScreenPane() {
      this.resetState();
   }

   // First decoding pass: flips the single character of one-character strings
   private static char[] decodeChars(String text) {
      char[] chars = text.toCharArray();
      char[] current = chars;
      int length;
      char[] result;
      do {
         length = current.length;
         result = chars;
         // Strings of two or more characters are returned unchanged.
         if(length >= 2) {
            return result;
         }

         chars = result;
         current = result;
      } while(length == 0);

      result = chars;
      // The XOR changes the only character in place, and the same array is returned.
      current[0] ^= 0x66;
      return result;
   }

   // Second decoding pass: XORs each character with a five-value rolling key
   private static String decodeString(char[] chars) {
      // Works on the given array in place and returns the interned result.
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int checkEnd;
      // A checkEnd of 1 makes the loop test for the end of the array before XORing. With length 1
      // the first character is XORed before that test runs.
      if(length <= 1) {
         checkEnd = 0;
      } else {
         checkEnd = 1;
      }

      while(true) {
         if(checkEnd != 0) {
            if(limit <= index) {
               return new String(buffer).intern();
            }

            checkEnd = 0;
            continue;
         }

         char[] target = buffer;
         int position = index;
         while(true) {
            char current = target[position];
            int key;
            // The key depends on the index modulo 5, so it repeats every five characters. For
            // example, index 7 gives 7 % 5 = 2 and key 2, and index 9 gives 4 and key 102.
            switch(index % 5) {
               case 0:
                  key = 61;
                  break;
               case 1:
                  key = 30;
                  break;
               case 2:
                  key = 2;
                  break;
               case 3:
                  key = 26;
                  break;
               default:
                  key = 102;
                  break;
            }

            target[position] = (char)(current ^ key);
            ++index;
            // After each character, control goes back to the outer loop, which returns the string
            // once index reaches the length.
            if(limit != 0) {
               checkEnd = 1;
               break;
            }

            target = buffer;
            position = limit;
         }
      }
   }

   static {
      // The class is resolved once and cached, then passed to Sys.loadType, whose result becomes
      // TYPE.
      Class paneClass = cachedClass;
      if(paneClass == null) {
         // Because keepClass is false, TYPE is built from the element type of the named class.
         paneClass = loadClass(decodeString(decodeChars("")),
                 false);
         cachedClass = paneClass;
      }

      TYPE = Sys.loadType(paneClass);
   }
}
