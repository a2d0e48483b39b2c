// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.shape;

import javax.baja.gx.BLineGeom;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A line.
 */
public class BLine
  extends BShape
{
  public static final Property geom = newProperty(0, BLineGeom.DEFAULT, null);

  public static final Type TYPE = Sys.loadType(BLine.class);

  public BLine()
  {
  }

  public BLineGeom getGeom() { return (BLineGeom)get(geom); }
  public void setGeom(BLineGeom v) { set(geom, v, null); }
}
