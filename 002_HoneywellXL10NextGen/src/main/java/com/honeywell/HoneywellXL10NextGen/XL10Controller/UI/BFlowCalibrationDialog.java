/*
 * Runs a modal flow-calibration dialog for a LonWorks device, either in a two-point form (max and
 * min flow) or in a single k-factor form, chosen by dialogType. The main constructor builds the
 * widgets, and doInitialSetup then creates the Timer and enables the radios from the device's
 * stored calibration flag. startCalibration drives the controller to a fixed target flow, disables
 * proxies and schedules a one-second task. Each tick of that task runs onTimerTick, which samples
 * box flow, damper position and velocity pressure until the damper settles or the countdown ends.
 * The user then types a measured flow, and finishCalibration writes max flow, min flow or a
 * k-factor through IFlowCalibrationPoints, while close puts the controller mode back.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BFloatTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IFlowCalibrationPoints;
import com.honeywell.unitsystems.BUnitSystem;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.Timer;
import java.util.TimerTask;

import javax.baja.lonworks.BLonDevice;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BPane;
import javax.baja.ui.pane.BTextEditorPane;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/**
 * Keeps its widgets and calibration state in package-visible fields and exposes its private steps
 * through static access methods, so the command, listener and timer classes it creates can act on
 * one shared dialog instance. Many methods branch on dialogType: 0 builds and drives the two-point
 * radios, and 1 builds and drives the k-factor radio.
 */
public class BFlowCalibrationDialog extends BDialog
{
  /**
   * Used only in the constructor, where its parent component is leased.
   */
  BLonDevice device;
  /**
   * Every device read and write in this class goes through this object, including mode overrides,
   * flows, setpoints, calibration flags and proxy enable and disable.
   */
  IFlowCalibrationPoints points;
  BEdgePane edgePane;
  BRadioButton maxSetpointRadio;
  BRadioButton minSetpointRadio;
  BRadioButton firstRadio;
  BRadioButton secondRadio;
  BRadioButton singleRadio;
  BLabel unitLabel0;
  BLabel rangeLabel0;
  BLabel unitLabel1;
  BLabel rangeLabel1;
  BLabel unitLabel2;
  BLabel rangeLabel2;
  BLabel unitLabel3;
  BLabel rangeLabel3;
  BLabel unitLabel4;
  BLabel rangeLabel4;
  BFloatTextField valueField0;
  BFloatTextField valueField1;
  BFloatTextField valueField2;
  BFloatTextField valueField3;
  BFloatTextField valueField4;
  /**
   * Slot i of valueFields, rangeLabels and unitLabels is grid row i. The arrays are allocated in
   * initDefaults and filled in buildOptionsPane. refreshFields fills the rows as: 0 setpoint, 1
   * box flow, 2 measured flow, 3 damper position, 4 countdown.
   */
  BFloatTextField[] valueFields;
  BLabel[] rangeLabels;
  BLabel[] unitLabels;
  BButton okButton;
  BButton cancelButton;
  BButton helpButton;
  BButton buttonAdd;
  BButton buttonRemove;
  BTextEditorPane messageEditor;
  BRadioButton intervalRadio1;
  BRadioButton intervalRadio2;
  BRadioButton intervalRadio3;
  BIntegerTextField intervalField;
  BButton intervalOkButton;
  BDialog intervalDialog;
  public static final String QUIT;
  public static final String AVERAGE;
  public static final String KFACTOR_PRESS_UNIT;
  public static final String CONTINUE;
  public static final String KFACTOR_FLOW_UNIT;
  /**
   * NO_CALIBRATE and CALIBRATE share their values with the calibration flag that handleOk,
   * calibrateMaxFlow and calibrateMinFlow write: 1 after max flow is stored and 0 after min flow.
   */
  public static final int NO_CALIBRATE = 0;
  public static final int CALIBRATE = 1;
  /**
   * Radio states for setModeEnabled. States 0, 3, 4 and 5 touch the max/min radios, which exist
   * only when dialogType is 0. States 6 and 7 touch singleRadio, which exists only when dialogType
   * is 1.
   */
  public static final int ALL_DISABLE_2_PT = 5;
  public static final int MAX_MIN_DISABLE = 0;
  public static final int MIN_DISABLE = 3;
  public static final int NO_DISABLE_2_PT = 4;
  public static final int ALL_DISABLE_K = 6;
  public static final int NO_DISABLE_K = 7;
  public static final int NO_CALIB_DONE = 0;
  public static final int MAX_CALIB_DONE = 1;
  /**
   * The first three values line up with the mode cases used by resetCalibration, abortCalibration
   * and finishCalibration: 0 is max flow, 1 is min flow and 2 is k-factor.
   */
  public static final int MAX_SELECTED = 0;
  public static final int MIN_SELECTED = 1;
  public static final int K_SELECTED = 2;
  public static final int SETPT_SELECTED = 3;
  public static final int RESET_SELECTED = 4;
  /**
   * Controller modes written by this class. startCalibration writes 7 for max-flow and k-factor
   * runs and 6 for min-flow runs. abortCalibration and restoreController write 0, and
   * restoreController prompts only when it reads back 6 or 7.
   */
  public static final int HVO_MAXIMUM = 7;
  public static final int HVO_MINIMUM = 6;
  public static final int HVO_OFF_NORMAL = 0;
  /**
   * Action codes for setControllerState: 0 writes the mode only, and 1 writes the mode and then a
   * flow.
   */
  public static final int SET_MODE_ONLY_ACTION = 0;
  public static final int SET_MODE_AND_FLOW_ACTION = 1;
  IntervalRadio2Command radioCommand2;
  IntervalRadio1Command radioCommand1;
  IntervalRadio3Command radioCommand3;
  MaxRadioCommand maxCommand;
  MinRadioCommand minCommand;
  FirstRadioCommand firstCommand;
  SecondRadioCommand secondCommand;
  SingleRadioCommand singleCommand;
  CalibrationTimerTask calibrationTask;
  /**
   * Set by startCalibration and cleared when a run ends in onCalibrationDone, resetCalibration or
   * at the end of the countdown in onTimerTick. While it is true, close refuses to shut the
   * dialog.
   */
  boolean running;
  /**
   * Latched from stableCount or peakFound at the start of a tick. Once it is set, the tick stops
   * sampling and asks for the measured flow.
   */
  boolean limitReached;
  float startFlow;
  /**
   * Counts consecutive in-tolerance ticks with an unchanged damper position. Reaching 4 ends
   * sampling on the next tick.
   */
  int stableCount;
  /**
   * Next write slot in the five-entry pressureSamples and flowSamples buffers. Both indices wrap
   * to 0 once they pass 4.
   */
  int pressureIndex;
  int flowIndex;
  /**
   * Holds 0 while idle or sampling and 1 while the dialog waits for a typed measured flow in field
   * 2. onCalibrationDone finishes a run only in phase 1, and onTimerTick only refreshes the
   * display in phase 1.
   */
  int phase;
  float maxFlow;
  float minFlow;
  float damperPosition;
  /**
   * Two-slot ring of earlier damper positions, written through historyIndex at the end of each
   * sampling tick. It is compared against the current position to detect a still damper or a
   * turning point.
   */
  float[] damperHistory;
  /**
   * Records the box flow at index stableCount while sampling. Because stableCount stays below 4
   * there, only slots 0 to 3 of its ten are used.
   */
  float[] stableFlows;
  float[] pressureSamples;
  float[] flowSamples;
  boolean peakFound;
  int historyIndex;
  float kFactor;
  float unusedFloat1;
  float unusedFloat2;
  /**
   * The setpoint the controller is told to hold during a run. tolerance is derived from it on
   * every tick.
   */
  float targetFlow;
  int controllerMode;
  float setpointMax;
  float boxFlow;
  float sampleFlow;
  /**
   * Seconds left in a run, decremented once per tick. countdownStart keeps the starting value so
   * onTimerTick can tell its first and second ticks apart.
   */
  float countdown;
  float countdownStart;
  /**
   * 0.5 percent of targetFlow. For example, a target of 800 gives 4.0, so box flows from 796 to
   * 804 (exclusive) count as on target.
   */
  float tolerance;
  /**
   * Value read from the device in doInitialSetup. It decides whether min-flow calibration is
   * offered yet.
   */
  int calibrationFlag;
  /**
   * The last String instance passed to setMessage. Comparison is by identity, not by content.
   */
  String lastMessage;
  /**
   * Created in doInitialSetup, so that method must run before startTimer schedules anything on it.
   */
  Timer timer;
  /**
   * Selects the calibration branch: 0 is max flow, 1 is min flow and 2 is k-factor. initDefaults
   * sets it to 3, which matches no case, so the mode switches do nothing until it changes.
   */
  int mode;
  /**
   * 0 for the two-point layout and 1 for the k-factor layout. It also indexes arrTitle in the
   * constructor.
   */
  int dialogType;
  /**
   * Same value as Float.MAX_VALUE.
   */
  public static final float FLOAT_INVALID = 3.4028235E+38F;
  Lexicon lexicon;
  public static final int TWO_POINT_FLOWCALIBRATION = 0;
  public static final int K_FACTOR_FLOW_CALIBRATION = 1;
  /**
   * Dialog titles indexed by dialogType, so the constructor accepts only types 0 and 1.
   */
  public static final String[] arrTitle;
  BUnitSystem unitSystem;
  String flowUnit;
  BNvUnitsParser unitsParser;
  /**
   * Table of 93 strings built in the static initializer. Indexes into it serve as widget names,
   * button captions, log text and lexicon keys across the class.
   */
  private static final String[] strings;
  public static final Type TYPE;
  static Class classCache;

