package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.flowBalancing;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.units.BUnitSystem;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BGridPaneEx;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BIntegerTextField;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.Timer;
import java.util.TimerTask;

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

public class BFlowCalibrationDialog extends BDialog
{

  /**
   * Returns the static TYPE that the static initializer registers for this class through
   * Sys.loadType.
   */
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Needs to run after the constructor and before any calibration: it creates the Timer that
   * schedulePoll uses, selects the off command built by createForm, and reads the stored
   * calibration flag. In two-point mode a flag of 0 gives state 3, where only the maximum radio of
   * the two-point pair is enabled, and a flag of 1 gives state 4 with both enabled; any other flag
   * leaves the radios as built. K-factor mode always gets state 7.
   */
  public void doInitialSetup()
  {
    // flag copies the shared constructionCount; while it is zero, case 0 stops at state 3, and a
    // nonzero value moves straight on to state 4.
    int flag = constructionCount;
    timer = new Timer();
    offCommand.setSelected(true);
    flowCalibrationFlag = calibrationPoints.readFlowCalibrationFlag();
    FunctionalBlockUIUtil.LOG.trace(messageTable[56] + flowCalibrationFlag);
    if (dialogMode == 0)
    {
      switch (flowCalibrationFlag)
      {
        case 0:
          setControlState(3);
          if (flag != 0)
          {
            setControlState(4);
          }
          break;

        case 1:
          setControlState(4);
          break;

        default:
          break;
      }
    } else
    if (1 == dialogMode)
    {
      setControlState(7);
    }
    // When BUtilityClass.controlCounter is nonzero the static constructionCount is incremented,
    // which changes the branch taken in every method here that copies it into a local flag.
    if (BUtilityClass.controlCounter != 0)
    {
      flag++;
      constructionCount = flag;
    }
  }

  /**
   * Wraps the whole form in a solid-bordered pane and hands it to the edge pane as its one
   * non-null slot, with null for the other four; the result becomes the dialog content.
   */
  private final BEdgePane createLayout()
  {
    edgePane = new BEdgePane(null, null, null, null, new BBorderPane(createForm(), BBorder.solid));
    return edgePane;
  }

  /**
   * Lays out all widgets in a one-column grid of four rows: mode radios beside the readings, the
   * apply and start row, the log pane, and the close, discard and save row. dialogMode must
   * already be 0 or 1, because only those values create radioGrid. calibrationPoints must be set,
   * because its flow unit labels the first three readings. saveButton and discardButton come from
   * initFields, so that method has to run first.
   */
  private final BPane createForm()
  {
    int flag = constructionCount;
    BGridPaneEx radioGrid = null;
    offRadio = new BRadioButton(messageTable[46]);
    resetRadio = new BRadioButton(messageTable[42]);
    offCommand = new OffCommand(this, this, messageTable[46]);
    resetCommand = new ResetCommand(this, this, messageTable[42]);
    offRadio.setCommand(offCommand, false, false);
    resetRadio.setCommand(resetCommand, false, false);
    // Two-point mode stacks the max, min, off and reset radios in a 4-by-1 grid; each radio is
    // bound to its command, so the commands that groupToggles groups carry the selection.
    if (dialogMode == 0)
    {
      twoPointMaxRadio = new BRadioButton(messageTable[36]);
      twoPointMinRadio = new BRadioButton(messageTable[33]);
      maxCommand = new MaxCommand(this, this, messageTable[36]);
      minCommand = new MinCommand(this, this, messageTable[33]);
      twoPointMaxRadio.setCommand(maxCommand, false, false);
      twoPointMinRadio.setCommand(minCommand, false, false);
      radioGrid = new BGridPaneEx(4, 1, 120, 20);
      radioGrid.setWidget(twoPointMaxRadio, 0, 0);
      radioGrid.setWidget(twoPointMinRadio, 1, 0);
      radioGrid.setWidget(offRadio, 2, 0);
      radioGrid.setWidget(resetRadio, 3, 0);
    } else
    if (1 == dialogMode)
    {
      kFactorRadio = new BRadioButton(messageTable[47]);
      kFactorCommand = new KFactorCommand(this, this, messageTable[49]);
      kFactorRadio.setCommand(kFactorCommand, false, false);
      radioGrid = new BGridPaneEx(3, 1, 120, 20);
      radioGrid.setWidget(kFactorRadio, 0, 0);
      radioGrid.setWidget(offRadio, 1, 0);
      radioGrid.setWidget(resetRadio, 2, 0);
    }
    radioGrid.setRowGap(10D);
    radioGrid.setColumnAlign(BHalign.left);
    radioGrid.setRowAlign(BValign.top);
    radioGrid.setHalign(BHalign.left);
    radioGrid.setValign(BValign.top);
    radioGrid.setColumnGap(10D);
    // Point labels, value fields and unit labels are kept both in numbered fields and in the
    // five-element arrays from initFields, where index i is row i of labelGrid.
    pointLabel0 = new BLabel(messageTable[38]);
    pointLabels[0] = pointLabel0;
    pointLabel1 = new BLabel(messageTable[39]);
    pointLabels[1] = pointLabel1;
    pointLabel2 = new BLabel(messageTable[34]);
    pointLabels[2] = pointLabel2;
    pointLabel3 = new BLabel(messageTable[48]);
    pointLabels[3] = pointLabel3;
    pointLabel4 = new BLabel(messageTable[55]);
    pointLabels[4] = pointLabel4;
    // Row meanings are fixed by refreshFields: field 0 shows maxSetpoint, 1 boxFlow, 2
    // measuredFlow, 3 damperPosition and 4 remainingTime; field 2 is the one the user edits with
    // the measured flow.
    valueField0 = new BFloatTextField();
    valueFields[0] = valueField0;
    valueField1 = new BFloatTextField();
    valueFields[1] = valueField1;
    valueField2 = new BFloatTextField();
    valueFields[2] = valueField2;
    valueField3 = new BFloatTextField();
    valueFields[3] = valueField3;
    valueField4 = new BFloatTextField();
    valueFields[4] = valueField4;
    // Only rows 0 to 2 show the device flow unit, while rows 3 and 4 take the local pressUnit and
    // presUnit strings; flowUnit is kept in a field because calibrateKFactor converts the entered
    // flow from it.
    flowUnit = calibrationPoints.getFlowUnit();
    String pressUnit = "";
    String presUnit = "";
    unitLabel0 = new BLabel(flowUnit, BHalign.left);
    unitLabels[0] = unitLabel0;
    unitLabel1 = new BLabel(flowUnit, BHalign.left);
    unitLabels[1] = unitLabel1;
    unitLabel2 = new BLabel(flowUnit, BHalign.left);
    unitLabels[2] = unitLabel2;
    unitLabel3 = new BLabel(pressUnit, BHalign.left);
    unitLabels[3] = unitLabel3;
    unitLabel4 = new BLabel(presUnit, BHalign.left);
    unitLabels[4] = unitLabel4;
    // Five rows by three columns: label, value field, unit label.
    BGridPaneEx labelGrid = new BGridPaneEx(5, 3);
    labelGrid.setColumnAlign(BHalign.left);
    labelGrid.setRowAlign(BValign.top);
    labelGrid.setHalign(BHalign.left);
    labelGrid.setValign(BValign.top);
    labelGrid.setColumnGap(10D);
    labelGrid.setRowGap(10D);
    labelGrid.setWidget(pointLabel0, 0, 0);
    labelGrid.setWidget(pointLabel1, 1, 0);
    labelGrid.setWidget(pointLabel2, 2, 0);
    labelGrid.setWidget(pointLabel3, 3, 0);
    labelGrid.setWidget(pointLabel4, 4, 0);
    labelGrid.setWidget(valueField0, 0, 1);
    labelGrid.setWidget(valueField1, 1, 1);
    labelGrid.setWidget(valueField2, 2, 1);
    labelGrid.setWidget(valueField3, 3, 1);
    labelGrid.setWidget(valueField4, 4, 1);
    labelGrid.setWidget(unitLabel0, 0, 2);
    labelGrid.setWidget(unitLabel1, 1, 2);
    labelGrid.setWidget(unitLabel2, 2, 2);
    labelGrid.setWidget(unitLabel3, 3, 2);
    labelGrid.setWidget(unitLabel4, 4, 2);
    applyButton = new BButton(messageTable[43]);
    startButton = new BButton(messageTable[23]);
    // The close button runs a CloseCommand bound to this dialog's shell instead of calling close
    // directly.
    closeButton = new BButton(new CloseCommand(this, getShell()), true, false);
    // The log pane is made read-only below and is written only through appendMessage and clearLog.
    logPane = new BTextEditorPane(20, 50);
    BBorderPane fbeg0 = new BBorderPane(radioGrid);
    fbeg0.setBorder(BBorder.make(1));
    fbeg0.setLabel(new BLabel(messageTable[52]));
    fbeg0.setContent(radioGrid);
    BBorderPane fbeg1 = new BBorderPane(labelGrid);
    fbeg1.setBorder(BBorder.make(1));
    fbeg1.setLabel(new BLabel(messageTable[40]));
    BFlowPane fbp0 = new BFlowPane();
    fbp0.setAlign(BHalign.right);
    applyButton.setHalign(BHalign.right);
    startButton.setHalign(BHalign.right);
    fbp0.add(messageTable[53], applyButton);
    fbp0.add(messageTable[35], startButton);
    // One row with two columns: the bordered radio group in column 0 and the bordered readings
    // grid in column 1, which is widened to 300.
    BGridPaneEx localsp_content = new BGridPaneEx(1, 2, 150, 200);
    localsp_content.setColumnGap(20D);
    localsp_content.setColumnWidth(1, 300);
    localsp_content.setRowAlign(BValign.top);
    localsp_content.setHalign(BHalign.left);
    localsp_content.setWidget(fbeg0, 0, 0);
    localsp_content.setWidget(fbeg1, 0, 1);
    BGridPaneEx fbgp_content = new BGridPaneEx(1, 1, 470, 120);
    fbgp_content.setWidget(logPane, 0, 0);
    logPane.getEditor().setEditable(false);
    fbgp_content.setHalign(BHalign.left);
    BGridPane fbgp0 = new BGridPane(1);
    BFlowPane fbp1 = new BFlowPane();
    fbp1.setAlign(BHalign.right);
    saveButton.setHalign(BHalign.right);
    discardButton.setHalign(BHalign.right);
    closeButton.setHalign(BHalign.right);
    fbp1.add(messageTable[45], closeButton);
    // blank labels push the remaining buttons to the right
    for (int i = 0; i < 37; i++)
    {
      // Each filler label gets its own child name by appending the loop index to one base name,
      // because child names within a pane must be unique.
      fbp1.add((new StringBuffer(messageTable[54])).append(i).toString(), new BLabel(" "));
    }
    fbp1.add(messageTable[51], discardButton);
    fbp1.add(messageTable[32], saveButton);
    (new SaveHandler(this)).subscribe(saveButton);
    (new DiscardHandler(this)).subscribe(discardButton);
    // The close button is enabled only when the workbench shell is a BNiagaraWbFrame and
    // constructionCount is zero; in any other shell it stays disabled, and closing still goes
    // through windowClosing.
    BWbShell wbShell = BWbShell.getWbShell(this);
    wbShell.getType();
    if (wbShell instanceof BNiagaraWbFrame)
    {
      closeButton.setEnabled(true);
      if (flag != 0)
      {
        closeButton.setEnabled(false);
      }
    } else
    {
      closeButton.setEnabled(false);
    }
    fbgp0.add(messageTable[44], localsp_content);
    fbgp0.add(messageTable[50], fbp0);
    fbgp0.add(messageTable[37], fbgp_content);
    fbgp0.add(messageTable[41], fbp1);
    closeButton.setText(messageTable[45]);
    fbgp0.setValign(BValign.top);
    fbgp0.setColumnAlign(BHalign.right);
    fbgp0.setRowAlign(BValign.top);
    return fbgp0;
  }

