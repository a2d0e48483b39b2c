// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.proxy;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.lonworks.BLonDevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The points of a lon device: control points whose proxy extensions read and write the data
 * elements of the device's network variables, in point folders.
 */
public class BLonPointDeviceExt
  extends BPointDeviceExt
{
  public static final Type TYPE = Sys.loadType(BLonPointDeviceExt.class);
  public Type getType() { return TYPE; }

  public Type getDeviceType() { return BLonDevice.TYPE; }
  public Type getPointFolderType() { return BLonPointFolder.TYPE; }
  public Type getProxyExtType() { return BLonProxyExt.TYPE; }
}
