// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.util;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;

/**
 * Shows the notifications of one kind in a workbench shell.
 */
public abstract class BNotificationHandler
  extends BObject
{
  public static final Type TYPE = Sys.loadType(BNotificationHandler.class);

  public Type getType() { return TYPE; }

  public abstract void handle(BWbShell shell, BNotification notification, Context cx);
}
