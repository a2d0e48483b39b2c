// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable line style: its width. Encoded as the width.
 */
public final class BPen
  extends BSimple
{
  public static final BPen DEFAULT = new BPen(1);
  public static final Type TYPE = Sys.loadType(BPen.class);

  private final double width;

  private BPen(double width)
  {
    this.width = width;
  }

  public static BPen make(double width)
  {
    return new BPen(width);
  }

  public String encodeToString()
    throws IOException
  {
    return String.valueOf(width);
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    return make(Gx.parse(s, 1)[0]);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BPen) && ((BPen)o).width == width;
  }

  public int hashCode()
  {
    return Double.hashCode(width);
  }

  public String toString()
  {
    return String.valueOf(width);
  }
}
