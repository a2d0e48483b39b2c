package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * A display mode radio of the fan command screen: the simulated display shows the fan states that cannot be chosen.
 */
final class ModeTwoSubscriber
  extends WidgetSubscriber
{
  final BFanCommandScreenPane pane;

  ModeTwoSubscriber(BFanCommandScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BFanCommandConfig config = ((BSBusWallModule)pane.getContainer().getDevice()).getKFConfiguration().getFanCommandConfig();
    BFanCommandScreenPane.accessHideAllFanSegments(pane);
    BFanCommandScreenPane.accessShowDisabledSegments(pane, config, true);
  }

}
