// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;

/**
 * An immutable duration in milliseconds.
 */
public final class BRelTime
  extends BSimple
{
  public static final BRelTime DEFAULT = new BRelTime(0);
  public static final Type TYPE = Sys.loadType(BRelTime.class);

  private final long millis;

  private BRelTime(long millis)
  {
    this.millis = millis;
  }

  public static BRelTime make(long millis)
  {
    return new BRelTime(millis);
  }

  public static BRelTime makeMinutes(int minutes)
  {
    return new BRelTime(minutes * 60000L);
  }

  public static BRelTime makeHours(int hours)
  {
    return new BRelTime(hours * 3600000L);
  }

  public static BRelTime makeSeconds(int seconds)
  {
    return new BRelTime(seconds * 1000L);
  }

  public long getMillis()
  {
    return millis;
  }

  public String encodeToString()
    throws IOException
  {
    return String.valueOf(millis);
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      return make(Long.parseLong(s));
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Invalid duration: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BRelTime) && ((BRelTime)o).millis == millis;
  }

  public int hashCode()
  {
    return Long.hashCode(millis);
  }

  public String toString()
  {
    return millis + "ms";
  }
}
