// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.control.ext;

import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The proxy extension of a point that no driver feeds.
 */
public class BNullProxyExt
  extends BProxyExt
{
  public static final Type TYPE = Sys.loadType(BNullProxyExt.class);

  public Type getType() { return TYPE; }
}
