package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

/**
 * Buttons of the dialog that chooses the kind of network variable to create: OK closes it and
 * opens the dialog that creates the chosen kind (input, output, configuration, or input bound to
 * many points); Cancel closes it.
 */
class DialogButtonHandler extends WidgetSubscriber
{
  final BSelectNvNcCreation dialog;

  public void actionPerformed(BWidgetEvent event)
  {
    BSelectNvNcCreation d = dialog;
    d.close();
    if (event.getWidget() != d.okButton)
      return;
    if (d.firstRadio.getSelected())
      new BAddEditNvi(d.parentWidget, d.component, d.treeTable, d.options, d.resourceManager);
    else if (d.secondRadio.getSelected())
      new BAddEditNvo(d.parentWidget, d.component, d.treeTable, d.options, d.resourceManager);
    else if (d.thirdRadio.getSelected())
      new BAddEditNci(d.parentWidget, d.component, d.treeTable, d.options, d.resourceManager);
    else if (d.fourthRadio.getSelected())
      new BManyToOneNvUi(d.parentWidget, d.component, d.treeTable, d.resourceManager);
  }

  DialogButtonHandler(BSelectNvNcCreation dialog)
  {
    this.dialog = dialog;
  }
}
