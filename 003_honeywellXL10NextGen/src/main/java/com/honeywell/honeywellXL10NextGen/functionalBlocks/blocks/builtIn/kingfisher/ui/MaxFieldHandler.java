package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The maximum field: a value that is not a number is refused.
 */
final class MaxFieldHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  MaxFieldHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (BCategoriesAndParameterPane.isInvalidNumber(pane, pane.maxField.getText()))
      BCategoriesAndParameterPane.showInvalidError(pane);
  }

}
