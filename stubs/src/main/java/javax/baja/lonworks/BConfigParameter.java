// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

import javax.baja.lonworks.datatypes.BConfigProps;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A configuration parameter of a device, kept in one of the device's files (see BConfigProps):
 * its data elements are its dynamic properties.
 */
public class BConfigParameter
  extends BLonComponent
{
  public static final Property configProps = newProperty(0, new BConfigProps(), null);

  public BConfigProps getConfigProps() { return (BConfigProps)get(configProps); }

  public static final Type TYPE = Sys.loadType(BConfigParameter.class);
  public Type getType() { return TYPE; }
}
