/*
 * Timer task that, when run, hands a stored in-use value to a network interface handler through
 * setDeviceInUse. The constructor clears both fields with reset before assigning them, so run
 * needs a non-null handler.
 */
package com.honeywell.honeywellXL10NextGen.util;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;

import java.util.TimerTask;

class DeviceInUseTask extends TimerTask
{
  private final void reset()
  {
    inUseValue = 0.0F;

    handler = null;
  }

  public void run()
  {
    handler.setDeviceInUse(inUseValue);
  }

  float inUseValue;

  IOnlineNetworkInterfaceHandler handler;

  public DeviceInUseTask(BUtilityClass bUtil, float value, IOnlineNetworkInterfaceHandler jfaceHandler)
  {
    owner = bUtil;

    reset();

    inUseValue = value;

    handler = jfaceHandler;
  }

  final BUtilityClass owner;
}
