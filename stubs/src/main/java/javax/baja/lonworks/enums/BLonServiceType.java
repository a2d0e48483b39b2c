// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The message services of a network variable, by their service code (acked 0, repeated 1,
 * unacked 2).
 */
public final class BLonServiceType
  extends BFrozenEnum
{
  public static final BLonServiceType acked = new BLonServiceType(0);
  public static final BLonServiceType unackedRpt = new BLonServiceType(1);
  public static final BLonServiceType unacked = new BLonServiceType(2);

  public static final Type TYPE = Sys.loadType(BLonServiceType.class);
  public Type getType() { return TYPE; }

  private BLonServiceType(int ordinal) { super(ordinal); }
}
