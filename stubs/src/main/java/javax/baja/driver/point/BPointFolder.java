// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.driver.point;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A folder of points under a device's points extension.
 */
public class BPointFolder
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BPointFolder.class);

  public Type getType() { return TYPE; }

  public BDevice getDevice()
  {
    for (BComplex c = getParent(); c != null; c = c.getParent())
      if (c instanceof BDevice)
        return (BDevice)c;
    return null;
  }
}
