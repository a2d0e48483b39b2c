// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.lonworks.util;

import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.LonException;

/**
 * Memory reads and writes on a device's chip. No lon network is attached to this machine: they
 * fail with a LonException, as they do for a device that is not there.
 */
public final class Neuron
{
  private Neuron() {}

  public static byte[] readMemory(int mode, BLonDevice device, int address, int length)
    throws LonException
  {
    throw NmUtil.noResponse(device, "read memory " + address);
  }

  public static void writeMemory(int mode, BLonDevice device, int address, int form, byte[] data)
    throws LonException
  {
    throw NmUtil.noResponse(device, "write memory " + address);
  }
}
