package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The cancel button of the parameter choice of a home screen: closes it as its window close does.
 */
final class SecondaryButtonClickHandler
  extends WidgetSubscriber
{
  final BHomeScreenDlgPane dialog;

  SecondaryButtonClickHandler(BHomeScreenDlgPane dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    dialog.listDropDown.getList().setSelectedIndex(0);
    dialog.close();
  }

}
