// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.lonworks.util;

import com.tridium.lonworks.netmessages.QueryStatusResponse;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.LonComm;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.datatypes.BAliasConfigData;
import javax.baja.lonworks.datatypes.BNvConfigData;
import javax.baja.lonworks.enums.BLonNodeState;

/**
 * Network management messages to a device. No lon network is attached to this machine: every
 * message goes unanswered and fails with a LonException, as it does for a device that is not
 * there.
 */
public final class NmUtil
{
  private NmUtil() {}

  public static byte[] fetchNv(LonComm comm, int subnetNode, int nvIndex, boolean authenticated)
    throws LonException
  {
    throw comm.noResponse(subnetNode, "fetch nv " + nvIndex);
  }

  public static void setNvValue(BLonDevice device, BNvConfigData nv, byte[] value)
    throws LonException
  {
    throw noResponse(device, "set nv");
  }

  public static void updateAliasConfig(BLonDevice device, int index, BAliasConfigData alias)
    throws LonException
  {
    throw noResponse(device, "update alias " + index);
  }

  public static void setDeviceState(BLonDevice device, BLonNodeState state)
    throws LonException
  {
    throw noResponse(device, "set node state " + state.getTag());
  }

  public static void resetNode(BLonDevice device)
    throws LonException
  {
    throw noResponse(device, "reset");
  }

  public static QueryStatusResponse queryStatus(BLonDevice device, int retries)
    throws LonException
  {
    throw noResponse(device, "query status");
  }

  /** Waits the given number of milliseconds between messages. */
  public static void wait(int millis)
  {
    try
    {
      Thread.sleep(millis);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
  }

  static LonException noResponse(BLonDevice device, String message)
  {
    return new LonException("no response from " + device.getName() + ": " + message);
  }
}
