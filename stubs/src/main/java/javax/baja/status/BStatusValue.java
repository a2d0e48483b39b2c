// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.status;

import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A value with a status; subclasses declare the "value" property.
 */
public abstract class BStatusValue
  extends BStruct
{
  public static final Property status = newProperty(0, BStatus.ok, null);

  public static final Type TYPE = Sys.loadType(BStatusValue.class);

  public BStatus getStatus()
  {
    return (BStatus)get(status);
  }

  public void setStatus(BStatus v)
  {
    set(status, v, null);
  }

  public abstract Property getValueProperty();

  public BValue getValueValue()
  {
    return get(getValueProperty());
  }

  public void setValueValue(BValue v)
  {
    set(getValueProperty(), v, null);
  }

  public String toString()
  {
    BStatus s = getStatus();
    return s.isOk() ? String.valueOf(getValueValue()) : getValueValue() + " " + s;
  }
}
