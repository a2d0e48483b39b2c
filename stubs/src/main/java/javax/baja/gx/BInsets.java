// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Immutable margins: top, right, bottom, left. Encoded as "top,right,bottom,left".
 */
public final class BInsets
  extends BSimple
{
  public static final BInsets NULL = new BInsets(0, 0, 0, 0);
  public static final BInsets DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BInsets.class);

  public final double top, right, bottom, left;

  private BInsets(double top, double right, double bottom, double left)
  {
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.left = left;
  }

  public static BInsets make(double all)
  {
    return new BInsets(all, all, all, all);
  }

  public static BInsets make(double top, double right, double bottom, double left)
  {
    return new BInsets(top, right, bottom, left);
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
    if (!(o instanceof BInsets))
      return false;
    BInsets i = (BInsets)o;
    return i.top == top && i.right == right && i.bottom == bottom && i.left == left;
  }

  public int hashCode()
  {
    return toString().hashCode();
  }

  public String toString()
  {
    return Gx.join(top, right, bottom, left);
  }
}
