// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.lonworks.datatypes.BNvProps;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A network variable of a device: its data elements are its dynamic properties.
 */
public class BNetworkVariable
  extends BLonComponent
  implements BINetworkVariable
{
  public static final Property nvProps = newProperty(0, new BNvProps(), null);
  public static final Property nvConfigData = newProperty(0, new BNvConfigData(), null);

  public BNvProps getNvProps() { return (BNvProps)get(nvProps); }
  public BNvConfigData getNvConfigData() { return (BNvConfigData)get(nvConfigData); }

  public void setNvProps(BNvProps v) { set(nvProps, v, null); }
  public void setNvConfigData(BNvConfigData v) { set(nvConfigData, v, null); }
  public void setNvIndex(int index) { getNvProps().setNvIndex(index); }

  public static final Type TYPE = Sys.loadType(BNetworkVariable.class);
  public Type getType() { return TYPE; }

  public boolean isNetworkVariable() { return true; }
  public boolean isNetworkConfig() { return false; }
  public int getNvIndex() { return getNvProps().getNvIndex(); }
  public int getSnvtType() { return getNvProps().getSnvtType(); }
}
