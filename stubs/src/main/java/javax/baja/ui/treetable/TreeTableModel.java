// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.treetable;

import javax.baja.ui.table.TableModel;

/**
 * A table model whose rows are the root nodes of a tree.
 */
public abstract class TreeTableModel
  extends TableModel
{
  public abstract int getRootCount();

  public abstract TreeTableNode getRoot(int index);

  public int getRowCount()
  {
    return getRootCount();
  }

  public TreeTableNode rowToNode(int row)
  {
    return getRoot(row);
  }

  public Object getValueAt(int row, int column)
  {
    return rowToNode(row).getValueAt(column);
  }

  public Object getSubject(int row)
  {
    return rowToNode(row).getSubject();
  }

  /** Tells the tree table the nodes changed. */
  public void updateTreeTable(boolean structureChanged)
  {
    updateTable(structureChanged);
  }
}
