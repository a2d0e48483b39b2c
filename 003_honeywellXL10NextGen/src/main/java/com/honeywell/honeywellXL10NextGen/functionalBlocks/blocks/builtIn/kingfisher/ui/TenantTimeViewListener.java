package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A radio of the schedule screen: the tenant may see the time; whether the tenant may edit it follows.
 */
final class TenantTimeViewListener
  extends WidgetSubscriber
{
  final BScheduleScreenPane pane;

  TenantTimeViewListener(BScheduleScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.getTenantTimeEditRadio().setEnabled(true);
    pane.getTenantTimeNoEditRadio().setEnabled(true);
    pane.handleEvent(event);
  }

}
