// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.treetable;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.table.BTable;

/**
 * A table whose model is a tree table model.
 */
public class BTreeTable
  extends BTable
{
  public static final Type TYPE = Sys.loadType(BTreeTable.class);

  private Object cellRenderer;

  public TreeTableModel getTreeTableModel()
  {
    return (TreeTableModel)getModel();
  }

  /** Keeps the renderer of the cells (nothing is drawn). */
  public void setCellRenderer(Object renderer)
  {
    cellRenderer = renderer;
  }
}
