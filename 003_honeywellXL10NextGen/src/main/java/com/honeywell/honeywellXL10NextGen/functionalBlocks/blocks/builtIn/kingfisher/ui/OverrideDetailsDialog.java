package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;

/**
 * The override details dialog of the occupancy screen: opened by the edit buttons for the occupied,
 * bypass or standby override, kept by its OK button, dropped by its cancel button. The override
 * edited is the one whose slot name the pane holds as its current override mode.
 */
final class OverrideDetailsDialog
{
  private OverrideDetailsDialog()
  {
  }

  static void open(BOccAndOverrideScreenPane pane, BOverrideDetailsConfig details)
  {
    BOccAndOverrideDlgScreenPane dlgPane = new BOccAndOverrideDlgScreenPane();
    BWidget content = dlgPane.init();
    BOccAndOverrideScreenPane.bindTimedRadiosWithTextFor(pane, dlgPane);
    pane.currentOverrideMode = details.getName();
    BOccAndOverrideScreenPane.clearSpinnersFor(pane);
    BOccAndOverrideScreenPane.showOverrideTypeFor(pane, details);
    BOccAndOverrideScreenPane.setOverrideDetailsEnabledFor(pane, details.getOverrideType(), details);
    pane.overrideEditPending = true;
    pane.dialog = new BDialog(pane, details.getName(), true, content);
    pane.dialog.open();
  }

  static BOverrideDetailsConfig current(BOccAndOverrideScreenPane pane)
  {
    return (BOverrideDetailsConfig)pane.occupancyOverrideConfig.get(pane.currentOverrideMode);
  }

  /** The override type the radios of the dialog show. */
  static int selectedType(BOccAndOverrideScreenPane pane)
  {
    if (pane.timedHoursRadio.isSelected())
      return BOverrideDetailsConfig.TIMIED_HOURS_OVERRIDE_TYPE;
    if (pane.timedDaysRadio.isSelected())
      return BOverrideDetailsConfig.TIMIED_DAYS_OVERRIDE_TYPE;
    return BOverrideDetailsConfig.CONTINUOUS_OVERRIDE_TYPE;
  }

  /** Writes the type, network bypass and times shown into the override edited, then closes. */
  static void save(BOccAndOverrideScreenPane pane)
  {
    BOverrideDetailsConfig details = current(pane);
    int type = selectedType(pane);
    details.setOverrideType(type);
    details.setNetworkBypass(pane.networkBypassCheckBox.isSelected());
    if (type == BOverrideDetailsConfig.TIMIED_HOURS_OVERRIDE_TYPE && !details.isNetworkBypass())
    {
      details.setMinTimeHours(pane.minTimeHoursSpinner.getValue());
      details.setMinTimeMinutes(pane.minTimeMinutesSpinner.getValue());
      details.setMaxTimeHours(pane.maxTimeHoursSpinner.getValue());
      details.setMaxTimeMinutes(pane.maxTimeMinutesSpinner.getValue());
    }
    if (type == BOverrideDetailsConfig.TIMIED_DAYS_OVERRIDE_TYPE && !details.isNetworkBypass())
    {
      details.setMinTimeDays(pane.minTimeDaysSpinner.getValue());
      details.setMaxTimeDays(pane.maxTimeDaysSpinner.getValue());
    }
    close(pane);
    BOccAndOverrideScreenPane.updateStatusDisplayFor(pane);
  }

  static void close(BOccAndOverrideScreenPane pane)
  {
    pane.dialog.close();
    pane.overrideEditPending = false;
    pane.currentOverrideMode = null;
  }
}
