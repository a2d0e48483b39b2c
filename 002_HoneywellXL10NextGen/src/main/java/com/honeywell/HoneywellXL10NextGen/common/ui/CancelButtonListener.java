package com.honeywell.HoneywellXL10NextGen.common.ui;


import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BPointSelectionDialog;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**************************************************************************************************
 * This class defines action to be performed while clicking on 'cancel' button
 * of the point selection dialog.
 *
 **************************************************************************************************/
final class CancelButtonListener extends WidgetSubscriber{

	final BPointSelectionDialog dialog;

	private final static String traceMessage = decode("");

	/**
	 * Decodes an XOR-encoded string constant.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 71;
					break;
				case 1:
					key = 108;
					break;
				case 2:
					key = 81;
					break;
				case 3:
					key = 127;
					break;
				default:
					key = 120;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	/**
	 * This method defines action to be performed.
	 */
	@Override
	public final void actionPerformed(BWidgetEvent action) {
		BUtilityClass.LOG.trace(traceMessage);
		dialog.close();
	}

	/**
	 * Constructor for CancelButtonListener which takes object of BPointSelectionDialog 
	 * 
	 * @param dialog the dialog this listener acts on
	 */
	CancelButtonListener(BPointSelectionDialog dialog)
	{
		this.dialog = dialog;
	}
}
