package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The network bypass check box of the override details dialog: the time then comes from the network.
 */
final class NetworkBypassSubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;

  NetworkBypassSubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BOverrideDetailsConfig details = OverrideDetailsDialog.current(pane);
    details.setNetworkBypass(pane.networkBypassCheckBox.isSelected());
    BOccAndOverrideScreenPane.setOverrideDetailsEnabledFor(pane, OverrideDetailsDialog.selectedType(pane), details);
  }

}
