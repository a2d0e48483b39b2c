// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.enums;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The element types of network-variable data: signed/unsigned integers of 8, 16 and 32 bits,
 * 32-bit float, enum, boolean and character bytes, text (st) and byte blocks (na), and the bit
 * fields (sb, ub, eb, bb). Sizes and layout: see LonNetBytes.
 */
public final class BLonElementType
  extends BFrozenEnum
{
  public static final BLonElementType s8 = new BLonElementType(0);
  public static final BLonElementType u8 = new BLonElementType(1);
  public static final BLonElementType s16 = new BLonElementType(2);
  public static final BLonElementType u16 = new BLonElementType(3);
  public static final BLonElementType s32 = new BLonElementType(4);
  public static final BLonElementType f32 = new BLonElementType(5);
  public static final BLonElementType e8 = new BLonElementType(6);
  public static final BLonElementType b8 = new BLonElementType(7);
  public static final BLonElementType c8 = new BLonElementType(8);
  public static final BLonElementType st = new BLonElementType(9);
  public static final BLonElementType na = new BLonElementType(10);
  public static final BLonElementType sb = new BLonElementType(11);
  public static final BLonElementType ub = new BLonElementType(12);
  public static final BLonElementType eb = new BLonElementType(13);
  public static final BLonElementType bb = new BLonElementType(14);

  public static final Type TYPE = Sys.loadType(BLonElementType.class);
  public Type getType() { return TYPE; }

  private BLonElementType(int ordinal) { super(ordinal); }

  /** The element type with the given tag, or null. */
  public static BLonElementType forTag(String tag)
  {
    BEnumRange range = BEnumRange.make(TYPE);
    return range.isTag(tag) ? (BLonElementType)range.get(tag) : null;
  }
}
