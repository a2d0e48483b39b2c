package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A radio of the schedule screen: the tenant may not see the schedule; whether the tenant may edit it follows.
 */
final class TenantScheduleNoViewListener
  extends WidgetSubscriber
{
  final BScheduleScreenPane pane;

  TenantScheduleNoViewListener(BScheduleScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.getTenantScheduleEditRadio().setEnabled(false);
    pane.getTenantScheduleNoEditRadio().setEnabled(false);
    pane.getTenantScheduleNoEditRadio().setSelected(true);
    pane.handleEvent(event);
  }

}
