package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The OK button of the categories and parameters pane (adds the category or parameter entered) and of
 * the details of the home screen pane (keeps the details edited).
 */
final class OkButtonHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;
  final BHomeScreenPane homeScreen;

  OkButtonHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
    this.homeScreen = null;
  }

  OkButtonHandler(BHomeScreenPane homeScreen)
  {
    this.pane = null;
    this.homeScreen = homeScreen;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (homeScreen != null)
    {
      homeScreen.dirty = false;
      homeScreen.okButton.setEnabled(false);
      BHomeScreenPane.callSetButtonsEnabled(homeScreen, true);
      BHomeScreenPane.callUpdateButtonStates(homeScreen);
      return;
    }
    if (pane.detailsPane.getVisible())
      pane.treeViewPane.createParameter(pane.navTree, pane.paramNameField.getText());
    else
      pane.treeViewPane.createCategory(pane.navTree, pane.getPossibleCategoryName(pane.navTree));
    pane.detailsPane.setVisible(false);
    BCategoriesAndParameterPane.setControlsEnabled(pane, true);
    BCategoriesAndParameterPane.updateButtonsForSelection(pane, (BComponent)pane.navTree.getSelectedObject());
    pane.showScreenPreview();
  }

}
