package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A library chosen in the side bar's list of open libraries is shown in the tree.
 */
final class SelectionListener extends WidgetSubscriber
{
  final BXL10NextGenLibSideBar sideBar;

  SelectionListener(BXL10NextGenLibSideBar sideBar)
  {
    this.sideBar = sideBar;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    String selected = sideBar.getSelectedLibOrd();
    if (selected == null || (sideBar.libDirOrd != null && selected.equals(sideBar.libDirOrd.toString())))
      return;
    sideBar.libDirOrd = BOrd.make(selected);
    sideBar.repopulateTree();
  }
}
