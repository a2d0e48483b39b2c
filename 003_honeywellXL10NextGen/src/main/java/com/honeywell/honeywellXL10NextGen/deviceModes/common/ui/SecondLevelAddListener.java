/*
 * Moves the points selected in the pending list over to the chosen list when the add action fires.
 * It rebuilds selSecLevelOrds from the secondLevelOrds entries at the selected indices, so
 * secondLevelOrds must stay index-aligned with pendingList. It then hands the selected labels to
 * setOutProperties and selects the first chosen entry. With nothing selected it shows a message
 * dialog instead.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class SecondLevelAddListener extends WidgetSubscriber
{
  final BPointSelectionDialog dialog;
  
  public final void actionPerformed(BWidgetEvent event)
  {
    
    boolean orig = BSpyderComponentView.flowFlag;
    if (dialog.pendingList.getSelectedItems().length > 0)
    {
      // Cleared first so only the current selection is passed on, not entries left from earlier
      // adds.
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
      if (!orig) return;
    }
    // The message dialog is parented on the widget that contains the control that fired the event.
    BDialog.message(event.getWidget().getParentWidget(), emptyMessage);
    
    
  }
  
  SecondLevelAddListener(BPointSelectionDialog dialog)
  {
    this.dialog = dialog;
  }

  // Strings are stored XOR-encoded and decoded when the class loads.
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 25; break;
        case 1: key = 117; break;
        case 2: key = 95; break;
        case 3: key = 43; break;
        default: key = 43; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  private final static String emptyMessage = decode("");
}
