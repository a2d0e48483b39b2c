// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.status;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A string value with a status.
 */
public class BStatusString
  extends BStatusValue
{
  public static final Property value = newProperty(0, "", null);

  public static final Type TYPE = Sys.loadType(BStatusString.class);

  public BStatusString()
  {
  }

  public BStatusString(String v)
  {
    setValue(v);
  }

  public String getValue()
  {
    return getString(value);
  }

  public void setValue(String v)
  {
    setString(value, v);
  }

  public Property getValueProperty()
  {
    return value;
  }
}
