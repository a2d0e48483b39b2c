/*
 * Shows a fixed message dialog whenever the subscribed widget fires an action; the message text is
 * built once when the class loads.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

public class BInputScreen$OkButtonSubscriber extends WidgetSubscriber
{

	public void actionPerformed(BWidgetEvent event)
	{
		BDialog.message( event.getWidget(),message );
	}

	final BInputScreen screen;
	private static final String message;


	public BInputScreen$OkButtonSubscriber(BInputScreen inputScreen)
	{
		screen = inputScreen;
	}

	static 
	{
		// decode the message text
		char[] chars = "".toCharArray();
		int i = 0;
		do
		{
			int key;
			switch(i % 5)
			{
			case 0:
				key = 63;
				break;

			case 1:
				key = 62;
				break;

			case 2:
				key = 104;
				break;

			case 3:
				key = 2;
				break;

			default:
				key = 79;
				break;
			}
			// Each character is XORed with a key chosen by its position modulo five, so the key
			// sequence repeats every five characters.
			chars[i] = (char)(chars[i] ^ key);
			i++;
		} while(i < chars.length);
		message = new String(chars).intern();
	}
}
