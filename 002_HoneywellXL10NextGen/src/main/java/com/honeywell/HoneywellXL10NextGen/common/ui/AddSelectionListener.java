/*
 * Copies the rows picked in the dialog's candidate list into the dialog's selection when the add
 * button fires. For each selected index it records the entry at that position in secondLevelOrds
 * in selSecLevelOrds. In mode 3 it then hands the selected items to setOutProperties and selects
 * the first row of selectedList. In modes 0 and 1 it hands them to createLabels instead. With
 * nothing selected, a message dialog is shown.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/***************************************************************************************************
 * This class defines action to be performed when the add selection button of the
 * point selection dialog is clicked.
 *
 ***************************************************************************************************/
final class AddSelectionListener  extends WidgetSubscriber{

	/**
	 * Set once by the constructor; every handler reads and rewrites this dialog's lists and ord
	 * collections.
	 */
	final BPointSelectionDialog dialog;
	private static final String selectionMessage = decode("");

	/**
	 * Decodes an XOR-encoded string constant.
	 */
	private static String decode(String encoded) {
		// Each character is XORed with one of five keys picked by index % 5, so the key pattern
		// repeats every five characters; for example, index 7 gives 7 % 5 = 2 and key 107.
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 87;
					break;
				case 1:
					key = 104;
					break;
				case 2:
					key = 107;
					break;
				case 3:
					key = 91;
					break;
				default:
					key = 60;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	@Override
	public final void actionPerformed(BWidgetEvent action) {
		// Read once per event, so both mode branches below see the same flag value.
		boolean debug = CommonViewToolBar.debugFlag;

		// The later test covers only 0 and 1, so at most one branch runs per event; any other mode
		// does nothing.
		if(3 == dialog.modeType)
		{
			if(dialog.candidateList.getSelectedItems().length > 0)
			{
				// Cleared before refilling so the collection holds only this click's selection,
				// not earlier ones.
				dialog.selSecLevelOrds.clear();
				// Candidate list positions line up with secondLevelOrds, so selected indices {0,
				// 2} add secondLevelOrds.get(0) and get(2).
				int[] selectedObjects = dialog.candidateList.getSelectedIndices();
				for(int object = 0 ; (debug && object == 0) || (object < selectedObjects.length) ; object ++)
				{
					dialog.selSecLevelOrds.add(dialog.secondLevelOrds.get(selectedObjects[object]));
				}
				// The displayed items are passed alongside the ords already collected above.
				dialog.setOutProperties(dialog.candidateList.getSelectedItems());
				dialog.selectedList.setSelectedIndex(0);
				if(debug)
				{
					BDialog.message(action.getWidget().getParentWidget() , selectionMessage);
				}
			}
			else
			{
				//Required selection message 
				BDialog.message(action.getWidget().getParentWidget() , selectionMessage);
			}
		}

		// Unlike mode 3, no row of selectedList is selected afterwards.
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
					BDialog.message(action.getWidget().getParentWidget() , selectionMessage);
				}
			}
			else
			{
				//Required selection message
				BDialog.message(action.getWidget().getParentWidget() , selectionMessage);
			}
		}
	}

	/**
	 * Constructor for AddSelectionListener which takes object of BPointSelectionDialog 
	 * 
	 * @param dialog the dialog this listener acts on
	 */
	AddSelectionListener(BPointSelectionDialog dialog)
	{
		// The listener keeps this reference for every later event.
		this.dialog = dialog;
	}
}
