package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.util.BSpyderProgressDialog$Worker;

/**
 * Saves the terminal assignments of the wiring diagram while the progress dialog is shown.
 */
final class SaveTask extends BSpyderProgressDialog$Worker
{
  SaveTask(BWiringDiagram diagram)
  {
    this.diagram = diagram;
  }

  public void doRun() throws Exception
  {
    BWiringDiagram.doSaveTerminals(diagram);
  }

  public void doCancel() throws Exception
  {
    // a save that has begun runs to its end; only the dialog goes
    forceClose();
  }

  final BWiringDiagram diagram;
}
