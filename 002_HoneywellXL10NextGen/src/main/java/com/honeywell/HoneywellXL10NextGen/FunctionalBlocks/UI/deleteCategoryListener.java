package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** NV table of the NV manager view: a double click edits the network variable. */
class deleteCategoryListener extends WidgetSubscriber
{
  final BLonNvManagerView view;

  public void mousePressed(BMouseEvent event)
  {
    if (event.getClickCount() == 2)
      BLonNvManagerView.editNvAction(view);
  }

  deleteCategoryListener(BLonNvManagerView view)
  {
    this.view = view;
  }
}
