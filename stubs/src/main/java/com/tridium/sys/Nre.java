// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.sys;

/**
 * Settings of the running process.
 */
public final class Nre
{
  /** The unit conversion the user prefers (an ordinal of BUnitConversion): the "host.unitConversion" property, else 0. */
  public static int unitConversion = Integer.getInteger("host.unitConversion", 0);

  private Nre()
  {
  }
}
