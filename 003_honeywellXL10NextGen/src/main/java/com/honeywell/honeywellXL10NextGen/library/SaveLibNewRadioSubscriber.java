/*
 * Selects the new-item radio and clears the existing-item radio; together with its partner
 * handler, this keeps exactly one of the two selected.
 */
package com.honeywell.honeywellXL10NextGen.library;


import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** The item is saved as a new library item. */
final class SaveLibNewRadioSubscriber extends WidgetSubscriber
{
  final BSaveLibItemDialog dialog;

  SaveLibNewRadioSubscriber(BSaveLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.newRadio.setSelected(true);
    dialog.existingRadio.setSelected(false);
  }
}
