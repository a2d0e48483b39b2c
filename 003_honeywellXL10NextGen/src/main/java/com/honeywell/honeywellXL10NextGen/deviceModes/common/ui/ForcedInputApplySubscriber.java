package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Writes the forced values of the forced input screen to the points and closes the screen,
 * which stays open when they could not be written.
 */
final class ForcedInputApplySubscriber extends WidgetSubscriber
{
  final BForcedInputValueScreen screen;

  ForcedInputApplySubscriber(BForcedInputValueScreen screen)
  {
    this.screen = screen;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (!screen.saveIpContainerValues(event.getWidget()))
      screen.inputScreen.close();
  }
}
