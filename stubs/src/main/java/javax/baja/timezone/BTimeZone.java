// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.timezone;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A time zone: an id, a standard offset from UTC and, between two rules, a daylight offset
 * added to it. The local zone follows this machine's zone.
 */
public final class BTimeZone
  extends BSimple
{
  private static final BTimeZone LOCAL = new BTimeZone(ZoneId.systemDefault().getId(), 0, 0, null, null);

  public static final BTimeZone DEFAULT = LOCAL;
  public static final Type TYPE = Sys.loadType(BTimeZone.class);

  private final String id;
  private final int utcOffset;
  private final int daylightAdjustment;
  private final DstRule startRule;
  private final DstRule endRule;

  private BTimeZone(String id, int utcOffset, int daylightAdjustment, DstRule startRule, DstRule endRule)
  {
    this.id = id;
    this.utcOffset = utcOffset;
    this.daylightAdjustment = daylightAdjustment;
    this.startRule = startRule;
    this.endRule = endRule;
  }

  public static BTimeZone make(String id, int utcOffset, int daylightAdjustment, DstRule startRule, DstRule endRule)
  {
    return new BTimeZone(id, utcOffset, daylightAdjustment, startRule, endRule);
  }

  public static BTimeZone getLocal()
  {
    return LOCAL;
  }

  public String getId()
  {
    return id;
  }

  /** The standard offset from UTC in milliseconds. */
  public int getUtcOffset()
  {
    if (this == LOCAL)
      return ZoneId.systemDefault().getRules().getStandardOffset(Instant.now()).getTotalSeconds() * 1000;
    return utcOffset;
  }

  public int getDaylightAdjustment()
  {
    if (this == LOCAL)
      return (int)ZoneId.systemDefault().getRules().getDaylightSavings(Instant.now()).toMillis();
    return daylightAdjustment;
  }

  /** The whole offset from UTC at the given instant, daylight saving included. */
  public int getOffset(long millis)
  {
    if (this == LOCAL)
      return ZoneId.systemDefault().getRules().getOffset(Instant.ofEpochMilli(millis)).getTotalSeconds() * 1000;
    if (startRule == null || endRule == null || daylightAdjustment == 0)
      return utcOffset;
    BAbsTime std = BAbsTime.make(millis, new BTimeZone(id, utcOffset, 0, null, null));
    long start = startRule.getMillis(std.getYear(), this);
    long end = endRule.getMillis(std.getYear(), this);
    boolean inDst = (start <= end) ? (millis >= start && millis < end) : (millis >= start || millis < end);
    return inDst ? utcOffset + daylightAdjustment : utcOffset;
  }

  public String encodeToString()
    throws IOException
  {
    return id;
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    return s.equals(LOCAL.id) ? LOCAL : make(s, 0, 0, null, null);
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof BTimeZone))
      return false;
    BTimeZone z = (BTimeZone)o;
    return z.id.equals(id) && z.utcOffset == utcOffset && z.daylightAdjustment == daylightAdjustment;
  }

  public int hashCode()
  {
    return id.hashCode();
  }

  public String toString()
  {
    return id;
  }
}
