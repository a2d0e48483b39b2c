/*
 * Enables the pane's remove button on any key press. The public constructor ignores its
 * EmptyUiMarker argument and passes only the pane to the private one.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.WidgetSubscriber;

class KeyPressEnableSubscriber extends WidgetSubscriber {

	@Override
	public void keyPressed(BKeyEvent paramBKeyEvent) {
		this.pane.btnRemove.setEnabled(true);
	}

	private KeyPressEnableSubscriber(
			BCategoriesAndParameterPane paramBCategoriesAndParameterPane) {
		this.pane = paramBCategoriesAndParameterPane;
	}

	KeyPressEnableSubscriber(
			BCategoriesAndParameterPane paramBCategoriesAndParameterPane,
			EmptyUiMarker paramEmptyUiMarker) {
		this(paramBCategoriesAndParameterPane);
	}

	final BCategoriesAndParameterPane pane;

}
