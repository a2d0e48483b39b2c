// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.units;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.sys.Sys;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * The units known to this process, by name: every unit made through BUnit.make is entered
 * here (the first one made under a name stays). Units grouped in quantities are read from
 * "units.xml" in the installation folder when it is there:
 * {@code <units><quantity name=".."><unit name=".." symbol=".." dimension="(K)" scale="1"
 * offset="0" system="metric"/></quantity></units>} (system: metric, english or both).
 */
public class UnitDatabase
{
  private static final Map<String, BUnit> units = new LinkedHashMap<>();
  private static final List<Quantity> quantities = new ArrayList<>();
  private static final Map<String, String> systems = new LinkedHashMap<>();
  private static final UnitDatabase DEFAULT = new UnitDatabase();

  static
  {
    load(new File(Sys.getBajaHome(), "units.xml"));
  }

  public UnitDatabase()
  {
  }

  public static UnitDatabase getDefault()
  {
    return DEFAULT;
  }

  private static void load(File f)
  {
    if (!f.isFile())
      return;
    try
    {
      XElem root = XParser.make(f).parse();
      for (XElem q : root.elems("quantity"))
      {
        List<BUnit> list = new ArrayList<>();
        for (XElem u : q.elems("unit"))
        {
          BDimension d = (BDimension)BDimension.DEFAULT.decodeFromString(u.get("dimension", ""));
          BUnit unit = BUnit.make(u.get("name"), u.get("symbol", u.get("name")), d,
            Double.parseDouble(u.get("scale", "1")), Double.parseDouble(u.get("offset", "0")));
          list.add(unit);
          synchronized (UnitDatabase.class)
          {
            systems.put(unit.getUnitName(), u.get("system", "both"));
          }
        }
        synchronized (UnitDatabase.class)
        {
          quantities.add(new Quantity(q.get("name"), list.toArray(new BUnit[0])));
        }
      }
    }
    catch (Exception e)
    {
      throw new UnitException("Cannot read " + f + ": " + e.getMessage());
    }
  }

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

  /** The quantity holding a unit of that name, or null. */
  public Quantity getQuantity(BUnit unit)
  {
    synchronized (UnitDatabase.class)
    {
      for (Quantity q : quantities)
        for (BUnit u : q.units)
          if (u.getUnitName().equals(unit.getUnitName()))
            return q;
      return null;
    }
  }

  /** The unit system ("metric", "english" or "both") of a unit read from the file, else null. */
  static synchronized String getSystem(BUnit unit)
  {
    return systems.get(unit.getUnitName());
  }

  /** A named group of units of one kind, e.g. temperature. */
  public static class Quantity
  {
    private final String name;
    private final BUnit[] units;

    Quantity(String name, BUnit[] units)
    {
      this.name = name;
      this.units = units;
    }

    public String getName()
    {
      return name;
    }

    public BUnit[] getUnits()
    {
      return units.clone();
    }

    public String toString()
    {
      return name;
    }
  }
}
