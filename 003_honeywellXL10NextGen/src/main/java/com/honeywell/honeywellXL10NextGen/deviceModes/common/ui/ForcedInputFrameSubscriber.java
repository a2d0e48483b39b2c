/*
 * On action, finds the workbench shell that holds the clicked widget and opens the module's help
 * index page in it.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.tridium.workbench.shell.WbMain;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.workbench.BWbShell;

/**
 * Opens the module's help in the workbench frame of the forced input screen.
 */
final class ForcedInputFrameSubscriber extends WidgetSubscriber
{
  final BForcedInputValueScreen screen;

  ForcedInputFrameSubscriber(BForcedInputValueScreen screen)
  {
    this.screen = screen;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    WbMain.openHelp(BWbShell.getWbShell(event.getWidget()),
        BOrd.make("module://" + BPiranhaModeEnum.TYPE.getModule().getModuleName() + "/doc/index.html"));
  }
}
