package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A radio of the schedule screen: the tenant may not see the time; whether the tenant may edit it follows.
 */
final class TenantTimeNoViewListener
  extends WidgetSubscriber
{
  final BScheduleScreenPane pane;

  TenantTimeNoViewListener(BScheduleScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.getTenantTimeEditRadio().setEnabled(false);
    pane.getTenantTimeNoEditRadio().setEnabled(false);
    pane.getTenantTimeNoEditRadio().setSelected(true);
    pane.handleEvent(event);
  }

}
