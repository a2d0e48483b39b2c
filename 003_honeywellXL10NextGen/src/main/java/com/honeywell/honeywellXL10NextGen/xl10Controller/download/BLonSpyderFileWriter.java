package com.honeywell.honeywellXL10NextGen.xl10Controller.download;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BCompilation;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ICompiler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ISpyderCompile;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.FileVariable;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.shortstack.IShortStack;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.LonNetworkUpload;

import javax.baja.batchJob.BValueList;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.util.LonFile;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * Writes what the compile of a LonWorks controller left in the device's data manager to the
 * device's lon files. The compiled data is the list of store binaries in the order of the store
 * numbers of ICompiler; each store goes to the entry of the model's file table that the device's
 * readers read it from (LonNetworkUpload.fileVariableOf, the application version record for the
 * GUID): the parameter stores (the stores before NV_CONFIG) and the GUID record in the parameter
 * file, the proxy file of the Sylk devices in its own file, every other store in the
 * configuration file. Where the parser names a short-stack generator for the model, a full
 * download, or a quick one after the network interface changed, also writes its image. A full download writes every store, a quick download only the stores whose
 * bit the compile set in the device's binary modified flags.
 */
public class BLonSpyderFileWriter extends BObject implements IDeviceFileWriter
{
  public static final Type TYPE = Sys.loadType(BLonSpyderFileWriter.class);

  public Type getType()
  {
    return TYPE;
  }

  /** Lon file of the configuration stores. */
  public static final int CONFIG_FILE = 1;
  /** Lon file of the parameter stores and of the application GUID record. */
  public static final int PARAM_FILE = 2;
  /** Lon file of the proxies of the Sylk devices. */
  public static final int PROXY_FILE = 3;

  /** The device of the last download and the revision number its controller held before it. */
  private ISpyderDevice device;
  private int revisionNumber;
  private boolean lastDownloadSucceeded;

  public boolean download(ICompiler compiler)
  {
    ISpyderDevice target = ((BCompilation) compiler).objDevice;
    return download(target, target.getSpyderDataManager().getCompiledData(), true);
  }

  public boolean quickDownload(ICompiler compiler)
  {
    ISpyderDevice target = ((BCompilation) compiler).objDevice;
    return quickDownload(target, target.getSpyderDataManager().getCompiledData());
  }

  public boolean download(ISpyderDevice device, BValueList compiledData, boolean restart)
  {
    return write(device, compiledData, null);
  }

  public boolean quickDownload(ISpyderDevice device, BValueList compiledData)
  {
    return write(device, compiledData, ((ISpyderCompile) device).getBinaryModified());
  }

  /**
   * After a successful download the compile and network interface flags of the device are reset
   * and its revision number follows the one the controller held.
   */
  public void endDownload(ICompiler compiler)
  {
    ISpyderDevice target = (compiler instanceof BCompilation && ((BCompilation) compiler).objDevice != null)
      ? ((BCompilation) compiler).objDevice : device;
    if (target != null && lastDownloadSucceeded)
    {
      BSpyderDownloadUtility.resetFlagsAndSetRevisionNumber(target, revisionNumber);
      ((ISpyderCompile) target).setBinaryModified(BBitSet.EMPTY);
    }
    lastDownloadSucceeded = false;
  }

  private boolean write(ISpyderDevice target, BValueList compiledData, BBitSet modified)
  {
    device = target;
    lastDownloadSucceeded = false;
    if (compiledData == null || compiledData.size() == 0)
    {
      BUtilityClass.LOG.error(((BComponent) target).getName() + ": nothing compiled to download");
      return false;
    }
    try
    {
      revisionNumber = readRevisionNumber(target);
      ModelInfo modelInfo = target.getModelInfo(target.getControllerModel(), target.getCompiledFwModel());
      BBlob[] stores = toBlobs(compiledData);
      String[] shortStack = BXL10NextGenParser.getInstance().getShortStackDetails(target.getControllerModel());
      BApplicationLogic[] logic = (BApplicationLogic[]) ((BComponent) target).getChildren(BApplicationLogic.class);
      if (shortStack != null && (modified == null || (logic.length > 0 && logic[0].getShortStackFlag())))
      {
        addShortStackImage((BLonDevice) target, shortStack[0], stores);
        if (modified != null)
          modified = BBitSet.make(BBitSet.make(modified, ICompiler.LON_SI_DATA, true), ICompiler.LON_APP_INIT_DATA, true);
      }
      writeStores(LonFile.createFile((BLonDevice) target), stores, modified, modelInfo);
      lastDownloadSucceeded = true;
      return true;
    }
    catch (Exception e)
    {
      BUtilityClass.LOG.error(((BComponent) target).getName() + ": download failed: " + e.getMessage());
      return false;
    }
  }

