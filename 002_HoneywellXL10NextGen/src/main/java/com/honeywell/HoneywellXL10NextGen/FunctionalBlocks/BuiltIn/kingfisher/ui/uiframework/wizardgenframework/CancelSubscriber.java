/*
 * Forwards each Cancel button action to the frame's abstract reset, so what cancelling does is
 * decided by the concrete wizard.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework;


import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework.BWizardFrame;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CancelSubscriber
  extends WidgetSubscriber
{
  /**
   * Set once by the constructor; this is the frame whose reset runs.
   */
  final BWizardFrame frame;
  
  public final void actionPerformed(BWidgetEvent event)
  {
    this.frame.reset();
  }
  
  CancelSubscriber(BWizardFrame frame)
  {
    this.frame = frame;
  }
}
