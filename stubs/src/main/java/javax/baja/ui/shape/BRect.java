// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.shape;

import javax.baja.gx.BRectGeom;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A rectangle.
 */
public class BRect
  extends BShape
{
  public static final Property geom = newProperty(0, BRectGeom.DEFAULT, null);

  public static final Type TYPE = Sys.loadType(BRect.class);

  public BRect()
  {
  }

  public BRectGeom getGeom() { return (BRectGeom)get(geom); }
  public void setGeom(BRectGeom v) { set(geom, v, null); }
}
