package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The add button: a new parameter of the category selected is entered in the details.
 */
final class AddButtonHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  AddButtonHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BCategoriesAndParameterPane.showNewParamView(pane);
    BCategoriesAndParameterPane.setControlsEnabled(pane, false);
    pane.paramNameField.setText(pane.getPossibleParameterName(pane.navTree));
  }

}
