// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The empty widget: stands where no widget is.
 */
public class BNullWidget
  extends BWidget
{
  public static final Type TYPE = Sys.loadType(BNullWidget.class);

  public boolean isNull()
  {
    return true;
  }
}
