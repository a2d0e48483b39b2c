package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui;


import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BCategoriesAndParameterPane;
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
