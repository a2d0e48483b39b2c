// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.lonworks.ui;

import com.tridium.workbench.nav.BComponentMenuAgent;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The popup menu agent of a dynamic lon device: the component menu, with the device's actions
 * in its "actions" sub-menu.
 */
public class BDynamicDeviceMenuAgent
  extends BComponentMenuAgent
{
  public static final Type TYPE = Sys.loadType(BDynamicDeviceMenuAgent.class);

  public Type getType() { return TYPE; }
}
