// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;

/**
 * An immutable value with a string encoding.
 */
public abstract class BSimple
  extends BValue
{
  public static final Type TYPE = Sys.loadType(BSimple.class);

  public BValue newCopy()
  {
    return this;
  }

  public abstract String encodeToString()
    throws IOException;

  public abstract BObject decodeFromString(String s)
    throws IOException;
}
