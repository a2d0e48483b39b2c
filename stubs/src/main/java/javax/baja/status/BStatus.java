// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.status;

import java.io.IOException;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The status bits of a value (fault, stale, overridden, null ...), kept as an int.
 */
public final class BStatus
  extends BSimple
{
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int STALE = 0x10;
  public static final int OVERRIDDEN = 0x20;
  public static final int NULL = 0x40;
  public static final int UNACKED_ALARM = 0x80;

  public static final BStatus ok = new BStatus(0);
  public static final BStatus fault = new BStatus(FAULT);
  public static final BStatus stale = new BStatus(STALE);
  public static final BStatus overridden = new BStatus(OVERRIDDEN);
  public static final BStatus nullStatus = new BStatus(NULL);
  public static final BStatus DEFAULT = ok;
  public static final Type TYPE = Sys.loadType(BStatus.class);

  /**
   * The stub keeps only the status bits; the framework's BStatus can also carry facets with the
   * status, and this stub has no way to hold them.
   */
  private final int bits;

  private BStatus(int bits)
  {
    this.bits = bits;
  }

  public static BStatus make(int bits)
  {
    switch (bits)
    {
      case 0: return ok;
      case FAULT: return fault;
      case STALE: return stale;
      case OVERRIDDEN: return overridden;
      case NULL: return nullStatus;
      default: return new BStatus(bits);
    }
  }

  /** The status with the given bits set or cleared. */
  public static BStatus make(BStatus status, int bits, boolean set)
  {
    return make(set ? (status.bits | bits) : (status.bits & ~bits));
  }

  public boolean getBit(int bit)
  {
    return (bits & bit) != 0;
  }

  public boolean isOk()
  {
    return bits == 0;
  }

  public boolean isFault()
  {
    return getBit(FAULT);
  }

  public boolean isNull()
  {
    return getBit(NULL);
  }

  public String encodeToString()
    throws IOException
  {
    return Integer.toHexString(bits);
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      return make(Integer.parseInt(s, 16));
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Invalid status: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BStatus) && ((BStatus)o).bits == bits;
  }

  public int hashCode()
  {
    return bits;
  }

  public String toString()
  {
    if (bits == 0)
      return "ok";
    StringBuilder sb = new StringBuilder("{");
    String[] names = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null", "unackedAlarm" };
    for (int i = 0; i < names.length; i++)
    {
      if ((bits & (1 << i)) == 0)
        continue;
      if (sb.length() > 1)
        sb.append(',');
      sb.append(names[i]);
    }
    return sb.append('}').toString();
  }
}
