package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The cancel button of the override details dialog: closes it, keeping the override as it was.
 */
final class CancelButtonSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  CancelButtonSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    OverrideDetailsDialog.close(pane);
  }

}
