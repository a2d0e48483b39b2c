/*
 * When the category changes in the modulating input dialog, refills the unit list, selects the
 * first unit, runs the unit conversion and records that unit.
 */
package com.honeywell.honeywellXL10NextGen.io.ui;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

import java.util.Iterator;

import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;

/**
 * A new category in the modulating input dialog lists its units.
 */
class CategorySubscriber
  extends WidgetSubscriber
{
  final BModulatingInputDialog dialog;

  CategorySubscriber(BModulatingInputDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    Category category = dialog.spyderUnits.getCategoryByName(dialog.categoryDropDown.getSelectedDisplayTag());
    // A category name that matches nothing leaves the unit list as it was.
    if (category == null)
      return;
    dialog.unitDropDown.removeAllItems();
    for (Iterator it = category.getUnitsByName(false).keySet().iterator(); it.hasNext(); )
      dialog.unitDropDown.getList().addItem(it.next());
    // The first unit listed becomes the selection before the conversion runs.
    dialog.unitDropDown.setSelectedIndex(0);
    dialog.changeUnitsAsPerDataType(true);
    // This is recorded only after the conversion call has run with the newly chosen unit.
    dialog.previousUnit = dialog.unitDropDown.getSelectedDisplayTag();
  }
}
