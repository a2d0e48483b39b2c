/*
 * Widget subscriber that removes the selected home screen from the list, selects a neighbour,
 * marks the pane dirty and disables the buttons once the list is empty.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The delete button of the home screen pane: the home screen selected is removed.
 */
final class DeleteHomeScreenHandler
  extends WidgetSubscriber
{
  final BHomeScreenPane pane;

  DeleteHomeScreenHandler(BHomeScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int index = pane.homeScreenList.getSelectedIndex();
    if (index < 0)
      return;
    pane.homeScreenList.removeItem(index);
    if (pane.homeScreenList.getItemCount() > 0)
      pane.homeScreenList.setSelectedIndex(Math.min(index, pane.homeScreenList.getItemCount() - 1));
    pane.dirty = true;
    BHomeScreenPane.callSetButtonsEnabled(pane, pane.homeScreenList.getItemCount() > 0);
    BHomeScreenPane.callUpdateButtonStates(pane);
  }

}
