package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The close button of the simulation preview dialog: stops the simulation and closes the dialog.
 */
final class SimulationButtonSubscriber
  extends WidgetSubscriber
{
  final BSimulationPreviewDialog dialog;

  SimulationButtonSubscriber(BSimulationPreviewDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.windowClosing(new BWindowEvent(BWindowEvent.WINDOW_CLOSING, dialog));
  }

}
