/*
 * Keeps a spyderData child on the device and named folders inside it. Each is created the first
 * time any member touches it, getters included. The compiled binaries sit under the container's
 * value list key. Proxy offset maps become folders of offset and length entries, and offsets and
 * limits become float slots. The daylight saving, schedule, parameter and NVRAM updates store
 * nothing here; they only set the device's compile status flag. Writing binaries to disk reads the
 * given list and nothing from the container.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.manager;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.Map;

import javax.baja.batchJob.BValueList;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFloat;
import javax.baja.sys.Sys;

/**
 * Keeps the data a device's compile produced, in a BSpyderDataContainer child of the device: the
 * compiled binaries in store order, the proxy file offsets and the sensor offsets and limits set
 * from outside the tool. A change that the binaries must follow (daylight saving, schedules,
 * parameters, NVRAM values, offsets) marks the device's compile dirty, so that the next compile
 * makes them again.
 */
public class SpyderDataManager implements ISpyderDataManager
{
  static final String CONTAINER = "spyderData";
  static final String FULL_PROXY = "fullProxyDataInfo";
  static final String OPTIMIZED_PROXY = "optimizedProxyDataInfo";
  static final String CRC_PROXY = "crcCorrectionProxyDataInfo";
  static final String AI_OFFSETS = "aiOffsets";
  static final String NS_LIST = "nsList";
  static final String PROXY_FILE = "proxyFile";

  /** Compile status flag value of a compile that must be done again. */
  private static final int DIRTY_COMPILE = 3;

  private final ISpyderDevice device;

  public SpyderDataManager(ISpyderDevice device)
  {
    this.device = device;
  }

  /**
   * Runs on every access, so even a getter adds the container when it is absent. The new child is
   * added with slot flags 4.
   */
  private BComponent container()
  {
    BComponent owner = (BComponent) device;
    BComponent c = (BComponent) owner.get(CONTAINER);
    if (c == null)
    {
      c = new BSpyderDataContainer();
      owner.add(CONTAINER, c, 4);
    }
    return c;
  }

  /**
   * Returns the named folder, adding an empty BComponent when it is absent. storeProxyInfo removes
   * the folder first so it starts empty; the offset lists instead update slots in place.
   */
  private BComponent folder(String name)
  {
    BComponent c = container();
    BComponent f = (BComponent) c.get(name);
    if (f == null)
    {
      f = new BComponent();
      c.add(name, f);
    }
    return f;
  }

  /**
   * An absent name is skipped, so clearing something never stored does nothing.
   */
  private void remove(String name)
  {
    if (container().get(name) != null)
      container().remove(name);
  }

  private void markDirty()
  {
    device.setCompileStatusFlag(DIRTY_COMPILE);
  }

  /**
   * The old list is removed before the null check. A null argument therefore clears the stored
   * binaries and returns false. A non-null list is stored even when empty, and
   * isCompiledDataAvailable then reports false.
   */
  public boolean storeCompiledData(BValueList compiledData)
  {
    remove(BSpyderDataContainer.getValueListKey());
    if (compiledData == null)
      return false;
    container().add(BSpyderDataContainer.getValueListKey(), compiledData);
    return true;
  }

  /**
   * A null element becomes an empty blob so that every store keeps its index. For example, {a,
   * null, c} is stored as three entries {a, empty, c}.
   */
  public void storeCompiledData(BBlob[] logicBlockObjectsData)
  {
    BValueList list = new BValueList();
    for (int i = 0; i < logicBlockObjectsData.length; i++)
      list.add(logicBlockObjectsData[i] == null ? BBlob.make(new byte[0]) : logicBlockObjectsData[i]);
    storeCompiledData(list);
  }

  public BValueList getCompiledData()
  {
    return (BValueList) container().get(BSpyderDataContainer.getValueListKey());
  }

  public boolean isCompiledDataAvailable()
  {
    BValueList data = getCompiledData();
    return data != null && data.size() > 0;
  }

  public void removeNSList()
  {
    remove(NS_LIST);
  }

  public void updateDLSBinaries()
  {
    markDirty();
  }

  public void updateScheduleBinaries(BSchedule schedule)
  {
    markDirty();
  }

  public void updateParamBinariesDuringSyncFromFieldDevice(byte[] oldCfgParams, byte[] oldNvRamParams, byte[] oldRemNvRamParams)
  {
    markDirty();
  }

  public void updateControlNvRamBinaries(final Map hmpSylkIdToNvRamVariableValue_in)
  {
    device.setControlNvRamFlag(true);
    markDirty();
  }

  /**
   * The slot name is "sensor" plus the number, e.g. sensor 2 gives "sensor2". An existing slot is
   * overwritten and a new one added. These slots share the aiOffsets folder with the point-named
   * slots of updateNSOrAIOffsetList.
   */
  public void updateAIOffsetBinaries(final int nSensorNo_in, float fValue_in)
  {
    BComponent offsets = folder(AI_OFFSETS);
    String name = "sensor" + nSensorNo_in;
    if (offsets.get(name) != null)
      offsets.set(name, BFloat.make(fValue_in));
    else
      offsets.add(name, BFloat.make(fValue_in));
    markDirty();
  }

