package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The edit sensor button: opens the choice of the sensor again, or tells why no sensor can be chosen.
 */
final class EditSensorHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  EditSensorHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (BCategoriesAndParameterPane.hasSensorValue(pane))
      BCategoriesAndParameterPane.showSensorEditDialog(pane);
    else
      BCategoriesAndParameterPane.showSensorError(pane);
  }

}