  /**
   * Puts the commands into one ToggleCommandGroup so that selecting one radio deselects the
   * others; this must follow createForm, which creates the commands, and focus always ends on the
   * off radio.
   */
  private final void groupToggles()
  {
    ToggleCommandGroup toggleGroup = new ToggleCommandGroup();
    toggleGroup.add(offCommand);
    toggleGroup.add(resetCommand);
    if (dialogMode == 0)
    {
      toggleGroup.add(maxCommand);
      toggleGroup.add(minCommand);
      if (constructionCount == 0)
      {
        offRadio.requestFocus();
        return;
      }
    }
    if (1 == dialogMode)
    {
      toggleGroup.add(kFactorCommand);
    }
    offRadio.requestFocus();
  }

  /**
   * Prepends the message and a newline to the log, so the newest line is on top: appending A and
   * then B leaves B, newline, A, newline. A message is skipped only if it is the same String
   * object as lastMessage, because == compares references, so equal text held in a different
   * object is still written.
   */
  private final void appendMessage(String message)
  {
    if (lastMessage == message)
    {
      return;
    } else
    {
      lastMessage = message;
      String current = logPane.getText();
      message = (new StringBuffer()).append(message).append('\n').toString();
      message = (new StringBuffer()).append(message).append(current).toString();
      logPane.setText(message);
      return;
    }
  }

  private final void clearLog()
  {
    logPane.setText("");
  }

  /**
   * Copies the five state fields into the value fields with String.valueOf and always returns
   * true; the later parses of fields 0, 1 and 2 read whatever text this or the user left there.
   */
  private final boolean refreshFields()
  {
    valueField0.setText(String.valueOf(maxSetpoint));
    valueField1.setText(String.valueOf(boxFlow));
    valueField2.setText(String.valueOf(measuredFlow));
    valueField3.setText(String.valueOf(damperPosition));
    valueField4.setText(String.valueOf(remainingTime));
    return true;
  }

  private final void setButtonText(BButton button, String text)
  {
    button.setText(text);
  }

  private final void setButtonEnabled(BButton button, boolean state)
  {
    button.setEnabled(state);
  }

  /**
   * Abandons the current step for calibrationMode. It restores the start button text, disables
   * apply, shows 0 remaining time, logs that mode's message and returns the radios to the state
   * the mode started from: mode 0 gives state 3, mode 1 state 4 and mode 2 state 7. With
   * constructionCount nonzero each case falls into the next. The initial calibrationMode of 3
   * matches no case, so only the common steps run.
   */
  private final void resetCalibration()
  {
    int flag = constructionCount;
    FunctionalBlockUIUtil.LOG.trace(messageTable[57]);
    setButtonText(startButton, messageTable[23]);
    setButtonEnabled(applyButton, false);
    valueField4.setText(String.valueOf(0.0F));
    switch (calibrationMode)
    {
    case 0: // '\0'
      appendMessage(lexicon.getText(messageTable[29]));
      setModeRadiosEnabled(true);
      valueField2.setEnabled(false);
      valueField2.setEditable(false);
      valueField2.repaint();
      setControlState(3);
      if (flag == 0)
      {
        break;
      }
      // fall through

    case 1: // '\001'
      appendMessage(lexicon.getText(messageTable[26]));
      valueField2.setEnabled(false);
      valueField2.setEditable(false);
      valueField2.repaint();
      setControlState(4);
      if (flag == 0)
      {
        break;
      }
      // fall through

    case 2: // '\002'
      appendMessage(lexicon.getText(messageTable[24]));
      setModeRadiosEnabled(true);
      valueField2.setEnabled(false);
      valueField2.setEditable(false);
      valueField2.repaint();
      setControlState(7);
      break;

    default:
      break;
    }
    // running is cleared together with cancelling the poll, which lets close proceed afterwards;
    // phase 0 drops any pending manual entry.
    if (running)
    {
      cancelTimerTask(pollTask);
      running = false;
    }
    phase = 0;
  }

  /**
   * Enables or disables every mode radio that exists for the dialog mode: max, min, off and reset
   * in two-point mode, or kFactor, off and reset in K-factor mode; it locks the selection while
   * sampling or waiting for input.
   */
  private final void setModeRadiosEnabled(boolean enable)
  {
    if (dialogMode == 0)
    {
      twoPointMaxRadio.setEnabled(enable);
      twoPointMinRadio.setEnabled(enable);
      if (constructionCount == 0)
      {
        offRadio.setEnabled(enable);
        resetRadio.setEnabled(enable);
        return;
      }
    }
    if (1 == dialogMode)
    {
      kFactorRadio.setEnabled(enable);
    }
    offRadio.setEnabled(enable);
    resetRadio.setEnabled(enable);
  }

  /**
   * Applies one of the radio states named by the constants: 0 disables max and min; 3 enables max,
   * off and reset but not min; 4 enables all four two-point radios; 5 disables them all; 6
   * disables kFactor, off and reset; 7 enables those three. With constructionCount zero each case
   * returns after its own settings, and otherwise it falls through into the later cases. Cases 0
   * to 5 touch the two-point radios and cases 6 and 7 the kFactor radio, so each state suits only
   * one dialog mode.
   */
  private final void setControlState(int mode)
  {
    int flag = constructionCount;
    switch (mode)
    {
    case 0: // '\0'
      twoPointMaxRadio.setEnabled(false);
      twoPointMinRadio.setEnabled(false);
      if (flag == 0)
      {
        return;
      }
      // fall through

    case 3: // '\003'
      twoPointMaxRadio.setEnabled(true);
      twoPointMinRadio.setEnabled(false);
      offRadio.setEnabled(true);
      resetRadio.setEnabled(true);
      if (flag == 0)
      {
        return;
      }
      // fall through

    case 4: // '\004'
      twoPointMaxRadio.setEnabled(true);
      twoPointMinRadio.setEnabled(true);
      offRadio.setEnabled(true);
      resetRadio.setEnabled(true);
      if (flag == 0)
      {
        return;
      }
      // fall through

    case 5: // '\005'
      twoPointMaxRadio.setEnabled(false);
      twoPointMinRadio.setEnabled(false);
      offRadio.setEnabled(false);
      resetRadio.setEnabled(false);
      if (flag == 0)
      {
        return;
      }
      // fall through

    case 6: // '\006'
      kFactorRadio.setEnabled(false);
      offRadio.setEnabled(false);
      resetRadio.setEnabled(false);
      if (flag == 0)
      {
        return;
      }
      kFactorRadio.setEnabled(true);
      offRadio.setEnabled(true);
      resetRadio.setEnabled(true);
      return;

    case 7: // '\007'
      kFactorRadio.setEnabled(true);
      offRadio.setEnabled(true);
      resetRadio.setEnabled(true);
      return;

    default:
      return;
    }
  }

