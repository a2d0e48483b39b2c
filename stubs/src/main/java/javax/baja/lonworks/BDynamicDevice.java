// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

import com.tridium.lonworks.xml.XLonInterfaceFile;
import java.io.File;
import javax.baja.lonworks.datatypes.BImportParameters;
import javax.baja.lonworks.datatypes.BNcProps;
import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.lonworks.datatypes.BNvProps;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonByteArray;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.naming.BOrd;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A lon device whose interface (its network and configuration variables) is imported from an XML
 * file of this machine in the form XLonInterfaceFile describes.
 */
public abstract class BDynamicDevice
  extends BLonDevice
{
  public static final Type TYPE = Sys.loadType(BDynamicDevice.class);

  /** The file the device's interface comes from. */
  public abstract BOrd getXmlFile();

  public abstract void setXmlFile(BOrd v);

  /**
   * Makes the variables the file names: each one replaces a child of the same name; unless the
   * parameters keep the existing ones, the variables the file does not name are removed; if the
   * parameters say so, each new variable's value is then read from the device.
   */
  public void doImportXml(BImportParameters im)
  {
    XLonInterfaceFile xml;
    File file = toFile(im.getXmlFile());
    try
    {
      xml = XLonInterfaceFile.read(file);
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("cannot read " + file + ": " + e, e);
    }
    if (!im.getKeepExisting())
    {
      for (BINetworkVariable v : getNetworkVariables())
        remove(v.getName());
    }
    for (XLonInterfaceFile.Nv nv : xml.nvs)
    {
      BLonComponent c;
      BNvConfigData cd;
      if (nv.config)
      {
        BNetworkConfig nc = new BNetworkConfig();
        BNcProps props = new BNcProps();
        props.setInt(BNcProps.nvIndex, nv.index, null);
        props.setInt(BNcProps.snvtType, nv.snvt, null);
        nc.set(BNetworkConfig.ncProps, props);
        cd = nc.getNvConfigData();
        c = nc;
      }
      else
      {
        BNetworkVariable v = new BNetworkVariable();
        BNvProps props = new BNvProps();
        props.setInt(BNvProps.nvIndex, nv.index, null);
        props.setInt(BNvProps.snvtType, nv.snvt, null);
        v.set(BNetworkVariable.nvProps, props);
        cd = v.getNvConfigData();
        c = v;
      }
      cd.set(BNvConfigData.direction, BEnumRange.make(BLonNvDirection.TYPE).get(nv.direction));
      cd.set(BNvConfigData.serviceType, BEnumRange.make(BLonServiceType.TYPE).get(nv.service));
      for (String[] e : nv.elements)
      {
        BFacets f;
        try
        {
          f = (BFacets)BFacets.NULL.decodeFromString(e[1]);
        }
        catch (Exception ex)
        {
          throw new IllegalArgumentException(file + ": facets of " + nv.name + "." + e[0] + ": " + ex, ex);
        }
        c.add(e[0], defaultValue(LonFacetsUtil.getElementType(f)), 0, f, null);
      }
      if (get(nv.name) != null)
        remove(nv.name);
      add(nv.name, c);
      if (im.getReadValues())
        c.forceRead();
    }
  }

  private static BLonPrimitive defaultValue(BLonElementType t)
  {
    if (t == BLonElementType.e8 || t == BLonElementType.eb)
      return BLonEnum.DEFAULT;
    if (t == BLonElementType.b8 || t == BLonElementType.bb)
      return BLonBoolean.DEFAULT;
    if (t == BLonElementType.st)
      return BLonString.DEFAULT;
    if (t == BLonElementType.na)
      return BLonByteArray.DEFAULT;
    return BLonFloat.DEFAULT;
  }

  /** The file of an ord "file:path" (or a plain path); "^" and relative paths start at the host's home. */
  private static File toFile(BOrd ord)
  {
    String s = ord.toString();
    if (s.startsWith("file:"))
      s = s.substring(5);
    if (s.startsWith("^"))
      s = s.substring(1);
    File f = new File(s);
    return f.isAbsolute() ? f : new File(Sys.getBajaHome(), s);
  }
}
