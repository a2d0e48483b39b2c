// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.driver.point;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The points extension of a device: the device it sits in, and the types of the device,
 * point folders and proxy extensions it works with.
 */
public abstract class BPointDeviceExt
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BPointDeviceExt.class);

  public Type getType() { return TYPE; }

  public BDevice getDevice()
  {
    for (BComplex c = getParent(); c != null; c = c.getParent())
      if (c instanceof BDevice)
        return (BDevice)c;
    return null;
  }

  public abstract Type getDeviceType();

  public abstract Type getPointFolderType();

  public abstract Type getProxyExtType();
}
