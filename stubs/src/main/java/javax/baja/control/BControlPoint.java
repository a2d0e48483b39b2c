// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.control;

import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import javax.baja.control.ext.BNullProxyExt;

/**
 * A control point: a value with facets, fed by a proxy extension (none for a plain point).
 */
public abstract class BControlPoint
  extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);

  public BFacets getFacets() { return (BFacets)get(facets); }

  public void setFacets(BFacets v) { set(facets, v, null); }

  /** The point's facets; with slotFacets, laid over the facets of its out slot. */
  public BFacets getFacets(boolean slotFacets)
  {
    Slot out = getSlot("out");
    if (!slotFacets || out == null)
      return getFacets();
    return BFacets.make(getSlotFacets(out), getFacets());
  }

  public BProxyExt getProxyExt() { return (BProxyExt)get(proxyExt); }

  public void setProxyExt(BProxyExt v) { set(proxyExt, v, null); }

  public static final Type TYPE = Sys.loadType(BControlPoint.class);

  public Type getType() { return TYPE; }
}
