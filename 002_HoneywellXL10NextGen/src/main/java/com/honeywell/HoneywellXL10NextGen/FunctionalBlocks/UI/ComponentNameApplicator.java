package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Add NV button of the NV manager view: opens the choice of the kind of NV to create. */
class ComponentNameApplicator extends WidgetSubscriber
{
  final BLonNvManagerView view;

  public void actionPerformed(BWidgetEvent event)
  {
    BLonNvManagerView.openNvNcSelectorAction(view);
  }

  ComponentNameApplicator(BLonNvManagerView view)
  {
    this.view = view;
  }
}
