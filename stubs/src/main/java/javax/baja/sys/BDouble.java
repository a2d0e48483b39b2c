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
  public static final BDouble NaN = new BDouble(Double.NaN);
  public static final BDouble POSITIVE_INFINITY = new BDouble(Double.POSITIVE_INFINITY);
  public static final Type TYPE = Sys.loadType(BDouble.class);

  private final double value;

  private BDouble(double value)
  {
    this.value = value;
  }

  /** Equal values, NaN being equal to NaN. */
  public static boolean equals(double a, double b)
  {
    return Double.compare(a, b) == 0 || a == b;
  }

  /** The value as text, with the number of decimals of the facets' precision when they have one. */
  public static String toString(double value, Context cx)
  {
    BObject p = (cx == null) ? null : cx.getFacet(BFacets.PRECISION);
    if (p instanceof BNumber && !Double.isNaN(value) && !Double.isInfinite(value))
      return String.format("%." + ((BNumber)p).getInt() + "f", value);
    return String.valueOf(value);
  }

  public static BDouble make(double value)
  {
    return new BDouble(value);
  }

  public static BDouble make(String s)
  {
    return make(Double.parseDouble(s.trim()));
  }

  public static double decode(String s)
  {
    return Double.parseDouble(s.trim());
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
