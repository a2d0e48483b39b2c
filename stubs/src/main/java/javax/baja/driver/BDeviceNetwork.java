// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A network of devices; the devices are its child components.
 */
public class BDeviceNetwork
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BDeviceNetwork.class);

  public Type getType() { return TYPE; }
}
