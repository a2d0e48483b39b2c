package com.honeywell.honeywellXL10NextGen.xl10Controller.download;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BCompilation;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ICompiler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ISpyderCompile;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.shortstack.IShortStack;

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
 * numbers of ICompiler; the parameter stores (the stores before NV_CONFIG) and the application
 * GUID record go to the parameter file, every other store to the configuration file, each store
 * right after the one before it in the same file. A full download writes every store, a quick
 * download only the stores whose bit the compile set in the device's binary modified flags. When
 * the network interface of the application changed (or on a full download) the short-stack image
 * of the device is generated and written in the stores LON_SI_DATA and LON_APP_INIT_DATA.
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
    return write(device, compiledData, null, restart);
  }

  public boolean quickDownload(ISpyderDevice device, BValueList compiledData)
  {
    return write(device, compiledData, ((ISpyderCompile) device).getBinaryModified(), false);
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

  private boolean write(ISpyderDevice target, BValueList compiledData, BBitSet modified, boolean full)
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
      BBlob[] stores = toBlobs(compiledData);
      BApplicationLogic logic = findApplicationLogic(target);
      if (full || (logic != null && logic.getShortStackFlag()))
      {
        addShortStackImage((BLonDevice) target, stores);
        if (modified != null)
        {
          modified = BBitSet.make(modified, ICompiler.LON_SI_DATA, true);
          modified = BBitSet.make(modified, ICompiler.LON_APP_INIT_DATA, true);
        }
      }
      writeStores(LonFile.createFile((BLonDevice) target), stores, modified);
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
   * Writes the stores to the files, each at the offset its layout gives; with modified not null
   * only the stores whose bit is set.
   */
  static void writeStores(LonFile lonFile, BBlob[] stores, BBitSet modified) throws Exception
  {
    int[][] layout = layout(stores);
    int[] files = { PARAM_FILE, CONFIG_FILE };
    for (int f = 0; f < files.length; f++)
    {
      lonFile.open(files[f], true, true);
      try
      {
        for (int i = 0; i < stores.length; i++)
        {
          if (layout[i][0] != files[f] || stores[i].copyBytes().length == 0)
            continue;
          if (modified != null && !modified.getBit(i))
            continue;
          lonFile.write(stores[i].copyBytes(), layout[i][1]);
        }
      }
      finally
      {
        lonFile.close();
      }
    }
  }

  /** File and offset of every store: the stores of a file lie one after the other in store order. */
  static int[][] layout(BBlob[] stores)
  {
    int[][] layout = new int[stores.length][2];
    int paramOffset = 0;
    int configOffset = 0;
    for (int i = 0; i < stores.length; i++)
    {
      if (isParamStore(i))
      {
        layout[i][0] = PARAM_FILE;
        layout[i][1] = paramOffset;
        paramOffset += stores[i].copyBytes().length;
      }
      else
      {
        layout[i][0] = CONFIG_FILE;
        layout[i][1] = configOffset;
        configOffset += stores[i].copyBytes().length;
      }
    }
    return layout;
  }

  static boolean isParamStore(int store)
  {
    return store < ICompiler.NV_CONFIG || store == ICompiler.APP_GUID;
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

  /**
   * Generates the short-stack image of the device with the generator the models file names for
   * its controller model, and puts its two parts in the stores LON_SI_DATA and LON_APP_INIT_DATA.
   */
  private void addShortStackImage(BLonDevice lonDevice, BBlob[] stores) throws Exception
  {
    BXL10NextGenParser parser = BXL10NextGenParser.getInstance();
    String className = parser.getShortStackDetails(((ISpyderDevice) lonDevice).getControllerModel())[0];
    int dot = className.indexOf('.');
    Class generatorClass = Sys.loadClass(className.substring(0, dot), className.substring(dot + 1));
    if (!IShortStack.class.isAssignableFrom(generatorClass))
      throw new IllegalStateException(className + " does not make short-stack images");
    IShortStack generator = (IShortStack) generatorClass.newInstance();
    generator.generateShortStackImage(lonDevice, parser);
    stores[ICompiler.LON_SI_DATA] = BBlob.make(generator.toNetBytes(0));
    stores[ICompiler.LON_APP_INIT_DATA] = BBlob.make(generator.toNetBytes(1));
  }

  private static BApplicationLogic findApplicationLogic(ISpyderDevice target)
  {
    BApplicationLogic[] logics = (BApplicationLogic[]) ((BComponent) target).getChildren(BApplicationLogic.class);
    return logics.length > 0 ? logics[0] : null;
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
