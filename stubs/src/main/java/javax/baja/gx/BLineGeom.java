// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable line from (x1,y1) to (x2,y2). Encoded as its numbers, comma separated.
 */
public final class BLineGeom
  extends BSimple
{
  public static final BLineGeom DEFAULT = new BLineGeom(0, 0, 0, 0);
  public static final Type TYPE = Sys.loadType(BLineGeom.class);

  private final double x1, y1, x2, y2;

  private BLineGeom(double x1, double y1, double x2, double y2)
  {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  public static BLineGeom make(double x1, double y1, double x2, double y2)
  {
    return new BLineGeom(x1, y1, x2, y2);
  }

  public double x1() { return x1; }
  public double y1() { return y1; }
  public double x2() { return x2; }
  public double y2() { return y2; }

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
    if (!(o instanceof BLineGeom))
      return false;
    BLineGeom g = (BLineGeom)o;
    return g.x1 == x1 && g.y1 == y1 && g.x2 == x2 && g.y2 == y2;
  }

  public int hashCode()
  {
    return toString().hashCode();
  }

  public String toString()
  {
    return Gx.join(x1, y1, x2, y2);
  }
}
