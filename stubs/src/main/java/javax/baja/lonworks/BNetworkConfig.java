// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

import javax.baja.lonworks.datatypes.BNcProps;
import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A network configuration variable of a device: its data elements are its dynamic properties.
 */
public class BNetworkConfig
  extends BLonComponent
  implements BINetworkVariable
{
  public static final Property ncProps = newProperty(0, new BNcProps(), null);
  public static final Property nvConfigData = newProperty(0, new BNvConfigData(), null);

  public BNcProps getNcProps() { return (BNcProps)get(ncProps); }
  public BNvConfigData getNvConfigData() { return (BNvConfigData)get(nvConfigData); }

  public void setNcProps(BNcProps v) { set(ncProps, v, null); }
  public void setNvConfigData(BNvConfigData v) { set(nvConfigData, v, null); }
  public void setNvIndex(int index) { getNcProps().setNvIndex(index); }

  public static final Type TYPE = Sys.loadType(BNetworkConfig.class);
  public Type getType() { return TYPE; }

  public boolean isNetworkVariable() { return false; }
  public boolean isNetworkConfig() { return true; }
  public int getNvIndex() { return getNcProps().getNvIndex(); }
  public int getSnvtType() { return getNcProps().getSnvtType(); }
}
