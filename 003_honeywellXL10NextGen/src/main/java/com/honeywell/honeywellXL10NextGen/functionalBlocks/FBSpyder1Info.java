package com.honeywell.honeywellXL10NextGen.functionalBlocks;

import java.io.InputStream;

import javax.baja.util.Version;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * The function blocks of the first controller generation, read from the file fbInfo.xml beside
 * this class: one fb element per block, with its name, id, the firmware version that first runs
 * it (firmware), its upload class (uploadClass) and the details as attributes (loopStatic,
 * maxLimit, category, description, icon, version, simulation, configView, configParameter,
 * help, viewXml, scheduleHelp, holidayHelp). A block that is listed is supported unless its
 * supported attribute is false. Without the file no block is known.
 */
public class FBSpyder1Info implements IFBInfoInterface
{
  public static final String FILE = "fbInfo.xml";

  private XElem[] blocks = new XElem[0];

  public FBSpyder1Info()
  {
    try (InputStream in = FBSpyder1Info.class.getResourceAsStream(FILE))
    {
      if (in != null)
        blocks = XParser.make(in).parse().elems("fb");
    }
    catch (Exception e)
    {
      blocks = new XElem[0];
    }
  }

  private XElem block(String fbName)
  {
    for (int i = 0; fbName != null && i < blocks.length; i++)
      if (fbName.equalsIgnoreCase(blocks[i].get("name", "")))
        return blocks[i];
    return null;
  }

  private String detail(String fbName, String name)
  {
    XElem fb = block(fbName);
    return fb == null ? null : fb.get(name, null);
  }

  /** Whether the firmware version runs the block; any version runs a block without one. */
  private static boolean runs(XElem fb, String firmwareVersion)
  {
    String first = fb.get("firmware", null);
    if (first == null || firmwareVersion == null)
      return true;
    try
    {
      return new Version(firmwareVersion).compareTo(new Version(first)) >= 0;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  public boolean isFBSupported(String fbName)
  {
    XElem fb = block(fbName);
    return fb != null && !"false".equalsIgnoreCase(fb.get("supported", "true"));
  }

  public String getLoopStaticForFB(String fbName) { return detail(fbName, "loopStatic"); }

  public String getMaxLimitForFB(String fbName) { return detail(fbName, "maxLimit"); }

  public String getCategoryTypeForFB(String fbName) { return detail(fbName, "category"); }

  public String getDescriptionForFB(String fbName) { return detail(fbName, "description"); }

  public String getIconForFB(String fbName) { return detail(fbName, "icon"); }

  public String getVersionForFB(String fbName) { return detail(fbName, "version"); }

  public String getSimulationForFB(String fbName) { return detail(fbName, "simulation"); }

  public String getConfigViewForFB(String fbName) { return detail(fbName, "configView"); }

  public String getConfigParameterForFB(String fbName) { return detail(fbName, "configParameter"); }

  public String getHelpFilePathForFB(String fbName) { return detail(fbName, "help"); }

  public String getViewXmlPathForFB(String fbName) { return detail(fbName, "viewXml"); }

  public String getScheduleHelpFilePathForFB(String fbName) { return detail(fbName, "scheduleHelp"); }

  public String getHolidayHelpFilePathForFB(String fbName) { return detail(fbName, "holidayHelp"); }

  public String getFBNameFromIndex(String firmwareVersion, int fbIndex)
  {
    for (int i = 0; i < blocks.length; i++)
      if (blocks[i].geti("id", -1) == fbIndex && runs(blocks[i], firmwareVersion))
        return blocks[i].get("name", null);
    return null;
  }

  public String getFBID(String fbName, String firmwareVersion, boolean checkFirmware)
  {
    XElem fb = block(fbName);
    if (fb == null || fb.get("id", null) == null)
      return null;
    if (checkFirmware && !runs(fb, firmwareVersion))
      return "-1";
    return fb.get("id");
  }

  public String getUploadClass(String firmwareVersion, String fbIndex)
  {
    int id;
    try
    {
      id = Integer.parseInt(fbIndex);
    }
    catch (NumberFormatException e)
    {
      return null;
    }
    for (int i = 0; i < blocks.length; i++)
      if (blocks[i].geti("id", -1) == id && runs(blocks[i], firmwareVersion))
        return blocks[i].get("uploadClass", null);
    return null;
  }
}
