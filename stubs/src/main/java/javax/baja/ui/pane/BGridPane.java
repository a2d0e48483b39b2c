// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

/**
 * Child widgets in rows of a fixed number of columns, in the order they were added; each
 * column is as wide as its widest cell and each row as high as its highest cell.
 */
public class BGridPane
  extends BPane
{
  public static final Property columnCount = newProperty(0, 2, null);
  public static final Property columnGap = newProperty(0, 4.0, null);
  public static final Property rowGap = newProperty(0, 4.0, null);
  /**
   * This stub only stores halign, valign, columnAlign, rowAlign, colorRows and bandBrush, and
   * neither layout nor painting reads them. In the framework they place the grid and its cells and
   * paint banded rows.
   */
  public static final Property halign = newProperty(0, BHalign.left, null);
  public static final Property valign = newProperty(0, BValign.top, null);
  public static final Property columnAlign = newProperty(0, BHalign.left, null);
  public static final Property rowAlign = newProperty(0, BValign.center, null);
  public static final Property stretchColumn = newProperty(0, -1, null);
  public static final Property uniformRowHeight = newProperty(0, false, null);
  public static final Property colorRows = newProperty(0, false, null);
  public static final Property bandBrush = newProperty(0, BBrush.NULL, null);

  public static final Type TYPE = Sys.loadType(BGridPane.class);

  public BGridPane()
  {
  }

  public BGridPane(int columnCount)
  {
    setColumnCount(columnCount);
  }

  public BGridPane(int columnCount, BWidget[] widgets)
  {
    setColumnCount(columnCount);
    for (BWidget w : widgets)
      add(null, w);
  }

  public int getColumnCount() { return getInt(columnCount); }
  public void setColumnCount(int v) { setInt(columnCount, v, null); }
  public double getColumnGap() { return getDouble(columnGap); }
  public void setColumnGap(double v) { setDouble(columnGap, v, null); }
  public double getRowGap() { return getDouble(rowGap); }
  public void setRowGap(double v) { setDouble(rowGap, v, null); }
  public void setHalign(BHalign v) { set(halign, v, null); }
  public void setValign(BValign v) { set(valign, v, null); }
  public void setColumnAlign(BHalign v) { set(columnAlign, v, null); }
  public void setRowAlign(BValign v) { set(rowAlign, v, null); }
  public int getStretchColumn() { return getInt(stretchColumn); }
  public void setStretchColumn(int v) { setInt(stretchColumn, v, null); }
  public boolean getUniformRowHeight() { return getBoolean(uniformRowHeight); }
  public void setUniformRowHeight(boolean v) { setBoolean(uniformRowHeight, v, null); }
  public void setColorRows(boolean v) { setBoolean(colorRows, v, null); }
  public void setBandBrush(BBrush v) { set(bandBrush, v, null); }

  /** Column widths then row heights of the cells' preferred sizes. */
  private double[][] measure(BWidget[] kids)
  {
    int cols = Math.max(1, getColumnCount());
    int rows = (kids.length + cols - 1) / cols;
    double[] cw = new double[cols], rh = new double[rows];
    double maxH = 0;
    for (int i = 0; i < kids.length; i++)
    {
      kids[i].computePreferredSize();
      cw[i % cols] = Math.max(cw[i % cols], kids[i].getPreferredWidth());
      rh[i / cols] = Math.max(rh[i / cols], kids[i].getPreferredHeight());
      maxH = Math.max(maxH, rh[i / cols]);
    }
    if (getUniformRowHeight())
      java.util.Arrays.fill(rh, maxH);
    return new double[][] { cw, rh };
  }

  private static double sum(double[] v, double gap)
  {
    double s = 0;
    for (double d : v)
      s += d;
    return s + Math.max(0, v.length - 1) * gap;
  }

  public void computePreferredSize()
  {
    double[][] m = measure(getChildWidgets());
    setPreferredSize(sum(m[0], getColumnGap()), sum(m[1], getRowGap()));
  }

  public void doLayout(BWidget[] kids)
  {
    double[][] m = measure(kids);
    double[] cw = m[0], rh = m[1];
    int stretch = getStretchColumn();
    if (stretch >= 0 && stretch < cw.length)
      cw[stretch] += Math.max(0, getWidth() - sum(cw, getColumnGap()));
    int cols = cw.length;
    double y = 0;
    for (int r = 0; r < rh.length; r++)
    {
      double x = 0;
      for (int c = 0; c < cols && r * cols + c < kids.length; c++)
      {
        kids[r * cols + c].setBounds(x, y, cw[c], rh[r]);
        x += cw[c] + getColumnGap();
      }
      y += rh[r] + getRowGap();
    }
  }
}
