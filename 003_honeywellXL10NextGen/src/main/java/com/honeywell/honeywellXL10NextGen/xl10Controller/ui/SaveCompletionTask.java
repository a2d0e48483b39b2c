package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

/**
 * Ends a save of the wiring diagram: when it succeeded the diagram is no longer dirty and shows
 * the saved assignments; when it failed the changes stay, to be saved again.
 */
final class SaveCompletionTask extends Thread
{
  SaveCompletionTask(BWiringDiagram diagram, boolean success)
  {
    this.diagram = diagram;
    this.success = success;
  }

  public void run()
  {
    if (!success)
      return;
    BWiringDiagram.setDirtyFlag(diagram, false);
    diagram.removeButton.setEnabled(false);
    diagram.editButton.setEnabled(false);
    diagram.loadValue(diagram.getCurrentValue());
    diagram.clearModified();
  }

  final BWiringDiagram diagram;
  final boolean success;
}
