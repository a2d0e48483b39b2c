// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.job;

import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A piece of work run in the background: submitted to the job service, it records its state,
 * progress and log until it completes (canceled, success or failed).
 */
public abstract class BJob
  extends BComponent
{
  public static final Property jobState = newProperty(Flags.READONLY, BJobState.unknown, null);
  public static final Property progress = newProperty(Flags.READONLY, 0, null);
  public static final Action dispose = newAction(0, null);

  public static final Type TYPE = Sys.loadType(BJob.class);

  private final JobLog log = new JobLog();
  private volatile long heartbeatMillis;

  public Type getType() { return TYPE; }

  public BJobState getJobState() { return (BJobState)get(jobState); }

  public void setJobState(BJobState v) { set(jobState, v, null); }

  public int getProgress() { return getInt(progress); }

  public void setProgress(int v) { setInt(progress, v, null); }

  public JobLog log()
  {
    return log;
  }

  /** True while the job runs and no cancel has been asked for. */
  public boolean isAlive()
  {
    return getJobState() == BJobState.running;
  }

  /** Records the progress (0 to 100) and that the job is still working. */
  public void progress(int percent)
  {
    setProgress(percent);
    heartbeat();
  }

  public void heartbeat()
  {
    heartbeatMillis = System.currentTimeMillis();
  }

  /** Hands the job to the job service, which starts it. */
  public void submit(Context cx)
  {
    BJobService.getService().submit(this, cx);
  }

  void start(Context cx)
  {
    setJobState(BJobState.running);
    heartbeat();
    doRun(cx);
  }

  /** Starts the work; it must end by completing the job. */
  protected abstract void doRun(Context cx);

  /** Asks a running job to stop. */
  public void cancel()
  {
    if (!isAlive())
      return;
    setJobState(BJobState.canceling);
    doCancel();
  }

  /** Told when a cancel is asked for. */
  protected void doCancel()
  {
    log.message("Cancel requested");
  }

  /** Ends the job in the given final state; a job that already ended keeps its state. */
  public void complete(BJobState state)
  {
    synchronized (this)
    {
      if (getJobState().isComplete())
        return;
      setJobState(state);
    }
    heartbeat();
  }

  public void success()
  {
    complete(BJobState.success);
  }

  public void canceled()
  {
    complete(BJobState.canceled);
  }

  public void failed(Throwable cause)
  {
    log.failed(String.valueOf(cause.getMessage()), cause);
    complete(BJobState.failed);
  }

  public void dispose()
  {
    invoke(dispose, null, null);
  }

  /** Takes the job out of its service. */
  public void doDispose()
  {
    BComplex parent = getParent();
    if (parent instanceof BComponent)
      ((BComponent)parent).remove(this);
  }
}
