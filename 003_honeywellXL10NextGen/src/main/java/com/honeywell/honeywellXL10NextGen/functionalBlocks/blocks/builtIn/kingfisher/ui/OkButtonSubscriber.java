package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The OK button of the wall module configuration (finishes the wizard) and of the override details
 * dialog of the occupancy screen (keeps the details entered).
 */
final class OkButtonSubscriber
  extends WidgetSubscriber
{
  final BKFContainer container;
  final BOccAndOverrideScreenPane pane;

  OkButtonSubscriber(BKFContainer container)
  {
    this.container = container;
    this.pane = null;
  }

  OkButtonSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.container = null;
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (container != null)
    {
      container.getObjDynTabWizardFrame().finish();
      return;
    }
    OverrideDetailsDialog.save(pane);
  }

}
