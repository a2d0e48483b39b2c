// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;

/**
 * An immutable time of day, kept as milliseconds since midnight.
 */
public final class BTime
  extends BSimple
{
  private static final long DAY = 24L * 60 * 60 * 1000;

  public static final BTime MIDNIGHT = new BTime(0);
  public static final BTime DEFAULT = MIDNIGHT;
  public static final Type TYPE = Sys.loadType(BTime.class);

  private final int millis;

  private BTime(long millis)
  {
    this.millis = (int)(((millis % DAY) + DAY) % DAY);
  }

  /** The time of day reached the given duration after midnight. */
  public static BTime make(BRelTime sinceMidnight)
  {
    return new BTime(sinceMidnight.getMillis());
  }

  public static BTime make(int hour, int minute, int second)
  {
    return make(hour, minute, second, 0);
  }

  public static BTime make(int hour, int minute, int second, int millisecond)
  {
    return new BTime(((hour * 60L + minute) * 60 + second) * 1000 + millisecond);
  }

  /** The time of day the duration later (wrapping past midnight). */
  public BTime add(BRelTime duration)
  {
    return new BTime(millis + duration.getMillis());
  }

  public int compareTo(BTime t)
  {
    return Integer.compare(millis, t.millis);
  }

  public int getTimeOfDayMillis()
  {
    return millis;
  }

  public int getHour()
  {
    return millis / 3600000;
  }

  public int getMinute()
  {
    return (millis / 60000) % 60;
  }

  public int getSecond()
  {
    return (millis / 1000) % 60;
  }

  public int getMillisecond()
  {
    return millis % 1000;
  }

  public String encodeToString()
    throws IOException
  {
    return toString();
  }

  public String toString()
  {
    return String.format("%02d:%02d:%02d.%03d", getHour(), getMinute(), getSecond(), getMillisecond());
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      String[] hms = s.split("[:.]");
      return make(Integer.parseInt(hms[0]), Integer.parseInt(hms[1]),
        hms.length > 2 ? Integer.parseInt(hms[2]) : 0, hms.length > 3 ? Integer.parseInt(hms[3]) : 0);
    }
    catch (RuntimeException e)
    {
      throw new IOException("Invalid time: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BTime) && ((BTime)o).millis == millis;
  }

  public int hashCode()
  {
    return millis;
  }
}
