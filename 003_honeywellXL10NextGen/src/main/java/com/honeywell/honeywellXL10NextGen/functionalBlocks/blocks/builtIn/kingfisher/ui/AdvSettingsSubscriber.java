/*
 * Each press of the advanced settings button flips the fan command screen's advanced flag, shows
 * or hides the pane's advanced section to match, and stores the new state in the wall module's fan
 * command configuration.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The advanced settings button of the fan command screen: shows or hides the fan values.
 */
final class AdvSettingsSubscriber
  extends WidgetSubscriber
{
  final BFanCommandScreenPane pane;

  AdvSettingsSubscriber(BFanCommandScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // The flag is static, so it is shared by every fan command screen. It flips first so that both
    // lines below use the new value: false becomes true, the pane shows, and true is stored.
    BFanCommandScreenPane.showAdvSettings = !BFanCommandScreenPane.showAdvSettings;
    pane.advSettingsPane.setVisible(BFanCommandScreenPane.showAdvSettings);
    ((BSBusWallModule)pane.getContainer().getDevice()).getKFConfiguration().getFanCommandConfig()
      .setShowFanCommandValuesConfig(BFanCommandScreenPane.showAdvSettings);
  }

}
