/*
 * Takes the points selected in the chosen list back out when the remove action fires. It fills
 * deselSecLevelOrds with the thrdLevelOrds entries at the selected indices, relying on
 * thrdLevelOrds being index-aligned with chosenList. It then passes the selected labels to
 * deselectOutProperties, and an empty selection shows a message instead. Afterwards the first
 * pending entry is selected if the pending list has any items.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SecondLevelRemoveListener extends WidgetSubscriber
{

  final BPointSelectionDialog dialog;
  
  public final void actionPerformed(BWidgetEvent event)
  {
    boolean orig = BSpyderComponentView.flowFlag;
    selection:
    {
      if (dialog.chosenList.getSelectedItems().length > 0)
      {
        // Reset on each action so deselectOutProperties sees only this removal.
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
        if (!orig) break selection;
      }
      BDialog.message(event.getWidget().getParentWidget(), emptyMessage);
    }
    if (dialog.pendingList.getItemCount() > 0)
      dialog.pendingList.setSelectedIndex(0);
  }
  
  SecondLevelRemoveListener(BPointSelectionDialog dialog)
  {
    this.dialog = dialog;
  }

  // Strings are stored XOR-encoded and decoded when the class loads.
  private static String decode(String encoded)
  {
    // Uses the same position-keyed XOR with its own five keys; index 5 wraps back to the case-0
    // key.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 82; break;
        case 1: key = 94; break;
        case 2: key = 17; break;
        case 3: key = 106; break;
        default: key = 120; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  private final static String emptyMessage = decode("");

}
