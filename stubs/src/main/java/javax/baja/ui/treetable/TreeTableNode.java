// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.treetable;

/**
 * A row of a tree table: the object it stands for and its cell values.
 */
public abstract class TreeTableNode
{
  public abstract Object getSubject();

  public abstract Object getValueAt(int column);
}
