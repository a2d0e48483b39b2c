// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.driver;

import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A device of a driver network, with its status and enabled flag.
 */
public class BDevice
  extends BComponent
{
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Property enabled = newProperty(0, true, null);

  public BStatus getStatus() { return (BStatus)get(status); }

  public void setStatus(BStatus v) { set(status, v, null); }

  public boolean getEnabled() { return getBoolean(enabled); }

  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public static final Type TYPE = Sys.loadType(BDevice.class);

  public Type getType() { return TYPE; }

  public boolean isDisabled()
  {
    return !getEnabled() || getStatus().getBit(BStatus.DISABLED);
  }

  public boolean isDown()
  {
    return getStatus().getBit(BStatus.DOWN);
  }

  public boolean isFault()
  {
    return getStatus().isFault();
  }
}
