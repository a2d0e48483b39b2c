// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.sys.BInterface;

/**
 * A network variable or network configuration variable of a device.
 */
public interface BINetworkVariable
  extends BInterface
{
  boolean isNetworkVariable();
  boolean isNetworkConfig();
  String getName();
  int getNvIndex();
  int getSnvtType();
  BLonData getData();
  BNvConfigData getNvConfigData();
}
