/*
 * Widget subscriber that calls close on its progress dialog each time an action event fires. The
 * package-private constructor requires a ConstructorAccessToken argument, which is never stored.
 */
package com.honeywell.honeywellXL10NextGen.util;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

class CloseListener extends WidgetSubscriber
{
  @Override
public void actionPerformed(BWidgetEvent e)
  {
    dialog.close();
  }

  private CloseListener(BSpyderProgressDialog dialog)
  {
    this.dialog = dialog;
  }

  CloseListener(BSpyderProgressDialog dialog, ConstructorAccessToken token)
  {
    this(dialog);
  }

  final BSpyderProgressDialog dialog;
}
