/*
 * Menu command, labelled "edit", that opens the macro it was created for in the workbench shell
 * that owns the menu's widget.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

/** Opens a macro for editing. */
class MacroMenuCommand extends Command
{
  final BApplicationLogicMenuCommands menuCommands;
  final BComponent macro;

  MacroMenuCommand(BApplicationLogicMenuCommands menuCommands, BWidget widget, BObject entity)
  {
    super(widget, "edit");
    this.menuCommands = menuCommands;
    this.macro = (BComponent)entity;
  }

  public CommandArtifact doInvoke()
  {
    // The shell hyperlinks to the macro's nav ord, which shows the macro in the shell's default
    // view for it.
    BWbShell.getWbShell(getOwner()).hyperlink(macro.getNavOrd());
    return null;
  }
}
