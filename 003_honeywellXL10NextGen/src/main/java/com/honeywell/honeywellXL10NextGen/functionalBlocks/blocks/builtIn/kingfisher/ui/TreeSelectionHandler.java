package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The tree of categories and parameters: the buttons follow the node selected.
 */
final class TreeSelectionHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  TreeSelectionHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BCategoriesAndParameterPane.updateButtonsForSelection(pane, (BComponent)pane.navTree.getSelectedObject());
  }

}
