package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.list.ListRenderer;

/**
 * Shows the IO module models of the model list by their model names.
 */
final class SylkModelListRenderer extends ListRenderer
{
  SylkModelListRenderer(SylkDeviceUILayoutCreator creator)
  {
    this.creator = creator;
  }

  public String getText(Object item)
  {
    if (item instanceof SylkDeviceUILayoutCreator$SylkUIModelDetails)
      return ((SylkDeviceUILayoutCreator$SylkUIModelDetails)item).getModelName();
    return super.getText(item);
  }

  final SylkDeviceUILayoutCreator creator;
}
