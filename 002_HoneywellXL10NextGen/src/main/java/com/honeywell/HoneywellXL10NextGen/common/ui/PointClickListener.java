package com.honeywell.HoneywellXL10NextGen.common.ui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

/********************************************************************************************************
 * This class defines action that needs to be performed when user clicks on the source list
 * of the point selection dialog.
 * 
 ********************************************************************************************************/
final class PointClickListener extends WidgetSubscriber{

	final BPointSelectionDialog dialog;

	/**
	 * This method defines action to be performed.
	 */
	@Override
	public final void mousePressed(BMouseEvent action) {
		int select = dialog.sourceList.getSelectedIndex();
		if(select < 0)
		{
			return;
		}

		if(action.getClickCount() == 1)
		{
			// single click
			dialog.displayMode = 1;
			dialog.getOutProperties(select,dialog.navOrds[select]);
			dialog.candidateList.setSelectedIndex(0);
		}
		if(action.getClickCount() > 1)
		{
			// double click
			dialog.displayMode = 2;
			dialog.selSecLevelOrds.clear();
			dialog.getOutProperties(select, dialog.navOrds[select]);
			if(3 == dialog.modeType)
			{
				dialog.setOutProperties(dialog.displayOrds.trim());
				dialog.selectedList.setSelectedIndex(0);
			}			
			if((1 == dialog.modeType) || (dialog.modeType == 0))
			{
				dialog.createLabels(dialog.displayOrds.trim());
			}
		}
		if(dialog.candidateList.getItemCount() > 0)
		{
			dialog.candidateList.setSelectedIndex(0);
		}
		if(dialog.selectedList.getItemCount() > 0)
		{
			dialog.selectedList.setSelectedIndex(0);
		}
	}

	/**
	 * Constructor for PointClickListener which takes object of BPointSelectionDialog 
	 * 
	 * @param dialog the dialog this listener acts on
	 */
	PointClickListener(BPointSelectionDialog dialog)
	{
		this.dialog = dialog;
	}
}
