// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.datatypes;

import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The network configuration of a variable: direction, service, authentication and selector (a
 * selector below 0x3000 is bound).
 */
public class BNvConfigData
  extends BStruct
{
  public static final Property direction = newProperty(0, BLonNvDirection.input, null);
  public static final Property serviceType = newProperty(0, BLonServiceType.acked, null);
  public static final Property authenticated = newProperty(0, false, null);
  public static final Property selector = newProperty(0, 0x3fff, null);

  public BLonNvDirection getDirection() { return (BLonNvDirection)get(direction); }
  public BLonServiceType getServiceType() { return (BLonServiceType)get(serviceType); }
  public boolean getAuthenticated() { return getBoolean(authenticated); }
  public int getSelector() { return getInt(selector); }

  public void setDirection(BLonNvDirection v) { set(direction, v, null); }
  public void setServiceType(BLonServiceType v) { set(serviceType, v, null); }

  public boolean isBoundNv() { return getSelector() < 0x3000; }

  public static final Type TYPE = Sys.loadType(BNvConfigData.class);
  public Type getType() { return TYPE; }
}
