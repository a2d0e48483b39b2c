// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;

/**
 * The two boolean values.
 */
public final class BBoolean
  extends BSimple
{
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;
  public static final Type TYPE = Sys.loadType(BBoolean.class);

  private final boolean value;

  private BBoolean(boolean value)
  {
    this.value = value;
  }

  public static BBoolean make(boolean value)
  {
    return value ? TRUE : FALSE;
  }

  /** True for the text "true" (case ignored). */
  public static BBoolean make(String s)
  {
    return make("true".equalsIgnoreCase(s.trim()));
  }

  public boolean getBoolean()
  {
    return value;
  }

  public String encodeToString()
    throws IOException
  {
    return String.valueOf(value);
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    if (s.equals("true"))
      return TRUE;
    if (s.equals("false"))
      return FALSE;
    throw new IOException("Invalid boolean: " + s);
  }

  public String toString()
  {
    return String.valueOf(value);
  }
}
