// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.shape;

import javax.baja.gx.BBrush;
import javax.baja.gx.BPen;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

/**
 * A widget that is a geometric shape: filled with one brush, outlined with another in a pen.
 */
public abstract class BShape
  extends BWidget
{
  public static final Property fill = newProperty(0, BBrush.NULL, null);
  public static final Property stroke = newProperty(0, BBrush.NULL, null);
  public static final Property pen = newProperty(0, BPen.DEFAULT, null);

  public static final Type TYPE = Sys.loadType(BShape.class);

  public void setFill(BBrush v) { set(fill, v, null); }
  public void setStroke(BBrush v) { set(stroke, v, null); }
  public void setPen(BPen v) { set(pen, v, null); }

  void init(BBrush fill, BBrush stroke, BPen pen)
  {
    setFill(fill);
    setStroke(stroke);
    setPen(pen);
  }
}
