// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import javax.baja.log.Log;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.util.BNotificationHandler;

/**
 * A notice for the user, handed to a notification handler of the workbench.
 */
public class BNotification
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BNotification.class);

  private BAbsTime raisedTime;

  /**
   * Raises the notice: it is given the time, written to the "notification" log and handed to each
   * handler registered on its type (there is no workbench shell here).
   */
  public void raise(boolean async)
  {
    raisedTime = BAbsTime.now();
    Log.getLog("notification").message(raisedTime + " " + getType() + " " + getDisplayName(null));
    for (TypeInfo agent : Sys.getRegistry().getAgents(getType().getTypeInfo()))
      if (agent.getType().is(BNotificationHandler.TYPE))
        ((BNotificationHandler)agent.getInstance()).handle(null, this, null);
  }
}
