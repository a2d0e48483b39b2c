/*
 * Handles the OK action of the simulation type dialog. It validates the fields, works out the run
 * type with its duration or step count, and compares every setting with what the device's mode
 * holds. It then writes all the settings, records the chosen radio label and closes the dialog.
 * The logic is reported as modified, with the simulation-type-changed reason, only when at least
 * one setting differed.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BPiranhaMode;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BDeviceModeActions;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BTime;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Checks the input of the simulation type dialog and stores it in the device's mode: 2 runs
 * without end, 3 a number of steps, 4 for a duration. A running simulation whose settings
 * changed is restarted with them.
 */
final class OkSubscriber extends WidgetSubscriber
{
  final BSimulationTypeDialog dialog;

  OkSubscriber(BSimulationTypeDialog dialog)
  {
    this.dialog = dialog;
  }

  public final void actionPerformed(BWidgetEvent event)
  {
    try
    {
      // The flag is cleared before the check, so an invalid entry from an earlier click does not
      // block this one.
      BSimulationTypeDialog.setInvalidInput(dialog, false);
      BSimulationTypeDialog.computeStatusFor(dialog, event.getWidget());
      // On invalid input the dialog stays open and nothing is stored.
      if (BSimulationTypeDialog.isInvalidInput(dialog))
        return;

      BPiranhaMode mode = dialog.simulationMode;
      ToggleCommand selected = (ToggleCommand)dialog.modeGroup.getSelected();
      // This is the value used when neither the duration nor the steps radio is selected; the
      // stored duration and step count are then kept.
      int modeOfSimulation = 2;
      BTime duration = mode.getDurationOfSimulation();
      int steps = mode.getNoOfSimulationSteps();
      if (selected == dialog.durationModeRadio.getCommand())
      {
        modeOfSimulation = 4;
        // For example, fields of 1, 30 and 0 give a duration of 01:30:00.
        duration = BTime.make(BSimulationTypeDialog.getHours(dialog), BSimulationTypeDialog.getMinutes(dialog),
            BSimulationTypeDialog.getSeconds(dialog));
      }
      else if (selected == dialog.stepsModeRadio.getCommand())
      {
        modeOfSimulation = 3;
        steps = BSimulationTypeDialog.getSteps(dialog);
      }
      boolean startTimeSet = dialog.startTimeCheck.isSelected();
      // Without the check box the stored start time is kept, so the start time alone never counts
      // as a change then.
      BAbsTime startTime = startTimeSet ? (BAbsTime)dialog.startTimeEditor.saveValue() : mode.getStartTimeOfSimulation();
      boolean asap = dialog.asapRadio.isSelected();

      // This is computed before the setters below, which overwrite the values it compares against.
      boolean changed = modeOfSimulation != mode.getModeOfSimulation() || !duration.equals(mode.getDurationOfSimulation())
          || steps != mode.getNoOfSimulationSteps() || startTimeSet != mode.getIsStartTimeSimulationSet()
          || !startTime.equals(mode.getStartTimeOfSimulation()) || asap != mode.getDoSimulationASAP();

      mode.setModeOfSimulation(modeOfSimulation);
      mode.setDurationOfSimulation(duration);
      mode.setNoOfSimulationSteps(steps);
      mode.setIsStartTimeSimulationSet(startTimeSet);
      mode.setStartTimeOfSimulation(startTime);
      mode.setDoSimulationASAP(asap);
      BSimulationTypeDialog.setPreviousModeLabel(dialog, selected.getLabel());
      // The dialog closes before the change is reported, so a failure in logicModified still
      // leaves the settings stored and the dialog closed.
      dialog.close();

      if (changed)
        BDeviceModeActions.logicModified(BLogicModifiedEnum.xl10_SimulationTypeChanged, dialog.deviceMode);
    }
    catch (Exception e)
    {
      // A failure here can leave the settings written before it in place, with the dialog still
      // open if close was not reached.
      BUtilityClass.LOG.error("Cannot store the simulation type", e);
    }
  }
}
