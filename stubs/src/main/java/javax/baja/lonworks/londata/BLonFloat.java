// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.londata;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A numeric data element held as a float. In an f32 element it takes its IEEE bits; in any
 * other element the raw number is the value divided by the element's resolution, rounded.
 */
public final class BLonFloat
  extends BLonPrimitive
{
  public static final BLonFloat DEFAULT = new BLonFloat(0);
  public static final Type TYPE = Sys.loadType(BLonFloat.class);

  private final float value;

  private BLonFloat(float value)
  {
    this.value = value;
  }

  public static BLonFloat make(float value)
  {
    return new BLonFloat(value);
  }

  public float getFloat() { return value; }
  public int getInt() { return (int)value; }

  public Type getType() { return TYPE; }

  long toRaw(BLonElementType t, BFacets f)
  {
    if (t == BLonElementType.f32)
      return Float.floatToIntBits(value);
    return Math.round(value / LonFacetsUtil.resolution(f));
  }

  BLonPrimitive fromRaw(long raw, BLonElementType t, BFacets f)
  {
    if (t == BLonElementType.f32)
      return make(Float.intBitsToFloat((int)raw));
    return make((float)(raw * LonFacetsUtil.resolution(f)));
  }

  public String encodeToString() { return Float.toString(value); }
  public BLonFloat decodeFromString(String s) { return make(Float.parseFloat(s)); }
  public String toString() { return Float.toString(value); }
  public boolean equals(Object o) { return o instanceof BLonFloat && Float.compare(((BLonFloat)o).value, value) == 0; }
  public int hashCode() { return Float.hashCode(value); }
}
