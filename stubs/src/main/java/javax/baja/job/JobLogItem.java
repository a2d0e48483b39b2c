// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.job;

/**
 * One entry of a job log.
 */
public class JobLogItem
{
  public static final int MESSAGE = 0;
  public static final int SUCCESS = 1;
  public static final int FAILED = 2;
  public static final int START = 3;

  private final int id;
  private final String message;
  private final String details;

  public JobLogItem(int id, String message, String details)
  {
    this.id = id;
    this.message = message;
    this.details = details;
  }

  public String getMessage() { return message; }

  public String toString()
  {
    return (details == null) ? message : message + " (" + details + ')';
  }
}
