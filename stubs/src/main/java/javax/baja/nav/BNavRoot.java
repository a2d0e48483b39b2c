// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.nav;

import java.util.ArrayList;
import java.util.List;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The root of the navigation tree; hands nav events to its listeners (the nav trees).
 */
public final class BNavRoot
  extends BObject
{
  public static final Type TYPE = Sys.loadType(BNavRoot.class);

  public static final BNavRoot INSTANCE = new BNavRoot();

  private final List<NavListener> listeners = new ArrayList<>();

  private BNavRoot()
  {
  }

  public Type getType() { return TYPE; }

  public BOrd getNavOrd()
  {
    return BOrd.make("root:");
  }

  public synchronized void addNavListener(NavListener listener)
  {
    if (!listeners.contains(listener))
      listeners.add(listener);
  }

  public synchronized NavListener[] getNavListeners()
  {
    return listeners.toArray(new NavListener[0]);
  }

  public void fireNavEvent(NavEvent event)
  {
    for (NavListener l : getNavListeners())
      l.navEvent(event);
  }
}
