package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The system status check box of the system status and command screen: the screen is refreshed from the
 * configuration.
 */
final class SystemStatusToggleListener
  extends WidgetSubscriber
{
  final BSysStatusAndCommandScreenPane owner;

  SystemStatusToggleListener(BSysStatusAndCommandScreenPane owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BSysStatusAndCommandScreenPane.callRefresh(owner);
  }

}
