// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The network management settings of a lon network.
 */
public class BLonNetmgmt
  extends BStruct
{
  public static final Property authenticate = newProperty(0, false, null);

  public boolean getAuthenticate() { return getBoolean(authenticate); }

  public static final Type TYPE = Sys.loadType(BLonNetmgmt.class);
  public Type getType() { return TYPE; }
}
