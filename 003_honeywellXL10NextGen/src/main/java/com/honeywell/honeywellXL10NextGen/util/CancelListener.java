/*
 * Widget subscriber that calls cancel on its progress dialog each time an action event fires. The
 * package-private constructor requires a ConstructorAccessToken argument, which is never stored.
 */
package com.honeywell.honeywellXL10NextGen.util;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

class CancelListener extends WidgetSubscriber
{
  @Override
public void actionPerformed(BWidgetEvent e)
  {
    dialog.cancel();
  }

  private CancelListener(BSpyderProgressDialog dialog)
  {
    this.dialog = dialog;
  }

  CancelListener(BSpyderProgressDialog dialog, ConstructorAccessToken token)
  {
    this(dialog);
  }

  final BSpyderProgressDialog dialog;
}
