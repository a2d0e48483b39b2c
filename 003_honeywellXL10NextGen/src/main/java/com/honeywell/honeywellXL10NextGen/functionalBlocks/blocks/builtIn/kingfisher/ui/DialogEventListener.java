package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Closes the memory usage dialog when its window is closed.
 */
final class DialogEventListener
  extends WidgetSubscriber
{
  final BMemoryUsageDialog owner;

  DialogEventListener(BMemoryUsageDialog owner)
  {
    this.owner = owner;
  }

  public void windowClosing(BWindowEvent event)
  {
    owner.close();
  }

}
