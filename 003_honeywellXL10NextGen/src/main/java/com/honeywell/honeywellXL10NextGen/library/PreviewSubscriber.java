/*
 * Opens the file behind the entry picked in the load dialog's application drop-down by
 * hyperlinking the shell to the file's absolute ord.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.file.BIFile;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Opens the selected library item in the workbench. */
final class PreviewSubscriber extends WidgetSubscriber
{
  final BLoadLibItemDialog dialog;

  PreviewSubscriber(BLoadLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int index = dialog.appDropDown.getList().getSelectedIndex();
    // The drop-down index is used into bogList; no pick, or an index past the list's end, does
    // nothing.
    if (index < 0 || index >= dialog.bogList.getItemCount())
      return;
    dialog.shell.hyperlink(((BIFile)dialog.bogList.getItem(index)).getAbsoluteOrd());
  }
}
