// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.londata;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An integer data element; its raw number is the value itself.
 */
public final class BLonInteger
  extends BLonPrimitive
{
  public static final BLonInteger DEFAULT = new BLonInteger(0);
  public static final Type TYPE = Sys.loadType(BLonInteger.class);

  private final int value;

  private BLonInteger(int value)
  {
    this.value = value;
  }

  public static BLonInteger make(int value)
  {
    return new BLonInteger(value);
  }

  public int getInt() { return value; }

  public Type getType() { return TYPE; }

  long toRaw(BLonElementType t, BFacets f) { return value; }
  BLonPrimitive fromRaw(long raw, BLonElementType t, BFacets f) { return make((int)raw); }

  public String encodeToString() { return Integer.toString(value); }
  public BLonInteger decodeFromString(String s) { return make(Integer.parseInt(s)); }
  public String toString() { return Integer.toString(value); }
  public boolean equals(Object o) { return o instanceof BLonInteger && ((BLonInteger)o).value == value; }
  public int hashCode() { return value; }
}
