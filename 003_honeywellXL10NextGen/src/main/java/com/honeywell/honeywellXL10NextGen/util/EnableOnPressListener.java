package com.honeywell.honeywellXL10NextGen.util;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * EnableOnPressListener - reacts to mouse click and enables the accept button
 */  
final class EnableOnPressListener extends WidgetSubscriber
{
  /**
   * Mouse press, enables the button so user can press
   * @param ev - the mouse event we are processing
   */
  @Override
  public final void mousePressed(BMouseEvent ev)
  {
    BEULADialog.getAcceptButton(dialog).setEnabled(true);
  }

  /**
   * Creates a class that reacts to mouse presses
   * @param licenseDialog - reference to the license dialog
   */
  EnableOnPressListener(BEULADialog licenseDialog)
  {
    dialog = licenseDialog;
  }

  final BEULADialog dialog;
}
