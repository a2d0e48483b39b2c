// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * How a button is drawn.
 */
public final class BButtonStyle
  extends BFrozenEnum
{
  public static final BButtonStyle toolBar = new BButtonStyle(0);

  public static final Type TYPE = Sys.loadType(BButtonStyle.class);

  private BButtonStyle(int ordinal)
  {
    super(ordinal);
  }
}
