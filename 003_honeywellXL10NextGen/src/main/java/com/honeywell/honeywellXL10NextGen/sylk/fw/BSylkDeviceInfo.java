package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What a Sylk device block tells about its device: the model, the major and minor device type
 * and the power it draws from the bus.
 */
public class BSylkDeviceInfo
  extends BStruct
{
  public static final Property model = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Property deviceTypeMajor = newProperty(0, 0, null);
  public static final Property deviceTypeMinor = newProperty(0, 0, null);
  public static final Property maxPowerReq = newProperty(0, 0f, null);
  public static final Property normalizedPowerReq = newProperty(0, 0f, null);

  public BEnum getModel() { return (BEnum)get(model); }
  public void setModel(BEnum v) { set(model, v, null); }

  public int getDeviceTypeMajor() { return getInt(deviceTypeMajor); }
  public void setDeviceTypeMajor(int v) { setInt(deviceTypeMajor, v, null); }

  public int getDeviceTypeMinor() { return getInt(deviceTypeMinor); }
  public void setDeviceTypeMinor(int v) { setInt(deviceTypeMinor, v, null); }

  public float getMaxPowerReq() { return getFloat(maxPowerReq); }
  public void setMaxPowerReq(float v) { setFloat(maxPowerReq, v, null); }

  public float getNormalizedPowerReq() { return getFloat(normalizedPowerReq); }
  public void setNormalizedPowerReq(float v) { setFloat(normalizedPowerReq, v, null); }

  /**
   * The number of files the device keeps (file zero included), by its device type: the wall
   * modules TR70 (4), TR71 and TR75 (6), TR40 (file zero, files one and two) and TR42 (file zero
   * to file three).
   */
  public int getNumberofFilesCount()
  {
    int major = getDeviceTypeMajor();
    int minor = getDeviceTypeMinor();
    if (major == BSBusWallModule.DEVICE_TYPE_MAJOR)
    {
      if (minor == BSBusWallModule.DEVICE_TYPE_MINOR_TR70)
        return BSBusWallModule.NUM_OF_FILESECTION_TR70;
      if (minor == BSBusWallModule.DEVICE_TYPE_MINOR_TR71)
        return BSBusWallModule.NUM_OF_FILESECTION_TR71;
      return BSBusWallModule.NUM_OF_FILESECTION_TR75;
    }
    if (major == BSBusWallModule.TR40_DEVICE_TYPE_MAJOR)
      return 3;
    return 4;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSylkDeviceInfo.class);
}
