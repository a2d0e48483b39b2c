package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Edit NV button of the NV manager view: edits the selected network variable. */
class outputDropDownListener extends WidgetSubscriber
{
  final BLonNvManagerView view;

  public void actionPerformed(BWidgetEvent event)
  {
    BLonNvManagerView.editNvAction(view);
  }

  outputDropDownListener(BLonNvManagerView view)
  {
    this.view = view;
  }
}
