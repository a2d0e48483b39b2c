// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.BInterface;
import javax.baja.sys.Context;

/**
 * A node of the navigation tree: components, spaces and files.
 */
public interface BINavNode
  extends BInterface
{
  String getNavName();

  String getNavDisplayName(Context cx);

  BOrd getNavOrd();

  BINavNode[] getNavChildren();

  BINavNode getNavChild(String navName);
}
