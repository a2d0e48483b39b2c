package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Follows the edits in the details view: an edit enables the apply button (and the widget given,
 * if any) and marks the view modified; a new logic category lists its features; the apply button
 * saves the details.
 */
final class WidgetChangeSubscriber extends WidgetSubscriber
{
  WidgetChangeSubscriber(BApplicationDetails details, BWidget enableOnChange)
  {
    this.details = details;
    this.enableOnChange = enableOnChange;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BWidget widget = event.getWidget();
    if (widget == details.applyButton)
    {
      try
      {
        details.saveValue();
      }
      catch (Exception e)
      {
        BDialog.error(details, e);
      }
      return;
    }
    if (widget == details.logicCategoryDropDown.getList())
    {
      BApplicationDetails.loadFeatureListFor(details, details.logicCategoryDropDown.getSelectedOrdinalFromList());
    }
    changed();
  }

  public void modified(BWidgetEvent event)
  {
    changed();
  }

  private void changed()
  {
    details.applyButton.setEnabled(true);
    if (enableOnChange != null)
      enableOnChange.setEnabled(true);
    details.setModified();
  }

  final BApplicationDetails details;
  final BWidget enableOnChange;
}
