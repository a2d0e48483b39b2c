package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

/**
 * The controller of the memory pie chart: the chart shows the use of the wall module's memory and
 * takes no input; it is tied to its pane.
 */
final class PieChartController
{
  final BPieChartPane pane;

  PieChartController(BPieChartPane pane, EmptyUiMarker marker)
  {
    this.pane = pane;
  }
}
