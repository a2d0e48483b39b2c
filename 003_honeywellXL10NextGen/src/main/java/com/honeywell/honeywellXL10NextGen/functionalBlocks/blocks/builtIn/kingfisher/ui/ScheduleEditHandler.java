package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BEnum;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

class ScheduleEditHandler extends WidgetSubscriber { 
	public void actionPerformed(BWidgetEvent e)
	{
		boolean prevEditable = BScheduleScreenPane.getScheduleConfig2(screen).getScheduleEditableByZio();
		BEnum prevScheduleType = (BEnum) BScheduleScreenPane.getScheduleConfig2(screen).getScheduleType().newCopy();
		BScheduleScreenPane.handleEvent(screen,e);
		BScheduleScreenPane.syncCategoryForPane(screen,true);
		BScheduleScreenPane.savePreviousDayForPane(screen,prevEditable,prevScheduleType);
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
