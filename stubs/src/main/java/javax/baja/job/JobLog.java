// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.job;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The log of a job: the messages it wrote while it ran, in order.
 */
public class JobLog
{
  private final List<JobLogItem> items = new ArrayList<>();

  public synchronized void add(JobLogItem item)
  {
    items.add(item);
  }

  public void start(String message)
  {
    add(new JobLogItem(JobLogItem.START, message, null));
  }

  public void endSuccess(String message)
  {
    add(new JobLogItem(JobLogItem.SUCCESS, message, null));
  }

  public void message(String message)
  {
    add(new JobLogItem(JobLogItem.MESSAGE, message, null));
  }

  public void success(String message)
  {
    add(new JobLogItem(JobLogItem.SUCCESS, message, null));
  }

  public void failed(String message)
  {
    add(new JobLogItem(JobLogItem.FAILED, message, null));
  }

  public void failed(String message, Throwable cause)
  {
    StringWriter trace = new StringWriter();
    cause.printStackTrace(new PrintWriter(trace));
    add(new JobLogItem(JobLogItem.FAILED, message, trace.toString()));
  }

  public synchronized JobLogItem[] getItems()
  {
    return items.toArray(new JobLogItem[0]);
  }
}
