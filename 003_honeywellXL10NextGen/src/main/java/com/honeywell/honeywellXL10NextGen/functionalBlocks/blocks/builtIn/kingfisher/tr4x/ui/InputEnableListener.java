/*
 * Enables the container's extra button when a subscribed widget gets a mouse press or a key press.
 * Neither handler ever disables it.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

class InputEnableListener extends WidgetSubscriber
{

	final BTr4xContainer container;

	public void mousePressed(BMouseEvent e)
	{
		BTr4xContainer.getExtraButton(container).setEnabled(true);
	}

	public void keyPressed(BKeyEvent e)
	{
		BTr4xContainer.getExtraButton(container).setEnabled(true);
	}

	InputEnableListener(BTr4xContainer container)
	{
		this.container = container;
	}

}
