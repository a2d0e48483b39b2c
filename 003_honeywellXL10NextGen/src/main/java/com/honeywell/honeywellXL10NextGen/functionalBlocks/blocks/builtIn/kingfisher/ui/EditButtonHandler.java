/*
 * Widget subscriber that opens the details editor on the tree selection, marks it as a category or
 * a parameter edit, and disables the other controls until the edit ends.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;

import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The edit button: the category or parameter selected is edited in the details.
 */
final class EditButtonHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  EditButtonHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BComponent selected = (BComponent)pane.navTree.getSelectedObject();
    if (selected == null)
      return;
    pane.editingCategory = selected instanceof BCategoryDetailsConfig;
    // The two flags exclude each other; anything that is not a category configuration is edited as
    // a parameter.
    pane.editingParam = !pane.editingCategory;
    BCategoriesAndParameterPane.showEditorState(pane);
    BCategoriesAndParameterPane.setControlsEnabled(pane, false);
  }

}
