// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A dialog shown while a worker runs. open(owner, title, worker) runs the worker's doRun on a
 * thread of its own and returns when it has finished; a failure is shown as an error dialog.
 */
public class BProgressDialog
  extends BDialog
{
  public static final Type TYPE = Sys.loadType(BProgressDialog.class);

  /** The work a progress dialog waits for. */
  public abstract static class Worker
  {
    private volatile boolean canceled;

    public abstract void doRun()
      throws Exception;

    /** Asks the work to stop. */
    public void doCancel()
      throws Exception
    {
      canceled = true;
    }

    /** The progress (0 to 100) the work reached. */
    public void updateProgress(int percent)
    {
      progress = percent;
    }

    private volatile int progress;
  }

  public BProgressDialog()
  {
  }

  public BProgressDialog(Object owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  public static void open(BWidget owner, String title, Worker worker)
  {
    BProgressDialog d = new BProgressDialog(owner, title, false);
    d.open();
    Throwable[] failure = new Throwable[1];
    Thread t = new Thread(() -> {
      try
      {
        worker.doRun();
      }
      catch (Throwable e)
      {
        failure[0] = e;
      }
    }, "progress: " + title);
    t.start();
    try
    {
      t.join();
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    d.close();
    if (failure[0] != null)
      BDialog.error(owner, title, failure[0]);
  }
}