  /**
   * Returns the Baja type loaded once in the static initializer.
   */
  public Type getType()
  {
    return TYPE; } 
  /**
   * Must be called after construction and before any run starts. It creates the timer, preselects
   * the first radio, and sets the radio state from the stored calibration flag.
   */
  public void doInitialSetup() { this.timer = new Timer();

    this.firstCommand.setSelected(true);

    this.calibrationFlag = this.points.readFlowCalibrationFlag();

    FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[39]).append(this.calibrationFlag).toString());

    // For the two-point form, a flag of 0 enables only the max radio (state 3), so max flow must
    // be calibrated first. A flag of 1 also enables min (state 4). Any other flag leaves the
    // radios as built.
    if (this.dialogType == 0)
    {
      switch (this.calibrationFlag)
      {
      case 0:
        setModeEnabled(3);

        break;
      case 1:
        setModeEnabled(4);

        break;
      default:
      }
    }
    else if (1 == this.dialogType)
    {
      // The k-factor form has no ordering rule, so its radios are simply enabled.
      setModeEnabled(7);
    } }

  /**
   * Wraps the options pane in a solid border and places it as the only filled slot of a new edge
   * pane, which the constructor installs as dialog content.
   */
  private final BEdgePane buildEdgePane()
  {
    this.edgePane = new BEdgePane(null, 
        null, 
        null, 
        null, 
        new BBorderPane(buildOptionsPane(), 
          BBorder.solid));

    return this.edgePane; } 
  private final BPane buildOptionsPane() {
    // Read once here. It only decides whether the help button may be enabled.
    boolean controlFlag = BEnumDropDown.controlFlag;

    BGridPaneEx optionsGrid = null;
    this.firstRadio = new BRadioButton(strings[81]);
    this.secondRadio = new BRadioButton(strings[79]);

    this.firstCommand = new FirstRadioCommand(this, this, 
      strings[81]);
    this.secondCommand = new SecondRadioCommand(this, this, 
      strings[79]);
    // Passing false for both flags attaches each command without changing the radio's own text or
    // icon handling, so the captions given to the BRadioButton constructors stay.
    this.firstRadio.setCommand(this.firstCommand, false, false);
    this.secondRadio.setCommand(this.secondCommand, false, false);

    // Two-point form: four radios, one per row from 0 to 3. The k-factor form below uses three
    // rows, and firstRadio and secondRadio appear in both.
    if (this.dialogType == 0) {
      this.maxSetpointRadio = new BRadioButton(strings[83]);
      this.minSetpointRadio = new BRadioButton(strings[76]);

      this.maxCommand = new MaxRadioCommand(this, this, 
        strings[83]);
      this.minCommand = new MinRadioCommand(this, this, 
        strings[76]);
      this.maxSetpointRadio.setCommand(this.maxCommand, false, false);
      this.minSetpointRadio.setCommand(this.minCommand, false, false);

      BGridPaneEx twoPointGrid = new BGridPaneEx(4, 1, 120, 20);

      twoPointGrid.setWidget(this.maxSetpointRadio, 0, 0);
      twoPointGrid.setWidget(this.minSetpointRadio, 1, 0);
      twoPointGrid.setWidget(this.firstRadio, 2, 0);
      twoPointGrid.setWidget(this.secondRadio, 3, 0);

      optionsGrid = twoPointGrid;
    } else if (1 == this.dialogType) {
      this.singleRadio = new BRadioButton(strings[82]);

      this.singleCommand = new SingleRadioCommand(this, this, strings[70]);
      this.singleRadio.setCommand(this.singleCommand, false, false);

      BGridPaneEx kFactorGrid = new BGridPaneEx(3, 1, 120, 20);

      kFactorGrid.setWidget(this.singleRadio, 0, 0);
      kFactorGrid.setWidget(this.firstRadio, 1, 0);
      kFactorGrid.setWidget(this.secondRadio, 2, 0);

      optionsGrid = kFactorGrid;
    }

    // optionsGrid is set in both branches only when dialogType is 0 or 1. Any other type leaves it
    // null here.
    optionsGrid.setRowGap(10.0D);
    optionsGrid.setColumnAlign(BHalign.left);
    optionsGrid.setRowAlign(BValign.top);
    optionsGrid.setHalign(BHalign.left);
    optionsGrid.setValign(BValign.top);
    optionsGrid.setColumnGap(10.0D);

    // The five range labels, value fields and unit labels are built in row order and mirrored into
    // the arrays so they can be addressed by index.
    this.rangeLabel0 = new BLabel(strings[78]);
    this.rangeLabels[0] = this.rangeLabel0;
    this.rangeLabel1 = new BLabel(strings[73]);
    this.rangeLabels[1] = this.rangeLabel1;
    this.rangeLabel2 = new BLabel(strings[77]);
    this.rangeLabels[2] = this.rangeLabel2;
    this.rangeLabel3 = new BLabel(strings[71]);
    this.rangeLabels[3] = this.rangeLabel3;
    this.rangeLabel4 = new BLabel(strings[91]);
    this.rangeLabels[4] = this.rangeLabel4;
    this.valueField0 = new BFloatTextField();
    this.valueFields[0] = this.valueField0;
    this.valueField1 = new BFloatTextField();
    this.valueFields[1] = this.valueField1;
    this.valueField2 = new BFloatTextField();
    this.valueFields[2] = this.valueField2;
    this.valueField3 = new BFloatTextField();
    this.valueFields[3] = this.valueField3;
    this.valueField4 = new BFloatTextField();
    this.valueFields[4] = this.valueField4;

    // The flow unit is read once from the device. It labels rows 0 to 2 and is reused by
    // calibrateKFactor to convert the measured flow.
    this.flowUnit = this.points.getFlowUnit();

    String str1 = "";

    String str2 = "";

    this.unitLabel0 = new BLabel(this.flowUnit, BHalign.left);
    this.unitLabels[0] = this.unitLabel0;
    this.unitLabel1 = new BLabel(this.flowUnit, BHalign.left);
    this.unitLabels[1] = this.unitLabel1;
    this.unitLabel2 = new BLabel(this.flowUnit, BHalign.left);
    this.unitLabels[2] = this.unitLabel2;
    // Rows 3 and 4, damper position and countdown per refreshFields, get empty unit labels.
    this.unitLabel3 = new BLabel(str1, BHalign.left);
    this.unitLabels[3] = this.unitLabel3;
    this.unitLabel4 = new BLabel(str2, BHalign.left);
    this.unitLabels[4] = this.unitLabel4;

    // Five rows by three columns: caption, editable value and unit.
    BGridPaneEx valuesGrid = new BGridPaneEx(5, 3);

    valuesGrid.setColumnAlign(BHalign.left);
    valuesGrid.setRowAlign(BValign.top);
    valuesGrid.setHalign(BHalign.left);
    valuesGrid.setValign(BValign.top);
    valuesGrid.setColumnGap(10.0D);
    valuesGrid.setRowGap(10.0D);

    valuesGrid.setWidget(this.rangeLabel0, 0, 0);
    valuesGrid.setWidget(this.rangeLabel1, 1, 0);
    valuesGrid.setWidget(this.rangeLabel2, 2, 0);
    valuesGrid.setWidget(this.rangeLabel3, 3, 0);
    valuesGrid.setWidget(this.rangeLabel4, 4, 0);

    valuesGrid.setWidget(this.valueField0, 0, 1);
    valuesGrid.setWidget(this.valueField1, 1, 1);
    valuesGrid.setWidget(this.valueField2, 2, 1);
    valuesGrid.setWidget(this.valueField3, 3, 1);
    valuesGrid.setWidget(this.valueField4, 4, 1);

    valuesGrid.setWidget(this.unitLabel0, 0, 2);
    valuesGrid.setWidget(this.unitLabel1, 1, 2);
    valuesGrid.setWidget(this.unitLabel2, 2, 2);
    valuesGrid.setWidget(this.unitLabel3, 3, 2);
    valuesGrid.setWidget(this.unitLabel4, 4, 2);

    // okButton and cancelButton get their listeners in the constructor, after this pane is built.
    this.okButton = new BButton(strings[85]);
    this.cancelButton = new BButton(strings[17]);
    // The help command is bound to the dialog's shell. The flags keep the command's own text,
    // which is later overwritten at the end of this method.
    this.helpButton = new BButton(new HelpCommand(this, 
      getShell()), true, false);

    // A read-only log pane. setMessage prepends each new line, so the newest message stays at the
    // top.
    this.messageEditor = new BTextEditorPane(20, 50);

    BBorderPane optionsBorder = new BBorderPane(optionsGrid);
    optionsBorder.setBorder(BBorder.make(1));
    optionsBorder.setLabel(new BLabel(strings[89]));
    optionsBorder.setContent(optionsGrid);
    BBorderPane valuesBorder = new BBorderPane(valuesGrid);
    valuesBorder.setBorder(BBorder.make(1));
    valuesBorder.setLabel(new BLabel(strings[86]));

    BFlowPane okCancelPane = new BFlowPane();
    okCancelPane.setAlign(BHalign.right);

    this.okButton.setHalign(BHalign.right);
    this.cancelButton.setHalign(BHalign.right);

    // Child names in a Baja pane must be unique, which is why each widget is added under a
    // distinct name from the string table.
    okCancelPane.add(strings[90], this.okButton);

    okCancelPane.add(strings[92], this.cancelButton);

    BGridPaneEx topGrid = new BGridPaneEx(1, 2, 150, 200);

    topGrid.setColumnGap(20.0D);
    topGrid.setColumnWidth(1, 300);
    topGrid.setRowAlign(BValign.top);
    topGrid.setHalign(BHalign.left);

    topGrid.setWidget(optionsBorder, 0, 0);
    topGrid.setWidget(valuesBorder, 0, 1);

    BGridPaneEx messageGrid = new BGridPaneEx(1, 1, 470, 120);

    messageGrid.setWidget(this.messageEditor, 0, 0);

    this.messageEditor.getEditor().setEditable(false);

    messageGrid.setHalign(BHalign.left);

    BGridPane mainPane = new BGridPane(1);

    BFlowPane bottomPane = new BFlowPane();

    bottomPane.setAlign(BHalign.right);

    // buttonAdd and buttonRemove are created in initDefaults, so initDefaults must run before this
    // method or these calls would fail on null.
    this.buttonAdd.setHalign(BHalign.right);
    this.buttonRemove.setHalign(BHalign.right);
    this.helpButton.setHalign(BHalign.right);

    bottomPane.add(strings[84], this.helpButton);

    // Spacer labels between the help button and the add/remove buttons.
    for (int i = 0; i < 37; i++) {
      // Each spacer gets a unique name by appending its index, giving 37 names that end in 0
      // through 36.
      bottomPane.add(new StringBuffer().append(strings[88]).append(i).toString(), new BLabel(" "));
    }
    bottomPane.add(strings[87], this.buttonRemove);
    bottomPane.add(strings[63], this.buttonAdd);

    // The add and remove buttons are wired here, unlike OK and Cancel, which are wired in the
    // constructor.
    new AddButtonListener(this).subscribe(this.buttonAdd);
    new RemoveButtonListener(this).subscribe(this.buttonRemove);

    BWbShell shell = BWbShell.getWbShell(this);
    shell.getType();

    // Help is enabled only inside a BNiagaraWbFrame shell, and even then only while
    // BEnumDropDown.controlFlag is false.
    if (((Object) shell instanceof BNiagaraWbFrame))
    {
      this.helpButton.setEnabled(true);

      if (controlFlag)
        this.helpButton.setEnabled(false);
    }
    else {
      this.helpButton.setEnabled(false);
    }
    // Rows from top to bottom: options and values, OK/Cancel, the message log, and the
    // help/add/remove bar.
    mainPane.add(strings[80], topGrid);
    mainPane.add(strings[72], okCancelPane);
    mainPane.add(strings[75], messageGrid);
    mainPane.add(strings[74], bottomPane);

    this.helpButton.setText(strings[84]);
    mainPane.setValign(BValign.top);
    mainPane.setColumnAlign(BHalign.right);
    mainPane.setRowAlign(BValign.top);

    return mainPane; } 
  /**
   * Puts the radio commands of the current form into one ToggleCommandGroup, so selecting one
   * clears the others. firstRadio and secondRadio join the group in both forms.
   */
  private final void groupRadios() {
    ToggleCommandGroup group = new ToggleCommandGroup();
    group.add(this.firstCommand);
    group.add(this.secondCommand);

    if (this.dialogType == 0)
    {
      group.add(this.maxCommand);
      group.add(this.minCommand);
    }
    else if (1 == this.dialogType)
    {
      group.add(this.singleCommand);
    }

    this.firstRadio.requestFocus(); } 
  private final void setMessage(String message) {
    // Skips only when the very same String instance is passed twice in a row. Repeated calls such
    // as per-tick status updates with one instance therefore add a single log line, while an equal
    // string built anew is still added.
    if (this.lastMessage == message) {
      return;
    }

    this.lastMessage = message;

    String str1 = this.messageEditor.getText();

    // The new text goes in front of the old. For example, with existing text "A\n", passing "B"
    // gives "B\nA\n".
    String str2 = new StringBuffer().append(message).append('\n').toString();

    str2 = new StringBuffer().append(str2).append(str1).toString();

    this.messageEditor.setText(str2); } 
  private final void clearMessage() {
    this.messageEditor.setText(""); } 
  /**
   * Shows all five state values, including field 2, which overwrites anything typed there. It
   * always returns true.
   */
  private final boolean refreshFields() {
    this.valueField0.setText(String.valueOf(this.setpointMax));
    this.valueField1.setText(String.valueOf(this.boxFlow));
    this.valueField2.setText(String.valueOf(this.sampleFlow));
    this.valueField3.setText(String.valueOf(this.damperPosition));
    this.valueField4.setText(String.valueOf(this.countdown));

    return true; } 
  private final void setButtonText(BButton button, String text) {
    button.setText(text);
  }

  private final void setButtonEnabled(BButton button, boolean enabled) {
    button.setEnabled(enabled);
  }

  /**
   * Cancels the current run, clears the countdown field, sets the message and radio state for the
   * current mode, then stops the timer task if one is running and returns to phase 0. OK is
   * disabled until a new measured value is requested.
   */
  private final void resetCalibration()
  {
    FunctionalBlockUIUtil.LOG.trace(strings[66]);

    setButtonText(this.cancelButton, strings[17]);

    setButtonEnabled(this.okButton, false);

    this.valueField4.setText(String.valueOf(0.0F));

    switch (this.mode)
    {
    // Mode 0 (max) goes back to state 3 with the options enabled. Mode 1 (min) goes to state 4,
    // and mode 2 (k-factor) to state 7. Field 2 is locked in all three.
    case 0:
      setMessage(this.lexicon.getText(strings[13]));
      setOptionsEnabled(true);
      this.valueField2.setEnabled(false);
      this.valueField2.setEditable(false);
      this.valueField2.repaint();

      setModeEnabled(3);

      break;
    case 1:
      setMessage(this.lexicon.getText(strings[15]));
      this.valueField2.setEnabled(false);
      this.valueField2.setEditable(false);
      this.valueField2.repaint();
      setModeEnabled(4);

      break;
    case 2:
      setMessage(this.lexicon.getText(strings[6]));
      setOptionsEnabled(true);
      this.valueField2.setEnabled(false);
      this.valueField2.setEditable(false);
      this.valueField2.repaint();
      setModeEnabled(7);

      break;
    default:
    }

    if (this.running)
    {
      cancelTimerTask(this.calibrationTask);

      this.running = false;
    }

    // Phase is reset even when no run was active, so a later onCalibrationDone starts a new run
    // instead of finishing.
    this.phase = 0; } 
  private final void setOptionsEnabled(boolean enabled) {
    if (this.dialogType == 0)
    {
      this.maxSetpointRadio.setEnabled(enabled);
      this.minSetpointRadio.setEnabled(enabled);
    }
    else if (1 == this.dialogType)
    {
      this.singleRadio.setEnabled(enabled);
    }

    this.firstRadio.setEnabled(enabled);
    this.secondRadio.setEnabled(enabled); } 
  private final void setModeEnabled(int state) {
    switch (state)
    {
    case 0:
      this.maxSetpointRadio.setEnabled(false);
      this.minSetpointRadio.setEnabled(false);

      break;
    case 3:
      this.maxSetpointRadio.setEnabled(true);
      this.minSetpointRadio.setEnabled(false);
      this.firstRadio.setEnabled(true);
      this.secondRadio.setEnabled(true);

      break;
    case 4:
      this.maxSetpointRadio.setEnabled(true);
      this.minSetpointRadio.setEnabled(true);
      this.firstRadio.setEnabled(true);
      this.secondRadio.setEnabled(true);

      break;
    case 5:
      this.maxSetpointRadio.setEnabled(false);
      this.minSetpointRadio.setEnabled(false);
      this.firstRadio.setEnabled(false);
      this.secondRadio.setEnabled(false);

      break;
    case 6:
      this.singleRadio.setEnabled(false);
      this.firstRadio.setEnabled(false);
      this.secondRadio.setEnabled(false);

      break;
    case 7:
      this.singleRadio.setEnabled(true);
      this.firstRadio.setEnabled(true);
      this.secondRadio.setEnabled(true);
    }
  }

  /**
   * Writes user-typed setpoints. new Float throws NumberFormatException on non-numeric text in
   * field 0 or 1, before anything is written.
   */
  private final void applySetpoints()
  {
    this.setpointMax = new Float(this.valueField0.getText()).floatValue();
    this.boxFlow = new Float(this.valueField1.getText()).floatValue();

    if (this.dialogType == 0) {
      boolean maxWritten;
      boolean minWritten;

      // Max must be strictly above min. For example, 900 and 300 are both written, while 300 and
      // 300 writes neither and shows an error dialog followed by the failure message.
      if (this.setpointMax > this.boxFlow) {
        maxWritten = this.points.writeMaxFlowSetpoint(this.setpointMax);
        minWritten = this.points.writeMinFlowSetpoint(this.boxFlow);
      }
      else {
        minWritten = false;
        maxWritten = false;
        BDialog.error(this, this.lexicon.getText(strings[26]));
      }

      if ((!maxWritten) || (!minWritten)) {
        setMessage(this.lexicon.getText(strings[23]));
        return;
      }
    }
    else if (this.dialogType == 1)
    {
      // In the k-factor form, field 1 is ignored: the device's stored min setpoint replaces it and
      // serves as the lower bound for the k-factor setpoint taken from field 0. For example, with
      // a stored min of 200, entering 800 is written, while 150 is rejected with that min shown in
      // the error.
      this.boxFlow = this.points.readMinFlowSetpoint();

      boolean kFactorWritten;

      if (this.setpointMax > this.boxFlow)
        kFactorWritten = this.points.writeKFactorSetpoint(this.setpointMax);
      else {
        kFactorWritten = false;
        BDialog.error(this, new StringBuffer().append(this.lexicon.getText(strings[25])).append(' ').append(this.boxFlow).toString());
      }

      if (!kFactorWritten) {
        setMessage(this.lexicon.getText(strings[23]));
        return;
      }
    }

    // Reached only when every needed write succeeded. Failures return earlier with a message.
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[27]).append(this.setpointMax).append(strings[24]).append(this.boxFlow).toString());

    setMessage(this.lexicon.getText(strings[22])); } 
  /**
   * Builds a fresh modal dialog on every call, replacing the interval widgets and commands held in
   * fields, and lays the widgets out at fixed coordinates. It offers three choices read by
   * handleOk: accept the samples, rerun for a typed interval, or abort.
   */
  private final BDialog buildIntervalDialog() {
    BLabel titleLabel = new BLabel(this.lexicon.getText(strings[48]));
    this.intervalRadio1 = new BRadioButton(this.lexicon.getText(strings[58]));
    this.intervalRadio2 = new BRadioButton(this.lexicon.getText(strings[60]));
    this.intervalRadio3 = new BRadioButton(this.lexicon.getText(strings[52]));
    this.intervalField = new BIntegerTextField();
    // The interval is limited to 60 to 480. handleOk passes it straight to startCalibration as the
    // countdown, counted in one-second ticks. The field starts disabled.
    this.intervalField.setLimitCheck(60, 
      480, strings[51]);
    this.intervalField.setEnabled(false);
    BLabel intervalUnitLabel = new BLabel(strings[54]);
    this.intervalOkButton = new BButton(strings[55]);
    BWidget content = new BWidget();

    this.radioCommand1 = new IntervalRadio1Command(this, this, this.lexicon.getText(strings[58]));

    this.radioCommand2 = new IntervalRadio2Command(this, this, 
      this.lexicon.getText(strings[60]));

    this.radioCommand3 = new IntervalRadio3Command(this, this, 
      this.lexicon.getText(strings[52]));

    this.intervalRadio1.setCommand(this.radioCommand1, false, false);
    this.intervalRadio2.setCommand(this.radioCommand2, false, false);
    this.intervalRadio3.setCommand(this.radioCommand3, false, false);

    // Groups the three interval commands so that only one can be selected at a time.
    ToggleCommandGroup group = new ToggleCommandGroup();
    group.add(this.radioCommand1);
    group.add(this.radioCommand2);
    group.add(this.radioCommand3);

    this.intervalRadio1.requestFocus();

    titleLabel.setBounds(10.0D, 10.0D, 280.0D, 20.0D);
    this.intervalRadio1.setBounds(10.0D, 40.0D, 280.0D, 20.0D);
    this.intervalRadio2.setBounds(10.0D, 70.0D, 280.0D, 20.0D);
    this.intervalField.setBounds(10.0D, 100.0D, 100.0D, 20.0D);
    intervalUnitLabel.setBounds(125.0D, 100.0D, 40.0D, 20.0D);
    this.intervalRadio3.setBounds(10.0D, 130.0D, 280.0D, 20.0D);
    this.intervalOkButton.setBounds(230.0D, 150.0D, 60.0D, 21.0D);

    content.add(strings[50], titleLabel);

    content.add(strings[59], this.intervalRadio1);

    content.add(strings[49], this.intervalRadio2);

    content.add(strings[57], this.intervalField);

    content.add(strings[53], intervalUnitLabel);

    content.add(QUIT, this.intervalRadio3);
    content.add(strings[56], this.intervalOkButton);

    content.setBounds(370.0D, 270.0D, 300.0D, 150.0D);
    BBorderPane borderPane = new BBorderPane(content);

    this.intervalDialog = new BDialog(this, strings[61], true, borderPane);

    // OK on this dialog and the dialog's own window events are routed to listeners created here.
    new IntervalOkListener(this).subscribe(this.intervalOkButton);

    new IntervalDialogListener(this).subscribe(this.intervalDialog);

    return this.intervalDialog; } 
  /**
   * Acts on whichever interval radio is selected. The three getSelected checks are exclusive
   * because the commands share a ToggleCommandGroup. If none is selected, nothing happens.
   */
  private final void handleOk(BWidget widget) {
    if (this.intervalRadio1.getSelected()) {
      float f1 = 0.0F;

      // Only the two-point form can accept the sampled average. The k-factor form always falls to
      // the manual-entry branch below.
      if (this.dialogType == 0)
      {
        for (int j = 0; j < this.flowSamples.length; j++) {
          f1 += this.flowSamples[j];

          FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[40]).append(j).append(strings[45]).append(this.flowSamples[j]).toString());
        }

        // Averages all five buffer slots. Slots not written during a short run stay 0 and still
        // count: for example, samples 500, 510, 490, 505, 495 give 2500 / 5 = 500.
        f1 /= this.flowSamples.length;

        int k = BDialog.confirm(widget, new StringBuffer().append(strings[44]).append(f1).append(strings[0]).toString());

        // A confirm result of 4 takes the averaged value. Any other result switches to manual
        // entry of the measured flow in field 2.
        if (k == 4)
        {
          if (this.mode == 0) {
            this.maxFlow = f1;
            this.minFlow = this.points.readMinFlow();

            if (this.maxFlow <= this.minFlow) {
              // Min must stay below max. (int) truncates before integer division, so a max of
              // 501.7 gives 501 / 2 = 250 as the new min.
              this.minFlow = (int)this.maxFlow / 2;

              BDialog.message(widget, this.lexicon.getText(strings[30]));
            }

            boolean maxWritten = this.points.writeMaxFlow(this.maxFlow);
            boolean minWritten = this.points.writeMinFlow(this.minFlow);

            if ((!maxWritten) || (!minWritten)) {
              setMessage(this.lexicon.getText(strings[31]));
            }

            setMessage(this.lexicon.getText(strings[29]));
            // Flag 1 records that max flow is set. Together with setModeEnabled(4), this unlocks
            // the min radio here and in later doInitialSetup calls.
            this.points.writeFlowCalibrationFlag(1);

            setModeEnabled(4);

            this.phase = 0;
            setButtonText(this.cancelButton, strings[17]);
          }
          else if (this.mode == 1)
          {
            if (!this.points.writeMinFlow(f1))
              setMessage(this.lexicon.getText(strings[42]));
            setMessage(this.lexicon.getText(strings[41]));
            // Flag 0 puts the dialog back to the max-first order that doInitialSetup enforces.
            this.points.writeFlowCalibrationFlag(0);

            setModeEnabled(3);

            this.phase = 0;
            setButtonText(this.cancelButton, strings[17]);
          }

          this.valueField2.setEnabled(false);
          this.valueField2.setEditable(false);
          this.valueField2.repaint();
        }
        else {
          setMessage(strings[47]);

          this.valueField2.setEnabled(true);
          this.valueField2.setEditable(true);

          setButtonText(this.cancelButton, strings[17]);
          setButtonEnabled(this.okButton, true);
          setButtonEnabled(this.cancelButton, false);

          // Phase 1 makes the next onCalibrationDone call run finishCalibration on the typed
          // value. Cancel is disabled so only OK can follow.
          this.phase = 1;
          setOptionsEnabled(false);
        }
      }
      else
      {
        setMessage(strings[46]);

        setMessage(strings[47]);

        this.valueField2.setEnabled(true);
        this.valueField2.setEditable(true);

        setButtonText(this.cancelButton, strings[17]);
        setButtonEnabled(this.okButton, true);

        this.phase = 1;
        setOptionsEnabled(false);
      }

    }
    else if (this.intervalRadio2.getSelected()) {
      FunctionalBlockUIUtil.LOG.trace(strings[43]);

      // Integer.parseInt throws NumberFormatException on empty or non-numeric text. Otherwise the
      // number becomes the length of a new sampling run in the current mode.
      int m = Integer.parseInt(this.intervalField.getText());

      startCalibration(this.mode, m);
    }
    else if (this.intervalRadio3.getSelected()) {
      abortCalibration();
    } } 
  /**
   * Returns the controller to mode 0, which blocks for about 4 s in setControllerState, then locks
   * field 2 and restores the radio state for the current mode. It does not stop a timer task or
   * clear running.
   */
  private final void abortCalibration() {
    setMessage(this.lexicon.getText(strings[20]));

    setControllerState(0, 
      0, -1.0F);

    this.valueField2.setEnabled(false);
    this.valueField2.setEditable(false);
    this.valueField2.repaint();

    setButtonText(this.cancelButton, strings[17]);

    setOptionsEnabled(true);

    if (this.mode == 0)
      setModeEnabled(3);
    else if (this.mode == 1)
      setModeEnabled(4);
    else if (this.mode == 2) {
      setModeEnabled(7);
    }
    this.phase = 0; } 
  /**
   * Routes the window's close button through close, so the running check and controller restore
   * apply to it too.
   */
  public void windowClosing(BWindowEvent event) {
    close(event.getWidget()); } 
  /**
   * While a run is active, closing is refused with a message. Otherwise the controller is restored
   * before the dialog goes away.
   */
  public void close(BWidget widget) {
    if (this.running) {
      BDialog.message(widget, strings[65]);
      return;
    }

    restoreController(widget);

    super.close();
  }
  /**
   * Re-enables the proxies that startCalibration disabled. If the controller still reports mode 7
   * or 6, it asks the user what to do. Any exception is printed and swallowed, so close still
   * proceeds.
   */
  private final void restoreController(BWidget widget) {
    try {
      this.points.enableProxies();

      this.controllerMode = this.points.readControllerMode();

      if ((this.controllerMode == 7) || (this.controllerMode == 6))
      {
        int i = BDialog.confirm(widget, this.lexicon.getText(strings[12]));

        // A result of 4 sends the controller back to mode 0. Otherwise the mode just read is
        // written back unchanged and the method waits 4 s.
        if (i == 4) {
          setControllerState(0, 0, -1.0F);
          return;
        }if (this.points.writeControllerMode(this.controllerMode)) {
          try {
            Thread.sleep(4000L);
          }
          catch (InterruptedException interrupted)
          {
          }
        }
        else {
          setMessage(this.lexicon.getText(strings[11]));
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    } } 
  /**
   * Acts as a start/stop switch for one calibration mode. With no run active it starts a 90-second
   * run. During the sampling phase it stops the run and restores the radios for calibrationMode.
   * In phase 1 it applies the typed measured value and ends the run.
   */
  private final void onCalibrationDone(int calibrationMode, BWidget widget) {
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[19]).append(this.running).toString());

    FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[18]).append(this.phase).toString());

    if (this.running) {
      if (this.phase == 1) {
        cancelTimerTask(this.calibrationTask);

        // The timer task is cancelled first, so no tick can change the fields while the typed
        // value is being read and written.
        finishCalibration(calibrationMode, widget);

        this.running = false;

        this.phase = 0;

        FunctionalBlockUIUtil.LOG.trace(strings[14]);
      }
      else if (calibrationMode == 0)
      {
        FunctionalBlockUIUtil.LOG.trace(strings[16]);
        setMessage(this.lexicon.getText(strings[13]));

        this.valueField2.setEnabled(false);
        this.valueField2.setEditable(false);
        this.valueField2.repaint();
        setModeEnabled(3);
      }
      else if (calibrationMode == 1)
      {
        setMessage(this.lexicon.getText(strings[15]));

        this.valueField2.setEnabled(false);
        this.valueField2.setEditable(false);
        this.valueField2.repaint();
        setModeEnabled(4);
      }
      else if (calibrationMode == 2)
      {
        setMessage(this.lexicon.getText(strings[6]));

        this.valueField2.setEnabled(false);
        this.valueField2.setEditable(false);
        this.valueField2.repaint();
        setModeEnabled(7);
      }

      cancelTimerTask(this.calibrationTask);

      setButtonText(this.cancelButton, strings[17]);

      setButtonEnabled(this.okButton, false);
      setButtonEnabled(this.cancelButton, true);

      this.running = false;
    }
    else
    {
      // 90 seconds is the default run length. The interval dialog lets a rerun use 60 to 480
      // instead.
      startCalibration(calibrationMode, 90);
    } } 
  /**
   * Takes the typed measured flow from field 2 as the new max flow and keeps the stored min below
   * it. new Float throws NumberFormatException if the field does not hold a number.
   */
  private final void calibrateMaxFlow(BWidget widget) {
    this.sampleFlow = new Float(this.valueField2.getText()).floatValue();
    float f1 = this.sampleFlow;

    FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[35]).append(this.startFlow).append(strings[34]).append(f1).toString());

    FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[33]).append(f1).toString());

    // Truncated to a whole number: 812.7 becomes 812.0. minFlow here is the value
    // finishCalibration just read from the device.
    this.maxFlow = (int)f1;

    if (this.maxFlow <= this.minFlow) {
      // For example, a max of 812 against a stored min of 900 sets min to 812 / 2 = 406, and the
      // user is told.
      this.minFlow = (int)f1 / 2;
      BDialog.message(widget, this.lexicon.getText(strings[30]));
    }

    FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[28]).append(this.maxFlow).append(strings[32]).append(this.minFlow).toString());

    boolean maxWritten = this.points.writeMaxFlow(this.maxFlow);
    boolean minWritten = this.points.writeMinFlow(this.minFlow);

    if ((!maxWritten) || (!minWritten)) {
      setMessage(this.lexicon.getText(strings[31]));
    }

    setMessage(this.lexicon.getText(strings[29]));

    // Marks max flow as calibrated, which unlocks the min radio via state 4.
    this.points.writeFlowCalibrationFlag(1);

    setModeEnabled(4); } 
  /**
   * Takes the typed measured flow, truncated, as the new min flow. The value is written only when
   * it is strictly below the max flow read by finishCalibration.
   */
  private final void calibrateMinFlow(BWidget widget) {
    this.sampleFlow = new Float(this.valueField2.getText()).floatValue();
    float f1 = this.sampleFlow;

    this.minFlow = (int)f1;

    // For example, a typed 950 against a max of 900 asks the user. A result of 4 only shows a
    // message and writes nothing. Any other result goes back to state 4 with field 2 locked.
    if (this.minFlow >= this.maxFlow)
    {
      int i = BDialog.confirm(widget, this.lexicon.getText(strings[69]));

      if (i == 4) {
        if (f1 >= this.maxFlow) {
          setMessage(this.lexicon.getText(strings[68]));
        }
      }
      else {
        setMessage(this.lexicon.getText(strings[15]));

        this.valueField2.setEnabled(false);
        this.valueField2.setEditable(false);
        this.valueField2.repaint();
        setModeEnabled(4);
      }
    }
    else
    {
      if (!this.points.writeMinFlow(this.minFlow)) {
        setMessage(this.lexicon.getText(strings[42]));
      }

      setMessage(this.lexicon.getText(strings[41]));

      // Flag 0 returns the dialog to the max-first order.
      this.points.writeFlowCalibrationFlag(0);

      setModeEnabled(3);
    } } 
  /**
   * Computes K = flow / sqrt(pressure - offset) in the k-factor units. Flow is the typed measured
   * flow, pressure is the average of the sampled velocity pressures, and offset is the device's
   * pressure offset, with each value converted from device units first.
   */
  private final void calibrateKFactor(BWidget widget) {
    float f1 = 0.0F;float f2 = 0.0F;

    BUnit kFactorPressUnit = this.unitsParser.getUnit(strings[5], KFACTOR_PRESS_UNIT);

    BUnit sensorPressUnit = this.unitsParser.getUnit(strings[5], this.points.getPressureUnit());
    for (int i = 0; i < this.pressureSamples.length; i++) {
      // Each sample is converted from the sensor's pressure unit to the k-factor pressure unit
      // before summing. Unwritten slots add 0.
      f1 += (float)this.unitSystem.convertToUnit(sensorPressUnit, kFactorPressUnit, this.pressureSamples[i]);
    }

    // The sum is divided by the full buffer length of 5, not by the number of samples taken.
    f1 /= this.pressureSamples.length;

    this.sampleFlow = new Float(this.valueField2.getText()).floatValue();
    f2 = this.sampleFlow;

    float f3 = this.points.readPressureOffset();
    f3 = (float)this.unitSystem.convertToUnit(sensorPressUnit, kFactorPressUnit, f3);

    BUnit kFactorFlowUnit = this.unitsParser.getUnit(strings[10], KFACTOR_FLOW_UNIT);

    BUnit deviceFlowUnit = this.unitsParser.getUnit(strings[10], this.flowUnit);
    float f4 = (float)this.unitSystem.convertToUnit(deviceFlowUnit, kFactorFlowUnit, f2);

    FunctionalBlockUIUtil.LOG.trace(strings[8]);
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[1]).append(f4).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[3]).append(f1).toString());

    FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[7]).append(f3).toString());

    // For example, a flow of 1000, an average pressure of 0.30 and an offset of 0.05 give
    // sqrt(0.25) = 0.5 and K = 2000. A pressure at or below the offset makes Math.sqrt return 0 or
    // NaN, so K comes out as Infinity or NaN.
    this.kFactor = (f4 / (float)Math.sqrt(f1 - f3));

    int j = BDialog.confirm(widget, new StringBuffer().append(strings[4]).append(this.kFactor).append(strings[0]).toString());

    // A confirm result of 4 writes the new K. Otherwise nothing is written.
    if (j == 4)
    {
      if (!this.points.writeKFactor(this.kFactor))
        setMessage(this.lexicon.getText(strings[9]));
      else {
        setMessage(this.lexicon.getText(strings[2]));
      }
    }
    else
    {
      setMessage(this.lexicon.getText(strings[6]));
    }

    setModeEnabled(7); } 
  /**
   * Reloads the stored values each mode needs before applying the typed value: calibrationMode 0
   * reads min and max, 1 reads max for the comparison in calibrateMinFlow, and 2 reads the
   * k-factor. It then dispatches on this.mode, which is a separate field from calibrationMode.
   */
  private final void finishCalibration(int calibrationMode, BWidget widget) {
    if (0 == calibrationMode)
    {
      this.minFlow = this.points.readMinFlow();

      this.maxFlow = this.points.readMaxFlow();
    }

    if (1 == calibrationMode) {
      this.maxFlow = this.points.readMaxFlow();
    }

    if (2 == calibrationMode) {
      this.kFactor = this.points.readKFactor();
    }

    switch (this.mode)
    {
    case 0:
      calibrateMaxFlow(widget);

      break;
    case 1:
      calibrateMinFlow(widget);

      break;
    case 2:
      calibrateKFactor(widget);

      break;
    default:
    }

    // Field 2 is locked after every outcome, so a stale value cannot be reused without a new run.
    this.valueField2.setEnabled(false);
    this.valueField2.setEditable(false);
    this.valueField2.repaint(); } 
  /**
   * One sampling step. It reads live values, then either just refreshes the display (phase 1) or
   * buffers samples and checks for a stable or turning damper. When the countdown runs out, it
   * opens the interval dialog.
   */
  private final void onTimerTick(int calibrationMode) {
    boolean controlFlag = BEnumDropDown.controlFlag;

    float f1 = 0.0F;
    // Modes 0 and 2 show the max-flow setpoint. When controlFlag is false, the labelled break
    // skips the min-setpoint read, so mode 0 then keeps the max value and mode 1 reads neither
    // setpoint.
    readSetpoint: {
      if ((2 == calibrationMode) || (calibrationMode == 0)) {
        this.setpointMax = this.points.readMaxFlowSetpoint(); if (!controlFlag) break readSetpoint;
      }
      if (calibrationMode == 0) {
        this.setpointMax = this.points.readMinFlowSetpoint();
      }
    }
    this.boxFlow = this.points.readBoxFlow();

    this.damperPosition = this.points.readDamperPosition();

    // While waiting for a typed value, everything except field 2 is refreshed, so the user's entry
    // is not overwritten.
    if (this.phase == 1)
    {
      this.countdown -= 1.0F;

      this.valueField0.setText(String.valueOf(this.setpointMax));
      this.valueField1.setText(String.valueOf(this.boxFlow));
      this.valueField3.setText(String.valueOf(this.damperPosition));
      this.valueField4.setText(String.valueOf(this.countdown));
      return;
    }

    this.sampleFlow = this.boxFlow;
    f1 = this.boxFlow;

    // Uses stableCount and peakFound from earlier ticks, so sampling ends one tick after the
    // condition is first met.
    if ((this.stableCount >= 4) || (this.peakFound))
      this.limitReached = true;
    // Writes into a five-slot ring buffer. On the tick after slot 4, the index goes back to 0, and
    // that tick's sample is stored only when controlFlag is true, otherwise slot 0 is written on
    // the following tick. The flow buffer below follows the same rule.
    if (this.pressureIndex > 4) {
      this.pressureIndex = 0;

      if (controlFlag)
        this.pressureSamples[(this.pressureIndex++)] = this.points.readVelocityPressureSensor();
    }
    else {
      this.pressureSamples[(this.pressureIndex++)] = this.points.readVelocityPressureSensor();
    }

    if (this.flowIndex > 4) {
      this.flowIndex = 0;

      if (controlFlag)
        this.flowSamples[(this.flowIndex++)] = this.boxFlow;
    }
    else {
      this.flowSamples[(this.flowIndex++)] = this.boxFlow;
    }

    this.tolerance = (0.005F * this.targetFlow);

    // Sampling is done: the user is asked to type the measured flow, the dialog moves to phase 1
    // and the timer task is cancelled.
    if (this.limitReached)
    {
      setMessage(this.lexicon.getText(strings[67]));

      this.valueField2.setEnabled(true);
      this.valueField2.setEditable(true);

      setButtonText(this.cancelButton, strings[37]);
      setButtonEnabled(this.okButton, true);
      setButtonEnabled(this.cancelButton, false);
      this.phase = 1;

      setOptionsEnabled(false);

      this.stableCount = 0;
      this.pressureIndex = 0;
      this.flowIndex = 0;

      cancelTimerTask(this.calibrationTask);

      return;
    }

    checkPeak: {
      // Settling checks run only while the flow is within tolerance of the target and no end
      // condition has been met yet.
      if ((this.stableCount < 4) && (!this.peakFound)) {
        this.stableFlows[this.stableCount] = f1;

        if (Math.abs(this.boxFlow - this.targetFlow) < this.tolerance) {
          // Skipped on a run's first tick, since no earlier damper position has been recorded yet.
          if (this.countdown < this.countdownStart) {
            int i = 0;

            // Picks the slot holding the previous tick's damper position. Tracing from
            // historyIndex 0, tick 2 sees index 1 and compares slot 0, tick 3 sees index 2 and
            // compares slot 1, and tick 4 sees index 1 and compares slot 0 again.
            if (this.historyIndex > 1) {
              i = 1;
            }
            int j = i;

            // An unchanged damper position extends the stable streak, and any movement restarts
            // it. When controlFlag is true, the count is cleared right after the increment.
            if (this.damperHistory[j] == this.damperPosition) {
              this.stableCount += 1;

              if (controlFlag)
                this.stableCount = 0; 
            }
            else { this.stableCount = 0; }

          }

          // Needs two recorded positions, so it starts from the run's third tick.
          if (this.countdown < this.countdownStart - 1.0F)
          {
            // A turning point in damper magnitude marks the end of sampling. For example, a valley
            // such as 40, 35, 38 matches here, and a crest such as 35, 40, 38 matches the next
            // test.
            if ((Math.abs(this.damperHistory[0]) > Math.abs(this.damperHistory[1])) && 
              (Math.abs(this.damperHistory[1]) < Math.abs(this.damperPosition))) {
              this.peakFound = true; if (!controlFlag) break checkPeak;
            }
            if ((Math.abs(this.damperHistory[0]) < Math.abs(this.damperHistory[1])) && 
              (Math.abs(this.damperHistory[1]) > Math.abs(this.damperPosition)))
            {
              this.peakFound = true;
            }
          }
        }
      }
    }
    refreshFields();

    // Wraps the two-slot history before storing the current position for the next tick's
    // comparisons.
    if (this.historyIndex > 1)
      this.historyIndex = 0;
    this.damperHistory[(this.historyIndex++)] = this.damperPosition;

    // For example, a 90-second run reaches 0 after 90 decrements and ends on the 91st tick,
    // stopping the task and asking through the interval dialog how to proceed.
    if ((this.countdown <= 0.0F) && (!this.limitReached)) {
      cancelTimerTask(this.calibrationTask);

      this.running = false;
      buildIntervalDialog().open(370.0D, 270.0D, 330.0D, 230.0D);
      FunctionalBlockUIUtil.LOG.trace(strings[14]);
      return;
    }

    this.countdown -= 1.0F;
    this.valueField4.setText(String.valueOf(this.countdown)); } 
  /**
   * Writes the controller mode and, for action 1, the flow. On a failed write it shows a message
   * and returns at once. On success it blocks the calling thread for 4 s before returning.
   */
  private final void setControllerState(int action, int controllerModeValue, float flow) {
    if (action == 0) {
      if (!this.points.writeControllerMode(controllerModeValue)) {
        setMessage(this.lexicon.getText(strings[11]));
        return;
      }
    }
    else if (1 == action)
    {
      if (!this.points.writeControllerMode(controllerModeValue)) {
        setMessage(this.lexicon.getText(strings[11]));
        return;
      }

      if (!this.points.writeControllerFlow(flow)) {
        setMessage(this.lexicon.getText(strings[21]));

        return;
      }
    }

    try
    {
      // This wait runs on whatever thread called the method, including the UI thread when called
      // from abortCalibration or restoreController.
      Thread.sleep(4000L);
    }
    catch (InterruptedException interrupted)
    {
    }
  }

  /**
   * Schedules a new CalibrationTimerTask with no initial delay, so the first run comes at once and
   * later runs follow every period milliseconds. The timer created in doInitialSetup must already
   * exist.
   */
  private final CalibrationTimerTask startTimer(int period) {
    CalibrationTimerTask task = new CalibrationTimerTask(this);
    this.timer.scheduleAtFixedRate(task, 
      0L, period);

    return task; } 
  /**
   * Safe to call with null or an already cancelled task. Only the task stops, and the Timer stays
   * usable for later runs.
   */
  public void cancelTimerTask(TimerTask task) {
    if (task != null)
      task.cancel();  } 
  /**
   * Starts a sampling run of the given length in seconds for calibrationMode. It shows the current
   * readings, drives the controller to the mode's target, disables proxies, resets all sampling
   * state and starts a one-second timer.
   */
  private final void startCalibration(int calibrationMode, int seconds) { setOptionsEnabled(false);
    setButtonText(this.cancelButton, strings[37]);
    setMessage(this.lexicon.getText(strings[36]));

    if ((2 == calibrationMode) || (calibrationMode == 0))
      this.setpointMax = this.points.readMaxFlowSetpoint();
    else if (calibrationMode == 0) {
      this.setpointMax = this.points.readMinFlowSetpoint();
    }
    this.boxFlow = this.points.readBoxFlow();

    this.damperPosition = this.points.readDamperPosition();

    this.sampleFlow = this.boxFlow;

    refreshFields();

    // Max-flow runs target the max setpoint in mode 7, min-flow runs target the min setpoint in
    // mode 6, and k-factor runs target the k-factor setpoint in mode 7. Each override blocks about
    // 4 s in setControllerState.
    if (calibrationMode == 0) {
      this.targetFlow = this.points.readMaxFlowSetpoint();

      setControllerState(1, 
        7, this.targetFlow);
    }
    else if (calibrationMode == 1) {
      this.targetFlow = this.points.readMinFlowSetpoint();

      setControllerState(1, 
        6, this.targetFlow);
    }
    else if (calibrationMode == 2) {
      this.targetFlow = this.points.readKFactorSetpoint();

      setControllerState(1, 
        7, this.targetFlow);
    }

    // Proxies stay disabled until restoreController runs from close.
    this.points.disableProxies();

    // New zeroed buffers are allocated for every run, so samples from an earlier run never mix
    // into the averages.
    this.pressureSamples = new float[5];
    this.flowSamples = new float[5];
    this.countdown = seconds;
    this.countdownStart = seconds;
    this.stableCount = 0;
    this.historyIndex = 0;
    this.pressureIndex = 0;
    this.flowIndex = 0;
    this.running = true;
    this.limitReached = false;
    this.peakFound = false;
    this.valueField4.setText(String.valueOf(this.countdown));

    FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(strings[38]).append(this.limitReached).toString());

    // The task handle is kept so that cancelTimerTask can stop it from the stop, reset,
    // sampling-done and countdown-end paths.
    this.calibrationTask = startTimer(1000); } 

  // Accessors used by the dialog's command, listener and timer classes.
  static final void accessClearMessage(BFlowCalibrationDialog dialog) {
    dialog.clearMessage();
  }

  static final void accessHandleOk(BFlowCalibrationDialog dialog, BWidget widget) {
    dialog.handleOk(widget);
  }

  static final void accessAbortCalibration(BFlowCalibrationDialog dialog) {
    dialog.abortCalibration();
  }

  static final void accessSetMessage(BFlowCalibrationDialog dialog, String message) {
    dialog.setMessage(message);
  }

  static final void accessSetButtonEnabled(BFlowCalibrationDialog dialog, BButton button, boolean enabled) {
    dialog.setButtonEnabled(button, enabled);
  }

  static final void accessSetButtonText(BFlowCalibrationDialog dialog, BButton button, String text) {
    dialog.setButtonText(button, text);
  }

  static final boolean accessRefreshFields(BFlowCalibrationDialog dialog) {
    return dialog.refreshFields();
  }

  static final void accessSetModeEnabled(BFlowCalibrationDialog dialog, int state) {
    dialog.setModeEnabled(state);
  }

  /**
   * Passes calibrationMode straight through. The mode-dependent setpoint reads in onTimerTick
   * depend on it matching the value the run was started with.
   */
  static final void accessOnTimerTick(BFlowCalibrationDialog dialog, int calibrationMode) {
    dialog.onTimerTick(calibrationMode);
  }

  /**
   * Toggle entry point. Whether it starts, stops or finishes depends on running and phase, as
   * described in onCalibrationDone.
   */
  static final void accessOnCalibrationDone(BFlowCalibrationDialog dialog, int calibrationMode, BWidget widget) {
    dialog.onCalibrationDone(calibrationMode, widget);
  }

  static final void accessResetCalibration(BFlowCalibrationDialog dialog) {
    dialog.resetCalibration();
  }

  static final void accessApplySetpoints(BFlowCalibrationDialog dialog) {
    dialog.applySetpoints();
  }

  /**
   * Sets every field that buildOptionsPane and the sampling code rely on, including the widget
   * arrays, the add and remove buttons and the sample buffers, so both constructors call it before
   * anything else.
   */
  private final void initDefaults() {
    this.valueFields = new BFloatTextField[5];
    this.rangeLabels = new BLabel[5];
    this.unitLabels = new BLabel[5];

    this.buttonAdd = new BButton(strings[63]);
    this.buttonRemove = new BButton(strings[62]);

    this.running = false;
    this.limitReached = false;

    this.stableCount = 0;
    this.pressureIndex = 0;
    this.flowIndex = 0;
    this.phase = 0;

    this.maxFlow = 0.0F;
    this.minFlow = 0.0F;
    this.damperPosition = 0.0F;

    this.damperHistory = new float[2];
    this.stableFlows = new float[10];
    this.pressureSamples = new float[5];
    this.flowSamples = new float[5];

    this.peakFound = false;
    this.historyIndex = 0;
    this.kFactor = 0.0F;
    this.unusedFloat1 = 0.0F;
    this.unusedFloat2 = 0.0F;

    this.targetFlow = 0.0F;
    this.controllerMode = 0;
    this.countdown = 0.0F;
    this.countdownStart = 0.0F;
    this.tolerance = 0.0F;
    this.calibrationFlag = 0;
    // 3 is outside the 0 to 2 range of calibration modes, so mode-specific actions do nothing
    // until the mode is set.
    this.mode = 3;

    // The unit system used by calibrateKFactor for all pressure and flow conversions is created
    // once here.
    this.unitSystem = BUnitSystem.make(strings[64]); } 
  /**
   * Builds state only, with no widgets, parent or device, so the methods that use points or
   * widgets cannot run on an instance made this way.
   */
  public BFlowCalibrationDialog() {
    initDefaults();
  }

  /**
   * Builds a ready dialog for one device. After this, doInitialSetup must be called to create the
   * timer and set the radio state.
   */
  public BFlowCalibrationDialog(BWidget widget, BLonDevice device, IFlowCalibrationPoints points, int type)
  {
    // type indexes arrTitle, so any value other than 0 or 1 throws ArrayIndexOutOfBoundsException.
    super(widget, arrTitle[type], true);

    initDefaults();

    // dialogType and points must be set before buildEdgePane, which branches on the type and reads
    // the flow unit from points.
    this.dialogType = type;
    this.device = device;
    BUtilityClass.customLease((BComponent)device.getParent(), 1);
    this.points = points;
    setContent(buildEdgePane());

    // Grouping needs the commands created by buildEdgePane, so it must come after setContent.
    groupRadios();

    new CancelButtonListener(this).subscribe(this.cancelButton);

    new OkButtonListener(this).subscribe(this.okButton);

    // The lexicon and units parser are set only after the content is built, since no build step
    // uses them.
    this.lexicon = Lexicon.make(
      Sys.getModuleForClass(getClass()).getModuleName());

    this.unitsParser = BUtilityClass.getXMLUnitsParserObject();
  }

  /**
   * Returns arrays of two or more chars unchanged. A one-char array has its char XORed with '[' in
   * place.
   */
  private static char[] xorStringToChars(String text)
  {
    char[] chars = text
      .toCharArray();

    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);

    chars[0] ^= '[';

    return chars;
  }

  /**
   * XORs each char in place with one of five key chars picked by its index modulo 5, so index 0
   * uses the first key and index 5 uses it again. The result is returned as an interned String.
   */
  private static String xorCharsToString(char[] chars) {
    char[] decoded = chars;

    int j = 0;
    int k = (decoded = decoded).length;

    for (; 
      k > j; 
      j++) {
      switch (j % 5) {
      case 0:
        decoded[j] = (char)(decoded[j] ^ 'j'); break;
      case 1:
        decoded[j] = (char)(decoded[j] ^ '\013'); break;
      case 2:
        decoded[j] = (char)(decoded[j] ^ '"'); break;
      case 3:
        decoded[j] = (char)(decoded[j] ^ 'V'); break;
      default:
        decoded[j] = (char)(decoded[j] ^ '[');
      }

    }

    // Interning makes equal results share one instance, which matters for the identity check in
    // setMessage.
    return new String(decoded).intern();
  }

  /**
   * Loads a class by name. With keepClass false, it returns the element type of the loaded array
   * class. A missing class is rethrown as NoClassDefFoundError with the same message.
   */
  static Class classForName(String className, boolean keepClass) {
    try {
      Class loadedClass = Class.forName(className);
      if (!keepClass)
        loadedClass = loadedClass.getComponentType();
      return loadedClass;
    }
    catch (ClassNotFoundException notFound) {
      String str = notFound.getMessage();
      throw new NoClassDefFoundError(str);
    }
  }

  /**
   * Fills the string constants and the 93-entry table, then resolves this class's Baja TYPE and
   * the two dialog titles. Every entry is made by passing a literal through xorStringToChars and
   * then xorCharsToString.
   */
  static
  {
    String[] decodedStrings = new String[93];

    QUIT = xorCharsToString(xorStringToChars(""));
    AVERAGE = xorCharsToString(xorStringToChars(""));
    KFACTOR_PRESS_UNIT = xorCharsToString(xorStringToChars(""));
    CONTINUE = xorCharsToString(xorStringToChars(""));
    KFACTOR_FLOW_UNIT = xorCharsToString(xorStringToChars(""));

    decodedStrings[0] = xorCharsToString(xorStringToChars(""));
    decodedStrings[1] = xorCharsToString(xorStringToChars(""));
    decodedStrings[2] = xorCharsToString(xorStringToChars(""));
    decodedStrings[3] = xorCharsToString(xorStringToChars(""));
    decodedStrings[4] = xorCharsToString(xorStringToChars(""));
    decodedStrings[5] = xorCharsToString(xorStringToChars(""));
    decodedStrings[6] = xorCharsToString(xorStringToChars(""));
    decodedStrings[7] = xorCharsToString(xorStringToChars(""));
    decodedStrings[8] = xorCharsToString(xorStringToChars(""));
    decodedStrings[9] = xorCharsToString(xorStringToChars(""));
    decodedStrings[10] = xorCharsToString(xorStringToChars(""));
    decodedStrings[11] = xorCharsToString(xorStringToChars(""));
    decodedStrings[12] = xorCharsToString(xorStringToChars(""));
    decodedStrings[13] = xorCharsToString(xorStringToChars(""));
    decodedStrings[14] = xorCharsToString(xorStringToChars(""));
    decodedStrings[15] = xorCharsToString(xorStringToChars(""));
    decodedStrings[16] = xorCharsToString(xorStringToChars(""));
    decodedStrings[17] = xorCharsToString(xorStringToChars(""));
    decodedStrings[18] = xorCharsToString(xorStringToChars(""));
    decodedStrings[19] = xorCharsToString(xorStringToChars(""));
    decodedStrings[20] = xorCharsToString(xorStringToChars(""));
    decodedStrings[21] = xorCharsToString(xorStringToChars(""));
    decodedStrings[22] = xorCharsToString(xorStringToChars(""));
    decodedStrings[23] = xorCharsToString(xorStringToChars(""));
    decodedStrings[24] = xorCharsToString(xorStringToChars(""));
    decodedStrings[25] = xorCharsToString(xorStringToChars(""));
    decodedStrings[26] = xorCharsToString(xorStringToChars(""));
    decodedStrings[27] = xorCharsToString(xorStringToChars(""));
    decodedStrings[28] = xorCharsToString(xorStringToChars(""));
    decodedStrings[29] = xorCharsToString(xorStringToChars(""));
    decodedStrings[30] = xorCharsToString(xorStringToChars(""));
    decodedStrings[31] = xorCharsToString(xorStringToChars(""));
    decodedStrings[32] = xorCharsToString(xorStringToChars(""));
    decodedStrings[33] = xorCharsToString(xorStringToChars(""));
    decodedStrings[34] = xorCharsToString(xorStringToChars(""));
    decodedStrings[35] = xorCharsToString(xorStringToChars(""));
    decodedStrings[36] = xorCharsToString(xorStringToChars(""));
    decodedStrings[37] = xorCharsToString(xorStringToChars(""));
    decodedStrings[38] = xorCharsToString(xorStringToChars(""));
    decodedStrings[39] = xorCharsToString(xorStringToChars(""));
    decodedStrings[40] = xorCharsToString(xorStringToChars(""));
    decodedStrings[41] = xorCharsToString(xorStringToChars(""));
    decodedStrings[42] = xorCharsToString(xorStringToChars(""));
    decodedStrings[43] = xorCharsToString(xorStringToChars(""));
    decodedStrings[44] = xorCharsToString(xorStringToChars(""));
    decodedStrings[45] = xorCharsToString(xorStringToChars(""));
    decodedStrings[46] = xorCharsToString(xorStringToChars(""));
    decodedStrings[47] = xorCharsToString(xorStringToChars(""));
    decodedStrings[48] = xorCharsToString(xorStringToChars(""));
    decodedStrings[49] = xorCharsToString(xorStringToChars(""));
    decodedStrings[50] = xorCharsToString(xorStringToChars(""));
    decodedStrings[51] = xorCharsToString(xorStringToChars(""));
    decodedStrings[52] = xorCharsToString(xorStringToChars(""));
    decodedStrings[53] = xorCharsToString(xorStringToChars(""));
    decodedStrings[54] = xorCharsToString(xorStringToChars(""));
    decodedStrings[55] = xorCharsToString(xorStringToChars(""));
    decodedStrings[56] = xorCharsToString(xorStringToChars(""));
    decodedStrings[57] = xorCharsToString(xorStringToChars(""));
    decodedStrings[58] = xorCharsToString(xorStringToChars(""));
    decodedStrings[59] = xorCharsToString(xorStringToChars(""));
    decodedStrings[60] = xorCharsToString(xorStringToChars(""));
    decodedStrings[61] = xorCharsToString(xorStringToChars(""));
    decodedStrings[62] = xorCharsToString(xorStringToChars(""));
    decodedStrings[63] = xorCharsToString(xorStringToChars(""));
    decodedStrings[64] = xorCharsToString(xorStringToChars(""));
    decodedStrings[65] = xorCharsToString(xorStringToChars(""));
    decodedStrings[66] = xorCharsToString(xorStringToChars(""));
    decodedStrings[67] = xorCharsToString(xorStringToChars(""));
    decodedStrings[68] = xorCharsToString(xorStringToChars(""));
    decodedStrings[69] = xorCharsToString(xorStringToChars(""));
    decodedStrings[70] = xorCharsToString(xorStringToChars(""));
    decodedStrings[71] = xorCharsToString(xorStringToChars(""));
    decodedStrings[72] = xorCharsToString(xorStringToChars(""));
    decodedStrings[73] = xorCharsToString(xorStringToChars(""));
    decodedStrings[74] = xorCharsToString(xorStringToChars(""));
    decodedStrings[75] = xorCharsToString(xorStringToChars(""));
    decodedStrings[76] = xorCharsToString(xorStringToChars(""));
    decodedStrings[77] = xorCharsToString(xorStringToChars(""));
    decodedStrings[78] = xorCharsToString(xorStringToChars(""));
    decodedStrings[79] = xorCharsToString(xorStringToChars(""));
    decodedStrings[80] = xorCharsToString(xorStringToChars(""));
    decodedStrings[81] = xorCharsToString(xorStringToChars(""));
    decodedStrings[82] = xorCharsToString(xorStringToChars(""));
    decodedStrings[83] = xorCharsToString(xorStringToChars(""));
    decodedStrings[84] = xorCharsToString(xorStringToChars(""));
    decodedStrings[85] = xorCharsToString(xorStringToChars(""));
    decodedStrings[86] = xorCharsToString(xorStringToChars(""));
    decodedStrings[87] = xorCharsToString(xorStringToChars(""));
    decodedStrings[88] = xorCharsToString(xorStringToChars(""));
    decodedStrings[89] = xorCharsToString(xorStringToChars(""));
    decodedStrings[90] = xorCharsToString(xorStringToChars(""));
    decodedStrings[91] = xorCharsToString(xorStringToChars(""));
    decodedStrings[92] = xorCharsToString(xorStringToChars(""));

    strings = decodedStrings;

    // classCache is filled once. classForName with false takes the component type, so the name
    // given must be that of an array class.
    Class dialogClass = classCache;
    if (dialogClass == null)
    {
      dialogClass = classCache = classForName(
        xorCharsToString(
         xorStringToChars(""
        )), false);
    }

    // The loaded type is what getType returns for every instance.
    TYPE = Sys.loadType(dialogClass);

    // Slot 0 holds the two-point title and slot 1 the k-factor title, matching the dialogType
    // values.
    arrTitle = new String[] { xorCharsToString(xorStringToChars(""
      )), xorCharsToString(xorStringToChars(""
      )) };
  }
}
