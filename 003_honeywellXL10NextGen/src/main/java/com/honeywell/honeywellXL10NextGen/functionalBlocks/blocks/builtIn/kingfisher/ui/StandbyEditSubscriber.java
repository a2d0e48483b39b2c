package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The standby override edit button: opens the override details dialog on the standby override.
 */
final class StandbyEditSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  StandbyEditSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    OverrideDetailsDialog.open(pane, pane.standbyOverrideDetails);
  }

}
