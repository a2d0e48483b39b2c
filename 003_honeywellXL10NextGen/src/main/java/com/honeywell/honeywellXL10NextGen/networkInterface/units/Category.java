package com.honeywell.honeywellXL10NextGen.networkInterface.units;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A category of units (temperature, pressure, ...): its name, display name, default network
 * variable index, default unit and its units by name and by display name, in file order.
 */
public class Category implements Comparable
{
  private final String name;
  private final String displayName;
  private final short snvtIndex;
  private Units defaultUnit;
  private Map unitsByName;
  private Map unitsByDisplayName;

  public Category(String name, String displayName, short snvtIndex)
  {
    this.name = name;
    this.displayName = displayName;
    this.snvtIndex = snvtIndex;
  }

  public String getName() { return name; }
  public String getDisplayName() { return displayName; }
  public int getSnvtIndex() { return snvtIndex; }

  public Units getDefaultUnit() { return defaultUnit; }
  public void setDefaultUnit(Units unit) { defaultUnit = unit; }

  public void setUnitsByName(Map units) { unitsByName = units; }
  public void setUnitsByDisplayName(Map units) { unitsByDisplayName = units; }

  /** The units by name, in file order, or sorted by name. */
  public Map getUnitsByName(boolean sorted)
  {
    return sorted ? new TreeMap(unitsByName) : unitsByName;
  }

  public Units getUnitByName(String unitName)
  {
    return (Units)unitsByName.get(unitName);
  }

  public Units getUnitByDisplayName(String unitDisplayName)
  {
    return (Units)unitsByDisplayName.get(unitDisplayName);
  }

  /** The unit with the given BACnet index, or null. */
  public Units getUnitByBacnetIndex(int bacnetIndex)
  {
    for (Iterator it = unitsByName.values().iterator(); it.hasNext(); )
    {
      Units unit = (Units)it.next();
      if (unit.getBacnet() == bacnetIndex && (bacnetIndex != 0 || unit.isBacnetValueOfIndex0()))
        return unit;
    }
    return null;
  }

  /**
   * The first unit with the given BACnet display name whose range holds the minimum, maximum,
   * default and offset of a network variable (when matchRange is set), or null.
   */
  public Units searchForUnit(String bacnetDisplayName, float min, float max, float deadband,
    float defaultValue, float offset, boolean matchRange)
  {
    for (Iterator it = unitsByName.values().iterator(); it.hasNext(); )
    {
      Units unit = (Units)it.next();
      if (bacnetDisplayName != null && !bacnetDisplayName.equals(unit.getBacnetDisplayName())
          && !bacnetDisplayName.equals(unit.getDisplayName()))
        continue;
      if (matchRange && !(inRange(unit, min) && inRange(unit, max) && inRange(unit, defaultValue)
          && inRange(unit, min + offset) && deadband <= unit.getMax() - unit.getMin()))
        continue;
      return unit;
    }
    return null;
  }

  private static boolean inRange(Units unit, float value)
  {
    return value >= unit.getMin() && value <= unit.getMax();
  }

  public int compareTo(Object o)
  {
    return name.compareTo(o instanceof Category ? ((Category)o).name : String.valueOf(o));
  }
}
