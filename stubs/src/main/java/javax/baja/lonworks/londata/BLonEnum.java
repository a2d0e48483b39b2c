// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.londata;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An enumerated data element holding an enum of its range; its raw number is the ordinal.
 */
public final class BLonEnum
  extends BLonPrimitive
{
  public static final BLonEnum DEFAULT = new BLonEnum(BDynamicEnum.DEFAULT);
  public static final Type TYPE = Sys.loadType(BLonEnum.class);

  private final BEnum value;

  private BLonEnum(BEnum value)
  {
    this.value = value;
  }

  public static BLonEnum make(BEnum value)
  {
    return new BLonEnum(value);
  }

  public BEnum getEnum() { return value; }
  public String getDataAsString() { return value.getTag(); }

  /** The enum of the same range with the given ordinal. */
  public BLonPrimitive makeFromOrdinal(int ordinal)
  {
    return new BLonEnum(value.getRange().get(ordinal));
  }

  public BLonPrimitive makeFromDouble(double d)
  {
    return makeFromOrdinal((int)d);
  }

  public Type getType() { return TYPE; }

  long toRaw(BLonElementType t, BFacets f) { return value.getOrdinal(); }
  BLonPrimitive fromRaw(long raw, BLonElementType t, BFacets f) { return new BLonEnum(value.getRange().get((int)raw, true)); }

  public String encodeToString() { return Integer.toString(value.getOrdinal()); }
  public BLonPrimitive decodeFromString(String s) { return makeFromOrdinal(Integer.parseInt(s)); }
  public String toString() { return value.toString(); }
  public boolean equals(Object o) { return o instanceof BLonEnum && ((BLonEnum)o).value.equals(value); }
  public int hashCode() { return value.hashCode(); }
}
