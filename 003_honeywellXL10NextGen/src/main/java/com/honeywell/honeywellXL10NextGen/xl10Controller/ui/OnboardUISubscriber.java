/*
 * Routes widget action events from the onboard UI to OnboardUILayoutCreator: a widget whose type
 * name matches dropDownTypeName (ignoring case) is cast to BList and handed to
 * handleDropDownSelection. The full constructor stores the wiring diagram and layout creator. The
 * no-argument constructor leaves both null.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.list.BList;

public class OnboardUISubscriber extends WidgetSubscriber
{
	private OnboardUILayoutCreator			layoutCreator;
	private BWiringDiagram					wiringDiagram;
	
	private static final String		dropDownTypeName;

	/* The type name is kept encoded and decoded when the class is loaded */
	static
	{
		char[] chars = "".toCharArray();
		// Each character is XORed with one of five keys chosen by its index modulo 5, so index 5
		// reuses the key of index 0. The result is interned.
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 20;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 25;
					break;
				case 3:
					key = 69;
					break;
				default:
					key = 35;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		dropDownTypeName = new String(chars).intern();
	}

	public void actionPerformed(BWidgetEvent e)
	{
		BWidget widget = e.getWidget();

		try
		{
			// Any exception is printed and not rethrown. This covers a ClassCastException when a
			// matching widget is not a BList, and a NullPointerException when no layout creator
			// was set.
			if (widget.getType().getTypeName().equalsIgnoreCase(dropDownTypeName))
				layoutCreator.handleDropDownSelection((BList) widget);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private final void clearReferences()
	{
		this.layoutCreator = null;
		this.wiringDiagram = null;
	}

	public OnboardUISubscriber()
	{
		clearReferences();
	}

	public OnboardUISubscriber(BWiringDiagram wiringDiagram, OnboardUILayoutCreator layoutCreator, ISpyderDevice selectedDevice)
	{
		clearReferences();
		this.wiringDiagram = wiringDiagram;
		this.layoutCreator = layoutCreator;
	}
}
