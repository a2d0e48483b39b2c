package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The label and password fields of the password screen: the values entered are kept.
 */
final class TextFieldListener
  extends WidgetSubscriber
{
  final BPasswordScreenPane pane;

  TextFieldListener(BPasswordScreenPane pane, EmptyUiMarker marker)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BPasswordScreenPane.saveCurrentValuesOf(pane);
  }

  public void keyReleased(BKeyEvent event)
  {
    BPasswordScreenPane.saveCurrentValuesOf(pane);
  }

}
