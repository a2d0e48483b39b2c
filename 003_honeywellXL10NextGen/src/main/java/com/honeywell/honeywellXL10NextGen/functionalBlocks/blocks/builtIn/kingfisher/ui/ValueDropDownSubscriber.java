package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The list of wall modules of the library: the module chosen is loaded.
 */
final class ValueDropDownSubscriber
  extends WidgetSubscriber
{
  final BGeneralSettingsPane pane;

  ValueDropDownSubscriber(BGeneralSettingsPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BGeneralSettingsPane.accessLoadSelectedLibraryModule(pane);
  }

}
