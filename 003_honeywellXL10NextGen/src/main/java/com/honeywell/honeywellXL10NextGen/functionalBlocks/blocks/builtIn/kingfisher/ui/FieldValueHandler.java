/*
 * Widget subscriber on the detail fields that enables the save button on an action or on each
 * released key, so typing alone counts as a change.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The fields of the details: an edit is a change to save.
 */
final class FieldValueHandler
  extends WidgetSubscriber
{
  final BCategoriesAndParameterPane pane;

  FieldValueHandler(BCategoriesAndParameterPane pane)
  {
    this.pane = pane;
  }

  /**
   * The marker is ignored; this is the same as the constructor taking only the pane.
   */
  FieldValueHandler(BCategoriesAndParameterPane pane, EmptyUiMarker marker)
  {
    this(pane);
  }

  public void actionPerformed(BWidgetEvent event)
  {
    pane.btnSaveEdit.setEnabled(true);
  }

  public void keyReleased(BKeyEvent event)
  {
    pane.btnSaveEdit.setEnabled(true);
  }

}
