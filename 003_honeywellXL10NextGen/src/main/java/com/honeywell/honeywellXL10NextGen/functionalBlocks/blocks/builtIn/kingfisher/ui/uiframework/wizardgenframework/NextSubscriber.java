package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The Next button Subscriber Goes to the next step of the Wizard
 */
final class NextSubscriber extends WidgetSubscriber
{
  final BWizardFrame frame;

  public final void actionPerformed(BWidgetEvent event)
  {
    frame.next();
  }

  NextSubscriber(BWizardFrame wizardframe)
  {
    frame = wizardframe;
  }
}
