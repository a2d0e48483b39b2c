/*
 * Widget subscriber that takes the categories pane from the entry of a new item back to browsing:
 * the details are hidden, controls enabled again and buttons matched to the tree selection.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The back button: leaves the entry of a new item without adding it.
 */
final class BackButtonHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  BackButtonHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.detailsPane.setVisible(false);
    BCategoriesAndParameterPane.setControlsEnabled(pane, true);
    // Buttons are set from the tree selection as it stands once the entry is left.
    BCategoriesAndParameterPane.updateButtonsForSelection(pane, (BComponent)pane.navTree.getSelectedObject());
  }

}
