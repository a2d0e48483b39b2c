package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The right key of the simulated display of the system status and command screen: the next mode is
 * shown.
 */
final class RightKeyListener
  extends WidgetSubscriber
{
  final BSysStatusAndCommandScreenPane owner;

  RightKeyListener(BSysStatusAndCommandScreenPane owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int state = (BSysStatusAndCommandScreenPane.getState(owner) + 1) % 5;
    BSysStatusAndCommandScreenPane.setState(owner, state);
    BSysStatusAndCommandScreenPane.callHideModeSegments(owner);
    owner.displaySegments.showSystemModeSegment(BSysStatusAndCommandScreenPane.callMapModeToSegment(owner, state), true);
    BSysStatusAndCommandScreenPane.callUpdateStatusSegments(owner);
  }

}
