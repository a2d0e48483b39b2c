// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BOrientation;

/**
 * Two widgets side by side (horizontal) or one above the other (vertical), split at a divider
 * placed at a percentage of the pane.
 */
public class BSplitPane
  extends BPane
{
  public static final Property widget1 = newProperty(0, new BNullWidget(), null);
  public static final Property widget2 = newProperty(0, new BNullWidget(), null);
  public static final Property orientation = newProperty(0, BOrientation.horizontal, null);
  public static final Property dividerPosition = newProperty(0, 50.0, null);
  public static final Property dividerWidth = newProperty(0, 5.0, null);
  public static final Property moveableDivider = newProperty(0, true, null);

  public static final Type TYPE = Sys.loadType(BSplitPane.class);

  public BSplitPane()
  {
  }

  public BSplitPane(BWidget widget1, BWidget widget2)
  {
    setWidget1(widget1);
    setWidget2(widget2);
  }

  public BSplitPane(BOrientation orientation, double dividerPosition)
  {
    setOrientation(orientation);
    setDividerPosition(dividerPosition);
  }

  public BWidget getWidget1() { return (BWidget)get(widget1); }
  public void setWidget1(BWidget v) { set(widget1, v, null); }
  public BWidget getWidget2() { return (BWidget)get(widget2); }
  public void setWidget2(BWidget v) { set(widget2, v, null); }
  public BOrientation getOrientation() { return (BOrientation)get(orientation); }
  public void setOrientation(BOrientation v) { set(orientation, v, null); }
  public double getDividerPosition() { return getDouble(dividerPosition); }
  public void setDividerPosition(double v) { setDouble(dividerPosition, v, null); }
  public double getDividerWidth() { return getDouble(dividerWidth); }
  public void setDividerWidth(double v) { setDouble(dividerWidth, v, null); }
  public void setMoveableDivider(boolean v) { setBoolean(moveableDivider, v, null); }

  public void computePreferredSize()
  {
    BWidget a = getWidget1(), b = getWidget2();
    a.computePreferredSize();
    b.computePreferredSize();
    if (getOrientation() == BOrientation.horizontal)
      setPreferredSize(a.getPreferredWidth() + getDividerWidth() + b.getPreferredWidth(),
        Math.max(a.getPreferredHeight(), b.getPreferredHeight()));
    else
      setPreferredSize(Math.max(a.getPreferredWidth(), b.getPreferredWidth()),
        a.getPreferredHeight() + getDividerWidth() + b.getPreferredHeight());
  }

  public void doLayout(BWidget[] kids)
  {
    double w = getWidth(), h = getHeight(), d = getDividerWidth();
    boolean horiz = getOrientation() == BOrientation.horizontal;
    double first = Math.max(0, ((horiz ? w : h) - d) * getDividerPosition() / 100);
    double second = Math.max(0, (horiz ? w : h) - d - first);
    if (horiz)
    {
      getWidget1().setBounds(0, 0, first, h);
      getWidget2().setBounds(first + d, 0, second, h);
    }
    else
    {
      getWidget1().setBounds(0, 0, w, first);
      getWidget2().setBounds(0, first + d, w, second);
    }
  }
}
