// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.gx.RectGeom;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;

/**
 * A view onto a content widget laid out at its preferred size, scrolled to an offset.
 */
public class BScrollPane
  extends BPane
{
  public static final Property content = newProperty(0, new BNullWidget(), null);
  public static final Property hpolicy = newProperty(0, BScrollBarPolicy.asNeeded, null);
  public static final Property vpolicy = newProperty(0, BScrollBarPolicy.asNeeded, null);
  public static final Property borderPolicy = newProperty(0, BScrollBarPolicy.asNeeded, null);
  public static final Property viewportBackground = newProperty(0, BBrush.NULL, null);

  public static final Type TYPE = Sys.loadType(BScrollPane.class);

  private double scrollX, scrollY;

  public BScrollPane()
  {
  }

  public BScrollPane(BWidget content)
  {
    setContent(content);
  }

  public BWidget getContent() { return (BWidget)get(content); }
  public void setContent(BWidget v) { set(content, v, null); }
  public void setHpolicy(BScrollBarPolicy v) { set(hpolicy, v, null); }
  public void setVpolicy(BScrollBarPolicy v) { set(vpolicy, v, null); }
  public void setBorderPolicy(BScrollBarPolicy v) { set(borderPolicy, v, null); }
  public void setViewportBackground(BBrush v) { set(viewportBackground, v, null); }

  /** Scrolls the least needed to bring the rectangle (in content coordinates) into view. */
  public void scrollToVisible(RectGeom r)
  {
    if (r.x < scrollX)
      scrollX = r.x;
    else if (r.x + r.width > scrollX + getWidth())
      scrollX = Math.min(r.x, r.x + r.width - getWidth());
    if (r.y < scrollY)
      scrollY = r.y;
    else if (r.y + r.height > scrollY + getHeight())
      scrollY = Math.min(r.y, r.y + r.height - getHeight());
    relayout();
  }

  public void doLayout(BWidget[] kids)
  {
    BWidget c = getContent();
    c.computePreferredSize();
    c.setBounds(-scrollX, -scrollY, Math.max(getWidth(), c.getPreferredWidth()), Math.max(getHeight(), c.getPreferredHeight()));
  }
}
