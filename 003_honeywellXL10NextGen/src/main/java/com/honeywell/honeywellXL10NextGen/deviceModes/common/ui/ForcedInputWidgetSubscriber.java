package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Slot;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Follows the widgets of the rows of the forced input screen: the row the user works in becomes
 * the active row, and its point is shown in the screen's detail and description fields.
 */
final class ForcedInputWidgetSubscriber extends WidgetSubscriber
{
  final BForcedInputValueScreen screen;

  ForcedInputWidgetSubscriber(BForcedInputValueScreen screen)
  {
    this.screen = screen;
  }

  public void focusGained(BFocusEvent event)
  {
    showRow(event.getWidget());
  }

  public void mousePressed(BMouseEvent event)
  {
    showRow(event.getWidget());
  }

  private void showRow(BWidget widget)
  {
    int row = rowOf(widget);
    if (row < 0)
      return;
    screen.activeIndex = row;
    BComponent component = screen.components[row];
    screen.detailField.setText(component.getSlotPathOrd().toString());
    Slot slot = (Slot)screen.slotByIndex.get(BInteger.make(row));
    screen.descriptionField.setText(slot == null ? component.getName() : component.getName() + ':' + slot.getName());
  }

  private int rowOf(BWidget widget)
  {
    for (int i = 0; i < screen.pointCount; i++)
    {
      if (widget == screen.pointNameFields[i] || widget == screen.modeDropDowns[i]
          || widget == screen.unitDropDowns[i] || widget == screen.valueDropDowns[i]
          || widget == screen.forcedValueFields[i] || widget == screen.minValueFields[i]
          || widget == screen.maxValueFields[i] || widget == screen.enumDropDowns[i])
        return i;
    }
    return -1;
  }
}
