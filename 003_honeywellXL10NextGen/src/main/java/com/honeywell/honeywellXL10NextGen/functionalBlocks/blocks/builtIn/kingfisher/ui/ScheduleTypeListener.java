package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The schedule type radios: the type chosen is submitted with the other schedule settings.
 */
final class ScheduleTypeListener
  extends WidgetSubscriber
{
  final BScheduleScreenPane pane;

  ScheduleTypeListener(BScheduleScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.submitFromPane();
  }

}
