/*
 * Removes entries from the dialog's selection when the remove button fires. In mode 3 it takes the
 * selected rows of selectedList, collects the thrdLevelOrds entries at those positions into
 * deselSecLevelOrds, and passes the rows to deselectOutProperties. In modes 0 and 1 it matches
 * each reserveList1 entry against label names to find the matching thrdLevelOrds entries. It then
 * passes reserveList1 and reserveList2 to deselectOutProperties. With nothing to remove, a message
 * is shown. In every mode, the first row of a non-empty candidate list is then selected.
 */
package com.honeywell.HoneywellXL10NextGen.common.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/*********************************************************************************************
 * This class defines action to be performed when the remove selection button of the
 * point selection dialog is clicked.
 *
 *********************************************************************************************/
final class RemoveSelectionListener extends WidgetSubscriber{

	/**
	 * Assigned once in the constructor; all state changed below lives on this dialog.
	 */
	final BPointSelectionDialog dialog; 

	/**
	 * Index 0 is shown for mode 3 and index 1 for modes 0 and 1.
	 */
	private static final String[] deselectionMessages = {decode("")  , decode("")};

	/**
	 * Decodes an XOR-encoded string constant.
	 */
	private static String decode(String encoded) {
		// Each character is XORed with a key picked by index % 5; for example, index 3 gives key
		// 30.
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int key;
			switch (index % 5) {
				case 0:
					key = 86;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 39;
					break;
				case 3:
					key = 30;
					break;
				default:
					key = 66;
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

		// Read once so every branch and loop in this event sees the same value.
		boolean debug = CommonViewToolBar.debugFlag;
		if(3 == dialog.modeType)
		{
			if(dialog.selectedList.getSelectedItems().length > 0){

				// Cleared first so only ords removed by this click are held.
				dialog.deselSecLevelOrds.clear();
				// selectedList positions line up with thrdLevelOrds, so a selected index 1 adds
				// thrdLevelOrds.get(1).
				int[] removedObjects = dialog.selectedList.getSelectedIndices();
				for(int object = 0 ; (debug && object == 0) || (object < removedObjects.length) ; object ++)
				{
					dialog.deselSecLevelOrds.add(dialog.thrdLevelOrds.get(removedObjects[object]));
				}
				dialog.deselectOutProperties(dialog.selectedList.getSelectedItems());
				if(debug)
				{
					BDialog.message(action.getWidget().getParentWidget() , deselectionMessages[0]);
				}
			}
			else
			{
				//Required selection message
				BDialog.message(action.getWidget().getParentWidget() , deselectionMessages[0]);
			}
		}
		if((1 == dialog.modeType) || (dialog.modeType == 0))
		{
			// The gate tests keyStrings, but the work below is driven by reserveList1.
			if(dialog.keyStrings.size() > 0)
			{
				dialog.deselSecLevelOrds.clear();
				// For each reserveList1 entry, scans labelList for a label whose name equals the
				// entry's string form.
				for(int removeObject = 0 ; (debug && removeObject == 0) || removeObject < dialog.reserveList1.size() ; removeObject ++)
				{
					for(int index = 0 ; (debug && index == 0) || index < dialog.labelList.size() ; index ++)
					{
						// Every labelList element must be a BLabel, or this cast throws.
						if(((BLabel)dialog.labelList.get(index)).getName().equals(dialog.reserveList1.get(removeObject).toString()))
						{
							// Stored on the dialog, so after the loops it holds the index of the
							// last match.
							dialog.labelIndex = index;
							// Label positions line up with thrdLevelOrds; for labels "A" at 0 and
							// "B" at 3 and reserveList1 of ["A", "B"], entries 0 and 3 are added.
							dialog.deselSecLevelOrds.add(dialog.thrdLevelOrds.get(dialog.labelIndex));
							if(!debug)
							{
								// Stops at the first matching label, so each reserveList1 entry
								// adds at most one ord.
								break;
							}
						}
					}
				}
				// reserveList1 can be empty even when keyStrings is not, and then only the message
				// is shown.
				if(dialog.reserveList1.size() > 0)
				{				
					dialog.deselectOutProperties(dialog.reserveList1,dialog.reserveList2,dialog.reserveList1.size());
					if(debug)
					{
						BDialog.message(action.getWidget().getParentWidget() , deselectionMessages[1]);
					}
				}
				else
				{
					//Required selection message
					BDialog.message(action.getWidget().getParentWidget(), deselectionMessages[1]);
				}
				// With debug on, this second message appears whichever branch ran above.
				if(debug)
				{
					BDialog.message(action.getWidget().getParentWidget() , deselectionMessages[1]);
				}
			}
			else
			{
				//Required selection message
				BDialog.message(action.getWidget().getParentWidget() , deselectionMessages[1]);
			}
		}
		// Runs for every mode, including ones neither branch handles.
		if(dialog.candidateList.getItemCount() > 0)
		{
			dialog.candidateList.setSelectedIndex(0);
		}
	}

	/**
	 * Constructor for RemoveSelectionListener which takes object of BPointSelectionDialog 
	 * 
	 * @param dialog the dialog this listener acts on
	 */
	RemoveSelectionListener(BPointSelectionDialog dialog)
	{
		// The listener keeps this reference for every later event.
		this.dialog = dialog;
	}
}
