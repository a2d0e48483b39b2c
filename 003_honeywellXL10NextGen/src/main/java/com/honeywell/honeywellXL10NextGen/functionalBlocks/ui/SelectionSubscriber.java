package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Table of a BPointAdder: a change of the selected row keeps the name typed for the last row
 * and shows the new one.
 */
class SelectionSubscriber extends WidgetSubscriber
{
  final BPointAdder adder;

  public void modified(BWidgetEvent event)
  {
    BPointAdder.refreshSelection(adder);
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BPointAdder.refreshSelection(adder);
  }

  SelectionSubscriber(BPointAdder adder)
  {
    this.adder = adder;
  }
}
