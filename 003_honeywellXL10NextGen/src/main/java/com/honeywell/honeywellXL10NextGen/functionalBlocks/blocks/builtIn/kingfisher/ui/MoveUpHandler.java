/*
 * Handles a move-up action on the categories and parameter pane's navigation tree. It records the
 * selected node's parent text and the tree pane's previous node, moves the node up, and scrolls it
 * into view. When a previous node exists, it saves the new ordering. It then either refreshes the
 * buttons alone or first restores the screen-preview widgets.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class MoveUpHandler extends WidgetSubscriber
{
	
	MoveUpHandler(BCategoriesAndParameterPane paramBCategoriesAndParameterPane)
	{
		this.owner = paramBCategoriesAndParameterPane;
	}
	
	/**
	   * 
	   * @param paramWidgetEvent The WidgetEvent object when the action occurs.
	   */
	  @Override
	  public final void actionPerformed(BWidgetEvent paramWidgetEvent)
	  {
		 // Read before moveUp so that the save call gets the parent as it was before the move.
		 String oldParent = owner.navTree.getSelection().getNode().getParent().getText();
		  // Also read before the move; when it is null, no save is attempted and the preview path
		  // below runs.
		  String prevNode=owner.treeViewPane.getPreviousNode();
		  owner.treeViewPane.moveUp(paramWidgetEvent.getWidget());
		  owner.navTree.scrollNodeToVisible(owner.navTree.getSelection().getNode());
		  if(prevNode!=null)
	      {
				BCategoriesAndParameterPane.saveCategoryOrParam(this.owner,owner.navTree.getSelection().getNode().getText(), prevNode,oldParent);
				// When skipFlag is false, buttons are refreshed and the method returns with the
				// preview widgets untouched; otherwise control falls through to the preview path,
				// which refreshes the buttons again.
				if(!BKFPaneBase.skipFlag)
				{
					BComponent component = (BComponent) owner.navTree.getSelectedObject();
					BCategoriesAndParameterPane.updateButtonsForSelection(this.owner,component);
					return;
				}
				
	      }
		  // Reached when there was no previous node or skipFlag is set: shows the preview
		  // background and pane and hides the parameter title and parameter preview.
		  owner.showScreenPreview();
			owner.previewBackgroundLabel.setVisible(true);
			owner.previewPane.setVisible(true);
			owner.paramTitleLabel.setVisible(false);
			owner.previewParamPane.setVisible(false);
		
		BComponent component = (BComponent) owner.navTree.getSelectedObject();
		BCategoriesAndParameterPane.updateButtonsForSelection(this.owner,component);
	  }

	  private final BCategoriesAndParameterPane owner;

}
