package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Releases every forced value of the points of the forced input screen and closes the screen.
 */
final class ForcedInputDefaultSubscriber extends WidgetSubscriber
{
  final BForcedInputValueScreen screen;

  ForcedInputDefaultSubscriber(BForcedInputValueScreen screen)
  {
    this.screen = screen;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BForcedInputValueScreen.cleanAllForcedValues(screen.components);
    screen.inputScreen.close();
  }
}
