// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.agent;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A graphic view kept as a child of a component, pointing at its px file.
 */
public class BPxView
  extends BComponent
{
  public static final Property pxFile = newProperty(0, BOrd.NULL, null);

  public BOrd getPxFile() { return (BOrd)get(pxFile); }

  public void setPxFile(BOrd v) { set(pxFile, v, null); }

  public static final Type TYPE = Sys.loadType(BPxView.class);

  public Type getType() { return TYPE; }
}
