// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An immutable set of up to 64 bits, by bit number.
 */
public final class BBitSet
  extends BSimple
{
  public static final BBitSet EMPTY = new BBitSet(0L);
  public static final BBitSet DEFAULT = EMPTY;
  public static final Type TYPE = Sys.loadType(BBitSet.class);

  private final long bits;

  private BBitSet(long bits)
  {
    this.bits = bits;
  }

  public static BBitSet make(long bits)
  {
    return (bits == 0) ? EMPTY : new BBitSet(bits);
  }

  /** The set with the given bit set or cleared. */
  public static BBitSet make(BBitSet set, int bit, boolean value)
  {
    long mask = 1L << bit;
    return make(value ? (set.bits | mask) : (set.bits & ~mask));
  }

  public boolean getBit(int bit)
  {
    return (bits & (1L << bit)) != 0;
  }

  public boolean isNull()
  {
    return bits == 0;
  }

  public String encodeToString()
    throws IOException
  {
    return Long.toHexString(bits);
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      return make(Long.parseUnsignedLong(s, 16));
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Invalid bit set: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BBitSet) && ((BBitSet)o).bits == bits;
  }

  public int hashCode()
  {
    return Long.hashCode(bits);
  }

  public String toString()
  {
    return Long.toHexString(bits);
  }
}
