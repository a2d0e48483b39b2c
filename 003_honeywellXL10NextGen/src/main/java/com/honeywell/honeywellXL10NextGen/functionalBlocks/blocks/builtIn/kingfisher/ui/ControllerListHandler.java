package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The sensor list of a sensor offset parameter: a sensor chosen is an edit to save.
 */
final class ControllerListHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  ControllerListHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.btnSaveEdit.setEnabled(true);
  }

}
