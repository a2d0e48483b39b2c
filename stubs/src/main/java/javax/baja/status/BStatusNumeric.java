// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.status;

import javax.baja.sys.BDouble;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A double value with a status.
 */
public class BStatusNumeric
  extends BStatusValue
{
  public static final Property value = newProperty(0, 0.0, null);

  public static final Type TYPE = Sys.loadType(BStatusNumeric.class);

  public BStatusNumeric()
  {
  }

  public BStatusNumeric(double v)
  {
    setValue(v);
  }

  public BStatusNumeric(double v, BStatus s)
  {
    setValue(v);
    setStatus(s);
  }

  public double getValue()
  {
    return getDouble(value);
  }

  public void setValue(double v)
  {
    setDouble(value, v);
  }

  public double getNumeric()
  {
    return getValue();
  }

  public Property getValueProperty()
  {
    return value;
  }

  /** Takes any number (a BFloat, BInteger ...) as the double value. */
  public void setValueValue(BValue v)
  {
    setValue(((BNumber)v).getDouble());
  }

  public BValue getValueValue()
  {
    return BDouble.make(getValue());
  }
}
