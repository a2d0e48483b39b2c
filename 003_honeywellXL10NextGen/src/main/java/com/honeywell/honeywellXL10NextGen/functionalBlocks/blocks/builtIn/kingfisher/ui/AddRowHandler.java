package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.table.DefaultTableModel;

/**
 * The add button of the range dialog: the start and name entered become a row of the table.
 */
final class AddRowHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  AddRowHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    ((DefaultTableModel)pane.rangeTable.getModel()).addRow(new Object[] {pane.rangeStartField.getText(), pane.nameField.getText()});
    pane.rangeStartField.setText("");
    pane.nameField.setText("");
  }

}
