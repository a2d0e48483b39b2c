package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.TextController;
import javax.baja.ui.text.commands.Backspace;

/**
 * Limits the number of characters typed in the value field of the home screen pane.
 */
final class TextLengthHandler
  extends TextController
{
  final BHomeScreenPane pane;

  TextLengthHandler(BHomeScreenPane pane, int maxLength)
  {
    this.pane = pane;
    this.maxLength = maxLength;
  }

  public void keyTyped(BKeyEvent event)
  {
    super.keyTyped(event);
    if (maxLength != 0 && getEditor().getText().length() > maxLength)
      new Backspace(getEditor()).invoke();
  }

  private final int maxLength;
}
