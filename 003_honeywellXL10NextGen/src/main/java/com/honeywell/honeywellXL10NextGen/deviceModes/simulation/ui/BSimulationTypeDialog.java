/*
 * A modal dialog that lets the user choose how a device simulation runs: fixed, a number of steps,
 * or a duration. It also sets whether the simulation starts at once or is scheduled, and an
 * optional start time. InvokeUI builds the panes with BLayoutUtil and loads the current values
 * from the device mode's BPiranhaMode into the widgets. It relies on makeStaticReferences having
 * already bound those widgets by name, grouped the radio buttons and attached the subscribers.
 * computeStatus, reached through computeStatusFor, validates what was entered and compares it with
 * the baselines InvokeUI loaded to pick a status string. Package-level static accessors expose the
 * parsed values and layout switches to the listener classes.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BPiranhaMode;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BBorderPaneEx;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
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

/**
 * Implements IStaticReferenceCallback so that the laid-out widget tree can be handed to
 * makeStaticReferences, which fills the widget fields this class reads and writes.
 */
public class BSimulationTypeDialog extends BDialog implements IStaticReferenceCallback {
    /**
     * Fills the dialog from the device's simulation settings and opens it. Every widget field used
     * here must already be bound by makeStaticReferences, or these calls throw
     * NullPointerException.
     */
    public void InvokeUI(String deviceName, IDeviceMode deviceMode) {
        // Reads the shared static flag once so that the whole call sees one value, even though the
        // flag may be flipped at the end.
        boolean reentry = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.reentryFlag;
        this.deviceName = deviceName;
        this.deviceMode = deviceMode;
        this.setTitle(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[35]);
        this.setModal(true);
        // BLayoutUtil is keyed by the device name; panes[0] is used both as the dialog content and
        // as the source of the dialog size.
        BLayoutUtil layoutUtil = new BLayoutUtil(deviceName);
        this.panes = layoutUtil.initPanes();
        layoutUtil.doParentAssignment(this);
        this.setContent(panes[0]);
        this.setSize(panes[0].getWidth(), panes[0].getHeight());
        this.simulationMode = deviceMode.getObjPiranhaMode();
        // All reads of simulationMode sit between this lease call and the matching call with 2
        // below.
        com.honeywell.honeywellXL10NextGen.util.BUtilityClass.customLease(simulationMode, 0, 100L);
        int mode = simulationMode.getModeOfSimulation();
        // Kept as a baseline: computeStatus treats the start time as changed when the editor's
        // value no longer compares equal to this.
        startTime = simulationMode.getStartTimeOfSimulation();
        // The stored start time is only loaded when the mode says it is set. Otherwise the editor
        // keeps the current time that makeStaticReferences loaded, and it stays read-only with the
        // box unchecked.
        if (simulationMode.getIsStartTimeSimulationSet()) {
            try {
                startTimeEditor.loadValue(startTime);
                startTimeCheck.setSelected(true);
                startTimeEditor.setReadonly(false);
            } catch (Exception e) {
                com.honeywell.honeywellXL10NextGen.util.BUtilityClass.LOG.trace(new StringBuffer(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[34]).append(e).toString());
            }
        }
        // stepCount is the baseline that computeStatus compares the parsed steps field against.
        stepCount = simulationMode.getNoOfSimulationSteps();
        stepsField.setText(String.valueOf(stepCount));
        // duration is the baseline for the duration check. Its parts are written without padding,
        // so 1:05:00 shows as "1", "5" and "0".
        duration = simulationMode.getDurationOfSimulation();
        hourField.setText(String.valueOf(duration.getHour()));
        minuteField.setText(String.valueOf(duration.getMinute()));
        secondField.setText(String.valueOf(duration.getSecond()));
        // Both timing radios are set explicitly rather than relying on the toggle group, so
        // exactly one ends up selected.
        if (simulationMode.getDoSimulationASAP()) {
            asapRadio.setSelected(true);
            scheduledRadio.setSelected(false);
            if (reentry) {
                asapRadio.setSelected(false);
                scheduledRadio.setSelected(true);
            }
        } else {
            asapRadio.setSelected(false);
            scheduledRadio.setSelected(true);
        }
        // With the flag clear, the breaks make this a chain of exclusive cases: 2 selects fixed, 3
        // selects steps, 4 selects duration. Any other value selects no mode radio and leaves
        // every duration and steps widget hidden, as makeStaticReferences left them.
        do {
            if (mode == 2) {
                fixedModeRadio.setSelected(true);
                applyFixedModeLayout();
                if (!reentry)
                    break;
            }
            if (mode == 3) {
                stepsModeRadio.setSelected(true);
                applyStepsModeLayout();
                if (!reentry)
                    break;
            }
            if (mode == 4) {
                durationModeRadio.setSelected(true);
                applyDurationModeLayout();
            }
        } while (false);
        com.honeywell.honeywellXL10NextGen.util.BUtilityClass.customLease(simulationMode, 2);
        this.open(300.0, 300.0, 420.0, 280.0);
        setResizable(false);
        if (com.honeywell.honeywellXL10NextGen.util.BUtilityClass.g != 0)
            com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.reentryFlag = !reentry;
    }
    
