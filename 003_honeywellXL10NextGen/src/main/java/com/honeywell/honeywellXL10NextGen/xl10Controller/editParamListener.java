/*
 * Command labelled "edit" that reads the given property of the device as a component and
 * hyperlinks the owner widget's workbench shell to that component's nav ord.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbShell;

/** Opens the application logic the device holds (the given property) for editing. */
class editParamListener extends Command
{
  final BXL10NextGenMenu menu;
  final BComponent device;
  final Property logic;

  editParamListener(BXL10NextGenMenu menu, BWidget widget, BObject entity, Property logic)
  {
    super(widget, "edit");
    this.menu = menu;
    // The entity must be a BComponent, or construction throws ClassCastException.
    this.device = (BComponent)entity;
    this.logic = logic;
  }

  public CommandArtifact doInvoke()
  {
    // The property's value must be a BComponent, or this throws ClassCastException.
    BWbShell.getWbShell(getOwner()).hyperlink(((BComponent)device.get(logic)).getNavOrd());
    return null;
  }
}
