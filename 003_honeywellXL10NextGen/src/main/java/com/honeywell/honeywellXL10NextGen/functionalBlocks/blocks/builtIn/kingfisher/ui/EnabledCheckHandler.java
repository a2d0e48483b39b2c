package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The enabled check box: read only can be set when the parameter may be edited.
 */
final class EnabledCheckHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  EnabledCheckHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.readOnlyCheck.setEnabled(BCategoriesAndParameterPane.canEdit(pane, pane.enabledCheck.isSelected()));
    if (!pane.readOnlyCheck.getEnabled())
      pane.readOnlyCheck.setSelected(false);
  }

}
