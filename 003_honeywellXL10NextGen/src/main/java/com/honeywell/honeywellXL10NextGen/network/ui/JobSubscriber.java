package com.honeywell.honeywellXL10NextGen.network.ui;

import java.util.ArrayList;

import javax.baja.job.BJob;
import javax.baja.job.BJobService;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;

/**
 * Collects the jobs of one class that are submitted to the job service while it is subscribed.
 */
public class JobSubscriber
  extends Subscriber
{
  private final Class jobClass;
  private final ArrayList jobs = new ArrayList();

  public JobSubscriber(Class jobClass)
  {
    this.jobClass = jobClass;
  }

  public void subscribeToJobService()
  {
    subscribe((BJobService)Sys.getService(BJobService.TYPE));
  }

  public void event(BComponentEvent event)
  {
    BValue value = event.getValue();
    if (event.getId() == BComponentEvent.PROPERTY_ADDED && jobClass.isInstance(value))
    {
      synchronized (jobs)
      {
        jobs.add(value);
      }
    }
  }

  /** The jobs collected so far, in the order they were submitted. */
  public BJob[] getCollectedJobs()
  {
    synchronized (jobs)
    {
      return (BJob[])jobs.toArray(new BJob[jobs.size()]);
    }
  }
}
