package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The close button of the wall module configuration: closes the dialog as its window close does, asking
 * first whether changes are to be kept.
 */
final class CloseButtonSubscriber
  extends WidgetSubscriber
{
  final BKFContainer container;

  CloseButtonSubscriber(BKFContainer container)
  {
    this.container = container;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BSBusConfigDialog dialog = (BSBusConfigDialog)(Object)container.getActivePane().getShell();
    dialog.fireWindowEvent(new BWindowEvent(BWindowEvent.WINDOW_CLOSING, dialog));
  }

}
