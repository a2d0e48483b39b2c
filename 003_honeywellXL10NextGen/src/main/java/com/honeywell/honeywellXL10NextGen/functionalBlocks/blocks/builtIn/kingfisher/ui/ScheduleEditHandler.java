/*
 * Handles a schedule-screen widget action by first capturing the editable flag and a copy of the
 * schedule type. It then passes the event to the screen, syncs categories, saves the previous day
 * using the captured values and re-initializes the widgets.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BEnum;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

class ScheduleEditHandler extends WidgetSubscriber { 
	public void actionPerformed(BWidgetEvent e)
	{
		// Both values are read before handleEvent runs, and the type is copied, so
		// savePreviousDayForPane gets the state from before the event.
		boolean prevEditable = screen.getScheduleConfig2().getScheduleEditableByZio();
		BEnum prevScheduleType = (BEnum) screen.getScheduleConfig2().getScheduleType().newCopy();
		screen.handleEvent(e);
		screen.syncCategoryForPane(true);
		screen.savePreviousDayForPane(prevEditable,prevScheduleType);
		screen.initializeWidgets();	
	} 
	    
	/*
	 * member variables
	 */
	final BScheduleScreenPane screen;
	/*
	 * Constructor
	 */	
	ScheduleEditHandler(BScheduleScreenPane screen)
	{
		this.screen = screen;
	} 
	    
}
