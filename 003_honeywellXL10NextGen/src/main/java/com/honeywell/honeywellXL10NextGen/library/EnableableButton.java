package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.sys.Type;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * Adds a new item of one kind (application, macro, device, wall module) to the side bar's
 * library; the side bar enables it only while a library is open.
 */
class EnableableButton extends Command
{
  final BXL10NextGenLibSideBar sideBar;
  final Type itemType;

  EnableableButton(BXL10NextGenLibSideBar sideBar, String label, Type itemType)
  {
    super(sideBar, label);
    this.sideBar = sideBar;
    this.itemType = itemType;
  }

  public CommandArtifact doInvoke()
  {
    if (sideBar.libDirOrd == null)
      return null;
    BILibItem item = (BILibItem)itemType.getInstance();
    String name = itemType.getTypeName();
    item.setItemName(name);
    sideBar.appLib.setLibPathOrd(sideBar.libDirOrd.toString());
    sideBar.appLib.createNewLogic(name, item);
    sideBar.reloadTree();
    return null;
  }
}
