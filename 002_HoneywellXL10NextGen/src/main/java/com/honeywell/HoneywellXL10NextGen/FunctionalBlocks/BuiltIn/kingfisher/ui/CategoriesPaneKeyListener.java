/*
 * Enables the pane's apply button on any key press in a subscribed widget; nothing here disables
 * it again.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.WidgetSubscriber;

class CategoriesPaneKeyListener
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;
  
  CategoriesPaneKeyListener(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }
  
  public void keyPressed(BKeyEvent event)
  {
    this.pane.applyButton.setEnabled(true);
  }
}
