// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.units;

import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A unit of measure: a name, a symbol, a dimension, and the scale and offset that turn a
 * value in it into the base unit of its dimension (base = value * scale + offset). Encoded as
 * name;symbol;dimension[;scale;offset].
 */
public final class BUnit
  extends BSimple
{
  public static final BUnit NULL = new BUnit("null", "", BDimension.DEFAULT);
  public static final BUnit DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BUnit.class);

  private final String name;
  private final String symbol;
  private final BDimension dimension;
  private final double scale;
  private final double offset;

  private BUnit(String name, String symbol, BDimension dimension)
  {
    this(name, symbol, dimension, 1, 0);
  }

  private BUnit(String name, String symbol, BDimension dimension, double scale, double offset)
  {
    this.name = name;
    this.symbol = symbol;
    this.dimension = dimension;
    this.scale = scale;
    this.offset = offset;
  }

  /** A unit whose symbol is its name. */
  public static BUnit make(String name, BDimension dimension)
  {
    return make(name, name, dimension);
  }

  public static BUnit make(String name, String symbol, BDimension dimension)
  {
    return make(name, symbol, dimension, 1, 0);
  }

  public static BUnit make(String name, String symbol, BDimension dimension, double scale, double offset)
  {
    BUnit u = new BUnit(name, symbol, dimension, scale, offset);
    UnitDatabase.register(u);
    return u;
  }

  public static BUnit getUnit(String name)
  {
    return UnitDatabase.getUnit(name);
  }

  public String getUnitName()
  {
    return name;
  }

  public String getSymbol()
  {
    return symbol;
  }

  public BDimension getDimension()
  {
    return dimension;
  }

  public boolean isNull()
  {
    return this == NULL;
  }

  /** Units of one dimension convert into each other. */
  public boolean isConvertible(BUnit to)
  {
    return dimension.equals(to.dimension);
  }

  /** The value, given in this unit, in the other unit. */
  public double convertTo(BUnit to, double value)
  {
    if (!isConvertible(to))
      throw new UnitException("Cannot convert " + name + " to " + to.name);
    return ((value * scale + offset) - to.offset) / to.scale;
  }

  public String encodeToString()
    throws IOException
  {
    String s = name + ";" + symbol + ";" + dimension.encodeToString();
    return (scale == 1 && offset == 0) ? s : s + ";" + scale + ";" + offset;
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    String[] p = s.split(";", -1);
    if (p.length != 3 && p.length != 5)
      throw new IOException("Invalid unit: " + s);
    BDimension d = (BDimension)BDimension.DEFAULT.decodeFromString(p[2]);
    try
    {
      return (p.length == 3) ? make(p[0], p[1], d)
        : make(p[0], p[1], d, Double.parseDouble(p[3]), Double.parseDouble(p[4]));
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Invalid unit: " + s);
    }
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof BUnit))
      return false;
    BUnit u = (BUnit)o;
    return u.name.equals(name) && u.symbol.equals(symbol) && u.dimension.equals(dimension)
      && u.scale == scale && u.offset == offset;
  }

  public int hashCode()
  {
    return name.hashCode();
  }

  public String toString()
  {
    return symbol;
  }
}
