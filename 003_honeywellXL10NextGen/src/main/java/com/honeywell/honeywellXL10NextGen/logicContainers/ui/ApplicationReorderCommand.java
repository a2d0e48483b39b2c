/*
 * Puts the host's reorder command for an application into the logic container menu, handing the
 * menu commands, widget, application and host command to VirtualSubscribeCommand.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;

/** Reorders an application, keeping its virtual parent subscribed meanwhile. */
class ApplicationReorderCommand extends VirtualSubscribeCommand
{
  ApplicationReorderCommand(BApplicationLogicMenuCommands menuCommands, BWidget widget, BApplication application, Command command)
  {
    super(menuCommands, widget, application, command);
  }
}
