package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The source list of a time parameter: the name follows the case of the source.
 */
final class DropDownListHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  DropDownListHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BCategoriesAndParameterPane.applyCaseToName(pane);
    pane.btnSaveEdit.setEnabled(true);
  }

}
