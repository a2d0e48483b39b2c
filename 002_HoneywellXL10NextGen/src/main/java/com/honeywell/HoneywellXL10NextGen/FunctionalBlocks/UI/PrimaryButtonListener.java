package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Group points button of the NV manager view: groups the selected points as a network variable. */
class PrimaryButtonListener extends WidgetSubscriber
{
  final BLonNvManagerView view;

  public void actionPerformed(BWidgetEvent event)
  {
    BLonNvManagerView.groupPointsAction(view, event.getWidget());
  }

  PrimaryButtonListener(BLonNvManagerView view)
  {
    this.view = view;
  }
}
