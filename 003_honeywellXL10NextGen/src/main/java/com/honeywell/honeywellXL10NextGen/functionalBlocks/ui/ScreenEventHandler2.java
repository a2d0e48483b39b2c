/*
 * Dispatches the stage driver screen's widget events through one busy-guarded handler, so an event
 * raised while another is being handled is dropped. Modified events only reach the slot table; the
 * buttons and the apply-to-all box react to actions only.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Events of the stage driver configuration screen: a row chosen in the slot table keeps the
 * edits of the last row and shows the new one, the apply-to-all box marks every row summary,
 * the first button applies the changes and closes the dialog, the second closes it, the third
 * applies the changes, and the workbench button opens the block's help.
 */
class ScreenEventHandler2 extends WidgetSubscriber
{
  final BXL10NextGenStgDriverConfigurationScreen screen;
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
      else if (!action)
        return;
      else if (source == screen.applyAllCheck)
      {
        // The shown row is saved first so its edits are part of what gets copied to every row; the
        // selected row is then redisplayed with the result.
        BXL10NextGenStgDriverConfigurationScreen.saveRowOf(screen);
        BXL10NextGenStgDriverConfigurationScreen.applySummaryToAllOf(screen);
        BXL10NextGenStgDriverConfigurationScreen.showRowOf(screen, screen.selectedRow);
      }
      else if (source == screen.addButton)
      {
        if (apply())
          close();
      }
      else if (source == screen.removeButton)
        close();
      else if (source == screen.applyButton)
        apply();
      else if (source == screen.helpButton)
        FunctionalBlockUIUtil.openHelp(screen.component);
    }
    finally
    {
      // Reset in finally so an exception thrown while handling does not leave the handler ignoring
      // every later event.
      busy = false;
    }
  }

  private void selectRow()
  {
    int row = screen.slotTable.getSelection().getRow();
    // A negative row means nothing is selected; picking the current row again is skipped so its
    // fields are not saved and reloaded needlessly.
    if (row < 0 || row == screen.selectedRow)
      return;
    // Saving before selectedRow changes makes the edits land in the row being left.
    BXL10NextGenStgDriverConfigurationScreen.saveRowOf(screen);
    screen.selectedRow = row;
    BXL10NextGenStgDriverConfigurationScreen.showRowOf(screen, row);
  }

  private boolean apply()
  {
    BDialog dialog = BXL10NextGenStgDriverConfigurationScreen.childScreenOf(screen);
    BXL10NextGenStgDriverConfigurationScreen.saveRowOf(screen);
    BXL10NextGenStgDriverConfigurationScreen.checkForChangesOf(screen);
    boolean renamed = !screen.nameField.getText().equals(screen.component.getName());
    // With nothing changed, apply reports success without writing, so the add button just closes
    // the dialog.
    if (!screen.hasChanges && !screen.rowsChanged && !renamed)
      return true;
    if (!FunctionalBlockUIUtil.canConfigure(screen.component, dialog))
      return false;
    if (screen.resourceCheckEnabled)
    {
      int code = BXL10NextGenStgDriverConfigurationScreen.validateMemoryOf(screen);
      // A nonzero code from the memory check shows the error and stops before anything is
      // committed or written.
      if (code != 0)
      {
        FunctionalBlockUIUtil.showMemoryError(dialog, code);
        return false;
      }
      BXL10NextGenStgDriverConfigurationScreen.commitMemoryOf(screen);
    }
    BXL10NextGenStgDriverConfigurationScreen.applyChangesOf(screen);
    // errorShown is read after applyChangesOf; when it is set, the dialog stays open and no change
    // is reported.
    if (screen.errorShown)
      return false;
    FunctionalBlockUIUtil.configurationChanged(screen.component);
    return true;
  }

  private void close()
  {
    BDialog dialog = BXL10NextGenStgDriverConfigurationScreen.childScreenOf(screen);
    if (dialog != null)
      dialog.close();
  }

  ScreenEventHandler2(BXL10NextGenStgDriverConfigurationScreen screen)
  {
    this.screen = screen;
  }
}
