package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.table.DefaultTableModel;

/**
 * The edit button of the range dialog: the row selected is shown in the fields below the table.
 */
final class EditRowHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  EditRowHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int row = pane.rangeTable.getSelection().getRow();
    if (row < 0)
      return;
    DefaultTableModel model = (DefaultTableModel)pane.rangeTable.getModel();
    pane.rangeEndField.setText(String.valueOf(model.getValueAt(row, 0)));
    pane.valueField.setText(String.valueOf(model.getValueAt(row, 1)));
  }

}
