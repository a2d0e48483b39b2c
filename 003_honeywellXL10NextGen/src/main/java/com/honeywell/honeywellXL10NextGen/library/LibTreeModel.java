package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.nav.BINavNode;
import javax.baja.workbench.nav.tree.DefaultNavTreeModel;

/**
 * The tree model of the library side bar: the nodes of the open library.
 */
class LibTreeModel extends DefaultNavTreeModel
{
  final BXL10NextGenLibSideBar sideBar;

  LibTreeModel(BXL10NextGenLibSideBar sideBar, BINavNode root)
  {
    super(root);
    this.sideBar = sideBar;
  }
}
