/*
 * Lets the user pick an archive and checks it. When a library is open and the archive passes
 * isJarValid, it points the library object at the open library, imports the archive into it and
 * reloads the tree.
 */
package com.honeywell.honeywellXL10NextGen.library;

import java.util.ArrayList;

import javax.baja.naming.BOrd;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.list.BList;

/** Imports the items of an archive the user chooses into the side bar's library. */
class ImportJarCommand extends Command
{
  final BXL10NextGenLibSideBar sideBar;

  ImportJarCommand(BXL10NextGenLibSideBar sideBar)
  {
    super(sideBar, "importFromJar");
    this.sideBar = sideBar;
  }

  public CommandArtifact doInvoke()
  {
    BOrd archive = BAppLibrary.selectFile(sideBar.getWbShell(), false);
    // Each failed check returns quietly, with no message.
    if (archive == null || archive.isNull() || sideBar.libDirOrd == null || !sideBar.appLib.isJarValid(archive))
      return null;
    // The path is set before the import so that the items go into the open library.
    sideBar.appLib.setLibPathOrd(sideBar.libDirOrd.toString());
    // The lists passed in are new and empty, and nothing reads them afterwards.
    sideBar.appLib.importFromJar(archive, new BList(), new BList(), new BList(), new ArrayList());
    sideBar.reloadTree();
    return null;
  }
}
