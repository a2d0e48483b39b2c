// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.nav.tree;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nav.BINavNode;

/**
 * A node of a nav tree: it stands for a nav node; its children are made from the nav node's
 * children when first asked for.
 */
public class NavTreeNode
{
  private final NavTreeNode parent;
  private final BINavNode subject;
  private List<NavTreeNode> children;
  private boolean expanded;

  public NavTreeNode(NavTreeNode parent, BINavNode subject)
  {
    this.parent = parent;
    this.subject = subject;
  }

  public NavTreeNode getParent()
  {
    return parent;
  }

  /** The nav node this node stands for. */
  public BINavNode getSubject()
  {
    return subject;
  }

  public String getText()
  {
    return subject.getNavDisplayName(null);
  }

  public boolean isExpanded()
  {
    return expanded;
  }

  public void setExpanded(boolean expanded)
  {
    this.expanded = expanded;
  }

  /** Drops the children so that they are made again from the nav node. */
  public void reload()
  {
    children = null;
  }

  private List<NavTreeNode> kids()
  {
    if (children == null)
    {
      children = new ArrayList<>();
      BINavNode[] navKids = subject.getNavChildren();
      if (navKids != null)
        for (BINavNode n : navKids)
          children.add(new NavTreeNode(this, n));
    }
    return children;
  }

  public NavTreeNode[] getChildren()
  {
    return kids().toArray(new NavTreeNode[0]);
  }

  public int getChildCount()
  {
    return kids().size();
  }

  public NavTreeNode getChild(int index)
  {
    return kids().get(index);
  }

  /** The child whose nav node has the name (after a reload if asked), or null. */
  public NavTreeNode getChild(String navName, boolean reload)
  {
    if (reload)
      reload();
    for (NavTreeNode n : kids())
      if (navName.equals(n.subject.getNavName()))
        return n;
    return null;
  }

  public int getChildIndex(NavTreeNode child)
  {
    return kids().indexOf(child);
  }

  public String toString()
  {
    return getText();
  }
}
