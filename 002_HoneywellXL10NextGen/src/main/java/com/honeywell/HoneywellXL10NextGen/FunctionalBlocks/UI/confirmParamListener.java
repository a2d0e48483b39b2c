package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Add points button of the NV manager view: adds points to the application. */
class confirmParamListener extends WidgetSubscriber
{
  final BLonNvManagerView view;

  public void actionPerformed(BWidgetEvent event)
  {
    BLonNvManagerView.addPointsAction(view);
  }

  confirmParamListener(BLonNvManagerView view)
  {
    this.view = view;
  }
}
