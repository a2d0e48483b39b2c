package com.honeywell.honeywellXL10NextGen.util;

import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;

import java.util.TimerTask;

/**
 * Writes the in-use value to the device's in-use network variable each time it runs.
 */
class NviInUseTask extends TimerTask
{
  final BUtilityClass owner;
  final float inUseValue;
  final BLonSpyder spyder;

  NviInUseTask(BUtilityClass owner, float value, BLonSpyder spyder)
  {
    this.owner = owner;
    this.inUseValue = value;
    this.spyder = spyder;
  }

  public void run()
  {
    owner.setNviInUse(inUseValue, spyder);
  }
}
