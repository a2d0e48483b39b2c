package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The cancel button of the home screen details: the edits are dropped and the home screens read again.
 */
final class CancelButtonHandler
  extends WidgetSubscriber
{
  final BHomeScreenPane pane;

  CancelButtonHandler(BHomeScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.dirty = false;
    pane.okButton.setEnabled(false);
    pane.reset();
    BHomeScreenPane.callUpdateButtonStates(pane);
  }

}
