package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;

import javax.baja.ui.BWidget;
import javax.baja.ui.Command;

/** Reorders a macro, keeping its virtual parent subscribed meanwhile. */
class MacroReorderCommand extends VirtualSubscribeCommand
{
  MacroReorderCommand(BApplicationLogicMenuCommands menuCommands, BWidget widget, BMacro macro, Command command)
  {
    super(menuCommands, widget, macro, command);
  }
}
