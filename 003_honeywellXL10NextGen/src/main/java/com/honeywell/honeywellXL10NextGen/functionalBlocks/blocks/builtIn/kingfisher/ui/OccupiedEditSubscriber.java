package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The occupied override edit button: opens the override details dialog on the occupied override.
 */
final class OccupiedEditSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  OccupiedEditSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    OverrideDetailsDialog.open(pane, pane.occupiedOverrideDetails);
  }

}
