// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.londata;

import java.util.ArrayList;
import java.util.List;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;

/**
 * Facets that tell where and how a data element sits in the bytes of a network variable
 * (see LonNetBytes): its element type, its length (st, na), its place (bit fields) and its
 * range, resolution and units.
 */
public final class LonFacetsUtil
{
  private static final String ELEMENT_TYPE = "elementType";
  private static final String LENGTH = "length";
  private static final String BYTE_OFFSET = "byteOffset";
  private static final String BIT_OFFSET = "bitOffset";
  private static final String BIT_COUNT = "bitCount";
  private static final String MAX = "max";
  private static final String MIN = "min";
  private static final String RESOLUTION = "resolution";
  private static final String UNITS = "units";
  private static final String DEFAULT = "default";
  private static final String BASE_TYPE = "baseType";
  private static final String SCALING = "scaling";
  private static final String OFFSET = "offset";
  private static final String SIGNED = "signed";

  private LonFacetsUtil() {}

  public static BFacets makeFacets(BLonElementType type, BFacets more)
  {
    return make(type, more, new Object[0]);
  }

  /** An st or na element of the given length in bytes. */
  public static BFacets makeFacets(BLonElementType type, int length, BFacets more)
  {
    return make(type, more, LENGTH, BInteger.make(length));
  }

  /** A bit field of bitCount bits at byteOffset, bitOffset 0 being the most significant bit. */
  public static BFacets makeFacets(BLonElementType type, int byteOffset, int bitOffset, int bitCount, BFacets more)
  {
    return make(type, more, BYTE_OFFSET, BInteger.make(byteOffset), BIT_OFFSET, BInteger.make(bitOffset),
      BIT_COUNT, BInteger.make(bitCount));
  }

  /** An element with its range, the value of one step of its raw value (0 for none) and units. */
  public static BFacets makeFacets(BLonElementType type, float max, float min, float resolution, BSimple units)
  {
    List<Object> kv = new ArrayList<>(List.of(MAX, BFloat.make(max), MIN, BFloat.make(min), RESOLUTION, BFloat.make(resolution)));
    if (units != null)
    {
      kv.add(UNITS);
      kv.add(units);
    }
    return make(type, null, kv.toArray());
  }

  /** An element with its range, the step of its value, its default and units. */
  public static BFacets makeFacets(BLonElementType type, float max, float step, float min, float def, BSimple units)
  {
    List<Object> kv = new ArrayList<>(List.of(MAX, BFloat.make(max), MIN, BFloat.make(min), RESOLUTION, BFloat.make(step),
      DEFAULT, BFloat.make(def)));
    if (units != null)
    {
      kv.add(UNITS);
      kv.add(units);
    }
    return make(type, null, kv.toArray());
  }

  /**
   * A bit field element with its range and step (each with whether it is given), its bit place
   * (byteOffset, with whether the element is signed), its base type and scaling (with whether it
   * is scaled), its default (with whether it is given), its offset and units.
   */
  public static BFacets makeFacets(BLonElementType type, boolean hasMax, float max, boolean hasStep, float step, float min,
    int byteOffset, boolean signed, int baseType, int scaling, boolean hasDefault, float def, int offset, BSimple units)
  {
    List<Object> kv = new ArrayList<>(List.of(MIN, BFloat.make(min), BYTE_OFFSET, BInteger.make(byteOffset),
      BASE_TYPE, BInteger.make(baseType), SCALING, BInteger.make(scaling), OFFSET, BInteger.make(offset),
      SIGNED, BBoolean.make(signed)));
    if (hasMax)
    {
      kv.add(MAX);
      kv.add(BFloat.make(max));
    }
    if (hasStep)
    {
      kv.add(RESOLUTION);
      kv.add(BFloat.make(step));
    }
    if (hasDefault)
    {
      kv.add(DEFAULT);
      kv.add(BFloat.make(def));
    }
    if (units != null)
    {
      kv.add(UNITS);
      kv.add(units);
    }
    return make(type, null, kv.toArray());
  }

  private static BFacets make(BLonElementType type, BFacets more, Object... kv)
  {
    String[] keys = new String[kv.length / 2 + 1];
    BObject[] values = new BObject[keys.length];
    keys[0] = ELEMENT_TYPE;
    values[0] = BString.make(type.getTag());
    for (int i = 0; i < kv.length; i += 2)
    {
      keys[i / 2 + 1] = (String)kv[i];
      values[i / 2 + 1] = (BObject)kv[i + 1];
    }
    BFacets f = BFacets.make(keys, values);
    return (more == null) ? f : BFacets.make(more, f);
  }

////////////////////////////////////////////////////////////////
// Reading the facets (used by the byte layout)
////////////////////////////////////////////////////////////////

  /** The element type the facets of a data element name, or null. */
  public static BLonElementType getElementType(BFacets f)
  {
    BObject t = (f == null) ? null : f.get(ELEMENT_TYPE);
    return (t == null) ? null : BLonElementType.forTag(t.toString());
  }

  static boolean isBitField(BLonElementType t)
  {
    return t == BLonElementType.ub || t == BLonElementType.sb || t == BLonElementType.eb || t == BLonElementType.bb;
  }

  static boolean isBlock(BLonElementType t)
  {
    return t == BLonElementType.st || t == BLonElementType.na;
  }

  static boolean isSigned(BLonElementType t)
  {
    return t == BLonElementType.s8 || t == BLonElementType.s16 || t == BLonElementType.s32 || t == BLonElementType.e8;
  }

  static int size(BLonElementType t)
  {
    if (t == BLonElementType.s16 || t == BLonElementType.u16)
      return 2;
    if (t == BLonElementType.s32 || t == BLonElementType.f32)
      return 4;
    return 1;
  }

  static int byteOffset(BFacets f) { return intFacet(f, BYTE_OFFSET, 0); }
  static int bitOffset(BFacets f) { return intFacet(f, BIT_OFFSET, 0); }
  static int bitCount(BFacets f) { return intFacet(f, BIT_COUNT, 1); }
  static int length(BFacets f) { return intFacet(f, LENGTH, -1); }

  static double resolution(BFacets f)
  {
    BObject r = f.get(RESOLUTION);
    double d = (r instanceof BFloat) ? ((BFloat)r).getFloat() : 0;
    return (d > 0) ? d : 1;
  }

  private static int intFacet(BFacets f, String key, int def)
  {
    BObject v = f.get(key);
    return (v instanceof BInteger) ? ((BInteger)v).getInt() : def;
  }
}
