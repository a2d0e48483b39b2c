package com.honeywell.HoneywellXL10NextGen.common.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

/************************************************************************************************
 * This class defines action to be performed when double clicking on objects in the
 * candidate list of the point selection dialog.
 *
 * The selected objects are added to the selection.
 *
 * *************************************************************************************************/
final class PointDoubleClickListener extends WidgetSubscriber{

	final BPointSelectionDialog dialog;

	private static final String noSelectionMessage = decode("");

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
					key = 107;
					break;
				case 1:
					key = 60;
					break;
				case 2:
					key = 125;
					break;
				case 3:
					key = 15;
					break;
				default:
					key = 6;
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
	public final void mousePressed(BMouseEvent action) {
		boolean debug = CommonViewToolBar.debugFlag;

		if(action.getClickCount() == 2)
		{
			//Adding selected objects to the selected list
			if(3 == dialog.modeType)
			{
				if(dialog.candidateList.getSelectedItems().length > 0)
				{
					dialog.selSecLevelOrds.clear();
					int[] selectedObjects = dialog.candidateList.getSelectedIndices();
					for(int object = 0 ; (debug && object == 0) || (object < selectedObjects.length) ; object ++)
					{
						dialog.selSecLevelOrds.add(dialog.secondLevelOrds.get(selectedObjects[object]));
					}
					dialog.setOutProperties(dialog.candidateList.getSelectedItems());
					dialog.selectedList.setSelectedIndex(0);
				}
				if(dialog.selectedList.getItemCount() > 0)
				{
					dialog.selectedList.setSelectedIndex(0);
				}
				if(!debug)
				{
					return;
				}
			}
			//Adding labels for the selected objects
			if((1 == dialog.modeType) || (dialog.modeType == 0))
			{
				if(dialog.candidateList.getSelectedItems().length > 0)
				{
					dialog.selSecLevelOrds.clear();
					int[] addedObjects = dialog.candidateList.getSelectedIndices();
					for(int object = 0 ; (debug && object == 0) || (object < addedObjects.length) ; object ++)
					{
						dialog.selSecLevelOrds.add(dialog.secondLevelOrds.get(addedObjects[object]));
					}
					dialog.createLabels(dialog.candidateList.getSelectedItems());
					if(debug)
					{
						BDialog.message(action.getWidget().getParentWidget() , noSelectionMessage);
					}
				}
				else
				{
					//Required selection message
					BDialog.message(action.getWidget().getParentWidget() , noSelectionMessage);
				}
			}
		}
	}

	/**
	 * Constructor for PointDoubleClickListener which takes object of BPointSelectionDialog 
	 * 
	 * @param dialog the dialog this listener acts on
	 */
	PointDoubleClickListener(BPointSelectionDialog dialog)
	{
		this.dialog = dialog;
	}
}
