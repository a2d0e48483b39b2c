/*
 * Shows an open-file chooser over the details and adds the chosen file's ord string to its
 * attachment list, then flags the attachments as changed, enables the apply button and marks the
 * details modified.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.file.BFileChooser;

/**
 * Adds a file the user chooses to the attachments of the item.
 */
final class AddAttachmentSubscriber extends WidgetSubscriber
{
  AddAttachmentSubscriber(BApplicationDetails details)
  {
    this.details = details;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BOrd file = BFileChooser.makeOpen(details).show();
    // When no file comes back, the list and the flags stay as they are.
    if (file == null)
      return;
    String ord = file.toString();
    // The ord string is what is compared, so a file already listed is not added twice; the flags
    // below are still set in that case.
    if (details.attachmentList.indexOfItem(ord) == -1)
      details.attachmentList.addItem(ord);
    details.attachmentsChanged = true;
    details.applyButton.setEnabled(true);
    details.setModified();
  }

  final BApplicationDetails details;
}
