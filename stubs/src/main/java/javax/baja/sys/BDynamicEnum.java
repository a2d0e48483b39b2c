// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;

/**
 * An enum value made at run time: an ordinal and the range it is read against (its tag is the
 * range's tag for the ordinal, else the ordinal's digits).
 */
public final class BDynamicEnum
  extends BEnum
{
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.NULL);
  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);

  private final int ordinal;
  private final BEnumRange range;

  private BDynamicEnum(int ordinal, BEnumRange range)
  {
    this.ordinal = ordinal;
    this.range = (range == null) ? BEnumRange.NULL : range;
  }

  public static BDynamicEnum make(int ordinal)
  {
    return new BDynamicEnum(ordinal, BEnumRange.NULL);
  }

  public static BDynamicEnum make(int ordinal, BEnumRange range)
  {
    return new BDynamicEnum(ordinal, range);
  }

  public static BDynamicEnum make(BEnum e)
  {
    return new BDynamicEnum(e.getOrdinal(), e.getRange());
  }

  public int getOrdinal()
  {
    return ordinal;
  }

  public String getTag()
  {
    return range.getTag(ordinal);
  }

  public BEnumRange getRange()
  {
    return range;
  }

  public String encodeToString()
    throws IOException
  {
    return range.isNull() ? String.valueOf(ordinal) : ordinal + "@" + range.encodeToString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    int at = s.indexOf('@');
    try
    {
      if (at < 0)
        return make(Integer.parseInt(s));
      return make(Integer.parseInt(s.substring(0, at)),
        (BEnumRange)BEnumRange.NULL.decodeFromString(s.substring(at + 1)));
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Invalid enum: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BDynamicEnum) && ((BDynamicEnum)o).ordinal == ordinal
      && ((BDynamicEnum)o).range.equals(range);
  }

  public int hashCode()
  {
    return ordinal * 31 + range.hashCode();
  }
}
