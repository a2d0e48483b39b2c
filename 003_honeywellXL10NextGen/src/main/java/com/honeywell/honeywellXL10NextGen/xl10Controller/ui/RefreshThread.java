package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.workbench.view.BWbView;

/**
 * Shows a view's value again once its changes have been saved, so that it shows what was saved.
 */
class RefreshThread extends Thread
{
  RefreshThread(BWbView view)
  {
    this.view = view;
  }

  public void run()
  {
    view.loadValue(view.getCurrentValue());
    view.clearModified();
  }

  final BWbView view;
}
