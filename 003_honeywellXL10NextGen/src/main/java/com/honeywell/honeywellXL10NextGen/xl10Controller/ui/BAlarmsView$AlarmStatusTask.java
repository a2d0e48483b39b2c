/*
 * Each timer run calls back into the view it was given and redraws it with the current
 * commissioning state and initial set to false.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import java.util.TimerTask;

public class BAlarmsView$AlarmStatusTask
	extends TimerTask
{
	BAlarmsView view;
	final BAlarmsView owner;

	public void run()
	{
		view.displayDetails(view.isCommissioned(), false);
	}

	public BAlarmsView$AlarmStatusTask(BAlarmsView owner, BAlarmsView alarmview)
	{
		this.owner = owner;
		view = alarmview;
	}
}
