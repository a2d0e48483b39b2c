/*
 * Each press flips the system status and command screen's shared advanced flag, shows or hides
 * both advanced panes to match, and stores the flag in the wall module's system status and command
 * configuration.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The advanced settings button of the system status and command screen: shows or hides the values.
 */
final class AdvancedSettingsButtonListener
  extends WidgetSubscriber
{
  final BSysStatusAndCommandScreenPane owner;

  AdvancedSettingsButtonListener(BSysStatusAndCommandScreenPane owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BSysStatusAndCommandScreenPane.showAdvSettings = !BSysStatusAndCommandScreenPane.showAdvSettings;
    // Both panes follow the one flag, so here they are shown or hidden together. The cast below
    // throws a ClassCastException if the container's device is not a BSBusWallModule.
    owner.advancedPaneOne.setVisible(BSysStatusAndCommandScreenPane.showAdvSettings);
    owner.advancedPaneTwo.setVisible(BSysStatusAndCommandScreenPane.showAdvSettings);
    ((BSBusWallModule)owner.getContainer().getDevice()).getKFConfiguration().getSysStatusAndCommandConfig()
      .setShowSysAdvancedSettings(BSysStatusAndCommandScreenPane.showAdvSettings);
  }

}
