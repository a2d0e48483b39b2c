/*
 * Double-clicking in the chosen list removes the selected points just as the remove action does.
 * It collects their thrdLevelOrds entries into a cleared deselSecLevelOrds and passes the labels
 * to deselectOutProperties. Single presses are ignored, and an empty selection is skipped without
 * a message. After a double-click the first pending entry is selected when one exists.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class ThirdLevelDoubleClickListener extends WidgetSubscriber
{

  final BPointSelectionDialog dialog;
  
  public final void mousePressed(BMouseEvent event)
  {
    boolean orig = BSpyderComponentView.flowFlag;
    if (event.getClickCount() == 2)
    {
      if (dialog.chosenList.getSelectedItems().length > 0)
      {
        dialog.deselSecLevelOrds.clear();
        int indices[] = dialog.chosenList.getSelectedIndices();
        int i = 0;
        // with the flag set, the first index is taken before the bounds check
        while ((orig && i == 0) || i < indices.length)
        {
          dialog.deselSecLevelOrds.add(dialog.thrdLevelOrds.get(indices[i]));
          i++;
        }
        dialog.deselectOutProperties(dialog.chosenList.getSelectedItems());
      }
      if (dialog.pendingList.getItemCount() > 0)
        dialog.pendingList.setSelectedIndex(0);
    }
  }
  
  ThirdLevelDoubleClickListener(BPointSelectionDialog dialog)
  {
    this.dialog = dialog;
  }

}
