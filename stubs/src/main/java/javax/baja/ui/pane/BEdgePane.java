// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;

/**
 * Widgets along the top, bottom, left and right edges (at their preferred sizes) and one in
 * the center taking the rest.
 */
public class BEdgePane
  extends BPane
{
  public static final Property top = newProperty(0, new BNullWidget(), null);
  public static final Property bottom = newProperty(0, new BNullWidget(), null);
  public static final Property left = newProperty(0, new BNullWidget(), null);
  public static final Property right = newProperty(0, new BNullWidget(), null);
  public static final Property center = newProperty(0, new BNullWidget(), null);

  public static final Type TYPE = Sys.loadType(BEdgePane.class);

  public BEdgePane()
  {
  }

  /** Null arguments leave their edges empty. */
  public BEdgePane(BWidget top, BWidget bottom, BWidget left, BWidget right, BWidget center)
  {
    if (top != null) setTop(top);
    if (bottom != null) setBottom(bottom);
    if (left != null) setLeft(left);
    if (right != null) setRight(right);
    if (center != null) setCenter(center);
  }

  public BWidget getTop() { return (BWidget)get(top); }
  public void setTop(BWidget v) { set(top, v, null); }
  public BWidget getBottom() { return (BWidget)get(bottom); }
  public void setBottom(BWidget v) { set(bottom, v, null); }
  public BWidget getLeft() { return (BWidget)get(left); }
  public void setLeft(BWidget v) { set(left, v, null); }
  public BWidget getRight() { return (BWidget)get(right); }
  public void setRight(BWidget v) { set(right, v, null); }
  public BWidget getCenter() { return (BWidget)get(center); }
  public void setCenter(BWidget v) { set(center, v, null); }

  public void computePreferredSize()
  {
    BWidget t = getTop(), b = getBottom(), l = getLeft(), r = getRight(), c = getCenter();
    for (BWidget w : new BWidget[] { t, b, l, r, c })
      w.computePreferredSize();
    double mid = Math.max(c.getPreferredHeight(), Math.max(l.getPreferredHeight(), r.getPreferredHeight()));
    double w = Math.max(l.getPreferredWidth() + c.getPreferredWidth() + r.getPreferredWidth(),
      Math.max(t.getPreferredWidth(), b.getPreferredWidth()));
    setPreferredSize(w, t.getPreferredHeight() + mid + b.getPreferredHeight());
  }

  public void doLayout(BWidget[] kids)
  {
    BWidget t = getTop(), b = getBottom(), l = getLeft(), r = getRight();
    for (BWidget w : new BWidget[] { t, b, l, r })
      w.computePreferredSize();
    double w = getWidth(), h = getHeight();
    double th = t.getPreferredHeight(), bh = b.getPreferredHeight();
    double lw = l.getPreferredWidth(), rw = r.getPreferredWidth();
    double mh = Math.max(0, h - th - bh);
    t.setBounds(0, 0, w, th);
    b.setBounds(0, h - bh, w, bh);
    l.setBounds(0, th, lw, mh);
    r.setBounds(w - rw, th, rw, mh);
    getCenter().setBounds(lw, th, Math.max(0, w - lw - rw), mh);
  }
}
