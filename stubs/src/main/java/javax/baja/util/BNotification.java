// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import javax.baja.log.Log;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A notice for the user, handed to a notification handler of the workbench.
 */
public class BNotification
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BNotification.class);

  private BAbsTime raisedTime;

  /** Raises the notice: it is given the time and written to the "notification" log. */
  public void raise(boolean async)
  {
    raisedTime = BAbsTime.now();
    Log.getLog("notification").message(raisedTime + " " + getType() + " " + getDisplayName(null));
  }
}
