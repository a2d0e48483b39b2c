// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Side where tabs are placed.
 */
public final class BAlign
  extends BFrozenEnum
{
  public static final BAlign top = new BAlign(0);

  public static final Type TYPE = Sys.loadType(BAlign.class);

  private BAlign(int ordinal)
  {
    super(ordinal);
  }
}
