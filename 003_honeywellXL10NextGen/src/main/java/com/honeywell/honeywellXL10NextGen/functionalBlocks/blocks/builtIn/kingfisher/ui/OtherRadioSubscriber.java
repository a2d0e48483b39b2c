package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The second radio of the preview: the simulation shows the contractor screens.
 */
final class OtherRadioSubscriber
  extends WidgetSubscriber
{
  final BPreviewPane pane;

  OtherRadioSubscriber(BPreviewPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (pane.otherRadio.isSelected())
      pane.previewDetailsConfig.setSimulationViewType(BEnumSimulationViewType.Contractor);
  }

}
