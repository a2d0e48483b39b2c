package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Hide point button of the NV manager view: hides the selected point. */
class enabledCheckListener extends WidgetSubscriber
{
  final BLonNvManagerView view;

  public void actionPerformed(BWidgetEvent event)
  {
    BLonNvManagerView.hidePointAction(view, event.getWidget());
  }

  enabledCheckListener(BLonNvManagerView view)
  {
    this.view = view;
  }
}
