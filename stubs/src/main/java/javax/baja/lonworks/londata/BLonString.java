// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.londata;

import java.nio.charset.StandardCharsets;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A text data element (st): one byte a character, padded with zero bytes to the element's
 * length (cut to it when longer); without a length it takes its characters and one zero byte.
 */
public final class BLonString
  extends BLonPrimitive
{
  public static final BLonString DEFAULT = new BLonString("");
  public static final Type TYPE = Sys.loadType(BLonString.class);

  private final String value;

  private BLonString(String value)
  {
    this.value = value;
  }

  public static BLonString make(String value)
  {
    return new BLonString(value);
  }

  public String getString() { return value; }

  public Type getType() { return TYPE; }

  long toRaw(BLonElementType t, BFacets f)
  {
    throw new IllegalStateException("text in a " + t + " element");
  }

  BLonPrimitive fromRaw(long raw, BLonElementType t, BFacets f)
  {
    throw new IllegalStateException("text in a " + t + " element");
  }

  byte[] toBytes(int len)
  {
    byte[] chars = value.getBytes(StandardCharsets.ISO_8859_1);
    byte[] b = new byte[(len < 0) ? chars.length + 1 : len];
    System.arraycopy(chars, 0, b, 0, Math.min(chars.length, b.length));
    return b;
  }

  BLonPrimitive fromBytes(byte[] bytes)
  {
    int n = 0;
    while (n < bytes.length && bytes[n] != 0)
      n++;
    return make(new String(bytes, 0, n, StandardCharsets.ISO_8859_1));
  }

  public String encodeToString() { return value; }
  public BLonString decodeFromString(String s) { return make(s); }
  public String toString() { return value; }
  public boolean equals(Object o) { return o instanceof BLonString && ((BLonString)o).value.equals(value); }
  public int hashCode() { return value.hashCode(); }
}