  /**
   * Parses fields 0 and 1, where a non-numeric entry throws NumberFormatException, and writes them
   * as controller setpoints once their order is checked. Two-point mode writes field 0 as the
   * maximum flow setpoint and field 1 as the minimum: 500 and 100 are written, while 100 and 500
   * raise an error dialog and nothing is written. Both writes are attempted, maximum first, and a
   * failure of either logs the failure message and returns before the success message.
   */
  private final void applySetpoints()
  {
    int flag = constructionCount;
    maxSetpoint = Float.parseFloat(valueField0.getText());
    boxFlow = Float.parseFloat(valueField1.getText());
    boolean feedback = true;
    boolean feedbackMax = true;
    boolean feedbackMin = true;
    if (dialogMode == 0)
    {
      if (maxSetpoint > boxFlow)
      {
        feedbackMax = calibrationPoints.writeMaxFlowSetpoint(maxSetpoint);
        feedbackMin = calibrationPoints.writeMinFlowSetpoint(boxFlow);
        if (flag != 0)
        {
          feedbackMin = false;
          feedbackMax = false;
          BDialog.error(this, lexicon.getText(messageTable[71]));
        }
      } else
      {
        feedbackMin = false;
        feedbackMax = false;
        BDialog.error(this, lexicon.getText(messageTable[71]));
      }
      if (!feedbackMax || !feedbackMin)
      {
        appendMessage(lexicon.getText(messageTable[74]));
        return;
      }
    } else
    if (dialogMode == 1)
    {
      // K-factor mode takes the minimum from the device instead of field 1. It writes field 0 as
      // the K-factor setpoint only if it exceeds that minimum, and appends the minimum to the
      // error text so the user sees the bound.
      boxFlow = calibrationPoints.readMinFlowSetpoint();
      if (maxSetpoint > boxFlow)
      {
        feedback = calibrationPoints.writeKFactorSetpoint(maxSetpoint);
        if (flag != 0)
        {
          feedback = false;
          BDialog.error(this, (new StringBuffer()).append(lexicon.getText(messageTable[73])).append(' ').append(boxFlow).toString());
        }
      } else
      {
        feedback = false;
        BDialog.error(this, (new StringBuffer()).append(lexicon.getText(messageTable[73])).append(' ').append(boxFlow).toString());
      }
      if (!feedback)
      {
        appendMessage(lexicon.getText(messageTable[74]));
        return;
      }
    }
    FunctionalBlockUIUtil.LOG.trace((new StringBuffer(messageTable[76])).append(maxSetpoint).append(messageTable[72]).append(boxFlow).toString());
    appendMessage(lexicon.getText(messageTable[75]));
  }

  /**
   * Builds a new modal options dialog on each call, reassigning averageRadio, continueRadio,
   * quitRadio, timeoutField and the three commands, so onApply reads the dialog created last. Its
   * widgets are placed by absolute bounds inside a plain BWidget. updateReadings opens it when
   * remainingTime runs out before the flow is judged stable.
   */
  private final BDialog createOptionsDialog()
  {
    BLabel promptLabel = new BLabel(lexicon.getText(messageTable[12]));
    averageRadio = new BRadioButton(lexicon.getText(messageTable[16]));
    continueRadio = new BRadioButton(lexicon.getText(messageTable[20]));
    quitRadio = new BRadioButton(lexicon.getText(messageTable[21]));
    timeoutField = new BIntegerTextField();
    // The timeout field is given the bounds 60 and 480 through setLimitCheck and starts disabled;
    // onApply passes its parsed value to startCalibration as the new run length in one-second
    // ticks.
    timeoutField.setLimitCheck(60, 480, messageTable[10]);
    timeoutField.setEnabled(false);
    BLabel timeUnitLabel = new BLabel(messageTable[9]);
    okButton = new BButton(messageTable[15]);
    BWidget optionsPanel = new BWidget();
    averageCommand = new AverageCommand(this, this, lexicon.getText(messageTable[16]));
    continueCommand = new ContinueCommand(this, this, lexicon.getText(messageTable[20]));
    quitCommand = new QuitCommand(this, this, lexicon.getText(messageTable[21]));
    averageRadio.setCommand(averageCommand, false, false);
    continueRadio.setCommand(continueCommand, false, false);
    quitRadio.setCommand(quitCommand, false, false);
    // Grouping the three commands makes the choices exclusive, and onApply tests them in the order
    // average, continue, quit.
    ToggleCommandGroup toggleGroup = new ToggleCommandGroup();
    toggleGroup.add(averageCommand);
    toggleGroup.add(continueCommand);
    toggleGroup.add(quitCommand);
    averageRadio.requestFocus();
    promptLabel.setBounds(10D, 10D, 280D, 20D);
    averageRadio.setBounds(10D, 40D, 280D, 20D);
    continueRadio.setBounds(10D, 70D, 280D, 20D);
    timeoutField.setBounds(10D, 100D, 100D, 20D);
    timeUnitLabel.setBounds(125D, 100D, 40D, 20D);
    quitRadio.setBounds(10D, 130D, 280D, 20D);
    okButton.setBounds(230D, 150D, 60D, 21D);
    optionsPanel.add(messageTable[14], promptLabel);
    optionsPanel.add(messageTable[8], averageRadio);
    optionsPanel.add(messageTable[13], continueRadio);
    optionsPanel.add(messageTable[17], timeoutField);
    optionsPanel.add(messageTable[19], timeUnitLabel);
    optionsPanel.add(QUIT, quitRadio);
    optionsPanel.add(messageTable[18], okButton);
    optionsPanel.setBounds(370D, 270D, 300D, 150D);
    BBorderPane optionsPane = new BBorderPane(optionsPanel);
    optionsDialog = new BDialog(this, messageTable[11], true, optionsPane);
    (new OkHandler(this)).subscribe(okButton);
    (new OptionsDialogHandler(this)).subscribe(optionsDialog);
    return optionsDialog;
  }

