// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * How an image is scaled.
 */
public final class BScaleMode
  extends BFrozenEnum
{
  public static final BScaleMode none = new BScaleMode(0);

  public static final Type TYPE = Sys.loadType(BScaleMode.class);

  private BScaleMode(int ordinal)
  {
    super(ordinal);
  }
}
