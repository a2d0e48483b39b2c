/*
 * Widget subscriber that copies the selected parameter configuration into the same parent as the
 * original, under a name the pane picks, then refreshes the screen preview.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The copy button: the parameter selected is copied into its category under a free name.
 */
final class CopyButtonHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  CopyButtonHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BComponent selected = (BComponent)pane.navTree.getSelectedObject();
    // A category, any other node or an empty selection fails this check, and nothing is copied.
    if (!(selected instanceof BParamDetailsConfig))
      return;
    BParamDetailsConfig copy = (BParamDetailsConfig)selected.newCopy();
    String name = pane.getPossibleParameterName(pane.navTree);
    // The name is set on the copy before it is added, and is escaped only for the slot name, so
    // the parameter name keeps its characters.
    copy.setParameterName(name);
    ((BComponent)selected.getParent()).add(SlotPath.escape(name), copy);
    pane.showScreenPreview();
  }

}
