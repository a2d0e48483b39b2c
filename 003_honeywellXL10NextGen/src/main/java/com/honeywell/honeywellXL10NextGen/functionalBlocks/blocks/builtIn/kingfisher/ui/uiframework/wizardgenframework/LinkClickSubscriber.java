/*
 * Passes a click on a link's toggle button to the tabbed wizard frame as a fixed step index, first
 * deselecting the button so it does not stay selected.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.wizardgenframework;

import javax.baja.ui.BToggleButton;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

class LinkClickSubscriber extends WidgetSubscriber
{
  final BTabbedWizardFrame frame;
  /**
   * Fixed at construction and handed unchanged to linkClicked.
   */
  int  index;

  public void actionPerformed(BWidgetEvent event) {
    ((BToggleButton)event.getWidget()).setSelected(false);
    frame.linkClicked(index);
  }

  LinkClickSubscriber(BTabbedWizardFrame tabbedWizardFrame, int i)
  {
    frame = tabbedWizardFrame;
    index = i;
  }
}
