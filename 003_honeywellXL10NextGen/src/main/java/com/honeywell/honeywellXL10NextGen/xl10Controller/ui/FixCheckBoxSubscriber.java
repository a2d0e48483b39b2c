package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import javax.baja.ui.pane.BEdgePane;

/**
 * The fix check box of a report made by a ValidationReport: marks the page of the report as the
 * fix check box of BValidationReport does.
 */
final class FixCheckBoxSubscriber extends ReportPaneSubscriber
{
  FixCheckBoxSubscriber(ValidationReport report, BEdgePane pagePane)
  {
    super(pagePane);
    this.report = report;
  }

  final ValidationReport report;
}
