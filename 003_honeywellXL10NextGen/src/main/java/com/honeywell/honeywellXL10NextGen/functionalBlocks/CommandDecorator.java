package com.honeywell.honeywellXL10NextGen.functionalBlocks;

import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Stands in a block's menu for a command of the host's menu: it keeps the command's label and
 * runs the command.
 */
class CommandDecorator extends Command
{
  final BObject block;
  final Command command;

  public CommandArtifact doInvoke()
  {
    return command.invoke();
  }

  CommandDecorator(BWidget owner, BObject block, Command command)
  {
    super(owner, command.getLabel());
    this.block = block;
    this.command = command;
  }
}
