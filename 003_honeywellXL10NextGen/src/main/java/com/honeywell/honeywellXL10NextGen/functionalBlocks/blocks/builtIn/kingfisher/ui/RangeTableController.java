/*
 * Copies the range table row that was pressed into the fields below the table. Column 0 goes to
 * the range end field and column 1 goes to the value field.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.table.TableController;

/**
 * The controller of the range table: a row pressed is shown in the fields below the table.
 */
final class RangeTableController
  extends TableController
{
  final BCategoriesAndParameterPane pane;

  RangeTableController(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  /**
   * The marker is ignored; this constructor only delegates to the other one.
   */
  RangeTableController(BCategoriesAndParameterPane pane, EmptyUiMarker marker)
  {
    this(pane);
  }

  public void mousePressed(BMouseEvent event)
  {
    // The superclass handles the press first, so the selection read next already includes this
    // press.
    super.mousePressed(event);
    int row = pane.rangeTable.getSelection().getRow();
    // A negative row means nothing is selected, and the fields keep their current text.
    if (row < 0)
      return;
    DefaultTableModel model = (DefaultTableModel)pane.rangeTable.getModel();
    // String.valueOf turns a null cell into the text "null" instead of throwing.
    pane.rangeEndField.setText(String.valueOf(model.getValueAt(row, 0)));
    pane.valueField.setText(String.valueOf(model.getValueAt(row, 1)));
  }

}
