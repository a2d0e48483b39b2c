package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The Finish button Subscriber calls the finish action of the Wizard.
 */
final class FinishSubscriber extends WidgetSubscriber
{
  final BWizardFrame frame;

  public final void actionPerformed(BWidgetEvent event)
  {
    frame.finish();
  }

  FinishSubscriber(BWizardFrame wizardframe)
  {
    frame = wizardframe;
  }
}
