/*
 * Collects either the category-0 items of the custom library or the work-area items, and lists
 * their names in a check list inside the export dialog. Only when the dialog returns 1 does it
 * gather the checked entries and export them to the path typed in the dialog.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.BOrd;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.list.BCheckList;

/**
 * Exports the library items the user picks (the applications only, or every item) to an
 * archive.
 */
class ExportJarCommand extends Command
{
  final BXL10NextGenLibSideBar sideBar;
  /**
   * When true, items come from getLibItemFromCustomLibrary(0); when false, they come from the work
   * area.
   */
  final boolean appsOnly;

  ExportJarCommand(BXL10NextGenLibSideBar sideBar, boolean appsOnly)
  {
    super(sideBar, sideBar.getExportToJarCaption(appsOnly));
    this.sideBar = sideBar;
    this.appsOnly = appsOnly;
  }

  public CommandArtifact doInvoke()
  {
    BILibItem[] items = appsOnly ? sideBar.appLib.getLibItemFromCustomLibrary(0) : sideBar.appLib.getItemsFromWorkarea();
    // With no items, no dialog is shown at all.
    if (items == null || items.length == 0)
      return null;
    BCheckList list = new BCheckList();
    // List entry i is added for items[i], so the selected indices read below map straight back
    // into items.
    for (int i = 0; i < items.length; i++)
      list.addItem(items[i].getItemName());
    BExportLibItemDialog dialog = new BExportLibItemDialog(sideBar, list, true, items);
    dialog.invokeUI();
    // Any other value, such as the 2 set by cancel, exports nothing.
    if (dialog.getRetVal() != 1)
      return null;
    int[] picked = dialog.getList().getSelectedIndices();
    // For example, picked {0, 2} builds an array of two items, items[0] and items[2].
    BILibItem[] export = new BILibItem[picked.length];
    for (int i = 0; i < picked.length; i++)
      export[i] = items[picked[i]];
    sideBar.appLib.exportToJar(export, BOrd.make(dialog.getFilePath()));
    return null;
  }
}
