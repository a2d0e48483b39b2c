// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * When a scroll pane shows its scroll bars.
 */
public final class BScrollBarPolicy
  extends BFrozenEnum
{
  public static final BScrollBarPolicy asNeeded = new BScrollBarPolicy(0);
  public static final BScrollBarPolicy never = new BScrollBarPolicy(1);

  public static final Type TYPE = Sys.loadType(BScrollBarPolicy.class);

  private BScrollBarPolicy(int ordinal)
  {
    super(ordinal);
  }
}
