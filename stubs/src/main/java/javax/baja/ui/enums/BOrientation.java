// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Horizontal or vertical.
 */
public final class BOrientation
  extends BFrozenEnum
{
  public static final BOrientation horizontal = new BOrientation(0);
  public static final BOrientation vertical = new BOrientation(1);

  public static final Type TYPE = Sys.loadType(BOrientation.class);

  private BOrientation(int ordinal)
  {
    super(ordinal);
  }
}
