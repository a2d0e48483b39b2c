package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.BMenu;
import javax.baja.workbench.nav.tree.NavTreeController;
import javax.baja.workbench.nav.tree.NavTreeSubject;

/**
 * The controller of the tree of categories and parameters: the tree has no popup menu.
 */
final class NavTreeController2
  extends NavTreeController
{
  final BTreeViewPane treeView;

  NavTreeController2(BTreeViewPane treeView)
  {
    this.treeView = treeView;
  }

  protected BMenu makePopup(NavTreeSubject subject)
  {
    return null;
  }

}
