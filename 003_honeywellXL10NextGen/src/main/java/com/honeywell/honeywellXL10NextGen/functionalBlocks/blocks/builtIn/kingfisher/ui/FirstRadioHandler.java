/*
 * Widget subscriber that switches the home screen details to the several-parameter layout: the
 * three multi drop-downs are shown, the single drop-down and field hidden, the pane marked dirty
 * and OK enabled.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A radio of the home screen details: the home screen shows several parameters.
 */
final class FirstRadioHandler
  extends WidgetSubscriber
{
  final BHomeScreenPane pane;

  FirstRadioHandler(BHomeScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // Fixed false here; the visibility lines below are written in terms of it.
    boolean single = false;
    pane.multiDropDown1.setVisible(!single);
    pane.multiDropDown2.setVisible(!single);
    pane.multiDropDown3.setVisible(!single);
    pane.singleDropDown.setVisible(single);
    pane.singleHomeField.setVisible(single);
    pane.dirty = true;
    pane.okButton.setEnabled(true);
  }

}
