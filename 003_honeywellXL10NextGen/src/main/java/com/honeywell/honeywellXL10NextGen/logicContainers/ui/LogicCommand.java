package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;

/**
 * A command of the menu of a logic container that runs the host's command for it.
 */
class LogicCommand extends ReorderCommand
{
  LogicCommand(BApplicationLogicMenuCommands menuCommands, BWidget widget, BComponent container, Command command)
  {
    super(menuCommands, widget, container, command);
  }
}
