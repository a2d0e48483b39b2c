// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.control.util;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The argument of a numeric override: the value to hold.
 */
public class BNumericOverride
  extends BStruct
{
  public static final Property value = newProperty(0, 0.0, null);

  public double getValue() { return getDouble(value); }

  public void setValue(double v) { setDouble(value, v, null); }

  public static final Type TYPE = Sys.loadType(BNumericOverride.class);

  public Type getType() { return TYPE; }

  public BNumericOverride()
  {
  }

  public BNumericOverride(double value)
  {
    setValue(value);
  }
}
