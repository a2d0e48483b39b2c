// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.proxy;

import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A folder of lon points.
 */
public class BLonPointFolder
  extends BPointFolder
{
  public static final Type TYPE = Sys.loadType(BLonPointFolder.class);
  public Type getType() { return TYPE; }
}
