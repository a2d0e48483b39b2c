package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The network set point check box of the fan command screen: the fan command is submitted again.
 */
final class NetworkSetpointSubscriber
  extends WidgetSubscriber
{
  final BFanCommandScreenPane pane;

  NetworkSetpointSubscriber(BFanCommandScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BFanCommandScreenPane.accessSubmitFanCommand(pane);
  }

}
