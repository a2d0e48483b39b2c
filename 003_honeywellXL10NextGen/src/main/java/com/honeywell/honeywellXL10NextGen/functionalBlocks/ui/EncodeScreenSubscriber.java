package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Events of the encode block configuration screen: a row chosen in the table keeps the edits of
 * the last row and shows the new one, a new value type is applied to the row, the first button
 * applies the changes and closes the dialog, the second closes it, the third applies the
 * changes, and the workbench button opens the block's help.
 */
class EncodeScreenSubscriber extends WidgetSubscriber
{
  final BXL10NextGenEncodeConfigurationScreen screen;
  private boolean busy;

  public void actionPerformed(BWidgetEvent event)
  {
    handle(event, true);
  }

  public void modified(BWidgetEvent event)
  {
    handle(event, false);
  }

  private void handle(BWidgetEvent event, boolean action)
  {
    if (busy)
      return;
    busy = true;
    try
    {
      Object source = event.getWidget();
      if (source == screen.table)
        selectRow();
      else if (source == screen.typeDropDown)
      {
        BXL10NextGenEncodeConfigurationScreen.applyRowChangesOf(screen);
        BXL10NextGenEncodeConfigurationScreen.refreshRow(screen, screen.selectedRow);
      }
      else if (!action)
        return;
      else if (source == screen.editButton)
      {
        if (apply())
          close();
      }
      else if (source == screen.deleteButton)
        close();
      else if (source == screen.saveButton)
        apply();
      else if (source == screen.shellButton)
        FunctionalBlockUIUtil.openHelp(screen.component);
    }
    finally
    {
      busy = false;
    }
  }

  private void selectRow()
  {
    int row = screen.table.getSelection().getRow();
    if (row < 0 || row == screen.selectedRow)
      return;
    BXL10NextGenEncodeConfigurationScreen.applyRowChangesOf(screen);
    screen.selectedRow = row;
    BXL10NextGenEncodeConfigurationScreen.refreshRow(screen, row);
  }

  private boolean apply()
  {
    BDialog dialog = BXL10NextGenEncodeConfigurationScreen.getOwnerScreen(screen);
    BXL10NextGenEncodeConfigurationScreen.applyRowChangesOf(screen);
    if (screen.memoryErrorCode != 0)
    {
      FunctionalBlockUIUtil.showMemoryError(dialog, screen.memoryErrorCode);
      return false;
    }
    BXL10NextGenEncodeConfigurationScreen.detectChangesOf(screen);
    boolean renamed = !screen.nameField.getText().equals(screen.component.getName());
    if (!screen.valuesChanged && !screen.descriptionChanged && !screen.typeChanged && !renamed)
      return true;
    if (!FunctionalBlockUIUtil.canConfigure(screen.component, dialog))
      return false;
    if (screen.resourceManagerCheck)
      BXL10NextGenEncodeConfigurationScreen.saveMemoryOf(screen);
    BXL10NextGenEncodeConfigurationScreen.saveChangesOf(screen);
    if (screen.duplicateNameError)
      return false;
    FunctionalBlockUIUtil.configurationChanged(screen.component);
    return true;
  }

  private void close()
  {
    BDialog dialog = BXL10NextGenEncodeConfigurationScreen.getOwnerScreen(screen);
    if (dialog != null)
      dialog.close();
  }

  EncodeScreenSubscriber(BXL10NextGenEncodeConfigurationScreen screen)
  {
    this.screen = screen;
  }
}
