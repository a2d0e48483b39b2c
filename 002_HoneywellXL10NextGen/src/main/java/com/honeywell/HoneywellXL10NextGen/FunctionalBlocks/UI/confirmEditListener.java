package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Edit point button of the NV manager view: edits the selected point. */
class confirmEditListener extends WidgetSubscriber
{
  final BLonNvManagerView view;

  public void actionPerformed(BWidgetEvent event)
  {
    BLonNvManagerView.editPointAction(view, event.getWidget());
  }

  confirmEditListener(BLonNvManagerView view)
  {
    this.view = view;
  }
}
