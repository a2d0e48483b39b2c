package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BEnum;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The radio that keeps the schedule from being edited on the wall module: the schedule category is
 * removed and the previous day schedule kept.
 */
final class ZioScheduleNoEditListener
  extends WidgetSubscriber
{
  final BScheduleScreenPane pane;

  ZioScheduleNoEditListener(BScheduleScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    boolean prevEditable = pane.getScheduleConfig2().getScheduleEditableByZio();
    BEnum prevScheduleType = (BEnum)pane.getScheduleConfig2().getScheduleType().newCopy();
    pane.handleEvent(event);
    pane.syncCategoryForPane(false);
    pane.savePreviousDayForPane(prevEditable, prevScheduleType);
    pane.initializeWidgets();
  }

}
