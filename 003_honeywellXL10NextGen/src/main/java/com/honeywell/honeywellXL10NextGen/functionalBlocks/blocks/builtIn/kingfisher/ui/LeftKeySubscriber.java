package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The left key of the simulated display of the fan command screen: steps to the next fan state of the
 * list and shows its segments.
 */
final class LeftKeySubscriber
  extends WidgetSubscriber
{
  final BFanCommandScreenPane pane;

  LeftKeySubscriber(BFanCommandScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int count = pane.fanStateDropDown.getList().getItemCount();
    if (count == 0)
      return;
    int state = (BFanCommandScreenPane.getSavedState(pane) + 1) % count;
    BFanCommandScreenPane.setSavedState(pane, state);
    BFanCommandScreenPane.accessHideAllFanSegments(pane);
    int segment = BFanCommandScreenPane.accessMapFanSegment(pane, state + 1);
    BFanCommandScreenPane.getDisplaySegments(pane).showFanSegment(segment, true);
    BFanCommandScreenPane.accessShowExtraSegments(pane, segment);
  }

}
