// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.lonworks.device;

import com.tridium.lonworks.util.NmUtil;
import javax.baja.lonworks.BLonDevice;

/**
 * Timing facts of lon devices.
 */
public final class DeviceFacets
{
  /** Milliseconds a device needs between going config offline and being set hard offline. */
  public static final int HARD_OFFLINE_DELAY = 500;

  private DeviceFacets() {}

  public static void delayToHardOffline(BLonDevice device)
  {
    NmUtil.wait(HARD_OFFLINE_DELAY);
  }
}
