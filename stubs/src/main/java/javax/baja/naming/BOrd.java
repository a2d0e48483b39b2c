// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.naming;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object-resolution path, kept as its text.
 */
public final class BOrd
  extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private final String ord;

  private BOrd(String ord)
  {
    this.ord = ord;
  }

  public static BOrd make(String ord)
  {
    String s = ord.trim();
    return (s.isEmpty() || s.equals("null")) ? NULL : new BOrd(s);
  }

  public boolean isNull()
  {
    return this == NULL;
  }

  public String encodeToString()
  {
    return ord;
  }

  public BObject decodeFromString(String s)
  {
    return make(s);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BOrd) && ((BOrd)o).ord.equals(ord);
  }

  public int hashCode()
  {
    return ord.hashCode();
  }

  public String toString()
  {
    return ord;
  }
}
