package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A radio of the schedule screen: the choice is applied.
 */
final class TenantTimeNoEditListener
  extends WidgetSubscriber
{
  final BScheduleScreenPane pane;

  TenantTimeNoEditListener(BScheduleScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.handleEvent(event);
  }

}
