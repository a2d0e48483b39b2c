// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * The days of the week, Sunday = 0.
 */
public final class BWeekday
  extends BFrozenEnum
{
  public static final BWeekday sunday = new BWeekday(0);
  public static final BWeekday monday = new BWeekday(1);
  public static final BWeekday tuesday = new BWeekday(2);
  public static final BWeekday wednesday = new BWeekday(3);
  public static final BWeekday thursday = new BWeekday(4);
  public static final BWeekday friday = new BWeekday(5);
  public static final BWeekday saturday = new BWeekday(6);

  public static final BWeekday DEFAULT = sunday;
  public static final Type TYPE = Sys.loadType(BWeekday.class);

  private BWeekday(int ordinal)
  {
    super(ordinal);
  }

  public static BWeekday make(int ordinal)
  {
    return (BWeekday)BEnumRange.make(TYPE).get(ordinal);
  }
}
