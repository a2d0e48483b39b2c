package com.honeywell.honeywellXL10NextGen.xl10virtual;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.baja.io.BogDecoder;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.util.BUuid;

/**
 * The logic of a device that is not loaded lives in a file of its own (its virtual file), named
 * after the device's virtual file id. This class finds those files, reads logic back from them,
 * finds the virtual parent of a component and gives the context used while logic is loaded.
 */
public final class VirtualSupport
{
  /** Folder, below the station home (or the install home without a station), of the virtual files. */
  static final String FOLDER = "xl10virtual";
  private static final String LOAD_FACET = "xl10VirtualLoad";

  private static final Context loadContext =
    new BasicContext(BFacets.make(LOAD_FACET, BBoolean.TRUE));

  public static boolean flipped;

  private VirtualSupport()
  {
  }

  /** The context of changes made while logic is loaded from or put back to its virtual file. */
  public static Context getLoadContext()
  {
    return loadContext;
  }

  public static boolean isLoadContext(Context cx)
  {
    return cx != null && cx.getFacets() != null && cx.getFacets().getb(LOAD_FACET, false);
  }

  /** True when the component is not part of the running station (a library or palette space). */
  public static boolean isInLibrary(BComponent component)
  {
    if (component == null || component.getComponentSpace() == null)
      return false;
    BStation station = Sys.getStation();
    return station == null || component.getComponentSpace() != station.getComponentSpace();
  }

  /** The nearest ancestor of the component that keeps its logic in a virtual file. */
  public static BIXL10VirtualParent getVirtualParent(BComponent component)
  {
    for (BComplex c = (component == null) ? null : component.getParent(); c != null; c = c.getParent())
    {
      if (c instanceof BIXL10VirtualParent)
        return (BIXL10VirtualParent)c;
    }
    return null;
  }

  /** The nav ord of a component below a virtual parent: the parent's ord and the slot names below it. */
  public static BOrd getChildNavOrd(BComponent component)
  {
    BIXL10VirtualParent parent = getVirtualParent(component);
    if (parent == null)
      return component.getAbsoluteOrd();
    StringBuffer body = new StringBuffer();
    for (BComplex c = component; c != null && c != parent; c = c.getParent())
      body.insert(0, c.getName()).insert(0, '/');
    return BOrd.make(parent.getNavOrd() + "|" + BXL10VirtualScheme.SCHEMEID + ':' + body.substring(1));
  }

  /** The folder of the virtual files. */
  static File getVirtualFolder()
  {
    File home = (Sys.getStation() != null) ? Sys.getStationHome() : Sys.getBajaHome();
    return new File(home, FOLDER);
  }

  /** The end of the name of a virtual file, after the id: the one the logic writes its file with. */
  static String getExtension()
  {
    return BApplicationLogic.getVirtualFileExtension();
  }

  /** The virtual file of the given id (it need not exist). */
  public static File getXL10VirtualFile(BUuid id)
  {
    if (id == null || id.equals(BUuid.NULL))
      return null;
    return new File(getVirtualFolder(), id.toString() + getExtension());
  }

  /** Makes sure the folder of the virtual files exists. */
  public static void verifySpyderVirtualFiles()
  {
    File folder = getVirtualFolder();
    if (!folder.isDirectory() && !folder.mkdirs())
      throw new IllegalStateException("cannot create " + folder);
  }

  /** Reads the component stored in the file; null when it is not a virtual parent. */
  public static BIXL10VirtualParent getComponentFromBog(File file) throws Exception
  {
    if (file == null || !file.exists())
      return null;
    BObject root;
    InputStream in = new FileInputStream(file);
    try
    {
      root = new BogDecoder(in).decodeDocument();
    }
    finally
    {
      in.close();
    }
    return (root instanceof BIXL10VirtualParent) ? (BIXL10VirtualParent)root : null;
  }

  /** Reads the application logic stored under the given id; null when there is none. */
  public static BApplicationLogic getApplicationLogicFromBog(BUuid id) throws Exception
  {
    BIXL10VirtualParent parent = getComponentFromBog(getXL10VirtualFile(id));
    return (parent instanceof BApplicationLogic) ? (BApplicationLogic)parent : null;
  }
}
