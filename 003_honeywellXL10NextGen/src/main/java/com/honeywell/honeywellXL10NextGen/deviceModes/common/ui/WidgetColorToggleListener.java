/*
 * Moves a pressed widget into or out of the dialog's two tracking lists. The dialog's changeColor
 * returns a colour for the widget name. A result other than BColor.NULL adds the widget name to
 * extraList and the prefixed display name to extraList2. BColor.NULL removes both entries.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.gx.BColor;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

class WidgetColorToggleListener extends WidgetSubscriber {
	
	final BPointSelectionDialog dialog;
	
	public void mousePressed(BMouseEvent event) 
	{
		String widgetName = event.getWidget().getName();
		// Drops the first five characters, so a name like abcdeTemp gives displayName Temp; a name
		// shorter than five characters throws.
		dialog.displayName = widgetName.substring(5, widgetName.length());
		
		BColor back = dialog.changeColor(widgetName);
		boolean changedBackToNormal = back != BColor.NULL;
		
		if (changedBackToNormal) {
			dialog.extraList.add(widgetName);
			dialog.extraList2.add(prefix + dialog.displayName);
			if (!BSpyderComponentView.flowFlag) {
				return;
			}
		}
		// extraList2 entries are matched by the same prefix-plus-displayName string that was built
		// when adding.
		dialog.extraList.remove(widgetName);
		dialog.extraList2.remove(prefix + dialog.displayName);
	}
	
	WidgetColorToggleListener(BPointSelectionDialog dialog)
	{
		this.dialog = dialog;
	}

	// Strings are stored XOR-encoded and decoded when the class loads.
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 107; break;
				case 1: key = 18; break;
				case 2: key = 91; break;
				case 3: key = 40; break;
				default: key = 20; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	private final static String prefix = decode("");
}
