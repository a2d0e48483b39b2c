package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The add sensor button: opens the choice of the sensor the parameter reads.
 */
final class AddSensorHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  AddSensorHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BCategoriesAndParameterPane.showSensorEditDialog(pane);
  }

}
