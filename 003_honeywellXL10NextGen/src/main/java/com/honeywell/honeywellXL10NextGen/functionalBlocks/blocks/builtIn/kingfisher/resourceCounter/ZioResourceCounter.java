package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BProxyFileData;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.BAbstractResourceLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceLimits.ResourceLimitsFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.LocalizableRuntimeException;

/**
 * The memory a wall module configuration takes in the files sent to the wall module: the
 * configuration is run through the resource optimization with a fresh BKFResourceCounter, whose
 * counts are then read and checked against the limits of the selected model.
 */
public class ZioResourceCounter
{
  /** When set, the counter switches of BKFResourceCounter fall through to the next case. */
  public static boolean flowSwitch;

  private final BKFResourceCounter counter;
  private final BAbstractResourceLimits limits;

  private ZioResourceCounter(BKFResourceCounter counter, BAbstractResourceLimits limits)
  {
    this.counter = counter;
    this.limits = limits;
  }

  /**
   * Counts the resources the given configuration uses.
   */
  public static ZioResourceCounter count(BKFConfig config)
  {
    BAbstractResourceLimits limits = ResourceLimitsFactory.getResourceLimit(
      (BEnumWallModuleModel)config.getGeneralSettingsConfig().getModelSelected());
    BKFResourceCounter counter = new BKFResourceCounter();
    counter.setResourceLimits(limits);
    BKFResourceOptimization optimization = new BKFResourceOptimization(counter);
    try
    {
      optimization.process(config);
    }
    finally
    {
      optimization.cleanUp();
    }
    return new ZioResourceCounter(counter, limits);
  }

  public int getFile1Size() { return counter.getFile1Used(); }
  public int getFile2Size() { return counter.getFile2Used(); }
  public int getFile3Size() { return counter.getFile3Used(); }
  public int getFile4Size() { return counter.getFile4Used(); }
  public int getFile5Size() { return counter.getFile5Used(); }

  public int getTotalFileSize()
  {
    return getFile1Size() + getFile2Size() + getFile3Size() + getFile4Size() + getFile5Size();
  }

  /**
   * The size of the proxy file: file zero, files one and two, file three and file four.
   */
  public int getSizeInProxy()
  {
    return BProxyFileData.FILE_ZERO_LENGTH + getFile1Size() + getFile2Size()
      + BProxyFileData.FILE_THREE_LENGTH + getFile4Size();
  }

  public int getInParamCount() { return counter.getInParamCount(); }
  public int getInOutParamCount() { return counter.getInOutParamCount(); }

  /** Parameters sent by the wall module are watched for failure, as are the other watched points. */
  public int getFailDetectEntryCount()
  {
    return counter.getInParamCount() + counter.getInOutParamCount() + counter.getOtherFDCount();
  }

  /** Parameters sent to the wall module, and the other points of the send table. */
  public int getSendTableEntryCount()
  {
    return counter.getOutParamCount() + counter.getSensorParamCount() + counter.getInOutParamCount()
      + counter.getOtherSendTableCount();
  }

  public int getGroupTableEntryCount() { return counter.getGroupIntervalCounter(); }

  /**
   * Checks the counts against the limits of the model: the full limits when hard is set, else the
   * warning level of the file sizes.
   * @throws LocalizableRuntimeException naming the first resource over its limit
   */
  public void validateLimits(boolean hard)
  {
    int[] fileSizes = {getFile1Size(), getFile2Size(), getFile3Size(), getFile4Size(), getFile5Size()};
    for (int file = 1; file <= fileSizes.length; file++)
    {
      int limit = hard ? limits.getFileSize(file, false, false, false)
        : limits.getWarnFileSize(file, false, false, false);
      check(FILE_SIZE_KEY, Integer.toString(file), fileSizes[file - 1], limit);
    }
    check(TOTAL_SIZE_KEY, null, getTotalFileSize(), limits.getTotalFileSize());
    check(COUNT_KEY, "in", getInParamCount(), limits.getInParamaterLimit());
    check(COUNT_KEY, "inOut", getInOutParamCount(), limits.getInOutParameterLimit());
    check(COUNT_KEY, "failDetect", getFailDetectEntryCount(), limits.getFailDetectLimit());
    check(COUNT_KEY, "sendTable", getSendTableEntryCount(), limits.getPVIDSendTableGroupIndicesLimit());
    check(COUNT_KEY, "groupTable", getGroupTableEntryCount(), limits.getPVIDGroupTableEntriesLimit());
  }

  private static void check(String key, String what, int used, int limit)
  {
    if (used <= limit)
      return;
    Object[] args = what == null
      ? new Object[] {Integer.toString(used), Integer.toString(limit)}
      : new Object[] {what, Integer.toString(used), Integer.toString(limit)};
    throw new LocalizableRuntimeException(BKFResourceCounter.TYPE.getModule().getModuleName(), key, args);
  }

  /**
   * Writes the counts to the log.
   */
  public void dump()
  {
    BUtilityClass.LOG.trace("file sizes: 1=" + getFile1Size() + " 2=" + getFile2Size() + " 3=" + getFile3Size()
      + " 4=" + getFile4Size() + " 5=" + getFile5Size() + " total=" + getTotalFileSize() + " proxy=" + getSizeInProxy());
    BUtilityClass.LOG.trace("entries: in=" + getInParamCount() + " inOut=" + getInOutParamCount()
      + " failDetect=" + getFailDetectEntryCount() + " send=" + getSendTableEntryCount()
      + " group=" + getGroupTableEntryCount());
  }

  private static final String FILE_SIZE_KEY = "kf.fileSizeExceeded";
  private static final String TOTAL_SIZE_KEY = "kf.totalFileSizeExceeded";
  private static final String COUNT_KEY = "kf.entryCountExceeded";
}
