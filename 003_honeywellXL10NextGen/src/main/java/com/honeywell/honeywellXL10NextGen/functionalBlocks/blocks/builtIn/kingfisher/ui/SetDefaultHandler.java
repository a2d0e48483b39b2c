package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The set default button of the home screen pane: the home screen selected becomes the default.
 */
final class SetDefaultHandler
  extends WidgetSubscriber
{
  final BHomeScreenPane pane;

  SetDefaultHandler(BHomeScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    Object selected = pane.homeScreenList.getSelectedItem();
    if (selected == null)
      return;
    pane.setDefaultHSInUI(selected.toString(), true);
    pane.dirty = true;
    BHomeScreenPane.callUpdateButtonStates(pane);
  }

}
