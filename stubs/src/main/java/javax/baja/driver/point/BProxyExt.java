// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.driver.point;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The extension of a point that ties it to a device's data.
 */
public class BProxyExt
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BProxyExt.class);

  public Type getType() { return TYPE; }
}
