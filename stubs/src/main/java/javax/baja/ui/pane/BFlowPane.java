// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;

/**
 * Child widgets side by side at their preferred sizes, wrapping to a new row when the width
 * is used up.
 */
public class BFlowPane
  extends BPane
{
  public static final Property align = newProperty(0, BHalign.left, null);
  public static final Property hgap = newProperty(0, 4.0, null);
  public static final Property vgap = newProperty(0, 4.0, null);

  public static final Type TYPE = Sys.loadType(BFlowPane.class);

  public BFlowPane()
  {
  }

  public BFlowPane(BHalign align)
  {
    setAlign(align);
  }

  public BFlowPane(BHalign align, double hgap, double vgap)
  {
    setAlign(align);
    setHgap(hgap);
    setVgap(vgap);
  }

  public BHalign getAlign() { return (BHalign)get(align); }
  public void setAlign(BHalign v) { set(align, v, null); }
  public double getHgap() { return getDouble(hgap); }
  public void setHgap(double v) { setDouble(hgap, v, null); }
  public double getVgap() { return getDouble(vgap); }
  public void setVgap(double v) { setDouble(vgap, v, null); }

  /** One row of all children. */
  public void computePreferredSize()
  {
    double w = 0, h = 0;
    BWidget[] kids = getChildWidgets();
    for (BWidget k : kids)
    {
      k.computePreferredSize();
      w += k.getPreferredWidth();
      h = Math.max(h, k.getPreferredHeight());
    }
    setPreferredSize(w + Math.max(0, kids.length - 1) * getHgap(), h);
  }

  public void doLayout(BWidget[] kids)
  {
    double x = 0, y = 0, rowH = 0;
    int rowStart = 0;
    for (int i = 0; i <= kids.length; i++)
    {
      boolean wrap = i == kids.length;
      if (!wrap)
      {
        kids[i].computePreferredSize();
        wrap = x > 0 && x + kids[i].getPreferredWidth() > getWidth();
      }
      if (wrap)
      {
        // align the finished row
        double free = Math.max(0, getWidth() - (x - getHgap()));
        double shift = getAlign() == BHalign.right ? free : getAlign() == BHalign.center ? free / 2 : 0;
        for (int j = rowStart; j < i; j++)
          kids[j].setLocation(kids[j].getX() + shift, kids[j].getY());
        if (i == kids.length)
          break;
        x = 0;
        y += rowH + getVgap();
        rowH = 0;
        rowStart = i;
      }
      kids[i].setBounds(x, y, kids[i].getPreferredWidth(), kids[i].getPreferredHeight());
      x += kids[i].getPreferredWidth() + getHgap();
      rowH = Math.max(rowH, kids[i].getPreferredHeight());
    }
  }
}
