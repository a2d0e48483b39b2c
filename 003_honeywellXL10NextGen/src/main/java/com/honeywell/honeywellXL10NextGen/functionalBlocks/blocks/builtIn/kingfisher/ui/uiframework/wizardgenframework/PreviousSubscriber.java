package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The Previous button Subscriber goes to the previous step of the Wizard.
 */
final class PreviousSubscriber extends WidgetSubscriber {

  final BWizardFrame frame;

  public final void actionPerformed(BWidgetEvent event) {
    frame.previous();
  }

  PreviousSubscriber(BWizardFrame wizardframe) {
    frame = wizardframe;
  }
}
