package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A radio of the schedule screen: the tenant may see the schedule; whether the tenant may edit it follows.
 */
final class TenantScheduleViewListener
  extends WidgetSubscriber
{
  final BScheduleScreenPane pane;

  TenantScheduleViewListener(BScheduleScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.getTenantScheduleEditRadio().setEnabled(true);
    pane.getTenantScheduleNoEditRadio().setEnabled(true);
    pane.handleEvent(event);
  }

}
