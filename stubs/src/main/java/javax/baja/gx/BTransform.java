// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable affine transform x' = a*x + c*y + e, y' = b*x + d*y + f; encoded as
 * "a,b,c,d,e,f".
 */
public final class BTransform
  extends BSimple
{
  public static final BTransform DEFAULT = new BTransform(1, 0, 0, 1, 0, 0);
  public static final Type TYPE = Sys.loadType(BTransform.class);

  private final double a, b, c, d, e, f;

  private BTransform(double a, double b, double c, double d, double e, double f)
  {
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }

  public static BTransform make(double a, double b, double c, double d, double e, double f)
  {
    return new BTransform(a, b, c, d, e, f);
  }

  public BTransform getInverse()
  {
    double det = a * d - b * c;
    if (det == 0)
      throw new IllegalStateException("Transform has no inverse");
    return new BTransform(d / det, -b / det, -c / det, a / det, (c * f - d * e) / det, (b * e - a * f) / det);
  }

  /** Transforms src into dst (a new point if dst is null) and returns dst. */
  public Point transform(Point src, Point dst)
  {
    if (dst == null)
      dst = new Point();
    double x = a * src.x + c * src.y + e;
    double y = b * src.x + d * src.y + f;
    dst.x = x;
    dst.y = y;
    return dst;
  }

  public String encodeToString()
    throws IOException
  {
    return toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    double[] v = Gx.parse(s, 6);
    return make(v[0], v[1], v[2], v[3], v[4], v[5]);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BTransform) && o.toString().equals(toString());
  }

  public int hashCode()
  {
    return toString().hashCode();
  }

  public String toString()
  {
    return Gx.join(a, b, c, d, e, f);
  }
}
