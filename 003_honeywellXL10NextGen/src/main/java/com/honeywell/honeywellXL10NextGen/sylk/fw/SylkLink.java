package com.honeywell.honeywellXL10NextGen.sylk.fw;

/**
 * A value exchanged between the controller and a Sylk device: the controller's PVID, the
 * device's PVID, the slot it belongs to (key), the direction of the flow and whether the two
 * sides watch it for failures. A PVID of -1 is not assigned yet.
 */
public class SylkLink
{
  /** Direction of a value sent to the device. */
  public static final String DIRECTION_INPUT = ">";
  /** Direction of a value the device sends. */
  public static final String DIRECTION_OUTPUT = "<";
  /** Direction of a value sent both ways. */
  public static final String DIRECTION_IN_OUT = "";

  /** Attribute names for SylkLinkTable.makeCriteria. */
  public static final String KEY = "key";
  public static final String DIRECTION = "direction";
  public static final String VISIBLE = "visible";
  public static final String SPYDER_PVID = "controllerPVID";
  public static final String SYLK_DEV_PVID = "sylkDevPVID";
  public static final String SPYDER_FAIL_DETECT = "enableControllerFailDetect";
  public static final String SYLK_DEV_FAIL_DETECT = "enableSylkDevFailDetect";

  private int spyderPVID;
  private int sylkDevPVID;
  private String key;
  private String direction;
  private boolean visible;
  private boolean enableSpyderFailDetect;
  private boolean enableSylkDevFailDetect;

  public SylkLink(int spyderPVID, int sylkDevPVID, String key, String direction, boolean visible)
  {
    this.spyderPVID = spyderPVID;
    this.sylkDevPVID = sylkDevPVID;
    this.key = key;
    this.direction = direction;
    this.visible = visible;
  }

  public static SylkLink makeVisibleSylkInputLink(int spyderPVID, int sylkDevPVID, String key)
  {
    return new SylkLink(spyderPVID, sylkDevPVID, key, DIRECTION_INPUT, true);
  }

  public static SylkLink makeVisibleSylkOutputLink(int spyderPVID, int sylkDevPVID, String key)
  {
    return new SylkLink(spyderPVID, sylkDevPVID, key, DIRECTION_OUTPUT, true);
  }

  public static SylkLink makeVisibleSylkInOutLink(int spyderPVID, int sylkDevPVID, String key)
  {
    return new SylkLink(spyderPVID, sylkDevPVID, key, DIRECTION_IN_OUT, true);
  }

  public static SylkLink makeHiddenSylkInputLink(int spyderPVID, int sylkDevPVID, String key)
  {
    return new SylkLink(spyderPVID, sylkDevPVID, key, DIRECTION_INPUT, false);
  }

  public static SylkLink makeHiddenSylkOutputLink(int spyderPVID, int sylkDevPVID, String key)
  {
    return new SylkLink(spyderPVID, sylkDevPVID, key, DIRECTION_OUTPUT, false);
  }

  public static SylkLink makeHiddenSylkInOutLink(int spyderPVID, int sylkDevPVID, String key)
  {
    return new SylkLink(spyderPVID, sylkDevPVID, key, DIRECTION_IN_OUT, false);
  }

  public int getSpyderPVID() { return spyderPVID; }
  public void setSpyderPVID(int pvid) { spyderPVID = pvid; }

  public int getSylkDevPVID() { return sylkDevPVID; }
  public void setSylkDevPVID(int pvid) { sylkDevPVID = pvid; }

  public String getKey() { return key; }

  public String getDirection() { return direction; }
  public void setDirection(String direction) { this.direction = direction; }

  public boolean isVisible() { return visible; }

  public boolean getEnableSpyderFailDetect() { return enableSpyderFailDetect; }
  public void setEnableSpyderFailDetect(boolean enable) { enableSpyderFailDetect = enable; }

  public boolean getEnableSylkDevFailDetect() { return enableSylkDevFailDetect; }
  public void setEnableSylkDevFailDetect(boolean enable) { enableSylkDevFailDetect = enable; }

  /** The value of the named attribute as text, null for an unknown name. */
  public String getAttribute(String name)
  {
    if (KEY.equals(name)) return key;
    if (DIRECTION.equals(name)) return direction;
    if (VISIBLE.equals(name)) return String.valueOf(visible);
    if (SPYDER_PVID.equals(name)) return String.valueOf(spyderPVID);
    if (SYLK_DEV_PVID.equals(name)) return String.valueOf(sylkDevPVID);
    if (SPYDER_FAIL_DETECT.equals(name)) return String.valueOf(enableSpyderFailDetect);
    if (SYLK_DEV_FAIL_DETECT.equals(name)) return String.valueOf(enableSylkDevFailDetect);
    return null;
  }

  public String toString()
  {
    return key + ' ' + spyderPVID + ' ' + direction + ' ' + sylkDevPVID
      + (visible ? "" : " hidden")
      + (enableSpyderFailDetect ? " controllerFailDetect" : "")
      + (enableSylkDevFailDetect ? " sylkDevFailDetect" : "");
  }
}
