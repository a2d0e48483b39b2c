package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The value field of the home screen details: a change is an edit to keep with OK.
 */
final class ValueFieldHandler
  extends WidgetSubscriber
{
  final BHomeScreenPane pane;

  ValueFieldHandler(BHomeScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.dirty = true;
    pane.okButton.setEnabled(true);
  }

}
