package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The category list of the range dialog: another category starts with empty range fields.
 */
final class CategoryListHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  CategoryListHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.rangeStartField.setText("");
    pane.rangeEndField.setText("");
    pane.nameField.setText("");
    pane.valueField.setText("");
  }

}
