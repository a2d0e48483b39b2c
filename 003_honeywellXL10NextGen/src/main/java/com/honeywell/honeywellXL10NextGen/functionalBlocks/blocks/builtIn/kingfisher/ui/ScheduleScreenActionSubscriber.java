/*
 * Passes each action event unchanged to handleEvent of the BScheduleScreenPane it was built with.
 * All handling stays in that pane, and this subscriber keeps no state of its own.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ScheduleScreenActionSubscriber extends WidgetSubscriber {

	/**
	 * Forwards the action event to the schedule screen pane
	 * @param paramBWidgetEvent
	 */
	@Override
	public final void actionPerformed(BWidgetEvent paramBWidgetEvent) {
		this.pane.handleEvent(paramBWidgetEvent);
	}

	ScheduleScreenActionSubscriber(BScheduleScreenPane paramBScheduleScreenPane) {
		this.pane = paramBScheduleScreenPane;
	}

	final BScheduleScreenPane pane;

}
