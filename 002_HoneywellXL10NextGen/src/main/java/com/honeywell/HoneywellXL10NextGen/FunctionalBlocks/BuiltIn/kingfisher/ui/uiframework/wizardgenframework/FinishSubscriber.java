/*
 * Forwards each Finish button action to the frame's finish method; the frame is fixed at
 * construction.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class FinishSubscriber
  extends WidgetSubscriber
{
  final BWizardFrame frame;
  
  public final void actionPerformed(BWidgetEvent event)
  {
    this.frame.finish();
  }
  
  FinishSubscriber(BWizardFrame frame)
  {
    this.frame = frame;
  }
}
