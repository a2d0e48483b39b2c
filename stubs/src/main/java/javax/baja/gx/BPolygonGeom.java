// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;
import java.util.Arrays;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable polygon: its corner points. Encoded as "x0,y0,x1,y1,...".
 */
public final class BPolygonGeom
  extends BSimple
{
  public static final BPolygonGeom DEFAULT = new BPolygonGeom(new double[0], new double[0]);
  public static final Type TYPE = Sys.loadType(BPolygonGeom.class);

  private final double[] xs;
  private final double[] ys;

  private BPolygonGeom(double[] xs, double[] ys)
  {
    if (xs.length != ys.length)
      throw new IllegalArgumentException("x and y counts differ");
    this.xs = xs.clone();
    this.ys = ys.clone();
  }

  public static BPolygonGeom make(double[] xs, double[] ys)
  {
    return new BPolygonGeom(xs, ys);
  }

  public String encodeToString()
    throws IOException
  {
    return toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    double[] v = s.isEmpty() ? new double[0] : Gx.parse(s, -1);
    if (v.length % 2 != 0)
      throw new IOException("Odd number count: " + s);
    double[] x = new double[v.length / 2], y = new double[v.length / 2];
    for (int i = 0; i < x.length; i++)
    {
      x[i] = v[2 * i];
      y[i] = v[2 * i + 1];
    }
    return make(x, y);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BPolygonGeom) && Arrays.equals(((BPolygonGeom)o).xs, xs) && Arrays.equals(((BPolygonGeom)o).ys, ys);
  }

  public int hashCode()
  {
    return Arrays.hashCode(xs) * 31 + Arrays.hashCode(ys);
  }

  public String toString()
  {
    double[] v = new double[xs.length * 2];
    for (int i = 0; i < xs.length; i++)
    {
      v[2 * i] = xs[i];
      v[2 * i + 1] = ys[i];
    }
    return Gx.join(v);
  }
}
