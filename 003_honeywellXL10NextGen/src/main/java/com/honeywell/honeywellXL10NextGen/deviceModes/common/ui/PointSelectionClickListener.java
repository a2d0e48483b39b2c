/*
 * Handles mouse presses on the dialog's available list. A single click sets listMode 1 and loads
 * the output properties of the selected navigation entry. A multi-click sets listMode 2, clears
 * the chosen second-level ORDs, loads the same entry and then applies the trimmed stored ORDs.
 * Every handled press ends by selecting the first item of each non-empty list.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class PointSelectionClickListener extends WidgetSubscriber
{
  final BPointSelectionDialog dialog;
  
  public final void mousePressed(BMouseEvent event)
  {
    int navIndex = dialog.availableList.getSelectedIndex();
    // With no selection the index is -1, so the press is ignored before navOrds is indexed with
    // it.
    if (navIndex < 0)
      return;
    clicks:
    {
      if (event.getClickCount() == 1)
      {
        dialog.listMode = 1;
        dialog.getOutProperties(navIndex, dialog.navOrds[navIndex]);
        dialog.pendingList.setSelectedIndex(0);
        if (!BSpyderComponentView.flowFlag) break clicks;
      }
      if (event.getClickCount() > 1)
      {
        dialog.listMode = 2;
        dialog.selSecLevelOrds.clear();
        dialog.getOutProperties(navIndex, dialog.navOrds[navIndex]);
        dialog.setOutProperties(dialog.storedOrds.trim());
        dialog.chosenList.setSelectedIndex(0);
      }
    }
    if (dialog.pendingList.getItemCount() > 0)
      dialog.pendingList.setSelectedIndex(0);
    if (dialog.chosenList.getItemCount() > 0)
      dialog.chosenList.setSelectedIndex(0);
  }
  
  PointSelectionClickListener(BPointSelectionDialog dialog)
  {
    this.dialog = dialog;
  }
}
