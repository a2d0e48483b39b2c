// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable width and height, encoded as "w,h".
 */
public final class BSize
  extends BSimple
{
  public static final BSize DEFAULT = new BSize(0, 0);
  public static final Type TYPE = Sys.loadType(BSize.class);

  public final double width;
  public final double height;

  private BSize(double width, double height)
  {
    this.width = width;
    this.height = height;
  }

  public static BSize make(double width, double height)
  {
    return new BSize(width, height);
  }

  public String encodeToString()
    throws IOException
  {
    return width + "," + height;
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    double[] v = Gx.parse(s, 2);
    return make(v[0], v[1]);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BSize) && ((BSize)o).width == width && ((BSize)o).height == height;
  }

  public int hashCode()
  {
    return Double.hashCode(width) * 31 + Double.hashCode(height);
  }

  public String toString()
  {
    return width + "," + height;
  }
}
