package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Moves the point selected in the chosen list of the point selection dialog one place down.
 */
final class DownCommandSubscriber extends WidgetSubscriber
{
  final BPointSelectionDialog dialog;

  DownCommandSubscriber(BPointSelectionDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int index = dialog.chosenList.getSelectedIndex();
    if (index >= 0 && index < dialog.chosenList.getItemCount() - 1)
      swap(dialog, index, index + 1);
  }

  /**
   * Swaps two neighbouring entries of the chosen list together with their ords and selects the
   * moved entry.
   */
  static void swap(BPointSelectionDialog dialog, int upper, int lower)
  {
    boolean movedUp = dialog.chosenList.getSelectedIndex() == lower;
    Object item = dialog.chosenList.getItem(upper);
    dialog.chosenList.setItem(upper, dialog.chosenList.getItem(lower));
    dialog.chosenList.setItem(lower, item);
    Object ord = dialog.thrdLevelOrds.get(upper);
    dialog.thrdLevelOrds.set(upper, dialog.thrdLevelOrds.get(lower));
    dialog.thrdLevelOrds.set(lower, ord);
    dialog.chosenList.setSelectedIndex(movedUp ? upper : lower);
  }
}
