/*
 * Enables the container's extra button on any key press in a subscribed widget. Unlike
 * InputEnableListener, it ignores mouse presses.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.WidgetSubscriber;

class KeyEnableListener extends WidgetSubscriber
{

	final BTr4xContainer container;

	public void keyPressed(BKeyEvent e)
	{
		BTr4xContainer.getExtraButton(container).setEnabled(true);
	}

	KeyEnableListener(BTr4xContainer container)
	{
		this.container = container;
	}

}
