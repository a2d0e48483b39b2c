package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Delete NV button of the NV manager view: deletes the selected network variables. */
class sensorDropDownListener extends WidgetSubscriber
{
  final BLonNvManagerView view;

  public void actionPerformed(BWidgetEvent event)
  {
    BLonNvManagerView.deleteNvAction(view);
  }

  sensorDropDownListener(BLonNvManagerView view)
  {
    this.view = view;
  }
}
