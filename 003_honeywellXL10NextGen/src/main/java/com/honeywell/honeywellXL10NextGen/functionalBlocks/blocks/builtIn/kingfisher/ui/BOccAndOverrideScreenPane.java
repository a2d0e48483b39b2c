/*
 * Edits the occupancy and override settings of a wall module and mirrors them on a simulated
 * segment display. makeStaticReferences must run first, because it sets the controller, the
 * session id, every widget field and the listeners that the other methods dereference. load() then
 * marks the pane active on its container and calls loadConfiguration, which reads the module's
 * configuration into the checkboxes, value fields and status radios and finally repaints the
 * segments through updateStatusDisplay. unload() calls saveConfiguration, which copies the five
 * value fields into a request bean, fills disabled slots from BUtilityClass.getUniqueValueArray,
 * submits it, and turns some forward names into an error dialog plus StepContainerException. The
 * package-level static ...For methods let other classes in the package reach the private helpers
 * and the private activeOverrideCount.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BIntegerTextField;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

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

/**
 * Holds widgets from two sources: the main screen, bound by bindWidgets, and the override dialog,
 * bound later by bindDialogPane, so dialog fields stay null until one of the bind...Radios methods
 * has run.
 */
public class BOccAndOverrideScreenPane extends BKFPaneBase
{
  /**
   * This method returns the Type object that represents the Baja
   * type for this pane
   *
   * @return the Type object that represents the Baja
   * type for this pane
   */
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Assigned once in the static initializer from the class resolved there, and returned by
   * getType.
   */
  public static final Type TYPE;

  public static UIFwController uiController = null;
  /**
   * Static, so every instance shares it; makeStaticReferences overwrites it from
   * BSBusConfigDialog.sessionId, and the last pane bound sets it for all.
   */
  public static String sessionId = null;

  /**
   * Caches the class resolved in the static initializer; it starts null, so the first class
   * initialization performs the lookup.
   */
  static Class typeClass;