  /**
   * Acts on the option chosen after a timeout. In two-point mode, average offers the mean of the
   * five flowSamples; if confirm returns 4 the mean is stored as the maximum (calibrationMode 0)
   * or the minimum (1), and otherwise field 2 opens for a typed flow with phase set to 1. In
   * K-factor mode, average always goes to that manual entry. Continue restarts sampling with the
   * entered timeout and quit calls stopCalibration. With constructionCount zero only the first
   * selected option is handled.
   */
  private final void onApply(BWidget fb)
  {
    int flag = constructionCount;
    if (averageRadio.getSelected())
    {
      float sum = 0.0F;
      averaging:
      {
        if (dialogMode == 0)
        {
          for (int i = 0; i < flowSamples.length; i++)
          {
            sum += flowSamples[i];
            FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(messageTable[92]).append(i).append(messageTable[88]).append(flowSamples[i]).toString());
          }

          // Dividing by the array length counts all five slots, including any left at zero since
          // startCalibration: samples 300, 302, 298, 301 and 299 give 1500 / 5 = 300.
          float average = sum / (float)flowSamples.length;
          confirmation:
          {
            if (BDialog.confirm(fb, (new StringBuffer()).append(messageTable[91]).append(average).append(messageTable[67]).toString()) == 4)
            {
              storing:
              {
                if (calibrationMode == 0)
                {
                  maxFlow = average;
                  minFlow = calibrationPoints.readMinFlow();
                  // If the averaged maximum does not exceed the stored minimum, the minimum
                  // becomes half the maximum, truncated by the int cast before the integer
                  // division: an average of 350.7 with a stored minimum of 400 gives 350 / 2 =
                  // 175.
                  if (maxFlow <= minFlow)
                  {
                    minFlow = (int)maxFlow / 2;
                    BDialog.message(fb, lexicon.getText(messageTable[2]));
                  }
                  boolean maxWritten = calibrationPoints.writeMaxFlow(maxFlow);
                  boolean minWritten = calibrationPoints.writeMinFlow(minFlow);
                  if (!maxWritten || !minWritten)
                  {
                    appendMessage(lexicon.getText(messageTable[4]));
                  }
                  appendMessage(lexicon.getText(messageTable[1]));
                  // Flag 1 marks the maximum as done, so doInitialSetup later opens in state 4
                  // with the minimum radio available.
                  calibrationPoints.writeFlowCalibrationFlag(1);
                  setControlState(4);
                  phase = 0;
                  setButtonText(startButton, messageTable[23]);
                  if (flag == 0)
                  {
                    break storing;
                  }
                }
                if (calibrationMode == 1)
                {
                  boolean writeMinResults = calibrationPoints.writeMinFlow(average);
                  if (!writeMinResults)
                  {
                    appendMessage(lexicon.getText(messageTable[84]));
                  }
                  appendMessage(lexicon.getText(messageTable[83]));
                  // Writing flag 0 after the minimum makes the next opening start again from state
                  // 3.
                  calibrationPoints.writeFlowCalibrationFlag(0);
                  setControlState(3);
                  phase = 0;
                  setButtonText(startButton, messageTable[23]);
                }
              }
              valueField2.setEnabled(false);
              valueField2.setEditable(false);
              valueField2.repaint();
              if (flag == 0)
              {
                break confirmation;
              }
            }
            // Reached when the average is not accepted: field 2 becomes editable for a measured
            // flow, apply is enabled and start disabled, and phase 1 tells updateReadings and
            // handleTimerPhase that the dialog is waiting for that entry.
            appendMessage(messageTable[89]);
            valueField2.setEnabled(true);
            valueField2.setEditable(true);
            setButtonText(startButton, messageTable[23]);
            setButtonEnabled(applyButton, true);
            setButtonEnabled(startButton, false);
            phase = 1;
            setModeRadiosEnabled(false);
          }
          if (flag == 0)
          {
            break averaging;
          }
        }
        appendMessage(messageTable[87]);
        appendMessage(messageTable[89]);
        valueField2.setEnabled(true);
        valueField2.setEditable(true);
        setButtonText(startButton, messageTable[23]);
        setButtonEnabled(applyButton, true);
        phase = 1;
        setModeRadiosEnabled(false);
      }
      if (flag == 0)
      {
        return;
      }
    }
    if (continueRadio.getSelected())
    {
      FunctionalBlockUIUtil.LOG.trace(messageTable[90]);
      // Integer.parseInt throws NumberFormatException when the timeout field is empty or not a
      // whole number.
      int timeOut = Integer.parseInt(timeoutField.getText());
      startCalibration(calibrationMode, timeOut);
      if (flag == 0)
      {
        return;
      }
    }
    if (quitRadio.getSelected())
    {
      stopCalibration();
    }
  }

  /**
   * Ends the calibration step without storing anything. It logs, commands the controller back to
   * mode 0 (setControllerMode then waits four seconds), locks field 2, restores the start text and
   * the radios, and sets the radio state for calibrationMode as resetCalibration does. It neither
   * cancels the poll nor clears running.
   */
  private final void stopCalibration()
  {
    int flag = constructionCount;
    appendMessage(lexicon.getText(messageTable[80]));
    setControllerMode(0, 0, -1F);
    valueField2.setEnabled(false);
    valueField2.setEditable(false);
    valueField2.repaint();
    setButtonText(startButton, messageTable[23]);
    setModeRadiosEnabled(true);
    if (calibrationMode == 0)
    {
      setControlState(3);
      if (flag == 0)
      {
        phase = 0;
        return;
      }
    }
    if (calibrationMode == 1)
    {
      setControlState(4);
      if (flag == 0)
      {
        phase = 0;
        return;
      }
    }
    if (calibrationMode == 2)
    {
      setControlState(7);
    }
    phase = 0;
  }

  /**
   * Routes the window's own close through close, so the same running check applies.
   */
  public void windowClosing(BWindowEvent event)
  {
    close(event.getWidget());
  }

  /**
   * Refuses to close while running is true and shows a message instead; otherwise it restores the
   * controller mode and then closes. running stays true after stabilization until handleTimerPhase
   * or resetCalibration clears it, so the dialog cannot be closed while it waits for the measured
   * flow.
   */
  public void close(BWidget fb)
  {
    if (running)
    {
      BDialog.message(fb, messageTable[81]);
      return;
    } else
    {
      restoreControllerMode(fb);
      super.close();
      return;
    }
  }

  /**
   * Re-enables the proxies that startCalibration disabled, then reads the controller mode. Only
   * modes 7 and 6, the overrides that startCalibration sets, go further: the user is asked, and an
   * answer of 4 writes mode 0. Any other answer writes the mode that was read back to the
   * controller and waits four seconds. Any exception is printed and swallowed, so close still goes
   * ahead.
   */
  private final void restoreControllerMode(BWidget fb)
  {
    try
    {
      calibrationPoints.enableProxies();
      controllerMode = calibrationPoints.readControllerMode();
      if (controllerMode != 7 && controllerMode != 6)
      {
        return;
      }
      int dresponse = BDialog.confirm(fb, lexicon.getText(messageTable[79]));
      if (dresponse == 4)
      {
        setControllerMode(0, 0, -1F);
        if (constructionCount == 0)
        {
          return;
        }
      }
      if (!calibrationPoints.writeControllerMode(controllerMode))
      {
        appendMessage(lexicon.getText(messageTable[78]));
        return;
      }
      try
      {
        Thread.sleep(4000L);
      }
      catch (InterruptedException ee)
      {
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Treats the start button as a toggle, with mode naming the calibration. When not running, it
   * starts sampling with a 90-tick timeout. When running in phase 1, it stops the poll and
   * completes the calibration from the entered flow. When running in phase 0, it logs the abandon
   * message for the mode, locks field 2 and restores the radio state. Both running cases then
   * cancel the poll, reset the start button, disable apply, enable start and clear running.
   */
  private final void handleTimerPhase(int mode, BWidget fb)
  {
    int flag = constructionCount;
    FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(messageTable[28]).append(running).toString());
    FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(messageTable[22]).append(phase).toString());
    if (running)
    {
      finishing:
      {
        if (phase == 1)
        {
          cancelTimerTask(pollTask);
          completeCalibration(mode, fb);
          running = false;
          phase = 0;
          FunctionalBlockUIUtil.LOG.trace(messageTable[25]);
          if (flag == 0)
          {
            break finishing;
          }
        }
        if (mode == 0)
        {
          FunctionalBlockUIUtil.LOG.trace(messageTable[27]);
          appendMessage(lexicon.getText(messageTable[29]));
          valueField2.setEnabled(false);
          valueField2.setEditable(false);
          valueField2.repaint();
          setControlState(3);
          if (flag == 0)
          {
            break finishing;
          }
        }
        if (mode == 1)
        {
          appendMessage(lexicon.getText(messageTable[26]));
          valueField2.setEnabled(false);
          valueField2.setEditable(false);
          valueField2.repaint();
          setControlState(4);
          if (flag == 0)
          {
            break finishing;
          }
        }
        if (mode == 2)
        {
          appendMessage(lexicon.getText(messageTable[24]));
          valueField2.setEnabled(false);
          valueField2.setEditable(false);
          valueField2.repaint();
          setControlState(7);
        }
      }
      cancelTimerTask(pollTask);
      setButtonText(startButton, messageTable[23]);
      setButtonEnabled(applyButton, false);
      setButtonEnabled(startButton, true);
      running = false;
      if (flag == 0)
      {
        return;
      }
    }
    // Reached only when not running, or when constructionCount is nonzero; 90 ticks at one per
    // second give about a minute and a half of sampling.
    startCalibration(mode, 90);
  }

  /**
   * Stores the measured flow from field 2 as the maximum, truncated by the int cast, so 412.8
   * becomes 412. minFlow was read from the device by completeCalibration; if it is not below the
   * new maximum it becomes half of it, so 412 gives 206. Both writes are attempted, the completion
   * message and flag 1 follow whatever the write results, and state 4 makes the minimum available
   * next.
   */
  private final void calibrateMaximum(BWidget fb)
  {
    boolean stored = true;
    boolean succeed = true;
    measuredFlow = Float.parseFloat(valueField2.getText());
    float lastmflow = measuredFlow;
    FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(messageTable[7]).append(initialFlow).append(messageTable[5]).append(lastmflow).toString());
    FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(messageTable[0]).append(lastmflow).toString());
    maxFlow = (int)lastmflow;
    if (maxFlow <= minFlow)
    {
      minFlow = (int)lastmflow / 2;
      BDialog.message(fb, lexicon.getText(messageTable[2]));
    }
    FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(messageTable[3]).append(maxFlow).append(messageTable[6]).append(minFlow).toString());
    stored = calibrationPoints.writeMaxFlow(maxFlow);
    succeed = calibrationPoints.writeMinFlow(minFlow);
    if (!stored || !succeed)
    {
      appendMessage(lexicon.getText(messageTable[4]));
    }
    appendMessage(lexicon.getText(messageTable[1]));
    calibrationPoints.writeFlowCalibrationFlag(1);
    setControlState(4);
  }

  /**
   * Stores field 2 as the minimum flow, truncated to an int, only if it is below the maxFlow read
   * by completeCalibration: with maxFlow 400, an entry of 150.6 writes 150, then flag 0, then
   * state 3. An entry that is not below maxFlow asks the user, and with constructionCount zero
   * either answer returns without writing; an answer other than 4 also logs the abandon message,
   * locks field 2 and returns to state 4.
   */
  private final void calibrateMinimum(BWidget fb)
  {
    boolean stored = true;
    float lastmflow = Float.parseFloat(valueField2.getText());
    measuredFlow = lastmflow;
    minFlow = (int)lastmflow;
    if (minFlow >= maxFlow)
    {
      int dresponse = BDialog.confirm(fb, lexicon.getText(messageTable[86]));
      if (dresponse == 4)
      {
        if (lastmflow >= maxFlow)
        {
          appendMessage(lexicon.getText(messageTable[85]));
        }
        return;
      }
      appendMessage(lexicon.getText(messageTable[26]));
      valueField2.setEnabled(false);
      valueField2.setEditable(false);
      valueField2.repaint();
      setControlState(4);
      if (constructionCount == 0)
      {
        return;
      }
    }
    stored = calibrationPoints.writeMinFlow(minFlow);
    if (!stored)
    {
      appendMessage(lexicon.getText(messageTable[84]));
    }
    appendMessage(lexicon.getText(messageTable[83]));
    calibrationPoints.writeFlowCalibrationFlag(0);
    setControlState(3);
  }

  /**
   * Computes the K-factor as flow divided by the square root of the net velocity pressure. Each
   * pressure sample and the device's pressure offset are converted between the device pressure
   * unit and KFACTOR_PRESS_UNIT, and the samples are averaged over all five slots. The entered
   * flow is converted between the device flow unit and KFACTOR_FLOW_UNIT. Flow 600 with average
   * 0.36 and offset 0 gives 600 / 0.6 = 1000. An average equal to the offset gives Infinity, and
   * one below it gives NaN from Math.sqrt. The result is written only on a confirm answer of 4,
   * and the radios always end in state 7.
   */
  private final void calibrateKFactor(BWidget fb)
  {
    int flag = constructionCount;
    float averagePressure = 0.0F;
    float lmfe = 0.0F;
    BUnit srcUnit = units.getUnit(messageTable[61], KFACTOR_PRESS_UNIT);
    BUnit dstUnit = units.getUnit(messageTable[61], calibrationPoints.getPressureUnit());
    for (int i = 0; i < pressureSamples.length; i++)
    {
      lmfe += (float)unitSystem.convertToUnit(dstUnit, srcUnit, pressureSamples[i]);
    }

    averagePressure = lmfe / (float)pressureSamples.length;
    measuredFlow = Float.parseFloat(valueField2.getText());
    float lastmflow = measuredFlow;
    float pressureOffset = calibrationPoints.readPressureOffset();
    pressureOffset = (float)unitSystem.convertToUnit(dstUnit, srcUnit, pressureOffset);
    BUnit kFactorFlowUnit = units.getUnit(messageTable[60], KFACTOR_FLOW_UNIT);
    BUnit deviceFlowUnit = units.getUnit(messageTable[60], flowUnit);
    lastmflow = (float)unitSystem.convertToUnit(deviceFlowUnit, kFactorFlowUnit, lastmflow);
    FunctionalBlockUIUtil.LOG.trace(messageTable[59]);
    FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(messageTable[63]).append(lastmflow).toString());
    FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(messageTable[62]).append(averagePressure).toString());
    FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(messageTable[66]).append(pressureOffset).toString());
    kFactor = lastmflow / (float)Math.sqrt(averagePressure - pressureOffset);
    int dresponse = BDialog.confirm(fb, (new StringBuffer()).append(messageTable[65]).append(kFactor).append(messageTable[67]).toString());
    if (dresponse == 4)
    {
      boolean stored = calibrationPoints.writeKFactor(kFactor);
      if (!stored)
      {
        appendMessage(lexicon.getText(messageTable[64]));
        if (flag != 0)
        {
          appendMessage(lexicon.getText(messageTable[58]));
        }
      } else
      {
        appendMessage(lexicon.getText(messageTable[58]));
      }
      if (flag != 0)
      {
        appendMessage(lexicon.getText(messageTable[24]));
      }
    } else
    {
      appendMessage(lexicon.getText(messageTable[24]));
    }
    setControlState(7);
  }

  /**
   * Reads from the device the stored values that the chosen calibration compares against: mode 0
   * reads the minimum and maximum flow, mode 1 the maximum, mode 2 the K-factor. calibrationMode
   * then picks the calibrate method, only one of them when constructionCount is zero, and field 2
   * is locked again afterwards.
   */
  private final void completeCalibration(int mode, BWidget fb)
  {
    int flag = constructionCount;
    if (mode == 0)
    {
      minFlow = calibrationPoints.readMinFlow();
      maxFlow = calibrationPoints.readMaxFlow();
    }
    if (1 == mode)
    {
      maxFlow = calibrationPoints.readMaxFlow();
    }
    if (2 == mode)
    {
      kFactor = calibrationPoints.readKFactor();
    }
    switch (calibrationMode)
    {
    case 0: // '\0'
      calibrateMaximum(fb);
      if (flag == 0)
      {
        break;
      }
      // fall through

    case 1: // '\001'
      calibrateMinimum(fb);
      if (flag == 0)
      {
        break;
      }
      // fall through

    case 2: // '\002'
      calibrateKFactor(fb);
      break;

    default:
      break;
    }
    valueField2.setEnabled(false);
    valueField2.setEditable(false);
    valueField2.repaint();
  }

  /**
   * Handles one poll tick. It reads the setpoint shown in field 0 (the maximum flow setpoint for m
   * 0 or 2, while m 1 keeps the earlier value), then the box flow and the damper position. Outside
   * phase 1 it stores a velocity-pressure sample and a flow sample and tests for stability.
   * Stability comes from four consecutive on-target readings with an unchanged damper, or from a
   * damper reversal. If remainingTime reaches zero first, the options dialog opens.
   */
  private final void updateReadings(int m)
  {
    int flag = constructionCount;
    float lastswpnt = 0.0F;
    if (2 == m || m == 0)
    {
      maxSetpoint = calibrationPoints.readMaxFlowSetpoint();
      if (flag != 0 && m == 0)
      {
        maxSetpoint = calibrationPoints.readMinFlowSetpoint();
      }
    }
    boxFlow = calibrationPoints.readBoxFlow();
    damperPosition = calibrationPoints.readDamperPosition();
    // Phase 1 means sampling has ended and the dialog waits for the measured flow; the countdown
    // goes on, but no sample or stability test is taken.
    if (phase == 1)
    {
      remainingTime--;
      valueField0.setText(String.valueOf(maxSetpoint));
      valueField1.setText(String.valueOf(boxFlow));
      valueField3.setText(String.valueOf(damperPosition));
      valueField4.setText(String.valueOf(remainingTime));
      return;
    }
    measuredFlow = boxFlow;
    lastswpnt = boxFlow;
    // Stability is judged from the counters left by earlier ticks, before this tick's test, so it
    // is announced on the tick after the fourth steady reading or after a reversal is seen.
    if (pressureIndex >= 4 || oscillating)
    {
      stabilized = true;
    }
    // flowIndex writes slots 0 to 4; once it has reached 5 it is reset to 0 without storing while
    // constructionCount is zero, so one tick in six takes no pressure sample, and stableCount
    // below does the same for flowSamples.
    if (flowIndex > 4)
    {
      flowIndex = 0;
      if (flag != 0)
      {
        pressureSamples[flowIndex++] = calibrationPoints.readVelocityPressureSensor();
      }
    } else
    {
      pressureSamples[flowIndex++] = calibrationPoints.readVelocityPressureSensor();
    }
    if (stableCount > 4)
    {
      stableCount = 0;
      if (flag != 0)
      {
        flowSamples[stableCount++] = boxFlow;
      }
    } else
    {
      flowSamples[stableCount++] = boxFlow;
    }
    // Tolerance is 0.5 percent of the setpoint that startCalibration wrote: a setpoint of 800
    // gives 4.0, so only box flows strictly between 796 and 804 count as on target.
    tolerance = 0.005F * setpoint;
    // On stability the poll is cancelled and the user is asked for the measured flow; the counters
    // are zeroed, but running stays true.
    if (stabilized)
    {
      appendMessage(lexicon.getText(messageTable[77]));
      valueField2.setEnabled(true);
      valueField2.setEditable(true);
      setButtonText(startButton, messageTable[70]);
      setButtonEnabled(applyButton, true);
      setButtonEnabled(startButton, false);
      phase = 1;
      setModeRadiosEnabled(false);
      pressureIndex = 0;
      flowIndex = 0;
      stableCount = 0;
      cancelTimerTask(pollTask);
      return;
    }
    // pressureIndex counts consecutive on-target ticks whose damper position equals the previous
    // tick's. Any change resets it to 0, and it is tested only after the first tick, once
    // remainingTime has dropped below totalTime.
    if (pressureIndex < 4 && !oscillating)
    {
      flowHistory[pressureIndex] = lastswpnt;
      if (Math.abs(boxFlow - setpoint) < tolerance)
      {
        if (remainingTime < totalTime)
        {
          // After the previous tick's store damperIndex is 1 or 2, so this picks the slot that
          // store wrote: 2 selects slot 1 and 1 selects slot 0.
          int historyIndex = damperIndex > 1 ? 1 : 0;
          if (damperHistory[historyIndex] == damperPosition)
          {
            pressureIndex++;
            if (flag != 0)
            {
              pressureIndex = 0;
            }
          } else
          {
            pressureIndex = 0;
          }
        }
        // The reversal test needs two stored damper positions, so it waits until at least two
        // ticks have passed.
        if (remainingTime < totalTime - 1f)
        {
          // damper direction reversal means the loop is oscillating
          if (Math.abs(damperHistory[0]) > Math.abs(damperHistory[1]) &&
                  Math.abs(damperHistory[1]) < Math.abs(damperPosition))
          {
            oscillating = true;
          }
          if (Math.abs(damperHistory[0]) < Math.abs(damperHistory[1]) &&
                  Math.abs(damperHistory[1]) > Math.abs(damperPosition))
          {
            oscillating = true;
          }
        }
      }
    }
    refreshFields();
    // damperHistory is a two-slot ring whose writes alternate between slots 0 and 1 as damperIndex
    // wraps after 1.
    if (damperIndex > 1)
    {
      damperIndex = 0;
    }
    damperHistory[damperIndex++] = damperPosition;
    // On a timeout without stability the poll stops, running is cleared and the options dialog
    // opens for onApply to act on. Otherwise the countdown drops by one per tick, so a start value
    // of 90 reaches the timeout after about 90 seconds.
    if (remainingTime <= 0f && !stabilized)
    {
      cancelTimerTask(pollTask);
      running = false;
      createOptionsDialog().open(370D, 270D, 330D, 230D);
      FunctionalBlockUIUtil.LOG.trace(messageTable[25]);
      return;
    } else
    {
      remainingTime--;
      valueField4.setText(String.valueOf(remainingTime));
      return;
    }
  }

  /**
   * command 0 writes only the controller mode, and command 1 writes the mode and then the flow
   * setpoint. A failed write logs its message and returns at once. After successful writes, and
   * for any other command value, the calling thread sleeps four seconds before returning, which
   * delays whatever follows, such as the first poll in startCalibration.
   */
  private final void setControllerMode(int command, int mode, float setpoint)
  {
    if (command == 0)
    {
      if (!calibrationPoints.writeControllerMode(mode))
      {
        appendMessage(lexicon.getText(messageTable[78]));
        return;
      }
    } else
    if (1 == command)
    {
      if (!calibrationPoints.writeControllerMode(mode))
      {
        appendMessage(lexicon.getText(messageTable[78]));
        return;
      }
      boolean result = calibrationPoints.writeControllerFlow(setpoint);
      if (!result)
      {
        appendMessage(lexicon.getText(messageTable[82]));
        return;
      }
    }
    try
    {
      Thread.sleep(4000L);
    }
    catch (InterruptedException ee)
    {
      return;
    }
  }

  /**
   * Schedules a new PollTask on the shared timer at a fixed rate with no initial delay, the period
   * being in milliseconds (startCalibration passes 1000). The task runs on the Timer's background
   * thread, and timer must already exist from doInitialSetup.
   */
  private final PollTask schedulePoll(int period)
  {
    PollTask pt = new PollTask(this);
    timer.scheduleAtFixedRate(pt, 0L, period);
    return pt;
  }

  /**
   * Guards against null because pollTask stays null until the first run; TimerTask.cancel only
   * stops further runs of that task and leaves the Timer thread alive for the next run.
   */
  public void cancelTimerTask(TimerTask timerTask)
  {
    if (timerTask != null)
    {
      timerTask.cancel();
    }
  }

  /**
   * Begins sampling: locks the radios and shows current readings, then sets the controller
   * override. Mode 0 sets override 7 with the maximum setpoint, mode 1 sets 6 with the minimum
   * setpoint, and mode 2 sets 7 with the K-factor setpoint. It then disables the proxies, which
   * restoreControllerMode re-enables on close. timeOut sets both remainingTime and totalTime, so
   * 90 gives 90 ticks, and all sampling state is reset before the one-second poll begins.
   */
  private final void startCalibration(int mode, int timeOut)
  {
    int flag = constructionCount;
    setModeRadiosEnabled(false);
    setButtonText(startButton, messageTable[70]);
    appendMessage(lexicon.getText(messageTable[69]));
    if (2 == mode || mode == 0)
    {
      maxSetpoint = calibrationPoints.readMaxFlowSetpoint();
      if (flag != 0 && mode == 0)
      {
        maxSetpoint = calibrationPoints.readMinFlowSetpoint();
      }
    }
    boxFlow = calibrationPoints.readBoxFlow();
    damperPosition = calibrationPoints.readDamperPosition();
    measuredFlow = boxFlow;
    refreshFields();
    if (mode == 0)
    {
      setpoint = calibrationPoints.readMaxFlowSetpoint();
      setControllerMode(1, 7, setpoint);
    } else
    if (mode == 1)
    {
      setpoint = calibrationPoints.readMinFlowSetpoint();
      setControllerMode(1, 6, setpoint);
    } else
    if (mode == 2)
    {
      setpoint = calibrationPoints.readKFactorSetpoint();
      setControllerMode(1, 7, setpoint);
    }
    calibrationPoints.disableProxies();
    // Fresh arrays keep samples from an earlier attempt out of the averages in onApply and
    // calibrateKFactor.
    pressureSamples = new float[5];
    flowSamples = new float[5];
    remainingTime = timeOut;
    totalTime = timeOut;
    pressureIndex = 0;
    damperIndex = 0;
    flowIndex = 0;
    stableCount = 0;
    running = true;
    stabilized = false;
    oscillating = false;
    valueField4.setText(String.valueOf(remainingTime));
    FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(messageTable[68]).append(stabilized).toString());
    pollTask = schedulePoll(1000);
  }

  /**
   * Static forwarding methods such as this one let other classes in the package reach the private
   * members, each taking the dialog as an explicit argument.
   */
  static final void clearLogOf(BFlowCalibrationDialog dialog)
  {
    dialog.clearLog();
  }

  /**
   * The widget is the parent for the confirm and message dialogs that onApply opens.
   */
  static final void onApplyOf(BFlowCalibrationDialog dialog, BWidget widget)
  {
    dialog.onApply(widget);
  }

  static final void stopCalibrationOf(BFlowCalibrationDialog dialog)
  {
    dialog.stopCalibration();
  }

  static final void appendMessageOf(BFlowCalibrationDialog dialog, String message)
  {
    dialog.appendMessage(message);
  }

  static final void setButtonEnabledOf(BFlowCalibrationDialog dialog, BButton button, boolean state)
  {
    dialog.setButtonEnabled(button, state);
  }

  static final void setButtonTextOf(BFlowCalibrationDialog dialog, BButton button, String text)
  {
    dialog.setButtonText(button, text);
  }

  static final boolean refreshFieldsOf(BFlowCalibrationDialog dialog)
  {
    return dialog.refreshFields();
  }

  static final void setControlStateOf(BFlowCalibrationDialog dialog, int mode)
  {
    dialog.setControlState(mode);
  }

  static final void updateReadingsOf(BFlowCalibrationDialog dialog, int mode)
  {
    dialog.updateReadings(mode);
  }

  /**
   * mode is passed on unchanged as the calibration that handleTimerPhase starts or finishes.
   */
  static final void handleTimerPhaseOf(BFlowCalibrationDialog dialog, int mode, BWidget widget)
  {
    dialog.handleTimerPhase(mode, widget);
  }

  static final void resetCalibrationOf(BFlowCalibrationDialog dialog)
  {
    dialog.resetCalibration();
  }

  static final void applySetpointsOf(BFlowCalibrationDialog dialog)
  {
    dialog.applySetpoints();
  }

  /**
   * Returns the class named by className or, with direct false, its component type, which is null
   * unless the name denotes an array class; a missing class is rethrown as NoClassDefFoundError.
   */
  static Class loadClassByName(String className, boolean direct)
  {
    try
    {
      Class theClass = Class.forName(className);
      if (!direct)
      {
        theClass = theClass.getComponentType();
      }
      return theClass;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Sets every piece of dialog state to its idle value and creates the arrays and the save and
   * discard buttons that createForm lays out, so both constructors call it first. calibrationMode
   * 3 matches no case in resetCalibration, stopCalibration or completeCalibration until it is
   * changed.
   */
  private final void initFields()
  {
    valueFields = new BFloatTextField[5];
    pointLabels = new BLabel[5];
    unitLabels = new BLabel[5];
    saveButton = new BButton(messageTable[32]);
    discardButton = new BButton(messageTable[31]);
    running = false;
    stabilized = false;
    pressureIndex = 0;
    flowIndex = 0;
    stableCount = 0;
    phase = 0;
    maxFlow = 0.0F;
    minFlow = 0.0F;
    damperPosition = 0.0F;
    damperHistory = new float[2];
    flowHistory = new float[10];
    pressureSamples = new float[5];
    flowSamples = new float[5];
    oscillating = false;
    damperIndex = 0;
    kFactor = 0.0F;
    pressScratch = 0.0F;
    lmfe = 0.0F;
    setpoint = 0.0F;
    controllerMode = 0;
    remainingTime = 0.0F;
    totalTime = 0.0F;
    tolerance = 0.0F;
    flowCalibrationFlag = 0;
    calibrationMode = 3;
    unitSystem = BUnitSystem.make(messageTable[30]);
    units = SpyderUnits.getInstance();
  }

  /**
   * Sets only the idle state: it builds no content and leaves calibrationPoints null, so no
   * calibration method can run on such an instance.
   */
  public BFlowCalibrationDialog()
  {
    initFields();
  }

  /**
   * mode picks the title from arrTitle and the form layout, so it must be 0 or 1. dialogMode and
   * calibrationPoints are set before setContent because createForm branches on the first and reads
   * the flow unit from the second. groupToggles then needs the commands created there. lexicon is
   * set last, which is enough because only later actions use it. doInitialSetup still has to be
   * called before the dialog is used.
   */
  public BFlowCalibrationDialog(BWidget owner, ISpyderDevice device, IFlowCalibrationPoints calibrationPoints, int mode)
  {
    super(owner, arrTitle[mode], true);
    int flag = constructionCount;
    initFields();
    dialogMode = mode;
    this.device = device;
    // device has to be a BComponent with a parent, because it is cast and its parent is passed
    // with 1 to BUtilityClass.customLease.
    BUtilityClass.customLease((BComponent)((BComponent)device).getParent(), 1);
    this.calibrationPoints = calibrationPoints;
    setContent(createLayout());
    groupToggles();
    (new StartHandler(this)).subscribe(startButton);
    (new ApplyHandler(this)).subscribe(applyButton);
    // Lexicon of the module that holds this class; lexicon.getText turns table entries into
    // localized text for the log and the dialogs.
    lexicon = Lexicon.make(Sys.getModuleForClass(getClass()).getModuleName());
    if (flag != 0)
    {
      BUtilityClass.controlCounter++;
    }
  }

  public static final Type TYPE;
  /**
   * Flag values written through writeFlowCalibrationFlag: 1 after a maximum calibration and 0
   * after a minimum; doInitialSetup maps them to states 4 and 3.
   */
  public static final int NO_CALIBRATE = 0;
  public static final int CALIBRATE = 1;
  /**
   * Radio states accepted by setControlState; the literal numbers used there match these
   * constants.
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
   * calibrationMode values: 0 to 2 select the calibrate method that completeCalibration runs, 3 is
   * the value set by initFields, and 4 matches no case in this class's switches.
   */
  public static final int MAX_SELECTED = 0;
  public static final int MIN_SELECTED = 1;
  public static final int K_SELECTED = 2;
  public static final int SETPT_SELECTED = 3;
  public static final int RESET_SELECTED = 4;
  /**
   * Controller modes: startCalibration writes 7 or 6 as an override, restoreControllerMode looks
   * for them, and stopCalibration writes 0.
   */
  public static final int HVO_MAXIMUM = 7;
  public static final int HVO_MINIMUM = 6;
  public static final int HVO_OFF_NORMAL = 0;
  /**
   * First argument of setControllerMode: 0 writes the mode only, and 1 writes the mode and then
   * the flow setpoint.
   */
  public static final int SET_MODE_ONLY_ACTION = 0;
  public static final int SET_MODE_AND_FLOW_ACTION = 1;
  /**
   * Dialog titles indexed by the constructor's mode argument, one entry each for modes 0 and 1.
   */
  public static final String arrTitle[];
  /**
   * Values of dialogMode, which decide which radios createForm builds.
   */
  public static final int TWO_POINT_FLOWCALIBRATION = 0;
  public static final int K_FACTOR_FLOW_CALIBRATION = 1;
  public static final String AVERAGE;
  public static final String CONTINUE;
  public static final String QUIT;
  /**
   * Equals Float.MAX_VALUE.
   */
  public static final float FLOAT_INVALID = 3.4028235E+038F;
  /**
   * Unit names passed with a table entry to SpyderUnits.getUnit in calibrateKFactor, giving the
   * K-factor side of the flow and pressure conversions.
   */
  public static final String KFACTOR_FLOW_UNIT;
  public static final String KFACTOR_PRESS_UNIT;
  ISpyderDevice device;
  /**
   * Source and target of every controller read and write; every calibration method needs it to be
   * non-null.
   */
  IFlowCalibrationPoints calibrationPoints;
  BEdgePane edgePane;
  BRadioButton twoPointMaxRadio;
  BRadioButton twoPointMinRadio;
  BRadioButton offRadio;
  BRadioButton resetRadio;
  BRadioButton kFactorRadio;
  BLabel unitLabel0;
  BLabel pointLabel0;
  BLabel unitLabel1;
  BLabel pointLabel1;
  BLabel unitLabel2;
  BLabel pointLabel2;
  BLabel unitLabel3;
  BLabel pointLabel3;
  BLabel unitLabel4;
  BLabel pointLabel4;
  BFloatTextField valueField0;
  BFloatTextField valueField1;
  BFloatTextField valueField2;
  BFloatTextField valueField3;
  BFloatTextField valueField4;
  /**
   * Hold the same five widgets as the numbered fields, with the index equal to the labelGrid row.
   */
  BFloatTextField valueFields[];
  BLabel pointLabels[];
  BLabel unitLabels[];
  BButton applyButton;
  BButton startButton;
  BButton closeButton;
  BButton saveButton;
  BButton discardButton;
  BTextEditorPane logPane;
  BRadioButton averageRadio;
  BRadioButton continueRadio;
  BRadioButton quitRadio;
  BIntegerTextField timeoutField;
  BButton okButton;
  BDialog optionsDialog;
  ContinueCommand continueCommand;
  AverageCommand averageCommand;
  QuitCommand quitCommand;
  MaxCommand maxCommand;
  MinCommand minCommand;
  OffCommand offCommand;
  ResetCommand resetCommand;
  KFactorCommand kFactorCommand;
  /**
   * Task of the current sampling run; startCalibration replaces it and cancelTimerTask stops it.
   */
  PollTask pollTask;
  /**
   * True from startCalibration until handleTimerPhase, resetCalibration or a timeout clears it;
   * close refuses while it is set.
   */
  boolean running;
  /**
   * Set by updateReadings once sampling is judged steady, and cleared by startCalibration.
   */
  boolean stabilized;
  float initialFlow;
  /**
   * Count of consecutive steady ticks; four or more marks the run as stable.
   */
  int pressureIndex;
  /**
   * Next write slot in pressureSamples, 0 to 4, reset to 0 on reaching 5; stableCount below does
   * the same for flowSamples.
   */
  int flowIndex;
  int stableCount;
  /**
   * 0 while sampling or idle, and 1 while waiting for the measured flow in field 2.
   */
  int phase;
  float maxFlow;
  float minFlow;
  float damperPosition;
  /**
   * Two-slot ring of recent damper positions, used by the repeat and reversal tests.
   */
  float damperHistory[];
  /**
   * Takes the box flow at slot pressureIndex, at most 3, on each tick that reaches the stability
   * test.
   */
  float flowHistory[];
  /**
   * Five-slot samples of velocity pressure, averaged in calibrateKFactor, and of box flow,
   * averaged in onApply; startCalibration creates both anew.
   */
  float pressureSamples[];
  float flowSamples[];
  /**
   * Set when the damper reverses direction; it ends sampling as stable on the next tick.
   */
  boolean oscillating;
  /**
   * Next write slot in damperHistory: 1 or 2 after a write, and wrapped to 0 before the following
   * one.
   */
  int damperIndex;
  float kFactor;
  float pressScratch;
  float lmfe;
  /**
   * Flow setpoint that startCalibration writes to the controller; the tolerance is derived from
   * it.
   */
  float setpoint;
  int controllerMode;
  float maxSetpoint;
  /**
   * Last box flow read; applySetpoints reuses it for the minimum setpoint.
   */
  float boxFlow;
  float measuredFlow;
  /**
   * Ticks left in the current run, shown in field 4, and the run's starting count; updateReadings
   * compares the two to skip tests on the first ticks.
   */
  float remainingTime;
  float totalTime;
  float tolerance;
  int flowCalibrationFlag;
  /**
   * Last String object passed to appendMessage, compared by reference to skip an immediate repeat.
   */
  String lastMessage;
  /**
   * Created by doInitialSetup; one Timer serves the whole dialog, and each run adds a new task to
   * it.
   */
  Timer timer;
  /**
   * Selected calibration: 0 maximum, 1 minimum, 2 K-factor, 3 initial.
   */
  int calibrationMode;
  /**
   * 0 for two-point and 1 for K-factor; fixed at construction and deciding which radios exist.
   */
  int dialogMode;
  Lexicon lexicon;
  BUnitSystem unitSystem;
  String flowUnit;
  SpyderUnits units;
  /**
   * Caches the class that the static initializer resolves, so the lookup runs only while it is
   * still null.
   */
  static Class cachedClass;
  /**
   * Shared counter that most methods copy into a local flag: zero makes each switch case and
   * labeled block stop after its own work, and doInitialSetup increments it when
   * BUtilityClass.controlCounter is nonzero.
   */
  public static int constructionCount = 0;

  /**
   * Returns the characters of s unchanged when there are two or more; a single character is XORed
   * with a fixed key before it is returned.
   */
  private static char[] stringToMaskedChars(String s)
  {
    char buf[] = s.toCharArray();
    int length;
    do
    {
      length = buf.length;
      if (length >= 2)
      {
        return buf;
      }
    } while (length == 0);
    buf[0] ^= 0x3c;
    return buf;
  }

  /**
   * XORs each character in place with a key chosen by its index modulo 5, where indices 0 and 3
   * share a key. It then builds a String from the changed array and interns it, so the caller's
   * array is modified.
   */
  private static String maskedCharsToString(char chars[])
  {
    int length = chars.length;
    char buf[] = chars;
    int i = 0;
    do
    {
      char c = buf[i];
      switch (i % 5)
      {
      case 0: // '\0'
        buf[i] = (char)(c ^ 0x28);
        break;

      case 1: // '\001'
        buf[i] = (char)(c ^ 0x55);
        break;

      case 2: // '\002'
        buf[i] = (char)(c ^ 0x30);
        break;

      case 3: // '\003'
        buf[i] = (char)(c ^ 0x28);
        break;

      default:
        buf[i] = (char)(c ^ 0x3c);
        break;
      }
      i++;
    } while (i < length);
    return (new String(buf)).intern();
  }

  /**
   * Text for the widgets, log and trace output, filled once by the static initializer and read by
   * literal index throughout the class.
   */
  private static final String messageTable[];

  static 
  {
    // Builds the 93-entry table, the string constants, TYPE and arrTitle, each string passed
    // through stringToMaskedChars and then maskedCharsToString; indices used elsewhere go up to
    // 92, so the table size must cover them.
    String table[] = new String[93];
    CONTINUE = maskedCharsToString(stringToMaskedChars(""));
    KFACTOR_FLOW_UNIT = maskedCharsToString(stringToMaskedChars(""));
    AVERAGE = maskedCharsToString(stringToMaskedChars(""));
    KFACTOR_PRESS_UNIT = maskedCharsToString(stringToMaskedChars(""));
    QUIT = maskedCharsToString(stringToMaskedChars(""));
    table[0] = maskedCharsToString(stringToMaskedChars(""));
    table[1] = maskedCharsToString(stringToMaskedChars(""));
    table[2] = maskedCharsToString(stringToMaskedChars(""));
    table[3] = maskedCharsToString(stringToMaskedChars(""));
    table[4] = maskedCharsToString(stringToMaskedChars(""));
    table[5] = maskedCharsToString(stringToMaskedChars(""));
    table[6] = maskedCharsToString(stringToMaskedChars(""));
    table[7] = maskedCharsToString(stringToMaskedChars(""));
    table[8] = maskedCharsToString(stringToMaskedChars(""));
    table[9] = maskedCharsToString(stringToMaskedChars(""));
    table[10] = maskedCharsToString(stringToMaskedChars(""));
    table[11] = maskedCharsToString(stringToMaskedChars(""));
    table[12] = maskedCharsToString(stringToMaskedChars(""));
    table[13] = maskedCharsToString(stringToMaskedChars(""));
    table[14] = maskedCharsToString(stringToMaskedChars(""));
    table[15] = maskedCharsToString(stringToMaskedChars(""));
    table[16] = maskedCharsToString(stringToMaskedChars(""));
    table[17] = maskedCharsToString(stringToMaskedChars(""));
    table[18] = maskedCharsToString(stringToMaskedChars(""));
    table[19] = maskedCharsToString(stringToMaskedChars(""));
    table[20] = maskedCharsToString(stringToMaskedChars(""));
    table[21] = maskedCharsToString(stringToMaskedChars(""));
    table[22] = maskedCharsToString(stringToMaskedChars(""));
    table[23] = maskedCharsToString(stringToMaskedChars(""));
    table[24] = maskedCharsToString(stringToMaskedChars(""));
    table[25] = maskedCharsToString(stringToMaskedChars(""));
    table[26] = maskedCharsToString(stringToMaskedChars(""));
    table[27] = maskedCharsToString(stringToMaskedChars(""));
    table[28] = maskedCharsToString(stringToMaskedChars(""));
    table[29] = maskedCharsToString(stringToMaskedChars(""));
    table[30] = maskedCharsToString(stringToMaskedChars(""));
    table[31] = maskedCharsToString(stringToMaskedChars(""));
    table[32] = maskedCharsToString(stringToMaskedChars(""));
    table[33] = maskedCharsToString(stringToMaskedChars(""));
    table[34] = maskedCharsToString(stringToMaskedChars(""));
    table[35] = maskedCharsToString(stringToMaskedChars(""));
    table[36] = maskedCharsToString(stringToMaskedChars(""));
    table[37] = maskedCharsToString(stringToMaskedChars(""));
    table[38] = maskedCharsToString(stringToMaskedChars(""));
    table[39] = maskedCharsToString(stringToMaskedChars(""));
    table[40] = maskedCharsToString(stringToMaskedChars(""));
    table[41] = maskedCharsToString(stringToMaskedChars(""));
    table[42] = maskedCharsToString(stringToMaskedChars(""));
    table[43] = maskedCharsToString(stringToMaskedChars(""));
    table[44] = maskedCharsToString(stringToMaskedChars(""));
    table[45] = maskedCharsToString(stringToMaskedChars(""));
    table[46] = maskedCharsToString(stringToMaskedChars(""));
    table[47] = maskedCharsToString(stringToMaskedChars(""));
    table[48] = maskedCharsToString(stringToMaskedChars(""));
    table[49] = maskedCharsToString(stringToMaskedChars(""));
    table[50] = maskedCharsToString(stringToMaskedChars(""));
    table[51] = maskedCharsToString(stringToMaskedChars(""));
    table[52] = maskedCharsToString(stringToMaskedChars(""));
    table[53] = maskedCharsToString(stringToMaskedChars(""));
    table[54] = maskedCharsToString(stringToMaskedChars(""));
    table[55] = maskedCharsToString(stringToMaskedChars(""));
    table[56] = maskedCharsToString(stringToMaskedChars(""));
    table[57] = maskedCharsToString(stringToMaskedChars(""));
    table[58] = maskedCharsToString(stringToMaskedChars(""));
    table[59] = maskedCharsToString(stringToMaskedChars(""));
    table[60] = maskedCharsToString(stringToMaskedChars(""));
    table[61] = maskedCharsToString(stringToMaskedChars(""));
    table[62] = maskedCharsToString(stringToMaskedChars(""));
    table[63] = maskedCharsToString(stringToMaskedChars(""));
    table[64] = maskedCharsToString(stringToMaskedChars(""));
    table[65] = maskedCharsToString(stringToMaskedChars(""));
    table[66] = maskedCharsToString(stringToMaskedChars(""));
    table[67] = maskedCharsToString(stringToMaskedChars(""));
    table[68] = maskedCharsToString(stringToMaskedChars(""));
    table[69] = maskedCharsToString(stringToMaskedChars(""));
    table[70] = maskedCharsToString(stringToMaskedChars(""));
    table[71] = maskedCharsToString(stringToMaskedChars(""));
    table[72] = maskedCharsToString(stringToMaskedChars(""));
    table[73] = maskedCharsToString(stringToMaskedChars(""));
    table[74] = maskedCharsToString(stringToMaskedChars(""));
    table[75] = maskedCharsToString(stringToMaskedChars(""));
    table[76] = maskedCharsToString(stringToMaskedChars(""));
    table[77] = maskedCharsToString(stringToMaskedChars(""));
    table[78] = maskedCharsToString(stringToMaskedChars(""));
    table[79] = maskedCharsToString(stringToMaskedChars(""));
    table[80] = maskedCharsToString(stringToMaskedChars(""));
    table[81] = maskedCharsToString(stringToMaskedChars(""));
    table[82] = maskedCharsToString(stringToMaskedChars(""));
    table[83] = maskedCharsToString(stringToMaskedChars(""));
    table[84] = maskedCharsToString(stringToMaskedChars(""));
    table[85] = maskedCharsToString(stringToMaskedChars(""));
    table[86] = maskedCharsToString(stringToMaskedChars(""));
    table[87] = maskedCharsToString(stringToMaskedChars(""));
    table[88] = maskedCharsToString(stringToMaskedChars(""));
    table[89] = maskedCharsToString(stringToMaskedChars(""));
    table[90] = maskedCharsToString(stringToMaskedChars(""));
    table[91] = maskedCharsToString(stringToMaskedChars(""));
    table[92] = maskedCharsToString(stringToMaskedChars(""));
    messageTable = table;
    Class theClass = cachedClass;
    if (theClass == null)
    {
      // With direct false the loaded class's component type is taken; the result is cached in
      // cachedClass and registered as TYPE below.
      theClass = loadClassByName(maskedCharsToString(stringToMaskedChars("")), false);
      cachedClass = theClass;
    }
    TYPE = Sys.loadType(theClass);
    arrTitle = new String[] {
      maskedCharsToString(stringToMaskedChars("")), maskedCharsToString(stringToMaskedChars(""))
    };
  }
}
