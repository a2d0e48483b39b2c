// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;

/**
 * Keeps the addressing data of the lon devices.
 */
public final class AddressManager
{
  /** Context of a change to a device's data that is a record of the device's own state, so nothing is sent to it. */
  public static final Context noDeviceChange = new BasicContext();

  private AddressManager() {}
}
