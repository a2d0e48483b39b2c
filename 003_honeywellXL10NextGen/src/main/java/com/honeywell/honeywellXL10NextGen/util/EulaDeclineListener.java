/*
 * On the decline action, marks the license dialog as not agreed and then closes it, so the flag is
 * already set when close runs.
 */
package com.honeywell.honeywellXL10NextGen.util;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class EulaDeclineListener extends WidgetSubscriber
{
  @Override
public final void actionPerformed(BWidgetEvent e)
  {
	BEULADialog.setLicenseAgreed(dialog, false);
	dialog.close();
  }

  EulaDeclineListener(BEULADialog licenseDialog)
  {
    dialog = licenseDialog;
  }

  final BEULADialog dialog;
}
