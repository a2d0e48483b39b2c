// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;

/**
 * An immutable int value.
 */
public final class BInteger
  extends BNumber
{
  public static final BInteger DEFAULT = new BInteger(0);
  public static final BInteger MAX = new BInteger(Integer.MAX_VALUE);
  public static final Type TYPE = Sys.loadType(BInteger.class);

  private final int value;

  private BInteger(int value)
  {
    this.value = value;
  }

  public static BInteger make(int value)
  {
    return new BInteger(value);
  }

  /** The int written in decimal in the text. */
  public static BInteger make(String s)
  {
    return make(decode(s));
  }

  /** The int written in decimal in the text. */
  public static int decode(String s)
  {
    return Integer.parseInt(s.trim());
  }

  public int getInt()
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
      return make(Integer.parseInt(s));
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Invalid int: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BInteger) && ((BInteger)o).value == value;
  }

  public int hashCode()
  {
    return Integer.hashCode(value);
  }

  public String toString()
  {
    return String.valueOf(value);
  }
}
