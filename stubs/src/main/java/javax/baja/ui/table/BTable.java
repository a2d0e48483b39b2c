// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.table;

import javax.baja.gx.RectGeom;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.pane.BScrollPane;

/**
 * A table showing a model: a header row, then one row of ROW_HEIGHT per model row, in columns
 * sharing the width. Mouse presses go to its controller.
 */
public class BTable
  extends BWidget
{
  public static final double ROW_HEIGHT = 20;

  public static final Type TYPE = Sys.loadType(BTable.class);

  private TableModel model;
  private TableController controller;
  private final TableSelection selection = new TableSelection(this);
  private boolean multipleSelection;

  public BTable()
  {
    this(new DefaultTableModel(new String[0]));
  }

  public BTable(TableModel model)
  {
    setModel(model);
    setController(new TableController());
  }

  public TableModel getModel()
  {
    return model;
  }

  public void setModel(TableModel m)
  {
    if (model != null)
      model.table = null;
    model = m;
    m.table = this;
    selection.deselectAll();
  }

  public void setController(TableController c)
  {
    controller = c;
    c.table = this;
  }

  public TableSelection getSelection()
  {
    return selection;
  }

  public boolean isMultipleSelection()
  {
    return multipleSelection;
  }

  public void setMultipleSelection(boolean v)
  {
    multipleSelection = v;
  }

  /** The model row at a y (below the header), or -1. */
  int rowAt(double y)
  {
    int r = (int)Math.floor(y / ROW_HEIGHT) - 1;
    return (r >= 0 && r < model.getRowCount()) ? r : -1;
  }

  /** The column at an x, or -1. */
  int columnAt(double x)
  {
    int n = model.getColumnCount();
    if (n == 0 || x < 0 || x >= getWidth())
      return -1;
    return (int)(x / (getWidth() / n));
  }

  public void computePreferredSize()
  {
    setPreferredSize(getWidth(), (model.getRowCount() + 1) * ROW_HEIGHT);
  }

  /** The columns share the width; nothing else to fit here. */
  public void sizeColumnsToFit()
  {
    relayout();
  }

  /** Scrolls an enclosing scroll pane to the row. */
  public void ensureRowIsVisible(int row)
  {
    for (BWidget w = getParentWidget(); w != null; w = w.getParentWidget())
    {
      if (w instanceof BScrollPane)
      {
        ((BScrollPane)w).scrollToVisible(new RectGeom(0, (row + 1) * ROW_HEIGHT, getWidth(), ROW_HEIGHT));
        return;
      }
    }
  }

  public void mousePressed(BMouseEvent e)
  {
    controller.mousePressed(e);
  }
}
