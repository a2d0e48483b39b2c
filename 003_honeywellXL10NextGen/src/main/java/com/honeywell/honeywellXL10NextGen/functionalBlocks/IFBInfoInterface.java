package com.honeywell.honeywellXL10NextGen.functionalBlocks;

/**
 * What a controller model tells about the function blocks it runs: whether it takes a block,
 * the block's limits, category, texts, views and help files, and the block ids and upload
 * classes by firmware version.
 */
public interface IFBInfoInterface
{
  public boolean isFBSupported(String fbName);

  public String getLoopStaticForFB(String fbName);

  public String getMaxLimitForFB(String fbName);

  public String getCategoryTypeForFB(String fbName);

  public String getDescriptionForFB(String fbName);

  public String getIconForFB(String fbName);

  public String getVersionForFB(String fbName);

  public String getSimulationForFB(String fbName);

  public String getConfigViewForFB(String fbName);

  public String getConfigParameterForFB(String fbName);

  public String getHelpFilePathForFB(String fbName);

  public String getViewXmlPathForFB(String fbName);

  public String getScheduleHelpFilePathForFB(String fbName);

  public String getHolidayHelpFilePathForFB(String fbName);

  /** The name of the block with the given id that the firmware version runs, or null. */
  public String getFBNameFromIndex(String firmwareVersion, int fbIndex);

  /**
   * The id of the named block as text: null when the block is unknown, "-1" when the firmware
   * check is on and the firmware version is older than the block.
   */
  public String getFBID(String fbName, String firmwareVersion, boolean checkFirmware);

  /** The upload class (module and class name) of the block with the given id, or null. */
  public String getUploadClass(String firmwareVersion, String fbIndex);
}
