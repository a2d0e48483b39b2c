// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;
import java.util.Arrays;
import java.util.HexFormat;

/**
 * An immutable block of bytes.
 */
public final class BBlob
  extends BSimple
{
  public static final BBlob DEFAULT = new BBlob(new byte[0]);
  public static final Type TYPE = Sys.loadType(BBlob.class);

  private final byte[] bytes;

  private BBlob(byte[] bytes)
  {
    this.bytes = bytes;
  }

  public static BBlob make(byte[] bytes)
  {
    return new BBlob(bytes.clone());
  }

  public byte[] copyBytes()
  {
    return bytes.clone();
  }

  public String encodeToString()
    throws IOException
  {
    return HexFormat.of().formatHex(bytes);
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      return new BBlob(HexFormat.of().parseHex(s));
    }
    catch (IllegalArgumentException e)
    {
      throw new IOException("Invalid blob: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BBlob) && Arrays.equals(((BBlob)o).bytes, bytes);
  }

  public int hashCode()
  {
    return Arrays.hashCode(bytes);
  }

  public String toString()
  {
    return "blob[" + bytes.length + "]";
  }
}
