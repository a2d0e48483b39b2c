package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A radio of the schedule screen: the time categories are added on the wall module.
 */
final class ZioTimeEditListener
  extends WidgetSubscriber
{
  final BScheduleScreenPane pane;

  ZioTimeEditListener(BScheduleScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.handleEvent(event);
    pane.updateCategoriesForPane(pane.getZioTimeEditRadio().isSelected());
  }

}
