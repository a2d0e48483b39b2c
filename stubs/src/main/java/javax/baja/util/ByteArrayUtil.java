// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import java.util.HexFormat;

/**
 * Byte array helpers.
 */
public final class ByteArrayUtil
{
  private ByteArrayUtil()
  {
  }

  /** The bytes as lower-case hex digits, two per byte. */
  public static String toHexString(byte[] bytes)
  {
    return HexFormat.of().formatHex(bytes);
  }
}
