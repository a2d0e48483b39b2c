package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A radio of the override details dialog: enables the time fields of its override type.
 */
final class TimedDaysSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  TimedDaysSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BOccAndOverrideScreenPane.setOverrideDetailsEnabledFor(pane, BOverrideDetailsConfig.TIMIED_DAYS_OVERRIDE_TYPE,
      OverrideDetailsDialog.current(pane));
  }

}
