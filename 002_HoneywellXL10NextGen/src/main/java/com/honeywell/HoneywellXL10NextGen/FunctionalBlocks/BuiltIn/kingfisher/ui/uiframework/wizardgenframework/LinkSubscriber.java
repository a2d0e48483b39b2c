/*
 * Handles a click on a toggle button by clearing its selection, so it acts as a one-shot link,
 * then reports the link's index to the frame.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.ui.BToggleButton;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

class LinkSubscriber
  extends WidgetSubscriber
{
  final BTabbedWizardFrame frame;
  int linkIndex;
  
  public void actionPerformed(BWidgetEvent event)
  {
    ((BToggleButton)event.getWidget()).setSelected(false);
    this.frame.linkClicked(this.linkIndex);
  }
  
  LinkSubscriber(BTabbedWizardFrame frame, int x)
  {
    this.frame = frame;
    this.linkIndex = x;
  }
}
