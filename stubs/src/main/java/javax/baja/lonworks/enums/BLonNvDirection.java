// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The direction of a network variable.
 */
public final class BLonNvDirection
  extends BFrozenEnum
{
  public static final BLonNvDirection input = new BLonNvDirection(0);
  public static final BLonNvDirection output = new BLonNvDirection(1);

  public static final Type TYPE = Sys.loadType(BLonNvDirection.class);
  public Type getType() { return TYPE; }

  private BLonNvDirection(int ordinal) { super(ordinal); }
}
