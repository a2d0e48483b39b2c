// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.timezone;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BMonth;
import javax.baja.sys.BTime;
import javax.baja.sys.BWeekday;

/**
 * When daylight saving starts or ends: a time on either an exact day of a month or the n-th
 * weekday of a month.
 */
public final class DstRule
{
  private final BTime time;
  private final BMonth month;
  private final int day;
  private final int week;
  private final BWeekday weekday;

  private DstRule(BTime time, BMonth month, int day, int week, BWeekday weekday)
  {
    this.time = time;
    this.month = month;
    this.day = day;
    this.week = week;
    this.weekday = weekday;
  }

  public static DstRule makeExact(BTime time, BMonth month, int day)
  {
    return new DstRule(time, month, day, 0, null);
  }

  public static DstRule makeWeekday(BTime time, int week, BWeekday weekday, BMonth month)
  {
    return new DstRule(time, month, 0, week, weekday);
  }

  public BTime getTime() { return time; }
  public BMonth getMonth() { return month; }
  public int getDay() { return day; }
  public int getWeek() { return week; }
  public BWeekday getWeekday() { return weekday; }

  /** The instant the rule names in the given year, read in standard time of the zone. */
  long getMillis(int year, BTimeZone zone)
  {
    int d = day;
    if (weekday != null)
    {
      int first = BAbsTime.getWeekday(year, month, 1).getOrdinal();
      d = 1 + ((weekday.getOrdinal() - first + 7) % 7) + 7 * (Math.max(week, 1) - 1);
      int last = BAbsTime.getDaysInMonth(year, month);
      while (d > last)
        d -= 7;
    }
    BTimeZone std = BTimeZone.make(zone.getId(), zone.getUtcOffset(), 0, null, null);
    return BAbsTime.make(year, month, d, time.getHour(), time.getMinute(), time.getSecond(), 0, std).getMillis();
  }

  public String toString()
  {
    return (weekday != null ? week + " " + weekday : String.valueOf(day)) + " " + month + " " + time;
  }
}
