/*
 * One subscriber serves four buttons of the wiring diagram, told apart by comparing the event's
 * widget with each button field; any exception from the chosen step is shown in an error dialog on
 * the diagram.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * The buttons of the wiring diagram: the list of terminals not assigned yet, saving the
 * assignments, dropping the changes, and adding an IO module.
 */
final class ButtonSubscriber extends WidgetSubscriber
{
  ButtonSubscriber(BWiringDiagram diagram)
  {
    this.diagram = diagram;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BWidget widget = event.getWidget();
    try
    {
      if (widget == diagram.autoAssignButton)
      {
        new BUnassignedIODialog(diagram, diagram.unassignedIOList).openDialog();
      }
      else if (widget == diagram.removeButton)
      {
        // This button saves the diagram's value.
        diagram.saveValue();
      }
      else if (widget == diagram.editButton)
      {
        // Reloading the current value drops unsaved edits; clearModified then stops the diagram
        // counting as changed.
        diagram.loadValue(diagram.getCurrentValue());
        diagram.clearModified();
      }
      else if (widget == diagram.addButton)
      {
        diagram.handleAddIOModule();
        // After adding a module the Sylk IO is marked changed, the add button is checked against
        // the Sylk device count, and the save and reload buttons are enabled.
        diagram.markSylkIoModified();
        diagram.checkSylkDeviceCountAndDisableAddButton();
        diagram.removeButton.setEnabled(true);
        diagram.editButton.setEnabled(true);
        diagram.setModified();
      }
    }
    catch (Exception e)
    {
      BDialog.error(diagram, e);
    }
  }

  final BWiringDiagram diagram;
}
