// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import javax.baja.data.BIDataValue;

import java.io.IOException;

/**
 * An immutable string value.
 */
public final class BString
  extends BSimple
  implements BIDataValue
{
  public static final BString DEFAULT = new BString("");
  public static final Type TYPE = Sys.loadType(BString.class);

  private final String value;

  private BString(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.value = value;
  }

  public static BString make(String value)
  {
    return new BString(value);
  }

  public String getString()
  {
    return value;
  }

  public String encodeToString()
    throws IOException
  {
    return value;
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    return make(s);
  }

  public boolean equals(Object o)
  {
    return (o instanceof BString) && ((BString)o).value.equals(value);
  }

  public int hashCode()
  {
    return value.hashCode();
  }

  public String toString()
  {
    return value;
  }
}
