package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The close button of the editor: the editor is closed and the tree usable again.
 */
final class CloseButtonHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  CloseButtonHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.editorPane.setVisible(false);
    pane.editingCategory = false;
    pane.editingParam = false;
    BCategoriesAndParameterPane.setControlsEnabled(pane, true);
  }

}
