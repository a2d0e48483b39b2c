// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;

/**
 * An immutable double value.
 */
public final class BDouble
  extends BNumber
{
  public static final BDouble DEFAULT = new BDouble(0);
  public static final Type TYPE = Sys.loadType(BDouble.class);

  private final double value;

  private BDouble(double value)
  {
    this.value = value;
  }

  public static BDouble make(double value)
  {
    return new BDouble(value);
  }

  public double getDouble()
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
      return make(Double.parseDouble(s));
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Invalid double: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BDouble) && Double.compare(((BDouble)o).value, value) == 0;
  }

  public int hashCode()
  {
    return Double.hashCode(value);
  }

  public String toString()
  {
    return String.valueOf(value);
  }
}
