// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.job;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A job whose work is its run() method, called on a thread of its own: a normal return
 * ends it by success(), an exception by failed() (or canceled() if a cancel was asked for).
 */
public abstract class BSimpleJob
  extends BJob
{
  public static final Type TYPE = Sys.loadType(BSimpleJob.class);

  private Thread thread;

  public Type getType() { return TYPE; }

  public abstract void run(Context cx)
    throws Exception;

  protected void doRun(final Context cx)
  {
    thread = new Thread(() -> {
      try
      {
        run(cx);
        success();
      }
      catch (Throwable e)
      {
        if (getJobState() == BJobState.canceling)
          canceled();
        else
          failed(e);
      }
    }, getType().getTypeName());
    thread.setDaemon(true);
    thread.start();
  }

  protected void doCancel()
  {
    super.doCancel();
    if (thread != null)
      thread.interrupt();
  }
}
