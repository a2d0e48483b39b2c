// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.driver.loadable;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The argument of a download action.
 */
public class BDownloadParameters
  extends BStruct
{
  public static final Property recursive = newProperty(0, true, null);

  public boolean getRecursive() { return getBoolean(recursive); }

  public void setRecursive(boolean v) { setBoolean(recursive, v, null); }

  public static final Type TYPE = Sys.loadType(BDownloadParameters.class);

  public Type getType() { return TYPE; }

  public BDownloadParameters()
  {
  }

  public BDownloadParameters(boolean recursive)
  {
    setRecursive(recursive);
  }
}
