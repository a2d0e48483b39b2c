package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Events of the alarm block configuration screen: a row chosen in the table keeps the edits of
 * the last row and shows the new one, a new action is applied to the row, the first button
 * applies the changes and closes the dialog, the second closes it, the third applies the
 * changes, and the workbench button opens the block's help.
 */
class ScreenEventHandler extends WidgetSubscriber
{
  final BXL10NextGenAlarmConfigurationScreen screen;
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
      else if (source == screen.actionDropDown)
      {
        BXL10NextGenAlarmConfigurationScreen.saveRow(screen);
        BXL10NextGenAlarmConfigurationScreen.loadRow(screen, screen.selectedRow);
      }
      else if (!action)
        return;
      else if (source == screen.primaryButton)
      {
        if (apply())
          close();
      }
      else if (source == screen.secondaryButton)
        close();
      else if (source == screen.tertiaryButton)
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
    BXL10NextGenAlarmConfigurationScreen.saveRow(screen);
    screen.selectedRow = row;
    BXL10NextGenAlarmConfigurationScreen.loadRow(screen, row);
  }

  private boolean apply()
  {
    BDialog dialog = BXL10NextGenAlarmConfigurationScreen.getDialog(screen);
    BXL10NextGenAlarmConfigurationScreen.saveRow(screen);
    if (screen.warningCode != 0)
    {
      FunctionalBlockUIUtil.showMemoryError(dialog, screen.warningCode);
      return false;
    }
    BXL10NextGenAlarmConfigurationScreen.detectChanges(screen);
    boolean renamed = !screen.nameField.getText().equals(screen.component.getName());
    if (!screen.valueChanged && !screen.descriptionChanged && !screen.actionChanged && !renamed)
      return true;
    if (!FunctionalBlockUIUtil.canConfigure(screen.component, dialog))
      return false;
    if (screen.resourceManagerEnabled)
      BXL10NextGenAlarmConfigurationScreen.writeMemory(screen);
    BXL10NextGenAlarmConfigurationScreen.applyChanges(screen);
    if (screen.errorShown)
      return false;
    FunctionalBlockUIUtil.configurationChanged(screen.component);
    return true;
  }

  private void close()
  {
    BDialog dialog = BXL10NextGenAlarmConfigurationScreen.getDialog(screen);
    if (dialog != null)
      dialog.close();
  }

  ScreenEventHandler(BXL10NextGenAlarmConfigurationScreen screen)
  {
    this.screen = screen;
  }
}
