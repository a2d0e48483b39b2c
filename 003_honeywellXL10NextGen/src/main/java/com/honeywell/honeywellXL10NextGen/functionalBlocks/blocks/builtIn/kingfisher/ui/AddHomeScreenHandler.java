package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The new button of the home screen pane: a home screen with a free name is added and selected.
 */
final class AddHomeScreenHandler
  extends WidgetSubscriber
{
  final BHomeScreenPane pane;

  AddHomeScreenHandler(BHomeScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    String name = pane.getNewHSName();
    pane.homeScreenList.addItem(name);
    pane.homeScreenList.setSelectedIndex(pane.homeScreenList.getItemCount() - 1);
    pane.nameField.setText(name);
    pane.enableCheck.setSelected(true);
    pane.getInitialParameters();
    pane.dirty = true;
    pane.okButton.setEnabled(true);
    BHomeScreenPane.callSetButtonsEnabled(pane, true);
    BHomeScreenPane.callUpdateButtonStates(pane);
  }

}
