package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The right key of the simulated display of the occupancy screen: shows the next override set.
 */
final class RightKeySubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  RightKeySubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.updateOverrideSegments();
  }

}
