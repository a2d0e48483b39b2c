// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.shape;

import javax.baja.gx.BBrush;
import javax.baja.gx.BPolygonGeom;
import javax.baja.gx.BPen;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A polygon.
 */
public class BPolygon
  extends BShape
{
  public static final Property geom = newProperty(0, BPolygonGeom.DEFAULT, null);

  public static final Type TYPE = Sys.loadType(BPolygon.class);

  public BPolygon()
  {
  }

  public BPolygon(BPolygonGeom geom, BBrush fill, BBrush stroke, BPen pen)
  {
    setGeom(geom);
    init(fill, stroke, pen);
  }

  public void setGeom(BPolygonGeom v) { set(geom, v, null); }
}
