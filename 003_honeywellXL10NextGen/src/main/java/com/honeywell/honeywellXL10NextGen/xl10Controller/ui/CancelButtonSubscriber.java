package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class CancelButtonSubscriber
  extends WidgetSubscriber
{
  final BApplicationDetails details;
  
  CancelButtonSubscriber(BApplicationDetails details)
  {    
    this.details = details;
  }
  
  public final void actionPerformed(BWidgetEvent event)
  {
    // drop the edits: show the details of the item again
    details.loadValue(details.getCurrentValue());
    details.clearModified();
  }
}
