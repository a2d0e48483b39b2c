package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The move up and move down buttons of the home screen pane: the home screen selected changes place
 * with the one before or after it.
 */
final class HomeScreenMoveHandler
  extends WidgetSubscriber
{
  final BHomeScreenPane pane;

  HomeScreenMoveHandler(BHomeScreenPane pane, int step)
  {
    this.pane = pane;
    this.step = step;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int index = pane.homeScreenList.getSelectedIndex();
    int other = index + step;
    if (index < 0 || other < 0 || other >= pane.homeScreenList.getItemCount())
      return;
    BHomeScreenPane.callSwapHomeScreens(pane, ((BSBusWallModule)pane.getContainer().getDevice()).getKFConfiguration(), index, other);
    Object item = pane.homeScreenList.getItem(index);
    pane.homeScreenList.setItem(index, pane.homeScreenList.getItem(other));
    pane.homeScreenList.setItem(other, item);
    pane.homeScreenList.setSelectedIndex(other);
    pane.dirty = true;
    BHomeScreenPane.callUpdateButtonStates(pane);
  }

  private final int step;
}
