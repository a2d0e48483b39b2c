// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.nav;

import javax.baja.sys.Context;

/**
 * A change in the navigation tree: a child added under a parent node.
 */
public class NavEvent
{
  public static final int ADDED = 1;

  private final int id;
  private final BINavNode parent;
  private final String childName;
  private final Context context;

  private NavEvent(int id, BINavNode parent, String childName, Context context)
  {
    this.id = id;
    this.parent = parent;
    this.childName = childName;
    this.context = context;
  }

  public static NavEvent makeAdded(BINavNode parent, String childName, Context cx)
  {
    return new NavEvent(ADDED, parent, childName, cx);
  }

  public BINavNode getParent() { return parent; }
}
