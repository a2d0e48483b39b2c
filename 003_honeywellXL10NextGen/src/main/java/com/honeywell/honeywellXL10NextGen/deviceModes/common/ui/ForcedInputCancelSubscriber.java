/*
 * Handles the cancel action of the forced input screen by closing its window and leaving every
 * forced value as it was.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Closes the forced input screen without writing anything.
 */
final class ForcedInputCancelSubscriber extends WidgetSubscriber
{
  final BForcedInputValueScreen screen;

  ForcedInputCancelSubscriber(BForcedInputValueScreen screen)
  {
    this.screen = screen;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    screen.inputScreen.close();
  }
}
