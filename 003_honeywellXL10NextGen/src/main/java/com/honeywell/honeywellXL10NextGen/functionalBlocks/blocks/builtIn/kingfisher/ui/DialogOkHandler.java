package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The OK button of the sensor dialog: the sensor chosen is kept.
 */
final class DialogOkHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  DialogOkHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.sensorDialog.close();
    pane.btnSaveEdit.setEnabled(true);
  }

}
