// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The station's folder of driver networks.
 */
public class BDriverContainer
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BDriverContainer.class);

  public Type getType() { return TYPE; }
}
