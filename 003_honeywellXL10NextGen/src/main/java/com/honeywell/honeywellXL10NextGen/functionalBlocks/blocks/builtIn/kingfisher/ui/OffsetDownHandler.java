/*
 * Steps the lower limit field of the categories and parameters pane down by one and enables
 * saving.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The offset down button: steps the lower limit down by one.
 */
final class OffsetDownHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  OffsetDownHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // stepDialogValue works on whichever field dialogFloatField holds, so this picks the target.
    pane.dialogFloatField = pane.lowerLimitField;
    BCategoriesAndParameterPane.stepDialogValue(pane, -1f);
    pane.btnSaveEdit.setEnabled(true);
  }

}
