// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.batchJob;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An ordered list of values, kept as the component's dynamic properties.
 */
public class BValueList
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BValueList.class);

  public Type getType() { return TYPE; }

  public int size()
  {
    return getDynamicPropertiesArray().length;
  }

  public BValue get(int index)
  {
    return get(getDynamicPropertiesArray()[index]);
  }

  public void add(BValue value)
  {
    add(null, value);
  }
}
