package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CategoryApplyHandler extends WidgetSubscriber { 
	/*
	 * actionPerformed
	 */
	public final void actionPerformed(final BWidgetEvent e)
	{
		// Use the lower limit field as the dialog field, then apply it
		pane.dialogFloatField = pane.lowerLimitField;
		BCategoriesAndParameterPane.applyDialogValue(pane);
		// enable the Save button
		pane.btnSaveEdit.setEnabled(true);
	} 
	    
	/*
	 * member variables
	 */
	final BCategoriesAndParameterPane pane;


	/*
	 * Constructor
	 */	
	CategoryApplyHandler(final BCategoriesAndParameterPane pane)
	{
		this.pane = pane;	
	} 	
}
