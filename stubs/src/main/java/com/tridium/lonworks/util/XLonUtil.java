// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.lonworks.util;

import com.tridium.lonworks.xml.XLonInterfaceFile;
import java.io.IOException;
import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.sys.Property;

/**
 * Turns a device's interface into its XML form.
 */
public final class XLonUtil
{
  private XLonUtil() {}

  public static XLonInterfaceFile deviceToXLonFile(BLonDevice device)
  {
    XLonInterfaceFile file = new XLonInterfaceFile(device.getName());
    for (BINetworkVariable v : device.getNetworkVariables())
    {
      XLonInterfaceFile.Nv nv = new XLonInterfaceFile.Nv();
      nv.name = v.getName();
      nv.config = v.isNetworkConfig();
      nv.index = v.getNvIndex();
      nv.snvt = v.isNetworkConfig() ? ((BNetworkConfig)v).getNcProps().getSnvtType() : ((BNetworkVariable)v).getNvProps().getSnvtType();
      BNvConfigData cd = v.getNvConfigData();
      nv.direction = cd.getDirection().getTag();
      nv.service = cd.getServiceType().getTag();
      for (Property p : ((BLonComponent)v).getDynamicPropertiesArray())
      {
        try
        {
          nv.elements.add(new String[] { p.getName(), p.getFacets().encodeToString() });
        }
        catch (IOException e)
        {
          throw new IllegalStateException(v.getName() + "." + p.getName() + ": " + e.getMessage(), e);
        }
      }
      file.nvs.add(nv);
    }
    return file;
  }
}
