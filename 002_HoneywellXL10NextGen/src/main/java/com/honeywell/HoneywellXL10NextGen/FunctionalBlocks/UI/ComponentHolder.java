package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Controls of the NV editing pane. The OK button (first of the two bottom right) creates the
 * network variable, or applies the edits of the one opened, and closes the pane unless that
 * failed; the other closes it. The field buttons add a field row or remove the row shown, and
 * choosing a standard type fills the rows with its fields.
 */
class ComponentHolder extends WidgetSubscriber
{
  final BNvLowerEditingPane pane;

  public void actionPerformed(BWidgetEvent event)
  {
    BWidget widget = event.getWidget();
    if (widget == pane.pinButton)
    {
      if (!BNvLowerEditingPane.isUnitsValid(pane))
        return;
      int result = save();
      if (result != 0 && !BNVManager.isErrorCodeWarning(result))
      {
        BDialog.error(pane, pane.historyName, BNVManager.getErrorString(result));
        return;
      }
      pane.close();
    }
    else if (widget == pane.addButton)
      pane.close();
    else if (widget == pane.addComponent)
      BNvLowerEditingPane.hasUnits(pane);
    else if (widget == pane.removeComponent)
      BNvLowerEditingPane.setUnitsIndex(pane, pane.editRow);
  }

  public void modified(BWidgetEvent event)
  {
    if (event.getWidget() == pane.existingNvPane.firstDropDown && pane.existingNvPane.firstDropDown.getSelectedIndex() > 0)
      BNvLowerEditingPane.applyName(pane, pane.existingNvPane.firstDropDown.getSelectedItem().toString());
  }

  /** Block type 0 is an input, 1 an output, 2 a configuration network variable. */
  private int save()
  {
    boolean opened = pane.currentName != null;
    switch (pane.blockType)
    {
      case 0: return opened ? BNvLowerEditingPane.getSelectedIndex(pane) : BNvLowerEditingPane.getDisplayIndex(pane);
      case 1: return opened ? BNvLowerEditingPane.getOrdinalCount(pane) : BNvLowerEditingPane.createNvObject(pane);
      default: return opened ? BNvLowerEditingPane.getIndexValue(pane) : BNvLowerEditingPane.getRowTotal(pane);
    }
  }

  ComponentHolder(BNvLowerEditingPane pane)
  {
    this.pane = pane;
  }
}
