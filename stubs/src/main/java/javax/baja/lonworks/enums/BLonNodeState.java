// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The states a device node can be set to.
 */
public final class BLonNodeState
  extends BFrozenEnum
{
  public static final BLonNodeState configOnline = new BLonNodeState(0);
  public static final BLonNodeState configOffline = new BLonNodeState(1);
  public static final BLonNodeState hardOffline = new BLonNodeState(2);

  public static final Type TYPE = Sys.loadType(BLonNodeState.class);
  public Type getType() { return TYPE; }

  private BLonNodeState(int ordinal) { super(ordinal); }
}
