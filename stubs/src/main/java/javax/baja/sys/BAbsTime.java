// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneOffset;

import javax.baja.timezone.BTimeZone;

/**
 * An immutable point in time: milliseconds since 1970-01-01 UTC, read in a time zone.
 */
public final class BAbsTime
  extends BSimple
  implements Comparable<Object>
{
  public static final BAbsTime DEFAULT = new BAbsTime(0, BTimeZone.getLocal());
  public static final Type TYPE = Sys.loadType(BAbsTime.class);

  private final long millis;
  private final BTimeZone timeZone;
  private final LocalDateTime local;

  private BAbsTime(long millis, BTimeZone timeZone)
  {
    this.millis = millis;
    this.timeZone = timeZone;
    this.local = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis),
      ZoneOffset.ofTotalSeconds(timeZone.getOffset(millis) / 1000));
  }

  public static BAbsTime now()
  {
    return new BAbsTime(Clock.millis(), BTimeZone.getLocal());
  }

  public static BAbsTime make(long millis)
  {
    return new BAbsTime(millis, BTimeZone.getLocal());
  }

  public static BAbsTime make(long millis, BTimeZone timeZone)
  {
    return new BAbsTime(millis, timeZone);
  }

  /** The same instant read in another time zone. */
  public static BAbsTime make(BAbsTime time, BTimeZone timeZone)
  {
    return new BAbsTime(time.millis, timeZone);
  }

  public static BAbsTime make(int year, BMonth month, int day, int hour, int minute)
  {
    return make(year, month, day, hour, minute, 0, 0, BTimeZone.getLocal());
  }

  public static BAbsTime make(int year, BMonth month, int day, int hour, int minute, int second, int millis)
  {
    return make(year, month, day, hour, minute, second, millis, BTimeZone.getLocal());
  }

  public static BAbsTime make(int year, BMonth month, int day, int hour, int minute, int second, int millis,
    BTimeZone timeZone)
  {
    LocalDateTime t = LocalDateTime.of(year, month.getOrdinal() + 1, day, hour, minute, second, millis * 1000000);
    long guess = t.toInstant(ZoneOffset.ofTotalSeconds(timeZone.getUtcOffset() / 1000)).toEpochMilli();
    long ms = t.toInstant(ZoneOffset.ofTotalSeconds(timeZone.getOffset(guess) / 1000)).toEpochMilli();
    return new BAbsTime(ms, timeZone);
  }

  public static int getDaysInMonth(int year, BMonth month)
  {
    return YearMonth.of(year, month.getOrdinal() + 1).lengthOfMonth();
  }

  public static BWeekday getWeekday(int year, BMonth month, int day)
  {
    return BWeekday.make(java.time.LocalDate.of(year, month.getOrdinal() + 1, day).getDayOfWeek().getValue() % 7);
  }

  public long getMillis()
  {
    return millis;
  }

  public BTimeZone getTimeZone()
  {
    return timeZone;
  }

  public int getYear() { return local.getYear(); }
  public BMonth getMonth() { return BMonth.make(local.getMonthValue() - 1); }
  public int getDay() { return local.getDayOfMonth(); }
  public int getHour() { return local.getHour(); }
  public int getMinute() { return local.getMinute(); }
  public int getSecond() { return local.getSecond(); }
  public int getMillisecond() { return local.getNano() / 1000000; }

  /** Whether the time zone is in daylight saving time at this instant. */
  public boolean inDaylightTime()
  {
    return timeZone.getOffset(millis) != timeZone.getUtcOffset();
  }

  public BAbsTime add(BRelTime duration)
  {
    return new BAbsTime(millis + duration.getMillis(), timeZone);
  }

  public BAbsTime subtract(BRelTime duration)
  {
    return new BAbsTime(millis - duration.getMillis(), timeZone);
  }

  public int compareTo(Object o)
  {
    return Long.compare(millis, ((BAbsTime)o).millis);
  }

  /**
   * Writes the milliseconds and the zone id joined by '@', whereas the framework's BAbsTime writes
   * an ISO 8601 date and time with its offset, so text from one is not read by the other.
   */
  public String encodeToString()
    throws IOException
  {
    return millis + "@" + timeZone.getId();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      int at = s.indexOf('@');
      // The zone id after '@' is dropped, so a decoded time is read in the local zone rather than
      // in the zone it was written with.
      return make(Long.parseLong(at < 0 ? s : s.substring(0, at)));
    }
    catch (NumberFormatException e)
    {
      throw new IOException("Invalid time: " + s);
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BAbsTime) && ((BAbsTime)o).millis == millis;
  }

  public int hashCode()
  {
    return Long.hashCode(millis);
  }

  public String toString()
  {
    return String.format("%04d-%02d-%02d %02d:%02d:%02d", getYear(), getMonth().getOrdinal() + 1, getDay(),
      getHour(), getMinute(), getSecond());
  }
}
