/*
 * Action subscriber that passes each action on its widget to the fan command screen pane's submit
 * routine; the event is not read.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class FanCommandScreenSubscriber
  extends WidgetSubscriber
{
  final BFanCommandScreenPane pane;
  
  public final void actionPerformed(BWidgetEvent event)
  {
    BFanCommandScreenPane.accessSubmitFanCommand(pane);
  }
  
  FanCommandScreenSubscriber(BFanCommandScreenPane pane)
  {
    this.pane = pane;
  }
}