    /**
     * Binds the laid-out widgets to fields by name and aligns them. It also builds the mutually
     * exclusive radio groups and the start-time editor, hides the duration and steps inputs, and
     * attaches the subscribers. Help is enabled only in a Niagara workbench frame.
     */
    public void makeStaticReferences(BWidget instance) {
        boolean reentry = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.reentryFlag;
        BWidget[] children = instance.getChildWidgets();
        int i = 0;
        // When the flag is set, the first child is handled before the bounds check
        boolean skipBoundsCheck = reentry;
        if (reentry) {
            ++com.honeywell.honeywellXL10NextGen.util.BUtilityClass.g;
        }
        // Walks only the direct children: labels are aligned left and buttons centred. Named
        // widgets inside nested panes are aligned again individually below.
        for (; skipBoundsCheck || (i < children.length); ++i) {
            skipBoundsCheck = false;
            do {
                if (children[i] instanceof BLabel) {
                    ((BLabel)children[i]).setHalign(BHalign.left);
                    if (!reentry)
                        break;
                }
                if (children[i] instanceof BButton) {
                    ((BButton)children[i]).setHalign(BHalign.center);
                }
            } while(false);
        }
        // Each lookup is by a name from stringTable, and the cast assumes the named child has that
        // widget type.
        this.durationLabel = ((BLabel)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[2]));
        durationLabel.setHalign(BHalign.left);
        this.stepsLabel = ((BLabel)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[20]));
        stepsLabel.setHalign(BHalign.left);
        stepsLabel.setVisible(false);
        this.topPane = ((BBorderPaneEx)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[15]));
        this.durationModeRadio = ((BRadioButton)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[17]));
        this.fixedModeRadio = ((BRadioButton)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[24]));
        this.stepsModeRadio = ((BRadioButton)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[22]));
        this.lowerPane = ((BBorderPaneEx)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[12]));
        this.asapRadio = ((BRadioButton)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[7]));
        this.scheduledRadio = ((BRadioButton)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[11]));
        this.hourField = ((BTextField)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[21]));
        this.minuteField = ((BTextField)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[19]));
        this.secondField = ((BTextField)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[6]));
        // These placeholders are shown only until InvokeUI overwrites the fields with the stored
        // duration.
        hourField.setText(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[13]);
        minuteField.setText(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[13]);
        secondField.setText(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[13]);
        this.hourLabel = ((BLabel)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[1]));
        this.minuteLabel = ((BLabel)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[18]));
        this.secondLabel = ((BLabel)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[10]));
        // The label given to each ToggleCommand is what computeStatus compares against: entry 9
        // identifies duration mode and entry 0 identifies steps mode. Changing these labels
        // changes which validation branch runs.
        durationModeRadio.setCommand(new ToggleCommand(durationModeRadio, com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[9]), false, false);
        fixedModeRadio.setCommand(new ToggleCommand(fixedModeRadio, com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[5]), false, false);
        stepsModeRadio.setCommand(new ToggleCommand(stepsModeRadio, com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[0]), false, false);
        asapRadio.setCommand(new ToggleCommand(asapRadio, com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[25]), false, false);
        scheduledRadio.setCommand(new ToggleCommand(scheduledRadio, com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[26]), false, false);
        this.helpButton = ((BButton)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[3]));
        this.okButton = ((BButton)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[14]));
        this.closeButton = ((BButton)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[4]));
        helpButton.setHalign(BHalign.center);
        okButton.setHalign(BHalign.center);
        closeButton.setHalign(BHalign.center);
        // Adding the commands to a ToggleCommandGroup makes the three mode radios mutually
        // exclusive. The two timing radios get their own group below.
        this.modeGroup = new ToggleCommandGroup();
        modeGroup.add((ToggleCommand)fixedModeRadio.getCommand());
        modeGroup.add((ToggleCommand)durationModeRadio.getCommand());
        modeGroup.add((ToggleCommand)stepsModeRadio.getCommand());
        this.timingGroup = new ToggleCommandGroup();
        timingGroup.add((ToggleCommand)asapRadio.getCommand());
        timingGroup.add((ToggleCommand)scheduledRadio.getCommand());
        this.startTimeCheck = ((BCheckBox)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[23]));
        this.startTimeGrid = ((BGridPane)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[8]));
        startTimeGrid.setColumnCount(1);
        // The editor starts at the current time truncated to the minute, since seconds and
        // milliseconds are dropped by the five-argument make. It stays read-only until the
        // checkbox listener changes that.
        this.startTimeEditor = BWbFieldEditor.makeFor(BAbsTime.DEFAULT);
        BAbsTime timeobj = Clock.time();
        startTimeEditor.loadValue(BAbsTime.make(timeobj.getYear(), timeobj.getMonth(), timeobj.getDay(), timeobj.getHour(), timeobj.getMinute()));
        startTimeEditor.setReadonly(true);
        // The single-column grid holds only the editor.
        startTimeGrid.add(null, startTimeEditor);
        this.stepsField = ((BTextField)instance.get(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[16]));
        stepsField.setVisibleColumns(10);
        stepsField.setText("");
        stepsField.setVisible(false);
        durationLabel.setVisible(false);
        hourField.setVisible(false);
        minuteField.setVisible(false);
        secondField.setVisible(false);
        hourLabel.setVisible(false);
        minuteLabel.setVisible(false);
        secondLabel.setVisible(false);
        // Subscribers are attached last because each one subscribes to a widget field that is
        // bound above.
        InstantiateSubscribers();
        // HelpSubscriber casts the owner's shell to BWbShell. The help button is enabled only when
        // that shell is a BNiagaraWbFrame, and is disabled in any other shell.
        if ((BWbShell) getOwner().getShell() instanceof BNiagaraWbFrame) {
            helpButton.setEnabled(true);
            if (!reentry)
                return;
        }
        helpButton.setEnabled(false);
    }
    /**
     * Wires each button and radio to a listener that holds this dialog. Each mode radio gets its
     * own listener, and the checkbox gets one that toggles the start-time editor's read-only
     * state.
     */
    public void InstantiateSubscribers() {
        new OkSubscriber(this).subscribe(okButton);
        new HelpSubscriber(this).subscribe(helpButton);
        new CloseSubscriber(this).subscribe(closeButton);
        new FirstActionListener(this).subscribe(durationModeRadio);
        new SecondActionListener(this).subscribe(fixedModeRadio);
        new ThirdActionListener(this).subscribe(stepsModeRadio);
        new ReadonlyToggleListener(this).subscribe(startTimeCheck);
    }
    /**
     * Fixed mode takes no extra input, so every duration and steps widget is hidden and the time
     * fields are made non-editable.
     */
    private final void applyFixedModeLayout() {
        hourField.setVisible(false);
        minuteField.setVisible(false);
        secondField.setVisible(false);
        hourLabel.setVisible(false);
        minuteLabel.setVisible(false);
        secondLabel.setVisible(false);
        hourField.setEditable(false);
        minuteField.setEditable(false);
        secondField.setEditable(false);
        durationLabel.setVisible(false);
        stepsLabel.setVisible(false);
        stepsField.setVisible(false);
    }
    /**
     * Shows only the steps inputs. The editability of the time fields is left as the previous
     * layout set it.
     */
    private final void applyStepsModeLayout() {
        hourField.setVisible(false);
        minuteField.setVisible(false);
        secondField.setVisible(false);
        hourLabel.setVisible(false);
        minuteLabel.setVisible(false);
        secondLabel.setVisible(false);
        durationLabel.setVisible(false);
        stepsLabel.setVisible(true);
        stepsField.setVisible(true);
    }
    /**
     * Shows the hour, minute and second inputs and makes them editable; these are the fields
     * computeStatus parses in this mode.
     */
    private final void applyDurationModeLayout() {
        hourField.setVisible(true);
        minuteField.setVisible(true);
        secondField.setVisible(true);
        hourLabel.setVisible(true);
        minuteLabel.setVisible(true);
        secondLabel.setVisible(true);
        durationLabel.setVisible(true);
        stepsLabel.setVisible(false);
        stepsField.setVisible(false);
        hourField.setEditable(true);
        minuteField.setEditable(true);
        secondField.setEditable(true);
    }
    /**
     * Closing the window goes through close(), just as the close button does.
     */
    public void windowClosing(BWindowEvent event) {
        close();
    }
    /**
     * Returns entry 29 when nothing changed. When a change is found, it returns entry 31 if the
     * effective mode's tag equals entry 27, and entry 33 otherwise. Non-numeric text in a parsed
     * field lets NumberFormatException escape to the caller. invalidInput is only ever set to true
     * here, so callers need setInvalidInput to clear it before each check.
     */
    private final String computeStatus(BWidget parentWidget) throws Exception {
        boolean reentry = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.reentryFlag;
        String retStr = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[29];
        do {
            // The start time counts as changed if the box is checked and the edited time differs
            // from the baseline, or if the box state differs from the stored flag.
            if (startTimeCheck.isSelected() && (startTime.compareTo(startTimeEditor.saveValue()) != 0)) {
                boolean matchesTag = deviceMode.getEffectiveMode().getTag().equals(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[27]);
                retStr = (matchesTag && !reentry ? com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[31] : com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[33]);
                if (!reentry)
                    break;
            }
            if (startTimeCheck.isSelected() != simulationMode.getIsStartTimeSimulationSet()) {
                boolean matchesTag = deviceMode.getEffectiveMode().getTag().equals(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[27]);
                retStr = (matchesTag && !reentry ? com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[31] : com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[33]);
            }
        } while(false);
        // Duration mode is detected by the selected command's label, matched case-insensitively.
        if (modeGroup.getSelected().getLabel().equalsIgnoreCase(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[9])) {
            parsedHours = Integer.parseInt(hourField.getText());
            parsedMinutes = Integer.parseInt(minuteField.getText());
            parsedSeconds = Integer.parseInt(secondField.getText());
            do {
                // Hours must be 0 to 23, and minutes and seconds 0 to 59. For example, "24", "0",
                // "0" shows the range message, sets invalidInput and returns the status computed
                // so far.
                if ((parsedHours < 0) || (parsedHours > 23) || (parsedMinutes < 0) || (parsedMinutes > 59) || (parsedSeconds < 0) || (parsedSeconds > 59)) {
                    BDialog.message(parentWidget, com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[28]);
                    invalidInput = true;
                    if (!reentry)
                        break;
                }
                // A duration of 0:0:0 is rejected with its own message.
                if ((parsedSeconds == 0) && (parsedMinutes == 0) && (parsedHours == 0)) {
                    BDialog.message(parentWidget, com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[30]);
                    invalidInput = true;
                    if (!reentry)
                        break;
                }
                // Any part differing from the stored duration marks a change, so for example a
                // stored 0:30:0 against an entered 0:45:0 gives entry 31 or 33 according to the
                // tag.
                if ((duration.getHour() != parsedHours) || (duration.getMinute() != parsedMinutes) || (duration.getSecond() != parsedSeconds)) {
                    boolean matchesTag = deviceMode.getEffectiveMode().getTag().equals(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[27]);
                    retStr = (matchesTag && !reentry ? com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[31] : com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[33]);
                    if (!reentry)
                        break;
                }
                // When this is reached after the checks above, all three parts equal the stored
                // duration. Only a switch of mode label since previousModeLabel then alters the
                // status, which otherwise keeps the start-time result.
                if ((duration.getHour() == parsedHours) || (duration.getMinute() == parsedMinutes) || (duration.getSecond() == parsedSeconds)) {
                    if (deviceMode.getEffectiveMode().getTag().equals(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[27]) && !previousModeLabel.equals(modeGroup.getSelected().getLabel())) {
                        retStr = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[31];
                        if (!reentry)
                            break;
                    }
                    if (!deviceMode.getEffectiveMode().getTag().equals(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[27]) && !previousModeLabel.equals(modeGroup.getSelected().getLabel()))
                        retStr = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[33];
                }
            } while(false);
            if (!reentry)
                return retStr;
        }
        // Steps mode follows the same pattern: it rejects zero or negative counts, then detects a
        // changed count, then detects a changed mode label.
        if (modeGroup.getSelected().getLabel().equalsIgnoreCase(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[0])) {
            parsedSteps = Integer.parseInt(stepsField.getText());
            do {
                if (parsedSteps <= 0) {
                    BDialog.message(parentWidget, com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[32]);
                    invalidInput = true;
                    if (!reentry)
                        break;
                }
                if (stepCount != parsedSteps) {
                    boolean matchesTag = deviceMode.getEffectiveMode().getTag().equals(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[27]);
                    retStr = (matchesTag && !reentry ? com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[31] : com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[33]);
                    if (!reentry)
                        break;
                }
                if ((stepCount == parsedSteps)) {
                    if (deviceMode.getEffectiveMode().getTag().equals(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[27]) && !previousModeLabel.equals(modeGroup.getSelected().getLabel())) {
                        retStr = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[31];
                        if (!reentry)
                            break;
                    }
                    if (!deviceMode.getEffectiveMode().getTag().equals(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[27]) && !previousModeLabel.equals(modeGroup.getSelected().getLabel())) {
                        retStr = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[33];
                    }
                }
            } while(false);
            if (!reentry)
                return retStr;
        }
        // For fixed mode, a label change when the tag does not match returns entry 33 immediately.
        do {
            if (deviceMode.getEffectiveMode().getTag().equals(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[27]) || previousModeLabel.equals(modeGroup.getSelected().getLabel()))
                break;
            retStr = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[33];
            if (!reentry)
                return retStr;
        } while(false);
        // A label change when the tag matches gives entry 31. With no label change, the start-time
        // result is returned.
        if (deviceMode.getEffectiveMode().getTag().equals(com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[27]) && !previousModeLabel.equals(modeGroup.getSelected().getLabel()))
            retStr = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.stringTable[31];
        return retStr;
    }
    public Type getType() { return TYPE; }
    /**
     * TYPE is set once in the static initializer through Sys.loadType and returned by getType.
     */
    public static final Type TYPE;
    BWbComponentView view;
    BApplicationLogic appLogic;
    BWidget[] panes;
    String deviceName;
    BButton helpButton;
    BButton okButton;
    BButton closeButton;
    BBorderPaneEx topPane;
    BRadioButton durationModeRadio;
    BRadioButton fixedModeRadio;
    BRadioButton stepsModeRadio;
    ToggleCommandGroup timingGroup;
    BBorderPaneEx lowerPane;
    BRadioButton asapRadio;
    BRadioButton scheduledRadio;
    ToggleCommandGroup modeGroup;
    BGridPane startTimeGrid;
    BGridPane gridPane;
    BCheckBox startTimeCheck;
    BWbFieldEditor startTimeEditor;
    BLabel durationLabel;
    BLabel stepsLabel;
    BLabel hourLabel;
    BLabel minuteLabel;
    BLabel secondLabel;
    BTextField hourField;
    BTextField minuteField;
    BTextField secondField;
    BTextField stepsField;
    IDeviceMode deviceMode;
    /**
     * startTime, stepCount and duration are the values loaded by InvokeUI. computeStatus measures
     * changes against them.
     */
    private BAbsTime startTime;
    private int stepCount;
    private BTime duration;
    /**
     * previousModeLabel is compared with the selected mode's label to detect a mode switch. It
     * starts as "" from resetFields until setPreviousModeLabel is called.
     */
    private String previousModeLabel;
    /**
     * The parsed fields are written only by computeStatus and read by callers through getHours,
     * getMinutes, getSeconds and getSteps.
     */
    private int parsedHours;
    private int parsedMinutes;
    private int parsedSeconds;
    private int parsedSteps;
    private boolean invalidInput;
    BPiranhaMode simulationMode;
    static {
        // The class is resolved once and cached in typeClass. loadClass is called with false, so
        // the component type of the named class is used to register TYPE.
        java.lang.Class cls = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.typeClass;
        if (cls == null) {
            cls = com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.loadClass(decodeString(toXorChars("")), false);
            com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationTypeDialog.typeClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }
    static java.lang.Class typeClass;
    /**
     * Called first in the constructor to give every field a known starting value: null widgets,
     * zero counts, a 0:00:00 duration and an empty previous label.
     */
    private final void resetFields() {
        view = null;
        appLogic = null;
        helpButton = null;
        okButton = null;
        closeButton = null;
        topPane = null;
        durationModeRadio = null;
        fixedModeRadio = null;
        stepsModeRadio = null;
        timingGroup = null;
        lowerPane = null;
        asapRadio = null;
        scheduledRadio = null;
        modeGroup = null;
        startTimeGrid = null;
        gridPane = null;
        startTimeCheck = null;
        durationLabel = null;
        stepsLabel = null;
        hourLabel = null;
        minuteLabel = null;
        secondLabel = null;
        hourField = null;
        minuteField = null;
        secondField = null;
        stepsField = null;
        deviceMode = null;
        invalidInput = false;
        simulationMode = null;
        stepCount = 0;
        startTime = null;
        duration = javax.baja.sys.BTime.make(0, 0, 0);
        previousModeLabel = "";
        parsedHours = 0;
        parsedMinutes = 0;
        parsedSeconds = 0;
        parsedSteps = 0;
    }
    /**
     * The owner is cast to BWbComponentView, so any other owner throws ClassCastException. The
     * title starts empty and is set in InvokeUI.
     */
    public BSimulationTypeDialog(BWidget owner, BApplicationLogic appLogic) {
        super(owner, "", true);
        resetFields();
        view = (BWbComponentView)owner;
        this.appLogic = appLogic;
    }
    /**
     * These static helpers give other classes in the package read and write access to the private
     * state that computeStatus and the listeners share.
     */
    static void setPreviousModeLabel(BSimulationTypeDialog target, String value) {
        target.previousModeLabel = value;
    }
    static boolean isInvalidInput(BSimulationTypeDialog target) {
        return target.invalidInput;
    }
    static void setInvalidInput(BSimulationTypeDialog src, boolean value) {
        src.invalidInput = value;
    }
    static final String computeStatusFor(BSimulationTypeDialog target, BWidget widget) throws Exception {
        return target.computeStatus(widget);
    }
    static int getHours(BSimulationTypeDialog t) {
        return t.parsedHours;
    }
    static int getMinutes(BSimulationTypeDialog target) {
        return target.parsedMinutes;
    }
    static int getSeconds(BSimulationTypeDialog target) {
        return target.parsedSeconds;
    }
    static int getSteps(BSimulationTypeDialog t) {
        return t.parsedSteps;
    }
    /**
     * These static helpers expose the private layout switches, so code outside the class can
     * change the visible inputs when a mode radio is chosen.
     */
    static final void refreshDurationLayout(BSimulationTypeDialog target) {
        target.applyDurationModeLayout();
    }
    static final void refreshFixedLayout(BSimulationTypeDialog target) {
        target.applyFixedModeLayout();
    }
    static final void refreshStepsLayout(BSimulationTypeDialog target) {
        target.applyStepsModeLayout();
    }
    /**
     * Looks the name up with Class.forName and, when primitive is false, returns its component
     * type. A missing class becomes NoClassDefFoundError carrying the same message.
     */
    static java.lang.Class loadClass(String className, boolean primitive) {
        try {
            java.lang.Class cls = java.lang.Class.forName(className);
            if (!primitive) {
                cls = cls.getComponentType();
            }
            return cls;
        }
        catch (ClassNotFoundException e) {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }
    /**
     * Shared by every instance of the dialog. Each method reads it once at entry, and InvokeUI may
     * flip it on exit.
     */
    public static boolean reentryFlag = false;
    /**
     * Built once at class initialisation. Entries are referenced by position throughout the class
     * as widget names, command labels, status results and messages, so their order must not
     * change.
     */
    private static final String[] stringTable =
    {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };
    // First stage of string decoding: single-character strings get their only character masked
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            // Strings of two or more characters are passed through unchanged, and decodeString
            // handles them.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x54;
        return chars;
    }
    // Second stage of string decoding: XOR with a repeating five-value key
    private static String decodeString(char[] chars) {
        // The key depends on position modulo 5. For example, index 7 falls in case 2 and index 10
        // wraps back to case 0.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        // The result is interned, so equal entries share one String instance.
        return new String(chars).intern();
    }
}
