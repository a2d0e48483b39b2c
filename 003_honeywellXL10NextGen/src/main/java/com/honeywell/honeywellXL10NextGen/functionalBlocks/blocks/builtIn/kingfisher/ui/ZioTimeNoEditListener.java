package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A radio of the schedule screen: the time categories are removed on the wall module.
 */
final class ZioTimeNoEditListener
  extends WidgetSubscriber
{
  final BScheduleScreenPane pane;

  ZioTimeNoEditListener(BScheduleScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.handleEvent(event);
    pane.updateCategoriesForPane(false);
  }

}
