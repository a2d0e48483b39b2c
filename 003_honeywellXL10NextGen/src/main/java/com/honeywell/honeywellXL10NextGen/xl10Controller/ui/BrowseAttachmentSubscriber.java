/*
 * Fills the details' attachment field with the ord string of a file picked in an open-file
 * chooser; nothing is marked modified.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.file.BFileChooser;

/**
 * Puts the file the user chooses in the attachment field.
 */
final class BrowseAttachmentSubscriber extends WidgetSubscriber
{
  BrowseAttachmentSubscriber(BApplicationDetails details)
  {
    this.details = details;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BOrd file = BFileChooser.makeOpen(details).show();
    // With no file chosen the field keeps its text.
    if (file != null)
      details.attachmentField.setText(file.toString());
  }

  final BApplicationDetails details;
}
