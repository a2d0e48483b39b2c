package com.honeywell.honeywellXL10NextGen.network.ui;

import com.honeywell.honeywellXL10NextGen.network.jobs.BBatchJobOpEnum;
import com.honeywell.honeywellXL10NextGen.network.jobs.BSpyderBatchOpJob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.baja.job.BJob;
import javax.baja.ui.BButton;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Starts the batch operation of the pressed operation button of the device manager view on the
 * selected devices, shows the running batch job in the job bar and keeps the buttons disabled
 * while it runs.
 */
class BatchOperationController
  extends WidgetSubscriber
{
  final BSpyderDeviceManagerView managerView;
  private BJob job;

  BatchOperationController(BSpyderDeviceManagerView managerView, BSpyderDeviceManagerView view, BJob job)
  {
    this.managerView = managerView;
    this.job = job;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    String opTag = tagOf(event.getWidget());
    ArrayList devices = managerView.getSelectedDevices();
    if (opTag == null || devices.isEmpty())
      return;
    BBatchJobOpEnum op = BBatchJobOpEnum.make(opTag);
    BSpyderBatchOpJob batchJob = BSpyderBatchOpJob.make(op, devices, managerView.getBatchOpJobType(op), managerView.strNetwork);
    managerView.getJobService().submit(batchJob, null);
    managerView.batchJob = batchJob;
    disableEnableWidgets(opTag, false);
    updateBatchJob(batchJob, opTag);
  }

  /** The operation of the given button, null if it is none of the operation buttons. */
  private String tagOf(Object button)
  {
    if (managerView.batchOp == null)
      return null;
    for (Iterator it = managerView.batchOp.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry e = (Map.Entry)it.next();
      if (e.getValue() == button)
        return (String)e.getKey();
    }
    return null;
  }

  /** Enables or disables the operation buttons and the select all button. */
  void disableEnableWidgets(String opTag, boolean enable)
  {
    if (managerView.batchOp != null)
      for (Iterator it = managerView.batchOp.values().iterator(); it.hasNext(); )
        ((BButton)it.next()).setEnabled(enable);
    if (managerView.btnSelectAll != null)
      managerView.btnSelectAll.setEnabled(enable);
  }

  /**
   * Shows the given batch job (the last one of the job service when null) in the job bar, and
   * enables the buttons again and refreshes the devices when it completes.
   */
  void updateBatchJob(BJob batchJob, String opTag)
  {
    if (batchJob == null)
      batchJob = managerView.getSpyderBatchOpJob();
    job = batchJob;
    if (job == null)
    {
      disableEnableWidgets(opTag, true);
      return;
    }
    BSpyderDeviceManagerView.bar.setJob(job);
    disableEnableWidgets(opTag, job.getJobState().isComplete());
    final ArrayList devices = job instanceof BSpyderBatchOpJob ? managerView.getSelectedDevices() : new ArrayList();
    new BatchJobEventSubscriber(job)
    {
      protected void onComplete()
      {
        disableEnableWidgets(null, true);
        managerView.updateModeStatusValue(devices);
      }
    };
  }
}
