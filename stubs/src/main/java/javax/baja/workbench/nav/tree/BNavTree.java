// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.workbench.nav.tree;

import javax.baja.nav.BINavNode;
import javax.baja.nav.BNavRoot;
import javax.baja.nav.NavEvent;
import javax.baja.nav.NavListener;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A tree widget of nav nodes. It listens to the nav root: a node whose nav node got a child
 * makes its children again.
 */
public class BNavTree
  extends BWidget
  implements NavListener
{
  public static final Type TYPE = Sys.loadType(BNavTree.class);

  private DefaultNavTreeModel model;
  private final NavTreeSelection selection = new NavTreeSelection();
  private NavTreeController controller;
  private boolean readonly;

  public BNavTree(BINavNode root)
  {
    this(new DefaultNavTreeModel(root));
  }

  public BNavTree(DefaultNavTreeModel model)
  {
    this.model = model;
    setController(new NavTreeController());
    BNavRoot.INSTANCE.addNavListener(this);
  }

  public Type getType() { return TYPE; }

  public DefaultNavTreeModel getModel()
  {
    return model;
  }

  public void setModel(DefaultNavTreeModel model)
  {
    this.model = model;
    selection.deselectAll();
    relayout();
  }

  public void setController(NavTreeController controller)
  {
    this.controller = controller;
  }

  public NavTreeSelection getSelection()
  {
    return selection;
  }

  public void setMultipleSelection(boolean multiple)
  {
    selection.setMultiple(multiple);
  }

  /** The nav node of the selected node, or null. */
  public BINavNode getSelectedObject()
  {
    NavTreeNode n = selection.getNode();
    return (n == null) ? null : n.getSubject();
  }

  /** The nav node of the selected node's parent, or null. */
  public BINavNode getSelectionParent()
  {
    NavTreeNode n = selection.getNode();
    return (n == null || n.getParent() == null) ? null : n.getParent().getSubject();
  }

  public void setExpanded(NavTreeNode node, boolean expanded)
  {
    node.setExpanded(expanded);
    relayout();
  }

  /** Expands the node's ancestors. */
  public void scrollNodeToVisible(NavTreeNode node)
  {
    for (NavTreeNode p = node.getParent(); p != null; p = p.getParent())
      p.setExpanded(true);
    relayout();
  }

  public void relayoutSync()
  {
    relayout();
  }

  public void setReadonly(boolean readonly)
  {
    this.readonly = readonly;
  }

  public void navEvent(NavEvent event)
  {
    if (model.getRootNavNode() == event.getParent())
    {
      model.updateTree();
      return;
    }
    for (int i = 0; i < model.getRootCount(); i++)
      reloadUnder(model.getRoot(i), event.getParent());
  }

  private void reloadUnder(NavTreeNode node, BINavNode changed)
  {
    if (node.getSubject() == changed)
      node.reload();
    else if (node.isExpanded())
      for (NavTreeNode kid : node.getChildren())
        reloadUnder(kid, changed);
  }
}
