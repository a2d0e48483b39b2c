package com.honeywell.honeywellXL10NextGen.util;

import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * DisableOnPressListener - reacts to mouse click and disables the accept button
 */  
final class DisableOnPressListener extends WidgetSubscriber
{
  /**
   * mouse press, disables the button so user can't press
   * @param ev - the mouse event we are processing
   */
  @Override
public final void mousePressed(BMouseEvent ev)
  {
    BEULADialog.getAcceptButton(dialog).setEnabled(false);
  }

  /**
   * Creates the disable on press listener
   * @param licenseDialog - reference to the license dialog
   */
  DisableOnPressListener(BEULADialog licenseDialog)
  {
    dialog = licenseDialog;
  }

  //instance variables
  final BEULADialog dialog;
}