  /**
   * Each entry is produced by decodeString(toCharArray2(...)) during class initialization, and the
   * methods use entries purely by index as request names, bean names, property names, widget names
   * and dialog or lexicon keys, so inserting or removing an entry shifts every later index in use
   * below.
   */
  private static final String[] decodedStrings = {decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2("")),
          decodeString(toCharArray2("")), decodeString(toCharArray2("")),
          decodeString(toCharArray2(""))};

  static
  {
    Class clazz = typeClass;
    if (clazz == null)
    {
      // classForName is called with isType false, which returns getComponentType of the named
      // class; that is null for a non-array class, so the decoded name has to name an array class
      // for its element class to reach Sys.loadType.
      clazz = classForName(decodeString(toCharArray2("")), false);
      typeClass = clazz;
    }
    // If the lookup fails, classForName throws NoClassDefFoundError, so a bad name stops class
    // initialization here rather than leaving TYPE null.
    TYPE = Sys.loadType(clazz);
  }

  /**
   * The controller and session id come from BSBusConfigDialog's static fields, so that dialog must
   * have set them before this runs. bindWidgets has to precede subscribeListeners, because the
   * subscribers attach to the widget fields that bindWidgets fills; reversing them would pass null
   * widgets.
   */
  public void makeStaticReferences(BWidget w)
  {
    controller = BSBusConfigDialog.uiController;
    sessionId = BSBusConfigDialog.sessionId;
    bindWidgets(w);
    subscribeListeners();
  }

  public void reset()
  {
    // The cast requires getContainer to return a BKFContainer; any other container throws
    // ClassCastException.
    BKFContainer cont = (BKFContainer) getContainer();

    // Only an LCD-model container triggers a reload; for others reset leaves the widgets as they
    // are.
    if (cont.isLCDModel())
    {
      loadConfiguration();
    }
  }

  /**
   * Clears the per-pass state used by updateOverrideSegments and the dialog logic. Within this
   * class it runs only from the constructor, so the applied flags are not cleared between loads;
   * activeOverrideCount is not touched here and is reset by updateStatusDisplay instead.
   */
  private final void resetFlags()
  {
    occupancyApplied = false;
    bypassApplied = false;
    standbyApplied = false;
    overrideSettingsLoaded = false;
    overrideEditPending = false;
    currentOverrideMode = null;
    overrideCount = 0;
  }

  public BOccAndOverrideScreenPane()
  {
    resetFlags();
  }

  private final void loadConfiguration()
  {
    // The request is created only to reach its session; it is not submitted, and the module is
    // read from the session under decodedStrings[7] and cast, so a different bean type there
    // throws ClassCastException.
    BSBusWallModule module = (BSBusWallModule) controller.createRequest(sessionId, decodedStrings[4]).getSession().getBean(decodedStrings[7]);

    //sync this pane with wallmodule config
    occupancyOverrideConfig = module.getKFConfiguration().getOccupancyOverrideConfig();

    // The values config is taken from inside the override config, so the object shown by
    // showValues is the same one saveConfiguration later writes unique values into.
    occupancyValuesConfig = occupancyOverrideConfig.getOccupancyValuesConfig();

    // A second request, named decodedStrings[3], is built and submitted through the controller
    // before the override details are read.
    IUIFwRequest fwRequest = controller.createRequest(sessionId, decodedStrings[3]);
    IUIFwResponse fwResponse = controller.submitRequest(fwRequest);

    String resp = fwResponse.getForwardCfg().getName();
    resp.equalsIgnoreCase(decodedStrings[5]);

    // Each of the three detail objects is fetched by property name and then passed to
    // readOverrideDetails, which copies its raw properties into its typed setters; a null detail
    // is skipped there without error.
    occupiedOverrideDetails = (BOverrideDetailsConfig) occupancyOverrideConfig.get(decodedStrings[8]);
    readOverrideDetails(occupiedOverrideDetails);
    bypassOverrideDetails = (BOverrideDetailsConfig) occupancyOverrideConfig.get(decodedStrings[6]);
    readOverrideDetails(bypassOverrideDetails);
    standbyOverrideDetails = (BOverrideDetailsConfig) occupancyOverrideConfig.get(decodedStrings[2]);
    readOverrideDetails(standbyOverrideDetails);

    // Order matters: setFieldsEnabled must come before showValues, because showValues decides from
    // each field's enabled state whether to show the stored number or blank the field.
    showOccupancyOverrides(occupancyOverrideConfig);
    setDetailsVisible(occupancyOverrideConfig.getShowOccOverrideValuesConfig());
    setFieldsEnabled(occupancyOverrideConfig.getOccupancyValueStatusArray());
    showValues(occupancyValuesConfig);

    // Status display code 0 selects the occupied radio, 1 the bypass radio, and any other value
    // falls to standby, so both 2 and -1 select standby.
    int type = occupancyOverrideConfig.getOccupnacyStatusDisplay();

    if (type == 0)
    {
      occupiedStatusRadio.setSelected(true);
    }
    else if (type == 1)
    {
      bypassStatusRadio.setSelected(true);
    }
    else
    {
      standbyStatusRadio.setSelected(true);
    }

    // updateStatusDisplay reads the stored status code from the config rather than the radios, so
    // the segment display reflects the loaded configuration.
    updateStatusDisplay();
  }

  /**
   * super.unload runs before the save, so when saveConfiguration throws StepContainerException the
   * base unload has already happened; showError true selects the stricter error handling below.
   */
  public void unload() throws StepContainerException
  {
    super.unload();
    saveConfiguration(true);
  }

  /**
   * Reads the five value fields into a fresh request bean, replaces disabled slots with values
   * from BUtilityClass.getUniqueValueArray, submits, and maps the forward name to success or an
   * error. A field that is enabled but holds empty or non-numeric text makes Integer.parseInt
   * throw NumberFormatException before any request is submitted.
   */
  void saveConfiguration(boolean showError)throws StepContainerException
  {
    // The bean under decodedStrings[34] inside this request carries the values that are submitted
    // at the end.
    IUIFwRequest fwRequest = controller.
                             createRequest(sessionId, decodedStrings[36]);

    BOccupancyValuesConfig bValues = (BOccupancyValuesConfig) fwRequest
                                     .getBean(decodedStrings[34]);

    // A disabled field stores BUtilityClass.NOT_CONFIGURED as a placeholder and an enabled one
    // stores its parsed text; the placeholders are replaced after the unique-value step below.
    if (occupiedField.getEnabled() == false)
    {
      bValues.setOccupied(BUtilityClass.NOT_CONFIGURED);
    }
    else
    {
      bValues.setOccupied(Integer.parseInt(occupiedField.getText()));
    }

    if (unoccupiedField.getEnabled() == false)
    {
      bValues.setUnoccupied(BUtilityClass.NOT_CONFIGURED);
    }
    else
    {
      bValues.setUnoccupied(Integer.parseInt(unoccupiedField.getText()));
    }

    if (bypassField.getEnabled() == false)
    {
      bValues.setBypass(BUtilityClass.NOT_CONFIGURED);
    }
    else
    {
      bValues.setBypass(Integer.parseInt(bypassField.getText()));
    }

    if (standbyField.getEnabled() == false)
    {
      bValues.setStandby(BUtilityClass.NOT_CONFIGURED);
    }
    else
    {
      bValues.setStandby(Integer.parseInt(standbyField.getText()));
    }

    if (nullField.getEnabled() == false)
    {
      bValues.setNull(BUtilityClass.NOT_CONFIGURED);
    }
    else
    {
      bValues.setNull(Integer.parseInt(nullField.getText()));
    }

    // The array order, occupied, unoccupied, bypass, standby, null, is the same order used to read
    // returnedValues back and the same order used by setFieldsEnabled.
    int[] occValues = new int[5];
    occValues[0] = bValues.getOccupied();
    occValues[1] = bValues.getUnoccupied();
    occValues[2] = bValues.getBypass();
    occValues[3] = bValues.getStandby();
    occValues[4] = bValues.getNull();

    int[] returnedValues;
    // Only indices 0 to 4 of the result are read, so getUniqueValueArray has to return at least
    // five entries; values for enabled fields are not read back, and those keep what the user
    // typed.
    returnedValues = BUtilityClass.getUniqueValueArray(occValues);

    // disabled fields take the unique values picked for them
    if (occupiedField.getEnabled() == false)
    {
      // A disabled slot's unique value is written both to the pane's own values config and to the
      // request bean, so what the pane holds and what is submitted agree.
      occupancyValuesConfig.setOccupied(returnedValues[0]);
      bValues.setOccupied(returnedValues[0]);
    }

    if (unoccupiedField.getEnabled() == false)
    {
      occupancyValuesConfig.setUnoccupied(returnedValues[1]);
      bValues.setUnoccupied(returnedValues[1]);
    }

    if (bypassField.getEnabled() == false)
    {
      occupancyValuesConfig.setBypass(returnedValues[2]);
      bValues.setBypass(returnedValues[2]);
    }

    if (standbyField.getEnabled() == false)
    {
      occupancyValuesConfig.setStandby(returnedValues[3]);
      bValues.setStandby(returnedValues[3]);
    }

    if (nullField.getEnabled() == false)
    {
      occupancyValuesConfig.setNull(returnedValues[4]);
      bValues.setNull(returnedValues[4]);
    }

    // The forward name of the response decides the outcome; any name other than the three compared
    // below returns normally.
    IUIFwResponse response = controller.submitRequest(fwRequest);
    String resp = response.getForwardCfg().getName();

    // This forward name is an error whether or not showError is set; only the lexicon key differs,
    // decodedStrings[29] with showError and [33] without, and both paths throw.
    if (resp.equalsIgnoreCase(decodedStrings[28]) == true)
    {
      if (showError)
      {
        BDialog.error(this, decodedStrings[32], new BUtilityClass().getTextFromLexicon
                      (decodedStrings[29]));
        // The exception carries no message; the dialog shown just before is the user-facing
        // report.
        throw new StepContainerException(null);
      }
      BDialog.error(this, decodedStrings[32], new BUtilityClass().getTextFromLexicon
                    (decodedStrings[33]));
      throw new StepContainerException(null);
    }
    else if (showError && resp.equalsIgnoreCase(decodedStrings[31]) == true)
    {
      BDialog.error(this, decodedStrings[32], new BUtilityClass().getTextFromLexicon
                    (decodedStrings[35]));
      throw new StepContainerException(null);
    }
    else if (resp.equalsIgnoreCase(decodedStrings[30]) == true)
    {
      BDialog.error(this, decodedStrings[32], new BUtilityClass().getTextFromLexicon
                    (decodedStrings[33]));
      throw new StepContainerException(null);
    }
  }

  /**
   * The base load runs first, then the pane registers itself as the container's active pane before
   * the configuration is read into the widgets.
   */
  public void load() throws StepContainerException
  {
    super.load();

    BKFContainer cont = (BKFContainer) getContainer();
    cont.setActivePane(this);
    loadConfiguration();
  }

  /**
   * Override type 0 selects continuous, 1 timed hours and 2 timed days; any other value changes no
   * widget. Needs bindDialogPane to have run, since every widget here comes from the dialog pane.
   */
  private final void showOverrideType(BOverrideDetailsConfig config)
  {
    if (config.getOverrideType() == 0)
    {
      continuousOverrideRadio.setSelected(true);
      timedHoursRadio.setSelected(false);
      timedDaysRadio.setSelected(false);
    }
    else if (config.getOverrideType() == 1)
    {
      continuousOverrideRadio.setSelected(false);
      timedHoursRadio.setSelected(true);
      timedDaysRadio.setSelected(false);
      // With network bypass only the checkbox is selected and the spinners keep whatever values
      // they had; this method never deselects the checkbox.
      if (config.isNetworkBypass())
      {
        networkBypassCheckBox.setSelected(true);
      }
      else
      {
        // For timed hours both minimum and maximum take hours and minutes, e.g. 3 hours 0 minutes
        // sets the hour spinner to 3 and the minute spinner to 0.
        minTimeHoursSpinner.setValue(config.getMinTimeHours());
        minTimeMinutesSpinner.setValue(config.getMinTimeMinutes());
        maxTimeHoursSpinner.setValue(config.getMaxTimeHours());
        maxTimeMinutesSpinner.setValue(config.getMaxTimeMinutes());
      }
    }
    else if (config.getOverrideType() == 2)
    {
      continuousOverrideRadio.setSelected(false);
      timedHoursRadio.setSelected(false);
      timedDaysRadio.setSelected(true);
      if (config.isNetworkBypass())
      {
        networkBypassCheckBox.setSelected(true);
      }
      else
      {
        minTimeDaysSpinner.setValue(config.getMinTimeDays());
        maxTimeDaysSpinner.setValue(config.getMaxTimeDays());
      }
    }
  }

  /**
   * Syncs the enable-command checkbox and the three per-button rows from the config. With the
   * command enabled, the bypass and standby edit buttons are first disabled and then re-enabled by
   * their own flag blocks below; with it disabled the edit buttons are not touched in the first
   * block, so a button flag that is true still enables its edit button.
   */
  private final void showOccupancyOverrides(BOccupancyOverrideConfig config)
  {
    //checkbox for enableOccupancyCommand
    if (config.getEnableOccupancyCommand() == true)
    {
      occupancyCheckBox.setSelected(true);
      occupancyLabel.setEnabled(true);
      occupiedCheckBox.setSelected(true);
      occupiedCheckBox.setEnabled(true);
      bypassCheckBox.setEnabled(true);
      standbyCheckBox.setEnabled(true);
      occupiedEditButton.setEnabled(true);
      bypassEditButton.setEnabled(false);
      standbyEditButton.setEnabled(false);
      bypassStatusRadio.setEnabled(true);
    }
    else
    {
      occupancyCheckBox.setSelected(false);
      occupiedCheckBox.setSelected(false);
      occupiedCheckBox.setEnabled(false);
      bypassCheckBox.setEnabled(false);
      standbyCheckBox.setEnabled(false);
      occupancyLabel.setEnabled(false);
      bypassStatusRadio.setEnabled(false);
    }

    //checkboxes for occupied button command
    config.get(decodedStrings[21]);
    // The button flag read under decodedStrings[21] decides the checkbox and edit button; the
    // status label text from decodedStrings[25] is set in both branches, so only enablement
    // depends on the flag.
    if (((BBoolean) config.get(decodedStrings[21])).getBoolean() == false)
    {
      occupiedCheckBox.setSelected(false);
      occupiedEditButton.setEnabled(false);
      occupiedStatusLabel.setText(((BString) config.get(decodedStrings[25]))
                                  .getString());
    }
    else
    {
      occupiedCheckBox.setSelected(true);
      occupiedEditButton.setEnabled(true);
      occupiedStatusLabel.setText(((BString) config.get
                                   (decodedStrings[25]))
                                  .getString());
    }

    //checkboxes for bypass button command
    config.get(decodedStrings[19]);
    // Same pattern for bypass: flag under decodedStrings[19], label text under decodedStrings[26].
    if (((BBoolean) config.get(decodedStrings[19])).getBoolean() == false)
    {
      bypassCheckBox.setSelected(false);
      bypassEditButton.setEnabled(false);
      bypassStatusLabel.setText(((BString) config.get(decodedStrings[26]))
                                .getString());
    }
    else
    {
      bypassCheckBox.setSelected(true);
      bypassEditButton.setEnabled(true);
      bypassStatusLabel.setText(((BString) config.get
                                 (decodedStrings[26]))
                                .getString());
    }

    //checkboxes for standby button command
    config.get(decodedStrings[20]);
    // Same pattern for standby: flag under decodedStrings[20], label text under
    // decodedStrings[27].
    if (((BBoolean) config.get(decodedStrings[20])).getBoolean() == false)
    {
      standbyCheckBox.setSelected(false);
      standbyEditButton.setEnabled(false);
      standbyStatusLabel.setText(((BString) config.get(decodedStrings[27]))
                                 .getString());
    }
    else
    {
      standbyCheckBox.setSelected(true);
      standbyEditButton.setEnabled(true);
      standbyStatusLabel.setText(((BString) config.get
                                 (decodedStrings[27]))
                                 .getString());
    }
  }

  /**
   * Switches the toggle button text between decodedStrings[1] and [0] and shows or hides the
   * bypass and standby rows together with the details pane; the occupied row is not affected, so
   * it stays visible in both states.
   */
  private final void setDetailsVisible(boolean visible)
  {
    if (visible == true)
    {
      toggleButton.setText(decodedStrings[1]);
      bypassCheckBox.setVisible(true);
      bypassEditButton.setVisible(true);
      bypassStatusLabel.setVisible(true);
      standbyCheckBox.setVisible(true);
      standbyEditButton.setVisible(true);
      standbyStatusLabel.setVisible(true);
      bypassDetailsPane.setVisible(true);
    }
    else
    {
      toggleButton.setText(decodedStrings[0]);
      bypassCheckBox.setVisible(false);
      bypassEditButton.setVisible(false);
      bypassStatusLabel.setVisible(false);
      standbyCheckBox.setVisible(false);
      standbyEditButton.setVisible(false);
      standbyStatusLabel.setVisible(false);
      bypassDetailsPane.setVisible(false);
    }
  }

  /**
   * Indices 0 to 4 map to occupied, unoccupied, bypass, standby and null, matching occValues in
   * saveConfiguration; an array shorter than five throws ArrayIndexOutOfBoundsException after the
   * earlier fields have been changed.
   */
  private final void setFieldsEnabled(boolean[] enableStateArray)
  {
    occupiedField.setEnabled(enableStateArray[0]);
    occupiedLabel.setEnabled(enableStateArray[0]);
    unoccupiedField.setEnabled(enableStateArray[1]);
    unoccupiedLabel.setEnabled(enableStateArray[1]);
    bypassField.setEnabled(enableStateArray[2]);
    bypassLabel.setEnabled(enableStateArray[2]);
    standbyField.setEnabled(enableStateArray[3]);
    standbyLabel.setEnabled(enableStateArray[3]);
    nullField.setEnabled(enableStateArray[4]);
    nullLabel.setEnabled(enableStateArray[4]);
  }

  /**
   * Disabled fields are blanked so the placeholder stored for them is never displayed; this
   * depends on setFieldsEnabled having run first.
   */
  private final void showValues(BOccupancyValuesConfig values)
  {
    if (occupiedField.getEnabled() == true)
    {
      occupiedField.setText(String.valueOf(values.getOccupied()));
    }
    else
    {
      occupiedField.setText("");
    }

    if (unoccupiedField.getEnabled() == true)
    {
      unoccupiedField.setText(String.valueOf(values.getUnoccupied()));
    }
    else
    {
      unoccupiedField.setText("");
    }

    if (bypassField.getEnabled() == true)
    {
      bypassField.setText(String.valueOf(values.getBypass()));
    }
    else
    {
      bypassField.setText("");
    }

    if (standbyField.getEnabled() == true)
    {
      standbyField.setText(String.valueOf(values.getStandby()));
    }
    else
    {
      standbyField.setText("");
    }

    if (nullField.getEnabled() == true)
    {
      nullField.setText(String.valueOf(values.getNull()));
    }
    else
    {
      nullField.setText("");
    }
  }

  /**
   * Writes the field values into the object it is given and returns that same object. It follows
   * the same enabled or disabled mapping as saveConfiguration, except that a disabled null field
   * gets 255 instead of BUtilityClass.NOT_CONFIGURED.
   */
  private final BOccupancyValuesConfig readValues(BOccupancyValuesConfig values)
  {
    if (occupiedField.getEnabled() == false)
    {
      values.setOccupied(BUtilityClass.NOT_CONFIGURED);
    }
    else
    {
      values.setOccupied(Integer.parseInt(occupiedField.getText()));
    }

    if (unoccupiedField.getEnabled() == false)
    {
      values.setUnoccupied(BUtilityClass.NOT_CONFIGURED);
    }
    else
    {
      values.setUnoccupied(Integer.parseInt(unoccupiedField.getText()));
    }

    if (bypassField.getEnabled() == false)
    {
      values.setBypass(BUtilityClass.NOT_CONFIGURED);
    }
    else
    {
      values.setBypass(Integer.parseInt(bypassField.getText()));
    }

    if (standbyField.getEnabled() == false)
    {
      values.setStandby(BUtilityClass.NOT_CONFIGURED);
    }
    else
    {
      values.setStandby(Integer.parseInt(standbyField.getText()));
    }

    if (nullField.getEnabled() == false)
    {
      values.setNull(255);
    }
    else
    {
      values.setNull(Integer.parseInt(nullField.getText()));
    }

    return values;
  }

  /**
   * Attaches one subscriber, built with this pane, to each main-screen widget and display key; the
   * widget fields must already be bound or subscribe receives null.
   */
  private final void subscribeListeners()
  {
    new OccOverrideToggleSubscriber(this).subscribe(toggleButton);
    new OccupancyCheckSubscriber(this).subscribe(occupancyCheckBox);
    new OccupiedCheckSubscriber(this).subscribe(occupiedCheckBox);
    new BypassCheckSubscriber(this).subscribe(bypassCheckBox);
    new StandbyCheckSubscriber(this).subscribe(standbyCheckBox);
    new OccupiedEditSubscriber(this).subscribe(occupiedEditButton);
    new BypassEditSubscriber(this).subscribe(bypassEditButton);
    new StandbyEditSubscriber(this).subscribe(standbyEditButton);
    new OccupiedStatusSubscriber(this).subscribe(occupiedStatusRadio);
    new BypassStatusSubscriber(this).subscribe(bypassStatusRadio);
    new StandbyStatusSubscriber(this).subscribe(standbyStatusRadio);
    new RightKeySubscriber(this).subscribe(rightKey);
    new MiddleKeySubscriber(this).subscribe(middleKey);
  }

  /*
   * Shows the segments of the next override that is enabled and not yet shown.
   */
  void updateOverrideSegments()
  {
    displaySegments.hideAllAlphaNumericSegments();

    if ((occupancyApplied == false) && (((BBoolean)occupancyOverrideConfig.get(decodedStrings[21])).getBoolean()))
    {
      //Occupancy and Occupancy Override button are set
      setSegmentVisible(4, true);
      setSegmentVisible(5, true);
      setSegmentVisible(3, false);
      setSegmentVisible(2, false);

      // The detail object is re-read from the config before display, so edits stored in the config
      // since loadConfiguration are shown.
      occupiedOverrideDetails = (BOverrideDetailsConfig) occupancyOverrideConfig.get(decodedStrings[8]);
      showOverrideSegments(occupiedOverrideDetails);

      occupancyApplied = true;
      activeOverrideCount++;
    }
    else if ((bypassApplied == false) && (((BBoolean)occupancyOverrideConfig.get(decodedStrings[19])).getBoolean()))
    {
      //Bypass and Bypass Button are set
      setSegmentVisible(4, false);
      setSegmentVisible(5, false);
      setSegmentVisible(3, true);
      setSegmentVisible(2, false);

      bypassOverrideDetails = (BOverrideDetailsConfig) occupancyOverrideConfig.get(decodedStrings[6]);
      showOverrideSegments(bypassOverrideDetails);

      bypassApplied = true;
      activeOverrideCount++;
    }
    else if ((standbyApplied == false) && (((BBoolean)occupancyOverrideConfig.get(decodedStrings[20])).getBoolean()))
    {
      //Standby and Standby Button are set
      setSegmentVisible(4, false);
      setSegmentVisible(5, false);
      setSegmentVisible(3, false);
      setSegmentVisible(2, true);

      standbyOverrideDetails = (BOverrideDetailsConfig) occupancyOverrideConfig.get(decodedStrings[2]);
      showOverrideSegments(standbyOverrideDetails);

      standbyApplied = true;
      activeOverrideCount++;
    }
  }

  /**
   * Counts the three button flags and returns 0 to 3; it ignores the enable-command flag, so it
   * can report overrides while the command itself is disabled.
   */
  int countActiveOverrides()
  {
    int count = 0;
    if (((BBoolean)occupancyOverrideConfig.get(decodedStrings[21])).getBoolean())
    {
      count++;
    }
    if (((BBoolean)occupancyOverrideConfig.get(decodedStrings[19])).getBoolean())
    {
      count++;
    }
    if (((BBoolean)occupancyOverrideConfig.get(decodedStrings[20])).getBoolean())
    {
      count++;
    }
    return count;
  }

  /**
   * Reads each raw property by name from the config and writes it back through the matching typed
   * setter on the same object; an absent property leaves the current typed value in place, and a
   * null config returns at once.
   */
  private final void readOverrideDetails(BOverrideDetailsConfig config)
  {
    if (config == null)
    {
      return;
    }

    if (config.get(decodedStrings[11]) != null)
    {
      config.setNetworkBypass(((BBoolean)config.get(decodedStrings[11])).getBoolean());
    }
    if (config.get(decodedStrings[16]) != null)
    {
      config.setMinTimeDays(((BInteger)config.get(decodedStrings[16])).getInt());
    }
    if (config.get(decodedStrings[10]) != null)
    {
      config.setMaxTimeDays(((BInteger)config.get(decodedStrings[10])).getInt());
    }
    if (config.get(decodedStrings[15]) != null)
    {
      config.setMinTimeHours(((BInteger)config.get(decodedStrings[15])).getInt());
    }
    if (config.get(decodedStrings[14]) != null)
    {
      config.setMaxTimeHours(((BInteger)config.get(decodedStrings[14])).getInt());
    }
    if (config.get(decodedStrings[12]) != null)
    {
      config.setMinTimeMinutes(((BInteger)config.get(decodedStrings[12])).getInt());
    }
    if (config.get(decodedStrings[13]) != null)
    {
      config.setMaxTimeMinutes(((BInteger)config.get(decodedStrings[13])).getInt());
    }
  }

  /**
   * Type 1 shows the label under decodedStrings[24] plus segments 1 and 0 and the minimum time as
   * hours and minutes, e.g. 3 and 0 become "3" and "0"; type 2 uses decodedStrings[23] and the
   * minimum days; every other type shows decodedStrings[22], hides the numeric segments and turns
   * segment 0 off.
   */
  private final void showOverrideSegments(BOverrideDetailsConfig config)
  {
    if (1 == config.getOverrideType())
    {
      try
      {
        displaySegments.showLabelInAlphaNumSegments(decodedStrings[24]);
      }
      catch(Exception e)
      {
        // A failure while drawing the label is only logged at trace level, so the segment and time
        // updates after it still run.
        BUtilityClass.LOG.trace(e.getMessage(), e);
      }
      setSegmentVisible(1, true);
      setSegmentVisible(0, true);

      if (!config.isNetworkBypass())
      {
        displaySegments.showOverrideRemainingTime(new Integer(config.getMinTimeHours()).
                                                  toString(), new Integer(
            config
            .getMinTimeMinutes()).toString());
      }
      else
      {
        // With network bypass the time area receives empty strings instead of the configured
        // minimum.
        displaySegments.showOverrideRemainingTime("", "");
      }
    }
    else if (2 == config.getOverrideType())
    {
      try
      {
        displaySegments.showLabelInAlphaNumSegments(decodedStrings[23]);
      }
      catch(Exception e)
      {
        BUtilityClass.LOG.trace(e.getMessage(), e);
      }
      setSegmentVisible(1, true);
      setSegmentVisible(0, true);

      if (!config.isNetworkBypass())
      {
        displaySegments.showTimeInDays(new Integer(config.getMinTimeDays())
                                       .toString());
      }
      else
      {
        displaySegments.showTimeInDays("");
      }
    }
    else
    {
      try
      {
        displaySegments.showLabelInAlphaNumSegments(decodedStrings[22]);
      }
      catch(Exception e)
      {
        BUtilityClass.LOG.trace(e.getMessage(), e);
      }
      displaySegments.hideAllNumericSegments();
      setSegmentVisible(1, true);
      setSegmentVisible(0, false);
    }
  }

  /**
   * Resets both counters, hides the next and cancel labels, disables the right key and clears
   * every segment before painting the status chosen by the stored display code. The middle key is
   * set only in the code 0 branch, so codes 1 and others leave it as it was.
   */
  private final void updateStatusDisplay()
  {
    boolean occupancyboolean = false;
    overrideCount = 0; //reset
    activeOverrideCount = 0;

    middleKeyCancelLabel.setVisible(false);
    nextKeyLabel.setVisible(false);
    rightKey.setEnabled(false);
    displaySegments.hideAllAlphaNumericSegments();
    displaySegments.hideAllNumericSegments();
    displaySegments.showOccOverrideSegment(1, false);
    displaySegments.showOccOverrideSegment(0, false);

    // Code 0 always shows the occupied segments 4 and 5; segment 6 and the middle key follow the
    // enable-command flag.
    if (occupancyOverrideConfig.getOccupnacyStatusDisplay() == 0)
    {
      setSegmentVisible(4, true);
      setSegmentVisible(5, true);
      setSegmentVisible(3, false);
      setSegmentVisible(2, false);
      if (occupancyOverrideConfig.getEnableOccupancyCommand() == true)
      {
        setSegmentVisible(6, true);
        middleKey.setEnabled(true);
      }
      else
      {
        setSegmentVisible(6, false);
        middleKey.setEnabled(false);
      }
    }
    else if (occupancyOverrideConfig.getOccupnacyStatusDisplay() == 1)
    {
      //each enabled override is checked; later ones are shown disabled
      //when an earlier one is already shown
      if (occupancyOverrideConfig.getEnableOccupancyCommand() == true)
      {
        setSegmentVisible(6, true);

        if (((BBoolean)occupancyOverrideConfig.get(decodedStrings[21])).getBoolean())
        {
          setSegmentVisible(4, true);
          setSegmentVisible(5, true);
          setSegmentVisible(3, false);
          setSegmentVisible(2, false);
          occupancyboolean = true;
        }
        if (((BBoolean)occupancyOverrideConfig.get(decodedStrings[19])).getBoolean())
        {
          if (occupancyboolean == false)
          {
            setSegmentVisible(3, true);
            setSegmentVisible(4, true);
            setSegmentVisible(5, false);
            occupancyboolean = true;
          }
          else
          {
            // When occupied is already shown, bypass adds disabled segments 3 and 4 and keeps the
            // normal 4 and 5 on.
            setDisabledSegmentVisible(3, true);
            setDisabledSegmentVisible(4, true);
            setSegmentVisible(4, true);
            setSegmentVisible(5, true);
          }
          setSegmentVisible(2, false);
        }
        if (((BBoolean)occupancyOverrideConfig.get(decodedStrings[20])).getBoolean())
        {
          if (occupancyboolean == false)
          {
            setSegmentVisible(2, true);
            setSegmentVisible(4, false);
            setSegmentVisible(5, false);
            setSegmentVisible(3, false);
            occupancyboolean = true;
          }
          else
          {
            setDisabledSegmentVisible(2, true);
          }
        }
        if (occupancyboolean == false)
        {
          //none of the three override buttons are activated, turn everything off
          setSegmentVisible(4, false);
          setSegmentVisible(5, false);
          setSegmentVisible(3, false);
          setSegmentVisible(2, false);
        }
      }
      else
      {
        setSegmentVisible(6, false);
        setSegmentVisible(4, false);
        setSegmentVisible(5, false);
        setSegmentVisible(3, false);
        setSegmentVisible(2, false);
      }
    }
    else
    {
      if (occupancyOverrideConfig.getEnableOccupancyCommand() == true)
      {
        setSegmentVisible(6, true);
      }
      else
      {
        setSegmentVisible(6, false);
      }
      setSegmentVisible(4, false);
      setSegmentVisible(5, false);
      setSegmentVisible(3, false);
      setSegmentVisible(2, false);
    }
  }

  /**
   * Normal variant of a segment toggle; the disabled variant below goes through a separate
   * BDisplaySegments call, so both can be set for the same segment index.
   */
  private final void setSegmentVisible(int seg, boolean val)
  {
    boolean visible = val;
    displaySegments.showOccOverrideSegment(seg, visible);
  }

  private final void setDisabledSegmentVisible(int seg, boolean val)
  {
    boolean visible = val;
    displaySegments.showOccOverrideDisabledSegment(seg, visible);
  }

  /**
   * Takes the timed radios from the dialog pane without changing their text, then binds the rest
   * of the dialog.
   */
  private final void bindTimedOverrideRadios(BOccAndOverrideDlgScreenPane dlgPane)
  {
    timedHoursRadio = dlgPane.rbTimedOverrideInHours;
    timedDaysRadio = dlgPane.rbTimedOverrideInDays;
    bindDialogPane(dlgPane);
  }

  /**
   * Same as bindTimedOverrideRadios but also sets the radio texts from decodedStrings[18] and
   * [17]; rebindTimedOverrideRadios below has the identical body.
   */
  private final void bindTimedOverrideRadiosWithText(BOccAndOverrideDlgScreenPane dlgPane)
  {
    timedHoursRadio = dlgPane.rbTimedOverrideInHours;
    timedHoursRadio.setText(decodedStrings[18]);
    timedDaysRadio = dlgPane.rbTimedOverrideInDays;
    timedDaysRadio.setText(decodedStrings[17]);
    bindDialogPane(dlgPane);
  }

  private final void rebindTimedOverrideRadios(BOccAndOverrideDlgScreenPane dlgPane)
  {
    timedHoursRadio = dlgPane.rbTimedOverrideInHours;
    timedHoursRadio.setText(decodedStrings[18]);
    timedDaysRadio = dlgPane.rbTimedOverrideInDays;
    timedDaysRadio.setText(decodedStrings[17]);
    bindDialogPane(dlgPane);
  }

  /**
   * Copies the dialog's widget references into this pane's fields and subscribes handlers to its
   * radios, checkbox and buttons. It must run before showOverrideType, setOverrideDetailsEnabled
   * or clearSpinners, which dereference these fields, and each call builds a new set of subscriber
   * objects.
   */
  private final void bindDialogPane(BOccAndOverrideDlgScreenPane dlgPane)
  {
    //radio buttons to set override type
    continuousOverrideRadio = dlgPane.rbContinuousOverride;
    timedOverrideDetailsPane = dlgPane.bpTimedOverrideDetails;
    overrideTypeGroup = dlgPane.tcgOverrideTypeGroup;

    cancelButton = dlgPane.btCancel;
    okButton = dlgPane.btOk;

    // spinners
    minTimeDaysSpinner = dlgPane.spnMinTimeDays;
    minTimeHoursSpinner = dlgPane.spnMinTimeHours;
    minTimeMinutesSpinner = dlgPane.spnMinTimeMinutes;
    minTimeDaysLabel = dlgPane.lblMinTimeDays;
    minTimeHoursLabel = dlgPane.lblMinTimeHours;
    minTimeMinutesLabel = dlgPane.lblMinTimeMinutes;
    maxTimeDaysSpinner = dlgPane.spnMaxTimeDays;
    maxTimeHoursSpinner = dlgPane.spnMaxTimeHours;
    maxTimeMinutesSpinner = dlgPane.spnMaxTimeMinutes;
    maxTimeDaysLabel = dlgPane.lblMaxTimeDays;
    maxTimeHoursLabel = dlgPane.lblMaxTimeHours;
    maxTimeMinutesLabel = dlgPane.lblMaxTimeMinutes;
    lblMinTime = dlgPane.lblMinTime;
    lblMaxTime = dlgPane.lblMaxTime;
    lblOverrideDlgNote = dlgPane.lblOverrideDlgNote;

    //checkBox for network bypass
    networkBypassCheckBox = dlgPane.cbNetworkBypassTime;

    //subscribe the dialog's buttons here
    new ContinuousOverrideSubscriber(this).subscribe(continuousOverrideRadio);
    new TimedHoursSubscriber(this).subscribe(timedHoursRadio);
    new TimedDaysSubscriber(this).subscribe(timedDaysRadio);
    new NetworkBypassSubscriber(this).subscribe(networkBypassCheckBox);
    new OkButtonSubscriber(this).subscribe(okButton);
    new CancelButtonSubscriber(this).subscribe(cancelButton);
  }

  private final void clearSpinners()
  {
    minTimeDaysSpinner.clearValue();
    minTimeHoursSpinner.clearValue();
    minTimeMinutesSpinner.clearValue();
    maxTimeDaysSpinner.clearValue();
    maxTimeHoursSpinner.clearValue();
    maxTimeMinutesSpinner.clearValue();
  }

  /**
   * A network-bypass config takes precedence over type: the pane and checkbox are enabled and
   * every spinner and time label is disabled. Otherwise type 0 disables all timing widgets, type 1
   * enables hours and minutes and resets them to 3 and 0, and type 2 enables days and resets them
   * to 1, so switching type discards earlier spinner values; any other type changes nothing.
   */
  private final void setOverrideDetailsEnabled(int type, BOverrideDetailsConfig config)
  {
    boolean bNetwBypass = config.isNetworkBypass();

    if (bNetwBypass == true)
    {
      timedOverrideDetailsPane.setEnabled(true);
      networkBypassCheckBox.setEnabled(true);
      networkBypassCheckBox.setSelected(bNetwBypass);

      minTimeHoursLabel.setEnabled(false);
      minTimeHoursSpinner.setEnabled(false);
      maxTimeHoursLabel.setEnabled(false);
      maxTimeHoursSpinner.setEnabled(false);
      minTimeMinutesLabel.setEnabled(false);
      minTimeMinutesSpinner.setEnabled(false);
      maxTimeMinutesLabel.setEnabled(false);
      maxTimeMinutesSpinner.setEnabled(false);
      minTimeDaysLabel.setEnabled(false);
      minTimeDaysSpinner.setEnabled(false);
      maxTimeDaysLabel.setEnabled(false);
      maxTimeDaysSpinner.setEnabled(false);

      lblMinTime.setEnabled(false);
      lblMaxTime.setEnabled(false);
      lblOverrideDlgNote.setEnabled(false);
    }
    else if (type == 0)
    {
      // Calling equals on the constant avoids a NullPointerException while currentOverrideMode is
      // still null after resetFlags; in that case the checkbox is hidden and deselected.
      if (!decodedStrings[9].equals(currentOverrideMode))
      {
        networkBypassCheckBox.setVisible(false);
        networkBypassCheckBox.setSelected(false);
      }
      else
      {
        networkBypassCheckBox.setEnabled(false);
        networkBypassCheckBox.setSelected(false);
        networkBypassCheckBox.setVisible(true);
      }
      timedOverrideDetailsPane.setEnabled(false);
      minTimeHoursLabel.setEnabled(false);
      minTimeHoursSpinner.setEnabled(false);
      maxTimeHoursLabel.setEnabled(false);
      maxTimeHoursSpinner.setEnabled(false);
      minTimeMinutesLabel.setEnabled(false);
      minTimeMinutesSpinner.setEnabled(false);
      maxTimeMinutesLabel.setEnabled(false);
      maxTimeMinutesSpinner.setEnabled(false);
      minTimeDaysLabel.setEnabled(false);
      minTimeDaysSpinner.setEnabled(false);
      maxTimeDaysLabel.setEnabled(false);
      maxTimeDaysSpinner.setEnabled(false);

      lblMinTime.setEnabled(false);
      lblMaxTime.setEnabled(false);
      lblOverrideDlgNote.setEnabled(false);
    }
    else if (type == 1)
    {
      if (!decodedStrings[9].equals(currentOverrideMode))
      {
        networkBypassCheckBox.setVisible(false);
        networkBypassCheckBox.setSelected(false);
      }
      else
      {
        networkBypassCheckBox.setEnabled(true);
        networkBypassCheckBox.setVisible(true);
        networkBypassCheckBox.setSelected(false);
      }

      lblMinTime.setEnabled(true);
      lblMaxTime.setEnabled(true);
      lblOverrideDlgNote.setEnabled(true);

      timedOverrideDetailsPane.setEnabled(true);
      minTimeDaysLabel.setEnabled(false);
      minTimeDaysSpinner.setEnabled(false);
      maxTimeDaysLabel.setEnabled(false);
      maxTimeDaysSpinner.setEnabled(false);

      minTimeHoursLabel.setEnabled(true);
      minTimeHoursSpinner.setEnabled(true);
      minTimeHoursSpinner.setValue(3);
      maxTimeHoursLabel.setEnabled(true);
      maxTimeHoursSpinner.setEnabled(true);
      maxTimeHoursSpinner.setValue(3);
      minTimeMinutesLabel.setEnabled(true);
      minTimeMinutesSpinner.setEnabled(true);
      minTimeMinutesSpinner.setValue(0);
      maxTimeMinutesLabel.setEnabled(true);
      maxTimeMinutesSpinner.setEnabled(true);
      maxTimeMinutesSpinner.setValue(0);
    }
    else if (type == 2)
    {
      if (!decodedStrings[9].equals(currentOverrideMode))
      {
        networkBypassCheckBox.setVisible(false);
        networkBypassCheckBox.setSelected(false);
      }
      else
      {
        networkBypassCheckBox.setEnabled(true);
        networkBypassCheckBox.setVisible(true);
        networkBypassCheckBox.setSelected(false);
      }

      lblMinTime.setEnabled(true);
      lblMaxTime.setEnabled(true);
      lblOverrideDlgNote.setEnabled(true);

      timedOverrideDetailsPane.setEnabled(true);
      minTimeHoursLabel.setEnabled(false);
      minTimeHoursSpinner.setEnabled(false);
      maxTimeHoursLabel.setEnabled(false);
      maxTimeHoursSpinner.setEnabled(false);
      minTimeMinutesLabel.setEnabled(false);
      minTimeMinutesSpinner.setEnabled(false);
      maxTimeMinutesLabel.setEnabled(false);
      maxTimeMinutesSpinner.setEnabled(false);

      minTimeDaysLabel.setEnabled(true);
      minTimeDaysSpinner.setEnabled(true);
      minTimeDaysSpinner.setValue(1);
      maxTimeDaysLabel.setEnabled(true);
      maxTimeDaysSpinner.setEnabled(true);
      maxTimeDaysSpinner.setValue(1);
    }
  }

  /**
   * Looks up each child of w by name from decodedStrings and casts it to the expected widget
   * class, so a name that resolves to another widget class throws ClassCastException during
   * binding.
   */
  private final void bindWidgets(BWidget w)
  {
    titleLabel = ((BLabel) w.get(decodedStrings[56]));
    titleLabel.setFont(BFont.make(decodedStrings[53]));
    titleLabel.setHalign(BHalign.left);

    bannerLabel = (BLabel) w.get(decodedStrings[46]);
    bannerLabel.setBackground(BBrush.makeSolid(BColor.black));

    toggleButton = (BButton) w.get(decodedStrings[42]);

    occupancyCheckBox = (BCheckBox) w.get(decodedStrings[45]);
    occupancyCheckBox.setText(decodedStrings[63]);

    contentPane = (BBorderPane) w.get(decodedStrings[59]);

    occupancyLabel = (BLabel) w.get(decodedStrings[51]);

    occupiedCheckBox = (BCheckBox) w.get(decodedStrings[60]);

    bypassCheckBox = (BCheckBox) w.get(decodedStrings[50]);

    standbyCheckBox = (BCheckBox) w.get(decodedStrings[47]);

    occupiedEditButton = (BButton) w.get(decodedStrings[64]);

    bypassEditButton = (BButton) w.get(decodedStrings[55]);

    standbyEditButton = (BButton) w.get(decodedStrings[57]);

    occupiedStatusLabel = (BLabel) w.get(decodedStrings[37]);
    occupiedStatusLabel.setHalign(BHalign.left);

    bypassStatusLabel = (BLabel) w.get(decodedStrings[39]);
    bypassStatusLabel.setHalign(BHalign.left);

    standbyStatusLabel = (BLabel) w.get(decodedStrings[72]);
    standbyStatusLabel.setHalign(BHalign.left);

    // Each status radio gets its own ToggleCommand and all three join one ToggleCommandGroup,
    // which keeps the three mutually exclusive.
    occupiedStatusRadio = (BRadioButton) w.get(decodedStrings[69]);
    occupiedStatusRadio.setCommand(new ToggleCommand(occupiedStatusRadio, decodedStrings[44]), false, false);

    bypassStatusRadio = (BRadioButton) w.get(decodedStrings[66]);
    bypassStatusRadio.setCommand(new ToggleCommand(bypassStatusRadio, decodedStrings[71]), false, false);

    standbyStatusRadio = (BRadioButton) w.get(decodedStrings[52]);
    standbyStatusRadio.setCommand(new ToggleCommand(standbyStatusRadio, decodedStrings[62]), false, false);

    statusToggleGroup = new ToggleCommandGroup();
    statusToggleGroup.add(((ToggleCommand) occupiedStatusRadio.getCommand()));
    statusToggleGroup.add(((ToggleCommand) bypassStatusRadio.getCommand()));
    statusToggleGroup.add(((ToggleCommand) standbyStatusRadio.getCommand()));

    bypassDetailsPane = (BBorderPane) w.get(decodedStrings[54]);

    occupiedLabel = (BLabel) w.get(decodedStrings[68]);

    unoccupiedLabel = (BLabel) w.get(decodedStrings[49]);

    bypassLabel = (BLabel) w.get(decodedStrings[40]);

    standbyLabel = (BLabel) w.get(decodedStrings[65]);

    nullLabel = (BLabel) w.get(decodedStrings[38]);

    occupiedField = (BIntegerTextField) w.get(decodedStrings[70]);

    unoccupiedField = (BIntegerTextField) w.get(decodedStrings[48]);

    bypassField = (BIntegerTextField) w.get(decodedStrings[67]);

    standbyField = (BIntegerTextField) w.get(decodedStrings[61]);

    nullField = (BIntegerTextField) w.get(decodedStrings[43]);

    segmentBackgroundLabel = (BLabel) w.get(decodedStrings[41]);
    segmentBackgroundLabel.setBackground(BBrush.makeSolid(BColor.black));

    segmentPane = (BBorderPane) w.get(decodedStrings[58]);
    // The display is created here and its widget placed in segmentPane, and the key and label
    // references are taken from it, so segment and key methods work only after bindWidgets.
    displaySegments = new BDisplaySegments();
    segmentWidget = displaySegments.init();
    segmentPane.setContent(segmentWidget);
    segmentPane.setBorder(BBorder.none);
    leftKey = displaySegments.getLeftKey();
    middleKey = displaySegments.getMiddleKey();
    rightKey = displaySegments.getRightKey();
    nextKeyLabel = displaySegments.getNextKeyReference();
    middleKeyCancelLabel = displaySegments.getMiddleKeyCancelReference();
    // Only the left key is disabled here; the middle and right keys are set later by
    // updateStatusDisplay.
    leftKey.setEnabled(false);
  }

  BLabel titleLabel, bannerLabel;

  BDialog dialog;

  BBorderPane contentPane;

  BButton toggleButton;

  BCheckBox occupancyCheckBox;

  BLabel occupancyLabel;

  BCheckBox occupiedCheckBox, bypassCheckBox, standbyCheckBox;

  BLabel occupiedStatusLabel, bypassStatusLabel, standbyStatusLabel;

  //edit buttons
  BButton occupiedEditButton, bypassEditButton, standbyEditButton;

  BRadioButton occupiedStatusRadio, bypassStatusRadio, standbyStatusRadio;

  ToggleCommandGroup statusToggleGroup;

  //Bypass Details Pane
  BBorderPane bypassDetailsPane;

  BLabel occupiedLabel, unoccupiedLabel, bypassLabel, standbyLabel, nullLabel;

  BIntegerTextField occupiedField, unoccupiedField, bypassField, standbyField,
  nullField;

  //Segment Pane
  BLabel segmentBackgroundLabel;
  BBorderPane segmentPane;
  BWidget segmentWidget;
  BDisplaySegments displaySegments;
  BLabel nextKeyLabel, middleKeyCancelLabel;
  BButton leftKey, middleKey, rightKey;

  //override dialog items
  BBorderPane timedOverrideDetailsPane; //contentPane for dialog details
  BRadioButton continuousOverrideRadio, timedHoursRadio, timedDaysRadio;
  ToggleCommandGroup overrideTypeGroup;

  BCheckBox networkBypassCheckBox;

  public BLabel lblMinTime, lblMaxTime, lblOverrideDlgNote;

  BButton okButton, cancelButton;

  // spinner items
  BHoneywellSpinner minTimeDaysSpinner, minTimeHoursSpinner,
      minTimeMinutesSpinner;
  BLabel minTimeDaysLabel, minTimeHoursLabel, minTimeMinutesLabel;

  BHoneywellSpinner maxTimeDaysSpinner, maxTimeHoursSpinner,
      maxTimeMinutesSpinner;
  BLabel maxTimeDaysLabel, maxTimeHoursLabel, maxTimeMinutesLabel;

  /**
   * The three applied flags record which overrides updateOverrideSegments has already shown, and
   * all five are cleared by resetFlags.
   */
  boolean occupancyApplied, bypassApplied, standbyApplied, overrideSettingsLoaded, overrideEditPending;

  UIFwController controller;

  BOccupancyOverrideConfig occupancyOverrideConfig;

  BOccupancyValuesConfig occupancyValuesConfig;

  BOverrideDetailsConfig occupiedOverrideDetails, bypassOverrideDetails, standbyOverrideDetails;

  /**
   * Compared with decodedStrings[9] to decide whether the network-bypass checkbox is shown;
   * resetFlags sets it to null.
   */
  String currentOverrideMode;

  /**
   * Set to zero by resetFlags and by updateStatusDisplay.
   */
  int overrideCount;

  /**
   * Incremented by updateOverrideSegments and reset by updateStatusDisplay; other classes read and
   * write it only through getActiveCountFor and setActiveCountFor.
   */
  private int activeOverrideCount;

  /**
   * This and the following static methods delegate directly to the named private method on the
   * given pane, adding no checks of their own.
   */
  static final BOccupancyValuesConfig readValuesFor(BOccAndOverrideScreenPane screenPane, BOccupancyValuesConfig values)
  {
    return screenPane.readValues(values);
  }

  static final void showOccupancyOverridesFor(BOccAndOverrideScreenPane screenPane, BOccupancyOverrideConfig config)
  {
    screenPane.showOccupancyOverrides(config);
  }

  static final void setDetailsVisibleFor(BOccAndOverrideScreenPane screenPane, boolean visible)
  {
    screenPane.setDetailsVisible(visible);
  }

  static final void setFieldsEnabledFor(BOccAndOverrideScreenPane screenPane, boolean[] enableStateArray)
  {
    screenPane.setFieldsEnabled(enableStateArray);
  }

  static final void showValuesFor(BOccAndOverrideScreenPane screenPane, BOccupancyValuesConfig values)
  {
    screenPane.showValues(values);
  }

  static final void updateStatusDisplayFor(BOccAndOverrideScreenPane screenPane)
  {
    screenPane.updateStatusDisplay();
  }

  static final void bindTimedRadiosFor(BOccAndOverrideScreenPane screenPane, BOccAndOverrideDlgScreenPane dlgPane)
  {
    screenPane.bindTimedOverrideRadios(dlgPane);
  }

  static final void readOverrideDetailsFor(BOccAndOverrideScreenPane screenPane, BOverrideDetailsConfig config)
  {
    screenPane.readOverrideDetails(config);
  }

  static final void setOverrideDetailsEnabledFor(BOccAndOverrideScreenPane screenPane, int type, BOverrideDetailsConfig config)
  {
    screenPane.setOverrideDetailsEnabled(type, config);
  }

  static final void showOverrideTypeFor(BOccAndOverrideScreenPane screenPane, BOverrideDetailsConfig config)
  {
    screenPane.showOverrideType(config);
  }

  static final void bindTimedRadiosWithTextFor(BOccAndOverrideScreenPane screenPane, BOccAndOverrideDlgScreenPane dlgPane)
  {
    screenPane.bindTimedOverrideRadiosWithText(dlgPane);
  }

  static final void rebindTimedRadiosFor(BOccAndOverrideScreenPane screenPane, BOccAndOverrideDlgScreenPane dlgPane)
  {
    screenPane.rebindTimedOverrideRadios(dlgPane);
  }

  static int getActiveCountFor(BOccAndOverrideScreenPane screenPane)
  {
    return screenPane.activeOverrideCount;
  }

  static void setActiveCountFor(BOccAndOverrideScreenPane screenPane, int count)
  {
    screenPane.activeOverrideCount = count;
  }

  static final void clearSpinnersFor(BOccAndOverrideScreenPane screenPane)
  {
    screenPane.clearSpinners();
  }

  /**
   * With isType false it returns the component type of the named class instead of the class
   * itself; a missing class becomes NoClassDefFoundError, an Error that unchecked callers such as
   * a static initializer cannot catch as an Exception.
   */
  static Class classForName(String typeStr, boolean isType)
  {
    Class clazz;
    try
    {
      clazz = Class.forName(typeStr);
      if (!isType)
      {
        clazz = clazz.getComponentType();
      }
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return clazz;
  }

  // Splits an encoded string into characters; a single character gets an extra mask
  private static char[] toCharArray2(String str1)
  {
    char[] ac = str1.toCharArray();
    int length;
    do
    {
      length = ac.length;
      // Strings of two or more characters are returned unchanged by the early return; for one
      // character the loop condition is false and control falls through to the mask.
      if (length >= 2)
      {
        return ac;
      }
    }
    while (length == 0);
    ac[0] ^= 0x50;
    return ac;
  }

  // Decodes the characters with a five-value rotating XOR key
  private static String decodeString(char[] ac3)
  {
    int charcount = ac3.length;
    int index = 0;
    do
    {
      int key;
      // The key for a character depends only on its index modulo 5, so indices 0, 5 and 10 share
      // one key, indices 1 and 6 share another, and so on.
      switch (index % 5)
      {
        case 0:
          key = 93;
          break;

        case 1:
          key = 91;
          break;

        case 2:
          key = 120;
          break;

        case 3:
          key = 78;
          break;

        default:
          key = 80;
          break;
      }
      // The XOR is applied in place, so the array passed in is overwritten; applying the same key
      // again would restore the original character.
      ac3[index] = (char) (ac3[index] ^ key);
      index++;
    }
    while (index < charcount);
    // Interning makes equal decoded strings share one instance in the string pool.
    return new String(ac3).intern();
  }
}
