// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.units;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The units known to this process, by name: every unit made through BUnit.make is entered
 * here (the first one made under a name stays).
 */
public class UnitDatabase
{
  private static final Map<String, BUnit> units = new LinkedHashMap<>();

  static synchronized void register(BUnit unit)
  {
    units.putIfAbsent(unit.getUnitName(), unit);
  }

  public static synchronized BUnit getUnit(String name)
  {
    BUnit u = units.get(name);
    if (u == null)
      throw new UnitException("Unknown unit: " + name);
    return u;
  }
}
