// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.londata;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable data element of a network variable. LonNetBytes lays it out as a raw number of
 * its element type (numeric types and bit fields) or as a block of bytes (st, na).
 */
public abstract class BLonPrimitive
  extends BSimple
{
  public static final Type TYPE = Sys.loadType(BLonPrimitive.class);

  /** The raw number this value takes in an element of type t. */
  abstract long toRaw(BLonElementType t, BFacets f);

  /** The value of this class held by the raw number of an element of type t. */
  abstract BLonPrimitive fromRaw(long raw, BLonElementType t, BFacets f);

  /** The bytes of an st or na element of len bytes (len &lt; 0: as long as the value needs). */
  byte[] toBytes(int len)
  {
    throw new IllegalStateException(getType() + " is not a block element");
  }

  BLonPrimitive fromBytes(byte[] bytes)
  {
    throw new IllegalStateException(getType() + " is not a block element");
  }
}
