package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The middle key of a simulated display: on the occupancy screen it cancels the override shown and
 * shows the status again; on the preview it is sent to the simulation.
 */
final class MiddleKeySubscriber
  extends WidgetSubscriber
{
  final BOccAndOverrideScreenPane pane;
  final BPreviewPane preview;

  MiddleKeySubscriber(BOccAndOverrideScreenPane pane)
  {
    this.pane = pane;
    this.preview = null;
  }

  MiddleKeySubscriber(BPreviewPane preview)
  {
    this.pane = null;
    this.preview = preview;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    if (preview != null)
    {
      preview.controller.submitRequest(preview.controller.createRequest(preview.sessionId, MIDDLE_KEY_REQUEST));
      return;
    }
    pane.overrideCount = 0;
    pane.middleKeyCancelLabel.setVisible(false);
    pane.nextKeyLabel.setVisible(false);
    pane.displaySegments.showOccOverrideSegment(6, true);
    pane.occupancyApplied = false;
    pane.bypassApplied = false;
    pane.standbyApplied = false;
    BOccAndOverrideScreenPane.updateStatusDisplayFor(pane);
  }

  static final String MIDDLE_KEY_REQUEST = "previewMiddleKey";
}
