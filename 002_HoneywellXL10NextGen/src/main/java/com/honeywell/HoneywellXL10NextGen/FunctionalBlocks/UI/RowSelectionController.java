package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.table.TableController;

/**
 * Field table of the group-as-NV dialog: a press on another row first keeps the edits of the
 * row shown, then shows the pressed row; edits that are not valid keep their row shown.
 */
class RowSelectionController extends TableController
{
  final BGroupAsNvUI ui;

  public void mousePressed(BMouseEvent event)
  {
    int shown = ui.selectedRow;
    super.mousePressed(event);
    int row = getTable().getSelection().getRow();
    if (row < 0 || row == shown)
      return;
    if (!BGroupAsNvUI.callCommitRowEdit(ui))
    {
      getTable().getSelection().select(shown, true);
      return;
    }
    ui.selectedRow = row;
    BGroupAsNvUI.callLoadRow(ui, row);
  }

  RowSelectionController(BGroupAsNvUI ui)
  {
    this.ui = ui;
  }
}
