package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The wall module address list: the address chosen is applied.
 */
final class AddressListSubscriber
  extends WidgetSubscriber
{
  final BGeneralSettingsPane pane;

  AddressListSubscriber(BGeneralSettingsPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BGeneralSettingsPane.accessApplyWallModuleAddress(pane);
  }

}
