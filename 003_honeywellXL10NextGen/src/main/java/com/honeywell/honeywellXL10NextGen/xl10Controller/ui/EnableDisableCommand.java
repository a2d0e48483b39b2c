/*
 * A toggle command on the check box: after the toggle, each child widget of the dates pane takes
 * the new selection as its enabled state, and the summary's save and cancel buttons are enabled.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.BCheckBox;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.pane.BGridPane;

/**
 * The daylight savings check box: enables or disables the start and end dates and marks the
 * summary modified.
 */
final class EnableDisableCommand extends ToggleCommand
{
  EnableDisableCommand(BCheckBox checkBox, String label, BGridPane datesPane, BControllerSummaryView view)
  {
    super(checkBox, label);
    this.datesPane = datesPane;
    this.view = view;
  }

  public CommandArtifact doInvoke() throws Exception
  {
    // The superclass call flips the selection first, so isSelected below reads the new state.
    super.doInvoke();
    BWidget[] dates = datesPane.getChildWidgets();
    for (int i = 0; i < dates.length; i++)
      dates[i].setEnabled(isSelected());
    view.setModified();
    view.btnSave.setEnabled(true);
    view.btnCancel.setEnabled(true);
    return null;
  }

  final BGridPane datesPane;
  final BControllerSummaryView view;
}
