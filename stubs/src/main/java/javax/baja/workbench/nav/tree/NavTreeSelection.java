// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.nav.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected nodes of a nav tree.
 */
public class NavTreeSelection
{
  private final List<NavTreeNode> nodes = new ArrayList<>();
  private boolean multiple;

  void setMultiple(boolean multiple)
  {
    this.multiple = multiple;
  }

  /** The first selected node, or null. */
  public NavTreeNode getNode()
  {
    return nodes.isEmpty() ? null : nodes.get(0);
  }

  public void select(NavTreeNode node)
  {
    if (!multiple)
      nodes.clear();
    if (!nodes.contains(node))
      nodes.add(node);
  }

  public void deselectAll()
  {
    nodes.clear();
  }
}
