/*
 * Builds the library tree's popup menu, which holds the save-node and reload commands.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.BMenu;
import javax.baja.workbench.nav.tree.NavTreeController;
import javax.baja.workbench.nav.tree.NavTreeSubject;

/**
 * The popup of the library tree: save the selected item, reload, delete the library.
 */
class LibTreeController extends NavTreeController
{
  final BXL10NextGenLibSideBar sideBar;

  LibTreeController(BXL10NextGenLibSideBar sideBar)
  {
    this.sideBar = sideBar;
  }

  protected BMenu makePopup(NavTreeSubject subject)
  {
    // No popup is shown when nothing is selected.
    if (subject == null || subject.getNodes().length == 0)
      return null;
    // initCommands makes sure saveNode and reload exist; on later calls it returns at once.
    MenuController.initCommands(sideBar);
    BMenu menu = new BMenu();
    menu.add("saveNode", sideBar.saveNode);
    menu.add("reload", sideBar.reload);
    return menu;
  }
}
