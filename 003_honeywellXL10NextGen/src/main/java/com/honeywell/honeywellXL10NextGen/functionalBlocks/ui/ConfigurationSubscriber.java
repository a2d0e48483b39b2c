/*
 * Routes both action and modified events of the configuration screen through one handler. Row and
 * type changes respond to either kind, the buttons only to actions. All edits go through the
 * screen's static helpers, and the screen's fields hold the shared state.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BXL10NextGenFbMenuCommands;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Events of the function block configuration screen: a row chosen in the slot table keeps the
 * edits of the last row and shows the new one, a new value type is applied to the row, OK
 * applies the changes and closes the dialog, Cancel closes it, Help opens the block's help and
 * Link shows the block in the workbench.
 */
class ConfigurationSubscriber extends WidgetSubscriber
{
  final BXL10NextGenFbConfigurationScreen screen;
  /**
   * Set while an event is handled, so any event raised during that handling is dropped; the
   * finally clears it even when a step throws.
   */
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
      if (source == screen.slotTable)
        selectRow();
      else if (source == screen.typeDropDown)
      {
        BXL10NextGenFbConfigurationScreen.applyRowEditsOf(screen);
        BXL10NextGenFbConfigurationScreen.loadRowControlsOf(screen, screen.currentRow);
      }
      else if (!action)
        return;
      else if (source == screen.okButton)
      {
        if (apply())
          close();
      }
      else if (source == screen.cancelButton)
        close();
      else if (source == screen.helpButton)
        FunctionalBlockUIUtil.openHelp(screen.component);
      else if (source == screen.linkButton && BXL10NextGenFbMenuCommands.FbShell != null)
      {
        close();
        BXL10NextGenFbMenuCommands.FbShell.hyperlink(screen.component.getNavOrd());
      }
    }
    finally
    {
      busy = false;
    }
  }

  private void selectRow()
  {
    int row = screen.slotTable.getSelection().getRow();
    // A negative row means nothing is selected; choosing the current row again leaves its controls
    // as they are.
    if (row < 0 || row == screen.currentRow)
      return;
    // The edits must be stored before currentRow moves, or they would be lost.
    BXL10NextGenFbConfigurationScreen.applyRowEditsOf(screen);
    screen.currentRow = row;
    BXL10NextGenFbConfigurationScreen.loadRowControlsOf(screen, row);
  }

  private boolean apply()
  {
    BDialog dialog = BXL10NextGenFbConfigurationScreen.getEditDialog(screen);
    BXL10NextGenFbConfigurationScreen.applyRowEditsOf(screen);
    if (screen.resourceStatus != 0)
    {
      FunctionalBlockUIUtil.showMemoryError(dialog, screen.resourceStatus);
      return false;
    }
    BXL10NextGenFbConfigurationScreen.detectChangesOf(screen);
    boolean renamed = !screen.nameField.getText().equals(screen.component.getName());
    // Nothing changed: OK just closes, and the logic is not told.
    if (!screen.valuesChanged && !screen.displayNameChanged && !screen.typeChanged && !renamed)
      return true;
    if (!FunctionalBlockUIUtil.canConfigure(screen.component, dialog))
      return false;
    if (screen.resourceManagerAvailable)
      screen.setMemoryCounters();
    screen.setPropertyFacets();
    // The duplicate name flag is read after setPropertyFacets; when set, the dialog stays open and
    // configurationChanged is skipped.
    if (screen.duplicateNameFound)
      return false;
    FunctionalBlockUIUtil.configurationChanged(screen.component);
    return true;
  }

  private void close()
  {
    BDialog dialog = BXL10NextGenFbConfigurationScreen.getEditDialog(screen);
    if (dialog != null)
      dialog.close();
  }

  ConfigurationSubscriber(BXL10NextGenFbConfigurationScreen screen)
  {
    this.screen = screen;
  }
}
