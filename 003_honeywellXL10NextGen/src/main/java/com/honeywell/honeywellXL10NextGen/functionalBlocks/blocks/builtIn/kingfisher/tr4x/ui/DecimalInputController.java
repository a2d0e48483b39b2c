/*
 * Filters keystrokes in a decimal text editor. The base controller applies each key first. The
 * controller then checks the resulting text against a maximum length and removes the new character
 * with a Backspace command when it breaks a rule. Some exceptions depend on the container's
 * alternate-mode selection and dirty state.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.TextController;
import javax.baja.ui.text.commands.Backspace;

class DecimalInputController extends TextController
{
	boolean keyHandling;
	int maxLength;
	final BTr4xContainer container;

	public void keyTyped(BKeyEvent key)
	{
		keyHandling = true;
		super.keyTyped(key);
		char keyChar = key.getKeyChar();
		try
		{
			// A maxLength of zero turns off every check, so the key stays as typed.
			if (maxLength != 0)
			{
				if (getEditor().getText().length() == 1 && BTr4xContainer.isDirty(container))
					if (keyChar == '.')
					{
						new Backspace(getEditor()).invoke();
					}
				// Example: with maxLength 4 and text 1234, typing 5 gives 12345. That is over the
				// limit, so it is backspaced unless a branch below returns first.
				if (getEditor().getText().length() > maxLength)
				{
					keyHandling = false;
					selectionCheck:
					{
						if (BTr4xContainer.getAltModeDropDown(container).getList().getSelectedIndex() == 0)
						{
							if (keyChar == '.')
							{
								return;
							}
							if (BTr4xContainer.counter == 0)
							{
								break selectionCheck;
							}
						}
						if (1 == BTr4xContainer.getAltModeDropDown(container).getList().getSelectedIndex() && BTr4xContainer.isDirty(container)
								&& keyChar == '.')
						{
							return;
						}
					}
					if (keyChar != 'd' && keyChar != 'D' && keyChar != 'f' && keyChar != 'F' && keyChar != ' ')
					{
						new Backspace(getEditor()).invoke();
					}
					return;
				}
			}
		}
		catch (Exception e)
		{
			keyHandling = false;
			new Backspace(getEditor()).invoke();
		}
		keyHandling = false;
	}

	private final void clearState()
	{
		keyHandling = false;
		maxLength = 0;
	}

	public DecimalInputController(BTr4xContainer container, int maxLength)
	{
		this.container = container;
		// clearState zeroes maxLength, so it must run before the constructor argument is stored.
		clearState();

		this.maxLength = maxLength;
	}
}
