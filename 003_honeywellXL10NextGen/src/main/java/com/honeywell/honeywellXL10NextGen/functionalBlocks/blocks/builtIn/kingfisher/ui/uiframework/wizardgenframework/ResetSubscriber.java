package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

// The System Button Subscribers.
/**
 * The Cancel button Subscriber resets the Wizard.
 */
final class ResetSubscriber extends WidgetSubscriber
{
  final BWizardFrame frame;

  public final void actionPerformed(BWidgetEvent event)
  {
    frame.reset();
  }

  ResetSubscriber(BWizardFrame wizardframe)
  {
    frame = wizardframe;
  }
}
