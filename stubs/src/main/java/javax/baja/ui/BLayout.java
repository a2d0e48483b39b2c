// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Where a widget sits in its parent: x, y, width and height, each in pixels (unit 0) or in
 * percent of the parent's size (unit 1). Encoded as "x,xunit,y,yunit,w,wunit,h,hunit".
 */
public final class BLayout
  extends BSimple
{
  public static final int PIXELS = 0;
  public static final int PERCENT = 1;

  public static final BLayout NULL = new BLayout(new double[8], true);
  public static final BLayout FILL = make(0, PERCENT, 0, PERCENT, 100, PERCENT, 100, PERCENT);
  public static final Type TYPE = Sys.loadType(BLayout.class);

  private final double[] v;
  private final boolean isNull;

  private BLayout(double[] v, boolean isNull)
  {
    this.v = v;
    this.isNull = isNull;
  }

  public static BLayout make(double x, int xUnit, double y, int yUnit, double w, int wUnit, double h, int hUnit)
  {
    return new BLayout(new double[] { x, xUnit, y, yUnit, w, wUnit, h, hUnit }, false);
  }

  public static BLayout makeAbs(double x, double y, double w, double h)
  {
    return make(x, PIXELS, y, PIXELS, w, PIXELS, h, PIXELS);
  }

  public boolean isNull()
  {
    return isNull;
  }

  private static double resolve(double value, double unit, double parent)
  {
    return (unit == PERCENT) ? parent * value / 100 : value;
  }

  /** Sets the widget's bounds inside a parent of the given size. */
  void apply(BWidget w, double parentWidth, double parentHeight)
  {
    w.setBounds(resolve(v[0], v[1], parentWidth), resolve(v[2], v[3], parentHeight),
      resolve(v[4], v[5], parentWidth), resolve(v[6], v[7], parentHeight));
  }

  public String encodeToString()
    throws IOException
  {
    return toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    if (s.equals("null"))
      return NULL;
    String[] p = s.split(",");
    if (p.length != 8)
      throw new IOException("Invalid layout: " + s);
    try
    {
      return make(Double.parseDouble(p[0]), Integer.parseInt(p[1]), Double.parseDouble(p[2]), Integer.parseInt(p[3]),
        Double.parseDouble(p[4]), Integer.parseInt(p[5]), Double.parseDouble(p[6]), Integer.parseInt(p[7]));
    }
    catch (NumberFormatException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BLayout) && o.toString().equals(toString());
  }

  public int hashCode()
  {
    return toString().hashCode();
  }

  public String toString()
  {
    if (isNull)
      return "null";
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < 8; i += 2)
      sb.append(i == 0 ? "" : ",").append(v[i]).append(',').append((int)v[i + 1]);
    return sb.toString();
  }
}
