/*
 * Removes the node selected in the nav tree through the tree view pane. It then lets the pane
 * handle a tree that may now be empty and updates the buttons for the new selection.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The remove button: the category or parameter selected is removed, after confirmation.
 */
final class RemoveButtonHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  RemoveButtonHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.treeViewPane.removeNode(pane.navTree, false);
    // These two calls run after the removal, so they see the tree without the removed node.
    BCategoriesAndParameterPane.checkEmptyTree(pane);
    // The selection passed here is whatever the tree selects after the removal, not the node that
    // was removed.
    BCategoriesAndParameterPane.updateButtonsForSelection(pane, (BComponent)pane.navTree.getSelectedObject());
  }

}
