package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The controller mode list: the value sources of the mode are listed.
 */
final class ModeListHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  ModeListHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BCategoriesAndParameterPane.populateSources(pane, pane.paramValueDropDown, pane.controllerModeDropDown.getSelectedIndex());
  }

}
