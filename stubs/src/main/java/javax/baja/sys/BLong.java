// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;

/**
 * An immutable long value.
 */
public final class BLong
  extends BNumber
{
  public static final BLong DEFAULT = new BLong(0);
  public static final Type TYPE = Sys.loadType(BLong.class);

  private final long value;

  private BLong(long value)
  {
    this.value = value;
  }

  public static BLong make(long value)
  {
    return new BLong(value);
  }

  public static BLong make(String s)
  {
    return make(Long.parseLong(s));
  }

  public long getLong()
  {
    return value;
  }

  public double getNumber()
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
    try
    {
      return make(Long.parseLong(s));
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Invalid long: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BLong) && ((BLong)o).value == value;
  }

  public int hashCode()
  {
    return Long.hashCode(value);
  }

  public String toString()
  {
    return String.valueOf(value);
  }
}
