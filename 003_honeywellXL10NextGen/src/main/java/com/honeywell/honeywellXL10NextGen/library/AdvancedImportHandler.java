/*
 * Imports a chosen archive by creating a uniquely named library under the dialog's parent folder,
 * pointing a fresh library object at it and importing into it.
 */
package com.honeywell.honeywellXL10NextGen.library;

import java.util.ArrayList;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.list.BList;

/** Imports a library archive the user chooses as a new library of the chosen parent folder. */
final class AdvancedImportHandler extends WidgetSubscriber
{
  final BAdvancedDialog dialog;

  AdvancedImportHandler(BAdvancedDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BOrd archive = BAppLibrary.selectFile(dialog.shell, false);
    // The import stops when the file choice is cancelled.
    if (archive == null || archive.isNull())
      return;
    BAppLibrary library = new BAppLibrary();
    library.setLibParentPathOrd(dialog.getParentLibPath());
    // The name starts from the side bar's default library name and is made unique among existing
    // libraries.
    BOrd target = library.createNewLibrary(library.getUniqueLibraryName(BXL10NextGenLibSideBar.getDefaultLibraryName()));
    // If no library folder was created, nothing is imported.
    if (target == null)
      return;
    library.setLibPathOrd(target.toString());
    library.importFromJar(archive, new BList(), new BList(), new BList(), new ArrayList());
  }
}
