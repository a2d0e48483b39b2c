// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.proxy;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The proxy extension of a numeric lon point.
 */
public class BLonFloatProxyExt
  extends BLonProxyExt
{
  public static final Type TYPE = Sys.loadType(BLonFloatProxyExt.class);
  public Type getType() { return TYPE; }
}
