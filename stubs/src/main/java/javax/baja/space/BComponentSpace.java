// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.space;

import javax.baja.naming.BOrd;
import javax.baja.nav.BINavNode;
import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A space holding a tree of real components under one root component. This stand-in has
 * only local spaces: the components are the ones in this process.
 */
public class BComponentSpace
  extends BSpace
{
  public static final Type TYPE = Sys.loadType(BComponentSpace.class);

  private BComponent root;

  public BComponentSpace(String name, BComponent root, BOrd ord)
  {
    super(name, ord);
    if (root != null)
      setRootComponent(root);
  }

  public Type getType() { return TYPE; }

  public BComponent getRootComponent()
  {
    return root;
  }

  public void setRootComponent(BComponent root)
  {
    if (this.root != null)
      this.root.setComponentSpace(null);
    this.root = root;
    if (root != null)
      root.setComponentSpace(this);
  }

  /** False: a proxy space mirrors a remote station, and this stand-in has no remote stations. */
  public boolean isProxyComponentSpace()
  {
    return false;
  }

  /** Brings a proxy space up to date; a local space is always current. */
  public void sync()
  {
    if (isProxyComponentSpace())
      throw new IllegalStateException("No remote station to sync with");
  }

  /** A transaction to batch changes to the space's components. */
  public Transaction newTransaction()
  {
    return new Transaction();
  }

  public BINavNode[] getNavChildren()
  {
    return (root == null) ? new BINavNode[0] : root.getNavChildren();
  }
}
