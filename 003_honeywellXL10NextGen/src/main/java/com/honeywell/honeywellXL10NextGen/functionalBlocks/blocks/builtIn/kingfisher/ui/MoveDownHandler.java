package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The move down button of the categories and parameters pane: the node selected changes place with the
 * next one, and the change is kept.
 */
final class MoveDownHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane owner;

  MoveDownHandler(BCategoriesAndParameterPane owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    String oldParent = owner.navTree.getSelection().getNode().getParent().getText();
    String nextNode = owner.treeViewPane.getNextNode();
    owner.treeViewPane.moveDown(event.getWidget());
    owner.navTree.scrollNodeToVisible(owner.navTree.getSelection().getNode());
    if (nextNode != null)
      BCategoriesAndParameterPane.saveCategoryOrParam(owner, owner.navTree.getSelection().getNode().getText(), nextNode, oldParent);
    owner.showScreenPreview();
    BCategoriesAndParameterPane.updateButtonsForSelection(owner, (BComponent)owner.navTree.getSelectedObject());
  }

}
