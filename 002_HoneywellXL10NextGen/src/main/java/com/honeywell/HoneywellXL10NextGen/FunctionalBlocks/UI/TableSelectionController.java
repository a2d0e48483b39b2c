package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;

/**
 * Field table of the NV editing pane: a press on another row first keeps the edits of the row
 * shown, then shows the pressed row; edits that are not valid keep their row shown.
 */
class TableSelectionController extends TableController
{
  final BNvLowerEditingPane pane;

  public void mousePressed(BMouseEvent event)
  {
    int shown = pane.editRow;
    super.mousePressed(event);
    int row = getTable().getSelection().getRow();
    if (row < 0 || row == shown)
      return;
    if (!BNvLowerEditingPane.isUnitsValid(pane))
    {
      getTable().getSelection().select(shown, true);
      return;
    }
    pane.editRow = row;
    BNvLowerEditingPane.applyIndex(pane, row);
  }

  TableSelectionController(BNvLowerEditingPane pane)
  {
    this.pane = pane;
  }
}
