/*
 * Works on the details view's attachment list and apply button directly, then flags the change so
 * the view knows its attachments must be saved.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Removes the selected attachments from the item.
 */
final class RemoveAttachmentSubscriber extends WidgetSubscriber
{
  RemoveAttachmentSubscriber(BApplicationDetails details)
  {
    this.details = details;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // With nothing selected, the view stays unmodified and the apply button stays as it was.
    if (details.attachmentList.getSelectedItems().length == 0)
      return;
    details.attachmentList.removeSelectedItems();
    details.attachmentsChanged = true;
    details.applyButton.setEnabled(true);
    details.setModified();
  }

  final BApplicationDetails details;
}
