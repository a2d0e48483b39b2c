package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.TextController;
import javax.baja.ui.text.commands.Backspace;

// *****************************************************************************************
// Text controller that limits the number of characters allowed in the text
// *****************************************************************************************
class MaxLengthTextController extends TextController
{
	private final void reset()
	{
		handlingKey = false;
		maxLength   = 0;
	}

	/*
	 * member variables
	 */
	int maxLength;
	boolean handlingKey;
	final BTreeViewPane treeView;


	/*
	 * Constructor
	 */
	public MaxLengthTextController(final BTreeViewPane v, int length)
	{
		treeView = v;
		// Reset the member variables
		reset();
		// Assign the maximum length received
		maxLength = length;
	}	// MaxLengthTextController

	/*
	 * Do key validation and limit the number of characters allowed
	 */
	public void keyTyped(final BKeyEvent e)
	{
		handlingKey = true;
		super.keyTyped(e);

		try
		{
			if (maxLength != 0)
			{
				// if the current text length is more than the maximum allowed, backspace
				if ((getEditor().getText().length()) > maxLength)
				{
					handlingKey = false;
					new Backspace(getEditor()).invoke();
					return; 
				}	
			}
		}
		catch (Exception ex)
		{
			handlingKey = false;
			new Backspace(getEditor()).invoke();
		}

		handlingKey = false;
	}	// keyTyped
}
