// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.datatypes;

import java.util.Arrays;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The 48-bit unique id of a device's chip, written as 12 hex digits.
 */
public final class BNeuronId
  extends BSimple
{
  public static final BNeuronId DEFAULT = new BNeuronId(new byte[6]);
  public static final Type TYPE = Sys.loadType(BNeuronId.class);
  public Type getType() { return TYPE; }

  private final byte[] bytes;

  private BNeuronId(byte[] bytes)
  {
    this.bytes = bytes;
  }

  public static BNeuronId make(String hex)
  {
    if (hex.length() != 12)
      throw new IllegalArgumentException("not a neuron id: " + hex);
    byte[] b = new byte[6];
    for (int i = 0; i < 6; i++)
      b[i] = (byte)Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
    return new BNeuronId(b);
  }

  public String encodeToString()
  {
    StringBuilder s = new StringBuilder();
    for (byte b : bytes)
      s.append(String.format("%02X", b & 0xff));
    return s.toString();
  }

  public BNeuronId decodeFromString(String s) { return make(s); }
  public String toString() { return encodeToString(); }
  public boolean equals(Object o) { return o instanceof BNeuronId && Arrays.equals(((BNeuronId)o).bytes, bytes); }
  public int hashCode() { return Arrays.hashCode(bytes); }
}
