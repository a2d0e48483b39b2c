/*
 * Widget subscriber that saves the chosen default fan state and redraws the simulated display:
 * every fan segment is hidden, then the mapped one is shown, followed by its extra segments.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The default fan state list of the fan command screen: the simulated display shows the state chosen.
 */
final class FanStateListSubscriber
  extends WidgetSubscriber
{
  final BFanCommandScreenPane pane;

  FanStateListSubscriber(BFanCommandScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    int selected = pane.fanStateDropDown.getSelectedIndex();
    if (selected < 0)
      return;
    BFanCommandScreenPane.setSavedState(pane, selected);
    // Hiding everything first leaves only one fan segment lit.
    BFanCommandScreenPane.accessHideAllFanSegments(pane);
    // The mapping takes a one-based state, so list index 0 is passed as 1.
    int segment = BFanCommandScreenPane.accessMapFanSegment(pane, selected + 1);
    BFanCommandScreenPane.getDisplaySegments(pane).showFanSegment(segment, true);
    BFanCommandScreenPane.accessShowExtraSegments(pane, segment);
  }

}
