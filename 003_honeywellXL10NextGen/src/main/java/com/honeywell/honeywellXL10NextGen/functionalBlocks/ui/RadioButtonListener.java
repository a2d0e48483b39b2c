package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Radio buttons of the wall module configuration screen: the value field is editable only
 * while the constant button is chosen.
 */
class RadioButtonListener extends WidgetSubscriber
{
  final BWallModuleConfigurationScreen screen;

  public void actionPerformed(BWidgetEvent event)
  {
    screen.valueField.setEnabled(screen.constantRadio.isSelected());
  }

  RadioButtonListener(BWallModuleConfigurationScreen screen)
  {
    this.screen = screen;
  }
}
