package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** A double click on an attachment of the load dialog opens it. */
final class AttachmentListSubscriber extends WidgetSubscriber
{
  final BLoadLibItemDialog dialog;

  AttachmentListSubscriber(BLoadLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    Object item = dialog.attachmentList.getSelectedItem();
    if (item instanceof javax.baja.naming.BOrd)
      dialog.shell.hyperlink((javax.baja.naming.BOrd)item);
  }
}
