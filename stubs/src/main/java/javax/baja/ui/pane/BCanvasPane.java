// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.gx.BSize;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;

/**
 * A pane of a fixed view size whose children keep the bounds they are given.
 */
public class BCanvasPane
  extends BPane
{
  public static final Property viewSize = newProperty(0, BSize.DEFAULT, null);
  public static final Property background = newProperty(0, BBrush.NULL, null);
  public static final Property halign = newProperty(0, BHalign.left, null);
  public static final Property valign = newProperty(0, BValign.top, null);

  public static final Type TYPE = Sys.loadType(BCanvasPane.class);

  public BSize getViewSize() { return (BSize)get(viewSize); }
  public void setViewSize(BSize v) { set(viewSize, v, null); }
  public void setBackground(BBrush v) { set(background, v, null); }
  public void setHalign(BHalign v) { set(halign, v, null); }
  public void setValign(BValign v) { set(valign, v, null); }

  /** The view size. */
  public void computePreferredSize()
  {
    BSize s = getViewSize();
    setPreferredSize(s.width, s.height);
  }
}
