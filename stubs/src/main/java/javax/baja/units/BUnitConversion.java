// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.units;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Which unit system values are shown in: as they are, metric or english.
 */
public final class BUnitConversion
  extends BFrozenEnum
{
  public static final BUnitConversion none = new BUnitConversion(0);
  public static final BUnitConversion metric = new BUnitConversion(1);
  public static final BUnitConversion english = new BUnitConversion(2);

  public static final BUnitConversion DEFAULT = none;
  public static final Type TYPE = Sys.loadType(BUnitConversion.class);

  private BUnitConversion(int ordinal)
  {
    super(ordinal);
  }

  public static BUnitConversion make(int ordinal)
  {
    return (BUnitConversion)BEnumRange.make(TYPE).get(ordinal);
  }

  /** The unit of the same quantity that belongs to this system; the unit itself if none does. */
  public BUnit getDesiredUnit(BUnit unit)
  {
    if (this == none)
      return unit;
    UnitDatabase.Quantity q = UnitDatabase.getDefault().getQuantity(unit);
    if (q == null)
      return unit;
    String own = UnitDatabase.getSystem(unit);
    if (own == null || own.equals("both") || own.equals(getTag()))
      return unit;
    for (BUnit u : q.getUnits())
    {
      String s = UnitDatabase.getSystem(u);
      if (s != null && (s.equals(getTag()) || s.equals("both")))
        return u;
    }
    return unit;
  }
}
