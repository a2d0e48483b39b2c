package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

/**
 * After a save of the controller summary was refused, shows the device's details again in place
 * of the changes that could not be saved.
 */
final class ErrorRecoveryThread extends Thread
{
  ErrorRecoveryThread(BControllerSummaryView view)
  {
    this.view = view;
  }

  public void run()
  {
    view.displayDetails();
    view.clearModified();
  }

  final BControllerSummaryView view;
}
