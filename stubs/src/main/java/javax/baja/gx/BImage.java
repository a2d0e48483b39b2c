// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.gx;

import java.io.IOException;
import javax.baja.naming.BOrd;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable image reference: the ord of the image file. Nothing is loaded or drawn.
 */
public final class BImage
  extends BSimple
{
  public static final BImage NULL = new BImage(BOrd.NULL);
  public static final BImage DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BImage.class);

  private final BOrd ord;

  private BImage(BOrd ord)
  {
    this.ord = ord;
  }

  public static BImage make(BOrd ord)
  {
    return ord.isNull() ? NULL : new BImage(ord);
  }

  public static BImage make(BIcon icon)
  {
    return make(icon.getImageOrd());
  }

  public static BImage make(String ord)
  {
    return make(BOrd.make(ord));
  }

  public boolean isNull()
  {
    return ord.isNull();
  }

  public String encodeToString()
    throws IOException
  {
    return ord.encodeToString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    return make(s);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BImage) && ((BImage)o).ord.equals(ord);
  }

  public int hashCode()
  {
    return ord.hashCode();
  }

  public String toString()
  {
    return ord.toString();
  }
}
