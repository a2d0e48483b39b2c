/*
 * Writes the drop-down's selected index into the general settings config as a time display format,
 * then asks the pane to refresh.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The time format list: the format chosen is kept in the general settings.
 */
final class TimeFormatListSubscriber
  extends WidgetSubscriber
{
  final BGeneralSettingsPane pane;

  TimeFormatListSubscriber(BGeneralSettingsPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    // The index is passed unchanged to make, so the drop-down's item order must match the enum's
    // ordinals.
    BGeneralSettingsPane.accessGetKFConfig(pane).getGeneralSettingsConfig()
      .setTimeFormat(BEnumTimeDisplayFormat.make(pane.timeFormatDropDown.getSelectedIndex()));
    // The refresh comes after the write, so the pane redraws using the new format.
    BGeneralSettingsPane.accessRequestRefresh(pane);
  }

}
