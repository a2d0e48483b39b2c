// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.log;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A named log. Records at or above its severity are printed to standard error; the severity is
 * read from the system property "host.log.<name>" (trace, message, warning, error or none),
 * else it is message.
 */
public class Log
{
  public static final int TRACE = 0;
  public static final int MESSAGE = 1;
  public static final int WARNING = 2;
  public static final int ERROR = 3;

  private static final String[] NAMES = { "trace", "message", "warning", "error", "none" };
  private static final Map<String, Log> logs = new HashMap<>();

  private final String name;
  private int severity;

  private Log(String name)
  {
    this.name = name;
    this.severity = MESSAGE;
    String s = System.getProperty("host.log." + name);
    for (int i = 0; s != null && i < NAMES.length; i++)
      if (NAMES[i].equalsIgnoreCase(s))
        severity = i;
  }

  public static Log getLog(String name)
  {
    synchronized (logs)
    {
      return logs.computeIfAbsent(name, Log::new);
    }
  }

  public int getSeverity()
  {
    return severity;
  }

  private void log(int level, String msg, Throwable ex)
  {
    if (level < severity)
      return;
    PrintStream out = System.err;
    out.println(NAMES[level] + " [" + name + "] " + msg);
    if (ex != null)
      ex.printStackTrace(out);
  }

  public void trace(String msg) { log(TRACE, msg, null); }
  public void trace(String msg, Throwable ex) { log(TRACE, msg, ex); }
  public void message(String msg) { log(MESSAGE, msg, null); }
  public void message(String msg, Throwable ex) { log(MESSAGE, msg, ex); }
  public void warning(String msg) { log(WARNING, msg, null); }
  public void warning(String msg, Throwable ex) { log(WARNING, msg, ex); }
  public void error(String msg) { log(ERROR, msg, null); }
  public void error(String msg, Throwable ex) { log(ERROR, msg, ex); }
}
