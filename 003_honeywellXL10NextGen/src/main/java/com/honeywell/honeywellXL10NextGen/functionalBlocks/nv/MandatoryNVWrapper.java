package com.honeywell.honeywellXL10NextGen.functionalBlocks.nv;

import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;

import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/**
 * A mandatory network variable, listed with the network variables of an application. In a device
 * it stands for the network variable the device holds; elsewhere it holds the name, category and
 * icon given by the resource manager. It has no fields. Its type name and number start as those
 * of a new network variable.
 */
public class MandatoryNVWrapper implements INetworkVariable
{
  private final BLonComponent lonComponent;
  private final String name;
  private final BIcon icon;
  private String nvCategory = "";
  private String snvtName = "";
  private BLonInteger nsnvtType = BLonInteger.make(0);

  public MandatoryNVWrapper(BLonComponent lonComponent)
  {
    this.lonComponent = lonComponent;
    this.name = lonComponent.getName();
    this.icon = lonComponent.getIcon();
  }

  public MandatoryNVWrapper(String nvCategory, String name, BIcon icon)
  {
    this.lonComponent = null;
    this.nvCategory = nvCategory;
    this.name = name;
    this.icon = icon;
  }

  public String getSnvtName()
  {
    return snvtName;
  }

  public void setSnvtName(String s)
  {
    snvtName = s;
  }

  public String getNvCategory()
  {
    return nvCategory;
  }

  public void setNvCategory(String s)
  {
    nvCategory = s;
  }

  public BLonInteger getNsnvtType()
  {
    return nsnvtType;
  }

  public void setNsnvtType(BLonInteger blonInteger)
  {
    nsnvtType = blonInteger;
  }

  public String getDisplayName(Context context)
  {
    return name;
  }

  /** The device that holds the network variable, or null when it is not in a device. */
  public BOrd getContainerPath()
  {
    return (lonComponent == null) ? null : ((BComponent)lonComponent.getParent()).getSlotPathOrd();
  }

  public String getContainerString()
  {
    BOrd path = getContainerPath();
    return (path == null) ? null : path.toString();
  }

  public BIcon getIcon()
  {
    return icon;
  }

  /** There are no fields: no value. */
  public double getFieldValue(String s)
  {
    throw new IllegalArgumentException(s);
  }

  /** There are no fields: none of that name. */
  public BIOPointInterface getField(String s)
  {
    return null;
  }

  public Property[] getFields()
  {
    return new Property[0];
  }
}
