package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.table.DefaultTableModel;

/**
 * The OK button of the range dialog: the row selected takes the values edited below the table.
 */
final class OkRowHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  OkRowHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int row = pane.rangeTable.getSelection().getRow();
    if (row < 0)
      return;
    DefaultTableModel model = (DefaultTableModel)pane.rangeTable.getModel();
    model.set(row, 0, pane.rangeEndField.getText());
    model.set(row, 1, pane.valueField.getText());
  }

}
