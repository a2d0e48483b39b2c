// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A control point whose value is a number with a status.
 */
public class BNumericPoint
  extends BControlPoint
{
  public static final Property out = newProperty(0, new BStatusNumeric(0.0, BStatus.nullStatus), null);

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

  public void setOut(BStatusNumeric v) { set(out, v, null); }

  public static final Type TYPE = Sys.loadType(BNumericPoint.class);

  public Type getType() { return TYPE; }
}
