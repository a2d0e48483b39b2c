// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;

import javax.baja.naming.BOrd;

/**
 * An icon, kept as the ord of its image.
 */
public final class BIcon
  extends BSimple
{
  public static final BIcon DEFAULT = new BIcon(BOrd.NULL);
  public static final Type TYPE = Sys.loadType(BIcon.class);

  private final BOrd ord;

  private BIcon(BOrd ord)
  {
    this.ord = ord;
  }

  public static BIcon make(String ord)
  {
    return new BIcon(BOrd.make(ord));
  }

  public static BIcon make(BOrd ord)
  {
    return new BIcon(ord);
  }

  /** One of the host's standard icons, by file name. */
  public static BIcon std(String name)
  {
    return make("module://icons/x16/" + name);
  }

  public BOrd getImageOrd()
  {
    return ord;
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
    return (o instanceof BIcon) && ((BIcon)o).ord.equals(ord);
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
