package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The tenant radio of the preview: the simulation shows the tenant screens.
 */
final class TenantRadioSubscriber
  extends WidgetSubscriber
{
  final BPreviewPane pane;

  TenantRadioSubscriber(BPreviewPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (pane.tenantRadio.isSelected())
      pane.previewDetailsConfig.setSimulationViewType(BEnumSimulationViewType.Tenant);
  }

}
