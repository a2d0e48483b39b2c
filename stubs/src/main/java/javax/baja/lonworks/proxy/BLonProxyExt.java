// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.proxy;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The proxy extension of a lon point: it stands for one data element (targetName) of one
 * network variable (targetComp) of the point's device, whose facets it keeps (deviceFacets).
 */
public abstract class BLonProxyExt
  extends BProxyExt
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property targetComp = newProperty(0, "", null);
  public static final Property targetName = newProperty(0, "", null);
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public String getTargetComp() { return getString(targetComp); }
  public void setTargetComp(String v) { setString(targetComp, v, null); }
  public void setTargetName(String v) { setString(targetName, v, null); }
  public void setDeviceFacets(BFacets v) { set(deviceFacets, v, null); }

  public static final Type TYPE = Sys.loadType(BLonProxyExt.class);

  /** Fails unless the extension sits on a control point. */
  public void checkStatusValueTypes()
  {
    if (!(getParent() instanceof BControlPoint))
      throw new IllegalStateException(getName() + " is not on a control point");
  }
}
