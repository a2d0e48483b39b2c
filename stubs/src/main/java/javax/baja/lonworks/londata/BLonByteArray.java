// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.londata;

import java.util.Arrays;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A block of bytes (na), padded with zero bytes to the element's length or cut to it.
 */
public final class BLonByteArray
  extends BLonPrimitive
{
  public static final BLonByteArray DEFAULT = new BLonByteArray(new byte[0]);
  public static final Type TYPE = Sys.loadType(BLonByteArray.class);

  private final byte[] value;

  private BLonByteArray(byte[] value)
  {
    this.value = value;
  }

  public static BLonByteArray make(byte[] value)
  {
    return new BLonByteArray(value.clone());
  }

  public byte[] getBytes() { return value.clone(); }

  public Type getType() { return TYPE; }

  long toRaw(BLonElementType t, BFacets f)
  {
    throw new IllegalStateException("bytes in a " + t + " element");
  }

  BLonPrimitive fromRaw(long raw, BLonElementType t, BFacets f)
  {
    throw new IllegalStateException("bytes in a " + t + " element");
  }

  byte[] toBytes(int len)
  {
    return Arrays.copyOf(value, (len < 0) ? value.length : len);
  }

  BLonPrimitive fromBytes(byte[] bytes)
  {
    return new BLonByteArray(bytes.clone());
  }

  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    for (byte b : value)
      s.append(String.format("%02x", b & 0xff));
    return s.toString();
  }

  public BLonByteArray decodeFromString(String s)
  {
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++)
      b[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
    return new BLonByteArray(b);
  }

  public String toString() { return encodeToString(); }
  public boolean equals(Object o) { return o instanceof BLonByteArray && Arrays.equals(((BLonByteArray)o).value, value); }
  public int hashCode() { return Arrays.hashCode(value); }
}
