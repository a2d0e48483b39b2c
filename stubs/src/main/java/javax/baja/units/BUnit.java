// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.units;

import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A unit of measure: a name, a symbol and a dimension. Encoded as name;symbol;dimension.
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

  private BUnit(String name, String symbol, BDimension dimension)
  {
    this.name = name;
    this.symbol = symbol;
    this.dimension = dimension;
  }

  /** A unit whose symbol is its name. */
  public static BUnit make(String name, BDimension dimension)
  {
    return make(name, name, dimension);
  }

  public static BUnit make(String name, String symbol, BDimension dimension)
  {
    BUnit u = new BUnit(name, symbol, dimension);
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

  public String encodeToString()
    throws IOException
  {
    return name + ";" + symbol + ";" + dimension.encodeToString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    String[] p = s.split(";", -1);
    if (p.length != 3)
      throw new IOException("Invalid unit: " + s);
    return make(p[0], p[1], (BDimension)BDimension.DEFAULT.decodeFromString(p[2]));
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof BUnit))
      return false;
    BUnit u = (BUnit)o;
    return u.name.equals(name) && u.symbol.equals(symbol) && u.dimension.equals(dimension);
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
