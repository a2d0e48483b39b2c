/*
 * Modal dialog that edits the simulation settings held in a BPiranhaMode: one of three modes, an
 * ASAP yes/no choice, an optional start time, and a duration or a step count. The constructor
 * clears all state. InvokeUI then builds the layout, and the layout's parent assignment must fill
 * the widget fields through makeStaticReferences before InvokeUI copies the saved settings into
 * them. Radio subscribers switch which widgets are shown through package-level static helpers.
 * computeSimulationType compares the edited values with the snapshot taken in InvokeUI and sets a
 * sticky validation flag.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.ui;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BBorderPaneEx;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.station.BPiranhaMode;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

public class BSimulationTypeDialog
    extends BDialog implements IStaticReferenceCallback {
  /**
   * aRelativeTo must be a BWbComponentView or the cast throws; resetFields runs first so every
   * widget reference starts null and the snapshot values start at zero.
   */
  public BSimulationTypeDialog(BWidget aRelativeTo, BApplicationLogic appLogic) {
    super(aRelativeTo, "", true);
    resetFields();
    view = (BWbComponentView) aRelativeTo;
    this.appLogic = appLogic;
  }

  /**
   * Must be called after construction; it reads widget fields that only exist once
   * makeStaticReferences has run during doParentAssignment.
   */
  public void InvokeUI(String layoutKey, BLonSpyder lonSpyder) {
    this.layoutKey = layoutKey;
    this.lonSpyder = lonSpyder;
    this.setTitle(ENCODED_STRINGS[ 0]);
    setModal(true);

    // The local variable shadows the class name, so the calls below go to this instance.
    BLayoutUtil BLayoutUtil = new BLayoutUtil(layoutKey);
    childWidgets = BLayoutUtil.initPanes();

    //get references of all components
    BLayoutUtil.doParentAssignment(this);

    // Index 0 of the returned panes is the root, and the dialog takes its size from it.
    this.setContent(childWidgets[ 0]);
    setSize(childWidgets[ 0].getWidth(), childWidgets[ 0].getHeight());

    // startTime, noOfSteps and duration are kept as a snapshot that computeSimulationType compares
    // the user's edits against.
    piranhaMode = lonSpyder.getObjPiranhaMode();
    int onSimulationType = piranhaMode.getModeOfSimulation();
    startTime = piranhaMode.getStartTimeOfSimulation();

    // When no start time was saved, the editor keeps the current time set in makeStaticReferences
    // and stays read-only with the box unchecked.
    if (piranhaMode.getIsStartTimeSimulationSet()) {
      try {
        startTimeEditor.loadValue(startTime);
        startTimeCheckBox.setSelected(true);
        startTimeEditor.setReadonly(false);
      }
      catch (Exception ex) {
        // A load failure is only traced, which leaves the checkbox unchecked.
        BUtilityClass.LOG.trace(new StringBuffer(ENCODED_STRINGS[ 1]).append(ex).
                                toString());
      }
    }

    noOfSteps = piranhaMode.getNoOfSimulationSteps();
    stepsField.setText(String.valueOf(noOfSteps));
    duration = piranhaMode.getDurationOfSimulation();
    // The duration is split into separate text fields, e.g. a saved 01:30:00 shows as "1", "30"
    // and "0".
    hoursField.setText(String.valueOf(duration.getHour()));
    minutesField.setText(String.valueOf(duration.getMinute()));
    secondsField.setText(String.valueOf(duration.getSecond()));

    if (piranhaMode.getDoSimulationASAP()) {
      asapYesRadio.setSelected(true);
      asapNoRadio.setSelected(false);
    }
    else {
      asapYesRadio.setSelected(false);
      asapNoRadio.setSelected(true);
    }

    // Mode code 2 selects unbounded, 3 step count and 4 duration; any other code selects no radio
    // and leaves every mode widget hidden.
    if (onSimulationType == 2) {
      unboundedRadio.setSelected(true);
      setUnboundedModeVisibility();
    }
    else if (onSimulationType == 3) {
      stepCountRadio.setSelected(true);
      setStepCountModeVisibility();
    }
    else if (onSimulationType == 4) {
      durationRadio.setSelected(true);
      setDurationModeVisibility();
    }
    BUtilityClass.customLease(piranhaMode, 2);
    this.open(300, 300, 420, 280);
    setResizable(false);
  }

  public void makeStaticReferences(BWidget aRootWidget) {
    // toggleState is static, so its value at the time of the call applies to every dialog.
    int state = toggleState;
    BWidget[] localChildWidgets = aRootWidget.getChildWidgets();

    // a non-zero state toggles the flag and enters the loop without a bounds check
    boolean checkBounds = true;
    if (state != 0) {
      // A non-zero state flips the shared BUtilityClass.flag on each call.
      BUtilityClass.flag = !BUtilityClass.flag;
      checkBounds = false;
    }

    for (int i = 0; !checkBounds || i < localChildWidgets.length; i++) {
      checkBounds = true;
      if (localChildWidgets[ i] instanceof BLabel) {
        ( (BLabel) localChildWidgets[ i]).setHalign(BHalign.left);
        // With state 0 a label skips the button test; either way each label ends left-aligned and
        // each button centered.
        if (state == 0) {
          continue;
        }
      }
      if (localChildWidgets[ i] instanceof BButton) {
        ( (BButton) localChildWidgets[ i]).setHalign(BHalign.center);
      }
    }

    // Widgets are fetched by name from the root, so each cast must match the widget type in the
    // layout.
    durationLabel = (BLabel) aRootWidget.get(ENCODED_STRINGS[ 28]);
    durationLabel.setHalign(BHalign.left);

    stepsLabel = (BLabel) aRootWidget.get(ENCODED_STRINGS[ 16]);
    stepsLabel.setHalign(BHalign.left);
    stepsLabel.setVisible(false);

    modePane = (BBorderPaneEx) aRootWidget.get(ENCODED_STRINGS[ 20]);

    durationRadio = (BRadioButton) aRootWidget.get(ENCODED_STRINGS[ 33]);

    unboundedRadio = (BRadioButton) aRootWidget.get(ENCODED_STRINGS[ 11]);

    stepCountRadio = (BRadioButton) aRootWidget.get(ENCODED_STRINGS[ 19]);

    asapPane = (BBorderPaneEx) aRootWidget.get(ENCODED_STRINGS[ 17]);

    asapYesRadio = (BRadioButton) aRootWidget.get(ENCODED_STRINGS[ 26]);

    asapNoRadio = (BRadioButton) aRootWidget.get(ENCODED_STRINGS[ 35]);

    hoursField = (BTextField) aRootWidget.get(ENCODED_STRINGS[ 18]);

    minutesField = (BTextField) aRootWidget.get(ENCODED_STRINGS[ 25]);

    secondsField = (BTextField) aRootWidget.get(ENCODED_STRINGS[ 12]);

    // All three duration fields start with the same default text, which InvokeUI replaces with the
    // saved duration.
    hoursField.setText(ENCODED_STRINGS[ 29]);
    minutesField.setText(ENCODED_STRINGS[ 29]);
    secondsField.setText(ENCODED_STRINGS[ 29]);

    hoursLabel = (BLabel) aRootWidget.get(ENCODED_STRINGS[ 15]);

    minutesLabel = (BLabel) aRootWidget.get(ENCODED_STRINGS[ 22]);

    secondsLabel = (BLabel) aRootWidget.get(ENCODED_STRINGS[ 21]);

    // The command label given here is what identifies the selected mode later:
    // computeSimulationType compares the group's selected label with the duration and step-count
    // labels.
    durationRadio.setCommand(new ToggleCommand(durationRadio,
                                               ENCODED_STRINGS[ 10]), false,
                             false);
    unboundedRadio.setCommand(new ToggleCommand(unboundedRadio,
                                                ENCODED_STRINGS[ 27]), false,
                              false);
    stepCountRadio.setCommand(new ToggleCommand(stepCountRadio,
                                                ENCODED_STRINGS[ 6]), false,
                              false);
    asapYesRadio.setCommand(new ToggleCommand(asapYesRadio,
                                              ENCODED_STRINGS[ 34]), false,
                            false);
    asapNoRadio.setCommand(new ToggleCommand(asapNoRadio,
                                             ENCODED_STRINGS[ 14]), false,
                           false);

    helpButton = (BButton) aRootWidget.get(ENCODED_STRINGS[ 31]);
    applyButton = (BButton) aRootWidget.get(ENCODED_STRINGS[ 13]);
    cancelButton = (BButton) aRootWidget.get(ENCODED_STRINGS[ 32]);

    helpButton.setHalign(BHalign.center);
    applyButton.setHalign(BHalign.center);
    cancelButton.setHalign(BHalign.center);

    // Grouping the three mode commands makes their selection mutually exclusive, so
    // modeGroup.getSelected() names the single chosen mode.
    modeGroup = new ToggleCommandGroup();
    modeGroup.add( (ToggleCommand) unboundedRadio.getCommand());
    modeGroup.add( (ToggleCommand) durationRadio.getCommand());
    modeGroup.add( (ToggleCommand) stepCountRadio.getCommand());

    asapGroup = new ToggleCommandGroup();
    asapGroup.add( (ToggleCommand) asapYesRadio.getCommand());
    asapGroup.add( (ToggleCommand) asapNoRadio.getCommand());

    startTimeCheckBox = (BCheckBox) aRootWidget.get(ENCODED_STRINGS[ 30]);
    startTimePane = (BGridPane) aRootWidget.get(ENCODED_STRINGS[ 24]);
    startTimePane.setColumnCount(1);

    // create the field editor for startTimeEditor
    startTimeEditor = BWbFieldEditor.makeFor(BAbsTime.DEFAULT);
    // The editor starts at the current time cut to the minute, since BAbsTime.make here takes no
    // seconds, and stays read-only until a saved start time is loaded.
    BAbsTime currentTime = Clock.time();
    startTimeEditor.loadValue(BAbsTime.make(currentTime.getYear(),
                                            currentTime.getMonth(),
                                            currentTime.getDay(),
                                            currentTime.getHour(),
                                            currentTime.getMinute()));
    startTimeEditor.setReadonly(true);
    startTimePane.add(null, startTimeEditor);

    stepsField = (BTextField) aRootWidget.get(ENCODED_STRINGS[ 23]);
    stepsField.setVisibleColumns(10);
    stepsField.setText("");
    stepsField.setVisible(false);

    // Every mode-specific widget starts hidden; InvokeUI or a radio subscriber reveals the ones
    // for the chosen mode.
    durationLabel.setVisible(false);
    hoursField.setVisible(false);
    minutesField.setVisible(false);
    secondsField.setVisible(false);
    hoursLabel.setVisible(false);
    minutesLabel.setVisible(false);
    secondsLabel.setVisible(false);

    // Subscribers attach only now because they subscribe to widget fields that were null until the
    // lookups above.
    InstantiateSubscribers();
    // Help is enabled only when the owner's shell is a Niagara workbench frame; with a non-zero
    // state the return is skipped and the button ends up disabled even there.
    if ( (BWbShell) getOwner().getShell() instanceof BNiagaraWbFrame) {
      helpButton.setEnabled(true);
      if (state == 0) {
        return;
      }
    }
    helpButton.setEnabled(false);
  }

  public void InstantiateSubscribers() {
    // Each subscriber keeps this dialog and calls back into it; the ASAP radios get no subscriber,
    // so their group only holds the selection.
    new ApplyButtonSubscriber(this).subscribe(applyButton);
    new HelpButtonSubscriber(this).subscribe(helpButton);
    new CloseButtonSubscriber(this).subscribe(cancelButton);
    new DurationModeSubscriber(this).subscribe(durationRadio);
    new UnboundedModeSubscriber(this).subscribe(unboundedRadio);
    new StepCountModeSubscriber(this).subscribe(stepCountRadio);
    new SimulationTypeReadonlyListener(this).subscribe(startTimeCheckBox);
  }

  /**
   * Duration mode is the only one that makes the hours, minutes and seconds fields editable.
   */
  private final void setDurationModeVisibility() {
    hoursField.setVisible(true);
    minutesField.setVisible(true);
    secondsField.setVisible(true);
    hoursLabel.setVisible(true);
    minutesLabel.setVisible(true);
    secondsLabel.setVisible(true);
    durationLabel.setVisible(true);
    stepsLabel.setVisible(false);
    stepsField.setVisible(false);
    hoursField.setEditable(true);
    minutesField.setEditable(true);
    secondsField.setEditable(true);
  }

  private final void setUnboundedModeVisibility() {
    hoursField.setVisible(false);
    minutesField.setVisible(false);
    secondsField.setVisible(false);
    hoursLabel.setVisible(false);
    minutesLabel.setVisible(false);
    secondsLabel.setVisible(false);
    hoursField.setEditable(false);
    minutesField.setEditable(false);
    secondsField.setEditable(false);
    durationLabel.setVisible(false);
    stepsLabel.setVisible(false);
    stepsField.setVisible(false);
  }

  /**
   * Unlike the other two layouts, this one leaves the fields' editable flags as the previous mode
   * set them.
   */
  private final void setStepCountModeVisibility() {
    hoursField.setVisible(false);
    minutesField.setVisible(false);
    secondsField.setVisible(false);
    hoursLabel.setVisible(false);
    minutesLabel.setVisible(false);
    secondsLabel.setVisible(false);
    durationLabel.setVisible(false);
    stepsLabel.setVisible(true);
    stepsField.setVisible(true);
  }

  @Override
  public void windowClosing(BWindowEvent arg0) {
    close();
  }

  /**
   * Returns one of three strings: a default when nothing changed, or a change result whose form
   * depends on whether the effective mode tag matches a fixed tag. Start-time checks run first, so
   * a validation error later still returns any change result found before it. Callers must read
   * isValidationError, because the flag is set here but never cleared here. A non-numeric field
   * throws NumberFormatException to the caller.
   */
  private final String computeSimulationType(BWidget theAnchorComponent)
      throws Exception {
    String v1 = ENCODED_STRINGS[ 7];

    // A start time counts as changed when the box is checked and the edited time differs from the
    // snapshot, or when the box state differs from the saved flag.
    if (startTimeCheckBox.isSelected() &&
        startTime.compareTo(startTimeEditor.saveValue()) != 0) {
      if (lonSpyder.getEffectiveMode().getTag().equals(ENCODED_STRINGS[ 9])) {
        v1 = ENCODED_STRINGS[ 3];
      }
      else {
        v1 = ENCODED_STRINGS[ 2];
      }
    }
    else if (startTimeCheckBox.isSelected() != piranhaMode.
             getIsStartTimeSimulationSet()) {
      if (lonSpyder.getEffectiveMode().getTag().equals(ENCODED_STRINGS[ 9])) {
        v1 = ENCODED_STRINGS[ 3];
      }
      else {
        v1 = ENCODED_STRINGS[ 2];
      }
    }

    // Duration mode: e.g. 24:00:00 fails the range check, 00:00:00 fails the zero check, and a
    // saved 01:00:00 edited to 01:30:00 yields a change result.
    if (modeGroup.getSelected().getLabel().
        equalsIgnoreCase(ENCODED_STRINGS[ 10])) {
      hours = Integer.parseInt(hoursField.getText());
      minutes = Integer.parseInt(minutesField.getText());
      seconds = Integer.parseInt(secondsField.getText());
      if (hours < 0 || hours > 23 || minutes < 0 || minutes > 59 ||
          seconds < 0 || seconds > 59) {
        BDialog.message(theAnchorComponent, ENCODED_STRINGS[ 4]);
        hasValidationError = true;
      }
      else if (seconds == 0 && minutes == 0 && hours == 0) {
        BDialog.message(theAnchorComponent, ENCODED_STRINGS[ 8]);
        hasValidationError = true;
      }
      else if (duration.getHour() != hours || duration.getMinute() != minutes ||
               duration.getSecond() != seconds) {
        if (lonSpyder.getEffectiveMode().getTag().equals(ENCODED_STRINGS[ 9])) {
          v1 = ENCODED_STRINGS[ 3];
        }
        else {
          v1 = ENCODED_STRINGS[ 2];
        }
      }
      else if (duration.getHour() != hours ||
               duration.getMinute() != minutes ||
               duration.getSecond() != seconds) {
        //do nothing
      }
      else if (lonSpyder.getEffectiveMode().getTag().equals(ENCODED_STRINGS[ 9]) &&
               !previousLabel.equals(modeGroup.getSelected().getLabel())) {
        v1 = ENCODED_STRINGS[ 3];

      }
      else if (! (lonSpyder.getEffectiveMode().getTag().equals(ENCODED_STRINGS[ 9])) &&
               ! (previousLabel.equals(modeGroup.getSelected().getLabel()))) {
        v1 = ENCODED_STRINGS[ 2];
      }
    }
    else if (modeGroup.getSelected().getLabel().
             equalsIgnoreCase(ENCODED_STRINGS[ 6])) {
      // Step count must be positive; e.g. "0" shows the error message and sets the validation
      // flag.
      steps = Integer.parseInt(stepsField.getText());

      if (steps <= 0) {
        BDialog.message(theAnchorComponent, ENCODED_STRINGS[ 5]);
        hasValidationError = true;
      }
      else if (noOfSteps != steps) {
        if (lonSpyder.getEffectiveMode().getTag().equals(ENCODED_STRINGS[ 9])) {
          v1 = ENCODED_STRINGS[ 3];
        }
        else {
          v1 = ENCODED_STRINGS[ 2];
        }
      }
      else if (noOfSteps == steps) {
        if (lonSpyder.getEffectiveMode().getTag().equals(ENCODED_STRINGS[ 9]) &&
            !previousLabel.equals(modeGroup.getSelected().getLabel())) {
          v1 = ENCODED_STRINGS[ 3];
        }
        else if (! (lonSpyder.getEffectiveMode().getTag().
                    equals(ENCODED_STRINGS[ 9])) &&
                 ! (previousLabel.equals(modeGroup.getSelected().getLabel()))) {
          v1 = ENCODED_STRINGS[ 2];
        }
      }
    }
    else if (!lonSpyder.getEffectiveMode().getTag().equals(ENCODED_STRINGS[ 9]) &&
             !previousLabel.equals(modeGroup.getSelected().getLabel())) {
      v1 = ENCODED_STRINGS[ 2];
    }
    else if (lonSpyder.getEffectiveMode().getTag().equals(ENCODED_STRINGS[ 9]) &&
             !previousLabel.equals(modeGroup.getSelected().getLabel())) {
      v1 = ENCODED_STRINGS[ 3];
    }

    return v1;
  }

  /**
   * The static helpers below take the dialog as an argument and let the package's subscriber
   * classes read and drive its private state.
   */
  static void setPreviousLabel(BSimulationTypeDialog dialog, String label) {
    dialog.previousLabel = label;
  }

  static boolean isValidationError(BSimulationTypeDialog dialog) {
    return dialog.hasValidationError;
  }

  static void setValidationError(BSimulationTypeDialog dialog, boolean value) {
    dialog.hasValidationError = value;
  }

  static final String computeSimulationType(BSimulationTypeDialog dialog,
                                            BWidget theAnchorComponent)
      throws Exception {
    return dialog.computeSimulationType(theAnchorComponent);
  }

  static int getHours(BSimulationTypeDialog dialog) {
    return dialog.hours;
  }

  static int getMinutes(BSimulationTypeDialog dialog) {
    return dialog.minutes;
  }

  static int getSeconds(BSimulationTypeDialog dialog) {
    return dialog.seconds;
  }

  static int getSteps(BSimulationTypeDialog dialog) {
    return dialog.steps;
  }

  static final void showDurationMode(BSimulationTypeDialog dialog) {
    dialog.setDurationModeVisibility();
  }

  static final void showUnboundedMode(BSimulationTypeDialog dialog) {
    dialog.setUnboundedModeVisibility();
  }

  static final void showStepCountMode(BSimulationTypeDialog dialog) {
    dialog.setStepCountModeVisibility();
  }

  /**
   * Filled by InvokeUI from the layout; element 0 is the root pane used as the dialog content.
   */
  BWidget[] childWidgets;

  String layoutKey;

  BWbComponentView view;

  BApplicationLogic appLogic;

  BButton helpButton;

  BButton applyButton;

  BButton cancelButton;

  BBorderPaneEx modePane;

  BRadioButton durationRadio;

  BRadioButton unboundedRadio;

  BRadioButton stepCountRadio;

  ToggleCommandGroup asapGroup;

  BBorderPaneEx asapPane;

  BRadioButton asapYesRadio;

  BRadioButton asapNoRadio;

  ToggleCommandGroup modeGroup;

  BGridPane startTimePane;

  BGridPane unusedPane;

  BCheckBox startTimeCheckBox;

  BWbFieldEditor startTimeEditor;

  BLabel durationLabel;

  BLabel stepsLabel;

  BLabel hoursLabel;

  BLabel minutesLabel;

  BLabel secondsLabel;

  BTextField hoursField;

  BTextField minutesField;

  BTextField secondsField;

  BTextField stepsField;

  BLonSpyder lonSpyder;

  /**
   * Saved start time taken in InvokeUI, compared with the editor's value.
   */
  private BAbsTime startTime;

  private int noOfSteps;

  /**
   * Saved duration, 00:00:00 until InvokeUI loads it.
   */
  private BTime duration;

  /**
   * Starts empty and changes only through setPreviousLabel, so unless it is set, any selected mode
   * label counts as a change.
   */
  private String previousLabel;

  /**
   * hours, minutes, seconds and steps hold parsed values only after computeSimulationType reaches
   * the matching parse.
   */
  private int hours;

  private int minutes;

  private int seconds;

  private int steps;

  /**
   * Once set, it stays true until setValidationError clears it.
   */
  private boolean hasValidationError;

  BPiranhaMode piranhaMode;

  public static final Type TYPE;
  static Class loadedClass;

  static {
    // loadedClass caches the resolved class between lookups.
    Class typeClass = loadedClass;
    if (typeClass == null) {
      typeClass = resolveClass(decodeToString(decodeToChars("")), false);
      loadedClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
  }

  public Type getType() {
    return TYPE;
  }

  public static int toggleState = 0;

  /**
   * Loads a class by name; with flag false it returns the class's component type, which is null
   * for a non-array class. A missing class is rethrown as NoClassDefFoundError, so it surfaces
   * during class initialization.
   */
  static Class resolveClass(String s, boolean flag) {
    try {
      Class class1 = Class.forName(s);
      if (!flag) {
        class1 = class1.getComponentType();
      }
      return class1;
    }
    catch (ClassNotFoundException classnotfoundexception) {
      String exceptionMessage = classnotfoundexception.getMessage();
      throw new NoClassDefFoundError(exceptionMessage);
    }
  }

  private final void resetFields() {
    view = null;
    appLogic = null;
    helpButton = null;
    applyButton = null;
    cancelButton = null;
    modePane = null;
    durationRadio = null;
    unboundedRadio = null;
    stepCountRadio = null;
    asapGroup = null;
    asapPane = null;
    asapYesRadio = null;
    asapNoRadio = null;
    modeGroup = null;
    startTimePane = null;
    unusedPane = null;
    startTimeCheckBox = null;

    durationLabel = null;
    stepsLabel = null;
    hoursLabel = null;
    minutesLabel = null;
    secondsLabel = null;
    hoursField = null;
    minutesField = null;
    secondsField = null;
    stepsField = null;
    lonSpyder = null;
    startTime = null;
    noOfSteps = 0;

    duration = BTime.make(0, 0, 0);

    previousLabel = "";

    hours = 0;
    minutes = 0;
    seconds = 0;
    steps = 0;
    hasValidationError = false;
    piranhaMode = null;
  } // resetFields

  /**
   * Arrays of two or more chars are returned unchanged; a single char is XORed with 0x69.
   */
  private static char[] decodeToChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length >= 2) {
      return chars;
    }
    // an empty string never leaves this loop
    while (chars.length == 0) {
    }
    chars[ 0] = (char) (chars[ 0] ^ 0x69);
    return chars;
  }

  /**
   * Each char is XORed with a key chosen by its position modulo 5, e.g. position 7 uses the key
   * for 7 % 5 = 2, which is 24. Interning makes equal results share one instance.
   */
  private static String decodeToString(char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 100;
          break;

        case 1:
          key = 55;
          break;

        case 2:
          key = 24;
          break;

        case 3:
          key = 86;
          break;

        default:
          key = 105;
          break;
      }
      chars[ i] = (char) (chars[ i] ^ key);
      i++;
    }
    while (i < chars.length);

    return (new String(chars)).intern();
  }

  /**
   * Built once at class initialization; every title, widget name, command label and message above
   * comes from here by index. Reusing an index gives the same string, which is how the mode
   * radios' command labels match the labels computeSimulationType tests.
   */
  private static final String[] ENCODED_STRINGS = {
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars("")),
      decodeToString(decodeToChars(""))};
} //~class BSimulationTypeDialog
