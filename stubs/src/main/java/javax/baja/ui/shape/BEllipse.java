// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.shape;

import javax.baja.gx.BBrush;
import javax.baja.gx.BEllipseGeom;
import javax.baja.gx.BPen;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An ellipse.
 */
public class BEllipse
  extends BShape
{
  public static final Property geom = newProperty(0, BEllipseGeom.DEFAULT, null);

  public static final Type TYPE = Sys.loadType(BEllipse.class);

  public BEllipse()
  {
  }

  public BEllipse(BEllipseGeom geom, BBrush fill, BBrush stroke, BPen pen)
  {
    setGeom(geom);
    init(fill, stroke, pen);
  }

  public void setGeom(BEllipseGeom v) { set(geom, v, null); }
}
