package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.util.BSpyderProgressDialog$Worker;

/**
 * Saves the controller summary while the progress dialog is shown.
 */
final class SaveWorker extends BSpyderProgressDialog$Worker
{
  SaveWorker(BControllerSummaryView view)
  {
    this.view = view;
  }

  public void doRun() throws Exception
  {
    view.saveDeviceDetails();
  }

  public void doCancel() throws Exception
  {
    // a save that has begun runs to its end; only the dialog goes
    forceClose();
  }

  final BControllerSummaryView view;
}
