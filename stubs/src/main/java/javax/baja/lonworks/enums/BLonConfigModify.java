// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Whether a configuration parameter may be written or is constant.
 */
public final class BLonConfigModify
  extends BFrozenEnum
{
  public static final BLonConfigModify writable = new BLonConfigModify(0);
  public static final BLonConfigModify constant = new BLonConfigModify(1);

  public static final Type TYPE = Sys.loadType(BLonConfigModify.class);
  public Type getType() { return TYPE; }

  private BLonConfigModify(int ordinal) { super(ordinal); }

  public boolean isConst() { return this == constant; }
}
