package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The OK button of the parameter choice of a home screen: the parameter selected is put in the list
 * of the home screen.
 */
final class PrimaryButtonClickHandler
  extends WidgetSubscriber
{
  final BHomeScreenDlgPane dialog;

  PrimaryButtonClickHandler(BHomeScreenDlgPane dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BParamDetailsConfig param = (BParamDetailsConfig)dialog.navTree.getSelectedObject();
    if (param == null)
      return;
    String name = param.getParameterName();
    dialog.homeScreenMap.put(name, param);
    dialog.list.addItem(name);
    BHomeScreenPane.setListToLDD(dialog.listDropDown, dialog.list);
    dialog.listDropDown.getList().setSelectedItem(name);
    dialog.actionButton.setEnabled(true);
    dialog.close();
  }

}