  /** Writes the binaries, one file per store, into the device's folder under the user's home. */
  public void writeSpyderBinariesToFile(final BValueList bvlSpyderBinaries_in) throws Exception
  {
    // Files go to controllerBinaries/<device name> under the Baja home, named store0.bin,
    // store1.bin and so on by list index. Each element must be a BBlob.
    File dir = new File(Sys.getBajaHome(), "controllerBinaries" + File.separator + ((BComponent) device).getName());
    if (!dir.isDirectory() && !dir.mkdirs())
      throw new java.io.IOException("cannot create " + dir);
    for (int i = 0; i < bvlSpyderBinaries_in.size(); i++)
    {
      // Each file is truncated and rewritten, and the stream is closed in finally even when the
      // write throws. An exception ends the loop, leaving the earlier files already written.
      FileOutputStream out = new FileOutputStream(new File(dir, "store" + i + ".bin"));
      try
      {
        out.write(((BBlob) bvlSpyderBinaries_in.get(i)).copyBytes());
      }
      finally
      {
        out.close();
      }
    }
  }

  /**
   * The old folder is dropped first so entries of an earlier map do not survive. Keys are offsets
   * and values lengths, both Integers. For example, {16=4} gives slot "offset16" with offset 16
   * and length 4.
   */
  private void storeProxyInfo(String name, Map proxyData)
  {
    remove(name);
    BComponent info = folder(name);
    for (Iterator it = proxyData.entrySet().iterator(); it.hasNext();)
    {
      Map.Entry e = (Map.Entry) it.next();
      BProxyDataOffsetInfo entry = new BProxyDataOffsetInfo();
      entry.setOffset(((Integer) e.getKey()).intValue());
      entry.setLength(((Integer) e.getValue()).intValue());
      info.add("offset" + entry.getOffset(), entry);
    }
  }

  public void updateFullProxyDataInfo(Map proxyData) { storeProxyInfo(FULL_PROXY, proxyData); }
  public void updateOptimizedProxyDataInfo(Map proxyData) { storeProxyInfo(OPTIMIZED_PROXY, proxyData); }
  public void updateCrcCorrectionProxyInfo(Map proxyDataInfo) { storeProxyInfo(CRC_PROXY, proxyDataInfo); }
  public BComponent getFullProxyDataInfo() { return (BComponent) container().get(FULL_PROXY); }
  public BComponent getOptimizedProxyDataInfo() { return (BComponent) container().get(OPTIMIZED_PROXY); }
  public BComponent getCrcCorrectionProxyDataInfo() { return (BComponent) container().get(CRC_PROXY); }
  public void clearFullProxyDataInfo() { remove(FULL_PROXY); }
  public void clearOptimizedProxyDataInfo() { remove(OPTIMIZED_PROXY); }
  public void clearCrcCorrectionProxyDataInfo() { remove(CRC_PROXY); }

  /**
   * The AI offsets and network setpoint lists are kept, and the compile is not marked dirty.
   */
  public void clearAllBinaryInfo()
  {
    remove(BSpyderDataContainer.getValueListKey());
    remove(FULL_PROXY);
    remove(OPTIMIZED_PROXY);
    remove(CRC_PROXY);
    remove(PROXY_FILE);
  }

  public BComponent getAIOffsetContainer()
  {
    return folder(AI_OFFSETS);
  }

  public void removeAIOffsetList()
  {
    remove(AI_OFFSETS);
  }

  /** Records the offset (or the limit of a network setpoint) set for a point from outside the tool. */
  public void updateNSOrAIOffsetList(final BIOPointInterface ioPoint, final INetworkObject bNSObject_in, final float fOffsetOrLimitValue_in)
  {
    // With no network object the value goes to the offsets folder, otherwise to the setpoint list.
    // The point name is escaped so that it forms a legal slot name.
    BComponent list = folder(bNSObject_in == null ? AI_OFFSETS : NS_LIST);
    String name = SlotPath.escape(((BComponent) ioPoint).getName());
    if (list.get(name) != null)
      list.set(name, BFloat.make(fOffsetOrLimitValue_in));
    else
      list.add(name, BFloat.make(fOffsetOrLimitValue_in));
    markDirty();
  }

  public void updateNSOrAIOffsetList(final BIOPointInterface ioPoint, final float fOffsetOrLimitValue_in)
  {
    updateNSOrAIOffsetList(ioPoint, null, fOffsetOrLimitValue_in);
  }

  /**
   * The previous blob is removed first, so there is at most one proxy file slot.
   */
  public void updateProxyFileData(byte[] bytes)
  {
    remove(PROXY_FILE);
    container().add(PROXY_FILE, BBlob.make(bytes));
  }
}
