package com.honeywell.honeywellXL10NextGen.points.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Handles the widgets of the point dialog: a new category lists its units, a new unit shows
 * its symbol and value widget, OK saves and closes, Cancel closes, Advanced opens the advanced
 * dialog.
 */
class UpCommandSubscriber
  extends WidgetSubscriber
{
  final BSpyderXL10PointDialogUI dialog;

  UpCommandSubscriber(BSpyderXL10PointDialogUI dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    Object source = event.getWidget();
    if (source == dialog.btnOk)
    {
      if (dialog.save())
        dialog.close();
    }
    else if (source == dialog.btnCancel)
    {
      dialog.close();
    }
    else if (source == dialog.btnAdvanced)
    {
      dialog.openAdvancedDialog();
    }
    else
    {
      modified(event);
    }
  }

  public void modified(BWidgetEvent event)
  {
    Object source = event.getWidget();
    if (source == dialog.blstCategory.getList())
    {
      String category = String.valueOf(dialog.blstCategory.getSelectedItem());
      dialog.setUnitLabel(category);
      dialog.setBlstUnit(category);
    }
    else if (source == dialog.blstUnit.getList() && dialog.blstUnit.getSelectedItem() != null)
    {
      dialog.showValueFor(String.valueOf(dialog.blstUnit.getSelectedItem()));
    }
  }
}
