package com.honeywell.honeywellXL10NextGen.library;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Ok of the advanced dialog: the handler takes the chosen parent folder (and it is kept in the
 * configuration file when asked for); the dialog closes when the handler accepts it.
 */
final class AdvancedOkHandler extends WidgetSubscriber
{
  final BAdvancedDialog dialog;

  AdvancedOkHandler(BAdvancedDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (dialog.handler != null && !dialog.handler.handleAdvanced(dialog))
      return;
    if (dialog.isSaveParentPathSelected())
    {
      try
      {
        BUtilityClass.setParentLibPath(dialog.getParentLibPath(), dialog.shell);
      }
      catch (Exception e)
      {
        BUtilityClass.LOG.trace(e.getMessage());
        BDialog.error(dialog, String.valueOf(e));
      }
    }
    dialog.close();
  }
}
