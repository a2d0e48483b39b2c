package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Point table of the NV manager view: a double click edits the point. */
class cancelParamListener extends WidgetSubscriber
{
  final BLonNvManagerView view;

  public void mousePressed(BMouseEvent event)
  {
    if (event.getClickCount() == 2)
      BLonNvManagerView.editPointAction(view, event.getWidget());
  }

  cancelParamListener(BLonNvManagerView view)
  {
    this.view = view;
  }
}
