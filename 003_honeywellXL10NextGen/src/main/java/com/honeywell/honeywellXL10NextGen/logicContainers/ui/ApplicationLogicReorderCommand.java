package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;

/** Reorders an application logic, keeping it in use (loaded) meanwhile. */
class ApplicationLogicReorderCommand extends ComponentInUseCommand
{
  ApplicationLogicReorderCommand(BApplicationLogicMenuCommands menuCommands, BWidget widget, BApplicationLogic logic, Command command)
  {
    super(menuCommands, widget, logic, command);
  }
}
