// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.log.Log;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A lon network holding lon devices. No lon network is attached to this machine: its link
 * answers no message.
 */
public class BLonNetwork
  extends BDeviceNetwork
{
  public static final Property lonNetmgmt = newProperty(0, new BLonNetmgmt(), null);

  public BLonNetmgmt getLonNetmgmt() { return (BLonNetmgmt)get(lonNetmgmt); }

  public static final Type TYPE = Sys.loadType(BLonNetwork.class);
  public Type getType() { return TYPE; }

  private final LonComm comm = new LonComm(this);

  public LonComm lonComm()
  {
    return comm;
  }

  public Log log()
  {
    return Log.getLog("lonworks");
  }
}
