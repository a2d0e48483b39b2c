// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A folder that may hold components of any type.
 */
public class BUnrestrictedFolder
  extends BFolder
{
  public static final Type TYPE = Sys.loadType(BUnrestrictedFolder.class);
}
