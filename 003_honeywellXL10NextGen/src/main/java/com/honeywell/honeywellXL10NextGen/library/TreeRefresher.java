package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.util.BFolder;

/**
 * Builds the tree of the side bar's library: one container per kind of library item
 * (applications, devices, macros, wall modules), each listing the items of the library.
 * With bReload the containers are made again even when the library is already shown.
 */
class TreeRefresher implements Runnable
{
  /** The item kinds shown, by the container type they list. */
  static final int[] CONTAINER_TYPES = { 0, 1, 3, 5 };
  static final String[] CONTAINER_NAMES = { "applications", "devices", "macros", "wallModules" };

  final BXL10NextGenLibSideBar sideBar;
  boolean bReload;

  TreeRefresher(BXL10NextGenLibSideBar sideBar)
  {
    this.sideBar = sideBar;
  }

  public void run()
  {
    if (sideBar.libDirOrd == null || sideBar.libDirOrd.isNull())
    {
      sideBar.refreshTree(null);
      return;
    }
    String parent = sideBar.appLib.getLibParentPathOrd();
    BComponent root = sideBar.getCRoot(parent);
    if (root == null)
    {
      root = new BComponent();
      sideBar.setCRoot(parent, root);
    }
    String name = SlotPath.escape(sideBar.libDirOrd.toString());
    if (bReload && root.get(name) != null)
      root.remove(name);
    BFolder folder = (BFolder)root.get(name);
    if (folder == null)
    {
      BAppLibrary library = new BAppLibrary(sideBar.libDirOrd.toString());
      BLibFolder libFolder = new BLibFolder();
      libFolder.setAppLibObj(library);
      for (int i = 0; i < CONTAINER_TYPES.length; i++)
      {
        BLibFoldersContainer container = new BLibFoldersContainer();
        container.setContainerType(CONTAINER_TYPES[i]);
        container.setAppLibObj(library);
        libFolder.add(CONTAINER_NAMES[i], container);
      }
      root.add(name, libFolder);
      folder = libFolder;
    }
    sideBar.refreshTree(folder);
  }
}
