package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The copy button of the home screen pane: the home screen selected is added again under a free name.
 */
final class CopyHomeScreenHandler
  extends WidgetSubscriber
{
  final BHomeScreenPane pane;

  CopyHomeScreenHandler(BHomeScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (pane.homeScreenList.getSelectedIndex() < 0)
      return;
    String name = pane.getNewHSName();
    pane.homeScreenList.addItem(name);
    pane.homeScreenList.setSelectedIndex(pane.homeScreenList.getItemCount() - 1);
    pane.nameField.setText(name);
    pane.dirty = true;
    BHomeScreenPane.callUpdateButtonStates(pane);
  }

}