  /**
   * Writes the stores to the files, each at the offset of its entry in the model's file table;
   * with modified not null only the stores whose bit is set. A store the files hold no entry for
   * is not written.
   */
  static void writeStores(LonFile lonFile, BBlob[] stores, BBitSet modified, ModelInfo modelInfo) throws Exception
  {
    int[] files = { PARAM_FILE, CONFIG_FILE, PROXY_FILE };
    for (int f = 0; f < files.length; f++)
    {
      lonFile.open(files[f], true, true);
      try
      {
        for (int i = 0; i < stores.length; i++)
        {
          if (fileOf(i) != files[f] || stores[i].copyBytes().length == 0)
            continue;
          if (modified != null && !modified.getBit(i))
            continue;
          // a store the model's files have no place for is not held by the controller
          int offset = offsetOf(i, modelInfo);
          if (offset >= 0)
            lonFile.write(stores[i].copyBytes(), offset);
        }
      }
      finally
      {
        lonFile.close();
      }
    }
  }

  /**
   * The short-stack image of the device, made by the generator the model's short-stack details
   * name (package.Class), as the lon network image and application init data stores.
   */
  private static void addShortStackImage(BLonDevice lonDevice, String className, BBlob[] stores) throws Exception
  {
    int dot = className.indexOf('.');
    IShortStack generator = (IShortStack) Sys.loadClass(className.substring(0, dot), className.substring(dot + 1)).newInstance();
    generator.generateShortStackImage(lonDevice, BXL10NextGenParser.getInstance());
    stores[ICompiler.LON_SI_DATA] = BBlob.make(generator.toNetBytes(0));
    stores[ICompiler.LON_APP_INIT_DATA] = BBlob.make(generator.toNetBytes(1));
  }

  /** The lon file a store goes to. */
  static int fileOf(int store)
  {
    if (store == ICompiler.PROXY_FILE)
      return PROXY_FILE;
    return store < ICompiler.NV_CONFIG || store == ICompiler.APP_GUID ? PARAM_FILE : CONFIG_FILE;
  }

  /**
   * The offset of a store in its file: the offset of its entry in the model's file table (the
   * proxy file starts at 0), or -1 when the table has no entry for it.
   */
  static int offsetOf(int store, ModelInfo modelInfo)
  {
    if (store == ICompiler.PROXY_FILE)
      return 0;
    String name = LonNetworkUpload.fileVariableOf(store);
    FileVariable entry = name == null ? null : modelInfo.getFileVariables(name);
    return entry == null ? -1 : entry.getOffset();
  }

  /** The compiled data as one blob per store number, an empty blob where the compile left none. */
  static BBlob[] toBlobs(BValueList compiledData)
  {
    BBlob[] stores = new BBlob[Math.max(compiledData.size(), ICompiler.MAX_NUM_OF_STORES)];
    for (int i = 0; i < stores.length; i++)
    {
      Object value = i < compiledData.size() ? compiledData.get(i) : null;
      stores[i] = value instanceof BBlob ? (BBlob) value : BBlob.make(new byte[0]);
    }
    return stores;
  }

  /** The revision number the controller holds, or the one the device last wrote if it can't be read. */
  private static int readRevisionNumber(ISpyderDevice target)
  {
    BLonSpyder spyder = (BLonSpyder) target;
    try
    {
      return spyder.getRevisionNumberFromApplVer();
    }
    catch (Exception e)
    {
      return spyder.nRevisionNumber;
    }
  }
}
