package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A key of the simulated display of the home screen pane: the next home screen is selected.
 */
final class RightKeyHandler
  extends WidgetSubscriber
{
  final BHomeScreenPane pane;

  RightKeyHandler(BHomeScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int count = pane.homeScreenList.getItemCount();
    if (count == 0)
      return;
    int index = (pane.homeScreenList.getSelectedIndex() + 1 + count) % count;
    pane.homeScreenList.setSelectedIndex(index);
    BHomeScreenPane.callOnIndexChanged(pane, index);
    BHomeScreenPane.callUpdateButtonStates(pane);
  }

}
