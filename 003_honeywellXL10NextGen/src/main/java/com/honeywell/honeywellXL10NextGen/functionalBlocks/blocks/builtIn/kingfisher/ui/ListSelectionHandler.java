package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The lists and check boxes of the details: a change is a change to save, and the preview follows.
 */
final class ListSelectionHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  ListSelectionHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  ListSelectionHandler(BCategoriesAndParameterPane pane, EmptyUiMarker marker)
  {
    this(pane);
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.btnSaveEdit.setEnabled(true);
    pane.showScreenPreview();
  }

}
