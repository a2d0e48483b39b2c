/*
 * Selects the existing-item radio and clears the new-item radio, so only one of the two stays
 * selected.
 */
package com.honeywell.honeywellXL10NextGen.library;


import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** The item replaces the library item it came from. */
final class SaveLibExistingRadioSubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibExistingRadioSubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.existingRadio.setSelected(true);
    dialog.newRadio.setSelected(false);
  }
}
