/*
 * Widget subscriber that drops an edit in the categories pane: both editing flags are cleared, the
 * details are hidden and reset, controls enabled and buttons matched to the tree selection.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The discard button: the edits of the details are dropped.
 */
final class DiscardHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  DiscardHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.editingCategory = false;
    pane.editingParam = false;
    pane.detailsPane.setVisible(false);
    // Fields are reset so the dropped values do not show again the next time the details open.
    BCategoriesAndParameterPane.resetFields(pane);
    BCategoriesAndParameterPane.setControlsEnabled(pane, true);
    BCategoriesAndParameterPane.updateButtonsForSelection(pane, (BComponent)pane.navTree.getSelectedObject());
  }

}
