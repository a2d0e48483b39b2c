/*
 * Widget subscriber for mode radio 1 that stores state 0, the zero-based index of that radio, then
 * hides every mode segment, lights the one mapped from state 0 and updates the status segments.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Mode radio 1 of the system status and command screen: the simulated display shows that mode.
 */
final class FirstModeRadioListener
  extends WidgetSubscriber
{
  final BSysStatusAndCommandScreenPane owner;

  FirstModeRadioListener(BSysStatusAndCommandScreenPane owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BSysStatusAndCommandScreenPane.setState(owner, 0);
    // Hiding first keeps a single mode segment lit.
    BSysStatusAndCommandScreenPane.callHideModeSegments(owner);
    owner.displaySegments.showSystemModeSegment(BSysStatusAndCommandScreenPane.callMapModeToSegment(owner, 0), true);
    BSysStatusAndCommandScreenPane.callUpdateStatusSegments(owner);
  }

}
