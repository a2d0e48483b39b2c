package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The confirm button of the memory usage dialog: closes it.
 */
final class PrimaryButtonListener
  extends WidgetSubscriber
{
  final BMemoryUsageDialog owner;

  PrimaryButtonListener(BMemoryUsageDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    owner.close();
  }

}
