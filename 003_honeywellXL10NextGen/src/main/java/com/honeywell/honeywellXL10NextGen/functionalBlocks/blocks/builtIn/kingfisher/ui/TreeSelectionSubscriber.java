/*
 * On each tree selection change, updates the pane's soft key selection, scrolls the selected node
 * into view, and has the pane update its buttons for the selected object.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class TreeSelectionSubscriber extends WidgetSubscriber {

	/**
	 * Processes the action event when the tree selection changes
	 *
	 * @param paramBWidgetEvent
	 */
	@Override
	public final void actionPerformed(BWidgetEvent paramBWidgetEvent) {
		this.pane.setSoftKeySelection();
		this.pane.navTree
				.scrollNodeToVisible(this.pane.navTree.getSelection().getNode());
		// The selected object must be a BComponent, or this cast throws ClassCastException.
		BComponent localBComponent = ((BComponent) this.pane.navTree
				.getSelectedObject());
		BCategoriesAndParameterPane
				.updateButtonsForSelection(this.pane, localBComponent);
	}

	TreeSelectionSubscriber(BCategoriesAndParameterPane paramBCategoriesAndParameterPane) {
		this.pane = paramBCategoriesAndParameterPane;
	}

	final BCategoriesAndParameterPane pane;

}
