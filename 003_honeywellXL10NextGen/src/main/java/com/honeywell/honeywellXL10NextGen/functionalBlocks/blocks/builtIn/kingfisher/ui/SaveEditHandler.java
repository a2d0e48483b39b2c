package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The save button of the details: the category or parameter selected takes the name entered.
 */
final class SaveEditHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  SaveEditHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BCategoriesAndParameterPane.applyCaseToName(pane);
    pane.treeViewPane.editNode(pane.navTree, pane.paramNameField.getText(), (BComponent)pane.navTree.getSelectedObject());
    pane.btnSaveEdit.setEnabled(false);
    pane.showScreenPreview();
  }

}
