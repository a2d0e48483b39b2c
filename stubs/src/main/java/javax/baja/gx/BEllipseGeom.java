// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable ellipse inside the rectangle x, y, width, height. Encoded as its numbers, comma separated.
 */
public final class BEllipseGeom
  extends BSimple
{
  public static final BEllipseGeom DEFAULT = new BEllipseGeom(0, 0, 0, 0);
  public static final Type TYPE = Sys.loadType(BEllipseGeom.class);

  private final double x, y, width, height;

  private BEllipseGeom(double x, double y, double width, double height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public static BEllipseGeom make(double x, double y, double width, double height)
  {
    return new BEllipseGeom(x, y, width, height);
  }

  public String encodeToString()
    throws IOException
  {
    return toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    double[] v = Gx.parse(s, 4);
    return make(v[0], v[1], v[2], v[3]);
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof BEllipseGeom))
      return false;
    BEllipseGeom g = (BEllipseGeom)o;
    return g.x == x && g.y == y && g.width == width && g.height == height;
  }

  public int hashCode()
  {
    return toString().hashCode();
  }

  public String toString()
  {
    return Gx.join(x, y, width, height);
  }
}
