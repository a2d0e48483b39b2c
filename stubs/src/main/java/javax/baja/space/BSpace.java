// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.space;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A named space of objects, mounted in the navigation tree under its ord.
 */
public abstract class BSpace
  extends BObject
  implements BINavNode
{
  public static final Type TYPE = Sys.loadType(BSpace.class);

  private final String name;
  private final BOrd ord;

  protected BSpace(String name, BOrd ord)
  {
    this.name = name;
    this.ord = (ord == null) ? BOrd.NULL : ord;
  }

  public Type getType() { return TYPE; }

  public String getNavName() { return name; }

  public String getNavDisplayName(Context cx) { return name; }

  public BOrd getNavOrd() { return ord; }

  public BINavNode getNavChild(String navName)
  {
    for (BINavNode kid : getNavChildren())
      if (navName.equals(kid.getNavName()))
        return kid;
    return null;
  }

  public String toString() { return name; }
}
