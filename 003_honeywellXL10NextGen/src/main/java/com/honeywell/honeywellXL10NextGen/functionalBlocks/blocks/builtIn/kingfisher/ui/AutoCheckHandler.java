/*
 * Enables the default value field only while the automatic check box is cleared.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The automatic check box: an automatic value needs no default.
 */
final class AutoCheckHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  AutoCheckHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // The box is read after the click, so ticking it disables the field and clearing it enables
    // the field again.
    pane.defaultValueField.setEnabled(!pane.autoCheck.isSelected());
  }

}
