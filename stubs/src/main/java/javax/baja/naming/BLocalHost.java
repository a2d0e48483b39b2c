// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nav.BINavNode;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This machine, as a node of the navigation tree; spaces are mounted under it.
 */
public final class BLocalHost
  extends BObject
  implements BINavNode
{
  public static final BLocalHost INSTANCE = new BLocalHost();
  public static final Type TYPE = Sys.loadType(BLocalHost.class);

  private final List<BINavNode> children = new ArrayList<>();

  private BLocalHost()
  {
  }

  public synchronized void addNavChild(BINavNode child)
  {
    if (getNavChild(child.getNavName()) != null)
      throw new IllegalArgumentException("Duplicate nav child: " + child.getNavName());
    children.add(child);
  }

  public synchronized void removeNavChild(BINavNode child)
  {
    children.remove(child);
  }

  public synchronized BINavNode[] getNavChildren()
  {
    return children.toArray(new BINavNode[0]);
  }

  public synchronized BINavNode getNavChild(String navName)
  {
    for (BINavNode n : children)
      if (navName.equals(n.getNavName()))
        return n;
    return null;
  }

  public String getNavName()
  {
    return "local";
  }

  public String getNavDisplayName(Context cx)
  {
    return getNavName();
  }

  public BOrd getNavOrd()
  {
    return BOrd.make("local:");
  }
}
