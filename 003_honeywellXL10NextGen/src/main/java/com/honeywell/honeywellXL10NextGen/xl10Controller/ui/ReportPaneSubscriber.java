package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.sys.BBoolean;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.pane.BEdgePane;

/**
 * The fix check box of a validation report: while it is checked the report pane holds a slot
 * named as the check box, which tells whoever closes the report that the errors are to be fixed.
 */
class ReportPaneSubscriber extends WidgetSubscriber
{
  ReportPaneSubscriber(BEdgePane reportPane)
  {
    this.reportPane = reportPane;
  }

  public void actionPerformed(BWidgetEvent event)
  {
    BCheckBox fixBox = (BCheckBox)event.getWidget();
    String name = fixBox.getName();
    if (fixBox.getSelected())
    {
      if (reportPane.get(name) == null)
        reportPane.add(name, BBoolean.TRUE);
    }
    else if (reportPane.get(name) != null)
    {
      reportPane.remove(name);
    }
  }

  final BEdgePane reportPane;
}
