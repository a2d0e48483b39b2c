package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The delete sensor button: the parameter reads no sensor any more.
 */
final class DeleteSensorHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  DeleteSensorHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.sensorValueLabel.setText("");
    pane.btnSaveEdit.setEnabled(true);
  }

}
