package com.honeywell.honeywellXL10NextGen.sylkio.devices;

import javax.baja.xml.XElem;

/**
 * The descriptor of a Sylk IO device: an element holding deviceInfo, models (the controller
 * models that support the device), networkInterface (its interface fields) and sylkFiles (the
 * files its compiler makes).
 */
public class SylkDeviceDescriptor
{
  private final SDDDeviceInfo deviceInfo;
  private final SDDModelInfo[] supportedSpyderModels;
  private final SDDNetworkInterfaceInfo networkInterfaceInfo;
  private final XElem sylkFiles;

  public SylkDeviceDescriptor(XElem root)
  {
    XElem info = root.elem("deviceInfo");
    if (info == null)
      throw new IllegalArgumentException("no deviceInfo");
    deviceInfo = new SDDDeviceInfo(info);
    XElem[] models = children(root, "models");
    supportedSpyderModels = new SDDModelInfo[models.length];
    for (int i = 0; i < models.length; i++)
      supportedSpyderModels[i] = new SDDModelInfo(models[i]);
    networkInterfaceInfo = new SDDNetworkInterfaceInfo(children(root, "networkInterface"));
    sylkFiles = root.elem("sylkFiles");
  }

  static XElem[] children(XElem parent, String name)
  {
    XElem group = parent.elem(name);
    return group == null ? new XElem[0] : group.elems();
  }

  public SDDDeviceInfo getDeviceInfo() { return deviceInfo; }

  public SDDModelInfo[] getSupportedSpyderModels() { return supportedSpyderModels; }

  public SDDNetworkInterfaceInfo getNetworkInterfaceInfo() { return networkInterfaceInfo; }

  public XElem getSylkFiles() { return sylkFiles; }
}
