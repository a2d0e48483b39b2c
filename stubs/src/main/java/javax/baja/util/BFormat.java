// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A text pattern kept as given.
 */
public final class BFormat
  extends BSimple
{
  public static final BFormat DEFAULT = new BFormat("");
  public static final Type TYPE = Sys.loadType(BFormat.class);

  private final String format;

  private BFormat(String format)
  {
    this.format = format;
  }

  public static BFormat make(String format)
  {
    return new BFormat(format);
  }

  public String getFormat()
  {
    return format;
  }

  public String encodeToString()
    throws java.io.IOException
  {
    return format;
  }

  public BObject decodeFromString(String s)
  {
    return make(s);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BFormat) && ((BFormat)o).format.equals(format);
  }

  public int hashCode()
  {
    return format.hashCode();
  }

  public String toString()
  {
    return format;
  }
}
