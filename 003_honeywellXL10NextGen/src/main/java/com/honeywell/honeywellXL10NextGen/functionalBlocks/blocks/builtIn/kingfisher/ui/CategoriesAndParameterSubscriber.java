/*
 * Action subscriber for the categories and parameter pane: on each action it sets the pane's
 * dialog float field to the dynamic max field, refreshes the pane's state and enables the
 * save/edit button.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CategoriesAndParameterSubscriber
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;
  
  public final void actionPerformed(BWidgetEvent event)
  {
    // Set before refreshState, so the refresh sees the max field as the current float field.
    pane.dialogFloatField = pane.dynamicMaxField;
    BCategoriesAndParameterPane.refreshState(pane);
    
    pane.btnSaveEdit.setEnabled(true);
  }
  
  CategoriesAndParameterSubscriber(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }
}
