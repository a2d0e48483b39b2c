/*
 * Double-clicking in the pending list does the same transfer as the add action. The ORDs at the
 * selected indices are copied from secondLevelOrds into a freshly cleared selSecLevelOrds, and the
 * selected labels go to setOutProperties. Presses with any other click count are ignored, and no
 * message is shown when nothing is selected.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SecondLevelDoubleClickListener extends WidgetSubscriber
{

  final BPointSelectionDialog dialog;
  
  public final void mousePressed(BMouseEvent event)
  {
	boolean orig = BSpyderComponentView.flowFlag;  
    if (event.getClickCount() == 2)
    {
      if (dialog.pendingList.getSelectedItems().length > 0)
      {
        dialog.selSecLevelOrds.clear();
        int indices[] = dialog.pendingList.getSelectedIndices();
        int i = 0;
        // with the flag set, the first index is taken before the bounds check
        while ((orig && i == 0) || i < indices.length)
        {
          dialog.selSecLevelOrds.add(dialog.secondLevelOrds.get(indices[i]));
          i++;
        }
        dialog.setOutProperties(dialog.pendingList.getSelectedItems());
        dialog.chosenList.setSelectedIndex(0);
      }
      // Selects the first chosen entry whenever that list is non-empty, even when nothing was
      // transferred.
      if (dialog.chosenList.getItemCount() > 0)
        dialog.chosenList.setSelectedIndex(0);
    }
  }
  
  SecondLevelDoubleClickListener(BPointSelectionDialog dialog)
  {
    this.dialog = dialog;
  }
}
