package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The buttons beside the custom, script and expression texts: the text beside the button
 * pressed is opened for editing.
 */
final class CustomButtonHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  CustomButtonHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  CustomButtonHandler(BCategoriesAndParameterPane pane, EmptyUiMarker marker)
  {
    this(pane);
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BWidget button = event.getWidget();
    if (button == pane.btnCustom)
      pane.customText.setEnabled(true);
    if (button == pane.btnScript)
      pane.scriptText.setEnabled(true);
    if (button == pane.btnExpression)
      pane.expressionText.setEnabled(true);
  }

}
