/*
 * Text controller that checks each typed key after the base controller has inserted it, and
 * removes the character again with a Backspace on the editor when the result breaks a rule. The
 * rules run in this order: maximum length, caller-supplied forbidden characters, the blocked set
 * while defaultCheck is true, and a first-character check. That last check rejects a leading digit
 * or underscore unless charCheckDisabled is set. An exception during the checks also triggers a
 * Backspace.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.TextController;
import javax.baja.ui.text.commands.Backspace;

/**
 * LimitTextController limits the length of text in a textfield.
 *
 *The maximum length should be set while creating the object when
 *it is known. Otherwise, set to zero (0)
 */
public class LimitTextController extends TextController
{
	boolean defaultCheck;

	boolean charCheckDisabled;

	boolean keyHandling;

	/**
	 * Set by the constructor; zero means no length limit.
	 */
	int maxLength;

	String savedText;

	char[] unallowableChars;

	char[] blockedChars;

	{
		defaultCheck =true;
		charCheckDisabled=false;
		keyHandling=false;
		maxLength=0;
		savedText=null;
		unallowableChars=null;
		blockedChars = new char[]{};
	}

	public void setPasteEnabled(boolean paste)
	{
		// Ignores paste and always disables paste on the editor.
		getEditor().setPasteEnabled(false);
	}

	public void keyTyped(BKeyEvent event)
	{
		keyHandling = true;
		// Insertion happens first; the checks below examine the editor's resulting text.
		super.keyTyped(event);
		char keyChar = event.getKeyChar();
		try
		{
			if(maxLength != 0)
			{
				if(getEditor().getText().length() > maxLength)
				{
					keyHandling = false;
					new Backspace(getEditor()).invoke();
					return;
				}
			}
			if(unallowableChars != null)
			{
				for(int i=0;i<unallowableChars.length;i++)
				{
					if(keyChar == unallowableChars[i])
					{
						keyHandling = false;
						new Backspace(getEditor()).invoke();
						return;
					}
				}
			}
			if(defaultCheck)
			{
				for(int i=0;i<blockedChars.length;i++)
				{
					if(keyChar == blockedChars[i])
					{
						keyHandling = false;
						new Backspace(getEditor()).invoke();
						return;
					}
				}
			}
			// text must not start with a digit or an underscore
			if(!charCheckDisabled)
			{
				// Example: typing '5' into an empty field gives "5", whose first character
				// matches, so it is removed. When the text is empty, charArray[0] throws, and the
				// catch below issues a Backspace.
				char[] charArray = getEditor().getText().toCharArray();
				if(charArray[0] == '1' || charArray[0] == '2' || charArray[0] == '3' || charArray[0] == '4' || charArray[0] == '5' || charArray[0] == '6' || charArray[0] == '7' || charArray[0] == '8' || charArray[0] == '9' || charArray[0] == '0' || charArray[0] == '_')
				{
					keyHandling = false;
					new Backspace(getEditor()).invoke();
					return;
				}
			}
		}
		catch(Exception ex)
		{
			keyHandling = false;
			new Backspace(getEditor()).invoke();
		}
		keyHandling = false;
	}

	public void disableDefaultCheck(boolean defaultCheck)
	{
		// Stores the argument as is: true keeps the blocked-character check on.
		this.defaultCheck = defaultCheck;
	}

	public void disableCharCheck(boolean charCheck)
	{
		// Stores the argument as is: true turns the first-character check off.
		this.charCheckDisabled = charCheck;
	}

	public void setMaximumLength(int length)
	{
		this.maxLength = length;
	}

	public void setUnAllowableCharacters(char[] unallowableChars)
	{
		if(unallowableChars != null)
			this.unallowableChars = unallowableChars;
	}

	/**
	 * Example: 16 rejects a seventeenth character, while 0 disables the limit.
	 */
	public LimitTextController(int maxTextLength){
		super();
		maxLength = maxTextLength;
	}
}
