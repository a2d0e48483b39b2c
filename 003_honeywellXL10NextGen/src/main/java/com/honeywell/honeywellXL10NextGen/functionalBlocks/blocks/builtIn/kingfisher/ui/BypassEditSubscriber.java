package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The bypass override edit button: opens the override details dialog on the bypass override.
 */
final class BypassEditSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  BypassEditSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    OverrideDetailsDialog.open(pane, pane.bypassOverrideDetails);
  }

}
