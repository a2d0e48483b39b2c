package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The list of home screens: the details and buttons follow the home screen selected.
 */
final class HomeScreenListHandler
  extends WidgetSubscriber
{
  final BHomeScreenPane pane;

  HomeScreenListHandler(BHomeScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BHomeScreenPane.callOnIndexChanged(pane, pane.homeScreenList.getSelectedIndex());
    BHomeScreenPane.callUpdateButtonStates(pane);
  }

}
