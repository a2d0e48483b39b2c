package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Parameter list 2 of a home screen showing several parameters: the parameter chosen is checked
 * and is an edit to keep.
 */
final class MultiDropDown2Handler
  extends WidgetSubscriber
{
  final BHomeScreenPane pane;

  MultiDropDown2Handler(BHomeScreenPane pane)
  {
    this.pane = pane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    Object selected = pane.multiDropDown2.getSelectedItem();
    BParamDetailsConfig param = selected == null ? null : (BParamDetailsConfig)pane.paramMap.get(selected);
    if (param != null)
      BHomeScreenPane.callWarnIfHighValue(pane, param);
    pane.dirty = true;
    pane.okButton.setEnabled(true);
  }

}
