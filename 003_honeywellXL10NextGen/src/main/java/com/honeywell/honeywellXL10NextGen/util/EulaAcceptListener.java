/*
 * Handles the license dialog's accept action. When the radio button returned by getDisagreeRadio
 * is selected, it saves the status, marks the license agreed and closes the dialog. Otherwise it
 * only marks the license not agreed and leaves the dialog open.
 */
package com.honeywell.honeywellXL10NextGen.util;

import javax.baja.sys.BString;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class EulaAcceptListener extends WidgetSubscriber
{
  public final void actionPerformed(BWidgetEvent ev)
  {
    if (BEULADialog.getDisagreeRadio(dialog).getSelected()) {
      BEULADialog.saveEulaStatus(dialog, BEULADialog.TRUE_VALUE);
      // if a device is attached, record the accepting user on it
      if (!(dialog.spyderDevice == null))
      {
        // The value stored on the device is the name of the user home, wrapped in a BString.
        dialog.spyderDevice.updateEULAStatus(BString.make(BUtilityClass.getUserHome().getName()));
      }
      BEULADialog.setLicenseAgreed(dialog, true);
      dialog.close();
    }
    else {
      BEULADialog.setLicenseAgreed(dialog, false);
    }
  }
  
  EulaAcceptListener(BEULADialog dialog)
  {
    this.dialog = dialog;
  }

  final BEULADialog dialog;
}
