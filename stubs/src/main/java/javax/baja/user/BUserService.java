// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.user;

import javax.baja.sys.BComponent;
import javax.baja.sys.BIService;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The station's service that holds its users (as child components).
 */
public class BUserService
  extends BComponent
  implements BIService
{
  public static final Type TYPE = Sys.loadType(BUserService.class);

  private boolean serviceRunning;

  public Type[] getServiceTypes()
  {
    return new Type[] { TYPE };
  }

  public void serviceStarted()
    throws Exception
  {
    serviceRunning = true;
  }

  public void serviceStopped()
    throws Exception
  {
    serviceRunning = false;
  }
}
