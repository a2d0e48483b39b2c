/*
 * Watches one BJob and calls overridable hooks when its jobState slot changes. subscribeToJob
 * subscribes once and, if the job is no longer alive, handles its current state at once.
 * handleJobState picks hooks by state ordinal, and on any complete state calls onComplete and
 * drops all subscriptions.
 */
package com.honeywell.honeywellXL10NextGen.network.ui;

import java.util.HashMap;

import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

public class BatchJobEventSubscriber extends Subscriber
{

	public void subscribeToJob()
	{
		if(subscribed)
		{
			return;
		}
		subscribe(job, 2);
		subscribed = true;
		if(!job.isAlive())
		{
			BJobState jobState = job.getJobState();
			handleJobState(jobState);
		}
	}

	public void event(BComponentEvent event)
	{
		if(!event.getSlotName().equals(BJob.jobState.getName()))
		{
			return;
		}
		BJobState jobState = (BJobState)event.getValue();
		handleJobState(jobState);
	}

	private final void handleJobState(BJobState jobState)
	{
		int val=BSpyderDeviceManagerView.flagValue;
		// With BSpyderDeviceManagerView.flagValue at 0 each ordinal calls only its own hook;
		// otherwise ordinal 4 falls through to onFailure and onCancel, and 5 to onCancel.
		switch(jobState.getOrdinal())
		{
		default:
			break;

		case 4: // '\004'
		onSuccess();
			if(val==0)
			{
			break;
			}

		case 5: // '\005'
			onFailure();
			if(val==0)
			{
			break;
			}

		case 3: // '\003'
			onCancel();
			break;
		}
		if(jobState.isComplete())
		{
			onComplete();
			unsubscribeAll();
		}
	}

	public BJob getJob()
	{
		return job;
	}

	public HashMap getMap()
	{
		return map;
	}

	protected void onComplete()
	{
	}

	protected void onFailure()
	{
	}

	protected void onSuccess()
	{
	}

	protected void onCancel()
	{
	}

	public BatchJobEventSubscriber(BJob job)
	{
		this(job, true);
	}

	public BatchJobEventSubscriber(BJob job, boolean subscribe)
	{
		map = new HashMap();
		subscribed = false;
		this.job = job;
		if(subscribe)
		{
			subscribeToJob();
		}
	}

	private BJob job;
	private HashMap map;
	private boolean subscribed;
}
