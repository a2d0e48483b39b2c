package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Stands in the menu of a logic container for the host's reorder command, which it runs.
 */
class ReorderCommand extends Command
{
  final BApplicationLogicMenuCommands menuCommands;
  final BObject entity;
  final Command command;

  ReorderCommand(BApplicationLogicMenuCommands menuCommands, BWidget widget, BObject entity, Command command)
  {
    super(widget, command.getLabel());
    this.menuCommands = menuCommands;
    this.entity = entity;
    this.command = command;
  }

  public CommandArtifact doInvoke()
  {
    return command.invoke();
  }
}
