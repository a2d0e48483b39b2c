package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The network set point check box of the system status and command screen: the screen is refreshed from the
 * configuration.
 */
final class NetworkSetpointToggleListener
  extends WidgetSubscriber
{
  final BSysStatusAndCommandScreenPane owner;

  NetworkSetpointToggleListener(BSysStatusAndCommandScreenPane owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BSysStatusAndCommandScreenPane.callRefresh(owner);
  }

}
