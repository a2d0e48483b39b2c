package com.honeywell.HoneywellXL10NextGen.common.ui;

import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.workbench.BWbShell;

/********************************************************************************************************
 * This class defines action to be performed when 'Help' button of the point selection dialog
 * is clicked.
 *
 ********************************************************************************************************/
final class HelpButtonListener extends WidgetSubscriber{

	final BPointSelectionDialog dialog;

	private static final String[] helpOrds =  {decode(""),
		decode("")
	};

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
					key = 25;
					break;
				case 1:
					key = 42;
					break;
				case 2:
					key = 103;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 110;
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

		if(dialog.modeType == 3){
			WbMain.openHelp(BWbShell.getWbShell(dialog.navigateButton), BOrd.make(helpOrds[1]));
			if(!CommonViewToolBar.debugFlag)
			{
				return;
			}
		}
		if((dialog.modeType == 1) || (dialog.modeType == 0))
		{			
			WbMain.openHelp(BWbShell.getWbShell(dialog.navigateButton), BOrd.make(helpOrds[0]));
		}
	}

	/**
	 * Constructor for HelpButtonListener which takes object of BPointSelectionDialog 
	 * 
	 * @param dialog the dialog this listener acts on
	 */
	HelpButtonListener(BPointSelectionDialog dialog)
	{
		this.dialog = dialog;
	}
}
