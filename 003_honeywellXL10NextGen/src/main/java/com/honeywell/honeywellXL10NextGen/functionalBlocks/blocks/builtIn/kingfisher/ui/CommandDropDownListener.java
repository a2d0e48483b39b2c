package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The default command list of the system status and command screen: the screen is refreshed from the
 * configuration.
 */
final class CommandDropDownListener
  extends WidgetSubscriber
{
  final BSysStatusAndCommandScreenPane owner;

  CommandDropDownListener(BSysStatusAndCommandScreenPane owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BSysStatusAndCommandScreenPane.callRefresh(owner);
  }

}
