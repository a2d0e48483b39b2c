package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The ordinal and tag list of a BFacetsViewer only shows the range: a selection made in it is
 * cleared again.
 */
class ListSubscriber extends WidgetSubscriber
{
  final BFacetsViewer viewer;

  public void actionPerformed(BWidgetEvent event)
  {
    BFacetsViewer.getList(viewer).getSelection().deselectAll();
  }

  public void modified(BWidgetEvent event)
  {
    BFacetsViewer.getList(viewer).getSelection().deselectAll();
  }

  ListSubscriber(BFacetsViewer viewer)
  {
    this.viewer = viewer;
  }
}
