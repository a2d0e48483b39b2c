package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.naming.BOrd;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Browse of the load dialog: another parent folder of libraries is chosen and listed. */
final class EnableDisableCommand extends WidgetSubscriber
{
  final BLoadLibItemDialog dialog;

  EnableDisableCommand(BLoadLibItemDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BOrd folder = BAppLibrary.selectLibrary(dialog.shell);
    if (folder == null || folder.isNull())
      return;
    dialog.sParentPath = folder.toString();
    dialog.initDialog();
  }
}
