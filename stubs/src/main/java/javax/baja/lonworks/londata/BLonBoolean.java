// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.londata;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A boolean data element: raw 1 for true, 0 for false (any non-zero raw reads as true).
 */
public final class BLonBoolean
  extends BLonPrimitive
{
  public static final BLonBoolean TRUE = new BLonBoolean(true);
  public static final BLonBoolean FALSE = new BLonBoolean(false);
  public static final BLonBoolean DEFAULT = FALSE;
  public static final Type TYPE = Sys.loadType(BLonBoolean.class);

  private final boolean value;

  private BLonBoolean(boolean value)
  {
    this.value = value;
  }

  public static BLonBoolean make(boolean value)
  {
    return value ? TRUE : FALSE;
  }

  public boolean getBoolean() { return value; }

  public Type getType() { return TYPE; }

  long toRaw(BLonElementType t, BFacets f) { return value ? 1 : 0; }
  BLonPrimitive fromRaw(long raw, BLonElementType t, BFacets f) { return make(raw != 0); }

  public String encodeToString() { return Boolean.toString(value); }
  public BLonBoolean decodeFromString(String s) { return make(Boolean.parseBoolean(s)); }
  public String toString() { return Boolean.toString(value); }
}
