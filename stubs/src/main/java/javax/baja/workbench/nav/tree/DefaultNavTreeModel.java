// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.nav.tree;

import javax.baja.nav.BINavNode;

/**
 * The nodes of a nav tree under one nav node. When the root is not visible, the tree's roots
 * are the root's children.
 */
public class DefaultNavTreeModel
{
  private final BINavNode rootNavNode;
  private NavTreeNode rootNode;
  private boolean rootVisible = true;

  public DefaultNavTreeModel(BINavNode rootNavNode)
  {
    this.rootNavNode = rootNavNode;
    this.rootNode = new NavTreeNode(null, rootNavNode);
  }

  public BINavNode getRootNavNode()
  {
    return rootNavNode;
  }

  public void setRootVisible(boolean rootVisible)
  {
    this.rootVisible = rootVisible;
  }

  /** Makes the nodes again from the nav nodes. */
  public void updateTree()
  {
    rootNode = new NavTreeNode(null, rootNavNode);
  }

  public int getRootCount()
  {
    return rootVisible ? 1 : rootNode.getChildCount();
  }

  public NavTreeNode getRoot(int index)
  {
    if (rootVisible)
    {
      if (index != 0)
        throw new IndexOutOfBoundsException(String.valueOf(index));
      return rootNode;
    }
    return rootNode.getChild(index);
  }
}
