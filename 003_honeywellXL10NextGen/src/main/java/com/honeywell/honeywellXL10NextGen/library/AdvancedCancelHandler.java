/*
 * Closes the advanced dialog on Cancel without running its handler or storing the parent folder.
 */
package com.honeywell.honeywellXL10NextGen.library;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/** Cancel of the advanced dialog. */
final class AdvancedCancelHandler extends WidgetSubscriber
{
  final BAdvancedDialog dialog;

  AdvancedCancelHandler(BAdvancedDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.close();
  }
}
