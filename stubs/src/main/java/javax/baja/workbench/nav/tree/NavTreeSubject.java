// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.nav.tree;

/**
 * The nodes a nav tree command or popup is about.
 */
public class NavTreeSubject
{
  private final NavTreeNode[] nodes;

  public NavTreeSubject(NavTreeNode[] nodes)
  {
    this.nodes = nodes.clone();
  }

  public NavTreeNode[] getNodes()
  {
    return nodes.clone();
  }
}
