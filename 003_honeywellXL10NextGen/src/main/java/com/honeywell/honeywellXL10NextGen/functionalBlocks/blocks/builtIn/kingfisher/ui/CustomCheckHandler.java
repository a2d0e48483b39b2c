/*
 * Widget subscriber shared by the custom, script and expression check boxes; it tells them apart
 * by widget identity and makes the button beside the box usable exactly while that box is checked.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The custom, script and expression check boxes: the button beside the box is usable while it is
 * checked.
 */
final class CustomCheckHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  CustomCheckHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  /**
   * The marker is ignored; this builds the same handler as the constructor taking only the pane.
   */
  CustomCheckHandler(BCategoriesAndParameterPane pane, EmptyUiMarker marker)
  {
    this(pane);
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BWidget check = event.getWidget();
    if (check == pane.customCheck)
      pane.btnCustom.setEnabled(pane.customCheck.isSelected());
    if (check == pane.scriptCheck)
      pane.btnScript.setEnabled(pane.scriptCheck.isSelected());
    if (check == pane.expressionCheck)
      pane.btnExpression.setEnabled(pane.expressionCheck.isSelected());
  }

}
