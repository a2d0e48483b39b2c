/*
 * Widget subscriber that closes the range dialog of the categories pane.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The cancel button of the range dialog: closes it.
 */
final class CancelDialogHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  CancelDialogHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // Only the dialog is closed; the pane's fields are left as they are.
    pane.addDialog.close();
  }

}
