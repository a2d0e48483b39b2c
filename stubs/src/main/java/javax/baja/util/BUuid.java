// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import java.io.IOException;
import java.util.UUID;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A universally unique id.
 */
public final class BUuid
  extends BSimple
{
  public static final BUuid NULL = new BUuid(null);
  public static final BUuid DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BUuid.class);

  private final UUID uuid;

  private BUuid(UUID uuid)
  {
    this.uuid = uuid;
  }

  /** A new random id. */
  public static BUuid make()
  {
    return new BUuid(UUID.randomUUID());
  }

  public static BUuid make(String s)
  {
    return s.equals("null") ? NULL : new BUuid(UUID.fromString(s));
  }

  public boolean isNull()
  {
    return uuid == null;
  }

  public String encodeToString()
    throws IOException
  {
    return toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      return make(s);
    }
    catch (IllegalArgumentException e)
    {
      throw new IOException("Invalid uuid: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BUuid) && String.valueOf(((BUuid)o).uuid).equals(String.valueOf(uuid));
  }

  public int hashCode()
  {
    return String.valueOf(uuid).hashCode();
  }

  public String toString()
  {
    return String.valueOf(uuid);
  }
}
