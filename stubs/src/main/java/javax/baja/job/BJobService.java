// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.job;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds the submitted jobs as its children and starts them. The station's job service is used
 * when there is one, else this process's own.
 */
public class BJobService
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BJobService.class);

  private static final BJobService LOCAL = new BJobService();

  public Type getType() { return TYPE; }

  static BJobService getService()
  {
    try
    {
      BJobService service = (BJobService)Sys.getService(TYPE);
      if (service != null)
        return service;
    }
    catch (RuntimeException e)
    {
      // no station job service here: use this process's own
    }
    return LOCAL;
  }

  public void submit(BJob job, Context cx)
  {
    add(null, job, 0, null, cx);
    job.start(cx);
  }

  public BJob[] getJobs()
  {
    List<BJob> jobs = new ArrayList<>();
    for (BComponent kid : getChildComponents())
      if (kid instanceof BJob)
        jobs.add((BJob)kid);
    return jobs.toArray(new BJob[0]);
  }
}
