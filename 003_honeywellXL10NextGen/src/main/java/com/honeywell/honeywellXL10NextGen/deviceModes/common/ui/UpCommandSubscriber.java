package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Moves the point selected in the chosen list of the point selection dialog one place up.
 */
final class UpCommandSubscriber extends WidgetSubscriber
{
  final BPointSelectionDialog dialog;

  UpCommandSubscriber(BPointSelectionDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int index = dialog.chosenList.getSelectedIndex();
    if (index > 0)
      DownCommandSubscriber.swap(dialog, index - 1, index);
  }
}
