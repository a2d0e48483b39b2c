/*
 * Widget subscriber that closes the sensor dialog; unlike the OK handler it leaves the save button
 * as it was.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The cancel button of the sensor dialog: closes it.
 */
final class DialogCancelHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  DialogCancelHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.sensorDialog.close();
  }

}
